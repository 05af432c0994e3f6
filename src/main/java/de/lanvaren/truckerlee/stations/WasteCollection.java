/*
 * Runs a waste collection station that must first be built from delivered concrete and afterwards
 * hands out waste into a container trailer. The constructor sets the station's inputs, output and
 * construction needs, drawStation and createStationPhysics then build either the building site or
 * the finished yard, and onManagedUpdate fills the waste container once a waste-container trailer
 * drives past it. Waste placed in the container is taken out of countOutMaterials and kept in
 * weightInContainer, which leaveStation adds back when the truck leaves with nothing loaded. The
 * station sprites, the container and weightInContainer are static, so every instance shares them.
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
import de.lanvaren.truckerlee.materials.Glass;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Waste;
import de.lanvaren.truckerlee.materials.WasteContainer;
import de.lanvaren.truckerlee.materials.WheelLoader;
import de.lanvaren.truckerlee.scenes.GameLevel;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;

public class WasteCollection extends Station {
    // ===========================================================
    // Constants
    // ===========================================================

    private final static int blechCount = 4;

    // ===========================================================
    // Fields
    // ===========================================================

    public final static ResourceManager.StationType stationType=ResourceManager.StationType.WASTECOLLECTION;
    /**
     * One slot per waste box drawn in the finished station; filled again on each drawStation call.
     */
    private static Sprite stationSprite[]=new Sprite[blechCount];
    /**
     * Sum of waste weight placed in the container during the current visit; set to zero in
     * drawStation and added back to countOutMaterials by leaveStation when nothing was loaded.
     */
    private static float weightInContainer = 0;
    /**
     * Stays null until a finished station is drawn, which is why onManagedUpdate checks it for
     * null.
     */
    private static WasteContainer wasteContainer;
    // ===========================================================
    // Constructors
    // ===========================================================
    public WasteCollection(int intStationsType,float posX,float posY) {
        super(intStationsType, stationType, posX, posY, ResourceManager.getInstance().textureMapWasteCollection,
                new Vector2(0f,0),
                new Vector2(240f,0),
                new Vector2(5000f,0),
                3500f);
        // The station takes no input materials and only produces waste.
        numInMaterials = 0;
        outMaterial = new Waste();
        station_name = ResourceManager.getInstance().activity.getString(R.string.station_wastecollection);
        neededTrailerTypes = new ResourceManager.TrailerType[]{ResourceManager.TrailerType.WASTECONTAINER};
        mActiv = false;
        constructionNeeded = true;
        constructionReady = false;
        // The three construction arrays are parallel: index 0 is concrete with 1000 needed, while
        // glass and the wheel loader need 0, so only concrete deliveries count toward finishing
        // the station.
        constructionMaterials = new Material[]{new Concrete(), new Glass(), new WheelLoader()};
        constructionMaterialCount = new int[]{1000, 0, 0};
        constructionMaterialCountIst = new int[]{0, 0, 0};
        neededTrailerTypesForConstruction = new ResourceManager.TrailerType[]{ResourceManager.TrailerType.CONCRETE};
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    public void drawStation(Vector2 startPosition, Scene scene, PhysicsWorld physicsWorld) {
        this.endpoint = startPosition;
        this.scene = scene;
        this.physicsWorld = physicsWorld;
        // Matches the unloadRecycleResources call in unloadStationResources.
        ResourceManager.getInstance().loadRecycleResources();
        weightInContainer=0;
        // Before construction is finished only a loading sign marks the building site.
        if(!constructionReady){
            Sprite loadingSign = new Sprite(startPosition.x-ResourceManager.getInstance().textureLoadingSign.getWidth()*0.5f,
                    startPosition.y+ResourceManager.getInstance().textureLoadingSign.getHeight()*0.5f,
                    ResourceManager.getInstance().textureLoadingSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            loadingSign.setZIndex(7);
            scene.attachChild(loadingSign);
        } else {
            ITextureRegion wasteBoxTextureRegion = ResourceManager.getInstance().textureWasteCollectionBox;
            for (int i=0; i<blechCount;i++) {
                // Box i is placed i widths to the right minus 10 pixels, for example i = 2 with a
                // 60 pixel box gives endpoint.x + 110.
                stationSprite[i] = new Sprite(endpoint.x + (i * wasteBoxTextureRegion.getWidth()-10), endpoint.y +
                        wasteBoxTextureRegion.getHeight() * 0.5f, wasteBoxTextureRegion, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
                stationSprite[i].setZIndex(3);
                this.scene.attachChild(stationSprite[i]);
            }
            // The container starts inactive so onManagedUpdate fills it just once, when the
            // trailer has passed it.
            wasteContainer = addWasteContainer(startPosition.x+1300,startPosition.y+70,0);
            wasteContainer.setActive(false);

        }
    }

    @Override
    public void createStationPhysics() {
        // Resets the produced weight each time the station's physics is built.
        producedMaterialWeight=0;
        if(!constructionReady) {
            Sprite powerStationHole = new Sprite(endpoint.x + 120,
                    endpoint.y - ResourceManager.getInstance().texturePowerStationHole.getHeight() * 0.5f,
                    ResourceManager.getInstance().texturePowerStationHole, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            powerStationHole.setZIndex(2);
            Body powerStationHoleBody = ResourceManager.getInstance().physicsEditorShapeLibraryStation.createBody("powerstationhole", powerStationHole, physicsWorld);
            scene.attachChild(powerStationHole);
            physicsWorld.registerPhysicsConnector(new PhysicsConnector(powerStationHole, powerStationHoleBody, true, true));
            // Eleven static circle bodies tagged "Gitter" form a grate over the hole, at x offsets
            // from 30 to 210 in steps of 18.
            for (int i = 0; i < 11; i++) {
                Entity powerStationHoleGitter = new Sprite(endpoint.x + 120 + i * 18 - 90,
                        endpoint.y - 8, ResourceManager.getInstance().texturePowerStationHoleGitter, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
                powerStationHoleGitter.setZIndex(4);
                Body powerStationHoleGitterBody = PhysicsFactory.createCircleBody(physicsWorld, powerStationHoleGitter, BodyDef.BodyType.StaticBody, new FixtureDef());
                physicsWorld.registerPhysicsConnector(new PhysicsConnector(powerStationHoleGitter, powerStationHoleGitterBody));
                scene.attachChild(powerStationHoleGitter);
                powerStationHoleGitterBody.setUserData("Gitter");
            }
            scene.sortChildren();
            // Thin sensor strip 550 pixels below the opening, tagged "HoleBottum" so contact
            // handling can tell when something reaches the bottom of the hole.
            Rectangle powerStationBottumHole = new Rectangle(endpoint.x + 120, endpoint.y - 550, 230, 2, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            FixtureDef fixtureDefa = PhysicsFactory.createFixtureDef(0f, 0f, 0f);
            fixtureDefa.isSensor = true;
            Body powerStationBottumHoleBody1 = PhysicsFactory.createBoxBody(physicsWorld, powerStationBottumHole, BodyDef.BodyType.StaticBody, fixtureDefa);
            powerStationBottumHoleBody1.setUserData("HoleBottum");
            scene.attachChild(powerStationBottumHole);
        } else {
            // Flattens the terrain over the station's 240 pixel width so it lines up with the
            // static floor box below.
            ArrayList<Vector2> boden = new ArrayList<Vector2>();
            boden.add(new Vector2(endpoint.x + 0, endpoint.y));
            boden.add(new Vector2(endpoint.x + 240, endpoint.y));
            GameLevel.getTerrain().drawThroughPoints(boden,8);
            final FixtureDef fixtureDef = PhysicsFactory.createFixtureDef(0f,0,2f);
            Rectangle floor = new Rectangle(endpoint.x+0+120, endpoint.y-5, 240, 10, ResourceManager.getInstance().engine.getVertexBufferObjectManager());

            Body body = PhysicsFactory.createBoxBody(physicsWorld, floor, BodyDef.BodyType.StaticBody, fixtureDef);
            physicsWorld.registerPhysicsConnector(new PhysicsConnector(floor, body));

            FixtureDef fixtureDefa = PhysicsFactory.createFixtureDef(0f, 0f, 0f);
            fixtureDefa.isSensor = true;
            // Sensor tagged "unloadingzone" covering 2900 pixels from 400 pixels past the station
            // start; it has a body but is not attached to the scene, so it is not drawn.
            Rectangle power3Bottum4 = new Rectangle(endpoint.x + 400, endpoint.y,2900, 20, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            Body power3Bottum4Body = PhysicsFactory.createBoxBody(physicsWorld, power3Bottum4, BodyDef.BodyType.StaticBody, fixtureDefa);
            power3Bottum4Body.setUserData("unloadingzone");
        }
    }

    @Override
    public void leaveStation(){
        // When the truck leaves with nothing loaded, the waste put in the container is returned to
        // the station's stock.
        if(GameManager.getInstance().getLoading().size()<1){
            countOutMaterials+=weightInContainer;
        }
        super.leaveStation();
    }

    @Override
    public void onManagedUpdate(float secondsElapsed, float actX, float actY, float loadingSpace, Sprite trailerbed, float trailerbedRotation){
        super.onManagedUpdate(secondsElapsed, actX, actY, loadingSpace, trailerbed, trailerbedRotation);
        if(constructionReady) {
            // Runs once per draw: after activation the container is skipped until drawStation
            // creates a new one.
            if (wasteContainer != null && !wasteContainer.isActive()) {
                if (actX > wasteContainer.getPosition().x + 250 &&
                        GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.WASTECONTAINER)) {
                    wasteContainer.setActive(true);
                    // The piece count is the smaller of stock divided by 15 and loading space
                    // divided by 1500, for example stock 300 and space 9000 give min(20, 6) = 6
                    // pieces.
                    int maxWeights = countOutMaterials / 15;
                    int maxWeightsPlace = (int)loadingSpace/1500;
                    if (maxWeights > maxWeightsPlace) {
                        maxWeights = maxWeightsPlace;
                    }
                    // waste pieces are stacked in rows of nine
                    float actPositionY = 10;
                    int countx = 0;
                    for (int i = 0; i < maxWeights; i++) {
                        // Columns sit 30 pixels apart, starting 150 pixels left of the container
                        // centre, and each new row is 40 pixels higher.
                        addWaste(wasteContainer.getPosition().x - 150 + 30 * countx, wasteContainer.getPosition().y + actPositionY, 0);
                        countx++;
                        // Each piece moves one waste weight from the station's stock into the
                        // container total.
                        countOutMaterials-=outMaterial.getWeight();
                        weightInContainer+=outMaterial.getWeight();
                        if (countx == 9) {
                            actPositionY += 40;
                            countx = 0;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void unloadStationResources(){
        ResourceManager.getInstance().unloadRecycleResources();
    }
}
