// Stand-in for the AndEngine engine class org.andengine.entity.particle.initializer.RotationParticleInitializer (written from the game's call sites).
package org.andengine.entity.particle.initializer;

/** Start rotation range (degrees); values only stored. */
public class RotationParticleInitializer<T> implements IParticleInitializer<T> {

	private final float mMinRotation;
	private final float mMaxRotation;

	public RotationParticleInitializer(final float pMinRotation, final float pMaxRotation) {
		this.mMinRotation = pMinRotation;
		this.mMaxRotation = pMaxRotation;
	}
}
