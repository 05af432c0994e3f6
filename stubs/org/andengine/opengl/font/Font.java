// Stand-in for AndEngine's engine class org.andengine.opengl.font.Font, written from the game's call sites.
package org.andengine.opengl.font;

import android.graphics.Typeface;

/**
 * A typeface at a size. No glyphs are rendered: load, unload and prepareLetters do nothing, and
 * the line height is the size given.
 */
public class Font {
	private final Typeface mTypeface;
	private final float mSize;

	public Font(final Typeface pTypeface, final float pSize) {
		this.mTypeface = pTypeface;
		this.mSize = pSize;
	}

	public float getLineHeight() {
		return this.mSize;
	}

	public void load() {
	}

	public void unload() {
	}

	public void prepareLetters(final char... pCharacters) {
	}
}
