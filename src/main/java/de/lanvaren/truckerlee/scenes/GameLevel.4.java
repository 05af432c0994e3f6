package de.lanvaren.truckerlee.scenes;

import android.graphics.Bitmap;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import de.lanvaren.truckerlee.helper.Terrain;
import de.lanvaren.truckerlee.managedscenes.ManagedGameScene;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.stations.GasStation;
import de.lanvaren.truckerlee.stations.RoadConstructionSite;
import de.lanvaren.truckerlee.stations.Station;
import de.lanvaren.truckerlee.vehicles.Trailer;
import de.lanvaren.truckerlee.vehicles.Truck;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Random;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.util.ScreenCapture;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.util.modifier.ease.EaseBackInOut;

/**
 * Level scene. Truck, terrain, stations, HUD texts and earnings are static, so they are shared by
 * every instance and outlive the scene object.
 */
public class GameLevel extends ManagedGameScene implements IOnSceneTouchListener{

	public static SmoothCamera mCamera;
	private static Truck truck;
	private static Trailer trailer;
	private static Terrain terrain;
	private static PhysicsWorld mPhysicsWorld;
	private static Station stationNew;
	private static GasStation gasStation;
	private static Text moneyText;
	private static Text weightext;
	private int rest;
	private static Text distanceText;
	private float actuallyPositionInM;
	private static boolean pressedLeftCenter = false;
	private static boolean cameraCenterLiebherr = false;
	private static ScreenCapture screenCapture = new ScreenCapture();
	private static float sollZoom;
	private static long moneyEarned;
	private static float weightTransported;

