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
 * Loads station and machine textures on demand, one method per station group. Each loader fills
 * its own public region fields, and every loader except loadAsphaltResources switches the asset
 * base path to "gfx/" and then restores the earlier one.
 */
public class ResourceManager {

    /**
     * context and engine must be set before any load method runs. Every loader calls
     * engine.getTextureManager() and passes context to the asset loading, so a null here fails on
     * the first line that builds an atlas.
     */
    public Context context;
    public Engine engine;
    /**
     * All region fields stay null until the loader that fills them has run. Callers must load the
     * matching group before creating sprites from these fields.
     */
    public ITextureRegion textureAluFactory;
    public ITextureRegion textureAluFactoryWindow;
    public ITextureRegion textureAsphaltFertiger;
    public ITextureRegion textureAsphaltFraese;
    public ITextureRegion textureAsphaltFraeseFliesband;
    public ITextureRegion textureAsphaltMixer;
    public ITextureRegion textureBankDoor;
    public ITextureRegion textureBankWall;
    public ITextureRegion textureBankWindow;
    public ITextureRegion textureBauxiteFactory;
    public ITextureRegion textureBottleFactoryRoof;
    public ITextureRegion textureBottleFactoryTile;
    public ITextureRegion textureBottleFactoryTileBack;
    public ITextureRegion textureBreweryTile;
    public ITextureRegion textureBreweryWindowTile;
    public ITextureRegion textureBridgeFactoryTile;
    public ITextureRegion textureBridgeNew;
    public ITextureRegion textureBridgeRamp;
    public ITextureRegion textureBridgeRamp2;
    public ITextureRegion textureBuildingTrader1;
    public ITextureRegion textureBuildingTrader2;
    public ITextureRegion textureBuildingTrader3;
    public ITextureRegion textureCementFactoryLoadingBottum;
    public ITextureRegion textureCementFactoryLoadingTop;
    public ITextureRegion textureCementFactoryOven;
    public ITextureRegion textureCementFactorySiloInside;
    public ITextureRegion textureCementFactorySiloOutside;
    public ITextureRegion textureCementFactoryTower;
    public ITextureRegion textureCementFactoryTube;
    public ITextureRegion textureClayPit;
    public ITextureRegion textureCopperMine;
    public ITextureRegion textureDoor2;
    public ITextureRegion textureLegoBackground;
    public ITextureRegion textureLegoForeground;
    public ITextureRegion textureNewDevelopmentAera;
    public ITextureRegion textureNewDevelopmentAera2;
    public ITextureRegion textureNewDevelopmentAera3;
    public ITextureRegion textureNoDoublesSign;
    public ITextureRegion textureRoofTileFactoryLoading;
    public ITextureRegion textureStadion1;
    public ITextureRegion textureStadion2;
    public ITextureRegion textureStadion3;
    public ITextureRegion textureStadion4;
    public ITextureRegion textureWheelLoader;
    public ITextureRegion textureWindow2;
    /**
     * A single slot is shared by all loaders, so loaders must not run concurrently or nested.
     * Otherwise one call overwrites the saved path of another, and the wrong base path is
     * restored.
     */
    private String mPreviousAssetBasePath;

    /**
     * Load all resources from the alu factory
     */
    public void loadAluFactoryResources() {
        // Each repeating tile image gets its own atlas, because the wrap mode applies to the whole
        // texture. If a tile shared an atlas, its repeat would pick up the neighbouring images.
        this.mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

        // Texture für das Metall selbst
        BitmapTextureAtlas textureAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 16, 650, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
        // Placed at 0,0 in an atlas sized for this one image. The 16x650 atlas must be at least as
        // large as the image.
        this.textureAluFactory = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas, this.context, "stations/aluFactory.png", 0, 0);
        textureAtlas.load();

        // Texture fuer die Fenster
        BitmapTextureAtlas textureAtlas2 = new BitmapTextureAtlas(this.engine.getTextureManager(), 16, 650, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
        this.textureAluFactoryWindow = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas2, this.context, "stations/aluFactoryWindow.png", 0, 0);
        textureAtlas2.load();

        // Restores whatever base path was active before this method, so other loaders that rely on
        // it are unaffected.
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

