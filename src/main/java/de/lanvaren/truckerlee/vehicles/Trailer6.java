/*
 * Builds a tilting machine trailer in a Box2D world: a hull body, a hinged ramp body, four sprung
 * axles with tires, and a revolute coupling to the truck body. The full constructor fills in the
 * tuning fields, then calls addTrailer, initJointsTrailer and couplingTrailerToTruck in that
 * order, because each step uses bodies made by the one before. Each frame, onManagedUpdate drives
 * the axle springs, the trailer brakes and the ramp angle from the inherited fields and the input
 * flags it receives. The ramp is not driven by a motor; its joint limits are both set to the
 * current angle, which pins it there.
 */
package de.lanvaren.truckerlee.vehicles;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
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

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;

//Tiltable Maschinen Trailer
public class Trailer6 extends Trailer{

    //physics joints
    private RevoluteJoint rampeJoint;

    /**
     * Separate dynamic body for the ramp, hinged to bodyTrailer by rampeJoint so it can swing
     * independently of the hull.
     */
    private Body bodyRamp;
    /**
     * Drawn image of the ramp, kept in step with bodyRamp by a physics connector.
     */
    private Sprite rampeSprite;

    //important for setting trailer-values! (default settings will be set)
    public Trailer6(){
        // Lightweight form that builds no physics and only sets the type and material list.
        super(206, ResourceManager.getInstance().textureShopTrailer6);
        this.trailerType = ResourceManager.TrailerType.HEAVYVEHICLE;
        // Lists two materials here, while the full constructor lists only WheelLoader, so the two
        // forms do not report the same list.
        this.trailerMaterials = new Material[]{new WheelLoader(), new Tank()};
    }

    /**
     * Full in-world form; bodyT is the truck body and trailerC is the truck's coupling point, both
     * handed to the superclass.
     */
    public Trailer6(int id, float pX, float pY, Scene pScene,
                    PhysicsWorld physicsW, Body bodyT,
                    Vector2 trailerC){
        //change default values: see Trailer-Class
        super(id, pX, pY, pScene, physicsW, bodyT, trailerC, ResourceManager.getInstance().textureShopTrailer6);
        
    	// Local anchor on the trailer body for the hitch; it must be set before
    	// couplingTrailerToTruck reads it.
    	COUPLINGPOINTTRAILER = new Vector2(5.21875f, 0.15625f);
    	 
    	MAXLOADINGKG = 40000.0f;

    	//Ramp
    	MAXUNLOADINGANGLE = 112.0f;//unloading Ramp angle in degree
    	// Lower end of the ramp range; onManagedUpdate snaps the angle back to this floor when
    	// lowering goes past it.
    	MINUNLOADINGANGLE = 0.0f;

    	//trailer brake system
        BRAKEPOWER = 50.0F;
        // BRAKEPOWER is the torque used in onManagedUpdate to hold each tire still while braking.
        BRAKEPOWERKIPP = 10.0f;

        this.trailerType = ResourceManager.TrailerType.HEAVYVEHICLE;
        // Overrides the two-entry list from the superclass-facing defaults with a single material
        // for the placed trailer.
        this.trailerMaterials = new Material[]{new WheelLoader()};

        //initial call of methods
        addTrailer();
        // Needs trailerMuldeSprite, bodyTrailer and bodyRamp from addTrailer, and passes the
        // inherited scene field as the target scene.
        initJointsTrailer(scene);
        couplingTrailerToTruck();
    }
    
    /**
     * Label for the shop: the localized model word followed by a fixed suffix.
     */
    public static String getShopString1(){
        String restring = ResourceManager.getInstance().activity.getString(R.string.model)+" Toll";
        // When the default locale's language is Arabic, a different fixed text goes before the
        // localized word instead of after it.
        if(Locale.getDefault().getLanguage().equals(new Locale("ar").getLanguage())) {
        	restring = "lloT "+ResourceManager.getInstance().activity.getString(R.string.model); //FOR ARABIC
        }
    	return restring;
    }
    
