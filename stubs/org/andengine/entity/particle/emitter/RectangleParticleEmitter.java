// Stand-in for the AndEngine engine class org.andengine.entity.particle.emitter.RectangleParticleEmitter (written from the game's call sites).
package org.andengine.entity.particle.emitter;

/** A rectangle (centre and size) particles would be born in; values only stored. */
public class RectangleParticleEmitter implements IParticleEmitter {

	private final float mCenterX;
	private final float mCenterY;
	private final float mWidth;
	private final float mHeight;

	public RectangleParticleEmitter(final float pCenterX, final float pCenterY, final float pWidth, final float pHeight) {
		this.mCenterX = pCenterX;
		this.mCenterY = pCenterY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}
}
