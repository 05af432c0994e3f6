/*
 * Keeps one shared ResourceManager holding the AndEngine engine and Android context, plus hundreds
 * of public texture regions, sounds, music tracks, fonts and physics shape libraries that scenes
 * read directly. setup has to run first, because every loader asks engine for its managers and
 * passes context to asset reads. The static group loaders (game, map, shop) and the per-station
 * loaders each point the region factory at gfx/, pack images into atlases, build and upload them,
 * and in most cases set the previous base path back. Matching unload methods free the GPU texture
 * behind chosen regions so a scene can release what it loaded. Constants and mutable statics above
 * them tune balance, debug output and ad pacing.
 */
package de.lanvaren.truckerlee.managers;

import android.content.Context;
import android.graphics.Typeface;

import de.lanvaren.truckerlee.MainActivity;
import de.lanvaren.truckerlee.helper.PhysicsEditorShapeLibrary;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.font.StrokeFont;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.util.adt.color.Color;
import org.andengine.util.debug.Debug;

/**
 * Holds the game constants and switches, the shared engine and context references,
 * and the fonts, sounds, shape libraries and texture regions of the game.
 */
public class ResourceManager {
    /**
     * Holds the one manager that getInstance creates; nothing in this class resets it, so the same
     * object and every region it has loaded stay reachable as long as the class itself stays
     * loaded.
     */
    private static ResourceManager INSTANCE;
    /**
     * A static final boolean set from a literal is a compile-time constant, so javac copies its
     * value into every class that reads it; changing this or any of the other final switches means
     * recompiling those readers too, not only this file.
     */
    public static final boolean bDeveloperModus = false;
    public static final boolean bSetCameraDirectZoom = false; // wenn true wird die Zoomstufe sofort gesetzt
    public static final float cameraDirectZoom = 1.2f;
    public static final boolean bShowDebugEmail = false;
    public static final boolean bDebugDraw = false;
    // Allgemeine Werte
    public static final float psFactor = 11f;
    public static final float verbrauchFactor = 11f;
    public static final float distanceMulticator = 30;
    public static final boolean bGravity = true;
    // Mapeditor Parameter
    public static final boolean bStationAlpha = false;
    public static final boolean bDrawGrid = false;
    public static final boolean bMapDebug = false;
    // Anzeige
    public static boolean bShowFPS = false;
    public static boolean bShowDebugText = false;
    /**
     * Starts true, which makes the HUD flag the only display switch that begins enabled; the FPS
     * and debug-text flags start false.
     */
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
     * Fixed at compile time to the first AdPartner constant; because the field is final, choosing
     * the other provider means editing this line and rebuilding, since no code can reassign it at
     * runtime.
     */
    public static final AdPartner adPartner = AdPartner.ADMOB;

    /**
     * 600000 ms is 600 seconds, so ten minutes lie between two rewarded video offers; the value
     * fits an int easily, and adding it to a long timestamp promotes the sum to long, so there is
     * no overflow there.
     */
    public static final int rewardedVideoTimeBetweenPresents = 600000;// Zeit in ms zwischen 2 Video Angeboten

    /// Error debug Emails
    public static final int debugEmailLevel = 1;
    public static String debugEmailText = "";

    // Variable
    public static int dbConnectionCounter = 0;
    /**
     * Starts false and is never written in this class, so it stays false until some other class
     * sets it; being static, one assignment is seen by every reader.
     */
    public static boolean GDPR_CONSENT = false;
    public static int showInterstatialEverynTour = 6;// Wieviel Touren müssen absolviert sein bis man wieder ein Interstatial angezeigt bekommt
    public static int showRewardedVideoEverynTour = 4;// Wieviel Touren müssen absolviert sein bis man wieder ein RewardedVideo angezeigt bekommt
    public static final int rewardedVideoPercent = 25;

    /**
     * Fixed link strings for the store pages and the tutorial videos; this class only declares
     * them, so other classes open them, and being final constants they are inlined into those
     * classes at compile time.
     */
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
    /**
     * Sizes textureMap, textureMapUp and textureMapLeft when the instance is built and bounds the
     * three loops in loadMapTextures; with 9 they read map/map0.png to map/map8.png plus the up
     * and left variants, 27 files in 27 atlases. Changing it after construction leaves the arrays
     * at their old length.
     */
    public static int mapPuzzelCount = 9;

    // Engine things + Resources
    public MainActivity activity;
    /**
     * Assigned only in setup; every loader asks it for the texture, font, sound or music manager,
     * so calling any load or unload method that touches it before setup throws
     * NullPointerException.
     */
    public Engine engine;
    /**
     * Assigned only in setup and passed to every createFromAsset call, which reads image, sound
     * and music assets through it; the font loaders reach its AssetManager via getAssets().
     */
    public Context context;
    /**
     * Each shape library is rebuilt by loadShapes on every call, so an older library object is
     * dropped when the game resources load again; this one opens shapes/shapes.xml and the six
     * others each open their own XML file under shapes/.
     */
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
     * The only static asset field: loadMusic fills slots 0 and 1 with two looping tracks and skips
     * all work while slot 0 is set, so tracks created once are reused by every later load, across
     * whatever else the instance does.
     */
    public static Music[] music = new Music[2];

    // Fonts
    public Font fontDefault16;
    public Font fontDefault32Bold;
    public Font fontDefault72Bold;
    public Font fontMKA;
    /**
     * A StrokeFont draws each glyph with an outline of its own colour and width; all three stroke
     * fonts here use a black outline around a white fill, with outline widths of 1 or 2.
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

    /**
     * Map-view images; most are filled by loadMapTextures, but the gas station, construction site,
     * oil factory, quarry, limestone, car parts, car, cement and concrete factory icons come from
     * loadGameTextures, and the material background from both.
     */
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
    /**
     * Declared as a plain region but loadGameTextures assigns a 1×1 tiled region to it; a tiled
     * region is a texture region, so the assignment compiles and callers see the whole image as
     * one region.
     */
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
    /**
     * Like the gas station icon, this is a 1×1 tiled region from loadGameTextures, sharing its
     * 860×976 atlas with the construction site station image.
     */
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
    /**
     * Loaded into the first shop atlas from map/diamond.png, so it exists only after
     * loadShopResources and is freed with that atlas.
     */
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
    /**
     * The four coin images share the 512×512 pedals atlas; the coin icon sits in the truck parts
     * atlas with the weight, distance and battery icons.
     */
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
    /**
     * Ground strips per theme; each sits alone at (0,0) in its own small repeating atlas so ground
     * sprites wider than the image tile it instead of stretching it.
     */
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
     * A tiled region cuts one image into equal frames; textureBlitzerLKW holds 2 frames side by
     * side and textureHydraulic 3, so each frame is half or a third of the image width.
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

    /**
     * Both flags come from the UI atlas that loadMapTextures builds last, so they exist only after
     * the map resources load.
     */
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

        /**
         * The three driver images share the 1024 truck atlas with trucks 2 to 8, tires 1 to 14 and
         * trailers 1 to 8; unloading any of those frees all of them.
         */
        public ITextureRegion textureTruckJoe;
        public ITextureRegion textureTruckJoeSpace;
        public ITextureRegion textureTruckJoeChristmas;
        /**
         * Loaded into the pedals atlas, not the truck atlas, so it is freed together with the
         * pedals, coins and speedometer images.
         */
        public ITextureRegion textureTruckerJoeFigur;
        /**
         * Filled only by loadShopTextures, alone in a 256×128 repeating atlas so a background of
         * any size repeats the logo pattern.
         */
        public ITextureRegion textureRepeatingTruckerJoeBackground;
        public ITextureRegion textureTommson;
        public ITextureRegion textureTrailer32Mulde;
        public ITextureRegion textureTrailer32Mulde2;
        public ITextureRegion textureTrailer32Klappe1;
        public ITextureRegion textureTrailer32Klappe2;
        /**
         * Two frames side by side from pedals.png, so frame 0 and frame 1 are each half the image
         * width.
         */
        public ITiledTextureRegion texturePedals;
        /**
         * Three frames cut from pumpOnOff.png inside a 20×10 atlas; the images must be tiny, since
         * the builder also needs room for spacing and padding.
         */
        public ITiledTextureRegion texturePumpOnOff;
        /**
         * Four frames stacked vertically (1 column, 4 rows); the off state is a separate plain
         * region in the same atlas.
         */
        public ITiledTextureRegion textureRundumlampeAn;
        public ITextureRegion textureRundumlampeAus;
        /**
         * Four frames side by side from woodclaw.png, sharing the wood-station loading atlas with
         * the claw top image.
         */
        public ITiledTextureRegion textureWoodClaw;
        public ITiledTextureRegion textureTrailer31_Claw;
        public ITextureRegion textureWoodClawTop;
        public ITextureRegion textureTrailer31_ClawTop;
        public ITextureRegion textureTrailer31_Joe;
    public ITextureRegion textureSpeedometerBackground;
    public ITextureRegion textureSpeedometerNeedle;
    public ITextureRegion textureRedButton;


        //Trailer
    	public ITextureRegion textureTrailer1;
	    public ITextureRegion textureTrailer1Zylinder;
	    public ITextureRegion textureTrailer1Mulde;
	    public ITextureRegion textureTrailer1Klappe;
	    public ITextureRegion textureTrailer2;
	    public ITextureRegion textureTrailer2Mulde;
	    public ITextureRegion textureTrailer2Klappe;
	    public ITextureRegion textureTrailer3;
	    public ITextureRegion textureTrailer4;
	    public ITextureRegion textureTrailer5;
	    public ITextureRegion textureTrailer6;
	    public ITextureRegion textureTrailer6Ramp;
	    public ITextureRegion textureTrailer7;
	    public ITextureRegion textureTrailer7Klappe;
	    public ITextureRegion textureTrailer8;
	    public ITextureRegion textureTrailer8Ebeene;
	    public ITextureRegion textureTrailer8Ramp;
	    public ITextureRegion textureTrailer9;
	    public ITextureRegion textureTrailer9Top;
	    public ITextureRegion textureTrailer10;
	    /**
	     * Five frames stacked vertically (1 column, 5 rows) in the 550×650 trailer-10 atlas, next
	     * to the 2-frame tiled chute image.
	     */
	    public ITiledTextureRegion textureTrailer10Trommel;

	    public ITiledTextureRegion textureTrailer10Schuette;
	    public ITextureRegion textureTrailer11;
	    public ITextureRegion textureTrailer12;
	    public ITextureRegion textureTrailer12Klappe;
	    public ITextureRegion textureTrailer12Mulde;
	    public ITextureRegion textureTrailer13;
	    public ITextureRegion textureTrailer14;
	    public ITextureRegion textureTrailer14Deichsel;
	    public ITextureRegion textureTrailer14Klappe;
	    public ITextureRegion textureTrailer14Mulde;
	    public ITextureRegion textureTrailer14_2;
	    public ITextureRegion textureTrailer14_2Dolly;
	    public ITextureRegion textureTrailer14_2Mulde;
	    public ITextureRegion textureTrailer15;

	    public ITextureRegion textureTrailerWohni;
	    public ITextureRegion textureTrailerKolbenstange;
	    public ITextureRegion textureTrailerSelectionBackground;

	    public ITextureRegion textureTrailer16;
	    public ITextureRegion textureTrailer16Plane;
	    public ITextureRegion textureTrailer17Front;
	    public ITextureRegion textureTrailer17Back;
	    public ITextureRegion textureTrailer18;
	    public ITextureRegion textureTrailer19_1;
	    public ITextureRegion textureTrailer19_2;
	    public ITextureRegion textureTrailer19Deichsel;
	    public ITextureRegion textureTrailer19Top;

	    public ITextureRegion textureTrailer20;
	    public ITiledTextureRegion textureTrailer20Schuette;
	    public ITiledTextureRegion textureTrailer20Trommel;

	    public ITextureRegion textureTrailer21;
	    public ITextureRegion textureTrailer21Plattform;
	    public ITextureRegion textureTrailer21Haken;

	    public ITextureRegion textureTrailer22_1;
	    public ITextureRegion textureTrailer22_2;

	    public ITextureRegion textureTrailer23_1;
	    public ITextureRegion textureTrailer23_2;

	    public ITextureRegion textureTrailer24_1;
	    public ITextureRegion textureTrailer24_2;

	    public ITextureRegion textureTrailer25;
	    public ITextureRegion textureTrailer25Tonne;

	    public ITextureRegion textureTrailer26;
	    public ITextureRegion textureTrailer28;
	    public ITextureRegion textureTrailer29;
	    public ITextureRegion textureTrailer29Ramp;

	    public ITextureRegion textureTrailer30_1;
	    public ITextureRegion textureTrailer30_2;

	    public ITextureRegion textureTrailer31;
	    public ITextureRegion textureTrailer31_Ausleger1;
	    public ITextureRegion textureTrailer31_Ausleger2;
	    public ITextureRegion textureTrailer31_Kran;

	    public ITextureRegion textureTrailer32;


	    //Truck
	    public ITextureRegion textureTruckBottum;
	    public ITextureRegion textureTruckTop;
	    public ITextureRegion textureTruckBottum_1;
	    public ITextureRegion textureTruckTop_1;
	    public ITextureRegion textureTruck2Bottum;
	    public ITextureRegion textureTruck2Top;
	    public ITextureRegion textureTruck3Top;
	    public ITextureRegion textureTruck3Bottum;
	    public ITextureRegion textureTruck4Top;
	    public ITextureRegion textureTruck4Bottum;
	    public ITextureRegion textureTruck5Top;
	    public ITextureRegion textureTruck5Bottum;
	    public ITextureRegion textureTruck5Bottum_1;
	    public ITextureRegion textureTruck5Top_1;
	    public ITextureRegion textureTruck6Top;
	    public ITextureRegion textureTruck6Bottum;
	    public ITextureRegion textureTruck7Top;
	    public ITextureRegion textureTruck7Bottum;
	    public ITextureRegion textureTruck7Top_1;
	    public ITextureRegion textureTruck7Bottum_1;
	    public ITextureRegion textureTruck8Top;
	    public ITextureRegion textureTruck8Bottum;
	    public ITextureRegion textureTruck9Bottum;
	    public ITextureRegion textureTruck9Bottum_1;
	    public ITextureRegion textureTruck9Bottum_2;
	    public ITextureRegion textureTruck10Top;
	    public ITextureRegion textureTruck10Bottum;
	    public ITextureRegion textureTruck11Top;
	    public ITextureRegion textureTruck11Bottum;
	    public ITextureRegion textureTruck11Top_1;
	    public ITextureRegion textureTruck11Bottum_1;
	    public ITextureRegion textureTruck12Top;
	    public ITextureRegion textureTruck12Bottum;
	    public ITextureRegion textureTruck12Top_1;
	    public ITextureRegion textureTruck12Bottum_1;
	    public ITextureRegion textureTruck12Top_2;
	    public ITextureRegion textureTruck12Bottum_2;
	    public ITextureRegion textureTruck13Top;
	    public ITextureRegion textureTruck13Bottum;
	    public ITextureRegion textureTruck13Top_1;
	    public ITextureRegion textureTruck13Bottum_1;


	    public ITiledTextureRegion textureWaterSplash;
	    /**
	     * Loaded from map/transparent.png into the tenth map atlas, so it exists only after
	     * loadMapTextures.
	     */
	    public ITextureRegion textureTransparent;


	    //Materialien
	    	//Container
	    	public ITextureRegion textureContainer[] = new ITextureRegion[numContainer];

        /**
         * Second block of cargo images: the fields ending in Map are packed into the second map
         * atlas, the others come from the materials atlas, the cars atlas, the fourth map atlas or
         * the space center loader.
         */
        public ITextureRegion textureMaterialMilkMap;
        public ITextureRegion textureMaterialMilkTetraMap;
        public ITextureRegion textureMaterialOilMap;
        public ITextureRegion textureMaterialPaperMap;
        public ITextureRegion textureMaterialPigMap;
        public ITextureRegion textureMaterialPipelineMap;
        public ITextureRegion textureMaterialPlasticPartsMap;
        public ITextureRegion textureMaterialPrecastConcreteMap;
        public ITextureRegion textureMaterialRockMap;
        public ITextureRegion textureMaterialRocket;
        public ITextureRegion textureMaterialRocketMap;
        public ITextureRegion textureMaterialRocketFlame;
        public ITextureRegion textureMaterialRoofTileMap;

        public ITextureRegion textureMaterialWingMap;
        public ITextureRegion textureMaterialWindgeneratorMap;
        public ITextureRegion textureMaterialWoodMap;
        public ITextureRegion textureMaterialSand;
        public ITextureRegion textureMaterialSandMap;
        public ITextureRegion textureMaterialSalt;
        public ITextureRegion textureMaterialSaltMap;
        public ITextureRegion textureMaterialWheelLoaderMap;
        public ITextureRegion textureMaterialTextileMap;
        public ITextureRegion textureMaterialSolarPanelMap;
        public ITextureRegion textureMaterialNewspaperMap;
        public ITextureRegion textureMaterialVaccineMap;
        public ITextureRegion textureMaterialSplitt;
        public ITextureRegion textureMaterialSplittMap;
        public ITextureRegion textureMaterialTankMap;
        public ITextureRegion textureMaterialWasteMap;
        public ITextureRegion textureMaterialRoofTile;
        public ITextureRegion textureMaterialPipeline;
        public ITextureRegion textureMaterialPrecastConcrete;
        public ITextureRegion textureMaterialPaper;
        public ITextureRegion textureMaterialWood;
        public ITextureRegion textureMaterialRock;
        public ITextureRegion textureMaterialSteel;
        public ITextureRegion textureMaterialSteelMap;
        public ITextureRegion textureMaterialWing;
        public ITextureRegion textureMaterialWindgenerator;
        public ITextureRegion textureMaterialYacht;
        public ITextureRegion textureMaterialYachtMap;
        public ITextureRegion textureMaterialWaste1;
        public ITextureRegion textureMaterialWaste2;
        public ITextureRegion textureMaterialWaste3;
        public ITextureRegion textureMaterialWaste4;
        public ITextureRegion textureMaterialWaste5;
        public ITextureRegion textureMaterialWaste6;
        public ITextureRegion textureMaterialTransformator;
        public ITextureRegion textureMaterialTransformatorMap;


        /**
         * Filled by loadMilkFarmResources in its buildable atlas, together with the gate
         * background, both open gate halves and the window.
         */
        public ITextureRegion textureMilkFarmTor;

        //Gebäude
	    public ITextureRegion textureMissionIcon;
	    public ITextureRegion textureWeightIcon;
	    /**
	     * Loaded from a 1×75 repeating atlas, so the roof is one pixel column that repeats across
	     * any width.
	     */
	    public ITextureRegion textureRoof1;
	    public ITextureRegion textureWindmill;
	    public ITextureRegion textureWindmillWing;
	    public ITextureRegion textureWindmillWingLoading;
	    public ITextureRegion textureSawblade;

	    public ITextureRegion textureSawMill1;
	    public ITextureRegion textureSawMill2;
	    public ITextureRegion textureSawMill3;
	    public ITextureRegion textureRoofTileFactoryLoading;
	    public ITextureRegion textureMobileCrane;
	    /**
	     * Assigned in the second map atlas together with the shop buttons and the capacity and
	     * production time icons.
	     */
	    public ITextureRegion texturePlusIcon;

	    public ITextureRegion texturePrecastConcretePartsFactoryWall;
	    public ITextureRegion texturePrecastConcretePartsFactoryWindow;
	    public ITextureRegion texturePrecastConcretePartsFactoryCrane;

	    /**
	     * Loaded into the UI atlas that loadMapTextures builds last, alongside the arrow, close
	     * button and tab view.
	     */
	    public ITextureRegion textureToastBackground;

	    public ITextureRegion textureMilkFarmWindow;
	    public ITextureRegion textureMilkFarmTorOpenLeft;
	    public ITextureRegion textureMilkFarmTorOpenRight;
	    public ITextureRegion textureMilkFarmTorBackground;
	    public ITextureRegion textureMilkFarm;

        public ITextureRegion textureSandStation;
	    public ITextureRegion texturePrintingHouseBlech;
	    public ITextureRegion textureSolarPanelFactoryBackground;
	    public ITextureRegion textureSolarPanelFactoryForeground;
	    public ITextureRegion textureSandBrickFactoryLoading1;
	    public ITextureRegion textureSandBrickFactoryLoading2;
	    public ITextureRegion textureSandBrickFactoryTile;
	    public ITextureRegion textureSandBrickFactoryWindow;
	    public ITextureRegion textureSpinningTile;
	    public ITextureRegion textureSpinningTileBack;
	    /**
	     * Tires 1 to 14 sit in the truck atlas and 15 to 18 in the truck parts atlas; textureTire5
	     * is also set by the splash loader until loadGameTextures replaces it.
	     */
	    public ITextureRegion textureTire;
	    public ITextureRegion textureTire2;
	    public ITextureRegion textureTire3;
	    public ITextureRegion textureTire4;
	    public ITextureRegion textureTire5;
	    public ITextureRegion textureTire6;
	    public ITextureRegion textureTire7;
	    public ITextureRegion textureTire8;
	    public ITextureRegion textureTire9;
	    public ITextureRegion textureTire10;
	    public ITextureRegion textureTire11;
	    public ITextureRegion textureTire12;
	    public ITextureRegion textureTire13;
	    public ITextureRegion textureTire14;
	    public ITextureRegion textureTire15;
	    public ITextureRegion textureTire16;
	    public ITextureRegion textureTire17;
	    public ITextureRegion textureTire18;
	    /**
	     * Filled by loadPandemyResources: the tile strips get their own repeating atlases, while
	     * the mosaic, door, window and two center tiles share one buildable atlas.
	     */
	    public ITextureRegion textureVaccimManufacturerMosaic;
	    public ITextureRegion textureVaccimManufacturerWindow;
	    public ITextureRegion textureVaccimManufacturerWindowTile;
	    public ITextureRegion textureVaccimManufacturerDoor;
	    public ITextureRegion textureVaccimManufacturerTile;
	    public ITextureRegion textureVaccactionCenterTile;
	    public ITextureRegion textureVaccactionCenterTile2;
	    public ITextureRegion textureVaccactionCenterTile3;
	    public ITextureRegion textureVaccactionCenterTile4;
	    public ITextureRegion textureSlaghterhouse1;
	    public ITextureRegion textureSlaghterhouse2;
	    public ITextureRegion textureSlaghterhouse3;
	    public ITextureRegion textureSlaghterhouse4;

	    public ITextureRegion textureSlaghterhouseSignMeat;
	    public ITextureRegion textureSlaghterhouseSignPig;
	    /**
	     * Snowflake and raindrop sit in the truck atlas, so they are freed whenever that atlas is
	     * unloaded.
	     */
	    public ITextureRegion textureSnowFlake;
	    public ITextureRegion textureRainDrop;

	    public ITextureRegion texturePokal;

	    public ITextureRegion textureSpaceCenterSign;
	    public ITextureRegion textureProductionTime;
	    /**
	     * The ten tip images share one 1024×512 atlas built in loadGameTextures; the numbering
	     * follows the asset names, not array positions.
	     */
	    public ITextureRegion textureTip1;
        public ITextureRegion textureTip2;
        public ITextureRegion textureTip3;
        public ITextureRegion textureTip48;
        public ITextureRegion textureTip35;
        public ITextureRegion textureTip32;
        public ITextureRegion textureTip8;
        public ITextureRegion textureTip7;
        public ITextureRegion textureTip6;
        public ITextureRegion textureTip5;

        /**
         * Both joystick images and the rocket launch control are packed into the truck atlas by
         * loadGameTextures.
         */
        public ITextureRegion textureOnScreenControlBase;
        public ITextureRegion textureOnScreenControlKnob;
        public ITextureRegion textureOnScreenControlRocketLaunch;

        /**
         * Loaded into its own 256×256 repeating atlas so a wooden surface of any size tiles it.
         */
        public ITextureRegion textureWood256;
        public ITextureRegion textureYouTubeIcon;
        public ITextureRegion textureShareIt;
        public ITextureRegion textureSharePic;
        public ITextureRegion textureTabView;

        /**
         * textureSpaceCenter1 is a 64×600 repeating strip; textureSpaceCenter2 shares a buildable
         * atlas with the helium silo, sign, rover and fusion plant images.
         */
        public ITextureRegion textureSpaceCenter1;
        public ITextureRegion textureSpaceCenter2;
        public ITextureRegion textureSpaceCenterShadow;

        public ITextureRegion textureYachtBock;
        public ITextureRegion textureTunnelInside;
        public ITextureRegion textureTunnelInsideDoor;

        /**
         * The waste container images share the trailer-20 atlas with trailers 20 to 28.
         */
        public ITextureRegion textureWasteContainer;
        public ITextureRegion textureWasteContainerKlappe;
        public ITextureRegion textureWasteContainerRad;
        public ITextureRegion textureWasteCollectionBox;
        public ITextureRegion textureRecyleYardSign;
        public ITextureRegion textureRecyleYardWall;
        public ITextureRegion textureTunnelSign;
        public ITextureRegion textureTunnelBetonPlatte;

	    /**
	     * textureTunnel shares one buildable atlas with the inside, door and concrete slab images;
	     * the water and wave images each have a repeating atlas.
	     */
	    public ITextureRegion textureTunnel;
    public ITextureRegion textureMoonRover;
    public ITextureRegion textureMoonRoverHalter;
    public ITextureRegion texturePauseIcon;
    public ITextureRegion textureShipIcon;
    public ITextureRegion textureShipButton;
    public ITextureRegion textureTunnelWater;
    public ITextureRegion textureTunnelWaterWave;
    public ITextureRegion textureTruckIcon;
    public ITextureRegion textureTrailerIcon;

    public ITextureRegion texturePump;

        /**
         * Stadium images 1 and 2 share one 1024 atlas and 3 and 4 a 512×1024 atlas, both built in
         * loadBeerResources.
         */
        public ITextureRegion textureStadion1;
        public ITextureRegion textureStadion2;
        public ITextureRegion textureStadion3;
        public ITextureRegion textureStadion4;
        public ITextureRegion textureWindPark;
        public ITextureRegion texturePowerStation;
        public ITextureRegion texturePowerStationHole;
        public ITextureRegion texturePowerStationHoleGitter;
        public ITextureRegion textureShopShip1;
        public ITextureRegion textureShopShip2;
        public ITextureRegion textureStationLayerBackground;
        public ITextureRegion texturePaperFactoryWindow;
        public ITextureRegion texturePaperFactoryLoading;
        public ITextureRegion texturePaperFactoryCraneHaken;

