/*
 * Quarry station that builds its physics and sprites in one of two layouts, chosen by
 * constructionReady. Before it is built, it lays down a hole with a row of static grate circles, a
 * sensor under the hole and an unloading strip. Once built, it lays flat terrain, two silo walls,
 * a loading sensor and the same unloading strip. drawStation stores endpoint, scene and
 * physicsWorld, and createStationPhysics and the unload timers rely on those stored values. Each
 * frame onManagedUpdate decides whether the trailer sits under the silo at endpoint.x + 700 and
 * spawns rocks from the stock while the trailer has room.
 */
package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.ResourceManager.StationType;
import de.lanvaren.truckerlee.managers.ResourceManager.TrailerType;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Rock;
import de.lanvaren.truckerlee.materials.Sand;
import de.lanvaren.truckerlee.materials.Steel;
import de.lanvaren.truckerlee.materials.WheelLoader;
import de.lanvaren.truckerlee.scenes.GameLevel;

import java.util.ArrayList;
import java.util.List;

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
import org.andengine.util.math.MathUtils;

public class Quarry extends Station {

	/**
	 * Static so the constructor can hand it to the super call before instance fields exist.
	 */
	private static final StationType stationType = StationType.QUARRY;
	private final float SANDSTATIONLOADINGZONE1 = 700f; 
	
	public Quarry(int id, float height_offset1, float height_offset2) {
		super(id, stationType, height_offset1, height_offset2, ResourceManager.getInstance().textureMapQuarry, new Vector2(0f, 0f), new Vector2(240f, 0f), new Vector2(5000f,0f), 2300f);
		// The station takes one input material, wheel loaders, starting at zero, and puts out
		// rock.
		numInMaterials = 1;
		inMaterials[0] = new WheelLoader();
		countInMaterials[0] = 0;
		outMaterial = new Rock();
		produtionFactor = 2; //Wie viel mal von der outMaterial Tonzahl produziert werden soll, um ein Trailer zu laden.
		station_name = ResourceManager.getInstance().activity.getString(R.string.station_quarry);		
		neededTrailerTypes = new TrailerType[]{TrailerType.KIPPER,TrailerType.HEAVYVEHICLE};
		
		//Station Construction
		constructionNeeded = true;
		// The station starts unbuilt, so createStationPhysics and drawStation take their hole and
		// sign branch until this flag turns true.
		constructionReady = false;
		constructionMaterials = new Material[]{new Sand(), new Steel(), new WheelLoader()};
		// Indexed like constructionMaterials: 1000 sand, 500 steel and 500 wheel loaders are
		// required.
		constructionMaterialCount = new int[]{1000,500,500};
		// Delivered amounts start at zero and use the same indexing as the required counts.
		constructionMaterialCountIst = new int[]{0,0,0};
		neededTrailerTypesForConstruction = new TrailerType[]{TrailerType.KIPPER, TrailerType.HEAVYVEHICLE};
	}

