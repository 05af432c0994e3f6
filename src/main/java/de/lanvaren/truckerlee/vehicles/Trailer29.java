/*
 * Builds and drives a heavy trailer with a tiltable rear ramp and a lift axle in a Box2D world
 * drawn with AndEngine sprites. The physics constructor sets the trailer's limits, then calls
 * addTrailer to make the sprites and the trailer and ramp bodies, initJointsTrailer to hang six
 * wheels on sprung prismatic axles and hinge the ramp, and couplingTrailerToTruck to pin the
 * trailer to the truck. Each step uses bodies made by the step before it. Every frame,
 * onManagedUpdate turns the axle motors into springs, brakes four wheels, moves the ramp from two
 * input flags and raises or lowers the lift axle by load weight.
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
import de.lanvaren.truckerlee.materials.Tank;
import de.lanvaren.truckerlee.materials.WheelLoader;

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
 * Trailer variant that adds a ramp body held at a driven angle and two liftable axles on top of
 * the shared Trailer state (bodies, joints, sounds, limits).
 */
public class Trailer29 extends Trailer {

	/**
	 * Ramp body hinged to bodyTrailer; its angle is set only through rampeJoint's limits.
	 */
	private Body bodyRamp;
	/**
	 * Trailer-to-ramp hinge; onManagedUpdate sets both of its limits to currentUnloadingAngle each
	 * frame, which locks the ramp at that angle.
	 */
	private RevoluteJoint rampeJoint;
	private Sprite rampeSprite;
	/**
	 * True while the lift axle (wheels 5 and 6) is raised; starts raised and is switched by the
	 * load hysteresis in onManagedUpdate.
	 */
	private boolean liftaxel = true;
	/**
	 * Seconds the load has stayed on one side of the threshold; shared by both switching
	 * directions and zeroed at each switch.
	 */
	private float liftaxelCounter = 0;


    /**
     * Shop-only instance: sets the type and the carried materials but builds no sprites, bodies or
     * joints, so onManagedUpdate must not be called on it.
     */
    public Trailer29(){
		super(229, ResourceManager.getInstance().textureShopTrailer29);
		trailerType = ResourceManager.TrailerType.HEAVYVEHICLE;
		trailerMaterials = new Material[2];
		trailerMaterials[0] = new WheelLoader();
		trailerMaterials[1] = new Tank();
    }
	/**
	 * Create a trailer with a ramp on the given position
	 * @param id
	 * @param posX
	 * @param posY
	 * @param scene
	 * @param physicsWorld
	 * @param truck Body body of the truck it is attached to
	 * @param truckCouplingPoint Point where the trailer couples with the truck
	 */
	public Trailer29(int id, float posX, float posY, Scene scene,PhysicsWorld physicsWorld, Body truck, Vector2 truckCouplingPoint) {
		// The base constructor runs first; the limits below must be in place before
		// couplingTrailerToTruck reads COUPLINGPOINTTRAILER.
		super(id, posX, posY, scene,physicsWorld, truck,truckCouplingPoint,ResourceManager.getInstance().textureShopTrailer29);

		// Local anchor on bodyTrailer in physics units; its positive x puts the coupling on the
		// side opposite the ramp anchor at x -10.78125.
		COUPLINGPOINTTRAILER = new Vector2(8.96875f, 0.15625f);
		MAXLOADINGKG = 60000;
		// Ramp angle range in degrees; at the 20 degrees per second rate used in onManagedUpdate,
		// a full raise from 0 to 116 takes about 5.8 s.
		MAXUNLOADINGANGLE = 116;
		MINUNLOADINGANGLE = 0;
		// Maximum torque of the wheel brake motors in onManagedUpdate.
		BRAKEPOWER = 50;
		BRAKEPOWERKIPP = 10;
		trailerType = ResourceManager.TrailerType.HEAVYVEHICLE;
		
		trailerMaterials = new Material[2];
		trailerMaterials[0] = new WheelLoader();
		trailerMaterials[1] = new Tank();
		
		// Order matters: initJointsTrailer needs bodyTrailer, bodyRamp and the sprite position
		// from addTrailer, and the coupling needs bodyTrailer.
		addTrailer();
		initJointsTrailer(this.scene);
		couplingTrailerToTruck();
	}

