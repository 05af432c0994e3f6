/*
 * Runs a station that, once built, takes diesel from tank trailers through a hose and hands
 * plastic parts to frigo or tautliner trailers at a dock. Before it is built, it shows a
 * construction site with a grated hole and an unloading zone. drawStation stores the endpoint,
 * scene and world, resets the shared dock state and builds the sprites; createStationPhysics then
 * adds bodies for the current construction state. onManagedUpdate runs each frame to drive the
 * hose, the liquid transfer and the timed part output. The dock flags, dock sprite and traffic
 * lights are static and shared with setDock, so drawStation must run before createStationPhysics
 * (which reads dockSprite) and before the update loop.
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
import de.lanvaren.truckerlee.materials.Diesel;
import de.lanvaren.truckerlee.materials.Limestone;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.PlasticParts;
import de.lanvaren.truckerlee.materials.Steel;
import de.lanvaren.truckerlee.materials.WheelLoader;
import de.lanvaren.truckerlee.scenes.GameLevel;

import java.util.ArrayList;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;

public class CarPartsFactory extends Station {
 
	public static final ResourceManager.StationType stationType = ResourceManager.StationType.CARPARTSFACTORY;	
	/**
	 * Number of wall segment sprites laid side by side; the dock sits after the last one, and
	 * drawStation reads segments 3, 10 and 15, so this must stay at 16 or more.
	 */
	private static final int blechCount = 25;
	/**
	 * Loading window for tank trailers: the trailer x must lie strictly between endpoint.x + 1230
	 * and endpoint.x + 1390; the hose rests 40 px left of the window start.
	 */
	private final float LOADINGZONE = 1230f; //x-Position der Ladezone für Tankanhänger
	/**
	 * Becomes true only once the trailer has driven past the dock and the back wall exists; until
	 * then setDock ignores every call.
	 */
	private static boolean readyToDock = false;	
	private static boolean dock = false;	
	private Hose hose;
	
	/**
	 * Slot index for the next spawned part, cycling 0 to 5 so parts land in six positions 40 px
	 * apart.
	 */
	private static int loadingCount = 0;
	private static Body bodyBackSavety;
	private static Sprite dockSprite;
	private static Sprite trafficLightRed; 
	private static Sprite trafficLightGreen; 
	/**
	 * Threshold that loadingTime must exceed before one unit of diesel moves; drawStation sets it
	 * again for each level.
	 */
	private float sollLoadingTime = 0.05f; //Wieviele Sekunden benötigt werden um zu Laden (Partikel akzeptieren)
	/**
	 * Cleared whenever the transfer is aborted, so the next frame inside the window tries to
	 * connect again.
	 */
	private boolean isHoseConnected = false;
	/**
	 * Tells whether the hose has returned to its resting point; retraction runs only while this is
	 * false.
	 */
	private boolean isHoseAtStart = true;
		
	public static boolean isDock() {
		return dock;
	}
	/**
	 * Red shows while docked and green while not; calls made before readyToDock leave both the
	 * flag and the lights unchanged.
	 */
	public static void setDock(boolean dock) {
		if(readyToDock){
			CarPartsFactory.dock = dock;
			if(dock){
				trafficLightGreen.setVisible(false);
				trafficLightRed.setVisible(true);
				
			} else {
				trafficLightGreen.setVisible(true);
				trafficLightRed.setVisible(false);
			}
		}
	}
	
	/**
	 * Static, so the segments drawn last are the ones every instance sees.
	 */
	private static Sprite stationSprite[] = new Sprite[blechCount];
		
		/**
		 * Sets the station up to need energy, take diesel as its only input and put out plastic
		 * parts. It also requires construction, tracked by index-aligned arrays of required and
		 * delivered amounts: limestone 1000, steel 750, wheel loader 250, each starting at 0
		 * delivered.
		 */
		public CarPartsFactory(int numberId, float pX, float pY) {
			super(numberId, stationType, pX, pY, ResourceManager.getInstance().textureMapCarPartsFactory, 
					new Vector2(0,0),//teleportPoint
					new Vector2(240,0),			 		// endPoint
					new Vector2(4500,0),				// nextWayPoint	
					3000);								//leftExitNecesary
			
								
			needEnergy = true;
			
			numInMaterials = 1; //Anzahl der Materialien
			inMaterials[0] = new Diesel();
			
			outMaterial = new PlasticParts();
	
			station_name = ResourceManager.getInstance().activity.getString(R.string.station_plastic_factory);
				
			// TANK uses the liquid branch of onManagedUpdate; FRIGO and TAUTLINER use the dry
			// branch.
			neededTrailerTypes = new ResourceManager.TrailerType[]{
					ResourceManager.TrailerType.TANK,
					ResourceManager.TrailerType.FRIGO,
					ResourceManager.TrailerType.TAUTLINER};
			
			neededTrailerTypesForConstruction = new ResourceManager.TrailerType[]{ResourceManager.TrailerType.KIPPER,
			                                                         ResourceManager.TrailerType.HEAVYVEHICLE};
			constructionNeeded = true;
			constructionReady = false;	
			
			constructionMaterials =  new Material[]{new Limestone(), new Steel(), new WheelLoader()};
			constructionMaterialCount =  new int[]{1000, 750, 250};
			constructionMaterialCountIst = new int[]{0, 0, 0};		
		}
		
		@Override
		public void createStationPhysics() {
			// Resetting here clears the output limit that onManagedUpdate checks before each new
			// part.
			producedMaterialWeight = 0;
			if(constructionReady){
					ArrayList<Vector2> points = new ArrayList<Vector2>();
				
					//Fix. Platzieren Kundenwagen
					FixtureDef physicBlock = PhysicsFactory.createFixtureDef(
							0,		//density
			                0,		// elasticity
			                2); // friction	
					
					// Flattens the terrain over the 240 px from the endpoint so the trailer stands
					// level while loading.
					points.add(new Vector2(endpoint.x,endpoint.y));
					points.add(new Vector2(endpoint.x+240,endpoint.y));			
					GameLevel.getTerrain().drawThroughPoints(points);			
					// A 260 wide static box placed under that flat segment, with a friction of 2
					// to hold the trailer in place.
					Rectangle rectangle = new Rectangle (endpoint.x+120,endpoint.y-5,260, 10, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
					Body body = PhysicsFactory.createBoxBody(physicsWorld, rectangle, BodyDef.BodyType.StaticBody, physicBlock);
					physicsWorld.registerPhysicsConnector(new PhysicsConnector(rectangle,body));
					
					// Sensor für Ladebeginn		
					FixtureDef sensor = new FixtureDef();
			        sensor.isSensor = true;
					// A sensor fixture reports contacts without blocking; it sits 5 px inside the
					// dock sprite's left edge, so dockSprite from drawStation must already exist.
					rectangle = new Rectangle (dockSprite.getX() - dockSprite.getWidth() * 0.5f + 5,dockSprite.getY(),10, 50, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
					body = PhysicsFactory.createBoxBody(physicsWorld, rectangle, BodyDef.BodyType.StaticBody, sensor);
					body.setUserData("loadingSensor");
					
					// The hose spans endpoint.x + 1060 to endpoint.x + 1190 at 170 px above the
					// ground.
					hose = new Hose(endpoint.y, new Vector2(endpoint.x + 430 + 630, endpoint.y + 170), new Vector2(endpoint.x + 560 + 630, endpoint.y + 170),8,3,scene,physicsWorld,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
					hose.draw();
			
			} else {
				//nur wenn noch gebaut wird
					// Erstelle Gitter über dem Loch
					Sprite sprite = new Sprite(endpoint.x + 1320 - 1200 ,endpoint.y - ResourceManager.getInstance().texturePowerStationHole.getHeight()*0.5f ,ResourceManager.getInstance().texturePowerStationHole,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
					sprite.setZIndex(2);
					Body body = ResourceManager.getInstance().physicsEditorShapeLibraryStation.createBody("powerstationhole", sprite, physicsWorld);
											
					scene.attachChild(sprite);		
					physicsWorld.registerPhysicsConnector(new PhysicsConnector(sprite, body, true, true));	
					
					// Eleven static circles spaced 18 px apart form the grid; with the hole
					// centred at endpoint.x + 120, they run from endpoint.x + 30 (i = 0) to
					// endpoint.x + 210 (i = 10).
					for(int i=0 ; i < 11;i++){
												
						sprite = new Sprite(endpoint.x + 1320 - 1200 + i * 18 - 90 ,endpoint.y - 8 ,ResourceManager.getInstance().texturePowerStationHoleGitter,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
						sprite.setZIndex(4);
						body = PhysicsFactory.createCircleBody(physicsWorld, sprite, BodyDef.BodyType.StaticBody, new FixtureDef());	
								
						physicsWorld.registerPhysicsConnector(new PhysicsConnector(sprite,body));
						scene.attachChild(sprite);
						
						body.setUserData("Gitter");
						
					}
					// The z-indices set above take effect on screen only after the children are
					// sorted.
					scene.sortChildren();
					// A sensor 500 px below the hole, tagged HoleBottum.
					Rectangle rect1 = new Rectangle(endpoint.x+1320-1200,endpoint.y-500,300,10, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
					FixtureDef physicBlock = PhysicsFactory.createFixtureDef(0,0,0);
					physicBlock.isSensor = true;
					
					body = PhysicsFactory.createBoxBody(physicsWorld, rect1, BodyDef.BodyType.StaticBody, physicBlock);
					body.setUserData("HoleBottum");
					
			        // Reuses the same sensor fixture def, so the 1600 px unloading zone also
			        // reports contacts without blocking.
			        rect1 = new Rectangle(endpoint.x+400,endpoint.y,1600,20,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			        Body unloadingZoneBody = PhysicsFactory.createBoxBody(physicsWorld, rect1, BodyDef.BodyType.StaticBody, physicBlock);
			        unloadingZoneBody.setUserData("unloadingzone");
			}
			
		}
		
		@Override
		public void drawStation(Vector2 pEndpoint, Scene pScene,PhysicsWorld pPhysicsWorld) {
					// Static dock state outlives a level, so it is reset here before a new layout
					// is drawn.
					endpoint = pEndpoint;
					scene = pScene;
					physicsWorld = pPhysicsWorld;
					readyToDock = false;
					dock = false;
					loadingCount = 0;
					if(!constructionReady){
						ITextureRegion pTextureRegion = ResourceManager.getInstance().textureConstructionSite;
						Sprite sprite = new Sprite(endpoint.x + 500,endpoint.y+pTextureRegion.getHeight()*0.5f,pTextureRegion,ResourceManager.getInstance().engine.getVertexBufferObjectManager());					
						sprite.setZIndex(3);
						scene.attachChild(sprite);	
					
						// Erstelle Ladeschild
							sprite = new Sprite(endpoint.x + 430 - ResourceManager.getInstance().textureLoadingSign.getWidth()*0.5f,
								endpoint.y+ResourceManager.getInstance().textureLoadingSign.getHeight()*0.5f
								,ResourceManager.getInstance().textureLoadingSign,
								ResourceManager.getInstance().engine.getVertexBufferObjectManager());						
					
						sprite.setZIndex(7);
						scene.attachChild(sprite);			
						scene.sortChildren();
				} else {
					ITextureRegion pTextureRegion = ResourceManager.getInstance().textureCarPartsFactoryBlech;
					for(int i=0 ; i < blechCount;i++){
							// Each segment is offset by the width of the fish factory segment
							// texture, while the car parts texture is what gets drawn.
							stationSprite[i] = new Sprite(endpoint.x + 0+  i * ResourceManager.getInstance().textureFishFactoryBlech.getWidth(),endpoint.y+pTextureRegion.getHeight()*0.5f,pTextureRegion,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
							stationSprite[i].setZIndex(3);
							scene.attachChild(stationSprite[i]);	
					}	
	
					// The dock sits 90 px right of the last segment, and later dock checks and
					// part positions are measured from it.
					dockSprite = new Sprite(stationSprite[blechCount-1].getX()+90,endpoint.y+ResourceManager.getInstance().textureFishFactoryDock.getHeight()*0.5f,ResourceManager.getInstance().textureFishFactoryDock,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
					dockSprite.setZIndex(3);
					
					scene.attachChild(dockSprite);
				
					// Erstelle Ampel
					trafficLightGreen = new Sprite(dockSprite.getX()-25,
							endpoint.y+ResourceManager.getInstance().textureFishFactoryDock.getHeight() - 25
							,ResourceManager.getInstance().textureFishFactoryTrafficLightGreen,
							ResourceManager.getInstance().engine.getVertexBufferObjectManager());
					
					trafficLightGreen.setZIndex(8);
					scene.attachChild(trafficLightGreen);			
					
					trafficLightRed = new Sprite(dockSprite.getX()-25,
							endpoint.y+ResourceManager.getInstance().textureFishFactoryDock.getHeight()-25
							,ResourceManager.getInstance().textureFishFactoryTrafficLightRed,
							ResourceManager.getInstance().engine.getVertexBufferObjectManager());				
					trafficLightRed.setZIndex(8);
					// Hidden at first; setDock swaps which light is visible.
					trafficLightRed.setVisible(false);
					scene.attachChild(trafficLightRed);				
					
					Sprite textur = new Sprite(stationSprite[3].getX(),endpoint.y + 420,ResourceManager.getInstance().textureCarPartsFactorySign,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
					textur.setZIndex(3);
					scene.attachChild(textur);
					
					textur = new Sprite(stationSprite[10].getX(),endpoint.y+ResourceManager.getInstance().textureCarPartsFactoryTank.getHeight()*0.5f,ResourceManager.getInstance().textureCarPartsFactoryTank,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
					textur.setZIndex(3);
					scene.attachChild(textur);			
					
					textur = new Sprite(stationSprite[15].getX(),endpoint.y+ResourceManager.getInstance().textureCarPartsFactoryTank.getHeight()*0.5f,ResourceManager.getInstance().textureCarPartsFactoryTank,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
					textur.setZIndex(3);
					scene.attachChild(textur);				
				}
					
					// Vehicle 222 moves one liquid unit every 0.035 s instead of 0.05 s. Other
					// vehicles get 0.05 s.
					sollLoadingTime = 0.05f;
					// Reads the trailer from GameManager, so a trailer must already be set when
					// the station is drawn.
					if(GameManager.getInstance().getTrailer().getVehicleID() == 222){
						// Fahrzeug 222 lädt mit kürzerer Ladezeit
						sollLoadingTime = 0.035f;
					}
		}

		/*
		 * Hier wird für Tanktrailer die flüssige Beladung gemacht und die trockene Beladung für tautliner bzw. KüWa
		 */		
		@Override
		public void onManagedUpdate(float pSecondsElapsed,float AnhaengerXPosition, float liquidhitsStationY, float materialhitsStationY, Sprite liquidloadingRect, float angleEntropy){
			super.onManagedUpdate(pSecondsElapsed, AnhaengerXPosition, liquidhitsStationY, materialhitsStationY, liquidloadingRect, angleEntropy);			
			// Does nothing until the station is built and drawStation has set the endpoint.
			if(constructionReady && endpoint != null){	

				if(GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.TANK)){
					//Abbruch bei zu großem Winkelentropy
					if(angleEntropy > 0.5f || angleEntropy < -0.5f || !GameManager.getInstance().getTrailer().isKlappeOpen()){
						if(!isHoseAtStart){
							isHoseAtStart = hose.disconnectFromTrailer(endpoint.x+LOADINGZONE-40, endpoint.y+170, pSecondsElapsed);
							hose.setPumpOn(false);
						}
						isHoseConnected = false;
					}
					
					// Fahrzeug 222: Anhängerposition um 380 versetzt
					if(GameManager.getInstance().getTrailer().getVehicleID() == 222){
						// Shifts the checked position, so vehicle 222 loads when its x is between
						// endpoint.x + 1610 and + 1770. For example, with endpoint.x 0, x 1700
						// becomes 1320, which is inside 1230 to 1390.
						AnhaengerXPosition -= 380;
					}
					
					// At an angleEntropy of exactly ±0.5 neither this test nor the abort test
					// passes, so the else branch stops the pump while the hose stays connected.
					if((endpoint.x+LOADINGZONE < AnhaengerXPosition) && (endpoint.x+LOADINGZONE+160 > AnhaengerXPosition) && GameManager.getInstance().isEnergyOn() && angleEntropy < 0.5f && angleEntropy > -0.5f && GameManager.getInstance().getTrailer().isKlappeOpen()){
						// Hose mit Anhängertank verbinden
						if(!this.isHoseConnected ){
							// connectToTrailer is retried each frame until it returns true;
							// clearing isHoseAtStart lets a later abort pull the hose back.
							this.isHoseConnected  = this.hose.connectToTrailer(GameManager.getInstance().getTrailer(),pSecondsElapsed);
							isHoseAtStart = false;
						}
						// Loading starts and the station is registered with GameManager once per
						// connection; while startedLoading stays true, this block is skipped.
						if(!startedLoading && this.isHoseConnected && GameManager.getInstance().isEnergyOn()){
	
							startedLoading = true;
							GameManager.getInstance().setActuallyStation(this);	
							hose.setPumpOn(true);
						}
					} else {
						// Leaving the window stops the pump and loading but does not retract the
						// hose; only the abort test above does that.
						startedLoading = false;
						hose.setPumpOn(false);
					}
	
						// Flüssige Beladung
						if(startedLoading & !loadingStopped){
							// Moves one diesel unit only if the trailer carries the matching
							// material and still has some. Resetting loadingTime to 0 makes the
							// next unit wait until it again exceeds sollLoadingTime.
							if (loadingTime > sollLoadingTime && GameManager.getInstance().getTrailer().getLiquidLoadingMaterialId() == this.inMaterials[0].getId() && GameManager.getInstance().getTrailer().getLiquidLoadingCount() > 0){
								this.countInMaterials[0] += this.inMaterials[0].getWeight();
								GameManager.getInstance().getTrailer().subLiquidLoading(this.inMaterials[0].getWeight(), this.inMaterials[0].getWeightFactor());
								GameLevel.getInstance().liquidHitsHole(this.inMaterials[0]);
								loadingTime = 0;
							} 
						}					
				} else {
					//Trockene Beladung für Kühlwagen oder tautliner
					if(GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.FRIGO) || GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.TAUTLINER)){
						
						boolean loadingStop = false;
						// Sperre die Beladung wenn das Gewicht erreicht ist
						if(producedMaterialWeight + outMaterial.getWeight() * 100 > materialhitsStationY || (GameManager.getInstance().getLoadingWeight() + (outMaterial.getWeight() * 100) > materialhitsStationY)){
							this.startedLoading = false;
							setDock(false);
							loadingStop = true;
						}
														
						// Runs once, when the trailer passes 20 px beyond the dock's right edge.
						// It brings the dock in front, builds a 10 × 300 static wall at the dock's
						// left edge so the trailer cannot roll back, and sets readyToDock so
						// setDock takes effect.
						if(dockSprite.getX() + dockSprite.getWidth() + 20 < AnhaengerXPosition & !readyToDock){
							dockSprite.setZIndex(7);
							scene.sortChildren();
							Rectangle rectangle = new Rectangle (dockSprite.getX() - dockSprite.getWidth() * 0.5f,dockSprite.getY(),10, 300, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
							bodyBackSavety = PhysicsFactory.createBoxBody(physicsWorld, rectangle, BodyDef.BodyType.StaticBody, new FixtureDef());						
							bodyBackSavety.setUserData("FishFactoryDock");
							physicsWorld.registerPhysicsConnector(new PhysicsConnector(rectangle,bodyBackSavety, true, true));
							readyToDock = true;
						}
						
						if(isDock()){
							if(!loadingStop && !startedLoading && GameManager.getInstance().isEnergyOn()){
								startedLoading = true;
								// Starting at 1 puts loadingTime above the 0.7 threshold, so the
								// first part spawns on the next check if stock allows.
								loadingTime = 1;
								GameManager.getInstance().setActuallyStation(this);
							}
						} else startedLoading = false;
												
						if(startedLoading & !loadingStopped){
							//Alle 0.7 Sekunden ein Teil
							if (loadingTime > 0.7f && countOutMaterials >= outMaterial.getWeight()){
								// Parts land at dock x + 40, 80, … 240 as loadingCount runs 0 to
								// 5.
								addPlasticParts(dockSprite.getX() + 40 + loadingCount * 40 ,dockSprite.getY() + 50,0);
								loadingCount++;
								if(loadingCount == 6) loadingCount = 0;
								countOutMaterials -= outMaterial.getWeight();
								this.producedMaterialWeight += outMaterial.getWeight() * 100;
								loadingTime = 0;
							}					
						}	
					}
				}
		
		        			
			}		
		}
		
		/**
		 * One-shot: later calls do nothing. It registers the station, clears the current loading,
		 * and after a one-off 1 s timer counts the second wheel loader's body into the hole and
		 * deactivates it.
		 */
		public void setWheelLoader2unloaded(){
			if(!this.wheelLoader2Unloaded){
				this.wheelLoader2Unloaded = true;
				GameManager.getInstance().setActuallyStation(this);
				GameManager.getInstance().setLoading(null);
				scene.registerUpdateHandler(new TimerHandler(1, false, new ITimerCallback()
				{
					public void onTimePassed(final TimerHandler pTimerHandler) {
						GameLevel.getInstance().materialHitsHole(liebherr2.getRumpfBody(),false);
						liebherr2.setActive(false);
						}
					}));
			}
		}
		
		/**
		 * Same as setWheelLoader2unloaded for the first wheel loader, except the current loading
		 * is left unchanged.
		 */
		public void setWheelLoaderunloaded(){
			if(!this.wheelLoaderUnloaded){
				this.wheelLoaderUnloaded = true;
				GameManager.getInstance().setActuallyStation(this);
				scene.registerUpdateHandler(new TimerHandler(1, false, new ITimerCallback()
				{
					public void onTimePassed(final TimerHandler pTimerHandler) {
						GameLevel.getInstance().materialHitsHole(liebherr.getRumpfBody(),false);
						liebherr.setActive(false);
						}
					}));
			}
		}	
}
