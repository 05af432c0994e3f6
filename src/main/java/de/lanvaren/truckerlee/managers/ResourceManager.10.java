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
import org.andengine.util.debug.Debug;

/**
 * Holds the texture regions of the game and loads the texture atlases for the
 * station and building graphics.
 */
public class ResourceManager {

	// ===========================================================
	//	Android
	// ===========================================================
	public Context context;

	// ===========================================================
	//	Engine
	// ===========================================================
	public Engine engine;


	// ===========================================================
	// Textures
	// ===========================================================

	public ITextureRegion textureSpinningTile;
	public ITextureRegion textureSpinningTileBack;
	public ITextureRegion textureSewingTile;
	public ITextureRegion textureClothingStoreTile;
	public ITextureRegion textureMilkFarmWindow;
	public ITextureRegion texturePaperFactoryWindow;
	public ITextureRegion texturePaperFactoryLoading;
	public ITextureRegion texturePaperFactoryCraneHaken;
	public ITextureRegion textureDoor2;
	public ITextureRegion textureSlaghterhouse1;
	public ITextureRegion textureSlaghterhouse2;
	public ITextureRegion textureSlaghterhouse3;
	public ITextureRegion textureSlaghterhouse4;
	public ITextureRegion textureSlaghterhouseSignMeat;
	public ITextureRegion textureSlaghterhouseSignPig;
	public ITextureRegion textureSupermarket1;
	public ITextureRegion textureSupermarket2;
	public ITextureRegion textureSupermarket3;
	public ITextureRegion textureShipYardHalle;
	public ITextureRegion textureShipYardGurt;
	public ITextureRegion texturePrecastConcretePartsFactoryWall;
	public ITextureRegion texturePrecastConcretePartsFactoryWindow;
	public ITextureRegion texturePrecastConcretePartsFactoryCrane;
	public ITextureRegion texturePort2Wall;
	public ITextureRegion texturePort2Poller;
	public ITextureRegion texturePort2Loading;
	public ITextureRegion texturePort2LoadingTube;
	public ITextureRegion textureRecyleYardWall;
	public ITextureRegion textureRecyleYardSign;
	public ITextureRegion textureWasteCollectionBox;
	public ITextureRegion textureTrainStation;
	public ITextureRegion textureTrainStationSilo;
	public ITextureRegion texturePrintingHouseBlech;
	public ITextureRegion textureCableFactory;
	public ITextureRegion textureSolarPanelFactoryForeground;
	public ITextureRegion textureSolarPanelFactoryBackground;
	public ITextureRegion textureSpaceCenter1;
	public ITextureRegion textureSpaceCenter2;
	public ITextureRegion textureHeliumSilo;
	public ITextureRegion textureMaterialRocketFlame;
	public ITextureRegion textureSpaceCenterSign;
	public ITextureRegion textureMoonRover;
	public ITextureRegion textureMoonRoverHalter;
	public ITextureRegion textureNuclearFusionPowerPlant1;
	public ITextureRegion textureNuclearFusionPowerPlant2;

	// private variables
	private String mPreviousAssetBasePath;

	// ===========================================================
	//	Resources of Factories
	// ===========================================================

	/**
	 * Loads resources of paper factory.
	 */
	public void loadPaperFactoryResources() {
		// Loading the paper factory also loads the slaughterhouse atlas, so after this method
		// returns the slaughterhouse regions are ready as well.
		loadSlaghterhouseResources();
		// mPreviousAssetBasePath is one field shared by every loader. If one loader called another
		// between its save and its restore, the saved path would be overwritten. The call above
		// happens before the save, so it does not do this.
		this.mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
		// The base path is static and global in the region factory, so every createFromAsset call
		// that follows prepends it. For example, "stations/cranehaken.png" is read as
		// "gfx/stations/cranehaken.png".
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		BuildableBitmapTextureAtlas buildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 1024, 512, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);

