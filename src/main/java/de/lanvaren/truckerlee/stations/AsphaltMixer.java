/*
 * Models an asphalt-mixing station that must first be built from concrete, steel and sand, then
 * consumes Fraesgut, Splitt and Sand and puts asphalt onto a tipper trailer. drawStation stores
 * the reference point, scene and physics world, then, once built, draws a stepped background, the
 * station sprite and a sign. createStationPhysics relies on those stored values, so drawStation
 * must run first. onManagedUpdate then runs every frame and spawns asphalt portions at timed
 * intervals while the trailer stands level under the loading point.
 */
package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Asphalt;
import de.lanvaren.truckerlee.materials.Concrete;
import de.lanvaren.truckerlee.materials.Fraesgut;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Sand;
import de.lanvaren.truckerlee.materials.Splitt;
import de.lanvaren.truckerlee.materials.Steel;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;

public class AsphaltMixer extends Station {

	private final static ResourceManager.StationType stationType = ResourceManager.StationType.ASPHALTMIXER;
	private Sprite stationSprite;
	
	/**
	 * Horizontal offset from endpoint shared by the station sprite, the sign, the two walls and
	 * the loading check, so all of them stay aligned.
	 */
	private final static float LOADINGZONE = 1200;
	
	public AsphaltMixer(int identification, float x, float y) {
		super(identification, stationType, x, y, ResourceManager.getInstance().textureMapAsphaltMixer, new Vector2(0, 0), new Vector2(240, 0), new Vector2(3900, 0), 2900);
		
		numInMaterials = 3;
		inMaterials[0] = new Fraesgut();
		inMaterials[1] = new Splitt();
		inMaterials[2] = new Sand();
		outMaterial = new Asphalt();
		
		station_name = ResourceManager.getInstance().activity.getString(R.string.station_asphaltmixer);
		
		neededTrailerTypes = new ResourceManager.TrailerType[] {ResourceManager.TrailerType.KIPPER};
		
		// While constructionReady is false, no background, walls or loading logic are created or
		// run.
		mActiv = false;
		constructionNeeded = true;
		constructionReady = false;
		
		constructionMaterials = new Material[] {new Concrete(), new Steel(),  new Sand()};
		// Counts run parallel to constructionMaterials: 1600 concrete, 1700 steel and 1700 sand.
		constructionMaterialCount = new int[3];
		constructionMaterialCount[0] = 1600;
		constructionMaterialCount[1] = 1700;
		constructionMaterialCount[2] = 1700;
		
		// Delivered amounts for the same three materials, all starting at zero.
		constructionMaterialCountIst = new int[3];
		constructionMaterialCountIst[0] = 0;
		constructionMaterialCountIst[1] = 0;
		constructionMaterialCountIst[2] = 0;
		
		neededTrailerTypesForConstruction = new ResourceManager.TrailerType[]{ResourceManager.TrailerType.CONCRETE, ResourceManager.TrailerType.KIPPER};
	}
	
