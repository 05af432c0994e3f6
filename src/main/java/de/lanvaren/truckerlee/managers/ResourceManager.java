package de.lanvaren.truckerlee.managers;

import android.content.Context;

import de.lanvaren.truckerlee.MainActivity;
import de.lanvaren.truckerlee.helper.PhysicsEditorShapeLibrary;

import org.andengine.audio.music.Music;
import org.andengine.audio.sound.Sound;
import org.andengine.engine.Engine;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.StrokeFont;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

/**
 * Holds the game constants and switches, the shared engine and context references,
 * and the fonts, sounds, shape libraries and texture regions of the game.
 */
public class ResourceManager {
    private static ResourceManager INSTANCE;
    /**
     * These final boolean and float switches are compile-time constants, so classes that read them
     * keep the value they were built with. Change them only together with a full rebuild of the
     * app.
     */
    public static final boolean bDeveloperModus = false;
    public static final boolean bSetCameraDirectZoom = false; // wenn true wird die Zoomstufe sofort gesetzt
    public static final float cameraDirectZoom = 1.2f;
    public static final boolean bShowDebugEmail = false;
    public static final boolean bDebugDraw = false;
    // Allgemeine Werte
    public static final float psFactor = 11f;
    public static final float verbrauchFactor = 11f;
    /**
     * The integer literal 30 is stored as 30.0f.
     */
    public static final float distanceMulticator = 30;
    public static final boolean bGravity = true;
    // Mapeditor Parameter
    public static final boolean bStationAlpha = false;
    public static final boolean bDrawGrid = false;
    public static final boolean bMapDebug = false;
    // Anzeige
    public static boolean bShowFPS = false;
    public static boolean bShowDebugText = false;
    public static boolean bShowHUD = true;
    // Balance
    public static final float moneyDistanceFactor = 2.7f;
    public static final int BADWEATHERCHANCE = 10;
    // Station Upgrades
    public static final int UPGARDESTATIONCAPACITYSTEPPRICE = 25000;
    public static final int UPGARDESTATIONCAPACITYBASICPRICE = 75000;
    public static final int UPGARDESTATIONPRODUCTIONTIMEBASICPRICE = 50000;
    public static final int UPGARDESTATIONPRODUCTIONTIMESTEPPRICE = 15000;

    // Adpartner
    public enum AdPartner {
        ADMOB,
        YODO1
    }

    /**
     * This is a single final field, so exactly one AdPartner is active per build, and switching to
     * YODO1 means changing this line.
     */
    public static final AdPartner adPartner = AdPartner.ADMOB;

    /**
     * 600000 ms is 600 s, which is 10 minutes between two offers.
     */
    public static final int rewardedVideoTimeBetweenPresents = 600000;// Zeit in ms zwischen 2 Video Angeboten

    /// Error debug Emails
    public static final int debugEmailLevel = 1;
    public static String debugEmailText = "";

    // Variable
    public static int dbConnectionCounter = 0;
    /**
     * This starts false, so consent counts as not given until something sets it.
     */
    public static boolean GDPR_CONSENT = false;
    /**
     * Both tour intervals are static and not final, so they can be reassigned at runtime, and the
     * new value applies to every reader.
     */
    public static int showInterstatialEverynTour = 6;// Wieviel Touren müssen absolviert sein bis man wieder ein Interstatial angezeigt bekommt
    public static int showRewardedVideoEverynTour = 4;// Wieviel Touren müssen absolviert sein bis man wieder ein RewardedVideo angezeigt bekommt
    public static final int rewardedVideoPercent = 25;

