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

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.CarMaterial;
import de.lanvaren.truckerlee.materials.Material;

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

public class Trailer8 extends Trailer {

	private Body bodyRamp, bodyEbene;
	private Sprite rampeSprite, ebeneSprite;
	private RevoluteJoint rampeJoint, ebeneJoint;

	/**
	 * This returns the localised model label with its suffix. For an Arabic default locale, the
	 * suffix comes before the label instead.
	 */
	public static String getShopString1() {
		String model = ResourceManager.getInstance().activity.getString(R.string.model) + " Toll";

		if (Locale.getDefault().getLanguage().equals(new Locale("ar").getLanguage()))
			model = "lloT " + ResourceManager.getInstance().activity.getString(R.string.model);

		return model;
	}

	/**
	 * The load label follows the same ordering rule as getShopString1.
	 */
	public static String getShopString2() {
		String load = ResourceManager.getInstance().activity.getString(R.string.ladung) + " 25t";

		if (Locale.getDefault().getLanguage().equals(new Locale("ar").getLanguage()))
			load = "t52 " + ResourceManager.getInstance().activity.getString(R.string.ladung);

		return load;
	}

	/**
	 * The shop variant creates no bodies or sprites. It only sets the type and the load materials.
	 */
	public Trailer8() {
		super(208, ResourceManager.getInstance().textureShopTrailer8);
		trailerType = ResourceManager.TrailerType.CAR;
		trailerMaterials = new Material[]{new CarMaterial()};
	}

	public Trailer8(int direction, float x, float y, Scene scene, PhysicsWorld physicsWorld, Body truckBody, Vector2 truckCouplingPoint) {
		super(direction, x, y, scene, physicsWorld, truckBody, truckCouplingPoint, ResourceManager.getInstance().textureShopTrailer8);
		COUPLINGPOINTTRAILER = new Vector2(5.78125f, -1.1875f);
		MAXLOADINGKG = 40000;
		// Angles are in degrees and are converted with degToRad where they are used. The ramp
		// moves between 0 and 110° and the platform between 0 and 20°.
		MAXUNLOADINGANGLE = 110;
		MINUNLOADINGANGLE = 0;
		MAXEBENENUNLOADINGANGLE = 20;
		MINEBENENUNLOADINGANGLE = 0;
		BRAKEPOWER = 30;
		BRAKEPOWERKIPP = 10;

		trailerType = ResourceManager.TrailerType.CAR;
		trailerMaterials = new Material[]{new CarMaterial()};

		// The order matters. addTrailer creates bodyTrailer and the sprites, initJointsTrailer
		// reads them, and the coupling needs bodyTrailer and COUPLINGPOINTTRAILER.
		addTrailer();

		initJointsTrailer(this.scene);

		couplingTrailerToTruck();
	}

