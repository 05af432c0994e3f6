/*
 * Runs a cement factory station that must first be built from delivered limestone, steel and sand,
 * and then turns rock into cement that it pumps into a cement trailer. drawStation stores the
 * endpoint, scene and physics world, resets the shared static flags and draws either a
 * construction site or the finished plant with its silo sprites. createStationPhysics uses those
 * stored values, so it needs drawStation to run first. It builds the hole and grate bodies, and
 * for a built plant with a cement trailer it also builds the movable loading arm that the joystick
 * steers. onManagedUpdate then runs each frame to create the joystick once and to move produced
 * cement into the trailer in timed steps.
 */
package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Cement;
import de.lanvaren.truckerlee.materials.Limestone;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Rock;
import de.lanvaren.truckerlee.materials.Sand;
import de.lanvaren.truckerlee.materials.Steel;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.andengine.engine.camera.hud.controls.DigitalOnScreenControl;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.math.MathUtils;

/**
 * Cement Factory
 *
 */
public class CementFactory extends Station {

	/**
	 * Station type handed to the Station constructor; static so it can be used in the super call.
	 */
	private final static ResourceManager.StationType stationType = ResourceManager.StationType.CEMENTFACTORY; 
	
	/**
	 * Static, so every CementFactory instance shares these flags; drawStation resets them.
	 * contactSilo lets the silo fade run once per enter and leave, and createdJoystick lets the
	 * joystick be built once per drawing.
	 */
	private static boolean contactSilo = false, createdJoystick = false;
	/**
	 * Chooses which trailer the timed loading step fills; it is only set by setLoadingReady and
	 * setLoadingReadyTrailer2.
	 */
	private static boolean loadingIn2ndTrailer = false;
	private boolean loadingReady;
	/**
	 * Assigned in createStationPhysics and read by the joystick listener, which moves them.
	 */
	private static Body  bodyLoadingTop, bodyKonus0;
	/**
	 * Minimum seconds between loading steps before division by loadingTimeFactor. For example,
	 * 0.05 / 1.7 gives about 0.029 s for heavy trailers.
	 */
	private float sollLoadingTime = .05f; 
	/**
	 * Assigned only in drawStation when construction is ready; setSiloVisible uses it without a
	 * null check.
	 */
	private static Sprite siloOutside; // nur für Alphamodifikation mit Foreground = true
	
	
	/**
	 * 
	 * erzeugt ein CementFactory Objekt
	 * 
	 * @param id
	 *            ID der Firma
	 * @param price
	 *            Preis eines Loses an Zement
	 * @param iMaxWeightForNextLevel
	 * 			  benötigte Abbaumenge eines Materials um Level zu erhöhen 
	 * 
	 */
	public CementFactory(int id, float price, float iMaxWeightForNextLevel){
		super(id, stationType, price, iMaxWeightForNextLevel,
				ResourceManager.getInstance().textureMapCementFactory,
				new Vector2(175, 0), new Vector2(415, 0),
				new Vector2(5000,0), 3500);
		// One input slot, rock, whose stock is turned into cement.
		numInMaterials = 1;
		inMaterials[0] = new Rock();
		outMaterial = new Cement();
		station_name = ResourceManager.getInstance().activity.getString(R.string.station_cement_factory);
		// Cement and kipper trailers may load here, while construction deliveries accept only a
		// kipper.
		ResourceManager.TrailerType[] neededTrailerTypes1 = {ResourceManager.TrailerType.CEMENT, ResourceManager.TrailerType.KIPPER};
		neededTrailerTypes = neededTrailerTypes1;
		ResourceManager.TrailerType[] neededTrailerTypes2 = {ResourceManager.TrailerType.KIPPER};
		neededTrailerTypesForConstruction = neededTrailerTypes2;
		// While constructionReady is false, drawStation shows the construction site and
		// createStationPhysics skips the silo sensor and loading arm.
		constructionNeeded = true;
		constructionReady = false;
		// The three construction arrays are parallel by index: limestone needs 1000, steel 750 and
		// sand 500, and the delivered counts start at 0.
		Material[] constructionMaterials_a = {new Limestone(), new Steel(), new Sand()};
		constructionMaterials = constructionMaterials_a;
		int[] constructionMaterialCount_a = {1000, 750, 500};
		constructionMaterialCount = constructionMaterialCount_a;
		int[] constructionMaterialCountIst_a = {0, 0, 0};
		constructionMaterialCountIst = constructionMaterialCountIst_a;
	}

