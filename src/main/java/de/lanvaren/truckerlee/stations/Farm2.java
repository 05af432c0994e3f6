/*
 * Models a grain farm station that must first be built from delivered concrete and boards, then
 * loads grain onto tipper trailers at two loading zones. drawStation must run first: it stores the
 * endpoint, scene and physics world, and in the built state it places the farm sprite, whose X
 * position createStationPhysics reads for its fence posts. Before construction, the station shows
 * a loading sign and a hole with a grating. After construction, it draws flat ground, the fence,
 * the silos and two pipes. onManagedUpdate runs each frame: it decides whether a trailer sits
 * under either zone, then spawns grain units from a shared stock until the trailer is full.
 */
package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Board;
import de.lanvaren.truckerlee.materials.Concrete;
import de.lanvaren.truckerlee.materials.Grain;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.scenes.GameLevel;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.math.MathUtils;

public class Farm2 extends Station {

	public static final ResourceManager.StationType stationType = ResourceManager.StationType.FARM;
	/**
	 * Loading zone positions as offsets from endpoint.x; onManagedUpdate spawns grain at these
	 * same offsets, written out as the literals 970 and 1570.
	 */
	private final float SANDSTATIONLOADINGZONE1 = 970;
	private final float SANDSTATIONLOADINGZONE2 = 1570;
	/**
	 * Static, so it is shared by all Farm2 instances; its 15 slots match zaunCount, which is the
	 * number of fence tiles drawn.
	 */
	private static Sprite[] stationSprite = new Sprite[15];
	/**
	 * Static farm building sprite, set only in drawStation's built branch; createStationPhysics
	 * dereferences it in the built branch, so calling that before drawStation would throw a
	 * NullPointerException.
	 */
	private static Sprite stationSprite1;
	private static final int zaunCount = 15;
	private static int loadingCount = 0;

	public Farm2(int id, float xPosition, float yPosition) {
		super(id, stationType, xPosition, yPosition, ResourceManager.getInstance().textureMapFarm, new Vector2(0, 0),
				new Vector2(240, 0), new Vector2(4500, 0), 2800);
		needEnergy = true;
		numInMaterials = 0;
		outMaterial = new Grain();
		station_name = ResourceManager.getInstance().activity.getString(R.string.station_farm);
		mActiv = false;
		neededTrailerTypes = new ResourceManager.TrailerType[] { ResourceManager.TrailerType.KIPPER };
		constructionNeeded = true;
		constructionReady = false;
		// Parallel arrays: index 0 is Concrete, needing 1000, and index 1 is Board, needing 2000;
		// the delivered counts in constructionMaterialCountIst start at zero.
		constructionMaterials = new Material[] { new Concrete(), new Board() };
		constructionMaterialCount = new int[] { 1000, 2000 };
		constructionMaterialCountIst = new int[] { 0, 0 };
		neededTrailerTypesForConstruction = new ResourceManager.TrailerType[] { ResourceManager.TrailerType.KIPPER,
				ResourceManager.TrailerType.CONCRETE };
	}

