/*
 * Runs one driving level as a single shared scene in which a truck pulls two chained trailers over
 * generated terrain, refuels at a randomly placed gas station and earns money for delivered
 * material. onLoadScene builds everything once: the HUD texts and pedals, the fixed-step physics
 * world with its contact counters, the terrain and station, the vehicles and a trailing wall body.
 * onShowScene then resets per-run counters and HUD texts, and onManagedUpdate runs each frame.
 * Each frame it turns the touch flags from onSceneTouchEvent into truck and trailer input, steers
 * camera and zoom, refuels, and leaves for the map when the tank is empty. Almost all state is
 * static, so onLoadScene must run before onShowScene or any update, because those read the truck,
 * fuel clock and texts without null checks.
 */
package de.lanvaren.truckerlee.scenes;

import android.graphics.Bitmap;
import android.view.Display;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.gameentities.FuelClock;
import de.lanvaren.truckerlee.helper.Grid;
import de.lanvaren.truckerlee.helper.Terrain;
import de.lanvaren.truckerlee.managedscenes.ManagedGameScene;
import de.lanvaren.truckerlee.managers.BackgroundManager;
import de.lanvaren.truckerlee.managers.EngineSoundManager;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.MissionManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.SceneManager;
import de.lanvaren.truckerlee.managers.WeatherManager;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.stations.GasStation;
import de.lanvaren.truckerlee.stations.GasStation2;
import de.lanvaren.truckerlee.stations.Station;
import de.lanvaren.truckerlee.vehicles.Trailer;
import de.lanvaren.truckerlee.vehicles.Truck;
import de.lanvaren.truckerlee.vehicles.Truck3;
import de.lanvaren.truckerlee.vehicles.Wohni;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Random;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.util.FPSCounter;
import org.andengine.entity.util.ScreenCapture;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.input.touch.TouchEvent;

/**
 * Also acts as its own touch listener, so touches on the scene arrive in onSceneTouchEvent.
 */
