/*
 * Configures a three-axle truck model by letting the Truck base constructor run first and then
 * overwriting its fields with textures, shape names, front, middle and rear axle offsets, anchors,
 * engine and shift sounds, a 5000 RPM limit, fuel use and a tire texture. Static methods build
 * shop lines from a localized label and a fixed value, with a label-last literal used when the
 * default language is Arabic.
 */
package de.lanvaren.truckerlee.vehicles;

import com.badlogic.gdx.math.Vector2;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.ResourceManager;

import java.util.Locale;

import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class Truck5 extends Truck{

	public Truck5(float pX, float pY, Scene pScene, PhysicsWorld pPhysicsWorld) {
		super(pX, pY, pScene, pPhysicsWorld);
		vehicle_id = 105;
		textureTruckTop = ResourceManager.getInstance().textureTruck5Top;
		textureTruckBottum = ResourceManager.getInstance().textureTruck5Bottum;
		// With three axles, offsetXAxelMid is set as well; the two-axle models leave it unset.
		axelCount = 3;
		physicsEditorShapeNameTop = "truck5_top";
		physicsEditorShapeNameBottum = "truck5_bottum";
		offsetYAxel = -17;
		offsetXAxelFront = +81;
		offsetXAxelMid = -34;
		offsetXAxelRear = -84;
		offsetAntennaX = 20;
		offsetAntennaY = 56;
		COUPLINGPOINT = new Vector2(-57/32f, 25/32f);
		vLocalAnchorTruckBottum = new Vector2(145/32f, 20/32f);
		vLocalAnchorTruckTop = new Vector2(62/32f, -43/32f);
		vLocalAnchorJoeInTruck = new Vector2(7/32f, 6/32f);
		MOTORPOWER = 70.90909f;
		MOTORSPEED = 16;
		engineSound = ResourceManager.getInstance().soundEngineScaniaV8;
		shiftSound = ResourceManager.getInstance().soundEngineScaniaShift;
		playShiftSound = true;
		maxRPM = 5000;
		// At 2.3, this is the highest full-throttle consumption among the models shown.
		fuelConsumptionFullThrottle = 2.3f;
		tireTexture = ResourceManager.getInstance().textureTire2;
	}
	static public String getShopString1(){
		String s = ResourceManager.getInstance().activity.getString(R.string.model) + " Vulvo FH 4";
		// For Arabic, the English-order text is discarded and a fixed literal followed by the
		// label is returned instead.
		if (Locale.getDefault().getLanguage().equals(new Locale("ar").getLanguage())) {
			s = "4 HF ovluV " + ResourceManager.getInstance().activity.getString(R.string.model);
		}
		return s;  
	}
	static public String getShopString2(){
		String s = ResourceManager.getInstance().activity.getString(R.string.ps)+" 750";
		if (Locale.getDefault().getLanguage().equals(new Locale("ar").getLanguage())) {
			s = "057 " + ResourceManager.getInstance().activity.getString(R.string.ps);
		}
		return s; 
	}
	static public String getShopString3(){
		String s = ResourceManager.getInstance().activity.getString(R.string.verbrauch)+" 41l/100km";
		if (Locale.getDefault().getLanguage().equals(new Locale("ar").getLanguage())) {
			s = "mk001/l14 " + ResourceManager.getInstance().activity.getString(R.string.verbrauch);
		}
		return s; 
	}

}