	/**
	 * Fades the outer silo to 40% opacity on the first contact; later calls do nothing until
	 * uncontactSilo clears the flag.
	 */
	public static void contactSilo(){
		if(!contactSilo){
			setSiloVisible(false);
			contactSilo = true;
		}
	}

	/**
	 * Builds the HUD joystick that steers the loading arm. Its limits are taken once, from
	 * bodyKonus0's position at creation: the arm may move 5 units left or right, and the cone may
	 * drop 1.1 or rise 0.6.
	 */
	private void createJoystick(){
		final float loadingTopMaxX = bodyKonus0.getPosition().x + 5f;
		final float loadingTopMinX = bodyKonus0.getPosition().x - 5f;
		final float loadingBottumMaxY = bodyKonus0.getPosition().y + .6f;
		final float loadingBottumMinY = bodyKonus0.getPosition().y - 1.1f;

		mDigitalOnScreenControl = new DigitalOnScreenControl(
				ResourceManager.getInstance().joystickPosX, ResourceManager.getInstance().joystickPosY,
				ResourceManager.getInstance().engine.getCamera(), 
				ResourceManager.getInstance().textureOnScreenControlBase,
				ResourceManager.getInstance().textureOnScreenControlKnob, 
				0.1f,
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager(),
				new BaseOnScreenControl.IOnScreenControlListener() {
					@Override
					public void onControlChange(
							final BaseOnScreenControl pBaseOnScreenControl,
							final float pValueX, final float pValueY) {
						// Horizontal input is checked first and moves the top and the cone
						// together; vertical input is handled only when X is zero.
						if((pValueX < 0) || (pValueX > 0)){
							// A move is blocked only in the direction of the crossed limit. A top
							// left of its minimum stops when pushed left, but it may still move
							// right.
							if((pValueX < 0 && bodyLoadingTop.getPosition().x >= loadingTopMinX) || pValueX > 0 && bodyLoadingTop.getPosition().x <= loadingTopMaxX){
								bodyLoadingTop.setLinearVelocity(pValueX, 0);
								bodyKonus0.setLinearVelocity(pValueX, pValueY);
							}
							else{
								bodyLoadingTop.setLinearVelocity(0, 0);
								bodyKonus0.setLinearVelocity(0, 0);
							}
						}
						else if((pValueY < 0) || (pValueY > 0)){
							// Vertical moves lower or raise only the cone; the top is held still.
							if((pValueY < 0 && bodyKonus0.getPosition().y >= loadingBottumMinY) || pValueY > 0 && bodyKonus0.getPosition().y <= loadingBottumMaxY){
								bodyLoadingTop.setLinearVelocity(0, 0);
								bodyKonus0.setLinearVelocity(0, pValueY);
							}
							else{
								bodyLoadingTop.setLinearVelocity(0, 0);
								bodyKonus0.setLinearVelocity(0, 0);
							}
						}
						else{
							// Kinematic bodies keep their set velocity until it changes, so zero
							// input must stop both explicitly.
							bodyLoadingTop.setLinearVelocity(0, 0);
							bodyKonus0.setLinearVelocity(0, 0);
						}
					}
				});

		// With diagonals off, only one axis is active at a time, which fits the X-then-Y branching
		// above.
		mDigitalOnScreenControl.setAllowDiagonal(false);
		// Alpha blending is needed for the half-transparent control base set next.
		mDigitalOnScreenControl.getControlBase().setBlendFunction(
				GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		mDigitalOnScreenControl.getControlBase().setAlpha(0.5f);
		mDigitalOnScreenControl.refreshControlKnobPosition();
		// Attaching it as the HUD child scene keeps the control fixed on screen while the camera
		// follows the truck.
		hud.setChildScene(mDigitalOnScreenControl);
	}
	
	
	/**
	 * True starts loading into the first trailer and clears the second-trailer choice. False only
	 * stops startedLoading and leaves loadingIn2ndTrailer unchanged.
	 */
	public static void setLoadingReady(boolean value){
		if(value)
		{
			startedLoading = true;
			loadingIn2ndTrailer = false;
		}
		else			
			startedLoading = false;
	}
	
	/**
	 * Mirror of setLoadingReady for the second trailer: true starts startedLoading2 and points
	 * loading at that trailer.
	 */
	public static void setLoadingReadyTrailer2(boolean value){
		if(value){
			startedLoading2 = true;
			loadingIn2ndTrailer = true;
		}
		else			
			startedLoading2 = false;
	}
	
	
	/**
	 * Registers a 0.8 s alpha fade on siloOutside, from 0.4 to 1 when showing it and from 1 to 0.4
	 * when hiding it; each call adds a new modifier.
	 */
	public static void setSiloVisible(boolean visible){
		if(visible) 
		{
			AlphaModifier alphaModifier = new AlphaModifier(0.8f, 0.4f, 1f);
			siloOutside.registerEntityModifier(alphaModifier);
		} 
		else
		{
			AlphaModifier alphaModifier = new AlphaModifier(0.8f, 1f, 0.4f);
			siloOutside.registerEntityModifier(alphaModifier);
		}
	}
	
	/**
	 * Restores the silo to full opacity only if a contact was recorded, so repeated calls are
	 * ignored.
	 */
	public static void uncontactSilo(){
		if(contactSilo){
			setSiloVisible(true);
			contactSilo = false;
		}
	}
	
	/**
	 * Resets the produced weight, then builds the hole, the grate and the bottom sensor for every
	 * visit. The silo sensor and the loading arm are built only once the plant is constructed.
	 */
	@Override
	public void createStationPhysics() {
		/*
		 * Erzeugt Physikobjekte für Station mit Position an endpoint
		 */
		producedMaterialWeight = 0;
		// The hole is centred 295 right of the endpoint and sunk half its texture height below it.
		float holeX = endpoint.x + 160 + 135;
		float holeY = endpoint.y - ResourceManager.getInstance().texturePowerStationHole.getHeight()*.5f;
			
		final Sprite hole = new Sprite(holeX, holeY, ResourceManager.getInstance().texturePowerStationHole, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		hole.setZIndex(2);
		final Body holePhysicsObject = ResourceManager.getInstance().physicsEditorShapeLibraryStation.createBody("powerstationhole", hole, physicsWorld);
		scene.attachChild(hole);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(hole, holePhysicsObject, true, true) );
		// Eleven static circle bodies spaced 18 apart: i = 0 sits at holeX - 90 and i = 10 at
		// holeX + 90, which spans the hole.
		for(int i = 0; i < 11; i++){
			final Sprite gitter = new Sprite(holeX + i * 18 - 90, endpoint.y - 8, ResourceManager.getInstance().texturePowerStationHoleGitter, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			gitter.setZIndex(4);
			final Body gitterPhysicsObject = PhysicsFactory.createCircleBody(physicsWorld, gitter, BodyDef.BodyType.StaticBody, new FixtureDef() );
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(gitter, gitterPhysicsObject) );
			scene.attachChild(gitter);
			gitterPhysicsObject.setUserData("Gitter");
		}
		// A 230-wide sensor 400 below the endpoint, tagged "HoleBottum". As a sensor it reports
		// contacts without stopping bodies.
		final Rectangle holeBody = new Rectangle(endpoint.x + 160 + 135, endpoint.y - 400, 230, 10, ResourceManager.getInstance().engine.getVertexBufferObjectManager() );
		FixtureDef gitterFixture = PhysicsFactory.createFixtureDef(0, 0, 0);
		gitterFixture.isSensor = true;
		final Body bodyHoleBody = PhysicsFactory.createBoxBody(physicsWorld, holeBody, BodyDef.BodyType.StaticBody, gitterFixture);
		bodyHoleBody.setUserData("HoleBottum");
		scene.attachChild(holeBody);
		if(constructionReady)
		{
			// Rahmen für Zementsilo -> Loading
			FixtureDef alphaFixture = new FixtureDef();
			alphaFixture.isSensor = true;
			// This 500 by 200 sensor exists only in physics; its rectangle is never attached to
			// the scene, so it is not drawn.
			final Rectangle alphaBody = new Rectangle(endpoint.x + 2250, endpoint.y + 100, 500, 200, ResourceManager.getInstance().engine.getVertexBufferObjectManager() );
			final Body bodyAlphaBody = PhysicsFactory.createBoxBody(physicsWorld, alphaBody, BodyDef.BodyType.StaticBody, alphaFixture);
			bodyAlphaBody.setUserData("alphaSensor");
			
			// The loading arm exists only for a cement trailer, which also matches when
			// onManagedUpdate creates the joystick.
			if(GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.CEMENT)){
				// Zementsilo Loading 
				
				final Sprite loadingTop = new Sprite(endpoint.x + 300 + 2000, endpoint.y + ResourceManager.getInstance().textureCementFactoryLoadingTop.getHeight()*.5f + 247, ResourceManager.getInstance().textureCementFactoryLoadingTop, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				bodyLoadingTop = ResourceManager.getInstance().physicsEditorShapeLibraryStation.createBody("cementSiloLoadingTop", loadingTop, physicsWorld);
				// Kinematic, so it ignores gravity and moves only by the velocities the joystick
				// sets.
				bodyLoadingTop.setType(BodyDef.BodyType.KinematicBody);
				physicsWorld.registerPhysicsConnector(new PhysicsConnector(loadingTop, bodyLoadingTop, true, true) );
				// The axis and the two cone sprites hang 160, 210 and 250 below the top.
				final Sprite loadingAxis = new Sprite(loadingTop.getX(), loadingTop.getY() - 160, ResourceManager.getInstance().textureCementFactoryLoadingBottum, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				final Sprite loadingBottum0 = new Sprite(loadingTop.getX(), loadingTop.getY() - 210, ResourceManager.getInstance().textureCementFactoryLoadingBottum, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				final Sprite loadingBottum1 = new Sprite(loadingTop.getX(), loadingTop.getY() - 250, ResourceManager.getInstance().textureCementFactoryLoadingBottum, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				
				// Only bodyKonus0 is made kinematic here; the two lower bodies are tied to it by
				// the revolute joints below. Only the lowest body gets a user-data tag.
				bodyKonus0 = ResourceManager.getInstance().physicsEditorShapeLibraryStation.createBody("cementSiloLoadingBottum", loadingBottum0, physicsWorld);
				bodyKonus0.setType(BodyDef.BodyType.KinematicBody);
				final Body bodyKonus1 = ResourceManager.getInstance().physicsEditorShapeLibraryStation.createBody("cementSiloLoadingBottum", loadingBottum0, physicsWorld);
				final Body bodyKonus2 = ResourceManager.getInstance().physicsEditorShapeLibraryStation.createBody("cementSiloLoadingBottum", loadingBottum1, physicsWorld);
				bodyKonus2.setUserData("loadingKonus");
				
				// Sprite-to-body pairing: loadingAxis follows bodyKonus0, loadingBottum0 follows
				// bodyKonus1 and loadingBottum1 follows bodyKonus2.
				physicsWorld.registerPhysicsConnector(new PhysicsConnector(loadingAxis, bodyKonus0, true, true) );
				scene.attachChild(loadingAxis);
				physicsWorld.registerPhysicsConnector(new PhysicsConnector(loadingBottum0, bodyKonus1, true, true) );
				scene.attachChild(loadingBottum0);
				physicsWorld.registerPhysicsConnector(new PhysicsConnector(loadingBottum1, bodyKonus2, true, true) );
				scene.attachChild(loadingBottum1);
				scene.attachChild(loadingTop);
				
				// The anchors at -0.4375 and +0.4375 join the bottom of one segment to the top of
				// the next. Swing is limited to ±15°, and a zero-speed motor with 0.2 torque
				// resists turning, which damps the swinging.
				RevoluteJointDef jointDef = new RevoluteJointDef();
				jointDef.bodyA = bodyKonus0;
				jointDef.bodyB = bodyKonus1;
				jointDef.localAnchorA.set(new Vector2(0f, -0.4375f));
				jointDef.localAnchorB.set(new Vector2(0f, 0.4375f));
				jointDef.enableLimit = true;
				jointDef.lowerAngle= MathUtils.degToRad(-15);
				jointDef.upperAngle= MathUtils.degToRad(15); 
				jointDef.enableMotor = true;
				jointDef.motorSpeed = 0;
				jointDef.maxMotorTorque = 0.2f;
				jointDef.collideConnected = false;
				physicsWorld.createJoint(jointDef);
				
				// The same definition is reused for the second link with every field set again;
				// here collideConnected is true, so the two lower segments can collide with each
				// other.
				jointDef.bodyA = bodyKonus1;
				jointDef.bodyB = bodyKonus2;
				jointDef.localAnchorA.set(new Vector2(0, -0.4375f));
				jointDef.localAnchorB.set(new Vector2(0, 0.4375f));
				jointDef.enableLimit = true;
				jointDef.lowerAngle= MathUtils.degToRad(-15f); 
				jointDef.upperAngle= MathUtils.degToRad(15f); 
				jointDef.enableMotor = true;
				jointDef.motorSpeed = 0;
				jointDef.maxMotorTorque = 0.2f;
				jointDef.collideConnected = true;
				physicsWorld.createJoint(jointDef);
			}
		}
	}

	
	/**
	 * Stores the stage objects that createStationPhysics later reads, and resets the static flags
	 * left over from an earlier visit.
	 */
	@Override
	public void drawStation(Vector2 endpoint, Scene scene, PhysicsWorld physicsWorld) {
		this.endpoint = endpoint;
		this.scene = scene;
		this.physicsWorld = physicsWorld;
		
		// The textures read below are available only after this load.
		ResourceManager.getInstance().loadCementFactoryResources();
		
		contactSilo = false;
		createdJoystick = false;
		loadingIn2ndTrailer = false;
		loadingReady = false;
		
		final ITextureRegion textureCementFactoryTower = ResourceManager.getInstance().textureCementFactoryTower;

		// Assumes the engine camera is a ZoomCamera; the cast fails otherwise.
		hud = ((ZoomCamera)ResourceManager.getInstance().engine.getCamera()).getHUD();
		
		final Sprite loading = new Sprite(endpoint.x + 140 - ResourceManager.getInstance().textureLoadingSign.getWidth()*.5f, endpoint.y + ResourceManager.getInstance().textureLoadingSign.getHeight()*.5f, ResourceManager.getInstance().textureLoadingSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		loading.setZIndex(7);
		scene.attachChild(loading);
		// Re-sorts the scene so the sign's z-index of 7 takes effect.
		scene.sortChildren();
		if(!constructionReady){
			// Baustelle
			final ITextureRegion textureConstructionSite = ResourceManager.getInstance().textureConstructionSite;
			final Sprite constructionSite = new Sprite(endpoint.x + 300, endpoint.y + textureConstructionSite.getHeight()*.5f, textureConstructionSite, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			constructionSite.setZIndex(3);
			this.scene.attachChild(constructionSite);
		}
		else{
			// Röhren
			final Sprite tube = new Sprite(endpoint.x + 300 + 1280, endpoint.y + 400, ResourceManager.getInstance().textureCementFactoryTube, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			tube.setRotation(-20);
			tube.setScale(1.6f, 1);
			this.scene.attachChild(tube);
			
			final Sprite tube2 = new Sprite(endpoint.x + 300 + 1280, endpoint.y + 400 + 40, ResourceManager.getInstance().textureCementFactoryTube, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			tube2.setRotation(-20);
			tube2.setScale(1.6f, 1);
			this.scene.attachChild(tube2);
			
			final Sprite tube3 = new Sprite(endpoint.x + 300 + 1280, endpoint.y + 400 + 80, ResourceManager.getInstance().textureCementFactoryTube, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			tube3.setScale(1.6f, 1);
			tube3.setRotation(-20);
			this.scene.attachChild(tube3);
			
			// Öfen
			final Sprite oven = new Sprite(endpoint.x + 300 + 470, endpoint.y + ResourceManager.getInstance().textureCementFactoryOven.getHeight()*.5f, ResourceManager.getInstance().textureCementFactoryOven, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			this.scene.attachChild(oven);
			
			// Türme
			final Sprite tower = new Sprite(endpoint.x + 300, endpoint.y + textureCementFactoryTower.getHeight()*.5f, textureCementFactoryTower, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			this.scene.attachChild(tower);
			
			final Sprite tower2 = new Sprite(endpoint.x + 300 + 920, endpoint.y + textureCementFactoryTower.getHeight()*.5f, textureCementFactoryTower, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			this.scene.attachChild(tower2);
			
			// Zementsilo Inside
			final Sprite siloInside = new Sprite(endpoint.x + 300 + 2000, endpoint.y + ResourceManager.getInstance().textureCementFactorySiloInside.getHeight()*.5f, ResourceManager.getInstance().textureCementFactorySiloInside, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			this.scene.attachChild(siloInside);

			// Zementsilo Außen
			siloOutside = new Sprite(endpoint.x + 300 + 2000, endpoint.y + ResourceManager.getInstance().textureCementFactorySiloOutside.getHeight()*.5f, ResourceManager.getInstance().textureCementFactorySiloOutside, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			// With a cement trailer the outer silo is drawn at z-index 6, which puts it in front
			// of lower layers while contact fades make it see-through.
			if(GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.CEMENT)){
				siloOutside.setZIndex(6);
			}
			this.scene.attachChild(siloOutside);	
			
			// Reset each drawing because the field keeps an earlier value. Vehicle ID 219 gets
			// 0.035, so its steps come sooner.
			sollLoadingTime = .05f;
			if(GameManager.getInstance().getTrailer().getVehicleID() == 219){
				sollLoadingTime = .035f;
			}
		}
	}
	
	/**
	 * Clears the full flags each frame and recomputes them. It creates the joystick once the truck
	 * passes endpoint.x + 700 with a cement trailer, then adds one cement step when the timer and
	 * the stock allow.
	 */
	@Override
	public void onManagedUpdate(float pSxRotation, float pSyRotation,
			float truckPositionX, float maxWeight, Sprite trailer, float pSecondsElapsed) {
		super.onManagedUpdate(pSxRotation, pSyRotation, truckPositionX, maxWeight, trailer,
				pSecondsElapsed);
		fullLoading2st = false;
		fullLoading1st = false;
		fullLoading = false;
		
		if ((truckPositionX > endpoint.x +700) & !createdJoystick) {
			if(GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.CEMENT) ){
				createJoystick();
				createdJoystick = true;
			}
		} 
		if(endpoint!=null){
			// Full when one more step, counted as weight × 100, would exceed the capacity. For
			// example, a load of 39950, a weight of 1 and a maximum of 40000 give 40050, which is
			// over the limit, so both loading flags stop.
			if(((producedMaterialWeight + generatedOldLoadingWeight + outMaterial.getWeight()*100) > maxWeight) || GameManager.getInstance().getLoadingWeight() + outMaterial.getWeight()*100 > maxWeight) 
			{
				fullLoading = true;
				startedLoading = false;
				startedLoading2 = false;
			}
			// For vehicle 219 each trailer gets half the capacity; the first trailer's net is the
			// total minus the second's. With a maximum of 40000, each is full at 20000.
			if(GameManager.getInstance().getTrailer().getVehicleID()==219){
				if(mNettoWeight-mNettoWeight2ndTrailer >= maxWeight/2)
				{
					fullLoading1st = true;
				}
				if(mNettoWeight2ndTrailer >= maxWeight/2)
				{
					fullLoading2st = true;
				}
			}
			// Loading runs for either trailer only while the energy is on and loading is not
			// stopped.
			if((startedLoading && GameManager.getInstance().isEnergyOn()&!loadingStopped) || (startedLoading2 && GameManager.getInstance().isEnergyOn()&!loadingStopped))
			{	
				loadingTimeFactor = 1;
				// Above 35000 capacity the interval shortens by 1.7 times; past 98.5% full it
				// becomes 4 times longer. For example, 39500/40000 = 0.9875 gives a factor of
				// 0.425 and about 0.118 s between steps.
				if(maxWeight>35000){
					loadingTimeFactor = 1.7f;
				}
				if(GameManager.getInstance().getLoadingWeight()/maxWeight>0.985f){
					loadingTimeFactor /= 4;
				}
				
				// A step needs both the elapsed interval and enough produced stock; the inner
				// check then skips a target trailer already at its half limit.
				if((loadingTime > (sollLoadingTime/loadingTimeFactor)) && (countOutMaterials >= outMaterial.getWeight()))
				if(!loadingIn2ndTrailer && !fullLoading1st || loadingIn2ndTrailer && !fullLoading2st){
					countOutMaterials -= outMaterial.getWeight();
					if(loadingIn2ndTrailer){
						GameManager.getInstance().getTrailer().addLiquidLoading(outMaterial.getWeight(), 0.0003f, loadingIn2ndTrailer);
						GameManager.getInstance().getTrailer().addLiquidLoading(outMaterial.getWeight(), 0.0003f);
					}
					else{
						GameManager.getInstance().getTrailer().addLiquidLoading(outMaterial.getWeight(), 0.0003f);
					}

					// Records the material on the trailer, and resetting loadingTime starts the
					// next interval.
					GameManager.getInstance().getTrailer().setLiquidMaterial(outMaterial);
					GameManager.getInstance().getTrailer().setLiquidLoadingMaterialId(outMaterial.getId());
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
		ResourceManager.getInstance().unloadCementFactoryResources();
	}
	
}
