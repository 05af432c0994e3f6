/*
 * Builds and runs a physics-simulated waste-container trailer. The full constructor first creates
 * a chassis body, a tipping platform and a hook body in addTrailer. It then adds three suspended
 * wheels and the platform and hook hinges in initJointsTrailer, and finally hinges the chassis to
 * the truck; each step reads bodies made by the one before. Each frame, onManagedUpdate turns
 * button states into spring forces on the wheel slides, wheel-lock braking and two hydraulic
 * angles inherited from Trailer, which are written into two revolute joints as equal lower and
 * upper limits. The no-argument constructor only fills shop data and builds no physics.
 */
package de.lanvaren.truckerlee.vehicles;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJoint;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJointDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Waste;
import de.lanvaren.truckerlee.materials.WasteContainer;

import java.util.Locale;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;

/**
 * Waste-container variant of Trailer: the chassis carries a platform that tilts on the chassis and
 * a hook that swings on the platform, each posed by its own angle.
 */
public class Trailer21 extends Trailer {

	/**
	 * Hook body built from the "trailer21haken" shape; it is the second body of rjMuldeChassis and
	 * is returned by getBodyHaken.
	 */
	private Body bodyHaken;
	/**
	 * Box body between chassis and hook: rjMuldeChassis2 hinges it to the chassis, and
	 * rjMuldeChassis hinges the hook to it.
	 */
	private Body bodyPlattform;

	/**
	 * Lower bound of the hook angle in degrees; it is also the zero starting limit of both
	 * platform hinges.
	 */
	private static final float MINUNLOADINGANGLE2 = 0.0f;

	/**
	 * The super constructor receives the position, scene, world, truck body and truck coupling
	 * point that the three build steps below read.
	 */
	public Trailer21(int ID, float pX, float pY, Scene scene,
			PhysicsWorld physicsWorld, Body bodyTruck, Vector2 truckCouplingPoint) {
		super(ID, pX, pY, scene, physicsWorld, bodyTruck, truckCouplingPoint, ResourceManager
				.getInstance().textureShopTrailer21);

		// Trailer-side anchor of the truck hinge, in the chassis body's local frame and in Box2D
		// units rather than pixels.
		COUPLINGPOINTTRAILER = new Vector2(5.0625f, 0.25f);
		MAXLOADINGKG = 30000;
		MAXUNLOADINGANGLE = 160;
		MINUNLOADINGANGLE = MINUNLOADINGANGLE2;
		BRAKEPOWER = 50;
		BRAKEPOWERKIPP = 10;

		trailerType = ResourceManager.TrailerType.WASTECONTAINER;
		
		// Capacity bonus grows by 1000 per upgrade level, e.g. level 3 gives 3000.
		UPGRADEKG = GameManager.getInstance().getTrailerUpgradeLevel(vehicleID)*1000;
		trailerMaterials = new Material[] { new Waste() };

		// The order is required: addTrailer creates trailerSprite and bodyTrailer,
		// initJointsTrailer places the wheels relative to trailerSprite and joints them to
		// bodyTrailer, and couplingTrailerToTruck hinges bodyTrailer to the truck.
		addTrailer();
		initJointsTrailer(this.scene);
		couplingTrailerToTruck();
	}

	/**
	 * Shop-only instance with fixed ID 221: it sets texture, type and material for listings but
	 * creates no bodies or joints, so the physics methods must not be called on it.
	 */
	public Trailer21() {
		super(221, ResourceManager.getInstance().textureShopTrailer21);
		trailerType = ResourceManager.TrailerType.WASTECONTAINER;
		trailerMaterials = new Material[] { new Waste() };
	}
	
