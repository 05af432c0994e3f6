/*
 * Runs a station that consumes transformators and cables and pays money for each tenth production
 * cycle. drawStation lays out the ground tiles, dock, traffic lights, loading sign and a
 * TransformatorCrane, and later calls depend on it. A HEAVY trailer gets an on-screen joystick for
 * the crane. For a TAUTLINER trailer, passing the dock creates a back-stop body and sets
 * readyToDock. After that, setDock can dock the trailer and switch the traffic light. While docked
 * and powered, onManagedUpdate removes one generated loading per step into the level's hole
 * handling. The dock flags, sprites and back-stop body are static, so every instance and the
 * static setDock share them.
 */
package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import de.lanvaren.truckerlee.Map.Map;
import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.SceneManager;
import de.lanvaren.truckerlee.materials.Cable;
import de.lanvaren.truckerlee.materials.Nothing;
import de.lanvaren.truckerlee.materials.Transformator;
import de.lanvaren.truckerlee.scenes.GameLevel;
import de.lanvaren.truckerlee.vehicles.TransformatorCrane;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.andengine.engine.camera.hud.controls.DigitalOnScreenControl;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;

public class ElectricalStation extends Station {

	private static final ResourceManager.StationType stationType = ResourceManager.StationType.ELECTRICALSTATION;

	/**
	 * Created in drawStation. The joystick listener and onManagedUpdate use it.
	 */
	private TransformatorCrane crane;
	/**
	 * Holds the ground tiles. blechCount sets how many are laid, and it must not exceed the array
	 * length of 25.
	 */
	private static Sprite[] stationSprite = new Sprite[25];
	private static final int blechCount = 25;
	/**
	 * Records whether the trailer carried weight when it first docked. Any undock clears it.
	 */
	private static boolean trailerWasLoading = false;
	/**
	 * Set once the trailer has passed the dock and the back-stop exists. Without it, setDock(true)
	 * undocks instead.
	 */
	private static boolean readyToDock = false;
	private static boolean dock = false;
	public boolean unloading = false;
	private static int loadingCount = 0;
	/**
	 * Created in drawStation. setAmpelGreen does nothing while trafficLightGreen is still null.
	 */
	private static Sprite dockSprite, trafficLightGreen, trafficLightRed;
	private static Body bodyBackSavety;

	public ElectricalStation(int stationID, float endOfStationX, float endOfStationY) {
		// Inputs are the transformator at index 0 and cable at index 1. Each payout is 150.
		super(stationID, stationType, endOfStationX, endOfStationY,
				ResourceManager.getInstance().textureMapElectricalStation, new Vector2(1200, 0),
				new Vector2(1200, 0), new Vector2(4300, 0), 2800);

		numInMaterials = 2;
		inMaterials[0] = new Transformator();
		inMaterials[1] = new Cable();

		outMaterial = new Nothing();
		producesOutMaterial = false;

		station_name = ResourceManager.getInstance().activity.getString(R.string.station_electricalstation);

		paysForProduction = true;
		moneyForProduction = 150;

		neededTrailerTypes = new ResourceManager.TrailerType[] {ResourceManager.TrailerType.HEAVY, ResourceManager.TrailerType.TAUTLINER};

		upgradeAble = false;
	}

	public static boolean isDock() {
		return dock;
	}

	/**
	 * Shows exactly one of the two traffic-light sprites: green for true, red for false.
	 */
	private static void setAmpelGreen(boolean green) {
		if (green) {
			if (trafficLightGreen != null)
			{
				trafficLightGreen.setVisible(true);
				trafficLightRed.setVisible(false);
			}
		} else {
			if (trafficLightGreen != null)
			{
				trafficLightGreen.setVisible(false);
				trafficLightRed.setVisible(true);
			}
		}
	}

	/**
	 * Docking takes effect only when readyToDock is true and true is passed. The light then turns
	 * red, and the trailer's loading state is sampled on the first transition only. Any other
	 * call, such as setDock(true) before the trailer passed the dock, undocks and turns the light
	 * green.
	 */
	public static void setDock(boolean dockBool) {
		if (readyToDock && dockBool) {
			setAmpelGreen(false);

			if (!dock) {
				if (GameManager.getInstance().getLoadingWeight() > 0) {
					trailerWasLoading = true; //Anhänger hat also geladen
				} else {
					trailerWasLoading = false;
				}
			}

			dock = true;
		} else {
			dock = false;
			setAmpelGreen(true);

			trailerWasLoading = false; //Anhänger hat also nicht geladen
		}
	}

