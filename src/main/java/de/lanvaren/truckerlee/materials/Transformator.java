package de.lanvaren.truckerlee.materials;

import com.badlogic.gdx.math.Vector2;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.ResourceManager;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsWorld;

/**
 * Eine Classe für einen Transformator.
 *
 */
public class Transformator extends Material {
	private static final String userData = "Transformator";

	/**
	 * Erzeugt ein Objekt Transformator mit allen nötigen Parametern.
	 */
	public Transformator() {
		super(10, ResourceManager.getInstance().activity
				.getString(R.string.material_transformer), userData,
				new Vector2(0, 0), new Scene(), null);
		this.moneyForTransport = 1.3f;
		// Weight 400 is the heaviest of these loads.
		this.weight = 400;
		this.texture = ResourceManager.getInstance().textureMaterialTransformatorMap;
	}
	
	/**
	 * Erzeugt ein Objekt mit den nötigen Parametern.
	 * 
	 * @param world in der des Objekt
	 * @param scene auf dem das Objekt platziert wird
	 * @param spawn Vector2 mit Punkt wo das Objekt platziert werden soll
	 * @param angle Winkel zur Rotation des Objektes
	 */
	public Transformator(PhysicsWorld world, Scene scene, Vector2 spawn,
			float angle) {
		this();

		sprite = new Sprite(spawn.x, spawn.y,
				ResourceManager.getInstance().textureMaterialTransformator,
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager());
		// The shape comes from the trailer shape library under the key "transformator", which must
		// match an entry there; no FixtureDef is built here, so material properties are whatever
		// the library sets.
		body = ResourceManager.getInstance().physicsEditorShapeLibraryTrailer
				.createBody("transformator", sprite, world);
		world.registerPhysicsConnector(new PhysicsConnector(sprite, body));
		// The same 32 px per metre conversion; the angle is in radians.
		body.setTransform(spawn.x / 32.0f,
				spawn.y / 32.0f, angle);

		body.setUserData(userData);
		scene.attachChild(sprite);
		sprite.setZIndex(3);
		sprite.setCullingEnabled(true);
		// Sort after attaching so z-index 3 applies.
		scene.sortChildren();
	}
}
