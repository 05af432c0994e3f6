package de.lanvaren.truckerlee.managers;

import android.content.Context;

import de.lanvaren.truckerlee.MainActivity;
import org.andengine.engine.Engine;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.debug.Debug;

/**
 * Holds texture regions for the stations and helpers that load and unload them. Load methods fill
 * the region fields. Unload methods free the GPU textures behind them, so a region must be loaded
 * again before it is drawn.
 */
public class ResourceManager
{
    // ---------------------------------------------
    // INNER CLASSES
    // ---------------------------------------------

    public enum StationType {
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

    public enum AdPartner{
        ADMOB,
        YODO1,
    }

    // ---------------------------------------------
    // VARIABLES │ TEXTURES
    // ---------------------------------------------

    //textures
    public ITextureRegion textureCementFactoryOven;
    public ITextureRegion textureCementFactorySiloInside;
    public ITextureRegion textureCementFactorySiloOutside;
    public ITextureRegion textureCementFactoryTower;
    public ITextureRegion textureCementFactoryTube;
    public ITextureRegion textureConcreteSilo;
    public ITextureRegion textureConcreteBunker;
    public ITextureRegion textureWheelLoader;
    public ITextureRegion textureMobileCrane;
    public ITextureRegion textureDam1;
    public ITextureRegion textureDam2;
    public ITextureRegion textureAirport;
    public ITextureRegion textureTunnel;
    public ITextureRegion textureTunnelInside;
    public ITextureRegion textureTunnelInsideDoor;
    public ITextureRegion textureTunnelBetonPlatte;
    public ITextureRegion textureTunnelWater;
    public ITextureRegion textureTunnelWaterWave;
    public ITextureRegion textureBridgeRamp;
    public ITextureRegion textureBridgeRamp2;
    public ITextureRegion textureBridgeNew;
    public ITextureRegion textureBridgeFactoryTile;
    public ITextureRegion textureMilkFarmWindow;
    public ITextureRegion textureDairyHalle;
    public ITextureRegion textureDairyTank;
    public ITextureRegion textureMilkFarmTor;
    public ITextureRegion textureMilkFarmTorBackground;
    public ITextureRegion textureMilkFarmTorOpenRight;
    public ITextureRegion textureMilkFarmTorOpenLeft;
    public ITextureRegion textureMilkFarm;
    public ITextureRegion textureHolydayParkDoor;
    public ITextureRegion textureHolydayParkWindow;
    public ITextureRegion textureHolydayParkBoard;
    public ITextureRegion textureHolydayParkSign;
    public ITextureRegion textureLegoBackground;
    public ITextureRegion textureLegoForeground;
    public ITextureRegion textureBankWindow;
    public ITextureRegion textureBankDoor;
    public ITextureRegion textureGoldmineHalle1;
    public ITextureRegion textureGoldmineHalle2;
    public ITextureRegion textureGoldmineShaddow;
    public ITextureRegion textureGoldmineSign;
    public ITextureRegion textureDam3;
    public ITextureRegion textureAsphaltFertiger;
    public ITextureRegion textureCopperMine;
    public ITextureRegion textureAsphaltMixer;
    public ITextureRegion textureAsphaltFraese;
    public ITextureRegion textureAsphaltFraeseFliesband;
    public ITextureRegion textureRoofTileFactoryLoading;
    public ITextureRegion textureClayPit;
    public ITextureRegion textureNewDevelopmentAera;
    public ITextureRegion textureNewDevelopmentAera2;
    public ITextureRegion textureNewDevelopmentAera3;

    public MainActivity activity;

    // textures/graphics
    public ITextureRegion  textureFarm;
    public ITextureRegion  textureFarmFence;
    public ITextureRegion  textureWindow2;
    public ITextureRegion  textureDixi;
    public ITextureRegion  textureWingFactoryTile;

