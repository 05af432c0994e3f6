// Stand-in for AndEngine's engine class org.andengine.engine.FixedStepEngine, written from the game's call sites.
package org.andengine.engine;

import org.andengine.engine.options.EngineOptions;

/**
 * An engine that runs whole fixed steps of 1/stepsPerSecond seconds: at each tick, as many steps
 * as are due for the time passed since start (counted exactly in milliseconds of the looper's
 * clock), and the next tick is posted for when the next step is due.
 */
public class FixedStepEngine extends Engine {
	private final int mStepsPerSecond;
	private final float mStepLength;
	private long mMillisSinceStart;
	private long mStepsSinceStart;

	public FixedStepEngine(final EngineOptions pEngineOptions, final int pStepsPerSecond) {
		super(pEngineOptions);
		this.mStepsPerSecond = pStepsPerSecond;
		this.mStepLength = 1f / pStepsPerSecond;
	}

	@Override
	protected void onStart() {
		this.mMillisSinceStart = 0;
		this.mStepsSinceStart = 0;
	}

	@Override
	protected void onTickElapsed(final long pElapsedMillis) {
		this.mMillisSinceStart += pElapsedMillis;
		final long stepsDue = this.mMillisSinceStart * this.mStepsPerSecond / 1000;
		while (this.mStepsSinceStart < stepsDue && this.isRunning()) {
			this.mStepsSinceStart++;
			this.onUpdate(this.mStepLength);
		}
	}

	@Override
	protected long getTickDelayMillis() {
		// Milliseconds since start at which the next step is due (rounded up), minus those passed.
		final long nextStepMillis = ((this.mStepsSinceStart + 1) * 1000 + this.mStepsPerSecond - 1) / this.mStepsPerSecond;
		return Math.max(1, nextStepMillis - this.mMillisSinceStart);
	}
}
