/*
 * Builds the station that turns delivered containers, steel and glass into dynamite and loads the
 * dynamite onto a tipper trailer. The constructor fixes the station's inputs, output, pay and
 * accepted trailers. drawStation stores the endpoint, scene and physics world and places the
 * building, sign and a fresh ContainerCrane. createStationPhysics builds the hole, grate, bottom
 * sensor and loading zone relative to that endpoint, so it depends on drawStation having run
 * first. Each frame onManagedUpdate creates the crane joystick once, decides whether loading may
 * run, drops dynamite at intervals and then forwards the tick to the crane.
 */
package de.lanvaren.truckerlee.stations;

import static org.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import android.opengl.GLES20;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.TipManager;
import de.lanvaren.truckerlee.materials.Container;
import de.lanvaren.truckerlee.materials.Dynamit;
import de.lanvaren.truckerlee.materials.Glass;
import de.lanvaren.truckerlee.materials.Steel;
import de.lanvaren.truckerlee.vehicles.ContainerCrane;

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

/*
 * draw/create the chemical station on the map and defines all physics for this station, also define all production specific variables and functions
 */

public class ChemicalStation extends Station {


	private static final ResourceManager.StationType stationType = ResourceManager.StationType.CHEMICALSTATION;
	private ContainerCrane crane;
	/**
	 * Horizontal offset of the loading point from the endpoint; both the loading-zone sprite and
	 * the truck-in-range test use it, so changing it moves both together.
	 */
	private final float LOADINGZONE  = 1200;
	/**
	 * Cap in the same units as producedMaterialWeight and the game's loading weight, which grow by
	 * material weight times 100 per drop.
	 */
	private final int MAXDYNAMITLOADING = 10000;
	/**
	 * Ensures the joystick is built once per drawStation; drawStation clears it for each new
	 * crane.
	 */
	private boolean createdJoystick = false;
	private int dynamitLoadingCount = 0;


	public ChemicalStation(int pID, float pX, float pY) {
		super(pID, stationType, pX, pY, ResourceManager.getInstance().textureMapChemicalStation, new Vector2(-300,0), new Vector2(-60,0), new Vector2(4800,0),3300);
		// Only the first three inMaterials slots are filled, matching numInMaterials.
		this.numInMaterials = 3;
		this.inMaterials[0] = new Container();
		this.inMaterials[1] = new Steel();
		this.inMaterials[2] = new Glass();
		this.outMaterial = new Dynamit();
		this.station_name = ResourceManager.getInstance().activity.getString(R.string.station_chemiestation);
		this.moneyForProduction = 200;
		this.produtionFactorInMaterial = 5;
		// Both trailer types are accepted, but the dynamite loading check in onManagedUpdate
		// admits only KIPPER.
		ResourceManager.TrailerType[] trailerTypes = {ResourceManager.TrailerType.KIPPER, ResourceManager.TrailerType.CONTAINER};
		this.neededTrailerTypes = trailerTypes;
		this.upgradeAble = true;
	}

	/*
     * Create Joystick 
     */
    private void createJoystick(){		
		// The callback writes stick values straight into the crane, so crane must already exist;
		// this method is only reached from onManagedUpdate after drawStation has created it.
		mDigitalOnScreenControl = new DigitalOnScreenControl(ResourceManager.getInstance().joystickPosX , ResourceManager.getInstance().joystickPosY, ResourceManager.getInstance().engine.getCamera(), ResourceManager.getInstance().textureOnScreenControlBase, ResourceManager.getInstance().textureOnScreenControlKnob, 0.1f, ResourceManager.getInstance().engine.getVertexBufferObjectManager(), new BaseOnScreenControl.IOnScreenControlListener() {
			
			@Override
			public void onControlChange(BaseOnScreenControl pBaseOnScreenControl,	float pValueX, float pValueY) {
				crane.setCraneXVelocity(pValueX);
				crane.setCraneYVelocity(pValueY);							
			}
		} );
		// With diagonals off, each input moves the crane along one axis at a time.
		mDigitalOnScreenControl.setAllowDiagonal(false);
		// Alpha blending is needed for the 0.5 alpha below to make the base half transparent.
		mDigitalOnScreenControl.getControlBase().setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		mDigitalOnScreenControl.getControlBase().setAlpha(0.5f);
		mDigitalOnScreenControl.refreshControlKnobPosition();

		((ZoomCamera) ResourceManager.getInstance().engine.getCamera()).getHUD().setChildScene(mDigitalOnScreenControl);
    }
    
    /**
     * Hands the container to the crane, starts lifting it, and marks this station as the game's
     * current one.
     */
    public void connectContainer(Container container){
    	crane.connectContainer(container);
    	crane.driveUp();
    	GameManager.getInstance().setActuallyStation(this);
    }

