/*
 * Builds a two-unit cement trailer combination in an AndEngine scene backed by Box2D, and updates
 * its suspension and brakes every frame. The front unit (bodyTrailer) is hinged to the truck, and
 * a box body (bodyDeichsel) joins its rear to a dolly that carries the second unit (bodyTrailer2).
 * The full constructor sets the capacity and brake constants, then calls addTrailer,
 * initJointsTrailer and couplingTrailerToTruck in that order. Between them these create the bodies
 * and touch-driven hinged top bodies, then the sprung axles, wheels and chaining joints, then the
 * truck coupling. onManagedUpdate then reads joint translations and button state to drive the axle
 * and wheel motors.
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
import de.lanvaren.truckerlee.helper.CementTrailerHose;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Cement;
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

/**
 * Fills in the joints and bodies that this class uses but does not declare, such as bodyTrailer2,
 * trailer2Mulde, the pj axle joints and the mMotor wheel joints; these come from Trailer or its
 * ancestors, and onManagedUpdate drives them.
 */
public class Trailer19 extends Trailer {

	/**
	 * Builds the full combination in the physics world. The constants are assigned before the
	 * setup calls because couplingTrailerToTruck reads COUPLINGPOINTTRAILER. initJointsTrailer
	 * must follow addTrailer because it places axles relative to trailerSprite and trailer2Dolly
	 * and joins bodies that addTrailer creates.
	 */
	public Trailer19(int vehicleID, float posX, float posY,
			org.andengine.entity.scene.Scene scene, PhysicsWorld physicsWorld,
			Body bodyTruck, Vector2 truckCouplingPoint) {
		super(vehicleID, posX, posY, scene, physicsWorld, bodyTruck,
				truckCouplingPoint, ResourceManager.getInstance().textureShopTrailer19);
		this.COUPLINGPOINTTRAILER = new Vector2(4.5625F, -1.28125F);
		this.MAXLOADINGKG = 60000;
		this.BRAKEPOWER = 40;
		this.BRAKEPOWERKIPP = 10;
		this.trailerType = ResourceManager.TrailerType.CEMENT;
		// Extra capacity is 1000 kg per upgrade level; for example, level 3 gives 3000.
		this.UPGRADEKG = 1000*GameManager.getInstance().getTrailerUpgradeLevel(vehicleID);
		// A one-element array, so Cement is the only cargo material this trailer lists.
		this.trailerMaterials = new Material[1];
		this.trailerMaterials[0] = new Cement();
		addTrailer();
		initJointsTrailer(this.scene);
		couplingTrailerToTruck();
	}
	
	/**
	 * Creates no sprites, bodies or joints and sets no capacity or brake constants; only the
	 * trailer type and cargo material are filled in, so every physics field used by the other
	 * methods stays unset on an instance built this way.
	 */
	public Trailer19()
	{
		super(219, ResourceManager.getInstance().textureShopTrailer19);
		this.trailerType = ResourceManager.TrailerType.CEMENT;
		this.trailerMaterials = new Material[1];
		this.trailerMaterials[0] = new Cement();
	}

	public static String getShopString1()
	{
		// Joins the localized model label with a fixed model name.
		return ResourceManager.getInstance().activity.getString(R.string.model)+" Schmidt";
	}
	
	public static String getShopString2()
	{
		// The 60t suffix is text only; it agrees with MAXLOADINGKG of 60000 kg set in the full
		// constructor, but it is not derived from it.
		return ResourceManager.getInstance().activity.getString(R.string.ladung)+" 60t";
	}

	/**
	 * Motor of the hinge between bodyDeckel and bodyTrailer. The touch handlers flip the sign of
	 * its speed, which decides which angle limit the top body swings to.
	 */
	private RevoluteJoint deckelMotor;
	/**
	 * Records which way deckelMotor was last driven: true after a tap set speed -1, false after a
	 * tap set speed +1. Both front touch areas share it.
	 */
	private boolean deckelOpen;
	private Sprite deckelSprite;
	private Body bodyDeckel;
	private Sprite trailer2Sprite;
	/**
	 * Carries the two foremost axles of the second unit. initJointsTrailer hinges it to both
	 * bodyTrailer2 and bodyDeichsel.
	 */
	private Body bodyTrailer2Dolly;
	private Sprite trailer2Dolly;
	private Sprite deichsel;
	/**
	 * Box body linking the rear of bodyTrailer to the dolly through two limited hinges created in
	 * initJointsTrailer.
	 */
	private Body bodyDeichsel;
	private Sprite deckelSpriteHinten;
	private Body bodyDeckelHinten;
	/**
	 * Same role as deckelMotor, for the top body on the second unit; deckelOpenHinten tracks its
	 * direction.
	 */
	private RevoluteJoint deckelMotorHinten;
	private boolean deckelOpenHinten;
	
