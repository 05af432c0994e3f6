/*
 * Builds a clay pit that must be constructed before it produces clay from delivered wheel loaders.
 * The constructor sets the input, output, accepted trailers and the sand, steel and wheel-loader
 * amounts needed for construction. drawStation loads the pit's resources and, once constructed,
 * draws the loader, pit and loading sign; createStationPhysics builds either an open hole or, once
 * constructed, a filled hole with two silos, plus the wheel-loader unloading zone. onManagedUpdate
 * runs two loading points, each with its own start flag and timer but sharing one stock and
 * produced weight. unloadStationResources releases what drawStation loaded.
 */
package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.math.Vector2;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Clay;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Sand;
import de.lanvaren.truckerlee.materials.Steel;
import de.lanvaren.truckerlee.materials.WheelLoader;
import de.lanvaren.truckerlee.scenes.GameLevel;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.util.math.MathUtils;

/*
 * draw/create the clay pit on the map and defines all physics for this station, also define all production specific variables and functions
 */

public class ClayPit extends Station {


	private static final ResourceManager.StationType stationType = ResourceManager.StationType.CLAYPIT;
	/**
	 * Loading points sit 570 px apart, matching the two silos placed at 1400 and 1970 in
	 * createStationPhysics.
	 */
	private final float CLAYLOADINGZONE1 = 1400;
	private final float CLAYLOADINGZONE2 = 1970;

	public ClayPit(int pID, float pX, float pY) {
		super(pID, stationType, pX, pY, ResourceManager.getInstance().textureMapClayPit, new Vector2(0,0), new Vector2(240,0),new Vector2(5000,0),3300);
		this.numInMaterials = 1;
		this.inMaterials[0] = new WheelLoader();
		// Wheel-loader stock starts empty.
		this.countInMaterials[0] = 0;
		this.outMaterial = new Clay();
		this.produtionFactor = 2;
		this.station_name = ResourceManager.getInstance().activity.getString(R.string.station_claypit);
		ResourceManager.TrailerType[] trailerTypes = {ResourceManager.TrailerType.KIPPER, ResourceManager.TrailerType.HEAVYVEHICLE};
		this.neededTrailerTypes = trailerTypes;
		// The station starts inactive and unbuilt until construction materials arrive.
		this.mActiv = false;
		this.constructionNeeded = true;
		this.constructionReady = false;
		// These three arrays are parallel by index: 1400 sand, 1400 steel and 500 wheel loader are
		// required, and the Ist array counts deliveries from zero.
		Material[] constMaterials = {new Sand(), new Steel(),new WheelLoader()};
		this.constructionMaterials = constMaterials;
		int[] constMatCounts =  {1400, 1400, 500};
		this.constructionMaterialCount = constMatCounts;
		int[] constMaterialCountIst = {0,0,0};
		this.constructionMaterialCountIst = constMaterialCountIst;
		ResourceManager.TrailerType[] neededTrailerTypesForConstruction = {ResourceManager.TrailerType.KIPPER, ResourceManager.TrailerType.HEAVYVEHICLE};
		this.neededTrailerTypesForConstruction = neededTrailerTypesForConstruction;
	}

	@Override
	public void createStationPhysics() {
		this.producedMaterialWeight = 0;
		// Before construction an open hole is placed at endpoint.x + 120; afterwards the hole is
		// filled and silos stand at both loading points.
		if (!constructionReady) {
			createMaterialHole( endpoint.x+120, endpoint.y );
		}else
		{
			fillMaterialHole(endpoint.x, endpoint.y  );
			createQuarrySilo(endpoint.x + 1400, endpoint.y );
			createQuarrySilo(endpoint.x + 1400 + 570, endpoint.y );			
		}
		// The unloading zone is created in both states.
		createWheelLoaderUnloadingZone(endpoint.x ,endpoint.y ); 
	}
	
