/*
 * Pause overlay: showing it pauses GameLevel and stops the engine sound and the music. Its centred
 * play button reverses those steps, hides the layer and restores the HUD child scene. The layer is
 * a lazily created singleton.
 */
package de.lanvaren.truckerlee.layers;

import de.lanvaren.truckerlee.managedscenes.ManagedLayer;
import de.lanvaren.truckerlee.managers.EngineSoundManager;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.SceneManager;
import de.lanvaren.truckerlee.scenes.GameLevel;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.ButtonSprite;

public class PauseLayer  extends ManagedLayer {
	private static PauseLayer INSTANCE;

	public static PauseLayer getInstance(){
		if(INSTANCE ==null){
			INSTANCE = new PauseLayer();
		}
		return INSTANCE;
	}

	@Override
	public void onLoadLayer() {
		//Abgedunkelter Hintergrund
		Rectangle background = new Rectangle(400, 240, 800, 480, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		background.setColor(0, 0, 0);
		background.setAlpha(0.4f);
		this.attachChild(background);
		
		//Play
		ButtonSprite bPlay = new ButtonSprite(400, 240, ResourceManager.getInstance().texturePauseIcon, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		bPlay.setScale(1.5f);
		bPlay.setOnClickListener(new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(GameManager.getInstance().isGameSoundOn()){
					ResourceManager.getInstance().clickSound.play();
				}
				
				// Resuming mirrors onShowLayer in reverse: unpause, restart engine sound,
				// playMusic(0), then hide the overlay and restore the HUD.
				GameLevel.getInstance().setGamePause(false);
				// The result of getInstance is discarded before the static startEngine call.
				EngineSoundManager.getInstance();
				EngineSoundManager.startEngine();
				
				GameManager.getInstance().playMusic(0);
				
				SceneManager.getInstance().hideLayer();
				GameLevel.getInstance().restoreHudChildScene();
			}
		});
		this.registerTouchArea(bPlay);
		this.attachChild(bPlay);
	}

	@Override
	public void onShowLayer() {
		GameLevel.getInstance().setGamePause(true);
		EngineSoundManager.getInstance();
		EngineSoundManager.stopEngine();
		GameManager.getInstance().stopMusic();
	}

	@Override
	public void onHideLayer() {
		SceneManager.getInstance().hideLayer();
	}
	

	@Override
	public void onUnloadLayer() {


	}

}
