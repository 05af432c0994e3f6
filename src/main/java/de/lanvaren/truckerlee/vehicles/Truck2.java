/*
 * Configures a two-axle truck model by letting the Truck base constructor run first and then
 * overwriting its fields with this model's textures, shape names, axle offsets, anchors and engine
 * settings. It uses a shift sound and enables shift sound playback. Three static methods return
 * shop lines made of a localized label and a fixed value, with a separate layout for an Arabic
 * default locale.
 */
package de.lanvaren.truckerlee.vehicles;

import com.badlogic.gdx.math.Vector2;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.ResourceManager;

import java.util.Locale;

import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class Truck2 extends Truck {

	
	public Truck2(float pX, float pY, Scene pScene, PhysicsWorld pPhysicsWorld) {
		super(pX, pY, pScene, pPhysicsWorld);
		
		vehicle_id = 102;
		textureTruckTop = ResourceManager.getInstance().textureTruck2Top;
		textureTruckBottum = ResourceManager.getInstance().textureTruck2Bottum;
		axelCount = 2;
		physicsEditorShapeNameTop = "truck_top";
		physicsEditorShapeNameBottum = "truck_bottum";
		offsetYAxel = -75;
		offsetXAxelFront = 61;
		offsetXAxelRear = -92;
		offsetAntennaX = 0;
		offsetAntennaY = 56;
		// The values are pixel offsets divided by 32. The y component -32/32f = -1.0 sits below
		// the origin, unlike the positive y of the other models shown.
		COUPLINGPOINT = new Vector2(-70/32f, -32/32f);
		vLocalAnchorTruckBottum = new Vector2(120/32f, -39/32f);
		vLocalAnchorTruckTop = new Vector2(49/32f, -58/32f);
		vLocalAnchorJoeInTruck = new Vector2(6/32f,-10/32f);
		MOTORPOWER = 48.18182f;
		MOTORSPEED = 12;
		engineSound = ResourceManager.getInstance().soundEngineScaniaV8;
		shiftSound = ResourceManager.getInstance().soundEngineScaniaShift;
		// Shift playback is enabled only together with a non-null shiftSound assigned on the line
		// above.
		playShiftSound = true;
		maxRPM = 4500;
		fuelConsumptionFullThrottle = 1.5f;

	}
	static public String getShopString1(){
		String s = ResourceManager.getInstance().activity.getString(R.string.model) + " Scanai R 500";
		// The Arabic check compares only the language code of the default locale, so any Arabic
		// region matches. The text then becomes a fixed literal followed by the label.
		if (Locale.getDefault().getLanguage().equals(new Locale("ar").getLanguage())) {
			s = "005 R ianacS  " + ResourceManager.getInstance().activity.getString(R.string.model);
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
		String s = ResourceManager.getInstance().activity.getString(R.string.verbrauch)+" 30l/100km";
		if (Locale.getDefault().getLanguage().equals(new Locale("ar").getLanguage())) {
			s = "mk001/l03 " + ResourceManager.getInstance().activity.getString(R.string.verbrauch);
		}
		return s; 
	}
}
