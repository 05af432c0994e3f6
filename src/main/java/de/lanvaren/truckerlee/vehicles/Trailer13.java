/*
 * Builds a gold-carrying security trailer in a Box2D world, hitches it to the truck and drives its
 * suspension and tire brakes each frame. The shop constructor only sets type and materials, while
 * the loading constructor sets the coupling, load and brake constants and then calls addTrailer,
 * initJointsTrailer and couplingTrailerToTruck in that order. addTrailer creates bodyTrailer,
 * which the other two methods need. initJointsTrailer stores the suspension joints pj1 and pj2 and
 * the tire joints mMotor1 and mMotor2 in fields, and onManagedUpdate drives them on every update.
 * Two static helpers build localized shop labels.
 */
package de.lanvaren.truckerlee.vehicles;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJoint;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJointDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Gold;
import de.lanvaren.truckerlee.materials.Material;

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
 * Security trailer carrying gold
 * 
 */
public class Trailer13 extends Trailer {
	/**
	 * Shop trailer
	 */
	public Trailer13() {
		// Creates no bodies, sprites or joints; it only hands 213 and the shop texture to the
		// superclass for shop display.
		super(213, ResourceManager.getInstance().textureShopTrailer13);
		trailerType = ResourceManager.TrailerType.SECURITY;
		trailerMaterials = new Material[] { new Gold() };
	}

	/**
	 * Load Trailer
	 * 
	 * @param vehicleID
	 * @param posX
	 * @param posY
	 * @param scene
	 * @param physicsWorld
	 * @param bodyTruck
	 * @param couplingPoint
	 */
	public Trailer13(final int vehicleID, final float posX, final float posY,
			final Scene scene, final PhysicsWorld physicsWorld,
			final Body bodyTruck, final Vector2 couplingPoint) {
		super(vehicleID, posX, posY, scene, physicsWorld, bodyTruck,
				couplingPoint,
				ResourceManager.getInstance().textureShopTrailer13);

		// Anchor in the trailer body's local frame, used as localAnchorB of the hitch joint in
		// couplingTrailerToTruck.
		COUPLINGPOINTTRAILER = new Vector2(5.0f, -1.5f);
		MAXLOADINGKG = 5000.0f;
		// Adds 1000 kg per stored upgrade level of this vehicleID, so level 2 gives 2000.
		UPGRADEKG = (GameManager.getInstance()
				.getTrailerUpgradeLevel(this.vehicleID) * 1000);
		// Caps the tire motor torque when onManagedUpdate brakes the tires.
		BRAKEPOWER = 30.0f;
		BRAKEPOWERKIPP = 10.0f;

		// Materials
		trailerType = ResourceManager.TrailerType.SECURITY;
		trailerMaterials = new Material[] { new Gold() };

		// Order matters: initJointsTrailer reads trailerMuldeSprite's position and bodyTrailer,
		// and the hitch joint needs bodyTrailer, so addTrailer must run first.
		this.addTrailer();
		this.initJointsTrailer(this.scene);
		this.couplingTrailerToTruck();
	}

	/**
	 * Returns the localized model label followed by the fixed name.
	 */
	public static String getShopString1() {
		String line1 = ResourceManager.getInstance().activity
				.getString(R.string.model) + " Kranz";
		// For an Arabic default locale, the line is rebuilt with the fixed text written reversed
		// and placed before the label.
		if (Locale.getDefault().getLanguage()
				.equals(new Locale("ar").getLanguage())) {
			line1 = "znarK " + ResourceManager.getInstance().activity
					.getString(R.string.model);
		}
		return line1;
	}

	/**
	 * Returns the localized load label with "5t", matching MAXLOADINGKG of 5000.
	 */
	public static String getShopString2() {
		String line2 = ResourceManager.getInstance().activity
				.getString(R.string.ladung) + " 5t";
		if (Locale.getDefault().getLanguage()
				.equals(new Locale("ar").getLanguage())) {
			line2 = "t5 " + ResourceManager.getInstance().activity
					.getString(R.string.ladung);
		}
		return line2;
	}

