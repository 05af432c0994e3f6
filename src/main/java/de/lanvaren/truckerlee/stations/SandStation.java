/*
 * Runs a station that produces sand and drops it onto a trailer parked under one of three loading
 * zones. The constructor makes it a producer of Sand with no input materials that needs a KIPPER
 * trailer. drawStation stores the endpoint, scene and physics world and attaches the sprites. It
 * must run before createStationPhysics, which builds static boxes relative to that endpoint. On
 * each update, onManagedUpdate checks weight limits, marks which zones the trailer is under, and
 * spawns sand at each active zone on a timer, adding to producedMaterialWeight.
 */
package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Sand;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.math.MathUtils;

public class SandStation extends Station {
	// ===========================================================
	// Constants
	// ===========================================================
	private static final ResourceManager.StationType stationType = ResourceManager.StationType.SANDSTATION;

	// ===========================================================
	// Fields
	// ===========================================================
	private final float SANDSTATIONLOADINGZONE1 = 215;
	/**
	 * Together with the line above, these are x offsets from endpoint.x for the three loading
	 * zones. They serve both to test whether a zone lies inside the trailer span and as the x
	 * where sand is dropped.
	 */
	private final float SANDSTATIONLOADINGZONE2 = 495;
	private final float SANDSTATIONLOADINGZONE3 = 775;

	/**
	 * One flag per zone alternates the drop offset between +20 and -10, so successive drops in a
	 * zone land at two spots.
	 */
	private boolean bLoad1 = true;
	private boolean bLoad2 = true;
	private boolean bLoad3 = true;
	/**
	 * Shared by all three zones, but each drop sets it before use, so no value carries over
	 * between zones.
	 */
	private float addPos = 20;

	// ===========================================================
	// Constructors
	// ===========================================================

