// Stand-in for AndEngine's engine class org.andengine.audio.sound.SoundManager, written from the game's call sites.
package org.andengine.audio.sound;

import java.util.ArrayList;

/** Keeps the sounds made for it; a removed sound is released. */
public class SoundManager {
	private final ArrayList<Sound> mSounds = new ArrayList<Sound>();

	void add(final Sound pSound) {
		this.mSounds.add(pSound);
	}

	public boolean remove(final Sound pSound) {
		pSound.release();
		return this.mSounds.remove(pSound);
	}
}
