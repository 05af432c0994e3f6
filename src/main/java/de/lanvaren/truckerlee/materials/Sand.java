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
 * Eine Classe für Sand.
 *
 */
public class Sand extends Material {
	private static final String userData = "Sand";

	/**
	 * Erzeugt ein Objekt Sand mit allen nötigen Parametern.
	 */
	public Sand() {
		super(6, ResourceManager.getInstance().activity
				.getString(R.string.material_sand), userData, new Vector2(0, 0),
				new Scene(), null);
		this.moneyForTransport = 1.1f;
		this.weight = 25;
		this.texture = ResourceManager.getInstance().textureMaterialSandMap;
	}
	
	/**
	 * Erzeugt ein Objekt Sand mit allen nötigen Parametern.
	 * 
	 * @param world in der des Objekt
	 * @param scene auf dem das Objekt platziert wird
	 * @param spawn Vector2 mit Punkt wo das Objekt platziert werden soll
	 * @param angle Winkel zur Rotation des Objektes
	 */
	public Sand(PhysicsWorld world, Scene scene, Vector2 spawn, float angle) {
		// Runs the no-arg constructor first, so id, name, pay rate, weight and texture are set
		// before the physics parts.
		this();

		fixtureDef = new FixtureDef();
		fixtureDef.density = 0.6f;
		fixtureDef.friction = 0.3f;
		fixtureDef.restitution = 0.0f;

		sprite = new Sprite(spawn.x, spawn.y,
				ResourceManager.getInstance().textureMaterialSand,
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager());
		// createBoxBody sizes the box from the sprite, so the sprite must exist first.
		body = PhysicsFactory.createBoxBody(world, sprite,
				BodyDef.BodyType.DynamicBody, fixtureDef);
		// The connector moves the sprite with the body on every physics step.
		world.registerPhysicsConnector(new PhysicsConnector(sprite, body));
		body.setTransform(spawn.x / 32.0f,
				spawn.y / 32.0f, angle);

		// Tags the body with the material name, so code reading its user data can tell Sand apart.
		body.setUserData(userData);
		scene.attachChild(sprite);
		sprite.setZIndex(3);
		sprite.setCullingEnabled(true);
		scene.sortChildren();
	}
}
