// Stand-in for AndEngine's engine class org.andengine.engine.handler.IUpdateHandler, written from the game's call sites.
package org.andengine.engine.handler;

/**
 * Something updated once per engine step (or per update of the entity it is registered on).
 */
public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
