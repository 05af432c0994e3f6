/*
 * Defines a building-materials trader that must first be constructed from delivered concrete,
 * limestone and sand, and afterwards accepts limestone, sand and boards for a fixed payment.
 * drawStation stores the endpoint, scene and physics world and loads textures;
 * createStationPhysics then uses those fields to dig an unloading hole covered by a grate of
 * static circles. The constructionReady flag decides whether drawStation shows a construction site
 * or the finished building. unloadStationResources releases the textures loaded in drawStation.
 */
package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.ResourceManager.StationType;
import de.lanvaren.truckerlee.managers.ResourceManager.TrailerType;
import de.lanvaren.truckerlee.materials.Board;
import de.lanvaren.truckerlee.materials.Concrete;
import de.lanvaren.truckerlee.materials.Limestone;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Nothing;
import de.lanvaren.truckerlee.materials.Sand;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;

public class BuildingTrader extends Station {

	private static final StationType stationType = StationType.BUILDINGTRADER;

	public BuildingTrader(int id, float x, float y) {
		super(id, stationType, x, y,
				ResourceManager.getInstance().textureMapBuildingTrader, new Vector2(0,
						0), new Vector2(240, 0), new Vector2(4500, 0), 2800);
		// inMaterials slots 0 to 2 are filled to match numInMaterials, so the three goods accepted
		// for production are Limestone, Sand and Board.
		numInMaterials = 3;
		inMaterials[0] = new Limestone();
		inMaterials[1] = new Sand();
		inMaterials[2] = new Board();
		outMaterial = new Nothing();
		producesOutMaterial = false;
		paysForProduction = true;
		mActiv = false;
		station_name = ResourceManager.getInstance().activity
				.getString(R.string.station_buildingtrader);
		// A fixed sum paid for a delivery, used together with paysForProduction set above.
		moneyForProduction = 300;
		this.neededTrailerTypes = new TrailerType[] { TrailerType.KIPPER };
		// Construction accepts concrete trailers in addition to the tipper that normal operation
		// needs, since concrete is one of the construction materials.
		this.neededTrailerTypesForConstruction =  new TrailerType[] { TrailerType.KIPPER, TrailerType.CONCRETE };

		constructionNeeded=true;
		constructionReady=false;

		// These three arrays are parallel by index: constructionMaterials[i] needs
		// constructionMaterialCount[i] units, and constructionMaterialCountIst[i] holds the amount
		// delivered so far, starting at 0 for each of the three.
		constructionMaterials=new Material[]{new Concrete(), new Limestone(),new Sand()};
		constructionMaterialCount = new int[]{1000,1000,1000};
		constructionMaterialCountIst = new int[]{0,0,0};
		upgradeAble = false;
	}

