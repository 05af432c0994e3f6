/*
 * Energy as a material entry: it sets only a localized name and a map texture, leaves pay rate,
 * weight and every physics field at the Material defaults, and has no physics constructor.
 */
package de.lanvaren.truckerlee.materials;

import com.badlogic.gdx.math.Vector2;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.ResourceManager;

import org.andengine.entity.scene.Scene;

public class Energy extends Material{
	
	public Energy() {
		super(4, ResourceManager.getInstance().activity.getString(R.string.material_energy), "Energy", new Vector2(0,0), new Scene(), null);
		this.texture = ResourceManager.getInstance().textureMaterialColeMap;
	}
}
