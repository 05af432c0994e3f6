/*
 * Builds and runs a sawmill station where logs are moved by a crane claw and boards come out on a
 * roller conveyor. drawStation stores the endpoint, scene and physics world, places the sprites
 * and the TimberClaw, and resets per-visit state. createStationPhysics uses those stored fields to
 * build a static ground body with eight motor-driven rollers, filling fliesbandMotor, which
 * startFliesband and stopFliesband need. Each frame, onManagedUpdate creates two on-screen
 * joysticks once a TIMBER trailer comes near, decides when a KIPPER trailer stands in the loading
 * zone, spawns boards in batches of up to three and starts the conveyor.
 */
package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.gameentities.TimberClaw;
import de.lanvaren.truckerlee.helper.Vorhang;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Board;
import de.lanvaren.truckerlee.materials.Wood;
import de.lanvaren.truckerlee.scenes.GameLevel;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.andengine.engine.camera.hud.controls.DigitalOnScreenControl;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.util.adt.list.SmartList;
import org.andengine.util.math.MathUtils;

import javax.microedition.khronos.opengles.GL10;

public class SawMillStation extends Station {

	private static ButtonSprite hydraulicPedal;

	private TimberClaw timberClaw;
	/**
	 * Offset from endpoint.x of the point a KIPPER trailer must straddle for loading to start.
	 */
	private final float LOADINGZONE = 2100.0f;
	/**
	 * Sets how many rollers and roller motors are built; fliesbandMotor is sized from it.
	 */
	private final int numRollen = 8;

	public ResourceManager.StationType stationType = ResourceManager.StationType.SAWMILLSTATION;
	private RevoluteJoint[] fliesbandMotor = new RevoluteJoint[numRollen];
	/**
	 * True while the roller motors are running, so onManagedUpdate starts the conveyor only once
	 * per loading run.
	 */
	private boolean motorZustand = false;
	private int materialWeightOnTheFly = 0; //Gesamtgewicht der Baumstämme auf dem Fliesband
	/**
	 * Lets each joystick push close or open the claw only once; it must start true, as drawStation
	 * sets it, or the first downward push is ignored.
	 */
	private boolean clawOpen = true;
	/**
	 * Holds every weld joint between the claw and a log, so opening the claw can release them all
	 * together.
	 */
	public SmartList<Joint> jointList = new SmartList<Joint>();

	/**
	 * The station accepts TIMBER and KIPPER trailers, takes one input material (Wood, starting at
	 * count 0) and produces Board.
	 */
	public SawMillStation(int id, float x, float y) {
		super(id ,ResourceManager.StationType.SAWMILLSTATION, x, y, ResourceManager.getInstance().textureMapSawMill
				,new Vector2(40, 0) ,new Vector2(40, 0) , new Vector2(4500, 0) , 3300);

		//Name der Station
		super.station_name = ResourceManager.getInstance().activity.getString(R.string.station_sawmillstation);
		//Welche Trailertypen sind erlaubt?
		neededTrailerTypes = new ResourceManager.TrailerType[] {ResourceManager.TrailerType.TIMBER, ResourceManager.TrailerType.KIPPER};
		//Input Material
		numInMaterials = 1;
		inMaterials[0] = new Wood();
		countInMaterials[0] = 0;
		//Output Material
		outMaterial = new Board();
	}