	@Override
	public void onManagedUpdate(float pSecondsElapsed, float pX, float pY, float pZ, Sprite trailerSprite, float speed) {
		// The hydraulic sound is stopped once the trailer position passes the station's end.
		if (pX > endpoint.x + endOfStationX)
		{
			crane.stopHydraulicSound();
		}
		
		super.onManagedUpdate(pSecondsElapsed, pX, pY, pZ, trailerSprite, speed);

		// Creates the joystick at most once per drawing, and only for HEAVY trailers past the
		// station start.
		if (trailerSprite.getX() > endpoint.x & !createdJoystick) {
			if (GameManager.getInstance().getTrailer().trailerType.equals(ResourceManager.TrailerType.HEAVY)) {
				createJoystick();
				createdJoystick = true;
			}
		}

		crane.onManagedUpdate(pSecondsElapsed);

		if (endpoint != null) {
			if (GameManager.getInstance().getTrailer().trailerType.equals(ResourceManager.TrailerType.TAUTLINER)) {
				// The first time pX passes the dock's x plus its width plus 20, this branch runs.
				// It raises the dock to z-index 7 and adds a static 10x300 back-stop at the dock's
				// left edge, tagged "FishFactoryDock". Setting readyToDock stops it from running
				// again until the next drawStation.
				if ((dockSprite.getX() + dockSprite.getWidth() + 20 < pX) & !readyToDock) {
					dockSprite.setZIndex(7);
					scene.sortChildren();

					Rectangle backsavety = new Rectangle(dockSprite.getX() - (dockSprite.getWidth() * 0.5f), dockSprite.getY(), 10, 300, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
					bodyBackSavety = PhysicsFactory.createBoxBody(physicsWorld, backsavety, BodyDef.BodyType.StaticBody, new FixtureDef());
					bodyBackSavety.setUserData("FishFactoryDock");
					physicsWorld.registerPhysicsConnector(new PhysicsConnector(backsavety, bodyBackSavety, true, true));

					readyToDock = true;
				}

				// Loading starts once per docking. It sets loadingTime to 1, takes a snapshot of
				// the loaded materials and registers this station with GameManager. Undocking
				// clears startedLoading, so the next docking starts again.
				if (isDock()) {
					if (!startedLoading) {
						startedLoading = true;
						loadingTime = 1f;
						loadedList = getLoadedMaterials(trailerSprite);
						GameManager.getInstance().setActuallyStation(this);
					}
				} else {
					startedLoading = false;
				}

				// A step runs while loading, with power on, not stopped, and loadingTime above
				// 1.5. Each step resets loadingTime to 0 to space out the steps.
				if (startedLoading && GameManager.getInstance().isEnergyOn() & !loadingStopped && loadingTime > 1.5f) {
					// An empty snapshot ends loading and turns the light green. The removal below
					// still runs in this same pass.
					if (loadedList.size() < 1) {
						startedLoading = false;
						setAmpelGreen(true);
					}
					// Takes the last generated loading and moves its body 150 units down. It hands
					// the body to the level as a hole hit, then drops it from the list and lowers
					// producedMaterialWeight by the output weight times 100.
					int i = generatedLoadings.size() - 1;
					if (i > -1) {
						Body body = generatedLoadings.get(i).getBody();
						body.setTransform(body.getPosition().x, body.getPosition().y - 150, 0);
						GameLevel.getInstance().materialHitsHole(body, true);
						generatedLoadings.remove(i);
						producedMaterialWeight -= (long) (outMaterial.getWeight() * 100);
					}

					loadingTime = 0f;
				}
			}
		}
	}

	@Override
	public void drawStation(Vector2 endOfLastStation, Scene scene,
			PhysicsWorld physicsWorld) {
		this.endpoint = endOfLastStation;
		this.scene = scene;
		this.physicsWorld = physicsWorld;

		// Because these flags are static, they must be reset each time the station is drawn.
		readyToDock = false;
		dock = false;

		// The printing-house resources supply the tile texture here. The matching unload is in
		// unloadStationResources.
		ResourceManager.getInstance().loadPrintingHouseResources();

		ITextureRegion blech = ResourceManager.getInstance().texturePrintingHouseBlech;

		for (int i = 0; i < blechCount; i++) {
			// Tiles are laid edge to edge by texture width, with their bottoms on the ground line.
			stationSprite[i] = new Sprite(endOfLastStation.x + 0 + i * ResourceManager.getInstance().texturePrintingHouseBlech.getWidth(), endOfLastStation.y + 0.5f * blech.getHeight(), blech, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			stationSprite[i].setZIndex(3);
			this.scene.attachChild(stationSprite[i]);
		}

		dockSprite = new Sprite(stationSprite[blechCount - 1].getX() + 90, endOfLastStation.y + 0.5f * ResourceManager.getInstance().textureFishFactoryDock.getHeight(), ResourceManager.getInstance().textureFishFactoryDock, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		dockSprite.setZIndex(3);
		scene.attachChild(dockSprite);

		// Both lights share one position. Red starts hidden, so the light shows green until a
		// docking happens.
		trafficLightGreen = new Sprite(dockSprite.getX() - 25, endOfLastStation.y + ResourceManager.getInstance().textureFishFactoryDock.getHeight() - 25, ResourceManager.getInstance().textureFishFactoryTrafficLightGreen, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		trafficLightGreen.setZIndex(8);
		scene.attachChild(trafficLightGreen);
		trafficLightRed = new Sprite(dockSprite.getX() - 25, endOfLastStation.y + ResourceManager.getInstance().textureFishFactoryDock.getHeight() - 25, ResourceManager.getInstance().textureFishFactoryTrafficLightRed, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		trafficLightRed.setZIndex(8);
		trafficLightRed.setVisible(false);
		scene.attachChild(trafficLightRed);

		// Built after the scene and physics world are stored, because the crane is given both.
		crane = new TransformatorCrane(endpoint.x + 1000, endpoint.y, 1000, -100, 100, endpoint.y + ResourceManager.getInstance().textureContainerCrane.getHeight() - 170, 230 + (endpoint.y + ResourceManager.getInstance().textureContainerCrane.getHeight()), scene, physicsWorld, this);

		Entity loadingSign = new Sprite(endOfLastStation.x + 500 - 0.5f * ResourceManager.getInstance().textureLoadingSign.getWidth(), endOfLastStation.y + 0.5f * ResourceManager.getInstance().textureLoadingSign.getHeight(), ResourceManager.getInstance().textureLoadingSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		loadingSign.setZIndex(7);

		scene.attachChild(loadingSign);

		// Marks the station as unloading once it is drawn.
		unloading = true;

		createdJoystick = false;
	}

	@Override
	public void unloadStationResources() {
		ResourceManager.getInstance().unloadPrintingHouseResources();
	}

	@Override
	public void production(float pSecondsElapsed) {
		// The power sign bobs 20 units up and back, taking 0.6 seconds each way. The modifier is
		// registered only when the sign first turns visible, so loops do not pile up. Otherwise
		// the sign is hidden and its modifiers cleared.
		if (!GameManager.getInstance().isEnergyOn() && needEnergy) {
			if (!electricSign.isVisible()) {
				electricSign.setVisible(true);

				electricSign.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveModifier(0.6f, getMapIconPosX(), getMapIconPosY(), getMapIconPosX(), getMapIconPosY() + 20), new MoveModifier(0.6f, getMapIconPosX(), getMapIconPosY() + 20, getMapIconPosX(), getMapIconPosY()))));
			}
		} else {
			electricSign.setVisible(false);
			electricSign.clearEntityModifiers();
		}

		// A cycle needs at least one of each input. Time builds up until it exceeds productionTime
		// times productionTimeFactor, and then one of each input is used up.
		if (GameManager.getInstance().isEnergyOn()) {
			boolean produce = true;

			//Prüfe ob alle eingangsmaterialien da sind
			for (int i = 0; i < numInMaterials; i++) {
				if (countInMaterials[i] < 1) {
					produce = false;
				}
			}

			if (produce) {
				productionTimeCounter += pSecondsElapsed;
				if (productionTimeCounter > productionTime * productionTimeFactor) {
					for (int i = 0; i < numInMaterials; i++) {
						countInMaterials[i]--;
					}

					//Produktion zu Ende
					productionTimeCounter = 0;

					//Verdiene geld
					if (paysForProduction) {
						// Pays on every tenth cycle. Cycles 1 to 9 only count, and cycle 10 pushes
						// the counter past 9, resets it and pays 150. Map and GameLevel add money
						// in different ways. Any other scene gets no payout, but the counter still
						// resets.
						moneyForProductionCounter++;
						if (moneyForProductionCounter > 9) {
							moneyForProductionCounter = 0;

							if (SceneManager.getInstance().mCurrentScene.getClass().equals(Map.class)) {
								showMovingMoneyText("+" + moneyForProduction);
								addMoney(moneyForProduction);
							} else if (SceneManager.getInstance().mCurrentScene.getClass().equals(GameLevel.class)) {
								GameLevel.getInstance().addMoney(moneyForProduction);
							}
						}
					}
				}
			}
		}

		// Counts are shown divided by 10, so 25 displays as "2.5". The text turns red at zero or
		// below.
		for (int i = 0; i < numInMaterials; i++) {
			inMaterialText[i].setText(String.valueOf(countInMaterials[i] / 10f));
			if (countInMaterials[i] <= 0) {
				inMaterialText[i].setColor(1, 0, 0);
			} else {
				inMaterialText[i].setColor(1, 1, 1);
			}
		}
	}

	/**
	 * Hands the transformator to the crane, then raises the crane.
	 */
	public void connectTransformator(Transformator transformator) {
		crane.connectTransformator(transformator);
		crane.driveUp();
	}

	public void disconnectTransformator() {
		crane.disconnectTransformator();
		// Uses the first generated loading. get(0) throws IndexOutOfBoundsException if the list is
		// empty.
		loadedLoadings.add(generatedLoadings.get(0));
	}

	/**
	 * Works like the dam's joystick: it updates every 0.1 seconds, moves on one axis at a time,
	 * has a half-transparent base and is fixed to the camera HUD.
	 */
	private void createJoystick() {
		this.mDigitalOnScreenControl = new DigitalOnScreenControl(
				ResourceManager.getInstance().joystickPosX, ResourceManager.getInstance().joystickPosY,
				ResourceManager.getInstance().engine.getCamera(), ResourceManager.getInstance().textureOnScreenControlBase,
				ResourceManager.getInstance().textureOnScreenControlKnob, 0.1f,
				ResourceManager.getInstance().engine.getVertexBufferObjectManager(),
				new BaseOnScreenControl.IOnScreenControlListener() {
					@Override
					public void onControlChange(final BaseOnScreenControl pBaseOnScreenControl,
							final float pValueX, final float pValueY) {
						crane.setCraneXVelocity(pValueX);
						crane.setCraneYVelocity(pValueY);
					}
				});

		this.mDigitalOnScreenControl.setAllowDiagonal(false);
		this.mDigitalOnScreenControl.getControlBase().setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mDigitalOnScreenControl.getControlBase().setAlpha(0.5f);
		this.mDigitalOnScreenControl.refreshControlKnobPosition();

		ZoomCamera mCamera = (ZoomCamera) ResourceManager.getInstance().engine.getCamera();

		mCamera.getHUD().setChildScene(this.mDigitalOnScreenControl);
	}

	@Override
	public void createStationPhysics() {
		// The sensor reports overlaps without colliding. It is a 20x50 box 5 units inside the
		// dock's left edge, so drawStation must have created dockSprite first.
		FixtureDef fixtur = new FixtureDef();
		fixtur.isSensor = true;

		Rectangle loadingSensor = new Rectangle(dockSprite.getX() - (dockSprite.getWidth() * 0.5f) + 5, dockSprite.getY(), 20, 50, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		PhysicsFactory.createBoxBody(physicsWorld, loadingSensor, BodyDef.BodyType.StaticBody, fixtur).setUserData("loadingSensor");
	}
}
