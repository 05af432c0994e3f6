/*
 * Builds and drives a tipper trailer in a Box2D world. The full constructor first sets the
 * trailer's load, tipping and brake constants. It then calls addTrailer to create the chassis, bed
 * and tailgate bodies, initJointsTrailer to hang three wheels on sprung pins and hinge the bed and
 * tailgate, and couplingTrailerToTruck to pin the chassis to the truck; each step needs bodies
 * made by the one before. onManagedUpdate is then called every frame with the elapsed seconds and
 * the driver's inputs to spring the pins, brake the wheels and raise or lower the bed. The
 * no-argument constructor sets only the trailer type and the list of loadable materials and
 * creates no physics objects.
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
import de.lanvaren.truckerlee.helper.HydraulicCylinder;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Bauxite;
import de.lanvaren.truckerlee.materials.Board;
import de.lanvaren.truckerlee.materials.Cole;
import de.lanvaren.truckerlee.materials.Copper;
import de.lanvaren.truckerlee.materials.Glass;
import de.lanvaren.truckerlee.materials.Grain;
import de.lanvaren.truckerlee.materials.Iron;
import de.lanvaren.truckerlee.materials.Limestone;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Salt;
import de.lanvaren.truckerlee.materials.Sand;
import de.lanvaren.truckerlee.materials.Steel;

import java.util.Locale;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;

/**
 * Keeps its bodies, joints, constants and unloading angle in fields declared in a superclass; this
 * class fills them in and changes them every frame.
 */
public class Trailer1 extends Trailer {

	/**
	 * Puts the localized model word before a fixed name. When the default locale's language
	 * matches Arabic's, a fixed literal comes first and the localized word follows. Comparing
	 * through new Locale("ar").getLanguage() uses the same normalized code that Locale returns.
	 */
	public static String getShopString1() {
		String s = ResourceManager.getInstance().activity
				.getString(R.string.model) + " Schmidt";
		Locale locale = Locale.getDefault();
		if (locale.getLanguage().equals((new Locale("ar")).getLanguage()))
			s = "tdimhcS "
					+ ResourceManager.getInstance().activity
							.getString(R.string.model);
		return s;
	}

	/**
	 * Same pattern as getShopString1, but with the localized load word and a fixed capacity
	 * literal.
	 */
	public static String getShopString2() {
		String s = ResourceManager.getInstance().activity
				.getString(R.string.ladung) + " 25t";
		Locale locale = Locale.getDefault();
		if (locale.getLanguage().equals((new Locale("ar")).getLanguage()))
			s = "t52 "
					+ ResourceManager.getInstance().activity
							.getString(R.string.ladung);
		return s;
	}

	/**
	 * Passes 202 and the trailer's shop texture to the superclass, then sets only the type and the
	 * materials. Because it builds no bodies or joints, onManagedUpdate must not be called on an
	 * instance made this way.
	 */
	public Trailer1() {
		super(202, ResourceManager.getInstance().textureShopTrailer1);

		this.trailerType = ResourceManager.TrailerType.KIPPER;
		this.trailerMaterials = new Material[] { new Cole(), new Iron(),
				new Steel(), new Board(), new Limestone(), new Glass(),
				new de.lanvaren.truckerlee.materials.Rock(),
				new Sand(), new Bauxite(),
				new de.lanvaren.truckerlee.materials.Alu(),
				new Copper(), new Salt(), new Grain(),
				new de.lanvaren.truckerlee.materials.Fraesgut(),
				new de.lanvaren.truckerlee.materials.Asphalt(),
				new de.lanvaren.truckerlee.materials.Splitt(),
				new de.lanvaren.truckerlee.materials.Clay(),

				new de.lanvaren.truckerlee.materials.Dynamit() };

	}

