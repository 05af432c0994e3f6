/*
 * Runs one quarry station that must first be built and then produces Splitt. While construction is
 * unfinished, it builds a hole with a row of grate bodies, a bottom sensor and an unloading-zone
 * sensor; once built, it lays a flat terrain piece, a ground box, two hopper walls, a loading
 * sensor and the same unloading zone. drawStation assigns endpoint, scene and physicsWorld, and
 * createStationPhysics reads them; within this class only drawStation sets them. Each frame
 * onManagedUpdate checks whether the vehicle stands under the loading point, then drops one Splitt
 * unit per interval while stock and capacity allow. The two wheel-loader methods each act once,
 * then after one second report a loader body to the level and deactivate it.
 */
package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Sand;
import de.lanvaren.truckerlee.materials.Splitt;
import de.lanvaren.truckerlee.materials.Steel;
import de.lanvaren.truckerlee.materials.WheelLoader;
import de.lanvaren.truckerlee.scenes.GameLevel;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.math.MathUtils;

public class QuarrySplitt extends Station {

        /**
         * Static so it can be passed to the super constructor call, which runs before instance
         * fields are set.
         */
        private static final ResourceManager.StationType stationType = ResourceManager.StationType.QUARRYSPLITT;

        /**
         * X offset from endpoint of the loading point; with endpoint.x = 1000 the vehicle must
         * span x = 1700, and Splitt is spawned there too.
         */
        private final float SANDSTATIONLOADINGZONE1 = 700;

        /**
         * Starts the station inactive and unbuilt, with one input slot and Splitt as its output.
         */
        public QuarrySplitt(int station_ID, float pX, float pY) {
                super(station_ID, stationType, pX, pY, ResourceManager.getInstance().textureMapQuarrySplitt, new Vector2(0, 0), new Vector2(240, 0), new Vector2(5000, 0),
                                2300.0f);

                this.numInMaterials = 1;
                // Only slot 0 is used because numInMaterials is 1; its count starts empty.
                this.inMaterials[0] = new WheelLoader();
                this.countInMaterials[0] = 0;

                this.outMaterial = new Splitt();

                this.produtionFactor = 2;

                this.station_name = ResourceManager.getInstance().activity.getString(R.string.station_quarry);

                // Trailer types accepted for loading output; the same pair is listed for
                // construction deliveries below.
                this.neededTrailerTypes = new ResourceManager.TrailerType[] { ResourceManager.TrailerType.KIPPER, ResourceManager.TrailerType.HEAVYVEHICLE };
                this.mActiv = false;

                this.constructionNeeded = true;
                this.constructionReady = false;
                // The three construction arrays are parallel by index: Sand needs 1000, Steel 500,
                // WheelLoader 500, with the delivered counts starting at zero, so all three must
                // keep the same length and order.
                this.constructionMaterials = new Material[] { new Sand(), new Steel(), new WheelLoader() };
                this.constructionMaterialCount = new int[] { 1000, 500, 500 };
                this.constructionMaterialCountIst = new int[] { 0, 0, 0 };
                this.neededTrailerTypesForConstruction = new ResourceManager.TrailerType[] { ResourceManager.TrailerType.KIPPER, ResourceManager.TrailerType.HEAVYVEHICLE };
        }

