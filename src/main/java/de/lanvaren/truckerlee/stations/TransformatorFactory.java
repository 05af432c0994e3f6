/*
 * Runs the transformator factory station, which needs no inputs and builds transformators while
 * energy is on. A crane moves them on and off the truck, steered by an on-screen joystick.
 * drawStation creates the crane and decides the mode: loading for an empty HEAVY trailer,
 * otherwise unloading. In loading mode it hangs a finished transformator on the crane rope when
 * stock allows. onManagedUpdate creates the joystick once the truck enters and updates the crane
 * each frame. The crane calls back connectTransformator and disconnectTransformator, and
 * disconnecting puts the first generated loading onto this station's loaded list.
 */
package de.lanvaren.truckerlee.stations;

import android.opengl.GLES20;

import com.badlogic.gdx.math.Vector2;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Transformator;
import de.lanvaren.truckerlee.vehicles.TransformatorCrane;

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
 * a transformatorfactory build and load a transformator for the truck
 */
public class TransformatorFactory extends Station {

    private static final ResourceManager.StationType stationType = ResourceManager.StationType.TRANSFORMATORFACTORY;
    /**
     * True when drawStation did not find an empty HEAVY trailer, meaning the crane is used to take
     * a transformator off the truck.
     */
    public boolean unloading = false;
    private TransformatorCrane crane;

    /**
     * constructor
     *
     * @param id of the station
     * @param x  pos in map
     * @param y  pos in map
     */
    public TransformatorFactory(int id, float x, float y) {
        super(id, stationType, x, y, ResourceManager.getInstance().textureMapTransformatorFactory, new Vector2(1200, 0), new Vector2(1200, 0), new Vector2(4000, 0), 2500f);
        numInMaterials = 0;
        outMaterial = new Transformator();
        // Stock is capped at 1000 units; production in this class stops at maxMaterial.
        baseMaxMaterial = 1000;
        maxMaterial = 1000;
        station_name = ResourceManager.getInstance().activity.getString(R.string.station_transformatorfactory);
        neededTrailerTypes = new ResourceManager.TrailerType[]{ResourceManager.TrailerType.HEAVY};
    }

    /**
     * creates a joystick oin the screen
     */
    private void createJoystick() {
        // The joystick callback passes each axis value straight to the crane as a velocity.
        mDigitalOnScreenControl = new DigitalOnScreenControl(ResourceManager.getInstance().joystickPosX, ResourceManager.getInstance().joystickPosY, ResourceManager.getInstance().engine.getCamera(), ResourceManager.getInstance().textureOnScreenControlBase, ResourceManager.getInstance().textureOnScreenControlKnob, 0.1f, ResourceManager.getInstance().engine.getVertexBufferObjectManager(), new BaseOnScreenControl.IOnScreenControlListener() {
            @Override
            public void onControlChange(final BaseOnScreenControl pBaseOnScreenControl, final float pValueX, final float pValueY) {
                crane.setCraneXVelocity(pValueX);
                crane.setCraneYVelocity(pValueY);
            }
        });
        // With diagonals off, the crane moves along only one axis at a time.
        mDigitalOnScreenControl.setAllowDiagonal(false);
        mDigitalOnScreenControl.getControlBase().setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        mDigitalOnScreenControl.getControlBase().setAlpha(0.5f);
        mDigitalOnScreenControl.refreshControlKnobPosition();
        ((ZoomCamera) ResourceManager.getInstance().engine.getCamera()).getHUD().setChildScene(mDigitalOnScreenControl);
    }

    /**
     * connect a transformator to the crane
     * @param t transformator
     */
    public void connectTransformator(Transformator t) {
        crane.connectTransformator(t);
        // After a transformator is connected the crane lifts it, and this station becomes the
        // game's current station.
        crane.driveUp();
        GameManager.getInstance().setActuallyStation(this);
    }

    @Override
    public void createStationPhysics() {

    }

    /**
     * remove the transformator from the crane and load it
     */
    public void disconnectTransformator() {
        crane.disconnectTransformator();
        // The loading added is always the first entry of the shared generatedLoadings list, so
        // that list must not be empty when the crane releases.
        loadedLoadings.add(Station.generatedLoadings.get(0));
        GameManager.getInstance().setActuallyStation(this);
    }

