/*
 * Runs an iron station that has no inputs and fills a tipper (KIPPER) trailer with iron.
 * drawStation places the building and the loading sign, createStationPhysics adds a slanted chute,
 * and onManagedUpdate checks weight limits and the trailer's position and angle each frame, then
 * spawns iron on a timer while stock lasts. Two trailer IDs get their own position offsets and a
 * half-and-half weight split between their two trailer sections.
 */
package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.ResourceManager.StationType;
import de.lanvaren.truckerlee.managers.ResourceManager.TrailerType;
import de.lanvaren.truckerlee.materials.Iron;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.math.MathUtils;

public class IronStation extends Station {

	/**
	 * Constructor
	 * 
	 * @param pID int StationID
	 * @param pX
	 * @param pY
	 */
	public IronStation(int pID, float pX, float pY) {
		// The stationType passed here is the static field below, which is already set before any
		// constructor runs.
		super(pID, stationType, pX, pY, ResourceManager.getInstance().textureMapIronStation, new Vector2(1200,0),
				new Vector2(1200,0), new Vector2(3500,0), 1500);
		numInMaterials = 0;
		outMaterial = new Iron();
		this.station_name = ResourceManager.getInstance().activity.getString(R.string.station_ironstation);

		this.neededTrailerTypes = new TrailerType[] { TrailerType.KIPPER };

	}

	/**
	 * Offset added to every x position of the station; at 0 it leaves them at the endpoint.
	 */
	private final float LOADINGZONE = 0f;
	private static final StationType stationType = StationType.IRONSTATION;

	@Override
	public void createStationPhysics() {
		producedMaterialWeight = 0;

		// density 1, friction 1 and restitution 0 make iron slide down the chute without bouncing.
		FixtureDef objectFixtureDef = new FixtureDef();
		objectFixtureDef.density = 1;
		objectFixtureDef.friction = 1f;
		objectFixtureDef.restitution = 0;

		Rectangle rect1 = new Rectangle(endpoint.x+LOADINGZONE +140,
				445 + endpoint.y, 3, 400,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		Body rect1Object = PhysicsFactory.createBoxBody(physicsWorld, rect1, BodyType.StaticBody,
				objectFixtureDef);
		// Keeps the box's world centre and only tilts it to -30 degrees, making the 3x400 box a
		// sloped chute.
		rect1Object.setTransform(rect1Object.getWorldCenter().x, rect1Object.getWorldCenter().y,
				MathUtils.degToRad(-30));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(rect1, rect1Object));
		

	}

