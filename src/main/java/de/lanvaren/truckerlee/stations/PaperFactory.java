/*
 * A station that takes in wood and produces paper, and behaves in one of two ways depending on
 * whether its construction is finished. While it is unbuilt, drawStation places a mobile crane and
 * a loading sign, and createStationPhysics digs a hole with a railing and a sensor at its bottom.
 * Once it is built, drawStation adds the halls, a timber claw and a paper crane, and
 * createStationPhysics adds a wall, a conveyor, a loading shape and a loading sensor. drawStation
 * must run first, because it stores the endpoint, scene and physics world that the other methods
 * read. onManagedUpdate creates the on-screen controls once the station light passes the endpoint,
 * and in the built state it spawns paper packages for tautliner trailers.
 */
package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.gameentities.TimberClaw;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Concrete;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Paper;
import de.lanvaren.truckerlee.materials.Precastconcrete;
import de.lanvaren.truckerlee.materials.Sand;
import de.lanvaren.truckerlee.materials.Wood;
import de.lanvaren.truckerlee.scenes.GameLevel;
import de.lanvaren.truckerlee.vehicles.MobileCrane;
import de.lanvaren.truckerlee.vehicles.PaperCrane;
import de.lanvaren.truckerlee.vehicles.Trailer16;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.andengine.engine.camera.hud.controls.DigitalOnScreenControl;
import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.util.adt.list.SmartList;

/**
 * Declares one input material, Wood, and one output, Paper. trailer, hydraulicPedal and
 * loadingFree are static, so every PaperFactory instance shares them.
 */
public class PaperFactory extends Station {

	/**
	 * Passed to the Station constructor to identify this station type.
	 */
	public static final ResourceManager.StationType stationType = ResourceManager.StationType.PAPERFACTORY;
	/**
	 * Only created while construction is not ready, and only read in that state by its joystick,
	 * connectPrecastConcrete and onManagedUpdate.
	 */
	private MobileCrane crane;
	/**
	 * Only created in the built state, and driven by its own joystick and by onManagedUpdate.
	 */
	private PaperCrane paperCrane;
	private TimberClaw timberClaw;
	/**
	 * Recomputed on every built-state update; it is true when one more paper package would exceed
	 * the trailer's maximum load.
	 */
	private boolean fullLoading = false;
	/**
	 * Reset in drawStation, so the two claw controls are built again each time the station is
	 * drawn.
	 */
	private boolean createdTimberJoystick = false;
	/**
	 * Tracks the claw state, so that closing and opening each fire only once per stick movement
	 * rather than on every control change.
	 */
	private boolean clawOpen = true;
	/**
	 * Only assigned when the current trailer is a tautliner. On other visits it keeps whatever
	 * value it held before.
	 */
	private static Trailer16 trailer;
    /**
     * Holds the weld joints between claw parts and logs. destoyWoodJoints empties it after the
     * claw opens.
     */
    public SmartList<Joint> jointList = new SmartList<>();
    private Sprite slaghterhouse1;
	private static ButtonSprite hydraulicPedal;
	/**
	 * Gates paper spawning in onManagedUpdate. Other code changes it through setLoadingFree.
	 */
	private static boolean loadingFree = true;


