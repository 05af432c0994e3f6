// Stand-in for AndEngine's engine class org.andengine.engine.camera.hud.controls.AnalogOnScreenControl, written from the game's call sites.
package org.andengine.engine.camera.hud.controls;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * An on-screen control that reports the finger's offset as is (-1..1 per axis). A short tap (the
 * finger lifts within CLICK_SECONDS and moved less than CLICK_DISTANCE of the base's half size)
 * also calls onControlClick.
 */
public class AnalogOnScreenControl extends BaseOnScreenControl {
	public interface IAnalogOnScreenControlListener extends IOnScreenControlListener {
		void onControlClick(AnalogOnScreenControl pAnalogOnScreenControl);
	}

	private static final float CLICK_SECONDS = 0.2f;
	private static final float CLICK_DISTANCE = 0.1f;

	private float mSecondsElapsed;
	private float mDownSeconds;
	private float mDownLocalX;
	private float mDownLocalY;

	public AnalogOnScreenControl(final float pX, final float pY, final Camera pCamera, final ITextureRegion pControlBaseTextureRegion, final ITextureRegion pControlKnobTextureRegion, final float pTimeBetweenUpdates, final VertexBufferObjectManager pVertexBufferObjectManager, final IAnalogOnScreenControlListener pAnalogOnScreenControlListener) {
		super(pX, pY, pCamera, pControlBaseTextureRegion, pControlKnobTextureRegion, pTimeBetweenUpdates, pVertexBufferObjectManager, pAnalogOnScreenControlListener);
	}

	@Override
	protected void onControlTouchDown(final float pLocalX, final float pLocalY) {
		this.mDownSeconds = this.mSecondsElapsed;
		this.mDownLocalX = pLocalX;
		this.mDownLocalY = pLocalY;
	}

	@Override
	protected void onControlTouchUp(final float pLocalX, final float pLocalY) {
		final float maxDistanceX = this.getControlBase().getWidth() * 0.5f * CLICK_DISTANCE;
		final float maxDistanceY = this.getControlBase().getHeight() * 0.5f * CLICK_DISTANCE;
		if (this.mSecondsElapsed - this.mDownSeconds <= CLICK_SECONDS && Math.abs(pLocalX - this.mDownLocalX) <= maxDistanceX && Math.abs(pLocalY - this.mDownLocalY) <= maxDistanceY) {
			((IAnalogOnScreenControlListener) this.getOnScreenControlListener()).onControlClick(this);
		}
	}

	@Override
	public void onManagedUpdate(final float pSecondsElapsed) {
		this.mSecondsElapsed += pSecondsElapsed;
		super.onManagedUpdate(pSecondsElapsed);
	}
}
