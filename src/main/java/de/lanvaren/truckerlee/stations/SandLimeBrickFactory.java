/*
 * Models a sand-lime brick factory station that takes sand and rock, outputs limestone, needs
 * energy, and must first be built from sand, rock and a wheel loader. drawStation stores the
 * endpoint, scene and physics world and draws either the construction site or the finished
 * factory; createStationPhysics then reads those same fields to build the hole, grate, sensors
 * and, once built, the conveyor. Each frame, onManagedUpdate checks whether the truck stands in
 * the loading window and spawns limestone at timed intervals until the load limit is reached. The
 * two wheel-loader methods react only to the first delivery of each loader and, one second later,
 * report it to the level and deactivate it.
 */
package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.helper.Vorhang;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Limestone;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Rock;
import de.lanvaren.truckerlee.materials.Sand;
import de.lanvaren.truckerlee.materials.WheelLoader;
import de.lanvaren.truckerlee.scenes.GameLevel;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;

public class SandLimeBrickFactory extends Station{
	
	public static final ResourceManager.StationType stationType = ResourceManager.StationType.SANDLIMEBRICKFACTORY;
	
	
	/**
	 * Horizontal offset from endpoint.x where the loading window starts; the window is 330 wide,
	 * so with endpoint.x = 0 a solo truck loads only while its x lies strictly between 1050 and
	 * 1380.
	 */
	private final float LOADINGZONE = 1050; 
	public SandLimeBrickFactory(int numberStation, float x, float y){
		super(numberStation, stationType, x, y, ResourceManager.getInstance().textureMapLimestonefactory, new Vector2(0,0), new Vector2(240,0), new Vector2(4500,0), 2600);
		needEnergy = true;
		producesOutMaterial = true;

		// Only the first two inMaterials slots are filled, and this count tells the station how
		// many of them to use.
		numInMaterials = 2;
		inMaterials[0] = new Sand();
		inMaterials[1] = new Rock();
		outMaterial = new Limestone();
		station_name = ResourceManager.getInstance().activity.getString(R.string.station_lime_sand_brick_factory);
		
		ResourceManager.TrailerType[] neededTrailerTypes = { ResourceManager.TrailerType.KIPPER };
		this.neededTrailerTypes = neededTrailerTypes;
		// Normal deliveries accept only KIPPER, while construction deliveries also accept
		// HEAVYVEHICLE.
		this.neededTrailerTypesForConstruction = new ResourceManager.TrailerType[] {ResourceManager.TrailerType.KIPPER, ResourceManager.TrailerType.HEAVYVEHICLE };
		
		constructionNeeded = true;
		constructionReady = false;
		// The three construction arrays are parallel by index: sand needs 1000, rock 500 and the
		// wheel loader 250, with delivered amounts starting at 0, which matches constructionReady
		// being false.
		constructionMaterials = new Material[] {new Sand(), new Rock(), new WheelLoader()};
		constructionMaterialCount = new int[] {1000,500, 250};
		constructionMaterialCountIst = new int[] {0 ,0, 0};
	}
	
