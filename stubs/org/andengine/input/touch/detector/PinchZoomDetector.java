// Stand-in for the AndEngine engine class org.andengine.input.touch.detector.PinchZoomDetector (written from the game's call sites).
package org.andengine.input.touch.detector;

import java.util.LinkedHashMap;

import android.view.MotionEvent;

import org.andengine.input.touch.TouchEvent;

/**
 * Follows the fingers by pointer id. When a second finger goes down, the pinch starts with the distance between
 * the first two fingers as reference; each move then reports zoom factor = current distance / reference
 * distance; when one of the two lifts, the pinch finishes with the last factor. Positions are the Android
 * event's view coordinates of the pointer (so camera zoom does not feed back), else the touch's coordinates.
 */
public class PinchZoomDetector {

	public interface IPinchZoomDetectorListener {
		void onPinchZoomStarted(PinchZoomDetector pPinchZoomDetector, TouchEvent pSceneTouchEvent);

		void onPinchZoom(PinchZoomDetector pPinchZoomDetector, TouchEvent pTouchEvent, float pZoomFactor);

		void onPinchZoomFinished(PinchZoomDetector pPinchZoomDetector, TouchEvent pTouchEvent, float pZoomFactor);
	}

	private final IPinchZoomDetectorListener mPinchZoomDetectorListener;
	private final LinkedHashMap<Integer, float[]> mPointers = new LinkedHashMap<Integer, float[]>();
	private boolean mEnabled = true;
	private boolean mZooming;
	private int mFirstPointerID;
	private int mSecondPointerID;
	private float mInitialDistance;
	private float mZoomFactor = 1;

	public PinchZoomDetector(final IPinchZoomDetectorListener pPinchZoomDetectorListener) {
		this.mPinchZoomDetectorListener = pPinchZoomDetectorListener;
	}

	public void setEnabled(final boolean pEnabled) {
		this.mEnabled = pEnabled;
	}

	public boolean isZooming() {
		return this.mZooming;
	}

	public boolean onTouchEvent(final TouchEvent pTouchEvent) {
		if (!this.mEnabled) {
			return false;
		}
		final Integer pointerID = pTouchEvent.getPointerID();
		final float[] position = PinchZoomDetector.position(pTouchEvent);
		if (pTouchEvent.isActionDown()) {
			this.mPointers.put(pointerID, position);
			if (!this.mZooming && this.mPointers.size() >= 2) {
				final Integer[] ids = this.mPointers.keySet().toArray(new Integer[0]);
				this.mFirstPointerID = ids[0];
				this.mSecondPointerID = ids[1];
				this.mInitialDistance = this.distance();
				if (this.mInitialDistance > 0) {
					this.mZooming = true;
					this.mZoomFactor = 1;
					this.mPinchZoomDetectorListener.onPinchZoomStarted(this, pTouchEvent);
				}
			}
			return true;
		}
		if (!this.mPointers.containsKey(pointerID)) {
			return false;
		}
		if (pTouchEvent.isActionMove()) {
			this.mPointers.put(pointerID, position);
			if (this.mZooming && (pointerID == this.mFirstPointerID || pointerID == this.mSecondPointerID)) {
				this.mZoomFactor = this.distance() / this.mInitialDistance;
				this.mPinchZoomDetectorListener.onPinchZoom(this, pTouchEvent, this.mZoomFactor);
			}
			return true;
		}
		if (pTouchEvent.isActionUp() || pTouchEvent.isActionCancel()) {
			this.mPointers.remove(pointerID);
			if (this.mZooming && (pointerID == this.mFirstPointerID || pointerID == this.mSecondPointerID)) {
				this.mZooming = false;
				this.mPinchZoomDetectorListener.onPinchZoomFinished(this, pTouchEvent, this.mZoomFactor);
			}
			return true;
		}
		return false;
	}

	private float distance() {
		final float[] a = this.mPointers.get(this.mFirstPointerID);
		final float[] b = this.mPointers.get(this.mSecondPointerID);
		return (float) Math.hypot(a[0] - b[0], a[1] - b[1]);
	}

	private static float[] position(final TouchEvent pTouchEvent) {
		final MotionEvent motionEvent = pTouchEvent.getMotionEvent();
		final int index = motionEvent == null ? -1 : motionEvent.findPointerIndex(pTouchEvent.getPointerID());
		if (index < 0) {
			return new float[] { pTouchEvent.getX(), pTouchEvent.getY() };
		}
		return new float[] { motionEvent.getX(index), motionEvent.getY(index) };
	}
}
