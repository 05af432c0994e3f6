// Stand-in for AndEngine's engine class org.andengine.audio.music.MusicManager, written from the game's call sites.
package org.andengine.audio.music;

/** Token passed to the music factory. */
public class MusicManager {
}
