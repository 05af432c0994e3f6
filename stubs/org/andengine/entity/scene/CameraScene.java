// Stand-in for the AndEngine engine class org.andengine.entity.scene.CameraScene (written from the game's call sites).
package org.andengine.entity.scene;

import org.andengine.engine.camera.Camera;
import org.andengine.input.touch.TouchEvent;

/**
 * A scene laid out in camera-surface coordinates (0..camera width, 0..camera height, y up), whatever the camera's
 * centre and zoom. Touches arrive in scene coordinates like any scene's; the child scene gets them unchanged, and
 * for this scene's own touch areas and listener they are converted with the camera (and converted back after).
 */
public class CameraScene extends Scene {

	protected Camera mCamera;

	public CameraScene() {
		this(null);
	}

	public CameraScene(final Camera pCamera) {
		this.mCamera = pCamera;
	}

	public Camera getCamera() {
		return this.mCamera;
	}

	public void setCamera(final Camera pCamera) {
		this.mCamera = pCamera;
	}

	@Override
	protected boolean onOwnSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final Camera camera = this.mCamera;
		if (camera == null) {
			return super.onOwnSceneTouchEvent(pSceneTouchEvent);
		}
		camera.convertSceneToCameraSceneTouchEvent(pSceneTouchEvent);
		try {
			return super.onOwnSceneTouchEvent(pSceneTouchEvent);
		} finally {
			camera.convertCameraSceneToSceneTouchEvent(pSceneTouchEvent);
		}
	}
}
