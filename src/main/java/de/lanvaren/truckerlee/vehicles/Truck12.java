/*
 * Configures one truck model by letting the Truck base constructor run first and then overwriting
 * its fields with this model's textures, shape names, axle and anchor offsets, engine, sound and
 * blitzer settings. Because the fields are assigned after super returns, only base code that reads
 * them after construction sees these values. Three static methods build shop text lines from
 * localized labels plus fixed literals. The update override adds a per-frame, load-dependent check
 * for the blitzer.
 */
package de.lanvaren.truckerlee.vehicles;

import com.badlogic.gdx.math.Vector2;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.helper.TexturedMesh;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;

import java.util.Locale;

import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class Truck12 extends Truck{
	
	public Truck12(float pX, float pY, Scene pScene, PhysicsWorld pPhysicsWorld) {
		super(pX, pY, pScene, pPhysicsWorld);
		
		vehicle_id = 112;
		textureTruckTop = ResourceManager.getInstance().textureTruck12Top;
		textureTruckBottum = ResourceManager.getInstance().textureTruck12Bottum;
		axelCount = 3;
		physicsEditorShapeNameTop = "truck12_top";
		physicsEditorShapeNameBottum = "truck12_bottum";
		offsetYAxel = -17;
		offsetXAxelFront = +94;
		offsetXAxelMid = -48;
		offsetXAxelRear = -100;
		offsetAntennaX = -22;
		offsetAntennaY = 58;
		// Anchor and coupling values are pixel offsets divided by 32, e.g. -68/32f = -2.125 and
		// 26/32f = 0.8125.
		COUPLINGPOINT = new Vector2(-68/32f, 26/32f);
		vLocalAnchorTruckBottum = new Vector2(152/32f, 0/32f);
		vLocalAnchorTruckTop = new Vector2(55/32f, -65/32f);
		vLocalAnchorJoeInTruck = new Vector2(9/32f, 10/32f);
		MOTORPOWER = 70.90909f;
		MOTORSPEED = 16;
		engineSound = ResourceManager.getInstance().soundEngineScaniaV8;
		playShiftSound = false;
		maxRPM = 4500;
		fuelConsumptionFullThrottle = 1.6f;
		tireTexture = ResourceManager.getInstance().textureTire12;
		blitzerPosX = 73; 
		blitzerPosY = 173;

	}
	
	static public String getShopString1(){
		String s = ResourceManager.getInstance().activity.getString(R.string.model) + " Scanai S 730";
		return s;
	}
	static public String getShopString2(){
		String s = ResourceManager.getInstance().activity.getString(R.string.ps)+" 730";
		return s; 
	}
	static public String getShopString3(){
		String s = ResourceManager.getInstance().activity.getString(R.string.verbrauch)+" 32l/100km";
		// Only the consumption line has an Arabic case here: the whole string is replaced by a
		// fixed literal placed before the label instead of after it, while the model and power
		// lines are returned unchanged for every locale.
		if (Locale.getDefault().getLanguage().equals(new Locale("ar").getLanguage())) {
			s = "mk001/l23 " + ResourceManager.getInstance().activity.getString(R.string.verbrauch);
		}
		return s; 
	}
	@Override
	public void onManagedUpdate(float pSecondsElapsed, boolean touchBrakeLeft, boolean touchBrakeRight, boolean touchReverse, TexturedMesh joe) {
		// The base update runs first, then the blitzer state is recomputed on every frame, so it
		// switches off as soon as the load drops or the trailer changes.
		super.onManagedUpdate(pSecondsElapsed, touchBrakeLeft, touchBrakeRight, touchReverse, joe);
		// Turns on when the trailer ID and load match one rule: 229 needs more than 20000, 217 at
		// least 5000, 204 at least 4000. For example, 20000 with trailer 229 stays off, and 5000
		// with trailer 217 turns on.
		if((GameManager.getInstance().getLoadingWeight() > 20000 && GameManager.getInstance().getTrailer().getVehicleID() == 229)||
				(GameManager.getInstance().getLoadingWeight() >= 5000 && GameManager.getInstance().getTrailer().getVehicleID() == 217)||
				(GameManager.getInstance().getLoadingWeight() >= 4000 && GameManager.getInstance().getTrailer().getVehicleID() == 204))
		blitzer.setOn();
		else blitzer.setOff();
	
	}
}
