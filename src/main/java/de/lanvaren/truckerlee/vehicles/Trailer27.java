/*
 * Builds a timber road train in the Box2D world behind a truck: a first trailer coupled to the
 * truck, a drawbar, a dolly and a second trailer riding on the dolly. The physics constructor sets
 * load, upgrade and brake values, then runs addTrailer, initJointsTrailer and
 * couplingTrailerToTruck in that order, because each step reads bodies and sprite positions that
 * the step before created. addTrailer makes the chassis sprites and bodies, initJointsTrailer
 * hangs wheels on vertically sliding hubs and links drawbar, dolly and both trailers, and
 * couplingTrailerToTruck pins the first trailer to the truck. On each onManagedUpdate call, every
 * suspension motor is pushed back toward zero travel, and the wheel brake motors are switched on
 * or off from the truck's speed and the pedals. The shop constructor only fills type and material,
 * with no physics objects.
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
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Wood;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;

/**
 * Fills the chassis, hub, wheel and motor fields it shares with Trailer (bodyTrailer,
 * trailerMuldeSprite, pj1 to pj3, pjAxel4 to pjAxel8, mMotor1 to mMotor8), and adds its own fields
 * for the second trailer, its dolly and the drawbar.
 */
public class Trailer27 extends Trailer {

	// Sprites
	private Sprite trailer2Sprite;
	/**
	 * Dolly under the front of the second trailer; its x and y are the origin for hubs 4 and 5 in
	 * initJointsTrailer.
	 */
	private Sprite trailer2Dolly;
	/**
	 * Drawbar sprite whose body is pinned at one end to the dolly and at the other to the first
	 * trailer.
	 */
	private Sprite deichsel;

	// Bodys
	private Body bodyTrailer2Mulde;
	private Body bodyTrailer2Klappe;
	/**
	 * Dynamic box body of the drawbar, created in addTrailer and given its two end joints in
	 * initJointsTrailer.
	 */
	private Body bodyDeichsel;
	/**
	 * Chassis body of the second trailer, built from the same shape-library entry as the first
	 * trailer; hubs 6 to 8 slide on it.
	 */
	private Body bodyTrailer2;
	/**
	 * Dolly body that carries hubs 4 and 5 and is jointed to both the second trailer and the
	 * drawbar.
	 */
	private Body bodyTrailer2Dolly;

	// Shop-Variante ohne Physik
	public Trailer27() {
		// Display-only instance: passes the fixed ID 227 and the shop texture to Trailer and sets
		// type and material, but creates no bodies, joints or sprites, so the physics methods
		// below must not be called on it.
		super(227, ResourceManager.getInstance().textureShopTrailer27);
		this.trailerType = ResourceManager.TrailerType.TIMBER;
		this.trailerMaterials = new Material[] { new Wood() };
	}

	/**
	 * Game instance: Trailer receives the world, scene, truck body and truck coupling point, and
	 * this constructor then sets the values that the build steps below read, in particular
	 * COUPLINGPOINTTRAILER, which couplingTrailerToTruck uses as the trailer-side anchor.
	 */
	public Trailer27(int trailerID, float posX, float posY, Scene pScene, PhysicsWorld pPhysicsWorld, Body bodyTruck, Vector2 truckCouplingPoint) {

		// Wichtige Objekte
		super(trailerID, posX, posY, pScene, pPhysicsWorld, bodyTruck, truckCouplingPoint, ResourceManager.getInstance().textureShopTrailer27);

		// Variablen fuellen
		this.COUPLINGPOINTTRAILER = new Vector2(5.71875f, -1.28125f);
		// Two trailers at 35000 kg each give 70000 kg, which matches the "70t" in getShopString2.
		this.MAXLOADINGKG = 35000 + 35000;
		// The stored upgrade level for this vehicle ID is scaled by 1000, so level 3 adds 3000 kg
		// and level 0 adds nothing.
		this.UPGRADEKG = GameManager.getInstance().getTrailerUpgradeLevel(this.vehicleID) * 1000;
		// Used as the maximum motor torque of the wheel joints when braking, both in brake() and
		// in the brake branch of onManagedUpdate.
		this.BRAKEPOWER = 100.0f;
		this.BRAKEPOWERKIPP = 10.0f;
		this.trailerType = ResourceManager.TrailerType.TIMBER;
		this.trailerMaterials = new Material[] { new Wood() }; // Anfang material (holz)

		// Hier kommt das was man kauft dann rein
		addTrailer();
		// Must follow addTrailer: it reads trailerMuldeSprite, trailer2Sprite and trailer2Dolly
		// positions and the bodies bodyTrailer, bodyTrailer2, bodyTrailer2Dolly and bodyDeichsel,
		// which are all still null before it runs.
		initJointsTrailer(this.scene);
		couplingTrailerToTruck();
	}

	/**
	 * Shop caption: the localized "model" resource followed by a fixed model name.
	 */
	public static String getShopString1() {
		return ResourceManager.getInstance().activity.getString(R.string.model) + " SunTec";
	}

	/**
	 * Shop caption: the localized load label followed by the 70 t capacity, consistent with the
	 * two times 35000 kg set in the constructor.
	 */
	public static String getShopString2() {
		return ResourceManager.getInstance().activity.getString(R.string.ladung) + " 70t";
	}

