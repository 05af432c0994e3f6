// Stand-in for AndEngine's engine class org.andengine.engine.options.RenderOptions, written from the game's call sites.
package org.andengine.engine.options;

/** Plain holder; nothing is rendered. */
public class RenderOptions {
	private final ConfigChooserOptions mConfigChooserOptions = new ConfigChooserOptions();
	private boolean mDithering;

	public ConfigChooserOptions getConfigChooserOptions() {
		return this.mConfigChooserOptions;
	}

	public RenderOptions setDithering(final boolean pDithering) {
		this.mDithering = pDithering;
		return this;
	}
}
