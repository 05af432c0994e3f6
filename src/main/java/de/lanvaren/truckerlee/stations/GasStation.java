/*
 * Draws a gas station as a sprite, together with a static wall body, a sensor body, a pump sprite
 * and five price displays attached to the scene, and charges for fuel while the truck is in
 * contact. The normal price is drawn at random once per station, and the dearer grades are fixed
 * multiples of it, while energy has a fixed price. truckContact adds up the elapsed time and,
 * after more than 0.1 s, calls tank, which adds up to 5 liters and charges for the liters actually
 * added.
 */
package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.scenes.GameLevel;
import de.lanvaren.truckerlee.scenes.WohniLevel;

import java.util.Random;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class GasStation extends Sprite {

	/**
	 * Static, so every instance shares it, and the station built last sets the engine type for all
	 * of them.
	 */
	private static int truckEngineType;

	private float fuelPrice = 1;
	private float tankTime = 0.0f;

	private final static float energyPrice = 14;
	private final static float maxFuelPrice = 30;
	private final static float minFuelPrice = 10;

	public GasStation(final float posX, final float posY, Scene gamescene,
			PhysicsWorld gamePhysicsWorld, final int engineType,
			VertexBufferObjectManager vbo) {

		// station building:
		super(posX - ResourceManager.getInstance().textureGasStation.getWidth() * 0.5f, posY
				+ ResourceManager.getInstance().textureGasStation.getHeight() * 0.5f,
				ResourceManager.getInstance().textureGasStation, vbo);

		truckEngineType = engineType;

		// Walls:
		final Rectangle wall = new Rectangle(posX - ResourceManager.getInstance().textureGasStation.getWidth() * 0.5f, posY
				+ ResourceManager.getInstance().textureGasStation.getHeight() - 50, 1010, 100, vbo);

		FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0,
				0);
		Body wallBody = PhysicsFactory.createBoxBody(gamePhysicsWorld, wall,
				BodyDef.BodyType.StaticBody, wallFixtureDef);
		wallBody.setUserData("wall");

		// Sensor:
		final Rectangle gasStationSensor = new Rectangle(posX
				- ResourceManager.getInstance().textureGasStation.getWidth() * 0.5f, posY, 200, 200, vbo);
		// The flag is set only after the wall body exists, so the wall stays solid while the 200
		// by 200 sensor body reports contacts without pushing the truck.
		wallFixtureDef.isSensor = true;
		Body gasStationSensorBody = PhysicsFactory.createBoxBody(
				gamePhysicsWorld, gasStationSensor, BodyDef.BodyType.StaticBody,
				wallFixtureDef);
		gasStationSensorBody.setUserData("GasStationSensor");

		Sprite tankButton = new Sprite(wall.getX() + 263
				- 690,
				posY + ResourceManager.getInstance().textureGasStationTankseule.getHeight() * 0.5f
						- 2, ResourceManager.getInstance().textureGasStationTankseule, vbo);
		tankButton.setZIndex(7);

		gamescene.attachChild(tankButton);

		// Gives a normal price from 10 up to below 30, rounded to two decimals; for example, a
		// random value of 0.4 gives 18.0.
		fuelPrice = Math.round((new Random().nextFloat() * 20 + minFuelPrice) * 100f) / 100f; // random price
		// The other grades are 1.2, 1.5 and 1.7 times the normal price, each rounded to cents;
		// 18.0 gives 21.6, 27.0 and 30.6.
		float fuelSuperPrice = Math.round(fuelPrice * 1.2 * 100) / 100f; // super
		float fuelExtraPrice = Math.round(fuelPrice * 1.5 * 100) / 100f; // extra
		float fuelNecrotechPrice = Math.round(fuelPrice * 1.7 * 100) / 100f; // necrotech

		// normal
		Text normalText = new Text(wall.getX() + 263 - 690,
				posY + 200 - 7, ResourceManager.getInstance().fontLCD,
				String.valueOf(fuelPrice),
				vbo);
		normalText.setZIndex(7);
		normalText.setScale(1);

		gamescene.attachChild(normalText);

		//super
		Text superText = new Text(wall.getX() + 263
				- 690, posY + 151 - 7,
				ResourceManager.getInstance().fontLCD, String.valueOf(fuelSuperPrice), vbo);
		superText.setZIndex(7);
		superText.setScale(1);

		gamescene.attachChild(superText);

		// extra
		Text extraText = new Text(wall.getX() + 263
				- 690, posY + 102 - 7,
				ResourceManager.getInstance().fontLCD,
				String.valueOf(fuelExtraPrice), vbo);
		extraText.setZIndex(7);
		extraText.setScale(1);

		gamescene.attachChild(extraText);
		
		// necro
		Text necroText = new Text(wall.getX() + 263
				- 690, posY + 53 - 7,
				ResourceManager.getInstance().fontLCD,
				String.valueOf(fuelNecrotechPrice), vbo);
		necroText.setZIndex(7);
		necroText.setScale(1);

		gamescene.attachChild(necroText);

		// energy
		Text energyPriceText = new Text(wall.getX() + 263
				- 690, posY + 249 - 7,
				ResourceManager.getInstance().fontLCD,
				String.valueOf(energyPrice), vbo);
		energyPriceText.setZIndex(7);
		energyPriceText.setScale(1);

		gamescene.attachChild(energyPriceText);

	}

	public static float getFuelPrice() {
		// Draws a new random price on each call, with the same range as the constructor, and is
		// separate from any station's displayed price.
		return Math.round((new Random().nextFloat() * 20 + 10) * 100f) / 100f; // random
																				// price
	}

	private void tank() {
		float usedLiters;
		// addFuel returns the liters actually added, so a full tank costs nothing and plays no
		// bell.
		usedLiters = GameManager.getInstance().getTruck1().addFuel(5);
		if (usedLiters > 0) {
			if (GameManager.getInstance().isGameSoundOn()) {
				ResourceManager.getInstance().soundBell.play();
			}
			if (truckEngineType == 1) {
				// Engine type 1 overwrites fuelPrice for good, so every later tank at this station
				// uses the energy price.
				fuelPrice = energyPrice;
			}
			if (getParent() instanceof WohniLevel)
				((WohniLevel) getParent()).subMoney((long) (usedLiters * fuelPrice));
			else
				GameLevel.getInstance().subMoney((long) (usedLiters * fuelPrice));
		}
	}

	public void truckContact(float pSecondsElapsed) {
		tankTime += pSecondsElapsed;
		// Resetting to zero after each tank means fuel is added in steps of 5 liters, with more
		// than 0.1 s of contact between steps.
		if (tankTime > 0.1f) {
			tank();
			tankTime = 0.0f;
		}
	}

}
