// Stand-in for AndEngine's engine class org.andengine.audio.sound.SoundFactory, written from the game's call sites.
package org.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

/** Makes sounds for asset paths under the base path; no file is opened. */
public class SoundFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext, final String pAssetPath) throws IOException {
		final Sound sound = new Sound(sAssetBasePath + pAssetPath);
		pSoundManager.add(sound);
		return sound;
	}
}
