/*
 * A station that must first be built from Concrete, Limestone and Sand. Once built, it accepts
 * Tank, Food and Dynamit, pays 350 for production and produces no output. drawStation stores the
 * scene context, resets the static docking state and loads the base's resources; only when
 * construction is ready does it draw the hall, the dock and the traffic lights.
 * createStationPhysics reads dockSprite for its dock sensors, so it must follow drawStation. Each
 * frame, onManagedUpdate adds a back barrier once the camera passes the dock with a FRIGO trailer,
 * then, while docked, drops generated loadings into the hole one at a time.
 */
package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Concrete;
import de.lanvaren.truckerlee.materials.Dynamit;
import de.lanvaren.truckerlee.materials.Food;
import de.lanvaren.truckerlee.materials.Limestone;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Nothing;
import de.lanvaren.truckerlee.materials.Sand;
import de.lanvaren.truckerlee.materials.Tank;
import de.lanvaren.truckerlee.scenes.GameLevel;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;

public class MilitaryBase extends Station {
	
	public final static ResourceManager.StationType stationType = ResourceManager.StationType.MILITARYBASE;
	/**
	 * Sizes the static sprite array; blechCount/2 picks the middle panel that carries the sign.
	 */
	private final static int blechCount = 30;
	private static Sprite[] stationSprite = new Sprite[blechCount];
	private static Sprite dockSprite, trafficLightGreen, trafficLightRed;
	private static boolean trailerWasLoading = false;
	/**
	 * Docking state is static and shared by all instances, because the static setDock reads it.
	 * readyToDock becomes true only after the back barrier exists, and until then setDock(true) is
	 * ignored.
	 */
	private static boolean readyToDock = false;
	private static boolean dock = false;
	private static int loadingCount = 0;
	private static Body bodyBackSavety;
	
	public MilitaryBase(int id, float weltPosition, float gelaendeHeight) {
		super(id, stationType, weltPosition, gelaendeHeight, ResourceManager.getInstance().textureMapMilitaryBase, new Vector2(0,0), new Vector2(240, 0), new Vector2(4500, 0), 3500);
		
		this.numInMaterials = 3;
		this.inMaterials[0] = new Tank();
		this.inMaterials[1] = new Food();
		this.inMaterials[2] = new Dynamit();
		this.outMaterial = new Nothing();
		this.producesOutMaterial = false;
		this.paysForProduction = true;
		this.moneyForProduction = 350;
		
		station_name = ResourceManager.getInstance().activity.getString(R.string.station_militay_base);
		
		/////////////////////////////////////////////////
		this.upgradeAble = false;
		this.neededTrailerTypes = new ResourceManager.TrailerType[] {ResourceManager.TrailerType.HEAVYVEHICLE, ResourceManager.TrailerType.FRIGO, ResourceManager.TrailerType.KIPPER};
		this.neededTrailerTypesForConstruction = new ResourceManager.TrailerType[] {ResourceManager.TrailerType.KIPPER, ResourceManager.TrailerType.CONCRETE};
		this.mActiv = false; // Station nicht aktiv; Bau noch nicht fertig
		///////////////////////////////////////////////////////////////
		
		// Baumaterial
		this.constructionNeeded = true;
		this.constructionReady = false; // nicht gebaut
		this.constructionMaterials = new Material[] {new Concrete(), new Limestone(), new Sand()};
		// Counts match constructionMaterials by index: 1000 Concrete, 4200 Limestone and 2100
		// Sand, with the delivered counts starting at zero.
		this.constructionMaterialCount = new int[] {1000, 4200, 2100};
		this.constructionMaterialCountIst = new int[] {0, 0, 0};
	}
	
	public static boolean isDock() {
		return dock;
	}

	public static void setDock(boolean dock) {
		// The base docks only when it is ready and docking is requested; any other call undocks
		// it. Red shows while docked and green otherwise. The null check covers an unbuilt base,
		// where the lights were never drawn.
		if (readyToDock && dock) {
			MilitaryBase.dock = true;
			if (trafficLightGreen != null) {
				trafficLightGreen.setVisible(false);
				trafficLightRed.setVisible(true);
			}
		} else {
			MilitaryBase.dock = false;
			if (trafficLightGreen != null) {
				trafficLightGreen.setVisible(true);
				trafficLightRed.setVisible(false);
			}
		}
	}

