/*
 * Builds a two-part container trailer in a Box2D world and keeps its wheels sprung and braked each
 * frame. The full constructor sets the coupling anchor and load values, then calls three methods
 * in order. addTrailer makes the front and rear chassis bodies with their sprites.
 * initJointsTrailer hangs three sprung wheels under each chassis and pins the rear chassis to the
 * front. couplingTrailerToTruck pins the front chassis to the truck body. The order matters
 * because each step uses bodies made by the one before, and onManagedUpdate then drives the twelve
 * joints kept in fields: six prismatic suspension joints and six wheel revolute joints used as
 * brakes.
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
import de.lanvaren.truckerlee.materials.Container;
import de.lanvaren.truckerlee.materials.Material;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;

// Double trailer carrying two containers
public class Trailer24 extends Trailer {
	/**
	 * Rear chassis sprite. It gives bodyTrailer2 its shape and start position, and its x/y is the
	 * origin for the three rear wheel offsets in initJointsTrailer.
	 */
	private Sprite trailer2Sprite;

	/**
	 * Constructor without scene or physics world: it creates no bodies or joints and only sets the
	 * trailer type and material list next to the shop texture.
	 */
	public Trailer24() {
		super(224, ResourceManager.getInstance().textureShopTrailer24);

		trailerType = ResourceManager.TrailerType.CONTAINER;

		trailerMaterials = new Material[] { new Container() };
	}

	public Trailer24(int vehicleID, float pX, float pY, Scene scene,
			PhysicsWorld physicsWorld, Body bodyTruck, Vector2 truckCouplingPoint) {

		super(vehicleID, pX, pY, scene, physicsWorld, bodyTruck,
				truckCouplingPoint,
				ResourceManager.getInstance().textureShopTrailer24);

		// Must be set before couplingTrailerToTruck runs at the end of this constructor, which
		// uses it as the pin anchor in the front chassis' local frame.
		COUPLINGPOINTTRAILER = new Vector2(6.875f, 0.375f);

		MAXLOADINGKG = 60000;
		BRAKEPOWER = 40;
		BRAKEPOWERKIPP = 10;

		trailerType = ResourceManager.TrailerType.CONTAINER;

		// Each upgrade level adds 1000 to UPGRADEKG; for example, level 3 gives 3000.
		UPGRADEKG = GameManager.getInstance().getTrailerUpgradeLevel(this.vehicleID) * 1000;
		trailerMaterials = new Material[] { new Container() };

		// Order matters: addTrailer creates bodyTrailer and bodyTrailer2, initJointsTrailer hangs
		// wheels on both, and couplingTrailerToTruck needs bodyTrailer to exist.
		addTrailer();

		initJointsTrailer(this.scene);

		couplingTrailerToTruck();

	}

	/**
	 * Shop label made of the localized R.string.model text followed by a fixed suffix.
	 */
	public static String getShopString1() {
		return ResourceManager.getInstance().activity.getString(R.string.model)
				+ " Tarvik";
	}

	/**
	 * Shop label made of the localized R.string.ladung text followed by a fixed count of two
	 * containers.
	 */
	public static String getShopString2() {
		return ResourceManager.getInstance().activity
				.getString(R.string.ladung) + " 2 Container";
	}

	@Override
	public void addTrailer() {

		VertexBufferObjectManager vbom = ResourceManager.getInstance().activity
				.getVertexBufferObjectManager();

		// front trailer part
		trailerSprite = new Sprite(posX, posY + 40,
				ResourceManager.getInstance().textureTrailer24_1, vbom);

		trailerSprite.setZIndex(5);

		// Second sprite with the same texture and position as trailerSprite. Both get a connector
		// to bodyTrailer, so they move as one, but only this one is attached to the scene in this
		// method.
		trailerMuldeSprite = new Sprite(posX, posY + 40,
				ResourceManager.getInstance().textureTrailer24_1, vbom);

		trailerMuldeSprite.setZIndex(5);

		// physicsEditor
		bodyTrailer = ResourceManager.getInstance().physicsEditorShapeLibraryTrailerNew
				.createBody("trailer24_1", trailerSprite, physicsWorld);
		bodyTrailer.setUserData("TrailerContainerChassis");

		// The two true flags make the connector copy both position and rotation from the body to
		// the sprite on every physics step.
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				trailerSprite, bodyTrailer, true, true));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				trailerMuldeSprite, bodyTrailer, true, true));

		// Horizontal start offset of the rear part relative to the front; for example, posX 800
		// places the rear sprites at x 300.
		final float oepNeu = -500;

		// rear trailer part

		trailer2Sprite = new Sprite(posX + oepNeu, posY + 40,
				ResourceManager.getInstance().textureTrailer24_2, vbom);

		trailer2Sprite.setZIndex(5);

		trailer2Mulde = new Sprite(posX + oepNeu, posY + 40,
				ResourceManager.getInstance().textureTrailer24_2, vbom);

		// Of all the sprites made here, only the rear Mulde sprite is registered as a touch area.
		scene.registerTouchArea(trailer2Mulde);

		trailer2Mulde.setZIndex(5);

		// physicsEditor

		bodyTrailer2 = ResourceManager.getInstance().physicsEditorShapeLibraryTrailerNew
				.createBody("trailer24_2", trailer2Sprite, physicsWorld);
		bodyTrailer2.setUserData("TrailerContainerChassis2");

		physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				trailer2Sprite, bodyTrailer2, true, true));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				trailer2Mulde, bodyTrailer2, true, true));

		// Only the two Mulde sprites are attached. trailerSprite and trailer2Sprite still matter,
		// because they shape the bodies and serve as origins for the wheel offsets.
		scene.attachChild(trailer2Mulde);
		scene.attachChild(trailerMuldeSprite);
	}

	@Override
	public void couplingTrailerToTruck() {
		// couple to Truck

		RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
		// The truck is bodyA and the front chassis is bodyB. Each anchor is given in its own
		// body's local frame, so the pin is truckCouplingPoint on the truck and
		// COUPLINGPOINTTRAILER on the trailer.
		revoluteJointDef.bodyA = bodyTruck;
		revoluteJointDef.bodyB = bodyTrailer;
		revoluteJointDef.localAnchorA.set(truckCouplingPoint);
		revoluteJointDef.localAnchorB.set(COUPLINGPOINTTRAILER);
		revoluteJointDef.collideConnected = false;
		// Bends between the truck and the front chassis are limited to -45 to +45 degrees, about
		// ±0.785 radians after degToRad, measured as the angle of bodyB minus that of bodyA.
		revoluteJointDef.enableLimit = true;
		revoluteJointDef.lowerAngle = MathUtils.degToRad(-45);
		revoluteJointDef.upperAngle = MathUtils.degToRad(45);

		physicsWorld.createJoint(revoluteJointDef);
	}

	@Override
	public void initJointsTrailer(Scene pScene) {

		VertexBufferObjectManager vbom = ResourceManager.getInstance().activity
				.getVertexBufferObjectManager();

		// front part
		FixtureDef wheelFixtureDef = PhysicsFactory.createFixtureDef(1, 0.2f,
				0.5f);
		// Fixtures with the same negative group index never collide with each other, so the front
		// hubs and tires pass through one another. The rear part uses -1, which makes its wheels a
		// separate group.
		wheelFixtureDef.filter.groupIndex = -2;

		float wheelX = 0;
		float wheelY = -30;
		float wheelRadius = 20;

		// Tire 1
		wheelX = -122;
		// Hub 1 sits at offset (-122, -34) from the front sprite. Its y is 4 further than the
		// other two hubs, which both use wheelY -30.
		Rectangle redDot1 = new Rectangle(trailerSprite.getX() + wheelX, trailerSprite.getY() + wheelY - 4, wheelRadius, wheelRadius, vbom);
		redDot1.setColor(255, 0, 0);
		// createCircleBody takes its radius from the rectangle's size, so each hub is a circle 20
		// across centered on its rectangle.
		Body tireBody1 = PhysicsFactory.createCircleBody(physicsWorld, redDot1, BodyDef.BodyType.DynamicBody, wheelFixtureDef);
		pScene.attachChild(redDot1);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(redDot1, tireBody1));

		// Tire 2
		wheelX = -179;
		Rectangle redDot2 = new Rectangle(trailerSprite.getX() + wheelX, trailerSprite.getY() + wheelY, wheelRadius, wheelRadius,
				vbom);
		redDot2.setColor(255, 0, 0);
		Body tireBody2 = PhysicsFactory.createCircleBody(physicsWorld, redDot2, BodyDef.BodyType.DynamicBody, wheelFixtureDef);
		pScene.attachChild(redDot2);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(redDot2, tireBody2));

		// Tire 3
		wheelX = -238;
		Rectangle redDot3 = new Rectangle(trailerSprite.getX() + wheelX, trailerSprite.getY() + wheelY, wheelRadius, wheelRadius,
				vbom);
		redDot3.setColor(255, 0, 0);
		Body tireBody3 = PhysicsFactory.createCircleBody(physicsWorld, redDot3, BodyDef.BodyType.DynamicBody, wheelFixtureDef);
		pScene.attachChild(redDot3);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(redDot3, tireBody3));

		// Bullet bodies use continuous collision detection, so the hubs are less likely to pass
		// through thin ground at speed.
		tireBody1.setBullet(true);
		tireBody2.setBullet(true);
		tireBody3.setBullet(true);

		tireBody1.setUserData("doubleTrailerTire");
		tireBody2.setUserData("doubleTrailerTire");
		tireBody3.setUserData("doubleTrailerTire");

		PrismaticJointDef pjd1 = new PrismaticJointDef();
		// Axis (0,1) lets each hub slide only along the chassis' local y axis. initialize records
		// the current offset, so a translation of 0 is the rest position that the motor in
		// onManagedUpdate pulls back to.
		pjd1.initialize(bodyTrailer, tireBody1, tireBody1.getWorldCenter(), new Vector2(0, 1));
		pjd1.collideConnected = false;

		pjd1.enableLimit = true;
		pjd1.enableMotor = true;
		// Travel is limited to 50/64 = 0.78125 world units each way from rest.
		pjd1.upperTranslation = 50 / 64f;
		pjd1.lowerTranslation = -50 / 64f;

		PrismaticJointDef pjd2 = new PrismaticJointDef();
		pjd2.initialize(bodyTrailer, tireBody2, tireBody2.getWorldCenter(), new Vector2(0, 1));
		pjd2.collideConnected = false;

		pjd2.enableLimit = true;
		pjd2.enableMotor = true;
		pjd2.upperTranslation = 50 / 64f;
		pjd2.lowerTranslation = -50 / 64f;

		PrismaticJointDef pjd3 = new PrismaticJointDef();
		pjd3.initialize(bodyTrailer, tireBody3, tireBody3.getWorldCenter(), new Vector2(0, 1));
		pjd3.collideConnected = false;

		pjd3.enableLimit = true;
		pjd3.enableMotor = true;
		pjd3.upperTranslation = 50 / 64f;
		pjd3.lowerTranslation = -50 / 64f;

		// These three joints are kept in fields because onManagedUpdate reads their translation
		// and sets their motor every frame.
		pjFront = (PrismaticJoint) physicsWorld.createJoint(pjd1);
		pjMid = (PrismaticJoint) physicsWorld.createJoint(pjd2);
		pjRear = (PrismaticJoint) physicsWorld.createJoint(pjd3);

		// Tires
		FixtureDef wheelFixtureDef3 = PhysicsFactory.createFixtureDef(0.1f, 0.2f,
				5);
		// PhysicsFactory's argument order is density, elasticity, friction, so the tires get
		// density 0.1, elasticity 0.2 and friction 5: high grip with little added mass.
		wheelFixtureDef3.filter.groupIndex = -2;

		Sprite tire1 = new Sprite(0, 0,
				ResourceManager.getInstance().textureTire6, vbom);
		Sprite tire2 = new Sprite(0, 0,
				ResourceManager.getInstance().textureTire6, vbom);
		Sprite tire3 = new Sprite(0, 0,
				ResourceManager.getInstance().textureTire6, vbom);

		tire1.setScale(0.72f);
		tire2.setScale(0.72f);
		tire3.setScale(0.72f);

		tire1.setZIndex(5);
		tire2.setZIndex(5);
		tire3.setZIndex(5);

		// The tire bodies start at the sprites' origin (0,0) and are moved onto the hub centers
		// further down.
		Body middleTire1 = PhysicsFactory.createCircleBody(physicsWorld, tire1,
				BodyDef.BodyType.DynamicBody, wheelFixtureDef3);
		Body middleTire2 = PhysicsFactory.createCircleBody(physicsWorld, tire2,
				BodyDef.BodyType.DynamicBody, wheelFixtureDef3);
		Body middleTire3 = PhysicsFactory.createCircleBody(physicsWorld, tire3,
				BodyDef.BodyType.DynamicBody, wheelFixtureDef3);

		middleTire1.setUserData("doubleTrailerTire");
		middleTire2.setUserData("doubleTrailerTire");
		middleTire3.setUserData("doubleTrailerTire");

		Shape tireTrailerBallCol = new CircleShape();
		tireTrailerBallCol.setRadius(50 / 64f);

		FixtureDef middleTireFixtureDefTrailerUser = PhysicsFactory
				.createFixtureDef(0f, 0f, 0f);
		middleTireFixtureDefTrailerUser.shape = tireTrailerBallCol;
		// A sensor reports contacts without pushing other bodies. This 0.78125-radius circle,
		// tagged "TireTrailer", only detects overlap and is added to the front tires only.
		middleTireFixtureDefTrailerUser.isSensor = true;

		middleTire1.createFixture(middleTireFixtureDefTrailerUser).setUserData(
				"TireTrailer");
		middleTire2.createFixture(middleTireFixtureDefTrailerUser).setUserData(
				"TireTrailer");
		middleTire3.createFixture(middleTireFixtureDefTrailerUser).setUserData(
				"TireTrailer");

		// Each fixture keeps its own copy of the shape, so the native shape is disposed once all
		// three fixtures exist.
		tireTrailerBallCol.dispose();

		pScene.attachChild(tire1);
		pScene.attachChild(tire2);
		pScene.attachChild(tire3);

		physicsWorld.registerPhysicsConnector(new PhysicsConnector(tire1,
				middleTire1));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(tire2,
				middleTire2));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(tire3,
				middleTire3));

		// The tires must be moved onto the hub centers before the revolute joints are made,
		// because initialize takes its local anchors from the current positions. Otherwise each
		// tire would be pinned off-center and would orbit its hub.
		middleTire1.setTransform(tireBody1.getWorldCenter(), 0);
		middleTire2.setTransform(tireBody2.getWorldCenter(), 0);
		middleTire3.setTransform(tireBody3.getWorldCenter(), 0);

		RevoluteJointDef middleTireFront = new RevoluteJointDef();
		RevoluteJointDef middleTireMid = new RevoluteJointDef();
		RevoluteJointDef middleTireRear = new RevoluteJointDef();

		middleTireFront.initialize(tireBody1, middleTire1,
				tireBody1.getWorldCenter());
		// Wheel motors start disabled so the tires roll freely; onManagedUpdate switches them on
		// only while braking.
		middleTireFront.enableMotor = false;
		middleTireFront.enableLimit = false;

		middleTireMid.initialize(tireBody2, middleTire2,
				tireBody2.getWorldCenter());
		middleTireMid.enableMotor = false;
		middleTireMid.enableLimit = false;

		middleTireRear.initialize(tireBody3, middleTire3,
				tireBody3.getWorldCenter());
		middleTireRear.enableMotor = false;
		middleTireRear.enableLimit = false;

		mMotor1 = (RevoluteJoint) physicsWorld.createJoint(middleTireFront);
		mMotor2 = (RevoluteJoint) physicsWorld.createJoint(middleTireMid);
		mMotor3 = (RevoluteJoint) physicsWorld.createJoint(middleTireRear);

		// front part finished

		// rear part
		wheelFixtureDef = PhysicsFactory.createFixtureDef(1,
				0.2f, 0.5f);
		// The rear hubs keep density 1, elasticity 0.2 and friction 0.5, but use group -1, so they
		// don't collide with each other.
		wheelFixtureDef.filter.groupIndex = -1;
		wheelFixtureDef3 = PhysicsFactory.createFixtureDef(0.2f,
				0.2f, 5);
		// The rear tires are twice as dense as the front ones (0.2 against 0.1), with the same
		// elasticity and friction.
		wheelFixtureDef3.filter.groupIndex = -1;

		// Tire 1
		wheelX = -40;
		// The rear hub offsets -40, -98 and -156 are measured from trailer2Sprite; all three use
		// wheelY -30.
		Rectangle redDot4 = new Rectangle(trailer2Sprite.getX() + wheelX, trailer2Sprite.getY() + wheelY, wheelRadius, wheelRadius,
				vbom);
		redDot4.setColor(255, 0, 0);
		Body tireBody4 = PhysicsFactory.createCircleBody(physicsWorld, redDot4, BodyDef.BodyType.DynamicBody, wheelFixtureDef);
		pScene.attachChild(redDot4);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(redDot4, tireBody4));

		// Tire 2
		wheelX = -98;
		Rectangle redDot5 = new Rectangle(trailer2Sprite.getX() + wheelX, trailer2Sprite.getY() + wheelY, wheelRadius, wheelRadius,
				vbom);
		redDot5.setColor(255, 0, 0);
		Body tireBody5 = PhysicsFactory.createCircleBody(physicsWorld, redDot5, BodyDef.BodyType.DynamicBody, wheelFixtureDef);
		pScene.attachChild(redDot5);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(redDot5, tireBody5));

		// Tire 3
		wheelX = -156;
		Rectangle redDot6 = new Rectangle(trailer2Sprite.getX() + wheelX, trailer2Sprite.getY() + wheelY, wheelRadius, wheelRadius,
				vbom);
		redDot6.setColor(255, 0, 0);
		Body tireBody6 = PhysicsFactory.createCircleBody(physicsWorld, redDot6, BodyDef.BodyType.DynamicBody, wheelFixtureDef);
		pScene.attachChild(redDot6);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(redDot6, tireBody6));

		tireBody4.setUserData("doubleTrailerTire");
		tireBody5.setUserData("doubleTrailerTire");
		tireBody6.setUserData("doubleTrailerTire");

		tireBody4.setBullet(true);
		tireBody5.setBullet(true);
		tireBody6.setBullet(true);

		// The rear joint defs are created out of order, but each pjAxelN still ends up on
		// tireBodyN: pjd5 holds tireBody4, pjd6 holds tireBody5 and pjd4 holds tireBody6.
		PrismaticJointDef pjd4 = new PrismaticJointDef();
		pjd4.initialize(bodyTrailer2, tireBody6, tireBody6.getWorldCenter(), new Vector2(0, 1));
		pjd4.collideConnected = false;

		pjd4.enableLimit = true;
		pjd4.enableMotor = true;
		pjd4.upperTranslation = 50 / 64f;
		pjd4.lowerTranslation = -50 / 64f;

		PrismaticJointDef pjd5 = new PrismaticJointDef();
		pjd5.initialize(bodyTrailer2, tireBody4, tireBody4.getWorldCenter(), new Vector2(0, 1));
		pjd5.collideConnected = false;

		pjd5.enableLimit = true;
		pjd5.enableMotor = true;
		pjd5.upperTranslation = 50 / 64f;
		pjd5.lowerTranslation = -50 / 64f;

		pjAxel4 = (PrismaticJoint) physicsWorld.createJoint(pjd5);

		PrismaticJointDef pjd6 = new PrismaticJointDef();
		pjd6.initialize(bodyTrailer2, tireBody5, tireBody5.getWorldCenter(), new Vector2(0, 1));
		pjd6.collideConnected = false;

		pjd6.enableLimit = true;
		pjd6.enableMotor = true;
		pjd6.upperTranslation = 50 / 64f;
		pjd6.lowerTranslation = -50 / 64f;

		pjAxel5 = (PrismaticJoint) physicsWorld.createJoint(pjd6);

		pjAxel6 = (PrismaticJoint) physicsWorld.createJoint(pjd4);

		// Tires
		tire1 = new Sprite(0, 0,
				ResourceManager.getInstance().textureTire6, vbom);
		tire2 = new Sprite(0, 0,
				ResourceManager.getInstance().textureTire6, vbom);
		tire3 = new Sprite(0, 0,
				ResourceManager.getInstance().textureTire6, vbom);

		tire1.setScale(0.72f);
		tire2.setScale(0.72f);
		tire3.setScale(0.72f);

		tire1.setZIndex(5);
		tire2.setZIndex(5);
		tire3.setZIndex(5);

		// The rear tire bodies reuse the front tire locals. Unlike the front tires, they are
		// bullets and get no sensor fixture.
		middleTire1 = PhysicsFactory.createCircleBody(physicsWorld, tire1,
				BodyDef.BodyType.DynamicBody, wheelFixtureDef3);
		middleTire2 = PhysicsFactory.createCircleBody(physicsWorld, tire2,
				BodyDef.BodyType.DynamicBody, wheelFixtureDef3);
		middleTire3 = PhysicsFactory.createCircleBody(physicsWorld, tire3,
				BodyDef.BodyType.DynamicBody, wheelFixtureDef3);

		middleTire1.setUserData("doubleTrailerTire");
		middleTire2.setUserData("doubleTrailerTire");
		middleTire3.setUserData("doubleTrailerTire");

		middleTire1.setBullet(true);
		middleTire2.setBullet(true);
		middleTire3.setBullet(true);

		pScene.attachChild(tire1);
		pScene.attachChild(tire2);
		pScene.attachChild(tire3);

		physicsWorld.registerPhysicsConnector(new PhysicsConnector(tire1,
				middleTire1));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(tire2,
				middleTire2));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(tire3,
				middleTire3));

		middleTire1.setTransform(tireBody4.getWorldCenter(), 0);
		middleTire2.setTransform(tireBody5.getWorldCenter(), 0);
		middleTire3.setTransform(tireBody6.getWorldCenter(), 0);

		RevoluteJointDef middleTireFront2 = new RevoluteJointDef();
		RevoluteJointDef middleTireMid2 = new RevoluteJointDef();
		RevoluteJointDef middleTireRear2 = new RevoluteJointDef();

		middleTireFront2.initialize(tireBody4, middleTire1,
				tireBody4.getWorldCenter());
		middleTireFront2.enableMotor = false;
		middleTireFront2.enableLimit = false;

		middleTireMid2.initialize(tireBody5, middleTire2,
				tireBody5.getWorldCenter());
		middleTireMid2.enableMotor = false;
		middleTireMid2.enableLimit = false;

		middleTireRear2.initialize(tireBody6, middleTire3,
				tireBody6.getWorldCenter());
		middleTireRear2.enableMotor = false;
		middleTireRear2.enableLimit = false;

		mMotor4 = (RevoluteJoint) physicsWorld.createJoint(middleTireFront2);
		mMotor5 = (RevoluteJoint) physicsWorld.createJoint(middleTireMid2);
		mMotor6 = (RevoluteJoint) physicsWorld.createJoint(middleTireRear2);

		// rear part finished

		// couple rear trailer to front trailer

		RevoluteJointDef revoluteJointDef2 = new RevoluteJointDef();
		revoluteJointDef2.bodyA = bodyTrailer2;
		revoluteJointDef2.bodyB = bodyTrailer;
		// The pin is at (5.5, 0.3125) in the rear chassis frame and at (-7.4375, 0.40625) in the
		// front chassis frame. Because the anchors are set directly, without initialize, the
		// solver pulls the two bodies together wherever they start.
		revoluteJointDef2.localAnchorA.set(5.5f, 1f / 3.2f);
		revoluteJointDef2.localAnchorB.set(-7.4375f, 0.40625f);
		revoluteJointDef2.collideConnected = false;
		revoluteJointDef2.enableLimit = true;
		// 0.5235988 radians is 30 degrees, so the rear part bends less against the front than the
		// front does against the truck.
		revoluteJointDef2.upperAngle = 0.5235988f;
		revoluteJointDef2.lowerAngle = -0.5235988f;

		physicsWorld.createJoint(revoluteJointDef2);
	}

	@Override
	public void onManagedUpdate(final float pSecondsElapsed,
			boolean brakePressed, boolean gasPressed, boolean centerPressed) {

		// Each suspension joint acts as a spring toward rest. The motor speed is -4 times the
		// translation, and the force cap is 30 plus 800 times the translation squared. For
		// example, a translation of 0.5 gives speed -2 with a cap of 230, while -0.5 gives speed
		// +2 with the same cap. At rest the cap never drops below 30.
		pjFront.setMaxMotorForce((float) (30 + Math.abs(Math.pow(
				pjFront.getJointTranslation(), 2) * 800)));
		pjFront.setMotorSpeed((float) (-4 * Math.pow(
				pjFront.getJointTranslation(), 1)));

		pjMid.setMaxMotorForce((float) (30 + Math.abs(Math.pow(
				pjMid.getJointTranslation(), 2) * 800)));
		pjMid.setMotorSpeed((float) (-4 * Math.pow(pjMid.getJointTranslation(),
				1)));

		pjRear.setMaxMotorForce((float) (30 + Math.abs(Math.pow(
				pjRear.getJointTranslation(), 2) * 800)));
		pjRear.setMotorSpeed((float) (-4 * Math.pow(
				pjRear.getJointTranslation(), 1)));

		// The same spring rule is applied to the three rear suspension joints.
		pjAxel4.setMaxMotorForce((float) (30 + Math.abs(Math.pow(
				pjAxel4.getJointTranslation(), 2) * 800)));
		pjAxel4.setMotorSpeed((float) (-4 * Math.pow(
				pjAxel4.getJointTranslation(), 1)));

		pjAxel5.setMaxMotorForce((float) (30 + Math.abs(Math.pow(
				pjAxel5.getJointTranslation(), 2) * 800)));
		pjAxel5.setMotorSpeed((float) (-4 * Math.pow(
				pjAxel5.getJointTranslation(), 1)));

		pjAxel6.setMaxMotorForce((float) (30 + Math.abs(Math.pow(
				pjAxel6.getJointTranslation(), 2) * 800)));
		pjAxel6.setMotorSpeed((float) (-4 * Math.pow(
				pjAxel6.getJointTranslation(), 1)));

		// brake the trailer wheels
		if (bodyTruck.getLinearVelocity().x > 2 && brakePressed
				|| bodyTruck.getLinearVelocity().x < -2 && gasPressed) {

			// Because && binds tighter than ||, this branch runs when the truck's x velocity is
			// above 2 with brake pressed, or below -2 with gas pressed. For example, velocity 3
			// with brake engages the brakes, while velocity 1 does not.
			mMotor1.enableMotor(true);
			// A motor with target speed 0 resists wheel spin with at most BRAKEPOWER torque (40
			// from the full constructor). Larger forces still turn the wheel, so it drags rather
			// than locks.
			mMotor1.setMotorSpeed(0);
			mMotor1.setMaxMotorTorque(BRAKEPOWER);

			mMotor2.enableMotor(true);
			mMotor2.setMotorSpeed(0);
			mMotor2.setMaxMotorTorque(BRAKEPOWER);

			mMotor3.enableMotor(true);
			mMotor3.setMotorSpeed(0);
			mMotor3.setMaxMotorTorque(BRAKEPOWER);

			mMotor4.enableMotor(true);
			mMotor4.setMotorSpeed(0);
			mMotor4.setMaxMotorTorque(BRAKEPOWER);

			mMotor5.enableMotor(true);
			mMotor5.setMotorSpeed(0);
			mMotor5.setMaxMotorTorque(BRAKEPOWER);

			mMotor6.enableMotor(true);
			mMotor6.setMotorSpeed(0);
			mMotor6.setMaxMotorTorque(BRAKEPOWER);
		} else {

			// Any other case switches all six motors off, so the wheels spin freely. This runs
			// every frame, so the brakes release as soon as the pedal is let go or the truck's
			// speed falls within ±2.
			mMotor1.enableMotor(false);
			mMotor2.enableMotor(false);
			mMotor3.enableMotor(false);
			mMotor4.enableMotor(false);
			mMotor5.enableMotor(false);
			mMotor6.enableMotor(false);
		}
	}

}
