package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.math.Vector2;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Nothing;
import de.lanvaren.truckerlee.materials.Pipeline;
import de.lanvaren.truckerlee.materials.Sand;
import de.lanvaren.truckerlee.materials.WheelLoader;
import de.lanvaren.truckerlee.scenes.GameLevel;
import de.lanvaren.truckerlee.vehicles.MobileCrane;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.andengine.engine.camera.hud.controls.DigitalOnScreenControl;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsWorld;

/**
 * Construction site of the pipeline, unlocked after the nuclear fusion power plant. Pipelines
 * are lifted off the HEAVY2 trailer with a joystick-steered mobile crane, wheel loaders are driven
 * off into the unloading zone and sand is tipped into the hole. Once built, it unlocks the tank
 * factory and the military base and leaves the map.
 */
public class PipelineConstructionSite extends Station {
	private MobileCrane crane;

	public static final ResourceManager.StationType stationType = ResourceManager.StationType.PIPELINECONSTRUCTIONSITE;

	public PipelineConstructionSite(int stationID, float mapPosX, float mapPosY) {
		super(stationID, stationType, mapPosX, mapPosY,
				ResourceManager.getInstance().textureMapPipelineConstructionSite, new Vector2(0, 0),
				new Vector2(240, 0), new Vector2(5300, 0), 4000);

		numInMaterials = 0;

		producesOutMaterial = false;
		outMaterial = new Nothing();
		station_name = ResourceManager.getInstance().activity.getString(R.string.station_pipelineconstructionsite);

		mActiv = false;
		upgradeAble = false;

		neededTrailerTypes = new ResourceManager.TrailerType[] {ResourceManager.TrailerType.HEAVY2};

		constructionNeeded = true;
		constructionReady = false;
		// Entry i is the amount required of constructionMaterials[i]: six pipelines (300 each),
		// two wheel loaders (250 each) and sixty loads of sand (25 each).
		constructionMaterials = new Material[] {new Pipeline(), new WheelLoader(), new Sand()};
		constructionMaterialCount = new int[] {1800, 500, 1500};
		constructionMaterialCountIst = new int[] {0, 0, 0};

		neededTrailerTypesForConstruction = new ResourceManager.TrailerType[] {ResourceManager.TrailerType.HEAVY2, ResourceManager.TrailerType.HEAVYVEHICLE, ResourceManager.TrailerType.KIPPER};
	}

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

		// Without diagonals, the knob drives one crane axis at a time.
		this.mDigitalOnScreenControl.setAllowDiagonal(false);
		this.mDigitalOnScreenControl.getControlBase().setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mDigitalOnScreenControl.getControlBase().setAlpha(0.5f);
		this.mDigitalOnScreenControl.refreshControlKnobPosition();

		ZoomCamera mCamera = (ZoomCamera) ResourceManager.getInstance().engine.getCamera();
		mCamera.getHUD().setChildScene(this.mDigitalOnScreenControl);
	}

	/**
	 * Called by the contact listener when two rope ends touch the pipeline's sensor. Needs the
	 * crane, which exists only after drawStation ran with construction not ready.
	 */
	public void connectPipeline(Pipeline pipeline) {
		crane.connectPipeline(pipeline);
		crane.driveUp();
	}

	@Override
	public void createStationPhysics() {
		producedMaterialWeight = 0;

		// Reads endpoint, scene and physicsWorld, so drawStation must run first.
		if (!constructionReady) {
			// Hole with grid and loading sign for the sand.
			createMaterialHole(endpoint.x + 120, endpoint.y);
			// Wheel loaders driven off the trailer onto this zone count as delivered.
			createWheelLoaderUnloadingZone(endpoint.x, endpoint.y);
		}
	}

	@Override
	public void drawStation(Vector2 endOfLastStation, Scene scene, PhysicsWorld physicsWorld) {
		this.endpoint = endOfLastStation;
		this.scene = scene;
		this.physicsWorld = physicsWorld;

		if (!constructionReady) {
			// Cleared on every draw, so each visit gets its joystick again.
			createdJoystick = false;

			// Pipelines already laid along the trench, as scenery.
			for (int i = 0; i < 3; i++) {
				Sprite laidPipeline = new Sprite(endOfLastStation.x + 2600 + i * ResourceManager.getInstance().textureMaterialPipeline.getWidth(), endOfLastStation.y + ResourceManager.getInstance().textureMaterialPipeline.getHeight() * 0.5f, ResourceManager.getInstance().textureMaterialPipeline, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				laidPipeline.setZIndex(1);
				scene.attachChild(laidPipeline);
			}

			crane = new MobileCrane(endpoint.x + 1800, endpoint.y, 300, 200, 500, endpoint.y + 600, endpoint.y + 800, scene, physicsWorld, this);
			scene.sortChildren();
		}
	}

	@Override
	public void onManagedUpdate(float pSecondsElapsed, float pX, float pY, float pZ, Sprite trailerSprite, float speed) {
		super.onManagedUpdate(pSecondsElapsed, pX, pY, pZ, trailerSprite, speed);

		// The crane is created in drawStation only when construction is not ready, so it may be
		// touched only under this same check.
		if (!constructionReady) {
			// The joystick comes up once per visit when the pipeline trailer (217) passes the
			// station start; wheel loaders bring their own joysticks.
			if (trailerSprite.getX() > endpoint.x & !createdJoystick) {
				if (GameManager.getInstance().getTrailer().getVehicleID() == 217) {
					createJoystick();
					createdJoystick = true;
				}
			}

			crane.onManagedUpdate(pSecondsElapsed);
		}
	}

	/**
	 * Runs only once per visit because of the flag. After 1 s the second wheel loader is passed
	 * to materialHitsHole, which counts it, and then deactivated.
	 */
	public void setWheelLoader2unloaded() {
		if (!wheelLoader2Unloaded) {
			wheelLoader2Unloaded = true;
			GameManager.getInstance().setActuallyStation(this);
			GameManager.getInstance().setLoading(null);
			scene.registerUpdateHandler(new TimerHandler(1.0f, false, new ITimerCallback() {
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					GameLevel.getInstance().materialHitsHole(liebherr2.getRumpfBody(), false);
					liebherr2.setActive(false);
				}
			}));
		}
	}

	/**
	 * Same as setWheelLoader2unloaded, for the first wheel loader.
	 */
	public void setWheelLoaderunloaded() {
		if (!wheelLoaderUnloaded) {
			wheelLoaderUnloaded = true;
			GameManager.getInstance().setActuallyStation(this);
			GameManager.getInstance().setLoading(null);
			scene.registerUpdateHandler(new TimerHandler(1.0f, false, new ITimerCallback() {
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					GameLevel.getInstance().materialHitsHole(liebherr.getRumpfBody(), false);
					liebherr.setActive(false);
				}
			}));
		}
	}
}