	@Override
	public void drawStation(Vector2 endpoint, Scene scene,
			PhysicsWorld physicsWorld) {
		this.endpoint = endpoint;
		this.scene = scene;
		this.physicsWorld = physicsWorld;
		
		// Loaded on every draw; unloadStationResources releases them.
		ResourceManager.getInstance().loadClayPitResources();

		// Nothing beyond sorting is drawn until construction is ready.
		if ( constructionReady ) {
	    	Sprite wheelLoader = new Sprite(endpoint.x+500+700 , endpoint.y + ResourceManager.getInstance().textureWheelLoader.getHeight()*0.5f, ResourceManager.getInstance().textureWheelLoader, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
	    	wheelLoader.setZIndex(3);
	    	scene.attachChild(wheelLoader);	    	
	    	
	    	Sprite clayPit = new Sprite(endpoint.x+50+700 , endpoint.y + ResourceManager.getInstance().textureClayPit.getHeight()*0.5f, ResourceManager.getInstance().textureClayPit, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
	    	clayPit.setZIndex(3);
	    	scene.attachChild(clayPit);
	    	
			// The sign sits 200 px left of the first loading point, centred on its own width.
			createLoadingSign(endpoint.x + CLAYLOADINGZONE1-200 - ResourceManager.getInstance().textureLoadingSign.getWidth()*0.5f, endpoint.y );
	    	
		
		}
		scene.sortChildren();
	}

	@Override
	public void onManagedUpdate(float pSecondsElapsed, float leftSlide, float rightSlide, float containerGroundHeight, Sprite groundLevelSprite, float truckSpeedPixPerSecond) {
		super.onManagedUpdate(pSecondsElapsed, leftSlide, rightSlide, containerGroundHeight, groundLevelSprite, truckSpeedPixPerSecond);
		// All three full flags are recomputed from scratch each frame.
		fullLoading2st = false;
		fullLoading1st = false;
		fullLoading = false;
		if ( (producedMaterialWeight + generatedOldLoadingWeight + outMaterial.getWeight() * 100 > containerGroundHeight)  ||
				(GameManager.getInstance().getLoadingWeight() + outMaterial.getWeight() * 100 > containerGroundHeight )){ // check if next material dosen't fit into the container
			fullLoading = true;
			startedLoading = false;
		}

		// For vehicle IDs 214 and 232 each trailer gets half the capacity; with
		// containerGroundHeight 20000, mNettoWeight 15000 and 4000 on the second trailer, the
		// first holds 11000 ≥ 10000 and is full while the second is not.
		if (GameManager.getInstance().getTrailer().getVehicleID() == 214 || GameManager.getInstance().getTrailer().getVehicleID() == 232 ){
			if ( (mNettoWeight - mNettoWeight2ndTrailer) >= containerGroundHeight/2 ) {
				fullLoading1st = true;        		
			}
			if ( mNettoWeight2ndTrailer >= containerGroundHeight/2){
				fullLoading2st = true;
			}
		}

		// Everything below needs the endpoint set by drawStation.
		if (endpoint != null) {
		// Three alternatives: a tipper under the point; vehicle 214 with the point 470 px further
		// right on the truck; or vehicle 232 with a 520 px shift. The last two skip the energy and
		// trailer-type checks and accept speeds down to -2.
		if ((( endpoint.x + CLAYLOADINGZONE1 < rightSlide && endpoint.x + CLAYLOADINGZONE1  > leftSlide && GameManager.getInstance().isEnergyOn()  && GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.KIPPER)
				&& (fullLoading == false) && (fullLoading1st == false) && truckSpeedPixPerSecond < 2 & truckSpeedPixPerSecond > -0.1f ) || ( GameManager.getInstance().getTrailer().getVehicleID() == 214 && endpoint.x + CLAYLOADINGZONE1 < rightSlide-470  && endpoint.x + CLAYLOADINGZONE1  > leftSlide-470 && fullLoading == false
				&&(fullLoading2st == false) && truckSpeedPixPerSecond < 2 & truckSpeedPixPerSecond > -2.0f ) || ( GameManager.getInstance().getTrailer().getVehicleID() == 232 && endpoint.x + CLAYLOADINGZONE1 < rightSlide-520  && endpoint.x + CLAYLOADINGZONE1  > leftSlide-520 && fullLoading == false
				&&(fullLoading2st == false) && truckSpeedPixPerSecond < 2 & truckSpeedPixPerSecond > -2.0f ))){
			if (startedLoading == false){
				startedLoading = true;
				GameManager.getInstance().setActuallyStation(this);									
			}
		}	else
		{
			startedLoading = false;
		}

		// At the second point a plain tipper must be nearly still, between -1 and 1.
		if (( endpoint.x + CLAYLOADINGZONE2 < rightSlide && endpoint.x + CLAYLOADINGZONE2  > leftSlide  && (fullLoading == false) && (fullLoading1st == false) && truckSpeedPixPerSecond < 1 & truckSpeedPixPerSecond > -1f  && GameManager.getInstance().isEnergyOn() 
				&& GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.KIPPER)) || (GameManager.getInstance().getTrailer().getVehicleID() == 214 && endpoint.x + CLAYLOADINGZONE2 < rightSlide-470  && endpoint.x + CLAYLOADINGZONE2  > leftSlide-470 && fullLoading == false
				&&(fullLoading2st == false) && truckSpeedPixPerSecond < 2 & truckSpeedPixPerSecond > -2.0f ) || ( GameManager.getInstance().getTrailer().getVehicleID() == 232 && endpoint.x + CLAYLOADINGZONE2 < rightSlide-520   && endpoint.x + CLAYLOADINGZONE2  > leftSlide-520  && fullLoading == false
				&&(fullLoading2st == false) && truckSpeedPixPerSecond < 2 & truckSpeedPixPerSecond > -2.0f )){
			if (startedLoading2 == false){
				startedLoading2 = true;
				GameManager.getInstance().setActuallyStation(this);									
			}
		}	else
		{
			startedLoading2 = false;
		}

		// Heavier containers load faster: at 30000 the factor is 1.5, so drops come every 1.3 /
		// 1.5 ≈ 0.87 s; above 36000 every 0.65 s.
		if (startedLoading & (loadingSensorTouch == false) && GameManager.getInstance().isEnergyOn() == true  & (loadingStopped == false) ){
			loadingTimeFactor = 1f;
			if (containerGroundHeight > 20000){
				loadingTimeFactor = 1.5f;
			}
			if (containerGroundHeight > 36000){
				loadingTimeFactor = 2.0f;
			}
			if (loadingTime > 1.3f/loadingTimeFactor && countOutMaterials >= outMaterial.getWeight()){
				// Clay spawns 500 px above the first point, rotated 80 degrees.
				addClay(endpoint.x + CLAYLOADINGZONE1, endpoint.y + 500 ,MathUtils.degToRad(80));
				producedMaterialWeight += (long)(outMaterial.getWeight() * 100);
				countOutMaterials = countOutMaterials - outMaterial.getWeight();
				loadingTime = 0;
			}
		}

		if (startedLoading2 & (loadingSensorTouch == false) && GameManager.getInstance().isEnergyOn() == true  & (loadingStopped == false)){
			loadingTimeFactor = 1f;
			if (containerGroundHeight > 20000){
				loadingTimeFactor = 1.5f;
			}
			if (containerGroundHeight > 36000){
				loadingTimeFactor = 2.0f;
			}
			// The second point uses a 1.5 s base interval.
			if (loadingTime2 > 1.5f/loadingTimeFactor && countOutMaterials >= outMaterial.getWeight()){
				addClay(endpoint.x + CLAYLOADINGZONE2, endpoint.y + 500 ,MathUtils.degToRad(80));
				producedMaterialWeight += (long)(outMaterial.getWeight() * 100);
				countOutMaterials = countOutMaterials - outMaterial.getWeight();
				// Resetting to 0.2 rather than 0 shortens each following interval at this point by
				// 0.2 s.
				loadingTime2 = 0.2f;
			}
		}
		}

	}

