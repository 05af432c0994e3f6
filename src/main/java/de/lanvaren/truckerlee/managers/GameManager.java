/*
 * Holds the game's global state in static fields behind a lazily created singleton: the station
 * network, money, diamonds, owned vehicles, the current truck and trailer, loading and distance
 * figures, and audio switches. startNewGame builds every station with fixed IDs and constructor
 * values, then restores money, diamonds, the current station, owned vehicles, material counts,
 * station upgrades, ships and shown tips from DbAdapter, and finally applies a cloud hash map if
 * one was loaded. saveGamestate writes the same state back, but refuses to do so until a load has
 * reached its end and set gameLoaded. Small settings (truck and trailer index, skins, audio
 * switches, a copy of the money) go to Android's default SharedPreferences. Each database method
 * opens a fresh adapter in the shared dbHelper field and closes it in finally.
 */
package de.lanvaren.truckerlee.managers;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import de.lanvaren.truckerlee.Map.Ship;
import de.lanvaren.truckerlee.database.DbAdapter;
import de.lanvaren.truckerlee.helper.SaveGame;
import de.lanvaren.truckerlee.helper.Skin;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.stations.Airport;
import de.lanvaren.truckerlee.stations.AluFactory;
import de.lanvaren.truckerlee.stations.AsphaltMixer;
import de.lanvaren.truckerlee.stations.Bakery;
import de.lanvaren.truckerlee.stations.Bank;
import de.lanvaren.truckerlee.stations.BauxiteFactory;
import de.lanvaren.truckerlee.stations.BottlesFactory;
import de.lanvaren.truckerlee.stations.Brewery;
import de.lanvaren.truckerlee.stations.Bridge;
import de.lanvaren.truckerlee.stations.BridgeFactory;
import de.lanvaren.truckerlee.stations.BridgeRamp;
import de.lanvaren.truckerlee.stations.BridgeRampUp;
import de.lanvaren.truckerlee.stations.BuildingTrader;
import de.lanvaren.truckerlee.stations.CableFactory;
import de.lanvaren.truckerlee.stations.CarDealer;
import de.lanvaren.truckerlee.stations.CarFactory;
import de.lanvaren.truckerlee.stations.CarPartsFactory;
import de.lanvaren.truckerlee.stations.CementFactory;
import de.lanvaren.truckerlee.stations.ChemicalStation;
import de.lanvaren.truckerlee.stations.ClayPit;
import de.lanvaren.truckerlee.stations.Clothingstore;
import de.lanvaren.truckerlee.stations.CoalStation;
import de.lanvaren.truckerlee.stations.ConcreteFactory;
import de.lanvaren.truckerlee.stations.CopperMine;
import de.lanvaren.truckerlee.stations.CottonFarm;
import de.lanvaren.truckerlee.stations.Dairy;
import de.lanvaren.truckerlee.stations.Dam;
import de.lanvaren.truckerlee.stations.ElectricalStation;
import de.lanvaren.truckerlee.stations.Exportport;
import de.lanvaren.truckerlee.stations.Farm;
import de.lanvaren.truckerlee.stations.Farm2;
import de.lanvaren.truckerlee.stations.FishFactory;
import de.lanvaren.truckerlee.stations.FoodLogistic;
import de.lanvaren.truckerlee.stations.ForrestStation;
import de.lanvaren.truckerlee.stations.GasStation2;
import de.lanvaren.truckerlee.stations.GlassFactory;
import de.lanvaren.truckerlee.stations.Goldmine;
import de.lanvaren.truckerlee.stations.HeliumTankLager;
import de.lanvaren.truckerlee.stations.HolydayPark;
import de.lanvaren.truckerlee.stations.IronStation;
import de.lanvaren.truckerlee.stations.LearJetFactory;
import de.lanvaren.truckerlee.stations.MechanicalFactory;
import de.lanvaren.truckerlee.stations.MilitaryBase;
import de.lanvaren.truckerlee.stations.MilkFarm;
import de.lanvaren.truckerlee.stations.NewDevelopmentArea;
import de.lanvaren.truckerlee.stations.NuclearFusionPowerPlant;
import de.lanvaren.truckerlee.stations.OilFactory;
import de.lanvaren.truckerlee.stations.OldAsphaltStock;
import de.lanvaren.truckerlee.stations.PaperFactory;
import de.lanvaren.truckerlee.stations.PipelineConstructionSite;
import de.lanvaren.truckerlee.stations.PipelineFactory;
import de.lanvaren.truckerlee.stations.Port;
import de.lanvaren.truckerlee.stations.Port2;
import de.lanvaren.truckerlee.stations.PowerStation;
import de.lanvaren.truckerlee.stations.PrecastConcretePartsFactory;
import de.lanvaren.truckerlee.stations.PrintingHouse;
import de.lanvaren.truckerlee.stations.Quarry;
import de.lanvaren.truckerlee.stations.QuarrySplitt;
import de.lanvaren.truckerlee.stations.RecycleYard;
import de.lanvaren.truckerlee.stations.RoadConstructionSite;
import de.lanvaren.truckerlee.stations.RoofTileFactory;
import de.lanvaren.truckerlee.stations.Saltmine;
import de.lanvaren.truckerlee.stations.SandLimeBrickFactory;
import de.lanvaren.truckerlee.stations.SandStation;
import de.lanvaren.truckerlee.stations.SawMillStation;
import de.lanvaren.truckerlee.stations.Sewing;
import de.lanvaren.truckerlee.stations.ShipYard;
import de.lanvaren.truckerlee.stations.Slaghterhouse;
import de.lanvaren.truckerlee.stations.SolarPanelFactory;
import de.lanvaren.truckerlee.stations.SolarPark;
import de.lanvaren.truckerlee.stations.SpaceCenter;
import de.lanvaren.truckerlee.stations.Spinning;
import de.lanvaren.truckerlee.stations.Stadion;
import de.lanvaren.truckerlee.stations.Station;
import de.lanvaren.truckerlee.stations.SteelStation;
import de.lanvaren.truckerlee.stations.Supermarket;
import de.lanvaren.truckerlee.stations.TankFactory;
import de.lanvaren.truckerlee.stations.TrainStation;
import de.lanvaren.truckerlee.stations.TrainStationUp;
import de.lanvaren.truckerlee.stations.TransformatorFactory;
import de.lanvaren.truckerlee.stations.Tunnel;
import de.lanvaren.truckerlee.stations.TunnelUp;
import de.lanvaren.truckerlee.stations.VaccinationCenter;
import de.lanvaren.truckerlee.stations.VaccineManufacturer;
import de.lanvaren.truckerlee.stations.WasteCollection;
import de.lanvaren.truckerlee.stations.WindGeneratorFactory;
import de.lanvaren.truckerlee.stations.WindPark;
import de.lanvaren.truckerlee.stations.Windmill;
import de.lanvaren.truckerlee.stations.WingFactory;
import de.lanvaren.truckerlee.vehicles.Trailer;
import de.lanvaren.truckerlee.vehicles.Truck;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * getInstance hands out a single object, but nearly all fields are static, so every instance would
 * see the same data. port2 and port3 are the only instance fields, and they are reached through
 * getInstance().
 */
public class GameManager {

	/**
	 * Every station built by createStations, kept in creation order rather than ID order.
	 * getStationByID, the restore loop in startNewGame and saveGamestate all walk this list.
	 */
	private static ArrayList<Station> stationList = new ArrayList<Station>();
	
	/**
	 * Shared adapter slot. Each database method assigns a new DbAdapter here, opens it and passes
	 * it to close() in finally, so between calls the field holds the last adapter used.
	 */
	public static DbAdapter dbHelper;

	private static GameManager instance = null;
	/**
	 * Materials currently loaded. setLoading replaces the whole list, and getLoading returns the
	 * list itself, so changes a caller makes to it show up here.
	 */
	private static ArrayList<Material> mLoading = new ArrayList<Material>();
	/**
	 * Station the player is at. startNewGame sets it to powerStation and then to the stored
	 * station, and saveGamestate reads its station_id, so it has to be non-null when saving.
	 */
	private static Station actuallyStation;
	/**
	 * Liquid cargo is tracked as one material ID plus a count, and setLiquidLoading sets the two
	 * together.
	 */
	private static int liquidLoadingId;
	private static int liquidLoadingCount = 0;

	private static long loadingWeight;

	private static int loadingCount;

	private static Truck truck1;

	private static int truckIndex;

	private static int trailerIndex;

	private static boolean gameMusicOn = true;
	private static boolean gameSoundOn = true;
	
	public static ArrayList<Integer> shownTipsList = new ArrayList<Integer>();

	private static boolean energyOn = false;
	
	public static boolean gameLoaded = false;
	
	public static boolean showingAdRightNow = false;

	/**
	 * Player money. subtractMoney has no floor, so the balance can go negative. startNewGame first
	 * sets it to 5000, then overwrites it with the database value.
	 */
	private static long money = 0;
	
	private static long moneyForLastTransport = 0;
	
	/**
	 * startNewGame sets this to 2 when the database reports -1 for diamonds.
	 */
	private static int diamonds = 0;

	private static Vector2 lastTrailerPosition;

	public static float distanceToDrive;

	public static float distanceToDriveForTerrain;

	private static long distance;

	public static float distanceToDriveToTunnel;
	public static float distanceToDriveToBridge;

	public static long distanceToTunnel;

	private static Trailer trailer;
	private static long totalDistanceDriven;
	public static boolean missionUpdateToday = false;

	/**
	 * IDs of owned vehicles and bought skins, seeded with 101 and 201 by startNewGame.
	 * setVehicleOwnerOf skips IDs already present; saveNewVehicle, buyVehicle and buySkin add
	 * without that check.
	 */
	private static ArrayList<Integer> vehicleOwnerList = new ArrayList<Integer>();

	public static MechanicalFactory mechanicalFactory;
	public static GlassFactory glassFactory;
	public static ChemicalStation chemicalStation;
	public static SteelStation steelStation;
	public static TransformatorFactory transformatorFactory;
	/**
	 * Both fields are Port2 objects: port2 has ID 77 on the first map and port3 has ID 78 on map
	 * 3. startNewGame restores ships at one of these two ports.
	 */
	public Port2 port2;
	public Port2 port3;
	public static BridgeRampUp bridgeRampUp;

