/*
 * Runs a solar park station that produces no output and matters only while it is being built.
 * Until constructionReady is set, drawStation lays out hall sprites and a MobileCrane.
 * onManagedUpdate then does three things: it hands the crane to an on-screen joystick once a truck
 * with trailer 217 or 204 passes the endpoint, it opens the ramp for trailer 216, and while docked
 * it drops generated loadings one by one into the hole. connectPipeline and connectPrecastConcrete
 * let outside code pass deliveries to the crane, which therefore has to exist first.
 */
package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.ResourceManager.StationType;
import de.lanvaren.truckerlee.managers.ResourceManager.TrailerType;
import de.lanvaren.truckerlee.materials.Energy;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Pipeline;
import de.lanvaren.truckerlee.materials.Precastconcrete;
import de.lanvaren.truckerlee.materials.SolarPanel;
import de.lanvaren.truckerlee.scenes.GameLevel;
import de.lanvaren.truckerlee.vehicles.MobileCrane;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.andengine.engine.camera.hud.controls.DigitalOnScreenControl;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class SolarPark extends Station {
	
	private final static float RAMPPOSITIONX = 2110f; // relative-ramp position in the endpoint
	
	private final static StationType stationType = StationType.SOLARPARK;
	
	/**
	 * Created only by drawStation when construction is not ready. The joystick listener, the
	 * connect methods and onManagedUpdate all use it.
	 */
	private MobileCrane crane;
	
	public SolarPark(int startX, float posX, float posY) {
		// With numInMaterials 0 and producesOutMaterial false, the Energy outMaterial is never
		// produced here. The station also cannot be upgraded.
		super(startX, stationType, posX, posY, ResourceManager.getInstance().textureMapSolarPark, new Vector2(0,0), new Vector2(0,0), new Vector2(4500,0), 3000);
	
		this.numInMaterials = 0;
		this.producesOutMaterial = false;
		this.outMaterial = new Energy();		
		station_name = ResourceManager.getInstance().activity.getString(R.string.station_solarpark);
		this.upgradeAble = false;
		
		this.neededTrailerTypes = new TrailerType[1];		
		this.neededTrailerTypes[0] = TrailerType.KIPPER;		
		this.mActiv = false;
		this.constructionNeeded = true;
		this.constructionReady = false;
		
		constructionMaterials = new Material[3];
		constructionMaterialCount = new int[3];
		constructionMaterialCountIst = new int[3];	
		
		this.constructionMaterials[0] = new Precastconcrete();
		this.constructionMaterialCount[0] = 1050;	
		this.constructionMaterials[1] = new Pipeline();
		this.constructionMaterialCount[1] = 900;	
		this.constructionMaterials[2] = new SolarPanel();
		this.constructionMaterialCount[2] = 5000;

		this.neededTrailerTypesForConstruction = new TrailerType[3];
		this.neededTrailerTypesForConstruction[0] = TrailerType.HEAVY;
		this.neededTrailerTypesForConstruction[1] = TrailerType.HEAVY2;
		this.neededTrailerTypesForConstruction[2] = TrailerType.TAUTLINER;
							
	}
	
	/**
	 * Builds a digital joystick at the configured HUD position and forwards its x and y values
	 * directly to the crane's velocities.
	 */
	private void createJoystick() {
		mDigitalOnScreenControl = new DigitalOnScreenControl(ResourceManager.getInstance().joystickPosX , ResourceManager.getInstance().joystickPosY, ResourceManager.getInstance().engine.getCamera(), 
				ResourceManager.getInstance().textureOnScreenControlBase, ResourceManager.getInstance().textureOnScreenControlKnob, 0.1f, ResourceManager.getInstance().engine.getVertexBufferObjectManager(), new BaseOnScreenControl.IOnScreenControlListener() {
    		@Override
    		public void onControlChange(final BaseOnScreenControl pBaseOnScreenControl, final float pValueX, final float pValueY) {
    			//hier kommen die Steuerbefehle ans Fahrzeug
    			crane.setCraneXVelocity(pValueX);
    			crane.setCraneYVelocity(pValueY);
    		}
    	});
    	// With diagonals disabled, the digital control reports movement along one axis at a time.
    	mDigitalOnScreenControl.setAllowDiagonal(false);
    	mDigitalOnScreenControl.getControlBase().setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    	mDigitalOnScreenControl.getControlBase().setAlpha(0.5f);
    	mDigitalOnScreenControl.refreshControlKnobPosition();
    	
    	((ZoomCamera)ResourceManager.getInstance().engine.getCamera()).getHUD().setChildScene(mDigitalOnScreenControl);		
	}

	/**
	 * Attaches the pipeline to the crane, then has it drive up. Calling this before drawStation
	 * has created the crane would dereference a null field.
	 */
	public void connectPipeline(Pipeline pipeline) {
		crane.connectPipeline(pipeline);
		crane.driveUp();
	}
	
	public void connectPrecastConcrete(Precastconcrete precastconcrete) {
		crane.connectPrecastConcrete(precastconcrete);
		crane.driveUp();
	}
	
	@Override
	public void createStationPhysics() {
		// The ramp exists only during construction. Once built, this station creates no physics of
		// its own.
		if (!constructionReady) 
			createLoadingRamp(endpoint.x+RAMPPOSITIONX , endpoint.y + 0, true);
	}
	
	@Override
	public void drawStation(Vector2 endpoint, Scene scene, PhysicsWorld physicsWorld) {

		this.endpoint = endpoint; this.scene = scene; this.physicsWorld = physicsWorld;
		
		// Resetting createdJoystick lets a redrawn station offer the joystick again.
		createdJoystick = false;
		Station.readyToDock = false;
		Station.dock = false;
		
		// The Goldmine texture set is used here, and unloadStationResources releases the same set.
		ResourceManager.getInstance().loadGoldmineResources();
		// The sign is shifted left by half its width relative to the endpoint and raised by half
		// its height.
		final Sprite blinkenderSpriteRechts = new Sprite(endpoint.x - ResourceManager.getInstance().textureLoadingSign.getWidth()* 0.5f, endpoint.y + ResourceManager.getInstance().textureLoadingSign.getHeight() * 0.5f, ResourceManager.getInstance().textureLoadingSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());				
		blinkenderSpriteRechts.setZIndex(7);				
		this.scene.attachChild(blinkenderSpriteRechts);		
		
		if (!constructionReady) {
			this.createdJoystick = false;
			for(int index = 0; index < 10; index++) {
				// Each hall is placed three pixels closer than its width, so neighbouring halls
				// overlap. For example, with a width of 200 they start at endpoint.x + 240, 437,
				// 634 and so on.
				final Sprite newSprite = new Sprite(this.endpoint.x + 240 + (index * ResourceManager.getInstance().textureGoldmineHalle1.getWidth() - index*3), this.endpoint.y + ResourceManager.getInstance().textureGoldmineHalle1.getHeight() * 0.5f, ResourceManager.getInstance().textureGoldmineHalle1, 
						   ResourceManager.getInstance().engine.getVertexBufferObjectManager());					
				this.scene.attachChild(newSprite);
			}
		
			// The crane starts 50 units right of the endpoint and takes this scene, physics world
			// and station.
			crane = new MobileCrane(endpoint.x+50, endpoint.y, 300, 200, 500 , endpoint.y + 600, endpoint.y + 800, this.scene, this.physicsWorld, this);
		}
	}

	@Override
	public void onManagedUpdate(float pSecondsElapsed, float truckX, float tankeninhalt, float truck_max_gewicht, Sprite ziehertruck, float strecke) {
		super.onManagedUpdate(pSecondsElapsed, truckX, tankeninhalt, truck_max_gewicht, ziehertruck, strecke);
		
		if (!constructionReady) {
			// The nested if forms the body of this unbraced if. The createdJoystick flag ensures
			// one joystick per draw.
			if (ziehertruck.getX() > this.endpoint.x & !this.createdJoystick)
				if ((GameManager.getInstance().getTrailer().getVehicleID() == 217) || (GameManager.getInstance().getTrailer().getVehicleID() == 204)) {
					createJoystick();
					createdJoystick = true;					
				}
			
			crane.onManagedUpdate(pSecondsElapsed);
			// The ramp opens past endpoint.x + 2110 + 148 = endpoint.x + 2258, and only with
			// trailer 216.
			if ((endpoint.x+RAMPPOSITIONX+148 < truckX) & !readyToDock) {
				if ((GameManager.getInstance().getTrailer().getVehicleID() == 216)) {
					setLoadingRampReadyToDock();
				}
			}
			
			if (Station.isDock()) {
				if (!Station.startedLoading) {
					Station.startedLoading = true;
					// A start value of 1 is already above the 0.7 threshold, so the first drop
					// after docking does not have to wait for the timer to climb.
					loadingTime = 1f;
					Station.loadedList = getLoadedMaterials(ziehertruck); // get all loaded material
					GameManager.getInstance().setActuallyStation(this); //tell the GameManager in which station we are
				}
			} else Station.startedLoading = false;
			
			if (Station.startedLoading && (GameManager.getInstance().isEnergyOn()) & !loadingStopped) {
				if (loadingTime > 0.7f) {
					// An empty loaded-material snapshot ends loading and undocks. The drop below
					// still runs on this tick.
					if (Station.loadedList.size() < 1) {
						Station.startedLoading = false;				
						Station.setDock(false);
					}
					
					// Loadings are taken from the end of the list. With three queued, index 2 goes
					// first, then 1, then 0. Once the list is empty, index is -1 and nothing is
					// dropped.
					int index = Station.generatedLoadings.size()-1;
					if (index > -1) {
						Body fallingBody = Station.generatedLoadings.get(index).getBody();
						fallingBody.setTransform(fallingBody.getPosition().x, fallingBody.getPosition().y - 150, 0); // move the body down so it drops into the hole
						// The lowered body is reported as having hit the hole, then removed from
						// the list so it is not dropped again.
						GameLevel.getInstance().materialHitsHole(fallingBody, true);
						Station.generatedLoadings.remove(index); 
					}
					// Resetting the timer spaces the drops apart: each one needs loadingTime to
					// pass 0.7 again.
					loadingTime = 0f;
				}
			}	
		}		
	}
	
	@Override
	public void unloadStationResources() {
		// Matches the loadGoldmineResources call in drawStation.
		ResourceManager.getInstance().unloadGoldmineResources();
	}

}
