// Stand-in for the AndEngine engine class org.andengine.entity.particle.initializer.ExpireParticleInitializer (written from the game's call sites).
package org.andengine.entity.particle.initializer;

/** Lifetime (seconds); values only stored. */
public class ExpireParticleInitializer<T> implements IParticleInitializer<T> {

	private final float mLifeTime;

	public ExpireParticleInitializer(final float pLifeTime) {
		this.mLifeTime = pLifeTime;
	}
}