    public static final String URL_TO_APP_STORE = "https://itunes.apple.com/us/app/trucker-joe/id1421164173?mt=8";
    public static final String URL_TO_GOOGLE_PLAY = "https://play.google.com/store/apps/details?id=de.lanvaren.truckerjoe";
    public static final String YOUTUBE_BUILD_NEW_ROAD = "https://youtu.be/2vrbBVxTLbU";
    public static final String YOUTUBE_CEMENT_LOADING = "https://youtu.be/dXbbT2psB_E";
    public static final String YOUTUBE_CONCRETE_LOADING = "https://youtu.be/EQdcpYl39Mk";
    public static final String YOUTUBE_HOWTOPLAY = "https://youtu.be/i8432B4lMzE";
    public static final String YOUTUBE_PAPERROLL_LOADING = "https://youtu.be/VsLRSWNIfTM";
    public static final String YOUTUBE_ROOFTILE_LOADING = "https://youtu.be/TBBvaVdr5iE";
    public static final String YOUTUBE_SHIPTUTORIAL = "https://youtu.be/2iM5H6HpLWs";
    public static final String YOUTUBE_TUTORIAL = "https://youtu.be/UPdWSEb9fsw";
    public static final String YOUTUBE_WINDENERGY = "https://youtu.be/N5nL6ru4i8Q";
    public static final String YOUTUBE_WOOD_LOADING = "https://youtu.be/2Qu9Edk3i_4";
    public static final String YOUTUBE_YACHT_LOADING = "https://youtu.be/e_Zz8_0NsgY";

    // Werte
    public static int numContainer = 4;
    public static int mapPuzzelCount = 9;

    // Engine things + Resources
    public MainActivity activity;
    public Engine engine;
    public Context context;
    public PhysicsEditorShapeLibrary physicsEditorShapeLibrary;
    public PhysicsEditorShapeLibrary physicsEditorShapeLibraryMaschines;
    public PhysicsEditorShapeLibrary physicsEditorShapeLibraryTrailer;
    public PhysicsEditorShapeLibrary physicsEditorShapeLibraryMaschinesNew;
    public PhysicsEditorShapeLibrary physicsEditorShapeLibraryTrailerNew;
    public PhysicsEditorShapeLibrary physicsEditorShapeLibraryTruckNew;
    public PhysicsEditorShapeLibrary physicsEditorShapeLibraryStation;
    // Camera Properties
    public float cameraWidth;
    public float cameraHeight;
    public float cameraScaleFactorX;
    public float cameraScaleFactorY;
    // Control Stick Position
    public float joystickPosX;
    public float joystickPosY;

    // SplashScreen
    public ITextureRegion splashTextureRegion;
    // Others
    public Sound clickSound;
    public Sound clickSound2;
    public Sound soundEngineScaniaV8;
    public Sound soundEngineScaniaShift;
    public Sound soundEngineMB;
    public Sound soundPig1;
    public Sound soundPig2;
    public Sound soundPhoto;
    public Sound soundHydraulic;
    public Sound soundHydraulic2;
    public Sound soundEngineDiesel;
    public Sound soundEngineElectric;
    public Sound soundRocketStart;
    public Sound soundLock;
    public Sound soundDonk;
    public Sound soundAirbrake1;
    public Sound soundAirbrake2;
    public Sound soundBell;
    public Sound soundSplash;
    public Sound soundCountdown;
    public Sound soundShipHorn;
    public Sound soundTruckHorn;
    public Sound soundEnginePeterbird;
    public Sound soundAsphaltFraese;
    /**
     * This array is static, unlike the other sounds, so its two slots are shared by every
     * ResourceManager instance and outlive any one of them. Both slots hold null until assigned,
     * and the only valid indices are 0 and 1.
     */
    public static Music[] music = new Music[2];

    // Fonts
    public Font fontDefault16;
    public Font fontDefault32Bold;
    public Font fontDefault72Bold;
    public Font fontMKA;
    /**
     * StrokeFont is a Font subclass in AndEngine, so these fields can be passed wherever a Font is
     * expected.
     */
    public StrokeFont fontMKAStroke;
    public Font fontDJB;
    public Font fontBoltB;
    public StrokeFont strokeFontDJB;
    public StrokeFont strokeFontBoltB;
    public Font strikeFontLCD;
    public Font fontLCD;

    // Menu Resources
    public ITextureRegion menuBackgroundTextureRegion;
    public ITextureRegion textureCloseButton;
    public ITextureRegion textureButtonRewardedVideo;
    public ITextureRegion textureCarSelectButton;
    public ITextureRegion textureBatteryIcon;
    public ITextureRegion textureBatteryFlashIcon;
    public ITextureRegion textureDistanceIcon;

