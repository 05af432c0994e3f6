/*
 * Configures a two-axle truck model by letting the Truck base constructor run first and then
 * overwriting its fields with textures, shape names, axle and anchor offsets, a diesel engine
 * sound and a lower RPM limit. It also moves its own spawn height. Static methods build three shop
 * lines from localized labels, switching to a label-last literal when the default language is
 * Arabic.
 */
package de.lanvaren.truckerlee.vehicles;

import com.badlogic.gdx.math.Vector2;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.ResourceManager;

import java.util.Locale;

import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class Truck3 extends Truck {

	public Truck3(float pX, float pY, Scene pScene, PhysicsWorld pPhysicsWorld) {
		super(pX, pY, pScene, pPhysicsWorld);
		
		vehicle_id = 101;
		textureTruckTop = ResourceManager.getInstance().textureTruck3Top;
		textureTruckBottum = ResourceManager.getInstance().textureTruck3Bottum;
		axelCount = 2;
		physicsEditorShapeNameTop = "truck3_top";
		physicsEditorShapeNameBottum = "truck3_bottum";
		offsetYAxel = -23;
		offsetXAxelFront = 65;
		offsetXAxelRear = -90;
		offsetAntennaX = 18;
		offsetAntennaY = 44;
		// Assigned after the super constructor has run, so anything that constructor computed from
		// pY still used the unshifted value.
		posY = pY - 68; //adjust spawn height
		COUPLINGPOINT = new Vector2(-66/32f, 23/32f);
		vLocalAnchorTruckBottum = new Vector2(132/32f, 15/32f);
		vLocalAnchorTruckTop = new Vector2(49/32f, -43/32f);
		vLocalAnchorJoeInTruck = new Vector2(-10/32f, -5/32f);
		MOTORPOWER = 38.18182f;
		MOTORSPEED = 10;
		engineSound = ResourceManager.getInstance().soundEngineDiesel;
		// The shift sound is cleared and playback is disabled together, so no shift sound is set
		// to be played for this model.
		shiftSound = null;
		playShiftSound = false;
		// At 3000, this is the lowest RPM limit among the models shown.
		maxRPM = 3000;
		fuelConsumptionFullThrottle = 1.6f;
	}
	static public String getShopString1(){
		String s = ResourceManager.getInstance().activity.getString(R.string.model) + " EMMA EN F90";
		// For Arabic, the label moves to the end and a fixed literal replaces the English-order
		// text.
		if (Locale.getDefault().getLanguage().equals(new Locale("ar").getLanguage())) {
			s = "09F NE AMME " + ResourceManager.getInstance().activity.getString(R.string.model);
		}
		return s;
	}
	static public String getShopString2(){
		String s = ResourceManager.getInstance().activity.getString(R.string.ps)+" 291";
		if (Locale.getDefault().getLanguage().equals(new Locale("ar").getLanguage())) {
			s = "192 " + ResourceManager.getInstance().activity.getString(R.string.ps);
		}
		return s; 
	}
	static public String getShopString3(){
		String s = ResourceManager.getInstance().activity.getString(R.string.verbrauch)+" 27l/100km";
		if (Locale.getDefault().getLanguage().equals(new Locale("ar").getLanguage())) {
			s = "mk001/l72 " + ResourceManager.getInstance().activity.getString(R.string.verbrauch);
		}
		return s; 
	}
}
