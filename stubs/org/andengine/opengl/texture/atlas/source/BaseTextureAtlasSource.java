// Stand-in for AndEngine's engine class org.andengine.opengl.texture.atlas.source.BaseTextureAtlasSource, written from the game's call sites.
package org.andengine.opengl.texture.atlas.source;

/** Position and size of a source on its atlas, for subclasses. */
public abstract class BaseTextureAtlasSource {
	protected int mTextureX;
	protected int mTextureY;
	protected int mTextureWidth;
	protected int mTextureHeight;

	public BaseTextureAtlasSource(final int pTextureX, final int pTextureY, final int pTextureWidth, final int pTextureHeight) {
		this.mTextureX = pTextureX;
		this.mTextureY = pTextureY;
		this.mTextureWidth = pTextureWidth;
		this.mTextureHeight = pTextureHeight;
	}
}
