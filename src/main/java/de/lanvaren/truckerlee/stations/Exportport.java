/*
 * Builds the export port station: a drop hole with a grate and a bottom sensor, and, once
 * construction is ready, a container crane and a loading sign. drawStation stores the endpoint,
 * scene and physics world, and createStationPhysics reads them, so drawStation must run first. The
 * port asks for one material at a time. production picks the first material once, and
 * setNeededMaterial puts a negative quota on the input counter. materialHitsHole calls levelUp
 * when that counter is back at zero or above, which raises the level and asks for the next
 * material.
 */
package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Alu;
import de.lanvaren.truckerlee.materials.Bauxite;
import de.lanvaren.truckerlee.materials.Board;
import de.lanvaren.truckerlee.materials.Cole;
import de.lanvaren.truckerlee.materials.Concrete;
import de.lanvaren.truckerlee.materials.Container;
import de.lanvaren.truckerlee.materials.Copper;
import de.lanvaren.truckerlee.materials.Glass;
import de.lanvaren.truckerlee.materials.Iron;
import de.lanvaren.truckerlee.materials.Limestone;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Nothing;
import de.lanvaren.truckerlee.materials.Rock;
import de.lanvaren.truckerlee.materials.Sand;
import de.lanvaren.truckerlee.materials.Steel;
import de.lanvaren.truckerlee.scenes.GameLevel;
import de.lanvaren.truckerlee.vehicles.ContainerCrane;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.util.adt.color.Color;

public class Exportport extends Station{
	private static final ResourceManager.StationType stationType = ResourceManager.StationType.EXPORTPORT;
	/**
	 * Static, so one flag is shared by every Exportport instance; once it is set, later instances
	 * skip the first setNeededMaterial call in production.
	 */
	public static boolean settedNeededMaterials = false;

