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
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.util.debug.Debug;

/**
 * Holds the game's texture regions as public fields so scenes can read them directly. engine and
 * context must be set before any loader runs, because every atlas is created from
 * engine.getTextureManager() and every image is read through context.
 */
public class ResourceManager {
    public Engine engine;
    public Context context;

    public ITextureRegion textureRepeatingTruckerJoeBackground;

    public ITextureRegion textureShopEntryBackground, textureShopCostBackground, textureShopTopBanner, textureShopButton, textureShopButtonPressed;
    public ITextureRegion textureShopTruck1, textureShopTrailer1, textureShopTruck1_1, textureShopTruck5_1, textureShopTruck7_1;
    public ITextureRegion textureShopTruck2, textureShopTrailer2, textureShopTruck3, textureShopTrailer3, textureShopTruck5, textureShopTrailer5, textureShopTrailer4, textureShopTruck4;
    public ITextureRegion textureShopTruck6, textureShopTrailer6, textureShopTruck7, textureShopTrailer7, textureShopTruck8, textureShopTrailer8, textureShopTruck9, textureShopTrailer9;
    public ITextureRegion textureShopTruck10, textureShopTrailer10, textureShopTruck11, textureShopTrailer11, textureShopTruck11_1, textureShopTrailer12, textureShopTrailer13, textureShopTrailer14;
    public ITextureRegion textureShopTrailer15, textureShopTrailer16, textureShopTrailer17, textureShopTrailer18, textureShopTrailer19, textureShopTrailer20, textureShopTrailer21, textureShopTrailer22, textureShopTrailer23, textureShopTrailer24, textureShopTrailer25, textureShopTruck9_1, textureShopTruck9_2;
    public ITextureRegion textureShopTruck12, textureShopTruck12_1, textureShopTruck12_2, textureShopTruck13, textureShopTruck13_1;
    public ITextureRegion textureShopTrailer26, textureShopTrailer27, textureShopTrailer28, textureShopTrailer29, textureShopTrailer30, textureShopTrailer31, textureShopTrailer32;
    public ITextureRegion textureTruck10Top, textureTruck10Bottum, textureTruck11Top, textureTruck11Bottum;

    public ITextureRegion textureShopInAppBilligMoney0, textureShopInAppBilligMoney1, textureShopInAppBilligMoney2, textureShopInAppBilligMoney3, textureShopInAppBilligMoney4;
    public ITextureRegion textureShopInAppBilligMoney5, textureShopRewardedVideo, textureShopInAppBilligDiamonds10, textureShopInAppBilligDiamonds25, textureShopInAppBilligDiamonds50, textureShopInAppBilligMoneyBackground, textureShopInAppBilligfbShare;

    public ITiledTextureRegion textureShopTopButton, textureShopTopButtonGooglePlay;
    public ITextureRegion textureShopTopButtonX,textureShopTopButtonMusic,textureShopTopButtonFX,textureShopTopButtonInfo,textureShopTopHighScore, textureShopNoAds;
    public ITextureRegion textureShopAirbrush, textureShopTshirtIcon;
    public ITextureRegion textureDiamond;
    public ITextureRegion textureLockedIcon;
    public ITextureRegion textureShopSale;
    public ITextureRegion textureShareIt;
    public ITextureRegion textureShopShip1,textureShopShip2,textureShipButton;
    public ITextureRegion texturePort2Ship1,texturePort2Ship2;

    /**
     * Loads the shop screen, truck and ship graphics into four buildable 1024x1024 atlases and one
     * small repeating atlas. Every field assigned here is overwritten on each call, and each call
     * creates new atlases.
     */
    private void loadShopTextures(){
        // The factory's asset base path is shared by every caller, so the current value is kept
        // here and put back at the end. That way loaders running later still resolve their own
        // relative paths.
        mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
        // All paths below are relative to this folder, so "shop/truck1.png" is read from
        // "gfx/shop/truck1.png".
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

        // One RGBA_8888 atlas of 1024x1024 takes 1024 * 1024 * 4 bytes = 4 MiB of texture memory.
        // Each further atlas of this size adds another 4 MiB. Every image added to an atlas, plus
        // its padding and spacing, has to fit inside it, or build() below fails for the whole
        // atlas.
        BuildableBitmapTextureAtlas atlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 1024,1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);