	@Override
	public void createStationPhysics() {
		// Restarts the produced weight so the fullness check in onManagedUpdate begins from zero
		// for each build.
		this.producedMaterialWeight = 0;

		Sprite powerStationHole = new Sprite(endpoint.x-180, endpoint.y-ResourceManager.getInstance().texturePowerStationHole.getHeight()*0.5f, ResourceManager.getInstance().texturePowerStationHole, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        powerStationHole.setZIndex(2);
    	// The body shape comes from the shape library entry "powerstationhole" and follows the
    	// sprite's placement.
    	Body body = ResourceManager.getInstance().physicsEditorShapeLibraryStation.createBody("powerstationhole", powerStationHole, this.physicsWorld);
    	
        this.scene.attachChild(powerStationHole);	
        
        this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(powerStationHole, body, true, true));	
        
        Body bodyholes = null;
        // Eleven small static circles spaced 18 px apart: i = 0 sits at endpoint.x - 270 and i =
        // 10 at endpoint.x - 90.
        for(int i = 0; i < 11; i++){
        	Sprite holeGitter = new Sprite(endpoint.x-180+18*i-90, endpoint.y-8, ResourceManager.getInstance().texturePowerStationHoleGitter, ResourceManager.getInstance().engine.getVertexBufferObjectManager());        
        	holeGitter.setZIndex(4);
        	bodyholes = PhysicsFactory.createCircleBody(this.physicsWorld, holeGitter, BodyDef.BodyType.StaticBody, new FixtureDef());
        	this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(holeGitter, bodyholes));
        	this.scene.attachChild(holeGitter);
        	// Tags each grate body so contact handling can tell it apart from other bodies.
        	bodyholes.setUserData("Gitter");
        }
        // Applies the z-indexes set above, drawing the grate (4) over the hole (2).
        this.scene.sortChildren();
        
