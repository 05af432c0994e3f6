// Stand-in for the AndEngine engine class org.andengine.util.modifier.ease.EaseSineOut (written from the game's call sites).
package org.andengine.util.modifier.ease;

/** Ends slow: sin(t pi/2). */
public class EaseSineOut implements IEaseFunction {

	private static EaseSineOut INSTANCE;

	private EaseSineOut() {
	}

	public static EaseSineOut getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EaseSineOut();
		}
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		if (pDuration <= 0 || pSecondsElapsed >= pDuration) {
			return 1;
		}
		final double t = Math.max(0, pSecondsElapsed / pDuration);
		return (float) Math.sin(t * Math.PI / 2);
	}
}
