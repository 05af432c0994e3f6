package de.lanvaren.truckerlee.shop;

import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * Variant with a rewarded-video sprite in place of the subtitle: a click asks the activity to
 * show the shop's rewarded video. It takes no SKU.
 */
public class InAppEntryRV extends ButtonSprite {

private Scene scene;

public InAppEntryRV(float pX, float pY, ITextureRegion pRegion, String pTitle, Scene pScene){
	super(pX, pY, ResourceManager.getInstance().textureShopInAppBilligMoneyBackground, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
	this.scene = pScene;

	// Capacity equals the title length; a null title throws.
	Text title = new Text(0, 0, ResourceManager.getInstance().fontMKA, pTitle, pTitle.length(), ResourceManager.getInstance().activity.getVertexBufferObjectManager());
	title.setPosition(ResourceManager.getInstance().textureShopInAppBilligMoneyBackground.getWidth() * 0.5f, title.getHeight() * 0.5f);

	// Icon stacked on the title, as in InAppEntry.
	Sprite icon = new Sprite(ResourceManager.getInstance().textureShopInAppBilligMoneyBackground.getWidth() * 0.5f, pRegion.getHeight() * 0.5f + title.getHeight() * 1, pRegion , ResourceManager.getInstance().engine.getVertexBufferObjectManager());

	//Listener
	setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
			if(GameManager.getInstance().isGameSoundOn()){
				ResourceManager.getInstance().clickSound.play();
			}
			ResourceManager.getInstance().activity.showRewardedVideoShop();
		}
	});

	// Sits below the button like the share sprite of InAppEntryFB.
	Sprite rewardedVideo = new Sprite(ResourceManager.getInstance().textureShopInAppBilligMoneyBackground.getWidth() * 0.5f, - ResourceManager.getInstance().textureShopRewardedVideo.getHeight() * 0.6f , ResourceManager.getInstance().textureShopRewardedVideo , ResourceManager.getInstance().engine.getVertexBufferObjectManager());

	// Registers itself on pScene, which must be non-null.
	scene.registerTouchArea(this);
	attachChild(icon);
	attachChild(title);
	attachChild(rewardedVideo);

}

}
