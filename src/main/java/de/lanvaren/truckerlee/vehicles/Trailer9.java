/*
 * A three-axle cement trailer for the truck game, with a tipping lid that the player opens and
 * closes by tapping. The full constructor first builds the body, sprites and motorized lid hinge
 * in addTrailer, then adds axles, suspension and wheels in initJointsTrailer, and finally hinges
 * the trailer to the truck in couplingTrailerToTruck. Each later step needs bodyTrailer and
 * trailerMuldeSprite from the first, so the order cannot change. Each frame, onManagedUpdate
 * drives the three prismatic suspension joints as springs and turns the wheel hinges into brakes
 * when the truck's speed and the held pedal call for it.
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
import de.lanvaren.truckerlee.materials.Cement;
import de.lanvaren.truckerlee.materials.Material;

import java.util.Locale;

import org.andengine.entity.Entity;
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
 * Holds its own lid state and wheel suspension tuning; coupling point, load and brake values are
 * assigned into inherited fields in the full constructor.
 */
public class Trailer9 extends Trailer {

    private float motorSpeed = 0;

    /**
     * Base suspension force, set once in addTrailer as three times the trailer body's mass and
     * then scaled every frame by each axle's deflection.
     */
    private float springForce = 0;

    /**
     * Lid hinge, lid sprite and lid body all come from addTrailer; the touch handlers there change
     * only the hinge's motor speed.
     */
    private RevoluteJoint deckelMotor;
    private Sprite deckelSprite;
    private Body bodyDeckel;

    /**
     * Shared by both touch handlers, so a tap on either the trailer or the lid flips the same
     * state and reverses the same motor.
     */
    private boolean deckelOpen=false;

    /**
     * Shop-only instance with vehicle ID 209: it sets the type and material for display but
     * creates no physics bodies, joints or scene objects.
     */
    public Trailer9() {
        super(209, ResourceManager.getInstance().textureShopTrailer9);
        this.trailerType = ResourceManager.TrailerType.CEMENT;
        this.trailerMaterials = new Material[1];
        trailerMaterials[0] = new Cement();
    }


    public Trailer9(int vehicleID, float startX, float startY, Scene scene, PhysicsWorld physicsWorld, Body bodyTruck, Vector2 truckCouplingPoint) {
        super(vehicleID, startX, startY, scene, physicsWorld, bodyTruck, truckCouplingPoint, ResourceManager.getInstance().textureShopTrailer9);
        // Coupling point in the trailer body's local coordinates; couplingTrailerToTruck uses it
        // as the trailer-side hinge anchor.
        COUPLINGPOINTTRAILER = new Vector2(6.625f, -1.1875f);
        MAXLOADINGKG = 25000;
        BRAKEPOWER = 30;
        BRAKEPOWERKIPP = 10;
        this.trailerType = ResourceManager.TrailerType.CEMENT;
        this.trailerMaterials = new Material[1];
        trailerMaterials[0] = new Cement();
        // Extra capacity is 1000 kg per upgrade level, so level 3 adds 3000 kg to the 25000 kg
        // base.
        UPGRADEKG = GameManager.getInstance().getTrailerUpgradeLevel(vehicleID)*1000;
        // addTrailer reads this.scene and this.physicsWorld and creates the body and sprite that
        // the next two calls anchor to, so it must run first.
        this.addTrailer();
        this.initJointsTrailer(this.scene);
        this.couplingTrailerToTruck();
    }

    /**
     * Shop label of the model name; with an Arabic default locale the label text is placed after a
     * fixed prefix instead of before a suffix, giving right-to-left order.
     */
    public static String getShopString1() {
        String string = ResourceManager.getInstance().activity.getString(R.string.model) + " FFB";
        if (java.util.Locale.getDefault().getLanguage().equals(new Locale("ar").getLanguage())) {
            string = "BFF " + ResourceManager.getInstance().activity.getString(R.string.model);
        }
        return string;
    }

