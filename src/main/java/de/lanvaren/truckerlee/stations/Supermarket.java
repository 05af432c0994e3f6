/*
 * Runs the supermarket station, which takes newspaper and food, produces nothing and pays for
 * production. It must first be built from concrete and glass. Until then it shows a pit with a
 * grate and places sensors. Once built, it draws the store, a dock and a traffic light, and adds a
 * solid floor and a loading sensor. The docking state and the dock and light sprites are static,
 * so every Supermarket shares them, and drawStation resets the flags. Each update adds a back wall
 * once the truck has passed the dock, which allows setDock(true) to take effect. While docked, it
 * removes generated loadings one at a time through the level's hole handling.
 */
package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Concrete;
import de.lanvaren.truckerlee.materials.Food;
import de.lanvaren.truckerlee.materials.Glass;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Newspaper;
import de.lanvaren.truckerlee.materials.Nothing;
import de.lanvaren.truckerlee.scenes.GameLevel;

import java.util.ArrayList;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;

public class Supermarket extends Station {
	
	public static final ResourceManager.StationType stationType = ResourceManager.StationType.SUPERMARKET;
	private static Body bodyBackSavety;
	private static Sprite dockSprite;
	private static Sprite trafficLightRed, trafficLightGreen;
	/**
	 * Holds the repeated middle wall segments of the built store; its length of 8 must be at least
	 * blechCount, or drawStation overflows it.
	 */
	private static Sprite[] stationSprite = new Sprite[8];
	private static boolean trailerWasLoading = false;
	/**
	 * Becomes true only after onManagedUpdate has added the back wall behind the truck; until then
	 * setDock cannot set dock to true.
	 */
	private static boolean readyToDock=false; 
	private static boolean dock = false; // wird verwendet, um im OnUpdate Generated Material zu loeschen und die einzelnen Objekten sich bewegen zu lassen
	private static int loadingCount=0;
	/**
	 * Number of middle segments drawn between the two tail pieces; the last one anchors the
	 * position of the second tail.
	 */
	private static final int blechCount=8;
	private final float LOADINGZONE = 1230f;
	

	
	public Supermarket(int pIndex, float pPosX, float pPosY) {
		super(	pIndex,
				stationType, 
				pPosX, 
				pPosY, 
				ResourceManager.getInstance().textureMapSupermarket,
				new Vector2(0,0), //Edges
				new Vector2(240,0), //Connector
				new Vector2(5500,0), //Power PosX
				4500);		// Power Width
		
		// Input is newspaper and food on tautliner or frigo trailers, and the station earns 300
		// per production without producing output; construction takes 1000 concrete and 1000 glass
		// delivered by kipper or concrete trailers.
		needEnergy = true;
		numInMaterials = 2;
		inMaterials[0] = new Newspaper();
		inMaterials[1] = new Food();
		outMaterial = new Nothing();
		producesOutMaterial = false;
		paysForProduction = true;
		moneyForProduction = 300;
		station_name = ResourceManager.getInstance().activity.getString(R.string.station_supermarket);
		upgradeAble = false;
				
		neededTrailerTypes = new ResourceManager.TrailerType[] { ResourceManager.TrailerType.TAUTLINER, ResourceManager.TrailerType.FRIGO };
		neededTrailerTypesForConstruction = new ResourceManager.TrailerType[] { ResourceManager.TrailerType.KIPPER, ResourceManager.TrailerType.CONCRETE };
		constructionNeeded = true;
		constructionReady = false;
		constructionMaterials = new Material[] { new Concrete(), new Glass() };
		constructionMaterialCount = new int[] { 1000, 1000 };
		constructionMaterialCountIst = new int[] { 0,0,0 };
	}
	
	public static boolean isDock() {
		return dock;
	}

