/*
 * Runs a roof tile factory station that takes clay and coal, needs concrete, limestone and sand
 * before it is built, and hands out roof tiles that the player lifts with a crane claw.
 * drawStation stores the scene and physics world and resets per-visit state, and
 * createStationPhysics then adds the tile hole and, once built, the loading wall, sensor and
 * Vorhang. While the station is active, onManagedUpdate builds the two on-screen joysticks once a
 * stone trailer is attached and spawns tiles at the loading spot. Those joysticks weld tiles to
 * the claw and release them. leaveStation credits back tiles that were produced but not carried
 * away.
 */
package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.helper.Vorhang;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.ResourceManager.StationType;
import de.lanvaren.truckerlee.managers.ResourceManager.TrailerType;
import de.lanvaren.truckerlee.materials.Clay;
import de.lanvaren.truckerlee.materials.Cole;
import de.lanvaren.truckerlee.materials.Concrete;
import de.lanvaren.truckerlee.materials.Limestone;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.RoofTiles;
import de.lanvaren.truckerlee.materials.Sand;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.controls.AnalogOnScreenControl;
import org.andengine.engine.camera.hud.controls.AnalogOnScreenControl.IAnalogOnScreenControlListener;
import org.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.andengine.engine.camera.hud.controls.BaseOnScreenControl.IOnScreenControlListener;
import org.andengine.engine.camera.hud.controls.DigitalOnScreenControl;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.list.SmartList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Dachziegelfabrik
 * benötigt Vorhang und WeldJoint
 * 
 */

public class RoofTileFactory extends Station {

	// JOINTS :: gluing tiles together
	private boolean clawOpen;
	/**
	 * Welds between claw bodies and tiles; filled when the claw closes, emptied by
	 * destoyRoofTileJoints when it opens, and recreated on every drawStation.
	 */
	public SmartList<Joint> jointList;

	/**
	 * Static, so shared by all instances; its length matches blechCount, which bounds the loop in
	 * drawStation.
	 */
	private static Sprite	stationSprite[] 	= new Sprite[4];					// Sprites
	private final static int 	blechCount  		= 4;							// number sprites
	/**
	 * Static and shared; tiles are only spawned while it is true, setLoadingFree lets other code
	 * pause spawning, and drawStation sets it back to true.
	 */
	private static boolean loadingFree = true;									// true if loading with crane free
	/**
	 * Offset from endpoint shared by the loading wall, the sensor and the spawn point of new tiles
	 * (which adds 50 on x).
	 */
	private final float loadingPosX = 1450;
	private final float loadingPosY = 300;
	private int beginLoadingSize;

	public ResourceManager.StationType stationType = StationType.ROOFTILEFACTORY;

	public RoofTileFactory(int stationID, float pX, float pY) {

		super(stationID, StationType.ROOFTILEFACTORY, pX, pY, ResourceManager.getInstance().textureMapRoofTileFactory,
				new Vector2(0,0), new Vector2(240, 0), new Vector2(4500, 0), 2700);
		clawOpen = true;
		jointList = new SmartList<Joint>();
		beginLoadingSize = 0;


		// Only the first two slots of inMaterials are filled, matching this count.
		this.numInMaterials = 2; 
		this.inMaterials[0] = new Clay();
		this.inMaterials[1] = new Cole();

		this.outMaterial =  new RoofTiles();
		this.countOutMaterials = 0;

		this.station_name = ResourceManager.getInstance().activity.getString(R.string.station_roof_tile_factory);


		this.neededTrailerTypes = new TrailerType[] {TrailerType.STONETRAILER, TrailerType.KIPPER};

		this.mActiv = false;

		// Construction
		this.constructionNeeded = true;
		this.constructionReady = false;
		this.constructionMaterials = new Material[] {new Concrete(), new Limestone(), new Sand()};
		// Parallel to constructionMaterials: index 0 is concrete, 1 limestone, 2 sand.
		this.constructionMaterialCount = new int[] {1600, 1400, 1400};		// number of construction materials needed
		this.constructionMaterialCountIst = new int[] {0, 0, 0};			// number of material ready for production
		this.neededTrailerTypesForConstruction = new TrailerType[] {TrailerType.KIPPER, TrailerType.CONCRETE};	// trailertypes needed to deliver construction material
	}

