/*
 * Runs the wood-loading station: it draws the station building, a loading sign and a crane with a
 * timber claw, builds static physics walls, and places logs in the loading area through addWood.
 * drawStation must run first, because it stores the endpoint, scene and physics world that every
 * other method uses; createStationPhysics then records how many items the loading already holds.
 * Each update places the logs once, after the old loading has been added, and builds the two
 * on-screen joysticks once the pause sprite comes near the station. Closing the claw welds
 * touching logs to the claw parts and keeps the joints in jointList; opening it frees them, and
 * leaveStation takes the logs carried off out of the station stock.
 */
package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.gameentities.TimberClaw;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Wood;
import de.lanvaren.truckerlee.scenes.GameLevel;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.andengine.engine.camera.hud.controls.DigitalOnScreenControl;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.list.SmartList;

public class ForrestStation extends Station {

	private static ButtonSprite hydraulicPedal;
	private TimberClaw timberClaw;

	/**
	 * Horizontal offset from the endpoint at which the station sprite and both physics walls
	 * start.
	 */
	private final float LOADINGZONE = 500;
	public ResourceManager.StationType stationType;
	/**
	 * createdWood and createdJoystick make their set-up run only once per drawStation; clawOpen
	 * stops closeClaw or openClaw from running twice in a row.
	 */
	private boolean createdWood, clawOpen;
	/**
	 * Holds every weld joint made while the claw is closed, so that opening the claw can destroy
	 * them all.
	 */
	public SmartList<Joint> jointList;
	/**
	 * Size of the loading when the station physics were built, so leaveStation can count only the
	 * items added here.
	 */
	private int beginLoadingSize;

	public ForrestStation(int stationNumber, float posX, float posY) {
		super(stationNumber, ResourceManager.StationType.WOODSTATION, posX, posY,
				ResourceManager.getInstance().textureMapWoodStation, new Vector2(1200, 0), new Vector2(1200, 0), new Vector2(4500, 0), 2700);
		stationType = ResourceManager.StationType.WOODSTATION;
		createdWood = false;
		clawOpen = true;
		jointList = new SmartList<Joint>();
		beginLoadingSize = 0;

		// Station specific things:
		numInMaterials = 0;
		// Wood is the only output; its weight sets both the spacing of logs in createWood and how
		// much stock each loaded log uses up.
		outMaterial = new Wood();
		countOutMaterials = 0;
		station_name = ResourceManager.getInstance().activity.getString(R.string.station_woodstation);
		neededTrailerTypes = new ResourceManager.TrailerType[] { ResourceManager.TrailerType.TIMBER };
	}

