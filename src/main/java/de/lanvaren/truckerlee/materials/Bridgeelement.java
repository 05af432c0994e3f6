/*
 * Defines the bridge element cargo material, the heaviest shown here at weight 300. Its world
 * constructor does not use a fixture definition or a box: the body comes from a shape library
 * loaded in ResourceManager under the key "bridgeelement", so its outline and physics values come
 * from that library. After that, the sprite and body are connected, placed and added to the scene.
 */
package de.lanvaren.truckerlee.materials;

import com.badlogic.gdx.math.Vector2;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.ResourceManager;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class Bridgeelement extends Material {
	/**
	 * Tag set on the body; the library key used below is a separate string.
	 */
	private static final String userData = "Bridgeelement";

	/**
	 * Data only: no sprite or body is made; super gets a new, unshared Scene and no PhysicsWorld.
	 */
	public Bridgeelement() {
		super(47, ResourceManager.getInstance().activity
				.getString(R.string.material_bridgeelement), userData,
				new Vector2(0, 0), new Scene(), null);
		moneyForTransport = 1.7f;
		weight = 300;

		texture = ResourceManager.getInstance().textureMaterialBridgeelementMap;

	}

	public Bridgeelement(PhysicsWorld world, Scene scene, Vector2 position,
			float rotation) {
		// Sets price, weight and texture; no fixtureDef is set in this class.
		this();
		sprite = new Sprite(position.x, position.y,
				ResourceManager.getInstance().textureMaterialBridgeelement,
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager());
		// The body's shape and fixtures come from the library entry "bridgeelement", which must
		// exist there.
		body = ResourceManager.getInstance().physicsEditorShapeLibraryMaschines
				.createBody("bridgeelement", sprite, world);
		world.registerPhysicsConnector(new PhysicsConnector(sprite, body));
		// Converts the pixel position at 32 per unit and applies the rotation.
		body.setTransform(position.x / 32, position.y / 32, rotation);
		body.setUserData(userData);
		scene.attachChild(sprite);
		sprite.setZIndex(3);
		sprite.setCullingEnabled(true);
		// Re-sort so the z-index of 3 takes effect.
		scene.sortChildren();
	}
}
