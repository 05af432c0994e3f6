/*
 * Builds a six-wheeled vehicle on three axles in an AndEngine scene backed by a Box2D physics
 * world, and drives it from an on-screen joystick. The constructor only stores the position, scene
 * and world; addFuchs creates the hull body and then calls initJointsFuchs, which hangs three axle
 * bodies on sliding joints and a wheel on a motorized hinge at each axle. The joystick listeners
 * from createJoystick/createJoystick2 write joyX/joyY, and onManagedUpdate reads them on each step
 * to drive or brake the wheel motors and to recompute the suspension motors. addFuchs must run
 * before onManagedUpdate, setActive, setAlpha, setTireUserData or getPosition, because the bodies
 * and sprites they touch are null until then.
 */
package de.lanvaren.truckerlee.vehicles;

import android.opengl.GLES20;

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
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Fuchs {

    public int vehicle_id;

    private Body bodyRumpf;

    private Sprite rumpfSprite;


    /**
     * Motor
     **/
    private final float MOTORPOWER=63.636364f;

    /**
     * Target wheel speed factor: onManagedUpdate multiplies it by pi, so full joystick deflection
     * asks for about 4.5·3.1416 ≈ 14.14 rad/s.
     */
    private final float MOTORSPEED = (float)4.5;
    /**
     * Torque used while braking, that is, holding the wheels at speed 0 when the stick is not
     * fully left or right. It is larger than the driving torque, so the brake resists more than
     * the drive pushes.
     */
    private final float BRAKEPOWER=180;

    /**
     * Small circle bodies that slide along the hull's vertical axis on the prismatic joints; each
     * wheel hinges on one of them.
     */
    private Body frontAxel;
    private Body rearAxel;
    private Body middleAxel;

    /**
     * Wheel motors: mMotor1 turns tire2 on the rear axle, mMotor2 turns tire1 on the front axle
     * and mMotor3 turns tire3 on the middle axle.
     */
    private RevoluteJoint mMotor1;
    private RevoluteJoint mMotor2;
    private RevoluteJoint mMotor3;

    public static final int WEIGHT=190;


    /**
     * Wheel sprites: s1 is front, s2 rear, s3 middle, following where their tires are moved in
     * initJointsFuchs.
     */
    private Sprite s1;
    private Sprite s2;
    private Sprite s3;

    private Body tire1;
    private Body tire2;
    private Body tire3;

    /**
     * Suspension joints between hull and axles; their motors are re-set on each step in
     * onManagedUpdate to act as springs.
     */
    private PrismaticJoint pjFront;
    private PrismaticJoint pjMiddle;
    private PrismaticJoint pjRear;

    /**
     * Pixel offsets from the hull sprite position to each axle marker: front at +100, middle at 0,
     * rear at -125, all at -50 in y.
     */
    private float offsetYAxel=-50f, offsetXAxelFront=100f, offsetXAxelMiddle=0f, offsetXAxelRear=-125f;

    /**
     * Last horizontal joystick value, written by the control listeners; onManagedUpdate only
     * drives when it equals exactly -1 or 1.
     */
    private float joyX = 0;


    private float joyY = 0;

    public float currentUnloadingAngle= 0.0f;
    public float MAXUNLOADINGANGLE = 70.0f;
    public float MINUNLOADINGANGLE = -20.0f;




    public DigitalOnScreenControl mDigitalOnScreenControl;

    /**
     * Recomputed from joyX on every update; it is not kept between steps in any other way.
     */
    private float motorSpeed = 0;

    public  boolean createdJoystick= false;

    /**
     * Pixel position where addFuchs places the hull sprite.
     */
    public float posX;
    public float posY;

    /**
     * Mirrors the last setActive call; it starts out true even before any bodies exist.
     */
    public boolean active= true;

    public Scene scene;
    public PhysicsWorld physicsWorld;

    /**
     * Creates no sprites or bodies; addFuchs must be called afterwards to build the vehicle.
     */
    public Fuchs(float pX, float pY, Scene pScene, PhysicsWorld pPhysicsWorld){
        
        posX = pX;
        posY = pY;
        currentUnloadingAngle=13f;
        scene = pScene;
        physicsWorld = pPhysicsWorld;

    }
    /**
     * Fuchs erstellen.
     **/
    private void initJointsFuchs(Scene scene){


        // Reads rumpfSprite and bodyRumpf, so it only works after addFuchs has created them.
        VertexBufferObjectManager vbo = ResourceManager.getInstance().activity.getVertexBufferObjectManager();

        // Axle fixture. A negative group index of -3, shared with the wheel fixture below, keeps
        // all axles and wheels from colliding with each other.
        final FixtureDef rad = new FixtureDef();
        rad.density = 1f;
        rad.friction = 0.5f;
        rad.restitution = 0.2f;
        rad.filter.groupIndex = -3;
        // A 20x20 rectangle serves only as the size and position source for a circle body placed
        // at the front axle offset from the hull sprite.
        Rectangle r = new Rectangle(this.rumpfSprite.getX()+this.offsetXAxelFront, this.rumpfSprite.getY()+offsetYAxel, 20, 20, ResourceManager.getInstance().activity.getVertexBufferObjectManager());
        r.setColor(255f,0f,0f);
        this.frontAxel = PhysicsFactory.createCircleBody(physicsWorld, r, BodyDef.BodyType.DynamicBody, rad);
        final PhysicsConnector rearTireConnector = new PhysicsConnector(r, frontAxel);
        physicsWorld.registerPhysicsConnector(rearTireConnector);


        Rectangle r2 = new Rectangle(this.rumpfSprite.getX()+this.offsetXAxelMiddle, this.rumpfSprite.getY()+offsetYAxel, 20, 20, ResourceManager.getInstance().activity.getVertexBufferObjectManager());

        r2.setColor(255f,0f,0f);
        this.middleAxel = PhysicsFactory.createCircleBody(physicsWorld, r2, BodyDef.BodyType.DynamicBody, rad);
        final PhysicsConnector testConnector = new PhysicsConnector(r2, middleAxel);
        physicsWorld.registerPhysicsConnector(testConnector);

        Rectangle r3 = new Rectangle(this.rumpfSprite.getX()+this.offsetXAxelRear, this.rumpfSprite.getY()+offsetYAxel, 20, 20, ResourceManager.getInstance().activity.getVertexBufferObjectManager());

        r3.setColor(255f,0f,0f);
        this.rearAxel = PhysicsFactory.createCircleBody(physicsWorld, r3, BodyDef.BodyType.DynamicBody, rad);
        final PhysicsConnector rearConnector = new PhysicsConnector(r3, rearAxel);
        physicsWorld.registerPhysicsConnector(rearConnector);


        // Continuous collision detection on the small axles keeps fast-moving bodies from passing
        // through thin ground.
        this.frontAxel.setBullet(true);
        this.rearAxel.setBullet(true);
        this.middleAxel.setBullet(true);

        PrismaticJointDef pjdFront = new PrismaticJointDef();
        // Slides the front axle along the hull's local vertical axis through its own center. The
        // travel is limited to -0.625..1.09375 meters; the motor is enabled but gets its speed and
        // force only in onManagedUpdate.
        pjdFront.initialize(this.bodyRumpf, this.frontAxel, this.frontAxel.getWorldCenter(), new Vector2(0, 1));
        pjdFront.collideConnected = false;
        pjdFront.enableLimit = true;
        pjdFront.enableMotor= true;
        pjdFront.upperTranslation = 1.09375f;
        pjdFront.lowerTranslation = -0.625f;


        PrismaticJointDef pjdMiddle = new PrismaticJointDef();
        pjdMiddle.initialize(this.bodyRumpf, this.middleAxel, this.middleAxel.getWorldCenter(), new Vector2(0, 1));
        pjdMiddle.collideConnected = false;
        pjdMiddle.enableLimit = true;
        pjdMiddle.enableMotor= true;
        pjdMiddle.upperTranslation = 1.09375f;
        pjdMiddle.lowerTranslation = -0.625f;

        PrismaticJointDef pjdRear = new PrismaticJointDef();
        pjdRear.initialize(this.bodyRumpf, this.rearAxel, this.rearAxel.getWorldCenter(), new Vector2(0, 1));
        pjdRear.collideConnected = false;
        pjdRear.enableLimit = true;
        pjdRear.enableMotor= true;
        pjdRear.upperTranslation = 1.09375f;
        pjdRear.lowerTranslation = -0.625f;



        // All three joints are created only after their definitions are complete, because a
        // definition's changes have no effect once its joint exists.
        pjFront =  (PrismaticJoint) this.physicsWorld.createJoint(pjdFront);
        pjMiddle = (PrismaticJoint) this.physicsWorld.createJoint(pjdMiddle);
        pjRear = (PrismaticJoint) this.physicsWorld.createJoint(pjdRear);

        // Wheel fixture: lighter than the axles, with friction 5.0 for grip and almost no bounce.
        FixtureDef radDef = new FixtureDef();
        radDef.density = 0.2f;
        radDef.friction = 5.0f;
        radDef.restitution = 0.05f;
        radDef.filter.groupIndex = -3;

        // Sprites start at the origin; setTransform below moves their bodies onto the axles, and
        // the connectors then carry the sprites along.
        s1 = (new Sprite(0,0,ResourceManager.getInstance().textureFuchsRad, vbo));
        s2 = (new Sprite(0,0,ResourceManager.getInstance().textureFuchsRad, vbo));
        s3 = (new Sprite(0,0,ResourceManager.getInstance().textureFuchsRad, vbo));

        s1.setZIndex(4);
        s2.setZIndex(4);
        s3.setZIndex(4);

        s1.setScale(0.75f);
        s2.setScale(0.75f);
        s3.setScale(0.75f);

        tire1 = PhysicsFactory.createCircleBody(physicsWorld, s1, BodyDef.BodyType.DynamicBody, radDef);
        tire2 = PhysicsFactory.createCircleBody(physicsWorld, s2, BodyDef.BodyType.DynamicBody, radDef);
        tire3 = PhysicsFactory.createCircleBody(physicsWorld, s3, BodyDef.BodyType.DynamicBody, radDef);

        // Tags the wheel bodies; setTireUserData can replace this tag later.
        tire1.setUserData("FuchsTire");
        tire2.setUserData("FuchsTire");
        tire3.setUserData("FuchsTire");


        tire1.setBullet(true);
        tire2.setBullet(true);
        tire3.setBullet(true);

        scene.attachChild(s1);
        scene.attachChild(s2);
        scene.attachChild(s3);

        physicsWorld.registerPhysicsConnector(new PhysicsConnector(s1, tire1));
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(s2, tire2));
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(s3, tire3));

        // Centers each wheel on its axle so that the revolute anchors taken from the axle centers
        // coincide with the wheel centers; note that tire2 goes to the rear axle and tire3 to the
        // middle one.
        tire1.setTransform(frontAxel.getWorldCenter(), 0);
        tire2.setTransform(rearAxel.getWorldCenter(), 0);
        tire3.setTransform(middleAxel.getWorldCenter(),0);

        // Until the first update changes them, speed 0 with torque 500 holds the wheel fixed
        // against its axle.
        RevoluteJointDef m1 = new RevoluteJointDef();
        m1.initialize(this.rearAxel, this.tire2, this.rearAxel.getWorldCenter());
        m1.enableMotor = true;
        m1.motorSpeed = 0;
        m1.maxMotorTorque = 500;
        mMotor1 = (RevoluteJoint) physicsWorld.createJoint(m1);


        RevoluteJointDef m2 = new RevoluteJointDef();
        m2.initialize(this.frontAxel, this.tire1, this.frontAxel.getWorldCenter());
        m2.enableMotor = true;
        m2.motorSpeed = 0;
        m2.maxMotorTorque = 500;
        mMotor2 = (RevoluteJoint) physicsWorld.createJoint(m2);

        RevoluteJointDef m3 = new RevoluteJointDef();
        m3.initialize(this.middleAxel, this.tire3, this.middleAxel.getWorldCenter());
        m3.enableMotor = true;
        m3.motorSpeed = 0;
        m3.maxMotorTorque = 500;
        mMotor3 = (RevoluteJoint) physicsWorld.createJoint(m3);

    }


    /**
     * Builds the hull from the "fuchs" shape in the shape library at posX/posY, links the sprite
     * to the body for both position and rotation, attaches it, and then builds the axles and
     * wheels.
     */
    public void addFuchs(){

        VertexBufferObjectManager vbo = ResourceManager.getInstance().activity.getVertexBufferObjectManager();

        // The sprite is positioned before the body is created because the shape library places the
        // body from the sprite.
        rumpfSprite = (new Sprite(0,0,ResourceManager.getInstance().textureFuchs, vbo));
        rumpfSprite.setPosition(posX, posY);
        rumpfSprite.setZIndex(4);



        bodyRumpf =  ResourceManager.getInstance().physicsEditorShapeLibraryMaschines.createBody("fuchs", rumpfSprite, physicsWorld);
        bodyRumpf.setUserData("Fuchs");
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(rumpfSprite, bodyRumpf, true, true));


        scene.attachChild(rumpfSprite);
        this.initJointsFuchs(this.scene);
    }






    /**
     * Joystick für Fuchs.
     **/

    public void createJoystick(){
        // The control is stored on the current station taken from the GameLevel singleton, not on
        // this object's own mDigitalOnScreenControl field.
        final Station st=GameLevel.getInstance().getStation();

        // Placed at 85% of the camera width and half its height. A digital control reports only
        // -1, 0 or 1 on each axis, which is what onManagedUpdate's equality test depends on.
        st.mDigitalOnScreenControl = new DigitalOnScreenControl(ResourceManager.getInstance().cameraWidth*0.85f, ResourceManager.getInstance().cameraHeight*0.5f, ResourceManager.getInstance().engine.getCamera(), ResourceManager.getInstance().textureOnScreenControlBase, ResourceManager.getInstance().textureOnScreenControlKnob, 0.1f, ResourceManager.getInstance().engine.getVertexBufferObjectManager(), new BaseOnScreenControl.IOnScreenControlListener()
        {
            @Override
            public void onControlChange(final BaseOnScreenControl pBaseOnScreenControl, final float pValueX, final float pValueY)
            {
                Fuchs.this.joyX = pValueX;
                Fuchs.this.joyY = pValueY;

            }
        });
        // Without diagonals only one axis is non-zero at a time, so pressing up or down leaves
        // joyX at 0, which brakes.
        st.mDigitalOnScreenControl.setAllowDiagonal(false);
        st.mDigitalOnScreenControl.getControlBase().setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        st.mDigitalOnScreenControl.getControlBase().setAlpha(0.5f);
        st.mDigitalOnScreenControl.refreshControlKnobPosition();
        ((ZoomCamera) ResourceManager.getInstance().engine.getCamera()).getHUD().setChildScene(st.mDigitalOnScreenControl);

    }
    /**
     * Joystick2 for Fuchs.
     **/
    public void createJoystick2(){
        final Station st=GameLevel.getInstance().getStation();


        // Same listener as createJoystick, so both controls write the same joyX/joyY, and the
        // latest change wins.
        st.mDigitalOnScreenControl2 = new DigitalOnScreenControl(ResourceManager.getInstance().cameraWidth-ResourceManager.getInstance().joystickPosX, ResourceManager.getInstance().joystickPosY, ResourceManager.getInstance().engine.getCamera(), ResourceManager.getInstance().textureOnScreenControlBase, ResourceManager.getInstance().textureOnScreenControlKnob, 0.1f, ResourceManager.getInstance().engine.getVertexBufferObjectManager(), new BaseOnScreenControl.IOnScreenControlListener()
        {
            @Override
            public void onControlChange(final BaseOnScreenControl pBaseOnScreenControl, final float pValueX, final float pValueY)
            {
                Fuchs.this.joyX = pValueX;
                Fuchs.this.joyY = pValueY;


            }
        });
        st.mDigitalOnScreenControl2.setAllowDiagonal(false);
        st.mDigitalOnScreenControl2.getControlBase().setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        st.mDigitalOnScreenControl2.getControlBase().setAlpha(0.5f);
        st.mDigitalOnScreenControl2.refreshControlKnobPosition();
        // The second control is shown only as a child of the first; if createJoystick has not run,
        // it is created but never attached.
        if (st.mDigitalOnScreenControl != null)
            st.mDigitalOnScreenControl.setChildScene(st.mDigitalOnScreenControl2);

    }

    /**
     * Returns a new vector holding the hull's mass center converted from Box2D meters to pixels by
     * multiplying by the default ratio.
     */
    public Vector2 getPosition(){
        return new Vector2(this.bodyRumpf.getWorldCenter().x*PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, this.bodyRumpf.getWorldCenter().y*PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
    }
    
    public Body getRumpfBody(){
    	return bodyRumpf;
    }

    /**
     * @return the active
     */
    public boolean isActive() {
        return active;
    }


    /**
     * Step routine: sets the wheel motors from the joystick, then recomputes the three suspension
     * motors; all bodies must already exist.
     */
    public void onManagedUpdate(float pSecondsElapsed){
		/*
		 * Motor + Geschwindigkeit
		 */

        motorSpeed = joyX*-1 * (MOTORSPEED*(float)Math.PI);

        // Full left (-1) gives +4.5π ≈ +14.14 rad/s and full right (1) gives -14.14 rad/s at the
        // weaker driving torque, and the camera is told to follow the hull. Any other value
        // brakes.
        if(joyX==-1||joyX== 1){
            this.mMotor1.setMaxMotorTorque(MOTORPOWER);
            this.mMotor2.setMaxMotorTorque(MOTORPOWER);
            this.mMotor3.setMaxMotorTorque(MOTORPOWER);

            this.mMotor1.setMotorSpeed(motorSpeed);
            this.mMotor2.setMotorSpeed(motorSpeed);
            this.mMotor3.setMotorSpeed(motorSpeed);

            GameManager.setBodyForCameraCenter(bodyRumpf);
        }else{
            this.mMotor1.setMaxMotorTorque(BRAKEPOWER);
            this.mMotor2.setMaxMotorTorque(BRAKEPOWER);
            this.mMotor3.setMaxMotorTorque(BRAKEPOWER);


            this.mMotor1.setMotorSpeed(0);
            this.mMotor2.setMotorSpeed(0);
            this.mMotor3.setMotorSpeed(0);


        }


		/**Springfederung **/
        pjFront.setMaxMotorForce((float)(Math.abs(100*Math.pow(pjFront.getJointTranslation(),2)) +175.0));
        // Emulates a spring with the joint motor. The force cap grows as 100·t²+175, so at a
        // translation of 0.5 the cap is 200. The front target speed blends its previous speed with
        // -10·t: from 0 at t=0.5 it becomes 0.4·(0-5) = -2, which smooths the front's response.
        pjFront.setMotorSpeed((float)(0.4*(pjFront.getMotorSpeed()-10*(pjFront.getJointTranslation()))));

        pjMiddle.setMaxMotorForce((float)(Math.abs(100*Math.pow(pjMiddle.getJointTranslation(),2))+175.0));
        // Middle and rear use a plain proportional pull toward translation 0: at t=0.5 the target
        // speed is -2, and at t=-0.5 it is +2.
        pjMiddle.setMotorSpeed((float)(-4*Math.pow(pjMiddle.getJointTranslation(),1)));

        pjRear.setMaxMotorForce((float)(Math.abs(100*Math.pow(pjRear.getJointTranslation(),2))+175.0));
        pjRear.setMotorSpeed((float)(-4*Math.pow(pjRear.getJointTranslation(),1)));

    }
    /**
     * @param pActive the active to set
     */
    public void setActive(boolean pActive) {
        // Switches all seven bodies (hull, three axles, three tires) in or out of simulation and
        // dims the sprites to 40% while inactive; deactivating also stops the hydraulic sound.
        if(pActive){
            this.setAlpha(1f);
            tire1.setActive(true);
            tire2.setActive(true);
            tire3.setActive(true);
            bodyRumpf.setActive(true);
            frontAxel.setActive(true);
            middleAxel.setActive(true);
            rearAxel.setActive(true);
        }
        else{
            this.setAlpha(0.4f);
            bodyRumpf.setActive(false);
            tire1.setActive(false);
            tire2.setActive(false);
            tire3.setActive(false);
            frontAxel.setActive(false);
            middleAxel.setActive(false);
            rearAxel.setActive(false);

            ResourceManager.getInstance().soundHydraulic.stop();
        }
        this.active = pActive;
    }

    /**
     * Covers the hull and the three wheel sprites; the axle marker rectangles are not included.
     */
    public void setAlpha(float a){
        this.rumpfSprite.setAlpha(a);
        this.s1.setAlpha(a);
        this.s2.setAlpha(a);
        this.s3.setAlpha(a);
    }

    /**
     * Replaces the tag on all three wheel bodies at once, overriding the tag set in
     * initJointsFuchs.
     */
    public void setTireUserData(String s){
        tire1.setUserData(s);
        tire2.setUserData(s);
        tire3.setUserData(s);
    }
}
