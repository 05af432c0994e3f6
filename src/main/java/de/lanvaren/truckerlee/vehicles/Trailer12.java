/*
 * Builds a three-axle tipping trailer in the Box2D world and drives it on each update: a chassis
 * body, a tipping bed (Mulde) and a tailgate (Klappe), each kept in step with its own sprite, plus
 * three sprung wheels and a limited hitch to the truck. The physics constructor calls addTrailer,
 * then initJointsTrailer, then couplingTrailerToTruck, and this order is required because the
 * joints need the chassis, bed and tailgate bodies to exist and the wheel positions are read from
 * trailerSprite. Each call to onManagedUpdate sets the suspension springs, applies wheel braking,
 * and tilts the bed by pinning the bed-chassis joint to one angle that grows while unloading and
 * shrinks otherwise. The tailgate swings free during unloading and is locked again once bed and
 * tailgate are both back near zero.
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
import de.lanvaren.truckerlee.helper.HydraulicCylinder;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Alu;
import de.lanvaren.truckerlee.materials.Asphalt;
import de.lanvaren.truckerlee.materials.Bauxite;
import de.lanvaren.truckerlee.materials.Board;
import de.lanvaren.truckerlee.materials.Clay;
import de.lanvaren.truckerlee.materials.Cole;
import de.lanvaren.truckerlee.materials.Copper;
import de.lanvaren.truckerlee.materials.Dynamit;
import de.lanvaren.truckerlee.materials.Fraesgut;
import de.lanvaren.truckerlee.materials.Glass;
import de.lanvaren.truckerlee.materials.Grain;
import de.lanvaren.truckerlee.materials.Iron;
import de.lanvaren.truckerlee.materials.Limestone;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Rock;
import de.lanvaren.truckerlee.materials.Salt;
import de.lanvaren.truckerlee.materials.Sand;
import de.lanvaren.truckerlee.materials.Splitt;
import de.lanvaren.truckerlee.materials.Steel;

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
 * Tipper trailer with a 40 t base load, three wheels and a rear tailgate hinged to the bed.
 */
public class Trailer12 extends Trailer {

    /**
     * Lightweight instance for shop display: it sets only the type and the allowed materials and
     * creates no bodies or joints.
     */
    public Trailer12() {
        super(212, ResourceManager.getInstance().textureShopTrailer12);
        trailerType = ResourceManager.TrailerType.KIPPER;
        // Loads this trailer accepts; the same list is repeated in the physics constructor, so
        // both must be edited together.
        trailerMaterials = new Material[] {new Cole(), new Iron(), new Steel(), new Board(), new Limestone(), new Glass(), new Rock(), new Sand(), new Bauxite(), new Alu(), new Copper(), new Salt(), new Grain(), new Fraesgut(), new Asphalt(), new Splitt(), new Clay(), new Dynamit()};
    }

    /**
     * The tuning fields are assigned before the three build calls because those calls read them,
     * for example couplingTrailerToTruck reads COUPLINGPOINTTRAILER as the hitch anchor in the
     * chassis' local frame.
     */
    public Trailer12(int vehicleID, final float pX, final float pY, final Scene pScene, final PhysicsWorld pPhysicsWorld, final Body pBodyTruck, final Vector2 pTruckCouplingPoint) {
        super(vehicleID, pX, pY, pScene, pPhysicsWorld, pBodyTruck, pTruckCouplingPoint, ResourceManager.getInstance().textureShopTrailer12);
        COUPLINGPOINTTRAILER = new Vector2(5.8125f, 0.28125f);
        MAXLOADINGKG = 40000;
        MAXUNLOADINGANGLE = 45; // 45
        MINUNLOADINGANGLE = 0; // 0
        BRAKEPOWER = 60f; // 60
        BRAKEPOWERKIPP = 10f;
        trailerType = ResourceManager.TrailerType.KIPPER;
        // Extra capacity grows by 1000 kg per upgrade level stored for this vehicleID, so level 3
        // gives UPGRADEKG = 3000 on top of MAXLOADINGKG.
        UPGRADEKG = GameManager.getInstance().getTrailerUpgradeLevel(this.vehicleID) * 1000;
        trailerMaterials = new Material[] {new Cole(), new Iron(), new Steel(), new Board(), new Limestone(), new Glass(), new Rock(), new Sand(), new Bauxite(), new Alu(), new Copper(), new Salt(), new Grain(), new Fraesgut(), new Asphalt(), new Splitt(), new Clay(), new Dynamit()};
        // add Trailer
        addTrailer();
        // add Joints directly to trailer
        initJointsTrailer(this.scene);
        // init coupling with joint
        couplingTrailerToTruck();
    }

