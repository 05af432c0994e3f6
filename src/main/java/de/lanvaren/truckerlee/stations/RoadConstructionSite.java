/*
 * Runs a road construction site in two phases, chosen by how much milled material was left when
 * the station was drawn. While some remains, a tipper trailer backs under a milling machine that
 * drops pieces onto it. Once none remains, an asphalt paver is created instead and is fed through
 * startFertiger. drawStation must run before createStationPhysics and onManagedUpdate, because it
 * stores the endpoint, scene and physics world they use and takes the snapshot that picks the
 * phase. production polls every 0.1 s, refreshes the red shortfall labels and calls
 * setConstructionReady once an active station has every construction material.
 */
package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.math.Vector2;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Asphalt;
import de.lanvaren.truckerlee.materials.Fraesgut;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Nothing;
import de.lanvaren.truckerlee.materials.Sand;
import de.lanvaren.truckerlee.materials.WheelLoader;
import de.lanvaren.truckerlee.scenes.GameLevel;
import de.lanvaren.truckerlee.vehicles.AsphaltFertiger;
import de.lanvaren.truckerlee.vehicles.AsphaltFraese;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.util.modifier.ease.EaseLinear;

public class RoadConstructionSite extends Station {
    public final static ResourceManager.StationType stationType = ResourceManager.StationType.ROADCONSTRUCTIONSITE;
    /**
     * Static, so shared by every RoadConstructionSite. drawStation clears both flags for each
     * visit, and onManagedUpdate sets each one once, so the machine's activation code runs only
     * once per visit.
     */
    private static boolean asphaltFraseActive = false;
    private static boolean asphaltFertigerActive = false;
    private AsphaltFertiger asphaltFertiger;
    private AsphaltFraese asphaltFraese;
    /**
     * Trailer loading weight read when the paver is created, passed to its constructor.
     */
    private float beginAsphaltWeight;
    private final float SANDSTATIONLOADINGZONE1 = 1000f;
    /**
     * Guards the "trailer nearly full" horn so it sounds once per filling. It is re-armed to false
     * on every frame the milling machine runs.
     */
    private boolean playedFullHorn = false;
    /**
     * Snapshot of constructionCountOutMaterials taken in drawStation. It fixes the phase for the
     * whole visit even while the live count drops during milling.
     */
    private int beginConstructionOutMaterialCount = 0;

    public RoadConstructionSite(int initX, float initY, float z_INDEX) {
        super(initX, stationType, initY, z_INDEX, ResourceManager.getInstance().textureMapRoadConstructionSite, new Vector2(240, 0), new Vector2(240, 0), new Vector2(4500, 0), 3500);

        numInMaterials = 0;
        outMaterial = new Nothing();
        producesOutMaterial = false;
        station_name = ResourceManager.getInstance().activity.getString(R.string.station_roadconstructionsite);
        mActiv = false;
        neededTrailerTypes = new ResourceManager.TrailerType[1];
        neededTrailerTypes[0] = ResourceManager.TrailerType.KIPPER;
        constructionNeeded = true;
        constructionReady = false;
        // Construction needs 1500 asphalt, 500 wheel loader and 1 sand. The sand's present count
        // below also starts at 1, so sand counts as delivered from the start.
        Material[] constructionMaterials = new Material[3];
        constructionMaterials[0] = new Asphalt();
        constructionMaterials[1] = new WheelLoader();
        constructionMaterials[2] = new Sand();
        this.constructionMaterials = constructionMaterials;
        int[] constructionMaterialCount = new int[3];
        constructionMaterialCount[0] = 1500;
        constructionMaterialCount[1] = 500;
        constructionMaterialCount[2] = 1;
        this.constructionMaterialCount = constructionMaterialCount;
        int[] constructionMaterialCountIst = new int[3];
        constructionMaterialCountIst[0] = 0;
        constructionMaterialCountIst[1] = 0;
        constructionMaterialCountIst[2] = 1;
        this.constructionMaterialCountIst = constructionMaterialCountIst;
        constructionProducesOutMaterial = true;
        // 2500 units of milled material must be removed first. production shows this as 2500 / 10
        // = "250.0".
        constructionOutMaterial = new Fraesgut();
        constructionCountOutMaterials = 2500;
        upgradeAble = false;
        loadingStopable = false;
        // The station itself only accepts a tipper, but construction deliveries may also come on a
        // heavy-vehicle trailer.
        neededTrailerTypesForConstruction = new ResourceManager.TrailerType[2];
        neededTrailerTypesForConstruction[0] = ResourceManager.TrailerType.KIPPER;
        neededTrailerTypesForConstruction[1] = ResourceManager.TrailerType.HEAVYVEHICLE;
    }

