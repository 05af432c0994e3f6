// Stand-in for the AndEngine engine interface org.andengine.util.modifier.ease.IEaseFunction (written from the game's call sites).
package org.andengine.util.modifier.ease;

/** Maps elapsed time to progress (0 at the start, 1 at the end; overshooting eases may leave 0..1 in between). */
public interface IEaseFunction {

	float getPercentage(float pSecondsElapsed, float pDuration);
}
