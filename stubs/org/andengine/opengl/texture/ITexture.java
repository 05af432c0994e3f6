// Stand-in for AndEngine's engine class org.andengine.opengl.texture.ITexture, written from the game's call sites.
package org.andengine.opengl.texture;

/** A texture that only remembers whether it is loaded. */
public interface ITexture {
	void load();

	void unload();

	boolean isLoadedToHardware();
}
