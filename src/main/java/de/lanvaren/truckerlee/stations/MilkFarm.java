/*
 * Milk farm station that must first be built from delivered concrete, limestone and boards, and
 * then pumps milk into a tank trailer. drawStation stores the endpoint, scene and physics world,
 * so it must run before createStationPhysics and onManagedUpdate, which read those fields. Both
 * drawing and physics branch on constructionReady: an unbuilt site gets a loading sign, a hole
 * with a row of grid circles and a sensor floor, while a built one gets eight stall sprites,
 * doors, windows, a Hose, flattened terrain and a ground box. Each update while built, the hose
 * connects when the trailer is level, in the loading zone, has its flap open and energy is on, and
 * milk is then moved in timed steps.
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
import de.lanvaren.truckerlee.materials.Board;
import de.lanvaren.truckerlee.materials.Concrete;
import de.lanvaren.truckerlee.materials.Limestone;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Milk;
import de.lanvaren.truckerlee.scenes.GameLevel;

import java.util.ArrayList;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;

/** 
 * a milkfarm to load milk from the nature 
 */
public class MilkFarm extends Station {
	
	
	public static final ResourceManager.StationType stationType = ResourceManager.StationType.MILKFARM;
	private Hose hose;
	/**
	 * Offset from endpoint.x where the loading window starts; the window is 70 wide and open at
	 * both ends, e.g. endpoint.x 1000 needs a reference x strictly between 3150 and 3220.
	 */
	private final float LOADINGZONE = 2150f;
	
	/**
	 * Sizes stationSprite, and drawStation reads indices 0 to 7 directly, so a value below 8 would
	 * throw when the built farm is drawn.
	 */
	private final int stallCount = 8;
	private Sprite[] stationSprite;
	/**
	 * True only after hose.connectToTrailer has reported success; reset whenever the trailer tilts
	 * or closes its flap.
	 */
	private boolean isHoseConnected = false;
	/**
	 * Set false as soon as a connect attempt begins, and set true again only when
	 * disconnectFromTrailer reports the hose is back.
	 */
	private boolean isHoseAtStart = true;
	/**
	 * Seconds that must pass between two loading steps; onManagedUpdate sets it again on every
	 * update.
	 */
	private float sollLoadingTime = 0.07f;
	

