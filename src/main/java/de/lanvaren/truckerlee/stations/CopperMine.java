/*
 * A copper-producing station with no input materials and a stock of 100. It must first be built
 * from concrete, limestone and steel. Until constructionReady is set, drawStation shows a
 * construction sign and createStationPhysics builds a hole with a grate and a bottom sensor. Once
 * the mine is built, drawStation shows the mine sprite and createStationPhysics lays flat ground
 * and a tilted bar. In the built state, onManagedUpdate decides each frame whether the trailer, or
 * the second trailer on vehicles 214 and 232, sits under the loading point with room left, and
 * then spawns copper at intervals through addCopper while counting the weight produced.
 * drawStation must run first because it stores the endpoint, scene and world that the other
 * methods read.
 */
package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Concrete;
import de.lanvaren.truckerlee.materials.Copper;
import de.lanvaren.truckerlee.materials.Limestone;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Steel;
import de.lanvaren.truckerlee.scenes.GameLevel;

import java.util.ArrayList;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.math.MathUtils;

public class CopperMine extends Station {

    private static final ResourceManager.StationType stationType = ResourceManager.StationType.COPPERMINE;
    /**
     * The loading point's x offset from endpoint, used both for the loading sign and for the
     * loading-window test.
     */
    private final float LOADINGZONE = 0;
    /**
     * Set only by drawStation in the built state; clearStation hides it and drops the reference.
     */
    private Sprite stationSprite;


    public CopperMine(int nIndex, float fPosX, float fPosY) {
        super(nIndex, stationType, fPosX, fPosY, ResourceManager.getInstance().textureMapCopperMine,
                new Vector2(0, 0),
                new Vector2(240, 0),
                new Vector2(3500, 0),
                1500);

        //loading
        numInMaterials = 0;
        outMaterial = new Copper();
        // Each spawn subtracts outMaterial.getWeight(), and spawning stops once the stock is below
        // that weight.
        countOutMaterials = 100;
        needEnergy = false;

        //name
        station_name = ResourceManager.getInstance().activity.getString(R.string.station_coppermine);

        //trailers
        neededTrailerTypes = new ResourceManager.TrailerType[]{ResourceManager.TrailerType.KIPPER};

        //construction
        mActiv = false;
        constructionNeeded = true;
        constructionReady = false;
        constructionMaterials = new Material[]{new Concrete(), new Limestone(),
                new Steel()};
        // Kept parallel to constructionMaterials: 1800 concrete, 1400 limestone and 1400 steel are
        // required. The array below holds the delivered amounts, starting at zero.
        constructionMaterialCount = new int[]{1800, 1400, 1400};
        constructionMaterialCountIst = new int[]{0, 0, 0};
        // Construction deliveries need a tipper or a concrete trailer, which differ from the
        // tipper-only list used for loading copper.
        neededTrailerTypesForConstruction = new ResourceManager.TrailerType[]{ResourceManager.TrailerType.KIPPER,
                ResourceManager.TrailerType.CONCRETE};
    }

    @Override
    public void unloadStationResources() {
        // Pairs with loadBauxiteFactoryResources in drawStation.
        ResourceManager.getInstance().unloadBauxiteFactoryResources();
    }

    @Override
    public void clearStation() {
        // stationSprite only exists once the mine has been constructed
        if (stationSprite != null) {
            // The sprite stays attached to the scene but stops updating and is hidden. Nulling it
            // makes this cleanup run only once.
            stationSprite.setIgnoreUpdate(true);
            stationSprite.setVisible(false);
            stationSprite = null;
        }
    }