	/**
	 * Order matters here. The constants and trailerMaterials are assigned before the three build
	 * calls, so the coupling anchor is already set when couplingTrailerToTruck uses it.
	 */
	public Trailer1(final int pVehicleID, final float pX, final float pY,
			final Scene pScene, final PhysicsWorld pPhysicsWorld,
			final Body pBodyTruck, final Vector2 pTruckCouplingPoint) {
		super(pVehicleID, pX, pY, pScene, pPhysicsWorld, pBodyTruck,
				pTruckCouplingPoint,
				ResourceManager.getInstance().textureShopTrailer1);

		// Trailer-local anchor in meters, where Box2D units are pixels divided by 32.
		// couplingTrailerToTruck uses it as the joint's second anchor.
		this.COUPLINGPOINTTRAILER = new Vector2(4.6875f, 0.3125f);
		this.MAXLOADINGKG = 25000f;
		this.MAXUNLOADINGANGLE = 55f;
		this.MINUNLOADINGANGLE = 0f;
		this.BRAKEPOWER = 30f;
		this.BRAKEPOWERKIPP = 10f;
		this.trailerType = ResourceManager.TrailerType.KIPPER;
		// Extra capacity grows in 1000 kg steps per upgrade level; for example, level 3 gives
		// 3000.
		this.UPGRADEKG = GameManager.getInstance().getTrailerUpgradeLevel(
				this.vehicleID)
				* 1000;
		this.trailerMaterials = new Material[] { new Cole(), new Iron(),
				new Steel(), new Board(), new Limestone(), new Glass(),
				new de.lanvaren.truckerlee.materials.Rock(),
				new Sand(), new Bauxite(),
				new de.lanvaren.truckerlee.materials.Alu(),
				new Copper(), new Salt(), new Grain(),
				new de.lanvaren.truckerlee.materials.Fraesgut(),
				new de.lanvaren.truckerlee.materials.Asphalt(),
				new de.lanvaren.truckerlee.materials.Splitt(),
				new de.lanvaren.truckerlee.materials.Clay(),

				new de.lanvaren.truckerlee.materials.Dynamit() };

		// addTrailer must run first because initJointsTrailer reads trailerSprite, bodyTrailer and
		// bodyTrailerMulde, and the coupling joint needs bodyTrailer.
		this.addTrailer();
		this.initJointsTrailer(this.scene);
		this.couplingTrailerToTruck();

	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void addTrailer() {
		VertexBufferObjectManager vertexBufferObjectManager = ResourceManager
				.getInstance().activity.getVertexBufferObjectManager();
		// In Box2D, fixtures that share the same negative group index never collide with each
		// other. The tailgate, pins and wheels in this file all use -1.
		FixtureDef FIXTURE_DEF = new FixtureDef();
		FIXTURE_DEF.density = 0.05f;
		FIXTURE_DEF.friction = 0.5f;
		FIXTURE_DEF.restitution = 0.2f;
		FIXTURE_DEF.filter.groupIndex = -1;

		this.trailerSprite = new Sprite(0, 0,
				ResourceManager.getInstance().textureTrailer1,
				vertexBufferObjectManager);
		this.trailerSprite.setPosition(this.posX, this.posY);
		this.trailerSprite.setZIndex(5);

		this.trailerMuldeSprite = new Sprite(0, 0,
				ResourceManager.getInstance().textureTrailer1Mulde,
				vertexBufferObjectManager);
		this.trailerMuldeSprite.setZIndex(5);
		// Pixel offsets from posX/posY place the bed and the tailgate relative to the chassis
		// sprite before their bodies are created from those positions.
		this.trailerMuldeSprite.setPosition(this.posX + 20f, this.posY + 85f);

		this.trailerKlappeSprite = new Sprite(0, 0,
				ResourceManager.getInstance().textureTrailer1Klappe,
				vertexBufferObjectManager);
		this.trailerKlappeSprite.setPosition(this.posX - 230f, this.posY + 85f);
		this.trailerKlappeSprite.setZIndex(5);

		// The chassis and bed outlines come from the shape library under these keys, not from
		// FIXTURE_DEF, which is used only for the tailgate box.
		this.bodyTrailer = ResourceManager.getInstance().physicsEditorShapeLibraryTrailer
				.createBody("trailer1", this.trailerSprite, this.physicsWorld);

		this.bodyTrailerMulde = ResourceManager.getInstance().physicsEditorShapeLibraryTrailer
				.createBody("trailer1mulde", this.trailerMuldeSprite,
						this.physicsWorld);
		// The string user data lets any code that holds only the Body tell the bed and the
		// tailgate apart.
		this.bodyTrailerMulde.setUserData("Mulde");

		this.bodyTrailerKlappe = PhysicsFactory.createBoxBody(
				this.physicsWorld, this.trailerKlappeSprite,
				BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
		this.bodyTrailerKlappe.setUserData("TrailerKlappe");

		this.scene.attachChild(this.trailerSprite);
		// The two true flags make the connector copy the body's position and rotation onto the
		// sprite after every physics step.
		this.physicsWorld
				.registerPhysicsConnector(new PhysicsConnector(
						this.trailerSprite, this.bodyTrailer, true, true));

		this.scene.attachChild(this.trailerMuldeSprite);
		this.physicsWorld
				.registerPhysicsConnector(new PhysicsConnector(
						this.trailerMuldeSprite, this.bodyTrailerMulde, true,
						true));

		this.scene.attachChild(this.trailerKlappeSprite);
		this.physicsWorld
				.registerPhysicsConnector(new PhysicsConnector(
						this.trailerKlappeSprite, this.bodyTrailerKlappe, true,
						true));

	}

	@Override
	public void couplingTrailerToTruck() {
		RevoluteJointDef rjd = new RevoluteJointDef();
		rjd.bodyA = this.bodyTruck;
		rjd.bodyB = this.bodyTrailer;
		rjd.localAnchorA.set(this.truckCouplingPoint);
		rjd.localAnchorB.set(this.COUPLINGPOINTTRAILER);
		rjd.collideConnected = false;
		// Lets the trailer swing at most 45 degrees either way relative to the truck.
		// collideConnected false stops the coupled truck and chassis from pushing each other
		// apart.
		rjd.enableLimit = true;
		rjd.lowerAngle = MathUtils.degToRad(-45f);
		rjd.upperAngle = MathUtils.degToRad(45f);
		this.physicsWorld.createJoint(rjd);
	}

	@Override
	public void initJointsTrailer(final Scene pScene) {
		// Cache reference
		VertexBufferObjectManager vertexBufferObjectManager = ResourceManager
				.getInstance().activity.getVertexBufferObjectManager();
		Body pinKopf, pinMitte, pinHeck;
		Entity entity;

		// Create Pleuels
		FixtureDef FIXTURE_DEF = new FixtureDef();
		FIXTURE_DEF.density = 1f;
		FIXTURE_DEF.friction = 0.5f;
		FIXTURE_DEF.restitution = 0.2f;
		FIXTURE_DEF.filter.groupIndex = -1;

		// The three pins sit 50, 100 and 150 px left of the chassis sprite's origin and 30 px
		// above it. They become the front, middle and rear wheel axles.
		entity = new Rectangle(this.trailerSprite.getX() + -50, this.trailerSprite.getY()
				+ -30, 20, 20, vertexBufferObjectManager);
		((Rectangle) entity).setColor(255f, 0f, 0f);

		pinKopf = PhysicsFactory.createCircleBody(this.physicsWorld, entity,
				BodyDef.BodyType.DynamicBody, FIXTURE_DEF);

		pScene.attachChild(entity);
		this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(entity,
				pinKopf));

		entity = new Rectangle(this.trailerSprite.getX() + -100, this.trailerSprite.getY()
				+ -30, 20, 20, vertexBufferObjectManager);
		((Rectangle) entity).setColor(255f, 0f, 0f);

		pinMitte = PhysicsFactory.createCircleBody(this.physicsWorld, entity,
				BodyDef.BodyType.DynamicBody, FIXTURE_DEF);

		pScene.attachChild(entity);
		this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(entity,
				pinMitte));

		entity = new Rectangle(this.trailerSprite.getX() + -150, this.trailerSprite.getY()
				+ -30, 20, 20, vertexBufferObjectManager);
		((Rectangle) entity).setColor(255f, 0f, 0f);

		pinHeck = PhysicsFactory.createCircleBody(this.physicsWorld, entity,
				BodyDef.BodyType.DynamicBody, FIXTURE_DEF);

		pScene.attachChild(entity);
		this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(entity,
				pinHeck));

