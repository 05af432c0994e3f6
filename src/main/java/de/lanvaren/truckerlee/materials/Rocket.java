/*
 * Catalogue-only cargo Material: its single constructor passes a new scene and no world to
 * Material and sets transport pay, a weight of 3040 and a texture. It offers no placing
 * constructor.
 */
package de.lanvaren.truckerlee.materials;

import com.badlogic.gdx.math.Vector2;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.ResourceManager;

import org.andengine.entity.scene.Scene;

public class Rocket extends Material {

	private static final String userData = "Rocket";

	public Rocket() {
		super(
			32,
			ResourceManager.getInstance().activity
					.getString(R.string.material_rocket), userData,
			new Vector2(0, 0), new Scene(), null);
		super.moneyForTransport = 2.1f;
		super.weight = 3040;
		super.texture = ResourceManager.getInstance().textureMaterialRocketMap;
	}

}