	@Override
	public void drawStation(final Vector2 endpoint, final Scene scene, final PhysicsWorld physicsWorld) {
		this.endpoint = endpoint;
		this.scene = scene;
		this.physicsWorld = physicsWorld;

		ITextureRegion stationRegion = ResourceManager.getInstance().textureIronStation;
		Sprite temp = new Sprite(endpoint.x+LOADINGZONE + 500, endpoint.y
				+ stationRegion.getHeight() * 0.5f, stationRegion, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		temp.setZIndex(6);
		scene.attachChild(temp);

		temp = new Sprite(endpoint.x+LOADINGZONE + 150
				- ResourceManager.getInstance().textureLoadingSign.getWidth() * 0.5f, endpoint.y
				+ ResourceManager.getInstance().textureLoadingSign.getHeight() * 0.5f,
				ResourceManager.getInstance().textureLoadingSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		temp.setZIndex(7);
		scene.attachChild(temp);
		
	}

	@Override
	public void onManagedUpdate(float pSecondsElapsed, float leftX, float rightX,
			float maxWeightLoading, Sprite trailer, float trailerAngle) {
		super.onManagedUpdate(pSecondsElapsed, leftX, rightX, maxWeightLoading, trailer, trailerAngle);

		// The full flags are cleared every frame and computed again from the current weights.
		fullLoading2st = false;
		fullLoading1st = false;

		fullLoading = false;

		
		//check vs Weight
		if (this.producedMaterialWeight + this.generatedOldLoadingWeight
				+ outMaterial.getWeight() * 100 > maxWeightLoading) {
			fullLoading = true;
			startedLoading = false;}

		// Separately, full if the GameManager's loading weight plus one unit would exceed the
		// limit.
		if ((GameManager.getInstance().getLoadingWeight() + outMaterial.getWeight() * 100) > maxWeightLoading) {
			fullLoading = true;
			startedLoading = false;}
		
		//Loading if trailer has double and is rated on his old weight

		if (GameManager.getInstance().getTrailer().getVehicleID() == 214
				|| GameManager.getInstance().getTrailer().getVehicleID() == 232) {

			// For trailer IDs 214 and 232, each section may hold half of (limit - one unit). For
			// example, with a 20000 limit and a unit of 200, a section is full at 9900.
			if ((mNettoWeight - this.mNettoWeight2ndTrailer) >= (maxWeightLoading - (outMaterial
					.getWeight() * 100)) / 2) {
				fullLoading1st = true;

			}
			if (this.mNettoWeight2ndTrailer >= (maxWeightLoading - (outMaterial.getWeight() * 100)) / 2) {
				fullLoading2st = true;
			}

		}



		if (endpoint != null) {
			// Loading needs the endpoint between leftX and rightX, neither full flag set for that
			// section, and an angle in (-0.1, 2). The second section of trailer 214 or 232 uses
			// the same window shifted 470 or 520 px, with a looser angle range of (-2, 2).
			if ((((endpoint.x+LOADINGZONE  + 0 < rightX)
					&& (endpoint.x+LOADINGZONE + 0 > leftX) && (!fullLoading)
					&& (!fullLoading1st)) && (trailerAngle < 2 && trailerAngle > -0.1))
					|| (GameManager.getInstance().getTrailer().getVehicleID() == 214
							&& ((endpoint.x+LOADINGZONE  + 0) < (rightX - 470))
							&& (endpoint.x+LOADINGZONE  + 0 > (leftX - 470))
							&& (!fullLoading)
							&& (!fullLoading2st) && (trailerAngle < 2 && trailerAngle > -2))
					|| (GameManager.getInstance().getTrailer().getVehicleID() == 232
							&& ((endpoint.x+LOADINGZONE  + 0) < (rightX - 520))
							&& (endpoint.x+LOADINGZONE  + 0 > (leftX - 520))
							&& (!fullLoading)
							&& (!fullLoading2st) && (trailerAngle < 2 && trailerAngle > -2))) {

				if (!startedLoading) // If its not started, init start
				{
					startedLoading = true;
					// Starting at 0.8 means that with factor 2 (threshold 0.65) the first unit
					// drops at once, while factor 1 waits until 1.3.
					loadingTime = 0.8f;
					GameManager.getInstance().setActuallyStation(this);

				}
			} else
				startedLoading = false;

			if (startedLoading && GameManager.getInstance().isEnergyOn()
					& !loadingStopped) {
				// Heavier trailers load faster: the threshold 1.3 / factor is 1.3, about 0.87
				// above 20000, and 0.65 above 36000.
				loadingTimeFactor = 1;
				if (maxWeightLoading > 20000)
					loadingTimeFactor = 1.5f;
				if (maxWeightLoading > 36000)
					loadingTimeFactor = 2;
				if (loadingTime > 1.3f / loadingTimeFactor) {
					// countOutMaterials is the station's stock; a unit is spawned only when at
					// least one unit's weight remains, and it is subtracted as the weight is
					// counted.
					if (countOutMaterials >= outMaterial.getWeight()) {

						// The iron is spawned above the chute at endpoint.x + 100, 480 up, with
						// angle -30, the same tilt as the chute.
						addIron(this.endpoint.x + 100, this.endpoint.y + 480, -30);

						producedMaterialWeight += outMaterial.getWeight() * 100;
						loadingTime = 0;
						countOutMaterials -= outMaterial.getWeight();
					}
				}
			}
		}
	}

}
