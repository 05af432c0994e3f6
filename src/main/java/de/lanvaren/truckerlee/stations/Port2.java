/*
 * Runs a port station where a docked ship's two hatches are emptied through two loading tubes into
 * the player's trailer. Until construction is ready it is only a building site that takes
 * construction materials, and it draws a single hole. drawStation must run before
 * createStationPhysics when construction is ready, because the walls and sensors are placed from
 * the loading1 and loading2 sprites that drawStation creates. Ships come in through
 * shipDrivesInPort, which may animate the approach and then calls shipArrivesInPort;
 * shipLeavesPort sails the docked ship out and promotes a waiting ship. Each frame,
 * onManagedUpdate checks the trailer's position and fill level and drops hatch material from the
 * matching tube while that side is started.
 */
package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import de.lanvaren.truckerlee.Map.Ship;
import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.layers.StartShipLayer;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.SceneManager;
import de.lanvaren.truckerlee.materials.Cole;
import de.lanvaren.truckerlee.materials.Concrete;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Sand;
import de.lanvaren.truckerlee.materials.Steel;
import de.lanvaren.truckerlee.scenes.GameLevel;

import java.util.ArrayList;
import java.util.Random;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseSineIn;
import org.andengine.util.modifier.ease.EaseSineOut;

/**
 * Station that can hold one docked ship and one ship in the waiting slot, with two independently
 * started loading tubes.
 */
public class Port2 extends Station {

	/**
	 * Passed to the superclass so the station is identified as PORT2.
	 */
	private final static ResourceManager.StationType stationType = ResourceManager.StationType.PORT2;
	/**
	 * X offsets from endpoint of the two loading tubes; their buttons and belts are also placed
	 * from these values.
	 */
	private final static float LOADING1X = 500;
	private final static float LOADING2X = 1600;
	/**
	 * X offset from endpoint of the first material hole; the second hole, when built, lies 1100
	 * further right.
	 */
	private final static float ENDLADUNGX = 800;
	private Sprite textBackgroundSprite;
	private Text loading2Text;
	private Text loading1Text;
	private Sprite loading2;
	private Sprite loading1;
	/**
	 * Set only in shipArrivesInPort together with dockedShip, so while it is true dockedShip is
	 * non-null; it controls the visibility of the HUD panel, the ship sprite and the tube buttons.
	 */
	private boolean isShipInPort = false;
	private boolean isShipInWaitingPosition = false;
	/**
	 * Toggled by the tube buttons and cleared whenever the trailer counts as full or the station
	 * is redrawn.
	 */
	private boolean startedLoading1 = false;
	private boolean startedLoading2 = false;
	/**
	 * Latches whether the trailer is under each tube, so entry is acted on once and not on every
	 * frame.
	 */
	private boolean rightPosition1 = false;
	private boolean rightPosition2 = false;
	private ButtonSprite startShipButton;
	private ButtonSprite startLoadingButton1;
	private ButtonSprite startLoadingButton2;
	private Sprite ship;
	private Ship dockedShip = null;
	/**
	 * Single slot: a third ship arriving while one is docked and one is waiting overwrites the
	 * waiting one.
	 */
	private Ship shipInWaintingPosition = null;
	private Text buttonStartText;
	private Text buttonStartText2;

	/**
	 * Sets up a station that takes no input materials and produces nothing itself; outMaterial
	 * starts as Cole and is replaced by whatever hatch 2 unloads.
	 */
	public Port2(int station_id, float pX, float pY) {
		super(station_id, stationType, pX, pY, ResourceManager.getInstance().textureMapPort2,
				new Vector2(680, 0), new Vector2(920, 0), new Vector2(1780, 0), 3000);
		numInMaterials = 0;
		producesOutMaterial = false;
		outMaterial = new Cole();
		station_name = ResourceManager.getInstance().activity.getString(R.string.station_port2);
		upgradeAble = false;
		loadingStopable = false;
		// Only KIPPER trailers can be served here once construction is ready.
		neededTrailerTypes = new ResourceManager.TrailerType[] {ResourceManager.TrailerType.KIPPER};

		mActiv = false;

		// Building requires 1800 Concrete, 2000 Steel and 2000 Sand, delivered on CONCRETE or
		// KIPPER trailers; the delivered counters start at zero.
		constructionNeeded = true;
		constructionReady = false;
		constructionMaterials = new Material[] {new Concrete(), new Steel(), new Sand()};
		constructionMaterialCount = new int[] {1800, 2000, 2000};
		constructionMaterialCountIst = new int[] {0, 0, 0};
		neededTrailerTypesForConstruction = new ResourceManager.TrailerType[] {ResourceManager.TrailerType.CONCRETE,
				ResourceManager.TrailerType.KIPPER};
	}
	