	/**
	 * create the milkfarm
	 * @param levelId
	 */
	public MilkFarm(final int levelId, final float x, final float y) {
		super(levelId, stationType, x, y, ResourceManager.getInstance().textureMapMilkFarm, new Vector2(0, 0), new Vector2(240, 0), 
				new Vector2(5500, 0), 4000);
		// Allocated here but filled only by the built branch of drawStation.
		stationSprite = new Sprite[stallCount];
		// No input materials are consumed; the station needs energy, outputs Milk and accepts only
		// ALIMENTARYTANK trailers for loading.
		needEnergy = true;
		numInMaterials = 0;
		outMaterial = new Milk();
		station_name = ResourceManager.getInstance().activity.getString(R.string.station_milkFarm);
		mActiv = false;
		neededTrailerTypes = new ResourceManager.TrailerType[] { ResourceManager.TrailerType.ALIMENTARYTANK };
		
		constructionNeeded = true;
		constructionReady = false;
		// The three construction arrays are parallel by index: concrete needs 1000, limestone 4000
		// and boards 1000, with delivered amounts counted from 0.
		constructionMaterials = new Material[] { new Concrete(), new Limestone(), new Board() };
		constructionMaterialCount = new int[] {  1000,4000, 1000 };
		constructionMaterialCountIst = new int[] { 0,0,0 };
		neededTrailerTypesForConstruction = new ResourceManager.TrailerType[] { ResourceManager.TrailerType.KIPPER, ResourceManager.TrailerType.CONCRETE };
	}
	
	
	/**
	 * create physics for the milk farm
	 */
	@Override
	public void createStationPhysics() {
		producedMaterialWeight = 0;
		if (!constructionReady) {
			// The unbuilt site reuses the power station hole texture and physics shape, placed 120
			// to the right of the endpoint.
			final Sprite holeSprite = new Sprite(this.endpoint.x +120, this.endpoint.y - ResourceManager.getInstance().texturePowerStationHole.getHeight() *0.5f, ResourceManager.getInstance().texturePowerStationHole, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			holeSprite.setZIndex(2);
			final Body holeBody = ResourceManager.getInstance().physicsEditorShapeLibraryStation.createBody("powerstationhole", holeSprite, this.physicsWorld);
			this.scene.attachChild(holeSprite);
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(holeSprite, holeBody, true, true));
			
			int i = 0;
			// Lays 11 static circle bodies 18 apart, from endpoint.x + 30 to endpoint.x + 210,
			// across the mouth of the hole.
			while ( i < 11) {
				Sprite holeGitterSprite = new Sprite(this.endpoint.x + 120 + i * 18 - 90, this.endpoint.y - 8, ResourceManager.getInstance().texturePowerStationHoleGitter, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				holeGitterSprite.setZIndex(4);
				final Body holeGitterBody = PhysicsFactory.createCircleBody(this.physicsWorld, holeGitterSprite, BodyDef.BodyType.StaticBody, new FixtureDef());
				this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(holeGitterSprite, holeGitterBody));
				this.scene.attachChild(holeGitterSprite);
				// The "Gitter" tag lets contact handling tell these circles apart from other
				// bodies.
				holeGitterBody.setUserData("Gitter");
				i++;
			}
			
			// Sorting is needed so the z indices 2 and 4 set above decide the drawing order.
			this.scene.sortChildren();
			
			// The rectangle only sizes the body and is never attached to the scene; the body sits
			// 500 below the endpoint.
			Rectangle holeBottom = new Rectangle(this.endpoint.x + 120, this.endpoint.y - 500, 300, 10, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			FixtureDef bottumFixturDef = PhysicsFactory.createFixtureDef(0.0f, 0.0f, 0.0f);
			// As a sensor the hole bottom reports contacts without stopping anything, and the
			// "HoleBottum" tag identifies it.
			bottumFixturDef.isSensor = true;
			Body hole = PhysicsFactory.createBoxBody(this.physicsWorld, holeBottom, BodyDef.BodyType.StaticBody, bottumFixturDef);
			hole.setUserData("HoleBottum");
			
		}
		else {
			// Flattens the terrain over the 240 wide stretch from the endpoint, where the ground
			// box is placed.
			ArrayList<Vector2> graphPoints = new ArrayList<Vector2>();
			graphPoints.add(new Vector2(this.endpoint.x, this.endpoint.y));
			graphPoints.add(new Vector2(this.endpoint.x + 240, this.endpoint.y));
			GameLevel.getTerrain().drawThroughPoints(graphPoints);
			
			Rectangle ground = new Rectangle(this.endpoint.x + 120, this.endpoint.y - 5, 260, 10, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			// Arguments are density, elasticity and friction, so the ground box has friction 2.0
			// and no bounce.
			FixtureDef groundFixturDef = PhysicsFactory.createFixtureDef(0.0f, 0.0f, 2.0f);
			
			Body groundBody = PhysicsFactory.createBoxBody(this.physicsWorld, ground, BodyDef.BodyType.StaticBody, groundFixturDef);
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(ground, groundBody));
		}
	}


	/**
	 * draw the milkfarm
	 */
	@Override
	public void drawStation(final Vector2 endpoint, final Scene scene, final PhysicsWorld physicsWorld) {
		
		// Kept in fields because createStationPhysics and onManagedUpdate use them later.
		this.endpoint = endpoint;
		this.scene = scene;
		this.physicsWorld = physicsWorld;
		// Textures must be loaded before any of the texture regions below are read.
		ResourceManager.getInstance().loadMilkFarmResources();
		
		if (!constructionReady) {
			Sprite loadingSign = new Sprite(endpoint.x + 430 - ResourceManager.getInstance().textureLoadingSign.getWidth() * 0.5f, endpoint.y + ResourceManager.getInstance().textureLoadingSign.getHeight()*0.5f, ResourceManager.getInstance().textureLoadingSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			loadingSign.setZIndex(7);
			scene.attachChild(loadingSign);
			scene.sortChildren();
		}
		else {
			ITextureRegion milkTex = ResourceManager.getInstance().textureMilkFarm;
			
			int i = 0;
			// Stalls are laid side by side one texture width apart, e.g. width 100 gives x =
			// endpoint.x, +100, up to +700.
			while (i < stallCount) {
				stationSprite[i] = new Sprite(endpoint.x + 0 + i * ResourceManager.getInstance().textureMilkFarm.getWidth(), endpoint.y + milkTex.getHeight()*0.5f, milkTex, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				scene.attachChild(stationSprite[i]);
				i++;
			}
			
			// Doors and windows reuse the stall x positions, and stall 4 holds the open middle
			// gate.
			Sprite doorLeft1 = new Sprite(stationSprite[0].getX(), endpoint.y + ResourceManager.getInstance().textureMilkFarmTor.getHeight()*0.5f, ResourceManager.getInstance().textureMilkFarmTor, ResourceManager.getInstance().activity.getVertexBufferObjectManager());
			Sprite doorLeft2 = new Sprite(stationSprite[1].getX(), endpoint.y + ResourceManager.getInstance().textureMilkFarmTor.getHeight()*0.5f, ResourceManager.getInstance().textureMilkFarmTor, ResourceManager.getInstance().activity.getVertexBufferObjectManager());
			Sprite doorRight1 = new Sprite(stationSprite[3].getX(), endpoint.y + ResourceManager.getInstance().textureMilkFarmTor.getHeight()*0.5f, ResourceManager.getInstance().textureMilkFarmTor, ResourceManager.getInstance().activity.getVertexBufferObjectManager());
			Sprite doorRight2 = new Sprite(stationSprite[6].getX(), endpoint.y + ResourceManager.getInstance().textureMilkFarmTor.getHeight()*0.5f, ResourceManager.getInstance().textureMilkFarmTor, ResourceManager.getInstance().activity.getVertexBufferObjectManager());
			
			Sprite windowLeft3 = new Sprite(stationSprite[2].getX(), endpoint.y + 130, ResourceManager.getInstance().textureMilkFarmWindow, ResourceManager.getInstance().activity.getVertexBufferObjectManager());
			Sprite windowRight1 = new Sprite(stationSprite[5].getX(), endpoint.y + 130, ResourceManager.getInstance().textureMilkFarmWindow, ResourceManager.getInstance().activity.getVertexBufferObjectManager());
			Sprite windowRight2 = new Sprite(stationSprite[7].getX(), endpoint.y + 130, ResourceManager.getInstance().textureMilkFarmWindow, ResourceManager.getInstance().activity.getVertexBufferObjectManager());
			
			Sprite doorMiddelBackground = new Sprite(stationSprite[4].getX(), endpoint.y + ResourceManager.getInstance().textureMilkFarmTorBackground.getHeight()*0.5f, ResourceManager.getInstance().textureMilkFarmTorBackground, ResourceManager.getInstance().activity.getVertexBufferObjectManager());
			Sprite doorMiddleLeft = new Sprite(stationSprite[4].getX() - ResourceManager.getInstance().textureMilkFarmTorOpenLeft.getWidth()*0.5f, endpoint.y + ResourceManager.getInstance().textureMilkFarmTorOpenLeft.getHeight()*0.5f, ResourceManager.getInstance().textureMilkFarmTorOpenLeft, ResourceManager.getInstance().activity.getVertexBufferObjectManager());
			doorMiddleLeft.setZIndex(3);
			Sprite doorMiddleRight = new Sprite(stationSprite[4].getX() + ResourceManager.getInstance().textureMilkFarmTorOpenRight.getWidth()+30, endpoint.y + ResourceManager.getInstance().textureMilkFarmTorOpenRight.getHeight()*0.5f, ResourceManager.getInstance().textureMilkFarmTorOpenRight, ResourceManager.getInstance().activity.getVertexBufferObjectManager());
			
			
			scene.attachChild(doorLeft1);
			scene.attachChild(doorLeft2);
			scene.attachChild(doorRight1);
			scene.attachChild(doorRight2);
			scene.attachChild(doorMiddelBackground);
			scene.attachChild(windowLeft3);
			scene.attachChild(windowRight1);
			scene.attachChild(windowRight2);
			
			
			// The hose is anchored around stall 4, and hose.draw() is called right after creating
			// it.
			hose = new Hose(this.endpoint.y, new Vector2(this.stationSprite[4].getX()-70, this.endpoint.y + 70), new Vector2(this.stationSprite[4].getX()+30, this.endpoint.y + 100), 5, 3, scene, physicsWorld, ResourceManager.getInstance().engine.getVertexBufferObjectManager(), false);
			hose.draw();
			
			scene.attachChild(doorMiddleLeft);
			scene.attachChild(doorMiddleRight);
		}
	}
	
	
	/**
	 * Does nothing until construction is finished. pCoalExcavatorX is the trailer reference x and
	 * pTargetWeight is the load at which loading stops.
	 */
	@Override
	public void onManagedUpdate(final float pSecondsElapsed, float pCoalExcavatorX, float pCoalExcavatorY, final float pTargetWeight, final Sprite pPowerPlantSprite, final float angle) {
		super.onManagedUpdate(pSecondsElapsed, pCoalExcavatorX, pCoalExcavatorY, pTargetWeight, pPowerPlantSprite, angle);
		boolean targetReached = false;
		if (this.constructionReady) {
			// Reaching the target clears the shared loading flag and keeps the zone check below
			// from starting again this update.
			if (GameManager.getInstance().getLoadingWeight() >= pTargetWeight) {
				Station.startedLoading = false;
				targetReached = true;
			}
			
			// For this trailer the reference x is shifted 380 to the left before every zone and
			// tip check. Other vehicles get the 0.07 s interval.
			sollLoadingTime = 0.07f;
			if (GameManager.getInstance().getTrailer().getVehicleID() == 230) {
				pCoalExcavatorX = pCoalExcavatorX - 380;
				
				//shorter interval between loading steps
				sollLoadingTime = 0.04f;
			}

			if (this.endpoint != null) {
				// A tilt beyond ±0.5 or a closed flap pulls the hose back toward endpoint.x +
				// 2070, endpoint.y + 70. disconnectFromTrailer is called on each update until it
				// returns true, and the pump stays off.
				if (angle > 0.5f || angle < -0.5f || !GameManager.getInstance().getTrailer().isKlappeOpen()) {
					if (!isHoseAtStart) {
						isHoseAtStart = this.hose.disconnectFromTrailer(this.endpoint.x + LOADINGZONE - 80, this.endpoint.y + 70, pSecondsElapsed);
						this.hose.setPumpOn(false);
					}
					isHoseConnected = false;
				}	
					// Tip 1 is shown once, the first time the trailer passes endpoint.x + 600.
					if (!showedTip) {
						if (pCoalExcavatorX > this.endpoint.x + 600 ) {
							TipManager.getInstance().showTip(1);
							showedTip = true;
						}
					}
					
					// All conditions must hold together: inside the window, energy on, target not
					// reached, level within ±0.5 and flap open.
					if (this.endpoint.x + LOADINGZONE < pCoalExcavatorX && this.endpoint.x + LOADINGZONE + 70 > pCoalExcavatorX && 
							GameManager.getInstance().isEnergyOn() && !targetReached && angle < 0.5f && angle >-0.5f &&
							GameManager.getInstance().getTrailer().isKlappeOpen()) {
						if (!this.isHoseConnected && GameManager.getInstance().isEnergyOn()) {	
							// Connecting can take several updates. isHoseAtStart goes false right
							// away, so leaving mid-attempt still triggers the retraction.
							this.isHoseConnected = this.hose.connectToTrailer(GameManager.getInstance().getTrailer(),pSecondsElapsed);
							isHoseAtStart = false;
						}
						// startedLoading is static and shared by every Station. Setting it here
						// also registers this farm as the current station.
						if (!Station.startedLoading && this.isHoseConnected) {
							Station.startedLoading = true;
							GameManager.getInstance().setActuallyStation(this);
							this.hose.setPumpOn(true);
							
						}
					}
					else {
						// Outside the zone the shared flag is cleared on every update and the pump
						// is switched off.
						Station.startedLoading = false;
						if (this.hose != null) this.hose.setPumpOn(false);
					}
					
					if (Station.startedLoading && GameManager.getInstance().isEnergyOn() & !this.loadingStopped) {
						// One step moves one material weight of milk. For example, with weight 10
						// and 25 in stock the stock goes 25, 15, 5, -5, and then stops because it
						// is no longer above 0.
						if (loadingTime > this.sollLoadingTime) {	
							if (this.countOutMaterials > 0) {
								
								
								this.countOutMaterials = this.countOutMaterials - this.outMaterial.getWeight();
								GameManager.getInstance().getTrailer().addLiquidLoading(this.outMaterial.getWeight(), 0.0003f);
								GameManager.getInstance().getTrailer().setLiquidMaterial(this.outMaterial);
								GameManager.getInstance().getTrailer().setLiquidLoadingMaterialId( this.outMaterial.getId());
								// Resetting loadingTime only after a step means the next step
								// waits another full sollLoadingTime.
								loadingTime = 0;
							}
						}
					}
			}
		}
	}
	
	/**
	 * unload the sprites and textures from this station
	 */
	@Override
	public void unloadStationResources() {
		// Releases the resources that drawStation loaded through loadMilkFarmResources.
		ResourceManager.getInstance().unloadMilkFarmResources();
	}

}
