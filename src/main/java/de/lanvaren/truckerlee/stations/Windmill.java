/*
 * Runs the windmill station, which needs construction from delivered limestone, sand and boards
 * and then fills silo trailers with flour from its stock. drawStation loads textures, resets the
 * loading flags and caches the camera HUD; once construction is ready, it also adds the mill with
 * turning sails and a slide. createStationPhysics builds a hole body with a grate and a sensor
 * beneath it, and after construction adds a chain of three jointed tube bodies. Each
 * onManagedUpdate adds a joystick for moving the top tube body when a silo trailer arrives. While
 * loading is started and energy is on, it moves flour into the trailer one unit at a time.
 * createJoystick depends on hud from drawStation and on bodyKonus0 from createStationPhysics.
 */
package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.ResourceManager.StationType;
import de.lanvaren.truckerlee.managers.ResourceManager.TrailerType;
import de.lanvaren.truckerlee.materials.Board;
import de.lanvaren.truckerlee.materials.Flour;
import de.lanvaren.truckerlee.materials.Grain;
import de.lanvaren.truckerlee.materials.Limestone;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Sand;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.andengine.engine.camera.hud.controls.BaseOnScreenControl.IOnScreenControlListener;
import org.andengine.engine.camera.hud.controls.DigitalOnScreenControl;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.util.math.MathUtils;

import javax.microedition.khronos.opengles.GL10;

public class Windmill extends Station {

	// ===========================================================
	// Constants
	// ===========================================================

	// ===========================================================
	// Fields
	// ===========================================================

	// Stationsdaten
	private static final StationType stationType = StationType.WINDMILL;

	/**
	 * Horizontal shift added to the slide and mill sprites in drawStation; the physics bodies in
	 * createStationPhysics use fixed offsets instead.
	 */
	public float positionOffsetX = 300f;
	
	/**
	 * Top link of the tube chain, created only in createStationPhysics when construction is ready.
	 * It is kinematic, so it moves only by the velocity the joystick sets, and the two jointed
	 * links hang from it.
	 */
	private Body bodyKonus0;

	/**
	 * Cleared in drawStation together with startedLoading.
	 */
	private boolean loadingReady;
	
	private boolean showedTip = false;
	
	// ===========================================================
	// Constructors
	// ===========================================================
	
