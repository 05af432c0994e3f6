// Stand-in for AndEngine's engine class org.andengine.engine.camera.ZoomCamera, written from the game's call sites.
package org.andengine.engine.camera;

/**
 * A bound camera with a zoom factor: the visible area is the camera size divided by the zoom
 * factor, around the same centre.
 */
public class ZoomCamera extends BoundCamera {
	private float mZoomFactor;

	public ZoomCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
		this.mZoomFactor = 1;
	}

	@Override
	public float getZoomFactor() {
		return this.mZoomFactor;
	}

	public void setZoomFactor(final float pZoomFactor) {
		this.mZoomFactor = pZoomFactor;
		// The visible area changed, so the bounds are applied again.
		super.setCenter(this.getCenterX(), this.getCenterY());
	}

	@Override
	public float getWidth() {
		return super.getWidth() / this.mZoomFactor;
	}

	@Override
	public float getHeight() {
		return super.getHeight() / this.mZoomFactor;
	}
}
