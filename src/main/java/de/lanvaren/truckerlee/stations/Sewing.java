/*
 * Runs the sewing station, which takes Textile in and produces Clothes, once it has been built
 * from Concrete (1500), Limestone (1800) and Splitt (1400). createStationPhysics lays out a
 * material hole before construction and a loading ramp after it. drawStation stores the scene and
 * world and draws the hall tiles. onManagedUpdate then drives docking at the ramp each frame. A
 * trailer that arrives carrying weight is emptied into the hole one loading per step. An empty
 * trailer gets Clothes items spawned onto it until its weight limit would be passed. loadingCount,
 * loadedList and stationSprite are static, so all instances share them.
 */
package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Clothes;
import de.lanvaren.truckerlee.materials.Concrete;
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

public class Sewing extends Station {

	public static final ResourceManager.StationType stationType = ResourceManager.StationType.SEWING;
	/**
	 * Slot index for the next spawned Clothes item along the trailer bed; drawStation resets it,
	 * and onManagedUpdate wraps it.
	 */
	private static int loadingCount = 0;
	private static ArrayList<Material> loadedList;
	private static Sprite[] stationSprite = new Sprite[7];
	private static final int blechCount = 7;
	/**
	 * Ramp offset from the station start, reused for the docking threshold (+148) and for the
	 * Clothes spawn position (+87 plus 40 per slot).
	 */
	private static final float RAMPPOSITIONX = 2182;

	public Sewing(int id, float posX, float posY) {
		super(id, stationType, posX, posY, ResourceManager.getInstance().textureMapSewing, new Vector2(0, 0), new Vector2(240, 0), new Vector2(6000, 0), 3500);
		numInMaterials = 1;
		inMaterials[0] = new Textile();
		outMaterial = new Clothes();
		station_name = ResourceManager.getInstance().activity.getString(R.string.station_sewing);
		neededTrailerTypes = new ResourceManager.TrailerType[] { ResourceManager.TrailerType.TAUTLINER,
				ResourceManager.TrailerType.FRIGO };
		neededTrailerTypesForConstruction = new ResourceManager.TrailerType[] { ResourceManager.TrailerType.KIPPER,
				ResourceManager.TrailerType.CONCRETE };
		mActiv = false;
		constructionNeeded = true;
		constructionReady = false;
		// The three construction arrays line up by index: material i needs
		// constructionMaterialCount[i], and constructionMaterialCountIst[i] counts what has
		// arrived so far, starting at zero.
		constructionMaterials = new Material[3];
		constructionMaterials[0] = new Concrete();
		constructionMaterials[1] = new Limestone();
		constructionMaterials[2] = new Splitt();
		constructionMaterialCount = new int[3];
		constructionMaterialCount[0] = 1500;
		constructionMaterialCount[1] = 1800;
		constructionMaterialCount[2] = 1400;
		constructionMaterialCountIst = new int[3];
		constructionMaterialCountIst[0] = 0;
		constructionMaterialCountIst[1] = 0;
		constructionMaterialCountIst[2] = 0;
	}

	@Override
	public void createStationPhysics() {
		producedMaterialWeight = 0;
		// Before construction only a hole 120 px past the endpoint exists; once built, the hole is
		// filled and the ramp is placed RAMPPOSITIONX further along.
		if (!constructionReady) {
			createMaterialHole(endpoint.x + 120, endpoint.y);
		} else {
			fillMaterialHole(endpoint.x + 0, endpoint.y);
			createLoadingRamp(endpoint.x + RAMPPOSITIONX + 0, endpoint.y + 0, true, "loadingSensor2");
		}
	}

	@Override
	public void drawStation(Vector2 startPoint, Scene scene, PhysicsWorld physicsWorld) {
		this.endpoint = startPoint;
		this.scene = scene;
		this.physicsWorld = physicsWorld;
		dock = false;
		readyToDock = false;
		// Starting from slot 0 on every draw keeps Clothes from spawning at a leftover offset from
		// an earlier visit.
		loadingCount = 0;
		ResourceManager.getInstance().loadTextileResources();
		if (constructionReady) {
			ITextureRegion texture = ResourceManager.getInstance().textureSewingTile;
			for (int i = 0; i < blechCount; i++) {
				// Each tile is shifted one pixel left per index, so neighbours overlap by one
				// pixel; with a 300 px texture the tiles sit at 0, 299, 598 and so on.
				stationSprite[i] = new Sprite(startPoint.x + 0 + (texture.getWidth() * i - i),
						startPoint.y + texture.getHeight() * 0.5f, texture, ResourceManager.getInstance().engine
								.getVertexBufferObjectManager());
				stationSprite[i].setZIndex(3);
				this.scene.attachChild(stationSprite[i]);
			}
		}
	}

