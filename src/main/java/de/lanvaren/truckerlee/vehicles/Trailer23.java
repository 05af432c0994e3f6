/*
 * Builds a two-section trailer combination in the Box2D world, couples it behind the truck and
 * updates its suspension and brakes every frame. The full constructor sets the trailer's limits
 * and cargo list, then must call addTrailer, initJointsTrailer and couplingTrailerToTruck in that
 * order. addTrailer creates the two trailer bodies, initJointsTrailer hangs three sprung, braked
 * wheels under each and links the sections, and the coupling joint ties the front section to the
 * truck. The no-argument constructor only fills in the data a shop listing needs and builds no
 * physics. onManagedUpdate then works on the suspension and brake joints stored in inherited
 * fields.
 */
package de.lanvaren.truckerlee.vehicles;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJoint;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJointDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Beer;
import de.lanvaren.truckerlee.materials.Bottles;
import de.lanvaren.truckerlee.materials.Clothes;
import de.lanvaren.truckerlee.materials.Cotton;
import de.lanvaren.truckerlee.materials.Fish;
import de.lanvaren.truckerlee.materials.Food;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Meat;
import de.lanvaren.truckerlee.materials.MilkTetra;
import de.lanvaren.truckerlee.materials.Newspaper;
import de.lanvaren.truckerlee.materials.PlasticParts;
import de.lanvaren.truckerlee.materials.Textile;
import de.lanvaren.truckerlee.materials.Vaccine;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;

/**
 * Front section is bodyTrailer with trailerSprite, rear section is bodyTrailer2 with
 * trailer2Sprite, and each section has three axles whose joints are kept in pjFront/pjMid/pjRear,
 * pjAxel4-6 and mMotor1-6.
 */
public class Trailer23 extends Trailer{

	/**
	 * Shape sprite of the rear section, from which bodyTrailer2 is built; initJointsTrailer reads
	 * its position to place the rear section's wheels, so addTrailer must run first.
	 */
	private Sprite trailer2Sprite;
	
	/**
	 * Builds the full physics model at (x, y) for the given truck body and truck-side coupling
	 * anchor; the superclass call receives these and the shop texture before the limits below are
	 * set.
	 */
	public Trailer23(int ID, float x, float y, Scene scene,
			PhysicsWorld physicsWorld, Body bodyTile, Vector2 truckCoulpingPoint){
		super(ID, x, y, scene, physicsWorld, bodyTile, truckCoulpingPoint,ResourceManager.getInstance().textureShopTrailer23);

		
		
		// Local anchor on the front section's body where it hangs on the truck;
		// couplingTrailerToTruck pairs it with truckCouplingPoint.
		COUPLINGPOINTTRAILER = new Vector2(3.875f, -1.5f);
		// The limits set here apply only to this built model; the shop constructor below leaves
		// them at whatever the superclass holds.
		MAXLOADINGKG = 60000;
		BRAKEPOWER = 40f;
		BRAKEPOWERKIPP = 10f;	
		
		// FRIGO is set in both constructors, so the shop entry and the built trailer report the
		// same type.
		trailerType = ResourceManager.TrailerType.FRIGO;
		// Extra capacity grows in steps of 1000 per upgrade level stored for vehicleID, e.g. level
		// 3 gives 3000 and level 0 gives 0.
		UPGRADEKG = GameManager.getInstance().getTrailerUpgradeLevel(vehicleID)*1000;
		// Twelve cargo types this trailer accepts; the shop constructor repeats the same list in
		// the same order.
		trailerMaterials = new Material[]{new Fish(), new PlasticParts(), new Meat(), new MilkTetra(), new Newspaper(), new Food(), new Bottles(), new Beer(), new Cotton(), new Textile(), new Clothes(), new Vaccine()};
		
		// The order matters: initJointsTrailer reads trailerSprite, trailer2Sprite, bodyTrailer
		// and bodyTrailer2, which addTrailer creates, and the coupling joint needs bodyTrailer as
		// well.
		addTrailer();
		initJointsTrailer(this.scene);	
		couplingTrailerToTruck();
	}

