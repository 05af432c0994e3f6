/*
 * Material with an empty display name and the tag "Nothing"; beyond the constructor arguments it
 * sets only a texture.
 */
package de.lanvaren.truckerlee.materials;

import com.badlogic.gdx.math.Vector2;

import de.lanvaren.truckerlee.managers.ResourceManager;

import org.andengine.entity.scene.Scene;

public class Nothing extends Material {

	public Nothing() {
		super(12, "", "Nothing", new Vector2(0, 0), new Scene(),
				null);
		super.texture = ResourceManager.getInstance().textureMaterialColeMap;
	}

}
