/*
 * Builds and drives a tipper combination in a Box2D world drawn through AndEngine: a first tipping
 * trailer hitched to the truck, a tow bar, a two-axle dolly, and a second tipping trailer behind
 * the dolly. The game constructor first runs addTrailer, which creates sprites and bodies. It then
 * runs initJointsTrailer, which adds sprung axles, tires, bed hinges, tailgate hinges, the dolly
 * and tow-bar links, and the hydraulic cylinders, and finally couplingTrailerToTruck, which pins
 * trailer 1 to the truck. After that, onManagedUpdate is called once per frame: it retunes every
 * suspension spring, switches axle brakes, moves each bed's tip angle, and pins the bed hinges to
 * that angle. Joint handles and tip angles such as pjFront, mMotor1 to mMotor8 and
 * currentUnloadingAngle are inherited fields that are written here and read back on later frames.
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

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.helper.HydraulicCylinder;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Alu;
import de.lanvaren.truckerlee.materials.Bauxite;
import de.lanvaren.truckerlee.materials.Board;
import de.lanvaren.truckerlee.materials.Clay;
import de.lanvaren.truckerlee.materials.Cole;
import de.lanvaren.truckerlee.materials.Copper;
import de.lanvaren.truckerlee.materials.Dynamit;
import de.lanvaren.truckerlee.materials.Fraesgut;
import de.lanvaren.truckerlee.materials.Glass;
import de.lanvaren.truckerlee.materials.Grain;
import de.lanvaren.truckerlee.materials.Iron;
import de.lanvaren.truckerlee.materials.Limestone;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Rock;
import de.lanvaren.truckerlee.materials.Salt;
import de.lanvaren.truckerlee.materials.Sand;
import de.lanvaren.truckerlee.materials.Splitt;
import de.lanvaren.truckerlee.materials.Steel;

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
 * Trailer 1's sprites and bodies (trailerSprite, bodyTrailer, bodyTrailerMulde, bodyTrailerKlappe)
 * and trailer2Mulde are inherited fields. This class holds only the tow bar and the rest of
 * trailer 2.
 */
public class Trailer32 extends Trailer {
	/**
	 * Scratch copies of a bed-hinge angle and a tailgate-hinge angle, in radians. onManagedUpdate
	 * overwrites them for trailer 1 and then for trailer 2 each frame, so nothing in them carries
	 * over between frames.
	 */
	private float angleklappe;
	private float anglemulde;
	/**
	 * Second trailer's chassis, tailgate and dolly sprites. In addTrailer each is tied to its
	 * matching body below by a PhysicsConnector, so the sprite follows that body.
	 */
	private Sprite trailer2Sprite, trailer2Klappe, trailer2Dolly;
	/**
	 * Bodies of trailer 2. The dolly body is the pivot for both trailer 2's front and the rear end
	 * of the tow bar.
	 */
	private Body bodyTrailer2, bodyTrailer2Mulde, bodyTrailer2Klappe,
			bodyTrailer2Dolly;
	/**
	 * Tow bar sprite and body, linking trailer 1's rear to the dolly. They are created in
	 * addTrailer and jointed in initJointsTrailer, so those two methods must run in that order.
	 */
	private Sprite deichsel;
	private Body bodyDeichsel;

	/**
	 * --------------------------------------------------- Constructor for the
	 * shop, without use in game
	 */
	public Trailer32() {
		// Shop-only instance: no position, scene or physics world is passed, and this constructor
		// creates no sprites, bodies or joints.
		super(232, ResourceManager.getInstance().textureShopTrailer32);

		// Same trailer type and cargo list as the game constructor, so shop and game instances
		// agree on what the trailer accepts.
		trailerType = ResourceManager.TrailerType.KIPPER;

		// Seventeen cargo kinds. Each entry is a new Material instance, so no two Trailer32
		// objects share cargo objects.
		trailerMaterials = new Material[] { new Cole(), new Iron(),
				new Steel(), new Board(), new Limestone(), new Glass(),
				new Rock(), new Sand(), new Bauxite(), new Alu(), new Copper(),
				new Salt(), new Grain(), new Fraesgut(), new Splitt(),
				new Clay(), new Dynamit() };

	}

	/**
	 * --------------------------------------------------- Constructor
	 * 
	 */
	public Trailer32(int id, float posX, float posY, Scene scene,
			PhysicsWorld physicsWorld, Body bodyTruck,
			Vector2 truckCouplingPoint) {
		// The rest of this constructor and the three build methods read posX, posY, scene,
		// physicsWorld, bodyTruck and truckCouplingPoint as fields, so this parent call must leave
		// them set.
		super(id, posX, posY, scene, physicsWorld, bodyTruck,
				truckCouplingPoint,
				ResourceManager.getInstance().textureShopTrailer32);

		// Trailer-side hitch anchor in bodyTrailer's local frame. It must be set before
		// couplingTrailerToTruck runs at the end of this constructor. The same (5, 0.25) offset is
		// used again for trailer 2's front on the dolly.
		this.COUPLINGPOINTTRAILER = new Vector2(5f, 0.25f);
		// The 90000 kg capacity agrees with the 90t text in getShopString2.
		this.MAXLOADINGKG = 90000f;
		// Tip angles are in degrees. onManagedUpdate raises them by 10 per second up to 45 and
		// lowers them back to 0, so a full lift takes about 4.5 s.
		this.MAXUNLOADINGANGLE = 45;
		this.MINUNLOADINGANGLE = 0;
		// BRAKEPOWER (60) caps brake torque while driving. BRAKEPOWERKIPP (10) is the lower cap
		// put on trailer 1's axles while either bed is tipping.
		this.BRAKEPOWER = 60f;
		this.BRAKEPOWERKIPP = 10f;

		// The three build calls below must keep their order. initJointsTrailer reads sprite
		// positions and bodies made by addTrailer. couplingTrailerToTruck needs bodyTrailer and
		// COUPLINGPOINTTRAILER. UPGRADEKG is the stored upgrade level for vehicleID times 1000;
		// for example, level 3 gives 3000.
		trailerType = ResourceManager.TrailerType.KIPPER;

		// Upgrade Factor of the Vehicle
		this.UPGRADEKG = GameManager.getInstance().getTrailerUpgradeLevel(
				vehicleID) * 1000;

		// materials the trailer can carry
		trailerMaterials = new Material[] { new Cole(), new Iron(),
				new Steel(), new Board(), new Limestone(), new Glass(),
				new Rock(), new Sand(), new Bauxite(), new Alu(), new Copper(),
				new Salt(), new Grain(), new Fraesgut(), new Splitt(),
				new Clay(), new Dynamit() };

		// Add Trailer to the Scene
		addTrailer();

		// creating Joints for all axles
		initJointsTrailer(this.scene);

		// Join Truck to Trailer
		couplingTrailerToTruck();

	}

	/**
	 * returns ShopString One from Trailer
	 */
	public static String getShopString1() {
		// Builds the first shop line from the localised model label plus a fixed model name. The
		// method is static, so no instance is needed.
		return ResourceManager.getInstance().activity.getString(R.string.model)
				+ " Schmidt";
	}

	/**
	 * returns ShopString Two from Trailer
	 */
	public static String getShopString2() {
		// Builds the second shop line from the localised load label plus a fixed "90t". The text
		// is not derived from MAXLOADINGKG, so both must be changed together.
		return ResourceManager.getInstance().activity.getString(R.string.ladung)
				+ " 90t";
	}

