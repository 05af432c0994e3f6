/*
 * Builds and drives a physics trailer that carries pigs: the full constructor sets load and brake
 * figures, then builds the trailer body, its three sprung wheels and the hitch to the truck, in
 * that order, because the later steps read the body and sprite the first step makes. Each frame,
 * onManagedUpdate runs the suspension motors, brakes two of the wheels under the stated pedal and
 * speed conditions, and, while loaded with sound on, plays one of two animal sounds at random
 * intervals. The shop strings and the no-argument constructor serve the shop listing without
 * creating any physics.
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
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Pig;

import java.util.Locale;
import java.util.Random;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;

public class Trailer11 extends Trailer {

    /**
     * Base suspension force, set in addTrailer to three times the trailer body's mass; it stays 0
     * until then.
     */
    private float springForce = 0;
    /**
     * Seconds accumulated since the last animal sound; it only advances while there is load and
     * sound is on.
     */
    private float mSecsPassed = 0;
    /**
     * Bounds of the random gap, in seconds, between two animal sounds.
     */
    private final float minDuringSound = 1f;
    private final float maxDuringSound = 4f;
    /**
     * Gap before the next sound; starts at 2 and is redrawn in the range 1 to 4 after each sound.
     */
    private float nextSoundTime = 2f;

    /**
     * Returns the model label followed by a fixed name; when the default locale's language is
     * Arabic, the fixed text is put first and the label last.
     */
    public static String getShopString1() {
        String shopString1 = ResourceManager.getInstance().activity.getString(R.string.model) + " Schmidt";
        if (Locale.getDefault().getLanguage().equals(new Locale("ar").getLanguage())) {
            shopString1 = "tdimhcS " + ResourceManager.getInstance().activity.getString(R.string.model);
        }
        return shopString1;
    }

    /**
     * Returns the load label with the capacity text, swapped into reverse order for an Arabic
     * default locale in the same way as getShopString1.
     */
    public static String getShopString2() {
        String shopString2 = ResourceManager.getInstance().activity.getString(R.string.ladung) + " 25t";
        if (Locale.getDefault().getLanguage().equals(new Locale("ar").getLanguage())) {
            shopString2 = "t52 " + ResourceManager.getInstance().activity.getString(R.string.ladung);
        }
        return shopString2;
    }

    /**
     * Shop-only instance: passes id 211 and the shop texture, and sets the cargo type and material
     * but builds no bodies or joints.
     */
    public Trailer11() {
        super(211, ResourceManager.getInstance().textureShopTrailer11);
        trailerType = ResourceManager.TrailerType.ANIMALS;
        trailerMaterials = new Material[]{new Pig()};
    }

    /**
     * The three build calls at the end depend on one another: initJointsTrailer places axles
     * relative to trailerMuldeSprite and joins them to bodyTrailer, and couplingTrailerToTruck
     * needs bodyTrailer, so addTrailer must run first.
     */
    public Trailer11(int vehicleID, float posX, float posY, Scene scene2, PhysicsWorld physicsWorld,
                     Body bodytruck, Vector2 truckCoupling) {
        super(vehicleID, posX, posY, scene2, physicsWorld, bodytruck, truckCoupling, ResourceManager.getInstance().textureShopTrailer11);
        COUPLINGPOINTTRAILER = new Vector2(5.875f, -1.28125f);
        MAXLOADINGKG = 25000;
        // Each upgrade level adds 1000 kg, so level 3 gives 3000.
        UPGRADEKG = GameManager.getInstance().getTrailerUpgradeLevel(vehicleID) * 1000;
        BRAKEPOWER = 30;
        BRAKEPOWERKIPP = 10;
        trailerType = ResourceManager.TrailerType.ANIMALS;
        trailerMaterials = new Material[]{new Pig()};
        UPGRADEKG = GameManager.getInstance().getTrailerUpgradeLevel(vehicleID) * 1000;
        addTrailer();
        initJointsTrailer(scene);
        couplingTrailerToTruck();
    }


    /**
     * Creates two sprites with the same texture and position; the trailer body's shape comes from
     * the physics editor library entry "trailer11", placed at trailerMuldeSprite. Both sprites
     * follow the body's position and rotation through connectors, but only trailerMuldeSprite is
     * attached to the scene here.
     */
    @Override
    public void addTrailer() {
        final VertexBufferObjectManager vertexBufferObjectManager = ResourceManager.getInstance().
                activity.getVertexBufferObjectManager();
        trailerSprite = new Sprite(0, 0, ResourceManager.getInstance().textureTrailer11, vertexBufferObjectManager);
        trailerSprite.setPosition(posX, posY);
        trailerSprite.setZIndex(5);
        trailerMuldeSprite = new Sprite(0, 0, ResourceManager.getInstance().textureTrailer11, vertexBufferObjectManager);
        trailerMuldeSprite.setZIndex(5);
        trailerMuldeSprite.setPosition(posX, posY);
        bodyTrailer = ResourceManager.getInstance().physicsEditorShapeLibraryTrailer
                .createBody("trailer11", trailerMuldeSprite, physicsWorld);
        bodyTrailer.setUserData("Trailer11");

        scene.attachChild(trailerMuldeSprite);

        physicsWorld.registerPhysicsConnector(new PhysicsConnector(trailerMuldeSprite, bodyTrailer, true, true));
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(trailerSprite, bodyTrailer, true, true));
        // Scaling by mass keeps suspension stiffness proportional to the trailer's weight; a body
        // of mass 10 gives a base force of 30.
        springForce = bodyTrailer.getMass() * 3;
    }


    /**
     * Hinges the trailer to the truck at the two local coupling points; collideConnected false
     * stops the two bodies colliding with each other, and the limit keeps the trailer within 45
     * degrees either side of the truck.
     */
    @Override
    public void couplingTrailerToTruck() {
        final RevoluteJointDef revoluteJointDef = new RevoluteJointDef();

        revoluteJointDef.bodyA = bodyTruck;
        revoluteJointDef.bodyB = bodyTrailer;

        revoluteJointDef.localAnchorA.set(truckCouplingPoint);
        revoluteJointDef.localAnchorB.set(COUPLINGPOINTTRAILER);

        revoluteJointDef.collideConnected = false;

        revoluteJointDef.enableLimit = true;
        revoluteJointDef.lowerAngle = MathUtils.degToRad(-45F);
        revoluteJointDef.upperAngle = MathUtils.degToRad(45F);

        physicsWorld.createJoint(revoluteJointDef);
    }

    /**
     * Each of the three axles is a small circle body offset from the trailer sprite by 47, 97 and
     * 147 pixels left and 80 up, riding on a vertical prismatic joint; a wheel body is then moved
     * onto each axle centre and hinged there so it can spin freely.
     */
    @Override
    public void initJointsTrailer(Scene scene) {

        VertexBufferObjectManager vertexBufferObjectManager = ResourceManager.getInstance().activity.
                getVertexBufferObjectManager();
        FixtureDef mG3 = new FixtureDef();
        mG3.density = 1;
        mG3.friction = 0.5f;
        mG3.restitution = 0.2f;
        // A negative group index means fixtures in group -1 never collide with one another, so
        // axles and wheels pass through each other.
        mG3.filter.groupIndex = -1;

        Entity e1 = new Rectangle((trailerMuldeSprite.getX()-47), trailerMuldeSprite.getY() + -80, 20, 20, vertexBufferObjectManager);
        e1.setColor(255, 0, 0);
        Body b1 = PhysicsFactory.createCircleBody(physicsWorld, e1, BodyDef.BodyType.DynamicBody, mG3);
        scene.attachChild(e1);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(e1, b1));

        Entity e2 = new Rectangle((trailerMuldeSprite.getX()-97), trailerMuldeSprite.getY() + -80, 20, 20, vertexBufferObjectManager);
        e2.setColor(255, 0, 0);
        Body b2 = PhysicsFactory.createCircleBody(physicsWorld, e2, BodyDef.BodyType.DynamicBody, mG3);
        scene.attachChild(e2);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(e2, b2));

        Entity e3 = new Rectangle((trailerMuldeSprite.getX()-147), trailerMuldeSprite.getY() + -80, 20, 20, vertexBufferObjectManager);
        e3.setColor(255, 0, 0);
        Body b3 = PhysicsFactory.createCircleBody(physicsWorld, e3, BodyDef.BodyType.DynamicBody, mG3);
        scene.attachChild(e3);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(e3, b3));

        // Bullet mode gives the fast-moving axles continuous collision detection so they do not
        // tunnel through thin ground.
        b1.setBullet(true);
        b2.setBullet(true);
        b3.setBullet(true);

        PrismaticJointDef PJD1 = new PrismaticJointDef();
        // The slide axis (0, 1) is vertical in world space, so each axle moves only up and down
        // relative to the trailer.
        PJD1.initialize(bodyTrailer, b1, b1.getWorldCenter(), new Vector2(0, 1));
        PJD1.collideConnected = false;
        PJD1.enableLimit = true;
        PJD1.enableMotor = true;
        // Travel limit of 1.25 / 1.6 = 0.78125 either way; the motors are enabled here and their
        // force and speed are set each frame in onManagedUpdate.
        PJD1.upperTranslation = (1.25f / 1.6f);
        PJD1.lowerTranslation = (-1.25f / 1.6f);

        PrismaticJointDef PJD2 = new PrismaticJointDef();
        PJD2.initialize(bodyTrailer, b2, b2.getWorldCenter(), new Vector2(0, 1));
        PJD2.collideConnected = false;
        PJD2.enableLimit = true;
        PJD2.enableMotor = true;
        PJD2.upperTranslation = (1.25f / 1.6f);
        PJD2.lowerTranslation = (-1.25f / 1.6f);

        PrismaticJointDef PJD3 = new PrismaticJointDef();
        PJD3.initialize(bodyTrailer, b3, b3.getWorldCenter(), new Vector2(0, 1));
        PJD3.collideConnected = false;
        PJD3.enableLimit = true;
        PJD3.enableMotor = true;
        PJD3.upperTranslation = (1.25f / 1.6f);
        PJD3.lowerTranslation = (-1.25f / 1.6f);

        pj1 = (PrismaticJoint) physicsWorld.createJoint(PJD1);
        pj2 = (PrismaticJoint) physicsWorld.createJoint(PJD2);
        pj3 = (PrismaticJoint) physicsWorld.createJoint(PJD3);

        //Reifen
        final FixtureDef mG4 = new FixtureDef();
        mG4.density = 0.1f;
        mG4.friction = 5;
        mG4.restitution = 0.2f;
        mG4.filter.groupIndex = -1;

        final Entity regenbogen = new Sprite(0, 0, ResourceManager.getInstance().textureTire5, vertexBufferObjectManager);
        final Entity regenbogen2 = new Sprite(0, 0, ResourceManager.getInstance().textureTire5, vertexBufferObjectManager);
        final Entity regenbogen3 = new Sprite(0, 0, ResourceManager.getInstance().textureTire5, vertexBufferObjectManager);
        regenbogen.setScale(0.7f);
        regenbogen2.setScale(0.7f);
        regenbogen3.setScale(0.7f);
        regenbogen.setZIndex(5);
        regenbogen2.setZIndex(5);
        regenbogen3.setZIndex(5);

        final Body tire = PhysicsFactory.createCircleBody(physicsWorld, regenbogen, BodyDef.BodyType.DynamicBody, mG4);
        final Body tire2 = PhysicsFactory.createCircleBody(physicsWorld, regenbogen2, BodyDef.BodyType.DynamicBody, mG4);
        final Body tire3 = PhysicsFactory.createCircleBody(physicsWorld, regenbogen2, BodyDef.BodyType.DynamicBody, mG4);
        // Sensor fixtures report overlap without producing a collision response; the user data
        // string marks them as trailer-tire contacts.
        Shape circleShape = new CircleShape();
        circleShape.setRadius(0.78125f);
        FixtureDef fixtureDef = PhysicsFactory.createFixtureDef(0.0f, 0.0f, 0.0f);
        fixtureDef.shape = circleShape;
        fixtureDef.isSensor = true;
        tire.createFixture(fixtureDef).setUserData("TireTrailer");
        tire2.createFixture(fixtureDef).setUserData("TireTrailer");
        // Box2D copies the shape into each fixture on creation, so the native shape can be freed
        // once both fixtures exist.
        circleShape.dispose();

        scene.attachChild(regenbogen);
        scene.attachChild(regenbogen2);
        scene.attachChild(regenbogen3);

        physicsWorld.registerPhysicsConnector(new PhysicsConnector(regenbogen, tire));
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(regenbogen2, tire2));
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(regenbogen3, tire3));

        // Placing each wheel at its axle centre before creating the hinge makes the joint anchor
        // coincide with both bodies' centres.
        tire.setTransform(b1.getWorldCenter(), 0);
        tire2.setTransform(b2.getWorldCenter(), 0);
        tire3.setTransform(b3.getWorldCenter(), 0);

        RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
        revoluteJointDef.initialize(b1, tire, b1.getWorldCenter());
        revoluteJointDef.enableMotor = false;
        revoluteJointDef.enableLimit = false;
        mMotor1 = (RevoluteJoint) physicsWorld.createJoint(revoluteJointDef);

        RevoluteJointDef revoluteJointDef2 = new RevoluteJointDef();
        revoluteJointDef2.initialize(b2, tire2, b2.getWorldCenter());
        revoluteJointDef2.enableMotor = false;
        revoluteJointDef2.enableLimit = false;
        mMotor2 = (RevoluteJoint) physicsWorld.createJoint(revoluteJointDef2);

        RevoluteJointDef revoluteJointDef3 = new RevoluteJointDef();
        revoluteJointDef3.initialize(b3, tire3, b3.getWorldCenter());
        revoluteJointDef3.enableMotor = false;
        revoluteJointDef3.enableLimit = false;
        mMotor3 = (RevoluteJoint) physicsWorld.createJoint(revoluteJointDef3);
    }

    @Override
    public void onManagedUpdate(final float pSecondsElapsed, boolean brakePressed, boolean gasPressed,
                                boolean isTruckBraking) {
        // Suspension: motor force grows with the square of the spring travel
        pj1.setMaxMotorForce((float) (springForce + 40 * springForce * Math.pow(pj1.getJointTranslation(), 2)));
        // Speed -4 times the travel drives the axle back toward zero: at travel 0.5 the force cap
        // is 30 + 40 * 30 * 0.25 = 330 with a base of 30, and the speed is -2, so a deflected
        // wheel returns harder the further it is pushed.
        pj1.setMotorSpeed(-4 * pj1.getJointTranslation());
        pj2.setMaxMotorForce((float) (springForce + 40 * springForce * Math.pow(pj2.getJointTranslation(), 2)));
        pj2.setMotorSpeed(-4 * pj2.getJointTranslation());
        pj3.setMaxMotorForce((float) (springForce + 40 * springForce * Math.pow(pj3.getJointTranslation(), 2)));
        pj3.setMotorSpeed(-4 * pj3.getJointTranslation());
        // While the truck moves faster than 2 forward with the brake held, or backward with gas
        // held, zero-speed motors resist wheel spin up to BRAKEPOWER. Otherwise the wheels roll
        // freely.
        if ((bodyTruck.getLinearVelocity().x > 2 && brakePressed) ||
                (bodyTruck.getLinearVelocity().x < -2 && gasPressed)) {
            // A zero-speed motor holds the wheel still, with BRAKEPOWER as the most torque it may
            // use to do so.
            mMotor1.enableMotor(true);
            mMotor1.setMotorSpeed(0f);
            mMotor1.setMaxMotorTorque(BRAKEPOWER);
            mMotor2.enableMotor(true);
            mMotor2.setMotorSpeed(0f);
            mMotor2.setMaxMotorTorque(BRAKEPOWER);
        } else {
            // Disabling the motors removes all resisting torque so the wheels roll freely again.
            mMotor1.enableMotor(false);
            mMotor2.enableMotor(false);
        }

        // If either condition is false the timer pauses rather than resets, so sounds resume where
        // the count left off.
        if (GameManager.getInstance().getLoadingWeight() > 0 && GameManager.getInstance().isGameSoundOn()) {
            mSecsPassed += pSecondsElapsed;
            if (mSecsPassed > nextSoundTime) {
                mSecsPassed = 0;
                // The next gap is drawn uniformly from 1 to 4 seconds; for example nextFloat 0.6
                // gives 1 + 0.6 * 3 = 2.8.
                nextSoundTime = minDuringSound + new Random().nextFloat() * (maxDuringSound - minDuringSound);
                // The choice of sound is made from the newly drawn gap, so 2.8 plays soundPig1 and
                // 1.9 plays soundPig2.
                if (nextSoundTime > 2.5f) {
                    ResourceManager.getInstance().soundPig1.play();
                } else {
                    ResourceManager.getInstance().soundPig2.play();
                }
            }
        }
    }
}
