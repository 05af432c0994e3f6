// Stand-in for AndEngine's engine class org.andengine.engine.camera.hud.HUD, written from the game's call sites.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.CameraScene;

/**
 * The heads-up display: a camera scene (children laid out in camera-surface coordinates) that
 * the engine updates after the scene and offers touches to before the scene. Camera.setHUD sets
 * its camera.
 */
public class HUD extends CameraScene {
	public HUD() {
		super();
		this.setBackgroundEnabled(false);
	}
}
