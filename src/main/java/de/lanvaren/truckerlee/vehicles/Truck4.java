/*
 * Configures a two-axle truck model by letting the Truck base constructor run first and then
 * overwriting its fields with its textures, truck4 shape names, axle and anchor offsets, engine
 * and shift sounds, RPM limit and fuel use. Three static methods build shop lines by joining a
 * localized label with a fixed value. When the default language is Arabic, they switch to a fixed
 * literal followed by the label.
 */
package de.lanvaren.truckerlee.vehicles;

import com.badlogic.gdx.math.Vector2;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.ResourceManager;

import java.util.Locale;

import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class Truck4 extends Truck{

	public Truck4(float pX, float pY, Scene pScene, PhysicsWorld pPhysicsWorld) {
		super(pX, pY, pScene, pPhysicsWorld);
		
		vehicle_id = 104;
		textureTruckTop = ResourceManager.getInstance().textureTruck4Top;
		textureTruckBottum = ResourceManager.getInstance().textureTruck4Bottum;
		axelCount = 2;
		physicsEditorShapeNameTop = "truck4_top";
		physicsEditorShapeNameBottum = "truck4_bottum";
		offsetYAxel = -15;
		offsetXAxelFront = 67;
		offsetXAxelRear = -82;
		offsetAntennaX = 20;
		offsetAntennaY = 55;
		// Pixel offsets divided by 32, e.g. -65/32f = -2.03125 and 25/32f = 0.78125.
		COUPLINGPOINT = new Vector2(-65/32f, 25/32f);
		vLocalAnchorTruckBottum = new Vector2(120/32f, 16/32f);
		vLocalAnchorTruckTop = new Vector2(56/32f, -47/32f);
		vLocalAnchorJoeInTruck = new Vector2(15/32f, 10/32f); 
		MOTORPOWER = 51.81818f;
		MOTORSPEED = 14;
		engineSound = ResourceManager.getInstance().soundEngineScaniaV8;
		shiftSound = ResourceManager.getInstance().soundEngineScaniaShift;
		playShiftSound = true;
		maxRPM = 4500;
		fuelConsumptionFullThrottle = 1.8f;
	}
	static public String getShopString1(){
		String s = ResourceManager.getInstance().activity.getString(R.string.model) + " Vulvo FH 4";
		// The language test uses only the language code, so every Arabic locale takes this branch
		// regardless of region.
		if (Locale.getDefault().getLanguage().equals(new Locale("ar").getLanguage())) {
			s = "4 HF ovluV " + ResourceManager.getInstance().activity.getString(R.string.model);
		}
		return s;
	}
	static public String getShopString2(){
		String s = ResourceManager.getInstance().activity.getString(R.string.ps)+" 540";
		if (Locale.getDefault().getLanguage().equals(new Locale("ar").getLanguage())) {
			s = "045 " + ResourceManager.getInstance().activity.getString(R.string.ps);
		}
		return s; 
	}
	static public String getShopString3(){
		String s = ResourceManager.getInstance().activity.getString(R.string.verbrauch)+" 32l/100km";
		if (Locale.getDefault().getLanguage().equals(new Locale("ar").getLanguage())) {
			s = "mk001/l23 " + ResourceManager.getInstance().activity.getString(R.string.verbrauch);
		}
		return s; 
	}
}