    public ITextureRegion  textureWindPark;
    public ITextureRegion  textureWindGeneratorFactoryTile;
    public ITextureRegion  textureWindmill;
    public ITextureRegion  textureGrainSiloRohr;
    public ITextureRegion  textureWindmillWing;
    public ITextureRegion  textureWindmillWingLoading;
    public ITextureRegion  textureSaltmine;
    public ITextureRegion  textureBuildingTrader1;
    public ITextureRegion  textureBuildingTrader2;
    public ITextureRegion  textureBuildingTrader3;
    public ITextureRegion  textureBottleFactoryTile;
    public ITextureRegion  textureBreweryTile;
    public ITextureRegion  textureBreweryWindowTile;
    public ITextureRegion  textureConcreteLoading;
    public ITextureRegion textureConcreteLoadingTube;
    public ITextureRegion  textureStadion1;
    public ITextureRegion  textureStadion2;
    public ITextureRegion  textureStadion3;
    public ITextureRegion  textureStadion4;
    public ITextureRegion  textureVaccactionCenterTile;
    public ITextureRegion  textureVaccactionCenterTile2;
    public ITextureRegion  textureVaccactionCenterTile3;
    public ITextureRegion  textureVaccactionCenterTile4;

    public ITextureRegion  textureVaccimManufacturerMosaic;
    public ITextureRegion  textureVaccimManufacturerDoor;
    public ITextureRegion  textureMilitaryBase;
    public ITextureRegion  textureMilitaryBaseSign;
    public ITextureRegion textureBauxiteFactory;
    public ITextureRegion textureAluFactory;
    public ITextureRegion textureAluFactoryWindow;

    public ITextureRegion textureLearJetFactoryWall;
    public ITextureRegion textureLearJetFactoryWindow;


    //others
    public Engine engine;
    public Context context;

    private String mPreviousAssetBasePath;

    public float cameraHeight;
    public float cameraWidth;
    public float cameraScaleFactorX;
    public float cameraScaleFactorY;
    public float joystickPosX;
    public float joystickPosY;


    // ---------------------------------------------
    // METHODS (MEMORY MANAGEMENT)
    // ---------------------------------------------

    public void unloadResources(ITextureRegion[] texturelist){

        // Several regions built into one atlas share the same texture, so unloading one of them
        // frees the whole atlas. The other regions then report not loaded and are skipped, which
        // also makes repeated or overlapping entries harmless. An empty array does nothing, but a
        // null array throws.
        for(ITextureRegion temp : texturelist) {
            // A null entry is a region whose load method has not run yet, so there is nothing to
            // free.
            if(temp != null)
                if(temp.getTexture().isLoadedToHardware())
                    temp.getTexture().unload();
        }
    }


    // ---------------------------------------------
    // METHODS (GAME RESOURCE SETUP)
    // ---------------------------------------------

    public void setup(Engine engine, Context context, float cameraWidth, float cameraHeight, float cameraScaleFactorX, float cameraScaleFactorY, MainActivity mainActivity) {

        this.engine = engine;
        this.context = context;

        this.cameraWidth = cameraWidth;
        this.cameraHeight = cameraHeight;
        this.cameraScaleFactorX = cameraScaleFactorX;
        this.cameraScaleFactorY = cameraScaleFactorY;
        this.activity = mainActivity;


        //position for the joystick
        this.joystickPosX = cameraWidth*0.85f;
        // The joystick sits at 85% of the width and half the height, e.g. a 800x480 camera gives
        // (680, 240). Call setup before any load method, because those methods use engine and
        // context.
        this.joystickPosY = cameraHeight*0.5f;
    }


//ALTE RESOURCEN LOESCHEN

    public void unloadSplashResources() {
        ResourceManager.getInstance().unloadSplashTextures();
    }

    public void unloadSharedResources() {
        ResourceManager.getInstance().unloadSounds();
        ResourceManager.getInstance().unloadFonts();
    }

    public void unloadTrainStationResources() {
        // textureTrainStation and textureTrainStationSilo are not assigned in this class, so they
        // stay null here unless set elsewhere.
        unloadResources(new ITextureRegion[]{this.textureTrainStation, this.textureTrainStationSilo});
    }

    public void unloadCementFactoryResources() {
        unloadResources(new ITextureRegion[]{this.textureCementFactoryTower, this.textureCementFactoryOven, this.textureCementFactorySiloInside, this.textureCementFactorySiloOutside,
                this.textureCementFactoryTube});
    }

