// Stand-in for AndEngine's engine class org.andengine.engine.options.ScreenOrientation, written from the game's call sites.
package org.andengine.engine.options;

public enum ScreenOrientation {
	LANDSCAPE_SENSOR
}