	@Override
	public void createStationPhysics() {
		// Reset on every physics rebuild so the full-trailer check in onManagedUpdate counts only
		// rocks spawned since then.
		producedMaterialWeight = 0;
		if (!constructionReady) {
			// The hole sits at endpoint.x + 120 (1320 - 1200) and borrows the power station hole
			// texture.
			final Sprite stationHole = new Sprite(endpoint.x + 1320f - 1200f, endpoint.y - ResourceManager.getInstance().texturePowerStationHole.getHeight() * 0.5f, ResourceManager.getInstance().texturePowerStationHole, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			stationHole.setZIndex(2);
			// The body outline comes from the physics editor shape "powerstationhole" rather than
			// from the sprite's box.
			Body stationHoleBody = ResourceManager.getInstance().physicsEditorShapeLibraryStation.createBody("powerstationhole", stationHole, physicsWorld);
			scene.attachChild(stationHole);
			this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(stationHole, stationHoleBody, true, true));
			
			// Eleven grate circles spaced 18 apart, from endpoint.x + 30 (i = 0) to endpoint.x +
			// 210 (i = 10), spanning the hole.
			for (int i = 0; i < 11; i++) {
				final Sprite morePolygons = new Sprite(endpoint.x + 1320f-1200f + i * 18 - 90f, endpoint.y - 8f, ResourceManager.getInstance().texturePowerStationHoleGitter, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				morePolygons.setZIndex(4);
				Body morePolygonBody = PhysicsFactory.createCircleBody(this.physicsWorld, morePolygons, BodyType.StaticBody, new FixtureDef());	
				this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(morePolygons, morePolygonBody));
				scene.attachChild(morePolygons);
				// The string tag lets contact handling recognise grate bodies without holding
				// references to them.
				morePolygonBody.setUserData("Gitter");
			}
			// Needed so the z-indices set above (2 for the hole, 4 for the grate) take effect in
			// draw order.
			scene.sortChildren();
			
			// A 300 by 10 strip, 500 below ground under the hole, is tagged "HoleBottum" to detect
			// bodies that fall through.
			Rectangle rectangle = new Rectangle(endpoint.x + 1320f - 1200f, endpoint.y - 500f, 300f, 10f, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0, 0); // Dichte = 0, da wir eine statische Fixture benötigen!
			// As a sensor the fixture reports contacts but never pushes bodies. The same def is
			// reused for the unloading strip below.
			wallFixtureDef.isSensor = true;
			PhysicsFactory.createBoxBody(this.physicsWorld, rectangle, BodyType.StaticBody, wallFixtureDef).setUserData("HoleBottum");
			
			// The 3000-wide unloading strip is created identically in both branches, so unloading
			// detection works whether or not the station is built.
			Rectangle rectangle2 = new Rectangle(endpoint.x + 400f, endpoint.y, 3000f, 30f, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			PhysicsFactory.createBoxBody(this.physicsWorld, rectangle2, BodyType.StaticBody, wallFixtureDef).setUserData("unloadingzone");
			
		} else {
			//Heightmap
			ArrayList<Vector2> heightmap = new ArrayList<Vector2>();			
			// Two points at the same height flatten the terrain from endpoint.x to endpoint.x +
			// 240.
			heightmap.add(new Vector2(endpoint.x, endpoint.y));
			heightmap.add(new Vector2(endpoint.x + 240f, endpoint.y));
			GameLevel.getTerrain().drawThroughPoints(heightmap);
			
			//Gelände
			Rectangle ground = new Rectangle(endpoint.x + 120f, endpoint.y - 5f, 260f, 10f, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			FixtureDef groundFixtureDef = PhysicsFactory.createFixtureDef(0, 0, 2f);
			Body groundBody = PhysicsFactory.createBoxBody(physicsWorld, ground, BodyType.StaticBody, groundFixtureDef);
			this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(ground, groundBody));
			
			//Kippbereich und Sensor
			FixtureDef loadingzoneFixtureDef = new FixtureDef();
			// The wall fixtures get friction 1 and no restitution, so rocks do not bounce off the
			// silo sides.
			loadingzoneFixtureDef.density = 1.0f;  
			loadingzoneFixtureDef.friction = 1.0f;  
			loadingzoneFixtureDef.restitution = 0f;
			
			FixtureDef unloadingzoneFixtureDef = PhysicsFactory.createFixtureDef(0, 0, 0);
			unloadingzoneFixtureDef.isSensor = true;
			
			//Linke Seite Silo
			Rectangle loadingzone1 = new Rectangle(endpoint.x + 96f + 500f, endpoint.y + 428f, 105f, 300f, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			Body trailerHookBody1 = PhysicsFactory.createBoxBody(this.physicsWorld, loadingzone1, BodyType.StaticBody, loadingzoneFixtureDef);
			this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(loadingzone1, trailerHookBody1));
			
			//Rechte Seite Silo
			Rectangle loadingzone2 = new Rectangle(endpoint.x + 294f + 500f, endpoint.y + 428f, 105f, 300f, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			Body trailerHookBody2 = PhysicsFactory.createBoxBody(this.physicsWorld, loadingzone2, BodyType.StaticBody, loadingzoneFixtureDef);
			this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(loadingzone2, trailerHookBody2));	
			
			//Beladezone
			FixtureDef kippersensorDef = new FixtureDef();
			kippersensorDef.isSensor = true;
			// The loading sensor is centred at +700, under the silo opening, and is tagged
			// "loadingSensor".
			Rectangle sensorsand = new Rectangle(endpoint.x + 200f + 500f, endpoint.y+275f, 100f, 20f, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			PhysicsFactory.createBoxBody(physicsWorld, sensorsand, BodyType.StaticBody, kippersensorDef).setUserData("loadingSensor");
			
			//Entladestation
			Rectangle rectangle2 = new Rectangle(endpoint.x + 400f, endpoint.y, 3000f, 30f, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			PhysicsFactory.createBoxBody(this.physicsWorld, rectangle2, BodyType.StaticBody, unloadingzoneFixtureDef).setUserData("unloadingzone");
		}
	}
	
	@Override
	public void drawStation(Vector2 endpoint, Scene scene,PhysicsWorld physicsWorld) {
		// Stored for later use: createStationPhysics builds from these, onManagedUpdate skips its
		// work while endpoint is null, and the unload methods register timers on scene.
		this.endpoint = endpoint;
		this.scene = scene;
		this.physicsWorld = physicsWorld;	
		
			if (!constructionReady) {
				// Unbuilt layout: the loading sign's x is endpoint.x + 430 minus half the sign's
				// width.
				final Entity loadzone = new Sprite(endpoint.x + 430f - ResourceManager.getInstance().textureLoadingSign.getWidth() * 0.5f, endpoint.y + ResourceManager.getInstance().textureLoadingSign.getHeight() * 0.5f, ResourceManager.getInstance().textureLoadingSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				loadzone.setZIndex(7);
				scene.attachChild(loadzone);
				// Sorting applies z-index 7 so the sign draws above the hole and grate.
				this.scene.sortChildren();
				
			} else {
				final Sprite windmillBackground = new Sprite(endpoint.x + 250f - 306f + 500f, endpoint.y + ResourceManager.getInstance().textureQuarryBackground.getHeight() * 0.5f - 3f, ResourceManager.getInstance().textureQuarryBackground, ResourceManager.getInstance().engine.getVertexBufferObjectManager());	
				this.scene.attachChild(windmillBackground);
				
				// A second copy of the quarry background, 470 further right and 12 lower, scaled
				// to 0.8.
				final Entity windmillClassicTower = new Sprite(endpoint.x + 250f - 306f + 470f + 500f, endpoint.y + ResourceManager.getInstance().textureQuarryBackground.getHeight() * 0.5f - 15f, ResourceManager.getInstance().textureQuarryBackground, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				windmillClassicTower.setScale(0.8f);
				this.scene.attachChild(windmillClassicTower);
				
				final ITextureRegion textureSilo = ResourceManager.getInstance().textureQuarrySilo;	
				// The silo sprite at +694 lines up with the gap between the two wall bodies.
				Entity sprite1 = new Sprite(endpoint.x + 694f, endpoint.y + 321.5f, textureSilo, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				sprite1.setZIndex(7);
				this.scene.attachChild(sprite1);
				
				// Built layout: the sign is centred at endpoint.x + 610.
				Entity loadzone = new Sprite(endpoint.x + 110f + 500f - ResourceManager.getInstance().textureLoadingSign.getWidth() * 0.5f, endpoint.y + ResourceManager.getInstance().textureLoadingSign.getHeight() * 0.5f, ResourceManager.getInstance().textureLoadingSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				loadzone.setZIndex(7);
				scene.attachChild(loadzone);	
			}
	}
	
	@Override
	public void onManagedUpdate(float pSecondsElapsed, float cameraBottomLeftX, float cameraTopRightX, float maxLoadingWeight, Sprite trailerLadePunktSprite, float actuallyTrailerAngle) {	
		// The base update runs first, then the three full flags are cleared so they reflect only
		// this frame's checks.
		super.onManagedUpdate(pSecondsElapsed, cameraBottomLeftX, cameraTopRightX, maxLoadingWeight, trailerLadePunktSprite, actuallyTrailerAngle);
		fullLoading2st = false;
		fullLoading1st = false;
		fullLoading = false;
		
		//Prufen, ob der Trailer voll geladen ist
		if (producedMaterialWeight + generatedOldLoadingWeight + outMaterial.getWeight() * 100 > maxLoadingWeight) {
			// Full when one more rock (weight × 100) would pass capacity. Example: max 20000,
			// 19500 already counted, rock weight 10 → 19500 + 1000 = 20500 > 20000, so full and
			// loading stops.
			fullLoading = true;
			startedLoading = false;
		} else if (GameManager.getInstance().getLoadingWeight() + outMaterial.getWeight() * 100 > maxLoadingWeight) {
			// The same test against GameManager's loading weight catches load carried in from
			// elsewhere.
			fullLoading = true;
			startedLoading = false;
		}	 
		//Prüfen ob der Trailer Typ einen 2.Trailer hat!
		if ((GameManager.getInstance().getTrailer().getVehicleID() == 214 ) || (GameManager.getInstance().getTrailer().getVehicleID() == 232)) {
			//im Erweitertem Trailer: Prüfen, ob schon ein Trailer / Trailer teil voll ist
			if ((mNettoWeight - mNettoWeight2ndTrailer) >= (maxLoadingWeight / 2)) fullLoading1st = true;
			// Vehicles 214 and 232 split capacity in half per part. Example: max 40000, net 25000,
			// second part 4000 → first part 21000 ≥ 20000, so fullLoading1st.
			if (mNettoWeight2ndTrailer >= (maxLoadingWeight / 2)) fullLoading2st = true;
		}
		
		//Bereich überprüfen, ob der Trailer unter dem Silo steht
		if (endpoint != null) {
			// Three alternatives, since & binds before && and ||. (a) A tipper with energy on, not
			// full, the first part not full, and an angle between -0.1 and 2. (b) Vehicle 214 with
			// the camera span shifted left by 470 and an angle between -2 and 2. (c) Vehicle 232
			// shifted by 520. (b) and (c) need the second part not full and skip the energy and
			// type tests.
			if (((endpoint.x + 700f < cameraTopRightX) & (endpoint.x + 700f > cameraBottomLeftX) & GameManager.getInstance().isEnergyOn() 
					&  GameManager.getInstance().getTrailer().getTrailerType().equals(TrailerType.KIPPER) & !fullLoading & !fullLoading1st) & ((actuallyTrailerAngle < 2) & (actuallyTrailerAngle > -0.1f)) 
					|| ((GameManager.getInstance().getTrailer().getVehicleID() == 214 ) &( (endpoint.x + 700f) < (cameraTopRightX - 470f) & (endpoint.x + 700f) > (cameraBottomLeftX- 470f) & !fullLoading & !fullLoading2st) & ((actuallyTrailerAngle < 2) & (actuallyTrailerAngle > -2f)))
					|| (GameManager.getInstance().getTrailer().getVehicleID() == 232) && ((endpoint.x + 700f) < (cameraTopRightX - 520f) & (endpoint.x + 700f) > (cameraBottomLeftX- 520f) & !fullLoading & !fullLoading2st) & ((actuallyTrailerAngle < 2) & (actuallyTrailerAngle > -2f))) {
				
				//Im Bereich unter dem Silo
				if (!startedLoading) {
					// Set once per entry into the zone, so the station registers with GameManager
					// only on that transition.
					startedLoading = true;
					GameManager.getInstance().setActuallyStation(this);
				}
				
			} else {
				//Außerhalb des Bereichs unterm Silo zu beginn
				startedLoading = false;
			}
			
			// Spawning also needs the loading sensor untouched, energy on and loading not stopped,
			// even after startedLoading is set.
			if ((startedLoading) & (!loadingSensorTouch) &  (GameManager.getInstance().isEnergyOn()) & (!loadingStopped)) {
				
				//Loadingtime Festlegen: je nach zu beladenen Fahrzeug (maxLoadingWeight) Division durch loadingTimeFactor erhöht die Beladezeit um ein vielfaches
				loadingTimeFactor = 1f;
				// The spawn interval is 1.3 / factor. That is 1.3 s up to 20000, about 0.87 s
				// above 20000 and 0.65 s above 36000.
				if (maxLoadingWeight > 20000f) loadingTimeFactor = 1.5f;
				if (maxLoadingWeight > 36000f) loadingTimeFactor = 2f;
				
				// A rock is spawned only if the stock holds at least one rock's weight, so an
				// empty stock stops spawning without ending startedLoading.
				if ((loadingTime > (1.3f/loadingTimeFactor)) & (countOutMaterials >= outMaterial.getWeight())) {
					// The rock drops at the silo x, 500 above ground, rotated 80 degrees.
					addRock(endpoint.x + 700f, endpoint.y + 500f, MathUtils.degToRad(80f));
					// Produced weight grows by weight × 100, the scale used in the full check. The
					// stock shrinks by the unscaled weight.
					producedMaterialWeight += (outMaterial.getWeight() * 100);
					countOutMaterials -= outMaterial.getWeight();
					loadingTime = 0f;	
				}						
			}
		}
	}

	/**
	 * The flag makes this run once. It claims the station, clears the current loading, and one
	 * second later reports liebherr2's body to materialHitsHole before deactivating it.
	 */
	public void setWheelLoader2unloaded() {
		if (!wheelLoader2Unloaded) {
			wheelLoader2Unloaded = true;
			GameManager.getInstance().setActuallyStation(this);
			GameManager.getInstance().setLoading(null);
			this.scene.registerUpdateHandler(new TimerHandler(1f, false, new ITimerCallback() {                      
			    public void onTimePassed(final TimerHandler pTimerHandler) { 
			    	GameLevel.getInstance().materialHitsHole(liebherr2.getRumpfBody(),false);
			    	liebherr2.setActive(false);
			    }
			}));	
		}
	}
	
	/**
	 * Same sequence as setWheelLoader2unloaded, but for liebherr and its own flag.
	 */
	public void setWheelLoaderunloaded() {
		if (!wheelLoaderUnloaded) {
			wheelLoaderUnloaded = true;
			GameManager.getInstance().setActuallyStation(this);
			GameManager.getInstance().setLoading(null);
			this.scene.registerUpdateHandler(new TimerHandler(1f, false, new ITimerCallback() {                      
			    public void onTimePassed(final TimerHandler pTimerHandler) { 
			    	GameLevel.getInstance().materialHitsHole(liebherr.getRumpfBody(),false);
			    	liebherr.setActive(false);
			    }
			}));	
		}
	}
}
