/*
 * Builds one row of the shop list as a clickable button: a vehicle picture, title, subtitle and
 * price panel, plus extra widgets picked by the mode value (0 adds only an info text, 1 adds a
 * fuel gauge and fuel upgrade button, 2 adds a trailer upgrade button, a level label and icons of
 * the materials the trailer carries). The constructor reads prices, ownership, upgrade levels and
 * skin availability from the GameManager and SkinManager singletons, and all textures and fonts
 * from ResourceManager. After construction the owning screen adjusts the row through its public
 * methods: setCostSpriteInvisible hides the price and reveals owned-vehicle controls,
 * setNeedUnlock toggles the lock overlay, setNewTruckSprite swaps the picture, and
 * updateUpgradeLevelText refreshes the trailer upgrade state. Click handlers read the current
 * upgrade level and money at click time and open NotEnoughMoneyLayer, an upgrade layer or the
 * garage scene.
 */
package de.lanvaren.truckerlee.shop;

import de.lanvaren.truckerlee.MainActivity;
import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.gameentities.FuelClock;
import de.lanvaren.truckerlee.layers.NotEnoughMoneyLayer;
import de.lanvaren.truckerlee.layers.UpgradeLayer;
import de.lanvaren.truckerlee.layers.UpgradeTrailerLayer;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.SceneManager;
import de.lanvaren.truckerlee.managers.SkinManager;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.vehicles.Trailer1;
import de.lanvaren.truckerlee.vehicles.Trailer10;
import de.lanvaren.truckerlee.vehicles.Trailer11;
import de.lanvaren.truckerlee.vehicles.Trailer12;
import de.lanvaren.truckerlee.vehicles.Trailer13;
import de.lanvaren.truckerlee.vehicles.Trailer14;
import de.lanvaren.truckerlee.vehicles.Trailer15;
import de.lanvaren.truckerlee.vehicles.Trailer16;
import de.lanvaren.truckerlee.vehicles.Trailer17;
import de.lanvaren.truckerlee.vehicles.Trailer18;
import de.lanvaren.truckerlee.vehicles.Trailer19;
import de.lanvaren.truckerlee.vehicles.Trailer2;
import de.lanvaren.truckerlee.vehicles.Trailer20;
import de.lanvaren.truckerlee.vehicles.Trailer21;
import de.lanvaren.truckerlee.vehicles.Trailer22;
import de.lanvaren.truckerlee.vehicles.Trailer23;
import de.lanvaren.truckerlee.vehicles.Trailer24;
import de.lanvaren.truckerlee.vehicles.Trailer25;
import de.lanvaren.truckerlee.vehicles.Trailer26;
import de.lanvaren.truckerlee.vehicles.Trailer27;
import de.lanvaren.truckerlee.vehicles.Trailer28;
import de.lanvaren.truckerlee.vehicles.Trailer29;
import de.lanvaren.truckerlee.vehicles.Trailer3;
import de.lanvaren.truckerlee.vehicles.Trailer30;
import de.lanvaren.truckerlee.vehicles.Trailer31;
import de.lanvaren.truckerlee.vehicles.Trailer32;
import de.lanvaren.truckerlee.vehicles.Trailer4;
import de.lanvaren.truckerlee.vehicles.Trailer5;
import de.lanvaren.truckerlee.vehicles.Trailer6;
import de.lanvaren.truckerlee.vehicles.Trailer7;
import de.lanvaren.truckerlee.vehicles.Trailer8;
import de.lanvaren.truckerlee.vehicles.Trailer9;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.modifier.ease.EaseSineInOut;

public class ShopEntry extends ButtonSprite {

	/**
	 * Full-size dark overlay with a lock icon; it is created only when the constructor receives
	 * needUnlock true, so it is null otherwise.
	 */
	private Rectangle unlockRect;
	/**
	 * Price panel; its children are the "ready for purchase" text, the cost label and, when the
	 * vehicle also costs diamonds, the diamond icon and amount.
	 */
	private Sprite costSprite;
	/**
	 * Only created in mode 1; hasFuelClock tells callers whether it exists.
	 */
	public FuelClock fuelClock;
	/**
	 * Layout mode chosen by the caller: 0, 1 and 2 each build a different set of widgets in the
	 * constructor, and any non-zero mode is assumed to have an upgradeButton.
	 */
	private int iModus;
	public int vehicleId;
	public boolean hasFuelClock = false;
	public boolean needUnlock = false;
	public ButtonSprite upgradeButton = null;
	/**
	 * Set only when SkinManager reports a skin for this vehicle; stays null otherwise, so callers
	 * must check it.
	 */
	public ButtonSprite airbrushButton = null;

