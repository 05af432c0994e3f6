// Stand-in for the AndEngine engine class org.andengine.entity.scene.background.RepeatingSpriteBackground (written from the game's call sites).
package org.andengine.entity.scene.background;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** A background tiling one region over the camera area; only the values are stored. */
public class RepeatingSpriteBackground extends Background {

	private final float mCameraWidth;
	private final float mCameraHeight;
	private final ITextureRegion mTextureRegion;

	public RepeatingSpriteBackground(final float pCameraWidth, final float pCameraHeight, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(0, 0, 0);
		this.mCameraWidth = pCameraWidth;
		this.mCameraHeight = pCameraHeight;
		this.mTextureRegion = pTextureRegion;
	}
}