	public Windmill(int pPriceMultiplier, float pPositionX, float pPositionY) {
		super(pPriceMultiplier, stationType, pPositionX, pPositionY, ResourceManager.getInstance().textureMapWindmill, new Vector2(175, 0), new Vector2(415, 0), new Vector2(4500, 0), 2800);

		this.mActiv = false;

		// There is a single input slot: grain goes in and flour comes out.
		this.numInMaterials = 1;
		this.inMaterials[0] = new Grain();

		// OutMaterial
		this.outMaterial = new Flour();

		// StationName
		this.station_name = ResourceManager.getInstance().activity.getString(R.string.station_windmill);

		// Construction
		this.neededTrailerTypes = new TrailerType[]{TrailerType.KIPPER, TrailerType.SILO};
		// Construction deliveries accept only KIPPER, while flour may leave by KIPPER or SILO. The
		// filling logic in onManagedUpdate serves only SILO.
		this.neededTrailerTypesForConstruction = new TrailerType[]{TrailerType.KIPPER};
		// constructionReady starts false, so drawStation and createStationPhysics skip the mill
		// parts until it becomes true.
		this.constructionNeeded = true;
		this.constructionReady = false;
		// Bitte eins nach dem anderen in nachfolgenden Arrays
		this.constructionMaterials = new Material[]{new Limestone(), new Sand(), new Board()};
		// The three arrays are parallel by index: limestone needs 1000, sand 1800 and boards 1400.
		this.constructionMaterialCount = new int[]{1000, 1800, 1400};
		// Counts the delivered amount of each construction material, starting from zero.
		this.constructionMaterialCountIst = new int[]{0, 0, 0};
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public static void setLoadingReady(boolean pLoadingReady) {
		// This static setter writes the shared startedLoading flag, so the value is not tied to
		// one Windmill instance. It is equivalent to assigning pLoadingReady.
		if(pLoadingReady == true)
			startedLoading = true;
		else
			startedLoading = false;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void drawStation(Vector2 pEndpoint, Scene pScene, PhysicsWorld pPhysicsWorld)  {
		this.endpoint = pEndpoint;
		this.scene = pScene;
		this.physicsWorld = pPhysicsWorld;

		// Both resource groups are loaded here and released together in unloadStationResources.
		ResourceManager.getInstance().loadConcreteFactoryResources();
		ResourceManager.getInstance().loadFarm2Resources();

		// After these resets, a redraw starts with no joystick and with loading stopped until
		// setLoadingReady(true) is called.
		this.createdJoystick = false;

		this.loadingReady = false;
		startedLoading = false;
		
		// HUD der KamerA zuweisen
		hud = ((ZoomCamera) ResourceManager.getInstance().engine.getCamera()).getHUD();

		// LoadingSign anbringen
		Entity lLoadingSign = new Sprite(pEndpoint.x - ResourceManager.getInstance().textureLoadingSign.getWidth() * 0.5f, pEndpoint.y + ResourceManager.getInstance().textureLoadingSign.getHeight() * 0.5f, ResourceManager.getInstance().textureLoadingSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		lLoadingSign.setZIndex(7);
		this.scene.attachChild(lLoadingSign);
		// Orders the scene's children by z-index after the sign at 7 is attached.
		this.scene.sortChildren();

		// Without finished construction, only the sign is drawn.
		if(this.constructionReady == true) {
			// LoadingRutsche anbringen
			Entity slide = new Sprite(pEndpoint.x + positionOffsetX + 800, pEndpoint.y + 300 + 20, ResourceManager.getInstance().textureWindmillWingLoading, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			// The slide is tilted -20 degrees at z-index 0, behind the sails at 7.
			slide.setRotation(-20f);
			slide.setZIndex(0);
			this.scene.attachChild(slide);

			// Halle Erstellen
			Entity lWindmill = new Sprite(pEndpoint.x + positionOffsetX + 450, pEndpoint.y + ResourceManager.getInstance().textureWindmill.getHeight() * 0.5f, ResourceManager.getInstance().textureWindmill, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			this.scene.attachChild(lWindmill);

			Sprite[] lWindmillWings = new Sprite[4];

			// All four sails share one position, 70 right of the mill and 420 above the endpoint;
			// only their rotation differs.
			lWindmillWings[0] = new Sprite(lWindmill.getX() + 70, pEndpoint.y + 420, ResourceManager.getInstance().textureWindmillWing, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			lWindmillWings[1] = new Sprite(lWindmill.getX() + 70, pEndpoint.y + 420, ResourceManager.getInstance().textureWindmillWing, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			lWindmillWings[2] = new Sprite(lWindmill.getX() + 70, pEndpoint.y + 420, ResourceManager.getInstance().textureWindmillWing, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			lWindmillWings[3] = new Sprite(lWindmill.getX() + 70, pEndpoint.y + 420, ResourceManager.getInstance().textureWindmillWing, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				
			// Start angles 0, 90, 180 and 270, each swept +360 over 10 seconds in a loop, keep the
			// four sails a quarter turn apart as they turn about rotation centre (0.2, 1.2).
			for(int i = 0; i < 4; i++) {
				lWindmillWings[i].setZIndex(7);
				lWindmillWings[i].setRotationCenter(0.2f, 1.2f);
				lWindmillWings[i].registerEntityModifier(new LoopEntityModifier(new RotationModifier(10f, i * 90, i * 90 + 360)));
				this.scene.attachChild(lWindmillWings[i]);
			}
		}
	}

	@Override
	public void onManagedUpdate(float pSecondsElapsed, float pLoadingSpeed, float pTrailerEndCoord, float pLoadingWeightLimit, Sprite pTrailerSprite, float pAtmosphericPressure) {
		super.onManagedUpdate(pSecondsElapsed, pLoadingSpeed, pTrailerEndCoord, pLoadingWeightLimit, pTrailerSprite, pAtmosphericPressure);
		
		// fullLoading is cleared every frame after the base update. This class tracks the full
		// state in the local lFullLoading instead.
		this.fullLoading = false;
		
		// Joystick an/ausschalten
		if(pTrailerEndCoord > this.endpoint.x + 400 & !this.createdJoystick && GameManager.getInstance().getTrailer().getTrailerType().equals(TrailerType.SILO)) {
			// Only a SILO trailer whose end coordinate is past endpoint.x + 400 triggers the
			// joystick, once per drawStation. createJoystick reads bodyKonus0, so construction
			// must be ready and createStationPhysics must have run.
			this.createJoystick();
			this.createdJoystick = true;
		}
		
		// Befüllungslogik
		if(this.endpoint != null && GameManager.getInstance().getTrailer().getTrailerType().equals(TrailerType.SILO)) {
			
			// Fullloading feststellen
			boolean lFullLoading = false;
			// Reaching the weight limit also clears startedLoading, so loading stays off after a
			// full trailer until setLoadingReady(true) is called again.
			if(GameManager.getInstance().getLoadingWeight() >= pLoadingWeightLimit) {
				lFullLoading = true;
				startedLoading = false;
			}
			
			// Loading needs all three conditions: started, energy on and not stopped. The
			// non-short-circuit & evaluates both of its sides.
			if(startedLoading && GameManager.getInstance().isEnergyOn() & !loadingStopped) {
				
				// LoadingTime Neuberechnen
				this.loadingTimeFactor = 1f;
				// A limit above 35000 sets the factor to 1.3, which lowers the threshold from 0.05
				// to 0.05 / 1.3, about 0.038.
				if(pLoadingWeightLimit > 35000) {
					this.loadingTimeFactor = 1.3f;
				}
				
				// One unit moves per pass, and only when loadingTime exceeds the threshold, stock
				// remains and the trailer is not full. With countOutMaterials at 0, nothing is
				// transferred.
				if(this.loadingTime > 0.05f / loadingTimeFactor && this.countOutMaterials > 0 && !lFullLoading) {
					this.countOutMaterials--;

					// Adds one unit to the trailer's liquid load, then tags the load with the
					// flour material and its id, so the trailer's content follows outMaterial.
					GameManager.getInstance().getTrailer().addLiquidLoading(1, 0.001f);

					// Artikel setzen
					GameManager.getInstance().getTrailer().setLiquidMaterial(this.outMaterial);
					GameManager.getInstance().getTrailer().setLiquidLoadingMaterialId(this.outMaterial.getId());

					// Resetting loadingTime makes the threshold the interval between units; this
					// class only resets it.
					this.loadingTime = 0f;
				}

			}
		}
	}

	@Override
	public void unloadStationResources() {
		// Mirrors the two loads in drawStation.
		ResourceManager.getInstance().unloadConcreteFactoryResources();
		ResourceManager.getInstance().unloadFarm2Resources();
	}

	// ===========================================================
	// Inherited Methods
	// ===========================================================

	// ===========================================================
	// Methods
	// ===========================================================

	@Override
	public void createStationPhysics() {
		// Cleared at the start of physics setup.
		this.producedMaterialWeight = 0;

		// Hole erstellen
		Sprite lHoleTexture = new Sprite(this.endpoint.x + 160 + 135, this.endpoint.y - ResourceManager.getInstance().texturePowerStationHole.getHeight() * 0.5f, ResourceManager.getInstance().texturePowerStationHole, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		lHoleTexture.setZIndex(2);
		// The hole sprite sits 295 right of the endpoint and half its height below it. Its body
		// comes from the shape "powerstationhole", and the connector copies the body's position
		// and rotation to the sprite.
		Body lHoleBody = ResourceManager.getInstance().physicsEditorShapeLibraryStation.createBody("powerstationhole", lHoleTexture, this.physicsWorld);
		this.scene.attachChild(lHoleTexture);
		this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(lHoleTexture, lHoleBody, true, true));
		
		// Gitter erstellen
		for(int i = 0; i < 11; i++) {
			// Builds 11 static circle bodies 18 apart. The x offsets 295 + 18 i - 90 run from 205
			// to 385, centred on the hole at 295, and sit 8 below the endpoint. Each is tagged
			// "Gitter".
			Entity lGitter = new Sprite(this.endpoint.x + 160 + 135 + i * 18 - 90, this.endpoint.y - 8, ResourceManager.getInstance().texturePowerStationHoleGitter, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			lGitter.setZIndex(4);
			Body lGitterBody = PhysicsFactory.createCircleBody(this.physicsWorld, lGitter, BodyType.StaticBody, new FixtureDef());
			this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(lGitter, lGitterBody));
			this.scene.attachChild(lGitter);
			lGitterBody.setUserData("Gitter");
		}
		
		// Kontaktsensor erstellen
		Rectangle lContactSensor = new Rectangle(this.endpoint.x + 160 + 135, this.endpoint.y - 400, 230, 10, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		// Zero density, friction and restitution plus isSensor make a box that reports contacts
		// but pushes nothing. It is 230 wide, 400 below the endpoint under the hole, and tagged
		// "HoleBottum".
		FixtureDef lContactSensorDef = PhysicsFactory.createFixtureDef(0f, 0f, 0f);
		lContactSensorDef.isSensor = true;
		Body lContactSensorBody = PhysicsFactory.createBoxBody(this.physicsWorld, lContactSensor, BodyType.StaticBody, lContactSensorDef);
		lContactSensorBody.setUserData("HoleBottum");
		this.scene.attachChild(lContactSensor);
		
		if(this.constructionReady == true) {
			
			// Laden
			Sprite lLoadingTube = new Sprite(this.endpoint.x + 300 + 850, this.endpoint.y + 300 + 20, ResourceManager.getInstance().textureCementFactoryLoadingBottum, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			Sprite lLoadingTube1 = new Sprite(this.endpoint.x + 300 + 850, this.endpoint.y + 280 + 20, ResourceManager.getInstance().textureCementFactoryLoadingBottum, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			Sprite lLoadingTube2 = new Sprite(this.endpoint.x + 300 + 850, this.endpoint.y + 260 + 20, ResourceManager.getInstance().textureCementFactoryLoadingBottum, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			lLoadingTube.setScale(0.5f, 1);
			lLoadingTube1.setScale(0.5f, 1);
			lLoadingTube2.setScale(0.5f, 1);
			lLoadingTube.setZIndex(-2);
			lLoadingTube1.setZIndex(-2);
			lLoadingTube2.setZIndex(-2);
			this.bodyKonus0 = ResourceManager.getInstance().physicsEditorShapeLibraryStation.createBody("concreteSiloLoadingBottum", lLoadingTube1, this.physicsWorld);
			// As a kinematic body, gravity and joint forces do not move it; only setLinearVelocity
			// from the joystick does.
			this.bodyKonus0.setType(BodyType.KinematicBody);
			Body lBody0 = ResourceManager.getInstance().physicsEditorShapeLibraryStation.createBody("concreteSiloLoadingBottum", lLoadingTube1, this.physicsWorld);
			Body lBody1 = ResourceManager.getInstance().physicsEditorShapeLibraryStation.createBody("concreteSiloLoadingBottum", lLoadingTube2, this.physicsWorld);
			// lBody1 is the lowest link and carries the "loadingKonus" tag.
			lBody1.setUserData("loadingKonus");
			this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(lLoadingTube, bodyKonus0, true, true));
			this.scene.attachChild(lLoadingTube);
			this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(lLoadingTube1, lBody0, true, true));
			this.scene.attachChild(lLoadingTube1);
			this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(lLoadingTube2, lBody1, true, true));
			this.scene.attachChild(lLoadingTube2);
			
			// The tube graphic uses the top sprite's x, is stretched 3.5 times vertically and is
			// drawn at z-index -1, in front of the links at -2.
			Entity lLoadingHole = new Sprite(lLoadingTube.getX(), endpoint.y + 265 + 20, ResourceManager.getInstance().textureConcreteLoadingTube, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			lLoadingHole.setScale(1f, 3.5f);
			lLoadingHole.setZIndex(-1);
			this.scene.attachChild(lLoadingHole);
			
			// The joints chain bodyKonus0 to lBody0 and lBody0 to lBody1. Anchors 0.4375 below one
			// body's origin and 0.4375 above the next join them end to end. Each joint swings at
			// most 15 degrees either way, and a zero-speed motor with torque 0.2 damps the
			// swinging like friction.
			RevoluteJointDef def = new RevoluteJointDef();
			def.bodyA = bodyKonus0;
			def.bodyB = lBody0;
			def.localAnchorA.set(new Vector2(0, - 0.4375f));
			def.localAnchorB.set(new Vector2(0, 0.4375f));
			def.enableLimit = true;
			def.lowerAngle = MathUtils.degToRad(-15);
			def.upperAngle = MathUtils.degToRad(15);
			def.enableMotor = true;
			def.motorSpeed = 0;
			def.maxMotorTorque = 0.2f;
			// The top body and the first link do not collide, while the second joint lets lBody0
			// and lBody1 collide.
			def.collideConnected = false;
			this.physicsWorld.createJoint(def);
			
			// Box2D copies the definition when a joint is created, so reusing def for the second
			// joint leaves the first joint unchanged.
			def.bodyA = lBody0;
			def.bodyB = lBody1;
			def.localAnchorA.set(new Vector2(0, - 0.4375f));
			def.localAnchorB.set(new Vector2(0, 0.4375f));
			def.enableLimit = true;
			def.lowerAngle = MathUtils.degToRad(-15);
			def.upperAngle = MathUtils.degToRad(15);
			def.enableMotor = true;
			def.motorSpeed = 0;
			def.maxMotorTorque = 0.2f;
			def.collideConnected = true;
			this.physicsWorld.createJoint(def);
		}
	}

	/**
	 * Erstellt den Joystick zum steuern des Silos
	 */
	private void createJoystick() {
		
		// The limits are fixed from the top body's position when the joystick is built. For
		// example, at y 5 the body may move between 3 and 5.4.
		final float loadingMaxY = this.bodyKonus0.getPosition().y + 0.4f;
		final float loadingMinY = this.bodyKonus0.getPosition().y - 2;
		
		this.mDigitalOnScreenControl = new DigitalOnScreenControl(ResourceManager.getInstance().joystickPosX, ResourceManager.getInstance().joystickPosY, ResourceManager.getInstance().engine.getCamera(), ResourceManager.getInstance().textureOnScreenControlBase, ResourceManager.getInstance().textureOnScreenControlKnob, 0.1F, ResourceManager.getInstance().engine.getVertexBufferObjectManager(), new IOnScreenControlListener() {

			@Override
			public void onControlChange(final BaseOnScreenControl pBaseOnScreenControl, final float pValueX, final float pValueY) {
				
				// Only the Y value is used, so the chain moves up and down only.
				if(pValueY < 0 || pValueY > 0) {	
					// && binds tighter than ||, so the body moves down while at or above
					// loadingMinY, or up while at or below loadingMaxY; in any other case it
					// stops.
					if(pValueY < 0 && bodyKonus0.getPosition().y >= loadingMinY || pValueY > 0 && bodyKonus0.getPosition().y <= loadingMaxY)
						bodyKonus0.setLinearVelocity(0, pValueY);
					else
						bodyKonus0.setLinearVelocity(0, 0);
				}
				else
					bodyKonus0.setLinearVelocity(0, 0);
			}
		});

		this.mDigitalOnScreenControl.setAllowDiagonal(false);
		this.mDigitalOnScreenControl.getControlBase().setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mDigitalOnScreenControl.getControlBase().setAlpha(0.5f);
		this.mDigitalOnScreenControl.refreshControlKnobPosition();
		// hud is the camera HUD cached in drawStation.
		hud.setChildScene(this.mDigitalOnScreenControl);
	}
	
	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

}
