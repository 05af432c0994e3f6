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
 * Eine Classe für Solar Zellen.
 *
 */
public class SolarPanel extends Material {
	private static final String userData = "SolarPanel";

	/**
	 * Erzeugt ein Objekt SolarPanel mit allen nötigen Parametern.
	 */
	public SolarPanel() {
		super(48, ResourceManager.getInstance().activity
				.getString(R.string.material_solarpanel), userData,
				new Vector2(0, 0), new Scene(), null);
		this.moneyForTransport = 1.7f;
		this.weight = 20;
		this.texture = ResourceManager.getInstance().textureMaterialSolarPanelMap;
	}
	
	/**
	 * Erzeugt ein Objekt mit den nötigen Parametern.
	 * 
	 * @param world in der des Objekt
	 * @param scene auf dem das Objekt platziert wird
	 * @param spawn Vector2 mit Punkt wo das Objekt platziert werden soll
	 * @param angle Winkel zur Rotation des Objektes
	 */
	public SolarPanel(PhysicsWorld world, Scene scene, Vector2 spawn, float angle) {
		this();

		fixtureDef = new FixtureDef();
		// Same fixture as Sand and Textile: density 0.6, and restitution 0 so the load does not
		// bounce.
		fixtureDef.density = 0.6f;
		fixtureDef.friction = 0.3f;
		fixtureDef.restitution = 0.0f;
		sprite = new Sprite(spawn.x, spawn.y,
				ResourceManager.getInstance().textureMaterialFish,
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager());

		// The sprite carries the same tag as the body, so either one identifies the material.
		sprite.setUserData(userData);
		body = PhysicsFactory.createBoxBody(world, sprite,
				BodyDef.BodyType.DynamicBody, fixtureDef);
		world.registerPhysicsConnector(new PhysicsConnector(sprite, body));
		// Overrides the position createBoxBody took from the sprite; a spawn of (64, 96) px
		// becomes (2, 3) m at 32 px per metre.
		body.setTransform(spawn.x / 32.0f,
				spawn.y / 32.0f, angle);

		body.setUserData(userData);
		scene.attachChild(sprite);
		// Z-index 3 takes effect only through the sortChildren call below.
		sprite.setZIndex(3);
		sprite.setCullingEnabled(true);
		scene.sortChildren();
	}
}
