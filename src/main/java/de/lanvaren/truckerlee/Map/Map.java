/*
 * Shows the game world as tiled map sprites in three separate areas, places a clickable icon with
 * material counters on each station, and keeps on-screen buttons for trailer selection, missions
 * and switching between the areas. onLoadScene builds everything once: tiles, ships, station
 * visuals through addStation, the HUD buttons, the warning signs and the pinch-zoom detector.
 * onShowScene runs each time the map is shown. It picks the active area, sets camera bounds, zoom
 * and center, and refreshes the trailer picture, the mission list and the button states.
 * onManagedUpdate advances station production every frame, and onSceneTouchEvent turns gestures
 * into pinch zoom or single-finger panning. onLoadScene must run before the others, because they
 * use the camera, allStations and the HUD buttons it creates.
 */
package de.lanvaren.truckerlee.Map;

import de.lanvaren.truckerlee.helper.Grid;
import de.lanvaren.truckerlee.helper.MapButtonSprite;
import de.lanvaren.truckerlee.layers.StationLayer;
import de.lanvaren.truckerlee.layers.TrailerSelectionLayerNew;
import de.lanvaren.truckerlee.managedscenes.ManagedGameScene;
import de.lanvaren.truckerlee.managers.ConstructionManager;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.MissionManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.SceneManager;
import de.lanvaren.truckerlee.managers.ShipManager;
import de.lanvaren.truckerlee.managers.TipManager;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.missons.MissionMapEntity;
import de.lanvaren.truckerlee.stations.Exportport;
import de.lanvaren.truckerlee.stations.Station;

import java.util.ArrayList;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.PinchZoomDetector;
import org.andengine.util.adt.color.Color;

/**
 * Singleton scene reached through getInstance. The class is its own pinch-zoom listener, wired up
 * in onLoadScene, and its own scene touch listener, set in onShowScene.
 */
