package de.lanvaren.truckerlee.scenes;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import de.lanvaren.truckerlee.gameentities.FuelClock;
import de.lanvaren.truckerlee.helper.Speedometer;
import de.lanvaren.truckerlee.helper.Terrain;
import de.lanvaren.truckerlee.layers.PauseLayer;
import de.lanvaren.truckerlee.managedscenes.ManagedGameScene;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.SceneManager;
import de.lanvaren.truckerlee.managers.TipManager;
import de.lanvaren.truckerlee.managers.WeatherManager;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.stations.Station;
import de.lanvaren.truckerlee.vehicles.Trailer;
import de.lanvaren.truckerlee.vehicles.Trailer1;
import de.lanvaren.truckerlee.vehicles.Trailer10;
import de.lanvaren.truckerlee.vehicles.Trailer11;
import de.lanvaren.truckerlee.vehicles.Trailer12;
import de.lanvaren.truckerlee.vehicles.Trailer13;
import de.lanvaren.truckerlee.vehicles.Trailer14;
import de.lanvaren.truckerlee.vehicles.Trailer15;
import de.lanvaren.truckerlee.vehicles.Trailer16;
import de.lanvaren.truckerlee.vehicles.Trailer17;
import de.lanvaren.truckerlee.vehicles.Trailer18;
import de.lanvaren.truckerlee.vehicles.Trailer19;
import de.lanvaren.truckerlee.vehicles.Trailer2;
import de.lanvaren.truckerlee.vehicles.Trailer20;
import de.lanvaren.truckerlee.vehicles.Trailer21;
import de.lanvaren.truckerlee.vehicles.Trailer22;
import de.lanvaren.truckerlee.vehicles.Trailer23;
import de.lanvaren.truckerlee.vehicles.Trailer24;
import de.lanvaren.truckerlee.vehicles.Trailer25;
import de.lanvaren.truckerlee.vehicles.Trailer26;
import de.lanvaren.truckerlee.vehicles.Trailer27;
import de.lanvaren.truckerlee.vehicles.Trailer28;
import de.lanvaren.truckerlee.vehicles.Trailer29;
import de.lanvaren.truckerlee.vehicles.Trailer3;
import de.lanvaren.truckerlee.vehicles.Trailer30;
import de.lanvaren.truckerlee.vehicles.Trailer31;
import de.lanvaren.truckerlee.vehicles.Trailer32;
import de.lanvaren.truckerlee.vehicles.Trailer4;
import de.lanvaren.truckerlee.vehicles.Trailer5;
import de.lanvaren.truckerlee.vehicles.Trailer6;
import de.lanvaren.truckerlee.vehicles.Trailer7;
import de.lanvaren.truckerlee.vehicles.Trailer8;
import de.lanvaren.truckerlee.vehicles.Trailer9;
import de.lanvaren.truckerlee.vehicles.Truck;
import de.lanvaren.truckerlee.vehicles.Truck1;
import de.lanvaren.truckerlee.vehicles.Truck10;
import de.lanvaren.truckerlee.vehicles.Truck11;
import de.lanvaren.truckerlee.vehicles.Truck12;
import de.lanvaren.truckerlee.vehicles.Truck13;
import de.lanvaren.truckerlee.vehicles.Truck2;
import de.lanvaren.truckerlee.vehicles.Truck3;
import de.lanvaren.truckerlee.vehicles.Truck4;
import de.lanvaren.truckerlee.vehicles.Truck5;
import de.lanvaren.truckerlee.vehicles.Truck6;
import de.lanvaren.truckerlee.vehicles.Truck7;
import de.lanvaren.truckerlee.vehicles.Truck8;
import de.lanvaren.truckerlee.vehicles.Truck9;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.modifier.ease.EaseStrongInOut;

/**
 * Scene for one drive: HUD, truck, trailer, terrain and station. Almost all state is held in
 * static fields, which outlive a single load, so onLoadScene rebuilds or resets each of them.
 */
public class GameLevel extends ManagedGameScene implements IOnSceneTouchListener {

    private static Rectangle backRect;
    private static Body bodyBackSavety;
    private static TiledSprite brakePedal;
    private static Text debugText;
    public static FuelClock fuelClock;
    private static TiledSprite gasPedal;
    private static TiledSprite hydraulicPedal;
    public static TiledSprite hydraulicPedal2;
    public static TiledSprite hydraulicPedalDoubleTrailer1;
    public static TiledSprite hydraulicPedalDoubleTrailer2;
    private static PhysicsWorld mPhysicsWorld;
    private static int numTireTrailerContacts;
    private static int numTireTruckContacts;
    public static Speedometer speedometer;
    private static Station stationNew;
    private static Truck truck;
    private static Text weightext;

    private static Text moneyText;
    public static SmoothCamera mCamera;

    private static Terrain terrain;

    private static ButtonSprite pauseButton;

    private static Text distanceText;
    private boolean textBackgroundSpriteBig = true;

    private static Trailer trailer;

    private static Scene childSceneSave = null;

