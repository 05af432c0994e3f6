/*
 * Runs a tunnel station in two states chosen by constructionReady: a building site that turns
 * delivered concrete, dynamite and wheel loaders into rock, and a finished tunnel that lays
 * terrain around a tunnel path. drawStation stores endpoint, scene and physicsWorld and loads
 * textures, and createStationPhysics then builds bodies and terrain from those fields, so
 * drawStation has to run first. On the site, production turns delivered stock into a rock count in
 * constructionCountOutMaterials. Each frame, onManagedUpdate drops rocks from three chutes onto a
 * trailer parked under them and adds their weight to producedMaterialWeight. leaveStation hands
 * back any dropped rock the trailers did not carry away.
 */
package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.helper.Terrain;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.TipManager;
import de.lanvaren.truckerlee.materials.Concrete;
import de.lanvaren.truckerlee.materials.Dynamit;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Nothing;
import de.lanvaren.truckerlee.materials.Rock;
import de.lanvaren.truckerlee.materials.WheelLoader;
import de.lanvaren.truckerlee.scenes.GameLevel;

import java.util.ArrayList;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.util.math.MathUtils;

/** A Tunnel that allows the trucks to drive under a rock */
public class Tunnel extends Station {
	/*
	 * Settings
	 */
	public static final ResourceManager.StationType stationType = ResourceManager.StationType.TUNNEL;

	/**
	 * Chute offsets from endpoint.x, 306 apart (1000, 1306, 1612); the silo sprites in drawStation
	 * and the wall pairs in createStationPhysics use the same offsets.
	 */
	private final float SANDSTATIONLOADINGZONE1 = 1000f;
	private final float SANDSTATIONLOADINGZONE2 = 1306f;
	private final float SANDSTATIONLOADINGZONE3 = 1612f;
	/**
	 * One toggle per chute; each regular drop flips it, so the drop offset alternates between +20
	 * and -10 and consecutive rocks land at two spots.
	 */
	private boolean bLoad1 = true, bLoad2 = true, bLoad3 = true;

	private final int stallCount = 8;
	private Sprite[] stationSprite = new Sprite[stallCount];
	/**
	 * Shared by all three chutes: whichever chute toggled last sets it, and the remainder drops
	 * reuse whatever value is current.
	 */
	private float addPos = 20;