		// Bullet mode gives these small bodies continuous collision checks, so they do not tunnel
		// through the ground at speed.
		pinKopf.setBullet(true);
		pinMitte.setBullet(true);
		pinHeck.setBullet(true);

		// Bewegliche Pleuels das Radsystems erstellen
		PrismaticJointDef prismaticJointDef = new PrismaticJointDef();

		// Each pin slides only along the vertical axis, within ±25/32 m (±25 px). The motor is
		// enabled here so the force and speed set each frame in onManagedUpdate can act as the
		// suspension spring.
		Vector2 anchorB = pinKopf.getWorldCenter();
		Vector2 axis = new Vector2(0, 1);
		prismaticJointDef.initialize(this.bodyTrailer, pinKopf, anchorB, axis);
		prismaticJointDef.collideConnected = false;
		prismaticJointDef.enableLimit = true;
		prismaticJointDef.enableMotor = true;
		prismaticJointDef.upperTranslation = 25f / 32f;
		prismaticJointDef.lowerTranslation = -25f / 32f;

		PrismaticJointDef prismaticJointDef2 = new PrismaticJointDef();
		anchorB = pinMitte.getWorldCenter();
		axis = new Vector2(0, 1);
		prismaticJointDef2.initialize(this.bodyTrailer, pinMitte, anchorB, axis);
		prismaticJointDef2.collideConnected = false;
		prismaticJointDef2.enableLimit = true;
		prismaticJointDef2.enableMotor = true;
		prismaticJointDef2.upperTranslation = 25f / 32f;
		prismaticJointDef2.lowerTranslation = -25f / 32f;

