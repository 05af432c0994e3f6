/*
 * A waste-recycling station that takes waste and produces glass, but only after it has been built
 * from concrete, limestone and board. drawStation stores the endpoint, scene and physics world and
 * loads the textures, and createStationPhysics then builds its bodies from those stored fields, so
 * it relies on drawStation having run first. After construction, onManagedUpdate checks each frame
 * whether a KIPPER trailer stands under the loading zone and, on a timer, drops glass there while
 * deducting from the inherited output stock and the trailer's remaining capacity.
 */
package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Board;
import de.lanvaren.truckerlee.materials.Concrete;
import de.lanvaren.truckerlee.materials.Glass;
import de.lanvaren.truckerlee.materials.Limestone;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Waste;
import de.lanvaren.truckerlee.materials.WasteContainer;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class RecycleYard extends Station{
	/**
	 * Horizontal offset from endpoint.x to the loading zone; the loading body, the loading sign
	 * and the position check in onManagedUpdate all use it, so they stay aligned.
	 */
	private final float LOADINGZONE = 1950;
	public static final ResourceManager.StationType stationType = ResourceManager.StationType.RECYCLEYARD;
	/**
	 * Static, so every instance shares the same wall sprites; its length matches blechCount.
	 */
	private static Sprite stationSprite[] = new Sprite[18];
	private static WasteContainer wasteContainer;
	private static final int blechCount = 18;

	public RecycleYard(int pID, float pX, float pY) {
		super(pID, stationType, pX, pY, ResourceManager.getInstance().textureMapRecycleYard,new Vector2(200,0), new Vector2(440,0), new Vector2(5000, 0), 3500);
		this.numInMaterials = 1;
		this.inMaterials[0] = new Waste();
		this.outMaterial = new Glass();
		this.produtionFactorInMaterial = 2;
		this.station_name = ResourceManager.getInstance().activity.getString(R.string.station_recycleyard);
		this.neededTrailerTypes = new ResourceManager.TrailerType[] {ResourceManager.TrailerType.KIPPER,ResourceManager.TrailerType.WASTECONTAINER};
		mActiv = false;
		this.upgradeAble = true;
		this.constructionNeeded = true;
		this.constructionReady = false;
		this.constructionMaterials = new Material[] {new Concrete(),new Limestone(), new Board()};
		// Parallel to constructionMaterials by index: 1000 concrete, 1500 limestone, 1500 board.
		this.constructionMaterialCount = new int[] {1000, 1500, 1500};
		// Starts at zero for each of the three materials, in the same index order as the two
		// arrays above.
		this.constructionMaterialCountIst = new int[] {0, 0, 0};
		this.neededTrailerTypesForConstruction = new ResourceManager.TrailerType[] {ResourceManager.TrailerType.CONCRETE, ResourceManager.TrailerType.KIPPER};
	}
	
	@Override
	public void createStationPhysics() {
		// Reset whenever the physics is rebuilt, so the load-limit check in onManagedUpdate starts
		// from zero.
		this.producedMaterialWeight = 0;
		// Unloading hole
		Sprite l_Crater = new Sprite(endpoint.x + 320 , endpoint.y - ResourceManager.getInstance().texturePowerStationHole.getHeight() * 0.5f,
				ResourceManager.getInstance().texturePowerStationHole, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		l_Crater.setZIndex(2);
		Body l_CraterBody = null;
		l_CraterBody = ResourceManager.getInstance().physicsEditorShapeLibraryStation.createBody("powerstationhole", l_Crater, physicsWorld);
		scene.attachChild(l_Crater);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(l_Crater, l_CraterBody, true, true));
		
		// Grid over the hole
		for(int j = 0; j < 11; j++) {
			// Eleven static circle bodies spaced 18 px apart: j=0 sits at endpoint.x+230 and j=10
			// at endpoint.x+410, spanning the hole.
			Sprite mHole = new Sprite(endpoint.x + 320 + j * 18 - 90, endpoint.y - 8,
					ResourceManager.getInstance().texturePowerStationHoleGitter, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			mHole.setZIndex(4);
			Body mHoleBody = null;
			mHoleBody = PhysicsFactory.createCircleBody(physicsWorld, mHole, BodyDef.BodyType.StaticBody, new FixtureDef());
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(mHole, mHoleBody));
			scene.attachChild(mHole);
			mHoleBody.setUserData("Gitter");
		}
		// Needed after attaching, because z-indices set on new children only apply once the scene
		// is re-sorted.
		scene.sortChildren();
		
		final Rectangle rec = new Rectangle(endpoint.x + 320, endpoint.y - 550, 230, 10,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		final FixtureDef rec_Props = PhysicsFactory.createFixtureDef(0, 0, 0);
		// As a sensor it reports contacts without stopping anything, at 550 px below endpoint.y
		// inside the hole.
		rec_Props.isSensor = true;

		final Body rec_Body = PhysicsFactory.createBoxBody(physicsWorld, rec, BodyDef.BodyType.StaticBody, rec_Props);
		rec_Body.setUserData("HoleBottum");
		scene.attachChild(rec);
		
		// The loading zone and its sensor exist only once construction is finished.
		if(constructionReady) {
			// Loading zone
			Sprite pLoading = new Sprite(endpoint.x + LOADINGZONE , endpoint.y + ResourceManager.getInstance().textureGlassFactoryLoading.getHeight() * 0.5f,
					ResourceManager.getInstance().textureGlassFactoryLoading,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			pLoading.setZIndex(6);
			Body L_SensorBody = ResourceManager.getInstance().physicsEditorShapeLibraryStation.createBody("glassfactoryloading", pLoading, physicsWorld);
			scene.attachChild(pLoading);
			// Divides by 32 to convert pixels to physics metres and moves the body 83 px above the
			// sprite's y.
			L_SensorBody.setTransform(pLoading.getX()/32, (pLoading.getY() - 83)/32, 0);
			
			final FixtureDef SensorFixtureDef = new FixtureDef();
			SensorFixtureDef.isSensor = true;
			
			// This rectangle is never attached to the scene; it only gives the static sensor body
			// its size of 100×20 px.
			final Rectangle pSensorRect = new Rectangle(pLoading.getX() - 0, pLoading.getY() - 20, 100, 20,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			final Body s_Body = PhysicsFactory.createBoxBody(physicsWorld, pSensorRect, BodyDef.BodyType.StaticBody, SensorFixtureDef);
			s_Body.setUserData("loadingSensor");
		}
	}
	
	@Override
	public void drawStation(Vector2 endpoint, Scene scene, PhysicsWorld physicsWorld) {
		this.endpoint = endpoint;
		this.scene = scene;
		this.physicsWorld = physicsWorld;
		// Must run before the textures below are read.
		ResourceManager.getInstance().loadRecycleResources();

		if(constructionReady) {
			final float pBlechHeight = ResourceManager.getInstance().textureRecyleYardWall.getHeight();
			final float pBlechWidth = ResourceManager.getInstance().textureRecyleYardWall.getWidth();
			
			// Wall segments are laid edge to edge, segment i starting at i widths from endpoint.x.
			for(int i = 0; i < blechCount; i++) {
				stationSprite[i] = new Sprite(this.endpoint.x + (pBlechWidth*i), this.endpoint.y + (pBlechHeight*0.5f), 
						ResourceManager.getInstance().textureRecyleYardWall,
						ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				stationSprite[i].setZIndex(3);
				this.scene.attachChild(stationSprite[i]);
			}

			// Uses the tenth wall segment's x, which exists only inside this construction branch.
			Sprite signSprite = new Sprite(stationSprite[9].getX(), this.endpoint.y +
					(pBlechHeight*0.5f) +  0, ResourceManager.getInstance().textureRecyleYardSign,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			signSprite.setZIndex(3);
			scene.attachChild(signSprite);
			
			// Centres the loading sign 100 px left of the loading zone by subtracting half its
			// width.
			Sprite signSprite2 = new Sprite(endpoint.x + LOADINGZONE - 100 - (ResourceManager.getInstance().textureLoadingSign.getWidth()*0.5f), endpoint.y + (ResourceManager.getInstance().textureLoadingSign.getHeight()*0.5f),
					ResourceManager.getInstance().textureLoadingSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			signSprite2.setZIndex(7);
			this.scene.attachChild(signSprite2);
		}
		
		// Drawn whether or not the station is built, centred at endpoint.x+160.
		Sprite signSprite = new Sprite(endpoint.x + 160 - (ResourceManager.getInstance().textureLoadingSign.getWidth()*0.5f), endpoint.y + (ResourceManager.getInstance().textureLoadingSign.getHeight()*0.5f),
				ResourceManager.getInstance().textureLoadingSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		signSprite.setZIndex(7);
		this.scene.attachChild(signSprite);
	}

	@Override
	public void onManagedUpdate(float pSecondsElapsed, float pLeftX, float pRightX, float pMaxLoad, Sprite sprite, float lRotation) {
		// Base update runs first, so the inherited loading state below reflects this frame.
		super.onManagedUpdate(pSecondsElapsed, pLeftX, pRightX, pMaxLoad, sprite,lRotation);
		if(constructionReady) {
			// Glass is produced only for KIPPER trailers; any other trailer gets no loading here.
			if(GameManager.getInstance().getTrailer().trailerType.equals(ResourceManager.TrailerType.KIPPER)) {
				// These flags are cleared every frame and recomputed from the current weights.
				fullLoading2st = false;
				fullLoading1st = false;
				fullLoading = false;
				// Because sensorFactor is 1, the (sensorFactor - 1) terms below are zero and each
				// half-limit is just pMaxLoad/2, e.g. 15000 for a 30000 limit.
				int sensorFactor = 1;
				// Full if one more batch (weight*100) would push either the produced-plus-old
				// weight or the current load past pMaxLoad.
				if((producedMaterialWeight + generatedOldLoadingWeight + outMaterial.getWeight() * 100 > pMaxLoad) || (GameManager.getInstance().getLoadingWeight() + outMaterial.getWeight() * 100 > pMaxLoad)) {
					fullLoading = true;
					startedLoading = false;
				}

				// Trucks with a second trailer
				if(GameManager.getInstance().getTrailer().getVehicleID() == 214 || GameManager.getInstance().getTrailer().getVehicleID() == 232) {
					if((mNettoWeight - mNettoWeight2ndTrailer) >= (pMaxLoad/2) - outMaterial.getWeight() * (sensorFactor - 1))
						fullLoading1st = true;
					if(mNettoWeight2ndTrailer >= (pMaxLoad/2) - outMaterial.getWeight() * (sensorFactor - 1))
						fullLoading2st = true;
				}

				if(endpoint != null) {
					// && binds tighter than ||, so there are three alternatives. In the first, the
					// zone lies between the trailer's edges, power is on and rotation is in (-0.1,
					// 2). The other two are for vehicles 214 and 232: the edges are shifted 470 or
					// 520 px, the second trailer must not be full, rotation is in (-2, 2), and
					// power is not checked.
					if((endpoint.x + LOADINGZONE < pRightX && endpoint.x + LOADINGZONE > pLeftX) && GameManager.getInstance().isEnergyOn() && !fullLoading && !fullLoading1st && (lRotation < 2 && lRotation > -0.1f)
							|| (GameManager.getInstance().getTrailer().getVehicleID() == 214 && (endpoint.x + LOADINGZONE < pRightX - 470 && endpoint.x + LOADINGZONE > pLeftX - 470) && !fullLoading && !fullLoading2st && (lRotation < 2 && lRotation > -2))
							|| (GameManager.getInstance().getTrailer().getVehicleID() == 232 && (endpoint.x + LOADINGZONE < pRightX - 520 && endpoint.x + LOADINGZONE > pLeftX - 520) && !fullLoading && !fullLoading2st && (lRotation < 2 && lRotation > -2))) {
						// The station is registered only on the transition into loading, not every
						// frame.
						if(!startedLoading) {
							startedLoading = true;
							GameManager.getInstance().setActuallyStation(this);
						}
					} else {
						startedLoading = false;
					}

					if(startedLoading  && !loadingSensorTouch && GameManager.getInstance().isEnergyOn()  && !loadingStopped) {
						loadingTimeFactor = 1;
						// Larger trailers get a higher factor, which lowers the time threshold
						// between batches.
						if (pMaxLoad > 20000)
							loadingTimeFactor = 2;
						if (pMaxLoad > 36000)
							loadingTimeFactor = 3;

						// With factor 1 the threshold is 3, and loadingTime is reset only when a
						// batch is actually produced.
						if(loadingTime > 3 / loadingTimeFactor) {
							// A batch needs at least one unit of outMaterial weight in stock; the
							// produced weight grows by that weight times 100 and the stock drops
							// by that weight.
							if(countOutMaterials >= outMaterial.getWeight()) {
								addGlass(endpoint.x + LOADINGZONE, endpoint.y + 320, 0);
								producedMaterialWeight += (outMaterial.getWeight() * 100);
								countOutMaterials -= outMaterial.getWeight();
								loadingTime = 0;
							}
						}
					}
				}
			}
		}
	}
	
	@Override
	public void unloadStationResources() {
		// Releases the textures that drawStation loaded through loadRecycleResources.
		ResourceManager.getInstance().unloadRecycleResources();
	}
}