	@Override
	public void addTrailer() {
		VertexBufferObjectManager vertexBufferObjectManager = ResourceManager.getInstance().activity
				.getVertexBufferObjectManager();
		
		// Placed 40 below posY; the physics shape of bodyTrailer is later built from this sprite,
		// so its position sets where the body starts.
		this.trailerSprite = new Sprite(posX, posY + 40, ResourceManager.getInstance().textureTrailer19_1, vertexBufferObjectManager); 
		trailerSprite.setZIndex(5);
		// Second sprite with the same texture and position, bound to the same body. This one is
		// registered as a touch area, and a tap toggles the front top body's motor.
		this.trailerMuldeSprite = new Sprite(posX, posY + 40, ResourceManager.getInstance().textureTrailer19_1, vertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(TouchEvent event, float x, float y) {

				// Only the down action toggles, so one tap flips the state once rather than again
				// on move or up. Returning true consumes every event on this area.
				if (event.isActionDown()) {
					
					if(!deckelOpen)
					{
						// A negative speed drives the hinge toward its lower limit of -180
						// degrees; a positive speed drives it back to its 0 degree upper limit.
						deckelMotor.setMotorSpeed(-1);
						deckelOpen = true;
					}
					else
					{
						deckelMotor.setMotorSpeed(1);
						deckelOpen = false;
					}
				}
				return true;
			};
		};
		scene.registerTouchArea(trailerMuldeSprite);
		trailerMuldeSprite.setZIndex(5);
		// The body is built from a shape stored in the editor library under this key, sized from
		// trailerSprite, so the key must exist in that library.
		this.bodyTrailer = ResourceManager.getInstance().physicsEditorShapeLibraryTrailerNew
				.createBody("trailer19_1", trailerSprite, physicsWorld);
		bodyTrailer.setUserData("Trailer19_1");
		FixtureDef FIXTURE_DEF2 = new FixtureDef();
		FIXTURE_DEF2.density = 1.0f;
		FIXTURE_DEF2.friction = 0.5f;
		FIXTURE_DEF2.restitution = 0.2f;
		// A shared negative groupIndex means Box2D never lets these fixtures collide with each
		// other. The draw bar therefore passes through the front axle hubs and tires, which
		// initJointsTrailer builds with the same group -1.
		FIXTURE_DEF2.filter.groupIndex = -1;
		// Deichsel
		deichsel = new Sprite(posX-250, posY, ResourceManager.getInstance().textureTrailer19Deichsel, vertexBufferObjectManager);
		bodyDeichsel = PhysicsFactory.createBoxBody(physicsWorld, deichsel, BodyDef.BodyType.DynamicBody, FIXTURE_DEF2);
		bodyDeichsel.setUserData("deichsel");
		// Without flags the connector copies both position and rotation from the body to the
		// sprite each step.
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(deichsel, bodyDeichsel));
		deichsel.setZIndex(5);
		scene.attachChild(deichsel);
		scene.attachChild(trailerSprite);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(trailerSprite, bodyTrailer, true, true));
		scene.attachChild(trailerMuldeSprite);
		// Both front sprites follow bodyTrailer through separate connectors, so they always move
		// and rotate together.
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(trailerMuldeSprite, bodyTrailer, true, true));

		
		// Starts false to match the joint's initial speed of +1, which holds the top body against
		// its 0 degree limit.
		deckelOpen = false;
		
		//Erster Trailer (Vorn)
		deckelSprite = new Sprite(posX, posY + 100, ResourceManager.getInstance().textureTrailer19Top,
				vertexBufferObjectManager) {
			// The top body itself is also touchable and toggles the same deckelOpen state, so a
			// tap on either front area has the same effect.
			@Override
			public boolean onAreaTouched(TouchEvent event, float x, float y) {

				if (event.isActionDown()) {
					
					if(!deckelOpen)
					{
						deckelMotor.setMotorSpeed(-1);
						deckelOpen = true;
					}
					else
					{
						deckelMotor.setMotorSpeed(1);
						deckelOpen = false;
					}
				}
				return true;
			};
		};
		scene.registerTouchArea(deckelSprite);
		bodyDeckel = ResourceManager.getInstance().physicsEditorShapeLibraryTrailer
				.createBody("trailer9Top", deckelSprite, physicsWorld);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(deckelSprite, bodyDeckel, true, true));
		scene.attachChild(deckelSprite);
		
		// Hinges the top body at its local point (-1.0625, 0) to bodyTrailer at (-0.84375, 2.5).
		// The motor is capped at torque 10, and collideConnected is false so the two bodies never
		// push each other apart.
		RevoluteJointDef rjd = new RevoluteJointDef();
		rjd.bodyA = bodyDeckel;
		rjd.bodyB = bodyTrailer;
		rjd.localAnchorA.set(-1.0625f, 0);
		rjd.localAnchorB.set(-0.84375f, 2.5f);
		rjd.lowerAngle = MathUtils.degToRad(-180.0f);
		rjd.upperAngle = MathUtils.degToRad(0.0f);
		rjd.enableLimit = true;
		rjd.maxMotorTorque = 10.0f;
		rjd.motorSpeed = 1.00f;
		rjd.enableMotor = true;
		rjd.collideConnected = false;
		// Kept in a field so the touch handlers can change its speed later.
		this.deckelMotor = (RevoluteJoint) physicsWorld.createJoint(rjd);
		
		//TRAILER 2
		trailer2Sprite = new Sprite(posX-430, posY + 40, ResourceManager.getInstance().textureTrailer19_2, vertexBufferObjectManager) {
			// Touches on the second unit toggle deckelMotorHinten, just as the front handlers
			// toggle deckelMotor.
			@Override
			public boolean onAreaTouched(TouchEvent event, float x, float y) {

				if (event.isActionDown()) {
					
					if(!deckelOpenHinten)
					{
						deckelMotorHinten.setMotorSpeed(-1);
						deckelOpenHinten = true;
					}
					else
					{
						deckelMotorHinten.setMotorSpeed(1);
						deckelOpenHinten = false;
					}
				}
				return true;
			};
		};
		trailer2Sprite.setZIndex(5); 
		scene.registerTouchArea(trailer2Sprite);
		this.trailer2Mulde = new Sprite(posX-430, posY + 40, ResourceManager.getInstance().textureTrailer19_2, vertexBufferObjectManager);
		trailer2Mulde.setZIndex(5);
		
		// The dolly sits 280 left of posX, between the draw bar at -250 and the second unit at
		// -430.
		trailer2Dolly = new Sprite(posX-280, posY, ResourceManager.getInstance().textureTrailer14_2Dolly, vertexBufferObjectManager);
		trailer2Dolly.setZIndex(5);
		
		// The second unit's body and the dolly body are both built from editor shapes sized by
		// their sprites, and each is tagged with a distinct user-data string.
		this.bodyTrailer2 = ResourceManager.getInstance().physicsEditorShapeLibraryTrailerNew
				.createBody("trailer19_2", trailer2Sprite, physicsWorld);
		bodyTrailer2.setUserData("Trailer19_2");
		//Dolly
		this.bodyTrailer2Dolly = ResourceManager.getInstance().physicsEditorShapeLibraryTrailerNew
				.createBody("trailer14dolly", trailer2Dolly, physicsWorld);
		bodyTrailer2Dolly.setUserData("Trailer19Dolly");
		
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(trailer2Sprite, bodyTrailer2, true, true));
		scene.attachChild(trailer2Sprite);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(trailer2Dolly, bodyTrailer2Dolly, true, true));
		scene.attachChild(trailer2Dolly);
		
		// Starts false for the same reason as deckelOpen: the rear hinge is created with speed +1.
		deckelOpenHinten = false;
		
		//Zweite Deckel (Hinten)
		deckelSpriteHinten = new Sprite(posX-430, posY + 100, ResourceManager.getInstance().textureTrailer19Top,
				vertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(TouchEvent event, float x, float y) {

				if (event.isActionDown()) {
					
					if(!deckelOpenHinten)
					{
						deckelMotorHinten.setMotorSpeed(-1);
						deckelOpenHinten = true;
					}
					else
					{
						deckelMotorHinten.setMotorSpeed(1);
						deckelOpenHinten = false;
					}
				}
				return true;
			};
		};
		scene.registerTouchArea(deckelSpriteHinten);
		bodyDeckelHinten = ResourceManager.getInstance().physicsEditorShapeLibraryTrailer
				.createBody("trailer9Top", deckelSpriteHinten, physicsWorld);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(deckelSpriteHinten, bodyDeckelHinten, true, true));
		scene.attachChild(deckelSpriteHinten);
		
		// Reuses rjd. Every field is overwritten with the same values as the front hinge, with
		// referenceAngle set explicitly, so the rear top body hangs on bodyTrailer2 exactly as the
		// front one hangs on bodyTrailer.
		rjd.bodyA = bodyDeckelHinten;
		rjd.bodyB = bodyTrailer2;
		rjd.localAnchorA.set(-1.0625f, 0);
		rjd.localAnchorB.set(-0.84375f, 2.5f);
		rjd.lowerAngle = MathUtils.degToRad(-180.0f);
		rjd.upperAngle = MathUtils.degToRad(0.0f);
		rjd.enableLimit = true;
		rjd.maxMotorTorque = 10.0f;
		rjd.referenceAngle = 0.0f;
		rjd.motorSpeed = 1.00f;
		rjd.enableMotor = true;
		rjd.collideConnected = false;
		this.deckelMotorHinten = (RevoluteJoint) physicsWorld.createJoint(rjd);
		
	}
	@Override
	public void couplingTrailerToTruck() {
		RevoluteJointDef rjd;
		rjd = new RevoluteJointDef();
		rjd.bodyA = bodyTruck;
		rjd.bodyB = bodyTrailer;
		rjd.localAnchorA.set(truckCouplingPoint);
		rjd.localAnchorB.set(COUPLINGPOINTTRAILER);
		rjd.collideConnected = false; 
		rjd.enableLimit = true;
		rjd.lowerAngle = MathUtils.degToRad(-45.0f);
		rjd.upperAngle = MathUtils.degToRad(45.0f);
		physicsWorld.createJoint(rjd);
	}
	@Override
	public void initJointsTrailer(Scene scene)
	{
		VertexBufferObjectManager vertexBufferObjectManager = ResourceManager.getInstance().activity
				.getVertexBufferObjectManager();
		
		FixtureDef FIXTURE_DEF = new FixtureDef();
		FIXTURE_DEF.density = 1.0f;
		FIXTURE_DEF.friction = 0.5f;
		FIXTURE_DEF.restitution = 0.2f;
		// Group -1 matches the draw bar, so the front unit's hubs never collide with it or with
		// each other.
		FIXTURE_DEF.filter.groupIndex = -1;

		//Trailer1 3 Achsen

		// Entity to show shape
		Rectangle r = new Rectangle(-12 + this.trailerSprite.getX(), -75 + this.trailerSprite.getY()-4, 20, 20, vertexBufferObjectManager);
		r.setColor(255, 0, 0);
		Body b = PhysicsFactory.createCircleBody(physicsWorld, r,
				BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
		scene.attachChild(r);
		
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(r, b));
		// Entity to show shape
		Rectangle r2 = new Rectangle(-71 + this.trailerSprite.getX(), -75 + this.trailerSprite.getY(), 20, 20, vertexBufferObjectManager);
		r2.setColor(255, 0, 0);
		Body b2 = PhysicsFactory.createCircleBody(physicsWorld, r2,
				BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
		scene.attachChild(r2);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(r2, b2));
		

		// Entity to show shape
		Rectangle r3 = new Rectangle(-129 + this.trailerSprite.getX(), -75 + this.trailerSprite.getY(), 20, 20, vertexBufferObjectManager);
		r3.setColor(255, 0, 0);
		Body b3 = PhysicsFactory.createCircleBody(physicsWorld, r3,
				BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
		scene.attachChild(r3);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(r3, b3));
		
		// Bullet mode turns on continuous collision for the small fast hubs, so they do not tunnel
		// through thin ground.
		b.setBullet(true);
		b2.setBullet(true);
		b3.setBullet(true);

		// A vertical slider on the world axis (0, 1) through the hub centre, with travel limited
		// to ±0.78125. The motor is enabled, but its speed and force stay at their Box2D default
		// of zero until onManagedUpdate sets them.
		PrismaticJointDef axeljointDef = new PrismaticJointDef();
		axeljointDef.initialize(bodyTrailer, b, b.getWorldCenter(), new Vector2(
				0, 1));
		axeljointDef.collideConnected = false;
		axeljointDef.enableLimit = true;
		axeljointDef.enableMotor = true;
		axeljointDef.upperTranslation = 0.78125f;
		axeljointDef.lowerTranslation = -0.78125f;
		
		PrismaticJointDef axeljointDef2 = new PrismaticJointDef();
		axeljointDef2.initialize(bodyTrailer, b2, b2.getWorldCenter(), new Vector2(
				0, 1));
		axeljointDef2.collideConnected = false;
		axeljointDef2.enableLimit = true;
		axeljointDef2.enableMotor = true;
		axeljointDef2.upperTranslation = 0.78125f;
		axeljointDef2.lowerTranslation = -0.78125f;
		
		PrismaticJointDef axeljointDef3 = new PrismaticJointDef();
		axeljointDef3.initialize(bodyTrailer, b3, b3.getWorldCenter(), new Vector2(
				0, 1));
		axeljointDef3.collideConnected = false;
		axeljointDef3.enableLimit = true;
		axeljointDef3.enableMotor = true;
		axeljointDef3.upperTranslation = 0.78125f;
		axeljointDef3.lowerTranslation = -0.78125f;
		
		// The three joints are stored in pjFront, pjMid and pjRear, which the per-frame spring
		// code reads.
		pjFront =  (PrismaticJoint) physicsWorld.createJoint(axeljointDef);
		pjMid =  (PrismaticJoint) physicsWorld.createJoint(axeljointDef2);
		pjRear =  (PrismaticJoint) physicsWorld.createJoint(axeljointDef3);

		// Tire fixtures are light (density 0.1) with friction 5 for grip; group -1 keeps them from
		// colliding with the hubs and the draw bar.
		FixtureDef FIXTURE_DEF2 = new FixtureDef();
		FIXTURE_DEF2.density = 0.1f;
		FIXTURE_DEF2.friction = 5.0f;
		FIXTURE_DEF2.restitution = 0.2f;
		FIXTURE_DEF2.filter.groupIndex = -1;

		// Tires are created at the origin and only moved onto their hubs by setTransform further
		// down.
		Sprite tire1 = new Sprite(0, 0, ResourceManager.getInstance().textureTire6, vertexBufferObjectManager);
		Sprite tire2 = new Sprite(0, 0, ResourceManager.getInstance().textureTire6, vertexBufferObjectManager);
		Sprite tire3 = new Sprite(0, 0, ResourceManager.getInstance().textureTire6, vertexBufferObjectManager);
		tire1.setScale(0.72f);
		tire2.setScale(0.72f);
		tire3.setScale(0.72f);
		tire1.setZIndex(5);
		tire2.setZIndex(5);
		tire3.setZIndex(5);

		Body bodyTire1 = PhysicsFactory.createCircleBody(physicsWorld, tire1,
				BodyDef.BodyType.DynamicBody, FIXTURE_DEF2);
		Body bodyTire2 = PhysicsFactory.createCircleBody(physicsWorld, tire2,
				BodyDef.BodyType.DynamicBody, FIXTURE_DEF2);
		Body bodyTire3 = PhysicsFactory.createCircleBody(physicsWorld, tire3,
				BodyDef.BodyType.DynamicBody, FIXTURE_DEF2);

		// Each tire gets an extra sensor circle tagged TireTrailer; a sensor reports contacts but
		// produces no collision response.
		Shape circle = new CircleShape();
		circle.setRadius(0.78125f);

		// With all three values at zero, the sensor fixture adds no mass to the tire.
		FixtureDef FIXTURE_DEF3 = PhysicsFactory.createFixtureDef(0, 0, 0);
		FIXTURE_DEF3.shape = circle;
		
		FIXTURE_DEF3.isSensor = true;
		
		bodyTire1.createFixture(FIXTURE_DEF3).setUserData("TireTrailer");
		bodyTire2.createFixture(FIXTURE_DEF3).setUserData("TireTrailer");
		bodyTire3.createFixture(FIXTURE_DEF3).setUserData("TireTrailer");
		
		// createFixture copies the shape into each fixture, so the native shape can be freed once
		// all three fixtures exist.
		circle.dispose();
		
		scene.attachChild(tire1);
		scene.attachChild(tire2);
		scene.attachChild(tire3);

		physicsWorld
				.registerPhysicsConnector(new PhysicsConnector(tire1, bodyTire1));
		physicsWorld
				.registerPhysicsConnector(new PhysicsConnector(tire2, bodyTire2));
		physicsWorld
				.registerPhysicsConnector(new PhysicsConnector(tire3, bodyTire3));

		// The tires are moved onto the hub centres before the joints are made.
		// RevoluteJointDef.initialize computes local anchors from the bodies' current positions,
		// so a tire left at the origin would be fixed at that offset instead of spinning about its
		// hub.
		bodyTire1.setTransform(b.getWorldCenter(), 0);
		bodyTire2.setTransform(b2.getWorldCenter(), 0);
		bodyTire3.setTransform(b3.getWorldCenter(), 0);

		// Free-spinning wheel joints with no motor or limit; onManagedUpdate turns the motors on
		// only while braking.
		RevoluteJointDef rjd;
		rjd = new RevoluteJointDef();
		rjd.initialize(b, bodyTire1, b.getWorldCenter());
		rjd.enableMotor = false;
		rjd.enableLimit = false;
		mMotor1 = (RevoluteJoint) physicsWorld.createJoint(rjd);

		rjd = new RevoluteJointDef();
		rjd.initialize(b2, bodyTire2, b2.getWorldCenter());
		rjd.enableMotor = false;
		rjd.enableLimit = false;
		mMotor2 = (RevoluteJoint) physicsWorld.createJoint(rjd);

		rjd = new RevoluteJointDef();
		rjd.initialize(b3, bodyTire3, b3.getWorldCenter());
		rjd.enableMotor = false;
		rjd.enableLimit = false;
		mMotor3 = (RevoluteJoint) physicsWorld.createJoint(rjd);

		//TRAILER 2 Achsen
		FIXTURE_DEF = new FixtureDef();
		FIXTURE_DEF.density = 1.0f;
		FIXTURE_DEF.friction = 0.5f;
		FIXTURE_DEF.restitution = 0.2f;
		FIXTURE_DEF.filter.groupIndex = -2;

		FIXTURE_DEF2 = new FixtureDef();
		// Density 0.2 makes these tires heavier than the front unit's tires at 0.1.
		FIXTURE_DEF2.density = 0.2f;
		FIXTURE_DEF2.friction = 5.0f;
		FIXTURE_DEF2.restitution = 0.2f;
		FIXTURE_DEF2.filter.groupIndex = -2;

		// Entity to show shape
		r = new Rectangle(trailer2Dolly.getX()+30, trailer2Dolly.getY()-32, 20, 20, vertexBufferObjectManager);
		r.setColor(255, 0, 0);
		b = PhysicsFactory.createCircleBody(physicsWorld, r,
				BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
		scene.attachChild(r);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(r, b));
		// Entity to show shape
		r2 = new Rectangle(trailer2Dolly.getX()-30, trailer2Dolly.getY()-32, 20, 20, vertexBufferObjectManager);
		r2.setColor(255, 0, 0);
		b2 = PhysicsFactory.createCircleBody(physicsWorld, r2,
				BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
		scene.attachChild(r2);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(r2, b2));

		// Entity to show shape
		r3 = new Rectangle(trailer2Sprite.getX()-12, trailer2Sprite.getY()-75, 20, 20, vertexBufferObjectManager);
		r3.setColor(255, 0, 0);
		b3 = PhysicsFactory.createCircleBody(physicsWorld, r3,
				BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
		scene.attachChild(r3);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(r3, b3));
		
		// Entity to show shape
		Rectangle r4 = new Rectangle(trailer2Sprite.getX()-70, trailer2Sprite.getY()-75, 20, 20, vertexBufferObjectManager);
		r4.setColor(255, 0, 0);
		Body b4 = PhysicsFactory.createCircleBody(physicsWorld, r4,
				BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
		scene.attachChild(r4);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(r4, b4));
		
		// Entity to show shape
		Rectangle r5 = new Rectangle(trailer2Sprite.getX()-128, trailer2Sprite.getY()-75, 20, 20, vertexBufferObjectManager);
		r5.setColor(255, 0, 0);
		Body b5 = PhysicsFactory.createCircleBody(physicsWorld, r5,
				BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
		scene.attachChild(r5);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(r5, b5));
		
		// Hubs and tires of the second unit share the body tag doubleTrailerTire.
		b.setUserData("doubleTrailerTire");
		b2.setUserData("doubleTrailerTire");
		b3.setUserData("doubleTrailerTire");
		b4.setUserData("doubleTrailerTire");
		b5.setUserData("doubleTrailerTire");

		b.setBullet(true);
		b2.setBullet(true);
		b3.setBullet(true);
		b4.setBullet(true);
		b5.setBullet(true);

		// Reuses the first unit's slider defs. initialize overwrites the bodies, anchor and axis,
		// and the limits are set again. The first two sliders attach to the dolly, the other three
		// to bodyTrailer2.
		axeljointDef.initialize(bodyTrailer2Dolly, b, b.getWorldCenter(), new Vector2(
				0, 1));
		axeljointDef.collideConnected = false;
		axeljointDef.enableLimit = true;
		axeljointDef.enableMotor = true;
		axeljointDef.upperTranslation = 0.78125f;
		axeljointDef.lowerTranslation = -0.78125f;

		axeljointDef2.initialize(bodyTrailer2Dolly, b2, b2.getWorldCenter(), new Vector2(
				0, 1));
		axeljointDef2.collideConnected = false;
		axeljointDef2.enableLimit = true;
		axeljointDef2.enableMotor = true;
		axeljointDef2.upperTranslation = 0.78125f;
		axeljointDef2.lowerTranslation = -0.78125f;
		
		axeljointDef3.initialize(bodyTrailer2, b3, b3.getWorldCenter(), new Vector2(
				0, 1));
		axeljointDef3.collideConnected = false;
		axeljointDef3.enableLimit = true;
		axeljointDef3.enableMotor = true;
		axeljointDef3.upperTranslation = 0.78125f;
		axeljointDef3.lowerTranslation = -0.78125f;
		
		PrismaticJointDef axeljointDef4 = new PrismaticJointDef();
		axeljointDef4.initialize(bodyTrailer2, b4, b4.getWorldCenter(), new Vector2(
				0, 1));
		axeljointDef4.collideConnected = false;
		axeljointDef4.enableLimit = true;
		axeljointDef4.enableMotor = true;
		axeljointDef4.upperTranslation = 0.78125f;
		axeljointDef4.lowerTranslation = -0.78125f;
		
		PrismaticJointDef axeljointDef5 = new PrismaticJointDef();
		axeljointDef5.initialize(bodyTrailer2, b5, b5.getWorldCenter(), new Vector2(
				0, 1));
		axeljointDef5.collideConnected = false;
		axeljointDef5.enableLimit = true;
		axeljointDef5.enableMotor = true;
		axeljointDef5.upperTranslation = 0.78125f;
		axeljointDef5.lowerTranslation = -0.78125f;
		
		// pjAxel4 and pjAxel5 belong to the dolly; pjAxel6 to pjAxel8 belong to the second unit.
		pjAxel4 = (PrismaticJoint) physicsWorld.createJoint(axeljointDef);
		pjAxel5 = (PrismaticJoint) physicsWorld.createJoint(axeljointDef2);
		pjAxel6 = (PrismaticJoint) physicsWorld.createJoint(axeljointDef3);
		pjAxel7 = (PrismaticJoint) physicsWorld.createJoint(axeljointDef4);
		pjAxel8 = (PrismaticJoint) physicsWorld.createJoint(axeljointDef5);
		
		// TIRE
		tire1 = new Sprite(0, 0, ResourceManager.getInstance().textureTire6, vertexBufferObjectManager);
		tire2 = new Sprite(0, 0, ResourceManager.getInstance().textureTire6, vertexBufferObjectManager);
		tire3 = new Sprite(0, 0, ResourceManager.getInstance().textureTire6, vertexBufferObjectManager);
		Sprite tire4 = new Sprite(0, 0, ResourceManager.getInstance().textureTire6, vertexBufferObjectManager);
		Sprite tire5 = new Sprite(0, 0, ResourceManager.getInstance().textureTire6, vertexBufferObjectManager);
		
		tire1.setScale(0.72f);
		tire2.setScale(0.72f);
		tire3.setScale(0.72f);
		tire4.setScale(0.72f);
		tire5.setScale(0.72f);
		tire1.setZIndex(5);
		tire2.setZIndex(5);
		tire3.setZIndex(5);
		tire4.setZIndex(5);
		tire5.setZIndex(5);

		bodyTire1 = PhysicsFactory.createCircleBody(physicsWorld, tire1,
				BodyDef.BodyType.DynamicBody, FIXTURE_DEF2);
		bodyTire2 = PhysicsFactory.createCircleBody(physicsWorld, tire2,
				BodyDef.BodyType.DynamicBody, FIXTURE_DEF2);
		bodyTire3 = PhysicsFactory.createCircleBody(physicsWorld, tire3,
				BodyDef.BodyType.DynamicBody, FIXTURE_DEF2);
		Body bodyTire4 = PhysicsFactory.createCircleBody(physicsWorld, tire4,
				BodyDef.BodyType.DynamicBody, FIXTURE_DEF2);
		Body bodyTire5 = PhysicsFactory.createCircleBody(physicsWorld, tire5,
				BodyDef.BodyType.DynamicBody, FIXTURE_DEF2);

		bodyTire1.setUserData("doubleTrailerTire");
		bodyTire2.setUserData("doubleTrailerTire");
		bodyTire3.setUserData("doubleTrailerTire");
		bodyTire4.setUserData("doubleTrailerTire");
		bodyTire5.setUserData("doubleTrailerTire");
		
		// Of the second unit's tires, only the two dolly tires get continuous collision.
		bodyTire1.setBullet(true);
		bodyTire2.setBullet(true);

		scene.attachChild(tire1);
		scene.attachChild(tire2);
		scene.attachChild(tire3);
		scene.attachChild(tire4);
		scene.attachChild(tire5);

		physicsWorld
				.registerPhysicsConnector(new PhysicsConnector(tire1, bodyTire1));
		physicsWorld
				.registerPhysicsConnector(new PhysicsConnector(tire2, bodyTire2));
		physicsWorld
				.registerPhysicsConnector(new PhysicsConnector(tire3, bodyTire3));
		physicsWorld
				.registerPhysicsConnector(new PhysicsConnector(tire4, bodyTire4));
		physicsWorld
				.registerPhysicsConnector(new PhysicsConnector(tire5, bodyTire5));

		// As with the front unit, the tires must be on their hubs before the wheel joints below
		// are initialized.
		bodyTire1.setTransform(b.getWorldCenter(), 0);
		bodyTire2.setTransform(b2.getWorldCenter(), 0);
		bodyTire3.setTransform(b3.getWorldCenter(), 0);
		bodyTire4.setTransform(b4.getWorldCenter(), 0);
		bodyTire5.setTransform(b5.getWorldCenter(), 0);

		rjd = new RevoluteJointDef();
		rjd.initialize(b, bodyTire1, b.getWorldCenter());
		rjd.enableMotor = false;
		rjd.enableLimit = false;
		mMotor4 = (RevoluteJoint) physicsWorld.createJoint(rjd);

		rjd = new RevoluteJointDef();
		rjd.initialize(b2, bodyTire2, b2.getWorldCenter());
		rjd.enableMotor = false;
		rjd.enableLimit = false;
		mMotor5 = (RevoluteJoint) physicsWorld.createJoint(rjd);

		rjd = new RevoluteJointDef();
		rjd.initialize(b3, bodyTire3, b3.getWorldCenter());
		rjd.enableMotor = false;
		rjd.enableLimit = false;
		mMotor6 = (RevoluteJoint) physicsWorld.createJoint(rjd);
		
		rjd = new RevoluteJointDef();
		rjd.initialize(b4, bodyTire4, b4.getWorldCenter());
		rjd.enableMotor = false;
		rjd.enableLimit = false;
		mMotor7 = (RevoluteJoint) physicsWorld.createJoint(rjd);
		
		rjd = new RevoluteJointDef();
		rjd.initialize(b5, bodyTire5, b5.getWorldCenter());
		rjd.enableMotor = false;
		rjd.enableLimit = false;
		mMotor8 = (RevoluteJoint) physicsWorld.createJoint(rjd);

		// Joins the second unit's front point (4.5, -1.28125) to the dolly's point (0, 0.34375).
		// The motor has speed 0 and torque capped at 25, so it acts as friction against turning,
		// within ±π/12 (15 degrees).
		rjd = new RevoluteJointDef();
		rjd.bodyA = bodyTrailer2;
		rjd.bodyB = bodyTrailer2Dolly;
		rjd.localAnchorA.set(4.5f, -1.28125f);
		rjd.localAnchorB.set(0f, 0.34375f);
		rjd.collideConnected = false;

		rjd.enableMotor = true;
		rjd.maxMotorTorque = 25.0f;
		rjd.motorSpeed = 00.0f;
		rjd.enableLimit = true;
		rjd.upperAngle = (float)Math.PI / 12f;
		rjd.lowerAngle = -(float)Math.PI / 12f;
		physicsWorld.createJoint(rjd);
		
		// The draw bar's end at (-1.0625, 0) pivots on the dolly at (1.8125, 0), limited to ±π/6
		// (30 degrees).
		rjd = new RevoluteJointDef();
		rjd.bodyA = bodyDeichsel;
		rjd.bodyB = bodyTrailer2Dolly;
		rjd.localAnchorA.set(-1.0625f, 0);
		rjd.localAnchorB.set(1.8125f, 0);
		rjd.collideConnected = false; 
		rjd.enableLimit = true;
		rjd.upperAngle = (float)Math.PI / 6f;
		rjd.lowerAngle = -(float)Math.PI / 6f;
		physicsWorld.createJoint(rjd);
		
		// The draw bar's other end at (1.0625, 0) pivots on the rear of bodyTrailer at (-5,
		// -1.5625), also ±30 degrees. This completes the chain truck, bodyTrailer, bodyDeichsel,
		// dolly, bodyTrailer2.
		rjd = new RevoluteJointDef();
		rjd.bodyA = bodyDeichsel;
		rjd.bodyB = bodyTrailer;
		rjd.localAnchorA.set(1.0625f, 0);
		rjd.localAnchorB.set(-5.0f, -1.5625f);
		rjd.collideConnected = false; 
		rjd.enableLimit = true;
		rjd.upperAngle = (float)Math.PI / 6f;
		rjd.lowerAngle = -(float)Math.PI / 6f;
		physicsWorld.createJoint(rjd);
		
		//SCHLAUCH ZWISCHEN DEN TRAILERN
		CementTrailerHose cth = new CementTrailerHose(bodyTrailer2, bodyTrailer, new Vector2(4.4375f, 1.3125f), new Vector2(-5.0625f, -2.0f), 8, 3,
				this.scene, physicsWorld,
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			cth.draw();
	}

	@Override
	public void onManagedUpdate(float pSecondsElapsed, boolean brakePressed, boolean gasPressed, boolean rightButton2)
	{
		//FEDERUNG DER ACHSEN
		pjFront.setMaxMotorForce((float) (Math.abs(Math.pow(pjFront.getJointTranslation(), 2)*800) + 30));
		pjFront.setMotorSpeed((float) (Math.pow(pjFront.getJointTranslation(), 1)*-4));
		pjMid.setMaxMotorForce((float) (Math.abs(Math.pow(pjMid.getJointTranslation(), 2)*800) + 30));
		pjMid.setMotorSpeed((float) (Math.pow(pjMid.getJointTranslation(), 1)*-4));
		pjRear.setMaxMotorForce((float) (Math.abs(Math.pow(pjRear.getJointTranslation(), 2)*800) + 30));
		pjRear.setMotorSpeed((float) (Math.pow(pjRear.getJointTranslation(), 1)*-4));
		
		// The same spring law is applied to the five sliders of the dolly and the second unit.
		pjAxel4.setMaxMotorForce((float) (Math.abs(Math.pow(pjAxel4.getJointTranslation(), 2)*800) + 30));
		pjAxel4.setMotorSpeed((float) (Math.pow(pjAxel4.getJointTranslation(), 1)*-4));
		pjAxel5.setMaxMotorForce((float) (Math.abs(Math.pow(pjAxel5.getJointTranslation(), 2)*800) + 30));
		pjAxel5.setMotorSpeed((float) (Math.pow(pjAxel5.getJointTranslation(), 1)*-4));
		pjAxel6.setMaxMotorForce((float) (Math.abs(Math.pow(pjAxel6.getJointTranslation(), 2)*800) + 30));
		pjAxel6.setMotorSpeed((float) (Math.pow(pjAxel6.getJointTranslation(), 1)*-4));
		pjAxel7.setMaxMotorForce((float) (Math.abs(Math.pow(pjAxel7.getJointTranslation(), 2)*800) + 30));
		pjAxel7.setMotorSpeed((float) (Math.pow(pjAxel7.getJointTranslation(), 1)*-4));
		pjAxel8.setMaxMotorForce((float) (Math.abs(Math.pow(pjAxel8.getJointTranslation(), 2)*800) + 30));
		pjAxel8.setMotorSpeed((float) (Math.pow(pjAxel8.getJointTranslation(), 1)*-4));
		//BREMSEN
		if (bodyTruck.getLinearVelocity().x > 2 && brakePressed
				|| bodyTruck.getLinearVelocity().x < -2 && gasPressed) {
			// A target speed of 0 with torque capped at BRAKEPOWER (40 from the full constructor)
			// resists wheel spin; a wheel still turns once the road pulls harder than that cap.
			mMotor1.enableMotor(true);
			mMotor1.setMotorSpeed(0);
			mMotor1.setMaxMotorTorque(BRAKEPOWER);
			mMotor2.enableMotor(true);
			mMotor2.setMotorSpeed(0);
			mMotor2.setMaxMotorTorque(BRAKEPOWER);
			mMotor3.enableMotor(true);
			mMotor3.setMotorSpeed(0);
			mMotor3.setMaxMotorTorque(BRAKEPOWER);
			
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
			// Disabling the motors lets all eight wheels roll freely again whenever the braking
			// condition is false.
			mMotor1.enableMotor(false);
			mMotor2.enableMotor(false);
			mMotor3.enableMotor(false);
			mMotor4.enableMotor(false);
			mMotor5.enableMotor(false);
			mMotor6.enableMotor(false);
			mMotor7.enableMotor(false);
			mMotor8.enableMotor(false);
		}
	}

}
