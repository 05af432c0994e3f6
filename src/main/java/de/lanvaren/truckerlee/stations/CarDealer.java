/*
 * Sets up a car dealer station that accepts cars, makes no output material and pays 300 per
 * production. drawStation clears the shared static car list and counters, draws the dealer and a
 * sign, and adds an on-screen joystick and a car select button. Each frame, the joystick's
 * horizontal value is passed to every car in carList. setCarUnloaded takes the selected car off
 * the field one second after it is marked unloaded.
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
import de.lanvaren.truckerlee.materials.CarMaterial;
import de.lanvaren.truckerlee.materials.Nothing;
import de.lanvaren.truckerlee.scenes.GameLevel;
import de.lanvaren.truckerlee.vehicles.Car;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.andengine.engine.camera.hud.controls.DigitalOnScreenControl;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;

public class CarDealer extends Station {
	
	private static final ResourceManager.StationType stationType = ResourceManager.StationType.CARDEALER;

	public CarDealer(int stationNumber, float StationEndX, float StationLength) {
		super(stationNumber, stationType, StationEndX, StationLength, ResourceManager.getInstance().textureMapCarDealer, new Vector2(0,0), new Vector2(0,0),new Vector2(4500,0),1800);
		this.numInMaterials = 1;
		inMaterials[0] = new CarMaterial();		
		outMaterial = new Nothing();
		this.producesOutMaterial = false;
		this.station_name = ResourceManager.getInstance().activity.getString(R.string.station_car_dealer);
		this.paysForProduction = true;
		this.moneyForProduction = 300;
		this.neededTrailerTypes = new ResourceManager.TrailerType[]{ ResourceManager.TrailerType.CAR};
		this.upgradeAble = false;
	}

	/**
	 * Builds a digital joystick that allows no diagonals and only records the x value into
	 * joyXValue. Its base is drawn half transparent with alpha blending, and the joystick is set
	 * as the camera HUD's child scene.
	 */
	private void createJoystick() {

		mDigitalOnScreenControl = new DigitalOnScreenControl(ResourceManager.getInstance().joystickPosX, ResourceManager.getInstance().joystickPosY, ResourceManager.getInstance().engine.getCamera(), ResourceManager.getInstance().textureOnScreenControlBase, ResourceManager.getInstance().textureOnScreenControlKnob, 0.1f, ResourceManager.getInstance().engine.getVertexBufferObjectManager(), new BaseOnScreenControl.IOnScreenControlListener() {			
			public void onControlChange(final BaseOnScreenControl pBaseOnScreenControl, final float pValueX, final float pValueY) {
				joyXValue = pValueX;
			}
		});
		
		mDigitalOnScreenControl.setAllowDiagonal(false);
		mDigitalOnScreenControl.getControlBase().setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		mDigitalOnScreenControl.getControlBase().setAlpha(0.5f);
		mDigitalOnScreenControl.refreshControlKnobPosition();
		
		hud = ((ZoomCamera) ResourceManager.getInstance().engine.getCamera()).getHUD();
		hud.setChildScene(mDigitalOnScreenControl);
	}	
	
	@Override
	public void createStationPhysics() {
		FixtureDef borderFixtureDef = PhysicsFactory.createFixtureDef(0, 0, 0);
		borderFixtureDef.isSensor = true;
		// A 3000×30 sensor starting 400 past the endpoint, tagged "unloadingzone", marks where
		// cars can be delivered.
		Rectangle unloadRect = new Rectangle(this.endpoint.x + 400, endpoint.y , 3000, 30,
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		Body unloadingZoneBody = PhysicsFactory.createBoxBody(physicsWorld, unloadRect, BodyDef.BodyType.StaticBody,  borderFixtureDef);
		unloadingZoneBody.setUserData("unloadingzone");		
	}

	@Override
	public void drawStation(Vector2 endpoint, Scene s, PhysicsWorld pw) {
		this.endpoint = endpoint;
		this.scene = s;
		this.physicsWorld = pw;
		
		//Autos löschen
		Station.createdCarsCount = 0;
		Station.actuallyCarSelectedIndex = 0;
		carList.clear();		
		//Autohaus
		ITextureRegion currentStationSpriteTextureRegion = ResourceManager.getInstance().textureCarDealer;	
		Sprite stationSprite = new Sprite(this.endpoint.x+200, endpoint.y + currentStationSpriteTextureRegion.getHeight()*0.5f, currentStationSpriteTextureRegion, ResourceManager.getInstance().engine.getVertexBufferObjectManager());				
		stationSprite.setZIndex(1);
		this.scene.attachChild(stationSprite);	
				
		//Bauschild
		Sprite loadingSign = new Sprite(endpoint.x - 300 - ResourceManager.getInstance().textureLoadingSign.getWidth(), endpoint.y + ResourceManager.getInstance().textureLoadingSign.getHeight()*0.5f, ResourceManager.getInstance().textureLoadingSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		loadingSign.setZIndex(7);
		s.attachChild(loadingSign);
		

		
		// The joystick and select button are created after the scene objects, from the fields
		// drawStation has just stored.
		this.createJoystick();
		this.createCarSelectButton();
	}
	
	
	@Override
	public void onManagedUpdate(float pSecondsElapsed, float mainRumpfX, float maxWeight, float trailerMaxWeight, Sprite lastSprite, float lastRumpfY) {
		super.onManagedUpdate(pSecondsElapsed, mainRumpfX, maxWeight, trailerMaxWeight, lastSprite, lastRumpfY);
		
		// Every car, not only the selected one, receives the same joystick x value each frame.
		for (Car car: carList){
			car.onManagedUpdate(pSecondsElapsed, joyXValue);
		}
	}
	
	public void  setCarUnloaded(){
		// The unloaded flag is set before scheduling so repeated calls for the same car schedule
		// only one removal. The index is captured in a final local so the timer, firing one second
		// later, removes the car selected now even if the selection changes meanwhile.
		if (!carList.get(actuallyCarSelectedIndex).unloaded){
			//Holen	
			final int carIndex = actuallyCarSelectedIndex;
			carList.get(carIndex).unloaded = true;
			GameManager.getInstance().setActuallyStation(this);
			GameManager.getInstance().setLoading(null);
			scene.registerUpdateHandler(new TimerHandler(1.0f, false, new ITimerCallback() 
			{   
			       public void onTimePassed(         final TimerHandler pTimerHandler) 
			       {
							GameLevel.getInstance().materialHitsHole(carList.get(carIndex).getRumpfBody(),false);
							carList.get(carIndex).setActive(false);
							// After the car is removed, the shared container contact count is
							// reset to 0.
							GameLevel.numContainerChassisContacts = 0;	
						}
			}));
		
		}
	}
}