	/**
	 * --------------------------------------------------- Creation of the
	 * Trailer
	 */
	@Override
	public void addTrailer() {
		// cache for making things local
		VertexBufferObjectManager vertexBufferObjectManager = ResourceManager
				.getInstance().activity.getVertexBufferObjectManager();

		// Make grouping of trailers possible
		FixtureDef PLAYER_FIX = new FixtureDef();
		// Fixture for both tailgate boxes, with density 0.15. In Box2D, fixtures that share the
		// same negative groupIndex never collide with each other, so these gates never hit the tow
		// bar, axle or tire bodies that also use group -1.
		PLAYER_FIX.density = 0.15f;
		PLAYER_FIX.friction = 0.5f;
		PLAYER_FIX.restitution = 0.2f;
		PLAYER_FIX.filter.groupIndex = -1;

		/***************************** Trailer1: *******************************/
		// Trailer Sprite
		trailerSprite = new Sprite(0, 0, ResourceManager.getInstance().textureTrailer32,
				vertexBufferObjectManager);
		// Positions are scene pixels. Trailer 1 starts 50 px right of posX. Trailer 2's parts
		// reuse the same offsets shifted 500 px left, and the dolly sits at posX - 350, between
		// the two.
		trailerSprite.setPosition(posX + 50f, posY);
		trailerSprite.setZIndex(5);

		// Mulde Sprite
		trailerMuldeSprite = new Sprite(0, 0,
				ResourceManager.getInstance().textureTrailer32Mulde,
				vertexBufferObjectManager);
		trailerMuldeSprite.setZIndex(5);
		trailerMuldeSprite.setPosition(posX + 20f, posY + 20f);

		// Klappe Sprite
		trailerKlappeSprite = new Sprite(0, 0, ResourceManager.getInstance().textureTrailer32Klappe1,
				vertexBufferObjectManager);
		// Tailgate x is posX - 332 + 164, which is posX - 168. Trailer 2's gate uses the same
		// value minus 500.
		trailerKlappeSprite.setPosition(posX - 332f + 164f, posY + 20f);
		trailerKlappeSprite.setZIndex(5);

		// Trailer Physic
		bodyTrailer = ResourceManager
				.getInstance().physicsEditorShapeLibraryTrailerNew.createBody(
						"trailer32", trailerSprite, physicsWorld);

		// Mulde Physic
		bodyTrailerMulde = ResourceManager
				.getInstance().physicsEditorShapeLibraryTrailerNew.createBody(
						"trailer32_1mulde", trailerMuldeSprite, physicsWorld);
		// Both beds carry the same "Mulde" tag, so user data alone cannot tell trailer 1's bed
		// from trailer 2's.
		bodyTrailerMulde.setUserData("Mulde");

		// Klappe Physic
		bodyTrailerKlappe = PhysicsFactory.createBoxBody(physicsWorld,
				trailerKlappeSprite, BodyDef.BodyType.DynamicBody, PLAYER_FIX);

		// Tow bar fixture: density 1 and group -1, so it never collides with trailer 1's tires,
		// axle bodies or either tailgate, which share that group.
		FixtureDef DEICHSEL_FIX = new FixtureDef();
		DEICHSEL_FIX.density = 1f;
		DEICHSEL_FIX.friction = 0.5f;
		DEICHSEL_FIX.restitution = 0.2f;
		DEICHSEL_FIX.filter.groupIndex = -1;

		// The tow bar sprite is created at (0, 0) and never moved here. Its place comes from the
		// two revolute joints added in initJointsTrailer, whose position correction pulls the body
		// onto the dolly and trailer-1 anchors as the world steps.
		deichsel = new Sprite(0, 0,
				ResourceManager.getInstance().textureTrailer14Deichsel,
				vertexBufferObjectManager);
		bodyDeichsel = PhysicsFactory.createBoxBody(physicsWorld, deichsel,
				BodyDef.BodyType.DynamicBody, DEICHSEL_FIX);
		bodyDeichsel.setUserData("deichsel");
		// The two-argument PhysicsConnector updates both position and rotation, the same as the
		// true, true form used for the other parts.
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(deichsel,
				bodyDeichsel));
		deichsel.setZIndex(5);
		scene.attachChild(deichsel);

