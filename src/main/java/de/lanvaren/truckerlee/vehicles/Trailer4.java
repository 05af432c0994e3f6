/*
 * Builds a heavy trailer as a Box2D assembly in an AndEngine scene and drives it each frame. The
 * gameplay constructor sets the trailer's limits, then calls addTrailer for the sprites and
 * chassis body, initJointsTrailer for four sprung wheels, and couplingTrailerToTruck for the
 * hitch, in that order because each step uses bodies the one before created. onManagedUpdate then
 * sets the suspension motor forces from how far each joint has travelled and switches the wheel
 * brakes from truck velocity and pedals. It also builds the bock bodies and the Rundumlampe, each
 * only once, when their flags are set. Static helpers build localized label strings, and a no-arg
 * constructor yields an instance with no bodies.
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
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.helper.Rundumlampe;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.LearJet;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Precastconcrete;
import de.lanvaren.truckerlee.materials.Transformator;
import de.lanvaren.truckerlee.materials.Yacht;

import java.util.Locale;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;

public class Trailer4 extends Trailer {

    /**
     * Stays null until createRundumlampe runs, which is why setRundumlampe checks
     * createdRundumlampe before touching it.
     */
    private Rundumlampe rundumlampe;

    public Trailer4(int pID, float pX, float pY, Scene pScene,
                    PhysicsWorld pPhysicsWorld, Body pBodyTruck, Vector2 pTruckCouplingPoint) {
        super(pID, pX, pY, pScene, pPhysicsWorld, pBodyTruck, pTruckCouplingPoint, ResourceManager.getInstance().textureShopTrailer4);
        // Local anchor on the trailer body that couplingTrailerToTruck uses as localAnchorB, so it
        // must be set before that call; at AndEngine's default 32 pixels per meter it is 151 by 5
        // px.
        COUPLINGPOINTTRAILER = new Vector2(4.71875f, 0.15625f);
        MAXLOADINGKG = 50000.0f;
        MAXUNLOADINGANGLE = 55.0f;
        MINUNLOADINGANGLE = 0.0f;
        BRAKEPOWER = 50.0f;
        BRAKEPOWERKIPP = 10.0f;
        this.trailerType = ResourceManager.TrailerType.HEAVY;
        // Only two materials here, while the no-arg constructor lists four.
        this.trailerMaterials = new Material[2];
        this.trailerMaterials[0] = new Transformator();
        this.trailerMaterials[1] = new Precastconcrete();

        // Order matters: addTrailer creates bodyTrailer and trailerMuldeSprite, initJointsTrailer
        // places its pivots relative to that sprite and joints them to that body, and the hitch
        // needs bodyTrailer as bodyB.
        addTrailer();
        initJointsTrailer(scene);
        couplingTrailerToTruck();
    }


    /**
     * Returns the model label followed by " Toll". When the default locale's language is Arabic,
     * the suffix comes first instead, with its characters reversed. Building the comparison value
     * through new Locale("ar").getLanguage() compares against the same normalized language code
     * that getDefault reports.
     */
    public static String getShopString1() {
        String string1 = ResourceManager.getInstance().activity.getString(R.string.model) + " Toll";
        Locale locale = Locale.getDefault();
        Locale arLocale = new Locale("ar");
        if (locale.getLanguage().equals(arLocale.getLanguage()))
            string1 = "lloT " + ResourceManager.getInstance().activity.getString(R.string.model);
        return string1;
    }

    /**
     * Same scheme for the load label with " 50t", which matches MAXLOADINGKG of 50000 kg in the
     * gameplay constructor.
     */
    public static String getShopString2() {
        String string2 = ResourceManager.getInstance().activity.getString(R.string.ladung) + " 50t";
        Locale locale = Locale.getDefault();
        Locale arLocale = new Locale("ar");
        if (locale.getLanguage().equals(arLocale.getLanguage()))
            string2 = "t05 " + ResourceManager.getInstance().activity.getString(R.string.ladung);
        return string2;
    }

    /**
     * Creates no sprites, bodies or joints itself; it only sets id 204, the texture, the HEAVY
     * type and four materials, which are the gameplay constructor's two plus Yacht and LearJet.
     */
    public Trailer4() {
        super(204, ResourceManager.getInstance().textureShopTrailer4);
        this.trailerType = ResourceManager.TrailerType.HEAVY;
        this.trailerMaterials = new Material[4];
        this.trailerMaterials[0] = new Transformator();
        this.trailerMaterials[1] = new Precastconcrete();
        this.trailerMaterials[2] = new Yacht();
        this.trailerMaterials[3] = new LearJet();
    }

    @Override
    public void addTrailer() {
        VertexBufferObjectManager vertexBufferObjectManager = ResourceManager.getInstance().activity.getVertexBufferObjectManager();
        this.trailerSprite          = new Sprite(0, 0, ResourceManager.getInstance().textureTrailer4, vertexBufferObjectManager);
        // The 30 px offset holds only until the first physics update, because both connectors
        // registered below place their sprites from the same body.
        this.trailerSprite.setPosition(posX + 30.0f, posY);
        this.trailerSprite.setZIndex(5);
        this.trailerMuldeSprite     = new Sprite(0, 0, ResourceManager.getInstance().textureTrailer4, vertexBufferObjectManager);
        this.trailerMuldeSprite.setZIndex(5);

        this.trailerMuldeSprite.setPosition(posX, posY);

        // The body's fixtures come from the shape library entry "trailer4", sized to
        // trailerMuldeSprite and created at its position, which is why that sprite is positioned
        // before this call.
        this.bodyTrailer = ResourceManager.getInstance().physicsEditorShapeLibraryTrailer.createBody("trailer4", this.trailerMuldeSprite, physicsWorld);
        this.bodyTrailer.setUserData("Trailer4");

        scene.attachChild(this.trailerMuldeSprite);

        // Both connectors copy position and rotation from bodyTrailer, so the two sprites move as
        // one with the chassis.
        this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(this.trailerMuldeSprite, this.bodyTrailer, true, true));
        this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(this.trailerSprite, this.bodyTrailer, true, true));
    }

    @Override
    public void couplingTrailerToTruck()
    {
        RevoluteJointDef couplingHitch = new RevoluteJointDef();
        couplingHitch.bodyA = this.bodyTruck;
        couplingHitch.bodyB = this.bodyTrailer;
        couplingHitch.localAnchorA.set(this.truckCouplingPoint);
        couplingHitch.localAnchorB.set(this.COUPLINGPOINTTRAILER);
        // Keeps truck and trailer fixtures from colliding with each other around the hitch.
        couplingHitch.collideConnected = false;
        couplingHitch.enableLimit = true;
        // The limit lets the trailer swing at most 45 degrees, about 0.785 rad, either way
        // relative to the truck.
        couplingHitch.lowerAngle = MathUtils.degToRad(-45);
        couplingHitch.upperAngle = MathUtils.degToRad(45);
        physicsWorld.createJoint(couplingHitch);
    }

    /**
     * Set from outside this file; onManagedUpdate reads each need flag and sets the matching
     * created flag, so each extra is built at most once.
     */
    public boolean needBock = false;
    public boolean needRundumlampe = false;
    public boolean createdBock = false;
    public boolean createdRundumlampe = false;

    public void createBock()
    {
        // Queues the body and joint creation as a Runnable on the engine's update thread, so it
        // runs later rather than inside the calling onManagedUpdate.
        ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {

            @Override
            public void run() {
                // Arguments are density 1.1, elasticity 0 and friction 10, shared by both solid
                // bock boxes sized from the bock texture.
                FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(1.1f, 0f, 10.0f);

                Sprite bock1 = new Sprite(getPosition().x,getPosition().y, ResourceManager.getInstance().textureYachtBock,
                                ResourceManager.getInstance().engine.getVertexBufferObjectManager());
                bock1.setZIndex(5);
                Sprite bock2 = new Sprite(getPosition().x,getPosition().y, ResourceManager.getInstance().textureYachtBock,
                        ResourceManager.getInstance().engine.getVertexBufferObjectManager());
                bock2.setZIndex(5);

                final Body bodyBock1 = PhysicsFactory.createBoxBody(physicsWorld, bock1, BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
                final Body bodyBock2 = PhysicsFactory.createBoxBody(physicsWorld, bock2, BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
                physicsWorld.registerPhysicsConnector(new PhysicsConnector(bock1, bodyBock1));
                physicsWorld.registerPhysicsConnector(new PhysicsConnector(bock2, bodyBock2));

                // Zero-density sensor box for bock1, welded at its center, so it follows bodyBock1
                // and reports overlaps without pushing anything.
                FixtureDef FIXTUREDEFBockSensor = PhysicsFactory.createFixtureDef(0f, 0f, 0f);
                FIXTUREDEFBockSensor.isSensor=true;

                final Body BodyBock1Sensor = PhysicsFactory.createBoxBody(physicsWorld, bock1, BodyDef.BodyType.DynamicBody, FIXTUREDEFBockSensor);
                physicsWorld.registerPhysicsConnector(new PhysicsConnector(bock1, BodyBock1Sensor));

                WeldJointDef sensorJointDef = new WeldJointDef();
                sensorJointDef.bodyA = BodyBock1Sensor;
                sensorJointDef.bodyB = bodyBock1;
                sensorJointDef.localAnchorA.set(0,0);
                sensorJointDef.localAnchorB.set(0,0);
                sensorJointDef.collideConnected = false;
                physicsWorld.createJoint(sensorJointDef);

                // The user data goes on the solid body, not on the sensor body welded to it.
                bodyBock1.setUserData("Bock1");

                WeldJointDef bockJointDef = new WeldJointDef();
                bockJointDef.bodyA = bodyBock1;
                bockJointDef.bodyB = getBodyTrailer();
                bockJointDef.localAnchorA.set(0,0);
                // Bock1 is welded at trailer-local (-5.625, -0.0625) and bock2 at (-1.125,
                // -0.0625), 4.5 m apart. Both sprites start at the trailer position, and the
                // joints then hold each bock at its anchor.
                bockJointDef.localAnchorB.set(-5.625f, -0.0625f);
                bockJointDef.collideConnected = false;
                physicsWorld.createJoint(bockJointDef);

                WeldJointDef bockJointDef2 = new WeldJointDef();
                bockJointDef2.bodyA = bodyBock2;
                bockJointDef2.bodyB = getBodyTrailer();
                bockJointDef2.localAnchorA.set(0,0);
                bockJointDef2.localAnchorB.set(-1.125f, -0.0625f);
                bockJointDef2.collideConnected = false;
                physicsWorld.createJoint(bockJointDef2);

                scene.attachChild(bock1);
                scene.attachChild(bock2);
                // Re-sorting after attaching makes the ZIndex of 5 take effect for the new
                // sprites.
                scene.sortChildren();
            }
        });

    }

    public void createRundumlampe()
    {
        // Attached as a child of trailerMuldeSprite at local (8, 30), so it moves and rotates with
        // that sprite; it has no physics body.
        rundumlampe = new Rundumlampe(8f, 30f);
        rundumlampe.setZIndex(5);
        trailerMuldeSprite.attachChild(rundumlampe);
    }

    @Override
    public void initJointsTrailer(Scene pScene)
    {
        PrismaticJointDef prismaticJointDef1;
        PrismaticJointDef prismaticJointDef2;
        PrismaticJointDef prismaticJointDef3;
        PrismaticJointDef prismaticJointDef4;
        VertexBufferObjectManager vertexBufferObjectManager = ResourceManager.getInstance().activity.getVertexBufferObjectManager();

        FixtureDef PIVOTFIXTUREDEF = new FixtureDef();
        PIVOTFIXTUREDEF.density=1f;
        PIVOTFIXTUREDEF.friction=0.5f;
        PIVOTFIXTUREDEF.restitution=0.2f;
        // In Box2D, fixtures that share the same negative group index never collide with each
        // other, so pivots and tires (also -1) pass through each other while still hitting the
        // ground.
        PIVOTFIXTUREDEF.filter.groupIndex= -1;

        // The four pivots sit at x offsets of -70, -110, -150 and -190 px from trailerMuldeSprite,
        // 40 px apart, all at a y offset of -55. Each gets a circle body sized from its 20x20
        // rectangle.
        final org.andengine.entity.primitive.Rectangle pivotSprite1 = new org.andengine.entity.primitive.Rectangle(trailerMuldeSprite.getX() + (-70f),trailerMuldeSprite.getY() + (-55f), 20, 20, vertexBufferObjectManager);
        pivotSprite1.setColor(255f,0f,0f);
        final Body pivotBody1 = PhysicsFactory.createCircleBody(physicsWorld, pivotSprite1, BodyDef.BodyType.DynamicBody, PIVOTFIXTUREDEF);
        pScene.attachChild(pivotSprite1);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(pivotSprite1, pivotBody1));

        final org.andengine.entity.primitive.Rectangle pivotSprite2 = new org.andengine.entity.primitive.Rectangle(trailerMuldeSprite.getX() + (-110f),trailerMuldeSprite.getY() + (-55f), 20, 20, vertexBufferObjectManager);
        pivotSprite2.setColor(255f,0f,0f);
        final Body pivotBody2 = PhysicsFactory.createCircleBody(physicsWorld, pivotSprite2, BodyDef.BodyType.DynamicBody, PIVOTFIXTUREDEF);
        pScene.attachChild(pivotSprite2);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(pivotSprite2, pivotBody2));

        final org.andengine.entity.primitive.Rectangle pivotSprite3 = new org.andengine.entity.primitive.Rectangle(trailerMuldeSprite.getX() + (-150f),trailerMuldeSprite.getY() + (-55f), 20, 20, vertexBufferObjectManager);
        pivotSprite3.setColor(255f,0f,0f);
        final Body pivotBody3 = PhysicsFactory.createCircleBody(physicsWorld, pivotSprite3, BodyDef.BodyType.DynamicBody, PIVOTFIXTUREDEF);
        pScene.attachChild(pivotSprite3);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(pivotSprite3, pivotBody3));

        final org.andengine.entity.primitive.Rectangle pivotSprite4 = new org.andengine.entity.primitive.Rectangle(trailerMuldeSprite.getX() + (-190f),trailerMuldeSprite.getY() + (-55f), 20, 20, vertexBufferObjectManager);
        pivotSprite4.setColor(255f,0f,0f);
        final Body pivotBody4 = PhysicsFactory.createCircleBody(physicsWorld, pivotSprite4, BodyDef.BodyType.DynamicBody, PIVOTFIXTUREDEF);
        pScene.attachChild(pivotSprite4);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(pivotSprite4, pivotBody4));

        // Bullet mode turns on continuous collision for these small fast bodies, reducing the
        // chance that they pass through thin ground.
        pivotBody1.setBullet(true);
        pivotBody2.setBullet(true);
        pivotBody3.setBullet(true);
        pivotBody4.setBullet(true);

        prismaticJointDef1 = new PrismaticJointDef();
        // Each pivot can only slide relative to the trailer along (0, 1), captured in the
        // trailer's frame at creation, within ±3.125 m, which is 100 px at the default ratio. The
        // motor starts with Box2D's default force of zero until onManagedUpdate sets one.
        prismaticJointDef1.initialize(this.bodyTrailer, pivotBody1, pivotBody1.getWorldCenter(), new Vector2(0.0f, 1.0f));
        prismaticJointDef1.collideConnected = false;
        prismaticJointDef1.enableLimit = true;
        prismaticJointDef1.enableMotor = true;
        prismaticJointDef1.upperTranslation = 3.125f;
        prismaticJointDef1.lowerTranslation = -3.125f;
        prismaticJointDef2 = new PrismaticJointDef();
        prismaticJointDef2.initialize(this.bodyTrailer, pivotBody2, pivotBody2.getWorldCenter(), new Vector2(0.0f, 1.0f));
        prismaticJointDef2.collideConnected = false;
        prismaticJointDef2.enableLimit = true;
        prismaticJointDef2.enableMotor = true;
        prismaticJointDef2.upperTranslation = 3.125f;
        prismaticJointDef2.lowerTranslation = -3.125f;
        prismaticJointDef3 = new PrismaticJointDef();
        prismaticJointDef3.initialize(this.bodyTrailer, pivotBody3, pivotBody3.getWorldCenter(), new Vector2(0.0f, 1.0f));
        prismaticJointDef3.collideConnected = false;
        prismaticJointDef3.enableLimit = true;
        prismaticJointDef3.enableMotor = true;
        prismaticJointDef3.upperTranslation = 3.125f;
        prismaticJointDef3.lowerTranslation = -3.125f;
        prismaticJointDef4 = new PrismaticJointDef();
        prismaticJointDef4.initialize(this.bodyTrailer, pivotBody4, pivotBody4.getWorldCenter(), new Vector2(0.0f, 1.0f));
        prismaticJointDef4.collideConnected = false;
        prismaticJointDef4.enableLimit = true;
        prismaticJointDef4.enableMotor = true;
        prismaticJointDef4.upperTranslation = 3.125f;
        prismaticJointDef4.lowerTranslation = -3.125f;
        // Stored in the inherited pj1 to pj4, which onManagedUpdate reads and drives every frame.
        pj1 = (PrismaticJoint)physicsWorld.createJoint(prismaticJointDef1);
        pj2 = (PrismaticJoint)physicsWorld.createJoint(prismaticJointDef2);
        pj3 = (PrismaticJoint)physicsWorld.createJoint(prismaticJointDef3);
        pj4 = (PrismaticJoint)physicsWorld.createJoint(prismaticJointDef4);

        FixtureDef tireFixtureDef = new FixtureDef();
        tireFixtureDef.density=0.2f;
        // The low density of 0.2 keeps the wheels light relative to the chassis, and the friction
        // of 5.0 gives grip; groupIndex -1 matches the pivots.
        tireFixtureDef.friction=5.0f;
        tireFixtureDef.restitution=0.2f;
        tireFixtureDef.filter.groupIndex= -1;

        final Sprite tireSprite1 = new Sprite(0f, 0f, ResourceManager.getInstance().textureTire3, vertexBufferObjectManager);
        final Sprite tireSprite2 = new Sprite(0f, 0f, ResourceManager.getInstance().textureTire3, vertexBufferObjectManager);
        final Sprite tireSprite3 = new Sprite(0f, 0f, ResourceManager.getInstance().textureTire3, vertexBufferObjectManager);
        final Sprite tireSprite4 = new Sprite(0f, 0f, ResourceManager.getInstance().textureTire3, vertexBufferObjectManager);

        tireSprite1.setZIndex(5);
        tireSprite2.setZIndex(5);
        tireSprite3.setZIndex(5);
        tireSprite4.setZIndex(5);

        // The bodies are created at the sprites' origin and are only moved onto their axles by the
        // setTransform calls further down.
        final Body tireBody1 = PhysicsFactory.createCircleBody(physicsWorld, tireSprite1, BodyDef.BodyType.DynamicBody, tireFixtureDef);
        final Body tireBody2 = PhysicsFactory.createCircleBody(physicsWorld, tireSprite2, BodyDef.BodyType.DynamicBody, tireFixtureDef);
        final Body tireBody3 = PhysicsFactory.createCircleBody(physicsWorld, tireSprite2, BodyDef.BodyType.DynamicBody, tireFixtureDef);
        final Body tireBody4 = PhysicsFactory.createCircleBody(physicsWorld, tireSprite2, BodyDef.BodyType.DynamicBody, tireFixtureDef);

        Shape CircleShape;
        FixtureDef TIREFIXTUREDEFSENSOR;
        CircleShape = new CircleShape();
        // 0.78125 m is 25 px at the default ratio.
        CircleShape.setRadius(0.78125f);

        // FixtureDef for the Tires
        TIREFIXTUREDEFSENSOR = PhysicsFactory.createFixtureDef(0f, 0f, 0f);
        TIREFIXTUREDEFSENSOR.shape=CircleShape;
        TIREFIXTUREDEFSENSOR.isSensor=true;
        // Only tireBody1 and tireBody2 receive this sensor circle, tagged "TireTrailer" in its
        // user data; a sensor reports contacts but produces no collision response.
        Fixture fixtureTireBodyTrailer1 = tireBody1.createFixture(TIREFIXTUREDEFSENSOR);
        fixtureTireBodyTrailer1.setUserData("TireTrailer");

        Fixture fixtureTireBodyTrailer2 = tireBody2.createFixture(TIREFIXTUREDEFSENSOR);
        fixtureTireBodyTrailer2.setUserData("TireTrailer");

        // createFixture copies the shape, so disposing it here frees the native shape; it must
        // stay after the last createFixture that uses it.
        CircleShape.dispose();

        pScene.attachChild(tireSprite1);
        pScene.attachChild(tireSprite2);
        pScene.attachChild(tireSprite3);
        pScene.attachChild(tireSprite4);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(tireSprite1, tireBody1));
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(tireSprite2, tireBody2));
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(tireSprite3, tireBody3));
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(tireSprite4, tireBody4));
        // Moving each tire onto its pivot's center before the revolute joints are initialized
        // makes each anchor coincide with both body centers, so every tire spins around its axle.
        tireBody1.setTransform(pivotBody1.getWorldCenter(),0);
        tireBody2.setTransform(pivotBody2.getWorldCenter(),0);
        tireBody3.setTransform(pivotBody3.getWorldCenter(),0);
        tireBody4.setTransform(pivotBody4.getWorldCenter(),0);

        final RevoluteJointDef motorTireJointDef1 = new RevoluteJointDef();
        motorTireJointDef1.initialize(pivotBody1, tireBody1, pivotBody1.getWorldCenter());
        // The motor starts off; onManagedUpdate enables it only while braking, and the resulting
        // joints are kept in the inherited mMotor1 to mMotor4.
        motorTireJointDef1.enableMotor = false;
        motorTireJointDef1.enableLimit = false;
        mMotor1 = (RevoluteJoint) physicsWorld.createJoint(motorTireJointDef1);

        final RevoluteJointDef motorTireJointDef2 = new RevoluteJointDef();
        motorTireJointDef2.initialize(pivotBody2, tireBody2, pivotBody2.getWorldCenter());
        motorTireJointDef2.enableMotor = false;
        motorTireJointDef2.enableLimit = false;
        mMotor2 = (RevoluteJoint) physicsWorld.createJoint(motorTireJointDef2);

        final RevoluteJointDef motorTireJointDef3 = new RevoluteJointDef();
        motorTireJointDef3.initialize(pivotBody3, tireBody3, pivotBody3.getWorldCenter());
        motorTireJointDef3.enableMotor = false;
        motorTireJointDef3.enableLimit = false;
        mMotor3 = (RevoluteJoint) physicsWorld.createJoint(motorTireJointDef3);

        final RevoluteJointDef motorTireJointDef4 = new RevoluteJointDef();
        motorTireJointDef4.initialize(pivotBody4, tireBody4, pivotBody4.getWorldCenter());
        motorTireJointDef4.enableMotor = false;
        motorTireJointDef4.enableLimit = false;
        mMotor4 = (RevoluteJoint) physicsWorld.createJoint(motorTireJointDef4);
    }

    @Override
    public void onManagedUpdate(final float pSecondsElapsed, boolean brakePressed, boolean gasPressed, boolean pNotToTrigger) {

        // The non-short-circuit & gives the same result as && for booleans. createdBock is set
        // right after queuing, so even though createBock's Runnable runs later, it is not queued
        // again on the next frame.
        if(needBock & !createdBock)
        {
            createBock();
            createdBock = true;
        }

        if(needRundumlampe & !createdRundumlampe)
        {
            createRundumlampe();
            createdRundumlampe = true;
        }

        // Suspension: spring force grows with the square of the deflection
        pj1.setMaxMotorForce((float) (0 + ((Math.abs((Math.pow((pj1.getJointTranslation()), 2.0)*800))))));
        // Speed -4·t pushes the pivot back toward zero travel t, with a force cap of 800·t²;
        // pow(t, 1.0) is just t. At t = 0.5 the cap is 200 and the speed -2, at t = -1 the cap is
        // 800 and the speed 4, and at the 3.125 limit the cap reaches 7812.5. At t = 0 the cap is
        // 0, so near rest the pivot is held only by gravity and contacts.
        pj1.setMotorSpeed((float) ((Math.pow((pj1.getJointTranslation()), 1.0)) * -4.0));
        pj2.setMaxMotorForce((float) (0 + ((Math.abs((Math.pow((pj2.getJointTranslation()), 2.0)*800))))));
        pj2.setMotorSpeed((float) ((Math.pow((pj2.getJointTranslation()), 1.0)) * -4.0));
        pj3.setMaxMotorForce((float) (0 + ((Math.abs((Math.pow((pj3.getJointTranslation()), 2.0)*800))))));
        pj3.setMotorSpeed((float) ((Math.pow((pj3.getJointTranslation()), 1.0)) * -4.0));
        pj4.setMaxMotorForce((float) (0 + ((Math.abs((Math.pow((pj4.getJointTranslation()), 2.0)*800))))));
        pj4.setMotorSpeed((float) ((Math.pow((pj4.getJointTranslation()), 1.0)) * -4.0));

        {
            // Only while the truck moves forward faster than 2 m/s with the brake held, or backward
            // with gas held, do the wheel
            // motors hold speed 0, so they resist rolling up to BRAKEPOWER torque; between -2 and
            // 2 the wheels roll freely.
            if((bodyTruck.getLinearVelocity().x > 2.0f && brakePressed)||(bodyTruck.getLinearVelocity().x < -2.0f && gasPressed)) { //Motor and Brake
                // Speed and torque are written again on every braking frame, so a changed
                // BRAKEPOWER applies from the next update; BRAKEPOWERKIPP is not read in this
                // method.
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
            } else {
                // Disabling on every other frame releases the brake in the same update in which
                // the pedal is let go or the speed falls within ±2.
                mMotor1.enableMotor(false);
                mMotor2.enableMotor(false);
                mMotor3.enableMotor(false);
                mMotor4.enableMotor(false);
            }
        }
    }

    /**
     * Calls are ignored until the lamp exists. Because createdRundumlampe is only set inside
     * onManagedUpdate, a call made after needRundumlampe is set but before the next update has no
     * effect.
     */
    public void setRundumlampe(boolean bol)
    {
        if(createdRundumlampe)
        {
            if(bol)
            {
                rundumlampe.setOn();
            }else{
                rundumlampe.setOff();
            }
        }
    }
}
