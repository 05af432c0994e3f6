/*
 * Cargo Material whose placing constructor builds a light, high-friction dynamic box body with its
 * own collision filter. It then links its sprite to the body and adds the sprite to the scene at
 * z-index 3. The empty constructor, run first, supplies transport pay, weight and texture.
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

public class RoofTiles extends Material {

	private static final String userData = "RoofTiles";

	public RoofTiles() {
		super(
			59,
			ResourceManager.getInstance().activity
					.getString(R.string.material_roof_tiles), userData,
			new Vector2(0, 0), new Scene(), null);
		super.moneyForTransport = 1.4f;
		super.weight = 50;
		super.texture = ResourceManager.getInstance().textureMaterialRoofTileMap;
	}

	public RoofTiles(final PhysicsWorld pPhysicsWorld, Scene scene,
			Vector2 vector, float angle) {
		this();

		fixtureDef = new FixtureDef();
		// Low density with friction 1.8 makes a light box that grips rather than slides.
		fixtureDef.density = 0.1f;
		fixtureDef.friction = 1.8f;
		fixtureDef.restitution = 0.01f;
		fixtureDef.filter.groupIndex = 0;
		fixtureDef.filter.categoryBits = 1;
		// Category 1 with mask 5 (binary 101) lets these fixtures collide only with fixtures of
		// category bit 1 or 4 whose own mask includes bit 1.
		fixtureDef.filter.maskBits = 5;

		sprite = new Sprite(vector.x, vector.y,
				ResourceManager.getInstance().textureMaterialRoofTile, ResourceManager
						.getInstance().engine.getVertexBufferObjectManager());

		body = PhysicsFactory.createBoxBody(pPhysicsWorld, sprite, BodyDef.BodyType.DynamicBody, fixtureDef);
		pPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(sprite,
				body));
		body.setTransform(vector.x / 32, vector.y / 32, angle);
		body.setUserData(userData);
		scene.attachChild(sprite);
		sprite.setZIndex(3);
		sprite.setCullingEnabled(true);
		scene.sortChildren();
	}
}
