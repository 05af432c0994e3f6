/*
 * Builds a shop tile as a button on the in-app billing background, with an icon above a title and
 * a subtitle below the tile, and registers it as a touch area of the given scene. Its click plays
 * the click sound when game sound is on and does nothing else.
 */
package de.lanvaren.truckerlee.shop;

import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;

public class InAppEntry extends ButtonSprite{
	
	private Scene scene;
	private String SKU;
	
	public InAppEntry(float pX, float pY, String pSKU, ITextureRegion pRegion, String pTitle, String pSubtitle, Scene pScene){
		super(pX, pY, ResourceManager.getInstance().textureShopInAppBilligMoneyBackground, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		this.SKU = pSKU;
		this.scene = pScene;
		
		// The capacity equals the title's length, so later text can be no longer than this title.
		Text title = new Text(0, 0, ResourceManager.getInstance().fontMKA, pTitle, pTitle.length(), ResourceManager.getInstance().activity.getVertexBufferObjectManager());
		// Centred horizontally. Since entities are placed by their centre, a y of half the title's
		// height puts its bottom on the tile's bottom edge; a height of 30 gives y 15, spanning 0
		// to 30.
		title.setPosition(ResourceManager.getInstance().textureShopInAppBilligMoneyBackground.getWidth() * 0.5f, title.getHeight() * 0.5f);
		
		// Sits directly on the title: an 80-high icon over a 30-high title gets y 40 + 30 = 70,
		// spanning 30 to 110.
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
		Text subTitle = new Text(0, 0, ResourceManager.getInstance().fontMKA, pSubtitle, pSubtitle.length(), ResourceManager.getInstance().activity.getVertexBufferObjectManager());
		// A negative half height puts the subtitle's top on the tile's bottom edge, so it hangs
		// just below the tile.
		subTitle.setPosition(ResourceManager.getInstance().textureShopInAppBilligMoneyBackground.getWidth() * 0.5f, - subTitle.getHeight() * 0.5f);
		
		// Without this registration the scene would not deliver touches, and the click listener
		// would never run.
		scene.registerTouchArea(this);
		attachChild(icon);
		attachChild(title);
		attachChild(subTitle);
		
	}
}