	/**
	 * Start value used until setSavedZoomFactor is called.
	 */
	private static float savedZoomFactor = 0.8f;
	public static IronStation ironStation;
	public static SandStation sandStation;
	public static SawMillStation sawMill;
	public static ForrestStation forrest;
	public static CoalStation coleStation;
	public static PowerStation powerStation;
	public static Port port;
	public static GasStation2 gasStation2;
	public static OilFactory oilFactory;
	public static Quarry querry;
	public static Quarry quarryUp;
	public static SandLimeBrickFactory sandLimeBrickFactory;
	public static AsphaltMixer asphaltMixer;
	public static CarPartsFactory carPartFactory;
	public static CarFactory carFactory;
	public static CarDealer carDealer;
	public static CementFactory cementFactory;
	public static CementFactory cementFactoryUp;
	public static ConcreteFactory concreteFactory;
	public static ConcreteFactory concreteFactoryUp;
	public static Bakery bakery;
	public static Saltmine saltmine;
	public static BuildingTrader buildingTrader;
	public static Farm farm;
	public static PrecastConcretePartsFactory precastConcretePartsFactory;
	public static Slaghterhouse slaghterhouse;
	public static Windmill windmill;
	public static Dam dam;
	public static Goldmine goldmine;
	public static Bank bank;
	public static ShipYard shipYard;
	public static HolydayPark holydayPark;
	public static MilkFarm milkFarm;
	public static Dairy dairy;
	public static Tunnel tunnel;
	public static BridgeFactory bridgeFactory;
	public static TankFactory tankFactory;
	public static RoofTileFactory roofTileFactory;
	public static Supermarket supermarket;
	public static PaperFactory paperFactory;
	public static PrintingHouse printingHouse;
	public static VaccinationCenter vaccinationCenter;
	public static VaccineManufacturer vaccineManufacturer;
	public static WasteCollection wasteCollection;
	public static PipelineConstructionSite pipelineConstructionSite;
	public static PipelineFactory pipelineFactory;
	public static Airport airport;
	public static TunnelUp	tunnelUp;
	public static SolarPark solarPark;
	public static TrainStation trainStation;
	public static TrainStationUp trainStationUp;
	public static TrainStationUp trainStationUp2;
	public static CottonFarm cottonFarm;
	public static WindPark windPark;
	public static WingFactory wingFactory;
	public static WindGeneratorFactory windGeneratorFactory;
	public static Stadion stadion;
	public static SolarPanelFactory solarPanelFactory;
	public static FishFactory fishFactory;
	public static FoodLogistic foodLogistic;
	public static RecycleYard recycleYard;
	public static CopperMine copperMine;
	public static CableFactory cableFactory;
	public static HeliumTankLager heliumTankLager;
	public static Brewery brewery;
	public static BottlesFactory bottlesFactory;
	public static NuclearFusionPowerPlant nuclearFusionPowerPlant;
	public static MilitaryBase militaryBase;
	public static AluFactory aluFactory;
	public static BauxiteFactory bauxiteFactory;
	public static LearJetFactory learJetFactory;
	public static NewDevelopmentArea newDevelopmentArea;
	public static QuarrySplitt quarrySplitt;
	public static RoadConstructionSite roadConstructionSite;
	public static RoadConstructionSite roadConstructionSite2;
	public static RoadConstructionSite roadConstructionSite3;
	public static RoadConstructionSite roadConstructionSite4;
	public static RoadConstructionSite roadConstructionSite5;
	public static RoadConstructionSite roadConstructionSite6;
	public static RoadConstructionSite roadConstructionSite7;
	public static OldAsphaltStock oldAsphaltStock;
	public static SandStation sandStationUp;
	public static Bridge bridge1;
	public static Bridge bridge2;
	public static Bridge bridge3;
	public static BridgeRamp bridgeRamp;
	public static Exportport exportport;
	public static ClayPit clayPit;
	public static Spinning spinning;
	public static Sewing sewing;
	public static Clothingstore clothingstore;
	public static Farm2 farm2;
	public static WasteCollection wasteCollection2;
	public static SpaceCenter spaceCenter;
	public static ElectricalStation electricalStation;

	public static boolean cameraCenterLocked;
	public static HashMap<String, String> googleHashMap;
	public static long timestampLastPresentRewardedVideo;
	public static int trailerSelectionTabIndex;
	public static int trailer10Direction = 0;
	public static int blitzeCounter = 0;
	/**
	 * Box2D body kept for the camera; it stays null until setBodyForCameraCenter is called.
	 */
	private static Body bodyForCameraCenter = null;
	public static boolean trailer17WasLong = false;
	public static float loadingRampAngle = 0.0f;
	public static boolean googleHashMapLoaded = false;
	public static boolean showedMyAds = false;
	/**
	 * Value held until other code assigns a different station type.
	 */
	public static ResourceManager.StationType lastStationType = ResourceManager.StationType.COALSTATION;
	public static boolean isGameStateOnline = false;
	public static int wasteContainerLoadingCount = 0;
	public static boolean isPandemic = false;

	// maximum upgrade level
	public static final int MAXUPGRADELEVEL = 14;
	
	/**
	 * Neither cap is compared against within this class, so callers must check upgrade levels
	 * against these constants themselves.
	 */
	public static final int MAXTRAILERUPGRADELEVEL = 10;
	

	/**
	 * Created when the class loads. The sound methods in this class call EngineSoundManager's
	 * static methods rather than going through this field.
	 */
	public static EngineSoundManager engineSoundManager = EngineSoundManager.getInstance();



	/**
	 * @return the instance
	 */
	public static GameManager getInstance() {
		// Lazy creation with no locking. Because the state is static, a second object created by a
		// race would still share all data except port2 and port3.
		if( instance == null){
			instance = new GameManager();
		}
		return instance;
	}

