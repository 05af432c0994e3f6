/*
 * Shows a white message that slides from right to left over a dark grey background, then switches
 * to the moon level or the map. One instance is created on first request and reused. onLoadScene
 * stores the engine's camera, and onShowScene relies on it, so loading must come before showing.
 * The scene switch is triggered when the slide animation finishes.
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
public class SpaceScene extends ManagedGameScene {
    /**
     * Once created, the instance lives as long as the class, so camera and infoText persist
     * between shows.
     */
    private static SpaceScene INSTANCE;

    /*
     * FIELDS
     */

    /**
     * If true, the flight leads to the moon level, otherwise back to the map.
     */
    private static boolean onTheWayToTheMoon = true;

    /**
     * The game scene's camera.
     */
    private SmoothCamera camera;

    /**
     * Displays the space flight message.
     */
    private Text infoText;

    public static SpaceScene getInstance() {
        // Lazy creation: the first call builds the scene, and later calls return that same object.
        if (INSTANCE == null) {
            INSTANCE = new SpaceScene();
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

        // The cast requires the engine's camera to be a SmoothCamera; any other camera type throws
        // ClassCastException here.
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

        // Resets zoom so that a zoom left over from an earlier scene does not change the text's
        // apparent size.
        this.camera.setZoomFactor(1f);
        this.camera.setMaxVelocityX(100000);
        this.camera.setMaxVelocityY(100000);
        // Centers the camera on (400, 240) scaled per axis; for example, factors 1.5 and 2 give a
        // center of (600, 480).
        this.camera.setCenterDirect(
                ResourceManager.getInstance().cameraScaleFactorX * 400f,
                ResourceManager.getInstance().cameraScaleFactorY * 240f);
        String infoTextString;
        // The flag starts true and is not reassigned in this class, so this branch is the one
        // taken.
        if (onTheWayToTheMoon) {
            infoTextString = ResourceManager.getInstance().context
                    .getString(R.string.space_flight_text);
        } else {
            infoTextString = ResourceManager.getInstance().context
                    .getString(R.string.space_flight_text);
        }

        // Capacity equals the string length, so the text's vertex buffer holds exactly this
        // message. The x of camera width plus 300 starts it off screen until the move modifier
        // sets its own start value.
        this.infoText = new Text(this.camera.getWidth() + 300, 0,
                ResourceManager.getInstance().fontMKA, infoTextString,
                infoTextString.length(), ResourceManager.getInstance().engine
                .getVertexBufferObjectManager());
        this.infoText.setColor(1f, 1f, 1f);
        this.attachChild(this.infoText);

        // set modifiers
        final AlphaModifier textFade = new AlphaModifier(1, 1, 0);
        // Moves x from the camera width to 0 over 7.5 seconds; its finish callback performs the
        // scene change.
        final MoveXModifier textRightToLeftMove = new MoveXModifier(7.5f,
                this.camera.getWidth(), 0) {
            @Override
            public void onModifierFinished(IEntity pItem) {
                // super runs first so the modifier's own finish handling completes before the
                // scene is replaced.
                super.onModifierFinished(pItem);
                if (onTheWayToTheMoon) {
                    SceneManager.getInstance().showMoonLevel();
                } else {
                    SceneManager.getInstance().showMap();
                }
            }

        };
        // The 6.5 s delay plus the 1 s fade ends at 7.5 s, matching the slide, so the text is
        // fully transparent when the switch fires.
        final DelayModifier delay = new DelayModifier(6.5f);
        final SequenceEntityModifier seqModifier = new SequenceEntityModifier(
                delay, textFade);
        final ParallelEntityModifier parallelModifier = new ParallelEntityModifier(
                textRightToLeftMove, seqModifier);
        this.infoText.registerEntityModifier(parallelModifier);
    }
}
