/*
 * Configures a two-axle truck variant. The constructor overwrites fields inherited from Truck,
 * such as textures, physics shape names, axle and antenna offsets, coupling and joint anchors,
 * motor values, engine sound and tire texture. The static methods build three localized shop
 * strings from a string resource and a fixed value.
 */
package de.lanvaren.truckerlee.vehicles;

import com.badlogic.gdx.math.Vector2;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.ResourceManager;

import java.util.Locale;

import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class Truck8 extends Truck {

	public Truck8(float pX, float pY, Scene scene, PhysicsWorld pw) {
		// Java runs the superclass constructor before any assignment below, so any use of these
		// fields inside it sees their earlier values, not the ones set here.
		super(pX, pY, scene, pw);
		
		this.vehicle_id = 108;
		
		textureTruckTop = ResourceManager.getInstance().textureTruck8Top;
		textureTruckBottum = ResourceManager.getInstance().textureTruck8Bottum;
		
		axelCount = 2;
		
		physicsEditorShapeNameTop = "truck8_top";
		physicsEditorShapeNameBottum = "truck8_bottum";
		
		offsetYAxel = -17f;
		offsetXAxelFront = 85f;
		offsetXAxelRear = -77f;
		offsetAntennaX = 0f;
		offsetAntennaY = 73f;
		
		// Both components are quotients of 64: -90/64 = -1.40625 and 40/64 = 0.625.
		COUPLINGPOINT = new Vector2(-90f / 64f, 40f / 64f);

		vLocalAnchorTruckBottum = new Vector2(260f / 64f, 0.5f);
		vLocalAnchorTruckTop = new Vector2(68f / 64f, -94f / 64f);
		vLocalAnchorJoeInTruck = new Vector2(0f, 20f / 64f);

		MOTORPOWER = 46.363636f;
		MOTORSPEED =  14f;
		
		engineSound = ResourceManager.getInstance().soundEngineMB;
		// The shift sound is switched off for this truck, although engineSound is set just above.
		playShiftSound = false;
		
		maxRPM = 4500f;
		
		fuelConsumptionFullThrottle = 1.4f;
		
		tireTexture = ResourceManager.getInstance().textureTire7;
	}
	
	public static String getShopString1(){
		String modell;
		
		// The language is compared with the one Java reports for "ar". On a match, the localized
		// label goes after a separately written value literal. Otherwise the label comes first,
		// followed by the value.
		if (Locale.getDefault().getLanguage().equals(new Locale("ar").getLanguage())) {
			modell = "OCE sorkA BM" + " " + ResourceManager.getInstance().activity.getString(R.string.model);
		}else{			
			modell = ResourceManager.getInstance().activity.getString(R.string.model) + " " + "MB Akros ECO";
		}
		return modell;
	}
	
	public static String getShopString2(){
		String ps;
		
		if (Locale.getDefault().getLanguage().equals(new Locale("ar").getLanguage())) {
			ps = "084" + " " + ResourceManager.getInstance().activity.getString(R.string.ps);
		}else{			
			ps = ResourceManager.getInstance().activity.getString(R.string.ps) + " " + "480";
		}
		return ps;
	}
	
	public static String getShopString3(){
		// The initial literal is used only in the non-Arabic branch; the Arabic branch replaces
		// the whole string.
		String verbrauch = "25l/100km";
		
		if (Locale.getDefault().getLanguage().equals(new Locale("ar").getLanguage())) {
			verbrauch = "mk001/l52" + " " + ResourceManager.getInstance().activity.getString(R.string.verbrauch);
		}else{			
			verbrauch = ResourceManager.getInstance().activity.getString(R.string.verbrauch) + " " + verbrauch;
		}
		return verbrauch;
	}
}
