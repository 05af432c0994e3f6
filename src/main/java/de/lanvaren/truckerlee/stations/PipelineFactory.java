/*
 * Models a station that must first be built by the player with a mobile crane and, once
 * construction is ready, lets the player load pipelines with a concrete crane. The constructor
 * sets steel as the single input, pipeline as the output and three construction materials with
 * their required amounts. drawStation stores endpoint, scene and physicsWorld, which
 * createStationPhysics and the update methods read, so it has to run before them. The
 * constructionReady flag decides whether drawStation creates mobileCrane or crane, and
 * onManagedUpdate and the joystick listener use the same flag to choose which of the two they
 * drive.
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
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Pipeline;
import de.lanvaren.truckerlee.materials.Precastconcrete;
import de.lanvaren.truckerlee.materials.Sand;
import de.lanvaren.truckerlee.materials.Steel;
import de.lanvaren.truckerlee.vehicles.ConcreteCrane;
import de.lanvaren.truckerlee.vehicles.MobileCrane;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.andengine.engine.camera.hud.controls.DigitalOnScreenControl;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * Station that produces pipelines from steel once its construction is finished.
 */
public class PipelineFactory extends Station {

    /**
     * Sizes of the static sprite arrays filled in drawStation; windows sit two wall widths apart,
     * so six windows fit inside thirteen wall segments.
     */
    private static final int zaunCount = 13;
    private static final int windowCount = 6;
    private static final int craneCount = 8;

    private final float LOADINGZONE = 1200;
    public static final ResourceManager.StationType stationType = ResourceManager.StationType.PIPELINEFACTORY;
    private ConcreteCrane crane;

    /**
     * Static, so these arrays are shared by every PipelineFactory instance and each drawStation of
     * a finished station overwrites their entries.
     */
    private static Sprite[] stationSprite = new Sprite[zaunCount];
    private static Sprite[] windowSprite = new Sprite[windowCount];
    private static Sprite[] craneSprite = new Sprite[craneCount];
    private MobileCrane mobileCrane;
    private float sollLoadingTime = 0.05f;

    /**
     * Sets up the materials, trailer types and construction requirements of the station.
     */
    public PipelineFactory(int pBuildID, float pStartX, float pStartY) {
        super(pBuildID, stationType, pStartX, pStartY, ResourceManager.getInstance().textureMapPipelineFactory,
                new Vector2(0, 0), new Vector2(240, 0), new Vector2(5200, 0), 4000);
        // Only slot 0 of inMaterials is used, holding steel.
        numInMaterials = 1;
        inMaterials[0] = new Steel();
        outMaterial = new Pipeline();
        station_name = ResourceManager.getInstance().activity.getString(R.string.station_pipelinefactory);
        mActiv = false;
        neededTrailerTypes = new ResourceManager.TrailerType[] {ResourceManager.TrailerType.KIPPER,
                ResourceManager.TrailerType.HEAVY2};
        // Construction starts unfinished, so the first drawStation takes the mobile crane branch.
        constructionNeeded = true;
        constructionReady = false;

        // These two arrays and constructionMaterialCountIst are parallel by index: Concrete needs
        // 4200, Sand 2800 and Precastconcrete 2100, and every delivered count starts at zero.
        constructionMaterials = new Material[]{new Concrete(), new Sand(), new Precastconcrete()};
        constructionMaterialCount = new int[]{4200, 2800, 2100};
        constructionMaterialCountIst = new int[]{0, 0, 0};
        // Three trailer types, as many entries as there are construction materials.
        neededTrailerTypesForConstruction = new ResourceManager.TrailerType[]{ResourceManager.TrailerType.KIPPER,
                ResourceManager.TrailerType.CONCRETE, ResourceManager.TrailerType.HEAVY};


    }

