/*
 * Confirmation dialog for buying a vehicle: onLoadLayer builds a box with a question, a yes button
 * and a no button. The yes listener checks the player's money and diamonds against the vehicle's
 * costs through GameManager. A failed check stacks the matching not-enough dialog. A successful
 * one buys the vehicle, refreshes the shop text and closes the dialog, and the ship ids also
 * register a ship at port2 and switch to the map. The vehicle id is a static field set by
 * getInstance, so callers must call getInstance with the id before showing the shared instance.
 */
package de.lanvaren.truckerlee.layers;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.helper.Toast;
import de.lanvaren.truckerlee.managedscenes.ManagedLayer;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.SceneManager;
import de.lanvaren.truckerlee.managers.ShipManager;
import de.lanvaren.truckerlee.shop.Shop;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

public class BuyLayer extends ManagedLayer{
	private static final BuyLayer INSTANCE = new BuyLayer();
	/**
	 * Read by the yes listener at click time, not when the layer loads, so the purchase always
	 * uses the id from the latest getInstance call.
	 */
	private static int vehicleId;

	public static BuyLayer getInstance(int vehicleId){
		BuyLayer.vehicleId = vehicleId;
		return INSTANCE;
	}

	@Override
	public void onLoadLayer() {
		// AndEngine positions sprites by their centre, so the box's centre sits at 400,240.
		// Children below use coordinates relative to this box as fractions of its size; e.g. a
		// 400-wide box puts yes at x=120 and no at x=280.
		Sprite background = new Sprite(400,240, ResourceManager.getInstance().textureShopEntryBackground, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		this.attachChild(background);

		//Frage
		String question = ResourceManager.getInstance().activity.getString(R.string.wirklich_kaufen);
		// The text's character capacity is exactly the question's length, so this Text cannot
		// later show a longer string without being recreated.
		background.attachChild(new Text(background.getWidth()*0.5f, background.getHeight()*0.7f, ResourceManager.getInstance().fontMKA, question, question.length(), ResourceManager.getInstance().activity.getVertexBufferObjectManager()));

		//Ja-Button
		ButtonSprite yes = new ButtonSprite(background.getWidth()*0.3f, background.getHeight()*0.3f, ResourceManager.getInstance().textureShopButton, ResourceManager.getInstance().textureShopButtonPressed, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		background.attachChild(yes);

		Text yesText = new Text(yes.getWidth()*0.5f, yes.getHeight()*0.5f, ResourceManager.getInstance().fontMKA, ResourceManager.getInstance().activity.getString(R.string.ja), ResourceManager.getInstance().activity.getString(R.string.ja).length(), ResourceManager.getInstance().activity.getVertexBufferObjectManager());
		yes.attachChild(yesText);
		
		//Nein-Button
		ButtonSprite no = new ButtonSprite(background.getWidth()*0.7f, background.getHeight()*0.3f, ResourceManager.getInstance().textureShopButton, ResourceManager.getInstance().textureShopButtonPressed, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		background.attachChild(no);

		Text noText = new Text(yes.getWidth()*0.5f, yes.getHeight()*0.5f, ResourceManager.getInstance().fontMKA, ResourceManager.getInstance().activity.getString(R.string.nein), ResourceManager.getInstance().activity.getString(R.string.nein).length(), ResourceManager.getInstance().activity.getVertexBufferObjectManager());
		no.attachChild(noText);


		
		//Kauf bestätigen
		yes.setOnClickListener(new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(GameManager.getInstance().isGameSoundOn()){
					ResourceManager.getInstance().clickSound.play();
				}
				
				//Überprüfe, ob genug Geld vorhanden
				long costMoney = GameManager.getInstance().getVehicleCost(vehicleId);
				int costDiamond = GameManager.getInstance().getVehicleDiamondCost(vehicleId);
				
				// Money is checked before diamonds, so when both are short only the money dialog
				// appears. E.g. money 500 against cost 1000, with diamonds 0 against cost 5, shows
				// NotEnoughMoneyLayer and nothing is bought.
				if(GameManager.getInstance().getMoney()<costMoney){
					SceneManager.getInstance().showLayer(NotEnoughMoneyLayer.getInstance(), false, false, true);
				} else if(GameManager.getInstance().getDiamonds()<costDiamond){
					SceneManager.getInstance().showLayer(NotEnoughDiamondsLayer.getInstance(), false, false, true);
				} else{
					GameManager.getInstance().buyVehicle(vehicleId);
					Shop.updateText();
					SceneManager.getInstance().hideLayer();
					
					//Schiffe spezial
					if(vehicleId==601 || vehicleId==602){
						if(vehicleId==601){
							ShipManager.getInstance().buyShip(0, GameManager.getInstance().port2);
						}
						if(vehicleId==602){
							ShipManager.getInstance().buyShip(1, GameManager.getInstance().port2);
						}
						GameManager.getInstance().saveShipLoadings();
						SceneManager.getInstance().showMap();
						Toast toast = new Toast(ResourceManager.getInstance().activity.getString(R.string.concratulations_newship), true);
						SceneManager.getInstance().showLayer(toast, false, true, true);
					}
				}
			}
		});
		this.registerTouchArea(yes);
		
		no.setOnClickListener(new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(GameManager.getInstance().isGameSoundOn()){
					ResourceManager.getInstance().clickSound.play();
				}
				SceneManager.getInstance().hideLayer();				
			}
		});
		this.registerTouchArea(no);

	}

	@Override
	public void onShowLayer() {

	}

	@Override
	public void onHideLayer() {

	}

	@Override
	public void onUnloadLayer() {

	}

}