	/**
	 * Constructor
	 */
	private GameManager() {

	}
	
	
	/**
	 * Builds every station and rebinds the static station fields to the new objects. startNewGame
	 * calls it before anything that refers to a station.
	 */
	private void createStations() {
		
		// Clearing first makes a repeated startNewGame rebuild the list instead of adding a second
		// copy of each station ID.
		stationList.clear();
		// The first constructor argument is the station ID that database rows refer to. IDs are
		// not consecutive (there is no 16, and 17 is created after 20), so lookups have to go
		// through getStationByID rather than list position.
		sawMill = new SawMillStation(1, 417, 95);
		stationList.add(sawMill);
		forrest = new ForrestStation(2, 1337, -1340);
		stationList.add(forrest);
		coleStation = new CoalStation(3, 840, 50);
		stationList.add(coleStation);
		powerStation = new PowerStation(4, 260, -725);
		stationList.add(powerStation);
		sandStation = new SandStation(5, 810, 330);
		stationList.add(sandStation);
		glassFactory = new GlassFactory(6, 1500, -1083);
		stationList.add(glassFactory);
		port = new Port(7, 465, -965);
		stationList.add(port);
		chemicalStation = new ChemicalStation(8, 1680, -430);
		stationList.add(chemicalStation);
		ironStation = new IronStation(9, 1850, -245);
		stationList.add(ironStation);
		steelStation = new SteelStation(10, 215, -365);
		stationList.add(steelStation);
		transformatorFactory = new TransformatorFactory(11, 1100, -1200);
		stationList.add(transformatorFactory);
		electricalStation = new ElectricalStation(12, 2870, -1290);
		stationList.add(electricalStation);
		fishFactory = new FishFactory(13, 2480, -170);
		stationList.add(fishFactory);
		foodLogistic = new FoodLogistic(14, 2070, -1212);
		stationList.add(foodLogistic);
		mechanicalFactory = new MechanicalFactory(15, 1680, 300);
		stationList.add(mechanicalFactory);
		
		gasStation2 = new GasStation2(18, 450, -160);
		stationList.add(gasStation2);
		querry = new Quarry(19, 1920, -595);
		stationList.add(querry);
		sandLimeBrickFactory = new SandLimeBrickFactory(20, 2790, -820);
		stationList.add(sandLimeBrickFactory);
		oilFactory = new OilFactory(17, 2550, -950);
		stationList.add(oilFactory);
		carPartFactory = new CarPartsFactory(21, 1200, -1650);
		stationList.add(carPartFactory);
		carFactory = new CarFactory(22, 2538, -1680);
		stationList.add(carFactory);
		carDealer = new CarDealer(23, 250, -1985);
		stationList.add(carDealer);
		cementFactory = new CementFactory(24, 980, -1840);
		stationList.add(cementFactory);
		concreteFactory = new ConcreteFactory(25, 2435, -1450);
		stationList.add(concreteFactory);		
		buildingTrader = new BuildingTrader(26, 483, -1825);
		stationList.add(buildingTrader);
		farm = new Farm(27, 1140, 220);
		stationList.add(farm);
		precastConcretePartsFactory = new PrecastConcretePartsFactory(28, 1300, -540);
		stationList.add(precastConcretePartsFactory);		
		slaghterhouse = new Slaghterhouse(29, 460, -2100);
		stationList.add(slaghterhouse);		
		dam = new Dam(30, 2740, -2000);
		stationList.add(dam);
		goldmine = new Goldmine(31, 1880, -2135);
		stationList.add(goldmine);		
		bank = new Bank(32, 1300, -265);
		stationList.add(bank);		
		shipYard = new ShipYard(33, 2380, 330);
		stationList.add(shipYard);		
		holydayPark = new HolydayPark(34, 500, -1605);
		stationList.add(holydayPark);		
		milkFarm = new MilkFarm(35, 1400, -2100);
		stationList.add(milkFarm);		
		dairy = new Dairy(36, 2800, -340);
		stationList.add(dairy);		
		tunnel = new Tunnel(37, 2715, 50);
		stationList.add(tunnel);
		trainStation = new TrainStation(51, 1450, -800);
		stationList.add(trainStation);
		windPark = new WindPark(54, 1900, -1700);
		stationList.add(windPark);
		pipelineConstructionSite = new PipelineConstructionSite(59, 870, -230);
		stationList.add(pipelineConstructionSite);		
		wasteCollection = new WasteCollection(63, 2140, -40);
		stationList.add(wasteCollection);
		exportport = new Exportport(66, 1050, -760);
		stationList.add(exportport);
		port2 = new Port2(77, 820, -1400);
		stationList.add(port2);
		roadConstructionSite5 = new RoadConstructionSite(92, 1850, 50);
		stationList.add(roadConstructionSite5);		
		
		
		// Stations on map 2
		tunnelUp = new TunnelUp(38, 152, 1380);
		// Stations for maps 2 and 3 get isOnMap assigned right after they are added. The map-1
		// block never assigns it, so those stations keep whatever the Station class starts it at.
		stationList.add(tunnelUp);
		// Same class as querry on map 1. The separate ID 39 keeps their saved material counts in
		// separate database rows.
		quarryUp = new Quarry(39, 505, 2165);
		stationList.add(quarryUp);
		quarryUp.isOnMap = 2;
		cementFactoryUp = new CementFactory(40, 890, 2943);
		stationList.add(cementFactoryUp);
		cementFactoryUp.isOnMap = 2;
		concreteFactoryUp = new ConcreteFactory(41, 1100, 2705);
		stationList.add(concreteFactoryUp);
		concreteFactoryUp.isOnMap = 2;
		sandStationUp = new SandStation(42, 700, 1547);
		stationList.add(sandStationUp);
		sandStationUp.isOnMap = 2;
		paperFactory = new PaperFactory(43, 2130, 2050);
		stationList.add(paperFactory);
		paperFactory.isOnMap = 2;
		printingHouse = new PrintingHouse(44, 430, 2600);
		stationList.add(printingHouse);
		printingHouse.isOnMap = 2;
		supermarket = new Supermarket(45, 1700, 1334);
		stationList.add(supermarket);
		supermarket.isOnMap = 2;
		spaceCenter = new SpaceCenter(46, 2032, 800);
		stationList.add(spaceCenter);
		spaceCenter.isOnMap = 2;
		bauxiteFactory = new BauxiteFactory(47, 1575, 2923);
		stationList.add(bauxiteFactory);
		bauxiteFactory.isOnMap = 2;
		aluFactory = new AluFactory(48, 580, 1900);
		stationList.add(aluFactory);
		aluFactory.isOnMap = 2;
		airport = new Airport(49, 1300, 2307);
		stationList.add(airport);		
		airport.isOnMap = 2;
		learJetFactory = new LearJetFactory(50, 2567, 1200);
		stationList.add(learJetFactory);		
		learJetFactory.isOnMap = 2;		
		trainStationUp = new TrainStationUp(52, 1095, 1780);
		stationList.add(trainStationUp);		
		trainStationUp.isOnMap = 2;
		wingFactory = new WingFactory(53, 1790, 2400);
		stationList.add(wingFactory);	
		wingFactory.isOnMap = 2;
		windGeneratorFactory = new WindGeneratorFactory(55, 2560, 2115);
		stationList.add(windGeneratorFactory);	
		windGeneratorFactory.isOnMap = 2;
		heliumTankLager = new HeliumTankLager(56, 1900, 1000);
		stationList.add(heliumTankLager);
		heliumTankLager.isOnMap = 2;
		nuclearFusionPowerPlant = new NuclearFusionPowerPlant(57, 1780, 1830);
		stationList.add(nuclearFusionPowerPlant);
		nuclearFusionPowerPlant.isOnMap = 2;
		pipelineFactory = new PipelineFactory(58, 2120, 1476);
		stationList.add(pipelineFactory);
		pipelineFactory.isOnMap = 2;
		tankFactory = new TankFactory(60, 980, 1061);
		stationList.add(tankFactory);
		tankFactory.isOnMap = 2;
		militaryBase = new MilitaryBase(61, 2300, 2868);
		stationList.add(militaryBase);
		militaryBase.isOnMap = 2;
		recycleYard = new RecycleYard(62, 1295, 2000);
		stationList.add(recycleYard);
		recycleYard.isOnMap = 2;
		copperMine = new CopperMine(64, 2700, 920);
		stationList.add(copperMine);
		copperMine.isOnMap = 2;
		cableFactory = new CableFactory(65, 800, 2360);
		stationList.add(cableFactory);
		cableFactory.isOnMap = 2;
		farm2 = new Farm2(67, 500, 1250);
		stationList.add(farm2);
		farm2.isOnMap = 2;
		windmill = new Windmill(68, 1300, 3150);
		stationList.add(windmill);
		windmill.isOnMap = 2;
		bakery = new Bakery(69, 1370, 870);
		stationList.add(bakery);
		bakery.isOnMap = 2;
		saltmine = new Saltmine(70, 1370, 1600);
		stationList.add(saltmine);
		saltmine.isOnMap = 2;
		// Three Bridge objects with IDs 71, 72 and 73. Each one saves and restores its
		// construction data under its own ID.
		bridge1 = new Bridge(71, 110, 3165);
		stationList.add(bridge1);
		bridge1.isOnMap = 2;
		bridge2 = new Bridge(72, 289, 3063);
		stationList.add(bridge2);
		bridge2.isOnMap = 2;
		bridge3 = new Bridge(73, 465, 2961);
		stationList.add(bridge3);
		bridge3.isOnMap = 2;
		bridgeRamp = new BridgeRamp(74, 610, 2873);
		stationList.add(bridgeRamp);
		bridgeRamp.isOnMap = 2;	
		bridgeFactory = new BridgeFactory(76, 1385, 1055);
		stationList.add(bridgeFactory);
		bridgeFactory.isOnMap = 2;	
		roadConstructionSite2 = new RoadConstructionSite(87, 1400, 2520);
		stationList.add(roadConstructionSite2);		
		roadConstructionSite2.isOnMap = 2;	
		roadConstructionSite4 = new RoadConstructionSite(91, 900, 2055);
		stationList.add(roadConstructionSite4);		
		roadConstructionSite4.isOnMap = 2;	
		cottonFarm = new CottonFarm(93, 2480, 2510);
		stationList.add(cottonFarm);
		cottonFarm.isOnMap = 2;	
		clothingstore = new Clothingstore(96, 180, 2436);
		stationList.add(clothingstore);
		clothingstore.isOnMap = 2;	
		clayPit = new ClayPit(98, 270, 1710);
		stationList.add(clayPit);
		clayPit.isOnMap = 2;	
		newDevelopmentArea = new NewDevelopmentArea(99, 2500, 1700);
		stationList.add(newDevelopmentArea);
		newDevelopmentArea.isOnMap = 2;
		vaccineManufacturer = new VaccineManufacturer(100, 950, 1325);
		stationList.add(vaccineManufacturer);
		vaccineManufacturer.isOnMap = 2;
		roadConstructionSite6 = new RoadConstructionSite(103, 200, 2100);
		stationList.add(roadConstructionSite6);		
		roadConstructionSite6.isOnMap = 2;
		
		// Stations on map 3
		bridgeRampUp = new BridgeRampUp(75, 2600, 3750);
		stationList.add(bridgeRampUp);
		bridgeRampUp.isOnMap = 3;	
		// A second Port2 instance, given its own map texture from ResourceManager, so
		// ResourceManager must be set up before createStations runs.
		port3 = new Port2(78, 740, 3620);
		stationList.add(port3);
		port3.isOnMap = 3;
		port3.mapTexture = ResourceManager.getInstance().textureMapPort3;
		solarPark = new SolarPark(79, 1067, 4834);
		stationList.add(solarPark);
		solarPark.isOnMap = 3;
		solarPanelFactory = new SolarPanelFactory(80, 1800, 4105);
		stationList.add(solarPanelFactory);
		solarPanelFactory.isOnMap = 3;
		bottlesFactory = new BottlesFactory(81, 1700, 3797);
		stationList.add(bottlesFactory);
		bottlesFactory.isOnMap = 3;
		brewery = new Brewery(82, 980, 5220);
		stationList.add(brewery);
		brewery.isOnMap = 3;
		stadion = new Stadion(83, 1662, 4580);
		stationList.add(stadion);
		stadion.isOnMap = 3;
		asphaltMixer = new AsphaltMixer(84, 1232, 4330);
		stationList.add(asphaltMixer);
		asphaltMixer.isOnMap = 3;
		quarrySplitt = new QuarrySplitt(85, 2318, 5279);
		stationList.add(quarrySplitt);
		quarrySplitt.isOnMap = 3;
		roadConstructionSite = new RoadConstructionSite(86, 2300, 4030);
		stationList.add(roadConstructionSite);		
		roadConstructionSite.isOnMap = 3;		
		oldAsphaltStock = new OldAsphaltStock(88, 1800, 5565);
		stationList.add(oldAsphaltStock);	
		oldAsphaltStock.isOnMap = 3;		
		trainStationUp2 = new TrainStationUp(89, 2680, 4370);
		stationList.add(trainStationUp2);		
		trainStationUp2.isOnMap = 3;
		roadConstructionSite3 = new RoadConstructionSite(90, 1300, 3760);
		stationList.add(roadConstructionSite3);		
		roadConstructionSite3.isOnMap = 3;		
		spinning = new Spinning(94, 2500, 4738);
		stationList.add(spinning);
		spinning.isOnMap = 3;
		sewing = new Sewing(95, 750, 4481);
		stationList.add(sewing);
		sewing.isOnMap = 3;
		roofTileFactory = new RoofTileFactory(97, 1492, 5000);
		stationList.add(roofTileFactory);
		roofTileFactory.isOnMap = 3;
		vaccinationCenter = new VaccinationCenter(101, 1834, 5200);
		stationList.add(vaccinationCenter);
		vaccinationCenter.isOnMap = 3;
		wasteCollection2 = new WasteCollection(102, 2230, 4300);
		stationList.add(wasteCollection2);
		wasteCollection2.isOnMap = 3;
		roadConstructionSite7 = new RoadConstructionSite(104, 200, 4480);
		stationList.add(roadConstructionSite7);		
		roadConstructionSite7.isOnMap = 3;
		
		// Production times are applied only after every station exists. A station with no call
		// here keeps the time its own class gives it. startNewGame later combines these raw times
		// with the stored upgrade level.
		sawMill.setProductionTime(1.5f);
		forrest.setProductionTime(1.5f);
		coleStation.setProductionTime(1.2f);
		powerStation.setProductionTime(6.0f);
		sandStation.setProductionTime(1.8f);
		sandStationUp.setProductionTime(1.0f);
		glassFactory.setProductionTime(1.8f);
		port.setProductionTime(3.0f);
		chemicalStation.setProductionTime(1.5f);
		ironStation.setProductionTime(1.8f);
		steelStation.setProductionTime(1.8f);
		transformatorFactory.setProductionTime(1.6f);
		electricalStation.setProductionTime(1.8f);
		fishFactory.setProductionTime(1.7f);
		foodLogistic.setProductionTime(1.8f);
		mechanicalFactory.setProductionTime(1.3f);
		
		
		oilFactory.setProductionTime(1.0f);
		gasStation2.setProductionTime(1.2f);
		querry.setProductionTime(3.2f);
		quarryUp.setProductionTime(3.2f);
		sandLimeBrickFactory.setProductionTime(2.0f);
		carPartFactory.setProductionTime(1.6f);
		carFactory.setProductionTime(1.3f);
		carDealer.setProductionTime(4.0f);
		cementFactory.setProductionTime(1.8f);
		cementFactoryUp.setProductionTime(1.8f);
		concreteFactory.setProductionTime(1.6f);
		concreteFactoryUp.setProductionTime(1.6f);
		buildingTrader.setProductionTime(4.0f);
		farm.setProductionTime(2.2f);
		precastConcretePartsFactory.setProductionTime(1.8f);
		slaghterhouse.setProductionTime(1.8f);
		goldmine.setProductionTime(8.0f);
		bank.setProductionTime(30.0f);
		shipYard.setProductionTime(1.6f);
		holydayPark.setProductionTime(3.0f);
		milkFarm.setProductionTime(1.8f);
		dairy.setProductionTime(1.5f);
		tunnel.setProductionTime(3.0f);
		
		
		paperFactory.setProductionTime(1.7f);
		printingHouse.setProductionTime(1.0f);
		supermarket.setProductionTime(1.0f);
		spaceCenter.setProductionTime(9.0f);
		bauxiteFactory.setProductionTime(1.5f);
		aluFactory.setProductionTime(1.8f);
		airport.setProductionTime(2.5f);
		wingFactory.setProductionTime(1.8f);
		windPark.setProductionTime(1.8f);
		windGeneratorFactory.setProductionTime(0.8f);
		nuclearFusionPowerPlant.setProductionTime(100f);
		pipelineFactory.setProductionTime(1.5f);
		pipelineConstructionSite.setProductionTime(6.0f);
		tankFactory.setProductionTime(1.0f);
		militaryBase.setProductionTime(3f);
		wasteCollection.setProductionTime(2.2f);
		recycleYard.setProductionTime(1.3f);
		copperMine.setProductionTime(1.2f);
		cableFactory.setProductionTime(1.2f);
		farm2.setProductionTime(2.2f);
		windmill.setProductionTime(1.8f);
		bakery.setProductionTime(1.7f);
		saltmine.setProductionTime(1.8f);
		bridgeFactory.setProductionTime(1.8f);
		solarPanelFactory.setProductionTime(1.6f);
		bottlesFactory.setProductionTime(1.5f);
		brewery.setProductionTime(1.5f);
		stadion.setProductionTime(1.2f);
		asphaltMixer.setProductionTime(1.3f);
		quarrySplitt.setProductionTime(3.2f);
		roadConstructionSite.setProductionTime(1.8f);
		roadConstructionSite2.setProductionTime(1.8f);
		roadConstructionSite3.setProductionTime(1.8f);
		roadConstructionSite4.setProductionTime(1.8f);
		roadConstructionSite5.setProductionTime(1.8f);
		roadConstructionSite6.setProductionTime(1.8f);
		roadConstructionSite7.setProductionTime(1.8f);
		oldAsphaltStock.setProductionTime(1.6f);
		cottonFarm.setProductionTime(2.6f);
		spinning.setProductionTime(2.1f);
		sewing.setProductionTime(2.0f);
		clothingstore.setProductionTime(3.5f);
		roofTileFactory.setProductionTime(1.8f);		
		clayPit.setProductionTime(2.1f);
		newDevelopmentArea.setProductionTime(3.0f);
		vaccineManufacturer.setProductionTime(1.0f);
		vaccinationCenter.setProductionTime(2.5f);
		wasteCollection2.setProductionTime(2.2f);
		
	}

