// Stand-in for the AndEngine engine class org.andengine.util.modifier.ease.EaseBackOut (written from the game's call sites).
package org.andengine.util.modifier.ease;

/** Overshoots the end a little, then settles (overshoot constant 1.70158). */
public class EaseBackOut implements IEaseFunction {

	private static EaseBackOut INSTANCE;

	private EaseBackOut() {
	}

	public static EaseBackOut getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EaseBackOut();
		}
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		if (pDuration <= 0 || pSecondsElapsed >= pDuration) {
			return 1;
		}
		final double t = Math.max(0, pSecondsElapsed / pDuration);
		final double s = 1.70158;
		final double u = t - 1;
		return (float) (u * u * ((s + 1) * u + s) + 1);
	}
}
