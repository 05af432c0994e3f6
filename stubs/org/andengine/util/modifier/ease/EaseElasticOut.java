// Stand-in for the AndEngine engine class org.andengine.util.modifier.ease.EaseElasticOut (written from the game's call sites).
package org.andengine.util.modifier.ease;

/** Springs past the end and oscillates into place (period 0.3). */
public class EaseElasticOut implements IEaseFunction {

	private static EaseElasticOut INSTANCE;

	private EaseElasticOut() {
	}

	public static EaseElasticOut getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EaseElasticOut();
		}
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		if (pDuration <= 0 || pSecondsElapsed >= pDuration) {
			return 1;
		}
		final double t = Math.max(0, pSecondsElapsed / pDuration);
		if (t == 0) {
			return 0;
		}
		final double p = 0.3;
		final double s = p / 4;
		return (float) (Math.pow(2, -10 * t) * Math.sin((t - s) * (2 * Math.PI) / p) + 1);
	}
}