	private void fillDBWithMaterials() {
		// Writes a fixed count for every material of every station into the database

		try {
			dbHelper = new DbAdapter(ResourceManager.getInstance().activity.getApplication());
			if (dbHelper != null) {
				dbHelper.open();

				for (int z = 0; z < stationList.size(); z++) {
					int station_id = stationList.get(z).station_id;
					for (int i = 0; i < stationList.get(z).inMaterials.length; i++) {
						if (stationList.get(z).inMaterials[i] != null) {
							int material_id = stationList.get(z).inMaterials[i].getId();
							int material_count = stationList.get(z).countInMaterials[i];
							dbHelper.saveMaterialCount( station_id,  material_id, 500,  0); 
						}
					}

					int material_id = stationList.get(z).outMaterial.getId();
					int material_count = stationList.get(z).countOutMaterials;
					dbHelper.saveMaterialCount( station_id,  material_id, 500,  1);

					if(stationList.get(z).constructionMaterials != null ){
						for (int i = 0; i < stationList.get(z).constructionMaterials.length; i++) {
							if (stationList.get(z).constructionMaterials[i] != null) {
								int constructionMaterialId = stationList.get(z).constructionMaterials[i].getId();
								int constructionMaterialCount = stationList.get(z).constructionMaterialCountIst[i];
								dbHelper.saveMaterialCount( station_id,  constructionMaterialId, 500,  2);
							}

						}
					}

					if(stationList.get(z).constructionPercent != 0){
						//Total Percent for this Construction
						dbHelper.saveMaterialCount( station_id,  0, 100,  3);
					}
				}
			}
		} catch (Exception e) {

		}finally {
			if (dbHelper != null) {
				dbHelper.close();
			}
		}
	}


	/**
	 * @param truckIndex the truckIndex to set
	 */
	public void setTruckIndex(int truckIndex) {
		// The parameter shadows the static field, so the assignment goes through the class name;
		// the same pattern is used in the other setters.
		GameManager.truckIndex = truckIndex;
	}

	/**
	 * @return the truckIndex
	 */
	public int getTruckIndex() {
		return truckIndex;
	}

	/**
	 * @param trailerIndex the trailerIndex to set
	 */
	public void setTrailerIndex(int trailerIndex) {
		GameManager.trailerIndex = trailerIndex;
	}

	/**
	 * @return the trailerIndex
	 */
	public int getTrailerIndex() {
		return trailerIndex;
	}


	/**
	 * No lower bound is applied. Within this class, buyVehicle is the only caller, and it compares
	 * the price with the balance first.
	 */
	public void subtractMoney (long money){
		GameManager.money -= money;
	}

	/**
	 * @return the loadingWeight
	 */
	public long getLoadingWeight() {
		return loadingWeight;
	}

	/**
	 * @param loadingWeight the loadingWeight to set
	 */
	public void setLoadingWeight(long loadingWeight) {
		GameManager.loadingWeight = loadingWeight;
	}

	/**
	 * @return the loadingCount
	 */
	public int getLoadingCount() {
		return loadingCount;
	}

	/**
	 * @return the loading
	 */
	public ArrayList<Material> getLoading() {
		// Returns the live list, not a copy.
		return mLoading;
	}

	/**
	 * @param loading the loading to set
	 */
	public void setLoading(ArrayList<Material> loading) {
		mLoading = loading;
	}

	/**
	 * @param actuallyStation the actuallyStation to set
	 */
	public void setActuallyStation(Station actuallyStation) {
		GameManager.actuallyStation = actuallyStation;
	}

	/**
	 * @return the actuallyStation
	 */
	public Station getActuallyStation() {
		return actuallyStation;
	}

	/**
	 * @param trailer The trailer to set
	 */
	public void settTrailer(Trailer trailer) {
		GameManager.trailer = trailer;
	}

	/**
	 * @return the trailer
	 */
	public Trailer getTrailer() {
		return trailer;
	}

	public void setTruck1(Truck truck1) {
		GameManager.truck1 = truck1;
	}

	public Truck getTruck1() {
		return truck1;
	}

	/**
	 * @param liquidLoadingId the liquidLoadingId to set
	 * @param liquidLoadingCount the liquidLoadingCount to set
	 */
	public void setLiquidLoading(int liquidLoadingId, int liquidLoadingCount) {
		// The ID and the count are replaced together, so a caller cannot change one without the
		// other.
		GameManager.liquidLoadingId = liquidLoadingId;
		GameManager.liquidLoadingCount = liquidLoadingCount;
	}

	/**
	 * @return the liquidLoadingId
	 */
	public int getLiquidLoadingId() {
		return liquidLoadingId;
	}

	/**
	 * @return the liquidLoadingCount
	 */
	public int getLiquidLoadingCount() {
		return liquidLoadingCount;
	}

	/**
	 * @param money the money to set
	 */
	public void setMoney(long money) {
		GameManager.money = money;
	}

	/**
	 * @return the money
	 */
	public long getMoney() {
		return money;
	}

	public void addMoney(long money ){
		GameManager.money += money;
	}
	
	public void addDiamonds(int diamonds ){
		GameManager.diamonds += diamonds;
	}
	
	/**
	 * Only buyVehicle and buySkin spend diamonds, and neither compares the cost with the current
	 * balance first, so the result can drop below zero.
	 */
	private void subDiamonds (int diamonds){
		GameManager.diamonds -= diamonds;
	}

	/**
	 * @param totalDistanceDriven the totalDistanceDriven to set
	 */
	public void setTotalDistanceDriven(long totalDistanceDriven) {
		GameManager.totalDistanceDriven = totalDistanceDriven;
	}

	/**
	 * @return the totalDistanceDriven
	 */
	public long getTotalDistanceDriven() {
		return totalDistanceDriven;
	}

	/**
	 * @param distance the distance to set
	 */
	public void setDistance(long distance) {
		GameManager.distance = distance;
	}

	/**
	 * @return the distance
	 */
	public long getDistance() {
		return distance;
	}

	/**
	 * @param totalDistance the distance to add
	 */
	public void addTotalDistanceDrive(long totalDistance) {
		// Adds to the lifetime total; setTotalDistanceDriven overwrites it instead.
		GameManager.totalDistanceDriven += totalDistance;
	}	
	
	/**
	 * Counts one finished tour in three counters at once: the lifetime total and two others that
	 * the reset methods zero independently, so resetting one leaves the others running.
	 */
	public void addCompleteDrivenTours(){
		numCompleteDrivenTours++;
		numCompleteDrivenToursForInterstitials++;
		numCompleteDrivenToursForRewardedVideo++;
	}

	public void startEngineSound() {
		// truck1 must have been set through setTruck1 first, because every sound setting comes
		// from that truck and no exception is caught here.
		EngineSoundManager.setVariables(truck1.getEngineSound(), truck1.getShiftSound(), truck1.isPlayShiftSound(), truck1.getMaxRPM());
		EngineSoundManager.startEngine();
	}
	
	public void startEngineSoundMoonRover() {
		// Same as startEngineSound, but with the electric engine sound and the shift-sound flag
		// forced off. truck1 still supplies the shift sound object and the maximum RPM, so it must
		// be set.
		EngineSoundManager.setVariables(
				ResourceManager.getInstance().soundEngineElectric, 
				truck1.getShiftSound(), 
				false, 
				truck1.getMaxRPM());
		EngineSoundManager.startEngine();
	}

	public void stopEngineSound() {
		// Any failure while stopping is swallowed, so this method can be called when no engine
		// sound is running.
		try{
			EngineSoundManager.stopEngine();
		}catch(Exception e){
			
		}
	}

	public void playMusic(int i){

		// When music is switched off, nothing is started, paused or checked.
		if(!gameMusicOn){
			return;
		}

		try{
			// Both tracks must be loaded, or nothing plays. i must be 0 or 1: any other index
			// throws inside the try and the exception is dropped.
			if(ResourceManager.music[0] != null && ResourceManager.music[1] != null){
				if( ResourceManager.music[i].isPlaying() == false){
					// Only one track plays at a time. Asking for 0 while 1 is playing pauses 1 and
					// then plays 0, and the reverse holds for 1. With neither track playing, i=0
					// just starts track 0. A track that is already playing is left alone.
					if( i == 0 && ResourceManager.music[1].isPlaying()){
						ResourceManager.music[1].pause();
						ResourceManager.music[0].play();
					} else if( i == 1 && ResourceManager.music[0].isPlaying()){
						ResourceManager.music[0].pause();
						ResourceManager.music[1].play();
					} else{
						ResourceManager.music[i].play();
					}
				}
			}
		} catch (Exception e){

		}	
	}

	public void stopMusic(){
		try{
			// Pauses whichever tracks are playing. If music[0] is null the loop throws and the
			// catch skips track 1 as well.
			for (int i = 0; i < 2; i++) {
				if( ResourceManager.music[i].isPlaying() == true){
					ResourceManager.music[i].pause();
				}
			}
		} catch (Exception e){

		}	
	}

	/**
	 * @return the energyOn
	 */
	public boolean isEnergyOn() {
		return energyOn;
	}

	/**
	 * @return the stored boolean for the key, true if none is stored
	 */
	public boolean getBooleanFromPhone(String key) {

		SharedPreferences settings = 
				PreferenceManager.getDefaultSharedPreferences(ResourceManager.getInstance().activity.getApplication());

		return settings.getBoolean(key, true);

	}

	/**
	 * commit writes synchronously and its boolean result is ignored. Any exception, for example
	 * with no activity available yet, is dropped, so the value may silently not be saved.
	 */
	public void saveBooleanOnPhone(String key, boolean value) {

		try {

			//Preferences are saved
			SharedPreferences settings = 
					PreferenceManager.getDefaultSharedPreferences(ResourceManager.getInstance().activity.getApplication());

			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean(key, value);
			editor.commit();
		} catch (Exception e) {
		}
	}

	public static Body getBodyForCameraCenter() {
		return bodyForCameraCenter;
	}

	public static void setBodyForCameraCenter(Body bodyForCameraCenter) {
		GameManager.bodyForCameraCenter = bodyForCameraCenter;
	}