	@Override
	public void createStationPhysics() {
		// Resets the produced weight so the fullness check in onManagedUpdate starts from zero
		// whenever the physics is rebuilt.
		producedMaterialWeight = 0;
		if (!constructionReady) {
			final Sprite sprite = new Sprite(endpoint.x + 120, endpoint.y
					- ResourceManager.getInstance().texturePowerStationHole.getHeight() * 0.5f,
					ResourceManager.getInstance().texturePowerStationHole,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			sprite.setZIndex(2);

			final Body power = ResourceManager.getInstance().physicsEditorShapeLibraryStation.createBody(
					"powerstationhole", sprite, physicsWorld);
			scene.attachChild(sprite);
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(sprite, power, true, true));
			// Eleven static circle bodies 18 px apart form the grating over the hole: i=0 gives
			// endpoint.x+30 and i=10 gives endpoint.x+210.
			for (int i = 0; i < 11; i++) {
				Entity gitter = new Sprite(endpoint.x + 120 + i * 18 - 90, endpoint.y - 8,
						ResourceManager.getInstance().texturePowerStationHoleGitter,
						ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				gitter.setZIndex(4);
				Body physicsGitter = PhysicsFactory.createCircleBody(physicsWorld, gitter, BodyDef.BodyType.StaticBody,
						new FixtureDef());
				physicsWorld.registerPhysicsConnector(new PhysicsConnector(gitter, physicsGitter));
				scene.attachChild(gitter);
				physicsGitter.setUserData("Gitter");
			}
			// Children were attached with different z-indices, and sorting applies that draw
			// order.
			scene.sortChildren();

			// A static sensor box 500 below the endpoint with the user data "HoleBottum"; as a
			// Box2D sensor it reports contacts without pushing bodies.
			final Rectangle rectangleBottom = new Rectangle(endpoint.x + 120, endpoint.y - 500, 300f, 10f,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			FixtureDef wallFixtureDef2 = PhysicsFactory.createFixtureDef(0, 0, 0f);
			wallFixtureDef2.isSensor = true;
			final Body boxBodyBottom = PhysicsFactory.createBoxBody(physicsWorld, rectangleBottom,
					BodyDef.BodyType.StaticBody, wallFixtureDef2);
			boxBodyBottom.setUserData("HoleBottum");
		} else {
			// draw terrain

			ArrayList<Vector2> terrainPoints = new ArrayList<Vector2>();
			// Built state: the terrain is drawn flat across the 240 px station footprint.
			terrainPoints.add(new Vector2(endpoint.x, endpoint.y));
			terrainPoints.add(new Vector2(endpoint.x + 240, endpoint.y));

			GameLevel.getTerrain().drawThroughPoints(terrainPoints);

			// Centred at endpoint.x+120 with a width of 260, the ground spans endpoint.x-10 to
			// endpoint.x+250, and its top edge sits at endpoint.y.
			final Rectangle rectGround = new Rectangle(endpoint.x + 120, endpoint.y - 5, 260f, 10f,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0, 2f);
			Body Ground = PhysicsFactory.createBoxBody(physicsWorld, rectGround, BodyDef.BodyType.StaticBody,
					wallFixtureDef);
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(rectGround, Ground));

			final FixtureDef fixtureDefSolid = new FixtureDef();
			fixtureDefSolid.density = 1f;
			fixtureDefSolid.friction = 1f;
			fixtureDefSolid.restitution = 0f;
			// stationSprite1 sits at endpoint.x+550, so this post pair lands at endpoint.x+950 and
			// +990, bracketing loading zone 1 at +970.
			final Rectangle rectLeft1Fence2 = new Rectangle(stationSprite1.getX() + 400, endpoint.y + 390, 5f,
					30f, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			final Body boxLeft1Fence2 = PhysicsFactory.createBoxBody(physicsWorld, rectLeft1Fence2,
					BodyDef.BodyType.StaticBody, fixtureDefSolid);
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(rectLeft1Fence2, boxLeft1Fence2));

			final Rectangle rectRight1Fence2 = new Rectangle(stationSprite1.getX() + 440, endpoint.y + 390, 5f,
					30f, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			final Body boxRight1Fence2 = PhysicsFactory.createBoxBody(physicsWorld, rectRight1Fence2,
					BodyDef.BodyType.StaticBody, fixtureDefSolid);
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(rectRight1Fence2, boxRight1Fence2));

			// The second pair lands at endpoint.x+1550 and +1590, bracketing loading zone 2 at
			// +1570.
			final Rectangle rectLeft2Fence1 = new Rectangle(stationSprite1.getX() + 1000, endpoint.y + 390, 5f,
					30f, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			final Body boxLeft2Fence1 = PhysicsFactory.createBoxBody(physicsWorld, rectLeft2Fence1,
					BodyDef.BodyType.StaticBody, fixtureDefSolid);
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(rectLeft2Fence1, boxLeft2Fence1));

			final Rectangle rectRight2Fence1 = new Rectangle(stationSprite1.getX() + 1040, endpoint.y + 390,
					5f, 30f, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			final Body boxRight2Fence1 = PhysicsFactory.createBoxBody(physicsWorld, rectRight2Fence1,
					BodyDef.BodyType.StaticBody, fixtureDefSolid);
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(rectRight2Fence1, boxRight2Fence1));
		}
	}

	@Override
	public void drawStation(Vector2 endpoint, Scene scene, PhysicsWorld physicsWorld) {
		// These three fields are kept for createStationPhysics and onManagedUpdate;
		// onManagedUpdate skips all zone logic while endpoint is still null.
		this.endpoint = endpoint;
		this.scene = scene;
		this.physicsWorld = physicsWorld;
		loadingCount = 0;
		// Both resource sets are loaded here because the textures read below come from them;
		// unloadStationResources releases the same pair.
		ResourceManager.getInstance().loadFarmResources();
		ResourceManager.getInstance().loadFarm2Resources();
		if (!constructionReady) {
			// Unbuilt state: only a loading sign is placed, centred half its width left of the
			// endpoint.
			Entity loadingSign = new Sprite(endpoint.x - ResourceManager.getInstance().textureLoadingSign.getWidth()
					* 0.5f, endpoint.y + ResourceManager.getInstance().textureLoadingSign.getHeight() * 0.5f,
					ResourceManager.getInstance().textureLoadingSign,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());

			loadingSign.setZIndex(7);
			scene.attachChild(loadingSign);
			this.scene.sortChildren();
		} else {

			// creating a sprite - a picture
			final ITextureRegion texture = ResourceManager.getInstance().textureFarmFence;
			// Each tile advances by its width minus 12, so neighbouring fence tiles overlap by 12
			// px.
			for (int i = 0; i < zaunCount; i++) {
				stationSprite[i] = new Sprite(endpoint.x + 0
						+ i * (ResourceManager.getInstance().textureFarmFence.getWidth() - 12),
						endpoint.y + texture.getHeight() * 0.5f, texture,
						ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				this.scene.attachChild(stationSprite[i]);
			}

			// creating a sprite - a picture
			stationSprite1 = new Sprite(endpoint.x + 0 + 550,
					endpoint.y + ResourceManager.getInstance().textureFarm.getHeight() * 0.5f,
					ResourceManager.getInstance().textureFarm,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			stationSprite1.setZIndex(1);
			this.scene.attachChild(stationSprite1);

			// Two columns of seven silos are stacked 100 px apart, at farm x+700 (endpoint.x+1250)
			// and farm x+1300 (endpoint.x+1850).
			for (int i = 0; i < 7; i++) {
				Entity grainSilo = new Sprite(stationSprite1.getX() + 700,
						endpoint.y + ResourceManager.getInstance().textureGrainSilo.getHeight() * 0.5f + i * 100,
						ResourceManager.getInstance().textureGrainSilo,
						ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				grainSilo.setZIndex(1);
				this.scene.attachChild(grainSilo);
			}
			for (int i = 0; i < 7; i++) {
				Entity grainSilo = new Sprite(stationSprite1.getX() + 700 + 600,
						endpoint.y + ResourceManager.getInstance().textureGrainSilo.getHeight() * 0.5f + i * 100,
						ResourceManager.getInstance().textureGrainSilo,
						ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				grainSilo.setZIndex(1);
				this.scene.attachChild(grainSilo);
			}

			// The pipes sit at endpoint.x+1090 and endpoint.x+1690, both rotated 120 degrees and
			// drawn above the silos with z-index 4.
			Entity grainSiloRohr = new Sprite(stationSprite1.getX() + 550 - 10, endpoint.y + 600,
					ResourceManager.getInstance().textureGrainSiloRohr,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			grainSiloRohr.setRotation(120);
			grainSiloRohr.setZIndex(4);
			this.scene.attachChild(grainSiloRohr);

			grainSiloRohr = new Sprite(stationSprite1.getX() + 1150 - 10, endpoint.y + 600,
					ResourceManager.getInstance().textureGrainSiloRohr,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			grainSiloRohr.setRotation(120);
			grainSiloRohr.setZIndex(4);
			this.scene.attachChild(grainSiloRohr);
		}
	}

	@Override
	public void onManagedUpdate(float pSecondsElapsed, float xTrailerLeft, float xTrailerRight, float netWeight, Sprite tank,
			float zFloat2) {
		// The superclass update runs first; then all three fullness flags are cleared and
		// recomputed every frame.
		super.onManagedUpdate(pSecondsElapsed, xTrailerLeft, xTrailerRight, netWeight, tank, zFloat2);
		fullLoading2st = false;
		fullLoading1st = false;
		fullLoading = false;

		// Full means one more unit would overflow the capacity: if one unit adds 500 and 19600 has
		// already been produced, 19600+500 > 20000 sets fullLoading and stops zone 1 loading.
		if (producedMaterialWeight + generatedOldLoadingWeight + (outMaterial.getWeight() * 100) > netWeight
				|| GameManager.getInstance().getLoadingWeight() + (outMaterial.getWeight() * 100) > netWeight) {
			fullLoading = true;
			startedLoading = false;
		}
		// Check for second trailer
		if (GameManager.getInstance().getTrailer().getVehicleID() == 214
				|| GameManager.getInstance().getTrailer().getVehicleID() == 232) {
			// For vehicles 214 and 232 the capacity minus one unit is split evenly: with netWeight
			// 20000 and a unit of 500, each trailer half is full at 9750; the first half's weight
			// is the total minus the second half's.
			if (mNettoWeight - mNettoWeight2ndTrailer >= (netWeight - (outMaterial.getWeight() * 100)) / 2) {
				fullLoading1st = true;
			}
			if (mNettoWeight2ndTrailer >= (netWeight - (outMaterial.getWeight() * 100)) / 2) {
				fullLoading2st = true;
			}
		}

		if (this.endpoint != null) {
			// Because && binds tighter than ||, there are three alternatives: the trailer spans
			// the zone with the energy on, not full and tilt within ±1; or vehicle 214's second
			// trailer spans it with a 470 px shift; or vehicle 232's does with a 520 px shift and
			// tilt within ±2. The energy check applies only to the first alternative, but the
			// spawn step checks it again.
			if (((this.endpoint.x + SANDSTATIONLOADINGZONE1) < xTrailerRight)
					&& ((this.endpoint.x + SANDSTATIONLOADINGZONE1) > xTrailerLeft) && GameManager.getInstance().isEnergyOn()
					&& !fullLoading && !fullLoading1st && (zFloat2 < 1) && (zFloat2 > -1)
					|| (GameManager.getInstance().getTrailer().getVehicleID() == 214
							&& ((this.endpoint.x + SANDSTATIONLOADINGZONE1) < xTrailerRight - 470)
							&& ((this.endpoint.x + SANDSTATIONLOADINGZONE1) > xTrailerLeft - 470)
							&& !fullLoading & !fullLoading2st && (zFloat2 < 1) && (zFloat2 > -1))
					|| (GameManager.getInstance().getTrailer().getVehicleID() == 232
							&& ((this.endpoint.x + SANDSTATIONLOADINGZONE1) < xTrailerRight - 520)
							&& ((this.endpoint.x + SANDSTATIONLOADINGZONE1) > xTrailerLeft - 520) && !fullLoading
							&& !fullLoading2st && (zFloat2 < 2) && (zFloat2 > -2))) {
				// The current station is registered only on the transition into loading, not on
				// every frame.
				if (!startedLoading) {
					startedLoading = true;
					GameManager.getInstance().setActuallyStation(this);
				}
			} else {
				startedLoading = false;
			}
			// Zone 2 has no alternative for vehicle 232; only vehicle 214's shifted trailer can be
			// served here besides the normal case.
			if (((this.endpoint.x + SANDSTATIONLOADINGZONE2) < xTrailerRight)
					&& ((this.endpoint.x + SANDSTATIONLOADINGZONE2) > xTrailerLeft) && !fullLoading && !fullLoading1st
					&& (zFloat2 < 1) && (zFloat2 > -1) && GameManager.getInstance().isEnergyOn()
					|| (GameManager.getInstance().getTrailer().getVehicleID() == 214
							&& ((this.endpoint.x + SANDSTATIONLOADINGZONE2) < xTrailerRight - 470)
							&& ((this.endpoint.x + SANDSTATIONLOADINGZONE2) > xTrailerLeft - 470) && !fullLoading
							&& !fullLoading2st && (zFloat2 < 1) && (zFloat2 > -1))) {
				if (!startedLoading2) {
					startedLoading2 = true;
					GameManager.getInstance().setActuallyStation(this);
				}

			} else {
				startedLoading2 = false;
			}

			// Above a net weight of 20000 the spawn interval shrinks from 1.5 s to 1.5/1.7, about
			// 0.88 s.
			loadingTimeFactor = 1;
			if (netWeight > 20000) {
				loadingTimeFactor = 1.7f;
			}
			// One unit is spawned once the timer passes the interval and the stock holds at least
			// one unit's weight; resetting loadingTime makes the next unit wait a full interval
			// again.
			if (startedLoading && (GameManager.getInstance().isEnergyOn() & !loadingStopped) && loadingTime > 1.5f / loadingTimeFactor
					&& countOutMaterials >= outMaterial.getWeight()) {
				addGrain(this.endpoint.x + 970, this.endpoint.y + 400, MathUtils.degToRad(75));
				// Taking the unit from the stock and adding weight*100 to producedMaterialWeight
				// feeds the fullness check on the next frame.
				countOutMaterials -= outMaterial.getWeight();
				producedMaterialWeight += outMaterial.getWeight() * 100;
				loadingTime = 0;
			}

			// Zone 2 keeps its own timer, loadingTime2, but draws on the same countOutMaterials
			// stock, so both zones together can spawn no more than the stock allows.
			if (startedLoading2 && (GameManager.getInstance().isEnergyOn() & !loadingStopped) && loadingTime2 > 1.5f / loadingTimeFactor
					&& countOutMaterials >= outMaterial.getWeight()) {
				addGrain(this.endpoint.x + 1570, this.endpoint.y + 400, MathUtils.degToRad(75));
				countOutMaterials -= outMaterial.getWeight();
				producedMaterialWeight += outMaterial.getWeight() * 100;
				loadingTime2 = 0;
			}
		}
	}

	@Override
	public void unloadStationResources() {
		ResourceManager.getInstance().unloadFarmResources();
		ResourceManager.getInstance().unloadFarm2Resources();
	}
}
