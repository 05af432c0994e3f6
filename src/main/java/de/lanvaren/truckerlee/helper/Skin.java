/*
 * Holds the data for one vehicle skin: its ID, the vehicle it belongs to, its diamond and money
 * prices, a real-money flag, a name, and the shop, truck top, truck bottom and tire texture
 * regions. Every field is set once in the constructor and only read afterwards through the
 * getters, so a Skin cannot be changed after it is built.
 */
package de.lanvaren.truckerlee.helper;

import org.andengine.opengl.texture.region.ITextureRegion;

public class Skin {
	// ===========================================================
	// Fields
	// ===========================================================
	private int id;
	private int vehicleID;
	/**
	 * Price in diamonds, returned by getDiamondCost; moneyCost below is stored but has no getter.
	 */
	private int diamondCost;
	private long moneyCost;
	private ITextureRegion shopTexture;
	private ITextureRegion truckTopTexture;
	private ITextureRegion truckBottumTexture;
	private ITextureRegion tireTexture;
	/**
	 * Read through isCostRealMoney; it marks a skin priced in real money rather than in game
	 * currency.
	 */
	private boolean costRealMoney;
	private String name;
	// ===========================================================
	// Constructors
	// ===========================================================

	public Skin(int id, int vehicleID, int diamondCost, long moneyCost, String name, boolean costRealMoney,
			ITextureRegion shopTexture, ITextureRegion truckTopTexture, ITextureRegion truckBottumTexture, ITextureRegion tireTexture) {
		this.id = id;
		this.vehicleID = vehicleID;
		this.diamondCost = diamondCost;
		this.moneyCost = moneyCost;
		this.costRealMoney = costRealMoney;
		this.shopTexture = shopTexture;
		this.truckTopTexture = truckTopTexture;
		this.truckBottumTexture = truckBottumTexture;
		this.tireTexture = tireTexture;
		this.name = name;
	}
	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public int getDiamondCost(){
		return this.diamondCost;
	}
	public int getId(){
		return this.id;
	}
	public String getName(){
		return this.name;
	}
	public ITextureRegion getShopTexture(){
		return this.shopTexture;
	}
	public ITextureRegion getTireTexture(){
		return this.tireTexture;
	}
	public ITextureRegion getTruckBottumTexture(){
		return this.truckBottumTexture;
	}
	public ITextureRegion getTruckTopTexture(){
		return this.truckTopTexture;
	}
	public int getVehicleID(){
		return this.vehicleID;
	}
	public boolean isCostRealMoney(){
		return this.costRealMoney;
	}
}