        // A 230 by 10 box 500 px below the endpoint, at the hole's x.
        Rectangle holeBottum = new Rectangle(	endpoint.x - 180 , endpoint.y - 500 , 230, 10, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        final FixtureDef holeBottumFix = PhysicsFactory.createFixtureDef(0, 0, 0);
		// As a sensor it reports contacts without stopping falling bodies.
		holeBottumFix.isSensor = true;        
        Body bodyHoleBottum = PhysicsFactory.createBoxBody(physicsWorld, holeBottum, BodyDef.BodyType.StaticBody, holeBottumFix);
        bodyHoleBottum.setUserData("HoleBottum");
		scene.attachChild(holeBottum);			
        /*
         * add Loading Zone
         */
		Sprite rectangle = new Sprite(endpoint.x+LOADINGZONE , endpoint.y + ResourceManager.getInstance().textureGlassFactoryLoading.getHeight()*0.5f, ResourceManager.getInstance().textureGlassFactoryLoading, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		rectangle.setZIndex(6);
    	Body bodyRectangle = ResourceManager.getInstance().physicsEditorShapeLibraryStation.createBody("glassfactoryloading", rectangle, physicsWorld);
        scene.attachChild(rectangle);
        // Moves the body to the sprite's position, 83 px lower, converting pixels to meters and
        // clearing rotation.
        bodyRectangle.setTransform(rectangle.getX()/PIXEL_TO_METER_RATIO_DEFAULT, (rectangle.getY()-83)/PIXEL_TO_METER_RATIO_DEFAULT, 0);
        /*
         * add loading sensor and join to loading zone box
         */
        final FixtureDef sensorFixtureDef = new FixtureDef();
        sensorFixtureDef.isSensor = true;
        // This rectangle only sizes and places the sensor body, a 100 by 20 box 20 px below the
        // loading-zone sprite's y; it is not attached to the scene.
        Rectangle sensorRectangle = new Rectangle(rectangle.getX(),rectangle.getY()-20 , 100, 20 , ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        Body bodySensor = PhysicsFactory.createBoxBody(physicsWorld, sensorRectangle, BodyDef.BodyType.StaticBody, sensorFixtureDef);	    		 
        bodySensor.setUserData("loadingSensor");
	}

	public void disconnectContainer(){
		crane.disconnectContainer();
	}

	@Override
	public void drawStation(Vector2 endpoint, Scene scene,
			PhysicsWorld physicsWorld) {
		// Stored for createStationPhysics and onManagedUpdate, which read them later.
		this.endpoint = endpoint;
		this.scene = scene;
		this.physicsWorld = physicsWorld;
		this.dynamitLoadingCount = 0;

		ITextureRegion textureChemicalStation = ResourceManager.getInstance().textureChemicalStation;

		// Building sprite 500 px right of the endpoint, lifted by half its height so it stands on
		// the ground line.
		Sprite chemicalStation = new Sprite(endpoint.x+500, endpoint.y + ResourceManager.getInstance().textureChemicalStation.getHeight()*0.5f+0, textureChemicalStation, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		scene.attachChild(chemicalStation);

    	Sprite loading = new Sprite(endpoint.x - ResourceManager.getInstance().textureLoadingSign.getWidth()*0.5f-300, endpoint.y+ ResourceManager.getInstance().textureLoadingSign.getHeight()*0.5f, ResourceManager.getInstance().textureLoadingSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
    	loading.setZIndex(7);
		scene.attachChild(loading);
	    	
	    	// A new crane is created on every draw, replacing any earlier one.
	    	crane = new ContainerCrane(endpoint.x+2100, endpoint.y, 1000, -100, 100 , endpoint.y + ResourceManager.getInstance().textureContainerCrane.getHeight() - 150, endpoint.y + ResourceManager.getInstance().textureContainerCrane.getHeight() + 230, scene, physicsWorld, this, false);
	    	// Cleared so a joystick is built again for the new crane.
	    	createdJoystick = false;
	    	unloading = true;
	}


	public ContainerCrane getCrane(){
		return crane;
	}

	public void onManagedUpdate(float pSecondsElapsed, float leftSlide, float rightSlide, float containerGroundHeight, Sprite groundLevelSprite, float truckSpeedPixPerSecond){	
		// Once the truck's left edge passes the station end, the crane's hydraulic sound is
		// stopped.
		if (leftSlide > endpoint.x+endOfStationX ){
			crane.stopHydraulicSound();
		}
		super.onManagedUpdate(pSecondsElapsed, leftSlide, rightSlide, containerGroundHeight, groundLevelSprite, truckSpeedPixPerSecond);
		// The joystick appears the first frame the ground sprite lies right of the endpoint.
		if ((groundLevelSprite.getX() > endpoint.x) & ( ! createdJoystick )) {
			createJoystick();
			createdJoystick = true;
		}

		fullLoading = false;
		// Full if the next drop would overflow the container or exceed the cap; for example, with
		// containerGroundHeight 20000, 19500 already produced and a material weight of 10, 19500 +
		// 1000 > 20000 sets full.
		if ( (producedMaterialWeight + generatedOldLoadingWeight + outMaterial.getWeight() * 100 > containerGroundHeight)   ||
				(GameManager.getInstance().getLoadingWeight() + outMaterial.getWeight() * 100 > containerGroundHeight) ||
				(GameManager.getInstance().getLoadingWeight() + outMaterial.getWeight() * 100 > MAXDYNAMITLOADING) ||
				(producedMaterialWeight >= MAXDYNAMITLOADING)){
			fullLoading = true;
			startedLoading = false;
		}

		// Loading starts only while the loading point lies strictly between the truck's left and
		// right edges, energy is on, a tipper is attached, it is not full and speed is between
		// -0.1 and 2.
		if (endpoint != null && endpoint.x + LOADINGZONE < rightSlide && endpoint.x + LOADINGZONE  > leftSlide && GameManager.getInstance().isEnergyOn() 
				&& (GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.KIPPER) && (fullLoading == false))
				&& truckSpeedPixPerSecond < 2f & truckSpeedPixPerSecond > -0.1f ){
			// Tip 12 is shown once, when the truck's left edge is past half the loading offset,
			// and the drop timer restarts then.
			if (!showedTip && leftSlide > endpoint.x + LOADINGZONE / 2) 
			{
				TipManager.getInstance().showTip(12);
				showedTip = true;
				loadingTime = 0f;
			}
			// The current station is set only on the transition into loading, not every frame.
			if (startedLoading == false){
				startedLoading = true;
				GameManager.getInstance().setActuallyStation(this);									
			}
		}	else
		{
			startedLoading = false;
		}	

		if (startedLoading & (loadingSensorTouch == false) && GameManager.getInstance().isEnergyOn() == true  & (loadingStopped == false) ){
			// A drop needs at least 1.3 s since the last one and enough stock in countOutMaterials
			// for one unit.
			if (loadingTime > 1.3f && countOutMaterials >= outMaterial.getWeight()){
				addDynamit(endpoint.x + LOADINGZONE, endpoint.y + 320 , 0);
				// Each drop adds weight times 100, the same step used by the fullness check.
				producedMaterialWeight += (long)(outMaterial.getWeight() * 100);
				countOutMaterials = countOutMaterials - outMaterial.getWeight();
				loadingTime = 0f;
			}
		}

		// When the crane finishes lifting while the attached vehicle has ID 224, the carried
		// container is removed and the flag cleared so this runs once.
		if ( crane.getFinishDrivingUp() == true  && (GameManager.getInstance().getTrailer().getVehicleID() == 224)){
			crane.deleteConnectedContainer();
			crane.setFinishDrivingUp(false);
		}
		// The crane is ticked last, after this frame's loading state is settled.
		crane.onManagedUpdate(pSecondsElapsed);		
	}	






}
