// Stand-in for AndEngine's engine class org.andengine.opengl.texture.region.ITiledTextureRegion, written from the game's call sites.
package org.andengine.opengl.texture.region;

/**
 * A region cut into equal tiles. Its own position and size members refer to the first tile.
 */
public interface ITiledTextureRegion extends ITextureRegion {
	int getTileCount();

	ITextureRegion getTextureRegion(int pTileIndex);
}
