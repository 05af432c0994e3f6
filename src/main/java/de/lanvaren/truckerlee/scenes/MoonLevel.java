/*
 * Runs one moon driving level as a singleton scene. onLoadScene builds the HUD, a fixed-step Box2D
 * world, a hand-shaped start ramp followed by generated terrain, the moon rover, and a static wall
 * that trails behind the camera. onShowScene then zeroes the shared static counters and HUD texts.
 * After that, onManagedUpdate drives the rover from the pedal flags that onSceneTouchEvent sets,
 * eases the camera toward the rover body and feeds the fuel gauge. Rover contacts with pickup
 * bodies go to deleteCoin, which animates and counts each pickup, and onHideScene credits that
 * count to the helium store. Almost all state is static, so it is shared across loads and must be
 * reset by the load and show steps.
 */
package de.lanvaren.truckerlee.scenes;

import android.view.Display;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.gameentities.FuelClock;
import de.lanvaren.truckerlee.helper.Coin;
import de.lanvaren.truckerlee.helper.Grid;
import de.lanvaren.truckerlee.helper.Terrain;
import de.lanvaren.truckerlee.layers.PauseLayer;
import de.lanvaren.truckerlee.managedscenes.ManagedGameScene;
import de.lanvaren.truckerlee.managers.BackgroundManager;
import de.lanvaren.truckerlee.managers.EngineSoundManager;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.SceneManager;
import de.lanvaren.truckerlee.managers.WeatherManager;
import de.lanvaren.truckerlee.stations.GasStation;
import de.lanvaren.truckerlee.stations.GasStation2;
import de.lanvaren.truckerlee.stations.Station;
import de.lanvaren.truckerlee.vehicles.MoonRover;
import de.lanvaren.truckerlee.vehicles.Trailer;
import de.lanvaren.truckerlee.vehicles.Truck;

import java.util.ArrayList;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.util.FPSCounter;
import org.andengine.entity.util.ScreenCapture;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.input.touch.TouchEvent;

/**
 * The scene is its own touch listener, registered in onLoadScene, so every touch on the scene
 * passes through the pedal-zone logic in onSceneTouchEvent.
 */
public class MoonLevel extends ManagedGameScene  implements IOnSceneTouchListener{

	/**
	 * Base camera follow rate. onManagedUpdate multiplies it by speed+1 and the frame time, so at
	 * rest and 60 frames per second the camera closes about 1.3/60 ≈ 2% of the remaining gap each
	 * frame.
	 */
	private float cameraLerp=1.3f;
	
	/**
	 * The single instance. Because level state lives in static fields, onLoadScene and onShowScene
	 * re-initialise it instead of a new object being built.
	 */
	private static final MoonLevel INSTANCE = new MoonLevel();

	public static MoonLevel getInstance(){ return INSTANCE; }

	
	private static PhysicsWorld  mPhysicsWorld;
	private static SmoothCamera  mCamera;
	/**
	 * HUD gauge created in onLoadScene and fed each frame with the rover's maximum and current
	 * tank level.
	 */
	public static FuelClock  fuelClock;
	private static Text positionText, distanceText, moneyText, weightext;
	private static Sprite textBackgroundSprite;
	

	private static ArrayList<Station> allStations;
	

	
	private static long moneyEarned = 0;

	
	
	/*---------------- Logik_Variablen ----------------*/
	private static float  position, truckSpeed;
	/**
	 * Furthest camera x reached, in unscaled pixels. It only grows during a run, positions the
	 * back wall, and is reset to 0 by onShowScene.
	 */
	private static float cameraMaxXPosition = 0;
	private static int numContainerContacts = 0;
	public static int numContainerChassisContacts = 0;
	private static int numLoadingSensorContacts = 0;
	
	private static int numKetteTransformatorContacts = 0;
	private static int numContactGasStationTruck=0;
	

