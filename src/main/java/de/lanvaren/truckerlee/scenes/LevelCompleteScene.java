/*
 * Shows the end-of-tour summary. onShowScene first counts the finished tour and its distance in
 * GameManager. When earnedMoney is 0 it then returns straight to the map. Otherwise it builds a
 * money banner, a photo frame of textureSharePic and a column of texts reading distance x weight x
 * moneyForPeace = earnedMoney. The texts drop in one after another through chained MoveYModifiers,
 * and the last one slides in the continue button and may grow the rewarded-video bonus button.
 * Callers must set the static values through the setters before the scene is shown, because
 * onShowScene reads them there; the game state is then saved on a separate thread.
 */
package de.lanvaren.truckerlee.scenes;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managedscenes.ManagedGameScene;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.SceneManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.exception.NullBitmapException;
import org.andengine.util.modifier.ease.EaseBackOut;
import org.andengine.util.modifier.ease.EaseElasticOut;

/**
 * All view and input state lives in static fields, so every instance, including any made through
 * the public constructor, shares and overwrites the same values, and each showing rebuilds them.
 */
public class LevelCompleteScene extends ManagedGameScene {

	public final float	    BACKGROUNDWIDHT	= 640;
	public final float	    BACKGROUNDHEIGHT	= 432;
	/**
	 * Length in seconds of each of the seven text drops and of the continue button slide, so the
	 * chain of text drops ends 2.8 s after the first one starts.
	 */
	public final float	    DURATION	      = 0.4f;

	private static Sprite	  screenShot;
	private static long	    earnedMoney;
	private static Text	    summeText;

	private static Text	    moneyPeaceText;
	private static Text	    weightText;
	private static long	    distance;
	private static Text	    distanceText;
	private static Text	    moneyText;
	private static Rectangle	photoRect;
	private static Sprite	  spriteShareIt;
	private static ButtonSprite	weiterButton;
	private static ButtonSprite	bonusButton;
	private static Text	    gleichText;
	private static Text	    multiplyText2;
	private static Text	    multiplyText;
	private static float	  weightTransported;
	private static float	  moneyForPeace;
	private static Rectangle	photoRectBackground;

	public LevelCompleteScene() {

	}

	/**
	 * Creates the shared instance on the first call and returns that same one on later calls.
	 */
	public static LevelCompleteScene getInstance() {
		if (INSTANCE == null)
			INSTANCE = new LevelCompleteScene();
		return INSTANCE;
	}

	public static void setDistance(long distance) {
		LevelCompleteScene.distance = distance;
	}

	public static void setEarnedMoney(long earnedMoney) {
		LevelCompleteScene.earnedMoney = earnedMoney;
	}

	public static void setMoneyForPeace(float mod) {
		LevelCompleteScene.moneyForPeace = mod;
	}

	public static void setWeightTransported(float weightTransported) {
		LevelCompleteScene.weightTransported = weightTransported;
	}

	/**
	 * Groups the digits of the current money in threes from the right: for 1234567 the loop
	 * inserts a space at index 4 and then at 1, giving "1 234 567". The null check lets this be
	 * called before the banner text exists. The x position depends on the new width, so it is
	 * recomputed after every setText.
	 */
	public static void updateMoneyText() {
		if (LevelCompleteScene.moneyText != null) {
			StringBuilder sb = new StringBuilder(String.valueOf(GameManager.getInstance().getMoney()));
			for (int i = sb.length() - 3; i > 0; i -= 3) {
				sb.insert(i, " ");
			}
			LevelCompleteScene.moneyText.setText(sb + "");

			LevelCompleteScene.moneyText.setPosition(LevelCompleteScene.moneyText.getWidth() * 0.5f + 50, 30);
		}
	}

	@Override
	public void onLoadScene() {

	}