    public void unloadConcreteFactoryResources(){
        // textureCementFactorySiloInside is shared with the cement factory, and the full cement
        // factory set is freed right after. Leaving the concrete factory therefore also drops
        // every cement texture.
        unloadResources(new ITextureRegion[]{this.textureConcreteSilo, this.textureConcreteBunker, this.textureConcreteLoading, this.textureCementFactorySiloInside, this.textureConcreteLoadingTube});
        unloadCementFactoryResources();
    }

    public void unloadFarm2Resources() {
        unloadResources(new ITextureRegion[]{this.textureGrainSiloRohr, this.textureWindmill, this.textureWindmillWing, this.textureWindmillWingLoading, this.textureSaltmine});

    }
    public void unloadFarmResources() {
        unloadResources(new ITextureRegion[]{this.textureFarm, this.textureFarmFence});
    }


    public void unloadBuildingTraderResources() {
        unloadResources(new ITextureRegion[]{this.textureBuildingTrader1, this.textureBuildingTrader2, this.textureBuildingTrader3});
    }

    public void unloadPort2Resources() {
        unloadResources(new ITextureRegion[]{this.texturePort2Wall, this.texturePort2Poller, this.texturePort2Loading, this.texturePort2LoadingTube});
    }

    public void unloadSpaceCenterResources() {
        unloadResources(new ITextureRegion[]{this.textureSpaceCenter1, this.textureSpaceCenter2, this.textureSpaceCenterSign});
    }

    public void unloadMilitaryResources() {
        unloadResources(new ITextureRegion[]{this.textureMilitaryBaseSign, this.textureMilitaryBase});
    }

    public void unloadBeerResources() {
        unloadResources(new ITextureRegion[]{this.textureWindow2, this.textureBottleFactoryTile, this.textureBreweryTile, this.textureBreweryWindowTile, this.textureStadion1, this.textureStadion2, this.textureStadion3, this.textureStadion4});
    }

    public void unloadPandemyResources() {
        unloadResources(new ITextureRegion[]{this.textureVaccimManufacturerWindowTile, this.textureVaccimManufacturerTile, this.textureVaccimManufacturerMosaic, this.textureVaccimManufacturerDoor, this.textureVaccimManufacturerWindow, this.textureVaccactionCenterTile, this.textureVaccactionCenterTile2, this.textureVaccactionCenterTile3, this.textureVaccactionCenterTile4, this.textureDixi});
    }

    public void unloadSupermarketResources() {
        unloadResources(new ITextureRegion[]{this.textureSupermarket1, this.textureSupermarket2, this.textureSupermarket3});
    }

    public void unloadPrintingHouseResources() {
        unloadResources(new ITextureRegion[]{this.texturePrintingHouseBlech, this.textureCableFactory});
    }

    public void unloadPrecastConcretePartsFactoryResources() {
        unloadResources(new ITextureRegion[]{this.texturePrecastConcretePartsFactoryCrane, this.texturePrecastConcretePartsFactoryWall, this.texturePrecastConcretePartsFactoryWindow});
    }

    public void unloadPaperFactoryResources() {
        // The paper factory scene also frees the slaughterhouse textures, and it does so before
        // its own textures.
        unloadSlaughterhouseResources();
        unloadResources(new ITextureRegion[]{this.texturePaperFactoryWindow, this.texturePaperFactoryCraneHaken, this.texturePaperFactoryLoading});
    }

    public void unloadLearJetFactoryResources() {
        unloadResources(new ITextureRegion[]{this.textureLearJetFactoryWall, this.textureLearJetFactoryWindow});
    }

    public void unloadAluFactoryResources() {
        unloadResources(new ITextureRegion[]{this.textureAluFactory, this.textureAluFactoryWindow});

    }

    public void unloadBauxiteFactoryResources() {
        // The copper mine texture is freed together with the bauxite factory textures.
        unloadResources(new ITextureRegion[]{this.textureBauxiteFactory, this.textureCopperMine});

    }

    public void unloadAirportResources() {
        unloadResources(new ITextureRegion[]{this.textureAirport});
    }

    public void unloadDamResources() {
        unloadResources(new ITextureRegion[]{this.textureMobileCrane, this.textureDam1, this.textureDam2, this.textureDam3});
    }

