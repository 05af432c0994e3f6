/*
 * Builds a refrigerated trailer in a Box2D world and drives its suspension and brakes on each
 * update. The full constructor sets load and brake figures, then creates the hull body from a
 * shape library, three wheel hubs hung below it on vertical sliding joints, a tire joined to each
 * hub by a free-turning hinge, and last a limited hinge to the truck's coupling point.
 * onManagedUpdate then makes the sliding joints act as springs and uses the hub hinges as brakes,
 * based on the truck body's speed. The no-argument constructor and the two static string methods
 * only supply shop data.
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

import java.util.Locale;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;

public class Trailer5 extends Trailer  {



	/**
	 * Shop-only instance: passes 205 and the shop texture to the superclass and fills the cargo
	 * list, but creates no bodies, sprites or joints.
	 */
	public Trailer5(){
		super(205, ResourceManager.getInstance().textureShopTrailer5);
		trailerType = ResourceManager.TrailerType.FRIGO;

		// Same twelve materials, in the same order, as the full constructor.
		trailerMaterials = new Material[]{new Fish(), new PlasticParts(), new Meat(),new MilkTetra(),
			new Newspaper(),new Food(),new Bottles(),new Beer(),new Cotton(),new Textile(),new Clothes(),new Vaccine()};
	}





	//Contructor
	public Trailer5(final int pID, final float pX, final float pY, final Scene pScene, final PhysicsWorld pPhysicsWorld,final Body pBodyTruck,final Vector2 pTruckCouplingPoint){
		super(pID, pX, pY, pScene, pPhysicsWorld, pBodyTruck,pTruckCouplingPoint, ResourceManager.getInstance().textureShopTrailer5);

		// Trailer-side anchor of the truck hinge, in the hull body's local coordinates;
		// couplingTrailerToTruck reads it, so it must be set before that call.
		COUPLINGPOINTTRAILER = new Vector2(90 / 16f, -41 / 32f);

		MAXLOADINGKG = 24000f;
		// Grows by 1000 per upgrade level, so level 3 gives 3000.
		UPGRADEKG = GameManager.getInstance().getTrailerUpgradeLevel(vehicleID) * 1000;

		BRAKEPOWER = 30f;
		BRAKEPOWERKIPP = 10f;

		trailerType = ResourceManager.TrailerType.FRIGO;


		trailerMaterials = new Material[]{new Fish(), new PlasticParts(), new Meat(),new MilkTetra(),
			new Newspaper(),new Food(),new Bottles(),new Beer(),new Cotton(),new Textile(),new Clothes(),new Vaccine()};


		// Order matters: addTrailer creates bodyTrailer and trailerMuldeSprite, initJointsTrailer
		// places the wheels relative to that sprite and hangs them on that body, and
		// couplingTrailerToTruck hinges that body to the truck.
		addTrailer();
		initJointsTrailer(scene);
		couplingTrailerToTruck();
	}



	public static String getShopString1(){
		 // Shop label for the model name; in an Arabic locale the literal text comes first and the
		 // resource label last.
		 String str = ResourceManager.getInstance().activity.getString(R.string.model)+" Schmidt";

			if(Locale.getDefault().getLanguage().equals(new Locale("ar").getLanguage())){

				str = ("tdimhcS "+ ResourceManager.getInstance().activity.getString(R.string.model));
			}
		return str;
	}


	public static String getShopString2(){
		 // Same pattern for the payload label, whose 24t matches the MAXLOADINGKG of 24000 set in
		 // the full constructor.
		 String str = ResourceManager.getInstance().activity.getString(R.string.ladung)+" 24t";

			if(Locale.getDefault().getLanguage().equals(new Locale("ar").getLanguage())){

				str = ("t42 "+ ResourceManager.getInstance().activity.getString(R.string.ladung));
			}
		return str;
	}



	/**
	* Create Trailer Body and add to Scene
	*/
	@Override
	public void addTrailer(){


		final VertexBufferObjectManager vertexBufferObjectManager = ResourceManager.getInstance().activity.getVertexBufferObjectManager();

		// Both sprites use the same texture, and each follows bodyTrailer through its own
		// PhysicsConnector that updates position and rotation.
		trailerSprite = new Sprite(0,0, ResourceManager.getInstance().textureTrailer5, vertexBufferObjectManager);
		trailerSprite.setPosition(posX, posY);
		trailerSprite.setZIndex(5);

		trailerMuldeSprite = new Sprite(0,0, ResourceManager.getInstance().textureTrailer5, vertexBufferObjectManager);
		trailerMuldeSprite.setZIndex(5);
		trailerMuldeSprite.setPosition(posX, posY);


		// The body's fixtures come from the shape library entry "trailer5", placed at the sprite's
		// position; the body is then tagged with the string "Trailer5".
		bodyTrailer =  ResourceManager.getInstance().physicsEditorShapeLibraryTrailer.createBody("trailer5",trailerMuldeSprite,physicsWorld);
		bodyTrailer.setUserData("Trailer5");


		scene.attachChild(trailerMuldeSprite);

		physicsWorld.registerPhysicsConnector(new PhysicsConnector(trailerMuldeSprite, bodyTrailer, true, true));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(trailerSprite, bodyTrailer, true, true));

	}


	@Override
	public void couplingTrailerToTruck(){
		// Hinge between truck and trailer; each anchor is given in its own body's local
		// coordinates, so the joint forms where the two points meet.
		RevoluteJointDef def_revoluteJointDef = new RevoluteJointDef();
		def_revoluteJointDef.bodyA = bodyTruck;
		def_revoluteJointDef.bodyB = bodyTrailer;
		//Offsets für die Drehgelenke bezogen auf die Fahrzeugmitte(0,0)
		def_revoluteJointDef.localAnchorA.set(truckCouplingPoint);
		def_revoluteJointDef.localAnchorB.set(COUPLINGPOINTTRAILER);

		// Truck and trailer overlap at the hitch, so collisions between just these two bodies are
		// switched off.
		def_revoluteJointDef.collideConnected = false;
		//für Drehgrenze
		def_revoluteJointDef.enableLimit = true;
		// The trailer may swing at most 45 degrees either way relative to the truck.
		def_revoluteJointDef.lowerAngle = MathUtils.degToRad(-45);
		def_revoluteJointDef.upperAngle = MathUtils.degToRad(45);

		physicsWorld.createJoint(def_revoluteJointDef);
	}

	@Override
	public void initJointsTrailer(Scene pScene) {
		final VertexBufferObjectManager vertexBufferObjectManager = ResourceManager.getInstance().activity.getVertexBufferObjectManager();


		// Hub fixture: density 1, elasticity 0.2, friction 0.5. Fixtures sharing a negative group
		// index never collide, so hubs and tires (also group -1) pass through each other.
		final FixtureDef WHEEL_FIXTURE_DEF = PhysicsFactory.createFixtureDef(1, 0.2f, 0.5f);
		WHEEL_FIXTURE_DEF.filter.groupIndex = -1;


		/*create top outer wheel*/
		final Entity wheelupper = new Rectangle(-53 + trailerMuldeSprite.getX(), -80 + trailerMuldeSprite.getY(), 20, 20, vertexBufferObjectManager);
		wheelupper.setColor(255, 0, 0);
		// Hubs sit at y offset -80 from the sprite and x offsets -53, -103 and -153, 50 px apart;
		// each 20x20 rectangle becomes a dynamic circle body.
		final Body trailerwheel_top = PhysicsFactory.createCircleBody(physicsWorld, wheelupper, BodyDef.BodyType.DynamicBody, WHEEL_FIXTURE_DEF);
		pScene.attachChild(wheelupper);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(wheelupper, trailerwheel_top));

		/*create middle  wheel*/
		final Entity wheellower = new Rectangle(-103 + trailerMuldeSprite.getX(), -80 + trailerMuldeSprite.getY(), 20, 20, vertexBufferObjectManager);
		wheellower.setColor(255, 0, 0);
		final Body trailerwheel_bottom = PhysicsFactory.createCircleBody(physicsWorld, wheellower, BodyDef.BodyType.DynamicBody, WHEEL_FIXTURE_DEF);
		pScene.attachChild(wheellower);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(wheellower, trailerwheel_bottom));


		final Entity wheellower2 = new Rectangle(-153 + trailerMuldeSprite.getX(), -80 + trailerMuldeSprite.getY(), 20, 20, vertexBufferObjectManager);
		wheellower2.setColor(255, 0, 0);
		final Body trailerwheel_bottom2 = PhysicsFactory.createCircleBody(physicsWorld, wheellower2, BodyDef.BodyType.DynamicBody, WHEEL_FIXTURE_DEF);
		pScene.attachChild(wheellower2);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(wheellower2, trailerwheel_bottom2));


		// Bullet mode gives the hubs continuous collision checks, so fast moves do not tunnel
		// through thin ground.
		trailerwheel_top.setBullet(true);
		trailerwheel_bottom.setBullet(true);
		trailerwheel_bottom2.setBullet(true);



			/*create prismatic joint*/
		PrismaticJointDef prismaticJointDef1 = new PrismaticJointDef();
		// Axis (0,1) lets each hub slide only along the world y axis relative to the hull; this is
		// the suspension travel, limited to ±3.125 below. Motors are enabled here, but their force
		// and speed are set on each update in onManagedUpdate.
		Vector2 worldAxis = new Vector2(0f, 1f);
		prismaticJointDef1.initialize(bodyTrailer, trailerwheel_top, trailerwheel_top.getWorldCenter(), worldAxis);
		prismaticJointDef1.collideConnected = false;
		prismaticJointDef1.enableLimit = true;
		prismaticJointDef1.enableMotor = true;
		//Hub
		prismaticJointDef1.upperTranslation = 3.125f;
		//Senkung
		prismaticJointDef1.lowerTranslation = -3.125f;

		PrismaticJointDef prismaticJointDef2 = new PrismaticJointDef();
		prismaticJointDef2.initialize(bodyTrailer, trailerwheel_bottom, trailerwheel_bottom.getWorldCenter(), worldAxis);
		prismaticJointDef2.collideConnected = false;
		prismaticJointDef2.enableLimit = true;
		prismaticJointDef2.enableMotor = true;
		//Hub
		prismaticJointDef2.upperTranslation = 3.125f;
		//Senkung
		prismaticJointDef2.lowerTranslation = -3.125f;

		PrismaticJointDef prismaticJointDef3 = new PrismaticJointDef();
		prismaticJointDef3.initialize(bodyTrailer, trailerwheel_bottom2, trailerwheel_bottom2.getWorldCenter(), worldAxis);
		prismaticJointDef3.collideConnected = false;
		prismaticJointDef3.enableLimit = true;
		prismaticJointDef3.enableMotor = true;
		//Hub
		prismaticJointDef3.upperTranslation = 3.125f;
		//Senkung
		prismaticJointDef3.lowerTranslation = -3.125f;


		// Kept in fields so onManagedUpdate can drive them as springs.
		pj1 = (PrismaticJoint) physicsWorld.createJoint(prismaticJointDef1);
		pj2 = (PrismaticJoint) physicsWorld.createJoint(prismaticJointDef2);
		pj3 = (PrismaticJoint) physicsWorld.createJoint(prismaticJointDef3);



		// Tire fixture: density 0.1, elasticity 0.2, friction 5, so tires are light and grip hard.
		final FixtureDef WHEEL1_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0.1f, 0.2f, 5f);
		WHEEL1_FIXTURE_DEF.filter.groupIndex = -1;

			/*create wheels*/
		final Entity trailerTireLeft = new Sprite(0, 0, ResourceManager.getInstance().textureTire2, vertexBufferObjectManager);
		final Entity trailerTireLeft2 = new Sprite(0, 0, ResourceManager.getInstance().textureTire2, vertexBufferObjectManager);
		final Entity trailerTireRight = new Sprite(0, 0, ResourceManager.getInstance().textureTire2, vertexBufferObjectManager);

		trailerTireLeft.setZIndex(5);
		trailerTireLeft2.setZIndex(5);
		trailerTireRight.setZIndex(5);


		// Sprites start at (0,0); setTransform further down moves the bodies onto the hubs.
		final Body trailertire_1 = PhysicsFactory.createCircleBody(physicsWorld, trailerTireLeft, BodyDef.BodyType.DynamicBody, WHEEL1_FIXTURE_DEF);
		final Body trailertire_2 = PhysicsFactory.createCircleBody(physicsWorld,  trailerTireLeft2, BodyDef.BodyType.DynamicBody, WHEEL1_FIXTURE_DEF);
		final Body trailertire_3 = PhysicsFactory.createCircleBody(physicsWorld,  trailerTireLeft2, BodyDef.BodyType.DynamicBody, WHEEL1_FIXTURE_DEF);

			/*Create tire fixture*/
		final CircleShape tire_left = new CircleShape();
		tire_left.setRadius(25 / 32f);

		// A zero-density sensor of radius 25/32 reports contacts without pushing anything and is
		// tagged "TireTrailer".
		FixtureDef tire_left_fixture_def = PhysicsFactory.createFixtureDef(0, 0, 0);
		tire_left_fixture_def.shape = tire_left;
		tire_left_fixture_def.isSensor = true;
		trailertire_1.createFixture(tire_left_fixture_def).setUserData("TireTrailer");
		trailertire_2.createFixture(tire_left_fixture_def).setUserData("TireTrailer");
		// Box2D copies the shape into each fixture, so the native shape can be freed once the
		// fixtures exist.
		tire_left.dispose();

		pScene.attachChild(trailerTireLeft);
		pScene.attachChild(trailerTireLeft2);
		pScene.attachChild(trailerTireRight);

		physicsWorld.registerPhysicsConnector(new PhysicsConnector(trailerTireLeft, trailertire_1));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(trailerTireLeft2, trailertire_2));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(trailerTireRight, trailertire_3));

		// Each tire centre goes onto its hub centre at angle 0 before the hinges are built, so the
		// hinge anchor lies on both bodies.
		trailertire_1.setTransform(trailerwheel_top.getWorldCenter(), 0);
		trailertire_2.setTransform(trailerwheel_bottom.getWorldCenter(), 0);
		trailertire_3.setTransform(trailerwheel_bottom2.getWorldCenter(), 0);

		// Drehmotor
		final RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
		// Hub-to-tire hinge at the hub centre; with the motor off the tire turns freely, and
		// onManagedUpdate switches the motor on to brake.
		revoluteJointDef.initialize(trailerwheel_top, trailertire_1, trailerwheel_top.getWorldCenter());
		revoluteJointDef.enableMotor = false;
		revoluteJointDef.enableLimit = false;

		mMotor1 = (RevoluteJoint) this.physicsWorld.createJoint(revoluteJointDef);



		final RevoluteJointDef revoluteJoint2Def = new RevoluteJointDef();
		revoluteJoint2Def.initialize(trailerwheel_bottom, trailertire_2, trailerwheel_bottom.getWorldCenter());
		revoluteJoint2Def.enableMotor = false;
		revoluteJoint2Def.enableLimit = false;

		mMotor2 = (RevoluteJoint) this.physicsWorld.createJoint(revoluteJoint2Def);

		final RevoluteJointDef revoluteJoint3Def = new RevoluteJointDef();
		revoluteJoint3Def.initialize(trailerwheel_bottom2, trailertire_3, trailerwheel_bottom2.getWorldCenter());
		revoluteJoint3Def.enableMotor = false;
		revoluteJoint3Def.enableLimit = false;

		// Kept in a field like mMotor1 and mMotor2.
		mMotor3 = (RevoluteJoint) this.physicsWorld.createJoint(revoluteJoint3Def);

	}

	

	// ===========================================================
	// METHODS
	// ===========================================================



	@Override
	public void onManagedUpdate(final float pSecondsElapsed, boolean brakePressed, boolean gasPressed, boolean centerPressed) {


		// Each sliding joint acts as a spring back toward translation 0: speed is -4 times the
		// offset, and the force cap grows with its square. At offset 0.5 the speed is -2 and the
		// cap is 800*0.25 = 200; at offset 0 the cap is 0, so a hub at rest meets no motor force.
		pj1.setMaxMotorForce((float) (0 + Math.abs(800 * Math.pow(pj1.getJointTranslation(), 2))));
		pj1.setMotorSpeed((float) (Math.pow(pj1.getJointTranslation(), 1)) * -4);

		pj2.setMaxMotorForce((float) (0 + Math.abs(800 * Math.pow(pj2.getJointTranslation(), 2))));
		pj2.setMotorSpeed((float) (Math.pow(pj2.getJointTranslation(), 1)) * -4);

		pj3.setMaxMotorForce((float) (0 + Math.abs(800 * Math.pow(pj3.getJointTranslation(), 2))));
		pj3.setMotorSpeed((float) (Math.pow(pj3.getJointTranslation(), 1)) * -4);





		// A motor with speed 0 and a torque cap works as a brake. It holds the tire against
		// turning with up to BRAKEPOWER, and only while the truck moves forward faster than 2
		// with the brake held, or backward with gas held. In every other case the brake is
		// released.
		if((((bodyTruck.getLinearVelocity().x > 2f) && brakePressed) || ((bodyTruck.getLinearVelocity().x < -2f) && gasPressed))) {

			// With a truck speed of 3 and the brake held the condition holds; at 1.5 it fails, so
			// there is no braking near a standstill.
			mMotor1.enableMotor(true);
			mMotor1.setMotorSpeed(0f);
			mMotor1.setMaxMotorTorque(BRAKEPOWER);

			mMotor2.enableMotor(true);
			mMotor2.setMotorSpeed(0f);
			mMotor2.setMaxMotorTorque(BRAKEPOWER);

		}else{
			// Motor state persists between updates, so it is switched off again here; the torque
			// cap set above stays stored until the next brake.
			mMotor1.enableMotor(false);
			mMotor2.enableMotor(false);
		}

	}
	
}
