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
 * Eine Classe für Splitt.
 *
 */
public class Splitt extends Material {
	private static final String userData = "Splitt";

	/**
	 * Erzeugt ein Objekt Splitt mit allen nötigen Parametern.
	 */
	public Splitt() {
		super(54, ResourceManager.getInstance().activity
				.getString(R.string.material_splitt), userData, new Vector2(0,
				0), new Scene(), null);
		this.moneyForTransport = 1.7f;
		this.weight = 25;
		this.texture = ResourceManager.getInstance().textureMaterialSplittMap;
	}
	
	/**
	 * Erzeugt ein Objekt mit den nötigen Parametern.
	 * 
	 * @param world in der des Objekt
	 * @param scene auf dem das Objekt platziert wird
	 * @param spawn Vector2 mit Punkt wo das Objekt platziert werden soll
	 * @param angle Winkel zur Rotation des Objektes
	 */
	public Splitt(PhysicsWorld world, Scene scene, Vector2 spawn, float angle) {
		// this() must stay first, since Java allows no statement before it; it sets the shared
		// fields the physics setup does not touch.
		this();

		fixtureDef = new FixtureDef();
		// Lighter than Sand's 0.6, so the same box gives a smaller body mass.
		fixtureDef.density = 0.4f;
		fixtureDef.friction = 0.3f;
		fixtureDef.restitution = 0.0f;
		sprite = new Sprite(spawn.x, spawn.y,
				ResourceManager.getInstance().textureMaterialSplitt,
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager());
		body = PhysicsFactory.createBoxBody(world, sprite,
				BodyDef.BodyType.DynamicBody, fixtureDef);
		world.registerPhysicsConnector(new PhysicsConnector(sprite, body));
		// Pixels to metres at 32 to 1, the same ratio the connector uses to map the body back onto
		// the sprite.
		body.setTransform(spawn.x / 32.0f,
				spawn.y / 32.0f, angle);

		body.setUserData(userData);
		scene.attachChild(sprite);
		sprite.setZIndex(3);
		// Culling skips drawing the sprite while it is outside the camera.
		sprite.setCullingEnabled(true);
		scene.sortChildren();
	}
}
