/*
 * Runs a bank station whose state depends on the inherited constructionReady flag. Before
 * construction it places a hole with a grid of small static circles and a sensor floor far below
 * it. Once built it flattens the ground and draws the walls, windows, door, hall and two rotating
 * lamps, and each frame it takes gold out of a security trailer parked in the loading zone.
 * drawStation must run before createStationPhysics and onManagedUpdate, because it stores the
 * endpoint, scene and physics world they use.
 */
package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.helper.Rundumlampe;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Concrete;
import de.lanvaren.truckerlee.materials.Glass;
import de.lanvaren.truckerlee.materials.Gold;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Nothing;
import de.lanvaren.truckerlee.materials.Steel;
import de.lanvaren.truckerlee.scenes.GameLevel;

import java.util.ArrayList;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class Bank extends Station {


    private static final ResourceManager.StationType stationType = ResourceManager.StationType.BANK;

    /**
     * Both lamps are created only in drawStation's constructionReady branch, and onManagedUpdate
     * switches them only under the same flag.
     */
    private Rundumlampe rundumlampe, rundumlampe2;


    /**
     * The trailer must span the zone from endpoint.x+485 to endpoint.x+695: with endpoint.x=1000
     * that needs pLeft < 1485 and pRight > 1695.
     */
    private final float LOADINGZONE1 = 695f;
    private final float LOADINGZONEENDE = 210;


	/**
	 * Takes gold as its one input, produces nothing, pays 1000 per production and needs
	 * construction before it works.
	 */
	public Bank(int pStationID, float pPosx, float pPoxy) {
		super(pStationID, stationType, pPosx, pPoxy,
				ResourceManager.getInstance().textureMapBank, new Vector2(0f,
						0f), new Vector2(240f, 0f), new Vector2(
						4500, 0f), 3000);
		numInMaterials = 1;
		inMaterials[0] = new Gold();
		countInMaterials[0] = 0;
		producesOutMaterial = false;
		paysForProduction = true;
		moneyForProduction = 1000;
		outMaterial = new Nothing();
		station_name = ResourceManager.getInstance().activity
				.getString(R.string.station_bank);
		upgradeAble = false;
		neededTrailerTypes = new ResourceManager.TrailerType[] {ResourceManager.TrailerType.SECURITY};
		mActiv = false;
		constructionNeeded = true;
		constructionReady = false;

		constructionMaterials = new Material[] {new Concrete(), new Steel(),
				new Glass()};

		// Counts match constructionMaterials by index: 1500 concrete, 2500 steel and 3480 glass,
		// with delivered amounts starting at zero.
		constructionMaterialCount = new int[] {1500, 2500, 3480};

		constructionMaterialCountIst = new int[] {0, 0, 0};

		neededTrailerTypesForConstruction = new ResourceManager.TrailerType[] {
				ResourceManager.TrailerType.CONCRETE, ResourceManager.TrailerType.KIPPER};

	}

	@Override
	public void createStationPhysics() {
		// Resets the produced weight each time physics are rebuilt.
		producedMaterialWeight = 0;

		if (!constructionReady) {

			// 1320-1200f puts the hole at endpoint.x+120, the same x as the sensor below it.
			final Sprite holeSprite = new Sprite(endpoint.x
					+ 1320-1200f, endpoint.y
					- 0.5f
					* ResourceManager.getInstance().texturePowerStationHole
							.getHeight(),
					ResourceManager.getInstance().texturePowerStationHole,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			holeSprite.setZIndex(2);
			Body holeBody = ResourceManager.getInstance().physicsEditorShapeLibraryStation
					.createBody("powerstationhole", holeSprite, physicsWorld);
			scene.attachChild(holeSprite);
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(
					holeSprite, holeBody, true, true));

			// gitter
			for (int i = 0; i < 11; i++) {
				// The 11 circles run from endpoint.x+30 to endpoint.x+210 in steps of 18, and each
				// body is tagged "Gitter" through its user data.
				Sprite item = new Sprite(endpoint.x + 1320-1200f + (i * 18) -90, endpoint.y - 8,
						ResourceManager.getInstance().texturePowerStationHoleGitter,
						ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				item.setZIndex(4);
				Body body = PhysicsFactory.createCircleBody(physicsWorld, item,
						BodyDef.BodyType.StaticBody, new FixtureDef());
				physicsWorld.registerPhysicsConnector(new PhysicsConnector(item,
						body));
				scene.attachChild(item);

				body.setUserData("Gitter");
			}
			// Sorting applies the z-indices 2 and 4 set above, so the grid draws over the hole.
			scene.sortChildren();
			// A 300-wide sensor 500 units below the hole, tagged "HoleBottum", detects bodies that
			// fall through without colliding with them.
			final Rectangle boxHole = new Rectangle(endpoint.x + 1320-1200f,
					endpoint.y - 500, 300, 10,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			FixtureDef FixtureBodyDef = PhysicsFactory.createFixtureDef(0, 0, 0);
			FixtureBodyDef.isSensor = true;
			Body boxHoleBody = PhysicsFactory.createBoxBody(physicsWorld,
					boxHole, BodyDef.BodyType.StaticBody, FixtureBodyDef);
			boxHoleBody.setUserData("HoleBottum");
			scene.attachChild(boxHole);
		} else {
			// Flattens the terrain over the 240 units after the endpoint, then lays a 260-wide
			// static box whose top sits at endpoint.y, with friction 2.
			ArrayList<Vector2> listGround;
			// Boden
			listGround = new ArrayList<Vector2>();
			listGround.add(new Vector2(endpoint.x, endpoint.y));
			listGround.add(new Vector2(endpoint.x + 240, endpoint.y));
			GameLevel.getTerrain().drawThroughPoints(listGround);

			// boden
			final Rectangle boden = new Rectangle(endpoint.x + 120,
					endpoint.y - 5, 260, 10,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			FixtureDef groundDef = PhysicsFactory.createFixtureDef(0, 0, 2);
			Body groundBody = PhysicsFactory.createBoxBody(physicsWorld, boden,
					BodyDef.BodyType.StaticBody, groundDef);
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(boden,
					groundBody));

		}

	}

	@Override
	public void drawStation(Vector2 pEndpoint, Scene pScene,
			PhysicsWorld pPhysicsWorld) {
		endpoint = pEndpoint;
		scene = pScene;
		physicsWorld = pPhysicsWorld;

		// Goldmine textures are loaded along with the bank's for the hall sprites, and
		// unloadStationResources releases both sets.
		ResourceManager.getInstance().loadGoldmineResources();
		ResourceManager.getInstance().loadBankResources();
		// loading sign
		final Sprite loadingSignSprite = new Sprite(endpoint.x
				- 0.5f
				* ResourceManager.getInstance().textureLoadingSign.getWidth(),
				endpoint.y
						+ 0.5f
						* ResourceManager.getInstance().textureLoadingSign
								.getHeight(),
				ResourceManager.getInstance().textureLoadingSign,
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());

		loadingSignSprite.setZIndex(7);

		scene.attachChild(loadingSignSprite);

		if (constructionReady) {
			Sprite[] bankWall = new Sprite[10];

			for (int i = 0; i < bankWall.length; i++) {
				// Each wall segment overlaps the previous one by 3 pixels: x = endpoint.x+740 +
				// i*(width-3).
				bankWall[i] = new Sprite(endpoint.x + 740f
						+ (i
						* ResourceManager.getInstance().textureBankWall
								.getWidth() - (i * 3)), endpoint.y + 0.5f
						* ResourceManager.getInstance().textureBankWall
								.getHeight(),
						ResourceManager.getInstance().textureBankWall,
						ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				scene.attachChild(bankWall[i]);

			}

			Sprite[] bankWindow = new Sprite[10];
			for (int i = 0; i < bankWindow.length; i++) {
				// Windows are spaced by width+35 and raised 310 above the walls.
				bankWindow[i] = new Sprite(endpoint.x + 740f
						+ (i
						* ResourceManager.getInstance().textureBankWindow
								.getWidth() + (i * 35)), endpoint.y + 0.5f
						* ResourceManager.getInstance().textureBankWindow
								.getHeight() + 310f,
						ResourceManager.getInstance().textureBankWindow,
						ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				scene.attachChild(bankWindow[i]);

			}

			// tor

			Sprite bankDoor = new Sprite(bankWall[4].getX(), endpoint.y + 0.5f
					* ResourceManager.getInstance().textureBankDoor.getHeight(),
					ResourceManager.getInstance().textureBankDoor,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			scene.attachChild(bankDoor);

			// goldminehalle
			Sprite[] gmHalle = new Sprite[5];
			for (int i = 0; i < gmHalle.length; i++) {
				// Five hall segments start at endpoint.x+390 and overlap by 2 pixels each.
				gmHalle[i] = new Sprite(endpoint.x + 240 + 150f
						+ (i
						* ResourceManager.getInstance().textureGoldmineHalle2
								.getWidth() - (i * 2)), endpoint.y + 0.5f
						* ResourceManager.getInstance().textureGoldmineHalle2
								.getHeight(),
						ResourceManager.getInstance().textureGoldmineHalle2,
						ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				scene.attachChild(gmHalle[i]);

			}
			// Schild

			Sprite gmHalleSchild = new Sprite(gmHalle[2].getX(), endpoint.y
					+ 250f, ResourceManager.getInstance().textureGoldmineSign,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			scene.attachChild(gmHalleSchild);

			// Schatten
			Sprite gmHalleSchatten = new Sprite(gmHalle[4].getX() + 98f + 0
					* ResourceManager.getInstance().textureGoldmineHalle2
							.getWidth(), endpoint.y
					+ 0.5f
					* ResourceManager.getInstance().textureGoldmineShaddow
							.getHeight(),
					ResourceManager.getInstance().textureGoldmineShaddow,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			scene.attachChild(gmHalleSchatten);

			// Rundumlampe
			rundumlampe = new Rundumlampe(gmHalle[0].getX(), endpoint.y + 250f);
			scene.attachChild(rundumlampe);

			rundumlampe2 = new Rundumlampe(gmHalle[4].getX(),
					endpoint.y + 250f);
			scene.attachChild(rundumlampe2);

			// order in z-axis
			if (GameManager.getInstance().getTrailer().getTrailerType()
					.equals(ResourceManager.TrailerType.SECURITY)) {
				for (int i = 0; i < gmHalle.length; i++) {
					gmHalle[i].setZIndex(7);
				}

				gmHalleSchild.setZIndex(7);
				rundumlampe.setZIndex(7);
				rundumlampe2.setZIndex(7);

				scene.sortChildren();
			}

		}
	}

	@Override
	public void onManagedUpdate(final float pSecondsElapsed, float pLeft,
			float pRight, float pMaxWeight, Sprite pTrailerSprite, float pAngle) {
		super.onManagedUpdate(pSecondsElapsed, pLeft, pRight, pMaxWeight,
				pTrailerSprite, pAngle);

		if (constructionReady) {

			// fullLoading is recomputed on every frame, so it never carries over from an earlier
			// frame.
			fullLoading = false;
			if ((producedMaterialWeight + (outMaterial.getWeight() * 100) > pMaxWeight)
					|| (GameManager.getInstance().getLoadingWeight()
							+ (outMaterial.getWeight() * 100) > pMaxWeight)) {
				fullLoading = true;
				startedLoading = false;
			}

			if (endpoint != null) {
				// Loading needs the zone covered, power on, a security trailer and an angle
				// between -0.1 and 2.0.
				if ((endpoint.x + LOADINGZONE1 < pRight)
						&& (endpoint.x + LOADINGZONE1 - LOADINGZONEENDE > pLeft)
						&& (GameManager.getInstance().isEnergyOn())
						&& (GameManager.getInstance().getTrailer().getTrailerType()
								.equals(ResourceManager.TrailerType.SECURITY))
						&& pAngle < 2.0f && pAngle > -0.1f) {
					// The setup runs once per stay in the zone; startedLoading blocks it on later
					// frames.
					if (!startedLoading) {
						startedLoading = true;
						// Starting at 1.0 against the 1.5 threshold below brings the first removal
						// 0.5 sooner than later ones, which restart from 0.
						loadingTime = 1.0f;
						// Takes a snapshot of the materials on the trailer when loading starts.
						loadedList = getLoadedMaterials(pTrailerSprite);
						GameManager.getInstance().setActuallyStation(this);
						rundumlampe.setOn();
						rundumlampe2.setOn();
					}

				} else {
					// Leaving the zone or losing any condition stops unloading and switches both
					// lamps off.
					startedLoading = false;
					rundumlampe.setOff();
					rundumlampe2.setOff();
				}

				if (startedLoading && GameManager.getInstance().isEnergyOn()
						&& loadingTime > 1.5f) {
					// Material entfernen
					if (loadedList.size() < 1) {
						startedLoading = false;
					}

					// Removes the last element first, drops its body 150 units and hands it to
					// materialHitsHole with true.
					int i = generatedLoadings.size() - 1;
					if (i > -1) {

						Material item = generatedLoadings.get(i);

						final Body body = item.getBody();
						body.setTransform(body.getPosition().x, body.getPosition().y - 150f, 0);

						GameLevel.getInstance().materialHitsHole(body, true);
						generatedLoadings.remove(i);
					}

					// Resets the timer so the next removal waits a full 1.5.
					loadingTime = 0;
				}
			}

		}
	}

    /**
     * The flag makes this run only once, so the timer below is never registered twice.
     */
    public void setWheelLoaderunloaded() {

        if (!wheelLoaderUnloaded) {
            wheelLoaderUnloaded = true;
            GameManager.getInstance().setActuallyStation(this);

            GameManager.getInstance().setLoading(null);
            // A one-shot timer (repeat false) that after one second passes the getRumpfBody body
            // to materialHitsHole with false and deactivates liebherr.
            scene.registerUpdateHandler(new TimerHandler(1.0f, false, new ITimerCallback() {
                @Override
                public void onTimePassed(final TimerHandler pTimerHandler) {
                    // Liebherr verschwinden lassen und Rumpf verschrotten
                    GameLevel.getInstance().materialHitsHole(liebherr.getRumpfBody(), false);

                    liebherr.setActive(false);
                }
            }));


        }
    }

	@Override
	public void unloadStationResources() {
		// Releases both resource sets loaded in drawStation.
		ResourceManager.getInstance().unloadGoldmineResources();
		ResourceManager.getInstance().unloadBankResources();

	}

}
