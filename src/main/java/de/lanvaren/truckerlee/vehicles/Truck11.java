/*
 * Configures a smaller three-axle truck through the Truck base fields: id, textures, shape names,
 * axle and antenna offsets, anchors in metres, a lower motor power and speed than the other two
 * trucks here, its sound, RPM limit, fuel use and tire texture. It sets no shift sound, and the
 * tire scale and shape library keep their base values. The static methods build the shop lines,
 * and only the fuel line swaps order for Arabic.
 */
package de.lanvaren.truckerlee.vehicles;

import com.badlogic.gdx.math.Vector2;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.ResourceManager;

import java.util.Locale;

import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class Truck11 extends Truck {

	public Truck11(float pX, float pY, Scene pScene, PhysicsWorld pPhysicsWorld) {
		super(pX, pY, pScene, pPhysicsWorld);
		
		vehicle_id=111;
		
		
		textureTruckTop=ResourceManager.getInstance().textureTruck11Top;
		textureTruckBottum=ResourceManager.getInstance().textureTruck11Bottum;
		
		axelCount=3;
		
		physicsEditorShapeNameTop="truck11_top";
		physicsEditorShapeNameBottum="truck11_bottum";
		
		offsetYAxel=-15;
		
		offsetXAxelFront=82;
		offsetXAxelMid=-38;
		offsetXAxelRear=-90;
		

		offsetAntennaX=-30;
		offsetAntennaY=70;
		
		// (-60/32, 24/32) is (-1.875, 0.75) in metres.
		COUPLINGPOINT=  new Vector2 (-60/32f,24/32f);
		
		// The bottom anchor is 4.75 m along x with no vertical offset.
		vLocalAnchorTruckBottum=new Vector2(152/32f,0/32f);
		vLocalAnchorTruckTop = new Vector2(60/32f,-60/32f);
		vLocalAnchorJoeInTruck = new Vector2(9/32f,10/32f);
		
		MOTORPOWER=50.909092f;
		// Motor speed is 14, one below the 15 used by the other two trucks here.
		MOTORSPEED=14f;
		
		engineSound=ResourceManager.getInstance().soundEngineScaniaV8;
		playShiftSound=false;
		
		this.maxRPM=4500f;
		this.fuelConsumptionFullThrottle=1.7f;
		
		tireTexture=ResourceManager.getInstance().textureTire12;
	}
	
	public static String getShopString1()
	{
		// The model line has no Arabic variant, so the label always comes first.
		String shopString = ResourceManager.getInstance().activity.getString(R.string.model)+" DAV 106";
		
		return shopString;
	}
	
	public static String getShopString2()
	{
		String shopString = ResourceManager.getInstance().activity.getString(R.string.ps)+" 530";
		
		return shopString;
	}
	
	public static String getShopString3()
	{
		String shopString = ResourceManager.getInstance().activity.getString(R.string.verbrauch)+" 30l/100km";
		
		// For an Arabic default locale the label comes after the fixed literal.
		if(Locale.getDefault().getLanguage().equals(new Locale("ar").getLanguage()))
		{
			shopString="mk001/l03"+ " " +ResourceManager.getInstance().activity.getString(R.string.verbrauch);
		}
		
		return shopString;
	}

}
