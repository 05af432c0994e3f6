// Stand-in for AndEngine's engine class org.andengine.audio.music.MusicFactory, written from the game's call sites.
package org.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

/** Makes music tracks for asset paths under the base path; no file is opened. */
public class MusicFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext, final String pAssetPath) throws IOException {
		return new Music(sAssetBasePath + pAssetPath);
	}
}
