/*
 * Represents a station that must first be built from delivered concrete, containers and
 * transformers, and afterwards burns helium-3 pumped in from a gas tank trailer. While
 * construction is unfinished, drawStation places a crane chosen by the current trailer type and
 * createStationPhysics builds a hole with a grid and sensor bodies. onManagedUpdate then creates a
 * joystick once the trailer passes the endpoint and steers the matching crane. Once built,
 * drawStation lays out the plant sprites, createStationPhysics adds a base and hose,
 * onManagedUpdate moves liquid into countInMaterials[0], and production uses it up.
 * createStationPhysics and onManagedUpdate rely on endpoint, scene and physicsWorld, which
 * drawStation assigns.
 */
package de.lanvaren.truckerlee.stations;

import android.opengl.GLES20;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.helper.Hose;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Concrete;
import de.lanvaren.truckerlee.materials.Container;
import de.lanvaren.truckerlee.materials.Energy;
import de.lanvaren.truckerlee.materials.Helium3;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Transformator;
import de.lanvaren.truckerlee.scenes.GameLevel;
import de.lanvaren.truckerlee.vehicles.ContainerCrane;
import de.lanvaren.truckerlee.vehicles.TransformatorCrane;

import java.util.ArrayList;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.andengine.engine.camera.hud.controls.DigitalOnScreenControl;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class NuclearFusionPowerPlant extends Station {

    /**
     * Shared by every instance and handed to the Station constructor as this station's type.
     */
    public static final ResourceManager.StationType stationType = ResourceManager.StationType.NUCLEARFUSIONPOWERPLANT;
    private ContainerCrane containerCrane;
    private TransformatorCrane transformatorCrane;
    /**
     * Offset from endpoint.x to the hose loading window: the trailer counts as in position between
     * endpoint.x + 3020 and endpoint.x + 3180, and the hose's two anchors sit at offsets 2850 and
     * 2980.
     */
    private final float LOADINGZONE = 3020;
    private Hose hose;
    /**
     * isHoseConnected turns true only when connectToTrailer reports success; isHoseAtStart turns
     * false as soon as connecting begins and true again only when disconnectFromTrailer reports
     * the hose is back.
     */
    private boolean isHoseConnected = false,
            isHoseAtStart = true; //start der Position beim Beladen der Treibstoffe


    /**
     * The vectors and size passed to Station are scaled by 6, giving (240, 0), (6000, 0) and 4800.
     */
    public NuclearFusionPowerPlant(int id, float x, float y) {
        super(id, stationType, x, y, ResourceManager.getInstance().textureMapNuclearFusionPowerPlant, new Vector2(0, 0), new Vector2(40.0f * 6, 0), new Vector2(1000.0f * 6, 0), 800.0f * 6);

        needEnergy = false;
        // Helium-3 is the only input, held in slot 0 of inMaterials and countInMaterials.
        numInMaterials = 1;
        inMaterials[0] = new Helium3();

        // Energy is set as outMaterial, but with producesOutMaterial false the production step
        // consumes input without checking the output limit.
        producesOutMaterial = false;
        outMaterial = new Energy();
        station_name = ResourceManager.getInstance().activity.getString(R.string.station_nuclearfusionpowerplant);
        mActiv = false;

        // Fuel can only be delivered with a gas tank trailer.
        neededTrailerTypes = new ResourceManager.TrailerType[1];
        neededTrailerTypes[0] = ResourceManager.TrailerType.GASTANK;

        // The plant has to be built before it can consume fuel, and it cannot be upgraded
        // afterwards.
        constructionNeeded = true;
        constructionReady = false;
        upgradeAble = false;

        constructionMaterials = new Material[3];
        constructionMaterials[0] = new Concrete();
        constructionMaterials[1] = new Container();
        constructionMaterials[2] = new Transformator();

        // Target amounts for each construction material, at the same indices as
        // constructionMaterials.
        constructionMaterialCount = new int[3];
        constructionMaterialCount[0] = 4000;
        constructionMaterialCount[1] = 1500;
        constructionMaterialCount[2] = 2400;

        // Delivered amounts, starting at zero.
        constructionMaterialCountIst = new int[3];
        constructionMaterialCountIst[0] = 0;
        constructionMaterialCountIst[1] = 0;
        constructionMaterialCountIst[2] = 0;

        neededTrailerTypesForConstruction = new ResourceManager.TrailerType[3];
        neededTrailerTypesForConstruction[0] = ResourceManager.TrailerType.CONTAINER;
        neededTrailerTypesForConstruction[1] = ResourceManager.TrailerType.CONCRETE;
        neededTrailerTypesForConstruction[2] = ResourceManager.TrailerType.HEAVY;
    }

    /**
     * Builds the on-screen digital joystick for crane control and puts it on the camera HUD.
     */
    private void createJoystick() {
        // the joystick is created in various steps. first, the base of the joystick is created
        mDigitalOnScreenControl = new DigitalOnScreenControl(
                ResourceManager.getInstance().joystickPosX, ResourceManager.getInstance().joystickPosY,
                ResourceManager.getInstance().engine.getCamera(), ResourceManager.getInstance().textureOnScreenControlBase,
                ResourceManager.getInstance().textureOnScreenControlKnob, 0.1f,
                ResourceManager.getInstance().engine.getVertexBufferObjectManager(),
                new BaseOnScreenControl.IOnScreenControlListener() {
                    // Runs on every joystick change; the trailer type is read each time, so only
                    // the crane that matches the current load moves.
                    @Override
                    public void onControlChange(
                            final BaseOnScreenControl pBaseOnScreenControl,
                            final float vx, final float vy) {
                        // the joystick vector moves the crane that matches the trailer type
                        if (GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.CONTAINER)) {
                            containerCrane.setCraneXVelocity(vx);
                            containerCrane.setCraneYVelocity(vy);
                        }
                        if (GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.HEAVY)) {
                            transformatorCrane.setCraneXVelocity(vx);
                            transformatorCrane.setCraneYVelocity(vy);
                        }
                    }
                });
        // diagonal movements are not allowed
        mDigitalOnScreenControl.setAllowDiagonal(false);
        // here some visual settings
        mDigitalOnScreenControl.getControlBase().setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        // Makes the joystick base half transparent.
        mDigitalOnScreenControl.getControlBase().setAlpha(0.5f);
        mDigitalOnScreenControl.refreshControlKnobPosition();
        // the joystick is at last attached as child scene on hud..like that, it will follow the camera
        ((ZoomCamera) ResourceManager.getInstance().engine.getCamera()).getHUD().setChildScene(mDigitalOnScreenControl);
    }

    /**
     * Hands a container to the container crane, starts lifting it and marks this station as
     * GameManager's current station. containerCrane exists only if drawStation saw a concrete or
     * container trailer.
     */
    public void connectContainer(Container container) {
        containerCrane.connectContainer(container);
        containerCrane.driveUp();
        GameManager.getInstance().setActuallyStation(this);
    }

    /**
     * Same as connectContainer, but for the transformer crane, which drawStation creates only for
     * a heavy trailer.
     */
    public void connectTransformator(Transformator transformator) {
        transformatorCrane.connectTransformator(transformator);
        transformatorCrane.driveUp();
        GameManager.getInstance().setActuallyStation(this);
    }

    /**
     * Builds the station's static physics; which layout depends on whether construction is
     * finished.
     */
    @Override
    public void createStationPhysics() {
        // Resets producedMaterialWeight every time the physics is rebuilt.
        producedMaterialWeight = 0;
        if (!constructionReady) {
            // The hole sprite is centred 120 right of the endpoint and shifted by half its height,
            // so it sits on the opposite side of endpoint.y from the loading sign.
            Sprite s = new Sprite(endpoint.x + 120, endpoint.y - ResourceManager.getInstance().texturePowerStationHole.getHeight() * 0.5f, ResourceManager.getInstance().texturePowerStationHole, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            s.setZIndex(2);
            // The hole's body comes from the physics editor shape named powerstationhole; the
            // connector follows both its position and rotation.
            final Body boddy = ResourceManager.getInstance().physicsEditorShapeLibraryStation.createBody("powerstationhole", s, physicsWorld);
            scene.attachChild(s);
            physicsWorld.registerPhysicsConnector(new PhysicsConnector(s, boddy, true, true));

            // Eleven static grid bodies spaced 18 apart run from endpoint.x + 30 (i = 0: 120 - 90)
            // to endpoint.x + 210 (i = 10: 120 + 180 - 90). Each carries the tag Gitter so contact
            // handling can identify it.
            for (int i = 0; i < 11; i++) {
                Sprite gitter = new Sprite(endpoint.x + 120 + i * 18 - 90, endpoint.y - 8, ResourceManager.getInstance().texturePowerStationHoleGitter, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
                gitter.setZIndex(4);
                Body bodyGitter = PhysicsFactory.createCircleBody(this.physicsWorld, gitter, BodyDef.BodyType.StaticBody, new FixtureDef());
                physicsWorld.registerPhysicsConnector(new PhysicsConnector(gitter, bodyGitter));
                scene.attachChild(gitter);
                bodyGitter.setUserData("Gitter");
            }

            // Needed so z-index 2 for the hole and 4 for the grid take effect in the drawing
            // order.
            scene.sortChildren();

            // A 300 by 10 sensor 500 below the endpoint, tagged HoleBottum. The rectangle is never
            // attached to the scene, so it exists only as a physics body.
            final Rectangle sensor = new Rectangle(endpoint.x + 120, endpoint.y - 500, 300, 10, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            FixtureDef FIXTURE = PhysicsFactory.createFixtureDef(0, 0, 0);
            FIXTURE.isSensor = true;
            Body holeBottum = PhysicsFactory.createBoxBody(physicsWorld, sensor, BodyDef.BodyType.StaticBody, FIXTURE);
            holeBottum.setUserData("HoleBottum");

            // The 1600 by 20 zone centred at endpoint.x + 400 reuses the sensor fixture, so it is
            // a sensor too, tagged unloadingzone.
            final Rectangle unloadingZone = new Rectangle(endpoint.x + 400, endpoint.y, 1600, 20, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            Body zoneBottum = PhysicsFactory.createBoxBody(physicsWorld, unloadingZone, BodyDef.BodyType.StaticBody, FIXTURE);
            zoneBottum.setUserData("unloadingzone");

        } else {

            // Built case: the terrain is drawn straight from the endpoint to 240 to its right,
            // giving a flat stretch.
            ArrayList<Vector2> mapPoints = new ArrayList<Vector2>();
            mapPoints.add(new Vector2(endpoint.x, endpoint.y));
            mapPoints.add(new Vector2(endpoint.x + 240, endpoint.y));
            GameLevel.getTerrain().drawThroughPoints(mapPoints);

            // A static 260 by 10 box with density 0, elasticity 0 and friction 2; its rectangle is
            // not attached to the scene, so only the body has an effect.
            final Rectangle base = new Rectangle(endpoint.x + 120, endpoint.y - 5, 260, 10, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            FixtureDef FIXTURE = PhysicsFactory.createFixtureDef(0, 0, 2);
            Body body = PhysicsFactory.createBoxBody(physicsWorld, base, BodyDef.BodyType.StaticBody, FIXTURE);
            physicsWorld.registerPhysicsConnector(new PhysicsConnector(base, body));

            // The hose's two anchors sit 170 above the endpoint at endpoint.x + 2850 and
            // endpoint.x + 2980.
            hose = new Hose(endpoint.y, new Vector2(endpoint.x + LOADINGZONE - 170, endpoint.y + 170), new Vector2(endpoint.x + LOADINGZONE - 40, endpoint.y + 170), 8, 3, scene, physicsWorld, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            hose.draw();
        }
    }

    /**
     * Stores the start point, scene and world that the other methods use, then draws either the
     * construction site or the finished plant.
     */
    @Override
    public void drawStation(Vector2 start, Scene s, PhysicsWorld pw) {
        endpoint = start;
        scene = s;
        physicsWorld = pw;

        // Loads the resources that unloadStationResources releases.
        ResourceManager.getInstance().loadSpaceCenterResources();

        if (!constructionReady) {


            // Reset on each draw so onManagedUpdate builds the joystick again for this visit.
            createdJoystick = false;
            // A concrete or container trailer gets the container crane; a heavy trailer gets the
            // transformer crane. Both are placed 2100 right of the endpoint, with height limits
            // taken from the container crane texture.
            if (GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.CONCRETE) || GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.CONTAINER)) {
                containerCrane = new ContainerCrane(endpoint.x + 2100, endpoint.y, 1000, -100, 100, endpoint.y + ResourceManager.getInstance().textureContainerCrane.getHeight() - 150, endpoint.y + ResourceManager.getInstance().textureContainerCrane.getHeight() + 230, scene, pw, this, false);
            }
            if (GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.HEAVY)) {
                transformatorCrane = new TransformatorCrane(endpoint.x + 2100, endpoint.y, 1000, -100, 100, endpoint.y + ResourceManager.getInstance().textureContainerCrane.getHeight() - 150, endpoint.y + ResourceManager.getInstance().textureContainerCrane.getHeight() + 230, scene, pw, this);
            }

            // The loading sign is centred 500 right of the start and raised by half its height.
            Sprite s1 = new Sprite(start.x + 500 - ResourceManager.getInstance().textureLoadingSign.getWidth() * 0.5f, start.y + ResourceManager.getInstance().textureLoadingSign.getHeight() * 0.5f, ResourceManager.getInstance().textureLoadingSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            s1.setZIndex(7);
            s.attachChild(s1);

        } else {

            // Grey 2000 by 400 rectangle centred at endpoint.x + 3000, endpoint.y + 200.
            final Rectangle base = new Rectangle(endpoint.x + 3000, endpoint.y + 200, 2000, 400, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            base.setColor(0.43f, 0.47f, 0.48f);
            scene.attachChild(base);

            // Seven silos spaced 306 apart (51 * 6), from endpoint.x + 2470 to endpoint.x + 4306.
            for (int i = 0; i < 7; i++) {
                Sprite s1 = new Sprite(endpoint.x + 2470 + (i * 51 * 6), endpoint.y + ResourceManager.getInstance().textureHeliumSilo.getHeight() * 0.5f, ResourceManager.getInstance().textureHeliumSilo, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
                scene.attachChild(s1);
            }

            Sprite s1;

            // Lays out 5 rows of 10 tiles. The row index x is subtracted from both coordinates, so
            // each row shifts one pixel per row: row 2, column 4 sits at endpoint.x + 4w - 2 and
            // endpoint.y + 2h - 2 + h/2, with w and h the tile size.
            for (int x = 0; x < 5; x++) {
                for (int i = 0; i < 10; i++) {
                    s1 = new Sprite(endpoint.x + i * ResourceManager.getInstance().textureNuclearFusionPowerPlant1.getWidth() - x, endpoint.y + (x * ResourceManager.getInstance().textureNuclearFusionPowerPlant1.getHeight() - x) + ResourceManager.getInstance().textureNuclearFusionPowerPlant1.getHeight() * 0.5f, ResourceManager.getInstance().textureNuclearFusionPowerPlant1, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
                    scene.attachChild(s1);
                }
            }

            // Nine second-texture sprites go on chosen grid cells (column, row): (0,1), (1,0),
            // (2,2), (4,1), (5,4), (6,3), (7,0), (8,2), (9,4). Here the column is subtracted in x
            // and the row in y, and all are attached after the grid tiles.
            s1 = new Sprite(endpoint.x + (0 * ResourceManager.getInstance().textureNuclearFusionPowerPlant2.getWidth() - 0), endpoint.y + (1 * ResourceManager.getInstance().textureNuclearFusionPowerPlant2.getHeight() - 1) + ResourceManager.getInstance().textureNuclearFusionPowerPlant2.getHeight() * 0.5f, ResourceManager.getInstance().textureNuclearFusionPowerPlant2, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            scene.attachChild(s1);

            s1 = new Sprite(endpoint.x + (1 * ResourceManager.getInstance().textureNuclearFusionPowerPlant2.getWidth() - 1), endpoint.y + (0 * ResourceManager.getInstance().textureNuclearFusionPowerPlant2.getHeight() - 0) + ResourceManager.getInstance().textureNuclearFusionPowerPlant2.getHeight() * 0.5f, ResourceManager.getInstance().textureNuclearFusionPowerPlant2, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            scene.attachChild(s1);

            s1 = new Sprite(endpoint.x + (2 * ResourceManager.getInstance().textureNuclearFusionPowerPlant2.getWidth() - 2), endpoint.y + (2 * ResourceManager.getInstance().textureNuclearFusionPowerPlant2.getHeight() - 2) + ResourceManager.getInstance().textureNuclearFusionPowerPlant2.getHeight() * 0.5f, ResourceManager.getInstance().textureNuclearFusionPowerPlant2, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            scene.attachChild(s1);

            s1 = new Sprite(endpoint.x + (4 * ResourceManager.getInstance().textureNuclearFusionPowerPlant2.getWidth() - 4), endpoint.y + (1 * ResourceManager.getInstance().textureNuclearFusionPowerPlant2.getHeight() - 1) + ResourceManager.getInstance().textureNuclearFusionPowerPlant2.getHeight() * 0.5f, ResourceManager.getInstance().textureNuclearFusionPowerPlant2, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            scene.attachChild(s1);

            s1 = new Sprite(endpoint.x + (5 * ResourceManager.getInstance().textureNuclearFusionPowerPlant2.getWidth() - 5), endpoint.y + (4 * ResourceManager.getInstance().textureNuclearFusionPowerPlant2.getHeight() - 4) + ResourceManager.getInstance().textureNuclearFusionPowerPlant2.getHeight() * 0.5f, ResourceManager.getInstance().textureNuclearFusionPowerPlant2, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            scene.attachChild(s1);

            s1 = new Sprite(endpoint.x + (6 * ResourceManager.getInstance().textureNuclearFusionPowerPlant2.getWidth() - 6), endpoint.y + (3 * ResourceManager.getInstance().textureNuclearFusionPowerPlant2.getHeight() - 3) + ResourceManager.getInstance().textureNuclearFusionPowerPlant2.getHeight() * 0.5f, ResourceManager.getInstance().textureNuclearFusionPowerPlant2, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            scene.attachChild(s1);

            s1 = new Sprite(endpoint.x + (7 * ResourceManager.getInstance().textureNuclearFusionPowerPlant2.getWidth() - 7), endpoint.y + (0 * ResourceManager.getInstance().textureNuclearFusionPowerPlant2.getHeight() - 0) + ResourceManager.getInstance().textureNuclearFusionPowerPlant2.getHeight() * 0.5f, ResourceManager.getInstance().textureNuclearFusionPowerPlant2, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            scene.attachChild(s1);

            s1 = new Sprite(endpoint.x + (8 * ResourceManager.getInstance().textureNuclearFusionPowerPlant2.getWidth() - 8), endpoint.y + (2 * ResourceManager.getInstance().textureNuclearFusionPowerPlant2.getHeight() - 2) + ResourceManager.getInstance().textureNuclearFusionPowerPlant2.getHeight() * 0.5f, ResourceManager.getInstance().textureNuclearFusionPowerPlant2, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            scene.attachChild(s1);

            s1 = new Sprite(endpoint.x + (9 * ResourceManager.getInstance().textureNuclearFusionPowerPlant2.getWidth() - 9), endpoint.y + (4 * ResourceManager.getInstance().textureNuclearFusionPowerPlant2.getHeight() - 4) + ResourceManager.getInstance().textureNuclearFusionPowerPlant2.getHeight() * 0.5f, ResourceManager.getInstance().textureNuclearFusionPowerPlant2, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            scene.attachChild(s1);

        }

    }

    /**
     * Returns null when no container crane was created, such as for a heavy trailer or a finished
     * plant.
     */
    @Override
    public ContainerCrane getCrane() {
        return containerCrane;
    }

    /**
     * When built, this replaces the base production with consuming fuel only; otherwise it defers
     * to Station.
     */
    @Override
    public void production(float pSecondsElapsed) {

        if (constructionReady) {
            int i;
            boolean hatGenugMaterial = true;
            for (i = 0; i < numInMaterials; i++) {
                if (countInMaterials[i] < 1)
                    hatGenugMaterial = false;
            }
            //verbrauchen, wenn genug InMaterials und der SolarPark noch nicht fertig ist
            if ((!GameManager.solarPark.constructionReady) && hatGenugMaterial) {
                // The counter advances only while every input holds at least 1 and the solar park
                // on GameManager is not yet built.
                productionTimeCounter += pSecondsElapsed;

                // Example: with productionTime * productionTimeFactor = 2 s, frames adding up to
                // 2.1 s pass the check; one unit of each input is used and the counter drops back
                // to 0, discarding the extra 0.1 s.
                if (productionTimeCounter > productionTime * productionTimeFactor) {

                    if (countOutMaterials < maxMaterial || !producesOutMaterial) {
                        for (i = 0; i < numInMaterials; i++) {
                            countInMaterials[i]--;
                        }

                        productionTimeCounter = 0;
                    }
                }
            }
            for (i = 0; i < numInMaterials; i++) {
                // Counts are shown divided by 10, so 35 appears as 3.5; the text turns red at zero
                // or below and white otherwise.
                inMaterialText[i].setText(String.valueOf((float) countInMaterials[i] / 10.0f));
                if (countInMaterials[i] <= 0) {
                    inMaterialText[i].setColor(1, 0, 0);
                } else {
                    inMaterialText[i].setColor(1, 1, 1);
                }
            }
        } else {
            // Before construction is finished, deliveries are handled by the base Station logic.
            super.production(pSecondsElapsed);
        }
    }

    /**
     * Each frame, this drives the cranes during construction, or the hose and fuel transfer once
     * built.
     */
    @Override
    public void onManagedUpdate(float pSecondsElapsed, float xVelocity, float yVelocity, float carX, Sprite trailer, float trailerTilt) {
        super.onManagedUpdate(pSecondsElapsed, xVelocity, yVelocity, carX, trailer, trailerTilt);

        if (!constructionReady) {

            // Built only once per visit, and only for container or heavy trailers, as soon as the
            // trailer's x passes the endpoint.
            if (trailer.getX() > endpoint.x & !createdJoystick && (GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.CONTAINER) || (GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.HEAVY)))) {    // Joystick erst erstellen, wenn der Trailer die Station erreicht
                createJoystick();
                createdJoystick = true;
            }

            if (containerCrane != null) {
                // After lifting finishes with vehicle ID 224, the connected container is deleted
                // and the flag is cleared so this runs only once per lift.
                containerCrane.onManagedUpdate(pSecondsElapsed);

                if (containerCrane.getFinishDrivingUp()) {
                    if (GameManager.getInstance().getTrailer().getVehicleID() == 224) {
                        containerCrane.deleteConnectedContainer();
                        containerCrane.setFinishDrivingUp(false);
                    }
                }
            }

            if (transformatorCrane != null) {
                transformatorCrane.onManagedUpdate(pSecondsElapsed);
            }
        } else {
            // endpoint is null until drawStation has run, so the hose logic waits for it.
            if (endpoint != null) {
                // Tilting past ±0.5 or closing the flap retracts the hose. disconnectFromTrailer
                // is called each frame until it reports the hose is back, and the pump stays off
                // meanwhile.
                if (trailerTilt > 0.5f || trailerTilt < -0.5f || !GameManager.getInstance().getTrailer().isKlappeOpen()) {
                    if (!isHoseAtStart) {   //Schlauch zurückfahren
                        isHoseAtStart = hose.disconnectFromTrailer(endpoint.x + LOADINGZONE - 40, endpoint.y + 170, pSecondsElapsed);
                        hose.setPumpOn(false);
                    }
                    isHoseConnected = false;
                }

                // The loading window is tested against xVelocity: with endpoint.x = 0, a value of
                // 3100 lies inside (3020 to 3180), provided the tilt is within ±0.5 and the flap
                // is open.
                if (endpoint.x + LOADINGZONE < xVelocity && endpoint.x + LOADINGZONE + 160 > xVelocity && trailerTilt < 0.5f && trailerTilt > -0.5f && GameManager.getInstance().getTrailer().isKlappeOpen()) {
                    if (!isHoseConnected) {   //Schlauch an den Trailer anhängen
                        // Called every frame until the hose reports it is attached.
                        isHoseConnected = hose.connectToTrailer(GameManager.getInstance().getTrailer(), pSecondsElapsed);
                        isHoseAtStart = false;
                    }
                    // Loading starts only after the hose is attached: this station becomes current
                    // and the pump switches on, once per connection.
                    if (!startedLoading && isHoseConnected) {
                        startedLoading = true;
                        GameManager.getInstance().setActuallyStation(this);
                        hose.setPumpOn(true);
                    }
                } else {
                    // Leaving the window, tilting or closing the flap ends loading and stops the
                    // pump.
                    startedLoading = false;
                    hose.setPumpOn(false);
                }

                // Each transfer waits until loadingTime exceeds 0.07. If the trailer carries
                // helium-3 and has some left, one material weight moves from the trailer into slot
                // 0 and loadingTime resets; with any other liquid, nothing moves and the timer is
                // not reset.
                if (startedLoading & !loadingStopped && loadingTime > 0.07f) {
                    if (GameManager.getInstance().getTrailer().getLiquidLoadingMaterialId() == inMaterials[0].getId() && GameManager.getInstance().getTrailer().getLiquidLoadingCount() > 0) {   //LiquidLoading entladen
                        countInMaterials[0] += inMaterials[0].getWeight();
                        GameManager.getInstance().getTrailer().subLiquidLoading(inMaterials[0].getWeight(), inMaterials[0].getWeightFactor());
                        GameLevel.getInstance().liquidHitsHole(inMaterials[0]);

                        loadingTime = 0;
                    }
                }
            }
        }
    }

    /**
     * Releases the resources loaded in drawStation.
     */
    @Override
    public void unloadStationResources() {
        ResourceManager.getInstance().unloadSpaceCenterResources();
    }
}
