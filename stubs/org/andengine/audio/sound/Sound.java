// Stand-in for AndEngine's engine class org.andengine.audio.sound.Sound, written from the game's call sites.
package org.andengine.audio.sound;

/**
 * A sound that keeps its settings and whether it is playing, but plays nothing. It is loaded from
 * creation until its manager removes (releases) it.
 */
public class Sound {
	private final String mAssetPath;
	private boolean mLoaded = true;
	private boolean mReleased;
	private boolean mPlaying;
	private boolean mLooping;
	private int mLoopCount;
	private float mVolume = 1;
	private float mRate = 1;
	private int mPriority;
	private int mLastStreamID;

	Sound(final String pAssetPath) {
		this.mAssetPath = pAssetPath;
	}

	public void play() {
		this.play(this.mLooping);
	}

	/** Starts the sound (looping or not) and returns its stream id, never 0. */
	public int play(final boolean pLooping) {
		this.mPlaying = true;
		this.mLastStreamID++;
		return this.mLastStreamID;
	}

	public void stop() {
		this.mPlaying = false;
	}

	/** Stops the stream play(boolean) returned. */
	public void stop(final int pStreamID) {
		if (pStreamID == this.mLastStreamID) {
			this.mPlaying = false;
		}
	}

	public void setLooping(final boolean pLooping) {
		this.mLooping = pLooping;
	}

	public void setLoopCount(final int pLoopCount) {
		this.mLoopCount = pLoopCount;
	}

	public void setVolume(final float pVolume) {
		this.mVolume = pVolume;
	}

	public void setRate(final float pRate) {
		this.mRate = pRate;
	}

	public void setPriority(final int pPriority) {
		this.mPriority = pPriority;
	}

	public boolean isLoaded() {
		return this.mLoaded;
	}

	public boolean isReleased() {
		return this.mReleased;
	}

	void release() {
		this.mPlaying = false;
		this.mLoaded = false;
		this.mReleased = true;
	}
}
