// Stand-in for AndEngine's engine class org.andengine.engine.Engine, written from the game's call sites.
package org.andengine.engine;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.controller.MultiTouchController;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The game loop, without drawing. While started, it runs on the main looper (the update thread
 * is the main thread): a tick every UPDATE_INTERVAL_MS measures the time passed on
 * SystemClock.uptimeMillis() and runs one update with it. Each update runs the
 * runOnUpdateThread queue, the engine's update handlers, the scene, the camera and the camera's
 * HUD. Touches from the surface view go to the HUD first, then to the scene.
 */
public class Engine {
	private static final long UPDATE_INTERVAL_MS = 16;

	private final Camera mCamera;
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final MusicManager mMusicManager = new MusicManager();

	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			Engine.this.onTick();
		}
	};

	private Scene mScene;
	private MultiTouchController mTouchController;
	private View mSurfaceView;
	private boolean mRunning;
	private long mLastTickMillis;

	public Engine(final EngineOptions pEngineOptions) {
		this.mCamera = pEngineOptions.getCamera();
	}

	public Camera getCamera() {
		return this.mCamera;
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mVertexBufferObjectManager;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public SoundManager getSoundManager() {
		return this.mSoundManager;
	}

	public MusicManager getMusicManager() {
		return this.mMusicManager;
	}

	/** Kept only; touches are always dispatched per pointer. */
	public void setTouchController(final MultiTouchController pTouchController) {
		this.mTouchController = pTouchController;
	}

	/** The view whose size maps touch pixels onto the camera (set by RenderSurfaceView). */
	public void setSurfaceView(final View pSurfaceView) {
		this.mSurfaceView = pSurfaceView;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.remove(pUpdateHandler);
	}

	/** Runs the Runnable at the start of the next update. */
	public void runOnUpdateThread(final Runnable pRunnable) {
		synchronized (this.mUpdateThreadRunnables) {
			this.mUpdateThreadRunnables.add(pRunnable);
		}
	}

	public boolean isRunning() {
		return this.mRunning;
	}

	public void start() {
		if (!this.mRunning) {
			this.mRunning = true;
			this.mLastTickMillis = SystemClock.uptimeMillis();
			this.onStart();
			this.mHandler.postDelayed(this.mTick, this.getTickDelayMillis());
		}
	}

	public void stop() {
		if (this.mRunning) {
			this.mRunning = false;
			this.mHandler.removeCallbacks(this.mTick);
		}
	}

	/** Called when the engine starts; the clock of this tick run begins now. */
	protected void onStart() {
	}

	/** Delay until the next tick. */
	protected long getTickDelayMillis() {
		return UPDATE_INTERVAL_MS;
	}

	private void onTick() {
		if (!this.mRunning) {
			return;
		}
		final long now = SystemClock.uptimeMillis();
		final long elapsedMillis = now - this.mLastTickMillis;
		this.mLastTickMillis = now;
		this.onTickElapsed(elapsedMillis);
		if (this.mRunning) {
			this.mHandler.postDelayed(this.mTick, this.getTickDelayMillis());
		}
	}

	/** Runs the updates for the time passed since the last tick: here one update with all of it. */
	protected void onTickElapsed(final long pElapsedMillis) {
		this.onUpdate(pElapsedMillis / 1000f);
	}

	/** One update step. */
	public void onUpdate(final float pSecondsElapsed) {
		final Runnable[] runnables;
		synchronized (this.mUpdateThreadRunnables) {
			runnables = this.mUpdateThreadRunnables.toArray(new Runnable[0]);
			this.mUpdateThreadRunnables.clear();
		}
		for (final Runnable runnable : runnables) {
			runnable.run();
		}

		// A handler unregistered by an earlier one in this step is skipped.
		final IUpdateHandler[] updateHandlers = this.mUpdateHandlers.toArray(new IUpdateHandler[0]);
		for (final IUpdateHandler updateHandler : updateHandlers) {
			if (this.mUpdateHandlers.contains(updateHandler)) {
				updateHandler.onUpdate(pSecondsElapsed);
			}
		}

		if (this.mScene != null) {
			this.mScene.onUpdate(pSecondsElapsed);
		}
		if (this.mCamera != null) {
			this.mCamera.onUpdate(pSecondsElapsed);
			final HUD hud = this.mCamera.getHUD();
			if (hud != null) {
				hud.onUpdate(pSecondsElapsed);
			}
		}
	}

	/**
	 * A touch on the surface: each pointer the event concerns (the action's pointer, or every
	 * pointer for a move) becomes a TouchEvent in scene coordinates, offered to the camera's HUD
	 * first and then to the scene.
	 */
	public boolean onTouchEvent(final MotionEvent pMotionEvent) {
		final int action;
		switch (pMotionEvent.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				action = TouchEvent.ACTION_DOWN;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				action = TouchEvent.ACTION_UP;
				break;
			case MotionEvent.ACTION_MOVE:
				action = TouchEvent.ACTION_MOVE;
				break;
			case MotionEvent.ACTION_CANCEL:
				action = TouchEvent.ACTION_CANCEL;
				break;
			case MotionEvent.ACTION_OUTSIDE:
				action = TouchEvent.ACTION_OUTSIDE;
				break;
			default:
				return false;
		}

		boolean handled = false;
		if (action == TouchEvent.ACTION_MOVE) {
			for (int i = 0; i < pMotionEvent.getPointerCount(); i++) {
				handled |= this.onTouchEvent(pMotionEvent, i, action);
			}
		} else {
			handled = this.onTouchEvent(pMotionEvent, pMotionEvent.getActionIndex(), action);
		}
		return handled;
	}

	private boolean onTouchEvent(final MotionEvent pMotionEvent, final int pPointerIndex, final int pAction) {
		if (this.mCamera == null) {
			return false;
		}
		int surfaceWidth = 0;
		int surfaceHeight = 0;
		if (this.mSurfaceView != null) {
			surfaceWidth = this.mSurfaceView.getWidth();
			surfaceHeight = this.mSurfaceView.getHeight();
		}
		if (surfaceWidth <= 0 || surfaceHeight <= 0) {
			final DisplayMetrics displayMetrics = (this.mSurfaceView != null) ? this.mSurfaceView.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
			surfaceWidth = displayMetrics.widthPixels;
			surfaceHeight = displayMetrics.heightPixels;
		}

		final TouchEvent touchEvent = TouchEvent.obtain(pMotionEvent.getX(pPointerIndex), pMotionEvent.getY(pPointerIndex), pAction, pMotionEvent.getPointerId(pPointerIndex), pMotionEvent);
		this.mCamera.convertSurfaceToSceneTouchEvent(touchEvent, surfaceWidth, surfaceHeight);
		final float sceneX = touchEvent.getX();
		final float sceneY = touchEvent.getY();

		final HUD hud = this.mCamera.getHUD();
		if (hud != null && hud.onSceneTouchEvent(touchEvent)) {
			return true;
		}
		if (this.mScene != null) {
			touchEvent.set(sceneX, sceneY);
			return this.mScene.onSceneTouchEvent(touchEvent);
		}
		return false;
	}
}
