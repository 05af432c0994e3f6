/*
 * Builds and runs an airport station that exists in two stages, a construction site and a finished
 * airport, chosen by constructionReady. drawStation must run first: it stores endpoint, scene and
 * physicsWorld, resets the docking flags and creates the sprites and crane that
 * createStationPhysics and onManagedUpdate later read. After that, each frame onManagedUpdate
 * checks the current trailer type and takes one of three routes. A TANK trailer pumps Diesel
 * through a hose, a HEAVY trailer gets a joystick that steers the crane, and a FRIGO trailer docks
 * at a door where loads are handed over. The docking flags and traffic-light sprites are static,
 * so every Airport instance shares them and the static setDocked.
 */
package de.lanvaren.truckerlee.stations;

import android.opengl.GLES20;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.helper.Hose;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Concrete;
import de.lanvaren.truckerlee.materials.Diesel;
import de.lanvaren.truckerlee.materials.Food;
import de.lanvaren.truckerlee.materials.Glass;
import de.lanvaren.truckerlee.materials.LearJet;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Nothing;
import de.lanvaren.truckerlee.materials.WheelLoader;
import de.lanvaren.truckerlee.scenes.GameLevel;
import de.lanvaren.truckerlee.vehicles.BootCrane;

import java.util.ArrayList;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.andengine.engine.camera.hud.controls.DigitalOnScreenControl;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;

public class Airport extends Station{	
	
	// Statische Eigenschaften
	private static Sprite trafficLightGreen;
	/**
	 * Shown together with trafficLightGreen at the same position; exactly one of the two is
	 * visible, red while docked.
	 */
	private static Sprite trafficLightRed;
	public static final ResourceManager.StationType stationType = ResourceManager.StationType.AIRPORT;
	
	// Tür 
    private static boolean readyToDock = false;
    /**
     * Set only through setDocked and read each frame by the FRIGO branch of onManagedUpdate.
     */
    private static boolean docked = false;
    /**
     * Created only in the constructed branch of drawStation, so connectLearJet and the joystick
     * listener need that branch to have run.
     */
    private BootCrane crane;
    /**
     * Created only when construction is ready; createStationPhysics and the FRIGO branch read its
     * position, so drawStation must come first.
     */
    private Sprite dockSprite;
    
	/* 
	 * Tankzeugs
	 */
	private Hose hose;
    /**
     * Offset from endpoint.x where the hose loading window begins; the window is 160 wide.
     */
    private final float LOADINGZONE = 2670f;
    /**
     * Minimum loadingTime between two Diesel transfers; drawStation sets it again on every draw.
     */
    private float sollLoadingTime = 0.05f;
    /**
     * Stays false until hose.connectToTrailer reports a finished connection, which may take
     * several frames.
     */
    private boolean isHoseConnected = false;
    /**
     * Prevents disconnectFromTrailer from being called again once the hose reports it is back at
     * its start.
     */
    private boolean isHoseAtStart = true;

    
	/**
	 * The last four arguments go to Station; none of the code in this class reads them.
	 */
	public Airport(int uniqueId, float endX, float endY) {
		
		// The three Vector2 arguments and 6000 are passed to Station as given.
		super(uniqueId, stationType, endX, endY, ResourceManager.getInstance().textureMapAirport, new Vector2(0,0), new Vector2(240, 0), new Vector2(7000,0), 6000);
		
		// Station settings - Energy
		needEnergy = true;
		
		// Station settings - Materials
		numInMaterials = 3;
		// Index 0 matters: the TANK branch of onManagedUpdate compares the trailer's liquid
		// against inMaterials[0] and credits countInMaterials[0].
		inMaterials[0] = new Diesel();
		inMaterials[1] = new LearJet();
		inMaterials[2] = new Food();
		// With producesOutMaterial false, the station takes goods in and gives nothing back;
		// paysForProduction and moneyForProduction set the payment.
		outMaterial = new Nothing();
		producesOutMaterial = false;
		paysForProduction = true;
		moneyForProduction = 250;
		
		// Station settings - name
		station_name = ResourceManager.getInstance().activity.getString(R.string.station_airport);
		
		// Station settings - TrailerType
		neededTrailerTypes = new ResourceManager.TrailerType[] {ResourceManager.TrailerType.HEAVY, ResourceManager.TrailerType.TANK, ResourceManager.TrailerType.FRIGO};
		
		// Station settings - activ
		mActiv = false;
		
		// Station settings - can be upgrade
		this.upgradeAble = false;
		
		// Station settings - construction needed
		constructionNeeded = true;
		constructionReady = false;
		// The construction arrays are parallel by index, so Concrete needs 1500 units brought by a
		// CONCRETE trailer, Glass 1400 by KIPPER and WheelLoader 750 by HEAVYVEHICLE.
		constructionMaterials = new Material[] {new Concrete(),new Glass(), new WheelLoader()};
		constructionMaterialCount = new int[] {1500, 1400, 750};
		// Delivered counts start at zero; they have the same length as the needed counts.
		constructionMaterialCountIst = new int[] {0, 0, 0};
		neededTrailerTypesForConstruction = new ResourceManager.TrailerType[] {ResourceManager.TrailerType.CONCRETE, ResourceManager.TrailerType.KIPPER, ResourceManager.TrailerType.HEAVYVEHICLE};
	}
	
