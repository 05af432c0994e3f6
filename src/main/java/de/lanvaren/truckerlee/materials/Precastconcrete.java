/*
 * Cargo Material whose placing constructor builds its body from the "precastconcrete" entry of a
 * shape library held by ResourceManager, after the catalogue setup has run. The body is linked to
 * its sprite, moved to the requested pixel position converted to metres, and tagged. Its sprite is
 * then added to the scene at z-index 3.
 */
package de.lanvaren.truckerlee.materials;

import com.badlogic.gdx.math.Vector2;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.ResourceManager;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class Precastconcrete extends Material {

	private static final String userData = "Precastconcrete";

	/**
	 * Catalogue-only setup. The scene passed to Material is a new one, unrelated to the game, and no
	 * world is passed.
	 */
	public Precastconcrete() {
		super(
			10,
			ResourceManager.getInstance().activity
					.getString(R.string.material_precast_concrete), userData,
			new Vector2(0, 0), new Scene(), null);
		super.moneyForTransport = 1.3f;
		super.weight = 350;
		super.texture = ResourceManager.getInstance().textureMaterialPrecastConcreteMap;
	}

	public Precastconcrete(final PhysicsWorld pPhysicsWorld, Scene scene,
			Vector2 vector, float angle) {
		this();

		sprite = new Sprite(vector.x, vector.y,
				ResourceManager.getInstance().textureMaterialPrecastConcrete, ResourceManager
						.getInstance().engine.getVertexBufferObjectManager());

		// The library creates the fixtures for the sprite in the given world; their shape and
		// material settings live in that entry.
		body = ResourceManager.getInstance().physicsEditorShapeLibraryMaschines
				.createBody("precastconcrete", sprite, pPhysicsWorld);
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
