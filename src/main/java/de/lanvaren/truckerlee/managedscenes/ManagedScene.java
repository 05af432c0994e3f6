package de.lanvaren.truckerlee.managedscenes;

import org.andengine.entity.scene.Scene;

/**
 * Scene with the life cycle that SceneManager drives: load, show, hide and unload, optionally
 * behind a loading screen. Scenes are singletons, so a scene that was unloaded on a switch is
 * loaded again the next time it is shown.
 */
public abstract class ManagedScene extends Scene {

	/** True when the scene was built with a minimum loading-screen time above 0. */
	public boolean hasLoadingScreen = false;
	/** Seconds the loading screen stays at least; SceneManager compares elapsedLoadingScreenTime with it. */
	public float minLoadingScreenTime = 0.0f;
	/** Counted up by SceneManager's loading handler and set back to 0 once the scene is shown. */
	public float elapsedLoadingScreenTime = 0.0f;
	public boolean isLoaded = false;

	/**
	 * No loading screen.
	 */
	public ManagedScene() {
		this(0.0f);
	}

	/**
	 * A time above 0 gives the scene a loading screen that is shown at least that many seconds.
	 */
	public ManagedScene(float pLoadingScreenMinimumSecondsShown) {
		super();
		minLoadingScreenTime = pLoadingScreenMinimumSecondsShown;
		hasLoadingScreen = (minLoadingScreenTime > 0.0f);
	}

	/**
	 * Loads every time it is called, so a scene unloaded on an earlier switch is built again.
	 */
	public void onLoadManagedScene() {
		onLoadScene();
		isLoaded = true;
	}

	public void onShowManagedScene() {
		onShowScene();
	}

	public void onHideManagedScene() {
		onHideScene();
	}

	/**
	 * Unloading a scene that is not loaded does nothing.
	 */
	public void onUnloadManagedScene() {
		if (isLoaded) {
			isLoaded = false;
			onUnloadScene();
		}
	}

	/**
	 * Builds the loading screen; SceneManager sets it as this scene's child scene.
	 */
	public abstract Scene onLoadingScreenLoadAndShown();

	public abstract void onLoadingScreenUnloadAndHidden();

	public abstract void onLoadScene();

	public abstract void onShowScene();

	public abstract void onHideScene();

	public abstract void onUnloadScene();
}