	private void createJoystick()
	{	
		// Digital stick steers the two crane arms: its Y value drives arm 1 and its X value drives
		// arm 2.
		this.mDigitalOnScreenControl = new DigitalOnScreenControl(ResourceManager.getInstance().joystickPosX, ResourceManager.getInstance().joystickPosY, ResourceManager.getInstance().engine.getCamera(), ResourceManager.getInstance().textureOnScreenControlBase, ResourceManager.getInstance().textureOnScreenControlKnob, 0.1f, ResourceManager.getInstance().engine.getVertexBufferObjectManager(), new IOnScreenControlListener() {
			@Override
			public void onControlChange(final BaseOnScreenControl pBaseOnScreenControl, final float pValueX, final float pValueY) {
				GameManager.getInstance().getTrailer().setCraneArm1VelocityY(pValueY);
				GameManager.getInstance().getTrailer().setCraneArm2VelocityY(pValueX);
			}
		});

		// Standard alpha blending so the 0.5 alpha below makes the stick base half transparent.
		this.mDigitalOnScreenControl.getControlBase().setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mDigitalOnScreenControl.getControlBase().setAlpha(0.5f);

		this.mDigitalOnScreenControl.refreshControlKnobPosition();

		((ZoomCamera)ResourceManager.getInstance().engine.getCamera()).getHUD().setChildScene(mDigitalOnScreenControl);


		// Second stick is mirrored to the right edge (camera width minus joystickPosX) and
		// controls the claw and the crane's X speed.
		this.mAnalogOnScreenControl2 = new AnalogOnScreenControl(ResourceManager.getInstance().cameraWidth - ResourceManager.getInstance().joystickPosX, ResourceManager.getInstance().joystickPosY, ResourceManager.getInstance().engine.getCamera(), ResourceManager.getInstance().textureOnScreenControlBase, ResourceManager.getInstance().textureOnScreenControlKnob, 0.1f, ResourceManager.getInstance().engine.getVertexBufferObjectManager(), new IAnalogOnScreenControlListener() {
			@Override
			public void onControlChange(final BaseOnScreenControl pBaseOnScreenControl, final float pValueX, final float pValueY) {

				// The clawOpen flag makes the close step run once per push, not on every control
				// tick, so joints are not created repeatedly.
				if (pValueY < -0.5f && clawOpen==true) {
					GameManager.getInstance().getTrailer().closeClaw();
					clawOpen = false;

					// Create Joints
					for (int i = 0; i < roofTilesList.size(); i++) {

						// Joint left Claw
						if (roofTilesList.get(i).sprite.collidesWith(GameManager.getInstance().getTrailer().getStoneClaw().getClawLeft()) &&
								roofTilesList.get(i).sprite.collidesWith(GameManager.getInstance().getTrailer().getStoneClaw().getClawRight()))
						{
							// A tile touching both claw halves gets one weld to each half,
							// anchored at that half's world center; tiles touching only one half
							// stay loose.
							WeldJointDef clawJoint1 = new WeldJointDef();
							clawJoint1.initialize(GameManager.getInstance().getTrailer().getStoneClaw().getBodyClawLeft(), roofTilesList.get(i).getBody(), GameManager.getInstance().getTrailer().getStoneClaw().getBodyClawLeft().getWorldCenter());
							// Welded bodies do not collide with each other, so the claw does not
							// push against the tile it holds.
							clawJoint1.collideConnected = false;						
							jointList.add (physicsWorld.createJoint(clawJoint1))	;
						}

						// Joint right Claw
						if (roofTilesList.get(i).sprite.collidesWith(GameManager.getInstance().getTrailer().getStoneClaw().getClawRight()) &&
								roofTilesList.get(i).sprite.collidesWith(GameManager.getInstance().getTrailer().getStoneClaw().getClawLeft()))
						{
							WeldJointDef clawJoint1 = new WeldJointDef();
							clawJoint1.initialize(GameManager.getInstance().getTrailer().getStoneClaw().getBodyClawRight(), roofTilesList.get(i).getBody(), GameManager.getInstance().getTrailer().getStoneClaw().getBodyClawRight().getWorldCenter());
							clawJoint1.collideConnected = false;						
							jointList.add (physicsWorld.createJoint(clawJoint1))	;
						}	
					}
				}

				// Pushing up past 0.5 opens a closed claw and drops every welded tile.
				if (pValueY > 0.5f  & clawOpen==false) {
					GameManager.getInstance().getTrailer().openClaw();
					clawOpen = true;

					// Destroy Joints
					destoyRoofTileJoints();
				}


				// Dead zone: values between -0.2 and 0.2 stop the crane, e.g. 0.15 gives speed 0
				// while 0.3 is passed on unchanged.
				if (pValueX > 0.2f  || pValueX < -0.2f) {
					GameManager.getInstance().getTrailer().setCraneVelocityX(pValueX);
				}
				else {
					GameManager.getInstance().getTrailer().setCraneVelocityX(0);
				}

			}

			@Override
			public void onControlClick(AnalogOnScreenControl pAnalogOnScreenControl) {
			}
		});

		this.mAnalogOnScreenControl2.getControlBase().setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mAnalogOnScreenControl2.getControlBase().setAlpha(0.5f);

		this.mAnalogOnScreenControl2.refreshControlKnobPosition();

		// The analog stick hangs under the digital one, which is the HUD's child scene, so both
		// are shown.
		this.mDigitalOnScreenControl.setChildScene(mAnalogOnScreenControl2);	
	}