    @Override
    public void production(float elapsedSeconds) {
        // Throttles the label updates: updateAnzeigen is true on roughly one call per 0.1 s, and
        // the accumulator is reset then.
        numSecsForProduction += elapsedSeconds;
        if (numSecsForProduction < 0.1f) {
            updateAnzeigen = false;
        } else {
            updateAnzeigen = true;
            numSecsForProduction = 0;
        }

        if (!constructionReady) {
            if (updateAnzeigen) {
                allConstructionMaterialsThere = true;
                // Shows each shortfall divided by 10 with a minus sign. For example, 1500 asphalt
                // required with 600 present gives "-90.0". Sand, at 1 of 1, gives "-0.0" and its
                // background is hidden.
                for (int i = 0; i < constructionMaterials.length; i++) {
                    if (constructionMaterialCount[i] > 0) {
                        constructionInMaterialText[i].setText("-" + String.valueOf((constructionMaterialCount[i] - constructionMaterialCountIst[i]) / 10.0f));
                        constructionInMaterialText[i].setColor(1.0f, 0.0f, 0.0f);
                        if (constructionMaterialCount[i] > constructionMaterialCountIst[i]) {
                            allConstructionMaterialsThere = false;
                        }
                        if ((constructionMaterialCount[i] - constructionMaterialCountIst[i]) <= 0) {
                            materialConstructionBackground[i].setVisible(false);
                        }
                    }
                }
                if (constructionProducesOutMaterial) {
                    constructionOutMaterialText.setText(String.valueOf(constructionCountOutMaterials / 10.0f));
                    constructionOutMaterialText.setColor(1.0f, 0.0f, 0.0f);
                }

                // Completion is all-or-nothing: percent jumps straight to 100 when every material
                // is present and the station is active.
                if (allConstructionMaterialsThere && mActiv) {
                    constructionPercent = 100;
                }
            }
        }
        // Checked outside the !constructionReady block, so a percent set elsewhere also triggers
        // setConstructionReady on the next tick.
        if (updateAnzeigen) {
            if (constructionPercent >= 100) {
                setConstructionReady(true);
            }
        }
    }

    @Override
    public void drawStation(Vector2 endpoint, Scene scene, PhysicsWorld physicsWorld) {
        this.endpoint = endpoint;
        this.scene = scene;
        this.physicsWorld = physicsWorld;

        // Asphalt textures and sounds are loaded here and released in unloadStationResources.
        ResourceManager.getInstance().loadAsphaltResources();
        asphaltFraseActive = false;
        asphaltFertigerActive = false;
        // Starting at true keeps the full-load horn silent until milling has actually begun.
        playedFullHorn = true;
        beginConstructionOutMaterialCount = constructionCountOutMaterials;
        if (!constructionReady) {
            // Sign placed 500 px past the endpoint, with its centre raised half its height so it
            // stands on the ground line.
            final Sprite noDoublesSign = new Sprite(this.endpoint.x + 500, this.endpoint.y + ResourceManager.getInstance().textureNoDoublesSign.getHeight() * 0.5f, ResourceManager.getInstance().textureNoDoublesSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            noDoublesSign.setZIndex(7);
            scene.attachChild(noDoublesSign);
        }
    }

    @Override
    public void createStationPhysics() {
        producedMaterialWeight = 0;
        if (!constructionReady) {
            // Milling phase: the milling machine is built 900 px past the endpoint, and only when
            // a tipper is hitched.
            if (beginConstructionOutMaterialCount > 0) {
                if (GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.KIPPER)) {
                    asphaltFraese = new AsphaltFraese(endpoint.x + 900, endpoint.y, scene, physicsWorld);
                }
            }
            // Paver phase: begins once the live count is used up. It adds the wheel loader
            // unloading zone and a paver that receives the current load weight.
            if (constructionCountOutMaterials <= 0) {
                createWheelLoaderUnloadingZone(this.endpoint.x, this.endpoint.y);

                beginAsphaltWeight = GameManager.getInstance().getLoadingWeight();
                asphaltFertiger = new AsphaltFertiger(endpoint.x + 900, endpoint.y, scene, physicsWorld, beginAsphaltWeight);
            }
        }
    }

    @Override
    public void leaveStation() {
        // Net weights of both trailers are recorded before the milling machine stops and the base
        // class finishes leaving.
        getTrailerNettoWeight(GameManager.getInstance().getTrailer().getTrailerMuldeSprite());
        getTrailerNettoWeightFrom2ndTrailer();
        if (asphaltFraese != null) {
            asphaltFraese.stopFraese();
        }

        super.leaveStation();
    }

