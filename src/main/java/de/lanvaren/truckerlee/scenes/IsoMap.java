/*
 * A singleton map scene that, as shown, stores the engine's camera on load and hides the ad banner
 * when shown. It declares zoom limits and pinch-zoom and touch-tracking fields, which the shown
 * methods do not read.
 */
package de.lanvaren.truckerlee.scenes;

import de.lanvaren.truckerlee.managedscenes.ManagedGameScene;
import de.lanvaren.truckerlee.managers.ResourceManager;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.detector.PinchZoomDetector;

public class IsoMap extends ManagedGameScene {

    /**
     * Zoom factors are bounded between 0.4 and 1.5.
     */
    private static final float MAX_ZOOM_FACTOR = 1.5f;
    private static final float MIN_ZOOM_FACTOR = 0.4f;
    // Map Stuff
    private static final IsoMap INSTANCE = new IsoMap();
    private boolean showedTip1 = false;
    private boolean showedTip2 = false;
    private SmoothCamera camera;
    private ButtonSprite helpButton;
    private PinchZoomDetector mPinchZoomDetector;
    private float mInitialTouchX, mInitialTouchY, mInitialTouchZoomFactor;

    public static IsoMap getInstance() {
        return INSTANCE;
    }


    @Override
    public void onLoadScene() {

        // Get main camera
        camera = (SmoothCamera) ResourceManager.getInstance().engine.getCamera();
    }

    @Override
    public void onShowScene() {
        ResourceManager.getInstance().activity.setAdMobInVisibile();
    }

    @Override
    public void onHideScene() {
    }

    @Override
    public void onManagedUpdate(float pSecondsElapsed) {
        // Calling super keeps the managed scene's children and modifiers updating each frame.
        super.onManagedUpdate(pSecondsElapsed);
    }
}