	/**
	 * Derives both labels from the flags, so it must be called after every change to
	 * startedLoading1 or startedLoading2; it needs the texts created in the built branch of
	 * drawStation.
	 */
	private void updateButtonText() {
		if(startedLoading1)
			buttonStartText.setText(ResourceManager.getInstance().activity.getString(R.string.stop));
		else
			buttonStartText.setText(ResourceManager.getInstance().activity.getString(R.string.start));
		
		if(startedLoading2)
			buttonStartText2.setText(ResourceManager.getInstance().activity.getString(R.string.stop));
		else
			buttonStartText2.setText(ResourceManager.getInstance().activity.getString(R.string.start));
	}

	/**
	 * Loadings are passed on only while a ship is actually docked; otherwise the call does nothing
	 * and the material is not kept.
	 */
	public void addShipLoading(Material material, int amount) {
		if (dockedShip != null && isShipInPort)
			dockedShip.addShipLoading(material, amount);
	}

	/**
	 * Resets the produced weight, then lays out holes, terrain and ground for either the
	 * construction site or the finished port.
	 */
	public void createStationPhysics() {
		producedMaterialWeight = 0;
		if (!constructionReady) {
			createMaterialHole(endpoint.x + ENDLADUNGX, endpoint.y);
			ArrayList<Vector2> mTerrainVectors = new ArrayList<Vector2>();
			// With ENDLADUNGX at 800 the terrain runs from endpoint.x + 1780 to endpoint.x + 4000,
			// on the far side of the single hole.
			mTerrainVectors.add(new Vector2(endpoint.x + ENDLADUNGX + 1100 - 120, endpoint.y));
			mTerrainVectors.add(new Vector2(endpoint.x + 4000, endpoint.y));
			GameLevel.getTerrain().drawThroughPoints(mTerrainVectors, 8);

			final FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(0, 0,
					2);

			// The construction layout puts the flat ground 240 further left than the built layout
			// does, matching its shorter terrain start.
			final Rectangle boden = new Rectangle(endpoint.x + 3020 - 240, endpoint.y - 5, 2000,
					10, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			final Body groundBody = PhysicsFactory.createBoxBody(physicsWorld, boden, BodyDef.BodyType.StaticBody,
					objectFixtureDef);
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(boden, groundBody));
		} else {
			// Built port: two holes 1100 apart, one for each tube side.
			createMaterialHole(endpoint.x + ENDLADUNGX, endpoint.y, "PortBottum");
			createMaterialHole(endpoint.x + ENDLADUNGX + 1100, endpoint.y, "PortBottum2");
			ArrayList<Vector2> mTerrainVectors = new ArrayList<Vector2>();
			// Terrain starts past the second hole, at endpoint.x + 2020.
			mTerrainVectors.add(new Vector2(endpoint.x + ENDLADUNGX + 1100 + 120, endpoint.y));
			mTerrainVectors.add(new Vector2(endpoint.x + 4000, endpoint.y));
			GameLevel.getTerrain().drawThroughPoints(mTerrainVectors, 8);

			final FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(0, 0,
					2);

			final Rectangle boden = new Rectangle(endpoint.x + 3020, endpoint.y - 5, 2000,
					10, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			final Body groundBody = PhysicsFactory.createBoxBody(physicsWorld, boden, BodyDef.BodyType.StaticBody,
					objectFixtureDef);
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(boden, groundBody));

			// Walls have full friction and no bounce, so material that hits them drops instead of
			// rebounding.
			final FixtureDef wallFixtureDef = new FixtureDef();
			wallFixtureDef.density = 1f;
			wallFixtureDef.friction = 1;
			wallFixtureDef.restitution = 0f;

			// Four walls, 10 by 100, stand 45 units either side of each tube at the same height,
			// tagged "wall".
			final Rectangle rechteWand = new Rectangle(loading1.getX() - 45, endpoint.y + 402, 10, 100,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			final Body rWall = PhysicsFactory.createBoxBody(physicsWorld, rechteWand, BodyDef.BodyType.StaticBody,
					wallFixtureDef);
			rWall.setUserData("wall");
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(rechteWand, rWall));

			final Rectangle rechteWand2 = new Rectangle(loading1.getX() + 45, endpoint.y + 402, 10, 100,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			final Body rWall2 = PhysicsFactory.createBoxBody(physicsWorld, rechteWand2, BodyDef.BodyType.StaticBody,
					wallFixtureDef);
			rWall2.setUserData("wall");
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(rechteWand2, rWall2));

			final Rectangle rechteWand3 = new Rectangle(loading2.getX() - 45, endpoint.y + 402, 10, 100,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			final Body rWall3 = PhysicsFactory.createBoxBody(physicsWorld, rechteWand3, BodyDef.BodyType.StaticBody,
					wallFixtureDef);
			rWall3.setUserData("wall");
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(rechteWand3, rWall3));

			final Rectangle rechteWand4 = new Rectangle(loading2.getX() + 45, endpoint.y + 402, 10, 100,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			final Body rWall4 = PhysicsFactory.createBoxBody(physicsWorld, rechteWand4, BodyDef.BodyType.StaticBody,
					wallFixtureDef);
			rWall4.setUserData("wall");
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(rechteWand4, rWall4));

			// A sensor fixture reports contacts but does not block bodies; one is created per
			// tube, 90 above its sprite, 65 by 20.
			FixtureDef objectSensorDef = new FixtureDef();
			objectSensorDef.isSensor = true;

			final Rectangle sensor = new Rectangle(loading1.getX(), loading1.getY() + 90,
					65, 20, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			final Body sensorBody = PhysicsFactory.createBoxBody(physicsWorld, sensor, BodyDef.BodyType.StaticBody,
					objectSensorDef);
			sensorBody.setUserData("loadingSensor");

			final Rectangle sensor2 = new Rectangle(loading2.getX(), loading2.getY() + 90,
					65, 20, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			final Body sensorBody2 = PhysicsFactory.createBoxBody(physicsWorld, sensor2, BodyDef.BodyType.StaticBody,
					objectSensorDef);
			// Both sensors share the "loadingSensor" tag, so they cannot be told apart by user
			// data.
			sensorBody2.setUserData("loadingSensor");
		}
	}

	/**
	 * Stores the scene context, resets both tubes to stopped so the labels built below ("start")
	 * match the flags, and loads textures; nothing is drawn until construction is ready.
	 */
	public void drawStation(Vector2 pEndpoint, Scene pScene,
			PhysicsWorld pPhysicsWorld) {
		endpoint = pEndpoint;
		scene = pScene;
		physicsWorld = pPhysicsWorld;

		startedLoading1 = false;
		startedLoading2 = false;
		rightPosition1 = false;
		rightPosition2 = false;

		ResourceManager.getInstance().loadPort2Resources();

		if (constructionReady) {
			// display weight left and right
			textBackgroundSprite = new Sprite(800
					- (ResourceManager.getInstance().textureMoneyBackground.getWidth() * 0.5f) - 5,
					480 - (ResourceManager.getInstance().textureMoneyBackground.getHeight() * 0.5f) - 2,
					ResourceManager.getInstance().textureMoneyBackground,
					ResourceManager.getInstance().activity.getVertexBufferObjectManager());

			GameLevel.getInstance().GameHud.attachChild(textBackgroundSprite);

			Sprite containerSprite = new Sprite(
					textBackgroundSprite.getWidth() * 0.5f,
					textBackgroundSprite.getHeight() * 0.7f,
					ResourceManager.getInstance().textureShipIcon,
					ResourceManager.getInstance().activity.getVertexBufferObjectManager());
			containerSprite.setAlpha(0.5f);
			// Hidden until a ship docks; onManagedUpdate keeps this visibility in step with
			// isShipInPort.
			textBackgroundSprite.setVisible(isShipInPort);

			textBackgroundSprite.attachChild(containerSprite);

			// Capacity 10 gives the text buffer room for weights longer than the initial "0.0t".
			loading1Text = new Text(
					textBackgroundSprite.getWidth() * 0.35f,
					textBackgroundSprite.getHeight() * 0.63f,
					ResourceManager.getInstance().fontMKA,
					"0.0t", 
					10,
					ResourceManager.getInstance().activity.getVertexBufferObjectManager());
			loading1Text.setColor(1, 1, 1, 0.9f);
			loading1Text.setScale(0.6f);

			textBackgroundSprite.attachChild(loading1Text);

			loading2Text = new Text(
					textBackgroundSprite.getWidth() * 0.63f,
					textBackgroundSprite.getHeight() * 0.63f,
					ResourceManager.getInstance().fontMKA,
					"0.0t", 
					10,
					ResourceManager.getInstance().activity.getVertexBufferObjectManager());
			loading2Text.setColor(1, 1, 1, 0.9f);
			loading2Text.setScale(0.6f);

			textBackgroundSprite.attachChild(loading2Text);

			startShipButton = new ButtonSprite(textBackgroundSprite.getWidth() * 0.5f,
					textBackgroundSprite.getHeight() * 0.3f, 
					ResourceManager.getInstance().textureRedButton, 
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());

			Text startButtonText = new Text(32, 32,
					ResourceManager.getInstance().fontMKA,
					ResourceManager.getInstance().activity.getString(R.string.start), 
					ResourceManager.getInstance().activity.getVertexBufferObjectManager());
			
			// Scales the label to fit the button minus a 10 margin; for a 100 wide button and a
			// 120 wide text the scale is 90 / 120 = 0.75.
			if(startButtonText.getWidth() > startShipButton.getWidth() - 10)
				startButtonText.setScale((startShipButton.getWidth() - 10) / startButtonText.getWidth());

			startShipButton.setAlpha(0.5f);

			startShipButton.attachChild(startButtonText);

			// Captures this station for the anonymous listener, where this would refer to the
			// listener.
			final Port2 pPort = this;

			startShipButton.setOnClickListener(new ButtonSprite.OnClickListener() {
				public void onClick(ButtonSprite pButtonSprite,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					// Clicks are ignored unless a ship is docked, so the start-ship layer never
					// opens for an empty port.
					if (isShipInPort) {
						if (GameManager.getInstance().isGameSoundOn())
							ResourceManager.getInstance().clickSound.play();
						SceneManager.getInstance().showLayer(
								StartShipLayer.getInstance(pPort), false,
								false, true);
					}
				}
			});
			startShipButton.setScale(1f);
			textBackgroundSprite.attachChild(startShipButton);

			// Registered on the HUD and not the scene, so it is touched in screen coordinates
			// while the world scrolls.
			GameLevel.getInstance().GameHud.registerTouchArea(startShipButton);

			// Each belt is offset 45 toward the port's middle from its tube, and the first is
			// mirrored so both face inward.
			Sprite belt1 = new Sprite(
					endpoint.x + LOADING1X + 45,
					endpoint.y + 220,
					ResourceManager.getInstance().texturePort2LoadingTube,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			belt1.setZIndex(-2);
			belt1.setFlippedHorizontal(true);
			scene.attachChild(belt1);

			loading1 = new Sprite(endpoint.x + LOADING1X,
					endpoint.y + ResourceManager.getInstance().texturePort2Loading.getHeight() * 0.5f,
					ResourceManager.getInstance().texturePort2Loading,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			loading1.setZIndex(7);
			scene.attachChild(loading1);

			Sprite belt2 = new Sprite(endpoint.x + LOADING2X - 45,
					endpoint.y + 220,
					ResourceManager.getInstance().texturePort2LoadingTube,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			belt2.setZIndex(-2);
			scene.attachChild(belt2);

			loading2 = new Sprite(endpoint.x + LOADING2X,
					endpoint.y + ResourceManager.getInstance().texturePort2Loading.getHeight() * 0.5f,
					ResourceManager.getInstance().texturePort2Loading,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());

			loading2.setZIndex(7);
			scene.attachChild(loading2);

			startLoadingButton1 = new ButtonSprite(
					endpoint.x + LOADING1X - 140,
					endpoint.y + 320, ResourceManager
							.getInstance().textureRedButton, ResourceManager
							.getInstance().engine.
							getVertexBufferObjectManager());

			startLoadingButton2 = new ButtonSprite(endpoint.x + LOADING2X - 140,
					endpoint.y + 320, ResourceManager
							.getInstance().textureRedButton, ResourceManager
							.getInstance().engine.
							getVertexBufferObjectManager());

			// The text buffers are sized to the longer of the two labels, so toggling between
			// start and stop always fits.
			int width = Math.max(ResourceManager.getInstance().activity.getString(R.string.stop).length(),
					ResourceManager.getInstance().activity.getString(R.string.start).length());
			
			buttonStartText = new Text(32, 32,
						ResourceManager.getInstance().fontMKA,
						ResourceManager.getInstance().activity.getString(R.string.start), 
						width,
						ResourceManager.getInstance().activity.getVertexBufferObjectManager());
			
			buttonStartText2 = new Text(32, 32,
					ResourceManager.getInstance().fontMKA,
					ResourceManager.getInstance().activity.getString(R.string.start), 
					width,
					ResourceManager.getInstance().activity.getVertexBufferObjectManager());
			
			if(buttonStartText.getWidth() > startLoadingButton1.getWidth() - 10)
				buttonStartText.setScale((startLoadingButton1.getWidth() - 10) / startButtonText.getWidth());
			
			if(buttonStartText2.getWidth() > startLoadingButton2.getWidth() - 10)
				buttonStartText2.setScale((startLoadingButton2.getWidth() - 10) / startButtonText.getWidth());
			
			startLoadingButton1.setAlpha(0.5f);
			startLoadingButton1.setZIndex(10);
			startLoadingButton1.setScale(1.5f);
			// Tube buttons live in the scene and only appear while a ship is docked.
			startLoadingButton1.setVisible(isShipInPort);

			startLoadingButton1.attachChild(buttonStartText);

			startLoadingButton1.setOnClickListener(new ButtonSprite.OnClickListener() {
				public void onClick(ButtonSprite pButtonSprite,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {

						if (GameManager.getInstance().isGameSoundOn())
							ResourceManager.getInstance().clickSound.play();
						// Toggling only arms the tube; material is dropped only when
						// onManagedUpdate also finds the trailer in position and not full.
						startedLoading1 = !startedLoading1;
						updateButtonText();
				}
			});

			startLoadingButton2.setAlpha(0.5f);
			startLoadingButton2.setZIndex(10);
			startLoadingButton2.setScale(1.5f);
			startLoadingButton2.setVisible(isShipInPort);

			startLoadingButton2.attachChild(buttonStartText2);

			startLoadingButton2.setOnClickListener(new ButtonSprite.OnClickListener() {
				public void onClick(ButtonSprite pButtonSprite,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {

						if (GameManager.getInstance().isGameSoundOn())
							ResourceManager.getInstance().clickSound.play();
						startedLoading2 = !startedLoading2;
						updateButtonText();
				}
			});

			scene.attachChild(startLoadingButton1);
			scene.attachChild(startLoadingButton2);

			scene.registerTouchArea(startLoadingButton1);
			scene.registerTouchArea(startLoadingButton2);

			// Redraws an already docked ship when the player returns, shown only if it is in port.
			if (dockedShip != null) {
				ship = new Sprite(endpoint.x + 1250,
						endpoint.y + 300,
						dockedShip.getTextureShipSite(),
						ResourceManager.getInstance().engine.
						getVertexBufferObjectManager());
				ship.setScale(2.5f);
				ship.setZIndex(-1);
				ship.setVisible(isShipInPort);
				scene.attachChild(ship);
			}

			// The wall texture is stretched to 4000 by 50 and centred 2000 in, across the whole
			// port.
			Sprite wallSprite = new Sprite(endpoint.x + 2000,
					endpoint.y + ResourceManager.getInstance().texturePort2Wall.getHeight() * 0.5f,
					4000, 50,
					ResourceManager.getInstance().texturePort2Wall,
					ResourceManager.getInstance().engine.
					getVertexBufferObjectManager());

			scene.attachChild(wallSprite);

			// Eight bollards every 500 units, from 200 to 3700 past endpoint.x.
			for (int i = 0; i < 8; i++) {
				Sprite polerSprite = new Sprite(endpoint.x + i * 500 + 200,
						endpoint.y + 64,
						ResourceManager.getInstance().texturePort2Poller,
						ResourceManager.getInstance().engine.
						getVertexBufferObjectManager());
				scene.attachChild(polerSprite);
			}
		}
	}

	/**
	 * Ship loadings are saved on a separate thread so leaving the station does not wait for the
	 * save; this happens only once the port is built.
	 */
	public void leaveStation() {
		super.leaveStation();
		GameManager.gameLoaded = true;
		if (constructionReady) {
			new Thread(new Runnable() {
				public void run() {
					GameManager.getInstance().saveShipLoadings();
				}
			}).start();
		}
	}

	/**
	 * Per frame: refresh the weight text, decide whether the trailer is full, latch which tubes
	 * the trailer stands under, then drop one unit from a hatch where allowed.
	 */
	public void onManagedUpdate(float pSecondsElapsed, float pXMinHole,
			float pXMaxHole, float pMaxYHole, Sprite pTruck,
			float trailerAngle) {
		super.onManagedUpdate(pSecondsElapsed, pXMinHole, pXMaxHole, pMaxYHole, pTruck,
				trailerAngle);

		if (constructionReady) {
			updateWeightText();

			if (textBackgroundSprite != null)
				textBackgroundSprite.setVisible(isShipInPort);

			// Full flags are recomputed from scratch every frame.
			fullLoading1st = false;
			fullLoading2st = false;
			fullLoading = false;
			// One unit weighs outMaterial.getWeight() * 100; with weight 0.5 and pMaxYHole 1000, a
			// produced total of 960 gives 960 + 50 = 1010 > 1000, so the trailer counts as full
			// and both tubes are stopped.
			if ((producedMaterialWeight
					+ generatedOldLoadingWeight
					+ outMaterial.getWeight()
					* 100 > pMaxYHole)
					|| (GameManager.getInstance().getLoadingWeight()
							+ outMaterial.getWeight() * 100 > pMaxYHole)) {
				fullLoading = true;
				startedLoading1 = false;
				startedLoading2 = false;
				updateButtonText();
			}

			// For vehicle IDs 214 and 232 each of the two trailers may take half the capacity less
			// one unit; with pMaxYHole 1000 and a unit of 50, that is 475 each, the first
			// trailer's share being mNettoWeight minus the second's.
			if (GameManager.getInstance().getTrailer().getVehicleID() == 214
					|| GameManager.getInstance().getTrailer().getVehicleID() == 232) {

				if (mNettoWeight - mNettoWeight2ndTrailer >= (pMaxYHole - 
						(outMaterial.getWeight() * 100)) / 2f)
					fullLoading1st = true;
				if (mNettoWeight2ndTrailer >= (pMaxYHole -
						(outMaterial.getWeight() * 100)) / 2f)
					fullLoading2st = true;
			}

			// The trailer is in position when the tube X lies strictly between the hole's min and
			// max X, with angle between -0.1 and 2; for 214 and 232 the window is shifted 470 or
			// 520 to the left and the angle range is -2 to 2. With endpoint.x 0 and a hole from
			// 400 to 600, tube 1 at 500 qualifies.
			if (((endpoint.x + LOADING1X < pXMaxHole) && (endpoint.x
					+ LOADING1X > pXMinHole) && !fullLoading && !fullLoading1st
					&& trailerAngle < 2 && trailerAngle > -0.1)
					|| (GameManager.getInstance().getTrailer().getVehicleID() == 214
					&& (endpoint.x + LOADING1X < pXMaxHole - 470)
					&& (endpoint.x + LOADING1X > pXMinHole - 470)
					&& !fullLoading
					&& !fullLoading2st 
					&& trailerAngle < 2 && trailerAngle > -2)
					|| (GameManager.getInstance().getTrailer().getVehicleID() == 232
					&& (endpoint.x + LOADING1X < pXMaxHole - 520)
					&& (endpoint.x + LOADING1X > pXMinHole - 520)
					&& !fullLoading
					&& !fullLoading2st && trailerAngle < 2 && trailerAngle > -2)) {

				// Only on entry: loadingTime is set to 0.8 while a drop needs it above 1 and
				// resets it to 0, so the first drop after arriving needs less time than the ones
				// that follow.
				if (rightPosition1 == false) {
					rightPosition1 = true;
					loadingTime = 0.8f;
					GameManager.getInstance().setActuallyStation(this);
				}
			} else {
				rightPosition1 = false;
			}

			if (((endpoint.x + LOADING2X < pXMaxHole) && (endpoint.x
					+ LOADING2X > pXMinHole) && !fullLoading && !fullLoading1st
					&& trailerAngle < 2 && trailerAngle > -0.1)
					|| (GameManager.getInstance().getTrailer().getVehicleID() == 214
					&& (endpoint.x + LOADING2X < pXMaxHole - 470)
					&& (endpoint.x + LOADING2X > pXMinHole - 470)
					&& !fullLoading
					&& !fullLoading2st 
					&& trailerAngle < 2 && trailerAngle > -2)
					|| (GameManager.getInstance().getTrailer().getVehicleID() == 232
					&& (endpoint.x + LOADING2X < pXMaxHole - 520)
					&& (endpoint.x + LOADING2X > pXMinHole - 520)
					&& !fullLoading
					&& !fullLoading2st && trailerAngle < 2 && trailerAngle > -2)) {

				if (rightPosition2 == false) {
					rightPosition2 = true;
					loadingTime = 0.8f;
					GameManager.getInstance().setActuallyStation(this);
				}
			} else {
				rightPosition2 = false;
			}

			// All conditions are evaluated without short-circuiting; isShipInPort being true
			// guarantees dockedShip is set.
			if (rightPosition1 & startedLoading1 & isShipInPort & !loadingSensorTouch
					& loadingTime > 1) {

				// Takes the last loading of hatch 1 so removal by index is cheap, then removes it
				// only after dropping it.
				if (dockedShip.loadedLoadingsHatch1.size() > 0) {
					int index = dockedShip.loadedLoadingsHatch1.size() - 1;
					Material mMaterial = dockedShip.loadedLoadingsHatch1
							.get(index);
					// Random launch angle from 65 to 115 degrees; a nextFloat of 0.5 gives 90
					// degrees, which is pi / 2 radians after conversion.
					float mA = new Random().nextFloat() * 50f + 90f - 25;
					addMaterial(mMaterial, endpoint.x + LOADING1X, endpoint.y
							+ 480, mA * (float) Math.PI / 180f);
					// Counted in the same weight units as the full check above, so the next frame
					// can stop loading.
					producedMaterialWeight += mMaterial.getWeight() * 100;
					loadingTime = 0;
					dockedShip.loadedLoadingsHatch1.remove(index);
				}
			}
			if (rightPosition2 & startedLoading2 & isShipInPort & !loadingSensorTouch
					& loadingTime > 1) {

				if (dockedShip.loadedLoadingsHatch2.size() > 0) {
					int index = dockedShip.loadedLoadingsHatch2.size() - 1;
					Material mMaterial = dockedShip.loadedLoadingsHatch2
							.get(index);
					// Only hatch 2 replaces outMaterial, so the unit weight in the full checks
					// follows the last material dropped from tube 2.
					outMaterial = mMaterial;
					float mA = new Random().nextFloat() * 50f + 90f - 25;
					addMaterial(mMaterial, endpoint.x + LOADING2X, endpoint.y
							+ 480, mA * (float) Math.PI / 180f);
					producedMaterialWeight += mMaterial.getWeight() * 100;
					loadingTime = 0;
					dockedShip.loadedLoadingsHatch2.remove(index);
				}
			}
		}
	}

	/**
	 * If a ship is already docked, the new one takes the single waiting slot; otherwise it docks
	 * and the port UI is shown.
	 */
	public void shipArrivesInPort(Ship pShip) {
		if (isShipInPort) {
			isShipInWaitingPosition = true;
			shipInWaintingPosition = pShip;
			pShip.lastPort = this;
		} else {
			dockedShip = pShip;
			pShip.lastPort = this;
			if (textBackgroundSprite != null)
				textBackgroundSprite.setVisible(true);

			if (ship != null)
				ship.setVisible(true);

			if (startLoadingButton1 != null)
				startLoadingButton1.setVisible(true);

			if (startLoadingButton2 != null)
				startLoadingButton2.setVisible(true);

			isShipInPort = true;
		}
	}

	/**
	 * Animates the arrival only when the ship travels between stations 77 and 78 in either
	 * direction; every other arrival docks at once.
	 */
	public void shipDrivesInPort(final Ship pShip) {
		if((pShip.lastPort.getStation_id() == 77 && GameLevel.getInstance().getStation().getStation_id() == 78) ||
				(pShip.lastPort.getStation_id() == 78 && GameLevel.getInstance().getStation().getStation_id() == 77)) {
			// Replaces the ship sprite with the arriving ship's, starting hidden until the move
			// begins.
			ship = new Sprite(endpoint.x + 1250,
					endpoint.y + 300,
					pShip.getTextureShipSite(),
					ResourceManager.getInstance().engine.
					getVertexBufferObjectManager());
			ship.setScale(2.5f);
			ship.setZIndex(-1);
			ship.setVisible(false);
			scene.attachChild(ship);
			scene.sortChildren();
			// Set before the animation, so lastPort already names this station while the ship is
			// still sailing in.
			pShip.lastPort = this;
			IEntityModifier.IEntityModifierListener mShipNotVisible = new IEntityModifier.IEntityModifierListener() {

				@Override
				public void onModifierFinished(
						IModifier<IEntity> pModifier,
						IEntity pItem) {
					// Docking happens only when the 30 second move from endpoint.x + 4250 to
					// endpoint.x + 1250 ends.
					shipArrivesInPort(pShip);
				}

				@Override
				public void onModifierStarted(
						IModifier<IEntity> pModifier,
						IEntity pItem) {
					ship.setVisible(true);
					if(GameManager.getInstance().isGameSoundOn())
						ResourceManager.getInstance().soundShipHorn.play();
				}
			};
			ship.registerEntityModifier(new MoveXModifier(30f, endpoint.x + 1250
					+ 3000f, endpoint.x + 1250f, mShipNotVisible,
					EaseSineOut.getInstance()));
		} else
			shipArrivesInPort(pShip);
	}

	/**
	 * Sails the ship sprite left from 1250 to 750 over 5 seconds and opens the map when done; with
	 * no ship sprite nothing happens.
	 */
	public void shipLeavesPort() {
		IEntityModifier.IEntityModifierListener mShipNotVisible = new IEntityModifier.IEntityModifierListener() {

			@Override
			public void onModifierFinished(
					IModifier<IEntity> pModifier,
					IEntity pItem) {
				SceneManager.getInstance().showMap();
			}

			@Override
			public void onModifierStarted(
					IModifier<IEntity> pModifier,
					IEntity pItem) {
				if (textBackgroundSprite != null)
					textBackgroundSprite.setVisible(false);

				// Routing uses the ship's last port: from port2 it heads to Port3, from port3 to
				// Port2, and for any other port it is not routed.
				if (dockedShip.lastPort.equals(GameManager.getInstance().port2)) {
					dockedShip.setGoal("Port3");
					dockedShip.driveFromPort2ToPort3();
					if(GameManager.getInstance().isGameSoundOn())
						ResourceManager.getInstance().soundShipHorn.play();
				} else if (dockedShip.lastPort.equals(GameManager.getInstance().port3)) {
					dockedShip.setGoal("Port2");
					dockedShip.driveFromPort3ToPort2();
					if(GameManager.getInstance().isGameSoundOn())
						ResourceManager.getInstance().soundShipHorn.play();
				}


				// Cleared before the waiting ship is checked, so the port counts as empty unless a
				// waiting ship takes over.
				isShipInPort = false;

				if (isShipInWaitingPosition) {
					// The waiting ship becomes the docked ship and the waiting slot is emptied
					// after its arrival has been started.
					dockedShip = shipInWaintingPosition;
					isShipInPort = true;
					shipDrivesInPort(shipInWaintingPosition);
					isShipInWaitingPosition = false;
				}

			}
		};

		if (ship != null)
			ship.registerEntityModifier(new MoveXModifier(5f, endpoint.x
					+ 1250, endpoint.x + 750, mShipNotVisible,
					EaseSineIn.getInstance()));
	}

	@Override
	public void unloadStationResources() {
		ResourceManager.getInstance().unloadPort2Resources();
	}

	/**
	 * Needs the HUD texts from the built branch of drawStation; with no docked ship the last
	 * values stay shown.
	 */
	public void updateWeightText() {
		if (dockedShip != null) {
			loading1Text.setText(dockedShip.getLoading1Weight() + "t");
			loading2Text.setText(dockedShip.getLoading2Weight() + "t");
		}
	}
}