    @Override
    public void drawStation(Vector2 endpoint, Scene scene, PhysicsWorld physicsWorld) {
        this.endpoint = endpoint;
        this.scene = scene;
        this.physicsWorld = physicsWorld;
        // The crane stands 1000 px right of the endpoint; its two height limits are derived from
        // the container crane texture height minus 170 and plus 230.
        crane = new TransformatorCrane(endpoint.x + 1000, endpoint.y, 1000, -100, 100, endpoint.y + ResourceManager.getInstance().textureContainerCrane.getHeight() - 170, this.endpoint.y + ResourceManager.getInstance().textureContainerCrane.getHeight() + 230, this.scene, this.physicsWorld, this);

        final Sprite loading2 = new Sprite(endpoint.x + 160 - ResourceManager.getInstance().textureLoadingSign.getWidth() * 0.5f, endpoint.y + ResourceManager.getInstance().textureLoadingSign.getHeight() * 0.5f, ResourceManager.getInstance().textureLoadingSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        loading2.setZIndex(7);
        scene.attachChild(loading2);

        // Loading mode needs a HEAVY trailer with nothing loaded; any other case is unloading.
        if (GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.HEAVY) && GameManager.getInstance().getLoading().size() == 0) {
            unloading = false;
            // The rope segment body position is scaled by 32 into scene coordinates to find where
            // to hang the load.
            Vector2 vec = crane.getRopeSegment().getPosition().scl(32);
            Transformator t;
            // A transformator is only spawned if stock covers one full unit weight. It is offset
            // half its width right and half its height down from the rope, and then replaces
            // outMaterial.
            if (countOutMaterials >= outMaterial.getWeight()) {
                t = addTransformator(vec.x + ResourceManager.getInstance().textureMaterialTransformator.getWidth() * 0.5f, vec.y - ResourceManager.getInstance().textureMaterialTransformator.getHeight() * 0.5f, 0);
                crane.connectTransformator(t);
                outMaterial = t;
            }
        } else {
            unloading = true;
        }
        // The flag is cleared so onManagedUpdate creates a fresh joystick on this visit.
        createdJoystick = false;
    }

    @Override
    public void onManagedUpdate(float pSecondsElapsed, float pX1, float pX, float pY, Sprite truckSprite, float angle) {
        // Once the truck's front passes the end of the station, the crane's hydraulic sound is
        // stopped before the base update runs.
        if (pX1 > endpoint.x + endOfStationX) {
            crane.stopHydraulicSound();
        }
        super.onManagedUpdate(pSecondsElapsed, pX1, pX, pY, truckSprite, angle);
        // The joystick is created once, when the truck sprite passes the endpoint.
        if (truckSprite.getX() > endpoint.x & !createdJoystick) {
            createJoystick();
            createdJoystick = true;
        }
        crane.onManagedUpdate(pSecondsElapsed);
    }

    @Override
    public void production(float pSecondsElapsed) {
        // The electric sign bob loop is only registered when the sign becomes visible, so
        // modifiers do not pile up each frame. Each loop moves the sign 20 px down in 0.6 s and
        // back up in 0.6 s.
        if (!GameManager.getInstance().isEnergyOn() && needEnergy) {
            if (!electricSign.isVisible()) {
                electricSign.setVisible(true);
                electricSign.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveModifier(0.6f, getMapIconPosX(), getMapIconPosY(), getMapIconPosX(), getMapIconPosY() + 20), new MoveModifier(0.6f, getMapIconPosX(), getMapIconPosY() + 20, getMapIconPosX(), getMapIconPosY()))));
            }
        } else {
            electricSign.setVisible(false);
            electricSign.clearEntityModifiers();
        }
        if (GameManager.getInstance().isEnergyOn()) {
            // While energy is on and stock is below the maximum, one unit is added each time the
            // counter exceeds productionTime × productionTimeFactor. Inputs are only decremented
            // when positive, and numInMaterials is 0 here.
            if (countOutMaterials < maxMaterial) {
                productionTimeCounter += pSecondsElapsed;
                if (productionTimeCounter > productionTime * productionTimeFactor) {
                    if (countInMaterials[0] > 0) {
                        countInMaterials[0]--;
                    }
                    countOutMaterials++;
                    productionTimeCounter = 0;
                }
            }
        }
        for (int i = 0; i < numInMaterials; i++) {
            // Amounts are shown divided by 10, so a stock of 1000 displays as "100.0".
            inMaterialText[i].setText(String.valueOf(countInMaterials[i] / 10f));
        }
        if (producesOutMaterial) {
            outMaterialText.setText(String.valueOf(countOutMaterials / 10f));
            // The stock turns red while it is below the weight of one transformator, the same
            // threshold drawStation uses to spawn one.
            if (countOutMaterials < outMaterial.getWeight()) {
                outMaterialText.setColor(1, 0, 0);
            } else {
                outMaterialText.setColor(1, 1, 1);
            }
        }
    }

}
