/*
 * Switches the engine between managed scenes, either at once or behind a loading screen whose work
 * is spread over update frames. It also puts overlay layers on the camera HUD. showScene records
 * the target in mNextScene; with a loading screen it registers mLoadingScreenHandler, which
 * unloads the old scene and loads the new one on one frame. Once the minimum loading time has
 * passed it shows the new scene and unregisters itself. showLayer and hideLayer share
 * mCameraHadHud, the modal placeholder and currentLayer, so each showLayer should be matched by a
 * hideLayer before another layer is shown.
 */
package de.lanvaren.truckerlee.managers;

import de.lanvaren.truckerlee.Map.Map;
import de.lanvaren.truckerlee.managedscenes.ManagedLayer;
import de.lanvaren.truckerlee.managedscenes.ManagedScene;
import de.lanvaren.truckerlee.scenes.CreditsScene;
import de.lanvaren.truckerlee.scenes.GameLevel;
import de.lanvaren.truckerlee.scenes.LevelCompleteScene;
import de.lanvaren.truckerlee.scenes.MissionOverViewScene;
import de.lanvaren.truckerlee.scenes.MoonLevel;
import de.lanvaren.truckerlee.scenes.SpaceScene;
import de.lanvaren.truckerlee.scenes.SpaceScene2;
import de.lanvaren.truckerlee.scenes.SplashScene;
import de.lanvaren.truckerlee.scenes.WohniLevel;
import de.lanvaren.truckerlee.shop.Garage;
import de.lanvaren.truckerlee.shop.ShipShop;
import de.lanvaren.truckerlee.shop.Shop;
import de.lanvaren.truckerlee.stations.Station;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.scene.Scene;

public class SceneManager {

	private  static SceneManager INSTANCE;

	public ManagedScene mCurrentScene;
	private ManagedScene mNextScene;

	/** engine */
	private  Engine mEngine=ResourceManager.getInstance().engine;

	/** loadingscreen */
	private  Scene mPlaceholderChildScene;
	private  Scene mPlaceholderModalScene;

	/**
	 * -1 means no load is pending. The handler raises it to 0 on its first frame and 1 on its
	 * second.
	 */
	private int mNumFramesPassed = -1;
	private  boolean mLoadingScreenHandlerRegistered = false;

	private boolean mCameraHadHud = false;

	private SceneManager() {
		
	}