		// paperfactory
		this.texturePaperFactoryWindow = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildableBitmapTextureAtlas, this.context, "stations/paperfactorywindow.png");
		this.texturePaperFactoryLoading = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildableBitmapTextureAtlas, this.context, "stations/paperfactoryloading.png");
		this.texturePaperFactoryCraneHaken = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildableBitmapTextureAtlas, this.context, "stations/cranehaken.png");

		try {
			// Packing uses no border spacing, one pixel of spacing between images and one pixel of
			// padding around each. The padding keeps BILINEAR sampling from bleeding into
			// neighbouring images. All regions must fit in 1024x512 including these pixels, or
			// build throws.
			buildableBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
			// load() must come after build(). Until the atlas is packed, the regions created above
			// have no position in the texture.
			buildableBitmapTextureAtlas.load();

		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			// If the build fails, the error is only logged. load() is skipped, so the regions
			// assigned above are never uploaded. The base path is still restored below.
			Debug.e(e);
		}
		// Restores the base path so later asset loads elsewhere resolve against whatever path was
		// set before this method.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(this.mPreviousAssetBasePath);
	}

	/**
	 * Loads resources of Port 2 of Port.
	 */
	public void loadPort2Resources() {
		this.mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// A repeating wrap mode applies to the whole GL texture. That is why this image gets an
		// atlas of its own at 0,0, so that tiling repeats only the wall image. The atlas must be
		// at least as large as the image, because nothing is packed or checked here.
		BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 1, 50, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);

		// Port2
		this.texturePort2Wall = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, "stations/port2Wall.png", 0, 0);

		// A plain atlas with a fixed position needs no build step and can be uploaded right away.
		bitmapTextureAtlas.load();

		// A separate packed atlas for the non-tiling Port2 parts. They use clamped BILINEAR
		// filtering instead of the repeating options above.
		BuildableBitmapTextureAtlas buildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
		// Port2
		this.texturePort2Poller = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildableBitmapTextureAtlas, this.context, "stations/port2Poller.png");
		this.texturePort2Loading = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildableBitmapTextureAtlas, this.context, "stations/port2Loading.png");
		this.texturePort2LoadingTube = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildableBitmapTextureAtlas, this.context, "stations/port2LoadingTube.png");


		try {
			// Same packing rule as the other loaders: one pixel of spacing and padding per image,
			// and everything must fit in 1024x1024.
			buildableBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
			buildableBitmapTextureAtlas.load();

		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(this.mPreviousAssetBasePath);
	}

	/**
	 * Loads resources of Precast Concrete Parts Factory.
	 */
	public void loadPrecastConcretePartsFactoryResources() {
		this.mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// Both images, plus one pixel of spacing and padding each, must fit in 280x765 or build
		// throws.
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

		// The crane uses its own fixed atlas at 0,0. It is not packed, so a build failure above
		// does not affect it. It still resolves against "gfx/".
		BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 41, 750, TextureOptions.BILINEAR);
		this.texturePrecastConcretePartsFactoryCrane = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, "stations/precastconcretepartscrane.png", 0, 0);
		bitmapTextureAtlas.load();
	}

	/**
	 * Loads resources of Printing House.
	 */
	public void loadPrintingHouseResources() {
		this.mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// Repeating wrap lets this tile repeat when its region is drawn larger than the image.
		// That only works because the image sits alone in its atlas.
		BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 90, 661, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);

		// Printing House
		this.texturePrintingHouseBlech = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, "stations/printinghousetile.png", 0, 0);

		bitmapTextureAtlas.load();

		// The first atlas was already given to the texture manager by load(), so reusing the local
		// variable for a second atlas does not drop it.
		bitmapTextureAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 90, 661, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
		// cable factory
		this.textureCableFactory = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, "stations/cablefactorytile.png", 0, 0);
		bitmapTextureAtlas.load();

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(this.mPreviousAssetBasePath);
	}

	/**
	 * Loads resources of Recycle Yard.
	 */
	public void loadRecycleResources() {
		this.mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// The wall is the only image in this atlas so that the repeating wrap tiles it alone. The
		// sign and box below go into a packed atlas.
		BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 128, 660, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);

		// Recycle yard wall
		this.textureRecyleYardWall = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, "stations/recycleyardwall.png", 0, 0);

		bitmapTextureAtlas.load();

		// The sign and the waste box, with spacing and padding, must fit in 512x512 or build
		// throws.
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
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(this.mPreviousAssetBasePath);
	}

	/**
	 * Loads resources of Ship Yard.
	 */
	public void loadShipYardResources() {
		this.mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		BuildableBitmapTextureAtlas buildableBitmapTextureAtlas0 = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);

		this.textureShipYardGurt = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildableBitmapTextureAtlas0, this.context, "stations/shipyardgurt.png");
		this.textureShipYardHalle = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildableBitmapTextureAtlas0, this.context, "stations/shipyardhalle.png");

		try {
			// On failure the error is logged and neither ship yard region is uploaded.
			buildableBitmapTextureAtlas0.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
			buildableBitmapTextureAtlas0.load();

		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(this.mPreviousAssetBasePath);
	}

	/**
	 * Loads resources of Slaghterhouse.
	 */
	public void loadSlaghterhouseResources() {
		// This is also run at the start of loadPaperFactoryResources, before that method saves the
		// base path.
		this.mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// All six images, with one pixel of spacing and padding each, must fit in 810x1024 or
		// build throws. If it does, all six regions stay unloaded.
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
			Debug.e(e);
		}
	}

	/**
	 * Loads resources of Solar Panel Factory.
	 */
	public void loadSolarPanelFactoryResources() {
		this.mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// Foreground and background each get their own repeating atlas of the same size. The
		// repeat mode covers a whole texture, so the two tiles cannot share one.
		BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 90, 661, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
		this.textureSolarPanelFactoryForeground = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, "stations/solarpanelfactoryfg.png", 0, 0);
		bitmapTextureAtlas.load();

		// The foreground atlas is already loaded, so reassigning this variable does not affect it.
		bitmapTextureAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 90, 661, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
		this.textureSolarPanelFactoryBackground = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, "stations/solarpanelfactorybg.png", 0, 0);
		bitmapTextureAtlas.load();

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(this.mPreviousAssetBasePath);
	}

	/**
	 * Loads resources of Space Center.
	 */
	public void loadSpaceCenterResources() {
		this.mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// A single-image atlas, so that REPEATING_BILINEAR_PREMULTIPLYALPHA repeats only this
		// image.
		BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 64, 600, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);

		this.textureSpaceCenter1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, "stations/spacecenter1.png", 0, 0);
		bitmapTextureAtlas.load();


		// This atlas holds images from "stations/", "materials/" and "truck/". All of them resolve
		// under "gfx/", so they can be packed together.
		BuildableBitmapTextureAtlas buildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);

		// station
		this.textureSpaceCenter2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildableBitmapTextureAtlas, this.context, "stations/spacecenterramp.png");
		this.textureHeliumSilo = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildableBitmapTextureAtlas, this.context, "stations/heliumtank.png");
		this.textureMaterialRocketFlame = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildableBitmapTextureAtlas, this.context, "materials/rocketflame.png");
		this.textureSpaceCenterSign = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildableBitmapTextureAtlas, this.context, "stations/spacecentersign.png");
		this.textureMoonRover = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildableBitmapTextureAtlas, this.context, "truck/moonrover.png");
		this.textureMoonRoverHalter = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildableBitmapTextureAtlas, this.context, "truck/moonroverhalter.png");

		// The fusion power plant images are packed into the space center atlas. They are loaded
		// only through this method.
		this.textureNuclearFusionPowerPlant1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildableBitmapTextureAtlas, this.context, "stations/nuclearfusionpowerplant1.png");
		this.textureNuclearFusionPowerPlant2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildableBitmapTextureAtlas, this.context, "stations/nuclearfusionpowerplant2.png");


		try {
			buildableBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
			buildableBitmapTextureAtlas.load();

		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			// If the build fails, none of the eight regions in this atlas are uploaded, while
			// textureSpaceCenter1 above is already loaded.
			Debug.e(e);
		}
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
		this.mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		BuildableBitmapTextureAtlas buildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);

		// All three images, with spacing and padding, must fit in 1024x1024 or build throws.
		this.textureSupermarket1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildableBitmapTextureAtlas, this.context, "stations/supermarket1.png");
		this.textureSupermarket2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildableBitmapTextureAtlas, this.context, "stations/supermarket2.png");
		this.textureSupermarket3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildableBitmapTextureAtlas, this.context, "stations/supermarket3.png");
		try {
			buildableBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
			buildableBitmapTextureAtlas.load();

		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(this.mPreviousAssetBasePath);

	}

	/**
	 * Loads resources of Textile Factory.
	 */
	public void loadTextileResources() {
		this.mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		BuildableBitmapTextureAtlas buildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
		// Spinning, back, door and sewing tiles share the first packed atlas. The clothing store
		// and milk farm images get a second one below.
		this.textureSpinningTile = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildableBitmapTextureAtlas, this.context, "stations/spinningtile.png");
		this.textureSpinningTileBack = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildableBitmapTextureAtlas, this.context, "stations/spinningtileback.png");
		this.textureDoor2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildableBitmapTextureAtlas, this.context, "stations/door2.png");
		this.textureSewingTile = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildableBitmapTextureAtlas, this.context, "stations/sewingtile.png");
		try {
			buildableBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
			buildableBitmapTextureAtlas.load();

		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}
		// This second atlas has its own build. A failure in either atlas is logged and leaves only
		// that atlas's regions unloaded.
		buildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
		this.textureClothingStoreTile = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildableBitmapTextureAtlas, this.context, "stations/clothingstoretile.png");
		this.textureMilkFarmWindow = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildableBitmapTextureAtlas, this.context, "stations/milkfarmWindow.png");
		try {
			buildableBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
			// As with the first atlas, load() only runs if build succeeded.
			buildableBitmapTextureAtlas.load();

		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(this.mPreviousAssetBasePath);
	}

	/**
	 * Loads resources of Train Station.
	 */
	public void loadTrainStationResources() {
		this.mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// Train station

		BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 256, 512, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);

		// Placed alone at 0,0 in a repeating atlas, so the station image can tile. The 256x512
		// atlas must be at least as large as the image.
		this.textureTrainStation = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, "stations/trainStation.png", 0, 0);
		bitmapTextureAtlas.load();

		// Train station silo
		bitmapTextureAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 512, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
		this.textureTrainStationSilo = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, "stations/trainStationSilo.png", 0, 0);
		bitmapTextureAtlas.load();

		// Restores the base path that was saved at the start of this method.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(this.mPreviousAssetBasePath);
	}

}
