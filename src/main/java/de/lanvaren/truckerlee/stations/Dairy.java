/*
 * Runs a dairy station in two modes. Before construction is finished it shows a building pit and
 * lets the player steer a mobile crane with an on-screen joystick. Once built, it pumps milk from
 * an alimentary tank trailer through a hose and loads produced milk tetra packs onto a frigo
 * trailer at a dock. drawStation must run before createStationPhysics, because the physics code
 * reads the endpoint, scene, physics world and dock sprite that drawStation sets. onManagedUpdate
 * then runs every frame and branches on constructionReady.
 */
package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.helper.Hose;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Concrete;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Milk;
import de.lanvaren.truckerlee.materials.MilkTetra;
import de.lanvaren.truckerlee.materials.Precastconcrete;
import de.lanvaren.truckerlee.materials.Steel;
import de.lanvaren.truckerlee.scenes.GameLevel;
import de.lanvaren.truckerlee.vehicles.MobileCrane;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.andengine.engine.camera.hud.controls.DigitalOnScreenControl;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;

public class Dairy extends Station{
	
	/**
	 * Static, so it is shared by every Dairy instance; it positions the loading sensor, the back
	 * safety wall and the tetra pack slots.
	 */
	private static Sprite dockSprite;
	private static Sprite trafficLightRed;
	private static Sprite trafficLightGreen;
	
	private Hose hose;
	/**
	 * Created only once, when a frigo trailer first drives past the dock after drawStation has
	 * reset readyToDock.
	 */
	private static Body bodyBackSavety;

	/**
	 * Gates setDock: docking is only accepted after the back safety wall has been created in
	 * onManagedUpdate.
	 */
	private static boolean readyToDock = false;
	private static boolean dock = false;
	/**
	 * Slot index of the next tetra pack, cycling 0 to 5; each slot adds 40 to the x position, so
	 * slot 3 lands at dock x + 40 + 120.
	 */
	private static int loadingCount = 0;
	private final float LOADINGZONE = 1080f;
	
	private MobileCrane crane;
	
	/**
	 * isHoseConnected becomes true when connectToTrailer reports the hose attached; isHoseAtStart
	 * becomes true when disconnectFromTrailer reports it back at its start point.
	 */
	private boolean isHoseConnected = false;
	private boolean isHoseAtStart = true;
	
	/**
	 * Minimum loadingTime between two pumped milk units; onManagedUpdate switches it to 0.04 for
	 * vehicle 230 and back to 0.07 for any other alimentary tank trailer.
	 */
	private float sollLoadingTime = 0.07f;
	
	public static final ResourceManager.StationType stationType = ResourceManager.StationType.DAIRY;

	/**
	 * Configures the inherited Station fields: milk in, milk tetra out, energy needed, and a
	 * construction phase whose materials, required counts, current counts and trailer types are
	 * listed in the same order.
	 */
	public Dairy(int stationId, float posX, float posY) {
		super(stationId, stationType, posX, posY, ResourceManager.getInstance().textureMapDairy, new Vector2(0, 0), new Vector2(240, 0), new Vector2(5500, 0), 4500f);
	
		/* Station is working and needs energy */
		needEnergy = true;
		
		/* Produces a new material */
		producesOutMaterial = true;
		
		/* Definitions of input material */
		numInMaterials = 1;
		// Only index 0 is used; the pumping step compares the trailer's liquid id against
		// inMaterials[0].
		inMaterials[0] = new Milk();
		
		/* Definitions of output material */
		outMaterial = new MilkTetra();
		
		/* No payment */
		paysForProduction = false;
		
		/* The preset name of station */
		station_name = ResourceManager.getInstance().activity.getString(R.string.station_dairy);
		
		/* The station is upgradeAble */
		upgradeAble = true;
		
		mActiv = false;
		
		/* Definitions of tradable trailers */
		neededTrailerTypes = new ResourceManager.TrailerType[]{ResourceManager.TrailerType.ALIMENTARYTANK, ResourceManager.TrailerType.FRIGO};
		
		/* Is a construction process needed */
		constructionNeeded = true;
		
		/* Is construction ready */
		constructionReady = false;
		
		// Required amounts pair by index with constructionMaterialCount (Concrete 1000,
		// Precastconcrete 2800, Steel 3000), and delivered amounts start at zero in
		// constructionMaterialCountIst.
		constructionMaterials = new Material[]{
				new Concrete(),
				new Precastconcrete(),
				new Steel()};
		
		constructionMaterialCount = new int[]{
				1000,
				2800,
				3000};
		
		constructionMaterialCountIst = new int[]{0,0,0};
	
		neededTrailerTypesForConstruction = new ResourceManager.TrailerType[]{
				ResourceManager.TrailerType.KIPPER,
				ResourceManager.TrailerType.CONCRETE,
				ResourceManager.TrailerType.HEAVY};
	}
	
