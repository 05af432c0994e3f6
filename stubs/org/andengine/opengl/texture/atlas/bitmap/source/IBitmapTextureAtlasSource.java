// Stand-in for AndEngine's engine class org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource, written from the game's call sites.
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.graphics.Bitmap;

/** A source of bitmap pixels for an atlas. */
public interface IBitmapTextureAtlasSource {
	IBitmapTextureAtlasSource deepCopy();

	Bitmap onLoadBitmap(Bitmap.Config pBitmapConfig);

	Bitmap onLoadBitmap(Bitmap.Config pBitmapConfig, boolean pMutable);
}
