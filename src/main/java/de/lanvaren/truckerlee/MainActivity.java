/*
 * Hosts the game as an AndEngine activity. It sizes a camera from the physical screen, builds a
 * fixed-step engine, hands sizes and scale factors to ResourceManager, and shows the splash scene.
 * Half a second later a one-shot timer loads the game, shop and map resources and starts a new
 * game. Each Android lifecycle and result callback is forwarded to the ApptuttiSDK singleton. That
 * SDK's asynchronous init sets hasInit, which gates rewarded videos and interstitials. Other
 * members handle back-key navigation between scenes, money and diamond crediting with toast
 * feedback, locale switching, the no-ads flag, sharing, and a next-day alarm.
 */
package de.lanvaren.truckerlee;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;

import com.apptutti.sdk.ApptuttiSDK;
import com.apptutti.sdk.IAdsListener;
import com.apptutti.sdk.IInitListener;
import com.apptutti.sdk.UserInfo;

import de.lanvaren.truckerlee.Map.Map;
import de.lanvaren.truckerlee.database.DbAdapter;
import de.lanvaren.truckerlee.helper.Toast;
import de.lanvaren.truckerlee.layers.PauseLayer;
import de.lanvaren.truckerlee.layers.TrailerSelectionLayerNew;
import de.lanvaren.truckerlee.managedscenes.ManagedGameScene;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.SceneManager;
import de.lanvaren.truckerlee.scenes.CreditsScene;
import de.lanvaren.truckerlee.scenes.GameLevel;
import de.lanvaren.truckerlee.scenes.LevelCompleteScene;
import de.lanvaren.truckerlee.scenes.MissionOverViewScene;
import de.lanvaren.truckerlee.scenes.MoonLevel;
import de.lanvaren.truckerlee.scenes.SpaceScene;
import de.lanvaren.truckerlee.scenes.SplashScene;
import de.lanvaren.truckerlee.scenes.WohniLevel;
import de.lanvaren.truckerlee.shop.ShipShop;
import de.lanvaren.truckerlee.shop.Shop;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.andengine.engine.Engine;
import org.andengine.engine.FixedStepEngine;
import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.WakeLockOptions;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.controller.MultiTouch;
import org.andengine.input.touch.controller.MultiTouchController;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.BaseGameActivity;

public class MainActivity extends BaseGameActivity {
	public static final String TAGAPPTUTTI= "AppTutti";
	public final static String TAGLIFECYCLE = "Android Lifecycle";
	public static final String TAG = "In-app Billing";

	/**
	 * Product identifiers, grouped by kind of item: skins, construction shortcuts, a ship, diamond
	 * packs and coin packs.
	 */
	public static final String SKU_SKIN505 ="skin_505";
	public static final String SKU_SKIN506 ="skin_506";
	public static final String SKU_SKIN507 ="skin_507";
	public static final String SKU_SKIN508 ="skin_508";
	public static final String SKU_SKIN509 ="skin_509";

	public static final String SKU_CONSTRUCTION_READY_DAM="construction_ready_dam";
	public static final String SKU_CONSTRUCTION_READY_PIPELINE="construction_ready_pipeline";
	public static final String SKU_CONSTRUCTION_READY_TUNNEL="construction_ready_tunnel";
	
	public static final String SKU_SHIP2 = "ship_2";
	
	public static final String SKU_DIAMONDS50 = "diamonds_50";
	public static final String SKU_DIAMONDS25 = "diamonds_25";
	public static final String SKU_DIAMONDS10 = "diamonds_10";
	
	public static final String SKU_TEST = "coins_test";
	public static final String SKU_COIN20K = "coins_20k";
	public static final String SKU_COIN200K = "coins_200k";
	public static final String SKU_COIN600K = "coins_600k";
	public static final String SKU_COIN1500K = "coins_1500k";
	public static final String SKU_COIN3000K= "coins_3000k";
	public static final String SKU_COIN10000K = "coins_10000k";
	