    public ITextureRegion textureMapPort;
    public ITextureRegion textureMapPort2;
    public ITextureRegion textureMapPort3;
    public ITextureRegion textureMapIcon;
    public ITextureRegion textureMapBridge;
    public ITextureRegion textureMapTunnel;
    public ITextureRegion textureMapBridgeFactory;
    public ITextureRegion textureMapDairy;
    public ITextureRegion textureMapBrewery;
    public ITextureRegion textureMapBakery;
    public ITextureRegion textureMapWindmill;
    public ITextureRegion textureMapFarm;
    public ITextureRegion textureMapConcreteFactory;
    public ITextureRegion textureMapBuildingTrader;
    public ITextureRegion textureMapCarDealer;
    public ITextureRegion textureMapTrainStation;
    public ITextureRegion textureMapTrainStationUp;
    public ITextureRegion textureMapBank;
    public ITextureRegion textureMapAirport;
    public ITextureRegion textureMapAluFactory;
    public ITextureRegion textureMapMechanicalFactory;
    public ITextureRegion textureMapPowerStation;
    public ITextureRegion textureMapNuclearFusionPowerPlant;
    public ITextureRegion textureMapCarPartsFactory;
    public ITextureRegion textureMapGasstation;
    public ITextureRegion textureMapBottleFactory;
    public ITextureRegion textureMapSteelStation;
    public ITextureRegion textureMapIronStation;
    public ITextureRegion textureMapSawMill;
    public ITextureRegion textureMapCementFactory;
    public ITextureRegion textureMapExportPort;
    public ITextureRegion textureMapVaccimManufacturer;
    public ITextureRegion textureMapVaccinationCenter;
    public ITextureRegion textureMapHolydayPark;
    public ITextureRegion textureMapSupermarket;
    public ITextureRegion textureMapTransformatorFactory;
    public ITextureRegion textureMapSpaceCenter;
    public ITextureRegion textureMapElectricalStation;
    public ITextureRegion textureMapCarFactory;
    public ITextureRegion textureMapClothingStore;
    public ITextureRegion textureMapCottonFarm;
    public ITextureRegion textureMapSpinning;
    public ITextureRegion textureMapWingFactroy;
    public ITextureRegion textureMapMilitaryBase;
    public ITextureRegion textureMapWindgeneratorFactroy;
    public ITextureRegion textureMapPaperFactory;
    public ITextureRegion textureMapGoldmine;
    public ITextureRegion textureMapCoronaSign;
    public ITextureRegion textureMapElectricSign;
    public ITextureRegion textureMapClayPit;
    public ITextureRegion textureMapLimestonefactory;
    public ITextureRegion textureMapSolarPanelFactory;
    public ITextureRegion textureMapMilkFarm;
    public ITextureRegion textureMapGlassFactory;
    public ITextureRegion textureMapDam1;
    public ITextureRegion textureMapCableFactory;
    public ITextureRegion textureMapQuarry;
    public ITextureRegion textureMapSandStation;
    public ITextureRegion textureMapQuarrySplitt;
    public ITextureRegion textureMapFishFactory;
    public ITextureRegion textureMapWoodStation;
    public ITextureRegion textureMapDam2;
    public ITextureRegion textureMapRecycleYard;
    public ITextureRegion textureMapSaltmine;
    public ITextureRegion textureMapWasteCollection;
    public ITextureRegion textureMapTruckSign;
    public ITextureRegion textureMapSolarPark;
    public ITextureRegion textureMapWindPark;
    public ITextureRegion textureMapStadion;
    public ITextureRegion textureMapSlaghterhouse;
    public ITextureRegion textureMapAsphaltMixer;
    public ITextureRegion textureMapLearJetFactory;
    public ITextureRegion textureMapTankFactory;
    public ITextureRegion textureMapOilFactory;
    public ITextureRegion textureMapCopperMine;
    public ITextureRegion textureMapTunnelUp;
    public ITextureRegion textureMapBridgeRamp;
    public ITextureRegion textureMapShipYard;
    public ITextureRegion textureMapShip1SE;
    public ITextureRegion textureMapShip1SW;
    public ITextureRegion textureMapShip1NW;
    public ITextureRegion textureMapShip1NE;
    public ITextureRegion textureMapShip2SE;
    public ITextureRegion textureMapShip2SW;
    public ITextureRegion textureMapShip2NW;
    public ITextureRegion textureMapShip2NE;
    public ITextureRegion textureMapBridgeRampUp;
    public ITextureRegion textureMapNewDevelopmentArea;
    public ITextureRegion textureMapHeliumTankLanger;
    public ITextureRegion textureMapNoConstructionSign;
    public ITextureRegion textureMapSewing;
    public ITextureRegion textureMapPipelineFactory;
    public ITextureRegion textureMapChemicalStation;
    public ITextureRegion textureMapPrintingHouse;
    public ITextureRegion textureMapCationSign;
    public ITextureRegion textureMapBauxiteFactory;
    public ITextureRegion textureMapPipelineConstructionSite;
    public ITextureRegion textureMapPipelineConstructionSite2;
    public ITextureRegion textureMapConstructionSite;
    public ITextureRegion textureMapRoadConstructionSite;
    public ITextureRegion textureMapColeStation;
    public ITextureRegion textureMapMaterialBackground;
    public ITextureRegion textureMapRoofTileFactory;
    public ITextureRegion textureMapConstructionSign;
    public ITextureRegion textureMapOldAsphaltStock;
    public ITextureRegion textureMapPrecastConcretePartsFactory;
    public ITextureRegion textureMapFoodLogistics;



