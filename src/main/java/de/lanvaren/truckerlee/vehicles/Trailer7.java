/*
 * Builds and drives a tank trailer: a static constructor serves a shop listing, while the in-game
 * constructor creates a physics-backed trailer with a hinged flap and three sprung wheels and
 * couples it to the truck. The in-game constructor sets the load and brake constants, then calls
 * addTrailer, initJointsTrailer and couplingTrailerToTruck in that order, because the later steps
 * need bodyTrailer, bodyKlappe and trailerMuldeSprite created by the first. Each frame,
 * onManagedUpdate re-tunes the three prismatic suspension motors and switches the brake motors on
 * or off. The flap is opened and closed by moving the limits of rjMuldeKlappe, from a touch on the
 * trailer sprite or from setKlappeClose, and a shared timer stops toggles from repeating too fast.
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
import de.lanvaren.truckerlee.materials.Diesel;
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

public class Trailer7 extends Trailer {

    /**
     * Dynamic body of the flap, hinged to bodyTrailer in initJointsTrailer and repositioned by
     * setKlappeTransform.
     */
    private Body bodyKlappe;
    private Sprite trailerKlappe;
    /**
     * Minimum seconds between two flap toggles by touch.
     */
    private final float TIMEKLAPPELOCK = 0.7f;
    /**
     * Seconds since the last flap toggle; grown in onManagedUpdate and reset to 0 by every toggle
     * and by setKlappeClose.
     */
    private float timerForKlappeOeffnen = 0;

    /**
     * Create Instance of Trailer for Shop Screen
     */
    public Trailer7() {
        // Shop-only instance: no scene or physics objects are created, only the type and loadable
        // material are set for display.
        super(207, ResourceManager.getInstance().textureShopTrailer7);
        trailerType = ResourceManager.TrailerType.TANK;
        trailerMaterials = new Material[]{new Diesel()};
    }

    /**
     * Create Instance for Trailer for Ingame Screen
     *
     * @param trailerID       Trailer ID for Game Manager
     * @param posX            PositionX for Trailer
     * @param posY            PositionY for Trailer
     * @param scene           Scene of Game
     * @param physicsWorld    PhysicWorld of Game
     * @param truck           Body of Truck
     * @param couplingPoint   CouplingPoint for Trailer on Truck
     */
    public Trailer7(int trailerID, float posX, float posY, Scene scene, PhysicsWorld physicsWorld, Body truck, Vector2 couplingPoint) {

        // After super, the constants below are assigned before any physics setup, because
        // couplingTrailerToTruck reads COUPLINGPOINTTRAILER.
        super(trailerID, posX, posY, scene, physicsWorld, truck, couplingPoint, ResourceManager.getInstance().textureShopTrailer7);
        COUPLINGPOINTTRAILER = new Vector2(5.09375f, -1.34375f);
        MAXLOADINGKG = 25000;
        // Extra capacity is 1000 kg per upgrade level, so level 3 gives 3000.
        UPGRADEKG = 1000 * GameManager.getInstance().getTrailerUpgradeLevel(vehicleID);
        BRAKEPOWER = 30f;
        BRAKEPOWERKIPP = 10f;
        trailerType = ResourceManager.TrailerType.TANK;
        trailerMaterials = new Material[]{new Diesel()};

        //Add Trailer
        addTrailer();
        //Set wheels for physics of trailer
        initJointsTrailer(this.scene);
        //coupling trailer to Truck
        couplingTrailerToTruck();

    }

    /**
     * @return Modelname
     */
    public static String getShopString1() {
        // The suffix is appended to the localized label, but for Arabic the language code of the
        // default locale matches "ar" and the text is placed in front instead.
        String modelText = ResourceManager.getInstance().activity.getString(R.string.model) + " FFB";
        if (Locale.getDefault().getLanguage().equals(new Locale("ar").getLanguage())) {
            modelText = "BFF " + ResourceManager.getInstance().activity.getString(R.string.model);
        }
        return modelText;
    }

    /**
     * @return Loadingtext for Shop Scene
     */
    public static String getShopString2() {
        // Same locale switch as getShopString1, here for the load label.
        String loadingText = ResourceManager.getInstance().activity.getString(R.string.ladung) + " 25t";
        if (Locale.getDefault().getLanguage().equals(new Locale("ar").getLanguage())) {
            loadingText = "t52 " + ResourceManager.getInstance().activity.getString(R.string.ladung);
        }
        return loadingText;
    }


    @Override
    public void addTrailer() {

        VertexBufferObjectManager vertexBufferObjectManager = ResourceManager.getInstance().activity.getVertexBufferObjectManager();

        // Both sprites use the same trailer texture; trailerSprite and trailerMuldeSprite are tied
        // to the same body below, so they move together.
        trailerSprite = new Sprite(0, 0, ResourceManager.getInstance().textureTrailer7, vertexBufferObjectManager);
        trailerSprite.setPosition(posX, posY);
        trailerSprite.setZIndex(5);

        //TrailerMulde
        trailerMuldeSprite = new Sprite(0, 0, ResourceManager.getInstance().textureTrailer7, vertexBufferObjectManager) {

            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

                // A toggle happens only on touch-down and only once more than TIMEKLAPPELOCK
                // seconds have passed since the last one, so a held or repeated touch cannot flip
                // the flap every frame.
                if (pSceneTouchEvent.isActionDown() && timerForKlappeOeffnen > TIMEKLAPPELOCK) {

                    if (!klappeOpen) {
                        // Setting both limits to -135 degrees forces the flap to the open angle.
                        rjMuldeKlappe.setLimits(MathUtils.degToRad(-135), MathUtils.degToRad(-135));
                        klappeOpen = true;
                        timerForKlappeOeffnen = 0;
                    } else {

                        // Restoring the range -135 to -15 degrees lets the flap swing back to the
                        // closed end.
                        rjMuldeKlappe.setLimits(MathUtils.degToRad(-135), MathUtils.degToRad(-15));
                        klappeOpen = false;
                        timerForKlappeOeffnen = 0;
                    }
                }

                // Returns true even when the touch is ignored, so the event counts as handled
                // either way.
                return true;
            }
        };
        scene.registerTouchArea(trailerMuldeSprite);
        trailerMuldeSprite.setZIndex(5);
        trailerMuldeSprite.setPosition(posX, posY);

        //Klappe
        trailerKlappe = new Sprite(0, 0, ResourceManager.getInstance().textureTrailer7Klappe, vertexBufferObjectManager);
        trailerKlappe.setZIndex(5);

        // The trailer collision shape comes from the "trailer7" entry of the physics shape library
        // and is placed using trailerMuldeSprite.
        bodyTrailer = ResourceManager.getInstance().physicsEditorShapeLibraryTrailer.createBody("trailer7", trailerMuldeSprite, physicsWorld);
        bodyTrailer.setUserData("Trailer7");


        FixtureDef FIXTURE_DEF = new FixtureDef();
        FIXTURE_DEF.density = 0.05f;
        FIXTURE_DEF.friction = 0.5f;
        FIXTURE_DEF.restitution = 0.2f;
        // A negative group index makes Box2D skip collisions between fixtures sharing that index,
        // so the flap and the wheel parts, which also use -1, never collide with each other.
        FIXTURE_DEF.filter.groupIndex = -1;

        bodyKlappe = PhysicsFactory.createBoxBody(this.physicsWorld, trailerKlappe, BodyDef.BodyType.DynamicBody, FIXTURE_DEF);

        //Attach Trailer
        scene.attachChild(trailerMuldeSprite);
        scene.attachChild(trailerKlappe);

        //Physic Connector with sprites
        this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(trailerMuldeSprite, bodyTrailer, true, true));
        this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(trailerSprite, bodyTrailer, true, true));
        this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(trailerKlappe, bodyKlappe, true, true));


    }

    @Override
    public void couplingTrailerToTruck() {

        //Couple Trailer with truck
        final RevoluteJointDef rjdTrailerCoupling = new RevoluteJointDef();
        rjdTrailerCoupling.bodyA = bodyTruck;
        rjdTrailerCoupling.bodyB = bodyTrailer;
        rjdTrailerCoupling.localAnchorA.set(truckCouplingPoint);
        rjdTrailerCoupling.localAnchorB.set(COUPLINGPOINTTRAILER);
        rjdTrailerCoupling.collideConnected = false;
        rjdTrailerCoupling.enableLimit = true;
        // The hitch lets the trailer pivot at most 45 degrees either way relative to the truck,
        // measured around the two local anchor points.
        rjdTrailerCoupling.lowerAngle = MathUtils.degToRad(-45);
        rjdTrailerCoupling.upperAngle = MathUtils.degToRad(45);

        physicsWorld.createJoint(rjdTrailerCoupling);

    }

    @Override
    public void initJointsTrailer(Scene scene) {

        VertexBufferObjectManager vertexBufferObjectManager = ResourceManager.getInstance().activity.getVertexBufferObjectManager();

        //Shapesdefinition for Wheelbody
        final FixtureDef FIXTURE_DEF = new FixtureDef();
        FIXTURE_DEF.density = 1.0f;
        FIXTURE_DEF.friction = 0.5f;
        FIXTURE_DEF.restitution = 0.2f;
        FIXTURE_DEF.filter.groupIndex = -1;

        //Testwhell
        final Entity testCircle = new Rectangle(-37 + trailerMuldeSprite.getX(), trailerMuldeSprite.getY() + -80, 20, 20, vertexBufferObjectManager);
        testCircle.setColor(255, 0, 0);
        final Body testBody = PhysicsFactory.createCircleBody(physicsWorld, testCircle, BodyDef.BodyType.DynamicBody, FIXTURE_DEF);

        scene.attachChild(testCircle);

        //Phsysics Connector for sprites and body postion
        this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(testCircle, testBody));

        //Testwhell
        final Entity testCircle1 = new Rectangle(-88 + trailerMuldeSprite.getX(), trailerMuldeSprite.getY() + -80, 20, 20, vertexBufferObjectManager);
        testCircle1.setColor(255, 0, 0);
        final Body testBody1 = PhysicsFactory.createCircleBody(physicsWorld, testCircle1, BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
        scene.attachChild(testCircle1);
        //Phsysics Connector for sprites and body postion
        this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(testCircle1, testBody1));

        //Testwhell
        final Rectangle testCircle3 = new Rectangle(-140 + trailerMuldeSprite.getX(), trailerMuldeSprite.getY() + -80, 20, 20, vertexBufferObjectManager);
        testCircle3.setColor(255, 0, 0);
        final Body testBody2 = PhysicsFactory.createCircleBody(physicsWorld, testCircle3, BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
        scene.attachChild(testCircle3);
        //Phsysics Connector for sprites and body postion
        this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(testCircle3, testBody2));

        //sometimes the wheels will have problems with ghost collision, therefore u have to activating Bullet
        testBody.setBullet(true);
        testBody1.setBullet(true);
        testBody2.setBullet(true);

        //set Prismatic Joint for simulation of wheels which is moving with the vehicle to push against objekt and dropping objekt
        final PrismaticJointDef prj1 = new PrismaticJointDef();
        // The joint axis (0, 1) lets each axle slide only vertically relative to the trailer,
        // which forms the suspension.
        prj1.initialize(bodyTrailer, testBody, testBody.getWorldCenter(), new Vector2(0, 1));
        prj1.collideConnected = false;
        prj1.enableLimit = true;
        prj1.enableMotor = true;
        // The travel limit is 100 * (2.5 / 80) = 3.125 m up and down; the motor force and speed
        // are left at defaults here and set every frame in onManagedUpdate.
        prj1.upperTranslation = 100 * (2.5f / 80);
        prj1.lowerTranslation = -100 * (2.5f / 80);

        final PrismaticJointDef prj2 = new PrismaticJointDef();
        prj2.initialize(bodyTrailer, testBody1, testBody1.getWorldCenter(), new Vector2(0, 1));
        prj2.collideConnected = false;
        prj2.enableLimit = true;
        prj2.enableMotor = true;
        prj2.upperTranslation = 100 * (2.5f / 80);
        prj2.lowerTranslation = -100 * (2.5f / 80);

        final PrismaticJointDef prj3 = new PrismaticJointDef();
        prj3.initialize(bodyTrailer, testBody2, testBody2.getWorldCenter(), new Vector2(0, 1));
        prj3.collideConnected = false;
        prj3.enableLimit = true;
        prj3.enableMotor = true;
        prj3.upperTranslation = 100 * (2.5f / 80);
        prj3.lowerTranslation = -100 * (2.5f / 80);

        // pj1 to pj3 are kept in fields because onManagedUpdate changes their motors each frame.
        pj1 = (PrismaticJoint) physicsWorld.createJoint(prj1);
        pj2 = (PrismaticJoint) physicsWorld.createJoint(prj2);
        pj3 = (PrismaticJoint) physicsWorld.createJoint(prj3);


        //Shapesdefinition for Wheelbody
        final FixtureDef FIXTURE_DEF_CIRCLE = new FixtureDef();
        FIXTURE_DEF_CIRCLE.density = 0.1f;
        FIXTURE_DEF_CIRCLE.friction = 5f;
        FIXTURE_DEF_CIRCLE.restitution = 0.2f;
        FIXTURE_DEF_CIRCLE.filter.groupIndex = -1;

        //Tire sprites for wheels
        final Entity tiretrailer1 = new Sprite(0, 0, ResourceManager.getInstance().textureTire10, vertexBufferObjectManager);
        final Entity tiretrailer2 = new Sprite(0, 0, ResourceManager.getInstance().textureTire10, vertexBufferObjectManager);
        final Entity tiretrailer3 = new Sprite(0, 0, ResourceManager.getInstance().textureTire10, vertexBufferObjectManager);

        //Scale wheels
        tiretrailer1.setScale(0.7f);
        tiretrailer2.setScale(0.7f);
        tiretrailer3.setScale(0.7f);

        tiretrailer1.setZIndex(5);
        tiretrailer2.setZIndex(5);
        tiretrailer3.setZIndex(5);

        //wheelsbodydefinition
        final Body tiretrailer1Body = PhysicsFactory.createCircleBody(this.physicsWorld, tiretrailer1, BodyDef.BodyType.DynamicBody, FIXTURE_DEF_CIRCLE);
        final Body tiretrailer2Body = PhysicsFactory.createCircleBody(this.physicsWorld, tiretrailer2, BodyDef.BodyType.DynamicBody, FIXTURE_DEF_CIRCLE);
        final Body tiretrailer3Body = PhysicsFactory.createCircleBody(this.physicsWorld, tiretrailer3, BodyDef.BodyType.DynamicBody, FIXTURE_DEF_CIRCLE);

        //Shape for Wheelbodys
        final Shape shapeWheel = new CircleShape();
        // Sensor radius is 2.5 / 3.2 = 0.78125 m; as a sensor with zero density it reports
        // contacts without adding mass or pushing back.
        shapeWheel.setRadius(2.5f / 3.2f);
        final FixtureDef fixtd = PhysicsFactory.createFixtureDef(0, 0, 0);
        fixtd.shape = shapeWheel;
        fixtd.isSensor = true;

        // Only the first two tires get the "TireTrailer" sensor fixture.
        tiretrailer1Body.createFixture(fixtd).setUserData("TireTrailer");
        tiretrailer2Body.createFixture(fixtd).setUserData("TireTrailer");

        // The fixture keeps its own copy of the shape, so the native shape can be freed once both
        // fixtures exist.
        shapeWheel.dispose();

        scene.attachChild(tiretrailer1);
        scene.attachChild(tiretrailer2);
        scene.attachChild(tiretrailer3);

        this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(tiretrailer1, tiretrailer1Body));
        this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(tiretrailer2, tiretrailer2Body));
        this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(tiretrailer3, tiretrailer3Body));

        //Wheels on main vehicle body
        tiretrailer1Body.setTransform(testBody.getWorldCenter(), 0);
        tiretrailer2Body.setTransform(testBody1.getWorldCenter(), 0);
        tiretrailer3Body.setTransform(testBody2.getWorldCenter(), 0);

        //RevoluteJoint wirh RevoluteJoint Definition which is connecting Axis with Wheels
        final RevoluteJointDef rjdtiretrailer1 = new RevoluteJointDef();
        rjdtiretrailer1.bodyA = testBody;
        rjdtiretrailer1.bodyB = tiretrailer1Body;
        // Zero local anchors on both bodies put the pivot at the axle center, the same point the
        // initialize calls below use for the other two wheels.
        rjdtiretrailer1.localAnchorA.set(0, 0);
        rjdtiretrailer1.localAnchorB.set(0, 0);
        rjdtiretrailer1.enableMotor = false;
        rjdtiretrailer1.enableLimit = false;

        // The wheel joints start without a motor; onManagedUpdate turns the motors on only while
        // braking.
        mMotor1 = (RevoluteJoint) physicsWorld.createJoint(rjdtiretrailer1);

        final RevoluteJointDef rjdtiretrailer2 = new RevoluteJointDef();
        rjdtiretrailer2.initialize(testBody1, tiretrailer2Body, testBody1.getWorldCenter());
        rjdtiretrailer2.enableMotor = false;
        rjdtiretrailer2.enableLimit = false;

        mMotor2 = (RevoluteJoint) physicsWorld.createJoint(rjdtiretrailer2);

        final RevoluteJointDef rjdtiretrailer3 = new RevoluteJointDef();
        rjdtiretrailer3.initialize(testBody2, tiretrailer3Body, testBody2.getWorldCenter());
        rjdtiretrailer3.enableMotor = false;
        rjdtiretrailer3.enableLimit = false;

        mMotor3 = (RevoluteJoint) physicsWorld.createJoint(rjdtiretrailer3);

        //Trailerklappe
        final RevoluteJointDef rjd = new RevoluteJointDef();
        rjd.bodyA = bodyTrailer;
        rjd.bodyB = bodyKlappe;
        // Anchors are in meters: the hinge sits at (-7.125, -0.21875) on the trailer and (0,
        // 0.59375) on the flap.
        rjd.localAnchorA.set(-57 / 8f, -7 / 32f);
        rjd.localAnchorB.set(0, 19 / 32f);
        // collideConnected is true so the flap can still hit the trailer body it is hinged to.
        rjd.collideConnected = true;
        rjd.enableLimit = true;
        // -135 to -15 degrees is the closed range; the touch handler and setKlappeClose restore
        // exactly these limits.
        rjd.lowerAngle = MathUtils.degToRad(-135);
        rjd.upperAngle = MathUtils.degToRad(-15);

        rjMuldeKlappe = (RevoluteJoint) physicsWorld.createJoint(rjd);

    }

    /**
     * Updating Postion of Joints and Motors to set Wheels
     * Braking of Trailer
     *
     * @param pSecondsElapsed   timelapsend
     * @param isBrakingForward  isBrakingForward
     * @param isBrakingBackward isBrakingBackward
     * @param isOnFloor         isOnFloor
     */
    @Override
    public void onManagedUpdate(float pSecondsElapsed, boolean isBrakingForward, boolean isBrakingBackward, boolean isOnFloor) {

        // Grows every frame and is compared with TIMEKLAPPELOCK in the touch handler.
        timerForKlappeOeffnen = timerForKlappeOeffnen + pSecondsElapsed;

        // The maximum force grows with the square of the translation plus a floor of 30, and the
        // speed opposes the offset, so the motor pulls each axle back toward zero like a
        // stiffening spring; at a translation of 0.5 this gives 800 * 0.25 + 30 = 230 force and
        // speed -2.
        pj1.setMaxMotorForce((float) (Math.abs(800 * Math.pow(pj1.getJointTranslation(), 2)) + 30));
        pj1.setMotorSpeed((float) (-4 * Math.pow(pj1.getJointTranslation(), 1)));

        pj2.setMaxMotorForce((float) (Math.abs(800 * Math.pow(pj2.getJointTranslation(), 2)) + 30));
        pj2.setMotorSpeed((float) (-4 * Math.pow(pj2.getJointTranslation(), 1)));

        pj3.setMaxMotorForce((float) (Math.abs(800 * Math.pow(pj3.getJointTranslation(), 2)) + 30));
        pj3.setMotorSpeed((float) (-4 * Math.pow(pj3.getJointTranslation(), 1)));


        // Because && binds tighter than ||, braking applies when the truck moves right faster than
        // 2 m/s with forward braking, or left faster than 2 m/s with backward braking.
        if (bodyTruck.getLinearVelocity().x > 2f && isBrakingForward || bodyTruck.getLinearVelocity().x < -2f && isBrakingBackward) {
            // Bremsen
            mMotor1.enableMotor(true);
            // Motor speed 0 with a limited torque makes the wheel resist turning up to BRAKEPOWER,
            // so wheels 1 and 2 brake without locking against a larger force.
            mMotor1.setMotorSpeed(0);
            mMotor1.setMaxMotorTorque(BRAKEPOWER);
            mMotor2.enableMotor(true);
            mMotor2.setMotorSpeed(0);
            mMotor2.setMaxMotorTorque(BRAKEPOWER);
        } else {
            // With the motors off the first two wheels roll freely again.
            mMotor1.enableMotor(false);
            mMotor2.enableMotor(false);
        }

    }

    public void setKlappeClose() {
        // Same limits as the close branch of the touch handler; resetting the timer also blocks a
        // touch toggle for the next TIMEKLAPPELOCK seconds.
        rjMuldeKlappe.setLimits(MathUtils.degToRad(-135), MathUtils.degToRad(-15));
        klappeOpen = false;
        timerForKlappeOeffnen = 0;
    }

    @Override
    public void setKlappeTransform(float posXKlappe,float posYKlappe) {
        // Pixel coordinates are divided by 32 to get meters while the current angle is kept, so an
        // input of (320, 64) places the flap at (10, 2).
        bodyKlappe.setTransform(posXKlappe / 32, posYKlappe / 32, bodyKlappe.getAngle());
    }

}
