/*
 * Configures another three-axle truck by filling in the Truck base fields after the super
 * constructor: id, textures, shape names, axle and antenna offsets, anchors in metres, motor
 * values, sound, RPM limit, fuel use and tire texture. No shift sound is assigned, and
 * playShiftSound is false. Only the fuel text has an Arabic variant.
 */
package de.lanvaren.truckerlee.vehicles;

import com.badlogic.gdx.math.Vector2;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.ResourceManager;

import java.util.Locale;

import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class Truck10 extends Truck {

	public Truck10(float pX, float pY, Scene pScene, PhysicsWorld pPhysicsWorld) {
		super(pX, pY, pScene, pPhysicsWorld);
		
		vehicle_id=110;
		
		
		textureTruckTop=ResourceManager.getInstance().textureTruck10Top;
		textureTruckBottum=ResourceManager.getInstance().textureTruck10Bottum;
		
		axelCount=3;
		
		physicsEditorShapeNameTop="truck10_top";
		physicsEditorShapeNameBottum="truck10_bottum";
		
		// The axles sit 95 px below the reference point, lower than on the other trucks here.
		offsetYAxel=-95;
		
		offsetXAxelFront=160;
		offsetXAxelMid=-98;
		offsetXAxelRear=-165;
		

		offsetAntennaX=-30;
		offsetAntennaY=66;

		
		// (-133/32, -55/32) is (-4.15625, -1.71875) in metres.
		COUPLINGPOINT=  new Vector2 (-133/32f,-55/32f);
		
		// Unlike the other trucks, the bottom anchor is offset from the body origin, at (6.25,
		// -2.28125) m.
		vLocalAnchorTruckBottum=new Vector2(200/32f,-73/32f);
		vLocalAnchorTruckTop = new Vector2(80/32f,-60/32f);
		vLocalAnchorJoeInTruck = new Vector2(30/32f,18/32f);
		
		MOTORPOWER=60.909092f;
		MOTORSPEED=15f;
		
		engineSound=ResourceManager.getInstance().soundEnginePeterbird;
		playShiftSound=false;
		
		this.maxRPM=4500f;
		this.fuelConsumptionFullThrottle=1.9f;
		
		tireTexture=ResourceManager.getInstance().textureTire8;
		
		

	}
	
	public static String getShopString1()
	{
		// No locale check here, so the label always leads the model text.
		String shopString = ResourceManager.getInstance().activity.getString(R.string.model)+" Peterbird 352";
		

		
		return shopString;
	}
	
	public static String getShopString2()
	{
		String shopString = ResourceManager.getInstance().activity.getString(R.string.ps)+" 550";
		

		
		return shopString;
	}
	
	public static String getShopString3()
	{
		String shopString = ResourceManager.getInstance().activity.getString(R.string.verbrauch)+" 39l/100km";
		
		// Only this shop string swaps order for an Arabic default locale.
		if(Locale.getDefault().getLanguage().equals(new Locale("ar").getLanguage()))
		{
			shopString="mk001/l93"+ " " +ResourceManager.getInstance().activity.getString(R.string.verbrauch);
			

		}
		
		return shopString;
	}

}
