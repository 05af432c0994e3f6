/*
 * Runs the space-center station in two phases, chosen by constructionReady. During construction,
 * drawStation places a mobile crane and a help sign, and createStationPhysics adds a crane hole
 * with a grating, sensors and an unloading zone. Each frame, onManagedUpdate gives the crane a
 * joystick and production counts delivered construction material toward a completion percentage.
 * Once built, drawStation draws the buildings, the dock, the traffic lights and, if stock allows,
 * a rocket, and createStationPhysics adds the floor, the dock sensor and the hose. Each frame
 * onManagedUpdate then handles diesel through the hose, frigo docking, the container crane and the
 * launch countdown. Many flags are static, so drawStation resets them and must run before
 * createStationPhysics and any update.
 */
package de.lanvaren.truckerlee.stations;

import android.opengl.GLES20;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.helper.Hose;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.ResourceManager.StationType;
import de.lanvaren.truckerlee.managers.ResourceManager.TrailerType;
import de.lanvaren.truckerlee.managers.SceneManager;
import de.lanvaren.truckerlee.managers.TipManager;
import de.lanvaren.truckerlee.materials.Concrete;
import de.lanvaren.truckerlee.materials.Container;
import de.lanvaren.truckerlee.materials.Diesel;
import de.lanvaren.truckerlee.materials.Food;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Precastconcrete;
import de.lanvaren.truckerlee.materials.Rocket;
import de.lanvaren.truckerlee.materials.Steel;
import de.lanvaren.truckerlee.scenes.GameLevel;
import de.lanvaren.truckerlee.vehicles.ContainerCrane;
import de.lanvaren.truckerlee.vehicles.MobileCrane;

import java.util.ArrayList;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.andengine.engine.camera.hud.controls.DigitalOnScreenControl;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.util.modifier.ease.EaseBounceOut;

/**
 * Station subclass whose docking and launch state is held in static fields, so it is shared by
 * every instance and can be reached from the static isDock and setDock.
 */
public class SpaceCenter extends Station {

    public static final StationType stationType = ResourceManager.StationType.SPACECENTER;

    /**
     * Created only in the constructed branch of drawStation; getCrane returns it and the container
     * joystick drives it.
     */
    private ContainerCrane containerCrane;

    /**
     * Both lights sit at the same spot, so only one is visible at a time; setDock switches between
     * them.
     */
    private static Sprite trafficLightRed;
    private static Sprite trafficLightGreen;

    private static Sprite[] stationSprite = new Sprite[8];
    /**
     * Its x position anchors both hose endpoints in createStationPhysics, so the constructed
     * drawStation must run first.
     */
    private Sprite stationSpriteTank2;
    private Sprite rocketSprite;
    /**
     * Static body used only as the camera target during the launch.
     */
    private static Body bodyRocket;
    /**
     * Barrier at the dock's left edge, created the first time a frigo trailer drives past the
     * dock.
     */
    private static Body bodyBackSavety;

    private static final int blechCount = 8;
    /**
     * Mobile crane that exists only while constructionReady is false.
     */
    private MobileCrane crane;

    /**
     * readyToDock becomes true only after the dock barrier exists; setDock refuses to dock until
     * then.
     */
    private static boolean trailerWasLoading = false;
    private static boolean readyToDock = false;
    private static boolean dock = false;
    /**
     * Launch-sequence flags, all reset in drawStation; they gate rocket creation, a single launch
     * button, the single start call and the single ignition.
     */
    private static boolean createdRocket = false;
    private static boolean createdLaunchButton = false;
    private static boolean startedRocket = false;
    private static boolean startedRocketSound = false;

    private ButtonSprite launchButton;
    /**
     * Seconds since launch; the animation in onManagedUpdate acts at 2, 5.5 and 8.5 seconds.
     */
    private float rocketTime = 0f;
    private static int loadingCount = 0;
    /**
     * Minimum loadingTime between diesel transfers: 0.05 by default and 0.035 when the trailer's
     * vehicle ID is 222.
     */
    private float sollLoadingTime = 0.05f;
    /**
     * X offset from endpoint where the tank loading window begins; the window is 160 wide, so with
     * endpoint.x = 0 it spans 2400 to 2560, and the hose rests at 2360.
     */
    private final float LOADINGZONE = 2400f;

    private Hose hose;
    private static Sprite dockSprite;
    /**
     * isHoseConnected and isHoseAtStart record which end state the hose animation has reached, so
     * connect and disconnect are only called until they report completion.
     */
    private boolean isHoseConnected = false;
    private boolean isHoseAtStart = true;
    private Sprite rocketFlame1, rocketFlame2, rocketFlame3;