		// Attach Trailer
		scene.attachChild(trailerSprite);
		// Each sprite is attached to the scene and also registered with a connector. Without the
		// connector, the sprite would stay where it was placed while its body moves.
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				trailerSprite, bodyTrailer, true, true));

		// Attach Mulde
		scene.attachChild(trailerMuldeSprite);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				trailerMuldeSprite, bodyTrailerMulde, true, true));

		// Attach Klappe
		scene.attachChild(trailerKlappeSprite);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				trailerKlappeSprite, bodyTrailerKlappe, true, true));

		/***************************** Trailer2: *******************************/
		// Trailer Sprite
		trailer2Sprite = new Sprite(0, 0, ResourceManager.getInstance().textureTrailer32,
				vertexBufferObjectManager);
		// Trailer 2 reuses trailer 1's chassis texture and layout 500 px further left. Only its
		// bed, gate and dolly textures differ.
		trailer2Sprite.setPosition(posX - 500f, posY);
		trailer2Sprite.setZIndex(5);

		// Mulde Sprite
		trailer2Mulde = new Sprite(0, 0,
				ResourceManager.getInstance().textureTrailer32Mulde2,
				vertexBufferObjectManager);
		trailer2Mulde.setZIndex(5);
		trailer2Mulde.setPosition(posX + 20f - 500f, posY + 20f);

		// Klappe Sprite
		trailer2Klappe = new Sprite(0, 0, ResourceManager.getInstance().textureTrailer32Klappe2,
				vertexBufferObjectManager);
		trailer2Klappe.setPosition(posX - 332f + 164f - 500f, posY + 20f);
		trailer2Klappe.setZIndex(5);

		// Dolly Sprite
		trailer2Dolly = new Sprite(0, 0,
				ResourceManager.getInstance().textureTrailer14_2Dolly,
				vertexBufferObjectManager);
		// The dolly lies 150 px right of trailer 2's chassis and 400 px left of trailer 1's, in
		// the gap the tow bar spans.
		trailer2Dolly.setPosition(posX - 350f, posY);
		trailer2Dolly.setZIndex(5);

		// Trailer2 Physic
		bodyTrailer2 = ResourceManager
				.getInstance().physicsEditorShapeLibraryTrailerNew.createBody(
						"trailer32_2", trailer2Sprite, physicsWorld);

		// Mulde Physic
		bodyTrailer2Mulde = ResourceManager
				.getInstance().physicsEditorShapeLibraryTrailerNew.createBody(
						"trailer32_2mulde", trailer2Mulde, physicsWorld);
		bodyTrailer2Mulde.setUserData("Mulde");

		// Klappe Physic
		bodyTrailer2Klappe = PhysicsFactory.createBoxBody(physicsWorld,
				trailer2Klappe, BodyDef.BodyType.DynamicBody, PLAYER_FIX);

		// Dolly
		bodyTrailer2Dolly = ResourceManager
				.getInstance().physicsEditorShapeLibraryTrailerNew.createBody(
						"trailer14dolly", trailer2Dolly, physicsWorld);

		// Attach Trailer
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				trailer2Sprite, bodyTrailer2, true, true));
		// Here the connector is registered before the sprite is attached, the reverse of trailer
		// 1's order. Both steps finish before the first world step.
		scene.attachChild(trailer2Sprite);

		// Attach Mulde
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				trailer2Mulde, bodyTrailer2Mulde, true, true));
		scene.attachChild(trailer2Mulde);

		// Attach Klappe
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				trailer2Klappe, bodyTrailer2Klappe, true, true));
		scene.attachChild(trailer2Klappe);

		// Attach Dolly
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(trailer2Dolly, bodyTrailer2Dolly, true, true));
		scene.attachChild(trailer2Dolly);

	}

	/**
	 * --------------------------------------------------- Coupling the Truck
	 * with the Trailer
	 */
	@Override
	public void couplingTrailerToTruck() {
		// First Trailer to Truck Joint --> Revolute
		RevoluteJointDef rjTrailerToTruck = new RevoluteJointDef();

		// Joint Setting
		rjTrailerToTruck.bodyA = bodyTruck; // Truck Body
		// bodyA is the truck, so truckCouplingPoint is read in the truck's local frame and
		// COUPLINGPOINTTRAILER in bodyTrailer's.
		rjTrailerToTruck.bodyB = bodyTrailer; // Trailer Body

		// Joint Location
		rjTrailerToTruck.localAnchorA.set(truckCouplingPoint);
		rjTrailerToTruck.localAnchorB.set(this.COUPLINGPOINTTRAILER);

		// Other Settings
		rjTrailerToTruck.collideConnected = false;
		// No reference angle is set, so the limits apply to the difference between bodyTrailer's
		// and bodyTruck's angles, which may not exceed 45° either way. collideConnected false
		// keeps the two bodies from pushing each other apart at the hitch.
		rjTrailerToTruck.enableLimit = true;
		rjTrailerToTruck.lowerAngle = MathUtils.degToRad(-45f);
		rjTrailerToTruck.upperAngle = MathUtils.degToRad(45f);

		// Create the Joint
		physicsWorld.createJoint(rjTrailerToTruck);
	}

	/**
	 * setting up Tires, Force, Speed, Joints, Deichsel
	 */
	@Override
	public void initJointsTrailer(Scene gs) {
		// Build order: trailer 1's three sprung axles and tires, its bed hinge and tailgate hinge;
		// then trailer 2's and the dolly's axles, tires and hinges; then the dolly and tow-bar
		// links; and last the hydraulic cylinders. Axle positions come from sprite coordinates set
		// in addTrailer.
		VertexBufferObjectManager vertexBufferObjectManager = ResourceManager
				.getInstance().activity.getVertexBufferObjectManager();

		// Fixture for trailer 1's hidden axle bodies. Group -1 keeps them from colliding with
		// trailer 1's tires, the tow bar and both tailgates.
		FixtureDef motorTrailerFix = new FixtureDef();
		motorTrailerFix.density = 1f;
		motorTrailerFix.friction = 0.5f;
		motorTrailerFix.restitution = 0.2f;
		motorTrailerFix.filter.groupIndex = -1;

		// Create Invisible Tire for trailer Axle Joint
		Entity axleMotor1 = new Rectangle(trailerSprite.getX() + -70f,
				trailerSprite.getY() - 30f - 4f, 20f, 20f,
				vertexBufferObjectManager);
		// Each 20×20 rectangle becomes a circle body that acts as the sprung hub a tire spins on.
		// The front hub sits 4 px further down in y than the other two.
		axleMotor1.setColor(255f, 0f, 0f);
		Body bodyMotorTrailer1 = PhysicsFactory.createCircleBody(physicsWorld,
				axleMotor1, BodyDef.BodyType.DynamicBody, motorTrailerFix);
		gs.attachChild(axleMotor1);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(axleMotor1,
				bodyMotorTrailer1));

		// The x offsets -70, -120.5 and -171 from the chassis sprite space the three axles 50.5 px
		// apart.
		Entity axleMotor2 = new Rectangle(trailerSprite.getX() + -120.5f,
				trailerSprite.getY() - 30f, 20f, 20f, vertexBufferObjectManager);
		axleMotor2.setColor(255f, 0f, 0f);
		Body bodyMotorTrailer2 = PhysicsFactory.createCircleBody(physicsWorld,
				axleMotor2, BodyDef.BodyType.DynamicBody, motorTrailerFix);
		gs.attachChild(axleMotor2);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(axleMotor2,
				bodyMotorTrailer2));

		Entity axleMotor3 = new Rectangle(trailerSprite.getX() + -171f,
				trailerSprite.getY() - 30f, 20f, 20f, vertexBufferObjectManager);
		axleMotor3.setColor(255f, 0f, 0f);
		Body bodyMotorTrailer3 = PhysicsFactory.createCircleBody(physicsWorld,
				axleMotor3, BodyDef.BodyType.DynamicBody, motorTrailerFix);
		gs.attachChild(axleMotor3);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(axleMotor3,
				bodyMotorTrailer3));

		// Bullet mode turns on continuous collision detection for these small bodies, so a fast
		// step does not carry them through thin geometry.
		bodyMotorTrailer1.setBullet(true);
		bodyMotorTrailer2.setBullet(true);
		bodyMotorTrailer3.setBullet(true);

		// connect Axles with Trailer
		PrismaticJointDef pjTrailerFront = new PrismaticJointDef();
		// Joint initialization
		pjTrailerFront.initialize(bodyTrailer, bodyMotorTrailer1,
				bodyMotorTrailer1.getWorldCenter(), new Vector2(0f, 1f));
		// initialize takes the axle's current centre as the anchor and (0, 1) as the axis. The
		// joint's zero translation is therefore the axle's spawn position.
		pjTrailerFront.collideConnected = false;
		pjTrailerFront.enableLimit = true;
		pjTrailerFront.enableMotor = true;
		// Travel is limited to ±25/32 = ±0.78125 world units. The motor, retuned every frame in
		// onManagedUpdate, acts as the spring that pulls the axle back toward 0.
		pjTrailerFront.upperTranslation = 25f / 32f;
		pjTrailerFront.lowerTranslation = -25f / 32f;

		PrismaticJointDef pjTrailerMid = new PrismaticJointDef();
		// Joint initialization
		pjTrailerMid.initialize(bodyTrailer, bodyMotorTrailer2,
				bodyMotorTrailer2.getWorldCenter(), new Vector2(0f, 1f));
		pjTrailerMid.collideConnected = false;
		pjTrailerMid.enableLimit = true;
		pjTrailerMid.enableMotor = true;
		pjTrailerMid.upperTranslation = 25f / 32f;
		pjTrailerMid.lowerTranslation = -25f / 32f;

		PrismaticJointDef pjTrailerRear = new PrismaticJointDef();
		// Joint initialization
		pjTrailerRear.initialize(bodyTrailer, bodyMotorTrailer3,
				bodyMotorTrailer3.getWorldCenter(), new Vector2(0f, 1f));
		pjTrailerRear.collideConnected = false;
		pjTrailerRear.enableLimit = true;
		pjTrailerRear.enableMotor = true;
		pjTrailerRear.upperTranslation = 25f / 32f;
		pjTrailerRear.lowerTranslation = -25f / 32f;

		// Handles are kept because onManagedUpdate reads each joint's translation and rewrites its
		// force and speed every frame.
		pjFront = (PrismaticJoint) physicsWorld.createJoint(pjTrailerFront);
		pjMid = (PrismaticJoint) physicsWorld.createJoint(pjTrailerMid);
		pjRear = (PrismaticJoint) physicsWorld.createJoint(pjTrailerRear);

		/******* Tires for Trailer 1 *******/
		FixtureDef TIRETRAILER_FIX = new FixtureDef();
		// Tire friction 5 is ten times the 0.5 used on the other parts. Density 0.1 makes tires
		// much lighter per area than the density-1 axle bodies.
		TIRETRAILER_FIX.density = 0.1f;
		TIRETRAILER_FIX.friction = 5f;
		TIRETRAILER_FIX.restitution = 0.2f;
		TIRETRAILER_FIX.filter.groupIndex = -1;

		Entity trailerTireFrontSprite = new Sprite(0, 0,
				ResourceManager.getInstance().textureTire15,
				vertexBufferObjectManager);
		Entity trailerTireMidSprite = new Sprite(0, 0,
				ResourceManager.getInstance().textureTire15,
				vertexBufferObjectManager);
		Entity trailerTireRearSprite = new Sprite(0, 0,
				ResourceManager.getInstance().textureTire15,
				vertexBufferObjectManager);

		// Tire sprites are scaled to 36/50 = 0.72 of the texture before their circle bodies are
		// built from them.
		trailerTireFrontSprite.setScale(36f / 50f);
		trailerTireMidSprite.setScale(36f / 50f);
		trailerTireRearSprite.setScale(36f / 50f);

		trailerTireFrontSprite.setZIndex(5);
		trailerTireMidSprite.setZIndex(5);
		trailerTireRearSprite.setZIndex(5);

		Body bodyTrailerTireFront = PhysicsFactory.createCircleBody(
				physicsWorld, trailerTireFrontSprite, BodyDef.BodyType.DynamicBody,
				TIRETRAILER_FIX);

		Body bodyTrailerTireMid = PhysicsFactory
				.createCircleBody(physicsWorld, trailerTireMidSprite,
						BodyDef.BodyType.DynamicBody, TIRETRAILER_FIX);

		Body bodyTrailerTireRear = PhysicsFactory.createCircleBody(
				physicsWorld, trailerTireRearSprite, BodyDef.BodyType.DynamicBody,
				TIRETRAILER_FIX);

		// add a sensor fixture marking the trailer tires
		FixtureDef fixDef = PhysicsFactory.createFixtureDef(0.0f, 0f, 0f);
		// Adds an extra sensor circle of radius 25/32 to each trailer-1 tire, with fixture tag
		// "TireTrailer". A sensor reports contacts but causes no collision response, and its zero
		// density adds no mass to the tire.
		Shape shape;
		shape = new CircleShape();
		shape.setRadius(25f / 32f);
		fixDef.shape = shape;
		fixDef.isSensor = true;

		Fixture fix1 = bodyTrailerTireFront.createFixture(fixDef);
		fix1.setUserData("TireTrailer");
		Fixture fix2 = bodyTrailerTireMid.createFixture(fixDef);
		fix2.setUserData("TireTrailer");
		Fixture fix3 = bodyTrailerTireRear.createFixture(fixDef);
		fix3.setUserData("TireTrailer");
		// createFixture copies the shape, so this one native CircleShape can be freed once all
		// three fixtures exist. Freeing it earlier would break the later createFixture calls.
		shape.dispose();

		// Attach TireTrailer
		gs.attachChild(trailerTireFrontSprite);
		gs.attachChild(trailerTireMidSprite);
		gs.attachChild(trailerTireRearSprite);

		physicsWorld
				.registerPhysicsConnector(new PhysicsConnector(
						trailerTireFrontSprite, bodyTrailerTireFront));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				trailerTireMidSprite, bodyTrailerTireMid));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				trailerTireRearSprite, bodyTrailerTireRear));

		// set TrailerTireBody to Axle position
		bodyTrailerTireFront.setTransform(bodyMotorTrailer1.getWorldCenter(),
				0);
		bodyTrailerTireMid.setTransform(bodyMotorTrailer2.getWorldCenter(), 0);
		bodyTrailerTireRear.setTransform(bodyMotorTrailer3.getWorldCenter(), 0);

		// connect motor with trailer
		RevoluteJointDef rjTrailerTiresFront = new RevoluteJointDef();
		// Tires are built at (0, 0) and moved onto their axle centres just above. That must happen
		// before this call, because initialize computes each body's local anchor from where the
		// bodies are now; joining first would pin the tire off-centre.
		rjTrailerTiresFront.initialize(bodyMotorTrailer1, bodyTrailerTireFront,
				bodyMotorTrailer1.getWorldCenter());

		// Brake motors start disabled, so the wheels roll freely. onManagedUpdate enables them
		// with speed 0 to brake.
		rjTrailerTiresFront.enableMotor = false;
		rjTrailerTiresFront.enableLimit = false;
		mMotor1 = (RevoluteJoint) physicsWorld
				.createJoint(rjTrailerTiresFront);

		RevoluteJointDef rjTrailerTiresMid = new RevoluteJointDef();
		rjTrailerTiresMid.initialize(bodyMotorTrailer2, bodyTrailerTireMid,
				bodyMotorTrailer2.getWorldCenter());

		rjTrailerTiresMid.enableMotor = false;
		rjTrailerTiresMid.enableLimit = false;
		mMotor2 = (RevoluteJoint) physicsWorld.createJoint(rjTrailerTiresMid);

		RevoluteJointDef rjTrailerTiresRear = new RevoluteJointDef();
		rjTrailerTiresRear.initialize(bodyMotorTrailer3, bodyTrailerTireRear,
				bodyMotorTrailer3.getWorldCenter());

		rjTrailerTiresRear.enableMotor = false;
		rjTrailerTiresRear.enableLimit = false;
		mMotor3 = (RevoluteJoint) physicsWorld.createJoint(rjTrailerTiresRear);

		// Revolute Joint zwischen Trailer und Truckbed
		RevoluteJointDef rjTrailerToTrailerMulde = new RevoluteJointDef();

		// Joint Setting
		rjTrailerToTrailerMulde.bodyA = bodyTrailer; // Chassis
		// Body
		rjTrailerToTrailerMulde.bodyB = bodyTrailerMulde; // Mulde
		// Body

		rjTrailerToTrailerMulde.localAnchorA.set(-6.34375f, 0.59375f);
		// Bed hinge anchors are in each body's local frame: (-6.34375, 0.59375) on the chassis and
		// (-6.0, -2.15625) on the bed. Negative x is the rear end, the side the tow bar attaches
		// to.
		rjTrailerToTrailerMulde.localAnchorB.set(-6.0f, -2.15625f);

		rjTrailerToTrailerMulde.enableMotor = false;
		// These motor values have no effect while enableMotor is false. The tip comes only from
		// the limits, which onManagedUpdate resets to currentUnloadingAngle every frame.
		rjTrailerToTrailerMulde.maxMotorTorque = 100f;
		rjTrailerToTrailerMulde.motorSpeed = 3f;
		rjTrailerToTrailerMulde.enableLimit = true;
		rjTrailerToTrailerMulde.collideConnected = true;
		// radToDeg(0f) is 0, so both limits start at zero and the bed is held level.
		rjTrailerToTrailerMulde.lowerAngle = MathUtils.radToDeg(0f);
		rjTrailerToTrailerMulde.upperAngle = MathUtils.radToDeg(0f);

		// onManagedUpdate uses this handle to set the bed's limits and to read back its angle when
		// deciding whether to relock the tailgate.
		rjMuldeChassis = (RevoluteJoint) physicsWorld
				.createJoint(rjTrailerToTrailerMulde);

		// Revolute Joint zwischen muldeChassis und klappe

		RevoluteJointDef rjMuldeToKlappe = new RevoluteJointDef();

		// Joint Setting
		rjMuldeToKlappe.bodyA = bodyTrailerMulde; // trailerMulde Body
		rjMuldeToKlappe.bodyB = bodyTrailerKlappe; // trailerKlappe Body

		rjMuldeToKlappe.localAnchorA.set(-6.703125f, 2.140625f);
		// Tailgate hinge anchors are (-6.703125, 2.140625) on the bed and (0.15625, 2.21875) on
		// the gate. The 0..0 limits hold the gate shut until onManagedUpdate widens them to
		// -180°..0°.
		rjMuldeToKlappe.localAnchorB.set(0.15625f, 2.21875f);

		rjMuldeToKlappe.lowerAngle = MathUtils.degToRad(0f);
		rjMuldeToKlappe.upperAngle = MathUtils.degToRad(0f);
		rjMuldeToKlappe.enableLimit = true;
		// collideConnected true lets gate and bed fixtures still collide with each other even
		// though they are jointed.
		rjMuldeToKlappe.collideConnected = true;

		rjMuldeKlappe = (RevoluteJoint) physicsWorld
				.createJoint(rjMuldeToKlappe);

		/******* Collision Trailer2 *******/
		FixtureDef TRAILERTIRE2_FIX = new FixtureDef();
		// Trailer 2's axle and tire fixtures use group -2, so they never collide among themselves.
		// Fixtures from different negative groups fall back to category and mask bits, so with the
		// default bits they can still touch trailer 1's group -1 parts.
		TRAILERTIRE2_FIX.density = 1f;
		TRAILERTIRE2_FIX.friction = 0.5f;
		TRAILERTIRE2_FIX.restitution = 0.2f;
		TRAILERTIRE2_FIX.filter.groupIndex = -2;

		// Make grouping of trailers possible
		FixtureDef TRAILERTIRE2MOTOR_FIX = new FixtureDef();
		// Tire fixture for trailer 2: the same values as trailer 1's tires, but in group -2.
		TRAILERTIRE2MOTOR_FIX.density = 0.1f;
		TRAILERTIRE2MOTOR_FIX.friction = 5f;
		TRAILERTIRE2MOTOR_FIX.restitution = 0.2f;
		TRAILERTIRE2MOTOR_FIX.filter.groupIndex = -2;

		/******* Invisible Axel for Trailer2 *******/

		// Invisible Dolly for Joint Axel4
		Rectangle axelTrailerDollyMotor1 = new Rectangle(
				trailer2Dolly.getX() + 30f, trailer2Dolly.getY() - 27f, 20f,
				20f, vertexBufferObjectManager);
		// Dolly axles sit 30 px either side of the dolly sprite and 27 px down in y. Trailer 2's
		// three axles repeat trailer 1's offsets. Unlike trailer 1's axle rectangles, these five
		// are never attached to the scene, so they are not drawn.
		Body bodyTrailerDollyMotor1 = PhysicsFactory.createCircleBody(
				physicsWorld, axelTrailerDollyMotor1, BodyDef.BodyType.DynamicBody,
				TRAILERTIRE2_FIX);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				axelTrailerDollyMotor1, bodyTrailerDollyMotor1));

		// Invisible Dolly for Joint Axel5
		Rectangle axelTrailerDollyMotor2 = new Rectangle(
				trailer2Dolly.getX() - 30f, trailer2Dolly.getY() - 27f, 20f,
				20f, vertexBufferObjectManager);
		Body bodyTrailerDollyMotor2 = PhysicsFactory.createCircleBody(
				physicsWorld, axelTrailerDollyMotor2, BodyDef.BodyType.DynamicBody,
				TRAILERTIRE2_FIX);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				axelTrailerDollyMotor2, bodyTrailerDollyMotor2));

		// Invisible Auxel for Trailer2 --> Axel6
		Rectangle axelTrailer2Motor1 = new Rectangle(
				trailer2Sprite.getX() - 70f, trailer2Sprite.getY() - 30f, 20f,
				20f, vertexBufferObjectManager);
		Body bodyAxelTrailer2Motor1 = PhysicsFactory.createCircleBody(
				physicsWorld, axelTrailer2Motor1, BodyDef.BodyType.DynamicBody,
				TRAILERTIRE2_FIX);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				axelTrailer2Motor1, bodyAxelTrailer2Motor1));

		// Invisible Auxel for Trailer2 --> Axel7
		Rectangle axelTrailer2Motor2 = new Rectangle(
				trailer2Sprite.getX() - 120.5f, trailer2Sprite.getY() - 30f,
				20f, 20f, vertexBufferObjectManager);
		Body bodyAxelTrailer2Motor2 = PhysicsFactory.createCircleBody(
				physicsWorld, axelTrailer2Motor2, BodyDef.BodyType.DynamicBody,
				TRAILERTIRE2_FIX);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				axelTrailer2Motor2, bodyAxelTrailer2Motor2));

		// Invisible Auxel for Trailer2 --> Axel8
		Rectangle axelTrailer2Motor3 = new Rectangle(
				trailer2Sprite.getX() - 171f, trailer2Sprite.getY() - 30f, 20f,
				20f, vertexBufferObjectManager);
		axelTrailer2Motor3.setColor(255f, 0f, 0f);
		Body bodyAxelTrailer2Motor3 = PhysicsFactory.createCircleBody(
				physicsWorld, axelTrailer2Motor3, BodyDef.BodyType.DynamicBody,
				TRAILERTIRE2_FIX);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				axelTrailer2Motor3, bodyAxelTrailer2Motor3));

		// set Name for Trailer2
		bodyTrailerDollyMotor1.setUserData("doubleTrailerTire");
		// All five trailer-2 axle bodies, and their tires further down, carry the body tag
		// "doubleTrailerTire". Trailer 1's tires are marked instead by a "TireTrailer" sensor
		// fixture.
		bodyTrailerDollyMotor2.setUserData("doubleTrailerTire");
		bodyAxelTrailer2Motor1.setUserData("doubleTrailerTire");
		bodyAxelTrailer2Motor2.setUserData("doubleTrailerTire");
		bodyAxelTrailer2Motor3.setUserData("doubleTrailerTire");

		bodyTrailerDollyMotor1.setBullet(true);
		bodyTrailerDollyMotor2.setBullet(true);
		bodyAxelTrailer2Motor1.setBullet(true);
		bodyAxelTrailer2Motor2.setBullet(true);
		bodyAxelTrailer2Motor3.setBullet(true);

		// connect Axles with Trailer2
		PrismaticJointDef pjDollyMotor1 = new PrismaticJointDef();
		// The two dolly axles hang from the dolly body and the other three from bodyTrailer2. All
		// five get the same ±0.78125 travel as trailer 1.
		pjDollyMotor1.initialize(bodyTrailer2Dolly, bodyTrailerDollyMotor1,
				bodyTrailerDollyMotor1.getWorldCenter(), new Vector2(0f, 1f));
		pjDollyMotor1.collideConnected = false;
		pjDollyMotor1.enableLimit = true;
		pjDollyMotor1.enableMotor = true;
		pjDollyMotor1.upperTranslation = 25f / 32f;
		pjDollyMotor1.lowerTranslation = -25f / 32f;

		PrismaticJointDef pjDollyMotor2 = new PrismaticJointDef();
		pjDollyMotor2.initialize(bodyTrailer2Dolly, bodyTrailerDollyMotor2,
				bodyTrailerDollyMotor2.getWorldCenter(), new Vector2(0f, 1f));
		pjDollyMotor2.collideConnected = false;
		pjDollyMotor2.enableLimit = true;
		pjDollyMotor2.enableMotor = true;
		pjDollyMotor2.upperTranslation = 25f / 32f;
		pjDollyMotor2.lowerTranslation = -25f / 32f;

		PrismaticJointDef pjTrailer2Axle1 = new PrismaticJointDef();
		pjTrailer2Axle1.initialize(bodyTrailer2, bodyAxelTrailer2Motor1,
				bodyAxelTrailer2Motor1.getWorldCenter(), new Vector2(0f, 1f));
		pjTrailer2Axle1.collideConnected = false;
		pjTrailer2Axle1.enableLimit = true;
		pjTrailer2Axle1.enableMotor = true;
		pjTrailer2Axle1.upperTranslation = 25f / 32f;
		pjTrailer2Axle1.lowerTranslation = -25f / 32f;

		PrismaticJointDef pjTrailer2Axle2 = new PrismaticJointDef();
		pjTrailer2Axle2.initialize(bodyTrailer2, bodyAxelTrailer2Motor2,
				bodyAxelTrailer2Motor2.getWorldCenter(), new Vector2(0f, 1f));
		pjTrailer2Axle2.collideConnected = false;
		pjTrailer2Axle2.enableLimit = true;
		pjTrailer2Axle2.enableMotor = true;
		pjTrailer2Axle2.upperTranslation = 25f / 32f;
		pjTrailer2Axle2.lowerTranslation = -25f / 32f;

		PrismaticJointDef pjTrailer2Axle3 = new PrismaticJointDef();
		pjTrailer2Axle3.initialize(bodyTrailer2, bodyAxelTrailer2Motor3,
				bodyAxelTrailer2Motor3.getWorldCenter(), new Vector2(0f, 1f));
		pjTrailer2Axle3.collideConnected = false;
		pjTrailer2Axle3.enableLimit = true;
		pjTrailer2Axle3.enableMotor = true;
		pjTrailer2Axle3.upperTranslation = 25f / 32f;
		pjTrailer2Axle3.lowerTranslation = -25f / 32f;

		// pjAxel4 and pjAxel5 are the dolly axles. onManagedUpdate gives them a base spring force
		// of 130 instead of 40.
		pjAxel4 = (PrismaticJoint) physicsWorld.createJoint(pjDollyMotor1);
		pjAxel5 = (PrismaticJoint) physicsWorld.createJoint(pjDollyMotor2);
		pjAxel6 = (PrismaticJoint) physicsWorld.createJoint(pjTrailer2Axle1);
		pjAxel7 = (PrismaticJoint) physicsWorld.createJoint(pjTrailer2Axle2);
		pjAxel8 = (PrismaticJoint) physicsWorld.createJoint(pjTrailer2Axle3);

		/******* Tires for Trailer 2 *******/
		Entity tireTrailerDollyMotor1 = new Sprite(0, 0,
				ResourceManager.getInstance().textureTire15,
				vertexBufferObjectManager);
		Entity tireTrailerDollyMotor2 = new Sprite(0, 0,
				ResourceManager.getInstance().textureTire15,
				vertexBufferObjectManager);

		Entity tireTrailer2Axle1 = new Sprite(0, 0,
				ResourceManager.getInstance().textureTire15,
				vertexBufferObjectManager);
		Entity tireTrailer2Axle2 = new Sprite(0, 0,
				ResourceManager.getInstance().textureTire15,
				vertexBufferObjectManager);
		Entity tireTrailer2Axle3 = new Sprite(0, 0,
				ResourceManager.getInstance().textureTire15,
				vertexBufferObjectManager);

		// Same 0.72 scale as trailer 1's tires.
		tireTrailerDollyMotor1.setScale(36f / 50f);
		tireTrailerDollyMotor2.setScale(36f / 50f);
		tireTrailer2Axle1.setScale(36f / 50f);
		tireTrailer2Axle2.setScale(36f / 50f);
		tireTrailer2Axle3.setScale(36f / 50f);

		tireTrailerDollyMotor1.setZIndex(5);
		tireTrailerDollyMotor2.setZIndex(5);
		tireTrailer2Axle1.setZIndex(5);
		tireTrailer2Axle2.setZIndex(5);
		tireTrailer2Axle3.setZIndex(5);

		Body bodyTireTrailerDollyMotor1 = PhysicsFactory.createCircleBody(
				physicsWorld, tireTrailerDollyMotor1, BodyDef.BodyType.DynamicBody,
				TRAILERTIRE2MOTOR_FIX);

		Body bodyTireTrailerDollyMotor2 = PhysicsFactory.createCircleBody(
				physicsWorld, tireTrailerDollyMotor2, BodyDef.BodyType.DynamicBody,
				TRAILERTIRE2MOTOR_FIX);

		Body bodyTireTrailer2Axle1 = PhysicsFactory.createCircleBody(
				physicsWorld, tireTrailer2Axle1, BodyDef.BodyType.DynamicBody,
				TRAILERTIRE2MOTOR_FIX);

		Body bodyTireTrailer2Axle2 = PhysicsFactory.createCircleBody(
				physicsWorld, tireTrailer2Axle2, BodyDef.BodyType.DynamicBody,
				TRAILERTIRE2MOTOR_FIX);

		Body bodyTireTrailer2Axle3 = PhysicsFactory.createCircleBody(
				physicsWorld, tireTrailer2Axle3, BodyDef.BodyType.DynamicBody,
				TRAILERTIRE2MOTOR_FIX);

		// set Name for Tiretrailer
		bodyTireTrailerDollyMotor1.setUserData("doubleTrailerTire");
		bodyTireTrailerDollyMotor2.setUserData("doubleTrailerTire");
		bodyTireTrailer2Axle1.setUserData("doubleTrailerTire");
		bodyTireTrailer2Axle2.setUserData("doubleTrailerTire");
		bodyTireTrailer2Axle3.setUserData("doubleTrailerTire");

		// Attach TireTrailer
		gs.attachChild(tireTrailerDollyMotor1);
		gs.attachChild(tireTrailerDollyMotor2);
		gs.attachChild(tireTrailer2Axle1);
		gs.attachChild(tireTrailer2Axle2);
		gs.attachChild(tireTrailer2Axle3);

		physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				tireTrailerDollyMotor1, bodyTireTrailerDollyMotor1));

		physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				tireTrailerDollyMotor2, bodyTireTrailerDollyMotor2));

		physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				tireTrailer2Axle1, bodyTireTrailer2Axle1));

		physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				tireTrailer2Axle2, bodyTireTrailer2Axle2));

		physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				tireTrailer2Axle3, bodyTireTrailer2Axle3));

		// set TrailerTireBody to Axle position
		bodyTireTrailerDollyMotor1.setTransform(
				bodyTrailerDollyMotor1.getWorldCenter(), 0);
		bodyTireTrailerDollyMotor2.setTransform(
				bodyTrailerDollyMotor2.getWorldCenter(), 0);
		bodyTireTrailer2Axle1.setTransform(
				bodyAxelTrailer2Motor1.getWorldCenter(), 0);
		bodyTireTrailer2Axle2.setTransform(
				bodyAxelTrailer2Motor2.getWorldCenter(), 0);
		bodyTireTrailer2Axle3.setTransform(
				bodyAxelTrailer2Motor3.getWorldCenter(), 0);

		// connect motor with trailer
		RevoluteJointDef rjDollyMotor1 = new RevoluteJointDef();
		// Same order as trailer 1: each tire was moved onto its axle centre above, so initialize
		// pins it at the hub.
		rjDollyMotor1.initialize(bodyTrailerDollyMotor1,
				bodyTireTrailerDollyMotor1,
				bodyTrailerDollyMotor1.getWorldCenter());

		rjDollyMotor1.enableMotor = false;
		rjDollyMotor1.enableLimit = false;
		// mMotor4 and mMotor5 are the dolly wheel joints. onManagedUpdate only ever disables their
		// motors, so neither the driving brake nor the unloading brake holds the dolly wheels.
		mMotor4 = (RevoluteJoint) physicsWorld.createJoint(rjDollyMotor1);

		RevoluteJointDef rjDollyMotor2 = new RevoluteJointDef();
		rjDollyMotor2.initialize(bodyTrailerDollyMotor2,
				bodyTireTrailerDollyMotor2,
				bodyTrailerDollyMotor2.getWorldCenter());

		rjDollyMotor2.enableMotor = false;
		rjDollyMotor2.enableLimit = false;
		mMotor5 = (RevoluteJoint) physicsWorld.createJoint(rjDollyMotor2);

		RevoluteJointDef rjAxle2Motor1 = new RevoluteJointDef();
		rjAxle2Motor1.initialize(bodyAxelTrailer2Motor1,
				bodyTireTrailer2Axle1, bodyAxelTrailer2Motor1.getWorldCenter());

		rjAxle2Motor1.enableMotor = false;
		rjAxle2Motor1.enableLimit = false;
		mMotor6 = (RevoluteJoint) physicsWorld.createJoint(rjAxle2Motor1);

		RevoluteJointDef rjAxle2Motor2 = new RevoluteJointDef();
		rjAxle2Motor2.initialize(bodyAxelTrailer2Motor2,
				bodyTireTrailer2Axle2, bodyAxelTrailer2Motor2.getWorldCenter());

		rjAxle2Motor2.enableMotor = false;
		rjAxle2Motor2.enableLimit = false;
		mMotor7 = (RevoluteJoint) physicsWorld.createJoint(rjAxle2Motor2);

		RevoluteJointDef rjAxle2Motor3 = new RevoluteJointDef();
		rjAxle2Motor3.initialize(bodyAxelTrailer2Motor3,
				bodyTireTrailer2Axle3, bodyAxelTrailer2Motor3.getWorldCenter());

		rjAxle2Motor3.enableMotor = false;
		rjAxle2Motor3.enableLimit = false;
		mMotor8 = (RevoluteJoint) physicsWorld.createJoint(rjAxle2Motor3);

		// Revolute Joint zwischen Trailer und Truckbed
		RevoluteJointDef rjTrailerToTrailer2Mulde = new RevoluteJointDef();

		// Joint Setting
		rjTrailerToTrailer2Mulde.bodyA = bodyTrailer2; // Chassis
														// Body
		rjTrailerToTrailer2Mulde.bodyB = bodyTrailer2Mulde; // Mulde
															// Body

		rjTrailerToTrailer2Mulde.localAnchorA.set(-6.34375f, 0.59375f);
		// Trailer 2's bed hinge repeats trailer 1's anchors exactly and is kept as
		// rjMuldeChassis2.
		rjTrailerToTrailer2Mulde.localAnchorB.set(-6.0f, -2.15625f);

		rjTrailerToTrailer2Mulde.enableMotor = false;
		rjTrailerToTrailer2Mulde.maxMotorTorque = 100f;
		rjTrailerToTrailer2Mulde.motorSpeed = 3f;
		rjTrailerToTrailer2Mulde.enableLimit = true;
		rjTrailerToTrailer2Mulde.collideConnected = true;
		rjTrailerToTrailer2Mulde.lowerAngle = MathUtils.radToDeg(0f);
		rjTrailerToTrailer2Mulde.upperAngle = MathUtils.radToDeg(0f);

		rjMuldeChassis2 = (RevoluteJoint) physicsWorld
				.createJoint(rjTrailerToTrailer2Mulde);

		// Revolute Joint zwischen muldeChassis2 und klappe2

		RevoluteJointDef rjMuldeToKlappe2 = new RevoluteJointDef();

		// Joint Setting
		rjMuldeToKlappe2.bodyA = bodyTrailer2Mulde; // trailer2Mulde
														// Body
		rjMuldeToKlappe2.bodyB = bodyTrailer2Klappe; // trailer2Klappe
														// Body

		rjMuldeToKlappe2.localAnchorA.set(-6.6875f, 2.140625f);
		// Trailer 2's gate hinge differs from trailer 1's only in the bed-side x anchor: -6.6875
		// instead of -6.703125.
		rjMuldeToKlappe2.localAnchorB.set(0.15625f, 2.21875f);

		rjMuldeToKlappe2.lowerAngle = MathUtils.degToRad(0f);
		rjMuldeToKlappe2.upperAngle = MathUtils.degToRad(0f);
		rjMuldeToKlappe2.enableLimit = true;
		rjMuldeToKlappe2.collideConnected = true;

		rjMuldeKlappe2 = (RevoluteJoint) physicsWorld
				.createJoint(rjMuldeToKlappe2);

		/******** Trailer2 to Dolly ********/
		// Trailer2 to Dolly Verbindung
		RevoluteJointDef rjTrailerToTrailer2Dolly = new RevoluteJointDef();

		// Joint Setting
		rjTrailerToTrailer2Dolly.bodyA = bodyTrailer2; // Trailer2 Body
		// Trailer 2's front at (5, 0.25), the same offset used for the truck hitch, pivots on the
		// dolly at (0, 0.34375).
		rjTrailerToTrailer2Dolly.bodyB = bodyTrailer2Dolly; // Dolly Body

		// Joint Location
		rjTrailerToTrailer2Dolly.localAnchorA.set(5f, 0.25f);
		rjTrailerToTrailer2Dolly.localAnchorB.set(0f, 0.34375f);

		// Other Settings
		rjTrailerToTrailer2Dolly.collideConnected = false;

		// für Motor
		rjTrailerToTrailer2Dolly.enableMotor = true; // Motor Control
		// A motor with speed 0 and a torque cap of 25 acts as rotational friction, resisting any
		// turn between trailer 2 and the dolly up to that torque. The limits stop the turn at
		// ±0.2617994 rad.
		rjTrailerToTrailer2Dolly.maxMotorTorque = 25f;
		rjTrailerToTrailer2Dolly.motorSpeed = 0f;
		rjTrailerToTrailer2Dolly.enableLimit = true;
		// +/- 15 degrees in radians
		rjTrailerToTrailer2Dolly.upperAngle = 0.2617994f;
		rjTrailerToTrailer2Dolly.lowerAngle = -0.2617994f;

		// The handle is not kept, since this joint is never changed after creation.
		physicsWorld.createJoint(rjTrailerToTrailer2Dolly);

		// Deichsel to Dolly Joint
		RevoluteJointDef rjTrailerToTrailerDolly = new RevoluteJointDef();

		// Joint Setting
		rjTrailerToTrailerDolly.bodyA = bodyDeichsel; // deichsel Body
		rjTrailerToTrailerDolly.bodyB = bodyTrailer2Dolly; // trailerDolly

		// Joint Location
		// based on center Body
		rjTrailerToTrailerDolly.localAnchorA.set(-2.125f, 0f);
		// The tow bar's two pivots are ±2.125 from its centre, 4.25 apart. Its rear end meets the
		// dolly at (1.8125, 0) and its front end meets trailer 1 at (-6.5, 0). No limits are set,
		// so both ends turn freely.
		rjTrailerToTrailerDolly.localAnchorB.set(1.8125f, 0f);

		// Other Settings
		rjTrailerToTrailerDolly.collideConnected = false;

		physicsWorld.createJoint(rjTrailerToTrailerDolly);

		// Deichsel to Trailer1 Joint
		RevoluteJointDef rjTrailerToTrailer = new RevoluteJointDef();

		// Joint Setting
		rjTrailerToTrailer.bodyA = bodyDeichsel; // deichsel Body
		rjTrailerToTrailer.bodyB = bodyTrailer; // Trailer

		// Joint Location
		rjTrailerToTrailer.localAnchorA.set(2.125f, 0f);
		rjTrailerToTrailer.localAnchorB.set(-6.5f, 0f);

		// Other Settings
		rjTrailerToTrailer.collideConnected = false;

		physicsWorld.createJoint(rjTrailerToTrailer);

		/******** Hydraulic System *******/
		hydraulicCylinder = new HydraulicCylinder(bodyTrailerMulde,
				new Vector2(-2.1875f, -1.25f), bodyTrailer, new Vector2(
						-2.5f, 0.78125f), scene, physicsWorld, (short) -1);

		// Trailer 2's cylinder uses the same bed and chassis anchors as trailer 1's, with group -2
		// in place of -1 to match trailer 2's axle and tire fixtures.
		hydraulicCylinder = new HydraulicCylinder(bodyTrailer2Mulde,
				new Vector2(-2.1875f, -1.25f), bodyTrailer2, new Vector2(
						-2.5f, 0.78125f), scene, physicsWorld, (short) -2);
	}

	/**
	 * Updates suspension, brakes and unloading of both trailers
	 */
	@Override
	public void onManagedUpdate(float pSecondsElapsed, boolean brakePressed,
			boolean gasPressed, boolean unloadingTrailer2,
			boolean unloadingTrailer1) {

		// PrismaticJointSettings of Trailer1
		// upper Tire
		pjFront.setMaxMotorForce((float) (Math.abs(Math.pow(
				pjFront.getJointTranslation(), 2) * 800f) + 40f));
		// Each suspension motor acts as a spring. Its speed, -4 times the translation t, drives
		// the axle back toward 0, and its force cap of 800·t² + 40 grows with deflection. Example:
		// at t = 0.5 the speed is -2 and the cap is 240; at t = 0 the speed is 0 and a cap of 40
		// holds the axle still.
		pjFront.setMotorSpeed((float) (Math.pow(pjFront.getJointTranslation(),
				1) * -4f));

		// middle Tire
		pjMid.setMaxMotorForce((float) (Math.abs(Math.pow(
				pjMid.getJointTranslation(), 2) * 800f) + 40f));
		pjMid.setMotorSpeed((float) (Math.pow(pjMid.getJointTranslation(), 1) * -4f));

		// lower Tire
		pjRear.setMaxMotorForce((float) (Math.abs(Math.pow(
				pjRear.getJointTranslation(), 2) * 800f) + 40f));
		pjRear.setMotorSpeed((float) (Math.pow(pjRear.getJointTranslation(),
				1) * -4f));

		// PrismaticJointSettings of Trailer2
		// upper Tire
		pjAxel4.setMaxMotorForce((float) (Math.abs(Math.pow(
				pjAxel4.getJointTranslation(), 2) * 800f) + 130f));
		// The dolly axles use a base of 130, so at t = 0.5 their cap is 0.25·800 + 130 = 330.
		pjAxel4.setMotorSpeed((float) (Math.pow(pjAxel4.getJointTranslation(),
				1) * -4f));

		// middle Tire
		pjAxel5.setMaxMotorForce((float) (Math.abs(Math.pow(
				pjAxel5.getJointTranslation(), 2) * 800f) + 130f));
		pjAxel5.setMotorSpeed((float) (Math.pow(pjAxel5.getJointTranslation(),
				1) * -4f));

		// lower Tire1
		pjAxel6.setMaxMotorForce((float) (Math.abs(Math.pow(
				pjAxel6.getJointTranslation(), 2) * 800f) + 40f));
		pjAxel6.setMotorSpeed((float) (Math.pow(pjAxel6.getJointTranslation(),
				1) * -4f));

		// lower Tire2
		pjAxel7.setMaxMotorForce((float) (Math.abs(Math.pow(
				pjAxel7.getJointTranslation(), 2) * 800f) + 40f));
		pjAxel7.setMotorSpeed((float) (Math.pow(pjAxel7.getJointTranslation(),
				1) * -4f));

		// lower Tire3
		pjAxel8.setMaxMotorForce((float) (Math.abs(Math.pow(
				pjAxel8.getJointTranslation(), 2) * 800f) + 40f));
		pjAxel8.setMotorSpeed((float) (Math.pow(pjAxel8.getJointTranslation(),
				1) * -4f));

		// Brake both Trailer while brake or gas is held against the motion
		if ((bodyTruck.getLinearVelocity().x > 2f && brakePressed)
				|| (bodyTruck.getLinearVelocity().x < -2f && gasPressed)) {
			// Brakes only while the truck moves forward faster than 2 with the brake held, or
			// backward with gas held. Each axle motor is driven to zero spin with at most
			// BRAKEPOWER (60) torque. Dolly wheels 4 and 5 are not in this list, so this branch
			// never brakes them.
			mMotor1.enableMotor(true);
			mMotor1.setMotorSpeed(0f);
			mMotor1.setMaxMotorTorque(BRAKEPOWER);

			mMotor2.enableMotor(true);
			mMotor2.setMotorSpeed(0f);
			mMotor2.setMaxMotorTorque(BRAKEPOWER);

			mMotor3.enableMotor(true);
			mMotor3.setMotorSpeed(0f);
			mMotor3.setMaxMotorTorque(BRAKEPOWER);

			mMotor6.enableMotor(true);
			mMotor6.setMotorSpeed(0f);
			mMotor6.setMaxMotorTorque(BRAKEPOWER);

			mMotor7.enableMotor(true);
			mMotor7.setMotorSpeed(0f);
			mMotor7.setMaxMotorTorque(BRAKEPOWER);

			mMotor8.enableMotor(true);
			mMotor8.setMotorSpeed(0f);
			mMotor8.setMaxMotorTorque(BRAKEPOWER);
		} else {
			// Otherwise every axle motor, dolly ones included, is switched off so the wheels roll
			// freely. The unloading blocks below may switch trailer 1's motors back on in the same
			// frame.
			mMotor1.enableMotor(false);
			mMotor2.enableMotor(false);
			mMotor3.enableMotor(false);

			mMotor4.enableMotor(false);
			mMotor5.enableMotor(false);
			mMotor6.enableMotor(false);

			mMotor7.enableMotor(false);
			mMotor8.enableMotor(false);
		}

		// Unloading Trailer 1
		if (unloadingTrailer1) {
			// set BodyFor camera Center
			GameManager.setBodyForCameraCenter(bodyTrailer);

			// release Klappe
			if (currentUnloadingAngle > 12)
				rjMuldeKlappe.setLimits(MathUtils.degToRad(-180),
						MathUtils.degToRad(0));

			// Brake Trailer1 while unloading
			mMotor1.enableMotor(true);
			// This block runs after the brake block, so while unloading, trailer 1's wheels end
			// the frame braked with BRAKEPOWERKIPP (10) even when the driving brake above had set
			// 60. The tailgate hinge is opened to -180°..0° once the tip angle passes 12°.
			mMotor1.setMotorSpeed(0f);
			mMotor1.setMaxMotorTorque(BRAKEPOWERKIPP);

			mMotor2.enableMotor(true);
			mMotor2.setMotorSpeed(0f);
			mMotor2.setMaxMotorTorque(BRAKEPOWERKIPP);

			mMotor3.enableMotor(true);
			mMotor3.setMotorSpeed(0f);
			mMotor3.setMaxMotorTorque(BRAKEPOWERKIPP);

			// The lift adds 10 degrees per second of frame time, about 0.167 per frame at 60
			// frames per second. The gate is released after about 1.2 s and the 45° stop is
			// reached after about 4.5 s. The check comes before the add, so the angle can
			// overshoot 45 by up to one step. The single trailerWallContact flag halts lifting on
			// either trailer.
			if (currentUnloadingAngle < MAXUNLOADINGANGLE & !trailerWallContact) {
				// lift Mulde because max is not reach or Trailer1 is not
				// crashing
				currentUnloadingAngle += pSecondsElapsed * 10f;

				// startedHydraulicSound is shared by both trailers. The sound starts once when the
				// first lift begins and is not restarted while either trailer unloads. It keeps
				// playing after the 45° stop until both unload flags are false.
				if (!startedHydraulicSound) {
					if (GameManager.getInstance().isGameSoundOn())
						ResourceManager.getInstance().soundHydraulic.play();
					startedHydraulicSound = true;
				}
			}

		} else { // Mulde lower
			// Lowering also steps 10 degrees per second, and the last step can go below 0: for
			// example, 0.1 - 0.167 = -0.067. On the next frame this else branch clamps the angle
			// back to 0.
			if (currentUnloadingAngle > MINUNLOADINGANGLE) {
				// lower Mulde because min is not reach
				currentUnloadingAngle -= pSecondsElapsed * 10f;
			} else {

				currentUnloadingAngle = 0;
			}
		}

		// Unloading Trailer 2
		if (unloadingTrailer2) {
			// lock the camera center
			GameManager.cameraCenterLocked = true;

			// Unloading trailer 2 also sets GameManager.cameraCenterLocked, which the trailer-1
			// branch does not.
			GameManager.setBodyForCameraCenter(bodyTrailer2);

			// release Klappe
			if (currentUnloadingAngle2 > 12)
				rjMuldeKlappe2.setLimits(MathUtils.degToRad(-180),
						MathUtils.degToRad(0));

			// Brake Trailer1 while unloading
			mMotor1.enableMotor(true);
			// Trailer 2's unloading brakes trailer 1's wheels (mMotor1..3), not trailer 2's own
			// mMotor6..8.
			mMotor1.setMotorSpeed(0f);
			mMotor1.setMaxMotorTorque(BRAKEPOWERKIPP);

			mMotor2.enableMotor(true);
			mMotor2.setMotorSpeed(0f);
			mMotor2.setMaxMotorTorque(BRAKEPOWERKIPP);

			mMotor3.enableMotor(true);
			mMotor3.setMotorSpeed(0f);
			mMotor3.setMaxMotorTorque(BRAKEPOWERKIPP);

			// The lift rule is the same as trailer 1's but uses a separate angle, so both beds can
			// tip at the same time.
			if (currentUnloadingAngle2 < MAXUNLOADINGANGLE & !trailerWallContact) {
				// lift Mulde because max is not reach or Trailer2 is not
				// crashing
				currentUnloadingAngle2 += pSecondsElapsed * 10f;

				if (!startedHydraulicSound) {
					if (GameManager.getInstance().isGameSoundOn())
						ResourceManager.getInstance().soundHydraulic.play();
					startedHydraulicSound = true;
				}
			}

		} else { // Mulde lower
			if (currentUnloadingAngle2 > MINUNLOADINGANGLE) {
				// lower Mulde because min is not reach
				currentUnloadingAngle2 -= pSecondsElapsed * 10f;
			} else {
				currentUnloadingAngle2 = 0;
			}
		}

		// stop sound
		if (!unloadingTrailer2 & !unloadingTrailer1) {
			// Runs only when neither trailer is unloading, which also clears the shared flag so
			// the next lift plays the sound again.
			ResourceManager.getInstance().soundHydraulic.stop();
			startedHydraulicSound = false;

		}

		// set Revolute Chassis Joint to elevate Mulde
		rjMuldeChassis.setLimits(
				MathUtils.degToRad(currentUnloadingAngle),
				MathUtils.degToRad(currentUnloadingAngle));

		// set Revolute Chassis Joint to elevate Mulde
		rjMuldeChassis2.setLimits(
				MathUtils.degToRad(currentUnloadingAngle2),
				MathUtils.degToRad(currentUnloadingAngle2));

		// every Loop check if Klappe and Mulde closed --> Revolute Joint
		// locked
		anglemulde = rjMuldeChassis.getJointAngle();
		// The setLimits calls above give each bed hinge equal lower and upper limits, which pins
		// it at its tip angle converted to radians. The angle read here reflects the bodies'
		// current positions, which can lag behind a newly set limit until the world steps.
		angleklappe = rjMuldeKlappe.getJointAngle();

		// The tailgate is relocked only when the bed is down (under 0.0015 rad, about 0.086°) and
		// the gate is within 0.05 rad of closed. A gate hanging further open stays free and is
		// checked again next frame.
		if (anglemulde < 0.0015f && angleklappe > -0.05f)
			rjMuldeKlappe.setLimits(MathUtils.degToRad(0),
					MathUtils.degToRad(0));

		// every Loop check if Klappe2 and Mulde2 closed --> Revolute Joint
		// locked
		anglemulde = rjMuldeChassis2.getJointAngle();
		// The same two scratch fields are reused for trailer 2, replacing trailer 1's values.
		angleklappe = rjMuldeKlappe2.getJointAngle();

		// Same relock rule for trailer 2's tailgate.
		if (anglemulde < 0.0015f && angleklappe > -0.05f)
			rjMuldeKlappe2.setLimits(MathUtils.degToRad(0),
					MathUtils.degToRad(0));
	}
}
