// Stand-in for the AndEngine engine class org.andengine.util.modifier.ease.EaseBackInOut (written from the game's call sites).
package org.andengine.util.modifier.ease;

/** Pulls back a little at the start and overshoots a little at the end. */
public class EaseBackInOut implements IEaseFunction {

	private static EaseBackInOut INSTANCE;

	private EaseBackInOut() {
	}

	public static EaseBackInOut getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EaseBackInOut();
		}
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		if (pDuration <= 0 || pSecondsElapsed >= pDuration) {
			return 1;
		}
		final double t = Math.max(0, pSecondsElapsed / pDuration);
		final double s = 1.70158 * 1.525;
		double u = t * 2;
		if (u < 1) {
			return (float) (0.5 * (u * u * ((s + 1) * u - s)));
		}
		u -= 2;
		return (float) (0.5 * (u * u * ((s + 1) * u + s) + 2));
	}
}
