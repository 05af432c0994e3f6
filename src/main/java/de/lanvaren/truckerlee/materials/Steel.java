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
 * Eine Classe für Stahl.
 * 
 */
public class Steel extends Material {
	private static final String userData = "Steel";

	/**
	 * Erzeugt ein Objekt Steel mit allen nötigen Parametern.
	 */
	public Steel() {
		super(9, ResourceManager.getInstance().activity
				.getString(R.string.material_steel), userData, new Vector2(0, 0),
				new Scene(), null);
		this.moneyForTransport = 1.3f;
		// This weight is separate from the Box2D density set below; changing one does not change
		// the other.
		this.weight = 50;
		this.texture = ResourceManager.getInstance().textureMaterialSteelMap;
	}
	
	/**
	 * Erzeugt ein Objekt mit den nötigen Parametern.
	 * 
	 * @param world in der des Objekt
	 * @param scene auf dem das Objekt platziert wird
	 * @param spawn Vector2 mit Punkt wo das Objekt platziert werden soll
	 * @param angle Winkel zur Rotation des Objektes
	 */
	public Steel(PhysicsWorld world, Scene scene, Vector2 spawn, float angle) {
		this();

		fixtureDef = new FixtureDef();
		// Heavier, grippier and slightly bouncy compared with the other loads: restitution 0.1
		// instead of 0, friction 0.7 instead of 0.3.
		fixtureDef.density = 0.8f;
		fixtureDef.friction = 0.7f;
		fixtureDef.restitution = 0.1f;
		sprite = new Sprite(spawn.x, spawn.y,
				ResourceManager.getInstance().textureMaterialSteel,
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager());
		body = PhysicsFactory.createBoxBody(world, sprite,
				BodyDef.BodyType.DynamicBody, fixtureDef);
		world.registerPhysicsConnector(new PhysicsConnector(sprite, body));
		// Position in metres at 32 px each, so 480 px becomes 15 m; the angle is in radians.
		body.setTransform(spawn.x / 32.0f,
				spawn.y / 32.0f, angle);

		body.setUserData(userData);
		scene.attachChild(sprite);
		sprite.setZIndex(3);
		sprite.setCullingEnabled(true);
		// Re-sorts the scene so the new sprite's z-index of 3 is honoured.
		scene.sortChildren();
	}
}