	/**
	 * Hands the jet to the crane and lifts it at once; crane must already exist, that is,
	 * construction must be ready and drawStation must have run.
	 */
	public void connectLearJet(LearJet jet){
		crane.connectLearJet(jet);
		crane.driveUp();
	}
	
	
	/**
	 *  BootCrane Joystick
	 */
	private void createJoystick() {
		// The listener copies the knob's x and y into the crane's velocities on each change; with
		// setAllowDiagonal(false) the digital control allows only one axis at a time.
		mDigitalOnScreenControl = new DigitalOnScreenControl(ResourceManager.getInstance().joystickPosX, ResourceManager.getInstance().joystickPosY, 
														  ResourceManager.getInstance().engine.getCamera(), 
														  ResourceManager.getInstance().textureOnScreenControlBase, 
														  ResourceManager.getInstance().textureOnScreenControlKnob, 0.1f, 
														  ResourceManager.getInstance().engine.getVertexBufferObjectManager(), 
														  new BaseOnScreenControl.IOnScreenControlListener() {
										
				@Override
				public void onControlChange(BaseOnScreenControl pBaseOnScreenControl, float pValueX, float pValueY) {
					crane.setCraneXVelocity(pValueX);
					crane.setCraneYVelocity(pValueY);
				}
			});

		mDigitalOnScreenControl.setAllowDiagonal(false);
		// Alpha blending is set before the 0.5 alpha so the half-transparent base blends with the
		// scene behind it.
		mDigitalOnScreenControl.getControlBase().setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		mDigitalOnScreenControl.getControlBase().setAlpha(0.5f);
		mDigitalOnScreenControl.refreshControlKnobPosition();	
		
		// The control is set as child scene of the camera's HUD, so it stays fixed on screen while
		// the camera moves; the cast requires the engine to use a ZoomCamera.
		ZoomCamera camera = ((ZoomCamera) ResourceManager.getInstance().engine.getCamera());
		camera.getHUD().setChildScene(mDigitalOnScreenControl);
	}
	

	
    /**
     * Sensor für Tür
     */
    public static void setDocked(boolean dock) {
        // Docking succeeds only after the FRIGO branch has set readyToDock; any other call,
        // including setDocked(true) before that, clears docked and shows green.
        if (readyToDock && dock) {
            docked = true;
          
            // The lights exist only after a constructed drawStation, so this null check lets the
            // method run while they are absent; checking green alone assumes both lights are
            // created together.
            if (trafficLightGreen != null) {
            	trafficLightGreen.setVisible(false);
                trafficLightRed.setVisible(true);
            }
        } else {
            docked = false;
            
            if (trafficLightGreen != null) {
                trafficLightGreen.setVisible(true);
                trafficLightRed.setVisible(false);
            }
        }
    }


	
	/**
	 * Builds the physics for the current stage; it reads endpoint, scene, physicsWorld and, when
	 * constructed, dockSprite, all of which drawStation sets.
	 */
	@Override
	public void createStationPhysics() {
		if(!constructionReady){
			// The hole sits at endpoint.x + 120, with its vertical centre on the ground line; its
			// body shape comes from the shape library entry "powerstationhole".
			Sprite physicsEditorSprite = new Sprite(endpoint.x + 1320 - 1200, endpoint.y - ResourceManager.getInstance().texturePowerStationHole.getHeight() * 0.5f ,ResourceManager.getInstance().texturePowerStationHole, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			physicsEditorSprite.setZIndex(2);
			Body physicsEditorBody = ResourceManager.getInstance().physicsEditorShapeLibraryStation.createBody("powerstationhole", physicsEditorSprite, physicsWorld);	
			scene.attachChild(physicsEditorSprite);
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(physicsEditorSprite, physicsEditorBody, true, true));
			
			//create Gitter
			for(int i=0; i<11; i++){
				// Eleven static circle bodies spaced 18 apart make the grate: with endpoint.x = 0,
				// i = 0 lands at x 30 and i = 10 at x 210.
				Sprite gitter = new Sprite(endpoint.x + 1320 - 1200 + i*18 - 90, endpoint.y - 8, ResourceManager.getInstance().texturePowerStationHoleGitter,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				gitter.setZIndex(4);
				Body gitterBody = PhysicsFactory.createCircleBody(physicsWorld, gitter, BodyDef.BodyType.StaticBody, new FixtureDef());
				physicsWorld.registerPhysicsConnector(new PhysicsConnector(gitter, gitterBody));
				scene.attachChild(gitter);
				gitterBody.setUserData("Gitter");
			}
			// Sorting is needed after the attaches so the z-indexes of 2 and 4 take effect,
			// drawing the grate over the hole.
			scene.sortChildren();
			
			// The rectangle only supplies the shape of the body and is never attached to the
			// scene; the zero-value fixture is made a sensor so it detects contacts without
			// blocking bodies.
			Rectangle bottum = new Rectangle(endpoint.x + 1320 - 1200, endpoint.y - 500, 230, 10, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			FixtureDef bottumFixDef = PhysicsFactory.createFixtureDef(0, 0, 0);
			bottumFixDef.isSensor = true;
			final Body bottumBody = PhysicsFactory.createBoxBody(physicsWorld, bottum, BodyDef.BodyType.StaticBody, bottumFixDef);
			bottumBody.setUserData("HoleBottum");
			
			Rectangle unloadingRect = new Rectangle(endpoint.x + 400, endpoint.y, 1600, 20, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			// Reuses the sensor fixture, so the 1600-wide unloading zone also reports contacts
			// without colliding.
			Body  unloadingBody = PhysicsFactory.createBoxBody(physicsWorld, unloadingRect, BodyDef.BodyType.StaticBody, bottumFixDef);
			unloadingBody.setUserData("unloadingzone");
		}else{
			// Draws the terrain flat across the 240 units after endpoint before the runway box is
			// laid on it.
			ArrayList<Vector2> points = new ArrayList<Vector2>();
			points.add(new Vector2(endpoint.x, endpoint.y));
			points.add(new Vector2(endpoint.x + 240, endpoint.y));
			GameLevel.getTerrain().drawThroughPoints(points);
			
			Rectangle runway = new Rectangle(endpoint.x + 120, endpoint.y - 5,260, 10, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			// createFixtureDef takes density, elasticity and friction, so the runway has friction
			// 2 and no bounce.
			FixtureDef runwayFixDef = PhysicsFactory.createFixtureDef(0f, 0, 2);
			Body runwayBody = PhysicsFactory.createBoxBody(physicsWorld, runway, BodyDef.BodyType.StaticBody, runwayFixDef);
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(runway, runwayBody));
			
			// The hose is only built for a TANK trailer, and the TANK branch of onManagedUpdate is
			// the only code that uses it.
			if(GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.TANK)){
				hose = new Hose(
						this.endpoint.y,
						new Vector2(this.endpoint.x + 2500,this.endpoint.y + 170),
						new Vector2(this.endpoint.x + 2500 + 130, this.endpoint.y + 170), 8, 3,
						scene, physicsWorld, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				hose.draw();
			}
			
			// create Dock Sensor
			FixtureDef sensFixtureDef = new FixtureDef();
            sensFixtureDef.isSensor = true;

            // A 10 by 50 sensor just inside the dock's left edge; its body carries "loadingSensor"
            // as user data so contact handling can recognize it.
            final Rectangle sens = new Rectangle(dockSprite.getX() - dockSprite.getWidth() * 0.5f + 5, dockSprite.getY(), 10, 50, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            final Body sensBody = PhysicsFactory.createBoxBody(physicsWorld, sens, BodyDef.BodyType.StaticBody, sensFixtureDef);
            sensBody.setUserData("loadingSensor");
		}
	}
	
	/**
	 * Must be called before createStationPhysics and onManagedUpdate, since it stores the world
	 * references and creates what they use.
	 */
	@Override
	public void drawStation(Vector2 endpoint, Scene scene, PhysicsWorld physicsWorld) {
		this.endpoint = endpoint;
		this.scene = scene;
		this.physicsWorld = physicsWorld;
		
		// Resetting these on each draw clears any earlier joystick, dock readiness and docking,
		// since the static flags outlive a single instance.
		createdJoystick = false;
		readyToDock = false;
		docked = false;
		
		// load resources, shipyard resources included
		ResourceManager.getInstance().loadAirportResources();
		// The shipyard resources are loaded as well because the dock and traffic lights use
		// textureFishFactory regions; unloadStationResources frees both sets.
		ResourceManager.getInstance().loadShipYardResources();
		
		if(!constructionReady){
			// The construction site ends at 1800, the finished airport at 5000.
			endOfStationX = 1800;
			
			// Schild
			Sprite shildSprite = new Sprite(this.endpoint.x - ResourceManager.getInstance().textureLoadingSign.getWidth() * 0.5f,
										   this.endpoint.y + ResourceManager.getInstance().textureLoadingSign.getHeight() * 0.5f, ResourceManager.getInstance().textureLoadingSign,
										   ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			shildSprite.setZIndex(7);
			this.scene.attachChild(shildSprite);
		}else{
			endOfStationX = 5000;
						
			// Flughafen
			ITextureRegion textureRegion = ResourceManager.getInstance().textureAirport;
			// Five copies of the airport texture are placed side by side, each shifted by one
			// texture width, starting 500 after endpoint.x.
			for (int i = 0; i<5; ++i) {
				Sprite airport = new Sprite(this.endpoint.x + 500 + i * textureRegion.getWidth(),
                        this.endpoint.y + textureRegion.getHeight() * 0.5f, textureRegion,
                        ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				
				airport.setZIndex(3);
				this.scene.attachChild(airport);
			}		
			
			// Tür
            dockSprite = new Sprite(this.endpoint.x + 3663 + ResourceManager.getInstance().textureFishFactoryDock.getWidth() * 0.5f - 5,
            		this.endpoint.y +  ResourceManager.getInstance().textureFishFactoryDock.getHeight() * 0.5f,
            		ResourceManager.getInstance().textureFishFactoryDock, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            // Starts at z 3, behind the vehicle; the FRIGO branch raises it to 7 once the trailer
            // has passed.
            dockSprite.setZIndex(3);
            this.scene.attachChild(dockSprite);
            
            // Grüne Ampel
            trafficLightGreen = new Sprite(dockSprite.getX() - 25,
            		this.endpoint.y + ResourceManager.getInstance().textureFishFactoryDock.getHeight() - 25,
            		ResourceManager.getInstance().textureFishFactoryTrafficLightGreen, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            trafficLightGreen.setZIndex(8);
            this.scene.attachChild(trafficLightGreen);
            
            // Rote Ampel
            trafficLightRed = new Sprite(dockSprite.getX() - 25,
            		this.endpoint.y + ResourceManager.getInstance().textureFishFactoryDock.getHeight() - 25,
            		ResourceManager.getInstance().textureFishFactoryTrafficLightRed, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            trafficLightRed.setZIndex(8);
            // Red starts hidden because nothing is docked yet; setDocked swaps the two lights.
            trafficLightRed.setVisible(false);
            this.scene.attachChild(trafficLightRed);
            
            // bootcrane
		    crane = new BootCrane(
		    		this.endpoint.x + 2500,
		    		this.endpoint.y, 1000, -300, 300,
		    		this.endpoint.y + ResourceManager.getInstance().textureContainerCrane.getHeight() -170,
		    		this.endpoint.y + ResourceManager.getInstance().textureContainerCrane.getHeight() + 230,
		    		this.scene, this.physicsWorld, this);
		    
		    // Only vehicle 222 lowers the interval, to 0.035 s. Other vehicles get 0.05 s.
		    sollLoadingTime = 0.05f;
		    // The trailer is read here, so GameManager must already hold a trailer when the
		    // station is drawn.
		    if(GameManager.getInstance().getTrailer().getVehicleID() == 222){
		    	sollLoadingTime = 0.035f;
		    }
		}
	}
	
	   
    /**
     * Calls the Station update first, then does nothing more until construction is ready.
     */
    @Override
    public void onManagedUpdate(float pSecondsElapsed, float posX, float posY, float windowsWidth, Sprite trailerSprite, float rot) {
    	
    	super.onManagedUpdate(pSecondsElapsed, posX, posY, windowsWidth, trailerSprite, rot);
    			
		if(constructionReady){
			// update Jetloading
			if(GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.TANK)){
				// connektin from hose
				if(rot > 0.5f || rot < -0.5f || !GameManager.getInstance().getTrailer().isKlappeOpen()){
					// When the trailer tilts beyond ±0.5 or its flap closes, the hose is pulled
					// back each frame until it reports arriving at endpoint.x + 2630, and the pump
					// stops.
					if(!isHoseAtStart){
						isHoseAtStart = hose.disconnectFromTrailer(endpoint.x + 2670 - 40, endpoint.y + 170, pSecondsElapsed);
						hose.setPumpOn(false);
					}
					isHoseConnected = false;
				}
				
				float liebherrX = posX;
				// Vehicle 222 is measured 380 further back, so its posX must be 380 larger to land
				// in the same window.
				if(GameManager.getInstance().getTrailer().getVehicleID() == 222){
					liebherrX = posX - 380;
				}
				
				// With endpoint.x = 1000 the window is 3670 to 3830; power must be on, fullLoading
				// false, tilt within ±0.5 and the flap open.
				if (endpoint.x + LOADINGZONE < liebherrX && endpoint.x+LOADINGZONE + 160 > liebherrX && GameManager.getInstance().isEnergyOn() && !fullLoading && rot < 0.5f && rot > -0.5f && GameManager.getInstance().getTrailer().isKlappeOpen()) {
						// Connecting may take several frames; isHoseAtStart is cleared at once so
						// a later disconnect pulls the hose back.
						if(!isHoseConnected){
							isHoseConnected = hose.connectToTrailer(GameManager.getInstance().getTrailer(), pSecondsElapsed);
							isHoseAtStart = false;
						}
						// Loading starts once per connection, because startedLoading is a shared
						// Station flag that stays true until the trailer leaves the window.
						if(!Station.startedLoading && isHoseConnected && GameManager.getInstance().isEnergyOn()){
							Station.startedLoading = true;
							GameManager.getInstance().setActuallyStation(this);
							hose.setPumpOn(true);
						}
				} else {
					Station.startedLoading = false;
					hose.setPumpOn(false);
				}
				

				// Each transfer moves one unit of Diesel weight from the trailer to
				// countInMaterials[0], and only while the trailer holds Diesel and has some left.
				if(startedLoading & !loadingStopped && loadingTime > sollLoadingTime && GameManager.getInstance().getTrailer().getLiquidLoadingMaterialId() == inMaterials[0].getId() && GameManager.getInstance().getTrailer().getLiquidLoadingCount() > 0){			
					countInMaterials[0]+= inMaterials[0].getWeight();
					GameManager.getInstance().getTrailer().subLiquidLoading(inMaterials[0].getWeight(),inMaterials[0].getWeightFactor());
					GameLevel.getInstance().liquidHitsHole(inMaterials[0]);
					// Resetting the timer makes the next transfer wait until loadingTime exceeds
					// sollLoadingTime again.
					loadingTime = 0;
				}
			}
			
			// Angedockt
			if(GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.HEAVY)){
				   // The joystick is created once, when the trailer sprite first passes
				   // endpoint.x; createdJoystick blocks any repeat until drawStation clears it.
				   if ((trailerSprite.getX() > endpoint.x) & !createdJoystick) {
					   createJoystick();
					   createdJoystick = true;
				   }
					
				   // update Bootcrane
				   if(crane != null)
					   crane.onManagedUpdate(pSecondsElapsed);
			}
			
			// Tür betreten
			if(GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.FRIGO)){
				// Fires once after posX passes the dock's right side plus 20, since readyToDock
				// then stays true.
				if ((dockSprite.getX() + dockSprite.getWidth() + 20 < posX) & !readyToDock && (GameManager.getInstance().getTrailer().trailerType.equals(ResourceManager.TrailerType.FRIGO))) {
	                readyToDock = true;
	                // Raising the dock to z 7 and sorting draws it over the trailer once the
	                // trailer is inside.
	                dockSprite.setZIndex(7);
	                scene.sortChildren();
	                
	             // create dock body
	                Rectangle dockRect = new Rectangle(dockSprite.getX() - dockSprite.getWidth() * 0.5f, dockSprite.getY(), 10, 300, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
	                // A solid 10 by 300 wall with user data "FishFactoryDock" is added only now,
	                // so it cannot block the trailer before it has passed.
	                Body dockBody = PhysicsFactory.createBoxBody(physicsWorld, dockRect, BodyDef.BodyType.StaticBody, new FixtureDef());		  
	                dockBody.setUserData("FishFactoryDock");
	                physicsWorld.registerPhysicsConnector(new PhysicsConnector(dockRect, dockBody, true, true));
	            }
				
				 // Materialproduktion
				if(docked){
					// Setting loadingTime to 1 makes the first handover below run at once, since
					// it needs more than 0.7; loadedList is captured once per docking.
					if(!startedLoading){
						Station.startedLoading = true;
						loadingTime = 1;
						Station.loadedList = getLoadedMaterials(trailerSprite);
						GameManager.getInstance().setActuallyStation(this);
					}
				}else{
					Station.startedLoading = false;
				}
				
				 // Materialladung
	           if(startedLoading && GameManager.getInstance().isEnergyOn() & !loadingStopped && loadingTime > 0.7f){
	        	   
	        	   // wenn liste leer -> auschecken und isLoading false
	        	   if(Station.loadedList.size()<1){
	        		   // An empty list ends loading and undocks, which also turns the light green;
	        		   // the removal below still runs in the same pass if generatedLoadings has
	        		   // entries.
	        		   Station.startedLoading = false;
	        		   setDocked(false);
	        	   }

	        	   // Loads are taken from the end of the list, one per pass; each body moves 150
	        	   // down before it is reported as hitting the hole.
	        	   int loadedNr = Station.generatedLoadings.size()-1;
	        	   if(loadedNr > -1){
		        	   Body loadedBody = Station.generatedLoadings.get(loadedNr).getBody();
		        	   loadedBody.setTransform(loadedBody.getPosition().x, loadedBody.getPosition().y-150, 0);
		        	   GameLevel.getInstance().materialHitsHole(loadedBody, true);
		        	   Station.generatedLoadings.remove(loadedNr);
	        	   }
	        	   loadingTime = 0;
	           }
			}
		}
    }
       
    
    /**
     * The flag makes this one-shot; after a 1 second timer the second wheel loader's body is
     * reported as delivered and the loader is deactivated, and the trailer's loading is cleared at
     * once.
     */
    public void setWheelLoader2unloaded() {
    	if(!wheelLoader2Unloaded){
    		wheelLoader2Unloaded = true;
	        GameManager.getInstance().setActuallyStation(this);
	        GameManager.getInstance().setLoading(null);
	        scene.registerUpdateHandler(new TimerHandler(1f, false, new ITimerCallback(){
	        	@Override
	            public void onTimePassed(TimerHandler pTimerHandler) {         
	        		GameLevel.getInstance().materialHitsHole(liebherr2.getRumpfBody(), false);
	        		liebherr2.setActive(false);
	        	}
	        }));
    	}
    }
    
    /**
     * Same one-shot delayed delivery as setWheelLoader2unloaded for the first wheel loader, except
     * that the trailer's loading is left as it is.
     */
    public void setWheelLoaderunloaded() {
    	if(!wheelLoaderUnloaded){
    		wheelLoaderUnloaded = true;
	        GameManager.getInstance().setActuallyStation(this);
	        scene.registerUpdateHandler(new TimerHandler(1f, false, new ITimerCallback(){
	        	@Override
	            public void onTimePassed(TimerHandler pTimerHandler) {         
	        		GameLevel.getInstance().materialHitsHole(liebherr.getRumpfBody(), false);
	        		liebherr.setActive(false);
	        	}
	        }));
    	}
    }

	/**
	 * Frees the airport and shipyard resources, the same two sets that drawStation loads.
	 */
	@Override
	public void unloadStationResources() {
		ResourceManager.getInstance().unloadAirportResources();
		ResourceManager.getInstance().unloadShipYardResources();
	}
}
