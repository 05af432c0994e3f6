/*
 * Runs a salt mine station that has to be built before it produces, then drops salt pieces onto a
 * waiting trailer. The constructor sets construction needs, produced material and accepted trailer
 * types. drawStation must run before createStationPhysics, because it stores the endpoint, scene
 * and physics world that the physics setup reads. Both methods branch on constructionReady: an
 * unbuilt mine gets a bridge hole, a fence and a sensor zone below it, and a built one gets a silo
 * sprite, flat terrain, a ground box and a slanted chute. Each frame, onManagedUpdate decides
 * whether loading may start or continue and spawns salt at timed intervals.
 */
package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Limestone;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Salt;
import de.lanvaren.truckerlee.materials.Steel;
import de.lanvaren.truckerlee.scenes.GameLevel;

import java.util.ArrayList;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.math.MathUtils;

public class Saltmine extends Station {

	private static final ResourceManager.StationType stationType = ResourceManager.StationType.SALTMINE;
	private Sprite stationSprite;
	private final float LOADINGZONE = 0;

	/**
	 * Construction needs 1000 Limestone and 1800 Steel, with delivered counts starting at zero.
	 * The three construction arrays are parallel, so index 0 always means Limestone and index 1
	 * means Steel. The start and end vectors (175 and 415) match the x offsets of the terrain line
	 * drawn in createStationPhysics.
	 */
	public Saltmine(int Id, float Factor, float UniversalOffsetX) {
		super(
				Id,
				stationType,
				Factor,
				UniversalOffsetX,
				ResourceManager.getInstance().textureMapSaltmine,
				new Vector2(175, 0), // start
				new Vector2(415, 0), // endpoint
				new Vector2(0 + 3500, 0), 1500); // countplattform
		numInMaterials = 0;
		outMaterial = new Salt();
		station_name = ResourceManager.getInstance().activity
				.getString(R.string.station_saltmine);
		neededTrailerTypes = new ResourceManager.TrailerType[] {ResourceManager.TrailerType.KIPPER};
		neededTrailerTypesForConstruction = new ResourceManager.TrailerType[] {ResourceManager.TrailerType.KIPPER};
		mActiv = false;
		constructionNeeded = true;
		constructionReady = false;
		constructionMaterials = new Material[] {new Limestone(), new Steel()};
		constructionMaterialCount = new int[] {1000, 1800};
		constructionMaterialCountIst = new int[] {0, 0};
	}

	@Override
	public void unloadStationResources() {
		ResourceManager.getInstance().unloadFarm2Resources();
	}

