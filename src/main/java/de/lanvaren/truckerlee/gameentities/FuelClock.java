/*
 * Draws a bar gauge for currentFuel against maxFuel. It is made of a dark translucent backing, the
 * zapfeSprite icon, three coloured bar sprites and a text readout with a shadow. The constructor
 * builds and attaches all of these once. The four-argument onManagedUpdate overloads the engine
 * hook rather than overriding it, so it runs only when a caller feeds it values each frame. It
 * shows one coloured bar, sized by the fill fraction, and hides the other two, while
 * setFlashVisible toggles the flash sprite on its own.
 */
package de.lanvaren.truckerlee.gameentities;

import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

public class FuelClock extends Entity
{
	
	private final float distance = 45; //Abstand Zapfe zur Anzeige
	private Scene scene;
	private float factor;
	private float x;
	private float y;
	private float width;
	private float height;
	private Rectangle rect;
	private Sprite zapfeSprite;
	private Sprite flash;
	private Sprite greenSprite;
	private Sprite yellowSprite;
	private Sprite redSprite;
private Text fuelCapacityText;
private Text fuelCapacityTextBlack;
 private float newWidth;
 /**
  * Chosen once in the constructor, it decides both the icon texture and the text suffix after the
  * maximum.
  */
 private boolean electrical = false;
	
/**
 * 
 * @param x to start Position
 * @param y to start Position
 */
public FuelClock(float x, float y, float width, float height) {
	 
	 this(x, y, width, height, false);
}
	public FuelClock(float x, float y, float width, float height, boolean electric) {
		 this.x = x;
		 this.y = y;
		 this.width = width;
		 this.height = height;
		 this.electrical = electric;
	 
		rect = new Rectangle(x + distance + width * 0.5f, y, width + 2, height + 2, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		rect.setColor(0.0f, 0.0f, 0.0f);
		rect.setAlpha(0.6f);
		if(!this.electrical) {
		zapfeSprite = new Sprite(x - 10 + ResourceManager.getInstance().textureFuelZapfe.getWidth() * 0.5f ,y ,ResourceManager.getInstance().textureFuelZapfe, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		} else {
			zapfeSprite = new Sprite(x - 10 + ResourceManager.getInstance().textureBatteryIcon.getWidth() * 0.5f ,y ,ResourceManager.getInstance().textureBatteryIcon, ResourceManager.getInstance().engine.getVertexBufferObjectManager());	
			
		}
		zapfeSprite.setScale(0.8f);
		
		
		flash = new Sprite(zapfeSprite.getX() + 1, zapfeSprite.getY() ,ResourceManager.getInstance().textureBatteryFlashIcon, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		flash.setVisible(false);
		greenSprite = new Sprite(x + distance,y ,this.width, this.height  ,ResourceManager.getInstance().textureFuelGreen, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		yellowSprite = new Sprite(x + distance,y ,0, this.height  ,ResourceManager.getInstance().textureFuelYellow, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		redSprite = new Sprite(x + distance,y ,0, this.height  ,ResourceManager.getInstance().textureFuelRed, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		
		fuelCapacityText = new Text(x + distance + width * 0.5f, y, ResourceManager.getInstance().fontMKA, "0", 12, ResourceManager.getInstance().activity.getVertexBufferObjectManager());
		fuelCapacityText.setColor(1f, 1f, 1f, 1f);
		fuelCapacityText.setScale(0.65f);
		
		// The black copy sits 1 px right and 1 px down and is attached before the white text, so
		// it draws behind it as a shadow. Each Text holds at most 12 characters, so the whole
		// readout must fit that.
		fuelCapacityTextBlack = new Text(x + distance + 1 + width * 0.5f, y - 1, ResourceManager.getInstance().fontMKA, "0", 12, ResourceManager.getInstance().activity.getVertexBufferObjectManager());
		fuelCapacityTextBlack.setColor(0f, 0f, 0f, 1f);
		fuelCapacityTextBlack.setScale(0.65f);
		
		
		
		// Attach order sets draw order: the backing goes first, then the bars and both texts, and
		// flash comes last so it covers the icon.
		attachChild(rect);
		attachChild(zapfeSprite);
		attachChild(redSprite);
		attachChild(yellowSprite);
		attachChild(greenSprite);
		attachChild(fuelCapacityTextBlack);
		attachChild(fuelCapacityText);
		attachChild(flash);
		
		
	 
	 }

	public void onManagedUpdate(float pSecondsElapsed, float maxFuel, float currentFuel, boolean engineOn) {
		// factor is the fill fraction. For example, 30 of 80 gives 0.375, and with width 100 that
		// makes a 37.5 px bar.
		factor = currentFuel / maxFuel;
		newWidth = width * factor;
		
		// This clamp runs after factor and newWidth are computed, so it only keeps the readout
		// from showing a negative number. A negative width is handled in the red branch.
		if (currentFuel < 0) currentFuel = 0;
		
		// Current fuel is rounded half up, while the maximum is truncated. For example, 12.6 of
		// 99.9 shows 13/99 followed by the suffix.
		if (!electrical) fuelCapacityText.setText((int)(currentFuel + 0.5f) + "/" + (int)maxFuel + "\u5347");
		else
			fuelCapacityText.setText((int)(currentFuel + 0.5f) + "/" + (int)maxFuel + "\u5343\u74e6\u5c0f\u65f6");
			// The else has no braces and covers only the line above it, so this copy to the shadow
			// runs in both modes.
			fuelCapacityTextBlack.setText(fuelCapacityText.getText());
		
		
		
		// Both thresholds are exclusive: exactly 0.5 shows yellow and exactly 0.2 shows red.
		// Setting the width first and then centring at x + distance + width / 2 keeps the bar's
		// left edge fixed as it shrinks.
		if (factor > 0.50f) {
			
			greenSprite.setWidth(newWidth);
			greenSprite.setPosition(x + distance + greenSprite.getWidth() / 2 , y);
			
			greenSprite.setVisible(true);
			yellowSprite.setVisible(false);
			redSprite.setVisible(false);
			
			
		} else if (factor > 0.20f) {
			yellowSprite.setWidth(newWidth);
			yellowSprite.setPosition(x + distance + yellowSprite.getWidth() / 2 , y);
			
			greenSprite.setVisible(false);
			yellowSprite.setVisible(true);
			redSprite.setVisible(false);
			
		} else {
			// With a positive maximum, a negative width comes only from negative current fuel. The
			// bar then collapses to zero and the engine sound is stopped on every call while fuel
			// stays negative.
			if (newWidth < 0) {
				newWidth = 0;
				GameManager.getInstance().stopEngineSound();
			}
			redSprite.setWidth(newWidth);
			redSprite.setPosition(x + distance + redSprite.getWidth() / 2 , y);
			
			greenSprite.setVisible(false);
			yellowSprite.setVisible(false);
			redSprite.setVisible(true);
		}
	}
	
	public void setFlashVisible(boolean visible) {
	flash.setVisible(visible);	
	}
	


 
}