    /**
     * Build order matters. The physics world must exist before the contact listener, trucks and
     * trailers are created. The terrain must exist before the station is drawn at its endpoint.
     * The truck must exist before the trailer, which needs its body and coupling point. stationNew
     * must already be set before this runs.
     */
    @Override
    public void onLoadScene() {

        super.onLoadScene();

        mCamera = (SmoothCamera) ResourceManager.getInstance().engine
                .getCamera();
        // A very high max velocity lets the SmoothCamera follow its target almost without lag. The
        // zoom of 0.9 shows slightly more of the world.
        mCamera.setZoomFactor(0.9f);
        mCamera.setMaxVelocity(50000, 50000);

        GameHud = new HUD();
        // Scales the HUD's fixed layout coordinates to the actual camera size.
        GameHud.setScale(ResourceManager.getInstance().cameraScaleFactorX,
                ResourceManager.getInstance().cameraScaleFactorY);

        mCamera.setHUD(GameHud);

        createBackground();
        createPhysics();

        // Needs the physics world from createPhysics, called just above.
        mPhysicsWorld.setContactListener(contactListener());

        // Tapping the HUD background toggles between full and reduced size
        final Sprite moneyBackground = new Sprite(
                ResourceManager.getInstance().textureMoneyBackground
                        .getWidth() * 0.5f - 0,
                480.0f
                        - ResourceManager.getInstance().textureMoneyBackground
                                .getHeight()
                        * 0.5f
                        - 2.0f,

                ResourceManager.getInstance().textureMoneyBackground,
                ResourceManager.getInstance().activity
                        .getVertexBufferObjectManager()) {
            public boolean onAreaTouched(final TouchEvent sceneTouchEvent,
                                         final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

                if (sceneTouchEvent.isActionDown()) {
                    // The start point of each MoveModifier is given explicitly rather than read
                    // from the sprite. The big and small coordinate pairs here, in the else branch
                    // and in the startup shrink below must stay identical. The small state sits 60
                    // left and 25 higher than the big one (−2 versus +23) at scale 0.7.
                    if (textBackgroundSpriteBig) {
                        this.registerEntityModifier(new MoveModifier(
                                0.5f,
                                ResourceManager
                                        .getInstance().textureMoneyBackground
                                        .getWidth()
                                        * 0.5f,
                                480.0f
                                        - ResourceManager
                                                .getInstance().textureMoneyBackground
                                                .getHeight() * 0.5f - 2.0f,
                                ResourceManager
                                        .getInstance().textureMoneyBackground
                                        .getWidth()
                                        * 0.5f
                                        - 60.0f, 480.0f
                                        - ResourceManager
                                                .getInstance().textureMoneyBackground
                                                .getHeight() * 0.5f + 23.0f,
                                EaseStrongInOut.getInstance()));

                        this.registerEntityModifier(new ScaleModifier(0.5f,
                                1.0f, 0.7f, EaseStrongInOut.getInstance()));

                    } else {
                        this.registerEntityModifier(new MoveModifier(
                                0.5f,
                                ResourceManager
                                        .getInstance().textureMoneyBackground
                                        .getWidth()
                                        * 0.5f
                                        - 60.0f, 480.0f
                                        - ResourceManager
                                                .getInstance().textureMoneyBackground
                                                .getHeight() * 0.5f + 23.0f,
                                ResourceManager
                                        .getInstance().textureMoneyBackground
                                        .getWidth()
                                        * 0.5f,
                                480.0f
                                        - ResourceManager
                                                .getInstance().textureMoneyBackground
                                                .getHeight() * 0.5f - 2.0f,
                                EaseStrongInOut.getInstance()));

                        this.registerEntityModifier(new ScaleModifier(0.5f,
                                0.7f, 1.0f, EaseStrongInOut.getInstance()));

                    }
                    // The flag flips as soon as the touch goes down and is saved as "HUDBig", so
                    // the next load starts in the same state.
                    textBackgroundSpriteBig = !textBackgroundSpriteBig;
                    GameManager.getInstance().saveBooleanOnPhone("HUDBig", textBackgroundSpriteBig);
                }
                return true;
            }
        };

        // Overrides the field's initial true with the saved choice. It is read before the check
        // below, which decides the starting size.
        textBackgroundSpriteBig = GameManager.getInstance().getBooleanFromPhone("HUDBig");

        GameHud.attachChild(moneyBackground);
        GameHud.registerTouchArea(moneyBackground);

        if(!textBackgroundSpriteBig)
        {
            // A 0.01 s version of the shrink animation, so a saved small HUD appears small almost
            // immediately, using the same end state as a tap would give.
            moneyBackground.registerEntityModifier(new MoveModifier(
                    0.01f,
                    ResourceManager
                            .getInstance().textureMoneyBackground
                            .getWidth()
                            * 0.5f,
                    480.0f
                            - ResourceManager
                            .getInstance().textureMoneyBackground
                            .getHeight() * 0.5f - 2.0f,
                    ResourceManager
                            .getInstance().textureMoneyBackground
                            .getWidth()
                            * 0.5f
                            - 60.0f, 480.0f
                            - ResourceManager
                            .getInstance().textureMoneyBackground
                            .getHeight() * 0.5f + 23.0f,
                    EaseStrongInOut.getInstance()));

            moneyBackground.registerEntityModifier(new ScaleModifier(0.01f,
                    1.0f, 0.7f, EaseStrongInOut.getInstance()));

        }

        Sprite volumeIcon = new Sprite(25.0f, 144.0f,
                ResourceManager
                        .getInstance().textureCoinIcon,
                ResourceManager
                        .getInstance().engine.getVertexBufferObjectManager());

        // Each icon sits 40 units below the previous one: 144, 104, 64.
        Sprite distanceIcon = new Sprite(25.0f, volumeIcon.getY()
                - 40.0f,
                ResourceManager
                        .getInstance().textureDistanceIcon,
                ResourceManager
                        .getInstance().engine.getVertexBufferObjectManager());

        Sprite weightIcon = new Sprite(25.0f, distanceIcon.getY()
                - 40.0f,
                ResourceManager
                        .getInstance().textureWeightIcon,
                ResourceManager
                        .getInstance().engine.getVertexBufferObjectManager());


        volumeIcon.setScale(0.8f);
        distanceIcon.setScale(0.8f);
        weightIcon.setScale(0.8f);

        moneyBackground.attachChild(volumeIcon);
        moneyBackground.attachChild(weightIcon);
        moneyBackground.attachChild(distanceIcon);

        // Label
        moneyText = new Text(
                0.0f,
                0.0f,
                ResourceManager
                        .getInstance().fontMKA,
                "", 20, ResourceManager
                        .getInstance().activity
                        .getVertexBufferObjectManager());


        try {
            moneyText.setText(Long.toString(GameManager.getInstance().getMoney()));
        } catch (ArrayIndexOutOfBoundsException e) {

        }

        // Capacity 20 fits any long value: the longest, Long.MIN_VALUE, prints as 20 characters.
        moneyText = new Text(
                0.0f,
                0.0f,
                ResourceManager
                        .getInstance().fontMKA,
                String.valueOf(GameManager.getInstance().getMoney()), 20, ResourceManager
                        .getInstance().activity
                        .getVertexBufferObjectManager());

        moneyText.setColor(1.0f, 1.0f, 1.0f, 0.9f);

        moneyBackground.attachChild(moneyText);

        // Label
        distanceText = new Text(
                0.0f, 0.0f,
                ResourceManager
                        .getInstance().fontMKA,
                "0m", 6, ResourceManager
                        .getInstance().activity
                        .getVertexBufferObjectManager());

        distanceText.setColor(1.0f, 1.0f, 1.0f, 0.9f);
        moneyBackground.attachChild(distanceText);

        // Capacity 8 fits values such as "999999kg".
        weightext = new Text(
                0.0f, 0.0f,
                ResourceManager
                        .getInstance().fontMKA,
                "0kg", 8, ResourceManager
                        .getInstance().activity
                        .getVertexBufferObjectManager());

        weightext.setColor(1.0f, 1.0f, 1.0f, 0.9f);
        moneyBackground.attachChild(weightext);


        if (ResourceManager.bShowDebugText) {

            debugText = new Text(100,240,
                    ResourceManager
                            .getInstance().fontMKA,
                    "dw0", 12, ResourceManager
                            .getInstance().activity
                            .getVertexBufferObjectManager());

            debugText.setColor(1.0f, 1.0f, 1.0f, 0.9f);
            GameHud.attachChild(debugText);
        }
        //pedals

        brakePedal = new TiledSprite(720-600,50, ResourceManager
                .getInstance().texturePedals,
                ResourceManager
                        .getInstance().engine.getVertexBufferObjectManager());

        gasPedal = new TiledSprite(720-40,55, ResourceManager
                .getInstance().texturePedals,
                ResourceManager
                        .getInstance().engine.getVertexBufferObjectManager());

        // All hydraulic pedals are always built but attached only for matching trailer types
        // further down. The single pedals share x = 400, and the double pair at 360 and 440 is
        // centred on it.
        hydraulicPedal = new TiledSprite(400,75, ResourceManager
                .getInstance().textureHydraulic,
                ResourceManager
                        .getInstance().engine.getVertexBufferObjectManager());

        hydraulicPedal2 = new TiledSprite(400,75, ResourceManager
                .getInstance().textureHydraulic,
                ResourceManager
                        .getInstance().engine.getVertexBufferObjectManager());

        hydraulicPedalDoubleTrailer1 = new TiledSprite(360,75, ResourceManager
                .getInstance().textureHydraulic,
                ResourceManager
                        .getInstance().engine.getVertexBufferObjectManager());

        hydraulicPedalDoubleTrailer2 = new TiledSprite(440,75, ResourceManager
                .getInstance().textureHydraulic,
                ResourceManager
                        .getInstance().engine.getVertexBufferObjectManager());

        // The second pedal starts on tile 2 so it looks different from the first, which shares its
        // position.
        hydraulicPedal2.setCurrentTileIndex(2);

        speedometer = new Speedometer(260, 48);

        GameHud.attachChild(brakePedal);
        GameHud.attachChild(gasPedal);
        GameHud.attachChild(speedometer);

        brakePedal.setAlpha(0.6f);
        gasPedal.setAlpha(0.6f);
        hydraulicPedal.setAlpha(0.6f);
        hydraulicPedal2.setAlpha(0.6f);
        hydraulicPedalDoubleTrailer1.setAlpha(0.6f);
        hydraulicPedalDoubleTrailer2.setAlpha(0.6f);

        pauseButton = new ButtonSprite(400,
                480 - 34,
                ResourceManager
                        .getInstance().texturePauseIcon,
                ResourceManager
                        .getInstance().engine.getVertexBufferObjectManager());

        pauseButton.setScale(0.7f);
        GameHud.attachChild(pauseButton);

        pauseButton.setOnClickListener(new ButtonSprite.OnClickListener() {
            @Override
            public void onClick(ButtonSprite pButtonSprite,
                                float pTouchAreaLocalX, float pTouchAreaLocalY) {

                if (GameManager.getInstance().isGameSoundOn()) {
                    ResourceManager.getInstance().clickSound.play();
                }

                // Stores the HUD's current child scene before the pause layer is shown. The field
                // is only assigned here, so it keeps its old value when the HUD has none.
                if (GameHud.hasChildScene()) {
                    GameLevel.getInstance().childSceneSave = GameHud.getChildScene();
                }

                SceneManager.getInstance().showLayer(PauseLayer.getInstance(), false, true, true);

            }
        });

        GameHud.registerTouchArea(pauseButton);

        setOnSceneTouchListener(this);
        // With binding on action down, the area touched first keeps receiving move and up events
        // even after the finger leaves it.
        setTouchAreaBindingOnActionDownEnabled(true);

        WeatherManager.getInstance().init(GameHud);
        WeatherManager.getInstance().startWeather();

        if(stationNew.constructionReady) //Stationen können benötigt oder abgeben
        {
            Sprite[] inMaterialSprite = new Sprite[stationNew.numInMaterials];
            float cameraWidth = ResourceManager
                    .getInstance().cameraWidth;
            float cameraHeight = ResourceManager
                    .getInstance().cameraHeight;

            for (int iMaterial = 0; iMaterial < stationNew.numInMaterials; iMaterial++) {

                // Rows stack down from y = 478. Each step is the background height times 0.7,
                // matching the 0.7 scale applied below, so the scaled boxes touch. For a height of
                // 100: row 0 is centred at 443 and row 1 at 373. Input boxes sit left of x = 400
                // and the output box to the right.
                stationNew.materialInBackground[iMaterial] = new Sprite(
                        400
                                - ResourceManager
                                        .getInstance().textureMapMaterialBackground
                                        .getWidth(),
                        478
                                - (ResourceManager
                                        .getInstance().textureMapMaterialBackground
                                        .getHeight()
                                        * 0.7f * 0.5f + iMaterial
                                        * ResourceManager
                                                .getInstance().textureMapMaterialBackground
                                                .getHeight()
                                        * 0.7f),
                        ResourceManager.getInstance().textureMapMaterialBackground,
                        ResourceManager
                                .getInstance().engine
                                .getVertexBufferObjectManager());

                GameHud.attachChild(stationNew.materialInBackground[iMaterial]);

                stationNew.inMaterialText[iMaterial] = new Text(stationNew.materialInBackground[iMaterial].getWidth()*0.7f,
                        (stationNew.materialInBackground[iMaterial].getHeight()/2),
                        ResourceManager.getInstance().fontMKA, "0.0", 8, ResourceManager.getInstance().activity
                        .getVertexBufferObjectManager());

                stationNew.materialPicture[iMaterial] = new Sprite(30.0f,
                        stationNew.materialInBackground[iMaterial].getHeight()*0.5f,
                        stationNew.inMaterials[iMaterial].getTexture(),
                        ResourceManager.getInstance().engine
                                .getVertexBufferObjectManager());
                stationNew.materialPicture[iMaterial].setScale(0.7f);
                stationNew.materialInBackground[iMaterial]
                        .attachChild(stationNew.materialPicture[iMaterial]);

                stationNew.materialInBackground[iMaterial]
                        .attachChild(stationNew.inMaterialText[iMaterial]);

                stationNew.materialInBackground[iMaterial].setScale(0.7f);

            }

            if (stationNew.producesOutMaterial) {

                // Mirrors the first input row on the other side of x = 400, at the same height.
                Sprite outMaterialBackground = new Sprite(
                        400
                                + ResourceManager
                                        .getInstance().textureMapMaterialBackground
                                        .getWidth(),
                        478
                                - ResourceManager
                                        .getInstance().textureMapMaterialBackground
                                        .getHeight()
                                * 0.7f * 0.5f,
                        ResourceManager.getInstance().textureMapMaterialBackground,
                        ResourceManager
                                .getInstance().engine
                                .getVertexBufferObjectManager());

                GameHud.attachChild(outMaterialBackground);

                stationNew.outMaterialText = new Text(outMaterialBackground.getWidth()*0.7f,
                        (outMaterialBackground.getHeight()/2),
                        ResourceManager.getInstance().fontMKA, "0.0", 8, ResourceManager.getInstance().activity
                        .getVertexBufferObjectManager());

                Sprite outMaterialPicture = new Sprite(
                        30.0f,
                        outMaterialBackground.getHeight()*0.5f,
                        stationNew.outMaterial.getTexture(),
                        ResourceManager.getInstance().engine
                                .getVertexBufferObjectManager());
                outMaterialPicture.setScale(0.7f);
                outMaterialBackground.attachChild(outMaterialPicture);

                outMaterialBackground.attachChild(stationNew.outMaterialText);
                outMaterialBackground.setScale(0.7f);

            }

        }
        else
        {
            if(stationNew.constructionMaterials!=null)
            {
                int iMaterial = 0;
                Material[] constructionMaterial = stationNew.constructionMaterials;
                for (Material pMaterial: constructionMaterial) {
                    // Only materials with a positive required count get a box.
                    if(stationNew.constructionMaterialCount[iMaterial]>0)
                    {

                        stationNew.materialConstructionBackground[iMaterial] = new Sprite(
                                400
                                        - ResourceManager
                                        .getInstance().textureMapMaterialBackground
                                        .getWidth(),
                                478
                                        - (ResourceManager
                                        .getInstance().textureMapMaterialBackground
                                        .getHeight()
                                        * 0.7f * 0.5f + iMaterial
                                        * ResourceManager
                                        .getInstance().textureMapMaterialBackground
                                        .getHeight()
                                        * 0.7f),
                                ResourceManager.getInstance().textureMapMaterialBackground,
                                ResourceManager
                                        .getInstance().engine
                                        .getVertexBufferObjectManager());

                        GameHud.attachChild(stationNew.materialConstructionBackground[iMaterial]);

                        stationNew.constructionInMaterialText[iMaterial] = new Text(stationNew.materialConstructionBackground[iMaterial].getWidth()*0.6f,
                                (stationNew.materialConstructionBackground[iMaterial].getHeight()/2),
                                ResourceManager.getInstance().fontMKA, "-" + (String.valueOf((stationNew.constructionMaterialCount[iMaterial]-stationNew.constructionMaterialCountIst[iMaterial]) /10.0f)), 10, ResourceManager.getInstance().activity
                                .getVertexBufferObjectManager());

                        stationNew.constructionInMaterialText[iMaterial].setColor(1,0,0);

                        Sprite pictureSprite = new Sprite(
                                30.0f,
                                stationNew.materialConstructionBackground[iMaterial].getHeight()*0.5f,
                                pMaterial.getTexture(),
                                ResourceManager.getInstance().engine
                                        .getVertexBufferObjectManager());

                        pictureSprite.setScale(0.7f);
                        stationNew.materialConstructionBackground[iMaterial]
                                .attachChild(pictureSprite);

                        stationNew.materialConstructionBackground[iMaterial]
                                .attachChild(stationNew.constructionInMaterialText[iMaterial]);



                        stationNew.materialConstructionBackground[iMaterial].setScale(0.7f);

                        if(stationNew.constructionProducesOutMaterial)
                        {
                            stationNew.cautionSign[iMaterial] = new Sprite(-10.0f,
                                    ResourceManager.getInstance().textureMapMaterialBackground.getHeight()*0.5f,
                                    ResourceManager.getInstance().textureMapCationSign,
                                    ResourceManager.getInstance().engine
                                            .getVertexBufferObjectManager());

                            stationNew.cautionSign[iMaterial].setScale(0.5f);
                            stationNew.cautionSign[iMaterial].setVisible(false);
                            stationNew.materialConstructionBackground[iMaterial]
                                    .attachChild(stationNew.cautionSign[iMaterial]);

                        }

                        if(stationNew.getStationType().equals(ResourceManager.StationType.ROADCONSTRUCTIONSITE))
                        {
                            if(stationNew.constructionCountOutMaterials>0)
                            {
                                stationNew.materialConstructionBackground[0].setVisible(false);
                                stationNew.materialConstructionBackground[1].setVisible(false);
                                stationNew.materialConstructionBackground[2].setVisible(false);

                            }
                            else
                            {
                                stationNew.materialConstructionBackground[0].setVisible(true);
                                stationNew.materialConstructionBackground[1].setVisible(true);
                                stationNew.materialConstructionBackground[2].setVisible(true);
                                stationNew.materialConstructionOutBackground.setVisible(false);
                            }
                        }
                    }

                    // Counts every material, including skipped ones, so each material keeps a
                    // fixed row and a fixed slot in the text, background and caution sign arrays.
                    // A zero count leaves an empty row.
                    iMaterial++;
                }

                if(stationNew.constructionProducesOutMaterial)
                {

                    stationNew.materialConstructionOutBackground = new Sprite(
                            400
                                    + ResourceManager
                                    .getInstance().textureMapMaterialBackground
                                    .getWidth(),
                            478
                                    - ResourceManager
                                    .getInstance().textureMapMaterialBackground
                                    .getHeight()
                                    * 0.7f * 0.5f,
                            ResourceManager.getInstance().textureMapMaterialBackground,
                            ResourceManager
                                    .getInstance().engine
                                    .getVertexBufferObjectManager());

                    GameHud.attachChild(stationNew.materialConstructionOutBackground);

                    stationNew.constructionOutMaterialText = new Text(stationNew.materialConstructionOutBackground.getWidth()*0.6f,
                            (stationNew.materialConstructionOutBackground.getHeight()/2),
                            ResourceManager.getInstance().fontMKA, "-" + String.valueOf(stationNew.constructionCountOutMaterials/10.0f), 10, ResourceManager.getInstance().activity
                            .getVertexBufferObjectManager());

                    stationNew.constructionOutMaterialText.setColor(1,1,1);

                    Sprite outMaterialPict = new Sprite(
                            30.0f,
                            stationNew.materialConstructionOutBackground.getHeight()*0.5f,
                            stationNew.constructionOutMaterial.getTexture(),
                            ResourceManager.getInstance().engine
                                    .getVertexBufferObjectManager());

                    outMaterialPict.setScale(0.7f);
                    stationNew.materialConstructionOutBackground
                            .attachChild(outMaterialPict);
                    stationNew.materialConstructionOutBackground
                            .attachChild(stationNew.constructionOutMaterialText);
                    stationNew.materialConstructionOutBackground.setScale(0.7f);

                    // Slot 3 holds the output's caution sign, so the input signs in slots 0 to 2
                    // do not collide with it when there are at most three construction materials.
                    stationNew.cautionSign[3] = new Sprite(-10.0f,
                            ResourceManager.getInstance().textureMapMaterialBackground.getHeight()*0.5f,
                            ResourceManager.getInstance().textureMapCationSign,
                            ResourceManager.getInstance().engine
                                    .getVertexBufferObjectManager());

                    stationNew.cautionSign[3].setScale(0.5f);
                    stationNew.cautionSign[3].setVisible(false);
                    stationNew.materialConstructionOutBackground
                            .attachChild(stationNew.cautionSign[3]);

                    // Together with the check inside the loop, a road construction site shows its
                    // output box while constructionCountOutMaterials is positive and its input
                    // boxes otherwise.
                    if(stationNew.getStationType().equals(ResourceManager.StationType.ROADCONSTRUCTIONSITE))
                    {
                        if(stationNew.constructionCountOutMaterials<=0)
                        {
                            stationNew.materialConstructionOutBackground.setVisible(false);
                        }
                    }
                }
            }
        }

        int truckIndex = GameManager.getInstance().getTruckIndex();

        // Indices do not follow class numbers: 0 builds Truck3 and 4 builds Truck1. Each model has
        // its own spawn point, so keep index, class and position together when editing.
        if (truckIndex == 0) {
            truck = new Truck3(450, 100 + 70, this, mPhysicsWorld);
        }
        if (truckIndex == 1) {
            truck = new Truck2(454, 100 + 50, this, mPhysicsWorld);
        }

        if (truckIndex == 2) {
            truck = new Truck4(397+50, 100, this, mPhysicsWorld);
        }
        if (truckIndex == 3) {
            truck = new Truck6(397+50, 100, this, mPhysicsWorld);
        }
        if (truckIndex == 4) {
            truck = new Truck1(450, 100, this, mPhysicsWorld);
        }
        if (truckIndex == 5) {
            truck = new Truck5(440, 100, this, mPhysicsWorld);
        }
        if (truckIndex == 6) {
            truck = new Truck7(515, 100, this, mPhysicsWorld);
        }
        if (truckIndex == 7) {
            truck = new Truck8(430, 100, this, mPhysicsWorld);
        }
        if (truckIndex == 8) {
            truck = new Truck9(475, 100 + 50, this, mPhysicsWorld);
        }
        if (truckIndex == 9) {
            truck = new Truck10(515, 100 + 70, this, mPhysicsWorld);
        }

        if (truckIndex == 10) {
            truck = new Truck11(450, 100, this, mPhysicsWorld);
        }

        if (truckIndex == 11) {
            truck = new Truck12(450, 100, this, mPhysicsWorld);
        }

        if (truckIndex == 12) {
            truck = new Truck13(495, 100, this, mPhysicsWorld);
        }

        GameManager.getInstance().setTruck1(truck);

        // Static counters survive between loads, so they start from zero for each new level.
        numTireTruckContacts = 0;
        numTireTrailerContacts = 0;

        // Fuel level and capacity are stored per vehicle id, so they carry over between drives.
        truck.setTankCapacity(GameManager.getInstance().getVehicleFuelCount(truck.getVehicleId()));
        truck.setTankMaxCapacity(GameManager.getInstance().getVehicleMaxFuelCount(truck.getVehicleId()));

        createTerrain();

        // The id comes from the trailer currently stored in GameManager, and it selects which
        // class is built below. That stored trailer is replaced by the new one at settTrailer.
        int vehicleId = GameManager.getInstance().getTrailer().getVehicleID();
        // The station is reset before it is drawn at the terrain endpoint, and its physics are
        // created only after drawing.
        stationNew.reset();
        stationNew.drawStation(terrain.getEndpoint(),this, mPhysicsWorld);
        stationNew.createStationPhysics();

        truck.addTruck();

        // Ids run 201 to 232 and equal the class number plus 200, except that 201 and 202 are
        // swapped (201 builds Trailer2, 202 builds Trailer1). Spawn positions differ by model.
        if (vehicleId == 202) {
            trailer = new Trailer1(202, 200.0f, 100.0f, this, mPhysicsWorld,
                    truck.getTruckBody(), truck.getCouplingPoint());


        }

        if (vehicleId == 201) {
            trailer = new Trailer2(201, 240.0f, 60.0f, this, mPhysicsWorld,
                    truck.getTruckBody(), truck.getCouplingPoint());

        }

        if (vehicleId == 203) {
            trailer = new Trailer3(203, 200.0f, 100.0f, this, mPhysicsWorld,
                    truck.getTruckBody(), truck.getCouplingPoint());

        }
        if (vehicleId == 205) {
            trailer = new Trailer5(205, 200.0f, 150.0f, this, mPhysicsWorld,
                    truck.getTruckBody(), truck.getCouplingPoint());

        }
        if (vehicleId == 204) {
            trailer = new Trailer4(204, 200.0f, 100.0f, this, mPhysicsWorld,
                    truck.getTruckBody(), truck.getCouplingPoint());

        }

        if (vehicleId == 206) {
            trailer = new Trailer6(206, 200.0f, 100.0f, this, mPhysicsWorld,
                    truck.getTruckBody(), truck.getCouplingPoint());

        }

        if(GameManager.loadingRampAngle!=0)
        {
            trailer.currentUnloadingAngle = GameManager.loadingRampAngle;
        }

        if (vehicleId == 207) {
            trailer = new Trailer7(207, 200.0f, 100.0f, this, mPhysicsWorld,
                    truck.getTruckBody(), truck.getCouplingPoint());

        }
        if (vehicleId == 208) {
            trailer = new Trailer8(208, 200.0f, 100.0f, this, mPhysicsWorld,
                    truck.getTruckBody(), truck.getCouplingPoint());

        }
        if (vehicleId == 209) {
            trailer = new Trailer9(209, 200.0f, 100.0f, this, mPhysicsWorld,
                    truck.getTruckBody(), truck.getCouplingPoint());

        }
        if (vehicleId == 210) {
            trailer = new Trailer10(210, 200.0f, 100.0f, this, mPhysicsWorld,
                    truck.getTruckBody(), truck.getCouplingPoint());

        }
        if (vehicleId == 211) {
            trailer = new Trailer11(211, 200.0f, 100.0f, this, mPhysicsWorld,
                    truck.getTruckBody(), truck.getCouplingPoint());

        }
        if (vehicleId == 212) {
            trailer = new Trailer12(212, 200.0f, 100.0f, this, mPhysicsWorld,
                    truck.getTruckBody(), truck.getCouplingPoint());

        }

        if (vehicleId == 213) {
            trailer = new Trailer13(213, 200.0f, 100.0f, this, mPhysicsWorld,
                    truck.getTruckBody(), truck.getCouplingPoint());

        }
        if (vehicleId == 214) {
            trailer = new Trailer14(214, 200.0f, 100.0f, this, mPhysicsWorld,
                    truck.getTruckBody(), truck.getCouplingPoint());

        }
        if (vehicleId == 215) {
            trailer = new Trailer15(215, 200.0f, 100.0f, this, mPhysicsWorld,
                    truck.getTruckBody(), truck.getCouplingPoint());

        }
        if (vehicleId == 216) {
            trailer = new Trailer16(216, 200.0f, 100.0f, this, mPhysicsWorld,
                    truck.getTruckBody(), truck.getCouplingPoint());

        }
        if (vehicleId == 217) {
            trailer = new Trailer17(217, 200.0f, 100.0f, this, mPhysicsWorld,
                    truck.getTruckBody(), truck.getCouplingPoint());

        }
        if (vehicleId == 218) {
            trailer = new Trailer18(218, 200.0f, 100.0f, this, mPhysicsWorld,
                    truck.getTruckBody(), truck.getCouplingPoint());

        }
        if (vehicleId == 219) {
            trailer = new Trailer19(219, 200.0f, 100.0f, this, mPhysicsWorld,
                    truck.getTruckBody(), truck.getCouplingPoint());

        }
        if (vehicleId == 220) {
            trailer = new Trailer20(220, 200.0f, 100.0f, this, mPhysicsWorld,
                    truck.getTruckBody(), truck.getCouplingPoint());

        }
        if (vehicleId == 221) {
            trailer = new Trailer21(221, 200.0f, 100.0f, this, mPhysicsWorld,
                    truck.getTruckBody(), truck.getCouplingPoint());

        }
        if (vehicleId == 222) {
            trailer = new Trailer22(222, 200.0f, 100.0f, this, mPhysicsWorld,
                    truck.getTruckBody(), truck.getCouplingPoint());

        }
        if (vehicleId == 223) {
            trailer = new Trailer23(223, 200.0f, 100.0f, this, mPhysicsWorld,
                    truck.getTruckBody(), truck.getCouplingPoint());

        }
        if (vehicleId == 224) {
            trailer = new Trailer24(224, 200.0f, 100.0f, this, mPhysicsWorld,
                    truck.getTruckBody(), truck.getCouplingPoint());

        }
        if (vehicleId == 225) {
            trailer = new Trailer25(225, 200.0f, 100.0f, this, mPhysicsWorld,
                    truck.getTruckBody(), truck.getCouplingPoint());

        }
        if (vehicleId == 226) {
            trailer = new Trailer26(226, 200.0f, 100.0f, this, mPhysicsWorld,
                    truck.getTruckBody(), truck.getCouplingPoint());

        }
        if (vehicleId == 227) {
            trailer = new Trailer27(227, 200.0f, 100.0f, this, mPhysicsWorld,
                    truck.getTruckBody(), truck.getCouplingPoint());

        }
        if (vehicleId == 228) {
            trailer = new Trailer28(228, 200.0f, 100.0f, this, mPhysicsWorld,
                    truck.getTruckBody(), truck.getCouplingPoint());

        }
        if (vehicleId == 229) {
            trailer = new Trailer29(229, 100.0f, 100.0f, this, mPhysicsWorld,
                    truck.getTruckBody(), truck.getCouplingPoint());

        }

        if(GameManager.loadingRampAngle!=0)
        {
            trailer.currentUnloadingAngle = GameManager.loadingRampAngle;
        }

        if (vehicleId == 230) {
            trailer = new Trailer30(230, 100.0f, 100.0f, this, mPhysicsWorld,
                    truck.getTruckBody(), truck.getCouplingPoint());

        }

        if (vehicleId == 231) {
            trailer = new Trailer31(231, 100.0f, 100.0f, this, mPhysicsWorld,
                    truck.getTruckBody(), truck.getCouplingPoint());

        }

        if (vehicleId == 232) {
            trailer = new Trailer32(232, 100.0f, 100.0f, this, mPhysicsWorld,
                    truck.getTruckBody(), truck.getCouplingPoint());

        }


        GameManager.getInstance().settTrailer(trailer);

        // AndEngine's attachChild throws when the entity already has a parent, so no trailer may
        // match two branches that attach the same pedal. Ids 214 and 232 are excluded here because
        // they get the double pedal pair below.
        if ((trailer.trailerType.equals(ResourceManager.TrailerType.KIPPER)==true)&(trailer.getVehicleID()!=214)&(trailer.getVehicleID()!=232)) {
           GameHud.attachChild(hydraulicPedal);
        }


        if ((trailer.trailerType.equals(ResourceManager.TrailerType.HEAVYVEHICLE)==true)||(trailer.trailerType.equals(ResourceManager.TrailerType.CAR)==true)||(trailer.trailerType.equals(ResourceManager.TrailerType.CONCRETE)==true)||(trailer.trailerType.equals(ResourceManager.TrailerType.HEAVY2)==true)) {
            GameHud.attachChild(hydraulicPedal2);
        }
        if ((trailer.getVehicleID()==214)||(trailer.getVehicleID()==232)) {
            GameHud.attachChild(hydraulicPedalDoubleTrailer1);
            GameHud.attachChild(hydraulicPedalDoubleTrailer2);

            TipManager.getInstance().showTip(16);
        }
        if ((trailer.trailerType.equals(ResourceManager.TrailerType.WASTECONTAINER)==true)) {

            // Waste containers reuse the double pedals, switched to tile 2.
            hydraulicPedalDoubleTrailer1.setCurrentTileIndex(2);
            hydraulicPedalDoubleTrailer2.setCurrentTileIndex(2);
            GameHud.attachChild(hydraulicPedalDoubleTrailer1);
            GameHud.attachChild(hydraulicPedalDoubleTrailer2);


        }
        if ((trailer.trailerType.equals(ResourceManager.TrailerType.SILO)==true)) {
            GameHud.attachChild(hydraulicPedal);
        }
        if ((trailer.trailerType.equals(ResourceManager.TrailerType.HEAVY)==true)) {

            // Precedence groups this as (A && B) || (C && D): it matches station 33 with an empty
            // load, or any load whose first material's user data is "Yacht". The second test
            // matches station 50 empty, or a first material of "LearJet". Both casts require every
            // HEAVY trailer to be a Trailer4, or a ClassCastException is thrown.
            if(stationNew.getStation_id()==33&&GameManager.getInstance().getLoading().size()==0 || GameManager.getInstance().getLoading().size()>0 && ((Material) GameManager.getInstance().getLoading().get(0)).getUserData().equals("Yacht"))
            {
                ((Trailer4)trailer).needBock = true;
                ((Trailer4)trailer).needRundumlampe = true;

            }
            if(stationNew.getStation_id()==50&&GameManager.getInstance().getLoading().size()==0 || GameManager.getInstance().getLoading().size()>0 && ((Material) GameManager.getInstance().getLoading().get(0)).getUserData().equals("LearJet"))
            {
                ((Trailer4)trailer).needRundumlampe = true;

            }
        }


        // The camera follows the truck body, not the trailer.
        GameManager.setBodyForCameraCenter(truck.getTruckBody());

        // AndEngine positions are centres. This static box spans x from −150 to −50 and y from
        // −500 to 500, blocking bodies from moving left of x = −50.
        backRect = new Rectangle(-100,
                0, 100, 1000,
                ResourceManager.getInstance().engine.getVertexBufferObjectManager());

        bodyBackSavety = PhysicsFactory.createBoxBody(mPhysicsWorld, backRect,
                BodyDef.BodyType.StaticBody, new FixtureDef());

        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(backRect,
                bodyBackSavety, true, true));

        if (truck.getEngineType() == 1) {
            fuelClock = new FuelClock(17.0f, 24.0f, 100.0f, 20.0f, true);
        } else {
            fuelClock = new FuelClock(17.0f, 24.0f, 100.0f, 20.0f);
        }

        moneyBackground.attachChild(fuelClock);

        // Visibility is set only after every HUD child is attached, so the setting applies to the
        // whole HUD at once.
        GameHud.setVisible(ResourceManager.bShowHUD);

        // Ads are requested one tour before the threshold. For example, with an interval of 5, the
        // request starts once 4 tours are completed. The & evaluates both operands.
        Boolean interstrialAvaible = (GameManager.getInstance().getCompleteDrivenToursForInterstitials() >= (ResourceManager.showInterstatialEverynTour - 1));
        if (!GameManager.getInstance().getTurnAdsOff() & interstrialAvaible) {

            ResourceManager.getInstance().activity.requestNewInterstitialAd();
        }
        if (GameManager.getInstance().getNumCompleteDrivenToursForRewardedVideo() >= (ResourceManager.showRewardedVideoEverynTour - 1)) {
            ResourceManager.getInstance().activity.createAndLoadRewardedAd();
        }

    }

}
