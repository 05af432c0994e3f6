package de.lanvaren.truckerlee.scenes;

import com.badlogic.gdx.math.Vector2;
import de.lanvaren.truckerlee.helper.Terrain;
import de.lanvaren.truckerlee.managedscenes.ManagedGameScene;
import de.lanvaren.truckerlee.managers.BackgroundManager;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.WeatherManager;
import de.lanvaren.truckerlee.stations.Station;
import java.util.ArrayList;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;

public class GameLevel extends ManagedGameScene implements IOnSceneTouchListener {

	private static final GameLevel INSTANCE = new GameLevel();
	private ArrayList<Vector2> terrainPoints = null;
	private static PhysicsWorld mPhysicsWorld;
	public static SmoothCamera mCamera;
	private static Terrain terrain;
	private static Station stationNew;

	public static GameLevel getInstance() {
		return INSTANCE;
	}
	
	/**
	 * createTerrain reads stationNew, so this overload must have been called before the scene
	 * builds its terrain.
	 */
	public static GameLevel getInstance(Station _station) {
		stationNew = _station;
		return INSTANCE;
	}
	
	public static Terrain getTerrain() {
		return terrain;
	}
	
	public static PhysicsWorld getmPhysicsWorld() {
		return mPhysicsWorld;
	}

	private void createBackground() {
		// init must run before the parallax background is fetched.
		BackgroundManager.getInstance().init();
		this.setBackground(BackgroundManager.getParallaxBackground2d());
	}
	
	private void createConcreteWall(float _offsetX, float _offSetY, int _length) {
		ITextureRegion backgroundTile = ResourceManager.getInstance().textureTunnelBetonPlatte;

		int max = _length;
		for (int i = 0; i < max; i++) {
			// Positions are sprite centres, so tile i sits at i widths from _offsetX and its
			// bottom edge rests on _offSetY. A length of 0 or less attaches nothing.
			final Sprite base = new Sprite(
					i * backgroundTile.getWidth() + _offsetX, 0.5f
							* backgroundTile.getHeight() + _offSetY,
					backgroundTile, ResourceManager.getInstance().engine
							.getVertexBufferObjectManager());
			// Z-index 9 is shared with the bridge sprites.
			base.setZIndex(9);
			attachChild(base);
		}
	}

	private void createPhysics() {
		// The world steps 60 times per second with gravity straight down, sleeping off, and 8
		// velocity and 3 position iterations.
		mPhysicsWorld = new FixedStepPhysicsWorld(60, new Vector2(0, -21.57463f), false, 8, 3);
		// Continuous collision detection is turned off for every body in this world.
		mPhysicsWorld.setContinuousPhysics(false);
		// Registering on the scene is what makes the world advance each frame.
		registerUpdateHandler(mPhysicsWorld);
	}
	
	private void createTerrain() {
		float distanceToDrive = GameManager.distanceToDriveForTerrain;
		float distanceToTunnel = GameManager.distanceToDriveToTunnel;
		float distanceToBridge = GameManager.distanceToDriveToBridge;
		String distanceInfo = "distance/tunnel/bridge" +distanceToDrive + "/" + distanceToTunnel + "/" + distanceToBridge;
		// All three distances are cut by 250 before use. The per-branch remainder formulas add
		// that 250 back.
		distanceToDrive -= 250;
		distanceToTunnel -= 250;
		distanceToBridge -= 250;
		
		//Terrain erstellen und Anfangshügel zeichnen.
		terrain = new Terrain(this, mCamera, mPhysicsWorld, -300, 0, -200);
		
		ArrayList<Vector2> p = new ArrayList<Vector2>();
		p.add(new Vector2 ( -3000,1800 ));
		p.add(new Vector2 ( -2010, 1500 ));
		p.add(new Vector2 ( -1500, 700 ));
		p.add(new Vector2 ( -800, 0 ));
		// The opening hill ends at (700, 0), and every branch below starts its random terrain
		// there so the two pieces join.
		p.add(new Vector2 ( 700, 0 ));
		
		terrain.drawThroughPoints(p);
		p.clear();
		
		//Erstellen des Kittelmaps zwischen Anfang und Ende.
		ArrayList<Vector2> tempPoints = new ArrayList<Vector2>();
		int minCurve = 0;
		int maxCurve = 0;
		int minY = -300;
		int maxY = 350;
		int distanceBetweenPoints = 60;
		// The HEAVY2 trailer gets a narrower curve range, -4..6 instead of -8..8.
		if (GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.HEAVY2)) {
			minCurve = -4;
			maxCurve = 6;
		} else {
			minCurve = -8;
			maxCurve = 8;
		}
		
