/*
 * Marks the tunnel entrance on the map as a station that every trailer type may use, with no
 * construction, inputs or output. When its physics is built, it levels the terrain at the entrance
 * and at a stretch about 11 km further on, and asks the level to insert the tunnel in between.
 * Once the truck is far enough inside, onManagedUpdate hands control to the game's tunnel station.
 * drawStation must run first, because it stores the endpoint that the other methods use.
 */
package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.math.Vector2;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.helper.Terrain;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Nothing;
import de.lanvaren.truckerlee.scenes.GameLevel;

import java.util.ArrayList;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsWorld;

/**
 * a station that represent the opening Tunnel part in the map
 */
public class TunnelUp extends Station {
    public static final ResourceManager.StationType stationType = ResourceManager.StationType.TUNNEL;
    private final int stallCount = 8;
    private Sprite[] stationSprite = new Sprite[stallCount];
    private float addPos = 20;
    /**
     * constructor
     * @param id id of the station
     * @param x x offset to posX of the station in map
     * @param y y offset to posY of the station in map
     */
    public TunnelUp(int id, float x, float y) {
        super(id, stationType, x, y, ResourceManager.getInstance().textureMapTunnelUp, new Vector2(0, 0), new Vector2(240, 0), new Vector2(400, 0), 12000f);
        needEnergy = true;
        numInMaterials = 0;
        outMaterial = new Nothing();
        producesOutMaterial = false;
        station_name = ResourceManager.getInstance().activity.getString(R.string.station_tunnel);
        mActiv = true;
        // Every trailer type is listed, so no trailer is turned away at the tunnel.
        neededTrailerTypes = new ResourceManager.TrailerType[]{ResourceManager.TrailerType.KIPPER, ResourceManager.TrailerType.CONTAINER, ResourceManager.TrailerType.HEAVY, ResourceManager.TrailerType.FRIGO, ResourceManager.TrailerType.HEAVYVEHICLE, ResourceManager.TrailerType.TANK, ResourceManager.TrailerType.ALIMENTARYTANK, ResourceManager.TrailerType.CAR, ResourceManager.TrailerType.CEMENT, ResourceManager.TrailerType.CONCRETE, ResourceManager.TrailerType.ANIMALS, ResourceManager.TrailerType.SECURITY, ResourceManager.TrailerType.TAUTLINER, ResourceManager.TrailerType.HEAVY2, ResourceManager.TrailerType.GASTANK, ResourceManager.TrailerType.WASTECONTAINER, ResourceManager.TrailerType.SILO, ResourceManager.TrailerType.TIMBER, ResourceManager.TrailerType.STONETRAILER};
        constructionNeeded = false;
        constructionReady = true;
        upgradeAble = false;
        // Construction is already done and upgrades are off.
        finishedEndpointSaving = true;
        // isOnMap is set to 2 rather than a boolean-like value.
        isOnMap = 2;
    }

    @Override
    public void createStationPhysics() {
        ArrayList<Vector2> vectorJunk = new ArrayList<Vector2>();
        vectorJunk.add(new Vector2(endpoint.x, endpoint.y));
        // Flattens a 240 px stretch of terrain at the entrance, through the endpoint and
        // endpoint+240.
        vectorJunk.add(new Vector2(endpoint.x + 240, endpoint.y));
        Terrain terrain = GameLevel.getTerrain();
        terrain.drawThroughPoints(vectorJunk);
        GameLevel.getInstance().insertTunnel(endpoint);
        // The point list is reused for the second stretch after clearing.
        vectorJunk.clear();
        // The second flat stretch runs from endpoint+11160 (8960+2200) to endpoint+12960
        // (8960+4000).
        vectorJunk.add(new Vector2(endpoint.x + 8960 + 2200, endpoint.y));
        vectorJunk.add(new Vector2(endpoint.x + 8960 + 4000, endpoint.y));
        terrain.drawThroughPoints(vectorJunk);
    }

    @Override
    public void drawStation(Vector2 endpoint, Scene scene, PhysicsWorld physicsWorld) {
        this.endpoint = endpoint;
        this.scene = scene;
        this.physicsWorld = physicsWorld;
        // Tunnel resources are loaded here and freed in unloadStationResources.
        ResourceManager.getInstance().loadTunnelResources();
    }

    @Override
    public void onManagedUpdate(float pSecondsElapsed, float pX1, float pX, float pY, Sprite truckSprite, float angle) {
        super.onManagedUpdate(pSecondsElapsed, pX1, pX, pY, truckSprite, angle);
        // Past endpoint.x + 11000 the game's tunnel station becomes the current station; this is
        // set again on every frame while the truck is beyond that point.
        if (pX1 > endpoint.x + 11000){
            GameManager.getInstance().setActuallyStation(GameManager.tunnel);
        }
    }

    @Override
    public void unloadStationResources() {
        ResourceManager.getInstance().unloadTunnelResources();
    }

}