    public void unloadSlaughterhouseResources() {
        unloadResources(new ITextureRegion[]{this.textureSlaghterhouse1, this.textureSlaghterhouse2, this.textureSlaghterhouse3, this.textureSlaghterhouse4, this.textureSlaghterhouseSignPig, this.textureSlaghterhouseSignMeat});
    }

    public void unloadRecycleResources() {
        unloadResources(new ITextureRegion[]{this.textureRecyleYardWall, this.textureRecyleYardSign, this.textureWasteCollectionBox});
    }

    public void unloadHolydayParkResources() {
        unloadResources(new ITextureRegion[]{this.textureHolydayParkBoard, this.textureHolydayParkWindow, this.textureHolydayParkDoor, this.textureHolydayParkSign});
    }

    public void unloadSolarPanelFactoryResources() {
        unloadResources(new ITextureRegion[]{this.textureSolarPanelFactoryForeground, this.textureSolarPanelFactoryBackground});

    }

    public void unloadBankResources() {
        // textureBankDoor appears twice. The second entry is skipped by the loaded check.
        unloadResources(new ITextureRegion[]{this.textureBankDoor, this.textureBankWindow, this.textureBankDoor});
    }

    public void unloadGoldmineResources(){
        unloadResources(new ITextureRegion[]{this.textureGoldmineHalle1, this.textureGoldmineHalle2, this.textureGoldmineShaddow, this.textureGoldmineSign});
    }

    public void unloadShipYardResources(){
        unloadResources(new ITextureRegion[]{this.textureShipYardGurt, this.textureShipYardHalle});
    }

    public void unloadAsphaltResources(){
        unloadResources(new ITextureRegion[]{this.textureAsphaltMixer, this.textureLegoBackground, this.textureLegoForeground, this.textureAsphaltFraese, this.textureAsphaltFraeseFliesband, this.textureAsphaltFertiger});
    }

    public void unloadTextileResources(){
        // textureMilkFarmWindow is also in the milk farm set, so leaving the textile scene frees
        // it for the milk farm as well.
        unloadResources(new ITextureRegion[]{this.textureSpinningTile, this.textureSpinningTileBack, this.textureDoor2, this.textureMilkFarmWindow, this.textureSewingTile, this.textureClothingStoreTile});

    }
    public void unloadDairyResources(){
        unloadResources(new ITextureRegion[]{this.textureDairyHalle, this.textureDairyTank});
    }

    public void unloadMilkFarmResources(){
        unloadResources(new ITextureRegion[]{this.textureMilkFarmTor, this.textureMilkFarmTorBackground, this.textureMilkFarmTorOpenLeft, this.textureMilkFarmTorOpenRight, this.textureMilkFarmWindow, this.textureMilkFarm});
    }

    public void unloadClayPitResources(){
        unloadResources(new ITextureRegion[]{this.textureClayPit, this.textureWheelLoader, this.textureRoofTileFactoryLoading, this.textureNewDevelopmentAera, this.textureNewDevelopmentAera2, this.textureNewDevelopmentAera3});
    }

    public void unloadTunnelResources(){
        // textureTunnel shares one atlas with the inside, door and concrete plate regions, so this
        // also frees those three. The water and wave regions each have their own atlas and are
        // listed separately.
        unloadResources(new ITextureRegion[]{this.textureTunnel, this.textureTunnelWaterWave, this.textureTunnelWater});
    }

