/*
 * Revolving warning lamp: a static off sprite always stays visible, and an animated on sprite,
 * attached after it so it is drawn on top, is shown and animated or hidden on request.
 */
package de.lanvaren.truckerlee.helper;

import de.lanvaren.truckerlee.managers.ResourceManager;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;

public class Rundumlampe extends Entity {
	private Sprite lampeAus;
	private AnimatedSprite animatedSprite;
	
	public Rundumlampe(float pX, float pY){
		animatedSprite = new AnimatedSprite(pX, pY,ResourceManager.getInstance().textureRundumlampeAn,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		animatedSprite.setVisible(false);
		// The off sprite sits 3 units above the on sprite's y position.
		lampeAus = new Sprite(pX, pY-3,ResourceManager.getInstance().textureRundumlampeAus,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		attachChild(lampeAus);
		attachChild(animatedSprite);
	}
	
	
	public void setOff() {
		animatedSprite.setVisible(false);
		animatedSprite.stopAnimation();
	}
	
	public void setOn() {
		animatedSprite.setVisible(true);
		// Six 100 ms frames running 0,1,2,3,2,1 loop forward and back, so one full sweep lasts 600
		// ms.
		long[] frameDuration = new long[] { 100, 100, 100, 100, 100, 100 };
		int[] frameNumbers = new int[] { 0, 1, 2, 3, 2, 1 };
		animatedSprite.animate(frameDuration, frameNumbers, true);
	}
}
