/*
 * Builds a two-part tank trailer as Box2D bodies with AndEngine sprites, then drives its
 * suspension and wheel brakes every frame. The physics constructor sets the trailer's constants,
 * then calls addTrailer, initJointsTrailer and couplingTrailerToTruck in that order. Each step
 * uses what the previous one made: the sprites and bodies from addTrailer give the axle positions
 * and joint bodies, and the last step pins the front part to the truck. Six axles hang from the
 * two parts on sprung prismatic joints, and each carries a wheel on a revolute joint. A hinged box
 * body on the rear part is switched between two angle-limit settings by touching the rear sprite.
 * onManagedUpdate shares the toggle timer with that touch handler.
 */
package de.lanvaren.truckerlee.vehicles;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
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
import de.lanvaren.truckerlee.materials.Diesel;
import de.lanvaren.truckerlee.materials.Material;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;

public class Trailer22 extends Trailer {
	/**
	 * Dynamic box body (density 0.05, group -1) hinged to bodyTrailer2 through rjMuldeKlappe in
	 * initJointsTrailer.
	 */
	private Body bodyKlappe;
	/**
	 * This class never attaches this sprite to the scene. It only supplies the shape placement for
	 * bodyTrailer2 and the reference point for the three rear axle positions.
	 */
	private Sprite trailer2Sprite;
	private Sprite trailerKlappe;
	/**
	 * Minimum number of seconds that must pass between two accepted touches on the rear part.
	 */
	private final float TIMEKLAPPELOCK = 0.7f;
	/**
	 * Grows by the frame time in onManagedUpdate and is reset to zero on each toggle. Because it
	 * starts at 0, the first touch is accepted only after more than 0.7 s of updates.
	 */
	private float timerForKlappeOeffnen = 0.0f;

	/**
	 * Builds an instance with no bodies or joints, carrying only ID 222, the shop texture, the
	 * tank type and a single Diesel material.
	 */
	public Trailer22() {
		super(222, ResourceManager.getInstance().textureShopTrailer22);
		this.trailerType = ResourceManager.TrailerType.TANK;
		this.trailerMaterials = new Material[] { new Diesel() };
	}

	/**
	 * The three setup calls at the end must stay in this order. initJointsTrailer needs the
	 * sprites and bodies created by addTrailer, and the truck coupling uses COUPLINGPOINTTRAILER,
	 * which is set just above.
	 */
	public Trailer22(int trailerID, float posX, float posY, final Scene scene,
			final PhysicsWorld physicsWorld, Body bodyTruck,
			Vector2 truckCouplingPoint) {
		super(trailerID, posX, posY, scene, physicsWorld, bodyTruck,
				truckCouplingPoint,
				ResourceManager.getInstance().textureShopTrailer22);
		this.COUPLINGPOINTTRAILER = new Vector2(4.21875f, -1.34375f);
		this.MAXLOADINGKG = 60000;
		this.BRAKEPOWER = 40;
		// With BRAKEPOWER at 40 this gives 10.
		this.BRAKEPOWERKIPP = BRAKEPOWER / 4;
		this.trailerType = ResourceManager.TrailerType.TANK;

		// One thousand kilograms per upgrade level, so level 3 gives an UPGRADEKG of 3000.
		this.UPGRADEKG = GameManager.getInstance().getTrailerUpgradeLevel(
				vehicleID) * 1000;
		this.trailerMaterials = new Material[] { new Diesel() };

		addTrailer();
		initJointsTrailer(this.scene);
		couplingTrailerToTruck();
	}

	/**
	 * Localized model label followed by a fixed suffix, for example the model string plus " FFB".
	 */
	public static String getShopString1() {
		return ResourceManager.getInstance().activity.getString(R.string.model)
				+ " FFB";
	}

	/**
	 * Localized load label plus " 60t", which matches MAXLOADINGKG of 60000 set in the physics
	 * constructor.
	 */
	public static String getShopString2() {
		return ResourceManager.getInstance().activity
				.getString(R.string.ladung) + " 60t";
	}