	public static int numTireWaterContacts = 0;
	public static int numTrailerWallContacts = 0;
	

	
	/**
	 * A 100×1000 box whose static body is moved every frame to 3300 pixels behind the furthest
	 * camera position, so the rover cannot drive far back from where the camera has been.
	 */
	private static Rectangle backRect;
	private static Body bodyBackSavety;

	

	/**
	 * Pedal sprites: tile 1 means pressed and tile 0 means released, chosen in onSceneTouchEvent.
	 */
	private static TiledSprite brakePedal;
	private static TiledSprite gasPedal;
	private static TiledSprite hydraulicPedal;
	public  static TiledSprite hydraulicPedal2;
    public  static TiledSprite hydraulicPedalDoubleTrailer1, hydraulicPedalDoubleTrailer2;
	
	
	private static long distance;
	private static long distanceDriven = 0;

	
	private static ButtonSprite pauseButton;
	
	private static GasStation gasStation;
	
	
	private static Terrain terrain;
	private static Grid mGrid;
		
	
	private static MoonRover moonRover;
	private static Trailer trailer;
	private static Truck truck;
	private static float sollZoom;
	private static GasStation2 gasStation2;
	private static Text fpsText;
	private static FPSCounter fpsCounter;
	/*---------------- Logik_Variablen ----------------*/

	private static float weightTransported;
	
	public static Terrain getTerrain(){
		return terrain;
	}

	
	private void createBackground()
	{
		BackgroundManager.getInstance().init();
		BackgroundManager.getInstance().setNewBackground(7);
		this.setBackground(BackgroundManager.getParallaxBackground2d());
	}

	private void createPhysics()
	{
		// Steps 60 times per second with gravity 4.16 m/s² downward, sleeping disabled, 8 velocity
		// and 3 position iterations. Bodies live in meters, and the rest of the class converts
		// them at 32 pixels per meter.
		mPhysicsWorld = new FixedStepPhysicsWorld(60, new Vector2(0, -4.16f), false, 8, 3);

		mPhysicsWorld.setContinuousPhysics(false);
		// Registered on this scene, so the world steps as part of the scene's own update.
		registerUpdateHandler(mPhysicsWorld);
	}

	/**
	 * The target zoom falls from 0.7 by speed/50, so speed 4 gives 0.62. Speeds under 2.5 keep
	 * 0.7, and any result below 0.6 is set to 0.62. The camera zoom then moves toward the target
	 * at 0.1 per second and stays put inside a 0.01 band around it.
	 */
	private void setCameraZoomOnTruckSpeed(float truckSpeed, float pSecondsElapsed)
	{
		sollZoom=0.7f-(truckSpeed/5/10);
		if(truckSpeed<2.5f)sollZoom=0.7f;
		if(sollZoom<0.6)sollZoom=0.62f;

		
		
		if (mCamera.getZoomFactor()-sollZoom<-0.01f)
		{
			mCamera.setZoomFactor(mCamera.getZoomFactor()+pSecondsElapsed*0.1f);
		}
		if (mCamera.getZoomFactor()-sollZoom>0.01f)
		{
			mCamera.setZoomFactor(mCamera.getZoomFactor()-pSecondsElapsed*0.1f);
		}

	}

	
	/**
	 * Matches two tags regardless of order, because Box2D gives fixtures A and B in no fixed
	 * order. For example, ("Ground", "TireTruck") matches lookFor1 "TireTruck" with lookFor2
	 * "Ground".
	 */
	private boolean checkCrossUserData(String userDataA, String userDataB, String lookFor1, String lookFor2)
	{
		if ((userDataA.equals(lookFor1) && userDataB.equals(lookFor2)) || (userDataA.equals(lookFor2) && userDataB.equals(lookFor1)))
			return true;
		else return false;
	}

	/**
	 * Points returned by the terrain generator in onLoadScene, kept after they are drawn.
	 */
	private ArrayList<Vector2> terrainPoints = null;
	