	@Override
	public void createStationPhysics() {
		// The hole reuses the power-station hole texture, centred at x+120 and sunk by half its
		// height so its top sits at endpoint.y.
		Sprite box = new Sprite(endpoint.x + 120, endpoint.y - ResourceManager
				.getInstance().texturePowerStationHole.getHeight()
				* 0.5f, ResourceManager.getInstance().texturePowerStationHole,
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		box.setZIndex(2);
		// The body outline comes from the physics-editor shape named "powerstationhole" rather
		// than a simple box, so it can follow the hole's walls.
		Body boxBody = ResourceManager.getInstance().physicsEditorShapeLibraryStation
				.createBody("powerstationhole", box, physicsWorld);
		
		scene.attachChild(box);

		physicsWorld
				.registerPhysicsConnector(new PhysicsConnector(box, boxBody, true, true));

		// Eleven grate circles spaced 18 apart, with centres from x+30 (i = 0) to x+210 (i = 10),
		// spanning the hole symmetrically around x+120.
		for(int i=0;i<11;i++){
			Sprite boxgitter = new Sprite(endpoint.x + 120+i*18-90, endpoint.y - 8,
					ResourceManager.getInstance().texturePowerStationHoleGitter,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			boxgitter.setZIndex(4);
			// A default FixtureDef is used here instead of PhysicsFactory's helper.
			Body agitter = PhysicsFactory.createCircleBody(physicsWorld, boxgitter,BodyDef.BodyType.StaticBody,new FixtureDef());
			physicsWorld
			.registerPhysicsConnector(new PhysicsConnector(boxgitter, agitter));
			scene.attachChild(boxgitter);
			// Each grate body carries the string "Gitter" as user data so that it can be told
			// apart from other bodies in contacts.
			agitter.setUserData("Gitter");
		}

		// Z-indexes set above take effect only after sorting, which keeps the grate (4) drawn over
		// the hole (2).
		scene.sortChildren();
		
		// Sensor at the bottom of the hole
		Rectangle hbu = new Rectangle(endpoint.x + 120, endpoint.y-500, 230, 10,
		ResourceManager.getInstance().engine.getVertexBufferObjectManager()); 
		FixtureDef hbuef = PhysicsFactory.createFixtureDef(0, 0, 0);
		// As a sensor it reports overlaps without pushing bodies, so material reaching the bottom
		// is detected, not bounced.
		hbuef.isSensor = true;
		PhysicsFactory.createBoxBody(physicsWorld, hbu, BodyDef.BodyType.StaticBody, hbuef)
				.setUserData("HoleBottum");
	}

	@Override
	public void drawStation(Vector2 endpoint, Scene scene, PhysicsWorld physicsWorld) {
		this.endpoint = endpoint;
		this.scene = scene;
		this.physicsWorld = physicsWorld;
		
		// Textures must be loaded before either branch reads their sizes.
		ResourceManager.getInstance().loadBuildingTraderResources();
		// Before construction is finished only a construction site and a sign are drawn; the
		// building sprites appear once constructionReady is true.
		if (!constructionReady){
			ITextureRegion textureConsSite = ResourceManager.getInstance().textureConstructionSite;
			Sprite constructionSite = new Sprite(endpoint.x+500, endpoint.y+textureConsSite.getHeight()*0.5f, textureConsSite, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			constructionSite.setZIndex(3);
			scene.attachChild(constructionSite);
			Sprite buildingTraderSign = new Sprite(endpoint.x - 130 - ResourceManager.getInstance().textureLoadingSign
					.getWidth() * 0.5f, endpoint.y + ResourceManager.getInstance().textureLoadingSign
					.getHeight() * 0.5f, ResourceManager.getInstance().textureLoadingSign,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			buildingTraderSign.setZIndex(7);
			scene.attachChild(buildingTraderSign);
			scene.sortChildren();

		}else {
			Sprite buildingTrader = new Sprite(this.endpoint.x + 400, this.endpoint.y + ResourceManager.getInstance().textureBuildingTrader1
					.getHeight() * 0.5f-3, ResourceManager.getInstance().textureBuildingTrader1,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			buildingTrader.setZIndex(1);
			scene.attachChild(buildingTrader);
			
			// The second and third building pieces are chained right by half-widths of
			// neighbouring textures, so they join edge to edge; the third overlaps by 1 pixel.
			Sprite buildingTrader2 = new Sprite(buildingTrader.getX()+buildingTrader.getWidth()*0.5f+ResourceManager.getInstance().textureBuildingTrader2.getWidth()*0.5f, this.endpoint.y + ResourceManager.getInstance().textureBuildingTrader2
					.getHeight() * 0.5f-3, ResourceManager.getInstance().textureBuildingTrader2,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			buildingTrader2.setZIndex(1);
			scene.attachChild(buildingTrader2);
			Sprite buildingTrader3 = new Sprite(buildingTrader2.getX()+buildingTrader2.getWidth()*0.5f+ResourceManager.getInstance().textureBuildingTrader3.getWidth()*0.5f-1, this.endpoint.y + ResourceManager.getInstance().textureBuildingTrader3
					.getHeight() * 0.5f-3, ResourceManager.getInstance().textureBuildingTrader3,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			buildingTrader3.setZIndex(1);
			scene.attachChild(buildingTrader3);
			// In the built layout the sign sits further left, at x-300 minus its full width,
			// compared with x-130 minus half its width at the construction site.
			Sprite buildingTraderSign = new Sprite(endpoint.x - 300 - ResourceManager.getInstance().textureLoadingSign
					.getWidth(), endpoint.y + ResourceManager.getInstance().textureLoadingSign
					.getHeight() * 0.5f, ResourceManager.getInstance().textureLoadingSign,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			buildingTraderSign.setZIndex(7);
			scene.attachChild(buildingTraderSign);
		}
	}

	@Override
	public void onManagedUpdate(float pSecondsElapsed, float oldX,
			float oldY, float vehicleScale, Sprite vehicleSprite, float newX) {
		super.onManagedUpdate(pSecondsElapsed, oldX, oldY, vehicleScale,
				vehicleSprite, newX);
	}

	@Override
	public void unloadStationResources() {
		ResourceManager.getInstance().unloadBuildingTraderResources();		
	}
}
