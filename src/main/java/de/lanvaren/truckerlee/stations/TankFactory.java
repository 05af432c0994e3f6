/*
 * Runs the tank factory station, which turns steel and aluminium into tanks once it has been built
 * from concrete, steel and sand. The constructor sets the recipe and construction needs.
 * drawStation must run before createStationPhysics and onManagedUpdate, because it stores the
 * endpoint, scene and physics world that they use. drawStation also resets the static spawn flags.
 * onManagedUpdate spawns up to two drivable tanks from stock and switches their controls on and
 * off as the truck passes. leaveStation takes tanks loaded during the visit out of stock, counted
 * from the loading size saved in createStationPhysics.
 */
package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Alu;
import de.lanvaren.truckerlee.materials.Concrete;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Sand;
import de.lanvaren.truckerlee.materials.Steel;
import de.lanvaren.truckerlee.materials.Tank;
import de.lanvaren.truckerlee.scenes.GameLevel;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * a tankfactory build Tanks from steal an alu
 */
public class TankFactory extends Station {
    /**
     * Counts of wall sprites and window sprites drawn by drawStation; blechCount is not read here.
     */
    private static final int blechCount = 15;
    private static final int windowCount = 6;
    private static final int zaunCount = 13;
    public static final ResourceManager.StationType stationType = ResourceManager.StationType.TANKFACTORY;
    /**
     * Static, so every TankFactory instance shares these sprite arrays and each drawStation
     * overwrites them.
     */
    private static Sprite[] stationSprite = new Sprite[zaunCount];
    private static Sprite[] windowSprite = new Sprite[windowCount];
    /**
     * Static one-shot flags so each tank spawns at most once per drawStation, which resets them.
     */
    private static boolean createdTank = false;
    private static boolean createdTank2 = false;
    private static boolean loadedTank = false;
    private static boolean loadedTank2 = false;
    /**
     * Loading list size when the physics was built, the baseline for the stock deduction in
     * leaveStation.
     */
    private int beginLoadingSize = 0;

    /**
     * constructor
     * @param id id of the station
     * @param x pos x of station in map
     * @param y pos y of station in map
     */
    public TankFactory(int id, float x, float y) {
        super(id, stationType, x, y, ResourceManager.getInstance().textureMapTankFactory, new Vector2(200, 0), new Vector2(440, 0), new Vector2(4500, 0), 3000f);
        needEnergy = true;
        numInMaterials = 2;
        inMaterials[0] = new Steel();
        inMaterials[1] = new Alu();
        // Two input materials are required, steel and aluminium.
        produtionFactorInMaterial = 2;
        outMaterial = new Tank();
        station_name = ResourceManager.getInstance().activity.getString(R.string.station_tank_factory);
        neededTrailerTypes = new ResourceManager.TrailerType[]{ResourceManager.TrailerType.KIPPER, ResourceManager.TrailerType.HEAVYVEHICLE};
        mActiv = false;
        // The station starts unbuilt: the wall, windows and tank spawning in drawStation and
        // onManagedUpdate only happen once constructionReady is true.
        constructionNeeded = true;
        constructionReady = false;
        constructionMaterials = new Material[]{new Concrete(), new Steel(), new Sand()};
        // Each construction material needs 1500 units, matched by index to constructionMaterials;
        // delivered amounts start at zero.
        constructionMaterialCount = new int[]{1500, 1500, 1500};
        constructionMaterialCountIst = new int[]{0, 0, 0};
        neededTrailerTypesForConstruction = new ResourceManager.TrailerType[]{ResourceManager.TrailerType.CONCRETE, ResourceManager.TrailerType.KIPPER};
    }