	private ArrayList<Vector2> insertGasStation (ArrayList<Vector2> cooridnats) {

		int anz = cooridnats.size();

		Random rand = new Random();
		// Picks an index in [anz / 4, anz - 1], so the station never lands in the first quarter of
		// the terrain. For example, anz = 40 gives 10..39. An empty list makes nextInt(0) throw.
		int maxUntereGrenze = anz / 4;
		int randNum = rand.nextInt(anz - maxUntereGrenze) + maxUntereGrenze;


		ArrayList<Vector2> cooridnatsStation = terrain
				.insertGround(cooridnats, randNum, 1290.0f);

		// This relies on insertGround returning a list that still holds an entry at randNum.
		gasStation = new GasStation(
				cooridnatsStation.get(randNum).x,
				cooridnatsStation.get(randNum).y, this, mPhysicsWorld, truck.getEngineType(),
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		attachChild(gasStation);

		int stepsToTankList = 6;

		// The sign goes six terrain points before the station and 60 above the ground. It is left
		// out when the station is too close to the start to have six points before it.
		if (randNum >= stepsToTankList){
			final Sprite Tanklist = new Sprite(
					cooridnatsStation.get(randNum - stepsToTankList).x,
					cooridnatsStation.get(randNum - stepsToTankList).y + 60f,
					ResourceManager.getInstance().textureTankSign,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			Tanklist.setZIndex(0);
			attachChild(Tanklist);
		}


		return cooridnatsStation;
	}

	public static boolean isCameraCenterLiebherr() {
		return cameraCenterLiebherr;
	}

	public static boolean isPressedLeftCenter() {
		return pressedLeftCenter;
	}

	public static void saveToFile(String fName, Bitmap bitmap) {
		try {
			FileOutputStream out = new FileOutputStream(fName);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

			out.flush();
			out.close();
		} catch (Exception e) {
		}
	}

	public static void setCameraCenterLiebherr(boolean cameraCenterLiebherr) {
		GameLevel.cameraCenterLiebherr = cameraCenterLiebherr;
	}

	private void setCameraZoomOnTruckSpeed( final float x ,final float pSecondsElapsed){

		// The target zoom shrinks with speed: x = 5 gives 0.6, and x = 11 reaches the 0.48 floor.
		// Below speed 2.5 the formula is replaced by a fixed 0.63.
		sollZoom = 0.7f - x / 5 / 10;

		if (x < 2.5f){
			sollZoom = 0.63f;
		}

		if (sollZoom < 0.48){
			sollZoom = 0.48f;
		}

		if (stationNew != null) {


			Vector2 worldCoordIst = truck.getPosition();
			Vector2 worldCoordSoll = terrain.getEndpoint();

			// Within 1600 world units of the terrain endpoint (truck position scaled by 32), the
			// speed-based zoom is overridden with 0.63.
			if ((worldCoordIst.x * 32) + 1600 > worldCoordSoll.x) {
				sollZoom = 0.63f;
			}


		}


		// Zoom moves toward the target at 0.2 per second. The ±0.01 dead band keeps it from
		// overshooting back and forth each frame.
		if(mCamera.getZoomFactor() - sollZoom < -0.01f){

			mCamera.setZoomFactor(mCamera.getZoomFactor() + pSecondsElapsed * 0.2f);

		}

		if(mCamera.getZoomFactor() - sollZoom > 0.01f){
			mCamera.setZoomFactor(mCamera.getZoomFactor() - pSecondsElapsed * 0.2f);

		}

	}

	private void takeScreenShot(int x, int y, int width, int height) {
		final File androidScreenshot = new File(ResourceManager.getInstance().activity.getApplicationContext().getFileStreamPath("screenshot.png").getPath());
		String androidScreenshotPath = androidScreenshot.getAbsolutePath();
		final int cameraWidth = ResourceManager.getInstance().activity.getResources().getDisplayMetrics().widthPixels;
		final int cameraHeight = ResourceManager.getInstance().activity.getResources().getDisplayMetrics().heightPixels;

		// Grabs a fixed 512 × 512 region offset by a tenth of the screen width and a sixth of its
		// height. Success and failure are both ignored.
		screenCapture.capture(cameraWidth / 10, cameraHeight / 6, 512, 512, androidScreenshotPath,
					new ScreenCapture.IScreenCaptureCallback() {
						@Override
						public void onScreenCaptured(final String pFilePath) {
						}

						@Override
						public void onScreenCaptureFailed(final String pFilePath, final Exception pException) {
						}
					});

	}

	private void updateDistanceText() {
		actuallyPositionInM = GameManager.getInstance().getDistance() * 32;
		// Remaining steps = (endpoint x - 1000 - distance × 32) / 32, never below 0. For example,
		// an endpoint of 33000 and a distance of 500 give (33000 - 1000 - 16000) / 32 = 500.
		rest = (int) ((terrain.getEndpoint().x - 1000f - actuallyPositionInM) / 32);
		if (rest < 0) { rest = 0 ;}
		distanceText.setText(rest + " 步");
		distanceText.setPosition(160f - distanceText.getWidth() * 0.5f, 104f);
	}

	private void updateMoneyText() {
		try {
			final StringBuilder moneyList = new StringBuilder(
					String.valueOf(GameManager.getInstance().getMoney()));
			int len = moneyList.length();

			// group the digits in threes
			while ((len = len - 3) > 0) {
				moneyList.insert(len, " ");
			}
			moneyText.setText(String.valueOf(moneyList));
			moneyText.setPosition(160f - moneyText.getWidth() * 0.5f, 144f);
		} catch (final ArrayIndexOutOfBoundsException e) {

		}
	}

	private void updateWeightText() {
		weightext.setText(GameManager.getInstance().getLoadingWeight() + " 斤");
		weightext.setPosition(160f - weightext.getWidth() * 0.5f, 64f);
	}

	/**
	 * i must be at least 1, since element 0 is always used; 0 makes the array access throw. At
	 * most five sprites are animated, each started 0.6 s after the previous one.
	 */
	public void addDiamondAnimation(int i) {
		// Each sprite pops in over 0.5 s, then flies from (400, 240) to (80, 450) while shrinking
		// to 0.2 over 1 s, and fades out over 0.2 s.
		final ScaleModifier pScaleModifier1 = new ScaleModifier(0.5f, 0, 1);

		final MoveModifier pAlphaModifier1 = new MoveModifier(1, 400, 240, 80,
				450, EaseBackInOut.getInstance());

		final ScaleModifier pScaleModifier2 = new ScaleModifier(1, 1, 0.2f);

		final AlphaModifier pAlphaModifier3 = new AlphaModifier(0.2f, 1, 0);

		final Sprite[] Emerald = new Sprite[i];

		Emerald[0] = new Sprite(400, 240, ResourceManager.getInstance().textureDiamond,
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		Emerald[0].setScale(0);
		Emerald[0].registerEntityModifier(new SequenceEntityModifier(pScaleModifier1,
				new ParallelEntityModifier( pAlphaModifier1, pScaleModifier2)
				, pAlphaModifier3));
		GameHud.attachChild(Emerald[0]);


		if (GameManager.getInstance().isGameSoundOn()) {
			ResourceManager.getInstance().soundBell.play();
		}

		if (i > 1) {
			Emerald[1] = new Sprite(400, 240, ResourceManager.getInstance().textureDiamond,
					ResourceManager.getInstance().engine
							.getVertexBufferObjectManager());
			Emerald[1].setScale(0);

			this.registerUpdateHandler(new TimerHandler(0.6f, false,
					new ITimerCallback() {
						@Override
						public void onTimePassed(TimerHandler pTimerHandler) {

							// Fresh modifier instances are built per sprite because a modifier
							// keeps its own elapsed state and cannot drive two entities.
							final ScaleModifier pScaleModifier21 = new ScaleModifier(
									0.5f, 0, 1);

							final MoveModifier pAlphaModifier21 = new MoveModifier(1,
									400, 240, 80, 450,
									EaseBackInOut.getInstance());

							final ScaleModifier pScaleModifier22 = new ScaleModifier(
									1, 1, 0.2f);

							final AlphaModifier pAlphaModifier23 = new AlphaModifier(
									0.2f, 1, 0);

							Emerald[1].registerEntityModifier(new SequenceEntityModifier(
									pScaleModifier21, new ParallelEntityModifier(
									pAlphaModifier21, pScaleModifier22),
									pAlphaModifier23));
							GameHud.attachChild(Emerald[1]);

							if (GameManager.getInstance().isGameSoundOn()) {
								ResourceManager.getInstance().soundBell.play();
							}

						}
					}));
		}

		if (i > 2) {
			Emerald[2] = new Sprite(400, 240, ResourceManager.getInstance().textureDiamond,
					ResourceManager.getInstance().engine
							.getVertexBufferObjectManager());
			Emerald[2].setScale(0);
			this.registerUpdateHandler(new TimerHandler(1.2f, false,
					new ITimerCallback() {
						@Override
						public void onTimePassed(TimerHandler pTimerHandler) {

							final ScaleModifier pScaleModifier21 = new ScaleModifier(
									0.5f, 0, 1);

							final MoveModifier pAlphaModifier21 = new MoveModifier(1,
									400, 240, 80, 450,
									EaseBackInOut.getInstance());

							final ScaleModifier pScaleModifier22 = new ScaleModifier(
									1, 1, 0.2f);

							final AlphaModifier pAlphaModifier23 = new AlphaModifier(
									0.2f, 1, 0);

							Emerald[2].registerEntityModifier(new SequenceEntityModifier(
									pScaleModifier21, new ParallelEntityModifier(
									pAlphaModifier21, pScaleModifier22),
									pAlphaModifier23));
							GameHud.attachChild(Emerald[2]);

							if (GameManager.getInstance().isGameSoundOn()) {
								ResourceManager.getInstance().soundBell.play();
							}

						}
					}));

		}

		if (i > 3) {
			Emerald[3] = new Sprite(400, 240, ResourceManager.getInstance().textureDiamond,
					ResourceManager.getInstance().engine
							.getVertexBufferObjectManager());
			Emerald[3].setScale(0);
			this.registerUpdateHandler(new TimerHandler(1.8000001f, false,
					new ITimerCallback() {
						@Override
						public void onTimePassed(TimerHandler pTimerHandler) {

							final ScaleModifier pScaleModifier21 = new ScaleModifier(
									0.5f, 0, 1);

							final MoveModifier pAlphaModifier21 = new MoveModifier(1,
									400, 240, 80, 450,
									EaseBackInOut.getInstance());

							final ScaleModifier pScaleModifier22 = new ScaleModifier(
									1, 1, 0.2f);

							final AlphaModifier pAlphaModifier23 = new AlphaModifier(
									0.2f, 1, 0);

							Emerald[3].registerEntityModifier(new SequenceEntityModifier(
									pScaleModifier21, new ParallelEntityModifier(
									pAlphaModifier21, pScaleModifier22),
									pAlphaModifier23));
							GameHud.attachChild(Emerald[3]);

							if (GameManager.getInstance().isGameSoundOn()) {
								ResourceManager.getInstance().soundBell.play();
							}

						}
					}));

		}

		if (i > 4) {
			Emerald[4] = new Sprite(400, 240, ResourceManager.getInstance().textureDiamond,
					ResourceManager.getInstance().engine
							.getVertexBufferObjectManager());
			Emerald[4].setScale(0);
			this.registerUpdateHandler(new TimerHandler(2.4f, false,
					new ITimerCallback() {
						@Override
						public void onTimePassed(TimerHandler pTimerHandler) {

							final ScaleModifier pScaleModifier21 = new ScaleModifier(
									0.5f, 0, 1);

							final MoveModifier pAlphaModifier21 = new MoveModifier(1,
									400, 240, 80, 450,
									EaseBackInOut.getInstance());

							final ScaleModifier pScaleModifier22 = new ScaleModifier(
									1, 1, 0.2f);

							final AlphaModifier pAlphaModifier23 = new AlphaModifier(
									0.2f, 1, 0);

							Emerald[4].registerEntityModifier(new SequenceEntityModifier(
									pScaleModifier21, new ParallelEntityModifier(
									pAlphaModifier21, pScaleModifier22),
									pAlphaModifier23));
							GameHud.attachChild(Emerald[4]);

							if (GameManager.getInstance().isGameSoundOn()) {
								ResourceManager.getInstance().soundBell.play();
							}

						}
					}));

		}
	}

	public void addMoney(long i) {
		if (GameManager.getInstance().isGameSoundOn()) {
			ResourceManager.getInstance().soundBell.play();
		}

		GameManager.getInstance().addMoney(i);
		// Pulses the money text 1.0 → 1.1 → 1.0 over 0.4 s as feedback for the gain.
		moneyText.registerEntityModifier(new SequenceEntityModifier(
				new ScaleModifier(0.2f, 1f, 1.1f), new ScaleModifier(0.2f,
				1.1f, 1f)));
		updateMoneyText();
	}

	public void asphaltHitsFertiger(Body body, boolean delte) {
		String userData;
		if (GameManager.getInstance().isGameSoundOn()) {
			ResourceManager.getInstance().soundBell.play();
		}

		float multi = 1.8f;

		userData = (String) body.getUserData();



		// Requires stationNew to be set and the body's user data to be a String. Matching is by
		// equal user-data strings, so every matching material entry is processed.
		for (int i = 0; i < stationNew.constructionMaterials.length; i++) {
			if (stationNew.constructionMaterials[i].getUserData().equals(userData)) {
				// Credit is given only while the station still needs this material. The count is
				// then clamped so the delivered amount never exceeds what is required.
				if ((stationNew.constructionMaterialCount[i] - stationNew.constructionMaterialCountIst[i]) > 0) {
					stationNew.constructionMaterialCountIst[i] = stationNew.constructionMaterialCountIst[i] + stationNew.constructionMaterials[i].getWeight();

					if (stationNew.constructionMaterialCountIst[i] > stationNew.constructionMaterialCount[i]) {
						stationNew.constructionMaterialCountIst[i] = stationNew.constructionMaterialCount[i];}

					if (GameManager.getInstance().isGameSoundOn()) {
						ResourceManager.getInstance().soundBell.play();
					}

					// The payout is based on the route length plus a fixed 1290 (the same length
					// given to the gas-station ground), divided by 30. A tunnel station also adds
					// distanceToTunnel.
					long totalTime = (long) ((GameManager.getInstance().distanceToDrive + 1290f) / 30f);

					//Tunnel durchbohren und fahren

					if (GameManager.getInstance().lastStationType.equals(ResourceManager.StationType.TUNNEL)) {
						totalTime += GameManager.getInstance().distanceToTunnel;
					}

					//Geld aus Zeit ausrechenen


					float peacefaktor1 = 100 - ((totalTime / 100) * 2.7f);

					// The factor is floored at 45. This is reached once totalTime / 100 is 21 or
					// more (100 - 56.7 = 43.3), which caps the multiplier's fall at about 1.8 ×
					// 0.45.
					if (peacefaktor1 < 45){
						peacefaktor1 = 45;
					}

					float peacefaktor2 = peacefaktor1 / 100;


					// Truncates to two decimals. Continuing the example, 1.8 × 0.676 = 1.2168
					// becomes 1.21, and m = (long)(1.21 × 1250), about 1512.
					multi = ((long) (multi * peacefaktor2 * 100)) / 100f;

					long m = (long) (multi * 1 * totalTime);


					GameManager.getInstance().addMoney(m);

					moneyEarned += m;
					// Each credited delivery adds a flat 1000, whatever the material's own weight.
					weightTransported += 1000;

					moneyText.registerEntityModifier(new SequenceEntityModifier(
							new ScaleModifier(0.2f, 1f, 1.1f), new ScaleModifier(
							0.2f, 1.1f, 1f)));
					updateMoneyText();
					GameManager.getInstance().setActuallyStation(stationNew);
					LevelCompleteScene.setEarnedMoney(moneyEarned);
					LevelCompleteScene.setMoneyForPeace(multi);
					LevelCompleteScene.setDistance(totalTime);
					LevelCompleteScene.setWeightTransported(weightTransported);
				}
				((RoadConstructionSite) stationNew).startFertiger();
				if (delte) {
					stationNew.deleteBody(body, 0.8f);
				}
			}
		}


	}

	public Station getStation() {
		return stationNew;
	}

	public Trailer getTrailer() {
		return trailer;
	}

	public Truck getTruck() {
		return truck;
	}
}
