/*
 * Defines a car as cargo: the data-only constructor holds price, weight and texture, and the world
 * constructor builds a whole Car in the scene instead of its own sprite. The Car's main body
 * becomes this material's body and is retagged with this material's string. The Car is kept so
 * callers can reach it; it stays null when the no-argument constructor is used.
 */
package de.lanvaren.truckerlee.materials;

import com.badlogic.gdx.math.Vector2;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.vehicles.Car;

import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.PhysicsWorld;

/**
 * The Material for the transport of cars
 */
public class CarMaterial extends Material {
	/**
	 * Overwrites the user data on the Car's body, so that body identifies as cargo.
	 */
	private static final String userData = "Car";

	private Car car;

	public CarMaterial() {
		super(19, ResourceManager.getInstance().activity
				.getString(R.string.material_car), userData, new Vector2(0, 0),
				new Scene(), null);
		moneyForTransport = 2.0f;
		weight = 30;

		texture = ResourceManager.getInstance().textureMaterialCarMap;
	}

	public CarMaterial(PhysicsWorld world, Scene scene, Vector2 position,
			float rotation, short carProbability, int carType) {
		this();
		// The Car gets the pixel position, scene, world and probability; rotation is not passed
		// on.
		car = new Car(position.x, position.y, scene, world, carProbability);
		car.addCar(carType);
		body = car.getRumpfBody();
		// Must come after getRumpfBody, since the body only exists once the car has been added.
		body.setUserData(userData);
	}

	public Car getCar() {
		return car;
	}

}