    @Override
    public void createStationPhysics() {
        // The pit sprite sits 320 px right of the endpoint and half its height below ground, and
        // its body shape comes from the "powerstationhole" entry of the shape library.
        Sprite holeSprite = new Sprite(endpoint.x + 320, endpoint.y - ResourceManager.getInstance().texturePowerStationHole.getHeight() * 0.5f, ResourceManager.getInstance().texturePowerStationHole, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        holeSprite.setZIndex(2);
        Body holeBody = ResourceManager.getInstance().physicsEditorShapeLibraryStation.createBody("powerstationhole", holeSprite, physicsWorld);
        scene.attachChild(holeSprite);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(holeSprite, holeBody, true, true));
        for (int j = 0; j < 11; j++) {
            // Eleven grate pieces 18 px apart span x from endpoint+230 (j=0: 320-90) to
            // endpoint+410 (j=10: 320+180-90) and close the top of the pit.
            Sprite gitterSprite = new Sprite(endpoint.x + 320 + (j * 18) - 90, endpoint.y - 8, ResourceManager.getInstance().texturePowerStationHoleGitter, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            gitterSprite.setZIndex(4);
            Body gitterBody = PhysicsFactory.createCircleBody(physicsWorld, gitterSprite, BodyDef.BodyType.StaticBody, new FixtureDef());
            physicsWorld.registerPhysicsConnector(new PhysicsConnector(gitterSprite, gitterBody));
            scene.attachChild(gitterSprite);
            // Collision code can tell grate bodies apart by their "Gitter" user data.
            gitterBody.setUserData("Gitter");
        }
        // The children are sorted after the z-indices are set, so the pit (2) is drawn behind the
        // grate (4).
        scene.sortChildren();
        final Rectangle holeBottum = new Rectangle(endpoint.x + 320, endpoint.y - 550, 230, 10, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        final FixtureDef fixtureDef = PhysicsFactory.createFixtureDef(0, 0, 0);
        // A zero-density sensor reports contacts without pushing anything, so items that reach the
        // bottom of the pit 550 px down can be detected by the "HoleBottum" tag.
        fixtureDef.isSensor = true;
        final Body holeBottumKoerper = PhysicsFactory.createBoxBody(physicsWorld, holeBottum, BodyDef.BodyType.StaticBody, fixtureDef);
        holeBottumKoerper.setUserData("HoleBottum");
        scene.attachChild(holeBottum);

        // Loadings already on the truck at this point are excluded when leaveStation deducts
        // stock.
        beginLoadingSize = GameManager.getInstance().getLoading().size();
    }

    @Override
    public void drawStation(Vector2 endpoint, Scene scene, PhysicsWorld physicsWorld) {
        this.endpoint = endpoint;
        this.scene = scene;
        this.physicsWorld = physicsWorld;
        // The static flags are cleared on every draw, so the tanks can spawn again on each visit.
        createdTank = false;
        createdTank2 = false;
        loadedTank = false;
        loadedTank2 = false;
        // The wall and window textures come from the precast concrete parts factory and holiday
        // park resource sets, which unloadStationResources frees again.
        ResourceManager.getInstance().loadPrecastConcretePartsFactoryResources();
        ResourceManager.getInstance().loadHolydayParkResources();
        if (constructionReady) {
            ITextureRegion precastConcretePartsFactoryWallTextur = ResourceManager.getInstance().texturePrecastConcretePartsFactoryWall;
            for (int j = 0; j < zaunCount; j++) {
                // The 13 wall segments are placed edge to edge, each one wall texture width
                // further right.
                stationSprite[j] = new Sprite(endpoint.x + 0 + (j * precastConcretePartsFactoryWallTextur.getWidth()), endpoint.y + precastConcretePartsFactoryWallTextur.getHeight() * 0.5f, precastConcretePartsFactoryWallTextur, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
                this.scene.attachChild(stationSprite[j]);
            }
            ITextureRegion windowTextur = ResourceManager.getInstance().textureHolydayParkWindow;
            for (int j = 0; j < windowCount; j++) {
                // Windows sit 230 px up, two wall widths apart, starting one wall width in, so
                // they fall on every other wall segment.
                windowSprite[j] = new Sprite(endpoint.x + 0 + (j * (stationSprite[1].getWidth() * 2.0f) + stationSprite[1].getWidth()), endpoint.y + windowTextur.getHeight() * 0.5f + 230f, windowTextur, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
                this.scene.attachChild(windowSprite[j]);
            }
        }
        // The loading sign is centred horizontally on endpoint.x + 200.
        final Sprite loading2 = new Sprite(endpoint.x + 200 - ResourceManager.getInstance().textureLoadingSign.getWidth() * 0.5f, endpoint.y + ResourceManager.getInstance().textureLoadingSign.getHeight() * 0.5f, ResourceManager.getInstance().textureLoadingSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        loading2.setZIndex(7);
        scene.attachChild(loading2);
    }

    @Override
    public void leaveStation() {
        // Stock is only reduced when something is loaded. Example: beginLoadingSize 1 and a size
        // of 3 on leaving deducts 2 × the tank weight.
        if (GameManager.getInstance().getLoading().size() > 0) {
            countOutMaterials -= (GameManager.getInstance().getLoading().size() - beginLoadingSize) * outMaterial.getWeight();
        }
        super.leaveStation();
    }

    @Override
    public void onManagedUpdate(float pSecondsElapsed, float pX1, float pX, float pY, Sprite truckSprite, float angle) {
        super.onManagedUpdate(pSecondsElapsed, pX1, pX, pY, truckSprite, angle);
        if (constructionReady) {
            if (!createdTank) {
                // The first tank needs energy, the truck no more than 1000 px before the endpoint,
                // at least 190 units in stock, an empty truck and a HEAVYVEHICLE trailer. It
                // spawns 700 px right of the endpoint with its control hidden.
                if (GameManager.getInstance().isEnergyOn() && pX > endpoint.x - 1000 && countOutMaterials >= 190 && GameManager.getInstance().getLoading().size() == 0 && GameLevel.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.HEAVYVEHICLE)) {
                    addTank(endpoint.x + 700, endpoint.y + 100, 0);
                    fuchs = tank.getFuchs();
                    createdTank = true;
                    mDigitalOnScreenControl.setVisible(false);
                }
            }
            if (!createdTank2) {
                // The second tank needs at least 380 units and vehicle ID 229. It spawns 430 px
                // left of the first and gets its own second joystick.
                if (GameManager.getInstance().isEnergyOn() && pX > endpoint.x - 1000 && countOutMaterials >= 380 && GameManager.getInstance().getLoading().size() == 0 && GameLevel.getInstance().getTrailer().getVehicleID() == 229) {
                    addTank2(endpoint.x + 700 - 430, endpoint.y + 100, 0);
                    fuchs2 = tank2.getFuchs();
                    fuchs2.createJoystick2();
                    createdTank2 = true;
                    mDigitalOnScreenControl2.setVisible(false);
                }
            }
            // When pX lies 850–900 px left of the tank, the tank is deactivated and its control
            // hidden, so it does not drive while the truck approaches.
            if (createdTank && pX > fuchs.getPosition().x - 900 && pX < fuchs.getPosition().x - 850) {
                fuchs.setActive(false);
                mDigitalOnScreenControl.setVisible(false);
            }
            if (createdTank2 && pX > fuchs2.getPosition().x - 900 && pX < fuchs2.getPosition().x - 850) {
                fuchs2.setActive(false);
                mDigitalOnScreenControl2.setVisible(false);
            }
            if (createdTank && !fuchs.isActive()) {
                // Once pX1 is more than 400 px past the tank, the tank becomes active again and
                // its control is shown.
                if (pX1 > fuchs.getPosition().x + 400) {
                    fuchs.setActive(true);
                    mDigitalOnScreenControl.setVisible(true);
                }
            }
            if (createdTank2 && !fuchs2.isActive()) {
                if (pX1 > fuchs2.getPosition().x + 400) {
                    fuchs2.setActive(true);
                    mDigitalOnScreenControl2.setVisible(true);
                }
            }
        }
    }

    @Override
    public void unloadStationResources() {
        // Frees the two resource sets loaded in drawStation.
        ResourceManager.getInstance().unloadPrecastConcretePartsFactoryResources();
        ResourceManager.getInstance().unloadHolydayParkResources();
    }

}
