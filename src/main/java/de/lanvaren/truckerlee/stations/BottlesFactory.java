/*
 * Defines a station that turns Sand and Cole into Bottles, but only after it has been built from
 * Sand, Steel and wheel loaders. drawStation stores the endpoint, scene and physics world, then
 * draws either a construction sign or the finished factory. createStationPhysics uses that
 * endpoint to place a material hole and either a wheel-loader unloading zone or the loading ramp.
 * Each frame, onManagedUpdate docks a non-KIPPER trailer at the ramp and spawns bottles one at a
 * time until stock or the weight limit runs out. The wheel-loader methods retire a delivered
 * loader after one second.
 */
package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.math.Vector2;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Bottles;
import de.lanvaren.truckerlee.materials.Cole;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Sand;
import de.lanvaren.truckerlee.materials.Steel;
import de.lanvaren.truckerlee.materials.WheelLoader;
import de.lanvaren.truckerlee.scenes.GameLevel;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;

public class BottlesFactory extends Station {
	public static final ResourceManager.StationType stationType = ResourceManager.StationType.BOTTLESFACTORY;

	/**
	 * Static, so every BottlesFactory shares the six-slot placement cycle; drawStation resets it
	 * to 0.
	 */
	private static int loadingCount = 0;

	/**
	 * Horizontal offset of the loading ramp from the endpoint; the docking threshold and the
	 * bottle positions in onManagedUpdate are measured from it too.
	 */
	private static final float RAMPPOSITIONX = 3555;

	/**
	 * Bottles-Factory-Station
	 */
	public BottlesFactory(int id, float offsetX, float offsetY) {
		// setPosition
		super(id, stationType, offsetX, offsetY, ResourceManager.getInstance().textureMapBottleFactory,
				new Vector2(0, 0), new Vector2(240, 0), new Vector2(6000, 0), 5000);

		// set needed Materials
		this.numInMaterials = 2;
		this.inMaterials[0] = new Sand();
		this.inMaterials[1] = new Cole();

		// set produced Material
		this.outMaterial = new Bottles();
		this.station_name = ResourceManager.getInstance().activity.getString(R.string.station_bottlefactory);

		// set needed Vehicle for this Station
		this.neededTrailerTypes = new ResourceManager.TrailerType[] {ResourceManager.TrailerType.KIPPER, ResourceManager.TrailerType.TAUTLINER, ResourceManager.TrailerType.FRIGO};
		this.neededTrailerTypesForConstruction = new ResourceManager.TrailerType[] {ResourceManager.TrailerType.KIPPER, ResourceManager.TrailerType.HEAVYVEHICLE};
		mActiv = false;

		// construction
		constructionNeeded = true;
		constructionReady = false;
		// These are parallel arrays: index i here pairs with the required count at index i of
		// constructionMaterialCount and the delivered count at index i of
		// constructionMaterialCountIst, e.g. index 1 is Steel, with 1400 needed and 0 delivered.
		constructionMaterials = new Material[] {new Sand(), new Steel(), new WheelLoader()};
		constructionMaterialCount = new int[] {1400, 1400, 250};
		constructionMaterialCountIst = new int[] {0, 0, 0};
	}