        /**
         * texturePort2Wall is a 1×50 repeating strip; the bollard, loading and tube images share
         * one buildable atlas; the two ships come from the shop loader.
         */
        public ITextureRegion texturePort2Poller;
        public ITextureRegion texturePort2Wall;
        public ITextureRegion texturePort2Ship1;
        public ITextureRegion texturePort2Ship2;
        public ITextureRegion texturePort2Loading;
        public ITextureRegion texturePort2LoadingTube;

    /**
     * Shares the 1005×950 oil factory atlas with the hose, clutch, hose point and pump images.
     */
    public ITextureRegion textureOilFactory;

        /**
         * Three images packed with zero spacing into an 830×663 atlas stored as RGBA_4444.
         */
        public ITextureRegion textureMechanicalFactory1;
        public ITextureRegion textureMechanicalFactory2;
        public ITextureRegion textureMechanicalFactory3;
        public ITextureRegion textureMilitaryBase;
        public ITextureRegion textureMilitaryBaseSign;
        public ITextureRegion textureNewDevelopmentAera;
        public ITextureRegion textureNewDevelopmentAera2;
        public ITextureRegion textureNewDevelopmentAera3;
        public ITextureRegion textureNoDoublesSign;
        public ITextureRegion textureNuclearFusionPowerPlant1;
        public ITextureRegion textureNuclearFusionPowerPlant2;
        public ITextureRegion textureQuarryBackground;
        public ITextureRegion textureQuarrySilo;
        public ITextureRegion textureSaltmine;
        public ITextureRegion textureSteelStation;
        public ITextureRegion textureSteelStationLoading;
        public ITextureRegion textureSupermarket1;
        public ITextureRegion textureSupermarket2;
        public ITextureRegion textureSupermarket3;
        public ITextureRegion textureTrainStation;
        public ITextureRegion textureTrainStationSilo;
        public ITextureRegion textureWheelLoader;
        public ITextureRegion textureWindGeneratorFactoryTile;
        public ITextureRegion textureWindow1;
        public ITextureRegion textureWindow2;
        public ITextureRegion textureWingFactoryTile;
        public ITextureRegion textureWoodStation;
        public ITextureRegion textureWoodStationLoading;

        /**
         * Packed into the containers atlas with the four coloured containers, the white container
         * and several signs.
         */
        public ITextureRegion textureTankSign;

    	public ITextureRegion textureSewingTile;

        public ITextureRegion textureShipYardGurt;
        public ITextureRegion textureShipYardHalle;

    //Shop
    public ITextureRegion textureShopTrailer1;
    public ITextureRegion textureShopTrailer2;
    public ITextureRegion textureShopTrailer3;
    public ITextureRegion textureShopTrailer4;
    public ITextureRegion textureShopTrailer5;
    public ITextureRegion textureShopTrailer6;
    public ITextureRegion textureShopTrailer7;
    public ITextureRegion textureShopTrailer8;
    public ITextureRegion textureShopTrailer9;
    public ITextureRegion textureShopTrailer10;
    public ITextureRegion textureShopTrailer11;
    public ITextureRegion textureShopTrailer12;
    public ITextureRegion textureShopTrailer13;
    public ITextureRegion textureShopTrailer14;
    public ITextureRegion textureShopTrailer15;
    public ITextureRegion textureShopTrailer16;
    public ITextureRegion textureShopTrailer17;
    public ITextureRegion textureShopTrailer18;
    public ITextureRegion textureShopTrailer19;
    public ITextureRegion textureShopTrailer20;
    public ITextureRegion textureShopTrailer21;
    public ITextureRegion textureShopTrailer22;
    public ITextureRegion textureShopTrailer23;
    public ITextureRegion textureShopTrailer24;
    public ITextureRegion textureShopTrailer25;
    public ITextureRegion textureShopTrailer26;
    public ITextureRegion textureShopTrailer27;
    public ITextureRegion textureShopTrailer28;
    public ITextureRegion textureShopTrailer29;
    public ITextureRegion textureShopTrailer30;
    public ITextureRegion textureShopTrailer31;
    public ITextureRegion textureShopTrailer32;
    /**
     * Shop trucks 1 to 7 are in the first shop atlas; the variants and trucks 8 to 13 are split
     * across the second and third.
     */
    public ITextureRegion textureShopTruck1;
    public ITextureRegion textureShopTruck1_1;
    public ITextureRegion textureShopTruck2;
    public ITextureRegion textureShopTruck3;
    public ITextureRegion textureShopTruck4;
    public ITextureRegion textureShopTruck5;
    public ITextureRegion textureShopTruck5_1;
    public ITextureRegion textureShopTruck6;
    public ITextureRegion textureShopTruck7;
    public ITextureRegion textureShopTruck7_1;
    public ITextureRegion textureShopTruck8;
    public ITextureRegion textureShopTruck9;
    public ITextureRegion textureShopTruck9_1;
    public ITextureRegion textureShopTruck9_2;
    public ITextureRegion textureShopTruck10;
    public ITextureRegion textureShopTruck11;
    public ITextureRegion textureShopTruck11_1;
    public ITextureRegion textureShopTruck12;
    public ITextureRegion textureShopTruck12_1;
    public ITextureRegion textureShopTruck12_2;
    public ITextureRegion textureShopTruck13;
    public ITextureRegion textureShopTruck13_1;
    /**
     * Loaded from the HUD atlas of loadGameTextures, not from the shop loader.
     */
    public ITextureRegion textureMoneyBackground;

    public ITextureRegion textureShopCostBackground;
    public ITextureRegion textureShopEntryBackground;
    public ITextureRegion textureShopButton;
    public ITextureRegion textureShopButtonPressed;
    public ITextureRegion textureShopTopBanner;
    /**
     * Two frames side by side; the play-games button below is cut into 1 column and 2 rows
     * instead, so its frames stack vertically.
     */
    public ITiledTextureRegion textureShopTopButton;
    public ITextureRegion textureShopTopButtonX;
    public ITextureRegion textureShopTopButtonInfo;
    public ITextureRegion textureShopTopButtonMusic;

    public ITextureRegion textureShopTopButtonFX;
    public ITiledTextureRegion textureShopTopButtonGooglePlay;
    public ITextureRegion textureShopTopHighScore;
    public ITextureRegion textureShopRewardedVideo;

    /**
     * Diamond packs, money packs and their background all sit in the first shop atlas, so one
     * unload of any of them frees the whole set.
     */
    public ITextureRegion textureShopInAppBilligDiamonds50;
    public ITextureRegion textureShopInAppBilligDiamonds25;
    public ITextureRegion textureShopInAppBilligDiamonds10;
    public ITextureRegion textureShopInAppBilligMoney0;
    public ITextureRegion textureShopInAppBilligMoney1;
    public ITextureRegion textureShopInAppBilligMoney2;
    public ITextureRegion textureShopInAppBilligMoney3;
    public ITextureRegion textureShopInAppBilligMoney4;
    public ITextureRegion textureShopInAppBilligMoney5;
    public ITextureRegion textureShopInAppBilligMoneyBackground;

    public ITextureRegion textureShopInAppBilligfbShare;
    public ITextureRegion textureShopNoAds;
    public ITextureRegion textureShopSale;
    public ITextureRegion textureShopTshirtIcon;


    public ITextureRegion textureShopAirbrush;

    /**
     * All three arrays are sized from mapPuzzelCount when the instance is constructed;
     * loadMapTextures fills each slot with a region from its own atlas.
     */
    public ITextureRegion[] textureMap = new ITextureRegion[mapPuzzelCount];
    public ITextureRegion[] textureMapUp = new ITextureRegion[mapPuzzelCount];
    public ITextureRegion[] textureMapLeft = new ITextureRegion[mapPuzzelCount];
    /**
     * Mutable per-instance long, starting at 10; nothing in this class reads it, so its effect
     * lies in the classes that do.
     */
    public long showRatingButtonAfterNGoalHittings = 10;
    /**
     * One shared field, not a local: each loader overwrites it on entry, so a loader must set the
     * path back before calling another loader, as loadBuildingTraderResources and
     * loadConcreteFactoryResources do before calling loadCementFactoryResources.
     */
    private String mPreviousAssetBasePath = "";

    /**
     * Private, so getInstance is the only way to get a manager; the field initialisers run here,
     * sizing the container and map arrays from numContainer and mapPuzzelCount at that moment.
     */
    private ResourceManager() {
    }

    /**
     * Creates the manager on its first call and returns that same object afterwards; the new
     * instance has no engine or context until setup is called on it.
     */
    public static ResourceManager getInstance() {
        if(INSTANCE == null) {
            INSTANCE = new ResourceManager();
        }
        return INSTANCE;
    }

