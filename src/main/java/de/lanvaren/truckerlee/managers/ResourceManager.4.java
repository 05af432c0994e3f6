package de.lanvaren.truckerlee.managers;

import android.content.Context;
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
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.util.debug.Debug;

/**
 * Holds the game's texture regions as public fields that other code reads directly. Each field is
 * null until the loading method that assigns it has run.
 */
public class ResourceManager {
    /**
     * This must be set before any loading method runs, since every asset is opened through it.
     */
    public Context context;
    /**
     * This must be set before loading, since every atlas here is created with this engine's
     * texture manager.
     */
    public Engine engine;
    public ITextureRegion textureAsphalt;
    public ITextureRegion textureAsphaltCity;
    public ITextureRegion textureAsphaltMoon;
    public ITextureRegion textureAsphaltNight;
    public ITextureRegion textureAsphaltWinter;
    public ITextureRegion textureBackgroundCityFar;
    public ITextureRegion textureBackgroundCityMiddle;
    public ITextureRegion textureBackgroundCityNear;
    public ITextureRegion textureBackgroundFar;
    public ITextureRegion textureBackgroundMiddle;
    public ITextureRegion textureBackgroundMoonEarth;
    public ITextureRegion textureBackgroundMoonFar;
    public ITextureRegion textureBackgroundMoonMiddle;
    public ITextureRegion textureBackgroundMoonNear;
    public ITextureRegion textureBackgroundNightFar;
    public ITextureRegion textureBackgroundNightMiddle;
    public ITextureRegion textureBackgroundNightNear;
    public ITextureRegion textureBackgroundWater;
    public ITextureRegion textureBackgroundWinterFar;
    public ITextureRegion textureBackgroundWinterMiddle;
    public ITextureRegion textureBatteryFlashIcon;
    public ITextureRegion textureBatteryIcon;
    public ITextureRegion textureBlitzeSign;
    public ITextureRegion textureBlitzer;
    public ITiledTextureRegion textureBlitzerLKW;
    public ITextureRegion textureBridge;
    public ITextureRegion textureButtonRewardedVideo;
    public ITextureRegion textureCarDealer;
    public ITextureRegion textureCarFactoryCar;
    public ITextureRegion textureCarFactoryWall;
    public ITextureRegion textureCarFactoryWindow;
    public ITextureRegion textureCarPartsFactoryBlech;
    public ITextureRegion textureCarPartsFactorySign;
    public ITextureRegion textureCarPartsFactoryTank;
    public ITextureRegion textureCarSelectButton;
    public ITextureRegion textureChemicalStation;
    public ITextureRegion textureCoin100;
    public ITextureRegion textureCoin1000;
    public ITextureRegion textureCoin10000;
    public ITextureRegion textureCoin500;
    public ITextureRegion textureCoinIcon;
    public ITextureRegion textureColeStation;
    public ITextureRegion textureConstructionSite;
    public ITextureRegion textureContainerCrane;
    public ITextureRegion textureContainerCraneRope;
    public ITextureRegion textureContainerCraneSplint;
    public ITextureRegion textureContainerLifter;
    public ITextureRegion textureContainerWhite;
    public ITextureRegion textureDailyMissionBackgroundMap;
    public ITextureRegion textureDirt;
    public ITextureRegion textureDirtCity;
    public ITextureRegion textureDirtMoon;
    public ITextureRegion textureDirtNight;
    public ITextureRegion textureDirtOcean;
    public ITextureRegion textureDirtWinter;
    public ITextureRegion textureDistanceIcon;
    public ITextureRegion textureDoor1;
    public ITextureRegion textureFishFactoryBlech;
    public ITextureRegion textureFishFactoryCompanySign;
    public ITextureRegion textureFishFactoryDock;
    public ITextureRegion textureFishFactoryTrafficLightGreen;
    public ITextureRegion textureFishFactoryTrafficLightRed;
    public ITextureRegion textureFoodLogisticsBlech;
    public ITextureRegion textureFoodLogisticsSign;
    public ITextureRegion textureFuchs;
    public ITextureRegion textureFuchsRad;
    public ITextureRegion textureFuelGreen;
    public ITextureRegion textureFuelRed;
    public ITextureRegion textureFuelYellow;
    public ITextureRegion textureFuelZapfe;
    public ITextureRegion textureGasStation;
    public ITextureRegion textureGasStationTankseule;
    public ITextureRegion textureGlassFactory;
    public ITextureRegion textureGlassFactoryLoading;
    public ITextureRegion textureGlassFactoryRoof;
    public ITextureRegion textureHelpIcon;
    public ITextureRegion textureHose;
    public ITextureRegion textureHoseCement;
    public ITextureRegion textureHoseClutch1;
    public ITextureRegion textureHoseClutch2;
    public ITextureRegion textureHosePoint;
    public ITiledTextureRegion textureHydraulic;
    public ITextureRegion textureIronStation;
    public ITextureRegion textureLiebherrRad;
    public ITextureRegion textureLiebherrRumpf;
    public ITextureRegion textureLiebherrSchaufel;
    public ITextureRegion textureLoadingSign;
    public ITextureRegion textureMapCarFactory;
    public ITextureRegion textureMapCarPartsFactory;
    public ITextureRegion textureMapCementFactory;
    public ITextureRegion textureMapConcreteFactory;
    public ITextureRegion textureMapConstructionSite;
    public ITextureRegion textureMapGasstation;
    public ITextureRegion textureMapIcon;
    public ITextureRegion textureMapLimestonefactory;
    public ITextureRegion textureMapQuarry;

