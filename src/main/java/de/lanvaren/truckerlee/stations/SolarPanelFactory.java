/*
 * Runs a solar panel factory station that must first be built before it produces anything.
 * drawStation stores the endpoint, scene and physics world that createStationPhysics and
 * onManagedUpdate later read, and it resets the shared docking flags. Once construction is ready,
 * a docked trailer with vehicle ID 216 is loaded one panel at a time from countOutMaterials. Each
 * panel is placed in the next of six ramp slots, until the next panel would push either weight
 * total past the truck's maximum.
 */
package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.ResourceManager.StationType;
import de.lanvaren.truckerlee.managers.ResourceManager.TrailerType;
import de.lanvaren.truckerlee.materials.Concrete;
import de.lanvaren.truckerlee.materials.Limestone;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Sand;
import de.lanvaren.truckerlee.materials.SolarPanel;
import de.lanvaren.truckerlee.materials.Steel;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;

public class SolarPanelFactory extends Station {
	
	
	private final static float RAMPPOSITIONX = 1574f; // relative-ramp position in the endpoint
	
	private final static StationType stationType = StationType.SOLARPANELFACTORY;
	/**
	 * Static, so one slot counter is shared by every instance. It cycles 0 to 5 and drawStation
	 * resets it to 0.
	 */
	private static int loadingCount = 0;
	
	public SolarPanelFactory(int startX, float posX, float posY) {
		// The station takes Sand as its only input and produces SolarPanel. It starts inactive and
		// unbuilt.
		super(startX, stationType, posX, posY, ResourceManager.getInstance().textureMapSolarPanelFactory, new Vector2(800,0), new Vector2(1040,0), new Vector2(4500,0), 3000);
		
		this.numInMaterials = 1;
		this.inMaterials[0] = new Sand();
		
		this.outMaterial = new SolarPanel();		
		station_name = ResourceManager.getInstance().activity.getString(R.string.station_solarpanelfactory);
				
		this.neededTrailerTypes = new TrailerType[2];
		neededTrailerTypes[0] = TrailerType.KIPPER;
		neededTrailerTypes[1] = TrailerType.TAUTLINER;
		
		this.mActiv = false;
		
		this.constructionNeeded = true;
		this.constructionReady = false;
		
		// These three arrays run in parallel by index. Material i needs
		// constructionMaterialCount[i] units, and constructionMaterialCountIst[i] starts at 0 from
		// Java's array default.
		constructionMaterials = new Material[3];
		constructionMaterialCount = new int[3];
		constructionMaterialCountIst = new int[3];	
		
		this.constructionMaterials[0] = new Concrete();
		this.constructionMaterialCount[0] = 600;	
		this.constructionMaterials[1] = new Limestone();
		this.constructionMaterialCount[1] = 1000;	
		this.constructionMaterials[2] = new Steel();
		this.constructionMaterialCount[2] = 1000;

		// Construction deliveries use CONCRETE or KIPPER trailers, which differ from the
		// KIPPER/TAUTLINER set used in normal operation.
		this.neededTrailerTypesForConstruction = new TrailerType[2];
		this.neededTrailerTypesForConstruction[0] = TrailerType.CONCRETE;
		this.neededTrailerTypesForConstruction[1] = TrailerType.KIPPER;
	}
	
	@Override
	public void createStationPhysics() {
		// The material hole is created whether or not construction is finished, at 920 units right
		// of the endpoint.
		createMaterialHole(endpoint.x + 800 + 120, endpoint.y);
		// The loading ramp and ground exist only after construction, and producedMaterialWeight
		// starts again at 0 each time the physics is built.
		if (constructionReady) {
			this.producedMaterialWeight = 0;
			createLoadingRamp(endpoint.x+RAMPPOSITIONX , endpoint.y + 0, true);		
			// PhysicsFactory.createFixtureDef takes density, elasticity and friction, so this is a
			// non-bouncy, high-friction surface.
			FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(0, 0, 10f);
			
			Rectangle groundOutRight = new Rectangle(endpoint.x + 228, endpoint.y + 300, 540, 50, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			Body groundBodyOutRight = PhysicsFactory.createBoxBody(this.physicsWorld, groundOutRight, BodyDef.BodyType.StaticBody, FIXTURE_DEF);
			this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(groundOutRight, groundBodyOutRight));	
			groundBodyOutRight.setUserData("wall");
		}
	}
	
