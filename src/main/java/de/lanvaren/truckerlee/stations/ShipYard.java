/*
 * Runs the shipyard, which takes PlasticParts and Glass, produces a Yacht and is built from 1500
 * each of Concrete, Steel and Limestone. drawStation draws the sign and, once the yard is built,
 * the hall, dock, traffic lights and a BootCrane. It may also hang a yacht on the crane for an
 * empty HEAVY trailer. createStationPhysics adds a hole with a grate and, when built, a dock
 * sensor, so drawStation must run first. onManagedUpdate creates the crane joystick and the dock
 * collision body. While the static docked flag set through setDocked is true, it also tips
 * generated loadings into the hole step by step.
 */
package de.lanvaren.truckerlee.stations;

import android.opengl.GLES20;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Concrete;
import de.lanvaren.truckerlee.materials.Glass;
import de.lanvaren.truckerlee.materials.Limestone;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.PlasticParts;
import de.lanvaren.truckerlee.materials.Steel;
import de.lanvaren.truckerlee.materials.Yacht;
import de.lanvaren.truckerlee.scenes.GameLevel;
import de.lanvaren.truckerlee.vehicles.BootCrane;
import de.lanvaren.truckerlee.vehicles.Trailer4;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.andengine.engine.camera.hud.controls.DigitalOnScreenControl;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class ShipYard extends Station {

	private static final ResourceManager.StationType stationType = ResourceManager.StationType.SHIPYARD;
	/**
	 * Static so the static setDocked can switch them; they stay null until a built yard has been
	 * drawn.
	 */
	private static Sprite trafficLightGreen, trafficLightRed;
	private static boolean docked = false;
	/**
	 * Hides the inherited readyToDock used by other stations, so in this class both docking flags
	 * are shared statics that setDocked reads.
	 */
	private static boolean readyToDock = false;
	private Sprite dockSprite;
	private BootCrane crane;
	private final float LOADINGZONE1 = 695;
	private final float LOADINGZONEENDE = 210;

	public ShipYard(int id, float posX, float posY) {
		super(id, stationType, posX, posY, ResourceManager.getInstance().textureMapShipYard, new Vector2(0, 0), new Vector2(240, 0),
				new Vector2(4500, 0), 3000);
		numInMaterials = 2;
		inMaterials[0] = new PlasticParts();
		inMaterials[1] = new Glass();
		producesOutMaterial = true;
		outMaterial = new Yacht();
		station_name = ResourceManager.getInstance().activity.getString(R.string.station_shipyard);
		upgradeAble = true;
		neededTrailerTypes = new ResourceManager.TrailerType[] { ResourceManager.TrailerType.FRIGO,
				ResourceManager.TrailerType.KIPPER, ResourceManager.TrailerType.HEAVY, ResourceManager.TrailerType.TAUTLINER };
		mActiv = false;
		constructionNeeded = true;
		constructionReady = false;
		constructionMaterials = new Material[3];
		constructionMaterials[0] = new Concrete();
		constructionMaterials[1] = new Steel();
		constructionMaterials[2] = new Limestone();
		constructionMaterialCount = new int[3];
		constructionMaterialCount[0] = 1500;
		constructionMaterialCount[1] = 1500;
		constructionMaterialCount[2] = 1500;
		constructionMaterialCountIst = new int[3];
		constructionMaterialCountIst[0] = 0;
		constructionMaterialCountIst[1] = 0;
		constructionMaterialCountIst[2] = 0;
		neededTrailerTypesForConstruction = new ResourceManager.TrailerType[] { ResourceManager.TrailerType.CONCRETE,
				ResourceManager.TrailerType.KIPPER };
	}

	/**
	 * Each knob change sends its x and y values straight to the crane's velocities. Diagonals are
	 * disabled, so only one axis moves at a time. The control is installed as the HUD child scene,
	 * which needs the engine camera to be a ZoomCamera.
	 */
	private void createJoystick() {
		mDigitalOnScreenControl = new DigitalOnScreenControl(ResourceManager.getInstance().joystickPosX,
				ResourceManager.getInstance().joystickPosY, ResourceManager.getInstance().engine.getCamera(),
				ResourceManager.getInstance().textureOnScreenControlBase, ResourceManager.getInstance().textureOnScreenControlKnob,
				0.1f, ResourceManager.getInstance().engine.getVertexBufferObjectManager(),
				new BaseOnScreenControl.IOnScreenControlListener() {
					@Override
					public void onControlChange(BaseOnScreenControl pBaseOnScreenControl, float pValueX, float pValueY) {
						crane.setCraneXVelocity(pValueX);
						crane.setCraneYVelocity(pValueY);
					}
				});
		mDigitalOnScreenControl.setAllowDiagonal(false);
		mDigitalOnScreenControl.getControlBase().setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		mDigitalOnScreenControl.getControlBase().setAlpha(0.5f);
		mDigitalOnScreenControl.refreshControlKnobPosition();
		((ZoomCamera)ResourceManager.getInstance().engine.getCamera()).getHUD().setChildScene(mDigitalOnScreenControl);
	}

	/**
	 * docked can only become true after onManagedUpdate has set readyToDock; any other call leaves
	 * it false. The red light shows while docked, and the green one otherwise.
	 */
	public static void setDocked(boolean docked) {
		if (readyToDock) {
			if (docked) {
				ShipYard.docked = true;
				if (trafficLightGreen != null) {
					trafficLightGreen.setVisible(false);;
					trafficLightRed.setVisible(true);
				}
			} else {
				ShipYard.docked = false;
				if (trafficLightGreen != null) {
					trafficLightGreen.setVisible(true);
					trafficLightRed.setVisible(false);
				}
			}
		} else {
			ShipYard.docked = false;
			if (trafficLightGreen != null) {
				trafficLightGreen.setVisible(true);
				trafficLightRed.setVisible(false);
			}
		}
	}

	@Override
	public void createStationPhysics() {
		producedMaterialWeight = 0;
		// The hole sits 120 px past the endpoint, and its body comes from the "powerstationhole"
		// shape; the connector makes the sprite follow the body.
		Sprite powerStationHole = new Sprite(endpoint.x + 1320 - 1200, endpoint.y
				- ResourceManager.getInstance().texturePowerStationHole.getHeight() * 0.5f,
				ResourceManager.getInstance().texturePowerStationHole,
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		powerStationHole.setZIndex(2);
		Body powerStationHoleBody = ResourceManager.getInstance().physicsEditorShapeLibraryStation
				.createBody("powerstationhole", powerStationHole, this.physicsWorld);
		this.scene.attachChild(powerStationHole);
		this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(powerStationHole, powerStationHoleBody, true, true));

		// Eleven static circle bodies spaced 18 px apart form the grate, from endpoint.x + 30 to
		// endpoint.x + 210, each tagged "Gitter".
		for (int i = 0; i < 11; i++) {
			Sprite gitterStation = new Sprite(endpoint.x + 1320 - 1200 + i * 18 - 90, endpoint.y - 8,
					ResourceManager.getInstance().texturePowerStationHoleGitter,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			gitterStation.setZIndex(4);
			Body gitterStationBody = PhysicsFactory.createCircleBody(this.physicsWorld, gitterStation, BodyDef.BodyType.StaticBody,
					new FixtureDef());
			this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(gitterStation, gitterStationBody));
			this.scene.attachChild(gitterStation);
			gitterStationBody.setUserData("Gitter");
		}
		// Applies z-indices 2 and 4 so the grate draws over the hole.
		this.scene.sortChildren();

		// A sensor box 300 by 10, 500 px below, tagged "HoleBottum" so contacts can be recognised
		// by that tag.
		Rectangle bottum = new Rectangle(endpoint.x + 1320 - 1200, endpoint.y - 500, 300, 10, ResourceManager.getInstance().engine
				.getVertexBufferObjectManager());
		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0, 0f);
		wallFixtureDef.isSensor = true;
		Body bottumBody = PhysicsFactory.createBoxBody(this.physicsWorld, bottum, BodyDef.BodyType.StaticBody, wallFixtureDef);
		bottumBody.setUserData("HoleBottum");
		this.scene.attachChild(bottum);

		if (constructionReady) {
			final FixtureDef fixtureDef = new FixtureDef();
			fixtureDef.isSensor = true;
			// Reads dockSprite, which only drawStation creates, so this needs drawStation to have
			// run for a built yard.
			final Rectangle loading = new Rectangle(dockSprite.getX() - dockSprite.getWidth() * 0.5f + 5, dockSprite.getY(), 10,
					50, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			Body dock = PhysicsFactory.createBoxBody(this.physicsWorld, loading, BodyDef.BodyType.StaticBody, fixtureDef);
			dock.setUserData("loadingSensor");
		}
	}

	/**
	 * Requires at least one generated loading and a Trailer4 trailer. The first generated loading
	 * is recorded as loaded, and the trailer's beacon is switched on.
	 */
	public void disconnectYacht() {
		crane.disconnectYacht();
		loadedLoadings.add(generatedLoadings.get(0));
		GameManager.getInstance().setActuallyStation(this);
		((Trailer4) GameManager.getInstance().getTrailer()).setRundumlampe(true);
	}

	@Override
	public void drawStation(Vector2 startPoint, Scene scene, PhysicsWorld physicsWorld) {
		this.endpoint = startPoint;
		this.scene = scene;
		this.physicsWorld = physicsWorld;
		// Clearing the joystick flag and the static dock state on every draw keeps a previous
		// visit's state from carrying over.
		createdJoystick = false;
		readyToDock = false;
		docked = false;
		ResourceManager.getInstance().loadShipYardResources();
		final Sprite ladeschild = new Sprite(startPoint.x - ResourceManager.getInstance().textureLoadingSign.getWidth() * 0.5f,
				startPoint.y + ResourceManager.getInstance().textureLoadingSign.getHeight() * 0.5f,
				ResourceManager.getInstance().textureLoadingSign, ResourceManager.getInstance().engine
						.getVertexBufferObjectManager());
		ladeschild.setZIndex(7);
		scene.attachChild(ladeschild);

		if (constructionReady) {
			Sprite[] plane = new Sprite[8];
			for (int i = 0; i < plane.length; i++) {
				plane[i] = new Sprite(startPoint.x + (i * ResourceManager.getInstance().textureShipYardHalle.getWidth()),
						startPoint.y + ResourceManager.getInstance().textureShipYardHalle.getHeight() / 2,
						ResourceManager.getInstance().textureShipYardHalle, ResourceManager.getInstance().engine
								.getVertexBufferObjectManager());
				this.scene.attachChild(plane[i]);
			}

			// The dock is placed just right of the last hall tile and overlaps it by 5 px.
			dockSprite = new Sprite(plane[plane.length - 1].getX()
					+ ResourceManager.getInstance().textureShipYardHalle.getWidth() * 0.5f
					+ ResourceManager.getInstance().textureFishFactoryDock.getWidth() * 0.5f - 5, startPoint.y
					+ ResourceManager.getInstance().textureFishFactoryDock.getHeight() * 0.5f,
					ResourceManager.getInstance().textureFishFactoryDock,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());

			dockSprite.setZIndex(3);
			this.scene.attachChild(dockSprite);

			// Both lights share one position; red starts hidden, so only one shows at a time.
			trafficLightGreen = new Sprite(dockSprite.getX() - 25, startPoint.y
					+ ResourceManager.getInstance().textureFishFactoryDock.getHeight() - 25,
					ResourceManager.getInstance().textureFishFactoryTrafficLightGreen,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			trafficLightGreen.setZIndex(8);
			this.scene.attachChild(trafficLightGreen);
			trafficLightRed = new Sprite(dockSprite.getX() - 25, startPoint.y
					+ ResourceManager.getInstance().textureFishFactoryDock.getHeight() - 25,
					ResourceManager.getInstance().textureFishFactoryTrafficLightRed,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			trafficLightRed.setZIndex(8);
			trafficLightRed.setVisible(false);
			this.scene.attachChild(trafficLightRed);
			
			//2500 fixed value
			crane = new BootCrane(endpoint.x + 2500,
					endpoint.y, 1000, -300, 300, (endpoint.y + ResourceManager.getInstance().textureContainerCrane.getHeight()-170), (endpoint.y + ResourceManager.getInstance().textureContainerCrane.getHeight()+230), this.scene, this.physicsWorld, this);

			// Pre-hangs a yacht only for an empty HEAVY trailer with enough counted output; it
			// sits 200 below the crane's hoist, and outMaterial becomes that instance.
			if ((GameManager.getInstance().getLoading().size() == 0)
					&& (GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.HEAVY))
					&& countOutMaterials >= outMaterial.getWeight()) {
				Yacht outMaterialSprite = addYacht(crane.getHeberSprite().getX(), crane.getHeberSprite().getY() -200, 0);
				crane.connectYacht(outMaterialSprite);
				outMaterial = outMaterialSprite;
			}
		}
	}

	@Override
	public void onManagedUpdate(float pSecondsElapsed, float trailerEndpointX, float trailerEndpointY,
			float maxWeightKG, Sprite trailerSprite, float trailerRotation) {
		super.onManagedUpdate(pSecondsElapsed, trailerEndpointX, trailerEndpointY, maxWeightKG, trailerSprite,
				trailerRotation);
		if (constructionReady) {
			// The flag keeps the joystick from being created again on later frames.
			if ((trailerSprite.getX() > endpoint.x) & !createdJoystick) {
				createJoystick();
				createdJoystick = true;
			}
			if (endpoint != null) {
				// Fires once, when the trailer end passes 20 px beyond the dock's right edge with
				// a FRIGO or TAUTLINER trailer. Raising the dock's z-index and re-sorting draws it
				// above the scene's lower layers. The solid 10 by 300 box tagged "FishFactoryDock"
				// is created here, and readyToDock lets setDocked take effect.
				if ((dockSprite.getX() + dockSprite.getWidth() + 20 < trailerEndpointX)
						& !readyToDock
						&& (GameManager.getInstance().getTrailer().trailerType.equals(ResourceManager.TrailerType.FRIGO) || GameManager
								.getInstance().getTrailer().trailerType.equals(ResourceManager.TrailerType.TAUTLINER))) {
					readyToDock = true;
					dockSprite.setZIndex(7);
					this.scene.sortChildren();

					// jetzt Kollision erstellen
					Rectangle loading = new Rectangle(dockSprite.getX() - dockSprite.getWidth() * 0.5f, dockSprite.getY(), 10,
							300, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
					Body dock = PhysicsFactory.createBoxBody(this.physicsWorld, loading, BodyDef.BodyType.StaticBody, new FixtureDef());
					dock.setUserData("FishFactoryDock");
					this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(loading, dock, true, true));
				}
				// ladevorgang startet hier wenn
				if (docked) {
					// The loaded materials are captured only once per docking; undocking clears
					// startedLoading so the next docking captures them again.
					if (!startedLoading) {
						startedLoading = true;
						loadingTime = 1.0f;
						loadedList = getLoadedMaterials(trailerSprite);
						GameManager.getInstance().setActuallyStation(this);
					}
				} else {
					startedLoading = false;
				}
				// Steps start at 1.0 and need more than 1.5; each step resets the timer to 0.
				if ((startedLoading) && GameManager.getInstance().isEnergyOn() & !loadingStopped
						&& loadingTime > 1.5f) {
					// An empty list ends loading and clears docked directly, without switching the
					// traffic lights.
					if (loadedList.size() < 1) {
						startedLoading = false;
						docked = false;
					}
					// Only when non-empty: the newest loading is moved 150 down, passed to
					// materialHitsHole and dropped from the list.
					if (generatedLoadings.size() - 1 > -1) {
						Body loading = generatedLoadings.get(generatedLoadings.size() - 1).getBody();
						loading.setTransform(loading.getPosition().x, loading.getPosition().y - 150, 0);
						GameLevel.getInstance().materialHitsHole(loading, true);
						generatedLoadings.remove(generatedLoadings.size() - 1);
					}
					loadingTime = 0;
				}
				// The crane is advanced every frame while the yard is built, docked or not.
				crane.onManagedUpdate(pSecondsElapsed);
			}
		}
	}

	@Override
	public void unloadStationResources() {
		// Releases the resources loaded in drawStation.
		ResourceManager.getInstance().unloadShipYardResources();
	}

}
