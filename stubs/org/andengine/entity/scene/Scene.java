// Stand-in for the AndEngine engine class org.andengine.entity.scene.Scene (written from the game's call sites).
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.scene.background.IBackground;
import org.andengine.input.touch.TouchEvent;

/**
 * The root of an entity tree (size 0, so its position and scale apply from its origin).
 *
 * Update: unless a child scene is set with modal update, the background, the scene's own update handlers,
 * modifiers and children are updated; then the child scene (if any).
 *
 * Touch ({@link #onSceneTouchEvent(TouchEvent)}, coordinates in the scene's parent space as the camera sees it):
 * the child scene gets it first (same coordinates); if it does not handle it and was set with modal touch, the
 * touch stops there. Then a touch area bound to the pointer (binding on action down / move), else the touch
 * areas last registered first: an area is hit only when it and all its parents are visible and it contains the
 * point (all transforms applied); the first that returns true from onAreaTouched takes it. Then the scene touch
 * listener (with its own binding on action down). A child scene keeps its own transform: it is not attached to
 * this scene as an entity child, only remembered as child scene.
 */
public class Scene extends Entity {

	private Scene mChildScene;
	private boolean mChildSceneModalUpdate;
	private boolean mChildSceneModalTouch;

	private IBackground mBackground = new Background(0, 0, 0);
	private boolean mBackgroundEnabled = true;

	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private IOnSceneTouchListener mOnSceneTouchListener;
	private boolean mTouchAreaBindingOnActionDownEnabled;
	private boolean mTouchAreaBindingOnActionMoveEnabled;
	private boolean mOnSceneTouchListenerBindingOnActionDownEnabled;
	private final HashMap<Integer, ITouchArea> mTouchAreaBindings = new HashMap<Integer, ITouchArea>();
	private final HashSet<Integer> mOnSceneTouchListenerBindings = new HashSet<Integer>();

	public Scene() {
	}

	// ---- child scene ----

	public void setChildScene(final Scene pChildScene) {
		this.setChildScene(pChildScene, false, false, false);
	}

	public void setChildScene(final Scene pChildScene, final boolean pModalDraw, final boolean pModalUpdate, final boolean pModalTouch) {
		this.mChildScene = pChildScene;
		this.mChildSceneModalUpdate = pModalUpdate;
		this.mChildSceneModalTouch = pModalTouch;
	}

	public void clearChildScene() {
		this.mChildScene = null;
	}

	public Scene getChildScene() {
		return this.mChildScene;
	}

	public boolean hasChildScene() {
		return this.mChildScene != null;
	}

	// ---- background ----

	public IBackground getBackground() {
		return this.mBackground;
	}

	public void setBackground(final IBackground pBackground) {
		this.mBackground = pBackground;
	}

	public void setBackgroundEnabled(final boolean pEnabled) {
		this.mBackgroundEnabled = pEnabled;
	}

	// ---- update ----

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		final Scene childScene = this.mChildScene;
		if (childScene == null || !this.mChildSceneModalUpdate) {
			if (this.mBackground != null) {
				this.mBackground.onUpdate(pSecondsElapsed);
			}
			super.onManagedUpdate(pSecondsElapsed);
		}
		if (childScene != null) {
			childScene.onUpdate(pSecondsElapsed);
		}
	}

	// ---- touch ----

	public void registerTouchArea(final ITouchArea pTouchArea) {
		this.mTouchAreas.add(pTouchArea);
	}

	public void clearTouchAreas() {
		this.mTouchAreas.clear();
		this.mTouchAreaBindings.clear();
	}

	public List<ITouchArea> getTouchAreas() {
		return this.mTouchAreas;
	}

	public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
		this.mOnSceneTouchListener = pOnSceneTouchListener;
	}

	public void setTouchAreaBindingOnActionDownEnabled(final boolean pEnabled) {
		this.mTouchAreaBindingOnActionDownEnabled = pEnabled;
		if (!pEnabled) {
			this.mTouchAreaBindings.clear();
		}
	}

	public void setTouchAreaBindingOnActionMoveEnabled(final boolean pEnabled) {
		this.mTouchAreaBindingOnActionMoveEnabled = pEnabled;
		if (!pEnabled) {
			this.mTouchAreaBindings.clear();
		}
	}

	public void setOnSceneTouchListenerBindingOnActionDownEnabled(final boolean pEnabled) {
		this.mOnSceneTouchListenerBindingOnActionDownEnabled = pEnabled;
		if (!pEnabled) {
			this.mOnSceneTouchListenerBindings.clear();
		}
	}

	/** Returns true when the touch was handled (see the class comment for the order). */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final Scene childScene = this.mChildScene;
		if (childScene != null) {
			if (childScene.onSceneTouchEvent(pSceneTouchEvent)) {
				return true;
			}
			if (this.mChildSceneModalTouch) {
				return false;
			}
		}
		return this.onOwnSceneTouchEvent(pSceneTouchEvent);
	}

	/** Touch areas, then the scene touch listener; CameraScene converts the coordinates around this. */
	protected boolean onOwnSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final Integer pointerID = pSceneTouchEvent.getPointerID();
		final boolean gestureEnds = pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel();

		final ITouchArea boundTouchArea = this.mTouchAreaBindings.get(pointerID);
		if (boundTouchArea != null) {
			if (gestureEnds) {
				this.mTouchAreaBindings.remove(pointerID);
			}
			if (this.mTouchAreas.contains(boundTouchArea)) {
				return Scene.offer(boundTouchArea, pSceneTouchEvent);
			}
		}

		if (this.mOnSceneTouchListenerBindings.contains(pointerID)) {
			if (gestureEnds) {
				this.mOnSceneTouchListenerBindings.remove(pointerID);
			}
			return this.mOnSceneTouchListener != null && this.mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
		}

		final float x = pSceneTouchEvent.getX();
		final float y = pSceneTouchEvent.getY();
		final ITouchArea[] touchAreas = this.mTouchAreas.toArray(new ITouchArea[0]);
		for (int i = touchAreas.length - 1; i >= 0; i--) {
			final ITouchArea touchArea = touchAreas[i];
			if (Scene.isShown(touchArea) && touchArea.contains(x, y) && Scene.offer(touchArea, pSceneTouchEvent)) {
				if ((pSceneTouchEvent.isActionDown() && this.mTouchAreaBindingOnActionDownEnabled)
						|| (pSceneTouchEvent.isActionMove() && this.mTouchAreaBindingOnActionMoveEnabled)) {
					this.mTouchAreaBindings.put(pointerID, touchArea);
				}
				return true;
			}
		}

		if (this.mOnSceneTouchListener != null && this.mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent)) {
			if (pSceneTouchEvent.isActionDown() && this.mOnSceneTouchListenerBindingOnActionDownEnabled) {
				this.mOnSceneTouchListenerBindings.add(pointerID);
			}
			return true;
		}
		return false;
	}

	private static boolean offer(final ITouchArea pTouchArea, final TouchEvent pSceneTouchEvent) {
		final float[] local = pTouchArea.convertSceneCoordinatesToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
		return pTouchArea.onAreaTouched(pSceneTouchEvent, local[0], local[1]);
	}

	/** An entity area counts only while it and all its parents are visible. */
	private static boolean isShown(final ITouchArea pTouchArea) {
		if (pTouchArea instanceof IEntity) {
			for (IEntity entity = (IEntity) pTouchArea; entity != null; entity = entity.getParent()) {
				if (!entity.isVisible()) {
					return false;
				}
			}
		}
		return true;
	}
}
