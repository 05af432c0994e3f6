/*
 * Builds the dam's construction site and runs its crane until construction is finished.
 * drawStation stores the endpoint, scene and physics world, and creates the sprites and the
 * MobileCrane; createStationPhysics and onManagedUpdate depend on those fields. While
 * constructionReady is false, the site shows three dam sprites, a hole with a grate and two sensor
 * bodies. An on-screen joystick is added when a trailer with vehicle ID 204 drives past the
 * station start, and it steers the crane. Once construction is ready, nothing is drawn, no physics
 * is built, onManagedUpdate only calls the superclass, and the map shows the finished texture.
 */
package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.TipManager;
import de.lanvaren.truckerlee.materials.Concrete;
import de.lanvaren.truckerlee.materials.Energy;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Sand;
import de.lanvaren.truckerlee.materials.Transformator;
import de.lanvaren.truckerlee.vehicles.MobileCrane;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.andengine.engine.camera.hud.controls.DigitalOnScreenControl;
import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;

public class Dam extends Station {
	/**
	 * Only drawStation creates the crane, and only while construction is not ready. The joystick
	 * listener, connectTransformator and onManagedUpdate all use it.
	 */
	private MobileCrane crane;

	public static final ResourceManager.StationType stationType = ResourceManager.StationType.DAM;

	public Dam(int stationID, float endOfStationX, float endOfStationY) {
		// Passes the map texture, three vectors and a number to the Station constructor.
		// getMapTexture later picks the map texture from the construction state instead.
		super(stationID, stationType, endOfStationX, endOfStationY,
				ResourceManager.getInstance().textureMapDam2, new Vector2(0, 0),
				new Vector2(240, 0), new Vector2(5300, 0), 4000);

		// The dam takes no input materials and produces nothing while running. Its job here is to
		// be built.
		needEnergy = false;

		numInMaterials = 0;

		producesOutMaterial = false;
		outMaterial = new Energy();
		station_name = ResourceManager.getInstance().activity.getString(R.string.station_dam);

		mActiv = false;

		neededTrailerTypes = new ResourceManager.TrailerType[] {ResourceManager.TrailerType.ANIMALS, ResourceManager.TrailerType.FRIGO};

		constructionNeeded = true;
		constructionReady = false;
		upgradeAble = false;
		// These three arrays line up by index. For example, Concrete has a target of 8000, and its
		// delivered amount starts at 0 in constructionMaterialCountIst[0].
		constructionMaterials = new Material[] {new Concrete(), new Sand(), new Transformator()};
		constructionMaterialCount = new int[] {8000, 2000, 2400};
		constructionMaterialCountIst = new int[] {0, 0, 0};

		// Trailer types accepted during construction. They are separate from neededTrailerTypes
		// above.
		neededTrailerTypesForConstruction = new ResourceManager.TrailerType[] {ResourceManager.TrailerType.KIPPER, ResourceManager.TrailerType.CONCRETE, ResourceManager.TrailerType.HEAVY};
	}


	/**
	 * Creates a joystick that updates every 0.1 seconds. Each change sends the knob's X and Y
	 * values straight to the crane's velocities.
	 */
	private void createJoystick() {
		this.mDigitalOnScreenControl = new DigitalOnScreenControl(
				ResourceManager.getInstance().joystickPosX, ResourceManager.getInstance().joystickPosY,
				ResourceManager.getInstance().engine.getCamera(), ResourceManager.getInstance().textureOnScreenControlBase,
				ResourceManager.getInstance().textureOnScreenControlKnob, 0.1f,
				ResourceManager.getInstance().engine.getVertexBufferObjectManager(),
				new BaseOnScreenControl.IOnScreenControlListener() {
					@Override
					public void onControlChange(final BaseOnScreenControl pBaseOnScreenControl,
							final float pValueX, final float pValueY) {
						crane.setCraneXVelocity(pValueX);
						crane.setCraneYVelocity(pValueY);
					}
				});

		// With diagonals off, the knob snaps to one axis, so the crane moves horizontally or
		// vertically, not both at once.
		this.mDigitalOnScreenControl.setAllowDiagonal(false);
		// Alpha blending is needed so that the 0.5 alpha on the next line makes the base
		// half-transparent.
		this.mDigitalOnScreenControl.getControlBase().setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mDigitalOnScreenControl.getControlBase().setAlpha(0.5f);
		this.mDigitalOnScreenControl.refreshControlKnobPosition();

		ZoomCamera mCamera = (ZoomCamera) ResourceManager.getInstance().engine.getCamera();

		// As a HUD child scene, the joystick stays fixed on screen while the zoom camera moves.
		mCamera.getHUD().setChildScene(this.mDigitalOnScreenControl);
	}

