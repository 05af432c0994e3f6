package de.lanvaren.truckerlee.materials;

import com.badlogic.gdx.math.Vector2;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.ResourceManager;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class Yacht extends Material {

	/**
	 * Create an empty yacht with default values
	 */
	public Yacht() {

		// "Yacht" is the tag passed up here and also the body's user data below. Both literals
		// must stay equal.
		super(26, ResourceManager.getInstance().activity.getString(R.string.material_yacht), "Yacht", new Vector2(0, 0), new Scene(), null);
		// Only catalogue values are set here. The new scene is not the one the positioned
		// constructor builds in, and no world is given.
		this.moneyForTransport = 0.9f;
		this.weight = 400;
		this.texture = ResourceManager.getInstance().textureMaterialYachtMap;

	}

	/**
	 * Create a yacht within a scene
	 * 
	 * @param physicsWorld
	 *            The physicsWorld this yacht should be in
	 * @param scene
	 *            The scene the yacht should be in
	 * @param pos
	 *            The position of the yacht in the scene
	 * @param angle
	 *            The angle of the yacht
	 */
	public Yacht(PhysicsWorld physicsWorld, Scene scene, Vector2 pos, float angle) {

		this();

		this.sprite = new Sprite(pos.x, pos.y, ResourceManager.getInstance().textureMaterialYacht, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		// The collision shape is the "yacht" entry of the shape library.
		this.body = ResourceManager.getInstance().physicsEditorShapeLibraryMaschines.createBody("yacht", this.sprite, physicsWorld);

		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this.sprite, this.body));

		// Pixels become meters at 32 per meter, so 96 pixels is 3 m. The angle is applied only
		// here.
		this.body.setTransform(pos.x / 32f, pos.y / 32f, angle);
		this.body.setUserData("Yacht");

		scene.attachChild(this.sprite);
		this.sprite.setZIndex(3);
		this.sprite.setCullingEnabled(true);

		// Sorting makes the z index 3 take effect among the scene's children.
		scene.sortChildren();

	}

}
