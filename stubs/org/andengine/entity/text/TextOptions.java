// Stand-in for the AndEngine engine class org.andengine.entity.text.TextOptions (written from the game's call sites).
package org.andengine.entity.text;

import org.andengine.util.adt.align.HorizontalAlign;

/** Layout options of a Text, kept as plain values. */
public class TextOptions {

	private final AutoWrap mAutoWrap;
	private final float mAutoWrapWidth;
	private final HorizontalAlign mHorizontalAlign;

	public TextOptions(final AutoWrap pAutoWrap, final float pAutoWrapWidth, final HorizontalAlign pHorizontalAlign, final float pLeading) {
		this.mAutoWrap = pAutoWrap;
		this.mAutoWrapWidth = pAutoWrapWidth;
		this.mHorizontalAlign = pHorizontalAlign;
	}

	public AutoWrap getAutoWrap() { return this.mAutoWrap; }
	public float getAutoWrapWidth() { return this.mAutoWrapWidth; }
	public HorizontalAlign getHorizontalAlign() { return this.mHorizontalAlign; }
}
