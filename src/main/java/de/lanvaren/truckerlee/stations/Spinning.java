/*
 * A station that must first be built from concrete, limestone and splitt and, once built, turns
 * cotton into textile loaded onto a docked trailer. drawStation must run first: it stores the
 * endpoint, scene and physics world and draws the finished building. createStationPhysics then
 * uses the stored endpoint to place either a material hole or a filled hole plus a loading ramp.
 * After construction, each onManagedUpdate watches the trailer pass the ramp, then each step
 * either pulls one generated loading off a trailer that arrived loaded or adds one textile while
 * stock and capacity allow.
 */
package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Concrete;
import de.lanvaren.truckerlee.materials.Cotton;
import de.lanvaren.truckerlee.materials.Limestone;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Splitt;
import de.lanvaren.truckerlee.materials.Textile;
import de.lanvaren.truckerlee.scenes.GameLevel;

import java.util.ArrayList;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;

public class Spinning extends Station {

	/**
	 * Ramp slot for the next textile, cycling 0 to 5; static, so every Spinning instance shares
	 * it, and drawStation resets it.
	 */
	private static int loadingCount = 0;
	private static final int blechCount = 7;
	/**
	 * Static array of seven slots; after drawStation, slots 0 to 3 hold the back tiles and 4 to 6
	 * the front tiles, since the second loop reuses the first four slots.
	 */
	private static Sprite[] stationSprite = new Sprite[blechCount];

	public static final ResourceManager.StationType stationType = ResourceManager.StationType.SPINNING;
	private static final float RAMPPOSITIONX = 2182;

	/**
	 * Static snapshot of the trailer's materials, taken once when docking starts and not refreshed
	 * while docked.
	 */
	private static ArrayList<Material> loadedList;

	public Spinning(int id, float move_y_Hoehe, float hoeheError) {
		super(id, stationType, move_y_Hoehe, hoeheError, ResourceManager
				.getInstance().textureMapSpinning, new Vector2(0, 0), new Vector2(240, 0), new Vector2(
				6000, 0), 3500);

		/** STATIONS VARIABLES **/
		this.numInMaterials = 1;
		inMaterials[0] = new Cotton();
		outMaterial = new Textile();
		station_name = ResourceManager.getInstance().activity
				.getString(R.string.station_spinning);
		neededTrailerTypes =  new ResourceManager.TrailerType[] {ResourceManager.TrailerType.TAUTLINER, ResourceManager.TrailerType.FRIGO};
		neededTrailerTypesForConstruction = new ResourceManager.TrailerType[] {ResourceManager.TrailerType.KIPPER, ResourceManager.TrailerType.CONCRETE};
		/** STATIONS VARIABLES **/

		this.mActiv = false;

		this.constructionNeeded = true;
		this.constructionReady = false;
		// Index-matched arrays: material i needs constructionMaterialCount[i] units, and
		// constructionMaterialCountIst[i] counts arrivals from zero.
		this.constructionMaterials = new Material[]{
				new Concrete(), //Concrete is one of the three construction materials
				new Limestone(), //limestone is one of the three construction materials
				new Splitt() //splitt is one of the three construction materials
				};
		this.constructionMaterialCount = new int[]{1500, 1800, 1400};
		this.constructionMaterialCountIst = new int[]{0, 0, 0};
	}

	@Override
	public void createStationPhysics() {

		// Reset so the capacity check in onManagedUpdate counts only textile produced since the
		// physics were rebuilt.
		producedMaterialWeight = 0;

		if(!constructionReady) {

			createMaterialHole(endpoint.x + 120, endpoint.y);
		} else { // construction is ready
			fillMaterialHole(endpoint.x + 0, endpoint.y);

			createLoadingRamp(endpoint.x + RAMPPOSITIONX,
					endpoint.y + 0, true, "loadingSensor2");
		}
	}

	@Override
	public void drawStation(final Vector2 endpoint, final Scene scene,
			final PhysicsWorld physicsWorld) {

		// createStationPhysics and onManagedUpdate read these fields, so this method must run
		// before them.
		this.endpoint = endpoint;
		this.scene = scene;
		this.physicsWorld = physicsWorld;

		readyToDock = false;
		dock = false;
		loadingCount = 0;
	
		ResourceManager.getInstance().loadTextileResources();

		if (constructionReady) {

			ITextureRegion spinningTile = ResourceManager.getInstance().textureSpinningTile;

			for (int i = 0; i < blechCount; i++) {
				// Each tile moves left by its index, so neighbours overlap by one unit: with a
				// 300-wide tile the x offsets are 0, 299, 598 and so on.
				stationSprite[i] = new Sprite(
						endpoint.x
								+ (spinningTile.getWidth() * i - i),
						endpoint.y + spinningTile.getHeight() * 0.5f,
						spinningTile, ResourceManager.getInstance().engine
								.getVertexBufferObjectManager());
				stationSprite[i].setZIndex(3);
				this.scene.attachChild(stationSprite[i]);

				if (i % 2 == 0) {
					Sprite spriteWindow = new Sprite(
							stationSprite[i].getX(),
							this.endpoint.y + 300,
							ResourceManager.getInstance().textureMilkFarmWindow,
							ResourceManager.getInstance().engine
									.getVertexBufferObjectManager());
					spriteWindow.setZIndex(3);
					this.scene.attachChild(spriteWindow);
				}
			}

			Sprite sprite = new Sprite(
					stationSprite[1].getX(),
					this.endpoint.y
							+ ResourceManager.getInstance().textureDoor2
									.getHeight() * 0.5f * 0.7f,
					ResourceManager.getInstance().textureDoor2,
					ResourceManager.getInstance().engine
							.getVertexBufferObjectManager());
			sprite.setZIndex(3);
			sprite.setScale(0.7f);
			this.scene.attachChild(sprite);

			ITextureRegion spinningTileBack = ResourceManager.getInstance().textureSpinningTileBack;

			for (int i = 0; i < 4; i++) {
				// Back tiles start 2345 past the endpoint, beyond the ramp at 2182, with the same
				// one-unit overlap.
				stationSprite[i] = new Sprite(
						endpoint.x
								+ 2345
								+ (spinningTileBack.getWidth() * i - i),
						endpoint.y + spinningTileBack.getHeight() * 0.5f,
						spinningTileBack, ResourceManager.getInstance().engine
								.getVertexBufferObjectManager());
				stationSprite[i].setZIndex(3);
				this.scene.attachChild(stationSprite[i]);

				if (i % 2 == 0) {
					final Sprite spriteWindow = new Sprite(
							stationSprite[i].getX(),
							this.endpoint.y + 260,
							ResourceManager.getInstance().textureMilkFarmWindow,
							ResourceManager.getInstance().engine
									.getVertexBufferObjectManager());
					spriteWindow.setAlpha(0.8f);
					spriteWindow.setZIndex(3);
					this.scene.attachChild(spriteWindow);
				}
			}
		}
	}
	
