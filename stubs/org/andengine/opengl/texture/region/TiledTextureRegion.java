// Stand-in for AndEngine's engine class org.andengine.opengl.texture.region.TiledTextureRegion, written from the game's call sites.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/**
 * Tiles of one image, left to right and then top to bottom. Position and size members act on the
 * first tile.
 */
public class TiledTextureRegion implements ITiledTextureRegion {
	private final ITexture mTexture;
	private final ITextureRegion[] mTextureRegions;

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

	/**
	 * AndEngine's TiledTextureRegion keeps a current tile index, and its size, position and source
	 * members act on that tile; this stub has no such index, so all of them always act on tile 0.
	 */
	private ITextureRegion getFirstTile() {
		return this.mTextureRegions[0];
	}

	@Override
	public float getWidth() {
		return this.getFirstTile().getWidth();
	}

	@Override
	public float getHeight() {
		return this.getFirstTile().getHeight();
	}

	@Override
	public void setTexturePosition(final float pTextureX, final float pTextureY) {
		this.getFirstTile().setTexturePosition(pTextureX, pTextureY);
	}

	@Override
	public void setTextureWidth(final float pTextureWidth) {
		this.getFirstTile().setTextureWidth(pTextureWidth);
	}

	@Override
	public void setTextureHeight(final float pTextureHeight) {
		this.getFirstTile().setTextureHeight(pTextureHeight);
	}

	@Override
	public void set(final float pTextureX, final float pTextureY, final float pTextureWidth, final float pTextureHeight) {
		this.getFirstTile().set(pTextureX, pTextureY, pTextureWidth, pTextureHeight);
	}

	@Override
	public ITexture getTexture() {
		return this.mTexture;
	}

	@Override
	public String getSourceName() {
		return this.getFirstTile().getSourceName();
	}
}
