/*
 * Runs the cotton farm station, whose layout depends on constructionReady. Before construction it
 * shows a material hole and a loading sign; afterwards it fills the hole, draws the farm, boards
 * and cotton fields, and adds a loading ramp. Each frame, onManagedUpdate marks the ramp ready
 * once the truck passes it, starts loading when docked, and spawns cotton pieces while stock,
 * energy and the loading-area weight limit allow. drawStation must run before the update logic,
 * since it sets endpoint, scene and physicsWorld.
 */
package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.math.Vector2;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Board;
import de.lanvaren.truckerlee.materials.Cotton;
import de.lanvaren.truckerlee.materials.Limestone;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Sand;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class CottonFarm extends Station {
	final static public ResourceManager.StationType stationType = ResourceManager.StationType.COTTONFARM;
	/**
	 * Ramp offset from endpoint, shared by the ramp body, the docking threshold and the cotton
	 * spawn position.
	 */
	final private static float RAMPPOSITIONX = 1780f;

	final private static int blechCount = 26;
	
	
	/**
	 * Static, so it is shared by every CottonFarm instance; it cycles through 0..5 to pick the
	 * spawn slot and is reset in drawStation.
	 */
	private static int loadingCount = 0;
	public CottonFarm(int stationID, float endx, float endy) {
		super(stationID, stationType, endx, endy, ResourceManager.getInstance().textureMapCottonFarm, new Vector2(0, 0),
				new Vector2(240, 0), new Vector2(6000, 0), 3500);
		
			// The station starts inactive and unbuilt; it is built from limestone, sand and boards
			// delivered by KIPPER trailers, and its cotton is loaded into TAUTLINER or FRIGO
			// trailers.
			this.numInMaterials = 0;
			this.outMaterial = new Cotton();
			this.station_name = ResourceManager.getInstance().activity
					.getString(R.string.station_cotton_farm);
			this.neededTrailerTypes = new ResourceManager.TrailerType[] {
					ResourceManager.TrailerType.TAUTLINER,
					ResourceManager.TrailerType.FRIGO};
			this.neededTrailerTypesForConstruction = new ResourceManager.TrailerType[] { ResourceManager.TrailerType.KIPPER };
			this.mActiv = false;
			this.constructionNeeded = true;
			this.constructionReady = false;
			this.constructionMaterials = new Material[] { new Limestone(),
					new Sand(), new Board() };
			// Index-aligned with constructionMaterials, and the Ist array counts deliveries from
			// zero toward these targets.
			this.constructionMaterialCount = new int[] { 1400, 1400, 1400 };
			this.constructionMaterialCountIst = new int[] { 0, 0, 0 };
		
	}

	@Override
	public void createStationPhysics() {
		producedMaterialWeight = 0;
		if (!constructionReady) {
			this.createMaterialHole(this.endpoint.x + 120, this.endpoint.y);
		} else {
			this.fillMaterialHole(this.endpoint.x + 0, this.endpoint.y);
			Vector2 rampPosition = new Vector2(this.endpoint.x
					+ RAMPPOSITIONX, this.endpoint.y + 0);
			this.createLoadingRamp(rampPosition.x, rampPosition.y, true,
					"loadingSensor2");
		}
	}

	@Override
	public void drawStation(Vector2 endpoint, Scene scene, PhysicsWorld physic) {
		this.endpoint = endpoint;
		this.scene = scene;
		this.physicsWorld = physic;
		readyToDock = false;
		dock = false;
		loadingCount = 0;
		// The board texture drawn below comes from these resources, which unloadStationResources
		// releases.
		ResourceManager.getInstance().loadHolydayParkResources();
		if (!constructionReady) {
			Sprite loadingSign = new Sprite(this.endpoint.x + 430
					- ResourceManager.getInstance().textureLoadingSign.getWidth() * 0.5f,
					this.endpoint.y + ResourceManager.getInstance().textureLoadingSign
							.getHeight() * 0.5f,  ResourceManager.getInstance().textureLoadingSign,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			loadingSign.setZIndex(7);
			this.scene.attachChild(loadingSign);
			this.scene.sortChildren();
		} else {
			Sprite cottonFarm = new Sprite(this.endpoint.x + 200, this.endpoint.y
					+ ResourceManager.getInstance().textureCottonFarm.getHeight()
					* 0.5f,  ResourceManager.getInstance().textureCottonFarm,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			this.scene.attachChild(cottonFarm);

			Sprite boards[] = new Sprite[7];
			int p;
			for (p = 0; p < 7; p++) {
				// Each board steps by its width minus one pixel, so neighbours overlap slightly,
				// for example p=2 sits at 650 + 2*width - 2.
				boards[p] = new Sprite(this.endpoint.x + 650
						+  ResourceManager.getInstance().textureHolydayParkBoard.getWidth()
						* p - 1 *p,
						this.endpoint.y + ResourceManager.getInstance().textureHolydayParkBoard
								.getHeight() * 0.5f, ResourceManager.getInstance().textureHolydayParkBoard,
						ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				this.scene.attachChild(boards[p]);
			}

			Sprite feld[] = new Sprite[23];
			for (p = 0; p < 23; p++) {
				// The 23 field tiles start 64 left of endpoint and use the same one-pixel overlap.
				feld[p] = new Sprite(this.endpoint.x - 64
						+  ResourceManager.getInstance().textureCottonField.getWidth() * p
						- 1 * p,
						this.endpoint.y +  ResourceManager.getInstance().textureCottonField
								.getHeight() * 0.5f,  ResourceManager.getInstance().textureCottonField,
						ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				feld[p].setZIndex(9);
				this.scene.attachChild(feld[p]);
			}
		}
	}

	@Override
	public void onManagedUpdate(float dt, float truckX, float truckY,
			float loadingAreaWeight, Sprite loadingArea, float newZoomFactor) {
		super.onManagedUpdate(dt, truckX, truckY, loadingAreaWeight,
				loadingArea, newZoomFactor);
		if (constructionReady)
			if (this.endpoint != null) {
				// The ramp becomes dockable once truckX exceeds endpoint.x + 1928 (1780 + 148);
				// the readyToDock check keeps this from repeating.
				if (this.endpoint.x + (RAMPPOSITIONX)
						+ 148 < truckX
						& !readyToDock)
					this.setLoadingRampReadyToDock();
				if (Station.isDock()) {
					// On the first docked frame, the station captures what is already on the
					// loading area and registers itself as the current station; undocking clears
					// startedLoading, so the next dock starts over.
					if (!startedLoading) {
						startedLoading = true;
						this.loadingTime = 0.5f;
						loadedList = this.getLoadedMaterials(loadingArea);
						GameManager.getInstance().setActuallyStation(this);
					}
				} else
					startedLoading = false;
				if (startedLoading && GameManager.getInstance().isEnergyOn()
						& !loadingStopped && this.loadingTime > 0.7f) {
					boolean stopLoading = false;
					// A piece counts as weight*100, and loading stops if adding one more would
					// push either this session's total plus the old load, or the game's loading
					// weight, above loadingAreaWeight.
					if (producedMaterialWeight + generatedOldLoadingWeight
							+ this.outMaterial.getWeight() * 100 > loadingAreaWeight
							|| GameManager.getInstance().getLoadingWeight()
									+ this.outMaterial.getWeight() * 100 > loadingAreaWeight) {
						startedLoading = false;
						setAmpelGreenNew(true);
						stopLoading = true;
					}
					if (startedLoading && !stopLoading
							&& GameManager.getInstance().isEnergyOn()
							&& this.loadingTime > 0.7f
							&& this.countOutMaterials >= this.outMaterial
									.getWeight()) {
						// Spawn x is 87 + 40*loadingCount past the ramp, so pieces fill six slots
						// from 87 to 287 before wrapping.
						this.addCotton(this.endpoint.x + RAMPPOSITIONX
								+ 87 + (loadingCount * 40), this.endpoint.y
								+ 170, 0.0f);
						loadingCount++;
						if (loadingCount == 6)
							loadingCount = 0;
						// A piece is spawned only while countOutMaterials holds at least one
						// piece's weight.
						this.countOutMaterials -= this.outMaterial.getWeight();
						producedMaterialWeight += this.outMaterial.getWeight() * 100;
						this.loadingTime = 0.0f;
					}
					// Both branches reset loadingTime, so the next spawn waits until it again
					// exceeds 0.7.
					this.loadingTime = 0.0f;
				}
			}
	}
	

	@Override
	public void unloadStationResources() {
		ResourceManager.getInstance().unloadHolydayParkResources();
	}
}