        // Regions added to a buildable atlas have no position yet. The packer assigns coordinates
        // in build(), so these fields are only usable after a successful build and load.
        this.textureAsphaltMixer = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas, this.context, "stations/asphaltmixer.png");
        this.textureLegoBackground = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas, this.context, "stations/legobackground.png");
        this.textureLegoForeground = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas, this.context, "stations/legoforeground.png");
        this.textureNoDoublesSign = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas, this.context, "stations/sign_nodoubles.png");

        try {
            // The builder arguments are border spacing 0, spacing 1 and padding 1 between packed
            // images. The padding keeps bilinear filtering from sampling a neighbour's pixels; for
            // example, a 100x50 image needs at least 102x52 of atlas space.
            textureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 1, 1));
            textureAtlas.load();
        } catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            // If the images do not fit, build throws and load() is skipped. The error is only
            // logged and the method carries on, so the region fields are assigned but their atlas
            // is never loaded.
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
        this.mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

        // 1. TextureAtlas
        BuildableBitmapTextureAtlas textureAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 700, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);

        // Wall, window and door must all fit, with padding, into the 700x1024 atlas, or build
        // fails as described above.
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
        this.mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

        // Texture für das Gebäude der bauxiteFactory
        BitmapTextureAtlas textureAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
        this.textureBauxiteFactory = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas, this.context, "stations/bauxiteFactory.png", 0, 0);

        // Texture für die kupfermine
        this.textureCopperMine = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas, this.context, "stations/copperMine.png", 0, 0);

        textureAtlas.load();

        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(this.mPreviousAssetBasePath);
    }

    /**
     * Load all resources of the bottle factory, brewery and stadium
     */
    public void loadBeerResources() {
        this.mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

        // Texture für die vorderen Text der Bottlefactory
        BitmapTextureAtlas textureAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 90, 661, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
        // The four 90x661 tile textures each get a separate repeating atlas for the same wrap
        // reason as the alu factory tiles.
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
        // Window, roof and door are packed together. Unlike the tiles they do not repeat, so
        // sharing an atlas is fine.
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
        // Both stadium halves must fit into one 1024x1024 atlas, with padding, or neither gets
        // loaded.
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
        // This atlas is only 512 wide, half the width of the others. Stadium images 3 and 4
        // together must fit in 512x1024.
        this.textureStadion4 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas4, this.context, "stations/stadion4.png");

        try {
            textureAtlas4.build(new BlackPawnTextureAtlasBuilder<>(0, 1, 1));
            textureAtlas4.load();
        } catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(this.mPreviousAssetBasePath);
    }

    /**
     * Load all resources from the station Bridge
     */
    public void loadBridgeResources() {
        this.mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

        // 1. TextureAtlas
        BuildableBitmapTextureAtlas textureAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);

        this.textureBridgeRamp = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas, this.context, "stations/bridgeramp1.png");
        this.textureBridgeNew = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas, this.context, "stations/bridgenew.png");

        // Texture für die vorderen Text der bridgefactory
        BitmapTextureAtlas textureAtlas9 = new BitmapTextureAtlas(this.engine.getTextureManager(), 90, 661, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
        // This tile atlas is independent of textureAtlas above, so loading it before that atlas is
        // built does not affect the packing.
        this.textureBridgeFactoryTile = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas9, this.context, "stations/bridgeFactoryTile.png", 0, 0);
        textureAtlas9.load();

        try {
            // Only the ramp and bridge regions are packed here. The factory tile was already
            // placed at 0,0 in its own atlas.
            textureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 1, 1));
            textureAtlas.load();
        } catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }


        // 2. TextureAtlas
        BuildableBitmapTextureAtlas textureAtlas2 = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);

        // The second ramp gets an atlas of its own, so a packing failure here does not affect the
        // first ramp or the bridge.
        this.textureBridgeRamp2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas2, this.context, "stations/bridgeramp2.png");

        try {
            textureAtlas2.build(new BlackPawnTextureAtlasBuilder<>(0, 1, 1));
            textureAtlas2.load();
        } catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(this.mPreviousAssetBasePath);
    }

    /**
     * Load all resources from the Building traders
     */
    public void loadBuildingTraderResources() {
        this.mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

        // Buildingimage 1
        BitmapTextureAtlas textureAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 1004, 660, TextureOptions.BILINEAR);
        // Each building image sits at 0,0 in an atlas sized 1004x660 for it alone. These use plain
        // BILINEAR because they are drawn once and not tiled.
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

        // The path must be restored before the cement factory call. That call saves the current
        // path into the same shared field, so calling it first would record "gfx/" as the previous
        // path and lose the original.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(this.mPreviousAssetBasePath);

        // Loading the building traders always loads the cement factory as well. Calling both
        // loaders creates the cement atlases twice and replaces the cement region fields with the
        // second set.
        this.loadCementFactoryResources();
    }

    /**
     * Load all resources from the cement factory
     */
    public void loadCementFactoryResources() {
        this.mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        // All five cement building parts share this atlas and must fit together, with padding, in
        // 1024x1024.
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
        // The inner and outer silo views each get their own 732x767 atlas, placed at 0,0, so the
        // atlas must be at least the image size.
        this.textureCementFactorySiloInside = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas2, this.context, "stations/cementSiloInsite.png", 0, 0);
        textureAtlas2.load();

        BitmapTextureAtlas textureAtlas3 = new BitmapTextureAtlas(this.engine.getTextureManager(), 732, 767, TextureOptions.BILINEAR);
        this.textureCementFactorySiloOutside = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas3, this.context, "stations/cementSiloOutsite.png", 0, 0);
        textureAtlas3.load();

        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(this.mPreviousAssetBasePath);
    }

    /**
     * Load all resources from the Clay pit
     */
    public void loadClayPitResources() {
        this.mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

        // 1. TextureAtlas
        BuildableBitmapTextureAtlas textureAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);

        // Clay pit, wheel loader and roof tile loading share one packed atlas.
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

        // The first development area image gets a 1024x1024 atlas to itself.
        this.textureNewDevelopmentAera = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas2, this.context, "stations/newdevelopmentarea.png");

        try {
            textureAtlas2.build(new BlackPawnTextureAtlasBuilder<>(0, 1, 1));
            textureAtlas2.load();
        } catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        // 3. TextureAtlas
        BuildableBitmapTextureAtlas textureAtlas3 = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);

        // Development area images 2 and 3 are packed together and must fit side by side or stacked
        // in 1024x1024.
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
}
