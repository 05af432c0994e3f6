/*
 * Models a bridge-ramp station that first works as a construction site taking concrete, limestone
 * and wheel loaders, and once built reshapes the terrain and draws a bridge. drawStation stores
 * the endpoint, scene and physics world and loads the bridge textures, and createStationPhysics
 * reads those stored fields, so drawStation must run first. Both methods branch on the same
 * states: not yet built (a hole with a grid, sensors and an unloading zone), ramp built, and all
 * three of GameManager.bridge1 to bridge3 built (full bridge sprites and a dipped terrain
 * profile). onManagedUpdate hands control to GameManager.bridgeRampUp once the player drives far
 * enough past a finished ramp.
 */
package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.helper.Terrain;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Concrete;
import de.lanvaren.truckerlee.materials.Limestone;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Nothing;
import de.lanvaren.truckerlee.materials.WheelLoader;
import de.lanvaren.truckerlee.scenes.GameLevel;

import java.util.ArrayList;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class BridgeRamp extends Station
{
    /**
     * Passed to the Station constructor so the base class knows which station kind this is.
     */
    private static final ResourceManager.StationType stationType = ResourceManager.StationType.BRIDGERAMP;

    public BridgeRamp(int id,float posX,float posY)
    {

        super(id, stationType,posX,posY,
                ResourceManager.getInstance().textureMapBridgeRamp,
                new Vector2(0,0),new Vector2(240,0),new Vector2(4500,0),
                2500);

        // No input materials and a Nothing output with producesOutMaterial false: the station
        // never produces goods, it only consumes deliveries.
        numInMaterials=0;
        outMaterial=new Nothing();
        producesOutMaterial=false;
        station_name=ResourceManager.getInstance().activity.getString(R.string.station_bridge);
        upgradeAble=false;

        // The nineteen trailer types this station accepts.
        neededTrailerTypes =  new ResourceManager.TrailerType[]{ResourceManager.TrailerType.KIPPER, ResourceManager.TrailerType.CONTAINER,
        ResourceManager.TrailerType.HEAVY, ResourceManager.TrailerType.FRIGO, ResourceManager.TrailerType.HEAVYVEHICLE, ResourceManager.TrailerType.TANK, ResourceManager.TrailerType.ALIMENTARYTANK,
        ResourceManager.TrailerType.CAR, ResourceManager.TrailerType.CEMENT, ResourceManager.TrailerType.CONCRETE, ResourceManager.TrailerType.ANIMALS, ResourceManager.TrailerType.SECURITY,
        ResourceManager.TrailerType.TAUTLINER, ResourceManager.TrailerType.HEAVY2, ResourceManager.TrailerType.GASTANK, ResourceManager.TrailerType.WASTECONTAINER, ResourceManager.TrailerType.SILO, ResourceManager.TrailerType.TIMBER
        , ResourceManager.TrailerType.STONETRAILER
        };

        // Starts inactive and unbuilt, so both drawing methods take their construction branch
        // until constructionReady is set elsewhere.
        mActiv=false;
        constructionNeeded=true;
        constructionReady=false;
        // The construction arrays are parallel and must keep the same length and order: Concrete
        // needs 1000 by CONCRETE trailer, Limestone 4000 by KIPPER, and WheelLoader 750 by
        // HEAVYVEHICLE. constructionMaterialCountIst holds one zero-initialised counter per slot.
        constructionMaterials=new Material[]{new Concrete(),new Limestone(),new WheelLoader()};
        constructionMaterialCount=new int[]{1000,4000,750};
        constructionMaterialCountIst=new int[]{0,0,0};
        neededTrailerTypesForConstruction=new ResourceManager.TrailerType[]{ResourceManager.TrailerType.CONCRETE,ResourceManager.TrailerType.KIPPER,ResourceManager.TrailerType.HEAVYVEHICLE};


    }

    @Override
    public void createStationPhysics()
    {
        // Relies on endpoint, scene and physicsWorld having been set by drawStation.
        if(!constructionReady)
        {
            // Placed at endpoint.x+120, shifted down by half the texture height. Its body comes
            // from the "powerstationhole" shape in the station shape library, and the connector
            // syncs both position and rotation.
            Sprite holeAnchor=new Sprite(endpoint.x+1320-1200,endpoint.y-ResourceManager.getInstance().texturePowerStationHole.getHeight()*0.5f,ResourceManager.getInstance().texturePowerStationHole,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            holeAnchor.setZIndex(2);
            final Body holeAnchorBody=ResourceManager.getInstance().physicsEditorShapeLibraryStation.createBody("powerstationhole",holeAnchor,physicsWorld);

            scene.attachChild(holeAnchor);
            physicsWorld.registerPhysicsConnector(new PhysicsConnector(holeAnchor,holeAnchorBody,true,true));

            //Gitter erzeugen
            for(int i=0;i<11;i++)
            {
                // Eleven bars at 18-pixel spacing around the hole's x. i=0 gives endpoint.x+30,
                // and i=10 gives endpoint.x+210, so the row is centred on endpoint.x+120.
                Entity gitter=new Sprite(endpoint.x+1320-1200+(i*18)-90,endpoint.y-8,ResourceManager.getInstance().texturePowerStationHoleGitter,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
                gitter.setZIndex(4);
                Body gitterBody = PhysicsFactory.createCircleBody(physicsWorld,gitter,BodyDef.BodyType.StaticBody,new FixtureDef());
                physicsWorld.registerPhysicsConnector(new PhysicsConnector(gitter, gitterBody));
                scene.attachChild(gitter);
                // Static circle bodies tagged "Gitter" so contact handling can recognise the grid.
                gitterBody.setUserData("Gitter");
            }
            // Needed so the z-indices take effect and the grid (4) draws over the hole (2).
            scene.sortChildren();

            //Tunnel Boden Anstoß
            Rectangle tunnelBottum=new Rectangle(endpoint.x+1320-1200,endpoint.y-500,300,10, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            // A density, elasticity and friction of zero plus isSensor make a fixture that reports
            // contacts without pushing bodies.
            FixtureDef bottumFixture=PhysicsFactory.createFixtureDef(0,0,0);
            bottumFixture.isSensor=true;
            // The sensor lies 500 pixels below the endpoint and is tagged "HoleBottum" for contact
            // handling.
            PhysicsFactory.createBoxBody(physicsWorld,tunnelBottum, BodyDef.BodyType.StaticBody,bottumFixture).setUserData("HoleBottum");
            scene.attachChild(tunnelBottum);

            //neue UnloadingZone
            Rectangle unloadingStart=new Rectangle(endpoint.x+400,endpoint.y,1600,20,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            // Reuses the same sensor fixture, 1600 wide starting at endpoint.x+400. It is tagged
            // "unloadingzone" and is not attached to the scene, so it has a body but is not drawn.
            PhysicsFactory.createBoxBody(physicsWorld,unloadingStart, BodyDef.BodyType.StaticBody,bottumFixture).setUserData("unloadingzone");

        }
        else //Preparations for end of Level
        {
            // Lays flat terrain from the endpoint to 240 pixels past it.
            ArrayList<Vector2> vec2Array = new ArrayList<Vector2>();
            vec2Array.add(new Vector2(endpoint.x,endpoint.y));
            vec2Array.add(new Vector2(endpoint.x+240,endpoint.y));
            Terrain terrain=GameLevel.getTerrain();
            terrain.drawThroughPoints(vec2Array);

            //Balken Boden
            Rectangle schrankenStamm=new Rectangle(endpoint.x+120,endpoint.y-5,260,10, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            // createFixtureDef takes density, elasticity and friction, so this gives a friction of
            // 2 with no mass or bounce.
            FixtureDef defSG=PhysicsFactory.createFixtureDef(0,0,2);
            Body stammBody=PhysicsFactory.createBoxBody(physicsWorld,schrankenStamm, BodyDef.BodyType.StaticBody,defSG);
            // Registered with the world but never attached to the scene, so it collides without
            // being drawn.
            physicsWorld.registerPhysicsConnector(new PhysicsConnector(schrankenStamm,stammBody));

            //alle drei Brücken wurden gebaut
            if(GameManager.bridge1.constructionReady&& GameManager.bridge2.constructionReady && GameManager.bridge3.constructionReady)
            {
                // Extends endOfStationX to 6400 only when all three bridges are finished.
                endOfStationX=6400;

                // The point list is reused after clearing. Relative to the endpoint, the x offsets
                // are -100, +1463, +4303, +5866 and +7406, and the middle two points sit 425 above
                // endpoint.y. The extra false argument selects a variant of drawThroughPoints.
                vec2Array.clear();
                vec2Array.add(new Vector2(endpoint.x+360-460,endpoint.y));
                vec2Array.add(new Vector2(endpoint.x+480+983,endpoint.y+425));
                vec2Array.add(new Vector2(endpoint.x+320+983+3000,endpoint.y+425));
                vec2Array.add(new Vector2(endpoint.x+440+983+3000+983+460,endpoint.y));
                vec2Array.add(new Vector2(endpoint.x+440+983+3000+983+2000,endpoint.y));
                terrain.drawThroughPoints(vec2Array,false);

                // A second flat run at endpoint height from +3000 to +8000, drawn with the default
                // overload.
                vec2Array.clear();
                vec2Array.add(new Vector2(endpoint.x+3000,endpoint.y));
                vec2Array.add(new Vector2(endpoint.x+8000,endpoint.y));
                terrain.drawThroughPoints(vec2Array);
            }
        }


    }

    @Override
    public void drawStation(Vector2 pendpoint, Scene pscene, PhysicsWorld physicsWorld)
    {
        this.endpoint=pendpoint;
        this.scene=pscene;
        this.physicsWorld=physicsWorld;

        // The bridge textures must be loaded before any sprite below reads them;
        // unloadStationResources releases them.
        ResourceManager.getInstance().loadBridgeResources();

        if(!constructionReady)
        {
            // While unbuilt, only the loading sign is drawn, offset by half its width and height
            // from the endpoint.
            Entity loadingBackground=new Sprite(endpoint.x-ResourceManager.getInstance().textureLoadingSign.getWidth()*0.5f,endpoint.y+ResourceManager.getInstance().textureLoadingSign.getHeight()*0.5f,ResourceManager.getInstance().textureLoadingSign,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            loadingBackground.setZIndex(7);
            scene.attachChild(loadingBackground);
        }
        else if(GameManager.bridge1.constructionReady&& GameManager.bridge2.constructionReady && GameManager.bridge3.constructionReady)
        {



            // Each bridge piece is placed from the previous sprite's x plus half-widths, pulled
            // back 2 pixels (1 for the last) so neighbours overlap. Both Ramp2 end pieces sit 45
            // pixels lower than the rest.
            Sprite bridgeGroundleft=new Sprite(endpoint.x+401-ResourceManager.getInstance().textureBridgeRamp2.getWidth()*0.5f,endpoint.y-0+ResourceManager.getInstance().textureBridgeRamp2.getHeight()*0.5f-45,
                    ResourceManager.getInstance().textureBridgeRamp2,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            bridgeGroundleft.setZIndex(9);
            // The left-end pieces are flipped so they mirror the right-end pieces drawn later from
            // the same textures.
            bridgeGroundleft.setFlippedHorizontal(true);
            scene.attachChild(bridgeGroundleft);

            //Linke Schräge
            Sprite bridgeRump=new Sprite(endpoint.x+400+ResourceManager.getInstance().textureBridgeRamp.getWidth()*0.5f,
                    endpoint.y-0+ResourceManager.getInstance().textureBridgeRamp.getHeight()*0.5f,ResourceManager.getInstance().textureBridgeRamp,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            bridgeRump.setZIndex(9);
            bridgeRump.setFlippedHorizontal(true);
            scene.attachChild(bridgeRump);

            //Linkes Brückenteil
            Entity bridgeIst=new Sprite((bridgeRump.getX()+ResourceManager.getInstance().textureBridgeRamp.getWidth()*0.5f)+ResourceManager.getInstance().textureBridgeNew.getWidth()*0.5f-2,
                    endpoint.y-0+ResourceManager.getInstance().textureBridgeNew.getHeight()*0.5f,ResourceManager.getInstance().textureBridgeNew,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            // All finished-bridge pieces use z-index 9, the same as the ramps.
            bridgeIst.setZIndex(9);
            scene.attachChild(bridgeIst);

            //rechtes mittleres Brückeninterteil
            Entity bridgeIst2=new Sprite((bridgeIst.getX()+ResourceManager.getInstance().textureBridgeNew.getWidth())-2,
                    endpoint.y-0+ResourceManager.getInstance().textureBridgeNew.getHeight()*0.5f,ResourceManager.getInstance().textureBridgeNew,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            bridgeIst2.setZIndex(9);
            scene.attachChild(bridgeIst2);

            //Rechts außen Teil
            Entity bridgeIst3=new Sprite((bridgeIst2.getX()+ResourceManager.getInstance().textureBridgeNew.getWidth())-2,
                    endpoint.y-0+ResourceManager.getInstance().textureBridgeNew.getHeight()*0.5f,ResourceManager.getInstance().textureBridgeNew,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            bridgeIst3.setZIndex(9);
            scene.attachChild(bridgeIst3);

            //Rechts unten Teil
            Entity bridgeIst4=new Sprite((bridgeIst3.getX()+ResourceManager.getInstance().textureBridgeNew.getWidth()*0.5f)+ResourceManager.getInstance().textureBridgeRamp.getWidth()*0.5f-2,
                    endpoint.y-0+ResourceManager.getInstance().textureBridgeRamp.getHeight()*0.5f,ResourceManager.getInstance().textureBridgeRamp,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            // Right ramp, unflipped, mirroring the flipped left one.
            bridgeIst4.setZIndex(9);
            scene.attachChild(bridgeIst4);

            //Außen Rechts
            Entity bridgeIst5=new Sprite((bridgeIst4.getX()+bridgeIst4.getWidth()*0.5f)+ResourceManager.getInstance().textureBridgeRamp2.getWidth()*0.5f-1,
                    endpoint.y-0+ResourceManager.getInstance().textureBridgeRamp2.getHeight()*0.5f-45,ResourceManager.getInstance().textureBridgeRamp2,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            // Positioned from bridgeIst4's actual width rather than the texture width, with a
            // 1-pixel overlap.
            bridgeIst5.setZIndex(9);
            scene.attachChild(bridgeIst5);


        }
        else //ramp built, bridges not yet finished
        {
            // With the ramp built but the bridges not finished, only the flipped left ramp is
            // drawn, at z-index 1 instead of 9.
            Sprite bridgeRump=new Sprite(endpoint.x+400+ResourceManager.getInstance().textureBridgeRamp.getWidth()*0.5f,
                    endpoint.y-0+ResourceManager.getInstance().textureBridgeRamp.getHeight()*0.5f,ResourceManager.getInstance().textureBridgeRamp,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            bridgeRump.setZIndex(1);
            bridgeRump.setFlippedHorizontal(true);
            scene.attachChild(bridgeRump);
        }
    }

    @Override
    public void onManagedUpdate(float pSecondsElapsed, float playerX, float playerY, float speed, Sprite sprite, float busX) {
        // Runs the base station update first so shared station logic happens before the hand-off
        // check.
        super.onManagedUpdate(pSecondsElapsed,playerX, playerY, speed, sprite, busX);

        // Checked every frame, so while a built ramp's player stays beyond endpoint.x+5000,
        // setActuallyStation is called again each update.
        if(constructionReady&&playerX>endpoint.x+5000)
        {
            GameManager.getInstance().setActuallyStation(GameManager.bridgeRampUp);
        }

    }

    public void setWheelLoader2unloaded()
    {
        // The flag makes this one-shot: repeated calls do nothing after the first.
        if(!wheelLoader2Unloaded)
        {
            wheelLoader2Unloaded=true;
            GameManager.getInstance().setActuallyStation(this);
            GameManager.getInstance().setLoading(null);
            // A one-second non-repeating timer. When it fires, liebherr2's body is treated as
            // having hit the hole and the loader is deactivated.
            scene.registerUpdateHandler(new TimerHandler(1.0f, false, new ITimerCallback()
            {
                @Override
                public void onTimePassed(TimerHandler pTimerHandler)
                {
                    GameLevel.getInstance().materialHitsHole(liebherr2.getRumpfBody(),false);
                    liebherr2.setActive(false);
                }
            }));

        }
    }

    public void setWheelLoaderunloaded()
    {
        // Same one-shot flow as setWheelLoader2unloaded, but for the first loader, liebherr, with
        // its own flag.
        if(!wheelLoaderUnloaded)
        {
            wheelLoaderUnloaded=true;
            GameManager.getInstance().setActuallyStation(this);
            GameManager.getInstance().setLoading(null);
            scene.registerUpdateHandler(new TimerHandler(1.0f, false, new ITimerCallback()
            {
                @Override
                public void onTimePassed(TimerHandler pTimerHandler)
                {
                    GameLevel.getInstance().materialHitsHole(liebherr.getRumpfBody(),false);
                    liebherr.setActive(false);
                }
            }));

        }
    }

    @Override
    public void unloadStationResources() {

        // Releases what drawStation loaded through loadBridgeResources.
        ResourceManager.getInstance().unloadBridgeResources();
    }
}