    // MaterialMapTextures
    public ITextureRegion textureMaterialMeatMap;
    public ITextureRegion textureMaterialFoodMap;
    public ITextureRegion textureMaterialClothMap;
    public ITextureRegion textureMaterialCottonMap;
    public ITextureRegion textureMaterialBeerMap;
    public ITextureRegion textureMaterialFlourMap;
    public ITextureRegion textureMaterialFishMap;
    public ITextureRegion textureMaterialBoardMap;
    public ITextureRegion textureMaterialCopperMap;
    public ITextureRegion textureMaterialGoldMap;
    public ITextureRegion textureMaterialBottlesMap;
    public ITextureRegion textureMaterialClayMap;
    public ITextureRegion textureMaterialLearJetMap;
    public ITextureRegion textureMaterialCarMap;
    public ITextureRegion textureMaterialDieselMap;
    public ITextureRegion textureMaterialBridgeelementMap;
    public ITextureRegion textureMaterialAsphaltMap;
    public ITextureRegion textureMaterialDynamitMap;
    public ITextureRegion textureMaterialFraesgutMap;
    public ITextureRegion textureMaterialGlassMap;
    public ITextureRegion textureMaterialCableMap;
    public ITextureRegion textureMaterialAluMap;
    public ITextureRegion textureMaterialBauxiteMap;
    public ITextureRegion textureMaterialColeMap;
    public ITextureRegion textureMaterialLimestoneMap;
    public ITextureRegion textureMaterialCementMap;
    public ITextureRegion textureMaterialIronMap;
    public ITextureRegion textureMaterialConcreteMap;
    public ITextureRegion textureMaterialContainerMap;
    public ITextureRegion textureMaterialGrainMap;
    public ITextureRegion textureMaterialHelium3Map;

    // Dailymission

    public ITextureRegion textureLockedIcon;
    public ITextureRegion textureHelpIcon;
    public ITextureRegion textureDailyMissionBackground;
    public ITextureRegion textureDailyMissionBackgroundMap;
    // Material

    public ITextureRegion textureMaterialGrain;
    public ITextureRegion textureMaterialCarTire;
    public ITextureRegion textureMaterialContainer;
    public ITextureRegion textureMaterialFraesgut;
    public ITextureRegion textureMaterialBridgeelement;
    public ITextureRegion textureMaterialFish;
    public ITextureRegion textureMaterialBoard;
    public ITextureRegion textureMaterialAsphalt;
    public ITextureRegion textureMaterialDynamit;
    public ITextureRegion textureMaterialHelium3;
    public ITextureRegion textureMaterialCar1;
    public ITextureRegion textureMaterialCar2;
    public ITextureRegion textureMaterialCar3;
    public ITextureRegion textureMaterialCar4;
    public ITextureRegion textureMaterialCar5;
    public ITextureRegion textureMaterialLearJet;
    public ITextureRegion textureMaterialCopper;
    public ITextureRegion textureMaterialIron;
    public ITextureRegion textureMaterialLimestone;
    public ITextureRegion textureMaterialClay;
    public ITextureRegion textureMaterialGlass;
    public ITextureRegion textureMaterialCable;
    public ITextureRegion textureMaterialAlu;
    public ITextureRegion textureMaterialCole;
    public ITextureRegion textureMaterialBauxite;
    public ITextureRegion textureMaterialConcrete;


