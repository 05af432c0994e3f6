// Stand-in for the AndEngine engine class org.andengine.util.modifier.ease.EaseSineIn (written from the game's call sites).
package org.andengine.util.modifier.ease;

/** Starts slow: 1 - cos(t pi/2). */
public class EaseSineIn implements IEaseFunction {

	private static EaseSineIn INSTANCE;

	private EaseSineIn() {
	}

	public static EaseSineIn getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EaseSineIn();
		}
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		if (pDuration <= 0 || pSecondsElapsed >= pDuration) {
			return 1;
		}
		final double t = Math.max(0, pSecondsElapsed / pDuration);
		return (float) (1 - Math.cos(t * Math.PI / 2));
	}
}