	public SandStation(int stationID, float x, float y) {
		super(stationID, stationType, x, y, ResourceManager.getInstance().textureMapSandStation, new Vector2(1200, 0), new Vector2(1200, 0), new Vector2(3500, 0), 1800);

		// Zero input materials together with a Sand output makes this a pure producer.
		this.numInMaterials = 0;
		this.outMaterial = new Sand();
		this.station_name = ResourceManager.getInstance().activity.getString(R.string.station_sandstation);
		// Only this one trailer type is accepted here.
		this.neededTrailerTypes = new ResourceManager.TrailerType[] { ResourceManager.TrailerType.KIPPER };
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	@Override
	public void createStationPhysics() {
		/* Reset producedMaterialWeight to zero */
		producedMaterialWeight = 0;

		/* Define the FixtureDef */
		FixtureDef FIXTURE_DEF = new FixtureDef();
		// Restitution 0 keeps bodies from bouncing off the boxes.
		FIXTURE_DEF.density = 1;
		FIXTURE_DEF.friction = 1.0f;
		FIXTURE_DEF.restitution = 0;

		/* Rechteck */
		Rectangle lRect = new Rectangle(this.endpoint.x + 120, this.endpoint.y + 383, 105, 300,
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		// The rectangle is never attached to the scene; it only gives position and size to the
		// static body. this.endpoint and this.physicsWorld come from drawStation, so that call
		// must happen first.
		Body lBody = PhysicsFactory.createBoxBody(this.physicsWorld, lRect, BodyDef.BodyType.StaticBody, FIXTURE_DEF);
		this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(lRect, lBody));

		/* Rechteck */
		Rectangle lRect2 = new Rectangle(this.endpoint.x + 360, this.endpoint.y + 383, 190, 300,
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		// Each box is 300 high at endpoint.y + 383, with the four boxes at x offsets 120, 360, 640
		// and 880.
		Body lBody2 = PhysicsFactory.createBoxBody(this.physicsWorld, lRect2, BodyDef.BodyType.StaticBody, FIXTURE_DEF);
		this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(lRect2, lBody2));

		/* Rechteck */
		Rectangle lRect3 = new Rectangle(this.endpoint.x + 640, this.endpoint.y + 383, 190, 300,
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		Body lBody3 = PhysicsFactory.createBoxBody(this.physicsWorld, lRect3, BodyDef.BodyType.StaticBody, FIXTURE_DEF);
		this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(lRect3, lBody3));

		/* Rechteck */
		Rectangle lRect4 = new Rectangle(this.endpoint.x + 880, this.endpoint.y + 383, 110, 300,
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		Body lBody4 = PhysicsFactory.createBoxBody(this.physicsWorld, lRect4, BodyDef.BodyType.StaticBody, FIXTURE_DEF);
		this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(lRect4, lBody4));
	}

	@Override
	public void drawStation(Vector2 endpoint, Scene scene, PhysicsWorld physicsWorld) {
		// Stored for later use: createStationPhysics needs all three, and onManagedUpdate skips
		// its zone work while endpoint is still null.
		this.endpoint = endpoint;
		this.scene = scene;
		this.physicsWorld = physicsWorld;

		final ITextureRegion textureSandStation = ResourceManager.getInstance().textureSandStation;

		/* SandStation */
		Sprite lTestSprite = new Sprite(this.endpoint.x + 500, this.endpoint.y + 299, textureSandStation, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		lTestSprite.setZIndex(6);
		this.scene.attachChild(lTestSprite);

		/* Loading Zone */
		Sprite loadingtext = new Sprite(endpoint.x + 160 - ResourceManager.getInstance().textureLoadingSign.getWidth() * 0.5f, endpoint.y + ResourceManager.getInstance().textureLoadingSign.getHeight() * 0.5f, ResourceManager.getInstance().textureLoadingSign,
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		// Z-index 7 places the loading sign above the station sprite at 6.
		loadingtext.setZIndex(7);
		scene.attachChild(loadingtext);
	}

	@Override
	public void onManagedUpdate(float pSecondsElapsed, float posLeft, float posRight, float maxWeight, Sprite trailer, float alpha) {
		// The base update runs first; the checks below then work on the state it leaves.
		super.onManagedUpdate(pSecondsElapsed, posLeft, posRight, maxWeight, trailer, alpha);

		/* Reset all helper booleans */
		fullLoading2st = false;
		// Cleared every frame so the full flags reflect only the current weights.
		fullLoading1st = false;
		fullLoading = false;

		/* Check if there's enough space left */
		if (producedMaterialWeight + generatedOldLoadingWeight + outMaterial.getWeight() * 100 > maxWeight) {
			fullLoading = true;
			startedLoading = false;
		}

		// The same one-drop margin, checked against the loading weight from GameManager.
		if (GameManager.getInstance().getLoadingWeight() + outMaterial.getWeight() * 100 > maxWeight) {
			fullLoading = true;
			startedLoading = false;
		}

		// For vehicle IDs 214 and 232, each half is capped separately at (maxWeight minus one
		// drop) / 2. Example: 20000 with a 200 drop gives 9900 per half. The first half's weight
		// is net weight minus the second trailer's.
		if (GameManager.getInstance().getTrailer().getVehicleID() == 214 || GameManager.getInstance().getTrailer().getVehicleID() == 232) {
			if ((mNettoWeight - mNettoWeight2ndTrailer) >= (maxWeight - (outMaterial.getWeight() * 100)) / 2) fullLoading1st = true;
			if (mNettoWeight2ndTrailer >= (maxWeight - (outMaterial.getWeight() * 100)) / 2) fullLoading2st = true;
		}

		if (endpoint != null) {
			/* #1 loading zone */
			if ((endpoint.x + SANDSTATIONLOADINGZONE1 < posRight && endpoint.x + SANDSTATIONLOADINGZONE1 > posLeft) && GameManager.getInstance().isEnergyOn() && !fullLoading && !fullLoading1st && alpha < 1 && alpha > -1
					|| (GameManager.getInstance().getTrailer().getVehicleID() == 214 && endpoint.x + SANDSTATIONLOADINGZONE1 < posRight - 470 && endpoint.x + SANDSTATIONLOADINGZONE1 > posLeft - 470) && !fullLoading && !fullLoading2st
					&& alpha < 2 && alpha > -2
					|| (GameManager.getInstance().getTrailer().getVehicleID() == 232 && endpoint.x + SANDSTATIONLOADINGZONE1 < posRight - 520 && endpoint.x + SANDSTATIONLOADINGZONE1 > posLeft - 520) && !fullLoading && !fullLoading2st
					&& alpha < 2 && alpha > -2) {
				// Since && binds tighter than ||, the condition has three alternatives. (1) The
				// zone x lies strictly inside posLeft to posRight, energy is on, neither
				// fullLoading nor fullLoading1st is set, and |alpha| < 1. (2) For vehicle 214, the
				// span is shifted 470 left, fullLoading2st must be clear, and |alpha| < 2. (3) For
				// vehicle 232, the same holds with a 520 shift.
				if (!startedLoading) {
					/* setzt aktuelle Station auf diese SandStation */
					startedLoading = true;
					GameManager.getInstance().setActuallyStation(this);
				}
			} else {
				// Leaving the zone or reaching a limit clears the flag, so a later re-entry calls
				// setActuallyStation again.
				startedLoading = false;
			}

			/* #2 loading zone */
			if ((endpoint.x + SANDSTATIONLOADINGZONE2 < posRight && endpoint.x + SANDSTATIONLOADINGZONE2 > posLeft) && !fullLoading && !fullLoading1st && alpha < 1 && alpha > -1 && GameManager.getInstance().isEnergyOn()
					|| (GameManager.getInstance().getTrailer().getVehicleID() == 214 && endpoint.x + SANDSTATIONLOADINGZONE2 < posRight - 470 && endpoint.x + SANDSTATIONLOADINGZONE2 > posLeft - 470) && !fullLoading && !fullLoading2st
					&& alpha < 2 && alpha > -2
					|| (GameManager.getInstance().getTrailer().getVehicleID() == 232 && endpoint.x + SANDSTATIONLOADINGZONE2 < posRight - 520 && endpoint.x + SANDSTATIONLOADINGZONE2 > posLeft - 520) && !fullLoading && !fullLoading2st
					&& alpha < 2 && alpha > -2) {
				// Zone 2 uses the same test with its own flag, so several zones can be active at
				// once.
				if (!startedLoading2) {
					/* setzt aktuelle Station auf diese SandStation */
					startedLoading2 = true;
					GameManager.getInstance().setActuallyStation(this);
				}
			} else {
				startedLoading2 = false;
			}

			/* #3 loading zone */
			if ((endpoint.x + SANDSTATIONLOADINGZONE3 < posRight && endpoint.x + SANDSTATIONLOADINGZONE3 > posLeft) && !fullLoading && !fullLoading1st && alpha < 1 && alpha > -1 && GameManager.getInstance().isEnergyOn()
					|| (GameManager.getInstance().getTrailer().getVehicleID() == 214 && endpoint.x + SANDSTATIONLOADINGZONE3 < posRight - 470 && endpoint.x + SANDSTATIONLOADINGZONE3 > posLeft - 470) && !fullLoading && !fullLoading2st
					&& alpha < 2 && alpha > -2
					|| (GameManager.getInstance().getTrailer().getVehicleID() == 232 && endpoint.x + SANDSTATIONLOADINGZONE3 < posRight - 520 && endpoint.x + SANDSTATIONLOADINGZONE3 > posLeft - 520) && !fullLoading && !fullLoading2st
					&& alpha < 2 && alpha > -2) {
				if (!startedLoading3) {
					/* setzt aktuelle Station auf diese SandStation */
					startedLoading3 = true;
					GameManager.getInstance().setActuallyStation(this);
				}
			} else {
				startedLoading3 = false;
			}

			// A maxWeight above 20000 shortens the drop interval from 1.5 to 1.5 / 1.7, about
			// 0.88.
			loadingTimeFactor = 1;
			float nettoWeightGoal = maxWeight;
			if (nettoWeightGoal > 20000) {
				loadingTimeFactor = 1.7f;
			}
			/* Loading Sand */
			if (startedLoading && GameManager.getInstance().isEnergyOn() & !loadingStopped && loadingTime > (1.5f / loadingTimeFactor) && countOutMaterials >= outMaterial.getWeight()) {
				// Alternates the x offset, so zone 1 drops at endpoint.x + 235, then + 205, then +
				// 235 again.
				if (bLoad1) {
					addPos = 20;
					bLoad1 = false;
				} else {
					addPos = -10;
					bLoad1 = true;
				}
				// Each drop is placed 500 above endpoint.y; the angle grows by zone, at 35, 45 and
				// 55 degrees.
				addSand(endpoint.x + SANDSTATIONLOADINGZONE1 + addPos, endpoint.y + 500, MathUtils.degToRad(35));
				countOutMaterials -= outMaterial.getWeight();
				// Stock drops by the raw weight while the produced total grows by weight * 100,
				// the scale used by the limit checks above.
				producedMaterialWeight += outMaterial.getWeight() * 100;
				// Resetting only this zone's timer lets the three zones run on independent
				// intervals.
				loadingTime = 0;
			}

			if (startedLoading2 && GameManager.getInstance().isEnergyOn() & !loadingStopped && loadingTime2 > (1.5f / loadingTimeFactor) && countOutMaterials >= outMaterial.getWeight()) {
				if (bLoad2) {
					addPos = 20;
					bLoad2 = false;
				} else {
					addPos = -10;
					bLoad2 = true;
				}
				// Zone 2 drops at its own offset and at 45 degrees.
				addSand(endpoint.x + SANDSTATIONLOADINGZONE2 + addPos, endpoint.y + 500, MathUtils.degToRad(45));
				countOutMaterials -= outMaterial.getWeight();
				producedMaterialWeight += outMaterial.getWeight() * 100;
				loadingTime2 = 0;
			}

			// Zone 3 follows the same rule with loadingTime3 and startedLoading3.
			if (startedLoading3 && GameManager.getInstance().isEnergyOn() & !loadingStopped && loadingTime3 > (1.5f / loadingTimeFactor) && countOutMaterials >= outMaterial.getWeight()) {
				if (bLoad3) {
					addPos = 20;
					bLoad3 = false;
				} else {
					addPos = -10;
					bLoad3 = true;
				}
				addSand(endpoint.x + SANDSTATIONLOADINGZONE3 + addPos, endpoint.y + 500, MathUtils.degToRad(55));
				countOutMaterials -= outMaterial.getWeight();
				producedMaterialWeight += outMaterial.getWeight() * 100;
				// Each zone takes from the same countOutMaterials, so active zones compete for the
				// remaining stock.
				loadingTime3 = 0;
			}
		}
	}

}
