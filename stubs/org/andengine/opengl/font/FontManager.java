// Stand-in for AndEngine's engine class org.andengine.opengl.font.FontManager, written from the game's call sites.
package org.andengine.opengl.font;

/** Token passed to the font factory. */
public class FontManager {
}
