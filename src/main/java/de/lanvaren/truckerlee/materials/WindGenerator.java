package de.lanvaren.truckerlee.materials;

import com.badlogic.gdx.math.Vector2;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.ResourceManager;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class WindGenerator extends Material {

	private static final String userData = "Windgenerator";

	/**
	 * Create an empty windgenerator with default values
	 */
	public WindGenerator() {

		// The scene passed up here is a new one, and no world is passed. This class builds only in
		// those given to the other constructor.
		super(37, ResourceManager.getInstance().activity.getString(R.string.material_windgenerator), userData, new Vector2(0, 0), new Scene(), null);
		this.moneyForTransport = 0.8f;
		this.weight = 1000;
		this.texture = ResourceManager.getInstance().textureMaterialWindgeneratorMap;

	}

	/**
	 * Create a windgenerator within a scene
	 * 
	 * @param physicsWorld
	 *            The physicsWorld this windgenerator should be in
	 * @param scene
	 *            The scene the windgenerator should be in
	 * @param pos
	 *            The position of the windgenerator in the scene
	 * @param angle
	 *            The angle of the windgenerator
	 */
	public WindGenerator(PhysicsWorld physicsWorld, Scene scene, Vector2 pos, float angle) {

		this();

		this.sprite = new Sprite(pos.x, pos.y, ResourceManager.getInstance().textureMaterialWindgenerator, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		// The outline comes from the "windgenerator" entry of the shape library, not from the
		// sprite's rectangle.
		this.body = ResourceManager.getInstance().physicsEditorShapeLibraryMaschines.createBody("windgenerator", this.sprite, physicsWorld);

		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this.sprite, this.body));

		// Pixels become meters at 32 per meter, so pos.x 480 gives 15 m. The angle is applied only
		// here.
		this.body.setTransform(pos.x / 32f, pos.y / 32f, angle);
		this.body.setUserData(userData);

		scene.attachChild(this.sprite);
		// The z index takes effect only through the sortChildren call below. Culling skips drawing
		// while the sprite is off camera.
		this.sprite.setZIndex(3);
		this.sprite.setCullingEnabled(true);

		scene.sortChildren();

	}

}