	@Override
	public void onManagedUpdate(float pSecondsElapsed, float oberkantenposX,
			float unterkantenposX, float maxWeight, Sprite playerSprite,
			float trailerangle) {
		// The loading flags are reset on every frame after the superclass update and then derived
		// again from scratch, so a full state never carries over from a previous frame.
		super.onManagedUpdate(pSecondsElapsed, oberkantenposX, unterkantenposX, maxWeight, playerSprite, trailerangle);
		fullLoading2st = false;
		fullLoading1st = false;
		fullLoading = false;	
		// Loading counts as full when one more drop would push the weight over maxWeight, using
		// either this station's own produced and old loading weight or the GameManager's loading
		// weight. Each drop weighs outMaterial.getWeight() * 100.
		if (producedMaterialWeight + (generatedOldLoadingWeight) + (outMaterial.getWeight() * 100) > maxWeight) {
			fullLoading = true;
			startedLoading = false;
		} else if (GameManager.getInstance().getLoadingWeight() + (outMaterial.getWeight() * 100) > maxWeight) {
			fullLoading = true;
			startedLoading = false;
		}
		// For trailer IDs 214 and 232, each half is full once its net weight reaches half of
		// maxWeight minus one drop. For example, with maxWeight 40000 and a drop of 1000, each
		// half is full at 19500.
		if (GameManager.getInstance().getTrailer().getVehicleID() == 214
				|| GameManager.getInstance().getTrailer().getVehicleID() == 232) {
			if ((mNettoWeight - mNettoWeight2ndTrailer) >= ((maxWeight - (outMaterial
					.getWeight() * 100)) / 2)) {
				fullLoading1st = true;
			} 
			if (mNettoWeight2ndTrailer >= ((maxWeight - (outMaterial.getWeight() * 100)) / 2)) {
				fullLoading2st = true;
			}
		}
		if (endpoint != null) {
			// Loading starts when the endpoint lies between the two edge positions and the trailer
			// angle is strictly between -2 and 2. For IDs 214 and 232, a second window shifted by
			// 470 or 520 is tested against the second-half flag instead of the first.
			if (((endpoint.x + 0 < unterkantenposX)
					&& (endpoint.x + 0 > oberkantenposX)) && !fullLoading && !fullLoading1st && (trailerangle < 2)
					&& (trailerangle > -2)
					|| (GameManager.getInstance().getTrailer().getVehicleID() == 214 &&
					((endpoint.x + 0 < unterkantenposX-470)
							&& (endpoint.x + 0 > oberkantenposX-470)) && !fullLoading && !fullLoading2st && (trailerangle < 2)
					&& (trailerangle > -2))
					|| ((GameManager.getInstance().getTrailer().getVehicleID() == 232) &&
					((endpoint.x + 0 < unterkantenposX-520)
					&& (endpoint.x + 0 > oberkantenposX-520)) && !fullLoading && !fullLoading2st && (trailerangle < 2)
					&& (trailerangle > -2))) {
				// Only the first frame inside the window sets the starting time and registers this
				// station with the GameManager. Leaving the window clears startedLoading, so the
				// next entry starts again from 0.8.
				if (!startedLoading) {
					startedLoading = true;
					loadingTime = 0.8f;
					// Setze die Station zum BeladeStreifen für ein bestimmtes Material
					GameManager.getInstance().setActuallyStation(this);
				}
			} else {
				startedLoading = false;
			}

			if ((startedLoading & !fullLoading & !loadingStopped)) {
				loadingTimeFactor = 1f;
				// Heavier trailers load faster. For example, maxWeight 25000 gives a factor of 1.5
				// and a threshold of about 0.867 s, and 40000 gives a factor of 2 and a threshold
				// of 0.65 s. Because the start value is 0.8, a factor of 2 allows a drop on the
				// very frame loading starts, while a factor of 1 (threshold 1.3) does not.
				if (maxWeight > 20000) {
					loadingTimeFactor = 1.5f;
				}
				if (maxWeight > 36000) {
					loadingTimeFactor = 2f;
				}
				if (loadingTime > (1.3f / loadingTimeFactor)
						&& countOutMaterials >= outMaterial.getWeight()) {
					// The salt spawns above the chute at x + 100, y + 480 with -30, the same angle
					// the chute body is rotated by in createStationPhysics.
					addSalt(endpoint.x + 100,
							endpoint.y + 155 + 325, -30);
					producedMaterialWeight += (outMaterial.getWeight() * 100);
					loadingTime = 0;
					// Stock is consumed in raw material weight units, while the produced weight
					// grows by 100 times that amount. A drop happens only if at least one full
					// unit of stock remains.
					countOutMaterials -= outMaterial.getWeight();
				}
			}
		}
	}

	@Override
	public void clearStation() {
		// Hides the silo sprite, stops its updates and drops the reference to it.
		stationSprite.setIgnoreUpdate(true);
		stationSprite.setVisible(false);
		stationSprite = null;

	}

