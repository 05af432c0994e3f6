// Stand-in for the AndEngine engine class org.andengine.util.debug.Debug (written from the game's call sites).
package org.andengine.util.debug;

import android.util.Log;

/** Logging through android.util.Log under the tag "AndEngine". */
public final class Debug {

	private static final String TAG = "AndEngine";

	private Debug() {
	}

	public static void e(final Throwable pThrowable) {
		Log.e(TAG, String.valueOf(pThrowable), pThrowable);
	}
}