	@Override
	public void addTrailer() {
		final VertexBufferObjectManager vertexBufferObjectManager = ResourceManager
				.getInstance().activity.getVertexBufferObjectManager();

		// trailerSprite and trailerMuldeSprite share the same texture and start position, and both
		// are connected to bodyTrailer, so they move as one. Only trailerMuldeSprite is attached
		// to the scene below.
		this.trailerSprite = new Sprite(posX, posY + 40f,
				ResourceManager.getInstance().textureTrailer22_1,
				vertexBufferObjectManager);
		this.trailerSprite.setZIndex(5);

		this.trailerMuldeSprite = new Sprite(posX, posY + 40f,
				ResourceManager.getInstance().textureTrailer22_1,
				vertexBufferObjectManager);
		this.trailerMuldeSprite.setZIndex(5);

		// The physics-editor library builds the body from the named shape and places it at
		// trailerSprite's position, so the sprite must exist first.
		this.bodyTrailer = ResourceManager
				.getInstance().physicsEditorShapeLibraryTrailerNew
				.createBody("trailer22_1", this.trailerSprite, physicsWorld);
		this.bodyTrailer.setUserData("Trailer22_1");
		// The two true flags make the connector copy both position and rotation from the body to
		// the sprite on each physics step.
		this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				trailerSprite, bodyTrailer, true, true));
		this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				trailerMuldeSprite, bodyTrailer, true, true));

		// The rear part starts 500 px to the left of the front part, at the same height.
		this.trailer2Sprite = new Sprite(posX - 500f, posY + 40f,
				ResourceManager.getInstance().textureTrailer22_2,
				vertexBufferObjectManager);
		this.trailer2Sprite.setZIndex(5);

		this.trailer2Mulde = new Sprite(posX - 500f, posY + 40f,
				ResourceManager.getInstance().textureTrailer22_2,
				vertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				/* Klappe oeffnen / schliessen */
				if (pSceneTouchEvent.isActionDown()
						&& timerForKlappeOeffnen > TIMEKLAPPELOCK) {
					if (!klappeOpen) {
						// Setting both limits to -135 degrees holds the hinged box at that single
						// angle.
						rjMuldeKlappe.setLimits(
								MathUtils.degToRad(-90f * 1.5f),
								MathUtils.degToRad(-90f * 1.5f));
						klappeOpen = true;
						timerForKlappeOeffnen = 0.0f;
					} else {
						// Restores the range the hinge was built with, -135 to -15 degrees, so the
						// box can swing freely within it.
						rjMuldeKlappe.setLimits(
								MathUtils.degToRad(-90f * 1.5f),
								MathUtils.degToRad(-15f));
						klappeOpen = false;
						timerForKlappeOeffnen = 0.0f;
					}
				}

				// Returning true consumes the touch on every event, accepted or not.
				return true;
			};
		};

		// Without this registration the scene never routes touches to onAreaTouched above.
		this.scene.registerTouchArea(trailer2Mulde);

		this.trailer2Mulde.setZIndex(5);

		this.bodyTrailer2 = ResourceManager
				.getInstance().physicsEditorShapeLibraryTrailerNew
				.createBody("trailer22_2", this.trailer2Sprite, physicsWorld);
		this.bodyTrailer2.setUserData("Trailer22_2");

		// The box sprite starts 700 px to the left at posY, without the +40 offset the trailer
		// sprites use.
		this.trailerKlappe = new Sprite(posX - 700f, posY,
				ResourceManager.getInstance().textureTrailer7Klappe,
				vertexBufferObjectManager);
		this.trailerKlappe.setZIndex(5);

		FixtureDef FIXTURE_DEF = new FixtureDef();
		FIXTURE_DEF.density = 0.05f;
		FIXTURE_DEF.friction = 0.5f;
		FIXTURE_DEF.restitution = 0.20f;
		// Box2D never lets fixtures that share the same negative group index collide. The rear
		// axles and wheels also use -1, so the box passes through them.
		FIXTURE_DEF.filter.groupIndex = -1;
		bodyKlappe = PhysicsFactory.createBoxBody(physicsWorld,
				this.trailerKlappe, BodyDef.BodyType.DynamicBody, FIXTURE_DEF);

		this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				trailer2Mulde, bodyTrailer2, true, true));
		this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				trailerKlappe, bodyKlappe, true, true));

		this.scene.attachChild(trailer2Mulde);
		this.scene.attachChild(trailerMuldeSprite);
		this.scene.attachChild(trailerKlappe);
	}

	/**
	 * Pins the front part to the truck at the two local coupling points. The joint lets the
	 * trailer swing up to 45 degrees either way and turns off contact between truck and trailer.
	 */
	@Override
	public void couplingTrailerToTruck() {
		final RevoluteJointDef revJointDef = new RevoluteJointDef();
		revJointDef.bodyA = bodyTruck;
		revJointDef.bodyB = bodyTrailer;
		revJointDef.localAnchorA.set(truckCouplingPoint);
		revJointDef.localAnchorB.set(this.COUPLINGPOINTTRAILER);
		revJointDef.collideConnected = false;
		revJointDef.enableLimit = true;
		revJointDef.lowerAngle = MathUtils.degToRad(-45f);
		revJointDef.upperAngle = MathUtils.degToRad(45f);
		physicsWorld.createJoint(revJointDef);
	}

	@Override
	public void initJointsTrailer(final Scene scene) {
		final VertexBufferObjectManager vertexBufferObjectManager = ResourceManager
				.getInstance().activity.getVertexBufferObjectManager();

		// first axle of 22-trailer
		final FixtureDef FIXTURE_DEF = new FixtureDef();
		FIXTURE_DEF.density = 1f;
		FIXTURE_DEF.friction = 0.5f;
		FIXTURE_DEF.restitution = 0.20f;
		// Group -2 keeps the three front axles and their wheels (FIXTURE_DEF2 also -2) from
		// colliding with one another.
		FIXTURE_DEF.filter.groupIndex = -2;

		// Front axles sit 8, 66 and 123 px left of trailerSprite and 85 px below it. This first
		// one is placed a further 4 px lower.
		final Rectangle axleRect = new Rectangle(
				this.trailerSprite.getX() - 8f, this.trailerSprite.getY()
						+ -85f - 4f, 20, 20, vertexBufferObjectManager);
		axleRect.setColor(255f, 0f, 0f);
		final Body bodyAxle = PhysicsFactory.createCircleBody(this.physicsWorld,
				axleRect, BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
		scene.attachChild(axleRect);
		this.physicsWorld.registerPhysicsConnector(
				new PhysicsConnector(axleRect, bodyAxle));

		// middle axle of the 22-trailer
		final Rectangle axleRect2 = new Rectangle(
				this.trailerSprite.getX() - 66f, this.trailerSprite.getY()
						+ -85f, 20, 20, vertexBufferObjectManager);
		axleRect2.setColor(255f, 0f, 0f);
		final Body bodyAxle2 = PhysicsFactory.createCircleBody(this.physicsWorld,
				axleRect2, BodyDef.BodyType.DynamicBody, FIXTURE_DEF);

		scene.attachChild(axleRect2);
		this.physicsWorld.registerPhysicsConnector(
				new PhysicsConnector(axleRect2, bodyAxle2));

		// end axle of the 22-trailer
		final Rectangle axleRect3 = new Rectangle(
				this.trailerSprite.getX() - 123f, this.trailerSprite.getY()
						+ -85f, 20, 20, vertexBufferObjectManager);
		axleRect3.setColor(255f, 0f, 0f);
		final Body bodyAxle3 = PhysicsFactory.createCircleBody(this.physicsWorld,
				axleRect3, BodyDef.BodyType.DynamicBody, FIXTURE_DEF);

		scene.attachChild(axleRect3);
		this.physicsWorld.registerPhysicsConnector(
				new PhysicsConnector(axleRect3, bodyAxle3));

		// Bullet bodies get continuous collision detection, which keeps these small, fast-moving
		// circles from passing through thin ground.
		bodyAxle.setBullet(true);
		bodyAxle2.setBullet(true);
		bodyAxle3.setBullet(true);

		bodyAxle.setUserData("doubleTrailerTire");
		bodyAxle2.setUserData("doubleTrailerTire");
		bodyAxle3.setUserData("doubleTrailerTire");

		{
			// Each front axle slides only along the world vertical axis, within 0.78125 m either
			// way of where it was created. The motor is enabled here, but its force and speed are
			// only set each frame in onManagedUpdate.
			PrismaticJointDef pjd3 = new PrismaticJointDef();
			pjd3.initialize(bodyTrailer, bodyAxle, bodyAxle.getWorldCenter(),
					new Vector2(0f, 1f));
			pjd3.collideConnected = false;
			pjd3.enableLimit = true;
			pjd3.enableMotor = true;
			pjd3.upperTranslation = 0.78125f;
			pjd3.lowerTranslation = -0.78125f;

			PrismaticJointDef pjd4 = new PrismaticJointDef();
			pjd4.initialize(bodyTrailer, bodyAxle2, bodyAxle2.getWorldCenter(),
					new Vector2(0f, 1f));
			pjd4.collideConnected = false;
			pjd4.enableLimit = true;
			pjd4.enableMotor = true;
			pjd4.upperTranslation = 0.78125f;
			pjd4.lowerTranslation = -0.78125f;

			PrismaticJointDef pjd5 = new PrismaticJointDef();
			pjd5.initialize(bodyTrailer, bodyAxle3, bodyAxle3.getWorldCenter(),
					new Vector2(0f, 1f));
			pjd5.collideConnected = false;
			pjd5.enableLimit = true;
			pjd5.enableMotor = true;
			pjd5.upperTranslation = 0.78125f;
			pjd5.lowerTranslation = -0.78125f;
			// The joints are created after all three definitions are complete. pjFront, pjMid and
			// pjRear map to axles 1, 2 and 3.
			this.pjFront = (PrismaticJoint) this.physicsWorld
					.createJoint(pjd3);
			this.pjMid = (PrismaticJoint) this.physicsWorld
					.createJoint(pjd4);
			this.pjRear = (PrismaticJoint) this.physicsWorld
					.createJoint(pjd5);
		}

		final FixtureDef FIXTURE_DEF2 = new FixtureDef();
		FIXTURE_DEF2.density = 0.1f;
		FIXTURE_DEF2.friction = 5f;
		FIXTURE_DEF2.restitution = 0.20f;
		FIXTURE_DEF2.filter.groupIndex = -2;

		// Wheel sprites start at the origin. setTransform further down moves their bodies onto the
		// axles before any joint ties them together.
		Sprite tSprite = new Sprite(0.0f, 0.0f,
				ResourceManager.getInstance().textureTire6,
				vertexBufferObjectManager);
		Sprite tSprite2 = new Sprite(0.0f, 0.0f,
				ResourceManager.getInstance().textureTire6,
				vertexBufferObjectManager);
		Sprite tSprite3 = new Sprite(0.0f, 0.0f,
				ResourceManager.getInstance().textureTire6,
				vertexBufferObjectManager);
		tSprite.setScale(0.72f);
		tSprite2.setScale(0.72f);
		tSprite3.setScale(0.72f);

		tSprite.setZIndex(5);
		tSprite2.setZIndex(5);
		tSprite3.setZIndex(5);

		final Body tTW = PhysicsFactory.createCircleBody(this.physicsWorld,
				tSprite, BodyDef.BodyType.DynamicBody, FIXTURE_DEF2);
		final Body tTW2 = PhysicsFactory.createCircleBody(this.physicsWorld,
				tSprite2, BodyDef.BodyType.DynamicBody, FIXTURE_DEF2);
		final Body tTW3 = PhysicsFactory.createCircleBody(this.physicsWorld,
				tSprite3, BodyDef.BodyType.DynamicBody, FIXTURE_DEF2);

		tTW.setUserData("doubleTrailerTire");
		tTW2.setUserData("doubleTrailerTire");
		tTW3.setUserData("doubleTrailerTire");

		// sensor fixture for tire contacts
		CircleShape circle = new CircleShape();
		circle.setRadius(0.78125f);
		FixtureDef fd = PhysicsFactory.createFixtureDef(0, 0, 0);
		fd.shape = circle;
		fd.isSensor = true;

		final Fixture fix = tTW.createFixture(fd);
		fix.setUserData("TireTrailer");

		final Fixture fix2 = tTW2.createFixture(fd);
		fix2.setUserData("TireTrailer");

		final Fixture fix3 = tTW3.createFixture(fd);
		fix3.setUserData("TireTrailer");

		// Box2D copies the shape into each fixture, so the native CircleShape can be freed once
		// the three fixtures exist.
		circle.dispose();

		scene.attachChild(tSprite);
		scene.attachChild(tSprite2);
		scene.attachChild(tSprite3);

		this.physicsWorld.registerPhysicsConnector(
				new PhysicsConnector(tSprite, tTW));
		this.physicsWorld.registerPhysicsConnector(
				new PhysicsConnector(tSprite2, tTW2));
		this.physicsWorld.registerPhysicsConnector(
				new PhysicsConnector(tSprite3, tTW3));

		// The wheels must sit on their axle centers before the revolute joints are initialized at
		// those centers. Otherwise each wheel would turn around an offset point.
		tTW.setTransform(bodyAxle.getWorldCenter(), 0.0f);
		tTW2.setTransform(bodyAxle2.getWorldCenter(), 0.0f);
		tTW3.setTransform(bodyAxle3.getWorldCenter(), 0.0f);

		{
			// The wheel joints start with the motor off, so wheels roll freely. onManagedUpdate
			// switches the motors on only to brake.
			RevoluteJointDef rev = new RevoluteJointDef();
			rev.initialize(bodyAxle, tTW, bodyAxle.getWorldCenter());
			rev.enableMotor = false;
			rev.enableLimit = false;
			mMotor1 = (RevoluteJoint) this.physicsWorld
					.createJoint(rev);
			RevoluteJointDef rev2 = new RevoluteJointDef();
			rev2.initialize(bodyAxle2, tTW2, bodyAxle2.getWorldCenter());
			rev2.enableMotor = false;
			rev2.enableLimit = false;
			mMotor2 = (RevoluteJoint) this.physicsWorld
					.createJoint(rev2);
			RevoluteJointDef rev3 = new RevoluteJointDef();
			rev3.initialize(bodyAxle3, tTW3, bodyAxle3.getWorldCenter());
			rev3.enableMotor = false;
			rev3.enableLimit = false;
			mMotor3 = (RevoluteJoint) this.physicsWorld
					.createJoint(rev3);
		}

		// The rear axles use group -1, the same group as the box body. FIXTURE_DEF4, for the rear
		// wheels, is heavier (density 0.2) than the front wheels (0.1).
		final FixtureDef FIXTURE_DEF3 = new FixtureDef();
		FIXTURE_DEF3.density = 1f;
		FIXTURE_DEF3.friction = 0.5f;
		FIXTURE_DEF3.restitution = 0.20f;
		FIXTURE_DEF3.filter.groupIndex = -1;

		final FixtureDef FIXTURE_DEF4 = new FixtureDef();
		FIXTURE_DEF4.density = 0.2f;
		FIXTURE_DEF4.friction = 5f;
		FIXTURE_DEF4.restitution = 0.20f;
		FIXTURE_DEF4.filter.groupIndex = -1;

		// Rear axles sit 31 px right, 27 px left and 85 px left of trailer2Sprite, all 85 px below
		// it.
		final Rectangle axleRect4 = new Rectangle(31f + this.trailer2Sprite.getX(), this.trailer2Sprite.getY()+ -85f, 20f, 20f, vertexBufferObjectManager);
		axleRect4.setColor(255f, 0f, 0f);
		final Body bodyAxle4 = PhysicsFactory.createCircleBody(this.physicsWorld, axleRect4, BodyDef.BodyType.DynamicBody, FIXTURE_DEF3);

		scene.attachChild(axleRect4);
		this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(axleRect4, bodyAxle4));

		final Rectangle axleRect5 = new Rectangle(-27f+ this.trailer2Sprite.getX(), this.trailer2Sprite.getY()+ -85f, 20f, 20f, vertexBufferObjectManager);
		axleRect5.setColor(255f, 0f, 0f);
		final Body bodyAxle5 = PhysicsFactory.createCircleBody(this.physicsWorld, axleRect5, BodyDef.BodyType.DynamicBody, FIXTURE_DEF3);

		scene.attachChild(axleRect5);
		this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(axleRect5, bodyAxle5));

		final Rectangle axleRect6 = new Rectangle(-85f + this.trailer2Sprite.getX(), this.trailer2Sprite.getY() + -85f, 20f, 20f, vertexBufferObjectManager);
		axleRect6.setColor(255f, 0f, 0f);
		final Body bodyAxle6 = PhysicsFactory.createCircleBody(this.physicsWorld, axleRect6, BodyDef.BodyType.DynamicBody, FIXTURE_DEF3);

		scene.attachChild(axleRect6);
		this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(axleRect6, bodyAxle6));

		bodyAxle4.setUserData("doubleTrailerTire");
		bodyAxle5.setUserData("doubleTrailerTire");
		bodyAxle6.setUserData("doubleTrailerTire");

		bodyAxle4.setBullet(true);
		bodyAxle5.setBullet(true);
		bodyAxle6.setBullet(true);

		{
			PrismaticJointDef pjd6 = new PrismaticJointDef();
			pjd6.initialize(bodyTrailer2, bodyAxle6, bodyAxle6.getWorldCenter(),
					new Vector2(0f, 1f));
			pjd6.collideConnected = false;
			pjd6.enableLimit = true;
			pjd6.enableMotor = true;
			pjd6.upperTranslation = 0.78125f;
			pjd6.lowerTranslation = -0.78125f;

			PrismaticJointDef pjd7 = new PrismaticJointDef();
			pjd7.initialize(bodyTrailer2, bodyAxle4, bodyAxle4.getWorldCenter(),
					new Vector2(0f, 1f));
			pjd7.collideConnected = false;
			pjd7.enableLimit = true;
			pjd7.enableMotor = true;
			pjd7.upperTranslation = 0.78125f;
			pjd7.lowerTranslation = -0.78125f;

			PrismaticJointDef pjd8 = new PrismaticJointDef();
			pjd8.initialize(bodyTrailer2, bodyAxle5, bodyAxle5.getWorldCenter(),
					new Vector2(0f, 1f));
			pjd8.collideConnected = false;
			pjd8.enableLimit = true;
			pjd8.enableMotor = true;
			pjd8.upperTranslation = 0.78125f;
			pjd8.lowerTranslation = -0.78125f;

			// The definitions are built in the order 6, 4, 5, but each field gets the joint of the
			// axle with its own number.
			this.pjAxel4 = (PrismaticJoint) this.physicsWorld
					.createJoint(pjd7);
			this.pjAxel5 = (PrismaticJoint) this.physicsWorld
					.createJoint(pjd8);
			this.pjAxel6 = (PrismaticJoint) this.physicsWorld
					.createJoint(pjd6);
		}

		Sprite tSprite4 = new Sprite(0.0f, 0.0f,
				ResourceManager.getInstance().textureTire6,
				vertexBufferObjectManager);
		Sprite tSprite5 = new Sprite(0.0f, 0.0f,
				ResourceManager.getInstance().textureTire6,
				vertexBufferObjectManager);
		Sprite tSprite6 = new Sprite(0.0f, 0.0f,
				ResourceManager.getInstance().textureTire6,
				vertexBufferObjectManager);
		tSprite4.setScale(0.72f);
		tSprite5.setScale(0.72f);
		tSprite6.setScale(0.72f);

		tSprite4.setZIndex(5);
		tSprite5.setZIndex(5);
		tSprite6.setZIndex(5);

		final Body tTW4 = PhysicsFactory.createCircleBody(this.physicsWorld,
				tSprite4, BodyDef.BodyType.DynamicBody, FIXTURE_DEF4);
		final Body tTW5 = PhysicsFactory.createCircleBody(this.physicsWorld,
				tSprite5, BodyDef.BodyType.DynamicBody, FIXTURE_DEF4);
		final Body tTW6 = PhysicsFactory.createCircleBody(this.physicsWorld,
				tSprite6, BodyDef.BodyType.DynamicBody, FIXTURE_DEF4);

		tTW4.setUserData("doubleTrailerTire");
		tTW5.setUserData("doubleTrailerTire");
		tTW6.setUserData("doubleTrailerTire");

		// Unlike the front wheels, these three are bullets and get no "TireTrailer" sensor
		// fixture.
		tTW4.setBullet(true);
		tTW5.setBullet(true);
		tTW6.setBullet(true);

		scene.attachChild(tSprite4);
		scene.attachChild(tSprite5);
		scene.attachChild(tSprite6);

		this.physicsWorld.registerPhysicsConnector(
				new PhysicsConnector(tSprite4, tTW4));
		this.physicsWorld.registerPhysicsConnector(
				new PhysicsConnector(tSprite5, tTW5));
		this.physicsWorld.registerPhysicsConnector(
				new PhysicsConnector(tSprite6, tTW6));

		tTW4.setTransform(bodyAxle4.getWorldCenter(), 0.0f);
		tTW5.setTransform(bodyAxle5.getWorldCenter(), 0.0f);
		tTW6.setTransform(bodyAxle6.getWorldCenter(), 0.0f);

		{
			RevoluteJointDef rev4 = new RevoluteJointDef();
			rev4.initialize(bodyAxle4, tTW4, bodyAxle4.getWorldCenter());
			rev4.enableMotor = false;
			rev4.enableLimit = false;
			mMotor4 = (RevoluteJoint) this.physicsWorld
					.createJoint(rev4);
			RevoluteJointDef rev5 = new RevoluteJointDef();
			rev5.initialize(bodyAxle5, tTW5, bodyAxle5.getWorldCenter());
			rev5.enableMotor = false;
			rev5.enableLimit = false;
			mMotor5 = (RevoluteJoint) this.physicsWorld
					.createJoint(rev5);
			RevoluteJointDef rev6 = new RevoluteJointDef();
			rev6.initialize(bodyAxle6, tTW6, bodyAxle6.getWorldCenter());
			rev6.enableMotor = false;
			rev6.enableLimit = false;
			mMotor6 = (RevoluteJoint) this.physicsWorld
					.createJoint(rev6);
		}

		{ // Verbindung zwischen beiden Trailerteilen
			// Links the two trailer parts at fixed local anchors and lets them bend up to 30
			// degrees either way, without contact between the parts.
			RevoluteJointDef rev = new RevoluteJointDef();
			rev.bodyA = bodyTrailer2;
			rev.bodyB = bodyTrailer;
			rev.localAnchorA.set(6.81250f, -1.87500f);
			rev.localAnchorB.set(-5.00000f, -1.93750f);
			rev.collideConnected = false;
			rev.enableLimit = true;
			rev.upperAngle = MathUtils.degToRad(30f);
			rev.lowerAngle = MathUtils.degToRad(-30f);
			this.physicsWorld.createJoint(rev);
		}

		{ // Gelenk der Klappe am hinteren Trailerteil
			// collideConnected is true here, so the box and the rear part still collide with each
			// other. The limits from -135 to -15 degrees match the setting the touch handler
			// restores.
			RevoluteJointDef rev = new RevoluteJointDef();
			rev.bodyA = bodyTrailer2;
			rev.bodyB = bodyKlappe;
			rev.localAnchorA.set(-6.43750f, -0.21875f);
			rev.localAnchorB.set(0.00000f, 0.59375f);
			rev.collideConnected = true;
			rev.enableLimit = true;
			rev.lowerAngle = MathUtils.degToRad(-90f * 1.5f);
			rev.upperAngle = MathUtils.degToRad(-15f);
			this.rjMuldeKlappe = (RevoluteJoint) this.physicsWorld
					.createJoint(rev);
		}
	}

	/**
	 * Called every frame. It advances the toggle timer, drives each axle's suspension motor from
	 * its current travel, and switches all six wheel motors between braking and free rolling.
	 */
	@Override
	public void onManagedUpdate(float pSecondsElapsed,
			boolean brakePressed, boolean gasPressed,
			boolean stoppedPassenger) {

		this.timerForKlappeOeffnen += pSecondsElapsed;

		// Acts as a spring: the motor pushes back toward zero travel, and its force rises with the
		// square of the travel. For a travel of 0.5 m, the max force is 0.25*800+30 = 230 and the
		// speed is -2. At 0 travel a force of 30 still holds the axle in place.
		this.pjFront
				.setMaxMotorForce((float) (Math.abs(Math.pow(this.pjFront
						.getJointTranslation(), 2) * 800) + 30));
		this.pjFront.setMotorSpeed((float) (Math.pow(this.pjFront
				.getJointTranslation(), 1) * -4));
		this.pjMid.setMaxMotorForce((float) (Math.abs(Math.pow(this.pjMid
				.getJointTranslation(), 2) * 800) + 30));
		this.pjMid.setMotorSpeed((float) (Math.pow(this.pjMid
				.getJointTranslation(), 1) * -4));
		this.pjRear.setMaxMotorForce((float) (Math.abs(Math.pow(this.pjRear
				.getJointTranslation(), 2) * 800) + 30));
		this.pjRear.setMotorSpeed((float) (Math.pow(this.pjRear
				.getJointTranslation(), 1) * -4));

		// axles of the second trailer part
		this.pjAxel4.setMaxMotorForce((float) (Math.abs(Math.pow(this.pjAxel4
				.getJointTranslation(), 2) * 800) + 30));
		this.pjAxel4.setMotorSpeed((float) (Math.pow(this.pjAxel4
				.getJointTranslation(), 1) * -4));
		this.pjAxel5.setMaxMotorForce((float) (Math.abs(Math.pow(this.pjAxel5
				.getJointTranslation(), 2) * 800) + 30));
		this.pjAxel5.setMotorSpeed((float) (Math.pow(this.pjAxel5
				.getJointTranslation(), 1) * -4));
		this.pjAxel6.setMaxMotorForce((float) (Math.abs(Math.pow(this.pjAxel6
				.getJointTranslation(), 2) * 800) + 30));
		this.pjAxel6.setMotorSpeed((float) (Math.pow(this.pjAxel6
				.getJointTranslation(), 1) * -4));

		/* WHEN DRIVING BACKWARDS OR FORWARDS */
		if ((bodyTruck.getLinearVelocity().x > 2f && brakePressed)
				|| (bodyTruck.getLinearVelocity().x < -2f && gasPressed)) {
			// A motor speed of 0 with a torque cap of BRAKEPOWER resists wheel rotation with up to
			// that torque, which acts as the brake.
			mMotor1.enableMotor(true);
			mMotor1.setMotorSpeed(0.0f);
			mMotor1.setMaxMotorTorque(BRAKEPOWER);

			mMotor2.enableMotor(true);
			mMotor2.setMotorSpeed(0.0f);
			mMotor2.setMaxMotorTorque(BRAKEPOWER);

			mMotor3.enableMotor(true);
			mMotor3.setMotorSpeed(0.0f);
			mMotor3.setMaxMotorTorque(BRAKEPOWER);

			mMotor4.enableMotor(true);
			mMotor4.setMotorSpeed(0.0f);
			mMotor4.setMaxMotorTorque(BRAKEPOWER);

			mMotor5.enableMotor(true);
			mMotor5.setMotorSpeed(0.0f);
			mMotor5.setMaxMotorTorque(BRAKEPOWER);

			mMotor6.enableMotor(true);
			mMotor6.setMotorSpeed(0.0f);
			mMotor6.setMaxMotorTorque(BRAKEPOWER);
		} else {
			// Outside the braking case, every wheel motor is turned off so the wheels roll freely.
			mMotor1.enableMotor(false);
			mMotor2.enableMotor(false);
			mMotor3.enableMotor(false);
			mMotor4.enableMotor(false);
			mMotor5.enableMotor(false);
			mMotor6.enableMotor(false);
		}
	}
}
