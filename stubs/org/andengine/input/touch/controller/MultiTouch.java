// Stand-in for the AndEngine engine class org.andengine.input.touch.controller.MultiTouch (written from the game's call sites).
package org.andengine.input.touch.controller;

import android.content.Context;

public final class MultiTouch {

	private MultiTouch() {
	}

	/** Touches carry pointer ids here, so several fingers are always told apart. */
	public static boolean isSupported(final Context pContext) {
		return true;
	}
}
