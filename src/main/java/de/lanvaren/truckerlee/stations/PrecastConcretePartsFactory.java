/*
 * A factory station that takes in cement and sand and puts out precast concrete parts, but works
 * only after concrete and steel have been delivered for its construction. drawStation stores
 * endpoint, scene and physicsWorld. It loads textures and then either places a lone loading sign
 * or builds the crane, walls, windows, silo and crane sprites. createStationPhysics reads the
 * stored endpoint to add the hole, its grate bodies, a bottom sensor and, for a cement trailer,
 * the cement hose. onManagedUpdate then runs each frame to create the crane joystick, connect the
 * hose and pump cement into countInMaterials. drawStation must therefore run first, because the
 * later methods use crane, scene, physicsWorld and endpoint.
 */
package de.lanvaren.truckerlee.stations;

import static org.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import javax.microedition.khronos.opengles.GL10;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.helper.CementHose;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.ResourceManager.StationType;
import de.lanvaren.truckerlee.managers.ResourceManager.TrailerType;
import de.lanvaren.truckerlee.materials.Cement;
import de.lanvaren.truckerlee.materials.Concrete;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Precastconcrete;
import de.lanvaren.truckerlee.materials.Sand;
import de.lanvaren.truckerlee.materials.Steel;
import de.lanvaren.truckerlee.scenes.GameLevel;
import de.lanvaren.truckerlee.vehicles.ConcreteCrane;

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
import org.andengine.opengl.texture.region.ITextureRegion;

public class PrecastConcretePartsFactory extends Station{

	// Konstanten
	private static final int zaunCount = 13;
	/**
	 * Sizes for the static sprite arrays; the window count fits in the wall count, since windows
	 * sit over every second wall segment.
	 */
	private static final int windowCount = 6;
	private static final int craneCount = 3;
	/**
	 * isHoseConnected turns true once connectToTrailer reports success; isHoseAtStart tells
	 * whether the hose is back at rest, so the retract step runs only while it is away.
	 */
	private CementHose hose;
	private boolean isHoseConnected, isHoseAtStart;  

	// Stationstype
	public static final StationType stationType = StationType.PRECASTCONCRETEPARTSFACTORY;

	private ConcreteCrane crane;
	private final float LOADINGZONE = 1200;
	/**
	 * Minimum value loadingTime must exceed between two cement transfers; drawStation sets it to
	 * 0.035 for trailer vehicle ID 219 and 0.05 otherwise.
	 */
	private float sollLoadingTime;

	// Sprites für Station
	private static Sprite[] stationSprite = new Sprite[zaunCount];
	/**
	 * These arrays are static, so every instance of this station writes its sprites into the same
	 * arrays.
	 */
	private static Sprite[] windowSprite = new Sprite[windowCount];
	private static Sprite[] craneSprite = new Sprite[craneCount];