		// isOnMap values decide the route. Equal values give plain terrain, 1↔2 add a tunnel, 2↔3
		// a bridge, and 1↔3 both, in travel order.
		if (GameManager.getInstance().getActuallyStation().isOnMap == stationNew.isOnMap) {
				terrainPoints = terrain.createRandomTerrainNew((int) distanceToDrive, minY, maxY, minCurve, maxCurve, distanceBetweenPoints, new Vector2(700, 0));
				
				/**
				 * gasstation
				 */
				boolean gasStationIsDrawn = false;
				// gasStationIsDrawn is still false here, so only the distance test counts. No gas
				// station is added when the destination is itself one.
				if (distanceToDrive > 150 | gasStationIsDrawn) {
					if (!stationNew.getStationType().equals(ResourceManager.StationType.GASSTATION)) {
						gasStationIsDrawn = true;
						terrainPoints = insertGasStation(terrainPoints);
					}
				}
				
				if (WeatherManager.getInstance().getWeatherState().equals(WeatherManager.WEATHERSTATE.RAIN) || WeatherManager.getInstance().getWeatherState().equals(WeatherManager.WEATHERSTATE.SNOW)) {
					// This makes three createPfuetze calls, with 8, 7 and 6, and only in rain or
					// snow.
					for (int i = 8; i > 5; i--) {
						terrain.createPfuetze(terrainPoints, i);
					}				
				}
				
				terrain.drawThroughPoints(terrainPoints);
		} else if ((GameManager.getInstance().getActuallyStation().isOnMap == 1 && stationNew.isOnMap == 2) || (GameManager.getInstance().getActuallyStation().isOnMap == 2 && stationNew.isOnMap == 1)) {
				ResourceManager.getInstance().loadTunnelResources();
				terrainPoints = terrain.createRandomTerrainNew((int) distanceToTunnel, minY, maxY, minCurve, maxCurve, distanceBetweenPoints, new Vector2(700, 0));
				
				if (WeatherManager.getInstance().getWeatherState().equals(WeatherManager.WEATHERSTATE.RAIN) || WeatherManager.getInstance().getWeatherState().equals(WeatherManager.WEATHERSTATE.SNOW)) {
					for (int i = 8; i > 5; i--) {
						terrain.createPfuetze(terrainPoints, i);
					}				
				}
				
				terrain.drawThroughPoints(terrainPoints);
				// The last generated point becomes the endpoint that the tunnel is anchored to. An
				// empty point list would throw here.
				terrain.setEndpoint(terrainPoints.get(terrainPoints.size()-1));
				insertTunnel(terrain.getEndpoint());
				// The remaining distance after the tunnel leaves out the part before it and a
				// fixed 11550, then restores the 250 cut earlier. Example: 20000 and 5000 become
				// 19750 and 4750, and 19750 - 4750 - 11550 + 250 = 3700.
				distanceToDrive = (distanceToDrive - distanceToTunnel) -11550 +250;
				boolean gasStationIsDrawn = false;
				ArrayList<Vector2> pointsAfterTunnel = terrain.createRandomTerrainNew((int) distanceToDrive, minY, maxY, minCurve, maxCurve, distanceBetweenPoints, terrain.getEndpoint());
				/**
				 * 	wenn genug entfernung ab noch ist zwischen dem tunnel und dem endpunkt,
				 * 	wird eine gasstation eingebaut	 
				 */
				if (distanceToDrive > 2 | gasStationIsDrawn) {
					if (!stationNew.getStationType().equals(ResourceManager.StationType.GASSTATION)) {
						gasStationIsDrawn = true;
						pointsAfterTunnel = insertGasStation(pointsAfterTunnel);
					}
				}
				terrain.drawThroughPoints(pointsAfterTunnel);			
				terrain.setEndpoint(pointsAfterTunnel.get(pointsAfterTunnel.size()-1));
				// The stored tunnel distance is consumed by this level and reset so it is not
				// reused.
				GameManager.distanceToDriveToTunnel = 0;
		} else if ((GameManager.getInstance().getActuallyStation().isOnMap == 2 && stationNew.isOnMap == 3) || (GameManager.getInstance().getActuallyStation().isOnMap == 3 && stationNew.isOnMap == 2)) {
			ResourceManager.getInstance().loadBridgeResources();
			terrainPoints = terrain.createRandomTerrainNew((int) distanceToBridge, minY, maxY, minCurve, maxCurve, distanceBetweenPoints, new Vector2(700, 0));
			if (WeatherManager.getInstance().getWeatherState().equals(WeatherManager.WEATHERSTATE.RAIN) || WeatherManager.getInstance().getWeatherState().equals(WeatherManager.WEATHERSTATE.SNOW)) {
				for (int i = 8; i > 5; i--) {
					terrain.createPfuetze(terrainPoints, i);
				}				
			}
			
			terrain.drawThroughPoints(terrainPoints);
			terrain.setEndpoint(terrainPoints.get(terrainPoints.size()-1));
			insertBridge(terrain.getEndpoint());
			distanceToDrive = (distanceToDrive - distanceToBridge) - 11550 +250;
			boolean gasStationIsDrawn = false;
			ArrayList<Vector2> pointsAfterBridge = terrain.createRandomTerrainNew((int) distanceToDrive, minY, maxY, minCurve, maxCurve, distanceBetweenPoints, terrain.getEndpoint());
			/**
			 * 	wenn genug entfernung ab noch ist zwischen der brücke und dem endpunkt
			 * 	und wird eine gasstation eingebaut	 
			 */
			if (distanceToDrive > 2 | gasStationIsDrawn) {
				if (!stationNew.getStationType().equals(ResourceManager.StationType.GASSTATION)) {
					gasStationIsDrawn = true;
					pointsAfterBridge = insertGasStation(pointsAfterBridge);
				}
			}
			terrain.drawThroughPoints(pointsAfterBridge);	
			terrain.setEndpoint(pointsAfterBridge.get(pointsAfterBridge.size()-1));
			GameManager.distanceToDriveToBridge = 0;
		} else if ((GameManager.getInstance().getActuallyStation().isOnMap == 1 && stationNew.isOnMap == 3)) {
			ResourceManager.getInstance().loadTunnelResources();
			ResourceManager.getInstance().loadBridgeResources();
			terrainPoints = terrain.createRandomTerrainNew((int) distanceToTunnel, minY, maxY, minCurve, maxCurve, distanceBetweenPoints, new Vector2(700, 0));
			if (WeatherManager.getInstance().getWeatherState().equals(WeatherManager.WEATHERSTATE.RAIN) || WeatherManager.getInstance().getWeatherState().equals(WeatherManager.WEATHERSTATE.SNOW)) {
				for (int i = 8; i > 5; i--) {
					terrain.createPfuetze(terrainPoints, i);
				}				
			}
			
			terrain.drawThroughPoints(terrainPoints);
			terrain.setEndpoint(terrainPoints.get(terrainPoints.size()-1));
			insertTunnel(terrain.getEndpoint());
			terrainPoints = terrain.createRandomTerrainNew((int) distanceToBridge, minY, maxY, minCurve, maxCurve, distanceBetweenPoints, terrain.getEndpoint());
			// Between tunnel and bridge a gas station is always inserted, without a distance or
			// station-type check.
			terrainPoints = insertGasStation(terrainPoints);
			if (WeatherManager.getInstance().getWeatherState().equals(WeatherManager.WEATHERSTATE.RAIN) || WeatherManager.getInstance().getWeatherState().equals(WeatherManager.WEATHERSTATE.SNOW)) {
				for (int i = 8; i > 5; i--) {
					terrain.createPfuetze(terrainPoints, i);
				}				
			}
			
			terrain.drawThroughPoints(terrainPoints);	
			terrain.setEndpoint(terrainPoints.get(terrainPoints.size()-1));
			insertBridge(terrain.getEndpoint());
			// Both structure distances are taken off here, but the fixed 11550 only once.
			distanceToDrive = (distanceToDrive - distanceToBridge - distanceToTunnel) - 11550 +250;
			boolean gasStationIsDrawn = false;
			ArrayList<Vector2> pointsAfterBridge = terrain.createRandomTerrainNew((int) distanceToDrive, minY, maxY, minCurve, maxCurve, distanceBetweenPoints, terrain.getEndpoint());
			/**
			 * 	wenn genug entfernung ab noch ist zwischen der brücke und dem endpunkt
			 * 	und wird eine gasstation eingebaut	 
			 */
			if (distanceToDrive > 2 | gasStationIsDrawn) {
				if (!stationNew.getStationType().equals(ResourceManager.StationType.GASSTATION)) {
					gasStationIsDrawn = true;
					pointsAfterBridge = insertGasStation(pointsAfterBridge);
				}
			}

			// In this branch alone the segment after the last structure also gets puddles, added
			// after the gas station insertion.
			if (WeatherManager.getInstance().getWeatherState().equals(WeatherManager.WEATHERSTATE.RAIN) || WeatherManager.getInstance().getWeatherState().equals(WeatherManager.WEATHERSTATE.SNOW)) {
				for (int i = 8; i > 5; i--) {
					terrain.createPfuetze(pointsAfterBridge, i);
				}				
			}
			
			terrain.drawThroughPoints(pointsAfterBridge);	
			terrain.setEndpoint(pointsAfterBridge.get(pointsAfterBridge.size()-1));
			GameManager.distanceToDriveToBridge = 0;
			GameManager.distanceToDriveToTunnel = 0;
		} else if ((GameManager.getInstance().getActuallyStation().isOnMap == 3 && stationNew.isOnMap == 1)) {
			ResourceManager.getInstance().loadTunnelResources();
			ResourceManager.getInstance().loadBridgeResources();
			terrainPoints = terrain.createRandomTerrainNew((int) distanceToBridge, minY, maxY, minCurve, maxCurve, distanceBetweenPoints, new Vector2(700, 0));
			if (WeatherManager.getInstance().getWeatherState().equals(WeatherManager.WEATHERSTATE.RAIN) || WeatherManager.getInstance().getWeatherState().equals(WeatherManager.WEATHERSTATE.SNOW)) {
				for (int i = 8; i > 5; i--) {
					terrain.createPfuetze(terrainPoints, i);
				}				
			}
			
			terrain.drawThroughPoints(terrainPoints);
			terrain.setEndpoint(terrainPoints.get(terrainPoints.size()-1));
			insertBridge(terrain.getEndpoint());
			terrainPoints = terrain.createRandomTerrainNew((int) distanceToTunnel, minY, maxY, minCurve, maxCurve, distanceBetweenPoints, terrain.getEndpoint());
			terrainPoints = insertGasStation(terrainPoints);
			if (WeatherManager.getInstance().getWeatherState().equals(WeatherManager.WEATHERSTATE.RAIN) || WeatherManager.getInstance().getWeatherState().equals(WeatherManager.WEATHERSTATE.SNOW)) {
				for (int i = 8; i > 5; i--) {
					terrain.createPfuetze(terrainPoints, i);
				}				
			}
			
			terrain.drawThroughPoints(terrainPoints);
			terrain.setEndpoint(terrainPoints.get(terrainPoints.size()-1));
			insertTunnel(terrain.getEndpoint());
			distanceToDrive = (distanceToDrive - distanceToBridge - distanceToTunnel) - 11550 +250;
			boolean gasStationIsDrawn = false;
			ArrayList<Vector2> pointsAfterTunnel = terrain.createRandomTerrainNew((int) distanceToDrive, minY, maxY, minCurve, maxCurve, distanceBetweenPoints, terrain.getEndpoint());
			/**
			 * 	wenn genug entfernung ab noch ist zwischen dem tunnel und dem endpunkt
			 * 	und wird eine gasstation eingebaut	 
			 */
			if (distanceToDrive > 2 | gasStationIsDrawn) {
				if (!stationNew.getStationType().equals(ResourceManager.StationType.GASSTATION)) {
					gasStationIsDrawn = true;
					pointsAfterTunnel = insertGasStation(pointsAfterTunnel);
				}
			}

			terrain.drawThroughPoints(pointsAfterTunnel);	
			terrain.setEndpoint(pointsAfterTunnel.get(pointsAfterTunnel.size()-1));
			GameManager.distanceToDriveToBridge = 0;
			GameManager.distanceToDriveToTunnel = 0;
		}
		
