/*
 * Builds a stone-carrying trailer with a sliding crane, a two-part boom and a stone claw as bodies
 * and joints in a Box2D world, and steers them every frame. The physics constructor sets the
 * limits first, then calls addTrailer (sprites, trailer body, claw) before initJointsTrailer
 * (axles, wheels, crane, operator, boom joints), and only then hitches the trailer to the truck.
 * initJointsTrailer reads trailerMuldeSprite, bodyTrailer and stoneClaw, so it cannot run before
 * addTrailer. Input arrives through the setters as static velocities, and onManagedUpdate turns
 * them into boom angles, sounds and wheel braking on the next frame.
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
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.gameentities.StoneClaw;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.RoofTiles;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;

public class Trailer31 extends Trailer
{
	/**
	 * Static, so every Trailer31 shares one set; each addTrailer call reassigns them, and all
	 * instance methods read the latest assignment.
	 */
	public static Sprite joe, kran, kranAusleger1, kranAusleger2;
	/**
	 * Crane boom inputs written by the setters and read by onManagedUpdate; only a magnitude above
	 * 0.5 counts as input.
	 */
	public static float kranArm1Velo = 0, kranArm2Velo = 0;
	public static StoneClaw stoneClaw;
	
	/**
	 * Shop variant: it sets only the id, the shop texture, the type and the materials, and creates
	 * no sprites, bodies or joints.
	 */
	public Trailer31()
	{
		super(231, ResourceManager.getInstance().textureShopTrailer31);
		
		trailerType = ResourceManager.TrailerType.STONETRAILER;
		trailerMaterials = new Material[]{ new RoofTiles()};
	}
	
	
	
	/**
	 * Playable variant: builds the trailer in the given world and hitches it to bodyTruck at
	 * truckCouplingPoint.
	 */
	public Trailer31(int vehicleID, float posX, float posY, Scene scene, PhysicsWorld physicsWorld,
			Body bodyTruck, Vector2 truckCouplingPoint)
	{		
		super(vehicleID, posX, posY, scene, physicsWorld, bodyTruck, truckCouplingPoint,
				ResourceManager.getInstance().textureShopTrailer31);
		
		// Body-local anchor in meters, used as localAnchorB of the hitch, so it must be set before
		// couplingTrailerToTruck runs.
		COUPLINGPOINTTRAILER = new Vector2(6.15625f, -0.3125f);
		MAXLOADINGKG = 25000;
		// Adds 1000 kg per upgrade level, e.g. level 3 gives 3000.
		UPGRADEKG = GameManager.getInstance().getTrailerUpgradeLevel(this.vehicleID)*1000;
		BRAKEPOWER = 30f;
		BRAKEPOWERKIPP = 10f;
		
		// Degree ranges for the two boom joints: the first boom moves between 7 and 75, the second
		// between -150 and -10.
		MAXUNLOADINGANGLE = 75;
		MINUNLOADINGANGLE = 7;
		MAXEBENENUNLOADINGANGLE  = -10;
		MINEBENENUNLOADINGANGLE = -150;
		
		trailerType = ResourceManager.TrailerType.STONETRAILER;
		trailerMaterials = new Material[]{ new RoofTiles() };
		
		// Order matters: the joints need the body and sprites made here, and the hitch needs
		// bodyTrailer.
		addTrailer();
		
		initJointsTrailer(this.scene);
		
		couplingTrailerToTruck();
	}
	
	
	/**
	 * Shop label built from the localized model string plus a fixed name.
	 */
	static public String getShopString1()
	{
		return ResourceManager.getInstance().activity.getString(R.string.model)+" StoneAGE";
	}
	/**
	 * Shop label built from the localized load string plus the fixed 25 t capacity.
	 */
	static public String getShopString2()
	{
		return ResourceManager.getInstance().activity.getString(R.string.ladung)+" 25t";
	}
	
	@Override
	public void addTrailer()
	{
		VertexBufferObjectManager vertexBufferObjectManager =
				ResourceManager.getInstance().activity.getVertexBufferObjectManager();
				
		// The operator sprite starts hidden; onManagedUpdate and setCraneVelocityX show it when
		// the crane moves and hide it again on brake or gas.
		joe = new Sprite(posX-190, posY+120, ResourceManager.getInstance().
				textureTrailer31_Joe, vertexBufferObjectManager);
		joe.setZIndex(3);
		joe.setVisible(false);
		scene.attachChild(joe);
		
		kran = new Sprite(posX-200, posY-200, ResourceManager.getInstance().
				textureTrailer31_Kran, vertexBufferObjectManager);
		kran.setZIndex(4);
		scene.attachChild(kran);
		
		kranAusleger1 = new Sprite(posX+300, posY+180, ResourceManager.getInstance().
				textureTrailer31_Ausleger1, vertexBufferObjectManager);
		kranAusleger1.setZIndex(4);
		scene.attachChild(kranAusleger1);
		
		kranAusleger2 = new Sprite(posX+5, posY+40, ResourceManager.getInstance().
				textureTrailer31_Ausleger2, vertexBufferObjectManager);
		kranAusleger2.setZIndex(4);
		scene.attachChild(kranAusleger2);
		
		//ADD STONECLAW
		stoneClaw = new StoneClaw(kranAusleger2.getX()+80, kranAusleger2.getY()-10, physicsWorld);
		// The claw is placed from kranAusleger2's position, so that sprite must exist before this
		// point.
		stoneClaw.setZIndex(4);
		scene.attachChild(stoneClaw);
		
		
		// Both trailer sprites use the same texture and follow the same body through the two
		// connectors registered below.
		trailerSprite = new Sprite(0, 0, ResourceManager.getInstance().textureTrailer31, vertexBufferObjectManager);
		trailerSprite.setPosition(posX, posY);
		trailerSprite.setZIndex(4);
		
		trailerMuldeSprite = new Sprite(0, 0, ResourceManager.getInstance().textureTrailer31, vertexBufferObjectManager);
		trailerMuldeSprite.setZIndex(4);
		trailerMuldeSprite.setPosition(posX, posY);
		// The body shape "trailer31" comes from the physics editor library and takes its start
		// position from trailerMuldeSprite.
		bodyTrailer = ResourceManager.getInstance().physicsEditorShapeLibraryTrailerNew
				.createBody("trailer31", trailerMuldeSprite, physicsWorld);
		// Tags the body so contact handling elsewhere can tell it apart by this string.
		bodyTrailer.setUserData("Trailer31");
		scene.attachChild(trailerMuldeSprite);
		
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(trailerMuldeSprite, bodyTrailer));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(trailerSprite, bodyTrailer));
	}
	
	@Override
	public void closeClaw()
	{
		stoneClaw.closeClaw();
	}
	@Override
	public StoneClaw getStoneClaw()
	{
		return stoneClaw;
	}
	
	@Override
	public void couplingTrailerToTruck()
	{
		// Hitch: a revolute joint between truck and trailer that lets the trailer swing at most 45
		// degrees either way, with no collision between the two bodies.
		RevoluteJointDef trailerJointDef2 = new RevoluteJointDef();
		trailerJointDef2.bodyA = bodyTruck;
		trailerJointDef2.bodyB = bodyTrailer;
		trailerJointDef2.localAnchorA.set(truckCouplingPoint);
		trailerJointDef2.localAnchorB.set(COUPLINGPOINTTRAILER);
		trailerJointDef2.collideConnected = false;
		trailerJointDef2.enableLimit = true;
		trailerJointDef2.lowerAngle = MathUtils.degToRad(-45f);
		trailerJointDef2.upperAngle = MathUtils.degToRad(45f);
		
		physicsWorld.createJoint(trailerJointDef2);
	}

	
	/**
	 * Builds four sprung axles with wheels, then the crane, the operator, the two booms and the
	 * claw, storing the joints that onManagedUpdate drives in inherited fields.
	 */
	@Override
	public void initJointsTrailer(Scene scene)
	{
		VertexBufferObjectManager vertexBufferObjectManager =
				ResourceManager.getInstance().activity.getVertexBufferObjectManager();
		
		Body body1;
		Body body2;
		Body body3;
		Body body4;
		
		
		//1
		FixtureDef fixtureDefAssi1 = new FixtureDef();
		fixtureDefAssi1.density = 1f;
		fixtureDefAssi1.friction = 0.5f;
		fixtureDefAssi1.restitution = 0.2f;
		// In Box2D, fixtures that share the same negative group index never collide with each
		// other, so the axle and wheel bodies, all in group -1, pass through one another.
		fixtureDefAssi1.filter.groupIndex =-1;
		
		// The four axle points sit 13, 63, 123 and 188 px left of the trailer sprite's x and 50 px
		// off its y, each built as a circle from a 20x20 rectangle.
		Rectangle cK1 = new Rectangle(0-13+trailerMuldeSprite.getX(), trailerMuldeSprite.getY()+ (-50), 20, 20,
				vertexBufferObjectManager);
		cK1.setColor(255f, 0, 0);
		body1 = PhysicsFactory.createCircleBody(physicsWorld, cK1, BodyDef.BodyType.DynamicBody, fixtureDefAssi1);
		scene.attachChild(cK1);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(cK1, body1));
		
		
		//2
		FixtureDef fixtureDefAssi2 = new FixtureDef();
		fixtureDefAssi2.density = 1f;
		fixtureDefAssi2.friction = 0.5f;
		fixtureDefAssi2.restitution = 0.2f;
		fixtureDefAssi2.filter.groupIndex =-1;
		
		Rectangle cK2 = new Rectangle(0-63+trailerMuldeSprite.getX(), trailerMuldeSprite.getY()+ (-50), 20, 20,
				vertexBufferObjectManager);
		cK2.setColor(255f, 0, 0);
		body2 = PhysicsFactory.createCircleBody(physicsWorld, cK2, BodyDef.BodyType.DynamicBody, fixtureDefAssi2);
		scene.attachChild(cK2);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(cK2, body2));
		
		//3
		FixtureDef fixtureDefAssi3 = new FixtureDef();
		fixtureDefAssi3.density = 1f;
		fixtureDefAssi3.friction = 0.5f;
		fixtureDefAssi3.restitution = 0.2f;
		fixtureDefAssi3.filter.groupIndex =-1;
		
		Rectangle cK3 = new Rectangle(0-123+trailerMuldeSprite.getX(), trailerMuldeSprite.getY()+ (-50), 20, 20,
				vertexBufferObjectManager);
		body3 = PhysicsFactory.createCircleBody(physicsWorld, cK3, BodyDef.BodyType.DynamicBody, fixtureDefAssi3);
		scene.attachChild(cK3);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(cK3, body3));

		//4
		FixtureDef fixtureDefAssi4 = new FixtureDef();
		fixtureDefAssi4.density = 1f;
		fixtureDefAssi4.friction = 0.5f;
		fixtureDefAssi4.restitution = 0.2f;
		fixtureDefAssi4.filter.groupIndex =-1;
		
		Rectangle cK4 = new Rectangle(0-188+trailerMuldeSprite.getX(), trailerMuldeSprite.getY()+ (-50), 20, 20,
				vertexBufferObjectManager);
		body4 = PhysicsFactory.createCircleBody(physicsWorld, cK4, BodyDef.BodyType.DynamicBody, fixtureDefAssi4);
		scene.attachChild(cK4);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(cK4, body4));
		
		
		// Bullet mode gives these small fast bodies continuous collision, so they do not tunnel
		// through the ground.
		body1.setBullet(true);
		body2.setBullet(true);
		body3.setBullet(true);
		body4.setBullet(true);
		
		//PrismaticJoint Body1
		PrismaticJointDef pjlab1 = new PrismaticJointDef();
		// The axis is world vertical, and the limits of plus or minus 3.125 m equal 100 px at the
		// 32 px per meter scale used in this file.
		Vector2 worldAxis1 = new Vector2(0f, 1f);
		pjlab1.initialize(bodyTrailer, body1, body1.getWorldCenter(), worldAxis1);
		pjlab1.collideConnected = false;
		pjlab1.enableLimit = true;
		pjlab1.enableMotor = true;
		pjlab1.upperTranslation = (float) 3.125;
		pjlab1.lowerTranslation = (float) -3.125;
		
		//PrismaticJoint Body2
		PrismaticJointDef pjlab2 = new PrismaticJointDef();
		Vector2 worldAxis2 = new Vector2(0f, 1f);
		pjlab2.initialize(bodyTrailer, body2, body2.getWorldCenter(), worldAxis2);
		pjlab2.collideConnected = false;
		pjlab2.enableLimit = true;
		pjlab2.enableMotor = true;
		pjlab2.upperTranslation = (float) 3.125;
		pjlab2.lowerTranslation = (float) -3.125;
				
		//PrismaticJoint Body3
		PrismaticJointDef pjlab3 = new PrismaticJointDef();
		Vector2 worldAxis3 = new Vector2(0f, 1f);
		pjlab3.initialize(bodyTrailer, body3, body3.getWorldCenter(), worldAxis3);
		pjlab3.collideConnected = false;
		pjlab3.enableLimit = true;
		pjlab3.enableMotor = true;
		pjlab3.upperTranslation = (float) 3.125;
		pjlab3.lowerTranslation = (float) -3.125;
				
		//PrismaticJoint Body4
		PrismaticJointDef pjlab4 = new PrismaticJointDef();
		Vector2 worldAxis4 = new Vector2(0f, 1f);
		pjlab4.initialize(bodyTrailer, body4, body4.getWorldCenter(), worldAxis4);
		pjlab4.collideConnected = false;
		pjlab4.enableLimit = true;
		pjlab4.enableMotor = true;
		pjlab4.upperTranslation = (float) 3.125;
		pjlab4.lowerTranslation = (float) -3.125;
		
		
		// Kept in inherited fields because onManagedUpdate turns these motors into springs every
		// frame.
		pj1 = (PrismaticJoint) physicsWorld.createJoint(pjlab1);
		pj2 = (PrismaticJoint) physicsWorld.createJoint(pjlab2);
		pj3 = (PrismaticJoint) physicsWorld.createJoint(pjlab3);
		pj4 = (PrismaticJoint) physicsWorld.createJoint(pjlab4);
		
		
		//ASSIDREHPUNKT ANFANG
		//1
		FixtureDef centerdef = new FixtureDef();
		// One fixture definition is shared by all four wheel bodies.
		centerdef.density = 0.1f;
		centerdef.friction = 5;
		centerdef.restitution = 0.2f;
		centerdef.filter.groupIndex =-1;
		
		Sprite center1 = new Sprite(0, 0, ResourceManager.getInstance().textureTire6, vertexBufferObjectManager);
		Sprite center2 = new Sprite(0, 0, ResourceManager.getInstance().textureTire6, vertexBufferObjectManager);
		Sprite center3 = new Sprite(0, 0, ResourceManager.getInstance().textureTire6, vertexBufferObjectManager);
		Sprite center4 = new Sprite(0, 0, ResourceManager.getInstance().textureTire6, vertexBufferObjectManager);
		
		center1.setScale(0.72f);
		center2.setScale(0.72f);
		center3.setScale(0.72f);
		center4.setScale(0.72f);
		
		
		center1.setZIndex(5);
		center2.setZIndex(5);
		center3.setZIndex(5);
		center4.setZIndex(5);
		
		Body bodyCenter1;
		Body bodyCenter2;
		Body bodyCenter3;
		Body bodyCenter4;
		
		bodyCenter1 = PhysicsFactory.createCircleBody(physicsWorld, center1, BodyDef.BodyType.DynamicBody, centerdef);
		bodyCenter2 = PhysicsFactory.createCircleBody(physicsWorld, center2, BodyDef.BodyType.DynamicBody, centerdef);
		bodyCenter3 = PhysicsFactory.createCircleBody(physicsWorld, center3, BodyDef.BodyType.DynamicBody, centerdef);
		bodyCenter4 = PhysicsFactory.createCircleBody(physicsWorld, center4, BodyDef.BodyType.DynamicBody, centerdef);
		
		// A zero-density sensor circle of radius 25/32 m (25 px) tagged "TireTrailer"; it reports
		// contacts but pushes nothing. Only the first two wheels get it.
		FixtureDef tire = PhysicsFactory.createFixtureDef(0, 0, 0);
		CircleShape tireShape = new CircleShape();
		tireShape.setRadius((float)25/32);
		tire.shape = tireShape;
		tire.isSensor = true;
	
		bodyCenter1.createFixture(tire).setUserData("TireTrailer");
		bodyCenter2.createFixture(tire).setUserData("TireTrailer");
		
		// Box2D copies the shape into each fixture, so the native shape is freed only after both
		// createFixture calls.
		tireShape.dispose();
		
		scene.attachChild(center1);
		scene.attachChild(center2);
		scene.attachChild(center3);
		scene.attachChild(center4);
		
		
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(center1, bodyCenter1));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(center2, bodyCenter2));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(center3, bodyCenter3));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(center4, bodyCenter4));
		
		
		// Wheels are moved onto the axle centers first, because the revolute joints below anchor
		// at the bodies' current world positions.
		bodyCenter1.setTransform(body1.getWorldCenter(), 0);
		bodyCenter2.setTransform(body2.getWorldCenter(), 0);
		bodyCenter3.setTransform(body3.getWorldCenter(), 0);
		bodyCenter4.setTransform(body4.getWorldCenter(), 0);
		
		
		// The joint between axle and wheel starts with its motor off, so the wheel rolls freely;
		// onManagedUpdate turns the motor on with zero speed to brake.
		RevoluteJointDef centerJointDef1 = new RevoluteJointDef();
		centerJointDef1.initialize(body1, bodyCenter1, body1.getWorldCenter());
		centerJointDef1.enableMotor = false;
		centerJointDef1.enableLimit = false;
		mMotor1 = (RevoluteJoint) physicsWorld.createJoint(centerJointDef1);
		
		RevoluteJointDef centerJointDef2 = new RevoluteJointDef();
		centerJointDef2.initialize(body2, bodyCenter2, body2.getWorldCenter());
		centerJointDef2.enableMotor = false;
		centerJointDef2.enableLimit = false;
		mMotor2 = (RevoluteJoint) physicsWorld.createJoint(centerJointDef2);
		
		RevoluteJointDef centerJointDef3 = new RevoluteJointDef();
		centerJointDef3.initialize(body3, bodyCenter3, body3.getWorldCenter());
		centerJointDef3.enableMotor = false;
		centerJointDef3.enableLimit = false;
		mMotor3 = (RevoluteJoint) physicsWorld.createJoint(centerJointDef3);
		
		RevoluteJointDef centerJointDef4 = new RevoluteJointDef();
		centerJointDef4.initialize(body4, bodyCenter4, body4.getWorldCenter());
		centerJointDef4.enableMotor = false;
		centerJointDef4.enableLimit = false;
		mMotor4 = (RevoluteJoint) physicsWorld.createJoint(centerJointDef4);
		//ASSIDREHPUNKT ENDE
		
		//KRAN BODY
		Body kranBody = ResourceManager.getInstance().physicsEditorShapeLibraryMaschinesNew
				.createBody("Trailer31Kran", kran, physicsWorld);
		// The crane body shape comes from the physics editor, placed at the kran sprite's
		// position.
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(kran, kranBody));
		
		
		//JOE
		FixtureDef joedef = new FixtureDef();
		// The very low density keeps the operator from loading the crane. Group -2 is a different
		// group from the wheels, so the same-group rule does not apply between them.
		joedef.density = 0.01f;
		joedef.friction = 0.7f;
		joedef.restitution = 0.1f;
		joedef.filter.groupIndex =-2;
		
		Body bodyJoe = PhysicsFactory.createBoxBody(physicsWorld, joe, BodyDef.BodyType.DynamicBody, joedef);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(joe, bodyJoe));
		
		//SCHWEißBARDEF
		WeldJointDef weldjointdef = new WeldJointDef();
		weldjointdef.bodyA = kranBody;
		weldjointdef.bodyB = bodyJoe;
		weldjointdef.collideConnected = false;
		weldjointdef.localAnchorB.set(0, -1.75f);
		physicsWorld.createJoint(weldjointdef);
		
		//Add Kran to Trailer
		PrismaticJointDef axel5 = new PrismaticJointDef();
		axel5.bodyA = bodyTrailer;
		axel5.bodyB = kranBody;
		axel5.localAxisA.set(new Vector2(1, 0));
		axel5.collideConnected = false;
		axel5.localAnchorA.set(-250/32f ,50/32f);
		axel5.localAnchorB.set(0, 0);
		axel5.enableLimit = true;
		axel5.enableMotor = true;
		axel5.maxMotorForce = 100;
		axel5.motorSpeed = -100;
		axel5.lowerTranslation = 0/32f;
		axel5.upperTranslation = 370/32f;
		pjAxel5 = (PrismaticJoint) physicsWorld.createJoint(axel5);
		
		// Add Ausleger 1 to Trailer
		Body bodyAusleger1 = ResourceManager.getInstance().physicsEditorShapeLibraryMaschinesNew
				.createBody("Trailer31Ausleger1", kran, physicsWorld);
		bodyAusleger1.setUserData("Mulde");
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(kranAusleger1, bodyAusleger1));
		bodyAusleger1.setTransform((posX-140)/32f, (posY+70)/32f, MathUtils.degToRad(10));
							
		// The limit is switched on without setting its bounds. onManagedUpdate sets the lower and
		// upper bounds to the same angle each frame, so the joint acts as a rigid link whose angle
		// is moved step by step instead of by a motor.
		RevoluteJointDef premotor = new RevoluteJointDef();
		premotor.bodyA = kranBody;
		premotor.bodyB = bodyAusleger1;
		premotor.collideConnected = false;
		premotor.localAnchorA.set(10/32f,25/32f);
		premotor.localAnchorB.set((-59/32f), (-5/32f));
		premotor.enableLimit = true;
		
		mMotor5 = (RevoluteJoint) physicsWorld.createJoint(premotor);
		
		// The first boom starts at 15 degrees, inside the 7 to 75 range.
		currentUnloadingAngle = 15;
		
		// Add Ausleger 2 to Ausleger 1
		Body bodyAusleger2 = ResourceManager.getInstance().physicsEditorShapeLibraryMaschinesNew
				.createBody("Trailer31Ausleger2", kran, physicsWorld);
		// The second boom is placed the same way as the first and chained to it by the next joint.
		bodyAusleger2.setUserData("Mulde");
		bodyAusleger2.setTransform((posX-10)/32f, (posY+120)/32f, MathUtils.degToRad(10));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(kranAusleger2, bodyAusleger2));
							
		RevoluteJointDef premotor2 = new RevoluteJointDef();
		premotor2.bodyA = bodyAusleger1;
		premotor2.bodyB = bodyAusleger2;
		premotor2.collideConnected = false;
		premotor2.localAnchorA.set(59/32f,-7/32f);
		premotor2.localAnchorB.set(-61/32f, 3/32f);
		premotor2.enableLimit = true;
		mMotor6 = (RevoluteJoint) physicsWorld.createJoint(premotor2);
		
		// The second boom starts at its upper bound of -10 degrees.
		currentEbenenUnloadingAngle = MAXEBENENUNLOADINGANGLE;
		
		//ADD CLAW TO AUSLEGER 2
		RevoluteJointDef premotor3 = new RevoluteJointDef();
		premotor3.bodyA = bodyAusleger2;
		premotor3.bodyB = stoneClaw.getBodyClawTop();
		premotor3.collideConnected = false;
		premotor3.enableMotor = false;
		premotor3.motorSpeed = 0;
		premotor3.maxMotorTorque = 1.0f;
		premotor3.localAnchorA.set((68/32f), (-10/32f));
		premotor3.localAnchorB.set(0, 12/32f);
		
		physicsWorld.createJoint(premotor3);
	}
	
	@Override
	public void onManagedUpdate(final float secondsElapsed, boolean brakePressed, boolean gasPressed, boolean jump)
	{
		// Spring on each axle: speed -4·t always drives back toward translation 0, and the force
		// cap grows as 30 + 800·t². For example, t = 0.5 m gives speed -2 and a cap of 230.
		pj1.setMaxMotorForce((float) (30.0f + Math.abs(Math.pow(pj1.getJointTranslation(), 2) *800)));
		pj1.setMotorSpeed((float) (-4f * (Math.pow(pj1.getJointTranslation(), 1))));
		
		pj2.setMaxMotorForce((float) (30.0f + Math.abs(Math.pow(pj2.getJointTranslation(), 2) *800f)));
		pj2.setMotorSpeed((float) (-4f * (Math.pow(pj2.getJointTranslation(), 1))));
		
		pj3.setMaxMotorForce((float) (30.0f + Math.abs(Math.pow(pj3.getJointTranslation(), 2) *800f)));
		pj3.setMotorSpeed((float) (-4f * (Math.pow(pj3.getJointTranslation(), 1))));
		
		pj4.setMaxMotorForce((float) (30.0f + Math.abs(Math.pow(pj4.getJointTranslation(), 2) *800f)));
		pj4.setMotorSpeed((float) (-4f * (Math.pow(pj4.getJointTranslation(), 1))));
		
		// Above 2 forward with the brake held, or below -2 with gas held, the wheel joints get a
		// zero-speed motor with BRAKEPOWER torque. Otherwise the wheels spin freely.
		if(bodyTruck.getLinearVelocity().x>2&&brakePressed||bodyTruck.getLinearVelocity().x<-2&&gasPressed)
		{
			// Zero motor speed with a torque cap acts as a brake that can still slip once the cap
			// is exceeded.
			mMotor1.enableMotor(true);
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
		}
		else
		{
			mMotor1.enableMotor(false);
			mMotor2.enableMotor(false);
			mMotor3.enableMotor(false);
			mMotor4.enableMotor(false);
		}
		
		// Driving input hides the operator again.
		if(brakePressed||gasPressed)
			joe.setVisible(false);
		
		// This runs after the driving brake, so while a boom moves it re-enables all four wheel
		// motors with the lower BRAKEPOWERKIPP torque (10 instead of 30). It holds the trailer
		// even without a brake input.
		if(kranArm1Velo>0.5||kranArm1Velo<-0.5||kranArm2Velo>0.5||kranArm2Velo<-0.5)
		{
			mMotor1.enableMotor(true);
			mMotor1.setMotorSpeed(0);
			mMotor1.setMaxMotorTorque(BRAKEPOWERKIPP);
			
			mMotor2.enableMotor(true);
			mMotor2.setMotorSpeed(0);
			mMotor2.setMaxMotorTorque(BRAKEPOWERKIPP);
			
			mMotor3.enableMotor(true);
			mMotor3.setMotorSpeed(0);
			mMotor3.setMaxMotorTorque(BRAKEPOWERKIPP);
			
			mMotor4.enableMotor(true);
			mMotor4.setMotorSpeed(0);
			mMotor4.setMaxMotorTorque(BRAKEPOWERKIPP);
		}
		
		// The angle changes by 10 degrees per second of frame time, e.g. 0.5 s adds 5. Raising
		// stops at the wall contact, and lowering needs the claw more than 60 px from the trailer
		// sprite's y. The bound is checked before adding, so one frame can pass it by one step.
		if(kranArm1Velo>0.5||kranArm1Velo<-0.5)
		{
			joe.setVisible(true);
			float clawHeight = stoneClaw.getClawTop().getY()-trailerMuldeSprite.getY();
			if(currentUnloadingAngle < MAXUNLOADINGANGLE & kranArm1Velo > 0.5 &! trailerWallContact)
			{
				currentUnloadingAngle = currentUnloadingAngle + (secondsElapsed*10f);
				// The flag makes the hydraulic sound start once per movement instead of every
				// frame.
				if(!startedHydraulicSound)
				{
					if(GameManager.getInstance().isGameSoundOn())
						ResourceManager.getInstance().soundHydraulic.play();
					
					startedHydraulicSound = true;
				}
			}
			else if(currentUnloadingAngle > MINUNLOADINGANGLE & clawHeight > 60 & kranArm1Velo < -0.5)
			{
				currentUnloadingAngle = currentUnloadingAngle - (secondsElapsed*10f);
				if(!startedHydraulicSound)
				{
					if(GameManager.getInstance().isGameSoundOn())
						ResourceManager.getInstance().soundHydraulic.play();
					
					startedHydraulicSound = true;
				}	
			}
			
		}
		
		// Same scheme for the second boom, within -150 to -10 degrees and with the same wall
		// contact and claw height checks.
		if(kranArm2Velo>0.5||kranArm2Velo<-0.5)
		{
			joe.setVisible(true);
			float clawHeight = stoneClaw.getClawTop().getY()-trailerMuldeSprite.getY();
			if(currentEbenenUnloadingAngle < MAXEBENENUNLOADINGANGLE & kranArm2Velo > 0.5 &! trailerWallContact)
			{
				currentEbenenUnloadingAngle = currentEbenenUnloadingAngle + (secondsElapsed*10f);
				if(!startedHydraulicSound)
				{
					if(GameManager.getInstance().isGameSoundOn())
						ResourceManager.getInstance().soundHydraulic.play();
					
					startedHydraulicSound = true;
				}
			}
			else if(currentEbenenUnloadingAngle > MINEBENENUNLOADINGANGLE & kranArm2Velo < -0.5 & clawHeight > 60)
			{
				currentEbenenUnloadingAngle = currentEbenenUnloadingAngle - (secondsElapsed*10f);
				if(!startedHydraulicSound)
				{
					if(GameManager.getInstance().isGameSoundOn())
						ResourceManager.getInstance().soundHydraulic.play();
					
					startedHydraulicSound = true;
				}
			}			
		}
		
		// Only when both inputs are strictly inside plus or minus 0.5 is the sound stopped and the
		// flag cleared, so the next movement plays it again.
		if(kranArm2Velo<0.5&&kranArm2Velo>-0.5 & kranArm1Velo<0.5&&kranArm1Velo>-0.5)
		{
			ResourceManager.getInstance().soundHydraulic.stop();	
			startedHydraulicSound = false;
		}
		
		// Equal lower and upper limits pin each boom joint at the current angle, converted from
		// degrees to radians.
		mMotor5.setLimits(MathUtils.degToRad(currentUnloadingAngle), MathUtils.degToRad(currentUnloadingAngle));
		mMotor6.setLimits(MathUtils.degToRad(currentEbenenUnloadingAngle), MathUtils.degToRad((currentEbenenUnloadingAngle)));
	}

	/**
	 * Stores the input only; it takes effect on the next onManagedUpdate.
	 */
	@Override
	public void setCraneArm1VelocityY(float velocity)
	{
		kranArm1Velo = velocity;
	}

	/**
	 * Stores the input for the second boom; it takes effect on the next onManagedUpdate.
	 */
	@Override
	public void setCraneArm2VelocityY(float velocity)
	{
		kranArm2Velo = velocity;
	}

	/**
	 * Sets the slide motor's speed directly, with the force cap of 100 from initJointsTrailer. A
	 * magnitude above 0.1 also shows the operator.
	 */
	@Override
	public void setCraneVelocityX(float velocityX)
	{
		pjAxel5.setMotorSpeed(velocityX);
		if(velocityX>0.1||velocityX<-0.1)
			joe.setVisible(true);
	}



	/**
	 * Delegates to the shared static claw.
	 */
	@Override
	public void openClaw()
	{
		stoneClaw.openClaw();
	}
}
