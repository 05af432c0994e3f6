// Stand-in for AndEngine's engine class org.andengine.opengl.font.StrokeFont, written from the game's call sites.
package org.andengine.opengl.font;

import android.graphics.Typeface;

/** A font drawn with an outline; the outline changes nothing measurable. */
public class StrokeFont extends Font {
	public StrokeFont(final Typeface pTypeface, final float pSize) {
		super(pTypeface, pSize);
	}
}
