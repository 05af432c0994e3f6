/*
 * A station that takes Steel and Glass, needs energy, and has WheelLoader as its output material,
 * serving KIPPER and HEAVYVEHICLE trailers. drawStation stores the endpoint, scene and physics
 * world and draws the hall. createStationPhysics then builds the intake hole, its grate and a
 * sensor floor from those fields, so it must run after drawStation, and it records the current
 * loading count. Each frame onManagedUpdate spawns up to two wheel loaders once enough output has
 * built up, then switches them and their on-screen controls on and off as the locomotive and
 * camera pass. leaveStation charges the weight of the loadings taken since physics creation
 * against the output stock.
 */
package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Glass;
import de.lanvaren.truckerlee.materials.Steel;
import de.lanvaren.truckerlee.materials.WheelLoader;
import de.lanvaren.truckerlee.scenes.GameLevel;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;

public class MechanicalFactory extends Station {
	
	public final static ResourceManager.StationType stationType = ResourceManager.StationType.MECHANICALFACTORY;
	/**
	 * These are static, so every instance sees the sprites of the most recently drawn factory;
	 * onManagedUpdate places spawned loaders relative to stationSprite1, so it needs drawStation
	 * to have run first.
	 */
	private static Sprite stationSprite1, stationSprite3;
	private static Sprite[] stationSprite2 = new Sprite[15];
	/**
	 * One-shot guards so each loader spawns at most once per drawStation call, which resets both
	 * flags.
	 */
	private static boolean createdWheelLoader = false;
	private static boolean createdWheelLoader2 = false;
	/**
	 * Must not exceed the stationSprite2 array length of 15, or the drawing loop overruns the
	 * array.
	 */
	private static final int blechCount = 15;
	/**
	 * The loading-list size captured in createStationPhysics; leaveStation treats anything above
	 * it as taken from this station.
	 */
	private int beginLoadingSize = 0;
	
	public MechanicalFactory(int id, float weltPosition, float gelaendeHeight) {
		super(id, stationType, weltPosition, gelaendeHeight, ResourceManager.getInstance().textureMapMechanicalFactory, new Vector2(200, 0), new Vector2(440, 0), new Vector2(4500, 0), 3000);
		
		this.needEnergy = true;
		this.numInMaterials = 2;
		this.inMaterials[0] = new Steel();
		this.inMaterials[1] = new Glass();
		this.outMaterial = new WheelLoader();
		
		station_name = ResourceManager.getInstance().activity.getString(R.string.station_mechanicalfactory);
		ResourceManager.TrailerType s[] = {ResourceManager.TrailerType.KIPPER, ResourceManager.TrailerType.HEAVYVEHICLE};
		this.neededTrailerTypes = s;
	}
	
