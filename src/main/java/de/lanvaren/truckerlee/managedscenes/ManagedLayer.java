package de.lanvaren.truckerlee.managedscenes;

import org.andengine.entity.scene.CameraScene;

/**
 * Layer that SceneManager.showLayer puts on the camera HUD as its child scene, over the current
 * scene. It is loaded once per instance and shown on every showLayer; SceneManager.hideLayer
 * hides and unloads it.
 */
public abstract class ManagedLayer extends CameraScene {

	/** Set by the first onShowManagedLayer; reused layers keep what they built then. */
	private boolean isLayerLoaded = false;

	public ManagedLayer() {
		super();
		// No background of its own, so the game stays visible under the HUD.
		setBackgroundEnabled(false);
	}

	public void onShowManagedLayer() {
		if (!isLayerLoaded) {
			isLayerLoaded = true;
			onLoadLayer();
		}
		onShowLayer();
	}

	/**
	 * Called by SceneManager.hideLayer after the layer is already marked hidden, so a layer that
	 * calls hideLayer again from onHideLayer returns at once.
	 */
	public void onHideManagedLayer() {
		onHideLayer();
		onUnloadLayer();
	}

	public abstract void onLoadLayer();

	public abstract void onShowLayer();

	public abstract void onHideLayer();

	public abstract void onUnloadLayer();
}
