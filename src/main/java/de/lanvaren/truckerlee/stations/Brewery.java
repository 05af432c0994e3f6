/*
 * Defines a station that turns Bottles and Grain into Beer, but only after it has been built from
 * Limestone, Sand and wheel loaders. drawStation stores the endpoint, scene and physics world,
 * then draws a construction sign or the finished brewery. createStationPhysics uses that endpoint
 * to place a material hole plus either a wheel-loader unloading zone or the loading ramp. Each
 * frame, onManagedUpdate docks a non-KIPPER trailer; if the trailer arrived loaded, spawned
 * loadings are removed one per step, and if it arrived empty it receives beer until stock or the
 * weight limit runs out.
 */
package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Beer;
import de.lanvaren.truckerlee.materials.Bottles;
import de.lanvaren.truckerlee.materials.Grain;
import de.lanvaren.truckerlee.materials.Limestone;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Sand;
import de.lanvaren.truckerlee.materials.WheelLoader;
import de.lanvaren.truckerlee.scenes.GameLevel;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;

public class Brewery extends Station {
	public static final ResourceManager.StationType stationType = ResourceManager.StationType.BREWERY;

	/**
	 * Static and shared by every Brewery; it is sized for exactly blechCount tiles, so the two
	 * values must stay equal.
	 */
	private static Sprite[] stationSprite = new Sprite[26];
	private static int loadingCount = 0;

	/**
	 * Static flag set when the ramp is armed: true if the trailer arrived with a loading weight
	 * above 0. It switches onManagedUpdate from producing beer to removing loadings for the whole
	 * visit.
	 */
	private static boolean trailerWasLoading = false;

	/**
	 * Ramp offset from the endpoint; the docking threshold and the beer positions are measured
	 * from it.
	 */
	private static final float RAMPPOSITIONX = 2295;

	private static final int blechCount = 26;

	/**
	 * Brewery-Station
	 */
	public Brewery(int id, float offsetX, float offsetY) {
		// setPosition
		super(id, stationType, offsetX, offsetY, ResourceManager.getInstance().textureMapBrewery,
				new Vector2(0, 0), new Vector2(240, 0), new Vector2(6000, 0), 4200);

		// set needed Materials
		this.numInMaterials = 2;
		this.inMaterials[0] = new Bottles();
		this.inMaterials[1] = new Grain();

		// set produced Material
		this.outMaterial = new Beer();
		this.station_name = ResourceManager.getInstance().activity.getString(R.string.station_brewery);

		// set needed Vehicle for this Station
		this.neededTrailerTypes = new ResourceManager.TrailerType[] {ResourceManager.TrailerType.KIPPER, ResourceManager.TrailerType.TAUTLINER, ResourceManager.TrailerType.FRIGO};
		this.neededTrailerTypesForConstruction = new ResourceManager.TrailerType[] {ResourceManager.TrailerType.KIPPER, ResourceManager.TrailerType.HEAVYVEHICLE};
		mActiv = false;

		// construction
		constructionNeeded = true;
		constructionReady = false;
		// Parallel arrays indexed alike with the count arrays below, e.g. index 0 is Limestone,
		// with 1400 needed and 0 delivered.
		constructionMaterials = new Material[] {new Limestone(), new Sand(), new WheelLoader()};
		constructionMaterialCount = new int[] {1400, 1400, 250};
		constructionMaterialCountIst = new int[] {0, 0, 0};
	}

	@Override
	public void createStationPhysics() {
		// Resets this visit's produced weight for the limit check in onManagedUpdate.
		producedMaterialWeight = 0;

		createMaterialHole(endpoint.x + 120, endpoint.y);

		// Before construction only the wheel-loader unloading zone exists; the ramp appears
		// afterwards.
		if (!constructionReady) {
			createWheelLoaderUnloadingZone(endpoint.x, endpoint.y);
		}
		else {
			createLoadingRamp(endpoint.x + RAMPPOSITIONX, endpoint.y + 0, true);
		}
	}

