package de.lanvaren.truckerlee.scenes;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.Display;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.gameentities.FuelClock;
import de.lanvaren.truckerlee.helper.Blitzer;
import de.lanvaren.truckerlee.helper.Grid;
import de.lanvaren.truckerlee.helper.Speedometer;
import de.lanvaren.truckerlee.helper.Terrain;
import de.lanvaren.truckerlee.helper.Toast;
import de.lanvaren.truckerlee.layers.PauseLayer;
import de.lanvaren.truckerlee.managedscenes.ManagedGameScene;
import de.lanvaren.truckerlee.managers.BackgroundManager;
import de.lanvaren.truckerlee.managers.EngineSoundManager;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.MissionManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.SceneManager;
import de.lanvaren.truckerlee.managers.ShipManager;
import de.lanvaren.truckerlee.managers.TipManager;
import de.lanvaren.truckerlee.managers.WeatherManager;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.stations.Airport;
import de.lanvaren.truckerlee.stations.Bakery;
import de.lanvaren.truckerlee.stations.Bridge;
import de.lanvaren.truckerlee.stations.BridgeFactory;
import de.lanvaren.truckerlee.stations.CableFactory;
import de.lanvaren.truckerlee.stations.CarDealer;
import de.lanvaren.truckerlee.stations.CarFactory;
import de.lanvaren.truckerlee.stations.CarPartsFactory;
import de.lanvaren.truckerlee.stations.CementFactory;
import de.lanvaren.truckerlee.stations.ChemicalStation;
import de.lanvaren.truckerlee.stations.Clothingstore;
import de.lanvaren.truckerlee.stations.ConcreteFactory;
import de.lanvaren.truckerlee.stations.ConstructionSite;
import de.lanvaren.truckerlee.stations.Dairy;
import de.lanvaren.truckerlee.stations.Dam;
import de.lanvaren.truckerlee.stations.ElectricalStation;
import de.lanvaren.truckerlee.stations.Farm;
import de.lanvaren.truckerlee.stations.FishFactory;
import de.lanvaren.truckerlee.stations.FoodLogistic;
import de.lanvaren.truckerlee.stations.GasStation;
import de.lanvaren.truckerlee.stations.GasStation2;
import de.lanvaren.truckerlee.stations.HolydayPark;
import de.lanvaren.truckerlee.stations.LearJetFactory;
import de.lanvaren.truckerlee.stations.MilitaryBase;
import de.lanvaren.truckerlee.stations.NuclearFusionPowerPlant;
import de.lanvaren.truckerlee.stations.PaperFactory;
import de.lanvaren.truckerlee.stations.Port;
import de.lanvaren.truckerlee.stations.PrecastConcretePartsFactory;
import de.lanvaren.truckerlee.stations.PrintingHouse;
import de.lanvaren.truckerlee.stations.RoadConstructionSite;
import de.lanvaren.truckerlee.stations.RoofTileFactory;
import de.lanvaren.truckerlee.stations.ShipYard;
import de.lanvaren.truckerlee.stations.Slaghterhouse;
import de.lanvaren.truckerlee.stations.SpaceCenter;
import de.lanvaren.truckerlee.stations.Station;
import de.lanvaren.truckerlee.stations.Supermarket;
import de.lanvaren.truckerlee.stations.TrainStation;
import de.lanvaren.truckerlee.stations.TrainStationUp;
import de.lanvaren.truckerlee.stations.TransformatorFactory;
import de.lanvaren.truckerlee.stations.VaccineManufacturer;
import de.lanvaren.truckerlee.stations.WindGeneratorFactory;
import de.lanvaren.truckerlee.stations.WindPark;
import de.lanvaren.truckerlee.stations.Windmill;
import de.lanvaren.truckerlee.stations.WingFactory;
import de.lanvaren.truckerlee.vehicles.Trailer;
import de.lanvaren.truckerlee.vehicles.Trailer1;
import de.lanvaren.truckerlee.vehicles.Trailer10;
import de.lanvaren.truckerlee.vehicles.Trailer11;
import de.lanvaren.truckerlee.vehicles.Trailer12;
import de.lanvaren.truckerlee.vehicles.Trailer13;
import de.lanvaren.truckerlee.vehicles.Trailer14;
import de.lanvaren.truckerlee.vehicles.Trailer15;
import de.lanvaren.truckerlee.vehicles.Trailer16;
import de.lanvaren.truckerlee.vehicles.Trailer17;
import de.lanvaren.truckerlee.vehicles.Trailer18;
import de.lanvaren.truckerlee.vehicles.Trailer19;
import de.lanvaren.truckerlee.vehicles.Trailer2;
import de.lanvaren.truckerlee.vehicles.Trailer20;
import de.lanvaren.truckerlee.vehicles.Trailer21;
import de.lanvaren.truckerlee.vehicles.Trailer22;
import de.lanvaren.truckerlee.vehicles.Trailer23;
import de.lanvaren.truckerlee.vehicles.Trailer24;
import de.lanvaren.truckerlee.vehicles.Trailer25;
import de.lanvaren.truckerlee.vehicles.Trailer26;
import de.lanvaren.truckerlee.vehicles.Trailer27;
import de.lanvaren.truckerlee.vehicles.Trailer28;
import de.lanvaren.truckerlee.vehicles.Trailer29;
import de.lanvaren.truckerlee.vehicles.Trailer3;
import de.lanvaren.truckerlee.vehicles.Trailer30;
import de.lanvaren.truckerlee.vehicles.Trailer31;
import de.lanvaren.truckerlee.vehicles.Trailer32;
import de.lanvaren.truckerlee.vehicles.Trailer4;
import de.lanvaren.truckerlee.vehicles.Trailer5;
import de.lanvaren.truckerlee.vehicles.Trailer6;
import de.lanvaren.truckerlee.vehicles.Trailer7;
import de.lanvaren.truckerlee.vehicles.Trailer8;
import de.lanvaren.truckerlee.vehicles.Trailer9;
import de.lanvaren.truckerlee.vehicles.Truck;
import de.lanvaren.truckerlee.vehicles.Truck1;
import de.lanvaren.truckerlee.vehicles.Truck10;
import de.lanvaren.truckerlee.vehicles.Truck11;
import de.lanvaren.truckerlee.vehicles.Truck12;
import de.lanvaren.truckerlee.vehicles.Truck13;
import de.lanvaren.truckerlee.vehicles.Truck2;
import de.lanvaren.truckerlee.vehicles.Truck3;
import de.lanvaren.truckerlee.vehicles.Truck4;
import de.lanvaren.truckerlee.vehicles.Truck5;
import de.lanvaren.truckerlee.vehicles.Truck6;
import de.lanvaren.truckerlee.vehicles.Truck7;
import de.lanvaren.truckerlee.vehicles.Truck8;
import de.lanvaren.truckerlee.vehicles.Truck9;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Random;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.util.FPSCounter;
import org.andengine.entity.util.ScreenCapture;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.modifier.ease.EaseBackInOut;
import org.andengine.util.modifier.ease.EaseStrongInOut;

/**
 * Nearly all state is static, so it is shared with INSTANCE and outlives any one run of the level.
 */
public class GameLevel extends ManagedGameScene implements IOnSceneTouchListener {

    /**
     * Static initializers run in source order, so this constructor runs before the later field
     * initializers. Any value it writes to distanceDriven, gamePause or the other initialized
     * fields below is then reset to the declared value. Fields without an initializer keep what
     * the constructor set.
     */
    private static final GameLevel INSTANCE = new GameLevel();

    // HUD
    private static Text fpsText;
    private static Text debugText;
    private static Text speedText;
    private static Text distanceText;
    private static Text moneyText;
    private static Text positionText;
    private static Text weightext;
    public static Speedometer speedometer;
    private static ArrayList<Station> allStations;

    /**
     * These counters and flags are set from their declarations only once, when the class loads.
     * Starting a level again does not reset them.
     */
    private static long distance;
    private static long moneyEarned;
    private static float weightTransported;
    private static long distanceDriven = 0;
    private static boolean gamePause = false;
    private static Scene childSceneSave = null;
	/**
	 * These counters are static, so every GameLevel instance and every station block shares them.
	 * Each station block gives them its own meaning. For example, numContainerContacts counts
	 * wheel-loader tires at the oil factory, crane-lifter hits at the port and wood on the sensor
	 * at the train station. Only the block matching stationNew's type runs, so meanings do not mix
	 * within one station. Nothing in this listener resets them when the station changes, so a
	 * leftover value carries into the next station's thresholds.
	 */
	private static int numTireTrailerContacts, numTireTruckContacts;
    /**
     * Public so that code outside this class can update these contact counts.
     */
    public static int numContainerContacts = 0;
    public static int numContainerChassisContacts = 0;
    public static int numContainerChassisContacts2 = 0;
    public static int numTrailerWallContacts = 0;
    private static int numLoadingSensorContacts = 0;
    private static int numKetteTransformatorContacts = 0;
	/**
	 * Count of current truck contacts with a gas station area; any value above zero means the
	 * truck is inside it.
	 */
	private static int numContactGasStationTruck = 0;
    public static int numTireWaterContacts = 0;
    private static int numTrailerTireWaterContacts = 0;

    // Pressed Buttons
    private static boolean pressedLeft = false;
    private static boolean pressedRight = false;
    private static boolean pressedCenter = false;
    private static boolean pressedCenterBottum = false;
    private static boolean pressedCenterTop = false;
    private static boolean pressedCenterCenter = false;
    private static boolean pressedLeftCenter = false;
    private static boolean pressedRightCenter = false;
    private static boolean pressedLeftTop = false;
    private static boolean pressedLeftBottum = false;
    private static boolean pressedRightTop = false;
    private static boolean pressedRightBottum = false;
    private static boolean pressedTimberClaw = false;
    public static boolean noInputAllowed = false;
	/**
	 * Set true once both truck and trailer have more than one tire on ground; see the contact that
	 * raises it.
	 */
	private static boolean bGameStarts = false;
    private static boolean bTruckInTheAir = false;

    private static boolean bTakenScreenshot = false;
    private static boolean bAttachedScreengrabber = false;
    private static boolean cameraCenterLiebherr = false;
    private static ScreenCapture screenCapture = new ScreenCapture();

    // Camera
    public static SmoothCamera mCamera;

    private static float position;
	/**
	 * Largest camera X reached, in unscaled pixels. It only grows during play, so the safety body
	 * behind the truck only ever moves forward.
	 */
	private static float cameraMaxXPosition = 0;

    // HUD
    private static FPSCounter fpsCounter;
    private static TiledSprite gasPedal;
    private static TiledSprite brakePedal;
    private static TiledSprite hydraulicPedal;
    public static TiledSprite hydraulicPedal2, hydraulicPedalDoubleTrailer1,
            hydraulicPedalDoubleTrailer2;

    // Fuel Gague
    public static FuelClock fuelClock;
    private static Station stationNew;

    // Physics
    private static PhysicsWorld mPhysicsWorld;
    private static float maxImpulse;
    private static Body bodyBackSavety;
    private static ButtonSprite pauseButton;

    // Level Objects
	/**
	 * truck, trailer, terrain and stationNew are static and are read by the listener without null
	 * checks, except trailer in preSolve.
	 */
	private static Truck truck;
    private static Trailer trailer;
    private static GasStation gasStation;
    private static GasStation2 gasStation2;
    private static float truckSpeed;

    private static Grid mGrid;
    private static float sollZoom;
    private static Rectangle backRect;

    private float posX, posY;
    private Blitzer blitzer;
    private float actuallyPositionInM;
    private float distanceToDriveInM;
    private float distanceFactor;
	private float cameraOffsetX = 0;
	private float cameraOffsetY = 0;
    private float cameraLerp = 1.3f;
    private boolean textBackgroundSpriteBig = true;
    private ArrayList<Vector2> terrainPoints = null;
    private float targetX;
    private float targetY;
    private int rest;
    private static Terrain terrain;

    // True if the two user data strings match the two names in either order.
    private boolean checkCrossUserData(String dataA, String dataB,
                                       String nameA, String nameB) {
        // dataA must not be null, or equals throws. dataB is only read after dataA has matched one
        // of the names, and then it must not be null either.
        if (dataA.equals(nameA) && dataB.equals(nameB)) {
            return true;
        }
        // The swapped check makes the result independent of which body a contact reports first.
        // For example, ("b", "a") with names ("a", "b") fails the first test and passes this one.
        // If nameA equals nameB, this repeats the first test.
        if (dataA.equals(nameB) && dataB.equals(nameA)) {
            return true;
        }
        return false;
    }

