/*
 * Builds and drives a three-part physics rig for an animal trailer, made of a first trailer
 * hitched to the truck, a drawbar, a dolly and a second trailer that sits on the dolly. The game
 * constructor fills in load and brake values, then calls addTrailer to create the sprites and main
 * bodies, then initJointsTrailer to hang the axles and tires from those bodies, then
 * couplingTrailerToTruck to pin the first trailer to the truck. That order matters because each
 * step reads bodies and sprites that the step before it stored in fields. The axles are small
 * helper bodies that slide vertically on prismatic joints, with a tire on a revolute joint at each
 * one. Per frame, onManagedUpdate turns those prismatic motors into springs, locks or frees the
 * tire joints for braking, and plays pig sounds on a random timer while the trailer is loaded.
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

import java.util.Random;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;

/**
 * Trailer variant whose joint fields (pj1..pj3, pjAxel4..pjAxel8, mMotor1..mMotor8) and body
 * fields are inherited from Trailer, filled in here by initJointsTrailer and then read by brake()
 * and onManagedUpdate.
 */
public class Trailer28 extends Trailer {

    // Konstruktor für den Shop
    public Trailer28() {
        // Shop constructor, which builds no physics and only sets what the shop listing needs.
        super(228, ResourceManager.getInstance().textureShopTrailer28);
        // The trailer type and the material list are set the same way in both constructors, so a
        // shop instance and an in-game instance report the same cargo.
        trailerType = ResourceManager.TrailerType.ANIMALS;
        trailerMaterials = new Material[]{new Pig()};
    }

    /**
     * @param trailerID  ID des Trailers
     * @param x          x-Position des Trailers
     * @param y          y-Position des Trailers
     * @param scene      Scene
     * @param pw         Physik Welt
     * @param pTruck     Truck-Body für Andockpunkt
     * @param couplingPT Andockpunkt
     */
    public Trailer28(final int trailerID, final float x, final float y, final Scene scene, final PhysicsWorld pw,
                     final Body pTruck, final Vector2 couplingPT) {
        // The base constructor gets the truck body, coupling point, scene and world. The later
        // calls read these through scene, physicsWorld, bodyTruck and truckCouplingPoint.
        super(trailerID, x, y, scene, pw, pTruck, couplingPT, ResourceManager.getInstance().textureShopTrailer28);

        // Koppelpunkt Trailer
        this.COUPLINGPOINTTRAILER = new Vector2(5.71875f, -1.28125f);
        // These values must be set before addTrailer and couplingTrailerToTruck run, because
        // couplingTrailerToTruck reads COUPLINGPOINTTRAILER as its local anchor.
        this.MAXLOADINGKG = 60000;
        // The extra capacity grows in 1000 kg steps per upgrade level, so level 3 gives 3000.
        this.UPGRADEKG = GameManager.getInstance().getTrailerUpgradeLevel(vehicleID) * 1000;
        // Used as the maximum motor torque in brake(), which caps how hard a locked tire can
        // resist turning.
        this.BRAKEPOWER = 100;
        this.BRAKEPOWERKIPP = 10;
        trailerType = ResourceManager.TrailerType.ANIMALS;
        trailerMaterials = new Material[]{new Pig()};

        // Trailer dem Spiel hinzufügen
        addTrailer();
        // Must come after addTrailer, because it places the axles relative to trailerMuldeSprite,
        // trailer2Sprite and trailer2Dolly and joins them to bodyTrailer, bodyTrailer2,
        // bodyTrailer2Dolly and bodyDeichsel, which are all created there.
        initJointsTrailer(this.scene);
        // Runs last, once bodyTrailer exists, so the hitch joint has both of its bodies.
        couplingTrailerToTruck();
    }

    /**
     * Gibt den String für die Auswahl im Shop zurück
     *
     * @return String für Trailer-Shop
     */
    public static String getShopString1() {
        // Appends the model name to the localized "model" label from the Android string resources.
        return ResourceManager.getInstance().activity.getString(R.string.model) + " Leyant";
    }

    /**
     * Capacity label for the shop, matching MAXLOADINGKG of 60000 kg written as 60t.
     */
    public static String getShopString2() {
        return ResourceManager.getInstance().activity.getString(R.string.ladung) + " 60t";
    }

    // ******* Physics *************
    private Sprite deichsel;
    /**
     * Second trailer's sprite. initJointsTrailer reads its position to place the three axles of
     * the second trailer.
     */
    private Sprite trailer2Sprite;
    /**
     * Dolly sprite. Its position sets where the two dolly axles go.
     */
    private Sprite trailer2Dolly;
    /**
     * Drawbar body. It joins the first trailer at one end and the dolly at the other.
     */
    private Body bodyDeichsel;

    /**
     * Erstellt die Physikfigur des Trailers
     * und fügt diese der Szene hinzu.
     */
    @Override
    public void addTrailer() {
        // Creates the sprites and the main bodies for the first trailer, the drawbar, the second
        // trailer and the dolly, and attaches the drawn parts to the scene. It makes no joints;
        // initJointsTrailer adds those.
        final VertexBufferObjectManager vertexBufferObjectManager = ResourceManager.getInstance().activity
                .getVertexBufferObjectManager();

        // Trailer
        trailerSprite = new Sprite(0, 0, ResourceManager.getInstance().textureTrailer28, vertexBufferObjectManager);
        // The first trailer is drawn at the spawn point posX, posY. The rest of the rig is offset
        // from this point.
        trailerSprite.setPosition(posX, posY);
        // Z index 5 is shared by the trailer, drawbar, dolly and tire sprites, so they sit on one
        // drawing layer.
        trailerSprite.setZIndex(5);

        // trailerMulde
        trailerMuldeSprite = new Sprite(0, 0, ResourceManager.getInstance().textureTrailer28, vertexBufferObjectManager);
        // The body shape below is created from this sprite, so it has to be positioned before
        // createBody reads it.
        trailerMuldeSprite.setZIndex(5);
        trailerMuldeSprite.setPosition(posX, posY);

        // Physik für den Trailer
        bodyTrailer = ResourceManager.getInstance().physicsEditorShapeLibraryTrailerNew
                .createBody("trailer28", trailerMuldeSprite, physicsWorld);
        // The string user data lets code that inspects bodies tell the trailer body apart from the
        // drawbar ("deichsel") and the tire bodies.
        bodyTrailer.setUserData("Trailer28");

        // Deichsel
        FixtureDef FIXTURE_DEF_Deichsel = new FixtureDef();
        // Group index -1 puts the drawbar in the same negative Box2D group as the first trailer's
        // axles and tires, and Box2D never lets fixtures with the same negative group collide.
        FIXTURE_DEF_Deichsel.density = 1;
        FIXTURE_DEF_Deichsel.friction = 0.5f;
        FIXTURE_DEF_Deichsel.restitution = 0.2f;
        FIXTURE_DEF_Deichsel.filter.groupIndex = -1;

        deichsel = new Sprite(0, 0, ResourceManager.getInstance().textureTrailer14Deichsel,
                vertexBufferObjectManager);
        // The box body takes its size from the drawbar texture and starts at sprite position 0,0.
        // It is tied to the trailers by the joints made later in initJointsTrailer.
        bodyDeichsel = PhysicsFactory
                .createBoxBody(physicsWorld, deichsel, BodyDef.BodyType.DynamicBody, FIXTURE_DEF_Deichsel);
        bodyDeichsel.setUserData("deichsel");
        // The connector copies the body's position and rotation onto the sprite on each physics
        // update.
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(deichsel, bodyDeichsel));
        deichsel.setZIndex(5);
        scene.attachChild(deichsel);

