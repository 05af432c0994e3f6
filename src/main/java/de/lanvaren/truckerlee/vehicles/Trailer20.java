/*
 * Builds and drives a concrete trailer in the Box2D world: a main body with a rotating Trommel and
 * a Schuette welded to it, four sprung wheels, and a revolute hitch to the truck. The full
 * constructor runs addTrailer, then initJointsTrailer, then couplingTrailerToTruck, in that order,
 * because the joints need bodyTrailer and trailerMuldeSprite to exist first. Each frame,
 * onManagedUpdate turns the three steer buttons into a Trommel direction, drives the spring motors
 * and wheel brakes, and watches the liquid load. Held too long with a stopped Trommel, the load
 * costs money; while unloading at low speed, Concrete pieces are spawned. The direction is also
 * kept in the static GameManager.trailer10Direction, so a newly built trailer starts in the last
 * direction used.
 */
package de.lanvaren.truckerlee.vehicles;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJoint;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJointDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.helper.Toast;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.SceneManager;
import de.lanvaren.truckerlee.materials.Concrete;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.scenes.GameLevel;

import java.util.Locale;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;

/**
 * Uses the suspension joints pj1 to pj4 and wheel joints mMotor1 to mMotor4, the bodies, sprites
 * and load limits declared in Trailer, and sets them up here.
 */
public class Trailer20 extends Trailer {

	private static float LOADINGTIMETILLERROR = 10f; // in seconds

	/**
	 * Tile 0 draws the Schuette open and tile 1 draws it closed; getSchuetteOpen and
	 * setSchuettenOpen both rely on this mapping.
	 */
	private TiledSprite schuetteSprite;
	private AnimatedSprite trommelSprite;

	/**
	 * Both bodies are welded to bodyTrailer in initJointsTrailer, so they move rigidly with it.
	 */
	private Body bodyTrommel;
	private Body bodySchuette;

	/**
	 * Base force of the suspension motors, set in addTrailer to three times the trailer body's
	 * mass.
	 */
	private float springForce = 0f;
	/**
	 * Seconds the load has waited while the Trommel was stopped; any Trommel movement resets it to
	 * zero.
	 */
	private float concreteLoadingTimeCounter = 0f;

	/**
	 * Record which steer button was pressed last; at most one of the three is true after a press.
	 */
	private boolean flagPressedTop = false;
	private boolean flagPressedCenter = false;
	private boolean flagPressedBottum = false;

	private int mDirection = 0; // 0 - stop; 1 - forward; -1 - backward (unloading)
	/**
	 * Seconds since the last Concrete piece was spawned; at 0.35 s or less no new piece is
	 * released.
	 */
	private float unloadingTimeTrailer = 0f;

	/**
	 * Shop-only constructor: creates no bodies or sprites, passes 220 and the shop texture to the
	 * base, and sets only the trailer type and the material list.
	 */
	public Trailer20() {
		super(220, ResourceManager.getInstance().textureShopTrailer20);
		trailerType = ResourceManager.TrailerType.CONCRETE;
		trailerMaterials = new Material[] { new Concrete() };
	}

	/**
	 * In-game constructor; the placement, physics world, truck body and truck coupling point come
	 * from the caller.
	 */
	public Trailer20(int pVehicleID, float pX, float pY, Scene scene,
			PhysicsWorld bPhysicsWorld, Body truckBody, Vector2 truckCouplingPoint) {
		super(pVehicleID, pX, pY, scene, bPhysicsWorld, truckBody, truckCouplingPoint, ResourceManager.getInstance().textureShopTrailer20);

		// The hitch anchor in the trailer body's local coordinates, used as localAnchorB in
		// couplingTrailerToTruck.
		COUPLINGPOINTTRAILER = new Vector2(5.6875f, -1.4375f);
		MAXLOADINGKG = 50000f;
		BRAKEPOWER = 30f;
		BRAKEPOWERKIPP = 10f;
		trailerType = ResourceManager.TrailerType.CONCRETE;
		trailerMaterials = new Material[] { new Concrete() };
		// Extra capacity grows by 1000 per upgrade level, so level 3 gives 3000.
		UPGRADEKG = GameManager.getInstance().getTrailerUpgradeLevel(vehicleID) * 1000;

		// The order matters: initJointsTrailer reads bodyTrailer and the sprite positions made by
		// addTrailer, and the hitch needs bodyTrailer too.
		addTrailer();
		initJointsTrailer(this.scene);
		couplingTrailerToTruck();
	}

