// Stand-in for the AndEngine engine class org.andengine.input.touch.detector.SurfaceScrollDetector (written from the game's call sites).
package org.andengine.input.touch.detector;

import android.view.MotionEvent;

import org.andengine.input.touch.TouchEvent;

/**
 * A scroll detector that measures on the surface (the Android event's view coordinates of the pointer), so the
 * camera moving under the finger does not change the distances. Without an Android event it uses the touch's own
 * coordinates.
 */
public class SurfaceScrollDetector extends ScrollDetector {

	public SurfaceScrollDetector(final IScrollDetectorListener pScrollDetectorListener) {
		super(pScrollDetectorListener);
	}

	@Override
	protected float getX(final TouchEvent pTouchEvent) {
		final MotionEvent motionEvent = pTouchEvent.getMotionEvent();
		final int index = motionEvent == null ? -1 : motionEvent.findPointerIndex(pTouchEvent.getPointerID());
		return index < 0 ? pTouchEvent.getX() : motionEvent.getX(index);
	}

	@Override
	protected float getY(final TouchEvent pTouchEvent) {
		final MotionEvent motionEvent = pTouchEvent.getMotionEvent();
		final int index = motionEvent == null ? -1 : motionEvent.findPointerIndex(pTouchEvent.getPointerID());
		return index < 0 ? pTouchEvent.getY() : motionEvent.getY(index);
	}
}
