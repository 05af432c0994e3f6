// Stand-in for the AndEngine engine class org.andengine.entity.sprite.AnimatedSprite (written from the game's call sites).
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A tiled sprite whose tile index is stepped over time: frame i shows tile pFrames[i] for pFrameDurations[i]
 * milliseconds. A looping animation starts again after the last frame; a single run stops on the last frame.
 */
public class AnimatedSprite extends TiledSprite {

	private long[] mFrameDurations;
	private int[] mFrames;
	private boolean mLoop;
	private boolean mAnimationRunning;
	private double mAnimationElapsedMilliseconds;

	public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public void animate(final long[] pFrameDurations, final int[] pFrames) {
		this.animate(pFrameDurations, pFrames, true);
	}

	public void animate(final long[] pFrameDurations, final int[] pFrames, final boolean pLoop) {
		if (pFrameDurations.length != pFrames.length) {
			throw new IllegalArgumentException("pFrameDurations and pFrames must have the same length.");
		}
		this.mFrameDurations = pFrameDurations.clone();
		this.mFrames = pFrames.clone();
		this.mLoop = pLoop;
		this.mAnimationElapsedMilliseconds = 0;
		this.mAnimationRunning = this.mFrames.length > 0;
		if (this.mAnimationRunning) {
			this.setCurrentTileIndex(this.mFrames[0]);
		}
	}

	public void stopAnimation() {
		this.mAnimationRunning = false;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (this.mAnimationRunning) {
			this.mAnimationElapsedMilliseconds += pSecondsElapsed * 1000.0;
			long total = 0;
			for (final long duration : this.mFrameDurations) {
				total += duration;
			}
			if (total <= 0 || (!this.mLoop && this.mAnimationElapsedMilliseconds >= total)) {
				this.setCurrentTileIndex(this.mFrames[this.mFrames.length - 1]);
				this.mAnimationRunning = false;
				return;
			}
			final double t = this.mLoop ? this.mAnimationElapsedMilliseconds % total : this.mAnimationElapsedMilliseconds;
			long end = 0;
			for (int i = 0; i < this.mFrames.length; i++) {
				end += this.mFrameDurations[i];
				if (t < end) {
					this.setCurrentTileIndex(this.mFrames[i]);
					break;
				}
			}
		}
	}
}
