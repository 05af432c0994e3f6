/*
 * A singleton credits scene draws its content on a HUD: a credits text that scrolls upward, a Back
 * button that opens the shop and a Code button that opens a text input. onLoadScene creates every
 * element and stores it in static fields, and onShowScene starts the scroll on infoText. It
 * therefore relies on onLoadScene having run first. A static helper builds a debug email from the
 * OS release, dumps of several database tables, the consent flag, a connection counter and
 * prepended debug text, then hands it to the system chooser.
 */
package de.lanvaren.truckerlee.scenes;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.database.DbAdapter;
import de.lanvaren.truckerlee.helper.InputText;
import de.lanvaren.truckerlee.managedscenes.ManagedGameScene;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.SceneManager;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class CreditsScene extends ManagedGameScene implements IOnSceneTouchListener {
    /**
     * Created eagerly when the class loads, so getInstance always returns this same scene.
     */
    private static final CreditsScene INSTANCE = new CreditsScene();
    /**
     * These are static, so they are shared through the singleton and replaced each time
     * onLoadScene runs.
     */
    private static SmoothCamera camera;
    private static HUD mHud;
    private static String creditText;
    private static Text infoText;
    private static Text textBack;
    private static Text textDebug;
    private static Text textDatenschutz;
    private static Text textYourData;
    private static Text textGoogleAnalystics;
    private static ButtonSprite buttonBack;
    private static ButtonSprite buttonTshirtShop;
    private static ButtonSprite buttonCode;
    private static ButtonSprite buttonDatenschutz;
    private static String appName;
    private static String appVersion;

    public static CreditsScene getInstance() {
        return INSTANCE;
    }

    /**
     * Send a debug email with device and database information
     */
    public static void sendDubugEmail() {

        GameManager.getStationList();
        // The body grows by string concatenation, starting with the device's OS release.
        String emailBody = "Build Version: " + android.os.Build.VERSION.RELEASE + "\n";
        emailBody += "App Version: 0.1.10\n\n";

        // Get current tables from the database
        DbAdapter dbHelper = null;
        // Any exception while opening or reading is swallowed, so the email still goes out with
        // whatever tables were appended before the failure.
        try {
            dbHelper = new DbAdapter(ResourceManager.getInstance().activity.getApplication());
            dbHelper.open();

            // Each call appends the text for one named table, in this fixed order.
            emailBody += dbHelper.addDatabaseTableToDebugemail("materials");
            emailBody += dbHelper.addDatabaseTableToDebugemail("ownerof");
            emailBody += dbHelper.addDatabaseTableToDebugemail("fuel");
            emailBody += dbHelper.addDatabaseTableToDebugemail("dailymission");
            emailBody += dbHelper.addDatabaseTableToDebugemail("loading");
            emailBody += dbHelper.addDatabaseTableToDebugemail("tip");

        } catch (Exception e) {
            // do nothing
        } finally {
            // Closes only if the adapter was constructed, since the constructor itself may throw.
            if (dbHelper != null)
                dbHelper.close();
        }

        // GDPR
        emailBody += "GDPR Consent:" + ResourceManager.GDPR_CONSENT + "\n";

        // DB Connection
        emailBody += "DB Connections: " + ResourceManager.dbConnectionCounter + "\n";

        // DEBUG Stuff & Additional Notes go in front
        emailBody = ResourceManager.debugEmailText + emailBody;

        // The message/rfc822 type narrows the chooser to apps that handle email.
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@app.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Debug email from Trucker Joe");
        emailIntent.putExtra(Intent.EXTRA_TEXT, emailBody);
        // If no app can handle the intent, the exception is caught and the method returns without
        // sending anything.
        try {
            ResourceManager.getInstance().activity.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            // no mail app available
        }
    }

    private void askForCode() {
        String message = "Please enter Code";

        // The input box is centered on the camera and uses the shop top button texture as its
        // background.
        InputText inputText = new InputText(ResourceManager.getInstance().cameraWidth / 2.0f, ResourceManager.getInstance().cameraHeight / 2.0f,
                message, " ", (TiledTextureRegion) ResourceManager.getInstance().textureShopTopButton,
                ResourceManager.getInstance().fontMKA, 17, 19, ResourceManager.getInstance().engine.getVertexBufferObjectManager(),
                ResourceManager.getInstance().activity);
        // Input is shown as plain characters rather than masked.
        inputText.setPassword(false);
        inputText.showTextInput();
    }

    @Override
    public void onLoadScene() {
        // call managed to create the scene
        super.onLoadScene();

        // Near-black background, enabled explicitly so it is drawn.
        this.setBackground(new Background(0.1f, 0.1f, 0.1f));
        this.setBackgroundEnabled(true);

        // Get main camera
        camera = (SmoothCamera) ResourceManager.getInstance().engine.getCamera();
        mHud = new HUD();
        // Scaling the HUD by the camera scale factors lets the fixed coordinates below, such as
        // x=660, map onto the actual screen.
        mHud.setScale(ResourceManager.getInstance().cameraScaleFactorX, ResourceManager.getInstance().cameraScaleFactorY);
        camera.setHUD(mHud);


        appName = ResourceManager.getInstance().context.getString(R.string.app_name);
        appVersion = "0.1.10";

        creditText = appName.concat("  v").concat(appVersion).concat("\n\n").concat(ResourceManager.getInstance().context.getString(R.string.creditText));
        // Passing creditText.length() as capacity sizes the text buffer to exactly the composed
        // string.
        infoText = new Text(0, 0, ResourceManager.getInstance().fontMKA, creditText, creditText.length(), ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        // Puts the left edge 20 units from the side and the text's center half its height below
        // y=0, so the text starts just off the bottom.
        infoText.setPosition(infoText.getWidth() * 0.5f + 20, 0 - infoText.getHeight() * 0.5f);
        infoText.setColor(1, 1, 1);
        mHud.attachChild(infoText);


        buttonBack = new ButtonSprite(660, 81.6f, ResourceManager.getInstance().textureShopButton,
                ResourceManager.getInstance().textureShopButtonPressed, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        mHud.attachChild(buttonBack);

        // The Code button sits 106 units above the Back button.
        buttonCode = new ButtonSprite(660, buttonBack.getY() + 106.0f, ResourceManager.getInstance().textureShopButton,
                ResourceManager.getInstance().textureShopButtonPressed, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        mHud.attachChild(buttonCode);
        // Coordinates are local to the button, and 15 is the character capacity of this label.
        textDebug = new Text(95f, 24f, ResourceManager.getInstance().fontMKA, "Code", 15, ResourceManager.getInstance().activity.getVertexBufferObjectManager());
        buttonCode.attachChild(textDebug);

        textBack = new Text(95f, 24f, ResourceManager.getInstance().fontMKA, ResourceManager.getInstance().activity.getString(R.string.zurueck), ResourceManager.getInstance().activity.getVertexBufferObjectManager());
        buttonBack.attachChild(textBack);


        buttonBack.setOnClickListener(new ButtonSprite.OnClickListener() {
            @Override
            public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (GameManager.getInstance().isGameSoundOn()) ResourceManager.getInstance().clickSound.play();
                // Plays the click only when game sound is enabled, then switches to the shop
                // scene.
                SceneManager.getInstance().showShop(1);
            }
        });
        // Without registering the touch area, the HUD would never deliver taps to the button.
        mHud.registerTouchArea(buttonBack);


        buttonCode.setOnClickListener(new ButtonSprite.OnClickListener() {
            @Override
            public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (GameManager.getInstance().isGameSoundOn()) ResourceManager.getInstance().clickSound.play();
                askForCode();
            }
        });
        mHud.registerTouchArea(buttonCode);
    }

    @Override
    public void onShowScene() {
        // Hide admob
        ResourceManager.getInstance().activity.setAdMobInVisibile();
        // Scroll the credits text upwards
        infoText.registerEntityModifier(new MoveYModifier(30f, 0 - infoText.getHeight() * 0.5f, 480.0f + (infoText.getHeight() * 0.5f)));
        updateText();
    }

    private void updateText() {
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        // Returning false leaves scene touches unconsumed.
        return false;
    }
}