	/**
	 * Add trailer
	 */
	@Override
	public void addTrailer() {
		final VertexBufferObjectManager vertexBufferObjectManager = ResourceManager
				.getInstance().activity.getVertexBufferObjectManager();

		// Both sprites use the same texture and start at posX, posY. Only trailerMuldeSprite is
		// attached to the scene here, but connectors make both follow the body.
		trailerSprite = new Sprite(0, 0, ResourceManager.getInstance().textureTrailer13,
				vertexBufferObjectManager);
		trailerSprite.setPosition(posX, posY);
		trailerSprite.setZIndex(5);
		
		trailerMuldeSprite = new Sprite(0, 0,
				ResourceManager.getInstance().textureTrailer13, vertexBufferObjectManager);
		trailerMuldeSprite.setZIndex(5);
		trailerMuldeSprite.setPosition(posX, posY);

		// The body's fixtures come from the "trailer13" entry of the physics editor library and
		// are placed from trailerMuldeSprite.
		bodyTrailer = ResourceManager.getInstance()
				.physicsEditorShapeLibraryTrailer
				.createBody("trailer13", trailerMuldeSprite, physicsWorld);
		bodyTrailer.setUserData("Trailer13");

		scene.attachChild(trailerMuldeSprite);

		// The two true flags make the sprite copy both the body's position and its rotation.
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				trailerMuldeSprite, bodyTrailer, true, true));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				trailerSprite, bodyTrailer, true, true));
	}

	/**
	 * Connecting trailer with truck
	 */
	@Override
	public void couplingTrailerToTruck() {
		final RevoluteJointDef revoluteJointDef = new RevoluteJointDef();

		revoluteJointDef.bodyA = bodyTruck;
		revoluteJointDef.bodyB = bodyTrailer;
		// Each anchor is in its own body's local frame. The limit keeps the trailer within 45
		// degrees either way of the truck, and collideConnected false stops the two hulls from
		// colliding.
		revoluteJointDef.localAnchorA.set(truckCouplingPoint);
		revoluteJointDef.localAnchorB.set(COUPLINGPOINTTRAILER);
		revoluteJointDef.collideConnected = false;
		revoluteJointDef.enableLimit = true;
		revoluteJointDef.lowerAngle = MathUtils.degToRad(-45);
		revoluteJointDef.upperAngle = MathUtils.degToRad(45);

		physicsWorld.createJoint(revoluteJointDef);
	}

	/**
	 * Init trailer joints
	 */
	@Override
	public void initJointsTrailer(final Scene scene) {
		Body bodyA, bodyB;
		Body tireBodyA, tireBodyB;

		final VertexBufferObjectManager vertexBufferObjectManager = ResourceManager
				.getInstance().activity.getVertexBufferObjectManager();

		// A shared negative groupIndex of -1 means these suspension fixtures and the tire fixtures
		// never collide with each other.
		FixtureDef carWheelFixtureDef = new FixtureDef();
		carWheelFixtureDef.density = 1.0f;
		carWheelFixtureDef.friction = 0.5f;
		carWheelFixtureDef.restitution = 0.2f;
		carWheelFixtureDef.filter.groupIndex = -1;

		// The two 20×20 suspension bodies sit 84 and 141 px left of the trailer sprite's position,
		// offset 86 px on y. Their circle radius is derived from the rectangle.
		Rectangle physicWheel1 = new Rectangle(
				trailerMuldeSprite.getX() - 84.0f, trailerMuldeSprite.getY() - 86.0f, 20.0f, 20.0f,
				vertexBufferObjectManager);
		physicWheel1.setColor(255.0f, 0.0f, 0.0f);
		bodyA = PhysicsFactory.createCircleBody(physicsWorld, physicWheel1,
				BodyDef.BodyType.DynamicBody, carWheelFixtureDef);
		scene.attachChild(physicWheel1);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(physicWheel1,
				bodyA));

		physicWheel1 = new Rectangle(trailerMuldeSprite.getX() - 141.0f,
				trailerMuldeSprite.getY() - 86.0f, 20.0f, 20.0f,
				vertexBufferObjectManager);
		physicWheel1.setColor(255.0f, 0.0f, 0.0f);
		bodyB = PhysicsFactory.createCircleBody(physicsWorld, physicWheel1,
				BodyDef.BodyType.DynamicBody, carWheelFixtureDef);
		scene.attachChild(physicWheel1);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(physicWheel1,
				bodyB));

		// continuous collision for the suspension bodies
		bodyA.setBullet(true);
		bodyB.setBullet(true);

		final PrismaticJointDef prisDef = new PrismaticJointDef();
		// Each suspension body slides along the world y axis, limited to ±3.125 m. The motor is
		// enabled here, but its force and speed are set only in onManagedUpdate.
		prisDef.initialize(bodyTrailer, bodyA, bodyA.getWorldCenter(),
				new Vector2(0.0f, 1.0f));
		prisDef.collideConnected = false;
		prisDef.enableLimit = true;
		prisDef.enableMotor = true;
		prisDef.upperTranslation = 3.125f;
		prisDef.lowerTranslation = -3.125f;

		final PrismaticJointDef prisDef2 = new PrismaticJointDef();
		prisDef2.initialize(bodyTrailer, bodyB, bodyB.getWorldCenter(),
				new Vector2(0.0f, 1.0f));
		prisDef2.collideConnected = false;
		prisDef2.enableLimit = true;
		prisDef2.enableMotor = true;
		prisDef2.upperTranslation = 3.125f;
		prisDef2.lowerTranslation = -3.125f;

		// Kept in fields so onManagedUpdate can spring them back toward zero translation.
		pj1 = (PrismaticJoint) physicsWorld.createJoint(prisDef);
		pj2 = (PrismaticJoint) physicsWorld.createJoint(prisDef2);

		final FixtureDef Wheel_fd = new FixtureDef();
		Wheel_fd.density = 0.1f;
		Wheel_fd.friction = 5.000f;
		Wheel_fd.restitution = 0.2f;
		Wheel_fd.filter.groupIndex = -1;
		// The tire sprites start at 0,0 and are moved onto the suspension bodies below.
		final Sprite proxy = new Sprite(0, 0,
				ResourceManager.getInstance().textureTire8, vertexBufferObjectManager);
		final Sprite proxy2 = new Sprite(0, 0,
				ResourceManager.getInstance().textureTire8, vertexBufferObjectManager);
		proxy.setZIndex(5);
		proxy2.setZIndex(5);
		proxy.setScale(0.7f);
		proxy2.setScale(0.7f);
		tireBodyA = PhysicsFactory.createCircleBody(physicsWorld, proxy,
				BodyDef.BodyType.DynamicBody, Wheel_fd);
		tireBodyB = PhysicsFactory.createCircleBody(physicsWorld, proxy2,
				BodyDef.BodyType.DynamicBody, Wheel_fd);
		// Adds a zero-density sensor circle of 0.78125 m, tagged "TireTrailer", to each tire; as a
		// sensor it reports contacts without pushing anything. The same FixtureDef serves both
		// tires, and the shape is disposed only after both fixtures are made.
		final Shape rider_wheel = new CircleShape();
		rider_wheel.setRadius(0.78125f);
		final FixtureDef rider_wheel2 = PhysicsFactory.createFixtureDef(0f, 0f,
				0f);
		rider_wheel2.shape = rider_wheel;
		rider_wheel2.isSensor = true;
		tireBodyA.createFixture(rider_wheel2).setUserData("TireTrailer");
		tireBodyB.createFixture(rider_wheel2).setUserData("TireTrailer");
		rider_wheel.dispose();

		scene.attachChild(proxy);
		scene.attachChild(proxy2);

		physicsWorld.registerPhysicsConnector(new PhysicsConnector(proxy,
				tireBodyA));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(proxy2,
				tireBodyB));

		// place the tires on their suspension bodies
		tireBodyA.setTransform(bodyA.getWorldCenter(), 0);
		tireBodyB.setTransform(bodyB.getWorldCenter(), 0);

		// Tires spin freely around the suspension body centers until onManagedUpdate enables the
		// motors. initialize replaces the bodies and anchor, so jDef can be reused for the second
		// tire.
		final RevoluteJointDef jDef = new RevoluteJointDef();
		jDef.initialize(bodyA, tireBodyA, bodyA.getWorldCenter());
		jDef.enableMotor = false;
		jDef.enableLimit = false;
		mMotor1 = (RevoluteJoint) physicsWorld.createJoint(jDef);
		jDef.initialize(bodyB, tireBodyB, bodyB.getWorldCenter());
		jDef.enableMotor = false;
		jDef.enableLimit = false;
		mMotor2 = (RevoluteJoint) physicsWorld.createJoint(jDef);
	}

	/**
	 * Update trailer
	 */
	@Override
	public void onManagedUpdate(final float pSecondsElapsed,
			final boolean brakePressed, final boolean gasPressed, final boolean centerPressed) {
		// Acts as a spring: speed is -4 times the translation t (pow with exponent 1 is t), and
		// max force is 800·t² + 80. For t = 0.5, speed is -2 and force 280; for t = -1, speed is 4
		// and force 880.
		pj1.setMaxMotorForce((float) ((Math.abs((Math.pow(
				(double) pj1.getJointTranslation(), 2.0)) * 800.0)) + 80));
		pj1.setMotorSpeed((float) ((Math.pow((double) pj1.getJointTranslation(),
				1.0)) * -4));
		pj2.setMaxMotorForce((float) ((Math.abs((Math.pow(
				(double) pj2.getJointTranslation(), 2.0)) * 800.0)) + 80));
		pj2.setMotorSpeed((float) ((Math.pow((double) pj2.getJointTranslation(),
				1.0)) * -4));

		// Both tire motors are enabled only while the truck moves forward faster than 2 with the
		// brake held, or backward with gas held. A zero target speed capped at BRAKEPOWER torque
		// then resists the tires' spin; otherwise they roll freely.
		if (((bodyTruck.getLinearVelocity().x > 2.0f) && brakePressed)
				|| ((bodyTruck.getLinearVelocity().x < -2.0f) && gasPressed)) {
			mMotor1.enableMotor(true);
			mMotor1.setMotorSpeed(0.0f);
			mMotor1.setMaxMotorTorque(BRAKEPOWER);
			mMotor2.enableMotor(true);
			mMotor2.setMotorSpeed(0.0f);
			mMotor2.setMaxMotorTorque(BRAKEPOWER);
		} else {
			// Recomputed on every update, so releasing the pedal frees the tires on the next
			// frame.
			mMotor1.enableMotor(false);
			mMotor2.enableMotor(false);
		}
	}
}