	/**
	 * Runs once per loader: it marks this station current, clears the game's loading and, one
	 * second later, reports the loader body as hitting the hole and deactivates it.
	 */
	public void setWheelLoader2unloaded(){
		if (!wheelLoader2Unloaded) {
			wheelLoader2Unloaded = true;
			GameManager.getInstance().setActuallyStation(this);
			GameManager.getInstance().setLoading(null);		
			scene.registerUpdateHandler(new TimerHandler(1,false, new ITimerCallback(){
		        @Override
		        public void onTimePassed(TimerHandler pimerHandler) {
		    		GameLevel.getInstance().materialHitsHole( liebherr2.getRumpfBody(), false);
		    		liebherr2.setActive(false);
		        }
			}));
		}
	}

	/**
	 * Same sequence for the first loader, except the game's loading is not cleared.
	 */
	public void setWheelLoaderunloaded(){
		if (!wheelLoaderUnloaded) {
			wheelLoaderUnloaded = true;
			GameManager.getInstance().setActuallyStation(this);
		
			scene.registerUpdateHandler(new TimerHandler(1,false, new ITimerCallback(){
		        @Override
		        public void onTimePassed(TimerHandler pimerHandler) {
		    		GameLevel.getInstance().materialHitsHole( liebherr.getRumpfBody(), false );
		    		liebherr.setActive(false);
		        }
			}));
		}
	}	

	@Override
	public void unloadStationResources() {
		ResourceManager.getInstance().unloadClayPitResources();
	}
}