    /**
     * Station für den Raumfahrt Transporter
     *
     * @param id ID der Station
     */
    public SpaceCenter(int id, float mapX, float mapY) {
        super(id, stationType, mapX, mapY, ResourceManager.getInstance().textureMapSpaceCenter,
                new Vector2(0, 0),
                new Vector2(240, 0),
                new Vector2(5800, 0),
                4800);

        // Needs energy and turns three inputs (diesel, container, food) into rockets; mActiv
        // starts false, and production advances construction only while it is true.
        needEnergy = true;
        numInMaterials = 3;
        inMaterials[0] = new Diesel();
        inMaterials[1] = new Container();
        inMaterials[2] = new Food();
        outMaterial = new Rocket();
        mActiv = false;

        // Stations Name
        station_name = ResourceManager.getInstance().activity.getString(R.string.station_spacecenter);

        // Trailer types accepted in normal operation, followed by the different set needed while
        // building.
        this.neededTrailerTypes = new TrailerType[]{TrailerType.TANK, TrailerType.FRIGO, TrailerType.CONTAINER};

        this.neededTrailerTypesForConstruction = new TrailerType[]{TrailerType.KIPPER, TrailerType.CONCRETE, TrailerType.HEAVY};
        constructionNeeded = true;
        constructionReady = false;
        loadingStopable = false;

        // Output capacity; each completed production yield adds produtionFactor, i.e. 8, to
        // countOutMaterials.
        maxMaterial = 3500;
        baseMaxMaterial = 3500;
        produtionFactor = 8;
        constructionMaterials = new Material[]{new Concrete(), new Steel(), new Precastconcrete()};
        // Construction targets are shown divided by 10, so the station needs 175.0 concrete, 210.0
        // steel and 210.0 precast concrete; delivered amounts start at 0.
        constructionMaterialCount = new int[]{1750, 2100, 2100};
        constructionMaterialCountIst = new int[]{0, 0, 0};
    }

    /**
     * Maps joystick axes straight to the container crane's velocities with diagonals disabled, so
     * only one axis moves at a time. The half-transparent control becomes the camera HUD's child
     * scene.
     */
    private void createContainerJoystick() {
        this.mDigitalOnScreenControl = new DigitalOnScreenControl(ResourceManager.getInstance().joystickPosX, ResourceManager.getInstance().joystickPosY, ResourceManager.getInstance().engine.getCamera(), ResourceManager.getInstance().textureOnScreenControlBase, ResourceManager.getInstance().textureOnScreenControlKnob, 0.1f, ResourceManager.getInstance().engine.getVertexBufferObjectManager(), new DigitalOnScreenControl.IOnScreenControlListener() {
            @Override
            public void onControlChange(final BaseOnScreenControl pBaseOnScreenControl, final float pValueX, final float pValueY) {
                containerCrane.setCraneXVelocity(pValueX);
                containerCrane.setCraneYVelocity(pValueY);
            }
        });
        this.mDigitalOnScreenControl.setAllowDiagonal(false);
        this.mDigitalOnScreenControl.getControlBase().setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        this.mDigitalOnScreenControl.getControlBase().setAlpha(0.5f);
        this.mDigitalOnScreenControl.refreshControlKnobPosition();
        ((ZoomCamera) ResourceManager.getInstance().engine.getCamera()).getHUD().setChildScene(this.mDigitalOnScreenControl);
    }

    /**
     * Same joystick setup as createContainerJoystick, but it drives the mobile crane used during
     * construction; both store into mDigitalOnScreenControl.
     */
    private void createJoystick() {

        this.mDigitalOnScreenControl = new DigitalOnScreenControl(ResourceManager.getInstance().joystickPosX, ResourceManager.getInstance().joystickPosY, ResourceManager.getInstance().engine.getCamera(), ResourceManager.getInstance().textureOnScreenControlBase, ResourceManager.getInstance().textureOnScreenControlKnob, 0.1f, ResourceManager.getInstance().engine.getVertexBufferObjectManager(), new DigitalOnScreenControl.IOnScreenControlListener() {
            @Override
            public void onControlChange(final BaseOnScreenControl pBaseOnScreenControl, final float pValueX, final float pValueY) {

                crane.setCraneXVelocity(pValueX);
                crane.setCraneYVelocity(pValueY);
            }
        });
        this.mDigitalOnScreenControl.setAllowDiagonal(false);
        this.mDigitalOnScreenControl.getControlBase().setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        this.mDigitalOnScreenControl.getControlBase().setAlpha(0.5f);
        this.mDigitalOnScreenControl.refreshControlKnobPosition();
        ((ZoomCamera) ResourceManager.getInstance().engine.getCamera()).getHUD().setChildScene(this.mDigitalOnScreenControl);
    }

