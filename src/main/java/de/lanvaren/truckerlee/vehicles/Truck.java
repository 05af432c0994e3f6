/*
 * Builds a multi-axle truck as Box2D bodies and joints in an AndEngine scene, then drives it frame
 * by frame from throttle and brake flags. addTruck reads the configuration fields (shape names,
 * axle offsets, axelCount, textures, anchors), so they must be set before it runs; it creates the
 * chassis, driver and optional top body, then initJointsTruck hangs axle bodies on sliding
 * suspension joints and tires on motorised hinges. onManagedUpdate must only run after addTruck,
 * because the motor and suspension joints are null until then. Each update turns the input into
 * wheel motor speed and torque, runs the suspension as a spring, burns or regains fuel and handles
 * the automatic handbrake and its sounds. RPMIST, tankCapacity and the handbrake counters carry
 * state from one update to the next.
 */
package de.lanvaren.truckerlee.vehicles;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJoint;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJointDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;

import de.lanvaren.truckerlee.helper.Antenna;
import de.lanvaren.truckerlee.helper.BlitzerLKW;
import de.lanvaren.truckerlee.helper.PhysicsEditorShapeLibrary;
import de.lanvaren.truckerlee.helper.Skin;
import de.lanvaren.truckerlee.helper.TexturedMesh;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.SkinManager;
import de.lanvaren.truckerlee.scenes.GameLevel;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

import org.andengine.audio.sound.Sound;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;

/**
 * Holds the truck's configuration values and the physics and sprite handles that addTruck fills
 * in.
 */
public abstract class Truck {
	/**
	 * getCouplingPoint returns this same instance, so a caller that changes the returned vector
	 * changes this field.
	 */
	public Vector2 COUPLINGPOINT = new Vector2(-2.1875f, -1.09375f);
	public String physicsEditorShapeNameBottum;
	public String physicsEditorShapeNameTop;
	public PhysicsEditorShapeLibrary physicsEditorShapeLibrary = ResourceManager
			.getInstance().physicsEditorShapeLibrary;

	/**
	 * mMotor1 drives the rear tire and mMotor3 the front tire, and both always exist after
	 * addTruck; mMotor2 exists only when axelCount is at least 3 and mMotor4 only when it is 4,
	 * otherwise they stay null.
	 */
	public RevoluteJoint mMotor1, mMotor3, mMotor2, mMotor4;
	/**
	 * MOTORSPEED times 3 becomes the wheel motor speed and MOTORPOWER the drive torque; maxRPM is
	 * only handed out by getMaxRPM.
	 */
	public float MOTORPOWER, MOTORSPEED, maxRPM;
	public float RPMFACTOR = 0.6f;
	/**
	 * Engine load factor, clamped to 0.25..1 each update and multiplied into the drive torque of
	 * mMotor1 (and mMotor2 on three axles).
	 */
	public float RPMIST = 0f;
	// Antenna
	public float offsetAntennaX, offsetAntennaY;
	/**
	 * axelCount decides which middle axles survive initJointsTruck; engineType picks the fuel
	 * branch in onManagedUpdate.
	 */
	public int axelCount, engineType;
	// Brake
	public final float BRAKEPOWER = 60;
	/**
	 * Suspension joints, one per axle; pjMid is usable only with at least 3 axles and pjMid2 only
	 * with 4, because initJointsTruck destroys them otherwise.
	 */
	public PrismaticJoint pjFront, pjMid, pjMid2, pjRear;
	public BlitzerLKW blitzer;
	/**
	 * Seconds of unbroken gasPressed, reset to zero in any update without it.
	 */
	private float fullThrottleTime = 0f;
	public float blitzerPosX = 0f, blitzerPosY = 0f;
	/**
	 * Zero means the per-texture tire scales apply; any positive value overrides them for all four
	 * tire sprites.
	 */
	public float tireScaleFactor = 0f;
	/**
	 * Pixel offsets added to truckSprite's position to place each axle body.
	 */
	public float offsetXAxelFront, offsetXAxelMid, offsetXAxelMid2,
			offsetXAxelRear;
	public float offsetYAxel;

	public Sound shiftSound;
	public Sound engineSound;
	public boolean playShiftSound;
	public ITextureRegion shopTexture;
	/**
	 * When false, each update zeroes the front tire's drive torque, though the later idle,
	 * counter-brake and handbrake steps can still set it.
	 */
	public boolean steeringAxelMotor = false;
	
	public Body truck, bodyJoe, truckTop;
	public float posX, posY;
	public Scene scene;
	/**
	 * Starts true so no engage sound plays before the first release; the two flags make each sound
	 * play once per engage or release.
	 */
	private boolean playedHandbrakeSoundOn = true;
	private boolean playedHandbrakeSoundOff = false;
	public PhysicsWorld physicsWorld;
	public Sprite SpriteJoe, truckSprite, truckSpriteTop;
	private float handBrakeCounter = 0f;
	public int vehicle_id;

	/**
	 * Tire sprites placed in initJointsTruck: s1 on the front axle, s2 on the rear, s3 on the mid
	 * axle and s4 on the second mid axle.
	 */
	public Sprite s1;

	public Sprite s2;

	public Sprite s3;

