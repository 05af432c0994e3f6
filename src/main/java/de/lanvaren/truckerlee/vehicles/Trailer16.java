/*
 * Builds a tautliner trailer in the Box2D physics world and keeps it updated. The full constructor
 * sets the load, brake and coupling values, then calls addTrailer (sprites and trailer body),
 * initJointsTrailer (three wheels on vertically sliding helper bodies) and couplingTrailerToTruck
 * (a hinge with limits to the truck), in that order. Each frame onManagedUpdate resets the slider
 * motors as a spring-like suspension and brakes two wheels at speed. The tarp sprite and its
 * visibility flag are static, so all instances share them and the latest addTrailer replaces them.
 * The no-argument constructor only fills shop data and builds no physics.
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
import de.lanvaren.truckerlee.materials.Beer;
import de.lanvaren.truckerlee.materials.Bottles;
import de.lanvaren.truckerlee.materials.Cable;
import de.lanvaren.truckerlee.materials.Clothes;
import de.lanvaren.truckerlee.materials.Cotton;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Newspaper;
import de.lanvaren.truckerlee.materials.Paper;
import de.lanvaren.truckerlee.materials.PlasticParts;
import de.lanvaren.truckerlee.materials.SolarPanel;
import de.lanvaren.truckerlee.materials.Textile;

import java.util.Locale;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;

// tautliner
public class Trailer16 extends Trailer {

	/**
	 * Tarp sprite shared by every Trailer16; each call to addTrailer creates a new one and
	 * overwrites this reference, so setPlaneVisible always acts on the most recently built
	 * trailer.
	 */
	public static Sprite planeSprite;

	/**
	 * Tracks the tarp's current state for setPlaneVisible; addTrailer resets it to true to match a
	 * new sprite's default full alpha.
	 */
	private static boolean planeVisible = true;

	/**
	 * Constructor for shop display
	 */
	public Trailer16() {
		// Shop variant: passes only the shop texture and creates no sprites, bodies or joints, so
		// the physics methods must not be called on this instance.
		super(216, ResourceManager.getInstance().textureShopTrailer16);
		trailerType = ResourceManager.TrailerType.TAUTLINER;
		// Cargo types this trailer accepts; the same list is repeated in the physics constructor
		// and must be kept in step with it.
		trailerMaterials = new Material[] { new Paper(), new Newspaper(), new PlasticParts(), new Cable(), new SolarPanel(), new Bottles(), new Beer(), new Cotton(), new Textile(),
				new Clothes() };
	}

	/**
	 * Constructor
	 * 
	 * @param vehicleID
	 * @param pX
	 * @param pY
	 * @param scene
	 * @param physicsWorld
	 * @param bodyTruck
	 * @param truckCouplingPoint
	 */
	public Trailer16(int vehicleID, final float pX, final float pY, Scene scene,
			PhysicsWorld physicsWorld, Body bodyTruck, Vector2 truckCouplingPoint) {

		// The superclass stores the scene, world, truck body and coupling point that the three
		// build calls below read through this.
		super(vehicleID, pX, pY, scene, physicsWorld, bodyTruck, truckCouplingPoint,  ResourceManager.getInstance().textureShopTrailer16);

		// Kupplungspunkt Trailer
		COUPLINGPOINTTRAILER = new Vector2(5.71875f, -1.28125f);
		// Capacity of 25000 kg matches the "25t" label that getShopString2 shows.
		MAXLOADINGKG = 25000;
		// Extra capacity grows by 1000 kg per upgrade level, e.g. level 3 gives 3000 kg.
		UPGRADEKG = GameManager.getInstance().getTrailerUpgradeLevel(this.vehicleID) * 1000;
		BRAKEPOWER = 30.0f;
		BRAKEPOWERKIPP = 10.0f;
		trailerType = ResourceManager.TrailerType.TAUTLINER;
		trailerMaterials = new Material[] { new Paper(), new Newspaper(), new PlasticParts(), new Cable(), new SolarPanel(), new Bottles(), new Beer(), new Cotton(), new Textile(),
				new Clothes() };

		// Order matters: initJointsTrailer reads trailerMuldeSprite and bodyTrailer created here,
		// and the coupling needs bodyTrailer plus COUPLINGPOINTTRAILER, which is set above.
		addTrailer();
		initJointsTrailer(this.scene);
		couplingTrailerToTruck();
	}

	/**
	 * get name string of the current composition
	 * 
	 * @return
	 */
	public static String getShopString1() {
		// Joins the localized "model" label and the fixed name with a space between them.
		String string = ResourceManager.getInstance().activity.getString(R.string.model) + " Kruno";
		Locale current = Locale.getDefault();
		// The language is compared through a Locale object rather than the literal, because Locale
		// may normalize language codes; in that locale a fixed token is placed before the label
		// instead.
		if (current.getLanguage().equals((new Locale("ar")).getLanguage())) {
			string = "tdimhcS" + " " + ResourceManager.getInstance().activity.getString(R.string.model);
		}
		return string;
	}

	/**
	 * get load string of the current composition
	 * 
	 * @return
	 */
	public static String getShopString2() {
		// Same scheme as getShopString1, applied to the load label and the capacity text.
		String string = ResourceManager.getInstance().activity.getString(R.string.ladung) + " 25t";
		Locale current = Locale.getDefault();
		if (current.getLanguage().equals((new Locale("ar")).getLanguage())) {
			string = "t52" + " " + ResourceManager.getInstance().activity.getString(R.string.ladung);
		}
		return string;
	}

	@Override
	public void addTrailer() {

		VertexBufferObjectManager vertexBufferObjectManager = ResourceManager.getInstance().activity.getVertexBufferObjectManager();

		// This sprite is connected to the body below but not attached to the scene here.
		this.trailerSprite = new Sprite(0, 0, ResourceManager.getInstance().textureTrailer16, vertexBufferObjectManager);
		this.trailerSprite.setPosition(posX, posY);
		this.trailerSprite.setZIndex(4);

		// This sprite gives the position used by the physics body and the helper positions in
		// initJointsTrailer.
		this.trailerMuldeSprite = new Sprite(0, 0, ResourceManager.getInstance().textureTrailer16, vertexBufferObjectManager);
		this.trailerMuldeSprite.setZIndex(4);
		this.trailerMuldeSprite.setPosition(posX, posY);

		Trailer16.planeSprite = new Sprite(0, 0, ResourceManager.getInstance().textureTrailer16Plane, vertexBufferObjectManager);
		// Z-index 6 puts the tarp above the trailer (4) and the tires (5).
		Trailer16.planeSprite.setZIndex(6);
		Trailer16.planeVisible = true;

		// Trailer-Body aus PhysicsEditor laden.
		this.bodyTrailer = ResourceManager.getInstance().physicsEditorShapeLibraryTrailerNew.createBody("trailer16", this.trailerMuldeSprite, this.physicsWorld);
		this.bodyTrailer.setUserData("Trailer16");

		scene.attachChild(this.trailerMuldeSprite);
		this.scene.attachChild(planeSprite);

		// Each connector copies the body's position and rotation onto its sprite on every physics
		// step, so all three sprites move together with one body.
		this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(this.trailerMuldeSprite, this.bodyTrailer));
		this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(this.trailerSprite, this.bodyTrailer));
		this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(Trailer16.planeSprite, this.bodyTrailer));
	}

	/**
	 * Kuppelt den Trailer an den Truck.
	 */
	@Override
	public void couplingTrailerToTruck() {
		RevoluteJointDef rjd = new RevoluteJointDef();
		rjd.bodyA = this.bodyTruck;
		rjd.bodyB = this.bodyTrailer;
		// Anchors are in each body's local coordinates, so the trailer pivots around the truck's
		// coupling point.
		rjd.localAnchorA.set(this.truckCouplingPoint);
		rjd.localAnchorB.set(this.COUPLINGPOINTTRAILER);
		rjd.collideConnected = false;
		rjd.enableLimit = true;
		// Limits the trailer's swing to ±45° (about ±0.785 rad) relative to the truck;
		// collideConnected is false, so truck and trailer do not collide with each other.
		rjd.lowerAngle = MathUtils.degToRad(-45.0f);
		rjd.upperAngle = MathUtils.degToRad(45.0f);

		this.physicsWorld.createJoint(rjd);
	}
	

	@Override
	public void initJointsTrailer(Scene scene) {
		VertexBufferObjectManager vertexBufferObjectManager = ResourceManager.getInstance().activity.getVertexBufferObjectManager();

		/**
		 * Hilfs Rectangles für die Prismatic Joints.
		 */
		FixtureDef HelpFixture = new FixtureDef();
		HelpFixture.density = 1.0f;
		HelpFixture.friction = 0.5f;
		HelpFixture.restitution = 0.2f;
		// Box2D never lets two fixtures that share the same negative group index collide, so the
		// helpers and tires (also group -1) pass through each other.
		HelpFixture.filter.groupIndex = -1;

		// Helpers sit 50, 100 and 150 px behind the sprite origin and 80 px above it; the wheels
		// are later moved onto these points.
		Rectangle RectangleHelp1 = new Rectangle(-50.0f + trailerMuldeSprite.getX(), -80.0f + trailerMuldeSprite.getY(), 20f, 20f, vertexBufferObjectManager);
		RectangleHelp1.setColor(255.0f, 0.0f, 0.0f);
		
		Body LemniskateHelp1 = PhysicsFactory.createCircleBody(this.physicsWorld, RectangleHelp1, BodyDef.BodyType.DynamicBody, HelpFixture);

		scene.attachChild(RectangleHelp1);
		this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(RectangleHelp1, LemniskateHelp1));

		Rectangle RectangleHelp2 = new Rectangle(-100.0f + trailerMuldeSprite.getX(), -80.0f + trailerMuldeSprite.getY(), 20f, 20f, vertexBufferObjectManager);
		RectangleHelp2.setColor(255.0f, 0.0f, 0.0f);
		Body LemniskateHelp2 = PhysicsFactory.createCircleBody(this.physicsWorld, RectangleHelp2, BodyDef.BodyType.DynamicBody, HelpFixture);

		scene.attachChild(RectangleHelp2);
		this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(RectangleHelp2, LemniskateHelp2));

		Rectangle RectangleHelp3 = new Rectangle(-150.0f + trailerMuldeSprite.getX(), -80.0f + trailerMuldeSprite.getY(), 20f, 20f, vertexBufferObjectManager);
		RectangleHelp3.setColor(255.0f, 0.0f, 0.0f);
		Body LemniskateHelp3 = PhysicsFactory.createCircleBody(this.physicsWorld, RectangleHelp3, BodyDef.BodyType.DynamicBody, HelpFixture);

		scene.attachChild(RectangleHelp3);
		this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(RectangleHelp3, LemniskateHelp3));

		// Bullet mode turns on continuous collision detection, which keeps these small,
		// fast-moving bodies from tunnelling through the ground.
		LemniskateHelp1.setBullet(true);
		LemniskateHelp2.setBullet(true);
		LemniskateHelp3.setBullet(true);
		// Prismatic Joints für die Hilfs-Bodies
		PrismaticJointDef pjd1 = new PrismaticJointDef();
		// Each helper may slide only along the world vertical axis through its own centre, which
		// acts as a suspension travel of ±3.125 m set by the limits below.
		pjd1.initialize(this.bodyTrailer, LemniskateHelp1, LemniskateHelp1.getWorldCenter(), new Vector2(0.0f, 1.0f));
		pjd1.collideConnected = false;
		pjd1.enableLimit = true;
		// The motor is enabled here but its force and speed are set every frame in
		// onManagedUpdate.
		pjd1.enableMotor = true;
		pjd1.upperTranslation = 3.125f;
		pjd1.lowerTranslation = -3.125f;

		PrismaticJointDef pjd2 = new PrismaticJointDef();
		pjd2.initialize(this.bodyTrailer, LemniskateHelp2, LemniskateHelp2.getWorldCenter(), new Vector2(0.0f, 1.0f));
		pjd2.collideConnected = false;
		pjd2.enableLimit = true;
		pjd2.enableMotor = true;
		pjd2.upperTranslation = 3.125f;
		pjd2.lowerTranslation = -3.125f;

		PrismaticJointDef pjd3 = new PrismaticJointDef();
		pjd3.initialize(this.bodyTrailer, LemniskateHelp3, LemniskateHelp3.getWorldCenter(), new Vector2(0.0f, 1.0f));
		pjd3.collideConnected = false;
		pjd3.enableLimit = true;
		pjd3.enableMotor = true;
		pjd3.upperTranslation = 3.125f;
		pjd3.lowerTranslation = -3.125f;

		// The joints are kept in pj1 to pj3 so onManagedUpdate can read their translation.
		pj1 = (PrismaticJoint) this.physicsWorld.createJoint(pjd1);
		pj2 = (PrismaticJoint) this.physicsWorld.createJoint(pjd2);
		pj3 = (PrismaticJoint) this.physicsWorld.createJoint(pjd3);

		// // Tires:
		FixtureDef TireFixture1 = new FixtureDef();
		TireFixture1.density = 0.1f;
		// High friction lets the tires grip the ground; the low density keeps their mass small
		// next to the trailer.
		TireFixture1.friction = 5f;
		TireFixture1.restitution = 0.2f;
		TireFixture1.filter.groupIndex = -1;

		final Sprite tireTrailer1 = new Sprite(0, 0, ResourceManager.getInstance().textureTire6, vertexBufferObjectManager);
		final Sprite tireTrailer2 = new Sprite(0, 0, ResourceManager.getInstance().textureTire6, vertexBufferObjectManager);
		final Sprite tireTrailer3 = new Sprite(0, 0, ResourceManager.getInstance().textureTire6, vertexBufferObjectManager);

		tireTrailer1.setScale(0.72f);
		tireTrailer2.setScale(0.72f);
		tireTrailer3.setScale(0.72f);

		tireTrailer1.setZIndex(5);
		tireTrailer2.setZIndex(5);
		tireTrailer3.setZIndex(5);

		// Circle radius follows from each sprite's size.
		final Body tire1B = PhysicsFactory.createCircleBody(this.physicsWorld, tireTrailer1, BodyDef.BodyType.DynamicBody, TireFixture1);
		final Body tire2B = PhysicsFactory.createCircleBody(this.physicsWorld, tireTrailer2, BodyDef.BodyType.DynamicBody, TireFixture1);
		final Body tire3B = PhysicsFactory.createCircleBody(this.physicsWorld, tireTrailer2, BodyDef.BodyType.DynamicBody, TireFixture1);

		/**
		 * Fixtures, die die Daten über das "Drehen" am Boden übergeben an die Tires
		 */
		Shape shape1 = new CircleShape();
		// This sensor circle only reports contacts and never pushes bodies; the user data label
		// lets contact handling identify it.
		shape1.setRadius(0.78125f);
		FixtureDef sensorFixtureDef1 = PhysicsFactory.createFixtureDef(0.0f, 0.0f, 0.0f);
		sensorFixtureDef1.shape = shape1;
		sensorFixtureDef1.isSensor = true;
		tire1B.createFixture(sensorFixtureDef1).setUserData("TireTrailer");
		tire2B.createFixture(sensorFixtureDef1).setUserData("TireTrailer");

		// Box2D copies the shape into each fixture when createFixture runs, so the native shape
		// can be freed here.
		shape1.dispose();

		scene.attachChild(tireTrailer1);
		scene.attachChild(tireTrailer2);
		scene.attachChild(tireTrailer3);

		this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(tireTrailer1, tire1B));
		this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(tireTrailer2, tire2B));
		this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(tireTrailer3, tire3B));

		// RIGDBODY 1
		tire1B.setTransform(LemniskateHelp1.getWorldCenter(), 0.0f);
		tire2B.setTransform(LemniskateHelp2.getWorldCenter(), 0.0f);
		tire3B.setTransform(LemniskateHelp3.getWorldCenter(), 0.0f);

		RevoluteJointDef rjd1 = new RevoluteJointDef();
		rjd1.initialize(LemniskateHelp1, tire1B, LemniskateHelp1.getWorldCenter());
		// With motor and limit off the wheel spins freely; onManagedUpdate turns the motor on only
		// to brake.
		rjd1.enableMotor = false;
		rjd1.enableLimit = false;
		this.mMotor1 = (RevoluteJoint) this.physicsWorld.createJoint(rjd1);

		// RIGDBODY 2
		RevoluteJointDef rjd2 = new RevoluteJointDef();
		rjd2.initialize(LemniskateHelp2, tire2B, LemniskateHelp2.getWorldCenter());

		rjd2.enableMotor = false;
		rjd2.enableLimit = false;
		this.mMotor2 = (RevoluteJoint) this.physicsWorld.createJoint(rjd2);

		// RIGDBODY 3
		RevoluteJointDef rjd3 = new RevoluteJointDef();
		rjd3.initialize(LemniskateHelp3, tire3B, LemniskateHelp3.getWorldCenter());

		rjd3.enableMotor = false;
		rjd3.enableLimit = false;
		this.mMotor3 = (RevoluteJoint) this.physicsWorld.createJoint(rjd3);

	}

	@Override
	public void onManagedUpdate(float pSecondsElapsed, boolean breakKeyForward, boolean breakKeyBackward, boolean breakPedal) {
		/**
		 * Update der Joints für pseudo Dämpfung
		 */
		pj1.setMaxMotorForce((float) (Math.abs((Math.pow(pj1.getJointTranslation(), 2)) * -800.0f) + 0.0f));
		pj1.setMotorSpeed((float) Math.pow(pj1.getJointTranslation(), 1) * -4);
		pj2.setMaxMotorForce((float) (Math.abs((Math.pow(pj2.getJointTranslation(), 2)) * -800.0f) + 0.0f));
		pj2.setMotorSpeed((float) Math.pow(pj2.getJointTranslation(), 1) * -4);
		pj3.setMaxMotorForce((float) (Math.abs((Math.pow(pj3.getJointTranslation(), 2)) * -800.0f) + 0.0f));
		pj3.setMotorSpeed((float) Math.pow(pj3.getJointTranslation(), 1) * -4);

		// Braking happens only when the truck's horizontal speed is above 2 in the key's
		// direction, e.g. x = 3 with breakKeyForward, or x = -3 with breakKeyBackward.
		if ((this.bodyTruck.getLinearVelocity().x > 2.0f && breakKeyForward) || (this.bodyTruck.getLinearVelocity().x < -2.0f && breakKeyBackward)) {
			/**
			 * Bremsen wenn Schnell gefahren wird.
			 */
			this.mMotor1.enableMotor(true);
			// A target speed of 0 with a torque cap of BRAKEPOWER (30) holds the wheel against
			// rotation, up to that torque.
			this.mMotor1.setMotorSpeed(0);
			this.mMotor1.setMaxMotorTorque(BRAKEPOWER);

			this.mMotor2.enableMotor(true);
			this.mMotor2.setMotorSpeed(0);
			this.mMotor2.setMaxMotorTorque(BRAKEPOWER);
		} else {
			// Disabling the motors lets the wheels roll freely again as soon as the brake
			// condition fails.
			this.mMotor1.enableMotor(false);
			this.mMotor2.enableMotor(false);
		}
	}

	/**
	 * toggle tarp visibility
	 * 
	 * @param visible
	 */
	public void setPlaneVisible(boolean visible) {
		// Returning early avoids stacking another fade on the shared sprite when the state would
		// not change.
		if (visible == Trailer16.planeVisible) {
			// tarp status is already correct
			return;
		}
		if (visible) {
			// Fades the tarp over 0.8 s from alpha 0.4 to 1; hiding runs the reverse, so a hidden
			// tarp stays partly visible at 0.4.
			AlphaModifier aM = new AlphaModifier(0.8f, 0.4f, 1f);
			Trailer16.planeSprite.registerEntityModifier(aM);
			Trailer16.planeVisible = true;
		} else {
			AlphaModifier aM = new AlphaModifier(0.8f, 1f, 0.4f);
			Trailer16.planeSprite.registerEntityModifier(aM);
			Trailer16.planeVisible = false;
		}
	}

}
