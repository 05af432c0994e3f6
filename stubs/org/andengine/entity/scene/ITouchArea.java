// Stand-in for the AndEngine engine interface org.andengine.entity.scene.ITouchArea (written from the game's call sites).
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

/** Something a scene can hit-test and hand touches to. */
public interface ITouchArea {

	/** Whether the scene point lies on the area. */
	boolean contains(float pX, float pY);

	float[] convertSceneCoordinatesToLocalCoordinates(float pX, float pY);

	float[] convertLocalCoordinatesToSceneCoordinates(float pX, float pY);

	/** Returns true when the touch is handled (it then goes no further). */
	boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
}
