// Stand-in for AndEngine's engine class org.andengine.engine.camera.hud.controls.DigitalOnScreenControl, written from the game's call sites.
package org.andengine.engine.camera.hud.controls;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * An on-screen control that reports -1, 0 or 1 per axis. With diagonals allowed, the finger's
 * direction picks one of eight (an axis counts when the direction is within 67.5 degrees of it);
 * with setAllowDiagonal(false) only the larger axis is non-zero.
 */
public class DigitalOnScreenControl extends BaseOnScreenControl {
	/** tan(22.5 degrees): the sector border between a straight and a diagonal direction. */
	private static final float DIAGONAL_RATIO = 0.41421357f;

	private boolean mAllowDiagonal = true;

	public DigitalOnScreenControl(final float pX, final float pY, final Camera pCamera, final ITextureRegion pControlBaseTextureRegion, final ITextureRegion pControlKnobTextureRegion, final float pTimeBetweenUpdates, final VertexBufferObjectManager pVertexBufferObjectManager, final IOnScreenControlListener pOnScreenControlListener) {
		super(pX, pY, pCamera, pControlBaseTextureRegion, pControlKnobTextureRegion, pTimeBetweenUpdates, pVertexBufferObjectManager, pOnScreenControlListener);
	}

	public void setAllowDiagonal(final boolean pAllowDiagonal) {
		this.mAllowDiagonal = pAllowDiagonal;
	}

	@Override
	protected void onUpdateControlValues(final float pRelativeX, final float pRelativeY) {
		final float absX = Math.abs(pRelativeX);
		final float absY = Math.abs(pRelativeY);
		if (absX == 0 && absY == 0) {
			this.setControlValues(0, 0);
		} else if (!this.mAllowDiagonal) {
			if (absX >= absY) {
				this.setControlValues(Math.signum(pRelativeX), 0);
			} else {
				this.setControlValues(0, Math.signum(pRelativeY));
			}
		} else {
			this.setControlValues(absX >= DIAGONAL_RATIO * absY ? Math.signum(pRelativeX) : 0, absY >= DIAGONAL_RATIO * absX ? Math.signum(pRelativeY) : 0);
		}
	}
}
