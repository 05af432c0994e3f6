// Stand-in for the AndEngine engine class org.andengine.entity.util.FPSCounter (written from the game's call sites).
package org.andengine.entity.util;

import org.andengine.engine.handler.IUpdateHandler;

/** An update handler that would measure frames per second; nothing reads it, so it does nothing. */
public class FPSCounter implements IUpdateHandler {

	public FPSCounter() {
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
	}

	@Override
	public void reset() {
	}
}
