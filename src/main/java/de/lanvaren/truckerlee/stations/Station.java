/*
 * Runs one map station: it keeps the input, output and construction stock counters that
 * production() advances each frame, and it builds the physics scenery (loading ramps, conveyor
 * belts, material holes, silos, sensors) when asked to. When a level opens, onManagedUpdate waits
 * 0.15 s and then rebuilds the trailer's saved cargo from GameManager as new bodies, welding or
 * hinging heavy pieces to the trailer. After that it keeps recounting which bodies lie inside the
 * trailer's outline in order to report the load weight. leaveStation writes that cargo back to
 * GameManager and switches to the level-complete scene. Cargo bodies, loaded lists, cars, ramp
 * sprites and several loading flags are static, so all Station instances share them, and reset()
 * clears part of that state. The constructor does not set physicsWorld, scene or endpoint, and
 * reset() is what creates the stop button, so all of these must be in place before onManagedUpdate
 * runs.
 */
package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.physics.box2d.joints.WeldJoint;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;

import de.lanvaren.truckerlee.Map.Map;
import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.database.DbAdapter;
import de.lanvaren.truckerlee.helper.MapButtonSprite;
import de.lanvaren.truckerlee.helper.WrongTrailerToast;
import de.lanvaren.truckerlee.managers.BackgroundManager;
import de.lanvaren.truckerlee.managers.ConstructionManager;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.SceneManager;
import de.lanvaren.truckerlee.materials.Alu;
import de.lanvaren.truckerlee.materials.Asphalt;
import de.lanvaren.truckerlee.materials.Bauxite;
import de.lanvaren.truckerlee.materials.Beer;
import de.lanvaren.truckerlee.materials.Board;
import de.lanvaren.truckerlee.materials.Bottles;
import de.lanvaren.truckerlee.materials.Bridgeelement;
import de.lanvaren.truckerlee.materials.Cable;
import de.lanvaren.truckerlee.materials.CarMaterial;
import de.lanvaren.truckerlee.materials.Clay;
import de.lanvaren.truckerlee.materials.Clothes;
import de.lanvaren.truckerlee.materials.Cole;
import de.lanvaren.truckerlee.materials.Container;
import de.lanvaren.truckerlee.materials.Copper;
import de.lanvaren.truckerlee.materials.Cotton;
import de.lanvaren.truckerlee.materials.Dynamit;
import de.lanvaren.truckerlee.materials.Fish;
import de.lanvaren.truckerlee.materials.Food;
import de.lanvaren.truckerlee.materials.Fraesgut;
import de.lanvaren.truckerlee.materials.Glass;
import de.lanvaren.truckerlee.materials.Gold;
import de.lanvaren.truckerlee.materials.Grain;
import de.lanvaren.truckerlee.materials.Iron;
import de.lanvaren.truckerlee.materials.LearJet;
import de.lanvaren.truckerlee.materials.Limestone;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Meat;
import de.lanvaren.truckerlee.materials.MilkTetra;
import de.lanvaren.truckerlee.materials.Newspaper;
import de.lanvaren.truckerlee.materials.Paper;
import de.lanvaren.truckerlee.materials.Pig;
import de.lanvaren.truckerlee.materials.Pipeline;
import de.lanvaren.truckerlee.materials.PlasticParts;
import de.lanvaren.truckerlee.materials.Precastconcrete;
import de.lanvaren.truckerlee.materials.Rock;
import de.lanvaren.truckerlee.materials.RoofTiles;
import de.lanvaren.truckerlee.materials.Salt;
import de.lanvaren.truckerlee.materials.Sand;
import de.lanvaren.truckerlee.materials.SolarPanel;
import de.lanvaren.truckerlee.materials.Splitt;
import de.lanvaren.truckerlee.materials.Steel;
import de.lanvaren.truckerlee.materials.Tank;
import de.lanvaren.truckerlee.materials.Textile;
import de.lanvaren.truckerlee.materials.Transformator;
import de.lanvaren.truckerlee.materials.Vaccine;
import de.lanvaren.truckerlee.materials.Waste;
import de.lanvaren.truckerlee.materials.WasteContainer;
import de.lanvaren.truckerlee.materials.WheelLoader;
import de.lanvaren.truckerlee.materials.WindGenerator;
import de.lanvaren.truckerlee.materials.Wing;
import de.lanvaren.truckerlee.materials.Wood;
import de.lanvaren.truckerlee.materials.Yacht;
import de.lanvaren.truckerlee.scenes.GameLevel;
import de.lanvaren.truckerlee.vehicles.Car;
import de.lanvaren.truckerlee.vehicles.ContainerCrane;
import de.lanvaren.truckerlee.vehicles.Fuchs;
import de.lanvaren.truckerlee.vehicles.Liebherr;
import de.lanvaren.truckerlee.vehicles.Trailer;
import de.lanvaren.truckerlee.vehicles.Trailer17;
import de.lanvaren.truckerlee.vehicles.Trailer21;
import de.lanvaren.truckerlee.vehicles.Trailer24;
import de.lanvaren.truckerlee.vehicles.Trailer3;
import de.lanvaren.truckerlee.vehicles.Trailer4;

import java.util.ArrayList;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.camera.hud.controls.AnalogOnScreenControl;
import org.andengine.engine.camera.hud.controls.DigitalOnScreenControl;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.util.adt.list.SmartList;
import org.andengine.util.math.MathUtils;
import org.andengine.util.modifier.ease.EaseLinear;

/** Base class for the stations on the map. Handles loadings, production and construction at a location.
 */
public class Station {

    /**
     * World that every create and add method builds bodies in. The constructor leaves it null, so
     * it must be assigned before any of those methods or generateOldLoading is called.
     */
    public PhysicsWorld physicsWorld;
    /**
     * Pixel point where the station begins. onManagedUpdate compares the truck's x with
     * endpoint.x, and createWheelLoaderUnloadingZone places its sensor at endpoint.y, so it must
     * be non-null before either runs.
     */
    public Vector2 endpoint;
    public MapButtonSprite mapButton;
    public Scene scene;
    public Sprite materialConstructionOutBackground;


    /**
     * When false, the construction percentage does not advance, the construction sign stays hidden
     * and the no-energy sign is not raised for this station.
     */
    public boolean mActiv = true;
    public boolean mClickable = true;

    /**
     * Instance flag that, together with the static startedLoading and startedLoading2, can make
     * the stop-loading button appear. leaveStation clears all three.
     */
    public boolean startedLoading3 = false;
    /**
     * When true, production runs only while GameManager reports energy on. When false, the energy
     * state is ignored and the no-energy sign is hidden.
     */
    public boolean needEnergy = true;
    public boolean containerConnected = false;
    public boolean allConstructionMaterialsThere = false;
    public boolean loadingSensorTouch = false;
    public boolean unloading = false;
    /**
     * When false, production still consumes inputs (and may pay money) without a store limit, and
     * no output counter is kept, displayed or saved.
     */
    public boolean producesOutMaterial = true;
    /**
     * Switches construction into a mode where progress advances only while no constructed output
     * is waiting, and enables the four caution signs in checkSignVisibility.
     */
    public boolean constructionProducesOutMaterial = false;
    /**
     * When true, production pays moneyForProduction on each tenth pass through the payment block.
     */
    public boolean paysForProduction = false;
    public boolean showedTip = false;
    public boolean fullLoading = false;
    public boolean fullLoading1st = false;
    public boolean fullLoading2st = false;
    /**
     * When false, onManagedUpdate never shows the stop-loading button.
     */
    public boolean loadingStopable = true;
    /**
     * Flipped by each tap on the stop-loading button, which also swaps the button text between the
     * stop and start strings. reset() sets it back to false.
     */
    public boolean loadingStopped = false;
    public boolean wheelLoaderUnloaded = false;
    public boolean wheelLoader2Unloaded = false;
    /**
     * Guards the one-time arrival actions in onManagedUpdate so that setActuallyStation and
     * drivenTour run once per reset.
     */
    public boolean finishedEndpointSaving = false;
    /**
     * Set by the throttle at the top of production(). Text refreshes, construction progress and
     * sign checks run only on calls where it is true.
     */
    public boolean updateAnzeigen = true;
    public boolean upgradeAble = true;

    /**
     * Created anew by every reset() call and attached to the GameLevel HUD. It is null until the
     * first reset, and onManagedUpdate reads it each frame.
     */
    private ButtonSprite stopLoadingButton;
    public int isOnMap = 1;

    /**
     * Shared by all stations and created only once, guarded by the static createdCarSelectButton
     * flag.
     */
    public static ButtonSprite selectCarButton;

    public float mapIconScale = 1;
    /**
     * Seconds since reset. onManagedUpdate uses loadingTime to delay rebuilding the saved cargo by
     * 0.15 s, so that the trailer exists first.
     */
    public float loadingTime = 0;
    public float loadingTime2 = 0;
    public float loadingTime3 = 0;
    /**
     * Seconds since the last load-weight refresh. It is reset to 0 each time onManagedUpdate
     * recomputes the weight.
     */
    public float weightTime = 0;
    /**
     * Base production period in seconds. A production cycle fires once productionTimeCounter
     * exceeds productionTime * productionTimeFactor. For example, 10 * 0.5 gives a 5 s cycle.
     */
    public float productionTime = 10;
    public float productionTimeFactor = 1;
    /**
     * Accumulates elapsed seconds toward the next production cycle. The coal-station fallback in
     * production() also uses it while energy is off.
     */
    public float productionTimeCounter = 0;
    public float loadingTimeFactor = 1;
    /**
     * Sum of the fixed per-piece weights of cargo rebuilt by generateOldLoading. It is reset at
     * the start of each call.
     */
    public float generatedOldLoadingWeight = 0;

    /**
     * Static, so the ramp and its two traffic lights belong to whichever station last called
     * createLoadingRamp. setAmpelGreenNew and setLoadingRampReadyToDock act on that last ramp.
     */
    private static Sprite loadingRampSprite;
    private static Sprite loadingRampTrafficLightGreen;
    private static Sprite loadingRampTrafficLightRed;

    /**
     * Starts at 1.5, which is above the 0.1 s throttle, so the first production() call already
     * refreshes the displays.
     */
    public float numSecsForProduction = 1.5f;

    public int stationUpgradeLevelCapacity = 0;
    public int stationUpgradeLevelProductionTime = 0;

    public static final float HOSECONNECTTRUCKSPEED = 0.5f;

    /**
     * Last cargo weight of the first trailer, set by getTrailerNettoWeight. mNettoWeight2ndTrailer
     * holds the second trailer's weight from getTrailerNettoWeightFrom2ndTrailer.
     */
    public float mNettoWeight = 0;
    public float mNettoWeight2ndTrailer = 0;

    /**
     * moneyForProduction is the amount paid per payout. moneyForProductionCounter counts passes
     * through the payment block and wraps after ten.
     */
    public int moneyForProduction = 0;
    public int moneyForProductionCounter = 0;
    /**
     * Output is added in batches. For example, with produtionFactorInMaterial 3 and
     * produtionFactor 2, every third production cycle adds 2 to countOutMaterials, and every cycle
     * still consumes one of each input.
     */
    public int produtionFactor = 1;
    public int produtionFactorInMaterial = 1;
    public int produtionFactorInMaterialCounter = 0;

    public String station_name = "Not Set";

    /**
     * Current output store limit, which setMaxMaterial changes. baseMaxMaterial is kept separately
     * and only exposed through its getter.
     */
    public int maxMaterial = 500;
    public int baseMaxMaterial = 500;
    /**
     * Number of leading entries of inMaterials, countInMaterials, inMaterialText and
     * materialInBackground that production and setConstructionReady use. It must not exceed 5 or
     * the backing arrays' lengths.
     */
    public int numInMaterials = 0;
    /**
     * Input materials and their stock counts, in parallel slots. saveStationMaterialsInDB writes
     * every non-null slot, while production only looks at the first numInMaterials.
     */
    public Material[] inMaterials = new Material[5];
    public int[] countInMaterials = new int[5];

    public Sprite[] materialPicture = new Sprite[5];


    /**
     * Input stock labels. production() shows each count divided by 10, so a count of 25 reads
     * "2.5".
     */
    public Text[] inMaterialText = new Text[5];
    public Text[] constructionInMaterialText = new Text[3];

    /**
     * Output material. Its getWeight() is the threshold below which the output label turns red,
     * and its getId() is the key used to save countOutMaterials.
     */
    public Material outMaterial;
    public int countOutMaterials = 0;
    public Text outMaterialText;
    public Sprite materialOutBackground;

    /**
     * Construction output material and its count, used only when constructionProducesOutMaterial
     * is true. The label turns red at 700 or more.
     */
    public Material constructionOutMaterial;
    public int constructionCountOutMaterials = 0;
    public Text constructionOutMaterialText;

    /**
     * Indexes 0 to 2 warn about the three construction materials and index 3 about a full or
     * waiting output store. They are read only when constructionProducesOutMaterial is true, and
     * all four must exist then.
     */
    public Sprite[] cautionSign = new Sprite[4];
    public Sprite truckSign;
    public Sprite constructionSign;
    public Sprite electricSign;
    public Text constructionSignText;
    public int materialFaktor = 1;


    /**
     * Static HUD that createCarSelectButton attaches to. It must be set before the first car is
     * counted by getTrailerNettoWeight.
     */
    public static HUD hud;
    public DigitalOnScreenControl mDigitalOnScreenControl;
    public DigitalOnScreenControl mDigitalOnScreenControl2;
    private int ic;
    public boolean createdJoystick = false;
    public AnalogOnScreenControl mAnalogOnScreenControl;
    public AnalogOnScreenControl mAnalogOnScreenControl2;
    public boolean isWheelLoaderActive = false;
    public boolean constructionNeeded = false;
    /**
     * While false, the station is under construction: production is paused, trailer checks use
     * neededTrailerTypesForConstruction, and the displays show remaining construction needs.
     * setConstructionReady keeps the signs in step with it.
     */
    public boolean constructionReady = true;
    public ITiledTextureRegion[] constructionTexture = new ITiledTextureRegion[3];
    /**
     * Default construction recipe. Materials, required counts, delivered counts (Ist) and consumed
     * counts (Used) are parallel arrays of three, indexed together in production() and
     * checkSignVisibility.
     */
    public Material[] constructionMaterials = {new Sand(), new Steel(), new WheelLoader()};
    public int[] constructionMaterialCount = {150, 100, 250};
    /**
     * Delivered and consumed totals per construction material. checkSignVisibility warns on their
     * difference, the stock still on hand.
     */
    public int[] constructionMaterialCountIst = {0, 0, 0};
    public int[] constructionMaterialCountUsed = {0, 0, 0};
    public int constructionStatus = 0;
    /**
     * Threshold for constructionTimeCounter. Each time the counter passes it, constructionPercent
     * rises by one.
     */
    public float constructionTime = 1.5f;
    public float constructionTimeCounter = 0;
    /**
     * Construction progress, capped at 100. checkForTextureChange marks the station ready once it
     * reaches 100.
     */
    public int constructionPercent = 0;
    public Sprite[] materialConstructionBackground = new Sprite[3];
    public long producedMaterialWeight = 0;

    public SequenceEntityModifier movingTextModifier;
    public Text movingMoneyText;

    /**
     * Liquid material id last read from the trailer in getTrailerNettoWeight and written back with
     * the liquid count.
     */
    private int materialId;
    private String constructionInMaterialString = "";
    /**
     * Recomputed on every production() call while energy allows. It is false if any of the first
     * numInMaterials inputs has a count below 1.
     */
    public boolean allMaterialsThere;
    /**
     * Not allocated here. setConstructionReady indexes its first numInMaterials entries, so they
     * must exist before that call.
     */
    public Sprite[] materialInBackground;


    /* car */
    public Car car;

    /**
     * Every cargo body the add methods create, shared by all stations. Weight and loading scans
     * read it, and reset() clears it.
     */
    public static  ArrayList<Material> generatedLoadings = new ArrayList<Material>();
    /**
     * Result list reused by every getLoadedMaterials call. It is cleared at the start of each
     * call, so a caller that kept an earlier result sees it change.
     */
    public static  ArrayList<Material> loadedLoadings = new ArrayList<Material>();
    public static  ArrayList<Material> loadedLoadings2ndTrailer = new ArrayList<Material>();
    /**
     * Latest first-trailer result, which getTrailerNettoWeight also hands to
     * GameManager.setLoading. loadedList2ndTrailer is its counterpart for the second trailer.
     */
    public static  ArrayList<Material> loadedList = new ArrayList<Material>();
    public  static ArrayList<Material> loadedList2ndTrailer = new ArrayList<Material>();

    /* wheelLoaders */
    public WheelLoader wheelLoader;
    /**
     * Second slots for wheel loaders, their Liebherr parts, Fuchs vehicles and tanks.
     * addWheelLoader2 and addTank2 fill them, and onManagedUpdate and getLoadedMaterials check
     * each for null.
     */
    public WheelLoader wheelLoader2;
    public Liebherr liebherr;
    public Liebherr liebherr2;

    /* fuchs  */
    public Fuchs fuchs;
    public Fuchs fuchs2;

    /* tank  */
    public Tank tank;
    public Tank tank2;

    /* container crane  */
    public ContainerCrane crane;

    /* wood List  */
    public SmartList<Wood> woodList = new SmartList<Wood>();
    /**
     * Wood and roof-tile pieces, collected by addWood and addRoofTiles in addition to
     * generatedLoadings.
     */
    public SmartList<RoofTiles> roofTilesList = new SmartList<RoofTiles>();

    /**
     * Static flag that makes the saved cargo rebuild run once. onManagedUpdate sets it, and
     * reset() clears it.
     */
    public static boolean addedOldLoading = false;
    public static boolean startedLoading = false;
    public static boolean startedLoading2 = false;
    /**
     * Records whether the trailer carried weight at the moment it docked. setDock sets it only on
     * the transition into the docked state and clears it on undocking.
     */
    public static boolean trailerWasLoading = false;

    /**
     * Index into carList of the selected car. The select button advances it and wraps it to 0 past
     * createdCarsCount - 1.
     */
    public static int actuallyCarSelectedIndex = 0;
    public static int createdCarsCount = 0;
    public static boolean createdCarSelectButton = false;
    public static boolean createdLiebherrSelectButton = false;

    /**
     * Cars from addCar, in creation order. createdCarsCount is kept equal to its number of
     * additions.
     */
    public static ArrayList<Car> carList = new ArrayList<Car>();

    public int station_id;
    public static float joyXValue = 0;
    /**
     * readyToDock is set by setLoadingRampReadyToDock and lets setDock(true) dock. dock is the
     * current docked state.
     */
    public static boolean readyToDock = false;
    public static boolean dock = false;
    private ResourceManager.StationType stationType;
    /**
     * Trailer types accepted at a finished station and during construction. isItRightTrailer picks
     * one array according to constructionReady, so the matching array must be non-null.
     */
    public ResourceManager.TrailerType[] neededTrailerTypes;
    public ResourceManager.TrailerType[] neededTrailerTypesForConstruction;

    public float mapIconPosX;
    public float mapIconPosY;
    public ITextureRegion mapTexture;

    public Vector2 pointGround1;
    private Vector2 pointGround2;
    private Vector2 pointGround3;
    public float endOfStationX; // end of station border

