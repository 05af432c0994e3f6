/*
 * Runs a gold-mine station that must first be built from concrete, steel and wheel loaders, then
 * turns wheel loaders and dynamite into gold for a security trailer. drawStation stores the
 * endpoint, scene and physics world, and createStationPhysics then uses them to place the hole,
 * its grate and two sensor bodies. Once construction is ready, onManagedUpdate checks each frame
 * whether the trailer stands in the loading zone, switches the two beacons and drops gold pieces
 * while stock and trailer capacity last. The two wheel-loader methods clear the current loading
 * and, after one second, report the machine to the game level and deactivate it.
 */
package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.helper.Rundumlampe;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.ResourceManager.StationType;
import de.lanvaren.truckerlee.managers.ResourceManager.TrailerType;
import de.lanvaren.truckerlee.materials.Concrete;
import de.lanvaren.truckerlee.materials.Dynamit;
import de.lanvaren.truckerlee.materials.Gold;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Steel;
import de.lanvaren.truckerlee.materials.WheelLoader;
import de.lanvaren.truckerlee.scenes.GameLevel;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class Goldmine extends Station {

    private final static StationType stationType = StationType.GOLDMINE;
    /**
     * Static, so all Goldmine instances share it; it cycles 0 to 7 and shifts each new gold piece
     * 40 px further, spreading eight pieces over 280 px before starting again.
     */
    private static int loadingCount = 0;
    private Rundumlampe rundumlampe, rundumlampe2;

    /**
     * Together with LOADINGZONEENDE, this bounds the loading zone in onManagedUpdate: with
     * endpoint.x = 1000, pointerY must exceed 1695 and pointerX must stay below 1485.
     */
    private final float LOADINGZONE1 = 695.0f;
    private final float LOADINGZONEENDE = 210.0f;

    public Goldmine(int id, float x, float y) {
        super(id, stationType, x, y, ResourceManager.getInstance().textureMapGoldmine, new Vector2(0, 0), new Vector2(240, 0), new Vector2(4500, 0), 3000);
        this.numInMaterials = 2;

        this.inMaterials[0] = new WheelLoader();
        this.inMaterials[1] = new Dynamit();
        this.countInMaterials[0] = 0;
        this.countInMaterials[1] = 0;

        this.outMaterial = new Gold();

        this.produtionFactorInMaterial = 2;

        station_name = ResourceManager.getInstance().activity.getString(R.string.station_goldmine);

        this.baseMaxMaterial = 50;
        this.maxMaterial = 50;

        this.upgradeAble = true;

        // Only SECURITY actually starts loading in onManagedUpdate.
        this.neededTrailerTypes = new TrailerType[]{TrailerType.KIPPER, TrailerType.HEAVYVEHICLE,TrailerType.SECURITY};

        this.mActiv = false;

        constructionNeeded = true;
        constructionReady = false;

        // The three construction arrays are matched by index, so their lengths and order must stay
        // aligned; the delivered counts start at zero.
        constructionMaterials = new Material[]{new Concrete(), new Steel(), new WheelLoader()};
        constructionMaterialCount = new int[]{1500, 1500, 1000};
        constructionMaterialCountIst = new int[]{0, 0, 0};

        neededTrailerTypesForConstruction = new TrailerType[]{TrailerType.CONCRETE, TrailerType.KIPPER, TrailerType.HEAVYVEHICLE};
    }

    @Override
    public void createStationPhysics() {

        // Resets the running total that onManagedUpdate adds to and compares against the trailer
        // capacity.
        producedMaterialWeight = 0;
        // The hole sits 120 px right of the endpoint and is vertically centred on the ground line
        // endpoint.y.
        Sprite hole = new Sprite(this.endpoint.x + 1320 - 1200, this.endpoint.y - ResourceManager.getInstance().texturePowerStationHole.getHeight() * 0.5f, ResourceManager.getInstance().texturePowerStationHole, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        hole.setZIndex(2);
        Body physicsHole = ResourceManager.getInstance().physicsEditorShapeLibraryStation.createBody("powerstationhole", hole, physicsWorld);
        scene.attachChild(hole);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(hole, physicsHole, true, true));

        // Eleven static circle bodies spaced 18 px apart, starting 90 px left of the hole, cover x
        // from endpoint.x + 30 to endpoint.x + 210; each is tagged "Gitter" through its user data.
        for (int i = 0; i < 11; i++) {
            Entity gitter = new Sprite(this.endpoint.x + 1320 - 1200 + i * 18 - 90, this.endpoint.y - 8, ResourceManager.getInstance().texturePowerStationHoleGitter, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            gitter.setZIndex(4);
            FixtureDef wallFixtureDef = new FixtureDef();
            Body bodyGitter = PhysicsFactory.createCircleBody(physicsWorld, gitter, BodyType.StaticBody, wallFixtureDef);
            physicsWorld.registerPhysicsConnector(new PhysicsConnector(gitter, bodyGitter));
            scene.attachChild(gitter);
            bodyGitter.setUserData("Gitter");
        }

        // Resorting is needed so the z indices 2 and 4 just assigned take effect.
        scene.sortChildren();

        //Collisionsfixer Unterseite
        Rectangle collisionRect = new Rectangle(this.endpoint.x + 1320 - 1200, this.endpoint.y - 500, 300, 10, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        // A sensor fixture with zero density, elasticity and friction reports contacts without
        // pushing bodies. The unloading zone below reuses it.
        FixtureDef boxFxT = PhysicsFactory.createFixtureDef(0, 0, 0);
        boxFxT.isSensor = true;
        Body bodyCollisionRectSensor = PhysicsFactory.createBoxBody(physicsWorld, collisionRect, BodyType.StaticBody, boxFxT);
        bodyCollisionRectSensor.setUserData("HoleBottum");
        scene.attachChild(collisionRect);

        //Unloadingzone
        Rectangle unloadingZone = new Rectangle(this.endpoint.x + 400, this.endpoint.y, 3000, 30, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        // Unlike the bottom rectangle, this rectangle is never attached to the scene, so it exists
        // only as a physics body.
        Body bodyUnloadingZone = PhysicsFactory.createBoxBody(physicsWorld, unloadingZone, BodyType.StaticBody, boxFxT);
        bodyUnloadingZone.setUserData("unloadingzone");

    }

    @Override
    public void drawStation(Vector2 endpoint, Scene scene, PhysicsWorld physicsWorld) {
        this.endpoint = endpoint;
        this.scene = scene;
        this.physicsWorld = physicsWorld;

        ResourceManager.getInstance().loadGoldmineResources();
        Sprite loadingSign = new Sprite(endpoint.x - ResourceManager.getInstance().textureLoadingSign.getWidth() * 0.5f, endpoint.y + ResourceManager.getInstance().textureLoadingSign.getHeight() * 0.5f, ResourceManager.getInstance().textureLoadingSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        loadingSign.setZIndex(7);
        scene.attachChild(loadingSign);

        // Halls, sign and beacons are created only after construction. The beacon fields therefore
        // stay null until then, which is why onManagedUpdate touches them only inside its
        // constructionReady check.
        if (constructionReady) {
            for (int i = 0; i < 10; i++) {
                // Each hall overlaps the previous one by 3 px: x = endpoint.x + 240 + i * (width -
                // 3).
                Sprite halle1 = new Sprite(this.endpoint.x + 240 + (i * ResourceManager.getInstance().textureGoldmineHalle1.getWidth() - i * 3), this.endpoint.y + ResourceManager.getInstance().textureGoldmineHalle1.getHeight() * 0.5f, ResourceManager.getInstance().textureGoldmineHalle1, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
                this.scene.attachChild(halle1);
            }

            Sprite[] halle2 = new Sprite[5];
            for (int i = 0; i < halle2.length; i++) {
                halle2[i] = new Sprite(this.endpoint.x + 240 + 150 + (i * ResourceManager.getInstance().textureGoldmineHalle2.getWidth()), this.endpoint.y + ResourceManager.getInstance().textureGoldmineHalle2.getHeight() * 0.5f, ResourceManager.getInstance().textureGoldmineHalle2, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
                this.scene.attachChild(halle2[i]);
            }

            // The sign is centred over the middle hall, index 2 of 5.
            Entity sign = new Sprite(halle2[2].getX(), this.endpoint.y + 250, ResourceManager.getInstance().textureGoldmineSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            this.scene.attachChild(sign);

            Sprite shaddow = new Sprite(halle2[4].getX() + 98 + 0, this.endpoint.y + ResourceManager.getInstance().textureGoldmineShaddow.getHeight() * 0.5f, ResourceManager.getInstance().textureGoldmineShaddow, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            this.scene.attachChild(shaddow);

            rundumlampe = new Rundumlampe(halle2[0].getX(), this.endpoint.y + 250);
            this.scene.attachChild(rundumlampe);
            rundumlampe2 = new Rundumlampe(halle2[4].getX(), this.endpoint.y + 250);
            this.scene.attachChild(rundumlampe2);

            // With a security trailer attached, the halls, sign and beacons are raised to z index
            // 7, the loading sign's level, and the scene is resorted.
            if (GameManager.getInstance().getTrailer().getTrailerType().equals(TrailerType.SECURITY)) {

                for (int i = 0; i < 5; i++) {
                    halle2[i].setZIndex(7);
                }
                sign.setZIndex(7);
                rundumlampe.setZIndex(7);
                rundumlampe2.setZIndex(7);
                this.scene.sortChildren();
            }        
        }
    }

    @Override
    public void onManagedUpdate(final float pSecondsElapsed, float pointerX, float pointerY, float sizeX, Sprite trailerSprite, float trailerRotation) {
        super.onManagedUpdate(pSecondsElapsed, pointerX, pointerY, sizeX, trailerSprite, trailerRotation);
        if (constructionReady) {
            fullLoading = false;
            // Capacity is full if adding one more piece (gold weight * 100) would push either the
            // produced total or the game's loading weight over sizeX. For example, with weight 5,
            // sizeX 2000 and 1600 already produced, 2100 > 2000, so loading stops.
            if (producedMaterialWeight + (outMaterial.getWeight() * 100) > sizeX || GameManager.getInstance().getLoadingWeight() + (outMaterial.getWeight() * 100) > sizeX) {
                fullLoading = true;
                startedLoading = false;
            }

            if (this.endpoint != null) {
                // Loading requires the zone bounds, energy on, a security trailer, free capacity
                // and a trailer rotation between -0.1 and 2.0.
                if (this.endpoint.x + LOADINGZONE1 < pointerY && this.endpoint.x + LOADINGZONE1 - LOADINGZONEENDE > pointerX && GameManager.getInstance().isEnergyOn() && GameManager.getInstance().getTrailer().getTrailerType().equals(TrailerType.SECURITY) && !fullLoading && trailerRotation < 2.0f && trailerRotation > -0.1f) {
                    // The flag makes the station registration and beacon switch-on happen once per
                    // entry into the zone rather than every frame.
                    if (!startedLoading) {
                        startedLoading = true;
                        GameManager.getInstance().setActuallyStation(this);
                        rundumlampe.setOn();
                        rundumlampe2.setOn();
                    }
                } else {
                    startedLoading = false;
                    rundumlampe.setOff();
                    rundumlampe2.setOff();
                }

                // A piece drops only while loading runs, energy is on, loading is not stopped,
                // loadingTime exceeds 0.8 and stock covers one piece. Resetting loadingTime
                // afterwards paces the drops; stock falls by the weight while the produced total
                // rises by weight * 100.
                if (startedLoading && GameManager.getInstance().isEnergyOn() & !loadingStopped && loadingTime > 0.8f && countOutMaterials >= outMaterial.getWeight()) {
                    addGold(pointerY - 300 + (loadingCount * 40), this.endpoint.y + 110, 0);
                    loadingCount++;
                    if (loadingCount == 8) {
                        loadingCount = 0;
                    }
                    producedMaterialWeight += outMaterial.getWeight() * 100;
                    countOutMaterials = countOutMaterials - outMaterial.getWeight();
                    loadingTime = 0;
                }
            }
        }
    }

    /**
     * The flag makes repeated calls harmless. The one-shot timer (no auto-reset) waits one second
     * before passing the second loader's body to materialHitsHole and deactivating it.
     */
    public void setWheelLoader2unloaded() {
        if (!wheelLoader2Unloaded) {
            wheelLoader2Unloaded = true;
            GameManager.getInstance().setActuallyStation(this);
            GameManager.getInstance().setLoading(null);
            scene.registerUpdateHandler(new TimerHandler(1, false, new ITimerCallback() {
                @Override
                public void onTimePassed(TimerHandler pTimerHandler) {
                    GameLevel.getInstance().materialHitsHole(liebherr2.getRumpfBody(), false);
                    liebherr2.setActive(false);
                }
            }));
        }
    }

    /**
     * Same sequence as setWheelLoader2unloaded, applied to the first loader.
     */
    public void setWheelLoaderunloaded() {
        if (!wheelLoaderUnloaded) {
            wheelLoaderUnloaded = true;
            GameManager.getInstance().setActuallyStation(this);
            GameManager.getInstance().setLoading(null);
            scene.registerUpdateHandler(new TimerHandler(1, false, new ITimerCallback() {
                @Override
                public void onTimePassed(TimerHandler pTimerHandler) {
                    GameLevel.getInstance().materialHitsHole(liebherr.getRumpfBody(), false);
                    liebherr.setActive(false);
                }
            }));
        }
    }

    @Override
    public void unloadStationResources() {
        // Releases the textures loaded in drawStation.
        ResourceManager.getInstance().unloadGoldmineResources();
    }

}
