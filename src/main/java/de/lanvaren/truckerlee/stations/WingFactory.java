/*
 * Models a station that turns plastic parts into wings and that must first be built from concrete
 * and steel. drawStation lays out the scene: before construction only a loading sign, afterwards a
 * crane, a row of tiles, windows, a dock with traffic lights and, for an empty HEAVY2 trailer, a
 * wing hung on the crane. createStationPhysics adds a hole with grid bodies and sensors.
 * onManagedUpdate builds the crane joystick for HEAVY2 trailers; for other trailers it raises a
 * dock barrier, then unloads generated loadings one at a time into the hole while docked.
 */
package de.lanvaren.truckerlee.stations;

import android.opengl.GLES20;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Concrete;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.PlasticParts;
import de.lanvaren.truckerlee.materials.Steel;
import de.lanvaren.truckerlee.materials.Wing;
import de.lanvaren.truckerlee.scenes.GameLevel;
import de.lanvaren.truckerlee.vehicles.ConcreteCrane;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.andengine.engine.camera.hud.controls.DigitalOnScreenControl;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;

public class WingFactory extends Station{
	
	public static final ResourceManager.StationType stationType = ResourceManager.StationType.WINGFACTORY;

	private final float LOADINGZONE = 1200;
	/**
	 * Sets both the length of stationSprite and how many tiles drawStation lays; the dock is
	 * placed after the last tile, index zaunCount-1.
	 */
	private static final int zaunCount = 26;
	private static final int windowCount = 6;
	/**
	 * These sprites, the barrier body and both dock flags are static, so every WingFactory shares
	 * them and each drawStation overwrites them.
	 */
	private static Sprite[] stationSprite = new Sprite[zaunCount];
	private static Sprite dockSprite;
	private static Sprite trafficLightGreen;
	private static Sprite trafficLightRed;
	private static Body bodyBackSavety;
	private static Sprite[] windowSprite = new Sprite[windowCount];
	/**
	 * Becomes true only once onManagedUpdate has built the dock barrier; until then setDock
	 * ignores every call.
	 */
	private static boolean readyToDock = false;
	private static boolean dock = false;

	/**
	 * Assigned only in the constructed branch of drawStation, which createJoystick and the
	 * constructed branch of onManagedUpdate depend on.
	 */
	private ConcreteCrane crane;

	public WingFactory(int ID, float PosX, float PosY) {
		super(ID, stationType, PosX, PosY, ResourceManager.getInstance().textureMapWingFactroy, new Vector2(0, 0), new Vector2(240, 0), new Vector2(5200, 0), 4000);
		// With numInMaterials at 1, only inMaterials[0] is filled.
		this.numInMaterials = 1;
		this.inMaterials[0] = new PlasticParts();
		this.outMaterial = new Wing();
		this.produtionFactorInMaterial = 2;
		station_name = ResourceManager.getInstance().activity.getString(R.string.station_wingfactory);
		this.mActiv = false;
		this.neededTrailerTypes = new ResourceManager.TrailerType[]{
				ResourceManager.TrailerType.FRIGO,
				ResourceManager.TrailerType.TAUTLINER,
				ResourceManager.TrailerType.HEAVY2
		};
		
		// construction
		this.constructionNeeded = true;
		// Starts false, so drawStation takes the sign-only branch and creates no crane, dock or
		// lights.
		this.constructionReady = false;
		this.constructionMaterials = new Material[] {
				new Concrete(), //concrete
				new Steel(), //steel
		};
		// Parallel to constructionMaterials: 1500 of concrete and 3000 of steel, while
		// constructionMaterialCountIst holds the delivered amounts, starting at zero.
		this.constructionMaterialCount = new int[]{
				1500, 3000
		};
		this.constructionMaterialCountIst = new int[]{
				0, 0
			};	
		this.neededTrailerTypesForConstruction = new ResourceManager.TrailerType[]{
				ResourceManager.TrailerType.KIPPER,
				ResourceManager.TrailerType.CONCRETE,
		};
	}
	
