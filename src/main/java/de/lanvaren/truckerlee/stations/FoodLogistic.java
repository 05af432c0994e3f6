/*
 * Runs a food logistics station that takes fish, meat and milk cartons as inputs and produces
 * food. It uses the same wall, dock, traffic light and barrier layout as the fish station, with 20
 * tiles. The mode it works in depends on whether the trailer arrived carrying a load: if it did,
 * each loading pass takes the most recently generated loading off the dock and passes it to
 * GameLevel as a hole hit. If it did not, the station spawns food until the trailer's capacity
 * would be exceeded. trailerWasLoading is sampled both when the barrier appears and when setDock
 * first docks, and the list of loaded materials is captured once each time loading starts.
 */
package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Fish;
import de.lanvaren.truckerlee.materials.Food;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Meat;
import de.lanvaren.truckerlee.materials.MilkTetra;
import de.lanvaren.truckerlee.scenes.GameLevel;

import java.util.ArrayList;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;

public class FoodLogistic extends Station {
	public static final ResourceManager.StationType stationType = ResourceManager.StationType.FOODLOGISTICS;
	private final static int blechCount = 20;
	private static Sprite[] stationSprite = new Sprite[blechCount];
	private static Body bodyBackSavety;
	private static boolean readyToDock = false;
	private static boolean dock = false;
	private static boolean trailerWasLoading = false;
	private static Sprite dockSprite;
	private static Sprite trafficLightGreen;
	private static Sprite trafficLightRed;
	private static int loadingCount = 0;
	private static ArrayList<Material> loadedList;

	public FoodLogistic(int pID, float pX, float pY) {
		super(pID, stationType, pX, pY,
				ResourceManager.getInstance().textureMapFoodLogistics,
				new Vector2(0, 0), new Vector2(0, 0), new Vector2(4500, 0),
				2600);
		
		this.needEnergy= true;
		// The three input materials fill inMaterials slots 0 to 2.
		this.numInMaterials = 3;
		this.inMaterials[0] = new Fish();
		this.inMaterials[1] = new Meat();
		this.inMaterials[2] = new MilkTetra();
		this.producesOutMaterial = true;
		this.outMaterial = new Food();
		station_name = ResourceManager.getInstance().activity.getString(R.string.station_foodlogistics);
		this.paysForProduction = false;
		this.neededTrailerTypes = new ResourceManager.TrailerType[] {ResourceManager.TrailerType.FRIGO};
		this.upgradeAble = true;
	}
	
	public static boolean isDock() {
		return dock;
	}
	
	/**
	 * The null check lets this run before drawStation has created the lights; only green is tested
	 * because drawStation creates both sprites together.
	 */
	private static void setAmpelGreen(boolean pGreen) {
		if(pGreen) {
			if(trafficLightGreen != null) {
				trafficLightGreen.setVisible(true);
				trafficLightRed.setVisible(false);
			}
		} else {
			if(trafficLightGreen != null) {
				trafficLightGreen.setVisible(false);
				trafficLightRed.setVisible(true);
			}
		}
	}

	/**
	 * Docking needs both readyToDock and pDock; any other call undocks, turns the light green and
	 * clears the loaded flag.
	 */
	public static void setDock(boolean pDock) {
		if(readyToDock & pDock) {
			setAmpelGreen(false);
			if(!dock) {
				// The trailer's load is sampled only on the transition from undocked, so repeated
				// setDock(true) calls keep the first reading.
				if(GameManager.getInstance().getLoadingWeight() > 0) {
					trailerWasLoading = true;
				} else {
					trailerWasLoading = false;
				}
			}
			dock = true;
		} else {
			dock = false;
			setAmpelGreen(true);
			trailerWasLoading = false;
		}
	}

