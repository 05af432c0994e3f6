/*
 * Builds the daily-mission screen when loaded: a repeating background, a title and a reward label
 * each with a black shadow copy, and a close button that returns to the map. It adds a row of five
 * diamonds lit up to MissionManager's reward count. After saving mission values and reloading the
 * unfinished daily missions, it stacks one MissionEntity per mission. onShowScene hides the AdMob
 * banner, resets the shared SmoothCamera and shows a tip. onLoadScene must run before onShowScene,
 * because it stores the camera that onShowScene uses.
 */
package de.lanvaren.truckerlee.scenes;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managedscenes.ManagedGameScene;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.MissionManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.SceneManager;
import de.lanvaren.truckerlee.managers.TipManager;
import de.lanvaren.truckerlee.missons.MissionEntity;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.RepeatingSpriteBackground;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

public class MissionOverViewScene extends ManagedGameScene {

	private static MissionOverViewScene	INSTANCE	= new MissionOverViewScene();
	private static Text	 dailyMissionText;
	private static SmoothCamera	  camera;

	/**
	 * Replaces INSTANCE with a new scene on every call, so each caller gets an unloaded scene, and
	 * the instance from the static initializer is discarded on the first call.
	 */
	public static MissionOverViewScene getInstance() {
		INSTANCE = new MissionOverViewScene();
		return INSTANCE;
	}

	@Override
	public void onLoadScene() {
		super.onLoadScene();
		this.setBackground(new RepeatingSpriteBackground(ResourceManager.getInstance().cameraWidth, ResourceManager.getInstance().cameraHeight,
				  ResourceManager.getInstance().textureRepeatingTruckerJoeBackground, ResourceManager.getInstance().activity
							 .getVertexBufferObjectManager()));
		this.setBackgroundEnabled(true);
		final ManagedGameScene thisManagedGameScene = this;
		// The cast assumes the engine was created with a SmoothCamera; any other camera type fails
		// here with a ClassCastException.
		camera = (SmoothCamera) ResourceManager.getInstance().engine.getCamera();

		Entity menuBackground = new Sprite(400, 195, ResourceManager.getInstance().textureDailyMissionBackground, ResourceManager.getInstance().activity
				  .getVertexBufferObjectManager());
		thisManagedGameScene.attachChild(menuBackground);

		dailyMissionText = new Text(0, 0, ResourceManager.getInstance().fontMKA, ResourceManager.getInstance().activity
				  .getString(R.string.daily_mission), ResourceManager.getInstance().activity.getVertexBufferObjectManager());
		dailyMissionText.setScale(1.2f);
		dailyMissionText.setPosition(400, 213);
		// The shadow copy is offset by (+2, -2) from the title and attached first, so the title is
		// drawn over it.
		final Text dailyMissionShadowText = new Text(0, 0, ResourceManager.getInstance().fontMKA, ResourceManager.getInstance().activity
				  .getString(R.string.daily_mission), ResourceManager.getInstance().activity.getVertexBufferObjectManager());
		dailyMissionShadowText.setScale(1.2f);
		dailyMissionShadowText.setColor(0, 0, 0);
		dailyMissionShadowText.setPosition(402, 211);
		thisManagedGameScene.attachChild(dailyMissionShadowText);
		thisManagedGameScene.attachChild(dailyMissionText);

		// Positioned in menuBackground's coordinates because it is attached to it, while its touch
		// area is registered on the scene.
		Sprite closeButton = new ButtonSprite(650, 45, ResourceManager.getInstance().textureCloseButton, ResourceManager.getInstance().activity
				  .getVertexBufferObjectManager());

		((ButtonSprite) closeButton).setOnClickListener(new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (GameManager.getInstance().isGameSoundOn()) ResourceManager.getInstance().clickSound.play();
				SceneManager.getInstance().showMap();
			}
		});

		thisManagedGameScene.registerTouchArea(closeButton);
		menuBackground.attachChild(closeButton);

		final Text rewardText = new Text(0, 0, ResourceManager.getInstance().fontMKA, ResourceManager.getInstance().activity
				  .getString(R.string.reward), ResourceManager.getInstance().activity.getVertexBufferObjectManager());
		rewardText.setScale(0.9f);
		// x depends on the text's own width, so the label's position follows the length of the
		// localized string; its shadow uses the same rule shifted by 2.
		rewardText.setPosition(rewardText.getWidth() / 2 + 70, 177);
		Text rewardShadowText = new Text(0, 0, ResourceManager.getInstance().fontMKA, ResourceManager.getInstance().activity
				  .getString(R.string.reward), ResourceManager.getInstance().activity.getVertexBufferObjectManager());
		rewardShadowText.setScale(0.9f);
		rewardShadowText.setPosition(rewardShadowText.getWidth() / 2 + 72, 175);
		rewardShadowText.setColor(0, 0, 0);
		thisManagedGameScene.attachChild(rewardShadowText);

		thisManagedGameScene.attachChild(rewardText);

		int idx = MissionManager.getInstance().getRewardCount();

		// Five diamond slots start right of the reward shadow text, 40 apart, dimmed to alpha 0.3.
		// The first rewardCount of them show at full alpha: a count of 2 lights slots 0 and 1, and
		// any count above 5 lights all five.
		for (int i = 0; i < 5; i++) {
			Sprite diamond = new Sprite(rewardShadowText.getX() + rewardShadowText.getWidth() + 7 + 40 * i, rewardShadowText.getY(),
					  ResourceManager.getInstance().textureDiamond, ResourceManager.getInstance().activity.getVertexBufferObjectManager());
			diamond.setScale(0.45f);
			diamond.setAlpha(0.3f);
			if (idx > i) diamond.setAlpha(1.0f);

			thisManagedGameScene.attachChild(diamond);
		}

		// alle missionen speichern und dann schauen, ob sie beendet wurden
		// oder nicht
		MissionManager.getInstance().saveMissionListValuesInDb();
		// getMissionCount and getMission below are read only after this reload.
		MissionManager.getInstance().loadNotFishedDailyMissions();
		int i = 0;
		for (i = 0; i < MissionManager.getInstance().getMissionCount(); i++) {
			// Missions are stacked downward 110 apart starting at y 40: 40, -70, -180 and so on,
			// one per mission.
			MissionEntity newMissionEntity = new MissionEntity(400, i * -110 + 40, MissionManager.getInstance().getMission(i)
					  .getmMaterialCount(), MissionManager.getInstance().getMission(i).getMaterial().getTexture(), MissionManager.getInstance()
					  .getMission(i).getStation().getMapTexture(), MissionManager.getInstance().getMission(i).getMaterial().getName(),
					  MissionManager.getInstance().getMission(i).getStation().getStationName());
			thisManagedGameScene.attachChild(newMissionEntity);
		}
	}

	@Override
	public void onShowScene() {
		// Each showing resets the shared camera to zoom 1 and centres it on half of cameraWidth
		// and cameraHeight.
		ResourceManager.getInstance().activity.setAdMobInVisibile();
		camera.setZoomFactor(1);
		camera.setCenterDirect(ResourceManager.getInstance().cameraWidth * 0.5f, ResourceManager.getInstance().cameraHeight * 0.5f);
		TipManager.getInstance().showTip(23);
	}

}
