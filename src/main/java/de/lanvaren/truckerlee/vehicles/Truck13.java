/*
 * Configures a four-axle truck model by letting the Truck base constructor run first and then
 * overwriting its fields with this model's textures, shape names, axle chain, anchors, engine,
 * tire and blitzer settings. It also swaps in its own shape library and turns on the steering-axle
 * motor flag. Because the fields are assigned after super returns, only code that reads them later
 * sees these values. Static methods build shop text lines, and the update override toggles the
 * blitzer each frame from the trailer and its load.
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

public class Truck13 extends Truck{
	
	public Truck13(float pX, float pY, Scene pScene, PhysicsWorld pPhysicsWorld) {
		super(pX, pY, pScene, pPhysicsWorld);
		
		vehicle_id = 113;
		textureTruckTop = ResourceManager.getInstance().textureTruck13Top;
		textureTruckBottum = ResourceManager.getInstance().textureTruck13Bottum;
		axelCount = 4;
		physicsEditorShapeNameTop = "truck13_top";
		physicsEditorShapeNameBottum = "truck13_bottum";
		offsetYAxel = -16;
		offsetXAxelFront = +117;
		offsetXAxelMid2 = -2;
		// The middle and rear axles are chained back from the second middle axle in 67-pixel
		// steps: -2, then -2-67 = -69, then -69-67 = -136. Changing offsetXAxelMid2 therefore
		// shifts all three.
		offsetXAxelMid = offsetXAxelMid2-67;
		offsetXAxelRear = offsetXAxelMid-67;
		offsetAntennaX = -12;
		offsetAntennaY = 63;
		// The values are pixel offsets divided by 32, e.g. -102/32f = -3.1875 and 20/32f = 0.625.
		COUPLINGPOINT = new Vector2(-102/32f, 20/32f);
		vLocalAnchorTruckBottum = new Vector2(152/32f, 0/32f);
		vLocalAnchorTruckTop = new Vector2(49/32f, -60/32f);
		vLocalAnchorJoeInTruck = new Vector2(35/32f, 12/32f);
		MOTORPOWER = 82.72727f;
		MOTORSPEED = 14;
		playShiftSound = false;
		steeringAxelMotor = true;
		maxRPM = 4500;
		fuelConsumptionFullThrottle = 1.8f;
		tireTexture = ResourceManager.getInstance().textureTire16;
		// Among the models shown, only this one scales its tires, here to three quarters of their
		// size.
		tireScaleFactor = 0.75f;
		engineSound = ResourceManager.getInstance().soundEngineScaniaV8;
		blitzerPosX = 125; 
		blitzerPosY = 180;
		RPMFACTOR = 0.4f;
		
		// Replaces the base shape library for this model. None of the other models shown here set
		// this field.
		physicsEditorShapeLibrary = ResourceManager.getInstance().physicsEditorShapeLibraryTruckNew;
	}
	
	static public String getShopString1(){
		String s = ResourceManager.getInstance().activity.getString(R.string.model) + " Emma En TGX 860";
		return s;  
	}
	static public String getShopString2(){
		String s = ResourceManager.getInstance().activity.getString(R.string.ps)+" 860";
		return s; 
	}
	static public String getShopString3(){
		String s = ResourceManager.getInstance().activity.getString(R.string.verbrauch)+" 36l/100km";
		// For Arabic, only this consumption line is rebuilt, with a fixed literal placed before
		// the label. The model and power lines stay the same for every locale.
		if (Locale.getDefault().getLanguage().equals(new Locale("ar").getLanguage())) {
			s = "mk001/l63 " + ResourceManager.getInstance().activity.getString(R.string.verbrauch);
		}
		return s; 
	} 
	@Override
	public void onManagedUpdate(float pSecondsElapsed, boolean touchBrakeLeft, boolean touchBrakeRight, boolean touchReverse, TexturedMesh joe) {
		// The base update runs first, then the blitzer is set on or off anew on each frame.
		super.onManagedUpdate(pSecondsElapsed, touchBrakeLeft, touchBrakeRight, touchReverse, joe);
		// Uses the same rule as the other blitzer model: trailer 229 needs more than 20000, 217 at
		// least 5000, and 204 at least 4000. For example, 4000 with trailer 204 turns the blitzer
		// on.
		if((GameManager.getInstance().getLoadingWeight() > 20000 && GameManager.getInstance().getTrailer().getVehicleID() == 229)||
				(GameManager.getInstance().getLoadingWeight() >= 5000 && GameManager.getInstance().getTrailer().getVehicleID() == 217)||
				(GameManager.getInstance().getLoadingWeight() >= 4000 && GameManager.getInstance().getTrailer().getVehicleID() == 204))
		blitzer.setOn();
		else blitzer.setOff();
	
	}
}
