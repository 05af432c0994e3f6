/*
 * Sets up and runs the car factory station. The constructor declares its inputs (plastic parts,
 * containers, glass), its car output and its construction cost. drawStation lays out either a
 * construction site or the finished hall with dock, traffic lights, crane and looping background
 * cars, and createStationPhysics then adds the hole, its grid and a zone sensor; it reads
 * dockSprite, so drawStation must run first. Each frame, onManagedUpdate spawns and drives cars
 * for a car trailer, or runs the dock loading cycle and the crane. Most flags and sprites are
 * static, so drawStation resets them before each layout.
 */
package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.ResourceManager.StationType;
import de.lanvaren.truckerlee.managers.ResourceManager.TrailerType;
import de.lanvaren.truckerlee.materials.CarMaterial;
import de.lanvaren.truckerlee.materials.Container;
import de.lanvaren.truckerlee.materials.Glass;
import de.lanvaren.truckerlee.materials.Limestone;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.PlasticParts;
import de.lanvaren.truckerlee.materials.Steel;
import de.lanvaren.truckerlee.materials.WheelLoader;
import de.lanvaren.truckerlee.scenes.GameLevel;
import de.lanvaren.truckerlee.vehicles.Car;
import de.lanvaren.truckerlee.vehicles.ContainerCrane;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.andengine.engine.camera.hud.controls.BaseOnScreenControl.IOnScreenControlListener;
import org.andengine.engine.camera.hud.controls.DigitalOnScreenControl;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;

public class CarFactory extends Station {
	
	/**
	 * Holds the fourteen window sprites filled in drawStation; its length must match blechCount
	 * because the right wall is placed after the last element.
	 */
	private static Sprite[] stationSprite = new Sprite[14];
	private static Sprite dockSprite;
	private static Sprite trafficLightGreen, trafficLightRed;
	private final float LOADINGZONE = 1230;

	/**
	 * Static, so shared by every instance; drawStation resets each of these except
	 * createdJoystick, which is reset only in the finished-hall layout.
	 */
	private static boolean readyToDock = false, dock = false, createdCar = false, createdJoystick = false, setCarsActiv = false;

	public static final StationType stationType = StationType.CARFACTORY;
	private static Body bodyBackSavety;
	/**
	 * One sprite per background car, backgroundCarCount of them.
	 */
	private static Sprite[] backgroundCarSprite = new Sprite[7];
	private static final int blechCount = 14, backgroundCarCount = 7;
	/**
	 * Materials chosen once per docking by getLoadedMaterials; an empty list ends the loading
	 * cycle.
	 */
	private static ArrayList<Material> loadedList;
	/**
	 * Set only in the finished-hall layout to the dock x plus 50; otherwise it keeps its previous
	 * value, initially 0. The car spawn, joystick and activation thresholds are all measured from
	 * it.
	 */
	private static float endOfBuildingX = 0; // Für Autospawn und Joystick
	
	public CarFactory(int id, float x, float y) {
		super(id, stationType, x, y, ResourceManager.getInstance().textureMapCarFactory, new Vector2(500, 0), new Vector2(740, 0), new Vector2(7500, 0), 6000);
		mapIconScale = 1.1f;
		needEnergy = true;

		// Only the first three inMaterials slots are used.
		numInMaterials = 3;
		inMaterials[0] = new PlasticParts();
		inMaterials[1] = new Container();
		inMaterials[2] = new Glass();
		
		outMaterial = new CarMaterial();

		station_name = ResourceManager.getInstance().activity.getString(R.string.station_car_factory);

		// Trailer types the station accepts while running; the construction phase accepts the
		// second list.
		neededTrailerTypes = new TrailerType[] { TrailerType.CONTAINER, TrailerType.FRIGO, TrailerType.CAR, TrailerType.KIPPER, TrailerType.TAUTLINER };
		neededTrailerTypesForConstruction = new TrailerType[] { TrailerType.KIPPER, TrailerType.HEAVYVEHICLE };
		constructionNeeded = true;
		constructionReady = false;
		// Parallel arrays: index 0 needs 1000 limestone, 1 needs 750 steel, 2 needs 250 wheel
		// loaders, and the Ist counters start each at zero.
		constructionMaterials = new Material[]{new Limestone(), new Steel(), new WheelLoader()};
		constructionMaterialCount = new int[]{1000, 750, 250};
		constructionMaterialCountIst = new int[]{0, 0, 0};
	}

