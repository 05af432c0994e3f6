// Stand-in for the AndEngine engine class org.andengine.util.modifier.ease.EaseStrongInOut (written from the game's call sites).
package org.andengine.util.modifier.ease;

/** Quintic (power 5) in for the first half, out for the second. */
public class EaseStrongInOut implements IEaseFunction {

	private static EaseStrongInOut INSTANCE;

	private EaseStrongInOut() {
	}

	public static EaseStrongInOut getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EaseStrongInOut();
		}
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		if (pDuration <= 0 || pSecondsElapsed >= pDuration) {
			return 1;
		}
		final double t = Math.max(0, pSecondsElapsed / pDuration);
		if (t < 0.5) {
			return (float) (16 * t * t * t * t * t);
		}
		final double u = t - 1;
		return (float) (1 + 16 * u * u * u * u * u);
	}
}
