/*
 * Runs a butchery station that turns pigs into meat, in two modes chosen by constructionReady.
 * While under construction, drawStation places a mobile crane and a stop sign,
 * createStationPhysics builds a material hole with a grid, a sensor below it and a ground cover,
 * and onManagedUpdate drives the crane from an on-screen joystick. Once built, drawStation draws
 * two halls, a dock and a traffic light, createStationPhysics adds covers and sensors positioned
 * from those sprites, and each frame onManagedUpdate checks docking distances, moves delivered
 * pigs into the hole on a timer and places meat behind the dock. drawStation must run before
 * createStationPhysics, which reads endpoint, slaghterhouse1 and dockSprite.
 */
package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.ResourceManager.StationType;
import de.lanvaren.truckerlee.managers.ResourceManager.TrailerType;
import de.lanvaren.truckerlee.materials.Concrete;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Meat;
import de.lanvaren.truckerlee.materials.Pig;
import de.lanvaren.truckerlee.materials.Precastconcrete;
import de.lanvaren.truckerlee.materials.Sand;
import de.lanvaren.truckerlee.scenes.GameLevel;
import de.lanvaren.truckerlee.vehicles.MobileCrane;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.andengine.engine.camera.hud.controls.BaseOnScreenControl.IOnScreenControlListener;
import org.andengine.engine.camera.hud.controls.DigitalOnScreenControl;
import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.util.math.MathUtils;

public class Slaghterhouse extends Station{
	
	private final float LOADINGZONE = 1200;
	public static final StationType stationType = StationType.SLAGHTERHOUSE;
	
	private Sprite slaghterhouse1, geländer, dockSprite;
	/**
	 * Static so the static setters can switch them; the last built station's sprites are the ones
	 * setDockedForMeat toggles.
	 */
	private  static Sprite trafficLightGreen, trafficLightRed;
	/**
	 * Static flags shared by every instance; drawStation clears all four when a finished station
	 * is built, so a new station never starts docked.
	 */
	private static boolean readyToDockForPigs = false, dockedForPigs= false;
	private static boolean readyToDockForMeat = false, dockedForMeat= false;
	/**
	 * Slot index for placed meat, cycling 0 to 5 so six pieces land 40 units apart behind the
	 * dock.
	 */
	private static int loadingCount=0;
	
	/**
	 * Wall created once readyToDockForMeat first turns true, at the dock's left edge.
	 */
	private Body bodyBackSavety;
	/**
	 * Flat ground cover; the built-mode update deactivates it when a pig trailer reaches its
	 * docking point.
	 */
	private Body bodyBodenabdeckung;
	
	private MobileCrane crane;
	
	
	//Dynamischer Konstruktor
			public Slaghterhouse(int pID, float pPosX, float pPosY) {
				super(pID, stationType, pPosX, pPosY, ResourceManager.getInstance().textureMapSlaghterhouse,new Vector2(400, 0), new Vector2(400+700, 0), new Vector2(400+700+500+3600, 0), 4000);
				
				needEnergy = true;
				
				//Rohstoffe einlesen
				numInMaterials = 1;
				// One input material (pigs) and one output (meat); this matches the single slot
				// set in numInMaterials.
				inMaterials[0] = new Pig();
				outMaterial = new Meat();
				station_name = ResourceManager.getInstance().activity.getString(R.string.station_butchery);
				mActiv = false;
				
				// Animal trailers bring pigs; any other trailer type may collect meat at the dock,
				// per the check in onManagedUpdate.
				neededTrailerTypes = new TrailerType[]{TrailerType.ANIMALS, TrailerType.FRIGO};
				
				//Konstruktionsdaten
				constructionNeeded = true;
				constructionReady = false;
				// These three arrays are parallel by index: sand needs 1000, concrete 1000 and
				// precast concrete 2100, with delivered counts starting at 0.
				constructionMaterials = new Material[]{new Sand(), new Concrete(), new Precastconcrete()};
				constructionMaterialCount = new int[]{1000,1000,2100};
				constructionMaterialCountIst = new int[]{0,0,0};
				neededTrailerTypesForConstruction = new TrailerType[]{TrailerType.KIPPER, TrailerType.CONCRETE, TrailerType.HEAVY};
			}

	

