/*
 * Defines the Board cargo material. The no-argument constructor is data only. The world
 * constructor does not call it: it passes the real position, scene and world to super and repeats
 * the price, weight and texture values itself, so those must be kept equal in both constructors.
 * It then builds a light dynamic box from a sprite that is stretched by 1.1 in height.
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

public class Board extends Material {
	/**
	 * Tag set on the body so colliding or queried bodies can be identified as this material.
	 */
	private static final String userData = "Board";

	/**
	 * Data only: no sprite or body is made; super gets a new, unshared Scene and no PhysicsWorld.
	 */
	public Board() {

		super(1, ResourceManager.getInstance().activity
				.getString(R.string.material_board), userData,
				new Vector2(0, 0), new Scene(), null);
		moneyForTransport = 1.3f;
		weight = 25;

		texture = ResourceManager.getInstance().textureMaterialBoardMap;
	}

	public Board(PhysicsWorld world, Scene scene, Vector2 position,
			float rotation) {
		// This path hands super the real position, scene and world instead of an empty scene and
		// no world.
		super(1, ResourceManager.getInstance().activity
				.getString(R.string.material_board), userData, position, scene,
				world);
		// Same values as the data constructor; changing one without the other makes the two forms
		// differ.
		moneyForTransport = 1.3f;
		weight = 25;
		texture = ResourceManager.getInstance().textureMaterialBoardMap;
		fixtureDef = new FixtureDef();
		fixtureDef.density = 0.2f;
		fixtureDef.friction = 0.5f;
		fixtureDef.restitution = 0.0f;
		sprite = new Sprite(position.x, position.y,
				ResourceManager.getInstance().textureMaterialBoard,
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager());
		// The vertical stretch is applied before the body is built from the sprite.
		sprite.setScaleY(1.1f);
		body = PhysicsFactory.createBoxBody(world, sprite,
				BodyDef.BodyType.DynamicBody, fixtureDef);
		world.registerPhysicsConnector(new PhysicsConnector(sprite, body));
		// 32 pixels per world unit, so (64, 32) becomes (2, 1); the rotation is set as well.
		body.setTransform(position.x / 32, position.y / 32, rotation);
		body.setUserData(userData);
		scene.attachChild(sprite);
		sprite.setZIndex(3);
		sprite.setCullingEnabled(true);
		// Applies the z-index set above to the drawing order.
		scene.sortChildren();

	}
}