	public boolean isOwnerOfVehicle(int vehicleID){
		// The int is boxed, so contains matches by value. Only the in-memory list is checked,
		// which is filled by startNewGame and the purchase methods.
		return vehicleOwnerList.contains( vehicleID);		
	}
	
	public static ArrayList<Integer> getVehicleOwnerList(){
		return vehicleOwnerList;		
	}

	/**
	 * Updates memory only. saveVehicleOwner or saveNewVehicle is needed for the ID to survive a
	 * restart.
	 */
	public static void setVehicleOwnerOf(int vehicleID){
		if(!vehicleOwnerList.contains(vehicleID)){
			vehicleOwnerList.add(vehicleID);
		}
	}

	public static ArrayList<Station> getStationList(){
		return stationList;
	}
	
	
	public void saveNewVehicle(int vehicleID){
		// Added without a duplicate check and before the database write, so the in-memory
		// ownership stands even if saving fails; the failure is only printed.
		vehicleOwnerList.add(vehicleID);
		
		try {
			dbHelper = new DbAdapter(ResourceManager.getInstance().activity.getApplication());
			dbHelper.open();
			dbHelper.saveNewVehicleOwner(vehicleID);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (dbHelper != null) {
				dbHelper.close();
			}
		}		
	}
	
	
	/**
	 * Writes the upgrade level and the current money through the same open adapter. Any failure is
	 * swallowed, so neither write may have happened.
	 */
	public void saveVehicleUpgradeLevel(int vehicleID, int upgradeLevel){
		
		try {
			dbHelper = new DbAdapter(ResourceManager.getInstance().activity.getApplication());
			dbHelper.open();
			dbHelper.saveVehicleUpgradeLevel(vehicleID, upgradeLevel);
			
			dbHelper.saveMoneyCount(GameManager.getInstance().getMoney());			
		} catch (Exception e) {
		} finally {
			if (dbHelper != null) {
				dbHelper.close();
			}
		}
		
		
	}
	
	public void saveTrailerUpgradeLevel(int vehicleID, int upgradeLevel){
		
		// Delegates to the vehicle method, so trailer levels are stored under the same vehicle ID
		// key space as everything else.
		this.saveVehicleUpgradeLevel(vehicleID, upgradeLevel);
		
	}
	
	public int getTrailerUpgradeLevel(int vehicleID){
		
		// Reads through getVehicleFuelUpgradeLevel, which is the same stored value
		// getVehicleMaxFuelCount turns into a fuel capacity. It returns 0 if the database read
		// fails.
		return this.getVehicleFuelUpgradeLevel(vehicleID);
		
		
	}
	
	public int getTruckIndexFromPhone() {

		SharedPreferences settings = 
				PreferenceManager.getDefaultSharedPreferences(ResourceManager.getInstance().activity.getApplication());		

		// 0 when nothing was saved by saveTruckIndexOnPhone.
		return settings.getInt("TruckIndex", 0);		

	}
	
	public int getSkinIdFromPhone(int vehicleID) {

		SharedPreferences settings = 
				PreferenceManager.getDefaultSharedPreferences(ResourceManager.getInstance().activity.getApplication());		

		// One key per vehicle: vehicle 205 uses key "SkinId205". The default is 0 when no skin was
		// saved.
		return settings.getInt("SkinId" + vehicleID, 0);		

	}
	
	public void saveTrailerIndexOnPhone(int TrailerIndex) {

		try {

			//Preferences are saved
			SharedPreferences settings = 
					PreferenceManager.getDefaultSharedPreferences(ResourceManager.getInstance().activity.getApplication());

			SharedPreferences.Editor editor = settings.edit();
			editor.putInt("TrailerIndex", TrailerIndex);
			editor.commit();
		} catch (Exception e) {
		}
	}
	
	public void saveTruckIndexOnPhone(int TruckIndex) {

		try {

			//Preferences are saved
			SharedPreferences settings = 
					PreferenceManager.getDefaultSharedPreferences(ResourceManager.getInstance().activity.getApplication());

			SharedPreferences.Editor editor = settings.edit();
			editor.putInt("TruckIndex", TruckIndex);
			editor.commit();
		} catch (Exception e) {
		}
	}
	
	public void saveSkinIdOnPhone(int vehicleID, int skinId) {

		try {

			//Preferences are saved
			SharedPreferences settings = 
					PreferenceManager.getDefaultSharedPreferences(ResourceManager.getInstance().activity.getApplication());

			SharedPreferences.Editor editor = settings.edit();
			// The key is built the same way getSkinIdFromPhone builds it, so the two must stay in
			// step.
			editor.putInt("SkinId" + vehicleID, skinId);
			editor.commit();
		} catch (Exception e) {
		}
	}
	
	
	private long getMoneyFromPhone() {

		SharedPreferences settings = 
				PreferenceManager.getDefaultSharedPreferences(ResourceManager.getInstance().activity.getApplication());

		// Reads the copy written by saveMoneyOnPhone under the same key, or 0 if none exists.
		// startNewGame only logs this value.
		return settings.getLong("Caramba", 0);
	}

	public void saveMoneyOnPhone() {

		try {
			Long moneyToSave = getMoney();
			// Only positive balances are written, so after money falls to 0 or below, the
			// preferences keep the last positive value.
			if(moneyToSave > 0){
				//Preferences are saved
				SharedPreferences settings = 
						PreferenceManager.getDefaultSharedPreferences(ResourceManager.getInstance().activity.getApplication());

				SharedPreferences.Editor editor = settings.edit();
				editor.putLong("Caramba", moneyToSave);
				editor.commit();
			}
		} catch (Exception e) {
		}
	}
	
	public void saveMusicAndSoundState(){

		try {
			//Preferences are saved
			SharedPreferences settings = 
					PreferenceManager.getDefaultSharedPreferences(ResourceManager.getInstance().activity.getApplication());

			SharedPreferences.Editor editor = settings.edit();
			// Save MusikOn
			editor.putBoolean("MusikOn", GameManager.getInstance().isGameMusicOn());
			editor.putBoolean("SoundOn", GameManager.getInstance().isGameSoundOn());
			editor.putBoolean("ShowFPS", ResourceManager.bShowFPS);
			editor.commit();

		} catch (Exception e) {

		}
	}
	
	public void loadMusicState(){
		//Load MusicState
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ResourceManager.getInstance().activity.getApplication());

		boolean musikOn = settings.getBoolean("MusikOn", true);
		// Goes through the setter rather than the field, so loading the state also starts or
		// pauses music immediately.
		GameManager.getInstance().setGameMusicOn(musikOn);
		boolean soundOn = settings.getBoolean("SoundOn", true);
		GameManager.getInstance().setGameSoundOn(soundOn);
		