	@Override
	public void drawStation(Vector2 pEndpoint, Scene pScene, PhysicsWorld pPhysicsWorld) {
		endpoint = pEndpoint;
		scene = pScene;
		physicsWorld = pPhysicsWorld;
		
		//Grafiken dieser Station Laden
		ResourceManager.getInstance().loadSlaghterhouseResources();

		//Anzahl der Maßnahmen für den Bau der Station eingeben
		if(!constructionReady){

			// Cleared so onManagedUpdate creates the crane joystick once the vehicle passes
			// endpoint.x.
			createdJoystick = false;
			
			//Kran
			crane = new MobileCrane(endpoint.x+1000, endpoint.y, 300, 200, 500, endpoint.y+600, endpoint.y+800, scene, physicsWorld, this);
			
			//Schild - Bitte stoppen
			Sprite stopSign = new Sprite(endpoint.x+500-ResourceManager.getInstance().textureLoadingSign.getWidth()*0.5f, endpoint.y+ResourceManager.getInstance().textureLoadingSign.getHeight()*0.5f, ResourceManager.getInstance().textureLoadingSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			stopSign.setZIndex(7);
			scene.attachChild(stopSign);
			
			
			
		}else{
			
			// Reset because these flags are static and would otherwise carry over from a
			// previously drawn station.
			readyToDockForPigs = false;
			readyToDockForMeat = false;
			dockedForMeat= false;
			dockedForPigs= false;
			
			slaghterhouse1 = new Sprite(endpoint.x+0, 
					endpoint.y+ResourceManager.getInstance().textureSlaghterhouse1.getHeight()*0.5f, 
					1500, ResourceManager.getInstance().textureSlaghterhouse1.getHeight(),
					ResourceManager.getInstance().textureSlaghterhouse1, 
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			
			// Sprite coordinates are centres; the second hall sits 1670 to the right of the first,
			// so with both 1500 wide there is a 170 gap.
			Sprite slaghterhouse2 = new Sprite(slaghterhouse1.getX()+1670, 
					endpoint.y+ResourceManager.getInstance().textureSlaghterhouse2.getHeight()*0.5f, 
					1500, ResourceManager.getInstance().textureSlaghterhouse2.getHeight(),
					ResourceManager.getInstance().textureSlaghterhouse2,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			
			Sprite slaghterhouse3 = new Sprite(slaghterhouse1.getX()+840, 
					endpoint.y+300, 
					ResourceManager.getInstance().textureSlaghterhouse3,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			
			geländer = new Sprite(slaghterhouse1.getX()+905, 
					endpoint.y+ResourceManager.getInstance().textureSlaghterhouse4.getHeight()*0.5f, 
					ResourceManager.getInstance().textureSlaghterhouse4,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			
			Sprite signPig = new Sprite(slaghterhouse1.getX()+630, 
					endpoint.y+270, 
					ResourceManager.getInstance().textureSlaghterhouseSignPig,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			
			Sprite signMeat = new Sprite(slaghterhouse2.getX()+630, 
					endpoint.y+270, 
					ResourceManager.getInstance().textureSlaghterhouseSignMeat,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			
			//Grafik zeichnen
			signMeat.setZIndex(8);
			signPig.setZIndex(8);

			// All these share the default z-index, so attach order decides overlap; the signs use
			// z-index 8 to stay in front.
			scene.attachChild(slaghterhouse3);
			scene.attachChild(slaghterhouse2);
			scene.attachChild(slaghterhouse1);
			scene.attachChild(geländer);
			scene.attachChild(signPig);
			scene.attachChild(signMeat);
			
			//Dock Sachen - Übergabe von Fleisch
			dockSprite = new Sprite(slaghterhouse2.getX()+slaghterhouse2.getWidth()*0.5f+ResourceManager.getInstance().textureFishFactoryDock.getWidth()*0.5f-5f, endpoint.y+ResourceManager.getInstance().textureFishFactoryDock.getHeight()*0.5f, ResourceManager.getInstance().textureFishFactoryDock, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			dockSprite.setZIndex(3);
			scene.attachChild(dockSprite);			
			
			//Dock Ampel
			trafficLightGreen = new Sprite(dockSprite.getX()-25,
					endpoint.y+ResourceManager.getInstance().textureFishFactoryDock.getHeight()-25,
					ResourceManager.getInstance().textureFishFactoryTrafficLightGreen,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			trafficLightGreen.setZIndex(8);
			scene.attachChild(trafficLightGreen);
			
			trafficLightRed = new Sprite(dockSprite.getX()-25,
					endpoint.y+ResourceManager.getInstance().textureFishFactoryDock.getHeight()-25,
					ResourceManager.getInstance().textureFishFactoryTrafficLightRed,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			trafficLightRed.setVisible(false);
			trafficLightRed.setZIndex(8);
			scene.attachChild(trafficLightRed);
			
		}
		
		
	}

	@Override
	public void createStationPhysics() {

		// Restarts the produced-weight counter used by the overflow check in onManagedUpdate.
		producedMaterialWeight = 0;
		
		if(!constructionReady){
			//Powerstation hole
			Sprite powerstationHole = new Sprite(endpoint.x+120+400, endpoint.y-ResourceManager.getInstance().texturePowerStationHole.getHeight()*0.5f, ResourceManager.getInstance().texturePowerStationHole, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			powerstationHole.setZIndex(2);
			// Hole body comes from the editor shape library and is tied to its sprite so the
			// sprite follows the body.
			Body powerstationHoleBody = ResourceManager.getInstance().physicsEditorShapeLibraryStation.createBody("powerstationhole", powerstationHole, physicsWorld);
			scene.attachChild(powerstationHole);
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(powerstationHole, powerstationHoleBody, true, true));
			
			//Schmutz Gitter
			for(int i = 0; i<11; i++){

				// Eleven static circle bodies spaced 18 apart, from 90 left of the hole centre
				// (i=0) to 90 right (i=10), forming a grid across the hole.
				Entity gitterEntity = new Sprite(endpoint.x+120+400+ i*18-90, endpoint.y-8, ResourceManager.getInstance().texturePowerStationHoleGitter, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				gitterEntity.setZIndex(4);
				Body gitterBody = PhysicsFactory.createCircleBody(physicsWorld, gitterEntity, BodyType.StaticBody, new FixtureDef());
				physicsWorld.registerPhysicsConnector(new PhysicsConnector(gitterEntity, gitterBody));
				scene.attachChild(gitterEntity);
				gitterBody.setUserData("Gitter");
			}

			//sortieren
			scene.sortChildren();
			
			//Loch unten zerstören wenn ein Rohstoff auftrifft
			Rectangle bodenSchredderBase = new Rectangle(endpoint.x+120+400, endpoint.y-500, 300, 10, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			// Sensor fixture, so the body 500 below the hole reports contacts without blocking
			// falling material; the rectangle only provides geometry and is never attached.
			FixtureDef kistenSchredderFixture = PhysicsFactory.createFixtureDef(0, 0f, 0f);
			kistenSchredderFixture.isSensor = true;
			Body bodenSchredderBody = PhysicsFactory.createBoxBody(physicsWorld, bodenSchredderBase, BodyType.StaticBody, kistenSchredderFixture);
			bodenSchredderBody.setUserData("HoleBottum");
			
			//Landschaft ebnen - Erstellt die Abrisskante
			ArrayList<Vector2> unterlage = new ArrayList<>();
			// Flattens terrain between the hole and the crane area, from 640 to 1300 right of
			// endpoint.
			unterlage.add(new Vector2(endpoint.x+640, endpoint.y));
			unterlage.add(new Vector2(endpoint.x+1300, endpoint.y));
			GameLevel.getTerrain().drawThroughPoints(unterlage, 8);
			
			//Abdeckung zuletzt
			FixtureDef fixture = PhysicsFactory.createFixtureDef(0, 0f, 2.0f);
			// Cover shifted 240 further right than in built mode, clear of the hole at +520.
			Rectangle bodenAbdeckungBase = new Rectangle(endpoint.x+900+240, endpoint.y-5, 1000, 10, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			bodyBodenabdeckung = PhysicsFactory.createBoxBody(physicsWorld, bodenAbdeckungBase, BodyType.StaticBody, fixture);
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(bodenAbdeckungBase, bodyBodenabdeckung));
			
		}else{
			//Landschaft ebnen
			ArrayList<Vector2> unterlage = new ArrayList<>();
			// Built mode flattens the whole stretch from endpoint to 1300 right of it.
			unterlage.add(new Vector2(endpoint.x+0, endpoint.y));
			unterlage.add(new Vector2(endpoint.x+1300, endpoint.y));
			GameLevel.getTerrain().drawThroughPoints(unterlage, 8);
			
			//Abdeckung
			FixtureDef fixture = PhysicsFactory.createFixtureDef(0, 0f, 2.0f);
			Rectangle bodenAbdeckungBase = new Rectangle(endpoint.x+900, endpoint.y-5, 1000, 10, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			bodyBodenabdeckung = PhysicsFactory.createBoxBody(physicsWorld, bodenAbdeckungBase, BodyType.StaticBody, fixture);
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(bodenAbdeckungBase, bodyBodenabdeckung));
			
			//Abdeckung geneigt
			Rectangle bodenAbdeckungBase2 = new Rectangle(endpoint.x+620, endpoint.y-135, 1000, 10, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			Body bodyBodenabdeckung2 = PhysicsFactory.createBoxBody(physicsWorld, bodenAbdeckungBase2, BodyType.StaticBody, fixture);
			// Body positions are in physics units, so pixel coordinates are divided by 32; the
			// cover is then tilted 15 degrees.
			bodyBodenabdeckung2.setTransform(bodenAbdeckungBase2.getX()/32f, bodenAbdeckungBase2.getY()/32f, MathUtils.degToRad(15));
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(bodenAbdeckungBase2, bodyBodenabdeckung2));

			//Abdeckung unten
			Rectangle bodenAbdeckungBase3 = new Rectangle(endpoint.x+900, endpoint.y-60, 1000, 10, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			Body bodyBodenabdeckung3 = PhysicsFactory.createBoxBody(physicsWorld, bodenAbdeckungBase3, BodyType.StaticBody, fixture);
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(bodenAbdeckungBase3, bodyBodenabdeckung3));
			
			//Unlaoding Sensor
			FixtureDef unloadingSensorDef = new FixtureDef();
			unloadingSensorDef.isSensor = true;
			// Depends on slaghterhouse1 from drawStation's built branch, so this branch fails if
			// drawStation has not run first.
			Rectangle unloadingSensorBase = new Rectangle(slaghterhouse1.getX()+ 410,slaghterhouse1.getY()-350, 20, 100, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			Body unloadingSensorBody = PhysicsFactory.createBoxBody(physicsWorld, unloadingSensorBase, BodyType.StaticBody, unloadingSensorDef);
			unloadingSensorBody.setUserData("unloadingSensor");
			
			//Loading Sensor
			Rectangle loadingSensorBase = new Rectangle(dockSprite.getX()-dockSprite.getWidth()*0.5f+5,dockSprite.getY(), 10, 50, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			// Reuses unloadingSensorDef, so this body is a sensor too; it sits at the dock's left
			// edge.
			Body loadingSensorBody = PhysicsFactory.createBoxBody(physicsWorld, loadingSensorBase, BodyType.StaticBody, unloadingSensorDef);
			loadingSensorBody.setUserData("loadingSensor");
			
		}
		
	}
	
	/**
	 * Only works in construction mode, because the crane is created only in that branch of
	 * drawStation.
	 */
	public void connectPrecastConcrete(Precastconcrete pMaterial){
		crane.connectPrecastConcrete(pMaterial);
		crane.driveUp();
	}
	
	@Override
	public void onManagedUpdate(float pSecondsElapsed, float pX, float pY, float pLimit, Sprite pActuallyVehicle, float pActuallyVehicleWeight) {
		super.onManagedUpdate(pSecondsElapsed, pX, pY, pLimit, pActuallyVehicle, pActuallyVehicleWeight);
		
		if(!constructionReady){
			
			// Runs once per draw: createdJoystick blocks a second joystick after the vehicle
			// passes endpoint.x.
			if(pActuallyVehicle.getX() > endpoint.x & !createdJoystick){
				createJoystick();
				createdJoystick = true;
			}
			
			//Kran
			crane.onManagedUpdate(pSecondsElapsed);
			
		}else{
			
			

			//Status - Überlauf testen
			boolean stop = false;
			// Stops meat loading when one more unit (weight x 100) would push the produced total
			// or the truck's load past pLimit; e.g. limit 5000, unit 100 and 0 old weight: at
			// produced 4900 the sum equals 5000 and loading goes on, at 4901 it stops.
			if((producedMaterialWeight+generatedOldLoadingWeight+outMaterial.getWeight()*100 > pLimit) || GameManager.getInstance().getLoadingWeight()+outMaterial.getWeight()*100 > pLimit){
				startedLoading2 = false;
				// Undocking here also switches the light back to green.
				setDockedForMeat(false);
				stop = true;

			}
			
			//Andocken für Schweine
			if(geländer.getX()+geländer.getWidth()*0.5f+55 < pX & !readyToDockForPigs && GameManager.getInstance().getTrailer().getVehicleID() == 211 || 
				geländer.getX()+geländer.getWidth()*0.5f+55+580 < pX & !readyToDockForPigs && GameManager.getInstance().getTrailer().getVehicleID() == 228){
				
				readyToDockForPigs = true;
				
				//Abdeckung Kollision ausschalten
				bodyBodenabdeckung.setActive(false);
				
				//Korrektur der Grafiken
				slaghterhouse1.setZIndex(7);
				geländer.setZIndex(7);
				scene.sortChildren();
				
			}
			
			//Andocken für Fleisch
			if(dockSprite.getX()+dockSprite.getWidth()+20 < pX & !readyToDockForMeat & !GameManager.getInstance().getTrailer().getTrailerType().equals(TrailerType.ANIMALS)){
				
				readyToDockForMeat = true;
				
				//Korrektur der Grafiken
				dockSprite.setZIndex(7);
				scene.sortChildren();
				
				//Safetyoverlooking
				Rectangle jawsBackBase = new Rectangle(dockSprite.getX()-dockSprite.getWidth()*0.5f, dockSprite.getY(), 10, 300, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				FixtureDef jawsFixture = new FixtureDef();
				bodyBackSavety = PhysicsFactory.createBoxBody(physicsWorld, jawsBackBase, BodyType.StaticBody, jawsFixture);
				bodyBackSavety.setUserData("FishFactoryDock");
				physicsWorld.registerPhysicsConnector(new PhysicsConnector(jawsBackBase, bodyBackSavety, true, true));
				
			}
			
			// On the first docked frame the timer starts at 0.7, so the first transfer can happen
			// right away; the loaded list is read once and kept until undocking.
			if(dockedForPigs){
				//Rohstoff einladen
				if(!startedLoading){
					startedLoading = true;
					//Ladezeit anfangs etwas länger
					loadingTime = 0.7f;
					//Liste der geladenen Objekte auslesen
					loadedList = getLoadedMaterials(pActuallyVehicle);
					//Station setzen
					GameManager.getInstance().setActuallyStation(this);
				}
			}else{
				startedLoading = false;
			}
			
			//ENTLADEN
			if(!stop & dockedForMeat){
				if(!startedLoading2){
					startedLoading2 = true;
					//Ladezeit anfangs etwas länger
					loadingTime2 = 0.7f;
					//Station setzen
					GameManager.getInstance().setActuallyStation(this);
				}
			}else{
				startedLoading2 = false;
			}
			
			//Einladen der Rohstoffe aus dem Loch
			if(startedLoading && GameManager.getInstance().isEnergyOn() & !loadingStopped){
				//Bei einer Leistung von 50000 nur noch die hälfte der Ladezeit / Ansonsten das selbe Tempo
				loadingTimeFactor = 1f;
				// The wait between transfers is 0.7 seconds, or 0.35 when pLimit is over 50000.
				if(pLimit > 50000){loadingTimeFactor = 2f;}
				//Ladezeit ist um?
				if(loadingTime > 0.7f/loadingTimeFactor){
					
					//Ist schon alles verladen?
					if(loadedList.size() < 1){
						startedLoading = false;
						dockedForPigs = false;
					}
					
					//Lade ein
					int loadedSize = generatedLoadings.size()-1;
					if(loadedSize > -1){
						Body body = generatedLoadings.get(loadedSize).getBody();
						body.setTransform(body.getPosition().x, body.getPosition().y-150, 0);
						GameLevel.getInstance().materialHitsHole(body, true);
						generatedLoadings.remove(loadedSize);
						
					}
					
					//Timer resetten
					loadingTime = 0f;
				}
				
			}
			
			//Ausladen
			if(startedLoading2 &&GameManager.getInstance().isEnergyOn() & !loadingStopped){
				//Ladezeit ist um?
				if(loadingTime2 > 0.7f){
					//Transportmenge vorhanden?
					if(countOutMaterials >= outMaterial.getWeight()){
						//Rohstoff ablegen - 6 Plätze hinter dem Dock
						addMeat(dockSprite.getX()+40+(loadingCount*40), dockSprite.getY()+50, 0);
						loadingCount++;
						if(loadingCount == 6){loadingCount =0;}
						//Produzierte Menge erhöhen
						countOutMaterials -= outMaterial.getWeight();
						producedMaterialWeight +=outMaterial.getWeight()*100;
						
						//Timer resetten
						loadingTime2 = 0f;
					}
				}

			}
			
		}
		
	}
	
	private void createJoystick(){

		// Knob values go straight to the crane as X and Y velocities; with diagonals off the
		// control sends movement on one axis at a time.
		mDigitalOnScreenControl = new DigitalOnScreenControl(ResourceManager.getInstance().joystickPosX, ResourceManager.getInstance().joystickPosY, ResourceManager.getInstance().engine.getCamera(), ResourceManager.getInstance().textureOnScreenControlBase, ResourceManager.getInstance().textureOnScreenControlKnob, 0.1f, ResourceManager.getInstance().engine.getVertexBufferObjectManager(), new IOnScreenControlListener()
		{
			@Override
			public void onControlChange(final BaseOnScreenControl pBaseOnScreenControl, final float pValueX, final float pValueY)
			{
				//Kran steuern
				crane.setCraneXVelocity(pValueX);
				crane.setCraneYVelocity(pValueY);
			}
		});
		mDigitalOnScreenControl.setAllowDiagonal(false);
		mDigitalOnScreenControl.getControlBase().setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		mDigitalOnScreenControl.getControlBase().setAlpha(0.5f);
		mDigitalOnScreenControl.refreshControlKnobPosition();

		((ZoomCamera) ResourceManager.getInstance().engine.getCamera() ).getHUD().setChildScene(mDigitalOnScreenControl);
	}
	
	/*++++++++++++++++++++++++++++++++++
	 * Ressource für die nicht mehr benötigten Texturen freigeben
	 */
	@Override
	public void unloadStationResources(){
		
		ResourceManager.getInstance().unloadSlaughterhouseResources();
		
	}



	public static void setDockedForMeat(boolean dockedForMeat) {
		
		// Docking succeeds only when the trailer has reached the meat threshold; any other call
		// undocks and shows green.
		if(readyToDockForMeat && dockedForMeat){
			Slaghterhouse.dockedForMeat = true;
			
			//Ampel schalten
			if(trafficLightGreen != null){
				trafficLightGreen.setVisible(false);
				trafficLightRed.setVisible(true);
			}
			
		}else{
			
			Slaghterhouse.dockedForMeat= false;
			//Ampel schalten
			if(trafficLightGreen != null){
				trafficLightGreen.setVisible(true);
				trafficLightRed.setVisible(false);
			}
			
		}
		
	}

	public static void setDockedForPigs(boolean dockedForPigs) {
		// Requests before the pig docking point is reached always leave dockedForPigs false.
		if(readyToDockForPigs){
			Slaghterhouse.dockedForPigs = dockedForPigs;
		}else{
			Slaghterhouse.dockedForPigs = false;
		}
	}

}
