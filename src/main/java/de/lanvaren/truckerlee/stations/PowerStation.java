/*
 * A coal-fired power station that takes coal as its only input and produces no stored output, only
 * a global energy state. The constructor sets it up to start with 300 coal, hold up to 600, accept
 * only kipper trailers and not be upgradeable. drawStation keeps the endpoint, scene and physics
 * world that createStationPhysics later uses to build the coal hole, its grid and a sensor below
 * it. production burns coal on a timer when the dam or fusion plant can't supply power, then sets
 * the shared energy flag and the map's warning sign from coal stock, dam, fusion plant and solar
 * park.
 */
package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import de.lanvaren.truckerlee.Map.Map;
import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Cole;
import de.lanvaren.truckerlee.materials.Energy;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;

public class PowerStation extends Station {
	
	// ===========================================================
	// Fields
	// ===========================================================

	public static final ResourceManager.StationType stationType = ResourceManager.StationType.POWERSTATION;
	
	// ===========================================================
	// Constructors
	// ===========================================================
	
	public PowerStation(final int pId, final float pX, final float pY){
		super(pId, stationType, pX, pY, 
				ResourceManager.getInstance().textureMapPowerStation, 
				new Vector2(600, 0), 
				new Vector2(840, 0),
				new Vector2(4500, 0),
				3000 );
		
		this.needEnergy = false;
		
		this.numInMaterials = 1;
		this.inMaterials[0] = new Cole();
		// Counts are tenths of the displayed amount, so 300 shows as 30.0 in production.
		this.countInMaterials[0] = 300;
		this.countOutMaterials = 1;
		this.baseMaxMaterial = 600;
		this.maxMaterial = 600;
		// With this false, the output cap check in production always passes, so burning is limited
		// only by coal stock and the timer.
		this.producesOutMaterial = false;
		this.outMaterial = new Energy();
		this.station_name = ResourceManager.getInstance().activity.getString(R.string.station_powerstation);
		
		this.neededTrailerTypes = new ResourceManager.TrailerType[]{ ResourceManager.TrailerType.KIPPER };
		this.upgradeAble = false;
	}
	
	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	
	@Override
	public void createStationPhysics() {

		// The hole sits 720 to the right of the endpoint and is vertically centred on endpoint.y.
		Sprite hole = new Sprite(this.endpoint.x + 1320 - 600, this.endpoint.y - ResourceManager.getInstance().texturePowerStationHole.getHeight()* 0.5f, ResourceManager.getInstance().texturePowerStationHole, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		hole.setZIndex(2);
		// The body shape comes from the station shape library entry "powerstationhole"; the
		// connector below keeps sprite position and rotation in step with it.
		Body holeBody = ResourceManager.getInstance().physicsEditorShapeLibraryStation.createBody("powerstationhole", hole, this.physicsWorld);
		this.scene.attachChild(hole);
		this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(hole, holeBody, true, true));
		
		// Eleven static circles spaced 18 apart form the grid over the hole, spanning x offsets
		// 630 to 810 from the endpoint (i = 0 gives 720 - 90, i = 10 gives 720 + 90).
		for(int i = 0; i < 11; i++) {
			Sprite mPowerstationGitterSpirte = new Sprite(this.endpoint.x + 1320 - 600 + i*18 - 90, this.endpoint.y - 8, ResourceManager.getInstance().texturePowerStationHoleGitter, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			mPowerstationGitterSpirte.setZIndex(4);
			Body mPowerstationGitterBody = PhysicsFactory.createCircleBody(this.physicsWorld, mPowerstationGitterSpirte, BodyDef.BodyType.StaticBody, new FixtureDef());
			this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(mPowerstationGitterSpirte, mPowerstationGitterBody));
			this.scene.attachChild(mPowerstationGitterSpirte);
			// The "Gitter" user data lets contact code tell grid bodies apart from other bodies.
			mPowerstationGitterBody.setUserData("Gitter");
		}
		// Sorting applies the z indices set above, so the grid (4) draws over the hole (2).
		scene.sortChildren();
		// This rectangle is never attached to the scene; it only gives size and position to a 230
		// by 10 physics box 500 below the endpoint.
		Rectangle Rectangle = new Rectangle(this.endpoint.x + 1320 - 600,  this.endpoint.y - 500, 230, 10, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		FixtureDef Fixture = PhysicsFactory.createFixtureDef(0, 0, 0);
		// As a sensor, the box reports contacts without pushing anything, tagged "HoleBottum" for
		// identification.
		Fixture.isSensor = true;
		Body body = PhysicsFactory.createBoxBody(this.physicsWorld, Rectangle, BodyDef.BodyType.StaticBody, Fixture);
		body.setUserData("HoleBottum");
	
	}

	@Override
	public void drawStation(final Vector2 pEndpoint,final Scene pScene, final PhysicsWorld pPhysicsWorld) {

		// These fields must be set before createStationPhysics runs, since it reads all three.
		this.endpoint = pEndpoint;
		this.scene = pScene;
		this.physicsWorld = pPhysicsWorld;
		
		ITextureRegion mTextureRegionStation = ResourceManager.getInstance().texturePowerStation;

		Sprite mSpriteCircuitPlant = new Sprite(this.endpoint.x + 500, this.endpoint.y + 260, mTextureRegionStation, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		mSpriteCircuitPlant.setZIndex(1);
		this.scene.attachChild(mSpriteCircuitPlant);


		// The sign is centred horizontally 550 right of the endpoint, with z index 7 so it draws
		// above the grid.
		Sprite mSpriteLoadingSign = new Sprite(pEndpoint.x + 550 - ResourceManager.getInstance().textureLoadingSign.getWidth() * 0.5f, pEndpoint.y + ResourceManager.getInstance().textureLoadingSign.getHeight() * 0.5f, ResourceManager.getInstance().textureLoadingSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		mSpriteLoadingSign.setZIndex(7);
		pScene.attachChild(mSpriteLoadingSign);
		
	}

	@Override
	public void onManagedUpdate(final float pSecondsElapsed, final float sx, final float sy, final float distance, final Sprite mSprite, final float tiltX) {
		super.onManagedUpdate(pSecondsElapsed, sx, sy, distance, mSprite, tiltX);
	}

	@Override
	public void production(final float secondsElapsed) {

		// With one input this is true only while coal count is at least 1.
		boolean allMatterialsOn = true;
		for(int i = 0; i < this.numInMaterials; i++) {
			if(this.countInMaterials[i] < 1) allMatterialsOn = false; 
		}

		// Coal is burned while the dam is not ready, or while the fusion plant is active but empty and the solar park is unfinished
		if((!GameManager.dam.constructionReady & allMatterialsOn) || (GameManager.nuclearFusionPowerPlant.mActiv && GameManager.nuclearFusionPowerPlant.countInMaterials[0] <= 0 && allMatterialsOn && GameManager.solarPark.constructionPercent < 100)){
			this.productionTimeCounter += secondsElapsed;
			// One coal unit is burned each time the counter passes productionTime times
			// productionTimeFactor, and the counter then restarts.
			if(this.productionTimeCounter > this.productionTime*this.productionTimeFactor && (this.countOutMaterials < this.maxMaterial || !this.producesOutMaterial)) {
				for(int i = 0; i < this.numInMaterials; i++) this.countInMaterials[i]--;
				this.productionTimeCounter = 0;
			}
		}

		for(int i = 0; i < this.numInMaterials; i++) {
			// Shows the count divided by ten, so 45 becomes "4.5"; it turns red once coal reaches
			// zero.
			this.inMaterialText[i].setText(String.valueOf(this.countInMaterials[i]/10f));
			if(this.countInMaterials[i] <= 0) this.inMaterialText[i].setColor(1, 0, 0);
			else this.inMaterialText[i].setColor(1, 1, 1);
		}
		// Order matters: no coal switches energy off first, and the next two lines switch it back
		// on if a fuelled active fusion plant or a finished active solar park supplies power.
		if(this.countInMaterials[0] <= 0) GameManager.getInstance().setEnergyOn(false);
		else GameManager.getInstance().setEnergyOn(true);
		if(GameManager.nuclearFusionPowerPlant.mActiv && GameManager.nuclearFusionPowerPlant.countInMaterials[0] > 0) GameManager.getInstance().setEnergyOn(true);
		if(GameManager.solarPark.mActiv && GameManager.solarPark.constructionPercent >= 100) GameManager.getInstance().setEnergyOn(true);

		// The sign shows below 50 units (5.0 displayed), then is hidden again if the dam is ready
		// without an active fusion plant, or if fusion or solar power is available.
		if(this.countInMaterials[0] < 50) Map.getInstance().electricWarningSign.setVisible(true);
		else Map.getInstance().electricWarningSign.setVisible(false);
		if(GameManager.dam.constructionReady & !GameManager.nuclearFusionPowerPlant.mActiv) Map.getInstance().electricWarningSign.setVisible(false);
		if(GameManager.nuclearFusionPowerPlant.mActiv && GameManager.nuclearFusionPowerPlant.countInMaterials[0] > 0) Map.getInstance().electricWarningSign.setVisible(false);
		if(GameManager.solarPark.mActiv && GameManager.solarPark.constructionPercent >= 100) Map.getInstance().electricWarningSign.setVisible(false);
	
	}
}
