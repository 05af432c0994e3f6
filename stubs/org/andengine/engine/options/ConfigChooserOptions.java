// Stand-in for AndEngine's engine class org.andengine.engine.options.ConfigChooserOptions, written from the game's call sites.
package org.andengine.engine.options;

/** Plain holder; there is no GL config to choose. */
public class ConfigChooserOptions {
	private boolean mRequestedMultiSampling;

	public void setRequestedMultiSampling(final boolean pRequestedMultiSampling) {
		this.mRequestedMultiSampling = pRequestedMultiSampling;
	}
}
