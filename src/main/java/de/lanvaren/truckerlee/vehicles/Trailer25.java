/*
 * Builds and drives a flour silo trailer in a Box2D world through AndEngine: a chassis, a tippable
 * tank, a hinged lid and three sprung wheels, coupled to a truck body. The game constructor runs
 * addTrailer, then initJointsTrailer, then couplingTrailerToTruck, because each later step uses
 * bodies or sprite positions made by the earlier one. Touching the tank or the lid toggles the lid
 * motor through the shared deckelOpen flag. Each frame, onManagedUpdate re-tunes the suspension
 * motors and applies wheel braking from the truck's speed and the pressed keys. It also pins the
 * tank hinge to currentUnloadingAngle, which tips or lowers the tank.
 */
package de.lanvaren.truckerlee.vehicles;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJoint;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJointDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Flour;
import de.lanvaren.truckerlee.materials.Material;

import java.util.Locale;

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
 * Silo variant of Trailer. Tipping is modelled as a tank hinged on the chassis, and the hinge
 * angle is held fixed by equal lower and upper limits rather than by a motor.
 */
public class Trailer25 extends Trailer {
	
	private Body bodyDeckel;
	private RevoluteJoint deckelMotor;
	private Sprite deckelSprite;
	/**
	 * Set while tipping is requested and cleared only by a left or right press, so releasing the
	 * tip control keeps the tank at its current angle instead of lowering it.
	 */
	private boolean flagkipp = false;
	private float motorSpeed = 0f;
	/**
	 * Shared by both touch handlers, so a touch on either the tank or the lid toggles the same lid
	 * state.
	 */
	private boolean deckelOpen = false;

	/**
	 * Lightweight instance for the shop listing: no bodies, joints or sprites are created, only
	 * the type and the materials it can carry.
	 */
	public Trailer25() //fuer Shop
	{
		super(225,ResourceManager.getInstance().textureShopTrailer25);
		this.trailerType = ResourceManager.TrailerType.SILO;
		trailerMaterials = new Material[] {new Flour()};
	}
	
	/**
	 * Order matters here. COUPLINGPOINTTRAILER must be assigned before couplingTrailerToTruck
	 * reads it. addTrailer creates trailerSprite, bodyTrailer and bodyTrailerMulde, which
	 * initJointsTrailer and the coupling then use.
	 */
	public Trailer25(final int vehicleID, final float posX, final float posY, final Scene scene, final PhysicsWorld physicsWorld, final Body bodyTruck, final Vector2 truckCouplingPoint) {
		super(vehicleID,posX,posY,scene,physicsWorld,bodyTruck, truckCouplingPoint,ResourceManager.getInstance().textureShopTrailer25);
		COUPLINGPOINTTRAILER = new Vector2(5f,0.0625f);
		MAXLOADINGKG = 40000f;
		MAXUNLOADINGANGLE = 50;
		MINUNLOADINGANGLE = 0;
		BRAKEPOWER = 60;
		BRAKEPOWERKIPP = 10;
		this.trailerType = ResourceManager.TrailerType.SILO;
		// Extra capacity grows by 1000 kg per upgrade level, e.g. level 3 gives 3000.
		UPGRADEKG = GameManager.getInstance().getTrailerUpgradeLevel(this.vehicleID)*1000;
		trailerMaterials = new Material[] {new Flour()};
		addTrailer();
		initJointsTrailer(this.scene);
		couplingTrailerToTruck();
	}
	
	/**
	 * For an Arabic default locale the fixed literal is placed before the localized label instead
	 * of after it.
	 */
	public static String getShopString1() {
		String string = ResourceManager.getInstance().activity.getString(R.string.model)+" Schmidt";
		if(Locale.getDefault().getLanguage().equals(new Locale("ar").getLanguage()))
			string = "tdimhcS "+ResourceManager.getInstance().activity.getString(R.string.model);
		return string;
	}
	/**
	 * Same locale rule as getShopString1, applied to the load label.
	 */
	public static String getShopString2() {
		String string = ResourceManager.getInstance().activity.getString(R.string.ladung)+" 40t";
		if(Locale.getDefault().getLanguage().equals(new Locale("ar").getLanguage()))
			string = "t04 "+ResourceManager.getInstance().activity.getString(R.string.ladung);
		return string;
	}

