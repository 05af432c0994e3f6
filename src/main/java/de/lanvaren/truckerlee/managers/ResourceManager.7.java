package de.lanvaren.truckerlee.managers;

import android.content.Context;

import java.io.IOException;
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
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.util.adt.color.Color;
import org.andengine.util.debug.Debug;

/**
 * Holds the engine, the context and every loaded font, sound and texture region as public fields;
 * the static unload methods act on getInstance().
 */
public class ResourceManager {

	/**
	 * Shared by every load method; a nested load would overwrite the saved path before it is
	 * restored.
	 */
	private String mPreviousAssetBasePath;

	/***
	 * The Engine of the game. To load Textures, Sound and so on.
	 */
	public Engine engine;

	/**
	 * The Context is in which Activity the game will be shown. This is needed
	 * to load all the resources saved in the apk.
	 */
	public Context context;

	// Fonts
	public Font fontDefault16, fontDefault32Bold, fontDefault72Bold, fontDJB, fontBoltB, fontLCD;
	public Font fontMKA;
	public StrokeFont fontMKAStroke;
	// Sound
	public Sound clickSound, clickSound2, soundHydraulic, soundHydraulic2, soundBell, soundPig1, soundPig2, soundSplash, soundCountdown, soundEngineDiesel, soundEngineElectric, soundEngineScaniaV8, soundEngineScaniaShift, soundEngineMB, soundRocketStart, soundShipHorn, soundEnginePeterbird, soundAsphaltFraese, soundLock, soundDonk;
	public Sound soundPhoto, soundAirbrake1, soundAirbrake2, soundTruckHorn;


	// Textures
	public ITextureRegion splashTextureRegion;
	// Spiel - Truck
	public ITextureRegion textureTruckTop, textureTruckBottum, textureTruckJoe, textureTrailer1, textureTrailer1Mulde, textureTrailer1Klappe, textureTrailer1Zylinder, textureTrailer2, textureTrailer2Mulde, textureTrailer2Klappe, textureTrailer3, textureTruck2Top, textureTruck2Bottum, textureTruck3Top, textureTruck3Bottum, textureTruck4Top, textureTruck4Bottum, textureTruck5Top, textureTruck5Bottum, textureTire, textureTire5, textureBridge;
	// OnScreen Control
	public ITextureRegion textureOnScreenControlBase;
	public ITextureRegion textureOnScreenControlKnob;
	public ITextureRegion textureShareIt;
	// Pedals
	public ITiledTextureRegion texturePedals;
	public ITiledTextureRegion textureHydraulic;
	// Material
	public ITextureRegion textureMaterialWood;
	public ITextureRegion textureMaterialSand;
	public ITextureRegion textureMaterialCole;
	public ITextureRegion textureMaterialIron;
	public ITextureRegion textureMaterialBoard;
	public ITextureRegion textureMaterialGlass;
	public ITextureRegion textureMaterialContainer;
	public ITextureRegion textureMaterialSteel;
	// Map Background
	public ITextureRegion textureMapMaterialBackground;
	// Map Stations and Signs
	public ITextureRegion textureMapColeStation, textureMapIronStation, textureMapPowerStation, textureMapWoodStation, textureMapSawMill, textureMapSandStation, textureMapGlassFactory, textureMapSteelStation, textureMapPort, textureMapChemicalStation;
	public ITextureRegion textureMapElectricSign, textureMapTruckSign;
	// Game Background
	public ITextureRegion textureDirt;
	public ITextureRegion textureAsphalt;
	public ITextureRegion textureBackgroundFar;
	public ITextureRegion textureBackgroundMiddle;
	public ITextureRegion textureChemicalStation;
	// Game Stations
	public ITextureRegion textureColeStation;
	public ITextureRegion textureIronStation;
	public ITextureRegion texturePowerStationHole, texturePowerStationHoleGitter;
	public ITextureRegion textureWoodStation, textureWoodStationLoading;
	public ITextureRegion textureSawMill1,textureSawMill2,textureSawMill3;
	public ITextureRegion textureSandStation;
	public ITextureRegion textureGlassFactory, textureGlassFactoryLoading, textureGlassFactoryRoof;
	public ITextureRegion textureSteelStation, textureSteelStationLoading;
	// Container
	public ITextureRegion textureContainerCrane, textureContainerLifter, textureContainerCraneRope, textureContainerCraneSplint, textureContainerWhite;
	public ITextureRegion[] textureContainer = new ITextureRegion[numContainer];
	// Game Objectives
	public ITextureRegion textureCoin100;


