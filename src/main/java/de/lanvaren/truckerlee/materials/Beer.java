/*
 * Defines the Beer cargo material: a data-only constructor for price, weight and map texture, and
 * a world constructor that adds a denser dynamic box. The world constructor tags both the sprite
 * and the body with the same string, connects them, places the body in world units, and attaches
 * the sprite to the scene at z-index 3.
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

public class Beer extends Material {
	/**
	 * Tag applied to both the sprite and the body in the world constructor.
	 */
	private static final String userData = "Beer";

	/**
	 * Data only: no sprite or body is made; super gets a new Scene shared with nothing and no
	 * PhysicsWorld.
	 */
	public Beer() {
		super(50, ResourceManager.getInstance().activity
				.getString(R.string.material_beer), userData, new Vector2(0, 0),
				new Scene(), null);
		moneyForTransport = 1.4f;
		weight = 20;

		texture = ResourceManager.getInstance().textureMaterialBeerMap;

	}

	public Beer(PhysicsWorld world, Scene scene, Vector2 position, float rotation) {
		// Data fields are set first; the physics setup follows.
		this();
		fixtureDef = new FixtureDef();
		// A density of 0.6 makes this box heavier per area than the 0.4 boxes used by several
		// other materials.
		fixtureDef.density = 0.6f;
		fixtureDef.friction = 0.3f;
		fixtureDef.restitution = 0.0f;
		sprite = new Sprite(position.x, position.y,
				ResourceManager.getInstance().textureMaterialFish,
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager());
		// Unlike most materials here, the sprite is tagged as well, so it can be identified
		// without its body.
		sprite.setUserData(userData);
		body = PhysicsFactory.createBoxBody(world, sprite,
				BodyDef.BodyType.DynamicBody, fixtureDef);
		world.registerPhysicsConnector(new PhysicsConnector(sprite, body));
		// Converts pixels to world units at 32 per unit, e.g. y = 320 gives 10, and sets the
		// angle.
		body.setTransform(position.x / 32, position.y / 32, rotation);
		body.setUserData(userData);
		scene.attachChild(sprite);
		sprite.setZIndex(3);
		sprite.setCullingEnabled(true);
		// Re-sorts the children so the new z-index takes effect.
		scene.sortChildren();
	}

}
