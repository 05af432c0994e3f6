// Stand-in for the AndEngine engine interface org.andengine.util.modifier.IModifier (written from the game's call sites).
package org.andengine.util.modifier;

/** A timed change applied to an item. */
public interface IModifier<T> {

	/** Back to the start: not started, nothing elapsed, not finished. */
	void reset();

	boolean isFinished();

	float getDuration();

	/** Advances by up to pSecondsElapsed and returns the seconds actually used (less once it finishes). */
	float onUpdate(float pSecondsElapsed, T pItem);
}
