/*
 * A button that stands for one truck skin in the selection grid, keeping the vehicle id, skin id
 * and index that Tab uses for its ownership check.
 */
package de.lanvaren.truckerlee.UI;

import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.vehicles.Truck;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TruckSelectionSprite extends ButtonSprite {

	public int vehicleId;
	public int indexOnPhone;
	private float mScale;
	public int skinId;
	public Truck mTruck;


	public TruckSelectionSprite(float pX, float pY,
			ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
	}

	/**
	 * Starts at 0,0 with alpha 0.1 and disabled; a skinID of 0 makes Tab treat the truck as owned
	 * as soon as the vehicle alone is owned.
	 */
	public TruckSelectionSprite(int vehicleId, ITextureRegion region,
			int skinID, int indexOnPhone, float scale) {
		this(0, 0,region, ResourceManager.getInstance().engine
				.getVertexBufferObjectManager());
		this.vehicleId = vehicleId;
		this.indexOnPhone = indexOnPhone;
		this.mScale = scale;
		this.skinId = skinID;
		setScale(mScale);
		setAlpha(.1f);
		setEnabled(false);
	}
}
