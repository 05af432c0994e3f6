/*
 * Runs a storage station with no input materials that pumps its Helium3 stock into a gas-tank
 * trailer through a physics hose. drawStation stores the endpoint, scene and physics world, draws
 * four silos and shows a tip; createStationPhysics builds the hose from those stored values. Each
 * frame, onManagedUpdate connects the hose when a level trailer with an open flap stands in the
 * loading zone, then moves one weight unit of stock into the trailer's liquid load per loading
 * interval; tilting the trailer or closing the flap retracts the hose. production refreshes the
 * labels and energy warning on a throttle, and leaveStation saves the remaining stock.
 */
package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.math.Vector2;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.helper.Hose;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.ResourceManager.StationType;
import de.lanvaren.truckerlee.managers.ResourceManager.TrailerType;
import de.lanvaren.truckerlee.managers.TipManager;
import de.lanvaren.truckerlee.materials.Cole;
import de.lanvaren.truckerlee.materials.Helium3;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class HeliumTankLager extends Station {

    private final static StationType stationType = StationType.HELIUMTANKLAGER;
    private final float LOADINGZONE = 600;
    private Hose hose;
    /**
     * isHoseAtStart true means the hose rests at the station, so the retract call in
     * onManagedUpdate runs only after the hose has moved.
     */
    private boolean isHoseConnected = false;
    private boolean isHoseAtStart = true;

    public HeliumTankLager(int id, float x, float y) {
        super(id, stationType, x, y, ResourceManager.getInstance().textureMapHeliumTankLanger, new Vector2(0, 0), new Vector2(0, 0), new Vector2(4500, 0), 3000);
        this.numInMaterials = 0;

        this.outMaterial = new Helium3();
        // Stock starts empty, and the shown loading code only ever decreases it.
        this.countOutMaterials = 0;

        station_name = ResourceManager.getInstance().activity.getString(R.string.station_heliumtanklager);
        neededTrailerTypes = new TrailerType[]{TrailerType.GASTANK};

        this.mActiv = false;
    }

    @Override
    public void createStationPhysics() {

        producedMaterialWeight = 0;

        // The hose spans from (endpoint.x + 430, endpoint.y + 170) to (endpoint.x + 560,
        // endpoint.y + 170).
        hose = new Hose(this.endpoint.y, new Vector2(this.endpoint.x + 590 - 160, this.endpoint.y + 170), new Vector2(this.endpoint.x + 720 - 160, this.endpoint.y + 170), 8, 3, scene, physicsWorld, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        hose.draw();
    }

    @Override
    public void drawStation(Vector2 endpoint, Scene scene, PhysicsWorld physicsWorld) {
        this.endpoint = endpoint;
        this.scene = scene;
        this.physicsWorld = physicsWorld;

        // The silo texture comes from the space-center set loaded here; unloadStationResources
        // releases the same set.
        ResourceManager.getInstance().loadSpaceCenterResources();

        // Four silos, placed 306 px apart starting at endpoint.x + 30.
        for (int i = 0; i < 4; i++) {
            Entity silo = new Sprite(this.endpoint.x + 30 + i * 306, this.endpoint.y + ResourceManager.getInstance().textureHeliumSilo.getHeight() * 0.5f, ResourceManager.getInstance().textureHeliumSilo, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            silo.setZIndex(3);
            this.scene.attachChild(silo);
        }

        Sprite loadingSign = new Sprite(endpoint.x - ResourceManager.getInstance().textureLoadingSign.getWidth() * 0.5f, endpoint.y + ResourceManager.getInstance().textureLoadingSign.getHeight() * 0.5f, ResourceManager.getInstance().textureLoadingSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        loadingSign.setZIndex(7);
        scene.attachChild(loadingSign);
        
        TipManager.getInstance().showTip(26);
    }

    @Override
    public void leaveStation() {
        super.leaveStation();

        // Hands the remaining stock count and the material id to the game manager when the player
        // leaves.
        GameManager.getInstance().saveMaterialFromStationWithZero(56, this.outMaterial.getId(), this.countOutMaterials, 1);

    }

    @Override
    public void onManagedUpdate(final float pSecondsElapsed, float pointerX, float pointerY, float sizeY, Sprite trailerSprite, float trailerRotation) {
        super.onManagedUpdate(pSecondsElapsed, pointerX, pointerY, sizeY, trailerSprite, trailerRotation);

        boolean full = false;
        // Unlike the gold mine, there is no margin for the next unit: the trailer counts as full
        // once its loading weight reaches sizeY.
        if (GameManager.getInstance().getLoadingWeight() >= sizeY) {
            full = true;
            startedLoading = false;
        }

        if (this.endpoint != null) {
            // Tilting beyond ±0.5 or a closed flap retracts the hose toward endpoint.x + 560. The
            // call's result becomes isHoseAtStart, so the retraction repeats frame by frame until
            // it reports arrival.
            if (trailerRotation > 0.5f || trailerRotation < -0.5f || !GameManager.getInstance().getTrailer().isKlappeOpen()) {
                if (!isHoseAtStart) {
                    isHoseAtStart = hose.disconnectFromTrailer(this.endpoint.x + 600 - 40, this.endpoint.y + 170, pSecondsElapsed);
                    hose.setPumpOn(false);
                }
                isHoseConnected = false;
            }
            // The zone is 160 px wide: with endpoint.x = 2000, pointerX must lie between 2600 and
            // 2760.
            if (this.endpoint.x + LOADINGZONE < pointerX && this.endpoint.x + LOADINGZONE + 160 > pointerX && GameManager.getInstance().isEnergyOn() && full == false && trailerRotation < 0.5f && trailerRotation > -0.5f && GameManager.getInstance().getTrailer().isKlappeOpen()) {
                if (!isHoseConnected && GameManager.getInstance().isEnergyOn()) {
                    // connectToTrailer is called each frame with the elapsed time until it returns
                    // true.
                    isHoseConnected = hose.connectToTrailer(GameManager.getInstance().getTrailer(), pSecondsElapsed);
                    isHoseAtStart = false;
                }
                // Pumping starts only after the hose reports a connection; registration and
                // pump-on happen once per connection.
                if (!startedLoading && isHoseConnected) {
                    startedLoading = true;
                    GameManager.getInstance().setActuallyStation(this);
                    hose.setPumpOn(true);
                }
            } else {
                // Leaving the zone stops the pump but does not retract the hose; only the tilt or
                // flap branch above does that.
                startedLoading = false;
                hose.setPumpOn(false);
            }

            // Each time loadingTime exceeds 0.07, one weight unit moves from stock to the trailer,
            // provided stock is above zero.
            if (startedLoading && GameManager.getInstance().isEnergyOn() && loadingTime > 0.07f) {
                boolean outMaterialIsAvaible = false;
                if (countOutMaterials > 0) {
                    outMaterialIsAvaible = true;
                }
                if (!loadingStopped & outMaterialIsAvaible) {
                    countOutMaterials = countOutMaterials - outMaterial.getWeight();
                    GameManager.getInstance().getTrailer().addLiquidLoading(outMaterial.getWeight(), 0.008f);
                    GameManager.getInstance().getTrailer().setLiquidMaterial(outMaterial);
                    GameManager.getInstance().getTrailer().setLiquidLoadingMaterialId(outMaterial.getId());
                    loadingTime = 0;
                }
            }
        }
    }

    @Override
    public void production(float secounds) {
        // Time accumulates until it reaches 0.1, then updateAnzeigen is set for that one call;
        // with 0.016 s frames, 6 frames give 0.096 and the 7th gives 0.112, so labels refresh
        // every 7th frame.
        numSecsForProduction += secounds;
        if (!(numSecsForProduction < 0.1f)) {
            updateAnzeigen = true;
            numSecsForProduction = 0f;
        } else {
            updateAnzeigen = false;
        }
        // The warning icon starts a looping 20 px bob (0.6 s each way) once, when it first becomes
        // visible; in every other case it is hidden and its modifiers cleared.
        if (!GameManager.getInstance().isEnergyOn() && needEnergy && mActiv) {
            if (!electricSign.isVisible()) {
                electricSign.setVisible(true);
                electricSign.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveModifier(0.6f, getMapIconPosX(), getMapIconPosY(), getMapIconPosX(), getMapIconPosY() + 20), new MoveModifier(0.6f, getMapIconPosX(), getMapIconPosY() + 20, getMapIconPosX(), getMapIconPosY()))));
            }
            if (stationType.equals(StationType.COALSTATION)) {
                if (!GameManager.getInstance().isEnergyOn()) {
                    if (countOutMaterials < 15) {
                        productionTimeCounter = productionTimeCounter + secounds;
                        if (productionTimeCounter > 30) {
                            countOutMaterials = new Cole().getWeight();
                            productionTimeCounter = 0f;
                        }
                    }
                }
            }
        } else {
            electricSign.setVisible(false);
            electricSign.clearEntityModifiers();
        }
        if (constructionReady) {
            if (updateAnzeigen) {
                for (int i = 0; i < numInMaterials; i++) {
                    // Counts are shown divided by 10, so 35 reads "3.5"; a label turns red when
                    // its count is empty or below one unit.
                    String s = String.valueOf(countInMaterials[i] / 10f);
                    inMaterialText[i].setText(s);
                    if (countInMaterials[i] <= 0) {
                        inMaterialText[i].setColor(1f, 0f, 0f);
                    } else {
                        inMaterialText[i].setColor(1f, 1f, 1f);
                    }
                }
                if (producesOutMaterial) {
                    outMaterialText.setText(String.valueOf(countOutMaterials / 10f));
                    if (countOutMaterials < outMaterial.getWeight()) {
                        outMaterialText.setColor(1f, 0f, 0f);
                    } else {
                        outMaterialText.setColor(1f, 1f, 1f);
                    }

                }
            }
        }
        // The texture and sign checks use the same 0.1 throttle as the labels.
        if (updateAnzeigen) {
            checkForTextureChange();
            checkSignVisibility();
        }
    }

    @Override
    public void unloadStationResources() {
        ResourceManager.getInstance().unloadSpaceCenterResources();
    }

}
