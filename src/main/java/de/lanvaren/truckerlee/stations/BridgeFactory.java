/*
 * Models a factory station that must first be built from concrete, sand and steel, and once built
 * turns delivered steel into bridge elements. Before construction finishes, drawStation only
 * places a loading sign. Once built, it switches to unloading, creates a concrete crane and draws
 * a fence row with windows. It also spawns a bridge element on the crane when the trailer is
 * HEAVY2, carries nothing and enough output exists. createStationPhysics reads the endpoint, scene
 * and physics world that drawStation stores, and adds a drop hole with a grid floor and a sensor
 * below it. onManagedUpdate opens a crane joystick for a HEAVY2 trailer past the endpoint and
 * steps the crane, and disconnectBridgeElement records the finished loading.
 */
package de.lanvaren.truckerlee.stations;

import static org.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import android.opengl.GLES20;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Bridgeelement;
import de.lanvaren.truckerlee.materials.Concrete;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Sand;
import de.lanvaren.truckerlee.materials.Steel;
import de.lanvaren.truckerlee.vehicles.ConcreteCrane;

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

public class BridgeFactory extends Station {
	private ConcreteCrane crane;
	public static final ResourceManager.StationType stationType = ResourceManager.StationType.BRIDGEFACTORY;
	private final float LOADINGZONE = 1200;
	private static final int zaunCount = 26;
	private static final int windowCount = 6;

	/**
	 * These arrays are static, so all instances share them, and each built drawStation overwrites
	 * the references from the previous one.
	 */
	private static Sprite[] stationSprite = new Sprite[zaunCount];
	private static Sprite[] windowSprite = new Sprite[windowCount];

	public BridgeFactory(int vehicleID, float startX, float startY) {
		super(vehicleID, stationType, startX, startY,
                ResourceManager.getInstance().textureMapBridgeFactory,
				new Vector2(0, 0), new Vector2(240, 0), new Vector2(5200f, 0),
                4000f);

		// Eingangsmaterial: Stahl
		numInMaterials = 1;
		// Slot 0 is the only input, matching numInMaterials = 1.
		inMaterials[0] = new Steel();
		outMaterial = new Bridgeelement();

		station_name = ResourceManager.getInstance().activity.getString(R.string.station_bridgefactory);

		mActiv = false;

		// Once built, the station is served only by KIPPER and HEAVY2 trailers.
		neededTrailerTypes = new ResourceManager.TrailerType[] { ResourceManager.TrailerType.KIPPER, ResourceManager.TrailerType.HEAVY2 };
		
		/** Diese Station muss erst gebaut werden */
		constructionNeeded = true;
		constructionReady = false;
		constructionMaterials = new Material[]{new Concrete(), new Sand(), new Steel()};
		// Each of the three construction materials needs 1500 units and none are delivered yet.
		// All of them must arrive on KIPPER or CONCRETE trailers.
		constructionMaterialCount = new int[]{1500, 1500, 1500};
		constructionMaterialCountIst = new int[]{0, 0, 0};	
		neededTrailerTypesForConstruction = new ResourceManager.TrailerType[]{ResourceManager.TrailerType.KIPPER, ResourceManager.TrailerType.CONCRETE};

	}

