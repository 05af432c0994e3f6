/*
 * Builds and runs a tipping trailer in a Box2D world. The full constructor sets its load, brake
 * and tipping limits, then creates the chassis, tipping bed and tailgate bodies, the sprung wheels
 * and their joints, and pins the chassis to the truck. Shop code uses the no-argument constructor
 * and the static label methods instead, which create no physics objects. Each frame
 * onManagedUpdate drives the suspension springs, wheel brakes, bed angle and tailgate limits
 * through joints stored by initJointsTrailer, so it needs the full constructor to have finished
 * first.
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
import de.lanvaren.truckerlee.helper.HydraulicCylinder;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Alu;
import de.lanvaren.truckerlee.materials.Asphalt;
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

import java.util.Locale;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;

public class Trailer2 extends Trailer {
	public Trailer2(final int vehicleID, final float pX, final float pY, final Scene pScene, final PhysicsWorld pPhysicsWorld, final Body pBodyTruck, final Vector2 pTruckCouplingPoint) {
		super(vehicleID,pX,pY,pScene,pPhysicsWorld,pBodyTruck,pTruckCouplingPoint,ResourceManager.getInstance().textureShopTrailer2);
		// The limits must be set before the three build calls below, since couplingTrailerToTruck
		// reads COUPLINGPOINTTRAILER as the trailer-side anchor.
		COUPLINGPOINTTRAILER = new Vector2(3.8125f, 0.3125f);
		MAXLOADINGKG = 15000;
		// The upgrade capacity is the stored level times 1000 kg, so level 3 gives 3000.
		UPGRADEKG = GameManager.getInstance().getTrailerUpgradeLevel(this.vehicleID)*1000;
		MAXUNLOADINGANGLE = 55;
		MINUNLOADINGANGLE = 0;
		BRAKEPOWER= 30f;//wheel brakepower
		BRAKEPOWERKIPP = 10;
		trailerType = ResourceManager.TrailerType.KIPPER;		
		trailerMaterials = new Material[]{new Cole(),new Iron(),new Steel(),new Board(),new Limestone(),new Glass(),new Rock(),new Sand(),new Bauxite(),new Alu(),new Copper(),new Salt(),new Grain(),new Fraesgut(),new Asphalt(),new Splitt(),new Clay(),new Dynamit()};
		

		// Order matters: addTrailer creates bodyTrailer, bodyTrailerMulde and bodyTrailerKlappe,
		// which both initJointsTrailer and the truck coupling attach joints to.
		addTrailer();
		initJointsTrailer(this.scene);
		couplingTrailerToTruck();
	}

	public static String getShopString1(){
		String aShopString;
		String language = Locale.getDefault().getLanguage();
		// For Arabic the fixed token is written in reversed character order and placed before the
		// localized word; every other language puts it after.
		if(language.equals(new Locale("ar").getLanguage())){
			aShopString = "onurK " + ResourceManager.getInstance().activity.getString(R.string.model);
		} else {
			aShopString = ResourceManager.getInstance().activity.getString(R.string.model) + " Kruno";
		}
		return aShopString;
	}
	
	public static String getShopString2() {
		String aShopString;
		String language = Locale.getDefault().getLanguage();
		if(language.equals(new Locale("ar").getLanguage())){
			// Same right-to-left ordering as getShopString1, here for the load label.
			aShopString = "t51 " + ResourceManager.getInstance().activity.getString(R.string.ladung);
		} else {
			aShopString = ResourceManager.getInstance().activity.getString(R.string.ladung) + " 15t";
		}
		return aShopString;
	}

	public Trailer2() {
		//constructor for shop-iteminfo
		super(201, ResourceManager.getInstance().textureShopTrailer2);
		trailerType = ResourceManager.TrailerType.KIPPER;		
		trailerMaterials = new Material[]{new Cole(),new Iron(),new Steel(),new Board(),new Limestone(),new Glass(),new Rock(),new Sand(),new Bauxite(),new Alu(),new Copper(),new Salt(),new Grain(),new Fraesgut(),new Asphalt(),new Splitt(),new Clay(),new Dynamit()};
		
	}


	
	@Override
	public void addTrailer(){
		final VertexBufferObjectManager vertexBufferObjectManager = ResourceManager.getInstance().activity.getVertexBufferObjectManager();
		FixtureDef FIXTURE_DEF = new FixtureDef();
		FIXTURE_DEF.density = 0.05f;
		FIXTURE_DEF.friction = 0.5f;
		FIXTURE_DEF.restitution = 0.2f;
		// A shared negative group index stops Box2D from colliding fixtures of that group with
		// each other, so the tailgate, chassis parts, suspension and wheels that use -1 pass
		// through one another.
		FIXTURE_DEF.filter.groupIndex = -1;
		// init Sprites
		float xMulde = 0f;
		// Offsets in pixels from posX/posY: the bed sits 80 px lower and the tailgate also 180 px
		// to the left, e.g. posX 400 puts the tailgate sprite at x 220.
		float yMulde = 80f;
		float xKlappe = -180f;
		float yKlappe = 80f;
		trailerSprite = new Sprite(0, 0, ResourceManager.getInstance().textureTrailer2 , vertexBufferObjectManager);	
		trailerSprite.setPosition(posX, posY);
		trailerSprite.setZIndex(5);
		trailerMuldeSprite = new Sprite(0, 0, ResourceManager.getInstance().textureTrailer2Mulde , vertexBufferObjectManager);
		trailerMuldeSprite.setZIndex(5);
		trailerMuldeSprite.setPosition(posX+xMulde, posY+yMulde);
		trailerKlappeSprite = new Sprite(0, 0, ResourceManager.getInstance().textureTrailer2Klappe , vertexBufferObjectManager);
		trailerKlappeSprite.setPosition(posX+xKlappe, posY+yKlappe);	
		trailerKlappeSprite.setZIndex(5);
		trailerZylinderSprite = new Sprite(-150f, 60f, ResourceManager.getInstance().textureTrailer1Zylinder , vertexBufferObjectManager);
		//bodies
		bodyTrailer = ResourceManager.getInstance().physicsEditorShapeLibraryTrailer.createBody("trailer2", trailerSprite, physicsWorld);
		bodyTrailerMulde = ResourceManager.getInstance().physicsEditorShapeLibraryTrailer.createBody("trailer2mulde", trailerMuldeSprite, physicsWorld);
		// The string tag lets code that receives this body tell the bed apart from other bodies.
		bodyTrailerMulde.setUserData("Mulde");

		bodyTrailerKlappe = PhysicsFactory.createBoxBody(physicsWorld, trailerKlappeSprite, BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
		this.scene.attachChild(trailerSprite);
		// Both true flags copy position and rotation from the body to the sprite on every physics
		// step.
		this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(trailerSprite, bodyTrailer, true, true));
		this.scene.attachChild(trailerMuldeSprite);
		this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(trailerMuldeSprite, bodyTrailerMulde, true, true));
		this.scene.attachChild(trailerKlappeSprite);
		this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(trailerKlappeSprite, bodyTrailerKlappe, true, true));
	}

	@Override
	public void couplingTrailerToTruck(){
		//Kopplung zum ZugLKW
		RevoluteJointDef KopplungsDef = new RevoluteJointDef();
		KopplungsDef.bodyA = bodyTruck;
		KopplungsDef.bodyB = bodyTrailer;
		KopplungsDef.localAnchorA.set(truckCouplingPoint);//Koppelpunkt Lkw
		KopplungsDef.localAnchorB.set(COUPLINGPOINTTRAILER);
		KopplungsDef.collideConnected = false;
		KopplungsDef.enableLimit = true;
		KopplungsDef.lowerAngle = MathUtils.degToRad(-45);
		KopplungsDef.upperAngle = MathUtils.degToRad(45);
		physicsWorld.createJoint(KopplungsDef);
	}
	@Override
	public void initJointsTrailer(final Scene scene){
		final VertexBufferObjectManager vertexBufferObjectManager = ResourceManager.getInstance().activity.getVertexBufferObjectManager();
		// Radaufhängung the children of the Trailer

			FixtureDef AUFHAENGUNGSFIXTURE = new FixtureDef();
			AUFHAENGUNGSFIXTURE.density = 1.0f;
			AUFHAENGUNGSFIXTURE.friction = 0.5f;
			AUFHAENGUNGSFIXTURE.restitution = 0.2f;
			AUFHAENGUNGSFIXTURE.filter.groupIndex = -1;
			// The two 20x20 rectangles only size and place the round suspension bodies, front 80
			// px and rear 130 px left of the chassis sprite origin.
			Rectangle gAufhängungFrontBox = new Rectangle(trailerSprite.getX() + (-80), trailerSprite.getY() + (-30), 20, 20, vertexBufferObjectManager);
			gAufhängungFrontBox.setColor(255, 0, 0);		
			Body bodyFrontAufhaengung = PhysicsFactory.createCircleBody(this.physicsWorld, gAufhängungFrontBox, BodyDef.BodyType.DynamicBody, AUFHAENGUNGSFIXTURE);
			scene.attachChild(gAufhängungFrontBox);
			this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(gAufhängungFrontBox, bodyFrontAufhaengung));
			Rectangle gAufhängungRearBox = new Rectangle(trailerSprite.getX() + (-130), trailerSprite.getY() + (-30), 20, 20, vertexBufferObjectManager);
			gAufhängungRearBox.setColor(255, 0, 0);		
			Body bodyRearAufhaengung = PhysicsFactory.createCircleBody(this.physicsWorld, gAufhängungRearBox, BodyDef.BodyType.DynamicBody, AUFHAENGUNGSFIXTURE);
			scene.attachChild(gAufhängungRearBox);
			this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(gAufhängungRearBox, bodyRearAufhaengung));

			// Bullet mode turns on continuous collision for these small bodies so they do not
			// tunnel through thin ground at speed.
			bodyFrontAufhaengung.setBullet(true);
			bodyRearAufhaengung.setBullet(true);

			
			PrismaticJointDef pjdAufhaengung1 = new PrismaticJointDef();
			// The axis (0, 1) allows vertical travel only; with the limits below each suspension
			// point moves at most 0.78125 in either direction relative to the chassis.
			pjdAufhaengung1.initialize(bodyTrailer, bodyFrontAufhaengung, bodyFrontAufhaengung.getWorldCenter(), new Vector2(0, 1));
			pjdAufhaengung1.collideConnected = false;
			pjdAufhaengung1.enableLimit = true;
			// The motor is on so onManagedUpdate can use its force and speed as a spring that
			// pulls the translation back to zero.
			pjdAufhaengung1.enableMotor = true;
			pjdAufhaengung1.upperTranslation = 0.78125f;
			pjdAufhaengung1.lowerTranslation = -0.78125f;
			
			PrismaticJointDef pjdAufhaengung2 = new PrismaticJointDef();
			pjdAufhaengung2.initialize(bodyTrailer, bodyRearAufhaengung, bodyRearAufhaengung.getWorldCenter(), new Vector2(0, 1));
			pjdAufhaengung2.collideConnected = false;
			pjdAufhaengung2.enableLimit = true;
			pjdAufhaengung2.enableMotor = true;
			pjdAufhaengung2.upperTranslation = 0.78125f;
			pjdAufhaengung2.lowerTranslation = -0.78125f;
			
			pjFront = (PrismaticJoint) this.physicsWorld.createJoint(pjdAufhaengung1);
			pjMid = (PrismaticJoint) this.physicsWorld.createJoint(pjdAufhaengung2);
			
			// Reifen
			FixtureDef RADFIXTURE = new FixtureDef();
			RADFIXTURE.density = 0.1f;
			RADFIXTURE.friction = 5f;
			RADFIXTURE.restitution = 0.2f;
			RADFIXTURE.filter.groupIndex = -1;
			Sprite gTireFront = new Sprite(0, 0, ResourceManager.getInstance().textureTire, vertexBufferObjectManager);
			Sprite gTireRear = new Sprite(0, 0, ResourceManager.getInstance().textureTire, vertexBufferObjectManager);
			gTireFront.setZIndex(5);
			gTireRear.setZIndex(5);
			// The wheels are created at the origin and moved onto the suspension centers further
			// down, before their joints are built.
			Body bodyFrontWheel = PhysicsFactory.createCircleBody(this.physicsWorld, gTireFront, BodyDef.BodyType.DynamicBody, RADFIXTURE);
			Body bodyRearWheel = PhysicsFactory.createCircleBody(this.physicsWorld, gTireRear, BodyDef.BodyType.DynamicBody, RADFIXTURE);
			Shape shape;
			shape = new CircleShape();
			shape.setRadius(0.78125f);
			// A zero-density sensor adds no mass and no collision response; its only job is to
			// carry the "TireTrailer" tag on each wheel.
			FixtureDef myFixtureDef = PhysicsFactory.createFixtureDef(0, 0, 0);
			myFixtureDef.shape = shape;
			myFixtureDef.isSensor = true;
			bodyFrontWheel.createFixture(myFixtureDef).setUserData("TireTrailer");
			bodyRearWheel.createFixture(myFixtureDef).setUserData("TireTrailer");
			// Disposed only after both createFixture calls, because both wheels use this shape.
			shape.dispose();
			scene.attachChild(gTireFront);
			scene.attachChild(gTireRear);
			this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(gTireFront, bodyFrontWheel));
			this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(gTireRear, bodyRearWheel));
			// This must happen before the revolute joints are initialized, so each anchor point
			// lies on the center of both the suspension body and its wheel.
			bodyFrontWheel.setTransform(bodyFrontAufhaengung.getWorldCenter(), 0);
			bodyRearWheel.setTransform(bodyRearAufhaengung.getWorldCenter(), 0);
			

			RevoluteJointDef rjdMotor1 = new RevoluteJointDef();

			rjdMotor1.initialize(bodyFrontAufhaengung, bodyFrontWheel, bodyFrontAufhaengung.getWorldCenter());
			// Motors start off so the wheels roll freely; onManagedUpdate turns them on with zero
			// speed to brake.
			rjdMotor1.enableMotor = false;
			rjdMotor1.enableLimit = false;
			mMotor1  = (RevoluteJoint)this.physicsWorld.createJoint(rjdMotor1);

			RevoluteJointDef rjdMotor2 = new RevoluteJointDef();
			rjdMotor2.initialize(bodyRearAufhaengung, bodyRearWheel, bodyRearAufhaengung.getWorldCenter());

			rjdMotor2.enableMotor = false;
			rjdMotor2.enableLimit = false;
			mMotor2  = (RevoluteJoint)this.physicsWorld.createJoint(rjdMotor2);

			// Joints Mulde
			RevoluteJointDef rjdMuldeChassis = new RevoluteJointDef();
			rjdMuldeChassis.bodyA = bodyTrailer;
			rjdMuldeChassis.bodyB = bodyTrailerMulde;
			// Anchors are in body-local meters: the bed hinges on the chassis at its rear, and
			// tipping rotates it about this point.
			rjdMuldeChassis.localAnchorA.set(-5.46875f, 0.5625f);
			rjdMuldeChassis.localAnchorB.set(-5f, -1.71875f);
			rjdMuldeChassis.enableMotor = false;
			rjdMuldeChassis.maxMotorTorque = 100f;
			rjdMuldeChassis.motorSpeed = 3f;
			rjdMuldeChassis.enableLimit = true;
			rjdMuldeChassis.collideConnected = true;
			// Both limits are zero, so the bed starts locked flat; onManagedUpdate moves both
			// limits together to set the tipping angle.
			rjdMuldeChassis.lowerAngle = MathUtils.radToDeg(0);
			rjdMuldeChassis.upperAngle = MathUtils.radToDeg(0);
			rjMuldeChassis = (RevoluteJoint) this.physicsWorld.createJoint(rjdMuldeChassis);

			RevoluteJointDef rjdMuldeKlappe = new RevoluteJointDef();
			rjdMuldeKlappe.bodyA = bodyTrailerMulde;
			rjdMuldeKlappe.bodyB = bodyTrailerKlappe;
			rjdMuldeKlappe.localAnchorA.set(-5.25f, 1.8125f);
			rjdMuldeKlappe.localAnchorB.set(0.125f, 1.875f);
			// The tailgate also starts locked shut; unloading widens its lower limit so it can
			// swing open.
			rjdMuldeKlappe.lowerAngle = MathUtils.degToRad(0);
			rjdMuldeKlappe.upperAngle = MathUtils.degToRad(0);
			rjdMuldeKlappe.enableLimit = true;
			rjdMuldeKlappe.collideConnected = true;
			rjMuldeKlappe = (RevoluteJoint) this.physicsWorld.createJoint(rjdMuldeKlappe);
			// Hydraulik Zylinder
			hydraulicCylinder = new HydraulicCylinder(bodyTrailerMulde, new Vector2(-2.34375f, -1.09375f), bodyTrailer, new Vector2(-2.65625f, 0.625f), this.scene, this.physicsWorld, (short)(-1));
	}
	@Override
	public void onManagedUpdate(final float pSecondsElapsed,boolean isBrakePressedForward, boolean isBrakePressedBackward, boolean isTrailerUnloading) {
		// Spring for each suspension: with translation t the force is 800·t²+30 and the speed is
		// −4·t, so t=0.5 gives 230 force at speed −2, always pushing back toward zero and harder
		// the further it is out.
		pjFront.setMaxMotorForce((float) (Math.abs((Math.pow(pjFront.getJointTranslation(), 2) * 800)) + 30));
		pjFront.setMotorSpeed((float) (Math.pow(pjFront.getJointTranslation(), 1) * -4));
		pjMid.setMaxMotorForce((float) (Math.abs((Math.pow(pjMid.getJointTranslation(), 2) * 800)) + 30));
		pjMid.setMotorSpeed((float) (Math.pow(pjMid.getJointTranslation(), 1) * -4));
		// BRAKE Behavior
		if ((bodyTruck.getLinearVelocity().x > 2 && isBrakePressedForward) || (bodyTruck.getLinearVelocity().x < -2 && isBrakePressedBackward)) {
			mMotor1.enableMotor(true);
			mMotor1.setMotorSpeed(0);
			mMotor1.setMaxMotorTorque(BRAKEPOWER);
			mMotor2.enableMotor(true);
			mMotor2.setMotorSpeed(0);
			mMotor2.setMaxMotorTorque(BRAKEPOWER);

		} else {
			// Outside braking the wheels roll freely, unless the unloading branch below turns the
			// motors on again in the same frame.
			mMotor1.enableMotor(false);
			mMotor2.enableMotor(false);

		}
		// Trailer Unloading
		if (isTrailerUnloading) {
			// Lets the tailgate swing from 0 to −180 degrees so the load can fall out.
			rjMuldeKlappe.setLimits(MathUtils.degToRad(-180), MathUtils.degToRad(0));

			mMotor1.enableMotor(true);
			mMotor1.setMotorSpeed(0);
			// Set after the braking branch, so while unloading the weaker BRAKEPOWERKIPP torque
			// (10) replaces BRAKEPOWER even when a brake is held.
			mMotor1.setMaxMotorTorque(BRAKEPOWERKIPP);
			mMotor2.enableMotor(true);
			mMotor2.setMotorSpeed(0);
			mMotor2.setMaxMotorTorque(BRAKEPOWERKIPP);
			// The angle rises 10 degrees per second until it reaches MAXUNLOADINGANGLE or a wall
			// contact is flagged; at 60 fps that is about 0.17 degrees per frame and roughly 5.5 s
			// to reach 55, possibly ending a fraction above it.
			if (currentUnloadingAngle < MAXUNLOADINGANGLE & trailerWallContact!=true ) {
				currentUnloadingAngle += (10*pSecondsElapsed);
				// The flag makes the hydraulic sound start only once per tipping run, not on every
				// frame.
				if(startedHydraulicSound==false){
					if(GameManager.getInstance().isGameSoundOn()){
						ResourceManager.getInstance().soundHydraulic.play();
					}
					startedHydraulicSound=true;
				}
			}

		} else {
			// Lowering also runs at 10 degrees per second; once the angle is at or below
			// MINUNLOADINGANGLE it is clamped to exactly 0, which also corrects the small negative
			// value left by the last step.
			if (currentUnloadingAngle > MINUNLOADINGANGLE) {
				currentUnloadingAngle -= (10*pSecondsElapsed);

			}else{
				currentUnloadingAngle = 0;
			}
			// The sound is stopped on every frame without unloading and the flag is cleared, so
			// the next tipping run can start it again.
			ResourceManager.getInstance().soundHydraulic.stop();
			startedHydraulicSound=false;
		}

		// Equal lower and upper limits hold the bed exactly at the current angle, so the limits
		// alone drive the tipping.
		rjMuldeChassis.setLimits(MathUtils.degToRad(currentUnloadingAngle), MathUtils.degToRad(currentUnloadingAngle));
		//checkdifferenz between chassis and klappe in order to limit klappe when chassis ist back to 0
		float differenceChassisKlappe = rjMuldeChassis.getJointAngle();
		float differenceKlappeChassis = rjMuldeKlappe.getJointAngle();
		// Once the bed is back within 0.0015 rad of flat and the tailgate has swung back to within
		// 0.05 rad of closed, the tailgate is locked shut again; before that it keeps its wider
		// unloading range.
		if((differenceChassisKlappe<0.0015f)&&(differenceKlappeChassis>-0.05f)){
			rjMuldeKlappe.setLimits(MathUtils.degToRad(0), MathUtils.degToRad(0));
		}
	}


}