	/**
	 * Shop label made of the localized model word and a fixed name; for Arabic the two parts swap
	 * order and the literal is written differently.
	 */
	public static String getShopString1() {
		String m = ResourceManager.getInstance().activity.getString(R.string.model)+" "+"Toll";
		// Compares ISO language codes, so any Arabic regional locale takes this branch.
		if (Locale.getDefault().getLanguage().equals(new Locale("ar").getLanguage())) {
			m = "lloT"+" "+ResourceManager.getInstance().activity.getString(R.string.model);
		}
		return m;
	}
	/**
	 * Same pattern as getShopString1, giving the load label with the 60 t capacity.
	 */
	public static String getShopString2() {
		String m = ResourceManager.getInstance().activity.getString(R.string.ladung)+" "+"60t";
		if (Locale.getDefault().getLanguage().equals(new Locale("ar").getLanguage())) {
			m = "t06"+" "+ResourceManager.getInstance().activity.getString(R.string.ladung);
		}
		return m;
	}
	
	@Override
	public void addTrailer(){
		//create Sprite
		VertexBufferObjectManager vbom = ResourceManager.getInstance().activity.getVertexBufferObjectManager();
		// This sprite is never attached to the scene here; it only follows bodyTrailer through the
		// connector below.
		this.trailerSprite = new Sprite(posX, posY,ResourceManager.getInstance().textureTrailer29,vbom);
		this.trailerSprite.setZIndex(5);
		this.trailerMuldeSprite = new Sprite(posX, posY,ResourceManager.getInstance().textureTrailer29,vbom);
		this.trailerMuldeSprite.setZIndex(5);
		// The ramp sprite starts 350 px to the left of the trailer sprite, and the ramp body is
		// built from this sprite's position.
		this.rampeSprite = new Sprite(posX-350, posY,ResourceManager.getInstance().textureTrailer29Ramp,vbom);
		this.rampeSprite.setZIndex(5);
		
		//Create the body of the trailer
		this.bodyTrailer = ResourceManager.getInstance().physicsEditorShapeLibraryTrailerNew.createBody("trailer29", trailerMuldeSprite, physicsWorld);
		// Tags the body with a string so collision code can recognize this trailer.
		this.bodyTrailer.setUserData("Trailer29");
		this.bodyRamp = ResourceManager.getInstance().physicsEditorShapeLibraryTrailer.createBody("trailer6ramp", rampeSprite, physicsWorld);
		// Bullet mode turns on continuous collision for the ramp, so it does not pass through thin
		// bodies while it swings.
		bodyRamp.setBullet(true);
		scene.attachChild(this.trailerMuldeSprite);
		scene.attachChild(this.rampeSprite);					
				
		// Create physics connectors to connect the sprite to the body
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(	this.trailerMuldeSprite,this.bodyTrailer, true, true));
		// Both trailer sprites follow bodyTrailer's position and rotation; only the mulde sprite
		// is drawn.
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(	this.trailerSprite,this.bodyTrailer, true, true));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(	this.rampeSprite,this.bodyRamp, true, true));
	}

	/**
	 * Pins the trailer to the truck with a hinge at the two local coupling points.
	 */
	@Override
	public void couplingTrailerToTruck(){

		// create a definition for the revolute joint
		RevoluteJointDef rjd = new RevoluteJointDef();

		// connect the bodies at their coupling points
		rjd.bodyA = bodyTruck;
		rjd.bodyB = bodyTrailer;
		rjd.localAnchorA.set(truckCouplingPoint);
		rjd.localAnchorB.set(COUPLINGPOINTTRAILER);
		// With collideConnected false, the truck and trailer fixtures do not push each other apart
		// at the hitch.
		rjd.collideConnected = false;
		rjd.enableLimit = true;
		// Trailer may swing at most 45 degrees either way relative to the truck.
		rjd.lowerAngle = MathUtils.degToRad(-45);
		rjd.upperAngle = MathUtils.degToRad(45);

		// apply the joint,
		physicsWorld.createJoint(rjd);
	}

	/**
	 * Builds six axle bodies, six tires and the ramp hinge, and stores the axle and tire joints in
	 * inherited fields for onManagedUpdate.
	 */
	@Override
	public void initJointsTrailer(Scene mScene){
		// Creates the axle suspension, the tires and the ramp joint.
		final VertexBufferObjectManager vbom = ResourceManager.getInstance().activity.getVertexBufferObjectManager();
		// Zeroed so a rebuild starts the lift-axle hysteresis fresh.
		liftaxelCounter = 0;

		FixtureDef fdetric = new FixtureDef();
		fdetric.density = 1;
		fdetric.friction = .5f;
		fdetric.restitution = .2f;
		// A shared negative group index in Box2D means these fixtures never collide with each
		// other, so the axles and tires using it do not touch.
		fdetric.filter.groupIndex = -1;

		// Axle placeholders sit 60 px below the sprite; the four fixed axles lie 40 px apart at x
		// offsets -176, -216, -256 and -296.
		Entity radamd11 = new Rectangle(-176+(this.trailerMuldeSprite.getX()), this.trailerMuldeSprite.getY()+(-60),20,20,vbom);
		radamd11.setColor(255, 0, 0);
		Body radamdb11 = PhysicsFactory.createCircleBody(physicsWorld, radamd11, BodyDef.BodyType.DynamicBody, fdetric);
		mScene.attachChild(radamd11);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(radamd11, radamdb11));
		
		Entity radamd12 = new Rectangle(-216+(this.trailerMuldeSprite.getX()), this.trailerMuldeSprite.getY()+(-60),20,20,vbom);
		radamd12.setColor(255, 0, 0);
		Body radamdb12 = PhysicsFactory.createCircleBody(physicsWorld, radamd12, BodyDef.BodyType.DynamicBody, fdetric);
		mScene.attachChild(radamd12);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(radamd12, radamdb12));

		Entity radamd13 = new Rectangle(-256+(this.trailerMuldeSprite.getX()), this.trailerMuldeSprite.getY()+(-60),20,20,vbom);
		radamd13.setColor(255, 0, 0);
		Body radamdb13 = PhysicsFactory.createCircleBody(physicsWorld, radamd13, BodyDef.BodyType.DynamicBody, fdetric);
		mScene.attachChild(radamd13);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(radamd13, radamdb13));

		Entity radamd14 = new Rectangle(-296+(this.trailerMuldeSprite.getX()), this.trailerMuldeSprite.getY()+(-60),20,20,vbom);
		radamd14.setColor(255, 0, 0);
		Body radamdb14 = PhysicsFactory.createCircleBody(physicsWorld, radamd14, BodyDef.BodyType.DynamicBody, fdetric);
		mScene.attachChild(radamd14);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(radamd14, radamdb14));

		// Lift axles sit on the positive-x side at +131 and +171, 3 px higher than the fixed
		// axles.
		Entity radamd15 = new Rectangle(131+(this.trailerMuldeSprite.getX()), this.trailerMuldeSprite.getY()+(-60+3),20,20,vbom);
		radamd15.setColor(255, 0, 0);
		Body radamdb15 = PhysicsFactory.createCircleBody(physicsWorld, radamd15, BodyDef.BodyType.DynamicBody, fdetric);
		mScene.attachChild(radamd15);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(radamd15, radamdb15));

		Entity radamd16 = new Rectangle(171+(this.trailerMuldeSprite.getX()), this.trailerMuldeSprite.getY()+(-60+3),20,20,vbom);
		radamd16.setColor(255, 0, 0);
		Body radamdb16 = PhysicsFactory.createCircleBody(physicsWorld, radamd16, BodyDef.BodyType.DynamicBody, fdetric);
		mScene.attachChild(radamd16);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(radamd16, radamdb16));

		// Bullet mode on each small axle body keeps fast vertical motion from tunnelling through
		// the ground.
		radamdb11.setBullet(true);
		radamdb12.setBullet(true);
		radamdb13.setBullet(true);
		radamdb14.setBullet(true);
		radamdb15.setBullet(true);
		radamdb16.setBullet(true);
		// World vertical axis: each prismatic joint lets its axle slide only up and down relative
		// to the trailer.
		final Vector2 worldAxis = new Vector2(0.0f, 1.0f);

		// Travel of the fixed axles; the limits below give ±3.125 around the start position.
		float vilength = 6.25f;

		PrismaticJointDef prismaticJointDef11 = new PrismaticJointDef();
		// Anchoring at the axle's current world centre makes the joint translation 0 at creation,
		// so the spring in onManagedUpdate pulls back to this spot.
		prismaticJointDef11.initialize(bodyTrailer, radamdb11, radamdb11.getWorldCenter(), worldAxis);
		prismaticJointDef11.collideConnected = false;
		prismaticJointDef11.enableLimit = true;
		prismaticJointDef11.enableMotor = true;
		prismaticJointDef11.upperTranslation = vilength/2;
		prismaticJointDef11.lowerTranslation = -vilength/2;

		PrismaticJointDef prismaticJointDef12 = new PrismaticJointDef();
		prismaticJointDef12.initialize(this.bodyTrailer, radamdb12, radamdb12.getWorldCenter(), worldAxis);
		prismaticJointDef12.collideConnected = false;
		prismaticJointDef12.enableLimit = true;
		prismaticJointDef12.enableMotor = true;
		prismaticJointDef12.upperTranslation = vilength/2;
		prismaticJointDef12.lowerTranslation = -vilength/2;

		PrismaticJointDef prismaticJointDef13 = new PrismaticJointDef();
		prismaticJointDef13.initialize(this.bodyTrailer, radamdb13, radamdb13.getWorldCenter(), worldAxis);
		prismaticJointDef13.collideConnected = false;
		prismaticJointDef13.enableLimit = true;
		prismaticJointDef13.enableMotor = true;
		prismaticJointDef13.upperTranslation = vilength/2;
		prismaticJointDef13.lowerTranslation = -vilength/2;

		PrismaticJointDef prismaticJointDef14 = new PrismaticJointDef();
		prismaticJointDef14.initialize(this.bodyTrailer, radamdb14, radamdb14.getWorldCenter(), worldAxis);
		prismaticJointDef14.collideConnected = false;
		prismaticJointDef14.enableLimit = true;
		prismaticJointDef14.enableMotor = true;
		prismaticJointDef14.upperTranslation = vilength/2;
		prismaticJointDef14.lowerTranslation = -vilength/2;

		// Lift axle suspension
		PrismaticJointDef prismaticJointDef15 = new PrismaticJointDef();
		prismaticJointDef15.initialize(this.bodyTrailer, radamdb15, radamdb15.getWorldCenter(), worldAxis);
		prismaticJointDef15.collideConnected = false;
		prismaticJointDef15.enableLimit = true;
		prismaticJointDef15.enableMotor = true;
		// Lift axles travel only between 0 and 1.03125; onManagedUpdate drives them to the upper
		// end when raised and springs them back toward 0 when lowered.
		prismaticJointDef15.upperTranslation = 1.03125f;
		prismaticJointDef15.lowerTranslation = 0;

		PrismaticJointDef prismaticJointDef16 = new PrismaticJointDef();
		prismaticJointDef16.initialize(this.bodyTrailer, radamdb16, radamdb16.getWorldCenter(), worldAxis);
		prismaticJointDef16.collideConnected = false;
		prismaticJointDef16.enableLimit = true;
		prismaticJointDef16.enableMotor = true;
		prismaticJointDef16.upperTranslation = 1.03125f;
		prismaticJointDef16.lowerTranslation = 0;

		// Joints are stored in inherited fields because onManagedUpdate resets their motor force
		// and speed every frame.
		pj1 = (PrismaticJoint) this.physicsWorld.createJoint(prismaticJointDef11);
		pj2 = (PrismaticJoint) this.physicsWorld.createJoint(prismaticJointDef12);
		pj3 = (PrismaticJoint) this.physicsWorld.createJoint(prismaticJointDef13);
		pj4 = (PrismaticJoint) this.physicsWorld.createJoint(prismaticJointDef14);
		pj5 = (PrismaticJoint) this.physicsWorld.createJoint(prismaticJointDef15);
		pj6 = (PrismaticJoint) this.physicsWorld.createJoint(prismaticJointDef16);

		// Tire fixtures: low density and high friction, so the tires grip without adding much
		// mass.
		FixtureDef fdefair = new FixtureDef();
		// Define mass
		fdefair.density = 0.1f;
		// Define the friction of the object
		fdefair.friction = 5f;
		// Define the restitution (elasticity) of the object
		fdefair.restitution = 0.2f;
		// Sets the group-index for this fixture
		fdefair.filter.groupIndex = -1;

		// Tire sprites start at (0, 0); their bodies are moved onto the axles before the wheel
		// joints are made.
		Entity bridgePartFix1 = new Sprite(00, 0, ResourceManager.getInstance().textureTire13, vbom);
		Entity bridgePartFix2 = new Sprite(00, 0, ResourceManager.getInstance().textureTire13, vbom);
		Entity bridgePartFix3 = new Sprite(00, 0, ResourceManager.getInstance().textureTire13, vbom);
		Entity bridgePartFix4 = new Sprite(00, 0, ResourceManager.getInstance().textureTire13, vbom);
		Entity bridgePartFix5 = new Sprite(00, 0, ResourceManager.getInstance().textureTire13, vbom);
		Entity bridgePartFix6 = new Sprite(00, 0, ResourceManager.getInstance().textureTire13, vbom);
		bridgePartFix1.setZIndex(5);
		bridgePartFix2.setZIndex(5);
		bridgePartFix3.setZIndex(5);
		bridgePartFix4.setZIndex(5);
		bridgePartFix5.setZIndex(5);
		bridgePartFix6.setZIndex(5);

		Body body1 = PhysicsFactory.createCircleBody(this.physicsWorld, bridgePartFix1, BodyDef.BodyType.DynamicBody, fdefair);
		Body body2 = PhysicsFactory.createCircleBody(this.physicsWorld, bridgePartFix2, BodyDef.BodyType.DynamicBody, fdefair);
		Body body3 = PhysicsFactory.createCircleBody(this.physicsWorld, bridgePartFix2, BodyDef.BodyType.DynamicBody, fdefair);
		Body body4 = PhysicsFactory.createCircleBody(this.physicsWorld, bridgePartFix2, BodyDef.BodyType.DynamicBody, fdefair);
		Body body5 = PhysicsFactory.createCircleBody(this.physicsWorld, bridgePartFix2, BodyDef.BodyType.DynamicBody, fdefair);
		Body body6 = PhysicsFactory.createCircleBody(this.physicsWorld, bridgePartFix2, BodyDef.BodyType.DynamicBody, fdefair);

		// Add a sensor fixture to the first two tires
		final Shape circleShape = new CircleShape();
		// The sensor circle overlaps the tire without pushing anything; its user data lets contact
		// handling tell these tires apart.
		circleShape.setRadius(0.78125f);
		FixtureDef circleFixtureDef = PhysicsFactory.createFixtureDef(0, 0, 0);
		circleFixtureDef.shape = circleShape;
		circleFixtureDef.isSensor = true;
		body1.createFixture(circleFixtureDef).setUserData("TireTrailer");
		body2.createFixture(circleFixtureDef).setUserData("TireTrailer");
		// Box2D copies the shape into each fixture, so the native shape can be freed once both
		// fixtures exist.
		circleShape.dispose();

		mScene.attachChild(bridgePartFix1);
		mScene.attachChild(bridgePartFix2);
		mScene.attachChild(bridgePartFix3);
		mScene.attachChild(bridgePartFix4);
		mScene.attachChild(bridgePartFix5);
		mScene.attachChild(bridgePartFix6);

		// The Physics Connector that put the "box" to the physics world and set it's position and rotation
		this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(bridgePartFix1,body1));
		this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(bridgePartFix2,body2));
		this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(bridgePartFix3,body3));
		this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(bridgePartFix4,body4));
		this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(bridgePartFix5,body5));
		this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(bridgePartFix6,body6));

		// Must come before the wheel joints: initialize computes local anchors from the current
		// positions, and tires left at the origin would hinge far from their axles.
		body1.setTransform(radamdb11.getWorldCenter(), 0);
		body2.setTransform(radamdb12.getWorldCenter(), 0);
		body3.setTransform(radamdb13.getWorldCenter(), 0);
		body4.setTransform(radamdb14.getWorldCenter(), 0);
		body5.setTransform(radamdb15.getWorldCenter(), 0);
		body6.setTransform(radamdb16.getWorldCenter(), 0);

		// Connect each tire to its suspension body, motors stay off until braking
		RevoluteJointDef revoluteJointDef1 = new RevoluteJointDef();
		// Tire spins freely about its axle centre; the motor is switched on only for braking in
		// onManagedUpdate.
		revoluteJointDef1.initialize(radamdb11, body1, radamdb11.getWorldCenter());
		revoluteJointDef1.enableMotor = false;
		revoluteJointDef1.enableLimit = false;
		this.mMotor1 = (RevoluteJoint) this.physicsWorld.createJoint(revoluteJointDef1);

		RevoluteJointDef revoluteJointDef2 = new RevoluteJointDef();
		revoluteJointDef2.initialize(radamdb12, body2, radamdb12.getWorldCenter());
		revoluteJointDef2.enableMotor = false;
		revoluteJointDef2.enableLimit = false;
		this.mMotor2 = (RevoluteJoint) this.physicsWorld.createJoint(revoluteJointDef2);

		RevoluteJointDef revoluteJointDef3 = new RevoluteJointDef();
		revoluteJointDef3.initialize(radamdb13, body3, radamdb13.getWorldCenter());
		revoluteJointDef3.enableMotor = false;
		revoluteJointDef3.enableLimit = false;
		this.mMotor3 = (RevoluteJoint) this.physicsWorld.createJoint(revoluteJointDef3);

		RevoluteJointDef revoluteJointDef4 = new RevoluteJointDef();
		revoluteJointDef4.initialize(radamdb14, body4, radamdb14.getWorldCenter());
		revoluteJointDef4.enableMotor = false;
		revoluteJointDef4.enableLimit = false;
		this.mMotor4 = (RevoluteJoint) this.physicsWorld.createJoint(revoluteJointDef4);

		RevoluteJointDef revoluteJointDef5 = new RevoluteJointDef();
		revoluteJointDef5.initialize(radamdb15, body5, radamdb15.getWorldCenter());
		revoluteJointDef5.enableMotor = false;
		revoluteJointDef5.enableLimit = false;
		this.mMotor5 = (RevoluteJoint) this.physicsWorld.createJoint(revoluteJointDef5);

		RevoluteJointDef revoluteJointDef6 = new RevoluteJointDef();
		revoluteJointDef6.initialize(radamdb16, body6, radamdb16.getWorldCenter());
		revoluteJointDef6.enableMotor = false;
		revoluteJointDef6.enableLimit = false;
		this.mMotor6 = (RevoluteJoint) this.physicsWorld.createJoint(revoluteJointDef6);
		
		// Ramp hinge; the ramp turns only through limit changes, and its motor stays off.
		RevoluteJointDef rjd13 = new RevoluteJointDef();
		// initialize the joint with the bodies it connects and a common point
		rjd13.initialize(this.bodyTrailer, bodyRamp, this.bodyTrailer.getWorldCenter());
		// These assignments replace the anchors that initialize computed from the world centre,
		// while keeping the reference angle that initialize set from the bodies' current angles.
		rjd13.bodyA = this.bodyTrailer;
		rjd13.bodyB = bodyRamp;
		rjd13.localAnchorA.set(new Vector2(-10.78125f, -0.59375f));
		rjd13.localAnchorB.set(new Vector2(0f, -2.1875f));
		rjd13.enableMotor = false;
		rjd13.motorSpeed = 0f;
		rjd13.maxMotorTorque = 100;
		rjd13.enableLimit = true; // Makes the rotation limited
		rjd13.collideConnected = false;
		// Equal lower and upper limits lock the ramp at 90 degrees until the first update replaces
		// them with currentUnloadingAngle.
		rjd13.lowerAngle = MathUtils.degToRad(90); // Initial Angle
		rjd13.upperAngle = MathUtils.degToRad(90); // Initial Angle			
		// apply the joint
		this.rampeJoint = (RevoluteJoint) physicsWorld.createJoint(rjd13);
	}	
	
	/**
	 * Per-frame control; b4 lowers the ramp, b5 raises it, and gas and brake pressed with the
	 * truck's speed decide braking.
	 */
	@Override
	public void onManagedUpdate(float pSecondsElapsed, boolean brakePressed, boolean gasPressed, boolean b3, boolean b4, boolean b5) {
		// Wheel 1
		pj1.setMaxMotorForce((float) ((Math.abs(Math.pow(pj1.getJointTranslation(), 2)*800)) + 0));
		pj1.setMotorSpeed((float) (Math.pow(pj1.getJointTranslation(), 1)*-4));		
    	//Wheel 2
		pj2.setMaxMotorForce((float) ((Math.abs(Math.pow(pj2.getJointTranslation(), 2)*800)) + 0));
		pj2.setMotorSpeed((float) (Math.pow(pj2.getJointTranslation(), 1)*-4));
		//Wheel 3
		pj3.setMaxMotorForce((float) ((Math.abs(Math.pow(pj3.getJointTranslation(), 2)*800)) + 0));
		pj3.setMotorSpeed((float) (Math.pow(pj3.getJointTranslation(), 1)*-4));
		//Wheel 4
		pj4.setMaxMotorForce((float) ((Math.abs(Math.pow(pj4.getJointTranslation(), 2)*800)) + 0));
		pj4.setMotorSpeed((float) (Math.pow(pj4.getJointTranslation(), 1)*-4));
		//Wheel 5
		if (!liftaxel) {
			pj5.setMaxMotorForce((float) ((Math.abs(Math.pow(pj5.getJointTranslation(), 2)*500)) + 0));
			pj5.setMotorSpeed(pj5.getJointTranslation()*-4);
			//Wheel 6			
			pj6.setMaxMotorForce((float) ((Math.abs(Math.pow(pj6.getJointTranslation(), 2)*500)) + 0));
			pj6.setMotorSpeed(pj6.getJointTranslation()*-4);
		}else {
			// Lift axle raised
			pj5.setMaxMotorForce(1000);
			pj5.setMotorSpeed(1);
			//Wheel 6			
			pj6.setMaxMotorForce(1000);
			pj6.setMotorSpeed(1);
		}

		//Brake
		if(this.bodyTruck.getLinearVelocity().x > 2 && brakePressed || this.bodyTruck.getLinearVelocity().x < -2 && gasPressed || currentUnloadingAngle > 105){
			// Enable motor and set the attributes
			this.mMotor1.enableMotor(true);
            // Braking happens when the truck moves faster than 2 forward with brake pressed,
            // faster than 2 backward with gas pressed, or when the ramp is past 105 degrees. A
            // speed-0 motor with torque BRAKEPOWER holds the wheel still, and only wheels 1 to 4
            // brake.
            this.mMotor1.setMotorSpeed(0);
            this.mMotor1.setMaxMotorTorque(BRAKEPOWER);


            this.mMotor2.enableMotor(true);
            this.mMotor2.setMotorSpeed(0);
            this.mMotor2.setMaxMotorTorque(BRAKEPOWER);

            this.mMotor3.enableMotor(true);
            this.mMotor3.setMotorSpeed(0);
            this.mMotor3.setMaxMotorTorque(BRAKEPOWER);

            this.mMotor4.enableMotor(true);
            this.mMotor4.setMotorSpeed(0);
            this.mMotor4.setMaxMotorTorque(BRAKEPOWER);
			
		}else{
			// Disable the motors
			this.mMotor1.enableMotor(false);

            // Turning the motors off returns the wheels to free rolling.
            this.mMotor2.enableMotor(false);

            this.mMotor3.enableMotor(false);

            this.mMotor4.enableMotor(false);
		}		
		
		// Lift ramp
		if(b5){
            // Camera follows the trailer while the ramp moves.
            GameManager.getInstance().setBodyForCameraCenter(this.bodyTrailer);                     
            if(currentUnloadingAngle < MAXUNLOADINGANGLE){
            	// The angle rises 20 degrees per second; at 60 fps that is about 0.33 degrees per
            	// frame, and the last step may go slightly past MAXUNLOADINGANGLE.
            	currentUnloadingAngle += pSecondsElapsed * 20;
                // The flag starts the looping sound once per press instead of every frame; while
                // raising, the sound starts only below the maximum angle.
                if(!startedHydraulicSound){
					if (GameManager.getInstance().isGameSoundOn()) {
						ResourceManager.getInstance().soundHydraulic2.play();
					}

                    startedHydraulicSound = true;
                }
            }
        } 

        // Lower ramp
        if(b4){
            GameManager.getInstance().setBodyForCameraCenter(this.bodyTrailer);                     
            // Lowering may step slightly below 0; the next frame then finds the angle not above
            // MINUNLOADINGANGLE and sets it to exactly 0.
            if(currentUnloadingAngle > MINUNLOADINGANGLE){
                currentUnloadingAngle -= 20 * pSecondsElapsed;
            }else{
                currentUnloadingAngle = 0;
            }
            
            if(!startedHydraulicSound){
				if (GameManager.getInstance().isGameSoundOn()) {
					ResourceManager.getInstance().soundHydraulic2.play();
				}

                startedHydraulicSound = true;
            }
        }
        
        // Stops the hydraulic sound only when both ramp inputs are released.
        if(!b5 && !b4){
            if(startedHydraulicSound){
            	 ResourceManager.getInstance().soundHydraulic2.stop();
                 startedHydraulicSound = false;
            }
        }
  		
        // Both limits are set to the same value, so the joint holds the ramp at exactly the target
        // angle, converted from degrees to radians.
        this.rampeJoint.setLimits(MathUtils.degToRad(currentUnloadingAngle) , MathUtils.degToRad(currentUnloadingAngle));


       // Hysteresis on the axle. A load above 37000 kg for more than 1.5 s lowers it, and a load
       // below 37000 kg for more than 5 s raises it. Otherwise the counter is reset, so each
       // delay must be continuous.
       if(GameManager.getInstance().getLoadingWeight() > 37000 && liftaxel) {
    	   // At 60 fps about 91 consecutive frames above 37000 kg are needed before the axle
    	   // lowers.
    	   liftaxelCounter += pSecondsElapsed;
    	   if (liftaxelCounter>1.5f) {
    		   liftaxel = false;
    		   liftaxelCounter = 0;
				if (GameManager.getInstance().isGameSoundOn()) {
					ResourceManager.getInstance().soundAirbrake1.play();
				}

       	}
       }else if(GameManager.getInstance().getLoadingWeight() < 37000 && !liftaxel){    	   
    	   // Raising takes more than 5 s of continuous light load, about 301 frames at 60 fps.
    	   liftaxelCounter += pSecondsElapsed;
    	   if (liftaxelCounter>5f) {
    		   liftaxel = true;
    		   liftaxelCounter = 0;
				if (GameManager.getInstance().isGameSoundOn()) {
					ResourceManager.getInstance().soundAirbrake1.play();
				}

			}
    	}else{
    		// Also reached at exactly 37000 kg, or when the load already matches the axle state,
    		// so brief swings never add up.
    		liftaxelCounter = 0;
    	}
	}
}
