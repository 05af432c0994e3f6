// Stand-in for the AndEngine engine class org.andengine.util.modifier.ease.EaseLinear (written from the game's call sites).
package org.andengine.util.modifier.ease;

/** Constant speed. */
public class EaseLinear implements IEaseFunction {

	private static EaseLinear INSTANCE;

	private EaseLinear() {
	}

	public static EaseLinear getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EaseLinear();
		}
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		if (pDuration <= 0 || pSecondsElapsed >= pDuration) {
			return 1;
		}
		final double t = Math.max(0, pSecondsElapsed / pDuration);
		return (float) t;
	}
}