	/**
	 * Erstelle eine neue Tunnelstation
	 * 
	 * @param ID
	 *            - Station ID fuer Speicherstand
	 * @param X
	 *            - X Position auf der Karte
	 * @param Y
	 *            - Y Position auf der Karte
	 */
	public Tunnel(int ID, float X, float Y) {
		super(ID, stationType, X, Y, ResourceManager.getInstance().textureMapTunnel, new Vector2(0, 0),
				new Vector2(240, 0), new Vector2(400, 0), 2500);

		/* INIT SETTINGS */
		needEnergy = true;
		// No regular inputs and a Nothing output, so this station yields rock only through the
		// construction path.
		numInMaterials = 0;
		outMaterial = new Nothing();
		producesOutMaterial = false;
		upgradeAble = false;
		station_name = ResourceManager.getInstance().activity.getString(R.string.station_tunnel);
		mActiv = false;

		/* SETTINGS REQUIRED FOR PRODUCTION */
		baseMaxMaterial = 700;
		maxMaterial = 700;

		/* TRAILERS */
		neededTrailerTypes = new ResourceManager.TrailerType[] { ResourceManager.TrailerType.KIPPER,
				ResourceManager.TrailerType.CONTAINER, ResourceManager.TrailerType.HEAVY,
				ResourceManager.TrailerType.FRIGO, ResourceManager.TrailerType.HEAVYVEHICLE,
				ResourceManager.TrailerType.TANK, ResourceManager.TrailerType.ALIMENTARYTANK,
				ResourceManager.TrailerType.CAR, ResourceManager.TrailerType.CEMENT,
				ResourceManager.TrailerType.CONCRETE, ResourceManager.TrailerType.ANIMALS,
				ResourceManager.TrailerType.SECURITY, ResourceManager.TrailerType.TAUTLINER,
				ResourceManager.TrailerType.HEAVY2, ResourceManager.TrailerType.GASTANK,
				ResourceManager.TrailerType.WASTECONTAINER, ResourceManager.TrailerType.SILO,
				ResourceManager.TrailerType.TIMBER, ResourceManager.TrailerType.STONETRAILER };

		/* SETTINGS REQUIRED FOR CONSTRUCTION */
		constructionOutMaterial = new Rock();

		// The station starts as a building site; createStationPhysics and drawStation both branch
		// on constructionReady.
		constructionNeeded = true;
		constructionReady = false;
		neededTrailerTypesForConstruction = new ResourceManager.TrailerType[] { ResourceManager.TrailerType.KIPPER,
				ResourceManager.TrailerType.CONCRETE, ResourceManager.TrailerType.HEAVYVEHICLE };
		// Index-aligned with the count arrays below: concrete 5250, dynamite 750, wheel loaders
		// 2250. Production uses them in batches of 7, 1 and 3, and each total covers exactly 750
		// batches (5250/7 = 750, 2250/3 = 750).
		constructionMaterials = new Material[] { new Concrete(), new Dynamit(), new WheelLoader() };
		constructionMaterialCount = new int[] { 5250, 750, 2250 };
		// Delivered amounts start at zero; production compares them against the inherited used
		// counts.
		constructionMaterialCountIst = new int[] { 0, 0, 0 };
		constructionProducesOutMaterial = true;

		/* FILLED FOR SAVE */
		finishedEndpointSaving = true;
	}

