// Stand-in for AndEngine's engine class org.andengine.opengl.texture.region.ITextureRegion, written from the game's call sites.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/** A rectangle on a texture, of which only the size is kept: the size of sprites made from it. */
public interface ITextureRegion {
	float getWidth();

	float getHeight();

	void setTexturePosition(float pTextureX, float pTextureY);

	void setTextureWidth(float pTextureWidth);

	void setTextureHeight(float pTextureHeight);

	void set(float pTextureX, float pTextureY, float pTextureWidth, float pTextureHeight);

	ITexture getTexture();

	/** The asset path the region was read from, or null. */
	String getSourceName();
}