	@Override
	public void createStationPhysics() {
		producedMaterialWeight = 0;
		final float xDoorPos = 120;
		// The hole is lowered by half its texture height from the endpoint line.
		final float yDoorPos = endpoint.y - ResourceManager.getInstance().texturePowerStationHole.getHeight() * 0.5f;

		// Loch Konstruieren
		final Sprite hole = new Sprite(endpoint.x + xDoorPos, yDoorPos, ResourceManager.getInstance().texturePowerStationHole,
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		hole.setZIndex(2);

		// The body shape comes from the shape library entry "powerstationhole" and is fitted to
		// the hole sprite. The connector below then keeps the sprite's position and rotation in
		// step with the body.
		final Body body = ResourceManager.getInstance().physicsEditorShapeLibraryStation.createBody("powerstationhole", hole, physicsWorld);

		scene.attachChild(hole);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(hole, body, true, true));

		// Eleven grid pieces are spaced 18 px apart, 8 px below the endpoint line. They run from
		// endpoint.x + 30 (i = 0: 120 - 90) to endpoint.x + 210 (i = 10: 120 + 180 - 90).
		for (int i = 0; i < 11; i++) {
			final Entity floor = new Sprite((endpoint.x + xDoorPos + i * 18 - 90), endpoint.y - 8,
					ResourceManager.getInstance().texturePowerStationHoleGitter, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			floor.setZIndex(4);

			// Es wird nur die KollisionsCircleShape genommen
			final Body hole1 = PhysicsFactory.createCircleBody(physicsWorld, floor, BodyDef.BodyType.StaticBody, new FixtureDef());
			this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(floor, hole1));

			scene.attachChild(floor);
			hole1.setUserData("Gitter");
		}
		// Re-sorting by z-index makes the grid pieces (z 4) draw above the hole (z 2).
		scene.sortChildren();
		// The 300 x 10 rectangle, 500 px below the endpoint, only supplies the box shape and is
		// never attached to the scene. isSensor makes it report contacts without pushing bodies,
		// and its user data is "HoleBottum".
		final Rectangle sensorRect = new Rectangle(endpoint.x + xDoorPos, endpoint.y - 500, 300, 10,
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		final FixtureDef myFixtureDef = PhysicsFactory.createFixtureDef(0f, 0f, 0f);
		myFixtureDef.isSensor = true;
		final Body sensorBody = PhysicsFactory.createBoxBody(physicsWorld, sensorRect, BodyDef.BodyType.StaticBody, myFixtureDef);
		sensorBody.setUserData("HoleBottum");

		if (constructionReady)
			producedMaterialWeight = 0;
	}

	@Override
	public void drawStation(Vector2 position, Scene scene, PhysicsWorld physicsWorld) {

		endpoint = position;
		this.scene = scene;
		this.physicsWorld = physicsWorld;

		ResourceManager r = ResourceManager.getInstance();
		r.loadPrecastConcretePartsFactoryResources();
		r.loadBridgeResources();

		// Before construction finishes, only the sign 430 px right of the endpoint is drawn. crane
		// stays null, which is why onManagedUpdate checks constructionReady before touching it.
		if(!constructionReady){
			final Entity loadingSign = new Sprite(endpoint.x + 430
					- ResourceManager.getInstance().textureLoadingSign.getWidth() * 0.5f, endpoint.y
					+ ResourceManager.getInstance().textureLoadingSign.getHeight() * 0.5f, ResourceManager.getInstance().textureLoadingSign,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			loadingSign.setZIndex(7);
			scene.attachChild(loadingSign);		
			
			this.scene.sortChildren();
		}else{
			// Unloading is switched on, and the joystick flag is reset so the next qualifying
			// trailer gets a new control.
			this.unloading = true;
			this.createdJoystick = false;			

			// The crane stands 1000 px right of the endpoint. Its two rope target heights are the
			// endpoint plus the container-crane texture height, minus 170 and plus 230.
			this.crane = new ConcreteCrane(endpoint.x + 1000, endpoint.y, 1000, -300, 300, endpoint.y
					+ ResourceManager.getInstance().textureContainerCrane.getHeight() - 170, endpoint.y
					+ ResourceManager.getInstance().textureContainerCrane.getHeight() + 230, this.scene, this.physicsWorld,
					this);
			final Entity loadingSign = new Sprite(position.x + 2000 - ResourceManager.getInstance().textureLoadingSign.getWidth() * 0.5f,
					position.y + ResourceManager.getInstance().textureLoadingSign.getHeight() * 0.5f, ResourceManager.getInstance().textureLoadingSign,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			loadingSign.setZIndex(7);
			scene.attachChild(loadingSign);
			ITextureRegion textureBridgeFactoryTile = ResourceManager.getInstance().textureBridgeFactoryTile;
			// Zaun und Fenster zeichnen
			for (int i = 0; i < zaunCount; i++) {
				// Tiles are laid edge to edge, with tile i starting i tile widths right of
				// position.x, for 26 tiles in all.
				stationSprite[i] = new Sprite(position.x + 0 + i * textureBridgeFactoryTile.getWidth(), position.y + textureBridgeFactoryTile.getHeight() * 0.5f,
						textureBridgeFactoryTile, ResourceManager.getInstance().engine.getVertexBufferObjectManager());

				this.scene.attachChild(stationSprite[i]);
			}
			final ITextureRegion texturePrecastConcretePartsFactoryWindow = ResourceManager.getInstance().texturePrecastConcretePartsFactoryWindow;

			for (int i = 0; i < windowCount; i++) {
				// Windows start one tile width in and repeat every four widths. With tile width w
				// they sit at w, 5w, 9w, 13w, 17w and 21w, all inside the 26-tile row.
				windowSprite[i] = new Sprite(position.x + 0 + stationSprite[1].getWidth() + i * (stationSprite[1].getWidth() * 4),
						position.y + texturePrecastConcretePartsFactoryWindow.getHeight() * 0.5f + 180, texturePrecastConcretePartsFactoryWindow,
						ResourceManager.getInstance().engine.getVertexBufferObjectManager());

				this.scene.attachChild(windowSprite[i]);

			}


			// A new element is spawned only while GameManager's loading list is empty.
			if (GameManager.getInstance().getLoading().size() == 0) {
				// Body positions are in metres, so the midpoint of the two rope segments is
				// multiplied by the ratio to get pixels. For example, ropes at 10 m and 14 m give
				// 12 m times the ratio.
				final float xCenterBridge = (crane.getLeftRopeSegment().getPosition().x + (crane.getRightRopeSegment().getPosition().x - crane
						.getLeftRopeSegment().getPosition().x) / 2)
						* PIXEL_TO_METER_RATIO_DEFAULT;
				final float yCenterBridge = crane.getRightRopeSegment().getPosition().y;

				// mit einem HEAVY2-Trailer und genug Produktion wird ein neues Brückenelement erschaffen
				if (GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.HEAVY2)) {
					// countOutMaterials must reach the output material's weight. The new element
					// is placed at the rope midpoint x and endpoint.y + 300, attached to the
					// crane, and replaces outMaterial.
					if (countOutMaterials >= outMaterial.getWeight()) {
						Bridgeelement bridgeelement = addBridgeElement(xCenterBridge, endpoint.y + 300, 0);
						crane.connectBridgeElement(bridgeelement);
						outMaterial = bridgeelement;
					}
				}
			}
		}	
	}
	
	@Override
	public void onManagedUpdate(float pSecondsElapsed, float speed, float trailerAngle, float trailerPoint1X, Sprite trailerPoint2X, float trailerEndPointX) {
		super.onManagedUpdate(pSecondsElapsed, speed, trailerAngle, trailerPoint1X, trailerPoint2X, trailerEndPointX);
		if(constructionReady){
			// The joystick is created once, when the trailer's second point passes endpoint.x on a
			// HEAVY2 trailer. createdJoystick blocks repeats until drawStation resets it.
			if(trailerPoint2X.getX() > endpoint.x & !createdJoystick && GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.HEAVY2)){
				createJoystick();
				createdJoystick = true;
			}
			
			// The crane is stepped every frame once built. It exists because drawStation created
			// it in the built branch.
			crane.onManagedUpdate(pSecondsElapsed);
		}       
	}
	
	private void createJoystick(){
		mDigitalOnScreenControl = new DigitalOnScreenControl(ResourceManager.getInstance().joystickPosX,
				ResourceManager.getInstance().joystickPosY,
				ResourceManager.getInstance().engine.getCamera(),
				ResourceManager.getInstance().textureOnScreenControlBase, 
				ResourceManager.getInstance().textureOnScreenControlKnob, 
				0.1f, 
				ResourceManager.getInstance().engine.getVertexBufferObjectManager(), 
				new BaseOnScreenControl.IOnScreenControlListener() { 
					@Override
					public void onControlChange(final BaseOnScreenControl pBaseOnScreenControl, final float deltaX, final float deltaY) {
						// Knob deflection becomes the crane's x and y velocity, updated every 0.1
						// s. Because diagonals are turned off below, only one axis moves at a
						// time.
						crane.setCraneXVelocity(deltaX);
						crane.setCraneYVelocity(deltaY);
					}
				});
		mDigitalOnScreenControl.setAllowDiagonal(false);
		mDigitalOnScreenControl.getControlBase().setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		mDigitalOnScreenControl.getControlBase().setAlpha(0.5f);
		mDigitalOnScreenControl.refreshControlKnobPosition();
		ZoomCamera cam = (ZoomCamera) ResourceManager.getInstance().engine.getCamera();
		// The cast requires a ZoomCamera, and as the HUD child scene the control stays fixed on
		// screen.
		cam.getHUD().setChildScene(mDigitalOnScreenControl);
	}
	
	public void disconnectBridgeElement(){
		// Releases the crane's load, moves the first generated loading into loadedLoadings and
		// makes this GameManager's current station. generatedLoadings must hold at least one
		// entry.
		crane.disconnectTransformator();
		loadedLoadings.add(generatedLoadings.get(0));
		GameManager.getInstance().setActuallyStation(this);		
	}

	@Override
	public void unloadStationResources() {
		// Releases both resource sets that drawStation loaded.
		ResourceManager.getInstance().unloadBridgeResources();
		ResourceManager.getInstance().unloadPrecastConcretePartsFactoryResources();
	}

}
