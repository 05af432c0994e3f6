/*
 * Shows a yes/no dialog for buying the next trailer upgrade level of a vehicle, priced from its
 * own UPGRADECOST table. getInstance stores the vehicle id statically and returns the one shared
 * layer. onLoadLayer builds the dialog and listeners, and onShowLayer reads the current level and
 * writes the price using the fuer_x_trailer_upgraden text. The yes listener reuses the level
 * cached by onShowLayer, charges the next price, saves the new level, refreshes the shop text and
 * hides the layer; no only hides it.
 */
package de.lanvaren.truckerlee.layers;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managedscenes.ManagedLayer;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.SceneManager;
import de.lanvaren.truckerlee.shop.Shop;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

public class UpgradeTrailerLayer extends ManagedLayer {

	/**
	 * Target vehicle, set by getInstance and used both to read the level and to save the new one.
	 */
	private static int vehicleId;
	/**
	 * Level cached by onShowLayer; the yes listener buys upgradeLevel + 1 from this value.
	 */
	private static int upgradeLevel = 0;

	private static Sprite dialogSprite;
	private static Text dialogText;

	private static ButtonSprite yesButton;
	private static Text yesText;

	private static ButtonSprite noButton;
	private static Text noText;

	/**
	 * Price of trailer level n at index n, 13 entries in all, so the highest index is 12. A stored
	 * level of 0 costs 20000, and level 4 costs UPGRADECOST[5] = 64000.
	 */
	public static final int UPGRADECOST[] = { 0, 20000, 28000, 38000, 50000,
			64000, 80000, 98000, 118000, 140000, 164000, 190000, 218000 };
	
	/**
	 * Created when the class loads; every getInstance call returns this object, and all dialog
	 * fields are static.
	 */
	private static final UpgradeTrailerLayer INSTANCE = new UpgradeTrailerLayer();

	/**
	 * Only retargets the static vehicle id; the price text is refreshed in onShowLayer.
	 */
	public static UpgradeTrailerLayer getInstance(int vehicleId) {
		UpgradeTrailerLayer.vehicleId = vehicleId;
		return INSTANCE;
	}

	@Override
	public void onLoadLayer() {

		dialogSprite = new Sprite(400, 240,
				ResourceManager.getInstance().textureShopEntryBackground,
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager());
		this.attachChild(dialogSprite);

		// Capacity comes from the fuer_x_upgraden template length plus 8, while onShowLayer fills
		// the text from fuer_x_trailer_upgraden.
		dialogText = new Text(dialogSprite.getWidth() * 0.5f,
				dialogSprite.getHeight() * 0.7f,
				ResourceManager.getInstance().fontMKA, " ",
				ResourceManager.getInstance().activity
						.getString(R.string.fuer_x_upgraden).length() + 8,
				ResourceManager.getInstance().activity
						.getVertexBufferObjectManager());
		dialogSprite.attachChild(dialogText);

		yesButton = new ButtonSprite(dialogSprite.getWidth() * 0.3f,
				dialogSprite.getHeight() * 0.3f,
				ResourceManager.getInstance().textureShopButton,
				ResourceManager.getInstance().textureShopButtonPressed,
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager());
		dialogSprite.attachChild(yesButton);

		yesText = new Text(yesButton.getWidth() * 0.5f,
				yesButton.getHeight() * 0.5f,
				ResourceManager.getInstance().fontMKA, ResourceManager
						.getInstance().activity.getString(R.string.ja),
				ResourceManager.getInstance().activity.getString(R.string.ja)
						.length(),
				ResourceManager.getInstance().activity
						.getVertexBufferObjectManager());
		yesButton.attachChild(yesText);

		noButton = new ButtonSprite(dialogSprite.getWidth() * 0.7f,
				dialogSprite.getHeight() * 0.3f,
				ResourceManager.getInstance().textureShopButton,
				ResourceManager.getInstance().textureShopButtonPressed,
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager());
		dialogSprite.attachChild(noButton);

		// Positioned from yesButton's size; both buttons share the same textures, so the label is
		// centred on noButton too.
		noText = new Text(yesButton.getWidth() * 0.5f,
				yesButton.getHeight() * 0.5f,
				ResourceManager.getInstance().fontMKA, ResourceManager
						.getInstance().activity.getString(R.string.nein),
				ResourceManager.getInstance().activity.getString(R.string.nein)
						.length(),
				ResourceManager.getInstance().activity
						.getVertexBufferObjectManager());
		noButton.attachChild(noText);

		yesButton.setOnClickListener(new ButtonSprite.OnClickListener() {

			@Override
			public void onClick(ButtonSprite pButtonSprite,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (GameManager.getInstance().isGameSoundOn())
					ResourceManager.getInstance().clickSound.play();
				// Charges the next level's price from the cached level, then saves that next level
				// under the vehicle id.
				GameManager
						.getInstance()
						.subtractMoney(UPGRADECOST[upgradeLevel + 1]);
				GameManager.getInstance().saveVehicleUpgradeLevel(vehicleId,
						upgradeLevel + 1);
				// Refreshes the shop text after money and level have changed, before the layer is
				// hidden.
				Shop.updateText();
				SceneManager.getInstance().hideLayer();
			}

		});
		registerTouchArea(yesButton);
		noButton.setOnClickListener(new ButtonSprite.OnClickListener() {

			@Override
			public void onClick(ButtonSprite pButtonSprite,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (GameManager.getInstance().isGameSoundOn())
					ResourceManager.getInstance().clickSound.play();
				SceneManager.getInstance().hideLayer();
			}

		});
		registerTouchArea(noButton);
	}

	@Override
	public void onShowLayer() {
		// get current trailer upgrade level
		upgradeLevel = GameManager.getInstance().getVehicleFuelUpgradeLevel(
				vehicleId);
		// Example: a stored level of 1 gives UPGRADECOST[2] = 28000.
		long cost = UPGRADECOST[upgradeLevel + 1];
		String displayText = ResourceManager.getInstance().activity
				.getString(R.string.fuer_x_trailer_upgraden,
						String.valueOf(cost),
						ResourceManager.getInstance().activity
								.getString(R.string.waehrungszeichen));
		dialogText.setText(displayText);
	}

	@Override
	public void onHideLayer() {

	}

	@Override
	public void onUnloadLayer() {

	}
}
