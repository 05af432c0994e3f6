/*
 * Diesel cargo definition: the default constructor sets its localized name, pay rate 1.4, weight 1
 * and map texture, and creates no sprite or physics body.
 */
package de.lanvaren.truckerlee.materials;

import com.badlogic.gdx.math.Vector2;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.ResourceManager;

import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class Diesel extends Material{
	
	/**
	 * Public, unlike the tags of most other materials here, so it can be read from outside the
	 * class.
	 */
	public static final String userData = "Diesel";
	
	public Diesel() {
		super(14, ResourceManager.getInstance().activity.getString(R.string.material_diesel), "Diesel", new Vector2(0,0), new Scene(), null);
		this.moneyForTransport = 1.4f;
		this.weight = 1;
		this.texture = ResourceManager.getInstance().textureMaterialDieselMap;
	}

	public Diesel(PhysicsWorld physicsWorld, Scene scene, Vector2 destination, float angle) {
		this();
	}
}
