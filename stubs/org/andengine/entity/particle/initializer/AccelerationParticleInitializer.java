// Stand-in for the AndEngine engine class org.andengine.entity.particle.initializer.AccelerationParticleInitializer (written from the game's call sites).
package org.andengine.entity.particle.initializer;

/** Acceleration range; values only stored. */
public class AccelerationParticleInitializer<T> implements IParticleInitializer<T> {

	private final float mMinAccelerationX;
	private final float mMaxAccelerationX;
	private final float mMinAccelerationY;
	private final float mMaxAccelerationY;

	public AccelerationParticleInitializer(final float pMinAccelerationX, final float pMaxAccelerationX, final float pMinAccelerationY, final float pMaxAccelerationY) {
		this.mMinAccelerationX = pMinAccelerationX;
		this.mMaxAccelerationX = pMaxAccelerationX;
		this.mMinAccelerationY = pMinAccelerationY;
		this.mMaxAccelerationY = pMaxAccelerationY;
	}
}
