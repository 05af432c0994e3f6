/*
 * Builds and drives a wheel loader made of Box2D bodies mirrored by AndEngine sprites. The
 * constructor only stores position, scene and world; addLiebherr then creates the hull and shovel
 * bodies and calls initJointsLiebherr, which hangs two axles on sliding suspension joints, mounts
 * a motor-driven tire on each axle and pins the shovel to the hull. createJoystick and
 * createJoystick2 install on-screen controls whose listeners write joyX and joyY, and
 * onManagedUpdate reads those each frame to drive the wheels, move the shovel and run the
 * suspension. addLiebherr must run before onManagedUpdate, setActive or setAlpha, because those
 * use the bodies, joints and sprites it creates.
 */
package de.lanvaren.truckerlee.vehicles;

import javax.microedition.khronos.opengles.GL10;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJoint;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJointDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.scenes.GameLevel;
import de.lanvaren.truckerlee.stations.Station;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.andengine.engine.camera.hud.controls.DigitalOnScreenControl;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;

public class Liebherr {

	public final static int WEIGHT = 250;
	/**
	 * Wheel motor torque cap while the stick is held fully left or right.
	 */
	private final float MOTORPOWER = 109.09091F;
	private final float MOTORSPEED = 1.1F;
	/**
	 * Torque cap used whenever the stick is not fully left or right; with motor speed 0 the wheel
	 * joints resist turning, so this acts as the brake.
	 */
	private final float BRAKEPOWER = 140;

	/**
	 * Pixel offsets from the hull sprite position to the two axle anchor rectangles.
	 */
	private float offsetYAxel = -50;
	private float offsetXAxelFront = 122;
	private float offsetXAxelRear = -30;

	private Body bodyRumpf, bodySchaufel, frontAxel, rearAxel, tire1, tire2;
	private Sprite rumpfSprite, schaufelSprite, tire1Sprite, tire2Sprite;
	private PrismaticJoint pjFront;
	private PrismaticJoint pjRear;
	private RevoluteJoint rjSchaufel;
	public DigitalOnScreenControl mDigitalOnScreenControl;
	/**
	 * Written by the on-screen control listeners and read by onManagedUpdate on each frame.
	 */
	private float joyX = 0;
	private float joyY = 0;
	/**
	 * Shovel angle in degrees; both shovel joint limits are set to it on every update. The 13 set
	 * in the constructor is overwritten by addLiebherr.
	 */
	public float currentUnloadingAngle = 0;
	/**
	 * Bounds are checked before each step, so the angle can overshoot by one step: from 69.9 with
	 * 0.1 s elapsed it becomes 71.9.
	 */
	public float MAXUNLOADINGANGLE = 70;
	public float MINUNLOADINGANGLE = -20;
	private float motorSpeed = 0;
	public float posX, posY;
	public Scene scene;
	public PhysicsWorld physicsWorld;
	private RevoluteJoint mMotor1, mMotor2;
	/**
	 * Stream id of the looping hydraulic sound; 0 is treated as nothing to stop.
	 */
	private int soundId;
	public boolean startedHydraulicSound = false;
	public boolean createdJoystick = false;

	public boolean active = true;
	public int vehicle_id;
	
	/**
	 * Creates no bodies; addLiebherr must be called to build the vehicle.
	 */
	public Liebherr(float posX, float posY, Scene scene, PhysicsWorld physicsWorld) {
		currentUnloadingAngle = 13;
		this.posX = posX;
		this.posY = posY;
		this.scene = scene;
		this.physicsWorld = physicsWorld;
	}

	/**
	 * Requires rumpfSprite, bodyRumpf and bodySchaufel to exist already, so it is called only at
	 * the end of addLiebherr.
	 */
	private void initJointsLiebherr(Scene scene, float unloadingAngle) {
		// PRISMATIC JOINT
		VertexBufferObjectManager vertexBufferObjectManager = ResourceManager.getInstance().activity.getVertexBufferObjectManager();
		final FixtureDef AnchorPointFix = new FixtureDef();
		AnchorPointFix.density = 1;
		AnchorPointFix.friction = 0.5f;
		AnchorPointFix.restitution = 0.2f;
		// Box2D never lets fixtures with the same negative group index collide, so axles and
		// tires, which all use -3, pass through each other.
		AnchorPointFix.filter.groupIndex = -3;

		Rectangle frontAxelRectangle = new Rectangle(rumpfSprite.getX() + offsetXAxelFront, rumpfSprite.getY() + offsetYAxel, 20, 20,
				vertexBufferObjectManager);
		frontAxelRectangle.setColor(255, 0, 0);
		// The axle rectangles only size the circle bodies; they are never attached to the scene.
		this.frontAxel = PhysicsFactory.createCircleBody(physicsWorld, frontAxelRectangle, BodyDef.BodyType.DynamicBody, AnchorPointFix);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(frontAxelRectangle, this.frontAxel));