	/**
	 * Price labels for display only, kept as ready-formatted text; they are non-final statics, so
	 * any code can replace them at runtime.
	 */
	public static String PRICE_SKIN505 = "16 ¥";
	public static String PRICE_SKIN506 = "16 ¥";
	public static String PRICE_SKIN507 = "16 ¥";
	public static String PRICE_SKIN508 = "16 ¥";
	public static String PRICE_SKIN509 = "16 ¥";
	
	public static String PRICE_SHIP2 = "20 ¥";
	
	public static String PRICE_DIAMONDS50 = "93 ¥";
	public static String PRICE_DIAMONDS25 = "55 ¥";
	public static String PRICE_DIAMONDS10 = "20 ¥";
	
	public static String PRICE_COINS200K = "10 ¥";
	public static String PRICE_COINS600K = "20 ¥";
	public static String PRICE_COINS1500K = "55 ¥";
	public static String PRICE_COINS3000K = "93 ¥";
	public static String PRICE_COINS10000K = "165 ¥";
	

	/**
	 * Reference layout: the game is designed for 800x480 pixels on a screen of the physical size
	 * given by the DESIGN_*_INCHES fields below, and onCreateEngineOptions scales the camera so
	 * objects keep roughly that physical size.
	 */
	public static float DESIGN_SCREEN_WIDTH_PIXELS = 800;
	public static float DESIGN_SCREEN_HEIGHT_PIXELS = 480;

	/**
	 * Clamp range for the computed camera size, so very small or very large screens don't get an
	 * extreme world size.
	 */
	public static float MIN_WIDTH_PIXELS = 320;
	public static float MIN_HEIGHT_PIXELS = 240;

	public static float MAX_WIDTH_PIXELS = 1600;
	public static float MAX_HEIGHT_PIXELS = 960;
	/**
	 * Rounded camera size chosen in onCreateEngineOptions and later divided by the design size to
	 * give ResourceManager its scale factors.
	 */
	public  float cameraWidth;
	public  float cameraHeight;

	public static float DESIGN_SCREEN_WIDTH_INCHES = 4.472441f;
	public static float DESIGN_SCREEN_HEIGHT_INCHES = 2.805118f;

	public float actualScreenWidthInches;
	public float actualScreenHeightInches;
	

    private NotificationHelper mNotificationHelper;


	/**
	 * Set only by a successful SDK init; it stays false after onInitializeFailed, so ads and
	 * rewards remain disabled.
	 */
	private boolean hasInit = false;

	public UserInfo userInfo;