    /**
     * Same pattern as getShopString1, built from the load word and the capacity text.
     */
    public static String getShopString2(){
        String restring = ResourceManager.getInstance().activity.getString(R.string.ladung)+" 40t";
        if(Locale.getDefault().getLanguage().equals(new Locale("ar").getLanguage())) {
        	restring = "t04 "+ResourceManager.getInstance().activity.getString(R.string.ladung); //FOR ARABIC
        }
    	return restring;
    }

    @Override
    public void addTrailer() {
        VertexBufferObjectManager vbom = ResourceManager.getInstance().activity.getVertexBufferObjectManager();

        trailerSprite = new Sprite(
                posX,
                posY,
                ResourceManager.getInstance().textureTrailer6,
                vbom
        );
        // trailerSprite is registered with a connector below but is not attached to the scene
        // here, unlike trailerMuldeSprite and rampeSprite.
        trailerSprite.setZIndex(5);

        trailerMuldeSprite = new Sprite(
                posX,
                posY,
                ResourceManager.getInstance().textureTrailer6,
                vbom
        );
        trailerMuldeSprite.setZIndex(5);

        // Ramp image starts 250 px to the left of the hull position; the physics shape is built
        // from this sprite's placement.
        rampeSprite = new Sprite(
                posX-250,
                posY,
                ResourceManager.getInstance().textureTrailer6Ramp,
                vbom
        );

        rampeSprite.setZIndex(5);

        //trailer body
        bodyTrailer = ResourceManager.getInstance().physicsEditorShapeLibraryTrailer.createBody("trailer6", trailerMuldeSprite, physicsWorld);
        // String tag on the hull body so that contact code can recognize it.
        bodyTrailer.setUserData("Trailer6");

        //ramp
        bodyRamp = ResourceManager.getInstance().physicsEditorShapeLibraryTrailer.createBody("trailer6ramp", rampeSprite, physicsWorld);
        //enable bullet for high speed physics
        bodyRamp.setBullet(true);

        scene.attachChild(trailerMuldeSprite);
        scene.attachChild(rampeSprite);

        // The two true flags make each connector copy both position and rotation from the body to
        // its sprite every step.
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(trailerMuldeSprite, bodyTrailer, true, true));
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(trailerSprite, bodyTrailer, true, true));
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(rampeSprite, bodyRamp, true, true));
    }

    /**
     * Hinges the trailer to the truck at the two local anchors so that it can swing around the
     * hitch.
     */
    @Override
    public void couplingTrailerToTruck(){

        //connect Truck and Trailer
        RevoluteJointDef rjd = new RevoluteJointDef();
        rjd.bodyA = bodyTruck;
        rjd.bodyB = bodyTrailer;

        // truckCouplingPoint is local to the truck body and COUPLINGPOINTTRAILER is local to the
        // trailer body, so the hitch follows both bodies as they move.
        rjd.localAnchorA.set(truckCouplingPoint);
        rjd.localAnchorB.set(COUPLINGPOINTTRAILER);
        rjd.collideConnected = false;

        // Caps the truck-to-trailer relative angle at ±45 degrees, so the trailer cannot fold back
        // into the cab.
        rjd.enableLimit = true;
        rjd.lowerAngle = MathUtils.degToRad(-45);
        rjd.upperAngle = MathUtils.degToRad(45);

        // The joint reference is not kept, so this code never changes or removes the hitch later.
        physicsWorld.createJoint(rjd);
    }

    /**
     * Builds four axle bodies, springs each to the hull with a prismatic joint, puts a tire on
     * each with a free revolute joint, and hinges the ramp to the hull.
     */
    @Override
    public void initJointsTrailer(Scene pScene) {
        VertexBufferObjectManager vbom = ResourceManager.getInstance().activity.getVertexBufferObjectManager();

        FixtureDef wheelFixtureDef = new FixtureDef();
        wheelFixtureDef.density = 1f;
        wheelFixtureDef.friction = 0.5f;
        wheelFixtureDef.restitution = 0.2f;
        // A negative group index means that fixtures sharing it never collide with each other, so
        // the axle bodies and tires (also -1) do not push against one another.
        wheelFixtureDef.filter.groupIndex = -1;

        //4 axle bodies
        Rectangle wheelFront1Rec = new Rectangle(trailerMuldeSprite.getX()+(-54), trailerMuldeSprite.getY()+(-53), 20, 20, vbom);
        wheelFront1Rec.setColor(255, 0, 0);
        //physics for axle body
        Body wheelFront1RecBody = PhysicsFactory.createCircleBody(physicsWorld, wheelFront1Rec, BodyDef.BodyType.DynamicBody, wheelFixtureDef);
        //add axle body to scene
        pScene.attachChild(wheelFront1Rec);
        //add physicsconnector
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(wheelFront1Rec, wheelFront1RecBody));

        // Axles are placed 40 px apart along x (−54, −94, −134, −174 from the hull sprite) at the
        // same y offset.
        Rectangle wheelFront2Rec = new Rectangle(trailerMuldeSprite.getX()+(-94), trailerMuldeSprite.getY() + (-53), 20, 20, vbom);
        wheelFront2Rec.setColor(255, 0, 0);
        Body wheelFront2Body = PhysicsFactory.createCircleBody(physicsWorld, wheelFront2Rec, BodyDef.BodyType.DynamicBody, wheelFixtureDef);
        pScene.attachChild(wheelFront2Rec);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(wheelFront2Rec, wheelFront2Body));

        Rectangle wheelFront3Rec = new Rectangle(trailerMuldeSprite.getX()+(-134), trailerMuldeSprite.getY() + (-53),
                20, 20, vbom);
        wheelFront3Rec.setColor(255, 0, 0);
        Body wheelFront3Body = PhysicsFactory.createCircleBody(physicsWorld, wheelFront3Rec, BodyDef.BodyType.DynamicBody, wheelFixtureDef);
        pScene.attachChild(wheelFront3Rec);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(wheelFront3Rec, wheelFront3Body));

        Rectangle wheelFront4Rec = new Rectangle(trailerMuldeSprite.getX()+(-174), trailerMuldeSprite.getY() + (-53),
                20, 20, vbom);
        wheelFront4Rec.setColor(255, 0, 0);
        Body wheelFront4Body = PhysicsFactory.createCircleBody(physicsWorld, wheelFront4Rec, BodyDef.BodyType.DynamicBody, wheelFixtureDef);
        pScene.attachChild(wheelFront4Rec);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(wheelFront4Rec, wheelFront4Body));


        //enable bullet for high speed physics
        wheelFront1RecBody.setBullet(true);
        // Continuous collision keeps the small fast axle circles from passing through thin ground
        // shapes in a single step.
        wheelFront2Body.setBullet(true);
        wheelFront3Body.setBullet(true);
        wheelFront4Body.setBullet(true);

        //suspension joints between trailer and axle bodies
        PrismaticJointDef pjt1 = new PrismaticJointDef();
        // Each axle slides along the trailer's local vertical (0,1), anchored at the axle's own
        // centre, so the springs act up and down relative to the hull.
        pjt1.initialize(bodyTrailer, wheelFront1RecBody, wheelFront1RecBody.getWorldCenter(), new Vector2(0,1));
        pjt1.collideConnected = false;
        pjt1.enableLimit = true;
        pjt1.enableMotor = true;
        // Travel is limited to ±3.125 each way; the spring force computed in onManagedUpdate peaks
        // at these limits.
        pjt1.upperTranslation = +3.125f;
        pjt1.lowerTranslation = -3.125f;

        PrismaticJointDef pjt2 = new PrismaticJointDef();
        pjt2.initialize(bodyTrailer, wheelFront2Body, wheelFront2Body.getWorldCenter(), new Vector2(0,1));
        pjt2.collideConnected = false;
        pjt2.enableLimit = true;
        pjt2.enableMotor = true;
        pjt2.upperTranslation = +3.125f;
        pjt2.lowerTranslation = -3.125f;

        PrismaticJointDef pjt3 = new PrismaticJointDef();
        pjt3.initialize(bodyTrailer, wheelFront3Body, wheelFront3Body.getWorldCenter(), new Vector2(0,1));
        pjt3.collideConnected = false;
        pjt3.enableLimit = true;
        pjt3.enableMotor = true;
        pjt3.upperTranslation = +3.125f;
        pjt3.lowerTranslation = -3.125f;

        PrismaticJointDef pjt4 = new PrismaticJointDef();
        pjt4.initialize(bodyTrailer, wheelFront4Body, wheelFront4Body.getWorldCenter(), new Vector2(0,1));
        pjt4.collideConnected = false;
        pjt4.enableLimit = true;
        pjt4.enableMotor = true;
        pjt4.upperTranslation = +3.125f;
        pjt4.lowerTranslation = -3.125f;


        //create each joint
        pj1 = (PrismaticJoint) physicsWorld.createJoint(pjt1);
        // The joints are stored in inherited fields because onManagedUpdate rewrites their motor
        // force and speed every frame.
        pj2 = (PrismaticJoint) physicsWorld.createJoint(pjt2);
        pj3 = (PrismaticJoint) physicsWorld.createJoint(pjt3);
        pj4 = (PrismaticJoint) physicsWorld.createJoint(pjt4);

        //tires physics
        FixtureDef FIXTURE_DEF = new FixtureDef();
        // Low density with high friction gives light tires with strong grip on the ground.
        FIXTURE_DEF.density = 0.1f;
        FIXTURE_DEF.friction = 5f;
        FIXTURE_DEF.restitution = 0.2f;
        FIXTURE_DEF.filter.groupIndex = -1;

        //create tires
        Sprite tire1 = new Sprite(0, 0, ResourceManager.getInstance().textureTire3, vbom);
        Sprite tire2 = new Sprite(0, 0, ResourceManager.getInstance().textureTire3, vbom);
        Sprite tire3 = new Sprite(0, 0, ResourceManager.getInstance().textureTire3, vbom);
        Sprite tire4 = new Sprite(0, 0, ResourceManager.getInstance().textureTire3, vbom);

        tire1.setZIndex(5);
        tire2.setZIndex(5);
        tire3.setZIndex(5);
        tire4.setZIndex(5);

        // PhysicsFactory sizes each circle body from the sprite passed in.
        Body body1 = PhysicsFactory.createCircleBody(physicsWorld, tire1, BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
        Body body2 = PhysicsFactory.createCircleBody(physicsWorld, tire2, BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
        Body body3 = PhysicsFactory.createCircleBody(physicsWorld, tire2, BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
        Body body4 = PhysicsFactory.createCircleBody(physicsWorld, tire2, BodyDef.BodyType.DynamicBody, FIXTURE_DEF);

        CircleShape circle = new CircleShape();
        circle.setRadius(0.78125f);
        // Zero density, friction and restitution; the fixture is a sensor, so it only reports
        // contacts and adds no collision response.
        FixtureDef cfixt = PhysicsFactory.createFixtureDef(0, 0, 0);
        cfixt.shape = circle;
        cfixt.isSensor = true;

        //sensor fixtures marked as trailer tires
        Fixture f1 = body1.createFixture(cfixt);
        // Only body1 and body2 get the tagged sensor fixture, so contacts keyed on this tag come
        // from those two tires.
        f1.setUserData("TireTrailer");
        Fixture f2 = body2.createFixture(cfixt);
        f2.setUserData("TireTrailer");

        // Box2D copies the shape into each fixture, so the native CircleShape can be freed once
        // both fixtures exist.
        circle.dispose();

        pScene.attachChild(tire1);
        pScene.attachChild(tire2);
        pScene.attachChild(tire3);
        pScene.attachChild(tire4);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(tire1, body1));
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(tire2, body2));
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(tire3, body3));
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(tire4, body4));


        //move each tire to its axle body
        body1.setTransform(wheelFront1RecBody.getWorldCenter(), 0.0f);
        // Tires start at (0,0); they must be moved onto their axle centres before the joints are
        // made, because initialize takes the bodies' current positions as the anchor.
        body2.setTransform(wheelFront2Body.getWorldCenter(), 0.0f);
        body3.setTransform(wheelFront3Body.getWorldCenter(), 0.0f);
        body4.setTransform(wheelFront4Body.getWorldCenter(), 0.0f);


        // attach tires to axle bodies
        RevoluteJointDef mJointDef1 = new RevoluteJointDef();
        // Motor and limit start off so the wheels roll freely; onManagedUpdate turns the motor on
        // only to brake.
        mJointDef1.initialize(wheelFront1RecBody, body1, wheelFront1RecBody.getWorldCenter());
        mJointDef1.enableMotor = false;
        mJointDef1.enableLimit = false;
        // Kept in fields mMotor1–4 so that the brake logic can reach each tire joint.
        mMotor1 = (RevoluteJoint) physicsWorld.createJoint(mJointDef1);

        RevoluteJointDef mJointDef2 = new RevoluteJointDef();
        mJointDef2.initialize(wheelFront2Body, body2, wheelFront2Body.getWorldCenter());
        mJointDef2.enableMotor = false;
        mJointDef2.enableLimit = false;
        mMotor2 = (RevoluteJoint) physicsWorld.createJoint(mJointDef2);

        RevoluteJointDef mJointDef3 = new RevoluteJointDef();
        mJointDef3.initialize(wheelFront3Body, body3, wheelFront3Body.getWorldCenter());
        mJointDef3.enableMotor = false;
        mJointDef3.enableLimit = false;
        mMotor3 = (RevoluteJoint) physicsWorld.createJoint(mJointDef3);


        RevoluteJointDef mJointDef4 = new RevoluteJointDef();
        mJointDef4.initialize(wheelFront4Body, body4, wheelFront4Body.getWorldCenter());
        mJointDef4.enableMotor = false;
        mJointDef4.enableLimit = false;
        mMotor4 = (RevoluteJoint) physicsWorld.createJoint(mJointDef4);




        //connect ramp to trailer
        RevoluteJointDef fJointDef = new RevoluteJointDef();
        // initialize sets first guesses for the anchors, and the explicit local anchors below
        // replace them with the hinge point at the rear of the hull and the base of the ramp.
        fJointDef.initialize(bodyTrailer, bodyRamp, bodyTrailer.getWorldCenter());
        fJointDef.bodyA = this.bodyTrailer;
        fJointDef.bodyB = this.bodyRamp;
        // Local anchor on the hull in body units; the ramp pivots here when the limits change.
        fJointDef.localAnchorA.set(new Vector2(-6.9375f,-0.59375f));
        fJointDef.localAnchorB.set(new Vector2(0,-2.1875f));
        fJointDef.enableMotor = false;
        fJointDef.motorSpeed = 0;
        fJointDef.maxMotorTorque = 100;
        fJointDef.enableLimit = true;
        fJointDef.collideConnected = false;
        //only set rotation limit to 90 degree
        fJointDef.lowerAngle = MathUtils.degToRad(90);
        // Equal lower and upper limits lock the hinge at one angle; onManagedUpdate moves both
        // limits together to raise or lower the ramp.
        fJointDef.upperAngle = MathUtils.degToRad(90);
        this.rampeJoint = (RevoluteJoint) physicsWorld.createJoint(fJointDef);
    }

    /**
     * Runs once per frame; left and right steer the brake logic, while unload and stopUnload raise
     * and lower the ramp.
     */
    @Override
    public void onManagedUpdate(float pSecondsElapsed, boolean left, boolean right,
                                boolean control, boolean stopUnload, boolean unload) {

        //calculate spring force for first axle
        float x1 = pj1.getJointTranslation();
        // Motor force grows with the square of the offset, e.g. x = 0.5 gives 800·0.25 = 200, and
        // x = 3.125 at the limit gives 7812.5.
        float k1 = (float) (800f * Math.pow(x1, 2));
        // Target speed points back toward zero: x = 0.5 gives −2 and x = −1 gives +4, so the motor
        // acts as a spring that re-centres the axle.
        float desiredVel1 = (float) (Math.pow(x1, 1)*(-4f));
        pj1.setMaxMotorForce(0 + Math.abs(k1));
        pj1.setMotorSpeed(desiredVel1);

        //calculate spring force for second axle
        float x2 = pj2.getJointTranslation();
        float k2 = (float) (800f * Math.pow(x2, 2));
        float desiredVel2 = (float) (Math.pow(x2, 1)*(-4f));
        pj2.setMaxMotorForce(0 + Math.abs(k2));
        pj2.setMotorSpeed(desiredVel2);


        //calculate spring force for third axle
        float x3 = pj3.getJointTranslation();
        float k3 = (float) (800f * Math.pow(x3, 2));
        float desiredVel3 = (float) (Math.pow(x3, 1)*(-4f));
        pj3.setMaxMotorForce(0 + Math.abs(k3));
        pj3.setMotorSpeed(desiredVel3);


        //calculate spring force for fourth axle
        float x4 = pj4.getJointTranslation();
        float k4 = (float) (800f * Math.pow(x4, 2));
        float desiredVel4 = (float) (Math.pow(x4, 1)*(-4f));
        pj4.setMaxMotorForce(0 + Math.abs(k4));
        pj4.setMotorSpeed(desiredVel4);


        //trailer brakes
        if((bodyTruck.getLinearVelocity().x > 2.0f && left) || (bodyTruck.getLinearVelocity().x < -2.0f && right)){
            // Runs when the truck moves faster than 2 in x and left is held, or slower than −2 and
            // right is held; a motor at speed 0 holding up to BRAKEPOWER torque resists each
            // tire's spin.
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
        else{
            // Turning the motors off releases the brakes so that the tires roll freely again.
            mMotor1.enableMotor(false);
            mMotor2.enableMotor(false);
            mMotor3.enableMotor(false);
            mMotor4.enableMotor(false);
        }

        //ramp
        if(unload){

            //set camera center on trailer
            GameManager.getInstance().setBodyForCameraCenter(bodyTrailer);

            //raise ramp
            if(currentUnloadingAngle < MAXUNLOADINGANGLE){
                // Rises at 20 degrees per second; from 0 it reaches 112 in about 5.6 s, and it can
                // go past 112 by up to one frame's step, since the check comes before the add.
                currentUnloadingAngle += 20.0f * pSecondsElapsed;

                // The flag makes the hydraulic sound start once per raise, not every frame.
                if(!startedHydraulicSound){
                    if(GameManager.getInstance().isGameSoundOn()){
                        ResourceManager.getInstance().soundHydraulic.play();
                    }
                    startedHydraulicSound = true;
                }
            }

        }

        // If unload and stopUnload are both true in the same frame, both branches run and the
        // changes largely cancel.
        if(stopUnload){
            //set camera center on trailer
            GameManager.getInstance().setBodyForCameraCenter(bodyTrailer);

            //lower ramp
            if(currentUnloadingAngle > MINUNLOADINGANGLE){
                // Can go below zero for a single frame, e.g. 0.1 − 20·0.016 = −0.22, which the
                // else branch then resets to 0 on the next frame.
                currentUnloadingAngle -= 20.0f * pSecondsElapsed;
            }
            else{
                // Clamps to zero, not to MINUNLOADINGANGLE; the two match only while
                // MINUNLOADINGANGLE is 0.
                currentUnloadingAngle = 0.0f;
            }

            // Unlike raising, lowering starts the sound even when the ramp is already down.
            if(!startedHydraulicSound){
                if(GameManager.getInstance().isGameSoundOn()){
                    ResourceManager.getInstance().soundHydraulic.play();
                }
                startedHydraulicSound = true;
            }
        }

        //stop hydraulic sound
        if(!stopUnload && !unload && startedHydraulicSound){
            // Stops the sound only after both flags are released, and clears the flag so the next
            // raise or lower plays the sound again.
            ResourceManager.getInstance().soundHydraulic.stop();
            startedHydraulicSound = false;
        }

        // Pins the ramp hinge at the current angle every frame; this replaces the 90-degree limits
        // set in initJointsTrailer from the first update on.
        rampeJoint.setLimits(MathUtils.degToRad(currentUnloadingAngle), MathUtils.degToRad(currentUnloadingAngle));
    }
}
