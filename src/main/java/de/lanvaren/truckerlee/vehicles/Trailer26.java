/*
 * Defines a timber trailer with a wood cargo list, a 30000 kg base load and three sprung,
 * brakeable axles. The no-argument constructor only sets shop data. The full constructor sets the
 * trailer's constants and then builds it in a fixed order: addTrailer creates the trailer body,
 * initJointsTrailer hangs three marker bodies from it on sliding joints with a tire on each
 * marker, and couplingTrailerToTruck pins the trailer to the truck body. Each frame
 * onManagedUpdate retunes the slide motors as springs and switches the tire motors between braking
 * and free rolling, based on the truck's horizontal speed and the pressed pedals.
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
import de.lanvaren.truckerlee.materials.Wood;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;

public class Trailer26 extends Trailer {

	/**
	 * Shop label built from the localized model string plus the model name; the second label below
	 * does the same with the load capacity.
	 */
	@SuppressWarnings("static-access")
	public static String getShopString1() {
		return ResourceManager.getInstance().activity.getString(R.string.model) + " SunTec";
	}

	@SuppressWarnings("static-access")
	public static String getShopString2() {
		return ResourceManager.getInstance().activity.getString(R.string.ladung) + " 30t";
	}

	/**
	 * Shop-only instance: it creates no sprites, bodies or joints, only the type and materials
	 * shown in the shop.
	 */
	public Trailer26() {
		super(226, ResourceManager.getInstance().textureShopTrailer26);

		trailerType = ResourceManager.TrailerType.TIMBER;
		trailerMaterials = new Material[] { new Wood() };
	}

	/**
	 * The constants below must be set before the build calls, since coupling reads
	 * COUPLINGPOINTTRAILER and braking reads BRAKEPOWER.
	 */
	public Trailer26(int trailerNr, float pX, float pY, Scene pScene, PhysicsWorld pPhysicsWorld, Body pLastBody,
			Vector2 pLastCouplingPoint) {
		super(trailerNr, pX, pY, pScene, pPhysicsWorld, pLastBody, pLastCouplingPoint, ResourceManager.getInstance().textureShopTrailer26);

		COUPLINGPOINTTRAILER = new Vector2(5.71875f, -1.28125f);
		MAXLOADINGKG = 30000;
		// Each upgrade level adds 1000 kg, so level 3 gives UPGRADEKG 3000.
		UPGRADEKG = GameManager.getInstance().getTrailerUpgradeLevel(vehicleID) * 1000;
		BRAKEPOWER = 100;
		BRAKEPOWERKIPP = 10;

		trailerType = ResourceManager.TrailerType.TIMBER;
		trailerMaterials = new Material[] { new Wood() };

		// addTrailer must run first, because initJointsTrailer places the markers relative to
		// trailerMuldeSprite and joins them to bodyTrailer, and the coupling also attaches to
		// bodyTrailer.
		addTrailer();
		initJointsTrailer(scene);
		couplingTrailerToTruck();
	}

	@Override
	public void addTrailer() {
		VertexBufferObjectManager vertexBufferObjectManager = ResourceManager.getInstance().activity
				.getVertexBufferObjectManager();
		trailerSprite = new Sprite(0, 0, ResourceManager.getInstance().textureTrailer26, vertexBufferObjectManager);
		trailerSprite.setPosition(posX, posY);
		trailerSprite.setZIndex(4);

		trailerMuldeSprite = new Sprite(0, 0, ResourceManager.getInstance().textureTrailer26, vertexBufferObjectManager);
		trailerMuldeSprite.setZIndex(4);
		trailerMuldeSprite.setPosition(posX, posY);

		// The body's shape comes from the shape library entry "trailer26", placed where
		// trailerMuldeSprite stands.
		bodyTrailer = ResourceManager.getInstance().physicsEditorShapeLibraryTrailerNew.createBody("trailer26", trailerMuldeSprite, physicsWorld);

		bodyTrailer.setUserData("Trailer26");

		this.scene.attachChild(trailerMuldeSprite);
		// Both sprites get a connector to the same body, so each follows bodyTrailer's position
		// and rotation every physics step.
		this.physicsWorld.registerPhysicsConnector(
				new PhysicsConnector(trailerMuldeSprite, this.bodyTrailer));
		this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(trailerSprite, this.bodyTrailer));
	}

	@Override
	public void initJointsTrailer(Scene pScene) {
		VertexBufferObjectManager vertexBufferObjectManager = ResourceManager.getInstance().activity
				.getVertexBufferObjectManager();
		// A negative groupIndex means fixtures sharing it never collide with each other, so
		// markers and tires, all in group -1, pass through one another.
		FixtureDef FIXTURE_DEF_NORMAL = new FixtureDef();
		FIXTURE_DEF_NORMAL.density = 1.0f;
		FIXTURE_DEF_NORMAL.friction = 0.5f;
		FIXTURE_DEF_NORMAL.restitution = 0.2f;
		FIXTURE_DEF_NORMAL.filter.groupIndex = -1;

		// Marker
		Entity pMarkerSprite1 = new Rectangle(-50 + trailerMuldeSprite.getX(), -80 + trailerMuldeSprite.getY(),
				20, 20, vertexBufferObjectManager);
		// The three markers lie 50 px apart along x at the same y; each becomes a small dynamic
		// circle body that carries one axle.
		pMarkerSprite1.setColor(255, 0, 0);
		final Body pMarkerBody1 = PhysicsFactory.createCircleBody(this.physicsWorld, pMarkerSprite1, BodyDef.BodyType.DynamicBody,
				FIXTURE_DEF_NORMAL);

		pScene.attachChild(pMarkerSprite1);

		this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(pMarkerSprite1, pMarkerBody1));

		Entity pMarkerSprite2 = new Rectangle(-100 + trailerMuldeSprite.getX(), -80 + trailerMuldeSprite.getY(), 20,
				20, vertexBufferObjectManager);
		pMarkerSprite2.setColor(255, 0, 0);
		final Body pMarkerBody2 = PhysicsFactory.createCircleBody(this.physicsWorld, pMarkerSprite2, BodyDef.BodyType.DynamicBody,
				FIXTURE_DEF_NORMAL);
		pScene.attachChild(pMarkerSprite2);
		this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(pMarkerSprite2, pMarkerBody2));

		Entity pMarkerSprite3 = new Rectangle(-150 + trailerMuldeSprite.getX(), -80 + trailerMuldeSprite.getY(), 20,
				20, vertexBufferObjectManager);
		pMarkerSprite3.setColor(255, 0, 0);
		final Body pMarkerBody3 = PhysicsFactory.createCircleBody(this.physicsWorld, pMarkerSprite3, BodyDef.BodyType.DynamicBody,
				FIXTURE_DEF_NORMAL);
		pScene.attachChild(pMarkerSprite3);
		this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(pMarkerSprite3, pMarkerBody3));

		// Bullet mode turns on continuous collision for these small bodies so they don't pass
		// through thin ground between steps.
		pMarkerBody1.setBullet(true);
		pMarkerBody2.setBullet(true);
		pMarkerBody3.setBullet(true);

		final PrismaticJointDef slideJointDef1 = new PrismaticJointDef();
		// Each marker slides along the world y axis through its own center, up to 125/40 = 3.125
		// units either way; the motor is enabled here, but its speed and force are only set each
		// frame in onManagedUpdate.
		slideJointDef1.initialize(bodyTrailer, pMarkerBody1, pMarkerBody1.getWorldCenter(), new Vector2(0, 1));
		slideJointDef1.collideConnected = false;
		slideJointDef1.enableLimit = true;
		slideJointDef1.enableMotor = true;
		slideJointDef1.upperTranslation = 125 / 40f;
		slideJointDef1.lowerTranslation = -125 / 40f;

		final PrismaticJointDef slideJointDef2 = new PrismaticJointDef();
		slideJointDef2.initialize(bodyTrailer, pMarkerBody2, pMarkerBody2.getWorldCenter(), new Vector2(0, 1));
		slideJointDef2.collideConnected = false;
		slideJointDef2.enableLimit = true;
		slideJointDef2.enableMotor = true;
		slideJointDef2.upperTranslation = 125 / 40f;
		slideJointDef2.lowerTranslation = -125 / 40f;

		final PrismaticJointDef slideJointDef3 = new PrismaticJointDef();
		slideJointDef3.initialize(bodyTrailer, pMarkerBody3, pMarkerBody3.getWorldCenter(), new Vector2(0, 1));
		slideJointDef3.collideConnected = false;
		slideJointDef3.enableLimit = true;
		slideJointDef3.enableMotor = true;
		slideJointDef3.upperTranslation = 125 / 40f;
		slideJointDef3.lowerTranslation = -125 / 40f;

		this.pj1 = (PrismaticJoint) this.physicsWorld.createJoint(slideJointDef1);
		this.pj2 = (PrismaticJoint) this.physicsWorld.createJoint(slideJointDef2);
		this.pj3 = (PrismaticJoint) this.physicsWorld.createJoint(slideJointDef3);

		// Light tires (density 0.1) with high friction (5) give grip without adding much mass.
		FixtureDef TIRE_FIXTURE_DEF_NORMAL = new FixtureDef();
		TIRE_FIXTURE_DEF_NORMAL.density = 0.1f;
		TIRE_FIXTURE_DEF_NORMAL.friction = 5f;
		TIRE_FIXTURE_DEF_NORMAL.restitution = 0.2f;
		TIRE_FIXTURE_DEF_NORMAL.filter.groupIndex = -1;

		Entity pTireSprite1 = new Sprite(0, 0, ResourceManager.getInstance().textureTire6, vertexBufferObjectManager);
		Entity pTireSprite2 = new Sprite(0, 0, ResourceManager.getInstance().textureTire6, vertexBufferObjectManager);
		Entity pTireSprite3 = new Sprite(0, 0, ResourceManager.getInstance().textureTire6, vertexBufferObjectManager);

		pTireSprite1.setScale(0.72f);
		pTireSprite2.setScale(0.72f);
		pTireSprite3.setScale(0.72f);

		pTireSprite1.setZIndex(5);
		pTireSprite2.setZIndex(5);
		pTireSprite3.setZIndex(5);

		final Body tireBody1 = PhysicsFactory.createCircleBody(this.physicsWorld, pTireSprite1, BodyDef.BodyType.DynamicBody,
				TIRE_FIXTURE_DEF_NORMAL);
		final Body tireBody2 = PhysicsFactory.createCircleBody(this.physicsWorld, pTireSprite2, BodyDef.BodyType.DynamicBody,
				TIRE_FIXTURE_DEF_NORMAL);
		final Body tireBody3 = PhysicsFactory.createCircleBody(this.physicsWorld, pTireSprite2, BodyDef.BodyType.DynamicBody,
				TIRE_FIXTURE_DEF_NORMAL);

		// The extra circle of radius 25/32 = 0.78125 is a zero-density sensor: it adds no mass and
		// no collision response, and only reports contacts, tagged "TireTrailer" so contact code
		// can tell them apart.
		Shape circle = new CircleShape();
		circle.setRadius(25 / 32f);

		FixtureDef fixtureDefCircle = PhysicsFactory.createFixtureDef(0, 0, 0);
		fixtureDefCircle.shape = circle;
		fixtureDefCircle.isSensor = true;

		Fixture f = tireBody1.createFixture(fixtureDefCircle);
		f.setUserData("TireTrailer");
		f = tireBody2.createFixture(fixtureDefCircle);
		f.setUserData("TireTrailer");

		// Fixtures keep their own copy of the shape, so the native shape can be freed once the
		// fixtures are made.
		circle.dispose();

		pScene.attachChild(pTireSprite1);
		pScene.attachChild(pTireSprite2);
		pScene.attachChild(pTireSprite3);

		this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(pTireSprite1, tireBody1));
		this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(pTireSprite2, tireBody2));
		this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(pTireSprite3, tireBody3));

		// Tires are moved onto their markers' centers before the revolute joints are built, so
		// each joint's anchor lies at the center of both bodies.
		tireBody1.setTransform(pMarkerBody1.getWorldCenter(), 0);
		tireBody2.setTransform(pMarkerBody2.getWorldCenter(), 0);
		tireBody3.setTransform(pMarkerBody3.getWorldCenter(), 0);

		final RevoluteJointDef pRjd1 = new RevoluteJointDef();
		pRjd1.initialize(pMarkerBody1, tireBody1, pMarkerBody1.getWorldCenter());

		// With the motor off the tire rolls freely on its marker; braking later turns this motor
		// on.
		pRjd1.enableMotor = false;
		pRjd1.enableLimit = false;

		this.mMotor1 = (RevoluteJoint) this.physicsWorld.createJoint(pRjd1);

		final RevoluteJointDef pRjd2 = new RevoluteJointDef();
		pRjd2.initialize(pMarkerBody2, tireBody2, pMarkerBody2.getWorldCenter());

		pRjd2.enableMotor = false;
		pRjd2.enableLimit = false;

		this.mMotor2 = (RevoluteJoint) this.physicsWorld.createJoint(pRjd2);

		final RevoluteJointDef pRjd3 = new RevoluteJointDef();
		pRjd3.initialize(pMarkerBody3, tireBody3, pMarkerBody3.getWorldCenter());

		pRjd3.enableMotor = false;
		pRjd3.enableLimit = false;

		this.mMotor3 = (RevoluteJoint) this.physicsWorld.createJoint(pRjd3);
	}

	@Override
	public void brake() {
		this.mMotor1.enableMotor(true);
		this.mMotor1.setMotorSpeed(0);
		this.mMotor1.setMaxMotorTorque(this.BRAKEPOWER);
		this.mMotor2.enableMotor(true);
		this.mMotor2.setMotorSpeed(0);
		this.mMotor2.setMaxMotorTorque(this.BRAKEPOWER);
		this.mMotor3.enableMotor(true);
		this.mMotor3.setMotorSpeed(0);
		this.mMotor3.setMaxMotorTorque(this.BRAKEPOWER);
	}

	@Override
	public void couplingTrailerToTruck() {
		// Anchors are in each body's local coordinates: truckCouplingPoint on the truck, (5.71875,
		// -1.28125) on the trailer.
		final RevoluteJointDef pRevoluteJointDef = new RevoluteJointDef();
		pRevoluteJointDef.bodyA = bodyTruck;
		pRevoluteJointDef.bodyB = bodyTrailer;
		pRevoluteJointDef.localAnchorA.set(truckCouplingPoint);
		pRevoluteJointDef.localAnchorB.set(COUPLINGPOINTTRAILER);
		pRevoluteJointDef.collideConnected = false;
		pRevoluteJointDef.enableLimit = true;
		// The trailer may swing at most 45 degrees, about 0.785 radians, either way relative to
		// the truck.
		pRevoluteJointDef.lowerAngle = MathUtils.degToRad(-45);
		pRevoluteJointDef.upperAngle = MathUtils.degToRad(45);

		this.physicsWorld.createJoint(pRevoluteJointDef);
	}

    @Override
    public void onManagedUpdate(float pSecondsElapsed, boolean brakePressed, boolean gasPressed, boolean back) {
        // Spring-like suspension: each slide motor pushes its axle back toward the rest position
        float force = 800;
        float speed = 4;
        float pow = 2;
        float force_linear = 0;
        float pow_linear = 1;
        // With translation t, the max force is 800·t² and the speed is -4·t. At t = 0.5 the force
        // is 200 and the speed -2, pulling the axle back down; at t = -1 the force is 800 and the
        // speed +4. At t = 0 both are zero, so the spring stiffens the farther an axle travels.
        pj1.setMaxMotorForce((float) (force_linear + Math.abs(force * Math.pow(pj1.getJointTranslation(), pow))));
        pj1.setMotorSpeed((float) -(speed * Math.pow(pj1.getJointTranslation(), pow_linear)));
        pj2.setMaxMotorForce((float) (force_linear + Math.abs(force * Math.pow(pj2.getJointTranslation(), pow))));
        pj2.setMotorSpeed((float) -(speed * Math.pow(pj2.getJointTranslation(), pow_linear)));
        pj3.setMaxMotorForce((float) (force_linear + Math.abs(force * Math.pow(pj3.getJointTranslation(), pow))));
        pj3.setMotorSpeed((float) -(speed * Math.pow(pj3.getJointTranslation(), pow_linear)));

        // Brakes when the truck moves right faster than 2 with brake pressed, or left faster than
        // 2 with gas pressed. For example, vx = 3 with brake pressed brakes, while vx = 1 with
        // brake pressed lets the wheels roll. At speeds between -2 and 2 this branch never brakes.
        if ((bodyTruck.getLinearVelocity().x > 2 && brakePressed)
                || (bodyTruck.getLinearVelocity().x < -2 && gasPressed)) {
            mMotor1.enableMotor(true);
            mMotor1.setMotorSpeed(0);
            mMotor1.setMaxMotorTorque(this.BRAKEPOWER);
            mMotor2.enableMotor(true);
            mMotor2.setMotorSpeed(0);
            mMotor2.setMaxMotorTorque(this.BRAKEPOWER);
            mMotor3.enableMotor(true);
            mMotor3.setMotorSpeed(0);
            mMotor3.setMaxMotorTorque(this.BRAKEPOWER);
        } else {
            // Turning the motors off releases any hold set by brake() at the next update that
            // fails the condition above, so the tires roll freely again.
            mMotor1.enableMotor(false);
            mMotor2.enableMotor(false);
            mMotor3.enableMotor(false);
        }
    }
}