	/**
	 * The listener passes the stick's X and Y straight to the crane's velocities, so the crane
	 * must already exist; the cast below requires the engine camera to be a ZoomCamera.
	 */
	private void createJoystick(){
		mDigitalOnScreenControl = new DigitalOnScreenControl(
				ResourceManager.getInstance().joystickPosX, 
				ResourceManager.getInstance().joystickPosY, 
				ResourceManager.getInstance().engine.getCamera(), 
				ResourceManager.getInstance().textureOnScreenControlBase, 
				ResourceManager.getInstance().textureOnScreenControlKnob,
				0.1f, ResourceManager.getInstance().engine.getVertexBufferObjectManager(), 
				new BaseOnScreenControl.IOnScreenControlListener() {
					
					@Override
					public void onControlChange(BaseOnScreenControl control, float  valueX, float valueY) {		
						crane.setCraneXVelocity(valueX);
						crane.setCraneYVelocity(valueY);				
					}
				});
		// With diagonals off, the crane moves along one axis at a time.
		this.mDigitalOnScreenControl.setAllowDiagonal(false);
		
		// Blending by source alpha lets the 0.5 alpha below draw the base half transparent.
		this.mDigitalOnScreenControl.getControlBase().setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		this.mDigitalOnScreenControl.getControlBase().setAlpha(0.5f);
		this.mDigitalOnScreenControl.refreshControlKnobPosition();

		((ZoomCamera) (ResourceManager.getInstance().engine.getCamera())).getHUD().setChildScene(mDigitalOnScreenControl);
	}

	/**
	 * @return the dock
	 */
	public static boolean isDock() {
		return dock;
	}