		boolean showFPS = settings.getBoolean("ShowFPS", false);
		ResourceManager.bShowFPS = showFPS;
	}

	public boolean isGameMusicOn() {
		return gameMusicOn;
	}

	public void setGameMusicOn(boolean gameMusicOn) {
		GameManager.gameMusicOn = gameMusicOn;
		// The field is set before playMusic is called, because playMusic's first check reads it.
		// Switching on resumes or starts track 1, and switching off pauses both tracks.
		try{
			if(gameMusicOn == false){
				GameManager.getInstance().stopMusic();
			}
			
			if(gameMusicOn == true){
				GameManager.getInstance().playMusic(1);
			}
		} catch (Exception e){
			
		}

	}
	
	public boolean isGameSoundOn() {
		return gameSoundOn;
	}

	public void setGameSoundOn(boolean gameSoundOn) {
		GameManager.gameSoundOn = gameSoundOn;
	}

	public void setEnergyOn(boolean energyOn) {
		GameManager.energyOn = energyOn;
	}
	
	public void saveOnGoogle(){
	}

	public static float getSavedZoomFactor() {
		return savedZoomFactor;
	}

	public static void setSavedZoomFactor(float savedZoomFactor) {
		GameManager.savedZoomFactor = savedZoomFactor;
	}
	
	public void setDiamonds (int diamonds){
		GameManager.diamonds = diamonds;
	}
	
	public int getDiamonds (){
		return diamonds;
	}

	public boolean buyVehicle(int vehicleID) {
		
		// An ID with no branch in getVehicleCost is priced at 0, so buying it succeeds whenever
		// money is not negative.
		long priceForVehicle = getVehicleCost(vehicleID);
		
		// Only money is compared with the price; the diamond price is taken without a check.
		// Example: vehicle 103 with 300000 money leaves 25000 money and removes 3 diamonds.
		if(priceForVehicle <= this.getMoney() ){
			vehicleOwnerList.add(vehicleID);
			subtractMoney(priceForVehicle);
			subDiamonds(getVehicleDiamondCost(vehicleID));
			
			// The purchase is already applied in memory, so a failing database write still returns
			// true. Money is stored both in the database and in preferences.
			try {
				dbHelper = new DbAdapter(ResourceManager.getInstance().activity.getApplication());
				dbHelper.open();
				dbHelper.saveNewVehicleOwner(vehicleID);
				dbHelper.saveMoneyCount(GameManager.getInstance().getMoney());
				GameManager.getInstance().saveMoneyOnPhone();

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (dbHelper != null) {
					dbHelper.close();
				}
			}
			
			return true;
		}
		
		return false;		
	}
	
	/**
	 * There is no price or balance check, and it always returns true. Skin IDs share
	 * vehicleOwnerList and the vehicle-owner table with vehicle IDs.
	 */
	public boolean buySkin(Skin skin) {

		vehicleOwnerList.add(skin.getId());
		subDiamonds(skin.getDiamondCost());
		
		try {
			dbHelper = new DbAdapter(ResourceManager.getInstance().activity.getApplication());
			dbHelper.open();
			dbHelper.saveNewVehicleOwner(skin.getId());

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (dbHelper != null) {
				dbHelper.close();
			}
		}
	
		return true;		
	}
	
	
	/**
	 * Writes to the database only; vehicleOwnerList is left unchanged, and failures are swallowed.
	 */
	public void saveVehicleOwner(int vehicleID){
		
		
		try {
			dbHelper = new DbAdapter(ResourceManager.getInstance().activity.getApplication());
			dbHelper.open();
			dbHelper.saveNewVehicleOwner(vehicleID);
		} catch (Exception e) {
		} finally {
			if (dbHelper != null) {
				dbHelper.close();
			}
		}
	}
	
	
	public void saveTrailerPosition( Vector2 trailerPosition) {
		// Stores the reference passed in, so later changes to that Vector2 by the caller show
		// through getTrailerPosition.
		lastTrailerPosition = trailerPosition;
	}

	public static long getMoneyForLastTransport() {
		return moneyForLastTransport;
	}

	public static void setMoneyForLastTransport(long moneyForLastTransport) {
		GameManager.moneyForLastTransport = moneyForLastTransport;
	}
	
	public Vector2 getTrailerPosition(){
		return lastTrailerPosition;		
	}

	/**
	 * Same list as the static getStationList, offered as an instance method.
	 */
	public ArrayList<Station> getStations() {
		return stationList;
	}
	
	public Station getStationByID(int station_id){
		
		// Linear scan that returns the first station with the ID, or null when none matches.
		// Callers in startNewGame can receive null for an ID that createStations never built.
		for (int i = 0; i < stationList.size(); i++) {
			if(stationList.get(i).station_id == station_id){
				return stationList.get(i);
			}
		}
		
		return null;
	}
	
	public int getNumCompleteDrivenTours (){
		return numCompleteDrivenTours;
	}
	
	public int getCompleteDrivenToursForInterstitials (){
		return numCompleteDrivenToursForInterstitials;
	}
	
	public int getNumCompleteDrivenToursForRewardedVideo (){
		return numCompleteDrivenToursForRewardedVideo;
	}
	
	/**
	 * Static fields are initialised when the class loads, so declaring them after the methods that
	 * use them makes no difference.
	 */
	private static int numCompleteDrivenTours = 0;
	private static int numCompleteDrivenToursForInterstitials = 0;
	private static int numCompleteDrivenToursForRewardedVideo = 0;

	public void resetCompleteDrivenTours (){
		// Zeroes only the interstitial counter. The lifetime total and the rewarded-video counter
		// keep counting.
		numCompleteDrivenToursForInterstitials = 0;
	}
	
	public void resetCompleteDrivenToursForRewardedVideo (){
		numCompleteDrivenToursForRewardedVideo = 0;
	}
	
	/**
	 * Loaded from fetchNoAds in startNewGame, and set to true and stored when saveGamestate is
	 * called with noAds.
	 */
	private static boolean turnAdsOff;
	
	public boolean getTurnAdsOff (){
		return turnAdsOff;
	}
	
	public void setTurnAdsOff (boolean adsOff){
		turnAdsOff = adsOff;
	}
	
	/**
	 * Price table keyed by vehicle ID and checked one ID at a time. Any ID without a branch,
	 * including the seeded 101 and 201, returns 0. Example: 109 returns 1000000.
	 */
	public long getVehicleCost(int vehicleID){

		if(vehicleID == 102){
			return 125000;
		}

		if(vehicleID == 103){
			return 275000;
		}

		if(vehicleID == 104){
			return 200000;
		}

		if(vehicleID == 105){
			return 400000;
		}

		if(vehicleID == 106){
			return 250000;
		}

		if(vehicleID == 107){
			return 400000;
		}

		if(vehicleID == 108){
			return 300000;
		}

		if(vehicleID == 109){
			return 1000000;
		}

		if(vehicleID == 110){
			return 600000;
		}

		if(vehicleID == 111){
			return 400000;
		}

		if(vehicleID == 112){
			return 650000;
		}

		if(vehicleID == 113){
			return 1500000;
		}
		
		if(vehicleID == 202){
			return 150000;
		}

		if(vehicleID == 203){
			return 200000;
		}

		if(vehicleID == 204){
			return 350000;
		}

		if(vehicleID == 205){
			return 300000;
		}

		if(vehicleID == 206){
			return 280000;
		}
		if(vehicleID == 207){
			return 320000;
		}
		
		if(vehicleID == 208){
			return 400000;
		}

		if(vehicleID == 209){
			return 500000;
		}

		if(vehicleID == 210){
			return 800000;
		}

		if(vehicleID == 211){
			return 600000; 
		}

		if(vehicleID == 212){
			return 600000; 
		}

		if(vehicleID == 213){
			return 800000; 
		}
		if(vehicleID == 214){
			return 1000000; 
		}

		if(vehicleID == 215){
			return 600000; 
		}

		if(vehicleID == 216){
			return 300000; 
		}

		if(vehicleID == 217){
			return 850000; 
		}

		if(vehicleID == 218){
			return 600000; 
		}
		
		if(vehicleID == 219){
			return 1000000; 
		}
		if(vehicleID == 220){
			return 1000000; 
		}
		if(vehicleID == 221){
			return 800000; 
		}
		

		if(vehicleID == 222){
			return 1000000; 
		}

		if(vehicleID == 223){
			return 1000000; 
		}

		if(vehicleID == 224){
			return 1000000; 
		}

		if(vehicleID == 225){
			return 800000; 
		}

		if(vehicleID == 226){
			return 150000; 
		}
		if(vehicleID == 227){
			return 1000000; 
		}
		if(vehicleID == 228){
			return 1000000; 
		}

		if(vehicleID == 229){
			return 1000000; 
		}

		if(vehicleID == 230){
			return 1000000; 
		}

		if(vehicleID == 231){
			return 700000; 
		}

		if(vehicleID == 232){
			return 1500000; 
		}

		//Ships
		
		if(vehicleID == 601){
			return 1500000; 
		}

		if(vehicleID == 602){
			return 3000000; 
		}		
		
		return 0;
		
	}
	
	
	/**
	 * Diamond table covering the same IDs as getVehicleCost, with the same 0 fallback, so a new
	 * vehicle needs a branch in both methods.
	 */
	public int getVehicleDiamondCost(int vehicleID){

		if(vehicleID == 102){
			return 0;
		}

		if(vehicleID == 103){
			return 3;
		}

		if(vehicleID == 104){
			return 1;
		}

		if(vehicleID == 105){
			return 3;
		}

		if(vehicleID == 106){
			return 2;
		}

		if(vehicleID == 107){
			return 2;
		}

		if(vehicleID == 108){
			return 2;
		}

		if(vehicleID == 109){
			return 5;
		}

		if(vehicleID == 110){
			return 5;
		}

		if(vehicleID == 111){
			return 3;
		}

		if(vehicleID == 112){
			return 7;
		}

		if(vehicleID == 113){
			return 8;
		}



		if(vehicleID == 202){
			return 0; 
		}

		if(vehicleID == 203){
			return 1;
		}

		if(vehicleID == 204){
			return 2;
		}

		if(vehicleID == 205){
			return 1; 
		}

		if(vehicleID == 206){
			return 2;
		}

		if(vehicleID == 207){
			return 2; 
		}

		if(vehicleID == 208){
			return 2; 
		}

		if(vehicleID == 209){
			return 1; 
		}

		if(vehicleID == 210){
			return 1; 
		}

		if(vehicleID == 211){
			return 2; 
		}

		if(vehicleID == 212){
			return 4; 
		}

		if(vehicleID == 213){
			return 2; 
		}
		if(vehicleID == 214){
			return 5; 
		}

		if(vehicleID == 215){
			return 3;
		}

		if(vehicleID == 216){
			return 2; 
		}

		if(vehicleID == 217){
			return 5; 
		}

		if(vehicleID == 218){
			return 5; 
		}
		
		if(vehicleID == 219){
			return 5; 
		}

		if(vehicleID == 220){
			return 5; 
		}

		if(vehicleID == 221){
			return 3; 
		}

		if(vehicleID == 222){
			return 5; 
		}

		if(vehicleID == 223){
			return 5; 
		}

		if(vehicleID == 224){
			return 5; 
		}

		if(vehicleID == 225){
			return 3; 
		}
		
		if(vehicleID == 226){
			return 0; 
		}

		if(vehicleID == 227){
			return 5; 
		}

		if(vehicleID == 228){
			return 5; 
		}

		if(vehicleID == 229){
			return 5; 
		}

		if(vehicleID == 230){
			return 5; 
		}

		if(vehicleID == 231){
			return 5; 
		}

		if(vehicleID == 232){
			return 8; 
		}
		
		//Ships
		
		if(vehicleID == 601){
			return 10; 
		}

		if(vehicleID == 602){
			return 25; 
		}	
		
		return 0;
		
	}

	public void startNewGame() {		

		// This start value is replaced by dbMoney at the end of the method. dbMoney stays 0 if the
		// database fails before fetchMoneyCount runs.
		money = 5000;
		// Must run before the next line, because powerStation only exists once createStations has
		// built it.
		createStations();
		actuallyStation = powerStation;

		vehicleOwnerList.clear();
		// Cleared before ships are restored, so a second call does not leave duplicate ships.
		ShipManager.getInstance().getShipList().clear();
		vehicleOwnerList.add(101);
		vehicleOwnerList.add(201);

		// Kept only for the debug text below; the balance comes from the database.
		long phoneMoney = getMoneyFromPhone();		

		ResourceManager.debugEmailText += "+++ startNewGame +++\n";

		long dbMoney = 0;

		try {
			dbHelper = new DbAdapter(ResourceManager.getInstance().activity.getApplication());
			dbHelper.open();

			turnAdsOff = dbHelper.fetchNoAds();

			dbMoney = dbHelper.fetchMoneyCount();

			ResourceManager.debugEmailText += "load money " + dbMoney + "\n";

			// -1 means no diamonds are stored, which gives a new player 2.
			if(dbHelper.fetchDiamonds() != -1){
				diamonds = dbHelper.fetchDiamonds();
			} else{
				diamonds = 2;
			}

			// Station 16 is not restored, the power station stays the current one
			if(dbHelper.fetchActualyStation() != -1){
				if(dbHelper.fetchActualyStation() != 16){
					// getStationByID returns null for an ID not in stationList. In that case
					// actuallyStation becomes null and saveGamestate will fail after writing money
					// and diamonds.
					actuallyStation = getStationByID(dbHelper.fetchActualyStation());
				}
			}

			//how much already driven
			totalDistanceDriven = dbHelper.fetchDrivenDistance();

			// -1 means no distance is stored, which starts the lifetime distance at 0.
			if(totalDistanceDriven == -1){
				totalDistanceDriven = 0;
			}

			ResourceManager.debugEmailText += "load vehicles" + "\n";

			Cursor cursor2 = dbHelper.fetchVehicleOwner();
			// On an empty cursor, moveToFirst leaves isAfterLast true, so the loop body is
			// skipped. The same pattern is used for every cursor below.
			cursor2.moveToFirst();
			while (cursor2.isAfterLast() == false) {
				int id = cursor2.getInt(cursor2.getColumnIndex("value"));
				// IDs already seeded, such as 101 and 201, are not added a second time.
				if(vehicleOwnerList.contains(id) == false){
					vehicleOwnerList.add(id);
				}

				cursor2.moveToNext();
			}
			cursor2.close();

			ResourceManager.debugEmailText += "load materials \n";


			//Materialien ins Spiel laden
			Cursor cursor = dbHelper.getMaterialCount();
			cursor.moveToFirst();
			while (cursor.isAfterLast() == false) {

				int station_id = cursor.getInt(cursor.getColumnIndex("station_id"));
				int material_id = cursor.getInt(cursor.getColumnIndex("material_id"));
				int count = cursor.getInt(cursor.getColumnIndex("count"));
				int inout = cursor.getInt(cursor.getColumnIndex("inout"));					


				Station station = getStationByID(station_id);

				if(station != null){
					if (inout == 0) {
						for (int x = 0; x < station.inMaterials.length; x++) {
							if (station.inMaterials[x] != null) {
								// Station 66 ignores per-material rows and only takes the row with
								// material -1, which is written to every non-null input slot.
								// Example: saveGamestate stores countInMaterials[0]=40 as material
								// -1, so on load each slot gets 40.
								if(station_id == 66){

									if(material_id == -1){
										station.countInMaterials[x] = count;
									}

								} else if (station.inMaterials[x].getId() == material_id) {			
									station.countInMaterials[x] = count;
								}
							}
						}
					}

					if (inout == 1) {
						// The output count is taken only when the row's material matches the
						// station's current output material.
						if (station.outMaterial.getId() == material_id) {			
							station.countOutMaterials = count;
						}
					}


					if (inout == 2) {
						if(station.constructionMaterials != null){
							for (int x = 0; x < station.constructionMaterials.length; x++) {

								// Delivered construction counts are matched slot by slot on
								// material ID. A station without constructionMaterials ignores
								// these rows.
								if (station.constructionMaterials[x] != null && station.constructionMaterials[x].getId() == material_id) {
									station.constructionMaterialCountIst[x] = count;
								}
							}
						}

					}

					if (inout == 4) {
						if(station.constructionMaterials != null){
							for (int x = 0; x < station.constructionMaterials.length; x++) {

								if (station.constructionMaterials[x] != null && station.constructionMaterials[x].getId() == material_id) {
									station.constructionMaterialCountUsed[x] = count;
								}
							}
						}

					}

					if (inout == 5) {

						// Code 5 carries no material match and sets the count directly.
						station.constructionCountOutMaterials = count;

					}

					if (inout == 3) {
						//Percent

						station.constructionPercent = count;

					}
				}
				cursor.moveToNext();
			}
			cursor.close();


			ResourceManager.debugEmailText += "load station upgrades" + "\n";

			for (Station station : stationList) {
				// Both levels come from the database per station ID and are applied on top of the
				// base values from createStations.
				int stationCapacityUpgradeLevel = dbHelper.fetchStationCapacityUpgradeLevel(station.getStation_id());
				int stationProductionProductionTimeUpgradeLevel = dbHelper.fetchStationProductionTimeUpgradeLevel(station.getStation_id());

				// Each capacity level adds 100. Example: level 3 gives the base maximum plus 300.
				station.setMaxMaterial(station.getBaseMaxMaterial() + stationCapacityUpgradeLevel * 100);
				station.stationUpgradeLevelCapacity = stationCapacityUpgradeLevel;

				// The second argument grows by 25 per level from 100: level 0 passes 100.0 and
				// level 2 passes 150.0. It is combined with the production time set in
				// createStations.
				float productionTimeFactor = Station.calculateProductionsTimeFactor(
						station.getProductionTime(), stationProductionProductionTimeUpgradeLevel * 25 + 100.0f);
				station.stationUpgradeLevelProductionTime = stationProductionProductionTimeUpgradeLevel;
				station.setProductionTimeFactor(productionTimeFactor);
			}


			ResourceManager.debugEmailText += "load ships \n";

			//Load Ships								
			Cursor cursor3 = dbHelper.getShips();
			cursor3.moveToFirst();
			while (cursor3.isAfterLast() == false) {

				int station_id = cursor3.getInt(cursor3.getColumnIndex("station_id"));
				int vehicle_id = cursor3.getInt(cursor3.getColumnIndex("vehicle_id"));

				ResourceManager.debugEmailText += "Loading Ship vehicleID:" + vehicle_id + " stationID: " + station_id + "\n";
				// Only vehicles 601 and 602 at stations 77 or 78 are placed. Other combinations
				// skip placement, but their loading rows are still read below.
				if(vehicle_id == 601 && station_id == 77){
					ShipManager.getInstance().buyShip(0, port2);
				}
				if(vehicle_id == 602 && station_id == 77){
					ShipManager.getInstance().buyShip(1, port2);
				}

				if(vehicle_id == 601 && station_id == 78){
					ShipManager.getInstance().buyShip(0, port3);
				}
				if(vehicle_id == 602 && station_id == 78){
					ShipManager.getInstance().buyShip(1, port3);
				}

				Cursor loadingCursor = dbHelper.getLoadingFromVehicleId(vehicle_id);
				loadingCursor.moveToFirst();

				while (loadingCursor.isAfterLast() == false) {

					// ship 602 has index 1, ship 601 index 0
					int shipID = 0;
					// Maps vehicle 602 to ship index 1 and every other vehicle to 0, matching the
					// index passed to buyShip above.
					if(vehicle_id == 602){
						shipID = 1;
					}
					int material_id = loadingCursor.getInt(loadingCursor.getColumnIndex("material_id"));
					int count = loadingCursor.getInt(loadingCursor.getColumnIndex("count"));					

					if(material_id != -1){
						//-1 heißt es ist nix geladen
						ShipManager.getInstance().getShipById(shipID).addShipLoading(
								Material.getMaterialByID(material_id), count);
					}

					loadingCursor.moveToNext();
				}

				loadingCursor.close();

				cursor3.moveToNext();
			}

			cursor3.close();

			// An owned ship that had no position row is still placed, at port2 and with no
			// loading.
			if(vehicleOwnerList.contains(601)){
				if(ShipManager.getInstance().getShipByVehicleId(601) == null){
					ResourceManager.debugEmailText += "Found no position/loading for ship 601, added without loading.";
					ShipManager.getInstance().buyShip(0, getInstance().port2);
				}
			}
			if(vehicleOwnerList.contains(602)){
				if(ShipManager.getInstance().getShipByVehicleId(602) == null){
					ResourceManager.debugEmailText += "Found no position/loading for ship 602, added without loading.";
					ShipManager.getInstance().buyShip(1, getInstance().port2);
				}
			}

			//Load Shown Tips

			Cursor cursor4 = dbHelper.getShownTips();
			cursor4.moveToFirst();
			while (cursor4.isAfterLast() == false) {

				// Reads the first column of each row. The list is not cleared first, so a repeated
				// call appends the same tip IDs again.
				int shownTipID = cursor4.getInt(0);
				shownTipsList.add(shownTipID);

				cursor4.moveToNext();
			}
			cursor4.close();

			// Reached only if every step above succeeded. saveGamestate refuses to write until
			// this flag is true.
			gameLoaded = true;
			ResourceManager.debugEmailText += "+++ startNewGame - gameLoaded +++\n";
		} catch(Exception e){
			// Any failure ends the restore at that point. Values read so far stay in memory and
			// gameLoaded is not set here; the message is added to the debug text.
			ResourceManager.debugEmailText += "EXCEPTION in startNewGame: \n";
			ResourceManager.debugEmailText += e.getMessage();

		}finally {
			if (dbHelper != null) {
				dbHelper.close();
			}
		}


		// Runs after the adapter is closed, whether or not the restore failed.
		money = dbMoney;

		ResourceManager.debugEmailText += "money / phoneMoney / dbMoney: " +
				money + " " + phoneMoney + " " + dbMoney + "\n";

		// Applied after the database values, so whatever the hash map sets takes precedence over
		// them.
		if(googleHashMapLoaded == true){

			ResourceManager.debugEmailText += "+++ loadGameState - googleHashMapLoaded!  +++\n";
			SaveGame.getInstance().loadGameFromHashMap(googleHashMap);
		}

		//Loading of Truck and Trailer Index:
		setTruckIndex(getTruckIndexFromPhone());

		// 0 when no trailer index was saved on the phone.
		int trailerTempIndex = getTrailerIndexFromPhone();
		setTrailerIndex(trailerTempIndex);

		//Show Shop
		SceneManager.getInstance().showShop(1);

	}
	
	public int getVehicleMaxFuelCount(int vehicleID){
		// Each fuel upgrade level adds 100 to a base of 500. Example: level 3 gives 800. If the
		// level read fails, getVehicleFuelUpgradeLevel returns 0 and the result is 500.
		int maxFuel = this.getVehicleFuelUpgradeLevel(vehicleID) * 100 +
				500;
		
		return maxFuel;
	}
	
	public int getVehicleFuelCount(int vehicleID){
		
		try {
			dbHelper = new DbAdapter(ResourceManager.getInstance().activity.getApplication());
			dbHelper.open();
			int fuelCount = dbHelper.fetchVehicleFuelCount(vehicleID);
			// -1 means no stored fuel, which gives a full base tank of 500. An exception instead
			// returns 0. The finally block closes the adapter before either value is returned.
			if(fuelCount == -1){
				fuelCount = 500;
			}
			return fuelCount;
			
			
		} catch (Exception e) {
		} finally {
			if (dbHelper != null) {
				dbHelper.close();
			}
		}
		
		return 0;
		
	}
	
	public int getVehicleFuelUpgradeLevel(int vehicleID){
		
		try {
			dbHelper = new DbAdapter(ResourceManager.getInstance().activity.getApplication());
			dbHelper.open();
			// The stored value is returned as it is. Only an exception gives the fallback of 0.
			int fuelUpgradeLevel = dbHelper.fetchVehicleFuelUpgradeLevel(vehicleID);
						
			return fuelUpgradeLevel;
			
		} catch (Exception e) {
		} finally {
			if (dbHelper != null) {
				dbHelper.close();
			}
		}
		
		return 0;
		
	}
	
	public void saveVehicleFuelCount(int vehicleID, int fuelCount){
		
		try {
			dbHelper = new DbAdapter(ResourceManager.getInstance().activity.getApplication());
			dbHelper.open();
			dbHelper.saveVehicleFuelCount(vehicleID, fuelCount);			
		} catch (Exception e) {
		} finally {
			if (dbHelper != null) {
				dbHelper.close();
			}
		}		
	}
	
	/**
	 * Same ship block as in saveGamestate, but with its own adapter. For each ship it deletes the
	 * stored loading rows, writes one row per loaded material, passing 1 for hatch 1 items and 2
	 * for hatch 2 items, and then stores lastPort's station ID as the position. ship.lastPort must
	 * be set, or the loop throws and later ships are not saved.
	 */
	public void saveShipLoadings(){
		
		try {
			
			dbHelper = new DbAdapter(ResourceManager.getInstance().activity.getApplication());						
			dbHelper.open();
			ArrayList<Ship> ships = ShipManager.getInstance().getShipList();
			if(ships != null & ships.isEmpty() == false){
				for (int i = 0; i < ships.size(); i++) {
					Ship ship = ships.get(i);	
					
					//Rest of loadings deleted
					ResourceManager.debugEmailText += "Ship - DeleteLoadingFromVehicle(" + ship.getVehicleId() +")\n";
					// Deleting first means materials that were unloaded since the last save are
					// not restored by startNewGame.
					dbHelper.deleteLoadingFromVehicleId(ship.getVehicleId());
						
										
					//Save new Ship loadings
					for (int x = 0; x < ship.getLoadedLoadingsHatch1().size(); x++) {
						Material material = ship.getLoadedLoadingsHatch1().get(x);
							dbHelper.saveLoadingFromVehicleId(ship.getVehicleId(), material.getId(), 1, ship.lastPort.station_id);
					}
					
					for (int x = 0; x < ship.getLoadedLoadingsHatch2().size(); x++) {
						Material material = ship.getLoadedLoadingsHatch2().get(x);
						dbHelper.saveLoadingFromVehicleId(ship.getVehicleId(), material.getId(), 2, ship.lastPort.station_id);
					}
					
					//Save ship position in station
					ResourceManager.debugEmailText += "Ship - SavePosition(" + ship.getVehicleId()
							+", "+ ship.lastPort.station_id +")\n";
					dbHelper.saveShipPosition(ship.getVehicleId(), ship.lastPort.station_id);
										
					
				}
			}
		} catch(Exception e){
			ResourceManager.debugEmailText += "EXCEPTION in saveShipLoadings(): \n";
			ResourceManager.debugEmailText += e.getMessage();			

		}finally {
			if (dbHelper != null) {
				dbHelper.close();
			}
		}
	}
	
	/**
	 * Writes a single material row. The caller supplies the inout code, which follows the scheme
	 * read back in startNewGame, and failures are added to the debug text.
	 */
	public void saveMaterialFromStationWithZero(int stationID, int materialId, int count, int inout){
		try {
			dbHelper = new DbAdapter(ResourceManager.getInstance().activity.getApplication());

			dbHelper.open();
			dbHelper.saveMaterialCount( stationID,  materialId, count,  inout);
		} catch (Exception e) {
			ResourceManager.debugEmailText += e.getMessage();
		} finally {
			if (dbHelper != null) {
				dbHelper.close();
			}
		}		
	}
	
	public void saveGamestate(boolean saveShips) {
		// The noAds flag defaults to false, so this overload never stores the no-ads state.
		saveGamestate(saveShips, false);
	}
	
	/**
	 * Synchronized on the singleton, so two saves cannot interleave their writes.
	 */
	public synchronized void saveGamestate(boolean saveShips, boolean noAds) {
		String debugInfo = "saveGamestate(" + saveShips + ")";
    	ResourceManager.debugEmailText += "+++ saveGameState - gameLoaded= " +
    			gameLoaded + " +++\n";
    	// A load that threw part way never set gameLoaded, so its partial in-memory state is never
    	// written over the stored game.
    	if(!gameLoaded) {
    		debugInfo += " GAME NOT LOADED!";
    		return;
    	}
    	
    	// Preferences get the money before any database work, so they are updated even if the
    	// database steps fail.
    	saveMoneyOnPhone();
		
		isGameStateOnline = false;
		try {
			dbHelper = new DbAdapter(ResourceManager.getInstance().activity.getApplication());
			ResourceManager.debugEmailText += "*** vor open ***\n";
			if (dbHelper != null) {

				dbHelper.open();
				ResourceManager.debugEmailText += "*** nach open ***\n";

				dbHelper.saveMoneyCount(GameManager.getInstance().getMoney());
				dbHelper.saveDiamonds(GameManager.getInstance().getDiamonds());
				// Throws when actuallyStation is null. The catch then skips the rest of the
				// database writes, but money and diamonds have already been written.
				dbHelper.saveActualyStation(GameManager.getInstance().getActuallyStation().station_id);
				ResourceManager.debugEmailText += "*** vor noads ***\n";
				// Stored once and never cleared here, matching fetchNoAds in startNewGame.
				if(noAds){
					turnAdsOff = true;
					dbHelper.saveNoAds();
				}
				ResourceManager.debugEmailText += "*** nach noads ***\n";
				
				dbHelper.saveDistanceDriven(GameManager.getInstance().getTotalDistanceDriven());

				ResourceManager.debugEmailText += "saveGamestate() \n";
				
				// For each station: input counts (code 0), output count (1), construction
				// delivered (2), used (4), construction output (5) and percent (3). These are the
				// codes startNewGame reads back.
				for (int z = 0; z < stationList.size(); z++) {
					int station_id = stationList.get(z).station_id;
					for (int i = 0; i < stationList.get(z).inMaterials.length; i++) {
						if (stationList.get(z).inMaterials[i] != null) {
							int material_id = stationList.get(z).inMaterials[i].getId();
							long material_count = stationList.get(z).countInMaterials[i];
							// A zero count updates an existing row, so a used-up stock is not
							// restored; saveMaterialCount inserts a new zero row only for station 66.
							dbHelper.saveMaterialCount(station_id, material_id, material_count, 0);
							
						}
					}
					
					// Extra row with material -1, which is the only input row startNewGame
					// restores for station 66. It carries the count of slot 0.
					if(station_id == 66){
						int material_count = stationList.get(z).countInMaterials[0];
						
						dbHelper.saveMaterialCount( station_id,  -1, material_count,  0);
						
					}

					// Stations that do not produce output write no code 1 row.
					if(stationList.get(z).producesOutMaterial){
						int material_id = stationList.get(z).outMaterial.getId();
						long material_count = stationList.get(z).countOutMaterials;
						dbHelper.saveMaterialCount( station_id,  material_id, material_count,  1);
					}

					if(stationList.get(z).constructionMaterials != null ){
						for (int i = 0; i < stationList.get(z).constructionMaterials.length; i++) {							
							if (stationList.get(z).constructionMaterials[i] != null) {
								int material_id = stationList.get(z).constructionMaterials[i].getId();
								long material_count = stationList.get(z).constructionMaterialCountIst[i];
								// Zero counts are skipped, so no row is written for them.
								if(material_count != 0){
									dbHelper.saveMaterialCount( station_id,  material_id, material_count,  2);
								}
								
								// Used counts are saved only for constructions that produce an
								// output material, and only when they are not zero.
								if(stationList.get(z).constructionProducesOutMaterial){
									material_count = stationList.get(z).constructionMaterialCountUsed[i];									
									if(material_count != 0){
										dbHelper.saveMaterialCount( station_id,  material_id, material_count,  4);
									}
								}
								
							}
						}
						
						// constructionOutMaterial must be non-null whenever
						// constructionProducesOutMaterial is true.
						if(stationList.get(z).constructionProducesOutMaterial){
							int material_id = stationList.get(z).constructionOutMaterial.getId();
							int material_count = stationList.get(z).constructionCountOutMaterials;
							
							dbHelper.saveMaterialCount( station_id,  material_id, material_count,  5);
						}
					}

					// Percent is stored under material 0 and only when it is not zero.
					if(stationList.get(z).constructionPercent != 0){
						//Total Percent for this Construction
						dbHelper.saveMaterialCount( station_id,  0, stationList.get(z).constructionPercent,  3);
					}

				}
				
				
				//Save Ship loading
				ArrayList<Ship> ships = ShipManager.getInstance().getShipList();
				// Repeats the per-ship steps of saveShipLoadings with this method's adapter,
				// inside the same try block.
				if(ships != null & ships.isEmpty() == false){
					for (int i = 0; i < ships.size(); i++) {
						Ship ship = ships.get(i);	
						
						//Rest of loadings deleted
						ResourceManager.debugEmailText += "Ship - DeleteLoadingFromVehicle(" + ship.getVehicleId() +")\n";
						dbHelper.deleteLoadingFromVehicleId(ship.getVehicleId());
							
						//Save new Ship loadings
						for (int x = 0; x < ship.getLoadedLoadingsHatch1().size(); x++) {
							Material material = ship.getLoadedLoadingsHatch1().get(x);
								dbHelper.saveLoadingFromVehicleId(ship.getVehicleId(), material.getId(), 1, ship.lastPort.station_id);
						}
						
						for (int x = 0; x < ship.getLoadedLoadingsHatch2().size(); x++) {
							Material material = ship.getLoadedLoadingsHatch2().get(x);
							dbHelper.saveLoadingFromVehicleId(ship.getVehicleId(), material.getId(), 2, ship.lastPort.station_id);
						}
						
						//Save ship position in station
						ResourceManager.debugEmailText += "Ship - SavePosition(" + ship.getVehicleId()
								+", "+ ship.lastPort.station_id +")\n";
						dbHelper.saveShipPosition(ship.getVehicleId(), ship.lastPort.station_id);
											
						
					}
				}	
				
				ResourceManager.debugEmailText += "saveGamestate() ships \n";
			}
			} catch(Exception e){
				ResourceManager.debugEmailText += "EXCEPTION in saveGame: \n";
				ResourceManager.debugEmailText += e.getMessage();
				
	            debugInfo += e.getMessage();

			}finally {
				if (dbHelper != null) {
					dbHelper.close();
				}
			}

		// Runs after the adapter is closed, even when a database step failed. It is skipped only
		// by the gameLoaded early return.
		MissionManager.getInstance().saveMissionListValuesInDb();

}
	
	private void showDbEntries() {

		// Reads all saved material counts from the database
		try {
			dbHelper = new DbAdapter(ResourceManager.getInstance().activity.getApplication());

			dbHelper.open();

			//Materialien laden
			Cursor cursor = dbHelper.getMaterialCount();
			cursor.moveToFirst();
			while (cursor.isAfterLast() == false) {

				int station_id = cursor.getInt(cursor.getColumnIndex("station_id"));
				int material_id = cursor.getInt(cursor.getColumnIndex("material_id"));
				int count = cursor.getInt(cursor.getColumnIndex("count"));
				int inout = cursor.getInt(cursor.getColumnIndex("inout"));

				cursor.moveToNext();
			}
			cursor.close();

		} catch(Exception e){
		} finally {
			if (dbHelper != null) {

				dbHelper.close();
			}
		}
	}
	
	/**
	 * Public per-material factors used by other classes; nothing in this class reads them.
	 */
	public static final float MONEYFORWOOD = 1.1f;
	public static final float MONEYFORIRON = 1.05f;
	public static final float MONEYFORCOAL = 0.95f;
	public static final float MONEYFORSAND = 1.1f;
	public static final float MONEYFORLIMESTONE = 1.4f;
	public static final float MONEYFORROCK = 1.1f;
	public static final float MONEYFORGLASS = 1.4f;
	public static final float MONEYFORCONTAINER = 1.0f;
	public static final float MONEYFORSPLITT = 1.7f;
	public static final float MONEYFORASPHALT = 1.8f;
	public static final float MONEYFORCEMENT = 1.1f;
	public static final float MONEYFORCONCRETE = 1.1f;
	public static final float MONEYFORFLOUR = 2.2f;
	public static final float MONEYFORSALT = 1.7f;
	public static final float MONEYFORFOOD = 1.5f;
	public static final float MONEYFORFISH = 1.2f;
	public static final float MONEYFORSTEEL = 1.3f;
	public static final float MONEYFORBRIDGEELEMENT = 1.7f;
	public static final float MONEYFORPIGS = 1.2f;
	public static final float MONEYFORMEAT = 1.6f;
	public static final float MONEYFORMILK = 1.6f;
	public static final float MONEYFORTRANSFORMATOR = 1.3f;
	public static final float MONEYFORPAPER = 2.1f;
	public static final float MONEYFORPLASTICPARTS = 1.4f;
	public static final float MONEYFORBOARD = 1.3f;
	public static final float MONEYFORNEWSPAPER = 1.8f;
	public static final float MONEYFORGOLD = 13.5f;
	public static final float MONEYFORDYNAMIT = 6.0f;
	public static final float MONEYFORCARS = 2.0f;
	public static final float MONEYFOROIL = 1.4f;
	public static final float MONEYFORYACHT = 0.9f;
	public static final float MONEYFORWING = 2.8f;
	public static final float MONEYFORWINDGENERATOR = 0.8f;
	public static final float MONEYFORPIPELINE = 1.9f;
	public static final float MONEYFORTANK = 4.0f;
	public static final float MONEYFORHELIUM = 3.2f;
	public static final float MONEYFORWHEELLOADER = 1.5f;
	public static final float MONEYFORTEXTILE = 1.7f;
	public static final float MONEYFORCLOTHES = 2.1f;
	public static final float MONEYFORCOTTON = 1.2f;
	public static final float MONEYFORSOLARPANEL = 1.7f;
	public static final float MONEYFORLEARJET = 8.9f;
	
	public int getTrailerIndexFromPhone() {

		SharedPreferences settings = 
				PreferenceManager.getDefaultSharedPreferences(ResourceManager.getInstance().activity.getApplication());		

		// 0 when saveTrailerIndexOnPhone has never stored a value.
		return settings.getInt("TrailerIndex", 0);		

	}
	
}