	// Erzeugt für jede Schicht die gewünschte Anzahl an Legosteinen bzw. Backgroundsprites.
	private void createLegoWall(float x, float y, int length, Scene scene){
		ITextureRegion textureLegoBackground = ResourceManager.getInstance().textureLegoBackground;
		Sprite legoSprite;
		// Each brick is placed one texture width further right, and y is raised by half the
		// texture height.
		for(int i=0; i<length; i++){
			legoSprite = new Sprite(x + i*textureLegoBackground.getWidth(),
					y + textureLegoBackground.getHeight()*0.5f, textureLegoBackground, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			scene.attachChild(legoSprite);
		}
	}
	
	@Override
	public void createStationPhysics(){
		// Resets the produced weight so that each rebuild of the physics starts counting from
		// zero.
		producedMaterialWeight = 0;
		
		// The material hole sits 120 units right of endpoint and is created even before
		// construction is finished.
		createMaterialHole(endpoint.x + 120, endpoint.y);
		
		if(constructionReady){
			// Feste Begrenzungen links und rechts der Ladezone
			final FixtureDef WALL_FIXTURE_DEF = new FixtureDef();
			WALL_FIXTURE_DEF.density = 1;
			WALL_FIXTURE_DEF.friction = 1;
			WALL_FIXTURE_DEF.restitution = 0;
			final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(0, 0, 0);
			FIXTURE_DEF.isSensor = true;
	
			// The wall centres lie at LOADINGZONE - 170 and LOADINGZONE + 170, which is 1030 and
			// 1370. With a width of 240, their inner edges are at 1150 and 1250, leaving a
			// 100-unit gap centred on the loading point.
			Rectangle wallRect = new Rectangle(endpoint.x + LOADINGZONE - 50 - 120, endpoint.y + 294 + 20, 240, 40, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			final Body wallBody = PhysicsFactory.createBoxBody(physicsWorld, wallRect, BodyDef.BodyType.StaticBody, WALL_FIXTURE_DEF);  
			wallBody.setUserData("wall");
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(wallRect, wallBody));
	
			wallRect = new Rectangle(endpoint.x + LOADINGZONE + 50 + 120, endpoint.y + 294 + 20, 240, 40, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			final Body wallBody2 = PhysicsFactory.createBoxBody(physicsWorld, wallRect, BodyDef.BodyType.StaticBody, WALL_FIXTURE_DEF);  
			wallBody2.setUserData("wall");
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(wallRect, wallBody2));
		}
	}
	
	@Override
	public void drawStation(Vector2 start, Scene scene, PhysicsWorld physicsWorld){
		// Bezugspunkt setzen
		this.endpoint = start;
		
		this.scene = scene;
		this.physicsWorld = physicsWorld;
		
		// Ressourcen für aktuelle Map laden
		ResourceManager.getInstance().loadAsphaltResources();
		
		if(constructionReady){
			// Hintergund erstellen
			createLegoWall(start.x, start.y, 16, scene); // Bodenschicht
			createLegoWall(start.x + 67.5f, start.y + 45, 15, scene); // 2. Schicht
			createLegoWall(start.x + 67.5f*2, start.y + 90, 14, scene); // 3. Schicht
			createLegoWall(start.x + 67.5f*2 + 67.5f, start.y + 135, 13, scene); // 4. Schicht
			createLegoWall(start.x + 67.5f*2 + 67.5f*2, start.y + 180, 12, scene); // 5. Schicht
			
			// Station erstellen
			ITextureRegion textureAsphaltMixer = ResourceManager.getInstance().textureAsphaltMixer;
			stationSprite = new Sprite(start.x + LOADINGZONE, start.y + textureAsphaltMixer.getHeight()*0.5f, textureAsphaltMixer, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			// The sign uses a higher z-index (7) than the station sprite (6) and the same centre,
			// so it is drawn over the station.
			stationSprite.setZIndex(6);
			scene.attachChild(stationSprite);
			
			// No Double Sign
			ITextureRegion textureNoDoubleSign = ResourceManager.getInstance().textureNoDoublesSign;
			Sprite noDoubleSign = new Sprite(start.x + LOADINGZONE, start.y + textureNoDoubleSign.getHeight()*0.5f, textureNoDoubleSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			noDoubleSign.setZIndex(7);
			scene.attachChild(noDoubleSign);
		}
	}
	
	@Override
	public void onManagedUpdate(float pSecondsElapsed, float leftConstraint, float rightConstraint, float vehicleID, Sprite activeTrailer, float trailerAngle){
		super.onManagedUpdate(pSecondsElapsed, leftConstraint, rightConstraint, vehicleID, activeTrailer, trailerAngle);
		
		if(constructionReady){
		
			// Volllademodus erkennen.
			fullLoading = false;
			if(producedMaterialWeight+generatedOldLoadingWeight+outMaterial.getWeight()*100 > vehicleID || GameManager.getInstance().getLoadingWeight()+outMaterial.getWeight()*100 > vehicleID){
				fullLoading = true; // Es werden keine weiteren Materialien erzeugt.
				startedLoading = false;
			}

	
			// Loading Procedure.
			if(endpoint != null){
				// Loading requires the loading point to lie strictly between the constraints, a
				// trailer angle within ±2, and a trailer whose ID is neither 214 nor 232.
				if(endpoint.x + LOADINGZONE < rightConstraint && endpoint.x + LOADINGZONE > leftConstraint && !fullLoading && trailerAngle < 2 && trailerAngle > -2 && GameManager.getInstance().getTrailer().getVehicleID() != 214 && GameManager.getInstance().getTrailer().getVehicleID() != 232){
					if(!startedLoading){
						startedLoading = true;
						// Because 0.8 already exceeds the 0.7 threshold at factor 1, the first
						// portion can spawn as soon as enough countOutMaterials is available.
						loadingTime = 0.8f; // Leicht verzögert mit dem ersten Material beginnen.
						GameManager.getInstance().setActuallyStation(this);
					}
				} else{
					startedLoading = false;
				}
					
				if(startedLoading & !fullLoading & !loadingStopped){
					loadingTimeFactor = 1f;
					// The second check overrides the first. Above 20000 the interval becomes
					// 0.7/1.5 ≈ 0.47, and above 36000 it becomes 0.35.
					if(vehicleID > 20000){
						loadingTimeFactor = 1.5f;
					}
					if(vehicleID > 36000){
						loadingTimeFactor = 2;
					}
					// A portion needs countOutMaterials to cover one asphalt weight. It is then
					// deducted by that weight, while producedMaterialWeight grows by 100 times the
					// weight.
					if(loadingTime > 0.7f/loadingTimeFactor && countOutMaterials >= outMaterial.getWeight()){
						// Es wird Asphalt auf einem BodyPart des LKWs erzeugt.
						addAsphalt(endpoint.x + LOADINGZONE, endpoint.y + 220+32*5 , -30);
						producedMaterialWeight += outMaterial.getWeight()*100;
						loadingTime = 0;
						countOutMaterials -= outMaterial.getWeight();
					}
				}
			}
		}
	}
	
	@Override
	public void unloadStationResources(){
		// Pairs with the loadAsphaltResources call in drawStation.
		ResourceManager.getInstance().unloadAsphaltResources();
	}
}
