package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.math.Vector2;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Fraesgut;
import de.lanvaren.truckerlee.materials.Nothing;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * Stock for old, milled asphalt (Fraesgut). It is unlocked together with the road construction
 * sites, whose milling yields the Fraesgut: tippers unload it into the hole, the stock takes it
 * in, produces nothing and pays for each production instead. It needs no construction.
 */
public class OldAsphaltStock extends Station {

	public final static ResourceManager.StationType stationType = ResourceManager.StationType.OLDASPHALTSTOCK;

	public OldAsphaltStock(int identification, float x, float y) {
		super(identification, stationType, x, y, ResourceManager.getInstance().textureMapOldAsphaltStock, new Vector2(0, 0), new Vector2(240, 0), new Vector2(3900, 0), 2900);

		numInMaterials = 1;
		inMaterials[0] = new Fraesgut();

		// Together with the Nothing out-material, this makes the stock pay moneyForProduction
		// instead of handing out goods.
		outMaterial = new Nothing();
		producesOutMaterial = false;
		paysForProduction = true;
		moneyForProduction = 150;

		station_name = ResourceManager.getInstance().activity.getString(R.string.station_oldasphaltstock);

		neededTrailerTypes = new ResourceManager.TrailerType[] {ResourceManager.TrailerType.KIPPER};

		upgradeAble = false;
		// Stays hidden until ConstructionManager unlocks it with the road construction sites.
		mActiv = false;
	}

	// Builds one layer of lego wall tiles as the stock yard's background.
	private void createLegoWall(float x, float y, int length, Scene scene){
		ITextureRegion textureLegoBackground = ResourceManager.getInstance().textureLegoBackground;
		Sprite legoSprite;
		for(int i=0; i<length; i++){
			legoSprite = new Sprite(x + i*textureLegoBackground.getWidth(),
					y + textureLegoBackground.getHeight()*0.5f, textureLegoBackground, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			scene.attachChild(legoSprite);
		}
	}

	@Override
	public void createStationPhysics(){
		producedMaterialWeight = 0;

		// Hole with grid and loading sign; Fraesgut that falls in is counted by GameLevel.
		createMaterialHole(endpoint.x + 120, endpoint.y);
	}

	@Override
	public void drawStation(Vector2 start, Scene scene, PhysicsWorld physicsWorld){
		// createStationPhysics relies on these, so this method must run first.
		this.endpoint = start;
		this.scene = scene;
		this.physicsWorld = physicsWorld;

		// Same resource set as the asphalt mixer; unloadStationResources releases it.
		ResourceManager.getInstance().loadAsphaltResources();

		createLegoWall(start.x + 600, start.y, 12, scene);
		createLegoWall(start.x + 600 + 67.5f, start.y + 45, 11, scene);

		// The stock pile: a stepped heap of Fraesgut pieces in front of the wall. They are scenery
		// only and have no bodies.
		ITextureRegion textureFraesgut = ResourceManager.getInstance().textureMaterialFraesgut;
		for(int row=0; row<4; row++){
			for(int i=0; i<8-row*2; i++){
				Sprite pileSprite = new Sprite(start.x + 1200 + (row + i)*textureFraesgut.getWidth(),
						start.y + textureFraesgut.getHeight()*(0.5f + row), textureFraesgut, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				pileSprite.setZIndex(2);
				scene.attachChild(pileSprite);
			}
		}
		scene.sortChildren();
	}

	@Override
	public void unloadStationResources(){
		ResourceManager.getInstance().unloadAsphaltResources();
	}
}
