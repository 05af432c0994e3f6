/*
 * Models the bakery station: once built from concrete and glass, it lists flour and salt as inputs
 * and hands out food. drawStation stores the position, scene and physics world and draws the
 * sprites. createStationPhysics then uses those fields and the dock sprite drawn there to build
 * the hole, grid and sensors, so it must run after drawStation. Each frame, and only once
 * construction is ready, onManagedUpdate runs one of two flows chosen by trailer type. A
 * refrigerated trailer docks at the traffic light and receives food items, while a silo trailer is
 * joined by a hose and flour is pumped out of it. Dock flags, sprites and the rear block are
 * static, so all Bakery instances share them, and drawStation resets them.
 */
package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.helper.Hose;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.TipManager;
import de.lanvaren.truckerlee.materials.Concrete;
import de.lanvaren.truckerlee.materials.Flour;
import de.lanvaren.truckerlee.materials.Food;
import de.lanvaren.truckerlee.materials.Glass;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Salt;
import de.lanvaren.truckerlee.scenes.GameLevel;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;

public class Bakery extends Station {

	/**
	 * Passed to the Station constructor so the base class knows which station this is.
	 */
	public static final ResourceManager.StationType stationType = ResourceManager.StationType.BAKERY;

	private static final int blechCount = 5;
	private static final int blechCount2 = 22;
	/**
	 * Static tile arrays filled by drawStation; the last element of stationSprite2 anchors the
	 * dock position.
	 */
	private static Sprite[] stationSprite = new Sprite[blechCount];
	private static Sprite[] stationSprite2 = new Sprite[blechCount2];
	/**
	 * Horizontal offset from endpoint.x where the silo loading window starts; the window spans
	 * endpoint.x+1630 to endpoint.x+1730.
	 */
	private final float LOADINGZONE = 1630f;
	private static boolean trailerWasLoading = false;
	/**
	 * Set once a refrigerated trailer has passed the dock; setDock only docks while this is true.
	 */
	private static boolean readyToDock = false;
	private static boolean dock = false;

	private static Sprite trafficLightRed;
	private static Sprite trafficLightGreen;
	private static Sprite dockSprite;
	private static Body bodyBackSavety;
	/**
	 * Cycles 0..5 to spread successive food items 40 px apart on the dock.
	 */
	private static int loadingCount = 0;

	private Hose hose;
	private boolean isHoseConnected = false;
	private boolean isHoseAtStart = true;
	/**
	 * Minimum loadingTime between two flour pump steps.
	 */
	private float sollLoadingTime = 0.05f;

	public Bakery(int col, float camx, float camy) {
		// The integer divisions give 960/4 = 240 and 22000/4 = 5500.
		super(col, stationType, camx, camy, ResourceManager.getInstance().textureMapBakery, new Vector2(0,0), new Vector2(960/4,0), new Vector2(22000/4,0), 4500f);
		this.numInMaterials=2;
		this.inMaterials[0] = new Flour();
		this.inMaterials[1] = new Salt();
		outMaterial = new Food();
		this.station_name = ResourceManager.getInstance().activity.getString(R.string.station_bakery);

		ResourceManager.TrailerType[] trailers = new ResourceManager.TrailerType[3];
		trailers[0] = ResourceManager.TrailerType.SILO;
		trailers[1] = ResourceManager.TrailerType.KIPPER;
		trailers[2] = ResourceManager.TrailerType.FRIGO;
		this.neededTrailerTypes = trailers;

		neededTrailerTypesForConstruction = new ResourceManager.TrailerType[] {ResourceManager.TrailerType.KIPPER,ResourceManager.TrailerType.CONCRETE};
		mActiv = false;
		constructionNeeded = true;
		constructionReady = false;
		// Construction needs 1000 of each material, paired by index with constructionMaterialCount
		// below.
		this.constructionMaterials = new Material[] {new Concrete(), new Glass()};
		constructionMaterialCount = new int[] {1000,1000};
		constructionMaterialCountIst = new int[] {0,0,0};

	}

	public static boolean isDock() {
		return dock;
	}

	/**
	 * Docking succeeds only if readyToDock is already set and true is requested; any other call
	 * undocks. When docked, green is hidden and red shown, and undocking reverses this. The null
	 * check covers calls made before drawStation created the lights.
	 */
	public static void setDock(boolean dock) {
		if (readyToDock && dock) {
			Bakery.dock = true;
			if (trafficLightGreen != null) {
				trafficLightGreen.setVisible(false);
				trafficLightRed.setVisible(true);
			}
		} else {
			Bakery.dock = false;
			if (trafficLightGreen != null) {
				trafficLightGreen.setVisible(true);
				trafficLightRed.setVisible(false);
			}
		}

	}