	@Override
	public void onShowScene() {
		// These run before the earnedMoney check, so a tour with no earnings still counts and
		// still adds its distance.
		GameManager.getInstance().addCompleteDrivenTours();
		GameManager.getInstance().addTotalDistanceDrive(distance);

		if (earnedMoney == 0)// back to map if there no earned money
		SceneManager.getInstance().showMap();
		else {

			ResourceManager.getInstance().soundHydraulic2.stop();

			this.setBackground(new Background(0.1f, 0.1f, 0.1f));
			this.setBackgroundEnabled(true);

			Sprite bannerSprite = new Sprite(400, 210, ResourceManager.getInstance().textureShopTopBanner, ResourceManager
					  .getInstance().engine.getVertexBufferObjectManager());
			this.attachChild(bannerSprite);
			Sprite coinSprite = new Sprite(25, 30, ResourceManager.getInstance().textureCoinIcon, ResourceManager.getInstance().engine
					  .getVertexBufferObjectManager());
			coinSprite.setScale(0.7f);
			bannerSprite.attachChild(coinSprite);

			// The 20 is the character capacity of this Text, and updateMoneyText writes the
			// grouped amount, spaces included, into it, so the grouped string has to fit within
			// it.
			moneyText = new Text(0, 0, ResourceManager.getInstance().fontMKA, String.valueOf(GameManager.getInstance().getMoney()), 20,
					  ResourceManager.getInstance().activity.getVertexBufferObjectManager());
			bannerSprite.attachChild(moneyText);
			updateMoneyText();

			Sprite bgEntrySprite = new Sprite(400, -30, 750, 400, ResourceManager.getInstance().textureShopEntryBackground,
					  ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			attachChild(bgEntrySprite);

			// A NullBitmapException thrown while building the frame skips only the photo; the
			// banner, texts and buttons below are still built.
			try {
				photoRectBackground = new Rectangle(230, 10, ResourceManager.getInstance().textureSharePic.getWidth() + 40,
						  ResourceManager.getInstance().textureSharePic.getHeight() + 80, ResourceManager.getInstance().engine
									 .getVertexBufferObjectManager());
				photoRectBackground.setColor(0, 0, 0);
				photoRectBackground.setAlpha(0.3f);
				// Coordinates are local to photoRectBackground: the inner rectangle has the same
				// size but is offset by +20 in x and -20 in y from its centre, so the translucent
				// black background shows along two of its edges.
				photoRect = new Rectangle(photoRectBackground.getWidth() * 0.5f + 20, photoRectBackground.getHeight() * 0.5f - 20,
						  ResourceManager.getInstance().textureSharePic.getWidth() + 40, ResourceManager.getInstance().textureSharePic
									 .getHeight() + 80, ResourceManager.getInstance().engine.getVertexBufferObjectManager());

				photoRect.setColor(0.98f, 0.98f, 0.98f);

				// The picture is centred horizontally and sits 20 above the middle of a rectangle
				// that is 40 wider and 80 taller. That leaves margins of 20 on three sides and 60
				// on the fourth.
				screenShot = new Sprite(photoRect.getWidth() * 0.5f, photoRect.getHeight() * 0.5f + 20,
						  ResourceManager.getInstance().textureSharePic, ResourceManager.getInstance().engine
									 .getVertexBufferObjectManager()) {
					@Override
					public boolean onAreaTouched(final TouchEvent event, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
						switch (event.getAction()) {
						case TouchEvent.ACTION_DOWN:
							break;
						case TouchEvent.ACTION_UP:

							break;
						case TouchEvent.ACTION_MOVE:
							break;
						}
						return super.onAreaTouched(event, pTouchAreaLocalX, pTouchAreaLocalY);
					}
				};
				registerTouchArea(screenShot);
				photoRect.attachChild(screenShot);

				photoRectBackground.attachChild(photoRect);
				// The scale modifier below overrides this 0.7 as it runs. Over 0.5 s it takes the
				// frame from scale 0.1 to 0.55 while turning it from 180 to -8 degrees, and
				// clickSound2 plays once both have finished.
				photoRectBackground.setScale(0.7f);

				ParallelEntityModifier parallelEntityModifier = new ParallelEntityModifier(new ScaleModifier(0.5f, 0.1f, 0.55f,
						  EaseBackOut.getInstance()), new RotationModifier(0.5f, 180, -8)) {
					@Override
					public void onModifierFinished(IEntity pItem) {
						super.onModifierFinished(pItem);
						if (GameManager.getInstance().isGameSoundOn()) ResourceManager.getInstance().clickSound2.play();
					}
				};

				photoRectBackground.registerEntityModifier(parallelEntityModifier);

				this.attachChild(photoRectBackground);
			} catch (NullBitmapException e) {
			}
			// All seven texts are created at y 800 or somewhat below it. Those positions hold only
			// until each text's MoveYModifier starts, since every one begins its move at 530.
			distanceText = new Text(570, 800, ResourceManager.getInstance().fontMKA, String.valueOf(distance) + "步", ResourceManager
					  .getInstance().activity.getVertexBufferObjectManager());

			multiplyText = new Text(distanceText.getX(), distanceText.getY() - 40 + 15, ResourceManager.getInstance().fontMKA, "x",
					  ResourceManager.getInstance().activity.getVertexBufferObjectManager());

			weightText = new Text(distanceText.getX(), distanceText.getY() - 80 + 15, ResourceManager.getInstance().fontMKA, String
					  .valueOf(weightTransported) + "斤", ResourceManager.getInstance().activity.getVertexBufferObjectManager());

			multiplyText2 = new Text(distanceText.getX(), distanceText.getY() - 120 + 15, ResourceManager.getInstance().fontMKA, "x",
					  ResourceManager.getInstance().activity.getVertexBufferObjectManager());

			// %.2f follows the default locale, so 1.5 shows as 1.50, or with a comma in locales
			// that use one, followed by R.string.waehrungszeichen and the rate suffix.
			moneyPeaceText = new Text(distanceText.getX(), distanceText.getY() - 160 + 15, ResourceManager.getInstance().fontMKA,
					  String.format("%.2f", moneyForPeace) + ResourceManager.getInstance().activity
								 .getString(R.string.waehrungszeichen) + "/t/步",
					  ResourceManager.getInstance().activity.getVertexBufferObjectManager());

			gleichText = new Text(distanceText.getX(), distanceText.getY() - 180 + 15, ResourceManager.getInstance().fontMKA, "=",
					  ResourceManager.getInstance().activity.getVertexBufferObjectManager());

			summeText = new Text(distanceText.getX(), distanceText.getY() - 210 + 15, ResourceManager.getInstance().fontMKA, String
					  .valueOf(earnedMoney) + ResourceManager.getInstance().activity.getString(R.string.waehrungszeichen),
					  ResourceManager.getInstance().activity.getVertexBufferObjectManager());
			summeText.setScale(1.5f);

			// zurück zur Karte
			weiterButton = new ButtonSprite(900, -145, ResourceManager.getInstance().textureShopButton, ResourceManager.getInstance().textureShopButtonPressed,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			this.attachChild(weiterButton);
			GameManager.getInstance().setMoneyForLastTransport(earnedMoney);

			Text weiterText = new Text(95, 24, ResourceManager.getInstance().fontMKA, ResourceManager.getInstance().activity
					  .getString(R.string.weiter), ResourceManager.getInstance().activity.getVertexBufferObjectManager());
			weiterButton.attachChild(weiterText);
			weiterButton.setOnClickListener(new ButtonSprite.OnClickListener() {

				@Override
				public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (GameManager.getInstance().isGameSoundOn()) ResourceManager.getInstance().clickSound.play();

					SceneManager.getInstance().showMap();
				}
			});
			registerTouchArea(weiterButton);


			// Both button states use the same texture. The button starts at scale 0 and grows to
			// 0.7 only if the summary chain registers bonusScaleModifier. That happens only when
			// enough tours were driven and a rewarded video is available.
			bonusButton = new ButtonSprite(700, -100, ResourceManager.getInstance().textureButtonRewardedVideo, ResourceManager
					  .getInstance().textureButtonRewardedVideo, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			bonusButton.setZIndex(1);

			this.attachChild(bonusButton);

			Text bonusText = new Text(64, 64, ResourceManager.getInstance().fontMKA, ResourceManager.getInstance().activity
								.getString(R.string.bonus), ResourceManager.getInstance().activity.getVertexBufferObjectManager());
			bonusText.setColor(0.1f, 0.1f, 0.1f);
			bonusButton.attachChild(bonusText);
			bonusButton.setScale(0);
			bonusButton.setVisible(true);

			bonusButton.setOnClickListener(new ButtonSprite.OnClickListener() {
				@Override
				public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					// Hides the button, resets the tour counter that gates its appearance and sets
					// GameManager.showingAdRightNow before asking the activity for the video.
					if (GameManager.getInstance().isGameSoundOn()) ResourceManager.getInstance().clickSound.play();
					bonusButton.setVisible(false);
					GameManager.getInstance().resetCompleteDrivenToursForRewardedVideo();
					GameManager.showingAdRightNow = true;
					ResourceManager.getInstance().activity.showRewardedVideo();
				}
			});
			registerTouchArea(bonusButton);

			// Declared before the modifiers that use it: each anonymous modifier below captures
			// the next step as a final local, which is why the chain is written from its end
			// backwards.
			final ScaleModifier bonusScaleModifier = new ScaleModifier(0.9f, 0, 0.7f, EaseElasticOut.getInstance());

			// Slides the continue button from x 900 to 570. When it lands, the interstitial tour
			// counter is checked against showInterstatialEverynTour, and once it reaches that
			// value it is reset whether or not ads are turned off.
			final MoveXModifier weiterButtonModifier = new MoveXModifier(DURATION, 900, 570, EaseBackOut.getInstance()) {
				@Override
				public void onModifierFinished(IEntity pItem) {

					super.onModifierFinished(pItem);

					if (GameManager.getInstance().getCompleteDrivenToursForInterstitials() >= ResourceManager.showInterstatialEverynTour) {

						if (!GameManager.getInstance().getTurnAdsOff()) {
							GameManager.showingAdRightNow = true;
							ResourceManager.getInstance().activity.showInterstitialAd();
						}
						GameManager.getInstance().resetCompleteDrivenTours();

					}
				}
			};

			// Last text step: the bell plays as summeText starts dropping to -100. On landing it
			// starts the continue button slide, and it grows the bonus button only when the
			// rewarded-video tour count reaches showRewardedVideoEverynTour and a video is
			// available.
			final MoveYModifier summeTextModifier =

			new MoveYModifier(DURATION, 530, -100, EaseBackOut.getInstance()) {
				@Override
				public void onModifierFinished(IEntity pItem) {

					super.onModifierFinished(pItem);
					weiterButton.registerEntityModifier(weiterButtonModifier);

					GameManager.getInstance().getNumCompleteDrivenToursForRewardedVideo();
					if (GameManager.getInstance().getNumCompleteDrivenToursForRewardedVideo() >= ResourceManager.showRewardedVideoEverynTour) {
						if (ResourceManager.getInstance().activity.isRewardedVideoAvailable()) bonusButton
								  .registerEntityModifier(bonusScaleModifier);
					}
				}

				@Override
				public void onModifierStarted(IEntity pItem) {
					super.onModifierStarted(pItem);
					if (GameManager.getInstance().isGameSoundOn()) ResourceManager.getInstance().soundBell.play();
				}
			};
			final MoveYModifier gleichTextModifier = new MoveYModifier(DURATION, 530, -60, EaseBackOut.getInstance()) {
				@Override
				public void onModifierFinished(IEntity pItem) {
					super.onModifierFinished(pItem);
					if (GameManager.getInstance().isGameSoundOn()) ResourceManager.getInstance().clickSound2.play();

					summeText.registerEntityModifier(summeTextModifier);
				}
			};

			final MoveYModifier moneyPeaceTextModifier = new MoveYModifier(DURATION, 530, -20, EaseBackOut.getInstance()) {
				@Override
				public void onModifierFinished(IEntity pItem) {
					super.onModifierFinished(pItem);
					if (GameManager.getInstance().isGameSoundOn()) ResourceManager.getInstance().clickSound2.play();

					gleichText.registerEntityModifier(gleichTextModifier);
				}
			};
			final MoveYModifier multiply2TextModifier = new MoveYModifier(DURATION, 530, 20, EaseBackOut.getInstance()) {
				@Override
				public void onModifierFinished(IEntity pItem) {
					super.onModifierFinished(pItem);
					if (GameManager.getInstance().isGameSoundOn()) ResourceManager.getInstance().clickSound2.play();

					moneyPeaceText.registerEntityModifier(moneyPeaceTextModifier);
				}
			};
			final MoveYModifier weightTextModifier =

			new MoveYModifier(DURATION, 530, 60, EaseBackOut.getInstance()) {
				@Override
				public void onModifierFinished(IEntity pItem) {
					super.onModifierFinished(pItem);
					if (GameManager.getInstance().isGameSoundOn()) ResourceManager.getInstance().clickSound2.play();

					multiplyText2.registerEntityModifier(multiply2TextModifier);
				}
			};
			final MoveYModifier multiplyTextModifier =

			new MoveYModifier(DURATION, 530, 100, EaseBackOut.getInstance()) {
				@Override
				public void onModifierFinished(IEntity pItem) {
					super.onModifierFinished(pItem);
					if (GameManager.getInstance().isGameSoundOn()) ResourceManager.getInstance().clickSound2.play();

					weightText.registerEntityModifier(weightTextModifier);
				}
			};
			// First link of the chain. Each step plays clickSound2 on landing and registers the
			// modifier of the next text, so the texts land at 140, 100, 60, 20, -20 and -60, 40
			// apart, each 0.4 s after the previous one, before the sum lands at -100.
			final MoveYModifier distanceTextModifier =

			new MoveYModifier(DURATION, 530, 140, EaseBackOut.getInstance()) {
				@Override
				public void onModifierFinished(IEntity pItem) {
					super.onModifierFinished(pItem);
					if (GameManager.getInstance().isGameSoundOn()) ResourceManager.getInstance().clickSound2.play();

					multiplyText.registerEntityModifier(multiplyTextModifier);
				}
			};

			// Only distanceText gets its modifier now. The others stay at their initial positions
			// until the text before them lands and registers theirs.
			this.attachChild(distanceText);
			distanceText.registerEntityModifier(distanceTextModifier);
			this.attachChild(multiplyText);
			this.attachChild(weightText);
			this.attachChild(multiplyText2);
			this.attachChild(moneyPeaceText);
			this.attachChild(gleichText);
			this.attachChild(summeText);

			// The save runs on its own thread, so the write does not hold up the scene and
			// overlaps with the drop-in animations.
			new Thread(new Runnable() {
				@Override
				public void run() {
					GameManager.getInstance().saveGamestate(true);
				}
			}).start();
		}
	}

	@Override
	public void onHideScene() {
		super.onHideScene();

	}

	@Override
	public void onUnloadScene() {
		super.onUnloadScene();
	}

	/**
	 * Filled lazily by getInstance.
	 */
	private static LevelCompleteScene	INSTANCE;

	@Override
	public Scene onLoadingScreenLoadAndShown() {
		return null;
	}

	@Override
	public void onLoadingScreenUnloadAndHidden() {
	}

}
