/*
 * Runs a fish-producing station: it draws a row of wall tiles, a dock with a traffic light and two
 * signs, and, once the trailer has driven past the dock, adds a static barrier behind it. While
 * docked with energy on, it drops fish onto the dock one at a time until the trailer's capacity
 * would be exceeded. drawStation must run before createStationPhysics and the update logic,
 * because both read the dock sprite, scene and physics world it stores. The docking state, traffic
 * lights and slot counter are static, so they are shared by every FishFactory, and setDock has no
 * effect until onManagedUpdate has set readyToDock.
 */
package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.TipManager;
import de.lanvaren.truckerlee.materials.Fish;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;

public class FishFactory extends Station {
	public static final ResourceManager.StationType stationType = ResourceManager.StationType.FISHFACTORY;
	/**
	 * Number of wall tiles drawn side by side; it also fixes the sign positions at the middle tile
	 * (index 7) and the second-to-last tile (index 13).
	 */
	private final static int blechCount = 15;
	private static Sprite[] stationSprite = new Sprite[blechCount];
	private static Body bodyBackSavety;
	/**
	 * Becomes true once the trailer has passed the dock and the back barrier exists; drawStation
	 * resets it.
	 */
	private static boolean readyToDock = false;
	private static boolean dock = false;
	private static Sprite dockSprite;
	private static Sprite trafficLightGreen;
	private static Sprite trafficLightRed;
	/**
	 * Horizontal slot for the next fish, cycling 0 to 5.
	 */
	private static int loadingCount = 0;
	private static ResourceManager.TrailerType trailerType;

	public FishFactory(int pID, float pX, float pY) {
		super(pID, stationType, pX, pY,
				ResourceManager.getInstance().textureMapFishFactory,
				new Vector2(0, 0), new Vector2(0, 0), new Vector2(4500, 0),
				2600);
		
		this.needEnergy= true;
		// Fish is produced without consuming any input material.
		this.numInMaterials = 0;
		this.outMaterial = new Fish();
		station_name = ResourceManager.getInstance().activity.getString(R.string.station_fishfactory);
		this.neededTrailerTypes = new ResourceManager.TrailerType[] {ResourceManager.TrailerType.FRIGO};
	}
	
	public static boolean isDock() {
		return dock;
	}

	/**
	 * Since readyToDock is only set after drawStation has created the light sprites, they exist
	 * whenever this branch runs; docking shows red and undocking shows green.
	 */
	public static void setDock(boolean pDock) {
		if(readyToDock) {
			dock = pDock;
			if(dock) {
				trafficLightGreen.setVisible(false);
				trafficLightRed.setVisible(true);
			} else {
				trafficLightGreen.setVisible(true);
				trafficLightRed.setVisible(false);
			}
		}
	}

	@Override
	public void createStationPhysics() {
		// Starting from zero lets the capacity check in the update count only fish made in this
		// run.
		producedMaterialWeight = 0;
		//loading-sensor
		FixtureDef gewichtheber2 = new FixtureDef();
		gewichtheber2.isSensor = true;
		// A 10 by 50 static sensor placed 5 units to the right of the dock's left edge (x minus
		// half the width).
		Rectangle sensor = new Rectangle(5 + (dockSprite.getX() - dockSprite.getWidth() * 0.5f), dockSprite.getY(),
				10, 50, ResourceManager
				.getInstance().engine.getVertexBufferObjectManager());
		Body bodySensor = PhysicsFactory.createBoxBody(physicsWorld, sensor,
				BodyDef.BodyType.StaticBody, gewichtheber2);
		bodySensor.setUserData("loadingSensor");
	}