		ArrayList<Vector2> point = new ArrayList<Vector2>();
		//Zusätzliche Punkte zur Berechnung der Groundpoints einfügen. 
		point.add(new Vector2(terrain.getEndpoint().x, terrain.getEndpoint().y));
		// The first station ground point lies 1000 past the endpoint plus the station's own ground
		// offset.
		point.add(new Vector2(terrain.getEndpoint().x + 1000 + stationNew.getPointGround1().x, terrain.getEndpoint().y + stationNew.getPointGround1().y));
		
		terrain.drawThroughPoints(point);
		// Vector2.add changes the vector in place, so this shifts the terrain's own endpoint by
		// 1000. Ground 2 and 3 below are placed relative to the shifted point.
		terrain.setEndpoint(terrain.getEndpoint().add(new Vector2(1000, 0)));
		
		//StationGround 2 und 3 zeichnen
		ArrayList<Vector2> point2 = new ArrayList<Vector2>();
		point2.add(new Vector2( terrain.getEndpoint().x + stationNew.getPointGround2().x, terrain.getEndpoint().y + stationNew.getPointGround2().y));
		point2.add(new Vector2( terrain.getEndpoint().x + stationNew.getPointGround3().x, terrain.getEndpoint().y + stationNew.getPointGround3().y));
		terrain.drawThroughPoints(point2);
	}
	
	private void insertBlitzer() {
		
	}
	
	private void insertBridge(Vector2 pPoint) {
		/**Brücke: Koordinaten aus den benutzten Texturen
		 */
		
		int xAnfang = 300;
		int xDiffBridge = 983;
		int xBridgeFlippedEndAmp = 460;
		int yGround = 425;
		int xBridge = 360;
		int yBridgeRamp = 45;
		
		/**Anfangsrame zeichnen
		 * 
		 */
		
		//Rampe2
		final Sprite brugeRamp2 = new Sprite( 
				pPoint.x
				+ xAnfang 
				+ 401
				- ResourceManager.getInstance().textureBridgeRamp2.getWidth()*0.5f, 
				pPoint.y
				- 0
				+ ResourceManager.getInstance().textureBridgeRamp2.getHeight()*0.5f 
				- yBridgeRamp, 
				ResourceManager.getInstance().textureBridgeRamp2, 
				ResourceManager.getInstance().engine.getVertexBufferObjectManager() );
		
		brugeRamp2.setZIndex(9);
		brugeRamp2.setFlippedHorizontal(true);
		attachChild(brugeRamp2);
		
		//Rampe1
		final Sprite brugeRamp = new Sprite( 
				pPoint.x
				+ xAnfang
				+ 400
				+ ResourceManager.getInstance().textureBridgeRamp.getWidth()*0.5f, 
				pPoint.y
				- 0
				+ ResourceManager.getInstance().textureBridgeRamp.getHeight()*0.5f, 
				ResourceManager.getInstance().textureBridgeRamp, 
				ResourceManager.getInstance().engine.getVertexBufferObjectManager() );
		brugeRamp.setZIndex(9);
		brugeRamp.setFlippedHorizontal(true);
		attachChild(brugeRamp);
		
		//BruckenAnfang
		final Sprite brugeAnfang = new Sprite( 
				brugeRamp.getX()
				+ ResourceManager.getInstance().textureBridgeRamp.getWidth()*0.5f
				+ ResourceManager.getInstance().textureBridgeNew.getWidth()*0.5f
				-2, 
				pPoint.y
				- 0
				+ ResourceManager.getInstance().textureBridgeNew.getHeight()*0.5f, 
				ResourceManager.getInstance().textureBridgeNew, 
				ResourceManager.getInstance().engine.getVertexBufferObjectManager() );
		
		brugeAnfang.setZIndex(9);
		attachChild(brugeAnfang);

		//2 Brückenteil
		final Sprite bruge2 = new Sprite( 
				brugeAnfang.getX()
				+ ResourceManager.getInstance().textureBridgeNew.getWidth()
				-2, 
				pPoint.y
				- 0
				+ ResourceManager.getInstance().textureBridgeNew.getHeight()*0.5f, 
				ResourceManager.getInstance().textureBridgeNew, 
				ResourceManager.getInstance().engine.getVertexBufferObjectManager() );
		bruge2.setZIndex(9);
		attachChild(bruge2);
		
		//3 Brückenteil
		final Sprite bruge3 = new Sprite(
				bruge2.getX()
				+ ResourceManager.getInstance().textureBridgeNew.getWidth()
				-2, 
				pPoint.y
				- 0
				+ ResourceManager.getInstance().textureBridgeNew.getHeight()*0.5f, 
				ResourceManager.getInstance().textureBridgeNew, 
				ResourceManager.getInstance().engine.getVertexBufferObjectManager() );
		bruge3.setZIndex(9);
		attachChild(bruge3);
		
		//4 Ende
		final Sprite bruge4 = new Sprite( 
				bruge3.getX()
				+ ResourceManager.getInstance().textureBridgeNew.getWidth()*0.5f
				+ ResourceManager.getInstance().textureBridgeRamp.getWidth()*0.5f
				-2, 
				pPoint.y
				- 0
				+ ResourceManager.getInstance().textureBridgeRamp.getHeight()*0.5f, 
				ResourceManager.getInstance().textureBridgeRamp, 
				ResourceManager.getInstance().engine.getVertexBufferObjectManager() );
		bruge4.setZIndex(9);
		attachChild(bruge4);

		//Endrampe
		final Sprite bruge5 = new Sprite( 
				bruge4.getX()
				+ bruge4.getWidth()*0.5f 
				+ ResourceManager.getInstance().textureBridgeRamp2.getWidth()*0.5f
				-1, 
				pPoint.y
				- 0
				+ ResourceManager.getInstance().textureBridgeRamp2.getHeight()*0.5f 
				- yBridgeRamp, 
				ResourceManager.getInstance().textureBridgeRamp2, 
				ResourceManager.getInstance().engine.getVertexBufferObjectManager() );
		bruge5.setZIndex(9);
		attachChild(bruge5);
		
		//Zusätzliche Punkte zur Berechnung der Groundpoints einfügen und Punkte einfügen.
		ArrayList<Vector2> bruge = new ArrayList<Vector2>();
		bruge.add(new Vector2( pPoint.x, pPoint.y));
		bruge.add(new Vector2( pPoint.x + xBridge - xBridgeFlippedEndAmp + xAnfang, pPoint.y));
		bruge.add(new Vector2( pPoint.x + 480 + xDiffBridge + xAnfang, pPoint.y + yGround ));
		bruge.add(new Vector2( pPoint.x + 320 + xDiffBridge + 3000 + xAnfang, pPoint.y + yGround ));
		bruge.add(new Vector2( pPoint.x + 440 + xDiffBridge + 3000 + xDiffBridge + xBridgeFlippedEndAmp + xAnfang, pPoint.y  ));
		bruge.add(new Vector2( pPoint.x + 440 + xDiffBridge + 3000 + xDiffBridge + xBridgeFlippedEndAmp + xBridge + xAnfang, pPoint.y ));		
		// The false flag draws the visual bridge profile only; the physics segment follows. The x
		// offsets work out to 0, 200, 1763, 4603, 6166 and 6526, with the middle two raised by
		// yGround (425).
		terrain.drawThroughPoints(bruge, false);
		bruge.clear();
		
		//Physics Box2d Shape beschreiben
		bruge.add(new Vector2( pPoint.x, pPoint.y ));
		// The physics ground is one flat segment 6526 long at the entry height, so the truck
		// drives level whatever the drawn profile does. 6526 is the last visual x: 440 + 983 +
		// 3000 + 983 + 460 + 360 + 300.
		bruge.add(new Vector2( pPoint.x + 6526, pPoint.y ));
		terrain.drawThroughPoints(bruge);
		
		// The next segment must start where the physics line ends, so the endpoint is moved to
		// pPoint.x + 6526 at the entry height.
		terrain.setEndpoint(new Vector2( pPoint.x + 6526, pPoint.y ));
	}

}