	public Sprite s4;
	/**
	 * Default tire texture, replaced by setSkin when the phone stores a skin for this vehicle.
	 */
	public ITextureRegion tireTexture = ResourceManager.getInstance().textureTire;
	public ITextureRegion textureTruckTop, textureTruckBottum;
	/**
	 * Local anchors in body coordinates: the driver anchor is used for the driver hinge, and the
	 * top and bottom anchors must be set whenever physicsEditorShapeNameTop is set, since the weld
	 * reads them.
	 */
	public Vector2 vLocalAnchorJoeInTruck, vLocalAnchorTruckTop,
			vLocalAnchorTruckBottum;

	public float tankMaxCapacity = 500f;
	/**
	 * Taken from tankMaxCapacity when the object is built, so changing the maximum later does not
	 * refill the tank.
	 */
	public float tankCapacity = tankMaxCapacity;
	public float fuelConsumptionFullThrottle = 5f;
	/**
	 * 5/30 is about 0.167 per second, a thirtieth of the full-throttle rate.
	 */
	public float fuelConsumptionNoThrottle = (float)5/30f;
	private float springForce = 0f;

	//engineTypes:
	//0 normal
	//1 dies sind motorbremsen
	private float pfuetzenFactor = 1f;

	/**
	 * Only stores position, scene and world; no body or sprite exists until addTruck.
	 */
	public Truck(float posX, float posY, Scene scene, PhysicsWorld physicsWorld) {
		this.posX = posX;
		this.posY = posY;
		this.scene = scene;
		this.physicsWorld = physicsWorld;
	}

	/**
	 * The antenna goes on the top body when a top sprite was made, otherwise on the chassis, at
	 * offsetAntennaX/offsetAntennaY.
	 */
	private void addAntenna() {
		if (truckSpriteTop != null) {
			new Antenna(truckTop, 4, 10f, 3f, 0, 0.01f, .1f, offsetAntennaX,
					offsetAntennaY, scene, physicsWorld, ResourceManager
							.getInstance().engine.getVertexBufferObjectManager());
		} else {
			new Antenna(truck, 4, 10f, 3f, 0, 0.01f, .1f, offsetAntennaX,
					offsetAntennaY, scene, physicsWorld, ResourceManager
							.getInstance().engine.getVertexBufferObjectManager());
		}
	}

	/**
	 * Zero motor speed with a torque cap of BRAKEPOWER lets each motor resist wheel spin with up
	 * to 60 units of torque; mMotor2 is braked only with exactly three axles and mMotor4 is never
	 * touched here.
	 */
	private void brake() {
		if (axelCount == 3) {
			mMotor2.setMotorSpeed(0);
			mMotor2.setMaxMotorTorque(BRAKEPOWER);
		}
		mMotor1.setMotorSpeed(0);
		mMotor1.setMaxMotorTorque(BRAKEPOWER);
		mMotor3.setMotorSpeed(0);
		mMotor3.setMaxMotorTorque(BRAKEPOWER);

	}

	/**
	 * With true, time adds up and once it passes 0.5 s the engage sound plays once and the counter
	 * resets; the brakes are applied on every such call. With false, the engage sound is re-armed
	 * and the release sound plays once.
	 */
	private void handbrakeOn(boolean handBrakeOn, float pSecondsElapsed) {
		if (handBrakeOn) {
			
			handBrakeCounter += pSecondsElapsed;
			// Example at 60 updates per second after a release: the counter passes 0.5 on about
			// the 31st call, and the sound plays only if playedHandbrakeSoundOn is still false.
			if (handBrakeCounter>0.5f&!playedHandbrakeSoundOn) {
				playedHandbrakeSoundOn = true;
				playedHandbrakeSoundOff = false;
				if (GameManager.getInstance().isGameSoundOn())
					ResourceManager.getInstance().soundAirbrake1.play();
				
			handBrakeCounter = 0f;
			}
			brake();

		} else {

			playedHandbrakeSoundOn = false;
			if (!playedHandbrakeSoundOff) {
				playedHandbrakeSoundOff = true;
				if (GameManager.getInstance().isGameSoundOn())
					ResourceManager.getInstance().soundAirbrake2.play();
				// The counter is cleared only together with the first release sound, so repeated
				// release calls do not touch it.
				handBrakeCounter = 0f;
			}
		}
	}

	/**
	 * All four axle and tire bodies are built whatever axelCount is, and the unused middle ones
	 * are destroyed at the end; truck, truckSprite and bodyJoe, plus truckTop when a top shape is
	 * named, must already exist.
	 */
	private void initJointsTruck(Scene mScene) {
		VertexBufferObjectManager vertexBufferObjectManager = ResourceManager
				.getInstance().activity.getVertexBufferObjectManager();
		FixtureDef FIXTUREDEF = new FixtureDef();
		FIXTUREDEF.density = 1f;
		FIXTUREDEF.friction = 0.5f;
		FIXTUREDEF.restitution = 0f;
		// In Box2D, fixtures with the same negative group index never collide with each other, so
		// axles, tires and driver cannot touch one another.
		FIXTUREDEF.filter.groupIndex = -1;
		FIXTUREDEF.isSensor = false;

		final Rectangle axelFront = new Rectangle(
				truckSprite.getX() + offsetXAxelFront, truckSprite.getY()
						+ offsetYAxel, 20, 20,
				vertexBufferObjectManager);
		axelFront.setColor(255, 0, 0);
		final Body bodyAxelFront = PhysicsFactory.createCircleBody(
				physicsWorld, axelFront, BodyType.DynamicBody, FIXTUREDEF);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(axelFront,
				bodyAxelFront));

