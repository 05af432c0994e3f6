/*
 * Runs a station that turns plastic parts, glass and aluminium into jets once it has been built
 * from concrete, steel and limestone. drawStation stores the endpoint, scene and physics world,
 * loads textures and, once construction is done, builds the hall, dock, traffic lights and crane.
 * createStationPhysics then uses those fields, and dockSprite when construction is done, so it
 * needs drawStation to run first. Each frame onManagedUpdate creates the crane joystick, opens the
 * dock for suitable trailers and, while docked, drops generated loadings into the hole. The dock
 * flags and traffic lights are static, so all instances share them and the static setDocked can
 * change them.
 */
package de.lanvaren.truckerlee.stations;

import android.opengl.GLES20;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Alu;
import de.lanvaren.truckerlee.materials.Concrete;
import de.lanvaren.truckerlee.materials.Glass;
import de.lanvaren.truckerlee.materials.LearJet;
import de.lanvaren.truckerlee.materials.Limestone;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.PlasticParts;
import de.lanvaren.truckerlee.materials.Steel;
import de.lanvaren.truckerlee.scenes.GameLevel;
import de.lanvaren.truckerlee.vehicles.BootCrane;
import de.lanvaren.truckerlee.vehicles.Trailer4;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.andengine.engine.camera.hud.controls.DigitalOnScreenControl;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class LearJetFactory extends Station {

	
	private final float LOADINGZONE1 = 695.0f;
	private final float LOADINGZONEENDE = 210.0f;
	private final static ResourceManager.StationType stationType = ResourceManager.StationType.LEARJETFACTORY;
	/**
	 * Shared by every instance and reset by drawStation; it turns true only once a FRIGO or
	 * TAUTLINER truck has driven past the dock.
	 */
	private static boolean readyToDock = false;
	/**
	 * Can only become true through setDocked while readyToDock holds.
	 */
	private static boolean docked = false;
	/**
	 * Static so the static setDocked can switch them; both stay null until drawStation builds a
	 * constructed station.
	 */
	private static Sprite trafficLightGreen,trafficLightRed;
	/**
	 * Null unless construction is ready; every reader checks constructionReady first.
	 */
	private Sprite dockSprite;
	private BootCrane crane;
	/**
	 * Holds the last hall tile drawn, and drawStation places the dock relative to the last window
	 * tile.
	 */
	private Sprite halle;
	public LearJetFactory(int newID, float stationPosX, float stationPosY) {
		super(newID, stationType, stationPosX, stationPosY, ResourceManager.getInstance().textureMapLearJetFactory,new Vector2(0, 0), new Vector2(240, 0) , new Vector2( 4500, 0) , 3500);
		// Must match the three inMaterials entries filled in below.
		numInMaterials = 3;
		inMaterials[0] = new PlasticParts(); 
		inMaterials[1] = new Glass();
		inMaterials[2] = new Alu();
		producesOutMaterial = true;
		
		outMaterial = new LearJet();
		station_name = ResourceManager.getInstance().activity.getString(R.string.station_learjetfactoy);
		upgradeAble = true;
		// Trailer types accepted for delivery; construction accepts only the CONCRETE and KIPPER
		// types set below.
		neededTrailerTypes = new ResourceManager.TrailerType [] { ResourceManager.TrailerType.FRIGO, ResourceManager.TrailerType.KIPPER, ResourceManager.TrailerType.HEAVY, ResourceManager.TrailerType.TAUTLINER}; 
		mActiv = false;
		constructionNeeded = true;
		constructionReady = false;
		constructionMaterials = new Material [] { new Concrete(), new Steel(), new Limestone()}; 
		// Index-aligned with constructionMaterials: 1500 of each is required and the counters
		// below start at zero.
		constructionMaterialCount = new int [] {1500, 1500, 1500};
		constructionMaterialCountIst = new int [] {0, 0, 0};
		neededTrailerTypesForConstruction = new ResourceManager.TrailerType [] { ResourceManager.TrailerType.CONCRETE, ResourceManager.TrailerType.KIPPER}; 
	}

	private void createJoystick() {
		// The listener passes the stick's X and Y straight to the crane as velocities; 0.1f is the
		// time between control updates.
		mDigitalOnScreenControl= new DigitalOnScreenControl(ResourceManager.getInstance().joystickPosX, ResourceManager.getInstance().joystickPosY, ResourceManager.getInstance().engine.getCamera(), ResourceManager.getInstance().textureOnScreenControlBase, ResourceManager.getInstance().textureOnScreenControlKnob, 0.1f, ResourceManager.getInstance().engine.getVertexBufferObjectManager(), new BaseOnScreenControl.IOnScreenControlListener() {
				
				@Override
				public void onControlChange(final BaseOnScreenControl pBaseOnScreenControl, final float pValueX, final float pValueY) {
					crane.setCraneXVelocity(pValueX);
					crane.setCraneYVelocity(pValueY); 
				}
				
			});
		
		// With diagonals off, only one axis is non-zero at a time, so the crane moves along one
		// axis at once.
		mDigitalOnScreenControl.setAllowDiagonal(false); 
		// Alpha blending is needed for the 0.5 alpha below to make the base see-through.
		mDigitalOnScreenControl.getControlBase().setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		mDigitalOnScreenControl.getControlBase().setAlpha(0.5f);
		mDigitalOnScreenControl.refreshControlKnobPosition();
		((ZoomCamera)ResourceManager.getInstance().engine.getCamera()).getHUD().setChildScene(mDigitalOnScreenControl);
		
	}
	
	/**
	 * Docking succeeds only while readyToDock holds; every other call, including a dock request
	 * made too early, clears docked and shows green. Red means a truck is docked.
	 */
	public static void setDocked(boolean pDocked){
		if (readyToDock && pDocked){
			docked = true;
			// Only green is null-checked because drawStation always creates both lights together.
			if (trafficLightGreen != null){
				trafficLightGreen.setVisible(false);
				trafficLightRed.setVisible(true);
			}
		}else {
			docked = false;
			if (trafficLightGreen != null){
				trafficLightGreen.setVisible(true);
				trafficLightRed.setVisible(false);
			}
		}
	}

	@Override
	public void createStationPhysics() {
		producedMaterialWeight = 0;
		// The hole sits 120 px right of the endpoint (1320-1200) and is centred vertically on
		// endpoint.y; with endpoint.x = 0 its x is 120.
		Sprite hole = new Sprite(endpoint.x+1320-1200, endpoint.y-ResourceManager.getInstance().texturePowerStationHole.getHeight()*0.5f, ResourceManager.getInstance().texturePowerStationHole, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		hole.setZIndex(2);
		// The hole's collision shape comes from the "powerstationhole" entry of the station shape
		// library, not from the sprite bounds.
		final Body bodyBucket = ResourceManager.getInstance().physicsEditorShapeLibraryStation.createBody("powerstationhole", hole, physicsWorld); 
		scene.attachChild(hole); 
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(hole, bodyBucket, true, true));
		// Eleven static circular grate bodies spaced 18 px apart, starting 90 px left of the
		// hole's x: with endpoint.x = 0 they run from x = 30 to x = 210.
		for(int i= 0; i<11; i++){
			Sprite gitter = new Sprite(endpoint.x+1320-1200+(i*18)-90, endpoint.y-8, ResourceManager.getInstance().texturePowerStationHoleGitter, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			gitter.setZIndex(4);
			final Body gitterBody = PhysicsFactory.createCircleBody(physicsWorld, gitter, BodyDef.BodyType.StaticBody, new FixtureDef());
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(gitter, gitterBody));
			scene.attachChild(gitter); 
			gitterBody.setUserData("Gitter");
		}
		// Applies the z indexes 2 and 4 set above, so the grate draws over the hole.
		scene.sortChildren();
		Rectangle bottom = new Rectangle(endpoint.x+1320-1200, endpoint.y-500, 300, 10, ResourceManager.getInstance().engine.getVertexBufferObjectManager()); 
		// The hole bottom is a 300 by 10 sensor 500 px below the endpoint; as a Box2D sensor it
		// reports contacts without blocking bodies.
		FixtureDef holeCircleFixture = PhysicsFactory.createFixtureDef(0.0f, 0.0f, 0.0f);
		holeCircleFixture.isSensor = true;
		final Body MittelInnerCircleBody =  PhysicsFactory.createBoxBody(physicsWorld, bottom,BodyDef.BodyType.StaticBody, holeCircleFixture);
		MittelInnerCircleBody.setUserData("HoleBottum");
		scene.attachChild(bottom); 
		
		// A 10 by 50 sensor tagged "loadingSensor" sits 5 px inside the dock's left edge; it
		// exists only once construction is ready, since dockSprite is null before that.
		if (constructionReady){
			FixtureDef loadingZoneDef = new FixtureDef();
			loadingZoneDef.isSensor = true;
			Rectangle loadingZoneRect = new Rectangle(dockSprite.getX()- dockSprite.getWidth()*0.5f+5, dockSprite.getY(), 10, 50, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			Body loadingZoneBody = PhysicsFactory.createBoxBody(physicsWorld, loadingZoneRect, BodyDef.BodyType.StaticBody, loadingZoneDef);
			loadingZoneBody.setUserData("loadingSensor");
		}
	}
	
	/**
	 * Expects at least one generated loading, because get(0) throws on an empty list, and expects
	 * the current trailer to be a Trailer4, because the cast throws otherwise.
	 */
	public void disconnectLearJet(){
		crane.disconnectLearJet();
		loadedLoadings.add(generatedLoadings.get(0));
		GameManager.getInstance().setActuallyStation(this); 
		((Trailer4) GameManager.getInstance().getTrailer()).setRundumlampe(true);
	}
	
	@Override
	public void drawStation(Vector2 endpoint, Scene scene, PhysicsWorld physicsWorld){
		this.endpoint = endpoint; 
		this.scene = scene;
		this.physicsWorld = physicsWorld;
		createdJoystick = false;
		// Clears the shared dock state so each freshly drawn station starts undocked with the
		// joystick not yet created.
		readyToDock = false;
		docked = false;
		// Both resource sets are loaded here, and unloadStationResources releases both again.
		ResourceManager.getInstance().loadLearJetFactoryResources();
		ResourceManager.getInstance().loadShipYardResources();
		Sprite LoadingSign =  new Sprite(endpoint.x-ResourceManager.getInstance().textureLoadingSign.getWidth()*0.5f, endpoint.y+ResourceManager.getInstance().textureLoadingSign.getHeight()*0.5f, ResourceManager.getInstance().textureLoadingSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		LoadingSign.setZIndex(7);
		scene.attachChild(LoadingSign);
		
		if (constructionReady){
			// Builds the hall as 8 columns by 3 rows of 256 px wall tiles, from endpoint.x to
			// endpoint.x+1792 at heights endpoint.y+128, +384 and +640.
			for (int z=0; z< 8; z++){
				for (int i = 0; i< 3; i++){
					halle = new Sprite(endpoint.x+(256*z), endpoint.y + 128 + (256*i), ResourceManager.getInstance().textureLearJetFactoryWall, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
					this.scene.attachChild(halle);
				}
			}
			
			// One window row at endpoint.y+256, shifted 18 px; the last window lands at
			// endpoint.x+1810.
			for (int z=0; z< 8; z++){
				halle = new Sprite(18+endpoint.x+(256*z), endpoint.y + 256 , ResourceManager.getInstance().textureLearJetFactoryWindow, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				this.scene.attachChild(halle);
			}
			
			// The dock is placed 110 px past the last window, offset by half its width less 5, so
			// it sits just after the hall's right end.
			dockSprite = new Sprite(halle.getX() + 110 + ResourceManager.getInstance().textureFishFactoryDock.getWidth()*0.5f -5 , endpoint.y + ResourceManager.getInstance().textureFishFactoryDock.getHeight()*0.5f, ResourceManager.getInstance().textureFishFactoryDock, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			dockSprite.setZIndex(3);
			scene.attachChild(dockSprite);
			// Both lights share one position and only green starts visible; setDocked swaps them.
			trafficLightGreen = new Sprite(dockSprite.getX()-25 , endpoint.y + ResourceManager.getInstance().textureFishFactoryDock.getHeight()-25, ResourceManager.getInstance().textureFishFactoryTrafficLightGreen, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			trafficLightGreen.setZIndex(8);
			scene.attachChild(trafficLightGreen);
			trafficLightRed = new Sprite(dockSprite.getX()-25 , endpoint.y + ResourceManager.getInstance().textureFishFactoryDock.getHeight()-25, ResourceManager.getInstance().textureFishFactoryTrafficLightRed, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			trafficLightRed.setZIndex(8);
			trafficLightRed.setVisible(false);
			scene.attachChild(trafficLightRed);
			crane = new BootCrane(this.endpoint.x+2500, this.endpoint.y,1000, -300, 300, this.endpoint.y+ResourceManager.getInstance().textureContainerCrane.getHeight()-170, this.endpoint.y+ResourceManager.getInstance().textureContainerCrane.getHeight()+230,this.scene, this.physicsWorld, this);
			// An empty heavy trailer gets a finished jet hung on the crane
			if (GameManager.getInstance().getLoading().size() == 0 && GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.HEAVY)){
				// A jet appears only when the stored output covers one jet's weight; it hangs 200
				// px below the hoist's y, and outMaterial becomes this jet instance.
				if (countOutMaterials >= outMaterial.getWeight()){
					LearJet learJet = addLearJet(crane.getHeberSprite().getX(), crane.getHeberSprite().getY()-200, 0);
					crane.connectLearJet(learJet);
					outMaterial = learJet;
				}
			}
		}
	}
	
	@Override 
	public void onManagedUpdate(final float pSecondsElapsed,float pX, float pY, float pVelocityX, Sprite truckSprite, float pVelocityY){ 
		super.onManagedUpdate(pSecondsElapsed, pX, pY, pVelocityX, truckSprite, pVelocityY);
		if (constructionReady){
			// The joystick is created once, on the first frame the truck is right of the endpoint;
			// createdJoystick stops a second control being made.
			if(truckSprite.getX() > endpoint.x & !createdJoystick){ 
				createJoystick();
				createdJoystick = true;
			}
			if (endpoint != null){
				// Fires once, when the truck is more than 20 px past the dock's right edge; the
				// flag stops the dock body from being created again.
				if(dockSprite.getX() + dockSprite.getWidth()+20 < pX & !readyToDock ){
					// Only FRIGO and TAUTLINER trailers open the dock. The dock then draws in
					// front (z 7) and gets a solid 10 by 300 body tagged "FishFactoryDock" at its
					// left edge.
					if (GameManager.getInstance().getTrailer().trailerType.equals(ResourceManager.TrailerType.FRIGO) || GameManager.getInstance().getTrailer().trailerType.equals(ResourceManager.TrailerType.TAUTLINER)){
						readyToDock = true;
						dockSprite.setZIndex(7);
						scene.sortChildren();
						Rectangle loadingZoneRect = new Rectangle(dockSprite.getX()- dockSprite.getWidth()*0.5f, dockSprite.getY(), 10, 300, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
						Body loadingZoneBody = PhysicsFactory.createBoxBody(physicsWorld, loadingZoneRect, BodyDef.BodyType.StaticBody, new FixtureDef());
						loadingZoneBody.setUserData("FishFactoryDock");
						physicsWorld.registerPhysicsConnector(new PhysicsConnector(loadingZoneRect, loadingZoneBody, true, true));
					}
				}
				if (docked){
					// On the first docked frame loadingTime is set to 1, so the first drop passes
					// the 0.7 check at once; loadedList is read only once per docking.
					if (!startedLoading){
						startedLoading = true;
						loadingTime = 1;
						loadedList =  getLoadedMaterials(truckSprite);
						GameManager.getInstance().setActuallyStation(this);
					}
				}else {
					// Undocking resets this, so the next docking reads the loaded materials again.
					startedLoading = false;
				}
				// Drops the most recently generated loading into the hole, one per loading interval
				if(startedLoading && GameManager.getInstance().isEnergyOn() &!loadingStopped && loadingTime > 0.7f){
					// With nothing left, loading stops and the station undocks through setDocked,
					// so the lights switch back. The drop below still runs in this pass.
					if (loadedList.size() < 1){
						startedLoading = false;
						setDocked(false);
					}
					// Takes the newest loading, moves its body 150 px down, reports it to the
					// level as hitting the hole and removes it; an empty list gives index -1 and
					// nothing is dropped.
					int index = generatedLoadings.size()-1;
					if (index > -1){
						Body body = generatedLoadings.get(index).getBody();
						body.setTransform(body.getPosition().x, body.getPosition().y-150, 0);
						GameLevel.getInstance().materialHitsHole(body, true);
						generatedLoadings.remove(index);
					}
					// Resetting to zero makes the next drop wait until loadingTime is above 0.7
					// again.
					loadingTime = 0;
				}
				// The crane is updated only for a constructed station, since crane is created only
				// then.
				crane.onManagedUpdate(pSecondsElapsed);
			}
		}
    }

	@Override
	public void unloadStationResources() {
		// Releases both resource sets that drawStation loaded.
		ResourceManager.getInstance().unloadLearJetFactoryResources();
		ResourceManager.getInstance().unloadShipYardResources();
	}
}