	/**
	 * Creates the chassis and tank sprites and bodies, the lid, and the motorized lid hinge. Each
	 * sprite is positioned before its body is built from the shape library, since the body is
	 * created at the sprite's position. The PhysicsConnectors then make the sprites follow their
	 * bodies in position and rotation.
	 */
	@Override
	public void addTrailer() {
		VertexBufferObjectManager vertexBufferObjectManager = ResourceManager.getInstance().activity.getVertexBufferObjectManager();
        FixtureDef FIXTURE_DEF_TRAILER = new FixtureDef();
        FIXTURE_DEF_TRAILER.density = 0.05f;
        FIXTURE_DEF_TRAILER.friction = 0.5f;
        FIXTURE_DEF_TRAILER.restitution = 0.2f;
        FIXTURE_DEF_TRAILER.filter.groupIndex = -1; //Keine Positive Hilfsobjekte wie Reifen kollidieren, nur Trucks
        
        trailerSprite = new Sprite(0,0,ResourceManager.getInstance().textureTrailer25,vertexBufferObjectManager);
        trailerSprite.setPosition(50+posX, posY);
        trailerSprite.setZIndex(5);
        trailerMuldeSprite = new Sprite(0,0,ResourceManager.getInstance().textureTrailer25Tonne,vertexBufferObjectManager)
    	{
        	@Override
        	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
        	{
        		// Only the press toggles the lid, yet the handler returns true for every touch
        		// event, so the touch is consumed here. Speed -1 drives the lid toward its -180
        		// degree limit, which opens it, and +1 drives it back toward 0, which closes it.
        		if (pSceneTouchEvent.isActionDown()) {
        			 if(!deckelOpen) {
        				 deckelMotor.setMotorSpeed(-1f);
        				 deckelOpen = true;
        			 } else {
        				 deckelMotor.setMotorSpeed(1f);
        				 deckelOpen = false; 
        			 }    			
        		}
        		return true;
        	}
        };
        // Registered so the tank itself acts as a button for the lid.
        scene.registerTouchArea(trailerMuldeSprite);
        trailerMuldeSprite.setZIndex(5);
        trailerMuldeSprite.setPosition(20+posX, 20+posY);
        // Both bodies come from the same shape library, keyed by name; the tank body is also
        // tagged with its shape name as user data.
        this.bodyTrailer = ResourceManager.getInstance().physicsEditorShapeLibraryTrailerNew.createBody("trailer25", this.trailerSprite, this.physicsWorld);
        this.bodyTrailerMulde = ResourceManager.getInstance().physicsEditorShapeLibraryTrailerNew.createBody("trailer25tonne", this.trailerMuldeSprite, this.physicsWorld);
        this.bodyTrailerMulde.setUserData("trailer25tonne");
        scene.attachChild(this.trailerMuldeSprite);
        final PhysicsConnector physicsConnectorMulde = new PhysicsConnector(this.trailerMuldeSprite, this.bodyTrailerMulde, true, true);
        physicsWorld.registerPhysicsConnector(physicsConnectorMulde);
        scene.attachChild(this.trailerSprite);
        final PhysicsConnector physicsConnector = new PhysicsConnector(this.trailerSprite, this.bodyTrailer, true, true);
        this.physicsWorld.registerPhysicsConnector(physicsConnector);
        
        //deckel
        deckelOpen = false;
        // deckelOpen is reset just above so a new trailer starts closed, matching the positive
        // initial motor speed of the lid hinge.
        deckelSprite = new Sprite(posX,posY+100,ResourceManager.getInstance().textureTrailer9Top,vertexBufferObjectManager)
        {
        	@Override
        	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
        	{
        		// Same toggle as the tank handler: both drive deckelMotor and flip deckelOpen.
        		if (pSceneTouchEvent.isActionDown()) {
        			if(!deckelOpen) {
        				deckelMotor.setMotorSpeed(-1f);
        				deckelOpen = true;
        			} else {
        				deckelMotor.setMotorSpeed(1f);
        				deckelOpen = false;
        			}
        		}
        		return true;
        	}
        };
        // Lower z-index than the tank and chassis (5), so the lid draws beneath them when the
        // scene sorts its children.
        deckelSprite.setZIndex(4);
        scene.registerTouchArea(deckelSprite); //deckel
        this.bodyDeckel = ResourceManager.getInstance().physicsEditorShapeLibraryTrailer.createBody("trailer9Top", this.deckelSprite, this.physicsWorld);
        final PhysicsConnector physicsConnectorDeckel = new PhysicsConnector(this.deckelSprite, this.bodyDeckel, true, true);
        this.physicsWorld.registerPhysicsConnector(physicsConnectorDeckel);
        this.scene.attachChild(this.deckelSprite);
        
        //jointdeckel
        final RevoluteJointDef rjdDef_vlhl = new RevoluteJointDef();
        // Hinge from the lid at (-1.0625, 0) to the tank at (-0.875, 2.03125), limited to between
        // -180 and 0 degrees. Motor speed 1 with torque 10 holds the lid against the 0 limit, i.e.
        // closed, until a touch reverses it. collideConnected false lets the lid overlap the tank
        // without contact.
        rjdDef_vlhl.bodyA = this.bodyDeckel;
        rjdDef_vlhl.bodyB = this.bodyTrailerMulde;
        rjdDef_vlhl.localAnchorA.set(-17.0f/16f, 0f/16f);
        rjdDef_vlhl.localAnchorB.set(-14f/16f, 65f/32f);
        rjdDef_vlhl.lowerAngle = MathUtils.degToRad(-180);
        rjdDef_vlhl.upperAngle = MathUtils.degToRad(0);
        rjdDef_vlhl.enableLimit = true;
        rjdDef_vlhl.maxMotorTorque = 10f;
        rjdDef_vlhl.motorSpeed = 1f;
        rjdDef_vlhl.enableMotor = true;
        rjdDef_vlhl.collideConnected = false;
        deckelMotor = (RevoluteJoint) this.physicsWorld.createJoint(rjdDef_vlhl);

	}
	