	/**
	 * True only while tile 0 (open) is shown.
	 */
	private boolean getSchuetteOpen() {
		return schuetteSprite.getCurrentTileIndex() == 0;
	}

	/**
	 * Shop label for the model; in an Arabic locale the suffix is placed before the localized word
	 * instead of after it.
	 */
	public static String getShopString1() {
		String returnString = ResourceManager.getInstance().activity
				.getString(R.string.model) + " FFB";
		if (Locale.getDefault().getLanguage()
				.equals(new Locale("ar").getLanguage())) {
			returnString = "BFF "
					+ ResourceManager.getInstance().activity.getString(R.string.model);
		}
		return returnString;
	}

	/**
	 * Shop label for the load capacity, built the same way as getShopString1, with its own fixed
	 * suffix text for Arabic.
	 */
	public static String getShopString2() {
		String returnString = ResourceManager.getInstance().activity
				.getString(R.string.ladung) + " 50t";
		if (Locale.getDefault().getLanguage()
				.equals(new Locale("ar").getLanguage())) {
			returnString = "t05 "
					+ ResourceManager.getInstance().activity.getString(R.string.ladung);
		}
		return returnString;
	}

	/**
	 * Sets the Trommel direction, stores it in GameManager so later trailers reuse it, and picks
	 * the animation and Schuette state to match. Values other than -1, 0 and 1 are stored but
	 * change neither the animation nor the Schuette.
	 */
	private void rotateTrommel(int direction) {
		mDirection = direction;
		GameManager.trailer10Direction = direction;
		// Unloading plays 18 frames at 75 ms each, a 1.35 s loop: odd frames downward from 17,
		// then even frames downward from 16. The Schuette opens only in this case.
		if (direction == -1) {
			this.trommelSprite.animate(new long[] { 75, 75, 75, 75, 75, 75, 75,
					75, 75, 75, 75, 75, 75, 75, 75, 75, 75, 75 },
					new int[] { 17, 15, 13, 11, 9, 7, 5, 3, 1, 16, 14, 12, 10,
							8, 6, 4, 2, 0 });
			setSchuettenOpen(true);
		}
		// Forward plays the same 18 frames in reverse order, even frames from 0 upward and then
		// odd frames up to 17, and closes the Schuette.
		if (direction == 1) {
			this.trommelSprite.animate(new long[] { 75, 75, 75, 75, 75, 75, 75,
					75, 75, 75, 75, 75, 75, 75, 75, 75, 75, 75 },
					new int[] { 0, 2, 4, 6, 8, 10, 12, 14, 16, 1, 3, 5, 7, 9,
							11, 13, 15, 17 });
			setSchuettenOpen(false);
		}
		// Stop freezes the drum on its current frame and closes the Schuette.
		if (direction == 0) {
			this.trommelSprite.stopAnimation();
			setSchuettenOpen(false);
		}
	}

	private void setSchuettenOpen(boolean open) {
		if (open) {
			schuetteSprite.setCurrentTileIndex(0);
		} else {
			schuetteSprite.setCurrentTileIndex(1);
		}
	}

	/**
	 * Spawns one Concrete piece into this trailer's physics world and scene at the given point and
	 * angle in radians.
	 */
	public Concrete addConcrete(float pX, float pY, float pAngle) {
		return new Concrete(physicsWorld, scene, new Vector2(pX, pY), pAngle);
	}

