// Stand-in for AndEngine's engine class org.andengine.opengl.font.FontFactory, written from the game's call sites.
package org.andengine.opengl.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import org.andengine.opengl.texture.TextureManager;

/**
 * Makes fonts. The asset forms load the Typeface from the asset file, so a missing font file fails
 * as on a device; texture size, antialiasing and colours are not used.
 */
public class FontFactory {
	public static Font create(final FontManager pFontManager, final TextureManager pTextureManager, final int pTextureWidth, final int pTextureHeight, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColorARGBPackedInt) {
		return new Font(pTypeface, pSize);
	}

	public static Font createFromAsset(final FontManager pFontManager, final TextureManager pTextureManager, final int pTextureWidth, final int pTextureHeight, final AssetManager pAssetManager, final String pAssetPath, final float pSize, final boolean pAntiAlias, final int pColorARGBPackedInt) {
		return new Font(Typeface.createFromAsset(pAssetManager, pAssetPath), pSize);
	}

	public static StrokeFont createStrokeFromAsset(final FontManager pFontManager, final TextureManager pTextureManager, final int pTextureWidth, final int pTextureHeight, final AssetManager pAssetManager, final String pAssetPath, final float pSize, final boolean pAntiAlias, final int pColorARGBPackedInt, final float pStrokeWidth, final int pStrokeColorARGBPackedInt) {
		return new StrokeFont(Typeface.createFromAsset(pAssetManager, pAssetPath), pSize);
	}
}
