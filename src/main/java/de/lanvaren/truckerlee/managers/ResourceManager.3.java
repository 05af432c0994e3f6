package de.lanvaren.truckerlee.managers;
import android.graphics.Typeface;
import org.andengine.engine.Engine;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.font.StrokeFont;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.color.Color;

public class ResourceManager {

    private static ResourceManager INSTANCE;
    public Engine engine;
    public static int mapPuzzelCount = 9;
    public Font fontDJB, fontLCD, fontMKA, fontDefault16, fontDefault32Bold, fontDefault72Bold, fontBoltB;
    public StrokeFont strokeFontDJB, strokeFontBoltB, fontMKAStroke;
    /**
     * These arrays are sized from mapPuzzelCount when the singleton is constructed. Changing the
     * static count after getInstance() does not resize them.
     */
    public ITextureRegion[] textureMap = new ITextureRegion[mapPuzzelCount];
    public ITextureRegion[] textureMapUp = new ITextureRegion[mapPuzzelCount];
    public ITextureRegion[] textureMapLeft = new ITextureRegion[mapPuzzelCount];
    public long showRatingButtonAfterNGoalHittings = 10;
    private String mPreviousAssetBasePath = "";

    private ResourceManager() {
    }

    /**
     * Creates the single instance lazily on first access. Every static entry point goes through
     * this instance.
     */
    public static ResourceManager getInstance() {
        if(INSTANCE == null) {
            INSTANCE = new ResourceManager();
        }
        return INSTANCE;
    }

    /**
     * Each font is created and loaded only while its field is null, so repeated calls keep the
     * existing fonts. The engine field and the context field must be set before the first call.
     */
    private void loadFonts() {
        if(fontDefault16 == null) {
            fontDefault16 = FontFactory.create(engine.getFontManager(), engine.getTextureManager(), 512, 512, Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), 16f, true, Color.WHITE_ARGB_PACKED_INT);
            fontDefault16.load();
        }
        if(fontDefault32Bold == null) {
            fontDefault32Bold = FontFactory.create(engine.getFontManager(), engine.getTextureManager(), 256, 256, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 32f, true, Color.WHITE_ARGB_PACKED_INT);
            fontDefault32Bold.load();
        }
        if(fontDefault72Bold == null) {
            // At 72 pt, the bold font gets the larger 512x512 texture so its glyphs fit.
            fontDefault72Bold = FontFactory.create(engine.getFontManager(), engine.getTextureManager(), 512, 512, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 72f, true, Color.WHITE_ARGB_PACKED_INT);
            fontDefault72Bold.load();
        }
        if(fontDJB == null) {
            fontDJB = FontFactory.createFromAsset(engine.getFontManager(), engine.getTextureManager(), 256, 256, getInstance().context.getAssets(), "DJB_Bold.ttf", 32, true, Color.WHITE_ARGB_PACKED_INT);
            fontDJB.load();
            // prepareLetters renders the listed glyphs into the font texture up front. It must run
            // after load().
            fontDJB.prepareLetters(("$.0123456789" ).toCharArray());
        }
        if(fontLCD == null) {
            fontLCD = FontFactory.createFromAsset(engine.getFontManager(), engine.getTextureManager(), 256, 256, getInstance().context.getAssets(), "LCD.ttf", 32, true, Color.WHITE_ARGB_PACKED_INT);
            fontLCD.load();
            fontLCD.prepareLetters(("?$.0123456789" ).toCharArray());
        }
        if(fontMKA == null) {
            fontMKA = FontFactory.createFromAsset(engine.getFontManager(), engine.getTextureManager(), 256, 256, getInstance().context.getAssets(), "MKA.ttf", 32, true, Color.WHITE_ARGB_PACKED_INT);
            fontMKA.load();
            fontMKA.prepareLetters(("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ???" ).toCharArray());
        }
        if(fontBoltB == null) {
            fontBoltB = FontFactory.createFromAsset(engine.getFontManager(), engine.getTextureManager(), 256, 256, getInstance().context.getAssets(), "BOLTB.ttf", 26, true, Color.WHITE_ARGB_PACKED_INT);
            fontBoltB.load();
            fontBoltB.prepareLetters(("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ:.0123456789" ).toCharArray());
        }
        if(strokeFontBoltB == null) {
            // This stroke font draws white glyphs with a 2 px black outline. strokeFontDJB below
            // uses a 1 px outline.
            strokeFontBoltB = FontFactory.createStrokeFromAsset(engine.getFontManager(), engine.getTextureManager(), 256, 256, getInstance().context.getAssets(), "BOLTB.ttf", 32, true, Color.WHITE_ARGB_PACKED_INT, 2, Color.BLACK_ARGB_PACKED_INT);
            strokeFontBoltB.load();
            strokeFontBoltB.prepareLetters(("Airtime").toCharArray());
        }
        if(strokeFontDJB == null) {
            strokeFontDJB = FontFactory.createStrokeFromAsset(engine.getFontManager(), engine.getTextureManager(), 256, 256, getInstance().context.getAssets(), "DJB_Bold.ttf", 40, true, Color.WHITE_ARGB_PACKED_INT, 1, Color.BLACK_ARGB_PACKED_INT);
            strokeFontDJB.load();
            strokeFontDJB.prepareLetters(("Airtime$0123456789").toCharArray());
        }
        if(fontMKAStroke == null) {
            fontMKAStroke = FontFactory.createStrokeFromAsset(engine.getFontManager(), engine.getTextureManager(), 256, 256, getInstance().context.getAssets(), "MKA.ttf", 52, true, Color.WHITE_ARGB_PACKED_INT, 2, Color.BLACK_ARGB_PACKED_INT);
            fontMKAStroke.load();
            fontMKAStroke.prepareLetters(("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ???" ).toCharArray());
        }
    }

    /**
     * The loaders run in a fixed order on the same instance: textures, then shared resources, then
     * shapes.
     */
    public static void loadGameResources() {
        getInstance().loadGameTextures();
        getInstance().loadSharedResources();
        getInstance().loadShapes();
    }
}
