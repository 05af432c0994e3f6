/*
 * Cargo Material whose placing constructor takes its body from a named entry in a shape library
 * held by ResourceManager instead of building fixtures here. After the catalogue setup it makes
 * the sprite and asks the library for the "pipeline" body in the given world. It then links sprite
 * and body, positions the body and adds the sprite to the scene.
 */
package de.lanvaren.truckerlee.materials;

import com.badlogic.gdx.math.Vector2;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.ResourceManager;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class Pipeline extends Material {

	private static final String userData = "Pipeline";

	/**
	 * Catalogue-only setup. The scene handed to Material is new, not the game's, and no world is
	 * handed over.
	 */
	public Pipeline() {
		super(
			39,
			ResourceManager.getInstance().activity
					.getString(R.string.material_pipeline), userData,
			new Vector2(0, 0), new Scene(), null);
		super.moneyForTransport = 1.9f;
		super.weight = 300;
		super.texture = ResourceManager.getInstance().textureMaterialPipelineMap;
	}

	public Pipeline(final PhysicsWorld pPhysicsWorld, Scene scene,
			Vector2 vector, float angle) {
		this();

		sprite = new Sprite(vector.x, vector.y,
				ResourceManager.getInstance().textureMaterialPipeline, ResourceManager
						.getInstance().engine.getVertexBufferObjectManager());

		// The body's fixtures come from the library entry, so its collision shape is changed
		// there, not in this class.
		body = ResourceManager.getInstance().physicsEditorShapeLibraryMaschines
				.createBody("pipeline", sprite, pPhysicsWorld);
		pPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(sprite,
				body));
		body.setTransform(vector.x / 32, vector.y / 32, angle);
		body.setUserData(userData);
		scene.attachChild(sprite);
		sprite.setZIndex(3);
		sprite.setCullingEnabled(true);
		scene.sortChildren();
	}
}