	/**
	 * Builds the listener that onLoadScene installs on the world. Its callbacks run inside the
	 * physics step.
	 */
	private ContactListener contactListener()
	{
		ContactListener contactListener = new ContactListener() 
		{

			@Override
			public void beginContact(Contact pContact) 
			{
				Fixture fixtureA = pContact.getFixtureA();
				Fixture fixtureB = pContact.getFixtureB();
				
				// Fixture tags count ground contacts per tire type. beginContact increments and
				// endContact decrements the same pairs, so each counter holds the number of pairs
				// currently touching.
				if(fixtureA.getUserData() != null && fixtureB.getUserData() != null)
				{
			
		
					String rVal1 = (String)fixtureA.getUserData();
					String rVal2 = (String)fixtureB.getUserData();
	
					if(checkCrossUserData(rVal1, rVal2, "TireTruck", "Ground"))
					{
						numTireTruckContacts++;
					}
					if(checkCrossUserData(rVal1, rVal2, "TireTrailer", "Ground"))
					{
						numTireTrailerContacts++;
					}
					
				}
				
				
				// Body tags decide pickups: the rover body or a rover tire touching any of the
				// four coin bodies or a helium body collects it. Each pair is tested in both
				// orders, and deleteCoin always receives the pickup's body, never the rover's.
				if(fixtureA.getBody().getUserData() != null && fixtureB.getBody().getUserData() != null)
				{
					String rVal1 = (String)fixtureA.getBody().getUserData();
					String rVal2 = (String)fixtureB.getBody().getUserData();

					if (rVal1.equals("MoonRoverTire") && rVal2.equals("coin100"))
					{
						deleteCoin(fixtureB.getBody());
					}
					if (rVal2.equals("MoonRoverTire") && rVal1.equals("coin100"))
					{
						deleteCoin(fixtureA.getBody());
					}
					if (rVal1.equals("MoonRoverTire") && rVal2.equals("coin500"))
					{
						deleteCoin(fixtureB.getBody());
					}
					if (rVal2.equals("MoonRoverTire") && rVal1.equals("coin500"))
					{
						deleteCoin(fixtureA.getBody());
					}
					if (rVal1.equals("MoonRoverTire") && rVal2.equals("coin1000"))
					{
						deleteCoin(fixtureB.getBody());
					}
					if (rVal2.equals("MoonRoverTire") && rVal1.equals("coin1000"))
					{
						deleteCoin(fixtureA.getBody());
					}
					if (rVal1.equals("MoonRoverTire") && rVal2.equals("coin10000"))
					{
						deleteCoin(fixtureB.getBody());
					}
					if (rVal2.equals("MoonRoverTire") && rVal1.equals("coin10000"))
					{
						deleteCoin(fixtureA.getBody());
					}
					if (rVal1.equals("MoonRoverTire") && rVal2.equals("Helium3"))
					{
						deleteCoin(fixtureB.getBody());
					}
					if (rVal2.equals("MoonRoverTire") && rVal1.equals("Helium3"))
					{
						deleteCoin(fixtureA.getBody());
					}
					
					
					

					if (rVal1.equals("MoonRover") && rVal2.equals("coin100"))
					{
						deleteCoin(fixtureB.getBody());
					}
					if (rVal2.equals("MoonRover") && rVal1.equals("coin100"))
					{
						deleteCoin(fixtureA.getBody());
					}
					if (rVal1.equals("MoonRover") && rVal2.equals("coin500"))
					{
						deleteCoin(fixtureB.getBody());
					}
					if (rVal2.equals("MoonRover") && rVal1.equals("coin500"))
					{
						deleteCoin(fixtureA.getBody());
					}
					if (rVal1.equals("MoonRover") && rVal2.equals("coin1000"))
					{
						deleteCoin(fixtureB.getBody());
					}
					if (rVal2.equals("MoonRover") && rVal1.equals("coin1000"))
					{
						deleteCoin(fixtureA.getBody());
					}
					if (rVal1.equals("MoonRover") && rVal2.equals("coin10000"))
					{
						deleteCoin(fixtureB.getBody());
					}
					if (rVal2.equals("MoonRover") && rVal1.equals("coin10000"))
					{
						deleteCoin(fixtureA.getBody());
					}
					if (rVal1.equals("MoonRover") && rVal2.equals("Helium3"))
					{
						deleteCoin(fixtureB.getBody());
					}
					if (rVal2.equals("MoonRover") && rVal1.equals("Helium3"))
					{
						deleteCoin(fixtureA.getBody());
					}
				}	
				
			}
			
			// Only the fixture-tag counters are reversed here; pickups need no end-of-contact
			// handling.
			@Override
			public void endContact(Contact pContact) 
			{
				Fixture fixtureA = pContact.getFixtureA();
				Fixture fixtureB = pContact.getFixtureB();
				
				if(fixtureA.getUserData() != null && fixtureB.getUserData() != null)
				{
					String rVal1 = (String)fixtureA.getUserData();
					String rVal2 = (String)fixtureB.getUserData();
					
					if(checkCrossUserData(rVal1, rVal2, "TireTruck", "Ground"))
					{
						numTireTruckContacts--;
					}
					if(checkCrossUserData(rVal1, rVal2, "TireTrailer", "Ground"))
					{
						numTireTrailerContacts--;
					}
				}
			}

			@Override
			public void postSolve(Contact pContact, ContactImpulse pImpulse) 
			{
					
			}

			@Override
			public void preSolve(Contact pContact, Manifold pOldManifold) 
			{

			}
			
		};
		
		return contactListener;
	}

	
	public Trailer getTrailer() {
		return trailer;
	}