	/**
	 * Creates the sprites and the three bodies, whose shapes are read from the shape library by
	 * name and placed from the given sprites. It then links sprites and bodies and restores the
	 * saved Trommel direction and pedal state.
	 */
	@Override
	public void addTrailer() {
		final VertexBufferObjectManager vertexBufferObjectManager = ResourceManager
				.getInstance().activity.getVertexBufferObjectManager();

		this.trommelSprite = new AnimatedSprite(this.posX, this.posY,
				ResourceManager.getInstance().textureTrailer20Trommel,
				vertexBufferObjectManager);
		trommelSprite.setZIndex(5);
		this.trailerSprite = new Sprite(this.posX, this.posY,
				ResourceManager.getInstance().textureTrailer20,
				vertexBufferObjectManager);
		trailerSprite.setZIndex(5);
		this.trailerMuldeSprite = new Sprite(this.posX, this.posY,
				ResourceManager.getInstance().textureTrailer20,
				vertexBufferObjectManager);
		trailerMuldeSprite.setZIndex(5);
		this.schuetteSprite = new TiledSprite(this.posX, this.posY,
				ResourceManager.getInstance().textureTrailer20Schuette,
				vertexBufferObjectManager);
		schuetteSprite.setZIndex(5);

		// The body is placed from trailerMuldeSprite, which initJointsTrailer later uses as the
		// reference for the anchor offsets.
		this.bodyTrailer = ResourceManager.getInstance().physicsEditorShapeLibraryTrailerNew
				.createBody("trailer20", trailerMuldeSprite, physicsWorld);
		// The user data string marks this body for any code that inspects bodies, such as contact
		// handlers.
		this.bodyTrailer.setUserData("Trailer20");

		this.bodyTrommel = ResourceManager.getInstance().physicsEditorShapeLibraryTrailerNew
				.createBody("trailer20trommelSingle", trommelSprite,
						physicsWorld);
		this.bodySchuette = ResourceManager.getInstance().physicsEditorShapeLibraryTrailerNew
				.createBody("trailer20schuette", schuetteSprite, physicsWorld);

		scene.attachChild(this.trommelSprite);
		scene.attachChild(this.trailerMuldeSprite);
		scene.attachChild(this.schuetteSprite);
		// trailerSprite and trailerMuldeSprite both follow bodyTrailer, in position and rotation.
		physicsWorld
				.registerPhysicsConnector(new PhysicsConnector(
						this.trailerMuldeSprite, this.bodyTrailer, true, true));
		physicsWorld
				.registerPhysicsConnector(new PhysicsConnector(
						this.trailerSprite, this.bodyTrailer, true, true));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				this.trommelSprite, this.bodyTrommel, true, true));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				this.schuetteSprite, this.bodySchuette, true, true));

		// Starts closed; rotateTrommel(-1) on the next line opens it again if unloading was the
		// saved direction.
		setSchuettenOpen(false);
		rotateTrommel(GameManager.trailer10Direction);
		// With mass m, the suspension motors get at least 3m force even when the spring is at
		// rest.
		springForce = this.bodyTrailer.getMass() * 3f;

		// Matches the hydraulicPedal2 tile to the saved direction: forward shows 0, unloading
		// shows 1, stop shows 2; any other value leaves the pedal as it is.
		switch (GameManager.trailer10Direction) {
		case 1:
			GameLevel.getInstance().hydraulicPedal2.setCurrentTileIndex(0);
			break;
		case -1:
			GameLevel.getInstance().hydraulicPedal2.setCurrentTileIndex(1);
			break;
		case 0:
			GameLevel.getInstance().hydraulicPedal2.setCurrentTileIndex(2);
			break;
		}
	}

	/**
	 * Links the truck's coupling point to COUPLINGPOINTTRAILER with a revolute joint, so the
	 * trailer can pivot at the hitch.
	 */
	@Override
	public void couplingTrailerToTruck() {
		RevoluteJointDef hitchJointDef = new RevoluteJointDef();
		hitchJointDef.bodyA = this.bodyTruck;
		hitchJointDef.bodyB = this.bodyTrailer;

		hitchJointDef.localAnchorA.set(this.truckCouplingPoint);
		hitchJointDef.localAnchorB.set(COUPLINGPOINTTRAILER);

		// no collision between truck and trailer
		hitchJointDef.collideConnected = false;
		// The trailer may swing at most 45 degrees either way relative to the truck.
		hitchJointDef.enableLimit = true;
		hitchJointDef.lowerAngle = MathUtils.degToRad(-45f);
		hitchJointDef.upperAngle = MathUtils.degToRad(45f);

		physicsWorld.createJoint(hitchJointDef);
	}

	@Override
	public void initJointsTrailer(Scene scene) {
		final VertexBufferObjectManager vertexBufferObjectManager = ResourceManager
				.getInstance().activity.getVertexBufferObjectManager();

		FixtureDef FIXTURE_DEF = new FixtureDef();
		FIXTURE_DEF.density = 1;
		FIXTURE_DEF.friction = 0.5f;
		FIXTURE_DEF.restitution = 0.2f;
		// Fixtures sharing a negative group index never collide with each other in Box2D, so
		// anchors and tires (also group -1) don't hit one another.
		FIXTURE_DEF.filter.groupIndex = -1;

		// Anchors sit 83 px above the trailer sprite origin, at x offsets +50, -8, -66 and -124,
		// so they are 58 px apart.
		final Rectangle anchorTruck1 = new Rectangle(
				this.trailerMuldeSprite.getX() + 50,
				this.trailerMuldeSprite.getY() - 83, 20, 20,
				vertexBufferObjectManager);
		anchorTruck1.setColor(255, 0, 0);
		final Body anchorBodyTruck1 = PhysicsFactory.createCircleBody(
				physicsWorld, anchorTruck1, BodyDef.BodyType.DynamicBody,
				FIXTURE_DEF);
		scene.attachChild(anchorTruck1);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				anchorTruck1, anchorBodyTruck1));

		final Rectangle anchorTruck2 = new Rectangle(
				this.trailerMuldeSprite.getX() - 8,
				this.trailerMuldeSprite.getY() - 83, 20, 20,
				vertexBufferObjectManager);
		anchorTruck2.setColor(255, 0, 0);
		final Body anchorBodyTruck2 = PhysicsFactory.createCircleBody(
				physicsWorld, anchorTruck2, BodyDef.BodyType.DynamicBody,
				FIXTURE_DEF);
		scene.attachChild(anchorTruck2);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				anchorTruck2, anchorBodyTruck2));

		final Rectangle anchorTruck3 = new Rectangle(
				this.trailerMuldeSprite.getX() - 66,
				this.trailerMuldeSprite.getY() - 83, 20, 20,
				vertexBufferObjectManager);
		anchorTruck3.setColor(255, 0, 0);
		final Body anchorBodyTruck3 = PhysicsFactory.createCircleBody(
				physicsWorld, anchorTruck3, BodyDef.BodyType.DynamicBody,
				FIXTURE_DEF);
		scene.attachChild(anchorTruck3);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				anchorTruck3, anchorBodyTruck3));

		final Rectangle anchorTruck4 = new Rectangle(
				this.trailerMuldeSprite.getX() - 124,
				this.trailerMuldeSprite.getY() - 83, 20, 20,
				vertexBufferObjectManager);
		anchorTruck4.setColor(255, 0, 0);
		final Body anchorBodyTruck4 = PhysicsFactory.createCircleBody(
				physicsWorld, anchorTruck4, BodyDef.BodyType.DynamicBody,
				FIXTURE_DEF);
		scene.attachChild(anchorTruck4);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				anchorTruck4, anchorBodyTruck4));

		// Bullet mode gives these fast, small bodies continuous collision checks, so they do not
		// tunnel through thin geometry.
		anchorBodyTruck1.setBullet(true);
		anchorBodyTruck2.setBullet(true);
		anchorBodyTruck3.setBullet(true);
		anchorBodyTruck4.setBullet(true);

		// The axis (0, 1) is given in world space at creation, letting each anchor slide only
		// vertically relative to the trailer, within ±0.78125 units. The motor that acts as the
		// spring is driven each frame in onManagedUpdate.
		PrismaticJointDef spjd1 = new PrismaticJointDef();
		spjd1.initialize(bodyTrailer, anchorBodyTruck1,
				anchorBodyTruck1.getWorldCenter(), new Vector2(0, 1));
		spjd1.collideConnected = false;
		spjd1.enableLimit = true;
		spjd1.enableMotor = true;
		spjd1.upperTranslation = 0.78125f;
		spjd1.lowerTranslation = -0.78125f;

		PrismaticJointDef spjd2 = new PrismaticJointDef();
		spjd2.initialize(bodyTrailer, anchorBodyTruck2,
				anchorBodyTruck2.getWorldCenter(), new Vector2(0, 1));
		spjd2.collideConnected = false;
		spjd2.enableLimit = true;
		spjd2.enableMotor = true;
		spjd2.upperTranslation = 0.78125f;
		spjd2.lowerTranslation = -0.78125f;

		PrismaticJointDef spjd3 = new PrismaticJointDef();
		spjd3.initialize(bodyTrailer, anchorBodyTruck3,
				anchorBodyTruck3.getWorldCenter(), new Vector2(0, 1));
		spjd3.collideConnected = false;
		spjd3.enableLimit = true;
		spjd3.enableMotor = true;
		spjd3.upperTranslation = 0.78125f;
		spjd3.lowerTranslation = -0.78125f;

		PrismaticJointDef spjd4 = new PrismaticJointDef();
		spjd4.initialize(bodyTrailer, anchorBodyTruck4,
				anchorBodyTruck4.getWorldCenter(), new Vector2(0, 1));
		spjd4.collideConnected = false;
		spjd4.enableLimit = true;
		spjd4.enableMotor = true;
		spjd4.upperTranslation = 0.78125f;
		spjd4.lowerTranslation = -0.78125f;

		pj1 = (PrismaticJoint) physicsWorld.createJoint(spjd1);
		pj2 = (PrismaticJoint) physicsWorld.createJoint(spjd2);
		pj3 = (PrismaticJoint) physicsWorld.createJoint(spjd3);
		pj4 = (PrismaticJoint) physicsWorld.createJoint(spjd4);

		// Tire fixtures: very light but with high friction for grip.
		final FixtureDef FIXTURE_DEFS = new FixtureDef();
		FIXTURE_DEFS.density = 0.1f;
		FIXTURE_DEFS.friction = 5f;
		FIXTURE_DEFS.restitution = 0.2f;
		FIXTURE_DEFS.filter.groupIndex = -1;

		Sprite tire1 = new Sprite(0, 0,
				ResourceManager.getInstance().textureTire7, vertexBufferObjectManager);
		Sprite tire2 = new Sprite(0, 0,
				ResourceManager.getInstance().textureTire7, vertexBufferObjectManager);
		Sprite tire3 = new Sprite(0, 0,
				ResourceManager.getInstance().textureTire7, vertexBufferObjectManager);
		Sprite tire4 = new Sprite(0, 0,
				ResourceManager.getInstance().textureTire7, vertexBufferObjectManager);
		tire1.setScale(0.7f);
		tire2.setScale(0.7f);
		tire3.setScale(0.7f);
		tire4.setScale(0.7f);
		tire1.setZIndex(5);
		tire2.setZIndex(5);
		tire3.setZIndex(5);
		tire4.setZIndex(5);

		// circle bodies sized from the tire sprites
		Body tireBody1 = PhysicsFactory.createCircleBody(physicsWorld,
				tire1, BodyDef.BodyType.DynamicBody, FIXTURE_DEFS);
		Body tireBody2 = PhysicsFactory.createCircleBody(physicsWorld,
				tire2, BodyDef.BodyType.DynamicBody, FIXTURE_DEFS);
		Body tireBody3 = PhysicsFactory.createCircleBody(physicsWorld,
				tire2, BodyDef.BodyType.DynamicBody, FIXTURE_DEFS);
		Body tireBody4 = PhysicsFactory.createCircleBody(physicsWorld,
				tire2, BodyDef.BodyType.DynamicBody, FIXTURE_DEFS);

		// A sensor circle of radius 0.78125, tagged "TireTrailer", is added to the first two tire
		// bodies; as a sensor with zero density it reports contacts but adds no mass or collision
		// response.
		final Shape box = new CircleShape();
		box.setRadius(0.78125f);
		final FixtureDef boxFixtureDef = PhysicsFactory.createFixtureDef(0.0f,
				0.0f, 0.0f);
		boxFixtureDef.shape = box;
		boxFixtureDef.isSensor = true;
		Fixture boxFixture1 = tireBody1.createFixture(boxFixtureDef);
		boxFixture1.setUserData("TireTrailer");
		Fixture boxFixture2 = tireBody2.createFixture(boxFixtureDef);
		boxFixture2.setUserData("TireTrailer");
		// Box2D copies the shape into each fixture, so the shape can be released once the fixtures
		// exist.
		box.dispose();

		scene.attachChild(tire1);
		scene.attachChild(tire2);
		scene.attachChild(tire3);
		scene.attachChild(tire4);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(tire1,
				tireBody1));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(tire2,
				tireBody2));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(tire3,
				tireBody3));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(tire4,
				tireBody4));

		// Moving each tire onto its anchor center first makes the revolute joint anchors line up,
		// so the wheels don't jump when the joints are created.
		tireBody1.setTransform(anchorBodyTruck1.getWorldCenter(), 0);
		tireBody2.setTransform(anchorBodyTruck2.getWorldCenter(), 0);
		tireBody3.setTransform(anchorBodyTruck3.getWorldCenter(), 0);
		tireBody4.setTransform(anchorBodyTruck4.getWorldCenter(), 0);

		RevoluteJointDef mRaj1 = new RevoluteJointDef();
		mRaj1.initialize(anchorBodyTruck1, tireBody1,
				anchorBodyTruck1.getWorldCenter());
		// Motors start off; onManagedUpdate turns them on only for braking.
		mRaj1.enableMotor = false;
		mRaj1.enableLimit = false;
		mMotor1 = (RevoluteJoint) physicsWorld.createJoint(mRaj1);

		RevoluteJointDef mRaj2 = new RevoluteJointDef();
		mRaj2.initialize(anchorBodyTruck2, tireBody2,
				anchorBodyTruck2.getWorldCenter());
		mRaj2.enableMotor = false;
		mRaj2.enableLimit = false;
		mMotor2 = (RevoluteJoint) physicsWorld.createJoint(mRaj2);

		RevoluteJointDef mRaj3 = new RevoluteJointDef();
		mRaj3.initialize(anchorBodyTruck3, tireBody3,
				anchorBodyTruck3.getWorldCenter());
		mRaj3.enableMotor = false;
		mRaj3.enableLimit = false;
		mMotor3 = (RevoluteJoint) physicsWorld.createJoint(mRaj3);

		RevoluteJointDef mRaj4 = new RevoluteJointDef();
		mRaj4.initialize(anchorBodyTruck4, tireBody4,
				anchorBodyTruck4.getWorldCenter());
		mRaj4.enableMotor = false;
		mRaj4.enableLimit = false;
		mMotor4 = (RevoluteJoint) physicsWorld.createJoint(mRaj4);

		// Trommel Joint
		WeldJointDef wjd = new WeldJointDef();
		wjd.bodyA = this.bodyTrailer;
		wjd.bodyB = this.bodyTrommel;
		wjd.collideConnected = false;
		wjd.localAnchorA.set(new Vector2(-0.6875f, 0.25f));
		// The Trommel is held at -10 degrees to the trailer, anchored at (-0.6875, 0.25) in
		// trailer coordinates and at the Trommel body's origin, since localAnchorB keeps its
		// default.
		wjd.referenceAngle = MathUtils.degToRad(-10f);
		this.physicsWorld.createJoint(wjd);

		// Schuette Joint
		WeldJointDef wjd2 = new WeldJointDef();
		wjd2.bodyA = this.bodyTrailer;
		wjd2.bodyB = this.bodySchuette;
		wjd2.collideConnected = false;
		// The Schuette is fixed at (-5.40625, -0.78125) in trailer coordinates, keeping the
		// trailer's angle.
		wjd2.localAnchorA.set(new Vector2(-5.40625f, -0.78125f));
		this.physicsWorld.createJoint(wjd2);
	}

	@Override
	public void onManagedUpdate(float pSecondsElapsed,
			boolean brakePressed, boolean gasPressed, boolean pOtherPushed, boolean SteerTopPushed,
			boolean SteerBottomPushed, boolean SteerCenterPushed) {

		// If several buttons are pressed in the same frame, each matching branch runs in turn, so
		// top wins over center and center over bottom.
		if (SteerTopPushed || SteerCenterPushed || SteerBottomPushed) {
			if (SteerBottomPushed) {
				flagPressedTop = false;
				flagPressedCenter = false;
				flagPressedBottum = true;
				rotateTrommel(-1);
			}
			if (SteerCenterPushed) {
				flagPressedTop = false;
				flagPressedCenter = true;
				flagPressedBottum = false;
				rotateTrommel(0);
			}
			if (SteerTopPushed) {
				flagPressedTop = true;
				flagPressedCenter = false;
				flagPressedBottum = false;
				rotateTrommel(1);
			}
		}
		// Each prismatic motor acts as a stiffening spring: the force limit is springForce times
		// (1 + 40·t²), and the speed -4·t pushes back toward zero. At t = 0.5 the limit is
		// 11·springForce and the speed is -2, so the force rises sharply near the ±0.78125 limits.
		pj1.setMaxMotorForce((float) (springForce
				+ springForce * 40f
				* Math.pow(pj1.getJointTranslation(), 2)));
		pj1.setMotorSpeed((pj1.getJointTranslation()) * -4f);
		pj2.setMaxMotorForce((float) (springForce
				+ springForce * 40f
				* Math.pow(pj2.getJointTranslation(), 2)));
		pj2.setMotorSpeed((pj2.getJointTranslation()) * -4f);
		pj3.setMaxMotorForce((float) (springForce
				+ springForce * 40f
				* Math.pow(pj3.getJointTranslation(), 2)));
		pj3.setMotorSpeed((pj3.getJointTranslation()) * -4f);
		pj4.setMaxMotorForce((float) (springForce
				+ springForce * 40f
				* Math.pow(pj4.getJointTranslation(), 2)));
		pj4.setMotorSpeed((pj4.getJointTranslation()) * -4f);

		// Braking: when the truck moves right faster than 2 with the brake held, or left faster than
		// 2 with gas held, the wheel motors are held at speed 0. BRAKEPOWER caps their torque,
		// so the wheels can still slip. In every other case the wheels roll freely.
		if (bodyTruck.getLinearVelocity().x > 2f && brakePressed
				|| bodyTruck.getLinearVelocity().x < -2f && gasPressed) {
			mMotor1.enableMotor(true);
			mMotor1.setMotorSpeed(0f);
			mMotor1.setMaxMotorTorque(BRAKEPOWER);
			mMotor2.enableMotor(true);
			mMotor2.setMotorSpeed(0f);
			mMotor2.setMaxMotorTorque(BRAKEPOWER);
			mMotor3.enableMotor(true);
			mMotor3.setMotorSpeed(0f);
			mMotor3.setMaxMotorTorque(BRAKEPOWER);
			mMotor4.enableMotor(true);
			mMotor4.setMotorSpeed(0f);
			mMotor4.setMaxMotorTorque(BRAKEPOWER);
		} else {
			mMotor1.enableMotor(false);
			mMotor2.enableMotor(false);
			mMotor3.enableMotor(false);
			mMotor4.enableMotor(false);
		}
		// Everything below runs only while the trailer held by GameManager reports a liquid load
		// above zero.
		if (GameManager.getInstance().getTrailer().getLiquidLoadingCount() > 0) {
			// This timer also grows while the Trommel is not unloading, so the first piece can
			// drop at once after switching to unloading.
			this.unloadingTimeTrailer += pSecondsElapsed;
			if (mDirection == 0)
				this.concreteLoadingTimeCounter += pSecondsElapsed;
			else
				this.concreteLoadingTimeCounter = 0f;

			// After more than 10 s with the load sitting in a stopped Trommel, the player pays
			// 10000, the load is cleared both in GameManager and on this trailer, and the map is
			// shown with a message.
			if (this.concreteLoadingTimeCounter > LOADINGTIMETILLERROR) {
				if (GameManager.getInstance().isGameSoundOn())
					ResourceManager.getInstance().soundDonk.play();
				GameLevel.getInstance().subMoney(10000L);
				GameManager.getInstance().setLiquidLoading(0, 0);
				subLiquidLoading(getLiquidLoadingCount(), Material.getWeightFactor(getLiquidLoadingMaterialId()));
				String msg = ResourceManager
						.getInstance().activity.getString(R.string.concrete_hard,
								String.valueOf(10000L),
								ResourceManager.getInstance().activity.getString(R.string.waehrungszeichen));
				Toast mess = new Toast(msg, false);
				SceneManager.getInstance().showMap();
				SceneManager.getInstance().showLayer(mess, false, false, true);
			}

			// Unloading releases one piece every 0.35 s or more, but only while the truck's
			// horizontal speed stays between -2 and 2.
			if (mDirection == -1 && bodyTruck.getLinearVelocity().x < 2f
					&& bodyTruck.getLinearVelocity().x > -2f
					&& this.unloadingTimeTrailer > 0.35f) {
				// The piece appears 135 px left of and 20 px above the Trommel sprite origin,
				// tilted by 45 degrees.
				Material mat = addConcrete(trommelSprite.getX() - 135f,
						trommelSprite.getY() - 20f,
						MathUtils.degToRad(45f));
				this.unloadingTimeTrailer = 0f;

				// Each piece removes at most 10 units from the load; a load of 25 is emptied by
				// pieces taking 10, 10 and 5.
				GameManager.getInstance().getTrailer().subLiquidLoading(Math.min(GameManager.getInstance().getLiquidLoadingCount(), 10), mat.getWeightFactor());
			}
		}
	}
}
