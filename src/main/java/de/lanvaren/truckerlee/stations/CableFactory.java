/*
 * Sets up and runs a station that takes copper and plastic parts as input and gives out cables.
 * Before it works it must be built from limestone, steel and a wheel loader, and once built it
 * fills or empties trailers at a dock. drawStation stores the scene, physics world and endpoint
 * and resets the static dock state, so it must run before createStationPhysics, which reads
 * dockSprite once construction is ready. Each frame onManagedUpdate arms the dock after the truck
 * has passed it. While setDock marks the truck as docked, it unloads a loaded trailer one piece at
 * a time or, for a tautliner, adds cables up to the weight limit.
 */
package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Cable;
import de.lanvaren.truckerlee.materials.Copper;
import de.lanvaren.truckerlee.materials.Limestone;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.PlasticParts;
import de.lanvaren.truckerlee.materials.Steel;
import de.lanvaren.truckerlee.materials.WheelLoader;
import de.lanvaren.truckerlee.scenes.GameLevel;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;

public class CableFactory extends Station {

	public static final ResourceManager.StationType stationType = ResourceManager.StationType.CABLEFACTORY;
	
	/**
	 * Static, so the dock sprites and flags below are shared by every instance and are reset in
	 * drawStation. Slots are filled only when construction is ready.
	 */
	private static Sprite [] stationSprite = new Sprite[25];
	private static final int blechCount = 25;
	private static Sprite dockSprite;
	private static Sprite trafficLightRed;
	private static Sprite trafficLightGreen;
	private static Body bodyBackSavety;
	/**
	 * Set when docking begins if the trailer already carried weight; it picks unloading over
	 * loading in onManagedUpdate.
	 */
	private static boolean trailerWasLoading = false;
	/**
	 * Becomes true once the truck has driven past the dock and the back wall body exists; setDock
	 * ignores docking until then.
	 */
	private static boolean readyToDock = false;
	private static boolean dock = false;
	/**
	 * Cycles 0..6 to pick the horizontal slot of the next cable placed on the trailer.
	 */
	private static int loadingCount = 0;
	private final float LOADINGZONE = 1230;

	
	public static boolean isDock() {
		return dock;
	}

	/**
	 * Shows one of the two stacked light sprites and hides the other. It does nothing before
	 * drawStation has created them, which happens only for a finished station.
	 */
	private static void setAmpelGreen(boolean green) {
		if (green){
			if (trafficLightGreen != null) {
				trafficLightGreen.setVisible(true);
				trafficLightRed.setVisible(false);
			}
		} else {
			if (trafficLightGreen != null){
				trafficLightGreen.setVisible(false);
				trafficLightRed.setVisible(true);
			}
			
		}

	}	
	
	/**
	 * Docking succeeds only when readyToDock and the argument are both true; any other call
	 * undocks, turns the light green and clears trailerWasLoading. The trailer weight is sampled
	 * only on the first successful call, so repeated docking calls keep the first decision.
	 */
	public static void setDock(boolean dock) {
		if (readyToDock & dock){
			setAmpelGreen(false);
			if (!CableFactory.dock){
				if (GameManager.getInstance().getLoadingWeight()>0){
					trailerWasLoading =  true;
				} else {
					trailerWasLoading =  false;					
				}
			}
			CableFactory.dock = true;
		} else {
			CableFactory.dock = false;
			setAmpelGreen(true);
			trailerWasLoading = false;
		}	
	}

	public CableFactory(int stationNumber, float StationEndX, float StationLength) {
		super(stationNumber, stationType, StationEndX, StationLength, ResourceManager.getInstance().textureMapCableFactory, new Vector2(0,0), new Vector2(240,0),new Vector2(4700,0),3200);
		// Two inputs fill inMaterials[0] and [1]. The three construction arrays below are
		// parallel: index i of the needed counts and of the delivered counts (starting at 0)
		// belongs to constructionMaterials[i].
		this.numInMaterials = 2;
		this.inMaterials[0] = new Copper();	
		this.inMaterials[1] = new PlasticParts();	
		this.outMaterial = new Cable();
		this.station_name = ResourceManager.getInstance().activity.getString(R.string.station_cable_factory);
		this.neededTrailerTypes = new ResourceManager.TrailerType[] { ResourceManager.TrailerType.KIPPER, ResourceManager.TrailerType.TAUTLINER, ResourceManager.TrailerType.FRIGO};
		this.neededTrailerTypesForConstruction = new ResourceManager.TrailerType[] { ResourceManager.TrailerType.KIPPER, ResourceManager.TrailerType.HEAVYVEHICLE, };					
		this.mActiv = false;
		this.constructionNeeded = true;
		this.constructionReady = false;
		this.constructionMaterials = new Material[] {new Limestone(), new Steel(), new WheelLoader()};
		this.constructionMaterialCount = new int[] {1400, 1400, 500};
		this.constructionMaterialCountIst = new int[] {0, 0, 0};
	}
	
