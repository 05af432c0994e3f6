/*
 * Builds and drives a two-wheeled rover with a seated driver in a Box2D world drawn by AndEngine
 * sprites. The constructor only stores the start position, scene and world. addRover must then run
 * once: it creates the driver and hull bodies, then calls initJoints, which hangs two sprung axles
 * with motor-driven tires and the driver off the hull. onManagedUpdate is meant to run each frame
 * after that; it turns the gas and brake flags into wheel motor settings, re-tunes the suspension
 * motors from their current stroke, tilts the hull and burns fuel.
 */
package de.lanvaren.truckerlee.vehicles;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJoint;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJointDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

import de.lanvaren.truckerlee.helper.Antenna;
import de.lanvaren.truckerlee.managers.ResourceManager;

import org.andengine.audio.sound.Sound;
import org.andengine.engine.camera.hud.controls.DigitalOnScreenControl;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;
import org.andengine.util.math.MathUtils;

public class MoonRover {
	/**
	 * Wheel motor torque while gas or brake is held, 500 / 5.5 ≈ 90.9; otherwise onManagedUpdate
	 * uses torque 0.5 with speed 0, which acts as a light drag on the wheels.
	 */
	private final float MOTORPOWER = 500f / 5.5f;
	/**
	 * Multiplied by pi to give the wheel motor speed, 9 * pi ≈ 28.3 rad/s.
	 */
	private final float MOTORSPEED = 9f;
	private final float BRAKEPOWER = 40f;

	public static final int WEIGHT = 250;

	public PhysicsWorld physicsWorld;
	public Scene scene;

	public float posX, posY;
	public int vehicle_id;
	
	private Sprite SpriteJoe;
	private Sprite rumpfSprite;
	private Sprite s1;
	private Sprite s2;

	private Body bodyJoe;
	private Body bodyRumpf;
	private Body tire1;
	private Body tire2;
	private Body frontAxel;
	private Body rearAxel;
	private RevoluteJoint rjAxelRight;
	private RevoluteJoint rjAxelLeft;
	public DigitalOnScreenControl mDigitalOnScreenControl;
	private RevoluteJoint mMotor1;
	private RevoluteJoint mMotor2;
	/**
	 * Pixel offsets of the axle markers from the hull sprite, used only when the axle bodies are
	 * created; after that, the prismatic joint anchors decide where the axles are held.
	 */
	private float offsetYAxel = -50f;
	private float offsetXAxelFront = 122f;
	private float offsetXAxelRear = -30f;
	private float joyX = 0f, joyY = 0f;
	public float currentUnloadingAngle = 0f;
	public float MAXUNLOADINGANGLE = 70f;
	public float MINUNLOADINGANGLE = -20f;
	private float motorSpeed = 0f;
	
	private PrismaticJoint pjRear;
	private PrismaticJoint pjFront;
	
	/**
	 * Consumption rates are per second: full throttle empties a full tank in 250 / 5 = 50 s, while
	 * idling at 5 / 15 ≈ 0.33 per second takes 750 s.
	 */
	public float tankMaxCapacity = 250f;
	public float tankCapacity = 250f;
	public float fuelConsumptionFullThrottle = 5f;
	public float fuelConsumptionNoThrottle = 5f / 15f;
	
	public Sound engineSound = ResourceManager.getInstance().soundEngineElectric;
	public boolean startedHydraulicSound = false;
	
	public boolean createdJoystick = false;
	
	public boolean active = true;

	/**
	 * No bodies exist until addRover runs, so getPosition and onManagedUpdate must not be called
	 * before then.
	 */
	public MoonRover(float x, float y, Scene pScene, PhysicsWorld pPhysicsWorld) {
		posX = x;
		posY = y;
		currentUnloadingAngle = 13f;
		
		scene = pScene;
		physicsWorld = pPhysicsWorld;
	}