	@Override
	public void drawStation(Vector2 endpoint, Scene scene, PhysicsWorld physicsWorld) {

		// createStationPhysics depends on these fields, so drawStation has to run before it.
		this.endpoint = endpoint; this.scene = scene; this.physicsWorld = physicsWorld;
		
		Station.readyToDock = false;
		Station.dock = false;
		// Restarting at slot 0 means the first panel after redrawing lands at the leftmost ramp
		// position.
		loadingCount = 0;
		
		ResourceManager.getInstance().loadSolarPanelFactoryResources();
		if (this.constructionReady) {			
			ITextureRegion leftForeGroundRegion =  ResourceManager.getInstance().textureSolarPanelFactoryForeground;
			// Six foreground tiles sit side by side at index times tile width from the endpoint.
			// Z-index 9 draws them above the background tiles, which use z-index 1.
			for(int index = 0; index < 6; index++) {
				final Sprite leftGroundSprite = new Sprite(endpoint.x + 0 + index * leftForeGroundRegion.getWidth(), endpoint.y + leftForeGroundRegion.getHeight() * 0.5f, leftForeGroundRegion, 
														   ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				leftGroundSprite.setZIndex(9);		
				this.scene.attachChild(leftGroundSprite);
			}
			
			ITextureRegion leftBackGroundRegion =  ResourceManager.getInstance().textureSolarPanelFactoryBackground;
			// Starting at index 6 puts the first background tile right where the sixth foreground
			// tile ends, assuming both regions have the same width. The loop adds twelve tiles.
			for(int index = 6; index < 18; index++) {
				final Sprite leftGroundSprite = new Sprite(endpoint.x + 0 + index * leftBackGroundRegion.getWidth(), endpoint.y + leftBackGroundRegion.getHeight() * 0.5f, leftBackGroundRegion, 
						   ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				leftGroundSprite.setZIndex(1);		
				this.scene.attachChild(leftGroundSprite);
			}						
		}
	}
	
	@Override
	public void onManagedUpdate(float pSecondsElapsed, float truckX, float tankeninhalt, float truck_max_gewicht, Sprite ziehertruck, float strecke) {
		super.onManagedUpdate(pSecondsElapsed, truckX, tankeninhalt, truck_max_gewicht, ziehertruck, strecke);

		if (this.constructionReady) {			
			// The ramp becomes dockable once the truck passes endpoint.x + 1574 + 148 = endpoint.x
			// + 1722, and only with trailer 216.
			if ((endpoint.x+RAMPPOSITIONX+148 < truckX) & !readyToDock) {
				if ((GameManager.getInstance().getTrailer().getVehicleID() == 216)) {
					setLoadingRampReadyToDock();
				}
			}
			
			if (Station.isDock()) {
				// The startedLoading guard makes this setup run once per docking: it snapshots the
				// loaded materials and registers this station with GameManager. Undocking clears
				// the flag, so the next docking captures everything again.
				if (!Station.startedLoading) {
					Station.startedLoading = true;
					loadingTime = 0.5f;
					Station.loadedList = getLoadedMaterials(ziehertruck); // get all loaded material
					GameManager.getInstance().setActuallyStation(this); //tell the GameManager in which station we are
				}
			} else Station.startedLoading = false;
			
			// Loading needs three things at once: docked, energy on, and loading not stopped.
			if (Station.startedLoading && (GameManager.getInstance().isEnergyOn()) & !loadingStopped) {
				if ((GameManager.getInstance().getTrailer().getVehicleID() == 216) & loadingTime > 0.7f) {
					boolean stopLoading = false;
					// There are two caps, and either one ends loading. The first is this station's
					// produced weight plus generatedOldLoadingWeight plus one more panel
					// (getWeight() × 100). The second is GameManager's loading weight plus one
					// panel. When a cap is hit, loading ends and setAmpelGreenNew(true) is called.
					if ((producedMaterialWeight + generatedOldLoadingWeight + (outMaterial.getWeight()*100) > truck_max_gewicht) || (GameManager.getInstance().getLoadingWeight() + (outMaterial.getWeight()*100) > truck_max_gewicht)) {
						stopLoading = true;
						Station.startedLoading = false;
						Station.setAmpelGreenNew(true);
					}
					if (Station.startedLoading && !stopLoading & (GameManager.getInstance().isEnergyOn()) & loadingTime > 0.7f) {
						// At least: stock equal to one panel's weight still places a
						// panel.
						if (countOutMaterials >= outMaterial.getWeight()) { //wenn neues Beladungsmaterial zum beladen bereitsteht
							// The slot x offset is 1574 + 87 + loadingCount × 40. Slots 0 to 5
							// therefore sit at endpoint.x + 1661, 1701, … 1861. After slot 5 the
							// counter wraps back to 0.
							addSolarPanel(endpoint.x+RAMPPOSITIONX + 87 + (loadingCount*40), endpoint.y + 170, 0);
							loadingCount++;
							if (loadingCount == 6) loadingCount = 0; //solar-panels beladungs-platz
							
							// Stock drops by the panel's weight, while the produced total rises by
							// that weight × 100, the same unit used in the cap checks above.
							countOutMaterials -= outMaterial.getWeight();
							producedMaterialWeight += outMaterial.getWeight()*100;
							loadingTime = 0f;
						}
					}
					// The timer is reset even when no panel was placed, so each attempt waits for
					// loadingTime to climb past 0.7 again.
					loadingTime = 0f;
				}
			}			
		}
	}
	
	@Override
	public void unloadStationResources() {
		// Releases what drawStation loaded through loadSolarPanelFactoryResources.
		ResourceManager.getInstance().unloadSolarPanelFactoryResources();
	}
}
