// Stand-in for the AndEngine engine class org.andengine.util.exception.NullBitmapException (written from the game's call sites).
package org.andengine.util.exception;

/** Unchecked: the game catches it around code that declares no checked exception. */
public class NullBitmapException extends RuntimeException {
}
