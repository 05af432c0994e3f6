/*
 * Cargo Material that can exist as plain trade data or as a placed physics object. Its placing
 * constructor runs the trade setup, defines a frictional, non-bouncing box fixture, then creates a
 * dynamic body fitted to the sprite. A PhysicsConnector moves the sprite with the body on each
 * physics update. The sprite is layered and culled before the scene re-sorts.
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

public class PlasticParts extends Material {

	/**
	 * Tag shared by sprite and body.
	 */
	private static final String userData = "PlasticParts";

	/**
	 * Catalogue-only setup. The new scene passed up is not used for play and no world is passed, so
	 * no body exists.
	 */
	public PlasticParts() {
		super(
			18,
			ResourceManager.getInstance().activity
					.getString(R.string.material_plastic_parts), userData,
			new Vector2(0, 0), new Scene(), null);
		super.moneyForTransport = 1.4f;
		super.weight = 20;

		super.texture = ResourceManager.getInstance().textureMaterialPlasticPartsMap;
	}

	public PlasticParts(final PhysicsWorld pPhysicsWorld, Scene scene,
			Vector2 vector, float angle) {
		this();

		fixtureDef = new FixtureDef();
		fixtureDef.density = 0.6f;
		fixtureDef.friction = 0.3f;
		// Restitution 0 means no bounce when the parts land.
		fixtureDef.restitution = 0f;

		sprite = new Sprite(vector.x, vector.y,
				ResourceManager.getInstance().textureMaterialFish, ResourceManager
						.getInstance().engine.getVertexBufferObjectManager());
		sprite.setUserData(userData);

		body = PhysicsFactory.createBoxBody(pPhysicsWorld, sprite, BodyDef.BodyType.DynamicBody, fixtureDef);
		pPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(sprite,
				body));
		// Pixel coordinates divided by 32 give metres: (64, 96) px becomes (2, 3) m.
		body.setTransform(vector.x / 32, vector.y / 32, angle);
		body.setUserData(userData);
		scene.attachChild(sprite);
		sprite.setZIndex(3);
		sprite.setCullingEnabled(true);
		scene.sortChildren();
	}
}