		PrismaticJointDef prismaticJointDef3 = new PrismaticJointDef();
		anchorB = pinHeck.getWorldCenter();
		axis = new Vector2(0, 1);
		prismaticJointDef3.initialize(this.bodyTrailer, pinHeck, anchorB, axis);
		prismaticJointDef3.collideConnected = false;
		prismaticJointDef3.enableLimit = true;
		prismaticJointDef3.enableMotor = true;
		prismaticJointDef3.upperTranslation = 25f / 32f;
		prismaticJointDef3.lowerTranslation = -25f / 32f;

		this.pjFront = (PrismaticJoint) this.physicsWorld
				.createJoint(prismaticJointDef);
		this.pjMid = (PrismaticJoint) this.physicsWorld
				.createJoint(prismaticJointDef2);
		this.pjRear = (PrismaticJoint) this.physicsWorld
				.createJoint(prismaticJointDef3);

		// The high friction gives the tires grip. The low density keeps the wheels light relative
		// to the pins.
		FixtureDef FIXTURE_DEF2 = new FixtureDef();
		FIXTURE_DEF2.density = 0.1f;
		FIXTURE_DEF2.friction = 5f;
		FIXTURE_DEF2.restitution = 0.2f;
		FIXTURE_DEF2.filter.groupIndex = -1;

		Entity tail1, tail2, tail3;

		tail1 = new Sprite(0, 0, ResourceManager.getInstance().textureTire,
				vertexBufferObjectManager);
		tail2 = new Sprite(0, 0, ResourceManager.getInstance().textureTire,
				vertexBufferObjectManager);
		tail3 = new Sprite(0, 0, ResourceManager.getInstance().textureTire,
				vertexBufferObjectManager);

