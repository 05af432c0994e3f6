/*
 * Configures a two-axle truck model by letting the Truck base constructor run first and then
 * overwriting its fields with its own textures. It reuses the truck4 physics shapes and axle
 * offsets, and applies its own coupling point, anchors, sounds, fuel use and tire texture. Static
 * methods return shop lines from a localized label plus a fixed value, switching to a label-last
 * literal for an Arabic default locale.
 */
package de.lanvaren.truckerlee.vehicles;

import com.badlogic.gdx.math.Vector2;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.ResourceManager;

import java.util.Locale;

import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class Truck6 extends Truck{

	public Truck6(float pX, float pY, Scene pScene, PhysicsWorld pPhysicsWorld) {
		super(pX, pY, pScene, pPhysicsWorld);
		
		vehicle_id = 106;
		textureTruckTop = ResourceManager.getInstance().textureTruck6Top;
		textureTruckBottum = ResourceManager.getInstance().textureTruck6Bottum;
		axelCount = 2;
		// This model reuses Truck4's shape names, and its axle and antenna offsets below match
		// Truck4's. The coupling point, the bottom anchor, the driver anchor and the tire texture
		// differ.
		physicsEditorShapeNameTop = "truck4_top";
		physicsEditorShapeNameBottum = "truck4_bottum";
		offsetYAxel = -15;
		offsetXAxelFront = 67;
		offsetXAxelRear = -82;
		offsetAntennaX = 20;
		offsetAntennaY = 55;
		// Pixel offsets divided by 32, e.g. -60/32f = -1.875, placed 5 pixels further forward than
		// Truck4's -65.
		COUPLINGPOINT = new Vector2(-60/32f, 25/32f);
		vLocalAnchorTruckBottum = new Vector2(128/32f, 10/32f);
		vLocalAnchorTruckTop = new Vector2(56/32f, -47/32f);
		vLocalAnchorJoeInTruck = new Vector2(5/32f, 10/32f);
		MOTORPOWER = 51.81818f;
		MOTORSPEED = 14;
		engineSound = ResourceManager.getInstance().soundEngineScaniaV8;
		shiftSound = ResourceManager.getInstance().soundEngineScaniaShift;
		playShiftSound = true;
		maxRPM = 4500;
		fuelConsumptionFullThrottle = 1.8f;
		tireTexture = ResourceManager.getInstance().textureTire2;
	}
	static public String getShopString1(){
		String s = ResourceManager.getInstance().activity.getString(R.string.model) + " Vulvo FH 4";
		// For Arabic, the label is moved after a fixed literal.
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
