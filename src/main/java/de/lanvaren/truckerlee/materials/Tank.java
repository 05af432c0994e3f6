package de.lanvaren.truckerlee.materials;

import com.badlogic.gdx.math.Vector2;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.vehicles.Fuchs;

import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.PhysicsWorld;

/**
 * Eine Classe für einen Tank (Fuchs) .
 *
 */
public class Tank extends Material {

	private static final String userData = "Tank";
	private Fuchs fuchs;

	/**
	 * Erzeugt ein Objekt Tank mit allen nötigen Parametern.
	 */
	public Tank() {
		super(40, ResourceManager.getInstance().activity
				.getString(R.string.material_tank), userData,
				new Vector2(0, 0), new Scene(), null);
		this.moneyForTransport = 4.0f;
		this.weight = 190;
		this.texture = ResourceManager.getInstance().textureMaterialTankMap;
	}
	
	/**
	 * Erzeugt ein Objekt mit den nötigen Parametern.
	 * 
	 * @param world in der des Objekt
	 * @param scene auf dem das Objekt platziert wird
	 * @param spawn Vector2 mit Punkt wo das Objekt platziert werden soll
	 * @param angle Winkel zur Rotation des Objektes
	 */
	public Tank(PhysicsWorld world, Scene scene, Vector2 spawn, float angle) {
		this();

		// No sprite or fixture of its own; the Fuchs builds into the given scene and world, and
		// its rumpf body becomes this material's body.
		fuchs = new Fuchs(spawn.x, spawn.y, scene, world);
		fuchs.addFuchs();
		body = fuchs.getRumpfBody();
		// The material tag goes onto that shared body.
		body.setUserData(userData);
	}

	/**
	 * Gibt Fuchs zurück.
	 * 
	 * @return the fuchs fuchs
	 */
	public Fuchs getFuchs() {
		// Null when built with the no-arg constructor, which never sets fuchs.
		return fuchs;
	}

}
