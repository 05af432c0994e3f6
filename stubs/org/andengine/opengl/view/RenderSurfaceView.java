// Stand-in for AndEngine's engine class org.andengine.opengl.view.RenderSurfaceView, written from the game's call sites.
package org.andengine.opengl.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;

/**
 * The game's view. Nothing is drawn; touches on it go to the engine, whose touch mapping uses
 * this view's size. There is no GL thread: queueEvent runs its Runnable at once.
 */
public class RenderSurfaceView extends View {
	private Engine mEngine;
	private boolean mPreserveEGLContextOnPause;

	public RenderSurfaceView(final Context pContext) {
		super(pContext);
	}

	public void setEngine(final Engine pEngine) {
		this.mEngine = pEngine;
		pEngine.setSurfaceView(this);
	}

	@Override
	public boolean onTouchEvent(final MotionEvent pMotionEvent) {
		if (this.mEngine == null) {
			return false;
		}
		this.mEngine.onTouchEvent(pMotionEvent);
		// Consumed, so the view keeps getting the rest of the gesture.
		return true;
	}

	public void setPreserveEGLContextOnPause(final boolean pPreserveEGLContextOnPause) {
		this.mPreserveEGLContextOnPause = pPreserveEGLContextOnPause;
	}

	public void onPause() {
	}

	public void queueEvent(final Runnable pRunnable) {
		pRunnable.run();
	}
}
