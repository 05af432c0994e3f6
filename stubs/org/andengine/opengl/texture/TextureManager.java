// Stand-in for AndEngine's engine class org.andengine.opengl.texture.TextureManager, written from the game's call sites.
package org.andengine.opengl.texture;

/** Token passed to atlas and font constructors; textures hold no pixels. */
public class TextureManager {
}
