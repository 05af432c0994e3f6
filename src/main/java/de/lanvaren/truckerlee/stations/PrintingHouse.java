/*
 * Builds and runs a station that turns paper into newspapers. It acts first as a construction site
 * and, once constructionReady holds, as a dock with a loading ramp. drawStation must run before
 * createStationPhysics, because it stores the endpoint, scene and physics world and creates the
 * dock sprite that the dock sensor is placed against. onManagedUpdate arms the dock once the
 * camera has passed it, and each paced step either produces newspapers onto the trailer or pulls
 * generated loadings back off, depending on what setDock recorded. Dock state, traffic lights and
 * sprites are static, so every instance shares them, and drawStation resets them.
 */
package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Limestone;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Newspaper;
import de.lanvaren.truckerlee.materials.Paper;
import de.lanvaren.truckerlee.materials.Steel;
import de.lanvaren.truckerlee.materials.WheelLoader;
import de.lanvaren.truckerlee.scenes.GameLevel;

import java.util.ArrayList;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;

public class PrintingHouse extends Station {
    public static final ResourceManager.StationType stationType = ResourceManager.StationType.PRINTINGHOUSE;

    private static Sprite trafficLightGreen;
    private static Sprite trafficLightRed;

    /**
     * Holds the tiled sheet sprites; its length matches blechCount, and drawStation reads index 24
     * to place the dock after the last sheet.
     */
    private static Sprite[] stationSprite = new Sprite[25];
    private static Sprite dockSprite;
    private static Body bodyBackSavety;
    private static final int blechCount = 25;
    /**
     * Set by setDock when a trailer docks: true when it already carries weight, which makes
     * onManagedUpdate remove loadings instead of producing them.
     */
    private static boolean trailerWasLoading = false;
    private final float LOADINGZONE = 1230f;

    /**
     * Becomes true once the camera has passed the dock and the back wall exists; until then
     * setDock(true) falls into its undocking branch.
     */
    private static boolean readyToDock = false;
    private static boolean dock = false;

    /**
     * Ramp slot for the next newspaper, cycling from 0 to 5.
     */
    private static int loadingCount = 0;

    public PrintingHouse(int id, float x, float y) {
        super(id, stationType, x, y, ResourceManager.getInstance().textureMapPrintingHouse, new Vector2(0f, 0f), new Vector2(240, 0), new Vector2(4500, 0), 3000);

        needEnergy = true;

        this.numInMaterials = 1;
        inMaterials[0] = new Paper();
        outMaterial = new Newspaper();
        station_name = ResourceManager.getInstance().activity.getString(R.string.station_printinghouse);

        neededTrailerTypes = new ResourceManager.TrailerType[]{ResourceManager.TrailerType.TAUTLINER, ResourceManager.TrailerType.FRIGO};
        neededTrailerTypesForConstruction = new ResourceManager.TrailerType[]{ResourceManager.TrailerType.KIPPER, ResourceManager.TrailerType.HEAVYVEHICLE};
        constructionNeeded = true;
        constructionReady = false;
        // The three arrays are parallel by index: 1000 Limestone, 750 Steel and 250 WheelLoader
        // are required, and the delivered counts start at zero.
        constructionMaterials = new Material[]{new Limestone(), new Steel(), new WheelLoader()};
        constructionMaterialCount = new int[]{1000, 750, 250};
        constructionMaterialCountIst = new int[]{0, 0, 0};

    }

    public static boolean isDock() {
        return dock;
    }

    /**
     * Shows exactly one of the two lights. Only the green sprite is null-checked; both are created
     * together in drawStation's constructed branch, so before that the call changes nothing.
     */
    private static void setAmpelGreen(boolean on) {
        if (on) {
            if (trafficLightGreen != null) {
                trafficLightGreen.setVisible(true);
                trafficLightRed.setVisible(false);
            }
        } else {
            if (trafficLightGreen != null) {
                trafficLightGreen.setVisible(false);
                trafficLightRed.setVisible(true);
            }
        }
    }

    /**
     * Setzt Zustand dock.
     * LKW ist am Anlegen:    auf Ampel rot schalten und loading anhalten
     */
    public static void setDock(boolean dock1) {
        if (readyToDock && dock1) {
            setAmpelGreen(false);

            // The trailer's state is captured only on the transition into docked, so repeated
            // setDock(true) calls while docked keep the first decision. Example: arriving with
            // loading weight 0 selects production, and arriving with any weight above 0 selects
            // removal.
            if (!dock) {
                if (GameManager.getInstance().getLoadingWeight() > 0) {
                    trailerWasLoading = true;
                } else { // switch to unloading ...
                    trailerWasLoading = false;
                }
            }
            dock = true;
        } else {
            // Any undock, or a dock request made before readyToDock, turns the light green and
            // clears the recorded mode.
            dock = false;
            setAmpelGreen(true);
            trailerWasLoading = false;
        }
    }