	/**
	 * Shop-only instance with fixed ID 223; no sprites, bodies or joints are created, so
	 * getPosition, onManagedUpdate and the joint methods cannot be used on it.
	 */
	public Trailer23() {
		super(223, ResourceManager.getInstance().textureShopTrailer23);
		// Shopinformation
		trailerType = ResourceManager.TrailerType.FRIGO;
		trailerMaterials = new Material[]{new Fish(), new PlasticParts(), new Meat(), new MilkTetra(), new Newspaper(), new Food(), new Bottles(), new Beer(), new Cotton(), new Textile(), new Clothes(), new Vaccine()};
	}
	
	//Shoplist information
	public static String getShopString1() { return ResourceManager.getInstance().activity.getString(R.string.model)+ " Schmidt"; };
	/**
	 * Both shop strings join a localized label with fixed text, e.g. the load label followed by "
	 * 60t", which matches MAXLOADINGKG of 60000.
	 */
	public static String getShopString2() { return ResourceManager.getInstance().activity.getString(R.string.ladung)+" 60t"; };
		
	/**
	 * Creates both sections, each as one body shaped by the shape library plus two sprites bound
	 * to it.
	 */
	@Override
	public void addTrailer() {
		
		// Definition of the Body.
		final VertexBufferObjectManager vertexBufferObjectManager = ResourceManager.getInstance().activity.getVertexBufferObjectManager();
		
		// The front section starts 40 above posY; the wheel offsets in initJointsTrailer are
		// measured from this sprite's position.
		trailerSprite = new Sprite(posX, posY + 40f,
				ResourceManager.getInstance().textureTrailer23_1,
				vertexBufferObjectManager);
		trailerSprite.setZIndex(5);
		
		// A second sprite with the same texture and position is bound to the same body; only this
		// one is attached to the scene at the end of the method, while trailerSprite only gives
		// the body its shape and start position.
		trailerMuldeSprite = new Sprite(posX, posY + 40f,
				ResourceManager.getInstance().textureTrailer23_1,
				vertexBufferObjectManager);
		trailerMuldeSprite.setZIndex(5);

		
		// The body's outline comes from the "trailer23_1" entry of the shape library and is placed
		// from trailerSprite, which is why that sprite is created first.
		bodyTrailer = ResourceManager.getInstance().physicsEditorShapeLibraryTrailerNew.createBody("trailer23_1",
				trailerSprite, physicsWorld);
		bodyTrailer.setUserData("Trailer23_1");
				
		// Both connectors copy position and rotation from the body onto their sprite each physics
		// step, so the two sprites stay on top of each other.
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				trailerSprite, bodyTrailer, true, true));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				trailerMuldeSprite, bodyTrailer, true, true));

		
		// The rear section starts 500 to the left of the front one, at the same height.
		trailer2Sprite = new Sprite(posX-500, posY + 40f,
				ResourceManager.getInstance().textureTrailer23_2,
				vertexBufferObjectManager);
		trailer2Sprite.setZIndex(5);
		
		// This sprite is registered for touch and attached to the scene; getPosition also reads
		// its coordinates.
		trailer2Mulde = new Sprite(posX-500, posY + 40f,
		ResourceManager.getInstance().textureTrailer23_2,
		vertexBufferObjectManager);
		scene.registerTouchArea(trailer2Mulde);
		trailer2Mulde.setZIndex(5);
		
		
		// Built from the "trailer23_2" shape entry and placed from trailer2Sprite, in the same way
		// as the front section.
		bodyTrailer2 = ResourceManager.getInstance().physicsEditorShapeLibraryTrailerNew.createBody("trailer23_2",
				trailer2Sprite, physicsWorld);
		bodyTrailer2.setUserData("Trailer23_2");
		
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				trailer2Sprite, bodyTrailer2, true, true));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				trailer2Mulde, bodyTrailer2, true, true));
		
		
		// Only the two bound sprites are attached; both use z-index 5 like the wheels, so the
		// order of attaching decides what is drawn on top when z-indices are equal.
		scene.attachChild(trailer2Mulde);
		scene.attachChild(trailerMuldeSprite);
		
	}
	
	/**
	 * Hinges the front section to the truck at the two local anchors.
	 */
	@Override
	public void couplingTrailerToTruck() {
		RevoluteJointDef couplingJointDef1 = new RevoluteJointDef();

		couplingJointDef1.bodyA = bodyTruck;
		couplingJointDef1.bodyB = bodyTrailer;
		// Anchors are in each body's local frame, so the joint keeps the same hitch point however
		// the bodies move.
		couplingJointDef1.localAnchorA.set(truckCouplingPoint);
		couplingJointDef1.localAnchorB.set(COUPLINGPOINTTRAILER);
		couplingJointDef1.collideConnected = false;
		// The swing of the front section against the truck is limited to -45 to 45 degrees,
		// converted to radians for Box2D.
		couplingJointDef1.enableLimit = true;
		couplingJointDef1.lowerAngle = MathUtils
				.degToRad(-45);
		couplingJointDef1.upperAngle = MathUtils
				.degToRad(45);
		
		physicsWorld.createJoint(couplingJointDef1);
		
	}
	
	/**
	 * Reports a point 40 to the right of the rear section's bound sprite, at the same height; the
	 * value is read again on each call, so it follows the moving body.
	 */
	@Override
	public Vector2 getPosition() {
		return new Vector2(trailer2Mulde.getX()+40f, trailer2Mulde.getY());
	}

	/**
	 * For each section, creates three axle carriers on vertical sliding joints, a tire on a hinge
	 * at the centre of each carrier, and finally the hinge between the two sections.
	 */
	@Override
	public void initJointsTrailer(Scene scene) {
		
		final VertexBufferObjectManager vertexBufferObjectManager = ResourceManager.getInstance().activity
				.getVertexBufferObjectManager();

		// Definition fixture.
		final FixtureDef wheelTrailerFixtureDef = new FixtureDef();
		// Fixture for the front section's axle carriers; the negative group index -2 means
		// fixtures sharing it never collide with each other.
		wheelTrailerFixtureDef.density = 1;
		wheelTrailerFixtureDef.friction = 0.5f;
		wheelTrailerFixtureDef.restitution = 0.2f;
		wheelTrailerFixtureDef.filter.groupIndex = -2;

		// Front axle carrier sits 14 left of and 94 below trailerSprite's position; the two rear
		// carriers sit 71 and 130 left and 90 below, about 58 apart.
		final Rectangle wheelTraileFrontRec = new Rectangle(trailerSprite.getX() + -14,
				trailerSprite.getY() + -90 - 4, 20, 20,
				vertexBufferObjectManager);
		wheelTraileFrontRec.setColor(255f, 0f, 0f);


		// The body is a circle fitted to the 20 by 20 rectangle; the two-argument connector keeps
		// the rectangle on the body, as with the other two carriers.
		final Body wheelTrailerFront = PhysicsFactory.createCircleBody(
				physicsWorld, wheelTraileFrontRec, BodyDef.BodyType.DynamicBody,
				wheelTrailerFixtureDef);
		scene.attachChild(wheelTraileFrontRec);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				wheelTraileFrontRec, wheelTrailerFront));

		
		final Rectangle wheelTraileRearRec = new Rectangle(trailerSprite.getX() + -71,
				trailerSprite.getY() + -90, 20, 20, vertexBufferObjectManager);
		wheelTraileRearRec.setColor(255f, 0f, 0f);

		final Body wheelTrailerRear = PhysicsFactory.createCircleBody(
				physicsWorld, wheelTraileRearRec, BodyDef.BodyType.DynamicBody,
				wheelTrailerFixtureDef);
		scene.attachChild(wheelTraileRearRec);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				wheelTraileRearRec, wheelTrailerRear));

		// Third axle of the front section, made in the same way as the other two carriers.
		final Rectangle wheelTraileRearRec2 = new Rectangle(trailerSprite.getX() + -130,
				trailerSprite.getY() + -90, 20, 20, vertexBufferObjectManager);
		wheelTraileRearRec2.setColor(255f, 0f, 0f);

		final Body wheelTrailerRear2 = PhysicsFactory.createCircleBody(
				physicsWorld, wheelTraileRearRec2, BodyDef.BodyType.DynamicBody,
				wheelTrailerFixtureDef);
		scene.attachChild(wheelTraileRearRec2);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				wheelTraileRearRec2, wheelTrailerRear2));

		// Bullet mode turns on continuous collision detection for these fast, small bodies, so
		// they do not pass through thin ground in one step.
		wheelTrailerFront.setBullet(true);
		wheelTrailerRear.setBullet(true);
		wheelTrailerRear2.setBullet(true);
		
		
		// Every carrier and tire of both sections gets the same user-data tag, so tag-based logic
		// cannot tell the axles apart.
		wheelTrailerFront.setUserData("doubleTrailerTire");
		wheelTrailerRear.setUserData("doubleTrailerTire");
		wheelTrailerRear2.setUserData("doubleTrailerTire");


		// Each carrier slides only along the body's vertical (0, 1) axis from where it started;
		// this gives the suspension travel that onManagedUpdate drives.
		PrismaticJointDef prismaticJointDefFront = new PrismaticJointDef();
		prismaticJointDefFront.initialize(bodyTrailer,
				wheelTrailerFront, wheelTrailerFront.getWorldCenter(),
				new Vector2(0, 1));
		prismaticJointDefFront.collideConnected = false;
		prismaticJointDefFront.enableLimit = true;
		prismaticJointDefFront.enableMotor = true;
		// Travel is limited to 50/64 = 0.78125 units up or down from the start position; the same
		// limit is used for all six axles.
		prismaticJointDefFront.upperTranslation = (50 / 64f);
		prismaticJointDefFront.lowerTranslation = -(50 / 64f);

		PrismaticJointDef prismaticJointDefMid = new PrismaticJointDef();
		prismaticJointDefMid.initialize(bodyTrailer, wheelTrailerRear,
				wheelTrailerRear.getWorldCenter(), new Vector2(0, 1));
		prismaticJointDefMid.collideConnected = false;
		prismaticJointDefMid.enableLimit = true;
		prismaticJointDefMid.enableMotor = true;
		prismaticJointDefMid.upperTranslation = (50 / 64f);
		prismaticJointDefMid.lowerTranslation = -(50 / 64f);

		PrismaticJointDef prismaticJointDefRear = new PrismaticJointDef();
		prismaticJointDefRear.initialize(bodyTrailer, wheelTrailerRear2,
				wheelTrailerRear2.getWorldCenter(), new Vector2(0, 1));
		prismaticJointDefRear.collideConnected = false;
		prismaticJointDefRear.enableLimit = true;
		prismaticJointDefRear.enableMotor = true;
		prismaticJointDefRear.upperTranslation = (50 / 64f);
		prismaticJointDefRear.lowerTranslation = -(50 / 64f);

		// Stored in inherited fields so onManagedUpdate can read the translation and set the motor
		// on every frame.
		pjFront = (PrismaticJoint) physicsWorld.createJoint(prismaticJointDefFront);
		pjMid = (PrismaticJoint) physicsWorld.createJoint(prismaticJointDefMid);
		pjRear = (PrismaticJoint) physicsWorld.createJoint(prismaticJointDefRear);

		/*
		 * Now init the tires of the first trailer's 3 axles.
		 */
		// Definition of the Buggie-Fixtures
		final FixtureDef bugFixtureDef = new FixtureDef();
		// Tire fixture for the front section: light at density 0.1 and very high friction 5.0 for
		// grip, in the same no-collide group -2 as its carriers.
		bugFixtureDef.density = 0.1f;
		bugFixtureDef.friction = 5.0f;
		bugFixtureDef.restitution = 0.2f;
		bugFixtureDef.filter.groupIndex = -2;

		// Tires are created at the origin and moved to their axles only after their bodies exist.
		final Entity wheel1 = new Sprite(0,0,
				ResourceManager.getInstance().textureTire6, vertexBufferObjectManager);
		final Entity wheel2 = new Sprite(0,0,
				ResourceManager.getInstance().textureTire6, vertexBufferObjectManager);
		final Entity wheel3 = new Sprite(0,0,
				ResourceManager.getInstance().textureTire6, vertexBufferObjectManager);

		// Tires are drawn at 0.72 scale; the circle bodies are created after the scaling.
		wheel1.setScale(0.72f);
		wheel2.setScale(0.72f);
		wheel3.setScale(0.72f);
		wheel1.setZIndex(5);
		wheel2.setZIndex(5);
		wheel3.setZIndex(5);
		
		// Each tire body's circle radius is taken from its sprite.
		final Body bugBody1 = PhysicsFactory.createCircleBody(physicsWorld, wheel1,
				BodyDef.BodyType.DynamicBody, bugFixtureDef);
		final Body bugBody2 = PhysicsFactory.createCircleBody(physicsWorld, wheel2,
				BodyDef.BodyType.DynamicBody, bugFixtureDef);
		final Body bugBody3 = PhysicsFactory.createCircleBody(physicsWorld, wheel3,
				BodyDef.BodyType.DynamicBody, bugFixtureDef);

		bugBody1.setUserData("doubleTrailerTire");
		bugBody2.setUserData("doubleTrailerTire");
		bugBody3.setUserData("doubleTrailerTire");
		
		scene.attachChild(wheel1);
		scene.attachChild(wheel2);
		scene.attachChild(wheel3);

		physicsWorld.registerPhysicsConnector(new PhysicsConnector(wheel1,
				bugBody1));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(wheel2,
				bugBody2));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(wheel3,
				bugBody3));
		
		// Moves each tire onto its carrier's centre before the hinge is made, so the hinge anchor
		// and the tire centre coincide.
		bugBody1.setTransform(wheelTrailerFront.getWorldCenter(), 0);
		bugBody2.setTransform(wheelTrailerRear.getWorldCenter(), 0);
		bugBody3.setTransform(wheelTrailerRear2.getWorldCenter(), 0);

		// Free hinge between carrier and tire; the motor stays off until onManagedUpdate turns it
		// on to brake.
		final RevoluteJointDef rj1 = new RevoluteJointDef();
		rj1.initialize(wheelTrailerFront, bugBody1, wheelTrailerFront.getWorldCenter());
		rj1.enableMotor = false;
		rj1.enableLimit = false;
		// mMotor1 to mMotor3 are kept so the brakes can be switched on and off each frame.
		mMotor1 = (RevoluteJoint) physicsWorld.createJoint(rj1);

		final RevoluteJointDef rj2 = new RevoluteJointDef();
		rj2.initialize(wheelTrailerRear, bugBody2, wheelTrailerRear.getWorldCenter());
		rj2.enableMotor = false;
		rj2.enableLimit = false;
		mMotor2 = (RevoluteJoint) physicsWorld.createJoint(rj2);

		final RevoluteJointDef rj3 = new RevoluteJointDef();
		rj3.initialize(wheelTrailerRear2, bugBody3, wheelTrailerRear2.getWorldCenter());
		rj3.enableMotor = false;
		rj3.enableLimit = false;
		mMotor3 = (RevoluteJoint) physicsWorld.createJoint(rj3);
		
		// Definition fixture.
				final FixtureDef wheelTrailerFixtureDef2 = new FixtureDef();
				wheelTrailerFixtureDef2.density = 1;
				wheelTrailerFixtureDef2.friction = 0.5f;
				wheelTrailerFixtureDef2.restitution = 0.2f;
				// Rear-section carriers use group -1 rather than -2, so they collide with the
				// front section's wheels and carriers but not with each other.
				wheelTrailerFixtureDef2.filter.groupIndex = -1;

				// Rear-section tire fixture, twice as dense (0.2) as the front tires and in group
				// -1.
				final FixtureDef wheeFixtureDef = new FixtureDef();
				wheeFixtureDef.density = 0.2f;
				wheeFixtureDef.friction = 5.0f;
				wheeFixtureDef.restitution = 0.2f;
				wheeFixtureDef.filter.groupIndex = -1;
				
				
				// Rear section axles sit 22 right of trailer2Sprite, then 36 and 94 left, all 90
				// below.
				final Rectangle wheelTraileFrontRec2 = new Rectangle(trailer2Sprite.getX() + 22,
						trailer2Sprite.getY() + -90, 20, 20,
						vertexBufferObjectManager);
				wheelTraileFrontRec2.setColor(255f, 0f, 0f);

		
				// Same circle body, rectangle and connector steps as for the front carriers.
				final Body wheelTrailerFront2 = PhysicsFactory.createCircleBody(
						physicsWorld, wheelTraileFrontRec2, BodyDef.BodyType.DynamicBody,
						wheelTrailerFixtureDef2);
				scene.attachChild(wheelTraileFrontRec2);
				physicsWorld.registerPhysicsConnector(new PhysicsConnector(
						wheelTraileFrontRec2, wheelTrailerFront2));
				
				
				final Rectangle wheelTraileRearRec21 = new Rectangle(trailer2Sprite.getX() + -36,
						trailer2Sprite.getY() + -90, 20, 20,
						vertexBufferObjectManager);
				wheelTraileRearRec21.setColor(255f, 0f, 0f);

				final Body wheelTrailerRear21 = PhysicsFactory.createCircleBody(
						physicsWorld, wheelTraileRearRec21, BodyDef.BodyType.DynamicBody,
						wheelTrailerFixtureDef2);
				scene.attachChild(wheelTraileRearRec21);
				physicsWorld.registerPhysicsConnector(new PhysicsConnector(
						wheelTraileRearRec21, wheelTrailerRear21));

				// Third rear-section axle, made in the same way as the other two.
				final Rectangle wheelTraileRearRec22 = new Rectangle(trailer2Sprite.getX() + -94,
						-90 + trailer2Sprite.getY(), 20, 20, vertexBufferObjectManager);
				wheelTraileRearRec22.setColor(255f, 0f, 0f);

				final Body wheelTrailerRear22 = PhysicsFactory.createCircleBody(
						physicsWorld, wheelTraileRearRec22, BodyDef.BodyType.DynamicBody,
						wheelTrailerFixtureDef2);
				scene.attachChild(wheelTraileRearRec22);
				physicsWorld.registerPhysicsConnector(new PhysicsConnector(
						wheelTraileRearRec22, wheelTrailerRear22));

				wheelTrailerFront2.setUserData("doubleTrailerTire");
				wheelTrailerRear21.setUserData("doubleTrailerTire");
				wheelTrailerRear22.setUserData("doubleTrailerTire");
				
				wheelTrailerFront2.setBullet(true);
				wheelTrailerRear21.setBullet(true);
				wheelTrailerRear22.setBullet(true);

				// The three rear-section sliding joints match the front ones: vertical axis,
				// ±0.78125 travel, motor on.
				PrismaticJointDef prismaticJointDefRear1 = new PrismaticJointDef();
				prismaticJointDefRear1.initialize(bodyTrailer2, wheelTrailerRear22, wheelTrailerRear22.getWorldCenter(),
						new Vector2(0, 1));
				prismaticJointDefRear1.collideConnected = false;
				prismaticJointDefRear1.enableLimit = true;
				prismaticJointDefRear1.enableMotor = true;
				prismaticJointDefRear1.upperTranslation = (50 / 64f);
				prismaticJointDefRear1.lowerTranslation = -(50 / 64f);

				PrismaticJointDef prismaticJointDefFront1 = new PrismaticJointDef();
				prismaticJointDefFront1.initialize(bodyTrailer2, wheelTrailerFront2,
						wheelTrailerFront2.getWorldCenter(), new Vector2(0, 1));
				prismaticJointDefFront1.collideConnected = false;
				prismaticJointDefFront1.enableLimit = true;
				prismaticJointDefFront1.enableMotor = true;
				prismaticJointDefFront1.upperTranslation = (50 / 64f);
				prismaticJointDefFront1.lowerTranslation = -(50 / 64f);

				PrismaticJointDef prismaticJointDefMid1 = new PrismaticJointDef();
				prismaticJointDefMid1.initialize(bodyTrailer2, wheelTrailerRear21, wheelTrailerRear21.getWorldCenter(),
						new Vector2(0, 1));
				prismaticJointDefMid1.collideConnected = false;
				prismaticJointDefMid1.enableLimit = true;
				prismaticJointDefMid1.enableMotor = true;
				prismaticJointDefMid1.upperTranslation = (50 / 64f);
				prismaticJointDefMid1.lowerTranslation = -(50 / 64f);

				
				// Joints are created front, middle, rear, so pjAxel4 is the front axle and pjAxel6
				// the rear one, though the definitions above are written in a different order.
				pjAxel4 = (PrismaticJoint) physicsWorld.createJoint(prismaticJointDefFront1);
				pjAxel5 = (PrismaticJoint) physicsWorld.createJoint(prismaticJointDefMid1);
				pjAxel6 = (PrismaticJoint) physicsWorld.createJoint(prismaticJointDefRear1);
				/*
				 * Now init the tires of the second trailer's 3 axles.
				 */

				final Entity wheel11 = new Sprite(0,0,
						ResourceManager.getInstance().textureTire6, vertexBufferObjectManager);
				final Entity wheel21 = new Sprite(0,0,
						ResourceManager.getInstance().textureTire6, vertexBufferObjectManager);
				final Entity wheel31 = new Sprite(0,0,
						ResourceManager.getInstance().textureTire6, vertexBufferObjectManager);

				wheel11.setScale(0.72f);
				wheel21.setScale(0.72f);
				wheel31.setScale(0.72f);
				
				wheel11.setZIndex(5);
				wheel21.setZIndex(5);
				wheel31.setZIndex(5);

				
				// Unlike the front section's tires, these tire bodies are also set to bullet mode
				// below.
				final Body bugBody11 = PhysicsFactory.createCircleBody(physicsWorld,
						wheel11, BodyDef.BodyType.DynamicBody, wheeFixtureDef);
				final Body bugBody21 = PhysicsFactory.createCircleBody(physicsWorld,
						wheel21, BodyDef.BodyType.DynamicBody, wheeFixtureDef);
				final Body bugBody31 = PhysicsFactory.createCircleBody(physicsWorld,
						wheel31, BodyDef.BodyType.DynamicBody, wheeFixtureDef);

				bugBody11.setUserData("doubleTrailerTire");
				bugBody21.setUserData("doubleTrailerTire");
				bugBody31.setUserData("doubleTrailerTire");

				bugBody11.setBullet(true);
				bugBody21.setBullet(true);
				bugBody31.setBullet(true);
				
				scene.attachChild(wheel11);
				scene.attachChild(wheel21);
				scene.attachChild(wheel31);

				
				physicsWorld.registerPhysicsConnector(new PhysicsConnector(wheel11, bugBody11));
				physicsWorld.registerPhysicsConnector(new PhysicsConnector(wheel21, bugBody21));
				physicsWorld.registerPhysicsConnector(new PhysicsConnector(wheel31, bugBody31));

				// As for the front section, each tire is moved onto its carrier before its hinge
				// is built.
				bugBody11.setTransform(wheelTrailerFront2.getWorldCenter(), 0);
				bugBody21.setTransform(wheelTrailerRear21.getWorldCenter(), 0);
				bugBody31.setTransform(wheelTrailerRear22.getWorldCenter(), 0);

				// mMotor4 to mMotor6 are the rear section's brake hinges and work like mMotor1 to
				// mMotor3.
				final RevoluteJointDef rj11 = new RevoluteJointDef();
				rj11.initialize(wheelTrailerFront2, bugBody11, wheelTrailerFront2.getWorldCenter());
				rj11.enableMotor = false;
				rj11.enableLimit = false;
				mMotor4 = (RevoluteJoint) physicsWorld.createJoint(rj11);

				final RevoluteJointDef rj21 = new RevoluteJointDef();
				rj21.initialize(wheelTrailerRear21, bugBody21, wheelTrailerRear21.getWorldCenter());
				rj21.enableMotor = false;
				rj21.enableLimit = false;
				mMotor5 = (RevoluteJoint) physicsWorld.createJoint(rj21);

				final RevoluteJointDef rj31 = new RevoluteJointDef();
				rj31.initialize(wheelTrailerRear22, bugBody31, wheelTrailerRear22.getWorldCenter());
				rj31.enableMotor = false;
				rj31.enableLimit = false;
				mMotor6 = (RevoluteJoint) physicsWorld.createJoint(rj31);

				//Revolute joint between Trailer1 and Trailer2
				final RevoluteJointDef trailerRj = new RevoluteJointDef();

				// The hinge joins the front end of the rear section (bodyA) to the back end of the
				// front section (bodyB).
				trailerRj.bodyA = bodyTrailer2;
				trailerRj.bodyB = bodyTrailer;

				// Local anchors: 6.71875 right and 1.875 down on the rear section, 5 left and
				// 1.9375 down on the front section.
				trailerRj.localAnchorA.set(6.71875f, -1.875f);
				trailerRj.localAnchorB.set(-5f, -1.9375f);
	
				trailerRj.collideConnected = false;
				trailerRj.enableLimit = true;
				// Between the two sections the swing is limited to ±30 degrees, tighter than the
				// ±45 degrees at the truck hitch.
				trailerRj.upperAngle = MathUtils.degToRad(30);
				trailerRj.lowerAngle = MathUtils.degToRad(-30);
				physicsWorld.createJoint(trailerRj);		
	}

	/**
	 * Each sliding joint acts as a spring: the motor speed is -4 times the translation t and the
	 * force limit is 800·t² + 30, e.g. t = 0.5 gives speed -2 toward rest with limit 230, and t =
	 * 0 gives speed 0 with limit 30, which holds the axle still.
	 */
	@Override
	public void onManagedUpdate(float pSecondsElapsed, boolean boolLeft, boolean boolRight, boolean boolLoading) {
		
		/*
		 * Adjust Suspension Motor.
		 */
		pjFront.setMaxMotorForce((float) ((Math.abs((Math.pow(
				pjFront.getJointTranslation(), 2))) * 800) + 30));
		pjFront.setMotorSpeed((float) (Math.pow(pjFront
				.getJointTranslation(), 1)) * -4);

		pjMid.setMaxMotorForce((float) ((Math.abs((Math.pow(
				pjMid.getJointTranslation(), 2))) * 800) + 30));
		pjMid.setMotorSpeed((float) (Math.pow(pjMid
				.getJointTranslation(), 1)) * -4);

		pjRear.setMaxMotorForce((float) ((Math.abs((Math.pow(
				pjRear.getJointTranslation(), 2))) * 800) + 30));
		pjRear.setMotorSpeed((float) (Math.pow(pjRear
				.getJointTranslation(), 1)) * -4);
		
		// Rear-section axles use the same spring formula, so both sections sag and rebound alike.
		pjAxel4.setMaxMotorForce((float) ((Math
				.abs((Math.pow(pjAxel4.getJointTranslation(), 2))) * 800) + 30));
		pjAxel4.setMotorSpeed((float) (Math.pow(pjAxel4
				.getJointTranslation(), 1)) * -4);

		pjAxel5.setMaxMotorForce((float) ((Math
				.abs((Math.pow(pjAxel5.getJointTranslation(), 2))) * 800) + 30));
		pjAxel5.setMotorSpeed((float) (Math.pow(pjAxel5
				.getJointTranslation(), 1)) * -4);

		pjAxel6.setMaxMotorForce((float) ((Math
				.abs((Math.pow(pjAxel6.getJointTranslation(), 2))) * 800) + 30));
		pjAxel6.setMotorSpeed((float) (Math.pow(pjAxel6
				.getJointTranslation(), 1)) * -4);
		/*
		 * When the truck exceeds the minimum speed in one direction and the
		 * matching input is set, the wheel motors brake with constant force.
		 * Otherwise the motors are deactivated.
		 */
		if (((bodyTruck.getLinearVelocity().x > 2) && boolLeft)
				|| ((bodyTruck.getLinearVelocity().x < -2) && boolRight)) {
			
			// Brakes act when the input points against the truck's motion, left while it moves
			// right faster than 2 or right while it moves left faster than -2; each hinge motor
			// then aims for zero wheel speed with torque up to BRAKEPOWER, 40 as set in the full
			// constructor.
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

			mMotor5.enableMotor(true);
			mMotor5.setMotorSpeed(0);
			mMotor5.setMaxMotorTorque(BRAKEPOWER);

			mMotor6.enableMotor(true);
			mMotor6.setMotorSpeed(0);
			mMotor6.setMaxMotorTorque(BRAKEPOWER);
			
		} else {

			// With no opposing input, or at speeds between -2 and 2, all six motors are off, so
			// the wheels roll freely.
			mMotor1.enableMotor(false);
			mMotor2.enableMotor(false);
			mMotor3.enableMotor(false);
			mMotor4.enableMotor(false);
			mMotor5.enableMotor(false);
			mMotor6.enableMotor(false);
		}
		
	}


}
