/*
 * Runs the farm station, which produces pigs and loads them onto an animal trailer. Before
 * construction it builds the same drop hole as the export port. After construction, drawStation
 * places the fence and farm sprite, and createStationPhysics reads that sprite to add flat ground
 * and a loading sensor. Docking state lives in static fields that drawStation resets. Once the
 * truck drives far enough past the farm, onManagedUpdate adds a back wall, which enables setDock;
 * while docked, a pig drops at fixed intervals until the truck would pass its weight limit or
 * stock runs out.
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
import de.lanvaren.truckerlee.materials.Board;
import de.lanvaren.truckerlee.materials.Concrete;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Pig;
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

public class Farm extends Station {
	public static final ResourceManager.StationType stationType = ResourceManager.StationType.FARM;
	/**
	 * Static docking state is shared by all farms and reset in drawStation; readyToDock gates
	 * setDock.
	 */
	private static boolean readyToDock = false;
	private static Sprite stationSprite1;
	private static Body bodyBackSavety;
	private static boolean dock = false;
	/**
	 * Number of fence segments drawn after construction.
	 */
	private static final int zaunCount = 15;
	private static Sprite[] stationSprite = new Sprite[zaunCount];
	private static int loadingCount = 0;
	private static ResourceManager.TrailerType trailerType;
	
	public static boolean isDock() {
		return dock;
	}
	/**
	 * Ignored until the back wall exists, so docking can only start after onManagedUpdate has set
	 * readyToDock.
	 */
	public static void setDock(boolean newDock) {
		if (readyToDock == true)
			Farm.dock = newDock;
	}

	@Override
	public void createStationPhysics() {
		// Resets the weight loaded from this farm for the new visit.
		producedMaterialWeight=0;
		// An unbuilt farm gets the drop hole, grate and bottom sensor used to deliver construction
		// material, laid out as at the export port.
		if (constructionReady == false){
		Sprite stationSprite = new Sprite(endpoint.x + 120, endpoint.y- ResourceManager.getInstance().texturePowerStationHole.getHeight()* 0.5f,ResourceManager.getInstance().texturePowerStationHole,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		stationSprite.setZIndex(2);
		Body bodyFactory = ResourceManager.getInstance().physicsEditorShapeLibraryStation.createBody("powerstationhole", stationSprite, this.physicsWorld);
		scene.attachChild(stationSprite);
		this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(stationSprite, bodyFactory, true, true));

		for (int i = 0; i < 11; i++) {
			Entity gitter;
			gitter = new Sprite(endpoint.x + 120 + i * 18 - 90, endpoint.y - 8,ResourceManager.getInstance().texturePowerStationHoleGitter,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			gitter.setZIndex(4);
			Body gitterBody = PhysicsFactory.createCircleBody(this.physicsWorld, gitter, BodyDef.BodyType.StaticBody,new FixtureDef());
			this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(gitter, gitterBody));
			scene.attachChild(gitter);
			gitterBody.setUserData("Gitter");
		}
		scene.sortChildren();
		final Rectangle ground = new Rectangle(endpoint.x + 120, endpoint.y - 500, 300, 10, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		final FixtureDef fixtureDefWall = PhysicsFactory.createFixtureDef(0,0.0f, 0.0f);
		fixtureDefWall.isSensor = true;
		final Body wall = PhysicsFactory.createBoxBody(this.physicsWorld, ground, BodyDef.BodyType.StaticBody, fixtureDefWall);
		wall.setUserData("HoleBottum");
		} else {
			// The terrain from endpoint to endpoint+240 is redrawn flat to match the ground box
			// below.
			ArrayList<Vector2> farmTerrainPoints = new ArrayList<Vector2>();
			farmTerrainPoints.add(new Vector2(endpoint.x,endpoint.y));	
			farmTerrainPoints.add(new Vector2(endpoint.x+240,endpoint.y));
			GameLevel.getTerrain().drawThroughPoints(farmTerrainPoints);
			final Rectangle ground = new Rectangle(endpoint.x + 120, endpoint.y-5, 260, 10, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			// Density 0, elasticity 0 and friction 2.0 give the flat ground a high-grip surface.
			final FixtureDef fixtureDefWall = PhysicsFactory.createFixtureDef(0, 0.0f, 2.0f);
			final Body wall = PhysicsFactory.createBoxBody(this.physicsWorld, ground, BodyDef.BodyType.StaticBody, fixtureDefWall);
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(ground, wall));
			
			final FixtureDef fixtureDefWall2 = new FixtureDef();
			fixtureDefWall2.isSensor = true;
			// Needs stationSprite1, which drawStation creates only when construction is ready, so
			// drawStation must run before this. The sensor tagged "loadingSensor" sits 200 px
			// lower than the farm sprite's y, just left of its centre.
			final Rectangle Wall2 = new Rectangle(stationSprite1.getX()+stationSprite1.getWidth()*0.5f-20, stationSprite1.getY()-200, 20, 100, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			final Body WallBody = PhysicsFactory.createBoxBody(this.physicsWorld, Wall2, BodyDef.BodyType.StaticBody, fixtureDefWall2);
			WallBody.setUserData("loadingSensor");
		}
	
	}
	
	public Farm(int id, float newXpos, float newYpos) {
		super(id, stationType, newXpos, newYpos,
				ResourceManager.getInstance().textureMapFarm, new Vector2(0, 0),
				new Vector2(240, 0), new Vector2(4500, 0), 2600);
		// Loading below also waits for GameManager's energy flag.
		needEnergy = true;
		numInMaterials = 0;
		outMaterial = new Pig();
		station_name = ResourceManager.getInstance().activity.getString(R.string.station_farm);
		mActiv = false;
		neededTrailerTypes = new ResourceManager.TrailerType[1];
		neededTrailerTypes[0] = ResourceManager.TrailerType.ANIMALS;
		constructionNeeded = true;
		constructionReady = false;
		// Construction needs 1000 concrete and 2500 board.
		constructionMaterials = new Material[2];
		constructionMaterialCount = new int[2];
		constructionMaterialCountIst = new int[2];
		constructionMaterials[0] = new Concrete();
		constructionMaterialCount[0] = 1000;
		constructionMaterialCountIst[0] = 0;
		constructionMaterials[1] = new Board();
		constructionMaterialCount[1] = 2500;
		constructionMaterialCountIst[1] = 0;
		neededTrailerTypesForConstruction = new ResourceManager.TrailerType[2];
		neededTrailerTypesForConstruction[0] = ResourceManager.TrailerType.KIPPER;
		neededTrailerTypesForConstruction[1] = ResourceManager.TrailerType.CONCRETE;
	}

	@Override
	public void drawStation(Vector2 endpoint, Scene scene,
			PhysicsWorld physicsWorld) {
		this.endpoint = endpoint;
		this.scene = scene;
		this.physicsWorld = physicsWorld;
		// Clears static dock state left over from an earlier visit.
		readyToDock = false;
		dock = false;
		loadingCount = 0;
		// Paired with unloadFarmResources in unloadStationResources.
		ResourceManager.getInstance().loadFarmResources();
		if (constructionReady == false) {
			Entity loadingSign = new Sprite(endpoint.x + 430- ResourceManager.getInstance().textureLoadingSign.getWidth() * 0.5f, endpoint.y + ResourceManager.getInstance().textureLoadingSign.getHeight() * 0.5f,ResourceManager.getInstance().textureLoadingSign,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			loadingSign.setZIndex(7);
			scene.attachChild(loadingSign);
			scene.sortChildren();
		} else {
			ITextureRegion fenceRegion = ResourceManager.getInstance().textureFarmFence;
			for (int i = 0; i < zaunCount; i++) {
				// Each segment starts the texture width minus 12 px after the last one, so
				// neighbouring segments overlap by 12 px.
				stationSprite[i] = new Sprite(endpoint.x + 0+i*(ResourceManager.getInstance().textureFarmFence.getWidth()-12), endpoint.y + fenceRegion.getHeight()*0.5f,fenceRegion,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				this.scene.attachChild(stationSprite[i]);
			}
			// The farm sprite sits 550 px right of the endpoint with its bottom on the surface,
			// behind later sprites until docking raises its z-index to 7.
			stationSprite1 = new Sprite(endpoint.x +0+550,endpoint.y+ResourceManager.getInstance().textureFarm.getHeight()*0.5f ,ResourceManager.getInstance().textureFarm,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			stationSprite1.setZIndex(1);
			this.scene.attachChild(stationSprite1);
		}
	}

	@Override
	public void onManagedUpdate(float pSecondsElapsed, float posXTruck,float maxWeightTruck, float LoadedWeight, Sprite materialWeightText, float weightTruck) {
		super.onManagedUpdate(pSecondsElapsed, posXTruck, maxWeightTruck,LoadedWeight, materialWeightText, weightTruck);
		// STOP is true when one more pig, counted as weight*100, would push either this farm's
		// loaded weight or the truck's total load past maxWeightTruck; loading then stops and the
		// truck is undocked.
		boolean STOP = false;
		if (producedMaterialWeight + outMaterial.getWeight()* 100 <= maxWeightTruck&& GameManager.getInstance().getLoadingWeight()+ outMaterial.getWeight() * 100 <= maxWeightTruck) {
			STOP = false;
		} else {
			startedLoading = false;
			setDock(false);
			STOP = true;
		}
		// Skips everything until the farm is built and its sprite is drawn.
		if (endpoint !=null && constructionReady == true && stationSprite1 != null){
			if (showedTip ==false && posXTruck > endpoint.x+600) {
				TipManager.getInstance().showTip(8);
				showedTip = true;
			}
			// Runs once per visit, when the truck passes 60 px beyond the farm's centre with
			// trailer 211, or 640 px beyond it with trailer 228. The farm is then drawn in front,
			// and a static 10x300 wall tagged "FarmDock" is placed 70 px left of its centre.
			// Setting readyToDock then lets setDock work.
			if (((stationSprite1.getX()+stationSprite1.getWidth()*0.5f+60 < posXTruck & readyToDock == false&& GameManager.getInstance().getTrailer().getVehicleID() == 211)) || (stationSprite1.getX()+stationSprite1.getWidth()*0.5f+60+580 < posXTruck & readyToDock == false&& GameManager.getInstance().getTrailer().getVehicleID() == 228)){
				stationSprite1.setZIndex(7);
				scene.sortChildren();
				final Rectangle ground = new Rectangle(stationSprite1.getX()+stationSprite1.getWidth()*0.5f-70, stationSprite1.getY(), 10, 300, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				final FixtureDef fixtureDefWall = new FixtureDef();
				bodyBackSavety = PhysicsFactory.createBoxBody(this.physicsWorld, ground, BodyDef.BodyType.StaticBody, fixtureDefWall);
				bodyBackSavety.setUserData("FarmDock");
				physicsWorld.registerPhysicsConnector(new PhysicsConnector(ground, bodyBackSavety, true, true));
				readyToDock = true;
			}
			if (isDock()){
				// Starting loadingTime at 1 exceeds either threshold, so the first pig comes on
				// the next loading check rather than after a full interval.
				if (STOP==false & startedLoading==false){
					startedLoading=true;
					loadingTime = 1;
					GameManager.getInstance().setActuallyStation(this);
				}
			} else startedLoading=false;
			if (startedLoading==true && GameManager.getInstance().isEnergyOn()== true & loadingStopped == false){
				loadingTimeFactor =1.0f;
				// Heavier trucks load twice as fast: the threshold is 0.7, or 0.35 when
				// maxWeightTruck exceeds 50000.
				if (maxWeightTruck > 50000) loadingTimeFactor=2.0f;
				// Stock must be at least one unit, so this path never takes it below zero.
				if (loadingTime > 0.7f/loadingTimeFactor && countOutMaterials >= outMaterial.getWeight()){
					// With trailer 228, pigs drop 1000 px right of the farm sprite, otherwise 500
					// px. The else covers only the second addPig, so loadingCount advances in both
					// cases.
					if (GameManager.getInstance().getTrailer().getVehicleID() == 228)addPig((stationSprite1.getX()+1000)+loadingCount*40, stationSprite1.getY()-150, 0); else
						addPig((stationSprite1.getX()+500) + loadingCount * 40, stationSprite1.getY() - 150, 0);
						loadingCount++; 
						// Cycles through 0-3, spacing up to four pigs 40 px apart before positions
						// repeat.
						if (loadingCount == 4) loadingCount=0;
					// Stock drops by one unit while the loaded weight rises by weight*100, the
					// same amount STOP checks against.
					countOutMaterials-=outMaterial.getWeight();
					producedMaterialWeight+=(long) (outMaterial.getWeight()*100);
					loadingTime = 0;
				}
			}
		}
	}
	
	@Override
	public void unloadStationResources(){
		// Releases the resources loaded in drawStation.
		ResourceManager.getInstance().unloadFarmResources();
	}

}
