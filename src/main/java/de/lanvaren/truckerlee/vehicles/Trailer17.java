/*
 * Builds and drives a heavy trailer made of two physics bodies. A front part is coupled to the
 * truck, and a rear bed slides along the front part on a motorized prismatic joint, so the trailer
 * can be lengthened or shortened. Four wheels hang from the rear bed through spring-like vertical
 * anchors, and onManagedUpdate retunes their motors every frame along with wheel braking, the
 * slide motor and the hydraulic sound. The static GameManager.trailer17WasLong flag keeps the
 * extended state between runs and decides where the rear bed spawns and which way its motor first
 * drives.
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
import de.lanvaren.truckerlee.helper.Rundumlampe;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Bridgeelement;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Pipeline;
import de.lanvaren.truckerlee.materials.WindGenerator;
import de.lanvaren.truckerlee.materials.Wing;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;

public class Trailer17 extends Trailer {
	/**
	 * Read only by onManagedUpdate: while true and createdBock is false, the next update builds
	 * the two support blocks; needRundumlampe works the same way for the lamp.
	 */
	public boolean needBock = false;
	public boolean needRundumlampe = false;
	/**
	 * These guards make the lazy creation happen at most once per trailer, and createdRundumlampe
	 * also gates setRundumlampe.
	 */
	public boolean createdBock = false;
	public boolean createdRundumlampe = false;
	private Rundumlampe rundumlampe;
	/**
	 * Seconds summed over updates; for the first half second the slide motor keeps the speed set
	 * in initJointsTrailer so the rear bed can settle against a limit.
	 */
	private float levelRuntime = 0;
	
	/**
	 * Shop constructor: only sets type and accepted materials and builds no sprites, bodies or
	 * joints.
	 */
	public Trailer17(){
		super(217, ResourceManager.getInstance().textureShopTrailer17);
		trailerType = ResourceManager.TrailerType.HEAVY2;
		trailerMaterials = new Material[]{new Wing(),new WindGenerator(),new Pipeline(),new Bridgeelement()};
	}
	
	public Trailer17(int pCode, float posX, float posY, Scene pScene, PhysicsWorld pPW, Body truck, Vector2 truckCouplingpoint){
		super(pCode,posX,posY,pScene,pPW,truck,truckCouplingpoint, ResourceManager.getInstance().textureShopTrailer17);
		// Offsets are pixels divided by 32, AndEngine's default pixel-to-meter ratio, giving the
		// hitch point in meters from the front body's center.
		COUPLINGPOINTTRAILER = new Vector2(151f/32f,-1f/32f);
		MAXLOADINGKG = 100000;
		MAXUNLOADINGANGLE = 90f;
		MINUNLOADINGANGLE = -150f;
		
		BRAKEPOWER = 50;
		BRAKEPOWERKIPP = 10;
		
		trailerType = ResourceManager.TrailerType.HEAVY2;
		trailerMaterials = new Material[]{new Wing(),new WindGenerator(),new Pipeline(),new Bridgeelement()};
		// Order matters: addTrailer creates bodyTrailer and bodyTrailerMulde, which both following
		// calls join to other bodies.
		addTrailer();
		initJointsTrailer(scene);
		couplingTrailerToTruck();
	}
	
	public static String getShopString1(){
		return ResourceManager.getInstance().activity.getString(R.string.model) + " Toll";
	}
	
	public static String getShopString2(){
		return ResourceManager.getInstance().activity.getString(R.string.ladung) + " 100t";
	}
	
	@Override
	public void addTrailer() {
		VertexBufferObjectManager vbo = ResourceManager.getInstance().activity.getVertexBufferObjectManager();
		
		trailerSprite = new Sprite(0,0,ResourceManager.getInstance().textureTrailer17Front,vbo);
		trailerSprite.setPosition(posX+30f,posY);
		trailerSprite.setZIndex(5);
		
		trailerMuldeSprite = new Sprite(0,0,ResourceManager.getInstance().textureTrailer17Back,vbo);
		trailerMuldeSprite.setZIndex(5);
		// When the trailer was left extended, the rear bed spawns 350 px further left, so that it
		// starts in the extended position that matches the motor direction chosen in
		// initJointsTrailer.
		if(!GameManager.trailer17WasLong)
			trailerMuldeSprite.setPosition(posX,posY);
		else
			trailerMuldeSprite.setPosition(posX-350f,posY);
		
		// Both bodies come from named shapes in the physics editor library and take their position
		// from the sprites; bullet mode turns on continuous collision for these fast, heavy parts.
		bodyTrailer = ResourceManager.getInstance().physicsEditorShapeLibraryTrailer.createBody("trailer17front",trailerSprite, physicsWorld);
		bodyTrailer.setUserData("Trailer17");
		bodyTrailer.setBullet(true);
		
		bodyTrailerMulde = ResourceManager.getInstance().physicsEditorShapeLibraryTrailer.createBody("trailer17back",trailerMuldeSprite, physicsWorld);
		bodyTrailerMulde.setUserData("Trailer17Back");
		bodyTrailerMulde.setBullet(true);
		
		scene.attachChild(trailerSprite);
		scene.attachChild(trailerMuldeSprite);
		// With both flags true, each step copies body position and rotation onto the sprite.
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(trailerMuldeSprite,bodyTrailerMulde,true,true));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(trailerSprite,bodyTrailer,true,true));
	}

	@Override
	public void couplingTrailerToTruck() {
		// Pins the front body's coupling point to the truck's, limited to plus or minus 45 degrees
		// so the trailer cannot fold; collideConnected false keeps the overlapping shapes at the
		// hitch from pushing apart.
		RevoluteJointDef cj = new RevoluteJointDef();
		cj.bodyA = bodyTruck;
		cj.bodyB = bodyTrailer;
		
		cj.localAnchorA.set(truckCouplingPoint);
		cj.localAnchorB.set(COUPLINGPOINTTRAILER);
		cj.collideConnected = false;
		
		cj.enableLimit = true;
		cj.lowerAngle = MathUtils.degToRad(-45f);
		cj.upperAngle = MathUtils.degToRad(45f);
		
		physicsWorld.createJoint(cj);
		
	}
	
	public void createBock(){
		// Body creation is posted to the update thread because the Box2D world must not be changed
		// while it steps, so the blocks appear a little later even though createdBock is set at
		// once.
		ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable(){
			@Override
			public void run() {
				// PhysicsFactory order is density, elasticity, friction: density 1.1, no bounce,
				// friction 10.
				FixtureDef fdef = PhysicsFactory.createFixtureDef(1.1f,0,10);
				Sprite bockSpr1 = new Sprite(getPosition().x,getPosition().y,ResourceManager.getInstance().textureYachtBock,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				Sprite bockSpr2 = new Sprite(getPosition().x,getPosition().y,ResourceManager.getInstance().textureYachtBock,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				bockSpr1.setZIndex(5);
				bockSpr2.setZIndex(5);
				Body bockBody1 = PhysicsFactory.createBoxBody(physicsWorld, bockSpr1, BodyDef.BodyType.DynamicBody, fdef);
				Body bockBody2 = PhysicsFactory.createBoxBody(physicsWorld, bockSpr2, BodyDef.BodyType.DynamicBody, fdef);
				
				physicsWorld.registerPhysicsConnector(new PhysicsConnector(bockSpr1,bockBody1));
				physicsWorld.registerPhysicsConnector(new PhysicsConnector(bockSpr2,bockBody2));
				FixtureDef fdef2 = PhysicsFactory.createFixtureDef(0,0,0);
				fdef2.isSensor = true;
				// A second body is built from bockSpr1's size as a massless sensor; its connector
				// has both update flags false, so it never moves the sprite.
				Body bockBody2Sensor = PhysicsFactory.createBoxBody(physicsWorld, bockSpr1, BodyDef.BodyType.DynamicBody, fdef2);
				physicsWorld.registerPhysicsConnector(new PhysicsConnector(bockSpr1,bockBody2Sensor,false,false));
				
				bockBody1.setUserData("Bock1");
				
				WeldJointDef cj = new WeldJointDef();
				cj.bodyA = bockBody1;
				cj.bodyB = getBodyTrailer();
				
				cj.localAnchorA.set(0f,0f);
				// Anchors are in the front body's local coordinates, so each block stays welded at
				// a fixed spot on the front part.
				cj.localAnchorB.set(-90f/16f,-1f/16f);	
				cj.collideConnected = false;
				
				physicsWorld.createJoint(cj);
				
				WeldJointDef cj2 = new WeldJointDef();
				cj2.bodyA = bockBody2;
				cj2.bodyB = getBodyTrailer();
				
				cj2.localAnchorA.set(0f,0f);
				cj2.localAnchorB.set(-18f/16f,-1f/16f);
				cj2.collideConnected = false;
				
				physicsWorld.createJoint(cj2);
				
				scene.attachChild(bockSpr1);
				scene.attachChild(bockSpr2);
			}
		});
	}
	
	/**
	 * Does nothing until createRundumlampe has run, so calls made before the first update are
	 * dropped.
	 */
	public void setRundumlampe(boolean on){
		if(createdRundumlampe){
			if(on)
				rundumlampe.setOn();
			else
				rundumlampe.setOff();
		}
	}
	
	public void createRundumlampe(){
		// Attached as a child of the rear bed sprite, so it moves and rotates with the bed without
		// a physics body of its own.
		rundumlampe = new Rundumlampe(8,30);
		rundumlampe.setZIndex(5);
		trailerMuldeSprite.attachChild(rundumlampe);
	}
	
	//Joints für halbtrailer setzen
	@Override
	public void initJointsTrailer(Scene scene) {
		VertexBufferObjectManager vbo = ResourceManager.getInstance().activity.getVertexBufferObjectManager();
		
		FixtureDef anchorDef = new FixtureDef();
		anchorDef.density = 1f;
		anchorDef.friction = 0.5f;
		anchorDef.restitution = 0.2f;
		// The shared negative group index -1, also used by the tires, means no anchor or tire ever
		// collides with another of them.
		anchorDef.filter.groupIndex = -1;
		
		// Anchor x offsets from the rear bed sprite are -320/32 = -10, -1600/32 = -50, -2880/32 =
		// -90 and -130 px, all placed 37 px up in y.
		Entity anchor1 = new Rectangle(-320f/32f+trailerMuldeSprite.getX(),trailerMuldeSprite.getY()+-37f,20f,20f,vbo);
		((Rectangle) anchor1).setColor(255,0,0);
		Body anchor1Body = PhysicsFactory.createCircleBody(physicsWorld, anchor1, BodyDef.BodyType.DynamicBody, anchorDef);
		scene.attachChild(anchor1);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(anchor1, anchor1Body));
		
		Entity anchor2 = new Rectangle(-1600f/32f+trailerMuldeSprite.getX(),trailerMuldeSprite.getY()+-37f,20f,20f,vbo);
		((Rectangle) anchor2).setColor(255,0,0);
		Body anchor2Body = PhysicsFactory.createCircleBody(physicsWorld, anchor2, BodyDef.BodyType.DynamicBody, anchorDef);
		scene.attachChild(anchor2);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(anchor2, anchor2Body));
		
		Rectangle anchor3 = new Rectangle(-2880f/32f+trailerMuldeSprite.getX(),trailerMuldeSprite.getY()+-37f,20f,20f,vbo);
		anchor3.setColor(255,0,0);
		Body anchor3Body = PhysicsFactory.createCircleBody(physicsWorld, anchor3, BodyDef.BodyType.DynamicBody, anchorDef);
		scene.attachChild(anchor3);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(anchor3, anchor3Body));
		
		Rectangle anchor4 = new Rectangle(-130f+trailerMuldeSprite.getX(),-37f+trailerMuldeSprite.getY(),20f,20f,vbo);
		anchor4.setColor(255,0,0);
		Body anchor4Body = PhysicsFactory.createCircleBody(physicsWorld, anchor4, BodyDef.BodyType.DynamicBody, anchorDef);
		scene.attachChild(anchor4);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(anchor4, anchor4Body));
		
		anchor1Body.setBullet(true);
		anchor2Body.setBullet(true);
		anchor3Body.setBullet(true);
		anchor4Body.setBullet(true);
		
		PrismaticJointDef jd1 = new PrismaticJointDef();
		// Each anchor slides along world axis (0,1) relative to the rear bed within plus or minus
		// 100/32 = 3.125 m; the motors enabled here are turned into springs in onManagedUpdate.
		jd1.initialize(bodyTrailerMulde, anchor1Body, anchor1Body.getWorldCenter(), new Vector2(0f,1f));
		jd1.collideConnected = false;
		jd1.enableLimit = true;
		jd1.enableMotor = true;
		jd1.upperTranslation = 100f/32f;
		jd1.lowerTranslation = -100f/32f;
		
		PrismaticJointDef jd2 = new PrismaticJointDef();
		jd2.initialize(bodyTrailerMulde, anchor2Body, anchor2Body.getWorldCenter(), new Vector2(0f,1f));
		jd2.collideConnected = false;
		jd2.enableLimit = true;
		jd2.enableMotor = true;
		jd2.upperTranslation = 100f/32f;
		jd2.lowerTranslation = -100f/32f;
		
		PrismaticJointDef jd3 = new PrismaticJointDef();
		jd3.initialize(bodyTrailerMulde, anchor3Body, anchor3Body.getWorldCenter(), new Vector2(0f,1f));
		jd3.collideConnected = false;
		jd3.enableLimit = true;
		jd3.enableMotor = true;
		jd3.upperTranslation = 100f/32f;
		jd3.lowerTranslation = -100f/32f;
		
		PrismaticJointDef jd4 = new PrismaticJointDef();
		jd4.initialize(bodyTrailerMulde, anchor4Body, anchor4Body.getWorldCenter(), new Vector2(0f,1f));
		jd4.collideConnected = false;
		jd4.enableLimit = true;
		jd4.enableMotor = true;
		jd4.upperTranslation = 100f/32f;
		jd4.lowerTranslation = -100f/32f;
		
		pj1 = (PrismaticJoint) physicsWorld.createJoint(jd1);
		pj2 = (PrismaticJoint) physicsWorld.createJoint(jd2);
		pj3 = (PrismaticJoint) physicsWorld.createJoint(jd3);
		pj4 = (PrismaticJoint) physicsWorld.createJoint(jd4);
		
		// High friction 5 gives the wheels grip; low density keeps them light next to the bed.
		FixtureDef antriebsraeder = new FixtureDef();
		antriebsraeder.density = 0.2f;
		antriebsraeder.friction = 5f;
		antriebsraeder.restitution = 0.2f;
		antriebsraeder.filter.groupIndex = -1;
		
		Entity tire1 = new Sprite(0,0,ResourceManager.getInstance().textureTire3,vbo);
		Entity tire2 = new Sprite(0,0,ResourceManager.getInstance().textureTire3,vbo);
		Entity tire3 = new Sprite(0,0,ResourceManager.getInstance().textureTire3,vbo);
		Entity tire4 = new Sprite(0,0,ResourceManager.getInstance().textureTire3,vbo);
		tire1.setZIndex(5);
		tire2.setZIndex(5);
		tire3.setZIndex(5);
		tire4.setZIndex(5);
		
		Body car1= PhysicsFactory.createCircleBody(physicsWorld, tire1, BodyDef.BodyType.DynamicBody, antriebsraeder);
		Body car2= PhysicsFactory.createCircleBody(physicsWorld, tire2, BodyDef.BodyType.DynamicBody, antriebsraeder);
		Body car3= PhysicsFactory.createCircleBody(physicsWorld, tire2, BodyDef.BodyType.DynamicBody, antriebsraeder);
		Body car4= PhysicsFactory.createCircleBody(physicsWorld, tire2, BodyDef.BodyType.DynamicBody, antriebsraeder);
		
		// The 25/32 m sensor circle is added to car1 and car2 only and tagged "TireTrailer" for
		// contact checks; disposing the shape afterwards is allowed because Box2D copies it into
		// each fixture.
		Shape sensorBox = new CircleShape();
		sensorBox.setRadius(25/32f);
		FixtureDef bdefSensor = PhysicsFactory.createFixtureDef(0, 0, 0);
		bdefSensor.shape = sensorBox;
		bdefSensor.isSensor = true;
		Fixture sensorOneFixture = car1.createFixture(bdefSensor);
		sensorOneFixture.setUserData("TireTrailer");
		Fixture sensorTwoFixture = car2.createFixture(bdefSensor);
		sensorTwoFixture.setUserData("TireTrailer");
		sensorBox.dispose();
		
		scene.attachChild(tire1);
		scene.attachChild(tire2);
		scene.attachChild(tire3);
		scene.attachChild(tire4);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(tire1, car1));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(tire2, car2));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(tire3, car3));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(tire4, car4));
		// Each wheel is moved onto its anchor's center before it is joined, so the revolute joint
		// starts with no separation to correct.
		car1.setTransform(anchor1Body.getWorldCenter(),0);
		car2.setTransform(anchor2Body.getWorldCenter(),0);
		car3.setTransform(anchor3Body.getWorldCenter(),0);
		car4.setTransform(anchor4Body.getWorldCenter(),0);
		// The axles turn freely with motors off; onManagedUpdate switches the motors on only to
		// brake.
		RevoluteJointDef rjd1 = new RevoluteJointDef();
		rjd1.initialize(anchor1Body,car1,anchor1Body.getWorldCenter());
		rjd1.enableMotor = false;
		rjd1.enableLimit = false;
		
		mMotor1 = (RevoluteJoint) physicsWorld.createJoint(rjd1);
		
		RevoluteJointDef rjd2 = new RevoluteJointDef();
		rjd2.initialize(anchor2Body,car2,anchor2Body.getWorldCenter());
		rjd2.enableMotor = false;
		rjd2.enableLimit = false;
		
		mMotor2 = (RevoluteJoint) physicsWorld.createJoint(rjd2);
		
		RevoluteJointDef rjd3 = new RevoluteJointDef();
		rjd3.initialize(anchor3Body,car3,anchor3Body.getWorldCenter());
		rjd3.enableMotor = false;
		rjd3.enableLimit = false;
		
		mMotor3 = (RevoluteJoint) physicsWorld.createJoint(rjd3);
		
		RevoluteJointDef rjd4 = new RevoluteJointDef();
		rjd4.initialize(anchor4Body,car4,anchor4Body.getWorldCenter());
		rjd4.enableMotor = false;
		rjd4.enableLimit = false;
		mMotor4 = (RevoluteJoint) physicsWorld.createJoint(rjd4);
		
		currentUnloadingAngle = 90f;
			
		// The slide joint lets the rear bed move along the front body's local x axis between
		// -140/32 = -4.375 m and 90/32 = 2.8125 m.
		PrismaticJointDef pjdef = new PrismaticJointDef();
		pjdef.bodyA = bodyTrailer;
		pjdef.bodyB = bodyTrailerMulde;
		
		Vector2 worldAxel = new Vector2(1,0);
		
		pjdef.localAxisA.set(worldAxel);
		pjdef.collideConnected = false;
		
		pjdef.localAnchorA.set(-100f/32f,-29f/32f); //local =  von center body aus gesehen
		pjdef.localAnchorB.set(100f/32f,9f/32f);
		
		pjdef.enableLimit = true;
		pjdef.enableMotor = true;
		// The huge speed with a force cap of 1000 makes the motor push at full force to a limit:
		// positive drives toward the upper limit, negative toward the lower one when the trailer
		// was left long.
		pjdef.maxMotorForce = 1000f;
		pjdef.motorSpeed = 10000f;
		if(GameManager.trailer17WasLong)
			pjdef.motorSpeed = -100000f;
		pjdef.upperTranslation = 90f/32f;
		pjdef.lowerTranslation = -140f/32f;
		pjAxel5 = (PrismaticJoint) physicsWorld.createJoint(pjdef);
	}
	
	@Override
	public void onManagedUpdate(float pSecondsElapsed, boolean brakePressed,
			boolean gasPressed, boolean horn, boolean unloadUp, boolean unloadDown) {
		// Summed before any other step so the half-second checks below see this frame's time.
		levelRuntime+=pSecondsElapsed;
		// The non-short-circuit & evaluates both booleans, which has no side effect here; setting
		// the flag right after the call makes creation happen once.
		if(needBock & !createdBock){
			createBock();
			createdBock = true;
		}if(needRundumlampe & !createdRundumlampe){
			createRundumlampe();
			createdRundumlampe = true;
		}
		
		// Each anchor acts as a spring: speed -4 times translation pulls it back toward zero, and
		// the force cap 800·t²+10 grows with the square of the displacement. For example, t = 0.5
		// m gives speed -2 and a cap of 210, and t = -1 gives speed 4 and a cap of 810;
		// Math.pow(x, 1) is just x.
		pj1.setMaxMotorForce((float)(Math.abs(Math.pow(pj1.getJointTranslation(), 2) * 800 ) + 10.0));
		pj1.setMotorSpeed((float) Math.pow(pj1.getJointTranslation(), 1) * -4); 
		pj2.setMaxMotorForce((float)(Math.abs(Math.pow(pj2.getJointTranslation(), 2) * 800 ) + 10.0));
		pj2.setMotorSpeed((float) Math.pow(pj2.getJointTranslation(), 1) * -4); 
		pj3.setMaxMotorForce((float)(Math.abs(Math.pow(pj3.getJointTranslation(), 2) * 800 ) + 10.0));
		pj3.setMotorSpeed((float) Math.pow(pj3.getJointTranslation(), 1) * -4); 
		pj4.setMaxMotorForce((float)(Math.abs(Math.pow(pj4.getJointTranslation(), 2) * 800 ) + 10.0));
		pj4.setMotorSpeed((float) Math.pow(pj4.getJointTranslation(), 1) * -4); 

		// With the brake held above 2 in x, or gas held below -2, all four wheel motors are
		// switched on to hold speed zero with torque up to BRAKEPOWER. Otherwise the wheels roll
		// freely.
		if(((bodyTruck.getLinearVelocity().x>2f)&brakePressed)|((bodyTruck.getLinearVelocity().x<-2f)&gasPressed)){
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
		}else{
			mMotor1.enableMotor(false);
			mMotor2.enableMotor(false);
			mMotor3.enableMotor(false);
			mMotor4.enableMotor(false);
		}
		// While either slide key is held, the camera follows the rear bed instead of the default
		// body.
		if(unloadUp|unloadDown){
			GameManager.setBodyForCameraCenter(bodyTrailerMulde);
		}
		
		// Drives the bed toward positive translation at 0.8; the keys are ignored while a
		// container is loaded.
		if(unloadUp&!isContainerLoaded) { //anheben
			pjAxel5.setMotorSpeed(0.8f);
			// Once translation passes zero the trailer counts as short; the static flag outlives
			// this trailer and is read by the next addTrailer and initJointsTrailer.
			if(pjAxel5.getJointTranslation()>0f)
				GameManager.trailer17WasLong = false;
			// Sound starts once per key press; the flag is set even when sound is off, so the
			// check is not repeated every frame.
			if(startedHydraulicSound==false){
				if(GameManager.getInstance().isGameSoundOn())
					ResourceManager.getInstance().soundHydraulic.play();
				startedHydraulicSound=true;
			}
		}else if(unloadDown&!isContainerLoaded){ //anlassen
			pjAxel5.setMotorSpeed(-0.8f);
			if(pjAxel5.getJointTranslation()<0f)
				GameManager.trailer17WasLong = true;
			if(startedHydraulicSound==false){
				if(GameManager.getInstance().isGameSoundOn())
					ResourceManager.getInstance().soundHydraulic.play();
				startedHydraulicSound=true;
			}
		}else{
			// With no key held, the sound stops and the flag resets so the next press replays it.
			// After the first 0.5 s, speed 0 holds the bed where it is, using the fixed force cap
			// of 1000.
			ResourceManager.getInstance().soundHydraulic.stop();
			startedHydraulicSound=false;
			if(levelRuntime>0.5f)
				pjAxel5.setMotorSpeed(0f);
		}
		// A loaded container locks the bed: after 0.5 s the motor drives hard to the limit that
		// matches the stored state, which overrides the zero speed set just above on every frame.
		if(isContainerLoaded){
			if(levelRuntime>0.5f){
				if(GameManager.trailer17WasLong)
					pjAxel5.setMotorSpeed(-100000f);
				else
					pjAxel5.setMotorSpeed(100000f);
			}
		}
	}
}