	/**
	 * Kept as a field so setNewTruckSprite can detach the current picture before attaching its
	 * replacement.
	 */
	private Sprite truckSprite;

	/**
	 * Exists only in mode 2; updateUpgradeLevelText uses its null check to skip rows that are not
	 * trailer rows.
	 */
	private Text upgradeLevelText;

	public ButtonSprite getAirbrushButton() {
		return airbrushButton;
	}

	public boolean getNeedUnlock() {
		return needUnlock;
	}

	public ButtonSprite getUpgradeButton() {
		return upgradeButton;
	}

	public int getVehicleId() {
		return vehicleId;
	}

	/**
	 * Switches the row to its owned state: the price panel disappears and the fuel gauge, upgrade
	 * button and airbrush button become visible where they were built. The constructor never makes
	 * the airbrush button visible, so this call is what reveals it.
	 */
	public void setCostSpriteInvisible() {
		costSprite.setVisible(false);
		if (hasFuelClock) {
			fuelClock.setVisible(true);
			// Only flips visibility; in mode 1 the button is attached only while the fuel upgrade
			// level is below 14, so an unattached button stays off screen.
			upgradeButton.setVisible(true);
		}
		if (airbrushButton != null) {
			airbrushButton.setVisible(true);
		}
	}

	public void setNeedUnlock(boolean needUnlock) {
		// Also drives the overlay, so it relies on unlockRect having been built by the
		// constructor.
		this.needUnlock = needUnlock;
		unlockRect.setVisible(needUnlock);
	}

