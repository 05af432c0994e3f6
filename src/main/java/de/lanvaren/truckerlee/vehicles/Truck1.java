/*
 * Sets up one truck model by filling in the Truck base fields right after the super constructor:
 * id, textures, physics shape names, three axle offsets, joint anchors in metres, motor values,
 * sounds, RPM limit, fuel use and tires. It is the only one of these trucks here that sets a shift
 * sound, tire scale and shape library. The static methods build the three shop text lines from a
 * localized label plus fixed text. When the default language is Arabic, they put the label after a
 * different fixed literal.
 */
package de.lanvaren.truckerlee.vehicles;

import com.badlogic.gdx.math.Vector2;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.ResourceManager;

import java.util.Locale;

import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class Truck1 extends Truck {

	public Truck1(float pX, float pY, Scene pScene, PhysicsWorld pPhysicsWorld) {
		super(pX, pY, pScene, pPhysicsWorld);
		
		vehicle_id=103;
		
		
		textureTruckTop=ResourceManager.getInstance().textureTruckTop;
		textureTruckBottum=ResourceManager.getInstance().textureTruckBottum;
		
		axelCount=3;
		
		physicsEditorShapeNameTop="truck_top";
		physicsEditorShapeNameBottum="truck_bottum";
		
		offsetYAxel=-22;
		
		offsetXAxelFront=78;
		offsetXAxelMid=-64;
		offsetXAxelRear=-116;
		

		offsetAntennaX=0;
		offsetAntennaY=56;
		
		// The divisor here is 8, not 32, so the point is (-2.625, 0.625).
		COUPLINGPOINT=  new Vector2 (-21/8f,5/8f);
		
		vLocalAnchorTruckBottum=new Vector2(0,0);
		// Pixel offsets divided by 32 give metres: (-2.84375, -2.3125).
		vLocalAnchorTruckTop = new Vector2(-91/32f,-74/32f);
		vLocalAnchorJoeInTruck = new Vector2(5/32f,-11/32f);
		
		MOTORPOWER=59.090908f;
		MOTORSPEED=15f;
		
		engineSound=ResourceManager.getInstance().soundEngineScaniaV8;
		shiftSound=ResourceManager.getInstance().soundEngineScaniaShift;
		// The shift sound plays only because this flag is true; the other trucks here set it
		// false.
		playShiftSound=true;
		
		this.maxRPM=5000f;
		this.fuelConsumptionFullThrottle=2f;
		
		tireTexture=ResourceManager.getInstance().textureTire18;
		
		
		// Tire size is scaled to 0.7 of the tire texture.
		tireScaleFactor=0.7f;
		
		physicsEditorShapeLibrary=ResourceManager.getInstance().physicsEditorShapeLibraryTruckNew;
	}
	
	public static String getShopString1()
	{
		String shopString = ResourceManager.getInstance().activity.getString(R.string.model)+" Scanai R 620";
		
		// Comparing with new Locale("ar").getLanguage() matches the language code in the form
		// Locale reports it.
		if(Locale.getDefault().getLanguage().equals(new Locale("ar").getLanguage()))
		{
			shopString="026 R ianacS"+ " " +ResourceManager.getInstance().activity.getString(R.string.model);
			

		}
		
		return shopString;
	}
	
	public static String getShopString2()
	{
		String shopString = ResourceManager.getInstance().activity.getString(R.string.ps)+" 620";
		
		if(Locale.getDefault().getLanguage().equals(new Locale("ar").getLanguage()))
		{
			// In the Arabic case the label follows the fixed literal instead of leading it.
			shopString="026"+ " " +ResourceManager.getInstance().activity.getString(R.string.ps);
			

		}
		
		return shopString;
	}
	
	public static String getShopString3()
	{
		String shopString = ResourceManager.getInstance().activity.getString(R.string.verbrauch)+" 36l/100km";
		
		if(Locale.getDefault().getLanguage().equals(new Locale("ar").getLanguage()))
		{
			// Same label-after-literal order as the other two shop strings.
			shopString="mk001/l63"+ " " +ResourceManager.getInstance().activity.getString(R.string.verbrauch);
			

		}
		
		return shopString;
	}

}
