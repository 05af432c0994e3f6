package de.lanvaren.truckerlee.managers;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

/**
 * Holds one public, mutable slot for each texture region the game uses. Apart from
 * textureContainer, this class gives no field a value, so every region starts as null until
 * something assigns it. Every field is public and non-final, so any code holding an instance can
 * replace a region. All later readers of that field then see the replacement.
 */
public class ResourceManager {

        /**
         * numContainer sets the length of textureContainer each time an instance is built. Valid
         * indices run from 0 to numContainer - 1, so the default of 4 gives 0 to 3. The field is
         * static but not final, so a new value only affects instances created after the change.
         * Arrays already allocated keep their old length, and an index based on the new value can
         * run past the end of an older array.
         */
        public static int numContainer = 4;

     // Texturen
        // Map
        public ITextureRegion textureMap[];
    	/**
    	 * Unlike textureContainer, the textureMap, textureMapUp and textureMapLeft arrays are
    	 * declared without being allocated. They stay null until an array is assigned, and
    	 * indexing one before that throws a NullPointerException. The brackets after the name mean
    	 * the same as ITextureRegion[].
    	 */
    	public ITextureRegion textureMapUp[];
    	public ITextureRegion textureMapLeft[];

        public ITextureRegion textureTruckJoe;
        public ITextureRegion textureTruckJoeSpace;
        public ITextureRegion textureTruckJoeChristmas;
        public ITextureRegion textureTruckerJoeFigur;
        public ITextureRegion textureRepeatingTruckerJoeBackground;
        public ITextureRegion textureTommson;
        public ITextureRegion textureTrailer32Mulde;
        public ITextureRegion textureTrailer32Mulde2;
        public ITextureRegion textureTrailer32Klappe1;
        public ITextureRegion textureTrailer32Klappe2;
        /**
         * Fields typed ITiledTextureRegion hold several equally sized tiles in one region, picked
         * by tile index, for sprites that change frame or state. The plain ITextureRegion fields
         * hold a single image. A tiled region is also an ITextureRegion and can go where a plain
         * one is expected, but not the other way round. Turning one of these fields into a plain
         * region breaks any use that selects tiles.
         */
        public ITiledTextureRegion texturePedals;
        public ITiledTextureRegion texturePumpOnOff;
        public ITiledTextureRegion textureRundumlampeAn;
        public ITextureRegion textureRundumlampeAus;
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
	    /**
	     * Trailer 20 uses tiled Schuette and Trommel regions in the same way as trailer 10. Both
	     * pairs are addressed by tile index rather than drawn as single images.
	     */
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
	    /**
	     * Most truck models are split into a Top and a Bottum region, and _1 or _2 marks a further
	     * variant of the same model. Model 9 has three Bottum regions and no Top at all. Code that
	     * pairs Top with Bottum by model number therefore cannot assume both halves exist.
	     */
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
	    public ITextureRegion textureTransparent;


	    //Materialien
	    	//Container
	    	public ITextureRegion textureContainer[] = new ITextureRegion[numContainer];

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


        public ITextureRegion textureMilkFarmTor;

        //Gebäude
	    public ITextureRegion textureMissionIcon;
	    public ITextureRegion textureWeightIcon;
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
	    public ITextureRegion texturePlusIcon;

	    public ITextureRegion texturePrecastConcretePartsFactoryWall;
	    public ITextureRegion texturePrecastConcretePartsFactoryWindow;
	    public ITextureRegion texturePrecastConcretePartsFactoryCrane;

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
	    public ITextureRegion textureSnowFlake;
	    public ITextureRegion textureRainDrop;

	    public ITextureRegion texturePokal;

	    public ITextureRegion textureSpaceCenterSign;
	    public ITextureRegion textureProductionTime;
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

        public ITextureRegion textureOnScreenControlBase;
        public ITextureRegion textureOnScreenControlKnob;
        public ITextureRegion textureOnScreenControlRocketLaunch;

        public ITextureRegion textureWood256;
        public ITextureRegion textureYouTubeIcon;
        public ITextureRegion textureShareIt;
        public ITextureRegion textureSharePic;
        public ITextureRegion textureTabView;

        public ITextureRegion textureSpaceCenter1;
        public ITextureRegion textureSpaceCenter2;
        public ITextureRegion textureSpaceCenterShadow;

        public ITextureRegion textureYachtBock;
        public ITextureRegion textureTunnelInside;
        public ITextureRegion textureTunnelInsideDoor;

        public ITextureRegion textureWasteContainer;
        public ITextureRegion textureWasteContainerKlappe;
        public ITextureRegion textureWasteContainerRad;
        public ITextureRegion textureWasteCollectionBox;
        public ITextureRegion textureRecyleYardSign;
        public ITextureRegion textureRecyleYardWall;
        public ITextureRegion textureTunnelSign;
        public ITextureRegion textureTunnelBetonPlatte;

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

        public ITextureRegion texturePort2Poller;
        public ITextureRegion texturePort2Wall;
        public ITextureRegion texturePort2Ship1;
        public ITextureRegion texturePort2Ship2;
        public ITextureRegion texturePort2Loading;
        public ITextureRegion texturePort2LoadingTube;

    public ITextureRegion textureOilFactory;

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

        public ITextureRegion textureTankSign;

    	public ITextureRegion textureSewingTile;

        public ITextureRegion textureShipYardGurt;
        public ITextureRegion textureShipYardHalle;

    //Shop
    public ITextureRegion textureShopTrailer1;
    /**
     * Shop pictures are kept apart from the in-game regions. Replacing a trailer or truck picture
     * in one group leaves the other group untouched. The variant suffixes on the shop trucks (5_1,
     * 7_1, 9_1, 9_2, 11_1, 12_1, 12_2, 13_1) match those on the truck Top and Bottum fields. A new
     * truck variant therefore usually needs fields in both groups. The base truck is the
     * exception: textureShopTruck1 pairs with the unnumbered textureTruckTop and
     * textureTruckBottum.
     */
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
    public ITextureRegion textureMoneyBackground;

    public ITextureRegion textureShopCostBackground;
    public ITextureRegion textureShopEntryBackground;
    public ITextureRegion textureShopButton;
    public ITextureRegion textureShopButtonPressed;
    public ITextureRegion textureShopTopBanner;
    public ITiledTextureRegion textureShopTopButton;
    public ITextureRegion textureShopTopButtonX;
    public ITextureRegion textureShopTopButtonInfo;
    public ITextureRegion textureShopTopButtonMusic;

    public ITextureRegion textureShopTopButtonFX;
    public ITiledTextureRegion textureShopTopButtonGooglePlay;
    public ITextureRegion textureShopTopHighScore;
    public ITextureRegion textureShopRewardedVideo;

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


}