	/** Settings after loading map and Station */
	@Override
	public void createStationPhysics() {

		// Reset on each build so leaveStation compares the trailers' load only with rock dropped
		// during this visit.
		producedMaterialWeight = 0; // init it

		// Building-site branch; the else branch lays out the finished tunnel.
		if (!constructionReady) {

			// Tunnel
			final Sprite tunellSprite = new Sprite(this.endpoint.x + 120f, this.endpoint.y
					- ResourceManager.getInstance().texturePowerStationHole.getHeight() * 0.5f,
					ResourceManager.getInstance().texturePowerStationHole, ResourceManager.getInstance().engine
							.getVertexBufferObjectManager());
			tunellSprite.setZIndex(2);
			Body mTunnelHoleBody;
			// The hole body is built from the station shape library's "powerstationhole" entry,
			// matched to the sprite.
			mTunnelHoleBody = ResourceManager.getInstance().physicsEditorShapeLibraryStation.createBody(
					"powerstationhole", tunellSprite, physicsWorld);
			this.scene.attachChild(tunellSprite);

			// The two true flags make the sprite follow the body's position and rotation.
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(tunellSprite, mTunnelHoleBody, true, true));

			// Gitter im Loch
			for (int i = 0; i < 11; i++) {
				// Eleven grid sprites, 18 apart and 8 below road level, run from +30 (i = 0: 120 -
				// 90) to +210 (i = 10) past endpoint.x. Each has a static circle body tagged
				// "Gitter".
				final Sprite mSprite = new Sprite(this.endpoint.x + 120f + i * 18 - 90f, this.endpoint.y - 8f,
						ResourceManager.getInstance().texturePowerStationHoleGitter, ResourceManager.getInstance().engine
								.getVertexBufferObjectManager());
				mSprite.setZIndex(4);
				final Body mGitter = PhysicsFactory.createCircleBody(physicsWorld, mSprite, BodyDef.BodyType.StaticBody,
						new FixtureDef());
				physicsWorld.registerPhysicsConnector(new PhysicsConnector(mSprite, mGitter));
				this.scene.attachChild(mSprite);
				mGitter.setUserData("Gitter");
			}

			// Impuls scene Objects
			scene.sortChildren();

			// invisible wall surface above Hole Bottum
			final Rectangle mWall = new Rectangle(this.endpoint.x + 120f, this.endpoint.y - 500f, 300, 10, ResourceManager
					.getInstance().engine.getVertexBufferObjectManager());
			// With zero density, friction and restitution and isSensor set, this body reports
			// overlaps without pushing anything; it is placed 500 below road level and tagged
			// "HoleBottum".
			FixtureDef Fixture = PhysicsFactory.createFixtureDef(0.0f, 0f, 0f);
			Fixture.isSensor = true;
			PhysicsFactory.createBoxBody(physicsWorld, mWall, BodyDef.BodyType.StaticBody, Fixture)
					.setUserData("HoleBottum");

			// Solid fixture for the chute walls: density 1, friction 1, no bounce.
			FixtureDef FixtureDef = new FixtureDef();
			FixtureDef.density = 1;
			FixtureDef.friction = 1;
			FixtureDef.restitution = 0.0f;
			final Rectangle muldeV = new Rectangle(this.endpoint.x + 400f, this.endpoint.y, 3000, 30,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			// The 3000-wide unloading zone uses the sensor Fixture from above, not FixtureDef, so
			// it is also a sensor.
			PhysicsFactory.createBoxBody(physicsWorld, muldeV, BodyDef.BodyType.StaticBody, Fixture).setUserData(
					"unloadingzone");
			// Each chute at offset c gets walls 105 wide and 300 tall at c - 99 and c + 99, 383
			// above road. For c = 1000 they sit at 901 and 1099, so the inner edges leave a
			// 93-wide gap (198 - 105).
			final Rectangle mRect1 = new Rectangle(this.endpoint.x + SANDSTATIONLOADINGZONE1 - 99f, this.endpoint.y + 383f, 105,
					300, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			final Body mMuldeWallBody1 = PhysicsFactory.createBoxBody(physicsWorld, mRect1, BodyDef.BodyType.StaticBody,
					FixtureDef);
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(mRect1, mMuldeWallBody1));

			final Rectangle mRect2 = new Rectangle(this.endpoint.x + SANDSTATIONLOADINGZONE1 + 99f, this.endpoint.y + 383f, 105,
					300, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			final Body mMuldeWallBody2 = PhysicsFactory.createBoxBody(physicsWorld, mRect2, BodyDef.BodyType.StaticBody,
					FixtureDef);
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(mRect2, mMuldeWallBody2));

			// Muldezubringen zweites loch
			final Rectangle mRect3 = new Rectangle(this.endpoint.x + SANDSTATIONLOADINGZONE1 + 306f - 99f, this.endpoint.y + 383f,
					105, 300, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			final Body mMuldeWallBody3 = PhysicsFactory.createBoxBody(physicsWorld, mRect3, BodyDef.BodyType.StaticBody,
					FixtureDef);
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(mRect3, mMuldeWallBody3));

			final Rectangle mRect4 = new Rectangle(this.endpoint.x + SANDSTATIONLOADINGZONE1 + 306f + 99f, this.endpoint.y + 383f,
					105, 300, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			final Body mMuldeWallBody4 = PhysicsFactory.createBoxBody(physicsWorld, mRect4, BodyDef.BodyType.StaticBody,
					FixtureDef);
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(mRect4, mMuldeWallBody4));

			// Muldezubringen drittes loch
			final Rectangle mRect5 = new Rectangle(this.endpoint.x + SANDSTATIONLOADINGZONE1 + 306f + 306f - 99f,
					this.endpoint.y + 383f, 105, 300, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			final Body mMuldeWallBody5 = PhysicsFactory.createBoxBody(physicsWorld, mRect5, BodyDef.BodyType.StaticBody,
					FixtureDef);
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(mRect5, mMuldeWallBody5));

			final Rectangle mRect6 = new Rectangle(this.endpoint.x + SANDSTATIONLOADINGZONE1 + 306f + 306f + 99f,
					this.endpoint.y + 383f, 105, 300, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			final Body mMuldeWallBody6 = PhysicsFactory.createBoxBody(physicsWorld, mRect6, BodyDef.BodyType.StaticBody,
					FixtureDef);
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(mRect6, mMuldeWallBody6));

			// Each of the six walls is tagged "wall" after creation.
			mMuldeWallBody1.setUserData("wall");
			mMuldeWallBody2.setUserData("wall");
			mMuldeWallBody3.setUserData("wall");
			mMuldeWallBody4.setUserData("wall");
			mMuldeWallBody5.setUserData("wall");
			mMuldeWallBody6.setUserData("wall");

			// Flat terrain at road height from +400 to +4500 past the endpoint.
			final ArrayList<Vector2> mPoints = new ArrayList<Vector2>();
			mPoints.add(new Vector2(this.endpoint.x + 400, this.endpoint.y));
			mPoints.add(new Vector2(this.endpoint.x + 4500, this.endpoint.y));
			GameLevel.getTerrain().drawThroughPoints(mPoints);

		} else {

			// Fixed absolute value of 12000; it does not depend on endpoint.x.
			this.endOfStationX = 12000;

			// Flat road from the endpoint to +240, then the tunnel path, then flat road again from
			// +11160 (8960 + 2200) to +12960.
			final ArrayList<Vector2> mPoints = new ArrayList<Vector2>();
			mPoints.add(new Vector2(this.endpoint.x, this.endpoint.y));
			mPoints.add(new Vector2(this.endpoint.x + 240, this.endpoint.y));

			// Generiere Path
			Terrain mTerrain = GameLevel.getTerrain();
			
			mTerrain.drawThroughPoints(mPoints);

			// Streckenpath für Tunnel
			GameLevel.getInstance().insertTunnel(this.endpoint);
			
			// The list is cleared so the same instance can carry the second terrain segment.
			mPoints.clear();

			mPoints.add(new Vector2(this.endpoint.x + 8960 + 2200, this.endpoint.y));
			mPoints.add(new Vector2(this.endpoint.x + 8960 + 4000, this.endpoint.y));
			mTerrain.drawThroughPoints(mPoints);

		}
	}

