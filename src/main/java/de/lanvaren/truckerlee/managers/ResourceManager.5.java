package de.lanvaren.truckerlee.managers;

import android.content.Context;
import de.lanvaren.truckerlee.helper.PhysicsEditorShapeLibrary;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.engine.Engine;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.debug.Debug;

/**
 * Loads and holds the game's texture regions, music and physics shape libraries, and the rest of
 * the game reads these public fields directly. engine and context must be set before any loader
 * runs, since every loader reads them.
 */
public class ResourceManager {

	private void loadMapTextures() {

		// The factory's asset base path is static and shared by every caller in the process. The
		// current value is saved here and put back at the end of the method. Any early return
		// added to this method has to restore it too, or loaders that run afterwards resolve their
		// paths against "gfx/".
		mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
		// Every relative path below is joined to this prefix. For example "map/ironstation.png" is
		// read from the asset "gfx/map/ironstation.png", and "stations/mobilecrane.png" from
		// "gfx/stations/mobilecrane.png".
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// RGBA_8888 at 1024 x 1024 takes 4 bytes per pixel, so 1024 * 1024 * 4 = 4,194,304 bytes
		// of texture memory for this atlas alone. Fourteen atlases in this method use this size
		// and format, 58,720,256 bytes together.
		BuildableBitmapTextureAtlas mapTextureAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
		textureMapIronStation = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas, context, "map/ironstation.png");
		textureMapPowerStation = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas, context, "map/powerstation.png");
		textureMapWoodStation = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas, context, "map/woodstation.png");
		textureMapSawMill = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas, context, "map/sawmill.png");
		textureMapSandStation = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas, context, "map/sandstation.png");
		textureMapGlassFactory = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas, context, "map/glassfactory.png");
		textureMapMaterialBackground = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas, context, "map/materialbackground.png");
		textureMapElectricSign = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas, context, "map/electricsign.png");
		textureMapCationSign = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas, context, "map/caution.png");
		textureMapConstructionSign = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas, context, "map/constructionsign.png");
		textureMapNoConstructionSign = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas, context, "map/noconstruction.png");
		textureMapTruckSign = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas, context, "map/lkw.png");
		textureStationLayerBackground = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas, context, "map/stationLayerBackground.png");
		textureMapCoronaSign = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas, context, "map/corona.png");
		// Each atlas has its own try block, so a packing failure here is only logged and the
		// atlases after it are still built and loaded.
		try {
			// A region created on a buildable atlas gets its final position only in build(), so
			// every createFromAsset for this atlas must come before this call. The arguments are
			// border spacing 0, source spacing 1 and source padding 1. The one-pixel gap and
			// padding keep BILINEAR sampling from picking up colors of a neighbouring region.
			mapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
			// load() has to follow a successful build(). If build() throws, this line is skipped
			// and every region of this atlas stays unloaded.
			mapTextureAtlas.load();
		} catch (TextureAtlasBuilderException e) {
			Debug.e(e);
		}

		// This atlas packs 69 images, shop and UI icons among them. When adding one, check that
		// all of them still fit in 1024 x 1024 with the one-pixel spacing and padding. If they do
		// not, build() throws and none of the images on this atlas is loaded, not only the new
		// one.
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

		textureShopButton = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "shop/button.png");
		textureShopButtonPressed = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "shop/button_pressed.png");
		textureCapacity = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "shop/capacity.png");
		textureProductionTime = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "shop/productiontime.png");
		texturePlusIcon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "shop/plus_icon.png");

		textureMaterialYachtMap = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "map/yacht.png");
		textureMaterialFoodMap = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "map/food.png");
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
		textureMaterialHelium3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "materials/helium3.png");
		textureMaterialHelium3Map = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "map/helium3.png");
		textureMaterialPipelineMap = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas2, context, "map/pipeline.png");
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
		textureDailyMissionBackground = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas4, context, "ui/dailymissionbackground.png");

		try {
			mapTextureAtlas4.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
			mapTextureAtlas4.load();
		} catch (TextureAtlasBuilderException e) {
			Debug.e(e);
		}

		// This atlas and the next one each hold a single dam image and are sized close to it
		// instead of 1024 x 1024. Each takes 702 * 546 * 4 = 1,533,168 bytes. A larger dam image
		// that no longer fits with the padding makes build() throw, and that dam is then not
		// loaded.
		BuildableBitmapTextureAtlas mapTextureAtlas5 = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 702, 546, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
		textureMapDam2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlas5, context, "map/dam2.png");
		try {
			mapTextureAtlas5.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
			mapTextureAtlas5.load();
		} catch (TextureAtlasBuilderException e) {
			Debug.e(e);
		}

		// Same layout as the atlas above, for the other dam image.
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
		// mapPuzzelCount is public, static and not final. Changing it changes how many atlases the
		// three loops create and how many numbered map images they expect.
		for (int j = 0; j < mapPuzzelCount; ++j) {
			// RGBA_4444 stores 2 bytes per pixel, so each 1024 x 1024 piece takes 2,097,152 bytes,
			// half of an RGBA_8888 atlas, at the cost of 4 bits per channel. With mapPuzzelCount
			// at 9 and three loops, that is 27 atlases and 56,623,104 bytes in total.
			mapTextureAtlasPieces[j] = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_4444, TextureOptions.BILINEAR);
			// textureMap needs at least mapPuzzelCount slots, or this line throws
			// ArrayIndexOutOfBoundsException. The assets are numbered from 0, so with 9 pieces the
			// files map0.png through map8.png must exist under gfx/map/.
			textureMap[j] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlasPieces[j], context, "map/map" + j + ".png");
			try {
				// Spacing and padding are 0 here because the atlas holds a single image. Nothing
				// can bleed in from a neighbour, and the whole 1024 x 1024 area is left for the
				// piece.
				mapTextureAtlasPieces[j].build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
				mapTextureAtlasPieces[j].load();
			} catch (TextureAtlasBuilderException e) {
				Debug.e(e);
			}
		}

		// Up variants of the map pieces, one RGBA_4444 atlas per piece, built the same way as the
		// loop above.
		BuildableBitmapTextureAtlas[] mapTextureAtlasUp = new BuildableBitmapTextureAtlas[mapPuzzelCount];

		for (int j = 0; j < mapPuzzelCount; ++j) {
			mapTextureAtlasUp[j] = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_4444, TextureOptions.BILINEAR);
			// Same rule as the loop above. textureMapUp needs mapPuzzelCount slots, and the files
			// mapup0.png up to mapup(mapPuzzelCount - 1).png must exist.
			textureMapUp[j] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlasUp[j], context, "map/mapup" + j + ".png");
			try {
				mapTextureAtlasUp[j].build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
				mapTextureAtlasUp[j].load();
			} catch (TextureAtlasBuilderException e) {
				Debug.e(e);
			}

		}

		BuildableBitmapTextureAtlas[] mapTextureAtlasLeft = new BuildableBitmapTextureAtlas[mapPuzzelCount];
		for (int j = 0; j < mapPuzzelCount; ++j) {
			mapTextureAtlasLeft[j] = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_4444, TextureOptions.BILINEAR);
			// The same holds for textureMapLeft and the mapleft files. The three loops share one
			// count, so all three image sets must have the same number of pieces.
			textureMapLeft[j] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTextureAtlasLeft[j], context, "map/mapleft" + j + ".png");
			try {
				mapTextureAtlasLeft[j].build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
				mapTextureAtlasLeft[j].load();
			} catch (TextureAtlasBuilderException e) {
				Debug.e(e);
			}
		}

		// At 1024 x 512 in RGBA_8888 this atlas takes 2,097,152 bytes. The UI images below must
		// fit into this half-height area with the one-pixel spacing and padding.
		BuildableBitmapTextureAtlas uiTextureAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 1024, 512, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
		// textureDailyMissionBackground was already assigned from atlas 4. This assignment
		// replaces it, so after the method returns the field refers to the region on the UI atlas.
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

		// Restores the base path saved at the top, so this loader leaves the shared factory
		// setting as it found it.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(mPreviousAssetBasePath);
	}

	/**
	 * Static, so the two tracks are shared by all instances and outlive any one of them. Indexes 0
	 * and 1 are the only slots.
	 */
	public static Music[] music = new Music[2];
	private void loadMusic() {
		// The music base path is set and never restored, so it stays "mfx/" for any later
		// MusicFactory call. The files below are read as "mfx/caddy-blues.wav" and
		// "mfx/living-lucky.wav".
		MusicFactory.setAssetBasePath("mfx/");
		// Only music[0] is checked, so the tracks are created once and later calls reuse them. If
		// the second track fails, music[0] is already set and music[1] stays null, and later calls
		// do not try again.
		if(music[0]==null){
			// An IOException from either asset is dropped without logging. When the first track
			// fails, both slots stay null and the next call tries again.
			try	{
				music[0] = MusicFactory.createMusicFromAsset(engine.getMusicManager(), context, "caddy-blues.wav");
				music[1] = MusicFactory.createMusicFromAsset(engine.getMusicManager(), context, "living-lucky.wav");
				music[0].setLooping(true);
				music[1].setLooping(true);
				// Both tracks are set to 0.3 of full volume.
				music[0].setVolume(0.3f);
				music[1].setVolume(0.3f);
			} catch (final IOException e){
			}

		}

	}

	/**
	 * Static entry point, so callers reach the shop loader through the shared instance without
	 * holding a reference.
	 */
	public static void loadShopResources() {
		getInstance().loadShopTextures();
	}

	// ===========================================================
	// Fields
	// ===========================================================

	public static int mapPuzzelCount = 9;

	public ITextureRegion textureCapacity;

	public ITextureRegion textureMapAirport;
	public ITextureRegion textureMapAluFactory;
	public ITextureRegion textureMapAsphaltMixer;
	public ITextureRegion textureMapBakery;
	public ITextureRegion textureMapBank;
	public ITextureRegion textureMapBauxiteFactory;
	public ITextureRegion textureMapBottleFactory;
	public ITextureRegion textureMapBrewery;
	public ITextureRegion textureMapBridge;
	public ITextureRegion textureMapBridgeFactory;
	public ITextureRegion textureMapBridgeRamp;
	public ITextureRegion textureMapBridgeRampUp;
	public ITextureRegion textureMapBuildingTrader;
	public ITextureRegion textureMapCableFactory;
	public ITextureRegion textureMapCarDealer;
	public ITextureRegion textureMapCationSign;
	public ITextureRegion textureMapChemicalStation;
	public ITextureRegion textureMapClayPit;
	public ITextureRegion textureMapClothingStore;
	public ITextureRegion textureMapColeStation; 
	public ITextureRegion textureMapConstructionSign;
	public ITextureRegion textureMapCopperMine;
	public ITextureRegion textureMapCoronaSign;
	public ITextureRegion textureMapCottonFarm;
	public ITextureRegion textureMapDairy;
	public ITextureRegion textureMapDam1;
	public ITextureRegion textureMapDam2;
	public ITextureRegion textureMapElectricSign;
	public ITextureRegion textureMapElectricalStation;
	public ITextureRegion textureMapExportPort;
	public ITextureRegion textureMapFarm;
	public ITextureRegion textureMapFishFactory;
	public ITextureRegion textureMapFoodLogistics;
	public ITextureRegion textureMapGlassFactory;
	public ITextureRegion textureMapGoldmine;
	public ITextureRegion textureMapHeliumTankLanger;
	public ITextureRegion textureMapHolydayPark;
	public ITextureRegion textureMapIronStation;
	public ITextureRegion textureMapLearJetFactory;
	public ITextureRegion textureMapMaterialBackground;
	public ITextureRegion textureMapMechanicalFactory;
	public ITextureRegion textureMapMilitaryBase;
	public ITextureRegion textureMapMilkFarm;
	public ITextureRegion textureMapNewDevelopmentArea;
	public ITextureRegion textureMapNoConstructionSign;
	public ITextureRegion textureMapNuclearFusionPowerPlant;
	public ITextureRegion textureMapOldAsphaltStock;
	public ITextureRegion textureMapPaperFactory;
	public ITextureRegion textureMapPipelineConstructionSite;
	public ITextureRegion textureMapPipelineConstructionSite2;
	public ITextureRegion textureMapPipelineFactory;
	public ITextureRegion textureMapPort;
	public ITextureRegion textureMapPort2;
	public ITextureRegion textureMapPort3;
	public ITextureRegion textureMapPowerStation;
	public ITextureRegion textureMapPrecastConcretePartsFactory;
	public ITextureRegion textureMapPrintingHouse;
	public ITextureRegion textureMapQuarrySplitt;
	public ITextureRegion textureMapRecycleYard;
	public ITextureRegion textureMapRoadConstructionSite;
	public ITextureRegion textureMapRoofTileFactory;
	public ITextureRegion textureMapSaltmine;
	public ITextureRegion textureMapSandStation;
	public ITextureRegion textureMapSawMill;
	public ITextureRegion textureMapSewing;
	public ITextureRegion textureMapShip1NE;
	public ITextureRegion textureMapShip1NW;
	public ITextureRegion textureMapShip1SE;
	public ITextureRegion textureMapShip1SW;
	public ITextureRegion textureMapShip2NE;
	public ITextureRegion textureMapShip2NW;
	public ITextureRegion textureMapShip2SE;
	public ITextureRegion textureMapShip2SW;
	public ITextureRegion textureMapShipYard;
	public ITextureRegion textureMapSlaghterhouse;
	public ITextureRegion textureMapSolarPanelFactory;
	public ITextureRegion textureMapSolarPark;
	public ITextureRegion textureMapSpaceCenter;
	public ITextureRegion textureMapSpinning;
	public ITextureRegion textureMapStadion;
	public ITextureRegion textureMapSteelStation;
	public ITextureRegion textureMapSupermarket;
	public ITextureRegion textureMapTankFactory;
	public ITextureRegion textureMapTrainStation;
	public ITextureRegion textureMapTrainStationUp;
	public ITextureRegion textureMapTransformatorFactory;
	public ITextureRegion textureMapTruckSign;

	/**
	 * Supplies the texture and music managers used by every loader, so it must be non-null before
	 * loading.
	 */
	public Engine engine;
	/**
	 * Used to open assets in every loader, so it must be non-null before loading.
	 */
	public Context context;
	public ITextureRegion textureArrowRight;
	public ITextureRegion textureCloseButton;