		tail1.setZIndex(5);
		tail2.setZIndex(5);
		tail3.setZIndex(5);
		// The wheel bodies are created at the sprites' 0,0 position and only moved onto the pins
		// after their connectors are registered.
		Body bodyTail1 = PhysicsFactory.createCircleBody(this.physicsWorld,
				tail1, BodyDef.BodyType.DynamicBody, FIXTURE_DEF2);
		Body bodyTail2 = PhysicsFactory.createCircleBody(this.physicsWorld,
				tail2, BodyDef.BodyType.DynamicBody, FIXTURE_DEF2);
		Body bodyTail3 = PhysicsFactory.createCircleBody(this.physicsWorld,
				tail3, BodyDef.BodyType.DynamicBody, FIXTURE_DEF2);

		// An extra sensor circle of radius 25/32 m on each wheel reports contacts under the
		// "TireTrailer" tag without any collision response. The shape is disposed once all three
		// fixtures exist, because each fixture keeps its own copy.
		Shape c1 = new CircleShape();
		c1.setRadius(25f / 32f);
		FixtureDef def = PhysicsFactory.createFixtureDef(0, 0, 0);
		def.shape = c1;
		def.isSensor = true;
		bodyTail1.createFixture(def).setUserData("TireTrailer");
		bodyTail2.createFixture(def).setUserData("TireTrailer");
		bodyTail3.createFixture(def).setUserData("TireTrailer");
		c1.dispose();

		pScene.attachChild(tail1);
		pScene.attachChild(tail2);
		pScene.attachChild(tail3);

