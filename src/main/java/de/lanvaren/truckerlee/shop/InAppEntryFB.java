/*
 * Builds an in-app shop tile like InAppEntry, but with a share picture below the tile in place of
 * a subtitle. It takes no SKU, and its click only plays the click sound when game sound is on. The
 * tile registers itself with the given scene so that it receives touches.
 */
package de.lanvaren.truckerlee.shop;

import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;

public class InAppEntryFB extends ButtonSprite {

private Scene scene;
private String SKU;

public InAppEntryFB(float pX, float pY, ITextureRegion pRegion, String pTitle, Scene pScene){
	super(pX, pY, ResourceManager.getInstance().textureShopInAppBilligMoneyBackground, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
	this.scene = pScene;

	// The capacity equals the title's length; the title sits centred with its bottom on the tile's
	// bottom edge.
	Text title = new Text(0, 0, ResourceManager.getInstance().fontMKA, pTitle, pTitle.length(), ResourceManager.getInstance().activity.getVertexBufferObjectManager());
	title.setPosition(ResourceManager.getInstance().textureShopInAppBilligMoneyBackground.getWidth() * 0.5f, title.getHeight() * 0.5f);
	
	// The icon's bottom rests on the title's top, because y is half the icon's height plus the
	// title's full height.
	Sprite icon = new Sprite(ResourceManager.getInstance().textureShopInAppBilligMoneyBackground.getWidth() * 0.5f, pRegion.getHeight() * 0.5f + title.getHeight() * 1, pRegion , ResourceManager.getInstance().engine.getVertexBufferObjectManager());

	//Listener
	setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
			if(GameManager.getInstance().isGameSoundOn()){
				ResourceManager.getInstance().clickSound.play();
			}
			
		}
	});

	// Centred 0.6 of its own height below the tile's bottom edge. For a 50-high image, y is -30,
	// so it spans -55 to -5 and leaves a small gap under the tile.
	Sprite fbShare = new Sprite(ResourceManager.getInstance().textureShopInAppBilligMoneyBackground.getWidth() * 0.5f, - ResourceManager.getInstance().textureShopInAppBilligfbShare.getHeight() * 0.6f , ResourceManager.getInstance().textureShopInAppBilligfbShare , ResourceManager.getInstance().engine.getVertexBufferObjectManager());
	
	// The click listener only receives touches once the scene registers this tile.
	scene.registerTouchArea(this);
	attachChild(icon);
	attachChild(title);
	attachChild(fbShare);
	
}

}
