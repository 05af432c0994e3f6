// Stand-in for AndEngine's engine class org.andengine.engine.camera.BoundCamera, written from the game's call sites.
package org.andengine.engine.camera;

/**
 * A camera whose centre, while bounds are enabled, is kept so that the visible area stays inside
 * the bounds (centred on the bounds when they are smaller than the visible area).
 */
public class BoundCamera extends Camera {
	private boolean mBoundsEnabled;
	private float mBoundsXMin;
	private float mBoundsYMin;
	private float mBoundsXMax;
	private float mBoundsYMax;

	public BoundCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public void setBounds(final float pBoundsXMin, final float pBoundsYMin, final float pBoundsXMax, final float pBoundsYMax) {
		this.mBoundsXMin = pBoundsXMin;
		this.mBoundsYMin = pBoundsYMin;
		this.mBoundsXMax = pBoundsXMax;
		this.mBoundsYMax = pBoundsYMax;
	}

	public void setBoundsEnabled(final boolean pBoundsEnabled) {
		this.mBoundsEnabled = pBoundsEnabled;
	}

	@Override
	public void setCenter(final float pCenterX, final float pCenterY) {
		float centerX = pCenterX;
		float centerY = pCenterY;
		if (this.mBoundsEnabled) {
			centerX = clamp(centerX, this.getWidth(), this.mBoundsXMin, this.mBoundsXMax);
			centerY = clamp(centerY, this.getHeight(), this.mBoundsYMin, this.mBoundsYMax);
		}
		super.setCenter(centerX, centerY);
	}

	private static float clamp(final float pCenter, final float pVisibleSize, final float pMin, final float pMax) {
		if (pMax - pMin <= pVisibleSize) {
			return (pMin + pMax) * 0.5f;
		}
		return Math.max(pMin + pVisibleSize * 0.5f, Math.min(pMax - pVisibleSize * 0.5f, pCenter));
	}
}
