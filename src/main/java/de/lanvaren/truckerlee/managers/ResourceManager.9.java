package de.lanvaren.truckerlee.managers;

import android.content.Context;
import org.andengine.engine.Engine;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.debug.Debug;

/**
 * Holds the texture regions for the station scenes. Each load method fills its own group of public
 * fields, which stay null until that method has run. All loaders share the one
 * mPreviousAssetBasePath field, so one loader must not start another before it has put the base
 * path back. The concrete loader calls the cement loader only after restoring it.
 */
public class ResourceManager {

    /**
     * Both engine and context must be set before any load method runs. Every loader dereferences
     * engine for its texture manager and passes context to the asset reader.
     */
    public Engine engine;
    public Context context;

    // station textures!

    // Concrete Factory
    public ITextureRegion textureConcreteSilo;
    public ITextureRegion textureConcreteBunker;
    public ITextureRegion textureConcreteLoadingTube;
    public ITextureRegion textureConcreteLoading;
    public ITextureRegion textureConcreteLoadingInsite;

    // private String for storing the old asset base path!
    private String mPreviousAssetBasePath;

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
        // Images go into the buildable atlas without coordinates. Their positions are set only
        // when the atlas is built below.
        this.textureConcreteBunker = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                stationTextureAtlas, context, "stations/concreteFactoryBunker.png");
        this.textureConcreteLoadingTube = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                stationTextureAtlas, context, "stations/concreteFactoryLoadingTube.png");

        // load the texture atlas
        try {
            // Packs every image added to this atlas with no border at the atlas edge and one pixel
            // between and around each image, so bilinear filtering does not pull colour from a
            // neighbour. If the three images plus that spacing do not fit 920 x 1024, build throws
            // and the atlas is never loaded.
            stationTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(
                    0, 1, 1));
            // Build is what places each region in the atlas, so the upload has to follow it.
            stationTextureAtlas.load();
        } catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            // The failure is only logged. The load above is skipped, and the method carries on and
            // still restores the base path. The region fields stay assigned, so a null check
            // cannot tell that this atlas failed.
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
    // dairy textures
    public ITextureRegion textureDairyHalle;
    public ITextureRegion textureDairyTank;


    /**
     * Loads the dairy hall and tank. The hall uses REPEATING_BILINEAR, and repeat wrapping applies
     * to the whole texture. So a tiling image gets an atlas of its own, sized to the image (64 x
     * 660) and placed at 0, 0. Another image beside it would be repeated along with it.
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
            // Same packing as the station atlases, with no border and one pixel spacing and
            // padding. The tank must fit 512 x 1024 with that padding, or the atlas stays
            // unloaded.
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
    public ITextureRegion textureMobileCrane;
    public ITextureRegion textureDam1;
    public ITextureRegion textureDam2;
    public ITextureRegion textureDam3;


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

        // Placed at 0, 0 in an atlas of its own. The 862 x 548 atlas must cover the whole image,
        // otherwise adding the region throws.
        this.textureDam1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                damTextureAtlas2, this.context, "stations/dam1.png", 0, 0);

        // The load follows the createFromAsset call, so the image added to this atlas is part of
        // the upload.
        damTextureAtlas2.load();

        // DAM 2
        final BitmapTextureAtlas damTextureAtlas3 = new BitmapTextureAtlas(
                this.engine.getTextureManager(), 746, 548, TextureOptions.BILINEAR);

        this.textureDam2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                damTextureAtlas3, this.context, "stations/dam2.png", 0, 0);

        damTextureAtlas3.load();

        // DAM 3
        final BitmapTextureAtlas damTextureAtlas4 = new BitmapTextureAtlas(
                this.engine.getTextureManager(), 956, 548, TextureOptions.BILINEAR);

        this.textureDam3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                damTextureAtlas4, this.context, "stations/dam3.png", 0, 0);

        damTextureAtlas4.load();

    }

    /*
    GRAIN FACTORY
     */
    public ITextureRegion textureGrainSilo;
    public ITextureRegion textureGrainSiloRohr;
    public ITextureRegion textureWindmill;
    public ITextureRegion textureWindmillWing;
    public ITextureRegion textureWindmillWingLoading;
    public ITextureRegion textureSaltmine;

    /**
     * Loads the grain silo, windmill and salt mine images. The silo uses a repeating,
     * premultiplied-alpha option and so sits alone in a 500 x 100 atlas. The rest share two
     * buildable 1024 x 1024 atlases.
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
        this.textureWindmill = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                grainFactoryAtlas2, context, "stations/windmill.png");
        this.textureWindmillWing = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                grainFactoryAtlas2, context, "stations/windmillwing.png");

        // load the texture atlas
        try {
            // If the silo pipe, windmill and wing do not fit together in 1024 x 1024 with one
            // pixel spacing, build throws and this atlas is not loaded. The method still goes on
            // to the next atlas.
            grainFactoryAtlas2.build(new BlackPawnTextureAtlasBuilder<>(
                    0, 1, 1));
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

        this.textureSaltmine = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                grainFactoryAtlas3, context, "stations/saltmine.png");

        // load the texture atlas
        try {
            // The loading wing and the salt mine share this second atlas. Each atlas is built and
            // loaded on its own, so a failure here leaves the earlier one loaded.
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

    public ITextureRegion textureFarm;
    public ITextureRegion textureFarmFence;

    /**
     * Loads the farm and its fence, each alone at 0, 0 in atlases of 693 x 510 and 180 x 82.
     */
    public void loadFarmResources() {
        // stores the old base path
        mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
        // sets new base path
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

        final BitmapTextureAtlas farmTextureAtlas = new BitmapTextureAtlas(
                this.engine.getTextureManager(), 693, 510, TextureOptions.BILINEAR);

        this.textureFarm = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                farmTextureAtlas, this.context, "stations/farm.png", 0, 0);

        farmTextureAtlas.load();

        // FENCE
        final BitmapTextureAtlas farmTextureAtlas2 = new BitmapTextureAtlas(
                this.engine.getTextureManager(), 180, 82, TextureOptions.BILINEAR);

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
    public ITextureRegion textureGoldmineHalle1;
    public ITextureRegion textureGoldmineHalle2;
    public ITextureRegion textureGoldmineShaddow;
    public ITextureRegion textureGoldmineSign;

    /**
     * All four gold mine images are packed into one 400 x 1024 atlas. A larger replacement image
     * can push the total past that size and make build throw.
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
    public ITextureRegion textureHolydayParkBoard;
    public ITextureRegion textureHolydayParkWindow;
    public ITextureRegion textureHolydayParkDoor;
    public ITextureRegion textureHolydayParkSign;
    public ITextureRegion textureCottonFarm;
    public ITextureRegion textureCottonField;


    /**
     * Six images, including the cotton farm and field, share one 1024 x 512 atlas built below. All
     * of them become unusable together if that build fails.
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
        this.textureHolydayParkWindow = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                holydayParkAtlas, context, "stations/holydayparkwindow.png");
        this.textureHolydayParkDoor = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                holydayParkAtlas, context, "stations/holydayparkdoor.png");
        this.textureHolydayParkSign = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                holydayParkAtlas, context, "stations/holydayparksign.png");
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
    public ITextureRegion textureLearJetFactoryWall;
    public ITextureRegion textureLearJetFactoryWindow;

    /**
     * Both images use repeating wrap, so each has an atlas of its own: the wall at 256 x 256 and
     * the window at 64 x 128.
     */
    public void loadLearJetFactoryResources() {
        // stores the old base path
        mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
        // sets new base path
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

        final BitmapTextureAtlas learJetAtlas = new BitmapTextureAtlas(
                this.engine.getTextureManager(), 256, 256, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);

        this.textureLearJetFactoryWall = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                learJetAtlas, this.context, "stations/learjetfactorywall.png", 0, 0);

        learJetAtlas.load();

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
    public ITextureRegion textureMilitaryBase;
    public ITextureRegion textureMilitaryBaseSign;

    /**
     * The base image tiles and sits alone in a 64 x 660 atlas. The sign goes into a separate
     * buildable 1024 x 1024 atlas.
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
    public ITextureRegion textureMilkFarm;
    public ITextureRegion textureMilkFarmWindow;
    public ITextureRegion textureMilkFarmTor;
    public ITextureRegion textureMilkFarmTorBackground;
    public ITextureRegion textureMilkFarmTorOpenLeft;
    public ITextureRegion textureMilkFarmTorOpenRight;

    /**
     * The farm body tiles with REPEATING_BILINEAR and sits alone in 512 x 482. The gate, its
     * background, both open halves and the window share one 1024 x 512 buildable atlas.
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
        this.textureMilkFarmTorBackground = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                milkFarmAtlas2, this.context, "stations/milkfarmTorBackground.png");

        this.textureMilkFarmTorOpenLeft = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                milkFarmAtlas2, this.context, "stations/milkfarmTorOpenLeft.png");
        this.textureMilkFarmTorOpenRight = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                milkFarmAtlas2, this.context, "stations/milkfarmTorOpenRight.png");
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
    public ITextureRegion textureVaccimManufacturerTile;
    public ITextureRegion textureVaccimManufacturerMosaic;
    public ITextureRegion textureVaccimManufacturerDoor;
    public ITextureRegion textureVaccimManufacturerWindow;
    public ITextureRegion textureVaccimManufacturerWindowTile;
    public ITextureRegion textureDixi;

    public ITextureRegion textureVaccactionCenterTile4;
    public ITextureRegion textureVaccactionCenterTile3;
    public ITextureRegion textureVaccactionCenterTile2;
    public ITextureRegion textureVaccactionCenterTile;

    /**
     * The four tiling images each get a repeating atlas of their own and are loaded at once. The
     * door, window, mosaic, textureDixi and two center tiles share pandemyAtlas3, which is built
     * and loaded only at the end.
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

        // Atlases 4 and 5 are loaded before pandemyAtlas3 is built, so a failed build there still
        // leaves these tiles usable.
        final BitmapTextureAtlas pandemyAtlas4 = new BitmapTextureAtlas(
                engine.getTextureManager(), 108, 448, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);

        // create the texture regions from assets
        this.textureVaccactionCenterTile = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                pandemyAtlas4, context, "stations/vaccinationcentertile.png", 0, 0);

        // load the texture atlas
        pandemyAtlas4.load();

        final BitmapTextureAtlas pandemyAtlas5 = new BitmapTextureAtlas(
                engine.getTextureManager(), 108, 448, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);

        // create the texture regions from assets
        this.textureVaccactionCenterTile3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                pandemyAtlas5, context, "stations/vaccinationcentertile3.png", 0, 0);

        // load the texture atlas
        pandemyAtlas5.load();

        // load the texture atlas
        try {
            // The regions from pandemyAtlas3 assigned above have no place in the atlas until this
            // build packs them, so they must not be drawn before this point. The build must come
            // after the last createFromAsset on this atlas, or that image is left out of the
            // packing.
            pandemyAtlas3.build(new BlackPawnTextureAtlasBuilder<>(
                    0, 1, 1));
            pandemyAtlas3.load();
        } catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }
    }
}
