// Stand-in for the AndEngine engine enum org.andengine.util.adt.align.HorizontalAlign (written from the game's call sites).
package org.andengine.util.adt.align;

public enum HorizontalAlign {
	LEFT, CENTER, RIGHT
}
