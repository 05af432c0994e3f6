/*
 * Models a port with no input materials that hands containers to the player through a container
 * crane. drawStation stores the endpoint, scene and physics world and builds the crane. Unless the
 * player arrives with a loaded container trailer, it hangs a randomly chosen container on the
 * crane hook, but only if the stock covers one container's weight. onManagedUpdate drives the
 * crane, creates the joystick once per draw, shows tip 2 once and, after the crane has finished
 * driving up, hangs at most one more container. production raises countOutMaterials over time
 * while energy is on, up to maxMaterial.
 */
package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.math.Vector2;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.TipManager;
import de.lanvaren.truckerlee.materials.Cole;
import de.lanvaren.truckerlee.materials.Container;
import de.lanvaren.truckerlee.vehicles.ContainerCrane;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.andengine.engine.camera.hud.controls.DigitalOnScreenControl;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsWorld;

/**
 * Port station that hands out containers with a container crane.
 */
public class Port extends Station {

    /**
     * Passed to Station in the constructor and compared in production.
     */
    private static final ResourceManager.StationType stationType = ResourceManager.StationType.PORT;

    private ContainerCrane crane;
    /**
     * Limits each draw to one extra container; drawStation resets it.
     */
    private boolean created2ndContainer = false;

    /**
     * Sets up the materials and trailer types of the port.
     */
    public Port(int pBuildID, float pStartX, float pStartY) {
        super(pBuildID, stationType, pStartX, pStartY, ResourceManager.getInstance().textureMapPort,
                new Vector2(1200, 0), new Vector2(1200, 0), new Vector2(4000, 0), 2500);
        // No inputs, so the input display loop in production draws nothing.
        numInMaterials = 0;
        outMaterial = new Container();
        // Caps how far production can fill the stock of containers.
        baseMaxMaterial = 1000;
        maxMaterial = baseMaxMaterial;
        station_name = ResourceManager.getInstance().activity.getString(R.string.station_port);
        neededTrailerTypes = new ResourceManager.TrailerType[]{ResourceManager.TrailerType.CONTAINER};
    }

    /**
     * The port adds no physics bodies of its own.
     */
    @Override
    public void createStationPhysics() {
    }

    /**
     * Draws the station with its container crane and
     * attaches a container to the crane when the player can load one.
     *
     * @param pEdpoint               is the point where the station textures begin
     * @param pScene                 the scene the station is drawn into
     * @param pPhysicsWorld   the physics world
     */
    @Override
    public void drawStation(Vector2 pEdpoint, Scene pScene, PhysicsWorld pPhysicsWorld) {
        endpoint = pEdpoint;
        scene = pScene;
        physicsWorld = pPhysicsWorld;
        crane = new ContainerCrane(endpoint.x + 1000, endpoint.y, 1000, -100, 100, endpoint.y +
                ResourceManager.getInstance().textureContainerCrane.getHeight() - 150, this.endpoint.y + ResourceManager.getInstance().textureContainerCrane.getHeight() + 230,
                scene, this.physicsWorld, this, true);
        Sprite signSprite = new Sprite(pEdpoint.x +500-ResourceManager.getInstance().textureLoadingSign.getWidth()*0.5f
                ,pEdpoint.y+ResourceManager.getInstance().textureLoadingSign.getHeight()*0.5f, ResourceManager.getInstance().textureLoadingSign,
                ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        signSprite.setZIndex(7);
        scene.attachChild(signSprite);

        // A player who arrives with a loaded container trailer is in unloading mode, so no
        // container is hung on the crane.
        if (GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.CONTAINER) &&
                GameManager.getInstance().getLoading().size() >= 1) {
            unloading = true;
        } else {
            unloading = false;
            Random random = new Random();
            // Hangs the container just under the hook: for example, hook y 500, hook height 40 and
            // container height 100 give 500 - 20 - 50 = 430.
            Vector2 loadingPoint = new Vector2(crane.getHeberSprite().getX(), crane.getHeberSprite().getY() -
                    crane.getHeberSprite().getHeight() * 0.5f - ResourceManager.getInstance().textureContainer[0].getHeight() * 0.5f);

            if(countOutMaterials >= outMaterial.getWeight()) {
                // The last argument is a random int from 0 up to but not including
                // ResourceManager.numContainer.
                Container addContainer = addContainer(loadingPoint.x, loadingPoint.y, 0, random.nextInt(ResourceManager.numContainer));
                crane.connectContainer(addContainer);
                // Later weight checks in production and onManagedUpdate use this container.
                outMaterial = addContainer;
            }
        }
        // Reset on every draw so the joystick and the second container can appear again.
        createdJoystick = false;
        created2ndContainer = false;

    }

