/*
 * Builds a trailer with one suspended wheel and three small dynamic "Joe" bodies pinned on top,
 * and hinges it to a truck body. The full constructor calls addTrailer, initJointsTrailer and
 * couplingTrailerToTruck in that order. addTrailer creates the trailer body and the Joe bodies
 * with their sprites. initJointsTrailer hangs the wheel on a sliding anchor and pins the Joe
 * bodies. couplingTrailerToTruck links trailer and truck. On each update, onManagedUpdate uses the
 * stored pjFront and mMotor1 joints to drive the suspension and the wheel brake.
 */
package de.lanvaren.truckerlee.vehicles;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJoint;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJointDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Alu;
import de.lanvaren.truckerlee.materials.Bauxite;
import de.lanvaren.truckerlee.materials.Board;
import de.lanvaren.truckerlee.materials.Cole;
import de.lanvaren.truckerlee.materials.Glass;
import de.lanvaren.truckerlee.materials.Iron;
import de.lanvaren.truckerlee.materials.Limestone;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Rock;
import de.lanvaren.truckerlee.materials.Sand;
import de.lanvaren.truckerlee.materials.Steel;
import de.lanvaren.truckerlee.materials.Wood;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;

public class Wohni extends Trailer {
	
	/**
	 * Each Joe body is created in addTrailer and pinned to the trailer by its own revolute joint
	 * in initJointsTrailer.
	 */
	public Body Joe1;
	public Body Joe2;
	public Body Joe3;
	
	/**
	 * Builds only the shop entry with id 202, with no physics. It sets the trailer type and the
	 * eleven materials listed in trailerMaterials.
	 */
	public Wohni(){
		super(202, ResourceManager.getInstance().textureShopTrailer1);
		this.trailerType = de.lanvaren.truckerlee.managers.ResourceManager.TrailerType.KIPPER;
		trailerMaterials = new Material[]{new Cole(),new Iron(),new Steel(),new Wood(), new Board(), new Limestone(), new Glass(), new Rock(), new Sand(), new Bauxite(), new Alu()};
	}
	
	/**
	 * Call order matters: initJointsTrailer reads trailerSprite and bodyTrailer, which addTrailer
	 * creates, and couplingTrailerToTruck also needs bodyTrailer.
	 */
	public Wohni(int truck_id, float posX, float posY, Scene scene, PhysicsWorld pw, Body bodyTruck, Vector2 truckCouplingPoint) {
		super(truck_id, posX, posY, scene, pw, bodyTruck,truckCouplingPoint, ResourceManager.getInstance().textureShopTrailer1);
		
		// In quotients of 16: 90/16 = 5.625 and -20/16 = -1.25.
		this.COUPLINGPOINTTRAILER = new Vector2(90 / 16f, -20 / 16f);
		
		// BRAKEPOWER becomes the maximum motor torque on the wheel axle while the brake condition
		// in onManagedUpdate holds.
		BRAKEPOWER = 30f;
		
		//add trailer "wohni"
		addTrailer();
		
		//init all joints between trailer parts (wheels, trailer ...)
		initJointsTrailer(this.scene);
		
		//add the coupling joint between truck and trailer
		couplingTrailerToTruck();
	}
	
