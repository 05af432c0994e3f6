/*
 * Cargo Material that can also be placed as a dynamic box body with a matching sprite. The empty
 * constructor supplies transport pay, weight and texture. The placing one calls it, fits a box
 * fixture to the sprite, and connects sprite to body so rendering follows physics.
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

public class Rock extends Material {

	private static final String userData = "Rock";

	/**
	 * Catalogue-only setup. The scene passed up is new and no world is passed, so nothing is placed
	 * in play.
	 */
	public Rock() {
		super(
			15,
			ResourceManager.getInstance().activity
					.getString(R.string.material_rock), userData,
			new Vector2(0, 0), new Scene(), null);
		super.moneyForTransport = 1.1f;
		super.weight = 25;
		super.texture = ResourceManager.getInstance().textureMaterialRockMap;
	}

	public Rock(final PhysicsWorld pPhysicsWorld, Scene scene,
			Vector2 vector, float angle) {
		// Runs the trade setup before any physics objects are created.
		this();

		fixtureDef = new FixtureDef();
		fixtureDef.density = 0.6f;
		fixtureDef.friction = 0.3f;
		fixtureDef.restitution = 0f;

		sprite = new Sprite(vector.x, vector.y,
				ResourceManager.getInstance().textureMaterialRock, ResourceManager
						.getInstance().engine.getVertexBufferObjectManager());

		// The box is sized from the sprite, so a different texture size changes the body size and
		// mass.
		body = PhysicsFactory.createBoxBody(pPhysicsWorld, sprite, BodyDef.BodyType.DynamicBody, fixtureDef);
		pPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(sprite,
				body));
		body.setTransform(vector.x / 32, vector.y / 32, angle);
		body.setUserData(userData);
		scene.attachChild(sprite);
		sprite.setZIndex(3);
		sprite.setCullingEnabled(true);
		// Re-sorting applies the z-index set above.
		scene.sortChildren();
	}
}
