// Stand-in for the AndEngine engine class org.andengine.util.math.MathUtils (written from the game's call sites).
package org.andengine.util.math;

public final class MathUtils {

	private MathUtils() {
	}

	public static float degToRad(final float pDegree) {
		return (float) (pDegree * Math.PI / 180.0);
	}

	public static float radToDeg(final float pRad) {
		return (float) (pRad * 180.0 / Math.PI);
	}
}
