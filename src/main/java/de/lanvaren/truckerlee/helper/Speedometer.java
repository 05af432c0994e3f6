package de.lanvaren.truckerlee.helper;

import de.lanvaren.truckerlee.managers.ResourceManager;

import org.andengine.entity.sprite.Sprite;

/**
 * Klassse für Speedomoter und nadel
 * 
 */
public class Speedometer extends Sprite{

	// Variabled für Speedometer nadel
	private float isAngle; // aktueller Winkel der Nadel
	private static final float LERP = .05f; // Nadel bewegung
	private Sprite needle;
	private static final float ANGLEFORZEROSPEED = -131; // Winkel der Nadel bei speed 0
	private static final float ANGLESPEEDPERANGLE = 7; // Winkel pro speed für Nadel
	private float speed; // speed
	private float targetAngle; // Zielwinkel der Nadel
	
	public Speedometer(float x, float y) {
		super(x, y, ResourceManager.getInstance().textureSpeedometerBackground,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		
		this.setPosition(x, y);
		this.setZIndex(10);            
		
		// Nadel erstellen
		this.needle = new Sprite(62, 58, ResourceManager.getInstance().textureSpeedometerNeedle, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		// Rotates the needle around its bottom hub instead of the sprite centre. The y value is a
		// fraction of the needle height.
		this.needle.setRotationCenter(0.5f, 0.138f);
		// Starts the needle at the zero-speed angle so the first update does not sweep from 0
		// degrees.
		this.needle.setRotation(this.ANGLEFORZEROSPEED);
		this.isAngle = this.ANGLEFORZEROSPEED;
		this.attachChild(this.needle);
		
		this.speed = 0f;
        

	}
	
	// Funktion für die position der Nadel
	private void updateNeedlePosition(){
		// For example, speed 10 gives 10 * 7 - 131 = -61 degrees.
		targetAngle = (speed * ANGLESPEEDPERANGLE)+ANGLEFORZEROSPEED;
		// Each call closes 5% of the remaining gap. The needle only settles on the target if
		// setSpeed keeps being called every frame.
		isAngle = isAngle + (targetAngle-isAngle) * LERP;
		needle.setRotation(isAngle);
	}
		
	// Setter  für speedoeter zeiger + anpassen bei Standgas
	public void setSpeed(float speed) {
		this.speed = speed;
		// Speeds below 0.1 are treated as 0, so the needle rests at the zero mark while idling.
		if(this.speed<0.1f) this.speed = 0.0f;
		
		updateNeedlePosition();
	}
	
}