    // Gameobjekte
    public ITextureRegion textureFarm;
    public ITextureRegion textureFarmFence;

    public ITextureRegion textureClayPit;
    public ITextureRegion textureIronStation;
    public ITextureRegion textureCementFactorySiloOutside;
    public ITextureRegion textureCementFactoryLoadingTop;
    public ITextureRegion textureCementFactoryLoadingBottum;
    public ITextureRegion textureBridgeRamp;
    public ITextureRegion textureBridgeRamp2;
    public ITextureRegion textureBridgeNew;
    public ITextureRegion textureChemicalStation;
    public ITextureRegion textureColeStation;
    public ITextureRegion textureGoldmineHalle1;
    public ITextureRegion textureGoldmineHalle2;
    public ITextureRegion textureGoldmineShaddow;
    public ITextureRegion textureGoldmineSign;
    public ITextureRegion textureDiamond;
    public ITextureRegion textureDam1;
    public ITextureRegion textureDam2;
    public ITextureRegion textureDam3;
    public ITextureRegion textureBauxiteFactory;
    public ITextureRegion textureAluFactory;
    public ITextureRegion textureAluFactoryWindow;
    public ITextureRegion textureDixi;
    public ITextureRegion textureBreweryTile;
    public ITextureRegion textureBreweryWindowTile;
    public ITextureRegion textureClothingStoreTile;
    public ITextureRegion textureCarDealer;
    public ITextureRegion textureDairyHalle;
    public ITextureRegion textureDairyTank;
    public ITextureRegion textureBridgeFactoryTile;
    public ITextureRegion textureCapacity;
    public ITextureRegion textureDoor2;
    public ITextureRegion textureDoor1;
    public ITextureRegion textureAirport;
    public ITextureRegion textureGrainSilo;
    public ITextureRegion textureGrainSiloRohr;
    public ITextureRegion textureBridge;
    public ITextureRegion textureDoubleTrailerIcon;
    public ITextureRegion textureCoin500;
    public ITextureRegion textureCoin1000;
    public ITextureRegion textureCoin10000;
    public ITextureRegion textureCoin100;
    public ITextureRegion textureCoinIcon;
    public ITextureRegion textureBottleFactoryTile;
    public ITextureRegion textureBottleFactoryTileBack;
    public ITextureRegion textureBottleFactoryRoof;
    public ITextureRegion textureConcreteBunker;
    public ITextureRegion textureConcreteLoading;
    public ITextureRegion textureConcreteLoadingInsite;
    public ITextureRegion textureConcreteLoadingTube;
    public ITextureRegion textureConcreteSilo;
    public ITextureRegion textureBuildingTrader1;
    public ITextureRegion textureBuildingTrader2;
    public ITextureRegion textureBuildingTrader3;
    public ITextureRegion textureGasStation;
    public ITextureRegion textureGasStationTankseule;
    public ITextureRegion textureFuelGreen;
    public ITextureRegion textureFuelRed;
    public ITextureRegion textureFuelYellow;
    public ITextureRegion textureFuelZapfe;
    public ITextureRegion textureCementFactoryOven;
    public ITextureRegion textureAsphaltFraeseFliesband;
    public ITextureRegion textureAsphaltFraese;
    public ITextureRegion textureAsphaltMixer;
    public ITextureRegion textureCementFactoryTower;
    public ITextureRegion textureCementFactoryTube;
    public ITextureRegion textureCementFactorySiloInside;
    public ITextureRegion textureCarPartsFactoryBlech;
    public ITextureRegion textureCarPartsFactoryTank;
    public ITextureRegion textureCarPartsFactorySign;
    public ITextureRegion textureConstructionSite;
    public ITextureRegion textureDirt;
    public ITextureRegion textureDirtCity;
    public ITextureRegion textureDirtOcean;
    public ITextureRegion textureDirtWinter;
    public ITextureRegion textureDirtMoon;
    public ITextureRegion textureDirtNight;
    public ITextureRegion textureAsphalt;
    public ITextureRegion textureAsphaltCity;
    public ITextureRegion textureAsphaltWinter;
    public ITextureRegion textureAsphaltMoon;
    public ITextureRegion textureAsphaltNight;
    public ITextureRegion textureAsphaltFertiger;