	/**
	 * destroy eatch joint
	 */
	private void destoyRoofTileJoints () {
		// Destruction is queued onto the engine's update thread rather than done inside the
		// control callback.
		ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {
			public void run() {
				for (int i = 0; i < jointList.size(); i++) {
					if (jointList.get(i) != null) {
						physicsWorld.destroyJoint(jointList.get(i));
					}
				}
				// Clearing after the loop lets the next closing of the claw start from an empty
				// list.
				jointList.clear();
			}
		});
	}


	public static void setLoadingFree (boolean free) {
		loadingFree = free;
	}

	@Override
	public void createStationPhysics() {	
		// building Physics
		producedMaterialWeight = 0;

		// roof Tile Hole
		this.createMaterialHole(endpoint.x + 120, endpoint.y);

		// The loading wall, sensor and Vorhang exist only once construction is finished.
		if (this.constructionReady) {

			// Block Wall for Loading with crane
			Sprite wall = new Sprite(endpoint.x + loadingPosX, endpoint.y + loadingPosY, ResourceManager.getInstance().textureRoofTileFactoryLoading, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			// Z index 7 draws the wall above the spinning tiles at 3, and sortChildren in
			// drawStation applies this order.
			wall.setZIndex(7);

			// Body shape is taken from the physics editor library entry "rooftilefactoryloading".
			final Body wallBody =  ResourceManager.getInstance().physicsEditorShapeLibraryMaschinesNew.createBody("rooftilefactoryloading", wall, physicsWorld);
			wallBody.setUserData("wall");
			scene.attachChild(wall);
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(wall, wallBody));

			// define Sensor
			FixtureDef sensorDef = new FixtureDef();
			// A sensor reports overlaps without pushing bodies, and its box is 220 by 60 at the
			// loading position.
			sensorDef.isSensor = true;
			Rectangle rect = new Rectangle(endpoint.x + loadingPosX, endpoint.y + loadingPosY, 220, 60, ResourceManager.getInstance().engine.getVertexBufferObjectManager());		
			final Body sensorBody = PhysicsFactory.createBoxBody(physicsWorld, rect, BodyDef.BodyType.StaticBody, sensorDef);
			sensorBody.setUserData("loadingSensor");
			
			
			new Vorhang(wallBody, 4, 24, 5, 0f, 0.01f, 0.1f, -12f,50f, scene,physicsWorld, ResourceManager.getInstance().engine.getVertexBufferObjectManager());

		}
	}

	@Override
	public void drawStation(Vector2 startPoint, Scene scene, PhysicsWorld physicsWorld) {

		this.endpoint = startPoint;
		this.scene = scene;
		this.physicsWorld = physicsWorld;
		// Reset so onManagedUpdate builds the joysticks again on this visit.
		createdJoystick = false;
		clawOpen = true;
		roofTilesList = new SmartList<>();
		jointList = new SmartList<Joint>();
		loadingFree = true;	

		// Matching unload calls are in unloadStationResources.
		ResourceManager.getInstance().loadClayPitResources();
		ResourceManager.getInstance().loadTextileResources();

		if (this.constructionReady) {
			// Roof tiles
			final ITextureRegion pBlech = ResourceManager.getInstance().textureSpinningTile;

			for (int i = 0; i < blechCount; i++) {
				// Each sprite is placed one pixel left of a flush row; with a width of 100 the x
				// offsets are 500, 599, 698 and 797.
				stationSprite[i] = new Sprite(startPoint.x + 500 + (i * pBlech.getWidth() - i), startPoint.y + 0.5f * pBlech.getHeight(), pBlech, ResourceManager.getInstance().engine.getVertexBufferObjectManager()); 
				stationSprite[i].setZIndex(3);
				this.scene.attachChild(stationSprite[i]);
			}
		}
		scene.sortChildren();
	}


	@Override
	public void onManagedUpdate(float pSecondsElapsed, float centerWorldX, float centerWorldY, float scale, Sprite trailer, float rotation) {
		super.onManagedUpdate(pSecondsElapsed, centerWorldX, centerWorldY, scale, trailer, rotation);

		// Runs once per visit; createdJoystick blocks rebuilding on later frames.
		if (GameManager.getInstance().getTrailer().getTrailerType().equals(TrailerType.STONETRAILER) & createdJoystick == false) {
			createJoystick();
			createdJoystick = true;
		}

		// new material
		if (GameManager.getInstance().getTrailer().getTrailerType().equals(TrailerType.STONETRAILER) & 
				loadingTime > 2f & countOutMaterials >= this.outMaterial.getWeight() && loadingFree==true &&
				this.producedMaterialWeight + this.outMaterial.getWeight()*100 <= scale - this.generatedOldLoadingWeight) {
			
			// A tile is spawned when loadingTime exceeds 2, enough output is stored and the spot
			// is free. The weight already produced plus the next tile's weight times 100 must also
			// fit within scale minus generatedOldLoadingWeight; for example, with scale 1000, old
			// weight 200, produced 600 and a next amount of 200, 800 is at most 800, so it spawns.
			addRoofTiles(loadingPosX + endpoint.x + 50, loadingPosY + endpoint.y, 0);
			// Produced weight grows by weight times 100 while stock drops by weight, the same
			// factor of 100 that leaveStation uses to convert back.
			producedMaterialWeight += this.outMaterial.getWeight()*100;
			countOutMaterials = countOutMaterials - this.outMaterial.getWeight();
			loadingTime = 0;
		}

	}

	@Override
	public void unloadStationResources() {
		ResourceManager.getInstance().unloadClayPitResources();
		ResourceManager.getInstance().unloadTextileResources();
	}

	@Override
	public void leaveStation() {
		if (GameManager.getInstance().getTrailer().getTrailerType().equals(TrailerType.STONETRAILER)) {
			
			// calculate loading berce aktuellen Anhaengerladung abzueglich Ladung vor dem Beladen
			float loadBerweenWeigth = getTrailerNettoWeight(GameManager.getInstance().getTrailer().getTrailerMuldeSprite()) - generatedOldLoadingWeight;	

			// Only a surplus is credited. For example, with 600 produced and 400 loaded, 200 / 100
			// = 2 is added back to countOutMaterials, while loading more than was produced changes
			// nothing.
			if (producedMaterialWeight > loadBerweenWeigth) {
				// 100kg = 1 Jadeziegel
				countOutMaterials += (producedMaterialWeight - loadBerweenWeigth) / 100f;
			}
		}
		// Runs after the credit, so the base class sees the corrected stock.
		super.leaveStation();
	}

}
