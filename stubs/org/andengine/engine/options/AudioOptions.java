// Stand-in for AndEngine's engine class org.andengine.engine.options.AudioOptions, written from the game's call sites.
package org.andengine.engine.options;

/** Plain holder; nothing is played. */
public class AudioOptions {
	private boolean mNeedsSound;
	private boolean mNeedsMusic;

	public AudioOptions setNeedsSound(final boolean pNeedsSound) {
		this.mNeedsSound = pNeedsSound;
		return this;
	}

	public AudioOptions setNeedsMusic(final boolean pNeedsMusic) {
		this.mNeedsMusic = pNeedsMusic;
		return this;
	}
}
