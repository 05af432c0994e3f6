/*
 * Builds and runs a concrete-mixer trailer in a Box2D world through AndEngine. The full
 * constructor first creates the sprites and bodies, then the sprung wheels and welded parts, then
 * the hitch to the truck, in that order because each step reads bodies the step before made. Each
 * frame, onManagedUpdate turns the top, center and bottom inputs into a drum direction, drives
 * three prismatic springs, brakes two wheels and runs the liquid-load timers. The drum direction
 * is mirrored into the static GameManager.trailer10Direction, so a rebuilt trailer restores the
 * drum, chute tile and pedal tile.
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
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.helper.Toast;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.SceneManager;
import de.lanvaren.truckerlee.materials.Concrete;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.scenes.GameLevel;

import java.util.Locale;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;

public class Trailer10 extends Trailer {
    // ===========================================================
    // Constants
    // ===========================================================

    private static float LOADINGTIMETILLERROR = 10f; //sec
    // ===========================================================
    // Fields
    // ===========================================================
    private Body bodySchuette;
    private Body bodyTrommel;
    private TiledSprite schuetteSprite;
    private AnimatedSprite trommelSprite; // Betonmischer
    /**
     * Base maximum force for the three spring motors, set in addTrailer to three times the trailer
     * body mass and scaled up with joint travel each frame.
     */
    private float springForce = 0f;
    /**
     * Counts seconds of standing drum while loaded; any non-zero direction resets it to 0.
     */
    private float concreteLoadingTimeCounter = 0;
    /**
     * After a button press exactly one of the three flags is true; if several buttons arrive in
     * one frame, the last handled (top) wins.
     */
    private boolean flagPressedTop = false;
    private boolean flagPressedCenter = false;
    private boolean flagPressedBottum = false;
    private int mDirection = 0;  // 0 = stop, 1 rum, -1 zurück
    /**
     * Seconds since the last concrete piece was poured; it grows while loaded and is reset after
     * each pour, so pieces come at most once per 0.7 s.
     */
    private float unloadingTimeTrailer = 0;

    // ===========================================================
    // Constructors
    // ===========================================================

    public Trailer10( ) {
        super(210,ResourceManager.getInstance().textureShopTrailer10);
        trailerType = ResourceManager.TrailerType.CONCRETE;
        trailerMaterials = new Material[] { new Concrete()};
    }

    public Trailer10(final int pVehicleID, final float pX, final float pY, final Scene pScene, final PhysicsWorld pPhysicsWorld, final Body pBodyTruck, final Vector2 pTruckCouplingPoint) {

        super(pVehicleID,pX, pY, pScene, pPhysicsWorld, pBodyTruck, pTruckCouplingPoint,ResourceManager.getInstance().textureShopTrailer10);

        // Hitch point in body units, pixel offsets divided by 64: 330/64 ≈ 5.16 and -92/64 ≈
        // -1.44.
        COUPLINGPOINTTRAILER = new Vector2(330.0f / 64f, -92.0f / 64f);

        MAXLOADINGKG = 25000;
        BRAKEPOWER = 30;
        BRAKEPOWERKIPP = 10f;
        trailerType = ResourceManager.TrailerType.CONCRETE;
        trailerMaterials = new Material[] { new Concrete()};
        // One thousand kilograms per upgrade level, e.g. level 3 gives 3000.
        UPGRADEKG = GameManager.getInstance().getTrailerUpgradeLevel(this.vehicleID)*1000;

        // Order matters: addTrailer creates bodyTrailer and trailerMuldeSprite, initJointsTrailer
        // places the suspension relative to that sprite, and the hitch joins the finished
        // bodyTrailer to the truck.
        addTrailer();
        initJointsTrailer(scene);
        couplingTrailerToTruck();

    }

    /**
     * Tile 0 is the tile setSchuettenOpen(true) selects, so this reads the chute state back from
     * the sprite.
     */
    private boolean getSchuetteOpen() {

               return schuetteSprite.getCurrentTileIndex() == 0;
    }

    public static String getShopString1() {
        // The model label comes from resources with a fixed suffix; when the default locale
        // language is ar the two parts swap places.
        String shopString1 =  ResourceManager.getInstance().activity.getString(R.string.model)+ " FFB";
        if (Locale.getDefault().getLanguage().equals(new Locale("ar").getLanguage())) {
            shopString1 = "BFF " +  ResourceManager.getInstance().activity.getString(R.string.model);

        }
        return shopString1;
    }

    public static String getShopString2() {
        // Same pattern as getShopString1 for the load label and its fixed capacity text.
        String shopString2 =  ResourceManager.getInstance().activity.getString(R.string.ladung)+ " 25t";
        if (Locale.getDefault().getLanguage().equals(new Locale("ar").getLanguage())) {
            shopString2 = "t52 " +  ResourceManager.getInstance().activity.getString(R.string.ladung);
        }
        return shopString2;
    }
    /**
     * Stores the direction both here and in GameManager so addTrailer can restore it. -1 plays
     * tiles 4 down to 0 at 150 ms each and opens the chute, 1 plays 0 up to 4 and closes it, 0
     * stops and closes; any other value only changes the stored direction.
     */
    private void rotateTrommel(int pDirection) {
        mDirection = pDirection;
        GameManager.trailer10Direction = mDirection;
        if (pDirection== -1) {
            trommelSprite.animate(new long[]{150, 150, 150, 150, 150},new int[]{4, 3, 2, 1, 0});
            setSchuettenOpen( true);
        }

        if (pDirection== 1) {
            trommelSprite.animate(new long[]{150, 150, 150, 150, 150},new int[]{0, 1, 2, 3, 4});
            setSchuettenOpen( false);
        }

        if (pDirection== 0) {
            trommelSprite.stopAnimation();
            setSchuettenOpen( false);
        }
    }

    private void setSchuettenOpen( boolean pIsOpen) {
       if (pIsOpen) {
           schuetteSprite.setCurrentTileIndex(0);

       } else  {
           schuetteSprite.setCurrentTileIndex(1);
       }

    }

    /**
     * Spawns one Concrete piece in this trailer's world and scene and passes the angle through
     * unchanged; onManagedUpdate supplies degToRad(45).
     */
    public Concrete addConcrete(final float pX, final float pY, final float angleDeg) {

        return new Concrete(physicsWorld, scene, new Vector2(pX, pY), angleDeg);
    }


    @Override
    public void addTrailer() {


        final VertexBufferObjectManager vbo = ResourceManager.getInstance().activity.getVertexBufferObjectManager();

        // All four sprites start at posX, posY with z-index 5; the physics connectors registered
        // below then move them with their bodies.
        trommelSprite = new AnimatedSprite(posX, posY, ResourceManager.getInstance().textureTrailer10Trommel, vbo);
        trommelSprite.setZIndex(5);

        trailerSprite = new Sprite(posX, posY, ResourceManager.getInstance().textureTrailer10, vbo);
        trailerSprite.setZIndex(5);

        trailerMuldeSprite = new Sprite(posX, posY, ResourceManager.getInstance().textureTrailer10, vbo);
        trailerMuldeSprite.setZIndex(5);

        schuetteSprite = new TiledSprite(posX, posY, ResourceManager.getInstance().textureTrailer10Schuette, vbo);
        schuetteSprite.setZIndex(5);


          /* Create the bodies */
        bodyTrailer = ResourceManager.getInstance().physicsEditorShapeLibraryTrailer.createBody("trailer10",trailerMuldeSprite, physicsWorld);
        bodyTrailer.setUserData("Trailer10");

        bodyTrommel = ResourceManager.getInstance().physicsEditorShapeLibraryTrailer.createBody("trailer10trommelSingle",trommelSprite, physicsWorld);

        bodySchuette = ResourceManager.getInstance().physicsEditorShapeLibraryTrailer.createBody("trailer10schuette",schuetteSprite, physicsWorld);


        /* Attach the sprite to the scene */
        scene.attachChild(trommelSprite);
        scene.attachChild(trailerMuldeSprite);
        scene.attachChild(schuetteSprite);

        // trailerMuldeSprite and trailerSprite both follow bodyTrailer in position and rotation.
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(trailerMuldeSprite, bodyTrailer, true, true));
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(trailerSprite, bodyTrailer, true, true));
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(trommelSprite, bodyTrommel, true, true));
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(schuetteSprite, bodySchuette, true, true));

        // Closing first and then restoring the stored direction means only a saved direction of -1
        // leaves the chute open.
        setSchuettenOpen(false);
        rotateTrommel(GameManager.trailer10Direction);

        // E.g. a trailer body of mass 50 gives a spring force of 150.
        springForce = bodyTrailer.getMass() *3f;

        // Pedal tile mirrors the restored direction: 1 gives tile 0, -1 tile 1, 0 tile 2; other
        // values leave it unchanged.
        switch (GameManager.trailer10Direction) {
            case 1:
                GameLevel.getInstance().hydraulicPedal2.setCurrentTileIndex(0);

                break;
            case -1:
                GameLevel.getInstance().hydraulicPedal2.setCurrentTileIndex(1);
                break;
            case 0:
                GameLevel.getInstance().hydraulicPedal2.setCurrentTileIndex(2);
                break;
            default:break;
        }

    }

    @Override
    public void couplingTrailerToTruck() {

        final RevoluteJointDef truckTrailerJoint = new RevoluteJointDef();
        truckTrailerJoint.bodyA = bodyTruck;
        truckTrailerJoint.bodyB = bodyTrailer;
        truckTrailerJoint.localAnchorA.set(truckCouplingPoint);
        truckTrailerJoint.localAnchorB.set(COUPLINGPOINTTRAILER);
        // No contacts between truck and trailer bodies, so the overlapping hitch area does not
        // push them apart.
        truckTrailerJoint.collideConnected = false;
        truckTrailerJoint.enableLimit = true;
        // The trailer may swing at most 45 degrees either way relative to the truck, about ±0.785
        // rad.
        truckTrailerJoint.lowerAngle = MathUtils.degToRad(-45.0f);
        truckTrailerJoint.upperAngle = MathUtils.degToRad(45.0f);

        physicsWorld.createJoint(truckTrailerJoint);
    }


    @Override
   public  void initJointsTrailer(Scene scene) {

        VertexBufferObjectManager vbo = ResourceManager.getInstance().activity.getVertexBufferObjectManager();


        /** Body bodies for prismatic joint **/
        FixtureDef fixtureDefBumper = new FixtureDef();
        fixtureDefBumper.density = 1f;
        fixtureDefBumper.friction = 0.5f;
        fixtureDefBumper.restitution = 0.2f;
        fixtureDefBumper.filter.groupIndex = -1; // keine Kollision mit sich selber

        // Three 20x20 squares share the y offset -83 and sit at x offsets 8, -50 and -108 from the
        // trailer sprite, 58 px apart; each becomes a circular body.
        Rectangle bodyShape1 = new Rectangle(8 + trailerMuldeSprite.getX(), -83f + trailerMuldeSprite.getY(), 20f, 20f, vbo);
        bodyShape1.setColor(255, 0, 0);

        Body bumperBody = PhysicsFactory.createCircleBody(this.physicsWorld, bodyShape1, BodyDef.BodyType.DynamicBody, fixtureDefBumper);
        scene.attachChild(bodyShape1);
        this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(bodyShape1, bumperBody));

        Rectangle bodyShape2 = new Rectangle(-50f + trailerMuldeSprite.getX(), -83f + trailerMuldeSprite.getY(), 20f, 20f, vbo);
        bodyShape2.setColor(255, 0, 0);
        Body bumperBody2 = PhysicsFactory.createCircleBody(this.physicsWorld, bodyShape2, BodyDef.BodyType.DynamicBody, fixtureDefBumper);
        scene.attachChild(bodyShape2);
        this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(bodyShape2, bumperBody2));

        Rectangle bodyShape3 = new Rectangle(-108f + trailerMuldeSprite.getX(), -83f + trailerMuldeSprite.getY(), 20f, 20f, vbo);
        bodyShape3.setColor(255, 0, 0);
        Body bumperBody3 = PhysicsFactory.createCircleBody(this.physicsWorld, bodyShape3, BodyDef.BodyType.DynamicBody, fixtureDefBumper);
        scene.attachChild(bodyShape3);
        this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(bodyShape3, bumperBody3));

        // Bullet mode turns on continuous collision detection, so these small fast bodies do not
        // tunnel through the ground.
        bumperBody.setBullet(true);
        bumperBody2.setBullet(true);
        bumperBody3.setBullet(true);

        PrismaticJointDef prismaticJointDef = new PrismaticJointDef();
        // Each bumper slides along the world axis (0,1) as seen at creation, anchored at its own
        // centre on the trailer body.
        prismaticJointDef.initialize(this.bodyTrailer, bumperBody, bumperBody.getWorldCenter(), new Vector2(0, 1));
        prismaticJointDef.collideConnected = false;
        prismaticJointDef.enableLimit = true;

        // Motors are enabled here with no speed or force; onManagedUpdate sets both each frame to
        // make the joints act as springs.
        prismaticJointDef.enableMotor = true;
        float limitFactor = 32f;

        // Travel is limited to 25/32 = 0.78125 either way from the rest position.
        prismaticJointDef.upperTranslation = 25f/limitFactor;
        prismaticJointDef.lowerTranslation = -25f/limitFactor;

        PrismaticJointDef prismaticJointDef2 = new PrismaticJointDef();
        prismaticJointDef2.initialize(this.bodyTrailer, bumperBody2, bumperBody2.getWorldCenter(), new Vector2(0, 1));
        prismaticJointDef2.collideConnected = false;
        prismaticJointDef2.enableLimit = true;
        prismaticJointDef2.enableMotor = true;
        prismaticJointDef2.upperTranslation = 25f/limitFactor;
        prismaticJointDef2.lowerTranslation = -25f/limitFactor;

        PrismaticJointDef prismaticJointDef3 = new PrismaticJointDef();
        prismaticJointDef3.initialize(this.bodyTrailer, bumperBody3, bumperBody3.getWorldCenter(), new Vector2(0, 1));
        prismaticJointDef3.collideConnected = false;
        prismaticJointDef3.enableLimit = true;
        prismaticJointDef3.enableMotor = true;
        prismaticJointDef3.upperTranslation = 25f/limitFactor;
        prismaticJointDef3.lowerTranslation = -25f/limitFactor;


        this.pj1 = (PrismaticJoint) this.physicsWorld.createJoint(prismaticJointDef); // Saving the prismatic joint to a variable so it can be used to adjust values
        this.pj2 = (PrismaticJoint) this.physicsWorld.createJoint(prismaticJointDef2); // Saving the prismatic joint to a variable so it can be used to adjust values
        this.pj3 = (PrismaticJoint) this.physicsWorld.createJoint(prismaticJointDef3); // Saving the prismatic joint to a variable so it can be used to adjust values


        /** Wheels **/
        FixtureDef wheelFixtureDef = new FixtureDef();
        // Light, high-friction wheels; friction 5 gives strong grip on the ground.
        wheelFixtureDef.density = 0.1f;
        wheelFixtureDef.friction = 5f;
        wheelFixtureDef.restitution = 0.2f;
        wheelFixtureDef.filter.groupIndex = -1; // keine Kollision mit sich selber

        // Sprites start at 0,0 because setTransform below moves their bodies onto the bumpers.
        final Sprite wheel1 = new Sprite(0.0f, 0.0f, ResourceManager.getInstance().textureTire, vbo);
        final Sprite wheel2 = new Sprite(0.0f, 0.0f, ResourceManager.getInstance().textureTire, vbo);
        final Sprite wheel3 = new Sprite(0.0f, 0.0f, ResourceManager.getInstance().textureTire, vbo);

        wheel1.setZIndex(5);
        wheel2.setZIndex(5);
        wheel3.setZIndex(5);

        /**
         * Creates the wheels Body
         */
        Body wheel1body = PhysicsFactory.createCircleBody(this.physicsWorld, wheel1, BodyDef.BodyType.DynamicBody, wheelFixtureDef);
        Body wheel2body = PhysicsFactory.createCircleBody(this.physicsWorld, wheel2, BodyDef.BodyType.DynamicBody, wheelFixtureDef);
        Body wheel3body = PhysicsFactory.createCircleBody(this.physicsWorld, wheel2, BodyDef.BodyType.DynamicBody, wheelFixtureDef);

        // Second sensor circle: sensors report contacts but push nothing, and the TireTrailer user
        // data tells those contacts apart.
        CircleShape circleShape = new CircleShape();
        circleShape.setRadius(0.78125f);


        FixtureDef wheel1Fixture = PhysicsFactory.createFixtureDef(0, 0, 0); //no need to set/alter these values...
        wheel1Fixture.shape = circleShape;
        wheel1Fixture.isSensor = true;

        Fixture wheel1FixtureBody = wheel1body.createFixture(wheel1Fixture);
        wheel1FixtureBody.setUserData("TireTrailer");

        Fixture wheel2FixtureBody = wheel2body.createFixture(wheel1Fixture);
        wheel2FixtureBody.setUserData("TireTrailer");
        // createFixture copies the shape into each fixture, so the native CircleShape can be
        // released after its two uses.
        circleShape.dispose();
        scene.attachChild(wheel1);
        scene.attachChild(wheel2);
        scene.attachChild(wheel3);

        this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(wheel1, wheel1body));
        this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(wheel2, wheel2body));
        this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(wheel3, wheel3body));

        // Moving each wheel onto its bumper centre first makes the revolute anchors below line up
        // with both bodies.
        wheel1body.setTransform(bumperBody.getWorldCenter(), 0);
        wheel2body.setTransform(bumperBody2.getWorldCenter(), 0);
        wheel3body.setTransform(bumperBody3.getWorldCenter(), 0);

        /* Create the joints between wheel and bumper body */

        RevoluteJointDef rjd1 = new RevoluteJointDef();
        // Free-spinning axle with the motor off; onManagedUpdate turns the motor on only to brake.
        rjd1.initialize(bumperBody, wheel1body, bumperBody.getWorldCenter());
        rjd1.enableMotor = false;
        rjd1.enableLimit = false;

        mMotor1 = (RevoluteJoint) this.physicsWorld.createJoint(rjd1);

        RevoluteJointDef rjd2 = new RevoluteJointDef();
        rjd2.initialize(bumperBody2, wheel2body, bumperBody2.getWorldCenter());
        rjd2.enableMotor = false;
        rjd2.enableLimit = false;

        mMotor2 = (RevoluteJoint) this.physicsWorld.createJoint(rjd2);

        RevoluteJointDef rjd3 = new RevoluteJointDef();
        rjd3.initialize(bumperBody3, wheel3body, bumperBody3.getWorldCenter());
        rjd3.enableMotor = false;
        rjd3.enableLimit = false;

        mMotor3 = (RevoluteJoint) this.physicsWorld.createJoint(rjd3);



        // The drum is welded to the trailer at local (-0.5-12/64, 6/16) = (-0.6875, 0.375), held
        // at a -10 degree reference angle so it sits tilted on the frame.
        WeldJointDef weldJointDef = new WeldJointDef();
        weldJointDef.bodyA = bodyTrailer;
        weldJointDef.bodyB = bodyTrommel;
        weldJointDef.collideConnected = false;
        weldJointDef.localAnchorA.set(new Vector2(-0.5f-12.0f/64f, 6.0f/16f));
        weldJointDef.referenceAngle = MathUtils.degToRad(-10.0f);
        physicsWorld.createJoint(weldJointDef);


        WeldJointDef weldJointDef2 = new WeldJointDef();
        weldJointDef2.bodyA = bodyTrailer;
        weldJointDef2.bodyB = bodySchuette;
        weldJointDef2.collideConnected = false;
        // The chute is welded at local (-5, -5/6.4) = (-5, -0.78125) with no angle offset.
        weldJointDef2.localAnchorA.set(new Vector2(-5f, -5f/6.4f));
        physicsWorld.createJoint(weldJointDef2);





    }

    @Override
    public void onManagedUpdate(final float secondsElapsed, boolean brakePressed, boolean gasPressed, boolean pressedLeft, boolean topPressed, boolean bottomPressed, boolean centerPressed) {

        // Later blocks override earlier ones, so in one frame top beats center, which beats
        // bottom.
        if (bottomPressed) {
            flagPressedBottum = true;
            flagPressedCenter = false;
            flagPressedTop = false;
            rotateTrommel(-1);
        }

        if (centerPressed) {
            flagPressedBottum = false;
            flagPressedCenter = true;
            flagPressedTop = false;
            rotateTrommel(0);
        }

        if (topPressed) {
            flagPressedBottum = false;
            flagPressedCenter = false;
            flagPressedTop = true;
            rotateTrommel(1);
        }

        // Nonlinear spring: force is springForce·(1 + 40·t²) and speed is -4·t toward rest. At t =
        // 0.5 the force is 11·springForce and the speed -2; near the 0.78125 limit t² ≈ 0.61, so
        // the force rises to about 25.4·springForce.
        pj1.setMaxMotorForce((float) (springForce + springForce * 40f * Math.pow(pj1.getJointTranslation(), 2)));
        pj1.setMotorSpeed(-4f * pj1.getJointTranslation());

        pj2.setMaxMotorForce((float) (springForce + springForce * 40f * Math.pow(pj2.getJointTranslation(), 2)));
        pj2.setMotorSpeed(-4f * pj2.getJointTranslation());

        pj3.setMaxMotorForce((float) (springForce + springForce * 40f * Math.pow(pj3.getJointTranslation(), 2)));
        pj3.setMotorSpeed(-4f * pj3.getJointTranslation());

        /**check if brake **/
        if ((bodyTruck.getLinearVelocity().x > 2f && brakePressed) || (bodyTruck.getLinearVelocity().x < -2f && gasPressed)) {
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

        // check cement unloading
        if (GameManager.getInstance().getTrailer().getLiquidLoadingCount() > 0) {
            unloadingTimeTrailer += secondsElapsed;

            if (mDirection == 0) {
                concreteLoadingTimeCounter += secondsElapsed;
            } else {
                concreteLoadingTimeCounter = 0;
            }

            // Penalty: plays the sound if game sound is on, subtracts 10000, clears the liquid
            // load in GameManager and on this trailer, then shows the map with a toast.
            if (concreteLoadingTimeCounter > LOADINGTIMETILLERROR) { //  wenn länger als x Sekunden der Mixer steht
                if (GameManager.getInstance().isGameSoundOn()) {
                    ResourceManager.getInstance().soundDonk.play();
                }

                GameLevel.getInstance().subMoney(10000L);
                GameManager.getInstance().setLiquidLoading(0,0);
                subLiquidLoading(getLiquidLoadingCount(), Material.getWeightFactor(getLiquidLoadingMaterialId()));

                // The message resource is filled with the amount and the currency sign string.
                String pErrorMessage = ResourceManager.getInstance().activity.getString(R.string.concrete_hard,String.valueOf(10000L),ResourceManager.getInstance().activity.getString(R.string.waehrungszeichen));

                Toast toast = new Toast(pErrorMessage, false);

                SceneManager.getInstance().showMap();
                SceneManager.getInstance().showLayer(toast, false, false, true);

            }

            // Pours only while the drum runs backwards, the truck's horizontal speed is between -2
            // and 2, and more than 0.7 s have passed. Each piece spawns 120 px left of and 20 px
            // off the drum sprite, and at most 10 units are removed per piece: a count of 25
            // drains as 10, 10, 5.
            if (mDirection == -1 && bodyTruck.getLinearVelocity().x < 2f && bodyTruck.getLinearVelocity().x > -2f && unloadingTimeTrailer > 0.7f) {
                Material material = addConcrete(trommelSprite.getX() - 120f, trommelSprite.getY() -20f, MathUtils.degToRad(45));

                unloadingTimeTrailer = 0;
                GameManager.getInstance().getTrailer().subLiquidLoading(Math.min(GameManager.getInstance().getLiquidLoadingCount(), 10),material.getWeightFactor());

            }

        }

    }

}
