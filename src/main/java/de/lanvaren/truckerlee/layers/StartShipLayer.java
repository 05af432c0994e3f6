/*
 * Confirmation dialog asking whether a ship should leave port, laid out like the buy dialogs with
 * a question, a yes button and a no button on a shop box. The Port2 is a static field set by
 * getInstance, so the shared instance always acts on the port from the most recent call. Yes hides
 * the dialog and then tells that port to send its ship off; no only hides the dialog.
 */
package de.lanvaren.truckerlee.layers;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managedscenes.ManagedLayer;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.SceneManager;
import de.lanvaren.truckerlee.stations.Port2;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

public class StartShipLayer extends ManagedLayer{
	private static final StartShipLayer INSTANCE = new StartShipLayer();
	/**
	 * Read when yes is clicked, not when the layer is loaded, so one loaded dialog serves any port
	 * passed to getInstance.
	 */
	private static Port2 port;

	public static StartShipLayer getInstance(Port2 port){
		StartShipLayer.port = port;
		return INSTANCE;
	}

	@Override
	public void onLoadLayer() {
		// The box is centred at 400,240. Its children are placed at fractions of its width and
		// height: the text at 70% height, and the buttons at 30% height with 30% and 70% width.
		Sprite background = new Sprite(400,240, ResourceManager.getInstance().textureShopEntryBackground, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		this.attachChild(background);

		//Frage
		String question = ResourceManager.getInstance().activity.getString(R.string.should_ship_start);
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


		
		//Schiff starten
		yes.setOnClickListener(new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(GameManager.getInstance().isGameSoundOn()){
					ResourceManager.getInstance().clickSound.play();
				}
				
				// The dialog is hidden before shipLeavesPort runs, so the port reacts with this
				// confirmation already hidden.
				SceneManager.getInstance().hideLayer();
				port.shipLeavesPort();
			}
		});
		this.registerTouchArea(yes);
		
		no.setOnClickListener(new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(GameManager.getInstance().isGameSoundOn()){
					ResourceManager.getInstance().clickSound.play();
				}
				// Cancelling changes nothing on the port; only the click sound, when enabled, and
				// hiding the layer happen.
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
