/*
 * Serves a bitmap as an AndEngine texture atlas source by copying its pixels once into an int
 * array. Whenever the texture loads or a copy is made, it rebuilds an ARGB_8888 bitmap from that
 * array.
 */
package de.lanvaren.truckerlee.helper;

import android.graphics.Bitmap;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.source.BaseTextureAtlasSource;

public class BitmapTextureAtlasSource extends BaseTextureAtlasSource implements IBitmapTextureAtlasSource
{
	private final int[] mColors;
	
	public BitmapTextureAtlasSource(Bitmap bitmap)
	{
		super(0, 0, bitmap.getWidth(), bitmap.getHeight());
		mColors = new int[mTextureWidth * mTextureHeight];
		
		int y=0;
		while(y<mTextureHeight)
		{
			int x=0;
			while(x<mTextureWidth)
			{
				// Row-major layout with index y * width + x, the order Bitmap.createBitmap reads
				// with the width as stride.
				mColors[y*mTextureWidth+x] = bitmap.getPixel(x, y);
				x++;
			}
			y++;
		}
	}

	@Override
	public IBitmapTextureAtlasSource deepCopy()
	{
		return new BitmapTextureAtlasSource(Bitmap.createBitmap(mColors, mTextureWidth, mTextureHeight, Bitmap.Config.ARGB_8888));
	}

	@Override
	public Bitmap onLoadBitmap(Bitmap.Config pBitmapConfig)
	{
		// The requested config is not used; the result is ARGB_8888.
		return Bitmap.createBitmap(mColors, mTextureWidth, mTextureHeight, Bitmap.Config.ARGB_8888);
	}

	@Override
	public Bitmap onLoadBitmap(Bitmap.Config pBitmapConfig, boolean pDecodeBounds)
	{
		return Bitmap.createBitmap(mColors, mTextureWidth, mTextureHeight, Bitmap.Config.ARGB_8888);
	}
}