	@Override
	public void drawStation(Vector2 endpoint, Scene scene, PhysicsWorld physicsWorld) {
		// createStationPhysics reads these three fields, so it depends on this method having set
		// them.
		this.endpoint = endpoint;
		this.scene = scene;
		this.physicsWorld = physicsWorld;

		// Loade Ressourcen
		ResourceManager.getInstance().loadTunnelResources();

		if (!constructionReady) {
			// Erzeuge Silos
			final Sprite siloSprite = new Sprite(this.endpoint.x + SANDSTATIONLOADINGZONE1, this.endpoint.y
					+ ResourceManager.getInstance().textureQuarrySilo.getHeight() * 0.5f,
					ResourceManager.getInstance().textureQuarrySilo, ResourceManager.getInstance().engine.getVertexBufferObjectManager());

			final Sprite siloSprite1 = new Sprite(this.endpoint.x + (SANDSTATIONLOADINGZONE1 + 306f), this.endpoint.y
					+ ResourceManager.getInstance().textureQuarrySilo.getHeight() * 0.5f,
					ResourceManager.getInstance().textureQuarrySilo, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			final Sprite siloSprite2 = new Sprite(this.endpoint.x + (SANDSTATIONLOADINGZONE1 + 306f + 306f), this.endpoint.y
					+ ResourceManager.getInstance().textureQuarrySilo.getHeight() * 0.5f,
					ResourceManager.getInstance().textureQuarrySilo, ResourceManager.getInstance().engine.getVertexBufferObjectManager());

			siloSprite.setZIndex(6);
			siloSprite1.setZIndex(6);
			siloSprite2.setZIndex(6);
			this.scene.attachChild(siloSprite);
			this.scene.attachChild(siloSprite1);
			this.scene.attachChild(siloSprite2);

			// Ladezone
			final Sprite loadingSign = new Sprite(endpoint.x + 430 - ResourceManager.getInstance().textureLoadingSign
					.getWidth()
					* 0.5f, endpoint.y + ResourceManager.getInstance().textureLoadingSign.getHeight() * 0.5f,
					ResourceManager.getInstance().textureLoadingSign, ResourceManager.getInstance().engine
							.getVertexBufferObjectManager());
			loadingSign.setZIndex(7);
			this.scene.attachChild(loadingSign);

			// Impuls scene Objects
			this.scene.sortChildren();

			// Show Tip
			TipManager.getInstance().showTip(18);

		}
	}

	@Override
	public void leaveStation() {

		// Stored as a truncated long: for distanceToDrive 3000 it gives (3000 + 1290) / 30 = 143.
		GameManager.distanceToTunnel = (long) ((GameManager.getInstance().distanceToDrive + 1290f) / 30f);

		// Material produced but not taken by the trailer goes back to the station
		final float nettoWeight1 = this.getTrailerNettoWeight(GameManager.getInstance().getTrailer()
				.getTrailerMuldeSprite())
				+ this.getTrailerNettoWeightFrom2ndTrailer();

		// producedMaterialWeight counts 100 per rock weight unit, so the surplus is divided by 100
		// before it goes back into stock. With 5000 dropped and 3000 carried, 20 units return.
		if (producedMaterialWeight > nettoWeight1) {
			constructionCountOutMaterials += (producedMaterialWeight - nettoWeight1) / 100f;
		}

		// Runs after the return so the base cleanup sees the updated stock.
		super.leaveStation();
	}

	@Override
	public void onManagedUpdate(final float pSecondsElapsed, float xl, float xr, float maxWeight1, Sprite TrailerSprite1,
			float AngleDegree) {

		// The base update runs first, then all three full flags are cleared and rebuilt on every
		// frame.
		super.onManagedUpdate(pSecondsElapsed, xl, xr, maxWeight1, TrailerSprite1, AngleDegree);

		fullLoading2st = false;
		fullLoading1st = false;
		fullLoading = false;

		// The load counts as full when one more rock (weight × 100) would exceed maxWeight1,
		// judged either by dropped plus earlier weight or by the game's loading weight. With
		// maxWeight1 20000 and a rock worth 500, 19600 already loaded makes it full. Being full
		// also stops chute 1.
		if (producedMaterialWeight + generatedOldLoadingWeight + constructionOutMaterial.getWeight() * 100 > maxWeight1
				|| GameManager.getInstance().getLoadingWeight() + constructionOutMaterial.getWeight() * 100 > maxWeight1) {
			fullLoading = true;
			startedLoading = false;
		}
		
		// For vehicles 214 and 232, each half gets its own limit of maxWeight1 / 2 less one rock.
		// The first half is the total net weight minus the second trailer's.
		if (GameManager.getInstance().getTrailer().getVehicleID() == 214 || GameManager.getInstance().getTrailer().getVehicleID() == 232) {
			if (this.mNettoWeight - this.mNettoWeight2ndTrailer >= (maxWeight1 / 2f)
					- constructionOutMaterial.getWeight() * 100) {
				fullLoading1st = true;
			}

			if (this.mNettoWeight2ndTrailer >= (maxWeight1 / 2f) - constructionOutMaterial.getWeight() * 100) {
				fullLoading2st = true;
			}
		}

		// endpoint stays null until drawStation sets it, so the zone checks below are skipped
		// until then.
		if (endpoint == null) {
			return;
		}

		// Pruefe ob der Truckeranhaenger in der Laderinne ist
		if ((endpoint != null
				&& ((endpoint.x + SANDSTATIONLOADINGZONE1 < xr
						&& endpoint.x + SANDSTATIONLOADINGZONE1 > xl && GameManager
						.getInstance().isEnergyOn()
						&& !fullLoading
						&& !fullLoading1st
						&& AngleDegree < 1 && AngleDegree > -1 && GameManager
						.getInstance().getTrailer().getTrailerType()
						.equals(ResourceManager.TrailerType.KIPPER)) ||
						(GameManager.getInstance().getTrailer().getVehicleID() == 214
								&& endpoint.x + SANDSTATIONLOADINGZONE1 < xr - 470
								&& endpoint.x + SANDSTATIONLOADINGZONE1  > xl - 470
								&& !fullLoading
								&& !fullLoading2st
								&& AngleDegree < 2f 
								&& AngleDegree > -2f) ||
								(GameManager.getInstance().getTrailer().getVehicleID() == 232
								&& endpoint.x + SANDSTATIONLOADINGZONE1 < xr - 520
								&& endpoint.x + SANDSTATIONLOADINGZONE1  > xl - 520
								&& !fullLoading
								&& !fullLoading2st
								&& AngleDegree < 2f 
								&& AngleDegree > -2f)

						))) {

			// Only the frame of entry registers the station; leaving the window clears the flag so
			// a later entry registers it again.
			if (!startedLoading) {
				// Kippvorgang einleiten

				startedLoading = true;
				GameManager.getInstance().setActuallyStation(this);
			}
		} else {
			startedLoading = false;
		}

		// Chute 2 requires a tipper and a tilt under 1° in both cases; only vehicle 214 gets the
		// shifted second case.
		if ((endpoint != null
				&& ((endpoint.x + SANDSTATIONLOADINGZONE2 < xr
						&& endpoint.x + SANDSTATIONLOADINGZONE2 > xl && !fullLoading
						&& !fullLoading1st
						&& AngleDegree < 1
						&& AngleDegree > -1
						&& GameManager.getInstance().getTrailer()
								.getTrailerType()
								.equals(ResourceManager.TrailerType.KIPPER) && GameManager
						.getInstance().isEnergyOn())
						|| (GameManager.getInstance().getTrailer().getVehicleID() == 214
								&& endpoint.x + SANDSTATIONLOADINGZONE2 < xr - 470
								&& endpoint.x + SANDSTATIONLOADINGZONE2  > xl - 470
								&& !fullLoading
								&& !fullLoading2st
								&& AngleDegree < 1 
								&& AngleDegree > -1
								&& GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.KIPPER))
						))) {

			if (!startedLoading2) {
				// Kippvorgang einleiten

				startedLoading2 = true;
				GameManager.getInstance().setActuallyStation(this);
			}
		} else {
			startedLoading2 = false;
		}

		// Chute 3 uses the same rule as chute 2 at its own offset.
		if ((endpoint != null
				&& ((endpoint.x + SANDSTATIONLOADINGZONE3 < xr
						&& endpoint.x + SANDSTATIONLOADINGZONE3 > xl && !fullLoading
						&& !fullLoading1st
						&& AngleDegree < 1
						&& AngleDegree > -1
						&& GameManager.getInstance().getTrailer()
								.getTrailerType()
								.equals(ResourceManager.TrailerType.KIPPER) && GameManager
						.getInstance().isEnergyOn())
						|| (GameManager.getInstance().getTrailer().getVehicleID() == 214
								&& endpoint.x + SANDSTATIONLOADINGZONE3 < xr - 470
								&& endpoint.x + SANDSTATIONLOADINGZONE3  > xl - 470
								&& !fullLoading
								&& !fullLoading2st
								&& AngleDegree < 1 
								&& AngleDegree > -1
								&& GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.KIPPER))
						))) {

			if (!startedLoading3) {
				// Kippvorgang einleiten

				startedLoading3 = true;
				GameManager.getInstance().setActuallyStation(this);
			}
		} else {
			startedLoading3 = false;
		}

