// Stand-in for the AndEngine engine class org.andengine.entity.util.ScreenCapture (written from the game's call sites).
package org.andengine.entity.util;

import org.andengine.entity.Entity;

/** An entity that would grab the screen; nothing is rendered here, so every capture reports failure. */
public class ScreenCapture extends Entity {

	public interface IScreenCaptureCallback {
		void onScreenCaptured(String pFilePath);

		void onScreenCaptureFailed(String pFilePath, Exception pException);
	}

	public ScreenCapture() {
	}

	public void capture(final int pCaptureX, final int pCaptureY, final int pCaptureWidth, final int pCaptureHeight, final String pFilePath, final IScreenCaptureCallback pScreenCaptureCallback) {
		pScreenCaptureCallback.onScreenCaptureFailed(pFilePath, new UnsupportedOperationException("No rendered screen to capture."));
	}
}
