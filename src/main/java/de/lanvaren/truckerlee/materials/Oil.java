/*
 * Cargo Material whose setup gives transport pay, a weight of 1 with a weightFactor of 0.008, and
 * a catalogue texture.
 */
package de.lanvaren.truckerlee.materials;

import com.badlogic.gdx.math.Vector2;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.ResourceManager;

import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class Oil extends Material {
	
	public final static String userData = "Oil";
	
	public Oil() {
		super(17, ResourceManager.getInstance().activity
				.getString(R.string.material_diesel), userData, new Vector2(0, 0), new Scene(),
				null);
		super.moneyForTransport = 1.4f;
		super.weight = 1;
		super.weightFactor = 0.008f;
		super.texture = ResourceManager.getInstance().textureMaterialOilMap;
	}
	
	/**
	 * Matches the signature of the placeable materials but only runs the no-argument setup, so no
	 * sprite or body is made.
	 */
	public Oil(final PhysicsWorld pPhysicsWorld, Scene scene,
			Vector2 vector, float angle) {
		this();
	}
}
