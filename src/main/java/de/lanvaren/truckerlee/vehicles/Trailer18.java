/*
 * Builds and drives a physics gas-tank trailer carrying Helium3 and hitched to a truck body in a
 * Box2D world. The full constructor runs three steps in a fixed order: addTrailer creates the hull
 * and tailgate bodies, initJointsTrailer hangs three sprung axles and wheels under the hull and
 * hinges the tailgate, and couplingTrailerToTruck joins the hull to the truck. Each frame,
 * onManagedUpdate turns the axle joints into springs and brakes two wheels. A touch on the hull
 * sprite opens or closes the tailgate, debounced by a timer that onManagedUpdate advances.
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
import de.lanvaren.truckerlee.materials.Helium3;
import de.lanvaren.truckerlee.materials.Material;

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

public class Trailer18 extends Trailer {

    /**
     * Physics body of the tailgate, hinged to bodyTrailer by rjMuldeKlappe and moved directly by
     * setKlappeTransform.
     */
    private Body bodyKlappe;
    private Sprite trailerKlappe;
    /**
     * Seconds that must pass after a tailgate toggle before a touch can toggle it again.
     */
    private final float TIMEKLAPPELOCK = 0.7f;
    /**
     * Counts up by the frame time in onManagedUpdate and is reset to 0 on every toggle and on
     * setKlappeClose.
     */
    private float timerForKlappeOeffnen = 0;


    /**
     * Builds only the shop entry with type and cargo set; no sprites, bodies or joints are
     * created.
     */
    public Trailer18(){
        super(218, ResourceManager.getInstance().textureShopTrailer18);
        trailerType = ResourceManager.TrailerType.GASTANK;
        trailerMaterials = new Material[]{new Helium3()};
    }


    /**
     * The three calls at the end must stay in this order: initJointsTrailer reads the hull sprite
     * position and bodyTrailer and bodyKlappe made by addTrailer, and couplingTrailerToTruck needs
     * bodyTrailer and COUPLINGPOINTTRAILER.
     */
    public Trailer18(int vehicleID, float posX, float posY, Scene scene, PhysicsWorld physicsWorld, Body bodyTruck, Vector2 pTruckCouplingPoint) {
        super(vehicleID, posX, posY, scene, physicsWorld, bodyTruck, pTruckCouplingPoint, ResourceManager.getInstance().textureShopTrailer18);

        //Punkt wo der Truck ankuppeln kann
        COUPLINGPOINTTRAILER = new Vector2(5.28125f,-1.34375f);

        MAXLOADINGKG = 25000;               //maximale Ladung in kg
        // Adds 1000 kg per upgrade level, so level 3 gives 3000.
        UPGRADEKG = GameManager.getInstance().getTrailerUpgradeLevel(this.vehicleID)*1000;  // 1 Tonne pro Upgrade
        BRAKEPOWER = 30f;       // Bremskraft des Anhängers
        BRAKEPOWERKIPP = 10f;   //Bremskraft des Containers
        trailerType = ResourceManager.TrailerType.GASTANK;
        trailerMaterials = new Material[]{new Helium3()};
        this.addTrailer();
        this.initJointsTrailer(this.scene);
        this.couplingTrailerToTruck();
    }


    /**
     * For an Arabic default locale the localized model word is placed after the code instead of
     * before it.
     */
    public static String getShopString1(){
        String buildInfo = ResourceManager.getInstance().activity.getString(R.string.model)+" FFB";
        if (Locale.getDefault().getLanguage().equals(new Locale("ar").getLanguage()))
            buildInfo = "BFF "+ResourceManager.getInstance().activity.getString(R.string.model);
        return buildInfo;
    }
    /**
     * Same as getShopString1, but for the cargo capacity text.
     */
    public static String getShopString2(){
        String buildInfo = ResourceManager.getInstance().activity.getString(R.string.ladung)+" 25"+"t";
        if (Locale.getDefault().getLanguage().equals(new Locale("ar").getLanguage()))
            buildInfo = "t52 "+ResourceManager.getInstance().activity.getString(R.string.ladung);
        return buildInfo;
    }


    //Trailer bauen
    @Override
    public void addTrailer() {

        // Shared buffer manager that every sprite built here is created with.
        VertexBufferObjectManager vertexBufferObjectManager = ResourceManager.getInstance().activity.getVertexBufferObjectManager();

        //Ladefläche
        trailerSprite = new Sprite(0,0, ResourceManager.getInstance().textureTrailer18,vertexBufferObjectManager);
        // trailerSprite gets no body of its own; the connector below makes it follow bodyTrailer.
        trailerSprite.setPosition(posX,posY);
        trailerSprite.setZIndex(5);

        // Hull sprite that also takes touches. On a press it toggles the tailgate only when more
        // than TIMEKLAPPELOCK (0.7 s) has passed since the last toggle; faster presses are
        // ignored. Opening sets both limits to -135°, pinning the hinge there. Closing restores
        // the -135°..-15° range the joint was created with. It returns true for every touch event,
        // so the touch is consumed.
        trailerMuldeSprite = new Sprite(0, 0, ResourceManager.getInstance().textureTrailer18,vertexBufferObjectManager) {
            @Override
            public boolean onAreaTouched(final TouchEvent touchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

                if (touchEvent.isActionDown()){
                    if (timerForKlappeOeffnen > TIMEKLAPPELOCK) {
                        if (!klappeOpen) {
                            rjMuldeKlappe.setLimits(MathUtils.degToRad(-135), MathUtils.degToRad(-135));
                            klappeOpen = true;
                            timerForKlappeOeffnen = 0;
                        } else {
                            rjMuldeKlappe.setLimits(MathUtils.degToRad(-135), MathUtils.degToRad(-15));
                            klappeOpen = false;
                            timerForKlappeOeffnen = 0;
                        }
                    }
                }

                return true;
            }
        };
        scene.registerTouchArea(trailerMuldeSprite);
        trailerMuldeSprite.setZIndex(5);
        trailerMuldeSprite.setPosition(posX,posY);

        trailerKlappe = new Sprite(0, 0, ResourceManager.getInstance().textureTrailer7Klappe,vertexBufferObjectManager);
        trailerKlappe.setZIndex(5);

        // The hull body takes its shape from the "trailer7" entry of the shape library and is
        // placed where trailerMuldeSprite is.
        bodyTrailer = ResourceManager.getInstance().physicsEditorShapeLibraryTrailer.createBody("trailer7",trailerMuldeSprite, physicsWorld);
        bodyTrailer.setUserData("Trailer18");

        FixtureDef boxFixtureDef;
        boxFixtureDef = new FixtureDef();
        boxFixtureDef.density = 0.05f;
        boxFixtureDef.friction = 0.5f;
        boxFixtureDef.restitution = 0.2f;
        // A negative group index stops Box2D fixtures in the same group from colliding, so the
        // tailgate, axles and wheels, all in group -1, pass through each other.
        boxFixtureDef.filter.groupIndex = -1;
        // The tailgate box is sized and placed from the trailerKlappe sprite, which is still at
        // (0,0) here; rjMuldeKlappe later ties it to the hull.
        bodyKlappe = PhysicsFactory.createBoxBody(physicsWorld, trailerKlappe, BodyDef.BodyType.DynamicBody, boxFixtureDef);

        scene.attachChild(trailerMuldeSprite);
        scene.attachChild(trailerKlappe);

        // Each connector copies position and rotation from its body to its sprite every physics
        // step, so both hull sprites follow bodyTrailer.
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(trailerMuldeSprite, bodyTrailer, true, true));
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(trailerSprite, bodyTrailer, true, true));
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(trailerKlappe, bodyKlappe, true, true));

    }

    @Override
    public void couplingTrailerToTruck(){
        // Hinges the trailer's coupling point to the truck's coupling point, so the trailer pivots
        // at most 45° either way relative to the truck.
        RevoluteJointDef revJointDef = new RevoluteJointDef();
        revJointDef.bodyA = bodyTruck;
        revJointDef.bodyB = bodyTrailer;
        revJointDef.localAnchorA.set(truckCouplingPoint);
        revJointDef.localAnchorB.set(COUPLINGPOINTTRAILER);
        // With collideConnected false, truck and trailer do not collide with each other at the
        // hitch.
        revJointDef.collideConnected = false;

        revJointDef.enableLimit = true;
        revJointDef.lowerAngle = MathUtils.degToRad(-45);
        revJointDef.upperAngle = MathUtils.degToRad(45);

        physicsWorld.createJoint(revJointDef);
    }


    //Trailer Joints zum Rad erstellen
    @Override
    public void initJointsTrailer(final Scene pScene) {

        VertexBufferObjectManager vertexBufferObjectManager = ResourceManager.getInstance().activity.getVertexBufferObjectManager();

        FixtureDef linksRectangleFixtureDef1;
        linksRectangleFixtureDef1 = new FixtureDef();
        linksRectangleFixtureDef1.density = 1f;
        linksRectangleFixtureDef1.friction = 0.5f;
        linksRectangleFixtureDef1.restitution = 0.2f;
        linksRectangleFixtureDef1.filter.groupIndex = -1;


        // Axle bodies are 20x20 circles placed 31, 82 and 134 px left of and 80 px above the hull
        // sprite's position.
        Rectangle tempRect = new Rectangle(-31+trailerMuldeSprite.getX(), -80+trailerMuldeSprite.getY(), 20, 20, vertexBufferObjectManager);
        tempRect.setColor(255,0,0);
        Body bodyLinks1 = PhysicsFactory.createCircleBody(physicsWorld, tempRect,BodyDef.BodyType.DynamicBody, linksRectangleFixtureDef1);
        pScene.attachChild(tempRect);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(tempRect, bodyLinks1));

        tempRect = new Rectangle(-82+trailerMuldeSprite.getX(), -80+trailerMuldeSprite.getY(), 20, 20, vertexBufferObjectManager);
        tempRect.setColor(255,0,0);
        Body bodyLinks2 = PhysicsFactory.createCircleBody(physicsWorld, tempRect,BodyDef.BodyType.DynamicBody, linksRectangleFixtureDef1);
        pScene.attachChild(tempRect);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(tempRect, bodyLinks2));

        tempRect = new Rectangle(-134+trailerMuldeSprite.getX(), -80+trailerMuldeSprite.getY(), 20, 20, vertexBufferObjectManager);
        tempRect.setColor(255,0,0);
        Body bodyLinks3 = PhysicsFactory.createCircleBody(physicsWorld, tempRect,BodyDef.BodyType.DynamicBody, linksRectangleFixtureDef1);
        pScene.attachChild(tempRect);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(tempRect, bodyLinks3));

        // Bullet mode turns on continuous collision detection, so fast axles do not tunnel through
        // thin ground.
        bodyLinks1.setBullet(true);
        bodyLinks2.setBullet(true);
        bodyLinks3.setBullet(true);

        //PrismaticJoints zwischen Trailer und Achsen
        {
            PrismaticJointDef prismaticJointDef = new PrismaticJointDef();
            // Each axle slides only along the vertical (0,1) axis through its own center, relative
            // to the hull.
            prismaticJointDef.initialize(bodyTrailer, bodyLinks1, bodyLinks1.getWorldCenter(), new Vector2(0,1));
            prismaticJointDef.collideConnected = false;

            prismaticJointDef.enableLimit = true;
            // The motor is enabled here, but its force and speed are set each frame in
            // onManagedUpdate to act as a spring.
            prismaticJointDef.enableMotor = true;
            // Travel is limited to ±12.5/4 = ±3.125 physics units from the start position.
            prismaticJointDef.upperTranslation = (float) 12.5/4;
            prismaticJointDef.lowerTranslation = (float) -12.5/4;

            PrismaticJointDef prismaticJointDef2 = new PrismaticJointDef();
            prismaticJointDef2.initialize(bodyTrailer, bodyLinks2, bodyLinks2.getWorldCenter(), new Vector2(0,1));
            prismaticJointDef2.collideConnected = false;

            prismaticJointDef2.enableLimit = true;
            prismaticJointDef2.enableMotor = true;
            prismaticJointDef2.upperTranslation = (float) 12.5/4;
            prismaticJointDef2.lowerTranslation = (float) -12.5/4;

            PrismaticJointDef prismaticJointDef3 = new PrismaticJointDef();
            prismaticJointDef3.initialize(bodyTrailer, bodyLinks3, bodyLinks3.getWorldCenter(), new Vector2(0,1));
            prismaticJointDef3.collideConnected = false;

            prismaticJointDef3.enableLimit = true;
            prismaticJointDef3.enableMotor = true;
            prismaticJointDef3.upperTranslation = (float) 12.5/4;
            prismaticJointDef3.lowerTranslation = (float) -12.5/4;

            // pj1..pj3 are the fields that onManagedUpdate reads every frame, so they must exist
            // before the first update.
            pj1 = (PrismaticJoint)physicsWorld.createJoint(prismaticJointDef);
            pj2 = (PrismaticJoint)physicsWorld.createJoint(prismaticJointDef2);
            pj3 = (PrismaticJoint)physicsWorld.createJoint(prismaticJointDef3);
        }

        //Joints zu Rädern
        FixtureDef reifenFixtureDef;
        reifenFixtureDef = new FixtureDef();
        // Wheel friction of 5 gives strong grip compared with the 0.5 on the other bodies.
        reifenFixtureDef.density = 0.1f;
        reifenFixtureDef.friction = 5f;
        reifenFixtureDef.restitution = 0.2f;
        reifenFixtureDef.filter.groupIndex = -1;

        Sprite rectangle1 = new Sprite(0, 0, ResourceManager.getInstance().textureTire10, vertexBufferObjectManager);
        Sprite rectangle2 = new Sprite(0, 0, ResourceManager.getInstance().textureTire10, vertexBufferObjectManager);
        Sprite rectangle3 = new Sprite(0, 0, ResourceManager.getInstance().textureTire10, vertexBufferObjectManager);

        rectangle1.setScale(0.7f);
        rectangle2.setScale(0.7f);
        rectangle3.setScale(0.7f);

        rectangle1.setZIndex(5);
        rectangle2.setZIndex(5);
        rectangle3.setZIndex(5);


        // Wheel bodies are sized from the 0.7-scaled tire sprites and created at (0,0);
        // setTransform below moves them to the axles.
        Body reifen1Body = PhysicsFactory.createCircleBody(physicsWorld, rectangle1,BodyDef.BodyType.DynamicBody, reifenFixtureDef);
        Body reifen2Body = PhysicsFactory.createCircleBody(physicsWorld, rectangle2,BodyDef.BodyType.DynamicBody, reifenFixtureDef);
        Body reifen3Body = PhysicsFactory.createCircleBody(physicsWorld, rectangle3,BodyDef.BodyType.DynamicBody, reifenFixtureDef);

        // Sensor circle of radius 25/32 = 0.78125 units that detects overlaps without producing a
        // collision response.
        Shape spitzRad =new CircleShape();
        spitzRad.setRadius((float) 25/32);
        FixtureDef fixtureRad = PhysicsFactory.createFixtureDef(0,0,0);
        fixtureRad.shape = spitzRad;
        fixtureRad.isSensor = true;

        //Sensor-Fixture "TireTrailer"
        reifen1Body.createFixture(fixtureRad).setUserData("TireTrailer");
        reifen2Body.createFixture(fixtureRad).setUserData("TireTrailer");

        // Box2D copies the shape into each fixture when it is created, so the native shape can be
        // freed once both fixtures exist.
        spitzRad.dispose();

        pScene.attachChild(rectangle1);
        pScene.attachChild(rectangle2);
        pScene.attachChild(rectangle3);

        physicsWorld.registerPhysicsConnector(new PhysicsConnector(rectangle1, reifen1Body));
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(rectangle2, reifen2Body));
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(rectangle3, reifen3Body));

        // Moves each wheel onto its axle center before the revolute joints are created, so the
        // joint anchors match.
        reifen1Body.setTransform(bodyLinks1.getWorldCenter(), 0);
        reifen2Body.setTransform(bodyLinks2.getWorldCenter(), 0);
        reifen3Body.setTransform(bodyLinks3.getWorldCenter(), 0);

        // Räder am Trailer befestigen
        {
            // Zero local anchors on both bodies give the same pivot as initialize at the axle
            // center, because the wheel was just moved there.
            final RevoluteJointDef revJointDef = new RevoluteJointDef();
            revJointDef.bodyA = bodyLinks1;
            revJointDef.bodyB = reifen1Body;
            revJointDef.localAnchorA.set(0, 0);
            revJointDef.localAnchorB.set(0, 0);
            revJointDef.enableMotor = false;
            revJointDef.enableLimit = false;
            // The wheel joints start as free spins; onManagedUpdate turns the motors on only to
            // brake.
            mMotor1 = (RevoluteJoint) physicsWorld.createJoint(revJointDef);

            final RevoluteJointDef revJointDef2 = new RevoluteJointDef();
            revJointDef2.initialize(bodyLinks2, reifen2Body, bodyLinks2.getWorldCenter());
            revJointDef2.enableMotor = false;
            revJointDef2.enableLimit = false;
            mMotor2 = (RevoluteJoint) physicsWorld.createJoint(revJointDef2);

            final RevoluteJointDef revJointDef3 = new RevoluteJointDef();
            revJointDef3.initialize(bodyLinks3, reifen3Body, bodyLinks3.getWorldCenter());
            revJointDef3.enableMotor = false;
            revJointDef3.enableLimit = false;
            mMotor3 = (RevoluteJoint) physicsWorld.createJoint(revJointDef3);
        }

        //Joint KlappeTrailer
        {
            RevoluteJointDef revJointDef = new RevoluteJointDef();
            revJointDef.bodyA = bodyTrailer;
            revJointDef.bodyB = bodyKlappe;
            // The hinge sits at (-222/32, -7/32) = (-6.9375, -0.21875) on the hull and (0, 19/32)
            // = (0, 0.59375) on the tailgate.
            revJointDef.localAnchorA.set((float)-222/32, (float) -7/32);
            revJointDef.localAnchorB.set(0, (float) 19/32);
            // Unlike the other joints, tailgate and hull still collide with each other.
            revJointDef.collideConnected = true;

            revJointDef.enableLimit = true;
            // Closed state: the tailgate can swing between -135° and -15°; the touch handler and
            // setKlappeClose switch between this range and a fixed -135°.
            revJointDef.lowerAngle = MathUtils.degToRad(-135);
            revJointDef.upperAngle = MathUtils.degToRad(-15);

            rjMuldeKlappe = (RevoluteJoint) physicsWorld.createJoint(revJointDef);
        }
    }

    //MaxMotorForce der Prisma Joints regeln
    @Override
    public void onManagedUpdate(float pSecondsElapsed, boolean brakePressed, boolean gasPressed, boolean parked) {

        // Feeds the tailgate debounce, so toggling needs frames to keep running.
        timerForKlappeOeffnen += pSecondsElapsed;

        // The motor pushes each axle back toward translation 0 like a stiffening spring. Speed is
        // -4 times the offset, and the force limit is 800 times the offset squared plus 30. For an
        // offset of 0.5 the speed is -2 and the force is 0.25*800+30 = 230; for 1.0 the values are
        // -4 and 830.
        pj1.setMaxMotorForce((float) (Math.abs(Math.pow(pj1.getJointTranslation(), 2)*800)+30));
        pj1.setMotorSpeed((float) (Math.pow(pj1.getJointTranslation(), 1)*(-4)));

        pj2.setMaxMotorForce((float) (Math.abs(Math.pow(pj2.getJointTranslation(), 2)*800)+30));
        pj2.setMotorSpeed((float) (Math.pow(pj2.getJointTranslation(), 1)*(-4)));

        pj3.setMaxMotorForce((float) (Math.abs(Math.pow(pj3.getJointTranslation(), 2)*800)+30));
        pj3.setMotorSpeed((float) (Math.pow(pj3.getJointTranslation(), 1)*(-4)));

        // Bremse anhängen
        if ((bodyTruck.getLinearVelocity().x > 2 && brakePressed) || (bodyTruck.getLinearVelocity().x < -2 && gasPressed)) {
            mMotor1.enableMotor(true);
            mMotor1.setMotorSpeed(0);
            mMotor1.setMaxMotorTorque(BRAKEPOWER);

            mMotor2.enableMotor(true);
            mMotor2.setMotorSpeed(0);
            mMotor2.setMaxMotorTorque(BRAKEPOWER);
        } else {
            mMotor1.enableMotor(false);

            mMotor2.enableMotor(false);
        }
    }

    /**
     * Closes the tailgate directly with the same limits as a closing touch, and restarts the
     * debounce timer.
     */
    public void setKlappeClose(){
        rjMuldeKlappe.setLimits(MathUtils.degToRad(-135), MathUtils.degToRad(-15));
        klappeOpen = false;
        timerForKlappeOeffnen = 0;
    }

    @Override
    public void setKlappeTransform(float x, float y){
        // Pixel inputs are divided by 32 into physics units, so (320, 64) becomes (10, 2); the
        // current tailgate angle is kept.
        bodyKlappe.setTransform(x/32f, y/32f, bodyKlappe.getAngle());
    }



}
