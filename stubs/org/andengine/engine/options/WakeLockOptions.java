// Stand-in for AndEngine's engine class org.andengine.engine.options.WakeLockOptions, written from the game's call sites.
package org.andengine.engine.options;

public enum WakeLockOptions {
	SCREEN_ON
}