    public void loadTunnelResources() {

        // keep reference to previous base path for later resetting
        this.mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
        // Asset paths below are relative to "gfx/". The old base path is kept in a single field,
        // so load methods must not run nested, or the outer call would restore the wrong path.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

        //TEXTURE IN ATLAS LOGGEN
        BuildableBitmapTextureAtlas xtextureAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
        // createFromAsset on a buildable atlas only queues the image. The region has no position
        // until build() runs.
        this.textureTunnel = BitmapTextureAtlasTextureRegionFactory.createFromAsset(xtextureAtlas, this.context, "stations/tunnel.png");
        this.textureTunnelInside = BitmapTextureAtlasTextureRegionFactory.createFromAsset(xtextureAtlas, this.context, "stations/tunnelinside.png");
        this.textureTunnelInsideDoor = BitmapTextureAtlasTextureRegionFactory.createFromAsset(xtextureAtlas, this.context, "stations/tunnelinsidedoor.png");
        this.textureTunnelBetonPlatte = BitmapTextureAtlasTextureRegionFactory.createFromAsset(xtextureAtlas, this.context, "stations/betonplatte.png");


        try
        {
            // Black pawn packing with no border at the atlas edge, and 1 pixel of spacing and
            // padding around each image. This stops bilinear filtering from mixing in neighbouring
            // images. All four images must fit into 1024x1024 or build fails.
            xtextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            // Load only after build, so the packed positions are what gets uploaded.
            xtextureAtlas.load();
        }
        catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e)
        {
            // A failed build is only logged. The regions stay assigned but their atlas is never
            // loaded, and the method still goes on to the water atlases and restores the base
            // path.
            Debug.e(e);
        }

        //----------------------------------
        //WATER
        //----------------------------------

        BitmapTextureAtlas waterTiledTextureAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 128, 128, TextureOptions.REPEATING_BILINEAR);
        // The water image gets its own repeating atlas at (0, 0). This lets the region tile when
        // drawn larger than the image, which would not work inside a packed atlas. The image must
        // fit into 128x128.
        this.textureTunnelWater = BitmapTextureAtlasTextureRegionFactory.createFromAsset(waterTiledTextureAtlas, this.context, "stations/water.png", 0, 0);



        waterTiledTextureAtlas.load();

        //----------------------------------

        //----------------------------------
        //WATER WAVE
        //----------------------------------

        BitmapTextureAtlas waterwaveTiledTextureAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 128, 32, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
        // Same idea as the water, in a 128x32 atlas with premultiplied alpha for the semi
        // transparent wave edge.
        this.textureTunnelWaterWave = BitmapTextureAtlasTextureRegionFactory.createFromAsset(waterwaveTiledTextureAtlas, this.context, "stations/water_wave.png", 0, 0);

        waterwaveTiledTextureAtlas.load();

        //----------------------------------

        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(this.mPreviousAssetBasePath);
    }

    public void unloadWindEnergyResources() {
        // textureWindPark and textureWindGeneratorFactoryTile share one atlas, so freeing either
        // frees both. textureWingFactoryTile has its own atlas.
        unloadResources(new ITextureRegion[]{this.textureWingFactoryTile, this.textureWindPark, this.textureWindGeneratorFactoryTile});
    }

    public void loadWindEnergyResources(){
        // keep reference to previous base path for later resetting
        this.mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
        // Same base path handling as in loadTunnelResources. Do not call another load method
        // before the path is restored below.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

        //----------------------------------
        //NORMAL
        //----------------------------------
        BitmapTextureAtlas texture = new BitmapTextureAtlas(this.engine.getTextureManager(), 90, 661, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);

        // The 90x661 atlas is sized to this one tile image placed at (0, 0), so the region covers
        // the whole texture and the repeating wrap mode can tile it.
        this.textureWingFactoryTile =
                BitmapTextureAtlasTextureRegionFactory.createFromAsset(texture, context, "stations/wingFactoryTile.png", 0, 0);

        texture.load();


        //BUILDABLE
        //TEXTURE IN ATLAS LOGGEN
        BuildableBitmapTextureAtlas xtextureAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);

        // Both images are packed together into one 1024x1024 atlas by the build below.
        this.textureWindPark = BitmapTextureAtlasTextureRegionFactory.createFromAsset(xtextureAtlas, context, "stations/windpark.png");
        this.textureWindGeneratorFactoryTile = BitmapTextureAtlasTextureRegionFactory.createFromAsset(xtextureAtlas, context, "stations/windGeneratorFactoryTile.png");

        try
        {
            // Same spacing and padding as the tunnel atlas, to keep bilinear filtering from
            // bleeding between the two images.
            xtextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            xtextureAtlas.load();
        }
        catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e)
        {
            // On a failed build the wind park and generator regions are left unloaded, while the
            // wing tile atlas above is already on the GPU.
            Debug.e(e);
        }



        //----------------------------------

        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(this.mPreviousAssetBasePath);
    }


}
