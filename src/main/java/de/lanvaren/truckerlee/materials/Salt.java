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
 * Eine Classe für Salz.
 *
 */
public class Salt extends Material {
	private static final String userData = "Salt";

	/**
	 * Erzeugt ein Objekt Salt mit allen nötigen Parametern.
	 */
	public Salt() {
		// The no-arg form only fills in id, display name, tag, pay rate, weight and menu texture;
		// it builds its own empty Scene and gives no world, so nothing joins the game scene.
		super(46, ResourceManager.getInstance().activity
				.getString(R.string.material_salt), userData, new Vector2(0, 0),
				new Scene(), null);
		this.moneyForTransport = 1.7f;
		this.weight = 25;
		this.texture = ResourceManager.getInstance().textureMaterialSaltMap;
	}

	/**
	 * Erzeugt ein Objekt mit den nötigen Parametern.
	 * 
	 * @param world
	 *            in der des Objekt
	 * @param scene
	 *            auf dem das Objekt platziert wird
	 * @param spawn
	 *            Vector2 mit Punkt wo das Objekt platziert werden soll
	 * @param angle
	 *            Winkel zur Rotation des Objektes
	 */
	public Salt(PhysicsWorld world, Scene scene, Vector2 spawn, float angle) {
		this();
		fixtureDef = new FixtureDef();
		fixtureDef.density = 0.4f;
		fixtureDef.friction = 0.3f;
		fixtureDef.restitution = 0.0f;
		sprite = new Sprite(spawn.x, spawn.y,
				ResourceManager.getInstance().textureMaterialSalt, ResourceManager
						.getInstance().engine.getVertexBufferObjectManager());
		body = PhysicsFactory.createBoxBody(world, sprite,
				BodyDef.BodyType.DynamicBody, fixtureDef);
		world.registerPhysicsConnector(new PhysicsConnector(sprite, body));
		// Divides by 32 pixels per metre, so a spawn at 320 px lands at 10 m; the angle is in
		// radians.
		body.setTransform(spawn.x / 32.0f,
				spawn.y / 32.0f, angle);

		body.setUserData(userData);
		scene.attachChild(sprite);
		sprite.setZIndex(3);
		sprite.setCullingEnabled(true);
		// Needed after setZIndex, since the z-index only orders drawing once the children are
		// sorted.
		scene.sortChildren();
	}
}