	/**
	 * The left joystick drives the crane and the right one grips or releases logs; the right one
	 * is attached as a child scene of the left, so both show on the HUD together.
	 */
	private void createJoystick() {

		mDigitalOnScreenControl = new DigitalOnScreenControl(ResourceManager.getInstance().joystickPosX, ResourceManager.getInstance().joystickPosY,
				ResourceManager.getInstance().engine.getCamera(), ResourceManager.getInstance().textureOnScreenControlBase,
				ResourceManager.getInstance().textureOnScreenControlKnob, 0.1f, ResourceManager.getInstance().engine.getVertexBufferObjectManager(), new BaseOnScreenControl.IOnScreenControlListener() {
			@Override
			public void onControlChange(final BaseOnScreenControl pBaseOnScreenControl, final float pValueX, final float pValueY) {
				// Vertical input is scaled by 1.5 and horizontal by 1, so the crane moves faster
				// up and down than sideways.
				timberClaw.setCraneXVelocity(pValueX * 1);
				timberClaw.setCraneYVelocity(pValueY * 1.5f);
				// Deflections within ±0.1 on both axes count as idle; any larger one makes the
				// camera follow the claw top and brakes the trailer while the crane is used.
				if (pValueX > 0.1 || pValueY > 0.1 || pValueY < -0.1 || pValueX < -0.1) {
					GameManager.setBodyForCameraCenter(timberClaw.getBodyClawTop());
					GameLevel.getInstance().getTrailer().brake();
				}
			}
		});
		mDigitalOnScreenControl.getControlBase().setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		mDigitalOnScreenControl.getControlBase().setAlpha(0.5f);
		mDigitalOnScreenControl.refreshControlKnobPosition();
		((ZoomCamera) ResourceManager.getInstance().engine.getCamera()).getHUD().setChildScene(mDigitalOnScreenControl);

		mDigitalOnScreenControl2 = new DigitalOnScreenControl(ResourceManager.getInstance().cameraWidth - ResourceManager.getInstance().joystickPosX, ResourceManager.getInstance().joystickPosY,
				ResourceManager.getInstance().engine.getCamera(), ResourceManager.getInstance().textureOnScreenControlBase,
				ResourceManager.getInstance().textureOnScreenControlKnob, 0.1f, ResourceManager.getInstance().engine.getVertexBufferObjectManager(), new BaseOnScreenControl.IOnScreenControlListener() {
			@Override
			public void onControlChange(final BaseOnScreenControl pBaseOnScreenControl, final float pValueX, final float pValueY) {

				// Pulling the right knob below -0.5 closes the claw; the clawOpen check keeps a
				// held knob from welding again on every change event.
				if ((pValueY < -0.5f)) {
					if (clawOpen) {
						timberClaw.closeClaw();
						clawOpen = false;

						// Each log is tested against all four claw parts, so one log can be welded
						// to up to four parts, and every weld goes into jointList.
						for (int i = 0; i < woodList.size(); i++) {
							if (woodList.get(i).sprite.collidesWith(timberClaw.getClawLeft())) {
								float distance = timberClaw.getClawLeft().getY() - woodList.get(i).getSprite().getY();
								String dist = distance + "";
								// Distance is claw part y minus log y, so a log just below the
								// part (say part at 400, log at 360, distance 40) is welded, while
								// one 60 below is not; any log above the part gives a negative
								// distance and also passes.
								if (distance < 55) {
									WeldJointDef weldJointDef = new WeldJointDef();
									weldJointDef.initialize(timberClaw.getBodyClawLeft(), woodList.get(i).getBody(),
											timberClaw.getBodyClawLeft().getWorldCenter());
									// The welded log must not collide with the claw part holding
									// it, or the joint and the contact would push against each
									// other.
									weldJointDef.collideConnected = false;
									jointList.add(physicsWorld.createJoint(weldJointDef));
								}
							}
							if (woodList.get(i).sprite.collidesWith(timberClaw.getClawRight())) {
								float distance = timberClaw.getClawRight().getY() - woodList.get(i).getSprite().getY();
								String dist = distance + "";
								if (distance < 55) {
									WeldJointDef weldJointDef = new WeldJointDef();
									weldJointDef.initialize(timberClaw.getBodyClawRight(), woodList.get(i).getBody(),
											timberClaw.getBodyClawRight().getWorldCenter());
									weldJointDef.collideConnected = false;
									jointList.add(physicsWorld.createJoint(weldJointDef));
								}
							}
							if (woodList.get(i).sprite.collidesWith(timberClaw.getClawLeft2())) {
								float distance = timberClaw.getClawLeft2().getY() - woodList.get(i).getSprite().getY();
								String dist = distance + "";
								if (distance < 55) {
									WeldJointDef weldJointDef = new WeldJointDef();
									weldJointDef.initialize(timberClaw.getBodyClawLeft2(), woodList.get(i).getBody(),
											timberClaw.getBodyClawLeft2().getWorldCenter());
									weldJointDef.collideConnected = false;
									jointList.add(physicsWorld.createJoint(weldJointDef));
								}

							}
							if (woodList.get(i).sprite.collidesWith(timberClaw.getClawRight2())) {
								float distance = timberClaw.getClawRight2().getY() - woodList.get(i).getSprite().getY();
								String dist = distance + "";
								if (distance < 55) {
									WeldJointDef weldJointDef2 = new WeldJointDef();
									weldJointDef2.initialize(timberClaw.getBodyClawRight2(), woodList.get(i).getBody(),
											timberClaw.getBodyClawRight2().getWorldCenter());
									weldJointDef2.collideConnected = false;
									jointList.add(physicsWorld.createJoint(weldJointDef2));

								}

							}
						}
					}


				}
				// Pushing the right knob above 0.5 opens a closed claw and drops the welded logs.
				if ((pValueY > 0.5f)) {
					if(!clawOpen) {
						timberClaw.openClaw();
						clawOpen = true;
						destoyWoodJoints();
					}
				}
			}
		});
		// With diagonals off, the right knob reports only one axis at a time, so a push is read as
		// up or down and not mixed with sideways input.
		mDigitalOnScreenControl2.setAllowDiagonal(false);
		mDigitalOnScreenControl2.getControlBase().setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		mDigitalOnScreenControl2.getControlBase().setAlpha(0.5f);
		mDigitalOnScreenControl2.refreshControlKnobPosition();
		mDigitalOnScreenControl.setChildScene(mDigitalOnScreenControl2);
	}

