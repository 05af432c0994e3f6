package de.lanvaren.truckerlee.materials;

import com.badlogic.gdx.math.Vector2;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.ResourceManager;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class Wing extends Material {

	private static final String userData = "Wing";

	/**
	 * Create an empty wing with default values
	 */
	public Wing() {

		// Only catalogue values are set here. The scene given to super is a new one, not the one
		// this wing is built in, and no world is given.
		super(36, ResourceManager.getInstance().activity.getString(R.string.material_wing), userData, new Vector2(0, 0), new Scene(), null);
		this.moneyForTransport = 2.8f;
		this.weight = 100;
		this.texture = ResourceManager.getInstance().textureMaterialWingMap;

	}

	/**
	 * Create a wing within a scene
	 * 
	 * @param physicsWorld
	 *            The physicsWorld this wing should be in
	 * @param scene
	 *            The scene the wing should be in
	 * @param pos
	 *            The position of the wing in the scene
	 * @param angle
	 *            The angle of the wing
	 */
	public Wing(PhysicsWorld physicsWorld, Scene scene, Vector2 pos, float angle) {

		this();

		this.sprite = new Sprite(pos.x, pos.y, ResourceManager.getInstance().textureMaterialWing, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		// The collision shape is the "wing" entry of the shape library.
		this.body = ResourceManager.getInstance().physicsEditorShapeLibraryMaschines.createBody("wing", this.sprite, physicsWorld);

		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this.sprite, this.body));

		// Pixels become meters at 32 per meter, so pos.y 320 gives 10 m. The angle is applied only
		// here.
		this.body.setTransform(pos.x / 32f, pos.y / 32f, angle);
		this.body.setUserData(userData);

		scene.attachChild(this.sprite);
		this.sprite.setZIndex(3);
		this.sprite.setCullingEnabled(true);

		// This sort is needed for the z index 3 set above to order the sprite.
		scene.sortChildren();

	}

}
