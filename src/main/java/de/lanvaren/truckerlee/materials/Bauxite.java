/*
 * Defines the Bauxite cargo material. The data-only constructor sets the price factor, weight and
 * map texture. The world constructor reuses it, then makes a sprite and a dynamic box body,
 * connects them so the sprite follows the simulation, moves the body to the given pixel position
 * and rotation, and attaches the sprite at z-index 3.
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

public class Bauxite extends Material {
	/**
	 * Tag stored on the body so this material can be recognised from the body alone.
	 */
	private static final String userData = "Bauxite";

	/**
	 * Data only: no sprite or body is made; super gets a new, unshared Scene and no PhysicsWorld.
	 */
	public Bauxite() {

		super(33, ResourceManager.getInstance().activity
				.getString(R.string.material_bauxite), userData, new Vector2(0,
				0), new Scene(), null);
		moneyForTransport = 1.05f;
		weight = 25;

		texture = ResourceManager.getInstance().textureMaterialBauxiteMap;

	}

	public Bauxite(PhysicsWorld world, Scene scene, Vector2 position,
			float rotation) {
		// Runs the data constructor so the shared material fields are filled before the sprite and
		// body are made.
		this();
		fixtureDef = new FixtureDef();
		fixtureDef.density = 0.4f;
		fixtureDef.friction = 0.3f;
		fixtureDef.restitution = 0.0f;

		sprite = new Sprite(position.x, position.y,
				ResourceManager.getInstance().textureMaterialBauxite,
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager());

		// Box dimensions come from the sprite; the fixture definition above supplies density,
		// friction and restitution.
		body = PhysicsFactory.createBoxBody(world, sprite,
				BodyDef.BodyType.DynamicBody, fixtureDef);
		// The connector makes the sprite follow the body's position and angle as the world steps.
		world.registerPhysicsConnector(new PhysicsConnector(sprite, body));
		// Pixel to world units at 32 per unit: (96, 160) becomes (3, 5).
		body.setTransform(position.x / 32, position.y / 32, rotation);
		body.setUserData(userData);
		scene.attachChild(sprite);
		sprite.setZIndex(3);
		sprite.setCullingEnabled(true);
		// Needed after setting the z-index, or the drawing order among the children stays as it
		// was.
		scene.sortChildren();
	}
}