	@Override
	public void drawStation(Vector2 pEndpoint, Scene pScene, PhysicsWorld pPhysicsWorld) {
		this.endpoint = pEndpoint;
		this.scene  = pScene;
		this.physicsWorld = pPhysicsWorld;
		// These fields are static, so they must be reset here or a previous drawing would leave
		// the dock marked ready or occupied.
		readyToDock = false;
		dock = false;
		loadingCount = 0;
		ITextureRegion textureBlech = ResourceManager.getInstance().textureFishFactoryBlech;
		for (int i=0; i<blechCount; i++) {
			// Tile i sits at endpoint.x + i * tileWidth; with a tile width of 200, the last tile
			// (i = 14) would sit at endpoint.x + 2800.
			stationSprite[i] = new Sprite(endpoint.x + 0.0f + i * 
					ResourceManager.getInstance().textureFishFactoryBlech.getWidth(), 
					endpoint.y + textureBlech.getHeight() * 0.5f, 
					textureBlech, ResourceManager
					.getInstance().engine.getVertexBufferObjectManager());
			stationSprite[i].setZIndex(3);
			scene.attachChild(stationSprite[i]);
		}
		
		// The dock is placed 90 units to the right of the last tile.
		dockSprite = new Sprite(stationSprite[blechCount-1].getX() + 90, 
				endpoint.y + ResourceManager.getInstance().textureFishFactoryDock.getHeight() * 0.5f, 
				ResourceManager.getInstance().textureFishFactoryDock, ResourceManager
				.getInstance().engine.getVertexBufferObjectManager());
		dockSprite.setZIndex(3);
		scene.attachChild(dockSprite);
		
		trafficLightGreen = new Sprite(dockSprite.getX() - 25, 
				endpoint.y + ResourceManager.getInstance().textureFishFactoryDock.getHeight() - 25, 
				ResourceManager.getInstance().textureFishFactoryTrafficLightGreen, ResourceManager
				.getInstance().engine.getVertexBufferObjectManager());
		trafficLightGreen.setZIndex(8);
		scene.attachChild(trafficLightGreen);
		
		// The red light shares the green light's position and starts hidden, so only one of them
		// is visible at a time.
		trafficLightRed = new Sprite(dockSprite.getX() - 25, 
				endpoint.y + ResourceManager.getInstance().textureFishFactoryDock.getHeight() - 25, 
				ResourceManager.getInstance().textureFishFactoryTrafficLightRed, ResourceManager
				.getInstance().engine.getVertexBufferObjectManager());
		trafficLightRed.setZIndex(8);
		trafficLightRed.setVisible(false);
		scene.attachChild(trafficLightRed);
		
		// (int)(0.5 * 15) = 7, the middle tile.
		Sprite companySign = new Sprite(stationSprite[(int) (0.5f * blechCount)].getX(), 
				endpoint.y + 420, 
				ResourceManager.getInstance().textureFishFactoryCompanySign, ResourceManager
				.getInstance().engine.getVertexBufferObjectManager());
		companySign.setZIndex(3);
		scene.attachChild(companySign);
		
		Sprite loadingSign = new Sprite(stationSprite[blechCount-2].getX(), 
				endpoint.y + ResourceManager.getInstance().textureLoadingSign.getHeight() * 0.5f, 
				ResourceManager.getInstance().textureLoadingSign, ResourceManager
				.getInstance().engine.getVertexBufferObjectManager());
		loadingSign.setZIndex(7);
		scene.attachChild(loadingSign);
	}
	@Override
	public void onManagedUpdate(float pSecondsElapsed, float TrailerX,
			float TrailerY, float containerMaxWeight, Sprite trailerSprite, float trailerSpeed) {
		super.onManagedUpdate(pSecondsElapsed, TrailerX, TrailerY, containerMaxWeight, trailerSprite, trailerSpeed);
		//full
		boolean full = false;
		// Full means one more unit (weight * 100) would push either the produced plus older
		// generated weight or the trailer's current load above capacity; with a capacity of 1000
		// and a unit weight of 2, 800 produced still allows one more fish, because 1000 is not
		// above 1000.
		if (producedMaterialWeight + generatedOldLoadingWeight + outMaterial.getWeight() * 100 > containerMaxWeight || GameManager.getInstance().getLoadingWeight() + outMaterial.getWeight() * 100 > containerMaxWeight) {
			startedLoading = false;
			// Forcing an undock here turns the light green when the trailer is full.
			this.setDock(false);
			full = true;
		}
		if(endpoint != null) {
			//tip
			if(showedTip == false && TrailerX > endpoint.x + 600) {
				TipManager.getInstance().showTip(3);
				showedTip = true;
			}
			//ready to dock
			if ((dockSprite.getX() + dockSprite.getWidth() + 20 < TrailerX) & !readyToDock) {
				// Raises the dock's z index and re-sorts the scene so the new draw order takes
				// effect.
				dockSprite.setZIndex(7); scene.sortChildren();
				Rectangle backSavety = new Rectangle(dockSprite.getX() - dockSprite.getWidth() * 0.5f, 
						dockSprite.getY(), 10, 300, ResourceManager
						.getInstance().engine.getVertexBufferObjectManager());
				bodyBackSavety = PhysicsFactory.createBoxBody(physicsWorld, backSavety,
						BodyDef.BodyType.StaticBody, new FixtureDef());
				bodyBackSavety.setUserData("FishFactoryDock");
				physicsWorld.registerPhysicsConnector(new PhysicsConnector(backSavety, bodyBackSavety, true, true));
				readyToDock = true;
			}
			
			//normal update
			if(isDock()) {
				if(!full & !startedLoading) {
					startedLoading = true;
					// 0.7 is not above the 0.7 threshold below, so the first fish waits until
					// loadingTime rises past it.
					loadingTime = 0.7f;
					GameManager.getInstance().setActuallyStation(this);
				}
			} else {
				startedLoading = false;
			}
			//generate Materials
			if (startedLoading && GameManager.getInstance().isEnergyOn() & !loadingStopped && loadingTime > 0.7f) {		
				// At least one unit's weight must be accumulated.
				if(countOutMaterials >= outMaterial.getWeight()) {
					// Slots 0 to 5 step by 40, giving offsets of 40 to 240 from the dock's x.
					addFish(dockSprite.getX() + 40 + loadingCount * 40, dockSprite.getY() + 50, 0);
					loadingCount++;
					if(loadingCount == 6) { loadingCount = 0; } 
					countOutMaterials-=outMaterial.getWeight();
					producedMaterialWeight += outMaterial.getWeight() * 100;
					// Resetting the timer spaces successive fish apart.
					loadingTime = 0;
				}
			}
		}
	}
}
