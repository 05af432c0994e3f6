/*
 * Builds and runs a two-part unloading trailer combination in a Box2D world drawn through
 * AndEngine: a front trailer coupled to the truck, and a second trailer carried on a dolly that a
 * deichsel body links to the front trailer. The full constructor sets load and brake values, then
 * calls addTrailer, initJointsTrailer and couplingTrailerToTruck in that order, because each later
 * step reads sprites or bodies made by an earlier one. Each frame, onManagedUpdate drives the
 * sprung axle carriers, the wheel brakes and two separate unloading angles. It applies each angle
 * as an equal lower and upper limit on a Mulde-to-chassis hinge. The no-argument constructor only
 * fills the data used for the shop entry.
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

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;

public class Trailer14 extends Trailer {
    /**
     * Scratch values reused within one onManagedUpdate call, first for the front trailer and then
     * for the second. They hold joint angles in radians, read back after the frame's limits are
     * set.
     */
    private float angleklappe, anglemulde;
    /**
     * Sprites for the deichsel and for the second trailer's chassis, Klappe and dolly. The second
     * trailer's Mulde sprite is kept in the inherited field trailer2Mulde.
     */
    private Sprite deichsel, trailer2Sprite, trailer2Klappe, trailer2Dolly;
    /**
     * Bodies created in addTrailer and joined in initJointsTrailer. Both Mulde bodies carry the
     * user data "Mulde"; the deichsel body carries "deichsel".
     */
    private Body bodyDeichsel, bodyTrailer2, bodyTrailer2Klappe, bodyTrailer2Mulde, bodyTrailer2Dolly;

    /**
     * Shop-side constructor: it passes id 214 and the shop texture to the base class and sets the
     * type and cargo list. It creates no sprites, bodies or joints itself.
     */
    public Trailer14() {
        super(214, ResourceManager.getInstance().textureShopTrailer14);
        trailerType = ResourceManager.TrailerType.KIPPER;
        // The same 17 materials, in the same order, as the list in the full constructor, so shop
        // data and the in-game trailer agree.
        trailerMaterials = new Material[]{new Cole(), new Iron(), new Steel(), new Board(), new Limestone(), new Glass(), new Rock(), new Sand(), new Bauxite(), new Alu(),
                new Copper(), new Salt(), new Grain(),
                new Fraesgut(), new Splitt(), new Clay(), new Dynamit()};
    }

    /**
     * In-game constructor. The base class receives the scene, world, truck body and the truck's
     * coupling point. The body here then sets the limits and calls the three build steps.
     */
    public Trailer14(int vehicleID, float posX, float posY, Scene scene, PhysicsWorld physicsWorld, Body bodyTruck,
                     Vector2 truckCouplingPoint) {
        super(vehicleID, posX, posY, scene, physicsWorld, bodyTruck, truckCouplingPoint, ResourceManager.getInstance().textureShopTrailer14);
        // Used as localAnchorB of the coupling joint, so it is in the front trailer body's local
        // coordinates. It must be set before couplingTrailerToTruck runs.
        this.COUPLINGPOINTTRAILER = new Vector2(4.625f, 0.0625f);

        // Capacity is in kilograms and the unloading limits are in degrees. onManagedUpdate raises
        // currentUnloadingAngle and currentUnloadingAngle2 toward MAXUNLOADINGANGLE and lowers
        // them toward MINUNLOADINGANGLE.
        this.MAXLOADINGKG = 60000;//kg
        this.MAXUNLOADINGANGLE = 45;//grad
        this.MINUNLOADINGANGLE = 0;//grad

        // BRAKEPOWER is the wheel motor torque used for braking while driving. BRAKEPOWERKIPP is
        // the lower torque that holds the front wheels while a Mulde is raised.
        this.BRAKEPOWER = 60;
        this.BRAKEPOWERKIPP = 10;

        this.trailerType = ResourceManager.TrailerType.KIPPER;
        // Extra capacity of 1000 kg per upgrade level stored for this vehicle id; for example,
        // level 3 gives UPGRADEKG = 3000.
        UPGRADEKG = GameManager.getInstance().getTrailerUpgradeLevel(this.vehicleID) * 1000;
        trailerMaterials = new Material[]{new Cole(), new Iron(), new Steel(), new Board(), new Limestone(), new Glass(), new Rock(), new Sand(), new Bauxite(), new Alu(),
                new Copper(), new Salt(), new Grain(),
                new Fraesgut(), new Splitt(), new Clay(), new Dynamit()};
        // Order matters: initJointsTrailer reads sprite positions and bodies from addTrailer, and
        // couplingTrailerToTruck needs bodyTrailer.
        addTrailer();
        initJointsTrailer(this.scene);
        couplingTrailerToTruck();
    }

    /**
     * Shop label: the localized model string followed by a fixed model name.
     */
    public static String getShopString1() {
        return ResourceManager.getInstance().activity.getString(R.string.model) + " Schmidt";
    }

    /**
     * Shop label for capacity; the 60t text matches MAXLOADINGKG of 60000 kg.
     */
    public static String getShopString2() {
        return ResourceManager.getInstance().activity.getString(R.string.ladung) + " 60t";
    }

    /**
     * Creates every sprite and body of both trailers and the deichsel, attaches each sprite to the
     * scene and links it to its body with a PhysicsConnector. From then on, the sprite follows the
     * body's position and rotation each physics step.
     */
    @Override
    public void addTrailer() {
        VertexBufferObjectManager vertexBufferObjectManager = ResourceManager.getInstance().activity.getVertexBufferObjectManager();
        FixtureDef TrailerFix = new FixtureDef();
        // Light fixture (density 0.05) used for both Klappe bodies, so the second trailer's Klappe
        // is also in collision group -1.
        TrailerFix.density = 0.05f;
        TrailerFix.friction = 0.5f;
        TrailerFix.restitution = 0.2f;
        // In Box2D, fixtures with the same negative group index never collide with each other, so
        // parts built with group -1 do not touch one another.
        TrailerFix.filter.groupIndex = -1;

        this.trailerSprite = new Sprite(0, 0, ResourceManager.getInstance().textureTrailer14, vertexBufferObjectManager);
        // Pixel offsets from posX/posY: the chassis is at +50, the Mulde 30 px left of it and 20
        // px lower in y-value, and the Klappe 218 px left of the chassis. The bodies are created
        // at these sprite positions, so these offsets set where each part starts.
        this.trailerSprite.setPosition(this.posX + 50, this.posY);
        this.trailerSprite.setZIndex(5);
        trailerMuldeSprite = new Sprite(0, 0, ResourceManager.getInstance().textureTrailer14Mulde, vertexBufferObjectManager);
        trailerMuldeSprite.setZIndex(5);
        trailerMuldeSprite.setPosition(this.posX + 50 - 30, this.posY + 20);

        trailerKlappeSprite = new Sprite(0, 0, ResourceManager.getInstance().textureTrailer14Klappe, vertexBufferObjectManager);
        trailerKlappeSprite.setPosition(this.posX + 50 - 218, this.posY + 20);
        trailerKlappeSprite.setZIndex(5);

        // Chassis and Mulde shapes come from the physics editor library by name. The Klappe is a
        // plain box sized from its sprite.
        this.bodyTrailer = ResourceManager.getInstance().physicsEditorShapeLibraryTrailerNew.createBody("trailer14_1", this.trailerSprite, this.physicsWorld);
        bodyTrailerMulde = ResourceManager.getInstance().physicsEditorShapeLibraryTrailerNew.createBody("trailer14_1mulde", this.trailerMuldeSprite, this.physicsWorld);
        bodyTrailerMulde.setUserData("Mulde");
        bodyTrailerKlappe = PhysicsFactory.createBoxBody(this.physicsWorld, this.trailerKlappeSprite,
                BodyDef.BodyType.DynamicBody, TrailerFix);

        FixtureDef fixtureDefDeichsel = new FixtureDef();
        // The deichsel is 20 times denser than the Klappe fixture (1.0 against 0.05) and shares
        // group -1 with the front trailer parts.
        fixtureDefDeichsel.density = 1.0f;
        fixtureDefDeichsel.friction = 0.5f;
        fixtureDefDeichsel.restitution = 0.2f;
        fixtureDefDeichsel.filter.groupIndex = -1;

        // The deichsel sprite is left at 0,0, so its body starts at the origin. Only the two
        // revolute joints made at the end of initJointsTrailer hold it between dolly and front
        // trailer.
        this.deichsel = new Sprite(0, 0, ResourceManager.getInstance().textureTrailer14Deichsel, vertexBufferObjectManager);
        this.bodyDeichsel = PhysicsFactory.createBoxBody(this.physicsWorld, this.deichsel,
                BodyDef.BodyType.DynamicBody, fixtureDefDeichsel);
        this.bodyDeichsel.setUserData("deichsel");
        this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(this.deichsel, this.bodyDeichsel));
        this.deichsel.setZIndex(5);
        scene.attachChild(this.deichsel);

        scene.attachChild(this.trailerSprite);
        this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(this.trailerSprite, this.bodyTrailer, true,
                true));

        scene.attachChild(trailerMuldeSprite);
        this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(trailerMuldeSprite, bodyTrailerMulde, true,
                true));
        scene.attachChild(trailerKlappeSprite);
        this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(trailerKlappeSprite,
                bodyTrailerKlappe, true, true));

        // Trailer 2
        this.trailer2Sprite = new Sprite(0, 0, ResourceManager.getInstance().textureTrailer14_2, vertexBufferObjectManager);
        // Second trailer parts are placed 500 px left of the first. The Mulde and Klappe keep the
        // same offsets as on the front trailer. The dolly is 350 px left of posX, which is 150 px
        // right of the second chassis sprite.
        this.trailer2Sprite.setPosition(this.posX - 500, this.posY);
        this.trailer2Sprite.setZIndex(5);
        trailer2Mulde = new Sprite(0, 0, ResourceManager.getInstance().textureTrailer14_2Mulde, vertexBufferObjectManager);
        trailer2Mulde.setZIndex(5);
        trailer2Mulde.setPosition(this.posX + 50 - 30 - 500, this.posY + 20);

        this.trailer2Klappe = new Sprite(0, 0, ResourceManager.getInstance().textureTrailer14Klappe, vertexBufferObjectManager);
        this.trailer2Klappe.setPosition(this.posX + 50 - 218 - 500, this.posY + 20);
        this.trailer2Klappe.setZIndex(5);

        this.trailer2Dolly = new Sprite(0, 0, ResourceManager.getInstance().textureTrailer14_2Dolly, vertexBufferObjectManager);
        this.trailer2Dolly.setPosition(this.posX - 350, this.posY);
        this.trailer2Dolly.setZIndex(5);

        // The second chassis, Mulde and dolly shapes also come from the physics editor library.
        // The second Mulde gets the same "Mulde" tag as the first.
        this.bodyTrailer2 = ResourceManager.getInstance().physicsEditorShapeLibraryTrailerNew.createBody("trailer14_2", this.trailer2Sprite, this.physicsWorld);

        this.bodyTrailer2Mulde = ResourceManager.getInstance().physicsEditorShapeLibraryTrailerNew.createBody("trailer14_2mulde", this.trailer2Mulde, this.physicsWorld);
        this.bodyTrailer2Mulde.setUserData("Mulde");
        this.bodyTrailer2Klappe = PhysicsFactory.createBoxBody(this.physicsWorld, this.trailer2Klappe, BodyDef.BodyType.DynamicBody, TrailerFix);
        bodyTrailer2Dolly = ResourceManager.getInstance().physicsEditorShapeLibraryTrailerNew.createBody("trailer14dolly", this.trailer2Dolly, this.physicsWorld);

        this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(this.trailer2Sprite, this.bodyTrailer2, true,
                true));
        scene.attachChild(this.trailer2Sprite);

        this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(this.trailer2Mulde,
                this.bodyTrailer2Mulde, true, true));
        scene.attachChild(this.trailer2Mulde);

        this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(this.trailer2Klappe,
                this.bodyTrailer2Klappe, true, true));
        scene.attachChild(this.trailer2Klappe);

        this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(this.trailer2Dolly,
                this.bodyTrailer2Dolly, true, true));
        scene.attachChild(this.trailer2Dolly);
    }

    /**
     * Joins the truck body to the front trailer at the two local coupling points. The hitch can
     * swing at most 45 degrees either way, and collideConnected false keeps truck and trailer from
     * colliding through this joint. The joint is not stored in a field.
     */
    @Override
    public void couplingTrailerToTruck() {
        RevoluteJointDef couplingJoint = new RevoluteJointDef();
        couplingJoint.bodyA = this.bodyTruck;
        couplingJoint.bodyB = this.bodyTrailer;
        couplingJoint.localAnchorA.set(this.truckCouplingPoint);
        couplingJoint.localAnchorB.set(this.COUPLINGPOINTTRAILER);
        couplingJoint.collideConnected = false;
        couplingJoint.enableLimit = true;
        couplingJoint.lowerAngle = MathUtils.degToRad(-45);
        couplingJoint.upperAngle = MathUtils.degToRad(+45);
        this.physicsWorld.createJoint(couplingJoint);
    }

    /**
     * Builds all running gear and hinges. For the front trailer, it adds three sprung axle
     * carriers with wheels, the Mulde-chassis hinge and the Mulde-Klappe hinge. For the second
     * trailer, it adds two dolly axles, two rear axles and its hinges. It then adds the dolly,
     * deichsel and hydraulic links. It must run after addTrailer, because it reads trailerSprite,
     * trailer2Sprite and trailer2Dolly positions and uses their bodies.
     */
    @Override
    public void initJointsTrailer(Scene scene) {
        VertexBufferObjectManager vertexBufferObjectManager = ResourceManager.getInstance().activity.
                getVertexBufferObjectManager();

        FixtureDef fixtureDefGroup1 = new FixtureDef();
        fixtureDefGroup1.density = 1.0f;
        fixtureDefGroup1.friction = 0.5f;
        fixtureDefGroup1.restitution = 0.2f;
        fixtureDefGroup1.filter.groupIndex = -1;
        // Axle carriers are 20x20 entities made into circle bodies, placed relative to the chassis
        // sprite. The first is at x -42 and y -34 (-30 minus 4); the others are at x -101 and -160
        // with y -30.
        Rectangle lineEntity1 = new Rectangle(0 + (-42 + this.trailerSprite.getX()), 0 + (-30 + this.trailerSprite
                .getY()) - 4, 20, 20, vertexBufferObjectManager);
        lineEntity1.setColor(255, 0, 0);
        Body body1 = PhysicsFactory.createCircleBody(this.physicsWorld, lineEntity1, BodyDef.BodyType.DynamicBody,
                fixtureDefGroup1);
        scene.attachChild(lineEntity1);
        this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(lineEntity1, body1));

        Rectangle lineEntity2 = new Rectangle(-101 + this.trailerSprite.getX(), 0 + (-30 + this
                .trailerSprite.getY()), 20, 20, vertexBufferObjectManager);
        lineEntity2.setColor(255, 0, 0);
        Body body2 = PhysicsFactory.createCircleBody(this.physicsWorld, lineEntity2, BodyDef.BodyType.DynamicBody,
                fixtureDefGroup1);
        scene.attachChild(lineEntity2);
        this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(lineEntity2, body2));

        Rectangle lineEntity3 = new Rectangle(-160 + this.trailerSprite.getX(), 0 + (-30 + this
                .trailerSprite.getY()), 20, 20, vertexBufferObjectManager);
        lineEntity3.setColor(255, 0, 0);
        Body body3 = PhysicsFactory.createCircleBody(this.physicsWorld, lineEntity3, BodyDef.BodyType.DynamicBody,
                fixtureDefGroup1);
        scene.attachChild(lineEntity3);
        this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(lineEntity3, body3));

        // Bullet bodies get continuous collision checks in Box2D, also against other dynamic
        // bodies, which keeps these small fast carriers from tunnelling through ground or parts.
        body1.setBullet(true);
        body2.setBullet(true);
        body3.setBullet(true);

        // The carrier can only slide along the world y axis at its own centre relative to the
        // chassis, within plus or minus 0.78125. The axis is stored in the chassis frame, so it
        // tilts with the chassis. Its motor is retuned every frame in onManagedUpdate to act as a
        // spring.
        PrismaticJointDef pjFront = new PrismaticJointDef();
        pjFront.initialize(this.bodyTrailer, body1, body1.getWorldCenter(), new Vector2(0, 1.0f));
        pjFront.collideConnected = false;
        pjFront.enableLimit = true;
        pjFront.enableMotor = true;
        pjFront.upperTranslation = 0.78125f;   // Weg nach innen bis Mitte
        pjFront.lowerTranslation = -0.78125f;   // Weg nach außen bis Maximum

        PrismaticJointDef pjMid = new PrismaticJointDef();
        pjMid.initialize(this.bodyTrailer, body2, body2.getWorldCenter(), new Vector2(0, 1.0f));
        pjMid.collideConnected = false;
        pjMid.enableLimit = true;
        pjMid.enableMotor = true;
        pjMid.upperTranslation = 0.78125f;   // Weg nach innen bis Mitte
        pjMid.lowerTranslation = -0.78125f;   // Weg nach außen bis Maximum

        PrismaticJointDef pjRear = new PrismaticJointDef();
        pjRear.initialize(this.bodyTrailer, body3, body3.getWorldCenter(), new Vector2(0, 1.0f));
        pjRear.collideConnected = false;
        pjRear.enableLimit = true;
        pjRear.enableMotor = true;
        pjRear.upperTranslation = 0.78125f;   // Weg nach innen bis Mitte
        pjRear.lowerTranslation = -0.78125f;   // Weg nach außen bis Maximum

        // The joints are kept in fields so onManagedUpdate can read their translation and set
        // motor force and speed.
        this.pjFront = (PrismaticJoint) this.physicsWorld.createJoint(pjFront);
        this.pjMid = (PrismaticJoint) this.physicsWorld.createJoint(pjMid);
        this.pjRear = (PrismaticJoint) this.physicsWorld.createJoint(pjRear);

        // High-friction (5.0), light (0.1) wheel fixtures in group -1, so the wheels never touch
        // the front trailer's other group -1 parts.
        FixtureDef fixtureDefTires = new FixtureDef();
        fixtureDefTires.density = 0.1f;
        fixtureDefTires.friction = 5.0f;
        fixtureDefTires.restitution = 0.2f;
        fixtureDefTires.filter.groupIndex = -1;
        Sprite tireSprite1 = new Sprite(0, 0, ResourceManager.getInstance().textureTire6, vertexBufferObjectManager);
        Sprite tireSprite2 = new Sprite(0, 0, ResourceManager.getInstance().textureTire6, vertexBufferObjectManager);
        Sprite tireSprite3 = new Sprite(0, 0, ResourceManager.getInstance().textureTire6, vertexBufferObjectManager);
        // The scale is applied before the circle bodies are created from these sprites.
        tireSprite1.setScale(0.72f);
        tireSprite2.setScale(0.72f);
        tireSprite3.setScale(0.72f);
        tireSprite1.setZIndex(5);
        tireSprite2.setZIndex(5);
        tireSprite3.setZIndex(5);
        Body tire1 = PhysicsFactory.createCircleBody(this.physicsWorld, tireSprite1, BodyDef.BodyType.DynamicBody,
                fixtureDefTires);
        Body tire2 = PhysicsFactory.createCircleBody(this.physicsWorld, tireSprite2, BodyDef.BodyType.DynamicBody,
                fixtureDefTires);
        Body tire3 = PhysicsFactory.createCircleBody(this.physicsWorld, tireSprite3, BodyDef.BodyType.DynamicBody,
                fixtureDefTires);

        // Adds a sensor circle of radius 0.78125 to each front wheel with user data "TireTrailer".
        // Sensors report overlaps but produce no collision response. One FixtureDef serves all
        // three wheels.
        CircleShape forceShape1 = new CircleShape();
        forceShape1.setRadius(0.78125f);
        final FixtureDef circleForceFixture1 = PhysicsFactory.createFixtureDef(0, 0, 0);
        circleForceFixture1.shape = forceShape1;
        circleForceFixture1.isSensor = true;
        tire1.createFixture(circleForceFixture1).setUserData("TireTrailer");
        tire2.createFixture(circleForceFixture1).setUserData("TireTrailer");
        tire3.createFixture(circleForceFixture1).setUserData("TireTrailer");
        // Box2D copies the shape into each fixture on creation, so the shape can be freed once all
        // three fixtures exist.
        forceShape1.dispose();

        scene.attachChild(tireSprite1);
        scene.attachChild(tireSprite2);
        scene.attachChild(tireSprite3);
        this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(tireSprite1, tire1));
        this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(tireSprite2, tire2));
        this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(tireSprite3, tire3));

        // Wheels are moved onto their carrier centres before the revolute joints are built.
        // initialize converts one world anchor into each body's local frame, so a wheel left at
        // the origin would get an off-centre anchor and orbit its carrier.
        tire1.setTransform(body1.getWorldCenter(), 0);
        tire2.setTransform(body2.getWorldCenter(), 0);
        tire3.setTransform(body3.getWorldCenter(), 0);

        // Free-turning wheel hinge. The motor stays off until onManagedUpdate enables it for
        // braking or while unloading.
        RevoluteJointDef rjd = new RevoluteJointDef();
        rjd.initialize(body1, tire1, body1.getWorldCenter());
        rjd.enableMotor = false;
        rjd.enableLimit = false;
        mMotor1 = (RevoluteJoint) this.physicsWorld.createJoint(rjd);

        RevoluteJointDef rjd2 = new RevoluteJointDef();
        rjd2.initialize(body2, tire2, body2.getWorldCenter());
        rjd2.enableMotor = false;
        rjd2.enableLimit = false;
        mMotor2 = (RevoluteJoint) this.physicsWorld.createJoint(rjd2);

        RevoluteJointDef rjd3 = new RevoluteJointDef();
        rjd3.initialize(body3, tire3, body3.getWorldCenter());
        rjd3.enableMotor = false;
        rjd3.enableLimit = false;
        mMotor3 = (RevoluteJoint) this.physicsWorld.createJoint(rjd3);

        // Hinge between front chassis and Mulde. With lower and upper angle both 0 (radToDeg(0) is
        // 0), the Mulde starts locked flat. onManagedUpdate replaces both limits every frame with
        // the current unloading angle. The motor values are set, but the motor stays off.
        RevoluteJointDef rjdMuldeChassis = new RevoluteJointDef();
        rjdMuldeChassis.bodyA = this.bodyTrailer;
        rjdMuldeChassis.bodyB = this.bodyTrailerMulde;
        rjdMuldeChassis.localAnchorA.set(-5.65625f, 0.5f);
        rjdMuldeChassis.localAnchorB.set(-5.46875f, -2.0625f);
        rjdMuldeChassis.enableMotor = false;
        rjdMuldeChassis.maxMotorTorque = 100.0f;
        rjdMuldeChassis.motorSpeed = 3.0f;
        rjdMuldeChassis.enableLimit = true;
        rjdMuldeChassis.collideConnected = true;
        rjdMuldeChassis.lowerAngle = MathUtils.radToDeg(0);
        rjdMuldeChassis.upperAngle = MathUtils.radToDeg(0);
        rjMuldeChassis = (RevoluteJoint) this.physicsWorld.createJoint(rjdMuldeChassis);

        // Klappe hinge on the Mulde, locked at 0..0 until onManagedUpdate widens it to -180..0
        // once the unloading angle passes 12 degrees.
        RevoluteJointDef rjdMuldeKlappe = new RevoluteJointDef();
        rjdMuldeKlappe.bodyA = this.bodyTrailerMulde;
        rjdMuldeKlappe.bodyB = this.bodyTrailerKlappe;
        rjdMuldeKlappe.localAnchorA.set(-5.65625f, 2.125f);
        rjdMuldeKlappe.localAnchorB.set(0.15625f, 2.21875f);
        rjdMuldeKlappe.lowerAngle = MathUtils.degToRad(0);
        rjdMuldeKlappe.upperAngle = MathUtils.degToRad(0);
        rjdMuldeKlappe.enableLimit = true;
        rjdMuldeKlappe.collideConnected = true;
        rjMuldeKlappe = (RevoluteJoint) this.physicsWorld.createJoint(rjdMuldeKlappe);

        // Trailer2
        FixtureDef fixtureDefGroup2 = new FixtureDef();
        fixtureDefGroup2.density = 1.0f;
        fixtureDefGroup2.friction = 0.5f;
        fixtureDefGroup2.restitution = 0.2f;
        // Group -2 fixtures never touch each other; against group -1 fixtures, their category and
        // mask bits decide.
        fixtureDefGroup2.filter.groupIndex = -2;

        FixtureDef fixtureDefDollyTires = new FixtureDef();
        fixtureDefDollyTires.density = 0.1f;
        fixtureDefDollyTires.friction = 5.0f;
        fixtureDefDollyTires.restitution = 0.2f;
        fixtureDefDollyTires.filter.groupIndex = -2;
        // Dolly axle carriers sit 30 px either side of the dolly sprite at y -27. The two rear
        // carriers below use offsets -80 and -140 from the second chassis sprite at y -30.
        Rectangle lineEntity4 = new Rectangle(30 + trailer2Dolly.getX(), -27 + trailer2Dolly.getY(), 20, 20, vertexBufferObjectManager);
        lineEntity4.setColor(255, 0, 0);
        Body body4 = PhysicsFactory.createCircleBody(this.physicsWorld, lineEntity4, BodyDef.BodyType.DynamicBody, fixtureDefGroup2);
        scene.attachChild(lineEntity4);
        this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(lineEntity4, body4));

        Rectangle lineEntity5 = new Rectangle(-30 + trailer2Dolly.getX(), -27 + trailer2Dolly.getY(), 20, 20, vertexBufferObjectManager);
        lineEntity5.setColor(255, 0, 0);
        Body body5 = PhysicsFactory.createCircleBody(this.physicsWorld, lineEntity5, BodyDef.BodyType.DynamicBody, fixtureDefGroup2);
        scene.attachChild(lineEntity5);
        this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(lineEntity5, body5));

        Rectangle lineEntity6 = new Rectangle(-80 + trailer2Sprite.getX(), -30 + trailer2Sprite.getY(), 20, 20, vertexBufferObjectManager);
        lineEntity6.setColor(255, 0, 0);
        Body body6 = PhysicsFactory.createCircleBody(this.physicsWorld, lineEntity6, BodyDef.BodyType.DynamicBody, fixtureDefGroup2);
        scene.attachChild(lineEntity6);
        this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(lineEntity6, body6));

        Rectangle lineEntity7 = new Rectangle(-140 + trailer2Sprite.getX(), -30 + trailer2Sprite.getY(), 20, 20, vertexBufferObjectManager);
        lineEntity7.setColor(255, 0, 0);
        Body body7 = PhysicsFactory.createCircleBody(this.physicsWorld, lineEntity7, BodyDef.BodyType.DynamicBody, fixtureDefGroup2);
        scene.attachChild(lineEntity7);
        this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(lineEntity7, body7));

        // Carriers and the wheels below share the tag "doubleTrailerTire", unlike the front
        // wheels' "TireTrailer" sensor tag.
        body4.setUserData("doubleTrailerTire");
        body5.setUserData("doubleTrailerTire");
        body6.setUserData("doubleTrailerTire");
        body7.setUserData("doubleTrailerTire");

        body4.setBullet(true);
        body5.setBullet(true);
        body6.setBullet(true);
        body7.setBullet(true);

        // Carriers 4 and 5 slide on the dolly body, and 6 and 7 on the second chassis. All four
        // use the same vertical travel as the front axles.
        PrismaticJointDef pjAxel4 = new PrismaticJointDef();
        pjAxel4.initialize(this.bodyTrailer2Dolly, body4, body4.getWorldCenter(), new Vector2(0, 1.0f));
        pjAxel4.collideConnected = false;
        pjAxel4.enableLimit = true;
        pjAxel4.enableMotor = true;
        pjAxel4.upperTranslation = 0.78125f;   // Weg nach innen bis Mitte
        pjAxel4.lowerTranslation = -0.78125f;   // Weg nach außen bis Maximum

        PrismaticJointDef pjAxel5 = new PrismaticJointDef();
        pjAxel5.initialize(this.bodyTrailer2Dolly, body5, body5.getWorldCenter(), new Vector2(0, 1.0f));
        pjAxel5.collideConnected = false;
        pjAxel5.enableLimit = true;
        pjAxel5.enableMotor = true;
        pjAxel5.upperTranslation = 0.78125f;   // Weg nach innen bis Mitte
        pjAxel5.lowerTranslation = -0.78125f;   // Weg nach außen bis Maximum

        PrismaticJointDef pjAxel6 = new PrismaticJointDef();
        pjAxel6.initialize(this.bodyTrailer2, body6, body6.getWorldCenter(), new Vector2(0, 1.0f));
        pjAxel6.collideConnected = false;
        pjAxel6.enableLimit = true;
        pjAxel6.enableMotor = true;
        pjAxel6.upperTranslation = 0.78125f;   // Weg nach innen bis Mitte
        pjAxel6.lowerTranslation = -0.78125f;   // Weg nach außen bis Maximum

        PrismaticJointDef pjAxel7 = new PrismaticJointDef();
        pjAxel7.initialize(this.bodyTrailer2, body7, body7.getWorldCenter(), new Vector2(0, 1.0f));
        pjAxel7.collideConnected = false;
        pjAxel7.enableLimit = true;
        pjAxel7.enableMotor = true;
        pjAxel7.upperTranslation = 0.78125f;   // Weg nach innen bis Mitte
        pjAxel7.lowerTranslation = -0.78125f;   // Weg nach außen bis Maximum

        // Kept in fields so onManagedUpdate can spring all four. Axles 4 and 5 get a higher base
        // force there.
        this.pjAxel4 = (PrismaticJoint) this.physicsWorld.createJoint(pjAxel4);
        this.pjAxel5 = (PrismaticJoint) this.physicsWorld.createJoint(pjAxel5);
        this.pjAxel6 = (PrismaticJoint) this.physicsWorld.createJoint(pjAxel6);
        this.pjAxel7 = (PrismaticJoint) this.physicsWorld.createJoint(pjAxel7);

        Sprite tireSprite4 = new Sprite(0, 0, ResourceManager.getInstance().textureTire6, vertexBufferObjectManager);
        Sprite tireSprite5 = new Sprite(0, 0, ResourceManager.getInstance().textureTire6, vertexBufferObjectManager);
        Sprite tireSprite6 = new Sprite(0, 0, ResourceManager.getInstance().textureTire6, vertexBufferObjectManager);
        Sprite tireSprite7 = new Sprite(0, 0, ResourceManager.getInstance().textureTire6, vertexBufferObjectManager);
        tireSprite4.setScale(0.72f);
        tireSprite5.setScale(0.72f);
        tireSprite6.setScale(0.72f);
        tireSprite7.setScale(0.72f);
        tireSprite4.setZIndex(5);
        tireSprite5.setZIndex(5);
        tireSprite6.setZIndex(5);
        tireSprite7.setZIndex(5);

        // Dolly and rear wheels use the group -2 wheel fixture and get no sensor fixture.
        Body tire4 = PhysicsFactory.createCircleBody(this.physicsWorld, tireSprite4, BodyDef.BodyType.DynamicBody,
                fixtureDefDollyTires);
        Body tire5 = PhysicsFactory.createCircleBody(this.physicsWorld, tireSprite5, BodyDef.BodyType.DynamicBody,
                fixtureDefDollyTires);
        Body tire6 = PhysicsFactory.createCircleBody(this.physicsWorld, tireSprite6, BodyDef.BodyType.DynamicBody,
                fixtureDefDollyTires);
        Body tire7 = PhysicsFactory.createCircleBody(this.physicsWorld, tireSprite7, BodyDef.BodyType.DynamicBody,
                fixtureDefDollyTires);

        tire4.setUserData("doubleTrailerTire");
        tire5.setUserData("doubleTrailerTire");
        tire6.setUserData("doubleTrailerTire");
        tire7.setUserData("doubleTrailerTire");

        scene.attachChild(tireSprite4);
        scene.attachChild(tireSprite5);
        scene.attachChild(tireSprite6);
        scene.attachChild(tireSprite7);
        this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(tireSprite4, tire4));
        this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(tireSprite5, tire5));
        this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(tireSprite6, tire6));
        this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(tireSprite7, tire7));

        // Same reason as for the front wheels: each wheel must sit on its carrier centre before
        // its hinge is initialized.
        tire4.setTransform(body4.getWorldCenter(), 0);
        tire5.setTransform(body5.getWorldCenter(), 0);
        tire6.setTransform(body6.getWorldCenter(), 0);
        tire7.setTransform(body7.getWorldCenter(), 0);

        // Free-turning wheel hinges. onManagedUpdate turns motors 6 and 7 on for braking; motors 4
        // and 5 are only ever switched off there.
        RevoluteJointDef rjdtire4 = new RevoluteJointDef();
        rjdtire4.initialize(body4, tire4, body4.getWorldCenter());
        rjdtire4.enableMotor = false;
        rjdtire4.enableLimit = false;
        mMotor4 = (RevoluteJoint) this.physicsWorld.createJoint(rjdtire4);

        RevoluteJointDef rjdtire5 = new RevoluteJointDef();
        rjdtire5.initialize(body5, tire5, body5.getWorldCenter());
        rjdtire5.enableMotor = false;
        rjdtire5.enableLimit = false;
        mMotor5 = (RevoluteJoint) this.physicsWorld.createJoint(rjdtire5);

        RevoluteJointDef rjdtire6 = new RevoluteJointDef();
        rjdtire6.initialize(body6, tire6, body6.getWorldCenter());
        rjdtire6.enableMotor = false;
        rjdtire6.enableLimit = false;
        mMotor6 = (RevoluteJoint) this.physicsWorld.createJoint(rjdtire6);

        RevoluteJointDef rjdtire7 = new RevoluteJointDef();
        rjdtire7.initialize(body7, tire7, body7.getWorldCenter());
        rjdtire7.enableMotor = false;
        rjdtire7.enableLimit = false;
        mMotor7 = (RevoluteJoint) this.physicsWorld.createJoint(rjdtire7);

        // Same local anchors and zero limits as the front Mulde hinge. Its limits follow
        // currentUnloadingAngle2 each frame.
        RevoluteJointDef rjdMuldeChassis2 = new RevoluteJointDef();
        rjdMuldeChassis2.bodyA = this.bodyTrailer2;
        rjdMuldeChassis2.bodyB = this.bodyTrailer2Mulde;
        rjdMuldeChassis2.localAnchorA.set(-5.65625f, 0.5f);
        rjdMuldeChassis2.localAnchorB.set(-5.46875f, -2.0625f);
        rjdMuldeChassis2.enableMotor = false;
        rjdMuldeChassis2.maxMotorTorque = 100.0f;
        rjdMuldeChassis2.motorSpeed = 3.0f;
        rjdMuldeChassis2.enableLimit = true;
        rjdMuldeChassis2.collideConnected = true;
        rjdMuldeChassis2.lowerAngle = MathUtils.radToDeg(0);
        rjdMuldeChassis2.upperAngle = MathUtils.radToDeg(0);
        rjMuldeChassis2 = (RevoluteJoint) this.physicsWorld.createJoint(rjdMuldeChassis2);

        RevoluteJointDef rjdMuldeKlappe2 = new RevoluteJointDef();
        rjdMuldeKlappe2.bodyA = this.bodyTrailer2Mulde;
        rjdMuldeKlappe2.bodyB = this.bodyTrailer2Klappe;
        rjdMuldeKlappe2.localAnchorA.set(-5.65625f, 2.125f);
        rjdMuldeKlappe2.localAnchorB.set(0.15625f, 2.21875f);
        rjdMuldeKlappe2.lowerAngle = MathUtils.degToRad(0);
        rjdMuldeKlappe2.upperAngle = MathUtils.degToRad(0);
        rjdMuldeKlappe2.enableLimit = true;
        rjdMuldeKlappe2.collideConnected = true;
        rjMuldeKlappe2 = (RevoluteJoint) this.physicsWorld.createJoint(rjdMuldeKlappe2);

        // Joint Trailer-Dolly
        RevoluteJointDef rjdTrailerDolly1 = new RevoluteJointDef();
        // Pivot between second chassis and dolly, limited to plus or minus 15 degrees. A motor at
        // speed 0 with at most 25 torque resists turning like friction, without blocking it.
        rjdTrailerDolly1.bodyA = this.bodyTrailer2;
        rjdTrailerDolly1.bodyB = this.bodyTrailer2Dolly;
        rjdTrailerDolly1.localAnchorA.set(3.53125f, 0.0625f);
        rjdTrailerDolly1.localAnchorB.set(0, 0.34375f);
        rjdTrailerDolly1.collideConnected = false;
        rjdTrailerDolly1.enableMotor = true;
        rjdTrailerDolly1.maxMotorTorque = 25;
        rjdTrailerDolly1.motorSpeed = 0;
        rjdTrailerDolly1.enableLimit = true;
        rjdTrailerDolly1.upperAngle = MathUtils.degToRad(15);
        rjdTrailerDolly1.lowerAngle = MathUtils.degToRad(-15);
        this.physicsWorld.createJoint(rjdTrailerDolly1);

        // Joint Deichsel-Dolly
        RevoluteJointDef rjdDeichselDolly = new RevoluteJointDef();
        // The deichsel's rear end pivots on the dolly without limits or motor.
        rjdDeichselDolly.bodyA = this.bodyDeichsel;
        rjdDeichselDolly.bodyB = this.bodyTrailer2Dolly;
        rjdDeichselDolly.localAnchorA.set(-2.125f, 0.0f);
        rjdDeichselDolly.localAnchorB.set(1.8125f, 0.0f);
        rjdDeichselDolly.collideConnected = false;
        this.physicsWorld.createJoint(rjdDeichselDolly);

        // Joint Deichsel-Trailer
        RevoluteJointDef rjdDeichselTrailer = new RevoluteJointDef();
        // The deichsel's front end pivots on the front trailer. Its two pivots lie 4.25 apart
        // along the deichsel's x axis (from -2.125 to +2.125), which sets the distance between
        // front trailer and dolly.
        rjdDeichselTrailer.bodyA = this.bodyDeichsel;
        rjdDeichselTrailer.bodyB = this.bodyTrailer;
        rjdDeichselTrailer.localAnchorA.set(2.125f, 0.0f);
        rjdDeichselTrailer.localAnchorB.set(-5.875f, 0.0f);
        rjdDeichselTrailer.collideConnected = false;
        this.physicsWorld.createJoint(rjdDeichselTrailer);

        // Each call builds a cylinder between a Mulde and its chassis at the given local points.
        // The first uses group -1 for the front trailer, the second group -2 for the second
        // trailer.
        hydraulicCylinder = new HydraulicCylinder(this.bodyTrailerMulde, new Vector2(-1.8125f, -0.9375f), this.bodyTrailer, new Vector2(-1.875f, 0.78125f), this.scene, this.physicsWorld, (short) -1);
        hydraulicCylinder = new HydraulicCylinder(bodyTrailer2Mulde, new Vector2(-2.59375f, -1.25f), bodyTrailer2, new Vector2(-2.8125f, 0.46875f), this.scene, this.physicsWorld, (short) -2);
    }

    /**
     * Runs once per frame in this order: axle springs, driving brakes, front and then second Mulde
     * unloading, hydraulic sound, then the resulting hinge limits and Klappe relock. Later steps
     * may override motor settings made earlier in the same call.
     */
    @Override
    public void onManagedUpdate(float secondsElapsed, boolean brakePressed, boolean gasPressed,
                                boolean driverOpenTrailerMulde2, boolean driverOpenTrailerMulde1) {
        // Spring rule for a carrier at translation t: max force = 800·t² + 30, target speed =
        // -4·t, always pushing back toward 0. For example, t = 0.5 gives force 230 and speed -2.
        // At the travel limit of 0.78125, the force is about 518.3.
        this.pjFront.setMaxMotorForce((float) (Math.abs(Math.pow(this.pjFront.
                getJointTranslation(), 2) * 800) + 30));
        this.pjFront.setMotorSpeed((float) (Math.pow(this.pjFront.
                getJointTranslation(), 1) * -4));

        this.pjMid.setMaxMotorForce((float) (Math.abs(Math.pow(this.pjMid.
                getJointTranslation(), 2) * 800) + 30));
        this.pjMid.setMotorSpeed((float) (Math.pow(this.pjMid.
                getJointTranslation(), 1) * -4));

        this.pjRear.setMaxMotorForce((float) (Math.abs(Math.pow(this.pjRear.
                getJointTranslation(), 2) * 800) + 30));
        this.pjRear.setMotorSpeed((float) (Math.pow(this.pjRear.
                getJointTranslation(), 1) * -4));

        // Dolly axles 4 and 5 use a base force of 130 instead of 30. At t = 0 they push with 130,
        // and at t = 0.5 with 330.
        this.pjAxel4.setMaxMotorForce((float) (Math.abs(Math.pow(this.pjAxel4.
                getJointTranslation(), 2) * 800) + 130));
        this.pjAxel4.setMotorSpeed((float) (Math.pow(this.pjAxel4.
                getJointTranslation(), 1) * -4));

        this.pjAxel5.setMaxMotorForce((float) (Math.abs(Math.pow(this.pjAxel5.
                getJointTranslation(), 2) * 800) + 130));
        this.pjAxel5.setMotorSpeed((float) (Math.pow(this.pjAxel5.
                getJointTranslation(), 1) * -4));

        // Rear axles 6 and 7 of the second trailer use the same base of 30 as the front axles.
        this.pjAxel6.setMaxMotorForce((float) (Math.abs(Math.pow(this.pjAxel6.
                getJointTranslation(), 2) * 800) + 30));
        this.pjAxel6.setMotorSpeed((float) (Math.pow(this.pjAxel6.
                getJointTranslation(), 1) * -4));

        this.pjAxel7.setMaxMotorForce((float) (Math.abs(Math.pow(this.pjAxel7.
                getJointTranslation(), 2) * 800) + 30));
        this.pjAxel7.setMotorSpeed((float) (Math.pow(this.pjAxel7.
                getJointTranslation(), 1) * -4));

        // The axles brake when the truck moves in +x faster than 2 with the brake held, or in -x
        // faster than 2 with gas held. Motors 1–3 and 6–7 are then held at speed 0 with torque
        // BRAKEPOWER. Dolly motors 4 and 5 are not set here. They are only switched off in the
        // else branch.
        if (this.bodyTruck.getLinearVelocity().x > 2 && brakePressed ||
                this.bodyTruck.getLinearVelocity().x < -2 && gasPressed) {
            this.mMotor1.enableMotor(true);
            this.mMotor1.setMotorSpeed(0);
            this.mMotor1.setMaxMotorTorque(BRAKEPOWER);
            this.mMotor2.enableMotor(true);
            this.mMotor2.setMotorSpeed(0);
            this.mMotor2.setMaxMotorTorque(BRAKEPOWER);
            this.mMotor3.enableMotor(true);
            this.mMotor3.setMotorSpeed(0);
            this.mMotor3.setMaxMotorTorque(BRAKEPOWER);
            this.mMotor6.enableMotor(true);
            this.mMotor6.setMotorSpeed(0);
            this.mMotor6.setMaxMotorTorque(BRAKEPOWER);
            this.mMotor7.enableMotor(true);
            this.mMotor7.setMotorSpeed(0);
            this.mMotor7.setMaxMotorTorque(BRAKEPOWER);
        } else {
            // Without braking, all seven wheel motors turn off and the wheels roll freely. For
            // example, a truck velocity x of 1.5 with brake held lands here, since it is not above
            // 2. The unloading blocks below may switch motors 1–3 back on in the same frame.
            this.mMotor1.enableMotor(false);
            this.mMotor2.enableMotor(false);
            this.mMotor3.enableMotor(false);
            this.mMotor4.enableMotor(false);
            this.mMotor5.enableMotor(false);
            this.mMotor6.enableMotor(false);
            this.mMotor7.enableMotor(false);
        }
        // While the front Mulde control is held, the camera follows the front chassis.
        if (driverOpenTrailerMulde1) {
            GameManager.setBodyForCameraCenter(this.bodyTrailer);
            // The Klappe is freed to swing down to -180 degrees only after the Mulde is past 12
            // degrees. It is locked again by the check at the end of this method.
            if (currentUnloadingAngle > 12) {
                this.rjMuldeKlappe.setLimits(MathUtils.degToRad(-180), MathUtils.degToRad(0));
            }
            // Holds the front wheels with the lower BRAKEPOWERKIPP torque. This overrides
            // BRAKEPOWER if the braking branch ran in this frame.
            this.mMotor1.enableMotor(true);
            this.mMotor1.setMotorSpeed(0);
            this.mMotor1.setMaxMotorTorque(BRAKEPOWERKIPP);
            this.mMotor2.enableMotor(true);
            this.mMotor2.setMotorSpeed(0);
            this.mMotor2.setMaxMotorTorque(BRAKEPOWERKIPP);
            this.mMotor3.enableMotor(true);
            this.mMotor3.setMotorSpeed(0);
            this.mMotor3.setMaxMotorTorque(BRAKEPOWERKIPP);

            // The angle rises only while below MAXUNLOADINGANGLE and while trailerWallContact is
            // false. That flag is shared, so it also stops the second trailer below.
            if (currentUnloadingAngle < this.MAXUNLOADINGANGLE &
                    !trailerWallContact) {
                // Rises 10 degrees per second of frame time. At about 0.0167 s per frame, that is
                // 0.167 per frame, so 0 to 45 takes 4.5 s. The last step may end slightly above
                // 45.
                currentUnloadingAngle += secondsElapsed * 10;
                // startedHydraulicSound is shared by both trailers, so the sound starts once when
                // either one begins rising and is not replayed while a control stays held.
                if (!startedHydraulicSound) {
                    if (GameManager.getInstance().isGameSoundOn())
                        ResourceManager.getInstance().soundHydraulic.play();
                    startedHydraulicSound = true;
                }
            }
        } else {
            // The angle falls 10 degrees per second once released. For example, 0.1 minus a 0.167
            // step gives -0.067 for one frame; the next frame fails the > 0 test and snaps it to
            // 0.
            if (currentUnloadingAngle > this.MINUNLOADINGANGLE) {
                currentUnloadingAngle -= secondsElapsed * 10;
            } else {
                currentUnloadingAngle = 0;
            }
        }

        if (driverOpenTrailerMulde2) {
            // Unlike the front Mulde branch, this also sets the shared camera lock flag before
            // centring on the second chassis.
            GameManager.cameraCenterLocked = true;
            GameManager.setBodyForCameraCenter(this.bodyTrailer2);
            if (currentUnloadingAngle2 > 12) {
                this.rjMuldeKlappe2.setLimits(MathUtils.degToRad(-180), MathUtils.degToRad(0));
            }
            // Holds wheels 1–3, which belong to the front trailer, with BRAKEPOWERKIPP; wheels 6
            // and 7 of the second trailer are not set here.
            this.mMotor1.enableMotor(true);
            this.mMotor1.setMotorSpeed(0);
            this.mMotor1.setMaxMotorTorque(BRAKEPOWERKIPP);
            this.mMotor2.enableMotor(true);
            this.mMotor2.setMotorSpeed(0);
            this.mMotor2.setMaxMotorTorque(BRAKEPOWERKIPP);
            this.mMotor3.enableMotor(true);
            this.mMotor3.setMotorSpeed(0);
            this.mMotor3.setMaxMotorTorque(BRAKEPOWERKIPP);

            // Same rise rule as the front Mulde, 10 degrees per second up to MAXUNLOADINGANGLE,
            // using the shared trailerWallContact and sound flags.
            if (currentUnloadingAngle2 < this.MAXUNLOADINGANGLE &
                    !trailerWallContact) {
                currentUnloadingAngle2 += secondsElapsed * 10;
                if (!startedHydraulicSound) {
                    if (GameManager.getInstance().isGameSoundOn())
                        ResourceManager.getInstance().soundHydraulic.play();
                    startedHydraulicSound = true;
                }
            }
        } else {
            if (currentUnloadingAngle2 > this.MINUNLOADINGANGLE) {
                currentUnloadingAngle2 -= secondsElapsed * 10;
            } else {
                currentUnloadingAngle2 = 0;
            }
        }

        // The sound stops and its flag resets only when neither control is held. Releasing one
        // Mulde while the other stays raised keeps it playing.
        if (!driverOpenTrailerMulde2 && !driverOpenTrailerMulde1) {
            ResourceManager.getInstance().soundHydraulic.stop();
            startedHydraulicSound = false;
        }

        // Equal lower and upper limits pin each Mulde at exactly its current angle, converted to
        // radians. For example, 45 degrees becomes about 0.785 rad. A Mulde therefore moves only
        // as fast as its angle variable changes.
        this.rjMuldeChassis.setLimits(MathUtils.degToRad(currentUnloadingAngle),
                MathUtils.degToRad(currentUnloadingAngle));
        this.rjMuldeChassis2.setLimits(MathUtils.degToRad(currentUnloadingAngle2),
                MathUtils.degToRad(currentUnloadingAngle2));
        // The Klappe is locked back at 0 once the Mulde hinge is under 0.0015 rad (about 0.086
        // degrees) and the Klappe has swung back above -0.05 rad (about -2.9 degrees). A Klappe
        // still hanging open keeps its -180..0 range.
        anglemulde = this.rjMuldeChassis.getJointAngle();
        angleklappe = this.rjMuldeKlappe.getJointAngle();
        if (anglemulde < 0.0015f && angleklappe > -0.05f)
            this.rjMuldeKlappe.setLimits(MathUtils.degToRad(0), MathUtils.degToRad(0));


        // The same relock check for the second trailer, reusing the two scratch fields.
        anglemulde = this.rjMuldeChassis2.getJointAngle();
        angleklappe = this.rjMuldeKlappe2.getJointAngle();
        if (anglemulde < 0.0015f && angleklappe > -0.05f)
            this.rjMuldeKlappe2.setLimits(MathUtils.degToRad(0), MathUtils.degToRad(0));
    }

}