    /**
     * Creates each font only while its field is null, so calling it twice keeps existing fonts;
     * fontMKA may already exist with a larger texture if the splash loader ran first.
     */
    private void loadFonts() {
        if(fontDefault16 == null) {
            // Arguments: font manager, texture manager, a 512×512 glyph texture, the default
            // typeface, size 16, antialiasing on, and white colour, so text can be tinted later.
            fontDefault16 = FontFactory.create(engine.getFontManager(), engine.getTextureManager(), 512, 512, Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), 16f, true, Color.WHITE_ARGB_PACKED_INT);
            // load() registers the font texture for upload; without it no glyphs would appear when
            // text using this font is drawn.
            fontDefault16.load();
        }
        if(fontDefault32Bold == null) {
            fontDefault32Bold = FontFactory.create(engine.getFontManager(), engine.getTextureManager(), 256, 256, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 32f, true, Color.WHITE_ARGB_PACKED_INT);
            fontDefault32Bold.load();
        }
        if(fontDefault72Bold == null) {
            fontDefault72Bold = FontFactory.create(engine.getFontManager(), engine.getTextureManager(), 512, 512, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 72f, true, Color.WHITE_ARGB_PACKED_INT);
            fontDefault72Bold.load();
        }
        if(fontDJB == null) {
            // FontFactory keeps its own asset base path, which this class never sets, so the .ttf
            // names resolve against that path, not gfx/.
            fontDJB = FontFactory.createFromAsset(engine.getFontManager(), engine.getTextureManager(), 256, 256, getInstance().context.getAssets(), "DJB_Bold.ttf", 32, true, Color.WHITE_ARGB_PACKED_INT);
            fontDJB.load();
            // prepareLetters renders these glyphs into the font texture now; letters not prepared
            // are rendered on first use, which can cost time during play.
            fontDJB.prepareLetters(("$.0123456789" ).toCharArray());
        }
        if(fontLCD == null) {
            fontLCD = FontFactory.createFromAsset(engine.getFontManager(), engine.getTextureManager(), 256, 256, getInstance().context.getAssets(), "LCD.ttf", 32, true, Color.WHITE_ARGB_PACKED_INT);
            fontLCD.load();
            // Same set as the previous font plus the question mark character.
            fontLCD.prepareLetters(("?$.0123456789" ).toCharArray());
        }
        if(fontMKA == null) {
            fontMKA = FontFactory.createFromAsset(engine.getFontManager(), engine.getTextureManager(), 256, 256, getInstance().context.getAssets(), "MKA.ttf", 32, true, Color.WHITE_ARGB_PACKED_INT);
            fontMKA.load();
            // Prepares digits, upper-case letters and three further characters; lower-case letters
            // are rendered on first use.
            fontMKA.prepareLetters(("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ???" ).toCharArray());
        }
        if(fontBoltB == null) {
            fontBoltB = FontFactory.createFromAsset(engine.getFontManager(), engine.getTextureManager(), 256, 256, getInstance().context.getAssets(), "BOLTB.ttf", 26, true, Color.WHITE_ARGB_PACKED_INT);
            fontBoltB.load();
            // Size 26 with lower case, upper case, colon, dot and digits prepared, in a 256×256
            // glyph texture.
            fontBoltB.prepareLetters(("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ:.0123456789" ).toCharArray());
        }
        if(strokeFontBoltB == null) {
            // Stroke variant: white fill, outline width 2 in black, size 32; the outline makes the
            // glyphs larger than the plain font at the same size.
            strokeFontBoltB = FontFactory.createStrokeFromAsset(engine.getFontManager(), engine.getTextureManager(), 256, 256, getInstance().context.getAssets(), "BOLTB.ttf", 32, true, Color.WHITE_ARGB_PACKED_INT, 2, Color.BLACK_ARGB_PACKED_INT);
            strokeFontBoltB.load();
            // Only the letters of the word passed here are prepared up front.
            strokeFontBoltB.prepareLetters(("Airtime").toCharArray());
        }
        if(strokeFontDJB == null) {
            // Size 40 with a 1-pixel black outline; the prepared letters cover the same word plus
            // a dollar sign and digits.
            strokeFontDJB = FontFactory.createStrokeFromAsset(engine.getFontManager(), engine.getTextureManager(), 256, 256, getInstance().context.getAssets(), "DJB_Bold.ttf", 40, true, Color.WHITE_ARGB_PACKED_INT, 1, Color.BLACK_ARGB_PACKED_INT);
            strokeFontDJB.load();
            strokeFontDJB.prepareLetters(("Airtime$0123456789").toCharArray());
        }
        if(fontMKAStroke == null) {
            // Largest font here, size 52 with a 2-pixel outline, still in a 256×256 glyph texture,
            // so only a limited number of glyphs fit on it.
            fontMKAStroke = FontFactory.createStrokeFromAsset(engine.getFontManager(), engine.getTextureManager(), 256, 256, getInstance().context.getAssets(), "MKA.ttf", 52, true, Color.WHITE_ARGB_PACKED_INT, 2, Color.BLACK_ARGB_PACKED_INT);
            fontMKAStroke.load();
            fontMKAStroke.prepareLetters(("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ???" ).toCharArray());
        }
    }

    /**
     * Order matters only for what exists afterwards: all game textures, then sounds, music and
     * fonts, then the physics shape libraries, each called on the single instance.
     */
    public static void loadGameResources() {
        getInstance().loadGameTextures();
        getInstance().loadSharedResources();
        getInstance().loadShapes();
    }

    // Loads all in-game textures from "gfx/" into their atlases; the previous asset base path is restored afterwards.
    private void loadGameTextures() {
        // The current base path is saved into the shared field so the last line of this method can
        // restore it for whoever set it.
        mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
        // From here every asset name is relative to gfx/, so "truck/truck2_top.png" reads
        // gfx/truck/truck2_top.png.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");


        // 1024×1024 at RGBA_8888 is 4 bytes per pixel, about 4 MiB of texture memory once loaded,
        // and it holds about fifty images.
        BuildableBitmapTextureAtlas truckAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);

        // Adding a source to a buildable atlas gives a region without final coordinates; the
        // builder assigns them during build, so this region must not be drawn before build runs.
        textureTruck2Top = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckAtlas, context, "truck/truck2_top.png");
        textureTruck2Bottum = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckAtlas, context, "truck/truck2_bottum.png");
        textureTruck3Top = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckAtlas, context, "truck/truck3_top.png");
        textureTruck3Bottum = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckAtlas, context, "truck/truck3_bottum.png");
        textureTruck4Top = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckAtlas, context, "truck/truck4_top.png");
        textureTruck4Bottum = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckAtlas, context, "truck/truck4_bottum.png");
        textureTruck5Top = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckAtlas, context, "truck/truck5_top.png");
        textureTruck5Bottum = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckAtlas, context, "truck/truck5_bottum.png");
        textureTruck6Top = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckAtlas, context, "truck/truck6_top.png");
        textureTruck6Bottum = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckAtlas, context, "truck/truck6_bottum.png");
        textureTruck7Top = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckAtlas, context, "truck/truck7_top.png");
        textureTruck7Bottum = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckAtlas, context, "truck/truck7_bottum.png");
        textureTruck8Top = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckAtlas, context, "truck/truck8_top.png");
        textureTruck8Bottum = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckAtlas, context, "truck/truck8_bottum.png");
        textureTruckJoe = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckAtlas, context, "truck/joe.png");
        textureTruckJoeChristmas = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckAtlas, context, "truck/joe_chrismas.png");
        textureTruckJoeSpace = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckAtlas, context, "truck/joe_space.png");
        textureTire = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckAtlas, context, "truck/tire.png");
        textureTire2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckAtlas, context, "truck/tire2.png");
        textureTire3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckAtlas, context, "truck/tire3.png");
        textureTire4 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckAtlas, context, "truck/tire4.png");
        textureTire5 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckAtlas, context, "truck/tire5.png");
        textureTire6 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckAtlas, context, "truck/tire6.png");
        textureTire7 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckAtlas, context, "truck/tire7.png");
        textureTire8 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckAtlas, context, "truck/tire8.png");
        textureTire9 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckAtlas, context, "truck/tire9.png");
        textureTire10 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckAtlas, context, "truck/tire10.png");
        textureTire11 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckAtlas, context, "truck/tire11.png");
        textureTire12 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckAtlas, context, "truck/tire12.png");
        textureTire13 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckAtlas, context, "truck/tire13.png");
        textureTire14 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckAtlas, context, "truck/tire14.png");

        //load trailer textures
        textureTrailer1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckAtlas, context, "trailer/trailer1.png");
        textureTrailer1Mulde = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckAtlas, context, "trailer/trailer1mulde.png");
        textureTrailer1Zylinder = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckAtlas, context, "trailer/trailer1zylinder.png");
        textureTrailer1Klappe = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckAtlas, context, "trailer/trailer1klappe.png");
        textureTrailer2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckAtlas, context, "trailer/trailer2.png");
        textureTrailer2Mulde = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckAtlas, context, "trailer/trailer2mulde.png");
        textureTrailer2Klappe = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckAtlas, context, "trailer/trailer2klappe.png");
        textureTrailer3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckAtlas, context, "trailer/trailer3.png");
        textureTrailer4 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckAtlas, context, "trailer/trailer4.png");
        textureTrailer5 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckAtlas, context, "trailer/trailer5.png");
        textureTrailer6 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckAtlas, context, "trailer/trailer6.png");
        textureTrailer6Ramp = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckAtlas, context, "trailer/trailer6ramp.png");
        textureTrailer7 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckAtlas, context, "trailer/trailer7.png");
        textureTrailer7Klappe = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckAtlas, context, "trailer/trailer7klappe.png");
        textureTrailer8 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckAtlas, context, "trailer/trailer8.png");
        textureTrailer8Ramp = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckAtlas, context, "trailer/trailer8ramp.png");
        textureTrailer8Ebeene = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckAtlas, context, "trailer/trailer8_1.png");

        // The bridge image also uses the truck atlas, so it is freed whenever any truck atlas
        // region is unloaded.
        textureBridge = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckAtlas, context, "stations/bridge.png");

        textureOnScreenControlBase = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckAtlas, context, "onscreen_control_base.png");
        textureOnScreenControlKnob = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckAtlas, context, "onscreen_control_knob.png");

        textureOnScreenControlRocketLaunch = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckAtlas, context, "rocketlaunch.png");

        textureFuelZapfe = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckAtlas, context, "ui/zapfsaeule.png");

        textureYouTubeIcon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckAtlas, context, "youtubeicon.png");
        textureCarSelectButton = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckAtlas, context, "carSelectButton.png");
        textureSnowFlake = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckAtlas, context, "snowflake.png");
        textureRainDrop = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckAtlas, context, "raindrop.png");
        try {
            // The BlackPawn builder packs the sources; the three arguments are border spacing 0,
            // source spacing 1 and source padding 1, which keep bilinear filtering from sampling
            // neighbouring images.
            truckAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            // load() is inside the try, so when build throws, the atlas is never loaded and its
            // regions point at texture data that is not on the GPU.
            truckAtlas.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            // The builder exception is only logged; the method goes on with the next atlas instead
            // of aborting.
            Debug.e(e);
        }

        // Second 1024 truck atlas for the truck variants, tires 15 to 18 and the HUD icons;
        // unloadGameTextures frees it through textureTruckTop.
        BuildableBitmapTextureAtlas truckPartsAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);

        textureTruckTop = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckPartsAtlas, context, "truck/truck_top.png");
        textureTruckBottum = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckPartsAtlas, context, "truck/truck_bottum.png");
        textureTruckTop_1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckPartsAtlas, context, "truck/truck_top_1.png");
        textureTruckBottum_1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckPartsAtlas, context, "truck/truck_bottum_1.png");
        textureTruck5Top_1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckPartsAtlas, context, "truck/truck5_top_1.png");
        textureTruck5Bottum_1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckPartsAtlas, context, "truck/truck5_bottum_1.png");
        textureTruck7Top_1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckPartsAtlas, context, "truck/truck7_top_1.png");
        textureTruck7Bottum_1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckPartsAtlas, context, "truck/truck7_bottum_1.png");

        textureTire15 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckPartsAtlas, context, "truck/tire15.png");
        textureTire16 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckPartsAtlas, context, "truck/tire16.png");
        textureTire17 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckPartsAtlas, context, "truck/tire17.png");
        textureTire18 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckPartsAtlas, context, "truck/tire18.png");

        textureWeightIcon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckPartsAtlas, context, "ui/weight.png");
        textureCoinIcon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckPartsAtlas, context, "ui/coin.png");
        textureDistanceIcon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckPartsAtlas, context, "ui/distance.png");
        textureBatteryIcon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckPartsAtlas, context, "batteryIcon.png");
        textureBatteryFlashIcon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(truckPartsAtlas, context, "flashIcon.png");

        try {
            truckPartsAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            truckPartsAtlas.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        // 512×512, about 1 MiB at RGBA_8888, for the pedals, hydraulic frames, coins, figure and
        // speedometer.
        BuildableBitmapTextureAtlas pedalsAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 512, 512, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);

        // createTiledFromAsset(…, 2, 1) means 2 columns and 1 row; a 200-pixel-wide pedals.png
        // yields two frames 100 pixels wide.
        texturePedals = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(pedalsAtlas, context, "pedals.png", 2, 1);
        // Three columns and one row, so each hydraulic frame is a third of the image width.
        textureHydraulic = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(pedalsAtlas, context, "hydraulic.png", 3, 1);
        textureCoin100 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(pedalsAtlas, context, "coin100.png");
        textureCoin500 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(pedalsAtlas, context, "coin500.png");
        textureCoin1000 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(pedalsAtlas, context, "coin1000.png");
        textureCoin10000 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(pedalsAtlas, context, "coin10000.png");
        textureTruckerJoeFigur = BitmapTextureAtlasTextureRegionFactory.createFromAsset(pedalsAtlas, context, "utilities/TruckerJoe.png");
        textureSpeedometerBackground = BitmapTextureAtlasTextureRegionFactory.createFromAsset(pedalsAtlas, context, "speedometer_background.png");
        textureSpeedometerNeedle = BitmapTextureAtlasTextureRegionFactory.createFromAsset(pedalsAtlas, context, "speedometer_needle.png");

        try {
            pedalsAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            pedalsAtlas.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }


        // Materials atlas of 1024×1024; it also takes the map material background, the learjet,
        // trailers 9 and 11 and the waste images.
        BuildableBitmapTextureAtlas materialsAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);

        textureMaterialWood = BitmapTextureAtlasTextureRegionFactory.createFromAsset(materialsAtlas, context, "materials/wood.png");
        textureMaterialSand = BitmapTextureAtlasTextureRegionFactory.createFromAsset(materialsAtlas, context, "materials/sand.png");
        textureMaterialCole = BitmapTextureAtlasTextureRegionFactory.createFromAsset(materialsAtlas, context, "materials/cole.png");
        textureMaterialIron = BitmapTextureAtlasTextureRegionFactory.createFromAsset(materialsAtlas, context, "materials/iron.png");
        textureMaterialBauxite = BitmapTextureAtlasTextureRegionFactory.createFromAsset(materialsAtlas, context, "materials/bauxite.png");
        textureMaterialAlu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(materialsAtlas, context, "materials/alu.png");
        textureMaterialBoard = BitmapTextureAtlasTextureRegionFactory.createFromAsset(materialsAtlas, context, "materials/board.png");
        textureMaterialGlass = BitmapTextureAtlasTextureRegionFactory.createFromAsset(materialsAtlas, context, "materials/glass.png");
        textureMaterialContainer = BitmapTextureAtlasTextureRegionFactory.createFromAsset(materialsAtlas, context, "materials/container.png");
        textureMaterialSteel = BitmapTextureAtlasTextureRegionFactory.createFromAsset(materialsAtlas, context, "materials/steel.png");
        textureMaterialFish = BitmapTextureAtlasTextureRegionFactory.createFromAsset(materialsAtlas, context, "materials/fish.png");
        textureMaterialConcrete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(materialsAtlas, context, "materials/concrete.png");
        textureMaterialPrecastConcrete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(materialsAtlas, context, "materials/precastconcrete.png");
        // textureMapMaterialBackground is also reassigned by loadMapTextures; whichever loader ran
        // last decides which atlas the field points at, and so which atlas an unload of it frees.
        textureMapMaterialBackground = BitmapTextureAtlasTextureRegionFactory.createFromAsset(materialsAtlas, context, "map/materialbackground.png");
        textureMaterialTransformator = BitmapTextureAtlasTextureRegionFactory.createFromAsset(materialsAtlas, context, "materials/transformator.png");
        textureMaterialRock = BitmapTextureAtlasTextureRegionFactory.createFromAsset(materialsAtlas, context, "materials/rock.png");
        textureMaterialLimestone = BitmapTextureAtlasTextureRegionFactory.createFromAsset(materialsAtlas, context, "materials/limestone.png");
        textureMaterialDynamit = BitmapTextureAtlasTextureRegionFactory.createFromAsset(materialsAtlas, context, "materials/dynamit.png");
        textureMaterialPaper = BitmapTextureAtlasTextureRegionFactory.createFromAsset(materialsAtlas, context, "materials/paper.png");


        textureMaterialLearJet = BitmapTextureAtlasTextureRegionFactory.createFromAsset(materialsAtlas, context, "maschines/learjet.png");

        textureTrailer9 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(materialsAtlas, context, "trailer/trailer9.png");
        textureTrailer9Top = BitmapTextureAtlasTextureRegionFactory.createFromAsset(materialsAtlas, context, "trailer/trailer9Top.png");

        textureTrailer11 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(materialsAtlas, context, "trailer/trailer11.png");
        textureMaterialWing = BitmapTextureAtlasTextureRegionFactory.createFromAsset(materialsAtlas, context, "materials/wing.png");

        textureMaterialWindgenerator = BitmapTextureAtlasTextureRegionFactory.createFromAsset(materialsAtlas, context, "materials/windgenerator.png");

        textureMaterialPipeline = BitmapTextureAtlasTextureRegionFactory.createFromAsset(materialsAtlas, context, "materials/pipeline.png");


        textureMaterialWaste1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(materialsAtlas, context, "materials/waste1.png");
        textureMaterialWaste2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(materialsAtlas, context, "materials/waste2.png");
        textureMaterialWaste3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(materialsAtlas, context, "materials/waste3.png");
        textureMaterialWaste4 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(materialsAtlas, context, "materials/waste4.png");
        textureMaterialWaste5 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(materialsAtlas, context, "materials/waste5.png");
        textureMaterialWaste6 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(materialsAtlas, context, "materials/waste6.png");

        textureMaterialCopper = BitmapTextureAtlasTextureRegionFactory.createFromAsset(materialsAtlas, context, "materials/copper.png");
        textureMaterialCable = BitmapTextureAtlasTextureRegionFactory.createFromAsset(materialsAtlas, context, "materials/cable.png");
        textureMaterialGrain = BitmapTextureAtlasTextureRegionFactory.createFromAsset(materialsAtlas, context, "materials/grain.png");
        textureMaterialSalt = BitmapTextureAtlasTextureRegionFactory.createFromAsset(materialsAtlas, context, "materials/salt.png");
        textureMaterialBridgeelement = BitmapTextureAtlasTextureRegionFactory.createFromAsset(materialsAtlas, context, "materials/bridgeelement.png");
        textureMaterialAsphalt = BitmapTextureAtlasTextureRegionFactory.createFromAsset(materialsAtlas, context, "materials/asphalt.png");
        textureMaterialFraesgut = BitmapTextureAtlasTextureRegionFactory.createFromAsset(materialsAtlas, context, "materials/fraesgut.png");
        textureMaterialSplitt = BitmapTextureAtlasTextureRegionFactory.createFromAsset(materialsAtlas, context, "materials/splitt.png");
        textureMaterialClay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(materialsAtlas, context, "materials/clay.png");
        textureMaterialRoofTile = BitmapTextureAtlasTextureRegionFactory.createFromAsset(materialsAtlas, context, "materials/rooftiles.png");

        try {
            materialsAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            materialsAtlas.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        // 550×650 atlas built for trailer 10 and its two tiled parts; non-power-of-two sizes are
        // fine because these options clamp rather than repeat.
        BuildableBitmapTextureAtlas trailer10Atlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 550, 650, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
        textureTrailer10 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(trailer10Atlas, context, "trailer/trailer10.png");
        // One column and five rows, so the drum's five frames are stacked vertically and each is a
        // fifth of the image height.
        textureTrailer10Trommel = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(trailer10Atlas, context, "trailer/trailer10trommel.png", 1, 5);
        textureTrailer10Schuette = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(trailer10Atlas, context, "trailer/trailer10schuette.png", 2, 1);

        try {
            trailer10Atlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            trailer10Atlas.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        BuildableBitmapTextureAtlas trailer12Atlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
        textureTrailer12Mulde = BitmapTextureAtlasTextureRegionFactory.createFromAsset(trailer12Atlas, context, "trailer/trailer12mulde.png");
        textureTrailer12Klappe = BitmapTextureAtlasTextureRegionFactory.createFromAsset(trailer12Atlas, context, "trailer/trailer12klappe.png");
        textureTrailer12 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(trailer12Atlas, context, "trailer/trailer12.png");
        textureTrailer13 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(trailer12Atlas, context, "trailer/trailer13.png");
        textureTrailer15 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(trailer12Atlas, context, "trailer/trailer15.png");
        textureTrailer16 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(trailer12Atlas, context, "trailer/trailer16.png");
        textureTrailer16Plane = BitmapTextureAtlasTextureRegionFactory.createFromAsset(trailer12Atlas, context, "trailer/trailer16plane.png");

        try {
            trailer12Atlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            trailer12Atlas.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        // 1024×512, about 2 MiB, for trailers 14, 17, 18 and 19 and their parts.
        BuildableBitmapTextureAtlas trailer14Atlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 1024, 512, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);

        textureTrailer14Mulde = BitmapTextureAtlasTextureRegionFactory.createFromAsset(trailer14Atlas, context, "trailer/trailer14_1mulde.png");
        textureTrailer14Klappe = BitmapTextureAtlasTextureRegionFactory.createFromAsset(trailer14Atlas, context, "trailer/trailer14klappe.png");
        textureTrailer14 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(trailer14Atlas, context, "trailer/trailer14_1.png");
        textureTrailer14_2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(trailer14Atlas, context, "trailer/trailer14_2.png");
        textureTrailer14_2Mulde = BitmapTextureAtlasTextureRegionFactory.createFromAsset(trailer14Atlas, context, "trailer/trailer14_2mulde.png");
        textureTrailer14_2Dolly = BitmapTextureAtlasTextureRegionFactory.createFromAsset(trailer14Atlas, context, "trailer/trailer14dolly.png");
        textureTrailer14Deichsel = BitmapTextureAtlasTextureRegionFactory.createFromAsset(trailer14Atlas, context, "trailer/trailer14deichsel.png");

        textureTrailer17Front = BitmapTextureAtlasTextureRegionFactory.createFromAsset(trailer14Atlas, context, "trailer/trailer17front.png");
        textureTrailer17Back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(trailer14Atlas, context, "trailer/trailer17back.png");

        textureTrailer18 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(trailer14Atlas, context, "trailer/trailer18.png");
        textureTrailer19_1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(trailer14Atlas, context, "trailer/trailer19_1.png");
        textureTrailer19_2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(trailer14Atlas, context, "trailer/trailer19_2.png");
        textureTrailer19Deichsel = BitmapTextureAtlasTextureRegionFactory.createFromAsset(trailer14Atlas, context, "trailer/trailer19deichsel.png");
        textureTrailer19Top = BitmapTextureAtlasTextureRegionFactory.createFromAsset(trailer14Atlas, context, "trailer/trailer19Top.png");


        try {
            trailer14Atlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            trailer14Atlas.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        // trailer 20-30
        BuildableBitmapTextureAtlas trailer20Atlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
        textureTrailer20 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(trailer20Atlas, context, "trailer/trailer20.png");
        // Two frames side by side for the chute, next to the trailer body and camper image in the
        // same atlas.
        textureTrailer20Schuette = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(trailer20Atlas, context, "trailer/trailer20schuette.png", 2, 1);
        textureTrailerWohni = BitmapTextureAtlasTextureRegionFactory.createFromAsset(trailer20Atlas, context, "trailer/wohni.png");
        textureTrailer21 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(trailer20Atlas, context, "trailer/trailer21.png");
        textureTrailer21Haken = BitmapTextureAtlasTextureRegionFactory.createFromAsset(trailer20Atlas, context, "trailer/trailer21haken.png");
        textureTrailer21Plattform = BitmapTextureAtlasTextureRegionFactory.createFromAsset(trailer20Atlas, context, "trailer/trailer21plattform.png");

        // The waste container images live in the trailer atlas, not a station atlas, so they share
        // its lifetime.
        textureWasteContainer = BitmapTextureAtlasTextureRegionFactory.createFromAsset(trailer20Atlas, context, "maschines/waste_container.png");
        textureWasteContainerKlappe = BitmapTextureAtlasTextureRegionFactory.createFromAsset(trailer20Atlas, context, "maschines/waste_container_klappe.png");
        textureWasteContainerRad = BitmapTextureAtlasTextureRegionFactory.createFromAsset(trailer20Atlas, context, "maschines/waste_container_rad.png");

        textureTrailer22_1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(trailer20Atlas, context, "trailer/trailer22_1.png");

        textureTrailer22_2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(trailer20Atlas, context, "trailer/trailer22_2.png");
        textureTrailer23_1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(trailer20Atlas, context, "trailer/trailer23_1.png");
        textureTrailer23_2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(trailer20Atlas, context, "trailer/trailer23_2.png");

        textureTrailer24_1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(trailer20Atlas, context, "trailer/trailer24_1.png");
        textureTrailer24_2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(trailer20Atlas, context, "trailer/trailer24_2.png");

        textureTrailer25 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(trailer20Atlas, context, "trailer/trailer25.png");
        textureTrailer25Tonne = BitmapTextureAtlasTextureRegionFactory.createFromAsset(trailer20Atlas, context, "trailer/trailer25tonne.png");

        textureTrailer26 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(trailer20Atlas, context, "trailer/trailer26.png");

        textureTrailer28 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(trailer20Atlas, context, "trailer/trailer28.png");

        try {
            trailer20Atlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            trailer20Atlas.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        // A 1024 atlas of its own for one tiled image, the drum of trailer 20.
        BuildableBitmapTextureAtlas trailer20TrommelAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);

        // Two columns by nine rows gives 18 frames; with an image of 512×900, for example, each
        // frame is 256×100.
        textureTrailer20Trommel = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(trailer20TrommelAtlas, context, "trailer/trailer20trommel.png", 2, 9);
        try {
            trailer20TrommelAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            trailer20TrommelAtlas.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }


        BuildableBitmapTextureAtlas trailer29Atlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
        textureTrailer29 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(trailer29Atlas, context, "trailer/trailer29.png");
        textureTrailer29Ramp = BitmapTextureAtlasTextureRegionFactory.createFromAsset(trailer29Atlas, context, "trailer/trailer29ramp.png");

        textureTrailer30_1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(trailer29Atlas, context, "trailer/trailer30_1.png");
        textureTrailer30_2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(trailer29Atlas, context, "trailer/trailer30_2.png");

        try {
            trailer29Atlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            trailer29Atlas.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        BuildableBitmapTextureAtlas trailer31Atlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);

        textureTrailer31 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(trailer31Atlas, context, "trailer/trailer31.png");
        textureTrailer31_Kran = BitmapTextureAtlasTextureRegionFactory.createFromAsset(trailer31Atlas, context, "trailer/trailer31kran.png");
        textureTrailer31_Ausleger1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(trailer31Atlas, context, "trailer/trailer31ausleger1.png");
        textureTrailer31_Ausleger2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(trailer31Atlas, context, "trailer/trailer31ausleger2.png");
        textureTrailer31_ClawTop = BitmapTextureAtlasTextureRegionFactory.createFromAsset(trailer31Atlas, context, "trailer/trailer31zangetop.png");
        // Four columns, one row: the claw frames sit side by side.
        textureTrailer31_Claw = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(trailer31Atlas, context, "trailer/trailer31zange.png", 4, 1);
        textureTrailer31_Joe = BitmapTextureAtlasTextureRegionFactory.createFromAsset(trailer31Atlas, context, "trailer/trailer31joe.png");

        textureTrailer32 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(trailer31Atlas, context, "trailer/trailer32.png");
        textureTrailer32Mulde = BitmapTextureAtlasTextureRegionFactory.createFromAsset(trailer31Atlas, context, "trailer/trailer32_1mulde.png");
        textureTrailer32Mulde2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(trailer31Atlas, context, "trailer/trailer32_2mulde.png");
        textureTrailer32Klappe1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(trailer31Atlas, context, "trailer/trailer32klappe1.png");
        textureTrailer32Klappe2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(trailer31Atlas, context, "trailer/trailer32klappe2.png");


        try {
            trailer31Atlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            trailer31Atlas.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        // 512×1024 atlas for the five cars, the car tire and the rocket.
        BuildableBitmapTextureAtlas carsAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 512, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);

        textureMaterialCar1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(carsAtlas, context, "cars/car1.png");
        textureMaterialCar2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(carsAtlas, context, "cars/car2.png");
        textureMaterialCar3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(carsAtlas, context, "cars/car3.png");
        textureMaterialCar4 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(carsAtlas, context, "cars/car4.png");
        textureMaterialCar5 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(carsAtlas, context, "cars/car5.png");
        textureMaterialCarTire = BitmapTextureAtlasTextureRegionFactory.createFromAsset(carsAtlas, context, "cars/carTire.png");

        textureMaterialRocket = BitmapTextureAtlasTextureRegionFactory.createFromAsset(carsAtlas, context, "materials/rocket.png");
        try {
            carsAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            carsAtlas.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        // A plain BitmapTextureAtlas is not built; the region is placed at (0,0) by hand, so the
        // image must fit in 128×128 and load() can follow directly.
        BitmapTextureAtlas dirtAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 128, 128, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
        textureDirt = BitmapTextureAtlasTextureRegionFactory.createFromAsset(dirtAtlas, context, "background/day/dirt.png", 0, 0);
        dirtAtlas.load();

        // 8×32 repeating atlas: a narrow strip that repeats horizontally to form the road surface.
        BitmapTextureAtlas asphaltAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 8, 32, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
        textureAsphalt = BitmapTextureAtlasTextureRegionFactory.createFromAsset(asphaltAtlas, context, "background/day/asphalt.png", 0, 0);
        asphaltAtlas.load();

        BitmapTextureAtlas dirtNightAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 128, 128, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
        textureDirtNight = BitmapTextureAtlasTextureRegionFactory.createFromAsset(dirtNightAtlas, context, "background/night/dirt_night.png", 0, 0);
        dirtNightAtlas.load();

        BitmapTextureAtlas asphaltNightAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 8, 32, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
        textureAsphaltNight = BitmapTextureAtlasTextureRegionFactory.createFromAsset(asphaltNightAtlas, context, "background/night/asphalt_night.png", 0, 0);
        asphaltNightAtlas.load();

        BitmapTextureAtlas dirtWinterAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 128, 128, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
        textureDirtWinter = BitmapTextureAtlasTextureRegionFactory.createFromAsset(dirtWinterAtlas, context, "background/winter/dirt_winter.png", 0, 0);
        dirtWinterAtlas.load();
        BitmapTextureAtlas asphaltWinterAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 8, 32, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
        textureAsphaltWinter = BitmapTextureAtlasTextureRegionFactory.createFromAsset(asphaltWinterAtlas, context, "background/winter/asphalt_winter.png", 0, 0);
        asphaltWinterAtlas.load();
        BitmapTextureAtlas dirtCityAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 128, 128, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
        textureDirtCity = BitmapTextureAtlasTextureRegionFactory.createFromAsset(dirtCityAtlas, context, "background/city/dirt.png", 0, 0);
        dirtCityAtlas.load();
        BitmapTextureAtlas asphaltCityAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 8, 32, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
        textureAsphaltCity = BitmapTextureAtlasTextureRegionFactory.createFromAsset(asphaltCityAtlas, context, "background/city/asphalt.png", 0, 0);
        asphaltCityAtlas.load();

        // Water uses the same 8×32 repeating layout as the asphalt strips.
        BitmapTextureAtlas waterAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 8, 32, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
        textureBackgroundWater = BitmapTextureAtlasTextureRegionFactory.createFromAsset(waterAtlas, context, "background/water.png", 0, 0);
        waterAtlas.load();
        BitmapTextureAtlas asphaltMoonAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 8, 32, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
        textureAsphaltMoon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(asphaltMoonAtlas, context, "background/moon/asphalt.png", 0, 0);
        asphaltMoonAtlas.load();
        BitmapTextureAtlas dirtMoonAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 128, 128, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
        textureDirtMoon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(dirtMoonAtlas, context, "background/moon/dirt.png", 0, 0);
        dirtMoonAtlas.load();
        BitmapTextureAtlas dirtOceanAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 128, 128, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
        textureDirtOcean = BitmapTextureAtlasTextureRegionFactory.createFromAsset(dirtOceanAtlas, context, "background/day/dirtocean.png", 0, 0);
        dirtOceanAtlas.load();

        // RGBA_4444 stores 16 bits per pixel: 1024×850×2 is about 1.7 MB instead of about 3.5 MB
        // at RGBA_8888, at the cost of colour depth.
        BuildableBitmapTextureAtlas gasStationAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 1024, 850, BitmapTextureFormat.RGBA_4444, TextureOptions.BILINEAR);
        textureGasStation = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gasStationAtlas, context, "stations/gasstation.png");
        textureGasStationTankseule = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gasStationAtlas, context, "stations/tankseule.png");
        // Tiled with 1 column and 1 row, so the single frame covers the whole map icon.
        textureMapGasstation = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gasStationAtlas, context, "map/gasstation.png", 1, 1);
        try {
            gasStationAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            gasStationAtlas.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        // 2×20 repeating strips for the fuel bar colours; a bar of any width repeats the 2-pixel
        // column.
        BitmapTextureAtlas fuelGreenAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 2, 20, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
        textureFuelGreen = BitmapTextureAtlasTextureRegionFactory.createFromAsset(fuelGreenAtlas, context, "fuelGreen.png", 0, 0);
        fuelGreenAtlas.load();
        BitmapTextureAtlas fuelYellowAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 2, 20, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
        textureFuelYellow = BitmapTextureAtlasTextureRegionFactory.createFromAsset(fuelYellowAtlas, context, "fuelYellow.png", 0, 0);
        fuelYellowAtlas.load();
        BitmapTextureAtlas fuelRedAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 2, 20, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
        textureFuelRed = BitmapTextureAtlasTextureRegionFactory.createFromAsset(fuelRedAtlas, context, "fuelRed.png", 0, 0);
        fuelRedAtlas.load();

        // 10×2 strip that repeats along the piston rod, so the rod can be drawn at any length.
        BitmapTextureAtlas kolbenstangeAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 10, 2, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
        textureTrailerKolbenstange = BitmapTextureAtlasTextureRegionFactory.createFromAsset(kolbenstangeAtlas, context, "trailer/kolbenstange.png", 0, 0);
        kolbenstangeAtlas.load();

        // The far layer uses REPEATING_BILINEAR without premultiplied alpha and an explicit
        // RGBA_8888 format, so it can tile sideways behind the scene.
        BitmapTextureAtlas backgroundFarAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 768, 480, BitmapTextureFormat.RGBA_8888, TextureOptions.REPEATING_BILINEAR);
        textureBackgroundFar = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundFarAtlas, context, "background/day/background_far.png", 0, 0);
        backgroundFarAtlas.load();

        // The middle layer is not repeating, so it clamps at its edges instead of wrapping.
        BitmapTextureAtlas backgroundMiddleAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 512, 256, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        textureBackgroundMiddle = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundMiddleAtlas, context, "background/day/background_middle.png", 0, 0);
        backgroundMiddleAtlas.load();

        BitmapTextureAtlas nightFarAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 512, 480, BitmapTextureFormat.RGBA_8888, TextureOptions.REPEATING_BILINEAR);
        textureBackgroundNightFar = BitmapTextureAtlasTextureRegionFactory.createFromAsset(nightFarAtlas, context, "background/night/backgroundfar.png", 0, 0);
        nightFarAtlas.load();

        BitmapTextureAtlas nightMiddleAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 512, 256, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        textureBackgroundNightMiddle = BitmapTextureAtlasTextureRegionFactory.createFromAsset(nightMiddleAtlas, context, "background/night/backgroundmiddle.png", 0, 0);
        nightMiddleAtlas.load();

        // 768×700 atlas for the near night layer, the tallest background image here.
        BitmapTextureAtlas nightNearAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 768, 700, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        textureBackgroundNightNear = BitmapTextureAtlasTextureRegionFactory.createFromAsset(nightNearAtlas, context, "background/night/backgroundnear.png", 0, 0);
        nightNearAtlas.load();

        BitmapTextureAtlas winterMiddleAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 512, 256, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        textureBackgroundWinterMiddle = BitmapTextureAtlasTextureRegionFactory.createFromAsset(winterMiddleAtlas, context, "background/winter/backgroundmiddle.png", 0, 0);
        winterMiddleAtlas.load();

        BitmapTextureAtlas winterFarAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 768, 480, BitmapTextureFormat.RGBA_8888, TextureOptions.REPEATING_BILINEAR);
        textureBackgroundWinterFar = BitmapTextureAtlasTextureRegionFactory.createFromAsset(winterFarAtlas, context, "background/winter/backgroundfar.png", 0, 0);
        winterFarAtlas.load();

        BitmapTextureAtlas moonFarAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 768, 480, BitmapTextureFormat.RGBA_8888, TextureOptions.REPEATING_BILINEAR);
        textureBackgroundMoonFar = BitmapTextureAtlasTextureRegionFactory.createFromAsset(moonFarAtlas, context, "background/moon/background_far.png", 0, 0);
        moonFarAtlas.load();

        BitmapTextureAtlas moonMiddleAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 512, 256, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        textureBackgroundMoonMiddle = BitmapTextureAtlasTextureRegionFactory.createFromAsset(moonMiddleAtlas, context, "background/moon/background_middle.png", 0, 0);
        moonMiddleAtlas.load();

        BitmapTextureAtlas moonNearAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 512, 165, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        textureBackgroundMoonNear = BitmapTextureAtlasTextureRegionFactory.createFromAsset(moonNearAtlas, context, "background/moon/background_near.png", 0, 0);
        moonNearAtlas.load();

        BitmapTextureAtlas moonEarthAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 128, 128, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        textureBackgroundMoonEarth = BitmapTextureAtlasTextureRegionFactory.createFromAsset(moonEarthAtlas, context, "background/moon/background_earth.png", 0, 0);
        moonEarthAtlas.load();

        BitmapTextureAtlas cityFarAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 768, 480, BitmapTextureFormat.RGBA_8888, TextureOptions.REPEATING_BILINEAR);
        textureBackgroundCityFar = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cityFarAtlas, context, "background/city/backgroundfar.png", 0, 0);
        cityFarAtlas.load();

        BitmapTextureAtlas cityMiddleAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 512, 350, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        textureBackgroundCityMiddle = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cityMiddleAtlas, context, "background/city/backgroundmiddle.png", 0, 0);
        cityMiddleAtlas.load();

        BitmapTextureAtlas cityNearAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 512, 280, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        textureBackgroundCityNear = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cityNearAtlas, context, "background/city/backgroundnear.png", 0, 0);
        cityNearAtlas.load();

        // A whole 1024 atlas for one station image placed at (0,0), so the image has to fit in
        // 1024×1024.
        BitmapTextureAtlas coleStationAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
        textureColeStation = BitmapTextureAtlasTextureRegionFactory.createFromAsset(coleStationAtlas, context, "stations/colestation.png", 0, 0);
        coleStationAtlas.load();

        BitmapTextureAtlas ironStationAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
        textureIronStation = BitmapTextureAtlasTextureRegionFactory.createFromAsset(ironStationAtlas, context, "stations/ironstation.png", 0, 0);
        ironStationAtlas.load();

        // Buildable atlas for the power station and its hole and grille images.
        BuildableBitmapTextureAtlas powerStationAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
        texturePowerStation = BitmapTextureAtlasTextureRegionFactory.createFromAsset(powerStationAtlas, context, "stations/powerstation.png");
        texturePowerStationHole = BitmapTextureAtlasTextureRegionFactory.createFromAsset(powerStationAtlas, context, "stations/powerstationhole.png");
        texturePowerStationHoleGitter = BitmapTextureAtlasTextureRegionFactory.createFromAsset(powerStationAtlas, context, "stations/powerstationgitter.png");
        try {
            powerStationAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));

            powerStationAtlas.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        BuildableBitmapTextureAtlas woodStationAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);

        textureWoodStation = BitmapTextureAtlasTextureRegionFactory.createFromAsset(woodStationAtlas, context, "stations/woodstation.png");
        try {
            woodStationAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            woodStationAtlas.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        BuildableBitmapTextureAtlas woodStationLoadingAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
        textureWoodStationLoading = BitmapTextureAtlasTextureRegionFactory.createFromAsset(woodStationLoadingAtlas, context, "stations/woodstationloading.png");
        textureWoodClawTop = BitmapTextureAtlasTextureRegionFactory.createFromAsset(woodStationLoadingAtlas, context, "stations/woodclawtop.png");
        // Four columns, one row: the claw frames of the wood station sit side by side.
        textureWoodClaw = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(woodStationLoadingAtlas, context, "stations/woodclaw.png", 4, 1);
        try {
            woodStationLoadingAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            woodStationLoadingAtlas.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        // 512×512 atlas for a door, a window, a sawmill part, a figure and the saw blade.
        BuildableBitmapTextureAtlas doorsAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 512, 512, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
        textureDoor1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(doorsAtlas, context, "stations/door1.png");
        textureWindow1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(doorsAtlas, context, "stations/window1.png");
        textureSawMill3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(doorsAtlas, context, "stations/sawmill3.png");
        textureTommson = BitmapTextureAtlasTextureRegionFactory.createFromAsset(doorsAtlas, context, "stations/tom.png");
        textureSawblade = BitmapTextureAtlasTextureRegionFactory.createFromAsset(doorsAtlas, context, "stations/sawblade.png");
        try {
            doorsAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            doorsAtlas.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        // 1×75 atlas: one pixel column repeated horizontally so the roof can be any width.
        BitmapTextureAtlas roofAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 1, 75, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
        textureRoof1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(roofAtlas, context, "stations/roof1.png", 0, 0);
        roofAtlas.load();

        // 256×256 repeating wood texture for surfaces of any size.
        BitmapTextureAtlas wood256Atlas = new BitmapTextureAtlas(engine.getTextureManager(), 256, 256, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
        textureWood256 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(wood256Atlas, context, "stations/woodtexture256.png", 0, 0);
        wood256Atlas.load();

        BitmapTextureAtlas sandStationAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
        textureSandStation = BitmapTextureAtlasTextureRegionFactory.createFromAsset(sandStationAtlas, context, "stations/sandstation.png", 0, 0);
        sandStationAtlas.load();

        BitmapTextureAtlas glassFactoryAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
        textureGlassFactory = BitmapTextureAtlasTextureRegionFactory.createFromAsset(glassFactoryAtlas, context, "stations/glassfactory.png", 0, 0);
        glassFactoryAtlas.load();

        BitmapTextureAtlas glassFactoryLoadingAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 512, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
        textureGlassFactoryLoading = BitmapTextureAtlasTextureRegionFactory.createFromAsset(glassFactoryLoadingAtlas, context, "stations/glassfactoryloading.png", 0, 0);
        glassFactoryLoadingAtlas.load();

        // 1×151 repeating column for the glass factory roof, the same idea as the 1×75 roof.
        BitmapTextureAtlas glassFactoryRoofAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 1, 151, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
        textureGlassFactoryRoof = BitmapTextureAtlasTextureRegionFactory.createFromAsset(glassFactoryRoofAtlas, context, "stations/glassfactoryroof.png", 0, 0);
        glassFactoryRoofAtlas.load();


        BuildableBitmapTextureAtlas containerCraneAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
        textureContainerCrane = BitmapTextureAtlasTextureRegionFactory.createFromAsset(containerCraneAtlas, context, "stations/containerkran.png");
        textureContainerLifter = BitmapTextureAtlasTextureRegionFactory.createFromAsset(containerCraneAtlas, context, "stations/containerheber.png");
        textureContainerCraneRope = BitmapTextureAtlasTextureRegionFactory.createFromAsset(containerCraneAtlas, context, "stations/rope.png");
        try {
            containerCraneAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            containerCraneAtlas.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        // 1×16 repeating column for the crane rail, which stretches to any length.
        BitmapTextureAtlas craneSplintAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 1, 16, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
        textureContainerCraneSplint = BitmapTextureAtlasTextureRegionFactory.createFromAsset(craneSplintAtlas, context, "stations/schiene.png", 0, 0);
        craneSplintAtlas.load();

        // RGBA_4444, 1024×512, about 1 MB; indices 0 to 3 are written directly, which is why
        // numContainer must be at least 4.
        BuildableBitmapTextureAtlas containersAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 1024, 512, BitmapTextureFormat.RGBA_4444, TextureOptions.BILINEAR);
        textureContainer[0] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(containersAtlas, context, "trailer/container1.png");
        textureContainer[1] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(containersAtlas, context, "trailer/container2.png");
        textureContainer[2] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(containersAtlas, context, "trailer/container3.png");
        textureContainer[3] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(containersAtlas, context, "trailer/container4.png");
        textureContainerWhite = BitmapTextureAtlasTextureRegionFactory.createFromAsset(containersAtlas, context, "trailer/containerwhite.png");
        textureLoadingSign = BitmapTextureAtlasTextureRegionFactory.createFromAsset(containersAtlas, context, "loadingsign.png");
        textureTankSign = BitmapTextureAtlasTextureRegionFactory.createFromAsset(containersAtlas, context, "stations/tanksign.png");
        textureTunnelSign = BitmapTextureAtlasTextureRegionFactory.createFromAsset(containersAtlas, context, "stations/tunnelsign.png");
        textureBlitzeSign = BitmapTextureAtlasTextureRegionFactory.createFromAsset(containersAtlas, context, "stations/blitzersign.png");
        textureBlitzer = BitmapTextureAtlasTextureRegionFactory.createFromAsset(containersAtlas, context, "background/city/blitze.png");

        try {
            containersAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            containersAtlas.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        BitmapTextureAtlas chemicalStationAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
        textureChemicalStation = BitmapTextureAtlasTextureRegionFactory.createFromAsset(chemicalStationAtlas, context, "stations/chemicalstation.png", 0, 0);
        chemicalStationAtlas.load();

        BitmapTextureAtlas steelStationAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
        textureSteelStation = BitmapTextureAtlasTextureRegionFactory.createFromAsset(steelStationAtlas, context, "stations/steelstation.png", 0, 0);
        // Placed at (0,700) in the same 1024 atlas, so the station image must fit in the top 700
        // rows and the loading image in the remaining 324.
        textureSteelStationLoading = BitmapTextureAtlasTextureRegionFactory.createFromAsset(steelStationAtlas, context, "stations/steelstationloading.png", 0, 700);
        steelStationAtlas.load();

        BuildableBitmapTextureAtlas fishFactoryAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
        textureFishFactoryBlech = BitmapTextureAtlasTextureRegionFactory.createFromAsset(fishFactoryAtlas, context, "stations/fishfactorytile.png");
        textureFishFactoryDock = BitmapTextureAtlasTextureRegionFactory.createFromAsset(fishFactoryAtlas, context, "stations/fishfactorydock.png");
        textureFishFactoryTrafficLightRed = BitmapTextureAtlasTextureRegionFactory.createFromAsset(fishFactoryAtlas, context, "stations/trafficlightred.png");
        textureFishFactoryTrafficLightGreen = BitmapTextureAtlasTextureRegionFactory.createFromAsset(fishFactoryAtlas, context, "stations/trafficlightgreen.png");
        textureFishFactoryCompanySign = BitmapTextureAtlasTextureRegionFactory.createFromAsset(fishFactoryAtlas, context, "stations/fishfactorycompanysign.png");
        textureFoodLogisticsBlech = BitmapTextureAtlasTextureRegionFactory.createFromAsset(fishFactoryAtlas, context, "stations/foodlogisticstile.png");
        textureFoodLogisticsSign = BitmapTextureAtlasTextureRegionFactory.createFromAsset(fishFactoryAtlas, context, "stations/foodlogisticssign.png");
        // The rewarded video button is packed into the fish factory atlas and shares its lifetime.
        textureButtonRewardedVideo = BitmapTextureAtlasTextureRegionFactory.createFromAsset(fishFactoryAtlas, context, "rewarded_video_button.png");
        try {
            fishFactoryAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            fishFactoryAtlas.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        // 830×663 RGBA_4444 atlas for the three mechanical factory images, sized closely around
        // them.
        BuildableBitmapTextureAtlas mechanicalFactoryAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 830, 663, BitmapTextureFormat.RGBA_4444, TextureOptions.BILINEAR);

        textureMechanicalFactory1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mechanicalFactoryAtlas, context, "stations/mechanical_factory1.png");
        textureMechanicalFactory2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mechanicalFactoryAtlas, context, "stations/mechanical_factory2.png");
        textureMechanicalFactory3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mechanicalFactoryAtlas, context, "stations/mechanical_factory3.png");
        try {
            // Builder arguments (0, 0, 0) mean no border, spacing or padding, so the three images
            // can fill the tight atlas but may bleed into each other under bilinear filtering.
            mechanicalFactoryAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
            mechanicalFactoryAtlas.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }


        // 860×976 atlas for the construction site image and its 1×1 tiled map icon.
        BuildableBitmapTextureAtlas constructionSiteAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 860, 976, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
        textureConstructionSite = BitmapTextureAtlasTextureRegionFactory.createFromAsset(constructionSiteAtlas, context, "stations/constructionsite.png");
        textureMapConstructionSite = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(constructionSiteAtlas, context, "map/constructionsite.png", 1, 1);
        try {
            constructionSiteAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            constructionSiteAtlas.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        BuildableBitmapTextureAtlas rundumlampeAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 256, 256, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
        // One column, four rows: the beacon's four frames stack vertically.
        textureRundumlampeAn = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(rundumlampeAtlas, context, "utilities/rundumlampean.png", 1, 4);
        textureRundumlampeAus = BitmapTextureAtlasTextureRegionFactory.createFromAsset(rundumlampeAtlas, context, "utilities/rundumlampeaus.png");
        // Two columns, one row: the speed camera flash has two frames side by side.
        textureBlitzerLKW = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(rundumlampeAtlas, context, "utilities/blitzer.png", 2, 1);
        try {
            rundumlampeAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            rundumlampeAtlas.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        // 270×244 RGBA_4444 atlas, sized tightly for the three wheel-loader parts.
        BuildableBitmapTextureAtlas liebherrAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 270, 244, BitmapTextureFormat.RGBA_4444, TextureOptions.BILINEAR);

        textureLiebherrRumpf = BitmapTextureAtlasTextureRegionFactory.createFromAsset(liebherrAtlas, context, "maschines/liebherr_rumpf.png");
        textureLiebherrSchaufel = BitmapTextureAtlasTextureRegionFactory.createFromAsset(liebherrAtlas, context, "maschines/liebherr_schaufel.png");
        textureLiebherrRad = BitmapTextureAtlasTextureRegionFactory.createFromAsset(liebherrAtlas, context, "maschines/liebherr_rad.png");
        try {
            liebherrAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            liebherrAtlas.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        BuildableBitmapTextureAtlas fuchsAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 512, 256, BitmapTextureFormat.RGBA_4444, TextureOptions.BILINEAR);

        textureFuchs = BitmapTextureAtlasTextureRegionFactory.createFromAsset(fuchsAtlas, context, "maschines/fuchs.png");
        textureFuchsRad = BitmapTextureAtlasTextureRegionFactory.createFromAsset(fuchsAtlas, context, "maschines/fuchs_rad.png");
        try {
            fuchsAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            fuchsAtlas.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        // 1005×950 atlas for the oil factory, the hose parts and the pump.
        BuildableBitmapTextureAtlas oilFactoryAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 1005, 950, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
        textureOilFactory = BitmapTextureAtlasTextureRegionFactory.createFromAsset(oilFactoryAtlas, context, "stations/oilfactory.png");
        textureHose = BitmapTextureAtlasTextureRegionFactory.createFromAsset(oilFactoryAtlas, context, "utilities/hose.png");
        textureHoseCement = BitmapTextureAtlasTextureRegionFactory.createFromAsset(oilFactoryAtlas, context, "utilities/hoseCement.png");
        textureHoseClutch1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(oilFactoryAtlas, context, "utilities/hoseclutch1.png");
        textureHoseClutch2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(oilFactoryAtlas, context, "utilities/hoseclutch2.png");
        textureHosePoint = BitmapTextureAtlasTextureRegionFactory.createFromAsset(oilFactoryAtlas, context, "utilities/hosepoint.png");
        texturePump = BitmapTextureAtlasTextureRegionFactory.createFromAsset(oilFactoryAtlas, context, "stations/pump.png");
        try {
            oilFactoryAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            oilFactoryAtlas.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        // 990×682 atlas for the oil factory map icon alone.
        BuildableBitmapTextureAtlas mapOilFactoryAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 990, 682, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
        textureMapOilFactory = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapOilFactoryAtlas, context, "map/oilfactory.png");
        try {
            mapOilFactoryAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            mapOilFactoryAtlas.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        BuildableBitmapTextureAtlas pumpOnOffAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 20, 10, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
        // Three frames side by side from a very small image, all inside the 20×10 atlas.
        texturePumpOnOff = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(pumpOnOffAtlas, context, "stations/pumpOnOff.png", 3, 1);
        try {
            pumpOnOffAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            pumpOnOffAtlas.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        // 800×950 atlas for the quarry background, silo and map icon.
        BuildableBitmapTextureAtlas quarryAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 800, 950, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
        textureQuarryBackground = BitmapTextureAtlasTextureRegionFactory.createFromAsset(quarryAtlas, context, "stations/quarrybackground.png");
        textureQuarrySilo = BitmapTextureAtlasTextureRegionFactory.createFromAsset(quarryAtlas, context, "stations/quarrysilo.png");
        textureMapQuarry = BitmapTextureAtlasTextureRegionFactory.createFromAsset(quarryAtlas, context, "map/quarry.png");
        try {
            quarryAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            quarryAtlas.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        // 136×577 repeating tile for the sand-lime brick wall.
        BitmapTextureAtlas sandBrickTileAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 136, 577, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
        textureSandBrickFactoryTile = BitmapTextureAtlasTextureRegionFactory.createFromAsset(sandBrickTileAtlas, context, "stations/sandbricktile.png", 0, 0);
        sandBrickTileAtlas.load();

        BuildableBitmapTextureAtlas sandBrickAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 860, 360, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
        textureSandBrickFactoryWindow = BitmapTextureAtlasTextureRegionFactory.createFromAsset(sandBrickAtlas, context, "stations/sandbrickwindow.png");
        textureSandBrickFactoryLoading1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(sandBrickAtlas, context, "stations/sandbrickloading1.png");
        textureSandBrickFactoryLoading2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(sandBrickAtlas, context, "stations/sandbrickloading2.png");
        try {
            sandBrickAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            sandBrickAtlas.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        BuildableBitmapTextureAtlas mapLimestoneAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 980, 635, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
        textureMapLimestonefactory = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapLimestoneAtlas, context, "map/limestonefactory.png");
        try {
            mapLimestoneAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            mapLimestoneAtlas.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        BitmapTextureAtlas carPartsTileAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 90, 661, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
        textureCarPartsFactoryBlech = BitmapTextureAtlasTextureRegionFactory.createFromAsset(carPartsTileAtlas, context, "stations/carpartsfactorytile.png", 0, 0);
        carPartsTileAtlas.load();

        // Tank at (0,0) and sign at (0,665) in a 440×850 atlas: the tank fits in the top 665 rows
        // and the sign in the last 185.
        BitmapTextureAtlas carPartsFactoryAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 440, 850, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
        textureCarPartsFactorySign = BitmapTextureAtlasTextureRegionFactory.createFromAsset(carPartsFactoryAtlas, context, "stations/carpartsfactorysign.png", 0, 665);
        textureCarPartsFactoryTank = BitmapTextureAtlasTextureRegionFactory.createFromAsset(carPartsFactoryAtlas, context, "stations/tank.png", 0, 0);
        carPartsFactoryAtlas.load();

        BuildableBitmapTextureAtlas mapCarPartsFactoryAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 995, 684, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
        textureMapCarPartsFactory = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapCarPartsFactoryAtlas, context, "map/carPartsFactory.png");
        try {
            mapCarPartsFactoryAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            mapCarPartsFactoryAtlas.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        // 200×660 repeating window strip for the car factory facade.
        BitmapTextureAtlas carFactoryWindowAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 200, 660, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
        textureCarFactoryWindow = BitmapTextureAtlasTextureRegionFactory.createFromAsset(carFactoryWindowAtlas, context, "stations/carfactorywindow.png", 0, 0);
        carFactoryWindowAtlas.load();
        // Wall at (0,0) and car at (0,661) in a 280×834 atlas: the wall takes the top 661 rows and
        // the car the remaining 173.
        BitmapTextureAtlas carFactoryAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 280, 834, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
        textureCarFactoryWall = BitmapTextureAtlasTextureRegionFactory.createFromAsset(carFactoryAtlas, context, "stations/carfactorywall.png", 0, 0);
        textureCarFactoryCar = BitmapTextureAtlasTextureRegionFactory.createFromAsset(carFactoryAtlas, context, "stations/carfactorycar.png", 0, 661);
        carFactoryAtlas.load();

        BuildableBitmapTextureAtlas mapCarFactoryAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 1024, 600, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
        textureMapCarFactory = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapCarFactoryAtlas, context, "map/carFactory.png");
        try {
            mapCarFactoryAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            mapCarFactoryAtlas.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        BuildableBitmapTextureAtlas carDealerAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 1024, 600, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
        textureCarDealer = BitmapTextureAtlasTextureRegionFactory.createFromAsset(carDealerAtlas, context, "stations/cardealer.png");
        try {
            carDealerAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            carDealerAtlas.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        BuildableBitmapTextureAtlas mapCementFactoryAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 1024, 600, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
        textureMapCementFactory = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapCementFactoryAtlas, context, "map/cementFactory.png");
        try {
            mapCementFactoryAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            mapCementFactoryAtlas.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        BuildableBitmapTextureAtlas mapConcreteFactoryAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 1024, 600, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
        textureMapConcreteFactory = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapConcreteFactoryAtlas, context, "map/concreteFactory.png");
        try {
            mapConcreteFactoryAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            mapConcreteFactoryAtlas.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        // One 1024×512 atlas for the ten tip images, built with spacing and padding of 1.
        BuildableBitmapTextureAtlas tipsAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 1024, 512, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
        textureTip1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(tipsAtlas, context, "tips/1.png");
        textureTip2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(tipsAtlas, context, "tips/2.png");
        textureTip3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(tipsAtlas, context, "tips/3.png");
        textureTip5 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(tipsAtlas, context, "tips/5.png");
        textureTip6 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(tipsAtlas, context, "tips/6.png");
        textureTip7 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(tipsAtlas, context, "tips/7.png");
        textureTip8 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(tipsAtlas, context, "tips/8.png");
        textureTip32 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(tipsAtlas, context, "tips/32.png");
        textureTip35 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(tipsAtlas, context, "tips/35.png");
        textureTip48 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(tipsAtlas, context, "tips/48.png");
        try {
            tipsAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            tipsAtlas.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        // 512×512 HUD atlas for the money background, help, pause, mission and map icons, trailer
        // selection and daily mission backgrounds.
        BuildableBitmapTextureAtlas hudAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 512, 512, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
        textureMoneyBackground = BitmapTextureAtlasTextureRegionFactory.createFromAsset(hudAtlas, context, "moneybackground.png");
        textureHelpIcon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(hudAtlas, context, "map/helpicon.png");
        texturePauseIcon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(hudAtlas, context, "map/pauseicon.png");
        textureMissionIcon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(hudAtlas, context, "map/missionicon.png");
        textureMapIcon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(hudAtlas, context, "map/mapicon.png");
        textureTrailerSelectionBackground = BitmapTextureAtlasTextureRegionFactory.createFromAsset(hudAtlas, context, "map/trailerselectionbackground.png");
        textureDailyMissionBackgroundMap = BitmapTextureAtlasTextureRegionFactory.createFromAsset(hudAtlas, context, "map/dailymissionbackground.png");
        try {
            hudAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            hudAtlas.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        // This atlas gets an explicit format but no TextureOptions, so it uses the library's
        // default options.
        BitmapTextureAtlas sharePicAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 512, 512, BitmapTextureFormat.RGBA_8888);
        textureSharePic = BitmapTextureAtlasTextureRegionFactory.createFromAsset(sharePicAtlas, context, "sharepic.png", 0, 0);
        sharePicAtlas.load();

        // Restores the path saved at the start; nothing between set and restore calls another
        // loader, so the saved value is still this method's.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(mPreviousAssetBasePath);
    }

    /**
     * Static entry point that runs loadMapTextures on the single instance; setup must have run
     * first.
     */
    public static void loadMapResources() {
        ResourceManager.getInstance().loadMapTextures();
    }

	private void loadMapTextures() {

		// Saves the current base path into the shared field for the restore at the end of this
		// method.
		mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// First of sixteen fixed 1024 map atlases; each build failure is logged and that atlas
		// stays unloaded while the rest continue.
		BuildableBitmapTextureAtlas mapTextureAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
		textureMapIronStation = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas, context, "map/ironstation.png");
		textureMapPowerStation = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas, context, "map/powerstation.png");
		textureMapWoodStation = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas, context, "map/woodstation.png");
		textureMapSawMill = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas, context, "map/sawmill.png");
		textureMapSandStation = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas, context, "map/sandstation.png");
		textureMapGlassFactory = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas, context, "map/glassfactory.png");
		// Reassigns the field that loadGameTextures also sets, so afterwards it points into this
		// atlas.
		textureMapMaterialBackground = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas, context, "map/materialbackground.png");
		textureMapElectricSign = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas, context, "map/electricsign.png");
		textureMapCationSign = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas, context, "map/caution.png");
		textureMapConstructionSign = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas, context, "map/constructionsign.png");
		textureMapNoConstructionSign = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas, context, "map/noconstruction.png");
		textureMapTruckSign = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas, context, "map/lkw.png");
		textureStationLayerBackground = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas, context, "map/stationLayerBackground.png");
		textureMapCoronaSign = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas, context, "map/corona.png");
		try {
			mapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
			mapTextureAtlas.load();
		} catch (TextureAtlasBuilderException e) {
			Debug.e(e);
		}

		// Second map atlas, the largest group: nearly all material map icons plus shop buttons and
		// other small icons, about 4 MiB once loaded.
		BuildableBitmapTextureAtlas mapTextureAtlas2 = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
		textureMapSteelStation = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "map/steelstation.png");
		textureMaterialWoodMap = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "map/wood.png");
		textureMaterialSandMap = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "map/sand.png");
		textureMaterialColeMap = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "map/cole.png");
		textureMaterialIronMap = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "map/iron.png");
		textureMaterialBoardMap = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "map/board.png");
		textureMaterialGlassMap = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "map/glass.png");
		textureMaterialContainerMap = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "map/container.png");
		textureMaterialSteelMap = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "map/steel.png");
		textureMaterialTransformatorMap = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "map/transformator.png");
		textureMaterialFishMap = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "map/fish.png");
		textureMaterialWheelLoaderMap = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "map/wheelloader.png");
		textureMaterialDieselMap = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "map/diesel.png");
		textureMaterialOilMap = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "map/oil.png");
		textureMaterialRockMap = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "map/rock.png");
		textureMaterialLimestoneMap = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "map/limestone.png");
		textureMaterialPlasticPartsMap = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "map/plasticparts.png");
		textureMaterialCarMap = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "map/car.png");
		textureMaterialCementMap = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "map/cement.png");
		textureMaterialConcreteMap = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "map/concrete.png");
		textureMaterialPigMap = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "map/pig.png");
		textureMaterialPrecastConcreteMap = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "map/precastconcrete.png");
		textureMaterialMeatMap = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "map/meat.png");
		textureMaterialDynamitMap = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "map/dynamit.png");
		textureMaterialGoldMap = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "map/gold.png");

		// The shop buttons are also assigned by loadShopTextures; the loader that ran last decides
		// which atlas these fields, and unloads through them, refer to.
		textureShopButton = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "shop/button.png");
		textureShopButtonPressed = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "shop/button_pressed.png");
		textureCapacity = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "shop/capacity.png");
		textureProductionTime = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "shop/productiontime.png");
		texturePlusIcon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "shop/plus_icon.png");

		textureMaterialYachtMap = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "map/yacht.png");
		textureMaterialFoodMap = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "map/food.png");
		// textureMobileCrane is also assigned by loadDamResources, so the latest of the two
		// loaders decides which atlas it points at.
		textureMobileCrane = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "stations/mobilecrane.png");
		textureMaterialMilkMap = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "map/milk.png");
		textureMaterialMilkTetraMap = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "map/milktetra.png");
		textureMaterialPaperMap = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "map/paper.png");
		textureMaterialNewspaperMap = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "map/newspaper.png");
		textureMaterialRocketMap = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "map/rocket.png");
		textureMaterialAluMap = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "map/alu.png");
		textureMaterialBauxiteMap = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "map/bauxite.png");
		textureMaterialLearJetMap = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "map/learjet.png");
		textureMaterialWingMap = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "map/wing.png");
		textureMaterialWindgeneratorMap = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "map/windgenerator.png");
		// A cargo image, not a map icon, packed here next to its map counterpart.
		textureMaterialHelium3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "materials/helium3.png");
		textureMaterialHelium3Map = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "map/helium3.png");
		textureMaterialPipelineMap = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "map/pipeline.png");
		// The field named for tank map reads map/fuchs.png; the asset name, not the field name,
		// decides which image appears.
		textureMaterialTankMap = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "map/fuchs.png");
		textureMaterialWasteMap = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "map/waste.png");
		textureMaterialCopperMap = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "map/copper.png");
		textureMaterialCableMap = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "map/cable.png");
		textureMaterialGrainMap = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "map/grain.png");
		textureMaterialFlourMap = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "map/flour.png");
		textureMaterialSaltMap = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "map/salt.png");
		textureMaterialBridgeelementMap = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "map/bridgeelement.png");

		textureRedButton = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "redbutton.png");
		texturePokal = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "pokal.png");
		textureShipIcon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "shipicon.png");

		textureMaterialSolarPanelMap = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "map/solarpanel.png");
		textureMaterialBottlesMap = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "map/bottles.png");
		textureMaterialBeerMap = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "map/beer.png");
		textureMaterialAsphaltMap = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "map/asphalt.png");
		textureMaterialFraesgutMap = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "map/fraesgut.png");
		textureMaterialSplittMap = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "map/splitt.png");
		textureMaterialCottonMap = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "map/cotton.png");
		textureMaterialClothMap = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "map/cloth.png");
		textureMaterialTextileMap = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "map/textile.png");
		textureMaterialClayMap = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "map/clay.png");
		textureMaterialRoofTileMap = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "map/rooftile.png");
		textureMaterialVaccineMap = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "map/vaccine.png");

		try {
			mapTextureAtlas2.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
			mapTextureAtlas2.load();
		} catch (TextureAtlasBuilderException e) {
			Debug.e(e);
		}

		BuildableBitmapTextureAtlas mapTextureAtlas3 = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
		textureMapColeStation = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas3, context, "map/colestation.png");
		textureMapPort = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas3, context, "map/port.png");
		textureMapChemicalStation = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas3, context, "map/chemiestation.png");
		textureMapTransformatorFactory = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas3, context, "map/transformatorfactory.png");
		textureMapElectricalStation = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas3, context, "map/electricalstation.png");
		textureMapFishFactory = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas3, context, "map/fishfactory.png");
		textureMapFoodLogistics = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas3, context, "map/foodlogistics.png");
		textureMapCarDealer = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas3, context, "map/cardealer.png");
		// A station image packed into the third map atlas, so it exists only after
		// loadMapTextures.
		textureYachtBock = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas3, context, "stations/shipyardtrailerbock.png");

		try {
			mapTextureAtlas3.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
			mapTextureAtlas3.load();
		} catch (TextureAtlasBuilderException e) {
			Debug.e(e);
		}

		BuildableBitmapTextureAtlas mapTextureAtlas4 = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
		textureMapMechanicalFactory = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas4, context, "map/mechanicalfactory.png");
		textureMapBuildingTrader = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas4, context, "map/buildingtrader.png");
		textureMapFarm = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas4, context, "map/farm.png");
		textureMapPrecastConcretePartsFactory = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas4, context,
				"map/precastConcretePartsFactory.png");
		textureMapSlaghterhouse = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas4, context, "map/slaghterhouse.png");
		textureMapGoldmine = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas4, context, "map/goldmine.png");
		textureMapBank = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas4, context, "map/bank.png");
		textureMaterialYacht = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas4, context, "maschines/yacht.png");
		// First assignment of textureDailyMissionBackground; the UI atlas below assigns the same
		// field again, so this region stays in the atlas but the field no longer refers to it.
		textureDailyMissionBackground = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas4, context, "ui/dailymissionbackground.png");

		try {
			mapTextureAtlas4.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
			mapTextureAtlas4.load();
		} catch (TextureAtlasBuilderException e) {
			Debug.e(e);
		}

		// 702×546 atlas sized around one dam map icon; the next atlas has the same size for the
		// other dam.
		BuildableBitmapTextureAtlas mapTextureAtlas5 = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 702, 546, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
		textureMapDam2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas5, context, "map/dam2.png");
		try {
			mapTextureAtlas5.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
			mapTextureAtlas5.load();
		} catch (TextureAtlasBuilderException e) {
			Debug.e(e);
		}

		BuildableBitmapTextureAtlas mapTextureAtlas6 = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 702, 546, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
		textureMapDam1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas6, context, "map/dam1.png");
		try {
			mapTextureAtlas6.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
			mapTextureAtlas6.load();
		} catch (TextureAtlasBuilderException e) {
			Debug.e(e);
		}

		BuildableBitmapTextureAtlas mapTextureAtlas7 = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
		textureMapShipYard = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas7, context, "map/shipyard.png");
		textureMapHolydayPark = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas7, context, "map/holydaypark.png");
		textureMapDairy = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas7, context, "map/dairy.png");
		textureMapMilkFarm = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas7, context, "map/milkFarm.png");
		textureMapTunnel = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas7, context, "map/tunnel.png");
		textureMapTunnelUp = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas7, context, "map/tunnelup.png");
		try {
			mapTextureAtlas7.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
			mapTextureAtlas7.load();
		} catch (TextureAtlasBuilderException e) {
			Debug.e(e);
		}

		BuildableBitmapTextureAtlas mapTextureAtlas8 = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
		textureMapPaperFactory = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas8, context, "map/paperFactory.png");
		textureMapPrintingHouse = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas8, context, "map/printinghouse.png");
		textureMapSupermarket = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas8, context, "map/supermarket.png");
		textureMapSpaceCenter = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas8, context, "map/spacecenter.png");
		textureMapAluFactory = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas8, context, "map/aluFactory.png");
		textureMapBauxiteFactory = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas8, context, "map/bauxiteFactory.png");
		try {
			mapTextureAtlas8.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
			mapTextureAtlas8.load();
		} catch (TextureAtlasBuilderException e) {
			Debug.e(e);
		}

		BuildableBitmapTextureAtlas mapTextureAtlas9 = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
		textureMapAirport = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas9, context, "map/airport.png");
		textureMapLearJetFactory = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas9, context, "map/learjetfactory.png");
		textureMapTrainStation = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas9, context, "map/trainStation.png");
		textureMapTrainStationUp = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas9, context, "map/trainStationUp.png");
		textureMapWingFactroy = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas9, context, "map/wingFactory.png");
		textureMapWindPark = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas9, context, "map/windpark.png");
		textureMapHeliumTankLanger = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas9, context, "map/heliumtanklager.png");

		try {
			mapTextureAtlas9.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
			mapTextureAtlas9.load();
		} catch (TextureAtlasBuilderException e) {
			Debug.e(e);
		}

		BuildableBitmapTextureAtlas mapTextureAtlas10 = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR);

		textureMapWindgeneratorFactroy = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas10, context, "map/windGeneratorFactory.png");
		textureMapNuclearFusionPowerPlant = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas10, context, "map/nuclearFusionPowerPlant.png");
		textureMapPipelineFactory = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas10, context, "map/pipelineFactory.png");
		textureMapPipelineConstructionSite = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas10, context, "map/pipelineconstructionsite.png");
		textureMapPipelineConstructionSite2 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mapTextureAtlas10, context, "map/pipelineconstructionsite2.png");
		textureTransparent = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas10, context, "map/transparent.png");
		textureMapTankFactory = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas10, context, "map/tankFactory.png");

		try {
			mapTextureAtlas10.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
			mapTextureAtlas10.load();
		} catch (TextureAtlasBuilderException e) {
			Debug.e(e);
		}

		BuildableBitmapTextureAtlas mapTextureAtlas11 = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR);

		textureMapMilitaryBase = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas11, context, "map/militaryBase.png");
		textureMapWasteCollection = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas11, context, "map/wastecollection.png");
		textureMapRecycleYard = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas11, context, "map/recycleyard.png");
		textureMapCopperMine = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas11, context, "map/copperMine.png");
		textureMapCableFactory = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas11, context, "map/cableFactory.png");
		textureMapExportPort = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas11, context, "map/exportport.png");
		textureMapWindmill = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas11, context, "map/windmill.png");
		textureMapBakery = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas11, context, "map/bakery.png");

		try {
			mapTextureAtlas11.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
			mapTextureAtlas11.load();
		} catch (TextureAtlasBuilderException e) {
			Debug.e(e);
		}

		BuildableBitmapTextureAtlas mapTextureAtlas12 = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR);
		textureMapSaltmine = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas12, context, "map/saltmine.png");
		textureMapBridge = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas12, context, "map/bridge.png");
		textureMapBridgeRamp = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas12, context, "map/bridgeramp.png");
		textureMapBridgeRampUp = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas12, context, "map/bridgerampup.png");
		textureMapBridgeFactory = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas12, context, "map/bridgefactory.png");
		textureMapPort2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas12, context, "map/port2.png");

		try {
			mapTextureAtlas12.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
			mapTextureAtlas12.load();
		} catch (TextureAtlasBuilderException e) {
			Debug.e(e);
		}

		BuildableBitmapTextureAtlas mapTextureAtlas13 = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR);
		textureMapPort3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas13, context, "map/port3.png");
		textureMapSolarPanelFactory = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas13, context, "map/solarpanelfactory.png");
		textureMapSolarPark = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas13, context, "map/solarpark.png");
		textureMapBottleFactory = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas13, context, "map/bottlefactory.png");
		textureMapBrewery = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas13, context, "map/brewery.png");
		textureMapStadion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas13, context, "map/stadion.png");

		try {
			mapTextureAtlas13.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
			mapTextureAtlas13.load();
		} catch (TextureAtlasBuilderException e) {
			Debug.e(e);
		}

		BuildableBitmapTextureAtlas mapTextureAtlas14 = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR);
		textureMapQuarrySplitt = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas14, context, "map/quarrysplitt.png");
		textureMapRoadConstructionSite = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas14, context, "map/roadconstructionsite.png");
		textureMapAsphaltMixer = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas14, context, "map/asphaltmixer.png");
		textureMapOldAsphaltStock = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas14, context, "map/oldasphaltstock.png");
		textureMapCottonFarm = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas14, context, "map/cottonfarm.png");
		textureMapSpinning = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas14, context, "map/spinning.png");
		textureMapSewing = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas14, context, "map/sewing.png");
		textureMapClothingStore = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas14, context, "map/clothingstore.png");
		textureMapRoofTileFactory = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas14, context, "map/rooftilefactory.png");
		textureMapClayPit = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas14, context, "map/claypit.png");

		try {
			mapTextureAtlas14.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
			mapTextureAtlas14.load();
		} catch (TextureAtlasBuilderException e) {
			Debug.e(e);
		}

		BuildableBitmapTextureAtlas mapTextureAtlas15 = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR);
		textureMapNewDevelopmentArea = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas15, context, "map/newdevelopmentarea.png");
		textureMapVaccimManufacturer = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas15, context, "map/vaccimmanufacturer.png");
		textureMapVaccinationCenter = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas15, context, "map/vaccinationcenter.png");

		try {
			mapTextureAtlas15.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
			mapTextureAtlas15.load();
		} catch (TextureAtlasBuilderException e) {
			Debug.e(e);
		}

		BuildableBitmapTextureAtlas mapTextureAtlas16 = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR);
		// Eight ship icons, two ships in four diagonal directions, sharing the sixteenth map
		// atlas.
		textureMapShip1SW = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas16, context, "map/ship1SW.png");
		textureMapShip1SE = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas16, context, "map/ship1SE.png");
		textureMapShip1NW = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas16, context, "map/ship1NW.png");
		textureMapShip1NE = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas16, context, "map/ship1NE.png");

		textureMapShip2SW = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas16, context, "map/ship2SW.png");
		textureMapShip2SE = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas16, context, "map/ship2SE.png");
		textureMapShip2NW = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas16, context, "map/ship2NW.png");
		textureMapShip2NE = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas16, context, "map/ship2NE.png");

		try {
			mapTextureAtlas16.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
			mapTextureAtlas16.load();
		} catch (TextureAtlasBuilderException e) {
			Debug.e(e);
		}

		// One atlas per map puzzle piece
		BuildableBitmapTextureAtlas[] mapTextureAtlasPieces = new BuildableBitmapTextureAtlas[mapPuzzelCount];
		for (int j = 0; j < mapPuzzelCount; ++j) {
			// RGBA_4444 at 1024×1024 is 2 MiB per piece, so 9 pieces cost 18 MiB per set and the
			// three sets 54 MiB, half of what RGBA_8888 would take.
			mapTextureAtlasPieces[j] = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_4444, TextureOptions.BILINEAR);
			textureMap[j] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlasPieces[j], context, "map/map" + j + ".png");
			try {
				// Zero spacing and padding, so a piece as large as its 1024 atlas can still be
				// placed.
				mapTextureAtlasPieces[j].build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
				mapTextureAtlasPieces[j].load();
			} catch (TextureAtlasBuilderException e) {
				Debug.e(e);
			}
		}

		// Same pattern as the loop above for the up-direction pieces: a fresh atlas per index,
		// built and loaded at once.
		BuildableBitmapTextureAtlas[] mapTextureAtlasUp = new BuildableBitmapTextureAtlas[mapPuzzelCount];

		for (int j = 0; j < mapPuzzelCount; ++j) {
			mapTextureAtlasUp[j] = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_4444, TextureOptions.BILINEAR);
			textureMapUp[j] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlasUp[j], context, "map/mapup" + j + ".png");
			try {
				mapTextureAtlasUp[j].build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
				mapTextureAtlasUp[j].load();
			} catch (TextureAtlasBuilderException e) {
				Debug.e(e);
			}

		}

		// Left-direction pieces, again one atlas per index and bounded by mapPuzzelCount.
		BuildableBitmapTextureAtlas[] mapTextureAtlasLeft = new BuildableBitmapTextureAtlas[mapPuzzelCount];
		for (int j = 0; j < mapPuzzelCount; ++j) {
			mapTextureAtlasLeft[j] = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_4444, TextureOptions.BILINEAR);
			textureMapLeft[j] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlasLeft[j], context, "map/mapleft" + j + ".png");
			try {
				mapTextureAtlasLeft[j].build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
				mapTextureAtlasLeft[j].load();
			} catch (TextureAtlasBuilderException e) {
				Debug.e(e);
			}
		}

		// 1024×512 UI atlas for the daily mission background, arrow, close button, tab view,
		// icons, toast background and flags.
		BuildableBitmapTextureAtlas uiTextureAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 1024, 512, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
		// Second assignment of textureDailyMissionBackground in this method; from here the field
		// refers to this UI atlas.
		textureDailyMissionBackground = BitmapTextureAtlasTextureRegionFactory.createFromAsset(uiTextureAtlas, context, "ui/dailymissionbackground.png");
		textureArrowRight = BitmapTextureAtlasTextureRegionFactory.createFromAsset(uiTextureAtlas, context, "ui/arrow_right.png");
		textureCloseButton = BitmapTextureAtlasTextureRegionFactory.createFromAsset(uiTextureAtlas, context, "ui/close_button.png");
		textureTabView = BitmapTextureAtlasTextureRegionFactory.createFromAsset(uiTextureAtlas, context, "ui/tabview.png");
		textureTrailerIcon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(uiTextureAtlas, context, "ui/trailericon.png");
		textureDoubleTrailerIcon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(uiTextureAtlas, context, "ui/doubletrailericon.png");
		textureTruckIcon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(uiTextureAtlas, context, "ui/truckicon.png");
		textureToastBackground = BitmapTextureAtlasTextureRegionFactory.createFromAsset(uiTextureAtlas, context, "ui/toastbackground.png");
		textureFlagEnglish = BitmapTextureAtlasTextureRegionFactory.createFromAsset(uiTextureAtlas, context, "shop/flag_en.png");
		textureFlagChina = BitmapTextureAtlasTextureRegionFactory.createFromAsset(uiTextureAtlas, context, "shop/flag_ch.png");

		try {
			uiTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
			uiTextureAtlas.load();
		} catch (TextureAtlasBuilderException e) {
			Debug.e(e);
		}

		// Restores the base path saved at the start of this method.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(mPreviousAssetBasePath);
	}

	/**
	 * Sets the MusicFactory base path to mfx/ and leaves it there; this is a separate path from
	 * the texture region factory's.
	 */
	private void loadMusic() {
		MusicFactory.setAssetBasePath("mfx/");
		// The static slot 0 acts as the guard: once it is set, later calls skip loading, so the
		// two tracks are created once.
		if(music[0]==null){
			try	{
				// If creation throws IOException, the exception is swallowed and slot 0 stays
				// null, so the next call tries again.
				music[0] = MusicFactory.createMusicFromAsset(engine.getMusicManager(), context, "caddy-blues.wav");
				music[1] = MusicFactory.createMusicFromAsset(engine.getMusicManager(), context, "living-lucky.wav");
				// Both tracks loop, so they keep playing until something stops them.
				music[0].setLooping(true);
				music[1].setLooping(true);
				// Volume 0.3 sets both tracks to 30 percent of full volume.
				music[0].setVolume(0.3f);
				music[1].setVolume(0.3f);
			} catch (final IOException e){
			}

		}

	}

	/**
	 * Static entry point that runs loadShopTextures on the single instance.
	 */
	public static void loadShopResources() {
		getInstance().loadShopTextures();
	}

	/**
	 * Creates seven new shape libraries on every call, each given the context and one XML path
	 * under shapes/; earlier library objects are replaced.
	 */
	private void loadShapes() {
		this.physicsEditorShapeLibrary = new PhysicsEditorShapeLibrary();
		this.physicsEditorShapeLibrary.open(getInstance().context, "shapes/shapes.xml");
		this.physicsEditorShapeLibraryTruckNew = new PhysicsEditorShapeLibrary();
		this.physicsEditorShapeLibraryTruckNew.open(getInstance().context, "shapes/shapestrucknew.xml");
		this.physicsEditorShapeLibraryTrailer = new PhysicsEditorShapeLibrary();
		this.physicsEditorShapeLibraryTrailer.open(getInstance().context, "shapes/shapestrailer.xml");
		this.physicsEditorShapeLibraryTrailerNew = new PhysicsEditorShapeLibrary();
		this.physicsEditorShapeLibraryTrailerNew.open(getInstance().context, "shapes/shapestrailernew.xml");
		this.physicsEditorShapeLibraryStation = new PhysicsEditorShapeLibrary();
		this.physicsEditorShapeLibraryStation.open(getInstance().context, "shapes/shapesstation.xml");
		this.physicsEditorShapeLibraryMaschines = new PhysicsEditorShapeLibrary();
		this.physicsEditorShapeLibraryMaschines.open(getInstance().context, "shapes/shapesmaschines.xml");
		this.physicsEditorShapeLibraryMaschinesNew = new PhysicsEditorShapeLibrary();
		this.physicsEditorShapeLibraryMaschinesNew.open(getInstance().context, "shapes/shapesmaschinesnew.xml");
	}

	/**
	 * Loads sounds, then music, then fonts; the getInstance() calls reach this same instance, so
	 * they behave as direct calls.
	 */
	private void loadSharedResources() {
		getInstance().loadSounds();
		getInstance().loadMusic();
		getInstance().loadFonts();
	}

    /**
     * Saves the current path, reads everything from gfx/, and restores the saved path after the
     * fourth shop atlas.
     */
    private void loadShopTextures(){
        mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

        // First shop atlas, 1024×1024: backgrounds, buttons, trucks 1 to 7, trailers 1 to 12,
        // money and diamond packs, top buttons and icons.
        BuildableBitmapTextureAtlas atlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 1024,1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);

        textureShopEntryBackground = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context,"shop/entrybackground.png");
        textureShopCostBackground = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context,"shop/costbackground.png");
        textureShopTopBanner = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context,"shop/topbanner.png");
        // Reassigns the shop buttons that loadMapTextures also sets, so they now point into this
        // atlas.
        textureShopButton = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context,"shop/button.png");
        textureShopButtonPressed = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context,"shop/button_pressed.png");

        textureShopTruck1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context,"shop/truck1.png");
        textureShopTruck2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context,"shop/truck2.png");
        textureShopTruck3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context,"shop/truck3.png");
        textureShopTruck4 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context,"shop/truck4.png");
        textureShopTruck5 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context,"shop/truck5.png");
        textureShopTruck6 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context,"shop/truck6.png");
        textureShopTruck7 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context,"shop/truck7.png");

        textureShopTrailer1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context,"shop/trailer1.png");
        textureShopTrailer2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context,"shop/trailer2.png");
        textureShopTrailer3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context,"shop/trailer3.png");
        textureShopTrailer4 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context,"shop/trailer4.png");
        textureShopTrailer5 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context,"shop/trailer5.png");
        textureShopTrailer6 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context,"shop/trailer6.png");
        textureShopTrailer7 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context,"shop/trailer7.png");
        textureShopTrailer8 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context,"shop/trailer8.png");
        textureShopTrailer9 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context,"shop/trailer9.png");
        textureShopTrailer10 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context,"shop/trailer10.png");
        textureShopTrailer11 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context,"shop/trailer11.png");
        textureShopTrailer12 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context,"shop/trailer12.png");

        textureShopInAppBilligMoney0 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context,"shop/money0.png");
        textureShopInAppBilligMoney1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context,"shop/money1.png");
        textureShopInAppBilligMoney2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context,"shop/money2.png");
        textureShopInAppBilligMoney3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context,"shop/money3.png");
        textureShopInAppBilligMoney4 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context,"shop/money4.png");
        textureShopInAppBilligMoney5 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context,"shop/money5.png");
        textureShopRewardedVideo = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context,"shop/rv.png");

        textureShopInAppBilligDiamonds10 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context,"shop/diamonds_10.png");
        textureShopInAppBilligDiamonds25 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context,"shop/diamonds_25.png");
        textureShopInAppBilligDiamonds50 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context,"shop/diamonds_50.png");
        textureShopInAppBilligMoneyBackground =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context,"shop/in_app_billing_background.png");
        textureShopInAppBilligfbShare =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context,"shop/fbshare.png");

        // Two columns, one row for the top button; the next button uses one column and two rows.
        textureShopTopButton = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlas, context, "shop/top_button.png", 2,1);
        textureShopTopButtonGooglePlay = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlas, context, "shop/top_button_google_play_games.png", 1,2);
        textureShopTopButtonX = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context,"shop/top_button_x.png");
        textureShopTopButtonMusic = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context,"shop/top_button_music.png");
        textureShopTopButtonFX = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context,"shop/top_button_fx.png");
        textureShopTopButtonInfo = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context,"shop/top_button_info.png");
        textureShopTopHighScore = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context,"shop/top_button_pokal.png");
        textureShareIt = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context,"share_it.png");

        textureShopNoAds = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context,"shop/noads.png");
        textureShopTshirtIcon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context,"shop/tshirticon.png");
        textureShopAirbrush = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context,"shop/airbrushbutton.png");

        textureShopSale = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context,"shop/sale.png");

        textureDiamond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context,"map/diamond.png");

        textureLockedIcon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context,"locked.png");

        try {
            // The diamond operator lets Java infer the builder's generic types from the build
            // signature, the same as the explicit form used elsewhere.
            atlas.build(new BlackPawnTextureAtlasBuilder<>(0, 1, 1));
            atlas.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        // Second shop atlas; besides shop images it holds the in-game truck textures 9 to 12,
        // which no other loader in this class assigns.
        BuildableBitmapTextureAtlas atlas1 = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 1024,1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
        textureShopTruck5_1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas1, context,"shop/truck5_1.png");
        textureShopTruck7_1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas1, context,"shop/truck7_1.png");
        textureShopTruck8 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas1, context,"shop/truck8.png");
        textureShopTruck9 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas1, context,"shop/truck9.png");
        textureShopTruck10 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas1, context,"shop/truck10.png");
        textureShopTruck11 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas1, context,"shop/truck11.png");
        textureShopTruck11_1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas1, context,"shop/truck11_1.png");

        textureShopTrailer13 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas1, context,"shop/trailer13.png");
        textureShopTrailer14 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas1, context,"shop/trailer14.png");
        textureShopTrailer15 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas1, context,"shop/trailer15.png");
        textureShopTrailer16 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas1, context,"shop/trailer16.png");
        textureShopTrailer17 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas1, context,"shop/trailer17.png");
        textureShopTrailer18 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas1, context,"shop/trailer18.png");
        textureShopTrailer19 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas1, context,"shop/trailer19.png");
        textureShopTrailer20 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas1, context,"shop/trailer20.png");
        textureShopTrailer21 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas1, context,"shop/trailer21.png");
        textureShopTrailer22 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas1, context,"shop/trailer22.png");
        textureShopTrailer23 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas1, context,"shop/trailer23.png");
        textureShopTrailer24 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas1, context,"shop/trailer24.png");
        textureShopTrailer25 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas1, context,"shop/trailer25.png");

        // In-game truck halves, not shop previews, loaded here; scenes drawing trucks 9 to 12
        // depend on the shop resources being loaded.
        textureTruck9Bottum = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas1, context,"truck/truck9.png");
        textureTruck10Top = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas1, context,"truck/truck10_top.png");
        textureTruck10Bottum = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas1, context,"truck/truck10_bottum.png");
        textureTruck11Top = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas1, context,"truck/truck11_top.png");
        textureTruck11Bottum = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas1, context,"truck/truck11_bottum.png");
        textureTruck11Top_1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas1, context,"truck/truck11_top_1.png");
        textureTruck11Bottum_1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas1, context,"truck/truck11_bottum_1.png");
        textureTruck12Top = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas1, context,"truck/truck12_top.png");
        textureTruck12Bottum = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas1, context,"truck/truck12_bottum.png");

        textureShipButton = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas1, context,"shop/shipbutton.png");
        textureShopShip1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas1, context,"shop/ship1.png");
        textureShopShip2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas1, context,"shop/ship2.png");

        try {
            atlas1.build(new BlackPawnTextureAtlasBuilder<>(0, 1, 1));
            atlas1.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        // Third shop atlas with the remaining variants, trailers 26 to 32 and the truck 12 and 13
        // halves.
        BuildableBitmapTextureAtlas atlas2 = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 1024,1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
        textureShopTruck9_1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas2, context,"shop/truck9_1.png");
        textureShopTruck9_2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas2, context,"shop/truck9_2.png");

        textureTruck9Bottum_1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas2, context,"truck/truck9_1.png");
        textureTruck9Bottum_2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas2, context,"truck/truck9_2.png");
        textureShopTrailer26 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas2, context,"shop/trailer26.png");
        textureShopTrailer27 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas2, context,"shop/trailer27.png");
        textureShopTrailer28 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas2, context,"shop/trailer28.png");
        textureShopTrailer29 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas2, context,"shop/trailer29.png");
        textureShopTrailer30 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas2, context,"shop/trailer30.png");
        textureShopTrailer31 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas2, context,"shop/trailer31.png");
        textureShopTrailer32 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas2, context,"shop/trailer32.png");

        textureShopTruck12 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas2, context,"shop/truck12.png");
        textureShopTruck12_1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas2, context,"shop/truck12_1.png");
        textureShopTruck12_2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas2, context,"shop/truck12_2.png");
        textureShopTruck13 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas2, context,"shop/truck13.png");
        textureShopTruck13_1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas2, context,"shop/truck13_1.png");
        textureShopTruck1_1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas2, context,"shop/truck1_1.png");

        textureTruck12Top_1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas2, context,"truck/truck12_top_1.png");
        textureTruck12Bottum_1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas2, context,"truck/truck12_bottum_1.png");
        textureTruck12Top_2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas2, context,"truck/truck12_top_2.png");
        textureTruck12Bottum_2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas2, context,"truck/truck12_bottum_2.png");
        textureTruck13Top = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas2, context,"truck/truck13_top.png");
        textureTruck13Bottum = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas2, context,"truck/truck13_bottum.png");
        textureTruck13Top_1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas2, context,"truck/truck13_top_1.png");
        textureTruck13Bottum_1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas2, context,"truck/truck13_bottum_1.png");

        try {
            atlas2.build(new BlackPawnTextureAtlasBuilder<>(0, 1, 1));
            atlas2.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        // Fourth shop atlas holds only the two port ships used by the second port station.
        BuildableBitmapTextureAtlas atlas3 = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 1024,1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
        texturePort2Ship1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas3, context,"stations/ship1.png");
        texturePort2Ship2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas3, context,"stations/ship2.png");
        try {
            atlas3.build(new BlackPawnTextureAtlasBuilder<>(0, 1, 1));
            atlas3.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        // 256×128 repeating atlas, so a background of any size repeats the logo image.
        BitmapTextureAtlas atlas4 = new  BitmapTextureAtlas(engine.getTextureManager(),256,128, TextureOptions.REPEATING_BILINEAR);
        this.textureRepeatingTruckerJoeBackground = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas4, context, "ui/truckerjoelogobackground.png",0,0);
        atlas4.load();

        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(mPreviousAssetBasePath);
    }

	/**
	 * Sets the SoundFactory base path to sfx/ and creates every sound in one try block, then
	 * applies looping, volume and rate settings.
	 */
	private void loadSounds() {
		SoundFactory.setAssetBasePath("sfx/");
		try {
			// Each call creates a separate Sound through the engine's sound manager; an
			// IOException from any file ends the block, leaving later fields null and skipping all
			// settings below.
			clickSound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), context, "click.ogg");
			clickSound2 = SoundFactory.createSoundFromAsset(engine.getSoundManager(), context, "click2.ogg");
			soundHydraulic = SoundFactory.createSoundFromAsset(engine.getSoundManager(), context, "hydraulic.ogg");
			// Same file as the previous sound, but a second Sound object, so the two can be
			// configured and played independently.
			soundHydraulic2 = SoundFactory.createSoundFromAsset(engine.getSoundManager(), context, "hydraulic.ogg");
			soundBell = SoundFactory.createSoundFromAsset(engine.getSoundManager(), context, "bell.ogg");
			soundDonk = SoundFactory.createSoundFromAsset(engine.getSoundManager(), context, "dong.ogg");
			soundLock = SoundFactory.createSoundFromAsset(engine.getSoundManager(), context, "lock.ogg");
			soundEngineDiesel = SoundFactory.createSoundFromAsset(engine.getSoundManager(), context, "truckdiesel.ogg");
			soundEngineScaniaV8 = SoundFactory.createSoundFromAsset(engine.getSoundManager(), context, "scaniasound.ogg");
			soundEnginePeterbird = SoundFactory.createSoundFromAsset(engine.getSoundManager(), context, "peterbird.ogg");
			soundEngineScaniaShift = SoundFactory.createSoundFromAsset(engine.getSoundManager(), context, "scaniashiftsound.ogg");
			soundEngineElectric = SoundFactory.createSoundFromAsset(engine.getSoundManager(), context, "electricengine.ogg");
			soundEngineMB = SoundFactory.createSoundFromAsset(engine.getSoundManager(), context, "enginemb.ogg");
			soundPig1 = SoundFactory.createSoundFromAsset(engine.getSoundManager(), context, "pig1.ogg");
			soundPig2 = SoundFactory.createSoundFromAsset(engine.getSoundManager(), context, "pig2.ogg");
			soundSplash = SoundFactory.createSoundFromAsset(engine.getSoundManager(), context, "splash.ogg");
			soundCountdown = SoundFactory.createSoundFromAsset(engine.getSoundManager(), context, "countdown.ogg");
			soundRocketStart = SoundFactory.createSoundFromAsset(engine.getSoundManager(), context, "rocketstart.ogg");
			soundAirbrake1 = SoundFactory.createSoundFromAsset(engine.getSoundManager(), context, "airbrake1.ogg");
			soundAirbrake2 = SoundFactory.createSoundFromAsset(engine.getSoundManager(), context, "airbrake2.ogg");
			soundPhoto = SoundFactory.createSoundFromAsset(engine.getSoundManager(), context, "photo.ogg");
			soundShipHorn = SoundFactory.createSoundFromAsset(engine.getSoundManager(), context, "shiphorn.ogg");
			soundTruckHorn = SoundFactory.createSoundFromAsset(engine.getSoundManager(), context, "truckhorn.ogg");
			soundAsphaltFraese = SoundFactory.createSoundFromAsset(engine.getSoundManager(), context, "asphaltfraese.ogg");

			// The first hydraulic sound loops and also gets loop count -1, which means loop
			// forever; the second only gets setLooping.
			soundHydraulic.setLooping(true);
			soundHydraulic.setLoopCount(-1);

			soundHydraulic2.setLooping(true);

			// Volumes run from 0 to 1; 0.8 keeps the lock sound slightly below full.
			soundLock.setVolume(0.8f);

			soundHydraulic.setVolume(0.4f);

			// Both air brake sounds play at 0.2, a fifth of full volume.
			soundAirbrake1.setVolume(0.2f);
			soundAirbrake2.setVolume(0.2f);

			soundBell.setVolume(0.3f);

			// Loop count -1 and looping on keep the engine sound running until stopped.
			soundEngineDiesel.setLoopCount(-1);
			soundEngineDiesel.setLooping(true);
			// Rate 0.5 plays at half speed, which also lowers the pitch; it is the slowest rate
			// the platform's sound pool accepts.
			soundEngineDiesel.setRate(0.5f);
			soundEngineDiesel.setVolume(0.4f);

			soundEngineScaniaV8.setLoopCount(-1);
			soundEngineScaniaV8.setLooping(true);
			soundEngineScaniaV8.setRate(0.5f);
			// The shift sound only gets a volume of 0.5; it neither loops nor has a rate set.
			soundEngineScaniaShift.setVolume(0.5f);

			soundEngineMB.setLoopCount(-1);
			soundEngineMB.setLooping(true);
			soundEngineMB.setRate(0.5f);
			soundEngineMB.setVolume(0.4f);

			soundEngineElectric.setLoopCount(-1);
			soundEngineElectric.setLooping(true);
			soundEngineElectric.setRate(0.5f);
			// 1.0 is full volume, the loudest of the engine sounds.
			soundEngineElectric.setVolume(1.0f);

			soundEnginePeterbird.setLoopCount(-1);
			soundEnginePeterbird.setLooping(true);
			soundEnginePeterbird.setRate(0.5f);

			// Looping is set without a loop count, unlike the engine sounds above.
			soundAsphaltFraese.setLooping(true);

		} catch (final IOException e) {}
	}
	
	/**
	 * Saves and sets the base path, builds the splash atlas only while splashTextureRegion is
	 * null, creates fontMKA only while it is null, then restores the path.
	 */
	private void loadSplashTextures()
	{
		mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		if( splashTextureRegion == null)
		{
			// 1024×512 atlas, about 2 MiB, for the splash image and one tire.
			BuildableBitmapTextureAtlas textureAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 1024, 512, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
	
			splashTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas, context, "splash/splash.png");

			// Sets textureTire5 to a region in the splash atlas; loadGameTextures later points the
			// field at the truck atlas instead.
			textureTire5 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas, context, "truck/tire5.png");

			try
			{
				// Padding 4 instead of 1, so each source gets a wider border against bilinear
				// bleeding.
				textureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 4));
				textureAtlas.load();
			}
			catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e)
			{
				Debug.e(e);
			}
		}
		
		// Creates fontMKA with a 1024×1024 glyph texture; loadFonts sees it non-null afterwards
		// and keeps this larger version.
		if( fontMKA == null)
		{
			//------------------
			// MKA Text Fonts
			//------------------
			fontMKA = FontFactory.createFromAsset(engine.getFontManager(), engine.getTextureManager(),  1024, 1024, getInstance().context.getAssets(), "MKA.ttf", 32f, true, Color.WHITE_ARGB_PACKED_INT);
			
	        // The font must be loaded before prepareLetters, which draws glyphs into its texture.
	        fontMKA.load();
	        // Preload the characters used in the texts
	        fontMKA.prepareLetters("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ???".toCharArray());
	        // A second prepareLetters call adds further characters given as Unicode escapes; they
	        // go into the same glyph texture as the first set.
	        fontMKA.prepareLetters("\u94a2\u94c1\u5382".toCharArray());

		}
		// Change back to the basepath (if it was changed)
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(mPreviousAssetBasePath);

	}
	
	/**
	 * Unloads each listed font only if it exists, then nulls it so loadFonts recreates it; fontMKA
	 * and the two other stroke fonts are not in this list, so they stay loaded and are reused.
	 */
	private void unloadFonts()
	{
		if( fontDefault16 != null )
		{
			// unload() frees the glyph texture, and nulling the field makes the next loadFonts
			// call build a new font.
			fontDefault16.unload();
			fontDefault16 = null;
		}
		if( fontDefault32Bold != null )
		{
			fontDefault32Bold.unload();
			fontDefault32Bold = null;
		}
		if( fontDefault72Bold != null )
		{
			fontDefault72Bold.unload();
			fontDefault72Bold = null;
		}
		if( fontDJB != null )
		{
			fontDJB.unload();
			fontDJB = null;
		}
		if( fontBoltB != null )
		{
			fontBoltB.unload();
			fontBoltB = null;
		}
		if( fontLCD != null )
		{
			fontLCD.unload();
			fontLCD = null;
		}
		if( fontMKAStroke != null )
		{
			fontMKAStroke.unload();
			fontMKAStroke = null;
		}
	}
	
	/**
	 * Static entry point that runs unloadGameTextures on the single instance.
	 */
	public static void unloadGameResources() {
		getInstance().unloadGameTextures();
	}

	/**
	 * Frees the GPU textures behind a chosen set of game regions; the fields keep their region
	 * objects, so the matching loader must run again before they are drawn.
	 */
	private void unloadGameTextures() {
		ITextureRegion[] unloadGame = {
				textureTruckTop, textureTruckBottum, textureTruck2Top, textureTruck2Bottum, textureTruck3Top, textureTruck3Bottum, textureTruck4Top, textureTruck4Bottum, textureTruck5Top, textureTruck5Bottum,
				textureTruckJoe, textureTire, textureTrailer1, textureTrailer1Mulde, textureTrailer1Zylinder, textureTrailer1Klappe, textureTrailer2, textureTrailer2Mulde, textureTrailer2Klappe, textureTrailer3,
				textureCoin100, textureBridge,
				textureOnScreenControlBase, textureOnScreenControlKnob, textureShareIt,
				texturePedals, textureHydraulic,
				textureMaterialWood, textureMaterialSand, textureMaterialCole, textureMaterialIron, textureMaterialBoard, textureMaterialGlass, textureMaterialContainer, textureMaterialSteel,
				textureMapMaterialBackground, textureDirt, textureAsphalt, textureBackgroundFar, textureBackgroundMiddle, 
				textureColeStation, textureIronStation, texturePowerStationHole, texturePowerStationHoleGitter, textureWoodStation, textureWoodStationLoading,
				textureSawMill1,textureSawMill2,textureSawMill3,textureSandStation,textureGlassFactory,textureGlassFactoryLoading, textureGlassFactoryRoof ,
				textureContainerCrane, textureContainerLifter, textureContainerCraneRope, textureContainerCraneSplint, textureContainer[0], textureContainer[1], textureContainer[2], textureContainer[3], textureContainerWhite,
				textureChemicalStation, textureSteelStation, textureSteelStationLoading};
		// Many entries share one atlas; the first unloads it, and the isLoadedToHardware check
		// makes the later entries of that atlas skip it.
		for( int i = 0; i < unloadGame.length; i++ )
		{
			// The null check skips regions whose loader never ran; unloading textureTruckTop, for
			// example, frees the whole truck parts atlas, tires 15 to 18 and HUD icons included.
			if( unloadGame[i] != null && unloadGame[i].getTexture().isLoadedToHardware() )
				unloadGame[i].getTexture().unload();
		}
		
		// System.gc() only asks the runtime to collect garbage; it may do nothing, and it plays no
		// part in freeing GPU memory.
		System.gc();
	}
	
	/**
	 * Static entry point that runs unloadMapTextures on the single instance.
	 */
	public static void unloadMapResources() {
		getInstance().unloadMapTextures();
	}
	
	private void unloadMapTextures() {
		// Regions sharing an atlas free it together: unloading textureMapColeStation also drops
		// the fish factory, food logistics and car dealer icons in the same atlas.
		ITextureRegion[] unloadMap = {
				textureMapColeStation, textureMapIronStation, textureMapPowerStation, textureMapWoodStation, textureMapSawMill, textureMapSandStation,textureMapGlassFactory, textureMapSteelStation,
				textureMapMaterialBackground,textureMapElectricSign,textureMapTruckSign,textureStationLayerBackground,
				textureMaterialWoodMap, textureMaterialSandMap,textureMaterialColeMap,textureMaterialIronMap,textureMaterialBoardMap,
				textureMaterialGlassMap,textureMaterialContainerMap,textureMaterialSteelMap,textureMapPort,textureMapChemicalStation,
				textureMap[0],textureMap[1],textureMap[2],textureMap[3],
				textureShopButton,textureShopButtonPressed,};
		// Same null and loaded check as the game list, so repeated entries from one atlas are
		// harmless.
		for( int i = 0; i < unloadMap.length; i++ )
		{
			if( unloadMap[i] != null && unloadMap[i].getTexture().isLoadedToHardware() )
				unloadMap[i].getTexture().unload();
		}
		
		System.gc();
	}
	
	/**
	 * Static entry point that runs unloadShopTextures on the single instance.
	 */
	public static void unloadShopResources() {
		getInstance().unloadShopTextures();
	}
	
	private void unloadShopTextures() {
		// The shop buttons are also set by loadMapTextures, so this frees whichever atlas the
		// latest loader put them in; the first entry frees the whole first shop atlas, diamond and
		// locked icon included.
		ITextureRegion[] unloadShop = {
				textureShopEntryBackground, textureShopCostBackground, textureShopTopBanner, textureShopButton, textureShopButtonPressed,
				textureShopTruck1, textureShopTruck2, textureShopTruck3, textureShopTruck4, textureShopTruck5,
				textureShopTrailer1, textureShopTrailer2, textureShopTrailer3,
				textureShopInAppBilligMoney0, textureShopInAppBilligMoney1, textureShopInAppBilligMoney2, textureShopInAppBilligMoney3, textureShopInAppBilligMoney4,
				textureShopInAppBilligMoneyBackground, textureShopInAppBilligfbShare,
				textureShopTopButton,textureShopTopButtonX,textureShopTopButtonMusic,textureShopTopButtonFX,textureShopTopButtonInfo,
				textureShareIt
				};
		for( int i = 0; i < unloadShop.length; i++ )
		{
			if( unloadShop[i] != null && unloadShop[i].getTexture().isLoadedToHardware() )
				unloadShop[i].getTexture().unload();
		}
		
		System.gc();
	}
	
	/**
	 * Releases only the first hydraulic sound: it is stopped, removed from the engine's sound
	 * manager and nulled, and only if it is loaded.
	 */
	private void unloadSounds() {
		if( soundHydraulic != null && soundHydraulic.isLoaded() )
		{
			soundHydraulic.stop();
			engine.getSoundManager().remove(soundHydraulic);
			soundHydraulic = null;
		}
	}
	
	/**
	 * Frees the splash atlas and nulls the region so loadSplashTextures rebuilds it; if
	 * textureTire5 still points into this atlas, that region loses its texture too.
	 */
	private void unloadSplashTextures() {
		if( splashTextureRegion != null && splashTextureRegion.getTexture().isLoadedToHardware() )
		{
			splashTextureRegion.getTexture().unload();
			splashTextureRegion = null;
		}
		
		System.gc();
	}
	
	//------------------------------
	// Airport Background Loading
	//------------------------------
	public void loadAirportResources() {
		// Change the basepath of the texture region factory to the graphics folder
		mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
		// All asset names below are relative to gfx/ until the path is restored.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		
		// One 702×650 repeating premultiplied atlas with the airport image at (0,0), so the
		// airport texture can tile.
		BitmapTextureAtlas textureAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 702, 650, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
		textureAirport = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas, context, "stations/airport.png", 0, 0);
		
		textureAtlas.load();
		
		// Change back to the base path (if it was changed)
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(mPreviousAssetBasePath);
	}

    /**
     * Load all resources from the alu factory
     */
    public void loadAluFactoryResources() {
        // Saves the path; both aluminium factory textures are loaded as separate 16×650 repeating
        // strips.
        this.mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

        // Texture für das Metall selbst
        BitmapTextureAtlas textureAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 16, 650, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
        // A 16-pixel-wide strip at (0,0) that repeats sideways, so the facade can be any width.
        this.textureAluFactory = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas, this.context, "stations/aluFactory.png", 0, 0);
        textureAtlas.load();

        // Texture fuer die Fenster
        BitmapTextureAtlas textureAtlas2 = new BitmapTextureAtlas(this.engine.getTextureManager(), 16, 650, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
        this.textureAluFactoryWindow = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas2, this.context, "stations/aluFactoryWindow.png", 0, 0);
        textureAtlas2.load();

        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(this.mPreviousAssetBasePath);
    }

    /**
     * Load all resources of the asphalt mixer and the asphalt machines
     */
    public void loadAsphaltResources() {
        this.mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

        // 1. TextureAtlas
        BuildableBitmapTextureAtlas textureAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);

        // The asphalt mixer and three scenery images share the first 1024 atlas; the three road
        // machines share the second.
        this.textureAsphaltMixer = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas, this.context, "stations/asphaltmixer.png");
        this.textureLegoBackground = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas, this.context, "stations/legobackground.png");
        this.textureLegoForeground = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas, this.context, "stations/legoforeground.png");
        this.textureNoDoublesSign = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas, this.context, "stations/sign_nodoubles.png");

        try {
            textureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 1, 1));
            textureAtlas.load();
        } catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        // 2. TextureAtlas
        BuildableBitmapTextureAtlas textureAtlas2 = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);

        this.textureAsphaltFraese = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas2, this.context, "maschines/asphaltfraese.png");
        this.textureAsphaltFraeseFliesband = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas2, this.context, "maschines/asphaltfraesefliesband.png");
        this.textureAsphaltFertiger = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas2, this.context, "maschines/asphaltfertiger.png");

        try {
            textureAtlas2.build(new BlackPawnTextureAtlasBuilder<>(0, 1, 1));
            textureAtlas2.load();
        } catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }
    }

    /**
     * Load all resources from banks
     */
    public void loadBankResources() {
        // Saves the path and packs wall, window and door into one 700×1024 buildable atlas.
        this.mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

        // 1. TextureAtlas
        BuildableBitmapTextureAtlas textureAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 700, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);

        this.textureBankWall = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas, this.context, "stations/bankwall.png");
        this.textureBankWindow = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas, this.context, "stations/bankwindow.png");
        this.textureBankDoor = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas, this.context, "stations/bankdoor.png");

        try {
            textureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 1, 1));
            textureAtlas.load();
        } catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(this.mPreviousAssetBasePath);
    }

    /**
     * Load all resources of the stations bauxite factory and copper mine
     */
    public void loadBauxiteFactoryResources() {
        // Loads the bauxite factory and copper mine images into one 1024 plain atlas and then
        // uploads it once.
        this.mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

        // Texture für das Gebäude der bauxiteFactory
        BitmapTextureAtlas textureAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
        // A plain atlas has no packer: the region is placed at the coordinates passed here, (0,0).
        this.textureBauxiteFactory = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas, this.context, "stations/bauxiteFactory.png", 0, 0);

        // Texture für die kupfermine
        this.textureCopperMine = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas, this.context, "stations/copperMine.png", 0, 0);

        // One load call uploads the atlas with both images placed in it.
        textureAtlas.load();

        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(this.mPreviousAssetBasePath);
    }

    /**
     * Load all resources of the bottle factory, brewery and stadium
     */
    public void loadBeerResources() {
        // Four 90×661 repeating strips come first, then three buildable atlases for the window,
        // roof, door and stadium parts.
        this.mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

        // Texture für die vorderen Text der Bottlefactory
        BitmapTextureAtlas textureAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 90, 661, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
        // 90×661 repeating strip for the bottle factory front facade, tiled to any width.
        this.textureBottleFactoryTile = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas, this.context, "stations/bottlefactorytile.png", 0, 0);
        textureAtlas.load();

        // Texture für die hinteren Text der Bottlefactory
        BitmapTextureAtlas textureAtlas8 = new BitmapTextureAtlas(this.engine.getTextureManager(), 90, 661, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
        this.textureBottleFactoryTileBack = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas8, this.context, "stations/bottlefactorytileback.png", 0, 0);
        textureAtlas8.load();

        // Texture für den Text der Brewery
        BitmapTextureAtlas textureAtlas6 = new BitmapTextureAtlas(this.engine.getTextureManager(), 90, 661, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
        this.textureBreweryTile = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas6, this.context, "stations/brewerytile.png", 0, 0);
        textureAtlas6.load();

        // Texture für die Fenster der Brewery
        BitmapTextureAtlas textureAtlas7 = new BitmapTextureAtlas(this.engine.getTextureManager(), 90, 661, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
        this.textureBreweryWindowTile = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas7, this.context, "stations/brewerywindowtile.png", 0, 0);
        textureAtlas7.load();

        // TextureAtlas
        BuildableBitmapTextureAtlas textureAtlas2 = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);

        // Window, roof and door
        this.textureWindow2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas2, this.context, "stations/window2.png");
        // The roof shares the 1024 atlas with window2 and door2; textureDoor2 is also assigned by
        // loadTextileResources.
        this.textureBottleFactoryRoof = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas2, this.context, "stations/bottlefactoryroof.png");
        this.textureDoor2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas2, this.context, "stations/door2.png");

        try {
            textureAtlas2.build(new BlackPawnTextureAtlasBuilder<>(0, 1, 1));
            textureAtlas2.load();
        } catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        // 2. TextureAtlas
        BuildableBitmapTextureAtlas textureAtlas3 = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);

        // Stadium images 1 and 2
        this.textureStadion1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas3, this.context, "stations/stadion1.png");
        // Stadium images 1 and 2 are packed into their own 1024 atlas.
        this.textureStadion2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas3, this.context, "stations/stadion2.png");

        try {
            textureAtlas3.build(new BlackPawnTextureAtlasBuilder<>(0, 1, 1));
            textureAtlas3.load();
        } catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        // 3. TextureAtlas
        BuildableBitmapTextureAtlas textureAtlas4 = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 512, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);

        // Stadium images 3 and 4
        this.textureStadion3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas4, this.context, "stations/stadion3.png");
        // Stadium images 3 and 4 go into a 512×1024 atlas.
        this.textureStadion4 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas4, this.context, "stations/stadion4.png");

        try {
            textureAtlas4.build(new BlackPawnTextureAtlasBuilder<>(0, 1, 1));
            textureAtlas4.load();
        } catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        // Restores the base path saved at the start of this method.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(this.mPreviousAssetBasePath);
    }

    /**
     * Load all resources from the station Bridge
     */
    public void loadBridgeResources() {
        // Saves the path; the two ramps and the new bridge share buildable atlases, and the
        // factory tile gets a repeating strip of its own.
        this.mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

        // 1. TextureAtlas
        BuildableBitmapTextureAtlas textureAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);

        // First ramp and new bridge share one 1024 atlas that is built after the tile strip loads.
        this.textureBridgeRamp = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas, this.context, "stations/bridgeramp1.png");
        this.textureBridgeNew = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas, this.context, "stations/bridgenew.png");

        // Texture für die vorderen Text der bridgefactory
        BitmapTextureAtlas textureAtlas9 = new BitmapTextureAtlas(this.engine.getTextureManager(), 90, 661, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
        // 90×661 repeating strip; loading it before building the other atlas is fine, since the
        // atlases are independent.
        this.textureBridgeFactoryTile = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas9, this.context, "stations/bridgeFactoryTile.png", 0, 0);
        textureAtlas9.load();

        try {
            textureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 1, 1));
            textureAtlas.load();
        } catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }


        // 2. TextureAtlas
        BuildableBitmapTextureAtlas textureAtlas2 = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);

        // The second ramp gets a 1024 atlas of its own.
        this.textureBridgeRamp2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas2, this.context, "stations/bridgeramp2.png");

        try {
            textureAtlas2.build(new BlackPawnTextureAtlasBuilder<>(0, 1, 1));
            textureAtlas2.load();
        } catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        // Restores the base path saved at the start of this method.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(this.mPreviousAssetBasePath);
    }

    /**
     * unloadResources skips regions that are null or already unloaded, so listing both regions of
     * the shared atlas costs nothing extra: the second one is simply skipped.
     */
    public void unloadBridgeResources() {
        // textureBridgeRamp and textureBridgeNew share one atlas; the factory tile and the second
        // ramp each have an atlas of their own.
        unloadResources(new ITextureRegion[]{this.textureBridgeRamp, this.textureBridgeNew, this.textureBridgeFactoryTile, this.textureBridgeRamp2});
    }

    /**
     * Load all resources from the Building traders
     */
    public void loadBuildingTraderResources() {
        // Loads three trader images, restores the base path and then loads the cement factory set,
        // so the trader scene also holds cement textures.
        this.mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

        // Buildingimage 1
        BitmapTextureAtlas textureAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 1004, 660, TextureOptions.BILINEAR);
        // Each trader image has its own 1004×660 plain atlas at (0,0) with BILINEAR and no
        // explicit format.
        this.textureBuildingTrader1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas, this.context, "stations/buildingtrader1.png", 0, 0);
        textureAtlas.load();

        // Buildingimage 2
        BitmapTextureAtlas textureAtlas2 = new BitmapTextureAtlas(this.engine.getTextureManager(), 1004, 660, TextureOptions.BILINEAR);
        this.textureBuildingTrader2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas2, this.context, "stations/buildingtrader2.png", 0, 0);
        textureAtlas2.load();

        // Buildingimage 3
        BitmapTextureAtlas textureAtlas3 = new BitmapTextureAtlas(this.engine.getTextureManager(), 1004, 660, TextureOptions.BILINEAR);
        this.textureBuildingTrader3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas3, this.context, "stations/buildingtrader3.png", 0, 0);
        textureAtlas3.load();

        // The path is restored before calling the cement loader, so that loader saves the original
        // path, not gfx/.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(this.mPreviousAssetBasePath);

        // The cement textures loaded here stay until unloadCementFactoryResources runs;
        // unloadBuildingTraderResources frees only the three trader images.
        this.loadCementFactoryResources();
    }

    /**
     * Load all resources from the cement factory
     */
    public void loadCementFactoryResources() {
        // Saves the path; the building parts go into one buildable atlas and each silo image into
        // its own 732×767 atlas.
        this.mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        // 1024 atlas for tower, oven, tube and the top and bottom halves of silo loading.
        BuildableBitmapTextureAtlas textureAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);

        // Building
        this.textureCementFactoryTower = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas, this.context, "stations/cementTower.png");
        this.textureCementFactoryOven = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas, this.context, "stations/cementOven.png");
        this.textureCementFactoryTube = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas, this.context, "stations/cementTube.png");
        this.textureCementFactoryLoadingTop = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas, this.context, "stations/cementSiloLoadingTop.png");
        this.textureCementFactoryLoadingBottum = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas, this.context, "stations/cementSiloLoadingBottum.png");

        try {
            textureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 1, 1));
            textureAtlas.load();
        } catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        // Silo
        BitmapTextureAtlas textureAtlas2 = new BitmapTextureAtlas(this.engine.getTextureManager(), 732, 767, TextureOptions.BILINEAR);
        // Silo inside and outside each fill a separate 732×767 plain atlas at (0,0).
        this.textureCementFactorySiloInside = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas2, this.context, "stations/cementSiloInsite.png", 0, 0);
        textureAtlas2.load();

        BitmapTextureAtlas textureAtlas3 = new BitmapTextureAtlas(this.engine.getTextureManager(), 732, 767, TextureOptions.BILINEAR);
        this.textureCementFactorySiloOutside = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas3, this.context, "stations/cementSiloOutsite.png", 0, 0);
        textureAtlas3.load();

        // Restores the base path saved at the start of this method.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(this.mPreviousAssetBasePath);
    }

    /**
     * Load all resources from the Clay pit
     */
    public void loadClayPitResources() {
        // Saves the path; the clay pit images and the three new development area images are split
        // across three 1024 atlases.
        this.mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

        // 1. TextureAtlas
        BuildableBitmapTextureAtlas textureAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);

        // The clay pit, wheel loader and roof-tile loading images share one atlas, so unloading
        // one frees all three.
        this.textureClayPit = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas, this.context, "stations/claypit.png");
        this.textureWheelLoader = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas, this.context, "stations/wheelloader.png");
        this.textureRoofTileFactoryLoading = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas, this.context, "stations/rooftilefactoryloading.png");

        try {
            textureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 1, 1));
            textureAtlas.load();
        } catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        // 2. TextureAtlas
        BuildableBitmapTextureAtlas textureAtlas2 = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);

        // The first new development area image gets a full 1024 atlas to itself.
        this.textureNewDevelopmentAera = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas2, this.context, "stations/newdevelopmentarea.png");

        try {
            textureAtlas2.build(new BlackPawnTextureAtlasBuilder<>(0, 1, 1));
            textureAtlas2.load();
        } catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        // 3. TextureAtlas
        BuildableBitmapTextureAtlas textureAtlas3 = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);

        // The second and third development area images share the third atlas.
        this.textureNewDevelopmentAera2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas3, this.context, "stations/newdevelopmentarea2.png");
        this.textureNewDevelopmentAera3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas3, this.context, "stations/newdevelopmentarea3.png");

        try {
            textureAtlas3.build(new BlackPawnTextureAtlasBuilder<>(0, 1, 1));
            textureAtlas3.load();
        } catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        // Restores the base path saved at the start of this method.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(this.mPreviousAssetBasePath);
    }

    // Loads the resources for the Concrete Factory
    public void loadConcreteFactoryResources() {

        // stores the old base path
        mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
        // sets new base path
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

        // create a texture atlas
        final BuildableBitmapTextureAtlas stationTextureAtlas = new BuildableBitmapTextureAtlas(
                engine.getTextureManager(), 920, 1024,  BitmapTextureFormat.RGBA_8888,
                TextureOptions.BILINEAR);

        // create the texture regions from assets
        this.textureConcreteSilo = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                stationTextureAtlas, context, "stations/concreteFactorySilo.png");
        // Silo, bunker and loading tube share a 920×1024 buildable atlas; the two loading images
        // each get an 836×802 plain atlas.
        this.textureConcreteBunker = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                stationTextureAtlas, context, "stations/concreteFactoryBunker.png");
        this.textureConcreteLoadingTube = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                stationTextureAtlas, context, "stations/concreteFactoryLoadingTube.png");

        // load the texture atlas
        try {
            stationTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(
                    0, 1, 1));
            // After restoring the path, the method ends by calling loadCementFactoryResources, so
            // the concrete scene also holds the cement set that unloadConcreteFactoryResources
            // frees.
            stationTextureAtlas.load();
        } catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        // LOADING
        // create a texture atlas
        final BitmapTextureAtlas stationTextureAtlas2 = new BitmapTextureAtlas(
          engine.getTextureManager(), 836, 802,  TextureOptions.BILINEAR);

        // create the texture regions from assets
        this.textureConcreteLoading = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                stationTextureAtlas2, context, "stations/concreteFactoryLoading.png", 0, 0);

        // load the texture atlas
        stationTextureAtlas2.load();

        // INSITE LOADING TUBE
        // create a texture atlas
        final BitmapTextureAtlas stationTextureAtlas3 = new BitmapTextureAtlas(
                engine.getTextureManager(), 836, 802,  TextureOptions.BILINEAR);

        // create the texture regions from assets
        this.textureConcreteLoadingInsite = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                stationTextureAtlas3, context, "stations/concreteFactoryLoadingInsite.png", 0, 0);

        // load the texture atlas
        stationTextureAtlas3.load();

        //////////////////////////////////////////////////////////////////////////////////////
        // sets the old path back
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(mPreviousAssetBasePath);
        // -----------------------------------------------------------------------------//

        // CEMENT FACTORY
        loadCementFactoryResources();

    }

    /*
    DAIRY
     */
    public void loadDairyResources() {
        // stores the old base path
        mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
        // sets new base path
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");


        // create a texture atlas
        final BitmapTextureAtlas dairyTextureAtlas = new BitmapTextureAtlas(
                engine.getTextureManager(), 64, 660,  TextureOptions.REPEATING_BILINEAR);

        // create the texture regions from assets
        this.textureDairyHalle = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                dairyTextureAtlas, context, "stations/dairyhalle.png", 0, 0);

        // load the texture atlas
        dairyTextureAtlas.load();

        // create a texture atlas
        final BuildableBitmapTextureAtlas dairyTextureAtlas2 = new BuildableBitmapTextureAtlas(
                engine.getTextureManager(), 512, 1024,  BitmapTextureFormat.RGBA_8888,
                TextureOptions.BILINEAR);

        // create the texture regions from assets
        this.textureDairyTank = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                dairyTextureAtlas2, context, "stations/dairytank.png");

        // load the texture atlas
        try {
            // The dairy hall is a 64×660 repeating strip; the tank is packed into a 512×1024
            // buildable atlas built here.
            dairyTextureAtlas2.build(new BlackPawnTextureAtlasBuilder<>(
                    0, 1, 1));
            dairyTextureAtlas2.load();
        } catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        //////////////////////////////////////////////////////////////////////////////////////
        // sets the old path back
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(mPreviousAssetBasePath);
        // -----------------------------------------------------------------------------//

    }

    /*
    DAM
     */
    // loads the dam resources
    public void loadDamResources() {
        // stores the old base path
        mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
        // sets new base path
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

        // MOBILE CRANE
        // create a texture atlas
        final BitmapTextureAtlas damTextureAtlas = new BitmapTextureAtlas(
                engine.getTextureManager(), 361, 702, TextureOptions.BILINEAR);

        // create the texture regions from assets
        this.textureMobileCrane = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                damTextureAtlas, context, "stations/mobilecrane.png", 0, 0);

        // load the texture atlas
        damTextureAtlas.load();

        // DAM 1
        final BitmapTextureAtlas damTextureAtlas2 = new BitmapTextureAtlas(
                this.engine.getTextureManager(), 862, 548, TextureOptions.BILINEAR);

        // Each dam stage gets its own plain atlas (862×548, 746×548 and 956×548) at (0,0), so no
        // packing is needed.
        this.textureDam1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                damTextureAtlas2, this.context, "stations/dam1.png", 0, 0);

        // Uploads the first dam atlas right after its region is placed.
        damTextureAtlas2.load();

        // DAM 2
        final BitmapTextureAtlas damTextureAtlas3 = new BitmapTextureAtlas(
                this.engine.getTextureManager(), 746, 548, TextureOptions.BILINEAR);

        // Second dam stage at (0,0) in a 746×548 atlas.
        this.textureDam2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                damTextureAtlas3, this.context, "stations/dam2.png", 0, 0);

        damTextureAtlas3.load();

        // DAM 3
        final BitmapTextureAtlas damTextureAtlas4 = new BitmapTextureAtlas(
                this.engine.getTextureManager(), 956, 548, TextureOptions.BILINEAR);

        // Third dam stage in a 956×548 atlas, the widest of the three.
        this.textureDam3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                damTextureAtlas4, this.context, "stations/dam3.png", 0, 0);

        damTextureAtlas4.load();

    }

    /*
    GRAIN FACTORY
     */
    public void loadFarm2Resources() {
        // stores the old base path
        mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
        // sets new base path
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

        // create a texture atlas
        final BitmapTextureAtlas grainFactoryAtlas = new BitmapTextureAtlas(
                engine.getTextureManager(), 500, 100, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);

        // create the texture regions from assets
        this.textureGrainSilo = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                grainFactoryAtlas, context, "stations/CerealSilo.png",0, 0);

        // load the texture atlas
        grainFactoryAtlas.load();

        // create a texture atlas
        final BuildableBitmapTextureAtlas grainFactoryAtlas2 = new BuildableBitmapTextureAtlas(
                engine.getTextureManager(), 1024, 1024,  BitmapTextureFormat.RGBA_8888,
                TextureOptions.BILINEAR);

        // create the texture regions from assets
        this.textureGrainSiloRohr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                grainFactoryAtlas2, context, "stations/CerealSiloRohr.png");
        // The silo pipe, windmill and windmill wing share one 1024 buildable atlas; the silo
        // itself is a 500×100 repeating strip.
        this.textureWindmill = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                grainFactoryAtlas2, context, "stations/windmill.png");
        this.textureWindmillWing = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                grainFactoryAtlas2, context, "stations/windmillwing.png");

        // load the texture atlas
        try {
            grainFactoryAtlas2.build(new BlackPawnTextureAtlasBuilder<>(
                    0, 1, 1));
            // Loads the packed atlas only if build succeeded; otherwise the three regions stay
            // without GPU data.
            grainFactoryAtlas2.load();
        } catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        // WINDMILL LOADING
        // create a texture atlas
        final BuildableBitmapTextureAtlas grainFactoryAtlas3 = new BuildableBitmapTextureAtlas(
                engine.getTextureManager(), 1024, 1024,  BitmapTextureFormat.RGBA_8888,
                TextureOptions.BILINEAR);


        // create the texture regions from assets
        this.textureWindmillWingLoading = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                grainFactoryAtlas3, context, "stations/windmillloading.png");

        // The salt mine image shares the windmill loading atlas, so the grain set also brings the
        // salt mine.
        this.textureSaltmine = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                grainFactoryAtlas3, context, "stations/saltmine.png");

        // load the texture atlas
        try {
            grainFactoryAtlas3.build(new BlackPawnTextureAtlasBuilder<>(
                    0, 1, 1));
            grainFactoryAtlas3.load();
        } catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        //////////////////////////////////////////////////////////////////////////////////////
        // sets the old path back
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(mPreviousAssetBasePath);
        // -----------------------------------------------------------------------------//


    }

    /*
    FARM
     */
    public void loadFarmResources() {
        // stores the old base path
        mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
        // sets new base path
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

        // 693×510 plain atlas for the farm building at (0,0).
        final BitmapTextureAtlas farmTextureAtlas = new BitmapTextureAtlas(
                this.engine.getTextureManager(), 693, 510, TextureOptions.BILINEAR);

        this.textureFarm = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                farmTextureAtlas, this.context, "stations/farm.png", 0, 0);

        farmTextureAtlas.load();

        // FENCE
        final BitmapTextureAtlas farmTextureAtlas2 = new BitmapTextureAtlas(
                this.engine.getTextureManager(), 180, 82, TextureOptions.BILINEAR);

        // The fence gets a 180×82 atlas of its own, sized to the image.
        this.textureFarmFence = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                farmTextureAtlas2, this.context, "stations/farmfence.png", 0, 0);

        farmTextureAtlas2.load();

        //////////////////////////////////////////////////////////////////////////////////////
        // sets the old path back
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(mPreviousAssetBasePath);
        // -----------------------------------------------------------------------------//

    }

    /*
    GOLDMINE
     */
    public void loadGoldmineResources() {
        // stores the old base path
        mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
        // sets new base path
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

        // create a texture atlas
        final BuildableBitmapTextureAtlas goldMineAtlas = new BuildableBitmapTextureAtlas(
                engine.getTextureManager(), 400, 1024,  BitmapTextureFormat.RGBA_8888,
                TextureOptions.BILINEAR);

        // create the texture regions from assets
        this.textureGoldmineHalle1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                goldMineAtlas, context, "stations/goldminehalle.png");
        // Four gold mine images packed into a 400×1024 buildable atlas, narrow and tall around
        // them.
        this.textureGoldmineHalle2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                goldMineAtlas, context, "stations/goldminehalle2.png");
        this.textureGoldmineShaddow = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                goldMineAtlas, context, "stations/goldmineshaddow.png");
        this.textureGoldmineSign = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                goldMineAtlas, context, "stations/goldminesign.png");

        // load the texture atlas
        try {
            goldMineAtlas.build(new BlackPawnTextureAtlasBuilder<>(
                    0, 1, 1));
            goldMineAtlas.load();
        } catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        //////////////////////////////////////////////////////////////////////////////////////
        // sets the old path back
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(mPreviousAssetBasePath);
        // -----------------------------------------------------------------------------//

    }

    /*
    HOLYDAY PARK
     */
    public void loadHolydayParkResources() {
        // stores the old base path
        mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
        // sets new base path
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

        // create a texture atlas
        final BuildableBitmapTextureAtlas holydayParkAtlas = new BuildableBitmapTextureAtlas(
                this.engine.getTextureManager(), 1024, 512,  BitmapTextureFormat.RGBA_8888,
                TextureOptions.BILINEAR);

        // create the texture regions from assets
        this.textureHolydayParkBoard = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                holydayParkAtlas, context, "stations/holydayparkboard.png");
        // Board, window, door and sign share one 1024×512 atlas with the cotton farm and field
        // images.
        this.textureHolydayParkWindow = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                holydayParkAtlas, context, "stations/holydayparkwindow.png");
        this.textureHolydayParkDoor = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                holydayParkAtlas, context, "stations/holydayparkdoor.png");
        this.textureHolydayParkSign = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                holydayParkAtlas, context, "stations/holydayparksign.png");
        // Cotton farm and field ride along in the holiday park atlas, so loading this scene also
        // brings the cotton images.
        this.textureCottonFarm = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                holydayParkAtlas, context, "stations/cottonfarm.png");
        this.textureCottonField = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                holydayParkAtlas, context, "stations/cottonfield.png");

        // load the texture atlas
        try {
            holydayParkAtlas.build(new BlackPawnTextureAtlasBuilder<>(
                    0, 1, 1));
            holydayParkAtlas.load();
        } catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        //////////////////////////////////////////////////////////////////////////////////////
        // sets the old path back
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(mPreviousAssetBasePath);
        // -----------------------------------------------------------------------------//

    }

    /*
    LEARJET FACTORY
     */
    public void loadLearJetFactoryResources() {
        // stores the old base path
        mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
        // sets new base path
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

        // The wall is a 256×256 repeating texture, so the factory wall can be any size.
        final BitmapTextureAtlas learJetAtlas = new BitmapTextureAtlas(
                this.engine.getTextureManager(), 256, 256, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);

        this.textureLearJetFactoryWall = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                learJetAtlas, this.context, "stations/learjetfactorywall.png", 0, 0);

        learJetAtlas.load();

        // 64×128 repeating window tile, placed at (0,0) and tiled across the facade.
        final BitmapTextureAtlas learJetAtlas2 = new BitmapTextureAtlas(
                this.engine.getTextureManager(), 64, 128, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);

        this.textureLearJetFactoryWindow = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                learJetAtlas2, this.context, "stations/learjetfactorywindow.png", 0, 0);

        learJetAtlas2.load();

        //////////////////////////////////////////////////////////////////////////////////////
        // sets the old path back
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(mPreviousAssetBasePath);
        // -----------------------------------------------------------------------------//

    }

    /*
    MILITARY BASE
     */
    public void loadMilitaryBaseResources() {
        // stores the old base path
        mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
        // sets new base path
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

        // create a texture atlas
        final BitmapTextureAtlas militaryAtlas = new BitmapTextureAtlas(
                engine.getTextureManager(), 64, 660,  TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);

        // create the texture regions from assets
        this.textureMilitaryBase = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                militaryAtlas, context, "stations/militaryBase.png", 0, 0);

        // load the texture atlas
        militaryAtlas.load();

        // create a texture atlas
        final BuildableBitmapTextureAtlas militaryAtlas2 = new BuildableBitmapTextureAtlas(
                engine.getTextureManager(), 1024, 1024,  BitmapTextureFormat.RGBA_8888,
                TextureOptions.BILINEAR);

        // create the texture regions from assets
        this.textureMilitaryBaseSign = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                militaryAtlas2, context, "stations/militaryBaseSign.png");

        // load the texture atlas
        try {
            // The sign alone goes into a full 1024 buildable atlas; the base facade is a 64×660
            // repeating strip.
            militaryAtlas2.build(new BlackPawnTextureAtlasBuilder<>(
                    0, 1, 1));
            militaryAtlas2.load();
        } catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        //////////////////////////////////////////////////////////////////////////////////////
        // sets the old path back
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(mPreviousAssetBasePath);
        // -----------------------------------------------------------------------------//
    }

    /*
    MILK FARM
     */
    public void loadMilkFarmResources() {
        // stores the old base path
        mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
        // sets new base path
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

        // create a texture atlas
        final BitmapTextureAtlas milkFarmAtlas = new BitmapTextureAtlas(
                this.engine.getTextureManager(), 512, 482, TextureOptions.REPEATING_BILINEAR);

        // create the texture regions from assets
        this.textureMilkFarm = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                milkFarmAtlas, this.context, "stations/milkfarm.png", 0, 0);

        // load the texture atlas
        milkFarmAtlas.load();

        // create a texture atlas
        final BuildableBitmapTextureAtlas milkFarmAtlas2 = new BuildableBitmapTextureAtlas(
                this.engine.getTextureManager(), 1024, 512,  BitmapTextureFormat.RGBA_8888,
                TextureOptions.BILINEAR);

        // create the texture regions from assets
        this.textureMilkFarmTor = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                milkFarmAtlas2, this.context, "stations/milkfarmTor.png");
        // Gate, gate background, both open halves and the window share one 1024×512 atlas.
        this.textureMilkFarmTorBackground = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                milkFarmAtlas2, this.context, "stations/milkfarmTorBackground.png");

        this.textureMilkFarmTorOpenLeft = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                milkFarmAtlas2, this.context, "stations/milkfarmTorOpenLeft.png");
        this.textureMilkFarmTorOpenRight = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                milkFarmAtlas2, this.context, "stations/milkfarmTorOpenRight.png");
        // textureMilkFarmWindow is also assigned by loadTextileResources, so the latest of the two
        // loaders decides which atlas it points at.
        this.textureMilkFarmWindow = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                milkFarmAtlas2, this.context, "stations/milkfarmWindow.png");

        // load the texture atlas
        try {
            milkFarmAtlas2.build(new BlackPawnTextureAtlasBuilder<>(
                    0, 1, 1));
            milkFarmAtlas2.load();
        } catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        //////////////////////////////////////////////////////////////////////////////////////
        // sets the old path back
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(mPreviousAssetBasePath);
        // -----------------------------------------------------------------------------//

    }

    /*
    PANDEMY
     */
    public void loadPandemyResources() {
        // stores the old base path
        mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
        // sets new base path
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

        // create a texture atlas

        final BitmapTextureAtlas pandemyAtlas = new BitmapTextureAtlas(
                engine.getTextureManager(), 90, 661,  TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);

        // create the texture regions from assets
        this.textureVaccimManufacturerWindowTile = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                pandemyAtlas, context, "stations/vaccimmanufacturer_windowtile.png", 0, 0);

        // load the texture atlas
        pandemyAtlas.load();

        // Second 90×661 repeating strip, for the plain vaccine manufacturer tile.
        final BitmapTextureAtlas pandemyAtlas2 = new BitmapTextureAtlas(
                engine.getTextureManager(), 90, 661,  TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);

        // create the texture regions from assets
        this.textureVaccimManufacturerTile = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                pandemyAtlas2, context, "stations/vaccimmanufacturer_tile.png", 0, 0);

        // load the texture atlas
        pandemyAtlas2.load();

        // create a texture atlas
        final BuildableBitmapTextureAtlas pandemyAtlas3 = new BuildableBitmapTextureAtlas(
                engine.getTextureManager(), 1024, 1024,  BitmapTextureFormat.RGBA_8888,
                TextureOptions.BILINEAR);

        // create the texture regions from assets
        this.textureVaccimManufacturerMosaic = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                pandemyAtlas3, context, "stations/vaccimmanufacturer_mosaic.png");

        // Door, window, the portable toilet and two center tiles join the mosaic in the buildable
        // atlas, which is built only at the end of this method.
        this.textureVaccimManufacturerDoor = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                pandemyAtlas3, context, "stations/door3.png");
        this.textureVaccimManufacturerWindow = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                pandemyAtlas3, context, "stations/window3.png");
        this.textureDixi = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                pandemyAtlas3, context, "stations/dixi.png");
        this.textureVaccactionCenterTile2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                pandemyAtlas3, context, "stations/vaccinationcentertile2.png");
        this.textureVaccactionCenterTile4 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                pandemyAtlas3, context, "stations/vaccinationcentertile4.png");

        // 108×448 repeating atlas for the first vaccination center tile.
        final BitmapTextureAtlas pandemyAtlas4 = new BitmapTextureAtlas(
                engine.getTextureManager(), 108, 448, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);

        // create the texture regions from assets
        this.textureVaccactionCenterTile = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                pandemyAtlas4, context, "stations/vaccinationcentertile.png", 0, 0);

        // load the texture atlas
        pandemyAtlas4.load();

        // Another 108×448 repeating atlas for the third center tile.
        final BitmapTextureAtlas pandemyAtlas5 = new BitmapTextureAtlas(
                engine.getTextureManager(), 108, 448, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);

        // create the texture regions from assets
        this.textureVaccactionCenterTile3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                pandemyAtlas5, context, "stations/vaccinationcentertile3.png", 0, 0);

        // load the texture atlas
        pandemyAtlas5.load();

        // load the texture atlas
        try {
            // Built last: until this build runs, the regions from pandemyAtlas3 have no final
            // coordinates.
            pandemyAtlas3.build(new BlackPawnTextureAtlasBuilder<>(
                    0, 1, 1));
            pandemyAtlas3.load();
        } catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }
    }

	// ===========================================================
	//	Resources of Factories
	// ===========================================================

	/**
	 * Loads resources of paper factory.
	 */
	public void loadPaperFactoryResources() {
		// Loads the slaughterhouse set first, so the paper factory scene holds both;
		// unloadPaperFactoryResources frees both in the same order.
		loadSlaghterhouseResources();
		this.mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// 1024×512 atlas for the paper factory window, loading image and crane hook.
		BuildableBitmapTextureAtlas buildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 1024, 512, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);

		// paperfactory
		this.texturePaperFactoryWindow = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildableBitmapTextureAtlas, this.context, "stations/paperfactorywindow.png");
		this.texturePaperFactoryLoading = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildableBitmapTextureAtlas, this.context, "stations/paperfactoryloading.png");
		this.texturePaperFactoryCraneHaken = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildableBitmapTextureAtlas, this.context, "stations/cranehaken.png");

		try {
			buildableBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
			buildableBitmapTextureAtlas.load();

		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}
		// Restores the base path saved after the slaughterhouse loader ran.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(this.mPreviousAssetBasePath);
	}

	/**
	 * Loads resources of Port 2 of Port.
	 */
	public void loadPort2Resources() {
		// Saves the path; the wall is a 1×50 repeating strip and the bollard and loading images
		// share a 1024 atlas.
		this.mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// 1×50 atlas: a single pixel column repeated along the quay wall.
		BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 1, 50, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);

		// Port2
		this.texturePort2Wall = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, "stations/port2Wall.png", 0, 0);

		bitmapTextureAtlas.load();

		// 1024 atlas for the bollard, loading image and loading tube.
		BuildableBitmapTextureAtlas buildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
		// Port2
		this.texturePort2Poller = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildableBitmapTextureAtlas, this.context, "stations/port2Poller.png");
		this.texturePort2Loading = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildableBitmapTextureAtlas, this.context, "stations/port2Loading.png");
		this.texturePort2LoadingTube = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildableBitmapTextureAtlas, this.context, "stations/port2LoadingTube.png");


		try {
			buildableBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
			buildableBitmapTextureAtlas.load();

		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}

		// Restores the base path saved at the start of this method.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(this.mPreviousAssetBasePath);
	}

	/**
	 * Loads resources of Precast Concrete Parts Factory.
	 */
	public void loadPrecastConcretePartsFactoryResources() {
		// Saves the path; wall and window share a 280×765 buildable atlas, the crane a 41×750
		// plain atlas.
		this.mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// Atlas sized tightly around the wall and window images.
		BuildableBitmapTextureAtlas buildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 280, 765, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);

		// preacastconcreteparts Factory
		this.texturePrecastConcretePartsFactoryWall = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildableBitmapTextureAtlas, this.context, "stations/precastconcretepartswall.png");
		this.texturePrecastConcretePartsFactoryWindow = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildableBitmapTextureAtlas, this.context, "stations/precastconcretepartswindow.png");
		try {
			buildableBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
			buildableBitmapTextureAtlas.load();

		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}

		// 41×750 plain atlas with the crane image at (0,0).
		BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 41, 750, TextureOptions.BILINEAR);
		this.texturePrecastConcretePartsFactoryCrane = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, "stations/precastconcretepartscrane.png", 0, 0);
		bitmapTextureAtlas.load();
	}

	/**
	 * Loads resources of Printing House.
	 */
	public void loadPrintingHouseResources() {
		// Saves the path; the printing house and cable factory each get a 90×661 repeating strip.
		this.mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 90, 661, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);

		// Printing House
		this.texturePrintingHouseBlech = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, "stations/printinghousetile.png", 0, 0);

		bitmapTextureAtlas.load();

		// The local variable is reused for a second atlas; the first stays alive through its
		// region, so reuse does not free it.
		bitmapTextureAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 90, 661, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
		// cable factory
		this.textureCableFactory = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, "stations/cablefactorytile.png", 0, 0);
		bitmapTextureAtlas.load();

		// Restores the base path saved at the start of this method.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(this.mPreviousAssetBasePath);
	}

	/**
	 * Loads resources of Recycle Yard.
	 */
	public void loadRecycleResources() {
		// Saves the path; the wall is a 128×660 repeating strip and the sign and waste box share a
		// 512×512 atlas.
		this.mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 128, 660, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);

		// Recycle yard wall
		this.textureRecyleYardWall = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, "stations/recycleyardwall.png", 0, 0);

		bitmapTextureAtlas.load();

		// 512×512 atlas, about 1 MiB, for the recycle yard sign and the waste collection box.
		BuildableBitmapTextureAtlas buildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 512, 512, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);

		// station
		this.textureRecyleYardSign = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildableBitmapTextureAtlas, this.context, "stations/recycleyardsign.png");
		this.textureWasteCollectionBox = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildableBitmapTextureAtlas, this.context, "stations/wastecollectionbox.png");

		try {
			buildableBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
			buildableBitmapTextureAtlas.load();

		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}
		// Restores the base path saved at the start of this method.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(this.mPreviousAssetBasePath);
	}

	/**
	 * Loads resources of Ship Yard.
	 */
	public void loadShipYardResources() {
		// Saves the path; the shipyard belt and hall share one 1024 atlas.
		this.mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		BuildableBitmapTextureAtlas buildableBitmapTextureAtlas0 = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);

		this.textureShipYardGurt = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildableBitmapTextureAtlas0, this.context, "stations/shipyardgurt.png");
		this.textureShipYardHalle = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildableBitmapTextureAtlas0, this.context, "stations/shipyardhalle.png");

		try {
			buildableBitmapTextureAtlas0.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
			buildableBitmapTextureAtlas0.load();

		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}
		// Restores the base path saved at the start of this method.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(this.mPreviousAssetBasePath);
	}

	/**
	 * Loads resources of Slaghterhouse.
	 */
	public void loadSlaghterhouseResources() {
		// Six slaughterhouse images, four building parts and two signs, packed into one 810×1024
		// atlas.
		this.mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		BuildableBitmapTextureAtlas buildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 810, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);

		this.textureSlaghterhouse1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildableBitmapTextureAtlas, this.context, "stations/slaghterhouse1.png");
		this.textureSlaghterhouse2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildableBitmapTextureAtlas, this.context, "stations/slaghterhouse2.png");
		this.textureSlaghterhouse3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildableBitmapTextureAtlas, this.context, "stations/slaghterhouse3.png");
		this.textureSlaghterhouse4 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildableBitmapTextureAtlas, this.context, "stations/slaghterhouse4.png");
		this.textureSlaghterhouseSignMeat = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildableBitmapTextureAtlas, this.context, "stations/sign_meat.png");
		this.textureSlaghterhouseSignPig = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildableBitmapTextureAtlas, this.context, "stations/sign_pig.png");
		try {
			buildableBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
			buildableBitmapTextureAtlas.load();

		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			// A failed build is logged; the six regions then have no texture on the GPU.
			Debug.e(e);
		}
	}

	/**
	 * Loads resources of Solar Panel Factory.
	 */
	public void loadSolarPanelFactoryResources() {
		// Saves the path; foreground and background are separate 90×661 repeating strips.
		this.mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 90, 661, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
		this.textureSolarPanelFactoryForeground = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, "stations/solarpanelfactoryfg.png", 0, 0);
		bitmapTextureAtlas.load();

		// The local variable is reused for the background atlas; the foreground atlas stays
		// reachable through its region.
		bitmapTextureAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 90, 661, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
		this.textureSolarPanelFactoryBackground = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, "stations/solarpanelfactorybg.png", 0, 0);
		bitmapTextureAtlas.load();

		// Restores the base path saved at the start of this method.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(this.mPreviousAssetBasePath);
	}

	/**
	 * Loads resources of Space Center.
	 */
	public void loadSpaceCenterResources() {
		// Saves the path; the first space center image is a 64×600 repeating strip and the rest
		// share one 1024 atlas.
		this.mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 64, 600, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);

		this.textureSpaceCenter1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, "stations/spacecenter1.png", 0, 0);
		bitmapTextureAtlas.load();


		// Packs the ramp, helium silo, rocket flame, sign, moon rover parts and both fusion plant
		// images together.
		BuildableBitmapTextureAtlas buildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);

		// station
		this.textureSpaceCenter2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildableBitmapTextureAtlas, this.context, "stations/spacecenterramp.png");
		this.textureHeliumSilo = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildableBitmapTextureAtlas, this.context, "stations/heliumtank.png");
		this.textureMaterialRocketFlame = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildableBitmapTextureAtlas, this.context, "materials/rocketflame.png");
		this.textureSpaceCenterSign = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildableBitmapTextureAtlas, this.context, "stations/spacecentersign.png");
		this.textureMoonRover = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildableBitmapTextureAtlas, this.context, "truck/moonrover.png");
		this.textureMoonRoverHalter = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildableBitmapTextureAtlas, this.context, "truck/moonroverhalter.png");

		// The fusion plant images ride in this atlas, so loading the space center also brings
		// them.
		this.textureNuclearFusionPowerPlant1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildableBitmapTextureAtlas, this.context, "stations/nuclearfusionpowerplant1.png");
		this.textureNuclearFusionPowerPlant2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildableBitmapTextureAtlas, this.context, "stations/nuclearfusionpowerplant2.png");


		try {
			buildableBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
			buildableBitmapTextureAtlas.load();

		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}
		// Restores the base path saved at the start of this method.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(this.mPreviousAssetBasePath);
	}

	// ===========================================================
	//	Factory for Splash
	// ===========================================================

	/**
	 * Loads resources of Splash Screen.
	 */
	public void loadSplashResources() {
		// at first the SplashScreen textures!
		ResourceManager.getInstance().loadSplashTextures();
		// then the shared textures
		ResourceManager.getInstance().loadSharedResources();
	}

	/**
	 * Loads resources of Supermarket.
	 */
	public void loadSupermarketResources() {
		// Saves the path; the three supermarket images share one 1024 atlas.
		this.mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		BuildableBitmapTextureAtlas buildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);

		this.textureSupermarket1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildableBitmapTextureAtlas, this.context, "stations/supermarket1.png");
		this.textureSupermarket2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildableBitmapTextureAtlas, this.context, "stations/supermarket2.png");
		this.textureSupermarket3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildableBitmapTextureAtlas, this.context, "stations/supermarket3.png");
		try {
			buildableBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
			buildableBitmapTextureAtlas.load();

		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}
		// Restores the base path saved at the start of this method.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(this.mPreviousAssetBasePath);

	}

	/**
	 * Loads resources of Textile Factory.
	 */
	public void loadTextileResources() {
		// Saves the path; spinning, sewing and door images fill the first atlas, the clothing
		// store tile and milk farm window the second.
		this.mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		BuildableBitmapTextureAtlas buildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
		this.textureSpinningTile = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildableBitmapTextureAtlas, this.context, "stations/spinningtile.png");
		this.textureSpinningTileBack = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildableBitmapTextureAtlas, this.context, "stations/spinningtileback.png");
		// textureDoor2 is also assigned by loadBeerResources; the latest call decides which atlas
		// the field refers to.
		this.textureDoor2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildableBitmapTextureAtlas, this.context, "stations/door2.png");
		this.textureSewingTile = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildableBitmapTextureAtlas, this.context, "stations/sewingtile.png");
		try {
			buildableBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
			buildableBitmapTextureAtlas.load();

		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}
		// The local variable now refers to a new atlas; the first one stays alive through the
		// regions assigned above.
		buildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
		this.textureClothingStoreTile = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildableBitmapTextureAtlas, this.context, "stations/clothingstoretile.png");
		// Sets the same field that loadMilkFarmResources sets, pointing it into this atlas.
		this.textureMilkFarmWindow = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildableBitmapTextureAtlas, this.context, "stations/milkfarmWindow.png");
		try {
			buildableBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
			buildableBitmapTextureAtlas.load();

		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}
		// Restores the base path saved at the start of this method.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(this.mPreviousAssetBasePath);
	}

	/**
	 * Loads resources of Train Station.
	 */
	public void loadTrainStationResources() {
		// Saves the path; the station is a 256×512 repeating texture and the silo a 512×1024 plain
		// atlas.
		this.mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// Train station

		BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 256, 512, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);

		// Placed at (0,0) in a repeating premultiplied atlas so the station facade can tile.
		this.textureTrainStation = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, "stations/trainStation.png", 0, 0);
		bitmapTextureAtlas.load();

		// Train station silo
		bitmapTextureAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 512, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
		// The silo fills a 512×1024 RGBA_8888 atlas at (0,0), about 2 MiB.
		this.textureTrainStationSilo = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, "stations/trainStationSilo.png", 0, 0);
		bitmapTextureAtlas.load();

		// Restores the base path saved at the start of this method.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(this.mPreviousAssetBasePath);
	}

    // ---------------------------------------------
    // INNER CLASSES
    // ---------------------------------------------

    public enum StationType {
        /**
         * Ordinals follow declaration order (COALSTATION is 0, POWERSTATION 1 and so on);
         * inserting a constant mid-list shifts every later ordinal, which matters wherever
         * ordinal() or values() positions are stored.
         */
        COALSTATION,
        POWERSTATION,
        WOODSTATION,
        SAWMILLSTATION,
        SANDSTATION,

        GLASSFACTORY,
        PORT,
        CHEMICALSTATION,
        IRONSTATION,
        STEELSTATION,
        TRANSFORMATORFACTORY,

        ELECTRICALSTATION,
        FISHFACTORY,
        FOODLOGISTICS,
        MECHANICALFACTORY,
        CONSTRUCTIONSITE,
        OILFACTORY,
        GASSTATION,
        QUARRY,
        SANDLIMEBRICKFACTORY,
        CARPARTSFACTORY,
        CARFACTORY,
        CARDEALER,

        CEMENTFACTORY,
        CONCRETEFACTORY,
        BUILDINGTRADER,
        FARM,
        PRECASTCONCRETEPARTSFACTORY,
        SLAGHTERHOUSE, //Schlachtof
        DAM,

        GOLDMINE,
        BANK,
        SHIPYARD,
        HOLYDAYPARK,
        MILKFARM,
        DAIRY, //Molkerei

        TUNNEL,
        PAPERFACTORY,
        PRINTINGHOUSE,
        SUPERMARKET,
        SPACECENTER,
        BAUXITEFACTORY,
        ALUFACTORY,
        AIRPORT,
        LEARJETFACTORY,
        TRAINSTATION,
        TRAINSTATIONUP,
        WINGFACTORY,
        WINDPARK,
        WINDGENERATORFACTORY,
        HELIUMTANKLAGER,
        NUCLEARFUSIONPOWERPLANT,
        PIPELINEFACTORY,
        PIPELINECONSTRUCTIONSITE,
        TANKFACTORY,
        MILITARYBASE,
        RECYCLEYARD, //Schrottplatz
        WASTECOLLECTION,
        COPPERMINE,

        CABLEFACTORY,
        EXPORTPORT,
        WINDMILL,
        BAKERY,
        SALTMINE,
        BRIDGERAMP,
        BRIDGE,
        BRIDGEFACTORY,
        PORT2,
        PORT3,
        SOLARPARK,
        SOLARPANELFACTORY,
        BOTTLESFACTORY,
        BREWERY,
        STADION,

        ASPHALTMIXER,
        QUARRYSPLITT,
        ROADCONSTRUCTIONSITE,
        OLDASPHALTSTOCK,
        COTTONFARM,
        SPINNING,
        SEWING,
        CLOTHINGSTORE,
        ROOFTILEFACTORY,
        CLAYPIT,
        NEWDEVELOPMENTAREA,

        VACCINEMANUFACTURER,
        VACCINATIONCENTER,
    }

    /**
     * Same rule as StationType: ordinals follow declaration order from KIPPER at 0, so new
     * constants belong at the end if ordinal values are kept anywhere.
     */
    public enum TrailerType {
        KIPPER,
        CONTAINER,
        HEAVY,
        FRIGO,
        HEAVYVEHICLE,
        TANK,
        ALIMENTARYTANK,
        CAR,
        CEMENT,
        CONCRETE,
        ANIMALS,
        SECURITY,
        TAUTLINER,
        HEAVY2,
        GASTANK,
        WASTECONTAINER,
        SILO,
        TIMBER,
        STONETRAILER,
    }

    // ---------------------------------------------
    // METHODS (MEMORY MANAGEMENT)
    // ---------------------------------------------

    public void unloadResources(ITextureRegion[] texturelist){

        // For each non-null region whose texture is on the GPU, unloads that texture; regions
        // sharing an atlas are covered by the first one, and later ones fail the loaded check.
        for(ITextureRegion temp : texturelist) {
            if(temp != null)
                if(temp.getTexture().isLoadedToHardware())
                    temp.getTexture().unload();
        }
    }


    // ---------------------------------------------
    // METHODS (GAME RESOURCE SETUP)
    // ---------------------------------------------

    public void setup(Engine engine, Context context, float cameraWidth, float cameraHeight, float cameraScaleFactorX, float cameraScaleFactorY, MainActivity mainActivity) {

        // Must run before any loader: it stores engine and context, which every load and unload
        // method uses.
        this.engine = engine;
        this.context = context;

        this.cameraWidth = cameraWidth;
        this.cameraHeight = cameraHeight;
        this.cameraScaleFactorX = cameraScaleFactorX;
        this.cameraScaleFactorY = cameraScaleFactorY;
        this.activity = mainActivity;


        //position for the joystick
        this.joystickPosX = cameraWidth*0.85f;
        // Joystick position derived from the camera size passed in: 85 percent across and halfway
        // down, for example (1088, 360) on a 1280×720 camera.
        this.joystickPosY = cameraHeight*0.5f;
    }


