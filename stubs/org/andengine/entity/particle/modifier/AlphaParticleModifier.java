// Stand-in for the AndEngine engine class org.andengine.entity.particle.modifier.AlphaParticleModifier (written from the game's call sites).
package org.andengine.entity.particle.modifier;

/** Alpha from one value to another between two particle ages (seconds); values only stored. */
public class AlphaParticleModifier<T> implements IParticleModifier<T> {

	private final float mFromTime;
	private final float mToTime;
	private final float mFromAlpha;
	private final float mToAlpha;

	public AlphaParticleModifier(final float pFromTime, final float pToTime, final float pFromAlpha, final float pToAlpha) {
		this.mFromTime = pFromTime;
		this.mToTime = pToTime;
		this.mFromAlpha = pFromAlpha;
		this.mToAlpha = pToAlpha;
	}
}
