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

/**
 * Eine Classe für Impfstoff.
 *
 */
public class Vaccine extends Material {
	private static final String userData = "Vaccine";

	/**
	 * Erzeugt ein Objekt Vaccine mit allen nötigen Parametern.
	 */
	public Vaccine() {
		// The fresh Scene built here is separate from the scene the physical constructor attaches
		// to, and no PhysicsWorld is given.
		super(60, ResourceManager.getInstance().activity
				.getString(R.string.material_vaccine), userData, new Vector2(0,
				0), new Scene(), null);
		this.moneyForTransport = 1.4f;
		this.weight = 20;
		this.texture = ResourceManager.getInstance().textureMaterialVaccineMap;
	}
	
	/**
	 * Erzeugt ein Objekt mit den nötigen Parametern.
	 * 
	 * @param world in der des Objekt
	 * @param scene auf dem das Objekt platziert wird
	 * @param spawn Vector2 mit Punkt wo das Objekt platziert werden soll
	 * @param angle Winkel zur Rotation des Objektes
	 */
	public Vaccine(PhysicsWorld world, Scene scene, Vector2 spawn, float angle) {
		this();

		fixtureDef = new FixtureDef();
		fixtureDef.density = 0.6f;
		fixtureDef.friction = 0.3f;
		// With restitution 0 the load does not bounce.
		fixtureDef.restitution = 0.0f;
		sprite = new Sprite(spawn.x, spawn.y,
				ResourceManager.getInstance().textureMaterialFish,
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager());

		// The sprite is tagged too, not just the body.
		sprite.setUserData(userData);
		body = PhysicsFactory.createBoxBody(world, sprite,
				BodyDef.BodyType.DynamicBody, fixtureDef);
		// Registered before setTransform, so the sprite follows the body from its corrected
		// position on the next step.
		world.registerPhysicsConnector(new PhysicsConnector(sprite, body));
		body.setTransform(spawn.x / 32.0f,
				spawn.y / 32.0f, angle);

		body.setUserData(userData);
		scene.attachChild(sprite);
		sprite.setZIndex(3);
		sprite.setCullingEnabled(true);
		// Sorting is what applies z-index 3 to the newly attached sprite.
		scene.sortChildren();
	}
}
