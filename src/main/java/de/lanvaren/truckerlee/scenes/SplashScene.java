package de.lanvaren.truckerlee.scenes;

import de.lanvaren.truckerlee.managedscenes.ManagedScene;
import de.lanvaren.truckerlee.managers.ResourceManager;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;

/**
 * Shows the splash screen image.
 */
public class SplashScene extends ManagedScene {
    /**
     * Created as soon as the class loads, so getInstance never returns null.
     */
    private static final SplashScene INSTANCE = new SplashScene();

    /**
     * Holds the splash screen image.
     */
    private Sprite splash;

    public static SplashScene getInstance() {
        return INSTANCE;
    }

    @Override
    public void onHideScene() {
    }

    @Override
    public void onLoadScene() {
        /* load splash screen resources only (like the logo image) */
        ResourceManager.getInstance().loadSplashResources();

        // Placed at the camera's centre and then scaled by the camera scale factors, so it follows
        // the same scaling as the camera.
        this.splash = new Sprite(
                ResourceManager.getInstance().cameraWidth * 0.5f,
                ResourceManager.getInstance().cameraHeight * 0.5f,
                ResourceManager.getInstance().splashTextureRegion,
                ResourceManager.getInstance().engine
                        .getVertexBufferObjectManager());
        this.splash
                .setScaleX(ResourceManager.getInstance().cameraScaleFactorX);
        this.splash
                .setScaleY(ResourceManager.getInstance().cameraScaleFactorY);
        this.attachChild(this.splash);
    }

    /**
     * Returning null means this scene has no loading screen.
     */
    @Override
    public Scene onLoadingScreenLoadAndShown() {
        return null;
    }

    @Override
    public void onLoadingScreenUnloadAndHidden() {
        /*
         * do nothing, because there is no specific loading screen for this
         * scene.
         */
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * de.lanvaren.truckerlee.managedscenes.ManagedScene#onShowScene(
     * )
     */
    @Override
    public void onShowScene() {
        /* hide the ad banner */
        ResourceManager.getInstance().activity.setAdMobInVisibile();
    }

    /**
     * Frees only the resources that loadSplashResources loaded in onLoadScene.
     */
    @Override
    public void onUnloadScene() {
        /* unload splash screen resources only (like the logo image) */
        ResourceManager.getInstance().unloadSplashResources();
    }
}