	@Override
	public void drawStation(Vector2 endpos, Scene gamescene,
			PhysicsWorld physicsworld) {
		// These fields are kept for createStationPhysics and onManagedUpdate, which read endpoint,
		// scene and physicsWorld.
		this.endpoint = endpos;
		this.scene = gamescene;
		this.physicsWorld = physicsworld;
		
		ResourceManager.getInstance().loadFarm2Resources();

		// An unbuilt mine shows only a loading sign, centered at endpos.x + 50. A built one shows
		// the silo at +500 and the sign centered at +150.
		if (!constructionReady) {
			Sprite loadingSign1st = new Sprite(endpos.x + 50 - ResourceManager.getInstance().textureLoadingSign.getWidth()/2,
					endpos.y  + ResourceManager.getInstance().textureLoadingSign.getHeight()/2,
					ResourceManager.getInstance().textureLoadingSign,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			loadingSign1st.setZIndex(7);

			gamescene.attachChild(loadingSign1st);
			scene.sortChildren();
		} else {
			ITextureRegion silo = ResourceManager.getInstance().textureSaltmine;

			stationSprite = new Sprite(
					endpos.x + 500,
					endpos.y + silo.getHeight() / 2, silo,
					ResourceManager.getInstance().engine
					.getVertexBufferObjectManager());
			stationSprite.setZIndex(6);

			gamescene.attachChild(stationSprite);

			Sprite loadingSign = new Sprite(endpos.x
					+ 0 + 150  - ResourceManager.getInstance().textureLoadingSign.getWidth()/2,
					endpos.y + ResourceManager.getInstance().textureLoadingSign.getHeight()/2,
					ResourceManager.getInstance().textureLoadingSign,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			loadingSign.setZIndex(7);

			gamescene.attachChild(loadingSign);
		}		
	}
	
	@Override
	public void createStationPhysics() {
		// Resetting the produced weight here makes the full-load check in onManagedUpdate start
		// from zero each time physics is built.
		producedMaterialWeight = 0;
		if (!constructionReady) {
			// Loch in Brücke
			Sprite hole = new Sprite(endpoint.x
	              + 160 + 135,
	              endpoint.y - ResourceManager.getInstance().texturePowerStationHole
					.getHeight() * 0.5f,
	              ResourceManager.getInstance().texturePowerStationHole,
	              ResourceManager.getInstance().engine
					.getVertexBufferObjectManager());
			hole.setZIndex(2);
		
			// The hole body is built from the "powerstationhole" shape in the physics editor
			// library and tied to its sprite, so the sprite follows the body.
			Body body1se = ResourceManager.getInstance().physicsEditorShapeLibraryStation
					.createBody("powerstationhole", hole,
							physicsWorld);
			
			scene.attachChild(hole);

			this.physicsWorld
					.registerPhysicsConnector(new PhysicsConnector(hole, body1se,
							true, true));
			
			// Eleven static circle bodies, 18 apart, cover x offsets from 205 to 385 across the
			// hole. Each is tagged "Gitter" so contact handling can recognise it.
			for(int i = 0; i < 11; i++) {
				final Sprite fence = new Sprite(endpoint.x
			              + 160 + 135 + 18 * i  - 90,
			              endpoint.y - 8,
			              ResourceManager.getInstance().texturePowerStationHoleGitter,
			              ResourceManager.getInstance().engine
			    					.getVertexBufferObjectManager());
				fence.setZIndex(4);
				final Body fenceBody = PhysicsFactory.createCircleBody(physicsWorld, fence, BodyDef.BodyType.StaticBody, new FixtureDef());
				this.physicsWorld
						.registerPhysicsConnector(new PhysicsConnector(fence, fenceBody));
				scene.attachChild(fence);
				fenceBody.setUserData("Gitter");
			}
			
			//Zone unter Loch
			final Rectangle endzone = new Rectangle(endpoint.x
		              + 160 + 135,
		              endpoint.y - 400, 230, 10, ResourceManager.getInstance().engine
						.getVertexBufferObjectManager());
			final FixtureDef fixDef1st = PhysicsFactory.createFixtureDef(0, 0, 0);
			// As a zero-density sensor, the zone below the hole detects contact without blocking
			// anything. The "HoleBottum" tag identifies it.
			fixDef1st.isSensor = true;
			final Body groundbodyEndZone = PhysicsFactory.createBoxBody(this.physicsWorld, endzone, BodyDef.BodyType.StaticBody, fixDef1st);
			groundbodyEndZone.setUserData("HoleBottum");

			scene.attachChild(endzone);		
		} else {
			ArrayList<Vector2> terrainPoints = new ArrayList<Vector2>();
			// The terrain is drawn flat from x + 175 to x + 415, the station's start and end
			// offsets. The 260 wide ground box centered at +295 spans about 165 to 425, so it
			// covers that stretch.
			terrainPoints.add(new Vector2(endpoint.x + 175, endpoint.y));
			terrainPoints.add(new Vector2(endpoint.x + 175 + 240, endpoint.y));
			GameLevel.getTerrain().drawThroughPoints(terrainPoints);
			//Boden
			final Rectangle ground = new Rectangle(endpoint.x
		              + 175 + 120,
	              endpoint.y - 5, 260, 10, ResourceManager.getInstance().engine
					.getVertexBufferObjectManager());
			final FixtureDef groundFx = PhysicsFactory.createFixtureDef(
					0, 0, 2);
			final Body groundbody = PhysicsFactory.createBoxBody(physicsWorld, ground, BodyDef.BodyType.StaticBody, groundFx);
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(ground, groundbody));
			
			//Rutsche
			final FixtureDef kit1 = new FixtureDef();
			kit1.density = 1.0f;
			kit1.friction = 1.0f;
			kit1.restitution = 0;
			final Rectangle loadingec1 = new Rectangle(endpoint.x + 120, endpoint.y + 410, 3, 400, ResourceManager.getInstance().engine
							.getVertexBufferObjectManager());			
			Body body2seg1 = PhysicsFactory.createBoxBody(physicsWorld, loadingec1,
					BodyDef.BodyType.StaticBody, kit1);
			//Rotiere
			body2seg1.setTransform(body2seg1.getWorldCenter().x, body2seg1.getWorldCenter().y, MathUtils.degToRad(-30));
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(loadingec1,
					body2seg1));
			
		}
	}
}
