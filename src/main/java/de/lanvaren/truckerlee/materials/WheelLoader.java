package de.lanvaren.truckerlee.materials;

import com.badlogic.gdx.math.Vector2;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.vehicles.Liebherr;

import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.PhysicsWorld;

/**
 * The sprites and bodies come from the Liebherr. This class only keeps its main body as the
 * material body.
 */
public class WheelLoader extends Material {

	private Liebherr wheelLoader;

	private static final String userData = "WheelLoader";

	/**
	 * Create an empty wheelloader with default values
	 */
	public WheelLoader() {

		super(13, ResourceManager.getInstance().activity.getString(R.string.material_wheelloader), userData, new Vector2(0, 0), new Scene(), null);
		this.moneyForTransport = 1.5f;
		this.weight = 250;
		this.texture = ResourceManager.getInstance().textureMaterialWheelLoaderMap;

	}

	/**
	 * Create a wheel loader within a scene
	 * 
	 * @param physicsWorld
	 *            The physicsWorld this wheel loader should be in
	 * @param scene
	 *            The scene the wheel loader should be in
	 * @param pos
	 *            The position of the wheel loader in the scene
	 * @param angle
	 *            The angle of the wheel loader
	 */
	public WheelLoader(PhysicsWorld physicsWorld, Scene scene, Vector2 pos, float angle) {

		this();
		
		// The given scene and world go to the Liebherr, and the angle is applied in addLiebherr.
		this.wheelLoader = new Liebherr(pos.x, pos.y, scene, physicsWorld);
		this.wheelLoader.addLiebherr(angle);

		this.body = this.wheelLoader.getRumpfBody();
		// This replaces any user data already on that body, so the body carries this material's
		// tag.
		this.body.setUserData(WheelLoader.userData);

	}
	
	
	
	
	public Liebherr getLiebherr() {
		return this.wheelLoader;
	}

}
