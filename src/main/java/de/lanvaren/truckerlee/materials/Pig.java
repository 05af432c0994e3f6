/*
 * Cargo Material with two constructors. The empty one records transport pay, weight and catalogue
 * texture. The placing one runs it and then puts a dynamic box body with a linked sprite into the
 * given world and scene. The sprite is tagged, drawn at z-index 3 and culled when off screen.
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

public class Pig extends Material {

	private static final String userData = "Pig";

	/**
	 * Catalogue-only setup. The scene passed up is new and no world is passed, so no body is
	 * created.
	 */
	public Pig() {
		super(
			22,
			ResourceManager.getInstance().activity
					.getString(R.string.material_pig), userData,
			new Vector2(0, 0), new Scene(), null);
		super.moneyForTransport = 1.2f;
		super.weight = 25;
		super.texture = ResourceManager.getInstance().textureMaterialPigMap;
	}

	public Pig(final PhysicsWorld pPhysicsWorld, Scene scene,
			Vector2 vector, float angle) {
		this();

		fixtureDef = new FixtureDef();
		// Box2D mass is density times area, so at 1.2 a 64×32 px box (2 m × 1 m at 32 px per
		// metre) gets 2.4 kg.
		fixtureDef.density = 1.2f;
		fixtureDef.friction = 0.3f;
		fixtureDef.restitution = 0f;

		sprite = new Sprite(vector.x, vector.y,
				ResourceManager.getInstance().textureMaterialFish, ResourceManager
						.getInstance().engine.getVertexBufferObjectManager());
		sprite.setUserData(userData);

		body = PhysicsFactory.createBoxBody(pPhysicsWorld, sprite, BodyDef.BodyType.DynamicBody, fixtureDef);
		pPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(sprite,
				body));
		// Overrides the position PhysicsFactory took from the sprite; angle is in radians.
		body.setTransform(vector.x / 32, vector.y / 32, angle);
		body.setUserData(userData);
		scene.attachChild(sprite);
		sprite.setZIndex(3);
		sprite.setCullingEnabled(true);
		scene.sortChildren();
	}
}
