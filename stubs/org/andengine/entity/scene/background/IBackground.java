// Stand-in for the AndEngine engine interface org.andengine.entity.scene.background.IBackground (written from the game's call sites).
package org.andengine.entity.scene.background;

import org.andengine.engine.handler.IUpdateHandler;

/** A scene background; updated with the scene, never drawn. */
public interface IBackground extends IUpdateHandler {
}