        // trailerMulde
        scene.attachChild(trailerMuldeSprite);
        // Drawn part of the first trailer, moved by bodyTrailer.
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(trailerMuldeSprite, bodyTrailer));

        // trailerSprite
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(trailerSprite, bodyTrailer));

        // trailer2
        trailer2Sprite = new Sprite(0, 0, ResourceManager.getInstance().textureTrailer28, vertexBufferObjectManager);
        // The second trailer starts 603 pixels to the left of the first, so with posX = 1000 it is
        // drawn at x = 397.
        trailer2Sprite.setPosition(posX - 603, posY);
        trailer2Sprite.setZIndex(5);

        // trailer2Mulde
        trailer2Mulde = new Sprite(0, 0, ResourceManager.getInstance().textureTrailer28, vertexBufferObjectManager);
        trailer2Mulde.setZIndex(5);
        // Same x as the second trailer but 20 pixels lower, so with posY = 300 it sits at y = 320.
        trailer2Mulde.setPosition(posX - 603, posY + 20);

        // trailer2Dolly
        trailer2Dolly = new Sprite(0, 0, ResourceManager.getInstance().textureTrailer14_2Dolly, vertexBufferObjectManager);
        // The dolly sits 150 pixels into the second trailer's span, at posX - 453. With posX =
        // 1000 that is x = 547.
        trailer2Dolly.setPosition(posX - 603 + 150, posY);
        trailer2Dolly.setZIndex(5);

        // Physik für die Trailer
        bodyTrailer2 = ResourceManager.getInstance().physicsEditorShapeLibraryTrailerNew
                .createBody("trailer28_2", trailer2Sprite, physicsWorld);
        // The dolly gets its own body from the shape library so it can pivot separately under the
        // second trailer.
        bodyTrailer2Dolly = ResourceManager.getInstance().physicsEditorShapeLibraryTrailerNew
                .createBody("trailer14dolly", trailer2Dolly, physicsWorld);
        // Both trailer bodies carry the same tag, "Trailer28".
        bodyTrailer2.setUserData("Trailer28");

        // trailer2Dolly
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(trailer2Dolly, bodyTrailer2Dolly, true, true));
        // The two boolean arguments make the sprite follow both the position and the rotation of
        // the dolly body.
        scene.attachChild(trailer2Dolly);

        // trailer2Sprite
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(trailer2Sprite, bodyTrailer2, true, true));
        // The second trailer sprite follows bodyTrailer2. The next connector moves trailer2Mulde
        // with the same body.
        scene.attachChild(trailer2Sprite);

        // trailer2Mulde
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(trailer2Mulde, bodyTrailer2, true, true));
    }

    /**
     * Hemmt die gebremsten Achsen
     */
    @Override
    public void brake() {
        // A revolute motor with speed 0 and a torque cap holds the tire joint still up to
        // BRAKEPOWER. The tires on the first trailer (mMotor1-3) and the second trailer
        // (mMotor6-8) are locked, and the dolly tire joints mMotor4 and mMotor5 are left free.
        mMotor1.enableMotor(true);
        mMotor1.setMotorSpeed(0);
        mMotor1.setMaxMotorTorque(BRAKEPOWER);

        mMotor2.enableMotor(true);
        mMotor2.setMotorSpeed(0);
        mMotor2.setMaxMotorTorque(BRAKEPOWER);

        mMotor3.enableMotor(true);
        mMotor3.setMotorSpeed(0);
        mMotor3.setMaxMotorTorque(BRAKEPOWER);

        mMotor6.enableMotor(true);
        mMotor6.setMotorSpeed(0);
        mMotor6.setMaxMotorTorque(BRAKEPOWER);

        mMotor7.enableMotor(true);
        mMotor7.setMotorSpeed(0);
        mMotor7.setMaxMotorTorque(BRAKEPOWER);

        mMotor8.enableMotor(true);
        mMotor8.setMotorSpeed(0);
        mMotor8.setMaxMotorTorque(BRAKEPOWER);
    }

    /**
     * Erstellt das Koppeln zwischen Trailer und Zugmaschine
     */
    @Override
    public void couplingTrailerToTruck() {
        // Hitches the first trailer to the truck with one pin joint at truckCouplingPoint on the
        // truck and COUPLINGPOINTTRAILER on the trailer, both given in each body's local meters.
        final RevoluteJointDef REVOLUTE_JOINT_DEF = new RevoluteJointDef();
        REVOLUTE_JOINT_DEF.bodyA = this.bodyTruck;
        REVOLUTE_JOINT_DEF.bodyB = this.bodyTrailer;
        REVOLUTE_JOINT_DEF.localAnchorA.set(truckCouplingPoint);
        REVOLUTE_JOINT_DEF.localAnchorB.set(COUPLINGPOINTTRAILER);
        // The two bodies touch at the hitch, so contact between them is turned off to keep them
        // from pushing each other apart.
        REVOLUTE_JOINT_DEF.collideConnected = false;
        // The angle limit keeps the trailer from folding past 45 degrees either way relative to
        // the truck.
        REVOLUTE_JOINT_DEF.enableLimit = true;

        // degToRad(-45) is about -0.785 rad, the radian form Box2D expects for joint limits.
        REVOLUTE_JOINT_DEF.lowerAngle = MathUtils.degToRad(-45);
        REVOLUTE_JOINT_DEF.upperAngle = MathUtils.degToRad(45);
        // Joint erstellen
        physicsWorld.createJoint(REVOLUTE_JOINT_DEF);
    }

    /**
     * Seconds added up since the last pig sound. It only grows while the trailer carries load and
     * sound is on.
     */
    private float mSecsPassed = 0;
    /**
     * Lower bound, in seconds, of the random gap between two pig sounds.
     */
    private final float minDuringSound = 1;
    /**
     * Upper bound, in seconds, of that gap.
     */
    private final float maxDuringSound = 4;
    /**
     * The first sound plays once 2 seconds have built up. After that the gap is drawn from 1 to 4
     * seconds.
     */
    private float nextSoundTime = 2;

    /**
     * Erstellt das Fahrgestell des Trailers, des Dollys und des zweiten Trailers.
     * Als Reifen wird ResourceManager.getInstance().textureTire15 verwendet.
     */
    @Override
    public void initJointsTrailer(final Scene scene) {
        // Builds the running gear of all three parts, then the joints that tie the second trailer
        // to the dolly and the drawbar to the dolly and the first trailer.
        final VertexBufferObjectManager vertexBufferObjectManager = ResourceManager.getInstance().activity
                .getVertexBufferObjectManager();

        // Erstelle die Physikkörper für die Achsen des Trailers

        FixtureDef FIXTURE_DEF = new FixtureDef();
        // Shared by the first trailer's axle helper bodies. Group -1 keeps them from colliding
        // with the drawbar, with each other and with the first trailer's tires.
        FIXTURE_DEF.density = 1;
        FIXTURE_DEF.friction = 0.5f;
        FIXTURE_DEF.restitution = 0.2f;
        FIXTURE_DEF.filter.groupIndex = -1;

        /*
         * Hier werden die drei Achsen definiert die später das Trailer Tire halten
         */
        // Achse 1
        {
            // The axles hang 80 pixels below the trailer sprite's position and are spaced 50
            // pixels apart, at -50, -100 and -150 in x. The 20x20 rectangle gives a circle body
            // with a 10 pixel radius.
            Rectangle wheelAchse = new Rectangle(trailerMuldeSprite.getX() + (-50), trailerMuldeSprite.getY() + (-80),
                    20, 20, vertexBufferObjectManager);
            wheelAchse.setColor(255, 0, 0);

            // Dynamic body so that the prismatic joint below can move it up and down against the
            // trailer.
            Body wheelAchseBody = PhysicsFactory.createCircleBody(physicsWorld, wheelAchse, BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
            scene.attachChild(wheelAchse);
            // The rectangle is attached and follows the body, so the axle marker stays visible
            // where the physics puts it.
            physicsWorld.registerPhysicsConnector(new PhysicsConnector(wheelAchse, wheelAchseBody));

            // Achse 2
            Rectangle wheelAchse2 = new Rectangle(trailerMuldeSprite.getX() + (-100), trailerMuldeSprite.getY() + (-80),
                    20, 20, vertexBufferObjectManager);
            wheelAchse2.setColor(255, 0, 0);

            Body wheelAchseBody2 = PhysicsFactory.createCircleBody(physicsWorld, wheelAchse2, BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
            scene.attachChild(wheelAchse2);
            physicsWorld.registerPhysicsConnector(new PhysicsConnector(wheelAchse2, wheelAchseBody2));

            // Achse 3
            Rectangle wheelAchse3 = new Rectangle(trailerMuldeSprite.getX() + (-150), trailerMuldeSprite.getY() + (-80),
                    20, 20, vertexBufferObjectManager);
            wheelAchse3.setColor(255, 0, 0);

            Body wheelAchseBody3 = PhysicsFactory.createCircleBody(physicsWorld, wheelAchse3, BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
            scene.attachChild(wheelAchse3);
            physicsWorld.registerPhysicsConnector(new PhysicsConnector(wheelAchse3, wheelAchseBody3));

            // Kontinuierliche Kollisionserkennung für die Hilfskörper
            wheelAchseBody.setBullet(true);
            // Bullet mode gives these small, fast bodies continuous collision checks, so they do
            // not pass through thin ground between steps.
            wheelAchseBody2.setBullet(true);
            wheelAchseBody3.setBullet(true);

            // **** Joints der Achsen an den Trailer
            PrismaticJointDef pjA1 = new PrismaticJointDef();
            // initialize takes the anchor at the axle's current center and the world axis (0,1).
            // The axle can then slide only along the trailer's vertical axis as it was at
            // creation, and that axis turns with the trailer.
            pjA1.initialize(this.bodyTrailer, wheelAchseBody, wheelAchseBody.getWorldCenter(), new Vector2(0, 1));
            // Kollisionshandling ausschalten
            pjA1.collideConnected = false;
            // Verschiebungsgrenzen aktivieren
            pjA1.enableLimit = true;
            // Motor aktivieren
            pjA1.enableMotor = true;
            // Setze maximale Verschiebungsgrenzen
            pjA1.upperTranslation = 3.125f;
            // The axle may travel 3.125 m up or down from where it was created before the limit
            // stops it.
            pjA1.lowerTranslation = -3.125f;

            PrismaticJointDef pjA2 = new PrismaticJointDef();
            pjA2.initialize(this.bodyTrailer, wheelAchseBody2, wheelAchseBody2.getWorldCenter(), new Vector2(
                    0, 1));
            // Kollisionshandling ausschalten
            pjA2.collideConnected = false;
            // Verschiebungsgrenzen aktivieren
            pjA2.enableLimit = true;
            // Motor aktivieren
            pjA2.enableMotor = true;
            // Setze maximale Verschiebungsgrenzen
            pjA2.upperTranslation = 3.125f;
            pjA2.lowerTranslation = -3.125f;

            PrismaticJointDef pjA3 = new PrismaticJointDef();
            // Third axle, set up the same way as the first two.
            pjA3.initialize(this.bodyTrailer, wheelAchseBody3, wheelAchseBody3.getWorldCenter(), new Vector2(0, 1));
            // Kollisionshandling ausschalten
            pjA3.collideConnected = false;
            // Verschiebungsgrenzen aktivieren
            pjA3.enableLimit = true;
            // Motor aktivieren
            pjA3.enableMotor = true;
            // Setze maximale Verschiebungsgrenzen
            pjA3.upperTranslation = 3.125f;
            // Same travel limit as the other two axles of the first trailer.
            pjA3.lowerTranslation = -3.125f;

            /*
             * Joint erstellen Wichtig dafür ist das der weg vom trailer zu den seperaten physikkörper nur "hoch/runter" geht
             */
            pj1 = (PrismaticJoint) physicsWorld.createJoint(pjA1);
            // The joints are kept in fields because onManagedUpdate sets their motor force and
            // speed every frame to act as suspension.
            pj2 = (PrismaticJoint) physicsWorld.createJoint(pjA2);
            pj3 = (PrismaticJoint) physicsWorld.createJoint(pjA3);

            // Neue FIXTURE_DEF erstelen für die Reifen
            FixtureDef fixtureTire = new FixtureDef();
            // Light tires with friction 5 grip the ground strongly without adding much mass to the
            // trailer.
            fixtureTire.density = 0.1f; /* Die Dichte der Reifen */
            fixtureTire.friction = 5f;
            fixtureTire.restitution = 0.2f;
            // Group -1 matches the axle bodies, so a tire and its axle overlap without pushing
            // each other.
            fixtureTire.filter.groupIndex = -1;/*eine negative Zahl führt dazu, dass sich zwei Formen niemals kollidieren*/

            Sprite tire1 = new Sprite(0, 0, ResourceManager.getInstance().textureTire15, // SpriteTire
                    vertexBufferObjectManager);

            Sprite tire2 = new Sprite(0, 0, ResourceManager.getInstance().textureTire15, // SpriteTire2
                    vertexBufferObjectManager);

            Sprite tire3 = new Sprite(0, 0, ResourceManager.getInstance().textureTire15, // SpriteTire3
                    vertexBufferObjectManager);
            // Scales the tire image to 0.72 of the texture size.
            tire1.setScale(0.72f);
            tire2.setScale(0.72f);
            tire3.setScale(0.72f);
            tire1.setZIndex(5);
            tire2.setZIndex(5);
            tire3.setZIndex(5);

            // Körper für die Reifen
            Body tireBody = PhysicsFactory.createCircleBody(physicsWorld, tire1, BodyDef.BodyType.DynamicBody, fixtureTire);
            Body tireBody2 = PhysicsFactory.createCircleBody(physicsWorld, tire2, BodyDef.BodyType.DynamicBody, fixtureTire);
            Body tireBody3 = PhysicsFactory.createCircleBody(physicsWorld, tire2, BodyDef.BodyType.DynamicBody, fixtureTire);

            Shape circlePoly = new CircleShape();
            // Radius 0.78125 m, in Box2D meters, for an extra circle used to detect contacts.
            circlePoly.setRadius(0.78125f);
            FixtureDef fixture = PhysicsFactory.createFixtureDef(0, 0, 0);
            fixture.shape = circlePoly;
            // A sensor reports overlaps but produces no collision response. Density 0 from
            // createFixtureDef(0, 0, 0) adds no mass.
            fixture.isSensor = true; // Sensor zur Erkennung von Reifenkontakten

            tireBody.createFixture(fixture).setUserData("TireTrailer");
            // This sensor, tagged "TireTrailer" on the fixture, is added to tireBody and
            // tireBody2.
            tireBody2.createFixture(fixture).setUserData("TireTrailer");
            // createFixture copies the shape into the fixture, so the native CircleShape can be
            // freed once the last fixture that uses it is made.
            circlePoly.dispose();

            scene.attachChild(tire1); //SpriteTire
            scene.attachChild(tire2);
            scene.attachChild(tire3);
            // The connectors keep the tire sprites on their bodies, including the spin of the
            // wheels.
            physicsWorld.registerPhysicsConnector(new PhysicsConnector(tire1, tireBody));
            physicsWorld.registerPhysicsConnector(new PhysicsConnector(tire2, tireBody2));
            physicsWorld.registerPhysicsConnector(new PhysicsConnector(tire3, tireBody3));

            //Setze die Reifen
            tireBody.setTransform(wheelAchseBody.getWorldCenter(), 0.0f);
            // The tires start at the origin. Moving them onto their axle centers must happen
            // before the revolute joints below, because initialize turns the world anchor into
            // local anchors from the bodies' current positions. A tire left somewhere else would
            // circle around its axle instead of spinning in place.
            tireBody2.setTransform(wheelAchseBody2.getWorldCenter(), 0.0f);
            tireBody3.setTransform(wheelAchseBody3.getWorldCenter(), 0.0f);

            /*
             * Setze die Reifen an die Achsen
             */

            {
                // Reifen Achse 1
                RevoluteJointDef jointDefT = new RevoluteJointDef();
                // A pin at the axle center lets the tire spin freely. The motor starts off and is
                // switched on only by brake().
                jointDefT.initialize(wheelAchseBody, tireBody, wheelAchseBody.getWorldCenter());
                jointDefT.enableMotor = false;
                jointDefT.enableLimit = false;
                // Stored as mMotor1 so brake() and onManagedUpdate can lock and release this tire.
                mMotor1 = (RevoluteJoint) physicsWorld.createJoint(jointDefT);

                // Reifen Achse 2
                RevoluteJointDef jointDefT2 = new RevoluteJointDef();
                jointDefT2.initialize(wheelAchseBody2, tireBody2, wheelAchseBody2.getWorldCenter());
                jointDefT2.enableMotor = false;
                jointDefT2.enableLimit = false;
                mMotor2 = (RevoluteJoint) physicsWorld.createJoint(jointDefT2);

                // Reifen Achse 3
                RevoluteJointDef jointDefT3 = new RevoluteJointDef();
                jointDefT3.initialize(wheelAchseBody3, tireBody3, wheelAchseBody3.getWorldCenter());
                jointDefT3.enableMotor = false;
                jointDefT3.enableLimit = false;
                mMotor3 = (RevoluteJoint) physicsWorld.createJoint(jointDefT3);
            }
        }

        // Neue FIXTURE_DEF erstelen für die Dolly-Achsen
        FixtureDef FIXTURE_DEF2 = new FixtureDef();
        // Group -2 is used for the dolly and second trailer axles and tires. Fixtures in one
        // negative group never collide with each other. Between group -1 and group -2 Box2D falls
        // back to the default category and mask bits, so parts of different groups can collide.
        FIXTURE_DEF2.density = 1;
        FIXTURE_DEF2.friction = 0.5f;
        FIXTURE_DEF2.restitution = 0.2f;
        // This group index differs from the -1 used for the first trailer's running gear.
        FIXTURE_DEF2.filter.groupIndex = -2;

        // Neue Variable fixtureTire erstelen für die Doppelachsen-Reifen
        FixtureDef fixtureTire2 = new FixtureDef();
        fixtureTire2.density = 0.1f; /* Die Dichte der Reifen */
        fixtureTire2.friction = 5f;
        fixtureTire2.restitution = 0.2f;
        // The tires share group -2 with their axle helpers, so a tire can sit over its axle.
        fixtureTire2.filter.groupIndex = -2;/*eine negative Zahl führt dazu, dass sich zwei Formen niemals kollidieren*/

        /*
         * Hier werden die Dolly-Achsen definiert
         */
        // Dolly-Achse 1
        Rectangle wheelAchse = new Rectangle(trailer2Dolly.getX() + 30, trailer2Dolly.getY() + (-27), 20, 20,
                vertexBufferObjectManager);
        // The dolly axles sit 30 pixels either side of the dolly sprite's x and 27 pixels above
        // it, closer than the axles of the trailers.
        wheelAchse.setColor(255, 0, 0);
        Body wheelAchseBody = PhysicsFactory.createCircleBody(physicsWorld, wheelAchse, BodyDef.BodyType.DynamicBody, FIXTURE_DEF2);
        scene.attachChild(wheelAchse);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(wheelAchse, wheelAchseBody));

        // Dolly-Achse 2
        Rectangle wheelAchse2 = new Rectangle(trailer2Dolly.getX() + (-30), trailer2Dolly.getY() + (-27), 20, 20,
                vertexBufferObjectManager);
        // Second dolly axle, 30 pixels on the other side of the dolly's x.
        wheelAchse2.setColor(255, 0, 0);
        Body wheelAchseBody2 = PhysicsFactory.createCircleBody(physicsWorld, wheelAchse2, BodyDef.BodyType.DynamicBody, FIXTURE_DEF2);
        scene.attachChild(wheelAchse2);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(wheelAchse2, wheelAchseBody2));


        /*
         * Hier werden die Doppel-Achsen definiert
         */

        // Doppel-Achse 1
        Rectangle wheelAchse3 = new Rectangle(trailer2Sprite.getX() + (-50), trailer2Sprite.getY() + (-80), 20, 20,
                vertexBufferObjectManager);
        // The second trailer's axles use the same -50, -100, -150 and -80 offsets as the first
        // trailer, measured from trailer2Sprite.
        wheelAchse3.setColor(255, 0, 0);
        Body wheelAchseBody3 = PhysicsFactory.createCircleBody(physicsWorld, wheelAchse3, BodyDef.BodyType.DynamicBody, FIXTURE_DEF2);
        scene.attachChild(wheelAchse3);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(wheelAchse3, wheelAchseBody3));

        // Doppel-Achse 2
        Rectangle wheelAchse4 = new Rectangle(trailer2Sprite.getX() + (-100), trailer2Sprite.getY() + (-80), 20, 20,
                vertexBufferObjectManager);
        wheelAchse4.setColor(255, 0, 0);
        Body wheelAchseBody4 = PhysicsFactory.createCircleBody(physicsWorld, wheelAchse4, BodyDef.BodyType.DynamicBody, FIXTURE_DEF2);
        scene.attachChild(wheelAchse4);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(wheelAchse4, wheelAchseBody4));

        // Doppel-Achse 3
        Rectangle wheelAchse5 = new Rectangle(trailer2Sprite.getX() + (-150), trailer2Sprite.getY() + (-80), 20, 20,
                vertexBufferObjectManager);
        wheelAchse5.setColor(255, 0, 0);
        Body wheelAchseBody5 = PhysicsFactory.createCircleBody(physicsWorld, wheelAchse5, BodyDef.BodyType.DynamicBody, FIXTURE_DEF2);
        scene.attachChild(wheelAchse5);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(wheelAchse5, wheelAchseBody5));

        // Namen für Kollisionen zuteilen
        wheelAchseBody.setUserData("doubleTrailerTire");
        // The helper bodies of the dolly and the second trailer share one user data tag, and the
        // tire bodies below get the same tag.
        wheelAchseBody2.setUserData("doubleTrailerTire");
        wheelAchseBody3.setUserData("doubleTrailerTire");
        wheelAchseBody4.setUserData("doubleTrailerTire");
        wheelAchseBody5.setUserData("doubleTrailerTire");

        // Kontinuierliche Kollisionserkennung für die Hilfskörper
        wheelAchseBody.setBullet(true);
        // Continuous collision checks for all five helper bodies, as on the first trailer.
        wheelAchseBody2.setBullet(true);
        wheelAchseBody3.setBullet(true);
        wheelAchseBody4.setBullet(true);
        wheelAchseBody5.setBullet(true);

        // **** Joints der Dolly- Achsen an den Dolly
        PrismaticJointDef pjA1 = new PrismaticJointDef();
        // The dolly axles slide along the dolly's vertical axis, so bumps move them without
        // tilting them sideways.
        pjA1.initialize(this.bodyTrailer2Dolly, wheelAchseBody, wheelAchseBody.getWorldCenter(), new Vector2(0, 1));
        // Kollisionshandling ausschalten
        pjA1.collideConnected = false;
        // Verschiebungsgrenzen aktivieren
        pjA1.enableLimit = true;
        // Motor aktivieren
        pjA1.enableMotor = true;
        // Setze maximale Verschiebungsgrenzen
        pjA1.upperTranslation = 0.78125f;
        // Travel of ±0.78125 m, a quarter of the ±3.125 m allowed on the first trailer, so the
        // dolly and second trailer axles give less suspension travel.
        pjA1.lowerTranslation = -0.78125f;

        PrismaticJointDef pjA2 = new PrismaticJointDef();
        pjA2.initialize(this.bodyTrailer2Dolly, wheelAchseBody2, wheelAchseBody2.getWorldCenter(), new Vector2(
                0, 1));
        // Kollisionshandling ausschalten
        pjA2.collideConnected = false;
        // Verschiebungsgrenzen aktivieren
        pjA2.enableLimit = true;
        // Motor aktivieren
        pjA2.enableMotor = true;
        /* Setze maximale Verschiebungsgrenzen*/
        pjA2.upperTranslation = 0.78125f;
        pjA2.lowerTranslation = -0.78125f;


        // **** Joints der Doppel- Achsen an den Trailer
        PrismaticJointDef pjA3 = new PrismaticJointDef();
        // The second trailer's axles are joined to bodyTrailer2, not to the dolly.
        pjA3.initialize(this.bodyTrailer2, wheelAchseBody3, wheelAchseBody3.getWorldCenter(), new Vector2(
                0, 1));
        // Kollisionshandling ausschalten
        pjA3.collideConnected = false;
        // Verschiebungsgrenzen aktivieren
        pjA3.enableLimit = true;
        // Motor aktivieren
        pjA3.enableMotor = true;
        /* Setze maximale Verschiebungsgrenzen*/
        pjA3.upperTranslation = 0.78125f;
        pjA3.lowerTranslation = -0.78125f;

        PrismaticJointDef pjA4 = new PrismaticJointDef();
        pjA4.initialize(this.bodyTrailer2, wheelAchseBody4, wheelAchseBody4.getWorldCenter(), new Vector2(
                0, 1));
        // Kollisionshandling ausschalten
        pjA4.collideConnected = false;
        // Verschiebungsgrenzen aktivieren
        pjA4.enableLimit = true;
        // Motor aktivieren
        pjA4.enableMotor = true;
        /* Setze maximale Verschiebungsgrenzen*/
        pjA4.upperTranslation = 0.78125f;
        pjA4.lowerTranslation = -0.78125f;


        PrismaticJointDef pjA5 = new PrismaticJointDef();
        pjA5.initialize(this.bodyTrailer2, wheelAchseBody5, wheelAchseBody5.getWorldCenter(), new Vector2(0, 1));
        // Kollisionshandling ausschalten
        pjA5.collideConnected = false;
        // Verschiebungsgrenzen aktivieren
        pjA5.enableLimit = true;
        // Motor aktivieren
        pjA5.enableMotor = true;
        /* Setze maximale Verschiebungsgrenzen*/
        pjA5.upperTranslation = 0.78125f;
        pjA5.lowerTranslation = -0.78125f;

        /*
         * Joint erstellen Wichtig dafür ist das der weg vom trailer
         * zu den seperaten physikkörper nur "hoch/runter" geht
         */
        pjAxel4 = (PrismaticJoint) physicsWorld.createJoint(pjA1);
        // pjAxel4 and pjAxel5 belong to the dolly, and pjAxel6 to pjAxel8 to the second trailer.
        // onManagedUpdate gives them different baseline forces.
        pjAxel5 = (PrismaticJoint) physicsWorld.createJoint(pjA2);

        pjAxel6 = (PrismaticJoint) physicsWorld.createJoint(pjA3);
        pjAxel7 = (PrismaticJoint) physicsWorld.createJoint(pjA4);
        pjAxel8 = (PrismaticJoint) physicsWorld.createJoint(pjA5);

        // Sprites und Bodys für die Reifen
        Sprite tire1_2 = new Sprite(0, 0, ResourceManager.getInstance().textureTire15, // SpriteTire
                vertexBufferObjectManager);
        Sprite tire2_2 = new Sprite(0, 0, ResourceManager.getInstance().textureTire15, // SpriteTire2
                vertexBufferObjectManager);
        Sprite tire3_2 = new Sprite(0, 0, ResourceManager.getInstance().textureTire15, // SpriteTire3
                vertexBufferObjectManager);

        Sprite tire4_2 = new Sprite(0, 0, ResourceManager.getInstance().textureTire15, // SpriteTire4
                vertexBufferObjectManager);

        Sprite tire5_2 = new Sprite(0, 0, ResourceManager.getInstance().textureTire15, // SpriteTire5
                vertexBufferObjectManager);

        // Same 0.72 scale as the first trailer's tires.
        tire1_2.setScale(0.72f);
        tire2_2.setScale(0.72f);
        tire3_2.setScale(0.72f);
        tire4_2.setScale(0.72f);
        tire5_2.setScale(0.72f);
        tire1_2.setZIndex(5);
        tire2_2.setZIndex(5);
        tire3_2.setZIndex(5);
        tire4_2.setZIndex(5);
        tire5_2.setZIndex(5);


        // Körper für die Reifen
        Body tireBody4 = PhysicsFactory.createCircleBody(physicsWorld, tire1_2, BodyDef.BodyType.DynamicBody,
                fixtureTire2);
        // Every tire body uses fixtureTire2, so every one is in group -2.
        Body tireBody5 = PhysicsFactory.createCircleBody(physicsWorld, tire2_2, BodyDef.BodyType.DynamicBody,
                fixtureTire2);

        Body tireBody6 = PhysicsFactory.createCircleBody(physicsWorld, tire3_2, BodyDef.BodyType.DynamicBody,
                fixtureTire2);
        Body tireBody7 = PhysicsFactory.createCircleBody(physicsWorld, tire4_2, BodyDef.BodyType.DynamicBody,
                fixtureTire2);
        Body tireBody8 = PhysicsFactory.createCircleBody(physicsWorld, tire5_2, BodyDef.BodyType.DynamicBody,
                fixtureTire2);

        // Namen für Kollisionen zuteilen
        tireBody4.setUserData("doubleTrailerTire");
        // The tire bodies use the same tag as their axle helpers.
        tireBody5.setUserData("doubleTrailerTire");
        tireBody6.setUserData("doubleTrailerTire");
        tireBody7.setUserData("doubleTrailerTire");
        tireBody8.setUserData("doubleTrailerTire");

        scene.attachChild(tire1_2); //SpriteTire
        // The tire sprites are attached to the scene here and get connectors to their bodies
        // below.
        scene.attachChild(tire2_2);

        scene.attachChild(tire3_2); //SpriteTire
        scene.attachChild(tire4_2);
        scene.attachChild(tire5_2);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(tire1_2, tireBody4));
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(tire2_2, tireBody5));

        physicsWorld.registerPhysicsConnector(new PhysicsConnector(tire3_2, tireBody6));
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(tire4_2, tireBody7));
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(tire5_2, tireBody8));

        //Setze die Reifen
        tireBody4.setTransform(wheelAchseBody.getWorldCenter(), 0.0f);
        // Placed on their axle centers before the joints below for the same reason as the first
        // trailer's tires: initialize reads current positions.
        tireBody5.setTransform(wheelAchseBody2.getWorldCenter(), 0.0f);

        tireBody6.setTransform(wheelAchseBody3.getWorldCenter(), 0.0f);
        tireBody7.setTransform(wheelAchseBody4.getWorldCenter(), 0.0f);
        tireBody8.setTransform(wheelAchseBody5.getWorldCenter(), 0.0f);

        /*
         * Verbinde Reifen mit Dolly-Achsen
         */


        // Reifen Achse 1
        RevoluteJointDef tirejointDef = new RevoluteJointDef();
        // The dolly tires spin freely on their axles. Their joints, mMotor4 and mMotor5, are not
        // touched by brake().
        tirejointDef.initialize(wheelAchseBody, tireBody4, wheelAchseBody.getWorldCenter());
        tirejointDef.enableMotor = false;
        tirejointDef.enableLimit = false;
        // Kept as a field so the dolly tire joint can be reached outside this method.
        mMotor4 = (RevoluteJoint) physicsWorld.createJoint(tirejointDef);

        RevoluteJointDef tirejointDef2 = new RevoluteJointDef();
        tirejointDef2.initialize(wheelAchseBody2, tireBody5, wheelAchseBody2.getWorldCenter());
        tirejointDef2.enableMotor = false;
        tirejointDef2.enableLimit = false;
        mMotor5 = (RevoluteJoint) physicsWorld.createJoint(tirejointDef2);


        /*
         * Verbinde Reifen mit Doppel-Achsen
         */


        // Reifen Achse 3
        RevoluteJointDef tirejointDef3 = new RevoluteJointDef();
        tirejointDef3.initialize(wheelAchseBody3, tireBody6, wheelAchseBody3.getWorldCenter());
        tirejointDef3.enableMotor = false;
        tirejointDef3.enableLimit = false;
        // mMotor6 to mMotor8 are the second trailer's tire joints, which brake() locks and
        // onManagedUpdate releases.
        mMotor6 = (RevoluteJoint) physicsWorld.createJoint(tirejointDef3);

        RevoluteJointDef tirejointDef4 = new RevoluteJointDef();
        tirejointDef4.initialize(wheelAchseBody4, tireBody7, wheelAchseBody4.getWorldCenter());
        tirejointDef4.enableMotor = false;
        tirejointDef4.enableLimit = false;
        mMotor7 = (RevoluteJoint) physicsWorld.createJoint(tirejointDef4);

        RevoluteJointDef tirejointDef5 = new RevoluteJointDef();
        tirejointDef5.initialize(wheelAchseBody5, tireBody8, wheelAchseBody5.getWorldCenter());
        tirejointDef5.enableMotor = false;
        tirejointDef5.enableLimit = false;
        mMotor8 = (RevoluteJoint) physicsWorld.createJoint(tirejointDef5);

        // Trailer 2 an Dolly
        RevoluteJointDef deichselJointDef2 = new RevoluteJointDef();

        // The second trailer pivots on the dolly at local point (5.625, -1.28125) on the trailer
        // and (0, 0.34375) on the dolly, both in meters.
        deichselJointDef2.bodyA = bodyTrailer2;
        deichselJointDef2.bodyB = bodyTrailer2Dolly;
        // Verlinke Punkt A
        deichselJointDef2.localAnchorA.set(5.625f, -1.28125f);
        // Verlinke Punkt B
        deichselJointDef2.localAnchorB.set(0, 0.34375f);
        // Kollisionshandling ausschalten
        deichselJointDef2.collideConnected = false;

        // Eigenschaft um Motor an schalten.
        deichselJointDef2.enableMotor = true;
        // Maximales Drehmoment des Motors
        deichselJointDef2.maxMotorTorque = 25f;
        // Geschwindigkeit des Motors
        deichselJointDef2.motorSpeed = 0;

        // Joint Grad der Drehung einschränken
        deichselJointDef2.enableLimit = true;
        // 0.2617994 rad is 15 degrees, so the second trailer can tilt at most ±15 degrees on the
        // dolly. The speed-0 motor with 25 torque also resists turning within that range, which
        // damps the rocking.
        deichselJointDef2.upperAngle = 0.2617994f; // 15 Grad Sollwert
        deichselJointDef2.lowerAngle = -0.2617994f; // -15 Grad Sollwert

        // Joint erstellen für Trailer
        physicsWorld.createJoint(deichselJointDef2);

        // Deichsel für Dolly
        RevoluteJointDef deichselJointDef = new RevoluteJointDef();
        // Joins the drawbar's rear end, 2.125 m behind its center, to a point 1.8125 m ahead of
        // the dolly's center. This joint has no angle limit, so the dolly can swing freely.
        deichselJointDef.bodyA = bodyDeichsel;
        deichselJointDef.bodyB = bodyTrailer2Dolly;
        // Verlinke Punkt A
        deichselJointDef.localAnchorA.set(-2.125f, 0f);
        // Verlinke Punkt B
        deichselJointDef.localAnchorB.set(1.8125f, 0f);
        // Contact is turned off between the drawbar and the dolly where they overlap at the pin.
        deichselJointDef.collideConnected = false; // Kollisionshandling

        // Joint erstellen für Trailer
        physicsWorld.createJoint(deichselJointDef);


        // Deichsel an den ersten Trailer
        RevoluteJointDef jointDef2 = new RevoluteJointDef();
        // Joins the drawbar's front end to local point (-6.5, -1.40625) on the first trailer. The
        // two drawbar anchors are 2.03125 - (-2.125) = 4.15625 m apart, which fixes the gap
        // between the first trailer and the dolly.
        jointDef2.bodyA = bodyDeichsel;
        jointDef2.bodyB = bodyTrailer;
        // Verlinke Punkt A
        jointDef2.localAnchorA.set(2.03125f, 0f);
        // Verlinke Punkt B
        jointDef2.localAnchorB.set(-6.5f, -1.40625f);
        // The drawbar joints have no limits or motors and act as plain pins.
        jointDef2.collideConnected = false; // Kollisionshandling

        // Joint erstellen für den Trailer
        physicsWorld.createJoint(jointDef2);

    }

    /**
     * Methode zum steuern des Trailers im Physic-Update
     */
    @Override
    public void onManagedUpdate(float deltaTimeStep, boolean brakePressed, boolean gasPressed, boolean taste4) {

        // **************** TRAILER 1 ***************************************

        // die Joints von den Achsen zum Trailer werden hier berechnet
        pj1.setMaxMotorForce((float) (Math.abs(Math.pow(pj1.getJointTranslation(), 2) * 800) + 0));

        // Geschwindigkeit der Verschiebung nach oben/unten
        pj1.setMotorSpeed((float) (Math.pow(pj1.getJointTranslation(), 1) * -4));

        // Die übrigen Achsen werden genauso berechnet
        pj2.setMaxMotorForce((float) (Math.abs(Math.pow(pj2.getJointTranslation(), 2) * 800) + 0));
        // Turns each prismatic motor into a spring. For translation t the allowed force is t² *
        // 800 and the target speed is -4t, so the axle is driven back toward 0. Example: t = 0.5
        // gives force 200 and speed -2, and t = -0.25 gives force 50 and speed +1. At t = 0 the
        // first trailer's axles get no motor force.
        pj2.setMotorSpeed((float) (Math.pow(pj2.getJointTranslation(), 1) * -4));

        // Third axle of the first trailer, with the same spring curve and no baseline force.
        pj3.setMaxMotorForce((float) (Math.abs(Math.pow(pj3.getJointTranslation(), 2) * 800) + 0));
        pj3.setMotorSpeed((float) (Math.pow(pj3.getJointTranslation(), 1) * -4));


        // **************** DOLLY ***************************************

        // die Joints von den Achsen zum Dolly werden hier berechnet
        pjAxel4.setMaxMotorForce((float) (Math.abs(Math.pow(pjAxel4.getJointTranslation(), 2) * 800) + 130));
        // The dolly axles get 130 added to the force, so they keep support even near t = 0. At t =
        // 0.25 that gives 50 + 130 = 180.
        pjAxel4.setMotorSpeed((float) (Math.pow(pjAxel4.getJointTranslation(), 1) * -4));

        pjAxel5.setMaxMotorForce((float) (Math.abs(Math.pow(pjAxel5.getJointTranslation(), 2) * 800) + 130));
        pjAxel5.setMotorSpeed((float) (Math.pow(pjAxel5.getJointTranslation(), 1) * -4));

        // **************** TRAILER 2 ***************************************
        // Die Doppel-Achsen des zweiten Trailers
        pjAxel6.setMaxMotorForce((float) (Math.abs(Math.pow(pjAxel6.getJointTranslation(), 2) * 800) + 30));
        // The second trailer's axles get a smaller baseline of 30 on top of the same curve.
        pjAxel6.setMotorSpeed((float) (Math.pow(pjAxel6.getJointTranslation(), 1) * -4));

        pjAxel7.setMaxMotorForce((float) (Math.abs(Math.pow(pjAxel7.getJointTranslation(), 2) * 800) + 30));
        pjAxel7.setMotorSpeed((float) (Math.pow(pjAxel7.getJointTranslation(), 1) * -4));

        pjAxel8.setMaxMotorForce((float) (Math.abs(Math.pow(pjAxel8.getJointTranslation(), 2) * 800) + 30));
        pjAxel8.setMotorSpeed((float) (Math.pow(pjAxel8.getJointTranslation(), 1) * -4));

        // Hemme nur, wenn man mind. 2m/sec fährt
        if ((bodyTruck.getLinearVelocity().x > 2 && brakePressed) || (bodyTruck.getLinearVelocity().x < -2 && gasPressed)) {
            // Bremse die Reifen
            brake();
        } else {
            // Bremse lösen
            mMotor1.enableMotor(false);
            // The tire motors are switched off here so the tires roll freely again. Braking
            // happens only when the truck moves forward faster than 2 m/s with brake pressed, or
            // backward faster than 2 m/s with gas pressed. Example: x velocity 3 with brake locks
            // the tires, while 1.5 with brake, or 3 with gas, lands here.
            mMotor2.enableMotor(false);
            mMotor3.enableMotor(false);
            mMotor6.enableMotor(false);
            mMotor7.enableMotor(false);
            mMotor8.enableMotor(false);
        }

        // Trailer macht Schweinegeräusche
        if (GameManager.getInstance().getLoadingWeight() > 0 &&
                GameManager.getInstance().isGameSoundOn()) {
            // The timer advances only while something is loaded and sound is on. Otherwise it
            // keeps its value and picks up again later.
            mSecsPassed += deltaTimeStep;
            if (mSecsPassed > nextSoundTime) {
                mSecsPassed = 0;
                Random random = new Random();
                // Picks the next gap between 1 and 4 seconds. A nextFloat of 0.5 gives 0.5 * 3 + 1
                // = 2.5 seconds.
                nextSoundTime = random.nextFloat() * (maxDuringSound - minDuringSound) + minDuringSound;
                // Pig Sounds
                if (nextSoundTime > (minDuringSound + maxDuringSound) / 2) {
                    // The new gap also picks the sound. Gaps above the midpoint 2.5 play
                    // soundPig1, so 3.2 plays soundPig1, while 2.5 or less, such as the 2.5 above,
                    // plays soundPig2.
                    ResourceManager.getInstance().soundPig1.play();
                } else {
                    ResourceManager.getInstance().soundPig2.play();
                }
            }
        }
    }
}
