package de.lanvaren.truckerlee.materials;

import com.badlogic.gdx.math.Vector2;

import de.lanvaren.truckerlee.managers.ResourceManager;

import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.PhysicsWorld;

/**
 * Has no positioned constructor, so it never creates a sprite or body.
 */
public class Nothing extends Material {

	public Nothing() {
		// Price and weight are never set here.
		super(12, "", "Nothing", new Vector2(0, 0), new Scene(),
				new PhysicsWorld(new Vector2(0, 0), false));
		super.texture = ResourceManager.getInstance().textureMaterialColeMap;
	}

}