    /**
     * Updates the station and the crane, creates the joystick and shows the tip
     * when the player reaches the port, and attaches a second container
     * after the crane has driven up.
     */
    @Override
    public void onManagedUpdate(float pSecondsElapsed, float pPlayerPosX, float pPlayerRotation,
                                float pPlayerSpeed, Sprite pPlayer, float pZoomFactor) {

        // Stops the crane's hydraulic sound once the player is past the end of the station.
        if (pPlayerPosX > endpoint.x + endOfStationX) {
            crane.stopHydraulicSound();
        }

        super.onManagedUpdate(pSecondsElapsed, pPlayerPosX, pPlayerRotation, pPlayerSpeed, pPlayer, pZoomFactor);
        // The joystick is created once, when the player sprite passes 600 pixels beyond
        // endpoint.x.
        if (pPlayer.getX() > endpoint.x + 600 & !createdJoystick) {
            createJoystick();
            createdJoystick = true;
        }
        crane.onManagedUpdate(pSecondsElapsed);
        // showedTip keeps tip 2 from showing more than once.
        if (showedTip == false && pPlayerPosX > endpoint.x +300) {
            TipManager.getInstance().showTip(2);
            showedTip = true;
        }

        // If the stock is short, neither flag changes, so the check runs again each frame until
        // enough stock is there.
        if (crane.getFinishDrivingUp() & !created2ndContainer) {
            if(countOutMaterials >= outMaterial.getWeight()) {
                created2ndContainer = true;
                // Clearing the flag keeps this block from seeing the same finished drive again.
                crane.setFinishDrivingUp(false);
                Random random = new Random();
                Vector2 loadingPoint = new Vector2(crane.getHeberSprite().getX(), crane.getHeberSprite().getY() -
                        crane.getHeberSprite().getHeight() * 0.5f - ResourceManager.getInstance().textureContainer[0].getHeight() * 0.5f);
                Container addContainer = addContainer(loadingPoint.x, loadingPoint.y, 0, random.nextInt(ResourceManager.numContainer));
                crane.connectContainer(addContainer);
                outMaterial = addContainer;
            }
        }
    }

    @Override
    public void production(float pSecondsElapsed) {
        // The sign appears only when energy is off and this station needs it; the visibility check
        // registers the bobbing loop (20 pixels down and back, 0.6 s each way) only once.
        if (!GameManager.getInstance().isEnergyOn() && needEnergy) {
            if (!electricSign.isVisible()) {
                electricSign.setVisible(true);
                electricSign.registerEntityModifier(new LoopEntityModifier(
                        new SequenceEntityModifier(new MoveModifier(0.6f, getMapIconPosX(), getMapIconPosY(), getMapIconPosX(), getMapIconPosY() + 20),
                                new MoveModifier(0.6f, getMapIconPosX(), getMapIconPosY() + 20, getMapIconPosX(), getMapIconPosY()))));
            }
            // without energy a coal station gets one load of coal after 30 seconds
            if (stationType.equals(ResourceManager.StationType.COALSTATION) && !GameManager.getInstance().isEnergyOn())
            {
                boolean needToperform = countOutMaterials < new Cole().getWeight();
                if (needToperform)
                {
                    productionTimeCounter += pSecondsElapsed;
                    if (productionTimeCounter > 30f)
                    {
                        countOutMaterials = new Cole().getWeight();
                        productionTimeCounter = 0;
                    }
                }
            }
        } else {
            // Runs every frame while energy is on or not needed, hiding the sign and removing its
            // bobbing loop.
            electricSign.setVisible(false);
            electricSign.clearEntityModifiers();
        }

        // Production depends only on global energy: the counter builds up and, once it passes
        // productionTime times productionTimeFactor, one unit is added and the counter resets. For
        // example, 2 times 1.5 gives one unit just over every 3 seconds.
        if (GameManager.getInstance().isEnergyOn()) {
            boolean needToperform = countOutMaterials < maxMaterial;

            if (needToperform) {
                productionTimeCounter += pSecondsElapsed;
                if (productionTimeCounter - (productionTime * productionTimeFactor) > 0) {
                    // The first input drops by one only while it is above zero, so it never goes
                    // negative.
                    if(countInMaterials[0] > 0) {
                        countInMaterials[0]--;
                    }
                    countOutMaterials++;
                    productionTimeCounter = 0;
                }
            }
        }

        for (int i = 0; i < numInMaterials; i++) {
            // Counts are shown divided by 10, so 25 appears as "2.5"; red marks an empty input.
            inMaterialText[i].setText("" + (float) countInMaterials[i] / 10);
            if (countInMaterials[i] <= 0) {
                inMaterialText[i].setColor(1, 0, 0);
            } else {
                inMaterialText[i].setColor(1, 1, 1);
            }

        }
        if (producesOutMaterial) {
            outMaterialText.setText("" + (float) countOutMaterials / 10);
            // The output shows red while the stock is below one container's weight, which is the
            // same test that gates hanging a container.
            if (countOutMaterials < outMaterial.getWeight()) {
                outMaterialText.setColor(1, 0, 0);
            } else {
                outMaterialText.setColor(1, 1, 1);
            }
        }
    }


    /**
     * Detaches the container from the crane
     */
    public void disconnectContainer() {

        // Releases the container from the crane and marks this station as current.
        crane.disconnectContainer();
        GameManager.getInstance().setActuallyStation(this);
    }

    /**
     * this method is called to bring a new container to the crane
     * @param container the container to attach
     */
    public void connectContainer(Container container) {
        // Attaches the container, lifts it with driveUp, then marks this station as current.
        crane.connectContainer(container);
        crane.driveUp();
        GameManager.getInstance().setActuallyStation(this);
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
                        // The port has a single crane, so the listener passes both axes straight
                        // to it.
                        crane.setCraneXVelocity(pValueX);
                        crane.setCraneYVelocity(pValueY);
                    }

                });

        // Same control setup as the other stations: one axis at a time and a half-transparent
        // base.
        mDigitalOnScreenControl.setAllowDiagonal(false);

        mDigitalOnScreenControl.getControlBase().setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        mDigitalOnScreenControl.getControlBase().setAlpha(0.5f);
        mDigitalOnScreenControl.refreshControlKnobPosition();

        // Assumes the engine camera is a ZoomCamera; the control becomes the HUD's child scene.
        ZoomCamera camera = (ZoomCamera) ResourceManager.getInstance().engine.getCamera();
        camera.getHUD().setChildScene(mDigitalOnScreenControl);
    }

}