	/**
	 * Marks the station as needing energy and active. It accepts timber trailers, which the claw
	 * unloads, and tautliner trailers, which receive paper. It starts unbuilt.
	 */
	public PaperFactory(int posX, float posY, float angle) {
		super(posX, stationType, posY, angle, ResourceManager.getInstance().textureMapPaperFactory, new Vector2(400, 0), new Vector2(640, 0), new Vector2(6700,0), 5000);
		needEnergy = true;
		numInMaterials = 1;
		inMaterials[0] = new Wood();
		outMaterial = new Paper();
		station_name = ResourceManager.getInstance().activity.getString(R.string.station_paperfactory);

		mActiv = true;

		neededTrailerTypes = new ResourceManager.TrailerType[]{
				ResourceManager.TrailerType.TIMBER,
				ResourceManager.TrailerType.TAUTLINER};

		//Baustoffe
		constructionNeeded = true;
		// A new instance always starts unbuilt, so drawStation and createStationPhysics take the
		// crane and hole branch until something else sets this flag.
		constructionReady = false;

		// The construction arrays are parallel: index i gives the material, the amount needed, the
		// amount delivered so far and the trailer type that delivers it. For example, index 1 is
		// Concrete, 1500 needed, delivered by a CONCRETE trailer.
		constructionMaterials = new Material[3]; //Aus welchen baustoffen besteht die Abladestation?
		constructionMaterials[0] = new Sand();
		constructionMaterials[1] = new Concrete();
		constructionMaterials[2] = new Precastconcrete();

		constructionMaterialCount = new int[3]; //Wieviele werden davon benötigt?
		constructionMaterialCount[0] = 1000;
		constructionMaterialCount[1] = 1500;
		constructionMaterialCount[2] = 1400;

		// Delivery starts at zero for all three construction materials.
		constructionMaterialCountIst = new int[3]; //Wieviele haben wir bereits?
		constructionMaterialCountIst[0] = 0;
		constructionMaterialCountIst[1] = 0;
		constructionMaterialCountIst[2] = 0;

		neededTrailerTypesForConstruction = new ResourceManager.TrailerType[3]; //Welche Anhängertypen kann man nutzen um das Baumaterial anzuliefern?
		neededTrailerTypesForConstruction[0] = ResourceManager.TrailerType.KIPPER;
		neededTrailerTypesForConstruction[1] = ResourceManager.TrailerType.CONCRETE;
		neededTrailerTypesForConstruction[2] = ResourceManager.TrailerType.HEAVY;

	}

	/**
	 * Builds a single joystick for the mobile crane that passes the stick axes to the crane's
	 * velocities one to one, and installs it as the HUD's child scene.
	 */
	private void createJoystick() {

		mDigitalOnScreenControl = new DigitalOnScreenControl(
				ResourceManager.getInstance().joystickPosX,
				ResourceManager.getInstance().joystickPosY,
				ResourceManager.getInstance().engine.getCamera(),
				ResourceManager.getInstance().textureOnScreenControlBase,
				ResourceManager.getInstance().textureOnScreenControlKnob,
				0.1f,
				ResourceManager.getInstance().engine.getVertexBufferObjectManager(),
				new BaseOnScreenControl.IOnScreenControlListener() {
					@Override
					public void onControlChange(BaseOnScreenControl baseOnScreenControl,
												float pValueX,
												float pValueY) {

						// crane exists here because this control is only created in the unbuilt
						// branch of onManagedUpdate, after drawStation has created the crane.
						crane.setCraneXVelocity(pValueX);
						crane.setCraneYVelocity(pValueY);

					}
				});

		// With diagonals off, the digital control reports movement on only one axis at a time.
		mDigitalOnScreenControl.setAllowDiagonal(false);

		// Alpha blending is needed for the 0.5 alpha to show the control base as translucent.
		mDigitalOnScreenControl.getControlBase().setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		mDigitalOnScreenControl.getControlBase().setAlpha(0.5f);

		// Centers the knob on the freshly built control.
		mDigitalOnScreenControl.refreshControlKnobPosition();
		((ZoomCamera) ResourceManager.getInstance().engine.getCamera()).getHUD().setChildScene(mDigitalOnScreenControl);
	}