    public ITextureRegion textureCarFactoryCar;
    public ITextureRegion textureCarFactoryWindow;
    public ITextureRegion textureLearJetFactoryWindow;
    public ITextureRegion textureCarFactoryWall;
    public ITextureRegion textureLearJetFactoryWall;
    public ITextureRegion textureHolydayParkWindow;
    public ITextureRegion textureHolydayParkDoor;
    public ITextureRegion textureHolydayParkBoard;
    public ITextureRegion textureHolydayParkSign;
    public ITextureRegion textureBankWall;
    public ITextureRegion textureBankWindow;
    public ITextureRegion textureBankDoor;
    /**
     * These are the only tiled regions here. Each holds several equal-sized tiles to serve as
     * frames for animated sprites.
     */
    public ITiledTextureRegion textureBlitzerLKW;
    public ITiledTextureRegion textureHydraulic;
    public ITextureRegion textureArrowRight;
    public ITextureRegion textureFoodLogisticsBlech;
    public ITextureRegion textureFoodLogisticsSign;

    public ITextureRegion textureFishFactoryTrafficLightRed;
    public ITextureRegion textureFishFactoryTrafficLightGreen;
    public ITextureRegion textureFishFactoryDock;
    public ITextureRegion textureFishFactoryBlech;
    public ITextureRegion textureFishFactoryCompanySign;

    public ITextureRegion textureGlassFactory;
    public ITextureRegion textureGlassFactoryRoof;
    public ITextureRegion textureGlassFactoryLoading;
    public ITextureRegion textureCableFactory;
    public ITextureRegion textureCopperMine;
    public ITextureRegion textureCottonFarm;
    public ITextureRegion textureCottonField;
    public ITextureRegion textureHeliumSilo;
    public ITextureRegion textureLoadingSign;

    public ITextureRegion textureContainerCrane;
    public ITextureRegion textureContainerCraneRope;
    public ITextureRegion textureContainerCraneSplint;
    public ITextureRegion textureContainerLifter;
    public ITextureRegion textureContainerWhite;

    public ITextureRegion textureHose;
    public ITextureRegion textureHoseCement;
    public ITextureRegion textureHoseClutch1;
    public ITextureRegion textureHoseClutch2;
    public ITextureRegion textureHosePoint;

    public ITextureRegion textureLiebherrRad;
    public ITextureRegion textureLiebherrRumpf;
    public ITextureRegion textureLiebherrSchaufel;

    public ITextureRegion textureFlagEnglish;
    public ITextureRegion textureFlagChina;

    public ITextureRegion textureFuchs;
    public ITextureRegion textureFuchsRad;
    public ITextureRegion textureBlitzer;
    public ITextureRegion textureBlitzeSign;
// Hintergrund
    public ITextureRegion textureBackgroundFar;
    public ITextureRegion textureBackgroundMiddle;
    public ITextureRegion textureBackgroundWater; // Wasserhintergrund

    public ITextureRegion textureBackgroundWinterFar;
    public ITextureRegion textureBackgroundWinterMiddle;

    public ITextureRegion textureBackgroundMoonNear;
    public ITextureRegion textureBackgroundMoonMiddle;
    public ITextureRegion textureBackgroundMoonFar;
    public ITextureRegion textureBackgroundMoonEarth;

    public ITextureRegion textureBackgroundNightNear;
    public ITextureRegion textureBackgroundNightMiddle;
    public ITextureRegion textureBackgroundNightFar;

    public ITextureRegion textureBackgroundCityNear;
    public ITextureRegion textureBackgroundCityMiddle;
    public ITextureRegion textureBackgroundCityFar;

    public ITextureRegion textureLegoBackground;
    public ITextureRegion textureLegoForeground;
}