    @Override
    public void createStationPhysics() {
        // Produced weight starts again from zero each time the physics are rebuilt.
        producedMaterialWeight=0;
        if (constructionReady) {
            ArrayList<Vector2> points = new ArrayList<Vector2>();

            // Two points 240 apart make the terrain flat from endpoint.x to endpoint.x + 240.
            points.add(new Vector2(endpoint.x, endpoint.y));
            points.add(new Vector2(endpoint.x + 240, endpoint.y));

            GameLevel.getTerrain().drawThroughPoints(points);

            // The box is 260 wide, centred at endpoint.x + 120, and 10 high, centred 5 below the
            // surface, so its top lies exactly on endpoint.y.
            Rectangle ground = new Rectangle(endpoint.x + 120,
                    endpoint.y - 5, 260, 10, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            // Uses zero density and elasticity with a friction of 2.
            FixtureDef boxFixtureDef = PhysicsFactory.createFixtureDef(0, 0, 2);
            Body groundBody = PhysicsFactory.createBoxBody(physicsWorld, ground, BodyDef.BodyType.StaticBody, boxFixtureDef);
            physicsWorld.registerPhysicsConnector(new PhysicsConnector(ground, groundBody));

            FixtureDef fixturedef = new FixtureDef();
            fixturedef.density = 1.0f;
            fixturedef.friction = 1.0f;
            fixturedef.restitution = 0.0f;
            // A thin 3 by 400 static bar centred at endpoint.x + 135, endpoint.y + 435.
            Rectangle pressBar = new Rectangle(endpoint.x + 135, endpoint.y + 435, 3, 400,
                    ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            Body body = PhysicsFactory.createBoxBody(physicsWorld, pressBar, BodyDef.BodyType.StaticBody, fixturedef);
            // Keeps the bar's centre in place and sets its angle to -30 degrees.
            body.setTransform(body.getWorldCenter().x, body.getWorldCenter().y, MathUtils.degToRad(-30));

            physicsWorld.registerPhysicsConnector(new PhysicsConnector(pressBar, body));
        } else {
            //Loch mit Kollisionskörper
            Sprite sprite = new Sprite(endpoint.x + 120, endpoint.y -
                    ResourceManager.getInstance().texturePowerStationHole.getHeight() * 0.5f,
                    ResourceManager.getInstance().texturePowerStationHole,
                    ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            sprite.setZIndex(2);
            Body powerstationsBody = ResourceManager.getInstance().physicsEditorShapeLibraryStation.
                    createBody("powerstationhole", sprite, physicsWorld);
            scene.attachChild(sprite);
            physicsWorld.registerPhysicsConnector(new PhysicsConnector(sprite, powerstationsBody, true, true));

            //Passendes Sprite für Gitterstücke
            for (int i = 0; i < 11; i++) {
                // The same eleven pieces as above, running from endpoint.x + 30 to endpoint.x +
                // 210 in steps of 18.
                Sprite spriteGitter = new Sprite(endpoint.x + 1320 - 1200 + i * 18 - 90, endpoint.y - 8,
                        ResourceManager.getInstance().texturePowerStationHoleGitter,
                        ResourceManager.getInstance().engine.getVertexBufferObjectManager());
                spriteGitter.setZIndex(4);
                Body body = PhysicsFactory.createCircleBody(physicsWorld, spriteGitter, BodyDef.BodyType.StaticBody, new
                        FixtureDef());
                physicsWorld.registerPhysicsConnector(new PhysicsConnector(spriteGitter, body));
                scene.attachChild(spriteGitter);
                body.setUserData("Gitter");
            }
            scene.sortChildren();
            //Untere Kollisionsbox für Loch
            Rectangle holeBottom = new Rectangle(endpoint.x + 1320 - 1200, endpoint.y - 500, 300, 10, ResourceManager
                    .getInstance().engine.getVertexBufferObjectManager());
            FixtureDef fixDef = PhysicsFactory.createFixtureDef(0, 0, 0);
            fixDef.isSensor = true;
            Body bodyHoleBottom = PhysicsFactory.createBoxBody(physicsWorld, holeBottom, BodyDef.BodyType.StaticBody,
                    fixDef);
            bodyHoleBottom.setUserData("HoleBottum");
        }
    }

    @Override
    public void drawStation(Vector2 endpoint, Scene scene, PhysicsWorld physicsWorld) {
        this.endpoint = endpoint;
        this.scene = scene;
        this.physicsWorld = physicsWorld;

        // Loaded on every drawing and released again in unloadStationResources.
        ResourceManager.getInstance().loadBauxiteFactoryResources();

        if (!constructionReady) {
            // The bottom of the construction sign rests on endpoint.y, and its right edge lies at
            // endpoint.x + 430.
            Sprite constructionSign = new Sprite(endpoint.x + 430 - ResourceManager.getInstance()
                    .textureLoadingSign.getWidth() * 0.5f, endpoint.y + ResourceManager.getInstance()
                    .textureLoadingSign.getHeight() * 0.5f, ResourceManager.getInstance()
                    .textureLoadingSign, ResourceManager.getInstance().engine
                    .getVertexBufferObjectManager());

            constructionSign.setZIndex(7);
            scene.attachChild(constructionSign);
        } else {
            ITextureRegion coppermineTexture = ResourceManager.getInstance().textureCopperMine;
            stationSprite = new Sprite(endpoint.x + 500, endpoint.y + coppermineTexture
                    .getHeight() * 0.5f, coppermineTexture, ResourceManager.getInstance().engine
                    .getVertexBufferObjectManager());
            // The mine sprite sits at z 6, and the loading sign at z 7 draws above it.
            stationSprite.setZIndex(6);
            scene.attachChild(stationSprite);

            // The loading sign's right edge lies at endpoint.x + 150, since LOADINGZONE is 0.
            Sprite loadingSign = new Sprite(endpoint.x + LOADINGZONE + 150 - ResourceManager.getInstance()
                    .textureLoadingSign.getWidth() * 0.5f, endpoint.y + ResourceManager.getInstance()
                    .textureLoadingSign.getHeight() * 0.5f, ResourceManager.getInstance()
                    .textureLoadingSign, ResourceManager.getInstance().engine
                    .getVertexBufferObjectManager());
            loadingSign.setZIndex(7);
            scene.attachChild(loadingSign);
        }
    }

    @Override
    public void onManagedUpdate(final float pSecondsElapsed, final float left, final float rigth,
                                final float maxWeightVehicle, final Sprite chassis, float fRotation) {
        super.onManagedUpdate(pSecondsElapsed, left, rigth, maxWeightVehicle, chassis, fRotation);

        if (constructionReady) {
            // These flags are cleared every frame and then recomputed from the current weights.
            fullLoading2st = false;
            fullLoading1st = false;
        	fullLoading = false;

        	// The vehicle counts as full if one more batch (piece weight × 100) would exceed its
        	// capacity, measured either as produced plus old loading weight or as the current
        	// loading weight. For example, with a capacity of 20000, a batch of 1000 and a load of
        	// 19500, 20500 > 20000, so loading stops.
        	if ((producedMaterialWeight + generatedOldLoadingWeight +
                outMaterial.getWeight() * 100) > maxWeightVehicle
                || (GameManager.getInstance().getLoadingWeight() + outMaterial.getWeight() * 100) > maxWeightVehicle) {
				fullLoading = true;
				startedLoading = false;
			}
            //Fahrzeuge mit zweitem Anhänger
            if (GameManager.getInstance().getTrailer().getVehicleID() == 214 ||
                    GameManager.getInstance().getTrailer().getVehicleID() == 232) {
                // The first trailer's net weight is the total minus the second trailer's share.
                // Each trailer is full at half of (capacity minus one batch); with 40000 and 1000,
                // that is 19500.
                if ((mNettoWeight - mNettoWeight2ndTrailer) >= ((maxWeightVehicle - outMaterial.getWeight() * 100) / 2)) {
                    fullLoading1st = true;
                }
                if ((mNettoWeight2ndTrailer >= ((maxWeightVehicle - outMaterial.getWeight() * 100) / 2))) {
                    fullLoading2st = true;
                }
            }

            if (endpoint != null) {
                // Loading is allowed when the rotation lies strictly between -2 and 2, the vehicle
                // is not full, and one of three tests holds. The first is that endpoint.x lies
                // strictly between left and rigth and the first trailer still has room. The
                // second, for vehicle 214, uses the same window shifted left by 470 and needs room
                // in the second trailer. The third, for vehicle 232, uses a shift of 520. For
                // example, with left 1000, rigth 1300 and endpoint.x 700, vehicle 214 qualifies
                // because 530 < 700 < 830.
                if (((endpoint.x + LOADINGZONE < rigth) && (endpoint.x + LOADINGZONE > left) && (!fullLoading) && (!fullLoading1st)
                        && (fRotation < 2) && (fRotation > -2)) ||
                        ((GameManager.getInstance().getTrailer().getVehicleID() == 214)
                                && ((endpoint.x + LOADINGZONE < rigth - 470) && (endpoint.x + LOADINGZONE > left - 470) && (!fullLoading) && (!fullLoading2st)
                                && (fRotation < 2) && (fRotation > -2))) ||
                        ((GameManager.getInstance().getTrailer().getVehicleID() == 232)
                                && ((endpoint.x + LOADINGZONE < rigth - 520) && (endpoint.x + LOADINGZONE > left - 520) && (!fullLoading) && (!fullLoading2st)
                                && (fRotation < 2) && (fRotation > -2)))) {
                    // On entering the window, loadingTime is preset to 0.8. With factor 2 the
                    // threshold is 0.65, so the first piece comes at once.
                    if (!startedLoading) {
                        startedLoading = true;
                        loadingTime = 0.8f;
                        GameManager.getInstance().setActuallyStation(this);
                    }
                } else {
                    // Leaving the window clears the flag, so the next entry presets the timer
                    // again.
                    startedLoading = false;
                }

                if (startedLoading & !fullLoading & !loadingStopped) {
                    loadingTimeFactor = 1f;
                    // The factor is 1 up to 20000, 1.5 above 20000 and 2 above 36000. The spawn
                    // thresholds are therefore 1.3, about 0.867 and 0.65.
                    if (maxWeightVehicle > 20000) {
                        loadingTimeFactor = 1.5f;
                    }
                    if (maxWeightVehicle > 36000) {
                        loadingTimeFactor = 2f;
                    }
                    if (loadingTime > 1.3f / loadingTimeFactor && countOutMaterials >= outMaterial.getWeight()) {
                        // Spawns a copper piece from the fixed point endpoint.x + 100, endpoint.y
                        // + 480 with -30 as the last argument.
                        addCopper(endpoint.x + 100, endpoint.y + 480, -30);
                        //berechne erzeugtes Gewicht
                        producedMaterialWeight += outMaterial.getWeight() * 100;
                        loadingTime = 0;
                        // The stock drops by the plain piece weight, not by the ×100 amount.
                        countOutMaterials -= outMaterial.getWeight();
                    }
                }
            }
        }
    }
}