	/**
	 * Same layout as the mobile crane control, but it drives the paper crane, and the stick values
	 * are multiplied by 2.5, so a full deflection of 1 gives a velocity of 2.5.
	 */
	private void createJoystickPaperCrane() {

		mDigitalOnScreenControl = new DigitalOnScreenControl(
				ResourceManager.getInstance().joystickPosX,
				ResourceManager.getInstance().joystickPosY,
				ResourceManager.getInstance().engine.getCamera(),
				ResourceManager.getInstance().textureOnScreenControlBase,
				ResourceManager.getInstance().textureOnScreenControlKnob,
				0.1f,
				ResourceManager.getInstance().engine.getVertexBufferObjectManager(),
				new BaseOnScreenControl.IOnScreenControlListener() {
					@Override
					public void onControlChange(BaseOnScreenControl baseOnScreenControl,
												float pValueX,
												float pValueY) {

						paperCrane.setCraneXVelocity(pValueX * 2.5f);
						paperCrane.setCraneYVelocity(pValueY * 2.5f);
					}
				});

		mDigitalOnScreenControl.setAllowDiagonal(false);

		mDigitalOnScreenControl.getControlBase().setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		mDigitalOnScreenControl.getControlBase().setAlpha(0.5f);

		mDigitalOnScreenControl.refreshControlKnobPosition();
		((ZoomCamera) ResourceManager.getInstance().engine.getCamera()).getHUD().setChildScene(mDigitalOnScreenControl);
	}

	/**
	 * Disables the paper crane and hides its control without detaching it. onManagedUpdate may
	 * call this on every frame while the load is full, and repeated calls have the same effect.
	 */
	private void hideJoystickPaperCrane() {

		paperCrane.setEnabled(false);

		if (mDigitalOnScreenControl != null) {

			mDigitalOnScreenControl.setVisible(false);
		}
	}