	private void createJoystick() {
		// The listener steers the crane only while a container trailer is attached, but joyXValue
		// is always stored, since every car reads it in onManagedUpdate.
		mDigitalOnScreenControl = new DigitalOnScreenControl(ResourceManager.getInstance().joystickPosX, ResourceManager.getInstance().joystickPosY, ResourceManager.getInstance().engine.getCamera(), ResourceManager.getInstance().textureOnScreenControlBase,
				ResourceManager.getInstance().textureOnScreenControlKnob, 0.1f, ResourceManager.getInstance().engine.getVertexBufferObjectManager(), new IOnScreenControlListener() {
					@Override
					public void onControlChange(final BaseOnScreenControl pBaseOnScreenControl, final float pValueX, final float pValueY) {
						if (GameManager.getInstance().getTrailer().getTrailerType().equals(TrailerType.CONTAINER)) {
							crane.setCraneXVelocity(pValueX);
							crane.setCraneYVelocity(pValueY);
						}
						joyXValue = pValueX;
					}
				});
		// With diagonals off, each change moves along one axis only, so the crane never moves on
		// both axes at once.
		mDigitalOnScreenControl.setAllowDiagonal(false);
		mDigitalOnScreenControl.getControlBase().setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		mDigitalOnScreenControl.getControlBase().setAlpha(0.5f);
		mDigitalOnScreenControl.refreshControlKnobPosition();
		// Attaching to the HUD keeps the control fixed on screen while the camera scrolls.
		hud.setChildScene(mDigitalOnScreenControl);
	}

	public static boolean isDock() {
		return dock;
	}

	private void setCarBackgroundMove(boolean b) {
		// Runs only with energy on. Each car i loops over 20 seconds from endpoint.x + 70 + i*450
		// to 450 further right, the same start drawStation gives it; for i = 2 that is 970 to 1420
		// past endpoint.x.
		if(b && GameManager.getInstance().isEnergyOn()) {
			for (int i = 0; i < backgroundCarCount; i++) {
				MoveXModifier move = new MoveXModifier(20, endpoint.x + 70 + i*450, endpoint.x + 70 + i*450 + 450);
				backgroundCarSprite[i].registerEntityModifier(new LoopEntityModifier(move));
			}
		}else {
			for (int i = 0; i < backgroundCarCount; i++) {
			}
		}

	}

	private void setCarsActive() {
		// Relies on createdCarsCount matching the number of entries in carList.
		for(int i = 0; i < createdCarsCount; i++) {
			carList.get(i).setActive(true);
		}
		// Stops onManagedUpdate from running this again until drawStation resets the flag.
		setCarsActiv = true;
	}

	public static void setDock(boolean b){
		// Ignored until the dock has been raised in onManagedUpdate; true shows the red light,
		// false shows the green one.
		if(readyToDock) {
			dock = b;
			if(b) {
				trafficLightGreen.setVisible(false);
				trafficLightRed.setVisible(true);
			}else {
				trafficLightGreen.setVisible(true);
				trafficLightRed.setVisible(false);
			}
		}
	}

	/**
	 * Hands the container to the crane, lifts it and registers this station as the current one.
	 */
	public void connectContainer(Container container) {
		crane.connectContainer(container);
		crane.driveUp();
		GameManager.getInstance().setActuallyStation(this);
	}