		// Rocks drop every 1.5 s, or about every 0.88 s (1.5 / 1.7) when maxWeight1 exceeds 20000.
		loadingTimeFactor = 1;

		if (maxWeight1 > 20000)
			loadingTimeFactor = 1.7f;

		// Lade Fahrzeug
		if (startedLoading && GameManager.getInstance().isEnergyOn()) {
			// A regular drop needs more than one rock's weight in stock; it takes one rock's
			// weight out and adds weight × 100 to the dropped total.
			if (loadingTime > 1.5f / loadingTimeFactor && constructionCountOutMaterials > constructionOutMaterial.getWeight()) {
				if (bLoad1) {
					addPos = 20f;
					bLoad1 = false;
				} else {
					addPos = -10;
					bLoad1 = true;
				}
				// Rocks appear 500 above road at the chute, rotated 35°; chutes 2 and 3 use 45°
				// and 55°.
				addRock(endpoint.x + SANDSTATIONLOADINGZONE1 + addPos, endpoint.y + 500f,
						MathUtils.degToRad(35));

				// Material was produced and consumed
				constructionCountOutMaterials -= constructionOutMaterial.getWeight();
				producedMaterialWeight += constructionOutMaterial.getWeight() * 100;

				loadingTime = 0;
			}

			// Remainder drop: when the stock is above 0 but at most one rock and
			// allConstructionMaterialsThere is set, one full rock falls and the stock goes to
			// zero. With stock 3 and a rock weight of 5, one rock drops and the dropped total
			// still grows by 500.
			if (loadingTime > 1.5f / loadingTimeFactor && allConstructionMaterialsThere && constructionCountOutMaterials > 0
					&& constructionCountOutMaterials <= constructionOutMaterial.getWeight()) {

				// Füge Steine hinzu
				addRock(endpoint.x + SANDSTATIONLOADINGZONE1 + addPos, endpoint.y + 500f,
						MathUtils.degToRad(35));
				// Der Rest wird automatisch gerundet
				constructionCountOutMaterials = 0;
				producedMaterialWeight += constructionOutMaterial.getWeight() * 100;
				loadingTime = 0;
			}
		}

