/*
 * Runs a diesel station that takes diesel out of a tank trailer and also sells fuel to the truck.
 * drawStation must run first, because it stores endpoint, scene and physicsWorld, and
 * createStationPhysics then uses them to lay a flat ground piece and build the hose. Each frame,
 * onManagedUpdate attaches the hose when the truck stands level in the loading zone with its flap
 * open. It then drains the trailer's diesel into countInMaterials[0] in steps paced by
 * sollLoadingTime. Separately, truckContact bills the player for refuelling at the fuelPrice
 * chosen in drawStation.
 */
package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.helper.Hose;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Diesel;
import de.lanvaren.truckerlee.materials.Nothing;
import de.lanvaren.truckerlee.scenes.GameLevel;

import java.util.ArrayList;
import java.util.Random;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;

public class GasStation2 extends Station {

	public static final ResourceManager.StationType stationType = ResourceManager.StationType.GASSTATION;
	private Hose hose;
	/**
	 * Offset from endpoint.x to the left edge of the 160-unit window in which truckPos must lie
	 * for the hose to connect.
	 */
	private final float LOADINGZONE = 1080f;
	/**
	 * Minimum loadingTime between two diesel transfer steps; drawStation resets it and lowers it
	 * to 0.035 for trailer vehicle 222.
	 */
	private float sollLoadingTime = 0.05f;
	private boolean isHoseConnected = false;
	/**
	 * Tracks whether the hose is back at its rest point, so the disconnect motion only runs while
	 * it still has somewhere to go.
	 */
	private boolean isHoseAtStart = true;
	private static final float minFuelPrice = 10f;
	private static final float maxFuelPrice = 30f;
	private static final float energyPrice = 14f;
	/**
	 * Price per fuel unit charged by tank(); drawStation replaces the placeholder 1 with a random
	 * value between 10 and 30.
	 */
	private float fuelPrice = 1f;
	/**
	 * Accumulates frame time for truckContact so that refuelling happens in 0.1-second ticks
	 * rather than every frame.
	 */
	private float tankTime = 0f;

	public GasStation2(int id, float x, float y) {
		super(id, stationType, x, y, ResourceManager.getInstance().textureMapGasstation, new Vector2(0f, 0f), new Vector2(
				240f, 0f), new Vector2(4500f, 0f), 2600f);
		needEnergy = true;
		producesOutMaterial = false;
		numInMaterials = 1;
		inMaterials[0] = new Diesel();
		outMaterial = new Nothing();
		paysForProduction = true;
		moneyForProduction = 175;
		station_name = ResourceManager.getInstance().activity.getString(R.string.station_gasstation);
		neededTrailerTypes = new ResourceManager.TrailerType[] { ResourceManager.TrailerType.TANK };
		upgradeAble = false;
	}

	/**
	 * Draws a uniform random price in [10, 30) and rounds it to cents; e.g. nextFloat 0.123456
	 * gives 2.46912 + 10 = 12.46912, then 1246.912 rounds to 1247, returning 12.47.
	 */
	public static float getFuelPrice() {
		float price = (new Random()).nextFloat() * (maxFuelPrice - minFuelPrice) + minFuelPrice;
		return Math.round(price * 100f) / 100f;
	}

	/**
	 * Requests 5 fuel units from the truck and bills only what addFuel reports as added, truncated
	 * to whole money; e.g. price 12.47 × 5 = 62.35 subtracts 62. A full tank (0 added) plays no
	 * bell and costs nothing.
	 */
	private void tank() {
		float fuel = GameManager.getInstance().getTruck1().addFuel(5);
		if (fuel > 0f) {
			if (GameManager.getInstance().isGameSoundOn()) {
				ResourceManager.getInstance().soundBell.play();

			}
			GameLevel.getInstance().subMoney((long) (fuelPrice * fuel));
		}
	}

