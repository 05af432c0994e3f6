// Stand-in for AndEngine's engine class org.andengine.opengl.texture.region.TiledTextureRegion, written from the game's call sites.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/**
 * Tiles of one image, left to right and then top to bottom. Position and size members act on the
 * current tile.
 */
public class TiledTextureRegion implements ITiledTextureRegion {
	private final ITexture mTexture;
	private final ITextureRegion[] mTextureRegions;
	private int mCurrentTileIndex;

	public TiledTextureRegion(final ITexture pTexture, final ITextureRegion... pTextureRegions) {
		this.mTexture = pTexture;
		this.mTextureRegions = pTextureRegions;
	}

	/** Cuts the rectangle into pTileColumns x pTileRows tiles of equal size. */
	public static TiledTextureRegion create(final ITexture pTexture, final float pTextureX, final float pTextureY, final float pTextureWidth, final float pTextureHeight, final int pTileColumns, final int pTileRows, final String pSourceName) {
		final ITextureRegion[] textureRegions = new ITextureRegion[pTileColumns * pTileRows];
		final float tileWidth = pTextureWidth / pTileColumns;
		final float tileHeight = pTextureHeight / pTileRows;
		for (int row = 0; row < pTileRows; row++) {
			for (int column = 0; column < pTileColumns; column++) {
				textureRegions[row * pTileColumns + column] = new TextureRegion(pTexture, pTextureX + column * tileWidth, pTextureY + row * tileHeight, tileWidth, tileHeight, pSourceName);
			}
		}
		return new TiledTextureRegion(pTexture, textureRegions);
	}

	@Override
	public int getTileCount() {
		return this.mTextureRegions.length;
	}

	@Override
	public ITextureRegion getTextureRegion(final int pTileIndex) {
		return this.mTextureRegions[pTileIndex];
	}

	@Override
	public int getCurrentTileIndex() {
		return this.mCurrentTileIndex;
	}

	@Override
	public void setCurrentTileIndex(final int pCurrentTileIndex) {
		this.mCurrentTileIndex = pCurrentTileIndex;
	}

	private ITextureRegion getCurrentTile() {
		return this.mTextureRegions[this.mCurrentTileIndex];
	}

	@Override
	public float getTextureX() {
		return this.getCurrentTile().getTextureX();
	}

	@Override
	public float getTextureY() {
		return this.getCurrentTile().getTextureY();
	}

	@Override
	public float getWidth() {
		return this.getCurrentTile().getWidth();
	}

	@Override
	public float getHeight() {
		return this.getCurrentTile().getHeight();
	}

	@Override
	public void setTexturePosition(final float pTextureX, final float pTextureY) {
		this.getCurrentTile().setTexturePosition(pTextureX, pTextureY);
	}

	@Override
	public void setTextureWidth(final float pTextureWidth) {
		this.getCurrentTile().setTextureWidth(pTextureWidth);
	}

	@Override
	public void setTextureHeight(final float pTextureHeight) {
		this.getCurrentTile().setTextureHeight(pTextureHeight);
	}

	@Override
	public void set(final float pTextureX, final float pTextureY, final float pTextureWidth, final float pTextureHeight) {
		this.getCurrentTile().set(pTextureX, pTextureY, pTextureWidth, pTextureHeight);
	}

	@Override
	public ITexture getTexture() {
		return this.mTexture;
	}

	@Override
	public TiledTextureRegion deepCopy() {
		final ITextureRegion[] textureRegions = new ITextureRegion[this.mTextureRegions.length];
		for (int i = 0; i < textureRegions.length; i++) {
			textureRegions[i] = this.mTextureRegions[i].deepCopy();
		}
		final TiledTextureRegion copy = new TiledTextureRegion(this.mTexture, textureRegions);
		copy.mCurrentTileIndex = this.mCurrentTileIndex;
		return copy;
	}

	@Override
	public String getSourceName() {
		return this.getCurrentTile().getSourceName();
	}
}
