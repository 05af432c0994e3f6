// Stand-in for AndEngine's engine class org.andengine.engine.camera.SmoothCamera, written from the game's call sites.
package org.andengine.engine.camera;

/**
 * A zoom camera whose setCenter/setZoomFactor only set targets: on each update the centre moves
 * toward its target at most at the max velocities (px/s per axis) and the zoom factor toward its
 * target at most by the max zoom factor change per second. setCenterDirect jumps. The getters
 * return the current values.
 */
public class SmoothCamera extends ZoomCamera {
	private float mMaxVelocityX;
	private float mMaxVelocityY;
	private float mMaxZoomFactorChange;
	private float mTargetCenterX;
	private float mTargetCenterY;
	private float mTargetZoomFactor;

	public SmoothCamera(final float pX, final float pY, final float pWidth, final float pHeight, final float pMaxVelocityX, final float pMaxVelocityY, final float pMaxZoomFactorChange) {
		super(pX, pY, pWidth, pHeight);
		this.mMaxVelocityX = pMaxVelocityX;
		this.mMaxVelocityY = pMaxVelocityY;
		this.mMaxZoomFactorChange = pMaxZoomFactorChange;
		this.mTargetCenterX = this.getCenterX();
		this.mTargetCenterY = this.getCenterY();
		this.mTargetZoomFactor = 1;
	}

	@Override
	public void set(final float pX, final float pY, final float pWidth, final float pHeight) {
		super.set(pX, pY, pWidth, pHeight);
		// The new rectangle is where the camera is and stays.
		this.mTargetCenterX = this.getCenterX();
		this.mTargetCenterY = this.getCenterY();
	}

	public void setMaxVelocity(final float pMaxVelocityX, final float pMaxVelocityY) {
		this.mMaxVelocityX = pMaxVelocityX;
		this.mMaxVelocityY = pMaxVelocityY;
	}

	public void setMaxVelocityX(final float pMaxVelocityX) {
		this.mMaxVelocityX = pMaxVelocityX;
	}

	public void setMaxVelocityY(final float pMaxVelocityY) {
		this.mMaxVelocityY = pMaxVelocityY;
	}

	@Override
	public void setCenter(final float pCenterX, final float pCenterY) {
		this.mTargetCenterX = pCenterX;
		this.mTargetCenterY = pCenterY;
	}

	public void setCenterDirect(final float pCenterX, final float pCenterY) {
		super.setCenter(pCenterX, pCenterY);
		this.mTargetCenterX = pCenterX;
		this.mTargetCenterY = pCenterY;
	}

	@Override
	public void setZoomFactor(final float pZoomFactor) {
		this.mTargetZoomFactor = pZoomFactor;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		// A chased entity sets the targets.
		super.onUpdate(pSecondsElapsed);

		final float zoomFactor = this.getZoomFactor();
		if (zoomFactor != this.mTargetZoomFactor) {
			super.setZoomFactor(approach(zoomFactor, this.mTargetZoomFactor, this.mMaxZoomFactorChange * pSecondsElapsed));
		}

		final float centerX = this.getCenterX();
		final float centerY = this.getCenterY();
		if (centerX != this.mTargetCenterX || centerY != this.mTargetCenterY) {
			super.setCenter(approach(centerX, this.mTargetCenterX, this.mMaxVelocityX * pSecondsElapsed), approach(centerY, this.mTargetCenterY, this.mMaxVelocityY * pSecondsElapsed));
		}
	}

	private static float approach(final float pCurrent, final float pTarget, final float pMaxStep) {
		final float delta = pTarget - pCurrent;
		if (Math.abs(delta) <= pMaxStep) {
			return pTarget;
		}
		return pCurrent + Math.signum(delta) * pMaxStep;
	}
}