	@Override
	public void createStationPhysics() {
		Sprite s;
		final Body box;
		Rectangle r;
		FixtureDef fDef;
		
		// Reset each time physics is rebuilt for a new placement.
		producedMaterialWeight = 0;
		// Loch Material aufnahme
		s = new Sprite(this.endpoint.x + 1320 - 1200, this.endpoint.y - (ResourceManager.getInstance().texturePowerStationHole.getHeight()*0.5f), ResourceManager.getInstance().texturePowerStationHole, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		s.setZIndex(2);
		box = ResourceManager.getInstance().physicsEditorShapeLibraryStation.createBody("powerstationhole", s, this.physicsWorld);
		this.scene.attachChild(s);
		this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(s, box, true, true));
		
		// Gitter
		for (int i = 0; i < 11; i++) {
			s = new Sprite(this.endpoint.x + 1320 - 1200 + (i*18) - 90, this.endpoint.y - 8, ResourceManager.getInstance().texturePowerStationHoleGitter, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			s.setZIndex(4);
			final Body box2 = PhysicsFactory.createCircleBody(this.physicsWorld, s, BodyDef.BodyType.StaticBody, new FixtureDef());
			this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(s, box2));
			this.scene.attachChild(s);
			box2.setUserData("Gitter");
		}
		this.scene.sortChildren();
		
		// Boden vom Loch
		r = new Rectangle(this.endpoint.x + 1320 -1200, this.endpoint.y - 500, 300, 10, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		fDef = PhysicsFactory.createFixtureDef(0, 0, 0);
		fDef.isSensor = true;
		final Body b = PhysicsFactory.createBoxBody(this.physicsWorld, r, BodyDef.BodyType.StaticBody, fDef);
		b.setUserData("HoleBottum");
		
		// Lampe Rot und Gruen Sensor rechts
		if (constructionReady) {
			// TODO evtl. Rechtcke anpassen
			FixtureDef fDefDock = new FixtureDef();
			fDefDock.isSensor = true;
			r = new Rectangle(dockSprite.getX()-(dockSprite.getWidth()*0.5f)+5, dockSprite.getY(), 20, 50, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			PhysicsFactory.createBoxBody(this.physicsWorld, r, BodyDef.BodyType.StaticBody, fDefDock).setUserData("loadingSensor");
			// Sensor unloadingzone
			r = new Rectangle(this.endpoint.x + 900, this.endpoint.y, 2000, 20, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			PhysicsFactory.createBoxBody(this.physicsWorld, r, BodyDef.BodyType.StaticBody, fDef).setUserData("unloadingzone");
		}
	}
	
	@Override
	public void drawStation(Vector2 endpoint, Scene scene, PhysicsWorld physicsWorld) {
        this.endpoint = endpoint;
        this.scene = scene;
        this.physicsWorld = physicsWorld;
        // Clears shared docking state so that a freshly drawn base starts undocked and without a
        // barrier.
        readyToDock = false;
        dock = false;
        loadingCount = 0;
        
        // Loaded before any sprite below uses the base's textures; unloadStationResources releases
        // them.
        ResourceManager.getInstance().loadMilitaryBaseResources();
        
     // Verladezeichen
        Sprite s = new Sprite(endpoint.x - 100 - (ResourceManager.getInstance().textureLoadingSign.getWidth()*0.5f), endpoint.y + (ResourceManager.getInstance().textureLoadingSign.getHeight()*0.5f), ResourceManager.getInstance().textureLoadingSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		s.setZIndex(7);
		scene.attachChild(s);
        this.scene.sortChildren();
        
    	if (constructionReady) {
    		final ITextureRegion regionStroh = ResourceManager.getInstance().textureMilitaryBase;
    		for (int i = 0; i < blechCount; i++) {
    			// Panels are laid edge to edge: with width w, panel i starts at endpoint.x + i*w,
    			// across all 30 panels.
    			stationSprite[i] = new Sprite(this.endpoint.x + (i * regionStroh.getWidth()), endpoint.y + (regionStroh.getHeight()*0.5f), regionStroh, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
    			stationSprite[i].setZIndex(3);
    			scene.attachChild(stationSprite[i]);
            }
    		
    		// Centres the sign over the middle panel (index 15) and raises it 50 above the panels.
    		s = new Sprite(stationSprite[blechCount/2].getX() + regionStroh.getWidth()*0.5f, endpoint.y + (regionStroh.getHeight()*0.5f) + 50, ResourceManager.getInstance().textureMilitaryBaseSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
    		s.setZIndex(3);
    		scene.attachChild(s);
    		
        	// Lampe Rot und Gruen
            dockSprite = new Sprite(endpoint.x + regionStroh.getWidth()*blechCount + 10, endpoint.y + (ResourceManager.getInstance().textureFishFactoryDock.getHeight()*0.5f), ResourceManager.getInstance().textureFishFactoryDock, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            dockSprite.setZIndex(3);
            scene.attachChild(dockSprite);
            
            trafficLightGreen = new Sprite(dockSprite.getX()-25, endpoint.y + ResourceManager.getInstance().textureFishFactoryDock.getHeight()-25, ResourceManager.getInstance().textureFishFactoryTrafficLightGreen, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            trafficLightGreen.setZIndex(3);
            scene.attachChild(trafficLightGreen);
            
            trafficLightRed = new Sprite(dockSprite.getX()-25, endpoint.y + ResourceManager.getInstance().textureFishFactoryDock.getHeight()-25, ResourceManager.getInstance().textureFishFactoryTrafficLightRed, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            trafficLightRed.setZIndex(3);
            // Only green shows at first; setDock swaps the two.
            trafficLightRed.setVisible(false);
            scene.attachChild(trafficLightRed);
    	}
	}
	
	@Override
	public void onManagedUpdate(float pSecondsElapsed, float cameraLeft, float lokLeft, float kranArmRot, Sprite loading, float trailerScaleY) {
		super.onManagedUpdate(pSecondsElapsed, cameraLeft, lokLeft, kranArmRot, loading, trailerScaleY);
		
		// The endpoint check skips frames that arrive before drawStation has run.
		if (constructionReady && endpoint != null) {
			// Sicherheitsblech erzeugen
	        if (dockSprite.getX() + dockSprite.getWidth() + 20 < cameraLeft & !readyToDock && GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.FRIGO)) {
	        	dockSprite.setZIndex(7); // oberhalb Trailer
	        	trafficLightGreen.setZIndex(7);
	        	trafficLightRed.setZIndex(7);
	        	// sortChildren is needed for the raised z-indices to take effect.
	        	this.scene.sortChildren();
	        	
	        	// A 10×300 static wall at the dock's left edge, tagged "FishFactoryDock".
	        	Rectangle r = new Rectangle(dockSprite.getX()-(dockSprite.getWidth()*0.5f), dockSprite.getY(), 10, 300, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
	        	bodyBackSavety = PhysicsFactory.createBoxBody(this.physicsWorld, r, BodyDef.BodyType.StaticBody, new FixtureDef());
	        	bodyBackSavety.setUserData("FishFactoryDock");
	        	this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(r, bodyBackSavety, true, true));
	        	readyToDock = true;
	        }
	        
	        // Rangiert am Dock
			if (MilitaryBase.isDock()) {
				// On the first docked frame loadingTime is set to 1, so the transfer below runs at
				// once (1 > 0.7). Undocking clears startedLoading, so the next docking starts a
				// fresh load.
				if (!Station.startedLoading) {
					Station.startedLoading = true;
					this.loadingTime = 1;
					Station.loadedList = this.getLoadedMaterials(loading);
					GameManager.getInstance().setActuallyStation(this);
				}
			} else {
				Station.startedLoading = false;
			}
			
			// Trailer verladen
			if (Station.startedLoading && GameManager.getInstance().isEnergyOn() & !this.loadingStopped && this.loadingTime > 0.7f) {
				// An empty loadedList ends loading and undocks, but the removal below still runs
				// in the same frame.
				if (Station.loadedList.size() < 1) {
					Station.startedLoading = false;
					setDock(false);
				}
				// Takes the newest generated loading first. With three entries, index 2 goes, then
				// 1, then 0; at −1 nothing happens.
				int i = Station.generatedLoadings.size()-1;
				if (i > -1) {
					Body b = Station.generatedLoadings.get(i).getBody();
					// Moving the body 150 down places it under the trailer before the hole
					// handling takes it.
					b.setTransform(b.getPosition().x, b.getPosition().y-150, 0);
					
					// Material unter Trailer schieben
					GameLevel.getInstance().materialHitsHole(b, true);
					Station.generatedLoadings.remove(i);
				}
				
				this.loadingTime = 0;
			}	
		}
	}

	public void setFuchs2unloaded() {
		// The flag makes this one-shot. The station and loading are updated at once, and the
		// non-repeating one-second timer later hands fuchs2's hull body to the hole and
		// deactivates it.
		if (!wheelLoader2Unloaded) {
			wheelLoader2Unloaded = true;
			GameManager.getInstance().setActuallyStation(this);
			GameManager.getInstance().setLoading(null);
			scene.registerUpdateHandler(new TimerHandler(1f, false, new ITimerCallback() {
				@Override
				public void onTimePassed(final TimerHandler pTimerHandler) {
					GameLevel.getInstance().materialHitsHole(fuchs2.getRumpfBody(), false);
					fuchs2.setActive(false);
				}
			}));
		}
	}
	
	public void setFuchsunloaded() {
		// Same one-shot delivery as setFuchs2unloaded, applied to fuchs and its own flag.
		if (!wheelLoaderUnloaded) {
			wheelLoaderUnloaded = true;
			GameManager.getInstance().setActuallyStation(this);
			GameManager.getInstance().setLoading(null);
			scene.registerUpdateHandler(new TimerHandler(1f, false, new ITimerCallback() {
				@Override
				public void onTimePassed(final TimerHandler pTimerHandler) {
					GameLevel.getInstance().materialHitsHole(fuchs.getRumpfBody(), false);
					fuchs.setActive(false);
				}
			}));
		}
	}

	@Override
	public void unloadStationResources() {
		ResourceManager.getInstance().unloadMilitaryResources();
	}
	
}
