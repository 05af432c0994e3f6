/*
 * Defines a station that takes sand, steel and a wheel loader, needs energy, yields no output
 * material and pays 250 per production. drawStation stores the endpoint, scene and physics world
 * and draws the site and its sign. createStationPhysics then uses those stored fields to build a
 * hole, a grate across it, a sensor at the hole's bottom and a wide unloading-zone sensor, so it
 * must run after drawStation. setWheelLoaderunloaded acts once per drawing: it marks this as the
 * current station and, one second later, hands the liebherr body to the level's hole handling and
 * deactivates it.
 */
package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Nothing;
import de.lanvaren.truckerlee.materials.Sand;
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
import org.andengine.opengl.texture.region.ITextureRegion;

public class ConstructionSite extends Station {

    public static final ResourceManager.StationType stationType = ResourceManager.StationType.CONSTRUCTIONSITE;
    /**
     * Set back to false by drawStation, so setWheelLoaderunloaded registers its timer at most once
     * per drawing.
     */
    private boolean wheelLoaderUnloaded = false;

    public ConstructionSite(int nIndex, float fPosX, float fPosY) {
        super(nIndex, stationType, fPosX, fPosY, ResourceManager.getInstance().textureMapConstructionSite,
                new Vector2(0, 0),
                new Vector2(240, 0),
                new Vector2(4500, 0),
                2600);
        needEnergy = true;
        producesOutMaterial = false;
        numInMaterials = 3;
        // Array slots 0 to 2 line up with numInMaterials = 3.
        inMaterials[0] = new Sand();
        inMaterials[1] = new Steel();
        inMaterials[2] = new WheelLoader();
        outMaterial = new Nothing();
        station_name = ResourceManager.getInstance().activity.getString(R.string.station_constructionsite);
        paysForProduction = true;
        moneyForProduction = 250;
        // Only tipper and heavy-vehicle trailers can serve this station.
        neededTrailerTypes = new ResourceManager.TrailerType[]{
                ResourceManager.TrailerType.KIPPER,
                ResourceManager.TrailerType.HEAVYVEHICLE};
    }

