/*
 * Defines the Cement cargo material as data only. Both constructors end up with a price factor, a
 * weight of 1 and a weightFactor of 0.002, which no other material in these files sets. The world
 * constructor builds no sprite or body.
 */
package de.lanvaren.truckerlee.materials;

import com.badlogic.gdx.math.Vector2;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.ResourceManager;

import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class Cement extends Material {
	/**
	 * Public, unlike the other materials' tags, so other classes can read this string directly.
	 */
	public static final String userData = "Cement";

	public Cement() {

		super(20, ResourceManager.getInstance().activity
				.getString(R.string.material_cement), userData, new Vector2(0,
				0), new Scene(), null);
		moneyForTransport = 1.1f;
		weight = 1;
		// Only material here that sets weightFactor.
		weightFactor = 0.002f;

		texture = ResourceManager.getInstance().textureMaterialCementMap;

	}

	/**
	 * Cement has no physics body of its own; only the material data is set.
	 */
	public Cement(PhysicsWorld world, Scene scene, Vector2 position,
			float rotation) {
		// The world, scene, position and rotation are accepted but not used.
		this();
	}
}