	@Override
	public void createStationPhysics() {

		// Resets the produced food weight, which the full-load check in onManagedUpdate adds to.
		producedMaterialWeight = 0;
		//Physikobjekt ist Powerstationhole
		Sprite phShape = new Sprite(endpoint.x+1320-1200, endpoint.y - 0.5f*ResourceManager.getInstance().texturePowerStationHole.getHeight(), ResourceManager.getInstance().texturePowerStationHole, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		phShape.setZIndex(2);
		// The body outline comes from the named shape in the physics editor library, not from the
		// sprite bounds.
		Body psBody = ResourceManager.getInstance().physicsEditorShapeLibraryStation.createBody("powerstationhole", phShape, physicsWorld);
		scene.attachChild(phShape);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(phShape, psBody, true, true));
		//draw gitter
		for(int i=0; i<11; i++ ) {
			// With base endpoint.x+120, the 11 grid pieces sit 18 px apart, from endpoint.x+30
			// (i=0) to endpoint.x+210 (i=10).
			Sprite powerStationGitter = new Sprite(endpoint.x+1320-1200+i*18-90, endpoint.y - 8, ResourceManager.getInstance().texturePowerStationHoleGitter, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			powerStationGitter.setZIndex(4);
			Body psGitterBody = PhysicsFactory.createCircleBody(this.physicsWorld, powerStationGitter, BodyDef.BodyType.StaticBody, new FixtureDef());
			this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(powerStationGitter, psGitterBody));
			scene.attachChild(powerStationGitter);
			psGitterBody.setUserData("Gitter");
		}
		scene.sortChildren();

		//Boden unter dem Holeable Gitter
		FixtureDef defSensor1;
		// A 300 x 10 sensor box (3000/10, 100/10) placed 500 px below the endpoint, tagged
		// "HoleBottum".
		Rectangle solidHole = new Rectangle(endpoint.x+1320-1200, endpoint.y - 500.0f, 3000/10, 100/10, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		defSensor1 = PhysicsFactory.createFixtureDef(0,0,0);
		defSensor1.isSensor = true;
		PhysicsFactory.createBoxBody(this.physicsWorld, solidHole, BodyDef.BodyType.StaticBody, defSensor1).setUserData("HoleBottum");

		//loading sensor for normal conveyror loading
		if (constructionReady) {
			FixtureDef defSensor;
			defSensor = new FixtureDef();
			defSensor.isSensor = true;
			// A 20 x 50 sensor near the dock's left edge; it reads dockSprite, which exists only
			// after drawStation ran with construction ready.
			Rectangle movable = new Rectangle(dockSprite.getX() - 0.5f*dockSprite.getWidth()+5, dockSprite.getY(), 20, 50, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			PhysicsFactory.createBoxBody(this.physicsWorld, movable, BodyDef.BodyType.StaticBody, defSensor).setUserData("loadingSensor");
			//create Hose if neccessarry
			if (GameManager.getInstance().getTrailer().getTrailerType() == ResourceManager.TrailerType.SILO) {
				hose = new Hose(endpoint.y, new Vector2(endpoint.x+430+1000, endpoint.y+680/4), new Vector2(endpoint.x+560+1000, endpoint.y+680/4), 8, 3, scene, physicsWorld, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				hose.draw();
			}
		}
	}

	@Override
	public void drawStation(Vector2 pos, Scene localScene, PhysicsWorld physicsWorld) {

		this.endpoint = pos;
		this.scene = localScene;
		this.physicsWorld = physicsWorld;
		// These static flags are cleared on every draw so dock state does not carry over from an
		// earlier station instance.
		readyToDock = false;
		dock = false;
		loadingCount = 0;


		//neue Materialcontainer zum Laden
		ResourceManager.getInstance().loadSupermarketResources();

			//Draw Loadingsign
			Sprite ladeschild = new Sprite(endpoint.x - ResourceManager.getInstance().textureLoadingSign.getWidth()*0.5f, endpoint.y + ResourceManager.getInstance().textureLoadingSign.getHeight()*0.5f, ResourceManager.getInstance().textureLoadingSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			// A z-index of 7 places the sign above the station tiles, which use 3.
			ladeschild.setZIndex(1 + 6);
			scene.attachChild(ladeschild);

		scene.sortChildren();

		if (constructionReady) {
			ITextureRegion blechRegion2 = ResourceManager.getInstance().textureCarPartsFactoryBlech;
			ITextureRegion currentTextureRegion;
			for(int col=0; col< blechCount2; col++){
				currentTextureRegion = blechRegion2;
				// 0/4 is 0, so the 22 tiles start at pos.x and are laid one texture width apart.
				stationSprite2[col] = new Sprite(pos.x+(0/4)+col*ResourceManager.getInstance().textureCarPartsFactoryBlech.getWidth(),
						pos.y+currentTextureRegion.getHeight()*0.5f,
						currentTextureRegion,
						ResourceManager.getInstance().engine.getVertexBufferObjectManager() );
				stationSprite2[col].setZIndex(1 + 2);
				scene.attachChild(stationSprite2[col]);
			}

			//Blech2
			ITextureRegion blechRegion = ResourceManager.getInstance().textureSupermarket3;
			for(int col=0; col< blechCount; col++){
				currentTextureRegion = blechRegion;
				stationSprite[col] = new Sprite(pos.x+100+col*blechRegion.getWidth(),
						pos.y+currentTextureRegion.getHeight()*0.5f,
						currentTextureRegion,
						ResourceManager.getInstance().engine.getVertexBufferObjectManager() );
				stationSprite[col].setZIndex(1 + 2);
				scene.attachChild(stationSprite[col]);
			}

			//create dock
			dockSprite = new Sprite(stationSprite2[blechCount2-1].getX() + 90, pos.y + ResourceManager.getInstance().textureFishFactoryDock.getHeight()*0.5f, ResourceManager.getInstance().textureFishFactoryDock, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			dockSprite.setZIndex(1 + 2);
			scene.attachChild(dockSprite);
			trafficLightGreen = new Sprite(dockSprite.getX() - 25, pos.y + ResourceManager.getInstance().textureFishFactoryDock.getHeight() - 25, ResourceManager.getInstance().textureFishFactoryTrafficLightGreen, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			trafficLightGreen.setZIndex(1 + 2);
			scene.attachChild(trafficLightGreen);
			trafficLightRed = new Sprite(dockSprite.getX() - 25, pos.y + ResourceManager.getInstance().textureFishFactoryDock.getHeight() - 25, ResourceManager.getInstance().textureFishFactoryTrafficLightRed, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			trafficLightRed.setZIndex(1 + 2);
			// The red light starts hidden, matching the undocked state that setDock shows.
			trafficLightRed.setVisible(false);
			scene.attachChild(trafficLightRed);
		}

	}

	@Override
	public void unloadStationResources() {
		ResourceManager.getInstance().unloadSupermarketResources();
	}

	@Override
	public void onManagedUpdate(float pSecondsElapsed, float trailerX, float trailerY, float maxLoadingWeight, Sprite currentTrailerSprite, float trailerRotation) {

		// The base update runs first, and the bakery logic below only runs once construction is
		// ready.
		super.onManagedUpdate(pSecondsElapsed, trailerX, trailerY, maxLoadingWeight, currentTrailerSprite, trailerRotation);

		if (constructionReady) {

		// Cleared every frame; it is set again below only when the next unit would exceed the
		// limit.
		fullLoading = false;

		// Guards against updates arriving before drawStation has set the endpoint.
		if (endpoint == null) return;

		if (GameManager.getInstance().getTrailer().getTrailerType() == ResourceManager.TrailerType.FRIGO) {

			//Freigabe zum Andocken wenn trailer vor fishfactoryDock
			if (dockSprite.getX() + dockSprite.getWidth() + 20 < trailerX & !readyToDock) {
				// Moves the dock and both lights from z 3 up to 7 and 8 so they draw over lower
				// layers.
				dockSprite.setZIndex(0 + 7); trafficLightGreen.setZIndex(0 + 8); trafficLightRed.setZIndex(0 + 8);
				scene.sortChildren();
				//zeichne HoleableBlock an Ruechwand
				Rectangle holeableBlock = new Rectangle(dockSprite.getX() - 0.5f*dockSprite.getWidth(), dockSprite.getY(), 10, 300, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				// A static 10 x 300 block at the dock's left edge, stored in the static
				// bodyBackSavety and tagged "FishFactoryDock".
				bodyBackSavety = PhysicsFactory.createBoxBody(this.physicsWorld, holeableBlock, BodyDef.BodyType.StaticBody, new FixtureDef());
				bodyBackSavety.setUserData("FishFactoryDock");
				physicsWorld.registerPhysicsConnector(new PhysicsConnector(holeableBlock, bodyBackSavety, true, true));

				readyToDock = true;

			}


			if (isDock()) {
				if (!startedLoading) {
					startedLoading = true;
					// The production check needs loadingTime strictly above 0.7, so no food is
					// made in the frame that docking starts.
					loadingTime = 0.7f;
					loadedList = getLoadedMaterials(currentTrailerSprite);
					GameManager.getInstance().setActuallyStation(this);
				}
			} else {
				startedLoading = false;
			}

			if (startedLoading && GameManager.getInstance().isEnergyOn() & !loadingStopped && loadingTime > 0.7f) {

				// Full when one more unit would pass the limit, e.g. max 1000, produced 950, old 0
				// and unit weight 1 gives 950 + 0 + 100 = 1050 > 1000. Hitting this stops loading
				// and undocks.
				if (producedMaterialWeight+generatedOldLoadingWeight + (outMaterial.getWeight()*100) > maxLoadingWeight || GameManager.getInstance().getLoadingWeight() + (outMaterial.getWeight()*100) > maxLoadingWeight) {
					fullLoading = true;
					startedLoading = false;
					setDock(false);
				}

				// Stock must be at least one unit's weight, so a remainder equal to exactly
				// one unit is still delivered.
				if (startedLoading && GameManager.getInstance().isEnergyOn() & !fullLoading && loadingTime > 0.7f && countOutMaterials >= outMaterial.getWeight()) {
					//TODO Material Rohr darstellen
					addFood(dockSprite.getX() + 40 + loadingCount*40, dockSprite.getY() + 50, 0);
					loadingCount++;
					if (loadingCount == 6) loadingCount = 0;


					// Stock is kept in unit weights, while producedMaterialWeight counts them
					// times 100. For example, with weight 1, stock drops by 1 and produced rises
					// by 100.
					countOutMaterials -= outMaterial.getWeight();
					producedMaterialWeight = producedMaterialWeight + (long) (outMaterial.getWeight()*100);

					loadingTime = 0;
				}

				// The timer is reset after every check, whether or not a unit was produced, so
				// production waits for loadingTime to exceed 0.7 again.
				loadingTime = 0;

			}

		}
		if (GameManager.getInstance().getTrailer().getTrailerType() == ResourceManager.TrailerType.SILO) {

			// A tilt beyond ±0.5 or a closed flap breaks the hose link and turns off the pump. The
			// hose is pulled back toward the same point that was its second anchor when it was
			// built.
			if (trailerRotation > 0.5f || trailerRotation< -0.5f || !GameManager.getInstance().getTrailer().isKlappeOpen()) {
				if (!isHoseAtStart) {
					isHoseAtStart = hose.disconnectFromTrailer(endpoint.x+560+1000,endpoint.y+680/4, pSecondsElapsed);
					hose.setPumpOn(false);
				}
				isHoseConnected = false;
			}
			//Zeige Tipp
			if (!showedTip && trailerX > endpoint.x + 150*4) {
				TipManager.getInstance().showTip(35);
				showedTip = true;
			}

			// Pumping needs all of these at once: the trailer inside the 100 px loading window,
			// power on, no full load, a level trailer and an open flap. Otherwise loading stops
			// and the pump is switched off.
			if (endpoint.x + LOADINGZONE < trailerX && endpoint.x + LOADINGZONE + 100 > trailerX && GameManager.getInstance().isEnergyOn() && !fullLoading && trailerRotation < 0.5f && trailerRotation> -0.5f && GameManager.getInstance().getTrailer().isKlappeOpen()) {
				//Hose
				if (!isHoseConnected && GameManager.getInstance().isEnergyOn()) {
					isHoseConnected = hose.connectToTrailer(GameManager.getInstance().getTrailer(), pSecondsElapsed);
						// Set after any connect attempt, even an unfinished one, so a later tilt
						// triggers the disconnect path.
						isHoseAtStart = false;
				}
				//loading start
				if (!startedLoading && isHoseConnected) {
					startedLoading = true;
					GameManager.getInstance().setActuallyStation(this);
					hose.setPumpOn(true);
				}
			} else {
				this.startedLoading = false;
				hose.setPumpOn(false);
			}

			//Load material in trailer
			if (startedLoading && GameManager.getInstance().isEnergyOn() & !loadingStopped && loadingTime > sollLoadingTime && GameManager.getInstance().getTrailer().getLiquidLoadingMaterialId() == inMaterials[0].getId() && GameManager.getInstance().getTrailer().getLiquidLoadingCount() > 0) {
				// The flour weight moves from the trailer's liquid load into the station's input
				// count, and then the hole-hit effect runs in the level.
				countInMaterials[0] += inMaterials[0].getWeight();
				GameManager.getInstance().getTrailer().subLiquidLoading(inMaterials[0].getWeight(), inMaterials[0].getWeightFactor());
				GameLevel.getInstance().liquidHitsHole(inMaterials[0]);
				loadingTime = 0;
			}
		}

	}
	}
}
