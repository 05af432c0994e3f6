// Stand-in for the AndEngine engine class org.andengine.util.modifier.ease.EaseCubicOut (written from the game's call sites).
package org.andengine.util.modifier.ease;

/** 1 + (t - 1) cubed. */
public class EaseCubicOut implements IEaseFunction {

	private static EaseCubicOut INSTANCE;

	private EaseCubicOut() {
	}

	public static EaseCubicOut getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EaseCubicOut();
		}
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		if (pDuration <= 0 || pSecondsElapsed >= pDuration) {
			return 1;
		}
		final double t = Math.max(0, pSecondsElapsed / pDuration);
		final double u = t - 1;
		return (float) (u * u * u + 1);
	}
}
