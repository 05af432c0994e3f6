/*
 * Describes one cargo good as a Material. The no-argument constructor only fills in transport pay,
 * weight and the catalogue texture. The four-argument one reruns that setup and then builds a
 * dynamic box body with a sprite in the given world and scene. A PhysicsConnector ties the sprite
 * to the body so the sprite follows the simulation, and both carry the same tag string.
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

public class MilkTetra extends Material {

	/**
	 * Shared tag for the sprite and the body.
	 */
	private static final String userData = "MilkTetra";

	/**
	 * Builds only the catalogue data (price, weight, texture). The scene handed to Material is a new
	 * one and no world is given, so nothing is placed in the game.
	 */
	public MilkTetra() {
		super(
			29,
			ResourceManager.getInstance().activity
					.getString(R.string.material_milk_tetra), userData,
			new Vector2(0, 0), new Scene(), null);
		super.moneyForTransport = 1.5f;
		super.weight = 20;

		super.texture = ResourceManager.getInstance().textureMaterialMilkTetraMap;
	}

	public MilkTetra(final PhysicsWorld pPhysicsWorld, Scene scene,
			Vector2 vector, float angle) {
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
		// Box2D takes metres and radians; dividing by 32 turns pixels into metres, so x=320 px
		// becomes 10 m.
		body.setTransform(vector.x / 32, vector.y / 32, angle);
		body.setUserData(userData);
		scene.attachChild(sprite);
		sprite.setZIndex(3);
		sprite.setCullingEnabled(true);
		scene.sortChildren();
	}
}