	/**
	 * Builds two controls. The left one moves the claw (x at 1 times, y at 1.5 times the stick
	 * value). The right one, mirrored across the screen width, closes the claw with a downward
	 * push and opens it with an upward push.
	 */
	private void createTimberJoystick() {

		//pJoystick 1
		mDigitalOnScreenControl = new DigitalOnScreenControl(
				ResourceManager.getInstance().joystickPosX,
				ResourceManager.getInstance().joystickPosY,
				ResourceManager.getInstance().engine.getCamera(),
				ResourceManager.getInstance().textureOnScreenControlBase,
				ResourceManager.getInstance().textureOnScreenControlKnob,
				0.1f,
				ResourceManager.getInstance().engine.getVertexBufferObjectManager(),
				new BaseOnScreenControl.IOnScreenControlListener() {
					@Override
					public void onControlChange(BaseOnScreenControl baseOnScreenControl,
												float pValueX,
												float pValueY) {

						timberClaw.setCraneXVelocity(1 * pValueX);
						timberClaw.setCraneYVelocity(1.5f * pValueY);

						// Any deflection beyond 0.1 on either axis makes the camera follow the top
						// of the claw and applies the trailer brake.
						if ((pValueX > 0.1d) || (pValueY > 0.1d) || (pValueY < -0.1d) || (pValueX < -0.1d)) {

							GameManager.setBodyForCameraCenter(timberClaw.getBodyClawTop());
							GameLevel.getInstance().getTrailer().brake();
						}
					}
				});
		mDigitalOnScreenControl.getControlBase().setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		mDigitalOnScreenControl.getControlBase().setAlpha(0.5f);
		mDigitalOnScreenControl.refreshControlKnobPosition();
		((ZoomCamera) ResourceManager.getInstance().engine.getCamera()).getHUD().setChildScene(mDigitalOnScreenControl);

		//pJoystick 2
		mDigitalOnScreenControl2 = new DigitalOnScreenControl(
				ResourceManager.getInstance().cameraWidth - ResourceManager.getInstance().joystickPosX,
				ResourceManager.getInstance().joystickPosY,
				ResourceManager.getInstance().engine.getCamera(),
				ResourceManager.getInstance().textureOnScreenControlBase,
				ResourceManager.getInstance().textureOnScreenControlKnob,
				0.1f,
				ResourceManager.getInstance().engine.getVertexBufferObjectManager(),
				new BaseOnScreenControl.IOnScreenControlListener() {
					@Override
					public void onControlChange(BaseOnScreenControl baseOnScreenControl,
												float pValueX,
												float pValueY) {

						// The two thresholds leave a dead band from -0.5 to 0.5. A push below -0.5
						// closes an open claw once, and the claw only opens again after a push
						// above 0.5.
						if ((pValueY < -0.5f) && (clawOpen)) {
							timberClaw.closeClaw();

							// Each log is tested separately against all four claw parts, so one
							// log can receive up to four weld joints. A part welds a log when
							// their sprites overlap and the part's Y minus the log's Y is below
							// 55. For example, a part at 400 and a log at 360 give 40 and are
							// welded, while a log at 300 gives 100 and is not. A negative
							// difference also passes.
							clawOpen = false;
							// Holz, das eine Klaue berührt und nah genug ist, wird an diese Klaue geschweißt
							for (int i = 0; i < woodList.size(); i++) {

								if(woodList.get(i).sprite.collidesWith(timberClaw.getClawLeft())) {

									float woodDistance = timberClaw.getClawLeft().getY() - woodList.get(i).getSprite().getY();

									if (woodDistance < 55) {
										WeldJointDef woodHookJointDef = new WeldJointDef();

										// The joint is anchored at the world center of the claw
										// part and keeps the part and the log at the offset they
										// have at this moment.
										woodHookJointDef.initialize(timberClaw.getBodyClawLeft(), woodList.get(i).getBody(),
												timberClaw.getBodyClawLeft().getWorldCenter());

										// The welded log and claw part do not collide with each
										// other.
										woodHookJointDef.collideConnected = false;
										// The joint is stored so that opening the claw can destroy
										// it.
										jointList.add(physicsWorld.createJoint(woodHookJointDef));
									}
								}

								if(woodList.get(i).sprite.collidesWith(timberClaw.getClawRight())) {

									float woodDistance = timberClaw.getClawRight().getY() - woodList.get(i).getSprite().getY();

									if (woodDistance < 55) {
										WeldJointDef woodHookJointDef = new WeldJointDef();

										woodHookJointDef.initialize(timberClaw.getBodyClawRight(), woodList.get(i).getBody(),
												timberClaw.getBodyClawRight().getWorldCenter());

										woodHookJointDef.collideConnected = false;
										jointList.add(physicsWorld.createJoint(woodHookJointDef));
									}
								}

								if(woodList.get(i).sprite.collidesWith(timberClaw.getClawLeft2())) {

									float woodDistance = timberClaw.getClawLeft2().getY() - woodList.get(i).getSprite().getY();

									if (woodDistance < 55) {
										WeldJointDef woodHookJointDef = new WeldJointDef();

										woodHookJointDef.initialize(timberClaw.getBodyClawLeft2(), woodList.get(i).getBody(),
												timberClaw.getBodyClawLeft2().getWorldCenter());

										woodHookJointDef.collideConnected = false;
										jointList.add(physicsWorld.createJoint(woodHookJointDef));
									}
								}

								if(woodList.get(i).sprite.collidesWith(timberClaw.getClawRight2())) {

									float woodDistance = timberClaw.getClawRight2().getY() - woodList.get(i).getSprite().getY();

									if (woodDistance < 55) {
										WeldJointDef woodHookJointDef = new WeldJointDef();

										woodHookJointDef.initialize(timberClaw.getBodyClawRight2(), woodList.get(i).getBody(),
												timberClaw.getBodyClawRight2().getWorldCenter());

										woodHookJointDef.collideConnected = false;
										jointList.add(physicsWorld.createJoint(woodHookJointDef));
									}
								}

							}
						}

						// Opening the claw releases every welded log by queuing the destruction of
						// its joints.
						if (pValueY > 0.5f & !clawOpen) {
							timberClaw.openClaw();
							clawOpen = true;
							destoyWoodJoints();
						}
					}
				});
		mDigitalOnScreenControl2.setAllowDiagonal(false);
		mDigitalOnScreenControl2.getControlBase().setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		mDigitalOnScreenControl2.getControlBase().setAlpha(0.5f);
		mDigitalOnScreenControl2.refreshControlKnobPosition();
		// The second control becomes the child scene of the first, which is itself the HUD child,
		// so both are shown together.
		mDigitalOnScreenControl.setChildScene(mDigitalOnScreenControl2);

	}