	/**
	 * Creates the visible parts and chassis bodies only; no joints are made here, so right after
	 * this call the drawbar, dolly and both trailers are loose bodies until initJointsTrailer
	 * links them.
	 */
	@Override
	public void addTrailer() {

		final VertexBufferObjectManager vbo = ResourceManager.getInstance().activity.getVertexBufferObjectManager();

		// Placed at the trailer's position fields but not attached to the scene here; it is only
		// tied to bodyTrailer further down.
		trailerSprite = new Sprite(0, 0, ResourceManager.getInstance().textureTrailer26, vbo);
		trailerSprite.setPosition(posX, posY);
		trailerSprite.setZIndex(4);

		// Mulde des Anhaengers
		trailerMuldeSprite = new Sprite(0, 0, ResourceManager.getInstance().textureTrailer26, vbo);
		trailerMuldeSprite.setZIndex(4);
		trailerMuldeSprite.setPosition(posX, posY);
		// The body takes its outline from the "trailer26" entry in the physics-editor library,
		// positioned from trailerMuldeSprite, so that sprite must have its final position before
		// this call.
		bodyTrailer = ResourceManager.getInstance().physicsEditorShapeLibraryTrailerNew.createBody("trailer26", trailerMuldeSprite, physicsWorld);
		bodyTrailer.setUserData("Trailer26");

		//// Deichsel
		final FixtureDef deichselFixtureDef = new FixtureDef();
		deichselFixtureDef.density = 1;
		deichselFixtureDef.friction = 0.5f;
		deichselFixtureDef.restitution = 0.2f;
		// A negative group index keeps fixtures of the same group from colliding with each other,
		// so the drawbar does not collide with the first trailer's hubs and wheels, which use -1
		// as well.
		deichselFixtureDef.filter.groupIndex = -1;
		this.deichsel = new Sprite(0, 0, ResourceManager.getInstance().textureTrailer14Deichsel, vbo);
		// The box body takes its size and position from the sprite, which still sits at 0,0 here;
		// the drawbar joints created later pull it into place between dolly and trailer.
		this.bodyDeichsel = PhysicsFactory.createBoxBody(physicsWorld, this.deichsel, BodyDef.BodyType.DynamicBody, deichselFixtureDef);
		bodyDeichsel.setUserData("deichsel");
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this.deichsel, bodyDeichsel));
		this.deichsel.setZIndex(5);
		//// Deichsel ENDE
		scene.attachChild(deichsel);

		scene.attachChild(trailerMuldeSprite);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(trailerMuldeSprite, bodyTrailer));
		// Both trailerMuldeSprite and trailerSprite follow the same body, so they move as one
		// piece.
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(trailerSprite, bodyTrailer));

		// Double-Trailer!
		trailer2Sprite = new Sprite(0, 0, ResourceManager.getInstance().textureTrailer26, vbo);
		// The second trailer starts 603 pixels behind the first; its load-bed sprite sits 20
		// pixels lower and only gets a connector, not a body of its own.
		trailer2Sprite.setPosition(posX - 603, posY);
		trailer2Sprite.setZIndex(5);
		trailer2Mulde = new Sprite(0, 0, ResourceManager.getInstance().textureTrailer26, vbo);
		trailer2Mulde.setZIndex(5);
		trailer2Mulde.setPosition(posX - 603, posY + 20);

		// Dolly
		trailer2Dolly = new Sprite(0, 0, ResourceManager.getInstance().textureTrailer14_2Dolly, vbo);
		// The dolly starts 453 pixels behind the first trailer, which is 150 pixels ahead of the
		// second trailer's origin.
		trailer2Dolly.setPosition(posX - 453, posY);
		trailer2Dolly.setZIndex(5);

		// Each body is created from its library shape at its sprite's current position, so the
		// setPosition calls above decide where the second trailer and dolly start in the world.
		bodyTrailer2 = ResourceManager.getInstance().physicsEditorShapeLibraryTrailerNew.createBody("trailer26", trailer2Sprite, physicsWorld);
		bodyTrailer2Dolly = ResourceManager.getInstance().physicsEditorShapeLibraryTrailerNew.createBody("trailer14dolly", trailer2Dolly, physicsWorld);

		// The two true flags make the sprite follow both the body's position and its rotation.
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(trailer2Sprite, bodyTrailer2, true, true));
		scene.attachChild(trailer2Sprite);

		physicsWorld.registerPhysicsConnector(new PhysicsConnector(trailer2Mulde, bodyTrailer2, true, true));

		physicsWorld.registerPhysicsConnector(new PhysicsConnector(trailer2Dolly, bodyTrailer2Dolly, true, true));
		scene.attachChild(trailer2Dolly);
	}

	/**
	 * Holds the three wheels of the first trailer and wheels 6 to 8 of the second trailer by
	 * driving their revolute motors toward zero speed with up to BRAKEPOWER torque; wheels 4 and 5
	 * on the dolly are not touched. Requires initJointsTrailer to have created the motors.
	 */
	@Override
	public void brake() {
		// Reifen des Anhaengers feststellen:
		mMotor1.enableMotor(true);
		mMotor1.setMotorSpeed(0);
		mMotor1.setMaxMotorTorque(BRAKEPOWER);
		mMotor2.enableMotor(true);
		mMotor2.setMotorSpeed(0);
		mMotor2.setMaxMotorTorque(BRAKEPOWER);
		mMotor3.enableMotor(true);
		mMotor3.setMotorSpeed(0);
		mMotor3.setMaxMotorTorque(BRAKEPOWER);

		// Reifen des hinteren (Doppel) Anhaengers feststellen:
		mMotor6.enableMotor(true);
		mMotor6.setMotorSpeed(0);
		mMotor6.setMaxMotorTorque(BRAKEPOWER);
		mMotor7.enableMotor(true);
		mMotor7.setMotorSpeed(0);
		mMotor7.setMaxMotorTorque(BRAKEPOWER);
		mMotor8.enableMotor(true);
		mMotor8.setMotorSpeed(0);
		mMotor8.setMaxMotorTorque(BRAKEPOWER);
	}

	/**
	 * Pins the first trailer to the truck with one revolute joint, using the truck-side point
	 * passed to the constructor and COUPLINGPOINTTRAILER on the trailer side, both in each body's
	 * local coordinates.
	 */
	@Override
	public void couplingTrailerToTruck() {
		// Revolute Joint zwischen Truck und Anhaenger
		final RevoluteJointDef rjd = new RevoluteJointDef();
		rjd.bodyA = bodyTruck;
		rjd.bodyB = bodyTrailer;
		rjd.localAnchorA.set(truckCouplingPoint);
		rjd.localAnchorB.set(COUPLINGPOINTTRAILER); // X/Y -> vorne Hinten, Links Rechts
		rjd.collideConnected = false;
		rjd.enableLimit = true;
		// The trailer can swing at most 45 degrees either way relative to the truck;
		// collideConnected false lets the two overlap at the hitch without contact forces.
		rjd.lowerAngle = MathUtils.degToRad(-45);
		rjd.upperAngle = MathUtils.degToRad(45);
		physicsWorld.createJoint(rjd);

	}

	/**
	 * For each axle it builds a hub (a small circle body) that slides vertically on a chassis
	 * through a motorized prismatic joint, then a wheel body that turns on that hub through a
	 * revolute joint; last it links second trailer, dolly, drawbar and first trailer. The
	 * prismatic and revolute joints are kept in fields so onManagedUpdate and brake can drive
	 * them.
	 */
	@Override
	public void initJointsTrailer(final Scene scene) {

		final VertexBufferObjectManager vbo = ResourceManager.getInstance().activity.getVertexBufferObjectManager();

		FixtureDef FRAD_TRAILER;
		FRAD_TRAILER = new FixtureDef();
		FRAD_TRAILER.density = 1f;
		FRAD_TRAILER.friction = 0.5f;
		FRAD_TRAILER.restitution = 0.2f;
		// Group -1 keeps the first trailer's hubs from colliding with each other or with the
		// drawbar, which uses the same group.
		FRAD_TRAILER.filter.groupIndex = -1;

		// Verlinkungsschienen
		// Rechteck schiene1
		final org.andengine.entity.primitive.Rectangle variableRect = new org.andengine.entity.primitive.Rectangle(trailerMuldeSprite.getX() + (-50), trailerMuldeSprite.getY() + (-80), 20, 20, vbo);
		variableRect.setColor(255, 0, 0);
		// The circle body takes its radius from the rectangle's size and follows it through the
		// connector registered below.
		final Body stange11Body = PhysicsFactory.createCircleBody(physicsWorld, variableRect, BodyDef.BodyType.DynamicBody, FRAD_TRAILER);
		scene.attachChild(variableRect);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(variableRect, stange11Body));

		// Rechteck schiene2
		final org.andengine.entity.primitive.Rectangle variableRect2 = new org.andengine.entity.primitive.Rectangle(trailerMuldeSprite.getX() + (-100), trailerMuldeSprite.getY() + (-80), 20, 20, vbo);
		variableRect2.setColor(255, 0, 0);
		final Body stange22Body = PhysicsFactory.createCircleBody(physicsWorld, variableRect2, BodyDef.BodyType.DynamicBody, FRAD_TRAILER);
		scene.attachChild(variableRect2);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(variableRect2, stange22Body));

		// Rechteck schiene3
		final org.andengine.entity.primitive.Rectangle variableRect3 = new org.andengine.entity.primitive.Rectangle(trailerMuldeSprite.getX() + (-150), trailerMuldeSprite.getY() + (-80), 20, 20, vbo);
		variableRect3.setColor(255, 0, 0);
		final Body stange33Body = PhysicsFactory.createCircleBody(physicsWorld, variableRect3, BodyDef.BodyType.DynamicBody, FRAD_TRAILER);
		scene.attachChild(variableRect3);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(variableRect3, stange33Body));

		// Bodys Bullet
		stange11Body.setBullet(true);
		// Bullet mode makes Box2D use continuous collision for these fast, small hubs, so they do
		// not pass through thin ground in one step.
		stange22Body.setBullet(true);
		stange33Body.setBullet(true);

		// initialize fixes the joint axis as world-up (0,1) through the hub's current center, so
		// the hub can only slide up and down relative to bodyTrailer; the motor is enabled but its
		// force and speed are set on each onManagedUpdate call.
		final PrismaticJointDef pjd1 = new PrismaticJointDef();
		// Initialize the PrismaticJointDef
		pjd1.initialize(bodyTrailer, stange11Body, stange11Body.getWorldCenter(), new Vector2(0.0f, 1.0f)); // .initialze sagt u.a. die Achse der transition
		pjd1.collideConnected = false;
		pjd1.enableLimit = true;
		pjd1.enableMotor = true;
		// Travel is limited to 0.390625 times 8, that is 3.125 units up or down from the starting
		// point, for each of the three first-trailer hubs.
		pjd1.upperTranslation = 0.390625f * 8;
		pjd1.lowerTranslation = -0.390625f * 8;

		final PrismaticJointDef pjd2 = new PrismaticJointDef();
		// Initialize the PrismaticJointDef
		pjd2.initialize(bodyTrailer, stange22Body, stange22Body.getWorldCenter(), new Vector2(0.0f, 1.0f));
		pjd2.collideConnected = false;
		pjd2.enableLimit = true;
		pjd2.enableMotor = true;
		pjd2.upperTranslation = 0.390625f * 8;
		pjd2.lowerTranslation = -0.390625f * 8;

		final PrismaticJointDef pjd3 = new PrismaticJointDef();
		// Initialize the PrismaticJointDef
		pjd3.initialize(bodyTrailer, stange33Body, stange33Body.getWorldCenter(), new Vector2(0.0f, 1.0f));
		pjd3.collideConnected = false;
		pjd3.enableLimit = true;
		pjd3.enableMotor = true;
		pjd3.upperTranslation = 0.390625f * 8;
		pjd3.lowerTranslation = -0.390625f * 8;

		// cast the physics object from the JointDef
		pj1 = (PrismaticJoint) physicsWorld.createJoint(pjd1);
		// The created joints are kept in the inherited pj fields so onManagedUpdate can read their
		// translation and set their motors.
		pj2 = (PrismaticJoint) physicsWorld.createJoint(pjd2);
		pj3 = (PrismaticJoint) physicsWorld.createJoint(pjd3);

		// 3 Achsen beim Anhaenger---------------------------------------------------------
		final FixtureDef FRAD_TRAILER12 = new FixtureDef();
		// Wheel fixtures are light (density 0.1) and very grippy (friction 5), so the wheels add
		// little mass but hold on the ground; group -1 again stops them from colliding with their
		// own hubs.
		FRAD_TRAILER12.density = 0.1f;
		FRAD_TRAILER12.friction = 5f;
		FRAD_TRAILER12.restitution = 0.2f;
		FRAD_TRAILER12.filter.groupIndex = -1;

		// Reifen1
		final org.andengine.entity.sprite.Sprite Reifen1 = new org.andengine.entity.sprite.Sprite(0f, 0f, ResourceManager.getInstance().textureTire6, vbo);
		final org.andengine.entity.sprite.Sprite Reifen2 = new org.andengine.entity.sprite.Sprite(0f, 0f, ResourceManager.getInstance().textureTire6, vbo);
		final org.andengine.entity.sprite.Sprite Reifen3 = new org.andengine.entity.sprite.Sprite(0f, 0f, ResourceManager.getInstance().textureTire6, vbo);
		// Scaled to 0.72 of the texture size; the circle bodies below take their radius from the
		// sprite.
		Reifen1.setScale(0.72f);
		Reifen2.setScale(0.72f);
		Reifen3.setScale(0.72f);
		Reifen1.setZIndex(5);
		Reifen2.setZIndex(5);
		Reifen3.setZIndex(5);

		// The wheel bodies start at the sprite origin and are moved onto their hubs by
		// setTransform further down.
		final Body body1 = PhysicsFactory.createCircleBody(physicsWorld, Reifen1, BodyDef.BodyType.DynamicBody, FRAD_TRAILER12);
		final Body body2 = PhysicsFactory.createCircleBody(physicsWorld, Reifen2, BodyDef.BodyType.DynamicBody, FRAD_TRAILER12);
		final Body body3 = PhysicsFactory.createCircleBody(physicsWorld, Reifen2, BodyDef.BodyType.DynamicBody, FRAD_TRAILER12);
		// -----------------------------

		final Shape tireShape = new CircleShape(); // Hauptreifen
		// Radius is 0.390625 times 2, that is 0.78125 units.
		tireShape.setRadius(0.390625f * 2);
		final FixtureDef fd = PhysicsFactory.createFixtureDef(0, 0, 0);
		fd.shape = tireShape;
		// With density, friction and restitution all 0 and isSensor true, this fixture adds no
		// mass and no contact forces; it only reports overlaps, and the user data set next
		// identifies it.
		fd.isSensor = true;

		// Userdata to reference it on collision
		body1.createFixture(fd).setUserData("TireTrailer");
		body2.createFixture(fd).setUserData("TireTrailer");

		// Box2D copies the shape into each fixture when createFixture runs, so the native shape
		// can be freed once the fixtures exist; it must not be disposed before then.
		tireShape.dispose();

		// Close up!
		scene.attachChild(Reifen1);
		scene.attachChild(Reifen2);
		scene.attachChild(Reifen3);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(Reifen1, body1));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(Reifen2, body2));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(Reifen3, body3));

		// placing it at the same position as the rail body
		body1.setTransform(stange11Body.getWorldCenter(), 0);
		// Moving each wheel onto its hub's center puts both bodies at the same point, so the
		// revolute joints below start without a gap between them.
		body2.setTransform(stange22Body.getWorldCenter(), 0);
		body3.setTransform(stange33Body.getWorldCenter(), 0);

		final RevoluteJointDef rjd = new RevoluteJointDef();
		// initialize uses the hub center as the shared world anchor, so the wheel turns about that
		// point and moves up and down with the hub.
		rjd.initialize(stange11Body, body1, stange11Body.getWorldCenter());
		rjd.enableMotor = false;
		rjd.enableLimit = false;
		// The motor stays off until braking: brake and onManagedUpdate switch it on with zero
		// speed, which holds the wheel still up to BRAKEPOWER torque.
		mMotor1 = (RevoluteJoint) physicsWorld.createJoint(rjd);

		final RevoluteJointDef rjd2 = new RevoluteJointDef();
		rjd2.initialize(stange22Body, body2, stange22Body.getWorldCenter());
		rjd2.enableMotor = false;
		rjd2.enableLimit = false;
		mMotor2 = (RevoluteJoint) physicsWorld.createJoint(rjd2);

		final RevoluteJointDef rjd3 = new RevoluteJointDef();
		rjd3.initialize(stange33Body, body3, stange33Body.getWorldCenter());
		rjd3.enableMotor = false;
		rjd3.enableLimit = false;
		mMotor3 = (RevoluteJoint) physicsWorld.createJoint(rjd3);

		// ----------------------------------------------------------

		// Double-Trailer-----------------------------------------------

		final FixtureDef FRAD_TRAILER4 = new FixtureDef();
		// The second trailer and dolly parts use group -2; inside that group they never collide
		// with each other, and against group -1 fixtures Box2D decides by the category and mask
		// bits instead.
		FRAD_TRAILER4.density = 1f;
		FRAD_TRAILER4.friction = 0.5f;
		FRAD_TRAILER4.restitution = 0.2f;
		FRAD_TRAILER4.filter.groupIndex = -2; // eigene Gruppe, nicht zusammenfunken mit anhaenger

		final FixtureDef FRAD_TRAILER5 = new FixtureDef();
		// Same light, grippy settings as the first trailer's wheels, but in group -2.
		FRAD_TRAILER5.density = 0.1f;
		FRAD_TRAILER5.friction = 5f;
		FRAD_TRAILER5.restitution = 0.2f;
		FRAD_TRAILER5.filter.groupIndex = -2;

		// Rechteck schiene4
		final org.andengine.entity.primitive.Rectangle variableRect4 = new org.andengine.entity.primitive.Rectangle(30 + trailer2Dolly.getX(), trailer2Dolly.getY() + (-27), 20, 20, vbo);
		variableRect4.setColor(255, 0, 0);
		final Body stange44Body = PhysicsFactory.createCircleBody(physicsWorld, variableRect4, BodyDef.BodyType.DynamicBody, FRAD_TRAILER4);
		scene.attachChild(variableRect4);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(variableRect4, stange44Body));

		// Rechteck schiene5
		final org.andengine.entity.primitive.Rectangle variableRect5 = new org.andengine.entity.primitive.Rectangle(-30 + trailer2Dolly.getX(), trailer2Dolly.getY() + (-27), 20, 20, vbo);
		variableRect5.setColor(255, 0, 0);
		final Body stange55Body = PhysicsFactory.createCircleBody(physicsWorld, variableRect5, BodyDef.BodyType.DynamicBody, FRAD_TRAILER4);
		scene.attachChild(variableRect5);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(variableRect5, stange55Body));

		// Rechteck schiene6
		final org.andengine.entity.primitive.Rectangle variableRect6 = new org.andengine.entity.primitive.Rectangle(-50 + trailer2Sprite.getX(), trailer2Sprite.getY() + (-80), 20, 20, vbo);
		variableRect6.setColor(255, 0, 0);
		final Body stange66Body = PhysicsFactory.createCircleBody(physicsWorld, variableRect6, BodyDef.BodyType.DynamicBody, FRAD_TRAILER4);
		scene.attachChild(variableRect6);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(variableRect6, stange66Body));

		// Rechteck schiene7
		final org.andengine.entity.primitive.Rectangle variableRect7 = new org.andengine.entity.primitive.Rectangle(-100 + trailer2Sprite.getX(), trailer2Sprite.getY() + (-80), 20, 20, vbo);
		variableRect7.setColor(255, 0, 0);
		final Body stange77Body = PhysicsFactory.createCircleBody(physicsWorld, variableRect7, BodyDef.BodyType.DynamicBody, FRAD_TRAILER4);
		scene.attachChild(variableRect7);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(variableRect7, stange77Body));

		// Rechteck schiene8
		final org.andengine.entity.primitive.Rectangle variableRect8 = new org.andengine.entity.primitive.Rectangle(-150 + trailer2Sprite.getX(), trailer2Sprite.getY() + (-80), 20, 20, vbo);
		variableRect8.setColor(255, 0, 0);
		final Body stange88Body = PhysicsFactory.createCircleBody(physicsWorld, variableRect8, BodyDef.BodyType.DynamicBody, FRAD_TRAILER4);
		scene.attachChild(variableRect8);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(variableRect8, stange88Body));

		// Bodys Kontaktdaten
		stange44Body.setUserData("doubleTrailerTire");
		// Hubs and wheels of the second trailer carry the same user data string, so anything
		// reading body user data treats them alike.
		stange55Body.setUserData("doubleTrailerTire");
		stange66Body.setUserData("doubleTrailerTire");
		stange77Body.setUserData("doubleTrailerTire");
		stange88Body.setUserData("doubleTrailerTire");

		// Bodys Bullet
		stange44Body.setBullet(true);
		stange55Body.setBullet(true);
		stange66Body.setBullet(true);
		stange77Body.setBullet(true);
		stange88Body.setBullet(true);

		// ---------------------------------

		final PrismaticJointDef pjd44 = new PrismaticJointDef();
		// Initialize the PrismaticJointDef
		pjd44.initialize(bodyTrailer2Dolly, stange44Body, stange44Body.getWorldCenter(), new Vector2(0.0f, 1.0f));
		// Hubs 4 and 5 slide vertically on the dolly, hubs 6 to 8 on the second trailer's chassis.
		pjd44.collideConnected = false;
		pjd44.enableLimit = true;
		pjd44.enableMotor = true;
		// Travel here is only 0.390625 times 2, that is 0.78125 units each way, a quarter of the
		// first trailer's 3.125.
		pjd44.upperTranslation = 0.390625f * 2;
		pjd44.lowerTranslation = -0.390625f * 2;

		final PrismaticJointDef pjd55 = new PrismaticJointDef();
		// Initialize the PrismaticJointDef
		pjd55.initialize(bodyTrailer2Dolly, stange55Body, stange55Body.getWorldCenter(), new Vector2(0.0f, 1.0f)); // .initialze sagt u.a. die Achse der transition
		pjd55.collideConnected = false;
		pjd55.enableLimit = true;
		pjd55.enableMotor = true;
		pjd55.upperTranslation = 0.390625f * 2;
		pjd55.lowerTranslation = -0.390625f * 2;

		final PrismaticJointDef pjd66 = new PrismaticJointDef();
		// Initialize the PrismaticJointDef
		pjd66.initialize(bodyTrailer2, stange66Body, stange66Body.getWorldCenter(), new Vector2(0.0f, 1.0f));
		pjd66.collideConnected = false;
		pjd66.enableLimit = true;
		pjd66.enableMotor = true;
		pjd66.upperTranslation = 0.390625f * 2;
		pjd66.lowerTranslation = -0.390625f * 2;

		final PrismaticJointDef pjd77 = new PrismaticJointDef();
		// Initialize the PrismaticJointDef
		pjd77.initialize(bodyTrailer2, stange77Body, stange77Body.getWorldCenter(), new Vector2(0.0f, 1.0f));
		pjd77.collideConnected = false;
		pjd77.enableLimit = true;
		pjd77.enableMotor = true;
		pjd77.upperTranslation = 0.390625f * 2;
		pjd77.lowerTranslation = -0.390625f * 2;

		// stange8Body
		final PrismaticJointDef pjd88 = new PrismaticJointDef();
		// Initialize the PrismaticJointDef
		pjd88.initialize(bodyTrailer2, stange88Body, stange88Body.getWorldCenter(), new Vector2(0.0f, 1.0f));
		pjd88.collideConnected = false;
		pjd88.enableLimit = true;
		pjd88.enableMotor = true;
		pjd88.upperTranslation = 0.390625f * 2;
		pjd88.lowerTranslation = -0.390625f * 2;

		// cast the physics object from the JointDef
		pjAxel4 = (PrismaticJoint) physicsWorld.createJoint(pjd44);
		// Kept in pjAxel4 to pjAxel8 so onManagedUpdate can drive each hub's suspension motor.
		pjAxel5 = (PrismaticJoint) physicsWorld.createJoint(pjd55);
		pjAxel6 = (PrismaticJoint) physicsWorld.createJoint(pjd66);
		pjAxel7 = (PrismaticJoint) physicsWorld.createJoint(pjd77);
		pjAxel8 = (PrismaticJoint) physicsWorld.createJoint(pjd88);

		// DOPPEL TRAILER ENDE--------------------------------------------

		// Anhaenger2 5 Achsen ------------------------------------------------
		final org.andengine.entity.sprite.Sprite Reifen44 = new org.andengine.entity.sprite.Sprite(0f, 0f, ResourceManager.getInstance().textureTire6, vbo);
		final org.andengine.entity.sprite.Sprite Reifen55 = new org.andengine.entity.sprite.Sprite(0f, 0f, ResourceManager.getInstance().textureTire6, vbo);
		final org.andengine.entity.sprite.Sprite Reifen66 = new org.andengine.entity.sprite.Sprite(0f, 0f, ResourceManager.getInstance().textureTire6, vbo);
		final org.andengine.entity.sprite.Sprite Reifen77 = new org.andengine.entity.sprite.Sprite(0f, 0f, ResourceManager.getInstance().textureTire6, vbo);
		final org.andengine.entity.sprite.Sprite Reifen88 = new org.andengine.entity.sprite.Sprite(0f, 0f, ResourceManager.getInstance().textureTire6, vbo);
		Reifen44.setScale(0.72f);
		Reifen55.setScale(0.72f);
		Reifen66.setScale(0.72f);
		Reifen77.setScale(0.72f);
		Reifen88.setScale(0.72f);
		Reifen44.setZIndex(5);
		Reifen55.setZIndex(5);
		Reifen66.setZIndex(5);
		Reifen77.setZIndex(5);
		Reifen88.setZIndex(5);

		// All five wheels use the group -2 fixture, so they do not collide with their own hubs or
		// the dolly chassis parts in that group.
		final Body body44 = PhysicsFactory.createCircleBody(physicsWorld, Reifen44, BodyDef.BodyType.DynamicBody, FRAD_TRAILER5);
		final Body body55 = PhysicsFactory.createCircleBody(physicsWorld, Reifen55, BodyDef.BodyType.DynamicBody, FRAD_TRAILER5);
		final Body body66 = PhysicsFactory.createCircleBody(physicsWorld, Reifen66, BodyDef.BodyType.DynamicBody, FRAD_TRAILER5);
		final Body body77 = PhysicsFactory.createCircleBody(physicsWorld, Reifen77, BodyDef.BodyType.DynamicBody, FRAD_TRAILER5);
		final Body body88 = PhysicsFactory.createCircleBody(physicsWorld, Reifen88, BodyDef.BodyType.DynamicBody, FRAD_TRAILER5);

		// Userdata to reference it on collision
		body44.setUserData("doubleTrailerTire");
		body55.setUserData("doubleTrailerTire");
		body66.setUserData("doubleTrailerTire");
		body77.setUserData("doubleTrailerTire");
		body88.setUserData("doubleTrailerTire");

		// Close up!
		scene.attachChild(Reifen44);
		scene.attachChild(Reifen55);
		scene.attachChild(Reifen66);
		scene.attachChild(Reifen77);
		scene.attachChild(Reifen88);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(Reifen44, body44));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(Reifen55, body55));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(Reifen66, body66));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(Reifen77, body77));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(Reifen88, body88));

		// placing it at the same position as the rail body
		body44.setTransform(stange44Body.getWorldCenter(), 0);
		// As for the first trailer, each wheel is moved onto its hub before the revolute joint is
		// made.
		body55.setTransform(stange55Body.getWorldCenter(), 0);
		body66.setTransform(stange66Body.getWorldCenter(), 0);
		body77.setTransform(stange77Body.getWorldCenter(), 0);
		body88.setTransform(stange88Body.getWorldCenter(), 0);

		final RevoluteJointDef rjd44 = new RevoluteJointDef();
		// Same free-spinning wheel joint as for the first trailer, anchored at the hub center.
		rjd44.initialize(stange44Body, body44, stange44Body.getWorldCenter());
		rjd44.enableMotor = false;
		rjd44.enableLimit = false;
		// mMotor4 and mMotor5 turn the dolly wheels; neither brake nor onManagedUpdate ever enable
		// them, so the dolly wheels always roll freely.
		mMotor4 = (RevoluteJoint) physicsWorld.createJoint(rjd44);

		final RevoluteJointDef rjd55 = new RevoluteJointDef();
		rjd55.initialize(stange55Body, body55, stange55Body.getWorldCenter());
		rjd55.enableMotor = false;
		rjd55.enableLimit = false;
		mMotor5 = (RevoluteJoint) physicsWorld.createJoint(rjd55);

		final RevoluteJointDef rjd66 = new RevoluteJointDef();
		rjd66.initialize(stange66Body, body66, stange66Body.getWorldCenter());
		rjd66.enableMotor = false;
		rjd66.enableLimit = false;
		// mMotor6 to mMotor8 are the second trailer's wheels, which the brake code holds together
		// with mMotor1 to mMotor3.
		mMotor6 = (RevoluteJoint) physicsWorld.createJoint(rjd66);

		final RevoluteJointDef rjd77 = new RevoluteJointDef();
		rjd77.initialize(stange77Body, body77, stange77Body.getWorldCenter());
		rjd77.enableMotor = false;
		rjd77.enableLimit = false;
		mMotor7 = (RevoluteJoint) physicsWorld.createJoint(rjd77);

		final RevoluteJointDef rjd88 = new RevoluteJointDef();
		rjd88.initialize(stange88Body, body88, stange88Body.getWorldCenter());
		rjd88.enableMotor = false;
		rjd88.enableLimit = false;
		mMotor8 = (RevoluteJoint) physicsWorld.createJoint(rjd88);

		// gelenk DollyTrailer mit Scheibe -----------

		// Revolute Joint
		final RevoluteJointDef rjdDolly = new RevoluteJointDef();
		// Joins the second trailer to the dolly at a local point near its front (5.625, -1.28125)
		// and a point 0.34375 units off the dolly's center.
		rjdDolly.bodyA = bodyTrailer2;
		rjdDolly.bodyB = bodyTrailer2Dolly;

		rjdDolly.localAnchorA.set(5.625f, -1.28125f);
		rjdDolly.localAnchorB.set(0, 0.34375f); // X/Y -> vorne Hinten, Links Rechts
		rjdDolly.collideConnected = false;
		rjdDolly.enableMotor = true;
		// With motor speed 0 and at most 25 torque, the motor acts as a damper that resists
		// turning between trailer and dolly without locking it.
		rjdDolly.maxMotorTorque = 25;
		rjdDolly.motorSpeed = 0;
		rjdDolly.enableLimit = true;
		// 0.2617994 rad is 15 degrees, so the second trailer can tilt at most 15 degrees either
		// way against the dolly.
		rjdDolly.upperAngle = 0.2617994f;
		rjdDolly.lowerAngle = -0.2617994f;
		physicsWorld.createJoint(rjdDolly);

		// Revolute Joint Deichsel mit Dolly
		final RevoluteJointDef rjdDeichsel = new RevoluteJointDef();
		// Free hinge between the drawbar's end at -2.125 on its local x axis and the dolly at
		// 1.8125; no limit and no motor.
		rjdDeichsel.bodyA = bodyDeichsel;
		rjdDeichsel.bodyB = bodyTrailer2Dolly;

		rjdDeichsel.localAnchorA.set(-2.125f, 0f);
		rjdDeichsel.localAnchorB.set(1.8125f, 0); // X/Y -> vorne Hinten, Links Rechts
		rjdDeichsel.collideConnected = false;
		physicsWorld.createJoint(rjdDeichsel);

		// Revolute Joint Deichsel mit Truck-Trailer
		final RevoluteJointDef rjdDeichsel2 = new RevoluteJointDef();
		// Second free hinge at the drawbar's other end (2.03125) onto the rear of the first
		// trailer (-6.5, -1.40625), which closes the chain truck, first trailer, drawbar, dolly,
		// second trailer.
		rjdDeichsel2.bodyA = bodyDeichsel;
		rjdDeichsel2.bodyB = bodyTrailer;

		rjdDeichsel2.localAnchorA.set(2.03125f, 0f);
		rjdDeichsel2.localAnchorB.set(-6.5f, -1.40625f); // X/Y -> vorne Hinten, Links Rechts
		rjdDeichsel2.collideConnected = false;

		// Until this joint exists the drawbar hangs only from the dolly; it must be created after
		// addTrailer has made bodyTrailer.
		physicsWorld.createJoint(rjdDeichsel2);
	}

	/**
	 * Runs once per update and needs every joint that initJointsTrailer created; pedal flags and
	 * the truck's horizontal speed decide braking, and each hub's current travel decides its
	 * spring motor.
	 */
	@Override
	public void onManagedUpdate(final float pSecondsElapsed, final boolean brakePressed, final boolean gasPressed, final boolean stopped) {
		// Federung: Rueckstellkraft waechst mit dem Quadrat der Auslenkung

		pj1.setMaxMotorForce((float) (Math.abs(Math.pow(pj1.getJointTranslation(), 2) * 800) + 0.0));
		pj1.setMotorSpeed((float) (Math.pow(pj1.getJointTranslation(), 1) * -4));

		pj2.setMaxMotorForce((float) (Math.abs(Math.pow(pj2.getJointTranslation(), 2) * 800) + 0.0));
		pj2.setMotorSpeed((float) (Math.pow(pj2.getJointTranslation(), 1) * -4));

		pj3.setMaxMotorForce((float) (Math.abs(Math.pow(pj3.getJointTranslation(), 2) * 800) + 0.0));
		pj3.setMotorSpeed((float) (Math.pow(pj3.getJointTranslation(), 1) * -4));

		// The dolly hubs get a base force of 130 on top of the square term, so at travel 0.5 their
		// limit is 200 + 130 = 330, and they still resist when travel is near 0.
		pjAxel4.setMaxMotorForce((float) (Math.abs(Math.pow(pjAxel4.getJointTranslation(), 2) * 800) + 130.0));
		pjAxel4.setMotorSpeed((float) (Math.pow(pjAxel4.getJointTranslation(), 1) * -4));

		pjAxel5.setMaxMotorForce((float) (Math.abs(Math.pow(pjAxel5.getJointTranslation(), 2) * 800) + 130.0));
		pjAxel5.setMotorSpeed((float) (Math.pow(pjAxel5.getJointTranslation(), 1) * -4));

		// Hubs 6 to 8 under the second trailer get a smaller base force of 30, so at travel 0.5
		// their limit is 200 + 30 = 230.
		pjAxel6.setMaxMotorForce((float) (Math.abs(Math.pow(pjAxel6.getJointTranslation(), 2) * 800) + 30.0));
		pjAxel6.setMotorSpeed((float) (Math.pow(pjAxel6.getJointTranslation(), 1) * -4));

		pjAxel7.setMaxMotorForce((float) (Math.abs(Math.pow(pjAxel7.getJointTranslation(), 2) * 800) + 30.0));
		pjAxel7.setMotorSpeed((float) (Math.pow(pjAxel7.getJointTranslation(), 1) * -4));

		pjAxel8.setMaxMotorForce((float) (Math.abs(Math.pow(pjAxel8.getJointTranslation(), 2) * 800) + 30.0));
		pjAxel8.setMotorSpeed((float) (Math.pow(pjAxel8.getJointTranslation(), 1) * -4));

		// DIE BREMSE:
		// 1.Anhaenger
		if ((bodyTruck.getLinearVelocity().x > 2 && brakePressed) || (bodyTruck.getLinearVelocity().x < -2 && gasPressed)) {
			// Braking applies only when the pedal opposes motion above 2 units: moving forward
			// faster than x = 2 with brake pressed, or backward faster than -2 with gas pressed.
			// At x = 3 with brake the wheels are held; at x = 1.5 with brake the else branch runs
			// and they roll freely.
			mMotor1.enableMotor(true);
			mMotor1.setMotorSpeed(0);
			mMotor1.setMaxMotorTorque(BRAKEPOWER);

			mMotor2.enableMotor(true);
			mMotor2.setMotorSpeed(0);
			mMotor2.setMaxMotorTorque(BRAKEPOWER);

			mMotor3.enableMotor(true);
			mMotor3.setMotorSpeed(0);
			mMotor3.setMaxMotorTorque(BRAKEPOWER);

			// Anhaenger2:
			mMotor6.enableMotor(true);
			mMotor6.setMotorSpeed(0);
			mMotor6.setMaxMotorTorque(BRAKEPOWER);

			mMotor7.enableMotor(true);
			mMotor7.setMotorSpeed(0);
			mMotor7.setMaxMotorTorque(BRAKEPOWER);

			mMotor8.enableMotor(true);
			mMotor8.setMotorSpeed(0);
			mMotor8.setMaxMotorTorque(BRAKEPOWER);
		} else {
			// Turning the motors off frees wheels 1 to 3 and 6 to 8 again; their speed and torque
			// values stay set, so enabling them is enough to brake again.
			mMotor1.enableMotor(false);
			mMotor2.enableMotor(false);
			mMotor3.enableMotor(false);

			// Anhaenger2:
			mMotor6.enableMotor(false);
			mMotor7.enableMotor(false);
			mMotor8.enableMotor(false);
		}
	}
}
