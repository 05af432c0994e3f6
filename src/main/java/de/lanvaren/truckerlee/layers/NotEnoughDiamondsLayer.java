/*
 * Message dialog shown over the buy dialogs when the player has too few diamonds. Its single back
 * button plays the click sound if game sound is on and calls SceneManager.hideLayer. The instance
 * is created on the first getInstance call and reused afterwards.
 */
package de.lanvaren.truckerlee.layers;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managedscenes.ManagedLayer;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.SceneManager;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

public class NotEnoughDiamondsLayer  extends ManagedLayer{
	
	private static NotEnoughDiamondsLayer INSTANCE;
	/**
	 * These statics are reassigned on every onLoadLayer call, so they point at the widgets built
	 * by the most recent load.
	 */
	private static Sprite dialogSprite;
	private static Text dialogText;
	private static ButtonSprite backButton;
	private static Text backText;
	private static Text moreMoneyText;

	public static NotEnoughDiamondsLayer getInstance(){
		if(INSTANCE==null){
			INSTANCE = new NotEnoughDiamondsLayer();
		}
		return INSTANCE;
	}
	
	@Override
	public void onLoadLayer() {
		//Grundkasten
		dialogSprite = new Sprite(400, 240, ResourceManager.getInstance().textureShopEntryBackground, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		this.attachChild(dialogSprite);
		
		//Text
		dialogText = new Text(dialogSprite.getWidth()*0.5f, dialogSprite.getHeight()*0.7f, ResourceManager.getInstance().fontMKA, ResourceManager.getInstance().activity.getString(R.string.not_enough_diamonds), ResourceManager.getInstance().activity.getString(R.string.not_enough_diamonds).length(), ResourceManager.getInstance().activity.getVertexBufferObjectManager());
		dialogSprite.attachChild(dialogText);
		
		//Rückgängig
		backButton = new ButtonSprite(dialogSprite.getWidth()*0.7f, dialogSprite.getHeight()*0.3f, ResourceManager.getInstance().textureShopButton, ResourceManager.getInstance().textureShopButtonPressed, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		dialogSprite.attachChild(backButton);

		backText = new Text(backButton.getWidth()*0.5f, backButton.getHeight()*0.5f, ResourceManager.getInstance().fontMKA, ResourceManager.getInstance().activity.getString(R.string.zurueck), ResourceManager.getInstance().activity.getString(R.string.zurueck).length(), ResourceManager.getInstance().activity.getVertexBufferObjectManager());
		backButton.attachChild(backText);
		
		
		//Dialog schließen
		backButton.setOnClickListener(new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(GameManager.getInstance().isGameSoundOn()){
					ResourceManager.getInstance().clickSound.play();
				}
				SceneManager.getInstance().hideLayer();
			}
		});
		// Registering the touch area is what makes the button react to touches; attaching it as a
		// child only draws it.
		this.registerTouchArea(backButton);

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
