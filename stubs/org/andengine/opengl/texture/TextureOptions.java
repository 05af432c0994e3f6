// Stand-in for AndEngine's engine class org.andengine.opengl.texture.TextureOptions, written from the game's call sites.
package org.andengine.opengl.texture;

/** Filtering and wrapping choices; nothing is sampled, so they are tokens. */
public class TextureOptions {
	public static final TextureOptions BILINEAR = new TextureOptions();
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();
	public static final TextureOptions REPEATING_BILINEAR = new TextureOptions();
	public static final TextureOptions REPEATING_BILINEAR_PREMULTIPLYALPHA = new TextureOptions();

	private TextureOptions() {
	}
}