    /**
     * Shop label of the load, matching MAXLOADINGKG of 25000 kg; the Arabic-locale branch again
     * swaps the order of label and number text.
     */
    public static String getShopString2() {
        String string = ResourceManager.getInstance().activity.getString(R.string.ladung) + " 25t";
        if (java.util.Locale.getDefault().getLanguage().equals(new Locale("ar").getLanguage())) {
            string = "t52 " + ResourceManager.getInstance().activity.getString(R.string.ladung);
        }
        return string;
    }

    /**
     * Both trailer sprites share one texture and position and follow one body; the lid gets its
     * own sprite and body, joined to the trailer by a motorized hinge limited to half a turn.
     */
    public void addTrailer() {
        VertexBufferObjectManager vbo = ResourceManager.getInstance().activity.getVertexBufferObjectManager();
        trailerSprite = new Sprite(posX, posY, ResourceManager.getInstance().textureTrailer9, vbo);
        trailerSprite.setZIndex(5);


        // Only this copy of the trailer sprite is touchable and serves as the template for the
        // body built from the shape library entry "trailer9".
        trailerMuldeSprite = new Sprite(posX, posY, ResourceManager.getInstance().textureTrailer9, vbo)
        {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
            {
                // Only the press starts a toggle; moves and releases fall through, and returning
                // true marks every touch as handled.
                if(pSceneTouchEvent.isActionDown()){
                    if(!deckelOpen){
                        deckelMotor.setMotorSpeed(-1);
                        deckelOpen=true;
                    }
                    else{
                        deckelMotor.setMotorSpeed(1);
                        deckelOpen=false;
                    }

                }

                return true;
            }
        };
        this.scene.registerTouchArea(trailerMuldeSprite);
        trailerMuldeSprite.setZIndex(5);
        // The body's shape comes from the shape library entry named "trailer9", fitted to this
        // sprite, and is created in physicsWorld.
        bodyTrailer = ResourceManager.getInstance().physicsEditorShapeLibraryTrailer.createBody("trailer9", trailerMuldeSprite, physicsWorld);
        bodyTrailer.setUserData("Trailer9");
        scene.attachChild(trailerMuldeSprite);

        // Both connectors copy position and rotation from bodyTrailer each step, so the two
        // sprites stay on top of each other.
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(trailerMuldeSprite, bodyTrailer, true, true));
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(trailerSprite, bodyTrailer, true, true));
        // Resets the toggle to closed to match the hinge motor's starting speed of +1, which holds
        // the lid against its upper limit.
        deckelOpen=false;
        // Starts 100 pixels below the trailer sprite on the y axis; the hinge created below fixes
        // its final pose.
        deckelSprite = new Sprite(posX, posY+100, ResourceManager.getInstance().textureTrailer9Top, vbo)
        {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
            {
                if(pSceneTouchEvent.isActionDown()){
                    if(!deckelOpen){
                        deckelMotor.setMotorSpeed(-1);
                        deckelOpen=true;
                    }
                    else{
                        deckelMotor.setMotorSpeed(1);
                        deckelOpen=false;
                    }

                }

                return true;
            }
        };
        this.scene.registerTouchArea(deckelSprite);
        // The lid body is built from the "trailer9Top" shape entry and must exist before the hinge
        // that joins it to bodyTrailer.
        bodyDeckel = ResourceManager.getInstance().physicsEditorShapeLibraryTrailer.createBody("trailer9Top", deckelSprite, physicsWorld);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(deckelSprite,bodyDeckel,true,true));
        scene.attachChild(deckelSprite);

        // motorized hinge that opens and closes the lid
        RevoluteJointDef deckelMotorJointDef = new RevoluteJointDef();
        // Anchors are local to each body: the lid's point at x -1.0625, the trailer's at (-0.6875,
        // 2.5625).
        deckelMotorJointDef.bodyA = bodyDeckel;
        deckelMotorJointDef.bodyB = bodyTrailer;
        deckelMotorJointDef.localAnchorA.set(-1.0625f, 0);
        deckelMotorJointDef.localAnchorB.set(-0.6875f,2.5625f);
        // Angle range is -180° to 0°: speed -1 swings the lid toward -180° (open) and +1 back to
        // 0° (closed), each capped by 10 of torque.
        deckelMotorJointDef.lowerAngle = MathUtils.degToRad(-180.f);
        deckelMotorJointDef.upperAngle = MathUtils.degToRad(0.f);
        deckelMotorJointDef.enableLimit = true;
        deckelMotorJointDef.maxMotorTorque = 10f;
        deckelMotorJointDef.motorSpeed = 1.f;
        deckelMotorJointDef.enableMotor = true;
        deckelMotorJointDef.collideConnected = false;
        deckelMotor = (RevoluteJoint) physicsWorld.createJoint(deckelMotorJointDef);

        // Needs bodyTrailer's mass, so it can only run after the body exists; a trailer of mass
        // 1000 gets a springForce of 3000.
        springForce = bodyTrailer.getMass() * 3;
    }

    /**
     * Hinges the trailer to the truck at the two coupling points and limits the bend to ±45°
     * either way; the returned joint is not stored.
     */
    public void couplingTrailerToTruck() {

        RevoluteJointDef jointDef2 = new RevoluteJointDef();
        jointDef2.bodyA = this.bodyTruck;
        jointDef2.bodyB = this.bodyTrailer;
        jointDef2.localAnchorA.set(this.truckCouplingPoint);
        jointDef2.localAnchorB.set(this.COUPLINGPOINTTRAILER);
        jointDef2.collideConnected = false;
        jointDef2.enableLimit = true;
        jointDef2.lowerAngle = MathUtils.degToRad(-45.f);
        jointDef2.upperAngle = MathUtils.degToRad(45.f);
        this.physicsWorld.createJoint(jointDef2);
    }

    /**
     * Builds three axle bodies 64 pixels apart (offsets -71, -135, -199 from the trailer sprite),
     * each sliding up and down on a prismatic joint, then pins a tire to each axle with a free
     * hinge.
     */
    public void initJointsTrailer(Scene scene) {

        VertexBufferObjectManager vbo = ResourceManager.getInstance().activity.getVertexBufferObjectManager();
        FixtureDef FIXTURE_DEF = new FixtureDef();
        FIXTURE_DEF.density = 1;
        FIXTURE_DEF.friction = 0.5f;
        FIXTURE_DEF.restitution = 0.2f;
        // A negative group index in Box2D means fixtures sharing it never collide with each other,
        // so axles and tires cannot push against one another.
        FIXTURE_DEF.filter.groupIndex = -1;
        // The small rectangle exists only to size and place the circle body; its connector keeps
        // it moving with the axle.
        Entity axle1Entity = new Rectangle(-71+trailerMuldeSprite.getX(), -85 + trailerMuldeSprite.getY() , 20, 20, vbo);
        ((Rectangle) axle1Entity).setColor((float) 255.0, (float) 0.0, (float) 0.0);
        Body axle1Body = PhysicsFactory.createCircleBody(physicsWorld, axle1Entity, BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
        scene.attachChild(axle1Entity);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(axle1Entity, axle1Body));

        Entity axle2Entity = new Rectangle(-135+trailerMuldeSprite.getX(), -85 + trailerMuldeSprite.getY() , 20, 20, vbo);
        ((Rectangle) axle2Entity).setColor((float) 255.0, (float) 0.0, (float) 0.0);
        Body axle2Body = PhysicsFactory.createCircleBody(physicsWorld, axle2Entity, BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
        scene.attachChild(axle2Entity);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(axle2Entity, axle2Body));

        Entity axle3Entity = new Rectangle(-199+trailerMuldeSprite.getX(), -85 + trailerMuldeSprite.getY() , 20, 20, vbo);
        ((Rectangle) axle3Entity).setColor((float) 255.0, (float) 0.0, (float) 0.0);
        Body axle3Body = PhysicsFactory.createCircleBody(physicsWorld, axle3Entity, BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
        scene.attachChild(axle3Entity);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(axle3Entity, axle3Body));

        // Bullet mode turns on continuous collision in Box2D, which keeps these small fast bodies
        // from passing through the ground within one step.
        axle1Body.setBullet(true);
        axle2Body.setBullet(true);
        axle3Body.setBullet(true);

        //create the Transition for the axle
        PrismaticJointDef suspensionDef1 = new PrismaticJointDef();
        // Axis (0,1) lets the axle move only along the trailer's vertical, up to 0.78125 in either
        // direction from where it starts.
        suspensionDef1.initialize(bodyTrailer, axle1Body, axle1Body.getWorldCenter(), new Vector2(0, 1));
        suspensionDef1.collideConnected = false;
        suspensionDef1.enableLimit = true;
        suspensionDef1.enableMotor = true;
        suspensionDef1.upperTranslation = 0.78125f;
        suspensionDef1.lowerTranslation = -0.78125f;

        //create the Transition for the second axle
        PrismaticJointDef suspensionDef2 = new PrismaticJointDef();
        suspensionDef2.initialize(bodyTrailer, axle2Body, axle2Body.getWorldCenter(), new Vector2(0, 1));
        suspensionDef2.collideConnected = false;
        suspensionDef2.enableLimit = true;
        suspensionDef2.enableMotor = true;
        suspensionDef2.upperTranslation = 0.78125f;
        suspensionDef2.lowerTranslation = -0.78125f;

        //create the Transition for the third axle
        PrismaticJointDef suspensionDef3 = new PrismaticJointDef();
        suspensionDef3.initialize(bodyTrailer, axle3Body, axle3Body.getWorldCenter(), new Vector2(0, 1));
        suspensionDef3.collideConnected = false;
        suspensionDef3.enableLimit = true;
        suspensionDef3.enableMotor = true;
        suspensionDef3.upperTranslation = 0.78125f;
        suspensionDef3.lowerTranslation = -0.78125f;

        //add JointDef
        pj1 = ((PrismaticJoint) physicsWorld.createJoint(suspensionDef1));
        pj2 = ((PrismaticJoint) physicsWorld.createJoint(suspensionDef2));
        pj3 = ((PrismaticJoint) physicsWorld.createJoint(suspensionDef3));

        // Tire fixtures are light (density 0.1) and grip hard (friction 5), and they share the
        // axles' no-collide group.
        FixtureDef FIXTURE_DEF2 = new FixtureDef();
        FIXTURE_DEF2.density = (float) 0.1;
        FIXTURE_DEF2.friction = 5;
        FIXTURE_DEF2.restitution = 0.2f;
        FIXTURE_DEF2.filter.groupIndex = -1;

        //load the tires to create the wheels
        Entity tire1Entity = new Sprite(0, 0, ResourceManager.getInstance().textureTire, vbo);
        Entity tire2Entity = new Sprite(0, 0, ResourceManager.getInstance().textureTire, vbo);
        Entity tire3Entity = new Sprite(0, 0, ResourceManager.getInstance().textureTire, vbo);

        tire1Entity.setZIndex(5); //between truck and Trailer
        tire2Entity.setZIndex(5); //between truck and Trailer
        tire3Entity.setZIndex(5); //between truck and Trailer

        Body tire1Body = PhysicsFactory.createCircleBody(physicsWorld, tire1Entity, BodyDef.BodyType.DynamicBody, FIXTURE_DEF2);
        Body tire2Body = PhysicsFactory.createCircleBody(physicsWorld, tire2Entity, BodyDef.BodyType.DynamicBody, FIXTURE_DEF2);
        Body tire3Body = PhysicsFactory.createCircleBody(physicsWorld, tire3Entity, BodyDef.BodyType.DynamicBody, FIXTURE_DEF2);


        Shape tireShape = new CircleShape();
        tireShape.setRadius(0.78125f);
        // Zero density, friction and restitution, so this second fixture adds no mass; as a sensor
        // it reports contacts without causing any collision response.
        FixtureDef tireFixtureDef = PhysicsFactory.createFixtureDef(0, 0, 0);

        //add a sensor fixture to the tires
        tireFixtureDef.shape = tireShape;
        // The "TireTrailer" user data lets a contact listener recognize these sensor fixtures;
        // only the first two tires get one.
        tireFixtureDef.isSensor = true;
        tire1Body.createFixture(tireFixtureDef).setUserData("TireTrailer");
        tire2Body.createFixture(tireFixtureDef).setUserData("TireTrailer");

        tireShape.dispose(); //the fixtures keep their own copy of the shape

        scene.attachChild(tire1Entity);
        scene.attachChild(tire2Entity);
        scene.attachChild(tire3Entity);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(tire1Entity, tire1Body));
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(tire2Entity, tire2Body));
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(tire3Entity, tire3Body));
        //avoid jump - move the tires to the respective axles
        tire1Body.setTransform(axle1Body.getWorldCenter(), 0);
        tire2Body.setTransform(axle2Body.getWorldCenter(), 0);
        tire3Body.setTransform(axle3Body.getWorldCenter(), 0);


        //join the axle to the tire
        RevoluteJointDef motorJointDef2_3 = new RevoluteJointDef();
        // Motors start disabled so the wheels roll freely; onManagedUpdate enables them only to
        // brake.
        motorJointDef2_3.initialize(axle1Body, tire1Body, axle1Body.getWorldCenter());
        motorJointDef2_3.enableMotor = false;
        motorJointDef2_3.enableLimit = false;
        mMotor1 = ((RevoluteJoint) physicsWorld.createJoint(motorJointDef2_3));

        RevoluteJointDef motorJointDef2_4 = new RevoluteJointDef();
        motorJointDef2_4.initialize(axle2Body, tire2Body, axle2Body.getWorldCenter());
        motorJointDef2_4.enableMotor = false;
        motorJointDef2_4.enableLimit = false;
        mMotor2 = (RevoluteJoint) physicsWorld.createJoint(motorJointDef2_4);

        RevoluteJointDef motorJointDef2_5 = new RevoluteJointDef();
        motorJointDef2_5.initialize(axle3Body, tire3Body, axle3Body.getWorldCenter());
        motorJointDef2_5.enableMotor = false;
        motorJointDef2_5.enableLimit = false;
        mMotor3 = (RevoluteJoint) physicsWorld.createJoint(motorJointDef2_5);

    }

    /**
     * Each axle's motor speed is -4 times its deflection, always driving it back toward 0. Max
     * force is springForce·(1 + 40·t²): at t = 0.5 it reaches 11·springForce with speed -2, and at
     * the limit of 0.78125 about 25.4·springForce.
     */
    @Override
    public void onManagedUpdate(float pSecondsElapsed, boolean brakePressed, boolean gasPressed, boolean noButton) {
        // spring suspension: motor force grows with the square of the deflection
        float stabili=40;
        pj1.setMaxMotorForce((float) (springForce + stabili*springForce* Math.pow(pj1.getJointTranslation(),2.0)));
        pj1.setMotorSpeed(pj1.getJointTranslation() * -4);
        pj2.setMaxMotorForce((float) (springForce + stabili*springForce* Math.pow(pj2.getJointTranslation(),2.0)));
        pj2.setMotorSpeed(pj2.getJointTranslation() * -4);
        pj3.setMaxMotorForce((float) (springForce + stabili*springForce* Math.pow(pj3.getJointTranslation(),2.0)));
        pj3.setMotorSpeed(pj3.getJointTranslation() * -4);


        // Wheels brake only while the truck moves faster than 2 forward with the brake held, or
        // faster than 2 backward with gas held; otherwise they roll freely.
        if (!((bodyTruck.getLinearVelocity().x > 2 && brakePressed) || (bodyTruck.getLinearVelocity().x < -2 && gasPressed))) {


            mMotor1.enableMotor(false);
            mMotor2.enableMotor(false);
            mMotor3.enableMotor(false);


        } else {
            // A motor with target speed 0 resists wheel spin with up to BRAKEPOWER (30) of torque,
            // which brakes the wheel; with the motor disabled the wheel rolls freely again.
            mMotor1.enableMotor(true);
            mMotor1.setMotorSpeed(0);
            mMotor1.setMaxMotorTorque(BRAKEPOWER);
            mMotor2.enableMotor(true);
            mMotor2.setMotorSpeed(0);
            mMotor2.setMaxMotorTorque(BRAKEPOWER);
            mMotor3.enableMotor(true);
            mMotor3.setMotorSpeed(0);
            mMotor3.setMaxMotorTorque(BRAKEPOWER);
        }
    }
}