		// Chute 2 keeps its own timer and toggle but writes the shared addPos.
		if (startedLoading2) {
			if (loadingTime2 > 1.5f / loadingTimeFactor
					&& constructionCountOutMaterials > constructionOutMaterial.getWeight()) {
				if (bLoad2) {
					addPos = 20f;
					bLoad2 = false;
				} else {
					addPos = -10;
					bLoad2 = true;
				}
				addRock(endpoint.x + SANDSTATIONLOADINGZONE2 + addPos, endpoint.y + 500f,
						MathUtils.degToRad(45));

				// Material was produced and consumed
				constructionCountOutMaterials -= constructionOutMaterial.getWeight();
				producedMaterialWeight += constructionOutMaterial.getWeight() * 100;

				loadingTime2 = 0;
			}

			if (loadingTime2 > 1.5f / loadingTimeFactor && allConstructionMaterialsThere && constructionCountOutMaterials > 0
					&& constructionCountOutMaterials <= constructionOutMaterial.getWeight()) {

				// Füge Steine hinzu
				addRock(endpoint.x + SANDSTATIONLOADINGZONE2 + addPos, endpoint.y + 500f,
						MathUtils.degToRad(35));
				// Der Rest wird automatisch gerundet
				constructionCountOutMaterials = 0;
				producedMaterialWeight += constructionOutMaterial.getWeight() * 100;
				loadingTime2 = 0;
			}
		}

