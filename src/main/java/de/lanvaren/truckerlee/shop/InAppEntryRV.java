package de.lanvaren.truckerlee.shop;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The rewarded-video entry that Shop declares (entryRV) and hides in invisibleRVButton; nothing
 * constructs it.
 */
public class InAppEntryRV extends ButtonSprite {

	public InAppEntryRV(float pX, float pY, ITextureRegion pRegion, VertexBufferObjectManager pVertexBufferObjectManager){
		super(pX, pY, pRegion, pVertexBufferObjectManager);
	}

}
