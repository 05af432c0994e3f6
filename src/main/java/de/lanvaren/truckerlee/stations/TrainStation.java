/*
 * Runs a train station in a Box2D trucking game: it draws the site, builds its physics, and loads
 * or unloads goods each frame based on the attached trailer's type. A FRIGO trailer docks at a
 * traffic light to take or return Food, a TANK trailer pumps Diesel through a hose, a KIPPER
 * trailer gets Cole or Glass dropped at silo zones, and a TIMBER trailer is filled by two welding
 * crane claws driven by on-screen joysticks. drawStation must run before createStationPhysics and
 * onManagedUpdate, because it sets the endpoint, scene, world, sprites and static flags they read.
 * Until construction is ready, production only tracks construction materials and progress, and
 * leaveStation copies stock to three shared station objects and saves them.
 */
package de.lanvaren.truckerlee.stations;

import android.opengl.GLES20;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.gameentities.TimberClaw;
import de.lanvaren.truckerlee.helper.Hose;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.TipManager;
import de.lanvaren.truckerlee.materials.Cole;
import de.lanvaren.truckerlee.materials.Concrete;
import de.lanvaren.truckerlee.materials.Diesel;
import de.lanvaren.truckerlee.materials.Food;
import de.lanvaren.truckerlee.materials.Glass;
import de.lanvaren.truckerlee.materials.Limestone;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Steel;
import de.lanvaren.truckerlee.materials.Wood;
import de.lanvaren.truckerlee.scenes.GameLevel;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.andengine.engine.camera.hud.controls.DigitalOnScreenControl;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.list.SmartList;
import org.andengine.util.math.MathUtils;

public class TrainStation extends Station {

	/**
	 * Static, so it is shared by every TrainStation object and kept between visits; drawStation
	 * resets it. It becomes true once a FRIGO trailer's flap passes the dock, and setDock ignores
	 * dock requests until then.
	 */
	private static boolean readyToDock = false;

	private Sprite stationSpriteTank2;
	private Sprite dockSprite;

	/**
	 * Both lights sit at the same spot, and only one is visible at a time. They stay null until a
	 * drawStation call with construction ready creates them.
	 */
	private static Sprite trafficLightRed;
	private static Sprite trafficLightGreen;

	private static final ResourceManager.StationType stationType = ResourceManager.StationType.TRAINSTATION;

	private static boolean docked = false;

	private Hose hose;

	/**
	 * Set in drawStation and read in createStationPhysics to place the walls beside each silo, so
	 * they must be created first.
	 */
	private static Sprite siloCoal;
	private static Sprite siloGlass;
	private static Sprite siloWood;
	
	/**
	 * True while a FRIGO trailer is docked; the Food loading branch reads it through isDock().
	 */
	private static boolean dock = false;

	/**
	 * Picks the next of six 40-unit slots along the dock for spawned Food, then wraps back to 0
	 * after the sixth item.
	 */
	private static int loadingCount = 0;

	/**
	 * Recorded when docking or hose loading starts. True means the trailer already carried a load,
	 * so the station takes goods off it; false means the station puts goods on.
	 */
	private static boolean trailerWasLoading = false;

	private TimberClaw timberClaw;
	private TimberClaw timberClaw2;
	
	/**
	 * Blocks new logs while false; it is changed only through setLoadingFree and set back to true
	 * in drawStation.
	 */
	private static boolean loadingFree = true;
	
	/**
	 * The hose window runs from endpoint.x + 860 to endpoint.x + 1020 (860 + 160), measured
	 * against the trailer flap X.
	 */
	private final float LOADINGZONE = 860.0f;
	/**
	 * These match the silos placed in drawStation: the coal silo is at endpoint.x - 350 and the
	 * glass silo at - 350 + 1700 = 1350, so zones 1 and 2 sit 10 units right of each silo. Each
	 * later zone is a further 1700 along.
	 */
	private final float SANDSTATIONLOADINGZONE1 = -340.0f;
	private final float SANDSTATIONLOADINGZONE2 = 1360.0f;
	private final float SANDSTATIONLOADINGZONE3 = 3060.0f;
	/**
	 * loadingTime must exceed this before each Diesel unit moves, so a smaller value pumps faster;
	 * drawStation sets it again for each visit.
	 */
	private float sollLoadingTime = 0.05f;
	/**
	 * Shared by the Cole and Glass drops; it flips on every drop so that addPos alternates between
	 * +10 and -30 and items do not stack on one spot.
	 */
	private boolean bLoad1 = true;
	private float addPos = 20;
	
	/**
	 * isHoseConnected and isHoseAtStart come from the Hose return values and are kept across
	 * frames, because connecting and disconnecting each take several frames.
	 */
	private boolean isHoseConnected = false;
	private boolean isHoseAtStart = true;
	/**
	 * Holds every weld made when the claws close, so that destoyWoodJoints can remove them all
	 * when the claws open.
	 */
	public SmartList<Joint>  jointList;
	/**
	 * Guards the close and open actions so each one runs once per joystick push, not on every
	 * control callback.
	 */
	private boolean clawOpen = true;
	
	public static boolean isDock(){
		return dock;
	}
	/**
	 * Only the green sprite is null-checked; this is enough because drawStation always creates
	 * both lights together. Before construction is ready, neither exists and the call does
	 * nothing.
	 */
	private static void setAmpelGreen(boolean green) {
		if (green) {
			if (trafficLightGreen != null) {
				trafficLightGreen.setVisible(true);
				trafficLightRed.setVisible(false);
			}
		} else {
			if (trafficLightGreen != null) {
				trafficLightGreen.setVisible(false);
				trafficLightRed.setVisible(true);
			}
		}
	}

	/**
	 * A request made before readyToDock is set always ends undocked, with the green light shown.
	 * trailerWasLoading is sampled only when the station moves from undocked to docked, so
	 * repeated setDock(true) calls keep the first value.
	 */
	public static void setDock(boolean dockNow) {

		if (readyToDock && dockNow) {
			setAmpelGreen(false);
			if (!dock) {

				if (GameManager.getInstance().getLoadingWeight() > 0) {
					trailerWasLoading = true;
				} else {
					trailerWasLoading = false;
				}

			}
			dock = true;
		} else {
			dock = false;
			setAmpelGreen(true);
		}
	}