    @Override
    public void createStationPhysics() {
        // Resets the produced weight every time the physics are rebuilt.
        producedMaterialWeight = 0;

        // The hole sprite is placed 120 pixels right of endpoint and half its own height below
        // endpoint.y.
        Sprite holePhysics = new Sprite(endpoint.x + 120, endpoint.y - ResourceManager.getInstance().texturePowerStationHole.getHeight() * 0.5f,
                ResourceManager.getInstance().texturePowerStationHole, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        holePhysics.setZIndex(2);
        // The hole body takes the shape named "powerstationhole" from the station shape library,
        // matching the reused power station hole texture.
        Body holeBodyPhysics = ResourceManager.getInstance().physicsEditorShapeLibraryStation.createBody("powerstationhole", holePhysics, physicsWorld);
        scene.attachChild(holePhysics);
        // The connector copies the body's position and rotation onto the hole sprite on every
        // physics step.
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(holePhysics, holeBodyPhysics, true, true));

        // Eleven grate pieces 18 pixels apart: i = 0 gives endpoint.x + 30 and i = 10 gives
        // endpoint.x + 210, so the middle piece (i = 5) sits at endpoint.x + 120, centred over the
        // hole.
        for (int i = 0; i < 11; i++) {
            Sprite gitterPhysics = new Sprite(endpoint.x + 120 + (float) (i * 18) - 90, endpoint.y - 8,
                    ResourceManager.getInstance().texturePowerStationHoleGitter, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            gitterPhysics.setZIndex(4);
            // Each grate piece is a static circle body with a default FixtureDef.
            Body gitterBodyPhysics = PhysicsFactory.createCircleBody(physicsWorld, gitterPhysics, BodyDef.BodyType.StaticBody, new FixtureDef());
            physicsWorld.registerPhysicsConnector(new PhysicsConnector(gitterPhysics, gitterBodyPhysics));
            scene.attachChild(gitterPhysics);
            // userData is the same body, so the "Gitter" tag lands on the grate body itself.
            Body userData = gitterBodyPhysics;
            userData.setUserData("Gitter");
        }
        // Sorting is needed for the z-indices to apply, so the grates (4) are drawn over the hole
        // (2).
        scene.sortChildren();

        // The 300 by 10 rectangle sits 500 pixels below endpoint, centred horizontally like the
        // hole; it is never attached to the scene and only gives the sensor body its size.
        Rectangle underTheGridPhysics = new Rectangle(120 + endpoint.x, endpoint.y - 500, 300, 10, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        // Zero density, friction and restitution; as a sensor the body reports overlaps without
        // pushing anything.
        FixtureDef sensor = PhysicsFactory.createFixtureDef(0, 0, 0);
        sensor.isSensor = true;
        Body underTheGridBody = PhysicsFactory.createBoxBody(physicsWorld, underTheGridPhysics, BodyDef.BodyType.StaticBody, sensor);

        Body userData2 = underTheGridBody;
        // Tags the sensor body with "HoleBottum" as its user data.
        userData2.setUserData("HoleBottum");
    }

    /**
     * Draws the station. Before the construction is ready only the mobile crane
     * is created, afterwards the factory textures and the crane.
     *
     * @param pEdpoint               is the point where the station textures begin
     * @param pScene                 the scene the station is drawn into
     * @param pPhysicsWorld   the physics world
     */
    @Override
    public void drawStation(Vector2 pEdpoint, Scene pScene, PhysicsWorld pPhysicsWorld) {
        // These fields are read later by createStationPhysics, onManagedUpdate and the joystick
        // code.
        endpoint = pEdpoint;
        scene = pScene;
        physicsWorld = pPhysicsWorld;
        // unloadStationResources releases these same two resource sets.
        ResourceManager.getInstance().loadPrecastConcretePartsFactoryResources();
        ResourceManager.getInstance().loadConcreteFactoryResources();
        if (!constructionReady) {
            // Reset on every draw, so onManagedUpdate builds a new joystick for this visit.
            createdJoystick = false;
            mobileCrane = new MobileCrane(endpoint.x + 1000, endpoint.y, 300, 200, 500, endpoint.y + 600,
                    endpoint.y +800, scene, physicsWorld, this);
            // The sign is shifted left by half its width from endpoint.x + 430 and raised by half
            // its height above endpoint.y.
            Sprite signSprite = new Sprite(pEdpoint.x + 430-ResourceManager.getInstance().textureLoadingSign.getWidth()*0.5f
                    ,pEdpoint.y+ResourceManager.getInstance().textureLoadingSign.getHeight()*0.5f, ResourceManager.getInstance().textureLoadingSign,
                    ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            signSprite.setZIndex(7);
            scene.attachChild(signSprite);
            scene.sortChildren();
        } else {
            unloading = true;
            createdJoystick = false;

            // Three decorative stacks of four pipeline sprites, at x + 1600, + 2600 and + 3600;
            // each sprite sits one texture height above the previous, so a height of 40 gives y
            // offsets of 20, 60, 100 and 140.
            for (int i = 0; i < 4; i++) {
                Sprite materialSprite = new Sprite(endpoint.x + 1600,
                        endpoint.y + ResourceManager.getInstance().textureMaterialPipeline.getHeight() * 0.5f
                                + i * ResourceManager.getInstance().textureMaterialPipeline.getHeight(),
                        ResourceManager.getInstance().textureMaterialPipeline, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
                scene.attachChild(materialSprite);
            }
            for (int i = 0; i < 4; i++) {
                Sprite materialSprite = new Sprite(endpoint.x + 2600,
                        endpoint.y + ResourceManager.getInstance().textureMaterialPipeline.getHeight() * 0.5f
                                + i * ResourceManager.getInstance().textureMaterialPipeline.getHeight(),
                        ResourceManager.getInstance().textureMaterialPipeline, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
                scene.attachChild(materialSprite);
            }
            for (int i = 0; i < 4; i++) {
                Sprite materialSprite = new Sprite(endpoint.x + 3600,
                        endpoint.y + ResourceManager.getInstance().textureMaterialPipeline.getHeight() * 0.5f
                                + i * ResourceManager.getInstance().textureMaterialPipeline.getHeight(),
                        ResourceManager.getInstance().textureMaterialPipeline, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
                scene.attachChild(materialSprite);
            }

            // The concrete crane exists only in this branch, so onManagedUpdate and the listener
            // may use crane only while constructionReady is true.
            crane = new ConcreteCrane(endpoint.x + 2350, endpoint.y, 1000, -300f, 300, endpoint.y + ResourceManager.getInstance().textureContainerCrane.getHeight() - 170, endpoint.y + ResourceManager.getInstance().textureContainerCrane.getHeight()+230,
                    scene, physicsWorld, this);
            Sprite signSprite = new Sprite(pEdpoint.x + 2000-ResourceManager.getInstance().textureLoadingSign.getWidth()*0.5f
                    ,pEdpoint.y+ResourceManager.getInstance().textureLoadingSign.getHeight()*0.5f, ResourceManager.getInstance().textureLoadingSign,
                    ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            signSprite.setZIndex(7);
            scene.attachChild(signSprite);
            ITextureRegion zaun = ResourceManager.getInstance().texturePrecastConcretePartsFactoryWall;

            // Thirteen wall segments are laid edge to edge, starting at endpoint.x.
            for (int i = 0; i < zaunCount; i++) {
                stationSprite[i] = new Sprite(pEdpoint.x + 0 + i * zaun.getWidth(),
                        pEdpoint.y + zaun.getHeight() * 0.5f,
                        zaun, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
                scene.attachChild(stationSprite[i]);
            }
            ITextureRegion fassade = ResourceManager.getInstance().texturePrecastConcretePartsFactoryWindow;

            for (int i = 0; i < windowCount; i++) {
                // Uses stationSprite[1], so the wall loop must run first; with a wall width w the
                // windows land at w, 3w, 5w and so on up to 11w.
                windowSprite[i] = new Sprite(pEdpoint.x + 0 + (i * stationSprite[1].getWidth() * 2 + stationSprite[1].getWidth()),
                        pEdpoint.y + fassade.getHeight() * 0.5f+180,
                        fassade, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
                scene.attachChild(windowSprite[i]);
            }

            ITextureRegion craneRegion = ResourceManager.getInstance().texturePrecastConcretePartsFactoryCrane;
            for (int i = 0; i < craneCount; i++) {
                // The cranes are spaced 800 pixels apart, starting 50 pixels left of the first
                // wall segment, so the last one (i = 7) is at 5550 from that segment.
                craneSprite[i] = new Sprite(stationSprite[0].getX()+ i*800-50, pEdpoint.y + craneRegion.getHeight() * 0.5f,
                        craneRegion, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
                craneSprite[i].setZIndex(6);
                scene.attachChild(craneSprite[i]);
            }

            // A pipeline is hung on the crane only when the player arrives with nothing loaded.
            if (GameManager.getInstance().getLoading().size() == 0) {
                // rope positions are in physics units, 32 pixels per unit
                float leftX = 32.0f * crane.getLeftRopeSegment().getPosition().x;
                float rightX = 32.0f * crane.getRightRopeSegment().getPosition().x;
                // Midpoint between the two rope segments, for example left 3200 and right 3264
                // give 3232.
                float middleX = leftX + (rightX - leftX) / 2;
                float y = 32 * crane.getRightRopeSegment().getPosition().y;
                // Only a HEAVY2 trailer gets a pipeline, and only when the stock covers one
                // pipeline's weight.
                if (GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.HEAVY2)) {
                    if(countOutMaterials >= outMaterial.getWeight()) {
                        // The pipeline is centred half its texture height below the rope end, so
                        // it hangs from the rope.
                        Pipeline addedPipeline = addPipeline(middleX, y - ResourceManager.getInstance().textureMaterialPipeline.getHeight() * 0.5f, 0);
                        crane.connectPipeline(addedPipeline);
                        // outMaterial now points at the pipeline that was placed, so later weight
                        // checks use this instance.
                        outMaterial = addedPipeline;
                    }
                }
            }
        }
    }

    /**
     * Updates the station, creates the joystick once the player has passed
     * the start of the station and updates the active crane.
     */
    @Override
    public void onManagedUpdate(float pSecondsElapsed, float pPlayerPosX, float pPlayerRotation,
                                float pPlayerSpeed, Sprite pPlayer, float pZoomFactor) {
        // Base station update first, then joystick and crane handling.
        super.onManagedUpdate(pSecondsElapsed, pPlayerPosX, pPlayerRotation, pPlayerSpeed, pPlayer, pZoomFactor);
        // Happens once per draw: the joystick appears when the player sprite passes endpoint.x.
        if (pPlayer.getX() > endpoint.x & !createdJoystick) {
            createJoystick();
            createdJoystick = true;
        }
        // Drives the crane that drawStation created for the current constructionReady value.
        if (!constructionReady) {
            mobileCrane.onManagedUpdate(pSecondsElapsed);
        } else {
            crane.onManagedUpdate(pSecondsElapsed);
        }
    }


    /**
     * Creates the digital joystick
     */
    private void createJoystick() {
        mDigitalOnScreenControl = new DigitalOnScreenControl(ResourceManager.getInstance().joystickPosX,
                ResourceManager.getInstance().joystickPosY, ResourceManager.getInstance().engine.getCamera(),
                ResourceManager.getInstance().textureOnScreenControlBase,
                ResourceManager.getInstance().textureOnScreenControlKnob, 0.1f, ResourceManager.getInstance().engine.getVertexBufferObjectManager(),
                new BaseOnScreenControl.IOnScreenControlListener() {

                    @Override
                    public void onControlChange(final BaseOnScreenControl pBaseOnScreenControl, final float pValueX, final float pValueY) {
                        // The flag is read on every control change, so the joystick steers
                        // whichever crane matches the current construction state.
                        if (!constructionReady) {
                            mobileCrane.setCraneXVelocity(pValueX);
                            mobileCrane.setCraneYVelocity(pValueY);
                        } else {
                            crane.setCraneXVelocity(pValueX);
                            crane.setCraneYVelocity(pValueY);
                        }
                    }

                });

        // Without diagonals the control reports movement on one axis at a time.
        mDigitalOnScreenControl.setAllowDiagonal(false);

        // The base is drawn with standard alpha blending at half opacity.
        mDigitalOnScreenControl.getControlBase().setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        mDigitalOnScreenControl.getControlBase().setAlpha(0.5f);
        mDigitalOnScreenControl.refreshControlKnobPosition();

        // Assumes the engine camera is a ZoomCamera; the control becomes the HUD's child scene.
        ZoomCamera camera = (ZoomCamera) ResourceManager.getInstance().engine.getCamera();
        camera.getHUD().setChildScene(mDigitalOnScreenControl);
    }

    /**
     * Connects the precast concrete part with the mobile crane
     * and lets the crane drive up.
     *
     * @param pPrecastconcrete is the part to connect with the mobile crane
     */
    public void connectPrecastConcrete(Precastconcrete pPrecastconcrete) {
        // The part is attached before driveUp so the crane lifts it with it.
        mobileCrane.connectPrecastConcrete(pPrecastconcrete);
        mobileCrane.driveUp();
    }

    /**
     * Detaches the load from the crane and adds
     * the first generated loading to the loaded loadings
     */
    public void disconnectPipeline() {
        // Releases the crane's load, then records the first generated loading as loaded;
        // generatedLoadings must hold at least one entry.
        crane.disconnectTransformator();
        loadedLoadings.add(generatedLoadings.get(0));
        // Marks this station as the current one in GameManager.
        GameManager.getInstance().setActuallyStation(this);

    }

    /**
     * this method is called to unload the
     * texture resources from this station
     */
    @Override
    public void unloadStationResources() {
        // Releases the two resource sets loaded in drawStation.
        ResourceManager.getInstance().unloadPrecastConcretePartsFactoryResources();
        ResourceManager.getInstance().unloadConcreteFactoryResources();

    }
}
