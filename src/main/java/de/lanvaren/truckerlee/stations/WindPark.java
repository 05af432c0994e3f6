/*
 * Builds the wind park delivery station, where a trailer brings wings and generators and a
 * player-steered mobile crane lifts them. The constructor fixes the station data. drawStation
 * places the crane, two tower sprites with animated rotor blades and a loading sign. Each
 * onManagedUpdate passes the frame to the crane and adds the crane joystick once the trailer
 * passes the endpoint. connectGenerator and connectWing hand a delivered part to the crane, and
 * the joystick listener writes its X and Y values straight into the crane velocities. drawStation
 * must run before onManagedUpdate or the connect methods, because those use the crane and endpoint
 * it sets.
 */
package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.math.Vector2;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.ResourceManager.StationType;
import de.lanvaren.truckerlee.managers.ResourceManager.TrailerType;
import de.lanvaren.truckerlee.materials.Nothing;
import de.lanvaren.truckerlee.materials.WindGenerator;
import de.lanvaren.truckerlee.materials.Wing;
import de.lanvaren.truckerlee.vehicles.MobileCrane;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.andengine.engine.camera.hud.controls.BaseOnScreenControl.IOnScreenControlListener;
import org.andengine.engine.camera.hud.controls.DigitalOnScreenControl;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsWorld;

import javax.microedition.khronos.opengles.GL10;

public class WindPark extends Station {

	// ===========================================================
	// Constants
	// ===========================================================
	
	// ===========================================================
	// Fields
	// ===========================================================

	// Stationsdaten
	private static final StationType stationType = StationType.WINDPARK;

	// WindparkObjekte
	private MobileCrane crane;

	// Sonstiges
	public boolean unloading = false;

	// ===========================================================
	// Constructors
	// ===========================================================
	
