package de.lanvaren.truckerlee.scenes;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import de.lanvaren.truckerlee.gameentities.FuelClock;
import de.lanvaren.truckerlee.helper.Blitzer;
import de.lanvaren.truckerlee.helper.Grid;
import de.lanvaren.truckerlee.helper.Speedometer;
import de.lanvaren.truckerlee.helper.Terrain;
import de.lanvaren.truckerlee.managedscenes.ManagedGameScene;
import de.lanvaren.truckerlee.stations.GasStation;
import de.lanvaren.truckerlee.stations.GasStation2;
import de.lanvaren.truckerlee.stations.Station;
import de.lanvaren.truckerlee.vehicles.Trailer;
import de.lanvaren.truckerlee.vehicles.Truck;
import java.util.ArrayList;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.util.FPSCounter;
import org.andengine.entity.util.ScreenCapture;
import org.andengine.extension.physics.box2d.PhysicsWorld;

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
    private static int numTireTrailerContacts;
    /**
     * Public so that code outside this class can update these contact counts.
     */
    public static int numContainerContacts = 0;
    public static int numContainerChassisContacts = 0;
    public static int numContainerChassisContacts2 = 0;
    public static int numTrailerWallContacts = 0;
    private static int numLoadingSensorContacts = 0;
    private static int numTireTruckContacts;
    private static int numKetteTransformatorContacts = 0;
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
    private static boolean bGameStarts = false;
    private static boolean bTruckInTheAir = false;

    private static boolean bTakenScreenshot = false;
    private static boolean bAttachedScreengrabber = false;
    private static boolean cameraCenterLiebherr = false;
    private static ScreenCapture screenCapture = new ScreenCapture();

    // Camera
    public static SmoothCamera mCamera;

    private static float position;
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
    private float cameraOffsetX;
    private float cameraOffsetY;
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

}