public class WohniLevel extends ManagedGameScene implements
		IOnSceneTouchListener {

	/**
	 * Read from the engine in onLoadScene and cast, so the engine camera must be a SmoothCamera or
	 * the cast throws.
	 */
	private static SmoothCamera mCamera;

	private static PhysicsWorld mPhysicsWorld;

	/**
	 * Both trailers are created together in onLoadScene, and update code treats trailer2 as
	 * present whenever trailer is.
	 */
	private static Trailer trailer;
	private static Trailer trailer2;

	private static Truck truck;

	private static float maxImpulse;

	private static TiledSprite gasPedal;
	private static TiledSprite brakePedal;
	private static TiledSprite hydraulicPedal;
	public static TiledSprite hydraulicPedal2;
	public static TiledSprite hydraulicPedalDoubleTrailer1;
	public static TiledSprite hydraulicPedalDoubleTrailer2;
	/**
	 * Built in onLoadScene with an extra true flag only for engine type 1; updated every frame in
	 * onManagedUpdate.
	 */
	public static FuelClock fuelClock;

	private static Terrain terrain;

	/**
	 * Truck x in physics units, written inside the distance check of onManagedUpdate.
	 */
	private static float position;

	private static Text positionText;

	private static Text weightext;

	private static Text moneyText;
	private static Text distanceText;

	/**
	 * Length of the truck body's linear velocity, so never negative; drives both zoom and camera
	 * follow speed.
	 */
	private static float truckSpeed;

	private static FPSCounter fpsCounter;
	private static Text fpsText;

	/**
	 * Sum of payouts in the current run, reset in onShowScene and handed to LevelCompleteScene
	 * after each delivery.
	 */
	private static long moneyEarned;

	private static float weightTransported;

	private static Sprite textBackgroundSprite;

	/**
	 * Camera follow rate per second, later scaled up by truck speed in onManagedUpdate.
	 */
	private float cameraLerp = 1.3f;

	/**
	 * Incremented in beginContact and decremented in endContact for each TireTruck/Ground fixture
	 * pair, so a value below 1 means no tire touches the ground.
	 */
	private static int numTireTruckContacts = 0;
	private static int numTireTrailerContacts = 0;

	private static int numContainerContacts = 0;
	public static int numContainerChassisContacts = 0;
	private static int numLoadingSensorContacts = 0;
	private static int numKetteTransformatorContacts = 0;

	/**
	 * Counts body contacts between truck_bottum and GasStationSensor; refuelling only happens
	 * while it is above zero.
	 */
	private static int numContactGasStationTruck = 0;

	public static int numTireWaterContacts = 0;
	public static int numTrailerWallContacts = 0;
	private static int numTrailerTireWaterContacts = 0;

	/**
	 * Truck x truncated to whole units; compared against GameManager's stored distance so the text
	 * is only rebuilt on change.
	 */
	private static long distance;

	/**
	 * Destination station set through getInstance(Station); the update loop tolerates null, but
	 * materialHitsHole dereferences it directly.
	 */
	private static Station stationNew;

	private static ArrayList<Station> allStations;

	private static Grid mGrid;

	/**
	 * Input flags written by onSceneTouchEvent and read each frame; being static, they keep their
	 * last value until a release event or onShowScene clears them.
	 */
	private static boolean pressedLeft = false;
	private static boolean pressedRight = false;
	private static boolean pressedCenter = false;
	private static boolean pressedCenterBottum = false;
	private static boolean pressedCenterTop = false;
	private static boolean pressedCenterCenter = false;
	private static boolean pressedLeftCenter = false;
	private static boolean pressedRightCenter = false;
	/**
	 * While true, each update clears all input and sets pressedLeft whenever the truck moves right
	 * faster than 0.3.
	 */
	public static boolean noInputAllowed = false;
	private static boolean bGameStarts = false;
	private static boolean bTruckInTheAir = false;
	private static boolean bTakenScreenshot = false;
	private static boolean bAttachedScreengrabber = false;
	private static boolean cameraCenterLiebherr = false;

	private static ButtonSprite pauseButton;

	/**
	 * Added as a scene child at most once per run, guarded by bAttachedScreengrabber.
	 */
	private static ScreenCapture screenCapture = new ScreenCapture();

	private static GasStation gasStation;
	private static GasStation2 gasStation2;

	private static long distanceDriven = 0l;

	/**
	 * Furthest camera x reached, divided back by the camera scale; the safety wall trails it by
	 * 3300 units.
	 */
	private static float cameraMaxXPosition = 0f;

	private static Rectangle backRect;

	/**
	 * Static box body that onManagedUpdate moves every frame to sit behind the furthest camera
	 * position.
	 */
	private static Body bodyBackSavety;

	private static boolean gamePause = false;

	private static Scene childSceneSave = null;

	/**
	 * Created eagerly; every caller shares this one scene and its static fields.
	 */
	private static final WohniLevel INSTANCE = new WohniLevel();

	private ArrayList<Vector2> terrainPoints = null;

	/**
	 * Remaining distance in metres last shown by updateDistanceText.
	 */
	private int rest;

	private float distanceFactor;

	private float distanceToDriveInM;

	private float actuallyPositionInM;

	/**
	 * Order-insensitive pair test: ("Ground","TireTruck") matches the pair "TireTruck","Ground"
	 * just as the reverse order does. userDataA must be non-null, since equals is called on it.
	 */
	private boolean checkCrossUserData(String userDataA, String userDataB,
			String button, String button2) {

		if (userDataA.equals(button) && userDataB.equals(button2)) {
			return true;
		} else if (userDataA.equals(button2) && userDataB.equals(button)) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Only two pair kinds are counted, one on fixture user data and one on body user data; pre-
	 * and post-solve do nothing.
	 */
	private ContactListener contactListener() {

		ContactListener contactListener = new ContactListener() {

			@Override
			public void beginContact(Contact contact) {
				// Both user data values are null-checked before the String casts; non-String user
				// data would throw ClassCastException here.
				if (contact.getFixtureA().getUserData() != null && contact.getFixtureB().getUserData() != null
						&& checkCrossUserData((String) contact.getFixtureA().getUserData(), (String) contact.getFixtureB().getUserData(), "TireTruck", "Ground"))
					numTireTruckContacts++;
				// Checks body user data rather than fixture user data, so any fixture of the
				// truck_bottum body touching the sensor body counts.
				if (contact.getFixtureA().getBody().getUserData() != null && contact.getFixtureB().getBody().getUserData() != null
						&& checkCrossUserData((String) contact.getFixtureA().getBody().getUserData(), (String) contact.getFixtureB().getBody().getUserData(), "truck_bottum", "GasStationSensor"))
					numContactGasStationTruck++;
			}

			@Override
			public void endContact(Contact contact) {
				// Mirrors beginContact exactly so each counter returns to zero when all matching
				// contacts end.
				if (contact.getFixtureA().getUserData() != null && contact.getFixtureB().getUserData() != null
						&& checkCrossUserData((String) contact.getFixtureA().getUserData(), (String) contact.getFixtureB().getUserData(), "TireTruck", "Ground"))
					numTireTruckContacts--;
				if (contact.getFixtureA().getBody().getUserData() != null && contact.getFixtureB().getBody().getUserData() != null
						&& checkCrossUserData((String) contact.getFixtureA().getBody().getUserData(), (String) contact.getFixtureB().getBody().getUserData(), "truck_bottum", "GasStationSensor"))
					numContactGasStationTruck--;
			}

			@Override
			public void preSolve(Contact contact, Manifold manifold) {

			}

			@Override
			public void postSolve(Contact contact, ContactImpulse impulse) {

			}

		};

		return contactListener;

	}

	private void createBackground() {

		BackgroundManager.getInstance().init();

		setBackground(BackgroundManager.getParallaxBackground2d());

	}

	private void createPhysics() {
		// 60 steps per second, downward gravity of 17.65197, sleeping disabled, 8 velocity and 3
		// position iterations.
		mPhysicsWorld = new FixedStepPhysicsWorld(60, new Vector2(0,
				-17.65197f), false, 8, 3);
		mPhysicsWorld.setContinuousPhysics(false);

		// Registering the world as an update handler makes scene updates step the simulation.
		registerUpdateHandler(mPhysicsWorld);
	}

	public static WohniLevel getInstance() {

		return INSTANCE;

	}

	/**
	 * Returns the level instance and passes the station to the level class.
	 * 
	 * @param station
	 * @return
	 */
	public static WohniLevel getInstance(Station station) {

		// The station is stored statically, so it stays set for later getInstance() calls until
		// replaced.
		WohniLevel.stationNew = station;
		return INSTANCE;

	}

	public static Terrain getTerrain() {

		return terrain;

	}

	public static PhysicsWorld getmPhysicsWorld() {

		return mPhysicsWorld;

	}

	public static boolean isCameraCenterLiebherr() {

		return cameraCenterLiebherr;

	}

	public static boolean isPressedLeftCenter() {

		return pressedLeftCenter;

	}

	/**
	 * Writes the bitmap as PNG; the quality value 100 has no effect for PNG. Any exception is
	 * swallowed, and the stream is closed in finally if it was opened.
	 */
	public static void saveToFile(String strFilePath, Bitmap bitmap) {

		FileOutputStream fileOutputStream = null;

		try {
			fileOutputStream = new FileOutputStream(strFilePath);

			Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;

			bitmap.compress(format, 100, fileOutputStream);

			fileOutputStream.flush();

		} catch (Exception e) {

		} finally {

			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (Exception e) {

				}
			}

		}

	}

	/**
	 * @summary sets the zoom for the camara
	 * 
	 * @param truckSpeed
	 */

	private void setCameraZoomOnTruckSpeed(float truckSpeed, float pSecondsElapsed) {

		// Target zoom shrinks by 0.02 per unit of speed: at speed 10 it is 0.7 - 0.2 = 0.5. Below
		// speed 2.5 it stays 0.7, and it never drops under 0.48 (speed 12 would give 0.46).
		sollZoom = 0.7f - ((truckSpeed / 5f) / 10);

		if (truckSpeed < 2.5f) {

			sollZoom = 0.7f;

		}

		if (sollZoom < 0.48) {

			sollZoom = 0.48f;

		}

		if (stationNew != null) {

			// Truck x times 32 converts physics units to pixels; once the truck plus 1600 pixels
			// passes the terrain end, zoom returns to 0.7.
			if (((1600f + (truck.getPosition().x * 32f)) > terrain.getEndpoint().x)) {
				sollZoom = 0.7f;
			}

		}

		// Zoom moves 0.2 per second toward the target; the 0.01 dead band stops it from flipping
		// back and forth around the target.
		if (mCamera.getZoomFactor() - sollZoom < -0.01f) {
			mCamera.setZoomFactor(mCamera.getZoomFactor() + 0.2f * pSecondsElapsed);
		}

		if (mCamera.getZoomFactor() - sollZoom > 0.01f) {
			mCamera.setZoomFactor(mCamera.getZoomFactor() - 0.2f * pSecondsElapsed);
		}

	}

	private static float sollZoom;

	/**
	 * The captured region is a fixed 512x512 square offset by a tenth of the display width and a
	 * sixth of its height; both callbacks ignore the result.
	 */
	private void takeScreenShot(final int x, final int y, final int widht,
			final int height) {

		File screenshotFile = null;

		String strFilePath = "screenshot.png";

		screenshotFile = new File(ResourceManager.getInstance().activity
				.getApplicationContext().getFileStreamPath(strFilePath).getPath());

		strFilePath = screenshotFile.getAbsolutePath();

		final int widht2 = ResourceManager.getInstance().activity.getResources()
				.getDisplayMetrics().widthPixels;

		final int widht3 = ResourceManager.getInstance().activity.getResources()
				.getDisplayMetrics().heightPixels;

		screenCapture.capture(widht2 / 10, widht3 / 6, 512, 512, strFilePath,
				new ScreenCapture.IScreenCaptureCallback() {

					@Override
					public void onScreenCaptureFailed(final String pFilePath,
							final Exception pException) {

					}

					@Override
					public void onScreenCaptured(final String pFilePath) {

					}
				});

	}

	private void updateDistanceText() {

		// Stored distance is in physics units, so times 32 gives pixels.
		actuallyPositionInM = (float) GameManager.getInstance().getDistance() * 32f;

		// The terrain end was pushed 1000 pixels past the drawn end in onLoadScene, which is why
		// 1000 is taken off here. Example: end x 33000 and distance 100 give (33000 - 1000 - 3200)
		// / 32 = 900 m.
		rest = (int) ((terrain.getEndpoint().x - 1000f - actuallyPositionInM) / 32f);

		rest = Math.max(rest, 0);

		distanceText.setText(String.valueOf(rest) + "m");
		// Adding half the width keeps the left edge at x = 20 for a center-positioned text; money,
		// distance and weight stack at y 450, 410 and 370.
		distanceText.setPosition(20 + (distanceText.getWidth() * 0.5f), 410);

	}

	private void updateMoneyText() {

		try {

			// If setText throws ArrayIndexOutOfBoundsException, the previous text and position
			// remain.
			moneyText.setText(ResourceManager.getInstance().activity
					.getString(R.string.waehrungszeichen)
					+ " "
					+ String.valueOf(GameManager.getInstance().getMoney()));

			moneyText.setPosition(20 + (moneyText.getWidth() * 0.5f), 450);
		} catch (ArrayIndexOutOfBoundsException e) {

		}

	}

	private void updateWeightText() {

		weightext.setText(String.valueOf(GameManager.getInstance()
				.getLoadingWeight())
				+ "kg");
		weightext.setPosition(20 + (weightext.getWidth() * 0.5f), 370);

	}

	/**
	 * Bell only when game sound is on; the money text pulses to 1.1 scale and back over 0.4 s
	 * before showing the new total.
	 */
	public void addMoney(long addMoney) {

		if (GameManager.getInstance().isGameSoundOn()) {
			ResourceManager.getInstance().soundBell.play();
		}

		GameManager.getInstance().addMoney(addMoney);

		moneyText.registerEntityModifier(new SequenceEntityModifier(
				new ScaleModifier(0.2f, 1f, 1.1f), new ScaleModifier(0.2f, 1.1f,
						1f)));

		updateMoneyText();

	}

	public Station getStation() {

		return stationNew;

	}

	public Trailer getTrailer() {

		return trailer;

	}

	public Truck getTruck() {

		return truck;

	}

	/*
	 * @see org.andengine.entity.scene.Scene#onHideScene()
	 */
	@Override
	public void onHideScene() {

		// Restores zoom 1 and centers the camera at 400x240 scaled, the middle of the 800x480
		// layout the HUD is built on.
		mCamera.setZoomFactor(1);
		mCamera.setCenterDirect(
				ResourceManager.getInstance().cameraScaleFactorX * 400,
				ResourceManager.getInstance().cameraScaleFactorY * 240);

		mCamera.setHUD(null);

		GameManager.getInstance().stopEngineSound();

	}

	/*
	 * @see de.lanvaren.truckerlee.managedscenes.ManagedGameScene#
	 * onLoadScene()
	 */
	@Override
	public void onLoadScene() {

		super.onLoadScene();

		mCamera = (SmoothCamera) ResourceManager.getInstance().engine.getCamera();
		mCamera.setZoomFactor(0.9f);

		// A very high max velocity keeps SmoothCamera from limiting movement, leaving the
		// smoothing to onManagedUpdate's own follow code.
		mCamera.setMaxVelocity(50000, 50000);

		GameHud = new HUD();
		GameHud.setScale(ResourceManager.getInstance().cameraScaleFactorX,
				ResourceManager.getInstance().cameraScaleFactorY);
		mCamera.setHUD(GameHud);

		createBackground();
		createPhysics();
		mPhysicsWorld.setContactListener(contactListener());

		// Places the background in the top-left corner, 5 pixels from the left and 2 from the top
		// of the 480-high HUD.
		textBackgroundSprite = new Sprite(
				5 + (ResourceManager.getInstance().textureMoneyBackground
						.getWidth() * 0.5f), 480 - 2
						- (ResourceManager.getInstance().textureMoneyBackground
								.getHeight() * 0.5f),
				ResourceManager.getInstance().textureMoneyBackground,
				ResourceManager.getInstance().activity.getVertexBufferObjectManager());
		GameHud.attachChild(textBackgroundSprite);

		moneyText = new Text(0f, 0f, ResourceManager.getInstance().fontMKA, "",
				20, ResourceManager.getInstance().activity
						.getVertexBufferObjectManager());

		try {

			moneyText.setText(Long.toString(GameManager.getInstance().getMoney()));

		} catch (ArrayIndexOutOfBoundsException e) {

		}

		// This second Text is the one attached and updated later; it holds at most 20 characters.
		moneyText = new Text(0, 0, ResourceManager.getInstance().fontMKA,
				String.valueOf(GameManager.getInstance().getMoney()), 20,
				ResourceManager.getInstance().activity.getVertexBufferObjectManager());
		moneyText.setColor(1f, 1f, 1f, 0.9f);
		GameHud.attachChild(moneyText);

		// Capacity of 6 characters, enough for a five-digit distance plus "m".
		distanceText = new Text(0f, 0f, ResourceManager.getInstance().fontMKA, "0m",
				6, ResourceManager.getInstance().activity
						.getVertexBufferObjectManager());

		distanceText.setColor(1f, 1f, 1f, 0.9f);
		GameHud.attachChild(distanceText);

		weightext = new Text(0, 0, ResourceManager.getInstance().fontMKA, "0kg", 8,
				ResourceManager.getInstance().activity.getVertexBufferObjectManager());
		weightext.setColor(1f, 1f, 1f, 0.9f);
		GameHud.attachChild(weightext);

		// Pedal tile 0 is drawn released and tile 1 pressed, chosen in onSceneTouchEvent.
		brakePedal = new TiledSprite(

				120,
				50,
				ResourceManager.getInstance().texturePedals,
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());

		gasPedal = new TiledSprite(

				680,
				55,
				ResourceManager.getInstance().texturePedals,
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());

		hydraulicPedal = new TiledSprite(

				400,
				75,
				ResourceManager.getInstance().textureHydraulic,
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());

		hydraulicPedal2 = new TiledSprite(

				400,
				75,
				ResourceManager.getInstance().textureHydraulic,
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());

		hydraulicPedalDoubleTrailer1 = new TiledSprite(

				360,
				75,
				ResourceManager.getInstance().textureHydraulic,
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());

		hydraulicPedalDoubleTrailer2 = new TiledSprite(

				440, 75, ResourceManager.getInstance().textureHydraulic,
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());

		hydraulicPedal2.setCurrentTileIndex(2);
		GameHud.attachChild(brakePedal);
		GameHud.attachChild(gasPedal);

		brakePedal.setAlpha(0.6f);
		gasPedal.setAlpha(0.6f);
		hydraulicPedal.setAlpha(0.6f);
		hydraulicPedal2.setAlpha(0.6f);
		hydraulicPedalDoubleTrailer1.setAlpha(0.6f);
		hydraulicPedalDoubleTrailer2.setAlpha(0.6f);

		setOnSceneTouchListener(this);
		setTouchAreaBindingOnActionDownEnabled(true);

		WeatherManager.getInstance().init(GameHud);
		WeatherManager.getInstance().startWeather();
		GameManager.getInstance().getTruckIndex();

		truck = new Truck3(450, 150, this, mPhysicsWorld);
		GameManager.getInstance().setTruck1(truck);

		// Contact counters are reset before the terrain and vehicles create their bodies.
		numTireTruckContacts = 0;
		numTireTrailerContacts = 0;

		truck.setTankMaxCapacity(GameManager.getInstance().getVehicleMaxFuelCount(
				truck.getVehicleId()));

		// Each run starts with 150 fuel regardless of the maximum capacity just set.
		truck.setTankCapacity(150);

		// Road
		WohniLevel.terrain = new Terrain(this, mCamera, mPhysicsWorld, -300, 0, -200);

		ArrayList<Vector2> points = new ArrayList<Vector2>();
		// Fixed lead-in: a slope from the far left down to y 0 and flat ground up to x 700, where
		// the generated terrain starts.
		points.add(new Vector2(-3000, 1800));
		points.add(new Vector2(-2010, 1500));
		points.add(new Vector2(-1500, 700));
		points.add(new Vector2(-800, 0));
		points.add(new Vector2(700, 0));

		terrain.drawThroughPoints(points);

		points.clear();

		terrainPoints = terrain.createRandomTerrainNew(1000000, -400, 1600, -12,
				12, 60, new Vector2(700, 0));

		// the gas station is placed somewhere in the last three quarters of the terrain
		int tankstelleIndex = terrainPoints.size();
		// Example with 400 points: minIndex 100, maxIndex 300, nextInt gives 0..299, so the index
		// lands in 100..399. With an empty list nextInt(0) throws IllegalArgumentException.
		int minIndex = tankstelleIndex / 4;
		int maxIndex = tankstelleIndex - minIndex;
		Random r = new Random();

		tankstelleIndex = r.nextInt(maxIndex) + minIndex;

		// The returned list replaces the old one, and the station is placed at the point now at
		// that index.
		terrainPoints = terrain.insertGround(terrainPoints, tankstelleIndex, 1290f);

		gasStation = new GasStation(terrainPoints.get(tankstelleIndex).x,
				terrainPoints.get(tankstelleIndex).y, this, mPhysicsWorld,
				truck.getEngineType(),
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());

		attachChild(gasStation);

		// The sign goes six points before the station and is only added when that index is at
		// least 0.
		if (tankstelleIndex > 5) {

			tankstelleIndex = tankstelleIndex - 6;

			Sprite tankSign = new Sprite(terrainPoints.get(tankstelleIndex).x,
					terrainPoints.get(tankstelleIndex).y + 60,
					ResourceManager.getInstance().textureTankSign,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());

			tankSign.setZIndex(0);

			attachChild(tankSign);

		}

		// Drawn after insertion so the ground includes the inserted section under the station.
		terrain.drawThroughPoints(terrainPoints);

		ArrayList<Vector2> endTerrainPointsArrayList = new ArrayList<Vector2>();

		endTerrainPointsArrayList.add(new Vector2(terrain.getEndpoint().x, terrain
				.getEndpoint().y));

		// Draws one further point at the current end before the end marker is moved 1000 pixels to
		// the right.
		terrain.drawThroughPoints(endTerrainPointsArrayList);

		terrain.setEndpoint(terrain.getEndpoint().add(new Vector2(1000, 0)));

		truck.addTruck();

		// The first trailer hangs on the truck body at its coupling point; the second hangs on the
		// first trailer's body at (-175, -40) pixels, divided by 32 into physics units.
		WohniLevel.trailer = new Wohni(999, 200, 100, this, mPhysicsWorld,
				truck.getTruckBody(), truck.getCouplingPoint());

		trailer2 = new Wohni(999, -200, 100, this, mPhysicsWorld,
				trailer.getBodyTrailer(), new Vector2(-175f / 32f, -40f / 32f));

		// The camera code in onManagedUpdate follows whatever body is set here.
		GameManager.setBodyForCameraCenter(truck.getTruckBody());

		// A 100x1000 static box; the connector keeps the rectangle on the body as onManagedUpdate
		// moves it.
		backRect = new Rectangle(-100, 0, 100, 1000,
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());

		bodyBackSavety = PhysicsFactory.createBoxBody(mPhysicsWorld, backRect,
				BodyDef.BodyType.StaticBody, new FixtureDef());

		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(backRect,
				bodyBackSavety, true, true));

		// Engine type 1 also gets gas-pedal state passed in onManagedUpdate; other types always
		// get false.
		if (truck.getEngineType() == 1) {

			fuelClock = new FuelClock(20, 330, 100, 20, true);

		} else {

			fuelClock = new FuelClock(20, 330, 100, 20);

		}

		GameHud.attachChild(fuelClock);

	}

	private float posX;
	private float posY;
	private float targetX;
	private float targetY;

	/*
	 * @see org.andengine.entity.scene.Scene#onManagedUpdate(float)
	 */
	@Override
	public void onManagedUpdate(float pSecondsElapsed) {

		super.onManagedUpdate(pSecondsElapsed);

		// Pause returns after the superclass update, so only the game logic below is skipped.
		if (WohniLevel.gamePause) {
			return;

		}

		if (WohniLevel.terrain != null) {

			terrain.onManagedUpdate(pSecondsElapsed, mCamera.getCenterX());

		}

		BackgroundManager.getInstance().setParallaxValue(mCamera.getCenterX(),
				mCamera.getCenterY());

		// Clears all input first, then brakes if needed, so a touch held from before cannot keep
		// accelerating.
		if (WohniLevel.noInputAllowed) {

			pressedRightCenter = false;
			pressedLeftCenter = false;
			pressedCenterBottum = false;
			pressedCenterCenter = false;
			pressedCenterTop = false;
			pressedCenter = false;
			pressedRight = false;
			pressedLeft = false;

			if (truck.getTruckBody().getLinearVelocity().x > 0.3f) {
				pressedLeft = true;
			}

		}

		if (WohniLevel.truck != null) {

			// No tire/ground contact this frame means the truck counts as airborne.
			if (numTireTruckContacts < 1) {

				bTruckInTheAir = true;

			} else {

				bTruckInTheAir = false;

			}

			truck.onManagedUpdate(pSecondsElapsed, pressedLeft, pressedRight,
					bTruckInTheAir, terrain.getGrassTexturedMesh());

			truckSpeed = truck.getTruckBody().getLinearVelocity().len();

			setCameraZoomOnTruckSpeed(truckSpeed, pSecondsElapsed);

			// Camera Code

			posX = mCamera.getCenterX();
			posY = mCamera.getCenterY();

			// Body position times 32 gives pixels; the target sits 100 left of and 350 above the
			// body, then is scaled to camera space.
			targetX = (GameManager.getBodyForCameraCenter().getPosition().x * 32f - 100.0f)
					* ResourceManager.getInstance().cameraScaleFactorX;
			targetY = (GameManager.getBodyForCameraCenter().getPosition().y * 32f + 350.0f)
					* ResourceManager.getInstance().cameraScaleFactorY;

			// Moves a fraction of the remaining gap each frame. Example: lerp 1.3, speed 10 gives
			// 1.3 * 2 = 2.6 per second; at 1/60 s that closes about 4.3% of the gap.
			posX = posX + (targetX - posX) * cameraLerp
					* (1 + (Math.abs(truckSpeed) / 10f)) * pSecondsElapsed;
			posY = posY + (targetY - posY) * cameraLerp * (1 + (truckSpeed / 10)) * pSecondsElapsed;

			mCamera.setCenter(posX, posY);

			// Camera Code

			if ((distance = (long) (position = truck.getPosition().x)) != GameManager
					.getInstance().getDistance()) {

				GameManager.getInstance().setDistance(distance);

				updateDistanceText();

			}

		}

		if (WohniLevel.trailer != null) {

			// Both trailers get the same input flags each frame.
			trailer.onManagedUpdate(pSecondsElapsed, pressedLeft, pressedRight,
					pressedCenter);

			trailer2.onManagedUpdate(pSecondsElapsed, pressedLeft, pressedRight,
					pressedCenter);

		}

		if (gasStation != null) {

			// Refuels only while the sensor is touched and x velocity is between -0.1 and 2,
			// meaning nearly stopped. Vehicle 109 also shows the fuel clock flash; moving while in
			// contact hides it.
			if (numContactGasStationTruck > 0) {

				if ((WohniLevel.truck.getTruckBody().getLinearVelocity().x < 2)
						&& (WohniLevel.truck.getTruckBody().getLinearVelocity().x > -0.1f)) {

					gasStation.truckContact(pSecondsElapsed);

					if (WohniLevel.truck.getVehicleId() == 109) {

						fuelClock.setFlashVisible(true);

					}

				}

				else {
					fuelClock.setFlashVisible(false);
				}

			}

		}

		// Add Gas to Truck Code

		if (stationNew != null && truck != null) {

			// A destination of type GASSTATION is cast to GasStation2, so it must be that class or
			// the cast throws.
			if (stationNew.getStationType().equals(ResourceManager.StationType.GASSTATION)) {

				if (numContactGasStationTruck > 0) {

					if ((WohniLevel.truck.getTruckBody().getLinearVelocity().x < 2)
							&& (WohniLevel.truck.getTruckBody().getLinearVelocity().x > -0.1f)) {

						gasStation2 = (GasStation2) stationNew;

						gasStation2.truckContact(pSecondsElapsed);

					}

				}

			}

		}

		// Unscaled camera x keeps the maximum independent of screen scale.
		cameraMaxXPosition = Math.max(cameraMaxXPosition, mCamera.getCenterX()
				/ ResourceManager.getInstance().cameraScaleFactorX);

		// The wall is set 3300 pixels behind the furthest camera x and at the camera's height,
		// both divided by 32 into physics units.
		bodyBackSavety.setTransform((cameraMaxXPosition - 3300f) / 32f, (mCamera.getCenterY() / ResourceManager.getInstance().cameraScaleFactorY) / 32f,
				0);

		if (truck.getEngineType() == 1) {

			fuelClock.onManagedUpdate(pSecondsElapsed, truck.getTankMaxCapacity(),
					truck.getTankCapacity(), pressedLeft);

		} else {

			fuelClock.onManagedUpdate(pSecondsElapsed, truck.getTankMaxCapacity(),
					truck.getTankCapacity(), false);

		}

		// An empty tank ends the run only once |x velocity| is below 0.05; while that holds,
		// showMap is called every frame.
		if (truck.getTankCapacity() <= 0) {

			if (truck.getTruckBody().getLinearVelocity().x < 0.05f
					&& truck.getTruckBody().getLinearVelocity().x > -0.05f) {

				SceneManager.getInstance().showMap();

			}

		}

		EngineSoundManager.onManagedUpdate(pSecondsElapsed, pressedRight);

	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

		Display display = ResourceManager.getInstance().activity.getWindowManager()
				.getDefaultDisplay();

		int width = display.getWidth();
		int height = display.getHeight();

		if (pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove()) {

			// Raw Y grows downward, so only the bottom 30% of the screen counts; touches above it
			// leave the flags as they were.
			if (pSceneTouchEvent.getMotionEvent().getRawY() >= (height * 0.7f)) {

				// Example width 800: x >= 528 is gas, x < 264 is brake, 264..528 sets
				// pressedCenter. At exactly 528 both gas and pressedCenter are set.
				if (pSceneTouchEvent.getMotionEvent().getRawX() >= (width * 0.66f)) {

					pressedRight = true;
					pressedLeft = false;

					cameraCenterLiebherr = false;

				}

				else if (pSceneTouchEvent.getMotionEvent().getRawX() < (width * 0.33f)) {

					pressedLeft = true;
					pressedRight = false;

					cameraCenterLiebherr = false;

				}

				if (pSceneTouchEvent.getMotionEvent().getRawX() >= (width * 0.33f)
						&& pSceneTouchEvent.getMotionEvent().getRawX() <= (width * 0.66f)) {

					pressedCenter = true;

				} else {

					pressedCenter = false;

				}

			}

		} else {

			// Any other action, such as release or cancel, clears every input flag.
			pressedRightCenter = false;
			pressedLeftCenter = false;
			pressedCenterTop = false;
			pressedCenterBottum = false;
			pressedCenterCenter = false;
			pressedCenter = false;
			pressedRight = false;
			pressedLeft = false;

		}

		// Pedal tiles follow the flags after every event so the HUD matches the input.
		if (pressedLeft) {

			brakePedal.setCurrentTileIndex(1);

		} else {

			brakePedal.setCurrentTileIndex(0);

		}

		if (pressedRight) {

			gasPedal.setCurrentTileIndex(1);

		} else {

			gasPedal.setCurrentTileIndex(0);

		}

		// Always consumes the event.
		return true;

	}

	/*
	 * @see org.andengine.entity.scene.Scene#onShowScene()
	 */
	@Override
	public void onShowScene() {

		super.onShowScene();
		
		ResourceManager.getInstance().activity.setAdMobInVisibile();

		// Stations are fetched again on every show.
		WohniLevel.allStations = GameManager.getInstance().getStations();

		WohniLevel.noInputAllowed = false;
		pressedRightCenter = false;
		pressedLeftCenter = false;
		pressedCenterBottum = false;
		pressedCenterCenter = false;
		pressedCenterTop = false;
		pressedCenter = false;
		pressedRight = false;
		pressedLeft = false;
		// Starting at 0 lets the trailing wall follow the new run from the start.
		cameraMaxXPosition = 0f;
		WohniLevel.bGameStarts = false;
		WohniLevel.numContainerContacts = 0;
		WohniLevel.numContainerChassisContacts = 0;
		WohniLevel.numLoadingSensorContacts = 0;
		WohniLevel.numContactGasStationTruck = 0;
		WohniLevel.numTireWaterContacts = 0;
		WohniLevel.numTrailerWallContacts = 0;
		WohniLevel.numKetteTransformatorContacts = 0;
		WohniLevel.bTakenScreenshot = false;
		WohniLevel.bAttachedScreengrabber = false;
		WohniLevel.moneyEarned = 0;
		WohniLevel.weightTransported = 0f;
		// Clears the earnings handed to LevelCompleteScene so a new run starts from zero.
		LevelCompleteScene.setEarnedMoney(0l);
		WohniLevel.cameraCenterLiebherr = false;

		GameManager.getInstance().playMusic(0);

		GameManager.getInstance().startEngineSound();

		updateMoneyText();

		updateDistanceText();

		updateWeightText();

		ResourceManager.getInstance();

		// Applies z indexes set during loading, such as the tank sign's.
		sortChildren();

		ResourceManager.getInstance();

	}

	/*
	 * @see org.andengine.entity.scene.Scene#onUnloadScene()
	 */
	@Override
	public void onUnloadScene() {

		super.onUnloadScene();

	}

	public void liquidHitsHole(Material material) {

		if (GameManager.getInstance().isGameSoundOn()) {
			ResourceManager.getInstance().soundBell.play();
		}

		float moneyForMaxTransport = material.getMoneyForTransport();
		// Payout weight is 100 times the material weight.
		float weightTransport = 100 * material.getWeight();

		// Example: distanceToDrive 1710 gives (1710 + 1290) / 30 = 100. A last station of type
		// TUNNEL adds distanceToTunnel.
		long distance = (long) ((GameManager.distanceToDrive + 1290f) / 30f);
		
		final boolean isTank = GameManager.getInstance().lastStationType.equals(ResourceManager.StationType.TUNNEL);
		
		if (isTank) {
			
			distance += GameManager.distanceToTunnel;
			
		}

		// distance / 100L is integer division, so each full 100 cuts the rate by 2.7%. Times 100,
		// truncated and divided by 100 rounds down to two places: 5.0 at distance 100 gives 4.865,
		// stored as 4.86. From distance 3800 the factor is zero or below.
		moneyForMaxTransport = (long) (moneyForMaxTransport * (100f - distance / 100L * 2.7f) / 100f * 100f) / 100f;
		// Example: weight 2 gives 200, so 200 / 1000 * 4.86 * 100 = 97.2, truncated to 97.
		long addMoney = (long) ((weightTransport / 1000) * moneyForMaxTransport * distance);

		GameManager.getInstance().addMoney(addMoney);

		WohniLevel.moneyEarned += addMoney;

		WohniLevel.weightTransported += weightTransport;

		moneyText.registerEntityModifier(new SequenceEntityModifier(
				new ScaleModifier(0.2f, 1f, 1.1f), new ScaleModifier(0.2f, 1.1f,
						1f)));

		WohniLevel.this.updateMoneyText();

		// Also records the destination in GameManager and passes the totals to LevelCompleteScene
		// for the results screen.
		GameManager.getInstance().setActuallyStation(WohniLevel.stationNew);

		LevelCompleteScene.setEarnedMoney(moneyEarned);
		LevelCompleteScene.setMoneyForPeace(moneyForMaxTransport);

		LevelCompleteScene.setDistance(distance);
		LevelCompleteScene.setWeightTransported(weightTransported);

		if (bAttachedScreengrabber == false) {
			attachChild(screenCapture);
			bAttachedScreengrabber = true;
		}

		// Reports the material's user data and the payout weight to the mission tracking.
		MissionManager.getInstance().materialHitsHole(WohniLevel.stationNew,
				material.getUserData(), (int) weightTransport);

	}

	/**
	 * @summary called when material hits the hole of the station
	 * 
	 * @param bodyLeftMaterial
	 * @param bSetDeleteBody
	 */
	public void materialHitsHole(Body bodyLeftMaterial, boolean bSetDeleteBody) {

		float moneyForMaxTransport;
		float weightTransport;
		long distance;
		long addMoney;

		// Body user data is cast to String and compared against each material's user data;
		// stationNew must be non-null.
		String strUserData = (String) bodyLeftMaterial.getUserData();

		if (WohniLevel.stationNew.constructionReady == false) {

			// While construction is not ready, a matching delivery only counts if the station
			// still needs that material.
			for (int i = 0; i < WohniLevel.stationNew.constructionMaterials.length; i++) {

				if (WohniLevel.stationNew.constructionMaterials[i].getUserData().equals(
						strUserData)) {

					// Needed minus delivered must be positive; afterwards the delivered count is
					// clamped to the required amount, so 9 needed plus 2 delivered stores 9.
					if (WohniLevel.stationNew.constructionMaterialCount[i]
							- WohniLevel.stationNew.constructionMaterialCountIst[i] > 0) {

						WohniLevel.stationNew.constructionMaterialCountIst[i] += WohniLevel.stationNew.constructionMaterials[i]
								.getWeight();

						if (WohniLevel.stationNew.constructionMaterialCountIst[i] > WohniLevel.stationNew.constructionMaterialCount[i]) {

							WohniLevel.stationNew.constructionMaterialCountIst[i] = WohniLevel.stationNew.constructionMaterialCount[i];

						}

						if (GameManager.getInstance().isGameSoundOn()) {
							ResourceManager.getInstance().soundBell.play();
						}

						moneyForMaxTransport = WohniLevel.stationNew.constructionMaterials[i]
								.getMoneyForTransport();
						weightTransport = 100
								* WohniLevel.stationNew.constructionMaterials[i].getWeight();

						// Same rate and payout formula as liquidHitsHole.
						distance = (long) ((GameManager.distanceToDrive + 1290f) / 30);
						
						final boolean isTank = GameManager.getInstance().lastStationType.equals(ResourceManager.StationType.TUNNEL);
						
						if (isTank) {
							
							distance += GameManager.distanceToTunnel;
							
						}

						moneyForMaxTransport = (long) (moneyForMaxTransport * (100f - distance / 100L * 2.7f) / 100f * 100f) / 100f;
						addMoney = (long) ((weightTransport / 1000) * moneyForMaxTransport * distance);

						GameManager.getInstance().addMoney(addMoney);

						WohniLevel.moneyEarned += addMoney;

						WohniLevel.weightTransported += weightTransport;

						moneyText.registerEntityModifier(new SequenceEntityModifier(
								new ScaleModifier(0.2f, 1f, 1.1f),
								new ScaleModifier(0.2f, 1.1f, 1f)));

						WohniLevel.this.updateMoneyText();

						GameManager.getInstance().setActuallyStation(
								WohniLevel.stationNew);

						LevelCompleteScene.setEarnedMoney(moneyEarned);
						LevelCompleteScene.setMoneyForPeace(moneyForMaxTransport);

						LevelCompleteScene.setDistance(distance);
						LevelCompleteScene.setWeightTransported(weightTransported);

					}

				}

			}

		}

		else {

			// After construction, deliveries add to the input count and lower
			// generatedOldLoadingWeight by 100 times the weight.
			for (int i = 0; i < WohniLevel.stationNew.numInMaterials; i++) {

				if (WohniLevel.stationNew.inMaterials[i].getUserData().equals(strUserData)) {

					WohniLevel.stationNew.countInMaterials[i] += WohniLevel.stationNew.inMaterials[i]
							.getWeight();
					WohniLevel.stationNew.generatedOldLoadingWeight -= 100 * WohniLevel.stationNew.inMaterials[i]
							.getWeight();

					// Train stations count the delivery but pay nothing and report nothing to
					// missions.
					if (!WohniLevel.stationNew.getStationType().equals(
							ResourceManager.StationType.TRAINSTATION)) {

						if (GameManager.getInstance().isGameSoundOn()) {
							ResourceManager.getInstance().soundBell.play();
						}

						moneyForMaxTransport = WohniLevel.stationNew.inMaterials[i]
								.getMoneyForTransport();
						weightTransport = 100
								* WohniLevel.stationNew.inMaterials[i].getWeight();

						distance = (long) ((GameManager.distanceToDrive + 1290f) / 30);
						
						final boolean isTank = GameManager.getInstance().lastStationType.equals(ResourceManager.StationType.TUNNEL);
						
						if (isTank) {
							
							distance += GameManager.distanceToTunnel;
							
						}

						moneyForMaxTransport = (long) (moneyForMaxTransport * (100f - distance / 100L * 2.7f) / 100f * 100f) / 100f;
						addMoney = (long) ((weightTransport / 1000) * moneyForMaxTransport * distance);

						GameManager.getInstance().addMoney(addMoney);

						WohniLevel.moneyEarned += addMoney;

						WohniLevel.weightTransported += weightTransport;

						// Keeps the distance at the time of the latest paid delivery.
						WohniLevel.distanceDriven = GameManager.getInstance()
								.getDistance();

						moneyText.registerEntityModifier(new SequenceEntityModifier(
								new ScaleModifier(0.2f, 1f, 1.1f),
								new ScaleModifier(0.2f, 1.1f, 1f)));

						WohniLevel.this.updateMoneyText();

						GameManager.getInstance().setActuallyStation(
								WohniLevel.stationNew);

						LevelCompleteScene.setEarnedMoney(moneyEarned);
						LevelCompleteScene.setMoneyForPeace(moneyForMaxTransport);

						LevelCompleteScene.setDistance(distance);
						LevelCompleteScene.setWeightTransported(weightTransported);

						MissionManager.getInstance().materialHitsHole(
								WohniLevel.stationNew, strUserData, (int) weightTransport);

					}

				}

			}

			// A body matching the station's output material is counted separately, with no payout.
			if (WohniLevel.stationNew.producesOutMaterial) {

				if (WohniLevel.stationNew.outMaterial.getUserData().equals(strUserData)) {

					WohniLevel.stationNew.countOutMaterials += WohniLevel.stationNew.outMaterial
							.getWeight();

				}

			}

		}

		if (bAttachedScreengrabber == false) {
			attachChild(screenCapture);
			bAttachedScreengrabber = true;
		}

		// The body is handed to the station for removal only when the caller asks for it.
		if (bSetDeleteBody) {

			WohniLevel.stationNew.deleteBody(bodyLeftMaterial);

		}

	}

	public void setGamePause(boolean gamePause) {

		// Read at the start of onManagedUpdate to skip game logic.
		WohniLevel.gamePause = gamePause;

	}

	public void setTerrainPoints(ArrayList<Vector2> terrainPoints) {

		this.terrainPoints = terrainPoints;

	}

	/**
	 * Unlike addMoney, no bell plays; the text pulses and refreshes the same way.
	 */
	public void subMoney(long money) {

		GameManager.getInstance().subtractMoney(money);

		moneyText.registerEntityModifier(new SequenceEntityModifier(
				new ScaleModifier(0.2f, 1f, 1.1f), new ScaleModifier(0.2f, 1.1f,
						1f)));

		WohniLevel.this.updateMoneyText();

	}

}
