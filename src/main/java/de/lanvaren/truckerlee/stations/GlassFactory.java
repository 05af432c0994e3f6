/*
 * Runs a glass factory that produces glass pieces and drops them onto a tipper trailer parked
 * under its loading point. drawStation stores position, scene and physics world and draws the
 * buildings and signs; createStationPhysics then uses those fields to build the intake hole with
 * its grid, sensors and the loading chute. Each frame, onManagedUpdate works out whether the
 * trailer (or either half of two-trailer vehicles 214 and 232) can take another piece. It starts
 * loading when the zone lines up and, on a timer scaled by capacity, spends stored output to spawn
 * one glass piece.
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
import de.lanvaren.truckerlee.materials.Cole;
import de.lanvaren.truckerlee.materials.Glass;
import de.lanvaren.truckerlee.materials.Sand;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;

public class GlassFactory extends Station {

	/**
	 * Offset from endpoint.x of the loading chute where glass is spawned and the truck's area must
	 * line up.
	 */
	private final float LOADINGZONE = 1950f;
	public static final ResourceManager.StationType stationType = ResourceManager.StationType.GLASSFACTORY;

	public GlassFactory(int ID, float x, float y) {
		super(ID, stationType, x, y, ResourceManager.getInstance().textureMapGlassFactory, new Vector2(200f, 0f), new Vector2(
				440f, 0f), new Vector2(4500f, 0f), 3000f);
		needEnergy = true;
		numInMaterials = 3;
		inMaterials[0] = new Sand();
		inMaterials[1] = new Cole();
		inMaterials[2] = new Board();
		outMaterial = new Glass();
		countOutMaterials = 0;
		station_name = ResourceManager.getInstance().activity.getString(R.string.station_glassfactory);
		neededTrailerTypes = new ResourceManager.TrailerType[] { ResourceManager.TrailerType.KIPPER };
	}

	@Override
	public void createStationPhysics() {
		// Resets the tally of glass produced in this visit, which onManagedUpdate compares against
		// trailer capacity.
		producedMaterialWeight = 0;

		// The intake hole sits at endpoint.x+320, sunk below ground by half its height, with a
		// polygon body from the shape library.
		Sprite hole = new Sprite(endpoint.x + 320f, endpoint.y - ResourceManager.getInstance().texturePowerStationHole.getHeight()
				* 0.5f, ResourceManager.getInstance().texturePowerStationHole, ResourceManager.getInstance().engine
				.getVertexBufferObjectManager());
		hole.setZIndex(2);
		Body body = ResourceManager.getInstance().physicsEditorShapeLibraryStation.createBody("powerstationhole", hole,
				physicsWorld); // Polygon
		scene.attachChild(hole);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(hole, body, true, true));

		// Eleven static circle bars spaced 18 units apart, from endpoint.x+230 to +410, centred
		// across the hole; sortChildren afterwards applies the z-indexes.
		for (int i = 0; i < 11; i++) {
			Entity irongrid = new Sprite(endpoint.x + 320f + i * 18 - 90f, endpoint.y - 8f,
					ResourceManager.getInstance().texturePowerStationHoleGitter, ResourceManager.getInstance().engine
							.getVertexBufferObjectManager());
			irongrid.setZIndex(4);
			body = PhysicsFactory.createCircleBody(physicsWorld, irongrid, BodyDef.BodyType.StaticBody, new FixtureDef());
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(irongrid, body));
			scene.attachChild(irongrid);
			body.setUserData("Gitter");
		}
		scene.sortChildren();

		// A sensor 550 units below ground, tagged "HoleBottum", marks the bottom of the hole.
		Rectangle hitBox = new Rectangle(endpoint.x + 320f, endpoint.y - 550f, 230, 10, ResourceManager.getInstance().engine
				.getVertexBufferObjectManager());
		FixtureDef bodyTruckFixture = PhysicsFactory.createFixtureDef(0.0F, 0.0F, 0.0F);
		bodyTruckFixture.isSensor = true;
		PhysicsFactory.createBoxBody(physicsWorld, hitBox, BodyDef.BodyType.StaticBody, bodyTruckFixture).setUserData("HoleBottum");
		scene.attachChild(hitBox);

		Sprite loading = new Sprite(endpoint.x + LOADINGZONE, endpoint.y + ResourceManager.getInstance().textureGlassFactoryLoading.getHeight()
				* 0.5f, ResourceManager.getInstance().textureGlassFactoryLoading, ResourceManager.getInstance().engine
				.getVertexBufferObjectManager());
		loading.setZIndex(6);
		body = ResourceManager.getInstance().physicsEditorShapeLibraryStation.createBody("glassfactoryloading", loading,
				physicsWorld); // Polygon
		scene.attachChild(loading);
		// The shape-library body is moved to the sprite's position divided by 32 (pixel to physics
		// units), lowered 83 units to line up with the artwork.
		body.setTransform(loading.getX() / 32f, (loading.getY() - 83f) / 32f, 0);
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.isSensor = true;
		// A 100×20 sensor just under the chute, tagged "loadingSensor"; onManagedUpdate holds
		// production while loadingSensorTouch is set.
		hitBox = new Rectangle(loading.getX(), loading.getY() - 20f, 100, 20, ResourceManager.getInstance().engine
				.getVertexBufferObjectManager());

		PhysicsFactory.createBoxBody(physicsWorld, hitBox, BodyDef.BodyType.StaticBody, fixtureDef).setUserData("loadingSensor");

	}

	@Override
	public void drawStation(Vector2 position, Scene scene, PhysicsWorld physicsWorld) {
		endpoint = position;
		this.scene = scene;
		this.physicsWorld = physicsWorld;
		ITextureRegion textureSubStation = ResourceManager.getInstance().textureGlassFactory;
		Entity GlassFactoryBody = new Sprite(endpoint.x + 500f, endpoint.y
				+ ResourceManager.getInstance().textureGlassFactory.getHeight() * 0.5f + 0f, textureSubStation,
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		GlassFactoryBody.setZIndex(1);
		this.scene.attachChild(GlassFactoryBody);
		// The second body sprite is placed one texture width to the right minus 30, so the halves
		// overlap; the roof spans both at double width.
		GlassFactoryBody = new Sprite(endpoint.x + 500f + textureSubStation.getWidth() - 30f, endpoint.y
				+ ResourceManager.getInstance().textureGlassFactory.getHeight() * 0.5f + 0f, textureSubStation,
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		GlassFactoryBody.setZIndex(1);
		this.scene.attachChild(GlassFactoryBody);

		Entity GlassFactoryRoof = new Sprite(endpoint.x + 500f + ResourceManager.getInstance().textureGlassFactory.getWidth() * 0.5f,
				endpoint.y + ResourceManager.getInstance().textureGlassFactory.getHeight() + 0f, ResourceManager.getInstance()
						.textureGlassFactory.getWidth() * 2f, 100f, ResourceManager.getInstance().textureGlassFactoryRoof,
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		GlassFactoryRoof.setZIndex(1);
		this.scene.attachChild(GlassFactoryRoof);

		Entity loadingsign1 = new Sprite(position.x + 160f - ResourceManager.getInstance().textureLoadingSign.getWidth() * 0.5f,
				position.y + ResourceManager.getInstance().textureLoadingSign.getHeight() * 0.5f,
				ResourceManager.getInstance().textureLoadingSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		loadingsign1.setZIndex(7);
		scene.attachChild(loadingsign1);
		// Loading signs stand at endpoint.x+160 and 100 before the chute, each shifted left by
		// half the sign's width.
		loadingsign1 = new Sprite(position.x + LOADINGZONE - 100f - ResourceManager.getInstance().textureLoadingSign.getWidth() * 0.5f,
				position.y + ResourceManager.getInstance().textureLoadingSign.getHeight() * 0.5f,
				ResourceManager.getInstance().textureLoadingSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		loadingsign1.setZIndex(7);
		scene.attachChild(loadingsign1);
	}

	@Override
	public void onManagedUpdate(float pSecondsElapsed, float areaLeft, float areaRight, float truckLoadingWeight, Sprite truck,
			float truckangle) {
		super.onManagedUpdate(pSecondsElapsed, areaLeft, areaRight, truckLoadingWeight, truck, truckangle);

		// The full flags are recomputed each frame. fullLoading means one more piece (weight ×
		// 100) would exceed capacity; e.g. weight 5, capacity 20000 and 19600 already produced
		// gives 20100 > 20000.
		fullLoading2st = false;
		fullLoading1st = false;
		fullLoading = false;
		if (producedMaterialWeight + generatedOldLoadingWeight + outMaterial.getWeight() * 100 > truckLoadingWeight
				|| GameManager.getInstance().getLoadingWeight() + outMaterial.getWeight() * 100 > truckLoadingWeight) {
			fullLoading = true;
			startedLoading = false;

		}
		// For two-trailer vehicles, each trailer gets half the capacity; the first trailer's share
		// is the total net weight minus the second's. The subtracted term is multiplied by zero,
		// so each half counts as full at exactly truckLoadingWeight / 2.
		if (GameManager.getInstance().getTrailer().getVehicleID() == 214 || GameManager.getInstance().getTrailer().getVehicleID() == 232) {
			float LoadingWeight1 = mNettoWeight - mNettoWeight2ndTrailer;
			float TruckLoadingWeight1 = truckLoadingWeight / 2;
			if (LoadingWeight1 >= TruckLoadingWeight1 - outMaterial.getWeight() * 0) {
				fullLoading1st = true;
			}

			if (mNettoWeight2ndTrailer >= TruckLoadingWeight1 - outMaterial.getWeight() * 0) {
				fullLoading2st = true;
			}
		}

		// The chute point must lie strictly between areaLeft and areaRight with tilt in (-0.1, 2).
		// For 214 or 232 the area is instead shifted by 470 or 520 with tilt in (-2, 2); e.g. a
		// chute at 4950 matches vehicle 214 when areaLeft < 5420 < areaRight. Only the first case
		// checks energy here, but production below requires it anyway.
		if (endpoint != null) {
			// loading zone under the first trailer, or under the second trailer of vehicles 214 and 232
			if (((endpoint.x + LOADINGZONE < areaRight) && (endpoint.x + LOADINGZONE > areaLeft)
					&& (GameManager.getInstance().isEnergyOn()) && fullLoading == false && !fullLoading1st
					&& truckangle < 2f && truckangle > -0.1f)
					|| ((GameManager.getInstance().getTrailer().getVehicleID() == 214) && (endpoint.x + LOADINGZONE < areaRight - 470f)
							&& (endpoint.x + LOADINGZONE > areaLeft - 470f) && fullLoading == false && !fullLoading2st
							&& truckangle < 2f && truckangle > -2f)
					|| ((GameManager.getInstance().getTrailer().getVehicleID() == 232) && (endpoint.x + LOADINGZONE < areaRight - 520f)
							&& (endpoint.x + LOADINGZONE > areaLeft - 520f) && fullLoading == false && !fullLoading2st
							&& truckangle < 2f && truckangle > -2f)) {
				if (startedLoading == false) {
					startedLoading = true;
					GameManager.getInstance().setActuallyStation(this);
				}
			} else {
				startedLoading = false;
			}

			if ((startedLoading) & (!loadingSensorTouch) & (GameManager.getInstance().isEnergyOn()) & (loadingStopped == false)) {

				// Larger trailers load faster: the interval is 3 s, 1.5 s above 20000 capacity,
				// and 1 s above 36000.
				loadingTimeFactor = 1f;
				if (truckLoadingWeight > 20000f) {
					loadingTimeFactor = 2f;
				}
				if (truckLoadingWeight > 36000f) {
					loadingTimeFactor = 3f;
				}
				// A piece is spawned 320 above the chute only when enough output is stored. Its
				// weight × 100 is added to the produced tally, and one piece's weight is taken
				// from countOutMaterials.
				if (loadingTime > 3 / loadingTimeFactor && countOutMaterials >= outMaterial.getWeight()) {
					addGlass(endpoint.x + LOADINGZONE, endpoint.y + 320f, 0f);
					producedMaterialWeight = producedMaterialWeight + (long) (outMaterial.getWeight() * 100);
					countOutMaterials -= outMaterial.getWeight();
					loadingTime = 0;

				}
			}
		}
	}

}
