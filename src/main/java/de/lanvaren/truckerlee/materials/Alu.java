/*
 * Defines the Alu cargo material in two forms. The no-argument constructor is data only: it sets
 * the transport price factor, the weight and the map texture. The world constructor runs that
 * first, then builds a sprite and a dynamic box body, links them with a PhysicsConnector, places
 * and rotates the body, and adds the sprite to the scene.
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

public class Alu extends Material {
	/**
	 * Tag put on the body, so code that reads a body's user data can tell which material it is.
	 */
	private static final String userData = "Alu";

	/**
	 * Data only: no sprite or body is made; super gets a new Scene shared with nothing and no
	 * PhysicsWorld.
	 */
	public Alu() {

		super(34, ResourceManager.getInstance().activity
				.getString(R.string.material_alu), userData, new Vector2(0, 0),
				new Scene(), null);
		moneyForTransport = 1.3f;
		weight = 35;

		texture = ResourceManager.getInstance().textureMaterialAluMap;

	}

	public Alu(PhysicsWorld world, Scene scene, Vector2 position, float rotation) {
		// Must come first so the price, weight and texture are set before any physics parts are
		// built.
		this();
		fixtureDef = new FixtureDef();
		fixtureDef.density = 0.4f;
		fixtureDef.friction = 0.7f;
		fixtureDef.restitution = 0.1f;
		sprite = new Sprite(position.x, position.y,
				ResourceManager.getInstance().textureMaterialAlu,
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager());

		// The box is sized from the sprite, and the body is repositioned just below.
		body = PhysicsFactory.createBoxBody(world, sprite,
				BodyDef.BodyType.DynamicBody, fixtureDef);
		world.registerPhysicsConnector(new PhysicsConnector(sprite, body));
		// The position is in pixels and the body uses 32 pixels per world unit, so (320, 64)
		// becomes (10, 2); the rotation is applied at the same time.
		body.setTransform(position.x / 32, position.y / 32, rotation);
		body.setUserData(userData);
		scene.attachChild(sprite);
		sprite.setZIndex(3);
		sprite.setCullingEnabled(true);
		// Re-sorting is what makes the z-index of 3 take effect among the scene's children.
		scene.sortChildren();
	}
}
