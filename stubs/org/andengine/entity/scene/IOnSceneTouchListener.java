// Stand-in for the AndEngine engine interface org.andengine.entity.scene.IOnSceneTouchListener (written from the game's call sites).
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface IOnSceneTouchListener {

	/** Returns true when the touch is handled. */
	boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
}