	@Override
	public void createStationPhysics() {
		Sprite s;
		final Body box;
		Rectangle r;
		FixtureDef fDef;
		
		// Loch Material aufnahme
		s = new Sprite(this.endpoint.x + 340 - 20, this.endpoint.y - (ResourceManager.getInstance().texturePowerStationHole.getHeight()*0.5f), ResourceManager.getInstance().texturePowerStationHole, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		s.setZIndex(2);
		box = ResourceManager.getInstance().physicsEditorShapeLibraryStation.createBody("powerstationhole", s, this.physicsWorld);
		this.scene.attachChild(s);
		this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(s, box, true, true));
		
		// Gitter
		for (int i = 0; i < 11; i++) {
			s = new Sprite(this.endpoint.x + 340 - 20 + (i*18) - 90, this.endpoint.y - 8, ResourceManager.getInstance().texturePowerStationHoleGitter, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			s.setZIndex(4);
			final Body box2 = PhysicsFactory.createCircleBody(this.physicsWorld, s, BodyDef.BodyType.StaticBody, new FixtureDef());
			this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(s, box2));
			this.scene.attachChild(s);
			box2.setUserData("Gitter");
		}
		// Re-sorts so that the z-indices set above take effect and the grate (4) draws over the
		// hole (2).
		this.scene.sortChildren();
		
		// Boden vom Loch
		r = new Rectangle(this.endpoint.x + 340 - 20, this.endpoint.y - 550, 230, 10, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		fDef = PhysicsFactory.createFixtureDef(0, 0, 0);
		// A sensor reports contacts without any collision response, so material reaching the floor
		// is registered rather than stopped.
		fDef.isSensor = true;
		final Body b = PhysicsFactory.createBoxBody(this.physicsWorld, r, BodyDef.BodyType.StaticBody, fDef);
		b.setUserData("HoleBottum");
		this.scene.attachChild(r);
		
		// This baseline is what leaveStation compares against.
		beginLoadingSize = GameManager.getInstance().getLoading().size();
	}
	
	@Override
	public void drawStation(final Vector2 endpoint, final Scene scene, final PhysicsWorld physicsWorld) {
        this.endpoint = endpoint;
        this.scene = scene;
        this.physicsWorld = physicsWorld;
        createdWheelLoader = false;
        createdWheelLoader2 = false;
        
        // erste Hallenhaelfte
        stationSprite1 = new Sprite(endpoint.x, endpoint.y + (ResourceManager.getInstance().textureMechanicalFactory1.getHeight()*0.5f), ResourceManager.getInstance().textureMechanicalFactory1, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        this.scene.attachChild(stationSprite1);
        final ITextureRegion textureBlech = ResourceManager.getInstance().textureMechanicalFactory2;
        for (int i=0; i<blechCount; i++) {
        	// Each plate is shifted by width−1 (width*i − i), so neighbouring plates overlap by
        	// one unit. With a plate width of 100, plate 0 starts at the first half's right edge
        	// −18−50, and plate 1 starts 99 further right.
        	stationSprite2[i] = new Sprite(endpoint.x-18 + ResourceManager.getInstance().textureMechanicalFactory1.getWidth()-(ResourceManager.getInstance().textureMechanicalFactory2.getWidth()*0.5f) + (ResourceManager.getInstance().textureMechanicalFactory2.getWidth()*i-i), endpoint.y + (textureBlech.getHeight()*0.5f), textureBlech, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        	this.scene.attachChild(stationSprite2[i]);
        }
        // zweite Hallenhaelfte
        stationSprite3 = new Sprite(endpoint.x+8+ResourceManager.getInstance().textureMechanicalFactory1.getWidth()+(ResourceManager.getInstance().textureMechanicalFactory2.getWidth()*(blechCount-1)), endpoint.y + (ResourceManager.getInstance().textureMechanicalFactory3.getHeight()*0.5f), ResourceManager.getInstance().textureMechanicalFactory3, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        this.scene.attachChild(stationSprite3);
        
        // Verladezeichen
        Sprite s = new Sprite(this.endpoint.x + 200 - (ResourceManager.getInstance().textureLoadingSign.getWidth()*0.5f), this.endpoint.y + (ResourceManager.getInstance().textureLoadingSign.getHeight()*0.5f), ResourceManager.getInstance().textureLoadingSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		s.setZIndex(7);
		scene.attachChild(s);
	}
	
	@Override
	public void leaveStation() {
		if (GameManager.getInstance().getLoading().size() > 0) {
			// Example: baseline 2, current size 5, weight w gives countOutMaterials −= 3w. If the
			// list shrank below the baseline, the term turns negative and the stock grows instead.
			countOutMaterials -= (GameManager.getInstance().getLoading().size() - beginLoadingSize)*this.outMaterial.getWeight();
		}
		super.leaveStation();
	}
	
	@Override
	public void onManagedUpdate(float pSecondsElapsed, float cameraLeft, float lokLeft, float kranArmRot, Sprite loading, float trailerScaleY) {
		super.onManagedUpdate(pSecondsElapsed, cameraLeft, lokLeft, kranArmRot, loading, trailerScaleY);
		
		// Wheelloader erzeugen
		if (!createdWheelLoader && GameManager.getInstance().isEnergyOn() && lokLeft > this.endpoint.x-1000 && countOutMaterials >= 250 && GameManager.getInstance().getLoading().size() == 0 && GameLevel.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.HEAVYVEHICLE)) {
			this.addWheelLoader(stationSprite1.getX()+700, stationSprite1.getY()-190, 15);
			this.liebherr = this.wheelLoader.getLiebherr();
			createdWheelLoader = true;
			// The controls stay hidden until the activation blocks below show them.
			this.mDigitalOnScreenControl.setVisible(false);
		}
		if (!createdWheelLoader2 && GameManager.getInstance().isEnergyOn() && lokLeft > this.endpoint.x-1000 && countOutMaterials >= 500 && GameManager.getInstance().getLoading().size() == 0 && GameLevel.getInstance().getTrailer().getVehicleID() == 229) {
			this.addWheelLoader2(stationSprite1.getX()+700-430, stationSprite1.getY()-190, 15);
			this.liebherr2 = this.wheelLoader2.getLiebherr();
			this.liebherr2.createJoystick2();
			createdWheelLoader2 = true;
			this.mDigitalOnScreenControl2.setVisible(false);
		}
		
		// Wheelloader (long) deaktivieren
		if (createdWheelLoader && lokLeft > this.liebherr.getPosition().x-900 && lokLeft < this.liebherr.getPosition().x-850) {
			this.liebherr.setActive(false);
			this.mDigitalOnScreenControl.setVisible(false);
		}
		// Wheelloader (flach) deaktivieren
		if (createdWheelLoader2 && lokLeft > this.liebherr2.getPosition().x-900 && lokLeft < this.liebherr2.getPosition().x-850) {
			this.liebherr2.setActive(false);
			this.mDigitalOnScreenControl2.setVisible(false);
		}
		// Wheelloader (long) aktivieren
		if (createdWheelLoader && !this.liebherr.isActive() && cameraLeft > this.liebherr.getPosition().x + 460) {
        	this.liebherr.setActive(true);
        	this.mDigitalOnScreenControl.setVisible(true);
	    }
		// Wheelloader (flach) aktivieren
		if (createdWheelLoader2 && !this.liebherr2.isActive() && cameraLeft > this.liebherr2.getPosition().x + 460) {
        	this.liebherr2.setActive(true);
        	this.mDigitalOnScreenControl2.setVisible(true);
	    }
		
	}
}