    /**
     * Erzeugt ein paar Sensoren zum das passende Verladen zu (simulieren).
     */
    @Override
    public void createStationPhysics() {
        // Resets the produced total that the weight limit in onManagedUpdate adds up.
        producedMaterialWeight = 0;
        if (!constructionReady) {

            // gitter
            final Sprite powerStationHole = new Sprite(endpoint.x + 1320f - 1200, endpoint.y - ResourceManager.getInstance().texturePowerStationHole.getHeight() * 0.5f, ResourceManager.getInstance().texturePowerStationHole, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            powerStationHole.setZIndex(2);

            final Body powerStationHolebBody = ResourceManager.getInstance().physicsEditorShapeLibraryStation.createBody("powerstationhole", powerStationHole, physicsWorld);
            scene.attachChild(powerStationHole);
            this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(powerStationHole, powerStationHolebBody, true, true));

            // Eleven static circles 18 apart, at offsets from -90 to +90 around the hole's x
            // (endpoint.x+30 to endpoint.x+210), each tagged "Gitter" so contact handling can tell
            // the grate apart.
            for (int i = 0; i < 11; i++) {
                final Sprite gitter = new Sprite(endpoint.x + 1320f - 1200 + i * 18 - 90, endpoint.y - 8, ResourceManager.getInstance().texturePowerStationHoleGitter, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
                gitter.setZIndex(4);
                final Body gitterBody = PhysicsFactory.createCircleBody(this.physicsWorld, gitter, BodyDef.BodyType.StaticBody, new FixtureDef());
                this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(gitter, gitterBody));
                scene.attachChild(gitter);
                gitterBody.setUserData("Gitter");
            }
            scene.sortChildren();

            // Both bodies below share this fixture; as sensors they report contacts without
            // colliding, and having no connector or attached sprite they stay invisible.
            FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(0f, 0f, 0f);
            FIXTURE_DEF.isSensor=true;

            Rectangle bottumPowerStationHole = new Rectangle(endpoint.x + 1320f - 1200, endpoint.y - 500 , 300, 10, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            Body bottumPowerStationHoleBody = PhysicsFactory.createBoxBody(physicsWorld, bottumPowerStationHole, BodyDef.BodyType.StaticBody, FIXTURE_DEF);
            bottumPowerStationHoleBody.setUserData("HoleBottum");

            Rectangle tableUnloading = new Rectangle(endpoint.x + 400, endpoint.y , 1600, 20, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            Body tableUnloadingBody = PhysicsFactory.createBoxBody(physicsWorld, tableUnloading, BodyDef.BodyType.StaticBody, FIXTURE_DEF);
            tableUnloadingBody.setUserData("unloadingzone");
        } else {
            // Draws the terrain straight through two points 240 apart at the endpoint's height.
            final ArrayList<Vector2> list = new ArrayList<Vector2>();
            list.add(new Vector2(endpoint.x, endpoint.y));
            list.add(new Vector2(endpoint.x + 240, endpoint.y));
            GameLevel.getTerrain().drawThroughPoints(list);

            // Rollback
            Rectangle rollback = new Rectangle(endpoint.x + 120, endpoint.y - 5, 260, 10, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            // Arguments are density, elasticity and friction, so this strip has friction 2 and no
            // bounce.
            final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(0f, 0f, 2f);
            Body bodyRollback = PhysicsFactory.createBoxBody(physicsWorld, rollback, BodyDef.BodyType.StaticBody, FIXTURE_DEF);
            this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(rollback, bodyRollback));

            // sensor
            FixtureDef FIXTURE_DEF2 = new FixtureDef();
            FIXTURE_DEF2.isSensor = true;
            // Depends on dockSprite from drawStation; the sensor sits 5 units inside the dock's
            // left edge, computed as its x minus half its width.
            Rectangle sensorRectangle = new Rectangle(dockSprite.getX() - dockSprite.getWidth() * 0.5f + 5, dockSprite.getY(), 20, 50, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            Body sensorBody = PhysicsFactory.createBoxBody(physicsWorld, sensorRectangle, BodyDef.BodyType.StaticBody, FIXTURE_DEF2);
            sensorBody.setUserData("loadingSensor");
        }
    }

    /**
     * Zeichnet die Grafik für die Belade mittel und die Rampe.
     */
    @Override
    public void drawStation(Vector2 endpoint, Scene scene, PhysicsWorld p) {
        // Stores what createStationPhysics and onManagedUpdate use later and clears the shared
        // static state, so no dock or light state carries over from an earlier drawing.
        this.endpoint = endpoint;
        this.scene = scene;
        physicsWorld = p;
        readyToDock = false;
        dock = false;
        trailerWasLoading = false;
        loadingCount = 0;

        ResourceManager.getInstance().loadPrintingHouseResources();
        if (!constructionReady) {
            Sprite loadingSign = new Sprite(endpoint.x + 430 - ResourceManager.getInstance().textureLoadingSign.getWidth() * 0.5f, endpoint.y + ResourceManager.getInstance().textureLoadingSign.getHeight() * 0.5f, ResourceManager.getInstance().textureLoadingSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            loadingSign.setZIndex(7);
            scene.attachChild(loadingSign);

            this.scene.sortChildren();
        } else {

            ITextureRegion printingHouseBlech = ResourceManager.getInstance().texturePrintingHouseBlech;
            for (int i = 0; i < blechCount; i++) {
                // Tiles the sheets edge to edge: sheet i starts at endpoint.x plus i times the
                // texture width.
                stationSprite[i] = new Sprite(endpoint.x + 0 + i * ResourceManager.getInstance().texturePrintingHouseBlech.getWidth(), endpoint.y + printingHouseBlech.getHeight() * 0.5f, printingHouseBlech, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
                stationSprite[i].setZIndex(3);
                this.scene.attachChild(stationSprite[i]);
            }

            // Placed 90 units past the last sheet; the loading sensor, back wall, lights and
            // newspaper positions are all derived from this sprite.
            dockSprite = new Sprite(stationSprite[24].getX() + 90, endpoint.y + ResourceManager.getInstance().textureFishFactoryDock.getHeight() * 0.5f, ResourceManager.getInstance().textureFishFactoryDock, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            dockSprite.setZIndex(3);
            scene.attachChild(dockSprite);

            // traffic lights
            trafficLightGreen = new Sprite(dockSprite.getX() - 25, endpoint.y + ResourceManager.getInstance().textureFishFactoryDock.getHeight() - 25, ResourceManager.getInstance().textureFishFactoryTrafficLightGreen, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            trafficLightGreen.setZIndex(8);
            scene.attachChild(trafficLightGreen);

            trafficLightRed = new Sprite(dockSprite.getX() - 25, endpoint.y + ResourceManager.getInstance().textureFishFactoryDock.getHeight() - 25, ResourceManager.getInstance().textureFishFactoryTrafficLightRed, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            trafficLightRed.setZIndex(8);
            // Red starts hidden, so the light shows green until setDock turns it red.
            trafficLightRed.setVisible(false);
            scene.attachChild(trafficLightRed);
        }
    }


    /**
     * Verschiebt, stellt fest ob loading
     */
    @Override
    public void onManagedUpdate(float pSecondsElapsed, float cameraX, float cameraY, float maxWeight, final Sprite trailerSprite, float trailerSpriteRotation) {
        super.onManagedUpdate(pSecondsElapsed, cameraX, cameraY, maxWeight, trailerSprite, trailerSpriteRotation);

        if (constructionReady) {
            // Nothing has been drawn yet, so there are no sprites to test.
            if (endpoint == null) {
                return;
            }
            // Runs once per drawing: when the dock's right edge plus 20 lies left of cameraX, the
            // dock is brought to the front (z 7) and a 10 by 300 static wall tagged
            // "FishFactoryDock" is added at its left edge; readyToDock then blocks repeats and
            // lets setDock accept docking.
            if ((dockSprite.getX() + dockSprite.getWidth() + 20 < cameraX) & (!readyToDock)) {
                dockSprite.setZIndex(7);
                scene.sortChildren();

                Rectangle backSaveyRectangle = new Rectangle(dockSprite.getX() - dockSprite.getWidth() * 0.5f, dockSprite.getY(), 10, 300, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
                bodyBackSavety = PhysicsFactory.createBoxBody(physicsWorld, backSaveyRectangle, BodyDef.BodyType.StaticBody, new FixtureDef());
                bodyBackSavety.setUserData("FishFactoryDock");
                physicsWorld.registerPhysicsConnector(new PhysicsConnector(backSaveyRectangle, bodyBackSavety, true, true));

                readyToDock = true;
            }

            if (isDock()) {
                // Only the first docked frame starts a session: loadingTime becomes 1, the
                // trailer's current loads are captured, and the station is registered with
                // GameManager. Undocking ends the session.
                if (!startedLoading) {
                    startedLoading = true;
                    loadingTime = 1;

                    loadedList = getLoadedMaterials(trailerSprite);
                    GameManager.getInstance().setActuallyStation(this);
                }
            } else {
                startedLoading = false;
            }

            // Each step needs loadingTime above 1.5 and resets it to 0 at the end of the block, so
            // at most one unit moves per step. Steps pause while energy is off or loadingStopped
            // is set.
            if ((startedLoading) && (GameManager.getInstance().isEnergyOn()) & (!loadingStopped) && (loadingTime > 1.5f)) {
                if (trailerWasLoading) {
                    // An empty captured list ends the session and turns the light green, but this
                    // step still removes one loading below.
                    if (loadedList.size() < 1) {
                        startedLoading = false;
                        setAmpelGreen(true);
                    }

                    // ausladen vom netz
                    int deleteId = generatedLoadings.size() - 1;
                    if (deleteId > -1) {
                        final Body body = generatedLoadings.get(deleteId).getBody();
                        body.setTransform(body.getPosition().x, body.getPosition().y - 150, 0);
                        GameLevel.getInstance().materialHitsHole(body, true);
                        generatedLoadings.remove(deleteId);
                        producedMaterialWeight -= (long) (outMaterial.getWeight() * 100);
                    }
                } else {
                    boolean stop = false;
                    // Weights here are scaled by 100. Example: with a unit weight of 2 and
                    // maxWeight 1000, producedMaterialWeight 900 plus old weight 0 plus 200
                    // exceeds 1000, so loading stops and the light turns green. The second test
                    // applies the same limit to GameManager's loading weight.
                    if ((producedMaterialWeight + generatedOldLoadingWeight + outMaterial.getWeight() * 100 > maxWeight)
                            || (GameManager.getInstance().getLoadingWeight() + outMaterial.getWeight() * 100 > maxWeight)
                            ) {
                        startedLoading = false;
                        stop = true;
                        setAmpelGreen(true);
                    }

                    if (startedLoading) {
                        // Only produces while the stock is at least one unit's weight. A
                        // stock exactly equal to it is still used.
                        if ((!stop) & (GameManager.getInstance().isEnergyOn()) && (loadingTime > 0.7f) && (countOutMaterials >= outMaterial.getWeight())) {
                            // Newspapers are placed 40 apart starting at dock x plus 40;
                            // loadingCount wraps after 6, so the seventh lands at offset 40 again.
                            addNewspaper(dockSprite.getX() + 40 + loadingCount * 40, dockSprite.getY() + 50, 0);
                            loadingCount++;
                            if (loadingCount == 6) {
                                loadingCount = 0;
                            }
                            // The stock drops by the unscaled weight while the produced total
                            // grows by the weight times 100.
                            countOutMaterials -= (outMaterial.getWeight());
                            producedMaterialWeight += (long) (outMaterial.getWeight() * 100);
                            loadingTime = 0;
                        }
                    }
                }
                loadingTime = 0;
            }
        }
    }

    /**
     * Acts once per flag: registers the station, clears GameManager's loading, and after a
     * one-shot one-second timer sends the second wheel loader's body to materialHitsHole with
     * false and deactivates the loader.
     */
    public void setWheelLoader2unloaded() {
        if (!wheelLoader2Unloaded) {
            wheelLoader2Unloaded = true;
            GameManager.getInstance().setActuallyStation(this);
            GameManager.getInstance().setLoading(null);
            scene.registerUpdateHandler(new TimerHandler(1, false, new ITimerCallback() {
                @Override
                public void onTimePassed(final TimerHandler pTimerHandler) {
                    final Body body = liebherr2.getRumpfBody();
                    GameLevel.getInstance().materialHitsHole(body, false);
                    liebherr2.setActive(false);
                }
            }));
        }
    }

    /**
     * Same as setWheelLoader2unloaded but for the first wheel loader, and GameManager's loading is
     * left as it is.
     */
    public void setWheelLoaderunloaded() {
        if (!wheelLoaderUnloaded) {
            wheelLoaderUnloaded = true;
            GameManager.getInstance().setActuallyStation(this);
            scene.registerUpdateHandler(new TimerHandler(1, false, new ITimerCallback() {
                @Override
                public void onTimePassed(final TimerHandler pTimerHandler) {
                    final Body body = liebherr.getRumpfBody();
                    GameLevel.getInstance().materialHitsHole(body, false);
                    liebherr.setActive(false);
                }
            }));
        }
    }

    @Override
    public void unloadStationResources() {
        // Releases what drawStation loaded through loadPrintingHouseResources.
        ResourceManager.getInstance().unloadPrintingHouseResources();
    }
}