    /**
     * The flag is set first so that onManagedUpdate creates the button only once. A click plays
     * the click sound when enabled and calls startRocket only while startedRocket is false, so
     * repeated taps cannot start a second launch. The scale modifier bounces the button from 0.8
     * to 1.5 over 1.1 seconds.
     */
    private void createLaunchButton() {
        createdLaunchButton = true;
        launchButton = new ButtonSprite(400, 360, ResourceManager.getInstance().textureOnScreenControlRocketLaunch, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        launchButton.setOnClickListener(new ButtonSprite.OnClickListener() {
            @Override
            public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (GameManager.getInstance().isGameSoundOn()) ResourceManager.getInstance().clickSound.play();
                if (!startedRocket) {
                    startedRocket = true;
                    startRocket();
                }
            }
        });
        launchButton.setAlpha(0.5f);
        GameLevel.getInstance().GameHud.attachChild(launchButton);
        GameLevel.getInstance().GameHud.registerTouchArea(launchButton);
        ScaleModifier scaleMod = new ScaleModifier(1.1f, 0.8f, 1.5f, EaseBounceOut.getInstance());
        launchButton.registerEntityModifier(scaleMod);
    }

    public static boolean isDock() {
        return dock;
    }

    /**
     * Docking is accepted only when a true value arrives after readyToDock is set, which also
     * switches the light to red. Any other call undocks and shows green. The null check covers
     * calls made before the constructed branch of drawStation has created the lights.
     */
    public static void setDock(boolean d) {
        if (readyToDock && d) {
            dock = true;

            if (trafficLightGreen != null) {
                trafficLightGreen.setVisible(false);
                trafficLightRed.setVisible(true);
            }
        } else {
            dock = false;
            if (trafficLightGreen != null) {
                trafficLightGreen.setVisible(true);
                trafficLightRed.setVisible(false);
            }
        }
    }

    /**
     * Blocks input, silences engine and music, plays the countdown, hides the HUD and locks the
     * camera on the rocket body; onManagedUpdate then plays the animation. Output stock is reduced
     * by 3040 right away, when the launch starts.
     */
    private void startRocket() {
        GameLevel.getInstance().noInputAllowed = true;
        GameManager.getInstance().stopEngineSound();
        GameManager.getInstance().stopMusic();
        if (GameManager.getInstance().isGameSoundOn()) ResourceManager.getInstance().soundCountdown.play();
        launchButton.setVisible(false);
        GameLevel.getInstance().GameHud.setVisible(false);
        GameManager.cameraCenterLocked = true;
        GameManager.getInstance().setBodyForCameraCenter(bodyRocket);
        countOutMaterials = countOutMaterials - 3040;
    }

    /**
     * Hands the container to the container crane, lifts it and marks this station as the active
     * one.
     */
    public void connectContainer(Container container) {
        containerCrane.connectContainer(container);
        containerCrane.driveUp();
        GameManager.getInstance().setActuallyStation(this);
    }

    /**
     * Construction-phase counterpart of connectContainer, using the mobile crane; it does not
     * change the active station.
     */
    public void connectPrecastConcrete(Precastconcrete container) {
        crane.connectPrecastConcrete(container);
        crane.driveUp();
    }