	@Override
	public void onManagedUpdate(final float pSecondsElapsed, final float trailerX,
			final float trailerY, final float maxTrailerWeight, final Sprite trailerSprite, final float trailerRotatinAngel) {
		super.onManagedUpdate(pSecondsElapsed, trailerX, trailerY, maxTrailerWeight, trailerSprite, trailerRotatinAngel);
		
		if (constructionReady) {

			if ((endpoint != null) & !GameManager.getInstance().getTrailer().trailerType.equals(ResourceManager.TrailerType.KIPPER)) {

				// Arms the ramp once the trailer x passes 148 beyond it; trailerWasLoading records
				// whether the trailer arrived carrying weight, which picks unloading or loading
				// below.
				if (endpoint.x + RAMPPOSITIONX + 148 < trailerX) {
					if (!readyToDock) {
						setLoadingRampReadyToDock();
						trailerWasLoading = (GameManager.getInstance().getLoadingWeight() > 0);
					}
				}

				if (isDock()) {
					// First docked frame only: loadingTime starts at 0.5 rather than 0, so the
					// first step reaches the 0.7 threshold sooner than later steps.
					if (!startedLoading) {
						startedLoading = true;
						loadingTime = 0.5f;
						loadedList = getLoadedMaterials(trailerSprite);
						GameManager.getInstance().setActuallyStation(this);
					}
				} else {
					startedLoading = false;
				}

				if (startedLoading & GameManager.getInstance().isEnergyOn()
						& (!loadingStopped)) {
					// At most one step per pass of the 0.7 threshold, since loadingTime is reset
					// to 0 after either branch.
					if (loadingTime > 0.7f) {

						if (trailerWasLoading) {
							if (loadedList.size() < 1) {
								startedLoading = false;
								setAmpelGreenNew(true);
							}
							int size = generatedLoadings.size() - 1;
							if (size > -1) {
								// Pops the newest generated loading: its body moves 150 down, goes
								// to materialHitsHole with true and leaves the list; with an empty
								// list nothing happens, and this still runs in the step where the
								// empty snapshot ended the session.
								Body loadingBody = generatedLoadings.get(size)
										.getBody();
								loadingBody.setTransform(
										loadingBody.getPosition().x,
										loadingBody.getPosition().y
												- 150,
										0.0f);
								GameLevel.getInstance().materialHitsHole(
										loadingBody, true);
								generatedLoadings.remove(size);
							}
						} else {

							boolean stillEnoughSpace;
							// Both the produced-plus-old weight and the trailer's current weight
							// must stay within the maximum after one more textile at weight times
							// 100: for weight 5, max 3000 and 2500 produced, 3000 passes and the
							// next, 3500, fails.
							stillEnoughSpace = (producedMaterialWeight
									+ generatedOldLoadingWeight
									+ outMaterial.getWeight() * 100 <= maxTrailerWeight);
							stillEnoughSpace &= (GameManager.getInstance()
									.getLoadingWeight() + outMaterial
									.getWeight() * 100 <= maxTrailerWeight);

							if (!stillEnoughSpace) {
								startedLoading = false;
								setAmpelGreenNew(true);
							}

							if (startedLoading
									& stillEnoughSpace
									& GameManager.getInstance()
											.isEnergyOn()
									& (loadingTime > 0.7f)
									& (countOutMaterials >= outMaterial
											.getWeight())) {

								// Textiles drop 87 past the ramp plus 40 per slot, so the x
								// offsets run 87, 127 up to 287, then repeat.
								addTextile(endpoint.x
										+ RAMPPOSITIONX
										+ 87
										+ (loadingCount * 40),
										this.endpoint.y
												+ 170,
										0.0f);
								loadingCount++;
								if (loadingCount == 6)
									loadingCount = 0;
								countOutMaterials -= outMaterial.getWeight();
								producedMaterialWeight += outMaterial
										.getWeight() * 100;

								loadingTime = 0;

							}
						}
						loadingTime = 0;
					}
				}
			}
		}

	}

	@Override
	public void unloadStationResources() {
		ResourceManager.getInstance().unloadTextileResources();
	}
}
