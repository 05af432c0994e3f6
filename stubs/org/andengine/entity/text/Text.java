// Stand-in for the AndEngine engine class org.andengine.entity.text.Text (written from the game's call sites).
package org.andengine.entity.text;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;

/**
 * A text label. The whole string is kept (the capacity argument does not cut it). Size from the font: width =
 * characters of the longest line x 0.55 x line height, height = lines x line height; recomputed on setText.
 * Wrapping and alignment are only stored.
 */
public class Text extends Shape {

	private static final float CHARACTER_WIDTH_PER_LINE_HEIGHT = 0.55f;

	private final Font mFont;
	private final int mCharactersMaximum;
	private CharSequence mText;
	private AutoWrap mAutoWrap = AutoWrap.NONE;
	private float mAutoWrapWidth;
	private HorizontalAlign mHorizontalAlign = HorizontalAlign.LEFT;

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pText.length(), pVertexBufferObjectManager);
	}

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final int pCharactersMaximum, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, 0, 0);
		this.mFont = pFont;
		this.mCharactersMaximum = pCharactersMaximum;
		this.setText(pText);
	}

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final TextOptions pTextOptions, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pText.length(), pTextOptions, pVertexBufferObjectManager);
	}

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final int pCharactersMaximum, final TextOptions pTextOptions, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pCharactersMaximum, pVertexBufferObjectManager);
		this.mAutoWrap = pTextOptions.getAutoWrap();
		this.mAutoWrapWidth = pTextOptions.getAutoWrapWidth();
		this.mHorizontalAlign = pTextOptions.getHorizontalAlign();
	}

	public CharSequence getText() {
		return this.mText;
	}

	public void setText(final CharSequence pText) {
		this.mText = pText;
		final String[] lines = pText.toString().split("\n", -1);
		int longest = 0;
		for (final String line : lines) {
			longest = Math.max(longest, line.length());
		}
		final float lineHeight = this.mFont.getLineHeight();
		this.mWidth = longest * CHARACTER_WIDTH_PER_LINE_HEIGHT * lineHeight;
		this.mHeight = lines.length * lineHeight;
	}

	public void setAutoWrap(final AutoWrap pAutoWrap) { this.mAutoWrap = pAutoWrap; }
	public void setAutoWrapWidth(final float pAutoWrapWidth) { this.mAutoWrapWidth = pAutoWrapWidth; }
	public void setHorizontalAlign(final HorizontalAlign pHorizontalAlign) { this.mHorizontalAlign = pHorizontalAlign; }
}