	/**
	 * @param dock the dock to set
	 */
	public static void setDock(boolean dock) {
		// Green shows while undocked and red while docked; the light sprites exist by this point
		// because readyToDock is only set after the constructed drawStation has created them.
		if(readyToDock){
			WingFactory.dock = dock;
			if(dock){
				trafficLightGreen.setVisible(false);
				trafficLightRed.setVisible(true);
			}else{
				trafficLightGreen.setVisible(true);
				trafficLightRed.setVisible(false);
			}
		}
	}

	
	@Override
	public void createStationPhysics(){
		// The hole sits 120 px past endpoint x, shifted down by half its height, and its body
		// comes from the "powerstationhole" shape; the connector syncs position and rotation.
		producedMaterialWeight = 0;
		Sprite hole = new Sprite(this.endpoint.x +120, this.endpoint.y - ResourceManager.getInstance().texturePowerStationHole.getHeight() * 0.5f , ResourceManager.getInstance().texturePowerStationHole, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		hole.setZIndex(2);
		Body physicsHole = ResourceManager.getInstance().physicsEditorShapeLibraryStation.createBody("powerstationhole", hole, physicsWorld);

		this.scene.attachChild(hole);
		
		this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(hole,  physicsHole, true, true));

		// Eleven grid circles 18 px apart: i=0 lands at endpoint.x+30 and i=10 at endpoint.x+210,
		// each static and tagged "Gitter".
		for(int i = 0; i<11;i++){
			Sprite pic = new Sprite(this.endpoint.x +120 + i*18 - 90, this.endpoint.y - 8, ResourceManager.getInstance().texturePowerStationHoleGitter, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			pic.setZIndex(4);

			Body body;
			body = PhysicsFactory.createCircleBody(this.physicsWorld, pic,
					BodyDef.BodyType.StaticBody, new FixtureDef());
			this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(pic, body));
			this.scene.attachChild(pic);

			body.setUserData("Gitter");
		}
		// Sorting is needed for the z-indexes 2 and 4 set above to take effect.
		scene.sortChildren();
		
		//sensor
		Rectangle senor = new Rectangle(this.endpoint.x +120,this.endpoint.y -500, 300, 10, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		// A sensor fixture with zero density, friction and restitution reports contacts at the
		// "HoleBottum" strip 500 px below the endpoint without blocking bodies.
		final FixtureDef materialFixture = PhysicsFactory.createFixtureDef(0.0f, 0.0f, 0.0f);
		materialFixture.isSensor = true;
		Body holeBottum = PhysicsFactory.createBoxBody(this.physicsWorld, senor, BodyDef.BodyType.StaticBody, materialFixture);
		holeBottum.setUserData("HoleBottum");	

		// Reads the static dockSprite, so this branch needs drawStation to have run with
		// constructionReady set; the sensor sits 5 px inside the dock's left edge.
		if(constructionReady){

			producedMaterialWeight = 0;
			final FixtureDef GeneratedMaterial = new FixtureDef();
			GeneratedMaterial.isSensor = true;
			Rectangle frontEnd = new Rectangle(dockSprite.getX() - (dockSprite.getWidth() * 0.5f) + 5, dockSprite.getY(), 10, 50, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			Body bodyFront = PhysicsFactory.createBoxBody(this.physicsWorld, frontEnd, BodyDef.BodyType.StaticBody, GeneratedMaterial);
			bodyFront.setUserData("loadingSensor");
		}
	}

	/**
	 * Reads generatedLoadings.get(0), so it needs at least one generated loading, or the list
	 * throws IndexOutOfBoundsException.
	 */
	public void disconnectWing(){

		crane.disconnectTransformator();
		loadedLoadings.add(generatedLoadings.get(0));
		GameManager.getInstance().setActuallyStation(this);
	}
	
	@Override
	public void drawStation(Vector2 point, Scene c, PhysicsWorld physics) {
		// createStationPhysics and onManagedUpdate use the stored point, scene and world, so
		// drawStation must run first.
		this.endpoint = point;
		this.scene = c;
		this.physicsWorld = physics;
		// Reset because the static flags would otherwise carry over from an earlier WingFactory.
		readyToDock = false;
		dock = false;
		// Released again by unloadStationResources.
		ResourceManager.getInstance().loadPrecastConcretePartsFactoryResources();
		ResourceManager.getInstance().loadWindEnergyResources();
		
		
		if(!constructionReady){
			Sprite loadZone = new Sprite(this.endpoint.x + 430 - ResourceManager.getInstance().textureLoadingSign.getWidth() * 0.5f, this.endpoint.y+ ResourceManager.getInstance().textureLoadingSign.getHeight() * 0.5f, ResourceManager.getInstance().textureLoadingSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			loadZone.setZIndex(7);
			c.attachChild(loadZone);
			scene.sortChildren();
		}else{
			// createdJoystick false lets a HEAVY2 trailer get a fresh joystick after passing the
			// endpoint.
			unloading = true;
			
			createdJoystick = false;

			crane = new ConcreteCrane(this.endpoint.x + 1000, this.endpoint.y, 1000, -300, 300, (this.endpoint.y+ResourceManager.getInstance().textureContainerCrane.getHeight())-170, (this.endpoint.y+ResourceManager.getInstance().textureContainerCrane.getHeight())+230, this.scene, this.physicsWorld, this);
			
			Sprite loadZone = new Sprite(endpoint.x + 2000 - ResourceManager.getInstance().textureLoadingSign.getWidth() * 0.5f, this.endpoint.y+ ResourceManager.getInstance().textureLoadingSign.getHeight() * 0.5f, ResourceManager.getInstance().textureLoadingSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			loadZone.setZIndex(7);
			c.attachChild(loadZone);

			//Create Zaun
			ITextureRegion textureZaun = ResourceManager.getInstance().textureWingFactoryTile;
			// Tiles are laid edge to edge: tile i starts at endpoint.x + i times the tile width.
			for(int i = 0; i< zaunCount ; i++){
				stationSprite[i] = new Sprite(this.endpoint.x + 0 + i*textureZaun.getWidth(), this.endpoint.y+ (textureZaun.getHeight() * 0.5f), textureZaun, ResourceManager.getInstance().engine.getVertexBufferObjectManager()); 
				this.scene.attachChild(stationSprite[i]);
			}

			//preacast concrete window
			ITextureRegion textureWindow = ResourceManager.getInstance().texturePrecastConcretePartsFactoryWindow;
			for(int i = 0; i< windowCount ; i++){
				// Windows sit on every fourth tile, starting one tile in: with a 100 px tile they
				// land at 100, 500, 900 up to 2100.
				windowSprite[i] = new Sprite(this.endpoint.x + 0 + (i*(stationSprite[1].getWidth() * 4) + stationSprite[1].getWidth()), this.endpoint.y+ (textureWindow.getHeight() * 0.5f) + 180, textureWindow, ResourceManager.getInstance().engine.getVertexBufferObjectManager()); 
				this.scene.attachChild(windowSprite[i]);
			}

			// The dock starts 90 px past the last tile.
			dockSprite = new Sprite(stationSprite[zaunCount-1].getX() + 90, this.endpoint.y + (ResourceManager.getInstance().textureFishFactoryDock.getHeight() * 0.5f), ResourceManager.getInstance().textureFishFactoryDock, ResourceManager.getInstance().engine.getVertexBufferObjectManager()); 
			dockSprite.setZIndex(3);
			scene.attachChild(dockSprite);
			
			// Both lights share one spot; hiding red leaves green showing, the undocked state.
			trafficLightGreen = new Sprite(dockSprite.getX() -25, this.endpoint.y + ResourceManager.getInstance().textureFishFactoryDock.getHeight() - 25, ResourceManager.getInstance().textureFishFactoryTrafficLightGreen, ResourceManager.getInstance().engine.getVertexBufferObjectManager()); 
			trafficLightGreen.setZIndex(8);
			scene.attachChild(trafficLightGreen);
			trafficLightRed = new Sprite(dockSprite.getX() -25, this.endpoint.y + ResourceManager.getInstance().textureFishFactoryDock.getHeight() - 25, ResourceManager.getInstance().textureFishFactoryTrafficLightRed, ResourceManager.getInstance().engine.getVertexBufferObjectManager()); 
			trafficLightRed.setZIndex(8);
			trafficLightRed.setVisible(false);
			scene.attachChild(trafficLightRed);

			// A wing is only hung on the crane when the truck carries no loading.
			if(GameManager.getInstance().getLoading().size() == 0){
				// centre between both rope segments, converted from meters to pixels
				float posX = (crane.getLeftRopeSegment().getPosition().x + ((crane.getRightRopeSegment().getPosition().x - crane.getLeftRopeSegment().getPosition().x) / 2 )) * 32.0f;
				float posY = crane.getRightRopeSegment().getPosition().y;
				if(GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.HEAVY2)){	
					// Only once countOutMaterials reaches the wing's weight does a wing appear,
					// placed 300 px above the endpoint, attached to the crane and stored as
					// outMaterial.
					if(countOutMaterials >= outMaterial.getWeight()){
						Wing wing = addWing(posX, this.endpoint.y + 300, 0);
						crane.connectWing(wing);
						outMaterial = wing;
					}
				}
			}
		}

	}

	@Override
	public void onManagedUpdate(float secondsElapsed, float CamPosX, float EndPosX, float EndPosY, Sprite player, float loadingZoneRadius) {
		super.onManagedUpdate(secondsElapsed, CamPosX, EndPosX, EndPosY, player, loadingZoneRadius);

		//CONSTRUCTION
		if(constructionReady){

			// createdJoystick keeps this to the first frame the player is past the endpoint with a
			// HEAVY2 trailer, so the HUD scene is not replaced each frame.
			if(player.getX() > this.endpoint.x & !createdJoystick){
				if(GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.HEAVY2)){
					createJoystick();
					createdJoystick = true;
				}
			}
			//loading
			if(!GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.HEAVY2)){
				if(this.endpoint!=null){
					//dock barrier
					if((((dockSprite.getX() + dockSprite.getWidth())+20) < EndPosX) & !readyToDock){
						
						dockSprite.setZIndex(7);
						scene.sortChildren();
						Rectangle stop = new Rectangle(dockSprite.getX() - (dockSprite.getWidth() * 0.5f), dockSprite.getY(), 10, 300, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
						bodyBackSavety = PhysicsFactory.createBoxBody(this.physicsWorld, stop, BodyDef.BodyType.StaticBody, new FixtureDef());
						bodyBackSavety.setUserData("FishFactoryDock");
						this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(stop, bodyBackSavety, true, true));								
						readyToDock = true;
											}
					// read truck to unload
					if(isDock()){
						// loadingTime starts at 1, above the 0.7 threshold below, so the first
						// unload step need not wait; the loaded list is read once per docking.
						if(startedLoading == false){
							startedLoading = true;
							loadingTime = 1;
							loadedList = this.getLoadedMaterials(player);
							GameManager.getInstance().setActuallyStation(this);
						}
					}else{
						// Leaving the dock clears startedLoading so the next docking reads the
						// loaded list again.
						startedLoading = false;
					}

					//unloading
					if(startedLoading && GameManager.getInstance().isEnergyOn() & !loadingStopped){
						if(loadingTime > 0.7f){
							// An empty loaded list stops loading and undocks, turning the light
							// green, though the step below still runs this frame.
							if(loadedList.size() < 1){
								startedLoading = false;
								setDock(false);
							}

							// Takes the last generated loading, moves its body 150 units down in
							// world coordinates, hands it to materialHitsHole and drops it from
							// the list.
							int actual = generatedLoadings.size() - 1;

							if(actual > -1){
								Body loading = generatedLoadings.get(actual).getBody();
								loading.setTransform(loading.getPosition().x, loading.getPosition().y-150, 0);
								GameLevel.getInstance().materialHitsHole(loading, true);
								generatedLoadings.remove(actual);
							}	

							// The next step runs only after loadingTime exceeds 0.7 again.
							loadingTime = 0;
						}			
					}
				}
			}

			// The crane is updated every frame once built, whatever the trailer type.
			crane.onManagedUpdate(secondsElapsed);
		}
	}

	@Override
	public void unloadStationResources() {
		ResourceManager.getInstance().unloadWindEnergyResources();
		ResourceManager.getInstance().unloadPrecastConcretePartsFactoryResources();
	}

}