	public static SceneManager getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new SceneManager();
		}
		return INSTANCE;
	}

	private IUpdateHandler mLoadingScreenHandler = new IUpdateHandler() {

		@Override
		public void onUpdate(float pSecondsElapsed) {
			// Frame 0 does nothing but count, so the loading screen set in showScene gets drawn
			// before the blocking unload and load on frame 1.
			mNumFramesPassed++;

			mNextScene.elapsedLoadingScreenTime += pSecondsElapsed;

			if (mNumFramesPassed == 1) {
				// do the loading
				if (mCurrentScene != null) {
					mCurrentScene.onHideManagedScene();
					mCurrentScene.onUnloadManagedScene();
				}

				mNextScene.onLoadManagedScene();
			}

			if (mNumFramesPassed > 1) {
				// is my minLoadingScreenTime over?
				if (mNextScene.elapsedLoadingScreenTime >= mNextScene.minLoadingScreenTime) {
					// clear loadingscreen
					mNextScene.clearChildScene();
					mNextScene.onLoadingScreenUnloadAndHidden();

					// show our new scene
					mNextScene.onShowManagedScene();

					// now our new scene is the current one
					mCurrentScene = mNextScene;

					// Resetting both lets a later showScene, including one of this same scene,
					// start with a fresh timer and counter.
					mNextScene.elapsedLoadingScreenTime = 0.0f;
					mNumFramesPassed = -1;

					// remove handler
					mEngine.unregisterUpdateHandler(this);
					mLoadingScreenHandlerRegistered = false;
				}
			}
		}

		@Override
		public void reset() {
		}
	};

	
	
	public void showCreditScene(){
		showScene(CreditsScene.getInstance());
	}
	
	public void showGameLevel(Station station){
		showScene(GameLevel.getInstance(station));

	}
	
	public void showGarageScene(){
		showScene(Garage.getInstance());
	}
	

	public  void showLayer(final ManagedLayer pLayer, final boolean pPauseUpdateSceneWhileShown, final boolean pDarkenAndBlock, final boolean pDisableTouchAreas) {
		// Records whether a HUD already existed, so hideLayer removes only a HUD that was created
		// here.
		if(mEngine.getCamera().hasHUD()){
			mCameraHadHud = true;

			if(mEngine.getCamera().getHUD().hasChildScene()){
				mPlaceholderChildScene = mEngine.getCamera().getHUD().getChildScene();
			}

		}else{
			mCameraHadHud = false;
			final HUD hud = new HUD();
			mEngine.getCamera().setHUD(hud);
		}

		// For a modal layer, an empty placeholder is also set as a child of the current scene with
		// the same flags. This makes pausing, darkening and touch blocking apply to the game scene
		// underneath; mCurrentScene must be non-null here.
		if(pPauseUpdateSceneWhileShown || pDarkenAndBlock || pDisableTouchAreas) {
			mEngine.getCamera().getHUD().setChildScene(pLayer, pPauseUpdateSceneWhileShown, pDarkenAndBlock, pDisableTouchAreas);
			if(mPlaceholderModalScene == null){
				mPlaceholderModalScene = new Scene();

				// hide the real background while modal Layer
				mPlaceholderModalScene.setBackgroundEnabled(false);
			}

			mCurrentScene.setChildScene(mPlaceholderModalScene, pPauseUpdateSceneWhileShown, pDarkenAndBlock, pDisableTouchAreas);
		}else{
			mEngine.getCamera().getHUD().setChildScene(pLayer);
		}

		pLayer.setCamera(mEngine.getCamera());
		// Scales the layer by the camera scale factors, so it matches the scaled camera.
		pLayer.setScale(ResourceManager.getInstance().cameraScaleFactorX, ResourceManager.getInstance().cameraScaleFactorY);
		pLayer.onShowManagedLayer();
		isLayerShown = true;
		currentLayer = pLayer;
	}
	
	public  void showLevelCompleteScene(){
		showScene(LevelCompleteScene.getInstance());
	}
	
	public  void showMainMenu(){
	}
	
	public  void showMap(){
		showScene(Map.getInstance());
	}
	
	public  void showMissionOverViewScene(){
		showScene(MissionOverViewScene.getInstance());
	}
	
	public  void showMoonLevel(){
		showScene(MoonLevel.getInstance());
	}

	public  void showScene(final ManagedScene pManagedScene) {
		// Resets the camera to the origin at full size, so every new scene starts unscrolled.
		mEngine.getCamera().set(0, 0, ResourceManager.getInstance().cameraWidth, ResourceManager.getInstance().cameraHeight);
		if (pManagedScene.hasLoadingScreen) {
			// show loading screen; the actual loading happens in the update handler

			pManagedScene.setChildScene(pManagedScene.onLoadingScreenLoadAndShown(), true, true, true);

			// If a load is already pending, the counter restarts and the previous target's loading
			// screen is torn down. The handler stays registered and picks up the new mNextScene.
			if (mLoadingScreenHandlerRegistered) {
				mNumFramesPassed = -1;

				// clear your loadingscreen
				mNextScene.clearChildScene();
				mNextScene.onLoadingScreenUnloadAndHidden();
			} else {
				mEngine.registerUpdateHandler(mLoadingScreenHandler);
				mLoadingScreenHandlerRegistered = true;
			}

			mNextScene = pManagedScene;
			mEngine.setScene(pManagedScene);
		} else {
			// Without a loading screen everything happens in this call: the old scene is hidden
			// and unloaded, then the new one is loaded and shown.
			mNextScene = pManagedScene;

			mEngine.setScene(pManagedScene);

			if (mCurrentScene != null) {
				mCurrentScene.onHideManagedScene();
				mCurrentScene.onUnloadManagedScene();
			}
			mNextScene.onLoadManagedScene();

			// show the new scene
			mNextScene.onShowManagedScene();

			// now our new scene is the current one
			mCurrentScene = mNextScene;
		}
	}
	
	
	
	
	
	
	public void showShipShop(){
		showScene(ShipShop.getInstance());
	}
	
	public  void showShop(int typeId){
		showScene(Shop.getInstance(typeId));
	}
	
	public  void showSpaceScene(){
		showScene(SpaceScene.getInstance());
	}

	public  void showSpaceScene2(){
		showScene(SpaceScene2.getInstance());
	}
	
	public  void showSplashScene(){
		showScene(SplashScene.getInstance());
	}
	
	public void showWohniLevel(){
		showScene(WohniLevel.getInstance());
	}
	
	
	/** layer */
	
		public ManagedLayer currentLayer;  
		public boolean isLayerShown = false;
		
		public void hideLayer() {
			if (isLayerShown == false) {
				return;
			} else {
				if (mEngine.getCamera().getHUD() != null) {
					mEngine.getCamera().getHUD().clearChildScene();
				}
				// Only the modal placeholder is removed, so any other child scene of the current
				// scene stays.
				if (mCurrentScene.hasChildScene()) {
					if (mCurrentScene.getChildScene() == mPlaceholderModalScene) {
						mCurrentScene.clearChildScene();
					}
				}

				if (!mCameraHadHud) {
					mEngine.getCamera().setHUD(null);
				}
				isLayerShown = false;
				// currentLayer is cleared before the callback, so a layer shown from within
				// onHideManagedLayer is not then nulled out.
				final ManagedLayer hiddenLayer = currentLayer;
				currentLayer = null;
				hiddenLayer.onHideManagedLayer();
			}
		}
		
		public int currentChapter = 1;
}