	/**
	 * Builds the crane joystick and mounts it as the HUD child scene; the listener passes the
	 * stick's x and y straight to the crane's velocities, so crane must already exist.
	 */
	private void createJoystick() {
		// AndEngine polls the control every 0.1 seconds and calls the listener with values between
		// -1 and 1 per axis.
		mDigitalOnScreenControl = new DigitalOnScreenControl(ResourceManager.getInstance().joystickPosX, ResourceManager.getInstance().joystickPosY, ResourceManager.getInstance().engine.getCamera(), ResourceManager.getInstance().textureOnScreenControlBase, ResourceManager.getInstance().textureOnScreenControlKnob, 0.1f, ResourceManager.getInstance().engine.getVertexBufferObjectManager(), new BaseOnScreenControl.IOnScreenControlListener() {
			@Override
			public void onControlChange(final BaseOnScreenControl pBaseOnScreenControl, final float pValueX, final float pValueY) {
					crane.setCraneXVelocity(pValueX);
					crane.setCraneYVelocity(pValueY);
			}
		});

		// With diagonals off, at most one axis is non-zero per update, so the crane moves
		// horizontally or vertically but not both at once.
		mDigitalOnScreenControl.setAllowDiagonal(false);
		mDigitalOnScreenControl.getControlBase().setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		mDigitalOnScreenControl.getControlBase().setAlpha(0.5f);
		// Re-centres the knob on the semi-transparent base after the base has been restyled.
		mDigitalOnScreenControl.refreshControlKnobPosition();

		((ZoomCamera) ResourceManager.getInstance().engine.getCamera()).getHUD().setChildScene(mDigitalOnScreenControl);
	}
	
	public static boolean isDock() {
		return dock;
	}
	
	/**
	 * A true request only takes effect when readyToDock is set; a false request, or a true request
	 * before the wall exists, clears dock. For example, setDock(true) while readyToDock is false
	 * leaves dock false and the green light showing. Red shows while docked. The null check covers
	 * the construction state, where the light sprites are never created.
	 */
	public static void setDock(boolean dock) {
		if(readyToDock && dock){
			Dairy.dock = true;
			if(trafficLightGreen != null){
				trafficLightGreen.setVisible(false);
				trafficLightRed.setVisible(true);
			}
		}else{
			Dairy.dock = false;
			if(trafficLightGreen != null){
				trafficLightGreen.setVisible(true);
				trafficLightRed.setVisible(false);
			}
		}
	}
	
	/**
	 * Hands a precast concrete piece to the crane and lifts it; this only works in the
	 * construction state, where crane is created.
	 */
	public void connectPrecastConcrete(Precastconcrete connectedPrecastConcrete){
		crane.connectPrecastConcrete(connectedPrecastConcrete);
		crane.driveUp();
	}
	