		final Rectangle axelMid2 = new Rectangle(
				truckSprite.getX() + offsetXAxelMid2, truckSprite.getY()
						+ offsetYAxel, 20, 20,
				vertexBufferObjectManager);
		axelMid2.setColor(255, 0, 0);
		final Body bodyAxelMid2 = PhysicsFactory.createCircleBody(
				physicsWorld, axelMid2, BodyType.DynamicBody, FIXTUREDEF);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(axelMid2,
				bodyAxelMid2));

		final Rectangle axelMid = new Rectangle(
				truckSprite.getX() + offsetXAxelMid, truckSprite.getY()
						+ offsetYAxel, 20, 20,
				vertexBufferObjectManager);
		axelMid.setColor(255, 0, 0);
		final Body bodyAxelMid = PhysicsFactory.createCircleBody(
				physicsWorld, axelMid, BodyType.DynamicBody, FIXTUREDEF);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(axelMid,
				bodyAxelMid));

		final Rectangle axelRear = new Rectangle(
				truckSprite.getX() + offsetXAxelRear, truckSprite.getY()
						+ offsetYAxel, 20, 20,
				vertexBufferObjectManager);
		axelRear.setColor(255, 0, 0);
		final Body bodyAxelRear = PhysicsFactory.createCircleBody(
				physicsWorld, axelRear, BodyType.DynamicBody, FIXTUREDEF);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(axelRear,
				bodyAxelRear));

		bodyAxelFront.setBullet(true);
		bodyAxelMid.setBullet(true);
		bodyAxelRear.setBullet(true);

		// Each axle slides along the world y axis from its own center, limited to between -40/64 =
		// -0.625 and 70/64 = 1.09375; the motor is enabled so onManagedUpdate can drive it as a
		// spring.
		PrismaticJointDef pjdf = new PrismaticJointDef();
		pjdf.initialize(truck, bodyAxelFront, bodyAxelFront.getWorldCenter(),
				new Vector2(0, 1));
		pjdf.collideConnected = false;
		pjdf.enableLimit = true;
		pjdf.enableMotor = true;
		pjdf.upperTranslation = (float) 70 / 64;
		pjdf.lowerTranslation = -(float) 40 / 64;

		PrismaticJointDef pjdf2 = new PrismaticJointDef();
		pjdf2.initialize(truck, bodyAxelMid2, bodyAxelMid2.getWorldCenter(),
				new Vector2(0, 1));
		pjdf2.collideConnected = false;
		pjdf2.enableLimit = true;
		pjdf2.enableMotor = true;
		pjdf2.upperTranslation = (float) 70 / 64;
		pjdf2.lowerTranslation = -(float) 40 / 64;

		PrismaticJointDef pjdf3 = new PrismaticJointDef();
		pjdf3.initialize(truck, bodyAxelMid, bodyAxelMid.getWorldCenter(),
				new Vector2(0, 1));

		pjdf3.collideConnected = false;
		pjdf3.enableLimit = true;
		pjdf3.enableMotor = true;
		pjdf3.upperTranslation = (float) 70 / 64;
		pjdf3.lowerTranslation = -(float) 40 / 64;

		PrismaticJointDef pjdf4 = new PrismaticJointDef();
		pjdf4.initialize(truck, bodyAxelRear, bodyAxelRear.getWorldCenter(),
				new Vector2(0, 1));

		pjdf4.collideConnected = false;
		pjdf4.enableLimit = true;
		pjdf4.enableMotor = true;
		pjdf4.upperTranslation = (float) 70 / 64;
		pjdf4.lowerTranslation = -(float) 40 / 64;

		// pjdf3 belongs to bodyAxelMid and pjdf2 to bodyAxelMid2, which is why the order here
		// crosses over.
		pjFront = (PrismaticJoint) physicsWorld.createJoint(pjdf);
		pjMid = (PrismaticJoint) physicsWorld.createJoint(pjdf3);
		pjMid2 = (PrismaticJoint) physicsWorld.createJoint(pjdf2);
		pjRear = (PrismaticJoint) physicsWorld.createJoint(pjdf4);
		
		
	

		// Tire fixtures are light (density 0.1) and very grippy (friction 5).
		FixtureDef FIXTUREDEF9 = new FixtureDef();
		FIXTUREDEF9.density = 0.1f;
		FIXTUREDEF9.friction = 5f;
		FIXTUREDEF9.restitution = 0f;
		FIXTUREDEF9.filter.groupIndex = -1;

		s1 = new Sprite(0, 0, tireTexture, vertexBufferObjectManager);
		s2 = new Sprite(0, 0, tireTexture, vertexBufferObjectManager);
		s3 = new Sprite(0, 0, tireTexture, vertexBufferObjectManager);
		s4 = new Sprite(0, 0, tireTexture, vertexBufferObjectManager);
		// The texture checks run in order and a later match replaces an earlier scale; s4 is left
		// out of all of them. Scales are set before the circle bodies are created from these
		// sprites below.
		if (tireTexture.equals(ResourceManager.getInstance().textureTire6)) {
			s1.setScale(0.72f);
			s2.setScale(0.72f);
			s3.setScale(0.72f);
		}
		if (tireTexture.equals(ResourceManager.getInstance().textureTire7)||
				tireTexture.equals(ResourceManager.getInstance().textureTire15)) {
			s1.setScale(0.70f);
			s2.setScale(0.70f);
			s3.setScale(0.70f);
		}
		// textureTire8 gets 0.8 on vehicle 110 and 0.65 on any other vehicle.
		if (tireTexture.equals(ResourceManager.getInstance().textureTire8)&&vehicle_id==110) {
			s1.setScale(0.8f);
			s2.setScale(0.8f);
			s3.setScale(0.8f);}
		else if (tireTexture.equals(ResourceManager.getInstance().textureTire8)) {
			s1.setScale(0.65f);
			s2.setScale(0.65f);
			s3.setScale(0.65f);
		}
		if (tireTexture.equals(ResourceManager.getInstance().textureTire9)) {
			s1.setScale(0.70f);
			s2.setScale(0.70f);
			s3.setScale(0.70f);
		}
		if (tireTexture.equals(ResourceManager.getInstance().textureTire12)) {
			s1.setScale(0.70f);
			s2.setScale(0.70f);
			s3.setScale(0.70f);
		}
		if (tireTexture.equals(ResourceManager.getInstance().textureTire14)) {
			s1.setScale(0.70f);
			s2.setScale(0.70f);
			s3.setScale(0.70f);
		}
		// The only step that also scales s4.
		if (tireScaleFactor>0f) {
			s1.setScale(tireScaleFactor);
			s2.setScale(tireScaleFactor);
			s3.setScale(tireScaleFactor);
			s4.setScale(tireScaleFactor);
		}
		

		s1.setZIndex(5);
		s2.setZIndex(5);
		s3.setZIndex(5);
		s4.setZIndex(5);

		final Body bodyCircle = PhysicsFactory.createCircleBody(physicsWorld,
				s1, BodyType.DynamicBody, FIXTUREDEF9);
		final Body bodyCircle2 = PhysicsFactory.createCircleBody(physicsWorld,
				s2, BodyType.DynamicBody, FIXTUREDEF9);
		final Body bodyCircle3 = PhysicsFactory.createCircleBody(physicsWorld,
				s3, BodyType.DynamicBody, FIXTUREDEF9);
		final Body bodyCircle4 = PhysicsFactory.createCircleBody(physicsWorld,
				s4, BodyType.DynamicBody, FIXTUREDEF9);

		bodyCircle.setBullet(true);
		bodyCircle2.setBullet(true);
		bodyCircle3.setBullet(true);
		bodyCircle4.setBullet(true);
		
		// A zero-density sensor circle of radius 25/32 = 0.78125 adds no mass or collision
		// response, and only reports contacts, which carry the "TireTruck" user data.
		CircleShape  circleShape = new CircleShape();
		circleShape.setRadius(25f/32f);
		
		FixtureDef myFixtureDef = PhysicsFactory.createFixtureDef(0, 0, 0);
		myFixtureDef.shape = circleShape;
		myFixtureDef.isSensor = true;
		
		bodyCircle.createFixture(myFixtureDef).setUserData("TireTruck");
		bodyCircle2.createFixture(myFixtureDef).setUserData("TireTruck");
		bodyCircle3.createFixture(myFixtureDef).setUserData("TireTruck");
		
		
	

		// Box2D copies the shape into each fixture when it is created, so the native shape can be
		// freed here.
		circleShape.dispose();
		
		
		mScene.attachChild(s1);
		mScene.attachChild(s2);
		mScene.attachChild(s3);
		mScene.attachChild(s4);

		physicsWorld.registerPhysicsConnector(new PhysicsConnector(s1,
				bodyCircle));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(s2,
				bodyCircle2));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(s3,
				bodyCircle3));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(s4,
				bodyCircle4));

		// Tires are moved onto their axle centers: bodyCircle to front, bodyCircle3 to mid,
		// bodyCircle2 to rear, bodyCircle4 to mid2.
		bodyCircle.setTransform(bodyAxelFront.getWorldCenter(), 0);
		bodyCircle3.setTransform(bodyAxelMid.getWorldCenter(), 0);
		bodyCircle2.setTransform(bodyAxelRear.getWorldCenter(), 0);
		bodyCircle4.setTransform(bodyAxelMid2.getWorldCenter(), 0);

		RevoluteJointDef rjdMotorAxel2;
		// The starting torque of 1000000 is overwritten by the first update.
		if (axelCount >= 3) {
			rjdMotorAxel2 = new RevoluteJointDef();
			rjdMotorAxel2.initialize(bodyAxelMid, bodyCircle3,
					bodyAxelMid.getWorldCenter());
			rjdMotorAxel2.enableMotor = true;
			rjdMotorAxel2.motorSpeed = 0;
			rjdMotorAxel2.maxMotorTorque = 1000000;
			mMotor2 = (RevoluteJoint) physicsWorld.createJoint(rjdMotorAxel2);
		}

		RevoluteJointDef rjdMotorAxel4;
		if (axelCount == 4) {
			rjdMotorAxel4 = new RevoluteJointDef();
			rjdMotorAxel4.initialize(bodyAxelMid2, bodyCircle4,
					bodyAxelMid2.getWorldCenter());
			rjdMotorAxel4.enableMotor = true;
			rjdMotorAxel4.motorSpeed = 0;
			rjdMotorAxel4.maxMotorTorque = 1000000;
			mMotor4 = (RevoluteJoint) physicsWorld.createJoint(rjdMotorAxel4);
		}

		// The rear motor is always made; its torque is replaced each update as well.
		RevoluteJointDef rjdMotorAxel1;
		rjdMotorAxel1 = new RevoluteJointDef();
		rjdMotorAxel1.initialize(bodyAxelRear, bodyCircle2,
				bodyAxelRear.getWorldCenter());
		rjdMotorAxel1.enableMotor = true;
		rjdMotorAxel1.motorSpeed = 0;
		rjdMotorAxel1.maxMotorTorque = 10000000;
		mMotor1 = (RevoluteJoint) physicsWorld.createJoint(rjdMotorAxel1);

		// The front motor starts with zero torque, so the front tire rolls freely until an update
		// sets it.
		RevoluteJointDef rjdMotorAxel3;
		rjdMotorAxel3 = new RevoluteJointDef();
		rjdMotorAxel3.initialize(bodyAxelFront, bodyCircle,
				bodyAxelFront.getWorldCenter());
		 rjdMotorAxel3.enableMotor=true;
		 rjdMotorAxel3.motorSpeed=0;
		 rjdMotorAxel3.maxMotorTorque = 0;
		mMotor3 = (RevoluteJoint) physicsWorld.createJoint(rjdMotorAxel3);

		// The weld holds the top body rigidly on the chassis at the two local anchors.
		if (physicsEditorShapeNameTop != null) {
			WeldJointDef wjbt = new WeldJointDef();
			wjbt.bodyA = truck;
			wjbt.bodyB = truckTop;
			wjbt.localAnchorA.set(vLocalAnchorTruckBottum);
			wjbt.localAnchorB.set(vLocalAnchorTruckTop);
			wjbt.collideConnected = false;
			physicsWorld.createJoint(wjbt);
		}
		// The driver hangs from the top body if there is one, else from the chassis, at a point
		// 20/64 = 0.3125 below its own center. It can swing at most 15 degrees each way, and the
		// zero-speed motor with torque 0.1 acts as light damping.
		RevoluteJointDef steeringAxel = new RevoluteJointDef();

		if (physicsEditorShapeNameTop != null) {
			steeringAxel.bodyA = truckTop;
		} else {
			steeringAxel.bodyA = truck;
		}
		steeringAxel.bodyB = bodyJoe;
		steeringAxel.localAnchorA.set(vLocalAnchorJoeInTruck);
		steeringAxel.localAnchorB.set(new Vector2(0, -20f / 64f));
		steeringAxel.enableLimit = true;
		steeringAxel.lowerAngle = MathUtils.degToRad(-15);
		steeringAxel.upperAngle = MathUtils.degToRad(15);

		steeringAxel.enableMotor = true;
		steeringAxel.motorSpeed = 0f;
		steeringAxel.maxMotorTorque = 0.1f;
		steeringAxel.collideConnected = false;
		physicsWorld.createJoint(steeringAxel);
		// Destroying a body in Box2D also removes any joint still attached to it, such as the mid
		// revolute motor; the sprites are hidden so the unused axle does not show.
		if (axelCount < 3) {
			physicsWorld.destroyJoint(pjMid);
			physicsWorld.destroyBody(bodyCircle3);
			physicsWorld.destroyBody(bodyAxelMid);
			axelMid.setVisible(false);
			s3.setVisible(false);

		}
		if (axelCount < 4) {
			physicsWorld.destroyJoint(pjMid2);
			physicsWorld.destroyBody(bodyCircle4);
			physicsWorld.destroyBody(bodyAxelMid2);
			axelMid2.setVisible(false);
			s4.setVisible(false);
		}
	}

	/**
	 * Going through Float.toString keeps the decimal digits as printed, so 2.345f rounds half up
	 * to 2.35 and -2.345f to -2.35; the result is a float again, so it may not be exact.
	 */
	public static float round(float d, int decimal) {
		return new BigDecimal(Float.toString(d)).setScale(decimal,
				BigDecimal.ROUND_HALF_UP).floatValue();
	}

	/**
	 * A skin id of 0 leaves the default textures alone; this must run before the sprites are
	 * created, as addTruck does.
	 */
	private void setSkin() {
		int skinToDraw = GameManager.getInstance().getSkinIdFromPhone(
				vehicle_id);

		if (skinToDraw != 0) {
			Skin skin = SkinManager.getInstance().getSkinFromSkinId(skinToDraw);

			textureTruckTop = skin.getTruckTopTexture();
			textureTruckBottum = skin.getTruckBottumTexture();
			tireTexture = skin.getTireTexture();
		}
	}

	/**
	 * Returns how much fuel was actually added. With max 500 and 450 in the tank, adding 100 fills
	 * to 500 and returns 50; with less than 1 unit of room it returns 0 and changes nothing. A
	 * negative amount is subtracted and comes back negative.
	 */
	public float addFuel(float amount) {
		float previousCapacity = tankCapacity;

		if (tankMaxCapacity - tankCapacity < 1f) {
			return 0f;
		}

		if (tankCapacity + amount > tankMaxCapacity) {
			tankCapacity = tankMaxCapacity;
			return tankMaxCapacity - previousCapacity;
		}

		tankCapacity += amount;
		if (tankCapacity >= tankMaxCapacity) {
			tankCapacity = tankMaxCapacity;
		}
		return tankCapacity - previousCapacity;
	}

	/**
	 * Order matters: skin first so the textures are known, then chassis, driver and top bodies,
	 * then the joints that link them, then antenna and blitzer.
	 */
	public void addTruck() {

		VertexBufferObjectManager vertexBufferObjectManager = ResourceManager
				.getInstance().activity.getVertexBufferObjectManager();
		setSkin();
		truckSprite = new Sprite(0, 0, textureTruckBottum,
				vertexBufferObjectManager);
		truckSprite.setPosition(posX, posY - 50f);
		truckSprite.setZIndex(5);
		
		truck = physicsEditorShapeLibrary.createBody(
				physicsEditorShapeNameBottum, truckSprite, physicsWorld);

		truck.setUserData("truck_bottum");
		truck.setBullet(true);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(truckSprite,
				truck, true, true));

		// Box2D works out the mass from the fixtures that createBody just attached.
		springForce = truck.getMass() * 5f;
		
		// The driver sprite switches to the seasonal texture when isSantaClausTime is true.
		if (!isSantaClausTime()) {
			SpriteJoe = new Sprite(0, 0,
					ResourceManager.getInstance().textureTruckJoe,
					vertexBufferObjectManager);
		} else {
			SpriteJoe = new Sprite(
					0,
					0,
					ResourceManager.getInstance().textureTruckJoeChristmas,
					vertexBufferObjectManager);
		}
		SpriteJoe.setPosition(posX + 85f, posY - 5f);
		SpriteJoe.setZIndex(5);
		SpriteJoe.setScale(0.8f);

		final FixtureDef FIXTUREDEF6 = new FixtureDef();
		FIXTUREDEF6.density = 0.05f;
		FIXTUREDEF6.friction = 0.7f;
		FIXTUREDEF6.restitution = 0.1f;
		FIXTUREDEF6.filter.groupIndex = -1;
		bodyJoe = PhysicsFactory.createBoxBody(physicsWorld, SpriteJoe,
				BodyType.DynamicBody, FIXTUREDEF6);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(SpriteJoe,
				bodyJoe, true, true));
		scene.attachChild(SpriteJoe);
		scene.attachChild(truckSprite);
		if (physicsEditorShapeNameTop != null) {
			truckSpriteTop = new Sprite(0, 0, textureTruckTop,
					vertexBufferObjectManager);

			truckSpriteTop.setPosition(posX + 78f, posY);
			truckSpriteTop.setZIndex(5);
			// Vehicle 113 takes its top shape from a second shape library; all others use the
			// default one.
			if (vehicle_id == 113) {
				truckTop = ResourceManager
						.getInstance().physicsEditorShapeLibraryTruckNew
						.createBody(physicsEditorShapeNameTop, truckSpriteTop,
								physicsWorld);
			} else {
				truckTop = ResourceManager
						.getInstance().physicsEditorShapeLibrary
						.createBody(physicsEditorShapeNameTop, truckSpriteTop,
								physicsWorld);
			}
			truckTop.setUserData("truck_top");
			scene.attachChild(truckSpriteTop);
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(
					truckSpriteTop, truckTop, true, true));
	
		}
		initJointsTruck(scene);
		addAntenna();

		// The blitzer becomes a child of the top sprite, so its position is relative to it;
		// without a top sprite it is created but not attached.
		blitzer = new BlitzerLKW(blitzerPosX, blitzerPosY);
		blitzer.setZIndex(5);
		if (truckSpriteTop != null)
			truckSpriteTop.attachChild(blitzer);
	}

	public int getAxelCount() {
		return axelCount;
	}

	/**
	 * The second entry is null when the truck has no top part.
	 */
	public Sprite[] getColisionsSprites() {
		return new Sprite[] { truckSprite, truckSpriteTop };
	}

	public Vector2 getCouplingPoint() {
		return COUPLINGPOINT;
	}

	public Sound getEngineSound() {
		return engineSound;
	}

	public int getEngineType() {
		return engineType;
	}

	public float getMaxRPM() {
		return maxRPM;
	}

	/**
	 * World center of the chassis body in physics units, not pixels.
	 */
	public Vector2 getPosition() {
		return truck.getWorldCenter();
	}

	public Sound getShiftSound() {
		return shiftSound;
	}

	public float getTankCapacity() {
		return tankCapacity;
	}

	public float getTankMaxCapacity() {
		return tankMaxCapacity;
	}

	public Body getTruckBody() {
		return truck;
	}

	public Sprite getTruckSprite() {
		return truckSprite;
	}

	public int getVehicleID() {
		return vehicle_id;
	}

	public int getVehicleId() {
		return vehicle_id;
	}

	public boolean isPlayShiftSound() {
		return playShiftSound;
	}

	/**
	 * Uses the device's current date and default calendar; true only from day-of-year 339 to the
	 * last day of the year.
	 */
	public boolean isSantaClausTime() {

		boolean weihnachtsTime = false;

		Date aktuellesDatum = new Date();

		Calendar kalender = Calendar.getInstance();

		kalender.setTime(aktuellesDatum);
		// weihnachtszeit ;)
		if (kalender.get(Calendar.DAY_OF_YEAR) > 338) {
			weihnachtsTime=true;
		}		
		return weihnachtsTime;
	}

	/**
	 * Called once per frame. Later blocks override the motor values set by earlier ones, so the
	 * order of the steps decides the final torques.
	 */
	public void onManagedUpdate(float pSecondsElapsed, boolean brakePressed,
			boolean gasPressed, boolean applyAngularImpulse,
			TexturedMesh myMesh3) {
		if (GameLevel.getInstance().numTireWaterContacts>0) {
			pfuetzenFactor=0.35f;
		} else {
			pfuetzenFactor=1f;
		}
		// With input RPMIST grows by 0.6 per second, so from 0.25 it reaches 1 after 1.25 s;
		// without input it is multiplied by 0.6 * dt, which at dt = 1/60 gives 0.01 of its value,
		// so the floor of 0.25 takes over on the next clamp.
		if ((gasPressed) || (brakePressed)) {
			RPMIST += RPMFACTOR * pSecondsElapsed;
		} else {
			RPMIST *= (0.6f * pSecondsElapsed);
			
		}
		if (RPMIST > 1) {
			RPMIST = 1;
		}
		if (RPMIST < 0.25f) {
			RPMIST = 0.25f;
		}
		// While fuel is above 0, brakePressed gives a positive motor speed and gasPressed a
		// negative one; brakePressed wins if both are set. Only mMotor1, and mMotor2 on 3 axles,
		// scale with RPMIST. On 4 axles mMotor2 to mMotor4 get full MOTORPOWER.
		if (tankCapacity > 0) {
			if (axelCount == 3) {
				mMotor2.setMotorSpeed(MOTORSPEED
						* 3
						* (brakePressed ? 1 : gasPressed ? -1 : 0));

				mMotor2.setMaxMotorTorque((!brakePressed & !gasPressed) ? 0.5f
						: MOTORPOWER * RPMIST);
			}
			if (axelCount == 4) {
				mMotor4.setMotorSpeed(MOTORSPEED
						* 3
						* (brakePressed ? 1 : gasPressed ? -1 : 0));
				mMotor3.setMotorSpeed(MOTORSPEED
						* 3
						* (brakePressed ? 1 : gasPressed ? -1 : 0));
				mMotor2.setMotorSpeed(MOTORSPEED
						* 3
						* (brakePressed ? 1 : gasPressed ? -1 : 0));
				
				mMotor4.setMaxMotorTorque((!brakePressed & !gasPressed) ? 0.5f
						: MOTORPOWER);
				mMotor3.setMaxMotorTorque((!brakePressed & !gasPressed) ? 0.5f
						: MOTORPOWER);
				mMotor2.setMaxMotorTorque((!brakePressed & !gasPressed) ? 0.5f
						: MOTORPOWER);

			}
			mMotor1.setMotorSpeed(MOTORSPEED
					* 3
					* (brakePressed ? 1 : gasPressed ? -1 : 0));
			mMotor1.setMaxMotorTorque((!brakePressed & !gasPressed) ? 0.5f
					: MOTORPOWER * RPMIST);
		} else {
			mMotor1.setMaxMotorTorque(0);
			if (axelCount == 3) {
				mMotor2.setMaxMotorTorque(0);
			}
			if (axelCount == 4) {
				mMotor1.setMaxMotorTorque(0);
				mMotor2.setMaxMotorTorque(0);
				mMotor3.setMaxMotorTorque(0);
				mMotor4.setMaxMotorTorque(0);
			}
		}

		// Runs after the drive block, so the front tire only gets drive torque when
		// steeringAxelMotor is true.
		if (!steeringAxelMotor) {
			mMotor3.setMaxMotorTorque(0);
		}

		// With no input, every motor is held at speed 0 with torque 5, a light drag; with input,
		// the handbrake state is released, which plays the release sound once.
		if ((!brakePressed & !gasPressed)) {
			if (axelCount == 3) {
				mMotor2.setMotorSpeed(0);
				mMotor2.setMaxMotorTorque(5f);
			}
			mMotor1.setMotorSpeed(0);
			mMotor1.setMaxMotorTorque(5f);
			mMotor3.setMotorSpeed(0);
			mMotor3.setMaxMotorTorque(5f);
		} else {
			handbrakeOn(false, pSecondsElapsed);
		}

		// This runs after the drive and idle blocks and overrides them. Input that opposes motion
		// faster than 2 units/s brakes with torque 60 instead of driving. Positive motor speed
		// rolls toward -x, so brakePressed opposes +x motion.
		if ((truck.getLinearVelocity().x > 2f & brakePressed)
				|| (truck.getLinearVelocity().x < -2f & gasPressed)) {
			if (axelCount == 3) {
				mMotor2.setMotorSpeed(0);
				mMotor2.setMaxMotorTorque(60);
			}
			mMotor1.setMotorSpeed(0);
			mMotor1.setMaxMotorTorque(60);
			mMotor3.setMotorSpeed(0);
			mMotor3.setMaxMotorTorque(60);

		}

		// gasPressed has to be held on every update for the time to add up.
		if (gasPressed) {
			fullThrottleTime+=pSecondsElapsed;
		} else {
			fullThrottleTime=0f;
		}
		
		// After more than 0.8 s of continuous gasPressed, the camera centers on the truck.
		if (fullThrottleTime>0.8f) {
			GameManager.setBodyForCameraCenter(truck);	
		}
		
		
		// The front suspension acts as a spring: force 100 + 1000·t² and target speed (current -
		// 10t)·0.4. At translation t = 0.2 from rest the force is 140 and the speed -0.8, pushing
		// back toward zero.
		pjFront.setMaxMotorForce((float) (100 + Math.abs(Math.pow(
				pjFront.getJointTranslation(), 2) * 1000)));
		pjFront.setMotorSpeed((float) ((pjFront.getMotorSpeed() - 10f
				* pjFront.getJointTranslation()) * 0.4));
		// The other axles use speed -4t with a force that also grows with t²; with two axles only
		// the rear is sprung, at 140 + 1100·t².
		if (axelCount == 3) {
			pjMid.setMaxMotorForce((float) (120 + (Math.abs(Math.pow(
					pjMid.getJointTranslation(), 2) * 900))));
			pjMid.setMotorSpeed(-4f * pjMid.getJointTranslation());
			pjRear.setMaxMotorForce((float) (120 + (Math.abs(Math.pow(
					pjRear.getJointTranslation(), 2) * 900))));
			pjRear.setMotorSpeed(-4f * pjRear.getJointTranslation());
		} else if (axelCount == 4) {
			pjMid.setMaxMotorForce((float) (120 + (Math.abs(Math.pow(
					pjMid.getJointTranslation(), 2) * 1000))));
			pjMid.setMotorSpeed(-4f * pjMid.getJointTranslation());
			pjMid2.setMaxMotorForce((float) (120 + (Math.abs(Math.pow(
					pjMid2.getJointTranslation(), 2) * 800))));
			pjMid2.setMotorSpeed(-4f * pjMid2.getJointTranslation());
			pjRear.setMaxMotorForce((float) (120 + (Math.abs(Math.pow(
					pjRear.getJointTranslation(), 2) * 1200))));
			pjRear.setMotorSpeed(-4f * pjRear.getJointTranslation());
		} else {
			pjRear.setMaxMotorForce((float) (140 + (Math.abs(Math.pow(
					pjRear.getJointTranslation(), 2) * 1100))));
			pjRear.setMotorSpeed(-4f * pjRear.getJointTranslation());
		}

		// Gas turns the chassis with +1.5 and brake with -1.5, and the true argument wakes the
		// body.
		if (applyAngularImpulse) {
			truck.applyAngularImpulse((gasPressed ? 1 : brakePressed ? -1
					: 0) * 1.5f, true);
		}

		// ##############Fueling###########
		if (engineType==0) {
			if (gasPressed) {
				if (tankCapacity > 0) {
					tankCapacity -= fuelConsumptionFullThrottle * pSecondsElapsed;
				}
			} else {
				if (tankCapacity > 0) {
					tankCapacity -= fuelConsumptionNoThrottle * pSecondsElapsed;
				}
			}
		} else if (engineType==1) {
		
			// engineType 1 burns fuel only on gas and uses none while idle.
			if (gasPressed) {
				if (tankCapacity > 0) {
					tankCapacity -= fuelConsumptionFullThrottle * pSecondsElapsed;
				}
			}  else if ((truck.getLinearVelocity().x>1f)&brakePressed&!applyAngularImpulse) {
			
				// engineType 1 refuels while the truck moves faster than 1 unit/s in +x under
				// brakePressed without the impulse flag. At vx = 10 that is 1 unit per second.
				tankCapacity = Math.min(tankMaxCapacity, tankCapacity + (truck.getLinearVelocity().x*0.1f)*pSecondsElapsed);
				GameLevel.getInstance().fuelClock.setFlashVisible(true);
			} else {
				GameLevel.getInstance().fuelClock.setFlashVisible(false);
			}
		}
		
		

		// Shows the chassis x speed rounded to two decimals.
		if (ResourceManager.bShowDebugText) {
			float myFloat = round(truck.getLinearVelocity().x, 2);
			GameLevel.getInstance().setDebugText(String.valueOf(myFloat));
		}

		// Handbremse bei Stillstand ohne Eingabe einschalten
		if (!gasPressed & !brakePressed) {
			// Speeds between -0.5 and 0.5 count as standstill. This runs after all motor settings,
			// so brake's torque of 60 replaces the idle torque of 5.
			if (truck.getLinearVelocity().x < 0.5f
					& truck.getLinearVelocity().x > -0.5f) {
				handbrakeOn(true, pSecondsElapsed);
			}
		}

	}

	/**
	 * Sets the level directly, without clamping to tankMaxCapacity.
	 */
	public void setTankCapacity(int amount) {
		tankCapacity = amount;
	}

	/**
	 * Does not change the current level, even if it is now above the new maximum.
	 */
	public void setTankMaxCapacity(int amount) {
		tankMaxCapacity = amount;
	}
}
