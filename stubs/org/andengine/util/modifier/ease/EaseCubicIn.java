// Stand-in for the AndEngine engine class org.andengine.util.modifier.ease.EaseCubicIn (written from the game's call sites).
package org.andengine.util.modifier.ease;

/** t cubed. */
public class EaseCubicIn implements IEaseFunction {

	private static EaseCubicIn INSTANCE;

	private EaseCubicIn() {
	}

	public static EaseCubicIn getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EaseCubicIn();
		}
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		if (pDuration <= 0 || pSecondsElapsed >= pDuration) {
			return 1;
		}
		final double t = Math.max(0, pSecondsElapsed / pDuration);
		return (float) (t * t * t);
	}
}
