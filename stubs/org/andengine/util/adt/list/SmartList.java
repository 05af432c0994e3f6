// Stand-in for the AndEngine engine class org.andengine.util.adt.list.SmartList (written from the game's call sites).
package org.andengine.util.adt.list;

import java.util.ArrayList;

/** A plain ArrayList. */
public class SmartList<T> extends ArrayList<T> {

	private static final long serialVersionUID = 1L;

	public SmartList() {
	}
}
