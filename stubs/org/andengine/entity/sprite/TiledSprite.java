// Stand-in for the AndEngine engine class org.andengine.entity.sprite.TiledSprite (written from the game's call sites).
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** A sprite showing one tile of a tiled region; its size is one tile's size. The current tile is kept per sprite. */
public class TiledSprite extends Sprite {

	private final int mTileCount;
	private int mCurrentTileIndex;

	public TiledSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pTiledTextureRegion, pTiledTextureRegion.getTileCount(), pVertexBufferObjectManager);
	}

	/** For sprites whose tiles are not one tiled region (a button built from separate regions). */
	protected TiledSprite(final float pX, final float pY, final ITextureRegion pTextureRegion, final int pTileCount, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.mTileCount = pTileCount;
	}

	public int getTileCount() {
		return this.mTileCount;
	}

	public int getCurrentTileIndex() {
		return this.mCurrentTileIndex;
	}

	public void setCurrentTileIndex(final int pCurrentTileIndex) {
		this.mCurrentTileIndex = pCurrentTileIndex;
	}
}