	/**
	 * Every sound, including the settings below, shares one try block. An IOException leaves that
	 * sound and all later ones null, skips every setting, and is swallowed, so callers must allow
	 * null sounds. The "sfx/" base path is not restored.
	 */
	private void loadSounds() {
		SoundFactory.setAssetBasePath("sfx/");
		try {
			clickSound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), context, "click.ogg");
			clickSound2 = SoundFactory.createSoundFromAsset(engine.getSoundManager(), context, "click2.ogg");
			soundHydraulic = SoundFactory.createSoundFromAsset(engine.getSoundManager(), context, "hydraulic.ogg");
			// Loads the same file as a second Sound, so it can play and stop separately from
			// soundHydraulic.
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

			soundHydraulic.setLooping(true);
			// A loop count of -1 repeats until stop() is called.
			soundHydraulic.setLoopCount(-1);

			soundHydraulic2.setLooping(true);

			soundLock.setVolume(0.8f);

			soundHydraulic.setVolume(0.4f);

			soundAirbrake1.setVolume(0.2f);
			soundAirbrake2.setVolume(0.2f);

			soundBell.setVolume(0.3f);

			soundEngineDiesel.setLoopCount(-1);
			soundEngineDiesel.setLooping(true);
			// 0.5 is the lowest rate SoundPool accepts, so the sound plays at half speed.
			soundEngineDiesel.setRate(0.5f);
			soundEngineDiesel.setVolume(0.4f);

			soundEngineScaniaV8.setLoopCount(-1);
			soundEngineScaniaV8.setLooping(true);
			soundEngineScaniaV8.setRate(0.5f);
			// Applies to the shift sound; soundEngineScaniaV8 keeps its default volume.
			soundEngineScaniaShift.setVolume(0.5f);

			soundEngineMB.setLoopCount(-1);
			soundEngineMB.setLooping(true);
			soundEngineMB.setRate(0.5f);
			soundEngineMB.setVolume(0.4f);

			soundEngineElectric.setLoopCount(-1);
			soundEngineElectric.setLooping(true);
			soundEngineElectric.setRate(0.5f);
			soundEngineElectric.setVolume(1.0f);

			soundEnginePeterbird.setLoopCount(-1);
			soundEnginePeterbird.setLooping(true);
			soundEnginePeterbird.setRate(0.5f);

