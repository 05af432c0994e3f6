/*
 * Runs a holiday-park station that must first be built from concrete and boards and then takes
 * yachts and food, without producing any output. Before construction, createStationPhysics builds
 * a grated hole with a sensor at its bottom. After construction, drawStation places the building,
 * the dock, the traffic lights and a BootCrane; onManagedUpdate creates the joystick once, opens
 * the dock for a FRIGO trailer and moves loaded items into the hole one at a time while docked.
 * drawStation must run before createStationPhysics, because the built branch reads dockSprite. The
 * static docking flags and traffic-light sprites are shared with the static setDocked.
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
import de.lanvaren.truckerlee.materials.Board;
import de.lanvaren.truckerlee.materials.Concrete;
import de.lanvaren.truckerlee.materials.Food;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Yacht;
import de.lanvaren.truckerlee.scenes.GameLevel;
import de.lanvaren.truckerlee.vehicles.BootCrane;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.andengine.engine.camera.hud.controls.BaseOnScreenControl.IOnScreenControlListener;
import org.andengine.engine.camera.hud.controls.DigitalOnScreenControl;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class HolydayPark extends Station {

	/**
	 * Created only in the built branch of drawStation; createJoystick, connectYacht and
	 * onManagedUpdate rely on that branch having run.
	 */
	private BootCrane crane;
	private static final StationType stationType = StationType.HOLYDAYPARK;
	/**
	 * Static so setDocked can switch them without an instance; both are null until a built station
	 * has been drawn.
	 */
	private static Sprite trafficLightGreen, trafficLightRed;
	private Sprite dockSprite;
	/**
	 * readyToDock is set once a FRIGO trailer passes the dock, and docked can only become true
	 * after that; drawStation clears both.
	 */
	private static boolean readyToDock = false;
	private static boolean docked= false;
	
	public HolydayPark(int pID, float pX, float pY) {
		// There are two input materials (yacht, food), no output, and 200 money per production; a
		// build costs 500 concrete and 5000 boards, indexed parallel to constructionMaterials.
		super(pID, stationType, pX, pY, ResourceManager.getInstance().textureMapHolydayPark, new Vector2(0, 0),
				new Vector2(240, 0), new Vector2(4500, 0), 3000);
		numInMaterials = 2;
		inMaterials[0] = new Yacht();
		inMaterials[1] = new Food();
		producesOutMaterial = false;
		paysForProduction = true;
		moneyForProduction = 200;
		this.station_name = ResourceManager.getInstance().activity.getString(R.string.station_holydaypark);
		upgradeAble = false;

		this.neededTrailerTypes = new TrailerType[]{TrailerType.FRIGO,
				TrailerType.HEAVY};
		mActiv = false;
		constructionNeeded = true;
		constructionReady = false;

		constructionMaterials = new Material[]{new Concrete(), new Board()};
		constructionMaterialCount = new int[]{500, 5000};
		constructionMaterialCountIst = new int[]{0, 0, 0};

		neededTrailerTypesForConstruction = new TrailerType[]{TrailerType.CONCRETE,TrailerType.KIPPER};
	}

	/**
	 * Sends joystick X and Y straight to the crane's velocities; diagonals are off, so only one
	 * axis moves at a time. The control becomes the camera HUD's child scene, and onManagedUpdate
	 * calls this only once per drawStation.
	 */
	private void createJoystick(){
		// Joystick
		mDigitalOnScreenControl = new DigitalOnScreenControl(ResourceManager.getInstance().joystickPosX,
				ResourceManager.getInstance().joystickPosY, ResourceManager.getInstance().engine.getCamera(),
				ResourceManager.getInstance().textureOnScreenControlBase,
				ResourceManager.getInstance().textureOnScreenControlKnob, 0.1f, ResourceManager.getInstance().engine.getVertexBufferObjectManager(), new IOnScreenControlListener() {
					@Override
					public void onControlChange(
							BaseOnScreenControl pBaseOnScreenControl,
							float pValueX, float pValueY) {

						crane.setCraneXVelocity(pValueX);
						crane.setCraneYVelocity(pValueY);

					}
				});
		mDigitalOnScreenControl.setAllowDiagonal(false);
		mDigitalOnScreenControl.getControlBase().setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		mDigitalOnScreenControl.getControlBase().setAlpha(0.5f);
		mDigitalOnScreenControl.refreshControlKnobPosition();

		((ZoomCamera) ResourceManager.getInstance().engine.getCamera()).getHUD().setChildScene(mDigitalOnScreenControl);

	}

	/**
	 * A request to dock is honoured only when readyToDock is already set; any other call undocks.
	 * Docked shows the red light and hides the green one, undocked does the reverse, and the null
	 * check skips the lights before the built station is drawn.
	 */
	public static void setDocked(boolean docked){
		if(readyToDock&&docked) {
			HolydayPark.docked = true;
			if(trafficLightGreen!=null){
				trafficLightGreen.setVisible(false);
				trafficLightRed.setVisible(true);
			}
		}else {
			HolydayPark.docked = false;

			if(trafficLightGreen!=null){
				trafficLightGreen.setVisible(true);
				trafficLightRed.setVisible(false);
			}

		}
	}

	/**
	 * Gives the yacht to the crane and then lifts it with driveUp, in that order.
	 */
	public void connectYacht(Yacht inYacht){
		crane.connectYacht(inYacht);
		crane.driveUp();
	}

	@Override
	public void createStationPhysics() {
		// Resets the produced weight each time the physics are rebuilt.
		producedMaterialWeight = 0;

		// Unbuilt: building materials are dropped through a grate into a hole, and a sensor under
		// it registers them.
		if(!constructionReady) {

			Sprite holetop = new Sprite(endpoint.x + 1320 - 1200, endpoint.y
					- ResourceManager.getInstance().texturePowerStationHole.getHeight() * 0.5f, ResourceManager.getInstance().texturePowerStationHole, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			holetop.setZIndex(2);

			Body hole = ResourceManager.getInstance().physicsEditorShapeLibraryStation.createBody(
					"powerstationhole", holetop, physicsWorld);

			scene.attachChild(holetop);
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(holetop, hole, true,
					true));

			// Gitter
			for (int i = 0; i < 11; i++) {
				// 11 static circle bodies spaced 18 px; with the +120 and -90 offsets they span
				// endpoint.x+30 to endpoint.x+210.
				final Sprite gitter2 = new Sprite(endpoint.x + 1320 - 1200 + i * 18 - 90,
						endpoint.y - 8, ResourceManager.getInstance().texturePowerStationHoleGitter, ResourceManager.getInstance().engine.getVertexBufferObjectManager());

				gitter2.setZIndex(4);

				final Body object = PhysicsFactory.createCircleBody(physicsWorld, gitter2,
						BodyType.StaticBody, new FixtureDef());

				physicsWorld.registerPhysicsConnector(new PhysicsConnector(gitter2, object));

				scene.attachChild(gitter2);
				// The "Gitter" tag identifies grate bodies in collision handling elsewhere.
				object.setUserData("Gitter");

			}
			scene.sortChildren();

			// A 300x10 sensor 500 px below the grate, tagged "HoleBottum", detects material that
			// falls through.
			final Rectangle boden = new Rectangle(endpoint.x + 1320 - 1200, endpoint.y - 500, 300,
					10, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(0, 0, 0);
			objectFixtureDef.isSensor = true;

			final Body bodenObject = PhysicsFactory.createBoxBody(physicsWorld, boden,
					BodyType.StaticBody, objectFixtureDef);
			bodenObject.setUserData("HoleBottum");

			scene.attachChild(boden);

		}

		// Built: flattens the ground, adds a solid dock surface and a loading sensor at the dock's
		// left edge.
		if (constructionReady) {

			ArrayList<Vector2> temp = new ArrayList<Vector2>();

			temp.add(new Vector2(endpoint.x, endpoint.y));
			temp.add(new Vector2(endpoint.x + 240, endpoint.y));

			// Draws the terrain straight through the two points, making it flat for 240 px past
			// the endpoint.
			GameLevel.getTerrain().drawThroughPoints(temp);

			// DOCK - Schiff
			final Rectangle dock = new Rectangle(120 + endpoint.x, endpoint.y - 5, 260, 10,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			// With density 0, elasticity 0 and friction 2, the dock surface is static and grippy.
			FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(0, 0, 2);

			final Body bodenObject = PhysicsFactory.createBoxBody(physicsWorld, dock,
					BodyType.StaticBody, objectFixtureDef);
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(dock, bodenObject));

			FixtureDef animalLoadinsd = new FixtureDef();
			animalLoadinsd.isSensor = true;

			// dockSprite is set only by drawStation's built branch, so drawStation must come
			// first.
			final Rectangle animalRect = new Rectangle(dockSprite.getX()-dockSprite.getWidth()*0.5f+5,
					dockSprite.getY(), 10,
					50, ResourceManager.getInstance().engine.getVertexBufferObjectManager());

			final Body sensorBody = PhysicsFactory.createBoxBody(physicsWorld,
					animalRect, BodyType.StaticBody, animalLoadinsd);
			sensorBody.setUserData("loadingSensor");

		}
		
	}

	@Override
	public void drawStation(final Vector2 endpoint, final Scene scene, final PhysicsWorld physicsWorld) {
		// The endpoint, scene and world stored here are used later by createStationPhysics and
		// onManagedUpdate.
		this.endpoint = endpoint;
		this.scene = scene;
		this.physicsWorld = physicsWorld;
		// Resets the per-visit flags so each drawing starts with no joystick and an undocked,
		// closed dock.
		createdJoystick = false;
		readyToDock = false;
		docked = false;

        ResourceManager.getInstance().loadHolydayParkResources();

		ResourceManager.getInstance().loadShipYardResources();

		Sprite arrow = new Sprite(endpoint.x
				- ResourceManager.getInstance().textureLoadingSign.getWidth() * 0.5f, endpoint.y
				+ ResourceManager.getInstance().textureLoadingSign.getHeight() * 0.5f,
				ResourceManager.getInstance().textureLoadingSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		arrow.setZIndex(7);
		scene.attachChild(arrow);

		if (constructionReady) {
			// Gebäude zeichnen
			Sprite[] HolydayParkSprite = new Sprite[7];
			// Each board sits (width - 1) px right of the last, so neighbours overlap by 1 px;
			// with width w, board 3 is at endpoint.x + 350 + 3w - 3.
			for(int i= 0;i<7;i++){
				HolydayParkSprite[i]= new Sprite(
						this.endpoint.x
								+350
								+ ResourceManager.getInstance().textureHolydayParkBoard.getWidth()
								* i - i,
						this.endpoint.y
								+ ResourceManager.getInstance().textureHolydayParkBoard
								.getHeight()
								* 0.5f,
						ResourceManager.getInstance().textureHolydayParkBoard,
						ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				scene.attachChild(HolydayParkSprite[i]);
			}

			Sprite HolydayParkDoor= new Sprite(
					HolydayParkSprite[2].getX(),
					this.endpoint.y
							+ ResourceManager.getInstance().textureHolydayParkDoor
							.getHeight()
							* 0.5f,
					ResourceManager.getInstance().textureHolydayParkDoor,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			scene.attachChild(HolydayParkDoor);

			// The windows go on boards 0, 1 and 3 to 6; board 2 carries the door and the sign.
			Sprite HolydayParkWindow1= new Sprite(
					HolydayParkSprite[0].getX(),
					this.endpoint.y
							+ 120,
					ResourceManager.getInstance().textureHolydayParkWindow,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			Sprite HolydayParkWindow2= new Sprite(
					HolydayParkSprite[1].getX(),
					this.endpoint.y
							+ 120,
					ResourceManager.getInstance().textureHolydayParkWindow,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			Sprite HolydayParkWindow3= new Sprite(
					HolydayParkSprite[3].getX(),
					this.endpoint.y
							+ 120,
					ResourceManager.getInstance().textureHolydayParkWindow,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			Sprite HolydayParkWindow4= new Sprite(
					HolydayParkSprite[4].getX(),
					this.endpoint.y
							+ 120,
					ResourceManager.getInstance().textureHolydayParkWindow,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			Sprite HolydayParkWindow5= new Sprite(
					HolydayParkSprite[5].getX(),
					this.endpoint.y
							+ 120,
					ResourceManager.getInstance().textureHolydayParkWindow,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			Sprite HolydayParkWindow6= new Sprite(
					HolydayParkSprite[6].getX(),
					this.endpoint.y
							+ 120,
					ResourceManager.getInstance().textureHolydayParkWindow,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());

			scene.attachChild(HolydayParkWindow1);
			scene.attachChild(HolydayParkWindow2);
			scene.attachChild(HolydayParkWindow3);
			scene.attachChild(HolydayParkWindow4);
			scene.attachChild(HolydayParkWindow5);
			scene.attachChild(HolydayParkWindow6);

			Sprite HolydayParkSign= new Sprite(
					HolydayParkSprite[2].getX(),
					this.endpoint.y
							+ 200,
					ResourceManager.getInstance().textureHolydayParkSign,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			scene.attachChild(HolydayParkSign);

			// Placed right of board 6: board centre + half board width + half dock width - 5, so
			// the dock overlaps the last board by 5 px.
			dockSprite = new Sprite(
					HolydayParkSprite[6].getX()+ ResourceManager.getInstance().textureHolydayParkBoard
							.getWidth()*0.5f+
							ResourceManager.getInstance().textureFishFactoryDock.getWidth()*0.5f-5,
					endpoint.y
							+ ResourceManager.getInstance().textureFishFactoryDock
							.getHeight()
							* 0.5f,
					ResourceManager.getInstance().textureFishFactoryDock,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			dockSprite.setZIndex(3);
			scene.attachChild(dockSprite);

			// TRAFFIC LIGHT
			trafficLightGreen =
					new Sprite(dockSprite.getX()-25,
							endpoint.y+ResourceManager.getInstance().textureFishFactoryDock.getHeight()-25 , ResourceManager.getInstance().textureFishFactoryTrafficLightGreen, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			trafficLightGreen.setZIndex(8);
			scene.attachChild(trafficLightGreen);

			// Same position as the green light and hidden, so setDocked only has to swap
			// visibility.
			trafficLightRed = new Sprite(dockSprite.getX()-25, endpoint.y+ResourceManager.getInstance().textureFishFactoryDock.getHeight()-25, ResourceManager.getInstance().textureFishFactoryTrafficLightRed,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			trafficLightRed.setZIndex(8);
			trafficLightRed.setVisible(false);
			scene.attachChild(trafficLightRed);


			// Crane
			Sprite craneSprite = new Sprite(this.endpoint.x + 2000, this.endpoint.y
					+ ResourceManager.getInstance().textureMobileCrane.getHeight() * 0.5f, ResourceManager.getInstance().textureMobileCrane,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			scene.attachChild(craneSprite);

			crane = new BootCrane(this.endpoint.x + 2500, this.endpoint.y, 1000, -150, 150,
					ResourceManager.getInstance().textureContainerCrane.getHeight() + this.endpoint.y - 170, 230
					+ (this.endpoint.y + ResourceManager.getInstance().textureContainerCrane.getHeight()), scene, physicsWorld,this);
		}
		
	}

	@Override
	public void onManagedUpdate(float pSecondsElapsed, float leftX, float rightX,
								float maxWeightLoading, Sprite trailer, float trailerAngle) {
		super.onManagedUpdate(pSecondsElapsed, leftX, rightX, maxWeightLoading, trailer, trailerAngle);

		if(constructionReady) {

			// The joystick is created the first time the trailer passes endpoint.x;
			// createdJoystick prevents duplicate HUD controls.
			if ((trailer.getX() > endpoint.x) & !createdJoystick) {
				createJoystick();
				createdJoystick = true;
			}

			if (endpoint != null) {


				//LOADINGPOINT LEFT
				if((dockSprite.getX()+dockSprite.getWidth()+20<leftX)&!readyToDock) {
					if(GameManager.getInstance().getTrailer().trailerType.equals(TrailerType.FRIGO)) {
						readyToDock = true;
						dockSprite.setZIndex(7);
						scene.sortChildren();
						Rectangle temp = new Rectangle(dockSprite.getX() - dockSprite.getWidth() * 0.5f,
								dockSprite.getY(), 10,
								300, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
						final Body sensorBody = PhysicsFactory.createBoxBody(physicsWorld,
								temp, BodyType.StaticBody, new FixtureDef());
						sensorBody.setUserData("FishFactoryDock");
						physicsWorld.registerPhysicsConnector(new PhysicsConnector(temp, sensorBody, true, true));

					}
				}
				// Loading starts on the first docked tick: it takes the loaded list once and
				// starts the timer at 0.7, right at the threshold below. Leaving the dock resets
				// startedLoading, so redocking takes a fresh list.
				if(docked) {
					if (!startedLoading) {
						startedLoading = true;
						loadingTime = 0.7f;
						loadedList = getLoadedMaterials(trailer);

						GameManager.getInstance().setActuallyStation(this);

					}
				} else this.startedLoading = false;

				if (startedLoading && GameManager.getInstance().isEnergyOn()
						& !loadingStopped && loadingTime > 0.7f) {
					// An empty loaded list ends loading and undocks, which also switches the light
					// back to green.
					if (loadedList.size() < 1) {
						startedLoading = false;
						setDocked(false);
					}

					// The newest generated item is taken first; its body is moved 150 px down,
					// passed to materialHitsHole and removed. With no items, gen is -1 and nothing
					// moves.
					int gen = generatedLoadings.size()-1;

					if (gen > -1) {

						Body object = generatedLoadings.get(gen).getBody();
						object.setTransform(object.getPosition().x, object.getPosition().y - 150, 0);

						GameLevel.getInstance().materialHitsHole(object, true);
						generatedLoadings.remove(gen);

					}
					// Setting the timer back to 0 makes each further item wait until loadingTime
					// exceeds 0.7 again.
					loadingTime = 0;
				}

				// The crane is updated every frame once the station is built.
				crane.onManagedUpdate(pSecondsElapsed);

			}
		}
	}

	@Override
	public void unloadStationResources() {
        // Releases both resource groups that drawStation loaded.
        ResourceManager.getInstance().unloadHolydayParkResources();

		ResourceManager.getInstance().unloadShipYardResources();

        
    }

}