	@Override
	public void createStationPhysics() {
		// Restarts the produced-weight count whenever the physics is rebuilt, so the load-limit
		// check in onManagedUpdate starts from an empty count.
		producedMaterialWeight  = 0;
		
		// The hole sprite sits 120 right of the endpoint and is lowered by half its height so it
		// lies below the endpoint's level.
		Sprite PowerHoleSprite = new Sprite (endpoint.x + 120, endpoint.y - ResourceManager.getInstance().texturePowerStationHole.getHeight() * 0.5f, ResourceManager.getInstance().texturePowerStationHole, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		PowerHoleSprite.setZIndex(2);
		// The body shape comes from the physics-editor entry "powerstationhole" and is fitted to
		// this sprite.
		Body body = ResourceManager.getInstance().physicsEditorShapeLibraryStation.createBody("powerstationhole", PowerHoleSprite, physicsWorld);
		scene.attachChild(PowerHoleSprite);
		this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(PowerHoleSprite, body, true, true));
	    
		// Eleven static grate circles spaced 18 apart: the first lies at endpoint.x + 30 (120 -
		// 125 + 35) and the last at endpoint.x + 210. The "Gitter" user data lets contact handling
		// recognise them.
		for(int i = 0; i < 11; i++){
	    	final Entity Gitter = new Sprite(endpoint.x + 120 +i*18 -125+35, endpoint.y - 8.0f, ResourceManager.getInstance().texturePowerStationHoleGitter, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
	    	Gitter.setZIndex(4);
	    	final Body PStationHole = PhysicsFactory.createCircleBody(this.physicsWorld, Gitter, BodyDef.BodyType.StaticBody, new FixtureDef());
	        this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(Gitter, PStationHole));
	        scene.attachChild(Gitter);
	        PStationHole.setUserData("Gitter");
	    }
		// Sorting is needed for the z-indices 2 and 4 set above to take effect.
		scene.sortChildren();
		
		//PowerHole
		final Rectangle PowerStationHole = new Rectangle(endpoint.x + 120, endpoint.y - 500, 300, 10, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		// A sensor fixture reports contacts without pushing bodies apart. The same definition is
		// reused for the unloading zone below.
		FixtureDef WHole = PhysicsFactory.createFixtureDef(0.0f, 0.0f, 0.0f);
		WHole.isSensor = true;
    	// The 300x10 hole bottom is a body only and is never attached to the scene, so it is
    	// invisible; the "HoleBottum" tag identifies it in contacts.
    	Body MyBodyWHole = PhysicsFactory.createBoxBody(this.physicsWorld	, PowerStationHole, BodyDef.BodyType.StaticBody, WHole);
    	MyBodyWHole.setUserData("HoleBottum");
		
    	// 1600 wide and centred 400 right of the endpoint, the zone spans endpoint.x - 400 to
    	// endpoint.x + 1200.
    	Rectangle unloadingZone = new Rectangle(endpoint.x + 400, endpoint.y, 1600, 20, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
    	Body bodyUnloadingZone = PhysicsFactory.createBoxBody(physicsWorld, unloadingZone, BodyDef.BodyType.StaticBody, WHole);
    	bodyUnloadingZone.setUserData("unloadingzone");
		
		// The conveyor exists only after construction. Its friction of 2.0 lets spawned limestone
		// ride on it rather than slide off.
		if(constructionReady){
			FixtureDef friction = PhysicsFactory.createFixtureDef(0, 0, 2.0f);
			final Rectangle Fliesband = new Rectangle(endpoint.x + 1100, endpoint.y + 255, 455, 20, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			Body fliesband = PhysicsFactory.createBoxBody(physicsWorld, Fliesband, BodyDef.BodyType.StaticBody, friction);
			fliesband.setUserData("Fliesband2");
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(Fliesband, fliesband));
			Vorhang vorhang = new Vorhang(fliesband, 4, 19, 5, 0, 0.01f, 0.1f, -90, 80, scene, physicsWorld, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		}
	}

	@Override
	public void drawStation(Vector2 endpoint, Scene scene, PhysicsWorld physicsWorld){
		// These fields are read later by createStationPhysics, onManagedUpdate and the timer
		// callbacks, so this method must run before them.
		this.endpoint = endpoint;
		this.scene = scene;
		this.physicsWorld = physicsWorld;
		// Clearing the flag lets setWheelLoaderunloaded fire again after the station is redrawn.
		wheelLoaderUnloaded = false;	
		
		// Before construction, only the construction site at endpoint.x + 800 and a loading sign
		// near endpoint.x + 430 are shown.
		if(!constructionReady){
			ITextureRegion textureConstructionSite = ResourceManager.getInstance().textureConstructionSite;
			Entity ConstructionSite = new Sprite(endpoint.x + 800, endpoint.y + textureConstructionSite.getHeight() * 0.5f, textureConstructionSite, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			ConstructionSite.setZIndex(3);
			this.scene.attachChild(ConstructionSite);
			
			Entity LoadingSign = new Sprite(endpoint.x + 430 - ResourceManager.getInstance().textureLoadingSign.getWidth() * 0.5f, endpoint.y + ResourceManager.getInstance().textureLoadingSign.getHeight() * 0.5f, ResourceManager.getInstance().textureLoadingSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			LoadingSign.setZIndex(7);
			scene.attachChild(LoadingSign);
			
			this.scene.sortChildren();
		}else{
			ITextureRegion textureSandBrickFactory = ResourceManager.getInstance().textureSandBrickFactoryTile;
			// The tile region is stretched to 2000x577 to fill the sprite. Centred at endpoint.x +
			// 1000 and endpoint.y + 288.5, the factory spans endpoint.x to endpoint.x + 2000 and
			// rests on endpoint.y.
			textureSandBrickFactory.setTextureWidth(2000);
			textureSandBrickFactory.setTextureHeight(577);
			Entity SandBrickFactory = new Sprite(endpoint.x + 1000, endpoint.y + 288.50f,2000,577,  textureSandBrickFactory, ResourceManager.getInstance().activity.getVertexBufferObjectManager());
			scene.attachChild(SandBrickFactory);
			
			// Eight windows in two rows, 100 below and 50 above the factory centre. Each row has
			// four columns 200 apart, at endpoint.x + 70, 270, 470 and 670.
			Sprite[] windows = new Sprite[8];
			windows[0] = new Sprite(SandBrickFactory.getX() -930, SandBrickFactory.getY() -100, ResourceManager.getInstance().textureSandBrickFactoryWindow, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			windows[1] = new Sprite(SandBrickFactory.getX() - 730, SandBrickFactory.getY() - 100, ResourceManager.getInstance().textureSandBrickFactoryWindow, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			windows[2] = new Sprite(SandBrickFactory.getX() - 530, SandBrickFactory.getY() - 100, ResourceManager.getInstance().textureSandBrickFactoryWindow, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			windows[3] = new Sprite(SandBrickFactory.getX() - 330, SandBrickFactory.getY() - 100, ResourceManager.getInstance().textureSandBrickFactoryWindow, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			windows[4] = new Sprite(SandBrickFactory.getX() - 930, SandBrickFactory.getY() +50, ResourceManager.getInstance().textureSandBrickFactoryWindow, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			windows[5] = new Sprite(SandBrickFactory.getX() - 730, SandBrickFactory.getY() + 50, ResourceManager.getInstance().textureSandBrickFactoryWindow, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			windows[6] = new Sprite(SandBrickFactory.getX() - 530, SandBrickFactory.getY() + 50, ResourceManager.getInstance().textureSandBrickFactoryWindow, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			windows[7] = new Sprite(SandBrickFactory.getX() - 330, SandBrickFactory.getY() + 50, ResourceManager.getInstance().textureSandBrickFactoryWindow, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			for(int i = 0; i < 8; i++) this.scene.attachChild(windows[i]);
			
			Entity SandBrickFactoryLoading = new Sprite(SandBrickFactory.getX() + 100, endpoint.y + ResourceManager.getInstance().textureSandBrickFactoryLoading2.getHeight()*0.5f, ResourceManager.getInstance().textureSandBrickFactoryLoading2, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			this.scene.attachChild(SandBrickFactoryLoading);
			
			// The bottom loading piece is placed relative to the loading sprite and factory
			// height. Its z-index 7 puts it in front of the lower-index sprites once children are
			// sorted.
			Entity SandBrickFactoryBottom = new Sprite(SandBrickFactoryLoading.getX() - 160, SandBrickFactory.getY()+ SandBrickFactoryLoading.getHeight()*0.5f - ResourceManager.getInstance().textureSandBrickFactoryLoading1.getHeight() - 18, ResourceManager.getInstance().textureSandBrickFactoryLoading1, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			SandBrickFactoryBottom.setZIndex(7);
			this.scene.attachChild(SandBrickFactoryBottom);	
			
			Entity LoadingSign = new Sprite(SandBrickFactory.getX() - ResourceManager.getInstance().textureLoadingSign.getWidth() * 0.5f, endpoint.y + ResourceManager.getInstance().textureLoadingSign.getHeight() * 0.5f, ResourceManager.getInstance().textureLoadingSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			LoadingSign.setZIndex(7);
			scene.attachChild(LoadingSign);
			this.scene.sortChildren();
			
			// The discharging sign reuses the loading-sign texture and is placed a full texture
			// width left of the endpoint.
			Entity dischargingSign = new Sprite(this.endpoint.x - ResourceManager.getInstance().textureLoadingSign.getWidth(), endpoint.y + ResourceManager.getInstance().textureLoadingSign.getHeight() * 0.5f, ResourceManager.getInstance().textureLoadingSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			dischargingSign.setZIndex(7);
			scene.attachChild(dischargingSign);
			this.scene.sortChildren();
		}
	}
	
	@Override
	public void onManagedUpdate(float pSecondsElapsed, float x, float y, float maxWeight, Sprite Truck, float turn) {
		// The base update runs first; the logic below only adds loading behaviour after
		// construction.
		super.onManagedUpdate(pSecondsElapsed, x, y, maxWeight, Truck, turn);
		if(constructionReady){
			// All three full flags are cleared and recomputed every frame, so a lighter load
			// immediately allows loading again.
			fullLoading2st = false;
			fullLoading1st = false;
			fullLoading = false;
			// Loading is full when one more unit, weighing getWeight()*100, would exceed
			// maxWeight, counting either produced plus earlier weight or the game's current
			// loading weight. For example, with a unit of 200, maxWeight 20000 and 19900 already
			// produced, 20100 > 20000 sets full and stops loading.
			if(producedMaterialWeight + generatedOldLoadingWeight + outMaterial.getWeight()*100 > maxWeight || GameManager.getInstance().getLoadingWeight() + outMaterial.getWeight()*100 > maxWeight){
				fullLoading = true;
				startedLoading = false;
			}
			// Nur beim Tandemanhänger
			if(GameManager.getInstance().getTrailer().getVehicleID() == 214 || GameManager.getInstance().getTrailer().getVehicleID() == 232){
				// The first trailer's net weight is the total minus the second trailer's. It is
				// full within getWeight()*500 of half of maxWeight. The second trailer uses that
				// same margin until the first is full, then the tighter getWeight()*100.
				if(mNettoWeight - mNettoWeight2ndTrailer >= maxWeight / 2 - outMaterial.getWeight() * 500) fullLoading1st = true;
				if(mNettoWeight2ndTrailer >= maxWeight / 2 - outMaterial.getWeight()*(fullLoading1st ? 100 : 500)) fullLoading2st = true;
			}
			
			if(endpoint != null){
				// Three alternatives: the solo case needs x inside the loading window, energy on
				// and turn between -1.5 and 2. Vehicle IDs 214 and 232 each use their own offset
				// (470 or 520) and a turn range of -2 to 2.
				if(endpoint.x + LOADINGZONE < x && endpoint.x + LOADINGZONE + 330 > x && GameManager.getInstance().isEnergyOn() && turn < 2 && turn > -1.5f && !fullLoading && !fullLoading1st // Für Solo LKW 
						|| GameManager.getInstance().getTrailer().getVehicleID() == 214 && endpoint.x + LOADINGZONE + 330 < y - 470 && endpoint.x + LOADINGZONE + 330 > x - 470 && !fullLoading && !fullLoading2st && turn < 2 && turn > -2 // Für Tandemanhänger
						|| GameManager.getInstance().getTrailer().getVehicleID() == 232 && endpoint.x + LOADINGZONE + 330 < y - 520 && endpoint.x + LOADINGZONE + 330 > x - 520 && !fullLoading && !fullLoading2st && turn < 2 && turn > -2 // Für Tandemanhänger
						){
					// The actual station is set only on the transition into loading, not on every
					// frame inside the window.
					if(!startedLoading){
						startedLoading = true;
						GameManager.getInstance().setActuallyStation(this);
					}
				}else startedLoading = false;
				
				if(startedLoading && GameManager.getInstance().isEnergyOn() & !loadingStopped){
					// A heavier limit shortens the interval between units: 1.3 s up to 20000,
					// 1.3/1.35 ≈ 0.96 s above that, and 1.3/1.7 ≈ 0.76 s above 36000.
					loadingTimeFactor = 1f;
					if(maxWeight > 20000) loadingTimeFactor = 1.35f;
					if(maxWeight > 36000) loadingTimeFactor = 1.7f;
					// A unit also requires at least one unit's weight in countOutMaterials, so
					// production stops when stock runs out.
					if(loadingTime > 1.3f / loadingTimeFactor && countOutMaterials >= outMaterial.getWeight()){
						// The unit is spawned 950 right of and 320 above the endpoint, just above
						// the conveyor.
						addLimestone(endpoint.x + 950, endpoint.y + 320 , 0 );
						producedMaterialWeight += outMaterial.getWeight()*100;
						countOutMaterials -= outMaterial.getWeight();
						// Resetting the timer starts the next interval from zero.
						loadingTime = 0;
					}
				}
			}
		}
	}
	
	public void setWheelLoader2unloaded(){
		// The flag makes this react only to the first call. The loading is cleared, and after a
		// single one-second timer the second loader's body is reported to the level as hitting the
		// hole and the loader is deactivated.
		if(!wheelLoader2Unloaded){
			wheelLoader2Unloaded = true;
			GameManager.getInstance().setActuallyStation(this);	
			GameManager.getInstance().setLoading(null);
			scene.registerUpdateHandler(new TimerHandler(1, false, new ITimerCallback() {
				@Override
				public void onTimePassed(final TimerHandler pTimerHandler) {
					GameLevel.getInstance().materialHitsHole(liebherr2.getRumpfBody(), false);	
					liebherr2.setActive(false);
				}}));
		}	
	}
	
	public void setWheelLoaderunloaded(){
		// Works like setWheelLoader2unloaded but for the first loader, and it leaves the game's
		// loading untouched.
		if(!wheelLoaderUnloaded){
			wheelLoaderUnloaded = true;
			GameManager.getInstance().setActuallyStation(this);	
			scene.registerUpdateHandler(new TimerHandler(1, false, new ITimerCallback() {
				@Override
				public void onTimePassed(final TimerHandler pTimerHandler) {
					GameLevel.getInstance().materialHitsHole(liebherr.getRumpfBody(), false);	
					liebherr.setActive(false);
				}}));
		}	
	}	
}