	/**
	 * Needs rumpfSprite, bodyRumpf and bodyJoe to exist already, because the axle positions are
	 * read from the hull sprite and the joints bind to both bodies.
	 */
	private void initJoints(Scene scene) {
		VertexBufferObjectManager vertexBufferObjectManager = ResourceManager.getInstance().activity
				.getVertexBufferObjectManager();

		final FixtureDef fixtureDef = new FixtureDef();

		fixtureDef.density = 1f;
		fixtureDef.friction = 0.5f;
		fixtureDef.restitution = 0.0f;
		// Fixtures sharing a negative group index never collide with each other, so the axles,
		// tires and driver pass through one another.
		fixtureDef.filter.groupIndex = -1;

		Rectangle r1 = new Rectangle(rumpfSprite.getX() + offsetXAxelFront,
				rumpfSprite.getY() + offsetYAxel, 20f, 20f,
				vertexBufferObjectManager);
		r1.setColor(255f, 0f, 0f);

		frontAxel = PhysicsFactory.createCircleBody(physicsWorld, r1,
				BodyDef.BodyType.DynamicBody, fixtureDef);

		physicsWorld.registerPhysicsConnector(new PhysicsConnector(r1,
				frontAxel));

		Rectangle r2 = new Rectangle(rumpfSprite.getX() + offsetXAxelRear,
				rumpfSprite.getY() + offsetYAxel, 20f, 20f,
				vertexBufferObjectManager);
		r2.setColor(255f, 0f, 0f);
		rearAxel = PhysicsFactory.createCircleBody(this.physicsWorld, r2,
				BodyDef.BodyType.DynamicBody, fixtureDef);

		physicsWorld.registerPhysicsConnector(new PhysicsConnector(r2,
				rearAxel));

		// Bullet mode gives these small, fast bodies continuous collision checks so they don't
		// tunnel through thin ground.
		frontAxel.setBullet(true);
		rearAxel.setBullet(true);

		final FixtureDef tireFixtureDef = new FixtureDef();

		tireFixtureDef.density = 0.1f;
		tireFixtureDef.friction = 5f;
		tireFixtureDef.restitution = 0.05f;
		tireFixtureDef.filter.groupIndex = -1;

		s1 = new Sprite(0f, 0f,
				ResourceManager.getInstance().textureTire11,
				vertexBufferObjectManager);
		s2 = new Sprite(0f, 0f,
				ResourceManager.getInstance().textureTire11,
				vertexBufferObjectManager);
		
		s1.setZIndex(4);
		s2.setZIndex(4);

		tire1 = PhysicsFactory.createCircleBody(physicsWorld, s1,
				BodyDef.BodyType.DynamicBody, tireFixtureDef);

		tire2 = PhysicsFactory.createCircleBody(physicsWorld, s2,
				BodyDef.BodyType.DynamicBody, tireFixtureDef);
		
		tire1.setUserData("MoonRoverTire");
		tire2.setUserData("MoonRoverTire");
		
		tire1.setBullet(true);
		tire2.setBullet(true);

		scene.attachChild(s1);
		scene.attachChild(s2);

		physicsWorld.registerPhysicsConnector(new PhysicsConnector(s1, tire1));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(s2, tire2));

		PrismaticJointDef prismaticJointDef1 = new PrismaticJointDef();

		prismaticJointDef1.bodyA = bodyRumpf;
		prismaticJointDef1.bodyB = rearAxel;
		// Rear mount on the hull, in meters: (-65/16, -35/16) = (-4.0625, -2.1875). The axle
		// slides only along the hull's local vertical axis, from -40/32 = -1.25 to 35/32 ≈ 1.09,
		// and onManagedUpdate drives the joint motor as its spring.
		prismaticJointDef1.localAnchorA.set(-65 / 16f, -35 / 16f);
		prismaticJointDef1.localAnchorB
				.set(0 / 32f, 0 / 32f);
		prismaticJointDef1.localAxisA.set(0.0f, 1.0f);
		prismaticJointDef1.collideConnected = false;
		prismaticJointDef1.enableLimit = true;
		prismaticJointDef1.enableMotor = true;
		prismaticJointDef1.upperTranslation = 35 / 32f;
		prismaticJointDef1.lowerTranslation = -40 / 32f;

		pjRear = (PrismaticJoint) physicsWorld
				.createJoint(prismaticJointDef1);