	 /**
	  * Resets the produced weight on every call. The construction branch builds the pit, its grid
	  * and a bottom sensor. The built branch lays terrain and ground and creates the hose and the
	  * loading sensor.
	  */
	 @Override
	 public void createStationPhysics() {
		 producedMaterialWeight = 0l;
		 /* Physics for construction process. */
		 if(!constructionReady)	{
			 	/* The hole, where the precastConcrete has to be installed */
				final Sprite sprite = new Sprite(endpoint.x + 480/4, endpoint.y - ResourceManager.getInstance().texturePowerStationHole.getHeight() * 0.5f, ResourceManager.getInstance().texturePowerStationHole,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				sprite.setZIndex(2);
				final Body body = ResourceManager.getInstance().physicsEditorShapeLibraryStation.createBody("powerstationhole", sprite, physicsWorld);
				scene.attachChild(sprite);
				this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(sprite, body, true, true));

	            /* creating and attaching gitter */
	            for(int i = 0; i < 11; i++) {
	            // 480/4 is integer arithmetic giving 120, so the 11 grid circles sit at endpoint.x
	            // + 30, 48, ... up to 210, 18 apart.
	            final Sprite gitterSprite = new Sprite(endpoint.x + 480/4+i*18 - 90, endpoint.y-8, ResourceManager.getInstance().texturePowerStationHoleGitter, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
						gitterSprite.setZIndex(4);
	                    final Body gitterBody = PhysicsFactory.createCircleBody(this.physicsWorld, gitterSprite, BodyDef.BodyType.StaticBody, new FixtureDef());
	                    this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(gitterSprite, gitterBody));
	                    scene.attachChild(gitterSprite);
	                    gitterBody.setUserData("Gitter");
	            }
	            
	            // Re-sorts so the grid at z-index 4 draws above the pit at z-index 2.
	            scene.sortChildren();
	            
	            // This rectangle is never attached to the scene; it exists only to size a static
	            // sensor body 500 below the endpoint, which reports overlaps without blocking
	            // anything.
	            final Rectangle bottomRect = new Rectangle(endpoint.x + 480/4, endpoint.y - 500, 300, 10, ResourceManager.getInstance().engine.getVertexBufferObjectManager());				
				final FixtureDef FIXTURE_DEF1 = PhysicsFactory.createFixtureDef(0, 0, 0);
				FIXTURE_DEF1.isSensor = true;
				final Body bodyBottop = PhysicsFactory.createBoxBody(this.physicsWorld, bottomRect, BodyDef.BodyType.StaticBody, FIXTURE_DEF1);				
				bodyBottop.setUserData("HoleBottum");
	            
			}else{
				 // The two points span 240 units of terrain; the 260-wide ground box centred at
				 // +120 covers from -10 to +250, slightly past both ends.
				 ArrayList<Vector2> mPoints = new ArrayList<Vector2>();
				 mPoints.add(new Vector2(endpoint.x,endpoint.y));
					mPoints.add(new Vector2(endpoint.x+240,endpoint.y));
					/* Draw basis points. */
					GameLevel.getTerrain().drawThroughPoints(mPoints);
					
					final Rectangle groundRect = new Rectangle(endpoint.x+120, endpoint.y-5, 260, 10, ResourceManager.getInstance().engine.getVertexBufferObjectManager());				
					final FixtureDef FIXTURE_DEF1 = PhysicsFactory.createFixtureDef(0, 0, 2);				
					final Body body = PhysicsFactory.createBoxBody(this.physicsWorld, groundRect, BodyDef.BodyType.StaticBody, FIXTURE_DEF1);				
					this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(groundRect, body));
				 
				 // The hose runs between endpoint.x + 910 and + 1040 at endpoint.y + 170, just
				 // left of the 1080 to 1240 window where onManagedUpdate connects it.
				 hose = new Hose(endpoint.y, new Vector2(endpoint.x+910,endpoint.y+170), new Vector2(endpoint.x+1040,endpoint.y+170), 8, 3, scene, physicsWorld, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				 hose.draw();
				 
				 /* Loading trigger */
				 
		        	final FixtureDef BARRIER_FIXTURE_DEF = new FixtureDef();
		        	BARRIER_FIXTURE_DEF.isSensor = true;
		        	// A 10-wide sensor 5 units inside the dock's left edge; it depends on
		        	// dockSprite, which drawStation only creates in the built state.
		        	final Rectangle loadingSensor = new Rectangle(dockSprite.getX()-dockSprite.getWidth()*0.5f+5, dockSprite.getY(), 10, 50, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		        	final Body bodyLoadingSensor = PhysicsFactory.createBoxBody(physicsWorld, loadingSensor, BodyDef.BodyType.StaticBody, BARRIER_FIXTURE_DEF);
		        	bodyLoadingSensor.setUserData("loadingSensor");
		        	
		 } 
	 }
	 
	 /**
	  * Stores the endpoint, scene and physics world for later use and clears the static docking
	  * state, so each drawn station starts undocked with loading slot 0.
	  */
	 @Override
	 public void drawStation(Vector2 endpoint, Scene scene, PhysicsWorld physicsWorld) {
		 this.endpoint = endpoint;
		 this.scene = scene;
		 this.physicsWorld = physicsWorld;
		 
		 /* Loading the resources */
		 ResourceManager.getInstance().loadDairyResources();
		 
		 readyToDock = false;
		 dock = false;
		 loadingCount = 0;
		 
		 /* On construction the station has another graphic */
		 if(!constructionReady)	{

				/* Drawing the mobile crane */
				createdJoystick = false;
				// The crane is placed 1000 right of the endpoint; it exists only in the
				// construction state, and both the joystick and connectPrecastConcrete use it.
				crane = new MobileCrane(endpoint.x + 1000, endpoint.y, 300, 200, 500, endpoint.y+600, endpoint.y+800, scene, physicsWorld, this);
						 
				/* Drawing the not ready for use sprite */
				final Sprite sprite = new Sprite(endpoint.x + 430 - ResourceManager.getInstance().textureLoadingSign.getWidth() * 0.5f, endpoint.y + ResourceManager.getInstance().textureLoadingSign.getHeight() * 0.5f, ResourceManager.getInstance().textureLoadingSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				sprite.setZIndex(7);
				scene.attachChild(sprite);
				
				// Sorting applies the sign's z-index 7 so it draws above lower layers.
				this.scene.sortChildren();
			 
		 } else { /* After construction, draw the station with the "ready-graphic" */
			 
				/* background */
				ITextureRegion halle = ResourceManager.getInstance().textureDairyHalle;
				
				// Resizes the shared hall region to 1920 by 660 before either hall sprite reads
				// its size.
				halle.setTextureWidth(480*4f);
				halle.setTextureHeight(480*1.375f);
				final Sprite sprite2 = new Sprite(endpoint.x + halle.getWidth() * 0.0f, endpoint.y + halle.getHeight() * 0.5f, halle, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				sprite2.setZIndex(3);
				this.scene.attachChild(sprite2);
				
				// With the width set above, the second hall sits at endpoint.x + 960 + 1400 =
				// endpoint.x + 2360.
				final Sprite sprite3 = new Sprite(endpoint.x + halle.getWidth() * 0.5f + 350*4, endpoint.y + halle.getHeight() * 0.5f, halle, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				sprite3.setZIndex(3);
				this.scene.attachChild(sprite3);

				/* Tanks */
				final Sprite tank1 = new Sprite(endpoint.x + 200 - 515, endpoint.y + ResourceManager.getInstance().textureDairyTank.getHeight() * 0.5f, ResourceManager.getInstance().textureDairyTank, ResourceManager.getInstance().activity.getVertexBufferObjectManager());
				tank1.setZIndex(3);
				this.scene.attachChild(tank1);
				
				final Sprite tank2 = new Sprite(endpoint.x + 200, endpoint.y + ResourceManager.getInstance().textureDairyTank.getHeight() * 0.5f, ResourceManager.getInstance().textureDairyTank, ResourceManager.getInstance().activity.getVertexBufferObjectManager());
				tank2.setZIndex(3);
				this.scene.attachChild(tank2);
				
				final Sprite tank3 = new Sprite(endpoint.x + 200 + 515, endpoint.y + ResourceManager.getInstance().textureDairyTank.getHeight() * 0.5f, ResourceManager.getInstance().textureDairyTank, ResourceManager.getInstance().activity.getVertexBufferObjectManager());
				tank3.setZIndex(3);
				this.scene.attachChild(tank3);
							
				final Sprite tank4 = new Sprite(endpoint.x + 200 + 515 + 515, endpoint.y + ResourceManager.getInstance().textureDairyTank.getHeight() * 0.5f, ResourceManager.getInstance().textureDairyTank, ResourceManager.getInstance().activity.getVertexBufferObjectManager());
				tank4.setZIndex(3);
				this.scene.attachChild(tank4);
				
				/* dock */
				dockSprite = new Sprite(sprite3.getX() + 1000, endpoint.y + ResourceManager.getInstance().textureFishFactoryDock.getHeight() * 0.5f, ResourceManager.getInstance().textureFishFactoryDock, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				dockSprite.setZIndex(3);
				scene.attachChild(dockSprite);
				
				/* Traffic light */
				trafficLightGreen = new Sprite(dockSprite.getX() -25, endpoint.y + ResourceManager.getInstance().textureFishFactoryDock.getHeight() -25, ResourceManager.getInstance().textureFishFactoryTrafficLightGreen, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				trafficLightGreen.setZIndex(8);
				scene.attachChild(trafficLightGreen);
				trafficLightRed = new Sprite(dockSprite.getX() -25, endpoint.y + ResourceManager.getInstance().textureFishFactoryDock.getHeight() -25, ResourceManager.getInstance().textureFishFactoryTrafficLightRed, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				trafficLightRed.setZIndex(8);
				trafficLightRed.setVisible(false);
				scene.attachChild(trafficLightRed);	
		}
	 }

	 /**
	  * First runs the base update, then handles hose pumping and dock loading when built, or crane
	  * control while under construction.
	  */
	 @Override
	 public void onManagedUpdate(final float secondsElapsed, float midX, float midY, float maxWeight, Sprite vehicleBodySprite, float rotation) {
		 super.onManagedUpdate(secondsElapsed, midX, midY, maxWeight, vehicleBodySprite, rotation);

		 if(constructionReady){
			 
			 /* Connect or disconnect the hose of the alimentary tank trailer */
			 if(endpoint != null && GameManager.getInstance().getTrailer().getTrailerType()==ResourceManager.TrailerType.ALIMENTARYTANK){
				 // Vehicle 230 is treated as if its midpoint were 380 further left and pumps on
				 // the faster 0.04 interval.
				 if(GameManager.getInstance().getTrailer().getVehicleID() == 230){
					 midX-=380;
					sollLoadingTime = 0.04f;
				 } else {
					sollLoadingTime = 0.07f;
				 }
					 // A tilt beyond ±0.5 or a closed flap sends the hose back toward endpoint.x +
					 // 1040 and stops the pump, step by step across frames, until
					 // disconnectFromTrailer reports it home.
					 if(rotation>0.5f || rotation<-0.5f || !GameManager.getInstance().getTrailer().isKlappeOpen()){ 
						 if(!isHoseAtStart){
							 isHoseAtStart = hose.disconnectFromTrailer(endpoint.x+1080 - 40 , endpoint.y+170, secondsElapsed);
							 hose.setPumpOn(false);
						 }
						 isHoseConnected = false;
					 }
				 
				 // The connection window is strictly between endpoint.x + 1080 and + 1240; for
				 // example, midX = endpoint.x + 1100 with the trailer level, the flap open and
				 // energy on qualifies.
				 if((endpoint.x+1080 < midX && endpoint.x+1080+160 > midX && GameManager.getInstance().isEnergyOn())&& rotation<0.5f && rotation>-0.5f&& GameManager.getInstance().getTrailer().isKlappeOpen()){
					 
					 if(!isHoseConnected && GameManager.getInstance().isEnergyOn()){
						 isHoseConnected = hose.connectToTrailer(GameManager.getInstance().getTrailer(), secondsElapsed);	 
						 isHoseAtStart = false;
					 }
					 // Loading starts only after the hose reports connected, and registers this
					 // station as the active one.
					 if(!startedLoading && isHoseConnected){
						 startedLoading = true;
						 GameManager.getInstance().setActuallyStation(this);
						 hose.setPumpOn(true);
					 }
				 } else {
					 // Leaving the window, or losing energy, tilt or the open flap, stops loading
					 // and the pump each frame.
					 startedLoading = false;
					 hose.setPumpOn(false);
				 }
			    /* Pumping the liquid from the trailer into the station */
				 if(startedLoading && GameManager.getInstance().isEnergyOn() & !loadingStopped && loadingTime > sollLoadingTime && GameManager.getInstance().getTrailer().getLiquidLoadingMaterialId() == inMaterials[0].getId() && GameManager.getInstance().getTrailer().getLiquidLoadingCount() > 0){
					countInMaterials[0] += inMaterials[0].getWeight();
					GameManager.getInstance().getTrailer().subLiquidLoading(inMaterials[0].getWeight(),inMaterials[0].getWeightFactor());
					GameLevel.getInstance().liquidHitsHole(inMaterials[0]);
					loadingTime = 0;
				 }	 			 
			 }
			 if(endpoint != null && GameManager.getInstance().getTrailer().getTrailerType()==ResourceManager.TrailerType.FRIGO){
				 // Triggers once per drawStation: when the trailer passes 20 beyond the dock's
				 // right edge, the dock is raised to z-index 7, a static wall is placed at its
				 // left edge and readyToDock is set.
				 if(dockSprite.getX()+dockSprite.getWidth()+20 < midX & !readyToDock){
					 dockSprite.setZIndex(7);
					 scene.sortChildren();
					 final Rectangle saveyRect = new Rectangle(dockSprite.getX()-dockSprite.getWidth()*0.5f,dockSprite.getY(), 10, 300, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
					 bodyBackSavety = PhysicsFactory.createBoxBody(physicsWorld, saveyRect, BodyDef.BodyType.StaticBody, new FixtureDef());
					 bodyBackSavety.setUserData("FishFactoryDock");
					 this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(saveyRect, bodyBackSavety, true, true));
					 readyToDock = true;
				 }
				 if(isDock()){
					 if(!startedLoading ){
						 // Starting at 0.7 means the production check below passes as soon as
						 // loadingTime grows past 0.7.
						 loadingTime = 0.7f;
						 startedLoading = true;
						 // Snapshots the materials already on the vehicle when docking begins.
						 loadedList = getLoadedMaterials(vehicleBodySprite);
						 GameManager.getInstance().setActuallyStation(this);
					 }
				 }else{
					 startedLoading = false;
				 }

				 if(startedLoading && GameManager.getInstance().isEnergyOn() & !loadingStopped && loadingTime > 0.7f	){ 
					 boolean ende = false;
					 // Each tetra counts as 100 times its unit weight. For example, with maxWeight
					 // 1000, unit weight 1, 950 already produced and no old loading, 950 + 0 + 100
					 // = 1050 > 1000, so loading ends and the trailer is undocked.
					 if(
							 producedMaterialWeight + generatedOldLoadingWeight + outMaterial.getWeight()*100 > maxWeight ||
							 GameManager.getInstance().getLoadingWeight() + outMaterial.getWeight()*100 > maxWeight){
						 startedLoading = false;
						 setDock(false);
						 ende = true;
					 }
					// The stock must be at least one unit's weight. If it is exactly one unit, a
					// tetra is still produced.
					if( startedLoading && !ende & GameManager.getInstance().isEnergyOn() && loadingTime > 0.7f && countOutMaterials>=outMaterial.getWeight()){
						 addMilkTetra(dockSprite.getX()+40+loadingCount*40, dockSprite.getY()+50, 0);
						 loadingCount++;
						 // Wraps the slot back to 0 after six packs, so later packs are placed
						 // over the first slots again.
						 if(loadingCount == 6)loadingCount = 0;
						 countOutMaterials-=outMaterial.getWeight();
						 producedMaterialWeight+=outMaterial.getWeight()*100;
						 loadingTime = 0;
					 }
					 // Zeroed even when nothing was produced, so the next attempt waits for
					 // loadingTime to pass 0.7 again.
					 loadingTime = 0;
				 }
			 }
		 }
		 else{
			 /* Controlling the crane; the joystick is created once the vehicle has passed the station start */
			 
			 boolean creationOk = false;

			 // The joystick appears only once the vehicle sprite has moved past the station's
			 // start x.
			 if(vehicleBodySprite.getX()> endpoint.x)creationOk = true;
			 
			 if(!createdJoystick & creationOk){
				createJoystick();
				createdJoystick = true;
			 }
			 
			 // The crane keeps updating every frame, before and after the joystick exists.
			 crane.onManagedUpdate(secondsElapsed);			 
		 }
	 }

	/**
	 * Releases the resources that drawStation loaded through loadDairyResources.
	 */
	@Override
	public void unloadStationResources() {
		/* Unloading the resources*/
		ResourceManager.getInstance().unloadDairyResources();
	}
}