	public WindPark(int pPriceMultiplier, float pPositionX, float pPositionY) {
		super(pPriceMultiplier, stationType, pPositionX, pPositionY, ResourceManager.getInstance().textureMapWindPark, new Vector2(1200, 0), new Vector2(1200, 0), new Vector2(4500, 0), 3000);

		this.mActiv = false;

		// Two input materials fill slots 0 and 1 of inMaterials, and numInMaterials matches the
		// count of filled slots.
		this.numInMaterials = 2;
		this.inMaterials[0] = new Wing();
		this.inMaterials[1] = new WindGenerator();

		// OutMaterial
		this.outMaterial = new Nothing();
		// The station takes in materials and produces nothing: outMaterial is Nothing and
		// producesOutMaterial is false.
		this.producesOutMaterial = false;

		// StationName
		this.station_name = ResourceManager.getInstance().activity.getString(R.string.station_windpark);
		
		// Delivery is rewarded through the production payment flag, with an amount of 150.
		this.paysForProduction = true;
		this.moneyForProduction = 150;
		
		// Only HEAVY2 trailers are listed, and upgradeAble is false, so the station keeps this
		// setup.
		this.neededTrailerTypes = new TrailerType[]{TrailerType.HEAVY2};
		
		this.upgradeAble = false;
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	/**
	 * Setzt die HalleMittWeitererKramDran in die Szene
	 */
	@Override
	public void drawStation(Vector2 pEndpoint, Scene pScene, PhysicsWorld pPhysicsWorld) {
		// These are stored for later frames: endpoint gates the joystick, and the scene and
		// physics world are handed to the crane.
		this.endpoint = pEndpoint;
		this.scene = pScene;
		this.physicsWorld = pPhysicsWorld;
		
		// The textures drawn below come from this resource group, and unloadStationResources
		// releases the same group.
		ResourceManager.getInstance().loadWindEnergyResources();

		// Kran Erstellen und die Komponenten mit DranHängen
		this.crane = new MobileCrane(this.endpoint.x + 1000, this.endpoint.y, 300, 200, 500, this.endpoint.y + 600, this.endpoint.y + 800, this.scene, this.physicsWorld, this);

		// Halle Erstellen
		Entity lWindpark = new Sprite(pEndpoint.x + 0, pEndpoint.y + ResourceManager.getInstance().textureWindPark.getHeight() * 0.5f, ResourceManager.getInstance().textureWindPark, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		// Z-index 1 keeps the towers behind the blades and sign, which use 7.
		lWindpark.setZIndex(1);
		this.scene.attachChild(lWindpark);
		
		// The second tower stands 2200 to the right of the first, and each tower gets its own
		// rotor of three blades.
		Entity lWindpark2 = new Sprite(pEndpoint.x + 2200, pEndpoint.y + ResourceManager.getInstance().textureWindPark.getHeight() * 0.5f, ResourceManager.getInstance().textureWindPark, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		lWindpark2.setZIndex(1);
		this.scene.attachChild(lWindpark2);
		
		Sprite[] lWings = new Sprite[6];
		
		// Blades 0 to 2 sit 400 left of the first tower and 1000 above the endpoint, and blades 3
		// to 5 keep the same offset from the second tower. Blades of one rotor share a position
		// and differ only in rotation.
		lWings[0] = new Sprite(lWindpark.getX() - 400, pEndpoint.y + 1000, ResourceManager.getInstance().textureMaterialWing, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		lWings[1] = new Sprite(lWindpark.getX() - 400, pEndpoint.y + 1000, ResourceManager.getInstance().textureMaterialWing, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		lWings[2] = new Sprite(lWindpark.getX() - 400, pEndpoint.y + 1000, ResourceManager.getInstance().textureMaterialWing, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		lWings[3] = new Sprite(lWindpark2.getX() - 400, pEndpoint.y + 1000, ResourceManager.getInstance().textureMaterialWing, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		lWings[4] = new Sprite(lWindpark2.getX() - 400, pEndpoint.y + 1000, ResourceManager.getInstance().textureMaterialWing, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		lWings[5] = new Sprite(lWindpark2.getX() - 400, pEndpoint.y + 1000, ResourceManager.getInstance().textureMaterialWing, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		
		// Each blade turns through -360 degrees every 10 seconds, looping, around rotation centre
		// (1, 0.5). Start angles 0, -120 and -240 space the three blades 120 degrees apart.
		for(int i = 0; i < 3; i++) {
			lWings[i].setZIndex(7);
			lWings[i].setRotationCenter(1f, 0.5f);
			lWings[i].registerEntityModifier(new LoopEntityModifier(new RotationModifier(10f, 0 - 120 * i, -360 - 120 * i)));
			this.scene.attachChild(lWings[i]);
		}
		// Start angles of 60 - 120 i give -300, -420 and -540 for i = 3 to 5. Modulo 360 these are
		// 60, 300 and 180, so the second rotor runs 60 degrees out of phase with the first at the
		// same speed.
		for(int i = 3; i < 6; i++) {
			lWings[i].setZIndex(7);
			lWings[i].setRotationCenter(1f, 0.5f);
			lWings[i].registerEntityModifier(new LoopEntityModifier(new RotationModifier(10f, 60 - 120 * i, -300 - 120 * i)));
			this.scene.attachChild(lWings[i]);
		}
		
		// LoadingSign anbringen
		Entity lLoadingSign = new Sprite(pEndpoint.x + 500 - ResourceManager.getInstance().textureLoadingSign.getWidth() * 0.5f, pEndpoint.y + ResourceManager.getInstance().textureLoadingSign.getHeight() * 0.5f, ResourceManager.getInstance().textureLoadingSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		lLoadingSign.setZIndex(7);
		this.scene.attachChild(lLoadingSign);

		// unloading is set only here. createdJoystick is reset so that a fresh draw creates a new
		// joystick when the trailer arrives.
		this.unloading = true;
		this.createdJoystick = false;
	}

	@Override
	public void createStationPhysics() {	}

	/**
	 * Wenn der anhänger vor dem user ist wird der joystick erstellt
	 */
	@Override
	public void onManagedUpdate(float pSecondsElapsed, float pLoadingSpeed, float pTrailerEndCoord, float pLoadingWeightLimit, Sprite pTrailerSprite, float pAtmosphericPressure) {
		// The base station update runs first, then the wind park adds its own steps.
		super.onManagedUpdate(pSecondsElapsed, pLoadingSpeed, pTrailerEndCoord, pLoadingWeightLimit, pTrailerSprite, pAtmosphericPressure);

		// Joystick anzeigen
		if(pTrailerSprite.getX() > this.endpoint.x & !this.createdJoystick) {
			// This runs once per drawStation: on the first frame the trailer sprite's x is past
			// the endpoint, createdJoystick is set, so later frames skip it.
			this.createJoystick();
			this.createdJoystick = true;
		}
		
		// The crane advances every frame, with or without a joystick. It is null until drawStation
		// has run.
		this.crane.onManagedUpdate(pSecondsElapsed);
	}

	@Override
	public void unloadStationResources() {
		// Releases the resource group loaded in drawStation.
		ResourceManager.getInstance().unloadWindEnergyResources();
	}

	// ===========================================================
	// Inherited Methods
	// ===========================================================

	// ===========================================================
	// Methods
	// ===========================================================

	public void connectGenerator(WindGenerator pWindGenerator) {
		// The part is attached first and the crane then drives up with it; connectWing keeps the
		// same order.
		this.crane.connectWindGenerator(pWindGenerator);
		this.crane.driveUp();
	}
	
	public void connectWing(Wing pWing) {
		this.crane.connectWing(pWing);
		this.crane.driveUp();
	}
	
	/**
	 * Erstellt den Joystick zum Steuern des Krans
	 */
	private void createJoystick() {
		// The 0.1 is the control's time between updates in seconds, and the position comes from
		// the shared joystick coordinates in ResourceManager.
		this.mDigitalOnScreenControl = new DigitalOnScreenControl(ResourceManager.getInstance().joystickPosX, ResourceManager.getInstance().joystickPosY, ResourceManager.getInstance().engine.getCamera(), ResourceManager.getInstance().textureOnScreenControlBase, ResourceManager.getInstance().textureOnScreenControlKnob, 0.1F, ResourceManager.getInstance().engine.getVertexBufferObjectManager(), new IOnScreenControlListener() {

			// Called with the knob values, which go unchanged to the crane as X and Y velocities,
			// so a centred knob gives zero velocity.
			@Override
			public void onControlChange(final BaseOnScreenControl pBaseOnScreenControl, final float pValueX, final float pValueY) {
	
				// Kran bewegen
				crane.setCraneXVelocity(pValueX);
				crane.setCraneYVelocity(pValueY);
				
			}
		});

		// With diagonals off, only one axis is non-zero at a time, so the crane moves either
		// horizontally or vertically.
		this.mDigitalOnScreenControl.setAllowDiagonal(false);
		// Standard alpha blending makes the 0.5 alpha below show the base half transparent.
		this.mDigitalOnScreenControl.getControlBase().setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mDigitalOnScreenControl.getControlBase().setAlpha(0.5f);
		// The control is then set on the camera HUD, so it stays fixed on screen while the camera
		// moves.
		this.mDigitalOnScreenControl.refreshControlKnobPosition();
		((ZoomCamera) ResourceManager.getInstance().engine.getCamera()).getHUD().setChildScene(this.mDigitalOnScreenControl);
	}
	
	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

}
