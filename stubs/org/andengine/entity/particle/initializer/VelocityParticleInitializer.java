// Stand-in for the AndEngine engine class org.andengine.entity.particle.initializer.VelocityParticleInitializer (written from the game's call sites).
package org.andengine.entity.particle.initializer;

/** Start velocity range; values only stored. */
public class VelocityParticleInitializer<T> implements IParticleInitializer<T> {

	private final float mVelocityMinX;
	private final float mVelocityMaxX;
	private final float mVelocityMinY;
	private final float mVelocityMaxY;

	public VelocityParticleInitializer(final float pVelocityMinX, final float pVelocityMaxX, final float pVelocityMinY, final float pVelocityMaxY) {
		this.mVelocityMinX = pVelocityMinX;
		this.mVelocityMaxX = pVelocityMaxX;
		this.mVelocityMinY = pVelocityMinY;
		this.mVelocityMaxY = pVelocityMaxY;
	}
}