    /**
     * Stores the map icon, the ground points and the station's extent only. The physics world,
     * scene, endpoint and every sprite or text used later are assigned afterwards.
     */
    public Station(int station_id, ResourceManager.StationType stationType, float mapIconPosX, float mapIconPosY, ITextureRegion mapTexture,
                    Vector2 pointGround1, Vector2 pointGround2, Vector2 pointGround3, float endOfStationX){

        this.station_id = station_id;
        this.stationType = stationType;
        this.mapIconPosX = mapIconPosX;
        this.mapIconPosY = mapIconPosY;
        this.mapTexture = mapTexture;
        this.pointGround1 = pointGround1;
        this.pointGround2 = pointGround2;
        this.pointGround3 = pointGround3;
        this.endOfStationX = endOfStationX;
    }


    /**
     * Simplifies to 100 / presentUsedTime when presentExistentTime is non-zero. For example, (30,
     * 50) gives 30 / 0.5 / 30 = 2. With presentExistentTime 0 the float division yields NaN, and
     * with presentUsedTime 0 it yields Infinity.
     */
    public static float calculateProductionsTimeFactor(float presentExistentTime, float presentUsedTime){
        float factor = 0;

        factor = presentExistentTime / (presentUsedTime / 100f ) / ( presentExistentTime );

        return  factor;
    }

    /**
     * Restores a liquid cargo saved in GameManager by giving the current trailer the saved
     * material id and then the saved count, using that material's weight factor.
     */
    private void generateOldLiquidLoading(){
        int materialID = GameManager.getInstance().getLiquidLoadingId();
        int count = GameManager.getInstance().getLiquidLoadingCount();
        GameManager.getInstance().getTrailer().setLiquidLoadingMaterialId(materialID);
        GameManager.getInstance().getTrailer().addLiquidLoading(count, Material.getWeightFactor(materialID));

    }

    /* recreates the loadings that were on the trailer when the last level was left */
    private void generateOldLoading(Sprite trailerSprite){
        // The cargo saved by leaveStation. Its bodies still hold the positions and angles they had
        // when the previous level was left.
        ArrayList<Material> copyLoading = GameManager.getInstance().getLoading();
        int howMuch = copyLoading.size();

        // Pixel position of the trailer saved by leaveStation. Each piece keeps its offset from
        // this point and is re-placed relative to the new trailer sprite.
        Vector2 trailerWorldPosition = GameManager.getInstance().getTrailerPosition();

        generatedOldLoadingWeight = 0;  // reset generated weight

        // Without a saved trailer position there is nothing to place relative to, so no cargo is
        // rebuilt and the weight stays 0.
        if (trailerWorldPosition == null)
        {
            return;
        }

        // Cars get negative indexes -4, -5, -6 and so on, passed to addCar. Three saved cars would
        // get -4, -5 and -6.
        short carIndex = -4;   // index for the generated cars, counts downwards
        // Any NullPointerException inside this block ends the rebuild silently. Pieces created
        // before it stay in generatedLoadings.
        try {
            // Walks the saved list from last to first. Saved entries without a body are skipped.
            for (int i = howMuch - 1; i >= 0; i--) {

                if (copyLoading.get(i).getBody() != null) {

                    // Body positions are in metres, and multiplying by 32 gives pixels. scl, sub
                    // and add on a libGDX Vector2 change it in place and return it, so
                    // loadingWorldPosition, newMaterialPosition and materialPosition are one and
                    // the same object.
                    Vector2 loadingWorldPosition = copyLoading.get(i).getBody().getPosition().scl(32); // . get Loading position
                    Vector2 newMaterialPosition = loadingWorldPosition.sub(trailerWorldPosition); // difference between trailer and loading
                    Vector2 materialPosition;
                    // For trailers other than vehicle IDs 214 and 232, the rebuilt piece is
                    // shifted 10 px right of where its saved offset alone would put it.
                    if (GameManager.getInstance().getTrailer().getVehicleID() != 214 & GameManager.getInstance().getTrailer().getVehicleID() != 232 )
                    {
                        materialPosition = newMaterialPosition.add(trailerSprite.getX() + 10, trailerSprite.getY() + 0);
                    }else
                    {
                        materialPosition = newMaterialPosition.add(trailerSprite.getX() + 0, trailerSprite.getY() + 0);
                    }


                    // Body angle in radians, handed unchanged to the new material's constructor so
                    // the piece keeps its saved tilt.
                    float oldAngle = copyLoading.get(i).getBody().getAngle();
                    String materialName = copyLoading.get(i).getUserData();
                    // Each name test below is independent, and a name matches at most one of them.
                    // Names with no branch create nothing. Packaged goods get y + 25 so they start
                    // above the bed.
                    if (materialName.equals("Cole")) {
                        addCole(materialPosition.x, materialPosition.y, oldAngle);
                    }
                    if (materialName.equals("Iron")) {
                        addIron(materialPosition.x, materialPosition.y, oldAngle);
                    }
                    if (materialName.equals("Copper")) {
                        addCopper(materialPosition.x, materialPosition.y, oldAngle);
                    }
                    if (materialName.equals("Wood")) {
                        addWood(materialPosition.x, materialPosition.y, oldAngle);
                    }
                    if (materialName.equals("Sand")) {
                        addSand(materialPosition.x, materialPosition.y, oldAngle);
                    }
                    if (materialName.equals("Rock")) {
                        addRock(materialPosition.x, materialPosition.y, oldAngle);
                    }
                    if (materialName.equals("Board")) {
                        addBoard(materialPosition.x, materialPosition.y, oldAngle);
                    }
                    if (materialName.equals("Glass")) {
                        addGlass(materialPosition.x, materialPosition.y, oldAngle);
                    }
                    if (materialName.equals("Steel")) {
                        addSteel(materialPosition.x, materialPosition.y, oldAngle);
                    }
                    if (materialName.equals("Fish")) {
                        addFish(materialPosition.x, materialPosition.y + 25, oldAngle);
                    }
                    if (materialName.equals("Food")) {
                        addFood(materialPosition.x, materialPosition.y + 25, oldAngle);
                    }
                    if (materialName.equals("Newspaper")) {
                        addNewspaper(materialPosition.x, materialPosition.y + 25, oldAngle);
                    }
                    if (materialName.equals("Pig")) {
                        addPig(materialPosition.x, materialPosition.y + 25, oldAngle);
                    }
                    if (materialName.equals("Limestone")) {
                        addLimestone(materialPosition.x, materialPosition.y, oldAngle);
                    }
                    if (materialName.equals("PlasticParts")) {
                        addPlasticParts(materialPosition.x, materialPosition.y + 25, oldAngle);
                    }
                    if (materialName.equals("Meat")) {
                        addMeat(materialPosition.x, materialPosition.y + 25, oldAngle);
                    }
                    if (materialName.equals("MilkTetra")) {
                        addMilkTetra(materialPosition.x, materialPosition.y + 25, oldAngle);
                    }
                    if (materialName.equals("Paper")) {
                        addPaper(materialPosition.x, materialPosition.y, oldAngle);
                    }
                    if (materialName.equals("Cable")) {
                        addCable(materialPosition.x, materialPosition.y, oldAngle);
                    }
                    if (materialName.equals("Dynamit")) {
                        addDynamit(materialPosition.x, materialPosition.y, oldAngle);
                    }
                    if (materialName.equals("Gold")) {
                        // Gold starts 10 px higher than its saved offset.
                        addGold(materialPosition.x, materialPosition.y + 10, oldAngle);
                    }
                    if (materialName.equals("Bauxite")) {
                        addBauxite(materialPosition.x, materialPosition.y, oldAngle);
                    }
                    if (materialName.equals("Alu")) {
                        addAlu(materialPosition.x, materialPosition.y, oldAngle);
                    }
                    if (materialName.equals("Grain")) {
                        addGrain(materialPosition.x, materialPosition.y, oldAngle);
                    }
                    if (materialName.equals("Salt")) {
                        addSalt(materialPosition.x, materialPosition.y, oldAngle);
                    }
                    if (materialName.equals("Waste")) {
                        // Waste is placed 10 px right and 25 px up.
                        addWaste(materialPosition.x + 10, materialPosition.y + 25, oldAngle);
                    }
                    if (materialName.equals("SolarPanel")) {
                        addSolarPanel(materialPosition.x, materialPosition.y + 25, oldAngle);
                    }
                    if (materialName.equals("Bottles")) {
                        addBottles(materialPosition.x, materialPosition.y + 25, oldAngle);
                    }
                    if (materialName.equals("Beer")) {
                        addBeer(materialPosition.x, materialPosition.y + 25, oldAngle);
                    }
                    if (materialName.equals("Asphalt")) {
                        addAsphalt(materialPosition.x, materialPosition.y, oldAngle);
                    }
                    if (materialName.equals("Splitt")) {
                        addSplitt(materialPosition.x, materialPosition.y, oldAngle);
                    }
                    if (materialName.equals("Fraesgut")) {
                        addFraesgut(materialPosition.x, materialPosition.y, oldAngle);
                    }
                    if (materialName.equals("Cotton")) {
                        addCotton(materialPosition.x, materialPosition.y + 25, oldAngle);
                    }
                    if (materialName.equals("Textile")) {
                        addTextile(materialPosition.x, materialPosition.y + 25, oldAngle);
                    }
                    if (materialName.equals("Clothes")) {
                        addClothes(materialPosition.x, materialPosition.y + 25, oldAngle);
                    }
                    if (materialName.equals("Clay")) {
                        addClay(materialPosition.x, materialPosition.y, oldAngle);
                    }
                    if (materialName.equals("RoofTiles")) {
                        // Roof tiles are placed 20 px left and 10 px up.
                        addRoofTiles(materialPosition.x - 20, materialPosition.y + 10, oldAngle);
                    }
                    if (materialName.equals("Vaccine")) {
                        addVaccine(materialPosition.x, materialPosition.y + 25, oldAngle);
                    }

                    // The rebuilt car keeps its saved colour id and takes the next negative index.
                    if (materialName.equals("Car")) {

                        int color = ( (CarMaterial) copyLoading.get(i)).getCar().getColorID();

                        // A car right of x 280 and below y 200 keeps its height. Any other car
                        // drops 10 px, and both move 15 px left. For example, (300, 150) becomes
                        // (285, 150), and (250, 150) becomes (235, 140).
                        if ( materialPosition.x > 280 && materialPosition.y < 200)
                        {
                            addCar(materialPosition.x - 15, materialPosition.y + 0, oldAngle, carIndex, color);
                        }else
                        {
                            addCar(materialPosition.x - 15, materialPosition.y - 10, oldAngle, carIndex, color);
                        }
                        carIndex--;
                    }
                    // A container is always created. It is welded to the trailer only when the
                    // current trailer type is CONTAINER and the trailer is a Trailer3 or a
                    // Trailer24.
                    if (materialName.equals("Container")) {
                        Container container = addContainer(materialPosition.x, materialPosition.y, oldAngle, copyLoading.get(i).getId());
                        if (GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.CONTAINER)) {

                            Trailer trailer = GameManager.getInstance().getTrailer();

                            if (trailer instanceof Trailer3) {
                                WeldJointDef weldJointDef = new WeldJointDef();
                                weldJointDef.bodyA = trailer.getBodyTrailer();
                                weldJointDef.bodyB = container.getBody();
                                // Anchor A is 9 px left of the trailer body's centre and 6 px
                                // below the top edge of the textureTrailer3 image. Anchor B is the
                                // container's bottom centre, which sits the container on the bed.
                                weldJointDef.localAnchorA.set(-9f / 32f, (ResourceManager.getInstance().textureTrailer3.getHeight() * 0.5f - 6) / 32);
                                weldJointDef.localAnchorB.set(0, -ResourceManager.getInstance().textureContainer[0].getHeight() * 0.5f / 32);
                                weldJointDef.collideConnected = false;


                                trailer.weldJointContainerChassis = (WeldJoint)physicsWorld.createJoint(weldJointDef);
                                trailer.loadedContainer = container;
                                trailer.isContainerLoaded = true;
                            }
                            else if ( trailer instanceof Trailer24)
                            {
                                // Trailer24 carries two containers. An x right of the trailer
                                // sprite goes on the first body, 60 px right of its centre. Any
                                // other x goes on getBodyTrailer2 and into the second set of
                                // fields. Both beds take their y anchor from textureTrailer3.
                                if ( materialPosition.x > trailerSprite.getX())
                                {
                                    WeldJointDef weldJointDef = new WeldJointDef();
                                    weldJointDef.bodyA = trailer.getBodyTrailer();
                                    weldJointDef.bodyB = container.getBody();
                                    weldJointDef.localAnchorA.set(60f / 32f, (ResourceManager.getInstance().textureTrailer3.getHeight() * 0.5f - 0) / 32);
                                    weldJointDef.localAnchorB.set(0, -ResourceManager.getInstance().textureContainer[0].getHeight() * 0.5f / 32);
                                    weldJointDef.collideConnected = false;


                                    trailer.weldJointContainerChassis = (WeldJoint)physicsWorld.createJoint(weldJointDef);
                                    trailer.loadedContainer = container;
                                    trailer.isContainerLoaded = true;
                                }else
                                {
                                    // The weld goes to getBodyTrailer2, and the state for this bed
                                    // is kept in weldJointContainerChassis2, loadedContainer2 and
                                    // isContainer2Loaded.
                                    WeldJointDef weldJointDef = new WeldJointDef();
                                    weldJointDef.bodyA = trailer.getBodyTrailer2();
                                    weldJointDef.bodyB = container.getBody();
                                    weldJointDef.localAnchorA.set(0f / 32f, (ResourceManager.getInstance().textureTrailer3.getHeight() * 0.5f - 0) / 32);
                                    weldJointDef.localAnchorB.set(0, -ResourceManager.getInstance().textureContainer[0].getHeight() * 0.5f / 32);
                                    weldJointDef.collideConnected = false;


                                    trailer.weldJointContainerChassis2 = (WeldJoint)physicsWorld.createJoint(weldJointDef);
                                    trailer.loadedContainer2 = container;
                                    trailer.isContainer2Loaded = true;
                                }
                            }
                        }
                    }

                    // add Transformator
                    if (materialName.equals("Transformator")) {
                        // The transformator is always created. For a HEAVY trailer, which is
                        // handled as a Trailer4, it is welded 75 px left and 2 px below the
                        // trailer body's centre, by its bottom centre.
                        Transformator transformator = addTransformator(materialPosition.x, materialPosition.y, oldAngle);
                        if (GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.HEAVY)) {

                            Trailer4 trailer = (Trailer4) GameManager.getInstance().getTrailer();
                            Body bodyTrailer = trailer.getBodyTrailer();

                            WeldJointDef weldJointDef = new WeldJointDef();
                            weldJointDef.bodyA = bodyTrailer;
                            weldJointDef.bodyB = transformator.getBody();
                            weldJointDef.localAnchorA.set(-75f / 32f, -2f / 32);
                            weldJointDef.localAnchorB.set(0, -ResourceManager.getInstance().textureContainer[0].getHeight() * 0.5f / 32);

                            weldJointDef.collideConnected = false;

                            trailer.weldJointContainerChassis = (WeldJoint) physicsWorld.createJoint(weldJointDef);
                            trailer.loadedTransformator = transformator;
                            trailer.isContainerLoaded = true;
                        }
                    }

                    // add Preacastconcrete
                    if (materialName.equals("Precastconcrete")) {
                        // Precast concrete is placed only on a HEAVY trailer that has no container
                        // loaded yet. It gets no joint and rests on the bed by physics alone.
                        if (GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.HEAVY)) {

                            Trailer4 trailer = (Trailer4) GameManager.getInstance().getTrailer();

                            if (!trailer.isContainerLoaded()) {
                                trailer.loadedPrecastConcrete = addPrecastconcrete(materialPosition.x + 0f, materialPosition.y, oldAngle);
                                trailer.isContainerLoaded = true;
                            }
                        }
                    }

                    // Yacht and LearJet switch on the trailer's rundumlampe and get no joint.
                    // Unlike precast concrete, they are placed even if a load is already marked.
                    if (materialName.equals("Yacht")) {
                        if (GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.HEAVY)) {

                            Trailer4 trailer = (Trailer4) GameManager.getInstance().getTrailer();
                            trailer.setRundumlampe(true);

                            trailer.loadedYacht = addYacht(materialPosition.x + 0f, materialPosition.y, oldAngle);
                            trailer.isContainerLoaded = true;

                        }
                    }

