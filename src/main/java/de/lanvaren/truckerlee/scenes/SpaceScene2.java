/*
 * Plays the same sliding-message animation as the outbound flight scene, but for the return trip:
 * the message text and the destination come from a flag that starts false. The scene is obtained
 * through a lazily created single instance. onLoadScene caches the engine camera for onShowScene,
 * so load must run before show. When the slide ends, the modifier's finish callback hands control
 * to SceneManager.
 */
package de.lanvaren.truckerlee.scenes;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managedscenes.ManagedGameScene;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.SceneManager;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.text.Text;

/**
 * Shows a scrolling space flight message, then continues with the moon level
 * or the map.
 */
public class SpaceScene2 extends ManagedGameScene {
    /**
     * Kept for the lifetime of the class after first creation, so fields survive repeated shows.
     */
    private static SpaceScene2 INSTANCE;

    /*
     * FIELDS
     */

    /**
     * If true, the flight leads to the moon level, otherwise back to the map.
     */
    private static boolean onTheWayToTheMoon = false;

    /**
     * The game scene's camera.
     */
    private SmoothCamera camera;

    /**
     * Displays the space flight message.
     */
    private Text infoText;

    public static SpaceScene2 getInstance() {
        // Only the first call constructs the scene; later calls reuse it.
        if (INSTANCE == null) {
            INSTANCE = new SpaceScene2();
        }
        return INSTANCE;
    }

    /*
     * (non-Javadoc)
     *
     * @see de.lanvaren.truckerlee.managedscenes.ManagedGameScene#
     * onLoadScene()
     */
    @Override
    public void onLoadScene() {
        super.onLoadScene();
        this.setBackground(new Background(0.1f, 0.1f, 0.1f));
        this.setBackgroundEnabled(true);

        // Throws ClassCastException if the engine was configured with a camera other than
        // SmoothCamera.
        this.camera = (SmoothCamera) ResourceManager.getInstance().engine
                .getCamera();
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

        // Zoom is reset to 1 so that the scale left by a previous scene does not distort the
        // message.
        this.camera.setZoomFactor(1f);
        this.camera.setMaxVelocityX(100000);
        this.camera.setMaxVelocityY(100000);
        // The center is (400, 240) times the scale factors; with factors 2 and 2, the camera
        // centers at (800, 480).
        this.camera.setCenterDirect(
                ResourceManager.getInstance().cameraScaleFactorX * 400f,
                ResourceManager.getInstance().cameraScaleFactorY * 240f);
        String infoTextString;
        // The flag starts false and is not reassigned in this class, so the return-flight string
        // is used.
        if (onTheWayToTheMoon) {
            infoTextString = ResourceManager.getInstance().context
                    .getString(R.string.space_flight_text);
        } else {
            infoTextString = ResourceManager.getInstance().context
                    .getString(R.string.space_flight_text_back);
        }

        // The character capacity matches the message length exactly. The initial x of width plus
        // 300 is replaced by the move modifier's starting value of the camera width.
        this.infoText = new Text(this.camera.getWidth() + 300, 0,
                ResourceManager.getInstance().fontMKA, infoTextString,
                infoTextString.length(), ResourceManager.getInstance().engine
                .getVertexBufferObjectManager());
        this.infoText.setColor(1f, 1f, 1f);
        this.attachChild(this.infoText);

        // set modifiers
        final AlphaModifier textFade = new AlphaModifier(1, 1, 0);
        // The slide covers the camera width in 7.5 seconds, and its finish handler chooses the
        // next scene.
        final MoveXModifier textRightToLeftMove = new MoveXModifier(7.5f,
                this.camera.getWidth(), 0) {
            @Override
            public void onModifierFinished(IEntity pItem) {
                super.onModifierFinished(pItem);
                // With the flag false, this leads to showMap.
                if (onTheWayToTheMoon) {
                    SceneManager.getInstance().showMoonLevel();
                } else {
                    SceneManager.getInstance().showMap();
                }
            }

        };
        // 6.5 s of waiting plus a 1 s fade totals 7.5 s, so the fade completes exactly when the
        // slide finishes and the scene changes.
        final DelayModifier delay = new DelayModifier(6.5f);
        final SequenceEntityModifier seqModifier = new SequenceEntityModifier(
                delay, textFade);
        final ParallelEntityModifier parallelModifier = new ParallelEntityModifier(
                textRightToLeftMove, seqModifier);
        this.infoText.registerEntityModifier(parallelModifier);
    }
}