	public List<String> skus = new ArrayList<String>();

	
	/**
	 * MultiDex must be installed here, before onCreate, so classes in secondary dex files can be
	 * loaded.
	 */
	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(this);
	}
	
	/**
	 * The SDK's onCreate hook runs before init; init reports back asynchronously through the
	 * listener.
	 */
	synchronized  public void onCreate(Bundle savedInstanceState)
	{		
		super.onCreate(savedInstanceState);
		ApptuttiSDK.getInstance().onCreate();
		ApptuttiSDK.getInstance().init(this, new IInitListener() {
			@Override
			public void onInitialized(UserInfo userInfo) {
				MainActivity.this.userInfo = userInfo;
				String s = "Initialized with userInfo:"+userInfo;

				hasInit = true;

				
			}

			@Override
			public void onInitializeFailed(String message) {

				// A failed init still leaves a non-null placeholder userInfo, but hasInit stays
				// false.
				userInfo = new UserInfo("FAILED","FAILED","");
			}
		});
		
		// Building the helper also registers the notification channel on Android 8.0 and later.
		mNotificationHelper = new NotificationHelper(this);
		
	}
	 /**
	  * This and the three following overrides pass each event to the SDK after the platform's own
	  * handling.
	  */
	 public void onActivityResult(int requestCode, int resultCode, Intent data) {
		 String s = "onActivityResult("+requestCode+","+resultCode;
		 super.onActivityResult(requestCode, resultCode, data);
		 ApptuttiSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	    }
	    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
	        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	        ApptuttiSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
	    }
	    public void onNewIntent(Intent intent) {
	        super.onNewIntent(intent);
	        ApptuttiSDK.getInstance().onNewIntent(intent);
	    }
		@Override
		public void onConfigurationChanged(Configuration newConfig) {
	        super.onConfigurationChanged(newConfig);
	        ApptuttiSDK.getInstance().onConfigurationChanged(newConfig);
	    }
		@Override
		public EngineOptions onCreateEngineOptions() {

			// Physical size in inches is pixels divided by the per-axis dpi.
			actualScreenWidthInches = getResources().getDisplayMetrics().widthPixels / getResources().getDisplayMetrics().xdpi;

			actualScreenHeightInches = getResources().getDisplayMetrics().heightPixels / getResources().getDisplayMetrics().ydpi;

			// Camera width is the design width scaled by how wide the screen is in inches. For
			// example, 1920 px at 440 xdpi gives 4.364 in, and 800 × 4.364 / 4.472 ≈ 780.5, which
			// rounds to 781. Height works the same way: 1080 px at 440 ydpi gives 480 × 2.4545 /
			// 2.8051 ≈ 420.
			cameraWidth = Math.max(Math.min(DESIGN_SCREEN_WIDTH_PIXELS * (actualScreenWidthInches / DESIGN_SCREEN_WIDTH_INCHES), MAX_WIDTH_PIXELS), MIN_WIDTH_PIXELS);
			cameraWidth = Math.round(cameraWidth);

			cameraHeight = Math.max(Math.min(DESIGN_SCREEN_HEIGHT_PIXELS * (actualScreenHeightInches / DESIGN_SCREEN_HEIGHT_INCHES), MAX_HEIGHT_PIXELS), MIN_HEIGHT_PIXELS);
			cameraHeight = Math.round(cameraHeight);
			
			// The very high speed limits make SmoothCamera moves effectively instant, while zoom
			// changes are still eased.
			SmoothCamera camera = new SmoothCamera(0, 0, cameraWidth, cameraHeight,50000f,50000f, 3f);
			final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_SENSOR, new FillResolutionPolicy(), camera);

			engineOptions.getAudioOptions().setNeedsSound(true);
			engineOptions.getAudioOptions().setNeedsMusic(true);
			engineOptions.getRenderOptions().setDithering(true);
			engineOptions.getRenderOptions().getConfigChooserOptions().setRequestedMultiSampling(true);
			engineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_ON);

			return engineOptions;
		}

		@Override
		public Engine onCreateEngine(final EngineOptions pEngineOptions) {
			// FixedStepEngine 
			mEngine = new FixedStepEngine(pEngineOptions, 60);
			// If the multi-touch check throws, the engine keeps its default single-touch
			// controller.
			try {
				if(MultiTouch.isSupported(this))
				{
					mEngine.setTouchController(new MultiTouchController());
				}
			} catch (final Exception e) {

			}

			return mEngine;
		}

		@Override
		public void onCreateResources(final OnCreateResourcesCallback pOnCreateResourcesCallback) {
			// The last two arguments are the scale factors camera/design, for example 781/800 ≈
			// 0.976 and 420/480 = 0.875. This setup must happen before the resource loads in
			// onCreateScene's timer.
			ResourceManager.getInstance().setup(getEngine(), getApplicationContext(), cameraWidth, cameraHeight, cameraWidth / DESIGN_SCREEN_WIDTH_PIXELS, cameraHeight / DESIGN_SCREEN_HEIGHT_PIXELS, this);

			pOnCreateResourcesCallback.onCreateResourcesFinished();
		}

		@Override
		public void onCreateScene(final OnCreateSceneCallback pOnCreateSceneCallback) {

			// Keeping the EGL context across pauses avoids losing GPU-side resources when the
			// activity is paused.
			mRenderSurfaceView.setPreserveEGLContextOnPause(true);
			SceneManager.getInstance().showSplashScene();

			// The splash scene is shown first; the heavy loading is deferred to this 0.5 s timer.
			mEngine.registerUpdateHandler(new TimerHandler(0.5f, new ITimerCallback() {

				@Override
				public void onTimePassed(final TimerHandler pTimerHandler) {
					// Unregistering first makes the callback run exactly once.
					mEngine.unregisterUpdateHandler(pTimerHandler);

					ResourceManager.getInstance().activity.setAdMobInVisibile();
					ResourceManager.loadGameResources();
					ResourceManager.loadShopResources();
					ResourceManager.loadMapResources();

					GameManager.getInstance().startNewGame();

				}
			}));

			pOnCreateSceneCallback.onCreateSceneFinished(SplashScene.getInstance());
		}

		@Override
		public void onPopulateScene(final Scene pScene, final OnPopulateSceneCallback pOnPopulateSceneCallback) {

			pOnPopulateSceneCallback.onPopulateSceneFinished();
		}

		@Override
		public void onGameCreated() {
			super.onGameCreated();
		}

		@Override
		public void onPause() {
			super.onPause();
			ApptuttiSDK.getInstance().onPause();

			// These two locals are read but not used further.
			Engine mEngine = this.mEngine;

			boolean showingAdRightNow = GameManager.showingAdRightNow;

			GameManager.getInstance().stopMusic();

			// A one-element array serves as both the flag and the monitor for the handshake below.
			final boolean is_pausing[] = new boolean[1];
			synchronized(mRenderSurfaceView) {
				mRenderSurfaceView.onPause();
				// The queued runnable runs on the render thread. Waiting for it means onPause
				// returns only after the render thread has processed everything queued before it.
				mRenderSurfaceView.queueEvent(new Runnable() {
					public final void run() {
						// Signal the activity that OpenGL has paused.
						synchronized(is_pausing) {
							is_pausing[0] = true;
							is_pausing.notify();
						}
					}
				});
			}

			synchronized(is_pausing) {
				// The loop re-checks the flag, so spurious wakeups and ignored interrupts cannot
				// end the wait early.
				while(!is_pausing[0]) {
					try {
						is_pausing.wait();
					} catch (InterruptedException e) {
						// Ignore.
					}
				}
			}

		}

		@Override
		public synchronized void onResume() {
			super.onResume();
			ApptuttiSDK.getInstance().onResume();

			System.gc();

			fullScreencall();

			// Any ad shown while the activity was away is treated as finished once the activity is
			// back in front.
			GameManager.showingAdRightNow = false;

			GameManager.getInstance().playMusic(1);

		}

		public void fullScreencall() {
			// API 12 to 18 hide the navigation and status bars; from 19 on, sticky immersive mode
			// re-hides the bars after a swipe. API 11 and below are left unchanged.
			if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
				View v = this.getWindow().getDecorView();
				v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
			} else if (Build.VERSION.SDK_INT >= 19) {
				//for new api versions.
				View decorView = getWindow().getDecorView();
				int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
				decorView.setSystemUiVisibility(uiOptions);
			}
		}
	
	
	
	
	
	/**
	 * Credits x diamonds, confirms with a toast layer, and refreshes the shop's displayed totals.
	 */
	private void addDiamonds(int x) {
		GameManager.getInstance().addDiamonds(x);
		String infoText = "";

			infoText = ResourceManager.getInstance().activity.getString(R.string.successful_added_diamonds);




		Toast toast = new Toast(infoText);
		SceneManager.getInstance().showLayer(toast, false, false, true);

		Shop.updateText();


	}


	/**
	 * x is the amount credited; s3 is only the text inserted into the success message after the
	 * currency sign.
	 */
	private void  addMoney(int x, String s3)
	{
		GameManager.getInstance().addMoney(x);
		String infoText = "";


			infoText = ResourceManager.getInstance().activity.getString(R.string.erfolgreich_geld_hinzugefuegt, ResourceManager.getInstance().activity.getString(R.string.waehrungszeichen), s3);





		Toast toast = new Toast(infoText);
		SceneManager.getInstance().showLayer(toast, false, false, true);

		Shop.updateText();
	}
	
	/**
	 * Every back-key press is consumed and never reaches the default handler, which would finish
	 * the activity. Other keys and other actions return false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
			if(ResourceManager.getInstance().engine !=null)
			{
				if (SceneManager.getInstance().mCurrentScene != null)
				{

					if (SceneManager.getInstance().isLayerShown == true)
					{
						// The pause layer ignores back; the trailer selection layer uses its own
						// close routine; any other layer is simply hidden.
						if(SceneManager.getInstance().currentLayer.getClass().equals(PauseLayer.class))
						{}
						else if(SceneManager.getInstance().currentLayer.getClass().equals(TrailerSelectionLayerNew.class))
						{
							TrailerSelectionLayerNew.getInstance().CloseLayer();
						}
						else
						{
							SceneManager.getInstance().hideLayer();
						}
					}
					else
					{
						// Scenes are matched by exact class, so a subclass of one of these scenes
						// falls through to the later branches.
						if (SceneManager.getInstance().mCurrentScene.getClass().equals(Map.class))
						{
							SceneManager.getInstance().showShop(2);
						}
						else if (SceneManager.getInstance().mCurrentScene.getClass().equals(CreditsScene.class))
						{
							SceneManager.getInstance().showShop(1);
						}
						else if (SceneManager.getInstance().mCurrentScene.getClass().equals(WohniLevel.class))
						{
							SceneManager.getInstance().showMap();
						}
						else if (SceneManager.getInstance().mCurrentScene.getClass().equals(MissionOverViewScene.class))
						{
							SceneManager.getInstance().showMap();
						}
						else if (SceneManager.getInstance().mCurrentScene.getClass().equals(ShipShop.class))
						{
							SceneManager.getInstance().showMap();
						}
						else if (SceneManager.getInstance().mCurrentScene.getClass().equals(MoonLevel.class))
						{
							SceneManager.getInstance().showMap();
						}
						else if (SceneManager.getInstance().mCurrentScene.getClass().equals(SpaceScene.class))
						{
							//nichts machen
						}
						else if (SceneManager.getInstance().mCurrentScene.getClass().equals(LevelCompleteScene.class))
						{
							//nichts machen
						}
						else if (SceneManager.getInstance().mCurrentScene.getClass().equals(Shop.class))
						{
							// Shop modes 2 and 3 return to mode 1. Any other mode saves the game,
							// lets the SDK run its exit flow if it supports one, and then ends the
							// process.
							if(Shop.getInstance().getModus()==2)
							{
								SceneManager.getInstance().showShop(1);
							}
							else if(Shop.getInstance().getModus()==3)
							{
								SceneManager.getInstance().showShop(1);
							}
							else
							{
								GameManager.getInstance().saveGamestate(false);
								if(ApptuttiSDK.getInstance().isSupport("exit")) {
									ApptuttiSDK.getInstance().exit();
								}
								System.exit(0);
							}

						}

						else if (SceneManager.getInstance().mCurrentScene.getClass().getGenericSuperclass().equals(ManagedGameScene.class))
						{
							if(SceneManager.getInstance().mCurrentScene == GameLevel.getInstance() && GameLevel.getInstance().getStation() !=null)
							{
								GameLevel.getInstance().getStation().leaveStation();
							}
						}
						else
						{
							//sonst beende Spiel
							System.exit(0);
						}
					}


				}
			}
			return true;
		} else {
			return false;
		}
	}

	public void onDestroy() {
		super.onDestroy();
		ApptuttiSDK.getInstance().onDestroy();
		// Clears the loaded flag so a new activity instance starts from a fresh load.
		GameManager.gameLoaded = false;
	}

	public void onStart() {
		super.onStart();
        ApptuttiSDK.getInstance().onStart();
	}

	public void onStop() {
		super.onStop();
        ApptuttiSDK.getInstance().onStop();
	}
	
	
	public void setLocale(String lang) {

		Locale myLocale;

		// Locale(String) treats its argument as a language code only, so "zh_CN" gets the
		// predefined simplified-Chinese locale instead.
		if (lang.equals("zh_CN")) {

			myLocale = Locale.SIMPLIFIED_CHINESE;
		} else {

			myLocale = new Locale(lang);
		}
		// Both the JVM default and the resource configuration are updated; only strings and
		// resources looked up after this call use the new locale.
		Locale.setDefault(myLocale);

		Resources res = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		conf.locale = myLocale;
		res.updateConfiguration(conf, dm);

	}

	


	public void setAdMobInVisibile() {
	}
	public void setAdMobVisibile() {
	}

	public void createAndLoadRewardedAd(){}

	public void createAndLoadRewardedAdShop(){}

	public void requestNewInterstitialAd(){}
	/**
	 * Availability depends only on SDK init, not on whether an ad is actually loaded.
	 */
	public boolean isRewardedVideoAvailable()
	{
		return hasInit;
	}

	public boolean isRewardedVideoShopAvailable()
	{
		return false;
	}

	public void showRewardedVideo(){
		if(hasInit)
            ApptuttiSDK.getInstance().rewardedVideoAd(new IAdsListener() {
                @Override
                public void onAdsLoaded() {

                }

                @Override
                public void onAdsComplete() {
                     // The reward is 25 per full hundred of the last transport's money. For
                     // example, 1,250 becomes 12 with integer division, and 12 × 25 credits 300.
                     long moneyPar = GameManager.getInstance().getMoneyForLastTransport() / 100;
                    addMoney((int)(moneyPar * 25), String.valueOf(moneyPar * 25));

					LevelCompleteScene.getInstance().updateMoneyText();
                }
            });
	}
	public void showRewardedVideoShop(){
	}


	public void showInterstitialAd()
	{
		if(hasInit) {
            ApptuttiSDK.getInstance().interstitialAd();
        }
	}

	public void setGDPR_CONSENT(boolean v)
	{

	}

	public boolean getGDPR_CONSENT()
	{
		return false;
	}

	/**
	 * Reads the opt-out preference; a missing value or any exception, such as an unset context,
	 * yields false.
	 */
	public boolean getGoogleAnalysticsAppOptOut()
	{
		boolean value = false;
		try {
			Context context = ResourceManager.getInstance().context;
			SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			value = mSharedPreferences.getBoolean("AnalysticsOptOut", false);
		}catch(Exception e) {
		}return value;
	}

	public void saveNoAds()
	{
		// The in-memory flag is set before the database write, so it stays on even if saving
		// fails.
		GameManager.getInstance().setTurnAdsOff(true);
		DbAdapter db;
		db = new DbAdapter(ResourceManager.getInstance().activity.getApplication());

		try
		{
			db.open();

			db.saveNoAds();

			setAdMobInVisibile();
		}catch(Exception e) {

		}
		finally
		{
			// The adapter is closed in every case, including after a failed open or save.
			db.close();
		}

	}

	public void shareAppStoreLink()
	{


		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT,"Trucker Joe for Ios");
		sharingIntent.putExtra(Intent.EXTRA_TEXT,"https://itunes.apple.com/us/app/trucker-joe/id0000000000?mt=8");
		startActivity(Intent.createChooser(sharingIntent, "Share link!"));



	}

	/**
	 * Schedules a one-shot wake-up broadcast to AlertReceiver for 17:04 local time tomorrow. HOUR
	 * 5 with AM_PM set to PM is 17:00, then one day is added. For example, a call at 09:00 or
	 * 23:00 on Monday fires on Tuesday at 17:04.
	 */
	public void setAlarm()
	{
		Calendar calendar;
		calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR,5);
		calendar.set(Calendar.MINUTE,4);
		calendar.set(Calendar.SECOND,0);
		calendar.set(Calendar.AM_PM, Calendar.PM);
		calendar.add(Calendar.DATE, 1);

		String s ="";
		s += calendar.getTime().toString();
		AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(this, AlertReceiver.class);
		// Request code 1 and the same target intent identify this alarm; cancelAlarm rebuilds the
		// same pair so the cancel matches it.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 1, intent, 0);
		alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);

	}

	public void cancelAlarm()
	{
		AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(this, AlertReceiver.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 1, intent, 0);

		alarmManager.cancel(pendingIntent);

	}
}