	@Override
	public void createStationPhysics() {
		producedMaterialWeight = 0;
		//loading-sensor
		FixtureDef gewichtheber2 = new FixtureDef();
		gewichtheber2.isSensor = true;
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
		readyToDock = false;
		dock = false;
		loadingCount = 0;
		ITextureRegion textureBlech = ResourceManager.getInstance().textureFoodLogisticsBlech;
		for (int i=0; i<blechCount; i++) {
			// Each tile overlaps the previous one by 1 unit: x = endpoint.x + i * (width - 1), so
			// tile 19 sits at endpoint.x + 19 * width - 19.
			stationSprite[i] = new Sprite(endpoint.x + 0.0f + i * 
					ResourceManager.getInstance().textureFoodLogisticsBlech.getWidth() - 1 * i, 
					endpoint.y + textureBlech.getHeight() * 0.5f, 
					textureBlech, ResourceManager
					.getInstance().engine.getVertexBufferObjectManager());
			stationSprite[i].setZIndex(3);
			scene.attachChild(stationSprite[i]);
		}
		
		// The dock and traffic light reuse the fish factory textures.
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
		
		trafficLightRed = new Sprite(dockSprite.getX() - 25, 
				endpoint.y + ResourceManager.getInstance().textureFishFactoryDock.getHeight() - 25, 
				ResourceManager.getInstance().textureFishFactoryTrafficLightRed, ResourceManager
				.getInstance().engine.getVertexBufferObjectManager());
		trafficLightRed.setZIndex(8);
		trafficLightRed.setVisible(false);
		scene.attachChild(trafficLightRed);
		
		// (int)(0.5 * 20) = 10, the middle tile.
		Sprite companySign = new Sprite(stationSprite[(int) (0.5f * blechCount)].getX(), 
				endpoint.y + 420, 
				ResourceManager.getInstance().textureFoodLogisticsSign, ResourceManager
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
		
		if(endpoint != null) {
			//ready to dock
			if ((dockSprite.getX() + dockSprite.getWidth() + 20 < TrailerX) & !readyToDock) {
				dockSprite.setZIndex(7); scene.sortChildren();
				Rectangle backSavety = new Rectangle(dockSprite.getX() - dockSprite.getWidth() * 0.5f, 
						dockSprite.getY(), 10, 300, ResourceManager
						.getInstance().engine.getVertexBufferObjectManager());
				bodyBackSavety = PhysicsFactory.createBoxBody(physicsWorld, backSavety,
						BodyDef.BodyType.StaticBody, new FixtureDef());
				bodyBackSavety.setUserData("FishFactoryDock");
				physicsWorld.registerPhysicsConnector(new PhysicsConnector(backSavety, bodyBackSavety, true, true));
				readyToDock = true;
				// Sampling the load here means the mode is already known before setDock is called.
				if(GameManager.getInstance().getLoadingWeight() > 0) {
					trailerWasLoading = true;
				} else {
					trailerWasLoading = false;
				}
			}
			
			//normal update
			if(isDock()) {
				if(!startedLoading) {
					startedLoading = true;
					// Starting at 1.0, which is above the 0.7 threshold below, lets the first
					// unload or spawn happen in this same update if energy is on.
					loadingTime = 1.0f;
					// The loaded materials are captured once per docking and only checked for
					// emptiness afterwards.
					loadedList = this.getLoadedMaterials(trailerSprite);
					GameManager.getInstance().setActuallyStation(this);
				}
			} else {
				startedLoading = false;
			}
			if (startedLoading && GameManager.getInstance().isEnergyOn() & !loadingStopped && loadingTime > 0.7f) {		
				if(trailerWasLoading) {
					// Once nothing is left loaded, loading stops and the light turns green; the
					// removal below still runs in this same pass.
					if(loadedList.size() < 1) {
						startedLoading = false;
						setAmpelGreen(true);
					}
					
					//unload the last generated loading into the hole
					int lastIndex = generatedLoadings.size() - 1;
					if(lastIndex > -1) {
						Body lastBody = generatedLoadings.get(lastIndex).getBody();
						// Moves the body 150 units down before it is handed to GameLevel as having
						// hit the hole.
						lastBody.setTransform(lastBody.getPosition().x, lastBody.getPosition().y - 150, 0);
						GameLevel.getInstance().materialHitsHole(lastBody, true);
						generatedLoadings.remove(lastIndex);
					}
				} else {
					//full
					boolean full = false;
					// This uses the same capacity rule as the fish station: a unit is allowed only
					// if weight * 100 more stays within containerMaxWeight on both sums.
					if (producedMaterialWeight + generatedOldLoadingWeight + outMaterial.getWeight() * 100 > containerMaxWeight || GameManager.getInstance().getLoadingWeight() + outMaterial.getWeight() * 100 > containerMaxWeight) {
						startedLoading = false;
						setAmpelGreen(true);
						full = true;
					}
					// The conditions are checked again because the full test above may have just
					// stopped loading.
					if (startedLoading && !full & GameManager.getInstance().isEnergyOn() && loadingTime > 0.7f) {	
						if(countOutMaterials >= outMaterial.getWeight()) {
							// Food uses the same 40-unit slots as fish, wrapping after six.
							addFood(dockSprite.getX() + 40 + loadingCount * 40, dockSprite.getY() + 50, 0);
							loadingCount++;
							if(loadingCount == 6) { loadingCount = 0; } 
							countOutMaterials-=outMaterial.getWeight();
							producedMaterialWeight += outMaterial.getWeight() * 100;
							loadingTime = 0;
						}
					}
				}
				// The timer resets after every pass in either mode, so each next unload or spawn
				// waits until loadingTime again exceeds 0.7.
				loadingTime = 0;
			}
		}
	}
}
