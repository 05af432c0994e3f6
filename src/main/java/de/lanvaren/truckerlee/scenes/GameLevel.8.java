package de.lanvaren.truckerlee.scenes;

import com.badlogic.gdx.math.Vector2;
import de.lanvaren.truckerlee.managedscenes.ManagedGameScene;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.stations.Station;
import java.util.ArrayList;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;

/**
 * Nearly all state here is static, so it outlives any one instance and carries over between runs
 * unless onShowScene clears it.
 */
public class GameLevel extends ManagedGameScene implements IOnSceneTouchListener {
	private static float weightTransported;
	private static float cameraMaxXPosition = 0;
	private float cameraOffsetX;
	private float cameraOffsetY;
	private static Scene childSceneSave = null;

	public static int numContainerContacts = 0;
	public static int numContainerChassisContacts = 0;
	public static int numContainerChassisContacts2 = 0;
	private static int numLoadingSensorContacts = 0;
	private static int numKetteTransformatorContacts = 0;
	private static int numContactGasStationTruck = 0;
	public static int numTireWaterContacts = 0;
	public static int numTrailerWallContacts = 0;

	private static Text debugText;

	private static Text moneyText;
	private static long moneyEarned;

	private static ArrayList<Station> allStations;
	private ArrayList<Vector2> terrainPoints = null;

	private static boolean pressedLeft = false;
	private static boolean pressedRight = false;
	private static boolean pressedCenter = false;
	private static boolean pressedCenterBottum = false;
	private static boolean pressedCenterTop = false;
	private static boolean pressedCenterCenter = false;
	private static boolean pressedLeftCenter = false;
	private static boolean pressedRightCenter = false;
	public static boolean noInputAllowed = false;
	private static boolean bGameStarts = false;
	private static boolean bTakenScreenshot = false;
	private static boolean bAttachedScreengrabber = false;
	private static boolean cameraCenterLiebherr = false;
	private static boolean gamePause = false;

	@Override
	public void onShowScene() {
		super.onShowScene();
		ResourceManager.getInstance().activity.setAdMobInVisibile();

		allStations = GameManager.getInstance().getStations();

		// Each time the scene is shown, every flag and counter below is reset, so input, contacts
		// and earnings from an earlier run do not leak into this one.
		noInputAllowed = false;

		pressedRightCenter = false;
		pressedLeftCenter = false;
		pressedCenterBottum = false;
		pressedCenterCenter = false;
		pressedCenterTop = false;
		pressedCenter = false;
		pressedRight = false;
		pressedLeft = false;

		cameraMaxXPosition = 0;
		bGameStarts = false;

		// These contact counters are counted up and down elsewhere, so a nonzero start would skew
		// every later check.
		numContainerContacts = 0;
		numContainerChassisContacts = 0;
		numContainerChassisContacts2 = 0;
		numLoadingSensorContacts = 0;
		numContactGasStationTruck = 0;
		numTireWaterContacts = 0;
		numTrailerWallContacts = 0;
		numKetteTransformatorContacts = 0;

		bTakenScreenshot = false;
		bAttachedScreengrabber = false;

		moneyEarned = 0;
		weightTransported = 0;
		// The completion screen keeps its own total, so it is zeroed as well.
		LevelCompleteScene.setEarnedMoney(0);

		cameraCenterLiebherr = false;

		cameraOffsetY = 0;
		cameraOffsetX = 0;

		GameManager.getInstance().playMusic(0);
		GameManager.getInstance().startEngineSound();

		updateMoneyText();
		updateDistanceText();
		updateWeightText();

		ResourceManager.getInstance();
		sortChildren();
		ResourceManager.getInstance();
	}

	@Override
	public void onUnloadScene() {
		super.onUnloadScene();
	}

	public void restoreHudChildScene() {
		// Only a saved child scene is put back; with none saved the HUD keeps its current child
		// scene.
		if (GameLevel.getInstance().childSceneSave != null)
			GameHud.setChildScene(GameLevel.getInstance().childSceneSave);
	}

	public void setCameraOffsetX(final float offset) {
		cameraOffsetX = offset;
	}

	public void setCameraOffsetY(final float offset) {
		cameraOffsetY = offset;
	}

	public void setDebugText(final String text) {
		debugText.setText(text);
		// The text is placed by its center, so adding half its width keeps the left edge at x =
		// 20; a width of 100 gives x = 70.
		debugText.setPosition(20 + debugText.getWidth() / 2, 240);
	}

	public void setGamePause(final boolean pause) {
		gamePause = pause;
	}

	public void setTerrainPoints(final ArrayList<Vector2> terrainPoints) {
		this.terrainPoints = terrainPoints;
	}

	public void subMoney(final long amount) {
		GameManager.getInstance().subtractMoney(amount);
		// The money text pulses up to 1.1 and back to 1, taking 0.4 s in all.
		moneyText.registerEntityModifier(new SequenceEntityModifier(
				new ScaleModifier(0.2f, 1, 1.1f), new ScaleModifier(0.2f, 1.1f,
						1)));
		updateMoneyText();
	}

}