	/**
	 * Destruction is deferred to the engine's update thread so that joints are not removed while
	 * the physics world is stepping. Null entries are skipped, and the list is cleared so the next
	 * close starts with no joints.
	 */
	private void destoyWoodJoints() {

		ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < jointList.size(); i++) {
					if (jointList.get(i) != null) {
						physicsWorld.destroyJoint(jointList.get(i));
					}

				}
				jointList.clear();
			}
		});

	}

	/**
	 * Static, so the value applies to every PaperFactory.
	 */
	public static void setLoadingFree(boolean loadingFree1) {
		PaperFactory.loadingFree = loadingFree1;
	}

	/**
	 * Stores the endpoint, scene and physics world for createStationPhysics and onManagedUpdate.
	 * It resets both joystick flags so that the controls are built again.
	 */
	@Override
	public void drawStation(Vector2 stationPos, Scene scene1, PhysicsWorld physicsWorld1) {
		endpoint = stationPos;
		scene = scene1;
		physicsWorld = physicsWorld1;

		createdJoystick = false;
		createdTimberJoystick = false;

		// The cast assumes that tautliner trailers are Trailer16 instances.
		if(GameManager.getInstance().getTrailer().trailerType.equals(ResourceManager.TrailerType.TAUTLINER)) {
			trailer = (Trailer16) GameManager.getInstance().getTrailer();
		}

		// Resources must be loaded before the textures below are used.
		ResourceManager.getInstance().loadPaperFactoryResources();

		if (constructionReady) {
			Sprite slaghterhouse2;
			Entity paperFactoryWindow1;
			Entity paperFactoryWindow2;
			Entity paperFactoryWindow3;

			// Sprites are positioned by their center. Here the center x is stationPos.x + 2500 and
			// the width is 3000, so the sprite spans from stationPos.x + 1000 to stationPos.x +
			// 4000. Adding half the height puts its bottom at stationPos.y.
			slaghterhouse1 = new Sprite(stationPos.x + 1500 + 1000, stationPos.y + ResourceManager.getInstance().textureSlaghterhouse1.getHeight() * 0.5f,
					3000, ResourceManager.getInstance().textureSlaghterhouse1.getHeight(), ResourceManager.getInstance().textureSlaghterhouse1,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());

			// A narrower copy of the same texture, 520 wide, centered at stationPos.x + 1260,
			// raised by 220 and flipped vertically.
			slaghterhouse2 = new Sprite(stationPos.x - 240 + 1500, stationPos.y + 220 + ResourceManager.getInstance().textureSlaghterhouse1.getHeight() * 0.5f,
					520, ResourceManager.getInstance().textureSlaghterhouse1.getHeight(), ResourceManager.getInstance().textureSlaghterhouse1,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			slaghterhouse2.setFlippedVertical(true);
			slaghterhouse2.setZIndex(4);

			// The three windows are 1000 apart, at x + 1500, + 2500 and + 3500. Only the first is
			// given z-index 4.
			paperFactoryWindow1 = new Sprite(stationPos.x + 1500, stationPos.y + 500
					, ResourceManager.getInstance().texturePaperFactoryWindow,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			paperFactoryWindow1.setZIndex(4);

			paperFactoryWindow2 = new Sprite(stationPos.x + 1500 + 1000, stationPos.y + 500
					, ResourceManager.getInstance().texturePaperFactoryWindow,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());

			paperFactoryWindow3 = new Sprite(stationPos.x + 1500 + 2000, stationPos.y + 500
					, ResourceManager.getInstance().texturePaperFactoryWindow,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());


			scene.attachChild(slaghterhouse1);
			scene.attachChild(slaghterhouse2);
			scene.attachChild(paperFactoryWindow1);
			scene.attachChild(paperFactoryWindow2);
			scene.attachChild(paperFactoryWindow3);


			// The claw is built in the physics world returned by GameLevel.
			timberClaw = new TimberClaw(
					stationPos.x + 335,
					stationPos.y + 330,
					-800,
					200,
					115,
					470,
					GameLevel.getmPhysicsWorld());
			timberClaw.setZIndex(4);
			scene.attachChild(timberClaw);

			createdJoystick = false;
			// The paper crane receives this station, the scene and the stored physics world.
			paperCrane = new PaperCrane(
					stationPos.x + 1460 + 1500,
					stationPos.y + 700,
					300, -100,
					200, stationPos.y + 550,
					stationPos.y + 850,
					scene,
					physicsWorld,
					this);

			//Körper des Sandbrickloadingsystems
			Entity brickLoadingBody = new Sprite(stationPos.x + 1250 + 1500, stationPos.y + 298, ResourceManager.getInstance().textureSandBrickFactoryLoading1, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			// A z-index of 7 places this body above the elements at index 4 and 6 once the scene
			// is sorted.
			brickLoadingBody.setZIndex(7);
			scene.attachChild(brickLoadingBody);

		}
		// A separate test rather than an else, but constructionReady does not change in between,
		// so exactly one of the two branches runs.
		if (!constructionReady) {
			createdJoystick = false;
			crane = new MobileCrane(
					stationPos.x + 1000,
					stationPos.y,
					300, 200,
					500, stationPos.y + 600,
					stationPos.y + 800,
					scene,
					physicsWorld, this);

			//Loading sign
			Sprite loadingSign = new Sprite(stationPos.x + 500 - ResourceManager.getInstance().textureLoadingSign.getWidth() * 0.5f, stationPos.y + ResourceManager.getInstance().textureLoadingSign.getHeight() * 0.5f, ResourceManager.getInstance().textureLoadingSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			loadingSign.setZIndex(7);
			scene.attachChild(loadingSign);

		}
	}

	/**
	 * Hands the precast concrete to the mobile crane and lifts it. This only works in the unbuilt
	 * state, where crane exists.
	 */
	public void connectPrecastConcrete(Precastconcrete precastconcrete) {
        crane.connectPrecastConcrete(precastconcrete);
        crane.driveUp();
	}

	/**
	 * Relies on endpoint, scene and physics world from drawStation. It clears the produced paper
	 * weight, which leaveStation and the spawning in onManagedUpdate read.
	 */
	@Override
	public void createStationPhysics() {

		producedMaterialWeight = 0;

		FixtureDef powerStationFDef = new FixtureDef();

		if (!constructionReady) {
			//Erstellt das Loch im Boden
			Sprite powerstationHole = new Sprite(endpoint.x + 120 + 400, endpoint.y - ResourceManager.getInstance().texturePowerStationHole.getHeight() * 0.5f, ResourceManager.getInstance().texturePowerStationHole, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			powerstationHole.setZIndex(2);
			Body powerstationHoleBody = ResourceManager.getInstance().physicsEditorShapeLibraryStation.createBody("powerstationhole", powerstationHole, physicsWorld);
			scene.attachChild(powerstationHole);
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(powerstationHole, powerstationHoleBody));

			//Erstellt das Geländer
			for(int i=0;i<11;i++){
				Sprite powerstationHoleGitter = new Sprite(endpoint.x + 120 + 400 + i*18 - 90, endpoint.y - 8, ResourceManager.getInstance().texturePowerStationHoleGitter, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				powerstationHoleGitter.setZIndex(4);
				Body powerstationGitterBody = PhysicsFactory.createCircleBody(physicsWorld, powerstationHoleGitter, BodyDef.BodyType.StaticBody, powerStationFDef);
				physicsWorld.registerPhysicsConnector(new PhysicsConnector(powerstationHoleGitter, powerstationGitterBody));
				scene.attachChild(powerstationHoleGitter);
				powerstationGitterBody.setUserData("Gitter");
			}

			// Sorting applies the z-indices set above to the drawing order.
			scene.sortChildren();

			//Unterer Bereich für Sensor
			Rectangle paperStationHoleBottumRect = new Rectangle(endpoint.x + 120 + 400, endpoint.y - 500, 300, 10, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			// Density, elasticity and friction are all zero. Being a sensor, the fixture detects
			// contacts without pushing bodies apart.
			FixtureDef paperStationHoleBottumFXDef = PhysicsFactory.createFixtureDef(0,0,0);
			paperStationHoleBottumFXDef.isSensor = true;
			Body antriebBody = PhysicsFactory.createBoxBody(physicsWorld, paperStationHoleBottumRect, BodyDef.BodyType.StaticBody, paperStationHoleBottumFXDef);
			antriebBody.setUserData("HoleBottum");

		} else {

			//Splines hinter der Station
			ArrayList<Vector2> splines = new ArrayList<Vector2>();
			// The terrain is drawn through two points at ground level from endpoint.x + 400 to
			// endpoint.x + 640.
			splines.add(new Vector2(endpoint.x + 400, endpoint.y));
			splines.add(new Vector2(endpoint.x + 400 + 240, endpoint.y));
			GameLevel.getTerrain().drawThroughPoints(splines, 8);

			//Fixturedef für alle Elemente der Station
			FixtureDef paperStationWallFDef = PhysicsFactory.createFixtureDef(0, 0f, 2f);

			//erstellt die Wand
			Rectangle paperStationWall = new Rectangle(endpoint.x + 400 + 120, endpoint.y - 5, 260, 10, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			Body paperStationBody = PhysicsFactory.createBoxBody(physicsWorld, paperStationWall, BodyDef.BodyType.StaticBody, paperStationWallFDef);
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(paperStationWall, paperStationBody));


			//erstellt das Fließband zum Abtransport
			createUnloadingFliesband(endpoint.x - 610 + 1500, endpoint.y);

			//lädt den Hintergund beim Ausbau hinzu
			Sprite loadingBG = new Sprite(endpoint.x + 1300 + 1500, endpoint.y + 260, ResourceManager.getInstance().texturePaperFactoryLoading, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			loadingBG.setZIndex(6);
			// The collision shape is taken from the physics editor library entry
			// "paperfactoryloading" and is tagged "wall".
			Body loadingBG_Body = ResourceManager.getInstance().physicsEditorShapeLibraryMaschines.createBody("paperfactoryloading", loadingBG, physicsWorld);
			loadingBG_Body.setUserData("wall");
			scene.attachChild(loadingBG);
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(loadingBG, loadingBG_Body));

			//lädt die Deckewall hinzu
			Rectangle theHorizontalWallShit = new Rectangle(endpoint.x + 1250 + 1500, endpoint.y + 348, 140, 10, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			FixtureDef theHorizontalShitToDef = new FixtureDef();
			theHorizontalShitToDef.density = 1f;
			theHorizontalShitToDef.friction = 1f;
			theHorizontalShitToDef.restitution = 0f;
			Body theHorizontalShitToBody = PhysicsFactory.createBoxBody(physicsWorld, theHorizontalWallShit, BodyDef.BodyType.StaticBody, theHorizontalShitToDef);
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(theHorizontalWallShit, theHorizontalShitToBody));

			// Lädt den Sensor hinzu, welcher erkennt, wenn man sich der parkposition des Trailers nähert
			FixtureDef loadingSensorFXDef = new FixtureDef();
			loadingSensorFXDef.isSensor = true;
			Rectangle loadingSensorRect = new Rectangle(endpoint.x + 1300 + 1500, endpoint.y + 280, 220, 60, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			Body loadingSensorBody = PhysicsFactory.createBoxBody(physicsWorld, loadingSensorRect, BodyDef.BodyType.StaticBody, loadingSensorFXDef);
			loadingSensorBody.setUserData("loadingSensor");

		}

	}

	/**
	 * For a tautliner, any paper produced beyond the trailer's free capacity goes back into
	 * countOutMaterials at a scale of one hundredth. For example, with a net weight of 5000 and an
	 * old load of 1000, the free capacity is 4000, so 4600 produced adds 6. The trailer's plane is
	 * made visible again before the base class runs.
	 */
	@Override
	public void leaveStation() {

		if (GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.TAUTLINER)) {
			float maxLoad = getTrailerNettoWeight(GameManager.getInstance().getTrailer().getTrailerMuldeSprite());

			float loadingWeight = maxLoad - generatedOldLoadingWeight;

			if (producedMaterialWeight > loadingWeight) {
				countOutMaterials += ((producedMaterialWeight - loadingWeight) / 100);
			}
			trailer.setPlaneVisible(true);
		}
		super.leaveStation();
	}

    @Override
	public void onManagedUpdate(final float pSecondsElapsed, float vehiclePosX, float unusedLoadingWeight,
                                float maxLoad, Sprite stationCopyLightSprite, float bodySpeedKmH) {
        super.onManagedUpdate(pSecondsElapsed, vehiclePosX, unusedLoadingWeight, maxLoad, stationCopyLightSprite, bodySpeedKmH);

        if(!constructionReady) {

            // Each joystick is created only once, the first time the station light passes the
            // endpoint after drawStation has reset the flags.
            if (stationCopyLightSprite.getX() > endpoint.x & !createdJoystick) {
                createdJoystick = true;
                createJoystick();
            }

            crane.onManagedUpdate(pSecondsElapsed);

        }else {

            // Die Joysticks sind dafür da, um die Krane zu steuern.
            if (stationCopyLightSprite.getX() > endpoint.x & !createdTimberJoystick && GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.TIMBER)) {
                createTimberJoystick();
                createdTimberJoystick = true;
            }

            if (stationCopyLightSprite.getX() > endpoint.x & !createdJoystick && GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.TAUTLINER)) {
                createJoystickPaperCrane();
                createdJoystick = true;
            }

            paperCrane.onManagedUpdate(pSecondsElapsed);


            fullLoading = false;
            // Paper is counted at 100 times its weight. If the paper weighs 3 and the trailer
            // holds 4800 of a 5000 maximum, then 4800 + 300 = 5100, so the load is full.
            if (GameManager.getInstance().getLoadingWeight() + outMaterial.getWeight() * 100 > maxLoad) {
                fullLoading = true;
            }

            // The paper crane is switched off once the load is full and its hook's Y is above
            // endpoint.y + 280.
            if (fullLoading && paperCrane.getHakenSprite().getY() > endpoint.y + 280 && GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.TAUTLINER)) {
                hideJoystickPaperCrane();

            }

            // The trailer's plane is hidden while the vehicle is between endpoint.x + 1500 and +
            // 3300 and shown again beyond that. Before + 1500 it is left as it is.
            if(trailer != null) {
                if (vehiclePosX > endpoint.x + 1500 && vehiclePosX < endpoint.x + 1500 + 1800 ) {

                    trailer.setPlaneVisible(false);
                }
                if (vehiclePosX > endpoint.x + 1500 + 1800 ) {

                    trailer.setPlaneVisible(true);
                }
            }

            if (GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.TAUTLINER)) {

                // A package spawns when loadingTime passes 5, at least one paper's weight remains
                // in countOutMaterials, and loading is free. Spawning adds weight times 100 to the
                // produced weight, takes the weight off the count and restarts the timer.
                if (loadingTime > 5 && countOutMaterials >= outMaterial.getWeight() && loadingFree) {
                    addPaper(endpoint.x + 1250 + 1500, endpoint.y + 300, 0);
                    producedMaterialWeight += outMaterial.getWeight() * 100;
                    countOutMaterials -= outMaterial.getWeight();
                    loadingTime = 0;
                }
            }

        }
    }

	/**
	 * Releases the resources that drawStation loaded.
	 */
	@Override
	public void unloadStationResources() {
		ResourceManager.getInstance().unloadPaperFactoryResources();
	}
}