public class Map extends ManagedGameScene
        implements  IOnSceneTouchListener, PinchZoomDetector.IPinchZoomDetectorListener {

    //instance
    private static Map INSTANCE;
    /**
     * Static, so it can be reached without the instance. It is created hidden in onLoadScene with
     * a looping blink, and stays null until that runs.
     */
    public static Sprite electricWarningSign;
    /**
     * The zoom limits are exclusive: the pinch callbacks apply a factor only if it lies strictly
     * between 0.4 and 1.5. A factor outside that range is ignored, not clamped, so the camera
     * keeps the last accepted zoom.
     */
    private static final float MAX_ZOOM_FACTOR = 1.5f;
    private static final float MIN_ZOOM_FACTOR = 0.4f;

    //station
    private ArrayList<Station> allStations;

    // Map
    private Grid grid;
    /**
     * Tiles of area 1. All three tile arrays are sized by ResourceManager.mapPuzzelCount, while
     * onLoadScene fills indices 0 to 8, so that count must be at least 9.
     */
    private Sprite[] map = new Sprite[ResourceManager.mapPuzzelCount];
    /**
     * Tiles of area 2, placed at y 1000 to 2798, well above area 1.
     */
    private Sprite[] mapUp = new Sprite[ResourceManager.mapPuzzelCount];
    /**
     * Tiles of area 3, placed at y 3798 to 5596, above area 2.
     */
    private Sprite[] mapLeft = new Sprite[ResourceManager.mapPuzzelCount];

    //camera
    private SmoothCamera camera;
    /**
     * Created in onLoadScene with this scene as listener, and fed every scene touch in
     * onSceneTouchEvent.
     */
    private PinchZoomDetector mPinchZoomDetector;
    /**
     * Camera zoom captured when a pinch starts. The detector reports factors relative to the
     * gesture start, so each one is multiplied by this value.
     */
    private float mInitialTouchZoomFactor;
    /**
     * Scene x of the last finger-down that happened while not zooming. Single-finger drag offsets
     * are measured from here.
     */
    public float mInitialTouchX;
    public float mInitialTouchY;

    //HUD
    public HUD mHud;
    /**
     * HUD button that opens the trailer selection. It hides itself on click, and setTrailerSprite
     * shows it again.
     */
    private ButtonSprite trailerSelectButton;
    private Sprite trailerSprite;
    /**
     * HUD button showing reward diamonds and the current missions. It is refilled by
     * fillMissionButton and shown only while a mission is active.
     */
    private ButtonSprite missionbutton;

    //Other
    private boolean showedTip1 = false;
    private boolean showedTip2 = false;
    /**
     * Each of these three flags guards a one-time attach, so repeated calls or shows never add the
     * same sprites twice.
     */
    private boolean addedReadyDam = false;
    private boolean addedPipeline = false;
    private boolean addedBridge = false;
    /**
     * One of the three area flags is true at a time. The initial values, the map-change click
     * handler and onShowScene each set exactly one of them.
     */
    private boolean map1Active = true;
    private boolean map2Active = false;
    private boolean map3Active = false;
    /**
     * Starts hidden. onShowScene makes it visible once the tunnel construction is ready.
     */
    public ButtonSprite mapChangeButton;
    private static Text mapDebugText;
    private Text mapChangeButtonText;
    /**
     * Set by the map-change button before it calls onShowScene, so the chosen area is kept instead
     * of being derived from the current station. onShowScene clears it at its end, so the next
     * normal show follows the station again.
     */
    public boolean mapIsSetManuel = false;
    /**
     * Allows single-finger panning. It goes false when a finger comes down during a pinch, so the
     * moves that follow a pinch do not pan. It returns to true on an up event with one pointer.
     */
    private boolean firstTouch = true;

    //tip
    private Sprite coronaSign;

    /**
     * Reset to false on every show.
     */
    private boolean trailerSelectionOpen = false;

    /**
     * Empty: all scene content is built in onLoadScene, so a fresh instance has no camera,
     * stations or HUD until that runs.
     */
    public Map() {

    }

    /**
     * Builds a HUD sprite at 8% and 80% of the camera size that turns a full circle every 15
     * seconds, forever. Tapping it while visible shows tip 51. It needs mHud, so it is called from
     * onLoadScene after the HUD exists. It returns true even when invisible, which consumes the
     * touch.
     */
    private void addCoronaSign() {
        coronaSign = new Sprite(ResourceManager.getInstance().cameraWidth * 0.08f, ResourceManager.getInstance().cameraHeight * 0.8f, ResourceManager.getInstance().textureMapCoronaSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(TouchEvent touchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if(touchEvent.isActionDown()){
                    if(isVisible()){
                        TipManager.getInstance().showTip(51,false);
                    }
                }
                return true;
            }
        };
        coronaSign.setScale(ResourceManager.getInstance().cameraScaleFactorX * 0.7f);
        coronaSign.registerEntityModifier(new LoopEntityModifier(new RotationModifier(15f,0,360)));
        coronaSign.setVisible(GameManager.isPandemic);
        mHud.attachChild(coronaSign);
        mHud.registerTouchArea(coronaSign);
    }

    /**
     * Builds every map visual for one station and stores each on the station's own fields, so
     * other code can update the counters and signs later. Children of mapButton use the icon's
     * local coordinates, while the signs and money text are attached to the scene in map
     * coordinates. An inactive station's icon starts hidden, and onManagedUpdate reveals it once
     * the station becomes active.
     */
    private void addStation(final Station station){
        station.mapButton = new MapButtonSprite(station.getMapIconPosX(), station.getMapIconPosY(), station.getMapTexture(), station.getMapIconScale(), ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        if(!station.mActiv){station.mapButton.setVisible(false);}
        final MapButtonSprite mapButton = station.mapButton;

        attachChild(mapButton);
        mapButton.setOnClickListener(new ButtonSprite.OnClickListener() {
            @Override
            public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // Checked again at click time because mClickable can change after the button was
                // registered.
                if(!station.mClickable){return;}
                if(GameManager.getInstance().isGameSoundOn()){
                    ResourceManager.getInstance().clickSound.play();
                }
                SceneManager.getInstance().showLayer(StationLayer.getInstance(station), false, false, true);
                // Station id 30 also shows tip 11, on top of the opened station layer.
                if(station.getStation_id() == 30){
                    TipManager.getInstance().showTip(11);
                }
            }
        });

        // Whether the icon is registered as a touch area is decided once, here, from the flag's
        // value at load time.
        if(station.mClickable){
            registerTouchArea(mapButton);
        }

        // Only this array is allocated here. inMaterialText and materialPicture must already hold
        // at least numInMaterials slots.
        station.materialInBackground = new Sprite[station.numInMaterials];


        for (int i = 0; i < station.numInMaterials; i++) {
            // The input rows stack downward from 80% of the icon height, each one
            // background-height lower. For example, with a background 20 high and an icon texture
            // 100 high, row 0 centers at 80 - 10 = 70 and row 1 at 50. An x of half the background
            // width puts each row's left edge at the icon's left edge.
            station.materialInBackground[i] = new Sprite(ResourceManager.getInstance().textureMapMaterialBackground.getWidth()/2, station.getMapTexture().getHeight()*0.8f - (ResourceManager.getInstance().textureMapMaterialBackground.getHeight()/2+i*ResourceManager.getInstance().textureMapMaterialBackground.getHeight()), ResourceManager.getInstance().textureMapMaterialBackground, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            mapButton.attachChild(station.materialInBackground[i]);
            // The text starts as "0.0" and is created with room for 8 characters, the longest
            // value it can show later.
            station.inMaterialText[i] =  new Text(station.materialInBackground[i].getWidth()*0.7f, station.materialInBackground[i].getHeight()/2, ResourceManager.getInstance().fontMKA, "0.0", 8 , ResourceManager.getInstance().activity.getVertexBufferObjectManager());
            station.materialPicture[i] =  new Sprite(30, station.materialInBackground[i].getHeight()*0.5f, station.inMaterials[i].getTexture(), ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            station.materialPicture[i].setScale(0.7f);
            station.materialInBackground[i].attachChild(station.materialPicture[i]);
            station.materialInBackground[i].attachChild(station.inMaterialText[i]);
        }

        // The output row sits at the icon's right edge, level with input row 0. Its x is the
        // button width minus half the background width.
        if(station.producesOutMaterial) {
            station.materialOutBackground = new Sprite(mapButton.getWidth() - ResourceManager.getInstance().textureMapMaterialBackground.getWidth()/2, station.getMapTexture().getHeight()*0.8f - (ResourceManager.getInstance().textureMapMaterialBackground.getHeight()/2), ResourceManager.getInstance().textureMapMaterialBackground, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            mapButton.attachChild(station.materialOutBackground);
            station.outMaterialText = new Text(station.materialOutBackground.getWidth() * 0.7f, station.materialOutBackground.getHeight() / 2, ResourceManager.getInstance().fontMKA, "0.0", 8, ResourceManager.getInstance().activity.getVertexBufferObjectManager());
            // Unlike the input pictures, this output picture is not stored on the station, so it
            // cannot be changed later through it.
            Sprite materialPic = new Sprite(30, station.materialOutBackground.getHeight()*0.5f, station.outMaterial.getTexture(), ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            materialPic.setScale(0.7f);
            station.materialOutBackground.attachChild(materialPic);
            station.materialOutBackground.attachChild(station.outMaterialText);
        }

        // Attached to the scene rather than the icon, so its position is in map coordinates, and
        // it starts hidden.
        station.electricSign = new Sprite(station.getMapIconPosX(),station.getMapIconPosY(),ResourceManager.getInstance().textureMapElectricSign,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        station.electricSign.setVisible(false);
        attachChild(station.electricSign);

        // The initial text "20000" also sets the text's capacity to five characters. The text is
        // green, scaled 2.5 times, and starts hidden.
        station.movingMoneyText = new Text(station.getMapIconPosX(),station.getMapIconPosY(),ResourceManager.getInstance().fontMKA,"20000",ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        station.movingMoneyText.setVisible(false);
        station.movingMoneyText.setColor(0f,1f,0f);
        station.movingMoneyText.setScale(2.5f);
        attachChild(station.movingMoneyText);

        // The index i advances for every construction material, including those with a required
        // count of 0. This keeps the background, text and caution arrays aligned with
        // constructionMaterials. Materials that need nothing leave their slots null and leave a
        // gap in the stacked rows.
        if(station.constructionMaterials != null) {
            int i = 0;
            for(Material tempMat : station.constructionMaterials){
                if(station.constructionMaterialCount[i] > 0) {
                    // Row i sits at 80% of the icon height minus i background heights. Unlike the
                    // input rows, there is no half-height offset.
                    station.materialConstructionBackground[i] = new Sprite(ResourceManager.getInstance().textureMapMaterialBackground.getWidth() * 0.5f, mapButton.getHeight() * 0.8f - (i * ResourceManager.getInstance().textureMapMaterialBackground.getHeight()), ResourceManager.getInstance().textureMapMaterialBackground,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
                    mapButton.attachChild(station.materialConstructionBackground[i]);
                    // Shows the amount still missing divided by 10 with a leading minus. For
                    // example, required 50 and delivered 20 gives "-3.0". The text has room for 10
                    // characters.
                    station.constructionInMaterialText[i] = new Text(station.materialConstructionBackground[i].getWidth()*0.6f, station.materialConstructionBackground[i].getHeight()/2, ResourceManager.getInstance().fontMKA, "-" + String.valueOf((station.constructionMaterialCount[i]- station.constructionMaterialCountIst[i])/10f), 10, ResourceManager.getInstance().activity.getVertexBufferObjectManager());
                    station.constructionInMaterialText[i].setColor(1,0,0);
                    Sprite materialPic = new Sprite(30,station.materialConstructionBackground[i].getHeight()*0.5f,tempMat.getTexture(),ResourceManager.getInstance().engine.getVertexBufferObjectManager());
                    materialPic.setScale(0.7f);
                    station.materialConstructionBackground[i].attachChild(materialPic);
                    station.materialConstructionBackground[i].attachChild(station.constructionInMaterialText[i]);
                    // Caution signs exist only when the construction yields an output material.
                    // They start hidden at the left edge of their row.
                    if(station.constructionProducesOutMaterial){
                        station.cautionSign[i] =  new Sprite(-10, ResourceManager.getInstance().textureMapMaterialBackground.getHeight()*0.5f,ResourceManager.getInstance().textureMapCationSign,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
                        station.cautionSign[i].setScale(0.5f);
                        station.cautionSign[i].setVisible(false);
                        station.materialConstructionBackground[i].attachChild(station.cautionSign[i]);
                    }
                }
                i++;
            }
            // The construction output row mirrors the normal output row at the right edge. Its
            // caution sign uses the fixed index 3, so cautionSign needs at least four slots.
            if(station.constructionProducesOutMaterial) {
                station.materialConstructionOutBackground = new Sprite(mapButton.getWidth() - ResourceManager.getInstance().textureMapMaterialBackground.getWidth()/2, station.getMapTexture().getHeight()*0.8f - (ResourceManager.getInstance().textureMapMaterialBackground.getHeight()/2), ResourceManager.getInstance().textureMapMaterialBackground, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
                mapButton.attachChild(station.materialConstructionOutBackground);
                station.constructionOutMaterialText = new Text(station.materialConstructionOutBackground.getWidth()*0.6f, station.materialConstructionOutBackground.getHeight()/2, ResourceManager.getInstance().fontMKA, "-" + String.valueOf(station.constructionCountOutMaterials / 10f), 10, ResourceManager.getInstance().activity.getVertexBufferObjectManager());
                station.constructionOutMaterialText.setColor(1,1,1);
                Sprite materialPic = new Sprite(30,station.materialConstructionOutBackground.getHeight()*0.5f,station.constructionOutMaterial.getTexture(),ResourceManager.getInstance().engine.getVertexBufferObjectManager());
                materialPic.setScale(0.7f);
                station.materialConstructionOutBackground.attachChild(materialPic);
                station.materialConstructionOutBackground.attachChild(station.constructionOutMaterialText);
                station.cautionSign[3] =  new Sprite(-10, ResourceManager.getInstance().textureMapMaterialBackground.getHeight()*0.5f,ResourceManager.getInstance().textureMapCationSign,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
                station.cautionSign[3].setScale(0.5f);
                station.cautionSign[3].setVisible(false);
                station.materialConstructionOutBackground.attachChild(station.cautionSign[3]);
            }
        }

        // construction Sign Sprite
        station.constructionSign = new Sprite(station.getMapIconPosX()+10, station.getMapIconPosY()+0, ResourceManager.getInstance().textureMapConstructionSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        // The construction sign starts visible, 10 units right of the icon, at 1.5 times scale. Z
        // index 7 places it below the truck sign (8) once sortChildren runs at the end of
        // onLoadScene.
        station.constructionSign.setVisible(true);
        station.constructionSign.setScale(1.5f);
        station.constructionSign.setZIndex(7);
        attachChild(station.constructionSign);

        // The label starts empty with room for 6 characters and sits 10 units above the sign's top
        // edge.
        station.constructionSignText = new Text(station.constructionSign.getWidth()*0.5f, station.constructionSign.getHeight()+10, ResourceManager.getInstance().fontMKA, "", 6, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        station.constructionSignText.setScale(1.5f);
        station.constructionSign.attachChild(station.constructionSignText);

        // Marks the station where the truck currently is. onLoadScene shows it only for the
        // current station and gives it a pulse.
        station.truckSign = new Sprite(station.getMapIconPosX(), station.getMapIconPosY(), ResourceManager.getInstance().textureMapTruckSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        station.truckSign.setVisible(false);
        station.truckSign.setZIndex(8);
        attachChild(station.truckSign);

        // A finished Exportport gets a level badge. The text capacity is the number of digits plus
        // 7, which fits "LEVEL " (6 characters) plus the digits. For example, level 12 gives
        // "LEVEL 12" with a capacity of 9.
        if(station instanceof Exportport){
            if(station.constructionPercent == 100) {
                Text levelText = new Text(0, 0, ResourceManager.getInstance().fontLCD, "LEVEL " + String.valueOf(station.stationUpgradeLevelCapacity), String.valueOf(station.stationUpgradeLevelCapacity).length() + 7, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
                levelText.setScale(2f);
                // The background is sized from the text's unscaled size: width times 2 matches the
                // text's 2x scale, plus 20 padding, and height times 1.5 plus 10. It sits at 90%
                // of the icon height.
                Rectangle levelBack = new Rectangle(mapButton.getWidth() * 0.5f, mapButton.getHeight() * 0.9f, levelText.getWidth() * 2 + 20, levelText.getHeight() * 1.5f + 10, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
                levelBack.setColor(new Color(0, 0, 0));
                levelBack.setAlpha(0.5f);
                levelText.setPosition(levelBack.getWidth() * 0.5f, levelBack.getHeight() * 0.6f);
                levelBack.attachChild(levelText);
                mapButton.attachChild(levelBack);
            }
        }

        // Called last, with the station's own current value, once all the sprites above exist and
        // are attached.
        station.setConstructionReady(station.constructionReady);
    }

    /**
     * Lazily creates the single instance on the first call. Later calls return the same object, so
     * scene state and the one-time flags persist between shows.
     */
    public static Map getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new Map();
        }
        return INSTANCE;
    }

    /**
     * Saves the current mission values before loading the unfinished daily missions.
     */
    private void loadMissions() {
        MissionManager.getInstance().saveMissionListValuesInDb();
        MissionManager.getInstance().loadNotFishedDailyMissions();
    }

    /**
     * Each flag is tested on its own, so the label becomes the number of whichever area flag is
     * true.
     */
    private void setMapChangeButtonText(){
        if (map1Active) {
            mapChangeButtonText.setText("1");
        }
        if (map2Active) {
            mapChangeButtonText.setText("2");
        }
        if (map3Active) {
            mapChangeButtonText.setText("3");
        }
    }

    /**
     * Detaches all of the button's children first, so the calls from every onShowScene never stack
     * old diamonds or missions. Five diamonds sit at x 28, 56, 84, 112 and 140, faded to 0.3 alpha
     * unless their index is below rewardCount. For example, rewardCount 2 makes the first two
     * fully opaque.
     */
    private void fillMissionButton(){
        int tempStartPosY=0;
        int rewardCount = MissionManager.getInstance().getRewardCount();
        missionbutton.detachChildren();
        for(int i=0; i<5; i++) {
            Sprite diamond = new Sprite(i*28+28, missionbutton.getHeight()*0.9f, ResourceManager.getInstance().textureDiamond, ResourceManager.getInstance().activity.getVertexBufferObjectManager());
            diamond.setScale(0.35f);
            diamond.setAlpha(0.3f);
            if(rewardCount > i){
                diamond.setAlpha(1f);
            }
            missionbutton.attachChild(diamond);
        }

        // Mission entries stack downward from y 145 in steps of 58: 145, 87, 29, then -29.
        for(int i=0; i < MissionManager.getInstance().getMissionCount(); i++){


            MissionMapEntity mission = new MissionMapEntity(0,tempStartPosY+(145-(i*58)),MissionManager.getInstance().getMission(i).getmMaterialCount(),MissionManager.getInstance().getMission(i).getMaterial().getTexture(),MissionManager.getInstance().getMission(i).getStation().getMapTexture(),MissionManager.getInstance().getMission(i).getMaterial().getName(),MissionManager.getInstance().getMission(i).getStation().getStationName());

             missionbutton.attachChild(mission);
        }
    }

    /**
     * Attaches the finished dam at the same position as the dam sprite placed in onLoadScene, and
     * only once.
     */
    public void addDamReady() {
        if (!addedReadyDam) {
            attachChild(new Sprite(2740, -2000, ResourceManager.getInstance().textureMapDam2, ResourceManager.getInstance().engine.getVertexBufferObjectManager()));
            addedReadyDam = true;
        }
    }

    /**
     * Adds the two pipeline construction-site sprites once. onShowScene calls this while area 1 is
     * shown and the pipeline site is active but below 100%.
     */
    public void addPipeline() {
        if (!addedPipeline) {
            attachChild(new Sprite(1550, -600, ResourceManager.getInstance().textureMapPipelineConstructionSite2, ResourceManager.getInstance().engine.getVertexBufferObjectManager()));
            attachChild(new Sprite(2150, -830, ResourceManager.getInstance().textureMapPipelineConstructionSite, ResourceManager.getInstance().engine.getVertexBufferObjectManager()));
            addedPipeline = true;
        }
    }

    private void showTrailerSelection(){
        float textWidth = ResourceManager.getInstance().cameraWidth;
        float textHeight = ResourceManager.getInstance().cameraHeight;
        ButtonSprite bTrailer1 = new ButtonSprite(0.3f, 0.66f, ResourceManager.getInstance().textureShopTrailer1, ResourceManager.getInstance().activity.getVertexBufferObjectManager());

        trailerSelectButton.attachChild(bTrailer1);
    }

    /**
     * Returns the camera fetched in onLoadScene. It is null before that runs.
     */
    public SmoothCamera getMapCamera(){
        return camera;
    }

    /**
     * Puts the shared engine camera back in a neutral state for other scenes: bounds off, zoom 1,
     * no HUD. The map zoom is restored from GameManager's saved factor on the next show.
     */
    @Override
    public void onHideScene() {
        camera.setBoundsEnabled(false);
        camera.setZoomFactor(1);
        camera.setHUD(null);
    }

    @Override
    public void onLoadScene() {
        // The engine camera must be a SmoothCamera, otherwise this cast throws.
        camera = (SmoothCamera) ResourceManager.getInstance().engine.getCamera();

        camera.setBoundsEnabled(true);
        // A SmoothCamera moves its center toward the target no faster than its max velocity. This
        // very high limit makes center changes take effect almost immediately.
        camera.setMaxVelocity(300000f, 300000f);
        // These are the same area 1 bounds that onShowScene applies, scaled by the camera scale
        // factors.
        camera.setBounds(0*ResourceManager.getInstance().cameraScaleFactorX, -2005*ResourceManager.getInstance().cameraScaleFactorY, 2995*ResourceManager.getInstance().cameraScaleFactorX, 690*ResourceManager.getInstance().cameraScaleFactorY);
        //wegen anderer Auflösung anpassen
        camera.setCenter(400*ResourceManager.getInstance().cameraScaleFactorX,240*ResourceManager.getInstance().cameraScaleFactorY);
        // The HUD holds the screen-fixed buttons and signs, so they stay in place while the camera
        // pans and zooms the map.
        mHud = new HUD();
        camera.setHUD(mHud);

        // Area 1 tiles form three columns at x 501, 1500 and 2499 and three rows at y 0, -899 and
        // -1798. The index is row times 3 plus column, so indices 0 to 2 are the top row.
        map[0] = new Sprite(501, 0, ResourceManager.getInstance().textureMap[0], ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        map[1] = new Sprite(1500, 0, ResourceManager.getInstance().textureMap[1], ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        map[2] = new Sprite(2499, 0, ResourceManager.getInstance().textureMap[2], ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        map[3] = new Sprite(501, -899, ResourceManager.getInstance().textureMap[3], ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        map[4] = new Sprite(1500, -899, ResourceManager.getInstance().textureMap[4], ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        map[5] = new Sprite(2499, -899, ResourceManager.getInstance().textureMap[5], ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        map[6] = new Sprite(501, -1798, ResourceManager.getInstance().textureMap[6], ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        map[7] = new Sprite(1500, -1798, ResourceManager.getInstance().textureMap[7], ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        map[8] = new Sprite(2499, -1798, ResourceManager.getInstance().textureMap[8], ResourceManager.getInstance().engine.getVertexBufferObjectManager());

        attachChild(map[0]);
        attachChild(map[1]);
        attachChild(map[2]);
        attachChild(map[3]);
        attachChild(map[4]);
        attachChild(map[5]);
        attachChild(map[6]);
        attachChild(map[7]);
        attachChild(map[8]);

        // Area 2 uses the same column layout, with its rows at y 2798, 1899 and 1000, top row
        // first.
        mapUp[0] = new Sprite(501, 2798, ResourceManager.getInstance().textureMapUp[0], ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        mapUp[1] = new Sprite(1500, 2798, ResourceManager.getInstance().textureMapUp[1], ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        mapUp[2] = new Sprite(2499, 2798, ResourceManager.getInstance().textureMapUp[2], ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        mapUp[3] = new Sprite(501, 1899, ResourceManager.getInstance().textureMapUp[3], ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        mapUp[4] = new Sprite(1500, 1899, ResourceManager.getInstance().textureMapUp[4], ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        mapUp[5] = new Sprite(2499, 1899, ResourceManager.getInstance().textureMapUp[5], ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        mapUp[6] = new Sprite(501, 1000, ResourceManager.getInstance().textureMapUp[6], ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        mapUp[7] = new Sprite(1500, 1000, ResourceManager.getInstance().textureMapUp[7], ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        mapUp[8] = new Sprite(2499, 1000, ResourceManager.getInstance().textureMapUp[8], ResourceManager.getInstance().engine.getVertexBufferObjectManager());

        attachChild(mapUp[0]);
        attachChild(mapUp[1]);
        attachChild(mapUp[2]);
        attachChild(mapUp[3]);
        attachChild(mapUp[4]);
        attachChild(mapUp[5]);
        attachChild(mapUp[6]);
        attachChild(mapUp[7]);
        attachChild(mapUp[8]);

        // Area 3 uses the same layout, with its rows at y 5596, 4697 and 3798.
        mapLeft[0] = new Sprite(501, 5596, ResourceManager.getInstance().textureMapLeft[0], ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        mapLeft[1] = new Sprite(1500, 5596, ResourceManager.getInstance().textureMapLeft[1], ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        mapLeft[2] = new Sprite(2499, 5596, ResourceManager.getInstance().textureMapLeft[2], ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        mapLeft[3] = new Sprite(501, 4697, ResourceManager.getInstance().textureMapLeft[3], ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        mapLeft[4] = new Sprite(1500, 4697, ResourceManager.getInstance().textureMapLeft[4], ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        mapLeft[5] = new Sprite(2499, 4697, ResourceManager.getInstance().textureMapLeft[5], ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        mapLeft[6] = new Sprite(501, 3798, ResourceManager.getInstance().textureMapLeft[6], ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        mapLeft[7] = new Sprite(1500, 3798, ResourceManager.getInstance().textureMapLeft[7], ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        mapLeft[8] = new Sprite(2499, 3798, ResourceManager.getInstance().textureMapLeft[8], ResourceManager.getInstance().engine.getVertexBufferObjectManager());

        attachChild(mapLeft[0]);
        attachChild(mapLeft[1]);
        attachChild(mapLeft[2]);
        attachChild(mapLeft[3]);
        attachChild(mapLeft[4]);
        attachChild(mapLeft[5]);
        attachChild(mapLeft[6]);
        attachChild(mapLeft[7]);
        attachChild(mapLeft[8]);


        // This is the unfinished dam. addDamReady later attaches the finished dam at this same
        // position.
        attachChild(new Sprite(2740, -2000, ResourceManager.getInstance().textureMapDam1, ResourceManager.getInstance().engine.getVertexBufferObjectManager()));
        // Only ships without a parent are attached, because AndEngine refuses to attach an entity
        // that already has a parent.
        if (ShipManager.getInstance().getShipList() != null) {
            for (int i = 0; i < ShipManager.getInstance().getShipList().size(); i++) {
                if (!ShipManager.getInstance().getShipList().get(i).hasParent()) {
                    attachChild(ShipManager.getInstance().getShipList().get(i));
                }
            }
        }

        // set Stations from Gamemanager in this Map
        allStations = GameManager.getInstance().getStations();
        String textSt = "";
        textSt = textSt + ""+allStations.size();
        // Builds each station's visuals in list order. The station equal to the current station
        // gets a visible truck sign whose scale runs 1.1 to 0.9 and back every 1.4 seconds. All
        // other stations keep their truck sign hidden.
        for (int i = 0; i < allStations.size(); i++) {
            addStation(allStations.get(i));
            // for set Truck to Station
            if (allStations.get(i).equals(GameManager.getInstance().getActuallyStation())) {
                allStations.get(i).truckSign.setVisible(true);
                allStations.get(i).truckSign.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.7f, 1.1f, 0.9f), new ScaleModifier(0.7f, 0.9f, 1.1f))));
            }else{allStations.get(i).truckSign.setVisible(false);
            }
        }

        // create Button for TrailerSelection
        trailerSelectButton = new ButtonSprite(ResourceManager.getInstance().cameraWidth*0.92f,ResourceManager.getInstance().cameraHeight*0.75f, ResourceManager.getInstance().textureTrailerSelectionBackground, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        trailerSelectButton.setScale(ResourceManager.getInstance().cameraScaleFactorX * 0.60f);
        mHud.attachChild(trailerSelectButton);
        trailerSelectButton.setOnClickListener(new ButtonSprite.OnClickListener() {
            @Override
            public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if(GameManager.getInstance().isGameSoundOn()){
                    ResourceManager.getInstance().clickSound.play();
                }
                // The button hides itself while the trailer layer is open. setTrailerSprite,
                // called on every show, makes it visible again.
                trailerSelectButton.setVisible(false);
                SceneManager.getInstance().showLayer( TrailerSelectionLayerNew.getInstance(), false, false, true);
            }
        });
        mHud.registerTouchArea(trailerSelectButton);

        // Placed at 92% and 50% of the camera size. onShowScene decides its visibility from
        // whether a mission is active.
        missionbutton = new ButtonSprite(ResourceManager.getInstance().cameraWidth*0.92f,ResourceManager.getInstance().cameraHeight*0.50f, ResourceManager.getInstance().textureDailyMissionBackgroundMap, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        missionbutton.setScale(ResourceManager.getInstance().cameraScaleFactorX * 0.60f);
        mHud.attachChild(missionbutton);
        missionbutton.setOnClickListener(new ButtonSprite.OnClickListener() {
            @Override
            public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if(GameManager.getInstance().isGameSoundOn()){
                    ResourceManager.getInstance().clickSound.play();
                }
                SceneManager.getInstance().showMissionOverViewScene();
            }
        });
        mHud.registerTouchArea(missionbutton);

        // Centered near the top of the screen and hidden until onShowScene finds the tunnel ready.
        mapChangeButton = new ButtonSprite(ResourceManager.getInstance().cameraWidth*0.50f,ResourceManager.getInstance().cameraHeight*0.9f, ResourceManager.getInstance().textureMapIcon, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        mapChangeButton.setScale(ResourceManager.getInstance().cameraScaleFactorX * 0.60f);
        mapChangeButton.setVisible(false);

        // The area number label starts at "1", with room for 8 characters, drawn black and
        // semi-transparent.
        mapChangeButtonText = new Text(45,45,ResourceManager.getInstance().fontMKA,"1",8,ResourceManager.getInstance().activity.getVertexBufferObjectManager());
        mapChangeButtonText.setColor(Color.BLACK);
        mapChangeButtonText.setScale(2.5f);
        mapChangeButtonText.setAlpha(0.6f);
        mapChangeButton.attachChild(mapChangeButtonText);
        mHud.attachChild(mapChangeButton);

        mapChangeButton.setOnClickListener(new ButtonSprite.OnClickListener() {
            @Override
            public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if(GameManager.getInstance().isGameSoundOn()){
                    ResourceManager.getInstance().clickSound.play();
                }
                // Cycles through the areas: 1 goes to 2; 2 goes to 3 if bridge1 is ready,
                // otherwise back to 1; 3 goes to 1. For example, pressing in area 2 before the
                // bridge is finished returns to area 1.
                mapIsSetManuel = true;
                if(map1Active){
                    map1Active = false;
                    map2Active = true;
                    map3Active = false;
                }
                else if(map2Active){
                    if(GameManager.bridge1.constructionReady) {
                        map1Active = false;
                        map2Active = false;
                        map3Active = true;
                    }else{
                        map1Active = true;
                        map2Active = false;
                        map3Active = false;
                    }
                }
                else if(map3Active){
                    map1Active = true;
                    map2Active = false;
                    map3Active = false;
                }
                // Calling onShowScene directly re-applies the bounds, camera center and label for
                // the new area while mapIsSetManuel is true. It also re-runs the other show-time
                // steps, such as the music and mission refresh.
                onShowScene();
            }
        });
        mHud.registerTouchArea(mapChangeButton);

        electricWarningSign = new Sprite(ResourceManager.getInstance().cameraWidth * 0.05f, ResourceManager.getInstance().cameraHeight * 0.9f, ResourceManager.getInstance().textureMapElectricSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        electricWarningSign.setVisible(false);
        electricWarningSign.setScale(ResourceManager.getInstance().cameraScaleFactorX * 0.5f);
        // Blinks with a one-second cycle: the alpha drops to 0 almost instantly, stays there 0.5
        // s, jumps back to 1 and stays there 0.5 s.
        electricWarningSign.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new AlphaModifier(0.001f,1f,0f),new DelayModifier(0.5f),new AlphaModifier(0.001f,0f,1f),new DelayModifier(0.5f))));
        mHud.attachChild(electricWarningSign);

        addCoronaSign();

        // Registers this scene as the pinch listener. sortChildren then applies the z indices set
        // in addStation to the scene's children.
        mPinchZoomDetector = new PinchZoomDetector(this);
		mPinchZoomDetector.setEnabled(true);
        sortChildren();
    }

    @Override
    public Scene onLoadingScreenLoadAndShown() {
        return null;
    }

    @Override
    public void onLoadingScreenUnloadAndHidden() {

    }

    /**
     * Runs every frame. Each active station advances its production by the elapsed seconds, and
     * its icon is made visible in case it was hidden because the station was inactive at load.
     */
    @Override
    public void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);

        // update production of all active stations
        for(Station station : allStations) {
            if(station.mActiv) {
                station.production(pSecondsElapsed);
                if(!station.mapButton.isVisible()){station.mapButton.setVisible(true);}
            }
        }

        // Runs after the loop, so a finished pipeline site is hidden again right after the loop
        // showed it, on every frame.
        Station pipelineConstructionSite = GameManager.pipelineConstructionSite;
        if(pipelineConstructionSite.mActiv && pipelineConstructionSite.constructionPercent >= 100){
            pipelineConstructionSite.mapButton.setVisible(false);
        }

        ShipManager.getInstance().onManagedUpdate(pSecondsElapsed);

        // Shows tip 50 on the first frame after this instance starts updating, then never again.
        if(!showedTip1){
        showedTip1 = true;
        TipManager.getInstance().showTip(50);}

    }

    /**
     * Applies the pinch relative to the zoom at the gesture start. For example, a start zoom of
     * 1.0 and a pinch of 1.3 gives 1.3, which is applied and saved. A pinch of 1.6 gives 1.6,
     * which is rejected, so the camera stays where it was. Saving the factor lets onShowScene
     * restore it.
     */
    @Override
    public void onPinchZoom(PinchZoomDetector pPinchZoomDetector,
                            TouchEvent pTouchEvent, float pZoomFactor) {
        // Update the camera's zoom factor
        final float zoomFactor = mInitialTouchZoomFactor * pZoomFactor;
        if (zoomFactor < MAX_ZOOM_FACTOR) {
            if (zoomFactor > MIN_ZOOM_FACTOR) {
                camera.setZoomFactor(zoomFactor);
                GameManager.setSavedZoomFactor(zoomFactor);
            }
        }
    }

    /**
     * Applies the same range rule to the final factor when the gesture ends.
     */
    @Override
    public void onPinchZoomFinished(PinchZoomDetector pPinchZoomDetector,
                                    TouchEvent pTouchEvent, float pZoomFactor)  {
        // Update the camera's zoom factor
        final float zoomFactor = mInitialTouchZoomFactor * pZoomFactor;
        if (zoomFactor < MAX_ZOOM_FACTOR) {
            if (zoomFactor > MIN_ZOOM_FACTOR) {
                camera.setZoomFactor(zoomFactor);
                GameManager.setSavedZoomFactor(zoomFactor);
            }
        }
    }

    /**
     * Must run before the other pinch callbacks, which scale this value.
     */
    @Override
    public void onPinchZoomStarted(PinchZoomDetector pPinchZoomDetector,
                                   TouchEvent pTouchEvent) {
        // Save the camera's intial zoom factor
        mInitialTouchZoomFactor = camera.getZoomFactor();
    }

    /**
     * The detector gets every event first, so isZooming reflects this event. A finger-down outside
     * a pinch sets the drag anchor. A finger-down during a pinch blocks panning until a
     * single-pointer up. Always returns true, so the scene treats every touch as handled.
     */
    @Override
    public boolean onSceneTouchEvent(Scene scene, TouchEvent pSceneTouchEvent) {

        mPinchZoomDetector.onTouchEvent(pSceneTouchEvent);
        if((pSceneTouchEvent.isActionDown() & !mPinchZoomDetector.isZooming())){
            mInitialTouchX = pSceneTouchEvent.getX();
            mInitialTouchY = pSceneTouchEvent.getY();
        }
        if(pSceneTouchEvent.isActionDown() && mPinchZoomDetector.isZooming()){
            firstTouch = false;
        }
        // drag the map with a single finger
		if(pSceneTouchEvent.isActionMove() & !mPinchZoomDetector.isZooming() && firstTouch){
                 // The offset is the anchor minus the current touch, so dragging toward lower x
                 // moves the camera center to higher x. For example, an anchor at 500 and a touch
                 // at 480 add 20 to the center x.
                 final float touchOffsetX = (mInitialTouchX - pSceneTouchEvent.getX());
                 final float touchOffsetY = (mInitialTouchY - pSceneTouchEvent.getY());
            camera.setCenter(camera.getCenterX() + touchOffsetX, camera.getCenterY() + touchOffsetY);
		}
        if(pSceneTouchEvent.isActionUp() && pSceneTouchEvent.getMotionEvent().getPointerCount() == 1){
            firstTouch = true;
        }
        return true;
    }

    /**
     * Runs on every show, and is also called directly by the map-change button. It picks the area,
     * applies its bounds, zoom and center, then refreshes the trailer, missions and button states.
     * Any exception from stopping the hydraulic sound is ignored.
     */
    @Override
    public void onShowScene() {
        setOnSceneTouchListener(this);
        ResourceManager.getInstance().activity.setAdMobInVisibile();
        trailerSelectionOpen = false;
        ConstructionManager.getInstance().checkStations();

        try{if(ResourceManager.getInstance().soundHydraulic2 != null) {ResourceManager.getInstance().soundHydraulic2.stop();}

        }catch(Exception e){
        }


        // When the area was not chosen manually, it follows the current station's isOnMap value. A
        // value other than 1, 2 or 3 leaves the previous area active.
        if(!mapIsSetManuel){
        // Welche Map wir nach dem Scene wechseln angezeigt?
            if(GameManager.getInstance().getActuallyStation().isOnMap==1){
                map1Active = true;
                map2Active = false;
                map3Active = false;
            }
            else if(GameManager.getInstance().getActuallyStation().isOnMap==2){
                map1Active = false;
                map2Active = true;
                map3Active = false;
            }
            else if(GameManager.getInstance().getActuallyStation().isOnMap==3){
                map1Active = false;
                map2Active = false;
                map3Active = true;
            }
        }

        // Every area allows x from 0 to 2995. The y range is -2005 to 690 for area 1, 790 to 3480
        // for area 2, and 3585 to 6270 for area 3, all scaled by the camera scale factors.
        if(map1Active) {
            camera.setBounds(0 * ResourceManager.getInstance().cameraScaleFactorX, -2005 * ResourceManager.getInstance().cameraScaleFactorY, 2995 * ResourceManager.getInstance().cameraScaleFactorX, 690 * ResourceManager.getInstance().cameraScaleFactorY);
            Station pipelineConstructionSite = GameManager.pipelineConstructionSite;
            if(pipelineConstructionSite.mActiv && pipelineConstructionSite.constructionPercent < 100){
                Map.getInstance().addPipeline();
            }
        }
        else if(map2Active) {
            camera.setBounds(0 * ResourceManager.getInstance().cameraScaleFactorX, 790 * ResourceManager.getInstance().cameraScaleFactorY, 2995 * ResourceManager.getInstance().cameraScaleFactorX, 3480 * ResourceManager.getInstance().cameraScaleFactorY);
        }
        else if(map3Active){
            camera.setBounds(0 * ResourceManager.getInstance().cameraScaleFactorX, 3585 * ResourceManager.getInstance().cameraScaleFactorY, 2995 * ResourceManager.getInstance().cameraScaleFactorX, 6270 * ResourceManager.getInstance().cameraScaleFactorY);
            // Adds two bridge sprites once, the second shifted by +176 and -102, which puts it at
            // 2946 and 3579.
            if (!addedBridge) {
                Sprite bridge1 = new Sprite(2770, 3681, ResourceManager.getInstance().textureMapBridge, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
                Sprite bridge2 = new Sprite(bridge1.getX()+176, bridge1.getY()-102, ResourceManager.getInstance().textureMapBridge, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
                attachChild(bridge1);
                attachChild(bridge2);
                addedBridge = true;
            }
        }

        // The saved zoom is restored before the camera is centered.
        camera.setZoomFactor(GameManager.getSavedZoomFactor());
        // sets Camera center to actuallyStation
        if(!mapIsSetManuel) {
            camera.setCenter(GameManager.getInstance().getActuallyStation().getMapIconPosX()*ResourceManager.getInstance().cameraScaleFactorX, (GameManager.getInstance().getActuallyStation().getMapIconPosY()+300)*ResourceManager.getInstance().cameraScaleFactorY);
        }else{
            if(map1Active) {
                if(GameManager.getInstance().getActuallyStation().isOnMap==1){
                    camera.setCenter(GameManager.getInstance().getActuallyStation().getMapIconPosX()*ResourceManager.getInstance().cameraScaleFactorX, (GameManager.getInstance().getActuallyStation().getMapIconPosY()+300)*ResourceManager.getInstance().cameraScaleFactorY);
                }else{
                    camera.setCenterDirect(500,-1000);
                }
            }
            else if(map2Active) {
                if(GameManager.getInstance().getActuallyStation().isOnMap==2){
                    camera.setCenter(GameManager.getInstance().getActuallyStation().getMapIconPosX()*ResourceManager.getInstance().cameraScaleFactorX, (GameManager.getInstance().getActuallyStation().getMapIconPosY()+300)*ResourceManager.getInstance().cameraScaleFactorY);
                }else{
                    camera.setCenterDirect(500,2000);
                }
            }
            else if(map3Active) {
                if(GameManager.getInstance().getActuallyStation().isOnMap==3){
                    camera.setCenter(GameManager.getInstance().getActuallyStation().getMapIconPosX()*ResourceManager.getInstance().cameraScaleFactorX, (GameManager.getInstance().getActuallyStation().getMapIconPosY()+300)*ResourceManager.getInstance().cameraScaleFactorY);
                }else{
                    camera.setCenterDirect(500,5000);
                }
            }
        }
        GameManager.getInstance().playMusic(1);
        setTrailerSprite();
        // Erstelle Missionen
        if(!GameManager.missionUpdateToday){
            MissionManager.getInstance().update();
            GameManager.missionUpdateToday = true;
        }
        fillMissionButton();
        setMapChangeButtonText();
        // The mission button is shown only while a mission is active.
        if(MissionManager.getInstance().isMissionActive()){
            missionbutton.setVisible(true);
        }else{
            missionbutton.setVisible(false);
        }
        // Only makes the button visible. Nothing in this class hides it again afterwards.
        if(GameManager.tunnel.constructionReady){
            mapChangeButton.setVisible(true);
        }
        coronaSign.setVisible(GameManager.isPandemic);
        // Cleared at the end, so the next show follows the current station unless the button sets
        // the flag again.
        mapIsSetManuel = false;

        // Starts loading the rewarded shop ad if none is available yet.
        if(!ResourceManager.getInstance().activity.isRewardedVideoShopAvailable()){
            ResourceManager.getInstance().activity.createAndLoadRewardedAdShop();
        }
    }

    @Override
    public void onUnloadScene() {
        super.onUnloadScene();
    }

    /**
     * The null check covers calls made before onLoadScene has created the sign.
     */
    public void setCoronaSignInvisible() {
        if(coronaSign != null) {
            coronaSign.setVisible(false);
        }
    }

    /**
     * Builds a fresh picture of the current trailer, at half scale, centered on the button's
     * background texture. The scene graph changes run on the engine's update thread. Detaching
     * first leaves exactly one trailer picture on the button, and the button is made visible again
     * after its own click hid it.
     */
    public void setTrailerSprite(){
        trailerSprite = new Sprite(ResourceManager.getInstance().textureTrailerSelectionBackground.getWidth()*0.5f, ResourceManager.getInstance().textureTrailerSelectionBackground.getHeight()*0.5f, GameManager.getInstance().getTrailer().getTrailerShopPicture(), ResourceManager.getInstance().activity.getVertexBufferObjectManager());
        trailerSprite.setScale(0.5f);
        ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                trailerSelectButton.detachChildren();
                trailerSelectButton.attachChild(trailerSprite);
                trailerSelectButton.setVisible(true);
            }
        });

    }
}