		Rectangle rearAxelRectangle = new Rectangle(rumpfSprite.getX() + offsetXAxelRear, rumpfSprite.getY() + offsetYAxel, 20, 20,
				vertexBufferObjectManager);
		rearAxelRectangle.setColor(255, 0, 0);
		this.rearAxel = PhysicsFactory.createCircleBody(physicsWorld, rearAxelRectangle, BodyDef.BodyType.DynamicBody, AnchorPointFix);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(rearAxelRectangle, this.rearAxel));

		// better hit detection for fast moving bodies
		frontAxel.setBullet(true);
		rearAxel.setBullet(true);

		PrismaticJointDef prisFront = new PrismaticJointDef();
		// The (0,1) axis lets each axle slide only vertically against the hull, forming the
		// suspension; the limit is ±1.5/16 = ±0.09375 world units.
		prisFront.initialize(bodyRumpf, this.frontAxel, this.frontAxel.getWorldCenter(), new Vector2(0, 1));
		prisFront.collideConnected = false;
		prisFront.enableLimit = true;
		// Motor speed and force are left at their defaults here and recomputed every frame in
		// onManagedUpdate.
		prisFront.enableMotor = true;
		prisFront.upperTranslation = 1.5f / 16;
		prisFront.lowerTranslation = -1.5f / 16;

		PrismaticJointDef prisRear = new PrismaticJointDef();
		prisRear.initialize(bodyRumpf, this.rearAxel, this.rearAxel.getWorldCenter(), new Vector2(0, 1));
		prisRear.collideConnected = false;
		prisRear.enableLimit = true;
		prisRear.enableMotor = true;
		prisRear.upperTranslation = 1.5f / 16;
		prisRear.lowerTranslation = -1.5f / 16;
		this.pjFront = (PrismaticJoint) this.physicsWorld.createJoint(prisFront);
		this.pjRear = (PrismaticJoint) this.physicsWorld.createJoint(prisRear);

		// TIRES
		final FixtureDef ObjectFix = new FixtureDef();
		ObjectFix.density = 0.2f;
		ObjectFix.friction = 5.0f;
		ObjectFix.restitution = 0.05f;
		ObjectFix.filter.groupIndex = -3;
		// Tires start at 0,0 and are moved onto the axle centres further down, before the wheel
		// joints are anchored there.
		this.tire1Sprite = new Sprite(0, 0, ResourceManager.getInstance().textureLiebherrRad, vertexBufferObjectManager);
		this.tire2Sprite = new Sprite(0, 0, ResourceManager.getInstance().textureLiebherrRad, vertexBufferObjectManager);

		this.tire1Sprite.setZIndex(4);
		this.tire2Sprite.setZIndex(4);

		this.tire1 = PhysicsFactory.createCircleBody(physicsWorld, this.tire1Sprite, BodyDef.BodyType.DynamicBody, ObjectFix);
		this.tire2 = PhysicsFactory.createCircleBody(physicsWorld, this.tire2Sprite, BodyDef.BodyType.DynamicBody, ObjectFix);
		// setTireUserData can replace this tag later.
		this.tire1.setUserData("WheelLoaderTire");
		this.tire2.setUserData("WheelLoaderTire");

		this.tire1.setBullet(true);
		this.tire2.setBullet(true);
		scene.attachChild(tire1Sprite);
		scene.attachChild(tire2Sprite);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(tire1Sprite, this.tire1));

		physicsWorld.registerPhysicsConnector(new PhysicsConnector(tire2Sprite, this.tire2));

		this.tire1.setTransform(this.frontAxel.getWorldCenter(), 0);
		this.tire2.setTransform(this.rearAxel.getWorldCenter(), 0);

		// MOTOR JOINT
		RevoluteJointDef rjMotor1 = new RevoluteJointDef();
		// mMotor1 drives the rear tire (tire2) and mMotor2 the front tire (tire1); the 500 torque
		// only lasts until onManagedUpdate overrides it.
		rjMotor1.initialize(this.rearAxel, tire2, this.rearAxel.getWorldCenter());
		rjMotor1.enableMotor = true;
		rjMotor1.motorSpeed = 0;
		rjMotor1.maxMotorTorque = 500;
		mMotor1 = (RevoluteJoint) physicsWorld.createJoint(rjMotor1);

		RevoluteJointDef rjMotor2 = new RevoluteJointDef();
		rjMotor2.initialize(this.frontAxel, tire1, this.frontAxel.getWorldCenter());
		rjMotor2.enableMotor = true;
		rjMotor2.motorSpeed = 0;
		rjMotor2.maxMotorTorque = 500;
		mMotor2 = (RevoluteJoint) physicsWorld.createJoint(rjMotor2);

		RevoluteJointDef rjDefSchaufel = new RevoluteJointDef();
		rjDefSchaufel.bodyA = bodyRumpf;
		rjDefSchaufel.bodyB = bodySchaufel;

		// Anchors are in each body's local coordinates: a point on the hull and the pivot point on
		// the shovel.
		rjDefSchaufel.localAnchorA.set(new Vector2(2.90625f, 0.46875f));
		rjDefSchaufel.localAnchorB.set(new Vector2(-2.5625f, 1.5f));
		rjDefSchaufel.enableMotor = false;
		rjDefSchaufel.motorSpeed = 0;
		rjDefSchaufel.maxMotorTorque = 1000;
		rjDefSchaufel.enableLimit = true;
		rjDefSchaufel.collideConnected = false;
		// Equal lower and upper limits lock the shovel at one angle; with the motor off, the
		// shovel moves only when onManagedUpdate moves these limits.
		rjDefSchaufel.lowerAngle = MathUtils.degToRad(unloadingAngle);
		rjDefSchaufel.upperAngle = MathUtils.degToRad(unloadingAngle);

		rjSchaufel = (RevoluteJoint) physicsWorld.createJoint(rjDefSchaufel);
	}

	/**
	 * Creates hull, then shovel, then joints, in the order initJointsLiebherr requires. Each call
	 * builds a whole new set of bodies.
	 */
	public void addLiebherr(float currentUnloadingAngle) {
		VertexBufferObjectManager pVertexBufferObjectManager = ResourceManager.getInstance().activity.getVertexBufferObjectManager();

		this.currentUnloadingAngle = currentUnloadingAngle;
		this.rumpfSprite = new Sprite(0, 0, ResourceManager.getInstance().textureLiebherrRumpf, pVertexBufferObjectManager);
		this.rumpfSprite.setPosition(this.posX, this.posY);
		this.rumpfSprite.setZIndex(4);

		// The hull shape comes from the physics editor library by name, sized to the sprite.
		this.bodyRumpf = ResourceManager.getInstance().physicsEditorShapeLibraryMaschines.createBody("liebherr_rumpf", this.rumpfSprite, this.physicsWorld);
		bodyRumpf.setUserData("WheelLoader");
		// The connector copies both position and rotation from the body to the sprite.
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this.rumpfSprite, bodyRumpf, true, true));

		scene.attachChild(this.rumpfSprite);

		// The shovel starts 100 px right of the hull; the shovel joint then pulls it onto its
		// anchor.
		this.schaufelSprite = new Sprite(this.posX + 100, posY, ResourceManager.getInstance().textureLiebherrSchaufel, pVertexBufferObjectManager);
		this.schaufelSprite.setZIndex(4);

		this.bodySchaufel = ResourceManager.getInstance().physicsEditorShapeLibraryMaschines.createBody("liebherr_schaufel", this.schaufelSprite, this.physicsWorld);
		bodySchaufel.setUserData("liebherr_schaufel");
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this.schaufelSprite, bodySchaufel, true, true));
		scene.attachChild(this.schaufelSprite);

		initJointsLiebherr(this.scene, this.currentUnloadingAngle);

	}

	/**
	 * Places a control at 85% of camera width and half its height and makes it the camera HUD's
	 * child scene, storing it on the current Station.
	 */
	public void createJoystick() {
		Station mStation = GameLevel.getInstance().getStation();
		mStation.mDigitalOnScreenControl = new DigitalOnScreenControl(ResourceManager.getInstance().cameraWidth * 0.85f, ResourceManager.getInstance().cameraHeight * .5f,
				ResourceManager.getInstance().engine.getCamera(), ResourceManager.getInstance().textureOnScreenControlBase, ResourceManager.getInstance().textureOnScreenControlKnob,
				0.1f, ResourceManager.getInstance().engine.getVertexBufferObjectManager(), new BaseOnScreenControl.IOnScreenControlListener() {

					@Override
					public void onControlChange(final BaseOnScreenControl pBaseOnScreenControl, final float pValueX, final float pValueY) {
						Liebherr.this.joyX = pValueX;
						Liebherr.this.joyY = pValueY;
					}
				});

		// Without diagonals, the digital control reports one axis at a time as -1, 0 or 1, which
		// is why onManagedUpdate compares joyX and joyY for equality.
		mStation.mDigitalOnScreenControl.setAllowDiagonal(false);
		mStation.mDigitalOnScreenControl.getControlBase().setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		mStation.mDigitalOnScreenControl.getControlBase().setAlpha(0.5f);
		mStation.mDigitalOnScreenControl.refreshControlKnobPosition();
		((ZoomCamera) ResourceManager.getInstance().engine.getCamera()).getHUD().setChildScene(mStation.mDigitalOnScreenControl);

	}

	/**
	 * Both controls write the same joyX and joyY fields. The second is shown only by chaining it
	 * under the first, so without the first it is created but never attached.
	 */
	public void createJoystick2() {
		Station mStation = GameLevel.getInstance().getStation();
		mStation.mDigitalOnScreenControl2 = new DigitalOnScreenControl(ResourceManager.getInstance().cameraWidth - ResourceManager.getInstance().joystickPosX,
				ResourceManager.getInstance().joystickPosY, ResourceManager.getInstance().engine.getCamera(), ResourceManager.getInstance().textureOnScreenControlBase,
				ResourceManager.getInstance().textureOnScreenControlKnob, 0.1f, ResourceManager.getInstance().engine.getVertexBufferObjectManager(), new BaseOnScreenControl.IOnScreenControlListener() {

					@Override
					public void onControlChange(final BaseOnScreenControl pBaseOnScreenControl, final float pValueX, final float pValueY) {
						Liebherr.this.joyX = pValueX;
						Liebherr.this.joyY = pValueY;

					}
				});

		mStation.mDigitalOnScreenControl2.setAllowDiagonal(false);
		mStation.mDigitalOnScreenControl2.getControlBase().setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		mStation.mDigitalOnScreenControl2.getControlBase().setAlpha(0.5f);
		mStation.mDigitalOnScreenControl2.refreshControlKnobPosition();
		if (mStation.mDigitalOnScreenControl != null) {
			mStation.mDigitalOnScreenControl.setChildScene(mStation.mDigitalOnScreenControl2);
		}

	}

	public Vector2 getPosition() {
		// Multiplies the world centre by 32 to get scene pixels.
		return new Vector2(bodyRumpf.getWorldCenter().x * 32, bodyRumpf.getWorldCenter().y * 32);
	}

	public Body getRumpfBody() {
		return bodyRumpf;
	}

	public boolean isActive() {
		return active;
	}

	public void onManagedUpdate(float pSecondsElapsed) {

		// The sign is flipped: joyX = 1 gives motorSpeed -3.4557521.
		this.motorSpeed = this.joyX * -1 * 3.4557521f;

		// Only full left or right deflection drives the wheels and centres the camera on the hull;
		// every other value brakes.
		if (this.joyX == -1 || this.joyX == 1) {
			mMotor1.setMaxMotorTorque(MOTORPOWER);
			mMotor2.setMaxMotorTorque(MOTORPOWER);
			mMotor1.setMotorSpeed(motorSpeed);
			mMotor2.setMotorSpeed(motorSpeed);
			GameManager.setBodyForCameraCenter(getRumpfBody());

		} else {

			mMotor1.setMaxMotorTorque(BRAKEPOWER);
			mMotor2.setMaxMotorTorque(BRAKEPOWER);
			mMotor1.setMotorSpeed(0);
			mMotor2.setMotorSpeed(0);
		}

		// Up raises the angle at 20 degrees per second: from 13, 0.5 s of holding gives 23. The
		// looping sound starts once and is flagged so it does not restart each frame.
		if (joyY == 1) {

			GameManager.setBodyForCameraCenter(getRumpfBody());
			if (currentUnloadingAngle < MAXUNLOADINGANGLE) {
				currentUnloadingAngle += 20f * pSecondsElapsed;
				if (!startedHydraulicSound) {

					if (GameManager.getInstance().isGameSoundOn()) {
						soundId = ResourceManager.getInstance().soundHydraulic.play(true);
					}

					startedHydraulicSound = true;

				}
			}
		} else if (joyY == -1) {
			GameManager.setBodyForCameraCenter(getRumpfBody());
			if (currentUnloadingAngle > MINUNLOADINGANGLE) {
				currentUnloadingAngle -= 20f * pSecondsElapsed;
				if (!startedHydraulicSound) {
					if (GameManager.getInstance().isGameSoundOn()) {
						soundId = ResourceManager.getInstance().soundHydraulic.play(true);
					}

					startedHydraulicSound = true;

				}
			}

		} else if (joyY == 0) {
			if (startedHydraulicSound) {
				if (soundId != 0) {
					ResourceManager.getInstance().soundHydraulic.stop(soundId);
				}
				startedHydraulicSound = false;
			}

		}

		// Any stick movement beyond 0.1 on either axis flags the camera to follow this vehicle.
		if ((joyX < -0.1f || joyX > 0.1f) || (joyY < -0.1f || joyY > 0.1f)) {
			if (GameLevel.isCameraCenterLiebherr() == false) {
				GameLevel.setCameraCenterLiebherr(true);
			}
		}

		rjSchaufel.setLimits(MathUtils.degToRad(currentUnloadingAngle), MathUtils.degToRad(currentUnloadingAngle));
		// The front spring's force grows with squared travel: at translation 0.05 it is
		// 800·0.0025+75 = 77. Its speed damps the previous motor speed, pulling back 10 per unit
		// of travel, all scaled by 0.4.
		this.pjFront.setMaxMotorForce((float) Math.abs(Math.pow(pjFront.getJointTranslation(), 2) * 800 + 75));
		this.pjFront.setMotorSpeed((float) ((pjFront.getMotorSpeed() - pjFront.getJointTranslation() * 10) * 0.4));
		// The rear spring is stiffer (1100) and its speed pushes straight back toward zero: at
		// translation 0.05 the force is 77.75 and the speed -0.2.
		this.pjRear.setMaxMotorForce((float) Math.abs(Math.pow(pjRear.getJointTranslation(), 2) * 1100 + 75));
		this.pjRear.setMotorSpeed((float) (Math.pow(pjRear.getJointTranslation(), 1) * -4));

	}

	/**
	 * Turns all six bodies off or on together and dims the sprites to 0.4 alpha when inactive;
	 * turning off also stops the hydraulic sound on every stream.
	 */
	public void setActive(boolean active) {
		if (active) {

			setAlpha(1);
			this.tire1.setActive(true);
			this.tire2.setActive(true);
			this.bodyRumpf.setActive(true);
			this.bodySchaufel.setActive(true);
			this.frontAxel.setActive(true);
			this.rearAxel.setActive(true);

		} else {
			setAlpha(0.4f);
			this.bodyRumpf.setActive(false);
			this.bodySchaufel.setActive(false);
			this.tire1.setActive(false);
			this.tire2.setActive(false);
			this.frontAxel.setActive(false);
			this.rearAxel.setActive(false);
			ResourceManager.getInstance().soundHydraulic.stop();
		}

		this.active = active;

	}

	public void setAlpha(float alpha) {
		this.rumpfSprite.setAlpha(alpha);
		this.schaufelSprite.setAlpha(alpha);
		this.tire1Sprite.setAlpha(alpha);
		this.tire2Sprite.setAlpha(alpha);
	}

	/**
	 * Overwrites the "WheelLoaderTire" tag on both tires.
	 */
	public void setTireUserData(String userData) {

		this.tire1.setUserData(userData);
		this.tire2.setUserData(userData);

	}

}