                    if (materialName.equals("LearJet")) {
                        if (GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.HEAVY)) {

                            Trailer4 trailer = (Trailer4) GameManager.getInstance().getTrailer();
                            trailer.setRundumlampe(true);

                            trailer.loadedLearJet = addLearJet(materialPosition.x + 0f, materialPosition.y, oldAngle);
                            trailer.isContainerLoaded = true;

                        }
                    }


                    // add Wing
                    if (materialName.equals("Wing")) {
                        // The wing ignores its saved angle and starts level, 20 px higher. It is
                        // hinged, not welded: anchor A is 52 px right of the trailer centre, and
                        // anchor B is half the wing texture's width along the wing and 30 px below
                        // its centre, so it can swing.
                        if (GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.HEAVY2)) {

                            Trailer17 trailer = (Trailer17) GameManager.getInstance().getTrailer();

                            if (!trailer.isContainerLoaded()) {
                                trailer.loadedWing = addWing(materialPosition.x + 0f, materialPosition.y + 20, 0);
                                trailer.isContainerLoaded = true;

                                Body bodyTrailer = trailer.getBodyTrailer();

                                RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
                                revoluteJointDef.bodyA = bodyTrailer;
                                revoluteJointDef.bodyB = trailer.loadedWing.getBody();
                                revoluteJointDef.localAnchorA.set(52f / 32f, 0);
                                revoluteJointDef.localAnchorB.set(ResourceManager.getInstance().textureMaterialWing.getWidth() * 0.5f / 32, -30f / 32);
                                revoluteJointDef.collideConnected = false;

                                trailer.revoluteJointWingChassis = (RevoluteJoint) physicsWorld.createJoint(revoluteJointDef);
                            }
                        }
                    }

                    // add Pipeline
                    if (materialName.equals("Pipeline")) {
                        // Same hinge as the wing, with the pipeline's own half width and a 15 px
                        // drop. The joint is stored in the same revoluteJointWingChassis field.
                        if (GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.HEAVY2)) {

                            Trailer17 trailer = (Trailer17) GameManager.getInstance().getTrailer();

                            if (!trailer.isContainerLoaded()) {
                                trailer.loadedPipeline = addPipeline(materialPosition.x + 0f, materialPosition.y + 20, 0);
                                trailer.isContainerLoaded = true;

                                Body bodyTrailer = trailer.getBodyTrailer();

                                RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
                                revoluteJointDef.bodyA = bodyTrailer;
                                revoluteJointDef.bodyB = trailer.loadedPipeline.getBody();
                                revoluteJointDef.localAnchorA.set(52f / 32f, 0);
                                revoluteJointDef.localAnchorB.set(ResourceManager.getInstance().textureMaterialPipeline.getWidth() * 0.5f / 32, -15f / 32);
                                revoluteJointDef.collideConnected = false;

                                trailer.revoluteJointWingChassis = (RevoluteJoint) physicsWorld.createJoint(revoluteJointDef);
                            }
                        }
                    }


                    // add Windgenerator
                    if (materialName.equals("Windgenerator")) {
                        // The name tested here is "Windgenerator". Unlike the wing, the wind
                        // generator keeps its saved angle and is raised only 5 px, with a 48 px
                        // drop for anchor B.
                        if (GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.HEAVY2)) {

                            Trailer17 trailer = (Trailer17) GameManager.getInstance().getTrailer();

                            if (!trailer.isContainerLoaded()) {
                                trailer.loadedWindGenerator = addWindGenerator(materialPosition.x + 0f, materialPosition.y + 5, oldAngle);
                                trailer.isContainerLoaded = true;

                                Body bodyTrailer = trailer.getBodyTrailer();

                                RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
                                revoluteJointDef.bodyA = bodyTrailer;
                                revoluteJointDef.bodyB = trailer.loadedWindGenerator.getBody();
                                revoluteJointDef.localAnchorA.set(52f / 32f, 0);
                                revoluteJointDef.localAnchorB.set(ResourceManager.getInstance().textureMaterialWindgenerator.getWidth() * 0.5f / 32, -48f / 32);
                                revoluteJointDef.collideConnected = false;

                                trailer.revoluteJointWingChassis = (RevoluteJoint) physicsWorld.createJoint(revoluteJointDef);
                            }
                        }
                    }

                    // add Waste Container
                    if (materialName.equals("WasteContainer")) {

                        // On a WASTECONTAINER trailer, which is handled as a Trailer21, the waste
                        // container is welded to the hook body from getBodyHaken instead of the
                        // chassis.
                        if (GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.WASTECONTAINER)) {

                            Trailer21 trailer = (Trailer21) GameManager.getInstance().getTrailer();

                            trailer.loadedWasteContainer = addWasteContainer(materialPosition.x , materialPosition.y  + 0, oldAngle);
                            trailer.isContainerLoaded = true;

                            WeldJointDef weldJointDef = new WeldJointDef();
                            weldJointDef.bodyA = trailer.getBodyHaken();
                            weldJointDef.bodyB = trailer.loadedWasteContainer.getBody();
                            weldJointDef.localAnchorA.set(10f/ 3.2f, 55f / 32f);
                            weldJointDef.localAnchorB.set(203f / 32f,  31f / 32f );
                            weldJointDef.collideConnected = false;

                            trailer.weldJointContainerChassis = (WeldJoint) physicsWorld.createJoint(weldJointDef);

                        }
                    }

                    // add Bridgeelement
                    if (materialName.equals("Bridgeelement")) {
                        // The bridge element is raised 20.2 px and hinged like the wing, with a 38
                        // px drop for anchor B.
                        if (GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.HEAVY2)) {

                            Trailer17 trailer = (Trailer17) GameManager.getInstance().getTrailer();

                            if (!trailer.isContainerLoaded()) {
                                trailer.loadedBridgeElement = addBridgeElement(materialPosition.x + 0f, materialPosition.y + 20.2f, oldAngle);
                                trailer.isContainerLoaded = true;

                                Body bodyTrailer = trailer.getBodyTrailer();

                                RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
                                revoluteJointDef.bodyA = bodyTrailer;
                                revoluteJointDef.bodyB = trailer.loadedBridgeElement.getBody();
                                revoluteJointDef.localAnchorA.set(52f / 32f, 0);
                                revoluteJointDef.localAnchorB.set(ResourceManager.getInstance().textureMaterialBridgeelement.getWidth() * 0.5f / 32, -38f / 32);
                                revoluteJointDef.collideConnected = false;

                                trailer.revoluteJointWingChassis = (RevoluteJoint) physicsWorld.createJoint(revoluteJointDef);
                            }
                        }
                    }
                    /**************************************************/

                    // count weight

                    if (materialName.equals("Cole")) {
                        // Fixed per-piece weight table. For example, two Wood and one Glass give
                        // 5000 + 5000 + 4000 = 14000. Grain, SolarPanel, Bottles, Beer, Car and
                        // WasteContainer have no entry here and add nothing.
                        generatedOldLoadingWeight = generatedOldLoadingWeight + 2500;
                    }
                    if (materialName.equals("Iron")) {
                        generatedOldLoadingWeight = generatedOldLoadingWeight + 2500;
                    }
                    if (materialName.equals("Copper")) {
                        generatedOldLoadingWeight = generatedOldLoadingWeight + 2500;
                    }
                    if (materialName.equals("Salt")) {
                        generatedOldLoadingWeight = generatedOldLoadingWeight + 2500;
                    }
                    if (materialName.equals("Wood")) {
                        generatedOldLoadingWeight = generatedOldLoadingWeight + 5000;
                    }
                    if (materialName.equals("Sand")) {
                        generatedOldLoadingWeight = generatedOldLoadingWeight + 2500;
                    }
                    if (materialName.equals("Rock")) {
                        generatedOldLoadingWeight = generatedOldLoadingWeight + 2500;
                    }
                    if (materialName.equals("Board")) {
                        generatedOldLoadingWeight = generatedOldLoadingWeight + 2500;
                    }
                    if (materialName.equals("Glass")) {
                        generatedOldLoadingWeight = generatedOldLoadingWeight + 4000;
                    }
                    if (materialName.equals("Limestone")) {
                        generatedOldLoadingWeight = generatedOldLoadingWeight + 2500;
                    }
                    if (materialName.equals("PlasticParts")) {
                        generatedOldLoadingWeight = generatedOldLoadingWeight + 2000;
                    }
                    if (materialName.equals("Container")) {
                        generatedOldLoadingWeight = generatedOldLoadingWeight + 25000;
                    }
                    if (materialName.equals("Steel")) {
                        generatedOldLoadingWeight = generatedOldLoadingWeight + 5000;
                    }
                    if (materialName.equals("Transformator")) {
                        generatedOldLoadingWeight = generatedOldLoadingWeight + 40000;
                    }
                    if (materialName.equals("Precastconcrete")) {
                        generatedOldLoadingWeight = generatedOldLoadingWeight + 35000;
                    }
                    if (materialName.equals("Fish")) {
                        generatedOldLoadingWeight = generatedOldLoadingWeight + 2000;
                    }
                    if (materialName.equals("Newspaper")) {
                        generatedOldLoadingWeight = generatedOldLoadingWeight + 2000;
                    }
                    if (materialName.equals("Pig")) {
                        generatedOldLoadingWeight = generatedOldLoadingWeight + 2500;
                    }
                    if (materialName.equals("Meat")) {
                        generatedOldLoadingWeight = generatedOldLoadingWeight + 2000;
                    }
                    if (materialName.equals("Dynamit")) {
                        generatedOldLoadingWeight = generatedOldLoadingWeight + 1000;
                    }
                    if (materialName.equals("Gold")) {
                        generatedOldLoadingWeight = generatedOldLoadingWeight + 200;
                    }
                    if (materialName.equals("Yacht")) {
                        generatedOldLoadingWeight = generatedOldLoadingWeight + 40000;
                    }
                    if (materialName.equals("Food")) {
                        generatedOldLoadingWeight = generatedOldLoadingWeight + 2000;
                    }
                    if (materialName.equals("MilkTetra")) {
                        generatedOldLoadingWeight = generatedOldLoadingWeight + 2000;
                    }
                    if (materialName.equals("Paper")) {
                        generatedOldLoadingWeight = generatedOldLoadingWeight + 5000;
                    }
                    if (materialName.equals("Cable")) {
                        generatedOldLoadingWeight = generatedOldLoadingWeight + 5000;
                    }
                    if (materialName.equals("WheelLoader")) {
                        generatedOldLoadingWeight = generatedOldLoadingWeight + 25000;
                    }
                    if (materialName.equals("Bauxite")) {
                        generatedOldLoadingWeight = generatedOldLoadingWeight + 2500;
                    }
                    if (materialName.equals("Alu")) {
                        generatedOldLoadingWeight = generatedOldLoadingWeight + 3500;
                    }
                    if (materialName.equals("LearJet")) {
                        generatedOldLoadingWeight = generatedOldLoadingWeight + 10000;
                    }
                    if (materialName.equals("Wing")) {
                        generatedOldLoadingWeight = generatedOldLoadingWeight + 10000;
                    }
                    if (materialName.equals("Windgenerator")) {
                        generatedOldLoadingWeight = generatedOldLoadingWeight + 100000;
                    }
                    if (materialName.equals("Pipeline")) {
                        generatedOldLoadingWeight = generatedOldLoadingWeight + 30000;
                    }
                    if (materialName.equals("Tank")) {
                        generatedOldLoadingWeight = generatedOldLoadingWeight + 19000;
                    }
                    if (materialName.equals("Waste")) {
                        generatedOldLoadingWeight = generatedOldLoadingWeight + 1500;
                    }
                    if (materialName.equals("Bridgeelement")) {
                        generatedOldLoadingWeight = generatedOldLoadingWeight + 30000;
                    }
                    if (materialName.equals("Asphalt")) {
                        generatedOldLoadingWeight = generatedOldLoadingWeight + 1000;
                    }
                    if (materialName.equals("Splitt")) {
                        generatedOldLoadingWeight = generatedOldLoadingWeight + 2500;
                    }
                    if (materialName.equals("Fraesgut")) {
                        generatedOldLoadingWeight = generatedOldLoadingWeight + 1000;
                    }
                    if (materialName.equals("Cotton")) {
                        generatedOldLoadingWeight = generatedOldLoadingWeight + 2000;
                    }
                    if (materialName.equals("Textile")) {
                        generatedOldLoadingWeight = generatedOldLoadingWeight + 2000;
                    }
                    if (materialName.equals("Clothes")) {
                        generatedOldLoadingWeight = generatedOldLoadingWeight + 2000;
                    }
                    if (materialName.equals("Clay")) {
                        generatedOldLoadingWeight = generatedOldLoadingWeight + 2000;
                    }
                    if (materialName.equals("RoofTiles")) {
                        generatedOldLoadingWeight = generatedOldLoadingWeight + 5000;
                    }
                    if (materialName.equals("Vaccine")) {
                        generatedOldLoadingWeight = generatedOldLoadingWeight + 2000;
                    }

                }
            }

            // vehicles (wheel loaders and tanks) are generated in a second pass
            boolean firstVehicleSlotTaken = false;
            // Second pass, in forward order: vehicles are created only after all other cargo
            // exists. A saved WheelLoader's weight was already counted in the first pass.
            for (int i = 0; i < howMuch; i++) {
                if (copyLoading.get(i).getBody() != null) {

                    // Positions in this pass skip the 10 px x shift of the first pass. The first
                    // vehicle fills the first vehicle slot and a further one the second; a wheel
                    // loader in the second slot is also raised by 100 px.
                    Vector2 materialPosition = copyLoading.get(i).getBody().getPosition().scl(32).sub(trailerWorldPosition)
                            .add(trailerSprite.getX() + 0, trailerSprite.getY() + 0);
                    float oldAngle = copyLoading.get(i).getBody().getAngle();
                    String materialName = copyLoading.get(i).getUserData();

                    if (materialName.equals("WheelLoader")) {
                        if (!firstVehicleSlotTaken) {
                            firstVehicleSlotTaken = true;
                            // The first wheel loader takes the primary Liebherr slot and joystick.
                            // Both wheel-loader calls pass the material's stored angle field, not
                            // the body's angle.
                            addWheelLoader(materialPosition.x, materialPosition.y, copyLoading.get(i).angle);
                        } else {
                            addWheelLoader2(materialPosition.x, materialPosition.y + 100, copyLoading.get(i).angle);
                        }
                    }
                    if (materialName.equals("Tank")) {
                        if (!firstVehicleSlotTaken) {
                            firstVehicleSlotTaken = true;
                            // A tank in the first slot uses the body's angle, while addTank2 gets
                            // the stored angle field. Wheel loaders and tanks share one slot flag,
                            // so a tank after a wheel loader becomes tank2.
                            addTank(materialPosition.x, materialPosition.y, oldAngle);
                        } else {
                            addTank2(materialPosition.x, materialPosition.y, copyLoading.get(i).angle);
                        }
                    }
                }
            }
        } catch (NullPointerException e) {
        }
    }

    /**
     * Returns whether the given type appears in neededTrailerTypesForConstruction (while
     * constructionReady is false) or in neededTrailerTypes. Matching stops at the first equal
     * entry.
     */
    private boolean isItRightTrailer(ResourceManager.TrailerType trailerType){

        boolean allowedTrailer = false;

        if ( constructionReady == false)
        {
            for (ResourceManager.TrailerType loopTrailerType : neededTrailerTypesForConstruction) {
                if (loopTrailerType.equals(trailerType)) {
                    allowedTrailer = true;
                    break;
                }
            }
        }else
        {
            for (ResourceManager.TrailerType loopTrailerType : neededTrailerTypes) {
                if (loopTrailerType.equals(trailerType)) {
                    allowedTrailer = true;
                    break;
                }
            }

        }
        return allowedTrailer;
    }

    /* set signal light on loading pier to red/green */
    public static void setAmpelGreenNew(boolean green) {

        // Shows either the green or the red light of the last created ramp. Only the green sprite
        // is null-checked, which relies on createLoadingRamp creating both together.
        if (green) {
            if (loadingRampTrafficLightGreen != null) {
                loadingRampTrafficLightGreen.setVisible(true);
                loadingRampTrafficLightRed.setVisible(false);
            }
         } else
        {
            if (loadingRampTrafficLightGreen != null) {
                loadingRampTrafficLightGreen.setVisible(false);
                loadingRampTrafficLightRed.setVisible(true);
            }
        }
         }
    public static boolean isDock() {
        return dock;
    }
    /**
     * Docking needs readyToDock and a true argument, and it turns the light red. Any other call
     * undocks, turns it green and clears trailerWasLoading.
     */
    public static void setDock(boolean setDock)
    {
        if ( readyToDock == true && setDock)
        {
            setAmpelGreenNew(false);
            // trailerWasLoading is sampled only on the first docking call, so repeated
            // setDock(true) calls keep the value from when docking began.
            if ( dock == false )
            {
                if ( GameManager.getInstance().getLoadingWeight() > 0)
                {
                    trailerWasLoading = true;
                }else
                {
                    trailerWasLoading = false;
                }
            }
            dock = true;

        }else
        {
             dock = false;
            setAmpelGreenNew(true);
            trailerWasLoading = false;

        }

    }

    /**
     * Like every add method, this creates the material's body in physicsWorld and its sprite in
     * scene at pixel (x, y) with the given angle, then appends it to the shared generatedLoadings,
     * which weight scans and reset() use.
     */
    public void addAlu(float x, float y, float oldAngle)
    {
        Alu material = new Alu(physicsWorld, scene, new Vector2(x,y), oldAngle );
        generatedLoadings.add(material);
    }
    public void addAsphalt(float x, float y, float oldAngle)
    {
        Asphalt material = new Asphalt(physicsWorld, scene, new Vector2(x,y), oldAngle );
        generatedLoadings.add(material);
    }
    public void addBauxite(float x, float y, float oldAngle)
    {
        Bauxite material = new Bauxite(physicsWorld, scene, new Vector2(x,y), oldAngle );
        generatedLoadings.add(material);
    }
    public void addBeer(float x, float y, float oldAngle)
    {
        Beer material = new Beer(physicsWorld, scene, new Vector2(x,y), oldAngle );
        generatedLoadings.add(material);
    }
    public void addBoard(float x, float y, float oldAngle)
    {
        Board material = new Board(physicsWorld, scene, new Vector2(x,y), oldAngle );
        generatedLoadings.add(material);
    }
    public void addBottles(float x, float y, float oldAngle)
    {
        Bottles material = new Bottles(physicsWorld, scene, new Vector2(x,y), oldAngle );
        generatedLoadings.add(material);
    }
    /**
     * Returned so that generateOldLoading can hinge the new body to a Trailer17.
     */
    public Bridgeelement addBridgeElement(float x, float y, float oldAngle)
    {
        Bridgeelement material = new Bridgeelement(physicsWorld, scene, new Vector2(x,y), oldAngle );
        generatedLoadings.add(material);
        return material;
    }
    public void addCable(float x, float y, float oldAngle)
    {
        Cable material = new Cable(physicsWorld, scene, new Vector2(x,y), oldAngle );
        generatedLoadings.add(material);
    }
    /**
     * Besides registering the cargo body, this counts the car, makes it this station's current car
     * and appends it to carList, so the select button can cycle through it.
     */
    public void addCar(float x, float y, float oldAngle, short index, int carColorID)
    {

        CarMaterial material = new CarMaterial(physicsWorld, scene, new Vector2(x,y), oldAngle, index, carColorID);
        generatedLoadings.add(material);
        createdCarsCount++;
        this.car = material.getCar();
        carList.add(this.car);

        // Re-sorts the current scene by z-index so that the new car's sprites draw in order.
        SceneManager.getInstance().mCurrentScene.sortChildren();
    }
    public void addClay(float x, float y, float oldAngle)
    {
        Clay material = new Clay(physicsWorld, scene, new Vector2(x,y), oldAngle );
        generatedLoadings.add(material);
    }
    public void addClothes(float x, float y, float oldAngle)
    {
        Clothes material = new Clothes(physicsWorld, scene, new Vector2(x,y), oldAngle );
        generatedLoadings.add(material);
    }
    /**
     * Returns the new piece for callers that need its body. Container additionally passes its
     * saved id.
     */
    public Cole addCole(float x, float y, float oldAngle)
    {

        Cole material = new Cole(physicsWorld, scene, new Vector2(x,y), oldAngle );
        generatedLoadings.add(material);
        return material;
    }
    public Container addContainer(float x, float y, float oldAngle, int id)
    {
        Container material = new Container(physicsWorld, scene, new Vector2(x,y), oldAngle, id);
        generatedLoadings.add(material);
        return material;
    }
    public Copper addCopper(float x, float y, float oldAngle)
    {
        Copper material = new Copper(physicsWorld, scene, new Vector2(x,y), oldAngle );
        generatedLoadings.add(material);
        return material;
    }
    public void addCotton(float x, float y, float oldAngle)
    {
        generatedLoadings.add( new Cotton(physicsWorld, scene, new Vector2(x,y), oldAngle ) );
    }
    public void addDynamit(float x, float y, float oldAngle)
    {
        Dynamit material = new Dynamit(physicsWorld, scene, new Vector2(x,y), oldAngle );
        generatedLoadings.add(material);
    }
    public void addFish(float x, float y, float oldAngle)
    {

        Fish material = new Fish(physicsWorld, scene, new Vector2(x,y), oldAngle );
        generatedLoadings.add(material);
    }

    public void addFood(float x, float y, float oldAngle)
    {

        Food material = new Food(physicsWorld, scene, new Vector2(x,y), oldAngle );
        generatedLoadings.add(material);
    }
    public void addFraesgut(float x, float y, float oldAngle)
    {
        generatedLoadings.add( new Fraesgut(physicsWorld, scene, new Vector2(x,y), oldAngle ) );
    }
    public void addGlass(float x, float y, float oldAngle)
    {
        Glass material = new Glass(physicsWorld, scene, new Vector2(x,y), oldAngle );
        generatedLoadings.add(material);
    }
    public void addGold(float x, float y, float oldAngle)
    {
        Gold material = new Gold(physicsWorld, scene, new Vector2(x,y), oldAngle );
        generatedLoadings.add(material);
    }
    public void  addGrain(float x, float y, float oldAngle)
    {
        Grain material = new Grain(physicsWorld, scene, new Vector2(x,y), oldAngle );
        generatedLoadings.add(material);
    }

    public void addIron(float x, float y, float oldAngle)
    {
        Iron material = new Iron(physicsWorld, scene, new Vector2(x,y), oldAngle );
        generatedLoadings.add(material);
    }

    public LearJet addLearJet(float x, float y, float oldAngle){

        LearJet learJet = new LearJet(physicsWorld, scene, new Vector2(x, y ), oldAngle);
        generatedLoadings.add(learJet);

        return learJet;
    }
    public void addLimestone(float x, float y, float oldAngle)
    {
        Limestone material = new Limestone(physicsWorld, scene, new Vector2(x,y), oldAngle );
        generatedLoadings.add(material);
    }
    /**
     * Recreates a bulk material by name at a given place. It covers only the bulk and stone kinds
     * listed here, and any other name, packaged goods included, creates nothing.
     */
    public void addMaterial(Material material, float x, float y, float rotation)
    {

        if (material.getUserData().equals("Cole")) {
            addCole(x,y,rotation);
        }
        if (material.getUserData().equals("Sand")) {
            addSand(x,y,rotation);
        }
        if (material.getUserData().equals("Wood")) {
            addWood(x,y,rotation);
        }
        if (material.getUserData().equals("Board")) {
            addBoard(x,y,rotation);
        }
        if (material.getUserData().equals("Iron")) {
            addIron(x,y,rotation);
        }
        if (material.getUserData().equals("Steel")) {
            addSteel(x,y,rotation);
        }
        if (material.getUserData().equals("Glass")) {
            addGlass(x,y,rotation);
        }
        if (material.getUserData().equals("Rock")) {
            addRock(x,y,rotation);
        }
        if (material.getUserData().equals("Limestone")) {
            addLimestone(x,y,rotation);
        }
        if (material.getUserData().equals("Dynamit")) {
            addDynamit(x,y,rotation);
        }
        if (material.getUserData().equals("Gold")) {
            addGold(x,y,rotation);
        }
        if (material.getUserData().equals("Bauxite")) {
            addBauxite(x,y,rotation);
        }
        if (material.getUserData().equals("Alu")) {
            addAlu(x,y,rotation);
        }
        if (material.getUserData().equals("Copper")) {
            addCopper(x,y,rotation);
        }
        if (material.getUserData().equals("Grain")) {
            addGrain(x,y,rotation);
        }
        if (material.getUserData().equals("Salt")) {
            addSalt(x,y,rotation);
        }
        if (material.getUserData().equals("Asphalt")) {
            addAsphalt(x,y,rotation);
        }
        if (material.getUserData().equals("Splitt")) {
            addSplitt(x,y,rotation);
        }
        if (material.getUserData().equals("Fraesgut")) {
            addFraesgut(x,y,rotation);
        }
        if (material.getUserData().equals("Clay")) {
            addClay(x,y,rotation);
        }
        if (material.getUserData().equals("RoofTiles")) {
            addRoofTiles(x,y,rotation);
        }

    }
    public void addMeat(float x, float y, float oldAngle)
    {
        Meat material = new Meat(physicsWorld, scene, new Vector2(x,y), oldAngle );
        generatedLoadings.add(material);
    }
    public void addMilkTetra(float x, float y, float oldAngle)
    {

        MilkTetra material = new MilkTetra(physicsWorld, scene, new Vector2(x,y), oldAngle );
        generatedLoadings.add(material);
    }
    /**
     * Plays the bell only when game sound is on, then credits the money through GameManager.
     */
    public void addMoney(long money){
        if(GameManager.getInstance().isGameSoundOn()){
            ResourceManager.getInstance().soundBell.play();
        }
        GameManager.getInstance().addMoney(money);
    }



    public void addNewspaper(float x, float y, float oldAngle)
    {

        Newspaper material = new Newspaper(physicsWorld, scene, new Vector2(x,y), oldAngle );
        generatedLoadings.add(material);
    }
    public void addPaper(float x, float y, float oldAngle){

        Paper material = new Paper(physicsWorld, scene, new Vector2(x, y), oldAngle);
        generatedLoadings.add(material);

    }

    public void addPig(float x, float y, float oldAngle)
    {
        Pig material = new Pig(physicsWorld, scene, new Vector2(x,y), oldAngle );
        generatedLoadings.add(material);
    }
    public Pipeline addPipeline(float x, float y, float oldAngle)
    {
        Pipeline material = new Pipeline(physicsWorld, scene, new Vector2(x,y), oldAngle );
        generatedLoadings.add(material);
        return material;
    }
    public void addPlasticParts(float x, float y, float oldAngle)
    {
        PlasticParts material = new PlasticParts(physicsWorld, scene, new Vector2(x,y), oldAngle );
        generatedLoadings.add(material);
    }
    public Precastconcrete addPrecastconcrete(float x, float y, float oldAngle)
    {
        Precastconcrete material = new Precastconcrete(physicsWorld, scene, new Vector2(x,y), oldAngle );
        generatedLoadings.add(material);
        return material;
    }
    public void addRock(float x, float y, float oldAngle)
    {
        Rock material = new Rock(physicsWorld, scene, new Vector2(x,y), oldAngle );
        generatedLoadings.add(material);
    }
    /**
     * The piece is also kept in roofTilesList besides generatedLoadings.
     */
    public RoofTiles addRoofTiles(float x, float y, float oldAngle)
    {
        RoofTiles material = new RoofTiles(physicsWorld, scene, new Vector2(x,y), oldAngle );
        generatedLoadings.add(material);
        roofTilesList.add(material);
        return material;
    }
    public void addSalt(float x, float y, float oldAngle)
    {
        Salt material = new Salt(physicsWorld, scene, new Vector2(x,y), oldAngle );
        generatedLoadings.add(material);
    }
    public void addSand(float x, float y, float oldAngle)
    {

        Sand material = new Sand(physicsWorld, scene, new Vector2(x,y), oldAngle );
        generatedLoadings.add(material);
    }
    public void addSolarPanel(float x, float y, float oldAngle)
    {

        SolarPanel material = new SolarPanel(physicsWorld, scene, new Vector2(x,y), oldAngle );
        generatedLoadings.add(material);
    }
    public void addSplitt(float x, float y, float oldAngle)
    {
       Splitt material = new Splitt(physicsWorld, scene, new Vector2(x,y), oldAngle );
        generatedLoadings.add(material);
    }
    public void addSteel(float x, float y, float oldAngle)
    {

        Steel material = new Steel(physicsWorld, scene, new Vector2(x,y), oldAngle );
        generatedLoadings.add(material);
    }
    /**
     * Makes the tank this station's first drivable vehicle: its Fuchs gets the primary joystick,
     * and onManagedUpdate then updates it each frame.
     */
    public void addTank(float x, float y, float oldAngle)
    {

        Tank material = new Tank(physicsWorld, scene, new Vector2(x,y), oldAngle );
        generatedLoadings.add(material);

        tank = material;
        fuchs = tank.getFuchs();
        fuchs.createJoystick();
        SceneManager.getInstance().mCurrentScene.sortChildren();
    }
    /**
     * The second tank's Fuchs gets the second joystick, and its tires are labelled "FuchsTire2" so
     * contacts with them can be told apart from the first vehicle's tires.
     */
    public void addTank2(float x, float y, float oldAngle)
    {

        Tank material = new Tank(physicsWorld, scene, new Vector2(x,y), oldAngle );
        generatedLoadings.add(material);

        tank2 = material;
        fuchs2 = tank2.getFuchs();
        fuchs2.createJoystick2();
        fuchs2.setTireUserData("FuchsTire2");
        SceneManager.getInstance().mCurrentScene.sortChildren();

    }
    public void addTextile(float x, float y, float oldAngle)
    {
        generatedLoadings.add( new Textile(physicsWorld, scene, new Vector2(x,y), oldAngle ) );
    }

    public Transformator addTransformator(float x, float y, float oldAngle){

        Transformator transformator = new Transformator(physicsWorld, scene, new Vector2(x, y), oldAngle);
        generatedLoadings.add(transformator);

        return  transformator;
    }

    public void addVaccine(float x, float y, float oldAngle)
    {
        generatedLoadings.add( new Vaccine(physicsWorld, scene, new Vector2(x,y), oldAngle ) );
    }
    public void  addWaste(float x, float y, float oldAngle)
    {
        generatedLoadings.add( new Waste(physicsWorld, scene, new Vector2(x,y), oldAngle ) );
    }

    public WasteContainer addWasteContainer(float x, float y, float oldAngle){

        WasteContainer wasteContainer = new WasteContainer(physicsWorld, scene, new Vector2(x, y), oldAngle);
        generatedLoadings.add(wasteContainer);

        return wasteContainer;
    }
    /**
     * The wheel loader's Liebherr gets the primary joystick and becomes liebherr, which
     * getLoadedMaterials and onManagedUpdate use.
     */
    public void addWheelLoader(float x, float y, float oldAngle)
    {
        WheelLoader material = new WheelLoader(physicsWorld, scene, new Vector2(x,y), oldAngle );
        generatedLoadings.add(material);
        wheelLoader = material;
        liebherr = wheelLoader.getLiebherr();
        liebherr.createJoystick();

        SceneManager.getInstance().mCurrentScene.sortChildren();

    }
    /**
     * Second wheel loader: it uses the second joystick and tires labelled "WheelLoaderTire2".
     */
    public void addWheelLoader2(float x, float y, float oldAngle)
    {
        WheelLoader material = new WheelLoader(physicsWorld, scene, new Vector2(x,y), oldAngle );
        generatedLoadings.add(material);
        wheelLoader2 = material;
        liebherr2 = wheelLoader2.getLiebherr();
        liebherr2.createJoystick2();
        liebherr2.setTireUserData("WheelLoaderTire2");
        SceneManager.getInstance().mCurrentScene.sortChildren();

    }
    public WindGenerator addWindGenerator(float x, float y, float oldAngle){

         WindGenerator windGenerator = new WindGenerator(physicsWorld, scene, new Vector2(x, y), oldAngle);
         generatedLoadings.add(windGenerator);

        return windGenerator;
    }

    public Wing addWing(float x, float y, float oldAngle)
    {
        Wing material = new Wing(physicsWorld, scene, new Vector2(x,y), oldAngle );
        generatedLoadings.add(material);
        return material;
    }

    /**
     * Wood pieces are also kept in woodList besides generatedLoadings.
     */
    public Wood addWood(float x, float y, float oldAngle)
    {

        Wood material = new Wood(physicsWorld, scene, new Vector2(x,y), oldAngle );
        generatedLoadings.add(material);
        woodList.add(material);
        return material;
    }
    public Yacht addYacht(float x, float y, float oldAngle)
    {

        Yacht material = new Yacht(physicsWorld, scene, new Vector2(x,y), oldAngle );
        generatedLoadings.add(material);

        return material;
    }
    /**
     * Ends construction once constructionPercent reaches 100: it marks the station ready and then
     * calls the ConstructionManager update with 6.
     */
    public void checkForTextureChange(){
        {
            if( constructionPercent >= 100)  // finished
            {
                setConstructionReady(true);
                ConstructionManager.getInstance().onManagedUpdate(6);
            }

        }
    }

    // check if we need the correct trailer for this materialType
    public boolean checkRightTailer(ResourceManager.TrailerType trailerType)
    {
        boolean correctTrailer = false;
        int countTrailerTypes;

        // Returns the trailer check unchanged. When the check fails, it first shows a toast
        // listing the trailers this station accepts.
        correctTrailer = isItRightTrailer(trailerType);

        // show WrongTrailerToast if a wrong trailer type
        if ( correctTrailer == false )
        {
            ITextureRegion[] textureRegions;

            // Builds one shop picture per accepted trailer type, in the same order as the array
            // being checked. A type with no branch in its chain leaves its slot null; the
            // construction chain has no CAR, SECURITY or ALIMENTARYTANK branch.
            if ( constructionReady == false)
            {
                countTrailerTypes = neededTrailerTypesForConstruction.length;
                textureRegions = new ITextureRegion[countTrailerTypes];

                for ( int i = 0; i< neededTrailerTypesForConstruction.length; i++)
                {
                    if ( neededTrailerTypesForConstruction[i].equals(ResourceManager.TrailerType.KIPPER))
                    {
                        textureRegions[i] = ResourceManager.getInstance().textureShopTrailer2;
                    }
                    if ( neededTrailerTypesForConstruction[i].equals(ResourceManager.TrailerType.CONTAINER))
                    {
                        textureRegions[i] = ResourceManager.getInstance().textureShopTrailer3;
                    }
                    if ( neededTrailerTypesForConstruction[i].equals(ResourceManager.TrailerType.FRIGO))
                    {
                        textureRegions[i] = ResourceManager.getInstance().textureShopTrailer5;
                    }
                    if ( neededTrailerTypesForConstruction[i].equals(ResourceManager.TrailerType.HEAVY))
                    {
                        textureRegions[i] = ResourceManager.getInstance().textureShopTrailer4;
                    }
                    if ( neededTrailerTypesForConstruction[i].equals(ResourceManager.TrailerType.HEAVYVEHICLE))
                    {
                        textureRegions[i] = ResourceManager.getInstance().textureShopTrailer6;
                    }
                    if ( neededTrailerTypesForConstruction[i].equals(ResourceManager.TrailerType.TANK))
                    {
                        textureRegions[i] = ResourceManager.getInstance().textureShopTrailer7;
                    }
                    if ( neededTrailerTypesForConstruction[i].equals(ResourceManager.TrailerType.CEMENT))
                    {
                        textureRegions[i] = ResourceManager.getInstance().textureShopTrailer9;
                    }
                    if ( neededTrailerTypesForConstruction[i].equals(ResourceManager.TrailerType.CONCRETE))
                    {
                        textureRegions[i] = ResourceManager.getInstance().textureShopTrailer10;
                    }
                    if ( neededTrailerTypesForConstruction[i].equals(ResourceManager.TrailerType.ANIMALS))
                    {
                        textureRegions[i] = ResourceManager.getInstance().textureShopTrailer11;
                    }
                    if ( neededTrailerTypesForConstruction[i].equals(ResourceManager.TrailerType.HEAVY2))
                    {
                        textureRegions[i] = ResourceManager.getInstance().textureShopTrailer17;
                    }
                    if ( neededTrailerTypesForConstruction[i].equals(ResourceManager.TrailerType.GASTANK))
                    {
                        textureRegions[i] = ResourceManager.getInstance().textureShopTrailer18;
                    }
                    if ( neededTrailerTypesForConstruction[i].equals(ResourceManager.TrailerType.WASTECONTAINER))
                    {
                        textureRegions[i] = ResourceManager.getInstance().textureShopTrailer21;
                    }
                    if ( neededTrailerTypesForConstruction[i].equals(ResourceManager.TrailerType.SILO))
                    {
                        textureRegions[i] = ResourceManager.getInstance().textureShopTrailer25;
                    }
                    if ( neededTrailerTypesForConstruction[i].equals(ResourceManager.TrailerType.TAUTLINER))
                    {
                        textureRegions[i] = ResourceManager.getInstance().textureShopTrailer16;
                    }
                    if ( neededTrailerTypesForConstruction[i].equals(ResourceManager.TrailerType.TIMBER))
                    {
                        textureRegions[i] = ResourceManager.getInstance().textureShopTrailer26;
                    }
                    if ( neededTrailerTypesForConstruction[i].equals(ResourceManager.TrailerType.STONETRAILER))
                    {
                        textureRegions[i] = ResourceManager.getInstance().textureShopTrailer31;
                    }

                }
            }else
            {
                countTrailerTypes = neededTrailerTypes.length;
                textureRegions = new ITextureRegion[countTrailerTypes];

                for ( int i = 0; i< neededTrailerTypes.length; i++)
                {
                    if ( neededTrailerTypes[i].equals(ResourceManager.TrailerType.KIPPER))
                    {
                        textureRegions[i] = ResourceManager.getInstance().textureShopTrailer2;
                    }
                    if ( neededTrailerTypes[i].equals(ResourceManager.TrailerType.CONTAINER))
                    {
                        textureRegions[i] = ResourceManager.getInstance().textureShopTrailer3;
                    }
                    if ( neededTrailerTypes[i].equals(ResourceManager.TrailerType.FRIGO))
                    {
                        textureRegions[i] = ResourceManager.getInstance().textureShopTrailer5;
                    }
                    if ( neededTrailerTypes[i].equals(ResourceManager.TrailerType.HEAVY))
                    {
                        textureRegions[i] = ResourceManager.getInstance().textureShopTrailer4;
                    }
                    if ( neededTrailerTypes[i].equals(ResourceManager.TrailerType.HEAVYVEHICLE))
                    {
                        textureRegions[i] = ResourceManager.getInstance().textureShopTrailer6;
                    }
                    if ( neededTrailerTypes[i].equals(ResourceManager.TrailerType.TANK))
                    {
                        textureRegions[i] = ResourceManager.getInstance().textureShopTrailer7;
                    }
                    if ( neededTrailerTypes[i].equals(ResourceManager.TrailerType.CAR))
                    {
                        textureRegions[i] = ResourceManager.getInstance().textureShopTrailer8;
                    }
                    if ( neededTrailerTypes[i].equals(ResourceManager.TrailerType.CEMENT))
                    {
                        textureRegions[i] = ResourceManager.getInstance().textureShopTrailer9;
                    }
                    if ( neededTrailerTypes[i].equals(ResourceManager.TrailerType.CONCRETE))
                    {
                        textureRegions[i] = ResourceManager.getInstance().textureShopTrailer10;
                    }
                    if ( neededTrailerTypes[i].equals(ResourceManager.TrailerType.ANIMALS))
                    {
                        textureRegions[i] = ResourceManager.getInstance().textureShopTrailer11;
                    }
                    if ( neededTrailerTypes[i].equals(ResourceManager.TrailerType.SECURITY))
                    {
                        textureRegions[i] = ResourceManager.getInstance().textureShopTrailer13;
                    }
                    if ( neededTrailerTypes[i].equals(ResourceManager.TrailerType.ALIMENTARYTANK))
                    {
                        textureRegions[i] = ResourceManager.getInstance().textureShopTrailer15;
                    }
                    if ( neededTrailerTypes[i].equals(ResourceManager.TrailerType.TAUTLINER))
                    {
                        textureRegions[i] = ResourceManager.getInstance().textureShopTrailer16;
                    }
                    if ( neededTrailerTypes[i].equals(ResourceManager.TrailerType.HEAVY2))
                    {
                        textureRegions[i] = ResourceManager.getInstance().textureShopTrailer17;
                    }
                    if ( neededTrailerTypes[i].equals(ResourceManager.TrailerType.GASTANK))
                    {
                        textureRegions[i] = ResourceManager.getInstance().textureShopTrailer18;
                    }
                    if ( neededTrailerTypes[i].equals(ResourceManager.TrailerType.WASTECONTAINER))
                    {
                        textureRegions[i] = ResourceManager.getInstance().textureShopTrailer21;
                    }
                    if ( neededTrailerTypes[i].equals(ResourceManager.TrailerType.SILO))
                    {
                        textureRegions[i] = ResourceManager.getInstance().textureShopTrailer25;
                    }
                    if ( neededTrailerTypes[i].equals(ResourceManager.TrailerType.TIMBER))
                    {
                        textureRegions[i] = ResourceManager.getInstance().textureShopTrailer26;
                    }
                    if ( neededTrailerTypes[i].equals(ResourceManager.TrailerType.STONETRAILER))
                    {
                        textureRegions[i] = ResourceManager.getInstance().textureShopTrailer31;
                    }
                }
            }

            // The toast is shown as a layer over the current scene with the textures gathered
            // above.
            WrongTrailerToast wrongTrailerToast = new WrongTrailerToast(textureRegions);
            SceneManager.getInstance().showLayer(wrongTrailerToast, false, false, true);

        }
        return correctTrailer;
    }

    /**
     * Recomputes the four caution signs and the construction-output background from the stock on
     * hand (delivered minus consumed), and acts only when constructionProducesOutMaterial is true.
     * For example, 20 delivered and 15 used leaves 5, below 7, so sign 0 shows.
     */
    public void checkSignVisibility(){
        if ( constructionProducesOutMaterial ) {
            if (constructionMaterialCountIst[0] - constructionMaterialCountUsed[0] < 7) {
                cautionSign[0].setVisible(true);
            } else {
                cautionSign[0].setVisible(false);
            }
            if (constructionMaterialCountIst[1] - constructionMaterialCountUsed[1] < 1) {
                cautionSign[1].setVisible(true);
            } else {
                cautionSign[1].setVisible(false);
            }
            if (constructionMaterialCountIst[2] - constructionMaterialCountUsed[2] < 3) {
                cautionSign[2].setVisible(true);
            } else {
                cautionSign[2].setVisible(false);
            }
            if (constructionCountOutMaterials >= maxMaterial) {
                cautionSign[3].setVisible(true);
            } else {
                cautionSign[3].setVisible(false);
            }
            // Sign 3 is also shown when every construction material is present but output is still
            // waiting, even if the store is below maxMaterial.
            if ( allConstructionMaterialsThere && constructionCountOutMaterials > 0)
            {
                cautionSign[3].setVisible(true);
            }
            // The construction-output background is visible only while at least one constructed
            // unit is waiting.
            if ( constructionCountOutMaterials <= 0 ) {
                materialConstructionOutBackground.setVisible(false);
            }else
            {
                materialConstructionOutBackground.setVisible(true);
            }

        }

    }

    public void clearStation(){
       }

    /**
     * Creates the shared button that cycles the selected car. It sits at (685, 370) on the static
     * hud at 0.7 alpha, and a click pulses its scale from 1 to 0.8 and back within 0.12 s.
     */
    public void createCarSelectButton(){
        selectCarButton = new ButtonSprite(685, 370, ResourceManager.getInstance().textureCarSelectButton, ResourceManager.getInstance().textureCarSelectButton, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        selectCarButton.setAlpha(0.7f);

        selectCarButton.setOnClickListener(new ButtonSprite.OnClickListener() {
            @Override
            public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if(GameManager.getInstance().isGameSoundOn()){
                    ResourceManager.getInstance().clickSound.play();
                }
                pButtonSprite.registerEntityModifier(new SequenceEntityModifier(
                        new ScaleModifier(0.06f, 1f, 0.8f),
                        new ScaleModifier(0.06f, 0.8f, 1f)));

                // Without any created car, a click only plays the sound and the pulse.
                if (Station.createdCarsCount < 1) {
                    return;
                }

                // Advances and wraps the index. For example, with 3 cars, index 2 becomes 3, which
                // is above 2, so it becomes 0.
                Station.actuallyCarSelectedIndex++;
                if (Station.actuallyCarSelectedIndex > Station.createdCarsCount - 1) {
                    Station.actuallyCarSelectedIndex = 0;
                }

                // Only active cars change state. The selected one becomes camera centre through
                // its rumpf body, and inactive cars keep whatever selected flag they had.
                for (int k = 0; k < Station.createdCarsCount; k++) {
                    if (carList.get(k).isActive()) {  // only change the Selection if Car is Active
                        if (k == Station.actuallyCarSelectedIndex) {
                            carList.get(k).selected = true;
                            GameManager.setBodyForCameraCenter(carList.get(k).getRumpfBody());
                        } else {
                            carList.get(k).selected = false;
                        }
                    }
                }

            }
        });

        // Registering the touch area is what makes the HUD deliver clicks to the button.
        hud.attachChild(selectCarButton);
        hud.registerTouchArea(selectCarButton);
        createdCarSelectButton = true;
    }

    /**
     * Conveyor block with its motors on, a torque limit of 2000 and a speed of -600 degrees per
     * second.
     */
    public void createFliesbandBock(float x, float y){
        createFliesbandBock(x, y, true, 2000, -600);
    }
    /**
     * Builds one conveyor section: a static 190×6 px belt body centred 225 px above y, plus five
     * dynamic rollers hinged to it by motorised revolute joints, so that resting cargo is carried
     * along.
     */
    public void createFliesbandBock(float x, float y, boolean motorActive, float maxMotorTorque, float motorSpeed) {
        // Fliesband
        final Sprite fliesbandSprite = new Sprite(x, y + ResourceManager.getInstance().textureSawMill3.getHeight() * 0.5f,  ResourceManager.getInstance().textureSawMill3, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        fliesbandSprite.setZIndex(1);
        scene.attachChild(fliesbandSprite);

        FixtureDef staticWallsFixtureDef = PhysicsFactory.createFixtureDef(1f, 0f, 0.5f);

        // The belt body is labelled "Wall" and has no sprite. The visible sprite is the
        // textureSawMill3 image placed above it.
        Rectangle fliesbandBody = new Rectangle(x, y + 225, 190, 6, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        Body fliesband = PhysicsFactory.createBoxBody(physicsWorld, fliesbandBody, BodyDef.BodyType.StaticBody, staticWallsFixtureDef);
        fliesband.setUserData("Wall");

        // Rollers sit 46 px apart starting 95 px left of the sprite centre. For x = 500 that gives
        // 405, 451, 497, 543 and 589.
        Body[] circleBody = new Body[5];
        Sprite[] circleSprite = new Sprite[5];
        RevoluteJoint[] revoluteJoint = new RevoluteJoint[5];
        for (int i = 0; i < 5; i++) {
            circleSprite[i] = new Sprite(fliesbandSprite.getX() + (i * 46) - 95, y + 232, ResourceManager.getInstance().texturePowerStationHoleGitter, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            circleSprite[i].setZIndex(1);
            circleBody[i] = PhysicsFactory.createCircleBody(physicsWorld, circleSprite[i], BodyDef.BodyType.DynamicBody, staticWallsFixtureDef);
            circleBody[i].setUserData("Fliesband");
            physicsWorld.registerPhysicsConnector(new PhysicsConnector(circleSprite[i], circleBody[i]));
            scene.attachChild(circleSprite[i]);

            RevoluteJointDef rDef = new RevoluteJointDef();
            // Hinging each roller at its own centre makes it spin in place. collideConnected false
            // keeps it from colliding with the belt it is joined to.
            rDef.initialize(fliesband, circleBody[i], circleBody[i].getWorldCenter());
            rDef.enableMotor = motorActive;
            // The joint expects radians, so -600 degrees per second becomes about -10.47 radians
            // per second.
            rDef.motorSpeed = MathUtils.degToRad(motorSpeed);
            rDef.maxMotorTorque = maxMotorTorque;
            rDef.collideConnected = false;
            revoluteJoint[i] = (RevoluteJoint)physicsWorld.createJoint(rDef);
        }
    }

    /**
     * Loading conveyor with countPeak motorised rollers 47 px apart from x, at -400 degrees per
     * second and friction 1.3. Its static 190 px belt is centred at (x, y).
     */
    public void createLoadingFliesband(float x, float y, int countPeak, boolean deleteTouch){

        FixtureDef staticWallsFixtureDef = PhysicsFactory.createFixtureDef(1f, 0f, 1.3f);

        Rectangle fliesbandBody2 = new Rectangle(x + 0, y + 0, 190, 6, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        Body fliesband2 = PhysicsFactory.createBoxBody(physicsWorld, fliesbandBody2, BodyDef.BodyType.StaticBody, staticWallsFixtureDef);
        fliesband2.setUserData("Wall");

        Body[] circleBody2 = new Body[countPeak];
        Sprite[] circleSprite2 = new Sprite[countPeak];
        RevoluteJoint[] revoluteJoint2 = new RevoluteJoint[countPeak];
        for (int i = 0; i < countPeak; i++) {
            circleSprite2[i] = new Sprite(x + i * 47, y, ResourceManager.getInstance().texturePowerStationHoleGitter, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            circleSprite2[i].setZIndex(1);
            circleBody2[i] = PhysicsFactory.createCircleBody(physicsWorld, circleSprite2[i], BodyDef.BodyType.DynamicBody, staticWallsFixtureDef);
            circleBody2[i].setUserData("Fliesband");
            physicsWorld.registerPhysicsConnector(new PhysicsConnector(circleSprite2[i], circleBody2[i]));
            // With deleteTouch false, the rollers still exist in physics and turn, but their
            // sprites are never attached, so they are invisible.
            if (deleteTouch) {
                scene.attachChild(circleSprite2[i]);
            }
            RevoluteJointDef rDef2 = new RevoluteJointDef();
            rDef2.initialize(fliesband2, circleBody2[i], circleBody2[i].getWorldCenter());
            rDef2.enableMotor = true;
            rDef2.motorSpeed = MathUtils.degToRad(-400);
            rDef2.maxMotorTorque = 2000;
            rDef2.collideConnected = false;
            revoluteJoint2[i] = (RevoluteJoint)physicsWorld.createJoint(rDef2);
        }

    }

    /**
     * Ramp whose sensor carries the "loadingSensor" label.
     */
    public void createLoadingRamp(float x, float y, boolean visible){
        createLoadingRamp(x, y, visible, "loadingSensor");
    }
    /**
     * Builds the dock sprite with its x and y offset by half its size, and both traffic lights.
     * These overwrite the static fields, so later ramp calls from any station act on this ramp,
     * and the red light always starts hidden.
     */
    public void createLoadingRamp(float x, float y, boolean visible, String userData){

        loadingRampSprite = new Sprite(x + ResourceManager.getInstance().textureFishFactoryDock.getWidth() * 0.5f,ResourceManager.getInstance().textureFishFactoryDock.getHeight()* 0.5f + y,  ResourceManager.getInstance().textureFishFactoryDock, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        loadingRampSprite.setZIndex(3);
        loadingRampSprite.setVisible(visible);
        scene.attachChild(loadingRampSprite);

        loadingRampTrafficLightGreen = new Sprite(loadingRampSprite.getX() -25 ,y + ResourceManager.getInstance().textureFishFactoryDock.getHeight() - 25,  ResourceManager.getInstance().textureFishFactoryTrafficLightGreen, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        loadingRampTrafficLightGreen.setZIndex(3);
        loadingRampTrafficLightGreen.setVisible(visible);
        scene.attachChild(loadingRampTrafficLightGreen);

        loadingRampTrafficLightRed = new Sprite(loadingRampSprite.getX() -25 ,y + ResourceManager.getInstance().textureFishFactoryDock.getHeight() - 25,  ResourceManager.getInstance().textureFishFactoryTrafficLightRed, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        loadingRampTrafficLightRed.setZIndex(3);
        loadingRampTrafficLightRed.setVisible(false);
        scene.attachChild(loadingRampTrafficLightRed);

        FixtureDef staticWallsFixtureDef = new FixtureDef();
        staticWallsFixtureDef.isSensor = true;

        // Sensor body 20×50 px just inside the dock's left edge. It is a sensor, so it reports
        // contacts labelled with userData without blocking the truck.
        Rectangle loadingRampBody = new Rectangle(loadingRampSprite.getX() - loadingRampSprite.getWidth() * 0.5f + 5, loadingRampSprite.getY(), 20, 50, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        final Body loadingRampSensor = PhysicsFactory.createBoxBody(physicsWorld, loadingRampBody, BodyDef.BodyType.StaticBody, staticWallsFixtureDef);
        loadingRampSensor.setUserData(userData);
    }

    /**
     * Places a loading sign sprite with its bottom at y, drawn at z-index 7.
     */
    public void createLoadingSign(float x, float y){

        final Sprite loadingSign = new Sprite(x, y + ResourceManager.getInstance().textureLoadingSign.getHeight() * 0.5f, ResourceManager.getInstance().textureLoadingSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        loadingSign.setZIndex(7);
        scene.attachChild(loadingSign);

    }

    /**
     * Material hole whose bottom sensor is labelled "HoleBottum".
     */
    public void createMaterialHole(float x, float y){
        createMaterialHole(x, y, "HoleBottum");
    }

    /**
     * Builds a hole: a body with the "powerstationhole" shape from the physics editor library
     * follows its sprite, a row of grid circles covers the top, a sensor sits far below, and a
     * loading sign stands to the left.
     */
    public void createMaterialHole(float x, float y, String sensorName){
        // PowerstationHole
        Sprite powerstationHole = new Sprite(x, y - ResourceManager.getInstance().texturePowerStationHole.getHeight() * 0.5f, ResourceManager.getInstance().texturePowerStationHole, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        powerstationHole.setZIndex(2);
        // The body is created from the sprite's shape and position. The connector updates both
        // position and rotation from the body.
        Body powerstationHoleBody = ResourceManager.getInstance().physicsEditorShapeLibraryStation.createBody("powerstationhole", powerstationHole, physicsWorld);
        scene.attachChild(powerstationHole);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(powerstationHole, powerstationHoleBody, true, true));

        // Eleven static circles labelled "Gitter", 18 px apart from x - 90 to x + 90, all 8 px
        // below y.
        for (int i = 0; i < 11; i++) {
            Sprite powerstationHoleGitter = new Sprite((i * 18) + x - 90, y - 8, ResourceManager.getInstance().texturePowerStationHoleGitter, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            powerstationHoleGitter.setZIndex(4);
            Body powerstationHoleGitterBody = PhysicsFactory.createCircleBody(physicsWorld, powerstationHoleGitter, BodyDef.BodyType.StaticBody, new FixtureDef());
            physicsWorld.registerPhysicsConnector(new PhysicsConnector(powerstationHoleGitter, powerstationHoleGitterBody));
            scene.attachChild(powerstationHoleGitter);
            powerstationHoleGitterBody.setUserData("Gitter");
        }

        scene.sortChildren();

        // create PowerstationHole Colliding Sensor
        Rectangle powerstationHoleBodyBottum = new Rectangle(x, y - 500, 300, 10, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        // A 300×10 px sensor 500 px below y, labelled with sensorName, so that pieces falling
        // through the hole can be detected.
        FixtureDef staticWallsFixtureDef = PhysicsFactory.createFixtureDef(0.0f, 0.0f, 0.0f);
        staticWallsFixtureDef.isSensor = true;
        final Body unloadingFliesbandSensorBody = PhysicsFactory.createBoxBody(physicsWorld, powerstationHoleBodyBottum, BodyDef.BodyType.StaticBody, staticWallsFixtureDef);
        unloadingFliesbandSensorBody.setUserData(sensorName);

        // createLoadingSign
        final Sprite loadingSign = new Sprite(x - 210 - ResourceManager.getInstance().textureLoadingSign.getWidth() * 0.5f, y + ResourceManager.getInstance().textureLoadingSign.getHeight() * 0.5f, ResourceManager.getInstance().textureLoadingSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        // The sign stands 210 px left of the hole plus half its own width.
        loadingSign.setZIndex(7);
        scene.attachChild(loadingSign);
    }

    /**
     * Silo sprite with its bottom at y, plus two solid 105×300 px walls labelled "wall", centred
     * 100 px left and right of x and 428 px up, and a 100×20 px "loadingSensor" sensor at y + 275
     * between them.
     */
    public void createQuarrySilo(float x, float y){
        ITextureRegion textureSilo = ResourceManager.getInstance().textureQuarrySilo;
        final Sprite quarrySilo = new Sprite(x, y + textureSilo.getHeight() * 0.5f, textureSilo, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        quarrySilo.setZIndex(7);
        scene.attachChild(quarrySilo);

        // create loadingZone

        FixtureDef staticWallsFixtureDef = new FixtureDef();
        staticWallsFixtureDef.density = 1;
        staticWallsFixtureDef.friction = 1f;
        staticWallsFixtureDef.restitution = 0f;

        FixtureDef loadingSensorfixtureDef = PhysicsFactory.createFixtureDef(0.0f, 0.0f, 0.0f);
        loadingSensorfixtureDef.isSensor = true;

        /* Left wall */
        Rectangle leftWall = new Rectangle(x - 100, y + 428, 105, 300, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        // Static walls with friction 1 and no bounce funnel falling material toward the sensor.
        final Body leftWallBody1 = PhysicsFactory.createBoxBody(physicsWorld, leftWall, BodyDef.BodyType.StaticBody, staticWallsFixtureDef);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(leftWall, leftWallBody1));

        /* right wall */
        Rectangle rightWall = new Rectangle(x + 100, y + 428, 105, 300, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        final Body rightWallBody1 = PhysicsFactory.createBoxBody(physicsWorld, rightWall, BodyDef.BodyType.StaticBody, staticWallsFixtureDef);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(rightWall, rightWallBody1));

        leftWallBody1.setUserData("wall");
        rightWallBody1.setUserData("wall");

        FixtureDef sensorfixtureDef = new FixtureDef();
        sensorfixtureDef.isSensor = true;
        Rectangle loadingSensorRec = new Rectangle(x, y + 275, 100, 20, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        final Body quarryLoadingSensor = PhysicsFactory.createBoxBody(physicsWorld, loadingSensorRec, BodyDef.BodyType.StaticBody, sensorfixtureDef);
        quarryLoadingSensor.setUserData("loadingSensor");

    }
    public void createStationPhysics(){
    }

    /**
     * Two conveyor blocks, one at x and one 210 px left of it, then a third belt centred at x +
     * 400 with its own five rollers.
     */
    public void createUnloadingFliesband(float x, float y){

        createFliesbandBock(x, y);
        createFliesbandBock(x - 210, y);

        // Fliesband
        FixtureDef staticWallsFixtureDef = PhysicsFactory.createFixtureDef(1f, 0f, 1.3f);

        // Third belt body, friction 1.3, labelled "Wall". Its rollers start at x + 130 and sit 47
        // px apart.
        Rectangle fliesbandBody3 = new Rectangle(x + 400, y + 225, 190, 6, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        Body fliesband3 = PhysicsFactory.createBoxBody(physicsWorld, fliesbandBody3, BodyDef.BodyType.StaticBody, staticWallsFixtureDef);
        fliesband3.setUserData("Wall");

        Body[] circleBody3 = new Body[5];
        Sprite[] circleSprite3 = new Sprite[5];
        RevoluteJoint[] revoluteJoint3 = new RevoluteJoint[5];
        // Same roller and motor setup as createFliesbandBock, at -600 degrees per second.
        for (int i = 0; i < 5; i++) {
            circleSprite3[i] = new Sprite((i * 47) + x + 130, y + 232, ResourceManager.getInstance().texturePowerStationHoleGitter, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            circleSprite3[i].setZIndex(1);
            circleBody3[i] = PhysicsFactory.createCircleBody(physicsWorld, circleSprite3[i], BodyDef.BodyType.DynamicBody, staticWallsFixtureDef);
            circleBody3[i].setUserData("Fliesband");
            physicsWorld.registerPhysicsConnector(new PhysicsConnector(circleSprite3[i], circleBody3[i]));
            scene.attachChild(circleSprite3[i]);

            RevoluteJointDef rDef3 = new RevoluteJointDef();
            rDef3.initialize(fliesband3, circleBody3[i], circleBody3[i].getWorldCenter());
            rDef3.enableMotor = true;
            rDef3.motorSpeed = MathUtils.degToRad(-600);
            rDef3.maxMotorTorque = 2000;
            rDef3.collideConnected = false;
            revoluteJoint3[i] = (RevoluteJoint)physicsWorld.createJoint(rDef3);
        }

        // create PowerstationHole Colliding Sensor
        Rectangle powerstationHoleBodyBottum2 = new Rectangle(x + 350, y + 340, 20, 200, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        // A 20×200 px sensor at (x + 350, y + 340), labelled "HoleBottum" like the hole's bottom
        // sensor.
        FixtureDef staticWallsFixtureDef2 = PhysicsFactory.createFixtureDef(0.0f, 0.0f, 0.0f);
        staticWallsFixtureDef2.isSensor = true;
        final Body unloadingFliesbandSensorBody2 = PhysicsFactory.createBoxBody(physicsWorld, powerstationHoleBodyBottum2, BodyDef.BodyType.StaticBody, staticWallsFixtureDef2);
        unloadingFliesbandSensorBody2.setUserData("HoleBottum");
    }


    /**
     * A 3000×20 px sensor labelled "unloadingzone", spanning from x to x + 3000 at the height of
     * endpoint.y, so endpoint must already be set.
     */
    public void createWheelLoaderUnloadingZone(float x, float y){


        FixtureDef loadingSensorfixtureDef = PhysicsFactory.createFixtureDef(0.0f, 0.0f, 0.0f);
        loadingSensorfixtureDef.isSensor = true;
        Rectangle loadingSensorRec = new Rectangle(x + 1500, endpoint.y, 3000, 20, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        final Body quarryLoadingSensor = PhysicsFactory.createBoxBody(physicsWorld, loadingSensorRec, BodyDef.BodyType.StaticBody, loadingSensorfixtureDef);
        quarryLoadingSensor.setUserData("unloadingzone");
    }

    /**
     * Deactivates the body on the engine's update thread, which keeps the change out of a running
     * physics step.
     */
    public void deleteBody(final Body pBody ) {

        ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {
            @Override
            public void run() {

                pBody.setActive(false);

            } });
    }

    /**
     * Relabels the body "usedAsphalt" at once and deactivates it after delay seconds. The timer
     * unregisters itself, so it fires once.
     */
    public void deleteBody(final Body pBody, float delay) {

        pBody.setUserData("usedAsphalt");

        ResourceManager.getInstance().engine.registerUpdateHandler(new TimerHandler(delay, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                ResourceManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);

                ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {
                    @Override
                    public void run() {
                        pBody.setActive(false);
                    } });

            }
        }));

    }

    /**
     * After delay seconds, fades the sprite out over 0.6 s, reports the body to GameLevel as
     * hitting a hole, relabels it "Used" and deactivates it, all on the update thread.
     */
    public void deleteBody(final Body pBody, final Sprite pSprite, float delay) {
        ResourceManager.getInstance().engine.registerUpdateHandler(new TimerHandler(delay, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                ResourceManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);

                ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {
                    @Override
                    public void run() {
                        pSprite.registerEntityModifier(new FadeOutModifier(0.6f));
                        GameLevel.getInstance().materialHitsHole(pBody, false);
                        pBody.setUserData("Used");
                        pBody.setActive(false);
                    } });
            }
        }));
    }

public void  drawStation( Vector2 pos, Scene scene, PhysicsWorld physicsWorld){

};
    /**
     * Closes a hole: it draws terrain straight across 240 px from the given point and lays a
     * 260×10 px static slab with friction 2 under it.
     */
    public void fillMaterialHole(float posX, float posY){

        ArrayList<Vector2> list = new ArrayList<Vector2>();
        list.add(new Vector2(posX, posY));
        list.add(new Vector2(posX + 240, posY));
        GameLevel.getTerrain().drawThroughPoints(list);

        // add ground layer
        Rectangle rectangle3 = new Rectangle(posX + 120, posY - 5, 260, 10, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        FixtureDef wallFixtureDef3 = PhysicsFactory.createFixtureDef(0, 0, 2.0f);
        final Body statioStaticBody = PhysicsFactory.createBoxBody(physicsWorld, rectangle3, BodyDef.BodyType.StaticBody, wallFixtureDef3);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(rectangle3, statioStaticBody)) ;
    }

    public int getBaseMaxMaterial() {
        return baseMaxMaterial;
    }
    public boolean getContainerConnected() {
        return containerConnected;
    }
    public ContainerCrane getCrane() {
        return crane;
    }
    /**
     * Picks the cargo bodies that count as loaded by comparing each generated body's centre,
     * converted from metres to pixels by ×32, with the trailer sprite's centre-anchored bounds.
     * The rules depend on the trailer type and on some vehicle IDs. It returns the shared
     * loadedLoadings list.
     */
    public ArrayList<Material> getLoadedMaterials(Sprite trailerSprite){
        int howMuch = generatedLoadings.size();

        final float offsetX = 0; // use to change loading detection range on x axis
        float materialX;  // loading X position
        float materialY; // loading Y position
        loadedLoadings.clear();

        // A null sprite returns the just-cleared empty list. Otherwise the bounds are the sprite
        // centre ± half its width and ± half its height.
        if ( trailerSprite == null) return loadedLoadings;

        // get trailerSprite position
        float trailerSpriteX = trailerSprite.getX() - trailerSprite.getWidth()/2;
        float trailerSpriteEndX = trailerSprite.getX() + trailerSprite.getWidth()/2;
        float trailerSpriteBottomY = trailerSprite.getY() - trailerSprite.getHeight()/2;
        float trailerSpriteY = trailerSprite.getY() + trailerSprite.getHeight()/2;

        if ( GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.HEAVYVEHICLE))
        {
            for (int i = 0; i < howMuch; i++) {
                // Box2D works in metres. Multiplying by 32 gives the pixel coordinates that the
                // sprite bounds use.
                materialX = generatedLoadings.get(i).getBody().getWorldCenter().x * 32; // material x pixel  position
                materialY = generatedLoadings.get(i).getBody().getWorldCenter().y * 32;

                // HEAVYVEHICLE counts only the hull bodies of this station's current wheel loaders
                // and Fuchs vehicles, and only when they sit within the sprite's width and more
                // than 80 px above its bottom edge.
                if (materialX > trailerSpriteX - offsetX && materialX < trailerSpriteEndX + offsetX && materialY > trailerSpriteBottomY + 80) {

                    if ( liebherr != null )  // do not validate with dismissed liebherr
                    {
                        // For a Liebherr, the material's angle is set from the vehicle's
                        // currentUnloadingAngle, so the angle saved with the cargo reflects the
                        // vehicle's bucket.
                        if (liebherr.getRumpfBody().equals(generatedLoadings.get(i).getBody())) {
                            generatedLoadings.get(i).angle = liebherr.currentUnloadingAngle;
                            loadedLoadings.add(generatedLoadings.get(i));
                        }
                    }
                    if ( liebherr2 != null )  // do not validate with dismissed liebherr
                    {
                        if (liebherr2.getRumpfBody().equals(generatedLoadings.get(i).getBody())) {
                        generatedLoadings.get(i).angle = liebherr2.currentUnloadingAngle;
                        loadedLoadings.add(generatedLoadings.get(i));
                    }
                    }
                    if ( fuchs != null )  // do not validate with dismissed fuchs
                    {
                        if (fuchs.getRumpfBody().equals(generatedLoadings.get(i).getBody())) {
                            loadedLoadings.add(generatedLoadings.get(i));
                        }
                    }
                    if ( fuchs2 != null )  // do not validate with dismissed fuchs
                    {

                        if (fuchs2.getRumpfBody().equals(generatedLoadings.get(i).getBody())) {
                            loadedLoadings.add(generatedLoadings.get(i));

                    }
                    }

                }
            }

            // reset loading rampe angle if no material is loaded on
            if ( howMuch == 0 )
            {
                // With no generated cargo at all, the shared loading ramp angle returns to 0.
                GameManager.loadingRampAngle = 0;
            }
        }


        // HEAVYVEHICLE also reaches this branch, but it matches none of the cases inside it.
        if ( !GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.KIPPER)
                && !GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.FRIGO)
                && !GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.SECURITY)
                && !GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.TAUTLINER)
                && !GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.TIMBER)
                && !GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.ANIMALS) )  // all other TrailerTypes that were not loaded like Mulde
        {
            // CONTAINER trailers count bodies within the sprite's width whose y is below the top
            // edge + 56, with no lower limit.
            if (GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.CONTAINER)
                    && GameManager.getInstance().getTrailer().getVehicleID() != 224 )  // ID 224 is checked below
            {
                for (int i = 0; i < howMuch; i++) {
                    materialX = generatedLoadings.get(i).getBody().getWorldCenter().x * 32; // material x pixel  position
                    materialY = generatedLoadings.get(i).getBody().getWorldCenter().y * 32;

                    if (materialX > trailerSpriteX - offsetX
                            && materialX < trailerSpriteEndX + offsetX && materialY < trailerSpriteY + 56) {

                        loadedLoadings.add(generatedLoadings.get(i));
                    }
                }
            }else if ( GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.HEAVY))
            {

                // HEAVY checks only x, and counts nothing while containerConnected is true.
                for (int i = 0; i < howMuch; i++) {
                    materialX = generatedLoadings.get(i).getBody().getWorldCenter().x * 32; // material x pixel  position
                    if (materialX > trailerSpriteX - offsetX
                            && materialX < trailerSpriteEndX + offsetX & containerConnected == false) {

                        loadedLoadings.add(generatedLoadings.get(i));
                    }

                }

            }else if ( GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.HEAVY2))
            {

                // HEAVY2 widens the x range by 309 px to the left, which reaches cargo that
                // overhangs the bed, and like HEAVY ignores y.
                for (int i = 0; i < howMuch; i++) {
                    materialX = generatedLoadings.get(i).getBody().getWorldCenter().x * 32; // material x pixel  position
                    if (materialX > trailerSpriteX - offsetX - 309
                            && materialX < trailerSpriteEndX + offsetX & containerConnected == false) {

                        loadedLoadings.add(generatedLoadings.get(i));
                    }

                }

            }else if ( GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.TANK))
            {

            }else if ( GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.CAR))
            {

                // CAR trailers count any body within the sprite's x range, at any height.
                for (int i = 0; i < howMuch; i++) {
                    materialX = generatedLoadings.get(i).getBody().getWorldCenter().x * 32; // material x pixel  position
                    if (materialX > trailerSpriteX - offsetX
                            && materialX < trailerSpriteEndX + offsetX) {
                        loadedLoadings.add(generatedLoadings.get(i));
                    }
                }

            }
            else if ( GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.WASTECONTAINER))
            {

                // WASTECONTAINER allows 20 px extra on each side and up to 200 px above the top
                // edge. A waste container found there becomes the trailer's loadedWasteContainer.
                for (int i = 0; i < howMuch; i++) {
                    materialX = generatedLoadings.get(i).getBody().getWorldCenter().x * 32; // material x pixel  position
                    materialY = generatedLoadings.get(i).getBody().getWorldCenter().y * 32;
                    if (materialX > trailerSpriteX - 20
                            && materialX < trailerSpriteEndX + 20 && materialY > trailerSpriteBottomY && materialY < trailerSpriteY + 200) {
                        loadedLoadings.add(generatedLoadings.get(i));

                        Trailer21 trailer21 = (Trailer21) GameManager.getInstance().getTrailer();
                        if ( generatedLoadings.get(i) instanceof  WasteContainer)
                        {
                            trailer21.loadedWasteContainer = (WasteContainer) generatedLoadings.get(i);
                            trailer21.isContainerLoaded = true;
                        }

                    }else if ( generatedLoadings.get(i) instanceof  WasteContainer )
                    {
                        // A waste container outside the area clears the trailer's loaded flag.
                        // Since every waste container is checked in turn, the last one in list
                        // order decides the flag.
                        GameManager.getInstance().getTrailer().isContainerLoaded = false;
                    }
                }

            }else if ( GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.STONETRAILER)) // remove all materials outside the big stone trailer
            {
                // STONETRAILER counts bodies inside the sprite's box, extended 60 px above the top
                // edge.
                for (int i = 0; i < howMuch; i++) {
                    materialX = generatedLoadings.get(i).getBody().getWorldCenter().x * 32; // material x pixel  position
                    materialY = generatedLoadings.get(i).getBody().getWorldCenter().y * 32;

                    if (materialX > trailerSpriteX - offsetX
                            && materialX < trailerSpriteEndX + offsetX && materialY > trailerSpriteBottomY && materialY < trailerSpriteY + 60) {

                        loadedLoadings.add(generatedLoadings.get(i));
                    }
                }
            }

        }else
        {
            // Trailer types in the exclusion list above count bodies inside the sprite's box,
            // extended 30 px above the top edge.
            for (int i = 0; i < howMuch; i++) {
                materialX = generatedLoadings.get(i).getBody().getWorldCenter().x * 32; // material x pixel  position
                materialY = generatedLoadings.get(i).getBody().getWorldCenter().y * 32;

                if (materialX > trailerSpriteX - offsetX
                        && materialX < trailerSpriteEndX + offsetX && materialY > trailerSpriteBottomY && materialY < trailerSpriteY + 30 ) {


                    loadedLoadings.add(generatedLoadings.get(i));
                }
            }

        }

        /////////// TRAILER 2 ///////////

        if ( GameManager.getInstance().getTrailer().getVehicleID() == 214 || GameManager.getInstance().getTrailer().getVehicleID() == 227
                || GameManager.getInstance().getTrailer().getVehicleID() == 232)
        {
            // For vehicle IDs 214, 227 and 232, the second bed's sprite replaces the bounds, and
            // bodies on it are appended with a 25 px allowance above its top.
            trailerSpriteX = GameManager.getInstance().getTrailer().getTrailer2MuldeSprite().getX()
                    - GameManager.getInstance().getTrailer().getTrailer2MuldeSprite().getWidth()/2;
            trailerSpriteEndX =  GameManager.getInstance().getTrailer().getTrailer2MuldeSprite().getX()
                    + GameManager.getInstance().getTrailer().getTrailer2MuldeSprite().getWidth()/2;
            trailerSpriteBottomY = GameManager.getInstance().getTrailer().getTrailer2MuldeSprite().getY()
                    - GameManager.getInstance().getTrailer().getTrailer2MuldeSprite().getHeight()/2;
            trailerSpriteY = GameManager.getInstance().getTrailer().getTrailer2MuldeSprite().getY()
                    + GameManager.getInstance().getTrailer().getTrailer2MuldeSprite().getHeight()/2;

            for (int i = 0; i < howMuch; i++) {
                materialX = generatedLoadings.get(i).getBody().getWorldCenter().x * 32; // material x pixel  position
                materialY = generatedLoadings.get(i).getBody().getWorldCenter().y * 32;

                if (materialX > trailerSpriteX - offsetX
                        && materialX < trailerSpriteEndX + offsetX && materialY > trailerSpriteBottomY  && materialY < trailerSpriteY + 25 ) {
                    loadedLoadings.add(generatedLoadings.get(i));
                }
            }
        }

        if ( GameManager.getInstance().getTrailer().getVehicleID() == 223)
        {
            // Vehicle ID 223 uses the second bed with a 30 px allowance.
            trailerSpriteX = GameManager.getInstance().getTrailer().getTrailer2MuldeSprite().getX()
                    - GameManager.getInstance().getTrailer().getTrailer2MuldeSprite().getWidth()/2;
            trailerSpriteEndX =  GameManager.getInstance().getTrailer().getTrailer2MuldeSprite().getX()
                    + GameManager.getInstance().getTrailer().getTrailer2MuldeSprite().getWidth()/2;
            trailerSpriteBottomY = GameManager.getInstance().getTrailer().getTrailer2MuldeSprite().getY()
                    - GameManager.getInstance().getTrailer().getTrailer2MuldeSprite().getHeight()/2;
            trailerSpriteY = GameManager.getInstance().getTrailer().getTrailer2MuldeSprite().getY()
                    + GameManager.getInstance().getTrailer().getTrailer2MuldeSprite().getHeight()/2;

            for (int i = 0; i < howMuch; i++) {
                materialX = generatedLoadings.get(i).getBody().getWorldCenter().x * 32; // material x pixel  position
                materialY = generatedLoadings.get(i).getBody().getWorldCenter().y * 32;

                if (materialX > trailerSpriteX - offsetX
                        && materialX < trailerSpriteEndX + offsetX && materialY > trailerSpriteBottomY  && materialY < trailerSpriteY + 30 ) {
                    loadedLoadings.add(generatedLoadings.get(i));
                }
            }
        }

        // Each body is counted for the first bed if it lies within that bed's x range and below
        // its top + 56. Otherwise it is counted for the second bed under the same rule, so no body
        // is added twice here.
        if ( GameManager.getInstance().getTrailer().getVehicleID() == 224)   // container trailer AND mulde trailer
        {
            float trailerSpriteX2 = GameManager.getInstance().getTrailer().getTrailer2MuldeSprite().getX()
                    - GameManager.getInstance().getTrailer().getTrailer2MuldeSprite().getWidth()/2;
            float trailerSpriteEndX2 =  GameManager.getInstance().getTrailer().getTrailer2MuldeSprite().getX()
                    + GameManager.getInstance().getTrailer().getTrailer2MuldeSprite().getWidth()/2;
            float trailerSpriteY2 = GameManager.getInstance().getTrailer().getTrailer2MuldeSprite().getY()
                    + GameManager.getInstance().getTrailer().getTrailer2MuldeSprite().getHeight()/2;

            for (int i = 0; i < howMuch; i++) {
                materialX = generatedLoadings.get(i).getBody().getWorldCenter().x * 32; // material x pixel  position
                materialY = generatedLoadings.get(i).getBody().getWorldCenter().y * 32;

                if (materialX > trailerSpriteX - offsetX
                        && materialX < trailerSpriteEndX + offsetX && materialY < trailerSpriteY + 56 ) {
                    loadedLoadings.add(generatedLoadings.get(i));

                }else if (  // checking trailer2
                        materialX > trailerSpriteX2 - offsetX
                                && materialX < trailerSpriteEndX2 + offsetX && materialY < trailerSpriteY2 + 56) {

                    loadedLoadings.add(generatedLoadings.get(i));
                }
            }

        }
        // Returns the shared list, not a copy.
        return loadedLoadings;
    }

    /**
     * Same box test as the first trailer but for the second bed, with a 30 px allowance. It fills
     * the shared loadedLoadings2ndTrailer list.
     */
    public ArrayList<Material> getLoadedMaterialsFrom2ndTrailer(){
        int howMuch = generatedLoadings.size();

        final float offsetX = 0; // use to change loading detection range on x axis
        float materialX;  // loading X position
        float materialY; // loading Y position
        loadedLoadings2ndTrailer.clear();

        // Trailers other than vehicle IDs 214, 227 and 232 get the cleared, empty list.
        if ( GameManager.getInstance().getTrailer().getVehicleID() != 214 && GameManager.getInstance().getTrailer().getVehicleID() != 227
                && GameManager.getInstance().getTrailer().getVehicleID() != 232)
        {
            return loadedLoadings2ndTrailer;
        }

        float trailer2SpriteX = GameManager.getInstance().getTrailer().getTrailer2MuldeSprite().getX()
                - GameManager.getInstance().getTrailer().getTrailer2MuldeSprite().getWidth()/2;
        float trailer2SpriteEndX =  GameManager.getInstance().getTrailer().getTrailer2MuldeSprite().getX()
                + GameManager.getInstance().getTrailer().getTrailer2MuldeSprite().getWidth()/2;
        float trailer2SpriteBottomY= GameManager.getInstance().getTrailer().getTrailer2MuldeSprite().getY()
                - GameManager.getInstance().getTrailer().getTrailer2MuldeSprite().getHeight()/2;
        float trailer2SpriteY = GameManager.getInstance().getTrailer().getTrailer2MuldeSprite().getY()
                + GameManager.getInstance().getTrailer().getTrailer2MuldeSprite().getHeight()/2;

        for (int i = 0; i < howMuch; i++) {
            materialX = generatedLoadings.get(i).getBody().getWorldCenter().x * 32; // material x pixel  position
            materialY = generatedLoadings.get(i).getBody().getWorldCenter().y * 32;

            if (materialX > trailer2SpriteX - offsetX
                    && materialX < trailer2SpriteEndX + offsetX && materialY > trailer2SpriteBottomY && materialY < trailer2SpriteY + 30) {

                loadedLoadings2ndTrailer.add(generatedLoadings.get(i));
            }
        }

        return loadedLoadings2ndTrailer;
    }

    public MapButtonSprite getMapButton() {
        return mapButton;
    }
    public float getMapIconPosX() {
        return mapIconPosX;
    }
    public float getMapIconPosY() {
        return mapIconPosY;
    }
    public float getMapIconScale() {
        return mapIconScale;
    }
    public ITextureRegion getMapTexture() {
        return mapTexture;
    }
    public ITextureRegion getMapTextureReady() {
        return mapTexture;
    }
    public int getMaxMaterial() {
        return maxMaterial;
    }
    public Vector2 getPointGround1() {
        return pointGround1;
    }
    public Vector2 getPointGround2() {
        return pointGround2;
    }
    public Vector2 getPointGround3() {
        return pointGround3;
    }
    public float getProductionTime() {
        return productionTime;
    }
    public String getStationName() {
        return station_name;
    }
    public ResourceManager.StationType getStationType() {
        return stationType;
    }
    public int getStation_id() {
        return station_id;
    }

    /**
     * Recounts the cargo on the first trailer, hands it to GameManager and returns its weight from
     * the fixed table. For liquid, cement and concrete trailers, the liquid count × 100 replaces
     * the sum. As a side effect it also refreshes the second-trailer weight.
     */
    public float getTrailerNettoWeight(Sprite trailerSprite){
        if ( trailerSprite == null ) return 0;

        // Also stores the current cargo list in GameManager, so a later save sees what lies on the
        // trailer now.
        loadedList = getLoadedMaterials(trailerSprite);
        GameManager.getInstance().setLoading(loadedList);

        float nettoWeight = 0;
        int howMuch = loadedList.size();
        String material = "";
        // Sums the fixed weight for each piece. For example, two Sand and one Steel give 2500 +
        // 2500 + 5000 = 10000.
        for (int i = 0; i < howMuch; i++) {

            if (loadedList.get(i) != null && loadedList.get(i).getUserData() != null) {
                try {
                    material = loadedList.get(i).getUserData();
                } catch (NullPointerException e) {
                }
            }

            if (material.equals("Cole")) {
                nettoWeight = nettoWeight + 2500;
            }
            if (material.equals("Iron")) {
                nettoWeight = nettoWeight + 2500;
            }
            if (material.equals("Wood")) {
                nettoWeight = nettoWeight + 5000;
            }
            if (material.equals("Sand")) {
                nettoWeight = nettoWeight + 2500;
            }
            if (material.equals("Rock")) {
                nettoWeight = nettoWeight + 2500;
            }
            if (material.equals("Board")) {
                nettoWeight = nettoWeight + 2500;
            }
            if (material.equals("Glass")) {
                nettoWeight = nettoWeight + 4000;
            }
            if (material.equals("Limestone")) {
                nettoWeight = nettoWeight + 2500;
            }
            if (material.equals("PlasticParts")) {
                nettoWeight = nettoWeight + 2000;
            }
            if (material.equals("Container")) {
                nettoWeight = nettoWeight + 25000;
            }
            if (material.equals("Steel")) {
                nettoWeight = nettoWeight + 5000;
            }
            if (material.equals("Transformator")) {
                nettoWeight = nettoWeight + 40000;
            }
            if (material.equals("Precastconcrete")) {
                nettoWeight = nettoWeight + 35000;
            }
            if (material.equals("Fish")) {
                nettoWeight = nettoWeight + 2000;
            }
            if (material.equals("Pig")) {
                nettoWeight = nettoWeight + 2500;
            }
            if (material.equals("Meat")) {
                nettoWeight = nettoWeight + 2000;
            }
            if (material.equals("Dynamit")) {
                nettoWeight = nettoWeight + 1000;
            }
            if (material.equals("Gold")) {
                nettoWeight = nettoWeight + 200;
            }
            if (material.equals("Yacht")) {
                nettoWeight = nettoWeight + 40000;
            }
            if (material.equals("Food")) {
                nettoWeight = nettoWeight + 2000;
            }
            if (material.equals("MilkTetra")) {
                nettoWeight = nettoWeight + 2000;
            }
            if (material.equals("Paper")) {
                nettoWeight = nettoWeight + 5000;
            }
            if (material.equals("Cable")) {
                nettoWeight = nettoWeight + 5000;
            }
            if (material.equals("Newspaper")) {
                nettoWeight = nettoWeight + 2000;
            }
            if (material.equals("Bauxite")) {
                nettoWeight = nettoWeight + 2500;
            }
            if (material.equals("Alu")) {
                nettoWeight = nettoWeight + 3500;
            }
            if (material.equals("LearJet")) {
                nettoWeight = nettoWeight + 10000;
            }
            if (material.equals("Wing")) {
                nettoWeight = nettoWeight +10000;
            }
            if (material.equals("Windgenerator")) {
                nettoWeight = nettoWeight +100000;
            }
            if (material.equals("Pipeline")) {
                nettoWeight = nettoWeight +30000;
            }
            if (material.equals("Tank")) {
                nettoWeight = nettoWeight +19000;
            }
            if (material.equals("Waste")) {
                nettoWeight = nettoWeight + 1500;
            }


            if (material.equals("Copper")) {
                nettoWeight = nettoWeight + 2500;
            }
            if (material.equals("Grain")) {
                nettoWeight = nettoWeight + 2500;
            }
            if (material.equals("Salt")) {
                nettoWeight = nettoWeight + 2500;
            }
            if (material.equals("Bridgeelement")) {
                nettoWeight = nettoWeight + 30000;
            }
            if (material.equals("SolarPanel")) {
                nettoWeight = nettoWeight + 2000;
            }
            if (material.equals("Bottles")) {
                nettoWeight = nettoWeight + 2000;
            }
            if (material.equals("Beer")) {
                nettoWeight = nettoWeight + 2000;
            }
            if (material.equals("Asphalt")) {
                nettoWeight = nettoWeight + 1000;
            }
            if (material.equals("Splitt")) {
                nettoWeight = nettoWeight + 2500;
            }
            if (material.equals("Fraesgut")) {
                nettoWeight = nettoWeight + 1000;
            }
            if (material.equals("Cotton")) {
                nettoWeight = nettoWeight + 2000;
            }
            if (material.equals("Textile")) {
                nettoWeight = nettoWeight + 2000;
            }
            if (material.equals("Clothes")) {
                nettoWeight = nettoWeight + 2000;
            }
            if (material.equals("Clay")) {
                nettoWeight = nettoWeight + 2000;
            }
            if (material.equals("RoofTiles")) {
                nettoWeight = nettoWeight + 5000;
            }
            if (material.equals("Vaccine")) {
                nettoWeight = nettoWeight + 2000;
            }
            // A car weighs 3000 only while active. The first time any car is counted, the shared
            // select button is created.
            if (material.equals("Car")) {
                CarMaterial carMat  = (CarMaterial) loadedList.get(i);
                Car currentCar = carMat.getCar();

                if ( currentCar.isActive())
                {
                    nettoWeight = nettoWeight + 3000;
                }

                if (!createdCarSelectButton)    //  check if we should create the selectButton
                {
                     createCarSelectButton();
                }
            }
            if (material.equals("WheelLoader")) {
                nettoWeight = nettoWeight + 25000;
            }
        }
        // For TANK, GASTANK, SILO and ALIMENTARYTANK, the weight is the liquid count × 100, and
        // the count is written back to GameManager. For example, 40 units give 4000, and (int)
        // 4000 / 100 stores 40 again.
        if ( GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.TANK)
                || GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.GASTANK)
                || GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.SILO)
                || GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.ALIMENTARYTANK))   // Tanks
        {
            // Overwrites any piece weight summed above instead of adding to it.
            nettoWeight = GameManager.getInstance().getTrailer().getLiquidLoadingCount() * 100;
            materialId = GameManager.getInstance().getTrailer().getLiquidLoadingMaterialId() ;
            GameManager.getInstance().setLiquidLoading( materialId, (int) nettoWeight / 100);
        }

        if ( GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.CEMENT) )  // Cement / Liquid trailers
        {
            nettoWeight = GameManager.getInstance().getTrailer().getLiquidLoadingCount() * 100;
            materialId = GameManager.getInstance().getTrailer().getLiquidLoadingMaterialId() ;
            GameManager.getInstance().setLiquidLoading( materialId, (int) nettoWeight / 100);
        }
        if ( GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.CONCRETE) )  // Cement / Liquid trailers
        {
            nettoWeight = GameManager.getInstance().getTrailer().getLiquidLoadingCount() * 100;
            materialId = GameManager.getInstance().getTrailer().getLiquidLoadingMaterialId() ;
            GameManager.getInstance().setLiquidLoading( materialId, (int) nettoWeight / 100);
        }

        // The returned and stored weight covers only the first trailer. The second trailer's
        // weight goes to mNettoWeight2ndTrailer.
        mNettoWeight = nettoWeight;

        // Called for its side effect of refreshing mNettoWeight2ndTrailer and
        // loadedList2ndTrailer.
        getTrailerNettoWeightFrom2ndTrailer();

        return nettoWeight;
    }
    /**
     * Weight on the second bed. Vehicle ID 219 uses the second bed's liquid count × 100, IDs 214,
     * 227 and 232 sum pieces from their own smaller table, and any other ID returns 0 without
     * changing mNettoWeight2ndTrailer.
     */
    public float getTrailerNettoWeightFrom2ndTrailer(){

        float nettoWeight = 0;

        if ( GameManager.getInstance().getTrailer().getVehicleID() == 214 || GameManager.getInstance().getTrailer().getVehicleID() == 219
             || GameManager.getInstance().getTrailer().getVehicleID() == 227
                || GameManager.getInstance().getTrailer().getVehicleID() == 232)
        {
            // For example, a liquid count of 12 on the second bed gives 1200.
            if ( GameManager.getInstance().getTrailer().getVehicleID() == 219)  // liquid loading on 2nd trailer
            {
                nettoWeight = GameManager.getInstance().getTrailer().getLiquidLoadingCountFrom2ndTrailer() * 100;

            }else   // all other vehicleTypes
            {

                // Pieces whose names are missing from this table, such as Fish or Car, add nothing
                // here.
                loadedList2ndTrailer = getLoadedMaterialsFrom2ndTrailer();

                int howMuch = loadedList2ndTrailer.size();
                String material = "";
                for (int i = 0; i < howMuch; i++) {
                    material = loadedList2ndTrailer.get(i).getUserData();
                    if (material.equals("Cole")) {
                        nettoWeight = nettoWeight + 2500;
                    }
                    if (material.equals("Iron")) {
                        nettoWeight = nettoWeight + 2500;
                    }
                    if (material.equals("Wood")) {
                        nettoWeight = nettoWeight + 5000;
                    }
                    if (material.equals("Sand")) {
                        nettoWeight = nettoWeight + 2500;
                    }
                    if (material.equals("Rock")) {
                        nettoWeight = nettoWeight + 2500;
                    }
                    if (material.equals("Board")) {
                        nettoWeight = nettoWeight + 2500;
                    }
                    if (material.equals("Glass")) {
                        nettoWeight = nettoWeight + 4000;
                    }
                    if (material.equals("Limestone")) {
                        nettoWeight = nettoWeight + 2500;
                    }
                    if (material.equals("PlasticParts")) {
                        nettoWeight = nettoWeight + 2000;
                    }
                    if (material.equals("Container")) {
                        nettoWeight = nettoWeight + 25000;
                    }
                    if (material.equals("Steel")) {
                        nettoWeight = nettoWeight + 5000;
                    }
                    if (material.equals("Dynamit")) {
                        nettoWeight = nettoWeight + 1000;
                    }
                    if (material.equals("Bauxite")) {
                        nettoWeight = nettoWeight + 2500;
                    }
                    if (material.equals("Alu")) {
                        nettoWeight = nettoWeight + 3500;
                    }

                    if (material.equals("Copper")) {
                        nettoWeight = nettoWeight + 2500;
                    }
                    if (material.equals("Grain")) {
                        nettoWeight = nettoWeight + 2500;
                    }
                    if (material.equals("Salt")) {
                        nettoWeight = nettoWeight + 2500;
                    }
                    if (material.equals("Asphalt")) {
                        nettoWeight = nettoWeight + 1000;
                    }
                    if (material.equals("Splitt")) {
                        nettoWeight = nettoWeight + 2500;
                    }
                    if (material.equals("Fraesgut")) {
                        nettoWeight = nettoWeight + 1000;
                    }
                    if (material.equals("Clay")) {
                        nettoWeight = nettoWeight + 2000;
                    }
                    if (material.equals("RoofTiles")) {
                        nettoWeight = nettoWeight + 5000;
                    }
                }
            }

            mNettoWeight2ndTrailer = nettoWeight;
            return nettoWeight;
        }else
        {
            return 0;
        }

    }
    public float getmNettoWeight() {
        return mNettoWeight;
    }
    /**
     * Hides the digital joystick, which must have been assigned before this call.
     */
    public void invisibleJoystick(){
        mDigitalOnScreenControl.setVisible(false);
    }
    public boolean isNeedEnergy() {
        return needEnergy;
    }
    /**
     * Ends the station visit. It stops the engine sound, saves the cargo into GameManager by
     * trailer type, saves the bed position, releases the camera, records this station type, clears
     * the loading flags and then shows the level-complete scene.
     */
    public void leaveStation(){
        GameManager.getInstance().stopEngineSound();
        GameManager.gameLoaded = true;
        // save loadings
        if ( GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.TANK)
                || GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.ALIMENTARYTANK)
                || GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.CEMENT)  ) //Tanks
        {
            // TANK, ALIMENTARYTANK and CEMENT save their liquid id and count. Every other type
            // saves the bodies that getLoadedMaterials finds.
            GameManager.getInstance().setLiquidLoading(GameManager.getInstance().getTrailer().getLiquidLoadingMaterialId(), GameManager.getInstance().getTrailer().getLiquidLoadingCount());
        }else
        {
            // save here the loadings
            if ( GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.HEAVY2) )
            {
                // HEAVY2, WASTECONTAINER and HEAVYVEHICLE scan against the trailer's main sprite,
                // while the remaining types scan against the mulde sprite.
                GameManager.getInstance().setLoading(getLoadedMaterials(GameManager.getInstance().getTrailer().getTrailerSprite()));
            }else
            {

                if ( GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.WASTECONTAINER) ) // wastecontainer
                {
                    GameManager.getInstance().setLoading(getLoadedMaterials(GameManager.getInstance().getTrailer().getTrailerSprite()));
                }else if ( GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.HEAVYVEHICLE) )  // wheelloader / fuchs
                {
                    // The trailer's current unloading angle is stored so that the next visit
                    // starts with the ramp at the same angle.
                    GameManager.loadingRampAngle =GameManager.getInstance().getTrailer().currentUnloadingAngle;


                    GameManager.getInstance().setLoading(getLoadedMaterials(GameManager.getInstance().getTrailer().getTrailerSprite()));
                }else
                {
                    GameManager.getInstance().setLoading(getLoadedMaterials(GameManager.getInstance().getTrailer().getTrailerMuldeSprite()));
                }
            }
        }

        // The mulde sprite's position becomes the reference point from which generateOldLoading
        // re-places the cargo on the next visit.
        if ( GameManager.getInstance().getTrailer() != null && GameManager.getInstance().getTrailer().getTrailerMuldeSprite() != null) {
            GameManager.getInstance().saveTrailerPosition(new Vector2(GameManager.getInstance().getTrailer().getTrailerMuldeSprite().getX(), GameManager.getInstance().getTrailer().getTrailerMuldeSprite().getY()));
        }

        GameLevel.setCameraCenterLiebherr(false);
        GameManager.lastStationType = getStationType();
        unloadStationResources();
        startedLoading3 = false;
        startedLoading2 = false;
        startedLoading = false;
        SceneManager.getInstance().showLevelCompleteScene();
    }
    /**
     * Per-frame driver. It advances the timers, rebuilds the saved cargo once after 0.15 s, shows
     * the stop button, handles arrival, leaving and the camera, refreshes the load weight, and
     * updates the station's vehicles.
     */
    public void onManagedUpdate( float pSecondsElapsed, float truckX, float truckY, float MuldeX, Sprite trailerSprite, float trailerY){

        // OLDLOADING
        loadingTime = loadingTime + pSecondsElapsed;
        loadingTime2 = loadingTime2+ pSecondsElapsed;
        loadingTime3 = loadingTime3 + pSecondsElapsed;
        weightTime = weightTime + pSecondsElapsed;

        // The delay gives the trailer time to exist in the level before cargo is placed on it. The
        // static flag then keeps the rebuild from running again until reset().
        if (loadingTime >= 0.15f && addedOldLoading == false) // add OldLoading on level load
        {
            // Liquid-type trailers restore a count instead of bodies. HEAVY2 positions its cargo
            // against its own trailer sprite rather than the sprite passed in.
            if ( GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.TANK)
                    || GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.ALIMENTARYTANK)
                    || GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.CEMENT)
                    || GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.GASTANK)
                    || GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.SILO)
                    || GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.CONCRETE)) //Tanks

            {
                generateOldLiquidLoading();


            }else  if (GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.HEAVY2))
            {
                addedOldLoading = true;
                generateOldLoading(GameManager.getInstance().getTrailer().getTrailerSprite());
            }else
            {
                addedOldLoading = true;
                generateOldLoading(trailerSprite);
            }

            // Set for every path, the liquid path included, so the weight refresh below can start.
            addedOldLoading = true;
        }

        // make stop button visible if we start loading
        if ((startedLoading || startedLoading2 || startedLoading3 & !stopLoadingButton.isVisible()) && loadingStopable)
        {
            stopLoadingButton.setVisible(true);
        }

        // if station is reached
        if ( truckX > endpoint.x & !finishedEndpointSaving)
        {
            // Runs once when the truck first passes endpoint.x: the station becomes GameManager's
            // current station and the driven tour is recorded.
            GameManager.getInstance().setActuallyStation(this);
            BackgroundManager.getInstance().drivenTour();
            finishedEndpointSaving = true;
        }

        // Past the station's end, leaveStation is called, on every frame where the truck is that
        // far.
        if ( truckX > endpoint.x + endOfStationX)
        {
            leaveStation();
         }

        // Except at stations 37 and 38, the camera follows the trailer body for the listed vehicle
        // IDs and the second trailer body for ID 228, unless the camera centre is locked.
        if ( truckX > endpoint.x && station_id != 37 && station_id != 38)
        {

            if ((GameManager.getInstance().getTrailer().getVehicleID() == 214 || GameManager.getInstance().getTrailer().getVehicleID() == 219
                    || GameManager.getInstance().getTrailer().getVehicleID() == 222  || GameManager.getInstance().getTrailer().getVehicleID() == 223
                    || GameManager.getInstance().getTrailer().getVehicleID() == 224 || GameManager.getInstance().getTrailer().getVehicleID() == 230
                    || GameManager.getInstance().getTrailer().getVehicleID() == 232 ) && GameManager.cameraCenterLocked == false)
                {

                    GameManager.setBodyForCameraCenter(GameManager.getInstance().getTrailer().getBodyTrailer());
                }


            if (GameManager.getInstance().getTrailer().getVehicleID() == 228 && GameManager.cameraCenterLocked == false)
            {
                GameManager.setBodyForCameraCenter(GameManager.getInstance().getTrailer().getBodyTrailer2());
            }

        }

        // update loadingWeight about GameManager
        if ( weightTime > 0.05f && addedOldLoading == true)
        {

                // While the truck's x speed is below 2 (metres per second, reversing included),
                // the weight refreshes every 0.05 s. Faster driving refreshes it only once
                // weightTime passes 1 s.
                if ( GameManager.getInstance().getTruck1().getTruckBody().getLinearVelocity().x < 2f )
                {
                    GameManager.getInstance().setLoadingWeight((long) getTrailerNettoWeight(trailerSprite));
                    weightTime = 0;
                }
                if ( weightTime > 1f)
                {
                    GameManager.getInstance().setLoadingWeight((long) getTrailerNettoWeight(trailerSprite));
                    weightTime = 0;
                }
        }

        // Each station vehicle present is updated with the frame time, which drives its joystick
        // input and motion.
        if (liebherr != null) liebherr.onManagedUpdate(pSecondsElapsed);
        if (liebherr2 != null) liebherr2.onManagedUpdate(pSecondsElapsed);
        if ( fuchs != null) fuchs.onManagedUpdate(pSecondsElapsed);
        if ( fuchs2 != null) fuchs2.onManagedUpdate(pSecondsElapsed);
    }
    /**
     * Per-frame production and construction logic for this station. It handles the no-energy sign,
     * consumes inputs to produce output, pays money, refreshes the labels at most about every 0.1
     * s and advances construction.
     */
    public void production(float pSecondsElapsed){

        // Display throttle: updateAnzeigen is true only on calls where at least 0.1 s has built
        // up, and the counter then restarts at 0.
        numSecsForProduction += pSecondsElapsed;
        if (numSecsForProduction < 0.1f) {
            updateAnzeigen = false;

        } else {
            updateAnzeigen = true;
            numSecsForProduction = 0;
        }

        // if energie is not ready
        if ((GameManager.getInstance().isEnergyOn() == false && needEnergy && mActiv) ) {
            // The sign is started only once. It then bobs 20 px up and down over 0.6 s each way
            // until energy returns and its modifiers are cleared.
            if ( electricSign.isVisible() == false)
            {
                electricSign.setVisible(true);
                electricSign.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveModifier(0.6f, getMapIconPosX(), getMapIconPosY(), getMapIconPosX(), getMapIconPosY() + 20), new MoveModifier(0.6f, getMapIconPosX(), getMapIconPosY() + 20, getMapIconPosX(), getMapIconPosY()))));
            }

            // With energy off, a coal station whose output is below 15 refills it after 30 s by
            // setting the output to one Cole's weight.
            if (stationType.equals(ResourceManager.StationType.COALSTATION))
            {
                if (GameManager.getInstance().isEnergyOn() == false) {
                    if(countOutMaterials < 15){
                        productionTimeCounter = productionTimeCounter + pSecondsElapsed;
                        if(productionTimeCounter > 30f) {
                            countOutMaterials = new Cole().getWeight();
                            productionTimeCounter = 0;
                        }
                    }
                }
            }
        }else
        {
           electricSign.setVisible(false);
           electricSign.clearEntityModifiers();
        }



        // IN MATERIALS: Inproduction time AND InMaterial Decreasement
        if ((GameManager.getInstance().isEnergyOn() == true && needEnergy == true) ||  needEnergy == false) {
            // Production needs at least 1 of every input in use. With numInMaterials 0, this is
            // always true.
            allMaterialsThere = true;
            for (int i = 0; i < numInMaterials; i++) {
                if (countInMaterials[i] < 1) {
                    allMaterialsThere = false;
                }
            }

            // ### IN MATERIAL used here
            if (allMaterialsThere &&
                    (constructionReady)) {
                // During the pandemic the timer runs at half speed. For example, a 10 s cycle
                // takes 20 s.
                if ( GameManager.isPandemic ){
                    productionTimeCounter = productionTimeCounter + pSecondsElapsed / 2;
                }else
                {
                    productionTimeCounter = productionTimeCounter + pSecondsElapsed;
                }

                // When the store is full and output is produced, no cycle completes and the
                // counter is not reset, so the cycle fires on the first frame where space is free
                // again.
                if (productionTimeCounter > productionTime * productionTimeFactor ) { // produkt
                    // produce!!!
                    if (countOutMaterials < maxMaterial || !producesOutMaterial) {   // only add materials if there it not yet full OR we dont produce outMaterials
                        // Each cycle takes one unit of every input in use.
                        for (int i = 0; i < numInMaterials; i++) {
                            countInMaterials[i]--;
                        }
                        produtionFactorInMaterialCounter++;
                        // Output is added only every produtionFactorInMaterial cycles. The batch
                        // counter is reset only when that happens.
                        if ( producesOutMaterial && produtionFactorInMaterialCounter >= produtionFactorInMaterial)
                        {
                            countOutMaterials = countOutMaterials +  produtionFactor;
                            produtionFactorInMaterialCounter = 0;
                        }
                        // Restarting the counter starts the next cycle's wait.
                        productionTimeCounter = 0;
                    }
                    // get Money per production
                    if ( paysForProduction == true)
                    {
                        // Payout happens when the counter passes 9, so on the tenth pass. On the
                        // map, a floating "+amount" appears and the bell sounds; inside a level,
                        // GameLevel credits the money instead.
                        moneyForProductionCounter++;
                        if ( moneyForProductionCounter > 9)
                        {
                            moneyForProductionCounter = 0;

                            if ( SceneManager.getInstance().mCurrentScene.getClass().equals(Map.class))
                            {
                                showMovingMoneyText("+" + moneyForProduction);
                                addMoney(moneyForProduction);
                            }else if (SceneManager.getInstance().mCurrentScene.getClass().equals(GameLevel.class))
                            {
                                GameLevel.getInstance().addMoney(moneyForProduction);
                            }
                        }
                    }

                }

            }
        }

        // ###  update TextValue off materials here if "constructionReady" is set
        if (constructionReady) {
            if (updateAnzeigen == true) {
                for (int i = 0; i < numInMaterials; i++) {


                    // Counts are shown divided by 10, so 7 reads "0.7". An empty input turns its
                    // label red.
                    inMaterialText[i].setText(String.valueOf((float) countInMaterials[i] / 10));
                    if (countInMaterials[i] <= 0) {
                        inMaterialText[i].setColor(1, 0, 0);
                    } else {
                        inMaterialText[i].setColor(1, 1, 1);
                    }
                }
                if (producesOutMaterial == true) {
                    outMaterialText.setText(String.valueOf((float) countOutMaterials / 10));
                    // The output label is red while less than one outMaterial weight is in stock.
                    if (countOutMaterials < outMaterial.getWeight()) {
                        outMaterialText.setColor(1, 0, 0);
                    } else {
                        outMaterialText.setColor(1, 1, 1);
                    }
                }
            }
        }else   // ###  update TextValue off materials here if "constructionReady" is NOT set
        {
            if (updateAnzeigen == true) {
                // Recomputed on each display tick: construction materials needed (a required count
                // above 0) are all present only if every delivered count has reached its required
                // count.
                allConstructionMaterialsThere = true;
                for (int i = 0; i < constructionMaterials.length; i++) {

                    if ( constructionMaterialCount[i] > 0 )
                    {
                        // Shows the shortfall as a negative tenth. For example, 150 required and
                        // 40 delivered reads "-11.0". The background for a satisfied material is
                        // hidden.
                        constructionInMaterialText[i].setText("-" +  String.valueOf((float) ( constructionMaterialCount[i] - constructionMaterialCountIst[i] ) / 10f));
                        constructionInMaterialText[i].setColor(1, 0, 0);

                        if (constructionMaterialCount[i] >  constructionMaterialCountIst[i]) {

                            allConstructionMaterialsThere  = false;
                       }

                        if ( ( constructionMaterialCount[i] - constructionMaterialCountIst[i] ) <= 0 )
                        {
                            materialConstructionBackground[i].setVisible(false);
                        }
                    }

                }
                if ( constructionProducesOutMaterial) {
                    constructionOutMaterialText.setText(String.valueOf((float) constructionCountOutMaterials / 10));
                    // The construction output label turns red at 700 or more waiting units.
                    if (constructionCountOutMaterials >= 700) {
                        constructionOutMaterialText.setColor(1, 0, 0);
                    } else {
                        constructionOutMaterialText.setColor(1, 1, 1);
                    }
                }

                if (allConstructionMaterialsThere && mActiv) {

                    if ( !constructionProducesOutMaterial ) {
                        // Advances 0.2 per display tick against constructionTime 1.5, so the
                        // counter passes the threshold after 8 ticks. Since ticks are at least 0.1
                        // s apart, each percent takes at least 0.8 s.
                        float progressTime = 0.2f;

                        constructionTimeCounter = constructionTimeCounter + progressTime;
                        if (constructionTimeCounter > constructionTime) {
                            constructionPercent++;
                            if (constructionPercent >= 100) {
                                constructionPercent = 100;
                            }

                            constructionTimeCounter = 0;
                            constructionSignText.setText(constructionPercent + ("%"));

                        }
                    }else   // produce OUTMaterial
                    {
                        // only go on while no produced material is waiting
                        if ( constructionCountOutMaterials <= 0 )
                        {
                            // In output mode the step is 0.1, so a percent needs about 15 or 16
                            // ticks, depending on float rounding, and progress pauses while output
                            // waits.
                            float progressTime = 0.1f;

                            constructionTimeCounter = constructionTimeCounter + progressTime;
                            if (constructionTimeCounter > constructionTime) {
                                constructionPercent++;
                                if (constructionPercent >= 100) {
                                    constructionPercent = 100;
                                }

                                constructionTimeCounter = 0;
                                constructionSignText.setText(constructionPercent + ("%"));

                            }
                        }

                    }

                }
            }

        }

        // The completion check and the caution signs follow the same display throttle.
        if (updateAnzeigen) {
            checkForTextureChange();
            checkSignVisibility();
        }
    }
    /**
     * Prepares the station for a level. It clears the static rebuild flag, timers and shared
     * cargo, drops the first wheel loader, unlocks the camera and builds a fresh, hidden
     * stop-loading button on the GameLevel HUD.
     */
    public void reset(){
        addedOldLoading = false;

        loadingTime3 = 0;
        loadingTime2 = 0;
        loadingTime = 0;
        moneyForProductionCounter = 0;

        // Clears the cargo list that all stations share, so the bodies from a previous level no
        // longer count in weight scans.
        generatedLoadings.clear();

        // Only the first wheel-loader reference is cleared. The Liebherr, Fuchs and second-slot
        // references keep their values.
        wheelLoader = null;
        showedTip = false;
        wheelLoaderUnloaded = false;
        wheelLoader2Unloaded = false;
        containerConnected = false;
        finishedEndpointSaving = false;
        loadingStopped = false;
        GameManager.cameraCenterLocked = false;

        stopLoadingButton = new ButtonSprite(680, 360, ResourceManager.getInstance().textureRedButton, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        // The text is sized for the longer of the stop and start strings, so later setText calls
        // that swap between them fit in its character capacity.
        final int maxChars = Math.max(ResourceManager.getInstance().activity.getString(R.string.stop).length(), ResourceManager.getInstance().activity.getString(R.string.start).length());

        final Text buttonText = new Text(32, 32, ResourceManager.getInstance().fontMKA, ResourceManager.getInstance().activity.getString(R.string.stop), maxChars, ResourceManager.getInstance().activity.getVertexBufferObjectManager());
        // Text too wide for the button is scaled down. For example, 120 px of text on a 100 px
        // button gets scale 90 / 120 = 0.75.
        if (buttonText.getWidth() > stopLoadingButton.getWidth() - 10) {
            buttonText.setScale((stopLoadingButton.getWidth() - 10)/ buttonText.getWidth());
        }

        stopLoadingButton.setAlpha(0.5f);
        stopLoadingButton.attachChild(buttonText);
        stopLoadingButton.setOnClickListener(new ButtonSprite.OnClickListener() {
            @Override
            public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if(GameManager.getInstance().isGameSoundOn()){
                    ResourceManager.getInstance().clickSound.play();
                }

                // Each tap toggles the stop state, and the label shows the action the next tap
                // will take.
                loadingStopped = !loadingStopped;

                if ( loadingStopped)
                {
                    buttonText.setText(ResourceManager.getInstance().activity.getString(R.string.start));
                }else
                {
                    buttonText.setText(ResourceManager.getInstance().activity.getString(R.string.stop));
                }
            }
        });

        // The button starts hidden. onManagedUpdate shows it once loading starts, if
        // loadingStopable is true.
        stopLoadingButton.setScale(1.5f);
        stopLoadingButton.setVisible(false);
        GameLevel.getInstance().GameHud.attachChild(stopLoadingButton);
        GameLevel.getInstance().GameHud.registerTouchArea(stopLoadingButton);
    }
    /**
     * Writes the given station's stock to the database: each non-null input slot with flag 0, and
     * the output with flag 1 when the station produces output. It uses the station argument, not
     * this instance.
     */
    public void saveStationMaterialsInDB(Station station){
        final DbAdapter mDbAdapter = new DbAdapter(ResourceManager.getInstance().activity.getApplication());
        try {
            mDbAdapter.open();
            int station_id = station.station_id;

            // input materials
            for (int i = 0; i < station.inMaterials.length; i++) {
                if ( station.inMaterials[i] != null)
                {
                    mDbAdapter.saveMaterialCount(station_id, station.inMaterials[i].getId() , station.countInMaterials[i], 0 );
                }
            }

            // out materials
            if ( station.producesOutMaterial)
            {
                mDbAdapter.saveMaterialCount(station_id, station.outMaterial.getId() , station.countOutMaterials, 1 );
            }

        } catch (Exception e) {
            // A failure is recorded by appending a marker and the exception message to
            // ResourceManager.debugEmailText. It is not rethrown.
            ResourceManager.debugEmailText = ResourceManager.debugEmailText + "EXCEPTION in saveGame: \n";
            ResourceManager.debugEmailText = ResourceManager.debugEmailText + e.getMessage();
        } finally {
            // The adapter is closed whether or not saving succeeded.
            mDbAdapter.close();
        }
    }
    /**
     * Shows or hides the construction sign, its text, the three construction backgrounds and the
     * stock backgrounds to match the ready state. It requires constructionSign,
     * constructionSignText and the first numInMaterials entries of materialInBackground to exist.
     */
    public void setConstructionReady(boolean ready){
        this.constructionReady = ready;

        if ( ready )
        {
            constructionSign.setVisible(false);
            constructionSignText.setVisible(false);

            if (materialConstructionBackground[0] != null) {
                materialConstructionBackground[0].setVisible(false);
            }
            if (materialConstructionBackground[1] != null) {
                materialConstructionBackground[1].setVisible(false);
            }
            if (materialConstructionBackground[2] != null) {
                materialConstructionBackground[2].setVisible(false);
            }

            // A finished station shows its input backgrounds again, and its output background if
            // it produces output.
            for (int i = 0; i < numInMaterials; i++) {
                materialInBackground[i].setVisible(true);
            }
            if (producesOutMaterial == true) {
                materialOutBackground.setVisible(true);
            }
            constructionSign.clearEntityModifiers();
        }else
        {
            // Only an active station shows construction UI. The sign then swings between -30 and
            // 30 degrees every 0.9 s until ready clears its modifiers.
            if ( mActiv) {
                constructionSign.setVisible(true);
                constructionSignText.setVisible(true);

                if (materialConstructionBackground[0] != null) {
                    materialConstructionBackground[0].setVisible(true);
                }
                if (materialConstructionBackground[1] != null) {
                    materialConstructionBackground[1].setVisible(true);
                }
                if (materialConstructionBackground[2] != null) {
                    materialConstructionBackground[2].setVisible(true);
                }
                for (int i = 0; i < numInMaterials; i++) {
                    materialInBackground[i].setVisible(false);
                }
                if (producesOutMaterial == true) {
                    materialOutBackground.setVisible(false);
                }
                constructionSign.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new RotationModifier(0.9f, -30, 30, EaseLinear.getInstance()), new RotationModifier(0.9f, 30, -30, EaseLinear.getInstance()))));
            }else
            {
                constructionSign.setVisible(false);
            }
        }
    }
    public void setContainerConnected(boolean containerConnected) {
        this.containerConnected = containerConnected;
    }
    /**
     * Enables docking at the ramp last built by createLoadingRamp. It raises the ramp and lights
     * to z-index 7 and adds a solid body labelled "FishFactoryDock".
     */
    public void setLoadingRampReadyToDock(){
        loadingRampSprite.setZIndex(7);
        loadingRampTrafficLightGreen.setZIndex(7);
        loadingRampTrafficLightRed.setZIndex(7);
        scene.sortChildren();

        // A 10×300 px solid body at the dock's left edge. Unlike the ramp sensor, it is not a
        // sensor, so it stops the trailer.
        Rectangle rectangleBody = new Rectangle(loadingRampSprite.getX() - loadingRampSprite.getWidth() * 0.5f, loadingRampSprite.getY(), 10, 300, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        final Body rectangleSensorBody = PhysicsFactory.createBoxBody(physicsWorld, rectangleBody, BodyDef.BodyType.StaticBody, new FixtureDef());
        rectangleSensorBody.setUserData("FishFactoryDock");
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(rectangleBody, rectangleSensorBody, true, true));
        // From here on, setDock(true) can dock.
        readyToDock = true;
    }
    public void setMapTexture(ITextureRegion mapTexture) {
        this.mapTexture = mapTexture;
    }
    public void setMaxMaterial(int max) {
        this.maxMaterial = max;
    }

    public void setProductionTime(float productionTime) {
        this.productionTime = productionTime;
    }
    public void setProductionTimeFactor(float productionTimeFactor) {
        this.productionTimeFactor = productionTimeFactor;
    }
    public void setStopLoadingButtonVisible(boolean visible){stopLoadingButton.setVisible(visible);}
    /**
     * Shows a label that rises 200 px from the map icon over 2.5 s and then fades out in 0.3 s.
     * movingMoneyText must already exist.
     */
    public void showMovingMoneyText(String text){

        movingMoneyText.setText(text);
        movingMoneyText.setVisible(true);
        movingMoneyText.setAlpha(1);
        movingTextModifier = new SequenceEntityModifier(new MoveModifier(2.5f, this.mapIconPosX, this.mapIconPosY, this.mapIconPosX, this.mapIconPosY + 200),new AlphaModifier(0.3f, 1f, 0f) );
        movingMoneyText.registerEntityModifier(movingTextModifier);
    }
    /**
     * Has no body here. leaveStation still calls it just before showing the level-complete scene.
     */
    public void unloadStationResources(){}
};
