/*
 * Models a diesel-producing station that first needs building and then fills tank trailers through
 * a hose. While unbuilt, drawStation shows a construction site and createStationPhysics builds a
 * hole with a grid, a bottom sensor and an unloading zone for construction deliveries. Once built,
 * it draws three factory sprites, flattens the ground, lays a static pad and creates the hose.
 * onManagedUpdate then connects the hose when the trailer stands level in the loading window with
 * its flap open and energy on, and moves one diesel unit per tick from station stock into the
 * trailer.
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
import de.lanvaren.truckerlee.managers.TipManager;
import de.lanvaren.truckerlee.materials.Diesel;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Sand;
import de.lanvaren.truckerlee.materials.Steel;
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
import org.andengine.opengl.texture.region.ITextureRegion;

public class OilFactory extends Station {

	public static final ResourceManager.StationType stationType = ResourceManager.StationType.OILFACTORY;

	private Hose hose;

	/**
	 * Offset from endpoint.x to the start of the loading window; the window is 160 wide.
	 */
	private final float LOADINGZONE = 600;
	/**
	 * Interval threshold that loadingTime must exceed before each unit is moved; drawStation
	 * resets it.
	 */
	private float sollLoadingTime = 0.05f;
	/**
	 * True once hose.connectToTrailer has reported a finished connection; cleared when the trailer
	 * tilts or the flap closes.
	 */
	private boolean isHoseConnected = false;
	/**
	 * Tracks whether the hose is back at rest, so the disconnect motion runs only until
	 * disconnectFromTrailer returns true.
	 */
	private boolean isHoseAtStart = true;

	/**
	 * Builds the station in its unbuilt state; it takes no input materials, outputs Diesel, and
	 * needs 1500 Sand, 1000 Steel and 250 WheelLoader, index-matched with the zero-filled progress
	 * array.
	 */
	public OilFactory(int stationID, float positionX, float positionY) {
		// id, type, positionX, positionY, texture, vector der max dimensions im
		// construction zustand, vector der max dimensions im normal zustand,
		// capacity
		super(stationID, stationType, positionX, positionY, ResourceManager.getInstance().textureMapOilFactory, new Vector2(0, 0), new Vector2(240, 0),  new Vector2(4500, 0),2600);
		
		// Loading in onManagedUpdate also checks GameManager's energy flag, so nothing is pumped
		// without power.
		needEnergy = true;
		
		producesOutMaterial = true;
		this.numInMaterials = 0;
		this.outMaterial = new Diesel();
		
		station_name = ResourceManager.getInstance().activity.getString(R.string.station_oilfactory);
		
		neededTrailerTypes = new ResourceManager.TrailerType[] { ResourceManager.TrailerType.TANK };
		
		neededTrailerTypesForConstruction = new ResourceManager.TrailerType[] { ResourceManager.TrailerType.KIPPER, ResourceManager.TrailerType.HEAVYVEHICLE};
		
		// siehe unten in drawStation
		constructionNeeded = true;
		constructionReady = false;
		constructionMaterials = new Material[] { new Sand(), new Steel(), new WheelLoader() };
		constructionMaterialCount = new int[] { 1500, 1000, 250};
		// muss immer die Länge von constructionMaterials haben
		constructionMaterialCountIst = new int[] { 0,0,0 };
	}

	/**
	 * Uses endpoint, scene and physicsWorld stored by drawStation, so drawStation must run first.
	 */
	@Override
	public void createStationPhysics() {

		// erstelle Körper
		if (constructionReady) {
		/*
		 * Land vorbereiten
		 */
		ArrayList<Vector2> coords = new ArrayList<Vector2>();
		// Flattens the terrain over 240 units from endpoint, the same width passed to the
		// superclass for the built state.
		coords.add(new Vector2(endpoint.x, endpoint.y));
		coords.add(new Vector2(endpoint.x + 240, endpoint.y));
		GameLevel.getTerrain().drawThroughPoints(coords);
		
		
		/*
		 * erstelle Körper
		 */

		Rectangle rect = new Rectangle(endpoint.x + 120, endpoint.y - 5, 260, 10, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		
		// Density 0, elasticity 0 and friction 2, giving the pad high grip.
		FixtureDef FIXTURE_DEF_GROUND = PhysicsFactory.createFixtureDef(0, 0, 2f);
		Body rectBody = PhysicsFactory.createBoxBody(physicsWorld, rect, BodyDef.BodyType.StaticBody, FIXTURE_DEF_GROUND);
		// Links the rectangle to its body; the rectangle itself is never attached to the scene.
		physicsWorld.registerPhysicsConnector(new PhysicsConnector( rect, rectBody));
		
		/*
		 *  erstelle Schlauch
		 */
		hose = new Hose(endpoint.y, new Vector2(endpoint.x + 430, endpoint.y + 170), new Vector2(endpoint.x + 560, endpoint.y + 170), 8, 3, this.scene, this.physicsWorld,  ResourceManager.getInstance().engine.getVertexBufferObjectManager( ));
		// The hose rests between endpoint.x+430 and endpoint.x+560 at height endpoint.y+170, and
		// 560 matches the disconnect target used in onManagedUpdate.
		hose.draw();
		
		} else {
			// Centres the hole sprite at endpoint.x+120 and half its height below endpoint.y.
			Sprite holeSprite = new Sprite(endpoint.x + 1320 - 1200, endpoint.y - ResourceManager.getInstance().texturePowerStationHole.getHeight() *0.5f, ResourceManager.getInstance().texturePowerStationHole, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			holeSprite.setZIndex(2);
			Body holeBody = ResourceManager.getInstance().physicsEditorShapeLibraryStation.createBody("powerstationhole",holeSprite, this.physicsWorld);
			
			scene.attachChild(holeSprite);
			
			// Passing true twice makes the sprite follow both the body's position and its
			// rotation.
			this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(holeSprite, holeBody, true, true));
			
			for (int i = 0; i < 11; i++) {
				// Spaces eleven grid pieces 18 apart: i=0 lands at endpoint.x+30 and i=10 at
				// endpoint.x+210, spanning the hole.
				Sprite gitterSprite = new Sprite(endpoint.x + 1320 - 1200 + i*18 - 90 ,endpoint.y - 8, ResourceManager.getInstance().texturePowerStationHoleGitter, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				gitterSprite.setZIndex(4);
				Body gitterBody = PhysicsFactory.createCircleBody(this.physicsWorld, gitterSprite, BodyDef.BodyType.StaticBody, new FixtureDef());
				this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(gitterSprite, gitterBody));
				scene.attachChild(gitterSprite);
				gitterBody.setUserData("Gitter");
			}
			// Applies the z-indices set above so the grid draws over the hole.
			scene.sortChildren();
			
			Rectangle bottumSensor = new Rectangle(endpoint.x + 1320 - 1200, endpoint.y - 500, 300, 10, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			FixtureDef FIXTURE_DEF_GROUND = PhysicsFactory.createFixtureDef(0, 0, 0);
			FIXTURE_DEF_GROUND.isSensor = true;
			// The user data string lets contact handling recognise material that reached 500 units
			// below ground level.
			PhysicsFactory.createBoxBody(physicsWorld, bottumSensor, BodyDef.BodyType.StaticBody, FIXTURE_DEF_GROUND).setUserData("HoleBottum");
			
			// Entladezone
			Rectangle unloadingBodyRect = new Rectangle(endpoint.x + 400, endpoint.y, 1600, 20, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			// Reuses the sensor fixture, so the unloading zone also detects overlaps without
			// colliding.
			Body unloadingBody = PhysicsFactory.createBoxBody(physicsWorld, unloadingBodyRect, BodyDef.BodyType.StaticBody, FIXTURE_DEF_GROUND);
			unloadingBody.setUserData("unloadingzone");
		}
	}

	@Override
	public void drawStation(Vector2 endpoint, Scene scene, PhysicsWorld physicsWorld) {
		this.endpoint = endpoint;
		this.scene = scene;
		this.physicsWorld = physicsWorld;
		
		// Resets on every draw, so the first wheel loader can be delivered again after the station
		// is redrawn.
		wheelLoaderUnloaded = false;
		
		if (!constructionReady) {
			//draw Schild
			ITextureRegion cs = ResourceManager.getInstance().textureConstructionSite;
			// The construction sign sits 500 right of endpoint, with its bottom on endpoint.y.
			Sprite csSprite = new Sprite(endpoint.x + 500, endpoint.y + cs.getHeight() * 0.5f, cs, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			csSprite.setZIndex(3);
			this.scene.attachChild(csSprite);
			
			// Loadingsignsprite
			Sprite loadingSignSprite = new Sprite(endpoint.x + 430 - ResourceManager.getInstance().textureLoadingSign.getWidth()*0.5f, endpoint.y + ResourceManager.getInstance().textureLoadingSign.getHeight()*0.5f, ResourceManager.getInstance().textureLoadingSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			loadingSignSprite.setZIndex(7);
			scene.attachChild(loadingSignSprite);
			
			
			this.scene.sortChildren();
			
			
		} else if (constructionReady){
			// draw Oil Factory
			
			ITextureRegion lt = ResourceManager.getInstance().textureOilFactory;
			Sprite ltSprite = new Sprite(endpoint.x + 500 - 500, endpoint.y + lt.getHeight() * 0.5f, lt, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			ltSprite.setZIndex(3);
			ltSprite.setScale(0.7f);
			// After scaling to 0.7 the first copy moves 300 left, and its height offset is scaled
			// to match.
			ltSprite.setPosition(endpoint.x + 500 - 500 - 300, endpoint.y + lt.getHeight() * 0.5f * 0.7f);
			this.scene.attachChild(ltSprite);
			
			ltSprite = new Sprite(endpoint.x + 500, endpoint.y + lt.getHeight() * 0.5f, lt, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			ltSprite.setZIndex(3);
			this.scene.attachChild(ltSprite);
			
			ltSprite = new Sprite(endpoint.x + 500 + 1010, endpoint.y + lt.getHeight() * 0.5f, lt, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			ltSprite.setZIndex(3);
			this.scene.attachChild(ltSprite);
			
			// Loadingsignsprite
			Sprite loadingSignSprite = new Sprite(endpoint.x - ResourceManager.getInstance().textureLoadingSign.getWidth()*0.5f , endpoint.y + ResourceManager.getInstance().textureLoadingSign.getHeight()*0.5f, ResourceManager.getInstance().textureLoadingSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			loadingSignSprite.setZIndex(7);
			scene.attachChild(loadingSignSprite);
			
			this.scene.sortChildren();
			
			// Trailers with vehicle ID 222 get a lower threshold of 0.035 instead of 0.05.
			sollLoadingTime = 0.05f;
			if (GameManager.getInstance().getTrailer().getVehicleID() == 222) {
				sollLoadingTime = 0.035f;
			}
		}
		
	}
	
	@Override
	public void onManagedUpdate(float pSecondsElapsed, float trailerPositionX, float trailerSpeedX, float trailerLoadingWeight, Sprite loadingRMA, float angle) {
		// Runs the shared station update first, before the loading logic below.
		super.onManagedUpdate(pSecondsElapsed, trailerPositionX, trailerSpeedX, trailerLoadingWeight, loadingRMA, angle);
		
		if (constructionReady) {
			boolean fullOfMaterial = false;
			// The trailer counts as full once GameManager's loading weight reaches the passed
			// capacity, which also ends loading.
			if (GameManager.getInstance().getLoadingWeight() >= trailerLoadingWeight) {
				// Anhänger ist voll
				startedLoading = false;
				fullOfMaterial = true;
			} else {
				fullOfMaterial = false;
			}
			
			if (GameManager.getInstance().getTrailer().getVehicleID() == 222) {
				// For vehicle 222 the position is shifted back 380, so a raw 2000 is tested as
				// 1620; with endpoint.x 1000 that falls inside the window 1600 to 1760.
				trailerPositionX -= 380;
			}
			
			// endpoint stays unset until drawStation runs.
			if (endpoint != null) {
				
					// A tilt beyond 0.5 either way or a closed flap drops the connection and
					// retracts the hose frame by frame.
					if ((angle > 0.5f) || (angle < (-0.5f)) || (!GameManager.getInstance().getTrailer().isKlappeOpen())) {
						// nicht waagerecht oder Klappe zu
						
						if (!isHoseAtStart) {
							isHoseAtStart = hose.disconnectFromTrailer(endpoint.x + LOADINGZONE - 40, endpoint.y + 170, pSecondsElapsed);
							hose.setPumpOn(false);
						}
						isHoseConnected = false;
						
					}
				
					// Shows the tip once, the first time the trailer passes the start of the
					// loading window.
					if (!showedTip) {
						if (trailerPositionX > endpoint.x + LOADINGZONE) {
							TipManager.getInstance().showTip(1);
							showedTip = true;
						}
					}
					
					if (( (endpoint.x + LOADINGZONE < trailerPositionX) && ( (endpoint.x + LOADINGZONE + 160) > trailerPositionX)&& (GameManager.getInstance().isEnergyOn())) && !fullOfMaterial && (angle < 0.5f) && (angle > -0.5f) && (GameManager.getInstance().getTrailer().isKlappeOpen()) ) {
						if (!isHoseConnected && GameManager.getInstance().isEnergyOn()) {
							// Called every frame until it returns true, so the hose animates
							// across several updates.
							isHoseConnected = hose.connectToTrailer(GameManager.getInstance().getTrailer(), pSecondsElapsed);
							isHoseAtStart = false;
						}
						
						// The pump starts and the station registers as active only once the hose
						// has fully connected.
						if (!startedLoading && isHoseConnected) {
							startedLoading = true;
							GameManager.getInstance().setActuallyStation(this);
							hose.setPumpOn(true);
						}
						
					} else {
						// Leaving the window or filling up stops pumping, but the hose only
						// retracts when the tilt or flap check above fires.
						startedLoading = false;
						hose.setPumpOn(false);
					}
					
					if (startedLoading && (GameManager.getInstance().isEnergyOn())  & !loadingStopped) {
						//  Station lädt
						if ((loadingTime > sollLoadingTime) && (countOutMaterials >= outMaterial.getWeight())) {
							countOutMaterials -= outMaterial.getWeight();
							GameManager.getInstance().getTrailer().addLiquidLoading(outMaterial.getWeight(), 0.0003f);
							GameManager.getInstance().getTrailer().setLiquidMaterial(outMaterial);
							
							GameManager.getInstance().getTrailer().setLiquidLoadingMaterialId(outMaterial.getId());
							loadingTime = 0;
						}
					}
				
			}
		}
		
	}
	
	/**
	 * Runs its body once; it clears GameManager's loading and, one second later, passes
	 * liebherr2's body to materialHitsHole and deactivates it.
	 */
	public void setWheelLoader2unloaded() {
		if (!wheelLoader2Unloaded) {
			wheelLoader2Unloaded = true;
			
			GameManager.getInstance().setActuallyStation(this);
			GameManager.getInstance().setLoading(null);
			
			scene.registerUpdateHandler(new TimerHandler(1f, false, new ITimerCallback() {
				@Override
				public void onTimePassed(final TimerHandler pTimerHandler) {
					GameLevel.getInstance().materialHitsHole(liebherr2.getRumpfBody(), false);
					
					liebherr2.setActive(false);
				}
			}));
			
		}
	}
	
	/**
	 * Same one-time flow for liebherr, except it leaves GameManager's loading unchanged; the
	 * timer's false argument makes the callback fire once.
	 */
	public void setWheelLoaderunloaded() {
		if (!wheelLoaderUnloaded) {
			wheelLoaderUnloaded = true;
			
			GameManager.getInstance().setActuallyStation(this);
			
			scene.registerUpdateHandler(new TimerHandler(1f, false, new ITimerCallback() {
				@Override
				public void onTimePassed(final TimerHandler pTimerHandler) {
					GameLevel.getInstance().materialHitsHole(liebherr.getRumpfBody(), false);
					
					liebherr.setActive(false);
				}
			}));
			
		}
	}

}