		// Chute 3 follows the same steps as chute 2.
		if (startedLoading3) {
			if (loadingTime3 > 1.5f / loadingTimeFactor
					&& constructionCountOutMaterials > constructionOutMaterial.getWeight()) {
				if (bLoad3) {
					addPos = 20f;
					bLoad3 = false;
				} else {
					addPos = -10;
					bLoad3 = true;
				}
				addRock(endpoint.x + SANDSTATIONLOADINGZONE3 + addPos, endpoint.y + 500f,
						MathUtils.degToRad(55));

				// Material was produced and consumed
				constructionCountOutMaterials -= constructionOutMaterial.getWeight();
				producedMaterialWeight += constructionOutMaterial.getWeight() * 100;

				loadingTime3 = 0;
			}

			if (loadingTime3 > 1.5f / loadingTimeFactor && allConstructionMaterialsThere && constructionCountOutMaterials > 0
					&& constructionCountOutMaterials <= constructionOutMaterial.getWeight()) {

				// Füge Steine hinzu
				addRock(endpoint.x + SANDSTATIONLOADINGZONE3 + addPos, endpoint.y + 500f,
						MathUtils.degToRad(35));
				// Der Rest wird automatisch gerundet
				constructionCountOutMaterials = 0;
				producedMaterialWeight += constructionOutMaterial.getWeight() * 100;
				loadingTime3 = 0;
			}
		}