    // Loads all in-game textures from "gfx/" into their atlases; the previous asset base path is restored afterwards.
    private void loadGameTextures() {
        // The value is saved so it can be put back when loading ends. Until then, any other code
        // that creates regions through the factory with relative paths would resolve them under
        // "gfx/".
        mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
        // Every asset path below is relative to this base. For example, "truck/tire.png" resolves
        // to "gfx/truck/tire.png". The base path is static and shared by every caller of the
        // factory, which is why the old value is saved first.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");


        // A 1024x1024 RGBA_8888 atlas takes 4,194,304 bytes of texture memory. Truck bodies,
        // tires, trailers, on-screen controls and several UI images all share it. Adding an image
        // here can make the packer fail, and a failed build leaves every region in this atlas
        // unloaded, not just the new one.
        BuildableBitmapTextureAtlas truckAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);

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
            // Build must run before load. A call to createFromAsset without coordinates only
            // queues the source, and the builder gives each region its place in the atlas. The
            // arguments (0, 1, 1) are the border spacing, the spacing between sources and the
            // padding around each source. The one-pixel gap keeps bilinear sampling at a region's
            // edge from picking up the next image.
            truckAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            truckAtlas.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        // This second 1024x1024 atlas takes the alternate truck bodies, the larger tires and HUD
        // icons. If one image moves here from the first atlas, it also moves out of that atlas's
        // failure scope.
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

