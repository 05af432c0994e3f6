/*
 * Flour cargo entry with pay rate 2.2, weight 1 and a weightFactor of 0.002, the same factor
 * Concrete uses.
 */
package de.lanvaren.truckerlee.materials;

import com.badlogic.gdx.math.Vector2;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.ResourceManager;

import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class Flour extends Material{
	
	public static final String userData = "Flour";
	
	public Flour() {
		super(51, ResourceManager.getInstance().activity.getString(R.string.material_flour), "Flour", new Vector2(0,0), new Scene(), null);
		// 2.2 is the highest pay rate here after Dynamit.
		this.moneyForTransport = 2.2f;
		this.weight = 1;
		this.weightFactor = 0.002f;
		this.texture = ResourceManager.getInstance().textureMaterialFlourMap;
	}

	public Flour(PhysicsWorld physicsWorld, Scene scene, Vector2 destination, float angle) {
		this();
	}
}
