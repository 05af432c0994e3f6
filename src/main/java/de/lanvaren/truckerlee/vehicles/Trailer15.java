/*
 * Builds and runs a milk tank trailer as Box2D bodies drawn with AndEngine sprites. The
 * no-argument constructor only sets shop data. The full constructor calls addTrailer, then
 * initJointsTrailer, then couplingTrailerToTruck; this order matters because the later steps use
 * the trailer and flap bodies that addTrailer creates. Each frame, onManagedUpdate advances the
 * flap timer that gates touch toggles, drives the axle suspension motors and brakes two wheels.
 * The flap hinge rjMuldeKlappe is created in initJointsTrailer and then re-limited by the touch
 * handler and setKlappeClose.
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

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Milk;

import java.util.Locale;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;

public class Trailer15 extends Trailer {

    //Klappe
    private Body bodyKlappe;
    /**
     * Sprite for the flap; its box body bodyKlappe is sized from this sprite and hinged to the
     * trailer.
     */
    private Sprite trailerKlappe;
    /**
     * Minimum time in seconds between two flap toggles by touch, so a single tap cannot open and
     * close the flap in quick succession.
     */
    private final float TIMEKLAPPELOCK = 0.7f;
    /**
     * Seconds since the last flap toggle. It is increased in onManagedUpdate and reset to 0 on
     * every open or close. Because it starts at 0, the first toggle works only after 0.7 s of
     * updates.
     */
    private float timerForKlappeOeffnen = 0;

    /**
     * Shop-only instance: sets type and cargo but creates no sprites, bodies or joints.
     */
    public Trailer15() {
        super(215, ResourceManager.getInstance().textureShopTrailer15);
        this.trailerType = ResourceManager.TrailerType.ALIMENTARYTANK;
        trailerMaterials = new Material[]{
                new Milk()
        };
    }


    public Trailer15(int vehicleID, float posX, float posY, Scene scene, PhysicsWorld physicsWorld, Body bodyTruck, Vector2 truckCouplingPoint) {
        super(vehicleID, posX, posY, scene, physicsWorld, bodyTruck, truckCouplingPoint, ResourceManager.getInstance().textureShopTrailer15);
        // Hitch anchor in trailer-local meters, given as pixels over 32: (163/32, -43/32) =
        // (5.09375, -1.34375).
        COUPLINGPOINTTRAILER = new Vector2(163f/32f, -43f/32f);
        // 25 t, which matches the "25t" text in getShopString2.
        MAXLOADINGKG = 25f * 1000;

        // Extra capacity of 1000 kg per upgrade level, e.g. level 2 gives 2000 kg.
        UPGRADEKG = GameManager.getInstance().getTrailerUpgradeLevel(vehicleID) * 1000;
        BRAKEPOWER = 30f;
        BRAKEPOWERKIPP = 10f;
        this.trailerType = ResourceManager.TrailerType.ALIMENTARYTANK;
        trailerMaterials = new Material[]{
            new Milk()
        };

        // addTrailer must run first: both later calls use bodyTrailer, and initJointsTrailer also
        // uses bodyKlappe.
        addTrailer();
        initJointsTrailer(this.scene);
        //Kopplungspunkt erstellen
        couplingTrailerToTruck();
    }

    public static String getShopString1(){
        String s = "";
        // For an Arabic default locale the fixed text is reversed and placed before the localized
        // word; other locales put it after.
        if(Locale.getDefault().getLanguage().equals(new Locale("ar").getLanguage())){
            s += "BFF " + ResourceManager.getInstance().activity.getString(R.string.model);
        }else{
            s += ResourceManager.getInstance().activity.getString(R.string.model) + " FFB";
        }
        return s;
    }

    public static String getShopString2(){
        String s = "";
        if(Locale.getDefault().getLanguage().equals(new Locale("ar").getLanguage())){
            s += "t52 " + ResourceManager.getInstance().activity.getString(R.string.ladung);
        }else{
            s += ResourceManager.getInstance().activity.getString(R.string.ladung) + " 25t";
        }
        return s;
    }

    @Override
    public void addTrailer() {
        VertexBufferObjectManager vertexBufferObjectManager = ResourceManager.getInstance().activity.getVertexBufferObjectManager();
        //Anhänger erstellen
        trailerSprite = new Sprite(0,0,ResourceManager.getInstance().textureTrailer15,vertexBufferObjectManager);
        trailerSprite.setPosition(posX,posY);
        trailerSprite.setZIndex(5);
        // The tank sprite overrides onAreaTouched so that tapping the trailer opens or closes the
        // flap.
        trailerMuldeSprite = new Sprite(0,0,ResourceManager.getInstance().textureTrailer15, vertexBufferObjectManager){
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if(pSceneTouchEvent.isActionDown()){
                    // Ignores taps until TIMEKLAPPELOCK has passed since the last toggle.
                    if(timerForKlappeOeffnen>TIMEKLAPPELOCK) {
                        if (!klappeOpen) {
                            // Setting both limits to -135° pins the hinge at the open angle
                            // instead of allowing a range.
                            rjMuldeKlappe.setLimits(MathUtils.degToRad(-135), MathUtils.degToRad(-135));
                            klappeOpen = true;
                            timerForKlappeOeffnen = 0;
                        } else {
                            // Restores the closed range of -135° to -15°, the same limits the
                            // hinge is created with.
                            rjMuldeKlappe.setLimits(MathUtils.degToRad(-135), MathUtils.degToRad(-15));
                            klappeOpen = false;
                            timerForKlappeOeffnen = 0;
                        }
                    }
                }
                // Returns true for every touch, so the event is consumed even when the toggle is
                // locked out.
                return true;
            }
        };
        // Without this registration the scene never calls onAreaTouched.
        scene.registerTouchArea(trailerMuldeSprite);
        trailerMuldeSprite.setZIndex(5);
        trailerMuldeSprite.setPosition(posX,posY);
        trailerKlappe = new Sprite(0,0,ResourceManager.getInstance().textureTrailer7Klappe,vertexBufferObjectManager);
        trailerKlappe.setZIndex(5);
        // The trailer's collision shape comes from the physics editor library under the key
        // "trailer7", placed at the tank sprite's position.
        bodyTrailer = ResourceManager.getInstance().physicsEditorShapeLibraryTrailer.createBody("trailer7",trailerMuldeSprite,physicsWorld);
        bodyTrailer.setUserData("Trailer7");

        FixtureDef flatTrailerDef = new FixtureDef();
        // The low density keeps the flap light compared with the axles (density 1).
        flatTrailerDef.density = 0.05f;
        flatTrailerDef.friction = 0.5f;
        flatTrailerDef.restitution = 0.2f;
        // In Box2D, fixtures that share a negative group index never collide with each other. The
        // flap, axles and wheels all use -1, so none of them hit one another.
        flatTrailerDef.filter.groupIndex = -1;

        bodyKlappe = PhysicsFactory.createBoxBody(physicsWorld,trailerKlappe, BodyDef.BodyType.DynamicBody,flatTrailerDef);

        scene.attachChild(trailerMuldeSprite);
        scene.attachChild(trailerKlappe);
        // Both sprites follow bodyTrailer in position and rotation. The flap sprite follows its
        // own body.
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(trailerMuldeSprite,bodyTrailer,true,true));
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(trailerSprite,bodyTrailer,true,true));
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(trailerKlappe,bodyKlappe,true,true));
    }

    @Override
    public void couplingTrailerToTruck() {
        RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
        revoluteJointDef.bodyA = bodyTruck;
        revoluteJointDef.bodyB = bodyTrailer;
        revoluteJointDef.localAnchorA.set(truckCouplingPoint);
        revoluteJointDef.localAnchorB.set(COUPLINGPOINTTRAILER);
        revoluteJointDef.collideConnected = false;
        revoluteJointDef.enableLimit = true;
        revoluteJointDef.lowerAngle = MathUtils.degToRad(-45);
        revoluteJointDef.upperAngle = MathUtils.degToRad(45);

        physicsWorld.createJoint(revoluteJointDef);
    }

    @Override
    public void initJointsTrailer(final Scene scene) {
        VertexBufferObjectManager vertexBufferObjectManager = ResourceManager.getInstance().activity.getVertexBufferObjectManager();
        //Erstellen der drei Radachsen
        //region Rad Achse
        FixtureDef wheelFixtureDefaxle = new FixtureDef();
        wheelFixtureDefaxle.density = 1f;
        wheelFixtureDefaxle.friction = 0.5f;
        wheelFixtureDefaxle.restitution = 0.2f;
        wheelFixtureDefaxle.filter.groupIndex = -1;

        //AXLE1
        final Rectangle axle1 = new Rectangle(-37f + trailerMuldeSprite.getX(), -80f + trailerMuldeSprite.getY(), 20f, 20f, vertexBufferObjectManager);

        axle1.setColor(255, 0, 0);
        Body body1 = PhysicsFactory.createCircleBody(physicsWorld, axle1, BodyDef.BodyType.DynamicBody, wheelFixtureDefaxle);
        scene.attachChild(axle1);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(axle1, body1));
        //AXLE2
        final Rectangle axle2 = new Rectangle(-88f + trailerMuldeSprite.getX(), -80f + trailerMuldeSprite.getY(), 20f, 20f, vertexBufferObjectManager);

        axle2.setColor(255, 0, 0);
        Body body2 = PhysicsFactory.createCircleBody(physicsWorld, axle2, BodyDef.BodyType.DynamicBody, wheelFixtureDefaxle);
        scene.attachChild(axle2);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(axle2, body2));
        //AXLE3
        final Rectangle axle3 = new Rectangle(-140f + trailerMuldeSprite.getX(), -80f + trailerMuldeSprite.getY(), 20f, 20f, vertexBufferObjectManager);

        axle3.setColor(255, 0, 0);
        Body body3 = PhysicsFactory.createCircleBody(physicsWorld, axle3, BodyDef.BodyType.DynamicBody, wheelFixtureDefaxle);
        scene.attachChild(axle3);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(axle3, body3));

        // Continuous collision detection keeps the small axle bodies from passing through the
        // ground at speed.
        body1.setBullet(true);
        body2.setBullet(true);
        body3.setBullet(true);

        //Verbinden der Achse mit der Mulde
        PrismaticJointDef axlePrismaticJointDef1 = new PrismaticJointDef();
        // Lets each axle slide only along the world vertical axis through its own center relative
        // to the trailer; this is the suspension travel.
        axlePrismaticJointDef1.initialize(bodyTrailer,body1,body1.getWorldCenter(), new Vector2(0.0f,1));
        axlePrismaticJointDef1.collideConnected = false;
        axlePrismaticJointDef1.enableLimit = true;
        // The motor is enabled here, but its speed and force are set every frame in
        // onManagedUpdate.
        axlePrismaticJointDef1.enableMotor = true;
        // Travel is limited to ±100/32 = ±3.125 m.
        axlePrismaticJointDef1.upperTranslation = 100/32f;
        axlePrismaticJointDef1.lowerTranslation = -100/32f;

        PrismaticJointDef axlePrismaticJointDef2 = new PrismaticJointDef();
        axlePrismaticJointDef2.initialize(bodyTrailer,body2,body2.getWorldCenter(), new Vector2(0.0f,1));
        axlePrismaticJointDef2.collideConnected = false;
        axlePrismaticJointDef2.enableLimit = true;
        axlePrismaticJointDef2.enableMotor = true;
        // Axles 2 and 3 copy axle 1's limits so that all three have the same travel.
        axlePrismaticJointDef2.upperTranslation = axlePrismaticJointDef1.upperTranslation;
        axlePrismaticJointDef2.lowerTranslation = axlePrismaticJointDef1.lowerTranslation;

        PrismaticJointDef axlePrismaticJointDef3 = new PrismaticJointDef();
        axlePrismaticJointDef3.initialize(bodyTrailer,body3,body3.getWorldCenter(), new Vector2(0.0f,1));
        axlePrismaticJointDef3.collideConnected = false;
        axlePrismaticJointDef3.enableLimit = true;
        axlePrismaticJointDef3.enableMotor = true;
        axlePrismaticJointDef3.upperTranslation = axlePrismaticJointDef1.upperTranslation;
        axlePrismaticJointDef3.lowerTranslation = axlePrismaticJointDef1.lowerTranslation;

        // The joints are kept as pj1 to pj3 so that onManagedUpdate can act as a spring on them.
        pj1 = (PrismaticJoint) physicsWorld.createJoint(axlePrismaticJointDef1);
        pj2 = (PrismaticJoint) physicsWorld.createJoint(axlePrismaticJointDef2);
        pj3 = (PrismaticJoint) physicsWorld.createJoint(axlePrismaticJointDef3);
        //endregion
        //region Reifen
        //Erstellen der Reifen für diese Achsen
        FixtureDef tire10FixtureDef = new FixtureDef();
        tire10FixtureDef.density = 0.1f;
        // Friction 5.0 gives the tires strong grip against the road.
        tire10FixtureDef.friction = 5.0f;
        tire10FixtureDef.restitution = 0.2f;
        tire10FixtureDef.filter.groupIndex = -1;

        Sprite wheelSprite1 = new Sprite(0, 0, ResourceManager.getInstance().textureTire10, vertexBufferObjectManager);
        Sprite wheelSprite2 = new Sprite(0, 0, ResourceManager.getInstance().textureTire10, vertexBufferObjectManager);
        Sprite wheelSprite3 = new Sprite(0, 0, ResourceManager.getInstance().textureTire10, vertexBufferObjectManager);
        wheelSprite1.setScale(0.7f);
        wheelSprite2.setScale(0.7f);
        wheelSprite3.setScale(0.7f);
        wheelSprite1.setZIndex(5);
        wheelSprite2.setZIndex(5);
        wheelSprite3.setZIndex(5);
        Body wheelBody1 = PhysicsFactory.createCircleBody(physicsWorld, wheelSprite1, BodyDef.BodyType.DynamicBody, tire10FixtureDef);
        Body wheelBody2 = PhysicsFactory.createCircleBody(physicsWorld, wheelSprite2, BodyDef.BodyType.DynamicBody, tire10FixtureDef);
        Body wheelBody3 = PhysicsFactory.createCircleBody(physicsWorld, wheelSprite3, BodyDef.BodyType.DynamicBody, tire10FixtureDef);
        //Sensor für reifen anlegen um bodenberührung zu prüfen
        Shape sensorShape = new CircleShape();
        // The sensor radius is 100/128 = 0.78125 m.
        final float wheelRad = 100 / 128f;
        sensorShape.setRadius(wheelRad);
        FixtureDef tire10FixtureDef2 = PhysicsFactory.createFixtureDef(0f, 0f, 0f);
        tire10FixtureDef2.shape = sensorShape;
        // A sensor reports contacts but produces no collision response, so it detects ground
        // contact without changing how the wheel rolls.
        tire10FixtureDef2.isSensor = true;
        Fixture fixture = null;
        // Only wheels 1 and 2 get the sensor tagged "TireTrailer"; wheel 3 has none.
        fixture = wheelBody1.createFixture(tire10FixtureDef2);
        fixture.setUserData("TireTrailer");
        fixture = wheelBody2.createFixture(tire10FixtureDef2);
        fixture.setUserData("TireTrailer");
        // In libGDX, creating a fixture copies the shape, so the native shape can be freed once
        // both fixtures exist.
        sensorShape.dispose();
        scene.attachChild(wheelSprite1);
        scene.attachChild(wheelSprite2);
        scene.attachChild(wheelSprite3);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(wheelSprite1, wheelBody1));
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(wheelSprite2, wheelBody2));
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(wheelSprite3, wheelBody3));
        //endregion
        //BODY transform wheels
        wheelBody1.setTransform(body1.getWorldCenter(), 0);
        wheelBody2.setTransform(body2.getWorldCenter(), 0);
        wheelBody3.setTransform(body3.getWorldCenter(), 0);
        //Connect wheels with axle
        RevoluteJointDef revoluteJointDefMotor = new RevoluteJointDef();
        revoluteJointDefMotor.bodyA = body1;
        revoluteJointDefMotor.bodyB = wheelBody1;
        // Both anchors at the body centers, which now coincide after setTransform.
        revoluteJointDefMotor.localAnchorA.set(0f,0f);
        revoluteJointDefMotor.localAnchorB.set(0f,0f);
        revoluteJointDefMotor.enableMotor = false;
        revoluteJointDefMotor.enableLimit = false;
        mMotor1 = (RevoluteJoint) physicsWorld.createJoint(revoluteJointDefMotor);

        RevoluteJointDef rjd = new RevoluteJointDef();
        // initialize with the axle center as the world anchor gives the same result as the zero
        // local anchors used for wheel 1.
        rjd.initialize(body2, wheelBody2, body2.getWorldCenter());
        // Motors start off so the wheels roll freely. onManagedUpdate turns on motors 1 and 2 only
        // when braking.
        rjd.enableMotor = false;
        rjd.enableLimit = false;
        mMotor2 = (RevoluteJoint) physicsWorld.createJoint(rjd);

        RevoluteJointDef rjd2 = new RevoluteJointDef();
        rjd2.initialize(body3, wheelBody3, body3.getWorldCenter());
        rjd2.enableMotor = false;
        rjd2.enableLimit = false;
        mMotor3 = (RevoluteJoint) physicsWorld.createJoint(rjd2);

        //KlappeRevoluteJoint
        RevoluteJointDef revoluteJointDef1 = new RevoluteJointDef();
        revoluteJointDef1.bodyA = bodyTrailer;
        revoluteJointDef1.bodyB = bodyKlappe;
        // The hinge sits at (-228/32, -7/32) = (-7.125, -0.21875) m on the trailer and 0.59375 m
        // above the flap's center.
        revoluteJointDef1.localAnchorA.set(-228.0f/32f,-7f/32f);
        revoluteJointDef1.localAnchorB.set(0f,0.59375f);
        // Unlike the hitch, this joint lets the flap collide with the trailer body it is attached
        // to.
        revoluteJointDef1.collideConnected = true;
        revoluteJointDef1.enableLimit = true;
        // Closed range: the flap may swing between -135° and -15° relative to the trailer. Opening
        // narrows this to -135° alone.
        revoluteJointDef1.lowerAngle = MathUtils.degToRad(-135);
        revoluteJointDef1.upperAngle = MathUtils.degToRad(-15);

        rjMuldeKlappe = (RevoluteJoint) physicsWorld.createJoint(revoluteJointDef1);
    }


    @Override
    public void onManagedUpdate(float pSecondsElapsed, boolean brakePressed, boolean gasPressed, boolean centerPressed) {
        // pSecondsElapsed is in seconds, so the timer is comparable with TIMEKLAPPELOCK.
        timerForKlappeOeffnen += pSecondsElapsed;
        // Spring-like suspension: the motor drives each axle back toward zero translation at -4
        // times its offset, with a force cap of 800·t² + 30. For example, at t = 0.5 m the speed
        // is -2 m/s and the cap is 230; at t = 0 the 30 cap still holds the axle in place.
        pj1.setMaxMotorForce((float) (Math.abs(Math.pow(pj1.getJointTranslation(),2)*800) + 30));
        pj1.setMotorSpeed((float) (Math.pow(pj1.getJointTranslation(),1)*-4));
        pj2.setMaxMotorForce((float) (Math.abs(Math.pow(pj2.getJointTranslation(),2)*800) + 30));
        pj2.setMotorSpeed((float) (Math.pow(pj2.getJointTranslation(),1)*-4));
        pj3.setMaxMotorForce((float) (Math.abs(Math.pow(pj3.getJointTranslation(),2)*800) + 30));
        pj3.setMotorSpeed((float) (Math.pow(pj3.getJointTranslation(),1)*-4));

        // Above 2 m/s forward with the brake held, or backward with gas held, wheels 1 and 2 are
        // held at zero spin with up to BRAKEPOWER torque. Otherwise their motors are off and the
        // wheels roll freely.
        if((bodyTruck.getLinearVelocity().x > 2 && brakePressed) || (bodyTruck.getLinearVelocity().x < -2 && gasPressed)){
            // A zero-speed motor with a torque cap resists rotation only up to BRAKEPOWER (30 for
            // this trailer), so strong forces can still turn the wheel.
            mMotor1.enableMotor(true);
            mMotor1.setMotorSpeed(0);
            mMotor1.setMaxMotorTorque(BRAKEPOWER);
            mMotor2.enableMotor(true);
            mMotor2.setMotorSpeed(0);
            mMotor2.setMaxMotorTorque(BRAKEPOWER);
        }else{
            mMotor1.enableMotor(false);
            mMotor2.enableMotor(false);
        }
    }

    /**
     * Closes the flap right away, with no time lockout; the touch handler uses the same limits.
     */
    public void setKlappeClose() {
        rjMuldeKlappe.setLimits(MathUtils.degToRad(-135), MathUtils.degToRad(-15));
        klappeOpen = false;
        timerForKlappeOeffnen = 0;
    }

    @Override
    public void setKlappeTransform(final float posX, final float posY) {
        // Converts pixel coordinates to meters at 32 px per meter, e.g. 320 px → 10 m, and keeps
        // the current flap angle.
        bodyKlappe.setTransform(posX/32f,posY/32f, bodyKlappe.getAngle());
    }
}