		this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(tail1,
				bodyTail1));
		this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(tail2,
				bodyTail2));
		this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(tail3,
				bodyTail3));

		// Moves each wheel to its pin's center with zero rotation, so the revolute joints below
		// are anchored exactly at the axle.
		bodyTail1.setTransform(pinKopf.getWorldCenter(), 0.0f);
		bodyTail2.setTransform(pinMitte.getWorldCenter(), 0.0f);
		bodyTail3.setTransform(pinHeck.getWorldCenter(), 0.0f);

		// Motoren der Reifen erstellen
		RevoluteJointDef mJointDef1 = new RevoluteJointDef();
		// Free-spinning axle between pin and wheel. The motor starts off, and onManagedUpdate
		// turns it on only to brake.
		Vector2 mAnchor = pinKopf.getWorldCenter();
		mJointDef1.initialize(pinKopf, bodyTail1, mAnchor);

		mJointDef1.enableMotor = false;
		mJointDef1.enableLimit = false;
		this.mMotor1 = (RevoluteJoint) this.physicsWorld
				.createJoint(mJointDef1);

		RevoluteJointDef mJointDef2 = new RevoluteJointDef();
		mAnchor = pinMitte.getWorldCenter();
		mJointDef2.initialize(pinMitte, bodyTail2, mAnchor);

		mJointDef2.enableMotor = false;
		mJointDef2.enableLimit = false;
		this.mMotor2 = (RevoluteJoint) this.physicsWorld
				.createJoint(mJointDef2);

		RevoluteJointDef mJointDef3 = new RevoluteJointDef();
		mAnchor = pinHeck.getWorldCenter();
		mJointDef3.initialize(pinHeck, bodyTail3, mAnchor);

		mJointDef3.enableMotor = false;
		mJointDef3.enableLimit = false;
		this.mMotor3 = (RevoluteJoint) this.physicsWorld
				.createJoint(mJointDef3);

		// Hinge between chassis and bed, with anchors in meters (for example -105/16 = -6.5625).
		// Equal lower and upper limits of 0 lock the bed flat. onManagedUpdate moves both limits
		// together to tilt it. collideConnected true keeps the bed resting on the chassis.
		RevoluteJointDef rjd = new RevoluteJointDef();
		rjd.bodyA = this.bodyTrailer;
		rjd.bodyB = this.bodyTrailerMulde;
		rjd.localAnchorA.set(-105f / 16f, 9f / 16f);
		rjd.localAnchorB.set(-197f / 32f, -55f / 32f);

		rjd.enableMotor = false;
		rjd.maxMotorTorque = 100;
		rjd.motorSpeed = 3;
		rjd.enableLimit = true;
		rjd.collideConnected = true;
		rjd.lowerAngle = MathUtils.radToDeg(0);
		rjd.upperAngle = MathUtils.radToDeg(0);
		this.rjMuldeChassis = (RevoluteJoint) this.physicsWorld
				.createJoint(rjd);

		// The tailgate hinge is locked at 0 by equal limits. onManagedUpdate widens it while
		// tipping and locks it again afterwards.
		RevoluteJointDef rjd2 = new RevoluteJointDef();
		rjd2.bodyA = this.bodyTrailerMulde;
		rjd2.bodyB = this.bodyTrailerKlappe;
		rjd2.localAnchorA.set(-199f / 32f, 29f / 16f);
		rjd2.localAnchorB.set(4f / 32f, 15f / 8f);

		rjd2.lowerAngle = MathUtils.degToRad(0);
		rjd2.upperAngle = MathUtils.degToRad(0);
		rjd2.enableLimit = true;
		rjd2.collideConnected = true;
		this.rjMuldeKlappe = (RevoluteJoint) this.physicsWorld
				.createJoint(rjd2);

		// The cylinder is given the bed and the chassis, each with a local anchor in meters, plus
		// the scene, the world and group index -1.
		this.hydraulicCylinder = new HydraulicCylinder(this.bodyTrailerMulde,
				new Vector2(-87f / 32f, -42f / 32f), this.bodyTrailer,
				new Vector2(-100f / 32f, 20f / 32f), this.scene,
				this.physicsWorld, (short) -1);

	}

	/**
	 * Called once per frame. Each pin's motor pushes it back toward zero translation, which makes
	 * it act as a spring. The brake and tipping inputs then set the wheel motors, the bed angle
	 * and the hydraulic sound.
	 */
	@Override
	public void onManagedUpdate(final float pSecondsElapsed,
			boolean brakePressed, boolean gasPressed,
			boolean trailerTipping) {
		// Radhydraulik
		this.pjFront
				.setMaxMotorForce((float) (Math.abs(Math.pow(
						this.pjFront.getJointTranslation(), 2) * 800) + 30));
		// Motor speed is -4 times the translation, and the force limit is 800 times its square
		// plus 30. At 0.5 m the speed is -2 and the limit is 230; at rest the speed is 0 and the
		// limit is 30, which still holds the pin in place.
		this.pjFront.setMotorSpeed((float) (Math.pow(
				this.pjFront.getJointTranslation(), 1) * -4));

		// Same spring law for the middle pin.
		this.pjMid.setMaxMotorForce((float) (Math.abs(Math.pow(
				this.pjMid.getJointTranslation(), 2) * 800) + 30));
		this.pjMid.setMotorSpeed((float) (Math.pow(
				this.pjMid.getJointTranslation(), 1) * -4));

		// Same spring law for the rear pin.
		this.pjRear.setMaxMotorForce((float) (Math.abs(Math.pow(
				this.pjRear.getJointTranslation(), 2) * 800) + 30));
		this.pjRear.setMotorSpeed((float) (Math.pow(
				this.pjRear.getJointTranslation(), 1) * -4));

		// Bremsvorgänge
		if ((bodyTruck.getLinearVelocity().x > 2 && brakePressed)
				|| (bodyTruck.getLinearVelocity().x < -2 && gasPressed)) {
			// Brakes only when the input opposes motion faster than 2 m/s, for example truck
			// x-velocity 3 with brake pressed. Motor speed 0 with torque up to BRAKEPOWER (30)
			// resists wheel rotation.
			this.mMotor1.enableMotor(true);
			this.mMotor1.setMotorSpeed(0);
			this.mMotor1.setMaxMotorTorque(this.BRAKEPOWER);

			this.mMotor2.enableMotor(true);
			this.mMotor2.setMotorSpeed(0);
			this.mMotor2.setMaxMotorTorque(this.BRAKEPOWER);

			this.mMotor3.enableMotor(true);
			this.mMotor3.setMotorSpeed(0);
			this.mMotor3.setMaxMotorTorque(this.BRAKEPOWER);

		} else {
			// Below that speed, or with no opposing input, the wheels roll freely.
			this.mMotor1.enableMotor(false);
			this.mMotor2.enableMotor(false);
			this.mMotor3.enableMotor(false);
		}

		// This block runs after the brake block, so while tipping its settings override whatever
		// the brake block set this frame.
		if (trailerTipping) {

			// Lets the tailgate swing open by up to 180 degrees so the load can slide out.
			this.rjMuldeKlappe.setLimits(MathUtils.degToRad(-180f),
					MathUtils.degToRad(0f));

			// Tipping always holds the wheels, but only with the lower BRAKEPOWERKIPP torque of
			// 10.
			this.mMotor1.enableMotor(true);
			this.mMotor1.setMotorSpeed(0);
			this.mMotor1.setMaxMotorTorque(this.BRAKEPOWERKIPP);
			this.mMotor2.enableMotor(true);
			this.mMotor2.setMotorSpeed(0);
			this.mMotor2.setMaxMotorTorque(this.BRAKEPOWERKIPP);
			this.mMotor3.enableMotor(true);
			this.mMotor3.setMotorSpeed(0);
			this.mMotor3.setMaxMotorTorque(this.BRAKEPOWERKIPP);

			// Kippvorgang bis MAXUNLOADINGANGLE mit 10 Grad pro Sekunde
			if ((this.currentUnloadingAngle < this.MAXUNLOADINGANGLE)
					& (this.trailerWallContact == false)) {
				// Raises the bed by 10 degrees per second; 0.5 s adds 5. The check happens before
				// the add, so one frame can end slightly past the maximum (54.9 + 0.2 = 55.1). The
				// raise stops while trailerWallContact is true.
				this.currentUnloadingAngle += pSecondsElapsed * 10;

				// The flag plays the hydraulic sound once per tipping run rather than every frame.
				// It is set even when sound is off, so turning sound on mid-tip plays nothing.
				if (this.startedHydraulicSound == false) {
					if (GameManager.getInstance().isGameSoundOn()) {
						ResourceManager.getInstance().soundHydraulic.play();
					}
					this.startedHydraulicSound = true;
				}
			}

		} else {
			// Lowers the bed at the same 10 degrees per second. A step can take the angle just
			// below zero for one frame, and the else branch then snaps it back to 0.
			if (this.currentUnloadingAngle > this.MINUNLOADINGANGLE) {
				this.currentUnloadingAngle -= pSecondsElapsed * 10;
			} else {
				this.currentUnloadingAngle = 0;
			}

			// Called every frame without tipping, and the flag is cleared so the next tip replays
			// the sound.
			ResourceManager.getInstance().soundHydraulic.stop();
			this.startedHydraulicSound = false;

		}

		// Equal limits pin the bed at exactly the current angle, converted to radians; for
		// example, 30 degrees gives about 0.5236.
		this.rjMuldeChassis.setLimits(
				MathUtils.degToRad(this.currentUnloadingAngle),
				MathUtils.degToRad(this.currentUnloadingAngle));

		// Angles are read after the limits are set this frame, so they come from the last physics
		// step.
		float joint1 = this.rjMuldeChassis.getJointAngle();
		float joint2 = this.rjMuldeKlappe.getJointAngle();

		// Klappe wieder verriegeln, sobald Mulde und Klappe in Ruhelage sind
		if (joint1 < 0.0015f && joint2 > -0.05f) {
			// Locks the tailgate again only when the bed is back within 0.0015 rad of flat and the
			// tailgate has swung back within 0.05 rad (about 2.9 degrees) of closed. Locking
			// earlier would snap an open tailgate shut.
			this.rjMuldeKlappe.setLimits(MathUtils.degToRad(0f),
					MathUtils.degToRad(0f));
		}

	}
}
