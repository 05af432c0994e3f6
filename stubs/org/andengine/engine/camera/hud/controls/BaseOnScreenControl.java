// Stand-in for AndEngine's engine class org.andengine.engine.camera.hud.controls.BaseOnScreenControl, written from the game's call sites.
package org.andengine.engine.camera.hud.controls;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * An on-screen joystick shown as a child scene of the HUD: a base sprite centred at (x, y) and a
 * knob sprite. A finger that goes down on the base holds the control until it lifts; the
 * finger's offset from the base centre, relative to half the base size, gives a value -1..1 per
 * axis. While held, the listener gets the values every pTimeBetweenUpdates seconds of update time
 * (first at the update right after the touch); on release it gets 0, 0 at once.
 * The control is a camera scene on the given camera, so (x, y) and its sprites are in
 * camera-surface coordinates.
 */
public abstract class BaseOnScreenControl extends HUD {
	public interface IOnScreenControlListener {
		void onControlChange(BaseOnScreenControl pBaseOnScreenControl, float pValueX, float pValueY);
	}

	private static final int POINTER_NONE = -1;

	private final Sprite mControlBase;
	private final Sprite mControlKnob;
	private final float mTimeBetweenUpdates;
	private final IOnScreenControlListener mOnScreenControlListener;

	private int mActivePointerID = POINTER_NONE;
	private float mSecondsSinceUpdate;
	/** The values reported to the listener, -1..1 per axis. */
	private float mControlValueX;
	private float mControlValueY;

	public BaseOnScreenControl(final float pX, final float pY, final Camera pCamera, final ITextureRegion pControlBaseTextureRegion, final ITextureRegion pControlKnobTextureRegion, final float pTimeBetweenUpdates, final VertexBufferObjectManager pVertexBufferObjectManager, final IOnScreenControlListener pOnScreenControlListener) {
		super();
		this.setCamera(pCamera);
		this.mTimeBetweenUpdates = pTimeBetweenUpdates;
		this.mOnScreenControlListener = pOnScreenControlListener;

		this.mControlBase = new Sprite(pX, pY, pControlBaseTextureRegion, pVertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown() && BaseOnScreenControl.this.mActivePointerID == POINTER_NONE) {
					BaseOnScreenControl.this.mActivePointerID = pSceneTouchEvent.getPointerID();
					BaseOnScreenControl.this.mSecondsSinceUpdate = BaseOnScreenControl.this.mTimeBetweenUpdates;
					BaseOnScreenControl.this.onControlTouchDown(pTouchAreaLocalX, pTouchAreaLocalY);
					BaseOnScreenControl.this.onControlTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
					return true;
				}
				return false;
			}
		};
		this.mControlKnob = new Sprite(pX, pY, pControlKnobTextureRegion, pVertexBufferObjectManager);

		this.attachChild(this.mControlBase);
		this.attachChild(this.mControlKnob);
		this.registerTouchArea(this.mControlBase);
	}

	public Sprite getControlBase() {
		return this.mControlBase;
	}

	protected IOnScreenControlListener getOnScreenControlListener() {
		return this.mOnScreenControlListener;
	}

	/** Puts the knob at the base centre plus the current values times half the base size. */
	public void refreshControlKnobPosition() {
		this.mControlKnob.setPosition(this.mControlBase.getX() + this.mControlValueX * this.mControlBase.getWidth() * 0.5f, this.mControlBase.getY() + this.mControlValueY * this.mControlBase.getHeight() * 0.5f);
	}

	@Override
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		// The finger that holds the control keeps it, wherever it moves.
		if (this.mActivePointerID != POINTER_NONE && pSceneTouchEvent.getPointerID() == this.mActivePointerID) {
			final Camera camera = this.getCamera();
			if (camera != null) {
				camera.convertSceneToCameraSceneTouchEvent(pSceneTouchEvent);
			}
			final float[] local = this.mControlBase.convertSceneCoordinatesToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
			if (camera != null) {
				camera.convertCameraSceneToSceneTouchEvent(pSceneTouchEvent);
			}
			this.onControlTouched(pSceneTouchEvent, local[0], local[1]);
			return true;
		}
		return super.onSceneTouchEvent(pSceneTouchEvent);
	}

	private void onControlTouched(final TouchEvent pTouchEvent, final float pLocalX, final float pLocalY) {
		if (pTouchEvent.isActionDown() || pTouchEvent.isActionMove()) {
			final float halfWidth = this.mControlBase.getWidth() * 0.5f;
			final float halfHeight = this.mControlBase.getHeight() * 0.5f;
			final float relativeX = Math.max(-1, Math.min(1, (pLocalX - halfWidth) / halfWidth));
			final float relativeY = Math.max(-1, Math.min(1, (pLocalY - halfHeight) / halfHeight));
			this.onUpdateControlValues(relativeX, relativeY);
		} else if (pTouchEvent.isActionUp() || pTouchEvent.isActionCancel() || pTouchEvent.isActionOutside()) {
			this.mActivePointerID = POINTER_NONE;
			this.onUpdateControlValues(0, 0);
			this.mOnScreenControlListener.onControlChange(this, 0, 0);
			this.onControlTouchUp(pLocalX, pLocalY);
		}
		this.refreshControlKnobPosition();
	}

	/** Turns the finger's offset (-1..1 per axis) into the values to report. */
	protected void onUpdateControlValues(final float pRelativeX, final float pRelativeY) {
		this.setControlValues(pRelativeX, pRelativeY);
	}

	protected void setControlValues(final float pValueX, final float pValueY) {
		this.mControlValueX = pValueX;
		this.mControlValueY = pValueY;
	}

	/** A finger went down on the base (local coordinates of the base). */
	protected void onControlTouchDown(final float pLocalX, final float pLocalY) {
	}

	/** The holding finger lifted (local coordinates of the base). */
	protected void onControlTouchUp(final float pLocalX, final float pLocalY) {
	}

	@Override
	public void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (this.mActivePointerID != POINTER_NONE) {
			this.mSecondsSinceUpdate += pSecondsElapsed;
			// The tolerance keeps float sums of fixed steps (6 x 1/60 s for 0.1 s) from missing a step.
			if (this.mSecondsSinceUpdate >= this.mTimeBetweenUpdates - 0.0001f) {
				this.mSecondsSinceUpdate = 0;
				this.mOnScreenControlListener.onControlChange(this, this.mControlValueX, this.mControlValueY);
			}
		}
	}
}
