/*
 * Configures a three-axle truck model with widely spaced axles by letting the Truck base
 * constructor run first and then overwriting its fields with textures, shape names, offsets,
 * anchors, its own engine sound, an RPM limit, fuel use and a tire texture. Shift sound playback
 * is disabled. Three static methods build shop lines from a localized label and a fixed value,
 * with a label-last literal used when the default language is Arabic.
 */
package de.lanvaren.truckerlee.vehicles;

import com.badlogic.gdx.math.Vector2;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.ResourceManager;

import java.util.Locale;

import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class Truck7 extends Truck{
	
	public Truck7(float pX, float pY, Scene pScene, PhysicsWorld pPhysicsWorld) {
		super(pX, pY, pScene, pPhysicsWorld);
		
		vehicle_id = 107;
		textureTruckTop = ResourceManager.getInstance().textureTruck7Top;
		textureTruckBottum = ResourceManager.getInstance().textureTruck7Bottum;
		axelCount = 3;
		physicsEditorShapeNameTop = "truck7_top";
		physicsEditorShapeNameBottum = "truck7_bottum";
		offsetYAxel = -15;
		// The axles span from +168 to -165 pixels, the widest spread among the models shown.
		offsetXAxelFront = +168;
		offsetXAxelMid = -103;
		offsetXAxelRear = -165;
		offsetAntennaX = -30;
		offsetAntennaY = 68;
		// -133/32f = -4.15625, the furthest-back coupling point of the models shown.
		COUPLINGPOINT = new Vector2(-133/32f, 24/32f); 
		vLocalAnchorTruckBottum = new Vector2(128/32f, 10/32f);
		vLocalAnchorTruckTop = new Vector2(56/32f, -66/32f);
		vLocalAnchorJoeInTruck = new Vector2(-3/32f, -5/32f);
		MOTORPOWER = 51.81818f;
		MOTORSPEED = 14;
		engineSound = ResourceManager.getInstance().soundEnginePeterbird;
		// No shiftSound is assigned here, and playback is turned off.
		playShiftSound = false;
		maxRPM = 4500;
		fuelConsumptionFullThrottle = 1.9f;
		tireTexture = ResourceManager.getInstance().textureTire6;
	}
	
	static public String getShopString1(){
		String s = ResourceManager.getInstance().activity.getString(R.string.model) + " Peterbird";
		// For Arabic, a fixed literal followed by the label replaces the English-order text.
		if (Locale.getDefault().getLanguage().equals(new Locale("ar").getLanguage())) {
			s = "dribreteP " + ResourceManager.getInstance().activity.getString(R.string.model);
		}
		return s; 
	}
	static public String getShopString2(){
		String s = ResourceManager.getInstance().activity.getString(R.string.ps)+" 500";
		if (Locale.getDefault().getLanguage().equals(new Locale("ar").getLanguage())) {
			s = "005 " + ResourceManager.getInstance().activity.getString(R.string.ps);
		}
		return s; 
	}
	static public String getShopString3(){
		String s = ResourceManager.getInstance().activity.getString(R.string.verbrauch)+" 39l/100km";
		if (Locale.getDefault().getLanguage().equals(new Locale("ar").getLanguage())) {
			s = "mk001/l93 " + ResourceManager.getInstance().activity.getString(R.string.verbrauch);
		}
		return s; 
	}

}