	@Override
	public void createStationPhysics() {
		// Resets the produced weight each time the physics are rebuilt.
		producedMaterialWeight = 0;
		// The hole sits 620 to the right of endpoint.x (1320 - 200 - 500).
		Sprite powerStationHoleSprite = new Sprite(endpoint.x + 1320-200-500, endpoint.y - ResourceManager.getInstance().texturePowerStationHole.getHeight()*0.5f, ResourceManager.getInstance().texturePowerStationHole, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		powerStationHoleSprite.setZIndex(2);
		// Its body shape comes from the physics editor entry "powerstationhole".
		Body body = ResourceManager.getInstance().physicsEditorShapeLibraryStation.createBody("powerstationhole", powerStationHoleSprite, physicsWorld);
		scene.attachChild(powerStationHoleSprite);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(powerStationHoleSprite, body, true, true));
		//Gitter des Hole
		for (int i = 0; i < 11; i++){
			// Eleven grid pieces 18 apart, starting 90 left of the hole: their x offsets run from
			// 530 to 710 past endpoint.x. Each has a static circle body tagged "Gitter".
			Sprite gitterHole = new Sprite(endpoint.x + 1320-200-500 + (i*18) - 90, endpoint.y - 8, ResourceManager.getInstance().texturePowerStationHoleGitter, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			gitterHole.setZIndex(4);
			Body holeSensor = PhysicsFactory.createCircleBody(physicsWorld, gitterHole, BodyType.StaticBody, new FixtureDef());
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(gitterHole, holeSensor));
			scene.attachChild(gitterHole);
			holeSensor.setUserData("Gitter");
		}
		// Sorting applies the z-indices just set.
		scene.sortChildren();
		//Erstelle den Hole-Sensor (oder wie man ihn Nennen mag)
		Rectangle hole = new Rectangle(endpoint.x + 1320 - 200 - 500, endpoint.y - 500, 300, 10, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		// A sensor fixture reports contacts without blocking bodies; zero density, elasticity and
		// friction are set to match.
		final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(0, 0, 0);
		FIXTURE_DEF.isSensor = true;
		Body bodySensor = PhysicsFactory.createBoxBody(physicsWorld, hole, BodyType.StaticBody, FIXTURE_DEF);
		bodySensor.setUserData("HoleBottum");
		// Before construction a 1600-wide "unloadingzone" sensor covers the site; afterwards a 10
		// by 50 "loadingSensor" sits 5 right of the dock's left edge.
		if(!constructionReady) {
			Rectangle rec = new Rectangle(endpoint.x + 400, endpoint.y, 1600, 20, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			Body body1 = PhysicsFactory.createBoxBody(physicsWorld, rec, BodyType.StaticBody, FIXTURE_DEF);
			body1.setUserData("unloadingzone");
		}else {
			final FixtureDef FIXDEFSENSOR = new FixtureDef();
			FIXDEFSENSOR.isSensor = true;
			Rectangle rec = new Rectangle(dockSprite.getX()-dockSprite.getWidth()*0.5f + 5, dockSprite.getY(), 10, 50, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			Body body1 = PhysicsFactory.createBoxBody(physicsWorld, rec, BodyType.StaticBody, FIXDEFSENSOR);
			body1.setUserData("loadingSensor");
		}
	}

	@Override
	public void drawStation(Vector2 endpoint, Scene scene, PhysicsWorld physicsWorld) {
		// Keeps the scene, world and endpoint for createStationPhysics and the per-frame update.
		this.endpoint = endpoint;
		this.scene = scene;
		this.physicsWorld = physicsWorld;
		// Static flags and car bookkeeping are reset so a redraw starts a fresh cycle of spawning,
		// docking and activating cars.
		readyToDock = false;
		dock = false;
		createdCar = false;
		createdCarSelectButton = false;
		setCarsActiv = false;
		carList.clear();
		createdCarsCount = 0;
		actuallyCarSelectedIndex = 0;
		// The joystick and car select button are attached to this HUD.
		hud = ((ZoomCamera) ResourceManager.getInstance().engine.getCamera()).getHUD();

		//Baumaterial
		if(!constructionReady) {
			ITextureRegion bricks = ResourceManager.getInstance().textureConstructionSite;

			Sprite construction = new Sprite(endpoint.x+500, endpoint.y + bricks.getHeight()*0.5f, bricks, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			construction.setZIndex(3);
			this.scene.attachChild(construction);

			Sprite loadingSignLeft = new Sprite(endpoint.x + 430 - ResourceManager.getInstance().textureLoadingSign.getWidth()*0.5f, endpoint.y+ResourceManager.getInstance().textureLoadingSign.getHeight()*0.5f, ResourceManager.getInstance().textureLoadingSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			loadingSignLeft.setZIndex(7);
			scene.attachChild(loadingSignLeft);

			this.scene.sortChildren();
		}else {
			// Finished hall, built left to right: left wall at endpoint.x, middle wall one wall
			// width further, fourteen windows, right wall, end wall, then the dock.
			Sprite carFactoryWallLeft = new Sprite(endpoint.x + 0, endpoint.y + ResourceManager.getInstance().textureCarFactoryWall.getHeight()*0.5f, ResourceManager.getInstance().textureCarFactoryWall, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			this.scene.attachChild(carFactoryWallLeft);

			Sprite carFactoryWalMiddle = new Sprite(carFactoryWallLeft.getX() + ResourceManager.getInstance().textureCarFactoryWall.getWidth(), carFactoryWallLeft.getY(), ResourceManager.getInstance().textureCarFactoryWall, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			carFactoryWallLeft.setZIndex(3);
			carFactoryWalMiddle.setZIndex(3);

			ITextureRegion textureFence = ResourceManager.getInstance().textureCarFactoryWindow;

			// The coloured rectangle spans fourteen window widths, filling the area behind the
			// windows.
			Rectangle sky = new Rectangle(carFactoryWalMiddle.getX() + 40 + textureFence.getWidth() * 7, carFactoryWalMiddle.getY(), textureFence.getWidth()*14, textureFence.getHeight(), ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			sky.setColor(0.129f,0.752f,0.968f);
			scene.attachChild(sky);


			scene.attachChild(carFactoryWalMiddle);


			for(int i = 0; i < backgroundCarCount; i++) {
				// Car i starts 70 + i*450 right of the left wall and 100 higher, matching the
				// start of its loop in setCarBackgroundMove.
				backgroundCarSprite[i] = new Sprite(carFactoryWallLeft.getX() + 70 + i*450, carFactoryWallLeft.getY() + 100, ResourceManager.getInstance().textureCarFactoryCar, ResourceManager.getInstance().engine.getVertexBufferObjectManager());

				backgroundCarSprite[i].setZIndex(2);
				scene.attachChild(backgroundCarSprite[i]);

			}

			for (int i = 0; i < blechCount; i++){
				// Window i sits (i+1) window widths right of the middle wall, so window 0 is one
				// width past it.
				stationSprite[i] = new Sprite(carFactoryWalMiddle.getX() + (i+1)*ResourceManager.getInstance().textureCarFactoryWindow.getWidth(), endpoint.y + ( textureFence.getHeight() *0.5f - 0), textureFence, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				stationSprite[i].setZIndex(3);
				this.scene.attachChild(stationSprite[i]);
			}

			// Placed one wall width after the last window sprite.
			Sprite carFactoryWallRight = new Sprite(stationSprite[stationSprite.length-1].getX() + ResourceManager.getInstance().textureCarFactoryWall.getWidth(), endpoint.y + ResourceManager.getInstance().textureCarFactoryWall.getHeight()*0.5f, ResourceManager.getInstance().textureCarFactoryWall, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			this.scene.attachChild(carFactoryWallRight);

			Sprite carFactoryWallEnd = new Sprite(carFactoryWallRight.getX() + ResourceManager.getInstance().textureCarFactoryWall.getWidth(), carFactoryWallLeft.getY(), ResourceManager.getInstance().textureCarFactoryWall, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			this.scene.attachChild(carFactoryWallEnd);
			carFactoryWallRight.setZIndex(3);
			carFactoryWallEnd.setZIndex(3);

			dockSprite = new Sprite(carFactoryWallEnd.getX()+145, endpoint.y+ResourceManager.getInstance().textureFishFactoryDock.getHeight()*0.5f, ResourceManager.getInstance().textureFishFactoryDock, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			dockSprite.setZIndex(3);
			scene.attachChild(dockSprite);

			// Both lights share one position and the red one starts hidden; setDock switches which
			// is visible.
			trafficLightGreen = new Sprite(dockSprite.getX()-25, endpoint.y + ResourceManager.getInstance().textureFishFactoryDock.getHeight()-25, ResourceManager.getInstance().textureFishFactoryTrafficLightGreen, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			trafficLightGreen.setZIndex(8);
			scene.attachChild(trafficLightGreen);

			trafficLightRed = new Sprite(dockSprite.getX()-25, endpoint.y + ResourceManager.getInstance().textureFishFactoryDock.getHeight()-25, ResourceManager.getInstance().textureFishFactoryTrafficLightRed, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			trafficLightRed.setZIndex(8);
			trafficLightRed.setVisible(false);
			scene.attachChild(trafficLightRed);

			// Spawn, joystick and activation thresholds in onManagedUpdate are measured from here.
			endOfBuildingX = dockSprite.getX()+50;

			Sprite loadingSignLeft = new Sprite(carFactoryWallEnd.getX() , endpoint.y+ResourceManager.getInstance().textureLoadingSign.getHeight()*0.5f, ResourceManager.getInstance().textureLoadingSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			loadingSignLeft.setZIndex(7);
			scene.attachChild(loadingSignLeft);

			Sprite loadingSignRight = new Sprite(this.endpoint.x + 900 , endpoint.y + ResourceManager.getInstance().textureLoadingSign.getHeight() * 0.5f, ResourceManager.getInstance().textureLoadingSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			loadingSignRight.setZIndex(7);
			scene.attachChild(loadingSignRight);

			// The crane stands 2200 right of the endpoint.
			crane = new ContainerCrane(this.endpoint.x + 2200, this.endpoint.y, 1000, -100, 100, this.endpoint.y + ResourceManager.getInstance().textureContainerCrane.getHeight() - 150, 230 + (this.endpoint.y + ResourceManager.getInstance().textureContainerCrane.getHeight()), scene, physicsWorld, this, false);

			// Re-arms joystick creation for the new layout.
			createdJoystick = false;
			// Starts the background car loop, which setCarBackgroundMove runs only with energy on.
			setCarBackgroundMove(true);
		}

	}

	@Override
	public void onManagedUpdate(float pSecondsElapsed, float scrollXPos, float playerX, float playerY, Sprite player, float playerCenterX) {
		super.onManagedUpdate(pSecondsElapsed, scrollXPos, playerX, playerY, player, playerCenterX);

		//Hole Auto aus dem der Hintergrund entnommen wird
		if(!createdCar)
			if(GameManager.getInstance().isEnergyOn())
				if (playerX > endOfBuildingX - 2000 && countOutMaterials >= 30)
					if(GameLevel.getInstance().getTrailer().getTrailerType().equals(TrailerType.CAR)){
						// Spawns up to four cars, one per 30 units in stock, at endOfBuildingX+900,
						// +600, +300 and +0. Each starts inactive and the last one becomes selected.
						for (int i = 0; i < 4 && (i + 1) * 30 <= countOutMaterials; i++) {
							// Each car i spawns 300 further left, 50 above the endpoint. With 75
							// in stock, i = 0 and i = 1 pass (30 and 60 are at most 75), i = 2
							// fails (90), so two cars appear at endOfBuildingX + 900 and + 600.
							addCar(endOfBuildingX + 900 - i*300, this.endpoint.y + 50, 0, (short) (-4 - i), -1);
							car.setActive(false);
							// Reassigned on each pass, so after the loop it holds createdCarsCount
							// - 1.
							actuallyCarSelectedIndex = createdCarsCount-1;
						}
						// Set even when stock allowed no car, so spawning is tried only once per
						// draw.
						createdCar = true;
					}


		// Past the building's end with a car trailer, the joystick and the car select button are
		// each created once.
		if(playerX > endOfBuildingX) {
			if(!createdJoystick)
				if(GameLevel.getInstance().getTrailer().getTrailerType().equals(TrailerType.CAR)){
					createJoystick();
					createdJoystick = true;
				}
			if(!createdCarSelectButton)
				if(GameLevel.getInstance().getTrailer().getTrailerType().equals(TrailerType.CAR)){
					createCarSelectButton();
					createdCarSelectButton = true;
				}
		}
		//Auto bewegen etc.
		if(!setCarsActiv)
			if(playerX > endOfBuildingX + 1480)
				if(GameLevel.getInstance().getTrailer().getTrailerType().equals(TrailerType.CAR)){
					// Cars become active only once the player is 1480 past the building's end.
					setCarsActive();
				}

		// Every car is updated with the joystick x value. The selected car is charged 30 units of
		// stock the first time the joystick is pushed fully right (value 1); subtractWeight keeps
		// it to once per car.
		for(Car c:carList) {
			c.onManagedUpdate(pSecondsElapsed, joyXValue);
			if(c.selected && joyXValue == 1)
				if(!c.subtractWeight) {
					countOutMaterials-=30;
					c.subtractWeight = true;
					GameManager.getInstance().setActuallyStation(this);
				}
		}

		// Dock, loading and crane logic exist only after construction.
		if (constructionReady) {
			if(endpoint != null) {
				// Raises the dock once the player is 20 past its right edge, unless the trailer is
				// a kipper or container: the dock is drawn in front and a 10 by 300 static wall
				// tagged "FishFactoryDock" is added. Setting readyToDock lets setDock work.
				if(dockSprite.getX() + dockSprite.getWidth() + 20 < playerX & !readyToDock) // animiere Dock hoch
					if(GameManager.getInstance().getTrailer().getTrailerType() != TrailerType.KIPPER)
						if(GameManager.getInstance().getTrailer().getTrailerType() != TrailerType.CONTAINER) {
							dockSprite.setZIndex(7);
							scene.sortChildren();
							Rectangle rec2 = new Rectangle(dockSprite.getX()-dockSprite.getWidth()*0.5f, dockSprite.getY(), 10, 300, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
							bodyBackSavety = PhysicsFactory.createBoxBody(physicsWorld, rec2, BodyType.StaticBody, new FixtureDef());
							bodyBackSavety.setUserData("FishFactoryDock");
							physicsWorld.registerPhysicsConnector(new PhysicsConnector(rec2, bodyBackSavety, true, true));
							readyToDock = true;
						}

				// Loading starts once per docking with energy on; loadingTime starts at 1, above
				// the 0.7 threshold, so the first transfer is not delayed.
				if(isDock()) { 
					if(!startedLoading && GameManager.getInstance().isEnergyOn()) { // sobald ein LKW andockt
						startedLoading = true;
						loadingTime = 1;
						loadedList = getLoadedMaterials(player); // recherchiere, welche materialien geladen werden sollen ((pos. abhängig vom truck))
						GameManager.getInstance().setActuallyStation(this);
					}
				}else
					startedLoading = false;


				// Each time loadingTime passes 0.7, one generated loading is moved into the
				// trailer.
				if(startedLoading & !loadingStopped)//laden gestartet
					if(loadingTime > 0.7f) { // warte bis loadingtime größer 0.7 ist
						// An empty list ends loading and turns the light back to green; the
						// transfer below still runs on this pass.
						if(loadedList.size() < 1) { // wenn nicht mehr genügend materialien zum verladen vorhanden sind beende loading prozess
							startedLoading = false;
							setDock(false);
						}

						int index = -1;
						// Takes the last generated loading, shifts its body 150 down, passes it to
						// materialHitsHole with true and removes it from the list.
						if((index = generatedLoadings.size() - 1) > -1) {// setze transform vom body
							Body currentBody = generatedLoadings.get(index).getBody();
							currentBody.setTransform(currentBody.getPosition().x, currentBody.getPosition().y-150, 0); // setze transform in Trailer

							GameLevel.getInstance().materialHitsHole(currentBody, true);
							generatedLoadings.remove(index);
						}
						// Resetting means the next transfer waits until loadingTime passes 0.7
						// again.
						loadingTime = 0;
					}
			}
			// A container trailer gets its joystick once the player passes the endpoint.
			if(player.getX() > endpoint.x)
				if(!createdJoystick)
					if(GameManager.getInstance().getTrailer().getTrailerType().equals(TrailerType.CONTAINER)) {
						createJoystick();
						createdJoystick = true;
					}
			// With vehicle ID 224, a finished lift deletes the crane's container; clearing the
			// flag makes this happen once per lift.
			if(crane.getFinishDrivingUp() && GameManager.getInstance().getTrailer().getVehicleID() == 224) {
				crane.deleteConnectedContainer();
				crane.setFinishDrivingUp(false);
			}
			// The crane is updated every frame once construction is ready.
			crane.onManagedUpdate(pSecondsElapsed);
		}
	}

	/**
	 * The flag makes this run once. It registers the station and clears the loading, then after a
	 * one-second one-shot timer passes the vehicle's rump body to materialHitsHole with false and
	 * deactivates the vehicle.
	 */
	public void setWheelLoader2unloaded() {
		if(!wheelLoader2Unloaded) {
			wheelLoader2Unloaded = true;
			GameManager.getInstance().setActuallyStation(this);
			GameManager.getInstance().setLoading(null);
			scene.registerUpdateHandler(new TimerHandler(1, false, new ITimerCallback() {
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					GameLevel.getInstance().materialHitsHole(liebherr2.getRumpfBody(), false);
					liebherr2.setActive(false);
				}
			}));
		}
	}

	/**
	 * Same once-only, one-second sequence as setWheelLoader2unloaded, for the other vehicle and
	 * without clearing the loading.
	 */
	public void setWheelLoaderunloaded() {
		if(!wheelLoaderUnloaded) {
			wheelLoaderUnloaded = true;
			GameManager.getInstance().setActuallyStation(this);
			scene.registerUpdateHandler(new TimerHandler(1, false, new ITimerCallback() {
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					GameLevel.getInstance().materialHitsHole(liebherr.getRumpfBody(), false);
					liebherr.setActive(false);
				}
			}));
		}
	}
}