	/**
	 * Builds two HUD joysticks. The left one moves a crane and the mirrored right one closes or
	 * opens the claws. The right control is attached as a child scene of the left one, so both
	 * show on the camera HUD.
	 */
	private void createJoystick() {
	
		 mDigitalOnScreenControl = new DigitalOnScreenControl(ResourceManager
				 .getInstance().joystickPosX, ResourceManager
				 .getInstance().joystickPosY, ResourceManager
				 .getInstance().engine.getCamera(), ResourceManager
				 .getInstance().textureOnScreenControlBase, ResourceManager
				 .getInstance().textureOnScreenControlKnob, 0.1f,
				 ResourceManager.getInstance().engine
				 .getVertexBufferObjectManager(),
				 new DigitalOnScreenControl.IOnScreenControlListener() {
					@Override
					public void onControlChange(BaseOnScreenControl pBaseOnScreenControl, float pValueX, float pValueY) {
						
						float trailerX = GameManager.getInstance().getTrailer().getTrailerMuldeSprite().getX();
						// The trailer's distance past the station start chooses which crane the
						// stick drives. For example, endpoint.x 0 and a trailer at 4000 gives
						// 4000, which is not below 3800, so timberClaw2 moves.
						float trailerDis = trailerX - endpoint.x;

						if(trailerDis < 3800){
							timberClaw.setCraneXVelocity(pValueX * 1f);
							timberClaw.setCraneYVelocity(pValueY * 1.5f);
						}else{
							timberClaw2.setCraneXVelocity(pValueX * 1f);
							timberClaw2.setCraneYVelocity(pValueY * 1.5f);
						}
						
						// The 0.1 dead zone stops small stick noise from moving the camera focus
						// to the claw or from braking the trailer.
						if ((pValueX > 0.1) || (pValueY > 0.1) || (pValueY < -0.1) || (pValueX < -0.1)) {
							
							if(trailerDis < 3800){
								GameManager.setBodyForCameraCenter(timberClaw.getBodyClawTop());
							}else{
								GameManager.setBodyForCameraCenter(timberClaw2.getBodyClawTop());
							}

							GameLevel.getInstance().getTrailer().brake();
						}
					}
				});

		mDigitalOnScreenControl.getControlBase().setBlendFunction(
				GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		mDigitalOnScreenControl.getControlBase().setAlpha(0.5f);
		mDigitalOnScreenControl.refreshControlKnobPosition();
		((ZoomCamera) ResourceManager.getInstance().engine.getCamera()).getHUD().setChildScene(
				mDigitalOnScreenControl);

		mDigitalOnScreenControl2 = new DigitalOnScreenControl(ResourceManager
				.getInstance().cameraWidth - ResourceManager
				.getInstance().joystickPosX, ResourceManager
				.getInstance().joystickPosY, ResourceManager
				.getInstance().engine.getCamera(), ResourceManager
				.getInstance().textureOnScreenControlBase, ResourceManager
				.getInstance().textureOnScreenControlKnob, 0.1f,
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager(),
				new DigitalOnScreenControl.IOnScreenControlListener() {

					@Override
					public void onControlChange(BaseOnScreenControl pBaseOnScreenControl, float pValueX, float pValueY) {

					
						// Pulling down past -0.5 closes both cranes' claws, then checks every log
						// against all eight claw parts. A log welds to a part only if it overlaps
						// it and the part's Y minus the log's Y is under 55. For example, a part
						// at 300 and a log at 260 gives 40, so it welds. A log touching two parts
						// gets two joints.
						if((pValueY < -0.5f)&&(clawOpen)){
							timberClaw.closeClaw();
							timberClaw2.closeClaw();
							clawOpen = false;
							//v√∂llig krank man muss jeden Baum auf kollision checken!!!
							for(int i=0; i < woodList.size(); i++){
								// checke ob einer das linke Element des Krans trifft
								if(woodList.get(i).sprite.collidesWith(timberClaw.getClawLeft())){
									float difY = timberClaw.getClawLeft().getY() - woodList.get(i).getSprite().getY();
									String str = "" + difY;
									if(difY < 55){
										WeldJointDef weldJointDef = new WeldJointDef();
										weldJointDef.initialize(timberClaw.getBodyClawLeft(), woodList.get(i).getBody(), timberClaw.getBodyClawLeft().getWorldCenter());
										// With collideConnected false, the welded log and claw
										// part stop colliding with each other, so the weld does
										// not push against its own contact.
										weldJointDef.collideConnected = false;
										jointList.add(physicsWorld.createJoint(weldJointDef));
									}
								}
								
								if(woodList.get(i).sprite.collidesWith(timberClaw.getClawRight())){
									float difY = timberClaw.getClawRight().getY() - woodList.get(i).getSprite().getY();
									String str = "" + difY;
									if(difY < 55){
										WeldJointDef weldJointDef = new WeldJointDef();
										weldJointDef.initialize(timberClaw.getBodyClawRight(), woodList.get(i).getBody(), timberClaw.getBodyClawRight().getWorldCenter());
										weldJointDef.collideConnected = false;
										jointList.add(physicsWorld.createJoint(weldJointDef));
									}
								}
								
								if(woodList.get(i).sprite.collidesWith(timberClaw.getClawLeft2())){
									float difY = timberClaw.getClawLeft2().getY() - woodList.get(i).getSprite().getY();
									String str = "" + difY;
									if(difY < 55){
										WeldJointDef weldJointDef = new WeldJointDef();
										weldJointDef.initialize(timberClaw.getBodyClawLeft2(), woodList.get(i).getBody(), timberClaw.getBodyClawLeft2().getWorldCenter());
										weldJointDef.collideConnected = false;
										jointList.add(physicsWorld.createJoint(weldJointDef));
									}
								}
								
								if(woodList.get(i).sprite.collidesWith(timberClaw.getClawRight2())){
									float difY = timberClaw.getClawRight2().getY() - woodList.get(i).getSprite().getY();
									String str = "" + difY;
									if(difY < 55){
										WeldJointDef weldJointDef = new WeldJointDef();
										weldJointDef.initialize(timberClaw.getBodyClawRight2(), woodList.get(i).getBody(), timberClaw.getBodyClawRight2().getWorldCenter());
										weldJointDef.collideConnected = false;
										jointList.add(physicsWorld.createJoint(weldJointDef));
									}
								}
								
								if(woodList.get(i).sprite.collidesWith(timberClaw2.getClawLeft())){
									float difY = timberClaw2.getClawLeft().getY() - woodList.get(i).getSprite().getY();
									String str = "" + difY;
									if(difY < 55){
										WeldJointDef weldJointDef = new WeldJointDef();
										weldJointDef.initialize(timberClaw2.getBodyClawLeft(), woodList.get(i).getBody(), timberClaw2.getBodyClawLeft().getWorldCenter());
										weldJointDef.collideConnected = false;
										jointList.add(physicsWorld.createJoint(weldJointDef));
									}
								}
								
								if(woodList.get(i).sprite.collidesWith(timberClaw2.getClawRight())){
									float difY = timberClaw2.getClawRight().getY() - woodList.get(i).getSprite().getY();
									String str = "" + difY;
									if(difY < 55){
										WeldJointDef weldJointDef = new WeldJointDef();
										weldJointDef.initialize(timberClaw2.getBodyClawRight(), woodList.get(i).getBody(), timberClaw2.getBodyClawRight().getWorldCenter());
										weldJointDef.collideConnected = false;
										jointList.add(physicsWorld.createJoint(weldJointDef));
									}
								}
								
								if(woodList.get(i).sprite.collidesWith(timberClaw2.getClawLeft2())){
									float difY = timberClaw2.getClawLeft2().getY() - woodList.get(i).getSprite().getY();
									String str = "" + difY;
									if(difY < 55){
										WeldJointDef weldJointDef = new WeldJointDef();
										weldJointDef.initialize(timberClaw2.getBodyClawLeft2(), woodList.get(i).getBody(), timberClaw2.getBodyClawLeft2().getWorldCenter());
										weldJointDef.collideConnected = false;
										jointList.add(physicsWorld.createJoint(weldJointDef));
									}
								}
								
								if(woodList.get(i).sprite.collidesWith(timberClaw2.getClawRight2())){
									float difY = timberClaw2.getClawRight2().getY() - woodList.get(i).getSprite().getY();
									String str = "" + difY;
									if(difY < 55){
										WeldJointDef weldJointDef = new WeldJointDef();
										weldJointDef.initialize(timberClaw2.getBodyClawRight2(), woodList.get(i).getBody(), timberClaw2.getBodyClawRight2().getWorldCenter());
										weldJointDef.collideConnected = false;
										jointList.add(physicsWorld.createJoint(weldJointDef));
									}
								}
								
								
							}

							
						}
						
						// The single & evaluates both sides, but with booleans the result is the
						// same as a logical AND. Pushing up past 0.5 reopens the claws and queues
						// removal of every weld.
						if((pValueY > 0.5f)&(clawOpen == false)){
							timberClaw.openClaw();
							timberClaw2.openClaw();
							clawOpen = true;
							destoyWoodJoints();
						}

					}
				});

		// Diagonals are turned off so one push counts as purely vertical; only the Y value is used
		// to open or close.
		mDigitalOnScreenControl2.setAllowDiagonal(false);
		mDigitalOnScreenControl2.getControlBase().setBlendFunction(
				GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		mDigitalOnScreenControl2.getControlBase().setAlpha(0.5f);
		mDigitalOnScreenControl2.refreshControlKnobPosition();
		mDigitalOnScreenControl.setChildScene(mDigitalOnScreenControl2);

	}

	/**
	 * Spawns up to four logs per call, 25 units apart vertically, at endpoint.x + 4100. It stops
	 * early when c reaches woodCount or when stock falls below one log. Each log takes one log
	 * weight from stock and adds weight × 100 to producedMaterialWeight.
	 */
	private void createWood(float weight) {

		// Integer division. With a limit of 6000, 2000 already on the trailer and a log weight of
		// 5, (6000 - 2000) / 500 gives 8 logs. The divisor is the log weight times 100, so it must
		// come out at least 1.
		int woodCount = ((int) (weight - generatedOldLoadingWeight) / (inMaterials[0].getWeight() * 100));
		int c = 0;

		for (int i = 0; i < 4; i++) {

			if (countInMaterials[0] >= inMaterials[0].getWeight()) {

				addWood(endpoint.x + 4100, endpoint.y + 240 + (i * 25), 0);
				countInMaterials[0] -= inMaterials[0].getWeight();

				producedMaterialWeight += inMaterials[0].getWeight() * 100;
				c++;
				if (c == woodCount) {
					break;
				}
			}
		}
	}
	
	/**
	 * The destruction runs through runOnUpdateThread so joints are removed on the engine's update
	 * thread instead of inside the control callback. Clearing the list afterwards keeps it from
	 * holding destroyed joints.
	 */
	private void destoyWoodJoints(){
		
		ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable(){
	
			@Override
			public void run()
			{
				for(int i=0; i < jointList.size(); i++){
					if(jointList.get(i) != null){
						physicsWorld.destroyJoint(jointList.get(i));
					}
				}
				
				jointList.clear();
				
			}
		});
		
	}

	/**
	 * inMaterials indices are fixed and used throughout: 0 Wood, 1 Glass, 2 Cole, 3 Diesel, 4
	 * Food. Construction needs 1000 each of Concrete, Steel and Limestone, all starting at 0, and
	 * the station begins inactive and unbuilt.
	 */
	public TrainStation(int stationId, float posX, float posY) {
		super(stationId, stationType, posX, posY, ResourceManager.getInstance().textureMapTrainStation, new Vector2(0f, 0f), new Vector2(
				240f, 0), new Vector2(7500, 0), 6000);
		this.jointList = new SmartList<>();
		numInMaterials = 5;
		inMaterials[0] = new Wood();
		inMaterials[1] = new Glass();
		inMaterials[2] = new Cole();
		inMaterials[3] = new Diesel();
		inMaterials[4] = new Food();

		producesOutMaterial = false;

		station_name = ResourceManager.getInstance().activity.getString(R.string.station_trainstation);
		upgradeAble = false;
		neededTrailerTypes = new ResourceManager.TrailerType [] {ResourceManager.TrailerType.FRIGO,
				ResourceManager.TrailerType.KIPPER,ResourceManager.TrailerType.TANK, ResourceManager.TrailerType.TIMBER };
		
		mActiv = false;
		constructionNeeded = true;
		constructionReady = false;
		constructionMaterials = new Material[]{new Concrete(),new Steel(),new Limestone()};
		constructionMaterialCount = new int[] {1000,1000,1000};
		constructionMaterialCountIst = new int[] {0,0,0};
		neededTrailerTypesForConstruction = new ResourceManager.TrailerType [] {ResourceManager.TrailerType.CONCRETE,
				ResourceManager.TrailerType.KIPPER};
	}

	/**
	 * Reads endpoint, scene, physicsWorld, dockSprite, the silos and stationSpriteTank2, all of
	 * which drawStation sets. Resetting producedMaterialWeight here starts the per-visit tally
	 * that leaveStation compares with the trailer's net weight.
	 */
	@Override
	public void createStationPhysics() {

		producedMaterialWeight = 0;

		Sprite stationGut = new Sprite(endpoint.x + 1320 - 1200, endpoint.y - ResourceManager.getInstance().texturePowerStationHole.getHeight() * 0.5f, ResourceManager.getInstance().texturePowerStationHole,
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		stationGut.setZIndex(2);
		Body stationGutBody = ResourceManager.getInstance().physicsEditorShapeLibraryStation.createBody("powerstationhole", stationGut, this.physicsWorld);

		scene.attachChild(stationGut);
		this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(stationGut, stationGutBody, true, true));

		// Eleven static circle bodies spaced 18 apart, starting 90 left of the hole sprite's X,
		// make a grate over the hole.
		for (int i = 0; i < 11; i++) {
			Sprite holeGitter = new Sprite(endpoint.x + 1320 - 1200 + (i * 18) - 90, endpoint.y - 8, ResourceManager.getInstance().texturePowerStationHoleGitter,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			holeGitter.setZIndex(4);
			final Body gitterErdreichBody = PhysicsFactory.createCircleBody(this.physicsWorld, holeGitter, BodyDef.BodyType.StaticBody, new FixtureDef());
			this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(holeGitter, gitterErdreichBody));
			scene.attachChild(holeGitter);
			gitterErdreichBody.setUserData("Gitter");
		}

		// The grate's Z index of 4 only takes effect on drawing after the children are sorted.
		scene.sortChildren();

		Rectangle holeBottom = new Rectangle(endpoint.x + 1320 - 1200, endpoint.y - 500, 300, 10, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		// Zero density, friction and restitution on a sensor make this body a trigger only; it
		// never pushes anything.
		FixtureDef sensorFixtureDef = PhysicsFactory.createFixtureDef(0, 0, 0);
		sensorFixtureDef.isSensor = true;
		Body ground = PhysicsFactory.createBoxBody(this.physicsWorld, holeBottom, BodyDef.BodyType.StaticBody, sensorFixtureDef);
		ground.setUserData("HoleBottum");
		scene.attachChild(holeBottom);
		if(constructionReady){	
			FixtureDef sensorFixtureDefSensor = new FixtureDef();
			sensorFixtureDefSensor.isSensor = true;
			
			Rectangle loadingGround = new Rectangle(dockSprite.getX() - (dockSprite.getWidth() * 0.5f) +5, dockSprite.getY(), 10, 50, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			Body loadingSensor = PhysicsFactory.createBoxBody(this.physicsWorld, loadingGround, BodyDef.BodyType.StaticBody, sensorFixtureDefSensor);
			loadingSensor.setUserData("loadingSensor");

			
			// The hose exists only when the trailer on arrival is a TANK, and only in this branch.
			// The TANK branch in onManagedUpdate uses it, and that branch also needs
			// constructionReady.
			if(GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.TANK)){
				hose = new Hose(endpoint.y, new Vector2(stationSpriteTank2.getX(), endpoint.y + 170.0f), new Vector2(stationSpriteTank2.getX() + 130.0f, endpoint.y + 170.0f), 8, 3, scene, physicsWorld, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				hose.draw();
			}
			
			Rectangle loadingGroundSensor = new Rectangle(siloCoal.getX() - 100, siloCoal.getY() + 90, 105, 300, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			Rectangle loadingGroundSensor2 = new Rectangle(siloCoal.getX() + 100, siloCoal.getY() + 90, 105, 300, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
	
			Rectangle loadingGroundSensor3 = new Rectangle(siloGlass.getX() - 100, siloGlass.getY() + 90, 105, 300, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			Rectangle loadingGroundSensor4 = new Rectangle(siloGlass.getX() + 100, siloGlass.getY() + 90, 105, 300, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			
	
			// A plain FixtureDef has isSensor false, so these four boxes are solid walls 100 units
			// either side of each silo, whatever the rectangles' names say.
			Body wall1 = PhysicsFactory.createBoxBody(this.physicsWorld, loadingGroundSensor, BodyDef.BodyType.StaticBody, new FixtureDef());
			Body wall2 = PhysicsFactory.createBoxBody(this.physicsWorld, loadingGroundSensor2, BodyDef.BodyType.StaticBody, new FixtureDef());
			Body wall3 = PhysicsFactory.createBoxBody(this.physicsWorld, loadingGroundSensor3, BodyDef.BodyType.StaticBody, new FixtureDef());
			Body wall4 = PhysicsFactory.createBoxBody(this.physicsWorld, loadingGroundSensor4, BodyDef.BodyType.StaticBody, new FixtureDef());

			wall1.setUserData("wall");
			wall2.setUserData("wall");
			wall3.setUserData("wall");
			wall4.setUserData("wall");

			
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(loadingGroundSensor, wall1));
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(loadingGroundSensor2, wall2));
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(loadingGroundSensor3, wall3));
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(loadingGroundSensor4, wall4));
			
			createUnloadingFliesband(endpoint.x + 3100,endpoint.y);
			
			// The log receiving area is a sensor, so logs pass through it, and its body carries
			// the "loadingSensorWood" tag.
			FixtureDef sensorFixtureforWoodPileDef = new FixtureDef();
			sensorFixtureforWoodPileDef.isSensor = true;
			Rectangle woodReceiverBox = new Rectangle(endpoint.x + 4650,endpoint.y + 280, 200, 80, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			Body woodReceiverBody = PhysicsFactory.createBoxBody(this.physicsWorld, woodReceiverBox, BodyDef.BodyType.StaticBody,
		    sensorFixtureforWoodPileDef);
			woodReceiverBody.setUserData("loadingSensorWood");

						
		}
		
	}

	@Override
	public void drawStation(final Vector2 stationEP, final Scene scene, PhysicsWorld physicsWorld) {

		// Every static flag and list is reset here, because static state stays from earlier visits
		// and is shared with the other TrainStation objects. New joint and wood lists drop any
		// references left from a previous scene.
		this.endpoint = stationEP;
		this.scene = scene;
		this.physicsWorld = physicsWorld;
		createdJoystick = false;
		readyToDock = false;
		docked = false;
		dock = false;
		loadingCount = 0;
		this.jointList = new SmartList<>();
		woodList = new SmartList<>();
		this.clawOpen = true;
		loadingFree = true;
		ResourceManager.getInstance().loadTrainStationResources();

		
		Sprite loadingSign = new Sprite(stationEP.x - ResourceManager.getInstance().textureLoadingSign.getWidth() * 0.5f, stationEP.y + ResourceManager.getInstance().textureLoadingSign.getHeight() * 0.5f, ResourceManager.getInstance().textureLoadingSign,
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		loadingSign.setZIndex(7);
		scene.attachChild(loadingSign);


		// The station buildings, dock, lights, silos, conveyor parts and cranes exist only once
		// construction is ready. Before that, only the loading sign is drawn.
		if(constructionReady){	
			stationSpriteTank2 = new Sprite(stationEP.x + 700, endpoint.y + ResourceManager.getInstance().textureCarPartsFactoryTank.getHeight() * 0.5f, ResourceManager.getInstance().textureCarPartsFactoryTank,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());	
			Sprite stationSpriteTank = new Sprite(stationEP.x + 1000 + 440, endpoint.y + ResourceManager.getInstance().textureCarPartsFactoryTank.getHeight() * 0.5f, ResourceManager.getInstance().textureCarPartsFactoryTank,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			scene.attachChild(stationSpriteTank2);
			scene.attachChild(stationSpriteTank);

			Sprite[] stationObject = new Sprite[8];
	
			for(int i=0;i<8;i++){
				stationObject[i] = new Sprite(stationEP.x + i * ResourceManager.getInstance().textureTrainStation.getWidth(), endpoint.y + ResourceManager.getInstance().textureTrainStation.getHeight() / 2f, ResourceManager.getInstance().textureTrainStation,
						ResourceManager.getInstance().engine.getVertexBufferObjectManager());	
				this.scene.attachChild(stationObject[i]);
			}
			
			// The dock sits right after the eighth station block. Its X is the block's center plus
			// half of each texture's width, minus a 5-unit overlap.
			dockSprite = new Sprite(stationObject[7].getX() + (ResourceManager.getInstance().textureTrainStation.getWidth() * 0.5f) +(ResourceManager.getInstance().textureFishFactoryDock.getWidth() * 0.5f) - 5, stationEP.y + ResourceManager.getInstance().textureFishFactoryDock.getHeight() * 0.5f, ResourceManager.getInstance().textureFishFactoryDock,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			dockSprite.setZIndex(3);
			this.scene.attachChild(dockSprite);
			
			//Traffic lights
			trafficLightGreen = new Sprite(dockSprite.getX() - 25, stationEP.y + ResourceManager.getInstance().textureFishFactoryDock.getHeight() - 25, ResourceManager.getInstance().textureFishFactoryTrafficLightGreen,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			trafficLightGreen.setZIndex(3);
			this.scene.attachChild(trafficLightGreen);
			
			trafficLightRed = new Sprite(dockSprite.getX() - 25, stationEP.y + ResourceManager.getInstance().textureFishFactoryDock.getHeight() - 25, ResourceManager.getInstance().textureFishFactoryTrafficLightRed,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			trafficLightRed.setZIndex(3);
			// Red starts hidden, so the light first shows green.
			trafficLightRed.setVisible(false);
			this.scene.attachChild(trafficLightRed);
			
			
			ITextureRegion textureSilo = ResourceManager.getInstance().textureTrainStationSilo;
			siloCoal = new Sprite(endpoint.x - 350, endpoint.y + ResourceManager.getInstance().textureTrainStationSilo.getHeight()*0.5f, textureSilo,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			siloCoal.setZIndex(7);
			this.scene.attachChild(siloCoal);
		
			Sprite coleTexture = new Sprite(siloCoal.getX(), siloCoal.getY()-15, ResourceManager.getInstance().textureMaterialColeMap,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			coleTexture.setZIndex(7);
			this.scene.attachChild(coleTexture);
			
			siloGlass = new Sprite(siloCoal.getX()+1700, endpoint.y + ResourceManager.getInstance().textureTrainStationSilo.getHeight()*0.5f, textureSilo,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			siloGlass.setZIndex(7);
			this.scene.attachChild(siloGlass);
			
			Sprite glassTexture = new Sprite(siloGlass.getX(),siloGlass.getY()-15 ,ResourceManager.getInstance().textureMaterialGlassMap,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			glassTexture.setZIndex(7);
			this.scene.attachChild(glassTexture);

			Sprite[] stationObject2 = new Sprite[4];
			
			for(int i=0;i<4;i++){
				stationObject2[i] = new Sprite((endpoint.x+ 3335) + i * ResourceManager.getInstance().textureTrainStation.getWidth(), endpoint.y + ResourceManager.getInstance().textureTrainStation.getHeight() / 2f, ResourceManager.getInstance().textureTrainStation,
						ResourceManager.getInstance().engine.getVertexBufferObjectManager());	
				this.scene.attachChild(stationObject2[i]);
			}
			
			float hoeheBlock2 = 210;
			final float halbeHoeheBlock = 128;
			// Crops the shared station texture region to 210 high from Y 128 before the four
			// bridge sprites are made from it. The change is made on the region object held by
			// ResourceManager.
			ResourceManager.getInstance().textureTrainStation.setTextureHeight(hoeheBlock2);
			ResourceManager.getInstance().textureTrainStation.setTexturePosition(0.0f, halbeHoeheBlock);
			
			Sprite belowBridge[] = new Sprite[4];
			for(int i=0;i<4;i++){
				belowBridge[i] = new Sprite(stationObject2[0].getX() + (i * ResourceManager.getInstance().textureTrainStation.getWidth()), (endpoint.y + 320), ResourceManager.getInstance().textureTrainStation,
						ResourceManager.getInstance().engine.getVertexBufferObjectManager());	
				belowBridge[i].setZIndex(4);
				scene.attachChild(belowBridge[i]);	
			}

			createFliesbandBock(stationObject2[3].getX() + 240, endpoint.y,true, 1 , -600 );
			createFliesbandBock(stationObject2[3].getX() + 240 + 210, endpoint.y,true, 5 , 0 );
			
			createLoadingFliesband(stationObject2[3].getX()-100,endpoint.y + 232,6,false);
			
			timberClaw = new TimberClaw(stationEP.x + 2500,stationEP.y + 380,-400,250,65, 470, GameLevel.getmPhysicsWorld());
			timberClaw.setZIndex(4);
			scene.attachChild(timberClaw);
			
			timberClaw2 = new TimberClaw(stationEP.x + 4580, stationEP.y + 430, -250,600,15,470, GameLevel.getmPhysicsWorld());
			timberClaw2.setZIndex(4);
			scene.attachChild(timberClaw2);
				
			TipManager.getInstance().showTip(24);

			
			// Vehicle 222 gets a shorter Diesel step (0.035 instead of 0.05); every other vehicle
			// gets the default again, so a value never carries over from an earlier visit.
			if(GameManager.getInstance().getTrailer().getVehicleID() == 222){
				sollLoadingTime = 0.035f;
			}else{
				sollLoadingTime = 0.05f;
			}
			
		}
			
	}

	/**
	 * For TIMBER, logs spawned but not carried away go back into stock. For example, 4000 produced
	 * against a 3000 net gain returns (4000 - 3000) / 100 = 10 units. The counts are then copied
	 * to all three GameManager train station objects and saved, so every one of them shows the
	 * same stock.
	 */
	@Override
	public void leaveStation() {

		if (GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.TIMBER)) {

			float mallusWeight = getTrailerNettoWeight(GameManager.getInstance().getTrailer().getTrailerMuldeSprite());

			mallusWeight -= generatedOldLoadingWeight;

			if (producedMaterialWeight > mallusWeight) {
				countInMaterials[0] += (producedMaterialWeight - mallusWeight) / 100.0f;
			}
 
		}

		for (int i = 0; i < inMaterials.length; i++) {
			GameManager.trainStation.countInMaterials[i] = countInMaterials[i];
			GameManager.trainStationUp.countInMaterials[i] = countInMaterials[i];
			GameManager.trainStationUp2.countInMaterials[i] = countInMaterials[i];
		}

		saveStationMaterialsInDB(GameManager.trainStation);
		saveStationMaterialsInDB(GameManager.trainStationUp);
		saveStationMaterialsInDB(GameManager.trainStationUp2);
		
		super.leaveStation();
	}

	@Override
	public void onManagedUpdate(float pSecondsElapsed, float trailerKlappeX, float trailerX, float maxLoadWeight, Sprite topSprite, float rotation) {

		super.onManagedUpdate(pSecondsElapsed, trailerKlappeX, trailerX, maxLoadWeight, topSprite, rotation);

		// Every per-trailer branch below needs both a finished station and a drawStation call,
		// which sets endpoint.
		if((constructionReady) && (this.endpoint!=null)){	
			// Runs once per visit, when a FRIGO trailer's flap passes 20 units beyond the dock's
			// right edge. It raises the dock and lights above the trailer, adds a solid
			// "FishFactoryDock" body at the dock's left edge, and samples the loading weight.
			if ((dockSprite.getX() + dockSprite.getWidth() + 20 < trailerKlappeX) & (!readyToDock) & (GameManager.getInstance().getTrailer().trailerType.equals(ResourceManager.TrailerType.FRIGO))) {
				readyToDock = true;

				// Springe auf den Bildschirm und kann den Einfahrtswunsch
				// wahlnehmen.
				dockSprite.setZIndex(7);

				trafficLightGreen.setZIndex(8);
				trafficLightRed.setZIndex(8);

				scene.sortChildren();
				
				Rectangle loadingGroundReset = new Rectangle(dockSprite.getX()-(dockSprite.getWidth()*0.5f), dockSprite.getY(), 10, 300, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				Body loadingResetSensor = PhysicsFactory.createBoxBody(this.physicsWorld, loadingGroundReset, BodyDef.BodyType.StaticBody, new FixtureDef());
				loadingResetSensor.setUserData("FishFactoryDock");
				physicsWorld.registerPhysicsConnector(new PhysicsConnector(loadingGroundReset, loadingResetSensor, true, true));

				if (GameManager.getInstance().getLoadingWeight() > 0) {
					trailerWasLoading = true;
				} else {
					trailerWasLoading = false;
				}
			}

			// Frigo
			if (GameManager.getInstance().getTrailer().trailerType.equals(ResourceManager.TrailerType.FRIGO)) {
				if(isDock()){
					// Setting loadingTime to 1 lets the first transfer pass the 0.7 threshold
					// right away instead of waiting a full cycle.
					if (startedLoading == false) {

						startedLoading = true;
						loadingTime = 1f;

						loadedList = getLoadedMaterials(topSprite);

						GameManager.getInstance().setActuallyStation(this);
					}
				} else {
					startedLoading = false;
				}
					
				boolean fullLoading = false;
					

				if (startedLoading & GameManager.getInstance().isEnergyOn() & !loadingStopped) {
					if (loadingTime > 0.7f) {
						if (trailerWasLoading == true) {

							if (loadedList.size() < 1) {
								startedLoading = false;
								setAmpelGreen(true);
							}

							// Unloading takes back the newest generated load first. Only a body
							// whose user data matches Food's is lowered by 150 and returned to
							// stock; anything else stays in the list and blocks further returns.
							int loadedIndexId = generatedLoadings.size() - 1;

							// Nimm die zuletzt erzeugte Ladung wieder ab
							if (loadedIndexId > -1) {
								Body body = generatedLoadings.get(loadedIndexId).getBody();

								String userData = (String) body.getUserData();

								if (inMaterials[4].getUserData().equals(userData)) {

									body.setTransform(body.getPosition().x, body.getPosition().y - 150, 0);
									countInMaterials[4] += inMaterials[4].getWeight();

									generatedLoadings.remove(loadedIndexId);

								}
							}

						} else {

							// Schaue, ob im Trailer schon zuviel drinnen liegt.
							if(((producedMaterialWeight + generatedOldLoadingWeight) + (inMaterials[4].getWeight() * 100) > maxLoadWeight) || (GameManager.getInstance().getLoadingWeight() + (inMaterials[4].getWeight() * 100) > maxLoadWeight)){
								startedLoading = false;
								fullLoading = true;
								setAmpelGreen(true);
							}

							if(startedLoading & !fullLoading & GameManager.getInstance().isEnergyOn() & loadingTime > 0.7f){

								if (countInMaterials[4] >= inMaterials[4].getWeight()) {
									addFood(dockSprite.getX() + 40 + (loadingCount*40),
											dockSprite.getY() + 50,
											0.0f);
									loadingCount++;
									if(loadingCount == 6){
										loadingCount = 0;
									}
									countInMaterials[4] -= inMaterials[4].getWeight();
									producedMaterialWeight += (inMaterials[4].getWeight() * 100);
									loadingTime = 0;

								}
							}
						}
						// Resetting here means each 0.7 window does at most one transfer, even
						// when no item was moved.
						loadingTime = 0;

					}
				}
			}
			
			//Tankwagen


			if (GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.TANK)) {

				// Tilting past ±0.5 or closing the flap sends the hose back toward its rest point
				// near the loading zone. disconnectFromTrailer is called each frame until it
				// reports the hose is back at the start.
				if ((rotation > 0.5f)||(rotation < -0.5f) || (!GameManager.getInstance().getTrailer().isKlappeOpen())) {
					if(!isHoseAtStart){
						isHoseAtStart = hose.disconnectFromTrailer(endpoint.x + LOADINGZONE - 40, endpoint.y + 170, pSecondsElapsed);
						hose.setPumpOn(false);
					}
					isHoseConnected = false;
				} 
				
				if(GameManager.getInstance().getTrailer().getVehicleID() == 222){
					// Changes only the local copy of the flap X for this frame's window test, so
					// vehicle 222 has to stand 380 further right.
					trailerKlappeX -= 380;
				}

				// With endpoint.x 0, a flap at X 900 is inside the 860–1020 window.
				// connectToTrailer is repeated each frame until it returns true, and pumping
				// starts only after that.
				if (((endpoint.x + LOADINGZONE < trailerKlappeX) & (endpoint.x + LOADINGZONE + 160 > trailerKlappeX)) & GameManager.getInstance().isEnergyOn() & (rotation < 0.5f) & (rotation > -0.5f) & (GameManager.getInstance().getTrailer().isKlappeOpen())) {
					if (!isHoseConnected) {
						isHoseConnected = hose.connectToTrailer(GameManager.getInstance().getTrailer(), pSecondsElapsed);
						isHoseAtStart = false;
					}
					
					//Setze hier Startedloading sobald der Shlaluch einmal verbunden ist.
					if ((startedLoading == false)&&(isHoseConnected)&&(GameManager.getInstance().isEnergyOn())) {
						startedLoading = true;
						GameManager.getInstance().setActuallyStation(this);
						hose.setPumpOn(true);
						
						if (GameManager.getInstance().getLoadingWeight() > 0) {
							trailerWasLoading = true;
						} else {
							trailerWasLoading = false;
						}
						
					}
	
				} else {
					startedLoading = false;
					hose.setPumpOn(false);
				}

				
				
				
				if (startedLoading & !loadingStopped) {
				
					// A trailer that arrived loaded is drained one Diesel unit per step, but only
					// while its liquid is Diesel and its count is above zero. An empty trailer is
					// filled while the station has Diesel and the trailer weight stays within
					// maxLoadWeight.
					if (trailerWasLoading == true) {
						if (loadingTime > sollLoadingTime) {
							// Diesel abladen
							if (GameManager.getInstance().getTrailer().getLiquidLoadingMaterialId() == inMaterials[3].getId()) {
								if (GameManager.getInstance().getTrailer().getLiquidLoadingCount() > 0) {
									// Lade ab
									countInMaterials[3] += inMaterials[3].getWeight();
									
									GameManager.getInstance().getTrailer().subLiquidLoading(inMaterials[3].getWeight(), inMaterials[3].getWeightFactor());

									loadingTime = 0;
								}
							}
						}
					} else {

						if (loadingTime > sollLoadingTime) {
							// Schaue, ob noch Diesel da ist und der Trailer nicht zu voll wird.
							if ((countInMaterials[3] > 0) & !(GameManager.getInstance().getLoadingWeight() + (inMaterials[3].getWeight() * 100) > maxLoadWeight)) {

								countInMaterials[3] -= inMaterials[3].getWeight();

								GameManager.getInstance().getTrailer().addLiquidLoading(inMaterials[3].getWeight(), 0.0003f);
								GameManager.getInstance().getTrailer().setLiquidMaterial(inMaterials[3]);
								GameManager.getInstance().getTrailer().setLiquidLoadingMaterialId(inMaterials[3].getId());

								loadingTime = 0;

							}
						}
					}
				}

			}
			
			// Kipper
			if (GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.KIPPER)) {
				// The full flags are worked out again on every frame, so emptying or rearranging
				// the load can allow loading again.
				fullLoading2st = false;
				fullLoading1st = false;
				fullLoading = false;
				
					if(((producedMaterialWeight + generatedOldLoadingWeight) + (inMaterials[2].getWeight() * 100) > maxLoadWeight) || (GameManager.getInstance().getLoadingWeight() + (inMaterials[2].getWeight() * 100) > maxLoadWeight)){
						fullLoading = true;
						startedLoading = false;
					}

					// For vehicles 214 and 232, each part is limited to half of (max minus one
					// unit). For example, with max 6000 and a Cole weight of 5, the limit is (6000
					// - 500) / 2 = 2750. mNettoWeight minus mNettoWeight2ndTrailer is tested
					// against it, and so is mNettoWeight2ndTrailer alone.
					if((GameManager.getInstance().getTrailer().getVehicleID() == 214)||(GameManager.getInstance().getTrailer().getVehicleID() == 232)){
						
						if((mNettoWeight - mNettoWeight2ndTrailer) >= ((maxLoadWeight - (inMaterials[2].getWeight() * 100)) / 2.0f)){					
							fullLoading1st = true;
						}
						
						if(mNettoWeight2ndTrailer >= ((maxLoadWeight - (inMaterials[2].getWeight() * 100)) / 2.0f)){				
							fullLoading2st = true;
						}
					}
					
					// Because & binds tighter than ||, this is three alternatives. The zone point
					// must lie between the flap X and the trailer X, for example flap -600 < -340
					// < trailer -100. The alternatives are: any trailer tilted under ±1, or
					// vehicle 214 with both X values shifted 470, or vehicle 232 shifted 520, the
					// last two tilted under ±2.
					if (((endpoint.x + SANDSTATIONLOADINGZONE1 < trailerX) & (endpoint.x + SANDSTATIONLOADINGZONE1 > trailerKlappeX)) & !fullLoading & !fullLoading1st & (rotation < 1f) & (rotation > -1f)  & GameManager.getInstance().isEnergyOn() || (GameManager.getInstance().getTrailer().getVehicleID() == 214) & ((endpoint.x + SANDSTATIONLOADINGZONE1 < trailerX-470) & (endpoint.x + SANDSTATIONLOADINGZONE1 > trailerKlappeX-470)) & !fullLoading & !fullLoading2st & (rotation < 2f) & (rotation > -2f) || (GameManager.getInstance().getTrailer().getVehicleID() == 232) & ((endpoint.x + SANDSTATIONLOADINGZONE1 < trailerX-520) & (endpoint.x + SANDSTATIONLOADINGZONE1 > trailerKlappeX-520)) & !fullLoading & !fullLoading2st & (rotation < 2f) & (rotation > -2f)) {
						if (startedLoading == false) {
							startedLoading = true;
							GameManager.getInstance().setActuallyStation(this);
						}

					} else {
						startedLoading = false;
					}
					
					if (((endpoint.x + SANDSTATIONLOADINGZONE2 < trailerX) & (endpoint.x + SANDSTATIONLOADINGZONE2 > trailerKlappeX)) & !fullLoading & !fullLoading1st & (rotation < 1f) & (rotation > -1f)  & GameManager.getInstance().isEnergyOn() || (GameManager.getInstance().getTrailer().getVehicleID() == 214) & ((endpoint.x + SANDSTATIONLOADINGZONE2 < trailerX-470) & (endpoint.x + SANDSTATIONLOADINGZONE2 > trailerKlappeX-470)) & !fullLoading & !fullLoading2st & (rotation < 2f) & (rotation > -2f) || (GameManager.getInstance().getTrailer().getVehicleID() == 232) & ((endpoint.x + SANDSTATIONLOADINGZONE2 < trailerX-520) & (endpoint.x + SANDSTATIONLOADINGZONE2 > trailerKlappeX-520)) & !fullLoading & !fullLoading2st & (rotation < 2f) & (rotation > -2f)) {
						if (startedLoading2 == false) {
							startedLoading2 = true;
							GameManager.getInstance().setActuallyStation(this);
						}

					} else {
						startedLoading2 = false;
					}
					
					if (((endpoint.x + SANDSTATIONLOADINGZONE3 < trailerX) & (endpoint.x + SANDSTATIONLOADINGZONE3 > trailerKlappeX)) & !fullLoading & !fullLoading1st & (rotation < 1f) & (rotation > -1f)  & GameManager.getInstance().isEnergyOn() || (GameManager.getInstance().getTrailer().getVehicleID() == 214) & ((endpoint.x + SANDSTATIONLOADINGZONE3 < trailerX-470) & (endpoint.x + SANDSTATIONLOADINGZONE3 > trailerKlappeX-470)) & !fullLoading & !fullLoading2st & (rotation < 2f) & (rotation > -2f) || (GameManager.getInstance().getTrailer().getVehicleID() == 232) & ((endpoint.x + SANDSTATIONLOADINGZONE3 < trailerX-520) & (endpoint.x + SANDSTATIONLOADINGZONE3 > trailerKlappeX-520)) & !fullLoading & !fullLoading2st & (rotation < 2f) & (rotation > -2f)) {
						if (startedLoading3 == false) {
							startedLoading3 = true;
							GameManager.getInstance().setActuallyStation(this);
						}

					} else {
						startedLoading3 = false;
					}

				if (startedLoading & GameManager.getInstance().isEnergyOn() & !loadingStopped) {
					// Cole and Glass keep separate flags and timers, so both silos can drop in the
					// same frame. Each drop moves one unit from stock into producedMaterialWeight
					// at × 100.
					if (loadingTime > 0.9f) {

						// Lade Kohle in den Trailer

						// Schaue, ob im Besitz vom Spieler genuegen Kohlen sind.
						if (countInMaterials[2] >= inMaterials[2].getWeight()) {

							
							if (bLoad1 == true) {
								addPos = 10;
								bLoad1 = false;
							}else{
								addPos = -30;
								bLoad1 = true;
							}
							
							addCole(endpoint.x + SANDSTATIONLOADINGZONE1 + addPos, endpoint.y + 500, MathUtils.degToRad(35));
							countInMaterials[2] -= inMaterials[2].getWeight();
							producedMaterialWeight += (inMaterials[2].getWeight() * 100);
							loadingTime = 0;

						}
					}
				}

				if (startedLoading2 & !loadingStopped) {
					if (loadingTime2 > 0.9f) {

						// Lade Glas in den Trailer

						// Schaue, ob im Besitz vom Spieler genuegend Glas ist.
						if (countInMaterials[1] >= inMaterials[1].getWeight()) {

							if (bLoad1 == true) {
								addPos = 10;
								bLoad1 = false;
							}else{
								addPos = -30;
								bLoad1 = true;
							}
							
							addGlass(endpoint.x + SANDSTATIONLOADINGZONE2 + addPos, endpoint.y + 500, MathUtils.degToRad(45));
							countInMaterials[1] -= inMaterials[1].getWeight();
							producedMaterialWeight += (inMaterials[1].getWeight() * 100);
							loadingTime2 = 0;

						}
					}
				}
			}

			// Holz
			if (GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.TIMBER)) {
				// The crane joysticks are created once per visit, when the trailer's top sprite
				// passes endpoint.x + 1000.
				if ((topSprite.getX() >  endpoint.x + 1000) & (!createdJoystick)) {
					
					createJoystick();
					createdJoystick = true;
				}

				// Jetzt das Holz bilden.
				if ((loadingTime > 5) & (loadingFree) & topSprite.getX() > endpoint.x) {

					if (countInMaterials[0] >= inMaterials[0].getWeight()) {

						createWood(maxLoadWeight);

						loadingTime = 0;
					}

				}
				
			}
		} // Endes Construction Bedingung
	}
	
	public static void setLoadingFree(boolean free){
		loadingFree = free;
	}

	/**
	 * Refreshes the labels at most every 0.2 s. For example, 13 frames of 0.016 s add up to 0.208,
	 * which triggers a refresh and resets the timer. Stock is shown divided by 10.
	 */
	@Override
	public void production(float sec) {
		

		
		numSecsForProduction += sec;

		if (numSecsForProduction < 0.2f) {
			updateAnzeigen = false;
		} else {
			updateAnzeigen = true;
			numSecsForProduction = 0;
		}
		
		if(constructionReady){
			// Anzeige wird geupdated
			if (updateAnzeigen) {
			
				for (int i = 0; i < numInMaterials; i++) {
					inMaterialText[i].setText(String.valueOf(countInMaterials[i] / 10f));

					if (countInMaterials[i] <= 0) {
						inMaterialText[i].setColor(1.0f, 0.0f, 0.0f);
					} else {
						inMaterialText[i].setColor(1.0f, 1.0f, 1.0f);
					}
				}

				if (producesOutMaterial) {
					outMaterialText.setText(String.valueOf(countOutMaterials / 10f));

					if (countOutMaterials < outMaterial.getWeight()) {
						outMaterialText.setColor(1.0f, 0.0f, 0.0f);
					} else {
						outMaterialText.setColor(1.0f, 1.0f, 1.0f);
					}
				}
			}
		}else{
			// Bezahle Mats herrausfinden.
			int mCount = 0;
			allConstructionMaterialsThere = true;
			for (Material mat : constructionMaterials) {
				if (constructionMaterialCount[mCount] > 0) {
					constructionInMaterialText[mCount].setText("-"
							+ String.valueOf((constructionMaterialCount[mCount] - constructionMaterialCountIst[mCount]) / 10f));
					constructionInMaterialText[mCount].setColor(1.0f, 0.0f, 0.0f);

					if (constructionMaterialCount[mCount] > constructionMaterialCountIst[mCount]) {
						allConstructionMaterialsThere = false;
					}

					// Wenn schon genuend Vorhanden gibt
					if ((constructionMaterialCount[mCount] - constructionMaterialCountIst[mCount]) <= 0) {
						materialConstructionBackground[mCount].setVisible(false);
					}

				}
				mCount++;
			}

			if (constructionProducesOutMaterial) {
				constructionOutMaterialText.setText(String.valueOf(constructionCountOutMaterials / 10f));

				if (constructionCountOutMaterials >= 700) {
					constructionOutMaterialText.setColor(1.0f, 0.0f, 0.0f);
				} else {
					constructionOutMaterialText.setColor(1.0f, 1.0f, 1.0f);
				}
			}

			// Baue....
			if (allConstructionMaterialsThere && mActiv) {
				if (!constructionProducesOutMaterial) {
					constructionTimeCounter += sec;

					if (constructionTimeCounter > constructionTime) {
						// erzeuge etwas.
						constructionPercent++;
						if (constructionPercent >= 100) {
							constructionPercent = 100;
						}
						constructionTimeCounter = 0f;

						constructionSignText.setText(constructionPercent + "%");
					}
				} else {

					// Es muss noch abgebaut werden.
					if (constructionCountOutMaterials <= 0) {

						// Baue weiter....
						constructionTimeCounter += sec;
						if (constructionTimeCounter > constructionTime) {
							// erzeuge etwas.
							constructionPercent++;
							if (constructionPercent >= 100) {
								constructionPercent = 100;
							}
							constructionTimeCounter = 0f;

							constructionSignText.setText(constructionPercent + "%");
						}
					}
				}
			}
		}// end of contructionfinished

		
		// Texture and sign checks run only on the same 0.2 s refresh ticks as the labels.
		if(updateAnzeigen){
			checkForTextureChange();
			checkSignVisibility();
		}
	}

	@Override
	public void unloadStationResources() {
		// Matches the loadTrainStationResources call in drawStation.
		ResourceManager.getInstance().unloadTrainStationResources();
	}
}
