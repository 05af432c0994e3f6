/*
 * Defines the Cable cargo material. The data-only constructor sets price, weight and map texture.
 * The world constructor builds a circle body from the sprite with collision filter bits, adds a
 * second, denser circle fixture to the same body, frees the temporary shape, then connects, places
 * and attaches the sprite. It is drawn at z-index 5, above the materials that use 3.
 */
package de.lanvaren.truckerlee.materials;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Shape;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.ResourceManager;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class Cable extends Material {
	/**
	 * Tag put on the body so code that reads user data can recognise a cable.
	 */
	private static final String userData = "Cable";

	/**
	 * Data only: no sprite or body is made; super gets a new, unshared Scene and no PhysicsWorld.
	 */
	public Cable() {

		super(44, ResourceManager.getInstance().activity
				.getString(R.string.material_cable), userData, new Vector2(0, 0),
				new Scene(), null);
		moneyForTransport = 2.1f;
		weight = 50;

		texture = ResourceManager.getInstance().textureMaterialCableMap;

	}

	/**
	 * Creates a circle body for the cable with an additional small, heavy
	 * circular fixture of radius 0.25.
	 */
	public Cable(PhysicsWorld world, Scene scene, Vector2 position,
			float rotation) {
		// Material data first; everything below builds the physical form.
		this();
		sprite = new Sprite(position.x, position.y,
				ResourceManager.getInstance().textureMaterialCable,
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager());
		// Temporary shape for the extra fixture; it is only referenced by shapeFixtureDef until
		// the fixture is made.
		Shape shape = new CircleShape();
		((CircleShape) shape).setRadius(0.25f);
		FixtureDef shapeFixtureDef = new FixtureDef();
		// A density of 2.0 on a radius of 0.25 adds a small, heavy core to the body.
		shapeFixtureDef.density = 2.0f;
		shapeFixtureDef.friction = 1.0f;
		shapeFixtureDef.restitution = 0.0f;
		// Only the group index is set here; the category and mask keep their Box2D defaults.
		shapeFixtureDef.filter.groupIndex = 0;
		shapeFixtureDef.shape = shape;
		FixtureDef cableFixtureDef = new FixtureDef();
		cableFixtureDef.density = 0.5f;
		cableFixtureDef.friction = 1.0f;
		cableFixtureDef.restitution = 0.1f;
		// Category bit 2 with mask 3 (binary 11): this fixture collides only with fixtures in
		// category 1 or 2.
		cableFixtureDef.filter.categoryBits = 2;
		cableFixtureDef.filter.maskBits = 3;
		cableFixtureDef.filter.groupIndex = 0;

		// The main circle is sized from the sprite and uses the filtered cable fixture.
		body = PhysicsFactory.createCircleBody(world, sprite,
				BodyDef.BodyType.DynamicBody, cableFixtureDef);
		// Adds the core fixture to the same body, so both move together.
		body.createFixture(shapeFixtureDef);
		// Box2D copies the shape into the fixture, so the shape can be freed now; it must not be
		// freed before createFixture.
		shape.dispose();
		world.registerPhysicsConnector(new PhysicsConnector(sprite, body));
		// Pixel position divided by 32, e.g. (320, 96) becomes (10, 3), plus the rotation.
		body.setTransform(position.x / 32, position.y / 32, rotation);
		body.setUserData(userData);
		scene.attachChild(sprite);
		sprite.setZIndex(5);
		sprite.setCullingEnabled(true);
		// Applies the z-index of 5 to the drawing order.
		scene.sortChildren();

	}

}
