package de.lanvaren.truckerlee.scenes;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import de.lanvaren.truckerlee.helper.Terrain;
import de.lanvaren.truckerlee.managedscenes.ManagedGameScene;
import de.lanvaren.truckerlee.managers.BackgroundManager;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.MissionManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.WeatherManager;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.stations.Station;
import de.lanvaren.truckerlee.vehicles.Trailer;
import de.lanvaren.truckerlee.vehicles.Truck;
import java.util.ArrayList;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.util.ScreenCapture;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;

public class GameLevel extends ManagedGameScene implements IOnSceneTouchListener {
    
    private static Terrain terrain;
    private ArrayList<Vector2> terrainPoints = null;
    public static SmoothCamera mCamera;
    private static Truck truck;
    private static Trailer trailer;
    private static PhysicsWorld mPhysicsWorld;
    private static Text moneyText;
    private static Station stationNew;
    private static float weightTransported;
    private static long moneyEarned;
    private static boolean bAttachedScreengrabber = false;
    private static ScreenCapture screenCapture = new ScreenCapture();
    private static long distanceDriven = 0l;


    /**
     * Builds a tunnel section starting at terrain point p2. With 64 * 140 = 8960, the inside runs
     * from p2.x + 2400 to p2.x + 9360, and the section ends flat at p2.x + 11560. terrainPoints
     * must already hold the previous terrain, since it is read and then replaced here.
     */
    public void insertTunnel(Vector2 p2) {
        // Each mesh gets four x,y pairs in the order top-left, bottom-left, top-right,
        // bottom-right, and the list is cleared before the next mesh is filled.
        ArrayList<Float> pointlistm = new ArrayList<Float>();
        pointlistm.add(p2.x + 400);
        pointlistm.add(p2.y - 1000);
        pointlistm.add(p2.x + 400);
        pointlistm.add(p2.y);
        pointlistm.add(p2.x + 2400);
        pointlistm.add(p2.y - 1000);
        pointlistm.add(p2.x + 2400);
        pointlistm.add(p2.y);
        ITextureRegion textureDirt;
        textureDirt = BackgroundManager.getDirtTR();
        terrain.drawTexturedMesh(8, pointlistm, textureDirt);
        pointlistm.clear();

        // WaterHoles
        pointlistm.add(p2.x + 2400);
        pointlistm.add(p2.y - 64 * 24);
        pointlistm.add(p2.x + 2400);
        pointlistm.add(p2.y + 32);
        pointlistm.add(p2.x + 64 * 140 + 400);
        pointlistm.add(p2.y - 64 * 24);
        pointlistm.add(p2.x + 64 * 140 + 400);
        pointlistm.add(p2.y + 32);
        terrain.drawTexturedMesh(2, pointlistm,
                ResourceManager.getInstance().textureTunnelWater);
        // The same water quad is drawn a second time with an extra 0.5f argument.
        terrain.drawTexturedMesh(8, pointlistm,
                ResourceManager.getInstance().textureTunnelWater, 0.5f);
        pointlistm.clear();

        pointlistm.add(p2.x + 2400);
        pointlistm.add(p2.y - 64 * 24);
        pointlistm.add(p2.x + 2400);
        pointlistm.add(p2.y - 520 - 30);
        pointlistm.add(p2.x + 64 * 140 + 400);
        pointlistm.add(p2.y - 64 * 24);
        pointlistm.add(p2.x + 64 * 140 + 400);
        pointlistm.add(p2.y - 520 - 30);
        terrain.drawTexturedMesh(8, pointlistm, BackgroundManager.getDirtTR());

        ITextureRegion textureTunnelInside = ResourceManager.getInstance().textureTunnelInside;
        // 42 inside tiles laid side by side from p2.x + 2400. Sprites are placed by their centre,
        // hence the half-height offsets.
        for (int tn = 0; tn < 42; tn++) {
            Entity entity = new Sprite(p2.x + 2400f
                    + (textureTunnelInside.getWidth() * tn), p2.y - 520 - 30f
                    + (textureTunnelInside.getHeight() * 0.5f),
                    textureTunnelInside, ResourceManager.getInstance().engine
                    .getVertexBufferObjectManager());
            entity.setZIndex(2);
            attachChild(entity);
            // A door sprite goes on every tenth tile (tn = 9, 19, 29, 39), so there are four
            // doors.
            if ((tn + 1) % 10 == 0) {
                Entity entity2 = new Sprite(p2.x + 2400f
                        + (textureTunnelInside.getWidth() * tn), p2.y - 520 + 11f
                        + (ResourceManager.getInstance().textureTunnelInsideDoor
                        .getHeight() * 0.5f),
                        ResourceManager.getInstance().textureTunnelInsideDoor,
                        ResourceManager.getInstance().engine
                                .getVertexBufferObjectManager());
                entity2.setZIndex(2);
                attachChild(entity2);
            }
        }
        pointlistm.clear();

        // die hinteren ausgänge
        pointlistm.add(p2.x + 64f * 140 + 400);
        pointlistm.add(p2.y - 1000);
        pointlistm.add(p2.x + 64f * 140 + 400);
        pointlistm.add(p2.y);
        pointlistm.add(p2.x + 64f * 140 + 2000 + 200);
        pointlistm.add(p2.y - 1000);
        pointlistm.add(p2.x + 64f * 140 + 2000 + 200);
        pointlistm.add(p2.y);

        terrain.drawTexturedMesh(8, pointlistm, BackgroundManager.getDirtTR());

        // a box to roll against
        final FixtureDef wallFixtureDef7 = PhysicsFactory.createFixtureDef(0, 0f,
                0.8f);
        // Static 60x60 box that uses the same fixture as the tunnel floor and is tagged "wall"
        // like it.
        final Rectangle ground7 = new Rectangle(p2.x + 1130f + 200,
                p2.y + 90, 60, 60, ResourceManager.getInstance().engine
                .getVertexBufferObjectManager());
        final Body groundBody7 = PhysicsFactory.createBoxBody(
                GameLevel.mPhysicsWorld, ground7, BodyDef.BodyType.StaticBody,
                wallFixtureDef7);
        GameLevel.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(
                ground7, groundBody7));
        groundBody7.setUserData("wall");