	/**
	 * Create 2 DigitalOnScreenControls. The left for moving the crane with a
	 * joystick and the right for closing/opening the timber claws.
	 */
	private void createJoystick() {
		// The left joystick drives the crane; its listener gets each axis in the range -1 to 1.
		this.mDigitalOnScreenControl = new DigitalOnScreenControl(ResourceManager.getInstance().joystickPosX, ResourceManager.getInstance().joystickPosY, ResourceManager.getInstance().engine.getCamera(),
				ResourceManager.getInstance().textureOnScreenControlBase,
				ResourceManager.getInstance().textureOnScreenControlKnob, 0.1f, ResourceManager.getInstance().engine.getVertexBufferObjectManager(), new BaseOnScreenControl.IOnScreenControlListener() {
					@Override
					public void onControlChange(final BaseOnScreenControl pBaseOnScreenControl, final float pValueX, final float pValueY) {

						// The vertical speed is scaled by 1.5, so a full push moves the crane
						// faster up or down than sideways.
						timberClaw.setCraneXVelocity(1f * pValueX);
						timberClaw.setCraneYVelocity(1.5f * pValueY);

						// A dead zone of 0.1 on each axis: only a real push moves the camera onto
						// the claw top and brakes the trailer, so it stays still while the crane
						// is worked.
						if (pValueX > 0.1 || pValueY > 0.1 || pValueY < -0.1
								|| pValueX < -0.1) {

							GameManager.setBodyForCameraCenter(timberClaw
									.getBodyClawTop());

							GameLevel.getInstance().getTrailer().brake();

						}

					}
				});
		// Alpha blending lets the half-transparent base show the scene behind it.
		this.mDigitalOnScreenControl.getControlBase().setBlendFunction(
				GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mDigitalOnScreenControl.getControlBase().setAlpha(0.5f);

		this.mDigitalOnScreenControl.refreshControlKnobPosition();

		((ZoomCamera) ResourceManager.getInstance().engine.getCamera())
				.getHUD().setChildScene(this.mDigitalOnScreenControl);

		// The right joystick mirrors the left one across the screen width and works only the claw.
		this.mDigitalOnScreenControl2 = new DigitalOnScreenControl(ResourceManager.getInstance().cameraWidth
				- ResourceManager.getInstance().joystickPosX, ResourceManager.getInstance().joystickPosY, ResourceManager.getInstance().engine.getCamera(),
				ResourceManager.getInstance().textureOnScreenControlBase,
				ResourceManager.getInstance().textureOnScreenControlKnob, 0.1f,
				ResourceManager.getInstance().engine.getVertexBufferObjectManager(),
				new BaseOnScreenControl.IOnScreenControlListener() {
					@Override
					public void onControlChange(final BaseOnScreenControl pBaseOnScreenControl, final float pValueX, final float pValueY) {
						// Pulling down past half the range closes the claw, and only while it is
						// open, so holding the stick down does not create joints again on every
						// change.
						if (pValueY < -0.5f && clawOpen) {
							timberClaw.closeClaw();
							clawOpen = false;

							// Each log is checked against all four claw parts, so one log can be
							// welded to several parts and get more than one joint.
							for (int i = 0; i < woodList.size(); i++) {
								if (woodList
										.get(i)
										.getSprite()
										.collidesWith(
												timberClaw.getClawLeft())) {
									// A log is welded only when the claw part's Y is less than 55
									// above the log sprite's Y; a log the claw merely brushes
									// further away stays loose.
									float position = timberClaw.getClawLeft().getY()
											- woodList.get(i).getSprite().getY();

									CharSequence text = "" + position;

									if (position < 55) {

										// The weld anchors at the claw part's world center; with
										// collideConnected false, the claw and the held log stop
										// colliding, so the log is not pushed back out of the
										// claw.
										WeldJointDef weldJointDef = new WeldJointDef();
										weldJointDef
												.initialize(
														timberClaw
																.getBodyClawLeft(),
														woodList.get(i)
																.getBody(),
														timberClaw.getBodyClawLeft()
																.getWorldCenter());
										weldJointDef.collideConnected = false;
										jointList
												.add(physicsWorld
														.createJoint(weldJointDef));
									}
								}

								if (woodList
										.get(i)
										.getSprite()
										.collidesWith(
												timberClaw.getClawRight())) {
									float position = timberClaw.getClawLeft().getY()
											- woodList.get(i).getSprite().getY();

									CharSequence text = "" + position;

									if (position < 55) {

										WeldJointDef weldJointDef = new WeldJointDef();
										weldJointDef
												.initialize(
														timberClaw
																.getBodyClawRight(),
														woodList.get(i)
																.getBody(),
														timberClaw.getBodyClawRight()
																.getWorldCenter());
										weldJointDef.collideConnected = false;
										jointList
												.add(physicsWorld
														.createJoint(weldJointDef));
									}
								}

								if (woodList
										.get(i)
										.getSprite()
										.collidesWith(
												timberClaw.getClawLeft2())) {
									float position = timberClaw.getClawLeft2().getY()
											- woodList.get(i).getSprite().getY();

									CharSequence text = "" + position;

									if (position < 55) {

										WeldJointDef weldJointDef = new WeldJointDef();
										weldJointDef
												.initialize(
														timberClaw
																.getBodyClawLeft2(),
														woodList.get(i)
																.getBody(),
														timberClaw.getBodyClawLeft2()
																.getWorldCenter());
										weldJointDef.collideConnected = false;
										jointList
												.add(physicsWorld
														.createJoint(weldJointDef));
									}
								}

								if (woodList
										.get(i)
										.getSprite()
										.collidesWith(
												timberClaw.getClawRight2())) {
									float position = timberClaw.getClawRight2().getY()
											- woodList.get(i).getSprite().getY();

									CharSequence text = "" + position;

									if (position < 55) {

										WeldJointDef weldJointDef = new WeldJointDef();
										weldJointDef
												.initialize(
														timberClaw
																.getBodyClawRight2(),
														woodList.get(i)
																.getBody(),
														timberClaw.getBodyClawRight2()
																.getWorldCenter());
										weldJointDef.collideConnected = false;
										jointList
												.add(physicsWorld
														.createJoint(weldJointDef));
									}
								}
							}
						}

						// Pushing up past half the range opens a closed claw and releases every
						// welded log.
						if (pValueY > 0.5f & !clawOpen) {
							timberClaw.openClaw();
							clawOpen = true;
							destoyWoodJoints();
						}
					}
				});

		// No diagonals, so the stick gives a clean up or down reading for the claw.
		this.mDigitalOnScreenControl2.setAllowDiagonal(false);
		this.mDigitalOnScreenControl2.getControlBase().setBlendFunction(
				GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mDigitalOnScreenControl2.getControlBase().setAlpha(0.5f);

		this.mDigitalOnScreenControl2.refreshControlKnobPosition();

		// Attaching the right control as a child scene of the left one shows both on the HUD at
		// once.
		this.mDigitalOnScreenControl
				.setChildScene(this.mDigitalOnScreenControl2);
	}

	/** Create wood from the loading space. */
	private void createWood(float scrollValue) {
		// The scroll value beyond the weight already generated from the old loading sets how many
		// logs to place.
		int diff = (int) (scrollValue - generatedOldLoadingWeight);
		// For example, if the wood weight times 100 is 100 and diff is 700, countWood is 7.
		int countWood = diff / (int) (outMaterial.getWeight() * 100f);
		int currentRow = 0;

		// Rounds up to whole rows of four: 7 logs give 2 rows and 8 logs give 2 rows.
		if (countWood % 4 != 0) {
			currentRow = (countWood / 4) + 1;
		} else {
			currentRow = (countWood / 4);
		}

		int counter = 0;
		float heightWood = 0, newPosX = 0;
		for (int i = 0; i < currentRow; i++) {
			for (int i2 = 0; i2 < 4; i2++) {

				// A log is placed only while the station stock still covers one more log, so the
				// count placed is the smaller of countWood and the whole logs in
				// countOutMaterials.
				if (countOutMaterials - (outMaterial.getWeight() * counter) >= outMaterial.getWeight()) {
					// Each row has its own horizontal slot, which is why rows are not placed in
					// order from left to right.
					if (i == 0)
						newPosX = endpoint.x + 150 + 230;
					if (i == 1)
						newPosX = endpoint.x + 150 + 0;
					if (i == 2)
						newPosX = endpoint.x + 150 + 690;
					if (i == 3)
						newPosX = endpoint.x + 150 + 460;

					// The logs of one row are stacked upward 25 units apart.
					heightWood = endpoint.y + 240 + i2 * 25;
					addWood(newPosX, heightWood, 0);

					counter++;

					// Stops once countWood logs are placed; with 7 logs, row 0 holds four and row
					// 1 stops after three.
					if (counter == countWood)
						break;
				}
			}
		}
	}

	/**
	 * Destroy the WeldJoints between the wood and the timber claws and reset
	 * the jointList.
	 */
	private void destoyWoodJoints() {
		// The joints are destroyed on the update thread, outside the physics step; the list is
		// cleared later, when the runnable runs.
		ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < jointList.size(); i++) {
					// Null entries are skipped so that one missing joint does not stop the rest
					// from being destroyed.
					if (jointList.get(i) != null) {
						physicsWorld.destroyJoint(jointList.get(i));
					}
				}
				jointList.clear();
			}
		});
	}

	@Override
	public void createStationPhysics() {
		producedMaterialWeight = 0;

		// createFixtureDef takes density, elasticity and friction, so the walls are heavy-free,
		// unbouncy and have friction 0.5.
		FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0,
				0.5f);
		wallFixtureDef.filter.groupIndex = (short) 0;
		wallFixtureDef.filter.categoryBits = (short) 1;
		wallFixtureDef.filter.maskBits = (short) 1;

		// The base gets friction 10 so that logs lying on it hardly slide.
		FixtureDef materialFixtureDef = PhysicsFactory.createFixtureDef(0f, 0,
				10f);
		materialFixtureDef.filter.groupIndex = (short) 0;
		// Box2D lets two fixtures collide only if each one's category matches the other's mask, so
		// the base takes part only with fixtures of category 4 whose mask includes 8.
		materialFixtureDef.filter.categoryBits = (short) 8;
		materialFixtureDef.filter.maskBits = (short) 4;

		// A thin top plate, 960 by 10, at the height where createWood stacks its first logs.
		Rectangle wallRectangleTop = new Rectangle(
				endpoint.x + LOADINGZONE + 15,
				endpoint.y + 237, 960, 10,
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		Body stationboxBodyUp = PhysicsFactory.createBoxBody(physicsWorld,
				wallRectangleTop, BodyDef.BodyType.StaticBody, wallFixtureDef);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				wallRectangleTop, stationboxBodyUp));

		// The solid base below the plate, 960 wide and 237 high.
		Rectangle wallRectangleBase = new Rectangle(
				endpoint.x + LOADINGZONE + 15, endpoint.y
						+ 118, 960, 237,
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		Body stationboxBodyBase = PhysicsFactory.createBoxBody(physicsWorld,
				wallRectangleBase, BodyDef.BodyType.StaticBody, materialFixtureDef);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				wallRectangleBase, stationboxBodyBase));

		beginLoadingSize = GameManager.getInstance().getLoading().size();
	}

	@Override
	public void drawStation(Vector2 endpoint, Scene scene,
			PhysicsWorld physicsWorld) {
		this.endpoint = endpoint;
		this.scene = scene;
		this.physicsWorld = physicsWorld;
		createdWood = false;
		createdJoystick = false;
		clawOpen = true;
		// Fresh lists each time the station is drawn, so no logs or joints from an earlier visit
		// are tracked.
		woodList = new SmartList<>();
		jointList = new SmartList<Joint>();

		
		ITextureRegion stationTextureRegion = ResourceManager.getInstance().textureWoodStation;
		Sprite station_sprite = new Sprite(endpoint.x + LOADINGZONE,
				endpoint.y + 291, stationTextureRegion,
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		// Z order: station 3, claw 4 and sign 7, so the claw is drawn over the building and the
		// sign over both.
		station_sprite.setZIndex(3);
		this.scene.attachChild(station_sprite);

		Sprite loading_sign_sprite = new Sprite(endpoint.x + LOADINGZONE
				- 200 - ResourceManager.getInstance().textureLoadingSign.getWidth() * 0.5f,
				endpoint.y + ResourceManager.getInstance().textureLoadingSign.getHeight() * 0.5f,
				ResourceManager.getInstance().textureLoadingSign,
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		loading_sign_sprite.setZIndex(7);
		this.scene.attachChild(loading_sign_sprite);

		this.timberClaw = new TimberClaw(endpoint.x + 200 + 60, endpoint.y + 450,
				-1000f, 1400f, 0f, 470f,
				GameLevel.getmPhysicsWorld());
		timberClaw.setZIndex(4);
		this.scene.attachChild(timberClaw);
		// Sorting applies the z indices just set; without it the children are drawn in the order
		// they were attached.
		this.scene.sortChildren();
	}

	@Override
	public void leaveStation() {
		if (GameManager.getInstance().getLoading().size() > 0) {
			// Only the items added since createStationPhysics are subtracted; for example, 2 items
			// at the start and 5 on leaving take 3 logs' weight off the stock.
			countOutMaterials -= (GameManager.getInstance().getLoading().size() - beginLoadingSize) * outMaterial.getWeight();
		}
		super.leaveStation();
	}

	@Override
	public void onManagedUpdate(float secondsElapsed, float scrollValue,
			float max_scrollvalue, float min_scrollvalue, Sprite gamePauseSprite,
			float posX) {
		super.onManagedUpdate(secondsElapsed, scrollValue, max_scrollvalue,
				min_scrollvalue, gamePauseSprite, posX);

		// The logs are placed once, and only after the old loading has been added, so createWood's
		// difference uses the final generatedOldLoadingWeight.
		if (!createdWood && (addedOldLoading == true)) {
			createWood(min_scrollvalue);
			createdWood = true;
		}

		// create joystick:
		if ((gamePauseSprite.getX() > endpoint.x - 400) & !createdJoystick) {
			createJoystick();
			createdJoystick = true;
			GameManager.getInstance().setActuallyStation(this);
		}
		
	}

}
