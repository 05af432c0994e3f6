/*
 * Defines waste cargo. The no-arg constructor sets the id, localized name, pay rate, weight and
 * menu texture, and builds no body. The physical constructor runs it first, then picks one of six
 * sprite-and-shape variants at random. It links the sprite to its body, places the body at the
 * spawn point and adds the sprite to the scene.
 */
package de.lanvaren.truckerlee.materials;

import com.badlogic.gdx.math.Vector2;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.ResourceManager;

import java.util.Random;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsWorld;

/**
 * Eine Classe für Müll.
 *
 */
public class Waste extends Material {

	/**
	 * Tag handed to the superclass and later set as the body's user data.
	 */
	private static final String userData = "Waste";

	/**
	 * Erzeugt ein Objekt Waste mit allen nötigen Parametern.
	 */
	public Waste() {
		// A fresh empty Scene and a null world are passed, so this form creates nothing in the
		// game world.
		super(42, ResourceManager.getInstance().activity
				.getString(R.string.material_waste), userData, new Vector2(0, 0),
				new Scene(), null);
		this.moneyForTransport = 1.6f;
		this.weight = 15;
		this.texture = ResourceManager.getInstance().textureMaterialWasteMap;
	}
	
	/**
	 * Erzeugt ein Objekt mit den nötigen Parametern.
	 * 
	 * @param world in der des Objekt
	 * @param scene auf dem das Objekt platziert wird
	 * @param spawn Vector2 mit Punkt wo das Objekt platziert werden soll
	 * @param angle Winkel zur Rotation des Objektes
	 */
	public Waste(PhysicsWorld world, Scene scene, Vector2 spawn, float angle) {
		// Runs first so id, pay, weight and texture are set before any sprite or body exists.
		this();

		Random randomGenerator = new Random();
		// nextInt(6) returns 0 to 5, one value per case below, so sprite and body are always
		// assigned before use.
		int randomInt = randomGenerator.nextInt(6);

		switch (randomInt) {
		case 0:

			sprite = new Sprite(spawn.x, spawn.y,
					ResourceManager.getInstance().textureMaterialWaste1,
					ResourceManager.getInstance().engine
							.getVertexBufferObjectManager());

			// Shape names waste1 to waste6 must exist in this library, or no body matching the
			// sprite is built.
			body = ResourceManager.getInstance().physicsEditorShapeLibraryMaschines
					.createBody("waste1", sprite, world);
			break;
		case 1:
			sprite = new Sprite(spawn.x, spawn.y,
					ResourceManager.getInstance().textureMaterialWaste2,
					ResourceManager.getInstance().engine
							.getVertexBufferObjectManager());

			body = ResourceManager.getInstance().physicsEditorShapeLibraryMaschines
					.createBody("waste2", sprite, world);
			break;
		case 2:
			sprite = new Sprite(spawn.x, spawn.y,
					ResourceManager.getInstance().textureMaterialWaste3,
					ResourceManager.getInstance().engine
							.getVertexBufferObjectManager());

			body = ResourceManager.getInstance().physicsEditorShapeLibraryMaschines
					.createBody("waste3", sprite, world);
			break;
		case 3:
			sprite = new Sprite(spawn.x, spawn.y,
					ResourceManager.getInstance().textureMaterialWaste4,
					ResourceManager.getInstance().engine
							.getVertexBufferObjectManager());

			body = ResourceManager.getInstance().physicsEditorShapeLibraryMaschines
					.createBody("waste4", sprite, world);
			break;
		case 4:
			sprite = new Sprite(spawn.x, spawn.y,
					ResourceManager.getInstance().textureMaterialWaste5,
					ResourceManager.getInstance().engine
							.getVertexBufferObjectManager());

			body = ResourceManager.getInstance().physicsEditorShapeLibraryMaschines
					.createBody("waste5", sprite, world);
			break;
		case 5:
			sprite = new Sprite(spawn.x, spawn.y,
					ResourceManager.getInstance().textureMaterialWaste6,
					ResourceManager.getInstance().engine
							.getVertexBufferObjectManager());

			body = ResourceManager.getInstance().physicsEditorShapeLibraryMaschines
					.createBody("waste6", sprite, world);
			break;
		}

		world.registerPhysicsConnector(new PhysicsConnector(sprite, body));
		// Dividing by 32 turns pixel coordinates into physics units, e.g. spawn (320, 64) becomes
		// (10, 2).
		body.setTransform(spawn.x / 32.0f,
				spawn.y / 32.0f, angle);

		body.setUserData(userData);
		scene.attachChild(sprite);
		sprite.setZIndex(3);
		sprite.setCullingEnabled(true);
		// Re-sorting is needed for the z-index of 3 set above to take effect in draw order.
		scene.sortChildren();
	}
}