    /**
     * Builds physics for whichever phase is current and always resets producedMaterialWeight
     * first.
     */
    @Override
    public void createStationPhysics() {

        producedMaterialWeight = 0;

        if (!constructionReady) {
            // Kraneloch
            Sprite hole = new Sprite(endpoint.x + 1320 - 1200, endpoint.y - (ResourceManager.getInstance().texturePowerStationHole.getHeight() * 0.5f),
                    ResourceManager.getInstance().texturePowerStationHole, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            // 1320 - 1200 places the hole 120 to the right of endpoint.x; its body comes from the
            // physics editor shape library.
            hole.setZIndex(2);
            Body bodyHole = ResourceManager.getInstance().physicsEditorShapeLibraryStation.createBody("powerstationhole", hole, physicsWorld);
            scene.attachChild(hole);
            physicsWorld.registerPhysicsConnector(new PhysicsConnector(hole, bodyHole, true, true));

            // Eleven static circles spaced 18 apart form the grating, at offsets 30 to 210 from
            // endpoint.x (120 - 90 + 18 * i, for i from 0 to 10). Each is tagged "Gitter" for
            // contact handling.
            for (int i = 0; i < 11; i++) {
                final Sprite gitter = new Sprite(endpoint.x + 1320 - 1200 + (i * 18) - 90, endpoint.y - 8, ResourceManager.getInstance().texturePowerStationHoleGitter, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
                gitter.setZIndex(4);
                final Body bodyGitter = PhysicsFactory.createCircleBody(physicsWorld, gitter, BodyType.StaticBody, new FixtureDef());
                physicsWorld.registerPhysicsConnector(new PhysicsConnector(gitter, bodyGitter));
                scene.attachChild(gitter);
                bodyGitter.setUserData("Gitter");

            }
            // Applies the z-indices of the hole (2) and the grating (4).
            scene.sortChildren();

            Rectangle rec = new Rectangle(endpoint.x + 1320 - 1200, endpoint.y - 500, 300, 10, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            // A sensor fixture with density, elasticity and friction all zero, so these bodies
            // report contacts without colliding.
            FixtureDef fd = PhysicsFactory.createFixtureDef(0f, 0f, 0f);
            fd.isSensor = true;
            Body bodyBottum = PhysicsFactory.createBoxBody(physicsWorld, rec, BodyType.StaticBody, fd);
            bodyBottum.setUserData("HoleBottum");

            // Unloadingzone
            Rectangle rec2 = new Rectangle(endpoint.x + 400, endpoint.y, 1600, 20, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            // Reuses the same sensor fixture: a 1600 by 20 zone centred 400 right of endpoint,
            // tagged "unloadingzone".
            PhysicsFactory.createBoxBody(physicsWorld, rec2, BodyType.StaticBody, fd).setUserData("unloadingzone");

        } else {

            // Flattens the terrain between endpoint and 240 units to its right, under the floor
            // plate.
            ArrayList<Vector2> vertexOfTerrain = new ArrayList<Vector2>();
            vertexOfTerrain.add(new Vector2(endpoint.x, endpoint.y));
            vertexOfTerrain.add(new Vector2(endpoint.x + 240, endpoint.y));
            GameLevel.getTerrain().drawThroughPoints(vertexOfTerrain);

            // Bodenplate
            Rectangle floor = new Rectangle(endpoint.x + 120, endpoint.y - 5, 260, 10, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            // Friction 2 with no elasticity, so vehicles grip the 260 by 10 floor plate.
            FixtureDef FD = PhysicsFactory.createFixtureDef(0f, 0f, 2f);
            final Body bodyFloor = PhysicsFactory.createBoxBody(physicsWorld, floor, BodyType.StaticBody, FD);
            physicsWorld.registerPhysicsConnector(new PhysicsConnector(floor, bodyFloor));

            // Loadingzone
            FixtureDef loadingFD = new FixtureDef();
            loadingFD.isSensor = true;

            // Sensor at the dock's left edge, tagged "loadingSensor"; it reads dockSprite, so the
            // constructed drawStation must already have run.
            Rectangle rec = new Rectangle(dockSprite.getX() - dockSprite.getWidth() * 0.5f + 5, dockSprite.getY(), 20, 50, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            Body bodyDock = PhysicsFactory.createBoxBody(physicsWorld, rec, BodyType.StaticBody, loadingFD);
            bodyDock.setUserData("loadingSensor");

            // The hose spans 130 units starting at the second tank, 170 above endpoint.y.
            hose = new Hose(endpoint.y, new Vector2(stationSpriteTank2.getX(), endpoint.y + 170), new Vector2(stationSpriteTank2.getX() + 130, endpoint.y + 170), 8, 3, scene, physicsWorld, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            hose.draw();

            // Reset on every build so the shorter interval applies only while the current trailer
            // has vehicle ID 222; a trailer must already be present.
            sollLoadingTime = 0.05f;
            if (GameManager.getInstance().getTrailer().getVehicleID() == 222) {
                sollLoadingTime = 0.035f;
            }

        }
    }

    @Override
    public void drawStation(Vector2 ep, Scene sc, PhysicsWorld pWorld) {
        // Stored for createStationPhysics and onManagedUpdate, which read these fields.
        endpoint = ep;
        scene = sc;
        physicsWorld = pWorld;

        // The static flags outlive instances and earlier draws, so every draw clears the docking
        // and launch state.
        readyToDock = false;
        dock = false;
        createdRocket = false;
        startedRocket = false;
        createdLaunchButton = false;
        startedRocketSound = false;
        loadingCount = 0;
        rocketTime = 0;

        // Loads resources before any sprite below uses the textures; unloadStationResources
        // releases them.
        ResourceManager.getInstance().loadSpaceCenterResources();

        if (!constructionReady) {

            // Cleared so onManagedUpdate creates a new joystick once the vehicle arrives.
            createdJoystick = false;
            crane = new MobileCrane(endpoint.x + 1000, endpoint.y, 300,
                    200, 500,
                    endpoint.y + 600, endpoint.y + 800, scene, physicsWorld, this);

            // Sign centred 430 right of ep.x, resting on the ground line.
            Sprite helpSign = new Sprite(ep.x + 430 - ResourceManager.getInstance().textureLoadingSign.getWidth() * 0.5f, ep.y + ResourceManager.getInstance().textureLoadingSign.getHeight() * 0.5f, ResourceManager.getInstance().textureLoadingSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            helpSign.setZIndex(7);
            sc.attachChild(helpSign);

            scene.sortChildren();

        } else {

            Sprite Station1Sprite = new Sprite(endpoint.x + 200, endpoint.y + (ResourceManager.getInstance().textureSpaceCenter1.getHeight() * 0.5f), 2048, 600, ResourceManager.getInstance().textureSpaceCenter1, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            Sprite Station1SpriteSign = new Sprite(Station1Sprite.getX(), endpoint.y + 350, ResourceManager.getInstance().textureSpaceCenterSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());

            Sprite Station1SpriteTank1 = new Sprite(Station1Sprite.getX() + 1600, endpoint.y + (ResourceManager.getInstance().textureCarPartsFactoryTank.getHeight() * 0.5f), ResourceManager.getInstance().textureCarPartsFactoryTank, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            stationSpriteTank2 = new Sprite(Station1SpriteTank1.getX() + 440, endpoint.y + (ResourceManager.getInstance().textureCarPartsFactoryTank.getHeight() * 0.5f), ResourceManager.getInstance().textureCarPartsFactoryTank, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            Sprite Station1SpriteTank3 = new Sprite(Station1SpriteTank1.getX() + 880, endpoint.y + (ResourceManager.getInstance().textureCarPartsFactoryTank.getHeight() * 0.5f), ResourceManager.getInstance().textureCarPartsFactoryTank, ResourceManager.getInstance().engine.getVertexBufferObjectManager());

            // Four identical sprites stacked into a column 1100 right of the third tank; each sits
            // one texture height above the previous one, and the first rests on endpoint.y.
            Sprite[] Station1Sprites2 = new Sprite[4];
            for (int i = 0; i < 4; i++) {
                Station1Sprites2[i] = new Sprite(Station1SpriteTank3.getX() + 1100, endpoint.y + (ResourceManager.getInstance().textureSpaceCenter2.getHeight() * 0.5f) + i * ResourceManager.getInstance().textureSpaceCenter2.getHeight(), ResourceManager.getInstance().textureSpaceCenter2, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
                sc.attachChild(Station1Sprites2[i]);
            }

            sc.attachChild(Station1SpriteTank1);
            sc.attachChild(stationSpriteTank2);
            sc.attachChild(Station1SpriteTank3);
            sc.attachChild(Station1Sprite);
            sc.attachChild(Station1SpriteSign);

            // Dock

            dockSprite = new Sprite(Station1Sprite.getX() + 1024 + 40, ep.y + (ResourceManager.getInstance().textureFishFactoryDock.getHeight() * 0.5f), ResourceManager.getInstance().textureFishFactoryDock, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            dockSprite.setZIndex(3);
            sc.attachChild(dockSprite);

            trafficLightGreen = new Sprite(dockSprite.getX() - 25, ep.y + (ResourceManager.getInstance().textureFishFactoryDock.getHeight()) - 25, ResourceManager.getInstance().textureFishFactoryTrafficLightGreen, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            trafficLightGreen.setZIndex(3);
            sc.attachChild(trafficLightGreen);

            trafficLightRed = new Sprite(dockSprite.getX() - 25, ep.y + (ResourceManager.getInstance().textureFishFactoryDock.getHeight()) - 25, ResourceManager.getInstance().textureFishFactoryTrafficLightRed, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            trafficLightRed.setZIndex(3);
            // Red starts hidden so that green shows while nobody is docked.
            trafficLightRed.setVisible(false);
            sc.attachChild(trafficLightRed);

            // Rocket on start
            rocketSprite = new Sprite(Station1Sprites2[0].getX(), endpoint.y + (ResourceManager.getInstance().textureMaterialRocket.getHeight() * 0.5f), ResourceManager.getInstance().textureMaterialRocket, ResourceManager.getInstance().engine.getVertexBufferObjectManager());

            // The rocket is attached, given a camera body and marked created only when stock
            // covers one rocket's weight; otherwise createdRocket stays false and no launch button
            // appears.
            if (countOutMaterials >= outMaterial.getWeight()) {
                Rectangle bodyRocket1 = new Rectangle(rocketSprite.getX(), endpoint.y + 250, 20, 20, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
                FixtureDef FDrocket = PhysicsFactory.createFixtureDef(0, 0, 0);
                bodyRocket = PhysicsFactory.createBoxBody(physicsWorld, bodyRocket1, BodyType.StaticBody, FDrocket);

                // Three flames 585 below the rocket's centre, the middle one mirrored, all hidden
                // until ignition.
                rocketFlame1 = new Sprite(rocketSprite.getX() - 70, rocketSprite.getY() - 585, ResourceManager.getInstance().textureMaterialRocketFlame, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
                rocketFlame2 = new Sprite(rocketSprite.getX() + 3, rocketSprite.getY() - 585, ResourceManager.getInstance().textureMaterialRocketFlame, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
                rocketFlame3 = new Sprite(rocketSprite.getX() + 78, rocketSprite.getY() - 585, ResourceManager.getInstance().textureMaterialRocketFlame, ResourceManager.getInstance().engine.getVertexBufferObjectManager());

                rocketFlame2.setFlippedHorizontal(true);
                rocketFlame1.setVisible(false);
                rocketFlame2.setVisible(false);
                rocketFlame3.setVisible(false);
                sc.attachChild(rocketFlame1);
                sc.attachChild(rocketFlame2);
                sc.attachChild(rocketFlame3);
                sc.attachChild(rocketSprite);

                createdRocket = true;
            }

            containerCrane = new ContainerCrane(endpoint.x + 1100, endpoint.y,
                    1000,
                    -100, 100,
                    endpoint.y + ResourceManager.getInstance().textureContainerCrane.getHeight() - 150, endpoint.y + ResourceManager.getInstance().textureContainerCrane.getHeight() + 230, scene, physicsWorld, this, false);
            createdJoystick = false;
            // Shows tip 20 on each visit to the finished station.
            TipManager.getInstance().showTip(20);
        }
    }

    @Override
    public ContainerCrane getCrane() {
        return containerCrane;
    }

    /**
     * Calls the base update first, then runs the branch for the current phase; tracX is compared
     * with station x positions to locate the vehicle.
     */
    @Override
    public void onManagedUpdate(final float pSecondsElapsed, float tracX, float tracY, float tracM, Sprite attachedSprite, float zRotation) {
        super.onManagedUpdate(pSecondsElapsed, tracX, tracY, tracM, attachedSprite, zRotation);


        if (!constructionReady) {

            // The joystick is created once, when the attached sprite passes endpoint.x; &
            // evaluates both booleans and gives the same result as &&.
            if ((attachedSprite.getX() > endpoint.x) & !createdJoystick) {
                createdJoystick = true;
                createJoystick();

            }
            crane.onManagedUpdate(pSecondsElapsed);
        } else if (constructionReady) {

            // Only container trailers get the container joystick.
            if ((attachedSprite.getX() > endpoint.x) & !createdJoystick && GameManager.getInstance().getTrailer().getTrailerType().equals(TrailerType.CONTAINER)) {
                createdJoystick = true;
                createContainerJoystick();
            }
            containerCrane.onManagedUpdate(pSecondsElapsed);
            // When the crane finishes lifting with vehicle ID 224, the container is deleted and
            // the flag cleared, so this runs once per lift.
            if (containerCrane.getFinishDrivingUp()){
            	if (GameManager.getInstance().getTrailer().getVehicleID() == 224){
            		containerCrane.deleteConnectedContainer();
            		containerCrane.setFinishDrivingUp(false);
            	}
            }

            // Launch timeline: the flames show after 2 s. After 5.5 s each frame raises the rocket
            // and flames by (rocketTime - 5.5) * 15, so the climb speeds up, e.g. 15 units per
            // frame at 6.5 s. After 8.5 s input returns and the space scene opens.
            if (startedRocket) {
                rocketTime += pSecondsElapsed;
                if ((rocketTime > 2) & !startedRocketSound) {
                    if (GameManager.getInstance().isGameSoundOn()) ResourceManager.getInstance().soundRocketStart.play();
                    rocketFlame1.setVisible(true);
                    rocketFlame2.setVisible(true);
                    rocketFlame3.setVisible(true);
                    startedRocketSound = true;
                }
                if (rocketTime > 5.5f) {
                    rocketSprite.setPosition(rocketSprite.getX(), rocketSprite.getY() + (rocketTime - 5.5f) * 15);
                    rocketFlame1.setPosition(rocketFlame1.getX(), rocketFlame1.getY() + (rocketTime - 5.5f) * 15);
                    rocketFlame2.setPosition(rocketFlame2.getX(), rocketFlame2.getY() + (rocketTime - 5.5f) * 15);
                    rocketFlame3.setPosition(rocketFlame3.getX(), rocketFlame3.getY() + (rocketTime - 5.5f) * 15);
                }
                if (rocketTime > 8.5f) {
                    GameLevel.getInstance().noInputAllowed = false;
                    SceneManager.getInstance().showSpaceScene();
                    // Clearing the flag stops the animation from running again.
                    startedRocket = false;
                }
            }

            if (GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.TANK)) {

                // prüft ob die Kippe offen ist --> is dann keine Verbindung der Lademulde
                if (zRotation > 0.5f | zRotation < -0.5f | !GameManager.getInstance().getTrailer().isKlappeOpen()) {
                    // disconnectFromTrailer is called each frame until it reports the hose back at
                    // its rest position; the pump goes off meanwhile.
                    if (!isHoseAtStart) {
                        isHoseAtStart = hose.disconnectFromTrailer(endpoint.x + LOADINGZONE - 40, endpoint.y + 170, pSecondsElapsed);
                        hose.setPumpOn(false);
                    }
                    isHoseConnected = false;
                }

                // For vehicle ID 222, tracX is shifted 380 left, only within this update, so its
                // connection point falls into the same loading window.
                float leeOffset = 0;
                if (GameManager.getInstance().getTrailer().getVehicleID() == 222) {
                    leeOffset = 380;
                    tracX = tracX - leeOffset;
                }

                // Loading needs all of these: tracX strictly inside the 160-wide window, energy
                // on, the station not full, tilt within ±0.5 and the flap open.
                if ((endpoint.x + LOADINGZONE < tracX) & (endpoint.x + LOADINGZONE + 160 > tracX) && GameManager.getInstance().isEnergyOn() && !fullLoading && zRotation < 0.5f && zRotation > -0.5f && GameManager.getInstance().getTrailer().isKlappeOpen()) {

                    if (!isHoseConnected) {
                    	// connectToTrailer is called each frame until it reports a connection.
                    	isHoseConnected = hose.connectToTrailer(GameManager.getInstance().getTrailer(), pSecondsElapsed);
                        isHoseAtStart = false;
                    }

                    // Loading starts only after the hose is attached; the station becomes active
                    // and the pump runs.
                    if (!startedLoading & isHoseConnected && GameManager.getInstance().isEnergyOn()) {
                    	startedLoading = true;
                        GameManager.getInstance().setActuallyStation(this);
                        hose.setPumpOn(true);
                    }
                } else {
                	// Leaving the window or failing any condition stops loading and the pump at
                	// once.
                	startedLoading = false;
                    hose.setPumpOn(false);
                }

                if (startedLoading & !loadingStopped) {
                    // Each time loadingTime passes the interval, one diesel unit moves from
                    // trailer to station, but only if the trailer carries diesel and still has
                    // some. Resetting loadingTime spaces the transfers out.
                    if ((loadingTime > sollLoadingTime) && GameManager.getInstance().getTrailer().getLiquidLoadingMaterialId() == inMaterials[0].getId() && GameManager.getInstance().getTrailer().getLiquidLoadingCount() > 0) {

                        countInMaterials[0] = countInMaterials[0] + inMaterials[0].getWeight();

                        GameManager.getInstance().getTrailer().subLiquidLoading(inMaterials[0].getWeight(), inMaterials[0].getWeightFactor());

                        GameLevel.getInstance().liquidHitsHole(inMaterials[0]);

                        loadingTime = 0;
                    }
                }
            }

            if (endpoint != null && GameManager.getInstance().getTrailer().getTrailerType() == TrailerType.FRIGO) {

                // The first time tracX passes 20 beyond the dock's right edge, the dock and lights
                // are drawn in front (z 7), a 10 by 300 barrier is placed at the dock's left edge
                // and docking is allowed; readyToDock keeps this from repeating.
                if ((dockSprite.getX() + dockSprite.getWidth() + 20 < tracX) & !readyToDock) {
                    dockSprite.setZIndex(7);
                    trafficLightGreen.setZIndex(7);
                    trafficLightRed.setZIndex(7);
                    scene.sortChildren();

                    Rectangle rec = new Rectangle(dockSprite.getX() - dockSprite.getWidth() * 0.5f, dockSprite.getY(), 10, 300, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
                    FixtureDef fd = new FixtureDef();
                    bodyBackSavety = PhysicsFactory.createBoxBody(physicsWorld, rec, BodyType.StaticBody, fd);

                    bodyBackSavety.setUserData("FishFactoryDock");
                    physicsWorld.registerPhysicsConnector(new PhysicsConnector(rec, bodyBackSavety, true, true));
                    readyToDock = true;
                }

                if (isDock()) {
                    // On docking, loadingTime is set to 1 so the first unloading passes the 0.7
                    // threshold immediately, and the loaded list is captured once.
                    if (!startedLoading) {
                        startedLoading = true;
                        loadingTime = 1f;
                        loadedList = getLoadedMaterials(attachedSprite);
                        GameManager.getInstance().setActuallyStation(this);
                    }
                } else {
                    startedLoading = false;
                }


                // Every 0.7 s while docked with energy, the newest generated loading is moved 150
                // down and passed to materialHitsHole. An empty loaded list ends loading and
                // undocks.
                if (startedLoading && GameManager.getInstance().isEnergyOn() & !loadingStopped && loadingTime > 0.7f) {
                    if (loadedList.size() < 1) {
                        startedLoading = false;
                        setDock(false);
                    }

                    int iii = generatedLoadings.size() - 1;
                    if (iii > -1) {
                        Body bodyLoad = generatedLoadings.get(iii).getBody();
                        bodyLoad.setTransform(bodyLoad.getPosition().x, bodyLoad.getPosition().y - 150, 0);
                        GameLevel.getInstance().materialHitsHole(bodyLoad, true);
                        generatedLoadings.remove(iii);
                    }
                    loadingTime = 0;
                }
            }

            // The launch button appears once a rocket exists and tracX passes the dock's x.
            if (createdRocket) {
                if (!createdLaunchButton) {
                    if (dockSprite.getX() < tracX) {
                        createLaunchButton();
                    }
                }
            }
        }
    }

    @Override
    public void production(float pSecondsElapsed) {
        // Display refresh flag: true for one call roughly every 0.1 s, after which the accumulator
        // restarts.
        numSecsForProduction = numSecsForProduction + pSecondsElapsed;
        if (numSecsForProduction < 0.1f) {
            updateAnzeigen = false;
        } else {
            updateAnzeigen = true;
            numSecsForProduction = 0;
        }

        // One production cycle needs at least 5 diesel, 2 containers and 1 food.
        allMaterialsThere = true;
        if (countInMaterials[0] < 5) {
            allMaterialsThere = false;
        }
        if (countInMaterials[1] < 2) {
            allMaterialsThere = false;
        }
        if (countInMaterials[2] < 1) {
            allMaterialsThere = false;
        }

        if (allMaterialsThere) {
            if (constructionReady) {
                productionTimeCounter = productionTimeCounter + pSecondsElapsed;
                // A cycle fires only after construction and only while output is below
                // maxMaterial; the check comes before the addition, so stock at 3496 can still
                // reach 3504. When the station is full the timer is not reset, so the next cycle
                // fires as soon as stock falls below maxMaterial.
                if (productionTimeCounter > productionTime * productionTimeFactor) {
                    if (countOutMaterials < maxMaterial) {
                        countInMaterials[0] = countInMaterials[0] - 5;
                        countInMaterials[1] = countInMaterials[1] - 2;
                        countInMaterials[2] = countInMaterials[2] - 1;
                        produtionFactorInMaterialCounter += 1;

                        if (producesOutMaterial) {
                            // The output gains 8 only after produtionFactorInMaterial consumed
                            // cycles.
                            if (produtionFactorInMaterialCounter >= produtionFactorInMaterial) {
                                countOutMaterials += produtionFactor;
                                produtionFactorInMaterialCounter = 0;
                            }
                        }
                        productionTimeCounter = 0;
                    }
                }
            }
        }

        if (constructionReady) {
            if (updateAnzeigen) {
                for (int j = 0; j < numInMaterials; j++) {
                    // Counts are shown divided by 10; inputs turn red at zero or below, and the
                    // output turns red below one rocket's weight.
                    inMaterialText[j].setText(String.valueOf((float) countInMaterials[j] / 10));
                    if (countInMaterials[j] <= 0) {
                        inMaterialText[j].setColor(1, 0, 0);
                    } else {
                        inMaterialText[j].setColor(1, 1, 1);
                    }
                }

                if (producesOutMaterial) {
                    outMaterialText.setText(String.valueOf((float) countOutMaterials / 10));
                    if (countOutMaterials < outMaterial.getWeight()) {
                        outMaterialText.setColor(1, 0, 0);
                    } else {
                        outMaterialText.setColor(1, 1, 1);
                    }
                }
            }
        } else {

            // Bauphase
            allConstructionMaterialsThere = true;
            for (int j = 0; j < constructionMaterials.length; j++) {
                if (constructionMaterialCount[j] > 0) {
                    // The remaining need is shown negative, e.g. 1750 concrete with 500 delivered
                    // shows "-125.0". Completion needs every delivered count to reach its target,
                    // and a met target hides its background.
                    constructionInMaterialText[j].setText("-" + String.valueOf(((float) constructionMaterialCount[j] - (float) constructionMaterialCountIst[j]) / 10));
                    constructionInMaterialText[j].setColor(1, 0, 0);

                    if (constructionMaterialCount[j] > constructionMaterialCountIst[j]) {
                        allConstructionMaterialsThere = false;
                    }
                    if (constructionMaterialCount[j] - constructionMaterialCountIst[j] <= 0) {
                        materialConstructionBackground[j].setVisible(false);
                    }
                }
            }

            if (constructionProducesOutMaterial) {
                constructionOutMaterialText.setText(String.valueOf((float) constructionCountOutMaterials / 10));
                // Construction output text turns red at 700 or more.
                if (constructionCountOutMaterials >= 700) {
                    constructionOutMaterialText.setColor(1, 0, 0);
                } else {
                    constructionOutMaterialText.setColor(1, 1, 1);
                }
            }

            // The percentage rises by 1 for each constructionTime elapsed, capped at 100. If
            // construction produces output, it rises only while that output is at zero or below.
            if (allConstructionMaterialsThere && mActiv) {
                if (constructionProducesOutMaterial) {
                    if (constructionCountOutMaterials <= 0) {
                        constructionTimeCounter = constructionTimeCounter + pSecondsElapsed;
                        if (constructionTimeCounter > constructionTime) {
                            constructionPercent += 1;
                            if (constructionPercent >= 100) {
                                constructionPercent = 100;
                            }
                            constructionTimeCounter = 0;
                            constructionSignText.setText(constructionPercent + "%");
                        }
                    }
                } else {
                    constructionTimeCounter = constructionTimeCounter + pSecondsElapsed;
                    if (constructionTimeCounter > constructionTime) {
                        constructionPercent += 1;
                        if (constructionPercent >= 100) {
                            constructionPercent = 100;
                        }
                        constructionTimeCounter = 0;
                        constructionSignText.setText(constructionPercent + "%");
                    }
                }
            }
        }

        // Texture and sign checks run only at the refresh rate, not every frame.
        if (updateAnzeigen) {
            checkForTextureChange();
            checkSignVisibility();
        }
    }

    /**
     * Counterpart to the loadSpaceCenterResources call in drawStation.
     */
    @Override
    public void unloadStationResources() {
        ResourceManager.getInstance().unloadSpaceCenterResources();
    }
}