		PrismaticJointDef prismaticJointDef2 = new PrismaticJointDef();

		prismaticJointDef2.bodyA = bodyRumpf;
		prismaticJointDef2.bodyB = frontAxel;
		prismaticJointDef2.localAnchorA.set(65 / 16f, -35 / 16f);
		prismaticJointDef2.localAnchorB
				.set(0 / 32f, 0 / 32f);
		prismaticJointDef2.localAxisA.set(0.0f, 1.0f);
		prismaticJointDef2.collideConnected = false;
		prismaticJointDef2.enableLimit = true;
		prismaticJointDef2.enableMotor = true;
		prismaticJointDef2.upperTranslation = 35 / 32f;
		prismaticJointDef2.lowerTranslation = -40 / 32f;

		pjFront = (PrismaticJoint) physicsWorld
				.createJoint(prismaticJointDef2);

		RevoluteJointDef rjd1 = new RevoluteJointDef();
		rjd1.bodyA = rearAxel;
		rjd1.bodyB = tire1;
		rjd1.localAnchorA.set(0f, 0f);
		rjd1.enableMotor = true;
		rjd1.motorSpeed = 0f;
		// These are only starting values; onManagedUpdate overwrites the speed and torque of both
		// wheel motors every frame.
		rjd1.maxMotorTorque = 500f;
		mMotor1 = (RevoluteJoint) physicsWorld.createJoint(rjd1);

		RevoluteJointDef rjd2 = new RevoluteJointDef();
		rjd2.bodyA = frontAxel;
		rjd2.bodyB = tire2;
		rjd2.localAnchorA.set(0f, 0f);
		rjd2.enableMotor = true;
		rjd2.motorSpeed = 0f;
		rjd2.maxMotorTorque = 500f;
		mMotor2 = (RevoluteJoint) physicsWorld.createJoint(rjd2);

		// Seats the driver on the hull with a hinge limited to ±15 degrees; the motor's speed 0
		// and torque 0.1 only add slight resistance, so the driver can still tilt.
		RevoluteJointDef rjdb1 = new RevoluteJointDef();
		rjdb1.bodyA = bodyRumpf;
		rjdb1.bodyB = bodyJoe;
		rjdb1.localAnchorA.set(10 / 16f, 0 / 32f);
		rjdb1.localAnchorB
				.set(new Vector2(0 / 32f, -10 / 32f));
		rjdb1.enableLimit = true;
		rjdb1.lowerAngle = MathUtils.degToRad(-15.0f);
		rjdb1.upperAngle = MathUtils.degToRad(15.0f);
		rjdb1.enableMotor = true;
		rjdb1.motorSpeed = 0f;
		rjdb1.maxMotorTorque = 0.1f;
		rjdb1.collideConnected = false;
		