        // Creates the Stationbody for physikworld
        @Override
        public void createStationPhysics() {
                // Cleared on every physics build so the fullness check in onManagedUpdate counts
                // only material produced since then.
                producedMaterialWeight = 0;
                Body Station1;
                // Unbuilt stations get the hole layout; built ones get the hopper layout.
                if (!constructionReady) {
                        // The hole sits 120 right of endpoint (1320 - 1200) and is lowered by half
                        // the hole texture's height.
                        Sprite loch = new Sprite(endpoint.x + 1320 - 1200, endpoint.y - (ResourceManager.getInstance().texturePowerStationHole.getHeight() * 0.5f), ResourceManager.getInstance().texturePowerStationHole, ResourceManager.getInstance().engine
                                        .getVertexBufferObjectManager());
                        loch.setZIndex(2);

                        // Body comes from the physics-editor shape named "powerstationhole"; the
                        // connector copies both position and rotation onto the sprite.
                        Station1 = ResourceManager.getInstance().physicsEditorShapeLibraryStation.createBody("powerstationhole", loch, physicsWorld);
                        scene.attachChild(loch);
                        physicsWorld.registerPhysicsConnector(new PhysicsConnector(loch, Station1, true, true));

                        // Eleven grate pieces 18 apart, starting 90 left of the hole position, so
                        // they cover endpoint.x + 30 to endpoint.x + 210; each is a static circle
                        // body tagged "Gitter".
                        for (int i = 0; i < 11; i++) {
                                Sprite gitter = new Sprite(endpoint.x + 1320 - 1200 + (i * 18) - 90, endpoint.y - 8, ResourceManager.getInstance().texturePowerStationHoleGitter, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
                                gitter.setZIndex(4);
                                Body gitterBody = PhysicsFactory.createCircleBody(physicsWorld, gitter, BodyDef.BodyType.StaticBody, new FixtureDef());
                                physicsWorld.registerPhysicsConnector(new PhysicsConnector(gitter, gitterBody));
                                scene.attachChild(gitter);
                                gitterBody.setUserData("Gitter");
                        }

                        // Applies the z-indices just set, so the grate (4) is drawn above the hole
                        // (2).
                        scene.sortChildren();

                        // A 300 by 10 box 500 below endpoint, used only as a sensor body tagged
                        // "HoleBottum".
                        Rectangle holeBottum = new Rectangle(endpoint.x + 1320 - 1200, endpoint.y - 500, 300, 10, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
                        // Zero density, elasticity and friction, marked as a sensor; it is reused
                        // for the unloading zone.
                        FixtureDef fixturedefTrigger = PhysicsFactory.createFixtureDef(0, 0, 0);
                        fixturedefTrigger.isSensor = true;
                        Body body = PhysicsFactory.createBoxBody(physicsWorld, holeBottum, BodyDef.BodyType.StaticBody, fixturedefTrigger);
                        body.setUserData("HoleBottum");

                        // A 3000 by 30 sensor starting at endpoint.x + 400; both branches create
                        // the same zone with the same tag.
                        Rectangle unloadingzone = new Rectangle(endpoint.x + 400, endpoint.y, 3000, 30, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
                        body = PhysicsFactory.createBoxBody(physicsWorld, unloadingzone, BodyDef.BodyType.StaticBody, fixturedefTrigger);
                        body.setUserData("unloadingzone");
                } else {
                        // Flattens the terrain from endpoint.x to endpoint.x + 240 at endpoint.y.
                        ArrayList<Vector2> _vertices = new ArrayList<Vector2>();
                        _vertices.add(new Vector2(endpoint.x, endpoint.y));
                        _vertices.add(new Vector2(endpoint.x + 240, endpoint.y));
                        GameLevel.getTerrain().drawThroughPoints(_vertices);

                        // Friction 2 with no density or elasticity; the ground box is 260 by 10
                        // just below endpoint.y.
                        FixtureDef StationFixture = PhysicsFactory.createFixtureDef(0, 0, 2);
                        Rectangle rechteckGround = new Rectangle(endpoint.x + 120, endpoint.y - 5, 260, 10, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
                        // Station1 is reassigned for each new body, so only the last one stays
                        // referenced; earlier bodies remain in the world.
                        Station1 = PhysicsFactory.createBoxBody(physicsWorld, rechteckGround, BodyDef.BodyType.StaticBody, StationFixture);
                        physicsWorld.registerPhysicsConnector(new PhysicsConnector(rechteckGround, Station1));

                        FixtureDef hopsFixture = new FixtureDef();
                        hopsFixture.density = 1;
                        hopsFixture.friction = 1;
                        hopsFixture.restitution = 0f;
                        FixtureDef hopsTriggerFixture = PhysicsFactory.createFixtureDef(0, 0, 0);
                        hopsTriggerFixture.isSensor = true;

                        // Shifts the whole hopper 500 to the right; it must match the offset used
                        // in drawStation so sprites and bodies line up.
                        int offset = 500;
                        // Two solid 105 by 300 walls, 428 above endpoint.y, at endpoint.x + 596
                        // and endpoint.x + 794 (198 apart).
                        Rectangle rechteck1 = new Rectangle(endpoint.x + 96 + offset, endpoint.y + 428, 105, 300, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
                        Station1 = PhysicsFactory.createBoxBody(physicsWorld, rechteck1, BodyDef.BodyType.StaticBody, hopsFixture);
                        physicsWorld.registerPhysicsConnector(new PhysicsConnector(rechteck1, Station1));
                        Rectangle rechteck2 = new Rectangle(endpoint.x + 96 + offset + 198, endpoint.y + 428, 105, 300, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
                        Station1 = PhysicsFactory.createBoxBody(physicsWorld, rechteck2, BodyDef.BodyType.StaticBody, hopsFixture);
                        physicsWorld.registerPhysicsConnector(new PhysicsConnector(rechteck2, Station1));

                        // Sensor with default FixtureDef values.
                        FixtureDef FixtureDefTrigger = new FixtureDef();
                        FixtureDefTrigger.isSensor = true;
                        // Sits at endpoint.x + 700, the same x as SANDSTATIONLOADINGZONE1, between
                        // the two walls and 275 above endpoint.y.
                        Rectangle triggerZone1 = new Rectangle(endpoint.x + 200 + offset, endpoint.y + 275, 100, 20, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
                        Station1 = PhysicsFactory.createBoxBody(physicsWorld, triggerZone1, BodyDef.BodyType.StaticBody, FixtureDefTrigger);
                        Station1.setUserData("loadingSensor");

                        Rectangle unloadingzone = new Rectangle(endpoint.x + 400, endpoint.y, 3000, 30, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
                        Station1 = PhysicsFactory.createBoxBody(physicsWorld, unloadingzone, BodyDef.BodyType.StaticBody, hopsTriggerFixture);
                        Station1.setUserData("unloadingzone");
                }

        }

        // zeichnet die Station auf der Map
        @Override
        public void drawStation(Vector2 pVector2, Scene pScene, PhysicsWorld pPhysicsWorld) {
                // Stored for createStationPhysics and onManagedUpdate, which use these instead of
                // taking parameters.
                endpoint = pVector2;
                scene = pScene;
                physicsWorld = pPhysicsWorld;

                if (!constructionReady) {
                        // Unbuilt layout shows only the loading sign, centred horizontally on
                        // endpoint.x + 430.
                        Sprite loadingSignSprite = new Sprite(endpoint.x + 430 - (ResourceManager.getInstance().textureLoadingSign.getWidth() * 0.5f), endpoint.y + (ResourceManager.getInstance().textureLoadingSign.getHeight() * 0.5f), ResourceManager.getInstance().textureLoadingSign,
                                        ResourceManager.getInstance().engine.getVertexBufferObjectManager());
                        loadingSignSprite.setZIndex(7);
                        scene.attachChild(loadingSignSprite);
                        scene.sortChildren();
                } else {
                        // Same 500 offset as the physics layout.
                        int offset = 500;

                        // Two background copies: one at endpoint.x + 444, the second 470 further
                        // right, 12 lower and scaled to 0.8.
                        Sprite photo = new Sprite(this.endpoint.x + 250 - 306 + offset, this.endpoint.y + (ResourceManager.getInstance().textureQuarryBackground.getHeight() * 0.5f) - 3, ResourceManager.getInstance().textureQuarryBackground, ResourceManager.getInstance()
                                        .engine.getVertexBufferObjectManager());
                        scene.attachChild(photo);

                        photo = new Sprite(this.endpoint.x + 250 - 306 + 470 + offset, this.endpoint.y + (ResourceManager.getInstance().textureQuarryBackground.getHeight() * 0.5f) - 15, ResourceManager.getInstance().textureQuarryBackground, ResourceManager.getInstance()
                                        .engine.getVertexBufferObjectManager());
                        photo.setScale(0.8f);
                        scene.attachChild(photo);

                        final ITextureRegion textureSilo = ResourceManager.getInstance().textureQuarrySilo;
                        Sprite siloSprite;
                        // Silo at endpoint.x + 694, close to the 700 loading point, drawn at
                        // z-index 7.
                        siloSprite = new Sprite(this.endpoint.x + 694, this.endpoint.y + 321.5f, textureSilo, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
                        siloSprite.setZIndex(7);
                        scene.attachChild(siloSprite);

                        // Sign centred on endpoint.x + 610.
                        Sprite loadingSignSprite = new Sprite(endpoint.x + 110 + offset - (ResourceManager.getInstance().textureLoadingSign.getWidth() * 0.5f), endpoint.y + (ResourceManager.getInstance().textureLoadingSign.getHeight() * 0.5f),
                                        ResourceManager.getInstance().textureLoadingSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
                        loadingSignSprite.setZIndex(7);
                        scene.attachChild(loadingSignSprite);
                }
        }

        @Override
        public void onManagedUpdate(float pSecondsElapsed, float pMinX, float pMaxX, float pLoadingWeight, Sprite loading_sign, float rotation) {

                // Superclass update runs first; the production logic below only adds to it.
                super.onManagedUpdate(pSecondsElapsed, pMinX, pMaxX, pLoadingWeight, loading_sign, rotation);

                // Production is skipped entirely until construction is complete.
                if (constructionReady) {

                        // All three full flags are recomputed from scratch every frame.
                        this.fullLoading2st = false;
                        this.fullLoading1st = false;
                        this.fullLoading = false;
                        // Full means one more unit would exceed capacity, either by station count
                        // or by the GameManager's load; if getWeight() were 2, a unit adds 200, so
                        // 19,900 already counted with capacity 20,000 gives 20,100 and loading
                        // stops.
                        if (((this.producedMaterialWeight + this.generatedOldLoadingWeight + (this.outMaterial.getWeight() * 100)) > pLoadingWeight) || GameManager.getInstance().getLoadingWeight() + (outMaterial.getWeight() * 100) > pLoadingWeight) {
                                this.fullLoading = true;
                                startedLoading = false;
                        }
                        // For vehicle IDs 214 and 232 each half is checked separately: the first
                        // holds mNettoWeight minus the second's weight, and each is full at half
                        // capacity, e.g. 15,000 of 30,000.
                        if (GameManager.getInstance().getTrailer().getVehicleID() == 214 || GameManager.getInstance().getTrailer().getVehicleID() == 232) {
                                if (((this.mNettoWeight - this.mNettoWeight2ndTrailer)) >= (pLoadingWeight / 2)) {
                                        this.fullLoading1st = true;
                                }
                                if (((this.mNettoWeight2ndTrailer)) >= (pLoadingWeight / 2)) {
                                        this.fullLoading2st = true;
                                }
                        }

                        // endpoint stays null until drawStation has run, so nothing is loaded
                        // before then.
                        if (this.endpoint != null) {
                                // Three cases allow loading: a KIPPER trailer with energy on, the
                                // loading point strictly between pMinX and pMaxX, and rotation in
                                // (-0.1, 2); vehicle 214 with the window shifted 470 left; vehicle
                                // 232 shifted 520 left. The shifted cases check the second half's
                                // flag and allow rotation in (-2, 2).
                                if (

                                (((this.endpoint.x + SANDSTATIONLOADINGZONE1 < pMaxX) && (this.endpoint.x + SANDSTATIONLOADINGZONE1 > pMinX))
                                				&& GameManager.getInstance().isEnergyOn()
                                                && GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.KIPPER) && !this.fullLoading && !this.fullLoading1st && ((rotation < 2) && (rotation > -0.1f)))

                                                || ((GameManager.getInstance().getTrailer().getVehicleID() == 214 && ((this.endpoint.x + SANDSTATIONLOADINGZONE1 < pMaxX - 470) && (this.endpoint.x + SANDSTATIONLOADINGZONE1 > pMinX - 470)) && !this.fullLoading && !this.fullLoading2st && ((rotation < 2) && (rotation > -2))))

                                                || (GameManager.getInstance().getTrailer().getVehicleID() == 232 && ((this.endpoint.x + SANDSTATIONLOADINGZONE1 < pMaxX - 520) && (this.endpoint.x + SANDSTATIONLOADINGZONE1 > pMinX - 520)) && !this.fullLoading && !this.fullLoading2st && ((rotation < 2) && (rotation > -2)))

                                ) {
                                        // The station is registered only on the transition into
                                        // loading, not every frame.
                                        if (!startedLoading) {
                                                startedLoading = true;
                                                GameManager.getInstance().setActuallyStation(this);
                                        }
                                } else {
                                        // Leaving the zone or filling up ends loading, so re-entry
                                        // registers the station again.
                                        startedLoading = false;
                                }

                                // Non-short-circuit & evaluates every operand but yields the same
                                // result as &&; energy is rechecked here, which also covers the
                                // two shifted cases.
                                if (startedLoading & !loadingSensorTouch & GameManager.getInstance().isEnergyOn() & !this.loadingStopped) {
                                        // Heavier capacities drop faster: up to 20,000 waits 1.3
                                        // s, above 20,000 about 0.87 s, above 36,000 0.65 s; both
                                        // limits are strictly greater-than.
                                        this.loadingTimeFactor = 1;
                                        if (pLoadingWeight > 20000) {
                                                this.loadingTimeFactor = 1.5f;
                                        }
                                        if (pLoadingWeight > 36000) {
                                                this.loadingTimeFactor = 2f;
                                        }
                                        if ((this.loadingTime > (1.3f / loadingTimeFactor))) {
                                                // Needs stock for a whole unit; without it
                                                // loadingTime is not reset, so a drop follows as
                                                // soon as stock arrives.
                                                if (countOutMaterials >= outMaterial.getWeight()) {
                                                        // Spawns 500 above the loading point at 80 degrees,
                                                        // converted to radians.
                                                        addSplitt(this.endpoint.x + SANDSTATIONLOADINGZONE1, this.endpoint.y + 500, MathUtils.degToRad(80));
                                                        // Counts each drop as weight times 100, the same
                                                        // unit the fullness check at the top uses.
                                                        this.producedMaterialWeight = this.producedMaterialWeight + (this.outMaterial.getWeight() * 100);
                                                        countOutMaterials = countOutMaterials - outMaterial.getWeight();
                                                        this.loadingTime = 0;
                                                }
                                        }

                                }
                        }

                }

        }

        /**
         * Guarded by its flag so repeated calls act only once; it clears the current loading, then
         * a one-shot one-second timer passes the second loader's getRumpfBody to materialHitsHole
         * with false and deactivates that loader.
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
         * Same as the second-loader method, but for the first loader and its own flag, so each
         * loader is handled once independently.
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

}
