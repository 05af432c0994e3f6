/*
 * Cargo good built as a Material with two entry points. Calling the no-argument constructor yields
 * only trade data: transport pay, weight and catalogue texture. The placing constructor calls it
 * first, then makes a dynamic box body sized from its sprite. It registers a connector so the
 * sprite tracks the body each step, and adds the sprite to the scene at z-index 3.
 */
package de.lanvaren.truckerlee.materials;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.ResourceManager;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class Newspaper extends Material {

	private static final String userData = "Newspaper";

	/**
	 * Catalogue-only setup. The new scene passed up is not the game's and no world is passed, so no
	 * body exists yet.
	 */
	public Newspaper() {
		super(
			31,
			ResourceManager.getInstance().activity
					.getString(R.string.material_newspaper), userData,
			new Vector2(0, 0), new Scene(), null);
		super.moneyForTransport = 1.8f;
		super.weight = 20;
		super.texture = ResourceManager.getInstance().textureMaterialNewspaperMap;
	}

	public Newspaper(final PhysicsWorld pPhysicsWorld, Scene scene,
			Vector2 vector, float angle) {
		// Must come first so the trade data is set before the physics objects exist.
		this();

		fixtureDef = new FixtureDef();
		fixtureDef.density = 0.6f;
		fixtureDef.friction = 0.3f;
		fixtureDef.restitution = 0f;

		sprite = new Sprite(vector.x, vector.y,
				ResourceManager.getInstance().textureMaterialFish, ResourceManager
						.getInstance().engine.getVertexBufferObjectManager());
		sprite.setUserData(userData);

		body = PhysicsFactory.createBoxBody(pPhysicsWorld, sprite, BodyDef.BodyType.DynamicBody, fixtureDef);
		pPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(sprite,
				body));
		body.setTransform(vector.x / 32, vector.y / 32, angle);
		body.setUserData(userData);
		scene.attachChild(sprite);
		sprite.setZIndex(3);
		sprite.setCullingEnabled(true);
		// setZIndex alone does not reorder drawing; the scene's children must be re-sorted
		// afterwards.
		scene.sortChildren();
	}

}