        // floor of the tunnel
        final Rectangle ground8 = new Rectangle(p2.x + 5880f,
                p2.y - 520 + ResourceManager.getInstance().textureTunnelInside.getHeight(), 6960f,
                60, ResourceManager.getInstance().engine
                .getVertexBufferObjectManager());
        // The floor box is centred at p2.x + 5880 with width 6960, so it spans 2400..9360 and
        // covers exactly the tunnel inside.
        final Body groundBody8 = PhysicsFactory.createBoxBody(
                GameLevel.mPhysicsWorld, ground8, BodyDef.BodyType.StaticBody,
                wallFixtureDef7);
        GameLevel.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(
                ground8, groundBody8));
        groundBody8.setUserData("wall");

        // Insert Block Wall
        // left wall, three steps
        createConcreteWall(p2.x + 2400f + 64 - 64f * 36, p2.y - 256 + 40, 18);
        // Each step of the wall sits 256 lower than the one before it, with the count halving from
        // 18 to 9 to 4.
        createConcreteWall(p2.x + 2400f + 64 - 64f * 18, p2.y - 512 + 40, 9);
        createConcreteWall(p2.x + 2400f + 64 - 64f * 8, p2.y - 768 + 40, 4);

        // right wall, three steps
        createConcreteWall(p2.x + 64f * 140 + 400 + 64, p2.y - 256 + 40, 18);
        createConcreteWall(p2.x + 64f * 140 + 400 + 64, p2.y - 512 + 40, 9);
        createConcreteWall(p2.x + 64f * 140 + 400 + 64, p2.y - 768 + 40, 4);

        // Draw Tunnel
        Entity entity = new Sprite(p2.x + 400f + 64f*14f + ResourceManager.getInstance().textureTunnel.getWidth() * 0.5f,
                p2.y + 38 + ResourceManager.getInstance().textureTunnel.getHeight() * 0.5f,
                ResourceManager.getInstance().textureTunnel,
                ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        // Z-index 9 draws the tunnel portals above the inside tiles and doors at 2 and the sign at
        // 7.
        entity.setZIndex(9);
        attachChild(entity);

        Sprite entityR = new Sprite(p2.x + 64f * 140f + 1200 + ResourceManager.getInstance().textureTunnel.getWidth() * 0.5f,
                p2.y + 40 + ResourceManager.getInstance().textureTunnel.getHeight() * 0.5f,
                ResourceManager.getInstance().textureTunnel,
                ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        entityR.setFlippedHorizontal(true);
        entityR.setZIndex(9);
        attachChild(entityR);


        //Tunnel Sign
        if(terrainPoints.size()>10) {
            // The sign stands on the tenth-from-last point of the terrain before the tunnel. The
            // size check keeps get() in range.
            Vector2 beach = terrainPoints.get(terrainPoints.size()-10);
            Entity entityZ = new Sprite(beach.x, beach.y + ResourceManager.getInstance().textureTunnelSign.getHeight() * 0.5f,
                    ResourceManager.getInstance().textureTunnelSign,
                    ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            entityZ.setZIndex(7);
            attachChild(entityZ);
        }

        //PFUETZE
        if(WeatherManager.getInstance().getWeatherState().equals(WeatherManager.WEATHERSTATE.RAIN) || WeatherManager.getInstance().getWeatherState().equals(WeatherManager.WEATHERSTATE.SNOW)) {
            // Puddles are made from the old terrainPoints, so this has to run before the list is
            // cleared below.
            for (int i = 8; i > 5; i--) {
                terrain.createPfuetze(terrainPoints, i);
            }
        }
        terrainPoints.clear();

        // New outline: 400 flat, a ramp down 520 over 2000, floor to 9360, a ramp up over 1800,
        // then 400 flat. setEndpoint uses the last point so the next segment joins there.
        terrainPoints.add(new Vector2(p2.x, p2.y));
        terrainPoints.add(new Vector2(p2.x + 400, p2.y));
        terrainPoints.add(new Vector2(p2.x + 2400, p2.y - 520));
        terrainPoints.add(new Vector2(p2.x + 400
                + 64 * 140, p2.y - 520));
        terrainPoints.add(new Vector2(p2.x
                + 64 * 140 + 2200, p2.y));
        terrainPoints.add(new Vector2(p2.x
                + 64 * 140 + 2200 + 400, p2.y));
        terrain.drawThroughPoints(terrainPoints, 1);
        terrain.setEndpoint(new Vector2(p2.x + 64 * 140 + 2200 + 400,
                p2.y));

    }


    /**
     * Pays out for one delivered liquid unit. The locals weightTransported and distanceDriven
     * shadow the static fields, which is why the totals are written through GameLevel.
     */
    public void liquidHitsHole(Material vmat) {
        if (GameManager.getInstance().isGameSoundOn() == true)
            ResourceManager.getInstance().soundBell.play();

        //Logik
        float moneyForPeace = vmat.getMoneyForTransport();
        float weightTransported = vmat.getWeight()* 100;
        // Distance units: for example, distanceToDrive 4710 gives (4710 + 1290) / 30 = 200. The
        // tunnel distance is added when the last station was a tunnel.
        long distanceDriven = (long)((GameManager.distanceToDrive + 1290f) / 30);
        if(GameManager.getInstance().lastStationType.equals(ResourceManager.StationType.TUNNEL)) { distanceDriven = distanceDriven + GameManager.getInstance().distanceToTunnel; }

        // distanceDriven is a long, so distanceDriven / 100 is whole-number division. The factor
        // therefore drops 2.7 points per full 100 units, e.g. 250 -> 2 -> 94.6%, and it is not
        // clamped here.
        moneyForPeace = moneyForPeace * (float)(100 - ((distanceDriven / 100) * 2.7f)) / 100f * 100f;
        // Truncates to cents. For example, 12.3456 becomes 1234 and then 12.34.
        moneyForPeace = (float) ((long) moneyForPeace)/100;

        // Payout = weight * 100 / 1000 * price * distance. Weight 5, price 12.34 and distance 200
        // give 0.5 * 12.34 * 200 = 1234. moneyEarned below repeats the same expression and has to
        // stay in step with it.
        GameManager.getInstance().addMoney((long) ((weightTransported / 1000f) * moneyForPeace * distanceDriven));

        //UI und Resultset
        moneyEarned += (long) ((weightTransported / 1000f) * moneyForPeace * distanceDriven);
        GameLevel.weightTransported += weightTransported;

        moneyText.registerEntityModifier(new SequenceEntityModifier(
                new ScaleModifier(0.2f, 1f, 1.1f), new ScaleModifier(0.2f,
                1.1f, 1f)));
        updateMoneyText();

        GameManager.getInstance().setActuallyStation(stationNew);
        LevelCompleteScene.setEarnedMoney(moneyEarned);
        LevelCompleteScene.setMoneyForPeace(moneyForPeace);
        LevelCompleteScene.setDistance(distanceDriven);
        LevelCompleteScene.setWeightTransported(GameLevel.weightTransported);


        // The flag is static, so the screen capture entity is attached at most once for all
        // GameLevel instances.
        if (!bAttachedScreengrabber) {
            attachChild(screenCapture);
            bAttachedScreengrabber = true;
        }


        MissionManager.getInstance().materialHitsHole(stationNew, vmat.getUserData(), (int)weightTransported);
    }


    /**
     * Handles a material body dropped into the station hole. The user data of the body has to be
     * its material name. A station still under construction takes construction materials; a
     * finished one takes inMaterials and outMaterial.
     */
    public void materialHitsHole(Body body, boolean bHideScene) {
        String materialName = (String) body.getUserData();

        // Baustationslogik
        if (!stationNew.constructionReady) {

            for (int iMat = 0; iMat < stationNew.constructionMaterials.length; iMat++) {
                if (stationNew.constructionMaterials[iMat].getUserData().equals(
                        materialName)) {
                    // A construction material counts only while the delivered amount is below the
                    // required amount. Once the target is met, further drops neither count nor
                    // pay.
                    if ((stationNew.constructionMaterialCount[iMat] -
                            stationNew.constructionMaterialCountIst[iMat])>0) {
                        stationNew.constructionMaterialCountIst[iMat] += stationNew.constructionMaterials[iMat].getWeight();
                        // Clamps the delivered amount so it never exceeds the required amount.
                        if(stationNew.constructionMaterialCountIst[iMat]>stationNew.constructionMaterialCount[iMat]) {
                            stationNew.constructionMaterialCountIst[iMat]=stationNew.constructionMaterialCount[iMat];
                        }
                        if (GameManager.getInstance().isGameSoundOn() == true) {
                            ResourceManager.getInstance().soundBell.play();
                        }

                        //Logik
                        float moneyForPeace = stationNew.constructionMaterials[iMat].getMoneyForTransport();
                        float weightTransported = stationNew.constructionMaterials[iMat].getWeight() * 100;
                        long distanceDriven = (long) ((GameManager.distanceToDrive + 1290f) / 30);
                        if (GameManager.getInstance().lastStationType.equals(ResourceManager.StationType.TUNNEL)) {
                            distanceDriven = distanceDriven + GameManager.getInstance().distanceToTunnel;
                        }

                        // Float division here, with the factor floored at 0.45. For example,
                        // distance 1000 gives (100 - 27) / 100 = 0.73, and from about 2038 onward
                        // the factor stays at 0.45.
                        moneyForPeace = moneyForPeace * Math.max((100 - ((float)distanceDriven / 100f * 2.7f)) / 100f, 0.45f) * 100f;
                        moneyForPeace = (float) ((long) moneyForPeace) / 100;

                        GameManager.getInstance().addMoney((long) ((weightTransported / 1000f) * moneyForPeace * distanceDriven));

                        //UI und Resultset
                        moneyEarned += (long) ((weightTransported / 1000f) * moneyForPeace * distanceDriven);
                        GameLevel.weightTransported += weightTransported;

                        moneyText.registerEntityModifier(new SequenceEntityModifier(
                                new ScaleModifier(0.2f, 1f, 1.1f), new ScaleModifier(0.2f,
                                1.1f, 1f)));
                        updateMoneyText();

                        GameManager.getInstance().setActuallyStation(stationNew);
                        LevelCompleteScene.setEarnedMoney(moneyEarned);
                        LevelCompleteScene.setMoneyForPeace(moneyForPeace);
                        LevelCompleteScene.setDistance(distanceDriven);
                        LevelCompleteScene.setWeightTransported(GameLevel.weightTransported);

                    }

                }
            }

        } else {


            // Staionslogik **************************************************************************

            for (int iMat = 0; iMat < stationNew.numInMaterials; iMat++) {
                if (stationNew.inMaterials[iMat].getUserData()
                        .equals(materialName)) {

                    // The count and generatedOldLoadingWeight change for every matching drop,
                    // including train stations. Only the payout below is skipped there.
                    stationNew.countInMaterials[iMat] += stationNew.inMaterials[iMat].getWeight();
                    stationNew.generatedOldLoadingWeight -= stationNew.inMaterials[iMat].getWeight()*100;
                    // no payout at train stations
                    if (!(stationNew.getStationType().equals(ResourceManager.StationType.TRAINSTATION)) & !stationNew.getStationType().equals(ResourceManager.StationType.TRAINSTATIONUP)) {
                        // This branch runs only when the station is neither TRAINSTATION nor
                        // TRAINSTATIONUP.
                        if (GameManager.getInstance().isGameSoundOn() == true) {
                            ResourceManager.getInstance().soundBell.play();
                        }

                        //Logik
                        float moneyForPeace = stationNew.inMaterials[iMat].getMoneyForTransport();
                        float weightTransported = stationNew.inMaterials[iMat].getWeight() * 100;
                        long distanceDriven = (long) ((GameManager.distanceToDrive + 1290f) / 30);
                        if (GameManager.getInstance().lastStationType.equals(ResourceManager.StationType.TUNNEL)) {
                            distanceDriven = distanceDriven + GameManager.getInstance().distanceToTunnel;
                        }

                        moneyForPeace = moneyForPeace * Math.max((100 - ((float)distanceDriven / 100f * 2.7f)) / 100f, 0.45f) * 100f;
                        moneyForPeace = (float) ((long) moneyForPeace) / 100;

                        GameManager.getInstance().addMoney((long) ((weightTransported / 1000f) * moneyForPeace * distanceDriven));

                        //UI und Resultset
                        moneyEarned += (long) ((weightTransported / 1000f) * moneyForPeace * distanceDriven);
                        GameLevel.weightTransported += weightTransported;
                        // The static distanceDriven is set only on this path.
                        GameLevel.distanceDriven = GameManager.getInstance().getDistance();

                        moneyText.registerEntityModifier(new SequenceEntityModifier(
                                new ScaleModifier(0.2f, 1f, 1.1f), new ScaleModifier(0.2f,
                                1.1f, 1f)));
                        updateMoneyText();

                        GameManager.getInstance().setActuallyStation(stationNew);
                        LevelCompleteScene.setEarnedMoney(moneyEarned);
                        LevelCompleteScene.setMoneyForPeace(moneyForPeace);
                        LevelCompleteScene.setDistance(distanceDriven);
                        LevelCompleteScene.setWeightTransported(GameLevel.weightTransported);

                        // Missions get the scaled weight (weight * 100) as an int.
                        MissionManager.getInstance().materialHitsHole(stationNew, materialName, (int)weightTransported);
                        if (stationNew.equals(GameManager.getInstance().exportport)) {
                            GameManager.getInstance().exportport.materialHitsHole();
                        }
                    }
                }
            }

            // The outMaterial is counted apart from the inMaterials loop, so a name that matches
            // both is counted in both.
            if ((stationNew.producesOutMaterial) && stationNew.outMaterial.getUserData().equals(materialName)) {
                stationNew.countOutMaterials += stationNew.outMaterial.getWeight();
            }
        }


        if (!bAttachedScreengrabber) {
            attachChild(screenCapture);
            bAttachedScreengrabber = true;
        }

        // The body is deleted last, after its user data has already been read above.
        if(bHideScene) {
            stationNew.deleteBody(body);
        }
    }

    /**
     * The port stations with ids 77 and 78 load ship port2 and port3. Any other id only lowers
     * generatedOldLoadingWeight.
     */
    public void materialHitsPort(Body body, boolean bHideScene, int iCount) {

        String materialName = (String) body.getUserData();

        Material artikel = Material.getMaterialFromString(materialName);
        stationNew.generatedOldLoadingWeight -= artikel.getWeight()*100;
        if(stationNew.getStation_id() == 77) {
            GameManager.getInstance().port2.addShipLoading(artikel, iCount);
        }
        if(stationNew.getStation_id() == 78) {
            GameManager.getInstance().port3.addShipLoading(artikel, iCount);
        }

        if (bHideScene) stationNew.deleteBody(body);

    }


    @Override
    public void onHideScene() {
        // Fuel is stored as an int, so the fractional part of the tank capacity is dropped.
        GameManager.getInstance().saveVehicleFuelCount(truck.getVehicleId(), (int)truck.getTankCapacity());
        // Puts the camera back to zoom 1, centred on 400x240 scaled by the camera factors, and
        // removes the HUD before the scene leaves.
        mCamera.setZoomFactor(1);
        mCamera.setCenterDirect(ResourceManager.getInstance().cameraScaleFactorX * 400,
                ResourceManager.getInstance().cameraScaleFactorY * 240);
        mCamera.setHUD(null);
        GameManager.getInstance().stopEngineSound();
        // Any exception raised while stopping the hydraulic sound is swallowed so that the trailer
        // position below is still saved.
        try {
            if(ResourceManager.getInstance().soundHydraulic!=null) {
                ResourceManager.getInstance().soundHydraulic.stop();
            }
        } catch (Exception e) { }

        //save trailer position
        GameManager.getInstance().saveTrailerPosition(new Vector2(this.trailer.getTrailerSprite().getX(),this.trailer.getTrailerSprite().getY()));
    }
}