        // This 512x512 atlas, which takes 1,048,576 bytes, holds the pedal and hydraulic sheets
        // together with coins, a figure and the speedometer parts.
        BuildableBitmapTextureAtlas pedalsAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 512, 512, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);

        // Two columns by one row: two frames side by side, each half the image width. A
        // 200-pixel-wide image, for example, yields two 100-pixel frames.
        texturePedals = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(pedalsAtlas, context, "pedals.png", 2, 1);
        // Three frames side by side, each a third of the image width. The frame count must match
        // the sheet, or frames cut across the drawn states.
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


        // The material images share one 1024x1024 atlas with several trailers and a plane. A build
        // failure here leaves every material region unloaded at once.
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

        // The 550x650 size is set for these three images plus the builder's spacing. Enlarging any
        // of them needs a bigger atlas, or the build fails and all three regions stay unloaded.
        BuildableBitmapTextureAtlas trailer10Atlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 550, 650, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
        textureTrailer10 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(trailer10Atlas, context, "trailer/trailer10.png");
        // One column by five rows: five frames stacked vertically, each a fifth of the image
        // height.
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
        textureTrailer20Schuette = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(trailer20Atlas, context, "trailer/trailer20schuette.png", 2, 1);
        textureTrailerWohni = BitmapTextureAtlasTextureRegionFactory.createFromAsset(trailer20Atlas, context, "trailer/wohni.png");
        textureTrailer21 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(trailer20Atlas, context, "trailer/trailer21.png");
        textureTrailer21Haken = BitmapTextureAtlasTextureRegionFactory.createFromAsset(trailer20Atlas, context, "trailer/trailer21haken.png");
        textureTrailer21Plattform = BitmapTextureAtlasTextureRegionFactory.createFromAsset(trailer20Atlas, context, "trailer/trailer21plattform.png");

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

        BuildableBitmapTextureAtlas trailer20TrommelAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);

        // Two columns by nine rows give 18 frames, each half the image width and a ninth of its
        // height. Frames are numbered row by row, so frame 5 is row 2, column 1, counting from
        // zero. This sheet gets its own 1024x1024 atlas, so the packer only has to fit this one
        // image.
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
        // Four frames side by side, each a quarter of the image width. The wood claw sheet has the
        // same four-frame layout.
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

        // 512x1024 in RGBA_8888 takes 2,097,152 bytes. The images must also fit within 512 pixels
        // of width after spacing.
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

        // A plain atlas has no build step. The region goes at the given (0, 0) and the atlas is
        // uploaded at once. The repeating option lets the ground wrap when a sprite's texture
        // coordinates run past the region. The wrap repeats only this image because it fills the
        // atlas, so the atlas size must match the image size, or the empty rest of the atlas
        // repeats as well.
        BitmapTextureAtlas dirtAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 128, 128, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
        textureDirt = BitmapTextureAtlasTextureRegionFactory.createFromAsset(dirtAtlas, context, "background/day/dirt.png", 0, 0);
        dirtAtlas.load();

        // The 8x32 asphalt strip repeats sideways, so any length of road can be drawn from it. A
        // repeating image must be alone in its texture, which is why each ground image below gets
        // its own atlas, not a shared packed one.
        BitmapTextureAtlas asphaltAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 8, 32, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
        textureAsphalt = BitmapTextureAtlasTextureRegionFactory.createFromAsset(asphaltAtlas, context, "background/day/asphalt.png", 0, 0);
        asphaltAtlas.load();

        // The night, winter, city, moon and ocean ground sets keep the day sizes: 128x128 for dirt
        // and 8x32 for asphalt. Replacement art for a theme has to keep those sizes so it still
        // fills its atlas and wraps cleanly.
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

        // Water reuses the 8x32 repeating layout of the asphalt strips, so the same size rule
        // applies to its image.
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

        // RGBA_4444 stores two bytes per pixel instead of four. This 1024x850 atlas therefore
        // takes 1,740,800 bytes rather than 3,481,600, at the cost of 16 levels per channel
        // instead of 256, so smooth gradients band.
        BuildableBitmapTextureAtlas gasStationAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 1024, 850, BitmapTextureFormat.RGBA_4444, TextureOptions.BILINEAR);
        textureGasStation = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gasStationAtlas, context, "stations/gasstation.png");
        textureGasStationTankseule = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gasStationAtlas, context, "stations/tankseule.png");
        // A 1x1 tiled region is a single tile covering the whole image. It fits the field's
        // ITextureRegion type because a tiled region is also a texture region.
        textureMapGasstation = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gasStationAtlas, context, "map/gasstation.png", 1, 1);
        try {
            gasStationAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            gasStationAtlas.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        // The green, yellow and red fuel bars each get their own 2x20 repeating atlas rather than
        // one packed atlas. A texture wraps as a whole, so a bar can only stretch by repetition
        // while it is the sole image in its texture.
        BitmapTextureAtlas fuelGreenAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 2, 20, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
        textureFuelGreen = BitmapTextureAtlasTextureRegionFactory.createFromAsset(fuelGreenAtlas, context, "fuelGreen.png", 0, 0);
        fuelGreenAtlas.load();
        BitmapTextureAtlas fuelYellowAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 2, 20, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
        textureFuelYellow = BitmapTextureAtlasTextureRegionFactory.createFromAsset(fuelYellowAtlas, context, "fuelYellow.png", 0, 0);
        fuelYellowAtlas.load();
        BitmapTextureAtlas fuelRedAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 2, 20, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
        textureFuelRed = BitmapTextureAtlasTextureRegionFactory.createFromAsset(fuelRedAtlas, context, "fuelRed.png", 0, 0);
        fuelRedAtlas.load();

        // The atlas is 10x2, a strip two pixels tall. It can be repeated along its length to any
        // extent, but its image must not be larger than 10x2.
        BitmapTextureAtlas kolbenstangeAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 10, 2, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
        textureTrailerKolbenstange = BitmapTextureAtlasTextureRegionFactory.createFromAsset(kolbenstangeAtlas, context, "trailer/kolbenstange.png", 0, 0);
        kolbenstangeAtlas.load();

        // The far layer uses a repeating option without premultiplied alpha, and the middle layer
        // below uses the reverse. The repeat flag decides whether a layer can wrap past its edge.
        // The premultiply flag has to agree with how the image's alpha is stored, or transparent
        // edges show dark or light fringes.
        BitmapTextureAtlas backgroundFarAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 768, 480, BitmapTextureFormat.RGBA_8888, TextureOptions.REPEATING_BILINEAR);
        textureBackgroundFar = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundFarAtlas, context, "background/day/background_far.png", 0, 0);
        backgroundFarAtlas.load();

        // The middle layers do not repeat, so a sprite drawing past the region's edge clamps
        // instead of wrapping. Each 512x256 RGBA_8888 atlas takes 524,288 bytes.
        BitmapTextureAtlas backgroundMiddleAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 512, 256, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        textureBackgroundMiddle = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundMiddleAtlas, context, "background/day/background_middle.png", 0, 0);
        backgroundMiddleAtlas.load();

        BitmapTextureAtlas nightFarAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 512, 480, BitmapTextureFormat.RGBA_8888, TextureOptions.REPEATING_BILINEAR);
        textureBackgroundNightFar = BitmapTextureAtlasTextureRegionFactory.createFromAsset(nightFarAtlas, context, "background/night/backgroundfar.png", 0, 0);
        nightFarAtlas.load();

        BitmapTextureAtlas nightMiddleAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 512, 256, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        textureBackgroundNightMiddle = BitmapTextureAtlasTextureRegionFactory.createFromAsset(nightMiddleAtlas, context, "background/night/backgroundmiddle.png", 0, 0);
        nightMiddleAtlas.load();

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

        // This plain atlas holds one image at the origin, so the image may be at most 1024 pixels
        // on each side. The iron, sand, glass and chemical station atlases below follow the same
        // layout.
        BitmapTextureAtlas coleStationAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
        textureColeStation = BitmapTextureAtlasTextureRegionFactory.createFromAsset(coleStationAtlas, context, "stations/colestation.png", 0, 0);
        coleStationAtlas.load();

        BitmapTextureAtlas ironStationAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
        textureIronStation = BitmapTextureAtlasTextureRegionFactory.createFromAsset(ironStationAtlas, context, "stations/ironstation.png", 0, 0);
        ironStationAtlas.load();

        // A buildable atlas is used here because three station parts share one texture. The packer
        // places them and keeps the one-pixel gaps.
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
        textureWoodClaw = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(woodStationLoadingAtlas, context, "stations/woodclaw.png", 4, 1);
        try {
            woodStationLoadingAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            woodStationLoadingAtlas.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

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

        // The roof atlas is one pixel wide, so only the vertical profile of the image matters.
        // Repeated sideways, that single column covers a roof of any width.
        BitmapTextureAtlas roofAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 1, 75, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
        textureRoof1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(roofAtlas, context, "stations/roof1.png", 0, 0);
        roofAtlas.load();

        BitmapTextureAtlas wood256Atlas = new BitmapTextureAtlas(engine.getTextureManager(), 256, 256, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
        textureWood256 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(wood256Atlas, context, "stations/woodtexture256.png", 0, 0);
        wood256Atlas.load();

        BitmapTextureAtlas sandStationAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
        textureSandStation = BitmapTextureAtlasTextureRegionFactory.createFromAsset(sandStationAtlas, context, "stations/sandstation.png", 0, 0);
        sandStationAtlas.load();

        BitmapTextureAtlas glassFactoryAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
        textureGlassFactory = BitmapTextureAtlasTextureRegionFactory.createFromAsset(glassFactoryAtlas, context, "stations/glassfactory.png", 0, 0);
        glassFactoryAtlas.load();

        // The loading image sits at the origin of a 512x1024 atlas, so it may be at most 512
        // pixels wide.
        BitmapTextureAtlas glassFactoryLoadingAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 512, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
        textureGlassFactoryLoading = BitmapTextureAtlasTextureRegionFactory.createFromAsset(glassFactoryLoadingAtlas, context, "stations/glassfactoryloading.png", 0, 0);
        glassFactoryLoadingAtlas.load();

        // The same one-pixel-wide layout as the first roof applies, with a 151-pixel-tall profile.
        // The image must be exactly 1x151 for the wrap to repeat only roof pixels.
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

        // The rail is a 1x16 column, repeated sideways like the roofs to span any crane track
        // length.
        BitmapTextureAtlas craneSplintAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 1, 16, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
        textureContainerCraneSplint = BitmapTextureAtlasTextureRegionFactory.createFromAsset(craneSplintAtlas, context, "stations/schiene.png", 0, 0);
        craneSplintAtlas.load();

        // This 1024x512 RGBA_4444 atlas takes 1,048,576 bytes. The four container colours share it
        // with a white container, several signs and a city image, so all of these keep the reduced
        // colour depth.
        BuildableBitmapTextureAtlas containersAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 1024, 512, BitmapTextureFormat.RGBA_4444, TextureOptions.BILINEAR);
        // Indices 0 to 3 are written here, so the array needs at least four slots, or this line
        // throws an ArrayIndexOutOfBoundsException.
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
        // Both images share one plain 1024x1024 texture at fixed offsets. The station image starts
        // at the top and the loading image at y = 700. The station image may therefore be at most
        // 700 pixels tall and the loading image at most 324 (1024 - 700), or the two overlap or
        // run past the atlas.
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
        textureButtonRewardedVideo = BitmapTextureAtlasTextureRegionFactory.createFromAsset(fishFactoryAtlas, context, "rewarded_video_button.png");
        try {
            fishFactoryAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            fishFactoryAtlas.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        // At 830x663 in RGBA_4444, this atlas takes 1,100,580 bytes. With zero spacing, that size
        // only needs to hold the three images themselves.
        BuildableBitmapTextureAtlas mechanicalFactoryAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 830, 663, BitmapTextureFormat.RGBA_4444, TextureOptions.BILINEAR);

        textureMechanicalFactory1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mechanicalFactoryAtlas, context, "stations/mechanical_factory1.png");
        textureMechanicalFactory2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mechanicalFactoryAtlas, context, "stations/mechanical_factory2.png");
        textureMechanicalFactory3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mechanicalFactoryAtlas, context, "stations/mechanical_factory3.png");
        try {
            // Spacing and padding are both zero here, while every other builder in this method
            // uses (0, 1, 1). The three factory images are therefore packed edge to edge, and
            // under bilinear filtering a pixel sampled at one image's border can blend with the
            // image next to it. Any image added to this atlas sits flush against its neighbours in
            // the same way.
            mechanicalFactoryAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
            mechanicalFactoryAtlas.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }


        // 860x976 in RGBA_8888 takes 3,357,440 bytes, holding the site image and its one-tile map
        // image.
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
        // One column by four rows: four frames stacked vertically. The lamp switched off is a
        // separate single region rather than a frame of this sheet.
        textureRundumlampeAn = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(rundumlampeAtlas, context, "utilities/rundumlampean.png", 1, 4);
        textureRundumlampeAus = BitmapTextureAtlasTextureRegionFactory.createFromAsset(rundumlampeAtlas, context, "utilities/rundumlampeaus.png");
        // Two frames side by side, each half the image width, packed together with the lamp
        // images.
        textureBlitzerLKW = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(rundumlampeAtlas, context, "utilities/blitzer.png", 2, 1);
        try {
            rundumlampeAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            rundumlampeAtlas.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        // 270x244 in RGBA_4444 is 131,760 bytes, sized closely around the three machine parts.
        // Growing any of them can make the packer fail.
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

        // 512x256 in RGBA_4444 takes 262,144 bytes for the body and the wheel.
        BuildableBitmapTextureAtlas fuchsAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 512, 256, BitmapTextureFormat.RGBA_4444, TextureOptions.BILINEAR);

        textureFuchs = BitmapTextureAtlasTextureRegionFactory.createFromAsset(fuchsAtlas, context, "maschines/fuchs.png");
        textureFuchsRad = BitmapTextureAtlasTextureRegionFactory.createFromAsset(fuchsAtlas, context, "maschines/fuchs_rad.png");
        try {
            fuchsAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            fuchsAtlas.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        // 1005x950 in RGBA_8888 takes 3,819,000 bytes. The factory shares it with the hose,
        // clutch, point and pump images, so a failed build here loses all of them together.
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

        // This atlas holds a single image. At 990x682 it takes 2,700,720 bytes, and the image plus
        // the builder's spacing must fit inside it.
        BuildableBitmapTextureAtlas mapOilFactoryAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 990, 682, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
        textureMapOilFactory = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapOilFactoryAtlas, context, "map/oilfactory.png");
        try {
            mapOilFactoryAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            mapOilFactoryAtlas.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        BuildableBitmapTextureAtlas pumpOnOffAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 20, 10, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
        // The image, together with the builder's one-pixel spacing and padding, has to fit into a
        // 20x10 atlas. Each of its three frames is a third of that narrower width, and a larger
        // sheet makes the build fail.
        texturePumpOnOff = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(pumpOnOffAtlas, context, "stations/pumpOnOff.png", 3, 1);
        try {
            pumpOnOffAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            pumpOnOffAtlas.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        // 800x950 in RGBA_8888 takes 3,040,000 bytes for the quarry background, silo and map
        // image.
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

        // This repeating wall tile is 136x577, so the image must have exactly that size for the
        // wrap to tile without gaps. The car parts and car factory tiles below follow the same
        // rule at 90x661 and 200x660.
        BitmapTextureAtlas sandBrickTileAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 136, 577, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
        textureSandBrickFactoryTile = BitmapTextureAtlasTextureRegionFactory.createFromAsset(sandBrickTileAtlas, context, "stations/sandbricktile.png", 0, 0);
        sandBrickTileAtlas.load();

        // 860x360 in RGBA_8888 takes 1,238,400 bytes for the window and the two loading images.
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

        // A single map image in a 980x635 atlas takes 2,489,200 bytes. The image plus spacing has
        // to stay inside that size.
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

        BitmapTextureAtlas carPartsFactoryAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 440, 850, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
        // The sign goes at y = 665 and the tank at the origin. The tank image may be at most 665
        // pixels tall and the sign at most 185 (850 - 665), and both at most 440 wide. The sign is
        // added before the tank, which is fine: a plain atlas uses the given offsets and packs
        // nothing.
        textureCarPartsFactorySign = BitmapTextureAtlasTextureRegionFactory.createFromAsset(carPartsFactoryAtlas, context, "stations/carpartsfactorysign.png", 0, 665);
        textureCarPartsFactoryTank = BitmapTextureAtlasTextureRegionFactory.createFromAsset(carPartsFactoryAtlas, context, "stations/tank.png", 0, 0);
        carPartsFactoryAtlas.load();

        // A single map image in a 995x684 atlas takes 2,722,320 bytes.
        BuildableBitmapTextureAtlas mapCarPartsFactoryAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 995, 684, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
        textureMapCarPartsFactory = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapCarPartsFactoryAtlas, context, "map/carPartsFactory.png");
        try {
            mapCarPartsFactoryAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            mapCarPartsFactoryAtlas.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        BitmapTextureAtlas carFactoryWindowAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 200, 660, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
        textureCarFactoryWindow = BitmapTextureAtlasTextureRegionFactory.createFromAsset(carFactoryWindowAtlas, context, "stations/carfactorywindow.png", 0, 0);
        carFactoryWindowAtlas.load();
        BitmapTextureAtlas carFactoryAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 280, 834, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
        textureCarFactoryWall = BitmapTextureAtlasTextureRegionFactory.createFromAsset(carFactoryAtlas, context, "stations/carfactorywall.png", 0, 0);
        // The car goes at y = 661 below the wall, which starts at the top. The wall may be at most
        // 661 pixels tall and the car at most 173 (834 - 661), and both at most 280 wide.
        textureCarFactoryCar = BitmapTextureAtlasTextureRegionFactory.createFromAsset(carFactoryAtlas, context, "stations/carfactorycar.png", 0, 661);
        carFactoryAtlas.load();

        // Each of the 1024x600 single-image atlases here and below takes 2,457,600 bytes. Every
        // image must fit within 1024x600 after spacing.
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

        // The tip images share one 1024x512 atlas. Only the numbers loaded here exist as regions.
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

        // The HUD icons and map backgrounds share a 512x512 atlas. Large background images use up
        // most of that space.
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

        // No texture options are given, so the atlas uses the library defaults rather than
        // bilinear filtering. The image may be at most 512x512.
        BitmapTextureAtlas sharePicAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 512, 512, BitmapTextureFormat.RGBA_8888);
        textureSharePic = BitmapTextureAtlasTextureRegionFactory.createFromAsset(sharePicAtlas, context, "sharepic.png", 0, 0);
        sharePicAtlas.load();

        // This puts back the base path saved at the start, so later loaders see the path they set
        // themselves. It runs only after every atlas above has been handled; a failed build does
        // not stop it, because those exceptions are caught.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(mPreviousAssetBasePath);
    }

    /**
     * This static shortcut lets callers load map textures without holding an instance. It acts on
     * whatever instance getInstance returns.
     */
    public static void loadMapResources() {
        ResourceManager.getInstance().loadMapTextures();
    }

}