    /**
     * Shop label for the model; in an Arabic default locale the fixed text is stored reversed and
     * placed before the localized word so the label reads in the right order.
     */
    public static String getShopString1() {
        String myString2 = ResourceManager.getInstance().activity.getString(R.string.model) + " Schmidt";
        if(Locale.getDefault().getLanguage().equals(new Locale("ar").getLanguage())==true){
            myString2 = "tdimhcS " + ResourceManager.getInstance().activity.getString(R.string.model);
        }
        return myString2;
    }
    public static String getShopString2() {
        // The "40t" shown here matches MAXLOADINGKG = 40000 and has to be changed by hand if that
        // value changes.
        String myString3 = ResourceManager.getInstance().activity.getString(R.string.ladung) + " 40t";
        if(Locale.getDefault().getLanguage().equals(new Locale("ar").getLanguage())==true){
            myString3 = "t04 " + ResourceManager.getInstance().activity.getString(R.string.ladung);
        }
        return myString3;
    }

    @Override
    public void addTrailer() {
        // Creates the three sprites at fixed pixel offsets from posX/posY, makes a physics body
        // for each, attaches the sprites to the scene and links each sprite to its body.
        final VertexBufferObjectManager vertexBufferObjectManager = ResourceManager.getInstance().activity.getVertexBufferObjectManager();
        // Details fuer den Klappe-Body
        final FixtureDef trailerFixtureDef = new FixtureDef();
        trailerFixtureDef.density = 0.05f;
        trailerFixtureDef.friction = 0.5f;
        trailerFixtureDef.restitution = 0.2f;
        // A negative group index keeps the tailgate from colliding with any other fixture that has
        // the same group index -1, such as the wheels and road sensors defined later.
        trailerFixtureDef.filter.groupIndex = -1;

        // Trailer Sprite
        trailerSprite = new Sprite(0, 0, ResourceManager.getInstance().textureTrailer12, vertexBufferObjectManager);
        // The bed and tailgate sit 75 px below the chassis sprite's y, with the tailgate 220 px to
        // the left of the bed's x, so their starting positions roughly match the hinge anchors set
        // in initJointsTrailer.
        trailerSprite.setPosition(posX+50f, posY);
        trailerSprite.setZIndex(5);

        // Trailer Mulde Sprite
        trailerMuldeSprite = new Sprite(0, 0, ResourceManager.getInstance().textureTrailer12Mulde, vertexBufferObjectManager);
        trailerMuldeSprite.setZIndex(5);
        trailerMuldeSprite.setPosition(posX+0f, posY+75f);

        // Trailer Klappe Sprite
        trailerKlappeSprite = new Sprite(0, 0, ResourceManager.getInstance().textureTrailer12Klappe, vertexBufferObjectManager);
        trailerKlappeSprite.setPosition(posX-220f, posY+75f);
        trailerKlappeSprite.setZIndex(5);

        // Trailerbody
        bodyTrailer = ResourceManager.getInstance().physicsEditorShapeLibraryTrailer.createBody("trailer12", trailerSprite, physicsWorld);

        // Mulde Body
        bodyTrailerMulde = ResourceManager.getInstance().physicsEditorShapeLibraryTrailer.createBody("trailer12mulde", trailerMuldeSprite, physicsWorld);
        // String user data lets code that reads a body's user data tell the bed apart from the
        // other trailer bodies.
        bodyTrailerMulde.setUserData("Mulde");

        // Klappe Body
        bodyTrailerKlappe = PhysicsFactory.createBoxBody(physicsWorld, trailerKlappeSprite, BodyDef.BodyType.DynamicBody, trailerFixtureDef);
        bodyTrailerKlappe.setUserData("TrailerKlappe");


        this.scene.attachChild(trailerSprite);
        // Both flags set means the sprite takes both position and rotation from the body after
        // every physics step.
        this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(trailerSprite, bodyTrailer, true, true));
        this.scene.attachChild(trailerMuldeSprite);
        this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(trailerMuldeSprite, bodyTrailerMulde, true, true));
        this.scene.attachChild(trailerKlappeSprite);
        this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(trailerKlappeSprite, bodyTrailerKlappe, true, true));
    }

    @Override
    public void couplingTrailerToTruck() {
        // Truck-Trailer Kopplung
        RevoluteJointDef cTruckTrailerJoint = new RevoluteJointDef();
        // Hitch joint between the truck (bodyA) and the chassis (bodyB), each anchored in its own
        // local frame.
        cTruckTrailerJoint.bodyA = bodyTruck;
        cTruckTrailerJoint.bodyB = bodyTrailer;
        cTruckTrailerJoint.localAnchorA.set(truckCouplingPoint);
        cTruckTrailerJoint.localAnchorB.set(COUPLINGPOINTTRAILER);
        // collideConnected false stops the truck and trailer from pushing against each other where
        // they meet at the hitch.
        cTruckTrailerJoint.collideConnected = false;
        cTruckTrailerJoint.enableLimit = true;
        // The limits let the trailer swing at most 45 degrees either way relative to the truck.
        cTruckTrailerJoint.lowerAngle = MathUtils.degToRad(-45f); // 45
        cTruckTrailerJoint.upperAngle = MathUtils.degToRad(45f); // 45
        this.physicsWorld.createJoint(cTruckTrailerJoint);

    }

    @Override
    public void initJointsTrailer(final Scene pScene) {
        // Builds three identical wheel units, each made of a road-sensor body on a vertical spring
        // joint to the chassis, and a tire hinged to that sensor; it then hinges the bed to the
        // chassis and the tailgate to the bed.
        final VertexBufferObjectManager vertexBufferObjectManager = ResourceManager.getInstance().activity.getVertexBufferObjectManager();
        final FixtureDef mFixtureDef = new FixtureDef();
        mFixtureDef.density = 1.0f;
        mFixtureDef.friction = 0.5f;
        mFixtureDef.restitution = 0.2f;
        mFixtureDef.filter.groupIndex = -1;

        Entity roadSensor, roadSensor2, roadSensor3;
        Body roadSensorBody, roadSensorBody2, roadSensorBody3;

        // Sensor x positions are -53, -112 and -171 px from the chassis sprite, giving an even
        // spacing of 59 px between axles, all 27 px above the sprite's y.
        roadSensor = new Rectangle(-53f + trailerSprite.getX(), trailerSprite.getY() + -27f, 20, 20, vertexBufferObjectManager);
        roadSensor.setColor(255f, 0f, 0f);
        // Although the entity is a 20x20 rectangle, the body is a circle sized from it, which acts
        // as the axle hub the spring joint and tire attach to.
        roadSensorBody = PhysicsFactory.createCircleBody(this.physicsWorld, roadSensor, BodyDef.BodyType.DynamicBody, mFixtureDef);
        pScene.attachChild(roadSensor);
        this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(roadSensor, roadSensorBody));

        roadSensor2 = new Rectangle(-112f + trailerSprite.getX(), trailerSprite.getY() + -27f, 20, 20, vertexBufferObjectManager);
        roadSensor2.setColor(255f, 0f, 0f);
        roadSensorBody2 = PhysicsFactory.createCircleBody(this.physicsWorld, roadSensor2, BodyDef.BodyType.DynamicBody, mFixtureDef);
        pScene.attachChild(roadSensor2);
        this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(roadSensor2, roadSensorBody2));

        roadSensor3 = new Rectangle(-171f + trailerSprite.getX(), trailerSprite.getY() + -27f, 20, 20, vertexBufferObjectManager);
        roadSensor3.setColor(255f, 0f, 0f);
        roadSensorBody3 = PhysicsFactory.createCircleBody(this.physicsWorld, roadSensor3, BodyDef.BodyType.DynamicBody, mFixtureDef);
        pScene.attachChild(roadSensor3);
        this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(roadSensor3, roadSensorBody3));

        // Bullet mode turns on continuous collision for these small, fast bodies so they do not
        // pass through thin ground between steps.
        roadSensorBody.setBullet(true);
        roadSensorBody2.setBullet(true);
        roadSensorBody3.setBullet(true);

        // Prismatic-Joints (Federung)
        PrismaticJointDef suspJointDef = new PrismaticJointDef();
        // The axis (0, 1) lets each sensor slide only vertically relative to the chassis, up to
        // 0.78125 m either way; the motor settings are replaced on every update to act as the
        // spring.
        suspJointDef.initialize(this.bodyTrailer, roadSensorBody, roadSensorBody.getWorldCenter(), new Vector2(0, 1));
        suspJointDef.collideConnected = false;  // don't allow the two connected bodies to collide with each other
        suspJointDef.enableLimit = true;    // limit how far the entity can 'slide' up and down
        suspJointDef.enableMotor = true;    // and enable this to give it springs...
        suspJointDef.upperTranslation = 0.78125f;
        suspJointDef.lowerTranslation = -0.78125f;
        final PrismaticJointDef suspJointDef2 = new PrismaticJointDef();
        suspJointDef2.initialize(this.bodyTrailer, roadSensorBody2, roadSensorBody2.getWorldCenter(), new Vector2(0, 1));
        suspJointDef2.collideConnected = false;  // don't allow the two connected bodies to collide with each other
        suspJointDef2.enableLimit = true;    // limit how far the entity can 'slide' up and down
        suspJointDef2.enableMotor = true;    // and enable this to give it springs...
        suspJointDef2.upperTranslation = 0.78125f;
        suspJointDef2.lowerTranslation = -0.78125f;
        final PrismaticJointDef suspJointDef3 = new PrismaticJointDef();
        suspJointDef3.initialize(this.bodyTrailer, roadSensorBody3, roadSensorBody3.getWorldCenter(), new Vector2(0, 1));
        suspJointDef3.collideConnected = false;  // don't allow the two connected bodies to collide with each other
        suspJointDef3.enableLimit = true;    // limit how far the entity can 'slide' up and down
        suspJointDef3.enableMotor = true;    // and enable this to give it springs...
        suspJointDef3.upperTranslation = 0.78125f;
        suspJointDef3.lowerTranslation = -0.78125f;

        // The joints are kept in fields because onManagedUpdate reads their translation and
        // changes motor force and speed on each call.
        pjFront = (PrismaticJoint) this.physicsWorld.createJoint(suspJointDef);
        pjMid = (PrismaticJoint) this.physicsWorld.createJoint(suspJointDef2);
        pjRear = (PrismaticJoint) this.physicsWorld.createJoint(suspJointDef3);

        // Wheel Joints (Trailer Reifen)
        final FixtureDef tireFixtureDef = new FixtureDef();
        tireFixtureDef.density = 0.1f;
        // The high friction of 5 gives the tires grip for rolling and for holding the trailer when
        // the wheel motors lock them as brakes.
        tireFixtureDef.friction = 5f;
        tireFixtureDef.restitution = 0.2f;
        tireFixtureDef.filter.groupIndex = -1;
        final Entity tire = new Sprite(0, 0, ResourceManager.getInstance().textureTire6, vertexBufferObjectManager);
        final Entity tire2 = new Sprite(0, 0, ResourceManager.getInstance().textureTire6, vertexBufferObjectManager);
        final Entity tire3 = new Sprite(0, 0, ResourceManager.getInstance().textureTire6, vertexBufferObjectManager);
        tire.setScale(0.72f);
        tire2.setScale(0.72f);
        tire3.setScale(0.72f);

        tire.setZIndex(5);
        tire2.setZIndex(5);
        tire3.setZIndex(5);

        Body tireBody, tire2Body, tire3Body;

        // Each tire body is created where its sprite sits at (0, 0) and is moved onto its sensor's
        // center further down.
        tireBody = PhysicsFactory.createCircleBody(this.physicsWorld, tire, BodyDef.BodyType.DynamicBody, tireFixtureDef);
        tire2Body = PhysicsFactory.createCircleBody(this.physicsWorld, tire2, BodyDef.BodyType.DynamicBody, tireFixtureDef);
        tire3Body = PhysicsFactory.createCircleBody(this.physicsWorld, tire3, BodyDef.BodyType.DynamicBody, tireFixtureDef);
        // Reifen SensorFixtureDef
        CircleShape circleSensorShape = new CircleShape();
        circleSensorShape.setRadius(0.78125f);
        // Zero density keeps this extra fixture from adding mass; as a sensor it reports contacts
        // without pushing other bodies, and its user data "TireTrailer" lets contact code
        // recognize it.
        final FixtureDef sensorFixtureDef = PhysicsFactory.createFixtureDef(0f, 0f, 0f);
        sensorFixtureDef.shape = circleSensorShape;
        sensorFixtureDef.isSensor = true;
        // Reifen Sensor anhaengen
        tireBody.createFixture(sensorFixtureDef).setUserData("TireTrailer");
        tire2Body.createFixture(sensorFixtureDef).setUserData("TireTrailer");
        tire3Body.createFixture(sensorFixtureDef).setUserData("TireTrailer");
        // Box2D copies the shape into each fixture, so the native shape can be freed after the
        // three createFixture calls.
        circleSensorShape.dispose();

        pScene.attachChild(tire);
        pScene.attachChild(tire2);
        pScene.attachChild(tire3);
        this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(tire, tireBody));
        this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(tire2, tire2Body));
        this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(tire3, tire3Body));

        // Moves each tire onto its sensor's center before the hinge is built, so the revolute
        // joint anchor matches both bodies.
        tireBody.setTransform(roadSensorBody.getWorldCenter(), 0);
        tire2Body.setTransform(roadSensorBody2.getWorldCenter(), 0);
        tire3Body.setTransform(roadSensorBody3.getWorldCenter(), 0);

        // Reifen drehbar an den Sensoren befestigen
        RevoluteJointDef mMotor1Def = new RevoluteJointDef();
        // Tire-to-sensor hinges start with the motor off so the wheels roll free; onManagedUpdate
        // turns the motor on with speed 0 to brake.
        mMotor1Def.initialize(roadSensorBody, tireBody, roadSensorBody.getWorldCenter());
        mMotor1Def.enableMotor = false; // Fahrzeug-Bremse
        mMotor1Def.enableLimit = false;
        mMotor1 = (RevoluteJoint) physicsWorld.createJoint(mMotor1Def);

        RevoluteJointDef mMotor2Def = new RevoluteJointDef();
        mMotor2Def.initialize(roadSensorBody2, tire2Body, roadSensorBody2.getWorldCenter());
        mMotor2Def.enableMotor = false; // Fahrzeug-Bremse
        mMotor2Def.enableLimit = false;
        mMotor2 = (RevoluteJoint) physicsWorld.createJoint(mMotor2Def);

        RevoluteJointDef mMotor3Def = new RevoluteJointDef();
        mMotor3Def.initialize(roadSensorBody3, tire3Body, roadSensorBody3.getWorldCenter());
        mMotor3Def.enableMotor = false; // Fahrzeug-Bremse
        mMotor3Def.enableLimit = false;
        mMotor3 = (RevoluteJoint) physicsWorld.createJoint(mMotor3Def);



        // Joints zwischen Mulde und Fahrgestell
        final RevoluteJointDef cMuldeChassisJointDef = new RevoluteJointDef();

        // Bed hinge on the chassis in local coordinates; the lower and upper limits are both 0, so
        // the bed starts pinned flat.
        cMuldeChassisJointDef.bodyA = bodyTrailer;
        cMuldeChassisJointDef.bodyB = bodyTrailerMulde;
        cMuldeChassisJointDef.localAnchorA.set(-7.25f, 0.5625f);
        cMuldeChassisJointDef.localAnchorB.set(-7.0f, -2.1875f);
        // With enableMotor false, the bed is tilted only through the joint limits that
        // onManagedUpdate sets, not by this motor.
        cMuldeChassisJointDef.enableMotor = false;
        cMuldeChassisJointDef.maxMotorTorque = 100f;
        cMuldeChassisJointDef.motorSpeed = 3f;
        cMuldeChassisJointDef.enableLimit = true;
        // collideConnected true keeps bed and chassis colliding, so the lowered bed rests on the
        // chassis instead of sinking into it.
        cMuldeChassisJointDef.collideConnected = true;
        cMuldeChassisJointDef.lowerAngle = MathUtils.radToDeg(0f);
        cMuldeChassisJointDef.upperAngle = MathUtils.radToDeg(0f);

        rjMuldeChassis = (RevoluteJoint) this.physicsWorld.createJoint(cMuldeChassisJointDef);

        // Joints zwischen Mulde und Klappe
        final RevoluteJointDef cMuldeKlappeJointDef = new RevoluteJointDef();
        // Tailgate hinge on the rear edge of the bed; limits of 0 to 0 hold it closed until
        // unloading opens them.
        cMuldeKlappeJointDef.bodyA = bodyTrailerMulde;
        cMuldeKlappeJointDef.bodyB = bodyTrailerKlappe;
        cMuldeKlappeJointDef.localAnchorA.set(-7.46875f, 2.125f);
        cMuldeKlappeJointDef.localAnchorB.set(0.15625f, 2.125f);
        cMuldeKlappeJointDef.lowerAngle = MathUtils.degToRad(0f);
        cMuldeKlappeJointDef.upperAngle = MathUtils.degToRad(0f); // 0
        cMuldeKlappeJointDef.enableLimit = true;
        cMuldeKlappeJointDef.collideConnected = true;

        rjMuldeKlappe = (RevoluteJoint) this.physicsWorld.createJoint(cMuldeKlappeJointDef);

        // Cylinder between a bed anchor and a chassis anchor, both in local coordinates, added to
        // the same scene and world with group index -1.
        hydraulicCylinder = new HydraulicCylinder(bodyTrailerMulde, new Vector2(-3.4375f, -1.71875f), bodyTrailer, new Vector2(-3.65625f, 0.625f), this.scene, this.physicsWorld, (short) -1);

    }

    @Override
    public void onManagedUpdate(final float pSecondsElapsed, final boolean brakePressed,
                                final boolean gasPressed, final boolean mUnloadTruck) {

        // update prismatic joints (suspension)
        pjFront.setMaxMotorForce((float) (30 + Math.abs(Math.pow(pjFront.getJointTranslation(), 2) * 800)));
        pjFront.setMotorSpeed((float) (-4 * (Math.pow(pjFront.getJointTranslation(), 1))));
        pjMid.setMaxMotorForce((float) (30 + Math.abs(Math.pow(pjMid.getJointTranslation(), 2) * 800)));
        pjMid.setMotorSpeed((float) (-4 * (Math.pow(pjMid.getJointTranslation(), 1))));
        pjRear.setMaxMotorForce((float) (30 + Math.abs(Math.pow(pjRear.getJointTranslation(), 2) * 800)));
        pjRear.setMotorSpeed((float) (-4 * (Math.pow(pjRear.getJointTranslation(), 1))));

        // Reifen bremsen
        final float velocity = bodyTruck.getLinearVelocity().x; // m/s
        // Locks all three tires (motor speed 0, torque BRAKEPOWER) only while the truck's x speed
        // exceeds 2 m/s with the brake held, or is below -2 m/s with gas held. Otherwise
        // they roll free.
        if (((velocity > 2) && brakePressed) || ((bodyTruck.getLinearVelocity().x < -2) && gasPressed)) {
            // A motor speed of 0 with a torque limit of BRAKEPOWER holds the wheel still unless
            // more than 60 of torque acts on it.
            mMotor1.enableMotor(true);
            mMotor1.setMotorSpeed(0);
            mMotor1.setMaxMotorTorque(BRAKEPOWER);

            mMotor2.enableMotor(true);
            mMotor2.setMotorSpeed(0);
            mMotor2.setMaxMotorTorque(BRAKEPOWER);

            mMotor3.enableMotor(true);
            mMotor3.setMotorSpeed(0);
            mMotor3.setMaxMotorTorque(BRAKEPOWER);
        } else {
            // Reifen frei rollen lassen
            mMotor1.enableMotor(false);
            mMotor2.enableMotor(false);
            mMotor3.enableMotor(false);
        }

        // Mulde Kippvorgang
        if (mUnloadTruck) {
            // Lets the tailgate swing open up to -180 degrees from the bed while tipping; this is
            // set again on every unloading call.
            rjMuldeKlappe.setLimits(MathUtils.degToRad(-180), MathUtils.degToRad(0));

            // This runs after the brake block and so overrides it: while unloading, all wheels are
            // held with the weaker BRAKEPOWERKIPP torque of 10.
            mMotor1.enableMotor(true);
            mMotor1.setMotorSpeed(0);
            mMotor1.setMaxMotorTorque(BRAKEPOWERKIPP);
            mMotor2.enableMotor(true);
            mMotor2.setMotorSpeed(0);
            mMotor2.setMaxMotorTorque(BRAKEPOWERKIPP);
            mMotor3.enableMotor(true);
            mMotor3.setMotorSpeed(0);
            mMotor3.setMaxMotorTorque(BRAKEPOWERKIPP);


            // Mulde langsam bis zum maximalen Kippwinkel anheben
            if((currentUnloadingAngle < MAXUNLOADINGANGLE) & (trailerWallContact==false)) {
                currentUnloadingAngle = currentUnloadingAngle + 10f * pSecondsElapsed;

                // The flag makes the hydraulic sound start once per unloading run and not on every
                // call.
                if(startedHydraulicSound == false){
                    if(GameManager.getInstance().isGameSoundOn()) ResourceManager.getInstance().soundHydraulic.play();
                    startedHydraulicSound = true;
                }
            }
        } else {
            // Mulde absenken
            if(currentUnloadingAngle>MINUNLOADINGANGLE) {
                currentUnloadingAngle = currentUnloadingAngle - 10f * pSecondsElapsed; // geht langsam auf Null
            }else{
                currentUnloadingAngle = 0;
            }
            // Each non-unloading call stops the sound and clears the flag, so the next unloading
            // starts it again.
            ResourceManager.getInstance().soundHydraulic.stop();
            startedHydraulicSound = false;
        }
        // Equal lower and upper limits pin the bed at exactly the current angle, converted from
        // degrees to radians.
        rjMuldeChassis.setLimits(MathUtils.degToRad(currentUnloadingAngle), MathUtils.degToRad(currentUnloadingAngle)); // Mulde schief stellen

        final float jointAngle = rjMuldeChassis.getJointAngle();
        final float jointAngle2 = rjMuldeKlappe.getJointAngle();

        // Klappe wieder schliessen, sobald Mulde und Klappe zurueck sind
        if(jointAngle<0.0015f && jointAngle2>-0.05f) {
            rjMuldeKlappe.setLimits(MathUtils.degToRad(0), MathUtils.degToRad(0));
        }
    }



}