		// Pruefe ob weitere Station dannach kommt
		if (xl > endpoint.x + 11000) {
			GameManager.getInstance().setActuallyStation(GameManager.tunnelUp);
		}

	}

	@Override
	public void production(float pSecondsElapsed) {

		super.production(pSecondsElapsed);

		// A batch needs at least 7 concrete, 1 dynamite and 3 wheel loaders delivered and not yet
		// used.
		allMaterialsThere = true;
		if (constructionMaterialCountIst[0] - constructionMaterialCountUsed[0] < 7
				|| constructionMaterialCountIst[1] - constructionMaterialCountUsed[1] < 1
				|| constructionMaterialCountIst[2] - constructionMaterialCountUsed[2] < 3) {
			// Nicht alle BaukostenItems da
			allMaterialsThere = false;
		}

		// Generiere Baumaterial
		if (allMaterialsThere & !constructionReady) {
			// Laufenden Produktionsvorgang erhoehen
			productionTimeCounter += pSecondsElapsed;

			// The counter resets only when a batch is made. If stock is at maxMaterial (700), the
			// counter keeps running and a batch fires on the first frame stock drops below it.
			// Each batch adds 10, so 699 becomes 709.
			if (productionTimeCounter > productionTime) {
				if (constructionCountOutMaterials < maxMaterial) {

					// Verbrauche Material und generiere neues
					constructionMaterialCountUsed[0] += 7;
					constructionMaterialCountUsed[1] += 1;
					constructionMaterialCountUsed[2] += 3;

					this.constructionCountOutMaterials += 10;
					productionTimeCounter = 0;
				}
			}
		}

	}

	/**
	 * The flag makes this run once. It registers the station, clears the game's loading, and after
	 * one second reports the second wheel loader's body to materialHitsHole with false, then
	 * deactivates that vehicle.
	 */
	public void setWheelLoader2unloaded() {

		if (!wheelLoader2Unloaded) {

			wheelLoader2Unloaded = true;

			GameManager.getInstance().setActuallyStation(this);
			GameManager.getInstance().setLoading(null);

			scene.registerUpdateHandler(new TimerHandler(1f, false,
					new ITimerCallback() {

						@Override
						public void onTimePassed(
								final TimerHandler pTimerHandler) {

							GameLevel.getInstance().materialHitsHole(
									liebherr2.getRumpfBody(), false);
							liebherr2.setActive(false);
						}

					}));

		}
	}

	/**
	 * Same sequence as the method above, applied to the first wheel loader and its own flag.
	 */
	public void setWheelLoaderunloaded() {

		if (!wheelLoaderUnloaded) {

			wheelLoaderUnloaded = true;

			GameManager.getInstance().setActuallyStation(this);
			GameManager.getInstance().setLoading(null);

			scene.registerUpdateHandler(new TimerHandler(1f, false,
					new ITimerCallback() {

						@Override
						public void onTimePassed(
								final TimerHandler pTimerHandler) {

							GameLevel.getInstance().materialHitsHole(
									liebherr.getRumpfBody(), false);
							liebherr.setActive(false);
						}

					}));

		}
	}

	/**
	 * Releases what loadTunnelResources loaded in drawStation.
	 */
	@Override
	public void unloadStationResources() {

		ResourceManager.getInstance().unloadTunnelResources();
	}

}