	@Override
	public void addTrailer(){
		VertexBufferObjectManager vertexBufferObjectManager = ResourceManager.getInstance().activity.getVertexBufferObjectManager();
		
		FixtureDef LINEAPYSICSDEFDONTCOLIDE = new FixtureDef();
		LINEAPYSICSDEFDONTCOLIDE.density = 0.05f;
		LINEAPYSICSDEFDONTCOLIDE.friction = 0.5f;
		LINEAPYSICSDEFDONTCOLIDE.restitution = 0.2f;
		// In Box2D, fixtures that share a negative group index never collide with each other.
		LINEAPYSICSDEFDONTCOLIDE.filter.groupIndex = -1;
		    
		trailerSprite = new Sprite(0, 0,ResourceManager.getInstance().textureTrailerWohni,vertexBufferObjectManager);

		trailerSprite.setPosition(posX, posY);
		trailerSprite.setZIndex(5);
		
		// The trailer body comes from the physics shape library entry "wohni" and is sized and
		// placed by trailerSprite.
		bodyTrailer = ResourceManager.getInstance().physicsEditorShapeLibraryTrailerNew.createBody("wohni", trailerSprite, physicsWorld);
		
		Sprite joeSprite = new Sprite(0, 0, ResourceManager.getInstance().textureTruckJoe, vertexBufferObjectManager);
		// All three Joe sprites start at the same point, 85 right of and 5 above the trailer
		// position.
		joeSprite.setPosition(posX+85, posY-5);
		joeSprite.setZIndex(5);
		joeSprite.setScale(0.8f);
		
		Sprite joeChristmasSprite = new Sprite(0, 0, ResourceManager.getInstance().textureTruckJoeChristmas, vertexBufferObjectManager);
		joeChristmasSprite.setPosition(posX+85, posY-5);
		joeChristmasSprite.setZIndex(5);
		joeChristmasSprite.setScale(0.8f);
		
		Sprite joeSpriteHim = new Sprite(0, 0, ResourceManager.getInstance().textureTruckJoe, vertexBufferObjectManager);
		joeSpriteHim.setPosition(posX+85, posY-5);
		joeSpriteHim.setZIndex(5);
		joeSpriteHim.setScale(0.8f);
		joeSpriteHim.setFlippedHorizontal(true);
		
		// This fixture uses the same negative group index, so Joe bodies skip contacts with the
		// trailer, the wheel and each other.
		FixtureDef LINEAPYSICSDEFDONTCOLIDEJOE = new FixtureDef();
		LINEAPYSICSDEFDONTCOLIDEJOE.density = 0.35f;
		LINEAPYSICSDEFDONTCOLIDEJOE.friction = 0.7f;
		LINEAPYSICSDEFDONTCOLIDEJOE.restitution = 0.1f;
		LINEAPYSICSDEFDONTCOLIDEJOE.filter.groupIndex = -1;
		
		// All three boxes take their shape and start position from joeSprite. Each body is tied to
		// its own sprite further down.
		Joe1 = PhysicsFactory.createBoxBody(physicsWorld, joeSprite, BodyDef.BodyType.DynamicBody, LINEAPYSICSDEFDONTCOLIDEJOE);
		Joe2 = PhysicsFactory.createBoxBody(physicsWorld, joeSprite, BodyDef.BodyType.DynamicBody, LINEAPYSICSDEFDONTCOLIDEJOE);
		Joe3 = PhysicsFactory.createBoxBody(physicsWorld, joeSprite, BodyDef.BodyType.DynamicBody, LINEAPYSICSDEFDONTCOLIDEJOE);
		
		// Strong angular damping (4) with light linear damping (0.5) lets the bodies sway, then
		// settle quickly.
		Joe1.setAngularDamping(4f);
		Joe1.setLinearDamping(0.5f);
		Joe2.setAngularDamping(4f);
		Joe2.setLinearDamping(0.5f);
		Joe3.setAngularDamping(4f);
		Joe3.setLinearDamping(0.5f);
		
		// With both flags true, each connector copies its body's position and rotation onto the
		// sprite on every update.
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(joeSprite, Joe1, true, true));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(joeChristmasSprite, Joe2, true, true));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(joeSpriteHim, Joe3, true, true));
		
		scene.attachChild(joeSprite);
		scene.attachChild(joeChristmasSprite);
		scene.attachChild(joeSpriteHim);
		
		scene.attachChild(trailerSprite);
		
		this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(trailerSprite, bodyTrailer, true, true));
	}
	
	@Override
	public void couplingTrailerToTruck(){
		// Hinges the trailer point COUPLINGPOINTTRAILER to the truck point truckCouplingPoint. The
		// bend is limited to -45..45 degrees, and the two connected bodies do not collide.
		RevoluteJointDef RevDef = new RevoluteJointDef();
		RevDef.bodyA = bodyTruck;
		RevDef.bodyB = bodyTrailer;
		RevDef.localAnchorA.set(truckCouplingPoint);
		RevDef.localAnchorB.set(COUPLINGPOINTTRAILER);		
		RevDef.collideConnected = false;
		RevDef.enableLimit = true;
		RevDef.lowerAngle = MathUtils.degToRad(-45);
		RevDef.upperAngle = MathUtils.degToRad(45);
		physicsWorld.createJoint(RevDef);		
	}
	
	@Override
	public void initJointsTrailer(Scene scene) {
		VertexBufferObjectManager vertexBufferObjectManager = ResourceManager.getInstance().activity.getVertexBufferObjectManager();
		
		FixtureDef LINEAPYSICSDEFDONTCOLIDE = new FixtureDef();
		LINEAPYSICSDEFDONTCOLIDE.density = 1f;
		LINEAPYSICSDEFDONTCOLIDE.friction = 0.5f;
		LINEAPYSICSDEFDONTCOLIDE.restitution = 0.2f;
		LINEAPYSICSDEFDONTCOLIDE.filter.groupIndex = -1;
		
		//wheel anchor below the trailer, sliding vertically on it as suspension
		Rectangle anchor = new Rectangle(-50+trailerSprite.getX(), -80+trailerSprite.getY(), 20, 20, vertexBufferObjectManager);
		anchor.setColor(255, 0 , 0);
		Body bodyAnchor = PhysicsFactory.createCircleBody(physicsWorld, anchor, BodyDef.BodyType.DynamicBody, LINEAPYSICSDEFDONTCOLIDE);
		scene.attachChild(anchor);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(anchor, bodyAnchor));
		// Bullet mode turns on continuous collision for this small fast-moving body.
		bodyAnchor.setBullet(true);
		
		PrismaticJointDef prismJointDefFront = new PrismaticJointDef();
		// Axis (0, 1) lets the anchor slide only vertically relative to the trailer. The limits
		// are ±25/32 = ±0.78125. The motor's force and speed are set on every update in
		// onManagedUpdate.
		prismJointDefFront.initialize(bodyTrailer, bodyAnchor, bodyAnchor.getWorldCenter(), new Vector2(0, 1));
		prismJointDefFront.collideConnected = false;
		prismJointDefFront.enableLimit = true;
		prismJointDefFront.enableMotor = true;
		prismJointDefFront.upperTranslation = 25/32f;
		prismJointDefFront.lowerTranslation = -25/32f;
		pjFront = (PrismaticJoint)physicsWorld.createJoint(prismJointDefFront);		


		FixtureDef LINEAPYSICSDEFDONTCOLIDEWHEEL = new FixtureDef();
		LINEAPYSICSDEFDONTCOLIDEWHEEL.density = 0.1f;
		LINEAPYSICSDEFDONTCOLIDEWHEEL.friction = 5f;
		LINEAPYSICSDEFDONTCOLIDEWHEEL.restitution = 0.2f;
		LINEAPYSICSDEFDONTCOLIDEWHEEL.filter.groupIndex = -1;

		Sprite spriteTire;
		spriteTire = new Sprite(0, 0,ResourceManager.getInstance().textureTire, vertexBufferObjectManager);
		spriteTire.setZIndex(5);

		final Body bodyTire = PhysicsFactory.createCircleBody(physicsWorld, spriteTire, BodyDef.BodyType.DynamicBody, LINEAPYSICSDEFDONTCOLIDEWHEEL);

		scene.attachChild(spriteTire);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(spriteTire, bodyTire));
		// The tire body is created at (0, 0) and then moved onto the anchor centre before the axle
		// joint is made, so the joint starts at rest.
		bodyTire.setTransform(bodyAnchor.getWorldCenter(), 0);

		RevoluteJointDef mAxisDef = new RevoluteJointDef();
		// The axle joint starts without a motor. onManagedUpdate switches that motor on only to
		// brake.
		mAxisDef.initialize(bodyAnchor, bodyTire, bodyAnchor.getWorldCenter());
		mAxisDef.enableMotor = false;
		mAxisDef.enableLimit = false;
		mMotor1 = (RevoluteJoint)physicsWorld.createJoint(mAxisDef);
		
		RevoluteJointDef joeJointDef1 = new RevoluteJointDef();
		joeJointDef1.bodyA = bodyTrailer;
		joeJointDef1.bodyB = Joe1;
		// The three Joe joints sit on the trailer at x = -100/64 (-1.5625), 0 and 100/64 (1.5625).
		// Each uses anchor (0, -20/64 = -0.3125) on its Joe body.
		joeJointDef1.localAnchorA.set(new Vector2(-100/64f, -10/64f));
		joeJointDef1.localAnchorB.set(new Vector2(0/16f, -20/64f));		
		joeJointDef1.enableLimit = true;
		joeJointDef1.lowerAngle = MathUtils.degToRad(-15);
		joeJointDef1.upperAngle = MathUtils.degToRad(15);
		// A motor with speed 0 and a small torque limit acts as joint friction, resisting sway
		// within ±15 degrees. The limits differ: 0.01 here, 0.1 for Joe2 and 0.05 for Joe3.
		joeJointDef1.enableMotor = true;
		joeJointDef1.motorSpeed = 0f;
		joeJointDef1.maxMotorTorque = 0.01f;
		joeJointDef1.collideConnected = false;
		physicsWorld.createJoint(joeJointDef1);
		
		RevoluteJointDef joeJointDef2 = new RevoluteJointDef();
		joeJointDef2.bodyA = bodyTrailer;
		joeJointDef2.bodyB = Joe2;
		joeJointDef2.localAnchorA.set(new Vector2(0/64f, -10/64f));
		joeJointDef2.localAnchorB.set(new Vector2(0/16f, -20/64f));		
		joeJointDef2.enableLimit = true;
		joeJointDef2.lowerAngle = MathUtils.degToRad(-15);
		joeJointDef2.upperAngle = MathUtils.degToRad(15);
		joeJointDef2.enableMotor = true;
		joeJointDef2.motorSpeed = 0f;
		joeJointDef2.maxMotorTorque = 1f/10f;
		joeJointDef2.collideConnected = false;
		physicsWorld.createJoint(joeJointDef2);
		
		RevoluteJointDef joeJointDef3 = new RevoluteJointDef();
		joeJointDef3.bodyA = bodyTrailer;
		joeJointDef3.bodyB = Joe3;
		joeJointDef3.localAnchorA.set(new Vector2(100/64f, -10/64f));
		joeJointDef3.localAnchorB.set(new Vector2(0/16f, -20/64f));		
		joeJointDef3.enableLimit = true;
		joeJointDef3.lowerAngle = MathUtils.degToRad(-15);
		joeJointDef3.upperAngle = MathUtils.degToRad(15);
		joeJointDef3.enableMotor = true;
		joeJointDef3.motorSpeed = 0f;
		joeJointDef3.maxMotorTorque = 1f/20f;
		joeJointDef3.collideConnected = false;
		physicsWorld.createJoint(joeJointDef3);
	}

	@Override
	public void onManagedUpdate(float pSecondsElapsed, boolean brakePressed, boolean gasPressed, boolean truckON) {
		// Spring force grows with the square of the slide offset t: 30 + 800·t². For example, t =
		// 0.5 gives 30 + 200 = 230, and t = 0 gives 30.
		pjFront.setMaxMotorForce((float)(30+Math.abs(Math.pow(pjFront.getJointTranslation(),2)*800)));

		// The target speed -4·t always pushes the slide back toward 0. For example, t = 0.5 gives
		// -2 and t = -0.25 gives 1. Together with the force above, this behaves like a stiffening
		// suspension spring.
		pjFront.setMotorSpeed((float) (Math.pow(pjFront.getJointTranslation(),1)*-4f));
		
		// Wheel brake applies only when moving right faster than 2 with the brake held, or left
		// faster than 2 with gas held. The axle motor then targets zero spin with torque up to
		// BRAKEPOWER; otherwise the wheel turns freely.
		if ((bodyTruck.getLinearVelocity().x > 2f && brakePressed) || (bodyTruck.getLinearVelocity().x < -2f && gasPressed)){
			mMotor1.enableMotor(true);
			mMotor1.setMotorSpeed(0f);
			mMotor1.setMaxMotorTorque(BRAKEPOWER);
		} else {
			mMotor1.enableMotor(false);
		}
		
	}
	
}
