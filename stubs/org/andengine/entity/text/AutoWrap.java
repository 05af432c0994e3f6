// Stand-in for the AndEngine engine enum org.andengine.entity.text.AutoWrap (written from the game's call sites).
package org.andengine.entity.text;

public enum AutoWrap {
	NONE, WORDS
}