	/**
	 * Removes the joint held in weldJointContainerChassis if one exists; it is called from the
	 * raise-hook and tip-platform branches, so the welded body is released as soon as either
	 * movement is requested.
	 */
	private void destroyHakenJoint(){
		if (weldJointContainerChassis != null){
			// Destruction is posted to the engine's update thread rather than done inline, and the
			// field is nulled inside the runnable right after destroyJoint.
			ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {
				
				@Override
				public void run() {
					physicsWorld.destroyJoint(weldJointContainerChassis);
					weldJointContainerChassis = null;
				}
			});
			
		}
	}

	/**
	 * Shop caption for the model: the localized "model" label followed by a fixed name.
	 */
	public static String getShopString1() {
		String string = ResourceManager.getInstance().activity.getString(R.string.model) + " Schmidt";
		String language = Locale.getDefault().getLanguage();
		String arabischLang = new Locale("ar").getLanguage();
		// The comparison uses the normalized language code of an "ar" Locale; in that case a
		// separately written literal is placed before the localized label instead of after it.
		if (language.equals(arabischLang)) {
			string = "tdimhcS "
					+ ResourceManager.getInstance().activity
							.getString(R.string.model);
		}
		return string;
	}

	/**
	 * Shop caption for capacity: the localized load label plus the fixed 30 t figure, matching the
	 * MAXLOADINGKG of 30000 set in the full constructor.
	 */
	public static String getShopString2() {
		String string = ResourceManager.getInstance().activity.getString(R.string.ladung) + " 30t";
		String language = Locale.getDefault().getLanguage();
		String arabischLang = new Locale("ar").getLanguage();
		// Same Arabic ordering as getShopString1: the fixed literal goes in front of the localized
		// label.
		if (language.equals(arabischLang)) {
			string = "t03 "
					+ ResourceManager.getInstance().activity
							.getString(R.string.ladung);
		}
		return string;
	}

	// ===========================================================
	// Methods from SuperClass
	// ===========================================================

	@Override
	public void addTrailer() {

		VertexBufferObjectManager vertexBufferObjectManager = ResourceManager
				.getInstance().activity.getVertexBufferObjectManager();

		final FixtureDef trailerFixtureDef = new FixtureDef();
		trailerFixtureDef.density = 0.05f;
		trailerFixtureDef.friction = 5.5f;
		trailerFixtureDef.restitution = 0.0f;
		// In Box2D, fixtures that share the same negative group index never collide with each
		// other, so the trailer parts using -1 pass through one another.
		trailerFixtureDef.filter.groupIndex = -1;

		final FixtureDef haltstangeFixtureDef = new FixtureDef();
		haltstangeFixtureDef.density = 2.0f;
		haltstangeFixtureDef.friction = 0.5f;
		haltstangeFixtureDef.restitution = 0.2f;
		haltstangeFixtureDef.filter.groupIndex = -1;

		trailerSprite = new Sprite(0, 0,
				ResourceManager.getInstance().textureTrailer21,
				vertexBufferObjectManager);
		// Sprites are placed at pixel offsets from posX/posY before their bodies are made, because
		// the body factories take the position from the sprite: chassis x+50, hook x+150 and y+70,
		// platform x−50 and y+50.
		trailerSprite.setPosition(posX + 50, posY);
		trailerSprite.setZIndex(5);

		trailerMuldeSprite = new Sprite(0, 0,
				ResourceManager.getInstance().textureTrailer21Haken,
				vertexBufferObjectManager);
		trailerMuldeSprite.setZIndex(5);
		trailerMuldeSprite.setPosition(posX + 150, posY + 70);

		final Sprite plattform = new Sprite(0, 0,
				ResourceManager.getInstance().textureTrailer21Plattform,
				vertexBufferObjectManager);
		plattform.setZIndex(5);
		plattform.setPosition(posX - 50, posY + 50);
		// The platform is a plain box body sized from its sprite, using the heavier haltstange
		// fixture (density 2.0).
		bodyPlattform = PhysicsFactory.createBoxBody(physicsWorld, plattform,
				BodyType.DynamicBody, haltstangeFixtureDef);

		// ChassisSprite
		bodyTrailer = ResourceManager
				.getInstance().physicsEditorShapeLibraryTrailerNew
				.createBody("trailer21", trailerSprite, physicsWorld);

		// MuldenSprite
		bodyHaken = ResourceManager.getInstance().physicsEditorShapeLibraryTrailerNew
				.createBody("trailer21haken", trailerMuldeSprite,
						physicsWorld);
		// Tags the hook body so code holding only the Body can recognise it through getUserData.
		bodyHaken.setUserData("trailer21haken");

		// The two true flags make each sprite follow both the position and the rotation of its
		// body every physics step.
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				trailerSprite, bodyTrailer, true, true));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				trailerMuldeSprite, bodyHaken, true, true));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(plattform,
				bodyPlattform, true, true));

		scene.attachChild(plattform);
		scene.attachChild(trailerMuldeSprite);
		scene.attachChild(trailerSprite);

		// Resets the platform tilt so a newly built trailer starts with the platform flat on the
		// chassis.
		currentUnloadingAngle2 = 0;
	}

	/**
	 * Hinges chassis to truck at the two local anchors; the ±45 degree limit (about ±0.785 rad)
	 * stops the trailer from folding further, and collideConnected false keeps truck and trailer
	 * fixtures from colliding with each other.
	 */
	@Override
	public void couplingTrailerToTruck() {
		// Joint: Chassis - Truck
		final RevoluteJointDef couplingBetweenTruckAndTrailer = new RevoluteJointDef();
		couplingBetweenTruckAndTrailer.bodyA = bodyTruck;
		couplingBetweenTruckAndTrailer.bodyB = bodyTrailer;
		couplingBetweenTruckAndTrailer.localAnchorA.set(truckCouplingPoint);
		couplingBetweenTruckAndTrailer.localAnchorB
				.set(COUPLINGPOINTTRAILER);
		couplingBetweenTruckAndTrailer.collideConnected = false;
		couplingBetweenTruckAndTrailer.enableLimit = true;
		couplingBetweenTruckAndTrailer.lowerAngle = MathUtils
				.degToRad(-45);
		couplingBetweenTruckAndTrailer.upperAngle = MathUtils
				.degToRad(45);

		// The joint is not stored in a field, so this class keeps no handle for removing the
		// coupling later.
		physicsWorld.createJoint(couplingBetweenTruckAndTrailer);
	}

	public Body getBodyHaken() {
		return bodyHaken;
	}

	@Override
	public void initJointsTrailer(Scene scene) {

		VertexBufferObjectManager vertexBufferObjectManager = ResourceManager
				.getInstance().activity.getVertexBufferObjectManager();

		// ===========================================================
		// Service
		// ===========================================================

		final FixtureDef trailerServiceFixtureDef = new FixtureDef();
		trailerServiceFixtureDef.density = 1;
		trailerServiceFixtureDef.friction = 0.5f;
		trailerServiceFixtureDef.restitution = 0.2f;
		trailerServiceFixtureDef.filter.groupIndex = -1;

		// Three 20×20 hub rectangles sit at x offsets −31, −89 and −147 from the chassis sprite
		// (58 px apart) and −30 in y; each becomes a dynamic circle body that carries one wheel.
		Rectangle service = new Rectangle(
				-31f + trailerSprite.getX(),
				-30f + trailerSprite.getY(), 20f, 20f,
				vertexBufferObjectManager);
		service.setColor(255f, 0f, 0f);
		Body bodyService = PhysicsFactory.createCircleBody(
				physicsWorld, service, BodyType.DynamicBody,
				trailerServiceFixtureDef);

		scene.attachChild(service);
		physicsWorld
				.registerPhysicsConnector(new PhysicsConnector(service, bodyService));

		// service 2
		Rectangle service2 = new Rectangle(
				-89f + trailerSprite.getX(),
				-30f + trailerSprite.getY(), 20f, 20f,
				vertexBufferObjectManager);
		service2.setColor(255f, 0f, 0f);
		Body bodyService2 = PhysicsFactory.createCircleBody(
				physicsWorld, service2, BodyType.DynamicBody,
				trailerServiceFixtureDef);

		scene.attachChild(service2);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(service2,
				bodyService2));

		// service 3
		Rectangle service3 = new Rectangle(
				-147f + trailerSprite.getX(),
				-30f + trailerSprite.getY(), 20f, 20f,
				vertexBufferObjectManager);
		service3.setColor(255f, 0f, 0f);
		Body bodyService3 = PhysicsFactory.createCircleBody(
				physicsWorld, service3, BodyType.DynamicBody,
				trailerServiceFixtureDef);

		scene.attachChild(service3);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(service3,
				bodyService3));

		// Bullet mode gives these small hubs continuous collision detection, so fast motion does
		// not carry them through thin ground between steps.
		bodyService.setBullet(true);
		bodyService2.setBullet(true);
		bodyService3.setBullet(true);

		// PrismicJoint
		final PrismaticJointDef jointDefPrismaticFront = new PrismaticJointDef();
		// Each hub slides on the chassis along the world y axis through its own centre; this slide
		// is the suspension travel.
		jointDefPrismaticFront.initialize(bodyTrailer, bodyService,
				bodyService.getWorldCenter(), new Vector2(0f, 1f));
		jointDefPrismaticFront.collideConnected = false;
		jointDefPrismaticFront.enableLimit = true;
		jointDefPrismaticFront.enableMotor = true;
		// Travel is limited to ±0.78125 units. The motor is enabled, but the def's maximum force
		// defaults to zero, so it pushes only once onManagedUpdate sets force and speed.
		jointDefPrismaticFront.upperTranslation = 0.78125f;
		jointDefPrismaticFront.lowerTranslation = -jointDefPrismaticFront.upperTranslation;

		final PrismaticJointDef jointDefPrismaticMid = new PrismaticJointDef();
		jointDefPrismaticMid.initialize(bodyTrailer, bodyService2,
				bodyService2.getWorldCenter(), new Vector2(0f, 1f));
		jointDefPrismaticMid.collideConnected = false;
		jointDefPrismaticMid.enableLimit = true;
		jointDefPrismaticMid.enableMotor = true;
		jointDefPrismaticMid.upperTranslation = 0.78125f;
		jointDefPrismaticMid.lowerTranslation = -jointDefPrismaticMid.upperTranslation;

		final PrismaticJointDef jointDefPrismaticRear = new PrismaticJointDef();
		jointDefPrismaticRear.initialize(bodyTrailer, bodyService3,
				bodyService3.getWorldCenter(), new Vector2(0f, 1f));
		jointDefPrismaticRear.collideConnected = false;
		jointDefPrismaticRear.enableLimit = true;
		jointDefPrismaticRear.enableMotor = true;
		jointDefPrismaticRear.upperTranslation = 0.78125f;
		jointDefPrismaticRear.lowerTranslation = -jointDefPrismaticRear.upperTranslation;

		// Kept in fields so onManagedUpdate can read each translation and retune its motor.
		pjFront = (PrismaticJoint) physicsWorld
				.createJoint(jointDefPrismaticFront);
		pjMid = (PrismaticJoint) physicsWorld.createJoint(jointDefPrismaticMid);
		pjRear = (PrismaticJoint) physicsWorld
				.createJoint(jointDefPrismaticRear);

		// ===========================================================
		// Tires
		// ===========================================================
		final FixtureDef trailerTireSpriteFixtureDef = new FixtureDef();
		trailerTireSpriteFixtureDef.density = 0.1f;
		trailerTireSpriteFixtureDef.friction = 5.0f;
		trailerTireSpriteFixtureDef.restitution = 0.2f;
		trailerTireSpriteFixtureDef.filter.groupIndex = -1;

		Sprite tireSprite1 = new Sprite(0, 0,
				ResourceManager.getInstance().textureTire6,
				vertexBufferObjectManager);
		Sprite tireSprite2 = new Sprite(0, 0,
				ResourceManager.getInstance().textureTire6,
				vertexBufferObjectManager);
		Sprite tireSprite3 = new Sprite(0, 0,
				ResourceManager.getInstance().textureTire6,
				vertexBufferObjectManager);

		tireSprite1.setScale(0.72f);
		tireSprite2.setScale(0.72f);
		tireSprite3.setScale(0.72f);

		tireSprite1.setZIndex(5);
		tireSprite2.setZIndex(5);
		tireSprite3.setZIndex(5);

		Body bodyTrailerTire1 = PhysicsFactory.createCircleBody(
				physicsWorld, tireSprite1, BodyType.DynamicBody,
				trailerTireSpriteFixtureDef);
		Body bodyTrailerTire2 = PhysicsFactory.createCircleBody(
				physicsWorld, tireSprite2, BodyType.DynamicBody,
				trailerTireSpriteFixtureDef);
		Body bodyTrailerTire3 = PhysicsFactory.createCircleBody(
				physicsWorld, tireSprite3, BodyType.DynamicBody,
				trailerTireSpriteFixtureDef);

		// Circular Sensorshape
		final CircleShape wheelSensorShape = new CircleShape();
		// Sensor fixtures report overlaps without any collision response; the "TireTrailer" tag
		// lets contact handling recognise trailer wheels.
		wheelSensorShape.setRadius(0.78125f);

		FixtureDef wheelSensorFixtureDef = PhysicsFactory.createFixtureDef(0f,
				0f, 0f);
		wheelSensorFixtureDef.shape = wheelSensorShape;
		wheelSensorFixtureDef.isSensor = true;

		Fixture sensorFixture = bodyTrailerTire1
				.createFixture(wheelSensorFixtureDef);
		sensorFixture.setUserData("TireTrailer");
		sensorFixture = bodyTrailerTire2
				.createFixture(wheelSensorFixtureDef);
		sensorFixture.setUserData("TireTrailer");
		sensorFixture = bodyTrailerTire3
				.createFixture(wheelSensorFixtureDef);
		sensorFixture.setUserData("TireTrailer");
		// libGDX shapes hold native memory and Box2D copies the shape into each fixture, so it is
		// disposed after the third createFixture and must not be reused.
		wheelSensorShape.dispose();

		scene.attachChild(tireSprite1);
		scene.attachChild(tireSprite2);
		scene.attachChild(tireSprite3);

		physicsWorld.registerPhysicsConnector(new PhysicsConnector(tireSprite1,
				bodyTrailerTire1));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(tireSprite2,
				bodyTrailerTire2));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(tireSprite3,
				bodyTrailerTire3));

		// Tirepositions

		bodyTrailerTire1.setTransform(bodyService.getWorldCenter(), 0f);
		bodyTrailerTire2.setTransform(bodyService2.getWorldCenter(), 0f);
		bodyTrailerTire3.setTransform(bodyService3.getWorldCenter(), 0f);

		// RotationJoints for Tires
		final RevoluteJointDef jointDefTire1 = new RevoluteJointDef();
		// The wheels were moved onto the hub centres just above, so the hinge anchor at each hub
		// centre is also the wheel centre. With motor and limit off, the wheel spins freely until
		// braking enables the motor.
		jointDefTire1.initialize(bodyService, bodyTrailerTire1,
				bodyService.getWorldCenter());
		jointDefTire1.enableMotor = false;
		jointDefTire1.enableLimit = false;
		// mMotor1–3 are these wheel hinges; braking and tipping lock them by enabling the motor at
		// speed 0.
		mMotor1 = (RevoluteJoint) physicsWorld.createJoint(jointDefTire1);

		final RevoluteJointDef jointDefTire2 = new RevoluteJointDef();
		jointDefTire2.initialize(bodyService2, bodyTrailerTire2,
				bodyService2.getWorldCenter());
		jointDefTire2.enableMotor = false;
		jointDefTire2.enableLimit = false;
		mMotor2 = (RevoluteJoint) physicsWorld.createJoint(jointDefTire2);

		final RevoluteJointDef jointDefTire3 = new RevoluteJointDef();
		jointDefTire3.initialize(bodyService3, bodyTrailerTire3,
				bodyService3.getWorldCenter());
		jointDefTire3.enableMotor = false;
		jointDefTire3.enableLimit = false;
		mMotor3 = (RevoluteJoint) physicsWorld.createJoint(jointDefTire3);

		// ===========================================================
		// Joints for Haltestange/Mulde
		// ===========================================================

		// Haltestange with Chassis
		final RevoluteJointDef jointDefMuldeHaltestange = new RevoluteJointDef();
		// Hinges the platform to the chassis, from chassis-local (−6.09375, 0.3125) to
		// platform-local (−2.96875, 0). It is stored as rjMuldeChassis2 and driven by
		// currentUnloadingAngle2.
		jointDefMuldeHaltestange.bodyA = bodyTrailer;
		jointDefMuldeHaltestange.bodyB = bodyPlattform;
		jointDefMuldeHaltestange.localAnchorA.set(new Vector2(-6.09375f, 0.3125f));
		jointDefMuldeHaltestange.localAnchorB
				.set(new Vector2(-2.96875f, 0));
		// Torque and speed are set, but the motor stays off; the pose comes from the limits alone.
		jointDefMuldeHaltestange.enableMotor = false;
		jointDefMuldeHaltestange.maxMotorTorque = 1000;
		jointDefMuldeHaltestange.motorSpeed = 3.00f;
		jointDefMuldeHaltestange.enableLimit = true;
		jointDefMuldeHaltestange.collideConnected = false;
		// Lower and upper limits are both zero, so the hinge starts rigid; onManagedUpdate moves
		// both limits together each frame.
		jointDefMuldeHaltestange.lowerAngle = MathUtils
				.radToDeg(MINUNLOADINGANGLE2);
		jointDefMuldeHaltestange.upperAngle = MathUtils
				.radToDeg(MINUNLOADINGANGLE2);

		rjMuldeChassis2 = (RevoluteJoint) physicsWorld
				.createJoint(jointDefMuldeHaltestange);

		// Mulde with Haltstange
		final RevoluteJointDef jointDefMuldeChassis = new RevoluteJointDef();
		// Hinges the hook to the platform's opposite end, platform-local (2.96875, 0) mirroring
		// the −2.96875 anchor above, at hook-local (−3.1875, −1.78125). It is stored as
		// rjMuldeChassis and driven by currentUnloadingAngle.
		jointDefMuldeChassis.bodyA = bodyPlattform;
		jointDefMuldeChassis.bodyB = bodyHaken;
		jointDefMuldeChassis.localAnchorA.set(2.96875f, 0);
		jointDefMuldeChassis.localAnchorB
				.set(new Vector2(-3.1875f, -1.78125f));
		jointDefMuldeChassis.enableMotor = false;
		jointDefMuldeChassis.maxMotorTorque = 1000;
		jointDefMuldeChassis.motorSpeed = 3.00f;
		jointDefMuldeChassis.enableLimit = true;
		// Unlike the chassis hinge, collideConnected is true, so Box2D still tests contacts
		// between the hook and the platform.
		jointDefMuldeChassis.collideConnected = true;
		jointDefMuldeChassis.lowerAngle = MathUtils
				.radToDeg(MINUNLOADINGANGLE2);
		jointDefMuldeChassis.upperAngle = MathUtils
				.radToDeg(MINUNLOADINGANGLE2);

		rjMuldeChassis = (RevoluteJoint) physicsWorld
				.createJoint(jointDefMuldeChassis);

	}

	/**
	 * Per-frame control. Each suspension slide gets max force translation²·800 + 30 and speed
	 * −4·translation, a spring that pushes back harder the further it moves. For example,
	 * translation 0.5 gives force 230 and speed −2 back toward zero, while translation 0 leaves
	 * only the 30 baseline at speed 0.
	 */
	@Override
	public void onManagedUpdate(float pSecondsElapsed, boolean brakePressed,
			boolean gasPressed, boolean upKipPressed, boolean downKipPressed,
			boolean upHaltPressed, boolean downHaltPressed) {

		// Suspension

		pjFront.setMaxMotorForce((float) (Math.abs(Math.pow(
				pjFront.getJointTranslation(), 2) * 800.0) + 30.0f));
		pjFront.setMotorSpeed((float) (Math.pow(pjFront.getJointTranslation(),
				1) * (-4.0f)));

		pjMid.setMaxMotorForce((float) (Math.abs(Math.pow(
				pjMid.getJointTranslation(), 2) * 800.0) + 30.0f));
		pjMid.setMotorSpeed((float) (Math.pow(pjMid.getJointTranslation(), 1) * (-4.0f)));

		pjRear.setMaxMotorForce((float) (Math.abs(Math.pow(
				pjRear.getJointTranslation(), 2) * 800.0) + 30.0f));
		pjRear.setMotorSpeed((float) (Math.pow(pjRear.getJointTranslation(), 1) * (-4.0f)));

		// Braking
		if ((bodyTruck.getLinearVelocity().x > 2 && brakePressed)
				|| (bodyTruck.getLinearVelocity().x < -2 && gasPressed)) {
			// Reached when the brake is held while the truck moves forward faster than 2, or gas
			// is held while it rolls back faster than 2; holding each wheel motor at speed 0 with
			// torque BRAKEPOWER (50) resists wheel spin.
			mMotor1.enableMotor(true);
			mMotor1.setMotorSpeed(0);
			mMotor1.setMaxMotorTorque(BRAKEPOWER);

			mMotor2.enableMotor(true);
			mMotor2.setMotorSpeed(0);
			mMotor2.setMaxMotorTorque(BRAKEPOWER);

			mMotor3.enableMotor(true);
			mMotor3.setMotorSpeed(0);
			mMotor3.setMaxMotorTorque(BRAKEPOWER);

		}

		// If Wallcontact - Stop (JointForces)
		if (upHaltPressed & !trailerWallContact) {
			// Raises the hook by 10 degrees per second up to MAXUNLOADINGANGLE (160), but only
			// while the platform is within 0.3 degrees of flat, so hook and platform do not move
			// at the same time. Without wall contact, a held upHalt takes precedence over
			// downHalt.
			if (!trailerWallContact & currentUnloadingAngle < MAXUNLOADINGANGLE
					&& currentUnloadingAngle2 < 0.3f) {
				currentUnloadingAngle += (10f) * pSecondsElapsed;

				// startedHydraulicSound makes the sound start once per movement instead of on
				// every frame.
				if (startedHydraulicSound == false) {
					if (GameManager.getInstance().isGameSoundOn())
						ResourceManager.getInstance().soundHydraulic.play();
					startedHydraulicSound = true;
				}


			} else {
				// At the limit, or with the platform tilted, the sound stops even though the
				// button is held.
				ResourceManager.getInstance().soundHydraulic.stop();

				startedHydraulicSound = false;
			}
			
			// Runs on every frame the button is held, even when the angle cannot change.
			destroyHakenJoint();

		} else if (downHaltPressed) {
			// Lowers at the same 10 degrees per second. The last step can go below
			// MINUNLOADINGANGLE, e.g. 0.05 − 10·0.016 = −0.11, and on the next frame the else
			// branch snaps it back to 0.
			if (currentUnloadingAngle > MINUNLOADINGANGLE
					&& currentUnloadingAngle2 < 0.3f) {
				currentUnloadingAngle += (-10f) * pSecondsElapsed;

				if (startedHydraulicSound == false) {
					if (GameManager.getInstance().isGameSoundOn())
						ResourceManager.getInstance().soundHydraulic.play();
					startedHydraulicSound = true;
				}
			} else {
				currentUnloadingAngle = 0;
				ResourceManager.getInstance().soundHydraulic.stop();
				startedHydraulicSound = false;
			}
		}

		// Tips the platform by 5 degrees per second while the hook is within 0.3 degrees of rest.
		// The check is <= 38, so the angle can end just above 38, e.g. 37.95 + 5·0.016 = 38.03.
		if (downKipPressed & !trailerWallContact) {

			if (currentUnloadingAngle < 0.3f && currentUnloadingAngle2 <= 38f) {
				currentUnloadingAngle2 += (5f) * pSecondsElapsed;
				// Past 20 degrees, with a load present and a container attached, the container's
				// setKlappenLimits is widened to −180..0 degrees.
				if (currentUnloadingAngle2 > 20f
						&& GameManager.getInstance().getLoading().size() > 0) {
					if (this.loadedWasteContainer != null) {
						this.loadedWasteContainer.setKlappenLimits(
								MathUtils.degToRad(-180),
								MathUtils.degToRad(0));
					}
				}

				if (startedHydraulicSound == false) {
					if (GameManager.getInstance().isGameSoundOn())
						ResourceManager.getInstance().soundHydraulic.play();
					startedHydraulicSound = true;
				}

				// While tipping, the wheel motors hold speed 0 with the weaker BRAKEPOWERKIPP
				// torque (10), keeping the wheels from turning.
				mMotor1.enableMotor(true);
				mMotor1.setMotorSpeed(0);
				mMotor1.setMaxMotorTorque(BRAKEPOWERKIPP);

				mMotor2.enableMotor(true);
				mMotor2.setMotorSpeed(0);
				mMotor2.setMaxMotorTorque(BRAKEPOWERKIPP);

				mMotor3.enableMotor(true);
				mMotor3.setMotorSpeed(0);
				mMotor3.setMaxMotorTorque(BRAKEPOWERKIPP);
				

			} else {
				ResourceManager.getInstance().soundHydraulic.stop();
				startedHydraulicSound = false;
			}
			
			destroyHakenJoint();

		} else if (upKipPressed) {
			// Returns the platform at 10 degrees per second, twice the tipping rate, and clamps at
			// exactly 0 so the near-zero check below is met.
			if (currentUnloadingAngle < 0.3f && currentUnloadingAngle2 > 0) {
				currentUnloadingAngle2 += (-10f) * pSecondsElapsed;
				if (currentUnloadingAngle2 < 0f) {
					currentUnloadingAngle2 = 0f;
				}
				if (startedHydraulicSound == false) {
					if (GameManager.getInstance().isGameSoundOn())
						ResourceManager.getInstance().soundHydraulic.play();
					startedHydraulicSound = true;
				}
			} else {
				ResourceManager.getInstance().soundHydraulic.stop();
				startedHydraulicSound = false;
			}
		}

		// Equal lower and upper limits pin each hinge at the current angle, converted from degrees
		// to radians; this is what actually moves the hook and the platform.
		rjMuldeChassis.setLimits(MathUtils.degToRad(currentUnloadingAngle),
				MathUtils.degToRad(currentUnloadingAngle));
		rjMuldeChassis2.setLimits(MathUtils.degToRad(currentUnloadingAngle2),
				MathUtils.degToRad(currentUnloadingAngle2));

		// Once the platform is back under 0.0015 degrees with a load present, the container's
		// limits are closed to 0..0.
		if (GameManager.getInstance().getLoading().size() > 0
				&& currentUnloadingAngle2 < 1.5f / 1000f) {
			if (this.loadedWasteContainer != null) {
				this.loadedWasteContainer.setKlappenLimits(MathUtils.degToRad(0),
						MathUtils.degToRad(0));
			}
		}

		// Stop brake

		if (!brakePressed & !gasPressed & !upKipPressed & !downKipPressed) {
			// With none of brake, gas or tipping held, the wheel motors are released so the wheels
			// roll freely.
			mMotor1.enableMotor(false);
			mMotor2.enableMotor(false);
			mMotor3.enableMotor(false);
		} else if ((bodyTruck.getLinearVelocity().x < 2 && brakePressed)
				|| (bodyTruck.getLinearVelocity().x > -2 && gasPressed)) {
			// Also released when brake or gas is held but the truck is slower than 2 in that
			// direction. This runs after the tipping block, so it can release wheels that block
			// just locked in the same frame.
			mMotor1.enableMotor(false);
			mMotor2.enableMotor(false);
			mMotor3.enableMotor(false);
		}
		// The hydraulic sound is stopped whenever none of the four hydraulic buttons is held.
		if (!upKipPressed & !downKipPressed & !downHaltPressed & !upHaltPressed) {
			ResourceManager.getInstance().soundHydraulic.stop();
			startedHydraulicSound = false;
		}
	}
}
