/*
 * Confirmation dialog for buying a skin with diamonds, laid out like the vehicle dialog with a
 * question, a yes button and a no button on a shop box. The yes listener compares the diamond cost
 * of the skin passed to the latest getInstance call with the player's diamonds. If the player is
 * short, it stacks NotEnoughDiamondsLayer; otherwise GameManager.buySkin runs, the garage text is
 * refreshed and the dialog closes. No closes the dialog and changes nothing.
 */
package de.lanvaren.truckerlee.layers;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.helper.Skin;
import de.lanvaren.truckerlee.managedscenes.ManagedLayer;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.SceneManager;
import de.lanvaren.truckerlee.shop.Garage;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

public class BuySkinLayer extends ManagedLayer{
	private static final BuySkinLayer INSTANCE = new BuySkinLayer();
	/**
	 * Set by each getInstance call and read only inside the yes listener, so the dialog must be
	 * shown through getInstance(skin) for the intended skin.
	 */
	private static Skin skin;
	private static int skinId;

	public static BuySkinLayer getInstance(Skin skin){
		BuySkinLayer.skin = skin;
		return INSTANCE;
	}

	@Override
	public void onLoadLayer() {
		// Child positions below are fractions of this box's size, so the question, yes and no keep
		// their relative places whatever the texture's dimensions.
		Sprite background = new Sprite(400,240, ResourceManager.getInstance().textureShopEntryBackground, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		this.attachChild(background);

		//Frage
		String question = ResourceManager.getInstance().activity.getString(R.string.buy_skin);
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


		
		//Skin kaufen
		yes.setOnClickListener(new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(GameManager.getInstance().isGameSoundOn()){
					ResourceManager.getInstance().clickSound.play();
				}
				
				//Überprüfe, ob genug Diamanten vorhanden
				int costDiamond = skin.getDiamondCost();
				GameManager.getInstance().getMoney();
				
				if(GameManager.getInstance().getDiamonds()<costDiamond){
					SceneManager.getInstance().showLayer(NotEnoughDiamondsLayer.getInstance(), false, false, true);
				} else{
					// Garage.updateText runs after buySkin so the garage display is refreshed from
					// the state buySkin has just changed, before the dialog is hidden.
					GameManager.getInstance().buySkin(skin);
					Garage.updateText();
					SceneManager.getInstance().hideLayer();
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