	@Override
	public void addTrailer() {
		VertexBufferObjectManager vbom = ResourceManager.getInstance().activity.getVertexBufferObjectManager();

		trailerSprite = new Sprite(posX, posY, ResourceManager.getInstance().textureTrailer8, vbom);
		trailerSprite.setZIndex(5);
		trailerMuldeSprite = new Sprite(posX, posY, ResourceManager.getInstance().textureTrailer8, vbom);
		trailerMuldeSprite.setZIndex(5);
		rampeSprite = new Sprite(posX-255, posY, ResourceManager.getInstance().textureTrailer8Ramp, vbom);
		rampeSprite.setZIndex(5);
		ebeneSprite = new Sprite(posX-90, posY+55, ResourceManager.getInstance().textureTrailer8Ebeene, vbom);
		ebeneSprite.setZIndex(5);

		// Each body is built from the named shape in the physics editor library and placed at its
		// sprite.
		bodyTrailer = ResourceManager.getInstance().physicsEditorShapeLibraryTrailer.createBody("trailer8", trailerMuldeSprite, physicsWorld);

		bodyTrailer.setUserData("Trailer6");

		bodyRamp = ResourceManager.getInstance().physicsEditorShapeLibraryTrailer.createBody("trailer8ramp", rampeSprite, physicsWorld);
		//Damit die Rampe nicht in den Boden reindrückt
		bodyRamp.setBullet(true);
		bodyEbene = ResourceManager.getInstance().physicsEditorShapeLibraryTrailer.createBody("trailer8_1", ebeneSprite, physicsWorld);

		scene.attachChild(ebeneSprite);
		scene.attachChild(trailerMuldeSprite);
		scene.attachChild(rampeSprite);

		// trailerSprite and trailerMuldeSprite both follow bodyTrailer. Only trailerMuldeSprite is
		// attached to the scene here.
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(trailerMuldeSprite, bodyTrailer, true, true));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(trailerSprite, bodyTrailer, true, true));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(rampeSprite, bodyRamp, true, true));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(ebeneSprite, bodyEbene, true, true));

	}

	@Override
	public void couplingTrailerToTruck() {
		// Anhänger Kupplung
		RevoluteJointDef rjd = new RevoluteJointDef();

		rjd.bodyA = bodyTruck;
		rjd.bodyB = bodyTrailer;
		// Localer Anker an der Zugmaschine
		rjd.localAnchorA.set(truckCouplingPoint);
		// LocalerAnker am Anhänger
		rjd.localAnchorB.set(COUPLINGPOINTTRAILER);
		// Kollidieren Körper untereinander
		rjd.collideConnected = false;

		rjd.enableLimit = true;
		// The trailer may swing at most 45° either way against the truck.
		rjd.lowerAngle = MathUtils.degToRad(-45);
		rjd.upperAngle = MathUtils.degToRad(45);

		physicsWorld.createJoint(rjd);
	}

	@Override
	public void initJointsTrailer(Scene scene) {
		VertexBufferObjectManager vbom = ResourceManager.getInstance().activity.getVertexBufferObjectManager();

		/* ******************************************
		 * **************** Radachse **************** 
		 * *******************************************/

		/*	Jeder Körper besteht idR. aus drei grundlegenden Bestandteilen: Fixtures, 
			eine BodyDef und das Body. Ein Fixture besteht wiederum mindestens aus 
			einer Shape geben diesem Körper seine physikalischen Eigenschaften 
			(Friction, Density, Collision Flags, etc.).
		 */

		// Erzeugt einen FixtureDef für die Physikdaten der Physikobjekte (Fixture besteht aus FixtureDef, Body und AndEngine Entity)
		final FixtureDef athlete2WheelFixtureDef = new FixtureDef();
		// Dichte
		athlete2WheelFixtureDef.density = 1;
		// Reibung
		athlete2WheelFixtureDef.friction = 0.5f;
		// Wie stark das Objekt abprallt
		athlete2WheelFixtureDef.restitution = 0.2f;
		// Alle gleichen Gruppen kollidieren nicht miteinander
		athlete2WheelFixtureDef.filter.groupIndex = -1;

		// The three axles sit 40 px apart at x offsets −92, −132 and −172 from the trailer sprite,
		// 90 px above it in y.
		final Entity axisRect1 = new Rectangle(-92 + trailerMuldeSprite.getX(), 
				-90 + trailerMuldeSprite.getY(), 20, 20, vbom);
		axisRect1.setColor(255, 0, 0);

		final Entity axisRect2 = new Rectangle(-132 + trailerMuldeSprite.getX(), 
				-90 + trailerMuldeSprite.getY(), 20, 20, vbom);
		axisRect2.setColor(255, 0, 0);

		final Entity axisRect3 = new Rectangle(-172 + trailerMuldeSprite.getX(), 
				-90 + trailerMuldeSprite.getY(), 20, 20, vbom);
		axisRect3.setColor(255, 0, 0);

		//Anker Körper an dem die Reifen befestigt sind
		final Body axis1 = PhysicsFactory.createCircleBody(physicsWorld, axisRect1, BodyDef.BodyType.DynamicBody, athlete2WheelFixtureDef);
		scene.attachChild(axisRect1);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(axisRect1, axis1));
		//Anker Körper an dem die Reifen befestigt sind
		final Body axis2 = PhysicsFactory.createCircleBody(physicsWorld, axisRect2, BodyDef.BodyType.DynamicBody, athlete2WheelFixtureDef);
		scene.attachChild(axisRect2);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(axisRect2, axis2));
		//Anker Körper an dem die Reifen befestigt sind
		final Body axis3 = PhysicsFactory.createCircleBody(physicsWorld, axisRect3, BodyDef.BodyType.DynamicBody, athlete2WheelFixtureDef);
		scene.attachChild(axisRect3);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(axisRect3, axis3));

		//Bullet: Damit nicht durch andere Objekte hindurch geflogen werden kann
		axis1.setBullet(true);
		axis2.setBullet(true);
		axis3.setBullet(true);

		// Damit die Radachse Federn bzw. vertikal nach unten und oben bewegen kann
		final PrismaticJointDef prismaticJointDef1 = new PrismaticJointDef();
		//Anhänger Body ist A, Anker Körper 1 ist B
		prismaticJointDef1.initialize(bodyTrailer, axis1, axis1.getWorldCenter(), new Vector2(0,1));
		//Kollidieren Körper untereinander  
		prismaticJointDef1.collideConnected = false;
		//Begrenzt den Federweg
		prismaticJointDef1.enableLimit = true;
		//Motor hält die Feder gespannt
		prismaticJointDef1.enableMotor = true;
		// Travel is ±0.5 × 6.25 = ±3.125 along the joint axis.
		prismaticJointDef1.upperTranslation = 0.5f * (25/4f);    
		prismaticJointDef1.lowerTranslation = -0.5f * (25/4f);
		//Damit die Radachse Federn bzw. vertikal nach unten und oben bewegen kann
		final PrismaticJointDef prismaticJointDef2 = new PrismaticJointDef();
		//Anhänger Body ist A, Anker Körper 2 ist B
		prismaticJointDef2.initialize(bodyTrailer, axis2, axis2.getWorldCenter(), new Vector2(0,1));
		//Kollidieren Körper untereinander  
		prismaticJointDef2.collideConnected = false;
		//Begrenzt den Federweg
		prismaticJointDef2.enableLimit = true;
		//Motor hält die Feder gespannt
		prismaticJointDef2.enableMotor = true;
		prismaticJointDef2.upperTranslation = 0.5f * (25/4f);
		prismaticJointDef2.lowerTranslation = -0.5f * (25/4f);
		//Damit die Radachse Federn bzw. vertikal nach unten und oben bewegen kann
		final PrismaticJointDef prismaticJointDef3 = new PrismaticJointDef();
		//Anhänger Body ist A, Anker Körper 3 ist B
		prismaticJointDef3.initialize(bodyTrailer, axis3, axis3.getWorldCenter(), new Vector2(0,1));
		//Kollidieren Körper untereinander  
		prismaticJointDef3.collideConnected = false;
		//Begrenzt den Federweg
		prismaticJointDef3.enableLimit = true;
		//Motor hält die Feder gespannt
		prismaticJointDef3.enableMotor = true;
		prismaticJointDef3.upperTranslation = 0.5f * (25/4f);
		prismaticJointDef3.lowerTranslation = -0.5f * (25/4f);

		pj1 = (PrismaticJoint) physicsWorld.createJoint(prismaticJointDef1);
		pj2 = (PrismaticJoint) physicsWorld.createJoint(prismaticJointDef2);
		pj3 = (PrismaticJoint) physicsWorld.createJoint(prismaticJointDef3);

		// Erzeugt einen FixtureDef für die Physikdaten der Physikobjekte (Fixture besteht aus FixtureDef, Body und AndEngine Entity)
		final FixtureDef wheelFixtureDef = new FixtureDef();
		// Dichte
		wheelFixtureDef.density = 0.1f;
		// Reibung
		wheelFixtureDef.friction = 5;
		// Wie stark das Objekt abprallt
		wheelFixtureDef.restitution = 0.2f;
		// Alle gleichen Gruppen kollidieren nicht miteinander
		wheelFixtureDef.filter.groupIndex = -1;

		//Erzeugt aus dem Datensatz Entities bzw. Objekte, die in das AndEngine Szene eingebunden werden
		final Entity wheelSprite1 = new Sprite(0, 0, ResourceManager.getInstance().textureTire3, vbom);
		final Entity wheelSprite2 = new Sprite(0, 0, ResourceManager.getInstance().textureTire3, vbom);
		final Entity wheelSpriteTire3 = new Sprite(0, 0, ResourceManager.getInstance().textureTire3, vbom);
		//SetZIndex bestimmt die Reihenfolge, wie die Objekte über einander liegen. Objekte zeichnet man von hinten nach vorne.
		wheelSprite1.setZIndex(5);
		wheelSprite2.setZIndex(5);
		wheelSpriteTire3.setZIndex(5);

		//Erzeugt ein Body anhand eines Datensatzes (WheelFixtureDef) und der jeweiligen Entity
		final Body wheelBody1 = PhysicsFactory.createCircleBody(physicsWorld, wheelSprite1, BodyDef.BodyType.DynamicBody, wheelFixtureDef);
		final Body wheelBody2 = PhysicsFactory.createCircleBody(physicsWorld, wheelSprite2, BodyDef.BodyType.DynamicBody, wheelFixtureDef);
		// wheelBody3 is sized from wheelSprite2, which uses the same texture as wheelSpriteTire3.
		final Body wheelBody3 = PhysicsFactory.createCircleBody(physicsWorld, wheelSprite2, BodyDef.BodyType.DynamicBody, wheelFixtureDef);


		//kleinerer FixtureDef für Fixture des Sensors (Fixture besteht aus FixtureDef, Body und AndEngine Entity)
		FixtureDef fixtureDef;
		final CircleShape wheelShape = new CircleShape();
		wheelShape.setRadius(0.78125f);
		// Zero density means the sensor adds no mass. As a sensor it reports contacts but causes
		// no collision response.
		fixtureDef = PhysicsFactory.createFixtureDef(0, 0, 0);
		fixtureDef.shape = wheelShape;
		fixtureDef.isSensor = true;

		Fixture fixture = wheelBody1.createFixture(fixtureDef);
		// The fixture is tagged so it can be identified by its user data.
		fixture.setUserData("TireTrailer");

		Fixture fixture2 = wheelBody2.createFixture(fixtureDef);
		fixture2.setUserData("TireTrailer");

		// Box2D copies the shape into each fixture, so it can be disposed here, but only after the
		// last createFixture call that uses it.
		wheelShape.dispose();
		//Hängt die Reifen-Sprites in die Szene
		scene.attachChild(wheelSprite1);
		scene.attachChild(wheelSprite2);
		scene.attachChild(wheelSpriteTire3);

		//Verbindet Entity dynamisch mit Physik-Welt
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(wheelSprite1, wheelBody1));    
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(wheelSprite2, wheelBody2));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(wheelSpriteTire3, wheelBody3));



		//Bewege reifen an Stelle der Radachsen also derer Körper
		wheelBody1.setTransform(axis1.getWorldCenter(), 0.0f);
		wheelBody2.setTransform(axis2.getWorldCenter(), 0.0f);
		wheelBody3.setTransform(axis3.getWorldCenter(), 0.0f);

		//drehbar Reifen mit Radachse verbinden
		final RevoluteJointDef rjd1 = new RevoluteJointDef();
		rjd1.initialize(axis1, wheelBody1, axis1.getWorldCenter());
		rjd1.enableMotor = false;
		rjd1.enableLimit = false;
		// The wheels spin freely until onManagedUpdate enables the motors to brake.
		mMotor1 = (RevoluteJoint) physicsWorld.createJoint(rjd1);

		final RevoluteJointDef rjd2 = new RevoluteJointDef();
		rjd2.initialize(axis2, wheelBody2, axis2.getWorldCenter());
		rjd2.enableMotor = false;
		rjd2.enableLimit = false;
		mMotor2 = (RevoluteJoint) physicsWorld.createJoint(rjd2);

		final RevoluteJointDef rjd3 = new RevoluteJointDef();
		rjd3.initialize(axis3, wheelBody3, axis3.getWorldCenter());
		rjd3.enableMotor = false;
		rjd3.enableLimit = false;
		mMotor3 = (RevoluteJoint) physicsWorld.createJoint(rjd3);


		// Rampe
		RevoluteJointDef rampeJointDef = new RevoluteJointDef();

		rampeJointDef.bodyA = bodyTrailer;
		rampeJointDef.bodyB = bodyRamp;
		// These are hinge points in physics units on the trailer and ramp bodies. Moving them
		// shifts where the ramp pivots.
		rampeJointDef.localAnchorA.set(new Vector2(-7.96875f, -1.9375f));
		//Localer Anker an der Rampe
		rampeJointDef.localAnchorB.set(new Vector2(0, -2.28125f));

		// Motor Achsen
		rampeJointDef.enableMotor = false;
		rampeJointDef.motorSpeed = 0;
		rampeJointDef.maxMotorTorque = 100.0f;

		// Begrenzen die Achse
		rampeJointDef.enableLimit = true;
		// Kollidieren Körper untereinander
		rampeJointDef.collideConnected = false;
		// Untere Grenze
		rampeJointDef.lowerAngle = MathUtils.degToRad(90);
		// Obere Grenze
		rampeJointDef.upperAngle = MathUtils.degToRad(90);

		//Joint zwischen Anhänger Body und Rampe
		rampeJoint = (RevoluteJoint) physicsWorld.createJoint(rampeJointDef);

		//Hebewerk Ebene
		RevoluteJointDef ebeneJointDef = new RevoluteJointDef();

		ebeneJointDef.bodyA = bodyTrailer;
		ebeneJointDef.bodyB = bodyEbene;
		// This is the pivot of the lifting platform on the trailer. The platform's anchor is
		// 5.09375 units along its own x axis.
		ebeneJointDef.localAnchorA.set(new Vector2(2.34375f, 1.71875f));
		//Localer Anker an der Ebene
		ebeneJointDef.localAnchorB.set(new Vector2(5.09375f, 0));

		// Motor Achsen
		ebeneJointDef.enableMotor = false;
		ebeneJointDef.motorSpeed = 0;
		ebeneJointDef.maxMotorTorque = 100.0f;

		// Begrenzen die Achse
		ebeneJointDef.enableLimit = true;
		// Kollidieren Körper untereinander
		ebeneJointDef.collideConnected = false;
		// Untere Grenze
		ebeneJointDef.lowerAngle = MathUtils.degToRad(0);
		// Obere Grenze
		ebeneJointDef.upperAngle = MathUtils.degToRad(0);

		//Joint zwischen Anhänger Body und Ebene
		ebeneJoint = (RevoluteJoint) physicsWorld.createJoint(ebeneJointDef);
	}

	/**
	 * Methode, die jedes Update-Tic aufgerufen wird.
	 * Soll Dinge wie die Federung aktuell halten sowie bewegliche Teile wie
	 * die Ladefläche kontrollieren.
	 */
	@Override
	public void onManagedUpdate(float pSecondsElapsed, boolean brakePressed, boolean gasPressed, boolean isTruckBackwardMoving, boolean lowerLoadPlatform, boolean raiseLoadPlatform) {
		//Federung: Motorkraft wächst quadratisch mit der Auslenkung, Motor zieht zurück zur Mitte
		pj1.setMaxMotorForce((float) (Math.abs(Math.pow(pj1.getJointTranslation(),2)*800) + 0.0));
		pj1.setMotorSpeed((float) (Math.pow(pj1.getJointTranslation(),1)*-4.0));

		pj2.setMaxMotorForce((float) (Math.abs(Math.pow(pj2.getJointTranslation(),2)*800) + 0.0));
		pj2.setMotorSpeed((float) (Math.pow(pj2.getJointTranslation(),1)*-4.0));

		pj3.setMaxMotorForce((float) (Math.abs(Math.pow(pj3.getJointTranslation(),2)*800) + 0.0));
		pj3.setMotorSpeed((float) (Math.pow(pj3.getJointTranslation(),1)*-4.0));
		// The trailer brakes while the brake is held moving forward, or gas is held moving
		// backward; these are the same pedal flags the truck gets.
		if((bodyTruck.getLinearVelocity().x > 2.0f) && brakePressed || (bodyTruck.getLinearVelocity().x < -2.0f) && gasPressed) {
			// A motor at speed 0 with limited torque resists wheel spin up to BRAKEPOWER. This
			// applies to the first two wheel joints.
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

		if(raiseLoadPlatform) {
			// The camera follows the trailer while the loading buttons are held.
			GameManager.getInstance().setBodyForCameraCenter(bodyTrailer);

			if(currentUnloadingAngle < MAXUNLOADINGANGLE) {
				// The ramp turns at 20° per second, so 0 to 110° takes 5.5 s. One step can pass
				// the maximum, e.g. 109.9 plus 0.5 gives 110.4.
				currentUnloadingAngle+=pSecondsElapsed*20;

				// The flag makes the hydraulic sound start once per hold rather than every tick.
				if(!startedHydraulicSound) {
					if(GameManager.getInstance().isGameSoundOn())
						ResourceManager.getInstance().soundHydraulic.play();
					startedHydraulicSound = true;
				}

			} else {
				// The platform only starts lifting once the ramp has reached its maximum. Lowering
				// runs in reverse order, platform first and then ramp.
				if(currentEbenenUnloadingAngle < MAXEBENENUNLOADINGANGLE) {
					currentEbenenUnloadingAngle+=pSecondsElapsed*10;

					if(!startedHydraulicSound) {
						if(GameManager.getInstance().isGameSoundOn())
							ResourceManager.getInstance().soundHydraulic.play();
						startedHydraulicSound = true;
					}
				}
			}
		}

		if(lowerLoadPlatform) {
			GameManager.getInstance().setBodyForCameraCenter(bodyTrailer);

			if(currentEbenenUnloadingAngle > MINEBENENUNLOADINGANGLE) {
				currentEbenenUnloadingAngle-=10*pSecondsElapsed;
			} else if(currentUnloadingAngle > MINUNLOADINGANGLE) {
				currentUnloadingAngle-=20*pSecondsElapsed;
			} else {
				// Lowering can leave the ramp angle slightly below zero. It is reset to 0 on a
				// later tick once the platform angle is no longer above its minimum.
				currentUnloadingAngle = 0;
			}

			if(!startedHydraulicSound) {
				if(GameManager.getInstance().isGameSoundOn())
					ResourceManager.getInstance().soundHydraulic.play();
				startedHydraulicSound = true;
			}
		}

		// The sound stops only when neither button is held, and it may keep playing while the
		// angles are already at their limits.
		if(!(raiseLoadPlatform || lowerLoadPlatform) && startedHydraulicSound) {
			ResourceManager.getInstance().soundHydraulic.stop();
			startedHydraulicSound = false;
		}

		// Equal lower and upper limits pin the ramp at exactly this angle, so the ramp is moved by
		// rewriting its limits every tick rather than by its motor. This overrides the 90° set at
		// creation from the first update on.
		rampeJoint.setLimits(MathUtils.degToRad(currentUnloadingAngle), MathUtils.degToRad(currentUnloadingAngle));
		// The platform is pinned to its current angle in the same way as the ramp.
		ebeneJoint.setLimits(MathUtils.degToRad(currentEbenenUnloadingAngle), MathUtils.degToRad(currentEbenenUnloadingAngle));
	}
}
