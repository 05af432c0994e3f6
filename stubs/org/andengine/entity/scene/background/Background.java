// Stand-in for the AndEngine engine class org.andengine.entity.scene.background.Background (written from the game's call sites).
package org.andengine.entity.scene.background;

/** A plain colour background; the colour is only stored. */
public class Background implements IBackground {

	private final float mRed;
	private final float mGreen;
	private final float mBlue;

	public Background(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
	}

	@Override
	public void reset() {
	}
}
