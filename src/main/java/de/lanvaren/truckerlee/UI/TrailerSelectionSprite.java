/*
 * A button that stands for one trailer in the selection grid, carrying its vehicle id, index and
 * the trailer itself.
 */
package de.lanvaren.truckerlee.UI;

import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.vehicles.Trailer;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TrailerSelectionSprite extends ButtonSprite {

	public int vehicleId;
	public int indexOnPhone;
	private float mScale;
	public Trailer mTrailer;

	public TrailerSelectionSprite(float pX, float pY,
			ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
	}

	/**
	 * Starts at 0,0, faded to alpha 0.1 and disabled; Tab.updatePositions places it and raises its
	 * alpha if the trailer is owned, and Tab.setActive enables it.
	 */
	public TrailerSelectionSprite(Trailer trailer, int indexOnPhone,
			float scale) {
		this(0, 0, trailer.getTrailerShopPicture(), ResourceManager
				.getInstance().engine.getVertexBufferObjectManager());
		this.vehicleId = trailer.getVehicleID();
		this.indexOnPhone = indexOnPhone;
		this.mScale = scale;
		mTrailer = trailer;
		setScale(mScale);
		setAlpha(.1f);
		setEnabled(false);
	}
}