	/**
	 * Replaces the vehicle picture with a new texture region, using the same position formula as
	 * the constructor so the picture sits 2 pixels above the row bottom.
	 */
	public void setNewTruckSprite(final ITextureRegion pTruckPicture) {

		// Detaching and attaching children is deferred to the engine's update thread so the scene
		// graph is not changed while it is being updated or drawn.
		ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				detachChild(truckSprite);
				truckSprite = new Sprite(
						130f,
						(pTruckPicture.getHeight() / 2f) + 2f,
						pTruckPicture,
						ResourceManager.getInstance().engine
								.getVertexBufferObjectManager());
				attachChild(truckSprite);

			}
		});

	}

	/**
	 * Convenience constructor for rows without the lock overlay.
	 */
	public ShopEntry(final float x, final float y, final ITextureRegion region,
			final String title, final String subtitle, final String infoText,
			final int pVehicleId, final int iModus, final int pEntryIndex) {
		this(x, y, region, title, subtitle, infoText, pVehicleId, iModus,
				pEntryIndex, false);
	}

	/**
	 * Builds every widget of the row in one pass; the order matters because later steps read
	 * earlier ones (the diamond icon is placed from costLabel, the level label from subtitleText,
	 * the lock overlay from the finished row size).
	 */
	public ShopEntry(final float x, final float y, final ITextureRegion region,
			final String title, final String subtitle, final String infoText,
			final int pVehicleId, final int iModus, final int pEntryIndex,
			boolean needUnlock) {

		super(
				x,
				y,
				ResourceManager.getInstance().textureShopEntryBackground,
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager());

		this.setUserData("UserData");

		this.vehicleId = pVehicleId;
		this.iModus = iModus;
		// Stored before the unlock step at the end, which reads this field to decide whether to
		// build the overlay.
		this.needUnlock = needUnlock;

		// truck sprite
		truckSprite = new Sprite(
				130f,
				(region.getHeight() / 2f) + 2f,
				region,
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager());
		attachChild(truckSprite);

		// title
		attachChild(new Text(
				420f,
				180f,
				ResourceManager.getInstance().fontMKA,
				title,
				title.length(),
				ResourceManager.getInstance().activity
						.getVertexBufferObjectManager()));

		// subtitle
		Text subtitleText = new Text(
				420f,
				150f,
				ResourceManager.getInstance().fontMKA,
				subtitle,
				subtitle.length(),
				ResourceManager.getInstance().activity
						.getVertexBufferObjectManager());
		attachChild(subtitleText);

		// shrink long subtitles to fit
		if (subtitleText.getWidth() > 270f) {
			subtitleText
					.setScale((270f / subtitleText.getWidth()));
		}

		// setup cost sprite
		// ##############################################
		costSprite = new Sprite(
				430f,
				50f,
				ResourceManager.getInstance().textureShopCostBackground,
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager());
		attachChild(costSprite);

		// ready for purchase
		costSprite.attachChild(new Text(
				ResourceManager
						.getInstance().textureShopCostBackground.getWidth() * 0.5f,
				ResourceManager
						.getInstance().textureShopCostBackground.getHeight() * 0.7f,
				ResourceManager.getInstance().fontMKA,
				ResourceManager.getInstance().activity
						.getString(R.string.zum_kauf_bereit),
				ResourceManager.getInstance().activity
						.getString(R.string.zum_kauf_bereit).length(),
				ResourceManager.getInstance().activity
						.getVertexBufferObjectManager()));

		// cost; this placeholder cost shows the ship price instead
		String costString = "";
		// When the stored cost equals 9999999L, the label shows the cost word followed by
		// MainActivity.PRICE_SHIP2 and no currency sign; any other value shows the number followed
		// by the currency sign.
		if (GameManager.getInstance().getVehicleCost(pVehicleId) == 9999999L) {
			costString = ResourceManager.getInstance().activity
					.getString(R.string.kosten)
					+ " "
					+ MainActivity.PRICE_SHIP2;
		} else {
			costString = ResourceManager.getInstance().activity
					.getString(R.string.kosten)
					+ " "
					+ GameManager.getInstance().getVehicleCost(pVehicleId)
					+ ResourceManager.getInstance().activity
							.getString(R.string.waehrungszeichen);
		}

		Text costLabel = new Text(
				ResourceManager
						.getInstance().textureShopCostBackground.getWidth() * 0.4f,
				ResourceManager
						.getInstance().textureShopCostBackground.getHeight() * 0.3f,
				ResourceManager.getInstance().fontMKA,
				costString,
				costString.length(),
				ResourceManager.getInstance().activity
						.getVertexBufferObjectManager());
		costSprite.attachChild(costLabel);

		// diamond icon and diamond cost
		int iDiamondValue = GameManager.getInstance().getVehicleDiamondCost(
				pVehicleId);
		if (iDiamondValue > 0) {
			// Placed from the cost label's centre plus half its width, i.e. its right edge, plus
			// 25 pixels, on the same height as the label.
			Sprite diamondIcon = new Sprite(
					costLabel.getX() + (costLabel.getWidth() * 0.5f) + 25f,
					costLabel.getY(),
					ResourceManager.getInstance().textureDiamond,
					ResourceManager.getInstance().activity
							.getVertexBufferObjectManager());
			// The icon is scaled after its position is set, and scaling is around its centre, so
			// the amount text 20 pixels to the right of that centre sits close to the shrunk icon.
			diamondIcon.setScale(0.4f);
			Text diamondText = new Text(diamondIcon.getX() + 20f,
					diamondIcon.getY(), ResourceManager.getInstance().fontMKA,
					String.valueOf(iDiamondValue),
					ResourceManager.getInstance().activity
							.getVertexBufferObjectManager());
			costSprite.attachChild(diamondIcon);
			costSprite.attachChild(diamondText);
		}

		// info text
		if (iModus == 0) {
			attachChild(new Text(420f, 120f,
					ResourceManager.getInstance().fontMKA, infoText,
					ResourceManager.getInstance().activity
							.getVertexBufferObjectManager()));
		}

		if (iModus == 1) {

			// info text
			attachChild(new Text(
					420f,
					120f,
					ResourceManager.getInstance().fontMKA,
					infoText,
					ResourceManager.getInstance().activity
									.getVertexBufferObjectManager()));

			hasFuelClock = true;

			// Vehicle 109 gets the FuelClock constructor with the extra true argument; every other
			// vehicle uses the four-argument one.
			if (pVehicleId == 109) {
				fuelClock = new FuelClock(350f, 80f, 100f, 20f, true);
			} else {
				fuelClock = new FuelClock(350f, 80f, 100f, 20f);
			}
			// Called once with a zero time step so the gauge shows the stored fuel count against
			// the vehicle's maximum before the first frame.
			fuelClock.onManagedUpdate(0f,
					GameManager.getInstance().getVehicleMaxFuelCount(pVehicleId),
					GameManager.getInstance().getVehicleFuelCount(pVehicleId),
					false);

			attachChild(fuelClock);

			// upgradeButton
			upgradeButton = new ButtonSprite(420f, 40f,
					ResourceManager.getInstance().textureShopButton,
					ResourceManager.getInstance().textureShopButtonPressed,
					ResourceManager.getInstance().engine
							.getVertexBufferObjectManager());
			upgradeButton.setScale(0.8f);
			// upgrade
			Text upgradeLabel = new Text(
					95f, 24f,
					ResourceManager.getInstance().fontMKA,
					ResourceManager.getInstance().activity
							.getString(R.string.upgrade),
					ResourceManager.getInstance().activity
							.getVertexBufferObjectManager());
			upgradeButton.attachChild(upgradeLabel);

			// The button is still created and given a listener at level 14 or above, but it is
			// only attached below 14, so at that level it never appears.
			if (GameManager.getInstance().getVehicleFuelUpgradeLevel(
					pVehicleId) < 14) {
				attachChild(upgradeButton);
			}

			upgradeButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(ButtonSprite pButtonSprite,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {

					// check if enough money to upgrade
					int currentLevel = GameManager.getInstance()
							.getVehicleFuelUpgradeLevel(vehicleId);
					// The level is read at click time, not taken from construction, so after an
					// upgrade the next click prices the following level; at level 3, for example,
					// the cost is UPGRADECOST[4].
					long costForUpgrade = UpgradeLayer.UPGRADECOST[currentLevel + 1];

					// Too little money shows NotEnoughMoneyLayer instead of the upgrade dialog, so
					// the upgrade layer is only opened when the next level is affordable.
					if (GameManager.getInstance().getMoney() < costForUpgrade) {
						SceneManager.getInstance().showLayer(
								NotEnoughMoneyLayer.getInstance(), false, false,
								true);
					} else {
						SceneManager.getInstance().showLayer(
								UpgradeLayer.getInstance(pVehicleId), false,
								false, true);
					}
				}
			});

		} else if (iModus == 2) {

			// upgradeButton
			upgradeButton = new ButtonSprite(420f, 40f,
					ResourceManager.getInstance().textureShopButton,
					ResourceManager.getInstance().textureShopButtonPressed,
					ResourceManager.getInstance().engine
							.getVertexBufferObjectManager());
			upgradeButton.setScale(0.8f);
			// upgrade
			Text upgradeLabel = new Text(
					95f, 24f,
					ResourceManager.getInstance().fontMKA,
					ResourceManager.getInstance().activity
							.getString(R.string.upgrade),
					ResourceManager.getInstance().activity
							.getVertexBufferObjectManager());
			upgradeButton.attachChild(upgradeLabel);

			// Read once here for the initial attach decision and the label text;
			// updateUpgradeLevelText re-reads it later.
			int trailerLevel = GameManager.getInstance().getTrailerUpgradeLevel(
					pVehicleId);

			// only these trailers can be upgraded, up to level 10
			if ((vehicleId == 201
					|| vehicleId == 202
					|| vehicleId == 205
					|| vehicleId == 207
					|| vehicleId == 210
					|| vehicleId == 209
					|| vehicleId == 211
					|| vehicleId == 212
					|| vehicleId == 214
					|| vehicleId == 215
					|| vehicleId == 216
					|| vehicleId == 219
					|| vehicleId == 220
					|| vehicleId == 221
					|| vehicleId == 222
					|| vehicleId == 223
					|| vehicleId == 225
					|| vehicleId == 226
					|| vehicleId == 227
					|| vehicleId == 228
					|| vehicleId == 230
					|| vehicleId == 231
					|| vehicleId == 232
			) && trailerLevel < 10) {
				// The same id list and level limit are repeated in updateUpgradeLevelText; both
				// must be changed together or the button would appear in one place and not the
				// other.
				attachChild(upgradeButton);
			}

			upgradeButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(ButtonSprite pButtonSprite,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {

					// check if enough money to upgrade
					int currentLevel = GameManager.getInstance()
							.getTrailerUpgradeLevel(vehicleId);
					// Same pattern as the fuel upgrade, but priced from UpgradeTrailerLayer's
					// table.
					long costForUpgrade = UpgradeTrailerLayer.UPGRADECOST[currentLevel + 1];

					if (GameManager.getInstance().getMoney() < costForUpgrade) {
						SceneManager.getInstance().showLayer(
								NotEnoughMoneyLayer.getInstance(), false, false,
								true);
					} else {
						SceneManager.getInstance().showLayer(
								UpgradeTrailerLayer.getInstance(pVehicleId),
								false, false, true);
					}
				}
			});

			// Placed 30 pixels right of the subtitle's right edge, using the scaled width; with
			// the 360-pixel subtitle above, x = 420 + 360 * 0.75 * 0.5 + 30 = 585. The buffer of 7
			// characters leaves room for later texts such as "+10t" set by updateUpgradeLevelText.
			upgradeLevelText = new Text(
					subtitleText.getX() + (subtitleText.getWidth() * subtitleText.getScaleX() * 0.5f) + 30f,
					subtitleText.getY(),
					ResourceManager.getInstance().fontMKA,
					"+" + String.valueOf(trailerLevel) + "t", 7,
					ResourceManager.getInstance().engine
							.getVertexBufferObjectManager());
			upgradeLevelText.setColor(0f, .9f, 0f);
			// Starts hidden even when the level is above 0; only updateUpgradeLevelText makes it
			// visible.
			upgradeLevelText.setVisible(false);
			attachChild(upgradeLevelText);

			// materials the trailer can carry

			Material[] trailerMaterial = null;

			// Each matching id builds a throwaway trailer object just to ask it for its material
			// list; at most one branch matches because the ids differ.
			if (vehicleId == 201) {
				Trailer1 trailer1 = new Trailer1();
				trailerMaterial = trailer1.getTrailerMaterials();
			}

			if (vehicleId == 202) {
				Trailer2 trailer2 = new Trailer2();
				trailerMaterial = trailer2.getTrailerMaterials();
			}

			if (vehicleId == 203) {
				Trailer3 trailer3 = new Trailer3();
				trailerMaterial = trailer3.getTrailerMaterials();
			}

			if (vehicleId == 204) {
				Trailer4 trailer4 = new Trailer4();
				trailerMaterial = trailer4.getTrailerMaterials();
			}

			if (vehicleId == 205) {
				Trailer5 trailer5 = new Trailer5();
				trailerMaterial = trailer5.getTrailerMaterials();
			}

			if (vehicleId == 206) {
				Trailer6 trailer6 = new Trailer6();
				trailerMaterial = trailer6.getTrailerMaterials();
			}

			if (vehicleId == 207) {
				Trailer7 trailer7 = new Trailer7();
				trailerMaterial = trailer7.getTrailerMaterials();
			}

			if (vehicleId == 208) {
				Trailer8 trailer8 = new Trailer8();
				trailerMaterial = trailer8.getTrailerMaterials();
			}

			if (vehicleId == 209) {
				Trailer9 trailer9 = new Trailer9();
				trailerMaterial = trailer9.getTrailerMaterials();
			}

			if (vehicleId == 210) {
				Trailer10 trailer10 = new Trailer10();
				trailerMaterial = trailer10.getTrailerMaterials();
			}

			if (vehicleId == 211) {
				Trailer11 trailer11 = new Trailer11();
				trailerMaterial = trailer11.getTrailerMaterials();
			}

			if (vehicleId == 212) {
				Trailer12 trailer12 = new Trailer12();
				trailerMaterial = trailer12.getTrailerMaterials();
			}

			if (vehicleId == 213) {
				Trailer13 trailer13 = new Trailer13();
				trailerMaterial = trailer13.getTrailerMaterials();
			}

			if (vehicleId == 214) {
				Trailer14 trailer14 = new Trailer14();
				trailerMaterial = trailer14.getTrailerMaterials();
			}

			if (vehicleId == 215) {
				Trailer15 trailer15 = new Trailer15();
				trailerMaterial = trailer15.getTrailerMaterials();
			}

			if (vehicleId == 216) {
				Trailer16 trailer16 = new Trailer16();
				trailerMaterial = trailer16.getTrailerMaterials();
			}

			if (vehicleId == 217) {
				Trailer17 trailer17 = new Trailer17();
				trailerMaterial = trailer17.getTrailerMaterials();
			}

			if (vehicleId == 218) {
				Trailer18 trailer18 = new Trailer18();
				trailerMaterial = trailer18.getTrailerMaterials();
			}

			if (vehicleId == 219) {
				Trailer19 trailer19 = new Trailer19();
				trailerMaterial = trailer19.getTrailerMaterials();
			}

			if (vehicleId == 220) {
				Trailer20 trailer20 = new Trailer20();
				trailerMaterial = trailer20.getTrailerMaterials();
			}

			if (vehicleId == 221) {
				Trailer21 trailer21 = new Trailer21();
				trailerMaterial = trailer21.getTrailerMaterials();
			}

			if (vehicleId == 222) {
				Trailer22 trailer22 = new Trailer22();
				trailerMaterial = trailer22.getTrailerMaterials();
			}

			if (vehicleId == 223) {
				Trailer23 trailer23 = new Trailer23();
				trailerMaterial = trailer23.getTrailerMaterials();
			}

			if (vehicleId == 224) {
				Trailer24 trailer24 = new Trailer24();
				trailerMaterial = trailer24.getTrailerMaterials();
			}

			if (vehicleId == 225) {
				Trailer25 trailer25 = new Trailer25();
				trailerMaterial = trailer25.getTrailerMaterials();
			}

			if (vehicleId == 226) {
				Trailer26 trailer26 = new Trailer26();
				trailerMaterial = trailer26.getTrailerMaterials();
			}

			if (vehicleId == 227) {
				Trailer27 trailer27 = new Trailer27();
				trailerMaterial = trailer27.getTrailerMaterials();
			}

			if (vehicleId == 228) {
				Trailer28 trailer28 = new Trailer28();
				trailerMaterial = trailer28.getTrailerMaterials();
			}

			if (vehicleId == 229) {
				Trailer29 trailer29 = new Trailer29();
				trailerMaterial = trailer29.getTrailerMaterials();
			}

			if (vehicleId == 230) {
				Trailer30 trailer30 = new Trailer30();
				trailerMaterial = trailer30.getTrailerMaterials();
			}

			if (vehicleId == 231) {
				Trailer31 trailer31 = new Trailer31();
				trailerMaterial = trailer31.getTrailerMaterials();
			}

			if (vehicleId == 232) {
				Trailer32 trailer32 = new Trailer32();
				trailerMaterial = trailer32.getTrailerMaterials();
			}

			if (trailerMaterial != null) {

				// iXY adds 15 per icon and acts as an icon counter for row wrapping; fXAddition is
				// the accumulated icon width in the current row; fYAddition moves later rows down.
				int iXY = 0;
				float fXAddition = 0;
				float fYAddition = 0;

				// material icons in rows
				for (Material m : trailerMaterial) {

					// The x value halves the summed offsets and shifts left 10 pixels; with
					// 64-pixel icons and at most 8 materials the first icon sits at (0 + 64 + 0) *
					// 0.5 - 10 = 22 and the second at (66 + 64 + 15) * 0.5 - 10 = 62.5.
					Sprite mS = new Sprite(
							((fXAddition + m.getTexture().getWidth() + ((float) iXY)) * 0.5f) - 10f,
							190f - fYAddition,
							m.getTexture(),
							ResourceManager.getInstance().engine
									.getVertexBufferObjectManager());

					// More than 8 materials use smaller icons (scale 0.5) and a tighter step of
					// width minus 4; otherwise scale 0.6 with a step of width plus 2.
					if (trailerMaterial.length > 8) {
						mS.setScale(0.5f);
						fXAddition += (m.getTexture().getWidth() - 4f);
					} else {
						fXAddition += m.getTexture().getWidth() + 2f;
						mS.setScale(0.6f);
					}

					attachChild(mS);

					iXY += 15;

					// start the second row
					if (iXY > 120) {

						fYAddition = 40f;
						fXAddition = 0;

						iXY = 0;
					}

				}
			}

		}

		if (SkinManager.getInstance().isSkinAvailableForVehicleID(pVehicleId)) {

			airbrushButton = new ButtonSprite(
					301f,
					55f,
					ResourceManager.getInstance().textureShopAirbrush,
					ResourceManager.getInstance().textureShopAirbrush,
					ResourceManager.getInstance().engine
							.getVertexBufferObjectManager());

			// Rocks the button endlessly between -30 and 30 degrees, 1.2 seconds each way with
			// sine easing.
			airbrushButton.registerEntityModifier(new LoopEntityModifier(
					new SequenceEntityModifier(new RotationModifier(1.2f, -30f,
							30f, EaseSineInOut.getInstance()),
							new RotationModifier(1.2f, 30f, -30f, EaseSineInOut
									.getInstance()))));
			airbrushButton.setScale(1.1f);

			airbrushButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(ButtonSprite pButtonSprite,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {

					if (GameManager.getInstance().isGameSoundOn()) {
						ResourceManager.getInstance().clickSound.play();
					}

					// Tells the garage which mode, entry index and vehicle this row came from
					// before switching scenes, so the garage has that information when it is
					// shown.
					Garage.getInstance().setBackScene(iModus, pEntryIndex,
							vehicleId);
					SceneManager.getInstance().showGarageScene();
				}
			});

			// Hidden at construction; setCostSpriteInvisible is what shows it.
			airbrushButton.setVisible(false);
			attachChild(airbrushButton);
		}

		// Owned vehicles hide the price at once; unowned ones hide the fuel gauge and upgrade
		// button until setCostSpriteInvisible reveals them.
		if (GameManager.getInstance().isOwnerOfVehicle(pVehicleId)) {
			costSprite.setVisible(false);

			// Mode 0 has no upgrade button, so the mode check keeps this from dereferencing null.
			if (this.iModus != 0) {
				upgradeButton.setVisible(true);
			}
		} else {

			if (hasFuelClock)
				fuelClock.setVisible(false);

			if (this.iModus != 0) {
				upgradeButton.setVisible(false);
			}
		}

		// setup unlock rectangle
		if (this.needUnlock) {

			// Centred on the row with the row's full size, because child positions are relative to
			// the parent and anchored at their centre; the 0.6 alpha darkens the row while leaving
			// it visible.
			unlockRect = new Rectangle(this.getWidth() * 0.5f,
					this.getHeight() * 0.5f, this.getWidth(),
					this.getHeight(),
					ResourceManager.getInstance().engine
							.getVertexBufferObjectManager());

			unlockRect.setColor(0f, 0f, 0f);
			unlockRect.setAlpha(0.6f);
			attachChild(unlockRect);

			unlockRect
					.attachChild(new Sprite(
							unlockRect.getWidth() * 0.5f,
							unlockRect.getHeight() * 0.5f,
							ResourceManager.getInstance().textureLockedIcon,
							ResourceManager.getInstance().engine
									.getVertexBufferObjectManager()));

		}

	}

	/**
	 * Re-syncs the trailer upgrade button and the "+Nt" label with the stored level and ownership;
	 * rows built in other modes have no label and are skipped.
	 */
	public void updateUpgradeLevelText() {
		if (upgradeLevelText != null) {
			int trailerLevel = GameManager.getInstance().getTrailerUpgradeLevel(
					vehicleId);

			// only these trailers can be upgraded, up to level 10
			if ((vehicleId == 201
					|| vehicleId == 202
					|| vehicleId == 205
					|| vehicleId == 207
					|| vehicleId == 209
					|| vehicleId == 210
					|| vehicleId == 211
					|| vehicleId == 212
					|| vehicleId == 214
					|| vehicleId == 215
					|| vehicleId == 216
					|| vehicleId == 219
					|| vehicleId == 220
					|| vehicleId == 221
					|| vehicleId == 222
					|| vehicleId == 223
					|| vehicleId == 225
					|| vehicleId == 226
					|| vehicleId == 227
					|| vehicleId == 228
					|| vehicleId == 230
					|| vehicleId == 231
					|| vehicleId == 232
			)
					&& trailerLevel < 10
					&& GameManager.getInstance().isOwnerOfVehicle(vehicleId)) {
				upgradeButton.setVisible(true);
			} else {
				upgradeButton.setVisible(false);
			}

			// Level 0 hides the label; level 4, for example, shows "+4t".
			if (trailerLevel > 0) {
				upgradeLevelText.setVisible(true);
				upgradeLevelText.setText("+" + String.valueOf(trailerLevel)
						+ "t");
			} else {
				upgradeLevelText.setVisible(false);
			}

		}
	}

}