//ALTE RESOURCEN LOESCHEN

    public void unloadSplashResources() {
        // Delegates to unloadSplashTextures, which frees the splash atlas and nulls the splash
        // region.
        ResourceManager.getInstance().unloadSplashTextures();
    }

    /**
     * Releases the first hydraulic sound, then most fonts; music is untouched and loads again only
     * while its static slot 0 is null.
     */
    public void unloadSharedResources() {
        ResourceManager.getInstance().unloadSounds();
        ResourceManager.getInstance().unloadFonts();
    }

    /**
     * The station and silo each own an atlas, so both entries are needed to free both.
     */
    public void unloadTrainStationResources() {
        unloadResources(new ITextureRegion[]{this.textureTrainStation, this.textureTrainStationSilo});
    }

    /**
     * The tower, oven and tube share one atlas; the two silos each have their own, so all three
     * atlases are freed, loading top and bottom included.
     */
    public void unloadCementFactoryResources() {
        unloadResources(new ITextureRegion[]{this.textureCementFactoryTower, this.textureCementFactoryOven, this.textureCementFactorySiloInside, this.textureCementFactorySiloOutside,
                this.textureCementFactoryTube});
    }

    /**
     * The concrete silo, bunker and tube share one atlas and the two loading images each own one,
     * so this list frees three atlases before the cement set.
     */
    public void unloadConcreteFactoryResources(){
        // loadConcreteFactoryResources also loads the full cement factory set, which is freed right
        // after. Leaving the concrete factory therefore also drops every cement texture.
        unloadResources(new ITextureRegion[]{this.textureConcreteSilo, this.textureConcreteBunker, this.textureConcreteLoading, this.textureConcreteLoadingInsite, this.textureConcreteLoadingTube});
        // Mirrors loadConcreteFactoryResources, which also loads the cement set.
        unloadCementFactoryResources();
    }

    public void unloadFarm2Resources() {
        // Frees the silo strip, the windmill atlas through the pipe, and the loading atlas through
        // the windmill loading image, salt mine included.
        unloadResources(new ITextureRegion[]{this.textureGrainSilo, this.textureGrainSiloRohr, this.textureWindmill, this.textureWindmillWing, this.textureWindmillWingLoading, this.textureSaltmine});

    }
    public void unloadFarmResources() {
        // The farm and fence each have their own atlas, so both entries are needed.
        unloadResources(new ITextureRegion[]{this.textureFarm, this.textureFarmFence});
    }


    public void unloadBuildingTraderResources() {
        // Frees only the three trader images; the cement textures loaded with them stay until
        // unloadCementFactoryResources runs.
        unloadResources(new ITextureRegion[]{this.textureBuildingTrader1, this.textureBuildingTrader2, this.textureBuildingTrader3});
    }

    public void unloadPort2Resources() {
        // The wall strip and the shared bollard atlas are both freed; the two port ships come from
        // the shop atlas and stay.
        unloadResources(new ITextureRegion[]{this.texturePort2Wall, this.texturePort2Poller, this.texturePort2Loading, this.texturePort2LoadingTube});
    }

    public void unloadSpaceCenterResources() {
        // textureSpaceCenter2 shares an atlas with the helium silo, rocket flame, rover and fusion
        // plant images, so those lose their texture as well.
        unloadResources(new ITextureRegion[]{this.textureSpaceCenter1, this.textureSpaceCenter2, this.textureSpaceCenterSign});
    }

    public void unloadMilitaryResources() {
        // The sign atlas and the base facade strip are freed in one call.
        unloadResources(new ITextureRegion[]{this.textureMilitaryBaseSign, this.textureMilitaryBase});
    }

    public void unloadBeerResources() {
        // textureWindow2 frees the shared window, roof and door atlas; textureDoor2 loses its
        // texture if it still points into that atlas.
        unloadResources(new ITextureRegion[]{this.textureWindow2, this.textureBottleFactoryTile, this.textureBottleFactoryTileBack, this.textureBreweryTile, this.textureBreweryWindowTile, this.textureStadion1, this.textureStadion2, this.textureStadion3, this.textureStadion4});
    }

    public void unloadPandemyResources() {
        // textureVaccimManufacturerMosaic frees the shared buildable atlas, including door,
        // window, portable toilet and the two shared center tiles.
        unloadResources(new ITextureRegion[]{this.textureVaccimManufacturerWindowTile, this.textureVaccimManufacturerTile, this.textureVaccimManufacturerMosaic, this.textureVaccimManufacturerDoor, this.textureVaccimManufacturerWindow, this.textureVaccactionCenterTile, this.textureVaccactionCenterTile2, this.textureVaccactionCenterTile3, this.textureVaccactionCenterTile4, this.textureDixi});
    }

    public void unloadSupermarketResources() {
        // All three images share one atlas, so the first entry already frees it.
        unloadResources(new ITextureRegion[]{this.textureSupermarket1, this.textureSupermarket2, this.textureSupermarket3});
    }

    public void unloadPrintingHouseResources() {
        // Two separate strips; both entries are needed to free both.
        unloadResources(new ITextureRegion[]{this.texturePrintingHouseBlech, this.textureCableFactory});
    }

    public void unloadPrecastConcretePartsFactoryResources() {
        // The crane has its own atlas, and the wall and window share another.
        unloadResources(new ITextureRegion[]{this.texturePrecastConcretePartsFactoryCrane, this.texturePrecastConcretePartsFactoryWall, this.texturePrecastConcretePartsFactoryWindow});
    }

    public void unloadPaperFactoryResources() {
        // Mirrors loadPaperFactoryResources by freeing the slaughterhouse set first, then the
        // paper factory atlas.
        unloadSlaughterhouseResources();
        unloadResources(new ITextureRegion[]{this.texturePaperFactoryWindow, this.texturePaperFactoryCraneHaken, this.texturePaperFactoryLoading});
    }

    public void unloadLearJetFactoryResources() {
        // Wall and window are separate repeating atlases, so each needs its own entry.
        unloadResources(new ITextureRegion[]{this.textureLearJetFactoryWall, this.textureLearJetFactoryWindow});
    }

    public void unloadAluFactoryResources() {
        // Two separate 16×650 strips, each freed through its own region.
        unloadResources(new ITextureRegion[]{this.textureAluFactory, this.textureAluFactoryWindow});

    }

    public void unloadBauxiteFactoryResources() {
        // Both regions point into the same plain atlas, so the first entry frees it and the second
        // is skipped.
        unloadResources(new ITextureRegion[]{this.textureBauxiteFactory, this.textureCopperMine});

    }

    public void unloadAirportResources() {
        // Frees the single airport atlas.
        unloadResources(new ITextureRegion[]{this.textureAirport});
    }

    public void unloadDamResources() {
        // textureMobileCrane is also assigned by loadMapTextures; if that assignment was the
        // latest, this call unloads the second map atlas and every icon in it.
        unloadResources(new ITextureRegion[]{this.textureMobileCrane, this.textureDam1, this.textureDam2, this.textureDam3});
    }

    public void unloadSlaughterhouseResources() {
        // All six regions share one atlas; the first entry frees it.
        unloadResources(new ITextureRegion[]{this.textureSlaghterhouse1, this.textureSlaghterhouse2, this.textureSlaghterhouse3, this.textureSlaghterhouse4, this.textureSlaghterhouseSignPig, this.textureSlaghterhouseSignMeat});
    }

    public void unloadRecycleResources() {
        // The wall strip and the shared sign and waste box atlas are both freed.
        unloadResources(new ITextureRegion[]{this.textureRecyleYardWall, this.textureRecyleYardSign, this.textureWasteCollectionBox});
    }

    public void unloadHolydayParkResources() {
        // The four holiday park regions share an atlas with the cotton farm and field, so those
        // images lose their texture too.
        unloadResources(new ITextureRegion[]{this.textureHolydayParkBoard, this.textureHolydayParkWindow, this.textureHolydayParkDoor, this.textureHolydayParkSign});
    }

    public void unloadSolarPanelFactoryResources() {
        // Foreground and background strips are separate atlases, both freed here.
        unloadResources(new ITextureRegion[]{this.textureSolarPanelFactoryForeground, this.textureSolarPanelFactoryBackground});

    }

    public void unloadBankResources() {
        unloadResources(new ITextureRegion[]{this.textureBankDoor, this.textureBankWindow, this.textureBankDoor});
    }

    public void unloadGoldmineResources(){
        // All four gold mine images share one atlas; the first entry frees it.
        unloadResources(new ITextureRegion[]{this.textureGoldmineHalle1, this.textureGoldmineHalle2, this.textureGoldmineShaddow, this.textureGoldmineSign});
    }

    public void unloadShipYardResources(){
        // Belt and hall share one atlas.
        unloadResources(new ITextureRegion[]{this.textureShipYardGurt, this.textureShipYardHalle});
    }

    public void unloadAsphaltResources(){
        // textureAsphaltMixer frees the first asphalt atlas and textureAsphaltFraese the second.
        unloadResources(new ITextureRegion[]{this.textureAsphaltMixer, this.textureLegoBackground, this.textureLegoForeground, this.textureAsphaltFraese, this.textureAsphaltFraeseFliesband, this.textureAsphaltFertiger});
    }

    public void unloadTextileResources(){
        // textureDoor2 and textureMilkFarmWindow free whichever atlas the latest loader assigned
        // them to, which may belong to the beer or milk farm set.
        unloadResources(new ITextureRegion[]{this.textureSpinningTile, this.textureSpinningTileBack, this.textureDoor2, this.textureMilkFarmWindow, this.textureSewingTile, this.textureClothingStoreTile});

    }
    public void unloadDairyResources(){
        // The hall strip and the tank atlas are freed separately.
        unloadResources(new ITextureRegion[]{this.textureDairyHalle, this.textureDairyTank});
    }

    public void unloadMilkFarmResources(){
        // The gate parts and window share one atlas; the milk farm building has its own.
        unloadResources(new ITextureRegion[]{this.textureMilkFarmTor, this.textureMilkFarmTorBackground, this.textureMilkFarmTorOpenLeft, this.textureMilkFarmTorOpenRight, this.textureMilkFarmWindow, this.textureMilkFarm});
    }

    public void unloadClayPitResources(){
        // Frees all three clay pit atlases through one region from each.
        unloadResources(new ITextureRegion[]{this.textureClayPit, this.textureWheelLoader, this.textureRoofTileFactoryLoading, this.textureNewDevelopmentAera, this.textureNewDevelopmentAera2, this.textureNewDevelopmentAera3});
    }

    public void unloadTunnelResources(){
        // textureTunnel frees the shared atlas, inside and door included; water and wave each have
        // a repeating atlas of their own.
        unloadResources(new ITextureRegion[]{this.textureTunnel, this.textureTunnelWaterWave, this.textureTunnelWater});
    }

    /**
     * Saves the path; four tunnel images share one atlas, and water and wave get separate
     * repeating atlases.
     */
    public void loadTunnelResources() {

        // keep reference to previous base path for later resetting
        this.mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
        // From here asset names resolve under gfx/ until the path is restored at the end.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

        //TEXTURE IN ATLAS LOGGEN
        BuildableBitmapTextureAtlas xtextureAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
        // Tunnel, inside, door and concrete slab are packed into one 1024 atlas.
        this.textureTunnel = BitmapTextureAtlasTextureRegionFactory.createFromAsset(xtextureAtlas, this.context, "stations/tunnel.png");
        this.textureTunnelInside = BitmapTextureAtlasTextureRegionFactory.createFromAsset(xtextureAtlas, this.context, "stations/tunnelinside.png");
        this.textureTunnelInsideDoor = BitmapTextureAtlasTextureRegionFactory.createFromAsset(xtextureAtlas, this.context, "stations/tunnelinsidedoor.png");
        this.textureTunnelBetonPlatte = BitmapTextureAtlasTextureRegionFactory.createFromAsset(xtextureAtlas, this.context, "stations/betonplatte.png");


        try
        {
            xtextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            xtextureAtlas.load();
        }
        catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e)
        {
            Debug.e(e);
        }

        //----------------------------------
        //WATER
        //----------------------------------

        BitmapTextureAtlas waterTiledTextureAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 128, 128, TextureOptions.REPEATING_BILINEAR);
        // 128×128 repeating water texture at (0,0), without premultiplied alpha.
        this.textureTunnelWater = BitmapTextureAtlasTextureRegionFactory.createFromAsset(waterTiledTextureAtlas, this.context, "stations/water.png", 0, 0);



        waterTiledTextureAtlas.load();

        //----------------------------------

        //----------------------------------
        //WATER WAVE
        //----------------------------------

        BitmapTextureAtlas waterwaveTiledTextureAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 128, 32, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
        // 128×32 repeating premultiplied strip for the wave line above the water.
        this.textureTunnelWaterWave = BitmapTextureAtlasTextureRegionFactory.createFromAsset(waterwaveTiledTextureAtlas, this.context, "stations/water_wave.png", 0, 0);

        waterwaveTiledTextureAtlas.load();

        //----------------------------------

        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(this.mPreviousAssetBasePath);
    }

    /**
     * textureWindPark frees the shared atlas, which also holds the generator factory tile; the
     * wing tile strip is freed separately.
     */
    public void unloadWindEnergyResources() {
        unloadResources(new ITextureRegion[]{this.textureWingFactoryTile, this.textureWindPark, this.textureWindGeneratorFactoryTile});
    }

    /**
     * Saves the path; the wing factory tile is a 90×661 repeating strip and the wind park and
     * generator tile share a 1024 atlas.
     */
    public void loadWindEnergyResources(){
        // keep reference to previous base path for later resetting
        this.mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

        //----------------------------------
        //NORMAL
        //----------------------------------
        BitmapTextureAtlas texture = new BitmapTextureAtlas(this.engine.getTextureManager(), 90, 661, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);

        // 90×661 repeating strip placed at (0,0), tiled across the wing factory facade.
        this.textureWingFactoryTile =
                BitmapTextureAtlasTextureRegionFactory.createFromAsset(texture, context, "stations/wingFactoryTile.png", 0, 0);

        texture.load();


        //BUILDABLE
        //TEXTURE IN ATLAS LOGGEN
        BuildableBitmapTextureAtlas xtextureAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);

        // Wind park and generator factory tile are packed together, so unloading either frees
        // both.
        this.textureWindPark = BitmapTextureAtlasTextureRegionFactory.createFromAsset(xtextureAtlas, context, "stations/windpark.png");
        this.textureWindGeneratorFactoryTile = BitmapTextureAtlasTextureRegionFactory.createFromAsset(xtextureAtlas, context, "stations/windGeneratorFactoryTile.png");

        try
        {
            xtextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            xtextureAtlas.load();
        }
        catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e)
        {
            Debug.e(e);
        }



        //----------------------------------

        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(this.mPreviousAssetBasePath);
    }
}
