/*
 * Builds a container trailer as an AndEngine sprite tied to a Box2D chassis body, hangs three
 * wheel assemblies beneath it and couples it to the truck body with a hinge. The physics
 * constructor runs addTrailer, then initJointsTrailer, then couplingTrailerToTruck, and that order
 * is required: the later steps read bodyTrailer and trailerSprite, which only addTrailer assigns.
 * Each frame onManagedUpdate retunes the three prismatic suspension motors from their current
 * travel and switches the three wheel hinge motors between free rolling and holding, depending on
 * truck speed and pedal state. The no-physics constructor and the static string methods supply
 * data for the shop.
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
import com.badlogic.gdx.physics.box2d.joints.WeldJoint;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Container;
import de.lanvaren.truckerlee.materials.Material;

import java.util.Locale;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;

public class Trailer3 extends Trailer {

    public WeldJoint weldJoint;

    /**
     * Shop constructor: it only sets ID 203, the shop texture, the trailer type and one Container
     * cargo slot, and it creates no bodies, sprites or joints.
     */
    public Trailer3() {
        super(203, ResourceManager.getInstance().textureShopTrailer3);
        trailerType = ResourceManager.TrailerType.CONTAINER;

        trailerMaterials = new Material[1];
        trailerMaterials[0] = new Container();
    }

    /**
     * Physics constructor. COUPLINGPOINTTRAILER, MAXLOADINGKG, BRAKEPOWER and the cargo array are
     * set before the build calls, so couplingTrailerToTruck and onManagedUpdate read these values
     * rather than any left from the superclass.
     */
    public Trailer3(int trailerID, float x, float y, Scene scene, PhysicsWorld physicsWorld, Body truck, Vector2 couplingPointTruck) {
        super(trailerID, x, y, scene, physicsWorld, truck, couplingPointTruck, ResourceManager.getInstance().textureShopTrailer3);

        // Local anchor on the chassis body for the hitch: 74.5/16 = 4.65625 along x and 3.5/16 =
        // 0.21875 along y.
        COUPLINGPOINTTRAILER = new Vector2(74.5f / 16f, 3.5f / 16f);
        MAXLOADINGKG = 25000;
        BRAKEPOWER = 30;
        trailerType = ResourceManager.TrailerType.CONTAINER;

        trailerMaterials = new Material[1];
        trailerMaterials[0] = new Container();


        // addTrailer must come first because initJointsTrailer positions the wheels from
        // trailerSprite.getX()/getY() and joins them to bodyTrailer, and the coupling also joins
        // bodyTrailer.
        addTrailer();
        initJointsTrailer(this.scene);
        couplingTrailerToTruck();
    }

    /**
     * Label for the shop. For Arabic system locales the fixed literal is put before the localized
     * R.string.model text rather than after it; other locales get the localized text first.
     */
    public static String getShopString1() {
        String string = ResourceManager.getInstance().activity.getString(R.string.model) + " Schmidt";

        // The comparison runs on language codes produced by Locale, so any Arabic regional variant
        // of the default locale also takes this branch.
        if (Locale.getDefault().getLanguage().equals(new Locale("ar").getLanguage())) {
            string = "tdimhcS " + ResourceManager.getInstance().activity.getString(R.string.model);
        }
        return string;
    }

    /**
     * Same pattern as getShopString1, built from R.string.ladung and the cargo count literal.
     */
    public static String getShopString2() {
        String string = ResourceManager.getInstance().activity.getString(R.string.ladung) + " 1 Container";

        if (Locale.getDefault().getLanguage().equals(new Locale("ar").getLanguage())) {
            string = "reniatnoC 1 " + ResourceManager.getInstance().activity.getString(R.string.ladung);
        }
        return string;
    }

    /**
     * Creates the chassis sprite at (posX, posY) and builds its body from the "trailer3" entry of
     * the shape library, so the collision outline comes from that library and not from code here.
     */
    @Override
    public void addTrailer() {
        VertexBufferObjectManager vbo = ResourceManager.getInstance().activity.getVertexBufferObjectManager(); //für grafische Verbindung
        FixtureDef FIXTURE_DEF = new FixtureDef();
        FIXTURE_DEF.density = 0.05f;
        FIXTURE_DEF.friction = 0.5f;
        FIXTURE_DEF.restitution = 0.2f;

        Sprite chassisSprite;
        chassisSprite = new Sprite(0, 0, ResourceManager.getInstance().textureTrailer3, vbo);
        trailerSprite = chassisSprite;
        trailerSprite.setPosition(posX, posY);
        trailerSprite.setZIndex(5);

        // The chassis sprite is also stored as trailerMuldeSprite, so both fields point to the
        // same object.
        trailerMuldeSprite = chassisSprite;
        bodyTrailer = ResourceManager.getInstance().physicsEditorShapeLibraryTrailer.createBody("trailer3", chassisSprite, physicsWorld);
        // The string user data lets contact handling tell this chassis apart from other bodies.
        bodyTrailer.setUserData("TrailerContainerChassis");

        scene.attachChild(trailerSprite);

        // With both flags true the sprite follows the body's position and rotation each physics
        // step.
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(trailerSprite,
                bodyTrailer,
                true,
                true));
    }

    /**
     * Hinges the trailer to bodyTruck at truckCouplingPoint on the truck and COUPLINGPOINTTRAILER
     * on the trailer.
     */
    @Override
    public void couplingTrailerToTruck() {
        RevoluteJointDef jointDef = new RevoluteJointDef();
        jointDef.bodyA = bodyTruck; //Verbindung erstellen
        jointDef.bodyB = bodyTrailer;
        jointDef.localAnchorA.set(truckCouplingPoint);
        jointDef.localAnchorB.set(COUPLINGPOINTTRAILER);
        // With collideConnected false, truck and trailer fixtures do not push each other apart at
        // the hitch.
        jointDef.collideConnected = false;
        jointDef.enableLimit = true;

        // The limit keeps the trailer within ±45° of its relative angle at the moment the joint is
        // created.
        jointDef.lowerAngle = MathUtils.degToRad(-45f);
        jointDef.upperAngle = MathUtils.degToRad(45f);
        physicsWorld.createJoint(jointDef);
    }

    /**
     * Builds three wheel sets from back to front. Each set has a suspension circle body on a
     * vertical prismatic joint to the chassis, a tire body on a revolute joint to that suspension
     * body, and a sensor fixture on the tire. The joints are kept in pjFront/pjMid/pjRear and
     * mMotor1..3 for onManagedUpdate.
     */
    @Override
    public void initJointsTrailer(Scene scene) {
        //Hinterer Anhänger RÄDER werden erstellt
        VertexBufferObjectManager vbo = ResourceManager.getInstance().activity.getVertexBufferObjectManager();
        FixtureDef FIXTURE_DEF = new FixtureDef();
        FIXTURE_DEF.density = 1f;
        FIXTURE_DEF.friction = 0.5F;
        FIXTURE_DEF.restitution = 0.2f;
        // A shared negative group index means no fixture built with this def collides with another
        // fixture in group -1. The wheel def below uses the same index, so suspension bodies and
        // tires never collide with one another.
        FIXTURE_DEF.filter.groupIndex = -1;


        // The offsets are relative to the sprite's current position, so addTrailer must already
        // have placed trailerSprite; the sets sit 50 units apart at -52, -102 and -152.
        Rectangle suspensionFrontEnt = new Rectangle(-52 + trailerSprite.getX(), -30 + trailerSprite.getY(), 20, 20, vbo);
        suspensionFrontEnt.setColor(255, 0, 0);
        Body suspensionFrontRear = PhysicsFactory.createCircleBody(physicsWorld, suspensionFrontEnt, BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
        scene.attachChild(suspensionFrontEnt);


        physicsWorld.registerPhysicsConnector(new PhysicsConnector(suspensionFrontEnt, suspensionFrontRear));

        Rectangle suspensionMiddleEnt = new Rectangle(-102 + trailerSprite.getX(), -30 + trailerSprite.getY(), 20, 20, vbo);
        suspensionMiddleEnt.setColor(255, 0, 0);
        Body suspensionMiddleRear = PhysicsFactory.createCircleBody(physicsWorld, suspensionMiddleEnt, BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
        scene.attachChild(suspensionMiddleEnt);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(suspensionMiddleEnt, suspensionMiddleRear));


        // The back suspension is placed 2 units higher than the other two.
        Rectangle suspensionBackEnt = new Rectangle(-152 + trailerSprite.getX(), -30 + trailerSprite.getY() - 2, 20, 20, vbo);
        suspensionBackEnt.setColor(255, 0, 0);
        Body suspensionBackRear = PhysicsFactory.createCircleBody(physicsWorld, suspensionBackEnt, BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
        scene.attachChild(suspensionBackEnt);

        physicsWorld.registerPhysicsConnector(new PhysicsConnector(suspensionBackEnt, suspensionBackRear));

        // Bullet mode turns on continuous collision for these bodies, which keeps them from
        // passing through thin fixtures at high speed.
        suspensionFrontRear.setBullet(true);
        suspensionMiddleRear.setBullet(true);
        suspensionBackRear.setBullet(true);

        final PrismaticJointDef prismaticFrontJointDef = new PrismaticJointDef();
        // The axis (0,1) makes the suspension body slide only vertically relative to the chassis,
        // anchored at its own centre.
        prismaticFrontJointDef.initialize(bodyTrailer, suspensionFrontRear, suspensionFrontRear.getWorldCenter(), new Vector2(0F, 1F));
        prismaticFrontJointDef.collideConnected = false;
        prismaticFrontJointDef.enableLimit = true;
        prismaticFrontJointDef.enableMotor = true;
        // Travel is limited to ±0.78125 (78.125/100) each way; the motor is enabled here but gets
        // its speed and force only in onManagedUpdate.
        prismaticFrontJointDef.upperTranslation = 78.125f / 100F;
        prismaticFrontJointDef.lowerTranslation = -78.125f / 100F;


        final PrismaticJointDef prismaticMiddleJointDef = new PrismaticJointDef();
        prismaticMiddleJointDef.initialize(bodyTrailer, suspensionMiddleRear, suspensionMiddleRear.getWorldCenter(), new Vector2(0F, 1F));
        prismaticMiddleJointDef.collideConnected = false;
        prismaticMiddleJointDef.enableLimit = true;
        prismaticMiddleJointDef.enableMotor = true;
        prismaticMiddleJointDef.upperTranslation = 78.125f / 100F;
        prismaticMiddleJointDef.lowerTranslation = -78.125f / 100F;


        final PrismaticJointDef prismaticRearJointDef = new PrismaticJointDef();
        prismaticRearJointDef.initialize(bodyTrailer, suspensionBackRear, suspensionBackRear.getWorldCenter(), new Vector2(0F, 1F));
        prismaticRearJointDef.collideConnected = false;
        prismaticRearJointDef.enableLimit = true;
        prismaticRearJointDef.enableMotor = true;
        prismaticRearJointDef.upperTranslation = 78.125f / 100F;
        prismaticRearJointDef.lowerTranslation = -78.125f / 100F;


        // The casts rely on createJoint returning the joint type that matches the def.
        pjFront = (PrismaticJoint) physicsWorld.createJoint(prismaticFrontJointDef);
        pjMid = (PrismaticJoint) physicsWorld.createJoint(prismaticMiddleJointDef);
        pjRear = (PrismaticJoint) physicsWorld.createJoint(prismaticRearJointDef);

        // Friction 5 grips the ground much more strongly than the 0.5 used for the suspension
        // bodies.
        FixtureDef WHEEL_FIXTURE_DEF = new FixtureDef();
        WHEEL_FIXTURE_DEF.density = 0.1f;
        WHEEL_FIXTURE_DEF.friction = 5F;
        WHEEL_FIXTURE_DEF.restitution = 0.2F;
        WHEEL_FIXTURE_DEF.filter.groupIndex = -1;

        Sprite frontAnhaengerLeftTireSprite = new Sprite(0, 0, ResourceManager.getInstance().textureTire, vbo);
        Sprite frontAnhaengerMiddleTireSprite = new Sprite(0, 0, ResourceManager.getInstance().textureTire, vbo);
        Sprite frontAnhaengerRightTireSprite = new Sprite(0, 0, ResourceManager.getInstance().textureTire, vbo);
        frontAnhaengerLeftTireSprite.setZIndex(5);
        frontAnhaengerMiddleTireSprite.setZIndex(5);
        frontAnhaengerRightTireSprite.setZIndex(5);

        // The tire bodies start at the sprites' origin and are moved onto their suspension centres
        // further down.
        Body frontAnhaengerLeftRear = PhysicsFactory.createCircleBody(physicsWorld, frontAnhaengerLeftTireSprite, BodyDef.BodyType.DynamicBody, WHEEL_FIXTURE_DEF);
        Body frontAnhaengerMiddleRear = PhysicsFactory.createCircleBody(physicsWorld, frontAnhaengerMiddleTireSprite, BodyDef.BodyType.DynamicBody, WHEEL_FIXTURE_DEF);
        Body frontAnhaengerRightRear = PhysicsFactory.createCircleBody(physicsWorld, frontAnhaengerRightTireSprite, BodyDef.BodyType.DynamicBody, WHEEL_FIXTURE_DEF);


        // Radius 0.78125 is the same value as the suspension travel limit.
        Shape shape = new CircleShape();
        ((CircleShape) shape).setRadius(78.125f / 100F);
        // With zero density the sensor adds no mass. As a sensor it reports contacts without
        // producing a collision response, and the "TireTrailer" tag identifies it in contact
        // callbacks.
        FixtureDef SENSOR_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0, 0, 0); // (dicht: masse für Body), Reibung, 0
        SENSOR_FIXTURE_DEF.shape = shape;
        SENSOR_FIXTURE_DEF.isSensor = true;

        frontAnhaengerLeftRear.createFixture(SENSOR_FIXTURE_DEF).setUserData("TireTrailer");
        frontAnhaengerMiddleRear.createFixture(SENSOR_FIXTURE_DEF).setUserData("TireTrailer");
        frontAnhaengerRightRear.createFixture(SENSOR_FIXTURE_DEF).setUserData("TireTrailer");

        // Box2D copies the shape into each fixture, so the native shape can be freed once all
        // three fixtures exist.
        shape.dispose();

        scene.attachChild(frontAnhaengerLeftTireSprite);
        scene.attachChild(frontAnhaengerMiddleTireSprite);
        scene.attachChild(frontAnhaengerRightTireSprite);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(frontAnhaengerLeftTireSprite, frontAnhaengerLeftRear));
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(frontAnhaengerMiddleTireSprite, frontAnhaengerMiddleRear));
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(frontAnhaengerRightTireSprite, frontAnhaengerRightRear));

        // Moving the tires onto the suspension centres must happen before the revolute joints are
        // initialized, because initialize computes local anchors from the bodies' current
        // positions.
        frontAnhaengerLeftRear.setTransform(suspensionFrontRear.getWorldCenter(), 0);
        frontAnhaengerMiddleRear.setTransform(suspensionMiddleRear.getWorldCenter(), 0);
        frontAnhaengerRightRear.setTransform(suspensionBackRear.getWorldCenter(), 0);


        //MOTOR
        RevoluteJointDef mMotorJointDef = new RevoluteJointDef();
        // Each tire turns freely about its suspension centre; the motor stays off until
        // onManagedUpdate enables it.
        mMotorJointDef.initialize(suspensionFrontRear, frontAnhaengerLeftRear, suspensionFrontRear.getWorldCenter());

        mMotorJointDef.enableMotor = false;
        mMotorJointDef.enableLimit = false;
        mMotor1 = (RevoluteJoint) physicsWorld.createJoint(mMotorJointDef);


        RevoluteJointDef mMotorJointDef2 = new RevoluteJointDef();
        mMotorJointDef2.initialize(suspensionMiddleRear, frontAnhaengerMiddleRear, suspensionMiddleRear.getWorldCenter());

        mMotorJointDef2.enableMotor = false;
        mMotorJointDef2.enableLimit = false;
        mMotor2 = (RevoluteJoint) physicsWorld.createJoint(mMotorJointDef2);


        RevoluteJointDef mMotorJointDef3 = new RevoluteJointDef();
        mMotorJointDef3.initialize(suspensionBackRear, frontAnhaengerRightRear, suspensionBackRear.getWorldCenter());

        mMotorJointDef3.enableMotor = false;
        mMotorJointDef3.enableLimit = false;
        mMotor3 = (RevoluteJoint) physicsWorld.createJoint(mMotorJointDef3);

    }

    /**
     * Runs once per frame. Example for one suspension: translation 0.1 gives max force 0.01·800+30
     * = 38 and speed -0.4, and translation -0.2 gives force 62 and speed 0.8, so the motor always
     * drives back toward zero, harder the farther it is displaced.
     */
    @Override
    public void onManagedUpdate(float pSecondsElapsed, boolean brakePressed, boolean gasPressed, boolean notSpecialBtn) {

        // Spring-like suspension: force grows with the squared displacement, speed pulls back to the rest position
        pjFront.setMaxMotorForce((float) (Math.abs(Math.pow(pjFront.getJointTranslation(), 2) * 800) + 30));
        // Math.pow(x, 1) is just x, so the speed is the translation times -4.
        pjFront.setMotorSpeed((float) (Math.pow(pjFront.getJointTranslation(), 1) * -4));

        pjMid.setMaxMotorForce((float) (Math.abs(Math.pow(pjMid.getJointTranslation(), 2) * 800) + 30));
        pjMid.setMotorSpeed((float) (Math.pow(pjMid.getJointTranslation(), 1) * -4));

        pjRear.setMaxMotorForce((float) (Math.abs(Math.pow(pjRear.getJointTranslation(), 2) * 800) + 30));
        pjRear.setMotorSpeed((float) (Math.pow(pjRear.getJointTranslation(), 1) * -4));


        // Wheels are held only while the truck moves forward faster than 2 with the brake held, or
        // backward with gas held. Speed 0 with torque BRAKEPOWER resists rotation up to that
        // torque.
        if ((bodyTruck.getLinearVelocity().x > 2F && brakePressed) || (bodyTruck.getLinearVelocity().x < -2F && gasPressed)) {

            // Example: truck velocity x = 3 with brake pressed enables all three motors at speed 0
            // and max torque BRAKEPOWER, which is 30 from the constructor. At x = 1.5 the
            // condition fails and the else branch runs.
            mMotor1.enableMotor(true);
            mMotor1.setMotorSpeed(0F);
            mMotor1.setMaxMotorTorque(BRAKEPOWER);

            mMotor2.enableMotor(true);
            mMotor2.setMotorSpeed(0F);
            mMotor2.setMaxMotorTorque(BRAKEPOWER);

            mMotor3.enableMotor(true);
            mMotor3.setMotorSpeed(0F);
            mMotor3.setMaxMotorTorque(BRAKEPOWER);


        } else {
            // Turning the motors off lets the tires roll freely again. This branch runs every
            // frame the condition is false, including at standstill.
            mMotor1.enableMotor(false);
            mMotor2.enableMotor(false);
            mMotor3.enableMotor(false);
        }
    }


}