	@Override
	public void createStationPhysics() {
		this.producedMaterialWeight = 0;
		//PowerLoch
		Sprite holeSprite = new Sprite(this.endpoint.x + 1320 - 1200, endpoint.y - ResourceManager.getInstance().texturePowerStationHole.getHeight()*0.5f, ResourceManager.getInstance().texturePowerStationHole, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		// The hole sits at endpoint.x + 120. Its body comes from a named shape in the station
		// shape library, and the connector keeps the sprite following that body.
		holeSprite.setZIndex(2);
		Body holeBody = ResourceManager.getInstance().physicsEditorShapeLibraryStation.createBody("powerstationhole", holeSprite, physicsWorld);
		scene.attachChild(holeSprite);

        PhysicsConnector holePhysicsConnector = new PhysicsConnector(holeSprite, holeBody, true, true);

		physicsWorld.registerPhysicsConnector(holePhysicsConnector);	
		
		//PowerLoch Gitter
		for (int i = 0; i<11; i++){
			// Eleven static circle bodies, 18 apart, starting at endpoint.x + 30 (120 - 90) and
			// ending at endpoint.x + 210. Each is tagged "Gitter".
			Sprite gitterSprite = new Sprite(this.endpoint.x + 1320 - 1200 + i*18 - 90, endpoint.y - 8, ResourceManager.getInstance().texturePowerStationHoleGitter, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			gitterSprite.setZIndex(4);
			Body gitterBody = PhysicsFactory.createCircleBody(physicsWorld, gitterSprite, BodyDef.BodyType.StaticBody, new FixtureDef());

	        PhysicsConnector gitterPhysicsConnector = new PhysicsConnector(gitterSprite, gitterBody);

			physicsWorld.registerPhysicsConnector(gitterPhysicsConnector);	
			scene.attachChild(gitterSprite);	
			gitterBody.setUserData("Gitter");
		}
		scene.sortChildren();
		//Loch-Sensor
		Rectangle borderRect = new Rectangle(this.endpoint.x + 1320 - 1200, endpoint.y - 500, 300, 10,  ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		// Zero density, friction and restitution, as a sensor. It is used for the hole bottom 500
		// below the endpoint and reused below for the construction unloading zone.
		FixtureDef holeSensorFixtureDef = PhysicsFactory.createFixtureDef(0, 0, 0);
		holeSensorFixtureDef.isSensor = true;
		PhysicsFactory.createBoxBody(physicsWorld, borderRect, BodyDef.BodyType.StaticBody,  holeSensorFixtureDef).setUserData("HoleBottum");
		

		Rectangle unloadRect;
		if (!constructionReady){
			//Entladezone, falls in Bau
			unloadRect = new Rectangle(this.endpoint.x + 400, endpoint.y , 1600, 20,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());


			// While under construction, a 1600-wide sensor starting 400 past the endpoint is
			// tagged "unloadingzone" so deliveries count toward construction.
			Body unloadingZoneBody = PhysicsFactory.createBoxBody(physicsWorld, unloadRect, BodyDef.BodyType.StaticBody,  holeSensorFixtureDef);
			unloadingZoneBody.setUserData("unloadingzone");
		} else {
			//Verladezone, wenns fertig ist
			FixtureDef sensorDef = new FixtureDef();
			sensorDef.isSensor = true;
			// This depends on dockSprite from drawStation. The small 20×50 sensor sits at the
			// dock's left edge and is tagged "loadingSensor".
			unloadRect = new Rectangle(dockSprite.getX() - dockSprite.getWidth()*0.5f + 5, dockSprite.getY() , 20, 50,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());


			Body unloadingZoneBody = PhysicsFactory.createBoxBody(physicsWorld, unloadRect, BodyDef.BodyType.StaticBody, sensorDef);
			unloadingZoneBody.setUserData("loadingSensor");
		}				
	}

	@Override
	public void drawStation(Vector2 endpoint, Scene s, PhysicsWorld pw) {
		this.endpoint = endpoint;
		this.scene = s;
		this.physicsWorld = pw;
		// Clear the shared static dock state left over from an earlier drawing, because these
		// fields outlive any single instance.
		readyToDock = false;
		dock = false;
		trailerWasLoading = false;
		loadingCount = 0;

		ResourceManager.getInstance().loadPrintingHouseResources();
		if (!constructionReady){
			//Bauschild
			Sprite loadingSign = new Sprite(endpoint.x + 430 - ResourceManager.getInstance().textureLoadingSign.getWidth()*0.5f, endpoint.y + ResourceManager.getInstance().textureLoadingSign.getHeight()*0.5f, ResourceManager.getInstance().textureLoadingSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			// The construction sign is drawn only while the station is unbuilt; z-index 7 puts it
			// in front of the station tiles.
			loadingSign.setZIndex(7);
			scene.attachChild(loadingSign);
			this.scene.sortChildren();			
		} else {
			//Fabrik
			ITextureRegion currentStationSpriteTextureRegion = ResourceManager.getInstance().textureCableFactory;
			// Lays 25 copies of the texture side by side, each one texture width further right,
			// starting at the endpoint.
			for (int i=0; i<blechCount;i++){
				stationSprite[i] = new Sprite(this.endpoint.x + 0 + i*ResourceManager.getInstance().textureCableFactory.getWidth(), endpoint.y + currentStationSpriteTextureRegion.getHeight()*0.5f, currentStationSpriteTextureRegion, ResourceManager.getInstance().engine.getVertexBufferObjectManager());				
				stationSprite[i].setZIndex(3);
				scene.attachChild(stationSprite[i]);		
			}
			
			//Verladerampe
			dockSprite = new Sprite(stationSprite[blechCount-1].getX() + 90, endpoint.y + ResourceManager.getInstance().textureFishFactoryDock.getHeight()*0.5f, ResourceManager.getInstance().textureFishFactoryDock, ResourceManager.getInstance().engine.getVertexBufferObjectManager());			
			// The dock is placed 90 to the right of the last tile.
			dockSprite.setZIndex(3);
			scene.attachChild(dockSprite);			
			//AmpelGreen
			trafficLightGreen = new Sprite(dockSprite.getX() - 25, endpoint.y + ResourceManager.getInstance().textureFishFactoryDock.getHeight() - 25, ResourceManager.getInstance().textureFishFactoryTrafficLightGreen, ResourceManager.getInstance().engine.getVertexBufferObjectManager());			
			// Green and red share one position. Red starts hidden, so the dock first shows green.
			trafficLightGreen.setZIndex(3);
			scene.attachChild(trafficLightGreen);
			//AmpelRed
			trafficLightRed = new Sprite(dockSprite.getX() - 25, endpoint.y + ResourceManager.getInstance().textureFishFactoryDock.getHeight() - 25, ResourceManager.getInstance().textureFishFactoryTrafficLightRed, ResourceManager.getInstance().engine.getVertexBufferObjectManager());			
			trafficLightRed.setZIndex(3);
			// Hiding red here matches setAmpelGreen(true) without calling it.
			trafficLightRed.setVisible(false);
			scene.attachChild(trafficLightRed);
		}
				
	}
	
	@Override
	public void onManagedUpdate(float pSecondsElapsed, float mainRumpfX, float maxWeight, float trailerMaxWeight, Sprite lastSprite, float lastRumpfY) {
		super.onManagedUpdate(pSecondsElapsed, mainRumpfX, maxWeight, trailerMaxWeight, lastSprite, lastRumpfY);
		
		// All dock handling runs only for a finished station after drawStation, and never with a
		// KIPPER trailer.
		if (constructionReady && this.endpoint != null & !GameManager.getInstance().getTrailer().trailerType.equals(ResourceManager.TrailerType.KIPPER) && dockSprite!=null) {
				//Sobald der Laster an der Rampe vorbei ist: Rampe nach vorne holen und Rückwand setzen
				if (dockSprite.getX() + dockSprite.getWidth() + 20 < mainRumpfX & !readyToDock){
					// This runs once, guarded by readyToDock. When the truck's mainRumpfX passes
					// the dock's right edge plus 20 (for example dock x 5000, width 200, so past
					// 5220), the dock and lights move in front of the truck. A static 10×300 wall
					// body tagged "FishFactoryDock" is added at the dock's left edge.
					dockSprite.setZIndex(7);
					trafficLightGreen.setZIndex(8);
					trafficLightRed.setZIndex(8);
					scene.sortChildren();
					Rectangle borderRect = new Rectangle(dockSprite.getX()-dockSprite.getWidth()*0.5f, dockSprite.getY(), 10, 300,  ResourceManager.getInstance().engine.getVertexBufferObjectManager());
					bodyBackSavety = PhysicsFactory.createBoxBody(physicsWorld, borderRect, BodyDef.BodyType.StaticBody, new FixtureDef());
					bodyBackSavety.setUserData("FishFactoryDock");
			        PhysicsConnector rectPhysicsConnector = new PhysicsConnector(borderRect, bodyBackSavety, true, true);
					physicsWorld.registerPhysicsConnector(rectPhysicsConnector);
					readyToDock = true;
				}	
				
			if (isDock()){
				
				// On the first docked frame, set up loading: starting loadingTime at 1 means it
				// only has to grow by 0.5 to pass the 1.5 threshold. The same step captures the
				// trailer's loaded materials and registers this station with GameManager.
				if (!startedLoading){
					startedLoading = true;
					loadingTime = 1; //damit man schnell nach dem docken ladne kann
					loadedList = getLoadedMaterials(lastSprite);
					GameManager.getInstance().setActuallyStation(this);
				}
			} else {
				startedLoading = false;
			}	
			
			//Laden
			if (startedLoading & GameManager.getInstance().isEnergyOn() & !loadingStopped){
				if (loadingTime>1.5f){
					if(trailerWasLoading){ //Entladen
						// When no loaded materials remain, loading ends and the light turns green;
						// the removal below still runs on this same step.
						if (loadedList.size()<1){
							startedLoading = false;
							setAmpelGreen(true);
						}
						//letzten geladenen Container entladen
						int containerCount = generatedLoadings.size()-1;
						// Takes the most recently generated cable: it is moved 150 down, handed to
						// materialHitsHole, dropped from the list, and its weight (times 100) is
						// taken off producedMaterialWeight.
						if (containerCount>-1){
							Body genatedBody = generatedLoadings.get(containerCount).getBody();
							genatedBody.setTransform(genatedBody.getPosition().x, genatedBody.getPosition().y - 150, 0);
							GameLevel.getInstance().materialHitsHole(genatedBody, true);
							generatedLoadings.remove(containerCount);
							producedMaterialWeight -= (long)(outMaterial.getWeight()*100);
						}
						
					} else if (GameManager.getInstance().getTrailer().trailerType.equals(ResourceManager.TrailerType.TAUTLINER)) {//laden					
						boolean stopAll = false;
						
						// Loading stops if one more cable (weight × 100) would push either the
						// produced total plus old loading, or the trailer's current load, above
						// trailerMaxWeight.
						if (producedMaterialWeight + generatedOldLoadingWeight+ (outMaterial.getWeight()*100) > trailerMaxWeight || GameManager.getInstance().getLoadingWeight() + (outMaterial.getWeight()*100) > trailerMaxWeight){
							stopAll = true;
							startedLoading = false;
							setAmpelGreen(true);
						}
						
						if (startedLoading & !stopAll & GameManager.getInstance().isEnergyOn() & loadingTime>1.5f){
							// At least: stock of exactly one cable's weight still loads.
							if (countOutMaterials >= outMaterial.getWeight() ){						
								// The x position is the dock x + 395 - 65 × loadingCount, so the
								// seven slots run from +395 down to +5 before wrapping. Each cable
								// uses up one cable weight of stock and adds weight × 100 to
								// producedMaterialWeight.
								addCable(dockSprite.getX()  + 395 - loadingCount*65, dockSprite.getY() + 0 , 0);	
								loadingCount++;
								if (loadingCount==7){
									loadingCount=0;
								}
								countOutMaterials-=outMaterial.getWeight();
								producedMaterialWeight += (long)(outMaterial.getWeight()*100);
								loadingTime = 0;
							}	
						}
					}
					loadingTime = 0;
				}
			}				
		}
	}

	
	public void setWheelLoader2unloaded() {
		// The flag makes this run once. It registers the station, clears the current loading and,
		// after a one-shot 1-second timer, sends the second wheel loader's body to
		// materialHitsHole and deactivates it.
		if (!wheelLoader2Unloaded){
			wheelLoader2Unloaded = true;

			//Holen	
			GameManager.getInstance().setActuallyStation(this);
			GameManager.getInstance().setLoading(null);
			scene.registerUpdateHandler(new TimerHandler(1.0f, false, new ITimerCallback() 
			{   
			       public void onTimePassed(         final TimerHandler pTimerHandler) 
			       {
							GameLevel.getInstance().materialHitsHole(liebherr2.getRumpfBody(),false);
							liebherr2.setActive(false);
						}
						
			}));		
		}
		
	}

	public void setWheelLoaderunloaded() {
		if (!wheelLoaderUnloaded){
			// This has the same once-only guard and 1-second delayed removal as
			// setWheelLoader2unloaded, but it leaves the GameManager loading untouched.
			wheelLoaderUnloaded = true;
			//Holen	
			GameManager.getInstance().setActuallyStation(this);
			scene.registerUpdateHandler(new TimerHandler(1.0f, false, new ITimerCallback() 
			{   
			       public void onTimePassed(         final TimerHandler pTimerHandler) 
			       {
							GameLevel.getInstance().materialHitsHole(liebherr.getRumpfBody(),false);
							liebherr.setActive(false);
						}
			}));
		}
	}

	@Override
	public void unloadStationResources() {
		ResourceManager.getInstance().unloadPrintingHouseResources();		
	}

}