	@Override
	public void createStationPhysics() {

		// A flat terrain segment 240 units wide starting at endpoint, with a thin static box under
		// it for the truck to drive on.
		ArrayList<Vector2> terr = new ArrayList<Vector2>();
		terr.add(new Vector2(endpoint.x, endpoint.y));
		terr.add(new Vector2(endpoint.x + 240f, endpoint.y));
		GameLevel.getTerrain().drawThroughPoints(terr);

		Rectangle rect2 = new Rectangle(endpoint.x + 120f, endpoint.y - 5f, 260, 10, ResourceManager.getInstance().engine
				.getVertexBufferObjectManager());
		FixtureDef boxFixtureDef = PhysicsFactory.createFixtureDef(0f, 0f, 2f);
		Body body = PhysicsFactory.createBoxBody(physicsWorld, rect2, BodyDef.BodyType.StaticBody, boxFixtureDef);

		physicsWorld.registerPhysicsConnector(new PhysicsConnector(rect2, body));
		// The hose spans from endpoint.x+910 to +1040 at 170 above ground; its rest point in
		// onManagedUpdate (endpoint.x+1040) matches the second anchor.
		hose = new Hose(endpoint.y, new Vector2(endpoint.x + 910f, endpoint.y + 170f), new Vector2(endpoint.x + 1040f,
				endpoint.y + 170f), 8, 3, scene, physicsWorld, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		hose.draw();
	}

	@Override
	public void drawStation(Vector2 position, Scene scene, PhysicsWorld physicsWorld) {
		endpoint = position;
		this.scene = scene;
		this.physicsWorld = physicsWorld;
		ITextureRegion textureGasStation = ResourceManager.getInstance().textureGasStation;
		Entity GasStationSpriteParts1 = new Sprite(position.x + 500f, position.y + textureGasStation.getHeight() * 0.5f - 2f,
				textureGasStation, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		GasStationSpriteParts1.setZIndex(3);
		scene.attachChild(GasStationSpriteParts1);

		Rectangle hitBoxWall = new Rectangle(position.x + 1000f // tank position vom nullpunkte ausm texturatlas ablesen
				- ResourceManager.getInstance().textureGasStation.getWidth() * 0.5f, position.y
				+ ResourceManager.getInstance().textureGasStation.getHeight() - 50f, 1010f, 100, ResourceManager.getInstance().engine
						.getVertexBufferObjectManager());
		// This fixture def is reused: isSensor is only switched on after the wall body is built,
		// so the wall stays solid. Box2D reads the def at creation, so only the 200×200 box
		// becomes a sensor.
		FixtureDef bodyTruckFixture = PhysicsFactory.createFixtureDef(0.0F, 0.0F, 0.0F);
		Body rechteckbody = PhysicsFactory.createBoxBody(physicsWorld, hitBoxWall, BodyDef.BodyType.StaticBody, bodyTruckFixture);

		rechteckbody.setUserData("wall");

		Rectangle hitBox = new Rectangle(position.x + 1000f // tank position vom nullpunkte ausm texturatlas ablesen
				- ResourceManager.getInstance().textureGasStation.getWidth() * 0.5f, position.y, 200, 200,
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		bodyTruckFixture.isSensor = true;
		Body rechteckbody1 = PhysicsFactory.createBoxBody(physicsWorld, hitBox, BodyDef.BodyType.StaticBody, bodyTruckFixture);

		rechteckbody1.setUserData("GasStationSensor");

		Entity GasStationFillerWire = new Sprite(hitBoxWall.getX() + 263f - 690f, position.y
				+ ResourceManager.getInstance().textureGasStationTankseule.getHeight() * 0.5f - 2f,
				ResourceManager.getInstance().textureGasStationTankseule, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		GasStationFillerWire.setZIndex(7);
		scene.attachChild(GasStationFillerWire);

		// getFuelPrice already rounds to cents, so this second rounding leaves the value
		// unchanged; it is the price tank() charges.
		fuelPrice = Math.round(getFuelPrice() * 100f) / 100f;
		// The LCD shows the base price plus 120, 150 and 170 percent tiers, each 49 units lower;
		// e.g. 20.00 shows 24.0, 30.0 and 34.0.
		float fuelPrice120Percent = Math.round(fuelPrice * 1.2 * 100f) / 100f;
		float fuelPrice150Percent = Math.round(fuelPrice * 1.5 * 100f) / 100f;
		float fuelPrice170Percent = Math.round(fuelPrice * 1.7 * 100f) / 100f;
		Text mText = new Text(hitBoxWall.getX() + 268f - 690f, position.y
				+ 25f + 168f, ResourceManager.getInstance().fontLCD, String.valueOf(fuelPrice),
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		mText.setZIndex(7);
		mText.setScale(1f);
		scene.attachChild(mText);

		mText = new Text(hitBoxWall.getX() + 268f - 690f, position.y
				+ 25f + 168f + -49f, ResourceManager.getInstance().fontLCD, String.valueOf(fuelPrice120Percent),
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		mText.setZIndex(7);
		mText.setScale(1f);
		scene.attachChild(mText);
		mText = new Text(hitBoxWall.getX() + 268f - 690f, position.y
				+ 25f + 168f + -49f + -49f, ResourceManager.getInstance().fontLCD, String.valueOf(fuelPrice150Percent),
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		mText.setZIndex(7);
		mText.setScale(1f);
		scene.attachChild(mText);
		mText = new Text(hitBoxWall.getX() + 268f - 690f, position.y
				+ 25f + 168f + -49f + -49f + -49f, ResourceManager.getInstance().fontLCD, String.valueOf(fuelPrice170Percent),
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		mText.setZIndex(7);
		mText.setScale(1f);
		scene.attachChild(mText);
		// The "- -49f" places the fixed energy price 49 units above the base price, not below it
		// like the tiers.
		mText = new Text(hitBoxWall.getX() + 268f - 690f, position.y
				+ 25f + 168f - -49f, ResourceManager.getInstance().fontLCD, String.valueOf(energyPrice),
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		mText.setZIndex(7);
		mText.setScale(1f);
		scene.attachChild(mText);

		sollLoadingTime = 0.05f;
		if (GameManager.getInstance().getTrailer().getVehicleID() == 222) {
			sollLoadingTime = 0.035f;
		}
	}

	@Override
	public void onManagedUpdate(float pSecondsElapsed, float truckPos, float areaLeft, float areaRight, Sprite truck,
			float truckangle) {
		super.onManagedUpdate(pSecondsElapsed, truckPos, areaLeft, areaRight, truck, truckangle);

		// Tilt beyond ±0.5 or a closed flap retracts the hose toward its rest point, turns the
		// pump off and marks it disconnected, even while the truck is still in the zone.
		if (constructionReady && endpoint != null) {
			if (truckangle > 0.5f || truckangle < -0.5f || !GameManager.getInstance().getTrailer().isKlappeOpen()) {

				if (!isHoseAtStart) {
					isHoseAtStart = hose.disconnectFromTrailer(endpoint.x + LOADINGZONE - 40f, endpoint.y + 170f, pSecondsElapsed);
					hose.setPumpOn(false);
				}
				isHoseConnected = false;
			}
			// For trailer vehicle 222 the position is shifted 380 left, so with endpoint.x 5000
			// the raw truckPos must lie in (6460, 6620) instead of (6080, 6240).
			if (GameManager.getInstance().getTrailer().getVehicleID() == 222) {
				truckPos = truckPos - 380f;
			}

			if (((endpoint.x + LOADINGZONE < truckPos) && (endpoint.x + LOADINGZONE + 160f > truckPos)
					&& (GameManager.getInstance().isEnergyOn()) && truckangle < 0.5f && truckangle > -0.5f && GameManager.getInstance()
					.getTrailer().isKlappeOpen())) {
				// connectToTrailer is called each frame until it reports success, so the hose
				// animates over several updates before loading can start.
				if (!isHoseConnected && GameManager.getInstance().isEnergyOn()) {
					isHoseConnected = hose.connectToTrailer(GameManager.getInstance().getTrailer(), pSecondsElapsed);
					isHoseAtStart = false;
				}
				// Loading starts only once the hose is attached; this station is then registered
				// as the current one and the pump is switched on.
				if (startedLoading == false && isHoseConnected == true) {
					startedLoading = true;
					GameManager.getInstance().setActuallyStation(this);
					hose.setPumpOn(true);
				}
			} else {
				startedLoading = false;
				hose.setPumpOn(false);
			}
			// A step moves one diesel unit's weight only if the trailer carries diesel (matching
			// material id) and has a positive count; otherwise loadingTime keeps growing and
			// nothing changes.
			if ((startedLoading) & (GameManager.getInstance().isEnergyOn()) & (loadingStopped == false)) {
				if (loadingTime > sollLoadingTime && GameManager.getInstance().getTrailer().getLiquidLoadingMaterialId() == inMaterials[0].getId()
						&& GameManager.getInstance().getTrailer().getLiquidLoadingCount() > 0) {
					countInMaterials[0] += inMaterials[0].getWeight();
					GameManager.getInstance().getTrailer().subLiquidLoading(inMaterials[0].getWeight(),
							inMaterials[0].getWeightFactor());
					GameLevel.getInstance().liquidHitsHole(inMaterials[0]);
					loadingTime = 0f;
				}
			}
		}

	}

	/**
	 * Every call adds the elapsed time; once the total passes 0.1 s, one tank() happens and the
	 * total resets to 0, dropping the remainder. At 0.016 s per frame that is every seventh call.
	 */
	public void truckContact(float pSecondsElapsed) {
		tankTime = tankTime + pSecondsElapsed;
		if (tankTime > 0.1f) {
			tank();
			tankTime = 0f;
		}
	}
}