	/**
	 * @param id ID der Station
	 * @param x X-Position
	 * @param y Y-Position
	 */
	public PrecastConcretePartsFactory(int id, float x, float y) {
		super(id, stationType, x, y, ResourceManager.getInstance().textureMapPrecastConcretePartsFactory, new Vector2(0, 0), new Vector2(240, 0),
				new Vector2(5200, 0),4000);
		isHoseConnected = false;
		isHoseAtStart = true;
		// Starting value only; drawStation chooses the final interval once the current trailer is
		// known.
		sollLoadingTime = 0.05f;
		this.needEnergy = true;
		// Two input materials, matching slots 0 (cement) and 1 (sand) filled below.
		this.numInMaterials = 2;
		this.inMaterials[0] = new Cement();
		this.inMaterials[1] = new Sand();
		this.outMaterial = new Precastconcrete();
		station_name = ResourceManager.getInstance().activity.getString(R.string.station_Precast_concrete_parts_factory);
		this.mActiv = false;
		// Trailer types usable while the station is running, which differ from the construction
		// list set further down.
		this.neededTrailerTypes = new TrailerType[3];
		this.neededTrailerTypes[0] = TrailerType.KIPPER;
		this.neededTrailerTypes[1] = TrailerType.CEMENT;
		this.neededTrailerTypes[2] = TrailerType.HEAVY;
		// While constructionReady is false, drawStation shows only a sign, and onManagedUpdate
		// skips all crane and hose logic.
		this.constructionNeeded = true;
		this.constructionReady = false;
		this.constructionMaterials = new Material[2];
		this.constructionMaterials[0] = new Concrete();
		this.constructionMaterials[1] = new Steel();
		this.constructionMaterialCount = new int[2];
		// Required construction amounts per slot (1500 concrete, 800 steel); the parallel
		// constructionMaterialCountIst entries start at zero for each material.
		this.constructionMaterialCount[0] = 1500;
		this.constructionMaterialCount[1] = 800;
		this.constructionMaterialCountIst = new int[2];
		this.constructionMaterialCountIst[0] = 0;
		this.constructionMaterialCountIst[1] = 0;
		this.neededTrailerTypesForConstruction = new TrailerType[2];
		this.neededTrailerTypesForConstruction[0] = TrailerType.KIPPER;
		this.neededTrailerTypesForConstruction[1] = TrailerType.CONCRETE;
	}

	/**
	 * Builds an on-screen digital joystick whose x and y values become the crane's velocities, and
	 * sets it as the HUD's child scene. It needs crane to be non-null, which holds only after
	 * drawStation ran with constructionReady true.
	 */
	private void createJoystick() {
		mDigitalOnScreenControl = new DigitalOnScreenControl(ResourceManager.getInstance().joystickPosX, ResourceManager.getInstance().joystickPosY,
				ResourceManager.getInstance().engine.getCamera(), ResourceManager.getInstance().textureOnScreenControlBase,
				ResourceManager.getInstance().textureOnScreenControlKnob, 0.1f,
				ResourceManager.getInstance().engine.getVertexBufferObjectManager(), new IOnScreenControlListener() {
					@Override
					public void onControlChange(final BaseOnScreenControl pBaseOnScreenControl, final float pValueX,
							final float pValueY) {
						PrecastConcretePartsFactory.this.crane.setCraneXVelocity(pValueX);
						PrecastConcretePartsFactory.this.crane.setCraneYVelocity(pValueY);
					}
				});

		// Without diagonals, the crane moves along only one axis at a time.
		mDigitalOnScreenControl.setAllowDiagonal(false);
		mDigitalOnScreenControl.getControlBase().setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		mDigitalOnScreenControl.getControlBase().setAlpha(0.5f);

		mDigitalOnScreenControl.refreshControlKnobPosition();
		((ZoomCamera) ResourceManager.getInstance().engine.getCamera()).getHUD().setChildScene(mDigitalOnScreenControl);
	}

