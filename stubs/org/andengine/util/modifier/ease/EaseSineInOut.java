// Stand-in for the AndEngine engine class org.andengine.util.modifier.ease.EaseSineInOut (written from the game's call sites).
package org.andengine.util.modifier.ease;

/** Slow at both ends: (1 - cos(t pi)) / 2. */
public class EaseSineInOut implements IEaseFunction {

	private static EaseSineInOut INSTANCE;

	private EaseSineInOut() {
	}

	public static EaseSineInOut getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EaseSineInOut();
		}
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		if (pDuration <= 0 || pSecondsElapsed >= pDuration) {
			return 1;
		}
		final double t = Math.max(0, pSecondsElapsed / pDuration);
		return (float) (0.5 * (1 - Math.cos(t * Math.PI)));
	}
}