			soundAsphaltFraese.setLooping(true);

		} catch (final IOException e) {}
	}
	
	private void loadSplashTextures()
	{
		// Saves the caller's base path so it can be restored once the splash assets are read from
		// "gfx/".
		mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// The null check keeps repeated calls from building a second atlas.
		if( splashTextureRegion == null)
		{
			// Splash and tire, plus their spacing and padding, must fit in 1024x512 or the build
			// throws.
			BuildableBitmapTextureAtlas textureAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 1024, 512, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
	
			splashTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas, context, "splash/splash.png");

			// textureTire5 shares the splash atlas, so unloading the splash texture also unloads
			// the tire texture, and the reverse.
			textureTire5 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas, context, "truck/tire5.png");

			try
			{
				// Border spacing 0, 1 pixel between regions, 4 pixels of padding around each, so
				// bilinear filtering does not sample a neighbouring image.
				textureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 4));
				textureAtlas.load();
			}
			catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e)
			{
				// If the build fails, it is only logged and the atlas is never loaded.
				// splashTextureRegion is already non-null, so later calls skip the null check and
				// never retry.
				Debug.e(e);
			}
		}
		
		// fontMKA is never released by unloadFonts, so it is created only once.
		if( fontMKA == null)
		{
			//------------------
			// MKA Text Fonts
			//------------------
			fontMKA = FontFactory.createFromAsset(engine.getFontManager(), engine.getTextureManager(),  1024, 1024, getInstance().context.getAssets(), "MKA.ttf", 32f, true, Color.WHITE_ARGB_PACKED_INT);
			
	        // The font texture must be loaded before glyphs are prepared into it.
	        fontMKA.load();
	        // Preload the characters used in the texts
	        fontMKA.prepareLetters("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ???".toCharArray());
	        // Glyphs not listed here are rendered the first time they are drawn.
	        fontMKA.prepareLetters("\u94a2\u94c1\u5382".toCharArray());

		}
		// Change back to the basepath (if it was changed)
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(mPreviousAssetBasePath);

	}
	
	/**
	 * Each font is nulled after unloading, so repeated calls do nothing. fontMKA is left loaded.
	 */
	private void unloadFonts()
	{
		if( fontDefault16 != null )
		{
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
	
	public static void unloadGameResources() {
		getInstance().unloadGameTextures();
	}

	/**
	 * Regions that share an atlas share one texture, so the isLoadedToHardware check stops a
	 * second unload. The fields are not nulled and still point at unloaded textures.
	 * textureShareIt and textureMapMaterialBackground also appear in other groups, so unloading
	 * this group unloads those for the other groups too.
	 */
	private void unloadGameTextures() {
		// textureContainer[0] to [3] are read directly, so numContainer must be at least 4 or this
		// throws ArrayIndexOutOfBoundsException.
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
		for( int i = 0; i < unloadGame.length; i++ )
		{
			if( unloadGame[i] != null && unloadGame[i].getTexture().isLoadedToHardware() )
				unloadGame[i].getTexture().unload();
		}
		
		// System.gc only asks the VM for a collection; it does not guarantee one.
		System.gc();
	}
	
	public static void unloadMapResources() {
		getInstance().unloadMapTextures();
	}
	
	private void unloadMapTextures() {
		ITextureRegion[] unloadMap = {
				textureMapColeStation, textureMapIronStation, textureMapPowerStation, textureMapWoodStation, textureMapSawMill, textureMapSandStation,textureMapGlassFactory, textureMapSteelStation,
				textureMapMaterialBackground,textureMapElectricSign,textureMapTruckSign,textureStationLayerBackground,
				textureMaterialWoodMap, textureMaterialSandMap,textureMaterialColeMap,textureMaterialIronMap,textureMaterialBoardMap,
				textureMaterialGlassMap,textureMaterialContainerMap,textureMaterialSteelMap,textureMapPort,textureMapChemicalStation,
				textureMap[0],textureMap[1],textureMap[2],textureMap[3],
				textureShopButton,textureShopButtonPressed,};
		for( int i = 0; i < unloadMap.length; i++ )
		{
			if( unloadMap[i] != null && unloadMap[i].getTexture().isLoadedToHardware() )
				unloadMap[i].getTexture().unload();
		}
		
		System.gc();
	}
	
	public static void unloadShopResources() {
		getInstance().unloadShopTextures();
	}
	
	private void unloadShopTextures() {
		// textureShopButton and textureShopButtonPressed are also in the map list; unloading
		// either group unloads them for both.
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
	 * Only soundHydraulic is released. It is stopped first because it loops until stopped.
	 */
	private void unloadSounds() {
		if( soundHydraulic != null && soundHydraulic.isLoaded() )
		{
			soundHydraulic.stop();
			engine.getSoundManager().remove(soundHydraulic);
			soundHydraulic = null;
		}
	}
	
	private void unloadSplashTextures() {
		if( splashTextureRegion != null && splashTextureRegion.getTexture().isLoadedToHardware() )
		{
			// This unloads the whole atlas, textureTire5 included. The region is nulled only when
			// the texture was still loaded; otherwise it stays non-null and loadSplashTextures
			// will not rebuild it.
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
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		
		// The atlas is sized to the image placed at 0,0, so airport.png must fit in 702x650. Each
		// call creates and loads a new atlas.
		BitmapTextureAtlas textureAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 702, 650, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
		textureAirport = BitmapTextureAtlasTextureRegionFactory.createFromAsset((BitmapTextureAtlas)textureAtlas, context, "stations/airport.png", 0, 0);
		
		textureAtlas.load();
		
		// Change back to the base path (if it was changed)
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(mPreviousAssetBasePath);
	}
}