	@Override
	public void createStationPhysics() {
		// Resets the produced weight each time the physics are built.
		this.producedMaterialWeight = 0;
		// Loch
		Sprite powerStationHole = new Sprite(this.endpoint.x + 120, this.endpoint.y - ResourceManager.getInstance().texturePowerStationHole.getHeight()
				* 0.5f, ResourceManager.getInstance().texturePowerStationHole, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		powerStationHole.setZIndex(2);
		// The hole body comes from the "powerstationhole" shape in the station shape library, and
		// the connector below makes the sprite follow the body's position and rotation.
		final Body powerStationHoleBody = ResourceManager.getInstance().physicsEditorShapeLibraryStation.createBody("powerstationhole", powerStationHole,
				this.physicsWorld);
		scene.attachChild(powerStationHole);
		PhysicsConnector pc = new PhysicsConnector(powerStationHole, powerStationHoleBody, true, true);
		this.physicsWorld.registerPhysicsConnector(pc);
		// loch Gitter
		for (int i = 0; i < 11; i++) {
			Entity powerStationHoleGitter = new Sprite(this.endpoint.x + 120 + i * 18 - 90,
					this.endpoint.y - 8,
					ResourceManager.getInstance().texturePowerStationHoleGitter, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			powerStationHoleGitter.setZIndex(4);
			final FixtureDef PHFGHFixtureDef = new FixtureDef();
			// Static circle bodies use a default FixtureDef; the "Gitter" user data tags them so
			// contacts with them can be told apart from other bodies.
			final Body holeBody = PhysicsFactory.createCircleBody(this.physicsWorld, powerStationHoleGitter, BodyType.StaticBody, PHFGHFixtureDef);
			this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(powerStationHoleGitter, holeBody));
			this.scene.attachChild(powerStationHoleGitter);
			holeBody.setUserData("Gitter");
		}
		// Sorting applies the z-indexes, so the grate (4) draws over the hole (2).
		scene.sortChildren();
		// Lochunterseite
		final Rectangle holePlaneBottum = new Rectangle(this.endpoint.x + 120,
				this.endpoint.y - 500,
				300, 10, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		final FixtureDef WFixtureDef = PhysicsFactory.createFixtureDef(0, 0, 0);
		// As a sensor with zero density, friction and restitution, the bottom reports contacts
		// ("HoleBottum") without blocking anything.
		WFixtureDef.isSensor = true;
		final Body holeBodyBottum = PhysicsFactory.createBoxBody(this.physicsWorld, holePlaneBottum, BodyType.StaticBody, WFixtureDef);
		holeBodyBottum.setUserData("HoleBottum");
		// The hose exists only when the station is built and the trailer carries cement; its
		// anchor at endpoint.x + 1200 matches the loading zone that starts at endpoint.x + 1200 in
		// onManagedUpdate.
		if (this.constructionReady && GameManager.getInstance().getTrailer().getTrailerType().equals(TrailerType.CEMENT)) {
			hose = new CementHose(endpoint.y, new Vector2(endpoint.x + 1140, endpoint.y + 165), new Vector2(endpoint.x + 1200, endpoint.y + 100), 7, 3, scene, physicsWorld, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			hose.draw();
		}
	}

	/**
	 * Releases the crane's load, records the first generated loading as loaded and makes this the
	 * current station; generatedLoadings must be non-empty, or get(0) throws
	 * IndexOutOfBoundsException.
	 */
	public void disconnectConcrete(){
		this.crane.disconnectTransformator();
		Station.loadedLoadings.add(Station.generatedLoadings.get(0));
        GameManager.getInstance().setActuallyStation(this);
	}

	@Override
	public void drawStation(Vector2 enpoint, Scene scene, PhysicsWorld physicsWorld) {
		// Start in Punkt(x|y) zeichnen
		this.endpoint = enpoint;
		this.scene = scene;
		this.physicsWorld = physicsWorld;
		// Concrete factory resources are loaded too, and unloadStationResources releases both sets
		// again.
		ResourceManager.getInstance().loadPrecastConcretePartsFactoryResources();
		ResourceManager.getInstance().loadConcreteFactoryResources();
		// Unbuilt station: only the loading sign, centred at endpoint.x + 430.
		if (!this.constructionReady) {
			Entity loadingSign = new Sprite(enpoint.x + 430 - (ResourceManager.getInstance().textureLoadingSign.getWidth() * 0.5f),
					enpoint.y + (ResourceManager.getInstance().textureLoadingSign.getHeight() * 0.5f),
					ResourceManager.getInstance().textureLoadingSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			loadingSign.setZIndex(7);
			scene.attachChild(loadingSign);
			this.scene.sortChildren();
		} else {
			// Resets the per-visit flags, so the joystick is created again on this visit.
			this.unloading = true;
			this.createdJoystick = false;
			crane = new ConcreteCrane(endpoint.x + 2350, endpoint.y, 1000, -300,
					300, endpoint.y + ResourceManager.getInstance().textureContainerCrane.getHeight() - 170, endpoint.y
							+ ResourceManager.getInstance().textureContainerCrane.getHeight() + 230, this.scene, this.physicsWorld, this);
			Entity loadingSign = new Sprite(enpoint.x + 2000 - (ResourceManager.getInstance().textureLoadingSign.getWidth() * 0.5f),
					enpoint.y + (ResourceManager.getInstance().textureLoadingSign.getHeight() * 0.5f),
					ResourceManager.getInstance().textureLoadingSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			loadingSign.setZIndex(7);
			scene.attachChild(loadingSign);
			// Zaunsprites draufmachen
			final ITextureRegion stationWallTextureRegion = ResourceManager.getInstance().texturePrecastConcretePartsFactoryWall;
			// Thirteen wall segments, each one texture width to the right of the last; the
			// half-height offset puts each sprite's lower edge at endpoint.y.
			for (int i = 0; i < zaunCount; i++) {
				stationSprite[i] = new Sprite(enpoint.x + 0 + (i * stationWallTextureRegion.getWidth()), enpoint.y
						+ (stationWallTextureRegion.getHeight() * 0.5f), stationWallTextureRegion, ResourceManager.getInstance().engine
						.getVertexBufferObjectManager());
				this.scene.attachChild(stationSprite[i]);
			}
			// Fensersprites draufmachen
			final ITextureRegion stationWindowTextureRegion = ResourceManager.getInstance().texturePrecastConcretePartsFactoryWindow;
			// Windows sit at odd multiples of the wall width w, 180 px higher: with w = 100 the x
			// values are 100, 300, …, 1100.
			for (int i = 0; i < windowCount; i++) {
				windowSprite[i] = new Sprite(enpoint.x + 0 + ((i) * ((stationSprite[1].getWidth() * 2)) + (stationSprite[1].getWidth())), enpoint.y
						+ (stationWindowTextureRegion.getHeight() * 0.5f) + 180, stationWindowTextureRegion, ResourceManager.getInstance().engine
						.getVertexBufferObjectManager());
				this.scene.attachChild(windowSprite[i]);
			}
			Sprite siloSprite = new Sprite(this.endpoint.x + 0 + 1000, this.endpoint.y
			+ ResourceManager.getInstance().textureConcreteSilo.getHeight() * 0.5f,
					ResourceManager.getInstance().textureConcreteSilo, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			this.scene.attachChild(siloSprite);
			// Cranesprites draufmachen
			final ITextureRegion stationCraneTextureRegion = ResourceManager.getInstance().texturePrecastConcretePartsFactoryCrane;
			for (int i = 0; i < craneCount; i++) {
				// Cranes start 150 px past the last wall segment's x and stand 900 px apart.
				craneSprite[i] = new Sprite(stationSprite[zaunCount - 1].getX() + i * 900 + 150,
						enpoint.y + (stationCraneTextureRegion.getHeight() * 0.5f), stationCraneTextureRegion, ResourceManager.getInstance().engine
								.getVertexBufferObjectManager());
				craneSprite[i].setZIndex(6);
				this.scene.attachChild(craneSprite[i]);
			}

			// With nothing loaded, a heavy trailer and enough produced output (countOutMaterials
			// at least one part's weight), a precast part is spawned at the rope position and hung
			// on the crane. outMaterial is then replaced by that instance.
			if (GameManager.getInstance().getLoading().size() == 0) {
				float posX = crane.getLeftRopeSegment().getPosition().x * PIXEL_TO_METER_RATIO_DEFAULT;
				float posY = crane.getRightRopeSegment().getPosition().y * PIXEL_TO_METER_RATIO_DEFAULT;
				if (GameManager.getInstance().getTrailer().getTrailerType().equals(TrailerType.HEAVY) && this.countOutMaterials >= this.outMaterial.getWeight()) {
					Precastconcrete p = this.addPrecastconcrete(posX + ResourceManager.getInstance().textureMaterialTransformator.getWidth() * 0.5f,
							posY - ResourceManager.getInstance().textureMaterialPrecastConcrete.getHeight() * 0.5f, 0);
					crane.connectPrecastconcrete(p);
					outMaterial = p;
				}
			}
			if(GameManager.getInstance().getTrailer().getVehicleID()==219){
				this.sollLoadingTime = 0.035f;
			} else {
				this.sollLoadingTime = 0.05f;
			}
		}
	}

	@Override
	public void onManagedUpdate(float pSecondsElapsed, float truckX, float truckY, float truckA, Sprite truck, float loaderX) {
		super.onManagedUpdate(pSecondsElapsed, truckX, truckY, truckA, truck, loaderX);
		if(this.constructionReady) {
			// Creates the joystick once, when the truck first passes endpoint.x; the
			// non-short-circuit & evaluates both operands.
			if(truck.getX() > this.endpoint.x & !createdJoystick){
				createJoystick();
				createdJoystick = true;
			}		
			if (this.endpoint != null) {
				if(GameManager.getInstance().getTrailer().getTrailerType().equals(TrailerType.CEMENT)){
					
					// For vehicle ID 219, truckX is shifted 380 px left before the zone checks.
					if(GameManager.getInstance().getTrailer().getVehicleID()==219){
						truckX = truckX - 380;
					}
					// Tilting past ±0.5 breaks the connection: a hose still away is pulled back
					// toward endpoint.x + 1160 each frame until disconnectFromTrailer reports it
					// is at start, and the pump stops.
					if (truckA > 0.5f
							|| truckA < -0.5f) {
						if(!isHoseAtStart){
						this.isHoseAtStart = this.hose.disconnectFromTrailer(this.endpoint.x + 1200 - 40, this.endpoint.y + 100, pSecondsElapsed);
						this.hose.setPumpOn(false);
						}
						this.isHoseConnected = false;
					}
					// Laden starten
					if (this.endpoint.x + 1200 < truckX
							&& this.endpoint.x + 1200 + 160 > truckX
							&& GameManager.getInstance().isEnergyOn() && !this.fullLoading
							&& truckA < 0.5f
							&& truckA > -0.5f
							&& GameManager.getInstance().getTrailer().getTrailerType()
									.equals(TrailerType.CEMENT)) {
						// connectToTrailer is retried each frame until it returns true;
						// isHoseAtStart is cleared on the first attempt, so a later tilt triggers
						// the retract.
						if(!isHoseConnected){
							this.isHoseConnected = this.hose.connectToTrailer(GameManager.getInstance().getTrailer(), pSecondsElapsed);
							this.isHoseAtStart = false;
						}
						// 2. Starten
						if (!startedLoading & this.isHoseConnected) {
							startedLoading = true;
							GameManager.getInstance().setActuallyStation(this);
							this.hose.setPumpOn(true);
						} 
					} else {
						// Leaving the zone clears startedLoading so re-entry starts again; the
						// null check covers trailers for which no hose was built.
						this.startedLoading = false;
						if(hose!=null){
						this.hose.setPumpOn(false);
						}
					}
					// Material umrechnen
					if (startedLoading & !loadingStopped & loadingTime> this.sollLoadingTime) {
						if(GameManager.getInstance().getTrailer().getLiquidLoadingMaterialId()==this.inMaterials[0].getId() && GameManager.getInstance().getTrailer().getLiquidLoadingCount() > 0){
						countInMaterials[0] = countInMaterials[0] + inMaterials[0].getWeight();
						GameManager.getInstance().getTrailer().subLiquidLoading(inMaterials[0].getWeight(),0.001f);
						GameLevel.getInstance().liquidHitsHole(this.inMaterials[0]);
						loadingTime = 0;
					}
				}
				}
			}

			// The crane updates every frame once the station is built, whatever the trailer type.
			crane.onManagedUpdate(pSecondsElapsed);
		}
	}

	@Override
	public void unloadStationResources() {
		// Mirrors the two loads in drawStation.
		ResourceManager.getInstance().unloadPrecastConcretePartsFactoryResources();
		ResourceManager.getInstance().unloadConcreteFactoryResources();
	}
}
