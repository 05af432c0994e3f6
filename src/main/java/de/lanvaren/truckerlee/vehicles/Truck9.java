/*
 * Configures a three-axle truck variant with a single physics shape and no top part. It also uses
 * an electric engine sound and no shift sound. The constructor overwrites fields inherited from
 * Truck after the superclass constructor has run. The static methods build three localized shop
 * strings in the same way as the other trucks.
 */
package de.lanvaren.truckerlee.vehicles;

import com.badlogic.gdx.math.Vector2;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.ResourceManager;

import java.util.Locale;

import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class Truck9 extends Truck {

	public Truck9(float pX, float pY, Scene scene, PhysicsWorld pw) {
		super(pX, pY, scene, pw);
		
		this.vehicle_id = 109;
		
		// Top texture and top shape name are both null, so this truck is described only by its
		// bottom shape "truck9".
		textureTruckTop = null;
		textureTruckBottum = ResourceManager.getInstance().textureTruck9Bottum;
		
		axelCount = 3;
		
		physicsEditorShapeNameTop = null;
		physicsEditorShapeNameBottum = "truck9";
		
		offsetYAxel = -78f;
		offsetXAxelFront = 77f;
		// Only this three-axle setup assigns a mid axle offset, which lies between the front
		// offset (77) and the rear offset (-116).
		offsetXAxelMid = -53f;
		offsetXAxelRear = -116f;
		offsetAntennaX = 45f;
		offsetAntennaY = 125f;
		
		
		// Quotients of 64: -170/64 = -2.65625 and -62/64 = -0.96875.
		COUPLINGPOINT = new Vector2(-170f / 64f, -62f / 64f);

		vLocalAnchorTruckBottum = new Vector2(260f / 64f, 0.5f);
		vLocalAnchorTruckTop = new Vector2(68f / 64f, -94f / 64f);
		vLocalAnchorJoeInTruck = new Vector2(200f / 64f, 40f / 64f);

		MOTORPOWER = 80f;
		MOTORSPEED =  14f;
		
		engineSound = ResourceManager.getInstance().soundEngineElectric;
		shiftSound = null;
		playShiftSound = false;
		
		maxRPM = 4500f;
		
		fuelConsumptionFullThrottle = 1.7f;
		
		tireTexture = ResourceManager.getInstance().textureTire9;
		
		// engineType is set to 1 here; nothing in this file reads it.
		engineType = 1;
	}
	
	public static String getShopString1(){
		String modell = "Tesler";
		
		// On an Arabic default language, the localized label follows a separate literal; otherwise
		// it precedes the initial literal held in modell.
		if (Locale.getDefault().getLanguage().equals(new Locale("ar").getLanguage())) {
			modell = "relseT" + " " + ResourceManager.getInstance().activity.getString(R.string.model);
		}else{			
			modell = ResourceManager.getInstance().activity.getString(R.string.model) + " " + modell;
		}
		return modell;
	}
	
	public static String getShopString2(){
		// The initial literal serves only the non-Arabic branch; the Arabic branch replaces the
		// whole string.
		String ps = "850";
		
		if (Locale.getDefault().getLanguage().equals(new Locale("ar").getLanguage())) {
			ps = "058" + " " + ResourceManager.getInstance().activity.getString(R.string.ps);
		}else{			
			ps = ResourceManager.getInstance().activity.getString(R.string.ps) + " " + ps;
		}
		return ps;
	}
	
	public static String getShopString3(){
		String verbrauch = "730kwh/100km";
		
		if (Locale.getDefault().getLanguage().equals(new Locale("ar").getLanguage())) {
			verbrauch = "mk001/hwk037" + " " + ResourceManager.getInstance().activity.getString(R.string.verbrauch);
		}else{			
			verbrauch = ResourceManager.getInstance().activity.getString(R.string.verbrauch) + " " + verbrauch;
		}
		return verbrauch;
	}
}
