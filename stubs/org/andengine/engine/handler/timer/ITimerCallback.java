// Stand-in for AndEngine's engine class org.andengine.engine.handler.timer.ITimerCallback, written from the game's call sites.
package org.andengine.engine.handler.timer;

public interface ITimerCallback {
	void onTimePassed(TimerHandler pTimerHandler);
}