		physicsWorld.createJoint(rjdb1);

	}

	/**
	 * Creates the driver before the hull and initJoints, which needs both bodies; there is no
	 * guard, so a second call builds a second set of bodies in the same scene.
	 */
	public void addRover() {

		VertexBufferObjectManager vertexBufferObjectManager = ResourceManager.getInstance().activity.getVertexBufferObjectManager();
		
		this.SpriteJoe = new Sprite(0f, 0f,
				ResourceManager.getInstance().textureTruckJoeSpace, vertexBufferObjectManager);
		
		SpriteJoe.setPosition(posX+85, posY-5);
		SpriteJoe.setScale(1.2f);
		
		// arguments: density, elasticity, friction
		final FixtureDef FixtureDefJoe = PhysicsFactory.createFixtureDef(0.05f,
				0.1f, 0.7f);
		FixtureDefJoe.filter.groupIndex = -1;


		bodyJoe = PhysicsFactory.createBoxBody(physicsWorld, SpriteJoe,
				BodyDef.BodyType.DynamicBody, FixtureDefJoe);

		physicsWorld.registerPhysicsConnector(new PhysicsConnector(SpriteJoe, bodyJoe,
				true, true));

		scene.attachChild(SpriteJoe);

		this.rumpfSprite = new Sprite(0f, 0f,
				ResourceManager.getInstance().textureMoonRover,
				vertexBufferObjectManager);

		this.rumpfSprite.setPosition(posX, posY);
		this.rumpfSprite.setZIndex(4);

		bodyRumpf = ResourceManager.getInstance().physicsEditorShapeLibraryMaschines.createBody(
				"moonrover", rumpfSprite, physicsWorld);
		bodyRumpf.setUserData("MoonRover");

		physicsWorld.registerPhysicsConnector(new PhysicsConnector(rumpfSprite,
				bodyRumpf, true, true));
		scene.attachChild(rumpfSprite);

		this.initJoints(scene);
		
		new Antenna(bodyRumpf, 4, 20f, 3f , 0f ,
				0.01f , 0.1f ,
				-75f , 80f , scene,
				new Color(241f / 255f, 90f / 255f, 36f / 255f), physicsWorld,
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager());

	}

	public Vector2 getPosition() {
		// Box2D works in meters; multiplying by 32 gives scene pixels, so a centre at (3, 2)
		// returns (96, 64).
		Vector2 pos = new Vector2((bodyRumpf.getWorldCenter().x) * 32,
				(bodyRumpf.getWorldCenter().y) * 32);
		return pos;
	}

	public Body getRumpfBody() {
		return bodyRumpf;
	}
	
	public Sprite getRumpfSprite(){
		return rumpfSprite;
	}
	
	public float getTankCapacity(){
		return tankCapacity;
	}
	
	public float getTankMaxCapacity() {
		return tankMaxCapacity;
	}

	public void onManagedUpdate(float pSecondsElapsed, boolean brakePressed, boolean gasPressed) {		
		// Brake gives a positive motor speed, gas a negative one, and neither gives speed 0. Brake
		// wins if both are true.
		mMotor1.setMotorSpeed(MOTORSPEED
				* (float) Math.PI
				* (brakePressed ? 1 : (gasPressed ? -1 : 0)));
		mMotor1.setMaxMotorTorque((brakePressed || gasPressed) ? MOTORPOWER : 0.5f);

		mMotor2.setMotorSpeed(MOTORSPEED
				* (float) Math.PI
				* (brakePressed ? 1 : (gasPressed ? -1 : 0)));
		mMotor2.setMaxMotorTorque((brakePressed || gasPressed) ? MOTORPOWER : 0.5f);

		// The motor pushes the axle back toward zero stroke at -4 per meter of offset, with a
		// force that grows with the square of the offset: at 0.5 the front gets 0.25 * 500 + 30 =
		// 155 at speed -2.
		pjFront.setMaxMotorForce((float)(Math.abs(Math.pow(pjFront.getJointTranslation(),2)*500f) + 30f));
		pjFront.setMotorSpeed((float)(Math.pow(pjFront.getJointTranslation(), 1) * -4f));
		
		// The rear uses 800 instead of 500, so at 0.5 it gets 0.25 * 800 + 30 = 230 and is stiffer
		// than the front.
		pjRear.setMaxMotorForce((float)(Math.abs(Math.pow(pjRear.getJointTranslation(),2)*800f) + 30f));
		pjRear.setMotorSpeed((float)(Math.pow(pjRear.getJointTranslation(), 1) * -4f));

		float MULTIPLIER = 0.5f;

		// Gas tilts the hull with +0.5 per frame and brake tilts it with -0.5. This is applied every
		// frame, so the tilt depends on frame rate.
		bodyRumpf.applyAngularImpulse(MULTIPLIER * (gasPressed ? 1 : brakePressed ? -1
				: 0), true);
		
		// Fuel is subtracted only while the tank is above zero, so the last step can leave it
		// slightly negative and it then stays there.
		if(brakePressed || gasPressed){
			if(tankCapacity>0)
			tankCapacity = tankCapacity - fuelConsumptionFullThrottle*pSecondsElapsed;
		} else {
			if(tankCapacity>0)
			tankCapacity = tankCapacity - fuelConsumptionNoThrottle*pSecondsElapsed;
		}
		
		
	}
}