        // Regions in a buildable atlas get their position only when build() runs. They must all be
        // created before build(), and they must not be drawn before it.
        textureShopEntryBackground = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context,"shop/entrybackground.png");
        textureShopCostBackground = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context,"shop/costbackground.png");
        textureShopTopBanner = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context,"shop/topbanner.png");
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

        // 2 columns by 1 row: the image is cut into two tiles side by side, each half the image
        // width. For example, a 200x80 image gives two 100x80 tiles.
        textureShopTopButton = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlas, context, "shop/top_button.png", 2,1);
        // 1 column by 2 rows: the two tiles are stacked vertically, each half the image height.
        textureShopTopButtonGooglePlay = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlas, context, "shop/top_button_google_play_games.png", 1,2);
        textureShopTopButtonX = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context,"shop/top_button_x.png");
        textureShopTopButtonMusic = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context,"shop/top_button_music.png");
        textureShopTopButtonFX = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context,"shop/top_button_fx.png");
        textureShopTopButtonInfo = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context,"shop/top_button_info.png");
        textureShopTopHighScore = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context,"shop/top_button_pokal.png");
        // This path lies directly under "gfx/", not under "shop/", like "locked.png" below.
        // "map/diamond.png" is also outside the shop folder.
        textureShareIt = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context,"share_it.png");

        textureShopNoAds = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context,"shop/noads.png");
        textureShopTshirtIcon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context,"shop/tshirticon.png");
        textureShopAirbrush = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context,"shop/airbrushbutton.png");

        textureShopSale = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context,"shop/sale.png");

        textureDiamond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context,"map/diamond.png");

        textureLockedIcon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context,"locked.png");

        try {
            // The BlackPawn builder arguments are border spacing 0, spacing 1 between sources and
            // padding 1 around each source. The padding keeps bilinear filtering from blending in
            // pixels of a neighbouring region at the edges.
            atlas.build(new BlackPawnTextureAtlasBuilder<>(0, 1, 1));
            // load() is reached only if build() succeeded. On a builder exception the error is
            // only logged, this atlas is not loaded, and the method carries on with the next one.
            atlas.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        // A second, separate atlas with the same size and format. An image moved between atlases
        // changes which set has to fit in 1024x1024 for its build() to succeed.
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

        // Regions from "truck/" share this atlas with shop images. The atlas they are in does not
        // affect the fields they are stored in.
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

        // The third atlas has the same size, format and packing rules as the first two.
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

        // Only the two "stations/" ship images go into this atlas, but it still takes the full
        // 1024x1024 RGBA_8888 size, which is 4 MiB.
        BuildableBitmapTextureAtlas atlas3 = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 1024,1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
        texturePort2Ship1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas3, context,"stations/ship1.png");
        texturePort2Ship2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas3, context,"stations/ship2.png");
        try {
            atlas3.build(new BlackPawnTextureAtlasBuilder<>(0, 1, 1));
            atlas3.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        // This is a plain atlas, not a buildable one, so there is no packing, padding or build
        // step. Its size of 256x128 uses power-of-two sides, which OpenGL ES 2.0 requires for
        // repeat wrapping. Repeat wrapping tiles the whole texture, so the image has to fill all
        // 256x128 pixels for the repeat to show only that image.
        BitmapTextureAtlas atlas4 = new  BitmapTextureAtlas(engine.getTextureManager(),256,128, TextureOptions.REPEATING_BILINEAR);
        // The image is placed by hand at (0,0), the origin of the texture, so texture coordinates
        // beyond the region's edge wrap back onto the same image.
        this.textureRepeatingTruckerJoeBackground = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas4, context, "ui/truckerjoelogobackground.png",0,0);
        // This atlas has no build() call, so it can be loaded right away.
        atlas4.load();

        // Restores the base path saved at the start. Any assets loaded after this line resolve
        // against that earlier path again, not against "gfx/".
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(mPreviousAssetBasePath);
    }



}
