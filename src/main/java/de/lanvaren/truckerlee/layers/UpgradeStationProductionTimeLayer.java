/*
 * Shows a yes/no dialog for buying the next production time upgrade of a station, at a price that
 * rises linearly with the current level. getInstance creates the shared layer on first use and
 * stores the target station statically. onShowLayer reads the station's level from GameManager
 * under the key station id + 400 and writes the price; the yes listener reuses that cached level.
 * Confirming checks money and either opens NotEnoughMoneyLayer or charges, saves the new level,
 * recomputes the station's production time factor and returns to its StationLayer. Declining
 * returns to StationLayer with nothing changed.
 */
package de.lanvaren.truckerlee.layers;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managedscenes.ManagedLayer;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.SceneManager;
import de.lanvaren.truckerlee.stations.Station;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.util.adt.align.HorizontalAlign;

public class UpgradeStationProductionTimeLayer extends ManagedLayer {

	/**
	 * Target station, replaced on each getInstance call and used by both listeners to reopen its
	 * StationLayer.
	 */
	private static Station station;
	/**
	 * Production time level cached by onShowLayer; the yes listener prices from it and then
	 * increments it.
	 */
	private static int upgradeLevel;

	private static Sprite dialogSprite;
	private static Text dialogText;

	private static ButtonSprite yesButton;
	private static Text yesText;

	private static ButtonSprite noButton;
	private static Text noText;

	private static UpgradeStationProductionTimeLayer INSTANCE = null;

	/**
	 * Creates the layer only on the first call; later calls just retarget it to another station.
	 */
	public static UpgradeStationProductionTimeLayer getInstance(Station station) {
		if (INSTANCE == null) {
			INSTANCE = new UpgradeStationProductionTimeLayer();
		}
		UpgradeStationProductionTimeLayer.station = station;
		return INSTANCE;
	}

	@Override
	public void onLoadLayer() {

		dialogSprite = new Sprite(400, 240,
				ResourceManager.getInstance().textureShopEntryBackground,
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager());
		this.attachChild(dialogSprite);

		// Capacity is the upgrade_station_production_time template length plus 12, leaving room
		// for the cost and currency that onShowLayer inserts.
		dialogText = new Text(
				dialogSprite.getWidth() * 0.5f,
				dialogSprite.getHeight() * 0.7f,
				ResourceManager.getInstance().fontMKA,
				" ",
				ResourceManager
						.getInstance().activity.getString(
								R.string.upgrade_station_production_time)
						.length() + 12,
				ResourceManager.getInstance().activity
						.getVertexBufferObjectManager());
		// Wraps by words inside 80 percent of the background texture width and centres each line,
		// so long text stays within the dialog.
		dialogText.setAutoWrap(AutoWrap.WORDS);
		dialogText.setHorizontalAlign(HorizontalAlign.CENTER);
		dialogText
				.setAutoWrapWidth(ResourceManager.getInstance().textureShopEntryBackground
						.getWidth() * 0.8f);
		dialogSprite.attachChild(dialogText);

		yesButton = new ButtonSprite(dialogSprite.getWidth() * 0.3f,
				dialogSprite.getHeight() * 0.2f,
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
				dialogSprite.getHeight() * 0.2f,
				ResourceManager.getInstance().textureShopButton,
				ResourceManager.getInstance().textureShopButtonPressed,
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager());
		dialogSprite.attachChild(noButton);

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

				// Same formula as onShowLayer: level 0 costs 50000, and level 1 costs 50000 +
				// 15000 = 65000.
				long cost = 50000 + (upgradeLevel * 15000);
				// With too little money nothing is charged or saved, and NotEnoughMoneyLayer is
				// shown instead.
				if (GameManager.getInstance().getMoney() < cost) {
					SceneManager
							.getInstance()
							.showLayer(NotEnoughMoneyLayer.getInstance(), false, false, true);
				} else {
					// The cost was taken from the old level; incrementing before saving and before
					// the factor calculation makes both use the new level.
					upgradeLevel++;
					GameManager.getInstance().subtractMoney(cost);
					// Saved through the vehicle upgrade store under station id + 400, the same key
					// onShowLayer reads, which keeps it apart from the capacity key id + 300.
					GameManager.getInstance().saveVehicleUpgradeLevel(
							station.getStation_id() + 400, upgradeLevel);

					// Updates the in-memory level, then recomputes the factor from the station's
					// production time and 100 + 25 * level; after buying level 2 the second
					// argument is 150.
					station.stationUpgradeLevelProductionTime = upgradeLevel;
					float factor = Station.calculateProductionsTimeFactor(
							station.getProductionTime(), 100f + (25f * upgradeLevel));
					station.setProductionTimeFactor(factor);

					SceneManager.getInstance()
							.showLayer(StationLayer.getInstance(station),false, false, true);
				}

			}

		});
		registerTouchArea(yesButton);
		noButton.setOnClickListener(new ButtonSprite.OnClickListener() {

			@Override
			public void onClick(ButtonSprite pButtonSprite,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (GameManager.getInstance().isGameSoundOn())
					ResourceManager.getInstance().clickSound.play();
				SceneManager.getInstance()
						.showLayer(StationLayer.getInstance(station),false, false, true);

			}

		});
		registerTouchArea(noButton);
	}

	@Override
	public void onShowLayer() {
		// get current production time upgrade level of the station
		upgradeLevel = GameManager.getInstance().getVehicleFuelUpgradeLevel(
				station.getStation_id() + 400);
		long cost = 50000 + (upgradeLevel * 15000);
		String displayText = ResourceManager.getInstance().activity
				.getString(R.string.upgrade_station_production_time,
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