	/**
	 * Joint destruction is posted to the engine's update thread instead of running inside the
	 * control callback, so the physics world is changed only from that thread.
	 */
	private void destoyWoodJoints() {
			ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {
				@Override
				public void run() {

					for (int i=0; i < jointList.size(); i++) {
						if (jointList.get(i) != null)
							physicsWorld.destroyJoint(jointList.get(i));

					}
					// The list is cleared after the loop so the same joints are never destroyed
					// twice on the next opening.
					jointList.clear();

				}
			});


	}

	/**
	 * -600 degrees per second is about -10.47 radians per second for each roller; it fails if
	 * createStationPhysics has not filled fliesbandMotor.
	 */
	private void startFliesband() {
		for (int i=0; i < numRollen; i++){
			fliesbandMotor[i].setMotorSpeed(MathUtils.degToRad(-600));
			fliesbandMotor[i].enableMotor(true);
		}
		motorZustand = true;
	}

	/**
	 * Only the speed is set to 0 and the motors stay enabled, so Box2D holds the rollers still
	 * with up to their maximum torque instead of letting them spin freely.
	 */
	private void stopFliesband() {
		for (int i=0; i < numRollen; i++){
			fliesbandMotor[i].setMotorSpeed(0);
		}
		motorZustand = false;
	}

	/**
	 * producedMaterialWeight and motorZustand are reset so each build starts with an empty
	 * production count and a stopped conveyor.
	 */
	@Override
	public void createStationPhysics(){

		producedMaterialWeight = 0;
		motorZustand = false;

		createUnloadingFliesband((endpoint.x + 400 + 274 - 99), endpoint.y);
				// The same fixture, with density 1, no elasticity and friction 50, is used for the
				// ground strip and every roller, so boards grip the rollers.
				FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(1.0f, 0.0f, 50f);
		Rectangle groundShape2 = new Rectangle(endpoint.x + 1590, (225 + endpoint.y), 600, 6, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		Body groundBody = PhysicsFactory.createBoxBody(physicsWorld, groundShape2, BodyDef.BodyType.StaticBody, FIXTURE_DEF);
		// Ground and rollers are tagged "Fliesband" through their user data.
		groundBody.setUserData("Fliesband");

		//Create circle
		Body[] circleBody = new Body[8];
		// Both arrays are sized 8 while the loop runs to numRollen; the two must stay equal.
		Sprite[] circleFace = new Sprite[8];
		RevoluteJointDef pinJointDef = new RevoluteJointDef();
		for(int i=0; i < numRollen; i++) {
			// Rollers sit 95 apart starting at endpoint.x + 1230, so roller 0 is at +1230 and
			// roller 7 at +1895.
			circleFace[i] = new Sprite((endpoint.x + 400 + 920) + (i * 95) - 90, (endpoint.y + 232), ResourceManager.getInstance().texturePowerStationHoleGitter, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			circleFace[i].setZIndex(1);
			circleBody[i] = PhysicsFactory.createCircleBody(physicsWorld, circleFace[i], BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
			circleBody[i].setUserData("Fliesband");
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(circleFace[i], circleBody[i]));
			// Only rollers 5 to 7 get their sprite attached; the others still exist as physics
			// bodies.
			if (i > 4)
				scene.attachChild(circleFace[i]);


			// One RevoluteJointDef is reused; initialize overwrites both bodies and the anchor
			// each pass, pinning each roller at its own center to the ground body.
			pinJointDef.initialize(groundBody, circleBody[i], circleBody[i].getWorldCenter());
			// Motors start disabled, so the rollers turn freely until startFliesband enables them.
			pinJointDef.enableMotor = false;
			pinJointDef.motorSpeed = MathUtils.degToRad(-600);
			pinJointDef.maxMotorTorque = 2000.0f;
			pinJointDef.collideConnected = false;
			fliesbandMotor[i] = (RevoluteJoint) physicsWorld.createJoint(pinJointDef);
		}
		// Sorting applies the z-indices set above, so the rollers at index 1 draw behind the
		// building parts at 3 and 4.
		scene.sortChildren();

		Vorhang vorhang = new Vorhang(groundBody,4,20f,5f,0,0.01f,0.1f,100,80,scene,physicsWorld,ResourceManager.getInstance().engine.getVertexBufferObjectManager() );

	}

	/**
	 * Resetting createdJoystick, clawOpen, jointList and woodList here means each visit starts
	 * with no joysticks, an open claw and no leftover logs or welds.
	 */
	@Override
	public void drawStation(Vector2 endpoint, Scene scene, PhysicsWorld physicsWorld) {

		this.endpoint = endpoint; //exakte Position der Station im Spiel
		this.scene = scene; //gehört zur Szene
		this.physicsWorld = physicsWorld;
		createdJoystick = false;
		clawOpen = true;
		jointList = new SmartList<Joint>();
		woodList = new SmartList<Wood>();

		//Seite
		ResourceManager.getInstance().textureWood256.set(0.0F, 0.0F, 1012.0F, 540.0F);
		// The shared wood texture region is resized before each use, so it must be set again to
		// 1012 by 256 before side2 is made.
		Sprite side1 = new Sprite(endpoint.x +790 + 400, endpoint.y + 270, 1012, 540, ResourceManager.getInstance().textureWood256, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		side1.setZIndex(3);
		scene.attachChild(side1);

		//Tür und Stufen
		Sprite anbau1 = new Sprite(side1.getX(), endpoint.y + (0.5f * ResourceManager.getInstance().textureDoor1.getHeight()), ResourceManager.getInstance().textureDoor1, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		anbau1.setZIndex(3);
		scene.attachChild(anbau1);

		//Fenster und Dach
		ResourceManager.getInstance().textureWood256.set(0.0F, 0.0F, 1012.0F, 256.0F);
		Sprite side2 = new Sprite(endpoint.x + 790 + 400, endpoint.y + 356.0f, 1012, 256, ResourceManager.getInstance().textureWood256, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		side2.setZIndex(4);
		scene.attachChild(side2);
		Sprite tommson = new Sprite(side1.getX(), side1.getY(), ResourceManager.getInstance().textureTommson, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		tommson.setZIndex(4);
		scene.attachChild(tommson);
		Sprite sagebl1 = new Sprite(side1.getX() - 135, side1.getY(), ResourceManager.getInstance().textureSawblade, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		Sprite sagebl2 = new Sprite(side1.getX() + 140, side1.getY(), ResourceManager.getInstance().textureSawblade, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		sagebl1.setZIndex(4);
		sagebl2.setZIndex(4);
		// The two saw blades spin endlessly at different periods, 20 and 25 seconds per turn, so
		// they never turn in step.
		sagebl1.registerEntityModifier(new LoopEntityModifier(new RotationModifier(20.0f, 0.0f, 360.0f)));
		sagebl2.registerEntityModifier(new LoopEntityModifier(new RotationModifier(25.0f, 0.0f, 360.0f)));
		scene.attachChild(sagebl1);
		scene.attachChild(sagebl2);

		Sprite fenster1 = new Sprite((side1.getX() - 320), (side1.getY() + 100), ResourceManager.getInstance().textureWindow1, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		Sprite fenster2 = new Sprite((side1.getX()), side1.getY() + 100, ResourceManager.getInstance().textureWindow1, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		Sprite fenster3 = new Sprite((side1.getX() + 320), side1.getY() + 100, ResourceManager.getInstance().textureWindow1, ResourceManager.getInstance().engine.getVertexBufferObjectManager());

		Sprite fenster4 = new Sprite(side1.getX() - 320, (side1.getY() - 150), ResourceManager.getInstance().textureWindow1, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		Sprite fenster5 = new Sprite(side1.getX() + 320, (side1.getY() - 150), ResourceManager.getInstance().textureWindow1, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		fenster1.setZIndex(4);
		fenster2.setZIndex(4);
		fenster3.setZIndex(4);
		fenster4.setZIndex(3);
		fenster5.setZIndex(3);
		scene.attachChild(fenster1);
		scene.attachChild(fenster2);
		scene.attachChild(fenster3);
		scene.attachChild(fenster4);
		scene.attachChild(fenster5);

		Sprite top1 = new Sprite(endpoint.x +790 + 400, endpoint.y + 505.0f, 1012, 75, ResourceManager.getInstance().textureRoof1, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		top1.setZIndex(4);
		scene.attachChild(top1);

		//Maschine
		Sprite maschine = new Sprite(endpoint.x + 1400 + 400, endpoint.y + 116, ResourceManager.getInstance().textureSawMill3, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		maschine.setZIndex(1);
		scene.attachChild(maschine);

		//Timberclaw
		timberClaw = new TimberClaw(endpoint.x + 20,(endpoint.y + 330 + 80),-800,200,35,470,GameLevel.getmPhysicsWorld());
		timberClaw.setZIndex(4);
		scene.attachChild(timberClaw);

		Sprite loadingsign = new Sprite(endpoint.x + 400, endpoint.y + 0.5f * ResourceManager.getInstance().textureLoadingSign.getHeight(), ResourceManager.getInstance().textureLoadingSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		loadingsign.setZIndex(7);
		scene.attachChild(loadingsign);
		// The second sign is offset by half its width from endpoint.x + 2000, near the end of the
		// loading zone at endpoint.x + LOADINGZONE.
		Sprite loadingsign2 = new Sprite(endpoint.x + 2100 - 100 - 0.5f * ResourceManager.getInstance().textureLoadingSign.getWidth(), endpoint.y + 0.5f * ResourceManager.getInstance().textureLoadingSign.getHeight(), ResourceManager.getInstance().textureLoadingSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		loadingsign2.setZIndex(7);
		scene.attachChild(loadingsign2);
		materialWeightOnTheFly = 0;

	}


	@Override
	public void onManagedUpdate(float pSecondsElapsed, float left, float right, float width,  Sprite truck, float rotation) {
		super.onManagedUpdate(pSecondsElapsed,left ,right ,width,truck,rotation);
		//Wenn bereits die Station betreten wird und dieser Trailertyp an der Station beladen werden kann
		if ((((truck.getX() > (endpoint.x - 400)) & (!createdJoystick)) && GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.TIMBER))) {
			this.createJoystick();
			createdJoystick = true;


		}

		// The full flags are recomputed from scratch every frame, so they never stay set from an
		// earlier load.
		fullLoading2st = false;
		fullLoading1st = false;
		fullLoading = false;

		// Loading counts as full when one more board would exceed width, either by the station's
		// own count or by the trailer's load; if getWeight() were 2, a board adds 200, so at width
		// 1000 and 900 already produced the trailer is full.
		if (((producedMaterialWeight + generatedOldLoadingWeight + (outMaterial.getWeight() * 100))  > width) || (GameManager.getInstance().getLoadingWeight() + (outMaterial.getWeight() * 100) > width)) {
			fullLoading = true;
			startedLoading = false;
		}
		// Vehicles 214 and 232 have two trailer halves, each judged against half the width minus
		// 250 times the board weight; with width 20000 and a weight of 2, a half is full at 9500.
		if (GameManager.getInstance().getTrailer().getVehicleID() == 214 || GameManager.getInstance().getTrailer().getVehicleID() == 232) {
			float halfNettoWeight1st = (mNettoWeight - mNettoWeight2ndTrailer);
			float halfTrailerWidth = width / 2;
			if ((mNettoWeight - mNettoWeight2ndTrailer) >= (halfTrailerWidth - (outMaterial.getWeight() * 250f)))
				fullLoading1st = true;
			if (mNettoWeight2ndTrailer >= (halfTrailerWidth - (outMaterial.getWeight() * 250f)))
				fullLoading2st = true;
		}

		if (endpoint != null) {
			//Berechnung fuers Beladen
			//Wenn der jeweilige Trailertyp an der Station beladen werden kann..
			if (GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.KIPPER)) {
				// The loading point endpoint.x + 2100 must lie between left and right with
				// rotation within ±2.5, or, for vehicles 214 and 232, inside the window shifted
				// back by 470 or 520 with rotation within ±2.0; with endpoint.x at 1000, vehicle
				// 214 loads when left is below 3570 and right above it.
				if ((((endpoint.x + LOADINGZONE < right) & ((endpoint.x + LOADINGZONE > left)) & (GameManager.getInstance().isEnergyOn()) & (!fullLoading1st))
						& (rotation < 2.5f & (rotation > -2.5f))
						|| (((GameManager.getInstance().getTrailer().getVehicleID() == 214) && ((endpoint.x + LOADINGZONE < right - 470) & ((endpoint.x + LOADINGZONE > left - 470)))) && (!fullLoading) && (!fullLoading2st))
						& (rotation < 2.0f & (rotation > -2.0f))
						|| (((GameManager.getInstance().getTrailer().getVehicleID() == 232) && ((endpoint.x + LOADINGZONE < right - 520) & ((endpoint.x + LOADINGZONE > left - 520)))) && (!fullLoading) && (!fullLoading2st))
						& (rotation < 2.0f & (rotation > -2.0f)))) {
					// setActuallyStation is called only on the first frame a run starts, not on
					// every frame inside the zone.
					if ((!startedLoading) & (!fullLoading)) {
						startedLoading = true;
						GameManager.getInstance().setActuallyStation(this);
					}
				} else  {
					startedLoading = false;
				}
			}

			// Energy is checked again here, so nothing is produced while it is off.
			if ((startedLoading)
					&& (GameManager.getInstance().isEnergyOn()) & (!loadingStopped)){

				// Heavier loads lower the wait between batches: width 25000 gives 6/1.15, about
				// 5.2, and width 40000 gives 6/1.4, about 4.3.
				loadingTimeFactor = 1;

				// >20t Ladung
				if (width > 20000)
					loadingTimeFactor = 1.15f;
				// > 36t Ladung
				if (width > 36000)
					loadingTimeFactor = 1.4f;


				// A batch needs the wait to have passed, enough stock for one board and room for
				// it; up to three boards come out, each checked again, stacked 5 apart in y.
				if (((loadingTime > (6 / loadingTimeFactor))) && ((countOutMaterials) >= outMaterial.getWeight()) && (producedMaterialWeight + generatedOldLoadingWeight + (outMaterial.getWeight() * 100) <= width)) {

					addBoard(endpoint.x + 1500, endpoint.y + 270, 0);
					producedMaterialWeight += (outMaterial.getWeight()  * 100);
					countOutMaterials -= outMaterial.getWeight();
					if ((countOutMaterials) >= outMaterial.getWeight() && (producedMaterialWeight + generatedOldLoadingWeight + (outMaterial.getWeight() * 100) <= width)) {
						addBoard(endpoint.x + 1500, endpoint.y + 275, 0);
						producedMaterialWeight += (outMaterial.getWeight()  * 100);
						countOutMaterials -= outMaterial.getWeight();
					}
					if ((countOutMaterials) >= outMaterial.getWeight() && (producedMaterialWeight + generatedOldLoadingWeight + (outMaterial.getWeight() * 100) <= width)) {
						addBoard(endpoint.x + 1500, endpoint.y + 280, 0);
						producedMaterialWeight += (outMaterial.getWeight()  * 100);
						countOutMaterials -= outMaterial.getWeight();
					}

					// The timer restarts only after a batch, so missing stock or room keeps it
					// running and the next batch comes out as soon as both are there.
					loadingTime = 0;

				}

					// The conveyor starts at the first frame of loading and keeps running; nothing
					// in this method stops it.
					if (!motorZustand)
						startFliesband();

			}

		}

	}

}
