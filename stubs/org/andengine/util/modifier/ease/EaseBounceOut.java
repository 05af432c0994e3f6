// Stand-in for the AndEngine engine class org.andengine.util.modifier.ease.EaseBounceOut (written from the game's call sites).
package org.andengine.util.modifier.ease;

/** Bounces to rest at the end (four parabolic arcs). */
public class EaseBounceOut implements IEaseFunction {

	private static EaseBounceOut INSTANCE;

	private EaseBounceOut() {
	}

	public static EaseBounceOut getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EaseBounceOut();
		}
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		if (pDuration <= 0 || pSecondsElapsed >= pDuration) {
			return 1;
		}
		final double t = Math.max(0, pSecondsElapsed / pDuration);
		double u = t;
		if (u < 1 / 2.75) {
			return (float) (7.5625 * u * u);
		} else if (u < 2 / 2.75) {
			u -= 1.5 / 2.75;
			return (float) (7.5625 * u * u + 0.75);
		} else if (u < 2.5 / 2.75) {
			u -= 2.25 / 2.75;
			return (float) (7.5625 * u * u + 0.9375);
		}
		u -= 2.625 / 2.75;
		return (float) (7.5625 * u * u + 0.984375);
	}
}