	@Override
	public void createStationPhysics() {
		// The hole sprite sits 120 px right of the endpoint with its top at endpoint.y; its body
		// comes from the shape library, and the connector ties the sprite's position and rotation
		// to that body.
		Sprite stationSprite = new Sprite(endpoint.x+120, endpoint.y-ResourceManager.getInstance().texturePowerStationHole.getHeight()*0.5f, ResourceManager.getInstance().texturePowerStationHole, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		stationSprite.setZIndex(2);
		Body bodyFactory = ResourceManager.getInstance().physicsEditorShapeLibraryStation.createBody("powerstationhole", stationSprite, physicsWorld);
		scene.attachChild(stationSprite);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(stationSprite, bodyFactory, true, true));
		
		// Eleven static circle bodies 18 px apart span offsets -90 to +90 around the hole centre
		// (i=0 gives -90, i=10 gives +90), forming a grate tagged "Gitter" for contact handling.
		for (int i=0;i<11;i++){
			Entity gitter;
			gitter = new Sprite(endpoint.x+120+(i*18)-90, endpoint.y -8, ResourceManager.getInstance().texturePowerStationHoleGitter, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			gitter.setZIndex(4);
			Body gitterBody = PhysicsFactory.createCircleBody(physicsWorld, gitter, BodyDef.BodyType.StaticBody, new FixtureDef());
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(gitter, gitterBody));
			scene.attachChild(gitter);
			gitterBody.setUserData("Gitter");
		}
		// Re-sorting makes the z-indices 2 and 4 take effect, so the grate is drawn over the hole.
		scene.sortChildren();
		// A 300x10 sensor 500 px below the surface, tagged "HoleBottum", registers material that
		// falls through the hole; as a sensor it reports contacts without blocking anything.
		final Rectangle ground = new Rectangle( endpoint.x+120, endpoint.y-500, 300 , 10, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		final FixtureDef fixtureDefWall = PhysicsFactory.createFixtureDef(0, 0.0f, 0.0f);
		fixtureDefWall.isSensor = true;
		final Body wall = PhysicsFactory.createBoxBody(physicsWorld, ground, BodyDef.BodyType.StaticBody, fixtureDefWall);
		wall.setUserData("HoleBottum");	
		scene.attachChild(ground);
	}

	public Exportport(int id, float X, float Y) {
		super(id, stationType, X, Y, ResourceManager.getInstance().textureMapExportPort, new Vector2(0, 0), new Vector2(240, 0), new Vector2(4000,0), 2500);
		numInMaterials =1;
		// Container is only the starting input; setNeededMaterial later replaces this slot.
		inMaterials[0] = new Container();
		producesOutMaterial = false;
		upgradeAble = false;
		outMaterial = new Nothing();
		baseMaxMaterial =1000;
		maxMaterial=1000;
		station_name =ResourceManager.getInstance().activity.getString(R.string.station_exportport);
		neededTrailerTypes = new ResourceManager.TrailerType[1];
		neededTrailerTypes[0]= ResourceManager.TrailerType.KIPPER;
		mActiv = false;
		constructionNeeded = true;
		constructionReady = false;
		// Construction needs 2000 concrete, 5000 steel and 3000 limestone; the Ist array counts
		// each delivery up from zero.
		constructionMaterials = new Material[3];
		constructionMaterialCount = new int[3];
		constructionMaterialCountIst = new int[3];
		constructionMaterials[0] = new Concrete();
		constructionMaterialCount[0] = 2000;
		constructionMaterialCountIst[0] = 0;
		constructionMaterials[1] = new Steel();
		constructionMaterialCount[1] = 5000;
		constructionMaterialCountIst[1] = 0;
		constructionMaterials[2] = new Limestone();
		constructionMaterialCount[2] = 3000;
		constructionMaterialCountIst[2] = 0;
		
		neededTrailerTypesForConstruction= new ResourceManager.TrailerType[2];
		neededTrailerTypesForConstruction[0]= ResourceManager.TrailerType.CONCRETE;
		neededTrailerTypesForConstruction[1]= ResourceManager.TrailerType.KIPPER;
	}

	@Override
	public void drawStation(Vector2 endpoint, Scene scene,
			PhysicsWorld physicsWorld) {
		this.endpoint = endpoint;
		this.scene = scene;
		this.physicsWorld = physicsWorld;
		
		// The crane and the loading sign are added only once construction is finished.
		if (constructionReady){
			crane = new ContainerCrane(endpoint.x+1550, endpoint.y +0, 1000, -100, 100, endpoint.y+ResourceManager.getInstance().textureContainerCrane.getHeight()-150, this.endpoint.y+ResourceManager.getInstance().textureContainerCrane.getHeight()+230, this.scene, this.physicsWorld, this, true);
			
			Entity loadingSign = new Sprite(endpoint.x+500-ResourceManager.getInstance().textureLoadingSign.getWidth()*0.5f, endpoint.y+ResourceManager.getInstance().textureLoadingSign.getHeight()*0.5f,ResourceManager.getInstance().textureLoadingSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			loadingSign.setZIndex(7);
			scene.attachChild(loadingSign);
		}
	}
	
	/**
	 * The level is raised first so that setNeededMaterial picks the next material and a larger
	 * quota; the level is then saved under the station id offset by 300.
	 */
	public void levelUp(){
		setNeededMaterial(++stationUpgradeLevelCapacity, true);
		GameManager.getInstance().saveVehicleUpgradeLevel(getStation_id()+300, stationUpgradeLevelCapacity);
		final Text levelText = new Text(0, 0, ResourceManager.getInstance().fontMKA, "LEVEL "+String.valueOf(stationUpgradeLevelCapacity), ResourceManager.getInstance().activity.getVertexBufferObjectManager());
		// The text is centred on x=400 at y=300, drifts to y=400 over 2.5 and then fades out over
		// 0.3.
		levelText.setPosition(400-levelText.getWidth()*0.5f,300);
		levelText.setScale(2.0f);
		levelText.setColor(Color.GREEN);
		levelText.registerEntityModifier(new SequenceEntityModifier( new MoveModifier(2.5f, 400-levelText.getWidth()*0.5f, 300, 400-levelText.getWidth()*0.5f, 400), new AlphaModifier(0.3f, 1.0f, 0.0f)));
		GameLevel.getInstance().GameHud.attachChild(levelText);
	}
	
	/**
	 * Called when material reaches the hole; levels up only if the input counter, set negative by
	 * setNeededMaterial, has climbed back to zero or above.
	 */
	public void materialHitsHole(){
	if (countInMaterials[0] >=0){
		levelUp();
	}
	
	}
	
	@Override
	public void onManagedUpdate(float pSecondsElapsed, float posXTruck, float maxWeightTruck, float LoadedWeight, Sprite materialWeightText, float weightTruck){
		super.onManagedUpdate(pSecondsElapsed, posXTruck, maxWeightTruck, LoadedWeight, materialWeightText, weightTruck);
}
	
	@Override
	public void production(float pSecondsElapsed){
		super.production(pSecondsElapsed);
		// Runs once for all instances on the first production tick and sets the material for the
		// current level without counting as a level-up.
		if (settedNeededMaterials==false){setNeededMaterial(stationUpgradeLevelCapacity, false); settedNeededMaterials=true;};
	}

	public void setNeededMaterial(int materialId, boolean newMaterial){
		// Eleven candidate materials; the level cycles through them.
		Material[] m= {new Cole(), new Iron(), new Sand(), new Bauxite(), new Board(), new Glass(), new Limestone(), new Rock(), new Alu(), new Copper(), new Steel()};
		int materialNumber = materialId;
		// Reduces a non-negative level modulo 11; for example, level 13 becomes 2 and picks Sand.
		while (materialNumber >10){
			materialNumber= materialNumber-11;
		}
		// Only a quota that has been met is reset, so a pending quota is kept. The quota uses the
		// unreduced level: level 3 gives -1300 and level 13 gives -2300, so it keeps growing after
		// the material list wraps.
		if (countInMaterials[0]>=0) {countInMaterials[0] = -1000 - materialId * 100;}

		inMaterials[0]=m[materialNumber];
		
		// The new icon is placed inside the input background, and the background's first child is
		// hidden so the icon shows in its place.
		materialPicture[0] = new Sprite(m[materialNumber].getTexture().getWidth()*0.6f,materialInBackground[0].getHeight()*0.5f, m[materialNumber].getTexture(), ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		materialInBackground[0].getFirstChild().setVisible(false);
		materialInBackground[0].attachChild(materialPicture[0]);
	}
	
}