	@Override
	public void onManagedUpdate(float pSecondsElapsed, float trailerEndpointX, float trailerEndpointY,
			float maxWeightKG, Sprite trailerSprite, float trailerRotation) {
		super.onManagedUpdate(pSecondsElapsed, trailerEndpointX, trailerEndpointY, maxWeightKG, trailerSprite,
				trailerRotation);
		// KIPPER trailers are excluded here; they appear among the trailer types used for
		// construction.
		if ((constructionReady)
				&& (endpoint != null)
				& !GameManager.getInstance().getTrailer().trailerType
						.equals(ResourceManager.TrailerType.KIPPER)) {
			// The trailer end must pass endpoint.x + 2330. trailerWasLoading is sampled once at
			// that moment and picks the mode: unload if the trailer carries weight, produce if it
			// is empty.
			if ((endpoint.x + RAMPPOSITIONX + 148 < trailerEndpointX) & !readyToDock) {
				setLoadingRampReadyToDock();
				trailerWasLoading = GameManager.getInstance().getLoadingWeight() > 0;
			}
			if (isDock()) {
				// The loaded materials are captured only on the first docked frame; undocking
				// clears startedLoading so the next docking captures them again.
				if (!startedLoading) {
					startedLoading = true;
					// Starting at 0.5 rather than 0 puts the first step nearer the 0.7 threshold
					// that each later step must reach again from 0.
					loadingTime = 0.5f;
					loadedList = getLoadedMaterials(trailerSprite);
					GameManager.getInstance().setActuallyStation(this);
				}
			} else {
				startedLoading = false;
			}
			if ((startedLoading) && GameManager.getInstance().isEnergyOn() & !loadingStopped && loadingTime > 0.7f) {

				if (trailerWasLoading) {
					if (loadedList.size() < 1) {
						startedLoading = false;
						setAmpelGreenNew(true);
					}

					// Runs only when the list is non-empty; the newest loading is moved 150 down
					// and passed to materialHitsHole, one per step.
					if (generatedLoadings.size() - 1 > -1) {
						Body loading = generatedLoadings.get(generatedLoadings.size() - 1).getBody();
						loading.setTransform(loading.getPosition().x, loading.getPosition().y - 150, 0);
						GameLevel.getInstance().materialHitsHole(loading, true);
						generatedLoadings.remove(generatedLoadings.size() - 1);
					}
				} else {

					boolean stopped = false;
					// Stops before an item would pass maxWeightKG by either total; e.g. with an
					// item weight of 2 (200 kg) and 900 kg already produced, 1100 > 1000 ends
					// loading.
					if ((producedMaterialWeight + generatedOldLoadingWeight + outMaterial.getWeight() * 100 > maxWeightKG)
							|| (GameManager.getInstance().getLoadingWeight() + outMaterial.getWeight() * 100 > maxWeightKG)) {
						startedLoading = false;
						setAmpelGreenNew(true);
						stopped = true;
					}

					if (startedLoading && !stopped & GameManager.getInstance().isEnergyOn() && loadingTime > 0.7f) {
						// countOutMaterials must hold at least one item's weight; it is reduced by
						// that weight, while producedMaterialWeight grows by the weight times 100.
						if (countOutMaterials >= outMaterial.getWeight()) {
							addClothes(endpoint.x + RAMPPOSITIONX + 65 + 22
									+ loadingCount * 40, endpoint.y + 170, 0);

							loadingCount++;
							// The slot wraps when it reaches 6, so items use offsets 0 to 200 in
							// steps of 40.
							if (loadingCount == blechCount - 1)
								loadingCount = 0;

							countOutMaterials -= outMaterial.getWeight();
							producedMaterialWeight += (long) (outMaterial.getWeight() * 100);
							loadingTime = 0;
						}

					}
				}
				// Reset after every qualifying pass, even when nothing was produced, so the next
				// step waits for the threshold again.
				loadingTime = 0;
			}
		}

	}

	@Override
	public void unloadStationResources() {
		// Releases the textile resources loaded in drawStation.
		ResourceManager.getInstance().unloadTextileResources();
	}

}
