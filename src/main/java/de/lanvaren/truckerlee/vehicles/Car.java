/*
 * Builds a Box2D-simulated car in an AndEngine scene: a chassis sprite and body, two axle bodies
 * held to it by vertical prismatic joints that act as springs, and two tire bodies turned by
 * revolute joint motors. The constructor only stores position, scene, world and collision group,
 * so addCar must run before any other method; it creates the chassis and then calls initJoints,
 * which reads the chassis sprite and body. Each frame, onManagedUpdate takes a control value,
 * ramps one shared motor speed for both tires and re-tunes the spring joints from their current
 * compression.
 */
package de.lanvaren.truckerlee.vehicles;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJoint;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJointDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

import de.lanvaren.truckerlee.managers.ResourceManager;

import java.util.ArrayList;
import java.util.Random;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Car
{
	public static final int WEIGHT = 30;

	/**
	 * Pixel offsets added to the chassis sprite's position in initJoints to place the two axles.
	 */
	private float offsetYAxel = -33;
	private float offsetXAxelFront = 60;
	private float offsetXAxelRear = -68;

	private PrismaticJoint pjFront, pjRear;

	public boolean active = true;

	/**
	 * Shared target angular speed for both wheel motors, built up frame by frame in
	 * onManagedUpdate.
	 */
	private float motorSpeed = 0;

	//force of the joints
	private float springForce = 0;

	/**
	 * mMotor1 drives the rear tire (tireBody2) and mMotor2 the front tire (tireBody1).
	 */
	private RevoluteJoint mMotor1;
	private RevoluteJoint mMotor2;

	private Sprite carSprite;
	private Body bodyCar;

	//Tires for the car
	private Body frontAxel;
	private Body rearAxel;
	private Body tireBody1;
	private Body tireBody2;
	private Sprite tireSprite1;
	private Sprite tireSprite2;

	public int vehicle_id;

	//Is the car currently being controlled?
	public boolean selected = false;
	public boolean subtractWeight = false;
	public boolean unloaded = false;

	public float posX, posY;

	private int colorID;

	public Scene scene;

	public PhysicsWorld physicsWorld;

	/**
	 * Box2D filter group put on every chassis, axle and tire fixture; under Box2D's rule, fixtures
	 * sharing a negative group never collide with each other and fixtures sharing a positive group
	 * always do.
	 */
	private short groupIndex;

	public Car(float posX, float posY, Scene scene,
			PhysicsWorld physicsWorld, short groupIndex)
	{
		this.posX = posX;
		this.posY = posY;
		this.scene = scene;
		this.physicsWorld = physicsWorld;
		this.groupIndex = groupIndex;
	}

	/**
	 * Binds the axles and tires to the car body and activates the motors
	 */
	private void initJoints()
	{
		// Needs carSprite and bodyCar, which addCar sets just before calling this.
		VertexBufferObjectManager vbom = ResourceManager.getInstance().activity.getVertexBufferObjectManager();

		FixtureDef WHEEL_FIX_DEF = new FixtureDef();
		WHEEL_FIX_DEF.density = 0.2f;
		WHEEL_FIX_DEF.friction = 0.5f;
		WHEEL_FIX_DEF.restitution = 0.2f;
		WHEEL_FIX_DEF.filter.groupIndex = groupIndex;

		//create front axel
		Entity shape = new Rectangle(carSprite.getX() + offsetXAxelFront, carSprite.getY() + offsetYAxel, 20, 20, vbom);
		shape.setColor(255, 0, 0);

		// The circle is sized from the 20x20 rectangle, which is never attached to the scene, so
		// the axle is not drawn.
		frontAxel = PhysicsFactory.createCircleBody(physicsWorld, shape, BodyDef.BodyType.DynamicBody, WHEEL_FIX_DEF);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(shape, frontAxel));

		//create rear axel
		shape = new Rectangle(carSprite.getX() + offsetXAxelRear, carSprite.getY() + offsetYAxel, 20, 20, vbom);
		shape.setColor(255, 0, 0);

		rearAxel = PhysicsFactory.createCircleBody(physicsWorld, shape, BodyDef.BodyType.DynamicBody, WHEEL_FIX_DEF);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(shape, rearAxel));

		//to prevent sticky physics between axel and chessis and tire
		frontAxel.setBullet(true);
		rearAxel.setBullet(true);

		//create definitions for prismatic joints with wheelbody and chessis
		PrismaticJointDef jointDefFront = new PrismaticJointDef();
		// Axis (0,1) lets each axle slide only along the chassis's vertical axis, anchored at the
		// axle's center.
		jointDefFront.initialize(bodyCar, frontAxel, frontAxel.getWorldCenter(), new Vector2(0, 1));
		jointDefFront.collideConnected = false;
		jointDefFront.enableLimit = true;
		// The joint motor is the spring: onManagedUpdate sets its force and speed every frame.
		jointDefFront.enableMotor = true;
		// The limits are asymmetric, so the axle can travel further in the positive direction than
		// in the negative.
		jointDefFront.upperTranslation = 7.5f / 16f; // 0.46875f
		jointDefFront.lowerTranslation = -5f / 16f; // -0.3125f

		PrismaticJointDef jointDef2 = new PrismaticJointDef();
		jointDef2.initialize(bodyCar, rearAxel, rearAxel.getWorldCenter(), new Vector2(0, 1));
		jointDef2.collideConnected = false;
		jointDef2.enableLimit = true;
		jointDef2.enableMotor = true;
		jointDef2.upperTranslation = 7.5f / 16f; // 0.46875f
		jointDef2.lowerTranslation = -5f / 16f; // -0.3125f

		pjFront = (PrismaticJoint) physicsWorld.createJoint(jointDefFront);

		pjRear = (PrismaticJoint) physicsWorld.createJoint(jointDef2);

		FixtureDef TIRE_FIX_DEF = new FixtureDef();
		TIRE_FIX_DEF.density = 0.5f;
		TIRE_FIX_DEF.friction = 5f;
		TIRE_FIX_DEF.restitution = 0.05f;
		TIRE_FIX_DEF.filter.groupIndex = groupIndex;

		//create tires
		tireSprite1 = new Sprite(0, 0, ResourceManager.getInstance().textureMaterialCarTire, vbom);
		tireSprite2 = new Sprite(0, 0, ResourceManager.getInstance().textureMaterialCarTire, vbom);

		tireSprite1.setZIndex(4);
		tireSprite2.setZIndex(4);
		// The tire circle is sized from the tire sprite at the origin and is moved onto its axle
		// below.
		tireBody1 = PhysicsFactory.createCircleBody(physicsWorld, tireSprite1, BodyDef.BodyType.DynamicBody, TIRE_FIX_DEF);

		tireBody2 = PhysicsFactory.createCircleBody(physicsWorld, tireSprite2, BodyDef.BodyType.DynamicBody, TIRE_FIX_DEF);
		//tag the tires for collision handling
		tireBody1.setUserData("CarTire");
		tireBody2.setUserData("CarTire");

		//add bullets to wheels to prevent sticky physics
		tireBody1.setBullet(true);
		tireBody2.setBullet(true);

		scene.attachChild(tireSprite1);
		scene.attachChild(tireSprite2);

		physicsWorld.registerPhysicsConnector(new PhysicsConnector(tireSprite1, tireBody1));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(tireSprite2, tireBody2));

		//position wheels at the axels
		tireBody1.setTransform(frontAxel.getWorldCenter(), 0);
		tireBody2.setTransform(rearAxel.getWorldCenter(), 0);

		//now create the motors
		RevoluteJointDef jointDefWheel2 = new RevoluteJointDef();
		// The joint pins the tire to the axle center; a max torque of 30 caps how hard the motor
		// can push the tire toward motorSpeed.
		jointDefWheel2.initialize(rearAxel, tireBody2, rearAxel.getWorldCenter());
		jointDefWheel2.enableMotor = true;
		jointDefWheel2.motorSpeed = 0;
		jointDefWheel2.maxMotorTorque = 30;
		mMotor1 = (RevoluteJoint) physicsWorld.createJoint(jointDefWheel2);

		RevoluteJointDef jointDefWheel1 = new RevoluteJointDef();
		jointDefWheel1.initialize(frontAxel, tireBody1, frontAxel.getWorldCenter());
		jointDefWheel1.enableMotor = true;
		jointDefWheel1.motorSpeed = 0;
		jointDefWheel1.maxMotorTorque = 30;
		mMotor2 = (RevoluteJoint) physicsWorld.createJoint(jointDefWheel1);
	}

	public void addCar(int colorChoice)
	{
		VertexBufferObjectManager vbom = ResourceManager.getInstance().activity.getVertexBufferObjectManager();

		ArrayList<ITextureRegion> iTextureRegions = new ArrayList<>();

		iTextureRegions.add(ResourceManager.getInstance().textureMaterialCar1);

		// The five textures are indexed by colorID, so colorChoice must be -1 or 0 to 4; any other
		// value makes carsR[colorID] throw.
		ITextureRegion []carsR = new ITextureRegion[]{               
				ResourceManager.getInstance().textureMaterialCar1,
				ResourceManager.getInstance().textureMaterialCar2,
				ResourceManager.getInstance().textureMaterialCar3,
				ResourceManager.getInstance().textureMaterialCar4,
				ResourceManager.getInstance().textureMaterialCar5,
		};

		//Überprüfen, ob Farben vorgegeben sind.
		if(colorChoice==-1)
		{
			// Picks one of the five textures at random, 0 to 4.
			colorID = new Random().nextInt(carsR.length);			
		}
		else
		{
			colorID = colorChoice;
		}

		carSprite = new Sprite(0, 0, carsR[colorID], vbom);
		carSprite.setPosition(posX, posY);
		carSprite.setZIndex(4);

		// Builds the chassis body from the "car1" shape in the shape library, fitted to the
		// sprite.
		bodyCar = ResourceManager.getInstance().physicsEditorShapeLibraryMaschines.createBody("car1", carSprite, physicsWorld);
		bodyCar.setUserData("Car");

		//Collisions zwischen Fahrzeugen unterbinden
		Filter newFilter = new Filter();
		newFilter.groupIndex = groupIndex;
		// Each fixture gets a fresh Filter that carries the group index.
		for(int i=0; i< bodyCar.getFixtureList().size; i++){
			bodyCar.getFixtureList().get(i).setFilterData(newFilter);
		}

		// Mass is recomputed before getMass is read below.
		bodyCar.resetMassData();

		springForce = (bodyCar.getMass() * 5);

		// The connector copies the chassis body's position and rotation onto the sprite each
		// physics step.
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(carSprite, bodyCar, true, true));

		scene.attachChild(carSprite);

			
		// Runs last because the axles are placed from carSprite's position and jointed to bodyCar.
		initJoints();
	}	

	public int getColorID()
	{
		return colorID;
	}

	public Vector2 getPosition()
	{
		// A world center in Box2D meters, not scene pixels.
		return bodyCar.getWorldCenter();
	}

	/**
	 * returns the body of the chessis
	 */
	public Body getRumpfBody()
	{
		return bodyCar;
	}

	public boolean isActive()
	{
		return active;
	}

	/**
	 * Only the selected car reacts: control 1 lowers motorSpeed and -1 raises it. At 60 fps, one
	 * step of -1 adds 10.5 × 0.0167 ≈ 0.175.
	 */
	public void onManagedUpdate(float pSecondsElapsed, float control)
	{
		//Changing direction (acceleration or braking)
		if(selected)
		{
			//brake
			if(control == 1)
			{
				motorSpeed -= 17 * 1.5f * pSecondsElapsed;
			}
			//gas
			if(control == -1)
			{
				motorSpeed += 7 * 1.5f * pSecondsElapsed;
			}
		}
		else
		{
			// An unselected car's wheels are always told to stop.
			motorSpeed = 0;
		}

		//decelarate to change direction!
		motorSpeed = motorSpeed * 0.98f;

		//prevent infinite speed
		if(motorSpeed > 50)
			motorSpeed = 50;

		// Only the upper bound is clamped; negative speeds are limited only by the per-frame decay
		// above.
		mMotor1.setMotorSpeed(motorSpeed);
		mMotor2.setMotorSpeed(motorSpeed);

		//SPRINGS
		//Higher spring compression -> Higher max force on the tires
		pjRear.setMaxMotorForce((float) ((Math.abs(Math.pow(pjRear.getJointTranslation(), 2.0) * 100.0)) + 75));
		pjFront.setMaxMotorForce((float) ((Math.abs(Math.pow(pjFront.getJointTranslation(), 2.0) * 120.0)) + 65));

		//speed (negative) -> harder the springs get pressed out for stability, v.v. with positive values.
		pjRear.setMotorSpeed((float) ((pjRear.getMotorSpeed() - (pjRear.getJointTranslation() *10 )) * 0.4));
		pjFront.setMotorSpeed((float) ((pjFront.getMotorSpeed() - (pjFront.getJointTranslation() * 10)) * 0.4));
	}

	public void setActive(boolean pactive)
	{
		// All five bodies leave or rejoin the simulation together, and the sprites fade to 40%
		// while the car is inactive.
		if(pactive)
		{
			setAlpha(1);
			tireBody1.setActive(true);
			tireBody2.setActive(true);
			bodyCar.setActive(true);

			//Axels also
			frontAxel.setActive(true);
			rearAxel.setActive(true);
		}
		else
		{
			setAlpha(0.4f);
			bodyCar.setActive(false);

			tireBody1.setActive(false);
			tireBody2.setActive(false);

			frontAxel.setActive(false);
			rearAxel.setActive(false);

			//Hydraulic sound turned off
			ResourceManager.getInstance().soundHydraulic.stop();
		}

		// Recorded last so that isActive reflects the requested state.
		active = pactive;
	}

	/**
	 * Only the chassis and the two tires have drawn sprites, so only these three fade.
	 */
	public void setAlpha(float alpha)
	{
		carSprite.setAlpha(alpha);
		tireSprite1.setAlpha(alpha);
		tireSprite2.setAlpha(alpha);
	}
	
	
}
