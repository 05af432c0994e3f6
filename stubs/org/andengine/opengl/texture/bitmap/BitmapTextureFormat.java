// Stand-in for AndEngine's engine class org.andengine.opengl.texture.bitmap.BitmapTextureFormat, written from the game's call sites.
package org.andengine.opengl.texture.bitmap;

public enum BitmapTextureFormat {
	RGBA_8888,
	RGBA_4444
}
