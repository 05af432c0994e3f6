// Stand-in for the AndEngine engine class org.andengine.input.touch.detector.ScrollDetector (written from the game's call sites).
package org.andengine.input.touch.detector;

import org.andengine.input.touch.TouchEvent;

/**
 * Follows one pointer: a down starts tracking; once a move has gone more than the trigger distance from the down
 * point, the scroll is started (onScrollStarted) and every move reports onScroll with the distance since the last
 * reported position; up or cancel reports onScrollFinished if the scroll had started. Distances are measured
 * with {@link #getX(TouchEvent)} / {@link #getY(TouchEvent)}.
 */
public class ScrollDetector {

	protected static final float TRIGGER_SCROLL_MINIMUM_DISTANCE_DEFAULT = 10;

	public interface IScrollDetectorListener {
		void onScrollStarted(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY);

		void onScroll(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY);

		void onScrollFinished(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY);
	}

	private final IScrollDetectorListener mScrollDetectorListener;
	private boolean mEnabled = true;
	private boolean mTracking;
	private boolean mTriggered;
	private int mPointerID;
	private float mDownX;
	private float mDownY;
	private float mLastX;
	private float mLastY;

	public ScrollDetector(final IScrollDetectorListener pScrollDetectorListener) {
		this.mScrollDetectorListener = pScrollDetectorListener;
	}

	public void setEnabled(final boolean pEnabled) {
		this.mEnabled = pEnabled;
	}

	protected float getX(final TouchEvent pTouchEvent) {
		return pTouchEvent.getX();
	}

	protected float getY(final TouchEvent pTouchEvent) {
		return pTouchEvent.getY();
	}

	/** Returns true when the event belonged to the tracked pointer. */
	public boolean onTouchEvent(final TouchEvent pTouchEvent) {
		if (!this.mEnabled) {
			return false;
		}
		final float x = this.getX(pTouchEvent);
		final float y = this.getY(pTouchEvent);
		if (pTouchEvent.isActionDown()) {
			if (this.mTracking) {
				return false;
			}
			this.mTracking = true;
			this.mTriggered = false;
			this.mPointerID = pTouchEvent.getPointerID();
			this.mDownX = x;
			this.mDownY = y;
			this.mLastX = x;
			this.mLastY = y;
			return true;
		}
		if (!this.mTracking || pTouchEvent.getPointerID() != this.mPointerID) {
			return false;
		}
		final float distanceX = x - this.mLastX;
		final float distanceY = y - this.mLastY;
		if (pTouchEvent.isActionMove()) {
			if (!this.mTriggered) {
				if (Math.abs(x - this.mDownX) <= TRIGGER_SCROLL_MINIMUM_DISTANCE_DEFAULT && Math.abs(y - this.mDownY) <= TRIGGER_SCROLL_MINIMUM_DISTANCE_DEFAULT) {
					return true;
				}
				this.mTriggered = true;
				this.mScrollDetectorListener.onScrollStarted(this, this.mPointerID, distanceX, distanceY);
			}
			this.mScrollDetectorListener.onScroll(this, this.mPointerID, distanceX, distanceY);
			this.mLastX = x;
			this.mLastY = y;
			return true;
		}
		if (pTouchEvent.isActionUp() || pTouchEvent.isActionCancel()) {
			if (this.mTriggered) {
				this.mScrollDetectorListener.onScrollFinished(this, this.mPointerID, distanceX, distanceY);
			}
			this.mTracking = false;
			this.mTriggered = false;
			return true;
		}
		return false;
	}
}