	@Override
	public void createStationPhysics() {
		// Resets the weight produced during this visit, so the loading-limit check in
		// onManagedUpdate starts from zero.
		producedMaterialWeight = 0;
		// Relies on the endpoint that drawStation stores.
		createMaterialHole(endpoint.x + 120, endpoint.y);

		// Until construction is complete the station only takes wheel loaders; the loading ramp
		// exists only afterwards.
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

		// The docking flags are static on Station, so they are cleared here to drop any state left
		// by a previously drawn station.
		Station.readyToDock = false;
		Station.dock = false;

		loadingCount = 0;

		// Paired with unloadStationResources, which releases the same resources.
		ResourceManager.getInstance().loadBeerResources();

		if (!constructionReady) {
			Sprite sign = new Sprite(endpoint.x + 430 - (ResourceManager.getInstance().textureLoadingSign.getWidth() * 0.5f),
					endpoint.y + (ResourceManager.getInstance().textureLoadingSign.getHeight() * 0.5f),
					ResourceManager.getInstance().textureLoadingSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			// The sign gets Z-index 7 and the scene is re-sorted so that index takes effect in the
			// draw order.
			sign.setZIndex(7);
			this.scene.attachChild(sign);

			this.scene.sortChildren();
		}
		else {
			// Create Station Sprites
			Sprite[] stationSprite = new Sprite[15];
			ITextureRegion textureBottleFactoryTile = ResourceManager.getInstance().textureBottleFactoryTile;
			// Left tower: 15 tiles laid edge to edge from the endpoint, each one raised by half
			// its own height.
			for (int i = 0; i < 15; i++) {
				stationSprite[i] = new Sprite(endpoint.x + (textureBottleFactoryTile.getWidth() * i), endpoint.y + (textureBottleFactoryTile.getHeight() * 0.5f),
						textureBottleFactoryTile, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				this.scene.attachChild(stationSprite[i]);
			}

			// draw Windows
			Sprite windowSprite;
			// Windows go on tiles 1, 5, 9 and 13 (1 + i * 4), using each tile's x and a fixed
			// height of 300 above the endpoint.
			for (int i = 0; i < 4; i++) {
				windowSprite = new Sprite(stationSprite[(1 + i * 4)].getX(), this.endpoint.y + 300, ResourceManager.getInstance().textureWindow2, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				this.scene.attachChild(windowSprite);
			}

			// Create BackSprites
			Sprite[] stationSpriteBG = new Sprite[10];
			ITextureRegion textureBottleFactoryTileBack = ResourceManager.getInstance().textureBottleFactoryTileBack;
			// Back wall of 10 tiles, starting 1350 to the right of the endpoint.
			for (int i = 0; i < 10; i++) {
				stationSpriteBG[i] = new Sprite(endpoint.x + 1350 + (textureBottleFactoryTileBack.getWidth() * i), endpoint.y
						+ (textureBottleFactoryTileBack.getHeight() * 0.5f), textureBottleFactoryTileBack, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				this.scene.attachChild(stationSpriteBG[i]);
			}

			// Create Station Sprites Right Tower
			Sprite[] stationSprite2 = new Sprite[15];
			ITextureRegion textureBottleFactoryTile2 = ResourceManager.getInstance().textureBottleFactoryTile;
			// The right tower starts 1350 + 900 = 2250 from the endpoint and gets windows on the
			// same tile pattern.
			for (int i = 0; i < 15; i++) {
				stationSprite2[i] = new Sprite(endpoint.x + 1350 + (900) + (textureBottleFactoryTile2.getWidth() * i), endpoint.y
						+ (textureBottleFactoryTile2.getHeight() * 0.5f), textureBottleFactoryTile2, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				this.scene.attachChild(stationSprite2[i]);
			}

			// draw Windows Right Tower
			Sprite windowSprite2;
			for (int i = 0; i < 4; i++) {
				windowSprite2 = new Sprite(stationSprite2[(1 + i * 4)].getX(), this.endpoint.y + 300, ResourceManager.getInstance().textureWindow2,
						ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				this.scene.attachChild(windowSprite2);
			}

			// Station House Roof
			Sprite stationhouseroof = new Sprite(stationSpriteBG[5].getX() - 45 - 13.5f, this.endpoint.y + 600,
					ResourceManager.getInstance().textureBottleFactoryRoof, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			// Roof and door both take the x of back tile 5, shifted left by 45 + 13.5 = 58.5.
			this.scene.attachChild(stationhouseroof);

			// Station House Door
			Sprite stationhousedoor = new Sprite(stationSpriteBG[5].getX() - 45 - 13.5f, this.endpoint.y
					+ (ResourceManager.getInstance().textureDoor2.getHeight() * 0.5f), ResourceManager.getInstance().textureDoor2, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			this.scene.attachChild(stationhousedoor);
		}
	}

	@Override
	public void onManagedUpdate(float deltaTime, float trailerX, float trailerY, float loadingWeightLimit, Sprite delivValuepic, float trailerRot) {
		super.onManagedUpdate(deltaTime, trailerX, trailerY, loadingWeightLimit, delivValuepic, trailerRot);
		// The rest runs only after construction, with an endpoint, and for trailers other than
		// KIPPER. Because the last test uses a plain &, the trailer lookup runs whenever
		// constructionReady holds, even if endpoint is null.
		if (constructionReady && endpoint != null
				& !GameManager.getInstance().getTrailer().trailerType.equals(ResourceManager.TrailerType.KIPPER)) {
			// Nur wenn sich der Trailer in der erreichbaren Naehe befindet und
			// Im Mathoden-Check Dock = true
			if ((endpoint.x + RAMPPOSITIONX + 148) < trailerX & !readyToDock) {
				// The ramp is armed once the trailer passes 148 beyond the ramp, e.g. trailerX
				// above 3703 when endpoint.x is 0; readyToDock then blocks repeat calls.
				this.setLoadingRampReadyToDock();
			}

			if (Station.isDock()) {
				// On the first docked frame only, loadingTime is set to 0.5, which is 0.2 below
				// the 0.7 the loading branch checks, while each pass through that branch resets it
				// to 0. The already loaded materials are captured and this becomes the current
				// station.
				if (!Station.startedLoading) {
					Station.startedLoading = true;
					loadingTime = 0.5f;

					loadedList = getLoadedMaterials(delivValuepic);

					GameManager.getInstance().setActuallyStation(this);
				}
			}
			else {
				// Leaving the dock ends the loading run, so the next dock starts a fresh one.
				Station.startedLoading = false;
			}

			if (Station.startedLoading && GameManager.getInstance().isEnergyOn() & !loadingStopped  && loadingTime > 0.7f) {
				boolean loadingLimitReached = false;
				// Ladelimit-Ueberpruefung: (Muster)
				// Sicherstellen, dass Laden nicht ausgefuehrt werden kann,
				// wenn produzierte Material zum bisherigen Ladegewicht
				// groesser sein wuerde als das Limit!
				if (producedMaterialWeight + generatedOldLoadingWeight + ((this.outMaterial.getWeight() * 100)) > loadingWeightLimit
						|| GameManager.getInstance().getLoadingWeight() + ((this.outMaterial.getWeight() * 100)) > loadingWeightLimit) {

					// Weights are scaled by 100 here, so an item weight of e.g. 3 counts as 300
					// against loadingWeightLimit. If either this visit's output plus
					// generatedOldLoadingWeight or the trailer's current weight would cross the
					// limit, loading ends and the signal turns green.
					Station.startedLoading = false;
					Station.setAmpelGreenNew(true);

					loadingLimitReached = true;
				}

				// generate next material
				if (Station.startedLoading && !loadingLimitReached & GameManager.getInstance().isEnergyOn()
						&& loadingTime > 0.7f && this.countOutMaterials > this.outMaterial.getWeight()) {
					// The strict > means stock exactly equal to one item's weight is never
					// produced. Bottles fill six slots 40 apart, from 87 to 287 past the ramp, at
					// height 170.
					this.addBottles(endpoint.x + RAMPPOSITIONX + 87 + loadingCount * 40, this.endpoint.y + 170, 0);
					loadingCount++;
					if (loadingCount == 6) {
						loadingCount = 0;
					}

					// Stock drops by the raw weight while producedMaterialWeight grows by weight *
					// 100, matching the scale of the limit check.
					this.countOutMaterials -= this.outMaterial.getWeight();
					producedMaterialWeight += this.outMaterial.getWeight() * 100;

					loadingTime = 0;
				}
				// Reset on every pass through this branch, even when nothing was produced, so the
				// next attempt waits for loadingTime to pass 0.7 again.
				loadingTime = 0;
			}
		}
	}

	public void setWheelLoader2unloaded() {
		// The flag lets this run only once. It clears the current loading, then a one-shot
		// 1-second timer hands the second loader's body to materialHitsHole and deactivates it.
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
		// Works like setWheelLoader2unloaded for the first loader, except that the current loading
		// is not cleared.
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