	/**
	 * Each call builds a new listener, but every instance reads and writes the same static
	 * counters and fields. Only one listener per world should be active, or each contact would be
	 * counted once per listener.
	 */
	private ContactListener contactListener() {
		ContactListener contactListener = new ContactListener() {
			public void beginContact(Contact contact) {
				final Fixture x1 = contact.getFixtureA();
				final Fixture x2 = contact.getFixtureB();
				// Fixture user data is cast to String as well, so any non-null fixture user data
				// must be a String. Fixture names ("TireTruck", "Ground", "Water") are matched
				// here; the body names further down are a separate namespace.
				if(x1.getUserData() != null && x2.getUserData() != null) {
					String fixtureName1 = (String) x1.getUserData();
					String fixtureName2 = (String) x2.getUserData();
					if(checkCrossUserData(fixtureName1, fixtureName2, "TireTruck", "Ground")) {
						numTireTruckContacts++;
						// bGameStarts is only raised at this point, when a truck tire starts
						// touching ground while more than one trailer tire already touches. If the
						// trailer tires land after the truck tires, the flag waits for the next
						// truck-tire ground contact. Example: truck 2, then trailer tires reach 2,
						// then a truck tire bounces and lands again, giving truck 3 > 1 and
						// trailer 2 > 1, so the flag is set. Nothing in this listener sets it back
						// to false.
						if(numTireTruckContacts > 1) {
							if(numTireTrailerContacts > 1) {
								bGameStarts = true;
							}
						}
					}
					if(checkCrossUserData(fixtureName1, fixtureName2, "TireTrailer", "Ground")) {
						numTireTrailerContacts++;
					}
					// The two orders of this pair are tested separately here and in the next block
					// so the fixture order can be either way. endContact decrements the same pair
					// through checkCrossUserData, which keeps numTireWaterContacts balanced.
					if(fixtureName1.equals("TireTruck") && fixtureName2.equals("Water")) {
						if(numTireWaterContacts == 0) {
							// Only the first truck tire to enter water brakes the truck; later
							// tires just raise the count. The impulse is -5 times the x velocity,
							// so it always opposes horizontal motion. At v.x = 14 it is -70 along
							// x; when reversing at v.x = -4 it is +20. The splash needs v.x > 12,
							// so reversing never plays it.
							Vector2 v = truck.getTruckBody().getLinearVelocity();
							// splash sound only above a certain speed
							if(v.x > 12) {
								if(GameManager.getInstance().isGameSoundOn())
									ResourceManager.getInstance().soundSplash.play();
							}
							truck.getTruckBody().applyLinearImpulse(new Vector2(v.x * -5, 0), truck.getTruckBody().getWorldCenter(), true);
						}
						numTireWaterContacts++;
					}
					if(fixtureName2.equals("TireTruck") && fixtureName1.equals("Water")) {
						if(numTireWaterContacts == 0) {
							Vector2 v = truck.getTruckBody().getLinearVelocity();
							// splash sound only above a certain speed
							if(v.x > 12) {
								if(GameManager.getInstance().isGameSoundOn())
									ResourceManager.getInstance().soundSplash.play();
							}
							truck.getTruckBody().applyLinearImpulse(new Vector2(v.x * -5, 0), truck.getTruckBody().getWorldCenter(), true);
						}
						numTireWaterContacts++;
					}
				}

				// Body user data is cast to String with no type check, so every non-null body user
				// data in the world must be a String or this contact throws ClassCastException.
				// Below this guard, trailer, terrain and stationNew are dereferenced with no null
				// check. They must therefore be assigned before any two named bodies touch.
				if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
					String nameforCollision1 = (String) x1.getBody().getUserData();
					String nameforCollision2 = (String) x2.getBody().getUserData();
					// This list decides which body names count as material for the hole and port
					// checks. A name missing here, such as "Waste", never goes through that
					// branch; "Waste" is handled in the RECYCLEYARD block instead. The list is not
					// the same as the preSolve "Gitter" list: "Gold" is here but not there, and
					// "Waste" is there but not here.
					String[] materialName = {"Cole", "Sand", "Wood", "Board", "Iron", "Steel", "Glass", "Rock",
							"Limestone", "Concrete", "Dynamit", "Gold", "Bauxite", "Alu", "Copper", "Grain", "Salt",
							"Asphalt", "Fraesgut", "Splitt", "Clay"};
					// Three different pairs ("wall"/"Mulde", "loadingKonus"/"trailer25tonne",
					// "wall"/"trailer21haken") feed the one counter numTrailerWallContacts.
					// endContact clears trailerWallContact only once the counter is at or below
					// zero, that is, after all of these contacts have ended.
					if(nameforCollision1.equals("wall") && nameforCollision2.equals("Mulde") || nameforCollision2.equals("wall") && nameforCollision1.equals("Mulde")) {
						numTrailerWallContacts++;
						if(numTrailerWallContacts > 0) {
							trailer.trailerWallContact = true;
						}
					}
					if(nameforCollision1.equals("loadingKonus") && nameforCollision2.equals("trailer25tonne") || nameforCollision2.equals("loadingKonus") && nameforCollision1.equals("trailer25tonne")) {
						numTrailerWallContacts++;
						if(numTrailerWallContacts > 0) {
							trailer.trailerWallContact = true;
						}
					}
					if(nameforCollision1.equals("wall") && nameforCollision2.equals("trailer21haken") || nameforCollision2.equals("wall") && nameforCollision1.equals("trailer21haken")) {
						numTrailerWallContacts++;
						if(numTrailerWallContacts > 0) {
							trailer.trailerWallContact = true;
						}
					}

					// This counts the truck bottom on the gas-station sensor; endContact lowers it
					// for the same pair.
					if(checkCrossUserData(nameforCollision1, nameforCollision2, "truck_bottum", "GasStationSensor")) {
						numContactGasStationTruck++;
					}

					// material falling into the hole near the end of the terrain is removed
					if(trailer.getPosition().x + 170 > terrain.getEndpoint().x) {
						if(nameforCollision2.equals("HoleBottum") || nameforCollision1.equals("HoleBottum")) {
							// The names in materialName are distinct, so at most one index matches
							// each side. materialHitsHole is therefore called at most once per
							// body for one contact event, and the order of the list does not
							// matter.
							for(int i = 0; i < materialName.length; i++) {
								if(nameforCollision1.equals(materialName[i]) && nameforCollision2.equals("HoleBottum")) {
									materialHitsHole(x1.getBody(), true);
								}
								if(nameforCollision2.equals(materialName[i]) && nameforCollision1.equals("HoleBottum")) {
									materialHitsHole(x2.getBody(), true);
								}
							}
						}
					}
					// material landing on the ship at the port
					if(trailer.getPosition().x - 50 > terrain.getEndpoint().x) {
						if(nameforCollision2.equals("PortBottum") || nameforCollision1.equals("PortBottum")) {
							for(int i = 0; i < materialName.length; i++) {
								if(nameforCollision1.equals(materialName[i]) && nameforCollision2.equals("PortBottum")) {
									materialHitsPort(x1.getBody(), false, 1);
								}
								if(nameforCollision2.equals(materialName[i]) && nameforCollision1.equals("PortBottum")) {
									materialHitsPort(x2.getBody(), false, 1);
								}
							}
						}
						if(nameforCollision2.equals("PortBottum2") || nameforCollision1.equals("PortBottum2")) {
							for(int i = 0; i < materialName.length; i++) {
								if(nameforCollision1.equals(materialName[i]) && nameforCollision2.equals("PortBottum2")) {
									materialHitsPort(x1.getBody(), false, 2);
								}
								if(nameforCollision2.equals(materialName[i]) && nameforCollision1.equals("PortBottum2")) {
									materialHitsPort(x2.getBody(), false, 2);
								}
							}
						}
					}

					// docking at loadingSensor2
					if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
						if(x1.getBody().getUserData().equals("Trailer5") |
								x1.getBody().getUserData().equals("Trailer23_2") |
								x1.getBody().getUserData().equals("Trailer16")) {
							if(x2.getBody().getUserData().equals("loadingSensor2")) {
								numLoadingSensorContacts++;
							}
						}
						if(x2.getBody().getUserData().equals("Trailer5") |
								x2.getBody().getUserData().equals("Trailer23_2") |
								x2.getBody().getUserData().equals("Trailer16")) {
							if(x1.getBody().getUserData().equals("loadingSensor2")) {
								numLoadingSensorContacts++;
							}
						}
						if(numLoadingSensorContacts > 0) {
							Station.setDock(true);
						}
					}

					// Road_Construction
					if(stationNew.getStationType().equals(ResourceManager.StationType.ROADCONSTRUCTIONSITE)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							// Asphalt - Fertiger
							if(nameforCollision1.equals("Asphalt") && nameforCollision2.equals("Asphaltfertiger") && x2.isSensor()) {
								asphaltHitsFertiger(x1.getBody(), true);
							}
							if(nameforCollision2.equals("Asphalt") && nameforCollision1.equals("Asphaltfertiger") && x1.isSensor()) {
								asphaltHitsFertiger(x2.getBody(), true);
							}
							// read message Body of WheelLoader (if it has been unloaded)
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							// This fires on every qualifying begin while the count stays above 1,
							// so setWheelLoaderunloaded may be called more than once.
							if(numContainerContacts > 1) {
								((RoadConstructionSite)stationNew).setWheelLoaderunloaded();
							}
							if(numContainerChassisContacts2 > 1) {
								((RoadConstructionSite)stationNew).setWheelLoader2unloaded();
							}
						}
					}
					// ENDE Road_Construction

					// Port
					if(stationNew.getStationType().equals(ResourceManager.StationType.PORT)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("containerheber") && x2.getBody().getUserData().equals("Container") && x2.isSensor()) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("containerheber") && x1.getBody().getUserData().equals("Container") && x1.isSensor()) {
								numContainerContacts++;
							}
							if(x1.getBody().getUserData().equals("TrailerContainerChassis") && x2.getBody().getUserData().equals("Container") && x2.isSensor()) {
								numContainerChassisContacts++;
							}
							if(x2.getBody().getUserData().equals("TrailerContainerChassis") && x1.getBody().getUserData().equals("Container") && x1.isSensor()) {
								numContainerChassisContacts++;
							}
							if(x1.getBody().getUserData().equals("TrailerContainerChassis2") && x2.getBody().getUserData().equals("Container") && x2.isSensor()) {
								numContainerChassisContacts2++;
							}
							if(x2.getBody().getUserData().equals("TrailerContainerChassis2") && x1.getBody().getUserData().equals("Container") && x1.isSensor()) {
								numContainerChassisContacts2++;
							}
							// The crane lifter must have started touching the container sensor
							// twice without ending before the handoff runs. The order is: detach
							// the container from the trailer, attach it to the port, call
							// materialHitsHole with false, then clear the loaded flag. Clearing
							// the flag makes the handoff one-shot per load, so further lifter
							// contacts skip it.
							if(numContainerContacts > 1) {
								// connect container
								if(trailer.isContainerLoaded) {
									trailer.disconnectContainer();
									((Port) stationNew).connectContainer(trailer.getLoadedContainer());
									materialHitsHole(trailer.getLoadedContainer().getBody(), false);
									trailer.isContainerLoaded = false;
								}
							}
							// The counter is reset to 0 before disconnecting, so two fresh chassis
							// contacts are needed before the port releases a container again.
							// While the port is unloading, nothing happens and the counter keeps
							// its value.
							if(numContainerChassisContacts > 1) {
								// disconnect container
								if(!((Port) stationNew).unloading) {
									numContainerChassisContacts = 0;
									((Port) stationNew).disconnectContainer();
								}
							}
							// Same rule as for the first chassis: the counter is reset before
							// disconnect, and the whole step is skipped while the port is
							// unloading.
							if(numContainerChassisContacts2 > 1) {
								// disconnect container
								if(!((Port) stationNew).unloading) {
									numContainerChassisContacts2 = 0;
									((Port) stationNew).disconnectContainer();
								}
							}
						}
					}
					// ENDE:Port

					// TransformatorFactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.TRANSFORMATORFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Transformator") && x2.getBody().getUserData().equals("Trailer4") && x2.isSensor()) {
								if(!((TransformatorFactory) stationNew).unloading) {
									((TransformatorFactory) stationNew).disconnectTransformator();
								}
							}
							if(x2.getBody().getUserData().equals("Transformator") && x1.getBody().getUserData().equals("Trailer4") && x1.isSensor()) {
								if(!((TransformatorFactory) stationNew).unloading) {
									((TransformatorFactory) stationNew).disconnectTransformator();
								}
							}
						}
					}
					// ENDE:TransformatorFactory

					// ElectricalStation
					if(stationNew.getStationType().equals(ResourceManager.StationType.ELECTRICALSTATION)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Transformator") && x2.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts++;
							}
							if(x2.getBody().getUserData().equals("Transformator") && x1.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts++;
							}
							// Two contacts between "Transformator" and "Kette" hand the
							// transformator to the station. The trailer's container detach and the
							// container-loaded flag are used for the transformator too.
							if(numKetteTransformatorContacts > 1) {
								// connect transformator
								if(trailer.isContainerLoaded) {
									trailer.disconnectContainer();
									((ElectricalStation) stationNew).connectTransformator(trailer.getLoadedTransformator());
									materialHitsHole(trailer.getLoadedTransformator().getBody(), false);
									trailer.isContainerLoaded = false;
								}
							}
							// At this station the trailer docks on "loadingSensor". The
							// "loadingSensor2" check near the top of this method also applies, and
							// both share one counter.
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer23_2") |
									x1.getBody().getUserData().equals("Trailer16")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer23_2") |
									x2.getBody().getUserData().equals("Trailer16")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(numLoadingSensorContacts > 0) {
								ElectricalStation.setDock(true);
							}
						}
					}
					// ENDE: ElectricalStation

					// CHEMICALSTATION
					if(stationNew.getStationType().equals(ResourceManager.StationType.CHEMICALSTATION)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("containerheber") && x2.getBody().getUserData().equals("Container") && x2.isSensor()) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("containerheber") && x1.getBody().getUserData().equals("Container") && x1.isSensor()) {
								numContainerContacts++;
							}
							if(x1.getBody().getUserData().equals("TrailerContainerChassis") && x2.getBody().getUserData().equals("Container") && x2.isSensor()) {
								numContainerChassisContacts++;
							}
							if(x2.getBody().getUserData().equals("TrailerContainerChassis") && x1.getBody().getUserData().equals("Container") && x1.isSensor()) {
								numContainerChassisContacts++;
							}
							// "Dynamit" on the loading sensor sets loadingSensorTouch; the shared
							// end block for this station clears it below 1.
							if(x1.getBody().getUserData().equals("loadingSensor") && x2.getBody().getUserData().equals("Dynamit")) {
								numLoadingSensorContacts++;
							}
							if(x2.getBody().getUserData().equals("loadingSensor") && x1.getBody().getUserData().equals("Dynamit")) {
								numLoadingSensorContacts++;
							}
							if(numLoadingSensorContacts > 0) {
								stationNew.loadingSensorTouch = true;
							}
							if(numContainerContacts > 1) {
								// For vehicle 224, the container that goes to the crane is chosen
								// by comparing the horizontal distance from each trailer body to
								// the crane's beam body. Example: trailer at x 40, trailer2 at x
								// 52, beam at 45 gives 5 against 7, so the first container is
								// taken. Equal distances take the second container. Each half
								// checks its own loaded flag, so an empty nearer half means
								// nothing is transferred on this contact.
								if(trailer.getVehicleID() == 224) {
									// double trailer: the container nearer to the crane is connected
									float disOne = Math.abs(trailer.getBodyTrailer().getPosition().x - ((ChemicalStation) stationNew).getCrane().getBalkenBody().getPosition().x);
									float disTwo = Math.abs(trailer.getBodyTrailer2().getPosition().x - ((ChemicalStation) stationNew).getCrane().getBalkenBody().getPosition().x);
									String distanceofCraneandPit = "dis:" + disOne + ", " + disTwo;
									if(disOne < disTwo) {
										if(trailer.isContainerLoaded) {
											trailer.disconnectContainer();
											((ChemicalStation) stationNew).connectContainer(trailer.getLoadedContainer());
											materialHitsHole(trailer.getLoadedContainer().getBody(), false);
											trailer.isContainerLoaded = false;
										}
									}
									else {
										if(trailer.isContainer2Loaded) {
											trailer.disconnectContainer2();
											((ChemicalStation) stationNew).connectContainer(trailer.getLoadedContainer2());
											materialHitsHole(trailer.getLoadedContainer2().getBody(), false);
											trailer.isContainer2Loaded = false;
										}
									}
								} else {
									if(trailer.isContainerLoaded) {
										trailer.disconnectContainer();
										((ChemicalStation) stationNew).connectContainer(trailer.getLoadedContainer());
										materialHitsHole(trailer.getLoadedContainer().getBody(), false);
										trailer.isContainerLoaded = false;
									}
								}
							}
							// Unlike at the port, the chassis counter is not reset here, so the
							// disconnect is tried again on each further qualifying begin while the
							// station is not unloading.
							if(numContainerChassisContacts > 1) {
								// disconnect old container body from trailer
								if(!((ChemicalStation) stationNew).unloading) {
									((ChemicalStation) stationNew).disconnectContainer();
								}
							}
						}
					}
					// ENDE: ChemicalStation

					// WoodStation
					if(stationNew.getStationType().equals(ResourceManager.StationType.WOODSTATION)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("loadingSensor") && x2.getBody().getUserData().equals("Wood")) {
								numLoadingSensorContacts++;
							}
							if(x2.getBody().getUserData().equals("loadingSensor") && x1.getBody().getUserData().equals("Wood")) {
								numLoadingSensorContacts++;
							}
							if(numLoadingSensorContacts > 0) {
								stationNew.loadingSensorTouch = true;
							}
							if(x1.getBody().getUserData().equals("ClawLeft") && x2.getBody().getUserData().equals("Wood")) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("ClawLeft") && x1.getBody().getUserData().equals("Wood")) {
								numContainerContacts++;
							}
						}
					}
					// GlassFactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.GLASSFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("loadingSensor") && x2.getBody().getUserData().equals("Glass")) {
								numLoadingSensorContacts++;
							}
							if(x2.getBody().getUserData().equals("loadingSensor") && x1.getBody().getUserData().equals("Glass")) {
								numLoadingSensorContacts++;
							}
							if(numLoadingSensorContacts > 0) {
								stationNew.loadingSensorTouch = true;
							}
						}
					}
					// ENDE GlassFactory

					// Quarry
					if(stationNew.getStationType().equals(ResourceManager.StationType.QUARRY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("loadingSensor") && x2.getBody().getUserData().equals("Rock")) {
								numLoadingSensorContacts++;
							}
							if(x2.getBody().getUserData().equals("loadingSensor") && x1.getBody().getUserData().equals("Rock")) {
								numLoadingSensorContacts++;
							}
							if(numLoadingSensorContacts > 0) {
								stationNew.loadingSensorTouch = true;
							}
						}
					}
					// ENDE Quarry

					// FishFactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.FISHFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(numLoadingSensorContacts > 0) {
								FishFactory.setDock(true);
							}
						}
					}
					// ENDE FishFactory

					// FoodLogistic
					if(stationNew.getStationType().equals(ResourceManager.StationType.FOODLOGISTICS)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(numLoadingSensorContacts > 0) {
								FoodLogistic.setDock(true);
							}
						}
					}
					// ENDE FoodLogistic

					// ConstructionSite
					if(stationNew.getStationType().equals(ResourceManager.StationType.CONSTRUCTIONSITE)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(numContainerContacts > 1) {
								((ConstructionSite) stationNew).setWheelLoaderunloaded();
							}
						}
					}
					// ENDE ConstructionSite

					// OilFactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.OILFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(numContainerContacts > 1) {
								// These stations are reached through GameManager fields rather
								// than through stationNew, so the GameManager instance must be the
								// one in play when this type is current.
								GameManager.oilFactory.setWheelLoaderunloaded();
							}
							if(numContainerChassisContacts2 > 1) {
								GameManager.oilFactory.setWheelLoader2unloaded();
							}
						}
					}
					// ENDE OilFactory

					// Quarry
					if(stationNew.getStationType().equals(ResourceManager.StationType.QUARRY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(numContainerContacts > 1) {
								// Two quarries share the QUARRY type and are told apart by
								// station_id: 19 goes to GameManager.querry and 39 to quarryUp.
								// Any other id reaches neither.
								if(stationNew.station_id == 19) {
									GameManager.querry.setWheelLoaderunloaded();
								}
								if(stationNew.station_id == 39) {
									GameManager.quarryUp.setWheelLoaderunloaded();
								}
							}
							if(numContainerChassisContacts2 > 1) {
								if(stationNew.station_id == 19) {
									GameManager.querry.setWheelLoader2unloaded();
								}
								if(stationNew.station_id == 39) {
									GameManager.quarryUp.setWheelLoader2unloaded();
								}
							}
						}
					}
					// ENDE Quarry

					// SandLimeBrickFactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.SANDLIMEBRICKFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(numContainerContacts > 1) {
								GameManager.sandLimeBrickFactory.setWheelLoaderunloaded();
							}
							if(numContainerChassisContacts2 > 1) {
								GameManager.sandLimeBrickFactory.setWheelLoader2unloaded();
							}
						}
					}
					// ENDE SandLimeBrickFactory

					// CarPartsFactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.CARPARTSFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(numContainerContacts > 1) {
								GameManager.carPartFactory.setWheelLoaderunloaded();
							}
							if(numContainerChassisContacts2 > 1) {
								GameManager.carPartFactory.setWheelLoader2unloaded();
							}
						}
					}
					// trailer docking
					if(stationNew.getStationType().equals(ResourceManager.StationType.CARPARTSFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x1.getBody().getUserData().equals("Trailer16")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer16")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(numLoadingSensorContacts > 0) {
								CarPartsFactory.setDock(true);
							}
						}
					}
					// ENDE CarPartsFactory

					// CarFactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.CARFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer16") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer16") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(numLoadingSensorContacts > 0) {
								CarFactory.setDock(true);
							}
							// The car factory counts wheel-loader tires in
							// numContainerChassisContacts because numContainerContacts is already
							// used for the crane lifter below.
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts++;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(numContainerChassisContacts > 1) {
								GameManager.carFactory.setWheelLoaderunloaded();
							}
							if(numContainerChassisContacts2 > 1) {
								GameManager.carFactory.setWheelLoader2unloaded();
							}
							// connect material as Container
							if(x1.getBody().getUserData().equals("containerheber") && x2.getBody().getUserData().equals("Container") && x2.isSensor()) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("containerheber") && x1.getBody().getUserData().equals("Container") && x1.isSensor()) {
								numContainerContacts++;
							}
							if(numContainerContacts > 1) {
								// Same selection as at the chemical station: the half whose body
								// is horizontally nearer the CarFactory crane beam is unloaded,
								// and ties go to trailer2.
								if(trailer.getVehicleID() == 224) {
									float disOne = Math.abs(trailer.getBodyTrailer().getPosition().x - ((CarFactory) stationNew).getCrane().getBalkenBody().getPosition().x);
									float disTwo = Math.abs(trailer.getBodyTrailer2().getPosition().x - ((CarFactory) stationNew).getCrane().getBalkenBody().getPosition().x);
									String distanceofCraneandPit = "dis:" + disOne + ", " + disTwo;
									if(disOne < disTwo) {
										if(trailer.isContainerLoaded) {
											trailer.disconnectContainer();
											((CarFactory) stationNew).connectContainer(trailer.getLoadedContainer());
											materialHitsHole(trailer.getLoadedContainer().getBody(), false);
											trailer.isContainerLoaded = false;
										}
									}
									else {
										if(trailer.isContainer2Loaded) {
											trailer.disconnectContainer2();
											((CarFactory) stationNew).connectContainer(trailer.getLoadedContainer2());
											materialHitsHole(trailer.getLoadedContainer2().getBody(), false);
											trailer.isContainer2Loaded = false;
										}
									}
								}
								else {
									if(trailer.isContainerLoaded) {
										trailer.disconnectContainer();
										((CarFactory) stationNew).connectContainer(trailer.getLoadedContainer());
										materialHitsHole(trailer.getLoadedContainer().getBody(), false);
										trailer.isContainerLoaded = false;
									}
								}
							}
						}
					}
					// ENDE CarFactory

					// CarDealer
					if(stationNew.getStationType().equals(ResourceManager.StationType.CARDEALER)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("CarTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts++;
							}
							if(x2.getBody().getUserData().equals("CarTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts++;
							}
							// After setCarUnloaded the counter is set back to 0, so two new
							// "CarTire" contacts with the unloading zone are needed before it
							// fires again. endContact still decrements this counter when those
							// earlier contacts end.
							if(numContainerChassisContacts > 1) {
								((CarDealer) stationNew).setCarUnloaded();
								numContainerChassisContacts = 0;
							}
						}
					}
					// ENDE CarDealer

					// CementFactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.CEMENTFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							// Any of the three cement trailers touching "alphaSensor" counts
							// toward the silo. contactSilo is called on the class, not on
							// stationNew, and fires on every qualifying begin while the count is
							// above zero.
							if(x1.getBody().getUserData().equals("alphaSensor") && x2.getBody().getUserData().equals("Trailer9") ||
									x1.getBody().getUserData().equals("alphaSensor") && x2.getBody().getUserData().equals("Trailer19_1") ||
									x1.getBody().getUserData().equals("alphaSensor") && x2.getBody().getUserData().equals("Trailer19_2")) {
								numLoadingSensorContacts++;
							}
							if(x2.getBody().getUserData().equals("alphaSensor") && x1.getBody().getUserData().equals("Trailer9") ||
									x2.getBody().getUserData().equals("alphaSensor") && x1.getBody().getUserData().equals("Trailer19_1") ||
									x2.getBody().getUserData().equals("alphaSensor") && x1.getBody().getUserData().equals("Trailer19_2")) {
								numLoadingSensorContacts++;
							}
							if(numLoadingSensorContacts > 0) {
								CementFactory.contactSilo();
							}
							// CEMENTLOADING Trailer9 and Trailer19_1
							if(x1.getBody().getUserData().equals("loadingKonus") && (x2.getBody().getUserData().equals("Trailer9") ||
									x2.getBody().getUserData().equals("Trailer19_1"))) {
								if(x2.isSensor()) {
									numContainerContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("loadingKonus") && (x1.getBody().getUserData().equals("Trailer9") ||
									x1.getBody().getUserData().equals("Trailer19_1"))) {
								if(x1.isSensor()) {
									numContainerContacts++;
								}
							}
							// Loading is ready after two sensor contacts between "loadingKonus"
							// and Trailer9 or Trailer19_1. endContact turns it off as soon as the
							// count drops below 2, so on and off share the same boundary.
							if(numContainerContacts > 1) {
								((CementFactory)stationNew).setLoadingReady(true);
							}
							// CEMENTLOADING Trailer19_2
							if(x1.getBody().getUserData().equals("loadingKonus") && x2.getBody().getUserData().equals("Trailer19_2")) {
								if(x2.isSensor()) {
									numContainerChassisContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("loadingKonus") && x1.getBody().getUserData().equals("Trailer19_2")) {
								if(x1.isSensor()) {
									numContainerChassisContacts++;
								}
							}
							// Both GameManager cement factories are flagged, not just stationNew,
							// so the flag is correct whichever of the two is the current station.
							if(numContainerContacts > 1) {
								GameManager.cementFactory.setLoadingReady(true);
								GameManager.cementFactoryUp.setLoadingReady(true);
							}
							// Trailer19_2 is tracked on numContainerChassisContacts, separate from
							// the first trailer, so each half of the combination gets its own
							// ready flag. endContact clears it below 2.
							if(numContainerChassisContacts > 1) {
								GameManager.cementFactory.setLoadingReadyTrailer2(true);
								GameManager.cementFactoryUp.setLoadingReadyTrailer2(true);
							}
						}
					}
					// ENDE CementFactory

					// ConcreteFactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.CONCRETEFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("alphaSensor") && x2.getBody().getUserData().equals("Trailer10")) {
								// Here the counter is set to 1 rather than incremented, so it
								// works as an on/off flag. endContact sets it to 0 on the first
								// "alphaSensor" contact that ends, even if the other trailer still
								// touches the silo.
								numLoadingSensorContacts = 1;
							}
							if(x2.getBody().getUserData().equals("alphaSensor") && x1.getBody().getUserData().equals("Trailer10")) {
								numLoadingSensorContacts = 1;
							}
							if(x1.getBody().getUserData().equals("alphaSensor") && x2.getBody().getUserData().equals("Trailer20")) {
								numLoadingSensorContacts = 1;
							}
							if(x2.getBody().getUserData().equals("alphaSensor") && x1.getBody().getUserData().equals("Trailer20")) {
								numLoadingSensorContacts = 1;
							}
							if(numLoadingSensorContacts > 0) {
								ConcreteFactory.contactSilo();
							}
							if(x1.getBody().getUserData().equals("loadingKonus") && x2.getBody().getUserData().equals("Trailer10")) {
								if(x2.isSensor()) {
									numContainerContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("loadingKonus") && x1.getBody().getUserData().equals("Trailer10")) {
								if(x1.isSensor()) {
									numContainerContacts++;
								}
							}
							if(x1.getBody().getUserData().equals("loadingKonus") && x2.getBody().getUserData().equals("Trailer20")) {
								if(x2.isSensor()) {
									numContainerContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("loadingKonus") && x1.getBody().getUserData().equals("Trailer20")) {
								if(x1.isSensor()) {
									numContainerContacts++;
								}
							}
							// Loading is ready once two "loadingKonus" sensor contacts exist with
							// Trailer10 or Trailer20 combined. endContact drops it below 2.
							if(numContainerContacts > 1) {
								((ConcreteFactory)stationNew).setLoadingReady(true);
							}
						}
					}
					// ENDE ConcreteFactory

					// Farm
					if(stationNew.getStationType().equals(ResourceManager.StationType.FARM)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer11") |
									x1.getBody().getUserData().equals("Trailer28")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer11") |
									x2.getBody().getUserData().equals("Trailer28")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(numLoadingSensorContacts > 0) {
								Farm.setDock(true);
							}
						}
					}
					// ENDE Farm

					// PrecastConcretePartsFactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.PRECASTCONCRETEPARTSFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Precastconcrete") && x2.getBody().getUserData().equals("Trailer4") && x2.isSensor()) {
								numLoadingSensorContacts++;
							}
							if(x2.getBody().getUserData().equals("Precastconcrete") && x1.getBody().getUserData().equals("Trailer4") && x1.isSensor()) {
								numLoadingSensorContacts++;
							}
							// The precast part is only released from the factory after two sensor
							// contacts with Trailer4. The counter is the shared loading-sensor
							// counter, decremented in endContact.
							if(numLoadingSensorContacts > 1) {
								((PrecastConcretePartsFactory)stationNew).disconnectConcrete();
							}
						}
					}
					// ENDE PrecastConcretePartsFactory

					// Slaghterhouse
					if(stationNew.getStationType().equals(ResourceManager.StationType.SLAGHTERHOUSE)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Precastconcrete") && x2.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts++;
							}
							if(x2.getBody().getUserData().equals("Precastconcrete") && x1.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts++;
							}
							// Two contacts between "Precastconcrete" and "Kette" hand the part to
							// the slaughterhouse. The loaded flag guards the handoff so it runs
							// once per load.
							if(numKetteTransformatorContacts > 1) {
								// connect precastconcrete
								if(trailer.isContainerLoaded) {
									((Slaghterhouse) stationNew).connectPrecastConcrete(trailer.getLoadedPrecastConcrete());
									materialHitsHole(trailer.getLoadedPrecastConcrete().getBody(), false);
									trailer.isContainerLoaded = false;
								}
							}
							// loading threshold PIGS
							if(x1.getBody().getUserData().equals("Trailer11") |
									x1.getBody().getUserData().equals("Trailer28")) {
								if(x2.getBody().getUserData().equals("unloadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer11") |
									x2.getBody().getUserData().equals("Trailer28")) {
								if(x1.getBody().getUserData().equals("unloadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(numLoadingSensorContacts > 0) {
								Slaghterhouse.setDockedForPigs(true);
							}
							// loading threshold MEAT
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numContainerContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numContainerContacts++;
								}
							}
							// One meat-trailer contact is enough to dock for meat.
							if(numContainerContacts > 0) {
								Slaghterhouse.setDockedForMeat(true);
							}
						}
					}
					// ENDE Slaghterhouse

					// Dam
					if(stationNew.getStationType().equals(ResourceManager.StationType.DAM)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Transformator") && x2.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts++;
							}
							if(x2.getBody().getUserData().equals("Transformator") && x1.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts++;
							}
							// Two "Kette" contacts with the "Transformator" hand it to the dam;
							// the loaded flag makes it once per load.
							if(numKetteTransformatorContacts > 1) {
								// connect Transformator
								if(trailer.isContainerLoaded) {
									trailer.disconnectContainer();
									((Dam) stationNew).connectTransformator(trailer.getLoadedTransformator());
									materialHitsHole(trailer.getLoadedTransformator().getBody(), false);
									trailer.isContainerLoaded = false;
								}
							}
						}
					}
					// ENDE Dam

					// Goldmine
					if(stationNew.getStationType().equals(ResourceManager.StationType.GOLDMINE)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(numContainerContacts > 1) {
								GameManager.goldmine.setWheelLoaderunloaded();
							}
							if(numContainerChassisContacts2 > 1) {
								GameManager.goldmine.setWheelLoader2unloaded();
							}
						}
					}
					// ENDE Goldmine

					// ShipYard
					if(stationNew.getStationType().equals(ResourceManager.StationType.SHIPYARD)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Yacht") && x2.getBody().getUserData().equals("Bock1") && x1.isSensor()) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("Yacht") && x1.getBody().getUserData().equals("Bock1") && x2.isSensor()) {
								numContainerContacts++;
							}
							// A single contact is enough here (>= 1), and the "Yacht" fixture
							// itself must be the sensor. This fires on every qualifying begin
							// while the count stays at 1 or more.
							if(numContainerContacts >= 1) {
								((ShipYard) stationNew).disconnectYacht();
							}
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer16") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer16") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(numLoadingSensorContacts > 0) {
								ShipYard.setDocked(true);
							}
						}
					}
					// ENDE ShipYard

					// HolydayPark
					if(stationNew.getStationType().equals(ResourceManager.StationType.HOLYDAYPARK)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Yacht") && x2.getBody().getUserData().equals("Gurt1") && x1.isSensor()) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("Yacht") && x1.getBody().getUserData().equals("Gurt1") && x2.isSensor()) {
								numContainerContacts++;
							}
							// One contact between the "Yacht" sensor and "Gurt1" is enough for the
							// handoff; the loaded flag limits it to once per load.
							if(numContainerContacts >= 1) {
								if(trailer.isContainerLoaded) {
									((HolydayPark) stationNew).connectYacht(trailer.getLoadedYacht());
									materialHitsHole(trailer.getLoadedYacht().getBody(), false);
									trailer.isContainerLoaded = false;
								}
							}
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(numLoadingSensorContacts > 0) {
								HolydayPark.setDocked(true);
							}
						}
					}
					// ENDE HolydayPark

					// Dairy
					if(stationNew.getStationType().equals(ResourceManager.StationType.DAIRY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Precastconcrete") && x2.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts++;
							}
							if(x2.getBody().getUserData().equals("Precastconcrete") && x1.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts++;
							}
							if(numKetteTransformatorContacts > 1) {
								// connect precastconcrete
								if(trailer.isContainerLoaded) {
									((Dairy) stationNew).connectPrecastConcrete(trailer.getLoadedPrecastConcrete());
									materialHitsHole(trailer.getLoadedPrecastConcrete().getBody(), false);
									trailer.isContainerLoaded = false;
								}
							}
							// loading Trailer
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numContainerContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numContainerContacts++;
								}
							}
							if(numContainerContacts > 0) {
								// The dairy counts docking in numContainerContacts because
								// numKetteTransformatorContacts is used for the precast handoff
								// above.
								Dairy.setDock(true);
							}
						}
					}
					// ENDE Dairy

					// Tunnel
					if(stationNew.getStationType().equals(ResourceManager.StationType.TUNNEL)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(numContainerContacts > 1) {
								// As with the other wheel-loader stations, two contacts per loader
								// are needed, and the GameManager instance is used rather than
								// stationNew.
								GameManager.tunnel.setWheelLoaderunloaded();
							}
							if(numContainerChassisContacts2 > 1) {
								GameManager.tunnel.setWheelLoader2unloaded();
							}
						}
					}
					// ENDE Tunnel

					// PaperFactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.PAPERFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Paper") && x2.getBody().getUserData().equals("loadingSensor")) {
								numLoadingSensorContacts++;
							}
							if(x2.getBody().getUserData().equals("Paper") && x1.getBody().getUserData().equals("loadingSensor")) {
								numLoadingSensorContacts++;
							}
							if(numLoadingSensorContacts > 0) {
								// Paper touching the loading sensor marks loading as not free;
								// endContact frees it below 1 contact.
								PaperFactory.setLoadingFree(false);
							}
							// connect Precastconcrete
							if(x1.getBody().getUserData().equals("Precastconcrete") && x2.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts++;
							}
							if(x2.getBody().getUserData().equals("Precastconcrete") && x1.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts++;
							}
							// Two "Kette" contacts with the precast part hand it to the paper
							// factory, once per load.
							if(numKetteTransformatorContacts > 1) {
								if(trailer.isContainerLoaded) {
									((PaperFactory) stationNew).connectPrecastConcrete(trailer.getLoadedPrecastConcrete());
									materialHitsHole(trailer.getLoadedPrecastConcrete().getBody(), false);
									trailer.isContainerLoaded = false;
								}
							}
						}
					}
					// ENDE PaperFactory

					// PrintingHouse
					if(stationNew.getStationType().equals(ResourceManager.StationType.PRINTINGHOUSE)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer16") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer16") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(numLoadingSensorContacts > 0) {
								PrintingHouse.setDock(true);
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(numContainerContacts > 1) {
								GameManager.printingHouse.setWheelLoaderunloaded();
							}
							if(numContainerChassisContacts2 > 1) {
								GameManager.printingHouse.setWheelLoader2unloaded();
							}
						}
					}
					// ENDE PrintingHouse

					// SuperMarket
					if(stationNew.getStationType().equals(ResourceManager.StationType.SUPERMARKET)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x1.getBody().getUserData().equals("Trailer16")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer16")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							// Trailer5, Trailer16 and Trailer23_2 each count separately, so two
							// trailer parts on the sensor give a count of 2. The dock stays set
							// until both contacts end.
							if(numLoadingSensorContacts > 0) {
								Supermarket.setDock(true);
							}
						}
					}
					// ENDE Supermarket

					// Space Center
					if(stationNew.getStationType().equals(ResourceManager.StationType.SPACECENTER)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Precastconcrete") && x2.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts++;
							}
							if(x2.getBody().getUserData().equals("Precastconcrete") && x1.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts++;
							}
							// Two "Kette" contacts with the precast part hand it to the space
							// center, once per load.
							if(numKetteTransformatorContacts > 1) {
								// connect precastconcrete
								if(trailer.isContainerLoaded) {
									((SpaceCenter) stationNew).connectPrecastConcrete(trailer.getLoadedPrecastConcrete());
									materialHitsHole(trailer.getLoadedPrecastConcrete().getBody(), false);
									trailer.isContainerLoaded = false;
								}
							}
							// connect container
							if(x1.getBody().getUserData().equals("containerheber") && x2.getBody().getUserData().equals("Container") && x2.isSensor()) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("containerheber") && x1.getBody().getUserData().equals("Container") && x1.isSensor()) {
								numContainerContacts++;
							}
							if(numContainerContacts > 1) {
								// Same nearer-half selection against the SpaceCenter crane beam;
								// ties go to trailer2.
								if(trailer.getVehicleID() == 224) {
									float disOne = Math.abs(trailer.getBodyTrailer().getPosition().x - ((SpaceCenter) stationNew).getCrane().getBalkenBody().getPosition().x);
									float disTwo = Math.abs(trailer.getBodyTrailer2().getPosition().x - ((SpaceCenter) stationNew).getCrane().getBalkenBody().getPosition().x);
									if(disOne < disTwo) {
										if(trailer.isContainerLoaded) {
											trailer.disconnectContainer();
											((SpaceCenter) stationNew).connectContainer(trailer.getLoadedContainer());
											materialHitsHole(trailer.getLoadedContainer().getBody(), false);
											trailer.isContainerLoaded = false;
										}
									}
									else {
										if(trailer.isContainer2Loaded) {
											trailer.disconnectContainer2();
											((SpaceCenter) stationNew).connectContainer(trailer.getLoadedContainer2());
											materialHitsHole(trailer.getLoadedContainer2().getBody(), false);
											trailer.isContainer2Loaded = false;
										}
									}
								}
								else {
									if(trailer.isContainerLoaded) {
										trailer.disconnectContainer();
										((SpaceCenter) stationNew).connectContainer(trailer.getLoadedContainer());
										materialHitsHole(trailer.getLoadedContainer().getBody(), false);
										trailer.isContainerLoaded = false;
									}
								}
							}
							// Docking process
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(numLoadingSensorContacts > 0) {
								SpaceCenter.setDock(true);
							}
						}
					}
					// ENDE SpaceCenter

					// Airport
					if(stationNew.getStationType().equals(ResourceManager.StationType.AIRPORT)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(numContainerContacts > 1) {
								GameManager.airport.setWheelLoaderunloaded();
							}
							if(numContainerChassisContacts2 > 1) {
								GameManager.airport.setWheelLoader2unloaded();
							}
							if(x1.getBody().getUserData().equals("LearJet") && x2.getBody().getUserData().equals("Gurt2") && x1.isSensor()) {
								numKetteTransformatorContacts++;
							}
							if(x2.getBody().getUserData().equals("LearJet") && x1.getBody().getUserData().equals("Gurt2") && x2.isSensor()) {
								numKetteTransformatorContacts++;
							}
							// One sensor contact between "LearJet" and "Gurt2" suffices. It shares
							// numKetteTransformatorContacts, which this station uses for nothing
							// else.
							if(numKetteTransformatorContacts >= 1) {
								// connect LearJet
								if(trailer.isContainerLoaded) {
									((Airport) stationNew).connectLearJet(trailer.getLoadedLearJet());
									materialHitsHole(trailer.getLoadedLearJet().getBody(), false);
									trailer.isContainerLoaded = false;
								}
							}
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(numLoadingSensorContacts > 0) {
								Airport.setDocked(true);
							}
						}
					}
					// ENDE Airport

					// LearJetFactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.LEARJETFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer16") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer16") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(numLoadingSensorContacts > 0) {
								LearJetFactory.setDocked(true);
							}
							if(x1.getBody().getUserData().equals("LearJet") && x2.getBody().getUserData().equals("Trailer4")) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("LearJet") && x1.getBody().getUserData().equals("Trailer4")) {
								numContainerContacts++;
							}
							// Two contacts between "LearJet" and "Trailer4" release the jet from
							// the factory.
							if(numContainerContacts > 1) {
								((LearJetFactory) stationNew).disconnectLearJet();
							}
						}
					}
					// ENDE LearJetFactory

					// TrainStation
					if(stationNew.getStationType().equals(ResourceManager.StationType.TRAINSTATION)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer16") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer16") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(numLoadingSensorContacts > 0) {
								TrainStation.setDock(true);
							}
							// Woodloading
							if(x1.getBody().getUserData().equals("Wood") && x2.getBody().getUserData().equals("loadingSensorWood")) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("Wood") && x1.getBody().getUserData().equals("loadingSensorWood")) {
								numContainerContacts++;
							}
							if(numContainerContacts > 0) {
								TrainStation.setLoadingFree(false);
							}
						}
					}
					// ENDE TrainStation
					// TrainStationUp
					if(stationNew.getStationType().equals(ResourceManager.StationType.TRAINSTATIONUP)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer16") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer16") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(numLoadingSensorContacts > 0) {
								TrainStationUp.setDock(true);
							}
							// Woodloading
							if(x1.getBody().getUserData().equals("Wood") && x2.getBody().getUserData().equals("loadingSensorWood")) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("Wood") && x1.getBody().getUserData().equals("loadingSensorWood")) {
								numContainerContacts++;
							}
							if(numContainerContacts > 0) {
								TrainStationUp.setLoadingFree(false);
							}
						}
					}
					// ENDE TrainStationUp

					// Wingfactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.WINGFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer16") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer16") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x1.getBody().getUserData().equals("Wing") && x2.getBody().getUserData().equals("Trailer17") && x2.isSensor()) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("Wing") && x1.getBody().getUserData().equals("Trailer17") && x1.isSensor()) {
								numContainerContacts++;
							}
							if(x1.getBody().getUserData().equals("Wing") && x2.getBody().getUserData().equals("Trailer17Back") && x1.isSensor()) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("Wing") && x1.getBody().getUserData().equals("Trailer17Back") && x2.isSensor()) {
								numContainerContacts++;
							}
							// The direction is reversed here: the factory releases the wing and
							// the trailer is marked loaded. This runs again on each further
							// qualifying begin while the count stays above 1.
							if(numContainerContacts > 1) {
								((WingFactory) stationNew).disconnectWing();
								trailer.isContainerLoaded = true;
							}
							if(numLoadingSensorContacts > 0) {
								WingFactory.setDock(true);
							}
						}
					}
					// ENDE Wingfactory

					// Windpark
					if(stationNew.getStationType().equals(ResourceManager.StationType.WINDPARK)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Wing") && x2.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts++;
							}
							if(x2.getBody().getUserData().equals("Wing") && x1.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts++;
							}
							if(x1.getBody().getUserData().equals("Windgenerator") && x2.getBody().getUserData().equals("Kette")) {
								numContainerChassisContacts++;
							}
							if(x2.getBody().getUserData().equals("Windgenerator") && x1.getBody().getUserData().equals("Kette")) {
								numContainerChassisContacts++;
							}
							// Wing and generator use separate counters but the same trailer flag
							// and the same disconnectWing call. Whichever counter reaches 2 first
							// takes the load, and the other then finds the flag already cleared.
							if(numKetteTransformatorContacts > 1) {
								// connect Wing
								if(trailer.isContainerLoaded) {
									trailer.disconnectWing();
									((WindPark) stationNew).connectWing(trailer.getLoadedWing());
									materialHitsHole(trailer.getLoadedWing().getBody(), false);
									trailer.isContainerLoaded = false;
								}
							}
							if(numContainerChassisContacts > 1) {
								// connect Generator
								if(trailer.isContainerLoaded) {
									trailer.disconnectWing();
									((WindPark) stationNew).connectGenerator(trailer.getLoadedWindGenerator());
									materialHitsHole(trailer.getLoadedWindGenerator().getBody(), false);
									trailer.isContainerLoaded = false;
								}
							}
						}
					}
					// ENDE Windpark

					// WindGeneratorfactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.WINDGENERATORFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Windgenerator") && x2.getBody().getUserData().equals("Trailer17Back") && x1.isSensor()) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("Windgenerator") && x1.getBody().getUserData().equals("Trailer17Back") && x2.isSensor()) {
								numContainerContacts++;
							}
							// As at the wing factory, this loads the trailer: two sensor contacts
							// between "Windgenerator" and "Trailer17Back" release the generator
							// and mark the trailer loaded.
							if(numContainerContacts > 1) {
								((WindGeneratorFactory) stationNew).disconnectGenerator();
								trailer.isContainerLoaded = true;
							}
						}
					}
					// ENDE WindGeneratorfactory

					// NuclearFusionPowerPlant
					if(stationNew.getStationType().equals(ResourceManager.StationType.NUCLEARFUSIONPOWERPLANT)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							// connect container
							if(x1.getBody().getUserData().equals("containerheber") && x2.getBody().getUserData().equals("Container") && x2.isSensor()) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("containerheber") && x1.getBody().getUserData().equals("Container") && x1.isSensor()) {
								numContainerContacts++;
							}
							if(numContainerContacts > 1) {
								// Same nearer-half selection against the NuclearFusionPowerPlant
								// crane beam; ties go to trailer2.
								if(trailer.getVehicleID() == 224) {
									float disOne = Math.abs(trailer.getBodyTrailer().getPosition().x - ((NuclearFusionPowerPlant) stationNew).getCrane().getBalkenBody().getPosition().x);
									float disTwo = Math.abs(trailer.getBodyTrailer2().getPosition().x - ((NuclearFusionPowerPlant) stationNew).getCrane().getBalkenBody().getPosition().x);
									if(disOne < disTwo) {
										if(trailer.isContainerLoaded) {
											trailer.disconnectContainer();
											((NuclearFusionPowerPlant) stationNew).connectContainer(trailer.getLoadedContainer());
											materialHitsHole(trailer.getLoadedContainer().getBody(), false);
											trailer.isContainerLoaded = false;
										}
									}
									else {
										if(trailer.isContainer2Loaded) {
											trailer.disconnectContainer2();
											((NuclearFusionPowerPlant) stationNew).connectContainer(trailer.getLoadedContainer2());
											materialHitsHole(trailer.getLoadedContainer2().getBody(), false);
											trailer.isContainer2Loaded = false;
										}
									}
								}
								else {
									if(trailer.isContainerLoaded) {
										trailer.disconnectContainer();
										((NuclearFusionPowerPlant) stationNew).connectContainer(trailer.getLoadedContainer());
										materialHitsHole(trailer.getLoadedContainer().getBody(), false);
										trailer.isContainerLoaded = false;
									}
								}
							}
							// connect Transformator
							if(x1.getBody().getUserData().equals("Transformator") && x2.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts++;
							}
							if(x2.getBody().getUserData().equals("Transformator") && x1.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts++;
							}
							// Two "Kette" contacts with the "Transformator" hand it to the plant;
							// the loaded flag stops a second handoff.
							if(numKetteTransformatorContacts > 1) {
								if(trailer.isContainerLoaded) {
									trailer.disconnectContainer();
									((NuclearFusionPowerPlant) stationNew).connectTransformator(trailer.getLoadedTransformator());
									materialHitsHole(trailer.getLoadedTransformator().getBody(), false);
									trailer.isContainerLoaded = false;
								}
							}
						}
					}
					// ENDE NuclearFusionPowerPlant

					// Pipelinefactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.PIPELINEFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Precastconcrete") && x2.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts++;
							}
							if(x2.getBody().getUserData().equals("Precastconcrete") && x1.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts++;
							}
							// There are no braces, so the outer if governs only the nested if. The
							// precast handoff needs two "Kette" contacts and a loaded trailer.
							if(numKetteTransformatorContacts > 1)
								if(trailer.isContainerLoaded) {
									GameManager.pipelineFactory.connectPrecastConcrete(trailer.getLoadedPrecastConcrete());
									materialHitsHole(trailer.getLoadedPrecastConcrete().getBody(), false);
									trailer.isContainerLoaded = false;
								}
							// Sensor for long pipelines
							if(x1.getBody().getUserData().equals("Pipeline") && x2.getBody().getUserData().equals("Trailer17Back")) {
								if(x1.isSensor()) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Pipeline") && x1.getBody().getUserData().equals("Trailer17Back")) {
								if(x2.isSensor()) {
									numLoadingSensorContacts++;
								}
							}
							if(x1.getBody().getUserData().equals("Pipeline") && x2.getBody().getUserData().equals("Trailer17")) {
								if(x2.isSensor()) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Pipeline") && x1.getBody().getUserData().equals("Trailer17")) {
								if(x1.isSensor()) {
									numLoadingSensorContacts++;
								}
							}
							// Two pipeline sensor contacts with either part of Trailer17 release
							// the pipeline, but only when GameManager.trailer17WasLong is set;
							// otherwise the contacts are only counted.
							if(numLoadingSensorContacts > 1)
								if(GameManager.trailer17WasLong) {
									GameManager.pipelineFactory.disconnectPipeline();
								}
						}
					}
					// ENDE Pipelinefactory

					// PipelineConstructionSite
					if(stationNew.getStationType().equals(ResourceManager.StationType.PIPELINECONSTRUCTIONSITE)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Pipeline") && x1.isSensor() && x2.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts++;
							}
							if(x2.getBody().getUserData().equals("Pipeline") && x2.isSensor() && x1.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts++;
							}
							if(numKetteTransformatorContacts > 1)
								if(trailer.isContainerLoaded) {
									// The pipeline is detached from the trailer through
									// disconnectWing, the same call the wind park uses.
									trailer.disconnectWing();
									GameManager.pipelineConstructionSite.connectPipeline(trailer.getLoadedPipeline());
									materialHitsHole(trailer.getLoadedPipeline().getBody(), false);
									trailer.isContainerLoaded = false;
								}
							// read message Body of WheelLoader (if it has been unloaded)
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(numContainerContacts > 1) {
								GameManager.pipelineConstructionSite.setWheelLoaderunloaded();
							}
							if(numContainerChassisContacts2 > 1) {
								GameManager.pipelineConstructionSite.setWheelLoader2unloaded();
							}
						}
					}
					// ENDE PipelineConstructionSite

					// MilitaryBase
					if(stationNew.getStationType().equals(ResourceManager.StationType.MILITARYBASE)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(numLoadingSensorContacts > 0) {
								MilitaryBase.setDock(true);
							}
							if(x1.getBody().getUserData().equals("FuchsTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("FuchsTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x1.getBody().getUserData().equals("FuchsTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(x2.getBody().getUserData().equals("FuchsTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							// Three contacts are needed here, not two, before a Fuchs counts as
							// unloaded. The same applies to the second Fuchs below.
							if(numContainerContacts > 2) {
								GameManager.militaryBase.setFuchsunloaded();
							}
							if(numContainerChassisContacts2 > 2) {
								GameManager.militaryBase.setFuchs2unloaded();
							}
						}
					}
					// ENDE MilitaryBase

					// RecycleYard
					if(stationNew.getStationType().equals(ResourceManager.StationType.RECYCLEYARD)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("HoleBottum") && x2.getBody().getUserData().equals("Waste")) {
								materialHitsHole(x2.getBody(), true);
								// The body gets the string "null", not a null reference. Its user
								// data therefore still passes the null guards and still casts to
								// String, but it no longer equals "Waste", so the same body cannot
								// trigger the hole a second time. The local nameforCollision
								// strings were read before this call and still hold "Waste" for
								// the rest of this event.
								x2.getBody().setUserData("null");
							}
							if(x2.getBody().getUserData().equals("HoleBottum") && x1.getBody().getUserData().equals("Waste")) {
								materialHitsHole(x1.getBody(), true);
								x1.getBody().setUserData("null");
							}
							// loading threshold
							if(x1.getBody().getUserData().equals("loadingSensor") && x2.getBody().getUserData().equals("Glass")) {
								numLoadingSensorContacts++;
							}
							if(x2.getBody().getUserData().equals("loadingSensor") && x1.getBody().getUserData().equals("Glass")) {
								numLoadingSensorContacts++;
							}
							if(numLoadingSensorContacts > 0) {
								stationNew.loadingSensorTouch = true;
							}
						}
					}
					// ENDE RecycleYard

					// Cablefactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.CABLEFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer16") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer16") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(numLoadingSensorContacts > 0) {
								CableFactory.setDock(true);
							}
							// read message Body of WheelLoader (if it has been unloaded)
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(numContainerContacts > 1) {
								GameManager.cableFactory.setWheelLoaderunloaded();
							}
							if(numContainerChassisContacts2 > 1) {
								GameManager.cableFactory.setWheelLoader2unloaded();
							}
						}
					}
					// ENDE Cablefactory

					// WindMill
					if(stationNew.getStationType().equals(ResourceManager.StationType.WINDMILL)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("loadingKonus") && x2.getBody().getUserData().equals("trailer25tonne")) {
								if(x2.isSensor()) {
									numContainerContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("loadingKonus") && x1.getBody().getUserData().equals("trailer25tonne")) {
								if(x1.isSensor()) {
									numContainerContacts++;
								}
							}
							if(numContainerContacts > 0) {
								// One sensor contact between "loadingKonus" and "trailer25tonne"
								// is enough; endContact clears it below 1.
								Windmill.setLoadingReady(true);
							}
						}
					}
					// ENDE WindMill

					// Bakery
					if(stationNew.getStationType().equals(ResourceManager.StationType.BAKERY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x1.getBody().getUserData().equals("Trailer16")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer16")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(numLoadingSensorContacts > 0) {
								// Same per-trailer counting as the supermarket; endContact clears
								// the dock and resets the count to 0.
								Bakery.setDock(true);
							}
						}
					}
					// ENDE Bakery

					// Bridge Ramp
					if(stationNew.getStationType().equals(ResourceManager.StationType.BRIDGERAMP)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(numContainerContacts > 1) {
								GameManager.bridgeRamp.setWheelLoaderunloaded();
							}
							if(numContainerChassisContacts2 > 1) {
								GameManager.bridgeRamp.setWheelLoader2unloaded();
							}
						}
					}
					// ENDE Bridge Ramp
					if(stationNew.getStationType().equals(ResourceManager.StationType.BRIDGE)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Bridgeelement") && x2.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts++;
							}
							if(x2.getBody().getUserData().equals("Bridgeelement") && x1.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts++;
							}
							// Two "Kette" contacts with the "Bridgeelement" hand it to the bridge,
							// detaching it through disconnectWing.
							if(numKetteTransformatorContacts > 1)
								if(trailer.isContainerLoaded) {
									trailer.disconnectWing();
									((Bridge) stationNew).connectBridgeElement(trailer.getLoadedBridgeElement());
									materialHitsHole(trailer.getLoadedBridgeElement().getBody(), false);
									trailer.isContainerLoaded = false;
								}
						}
					}
					// ENDE Bridge
					if(stationNew.getStationType().equals(ResourceManager.StationType.BRIDGEFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Bridgeelement") && x2.getBody().getUserData().equals("Trailer17") && x2.isSensor()) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("Bridgeelement") && x1.getBody().getUserData().equals("Trailer17") && x1.isSensor()) {
								numContainerContacts++;
							}
							if(x1.getBody().getUserData().equals("Bridgeelement") && x2.getBody().getUserData().equals("Trailer17Back") && x1.isSensor()) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("Bridgeelement") && x1.getBody().getUserData().equals("Trailer17Back") && x2.isSensor()) {
								numContainerContacts++;
							}
						}
						// The bridge element is released onto the trailer only after three sensor
						// contacts with Trailer17 and Trailer17Back combined. The trailer is then
						// marked loaded.
						if(numContainerContacts > 2) {
							((BridgeFactory) stationNew).disconnectBridgeElement();
							trailer.isContainerLoaded = true;
						}
					}
					// ENDE Bridgefactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.PORT2)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							// Any contact that involves a "loadingSensor" body counts, whatever
							// the other body is. endContact clears the flag once the count is at
							// or below zero.
							if(x1.getBody().getUserData().equals("loadingSensor")) {
								numLoadingSensorContacts++;
							}
							if(x2.getBody().getUserData().equals("loadingSensor")) {
								numLoadingSensorContacts++;
							}
							if(numLoadingSensorContacts > 0)
								stationNew.loadingSensorTouch = true;
						}
					}
					if(stationNew.getStationType().equals(ResourceManager.StationType.SOLARPARK)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Precastconcrete") && x2.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts++;
							}
							if(x2.getBody().getUserData().equals("Precastconcrete") && x1.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts++;
							}
							// Precast handoff at the solar park, through the GameManager instance,
							// once per load.
							if(numKetteTransformatorContacts > 1)
								if(trailer.isContainerLoaded) {
									GameManager.solarPark.connectPrecastConcrete(trailer.getLoadedPrecastConcrete());
									materialHitsHole(trailer.getLoadedPrecastConcrete().getBody(), false);
									trailer.isContainerLoaded = false;
								}
							// connect Pipeline
							if(x1.getBody().getUserData().equals("Pipeline") && x1.isSensor() && x2.getBody().getUserData().equals("Kette")) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("Pipeline") && x2.isSensor() && x1.getBody().getUserData().equals("Kette")) {
								numContainerContacts++;
							}
							// The precast and pipeline handoffs share trailer.isContainerLoaded,
							// so only the first to complete runs for a given load.
							if(numContainerContacts > 1)
								if(trailer.isContainerLoaded) {
									trailer.disconnectWing();
									GameManager.solarPark.connectPipeline(trailer.getLoadedPipeline());
									materialHitsHole(trailer.getLoadedPipeline().getBody(), false);
									trailer.isContainerLoaded = false;
								}
							// Trailer Docking
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer23_2") |
									x1.getBody().getUserData().equals("Trailer16")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer23_2") |
									x2.getBody().getUserData().equals("Trailer16")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(numLoadingSensorContacts > 0) {
								// Newer stations dock through the static Station.setDock rather
								// than a station-specific method. endContact clears it below 1 and
								// resets the count to 0.
								Station.setDock(true);
							}
						}
					}
					// ENDE SolarPark
					if(stationNew.getStationType().equals(ResourceManager.StationType.SOLARPANELFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							// Trailer Docking
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer23_2") |
									x1.getBody().getUserData().equals("Trailer16")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer23_2") |
									x2.getBody().getUserData().equals("Trailer16")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(numLoadingSensorContacts > 0) {
								Station.setDock(true);
							}
						}
					}
					// ENDE SolarPanelFactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.BOTTLESFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer16") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer16") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(numLoadingSensorContacts > 0) {
								Station.setDock(true);
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(numContainerContacts > 1) {
								GameManager.bottlesFactory.setWheelLoaderunloaded();
							}
							if(numContainerChassisContacts2 > 1) {
								GameManager.bottlesFactory.setWheelLoader2unloaded();
							}
						}
					}
					// ENDE BottlesFactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.BREWERY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer16") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer16") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(numLoadingSensorContacts > 0) {
								Station.setDock(true);
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(numContainerContacts > 1) {
								GameManager.brewery.setWheelLoaderunloaded();
							}
							if(numContainerChassisContacts2 > 1) {
								GameManager.brewery.setWheelLoader2unloaded();
							}
						}
					}
					// ENDE Brewery
					if(stationNew.getStationType().equals(ResourceManager.StationType.STADION)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							// Trailer Docking
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer16") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer16") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(numLoadingSensorContacts > 0) {
								Station.setDock(true);
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(numContainerContacts > 1) {
								GameManager.stadion.setWheelLoaderunloaded();
							}
							if(numContainerChassisContacts2 > 1) {
								GameManager.stadion.setWheelLoader2unloaded();
							}
						}
					}
					// ENDE Stadion
					if(stationNew.getStationType().equals(ResourceManager.StationType.QUARRYSPLITT)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(numContainerContacts > 1) {
								GameManager.quarrySplitt.setWheelLoaderunloaded();
							}
							if(numContainerChassisContacts2 > 1) {
								GameManager.quarrySplitt.setWheelLoader2unloaded();
							}
						}
					}
					// ENDE QuarrySplitt
					// CLOTHINGSTORE
					if(stationNew.getStationType().equals(ResourceManager.StationType.CLOTHINGSTORE)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Precastconcrete") && x2.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts++;
							}
							if(x2.getBody().getUserData().equals("Precastconcrete") && x1.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts++;
							}
							// Same two-contact precast handoff as the other stations that take
							// precast parts.
							if(numKetteTransformatorContacts > 1) {
								// connect precastconcrete
								if(trailer.isContainerLoaded) {
									((Clothingstore) stationNew).connectPrecastConcrete(trailer.getLoadedPrecastConcrete());
									materialHitsHole(trailer.getLoadedPrecastConcrete().getBody(), false);
									trailer.isContainerLoaded = false;
								}
							}
						}
					}
					// ENDE CLOTHINGSTORE
					if(stationNew.getStationType().equals(ResourceManager.StationType.CLAYPIT)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(numContainerContacts > 1) {
								GameManager.clayPit.setWheelLoaderunloaded();
							}
							if(numContainerChassisContacts2 > 1) {
								GameManager.clayPit.setWheelLoader2unloaded();
							}
						}
					}
					// ENDE CLAYPIT
					if(stationNew.getStationType().equals(ResourceManager.StationType.ROOFTILEFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("RoofTiles") && x2.getBody().getUserData().equals("loadingSensor")) {
								numLoadingSensorContacts++;
							}
							if(x2.getBody().getUserData().equals("RoofTiles") && x1.getBody().getUserData().equals("loadingSensor")) {
								numLoadingSensorContacts++;
							}
							if(numLoadingSensorContacts > 0) {
								// Roof tiles on the loading sensor mark loading as not free;
								// endContact frees it below 1.
								RoofTileFactory.setLoadingFree(false);
							}
						}
					}
					// ENDE RoofTile
					if(stationNew.getStationType().equals(ResourceManager.StationType.VACCINEMANUFACTURER)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer16") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer16") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(numLoadingSensorContacts > 0) {
								Station.setDock(true);
							}
							// As at the car factory, wheel-loader tires use the chassis counter,
							// leaving numContainerContacts for the crane lifter.
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts++;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(numContainerChassisContacts > 1) {
								GameManager.vaccineManufacturer.setWheelLoaderunloaded();
							}
							if(numContainerChassisContacts2 > 1) {
								GameManager.vaccineManufacturer.setWheelLoader2unloaded();
							}
							// connect material as Container
							if(x1.getBody().getUserData().equals("containerheber") && x2.getBody().getUserData().equals("Container") && x2.isSensor()) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("containerheber") && x1.getBody().getUserData().equals("Container") && x1.isSensor()) {
								numContainerContacts++;
							}
							if(numContainerContacts > 1) {
								// Same nearer-half selection against the VaccineManufacturer crane
								// beam; ties go to trailer2.
								if(trailer.getVehicleID() == 224) {
									float disOne = Math.abs(trailer.getBodyTrailer().getPosition().x - ((VaccineManufacturer) stationNew).getCrane().getBalkenBody().getPosition().x);
									float disTwo = Math.abs(trailer.getBodyTrailer2().getPosition().x - ((VaccineManufacturer) stationNew).getCrane().getBalkenBody().getPosition().x);
									if(disOne < disTwo) {
										if(trailer.isContainerLoaded) {
											trailer.disconnectContainer();
											((VaccineManufacturer) stationNew).connectContainer(trailer.getLoadedContainer());
											materialHitsHole(trailer.getLoadedContainer().getBody(), false);
											trailer.isContainerLoaded = false;
										}
									}
									else {
										if(trailer.isContainer2Loaded) {
											trailer.disconnectContainer2();
											((VaccineManufacturer) stationNew).connectContainer(trailer.getLoadedContainer2());
											materialHitsHole(trailer.getLoadedContainer2().getBody(), false);
											trailer.isContainer2Loaded = false;
										}
									}
								}
								else {
									if(trailer.isContainerLoaded) {
										trailer.disconnectContainer();
										((VaccineManufacturer) stationNew).connectContainer(trailer.getLoadedContainer());
										materialHitsHole(trailer.getLoadedContainer().getBody(), false);
										trailer.isContainerLoaded = false;
									}
								}
							}
						}
					}
					// ENDE Vaccinefactory

					if(stationNew.getStationType().equals(ResourceManager.StationType.VACCINATIONCENTER)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							// Trailer Docking
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer16") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer16") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(numLoadingSensorContacts > 0) {
								Station.setDock(true);
							}
						}
					}
					// ENDE VACCINATION CENTER
				}
			}
			// endContact mirrors beginContact. Each decrement must use the same pair, the same
			// sensor test and the same station type as the increment it undoes. If the conditions
			// differ, the counter is left above or below its true value and every threshold that
			// reads it shifts.
			public void endContact(Contact contact) {
				Fixture x1 = contact.getFixtureA();
				Fixture x2 = contact.getFixtureB();

				if(x1.getUserData() != null && x2.getUserData() != null) {
					String fixtureName1 = (String) x1.getUserData();
					String fixtureName2 = (String) x2.getUserData();
					if(checkCrossUserData(fixtureName1, fixtureName2, "TireTruck", "Ground")) {
						// The tire counters only go down here; numTireTruckContacts and
						// numTireTrailerContacts are not read again in endContact, so bGameStarts
						// is unaffected.
						numTireTruckContacts--;
					}
					if(checkCrossUserData(fixtureName1, fixtureName2, "TireTrailer", "Ground")) {
						numTireTrailerContacts--;
					}
					// This uses checkCrossUserData for the pair that beginContact tests in both
					// orders by hand. The counter returns to 0 once every truck tire has left the
					// water, so the next entry brakes again.
					if(checkCrossUserData(fixtureName1, fixtureName2, "TireTruck", "Water")) {
						numTireWaterContacts--;
					}
				}

				if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
					String nameforCollision1 = (String) x1.getBody().getUserData();
					String nameforCollision2 = (String) x2.getBody().getUserData();
					if(nameforCollision1.equals("wall") && nameforCollision2.equals("Mulde") || nameforCollision2.equals("wall") && nameforCollision1.equals("Mulde")) {
						numTrailerWallContacts--;
						// The flag drops only when the shared count of all three trailer-wall
						// pairs reaches zero or below.
						if(numTrailerWallContacts <= 0) {
							trailer.trailerWallContact = false;
						}
					}
					if(nameforCollision1.equals("loadingKonus") && nameforCollision2.equals("trailer25tonne") || nameforCollision2.equals("loadingKonus") && nameforCollision1.equals("trailer25tonne")) {
						numTrailerWallContacts--;
						if(numTrailerWallContacts <= 0) {
							trailer.trailerWallContact = false;
						}
					}
					if(nameforCollision1.equals("wall") && nameforCollision2.equals("trailer21haken") || nameforCollision2.equals("wall") && nameforCollision1.equals("trailer21haken")) {
						numTrailerWallContacts--;
						if(numTrailerWallContacts <= 0) {
							trailer.trailerWallContact = false;
						}
					}
					if(checkCrossUserData(nameforCollision1, nameforCollision2, "truck_bottum", "GasStationSensor")) {
						numContactGasStationTruck--;
					}

					if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
						// Docking process
						if(x1.getBody().getUserData().equals("Trailer5") |
								x1.getBody().getUserData().equals("Trailer23_2") |
								x1.getBody().getUserData().equals("Trailer16")) {
							if(x2.getBody().getUserData().equals("loadingSensor2")) {
								numLoadingSensorContacts--;
							}
						}
						if(x2.getBody().getUserData().equals("Trailer5") |
								x2.getBody().getUserData().equals("Trailer23_2") |
								x2.getBody().getUserData().equals("Trailer16")) {
							if(x1.getBody().getUserData().equals("loadingSensor2")) {
								numLoadingSensorContacts--;
							}
						}
						// This runs for every ended contact between two named bodies, at every
						// station and whatever the bodies are. Whenever numLoadingSensorContacts
						// is below 1 at that moment, Station.setDock(false) is called, even if the
						// contact that ended had nothing to do with docking.
						if(numLoadingSensorContacts < 1) {
							Station.setDock(false);
						}
					}

					// uncontact material as Container
					if(stationNew.getStationType().equals(ResourceManager.StationType.PORT)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("containerheber") && x2.getBody().getUserData().equals("Container") && x2.isSensor()) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("containerheber") && x1.getBody().getUserData().equals("Container") && x1.isSensor()) {
								numContainerContacts--;
							}
							// ContainerChassisContacts
							if(x1.getBody().getUserData().equals("TrailerContainerChassis") && x2.getBody().getUserData().equals("Container") && x2.isSensor()) {
								numContainerChassisContacts--;
							}
							if(x2.getBody().getUserData().equals("TrailerContainerChassis") && x1.getBody().getUserData().equals("Container") && x1.isSensor()) {
								numContainerChassisContacts--;
							}
							if(x1.getBody().getUserData().equals("TrailerContainerChassis2") && x2.getBody().getUserData().equals("Container") && x2.isSensor()) {
								numContainerChassisContacts2--;
							}
							if(x2.getBody().getUserData().equals("TrailerContainerChassis2") && x1.getBody().getUserData().equals("Container") && x1.isSensor()) {
								numContainerChassisContacts2--;
							}
						}
					}
					// The chemical station and the car factory share this end block. Both undo
					// crane-lifter, chassis and "Dynamit" contacts, although only the chemical
					// station counts "Dynamit" on begin.
					if(stationNew.getStationType().equals(ResourceManager.StationType.CHEMICALSTATION) || stationNew.getStationType().equals(ResourceManager.StationType.CARFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("containerheber") && x2.getBody().getUserData().equals("Container") && x2.isSensor()) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("containerheber") && x1.getBody().getUserData().equals("Container") && x1.isSensor()) {
								numContainerContacts--;
							}
							// ContainerChassisContacts
							if(x1.getBody().getUserData().equals("TrailerContainerChassis") && x2.getBody().getUserData().equals("Container") && x2.isSensor()) {
								numContainerChassisContacts--;
							}
							if(x2.getBody().getUserData().equals("TrailerContainerChassis") && x1.getBody().getUserData().equals("Container") && x1.isSensor()) {
								numContainerChassisContacts--;
							}
							if(x1.getBody().getUserData().equals("loadingSensor") && x2.getBody().getUserData().equals("Dynamit")) {
								numLoadingSensorContacts--;
							}
							if(x2.getBody().getUserData().equals("loadingSensor") && x1.getBody().getUserData().equals("Dynamit")) {
								numLoadingSensorContacts--;
							}
							if(numLoadingSensorContacts < 1) {
								stationNew.loadingSensorTouch = false;
							}
						}
					}

					// uncontact ElectricalStation
					if(stationNew.getStationType().equals(ResourceManager.StationType.ELECTRICALSTATION)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Transformator") && x2.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts--;
							}
							if(x2.getBody().getUserData().equals("Transformator") && x1.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts--;
							}
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer16") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer16") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(numLoadingSensorContacts < 1) {
								ElectricalStation.setDock(false);
							}
						}
					}
					// ENDE uncontact ElectricalStation

					// WoodStation
					if(stationNew.getStationType().equals(ResourceManager.StationType.WOODSTATION)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("loadingSensor") && x2.getBody().getUserData().equals("Wood")) {
								numLoadingSensorContacts--;
							}
							if(x2.getBody().getUserData().equals("loadingSensor") && x1.getBody().getUserData().equals("Wood")) {
								numLoadingSensorContacts--;
							}
							if(numLoadingSensorContacts < 1) {
								stationNew.loadingSensorTouch = false;
							}
							if(x1.getBody().getUserData().equals("ClawLeft") && x2.getBody().getUserData().equals("Wood")) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("ClawLeft") && x1.getBody().getUserData().equals("Wood")) {
								numContainerContacts--;
							}
						}
					}
					// ENDE uncontact Woodstation
					if(stationNew.getStationType().equals(ResourceManager.StationType.GLASSFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("loadingSensor") && x2.getBody().getUserData().equals("Glass")) {
								numLoadingSensorContacts--;
							}
							if(x2.getBody().getUserData().equals("loadingSensor") && x1.getBody().getUserData().equals("Glass")) {
								numLoadingSensorContacts--;
							}
							if(numLoadingSensorContacts < 1) {
								stationNew.loadingSensorTouch = false;
							}
						}
					}
					// ENDE glassFactory

					// Quarry
					if(stationNew.getStationType().equals(ResourceManager.StationType.QUARRY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("loadingSensor") && x2.getBody().getUserData().equals("Rock")) {
								numLoadingSensorContacts--;
							}
							if(x2.getBody().getUserData().equals("loadingSensor") && x1.getBody().getUserData().equals("Rock")) {
								numLoadingSensorContacts--;
							}
							if(numLoadingSensorContacts < 1) {
								stationNew.loadingSensorTouch = false;
							}
						}
					}
					// ENDE Quarry

					// FishFactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.FISHFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(numLoadingSensorContacts < 1) {
								FishFactory.setDock(false);
							}
						}
					}
					// ENDE FishFactory
					// FoodLogistic
					if(stationNew.getStationType().equals(ResourceManager.StationType.FOODLOGISTICS)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(numLoadingSensorContacts < 1) {
								FoodLogistic.setDock(false);
							}
						}
					}
					// ENDE FoodLogistic
					if(stationNew.getStationType().equals(ResourceManager.StationType.CONSTRUCTIONSITE)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
						}
					}
					// ENDE Constructionsite

					// OilFactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.OILFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
						}
					}
					// ENDE OilFactory
					// Quarry
					if(stationNew.getStationType().equals(ResourceManager.StationType.QUARRY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
						}
					}
					// ENDE Quarry
					// SandLimeBrickFactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.SANDLIMEBRICKFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
						}
					}
					// ENDE SandLimeBrickFactory

					// CarPartsFactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.CARPARTSFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
						}
					}
					if(stationNew.getStationType().equals(ResourceManager.StationType.CARPARTSFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(x1.getBody().getUserData().equals("Trailer16")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer16")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(numLoadingSensorContacts < 1) {
								CarPartsFactory.setDock(false);
							}
						}
					}
					// ENDE CarPartsFactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.CARFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer16") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer16") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(numLoadingSensorContacts < 1) {
								CarFactory.setDock(false);
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts--;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
						}
					}
					// ENDE CarFactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.CARDEALER)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("CarTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts--;
							}
							if(x2.getBody().getUserData().equals("CarTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts--;
							}
						}
					}
					// ENDE CarDealer
					if(stationNew.getStationType().equals(ResourceManager.StationType.CEMENTFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							// uncontact silo for trailer
							if(x1.getBody().getUserData().equals("alphaSensor") && x2.getBody().getUserData().equals("Trailer9") ||
									x1.getBody().getUserData().equals("alphaSensor") && x2.getBody().getUserData().equals("Trailer19_1") ||
									x1.getBody().getUserData().equals("alphaSensor") && x2.getBody().getUserData().equals("Trailer19_2")) {
								numLoadingSensorContacts--;
							}
							if(x2.getBody().getUserData().equals("alphaSensor") && x1.getBody().getUserData().equals("Trailer9") ||
									x2.getBody().getUserData().equals("alphaSensor") && x1.getBody().getUserData().equals("Trailer19_1") ||
									x2.getBody().getUserData().equals("alphaSensor") && x1.getBody().getUserData().equals("Trailer19_2")) {
								numLoadingSensorContacts--;
							}
							if(numLoadingSensorContacts < 1) {
								CementFactory.uncontactSilo();
							}
							// CEMENTLOADING Trailer9 and Trailer19_1
							if(x1.getBody().getUserData().equals("loadingKonus") && (x2.getBody().getUserData().equals("Trailer9") ||
									x2.getBody().getUserData().equals("Trailer19_1"))) {
								if(x2.isSensor()) {
									numContainerContacts--;
								}
							}
							if(x2.getBody().getUserData().equals("loadingKonus") && (x1.getBody().getUserData().equals("Trailer9") ||
									x1.getBody().getUserData().equals("Trailer19_1"))) {
								if(x1.isSensor()) {
									numContainerContacts--;
								}
							}
							// Trailer19_2
							if(x1.getBody().getUserData().equals("loadingKonus") && x2.getBody().getUserData().equals("Trailer19_2")) {
								if(x2.isSensor()) {
									numContainerChassisContacts--;
								}
							}
							if(x2.getBody().getUserData().equals("loadingKonus") && x1.getBody().getUserData().equals("Trailer19_2")) {
								if(x1.isSensor()) {
									numContainerChassisContacts--;
								}
							}
							// Both GameManager cement factories are cleared below 2 contacts,
							// matching the > 1 threshold used in beginContact.
							if(numContainerContacts < 2) {
								GameManager.cementFactory.setLoadingReady(false);
								GameManager.cementFactoryUp.setLoadingReady(false);
							}
							if(numContainerChassisContacts < 2) {
								GameManager.cementFactory.setLoadingReadyTrailer2(false);
								GameManager.cementFactoryUp.setLoadingReadyTrailer2(false);
							}
						}
					}
					// ENDE CEMENTFACTORY

					if(stationNew.getStationType().equals(ResourceManager.StationType.CONCRETEFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							// uncontact silo for trailer
							if(x1.getBody().getUserData().equals("alphaSensor") && x2.getBody().getUserData().equals("Trailer10")) {
								// Setting to 0 instead of decrementing matches the begin side,
								// which sets 1. One ending contact from either trailer releases
								// the silo.
								numLoadingSensorContacts = 0;
							}
							if(x2.getBody().getUserData().equals("alphaSensor") && x1.getBody().getUserData().equals("Trailer10")) {
								numLoadingSensorContacts = 0;
							}
							if(x1.getBody().getUserData().equals("alphaSensor") && x2.getBody().getUserData().equals("Trailer20")) {
								numLoadingSensorContacts = 0;
							}
							if(x2.getBody().getUserData().equals("alphaSensor") && x1.getBody().getUserData().equals("Trailer20")) {
								numLoadingSensorContacts = 0;
							}
							if(numLoadingSensorContacts < 1) {
								ConcreteFactory.uncontactSilo();
							}
						}
						// uncontact loading cone for trailer
						if(x1.getBody().getUserData().equals("loadingKonus") && x2.getBody().getUserData().equals("Trailer10") && x2.isSensor()) {
							numContainerContacts--;
						}
						if(x2.getBody().getUserData().equals("loadingKonus") && x1.getBody().getUserData().equals("Trailer10") && x1.isSensor()) {
							numContainerContacts--;
						}
						if(x1.getBody().getUserData().equals("loadingKonus") && x2.getBody().getUserData().equals("Trailer20") && x2.isSensor()) {
							numContainerContacts--;
						}
						if(x2.getBody().getUserData().equals("loadingKonus") && x1.getBody().getUserData().equals("Trailer20") && x1.isSensor()) {
							numContainerContacts--;
						}
						// numContainerContacts below 2 clears the ready flag, matching the > 1
						// threshold used on begin.
						if(numContainerContacts < 2) {
							((ConcreteFactory)stationNew).setLoadingReady(false);
						}
					}
					if(stationNew.getStationType().equals(ResourceManager.StationType.FARM)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer11") |
									x1.getBody().getUserData().equals("Trailer28")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer11") |
									x2.getBody().getUserData().equals("Trailer28")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(numLoadingSensorContacts < 1) {
								Farm.setDock(false);
							}
						}
					}

					// PrecastConcretePartsFactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.PRECASTCONCRETEPARTSFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Precastconcrete") && x2.getBody().getUserData().equals("Trailer4") && x2.isSensor()) {
								numLoadingSensorContacts--;
							}
							if(x2.getBody().getUserData().equals("Precastconcrete") && x1.getBody().getUserData().equals("Trailer4") && x1.isSensor()) {
								numLoadingSensorContacts--;
							}
						}
					}
					// ENDE PrecastConcretePartsFactory

					// Slaghterhouse
					if(stationNew.getStationType().equals(ResourceManager.StationType.SLAGHTERHOUSE)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Precastconcrete") && x2.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts--;
							}
							if(x2.getBody().getUserData().equals("Precastconcrete") && x1.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts--;
							}
							// uncontact loading from trailer (pigs)
							if(x1.getBody().getUserData().equals("Trailer11") |
									x1.getBody().getUserData().equals("Trailer28")) {
								if(x2.getBody().getUserData().equals("unloadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer11") |
									x2.getBody().getUserData().equals("Trailer28")) {
								if(x1.getBody().getUserData().equals("unloadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							// uncontact loadingsensor Meat
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numContainerContacts--;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numContainerContacts--;
								}
							}
							// The meat and pig flags are cleared independently, each by its own
							// counter.
							if(numContainerContacts < 1) {
								Slaghterhouse.setDockedForMeat(false);
							}
							if(numLoadingSensorContacts < 1) {
								Slaghterhouse.setDockedForPigs(false);
							}
						}
					}
					// Ende Slaghterhouse

					// Dairy
					if(stationNew.getStationType().equals(ResourceManager.StationType.DAIRY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Precastconcrete") && x2.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts--;
							}
							if(x2.getBody().getUserData().equals("Precastconcrete") && x1.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts--;
							}
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numContainerContacts--;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numContainerContacts--;
								}
							}
							// Dairy docking uses numContainerContacts, matching the increment in
							// beginContact.
							if(numContainerContacts < 1) {
								Dairy.setDock(false);
							}
						}
					}
					// ENDE Dairy

					// Goldmine
					if(stationNew.getStationType().equals(ResourceManager.StationType.GOLDMINE)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
						}
					}
					// ENDE Goldmine

					// Dam
					if(stationNew.getStationType().equals(ResourceManager.StationType.DAM)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Transformator") && x2.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts--;
							}
							if(x2.getBody().getUserData().equals("Transformator") && x1.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts--;
							}
						}
					}
					// ENDE Dam

					// ShipYard
					if(stationNew.getStationType().equals(ResourceManager.StationType.SHIPYARD)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer16") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer16") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(x1.getBody().getUserData().equals("Yacht") && x2.getBody().getUserData().equals("Bock1") && x1.isSensor()) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("Yacht") && x1.getBody().getUserData().equals("Bock1") && x2.isSensor()) {
								numContainerContacts--;
							}
							if(numLoadingSensorContacts < 1) {
								ShipYard.setDocked(false);
							}
						}
					}
					// ENDE ShipYard

					// HolydayPark
					if(stationNew.getStationType().equals(ResourceManager.StationType.HOLYDAYPARK)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(numLoadingSensorContacts < 1) {
								HolydayPark.setDocked(false);
							}
						}
					}
					// ENDE HolydayPark

					// Tunnel
					if(stationNew.getStationType().equals(ResourceManager.StationType.TUNNEL)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("loadingSensor") && x2.getBody().getUserData().equals("Rock")) {
								numLoadingSensorContacts--;
							}
							if(x2.getBody().getUserData().equals("loadingSensor") && x1.getBody().getUserData().equals("Rock")) {
								numLoadingSensorContacts--;
							}
							if(numLoadingSensorContacts < 1) {
								stationNew.loadingSensorTouch = false;
							}
							// read message Body of WheelLoader (if it has unloaded)
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
						}
					}

					// Paperfactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.PAPERFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Paper") && x2.getBody().getUserData().equals("loadingSensor")) {
								numLoadingSensorContacts--;
							}
							if(x2.getBody().getUserData().equals("Paper") && x1.getBody().getUserData().equals("loadingSensor")) {
								numLoadingSensorContacts--;
							}
							if(numLoadingSensorContacts < 1) {
								// Loading is free again once no paper touches the loading sensor.
								PaperFactory.setLoadingFree(true);
							}
							// uncontact precastconcrete
							if(x1.getBody().getUserData().equals("Precastconcrete") && x2.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts--;
							}
							if(x2.getBody().getUserData().equals("Precastconcrete") && x1.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts--;
							}
						}
					}
					// end Paperfactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.PRINTINGHOUSE)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer16") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer16") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(numLoadingSensorContacts < 1) {
								PrintingHouse.setDock(false);
								// Resetting to 0 after the dock is cleared pulls a negative count
								// back to zero. The next qualifying contact then counts as 1 and
								// docks again.
								numLoadingSensorContacts = 0;
							}
							// read message Body of WheelLoader (if it has unloaded)
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
						}
					}

					if(stationNew.getStationType().equals(ResourceManager.StationType.SUPERMARKET)) {
						// uncontact Trailer with SuperMarket
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer16") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer16") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(numLoadingSensorContacts < 1) {
								// Same reset as above: a negative count is brought back to 0 so
								// the next trailer contact docks.
								Supermarket.setDock(false);
								numLoadingSensorContacts = 0;
							}
						}
					}
					if(stationNew.getStationType().equals(ResourceManager.StationType.SPACECENTER)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							// uncontact precastconcrete
							if(x1.getBody().getUserData().equals("Precastconcrete") && x2.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts--;
							}
							if(x2.getBody().getUserData().equals("Precastconcrete") && x1.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts--;
							}
							// uncontact container
							if(x1.getBody().getUserData().equals("containerheber") && x2.getBody().getUserData().equals("Container") && x2.isSensor()) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("containerheber") && x1.getBody().getUserData().equals("Container") && x1.isSensor()) {
								numContainerContacts--;
							}
							// uncontact trailer with Spacecenter
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(numLoadingSensorContacts < 1) {
								SpaceCenter.setDock(false);
								numLoadingSensorContacts = 0;
							}
						}
					}
					// ENDE SpaceCenter
					if(stationNew.getStationType().equals(ResourceManager.StationType.AIRPORT)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							// uncontact WheelContact
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
							// Trailer Docking
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(numLoadingSensorContacts < 1) {
								Airport.setDocked(false);
							}
						}
					}
					// ENDE Airport
					// LearJet
					if(stationNew.getStationType().equals(ResourceManager.StationType.LEARJETFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer16") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer16") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(numLoadingSensorContacts < 1) {
								LearJetFactory.setDocked(false);
							}
							// The end side undoes every "LearJet" contact with "Trailer4", as begin counts them.
							if(x1.getBody().getUserData().equals("LearJet") && x2.getBody().getUserData().equals("Trailer4")) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("LearJet") && x1.getBody().getUserData().equals("Trailer4")) {
								numContainerContacts--;
							}
						}
					}
					// ENDE Learjet

					// TrainStation
					if(stationNew.getStationType().equals(ResourceManager.StationType.TRAINSTATION)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer16") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer16") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							// The count is reset to 0 after undocking so a negative value cannot
							// delay the next dock.
							if(numLoadingSensorContacts < 1) {
								TrainStation.setDock(false);
								numLoadingSensorContacts = 0;
							}
							if(x1.getBody().getUserData().equals("Wood") && x2.getBody().getUserData().equals("loadingSensorWood")) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("Wood") && x1.getBody().getUserData().equals("loadingSensorWood")) {
								numContainerContacts--;
							}
							if(numContainerContacts < 1) {
								TrainStation.setLoadingFree(true);
								// A negative wood count is reset to 0 so the next wood contact
								// marks loading as busy again.
								numContainerContacts = 0;
							}
						}
					}
					// ENDE TrainStation
					// TrainStationUp
					if(stationNew.getStationType().equals(ResourceManager.StationType.TRAINSTATIONUP)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer16") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer16") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(numLoadingSensorContacts < 1) {
								TrainStationUp.setDock(false);
								numLoadingSensorContacts = 0;
							}
							if(x1.getBody().getUserData().equals("Wood") && x2.getBody().getUserData().equals("loadingSensorWood")) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("Wood") && x1.getBody().getUserData().equals("loadingSensorWood")) {
								numContainerContacts--;
							}
							if(numContainerContacts < 1) {
								TrainStationUp.setLoadingFree(true);
								numContainerContacts = 0;
							}
						}
					}
					// ENDE TrainStationUp

					// Wingfactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.WINGFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							// rail docking
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer16") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer16") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(numLoadingSensorContacts < 1) {
								WingFactory.setDock(false);
								numLoadingSensorContacts = 0;
							}
							if(x1.getBody().getUserData().equals("Wing") && x2.getBody().getUserData().equals("Trailer17") && x2.isSensor()) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("Wing") && x1.getBody().getUserData().equals("Trailer17") && x1.isSensor()) {
								numContainerContacts--;
							}
							if(x1.getBody().getUserData().equals("Wing") && x2.getBody().getUserData().equals("Trailer17Back") && x1.isSensor()) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("Wing") && x1.getBody().getUserData().equals("Trailer17Back") && x2.isSensor()) {
								numContainerContacts--;
							}
						}
					}
					// ENDE Wingfactory

					// Windpark
					if(stationNew.getStationType().equals(ResourceManager.StationType.WINDPARK)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Wing") && x2.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts--;
							}
							if(x2.getBody().getUserData().equals("Wing") && x1.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts--;
							}
							// The generator count is the chassis counter, matching beginContact
							// for this station.
							if(x1.getBody().getUserData().equals("Windgenerator") && x2.getBody().getUserData().equals("Kette")) {
								numContainerChassisContacts--;
							}
							if(x2.getBody().getUserData().equals("Windgenerator") && x1.getBody().getUserData().equals("Kette")) {
								numContainerChassisContacts--;
							}
						}
					}
					// ENDE Windpark
					// Windgeneratorfactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.WINDGENERATORFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Windgenerator") && x2.getBody().getUserData().equals("Trailer17Back") && x1.isSensor()) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("Windgenerator") && x1.getBody().getUserData().equals("Trailer17Back") && x2.isSensor()) {
								numContainerContacts--;
							}
						}
					}
					// ENDE Windgeneratorfactory
					// NuclearFusionPowerPlant
					if(stationNew.getStationType().equals(ResourceManager.StationType.NUCLEARFUSIONPOWERPLANT)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							// uncontact container
							if(x1.getBody().getUserData().equals("containerheber") && x2.getBody().getUserData().equals("Container") && x2.isSensor()) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("containerheber") && x1.getBody().getUserData().equals("Container") && x1.isSensor()) {
								numContainerContacts--;
							}
							// uncontact Transformator
							if(x1.getBody().getUserData().equals("Transformator") && x2.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts--;
							}
							if(x2.getBody().getUserData().equals("Transformator") && x1.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts--;
							}
						}
					}
					// ENDE NuclearFusionPowerPlant
					if(stationNew.getStationType().equals(ResourceManager.StationType.PIPELINEFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							// Precastconcrete
							if(x1.getBody().getUserData().equals("Precastconcrete") && x2.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts--;
							}
							if(x2.getBody().getUserData().equals("Precastconcrete") && x1.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts--;
							}
							if(x1.getBody().getUserData().equals("Pipeline") && x2.getBody().getUserData().equals("Trailer17Back") && x1.isSensor()) {
								numLoadingSensorContacts--;
							}
							if(x2.getBody().getUserData().equals("Pipeline") && x1.getBody().getUserData().equals("Trailer17Back") && x2.isSensor()) {
								numLoadingSensorContacts--;
							}
							if(x1.getBody().getUserData().equals("Pipeline") && x2.getBody().getUserData().equals("Trailer17") && x2.isSensor()) {
								numLoadingSensorContacts--;
							}
							if(x2.getBody().getUserData().equals("Pipeline") && x1.getBody().getUserData().equals("Trailer17") && x1.isSensor()) {
								numLoadingSensorContacts--;
							}
						}
					}
					// ENDE Pipelinefactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.PIPELINECONSTRUCTIONSITE)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Pipeline") && x1.isSensor() && x2.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts--;
							}
							if(x2.getBody().getUserData().equals("Pipeline") && x2.isSensor() && x1.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts--;
							}
							// read message Body of WheelLoader (if it has been unloaded)
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
						}
					}
					// ENDE PipelineConstructionSite
					if(stationNew.getStationType().equals(ResourceManager.StationType.MILITARYBASE)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(x1.getBody().getUserData().equals("FuchsTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("FuchsTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x1.getBody().getUserData().equals("FuchsTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
							if(x2.getBody().getUserData().equals("FuchsTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
						}
					}
					// ENDE MILITARYBASE

					if(stationNew.getStationType().equals(ResourceManager.StationType.RECYCLEYARD)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							// uncontact loadingsensor
							if(x1.getBody().getUserData().equals("loadingSensor") && x2.getBody().getUserData().equals("Glass")) {
								numLoadingSensorContacts--;
							}
							if(x2.getBody().getUserData().equals("loadingSensor") && x1.getBody().getUserData().equals("Glass")) {
								numLoadingSensorContacts--;
							}
							if(numLoadingSensorContacts < 1) {
								stationNew.loadingSensorTouch = false;
							}
						}
					}
					// ENDE RECYCLEYARD

					// CABLEFACTORY
					if(stationNew.getStationType().equals(ResourceManager.StationType.CABLEFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer16") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer16") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(numLoadingSensorContacts < 1) {
								CableFactory.setDock(false);
								numLoadingSensorContacts = 0;
							}
							// read message Body of WheelLoader (if it has unloaded)
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
						}
					}
					// ENDE CABLEFACTORY
					if(stationNew.getStationType().equals(ResourceManager.StationType.WINDMILL)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("loadingKonus") && x2.getBody().getUserData().equals("trailer25tonne")) {
								if(x2.isSensor()) {
									numContainerContacts--;
								}
							}
							if(x2.getBody().getUserData().equals("loadingKonus") && x1.getBody().getUserData().equals("trailer25tonne")) {
								if(x1.isSensor()) {
									numContainerContacts--;
								}
							}
							// Loading is no longer ready once no "trailer25tonne" sensor still
							// touches "loadingKonus".
							if(numContainerContacts < 1) {
								Windmill.setLoadingReady(false);
							}
						}
					}
					// ENDE WINDMILL
					if(stationNew.getStationType().equals(ResourceManager.StationType.BAKERY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer16") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer16") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(numLoadingSensorContacts < 1) {
								Bakery.setDock(false);
								numLoadingSensorContacts = 0;
							}
						}
					}
					// ENDE BAKERY
					if(stationNew.getStationType().equals(ResourceManager.StationType.BRIDGERAMP)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							// read message Body of WheelLoader (if it has been unloaded)
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
						}
					}
					if(stationNew.getStationType().equals(ResourceManager.StationType.BRIDGE)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							// The end side undoes every "Bridgeelement" contact with "Kette", as
							// begin counts them.
							if(x1.getBody().getUserData().equals("Bridgeelement") && x2.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts--;
							}
							if(x2.getBody().getUserData().equals("Bridgeelement") && x1.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts--;
							}
						}
					}
					if(stationNew.getStationType().equals(ResourceManager.StationType.BRIDGEFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Bridgeelement") && x2.getBody().getUserData().equals("Trailer17") && x2.isSensor()) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("Bridgeelement") && x1.getBody().getUserData().equals("Trailer17") && x1.isSensor()) {
								numContainerContacts--;
							}
							if(x1.getBody().getUserData().equals("Bridgeelement") && x2.getBody().getUserData().equals("Trailer17Back") && x1.isSensor()) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("Bridgeelement") && x1.getBody().getUserData().equals("Trailer17Back") && x2.isSensor()) {
								numContainerContacts--;
							}
						}
					}
					// ENDE Bridgefactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.PORT2)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("loadingSensor")) {
								numLoadingSensorContacts--;
							}
							if(x2.getBody().getUserData().equals("loadingSensor")) {
								numLoadingSensorContacts--;
							}
							// PORT2 uses <= 0 where most blocks use < 1; for an int the two tests
							// are the same.
							if(numLoadingSensorContacts <= 0) {
								stationNew.loadingSensorTouch = false;
							}
						}
					}
					// ENDE PORT2
					if(stationNew.getStationType().equals(ResourceManager.StationType.SOLARPARK)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Precastconcrete") && x2.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts--;
							}
							if(x2.getBody().getUserData().equals("Precastconcrete") && x1.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts--;
							}
							if(x1.getBody().getUserData().equals("Pipeline") && x1.isSensor() && x2.getBody().getUserData().equals("Kette")) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("Pipeline") && x2.isSensor() && x1.getBody().getUserData().equals("Kette")) {
								numContainerContacts--;
							}
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer23_2") |
									x1.getBody().getUserData().equals("Trailer16")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer23_2") |
									x2.getBody().getUserData().equals("Trailer16")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(numLoadingSensorContacts < 1) {
								// The dock is cleared through the shared Station.setDock, and the
								// count is reset to 0.
								Station.setDock(false);
								numLoadingSensorContacts = 0;
							}
						}
					}
					// ENDE SOLARPARK
					if(stationNew.getStationType().equals(ResourceManager.StationType.SOLARPANELFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer23_2") |
									x1.getBody().getUserData().equals("Trailer16")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer23_2") |
									x2.getBody().getUserData().equals("Trailer16")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(numLoadingSensorContacts < 1) {
								Station.setDock(false);
								numLoadingSensorContacts = 0;
							}
						}
					}
					// ENDE SOLARPANELFACTORY
					if(stationNew.getStationType().equals(ResourceManager.StationType.BOTTLESFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer16") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer16") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(numLoadingSensorContacts < 1) {
								Station.setDock(false);
								numLoadingSensorContacts = 0;
							}
							// contact wheelloader
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
						}
					}
					// ENDE BOTTLESFACTORY
					if(stationNew.getStationType().equals(ResourceManager.StationType.BREWERY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer16") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer16") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(numLoadingSensorContacts < 1) {
								Station.setDock(false);
								numLoadingSensorContacts = 0;
							}
							// contact wheelloader
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
						}
					}
					// ENDE BREWERY
					if(stationNew.getStationType().equals(ResourceManager.StationType.STADION)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							// Trailer Docking
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer16") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer16") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(numLoadingSensorContacts < 1) {
								Station.setDock(false);
								numLoadingSensorContacts = 0;
							}
							// contact wheelloader
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
						}
					}
					// ENDE STADION
					if(stationNew.getStationType().equals(ResourceManager.StationType.QUARRYSPLITT)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							// read message Body of WheelLoader (if it has been unloaded)
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
						}
					}
					if(stationNew.getStationType().equals(ResourceManager.StationType.ROADCONSTRUCTIONSITE)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							// read message Body of WheelLoader (if it has been unloaded)
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
						}
					}
					// ENDE ROADCONSTRUCTIONSITE
					if(stationNew.getStationType().equals(ResourceManager.StationType.CLOTHINGSTORE)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							// uncontact precastconcrete
							if(x1.getBody().getUserData().equals("Precastconcrete") && x2.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts--;
							}
							if(x2.getBody().getUserData().equals("Precastconcrete") && x1.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts--;
							}
						}
					}
					// ENDE CLOTHINGSTORE
					if(stationNew.getStationType().equals(ResourceManager.StationType.CLAYPIT)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							// read message Body of WheelLoader (if it has been unloaded)
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
						}
					}
					// Rooftilefactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.ROOFTILEFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("RoofTiles") && x2.getBody().getUserData().equals("loadingSensor")) {
								numLoadingSensorContacts--;
							}
							if(x2.getBody().getUserData().equals("RoofTiles") && x1.getBody().getUserData().equals("loadingSensor")) {
								numLoadingSensorContacts--;
							}
							if(numLoadingSensorContacts < 1) {
								// Loading is free again once no roof tiles touch the loading
								// sensor.
								RoofTileFactory.setLoadingFree(true);
							}
						}
					}
					// ENDE Rooftilefactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.VACCINEMANUFACTURER)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer16") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer16") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(numLoadingSensorContacts < 1) {
								Station.setDock(false);
								numLoadingSensorContacts = 0;
							}
							// read message Body of WheelLoader (if it has been unloaded)
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts--;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
							// uncontact material as Container
							if(x1.getBody().getUserData().equals("containerheber") && x2.getBody().getUserData().equals("Container") && x2.isSensor()) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("containerheber") && x1.getBody().getUserData().equals("Container") && x1.isSensor()) {
								numContainerContacts--;
							}
						}
					}
					// ENDE VACCINEMANUFACTURER
					if(stationNew.getStationType().equals(ResourceManager.StationType.VACCINATIONCENTER)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer16") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer16") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(numLoadingSensorContacts < 1) {
								Station.setDock(false);
								numLoadingSensorContacts = 0;
							}
						}
					}
					// ENDE VACCINATIONCENTER
				}
			}

			// This method is empty because ContactListener requires it; no rule needs the solved
			// impulse.
			public void postSolve(Contact contact, ContactImpulse impulse) {

			}

			// Box2D switches every contact back on at each step before calling preSolve, so
			// setEnabled(false) only lasts for the current step. That is why every filter below
			// lives here and not in beginContact. A contact disabled here still counts as
			// touching. beginContact and endContact therefore still fire for these pairs: a "Cole"
			// body passing through "Gitter" still reaches the counters above.
			public void preSolve(Contact contact, Manifold oldManifold) {
				Fixture x1 = contact.getFixtureA();
				Fixture x2 = contact.getFixtureB();
				if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
					String nameforCollision1 = (String) x1.getBody().getUserData();
					String nameforCollision2 = (String) x2.getBody().getUserData();
					// materials fall through the grid
					if((nameforCollision1.equals("Cole") && nameforCollision2.equals("Gitter")) ||
							(nameforCollision2.equals("Cole") && nameforCollision1.equals("Gitter"))) {
						contact.setEnabled(false);
					}
					if((nameforCollision1.equals("Wood") && nameforCollision2.equals("Gitter")) ||
							(nameforCollision2.equals("Wood") && nameforCollision1.equals("Gitter"))) {
						contact.setEnabled(false);
					}
					if((nameforCollision1.equals("Sand") && nameforCollision2.equals("Gitter")) ||
							(nameforCollision2.equals("Sand") && nameforCollision1.equals("Gitter"))) {
						contact.setEnabled(false);
					}
					if((nameforCollision1.equals("Board") && nameforCollision2.equals("Gitter")) ||
							(nameforCollision2.equals("Board") && nameforCollision1.equals("Gitter"))) {
						contact.setEnabled(false);
					}
					if((nameforCollision1.equals("Glass") && nameforCollision2.equals("Gitter")) ||
							(nameforCollision2.equals("Glass") && nameforCollision1.equals("Gitter"))) {
						contact.setEnabled(false);
					}
					if((nameforCollision1.equals("Iron") && nameforCollision2.equals("Gitter")) ||
							(nameforCollision2.equals("Iron") && nameforCollision1.equals("Gitter"))) {
						contact.setEnabled(false);
					}
					if((nameforCollision1.equals("Steel") && nameforCollision2.equals("Gitter")) ||
							(nameforCollision2.equals("Steel") && nameforCollision1.equals("Gitter"))) {
						contact.setEnabled(false);
					}
					if((nameforCollision1.equals("Rock") && nameforCollision2.equals("Gitter")) ||
							(nameforCollision2.equals("Rock") && nameforCollision1.equals("Gitter"))) {
						contact.setEnabled(false);
					}
					if((nameforCollision1.equals("Limestone") && nameforCollision2.equals("Gitter")) ||
							(nameforCollision2.equals("Limestone") && nameforCollision1.equals("Gitter"))) {
						contact.setEnabled(false);
					}
					if((nameforCollision1.equals("Concrete") && nameforCollision2.equals("Gitter")) ||
							(nameforCollision2.equals("Concrete") && nameforCollision1.equals("Gitter"))) {
						contact.setEnabled(false);
					}
					if((nameforCollision1.equals("Bauxite") && nameforCollision2.equals("Gitter")) ||
							(nameforCollision2.equals("Bauxite") && nameforCollision1.equals("Gitter"))) {
						contact.setEnabled(false);
					}
					if((nameforCollision1.equals("Alu") && nameforCollision2.equals("Gitter")) ||
							(nameforCollision2.equals("Alu") && nameforCollision1.equals("Gitter"))) {
						contact.setEnabled(false);
					}
					if((nameforCollision1.equals("Copper") && nameforCollision2.equals("Gitter")) ||
							(nameforCollision2.equals("Copper") && nameforCollision1.equals("Gitter"))) {
						contact.setEnabled(false);
					}
					if((nameforCollision1.equals("Dynamit") && nameforCollision2.equals("Gitter")) ||
							(nameforCollision2.equals("Dynamit") && nameforCollision1.equals("Gitter"))) {
						contact.setEnabled(false);
					}
					if((nameforCollision1.equals("Waste") && nameforCollision2.equals("Gitter")) ||
							(nameforCollision2.equals("Waste") && nameforCollision1.equals("Gitter"))) {
						contact.setEnabled(false);
					}
					if((nameforCollision1.equals("Grain") && nameforCollision2.equals("Gitter")) ||
							(nameforCollision2.equals("Grain") && nameforCollision1.equals("Gitter"))) {
						contact.setEnabled(false);
					}
					if((nameforCollision1.equals("Salt") && nameforCollision2.equals("Gitter")) ||
							(nameforCollision2.equals("Salt") && nameforCollision1.equals("Gitter"))) {
						contact.setEnabled(false);
					}
					if((nameforCollision1.equals("Fraesgut") && nameforCollision2.equals("Gitter")) ||
							(nameforCollision2.equals("Fraesgut") && nameforCollision1.equals("Gitter"))) {
						contact.setEnabled(false);
					}
					if((nameforCollision1.equals("Asphalt") && nameforCollision2.equals("Gitter")) ||
							(nameforCollision2.equals("Asphalt") && nameforCollision1.equals("Gitter"))) {
						contact.setEnabled(false);
					}
					if((nameforCollision1.equals("Splitt") && nameforCollision2.equals("Gitter")) ||
							(nameforCollision2.equals("Splitt") && nameforCollision1.equals("Gitter"))) {
						contact.setEnabled(false);
					}
					if((nameforCollision1.equals("Clay") && nameforCollision2.equals("Gitter")) ||
							(nameforCollision2.equals("Clay") && nameforCollision1.equals("Gitter"))) {
						contact.setEnabled(false);
					}
					// conveyor belt does not touch the dump body
					if((nameforCollision1.equals("Fliesband") && nameforCollision2.equals("Mulde")) ||
							(nameforCollision2.equals("Fliesband") && nameforCollision1.equals("Mulde"))) {
						contact.setEnabled(false);
					}
					// bridge element has no contact to the ground
					if((nameforCollision1.equals("Bridge") && nameforCollision2.equals("Ground")) ||
							(nameforCollision2.equals("Bridge") && nameforCollision1.equals("Ground"))) {
						contact.setEnabled(false);
					}
					if((nameforCollision1.equals("Fliesband2") && nameforCollision2.equals("Mulde")) ||
							(nameforCollision2.equals("Fliesband2") && nameforCollision1.equals("Mulde"))) {
						contact.setEnabled(false);
					}
					// "Asphaltfertiger" and "TrailerKlappe" never collide. The asphalt handoff
					// happens through the "Asphaltfertiger" sensor in beginContact.
					if((nameforCollision1.equals("Asphaltfertiger") && nameforCollision2.equals("TrailerKlappe")) ||
							(nameforCollision2.equals("Asphaltfertiger") && nameforCollision1.equals("TrailerKlappe"))) {
						contact.setEnabled(false);
					}
					// conveyor belts move what lies on them
					if(nameforCollision1.equals("Fliesband2") & !nameforCollision2.equals("Mulde")) {
						x2.getBody().setLinearVelocity(3.0f, 0.0f);
					}
					if(nameforCollision2.equals("Fliesband2") & !nameforCollision1.equals("Mulde")) {
						x1.getBody().setLinearVelocity(3.0f, 0.0f);
					}
					if(nameforCollision1.equals("Fliesband3") & !nameforCollision2.equals("Mulde")) {
						x2.getBody().setLinearVelocity(-3.0f, 0.0f);
					}
					if(nameforCollision2.equals("Fliesband3") & !nameforCollision1.equals("Mulde")) {
						x1.getBody().setLinearVelocity(-3.0f, 0.0f);
					}
					// Only "Fraesgut" is pushed by this belt, at 6 to the right; other bodies on
					// it keep their own velocity.
					if((nameforCollision1.equals("AsphaltfraeseFliesband") && nameforCollision2.equals("Fraesgut"))) {
						x2.getBody().setLinearVelocity(6.0f, 0.0f);
					}
					if((nameforCollision2.equals("AsphaltfraeseFliesband") && nameforCollision1.equals("Fraesgut"))) {
						x1.getBody().setLinearVelocity(6.0f, 0.0f);
					}

					// Bodies named "cylinder" or "CementHose" collide with nothing.
					if(nameforCollision1.equals("cylinder") || nameforCollision2.equals("cylinder")) {
						contact.setEnabled(false);
					}
					if(nameforCollision1.equals("CementHose") || nameforCollision2.equals("CementHose")) {
						contact.setEnabled(false);
					}
					// "Hose" collides only with "Ground"; every other contact is disabled each
					// step.
					if((nameforCollision1.equals("Hose") && !nameforCollision2.equals("Ground"))) {
						contact.setEnabled(false);
					}
					if((nameforCollision2.equals("Hose") && !nameforCollision1.equals("Ground"))) {
						contact.setEnabled(false);
					}

					// This is the only place in the listener that checks trailer for null, so
					// preSolve is the only callback that works with no trailer present.
					if(trailer != null) {
						// double trailers
						if((trailer.getVehicleID() == 214 || trailer.getVehicleID() == 219 || trailer.getVehicleID() == 222
								|| trailer.getVehicleID() == 223 || trailer.getVehicleID() == 224 || trailer.getVehicleID() == 227
								|| trailer.getVehicleID() == 228 || trailer.getVehicleID() == 232)) {
							// "deichsel" collides with nothing while a double trailer is attached.
							if(nameforCollision1.equals("deichsel") || nameforCollision2.equals("deichsel")) {
								contact.setEnabled(false);
							}
							// Loads must not hit the second trailer's tires. This list differs
							// from the "Gitter" list: it adds "Water" and leaves out "Concrete",
							// "Fraesgut", "Asphalt", "Splitt" and "Waste".
							if((nameforCollision1.equals("Cole") && nameforCollision2.equals("doubleTrailerTire")) ||
									(nameforCollision2.equals("Cole") && nameforCollision1.equals("doubleTrailerTire"))) {
								contact.setEnabled(false);
							}
							if((nameforCollision1.equals("Wood") && nameforCollision2.equals("doubleTrailerTire")) ||
									(nameforCollision2.equals("Wood") && nameforCollision1.equals("doubleTrailerTire"))) {
								contact.setEnabled(false);
							}
							if((nameforCollision1.equals("Sand") && nameforCollision2.equals("doubleTrailerTire")) ||
									(nameforCollision2.equals("Sand") && nameforCollision1.equals("doubleTrailerTire"))) {
								contact.setEnabled(false);
							}
							if((nameforCollision1.equals("Board") && nameforCollision2.equals("doubleTrailerTire")) ||
									(nameforCollision2.equals("Board") && nameforCollision1.equals("doubleTrailerTire"))) {
								contact.setEnabled(false);
							}
							if((nameforCollision1.equals("Glass") && nameforCollision2.equals("doubleTrailerTire")) ||
									(nameforCollision2.equals("Glass") && nameforCollision1.equals("doubleTrailerTire"))) {
								contact.setEnabled(false);
							}
							if((nameforCollision1.equals("Iron") && nameforCollision2.equals("doubleTrailerTire")) ||
									(nameforCollision2.equals("Iron") && nameforCollision1.equals("doubleTrailerTire"))) {
								contact.setEnabled(false);
							}
							if((nameforCollision1.equals("Steel") && nameforCollision2.equals("doubleTrailerTire")) ||
									(nameforCollision2.equals("Steel") && nameforCollision1.equals("doubleTrailerTire"))) {
								contact.setEnabled(false);
							}
							if((nameforCollision1.equals("Rock") && nameforCollision2.equals("doubleTrailerTire")) ||
									(nameforCollision2.equals("Rock") && nameforCollision1.equals("doubleTrailerTire"))) {
								contact.setEnabled(false);
							}
							if((nameforCollision1.equals("Limestone") && nameforCollision2.equals("doubleTrailerTire")) ||
									(nameforCollision2.equals("Limestone") && nameforCollision1.equals("doubleTrailerTire"))) {
								contact.setEnabled(false);
							}
							if((nameforCollision1.equals("Dynamit") && nameforCollision2.equals("doubleTrailerTire")) ||
									(nameforCollision2.equals("Dynamit") && nameforCollision1.equals("doubleTrailerTire"))) {
								contact.setEnabled(false);
							}
							if((nameforCollision1.equals("Bauxite") && nameforCollision2.equals("doubleTrailerTire")) ||
									(nameforCollision2.equals("Bauxite") && nameforCollision1.equals("doubleTrailerTire"))) {
								contact.setEnabled(false);
							}
							if((nameforCollision1.equals("Alu") && nameforCollision2.equals("doubleTrailerTire")) ||
									(nameforCollision2.equals("Alu") && nameforCollision1.equals("doubleTrailerTire"))) {
								contact.setEnabled(false);
							}
							if((nameforCollision1.equals("Copper") && nameforCollision2.equals("doubleTrailerTire")) ||
									(nameforCollision2.equals("Copper") && nameforCollision1.equals("doubleTrailerTire"))) {
								contact.setEnabled(false);
							}
							if((nameforCollision1.equals("Grain") && nameforCollision2.equals("doubleTrailerTire")) ||
									(nameforCollision2.equals("Grain") && nameforCollision1.equals("doubleTrailerTire"))) {
								contact.setEnabled(false);
							}
							if((nameforCollision1.equals("Salt") && nameforCollision2.equals("doubleTrailerTire")) ||
									(nameforCollision2.equals("Salt") && nameforCollision1.equals("doubleTrailerTire"))) {
								contact.setEnabled(false);
							}
							if((nameforCollision1.equals("Clay") && nameforCollision2.equals("doubleTrailerTire")) ||
									(nameforCollision2.equals("Clay") && nameforCollision1.equals("doubleTrailerTire"))) {
								contact.setEnabled(false);
							}
							if((nameforCollision1.equals("Water") && nameforCollision2.equals("doubleTrailerTire")) ||
									(nameforCollision2.equals("Water") && nameforCollision1.equals("doubleTrailerTire"))) {
								contact.setEnabled(false);
							}
						}
					}
				}
			}
		};
		// The listener is returned unregistered; the caller must attach it to the physics world
		// for any of these rules to apply.
		return contactListener;
	}

	public static GameLevel getInstance() {
		return INSTANCE;
	}
	
	/**
	 * createTerrain reads stationNew, so this overload must have been called before the scene
	 * builds its terrain.
	 */
	public static GameLevel getInstance(Station _station) {
		stationNew = _station;
		return INSTANCE;
	}
	
	public static Terrain getTerrain() {
		return terrain;
	}
	
	public static PhysicsWorld getmPhysicsWorld() {
		return mPhysicsWorld;
	}

	private void createBackground() {
		// init must run before the parallax background is fetched.
		BackgroundManager.getInstance().init();
		this.setBackground(BackgroundManager.getParallaxBackground2d());
	}
	
	private void createConcreteWall(float _offsetX, float _offSetY, int _length) {
		ITextureRegion backgroundTile = ResourceManager.getInstance().textureTunnelBetonPlatte;

		int max = _length;
		for (int i = 0; i < max; i++) {
			// Positions are sprite centres, so tile i sits at i widths from _offsetX and its
			// bottom edge rests on _offSetY. A length of 0 or less attaches nothing.
			final Sprite base = new Sprite(
					i * backgroundTile.getWidth() + _offsetX, 0.5f
							* backgroundTile.getHeight() + _offSetY,
					backgroundTile, ResourceManager.getInstance().engine
							.getVertexBufferObjectManager());
			// Z-index 9 is shared with the bridge sprites.
			base.setZIndex(9);
			attachChild(base);
		}
	}

	private void createPhysics() {
		// The world steps 60 times per second with gravity straight down, sleeping off, and 8
		// velocity and 3 position iterations.
		mPhysicsWorld = new FixedStepPhysicsWorld(60, new Vector2(0, -21.57463f), false, 8, 3);
		// Continuous collision detection is turned off for every body in this world.
		mPhysicsWorld.setContinuousPhysics(false);
		// Registering on the scene is what makes the world advance each frame.
		registerUpdateHandler(mPhysicsWorld);
	}
	
	private void createTerrain() {
		float distanceToDrive = GameManager.distanceToDriveForTerrain;
		float distanceToTunnel = GameManager.distanceToDriveToTunnel;
		float distanceToBridge = GameManager.distanceToDriveToBridge;
		// All three distances are cut by 250 before use. The per-branch remainder formulas add
		// that 250 back.
		distanceToDrive -= 250;
		distanceToTunnel -= 250;
		distanceToBridge -= 250;
		
		//Terrain erstellen und Anfangshügel zeichnen.
		terrain = new Terrain(this, mCamera, mPhysicsWorld, -300, 0, -200);
		
		ArrayList<Vector2> p = new ArrayList<Vector2>();
		p.add(new Vector2 ( -3000,1800 ));
		p.add(new Vector2 ( -2010, 1500 ));
		p.add(new Vector2 ( -1500, 700 ));
		p.add(new Vector2 ( -800, 0 ));
		// The opening hill ends at (700, 0), and every branch below starts its random terrain
		// there so the two pieces join.
		p.add(new Vector2 ( 700, 0 ));
		
		terrain.drawThroughPoints(p);
		p.clear();
		
		//Erstellen des Kittelmaps zwischen Anfang und Ende.
		ArrayList<Vector2> tempPoints = new ArrayList<Vector2>();
		int minCurve = 0;
		int maxCurve = 0;
		int minY = -300;
		int maxY = 350;
		int distanceBetweenPoints = 60;
		// The HEAVY2 trailer gets a narrower curve range, -4..6 instead of -8..8.
		if (GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.HEAVY2)) {
			minCurve = -4;
			maxCurve = 6;
		} else {
			minCurve = -8;
			maxCurve = 8;
		}
		
		// isOnMap values decide the route. Equal values give plain terrain, 1↔2 add a tunnel, 2↔3
		// a bridge, and 1↔3 both, in travel order.
		if (GameManager.getInstance().getActuallyStation().isOnMap == stationNew.isOnMap) {
				terrainPoints = terrain.createRandomTerrainNew((int) distanceToDrive, minY, maxY, minCurve, maxCurve, distanceBetweenPoints, new Vector2(700, 0));
				
				/**
				 * gasstation
				 */
				boolean gasStationIsDrawn = false;
				// gasStationIsDrawn is still false here, so only the distance test counts. No gas
				// station is added when the destination is itself one.
				if (distanceToDrive > 150 | gasStationIsDrawn) {
					if (!stationNew.getStationType().equals(ResourceManager.StationType.GASSTATION)) {
						gasStationIsDrawn = true;
						terrainPoints = insertGasStation(terrainPoints);
					}
				}
				
				if (WeatherManager.getInstance().getWeatherState().equals(WeatherManager.WEATHERSTATE.RAIN) || WeatherManager.getInstance().getWeatherState().equals(WeatherManager.WEATHERSTATE.SNOW)) {
					// This makes three createPfuetze calls, with 8, 7 and 6, and only in rain or
					// snow.
					for (int i = 8; i > 5; i--) {
						terrain.createPfuetze(terrainPoints, i);
					}				
				}
				
				terrain.drawThroughPoints(terrainPoints);
		} else if ((GameManager.getInstance().getActuallyStation().isOnMap == 1 && stationNew.isOnMap == 2) || (GameManager.getInstance().getActuallyStation().isOnMap == 2 && stationNew.isOnMap == 1)) {
				ResourceManager.getInstance().loadTunnelResources();
				terrainPoints = terrain.createRandomTerrainNew((int) distanceToTunnel, minY, maxY, minCurve, maxCurve, distanceBetweenPoints, new Vector2(700, 0));
				
				if (WeatherManager.getInstance().getWeatherState().equals(WeatherManager.WEATHERSTATE.RAIN) || WeatherManager.getInstance().getWeatherState().equals(WeatherManager.WEATHERSTATE.SNOW)) {
					for (int i = 8; i > 5; i--) {
						terrain.createPfuetze(terrainPoints, i);
					}				
				}
				
				terrain.drawThroughPoints(terrainPoints);
				// The last generated point becomes the endpoint that the tunnel is anchored to. An
				// empty point list would throw here.
				terrain.setEndpoint(terrainPoints.get(terrainPoints.size()-1));
				insertTunnel(terrain.getEndpoint());
				// The remaining distance after the tunnel leaves out the part before it and a
				// fixed 11550, then restores the 250 cut earlier. Example: 20000 and 5000 become
				// 19750 and 4750, and 19750 - 4750 - 11550 + 250 = 3700.
				distanceToDrive = (distanceToDrive - distanceToTunnel) -11550 +250;
				boolean gasStationIsDrawn = false;
				ArrayList<Vector2> pointsAfterTunnel = terrain.createRandomTerrainNew((int) distanceToDrive, minY, maxY, minCurve, maxCurve, distanceBetweenPoints, terrain.getEndpoint());
				/**
				 * 	wenn genug entfernung ab noch ist zwischen dem tunnel und dem endpunkt,
				 * 	wird eine gasstation eingebaut	 
				 */
				if (distanceToDrive > 2 | gasStationIsDrawn) {
					if (!stationNew.getStationType().equals(ResourceManager.StationType.GASSTATION)) {
						gasStationIsDrawn = true;
						pointsAfterTunnel = insertGasStation(pointsAfterTunnel);
					}
				}
				terrain.drawThroughPoints(pointsAfterTunnel);			
				terrain.setEndpoint(pointsAfterTunnel.get(pointsAfterTunnel.size()-1));
				// The stored tunnel distance is consumed by this level and reset so it is not
				// reused.
				GameManager.distanceToDriveToTunnel = 0;
		} else if ((GameManager.getInstance().getActuallyStation().isOnMap == 2 && stationNew.isOnMap == 3) || (GameManager.getInstance().getActuallyStation().isOnMap == 3 && stationNew.isOnMap == 2)) {
			ResourceManager.getInstance().loadBridgeResources();
			terrainPoints = terrain.createRandomTerrainNew((int) distanceToBridge, minY, maxY, minCurve, maxCurve, distanceBetweenPoints, new Vector2(700, 0));
			if (WeatherManager.getInstance().getWeatherState().equals(WeatherManager.WEATHERSTATE.RAIN) || WeatherManager.getInstance().getWeatherState().equals(WeatherManager.WEATHERSTATE.SNOW)) {
				for (int i = 8; i > 5; i--) {
					terrain.createPfuetze(terrainPoints, i);
				}				
			}
			
			terrain.drawThroughPoints(terrainPoints);
			terrain.setEndpoint(terrainPoints.get(terrainPoints.size()-1));
			insertBridge(terrain.getEndpoint());
			distanceToDrive = (distanceToDrive - distanceToBridge) - 11550 +250;
			boolean gasStationIsDrawn = false;
			ArrayList<Vector2> pointsAfterBridge = terrain.createRandomTerrainNew((int) distanceToDrive, minY, maxY, minCurve, maxCurve, distanceBetweenPoints, terrain.getEndpoint());
			/**
			 * 	wenn genug entfernung ab noch ist zwischen der brücke und dem endpunkt
			 * 	und wird eine gasstation eingebaut	 
			 */
			if (distanceToDrive > 2 | gasStationIsDrawn) {
				if (!stationNew.getStationType().equals(ResourceManager.StationType.GASSTATION)) {
					gasStationIsDrawn = true;
					pointsAfterBridge = insertGasStation(pointsAfterBridge);
				}
			}
			terrain.drawThroughPoints(pointsAfterBridge);	
			terrain.setEndpoint(pointsAfterBridge.get(pointsAfterBridge.size()-1));
			GameManager.distanceToDriveToBridge = 0;
		} else if ((GameManager.getInstance().getActuallyStation().isOnMap == 1 && stationNew.isOnMap == 3)) {
			ResourceManager.getInstance().loadTunnelResources();
			ResourceManager.getInstance().loadBridgeResources();
			terrainPoints = terrain.createRandomTerrainNew((int) distanceToTunnel, minY, maxY, minCurve, maxCurve, distanceBetweenPoints, new Vector2(700, 0));
			if (WeatherManager.getInstance().getWeatherState().equals(WeatherManager.WEATHERSTATE.RAIN) || WeatherManager.getInstance().getWeatherState().equals(WeatherManager.WEATHERSTATE.SNOW)) {
				for (int i = 8; i > 5; i--) {
					terrain.createPfuetze(terrainPoints, i);
				}				
			}
			
			terrain.drawThroughPoints(terrainPoints);
			terrain.setEndpoint(terrainPoints.get(terrainPoints.size()-1));
			insertTunnel(terrain.getEndpoint());
			terrainPoints = terrain.createRandomTerrainNew((int) distanceToBridge, minY, maxY, minCurve, maxCurve, distanceBetweenPoints, terrain.getEndpoint());
			// Between tunnel and bridge a gas station is always inserted, without a distance or
			// station-type check.
			terrainPoints = insertGasStation(terrainPoints);
			if (WeatherManager.getInstance().getWeatherState().equals(WeatherManager.WEATHERSTATE.RAIN) || WeatherManager.getInstance().getWeatherState().equals(WeatherManager.WEATHERSTATE.SNOW)) {
				for (int i = 8; i > 5; i--) {
					terrain.createPfuetze(terrainPoints, i);
				}				
			}
			
			terrain.drawThroughPoints(terrainPoints);	
			terrain.setEndpoint(terrainPoints.get(terrainPoints.size()-1));
			insertBridge(terrain.getEndpoint());
			// Both structure distances are taken off here, but the fixed 11550 only once.
			distanceToDrive = (distanceToDrive - distanceToBridge - distanceToTunnel) - 11550 +250;
			boolean gasStationIsDrawn = false;
			ArrayList<Vector2> pointsAfterBridge = terrain.createRandomTerrainNew((int) distanceToDrive, minY, maxY, minCurve, maxCurve, distanceBetweenPoints, terrain.getEndpoint());
			/**
			 * 	wenn genug entfernung ab noch ist zwischen der brücke und dem endpunkt
			 * 	und wird eine gasstation eingebaut	 
			 */
			if (distanceToDrive > 2 | gasStationIsDrawn) {
				if (!stationNew.getStationType().equals(ResourceManager.StationType.GASSTATION)) {
					gasStationIsDrawn = true;
					pointsAfterBridge = insertGasStation(pointsAfterBridge);
				}
			}

			// In this branch alone the segment after the last structure also gets puddles, added
			// after the gas station insertion.
			if (WeatherManager.getInstance().getWeatherState().equals(WeatherManager.WEATHERSTATE.RAIN) || WeatherManager.getInstance().getWeatherState().equals(WeatherManager.WEATHERSTATE.SNOW)) {
				for (int i = 8; i > 5; i--) {
					terrain.createPfuetze(pointsAfterBridge, i);
				}				
			}
			
			terrain.drawThroughPoints(pointsAfterBridge);	
			terrain.setEndpoint(pointsAfterBridge.get(pointsAfterBridge.size()-1));
			GameManager.distanceToDriveToBridge = 0;
			GameManager.distanceToDriveToTunnel = 0;
		} else if ((GameManager.getInstance().getActuallyStation().isOnMap == 3 && stationNew.isOnMap == 1)) {
			ResourceManager.getInstance().loadTunnelResources();
			ResourceManager.getInstance().loadBridgeResources();
			terrainPoints = terrain.createRandomTerrainNew((int) distanceToBridge, minY, maxY, minCurve, maxCurve, distanceBetweenPoints, new Vector2(700, 0));
			if (WeatherManager.getInstance().getWeatherState().equals(WeatherManager.WEATHERSTATE.RAIN) || WeatherManager.getInstance().getWeatherState().equals(WeatherManager.WEATHERSTATE.SNOW)) {
				for (int i = 8; i > 5; i--) {
					terrain.createPfuetze(terrainPoints, i);
				}				
			}
			
			terrain.drawThroughPoints(terrainPoints);
			terrain.setEndpoint(terrainPoints.get(terrainPoints.size()-1));
			insertBridge(terrain.getEndpoint());
			terrainPoints = terrain.createRandomTerrainNew((int) distanceToTunnel, minY, maxY, minCurve, maxCurve, distanceBetweenPoints, terrain.getEndpoint());
			terrainPoints = insertGasStation(terrainPoints);
			if (WeatherManager.getInstance().getWeatherState().equals(WeatherManager.WEATHERSTATE.RAIN) || WeatherManager.getInstance().getWeatherState().equals(WeatherManager.WEATHERSTATE.SNOW)) {
				for (int i = 8; i > 5; i--) {
					terrain.createPfuetze(terrainPoints, i);
				}				
			}
			
			terrain.drawThroughPoints(terrainPoints);
			terrain.setEndpoint(terrainPoints.get(terrainPoints.size()-1));
			insertTunnel(terrain.getEndpoint());
			distanceToDrive = (distanceToDrive - distanceToBridge - distanceToTunnel) - 11550 +250;
			boolean gasStationIsDrawn = false;
			ArrayList<Vector2> pointsAfterTunnel = terrain.createRandomTerrainNew((int) distanceToDrive, minY, maxY, minCurve, maxCurve, distanceBetweenPoints, terrain.getEndpoint());
			/**
			 * 	wenn genug entfernung ab noch ist zwischen dem tunnel und dem endpunkt
			 * 	und wird eine gasstation eingebaut	 
			 */
			if (distanceToDrive > 2 | gasStationIsDrawn) {
				if (!stationNew.getStationType().equals(ResourceManager.StationType.GASSTATION)) {
					gasStationIsDrawn = true;
					pointsAfterTunnel = insertGasStation(pointsAfterTunnel);
				}
			}

			terrain.drawThroughPoints(pointsAfterTunnel);	
			terrain.setEndpoint(pointsAfterTunnel.get(pointsAfterTunnel.size()-1));
			GameManager.distanceToDriveToBridge = 0;
			GameManager.distanceToDriveToTunnel = 0;
		}
		
		ArrayList<Vector2> point = new ArrayList<Vector2>();
		//Zusätzliche Punkte zur Berechnung der Groundpoints einfügen. 
		point.add(new Vector2(terrain.getEndpoint().x, terrain.getEndpoint().y));
		// The first station ground point lies 1000 past the endpoint plus the station's own ground
		// offset.
		point.add(new Vector2(terrain.getEndpoint().x + 1000 + stationNew.getPointGround1().x, terrain.getEndpoint().y + stationNew.getPointGround1().y));
		
		terrain.drawThroughPoints(point);
		// Vector2.add changes the vector in place, so this shifts the terrain's own endpoint by
		// 1000. Ground 2 and 3 below are placed relative to the shifted point.
		terrain.setEndpoint(terrain.getEndpoint().add(new Vector2(1000, 0)));
		
		//StationGround 2 und 3 zeichnen
		ArrayList<Vector2> point2 = new ArrayList<Vector2>();
		point2.add(new Vector2( terrain.getEndpoint().x + stationNew.getPointGround2().x, terrain.getEndpoint().y + stationNew.getPointGround2().y));
		point2.add(new Vector2( terrain.getEndpoint().x + stationNew.getPointGround3().x, terrain.getEndpoint().y + stationNew.getPointGround3().y));
		terrain.drawThroughPoints(point2);
	}
	
	private void insertBlitzer() {
		
	}
	
	private void insertBridge(Vector2 pPoint) {
		/**Brücke: Koordinaten aus den benutzten Texturen
		 */
		
		int xAnfang = 300;
		int xDiffBridge = 983;
		int xBridgeFlippedEndAmp = 460;
		int yGround = 425;
		int xBridge = 360;
		int yBridgeRamp = 45;
		
		/**Anfangsrame zeichnen
		 * 
		 */
		
		//Rampe2
		final Sprite brugeRamp2 = new Sprite( 
				pPoint.x
				+ xAnfang 
				+ 401
				- ResourceManager.getInstance().textureBridgeRamp2.getWidth()*0.5f, 
				pPoint.y
				- 0
				+ ResourceManager.getInstance().textureBridgeRamp2.getHeight()*0.5f 
				- yBridgeRamp, 
				ResourceManager.getInstance().textureBridgeRamp2, 
				ResourceManager.getInstance().engine.getVertexBufferObjectManager() );
		
		brugeRamp2.setZIndex(9);
		brugeRamp2.setFlippedHorizontal(true);
		attachChild(brugeRamp2);
		
		//Rampe1
		final Sprite brugeRamp = new Sprite( 
				pPoint.x
				+ xAnfang
				+ 400
				+ ResourceManager.getInstance().textureBridgeRamp.getWidth()*0.5f, 
				pPoint.y
				- 0
				+ ResourceManager.getInstance().textureBridgeRamp.getHeight()*0.5f, 
				ResourceManager.getInstance().textureBridgeRamp, 
				ResourceManager.getInstance().engine.getVertexBufferObjectManager() );
		brugeRamp.setZIndex(9);
		brugeRamp.setFlippedHorizontal(true);
		attachChild(brugeRamp);
		
		//BruckenAnfang
		final Sprite brugeAnfang = new Sprite( 
				brugeRamp.getX()
				+ ResourceManager.getInstance().textureBridgeRamp.getWidth()*0.5f
				+ ResourceManager.getInstance().textureBridgeNew.getWidth()*0.5f
				-2, 
				pPoint.y
				- 0
				+ ResourceManager.getInstance().textureBridgeNew.getHeight()*0.5f, 
				ResourceManager.getInstance().textureBridgeNew, 
				ResourceManager.getInstance().engine.getVertexBufferObjectManager() );
		
		brugeAnfang.setZIndex(9);
		attachChild(brugeAnfang);

		//2 Brückenteil
		final Sprite bruge2 = new Sprite( 
				brugeAnfang.getX()
				+ ResourceManager.getInstance().textureBridgeNew.getWidth()
				-2, 
				pPoint.y
				- 0
				+ ResourceManager.getInstance().textureBridgeNew.getHeight()*0.5f, 
				ResourceManager.getInstance().textureBridgeNew, 
				ResourceManager.getInstance().engine.getVertexBufferObjectManager() );
		bruge2.setZIndex(9);
		attachChild(bruge2);
		
		//3 Brückenteil
		final Sprite bruge3 = new Sprite(
				bruge2.getX()
				+ ResourceManager.getInstance().textureBridgeNew.getWidth()
				-2, 
				pPoint.y
				- 0
				+ ResourceManager.getInstance().textureBridgeNew.getHeight()*0.5f, 
				ResourceManager.getInstance().textureBridgeNew, 
				ResourceManager.getInstance().engine.getVertexBufferObjectManager() );
		bruge3.setZIndex(9);
		attachChild(bruge3);
		
		//4 Ende
		final Sprite bruge4 = new Sprite( 
				bruge3.getX()
				+ ResourceManager.getInstance().textureBridgeNew.getWidth()*0.5f
				+ ResourceManager.getInstance().textureBridgeRamp.getWidth()*0.5f
				-2, 
				pPoint.y
				- 0
				+ ResourceManager.getInstance().textureBridgeRamp.getHeight()*0.5f, 
				ResourceManager.getInstance().textureBridgeRamp, 
				ResourceManager.getInstance().engine.getVertexBufferObjectManager() );
		bruge4.setZIndex(9);
		attachChild(bruge4);

		//Endrampe
		final Sprite bruge5 = new Sprite( 
				bruge4.getX()
				+ bruge4.getWidth()*0.5f 
				+ ResourceManager.getInstance().textureBridgeRamp2.getWidth()*0.5f
				-1, 
				pPoint.y
				- 0
				+ ResourceManager.getInstance().textureBridgeRamp2.getHeight()*0.5f 
				- yBridgeRamp, 
				ResourceManager.getInstance().textureBridgeRamp2, 
				ResourceManager.getInstance().engine.getVertexBufferObjectManager() );
		bruge5.setZIndex(9);
		attachChild(bruge5);
		
		//Zusätzliche Punkte zur Berechnung der Groundpoints einfügen und Punkte einfügen.
		ArrayList<Vector2> bruge = new ArrayList<Vector2>();
		bruge.add(new Vector2( pPoint.x, pPoint.y));
		bruge.add(new Vector2( pPoint.x + xBridge - xBridgeFlippedEndAmp + xAnfang, pPoint.y));
		bruge.add(new Vector2( pPoint.x + 480 + xDiffBridge + xAnfang, pPoint.y + yGround ));
		bruge.add(new Vector2( pPoint.x + 320 + xDiffBridge + 3000 + xAnfang, pPoint.y + yGround ));
		bruge.add(new Vector2( pPoint.x + 440 + xDiffBridge + 3000 + xDiffBridge + xBridgeFlippedEndAmp + xAnfang, pPoint.y  ));
		bruge.add(new Vector2( pPoint.x + 440 + xDiffBridge + 3000 + xDiffBridge + xBridgeFlippedEndAmp + xBridge + xAnfang, pPoint.y ));		
		// The false flag draws the visual bridge profile only; the physics segment follows. The x
		// offsets work out to 0, 200, 1763, 4603, 6166 and 6526, with the middle two raised by
		// yGround (425).
		terrain.drawThroughPoints(bruge, false);
		bruge.clear();
		
		//Physics Box2d Shape beschreiben
		bruge.add(new Vector2( pPoint.x, pPoint.y ));
		// The physics ground is one flat segment 6526 long at the entry height, so the truck
		// drives level whatever the drawn profile does. 6526 is the last visual x: 440 + 983 +
		// 3000 + 983 + 460 + 360 + 300.
		bruge.add(new Vector2( pPoint.x + 6526, pPoint.y ));
		terrain.drawThroughPoints(bruge);
		
		// The next segment must start where the physics line ends, so the endpoint is moved to
		// pPoint.x + 6526 at the entry height.
		terrain.setEndpoint(new Vector2( pPoint.x + 6526, pPoint.y ));
	}

	private ArrayList<Vector2> insertGasStation (ArrayList<Vector2> cooridnats) {

		int anz = cooridnats.size();

		Random rand = new Random();
		// Picks an index in [anz / 4, anz - 1], so the station never lands in the first quarter of
		// the terrain. For example, anz = 40 gives 10..39. An empty list makes nextInt(0) throw.
		// insertGround needs an index of at least 1, which a short list (anz / 4 = 0) would miss.
		int maxUntereGrenze = Math.max(1, anz / 4);
		int randNum = rand.nextInt(anz - maxUntereGrenze) + maxUntereGrenze;


		ArrayList<Vector2> cooridnatsStation = terrain
				.insertGround(cooridnats, randNum, 1290.0f);

		// This relies on insertGround returning a list that still holds an entry at randNum.
		gasStation = new GasStation(
				cooridnatsStation.get(randNum).x,
				cooridnatsStation.get(randNum).y, this, mPhysicsWorld, truck.getEngineType(),
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		attachChild(gasStation);

		int stepsToTankList = 6;

		// The sign goes six terrain points before the station and 60 above the ground. It is left
		// out when the station is too close to the start to have six points before it.
		if (randNum >= stepsToTankList){
			final Sprite Tanklist = new Sprite(
					cooridnatsStation.get(randNum - stepsToTankList).x,
					cooridnatsStation.get(randNum - stepsToTankList).y + 60f,
					ResourceManager.getInstance().textureTankSign,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			Tanklist.setZIndex(0);
			attachChild(Tanklist);
		}


		return cooridnatsStation;
	}

	public static boolean isCameraCenterLiebherr() {
		return cameraCenterLiebherr;
	}

	public static boolean isPressedLeftCenter() {
		return pressedLeftCenter;
	}

	public static void saveToFile(String fName, Bitmap bitmap) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(fName);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

			out.flush();
		} catch (Exception e) {
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
				}
			}
		}
	}

	public static void setCameraCenterLiebherr(boolean cameraCenterLiebherr) {
		GameLevel.cameraCenterLiebherr = cameraCenterLiebherr;
	}

	private void setCameraZoomOnTruckSpeed( final float x ,final float pSecondsElapsed){

		// The target zoom shrinks with speed: x = 5 gives 0.6, and x = 11 reaches the 0.48 floor.
		// Below speed 2.5 the formula is replaced by a fixed 0.63.
		sollZoom = 0.7f - x / 5 / 10;

		if (x < 2.5f){
			sollZoom = 0.63f;
		}

		if (sollZoom < 0.48){
			sollZoom = 0.48f;
		}

		if (stationNew != null) {


			Vector2 worldCoordIst = truck.getPosition();
			Vector2 worldCoordSoll = terrain.getEndpoint();

			// Within 1600 world units of the terrain endpoint (truck position scaled by 32), the
			// speed-based zoom is overridden with 0.63.
			if ((worldCoordIst.x * 32) + 1600 > worldCoordSoll.x) {
				sollZoom = 0.63f;
			}


		}


		// Zoom moves toward the target at 0.2 per second. The ±0.01 dead band keeps it from
		// overshooting back and forth each frame.
		if(mCamera.getZoomFactor() - sollZoom < -0.01f){

			mCamera.setZoomFactor(mCamera.getZoomFactor() + pSecondsElapsed * 0.2f);

		}

		if(mCamera.getZoomFactor() - sollZoom > 0.01f){
			mCamera.setZoomFactor(mCamera.getZoomFactor() - pSecondsElapsed * 0.2f);

		}

	}

	private void takeScreenShot(int x, int y, int width, int height) {
		final File androidScreenshot = new File(ResourceManager.getInstance().activity.getApplicationContext().getFileStreamPath("screenshot.png").getPath());
		String androidScreenshotPath = androidScreenshot.getAbsolutePath();
		final int cameraWidth = ResourceManager.getInstance().activity.getResources().getDisplayMetrics().widthPixels;
		final int cameraHeight = ResourceManager.getInstance().activity.getResources().getDisplayMetrics().heightPixels;

		// Grabs a fixed 512 × 512 region offset by a tenth of the screen width and a sixth of its
		// height. Success and failure are both ignored.
		screenCapture.capture(cameraWidth / 10, cameraHeight / 6, 512, 512, androidScreenshotPath,
					new ScreenCapture.IScreenCaptureCallback() {
						@Override
						public void onScreenCaptured(final String pFilePath) {
						}

						@Override
						public void onScreenCaptureFailed(final String pFilePath, final Exception pException) {
						}
					});

	}

	private void updateDistanceText() {
		actuallyPositionInM = GameManager.getInstance().getDistance() * 32;
		// Remaining steps = (endpoint x - 1000 - distance × 32) / 32, never below 0. For example,
		// an endpoint of 33000 and a distance of 500 give (33000 - 1000 - 16000) / 32 = 500.
		rest = (int) ((terrain.getEndpoint().x - 1000f - actuallyPositionInM) / 32);
		if (rest < 0) { rest = 0 ;}
		distanceText.setText(rest + " 步");
		distanceText.setPosition(160f - distanceText.getWidth() * 0.5f, 104f);
	}

	private void updateMoneyText() {
		try {
			final StringBuilder moneyList = new StringBuilder(
					String.valueOf(GameManager.getInstance().getMoney()));
			int len = moneyList.length();

			// group the digits in threes
			while ((len = len - 3) > 0) {
				moneyList.insert(len, " ");
			}
			moneyText.setText(String.valueOf(moneyList));
			moneyText.setPosition(160f - moneyText.getWidth() * 0.5f, 144f);
		} catch (final ArrayIndexOutOfBoundsException e) {

		}
	}

	private void updateWeightText() {
		weightext.setText(GameManager.getInstance().getLoadingWeight() + " 斤");
		weightext.setPosition(160f - weightext.getWidth() * 0.5f, 64f);
	}

	/**
	 * i must be at least 1, since element 0 is always used; 0 makes the array access throw. At
	 * most five sprites are animated, each started 0.6 s after the previous one.
	 */
	public void addDiamondAnimation(int i) {
		// Each sprite pops in over 0.5 s, then flies from (400, 240) to (80, 450) while shrinking
		// to 0.2 over 1 s, and fades out over 0.2 s.
		final ScaleModifier pScaleModifier1 = new ScaleModifier(0.5f, 0, 1);

		final MoveModifier pAlphaModifier1 = new MoveModifier(1, 400, 240, 80,
				450, EaseBackInOut.getInstance());

		final ScaleModifier pScaleModifier2 = new ScaleModifier(1, 1, 0.2f);

		final AlphaModifier pAlphaModifier3 = new AlphaModifier(0.2f, 1, 0);

		final Sprite[] Emerald = new Sprite[i];

		Emerald[0] = new Sprite(400, 240, ResourceManager.getInstance().textureDiamond,
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		Emerald[0].setScale(0);
		Emerald[0].registerEntityModifier(new SequenceEntityModifier(pScaleModifier1,
				new ParallelEntityModifier( pAlphaModifier1, pScaleModifier2)
				, pAlphaModifier3));
		GameHud.attachChild(Emerald[0]);


		if (GameManager.getInstance().isGameSoundOn()) {
			ResourceManager.getInstance().soundBell.play();
		}

		if (i > 1) {
			Emerald[1] = new Sprite(400, 240, ResourceManager.getInstance().textureDiamond,
					ResourceManager.getInstance().engine
							.getVertexBufferObjectManager());
			Emerald[1].setScale(0);

			this.registerUpdateHandler(new TimerHandler(0.6f, false,
					new ITimerCallback() {
						@Override
						public void onTimePassed(TimerHandler pTimerHandler) {

							// Fresh modifier instances are built per sprite because a modifier
							// keeps its own elapsed state and cannot drive two entities.
							final ScaleModifier pScaleModifier21 = new ScaleModifier(
									0.5f, 0, 1);

							final MoveModifier pAlphaModifier21 = new MoveModifier(1,
									400, 240, 80, 450,
									EaseBackInOut.getInstance());

							final ScaleModifier pScaleModifier22 = new ScaleModifier(
									1, 1, 0.2f);

							final AlphaModifier pAlphaModifier23 = new AlphaModifier(
									0.2f, 1, 0);

							Emerald[1].registerEntityModifier(new SequenceEntityModifier(
									pScaleModifier21, new ParallelEntityModifier(
									pAlphaModifier21, pScaleModifier22),
									pAlphaModifier23));
							GameHud.attachChild(Emerald[1]);

							if (GameManager.getInstance().isGameSoundOn()) {
								ResourceManager.getInstance().soundBell.play();
							}

						}
					}));
		}

		if (i > 2) {
			Emerald[2] = new Sprite(400, 240, ResourceManager.getInstance().textureDiamond,
					ResourceManager.getInstance().engine
							.getVertexBufferObjectManager());
			Emerald[2].setScale(0);
			this.registerUpdateHandler(new TimerHandler(1.2f, false,
					new ITimerCallback() {
						@Override
						public void onTimePassed(TimerHandler pTimerHandler) {

							final ScaleModifier pScaleModifier21 = new ScaleModifier(
									0.5f, 0, 1);

							final MoveModifier pAlphaModifier21 = new MoveModifier(1,
									400, 240, 80, 450,
									EaseBackInOut.getInstance());

							final ScaleModifier pScaleModifier22 = new ScaleModifier(
									1, 1, 0.2f);

							final AlphaModifier pAlphaModifier23 = new AlphaModifier(
									0.2f, 1, 0);

							Emerald[2].registerEntityModifier(new SequenceEntityModifier(
									pScaleModifier21, new ParallelEntityModifier(
									pAlphaModifier21, pScaleModifier22),
									pAlphaModifier23));
							GameHud.attachChild(Emerald[2]);

							if (GameManager.getInstance().isGameSoundOn()) {
								ResourceManager.getInstance().soundBell.play();
							}

						}
					}));

		}

		if (i > 3) {
			Emerald[3] = new Sprite(400, 240, ResourceManager.getInstance().textureDiamond,
					ResourceManager.getInstance().engine
							.getVertexBufferObjectManager());
			Emerald[3].setScale(0);
			this.registerUpdateHandler(new TimerHandler(1.8000001f, false,
					new ITimerCallback() {
						@Override
						public void onTimePassed(TimerHandler pTimerHandler) {

							final ScaleModifier pScaleModifier21 = new ScaleModifier(
									0.5f, 0, 1);

							final MoveModifier pAlphaModifier21 = new MoveModifier(1,
									400, 240, 80, 450,
									EaseBackInOut.getInstance());

							final ScaleModifier pScaleModifier22 = new ScaleModifier(
									1, 1, 0.2f);

							final AlphaModifier pAlphaModifier23 = new AlphaModifier(
									0.2f, 1, 0);

							Emerald[3].registerEntityModifier(new SequenceEntityModifier(
									pScaleModifier21, new ParallelEntityModifier(
									pAlphaModifier21, pScaleModifier22),
									pAlphaModifier23));
							GameHud.attachChild(Emerald[3]);

							if (GameManager.getInstance().isGameSoundOn()) {
								ResourceManager.getInstance().soundBell.play();
							}

						}
					}));

		}

		if (i > 4) {
			Emerald[4] = new Sprite(400, 240, ResourceManager.getInstance().textureDiamond,
					ResourceManager.getInstance().engine
							.getVertexBufferObjectManager());
			Emerald[4].setScale(0);
			this.registerUpdateHandler(new TimerHandler(2.4f, false,
					new ITimerCallback() {
						@Override
						public void onTimePassed(TimerHandler pTimerHandler) {

							final ScaleModifier pScaleModifier21 = new ScaleModifier(
									0.5f, 0, 1);

							final MoveModifier pAlphaModifier21 = new MoveModifier(1,
									400, 240, 80, 450,
									EaseBackInOut.getInstance());

							final ScaleModifier pScaleModifier22 = new ScaleModifier(
									1, 1, 0.2f);

							final AlphaModifier pAlphaModifier23 = new AlphaModifier(
									0.2f, 1, 0);

							Emerald[4].registerEntityModifier(new SequenceEntityModifier(
									pScaleModifier21, new ParallelEntityModifier(
									pAlphaModifier21, pScaleModifier22),
									pAlphaModifier23));
							GameHud.attachChild(Emerald[4]);

							if (GameManager.getInstance().isGameSoundOn()) {
								ResourceManager.getInstance().soundBell.play();
							}

						}
					}));

		}
	}

	public void addMoney(long i) {
		if (GameManager.getInstance().isGameSoundOn()) {
			ResourceManager.getInstance().soundBell.play();
		}

		GameManager.getInstance().addMoney(i);
		// Pulses the money text 1.0 → 1.1 → 1.0 over 0.4 s as feedback for the gain.
		moneyText.registerEntityModifier(new SequenceEntityModifier(
				new ScaleModifier(0.2f, 1f, 1.1f), new ScaleModifier(0.2f,
				1.1f, 1f)));
		updateMoneyText();
	}

	public void asphaltHitsFertiger(Body body, boolean delte) {
		String userData;
		if (GameManager.getInstance().isGameSoundOn()) {
			ResourceManager.getInstance().soundBell.play();
		}

		float multi = 1.8f;

		userData = (String) body.getUserData();



		// Requires stationNew to be set and the body's user data to be a String. Matching is by
		// equal user-data strings, so every matching material entry is processed.
		for (int i = 0; i < stationNew.constructionMaterials.length; i++) {
			if (stationNew.constructionMaterials[i].getUserData().equals(userData)) {
				// Credit is given only while the station still needs this material. The count is
				// then clamped so the delivered amount never exceeds what is required.
				if ((stationNew.constructionMaterialCount[i] - stationNew.constructionMaterialCountIst[i]) > 0) {
					stationNew.constructionMaterialCountIst[i] = stationNew.constructionMaterialCountIst[i] + stationNew.constructionMaterials[i].getWeight();

					if (stationNew.constructionMaterialCountIst[i] > stationNew.constructionMaterialCount[i]) {
						stationNew.constructionMaterialCountIst[i] = stationNew.constructionMaterialCount[i];}

					if (GameManager.getInstance().isGameSoundOn()) {
						ResourceManager.getInstance().soundBell.play();
					}

					// The payout is based on the route length plus a fixed 1290 (the same length
					// given to the gas-station ground), divided by 30. A tunnel station also adds
					// distanceToTunnel.
					long totalTime = (long) ((GameManager.getInstance().distanceToDrive + 1290f) / 30f);

					//Tunnel durchbohren und fahren

					if (GameManager.getInstance().lastStationType.equals(ResourceManager.StationType.TUNNEL)) {
						totalTime += GameManager.getInstance().distanceToTunnel;
					}

					//Geld aus Zeit ausrechenen


					float peacefaktor1 = 100 - ((totalTime / 100) * 2.7f);

					// The factor is floored at 45. This is reached once totalTime / 100 is 21 or
					// more (100 - 56.7 = 43.3), which caps the multiplier's fall at about 1.8 ×
					// 0.45.
					if (peacefaktor1 < 45){
						peacefaktor1 = 45;
					}

					float peacefaktor2 = peacefaktor1 / 100;


					// Truncates to two decimals. Continuing the example, 1.8 × 0.676 = 1.2168
					// becomes 1.21, and m = (long)(1.21 × 1250), about 1512.
					multi = ((long) (multi * peacefaktor2 * 100)) / 100f;

					long m = (long) (multi * 1 * totalTime);


					GameManager.getInstance().addMoney(m);

					moneyEarned += m;
					// Each credited delivery adds a flat 1000, whatever the material's own weight.
					weightTransported += 1000;

					moneyText.registerEntityModifier(new SequenceEntityModifier(
							new ScaleModifier(0.2f, 1f, 1.1f), new ScaleModifier(
							0.2f, 1.1f, 1f)));
					updateMoneyText();
					GameManager.getInstance().setActuallyStation(stationNew);
					LevelCompleteScene.setEarnedMoney(moneyEarned);
					LevelCompleteScene.setMoneyForPeace(multi);
					LevelCompleteScene.setDistance(totalTime);
					LevelCompleteScene.setWeightTransported(weightTransported);
				}
				((RoadConstructionSite) stationNew).startFertiger();
				if (delte) {
					stationNew.deleteBody(body, 0.8f);
				}
			}
		}


	}

	public Station getStation() {
		return stationNew;
	}

	public Trailer getTrailer() {
		return trailer;
	}

	public Truck getTruck() {
		return truck;
	}

    /**
     * Builds a tunnel section starting at terrain point p2. With 64 * 140 = 8960, the inside runs
     * from p2.x + 2400 to p2.x + 9360, and the section ends flat at p2.x + 11560. terrainPoints
     * must already hold the previous terrain, since it is read and then replaced here.
     */
    public void insertTunnel(Vector2 p2) {
        // Each mesh gets four x,y pairs in the order top-left, bottom-left, top-right,
        // bottom-right, and the list is cleared before the next mesh is filled.
        ArrayList<Float> pointlistm = new ArrayList<Float>();
        pointlistm.add(p2.x + 400);
        pointlistm.add(p2.y - 1000);
        pointlistm.add(p2.x + 400);
        pointlistm.add(p2.y);
        pointlistm.add(p2.x + 2400);
        pointlistm.add(p2.y - 1000);
        pointlistm.add(p2.x + 2400);
        pointlistm.add(p2.y);
        ITextureRegion textureDirt;
        textureDirt = BackgroundManager.getDirtTR();
        terrain.drawTexturedMesh(8, pointlistm, textureDirt);
        pointlistm.clear();

        // WaterHoles
        pointlistm.add(p2.x + 2400);
        pointlistm.add(p2.y - 64 * 24);
        pointlistm.add(p2.x + 2400);
        pointlistm.add(p2.y + 32);
        pointlistm.add(p2.x + 64 * 140 + 400);
        pointlistm.add(p2.y - 64 * 24);
        pointlistm.add(p2.x + 64 * 140 + 400);
        pointlistm.add(p2.y + 32);
        terrain.drawTexturedMesh(2, pointlistm,
                ResourceManager.getInstance().textureTunnelWater);
        // The same water quad is drawn a second time with an extra 0.5f argument.
        terrain.drawTexturedMesh(8, pointlistm,
                ResourceManager.getInstance().textureTunnelWater, 0.5f);
        pointlistm.clear();

        pointlistm.add(p2.x + 2400);
        pointlistm.add(p2.y - 64 * 24);
        pointlistm.add(p2.x + 2400);
        pointlistm.add(p2.y - 520 - 30);
        pointlistm.add(p2.x + 64 * 140 + 400);
        pointlistm.add(p2.y - 64 * 24);
        pointlistm.add(p2.x + 64 * 140 + 400);
        pointlistm.add(p2.y - 520 - 30);
        terrain.drawTexturedMesh(8, pointlistm, BackgroundManager.getDirtTR());

        ITextureRegion textureTunnelInside = ResourceManager.getInstance().textureTunnelInside;
        // 42 inside tiles laid side by side from p2.x + 2400. Sprites are placed by their centre,
        // hence the half-height offsets.
        for (int tn = 0; tn < 42; tn++) {
            Entity entity = new Sprite(p2.x + 2400f
                    + (textureTunnelInside.getWidth() * tn), p2.y - 520 - 30f
                    + (textureTunnelInside.getHeight() * 0.5f),
                    textureTunnelInside, ResourceManager.getInstance().engine
                    .getVertexBufferObjectManager());
            entity.setZIndex(2);
            attachChild(entity);
            // A door sprite goes on every tenth tile (tn = 9, 19, 29, 39), so there are four
            // doors.
            if ((tn + 1) % 10 == 0) {
                Entity entity2 = new Sprite(p2.x + 2400f
                        + (textureTunnelInside.getWidth() * tn), p2.y - 520 + 11f
                        + (ResourceManager.getInstance().textureTunnelInsideDoor
                        .getHeight() * 0.5f),
                        ResourceManager.getInstance().textureTunnelInsideDoor,
                        ResourceManager.getInstance().engine
                                .getVertexBufferObjectManager());
                entity2.setZIndex(2);
                attachChild(entity2);
            }
        }
        pointlistm.clear();

        // die hinteren ausgänge
        pointlistm.add(p2.x + 64f * 140 + 400);
        pointlistm.add(p2.y - 1000);
        pointlistm.add(p2.x + 64f * 140 + 400);
        pointlistm.add(p2.y);
        pointlistm.add(p2.x + 64f * 140 + 2000 + 200);
        pointlistm.add(p2.y - 1000);
        pointlistm.add(p2.x + 64f * 140 + 2000 + 200);
        pointlistm.add(p2.y);

        terrain.drawTexturedMesh(8, pointlistm, BackgroundManager.getDirtTR());

        // a box to roll against
        final FixtureDef wallFixtureDef7 = PhysicsFactory.createFixtureDef(0, 0f,
                0.8f);
        // Static 60x60 box that uses the same fixture as the tunnel floor and is tagged "wall"
        // like it.
        final Rectangle ground7 = new Rectangle(p2.x + 1130f + 200,
                p2.y + 90, 60, 60, ResourceManager.getInstance().engine
                .getVertexBufferObjectManager());
        final Body groundBody7 = PhysicsFactory.createBoxBody(
                GameLevel.mPhysicsWorld, ground7, BodyDef.BodyType.StaticBody,
                wallFixtureDef7);
        GameLevel.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(
                ground7, groundBody7));
        groundBody7.setUserData("wall");

        // floor of the tunnel
        final Rectangle ground8 = new Rectangle(p2.x + 5880f,
                p2.y - 520 + ResourceManager.getInstance().textureTunnelInside.getHeight(), 6960f,
                60, ResourceManager.getInstance().engine
                .getVertexBufferObjectManager());
        // The floor box is centred at p2.x + 5880 with width 6960, so it spans 2400..9360 and
        // covers exactly the tunnel inside.
        final Body groundBody8 = PhysicsFactory.createBoxBody(
                GameLevel.mPhysicsWorld, ground8, BodyDef.BodyType.StaticBody,
                wallFixtureDef7);
        GameLevel.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(
                ground8, groundBody8));
        groundBody8.setUserData("wall");

        // Insert Block Wall
        // left wall, three steps
        createConcreteWall(p2.x + 2400f + 64 - 64f * 36, p2.y - 256 + 40, 18);
        // Each step of the wall sits 256 lower than the one before it, with the count halving from
        // 18 to 9 to 4.
        createConcreteWall(p2.x + 2400f + 64 - 64f * 18, p2.y - 512 + 40, 9);
        createConcreteWall(p2.x + 2400f + 64 - 64f * 8, p2.y - 768 + 40, 4);

        // right wall, three steps
        createConcreteWall(p2.x + 64f * 140 + 400 + 64, p2.y - 256 + 40, 18);
        createConcreteWall(p2.x + 64f * 140 + 400 + 64, p2.y - 512 + 40, 9);
        createConcreteWall(p2.x + 64f * 140 + 400 + 64, p2.y - 768 + 40, 4);

        // Draw Tunnel
        Entity entity = new Sprite(p2.x + 400f + 64f*14f + ResourceManager.getInstance().textureTunnel.getWidth() * 0.5f,
                p2.y + 38 + ResourceManager.getInstance().textureTunnel.getHeight() * 0.5f,
                ResourceManager.getInstance().textureTunnel,
                ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        // Z-index 9 draws the tunnel portals above the inside tiles and doors at 2 and the sign at
        // 7.
        entity.setZIndex(9);
        attachChild(entity);

        Sprite entityR = new Sprite(p2.x + 64f * 140f + 1200 + ResourceManager.getInstance().textureTunnel.getWidth() * 0.5f,
                p2.y + 40 + ResourceManager.getInstance().textureTunnel.getHeight() * 0.5f,
                ResourceManager.getInstance().textureTunnel,
                ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        entityR.setFlippedHorizontal(true);
        entityR.setZIndex(9);
        attachChild(entityR);


        //Tunnel Sign
        if(terrainPoints.size()>10) {
            // The sign stands on the tenth-from-last point of the terrain before the tunnel. The
            // size check keeps get() in range.
            Vector2 beach = terrainPoints.get(terrainPoints.size()-10);
            Entity entityZ = new Sprite(beach.x, beach.y + ResourceManager.getInstance().textureTunnelSign.getHeight() * 0.5f,
                    ResourceManager.getInstance().textureTunnelSign,
                    ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            entityZ.setZIndex(7);
            attachChild(entityZ);
        }

        //PFUETZE
        if(WeatherManager.getInstance().getWeatherState().equals(WeatherManager.WEATHERSTATE.RAIN) || WeatherManager.getInstance().getWeatherState().equals(WeatherManager.WEATHERSTATE.SNOW)) {
            // Puddles are made from the old terrainPoints, so this has to run before the list is
            // cleared below.
            for (int i = 8; i > 5; i--) {
                terrain.createPfuetze(terrainPoints, i);
            }
        }
        terrainPoints.clear();

        // New outline: 400 flat, a ramp down 520 over 2000, floor to 9360, a ramp up over 1800,
        // then 400 flat. setEndpoint uses the last point so the next segment joins there.
        terrainPoints.add(new Vector2(p2.x, p2.y));
        terrainPoints.add(new Vector2(p2.x + 400, p2.y));
        terrainPoints.add(new Vector2(p2.x + 2400, p2.y - 520));
        terrainPoints.add(new Vector2(p2.x + 400
                + 64 * 140, p2.y - 520));
        terrainPoints.add(new Vector2(p2.x
                + 64 * 140 + 2200, p2.y));
        terrainPoints.add(new Vector2(p2.x
                + 64 * 140 + 2200 + 400, p2.y));
        terrain.drawThroughPoints(terrainPoints, 1);
        terrain.setEndpoint(new Vector2(p2.x + 64 * 140 + 2200 + 400,
                p2.y));

    }


    /**
     * Pays out for one delivered liquid unit. The locals weightTransported and distanceDriven
     * shadow the static fields, which is why the totals are written through GameLevel.
     */
    public void liquidHitsHole(Material vmat) {
        if (GameManager.getInstance().isGameSoundOn() == true)
            ResourceManager.getInstance().soundBell.play();

        //Logik
        float moneyForPeace = vmat.getMoneyForTransport();
        float weightTransported = vmat.getWeight()* 100;
        // Distance units: for example, distanceToDrive 4710 gives (4710 + 1290) / 30 = 200. The
        // tunnel distance is added when the last station was a tunnel.
        long distanceDriven = (long)((GameManager.distanceToDrive + 1290f) / 30);
        if(GameManager.getInstance().lastStationType.equals(ResourceManager.StationType.TUNNEL)) { distanceDriven = distanceDriven + GameManager.getInstance().distanceToTunnel; }

        // distanceDriven is a long, so distanceDriven / 100 is whole-number division. The factor
        // therefore drops 2.7 points per full 100 units, e.g. 250 -> 2 -> 94.6%, and it is not
        // clamped here.
        moneyForPeace = moneyForPeace * (100 - ((distanceDriven / 100) * 2.7f)) / 100f * 100f;
        // Truncates to cents. For example, 12.3456 becomes 1234 and then 12.34.
        moneyForPeace = (float) ((long) moneyForPeace)/100;

        // Payout = weight * 100 / 1000 * price * distance. Weight 5, price 12.34 and distance 200
        // give 0.5 * 12.34 * 200 = 1234. moneyEarned below repeats the same expression and has to
        // stay in step with it.
        GameManager.getInstance().addMoney((long) ((weightTransported / 1000f) * moneyForPeace * distanceDriven));

        //UI und Resultset
        moneyEarned += (long) ((weightTransported / 1000f) * moneyForPeace * distanceDriven);
        GameLevel.weightTransported += weightTransported;

        moneyText.registerEntityModifier(new SequenceEntityModifier(
                new ScaleModifier(0.2f, 1f, 1.1f), new ScaleModifier(0.2f,
                1.1f, 1f)));
        updateMoneyText();

        GameManager.getInstance().setActuallyStation(stationNew);
        LevelCompleteScene.setEarnedMoney(moneyEarned);
        LevelCompleteScene.setMoneyForPeace(moneyForPeace);
        LevelCompleteScene.setDistance(distanceDriven);
        LevelCompleteScene.setWeightTransported(GameLevel.weightTransported);


        // The flag is static, so the screen capture entity is attached at most once for all
        // GameLevel instances.
        if (!bAttachedScreengrabber) {
            attachChild(screenCapture);
            bAttachedScreengrabber = true;
        }


        MissionManager.getInstance().materialHitsHole(stationNew, vmat.getUserData(), (int)weightTransported);
    }


    /**
     * Handles a material body dropped into the station hole. The user data of the body has to be
     * its material name. A station still under construction takes construction materials; a
     * finished one takes inMaterials and outMaterial.
     */
    public void materialHitsHole(Body body, boolean bHideScene) {
        String materialName = (String) body.getUserData();

        // Baustationslogik
        if (!stationNew.constructionReady) {

            for (int iMat = 0; iMat < stationNew.constructionMaterials.length; iMat++) {
                if (stationNew.constructionMaterials[iMat].getUserData().equals(
                        materialName)) {
                    // A construction material counts only while the delivered amount is below the
                    // required amount. Once the target is met, further drops neither count nor
                    // pay.
                    if ((stationNew.constructionMaterialCount[iMat] -
                            stationNew.constructionMaterialCountIst[iMat])>0) {
                        stationNew.constructionMaterialCountIst[iMat] += stationNew.constructionMaterials[iMat].getWeight();
                        // Clamps the delivered amount so it never exceeds the required amount.
                        if(stationNew.constructionMaterialCountIst[iMat]>stationNew.constructionMaterialCount[iMat]) {
                            stationNew.constructionMaterialCountIst[iMat]=stationNew.constructionMaterialCount[iMat];
                        }
                        if (GameManager.getInstance().isGameSoundOn() == true) {
                            ResourceManager.getInstance().soundBell.play();
                        }

                        //Logik
                        float moneyForPeace = stationNew.constructionMaterials[iMat].getMoneyForTransport();
                        float weightTransported = stationNew.constructionMaterials[iMat].getWeight() * 100;
                        long distanceDriven = (long) ((GameManager.distanceToDrive + 1290f) / 30);
                        if (GameManager.getInstance().lastStationType.equals(ResourceManager.StationType.TUNNEL)) {
                            distanceDriven = distanceDriven + GameManager.getInstance().distanceToTunnel;
                        }

                        // Float division here, with the factor floored at 0.45. For example,
                        // distance 1000 gives (100 - 27) / 100 = 0.73, and from about 2038 onward
                        // the factor stays at 0.45.
                        moneyForPeace = moneyForPeace * Math.max((100 - ((float)distanceDriven / 100f * 2.7f)) / 100f, 0.45f) * 100f;
                        moneyForPeace = (float) ((long) moneyForPeace) / 100;

                        GameManager.getInstance().addMoney((long) ((weightTransported / 1000f) * moneyForPeace * distanceDriven));

                        //UI und Resultset
                        moneyEarned += (long) ((weightTransported / 1000f) * moneyForPeace * distanceDriven);
                        GameLevel.weightTransported += weightTransported;

                        moneyText.registerEntityModifier(new SequenceEntityModifier(
                                new ScaleModifier(0.2f, 1f, 1.1f), new ScaleModifier(0.2f,
                                1.1f, 1f)));
                        updateMoneyText();

                        GameManager.getInstance().setActuallyStation(stationNew);
                        LevelCompleteScene.setEarnedMoney(moneyEarned);
                        LevelCompleteScene.setMoneyForPeace(moneyForPeace);
                        LevelCompleteScene.setDistance(distanceDriven);
                        LevelCompleteScene.setWeightTransported(GameLevel.weightTransported);

                    }

                }
            }

        } else {


            // Staionslogik **************************************************************************

            for (int iMat = 0; iMat < stationNew.numInMaterials; iMat++) {
                if (stationNew.inMaterials[iMat].getUserData()
                        .equals(materialName)) {

                    // The count and generatedOldLoadingWeight change for every matching drop,
                    // including train stations. Only the payout below is skipped there.
                    stationNew.countInMaterials[iMat] += stationNew.inMaterials[iMat].getWeight();
                    stationNew.generatedOldLoadingWeight -= stationNew.inMaterials[iMat].getWeight()*100;
                    // no payout at train stations
                    if (!(stationNew.getStationType().equals(ResourceManager.StationType.TRAINSTATION)) & !stationNew.getStationType().equals(ResourceManager.StationType.TRAINSTATIONUP)) {
                        // This branch runs only when the station is neither TRAINSTATION nor
                        // TRAINSTATIONUP.
                        if (GameManager.getInstance().isGameSoundOn() == true) {
                            ResourceManager.getInstance().soundBell.play();
                        }

                        //Logik
                        float moneyForPeace = stationNew.inMaterials[iMat].getMoneyForTransport();
                        float weightTransported = stationNew.inMaterials[iMat].getWeight() * 100;
                        long distanceDriven = (long) ((GameManager.distanceToDrive + 1290f) / 30);
                        if (GameManager.getInstance().lastStationType.equals(ResourceManager.StationType.TUNNEL)) {
                            distanceDriven = distanceDriven + GameManager.getInstance().distanceToTunnel;
                        }

                        moneyForPeace = moneyForPeace * Math.max((100 - ((float)distanceDriven / 100f * 2.7f)) / 100f, 0.45f) * 100f;
                        moneyForPeace = (float) ((long) moneyForPeace) / 100;

                        GameManager.getInstance().addMoney((long) ((weightTransported / 1000f) * moneyForPeace * distanceDriven));

                        //UI und Resultset
                        moneyEarned += (long) ((weightTransported / 1000f) * moneyForPeace * distanceDriven);
                        GameLevel.weightTransported += weightTransported;
                        // The static distanceDriven is set only on this path.
                        GameLevel.distanceDriven = GameManager.getInstance().getDistance();

                        moneyText.registerEntityModifier(new SequenceEntityModifier(
                                new ScaleModifier(0.2f, 1f, 1.1f), new ScaleModifier(0.2f,
                                1.1f, 1f)));
                        updateMoneyText();

                        GameManager.getInstance().setActuallyStation(stationNew);
                        LevelCompleteScene.setEarnedMoney(moneyEarned);
                        LevelCompleteScene.setMoneyForPeace(moneyForPeace);
                        LevelCompleteScene.setDistance(distanceDriven);
                        LevelCompleteScene.setWeightTransported(GameLevel.weightTransported);

                        // Missions get the scaled weight (weight * 100) as an int.
                        MissionManager.getInstance().materialHitsHole(stationNew, materialName, (int)weightTransported);
                        if (stationNew.equals(GameManager.getInstance().exportport)) {
                            GameManager.getInstance().exportport.materialHitsHole();
                        }
                    }
                }
            }

            // The outMaterial is counted apart from the inMaterials loop, so a name that matches
            // both is counted in both.
            if ((stationNew.producesOutMaterial) && stationNew.outMaterial.getUserData().equals(materialName)) {
                stationNew.countOutMaterials += stationNew.outMaterial.getWeight();
            }
        }


        if (!bAttachedScreengrabber) {
            attachChild(screenCapture);
            bAttachedScreengrabber = true;
        }

        // The body is deleted last, after its user data has already been read above.
        if(bHideScene) {
            stationNew.deleteBody(body);
        }
    }

    /**
     * The port stations with ids 77 and 78 load ship port2 and port3. Any other id only lowers
     * generatedOldLoadingWeight.
     */
    public void materialHitsPort(Body body, boolean bHideScene, int iCount) {

        String materialName = (String) body.getUserData();

        Material artikel = Material.getMaterialFromString(materialName);
        stationNew.generatedOldLoadingWeight -= artikel.getWeight()*100;
        if(stationNew.getStation_id() == 77) {
            GameManager.getInstance().port2.addShipLoading(artikel, iCount);
        }
        if(stationNew.getStation_id() == 78) {
            GameManager.getInstance().port3.addShipLoading(artikel, iCount);
        }

        if (bHideScene) stationNew.deleteBody(body);

    }


    @Override
    public void onHideScene() {
        // Fuel is stored as an int, so the fractional part of the tank capacity is dropped.
        GameManager.getInstance().saveVehicleFuelCount(truck.getVehicleId(), (int)truck.getTankCapacity());
        // Puts the camera back to zoom 1, centred on 400x240 scaled by the camera factors, and
        // removes the HUD before the scene leaves.
        mCamera.setZoomFactor(1);
        mCamera.setCenterDirect(ResourceManager.getInstance().cameraScaleFactorX * 400,
                ResourceManager.getInstance().cameraScaleFactorY * 240);
        mCamera.setHUD(null);
        GameManager.getInstance().stopEngineSound();
        // Any exception raised while stopping the hydraulic sound is swallowed so that the trailer
        // position below is still saved.
        try {
            if(ResourceManager.getInstance().soundHydraulic!=null) {
                ResourceManager.getInstance().soundHydraulic.stop();
            }
        } catch (Exception e) { }

        //save trailer position
        GameManager.getInstance().saveTrailerPosition(new Vector2(this.trailer.getTrailerSprite().getX(),this.trailer.getTrailerSprite().getY()));
    }

    /**
     * Build order matters. The physics world must exist before the contact listener, trucks and
     * trailers are created. The terrain must exist before the station is drawn at its endpoint.
     * The truck must exist before the trailer, which needs its body and coupling point. stationNew
     * must already be set before this runs.
     */
    @Override
    public void onLoadScene() {

        super.onLoadScene();

        mCamera = (SmoothCamera) ResourceManager.getInstance().engine
                .getCamera();
        // A very high max velocity lets the SmoothCamera follow its target almost without lag. The
        // zoom of 0.9 shows slightly more of the world.
        mCamera.setZoomFactor(0.9f);
        mCamera.setMaxVelocity(50000, 50000);

        GameHud = new HUD();
        // Scales the HUD's fixed layout coordinates to the actual camera size.
        GameHud.setScale(ResourceManager.getInstance().cameraScaleFactorX,
                ResourceManager.getInstance().cameraScaleFactorY);

        mCamera.setHUD(GameHud);

        createBackground();
        createPhysics();

        // Needs the physics world from createPhysics, called just above.
        mPhysicsWorld.setContactListener(contactListener());

        // Tapping the HUD background toggles between full and reduced size
        final Sprite moneyBackground = new Sprite(
                ResourceManager.getInstance().textureMoneyBackground
                        .getWidth() * 0.5f - 0,
                480.0f
                        - ResourceManager.getInstance().textureMoneyBackground
                                .getHeight()
                        * 0.5f
                        - 2.0f,

                ResourceManager.getInstance().textureMoneyBackground,
                ResourceManager.getInstance().activity
                        .getVertexBufferObjectManager()) {
            public boolean onAreaTouched(final TouchEvent sceneTouchEvent,
                                         final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

                if (sceneTouchEvent.isActionDown()) {
                    // The start point of each MoveModifier is given explicitly rather than read
                    // from the sprite. The big and small coordinate pairs here, in the else branch
                    // and in the startup shrink below must stay identical. The small state sits 60
                    // left and 25 higher than the big one (−2 versus +23) at scale 0.7.
                    if (textBackgroundSpriteBig) {
                        this.registerEntityModifier(new MoveModifier(
                                0.5f,
                                ResourceManager
                                        .getInstance().textureMoneyBackground
                                        .getWidth()
                                        * 0.5f,
                                480.0f
                                        - ResourceManager
                                                .getInstance().textureMoneyBackground
                                                .getHeight() * 0.5f - 2.0f,
                                ResourceManager
                                        .getInstance().textureMoneyBackground
                                        .getWidth()
                                        * 0.5f
                                        - 60.0f, 480.0f
                                        - ResourceManager
                                                .getInstance().textureMoneyBackground
                                                .getHeight() * 0.5f + 23.0f,
                                EaseStrongInOut.getInstance()));

                        this.registerEntityModifier(new ScaleModifier(0.5f,
                                1.0f, 0.7f, EaseStrongInOut.getInstance()));

                    } else {
                        this.registerEntityModifier(new MoveModifier(
                                0.5f,
                                ResourceManager
                                        .getInstance().textureMoneyBackground
                                        .getWidth()
                                        * 0.5f
                                        - 60.0f, 480.0f
                                        - ResourceManager
                                                .getInstance().textureMoneyBackground
                                                .getHeight() * 0.5f + 23.0f,
                                ResourceManager
                                        .getInstance().textureMoneyBackground
                                        .getWidth()
                                        * 0.5f,
                                480.0f
                                        - ResourceManager
                                                .getInstance().textureMoneyBackground
                                                .getHeight() * 0.5f - 2.0f,
                                EaseStrongInOut.getInstance()));

                        this.registerEntityModifier(new ScaleModifier(0.5f,
                                0.7f, 1.0f, EaseStrongInOut.getInstance()));

                    }
                    // The flag flips as soon as the touch goes down and is saved as "HUDBig", so
                    // the next load starts in the same state.
                    textBackgroundSpriteBig = !textBackgroundSpriteBig;
                    GameManager.getInstance().saveBooleanOnPhone("HUDBig", textBackgroundSpriteBig);
                }
                return true;
            }
        };

        // Overrides the field's initial true with the saved choice. It is read before the check
        // below, which decides the starting size.
        textBackgroundSpriteBig = GameManager.getInstance().getBooleanFromPhone("HUDBig");

        GameHud.attachChild(moneyBackground);
        GameHud.registerTouchArea(moneyBackground);

        if(!textBackgroundSpriteBig)
        {
            // A 0.01 s version of the shrink animation, so a saved small HUD appears small almost
            // immediately, using the same end state as a tap would give.
            moneyBackground.registerEntityModifier(new MoveModifier(
                    0.01f,
                    ResourceManager
                            .getInstance().textureMoneyBackground
                            .getWidth()
                            * 0.5f,
                    480.0f
                            - ResourceManager
                            .getInstance().textureMoneyBackground
                            .getHeight() * 0.5f - 2.0f,
                    ResourceManager
                            .getInstance().textureMoneyBackground
                            .getWidth()
                            * 0.5f
                            - 60.0f, 480.0f
                            - ResourceManager
                            .getInstance().textureMoneyBackground
                            .getHeight() * 0.5f + 23.0f,
                    EaseStrongInOut.getInstance()));

            moneyBackground.registerEntityModifier(new ScaleModifier(0.01f,
                    1.0f, 0.7f, EaseStrongInOut.getInstance()));

        }

        Sprite volumeIcon = new Sprite(25.0f, 144.0f,
                ResourceManager
                        .getInstance().textureCoinIcon,
                ResourceManager
                        .getInstance().engine.getVertexBufferObjectManager());

        // Each icon sits 40 units below the previous one: 144, 104, 64.
        Sprite distanceIcon = new Sprite(25.0f, volumeIcon.getY()
                - 40.0f,
                ResourceManager
                        .getInstance().textureDistanceIcon,
                ResourceManager
                        .getInstance().engine.getVertexBufferObjectManager());

        Sprite weightIcon = new Sprite(25.0f, distanceIcon.getY()
                - 40.0f,
                ResourceManager
                        .getInstance().textureWeightIcon,
                ResourceManager
                        .getInstance().engine.getVertexBufferObjectManager());


        volumeIcon.setScale(0.8f);
        distanceIcon.setScale(0.8f);
        weightIcon.setScale(0.8f);

        moneyBackground.attachChild(volumeIcon);
        moneyBackground.attachChild(weightIcon);
        moneyBackground.attachChild(distanceIcon);

        // Label
        moneyText = new Text(
                0.0f,
                0.0f,
                ResourceManager
                        .getInstance().fontMKA,
                "", 20, ResourceManager
                        .getInstance().activity
                        .getVertexBufferObjectManager());


        try {
            moneyText.setText(Long.toString(GameManager.getInstance().getMoney()));
        } catch (ArrayIndexOutOfBoundsException e) {

        }

        // Capacity 20 fits any long value: the longest, Long.MIN_VALUE, prints as 20 characters.
        moneyText = new Text(
                0.0f,
                0.0f,
                ResourceManager
                        .getInstance().fontMKA,
                String.valueOf(GameManager.getInstance().getMoney()), 20, ResourceManager
                        .getInstance().activity
                        .getVertexBufferObjectManager());

        moneyText.setColor(1.0f, 1.0f, 1.0f, 0.9f);

        moneyBackground.attachChild(moneyText);

        // Label
        distanceText = new Text(
                0.0f, 0.0f,
                ResourceManager
                        .getInstance().fontMKA,
                "0m", 6, ResourceManager
                        .getInstance().activity
                        .getVertexBufferObjectManager());

        distanceText.setColor(1.0f, 1.0f, 1.0f, 0.9f);
        moneyBackground.attachChild(distanceText);

        // Capacity 8 fits values such as "999999kg".
        weightext = new Text(
                0.0f, 0.0f,
                ResourceManager
                        .getInstance().fontMKA,
                "0kg", 8, ResourceManager
                        .getInstance().activity
                        .getVertexBufferObjectManager());

        weightext.setColor(1.0f, 1.0f, 1.0f, 0.9f);
        moneyBackground.attachChild(weightext);


        if (ResourceManager.bShowDebugText) {

            debugText = new Text(100,240,
                    ResourceManager
                            .getInstance().fontMKA,
                    "dw0", 12, ResourceManager
                            .getInstance().activity
                            .getVertexBufferObjectManager());

            debugText.setColor(1.0f, 1.0f, 1.0f, 0.9f);
            GameHud.attachChild(debugText);
        }
        //pedals

        brakePedal = new TiledSprite(720-600,50, ResourceManager
                .getInstance().texturePedals,
                ResourceManager
                        .getInstance().engine.getVertexBufferObjectManager());

        gasPedal = new TiledSprite(720-40,55, ResourceManager
                .getInstance().texturePedals,
                ResourceManager
                        .getInstance().engine.getVertexBufferObjectManager());

        // All hydraulic pedals are always built but attached only for matching trailer types
        // further down. The single pedals share x = 400, and the double pair at 360 and 440 is
        // centred on it.
        hydraulicPedal = new TiledSprite(400,75, ResourceManager
                .getInstance().textureHydraulic,
                ResourceManager
                        .getInstance().engine.getVertexBufferObjectManager());

        hydraulicPedal2 = new TiledSprite(400,75, ResourceManager
                .getInstance().textureHydraulic,
                ResourceManager
                        .getInstance().engine.getVertexBufferObjectManager());

        hydraulicPedalDoubleTrailer1 = new TiledSprite(360,75, ResourceManager
                .getInstance().textureHydraulic,
                ResourceManager
                        .getInstance().engine.getVertexBufferObjectManager());

        hydraulicPedalDoubleTrailer2 = new TiledSprite(440,75, ResourceManager
                .getInstance().textureHydraulic,
                ResourceManager
                        .getInstance().engine.getVertexBufferObjectManager());

        // The second pedal starts on tile 2 so it looks different from the first, which shares its
        // position.
        hydraulicPedal2.setCurrentTileIndex(2);

        speedometer = new Speedometer(260, 48);

        GameHud.attachChild(brakePedal);
        GameHud.attachChild(gasPedal);
        GameHud.attachChild(speedometer);

        brakePedal.setAlpha(0.6f);
        gasPedal.setAlpha(0.6f);
        hydraulicPedal.setAlpha(0.6f);
        hydraulicPedal2.setAlpha(0.6f);
        hydraulicPedalDoubleTrailer1.setAlpha(0.6f);
        hydraulicPedalDoubleTrailer2.setAlpha(0.6f);

        pauseButton = new ButtonSprite(400,
                480 - 34,
                ResourceManager
                        .getInstance().texturePauseIcon,
                ResourceManager
                        .getInstance().engine.getVertexBufferObjectManager());

        pauseButton.setScale(0.7f);
        GameHud.attachChild(pauseButton);

        pauseButton.setOnClickListener(new ButtonSprite.OnClickListener() {
            @Override
            public void onClick(ButtonSprite pButtonSprite,
                                float pTouchAreaLocalX, float pTouchAreaLocalY) {

                if (GameManager.getInstance().isGameSoundOn()) {
                    ResourceManager.getInstance().clickSound.play();
                }

                // Stores the HUD's current child scene before the pause layer is shown. The field
                // is only assigned here, so it keeps its old value when the HUD has none.
                if (GameHud.hasChildScene()) {
                    GameLevel.getInstance().childSceneSave = GameHud.getChildScene();
                }

                SceneManager.getInstance().showLayer(PauseLayer.getInstance(), false, true, true);

            }
        });

        GameHud.registerTouchArea(pauseButton);

        setOnSceneTouchListener(this);
        // With binding on action down, the area touched first keeps receiving move and up events
        // even after the finger leaves it.
        setTouchAreaBindingOnActionDownEnabled(true);

        WeatherManager.getInstance().init(GameHud);
        WeatherManager.getInstance().startWeather();

        if(stationNew.constructionReady) //Stationen können benötigt oder abgeben
        {
            Sprite[] inMaterialSprite = new Sprite[stationNew.numInMaterials];
            float cameraWidth = ResourceManager
                    .getInstance().cameraWidth;
            float cameraHeight = ResourceManager
                    .getInstance().cameraHeight;

            for (int iMaterial = 0; iMaterial < stationNew.numInMaterials; iMaterial++) {

                // Rows stack down from y = 478. Each step is the background height times 0.7,
                // matching the 0.7 scale applied below, so the scaled boxes touch. For a height of
                // 100: row 0 is centred at 443 and row 1 at 373. Input boxes sit left of x = 400
                // and the output box to the right.
                stationNew.materialInBackground[iMaterial] = new Sprite(
                        400
                                - ResourceManager
                                        .getInstance().textureMapMaterialBackground
                                        .getWidth(),
                        478
                                - (ResourceManager
                                        .getInstance().textureMapMaterialBackground
                                        .getHeight()
                                        * 0.7f * 0.5f + iMaterial
                                        * ResourceManager
                                                .getInstance().textureMapMaterialBackground
                                                .getHeight()
                                        * 0.7f),
                        ResourceManager.getInstance().textureMapMaterialBackground,
                        ResourceManager
                                .getInstance().engine
                                .getVertexBufferObjectManager());

                GameHud.attachChild(stationNew.materialInBackground[iMaterial]);

                stationNew.inMaterialText[iMaterial] = new Text(stationNew.materialInBackground[iMaterial].getWidth()*0.7f,
                        (stationNew.materialInBackground[iMaterial].getHeight()/2),
                        ResourceManager.getInstance().fontMKA, "0.0", 8, ResourceManager.getInstance().activity
                        .getVertexBufferObjectManager());

                stationNew.materialPicture[iMaterial] = new Sprite(30.0f,
                        stationNew.materialInBackground[iMaterial].getHeight()*0.5f,
                        stationNew.inMaterials[iMaterial].getTexture(),
                        ResourceManager.getInstance().engine
                                .getVertexBufferObjectManager());
                stationNew.materialPicture[iMaterial].setScale(0.7f);
                stationNew.materialInBackground[iMaterial]
                        .attachChild(stationNew.materialPicture[iMaterial]);

                stationNew.materialInBackground[iMaterial]
                        .attachChild(stationNew.inMaterialText[iMaterial]);

                stationNew.materialInBackground[iMaterial].setScale(0.7f);

            }

            if (stationNew.producesOutMaterial) {

                // Mirrors the first input row on the other side of x = 400, at the same height.
                Sprite outMaterialBackground = new Sprite(
                        400
                                + ResourceManager
                                        .getInstance().textureMapMaterialBackground
                                        .getWidth(),
                        478
                                - ResourceManager
                                        .getInstance().textureMapMaterialBackground
                                        .getHeight()
                                * 0.7f * 0.5f,
                        ResourceManager.getInstance().textureMapMaterialBackground,
                        ResourceManager
                                .getInstance().engine
                                .getVertexBufferObjectManager());

                GameHud.attachChild(outMaterialBackground);

                stationNew.outMaterialText = new Text(outMaterialBackground.getWidth()*0.7f,
                        (outMaterialBackground.getHeight()/2),
                        ResourceManager.getInstance().fontMKA, "0.0", 8, ResourceManager.getInstance().activity
                        .getVertexBufferObjectManager());

                Sprite outMaterialPicture = new Sprite(
                        30.0f,
                        outMaterialBackground.getHeight()*0.5f,
                        stationNew.outMaterial.getTexture(),
                        ResourceManager.getInstance().engine
                                .getVertexBufferObjectManager());
                outMaterialPicture.setScale(0.7f);
                outMaterialBackground.attachChild(outMaterialPicture);

                outMaterialBackground.attachChild(stationNew.outMaterialText);
                outMaterialBackground.setScale(0.7f);

            }

        }
        else
        {
            if(stationNew.constructionMaterials!=null)
            {
                int iMaterial = 0;
                Material[] constructionMaterial = stationNew.constructionMaterials;
                for (Material pMaterial: constructionMaterial) {
                    // Only materials with a positive required count get a box.
                    if(stationNew.constructionMaterialCount[iMaterial]>0)
                    {

                        stationNew.materialConstructionBackground[iMaterial] = new Sprite(
                                400
                                        - ResourceManager
                                        .getInstance().textureMapMaterialBackground
                                        .getWidth(),
                                478
                                        - (ResourceManager
                                        .getInstance().textureMapMaterialBackground
                                        .getHeight()
                                        * 0.7f * 0.5f + iMaterial
                                        * ResourceManager
                                        .getInstance().textureMapMaterialBackground
                                        .getHeight()
                                        * 0.7f),
                                ResourceManager.getInstance().textureMapMaterialBackground,
                                ResourceManager
                                        .getInstance().engine
                                        .getVertexBufferObjectManager());

                        GameHud.attachChild(stationNew.materialConstructionBackground[iMaterial]);

                        stationNew.constructionInMaterialText[iMaterial] = new Text(stationNew.materialConstructionBackground[iMaterial].getWidth()*0.6f,
                                (stationNew.materialConstructionBackground[iMaterial].getHeight()/2),
                                ResourceManager.getInstance().fontMKA, "-" + (String.valueOf((stationNew.constructionMaterialCount[iMaterial]-stationNew.constructionMaterialCountIst[iMaterial]) /10.0f)), 10, ResourceManager.getInstance().activity
                                .getVertexBufferObjectManager());

                        stationNew.constructionInMaterialText[iMaterial].setColor(1,0,0);

                        Sprite pictureSprite = new Sprite(
                                30.0f,
                                stationNew.materialConstructionBackground[iMaterial].getHeight()*0.5f,
                                pMaterial.getTexture(),
                                ResourceManager.getInstance().engine
                                        .getVertexBufferObjectManager());

                        pictureSprite.setScale(0.7f);
                        stationNew.materialConstructionBackground[iMaterial]
                                .attachChild(pictureSprite);

                        stationNew.materialConstructionBackground[iMaterial]
                                .attachChild(stationNew.constructionInMaterialText[iMaterial]);



                        stationNew.materialConstructionBackground[iMaterial].setScale(0.7f);

                        if(stationNew.constructionProducesOutMaterial)
                        {
                            stationNew.cautionSign[iMaterial] = new Sprite(-10.0f,
                                    ResourceManager.getInstance().textureMapMaterialBackground.getHeight()*0.5f,
                                    ResourceManager.getInstance().textureMapCationSign,
                                    ResourceManager.getInstance().engine
                                            .getVertexBufferObjectManager());

                            stationNew.cautionSign[iMaterial].setScale(0.5f);
                            stationNew.cautionSign[iMaterial].setVisible(false);
                            stationNew.materialConstructionBackground[iMaterial]
                                    .attachChild(stationNew.cautionSign[iMaterial]);

                        }

                        if(stationNew.getStationType().equals(ResourceManager.StationType.ROADCONSTRUCTIONSITE))
                        {
                            if(stationNew.constructionCountOutMaterials>0)
                            {
                                stationNew.materialConstructionBackground[0].setVisible(false);
                                stationNew.materialConstructionBackground[1].setVisible(false);
                                stationNew.materialConstructionBackground[2].setVisible(false);

                            }
                            else
                            {
                                stationNew.materialConstructionBackground[0].setVisible(true);
                                stationNew.materialConstructionBackground[1].setVisible(true);
                                stationNew.materialConstructionBackground[2].setVisible(true);
                                stationNew.materialConstructionOutBackground.setVisible(false);
                            }
                        }
                    }

                    // Counts every material, including skipped ones, so each material keeps a
                    // fixed row and a fixed slot in the text, background and caution sign arrays.
                    // A zero count leaves an empty row.
                    iMaterial++;
                }

                if(stationNew.constructionProducesOutMaterial)
                {

                    stationNew.materialConstructionOutBackground = new Sprite(
                            400
                                    + ResourceManager
                                    .getInstance().textureMapMaterialBackground
                                    .getWidth(),
                            478
                                    - ResourceManager
                                    .getInstance().textureMapMaterialBackground
                                    .getHeight()
                                    * 0.7f * 0.5f,
                            ResourceManager.getInstance().textureMapMaterialBackground,
                            ResourceManager
                                    .getInstance().engine
                                    .getVertexBufferObjectManager());

                    GameHud.attachChild(stationNew.materialConstructionOutBackground);

                    stationNew.constructionOutMaterialText = new Text(stationNew.materialConstructionOutBackground.getWidth()*0.6f,
                            (stationNew.materialConstructionOutBackground.getHeight()/2),
                            ResourceManager.getInstance().fontMKA, "-" + String.valueOf(stationNew.constructionCountOutMaterials/10.0f), 10, ResourceManager.getInstance().activity
                            .getVertexBufferObjectManager());

                    stationNew.constructionOutMaterialText.setColor(1,1,1);

                    Sprite outMaterialPict = new Sprite(
                            30.0f,
                            stationNew.materialConstructionOutBackground.getHeight()*0.5f,
                            stationNew.constructionOutMaterial.getTexture(),
                            ResourceManager.getInstance().engine
                                    .getVertexBufferObjectManager());

                    outMaterialPict.setScale(0.7f);
                    stationNew.materialConstructionOutBackground
                            .attachChild(outMaterialPict);
                    stationNew.materialConstructionOutBackground
                            .attachChild(stationNew.constructionOutMaterialText);
                    stationNew.materialConstructionOutBackground.setScale(0.7f);

                    // Slot 3 holds the output's caution sign, so the input signs in slots 0 to 2
                    // do not collide with it when there are at most three construction materials.
                    stationNew.cautionSign[3] = new Sprite(-10.0f,
                            ResourceManager.getInstance().textureMapMaterialBackground.getHeight()*0.5f,
                            ResourceManager.getInstance().textureMapCationSign,
                            ResourceManager.getInstance().engine
                                    .getVertexBufferObjectManager());

                    stationNew.cautionSign[3].setScale(0.5f);
                    stationNew.cautionSign[3].setVisible(false);
                    stationNew.materialConstructionOutBackground
                            .attachChild(stationNew.cautionSign[3]);

                    // Together with the check inside the loop, a road construction site shows its
                    // output box while constructionCountOutMaterials is positive and its input
                    // boxes otherwise.
                    if(stationNew.getStationType().equals(ResourceManager.StationType.ROADCONSTRUCTIONSITE))
                    {
                        if(stationNew.constructionCountOutMaterials<=0)
                        {
                            stationNew.materialConstructionOutBackground.setVisible(false);
                        }
                    }
                }
            }
        }

        int truckIndex = GameManager.getInstance().getTruckIndex();

        // Indices do not follow class numbers: 0 builds Truck3 and 4 builds Truck1. Each model has
        // its own spawn point, so keep index, class and position together when editing.
        if (truckIndex == 0) {
            truck = new Truck3(450, 100 + 70, this, mPhysicsWorld);
        }
        if (truckIndex == 1) {
            truck = new Truck2(454, 100 + 50, this, mPhysicsWorld);
        }

        if (truckIndex == 2) {
            truck = new Truck4(397+50, 100, this, mPhysicsWorld);
        }
        if (truckIndex == 3) {
            truck = new Truck6(397+50, 100, this, mPhysicsWorld);
        }
        if (truckIndex == 4) {
            truck = new Truck1(450, 100, this, mPhysicsWorld);
        }
        if (truckIndex == 5) {
            truck = new Truck5(440, 100, this, mPhysicsWorld);
        }
        if (truckIndex == 6) {
            truck = new Truck7(515, 100, this, mPhysicsWorld);
        }
        if (truckIndex == 7) {
            truck = new Truck8(430, 100, this, mPhysicsWorld);
        }
        if (truckIndex == 8) {
            truck = new Truck9(475, 100 + 50, this, mPhysicsWorld);
        }
        if (truckIndex == 9) {
            truck = new Truck10(515, 100 + 70, this, mPhysicsWorld);
        }

        if (truckIndex == 10) {
            truck = new Truck11(450, 100, this, mPhysicsWorld);
        }

        if (truckIndex == 11) {
            truck = new Truck12(450, 100, this, mPhysicsWorld);
        }

        if (truckIndex == 12) {
            truck = new Truck13(495, 100, this, mPhysicsWorld);
        }

        GameManager.getInstance().setTruck1(truck);

        // Static counters survive between loads, so they start from zero for each new level.
        numTireTruckContacts = 0;
        numTireTrailerContacts = 0;
        gasStation = null;

        // Fuel level and capacity are stored per vehicle id, so they carry over between drives.
        truck.setTankCapacity(GameManager.getInstance().getVehicleFuelCount(truck.getVehicleId()));
        truck.setTankMaxCapacity(GameManager.getInstance().getVehicleMaxFuelCount(truck.getVehicleId()));

        createTerrain();

        // The id comes from the trailer currently stored in GameManager, and it selects which
        // class is built below. That stored trailer is replaced by the new one at settTrailer.
        int vehicleId = GameManager.getInstance().getTrailer().getVehicleID();
        // The station is reset before it is drawn at the terrain endpoint, and its physics are
        // created only after drawing.
        stationNew.reset();
        stationNew.drawStation(terrain.getEndpoint(),this, mPhysicsWorld);
        stationNew.createStationPhysics();

        truck.addTruck();

        // Ids run 201 to 232 and equal the class number plus 200, except that 201 and 202 are
        // swapped (201 builds Trailer2, 202 builds Trailer1). Spawn positions differ by model.
        if (vehicleId == 202) {
            trailer = new Trailer1(202, 200.0f, 100.0f, this, mPhysicsWorld,
                    truck.getTruckBody(), truck.getCouplingPoint());


        }

        if (vehicleId == 201) {
            trailer = new Trailer2(201, 240.0f, 60.0f, this, mPhysicsWorld,
                    truck.getTruckBody(), truck.getCouplingPoint());

        }

        if (vehicleId == 203) {
            trailer = new Trailer3(203, 200.0f, 100.0f, this, mPhysicsWorld,
                    truck.getTruckBody(), truck.getCouplingPoint());

        }
        if (vehicleId == 205) {
            trailer = new Trailer5(205, 200.0f, 150.0f, this, mPhysicsWorld,
                    truck.getTruckBody(), truck.getCouplingPoint());

        }
        if (vehicleId == 204) {
            trailer = new Trailer4(204, 200.0f, 100.0f, this, mPhysicsWorld,
                    truck.getTruckBody(), truck.getCouplingPoint());

        }

        if (vehicleId == 206) {
            trailer = new Trailer6(206, 200.0f, 100.0f, this, mPhysicsWorld,
                    truck.getTruckBody(), truck.getCouplingPoint());

        }

        if (vehicleId == 207) {
            trailer = new Trailer7(207, 200.0f, 100.0f, this, mPhysicsWorld,
                    truck.getTruckBody(), truck.getCouplingPoint());

        }
        if (vehicleId == 208) {
            trailer = new Trailer8(208, 200.0f, 100.0f, this, mPhysicsWorld,
                    truck.getTruckBody(), truck.getCouplingPoint());

        }
        if (vehicleId == 209) {
            trailer = new Trailer9(209, 200.0f, 100.0f, this, mPhysicsWorld,
                    truck.getTruckBody(), truck.getCouplingPoint());

        }
        if (vehicleId == 210) {
            trailer = new Trailer10(210, 200.0f, 100.0f, this, mPhysicsWorld,
                    truck.getTruckBody(), truck.getCouplingPoint());

        }
        if (vehicleId == 211) {
            trailer = new Trailer11(211, 200.0f, 100.0f, this, mPhysicsWorld,
                    truck.getTruckBody(), truck.getCouplingPoint());

        }
        if (vehicleId == 212) {
            trailer = new Trailer12(212, 200.0f, 100.0f, this, mPhysicsWorld,
                    truck.getTruckBody(), truck.getCouplingPoint());

        }

        if (vehicleId == 213) {
            trailer = new Trailer13(213, 200.0f, 100.0f, this, mPhysicsWorld,
                    truck.getTruckBody(), truck.getCouplingPoint());

        }
        if (vehicleId == 214) {
            trailer = new Trailer14(214, 200.0f, 100.0f, this, mPhysicsWorld,
                    truck.getTruckBody(), truck.getCouplingPoint());

        }
        if (vehicleId == 215) {
            trailer = new Trailer15(215, 200.0f, 100.0f, this, mPhysicsWorld,
                    truck.getTruckBody(), truck.getCouplingPoint());

        }
        if (vehicleId == 216) {
            trailer = new Trailer16(216, 200.0f, 100.0f, this, mPhysicsWorld,
                    truck.getTruckBody(), truck.getCouplingPoint());

        }
        if (vehicleId == 217) {
            trailer = new Trailer17(217, 200.0f, 100.0f, this, mPhysicsWorld,
                    truck.getTruckBody(), truck.getCouplingPoint());

        }
        if (vehicleId == 218) {
            trailer = new Trailer18(218, 200.0f, 100.0f, this, mPhysicsWorld,
                    truck.getTruckBody(), truck.getCouplingPoint());

        }
        if (vehicleId == 219) {
            trailer = new Trailer19(219, 200.0f, 100.0f, this, mPhysicsWorld,
                    truck.getTruckBody(), truck.getCouplingPoint());

        }
        if (vehicleId == 220) {
            trailer = new Trailer20(220, 200.0f, 100.0f, this, mPhysicsWorld,
                    truck.getTruckBody(), truck.getCouplingPoint());

        }
        if (vehicleId == 221) {
            trailer = new Trailer21(221, 200.0f, 100.0f, this, mPhysicsWorld,
                    truck.getTruckBody(), truck.getCouplingPoint());

        }
        if (vehicleId == 222) {
            trailer = new Trailer22(222, 200.0f, 100.0f, this, mPhysicsWorld,
                    truck.getTruckBody(), truck.getCouplingPoint());

        }
        if (vehicleId == 223) {
            trailer = new Trailer23(223, 200.0f, 100.0f, this, mPhysicsWorld,
                    truck.getTruckBody(), truck.getCouplingPoint());

        }
        if (vehicleId == 224) {
            trailer = new Trailer24(224, 200.0f, 100.0f, this, mPhysicsWorld,
                    truck.getTruckBody(), truck.getCouplingPoint());

        }
        if (vehicleId == 225) {
            trailer = new Trailer25(225, 200.0f, 100.0f, this, mPhysicsWorld,
                    truck.getTruckBody(), truck.getCouplingPoint());

        }
        if (vehicleId == 226) {
            trailer = new Trailer26(226, 200.0f, 100.0f, this, mPhysicsWorld,
                    truck.getTruckBody(), truck.getCouplingPoint());

        }
        if (vehicleId == 227) {
            trailer = new Trailer27(227, 200.0f, 100.0f, this, mPhysicsWorld,
                    truck.getTruckBody(), truck.getCouplingPoint());

        }
        if (vehicleId == 228) {
            trailer = new Trailer28(228, 200.0f, 100.0f, this, mPhysicsWorld,
                    truck.getTruckBody(), truck.getCouplingPoint());

        }
        if (vehicleId == 229) {
            trailer = new Trailer29(229, 100.0f, 100.0f, this, mPhysicsWorld,
                    truck.getTruckBody(), truck.getCouplingPoint());

        }

        if (vehicleId == 230) {
            trailer = new Trailer30(230, 100.0f, 100.0f, this, mPhysicsWorld,
                    truck.getTruckBody(), truck.getCouplingPoint());

        }

        if (vehicleId == 231) {
            trailer = new Trailer31(231, 100.0f, 100.0f, this, mPhysicsWorld,
                    truck.getTruckBody(), truck.getCouplingPoint());

        }

        if (vehicleId == 232) {
            trailer = new Trailer32(232, 100.0f, 100.0f, this, mPhysicsWorld,
                    truck.getTruckBody(), truck.getCouplingPoint());

        }


        if(GameManager.loadingRampAngle!=0)
        {
            trailer.currentUnloadingAngle = GameManager.loadingRampAngle;
        }

        GameManager.getInstance().settTrailer(trailer);

        // AndEngine's attachChild throws when the entity already has a parent, so no trailer may
        // match two branches that attach the same pedal. Ids 214 and 232 are excluded here because
        // they get the double pedal pair below.
        if ((trailer.trailerType.equals(ResourceManager.TrailerType.KIPPER)==true)&(trailer.getVehicleID()!=214)&(trailer.getVehicleID()!=232)) {
           GameHud.attachChild(hydraulicPedal);
        }


        if ((trailer.trailerType.equals(ResourceManager.TrailerType.HEAVYVEHICLE)==true)||(trailer.trailerType.equals(ResourceManager.TrailerType.CAR)==true)||(trailer.trailerType.equals(ResourceManager.TrailerType.CONCRETE)==true)||(trailer.trailerType.equals(ResourceManager.TrailerType.HEAVY2)==true)) {
            GameHud.attachChild(hydraulicPedal2);
        }
        if ((trailer.getVehicleID()==214)||(trailer.getVehicleID()==232)) {
            GameHud.attachChild(hydraulicPedalDoubleTrailer1);
            GameHud.attachChild(hydraulicPedalDoubleTrailer2);

            TipManager.getInstance().showTip(16);
        }
        if ((trailer.trailerType.equals(ResourceManager.TrailerType.WASTECONTAINER)==true)) {

            // Waste containers reuse the double pedals, switched to tile 2.
            hydraulicPedalDoubleTrailer1.setCurrentTileIndex(2);
            hydraulicPedalDoubleTrailer2.setCurrentTileIndex(2);
            GameHud.attachChild(hydraulicPedalDoubleTrailer1);
            GameHud.attachChild(hydraulicPedalDoubleTrailer2);


        }
        if ((trailer.trailerType.equals(ResourceManager.TrailerType.SILO)==true)) {
            GameHud.attachChild(hydraulicPedal);
        }
        if ((trailer.trailerType.equals(ResourceManager.TrailerType.HEAVY)==true)) {

            // Precedence groups this as (A && B) || (C && D): it matches station 33 with an empty
            // load, or any load whose first material's user data is "Yacht". The second test
            // matches station 50 empty, or a first material of "LearJet". Both casts require every
            // HEAVY trailer to be a Trailer4, or a ClassCastException is thrown.
            if(stationNew.getStation_id()==33&&GameManager.getInstance().getLoading().size()==0 || GameManager.getInstance().getLoading().size()>0 && GameManager.getInstance().getLoading().get(0).getUserData().equals("Yacht"))
            {
                ((Trailer4)trailer).needBock = true;
                ((Trailer4)trailer).needRundumlampe = true;

            }
            if(stationNew.getStation_id()==50&&GameManager.getInstance().getLoading().size()==0 || GameManager.getInstance().getLoading().size()>0 && GameManager.getInstance().getLoading().get(0).getUserData().equals("LearJet"))
            {
                ((Trailer4)trailer).needRundumlampe = true;

            }
        }


        // The camera follows the truck body, not the trailer.
        GameManager.setBodyForCameraCenter(truck.getTruckBody());

        // AndEngine positions are centres. This static box spans x from −150 to −50 and y from
        // −500 to 500, blocking bodies from moving left of x = −50.
        backRect = new Rectangle(-100,
                0, 100, 1000,
                ResourceManager.getInstance().engine.getVertexBufferObjectManager());

        bodyBackSavety = PhysicsFactory.createBoxBody(mPhysicsWorld, backRect,
                BodyDef.BodyType.StaticBody, new FixtureDef());

        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(backRect,
                bodyBackSavety, true, true));

        if (truck.getEngineType() == 1) {
            fuelClock = new FuelClock(17.0f, 24.0f, 100.0f, 20.0f, true);
        } else {
            fuelClock = new FuelClock(17.0f, 24.0f, 100.0f, 20.0f);
        }

        moneyBackground.attachChild(fuelClock);

        // Visibility is set only after every HUD child is attached, so the setting applies to the
        // whole HUD at once.
        GameHud.setVisible(ResourceManager.bShowHUD);

        // Ads are requested one tour before the threshold. For example, with an interval of 5, the
        // request starts once 4 tours are completed. The & evaluates both operands.
        Boolean interstrialAvaible = (GameManager.getInstance().getCompleteDrivenToursForInterstitials() >= (ResourceManager.showInterstatialEverynTour - 1));
        if (!GameManager.getInstance().getTurnAdsOff() & interstrialAvaible) {

            ResourceManager.getInstance().activity.requestNewInterstitialAd();
        }
        if (GameManager.getInstance().getNumCompleteDrivenToursForRewardedVideo() >= (ResourceManager.showRewardedVideoEverynTour - 1)) {
            ResourceManager.getInstance().activity.createAndLoadRewardedAd();
        }

    }

	@Override
	public void onManagedUpdate(float secondsElapsed) {
		super.onManagedUpdate(secondsElapsed);
		
		// Returns after super, so child entities still update while paused, but no game logic
		// runs.
		if (gamePause) return; //kein Update waehrend gamePause=true
		
		if (terrain != null) terrain.onManagedUpdate(secondsElapsed, mCamera.getCenterX());
		
		BackgroundManager.getInstance().setParallaxValue(mCamera.getCenterX(), mCamera.getCenterY());
		
		//Eingaben deaktivieren:
		if (noInputAllowed) {
			// Clears every control flag each frame while input is locked. The brake is then forced
			// on as long as the truck moves forward faster than 0.3, so it coasts to a stop.
			pressedLeft = false;
			pressedRight = false;
			pressedCenter = false;
			pressedCenterBottum = false;
			pressedCenterTop = false;
			pressedCenterCenter = false;
			pressedLeftCenter = false;
			pressedRightCenter = false;
			pressedLeftTop = false;
			pressedLeftBottum = false;
			pressedRightTop = false;
			pressedRightBottum = false;
			//Bremse druecken, solange der LKW vorwaerts faehrt
			if (truck.getTruckBody().getLinearVelocity().x > 0.3f)
				pressedLeft = true;
		}
		
		if (truck != null) {

			//Feststellen, ob LKW in der Luft ist oder nicht:
			if (numTireTruckContacts < 1)
				bTruckInTheAir = true;
			else
				bTruckInTheAir = false;

			truck.onManagedUpdate(secondsElapsed, pressedLeft, pressedRight, bTruckInTheAir, terrain.getGrassTexturedMesh());

			truckSpeed = truck.getTruckBody().getLinearVelocity().len();
			setCameraZoomOnTruckSpeed(truckSpeed, secondsElapsed);

			//Kamera folgt dem LKW:
			posX = mCamera.getCenterX();
			posY = mCamera.getCenterY();
			// Body position times 32 gives pixels; the offsets keep the truck left of and below
			// the center. Example: x = 10 gives 320 - 100 = 220, then times the scale factor and
			// plus the offset.
			targetX = (GameManager.getBodyForCameraCenter().getPosition().x * 32 - 100)*ResourceManager.getInstance().cameraScaleFactorX + cameraOffsetX;
			targetY = (GameManager.getBodyForCameraCenter().getPosition().y * 32 + 350)*ResourceManager.getInstance().cameraScaleFactorY + cameraOffsetY;

			if (GameManager.getBodyForCameraCenter().getUserData() != null && GameManager.getBodyForCameraCenter().getUserData().equals("ClawTop"))
			{
				// For the claw the camera sits only 50 px above the body and ignores
				// cameraOffsetY.
				targetY = (GameManager.getBodyForCameraCenter().getPosition().y * 32 + 50)*ResourceManager.getInstance().cameraScaleFactorY;
			}

			// truckSpeed is a vector length, so it is never negative. The fraction of the gap
			// closed per second rises with speed. At speed 20 it is 1.3 * 3 = 3.9/s, about 6.5%
			// per frame at 60 fps. A frame longer than about 0.26 s would overshoot the target.
			this.posX += (this.targetX - this.posX) * cameraLerp * (Math.abs(truckSpeed)/10 + 1) * secondsElapsed;
			this.posY += (this.targetY - this.posY) * cameraLerp * (truckSpeed/10 + 1) * secondsElapsed;
			mCamera.setCenter(this.posX, this.posY);

			// Truncated to whole units, so the distance text is redrawn only when the integer part
			// changes.
			distance = (long)(position = truck.getPosition().x);
			speedometer.setSpeed(truck.getTruckBody().getLinearVelocity().x);

			if (distance != GameManager.getInstance().getDistance()) 
			{
				GameManager.getInstance().setDistance(distance);
				updateDistanceText();
			}
		}
		
		// Branch order decides which control set a trailer gets. A vehicle 214 or 232 whose type
		// matches an earlier check takes that earlier branch.
		if (trailer != null)
		{
			//Trailer steuern
			if (trailer.getTrailerType().equals(ResourceManager.TrailerType.HEAVYVEHICLE) || trailer.getTrailerType().equals(ResourceManager.TrailerType.CAR) || trailer.getTrailerType().equals(ResourceManager.TrailerType.HEAVY2))
				trailer.onManagedUpdate(secondsElapsed, pressedLeft, pressedRight, pressedCenter, pressedCenterTop, pressedCenterBottum);
			else if (trailer.getTrailerType().equals(ResourceManager.TrailerType.CONCRETE))
				trailer.onManagedUpdate(secondsElapsed, pressedLeft, pressedRight, pressedCenter, pressedCenterTop, pressedCenterBottum, pressedCenterCenter);
			else if (trailer.getVehicleID() == 214 || trailer.getVehicleID() == 232)
				trailer.onManagedUpdate(secondsElapsed, pressedLeft, pressedRight, pressedLeftCenter, pressedRightCenter);
			else if (trailer.getTrailerType().equals(ResourceManager.TrailerType.WASTECONTAINER))
				trailer.onManagedUpdate(secondsElapsed, pressedLeft, pressedRight, pressedLeftTop, pressedLeftBottum, pressedRightTop, pressedRightBottum);
			else
				trailer.onManagedUpdate(secondsElapsed, pressedLeft, pressedRight, pressedCenter);

			updateWeightText();
		}
		
		//stationNew updaten:
		if (stationNew != null && trailer != null)
		{
			// The loading window runs from 180 before to 170 after the trailer X. Capacity
			// includes the upgrade. Waste containers pass the whole trailer sprite instead of the
			// Mulde sprite.
			if (!trailer.getTrailerType().equals(ResourceManager.TrailerType.WASTECONTAINER))
				stationNew.onManagedUpdate(secondsElapsed, trailer.getPosition().x -180, trailer.getPosition().x + 170, trailer.MAXLOADINGKG + trailer.UPGRADEKG, trailer.getTrailerMuldeSprite(), truck.getTruckBody().getLinearVelocity().x);
			else
				stationNew.onManagedUpdate(secondsElapsed, trailer.getPosition().x -180, trailer.getPosition().x + 170, trailer.MAXLOADINGKG + trailer.UPGRADEKG, trailer.getTrailerSprite(), truck.getTruckBody().getLinearVelocity().x);
		}
			
		//Im Tankstellenbereich tankt das Fahrzeug
		if (gasStation != null && numContactGasStationTruck > 0) 
		{
			// Refuelling runs only while the horizontal speed stays within -1..1.
			if (truck.getTruckBody().getLinearVelocity().x < 1 && truck.getTruckBody().getLinearVelocity().x > -1) 
			{
				gasStation.truckContact(secondsElapsed);
				
				if (truck.getVehicleId() == 109)	
					fuelClock.setFlashVisible(true);
			}
			else
			{
				fuelClock.setFlashVisible(false);
			}
		}	
		
		//Im Tankstellenbereich tankt das Fahrzeug
		if (stationNew != null && truck != null && stationNew.getStationType().equals(ResourceManager.StationType.GASSTATION) && numContactGasStationTruck > 0 && truck.getTruckBody().getLinearVelocity().x < 1 && truck.getTruckBody().getLinearVelocity().x > -1) 
		{
			// The GASSTATION type check above is what makes this cast valid.
			gasStation2 = (GasStation2) stationNew;
			gasStation2.truckContact(secondsElapsed);
		}
		
		//alle Stationen updaten:
		for(int i = 0; i < allStations.size(); i++) 
			allStations.get(i).production(secondsElapsed);
		
		//Sicherungskoerper folgt der maximalen Kameraposition in X Richtung:
		cameraMaxXPosition = Math.max(cameraMaxXPosition, mCamera.getCenterX() / ResourceManager.getInstance().cameraScaleFactorX);
		
		// The safety body stays 3300 px behind the furthest camera X. Example: 5000 gives (5000 -
		// 3300) / 32 = 53.125 world units. Its Y follows the camera.
		bodyBackSavety.setTransform((cameraMaxXPosition -3300) / 32, (mCamera.getCenterY() / ResourceManager.getInstance().cameraScaleFactorY) / 32, 0);
		
		// Only engine type 1 passes the brake state to the fuel clock.
		if (truck.getEngineType() == 1) {
			fuelClock.onManagedUpdate(secondsElapsed, truck.getTankMaxCapacity(), truck.getTankCapacity(), pressedLeft);
		}
		else {
			fuelClock.onManagedUpdate(secondsElapsed, truck.getTankMaxCapacity(), truck.getTankCapacity(), false);
		}
		
		//Wenn kein Benzin mehr: 200l kaufen
		if (truck.getTankCapacity() <= 0 && (truck.getTruckBody().getLinearVelocity().x < 0.05f && truck.getTruckBody().getLinearVelocity().x > -0.05f)) 
		{
			// Runs only when the tank is empty and the truck is almost at rest (|vx| < 0.05).
			// Example: a price of 1.5 gives 300. The (int) cast drops fractions for the message,
			// just as the (long) cast does for the charge.
			float tankPrize = GasStation.getFuelPrice() * 200;
			int tankPrizeA =  (int) tankPrize;
			
			if (GameManager.getInstance().isGameSoundOn())
				ResourceManager.getInstance().soundDonk.play();
			
			subMoney(5000L); //Strafe
			subMoney((long) tankPrize);//Preis Zulieferungskosten
			// Clears any negative remainder, so the refill starts from zero.
			truck.setTankCapacity(0);
			truck.addFuel(200);//200 Liter pro Zulieferung

			String message = ResourceManager.getInstance().activity.getString(R.string.no_fuel, String.valueOf(5000L), ResourceManager.getInstance().activity.getString(R.string.waehrungszeichen), String.valueOf(tankPrizeA), ResourceManager.getInstance().activity.getString(R.string.waehrungszeichen));
			Toast toast = new Toast(message, false);
			SceneManager.getInstance().showMap();
			SceneManager.getInstance().showLayer(toast, false, false, true);
		}
		
		EngineSoundManager.onManagedUpdate(secondsElapsed, pressedRight);

		ShipManager.getInstance().onManagedUpdate(secondsElapsed);
	}
	
	//////////////////////////////////////////////////////////////////////////
	//             Behandlung des Touchscreens
	//////////////////////////////////////////////////////////////////////////
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent event) {
		//Display-Aufloesung auslesen:
		Display display = ResourceManager.getInstance().activity.getWindowManager().getDefaultDisplay();
		// Thresholds compare raw screen Y and view X against the display size, which is read on
		// every event.
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int height = size.y;	
		
		if (event.isActionDown() || event.isActionMove())
		{	
			
			//unterer Bildschirmbereich (30%)
			if (event.getMotionEvent().getRawY() >= 0.70f*height) 
			{
				// In the bottom 30%, the outer thirds are brake and gas. A touch in the middle
				// third leaves both flags as they were, so sliding to the middle keeps the last
				// pedal.
				if (event.getMotionEvent().getX() >= 0.66f*width) {
					pressedRight = true;
					pressedLeft = false;
					cameraCenterLiebherr = false;
				}
				else if (event.getMotionEvent().getX() < 0.33f*width) {
					pressedLeft = true;
					pressedRight = false;
					cameraCenterLiebherr = false;
				}

				//Mittlerer Top-/ Bottum-Button des Trailers:
				if (event.getMotionEvent().getX() >= 0.33f*width && event.getMotionEvent().getX() <= 0.66f*width) 
					pressedCenter = true;
				else
					pressedCenter = false;

				if (event.getMotionEvent().getX() >= 0.33f*width && event.getMotionEvent().getX() <= 0.66f*width) {
					// Below 80% of the height is the bottom button, otherwise the top one.
					if (event.getMotionEvent().getRawY()/height > 0.80) {
						pressedCenterBottum = true;
						pressedCenterTop = false;
						pressedCenterCenter = false;
					}
					else {
						pressedCenterTop = true;
						pressedCenterBottum = false;
					}

					//nur im concrete mixer: Center-Top, Center MITTE und Center-Bottum:
					if (trailer.trailerType.equals(ResourceManager.TrailerType.CONCRETE)) {
						// The concrete mixer splits the zone into bands: 70-80% top, 80-90%
						// center, above 90% bottom. Exactly 0.80 or 0.90 matches none of them and
						// keeps the choice made above.
						if (event.getMotionEvent().getRawY()/height > 0.80 && event.getMotionEvent().getRawY()/height < 0.90) {
							pressedCenterBottum = false;
							pressedCenterCenter = true;
							pressedCenterTop = false;
						}
						else if (event.getMotionEvent().getRawY()/height > 0.90) {
							pressedCenterTop = false;
							pressedCenterBottum = true;
							pressedCenterCenter = false;
						}
						else if (event.getMotionEvent().getRawY()/height < 0.80) {
							pressedCenterTop = true;
							pressedCenterBottum = false;
							pressedCenterCenter = false;
						}
					}
				}

				//2 Hydrauliken:
				if (event.getMotionEvent().getX() >= 0.35f*width && (event.getMotionEvent().getX() <= 0.65f*width)) {
					if (event.getMotionEvent().getRawY()/height > 0.80) {
						//wenn linke Seite des Buttons gedrueckt wurde
						if (event.getMotionEvent().getX() >= 0.35f*width && event.getMotionEvent().getX() <= 0.50f*width) {
							pressedLeftCenter = true;
							pressedRightCenter = false;
						}
						else {//rechte Seite des Buttons gedrueckt wurde
							pressedLeftCenter = false;
							pressedRightCenter = true;
						}
					}
				}

				//Hydrauliken für die Müllmulde:
				if (trailer.trailerType.equals(ResourceManager.TrailerType.WASTECONTAINER)) 
				{
					// The waste container splits at 85% height into a top row and a bottom row,
					// with left and right halves. At most one of the four flags ends up true.
					if (event.getMotionEvent().getRawY()/height < 0.85f) 
					{
						//linke Seite des Buttons gedrückt wurde
						if (event.getMotionEvent().getX() >= 0.35f*width && event.getMotionEvent().getX() <= 0.50f*width) 
						{
							pressedLeftTop = true;
							pressedLeftBottum = false;
							pressedRightTop = false;
							pressedRightBottum = false;
						}
						//rechte Seite des Buttons gedrueckt wurde
						else if (event.getMotionEvent().getX() > 0.50f*width && event.getMotionEvent().getX() <= 0.65f*width) 
						{
							pressedLeftTop = false;
							pressedLeftBottum = false;
							pressedRightTop = true;
							pressedRightBottum = false;
						}
					}
					//unterste reihe der hydraulik gedrueckt wurde:
					else if (event.getMotionEvent().getRawY()/height >= 0.85f) 
					{
						if (event.getMotionEvent().getX() >= 0.35f*width && (event.getMotionEvent().getX() <= 0.50f*width)) {
							pressedLeftTop = false;
							pressedLeftBottum = true;
							pressedRightTop = false;
							pressedRightBottum = false;

						}
						//rechte Seite des Buttons gedrueckt wurde
						else if (event.getMotionEvent().getX() > 0.50f*width && event.getMotionEvent().getX() <= 0.65f*width) {
							pressedLeftTop = false;
							pressedLeftBottum = false;
							pressedRightTop = false;
							pressedRightBottum = true;
						}
					}
				}
			}

			//unsichtbarer Steuerungsbutton für Holzzange
			if (event.getMotionEvent().getRawY()/height < 0.70f && event.getMotionEvent().getRawY()/height > 0.30f && event.getMotionEvent().getX() < 0.20f*width) 
				pressedTimberClaw = true;
			else
				pressedTimberClaw = false;
		}
		else
		{
			//Aufheben der Eingabe wenn keine Aktion:
			pressedLeftBottum = false;
			// The release path does not touch pressedTimberClaw.
			pressedLeftTop = false;
			pressedRightTop = false;
			pressedRightBottum = false;
			pressedRightCenter = false;
			pressedLeftCenter = false;
			pressedCenterTop = false;
			pressedCenterBottum = false;
			pressedCenterCenter = false;
			pressedCenter = false;
			pressedRight = false;
			pressedLeft = false;
		}
		
		//Bremspedal wird gedrückt...
		if (pressedLeft) brakePedal.setCurrentTileIndex(1);
		else brakePedal.setCurrentTileIndex(0);
		
		//Gaspedal wird gedrückt...
		if (pressedRight) gasPedal.setCurrentTileIndex(1);
		else gasPedal.setCurrentTileIndex(0);
		
		//Hydrauliksteuerung wird gedrückt...
		if (pressedCenter) hydraulicPedal.setCurrentTileIndex(1);
		else hydraulicPedal.setCurrentTileIndex(0);
		
		// Tile 0 is top, 1 is bottom and 2 is center. If several flags are true, the later check
		// wins. Concrete keeps its last tile when nothing is pressed.
		if (pressedCenterBottum || pressedCenterTop || pressedCenterCenter) {
			if (pressedCenterBottum) hydraulicPedal2.setCurrentTileIndex(1);
			if (pressedCenterTop) hydraulicPedal2.setCurrentTileIndex(0);
			if (pressedCenterCenter) hydraulicPedal2.setCurrentTileIndex(2);
		}
		else { //nur wenn Concrete mixer nicht ist
			if (!trailer.trailerType.equals(ResourceManager.TrailerType.CONCRETE))
				hydraulicPedal2.setCurrentTileIndex(2);
		}
		
		//2 Hydrauliken:
		if (pressedLeftCenter) hydraulicPedalDoubleTrailer1.setCurrentTileIndex(1);
		else hydraulicPedalDoubleTrailer1.setCurrentTileIndex(0);
		
		// The waste container block below overwrites both of these tiles, so it must stay after
		// them.
		if (pressedRightCenter) hydraulicPedalDoubleTrailer2.setCurrentTileIndex(1);
		else hydraulicPedalDoubleTrailer2.setCurrentTileIndex(0);
		
		//Hydrauliksteuerung für Müllcontainer
		if (trailer.trailerType.equals(ResourceManager.TrailerType.WASTECONTAINER)) {
				
			//linkes Pedal:
			if (pressedLeftTop) hydraulicPedalDoubleTrailer1.setCurrentTileIndex(0);
			else if (pressedLeftBottum) hydraulicPedalDoubleTrailer1.setCurrentTileIndex(1);
			else hydraulicPedalDoubleTrailer1.setCurrentTileIndex(2);
			
			//rechtes Pedal:
			if (pressedRightTop) hydraulicPedalDoubleTrailer2.setCurrentTileIndex(0);
			else if (pressedRightBottum) hydraulicPedalDoubleTrailer2.setCurrentTileIndex(1);
			else hydraulicPedalDoubleTrailer2.setCurrentTileIndex(2);
			
		}
		
		// Every touch is consumed by this scene.
		return true;
	}

	@Override
	public void onShowScene() {
		super.onShowScene();
		ResourceManager.getInstance().activity.setAdMobInVisibile();

		allStations = GameManager.getInstance().getStations();

		// Each time the scene is shown, every flag and counter below is reset, so input, contacts
		// and earnings from an earlier run do not leak into this one.
		noInputAllowed = false;

		pressedRightCenter = false;
		pressedLeftCenter = false;
		pressedCenterBottum = false;
		pressedCenterCenter = false;
		pressedCenterTop = false;
		pressedCenter = false;
		pressedRight = false;
		pressedLeft = false;

		cameraMaxXPosition = 0;
		bGameStarts = false;

		// These contact counters are counted up and down elsewhere, so a nonzero start would skew
		// every later check.
		numContainerContacts = 0;
		numContainerChassisContacts = 0;
		numContainerChassisContacts2 = 0;
		numLoadingSensorContacts = 0;
		numContactGasStationTruck = 0;
		numTireWaterContacts = 0;
		numTrailerWallContacts = 0;
		numKetteTransformatorContacts = 0;

		bTakenScreenshot = false;
		bAttachedScreengrabber = false;

		moneyEarned = 0;
		weightTransported = 0;
		// The completion screen keeps its own total, so it is zeroed as well.
		LevelCompleteScene.setEarnedMoney(0);

		cameraCenterLiebherr = false;

		cameraOffsetY = 0;
		cameraOffsetX = 0;

		GameManager.getInstance().playMusic(0);
		GameManager.getInstance().startEngineSound();

		updateMoneyText();
		updateDistanceText();
		updateWeightText();

		ResourceManager.getInstance();
		sortChildren();
		ResourceManager.getInstance();
	}

	@Override
	public void onUnloadScene() {
		super.onUnloadScene();
	}

	public void restoreHudChildScene() {
		// Only a saved child scene is put back; with none saved the HUD keeps its current child
		// scene.
		if (GameLevel.getInstance().childSceneSave != null)
			GameHud.setChildScene(GameLevel.getInstance().childSceneSave);
	}

	public void setCameraOffsetX(final float offset) {
		cameraOffsetX = offset;
	}

	public void setCameraOffsetY(final float offset) {
		cameraOffsetY = offset;
	}

	public void setDebugText(final String text) {
		debugText.setText(text);
		// The text is placed by its center, so adding half its width keeps the left edge at x =
		// 20; a width of 100 gives x = 70.
		debugText.setPosition(20 + debugText.getWidth() / 2, 240);
	}

	public void setGamePause(final boolean pause) {
		gamePause = pause;
	}

	public void setTerrainPoints(final ArrayList<Vector2> terrainPoints) {
		this.terrainPoints = terrainPoints;
	}

	public void subMoney(final long amount) {
		GameManager.getInstance().subtractMoney(amount);
		// The money text pulses up to 1.1 and back to 1, taking 0.4 s in all.
		moneyText.registerEntityModifier(new SequenceEntityModifier(
				new ScaleModifier(0.2f, 1, 1.1f), new ScaleModifier(0.2f, 1.1f,
						1)));
		updateMoneyText();
	}

}
