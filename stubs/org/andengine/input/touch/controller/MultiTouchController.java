// Stand-in for the AndEngine engine class org.andengine.input.touch.controller.MultiTouchController (written from the game's call sites).
package org.andengine.input.touch.controller;

/** Token handed to the engine; the engine splits MotionEvents into one TouchEvent per pointer itself. */
public class MultiTouchController {

	public MultiTouchController() {
	}
}
