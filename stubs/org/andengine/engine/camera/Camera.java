// Stand-in for AndEngine's engine class org.andengine.engine.camera.Camera, written from the game's call sites.
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;
import org.andengine.input.touch.TouchEvent;

/**
 * A view rectangle onto the scene, y up, origin bottom left. Camera(x, y, w, h) shows x..x+w and
 * y..y+h. Holds the HUD and an optional entity to chase; the engine calls onUpdate every step.
 */
public class Camera {
	/** The view rectangle at zoom factor 1. Subclasses may show a smaller part of it (zoom). */
	protected float mXMin;
	protected float mXMax;
	protected float mYMin;
	protected float mYMax;

	private HUD mHUD;
	private IEntity mChaseEntity;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.set(pX, pY, pWidth, pHeight);
	}

	public void set(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mXMin = pX;
		this.mXMax = pX + pWidth;
		this.mYMin = pY;
		this.mYMax = pY + pHeight;
	}

	public float getCenterX() {
		return (this.mXMin + this.mXMax) * 0.5f;
	}

	public float getCenterY() {
		return (this.mYMin + this.mYMax) * 0.5f;
	}

	/** Width of the visible part of the scene. */
	public float getWidth() {
		return this.mXMax - this.mXMin;
	}

	/** Height of the visible part of the scene. */
	public float getHeight() {
		return this.mYMax - this.mYMin;
	}

	public float getXMin() {
		return this.getCenterX() - this.getWidth() * 0.5f;
	}

	public float getYMin() {
		return this.getCenterY() - this.getHeight() * 0.5f;
	}

	public void setCenter(final float pCenterX, final float pCenterY) {
		final float dX = pCenterX - this.getCenterX();
		final float dY = pCenterY - this.getCenterY();
		this.mXMin += dX;
		this.mXMax += dX;
		this.mYMin += dY;
		this.mYMax += dY;
	}

	/** 1 here; ZoomCamera returns its real zoom factor. */
	public float getZoomFactor() {
		return 1;
	}

	public HUD getHUD() {
		return this.mHUD;
	}

	public void setHUD(final HUD pHUD) {
		this.mHUD = pHUD;
		if (pHUD != null) {
			pHUD.setCamera(this);
		}
	}

	public boolean hasHUD() {
		return this.mHUD != null;
	}

	/** The camera centres on the entity's scene centre every update; null stops chasing. */
	public void setChaseEntity(final IEntity pChaseEntity) {
		this.mChaseEntity = pChaseEntity;
	}

	public void onUpdate(final float pSecondsElapsed) {
		if (this.mChaseEntity != null) {
			final float[] center = this.mChaseEntity.getSceneCenterCoordinates();
			this.setCenter(center[0], center[1]);
		}
	}

	/**
	 * Scene coordinates to camera-surface coordinates: 0..camera width, 0..camera height (at zoom
	 * 1), y up, whatever the camera's centre and zoom.
	 */
	public void convertSceneToCameraSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final float scaleX = (this.mXMax - this.mXMin) / this.getWidth();
		final float scaleY = (this.mYMax - this.mYMin) / this.getHeight();
		pSceneTouchEvent.set((pSceneTouchEvent.getX() - this.getXMin()) * scaleX, (pSceneTouchEvent.getY() - this.getYMin()) * scaleY);
	}

	/** Inverse of {@link #convertSceneToCameraSceneTouchEvent(TouchEvent)}. */
	public void convertCameraSceneToSceneTouchEvent(final TouchEvent pCameraSceneTouchEvent) {
		final float scaleX = this.getWidth() / (this.mXMax - this.mXMin);
		final float scaleY = this.getHeight() / (this.mYMax - this.mYMin);
		pCameraSceneTouchEvent.set(this.getXMin() + pCameraSceneTouchEvent.getX() * scaleX, this.getYMin() + pCameraSceneTouchEvent.getY() * scaleY);
	}

	/**
	 * Surface pixels (origin top left, y down, 0..surface size) to scene coordinates: the whole
	 * surface shows the visible part of the scene.
	 */
	public void convertSurfaceToSceneTouchEvent(final TouchEvent pSurfaceTouchEvent, final int pSurfaceWidth, final int pSurfaceHeight) {
		final float relativeX = pSurfaceTouchEvent.getX() / pSurfaceWidth;
		final float relativeY = 1 - pSurfaceTouchEvent.getY() / pSurfaceHeight;
		pSurfaceTouchEvent.set(this.getXMin() + relativeX * this.getWidth(), this.getYMin() + relativeY * this.getHeight());
	}
}