    @Override
    public void onManagedUpdate(float pSecondsElapsed, float posX, float posY, float maxWeight, Sprite truckSprite, float maxWeight2nd) {
        // The base update runs first, so its loading state is current before the milling and paver
        // logic below reads it.
        super.onManagedUpdate(pSecondsElapsed, posX, posY, maxWeight, truckSprite, maxWeight2nd);
        if (beginConstructionOutMaterialCount > 0) {
            if (GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.KIPPER)) {
                // The machine switches on the first time the truck's x passes 1600 px beyond the
                // endpoint. The camera then follows the conveyor body.
                if (posX > endpoint.x + 1600f & !asphaltFraseActive) {
                    // vehicle 214 does not activate the milling machine
                    if (GameManager.getInstance().getTrailer().getVehicleID() != 214) {
                        asphaltFraese.setActive(true);
                        GameManager.setBodyForCameraCenter(asphaltFraese.getFliesbandBody());
                        asphaltFraseActive = true;
                    }
                }

                // The full flags are cleared every frame and recomputed. A trailer that is
                // unloaded mid-visit can therefore resume loading.
                fullLoading2st = false;
                fullLoading1st = false;
                fullLoading = false;
                // Full when the produced weight plus the old load reaches the max weight, when the
                // current load does, or when no milled material is left. Any of these stops the
                // machine.
                if ((producedMaterialWeight + generatedOldLoadingWeight) >= maxWeight || GameManager.getInstance().getLoadingWeight() >= maxWeight || constructionCountOutMaterials <= 0) {
                    fullLoading = true;
                    startedLoading = false;
                    asphaltFraese.stopFraese();
                }

                // Loading starts after the truck reverses back under the conveyor, to an x below
                // endpoint + 1550. Setting loadingTime to 0.8 makes the first piece drop on the
                // next frame, since it is already above 0.3.
                if (posX < endpoint.x + 1550f && asphaltFraseActive && !startedLoading & !fullLoading) {
                    startedLoading = true;
                    loadingTime = 0.8f;

                    GameManager.getInstance().setActuallyStation(this);

                    if (GameManager.getInstance().isGameSoundOn()) {
                        ResourceManager.getInstance().soundTruckHorn.play();
                    }
                }

                if (startedLoading & !fullLoading & !loadingStopped) {
                    asphaltFraese.startFraese();

                    playedFullHorn = false;
                    if (loadingTime > 0.3f) {
                        if (constructionCountOutMaterials > 0) {
                            // Converts the conveyor's physics position to pixels (×32) and offsets
                            // it 240 px left and 50 px down to spawn the piece.
                            addFraesgut(asphaltFraese.getFliesbandBody().getPosition().x * 32 - 240, asphaltFraese.getFliesbandBody().getPosition().y * 32 - 50, -30);
                            // Weight is tracked at ×100 scale while the remaining count drops by
                            // the raw weight. A piece of weight w adds 100·w here and removes w
                            // from the count below.
                            producedMaterialWeight += (long) (constructionOutMaterial.getWeight() * 100);

                            // Resetting to 0 spaces the pieces: the next one waits until
                            // loadingTime rises above 0.3 again.
                            loadingTime = 0;
                            constructionCountOutMaterials -= constructionOutMaterial.getWeight();
                        }
                    }
                }

                // Warns one piece ahead: the horn sounds when adding one more piece (100·weight)
                // would reach the max weight.
                if ((GameManager.getInstance().getLoadingWeight() + (constructionOutMaterial.getWeight() * 100)) >= maxWeight & !playedFullHorn) {
                    if (GameManager.getInstance().isGameSoundOn()) {
                        ResourceManager.getInstance().soundTruckHorn.play();
                    }
                    playedFullHorn = true;
                }
            }
        }
        // Paver phase. It is only entered when the snapshot was already exhausted at draw time,
        // never in the same visit as milling.
        if (beginConstructionOutMaterialCount <= 0) {
            if (GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.KIPPER)) {
                // The paver is activated once the truck passes 1150 px beyond the endpoint.
                // sortChildren re-applies z-order after setForground.
                if (posX > endpoint.x + 1150f) {
                    if (!asphaltFertigerActive & !(GameManager.getInstance().getTrailer().getVehicleID() == 214)) {
                        if (asphaltFertiger != null) {
                            asphaltFertiger.setActive(true);
                            asphaltFertigerActive = true;
                            asphaltFertiger.setForground();
                            scene.sortChildren();
                        }
                    }
                }

                // The paver is advanced every frame while it exists, whether or not it has been
                // activated.
                if (asphaltFertiger != null) {
                    asphaltFertiger.onManagedUpdate(pSecondsElapsed);
                }
            }
        }
    }

    @Override
    public void unloadStationResources() {
        ResourceManager.getInstance().unloadAsphaltResources();
    }

    @Override
    public void setConstructionReady(boolean constructionReady) {
        this.constructionReady = constructionReady;

        // An inactive station shows no sign and leaves the backgrounds as they are.
        if (mActiv) {
            if (!constructionReady) {
                constructionSign.setVisible(true);
                constructionSignText.setVisible(true);
                // Swings the sign from -30° to 30° and back, 0.9 s each way, repeating.
                constructionSign.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new RotationModifier(0.9f, -30, 30, EaseLinear.getInstance()), new RotationModifier(0.9f, 30, -30, EaseLinear.getInstance()))));
                // While milled material remains, all material overlays are hidden, because milling
                // must finish before deliveries count.
                if (this.constructionCountOutMaterials > 0) {
                    if (this.materialConstructionBackground[0] != null) {
                        this.materialConstructionBackground[0].setVisible(false);
                    }
                    if (this.materialConstructionBackground[1] != null) {
                        this.materialConstructionBackground[1].setVisible(false);
                    }
                    if (this.materialConstructionBackground[2] != null) {
                        this.materialConstructionBackground[2].setVisible(false);
                    }

                    for (int i = 0; i < numInMaterials; i++) {
                        materialInBackground[i].setVisible(false);
                    }

                    if (producesOutMaterial) {
                        materialOutBackground.setVisible(false);
                    }
                } else {
                    // Milling is done, so the construction material overlays are shown and the
                    // milled-output overlay is hidden.
                    if (this.materialConstructionBackground[0] != null) {
                        this.materialConstructionBackground[0].setVisible(true);
                    }
                    if (this.materialConstructionBackground[1] != null) {
                        this.materialConstructionBackground[1].setVisible(true);
                    }
                    if (this.materialConstructionBackground[2] != null) {
                        this.materialConstructionBackground[2].setVisible(true);
                    }
                    if (this.materialConstructionOutBackground != null) {
                        this.materialConstructionOutBackground.setVisible(false);
                    }
                }
            } else {
                // Construction is finished: every overlay and the sign are hidden, and the station
                // stops reacting to clicks.
                if (this.materialConstructionBackground[0] != null) {
                    this.materialConstructionBackground[0].setVisible(false);
                }
                if (this.materialConstructionBackground[1] != null) {
                    this.materialConstructionBackground[1].setVisible(false);
                }
                if (this.materialConstructionBackground[2] != null) {
                    this.materialConstructionBackground[2].setVisible(false);
                }
                if (this.materialConstructionOutBackground != null) {
                    this.materialConstructionOutBackground.setVisible(false);
                }
                constructionSign.setVisible(false);
                mClickable = false;
            }
        } else {
            constructionSign.setVisible(false);
        }
    }

    /**
     * Runs at most once because of its flag. It marks this station as current and clears the
     * loading, then waits 1 s before sending the second wheel loader's body into the hole handling
     * and deactivating it.
     */
    public void setWheelLoader2unloaded() {
        if (!wheelLoader2Unloaded) {
            wheelLoader2Unloaded = true;
            GameManager.getInstance().setActuallyStation(this);
            GameManager.getInstance().setLoading(null);
            // The one-second, non-repeating timer lets the loader settle before it is removed.
            scene.registerUpdateHandler(new TimerHandler(1.0f, false, new ITimerCallback() {
                @Override
                public void onTimePassed(TimerHandler pTimerHandler) {
                    GameLevel.getInstance().materialHitsHole(liebherr2.getRumpfBody(), false);
                    liebherr2.setActive(false);
                }
            }));
        }
    }

    /**
     * Same sequence as setWheelLoader2unloaded, applied to the first wheel loader and its own
     * flag.
     */
    public void setWheelLoaderunloaded() {
        if (!wheelLoaderUnloaded) {
            wheelLoaderUnloaded = true;
            GameManager.getInstance().setActuallyStation(this);
            GameManager.getInstance().setLoading(null);
            scene.registerUpdateHandler(new TimerHandler(1.0f, false, new ITimerCallback() {
                @Override
                public void onTimePassed(TimerHandler pTimerHandler) {
                    GameLevel.getInstance().materialHitsHole(liebherr.getRumpfBody(), false);
                    liebherr.setActive(false);
                }
            }));
        }
    }

    /**
     * Each call gives the paver one more second of asphalt time. It does nothing before the paver
     * exists.
     */
    public void startFertiger() {
        if (asphaltFertiger != null) {
            asphaltFertiger.addAsphaltTime(1f);
        }
    }
}