	/**
	 * Docking succeeds only when both readyToDock and dockIn are true, and then the red light
	 * shows; any other call clears dock and shows green, so a request made before the truck has
	 * passed the dock is simply refused. The light sprites exist only after a built station has
	 * been drawn, hence the null check.
	 */
	public static void setDock(boolean dockIn) {
		if (readyToDock && dockIn) {
			dock = true;
			if (trafficLightGreen != null) {
				trafficLightGreen.setVisible(false);
				trafficLightRed.setVisible(true);
			}
		} else {
			dock = false;
			if (trafficLightGreen != null) {
				trafficLightGreen.setVisible(true);
				trafficLightRed.setVisible(false);
			}
		}
	}
	
	@Override
	public void createStationPhysics() {
		// Unbuilt layout centres the pit at endpoint.x + 120 (1320 - 1200), while the sign from
		// drawStation stands near endpoint.x + 430.
		producedMaterialWeight = 0;
		if (!constructionReady) {										// Wenn Station nicht fertig gebaut ist, physics fuer Baustelle erstellen
			Sprite face = new Sprite(endpoint.x + 1320 - 1200,
									endpoint.y - (ResourceManager.getInstance().texturePowerStationHole.getHeight()*0.5f),
									ResourceManager.getInstance().texturePowerStationHole,
									ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			face.setZIndex(2);
			Body body = ResourceManager.getInstance().physicsEditorShapeLibraryStation.createBody("powerstationhole", face, physicsWorld);
			scene.attachChild(face);
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(face, body, true, true));
			
			// Eleven static circles spaced 18 apart, starting 90 before the pit centre, form the
			// grate. For example, i = 0 sits at endpoint.x + 30 and i = 10 at endpoint.x + 210.
			for (int i=0;i<11;i++) {
				Sprite gitter = new Sprite(endpoint.x + 1320 - 1200 + i*18 - 90,
											endpoint.y - 8,
											ResourceManager.getInstance().texturePowerStationHoleGitter,
											ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				gitter.setZIndex(4);
				Body bodyGitter = PhysicsFactory.createCircleBody(physicsWorld, gitter, BodyDef.BodyType.StaticBody, new FixtureDef());
				physicsWorld.registerPhysicsConnector(new PhysicsConnector(gitter, bodyGitter));
				scene.attachChild(gitter);
				bodyGitter.setUserData("Gitter");
			}
			scene.sortChildren();
			
			Rectangle rectBottom = new Rectangle(endpoint.x + 1320 - 1200,
											endpoint.y - 500,
											300f, 
											10f, 
											ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			// Zero density, friction and restitution plus isSensor mean these bodies report
			// contacts without pushing anything; the same definition serves the pit bottom 500
			// below the surface and the 1600-wide unloading zone. The user data strings are what
			// identify each body in contact handling.
			FixtureDef wallFixtureDefLoading = PhysicsFactory.createFixtureDef(0, 0, 0);
			wallFixtureDefLoading.isSensor = true;
			Body bottom = PhysicsFactory.createBoxBody(physicsWorld, rectBottom, BodyDef.BodyType.StaticBody, wallFixtureDefLoading);
			bottom.setUserData("HoleBottum");
			
			Rectangle rectSensor = new Rectangle(endpoint.x + 400,
					endpoint.y,
					1600f, 
					20f, 
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			Body sensor = PhysicsFactory.createBoxBody(physicsWorld, rectSensor, BodyDef.BodyType.StaticBody, wallFixtureDefLoading);
			sensor.setUserData("unloadingzone");

		} else {
			// Built layout first extends the terrain flat for 240 units, matching the connector
			// offset given to the constructor, then lays a 260-wide floor box centred on that
			// stretch, so it overhangs 10 on each side, with friction 2.
			ArrayList<Vector2> terrainPoints = new ArrayList<Vector2>();
			terrainPoints.add(new Vector2(endpoint.x, endpoint.y));
			terrainPoints.add(new Vector2(endpoint.x + 240, endpoint.y));
			GameLevel.getTerrain().drawThroughPoints(terrainPoints);
			
			Rectangle rect = new Rectangle(endpoint.x + 120,
					endpoint.y - 5,
					260f, 
					10f, 
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0, 2);
			Body bottom = PhysicsFactory.createBoxBody(physicsWorld, rect, BodyDef.BodyType.StaticBody, wallFixtureDef);
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(rect, bottom));
			
			FixtureDef wallFixtureDefLoading = new FixtureDef();
			wallFixtureDefLoading.isSensor = true;
			// Reads the static dockSprite, so drawStation must already have created it for the
			// built station. The sensor sits 5 inside the dock's left edge.
			Rectangle rectBack = new Rectangle(dockSprite.getX() - (dockSprite.getWidth() * 0.5f) + 5,
					dockSprite.getY(),
					20f, 
					50f, 
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			Body back = PhysicsFactory.createBoxBody(physicsWorld, rectBack, BodyDef.BodyType.StaticBody, wallFixtureDefLoading);
			back.setUserData("loadingSensor");
		}
	}

	@Override
	public void drawStation(Vector2 endpoint, Scene scene, PhysicsWorld physicsWorld) {
		this.endpoint = endpoint;
		this.scene = scene;
		this.physicsWorld = physicsWorld;
		
		// These flags are static and outlive any single station, so each draw resets them to
		// undocked with nothing loaded.
		readyToDock = false;
		dock = false;
		loadingCount = 0;
		
		ResourceManager.getInstance().loadSupermarketResources();
		if (!constructionReady) {
			Sprite signSprite = new Sprite(	endpoint.x + 430 - (ResourceManager.getInstance().textureLoadingSign.getWidth()*0.5f),
											endpoint.y + (ResourceManager.getInstance().textureLoadingSign.getHeight()*0.5f),
											ResourceManager.getInstance().textureLoadingSign,
											ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			signSprite.setZIndex(7);
			scene.attachChild(signSprite);
			this.scene.sortChildren();
		} else {
			Sprite supermarketHead = new Sprite(endpoint.x + 0,
					  							endpoint.y + (ResourceManager.getInstance().textureSupermarket1.getHeight()*0.5f),
					  							ResourceManager.getInstance().textureSupermarket1,
					  							ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			// Adding half of each width places the pieces edge to edge because positions are
			// centres. Each middle segment then starts one full tail width past the tail and steps
			// by one segment width.
			Sprite supermarketTail = new Sprite(supermarketHead.getX() + (supermarketHead.getWidth()*0.5f) + (ResourceManager.getInstance().textureSupermarket2.getWidth()*0.5f),
												endpoint.y + (ResourceManager.getInstance().textureSupermarket2.getHeight()*0.5f),
												ResourceManager.getInstance().textureSupermarket2,
												ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			
			this.scene.attachChild(supermarketHead);
			this.scene.attachChild(supermarketTail);
			ITextureRegion texture = ResourceManager.getInstance().textureSupermarket3;
			for (int i=0;i<blechCount;i++) {
				stationSprite[i] = new Sprite(	supermarketTail.getX() + (supermarketTail.getWidth()) + (i*texture.getWidth()),
												endpoint.y + (texture.getHeight()*0.5f),
												texture,
												ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				stationSprite[i].setZIndex(3);
				this.scene.attachChild(stationSprite[i]);
			}
			
			Sprite supermarketTail2 = new Sprite(stationSprite[blechCount-1].getX() + (texture.getWidth()*0.5f) + (ResourceManager.getInstance().textureSupermarket2.getWidth()*0.5f),
					endpoint.y + (ResourceManager.getInstance().textureSupermarket2.getHeight()*0.5f),
					ResourceManager.getInstance().textureSupermarket2,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			
			Sprite supermarketHead2 = new Sprite(supermarketTail2.getX() + (supermarketHead.getWidth()*0.5f) + (ResourceManager.getInstance().textureSupermarket2.getWidth()*0.5f),
					endpoint.y + (ResourceManager.getInstance().textureSupermarket1.getHeight()*0.5f),
					ResourceManager.getInstance().textureSupermarket1,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());

			this.scene.attachChild(supermarketTail2);
			this.scene.attachChild(supermarketHead2);
			
			// The dock and both lights reuse the fish factory textures. The red and green lights
			// share one position and only their visibility is switched, with green showing first.
			dockSprite = new Sprite(supermarketHead2.getX() + 90,
					 								endpoint.y + (ResourceManager.getInstance().textureFishFactoryDock.getHeight()*0.5f),
					 								ResourceManager.getInstance().textureFishFactoryDock,
					 								ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			dockSprite.setZIndex(3);
			scene.attachChild(dockSprite);
			
			trafficLightGreen = new Sprite(dockSprite.getX() - 25,
										endpoint.y + (ResourceManager.getInstance().textureFishFactoryDock.getHeight()) - 25,
										ResourceManager.getInstance().textureFishFactoryTrafficLightGreen,
										ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			trafficLightGreen.setZIndex(8);
			scene.attachChild(trafficLightGreen);
			
			trafficLightRed = new Sprite(dockSprite.getX() - 25,
					endpoint.y + (ResourceManager.getInstance().textureFishFactoryDock.getHeight()) - 25,
					ResourceManager.getInstance().textureFishFactoryTrafficLightRed,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			trafficLightRed.setZIndex(8);
			trafficLightRed.setVisible(false);
			scene.attachChild(trafficLightRed);
		}
	}
	
	
	@Override
	public void onManagedUpdate(float pSecondsElapsed, float newPosX, float newPosY, float newRotation, Sprite cableCar, float cableCarScale) {
		super.onManagedUpdate(pSecondsElapsed, newPosX, newPosY, newRotation, cableCar, cableCarScale);
		
		if (constructionReady && (endpoint != null)) {
			
			// Once the truck has passed the dock, put the dock in front and add a back wall
			if ((dockSprite.getX() + dockSprite.getWidth() + 20) < newPosX & !readyToDock) {
				dockSprite.setZIndex(7);
				scene.sortChildren();
				
				// A solid 10 by 300 wall at the dock's left edge closes the space behind the
				// truck. The dock is raised to z 7 so it draws in front of the truck.
				Rectangle rectSavety = new Rectangle(dockSprite.getX() - (dockSprite.getWidth()*0.5f),
						dockSprite.getY(),
						10f, 
						300f, 
						ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				bodyBackSavety = PhysicsFactory.createBoxBody(physicsWorld, rectSavety, BodyDef.BodyType.StaticBody, new FixtureDef());
				bodyBackSavety.setUserData("FishFactoryDock");
				physicsWorld.registerPhysicsConnector(new PhysicsConnector(rectSavety, bodyBackSavety, true, true));
				readyToDock=true;
			
			}
			// Loading starts once per docking. It records what the cable car carries, makes this
			// the current station and sets loadingTime to 1 so the first check below passes at
			// once. Leaving the dock clears startedLoading, so the next docking starts over.
			if (isDock()==true) {
				if (startedLoading==false) {
					startedLoading = true; 
					loadingTime = 1f;
					loadedList = getLoadedMaterials(cableCar);
					GameManager.getInstance().setActuallyStation(this);
				}
			} else {
				startedLoading = false;
			}
			
			// Works only while energy is on and loading is not stopped. Setting loadingTime back
			// to 0 means the next removal waits until loadingTime exceeds 0.7 again.
			if (startedLoading && GameManager.getInstance().isEnergyOn() &! loadingStopped && loadingTime > 0.7f) {
				
				// An empty loaded list ends loading and releases the dock. The removal below still
				// runs in this same tick.
				if (loadedList.size() < 1) {
					startedLoading = false; 
					setDock(false);
				}
				
				// Takes the most recently generated loading and moves its body 150 lower. It then
				// hands the body to the level's hole handling and drops it from the list, so each
				// pass consumes one item from the end.
				int lastIndex = generatedLoadings.size() - 1;
				if (lastIndex > -1) {
					Body bodyOld = generatedLoadings.get(lastIndex).getBody();
					bodyOld.setTransform(bodyOld.getPosition().x, bodyOld.getPosition().y-150, 0);
					GameLevel.getInstance().materialHitsHole(bodyOld, true);
					generatedLoadings.remove(lastIndex);
				}
				
				loadingTime = 0;
			}
		}

	}
	
	@Override
	public void unloadStationResources() {
		ResourceManager.getInstance().unloadSupermarketResources();
	}

}