// HUD-Elements
	public ITextureRegion textureDailyMissionBackground;
	public ITextureRegion textureFlagEnglish;
	public ITextureRegion textureFlagChina;
	public ITextureRegion textureDoubleTrailerIcon;

	public PhysicsEditorShapeLibrary physicsEditorShapeLibrary;

	public PhysicsEditorShapeLibrary physicsEditorShapeLibraryTruckNew;

	public PhysicsEditorShapeLibrary physicsEditorShapeLibraryTrailer;

	public PhysicsEditorShapeLibrary physicsEditorShapeLibraryTrailerNew;

	public PhysicsEditorShapeLibrary physicsEditorShapeLibraryStation;

	public PhysicsEditorShapeLibrary physicsEditorShapeLibraryMaschines;

	public PhysicsEditorShapeLibrary physicsEditorShapeLibraryMaschinesNew;

	// ===========================================================
	// Methods
	// ===========================================================

	private void loadShapes() {
		// Each library is created and then opened from its own XML asset under "shapes/". The
		// context of the shared instance must be set before this runs.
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
	 * Sounds, music and fonts are loaded in this order through the shared instance.
	 */
	private void loadSharedResources() {
		getInstance().loadSounds();
		getInstance().loadMusic();
		getInstance().loadFonts();
	}
}