	/**
	 * Hands the transformator to the crane, then raises the crane. This depends on drawStation
	 * having created the crane.
	 */
	public void connectTransformator(Transformator transformator) {
		crane.connectTransformator(transformator);
		crane.driveUp();
	}

	@Override
	public void createStationPhysics() {
		producedMaterialWeight = 0;

		if (!constructionReady) {
			// The sprite is centred half its height below endpoint.y, so the hole hangs below the
			// ground line. It sits 120 units right of the station start.
			Sprite holeSprite = new Sprite( endpoint.x + 120, endpoint.y - 0.5f * ResourceManager.getInstance().texturePowerStationHole.getHeight(), ResourceManager.getInstance().texturePowerStationHole, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			holeSprite.setZIndex(2);
			// The body shape named "powerstationhole" comes from the physics editor library. The
			// connector keeps both position and rotation in sync.
			final Body PowerStationHole = ResourceManager.getInstance().physicsEditorShapeLibraryStation.createBody("powerstationhole", holeSprite, physicsWorld);
			scene.attachChild(holeSprite);
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(holeSprite, PowerStationHole, true, true));

			// Places 11 static grate circles 18 units apart. For example, i=0 gives endpoint.x+30
			// and i=10 gives endpoint.x+210. Each body is tagged "Gitter".
			for (int i = 0; i < 11; i++) {
				Sprite powerStationHoleGitter = new Sprite(endpoint.x + 120 + i * 18 - 90, endpoint.y - 8, ResourceManager.getInstance().texturePowerStationHoleGitter, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				powerStationHoleGitter.setZIndex(4);
				Body body = PhysicsFactory.createCircleBody(physicsWorld, powerStationHoleGitter, BodyDef.BodyType.StaticBody, new FixtureDef());
				physicsWorld.registerPhysicsConnector(new PhysicsConnector(powerStationHoleGitter, body));
				scene.attachChild(powerStationHoleGitter);
				body.setUserData("Gitter");
			}

			// Re-sorting makes the new z-indices take effect: the hole is at 2 and the grate at 4.
			scene.sortChildren();

			// A 300x10 sensor 500 units below the ground, tagged "HoleBottum". Because it is a
			// sensor, it reports contacts without blocking bodies.
			Rectangle bodyEckeLinks = new Rectangle(endpoint.x + 120, endpoint.y - 500, 300, 10, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			FixtureDef fixtur = PhysicsFactory.createFixtureDef(0f, 0f, 0f);
			fixtur.isSensor = true;
			PhysicsFactory.createBoxBody(physicsWorld, bodyEckeLinks, BodyDef.BodyType.StaticBody, fixtur).setUserData("HoleBottum");

			Rectangle unloadingRect = new Rectangle(400 + endpoint.x, endpoint.y, 1600, 20, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			// The same sensor fixture is reused for a 1600x20 zone starting at endpoint.x+400,
			// tagged "unloadingzone".
			PhysicsFactory.createBoxBody(physicsWorld, unloadingRect, BodyDef.BodyType.StaticBody, fixtur).setUserData("unloadingzone");
		}
	}

	@Override
	public void drawStation(Vector2 endOfLastStation, Scene scene,
			PhysicsWorld physicsWorld) {
		this.endpoint = endOfLastStation;
		this.scene = scene;
		this.physicsWorld = physicsWorld;

		// Resources must be loaded before any dam texture is read below.
		ResourceManager.getInstance().loadDamResources();
		TipManager.getInstance().showTip(22);

		if (!constructionReady) {
			// Resetting this flag lets the joystick be created again each time the station is
			// drawn.
			createdJoystick = false;

			// Sprites are scaled by 1.5, and getWidth/getHeight return unscaled sizes, so every
			// offset multiplies by 1.5. Raising each sprite by half its scaled height puts its
			// bottom on the ground.
			Entity dam1 = new Sprite(endOfLastStation.x + 0f, endOfLastStation.y + ResourceManager.getInstance().textureDam1.getHeight() * 0.5f * 1.5f, ResourceManager.getInstance().textureDam1, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			dam1.setScale(1.5f);

			scene.attachChild(dam1);

			// Adding the two half-widths places dam2 edge to edge with dam1. dam3 gets an extra
			// 500-unit gap.
			Entity dam2 = new Sprite(dam1.getX() + dam1.getWidth() * 0.5f * 1.5f + ResourceManager.getInstance().textureDam2.getWidth() * 0.5f * 1.5f, endOfLastStation.y + ResourceManager.getInstance().textureDam1.getHeight() * 0.5f * 1.5f, ResourceManager.getInstance().textureDam2, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			dam2.setScale(1.5f);

			scene.attachChild(dam2);

			Entity dam3 = new Sprite(dam2.getX() + 500 + dam2.getWidth() * 0.5f * 1.5f + ResourceManager.getInstance().textureDam3.getWidth() * 0.5f * 1.5f, endOfLastStation.y + ResourceManager.getInstance().textureDam1.getHeight() * 0.5f * 1.5f, ResourceManager.getInstance().textureDam3, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			dam3.setScale(1.5f);

			scene.attachChild(dam3);

			crane = new MobileCrane(endpoint.x + 1800, endpoint.y, 300, 200, 500, endpoint.y + 600, endpoint.y + 800, scene, physicsWorld, this);

			// Centred at endpoint.x+500 minus half its width, so its right edge lines up with
			// endpoint.x+500.
			Entity loadingSign = new Sprite(endOfLastStation.x + 500 - 0.5f * ResourceManager.getInstance().textureLoadingSign.getWidth(), endOfLastStation.y + 0.5f * ResourceManager.getInstance().textureLoadingSign.getHeight(), ResourceManager.getInstance().textureLoadingSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			loadingSign.setZIndex(7);

			scene.attachChild(loadingSign);
		}
	}

	@Override
	public void unloadStationResources() {
		ResourceManager.getInstance().unloadDamResources();
	}

	@Override
	public ITextureRegion getMapTexture() {
		// The finished texture appears only after construction is ready.
		if (constructionReady) {
			return ResourceManager.getInstance().textureMapDam2;
		} else {
			return ResourceManager.getInstance().textureMapDam1;
		}
	}

	@Override
	public void onManagedUpdate(float pSecondsElapsed, float pX, float pY, float pZ, Sprite trailerSprite, float speed) {
		// The superclass update runs first, and the crane logic below is skipped once construction
		// is ready.
		super.onManagedUpdate(pSecondsElapsed, pX, pY, pZ, trailerSprite, speed);

		if (!constructionReady) {
			// The createdJoystick flag makes this happen once per drawing. The trailer must be
			// past the station start and have vehicle ID 204.
			if (trailerSprite.getX() > endpoint.x &  !createdJoystick) {
				if (GameManager.getInstance().getTrailer().getVehicleID() == 204) {
					createJoystick();
					createdJoystick = true;
				}
			}

			// The crane is advanced every frame, whether or not the joystick exists.
			crane.onManagedUpdate(pSecondsElapsed);
		}
	}
}
