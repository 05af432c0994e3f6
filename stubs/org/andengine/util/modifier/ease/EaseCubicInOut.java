// Stand-in for the AndEngine engine class org.andengine.util.modifier.ease.EaseCubicInOut (written from the game's call sites).
package org.andengine.util.modifier.ease;

/** Cubic in for the first half, cubic out for the second. */
public class EaseCubicInOut implements IEaseFunction {

	private static EaseCubicInOut INSTANCE;

	private EaseCubicInOut() {
	}

	public static EaseCubicInOut getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EaseCubicInOut();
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
			return (float) (4 * t * t * t);
		}
		final double u = t - 1;
		return (float) (1 + 4 * u * u * u);
	}
}