    /**
     * Reads endpoint, scene and physicsWorld as stored by drawStation, so it must be called after
     * that method.
     */
    @Override
    public void createStationPhysics() {
        //Loch mit Kollisionskörper
        Sprite sprite = new Sprite(endpoint.x + 1320 - 1200, endpoint.y -
                ResourceManager.getInstance().texturePowerStationHole.getHeight() * 0.5f,
                ResourceManager.getInstance().texturePowerStationHole,
                ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        // The hole sits at z 2, below the site sprite (z 3), while the grate pieces at z 4 draw
        // above both.
        sprite.setZIndex(2);
        // The body's outline comes from the "powerstationhole" shape in the library, fitted to
        // this sprite.
        Body powerstationsBody = ResourceManager.getInstance().physicsEditorShapeLibraryStation.
                createBody("powerstationhole", sprite, physicsWorld);
        scene.attachChild(sprite);
        // The two true flags make the sprite follow both the body's position and its rotation.
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(sprite, powerstationsBody, true, true));

        //Passendes Sprite für Gitterstücke
        for (int i = 0; i < 11; i++) {
            // The x centres start at endpoint.x + 120 - 90 and step by 18, so i = 0 gives
            // endpoint.x + 30 and i = 10 gives endpoint.x + 210. The eleven pieces therefore span
            // the hole symmetrically around endpoint.x + 120.
            Sprite spriteGitter = new Sprite(endpoint.x + 1320 - 1200 + i * 18 - 90, endpoint.y - 8,
                    ResourceManager.getInstance().texturePowerStationHoleGitter,
                    ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            spriteGitter.setZIndex(4);
            Body body = PhysicsFactory.createCircleBody(physicsWorld, spriteGitter, BodyDef.BodyType.StaticBody, new
                    FixtureDef());
            physicsWorld.registerPhysicsConnector(new PhysicsConnector(spriteGitter, body));
            scene.attachChild(spriteGitter);
            // The "Gitter" user data tags these bodies so contacts with the grate can be told
            // apart from other bodies.
            body.setUserData("Gitter");
        }
        // Needed so the z-indices set above take effect in draw order.
        scene.sortChildren();
        //Untere Kollisionsbox für Loch
        Rectangle holeBottom = new Rectangle(endpoint.x + 1320 - 1200, endpoint.y - 500, 230, 10, ResourceManager
                .getInstance().engine.getVertexBufferObjectManager());
        // Density, elasticity and friction are all zero. As a sensor, the fixture reports overlaps
        // without pushing bodies away.
        FixtureDef fixDef = PhysicsFactory.createFixtureDef(0, 0, 0);
        fixDef.isSensor = true;
        // The rectangle is never attached to the scene; it only gives the body its size and
        // position, 500 units below endpoint.y.
        Body bodyHoleBottom = PhysicsFactory.createBoxBody(physicsWorld, holeBottom, BodyDef.BodyType.StaticBody,
                fixDef);
        bodyHoleBottom.setUserData("HoleBottum");

        Rectangle unloadingZone = new Rectangle(endpoint.x + 400, endpoint.y, 1600, 20, ResourceManager.getInstance().engine
                .getVertexBufferObjectManager());
        // Reuses the same sensor fixture. The zone is 1600 wide and 20 high, centred at endpoint.x
        // + 400.
        Body bodyUnloadingZone = PhysicsFactory.createBoxBody(physicsWorld, unloadingZone, BodyDef.BodyType
                .StaticBody, fixDef);
        bodyUnloadingZone.setUserData("unloadingzone");
    }

    @Override
    public void drawStation(Vector2 endpoint, Scene scene, PhysicsWorld physicsWorld) {
        // Kept for createStationPhysics and for the scene timer in setWheelLoaderunloaded.
        this.endpoint = endpoint;
        this.scene = scene;
        this.physicsWorld = physicsWorld;
        wheelLoaderUnloaded = false;
        ITextureRegion constructionSiteTexture = ResourceManager.getInstance().textureConstructionSite;
        // Raising the centre by half the texture height puts the sprite's bottom edge on
        // endpoint.y.
        Sprite sprite = new Sprite(endpoint.x + 500, endpoint.y + constructionSiteTexture.getHeight() *
                0.5f, constructionSiteTexture, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        sprite.setZIndex(3);
        this.scene.attachChild(sprite);
        // Shifting left by half its width puts the sign's right edge at endpoint.x, with its
        // bottom on endpoint.y.
        Sprite loadingSign = new Sprite(endpoint.x - ResourceManager.getInstance()
                .textureLoadingSign.getWidth() * 0.5f, endpoint.y + ResourceManager.getInstance()
                .textureLoadingSign.getHeight() * 0.5f, ResourceManager.getInstance()
                .textureLoadingSign, ResourceManager.getInstance().engine
                .getVertexBufferObjectManager());
        loadingSign.setZIndex(7);
        scene.attachChild(loadingSign);
        this.scene.sortChildren();
    }

    @Override
    public void onManagedUpdate(final float pSecondsElapsed, final float left, final float rigth,
                                final float maxWeightVehicle, final Sprite chassis, float fRotation) {
        // Adds nothing to Station's per-frame behaviour.
        super.onManagedUpdate(pSecondsElapsed, left, rigth, maxWeightVehicle, chassis, fRotation);
    }

    public void setWheelLoaderunloaded() {
        if (!wheelLoaderUnloaded) {
            wheelLoaderUnloaded = true;
            GameManager.getInstance().setActuallyStation(this);
            // One-shot timer (repeat is false) that fires after 1 second.
            scene.registerUpdateHandler(new TimerHandler(1, false, new ITimerCallback() {
                @Override
                public void onTimePassed(TimerHandler pTimerHandler) {
                    // Passes the inherited liebherr's rump body with false, then switches the
                    // liebherr off.
                    GameLevel.getInstance().materialHitsHole(liebherr.getRumpfBody(), false);
                    liebherr.setActive(false);
                }
            }));
        }
    }
}
