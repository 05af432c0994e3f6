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
 * Eine Classe für Textilien.
 *
 */
public class Textile extends Material {
	private static final String userData = "Textile";

	/**
	 * Erzeugt ein Objekt Textile mit allen nötigen Parametern.
	 */
	public Textile() {
		super(56, ResourceManager.getInstance().activity
				.getString(R.string.material_textile), userData, new Vector2(0,
				0), new Scene(), null);
		this.moneyForTransport = 1.7f;
		this.weight = 20;
		this.texture = ResourceManager.getInstance().textureMaterialTextileMap;
	}
	
	/**
	 * Erzeugt ein Objekt mit den nötigen Parametern.
	 * 
	 * @param world in der des Objekt
	 * @param scene auf dem das Objekt platziert wird
	 * @param spawn Vector2 mit Punkt wo das Objekt platziert werden soll
	 * @param angle Winkel zur Rotation des Objektes
	 */
	public Textile(PhysicsWorld world, Scene scene, Vector2 spawn, float angle) {
		// Sets id, display name, pay rate, weight and menu texture before any physics objects are
		// built.
		this();

		fixtureDef = new FixtureDef();
		fixtureDef.density = 0.6f;
		fixtureDef.friction = 0.3f;
		fixtureDef.restitution = 0.0f;
		sprite = new Sprite(spawn.x, spawn.y,
				ResourceManager.getInstance().textureMaterialFish,
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager());

		// The tag goes on the sprite as well as on the body below.
		sprite.setUserData(userData);
		// A dynamic body, so gravity and collisions move it; the box matches the sprite's size.
		body = PhysicsFactory.createBoxBody(world, sprite,
				BodyDef.BodyType.DynamicBody, fixtureDef);
		world.registerPhysicsConnector(new PhysicsConnector(sprite, body));
		// Replaces the body position with spawn divided by 32, so 160 px becomes 5 m.
		body.setTransform(spawn.x / 32.0f,
				spawn.y / 32.0f, angle);

		body.setUserData(userData);
		scene.attachChild(sprite);
		sprite.setZIndex(3);
		sprite.setCullingEnabled(true);
		// Must follow setZIndex for the layer to take effect.
		scene.sortChildren();
	}
}