	/**
	 * Hinges the trailer's coupling point (5, 0.0625) in trailer space to truckCouplingPoint on
	 * the truck body, allowing up to 45 degrees of bend either way. No reference to the joint is
	 * kept.
	 */
	@Override
	public void couplingTrailerToTruck() {
		final RevoluteJointDef jointDefCouplingPS = new RevoluteJointDef();
		jointDefCouplingPS.bodyA = this.bodyTruck;
		jointDefCouplingPS.bodyB = this.bodyTrailer;
		jointDefCouplingPS.localAnchorA.set(truckCouplingPoint);
		jointDefCouplingPS.localAnchorB.set(COUPLINGPOINTTRAILER);
		jointDefCouplingPS.collideConnected = false;
		jointDefCouplingPS.enableLimit = true;
		jointDefCouplingPS.lowerAngle = MathUtils.degToRad(-45);
		jointDefCouplingPS.upperAngle = MathUtils.degToRad(45);
		this.physicsWorld.createJoint(jointDefCouplingPS);
	}
	
	/**
	 * Builds three axle bodies under the chassis and hangs each on a vertical prismatic joint that
	 * acts as suspension. A free-rolling tire is mounted on each axle with a revolute joint. Also
	 * creates the chassis-to-tank hinge that onManagedUpdate uses for tipping. Requires addTrailer
	 * to have run first, since it reads trailerSprite's position and bodyTrailer.
	 */
	@Override
	public void initJointsTrailer(final Scene scene) {
		VertexBufferObjectManager vertexBufferObjectManager = ResourceManager.getInstance().activity.getVertexBufferObjectManager();
		// Vars zum basteln
        FixtureDef FIXTURE_DEF_TRAILERBASTEL = new FixtureDef();
        FIXTURE_DEF_TRAILERBASTEL.density = 1f;
        FIXTURE_DEF_TRAILERBASTEL.friction = 0.5f;
        FIXTURE_DEF_TRAILERBASTEL.restitution = 0.2f;
        FIXTURE_DEF_TRAILERBASTEL.filter.groupIndex = -1; //Keine Positive Hilfsobjekte wie Reifen kollidieren, nur Trucks
        // Reifenachse 1
        final Rectangle achse1 = new Rectangle(-3f*16+this.trailerSprite.getX(),this.trailerSprite.getY()+ -2f*16    ,20,20,vertexBufferObjectManager);
  	  	achse1.setColor(255,0,0);
  	  	final Body bodyAchse1 = PhysicsFactory.createCircleBody(physicsWorld, achse1, BodyDef.BodyType.DynamicBody, FIXTURE_DEF_TRAILERBASTEL);
  	  	scene.attachChild(achse1);
  	  	physicsWorld.registerPhysicsConnector(new PhysicsConnector(achse1, bodyAchse1));
  	  	// Reifenachse 2
  	  	final Rectangle achse2 = new Rectangle(-107f+this.trailerSprite.getX(),this.trailerSprite.getY()+ -2f*16    ,20,20,vertexBufferObjectManager);
  	  	achse2.setColor(255,0,0);
  	  	final Body bodyAchse2 = PhysicsFactory.createCircleBody(physicsWorld, achse2, BodyDef.BodyType.DynamicBody, FIXTURE_DEF_TRAILERBASTEL);
  	  	scene.attachChild(achse2);
  	  	physicsWorld.registerPhysicsConnector(new PhysicsConnector(achse2, bodyAchse2));
  	  	// Reifenachse 3
  	  	final Rectangle achse3 = new Rectangle(-165f+this.trailerSprite.getX(),this.trailerSprite.getY()+ -2f*16    ,20,20,vertexBufferObjectManager);
  	  	achse3.setColor(255,0,0);
        final Body bodyachse3 = PhysicsFactory.createCircleBody(physicsWorld, achse3, BodyDef.BodyType.DynamicBody, FIXTURE_DEF_TRAILERBASTEL);
  	  	scene.attachChild(achse3);
  	  	physicsWorld.registerPhysicsConnector(new PhysicsConnector(achse3, bodyachse3));
        // Reifen
  	  	//1
        bodyAchse1.setBullet(true);
        bodyAchse2.setBullet(true);
        bodyachse3.setBullet(true);
        final PrismaticJointDef nrjdDef = new PrismaticJointDef();
		// Each slider runs along the world vertical axis through the axle's center and may travel
		// ±50/64 = ±0.78125 units. The motor is enabled with no force set here; onManagedUpdate
		// sets force and speed every frame so it acts as a spring.
		nrjdDef.initialize(this.bodyTrailer,bodyAchse1, bodyAchse1.getWorldCenter(), new Vector2(0f,1f));
		nrjdDef.collideConnected = false;
		nrjdDef.enableLimit = true;
		nrjdDef.enableMotor = true;
		nrjdDef.upperTranslation = 50f/64f;
		nrjdDef.lowerTranslation = -50f/64f;
        // 2
        final PrismaticJointDef nrjdDef2 = new PrismaticJointDef();
		nrjdDef2.initialize(bodyTrailer,bodyAchse2, bodyAchse2.getWorldCenter(), new Vector2(0f,1f));
		nrjdDef2.collideConnected = false;
		nrjdDef2.enableLimit = true;
		nrjdDef2.enableMotor = true;
		nrjdDef2.upperTranslation = 50f/64f;
		nrjdDef2.lowerTranslation = -50f/64f;
        // 3
        PrismaticJointDef nrjdDef3 = new PrismaticJointDef();
		nrjdDef3.initialize(bodyTrailer,bodyachse3, bodyachse3.getWorldCenter(), new Vector2(0f,1f));
		nrjdDef3.collideConnected = false;
		nrjdDef3.enableLimit = true;
		nrjdDef3.enableMotor = true;
		nrjdDef3.upperTranslation = 50f/64f;
		nrjdDef3.lowerTranslation = -50f/64f;
        pjFront = (PrismaticJoint) this.physicsWorld.createJoint(nrjdDef);
        pjMid = (PrismaticJoint) this.physicsWorld.createJoint(nrjdDef2);
        pjRear = (PrismaticJoint) this.physicsWorld.createJoint(nrjdDef3);
		
		FixtureDef FIXTURE_DEF_TIRE = new FixtureDef();
		FIXTURE_DEF_TIRE.density = 0.1f;
		FIXTURE_DEF_TIRE.friction = 5f;
		FIXTURE_DEF_TIRE.restitution = 0.2f;
		FIXTURE_DEF_TIRE.filter.groupIndex = -1;
  	  	// Tires start at (0,0) and are moved onto their axles by setTransform below.
  	  	final Sprite tire1 = new Sprite(0,0,ResourceManager.getInstance().textureTire6,vertexBufferObjectManager);
  	  	final Sprite tire2 = new Sprite(0,0,ResourceManager.getInstance().textureTire6,vertexBufferObjectManager);
  	  	final Sprite tire3 = new Sprite(0,0,ResourceManager.getInstance().textureTire6,vertexBufferObjectManager);
  	  	tire1.setScale(0.72f);
  	  	tire2.setScale(0.72f);
  	  	tire3.setScale(0.72f);
  	  	tire1.setZIndex(5);
  	  	tire2.setZIndex(5);
  	  	tire3.setZIndex(5);
  	  	
		final Body bodyTire11 = PhysicsFactory.createCircleBody(physicsWorld, tire1, BodyDef.BodyType.DynamicBody, FIXTURE_DEF_TIRE);
		final Body bodyTire12 = PhysicsFactory.createCircleBody(physicsWorld, tire2, BodyDef.BodyType.DynamicBody, FIXTURE_DEF_TIRE);
		final Body bodyTire13 = PhysicsFactory.createCircleBody(physicsWorld, tire3, BodyDef.BodyType.DynamicBody, FIXTURE_DEF_TIRE);
        
	  	
		// Extra sensor fixture with radius 0.78125 and zero density, friction and restitution,
		// tagged "TireTrailer". It adds no mass and no collision response. createFixture copies
		// the shape, so one CircleShape serves all three tires and is then disposed.
		CircleShape circleShape = new CircleShape();
		circleShape.setRadius(50f/64f);
		FixtureDef fd = PhysicsFactory.createFixtureDef(0, 0, 0);
		fd.shape = circleShape;
		fd.isSensor = true;
        bodyTire11.createFixture(fd).setUserData("TireTrailer");
        bodyTire12.createFixture(fd).setUserData("TireTrailer");
        bodyTire13.createFixture(fd).setUserData("TireTrailer");
        circleShape.dispose();
		
		
		scene.attachChild(tire1);
		scene.attachChild(tire2);
		scene.attachChild(tire3);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(tire1, bodyTire11));
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(tire2, bodyTire12));
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(tire3, bodyTire13));

  	  	// Must run before the wheel joints are initialized, because initialize derives each body's
  	  	// local anchor from its current position. Tires left at (0,0) would be pinned far from
  	  	// their axles.
  	  	bodyTire11.setTransform(bodyAchse1.getWorldCenter(), 0);
  	  	bodyTire12.setTransform(bodyAchse2.getWorldCenter(), 0);
  	  	bodyTire13.setTransform(bodyachse3.getWorldCenter(), 0);
  	  	//Motoren mounten 1
  	  	final RevoluteJointDef rjdDef = new RevoluteJointDef();
  	  	// Motors start disabled so the wheels roll freely; onManagedUpdate enables them only to
  	  	// brake.
  	  	rjdDef.initialize(bodyAchse1, bodyTire11, bodyAchse1.getWorldCenter());
        rjdDef.enableMotor = false;
        rjdDef.enableLimit = false;
        this.mMotor1 = (RevoluteJoint) this.physicsWorld.createJoint(rjdDef);
        
        final RevoluteJointDef rjdDef2 = new RevoluteJointDef();
        rjdDef2.initialize(bodyAchse2, bodyTire12, bodyAchse2.getWorldCenter());
        rjdDef2.enableMotor = false;
        rjdDef2.enableLimit = false;
        this.mMotor2 = (RevoluteJoint) this.physicsWorld.createJoint(rjdDef2);

        final RevoluteJointDef rjdDef3 = new RevoluteJointDef();
        rjdDef3.initialize(bodyachse3, bodyTire13, bodyachse3.getWorldCenter());
        rjdDef3.enableMotor = false;
        rjdDef3.enableLimit = false;
        this.mMotor3 = (RevoluteJoint) this.physicsWorld.createJoint(rjdDef3);
		
        // Gelenk zwischen Chassis und Tonne
        RevoluteJointDef rjdDef_klappe = new RevoluteJointDef();
        // Hinge between the chassis at (-6.125, -0.03125) and the tank at (-6.21875, -1.9375).
        // Both limits start at 0, which locks the tank flat. onManagedUpdate moves both limits
        // together, so the tank follows the angle exactly while the motor stays disabled.
        // collideConnected true keeps tank and chassis colliding while tipped.
        rjdDef_klappe.bodyA = this.bodyTrailer;
        rjdDef_klappe.bodyB = this.bodyTrailerMulde;
        rjdDef_klappe.localAnchorA.set(-98f/16f, -0.5f/16f);
        rjdDef_klappe.localAnchorB.set(-99.5f/16f, -31f/16f);
        rjdDef_klappe.enableMotor = false;
        rjdDef_klappe.maxMotorTorque = 100f;
        rjdDef_klappe.motorSpeed = 3f;
        rjdDef_klappe.enableLimit = true;
        rjdDef_klappe.collideConnected = true;
        rjdDef_klappe.lowerAngle = MathUtils.radToDeg(0);
        rjdDef_klappe.upperAngle = MathUtils.radToDeg(0);
        rjMuldeChassis = (RevoluteJoint) this.physicsWorld.createJoint(rjdDef_klappe);
  	  	
	}
	
	/**
	 * Runs each frame with the elapsed time and the states of the left, right and tip keys.
	 */
	@Override
	public void onManagedUpdate(final float pSecondsElapsed, final boolean leftPressed, final boolean rightPressed, final boolean strgPressed) {
		//Fahrwerksdrehung macht Reifen druck
		this.pjFront.setMaxMotorForce(((float)(Math.abs(Math.pow(this.pjFront.getJointTranslation(),2)*800)+30)));
		this.pjFront.setMotorSpeed((float)(Math.pow(this.pjFront.getJointTranslation(),1)*-4));
		this.pjMid.setMaxMotorForce(((float)(Math.abs(Math.pow(this.pjMid.getJointTranslation(),2)*800)+30)));
		this.pjMid.setMotorSpeed((float)(Math.pow(this.pjMid.getJointTranslation(),1)*-4));
		this.pjRear.setMaxMotorForce(((float)(Math.abs(Math.pow(this.pjRear.getJointTranslation(),2)*800)+30)));
		this.pjRear.setMotorSpeed((float)(Math.pow(this.pjRear.getJointTranslation(),1)*-4));
		// Bremsen ueber Motor
        if((this.bodyTruck.getLinearVelocity().x>2f && leftPressed) || (this.bodyTruck.getLinearVelocity().x<-2f && rightPressed)) {
      	  	this.mMotor1.enableMotor(true);
      	  	this.mMotor1.setMotorSpeed(0);
      	  	this.mMotor1.setMaxMotorTorque(BRAKEPOWER);
      	  	this.mMotor2.enableMotor(true);
      	  	this.mMotor2.setMotorSpeed(0);
      	  	this.mMotor2.setMaxMotorTorque(BRAKEPOWER);
      	  	this.mMotor3.enableMotor(true);
      	  	this.mMotor3.setMotorSpeed(0);
      	  	this.mMotor3.setMaxMotorTorque(BRAKEPOWER);
        } else {
      	  	this.mMotor1.enableMotor(false);
      	 	this.mMotor2.enableMotor(false);
      	 	this.mMotor3.enableMotor(false);
        }
        //Bremsen kipp
        if(strgPressed) {
      	  	this.flagkipp = true;
      	  	this.mMotor1.enableMotor(true);
      	  	this.mMotor1.setMotorSpeed(0);
      	  	this.mMotor1.setMaxMotorTorque(BRAKEPOWERKIPP);
      	  	this.mMotor2.enableMotor(true);
      	  	this.mMotor2.setMotorSpeed(0);
      	  	this.mMotor2.setMaxMotorTorque(BRAKEPOWERKIPP);
      	  	this.mMotor3.enableMotor(true);
      	  	this.mMotor3.setMotorSpeed(0);
      	  	this.mMotor3.setMaxMotorTorque(BRAKEPOWERKIPP);
      	  	// The tank rises 6 degrees per second until it reaches MAXUNLOADINGANGLE (50) or
      	  	// touches a wall; from flat that takes about 8.3 s. The hydraulic sound starts once
      	  	// per tip, and only if game sound is on.
      	  	if(this.currentUnloadingAngle<this.MAXUNLOADINGANGLE& !this.trailerWallContact) {
      	  		this.currentUnloadingAngle+=6*pSecondsElapsed;
      	  		if(!this.startedHydraulicSound) {
        	 		if(GameManager.getInstance().isGameSoundOn())
        	 			ResourceManager.getInstance().soundHydraulic.play();
        	 		this.startedHydraulicSound = true;
        	 	}
      	  	}
      	  	
        } else {
         // The sound is stopped every frame the tip key is up. Resetting startedHydraulicSound
         // lets the next tip start it again.
         ResourceManager.getInstance().soundHydraulic.stop();
         this.startedHydraulicSound = false;
     	 if(rightPressed|| leftPressed) this.flagkipp = false;
     	 // Lowers at 9 degrees per second, so from 50 it takes about 5.6 s. One step can overshoot
     	 // below MINUNLOADINGANGLE, e.g. 0.1 - 9*0.016 = -0.044, and the next frame then snaps it
     	 // to 0.
     	 if(!this.flagkipp) {
     		 if(this.currentUnloadingAngle>this.MINUNLOADINGANGLE)
     			 currentUnloadingAngle -= 9*pSecondsElapsed;
     		 else
     			 currentUnloadingAngle = 0;
     	 }    	 
        }
        
        // The flap counts as open above 90% of the maximum, i.e. above 45 degrees for this
        // trailer.
        if(this.currentUnloadingAngle>this.MAXUNLOADINGANGLE*0.9f) 
     	  	this.klappeOpen = true;
        else
     	 this.klappeOpen = false; 	 
	    // Equal lower and upper limits fix the hinge at exactly currentUnloadingAngle, converted
	    // to radians.
	    this.rjMuldeChassis.setLimits(MathUtils.degToRad(this.currentUnloadingAngle), MathUtils.degToRad(this.currentUnloadingAngle)) ;
	}
	
	
}