	public Truck getTruck() {
		return truck;
	}
	
	/**
	 * Writes the currency symbol from string resources plus the current money. It then offsets the
	 * text by half its width so the left edge stays at x=20 as the text length changes. An
	 * ArrayIndexOutOfBoundsException from the update is swallowed so the frame goes on.
	 */
	private void updateMoneyText(){
		try {
			moneyText.setText(ResourceManager.getInstance().activity.getString(R.string.waehrungszeichen)+" "+String.valueOf(GameManager.getInstance().getMoney()));
			moneyText.setPosition(20+moneyText.getWidth()*0.5f, 450);
		} catch (ArrayIndexOutOfBoundsException e) {

		}
	}
	
	
	/**
	 * Pickups collected this run, counted whatever the pickup's tag. It is reset in onShowScene
	 * and credited times 5 in onHideScene.
	 */
	private static int collectedHelium = 0;
	/**
	 * Shows 500 kg per collected pickup, so 3 pickups display "1500kg". The text was created with
	 * room for 8 characters.
	 */
	private void updateWeightText(){
		
		
			weightext.setText(String.valueOf(collectedHelium*500)+"kg");
			weightext.setPosition(20+weightext.getWidth()*0.5f, 370);

		
	}

	/**
	 * Reached from beginContact during the physics step. The body's first fixture must carry a
	 * Coin as user data, and its active flag lets only the first contact count. A repeated contact
	 * still plays the bell and refreshes the weight text.
	 */
	public void deleteCoin(final Body pBody)
	{
		ResourceManager.getInstance().soundBell.play();

		final float pDur = 1.5f;
		// The body's y in meters times 32 gives the pickup's pixel height, where its 30-pixel rise
		// over 1.5 seconds starts.
		final float ranx = pBody.getPosition().y*32;
		// float the collected item upwards while fading it out, then hide it
		final ParallelEntityModifier mod= new ParallelEntityModifier(
				new MoveYModifier(pDur, ranx, ranx+30),
				new AlphaModifier(pDur, 1.0f, 0f)
				){
					@Override
					public void onModifierFinished(IEntity pItem) {
						super.onModifierFinished(pItem);
						// Once faded, the entity stops updating and is hidden, but it stays
						// attached.
						pItem.setIgnoreUpdate(true);
						pItem.setVisible(false);
					}
				};
		
		Coin coinObject = ((Coin)pBody.getFixtureList().get(0).getUserData());
		if (coinObject.active)
		{
			coinObject.registerEntityModifier(mod);
			collectedHelium++;
			moneyText.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.2f, 1.0f, 1.1f), new ScaleModifier(0.2f, 1.1f, 1.0f)));
			updateMoneyText();
			// Box2D forbids changing bodies while the world is stepping, so deactivation is
			// deferred to the update thread rather than done in the contact callback. An inactive
			// body no longer collides.
			ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {
				
				@Override
				public void run() {
					pBody.setActive(false);
				}
			});
			
		}
		// Cleared even when already inactive, so later contacts with the same pickup never count
		// again.
		coinObject.active=false;
		updateWeightText();
	}
	


	@Override
	public void onHideScene()
	{
		// Each collected pickup adds 5 to the helium store's outgoing count, so 4 pickups add 20.
		GameManager.heliumTankLager.countOutMaterials +=collectedHelium*5;
		
		// Restores zoom 1, centres on 400×240 scaled (the middle of the 800×480 layout the HUD
		// coordinates use), and detaches the HUD.
		mCamera.setZoomFactor(1.0f);
		mCamera.setCenterDirect(400*ResourceManager.getInstance().cameraScaleFactorX,240*ResourceManager.getInstance().cameraScaleFactorY);		
		mCamera.setHUD(null);
		
		GameManager.getInstance().stopEngineSound();
	}

	@Override
	public void onLoadScene()
	{	
		super.onLoadScene();

		// The engine's camera must be a SmoothCamera. The very high velocity limit leaves the
		// easing to the lerp in onManagedUpdate.
		mCamera = (SmoothCamera) ResourceManager.getInstance().engine.getCamera();
		mCamera.setZoomFactor(1.0f);
		mCamera.setMaxVelocity(50000, 50000);
		
		GameHud = new HUD();
		// The HUD is scaled by the same factors as the camera, so every HUD position below is
		// written in unscaled layout units.
		GameHud.setScale(ResourceManager.getInstance().cameraScaleFactorX,ResourceManager.getInstance().cameraScaleFactorY);
		mCamera.setHUD(GameHud);
		
		

		
		createBackground();		
		
		createPhysics();
		// The listener is installed before any body is created, so no contact is missed.
		mPhysicsWorld.setContactListener(contactListener());
		
		// Removes the counter from an earlier load so that reloading does not leave two
		// registered.
		if (fpsCounter != null) ResourceManager.getInstance().engine.unregisterUpdateHandler(fpsCounter);
		fpsCounter = new FPSCounter();
		ResourceManager.getInstance().engine.registerUpdateHandler(fpsCounter);
		
		// Puts the left edge 5 units in and the top edge 2 units below y=480, with y counting
		// upward.
		textBackgroundSprite = new Sprite(5+ResourceManager.getInstance().textureMoneyBackground.getWidth()*0.5f, 480-ResourceManager.getInstance().textureMoneyBackground.getHeight()*0.5f-2, ResourceManager.getInstance().textureMoneyBackground,
				ResourceManager.getInstance().activity.getVertexBufferObjectManager());
		
		GameHud.attachChild(textBackgroundSprite);
		
		
		moneyText= new Text(0, 0, ResourceManager.getInstance().fontMKA, "", 20, ResourceManager.getInstance().activity.getVertexBufferObjectManager());		
		
		
		try {
			moneyText.setText(Long.toString(GameManager.getInstance().getMoney()));
		} catch (ArrayIndexOutOfBoundsException e) {

		}
		
		moneyText = new Text(0,0, ResourceManager.getInstance().fontMKA, String.valueOf(GameManager.getInstance().getMoney()), 20, ResourceManager.getInstance().activity.getVertexBufferObjectManager());	
		moneyText.setColor(1.0f, 1.0f, 1.0f, 0.9f);
		
		GameHud.attachChild(moneyText);
		
		
		weightext = new Text(0,0, ResourceManager.getInstance().fontMKA, "0kg", 8, ResourceManager.getInstance().activity.getVertexBufferObjectManager());	
		weightext.setColor(1.0f, 1.0f, 1.0f, 0.9f);
		
		GameHud.attachChild(weightext);		
		

		brakePedal = new TiledSprite(120, 50,ResourceManager.getInstance().texturePedals, 
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		gasPedal = new TiledSprite(680, 55,ResourceManager.getInstance().texturePedals, 
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		hydraulicPedal = new TiledSprite(400, 75,ResourceManager.getInstance().textureHydraulic, 
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		hydraulicPedal2 = new TiledSprite(400, 75,ResourceManager.getInstance().textureHydraulic, 
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		hydraulicPedalDoubleTrailer1 = new TiledSprite(360, 75,ResourceManager.getInstance().textureHydraulic, 
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		hydraulicPedalDoubleTrailer2 = new TiledSprite(440, 75,ResourceManager.getInstance().textureHydraulic, 
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		hydraulicPedal2.setCurrentTileIndex(2);
		
		GameHud.attachChild(brakePedal);
		GameHud.attachChild(gasPedal);
		brakePedal.setAlpha(0.6f);
		gasPedal.setAlpha(0.6f);
		hydraulicPedal.setAlpha(0.6f);
		hydraulicPedal2.setAlpha(0.6f);
		hydraulicPedalDoubleTrailer1.setAlpha(0.6f);
		hydraulicPedalDoubleTrailer2.setAlpha(0.6f);
	
		
		
		pauseButton = new ButtonSprite(400, 446, ResourceManager.getInstance().texturePauseIcon, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		pauseButton.setScale(0.7f);

		
		GameHud.attachChild(pauseButton);		
		
		
		pauseButton.setOnClickListener(new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				if (GameManager.getInstance().isGameSoundOn())ResourceManager.getInstance().clickSound.play();
				// Stores any child scene currently on the HUD in childSceneSave before the pause
				// layer is shown.
				if (GameHud.hasChildScene())childSceneSave = GameHud.getChildScene();
				
				SceneManager.getInstance().showLayer(PauseLayer.getInstance(), false, true, true);
			}
		});
		// Registered on the HUD rather than the scene, because the button is a HUD child.
		GameHud.registerTouchArea(pauseButton);		
		
		
		this.setOnSceneTouchListener(this);
		// With binding on action down, a touch area that received the down event keeps receiving
		// the rest of that gesture.
		this.setTouchAreaBindingOnActionDownEnabled(true);
		
		WeatherManager.getInstance().init(GameHud);
		
		WeatherManager.getInstance().setWeatherState(WeatherManager.WEATHERSTATE.CLEAR);
		


		// The rover is built here at (450,150), but addRover is only called after the terrain has
		// been drawn.
		moonRover = new MoonRover(450, 150, this, mPhysicsWorld);
		
		
		
		// Zeroed before the new bodies start producing ground contacts.
		numTireTruckContacts=0;
		
		
		// The hand-placed points form a slope from (-5000,3000) down to flat ground from x=-800 to
		// 700 at height 0.
		terrain = new Terrain(this, mCamera, mPhysicsWorld,-300,0,-200); 
		ArrayList<Vector2> l = new ArrayList<Vector2>();
		l.add(new Vector2(-5000,3000));
		l.add(new Vector2(-2000,900));
		l.add(new Vector2(-1500,700));
		l.add(new Vector2(-800,0));
		l.add(new Vector2(700,0));
		terrain.drawThroughPoints(l);
		l.clear();
		// Generation starts at (700,0), the last hand-placed point, so the two pieces join.
		terrainPoints = terrain.createRandomTerrainNew(200000, -500, 450, -10,  10, 60, new Vector2(700, 0));
		
		terrain.drawThroughPoints(terrainPoints);
		ArrayList<Vector2> l2 = new ArrayList<Vector2>();
		l2.add(new Vector2(terrain.getEndpoint().x,terrain.getEndpoint().y));
		terrain.drawThroughPoints(l2);
		terrain.setEndpoint(terrain.getEndpoint().add(new Vector2(1000, 0)));
		
		moonRover.addRover();
		
		// The camera follow in onManagedUpdate reads the position of this chassis body.
		GameManager.setBodyForCameraCenter(moonRover.getRumpfBody());
		
		backRect = new Rectangle(-100, 0, 100, 1000,ResourceManager.getInstance().engine.getVertexBufferObjectManager());

		// A static body with a default fixture, moved every frame in onManagedUpdate.
		bodyBackSavety= PhysicsFactory.createBoxBody(mPhysicsWorld, backRect, BodyDef.BodyType.StaticBody, new FixtureDef());
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(backRect, bodyBackSavety, true, true));
		
		fuelClock = new FuelClock(20, 330, 100, 20, true);
		GameHud.attachChild(fuelClock);
		
	}

	@Override
	public void onManagedUpdate(float pSecondsElapsed) 
	{
		super.onManagedUpdate(pSecondsElapsed);

		// super.onManagedUpdate still runs first, so only the level logic below stops while
		// paused.
		if (gamePause) return;

		if (terrain!=null)terrain.onManagedUpdate(pSecondsElapsed, mCamera.getCenterX(),true);

		// While input is locked, the pedal flags are cleared every frame before the rover reads
		// them.
		if (noInputAllowed){pressedLeftCenter = false; pressedRight = false; pressedLeft = false;}	
		
		
		if (moonRover!=null) 
		{
			moonRover.onManagedUpdate(pSecondsElapsed, pressedLeft, pressedRight);
			// Speed is the length of the chassis velocity in meters per second, and it scales the
			// camera follow rate below.
			truckSpeed = moonRover.getRumpfBody().getLinearVelocity().len();
		}


		if (moonRover!=null) 
		{		
			posX = mCamera.getCenterX();
			posY = mCamera.getCenterY();
			
			// The target is 100 pixels left of and 350 above the followed body, converted from
			// meters at 32 pixels per meter and then to screen scale. The body therefore sits
			// right of and well below the screen centre.
			targetX = (GameManager.getBodyForCameraCenter().getPosition().x*32-100)*ResourceManager.getInstance().cameraScaleFactorX;
			targetY = (GameManager.getBodyForCameraCenter().getPosition().y*32+350)*ResourceManager.getInstance().cameraScaleFactorY;
			// the camera follows faster the faster the rover drives
			posX = posX+(targetX-posX)*cameraLerp*(truckSpeed+1)*pSecondsElapsed;
			posY = posY+(targetY-posY)*cameraLerp*(truckSpeed+1)*pSecondsElapsed;
			
			mCamera.setCenter(posX,posY);

			
			// The rover's x position truncated to a whole number.
			distance = (long) (position=moonRover.getPosition().x);
		}



		// Divided back to unscaled pixels so the wall placement does not depend on screen scale.
		cameraMaxXPosition = Math.max(cameraMaxXPosition, mCamera.getCenterX()/ResourceManager.getInstance().cameraScaleFactorX);

		// For example, a furthest camera x of 5000 puts the wall centre at (5000−3300)/32 ≈ 53.1
		// meters, level with the camera centre.
		bodyBackSavety.setTransform((cameraMaxXPosition-3300)/32, mCamera.getCenterY()/ResourceManager.getInstance().cameraScaleFactorY/32, 0);
		
		
		
		// The gauge also receives pressedLeft, the brake-zone flag.
		fuelClock.onManagedUpdate(pSecondsElapsed, moonRover.getTankMaxCapacity(), moonRover.getTankCapacity(), pressedLeft);
		
		// An empty tank hands over to SceneManager.showSpaceScene2.
		if (moonRover.getTankCapacity()<=0)
		{
			SceneManager.getInstance().showSpaceScene2();
		}
		
		EngineSoundManager.onManagedUpdate(pSecondsElapsed, pressedRight);
		
		// Parallax is driven from a point 500 pixels ahead of the camera centre.
		BackgroundManager.getInstance().setParallaxValue(mCamera.getCenterX() + 500,mCamera.getCenterY());
	}

	
	/**
	 * Camera working values that onManagedUpdate overwrites each frame.
	 */
	private float posX,posY;
	private float targetX, targetY;
	private static float maxImpulse=0;

	
	private static int numTireTruckContacts = 0;
	private static int numTireTrailerContacts = 0;

	private static int numTrailerTireWaterContacts = 0;
	private static boolean pressedLeft = false; 
	private static boolean pressedRight = false; 
	private static boolean pressedLeftCenter = false; 
	public static boolean noInputAllowed= false;
		
	private static ScreenCapture screenCapture = new ScreenCapture();
	/**
	 * Uses raw screen pixels, not scene coordinates, so the pedal zones follow the physical
	 * display at any zoom. Gas is the bottom 30% by the right third, brake the bottom 30% by the
	 * left third. A press in the middle third or above the zone keeps the previous flags. On
	 * 1280×720, a press at (1000,600) passes 600 ≥ 504 and 1000 ≥ 844.8, so gas is pressed.
	 */
	@Override
	public boolean onSceneTouchEvent(final Scene pScene,final TouchEvent pSceneTouchEvent) 
	{
		Display display = ResourceManager.getInstance().activity.getWindowManager().getDefaultDisplay(); 
		
		int screenX=display.getWidth();
		int screenY=display.getHeight();
		
		// Every event other than down or move clears all flags, so lifting the finger releases
		// both pedals.
		if (!(pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove()))
		{
			pressedLeftCenter=false;
			pressedRight=false;
			pressedLeft=false;
		}else
		{
			if(pSceneTouchEvent.getMotionEvent().getRawY()>=(screenY*0.7f))//unten
			{
				if(pSceneTouchEvent.getMotionEvent().getRawX()>=(screenX*0.66f))//rechts
				{
					pressedRight = true;
					pressedLeft=false;
					
				}else if(pSceneTouchEvent.getMotionEvent().getRawX()<(screenX*0.33f))//linke
				{
					pressedLeft = true;
					pressedRight = false;
				}
			
			}
		
		}
		
		
		// The pedal tiles mirror the flags after every event, and the event is always consumed.
		if (pressedLeft==true)
		{
			brakePedal.setCurrentTileIndex(1);
		}else 
			brakePedal.setCurrentTileIndex(0);
		if (pressedRight==true)
		{
			gasPedal.setCurrentTileIndex(1);
		}else 
			gasPedal.setCurrentTileIndex(0);

		return true;
	}

	@Override
	public void onShowScene()
	{
		super.onShowScene();
		
		// Each run starts zoomed out to 0.55.
		mCamera.setZoomFactor(0.55f);
		ResourceManager.getInstance().activity.setAdMobInVisibile();
		
		allStations = GameManager.getInstance().getStations();
		
		noInputAllowed = false;
		pressedLeftCenter = false;
		pressedRight = false;
		pressedLeft = false;
		
		// Static counters survive between runs, so each is zeroed here. collectedHelium must be
		// zero before updateWeightText runs so the HUD shows "0kg".
		cameraMaxXPosition = 0;
		numContainerContacts = 0;
		numContainerChassisContacts = 0;
		numLoadingSensorContacts = 0;
		numContactGasStationTruck = 0;
		numTireWaterContacts = 0;
		numTrailerWallContacts = 0;
		
		moneyEarned = 0;
		weightTransported = 0;
		LevelCompleteScene.setEarnedMoney(0L);
		collectedHelium = 0;
		
		GameManager.getInstance().playMusic(0);
		GameManager.getInstance().startEngineSoundMoonRover();
		
		updateMoneyText();
		updateWeightText();
		// Reorders the scene's children by z-index.
		sortChildren();
		ResourceManager.getInstance();
	}

	@Override
	public void onUnloadScene()
	{
		super.onUnloadScene();
	}
	
	/**
	 * While true, onManagedUpdate skips all level logic.
	 */
	private static boolean gamePause = false;
	/**
	 * The HUD child scene saved by the pause button before the pause layer is shown.
	 */
	private static Scene childSceneSave = null;

}