	@Override
	public void drawStation(Vector2 endpoint, Scene scene, PhysicsWorld physicsWorld) {
		this.endpoint = endpoint;
		this.scene = scene;
		this.physicsWorld = physicsWorld;

		// The docking flags are static on Station, so they are cleared here to keep dock state
		// from carrying over from another station.
		Station.readyToDock = false;
		Station.dock = false;

		loadingCount = 0;

		// Paired with unloadStationResources, which releases these resources.
		ResourceManager.getInstance().loadBeerResources();

		if (!constructionReady) {
			Sprite sign = new Sprite(endpoint.x + 430 - (ResourceManager.getInstance().textureLoadingSign.getWidth() * 0.5f),
					endpoint.y + (ResourceManager.getInstance().textureLoadingSign.getHeight() * 0.5f),
					ResourceManager.getInstance().textureLoadingSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			// Z-index 7 plus a re-sort makes the sign's order take effect.
			sign.setZIndex(7);
			this.scene.attachChild(sign);

			this.scene.sortChildren();
		}
		else {
			// Create Station Sprites
			ITextureRegion textureBreweryTile = ResourceManager.getInstance().textureBreweryTile;
			// 26 tiles laid edge to edge from the endpoint, all at Z-index 3.
			for (int i = 0; i < blechCount; i++) {
				stationSprite[i] = new Sprite(endpoint.x + 0 + (textureBreweryTile.getWidth() * i), endpoint.y + (textureBreweryTile.getHeight() * 0.5f),
						textureBreweryTile, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				stationSprite[i].setZIndex(3);
				this.scene.attachChild(stationSprite[i]);
			}

			// draw Windows
			Sprite windowSprite;
			// Windows go on tiles 2, 4, 6 and 8 here, and on tiles 17, 19, 21 and 23 in the second
			// loop.
			for (int i = 0; i < 8; i += 2) {
				windowSprite = new Sprite(stationSprite[2 + i].getX(), this.endpoint.y + (ResourceManager.getInstance().textureBreweryWindowTile.getHeight() * 0.5f),
						ResourceManager.getInstance().textureBreweryWindowTile, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				windowSprite.setZIndex(3);
				this.scene.attachChild(windowSprite);
			}
			for (int i = 0; i < 8; i += 2) {
				windowSprite = new Sprite(stationSprite[17 + i].getX(), this.endpoint.y + (ResourceManager.getInstance().textureBreweryWindowTile.getHeight() * 0.5f),
						ResourceManager.getInstance().textureBreweryWindowTile, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				windowSprite.setZIndex(3);
				this.scene.attachChild(windowSprite);
			}
		}
	}

	@Override
	public void onManagedUpdate(float deltaTime, float trailerX, float trailerY, float loadingWeightLimit, Sprite delivValuepic, float trailerRot) {
		super.onManagedUpdate(deltaTime, trailerX, trailerY, loadingWeightLimit, delivValuepic, trailerRot);
		if (constructionReady && endpoint != null
				& !GameManager.getInstance().getTrailer().trailerType.equals(ResourceManager.TrailerType.KIPPER)) {
			// Nur wenn sich der Trailer in der erreichbaren Naehe befindet und
			// Im Mathoden-Check Dock = true
			if ((endpoint.x + RAMPPOSITIONX + 148) < trailerX & !readyToDock) {
				// The ramp is armed once the trailer passes 148 beyond the ramp, e.g. trailerX
				// above 2443 when endpoint.x is 0. The trailer's loading weight at that moment
				// fixes trailerWasLoading.
				this.setLoadingRampReadyToDock();
				if (GameManager.getInstance().getLoadingWeight() > 0) {
					trailerWasLoading = true;
				}
				else {
					trailerWasLoading = false;
				}
			}

			if (Station.isDock()) {
				// On the first docked frame only, loadingTime is set to 0.5, which is 0.2 under
				// the 0.7 threshold below, and each pass resets it to 0. The loaded materials are
				// captured here as well.
				if (!Station.startedLoading) {
					Station.startedLoading = true;
					loadingTime = 0.5f;

					loadedList = getLoadedMaterials(delivValuepic);

					GameManager.getInstance().setActuallyStation(this);
				}
			}
			else {
				// Leaving the dock ends the run, so the next dock starts a fresh one.
				Station.startedLoading = false;
			}

			if (Station.startedLoading && GameManager.getInstance().isEnergyOn() & !loadingStopped && loadingTime > 0.7f) {
				// Unloading mode: an empty loadedList stops loading and turns the signal green,
				// yet the removal below still runs in that same pass.
				if (trailerWasLoading) {// this time trailer was loading
					if (loadedList.size() < 1) {
						Station.startedLoading = false;
						Station.setAmpelGreenNew(true);
					}
					// Entfernen von Materialien

					// take next material out
					int materialNr = (Station.generatedLoadings.size() - 1);
					// Removes the newest entry of the shared generatedLoadings list: its body is
					// moved 150 down, passed to materialHitsHole and dropped from the list. When
					// the list is empty materialNr is -1 and nothing happens.
					if (materialNr > -1) {
						Body body = Station.generatedLoadings.get(materialNr).getBody();
						body.setTransform(body.getPosition().x, body.getPosition().y - 150, 0);
						GameLevel.getInstance().materialHitsHole(body, true);
						Station.generatedLoadings.remove(materialNr);
					}
				}
				else { // this time trailer was empty
					boolean loadingLimitReached = false;
					// Ladelimit-Ueberpruefung: (Muster)
					// Sicherstellen, dass Laden nicht ausgefuehrt werden kann,
					// wenn produzierte Material zum bisherigen Ladegewicht
					// groesser sein wuerde als das Limit!
					if (producedMaterialWeight + generatedOldLoadingWeight + ((this.outMaterial.getWeight() * 100)) > loadingWeightLimit
							|| GameManager.getInstance().getLoadingWeight() + ((this.outMaterial.getWeight() * 100)) > loadingWeightLimit) {

						// Weights are scaled by 100, so an item weight of e.g. 3 counts as 300
						// against loadingWeightLimit, checked both for this visit's output plus
						// generatedOldLoadingWeight and for the trailer's current weight.
						Station.startedLoading = false;
						Station.setAmpelGreenNew(true);

						loadingLimitReached = true;
					}

					// generate next material
					if (Station.startedLoading && !loadingLimitReached & GameManager.getInstance().isEnergyOn()
							&& loadingTime > 0.7f && this.countOutMaterials > this.outMaterial.getWeight()) {
						// The strict > leaves stock equal to one item's weight unused. Beer fills
						// six slots 40 apart, from 87 to 287 past the ramp.
						this.addBeer(endpoint.x + RAMPPOSITIONX + 87 + loadingCount * 40, this.endpoint.y + 170, 0);
						loadingCount++;
						if (loadingCount == 6) {
							loadingCount = 0;
						}

						// Stock falls by the raw weight while the produced weight rises by weight
						// * 100, matching the limit check.
						this.countOutMaterials -= this.outMaterial.getWeight();
						producedMaterialWeight += this.outMaterial.getWeight() * 100;

						loadingTime = 0;
					}
				}
				// Reset on every pass, so each removal or production step waits for loadingTime to
				// exceed 0.7 again.
				loadingTime = 0;
			}
		}
	}

	public void setWheelLoader2unloaded() {
		// The flag lets this run only once. It clears the loading, then a one-shot 1-second timer
		// sends the second loader's body to materialHitsHole and deactivates the loader.
		if (!wheelLoader2Unloaded) {
			wheelLoader2Unloaded = true;

			GameManager.getInstance().setActuallyStation(this);
			GameManager.getInstance().setLoading(null);

			scene.registerUpdateHandler(new TimerHandler(1.0f, false, new ITimerCallback() {
				@Override
				public void onTimePassed(final TimerHandler pTimerHandler) {
					// make vehicle disappear
					GameLevel.getInstance().materialHitsHole(liebherr2.getRumpfBody(), false);
					liebherr2.setActive(false);
				}
			}));
		}
	}

	public void setWheelLoaderunloaded() {
		// Works the same way for the first loader, but leaves the current loading untouched.
		if (!wheelLoaderUnloaded) {
			wheelLoaderUnloaded = true;

			GameManager.getInstance().setActuallyStation(this);

			scene.registerUpdateHandler(new TimerHandler(1.0f, false, new ITimerCallback() {
				@Override
				public void onTimePassed(final TimerHandler pTimerHandler) {
					// make vehicle disappear
					GameLevel.getInstance().materialHitsHole(liebherr.getRumpfBody(), false);
					liebherr.setActive(false);
				}
			}));
		}
	}

	@Override
	public void unloadStationResources() {
		ResourceManager.getInstance().unloadBeerResources();
	}

}
