// Stand-in for the AndEngine engine class org.andengine.entity.particle.initializer.ScaleParticleInitializer (written from the game's call sites).
package org.andengine.entity.particle.initializer;

/** Start scale range; values only stored. */
public class ScaleParticleInitializer<T> implements IParticleInitializer<T> {

	private final float mMinScale;
	private final float mMaxScale;

	public ScaleParticleInitializer(final float pMinScale, final float pMaxScale) {
		this.mMinScale = pMinScale;
		this.mMaxScale = pMaxScale;
	}
}
