/*
 * Models a bridge station with no production that must first be built, with bridge elements as its
 * only outstanding construction demand. drawStation stores the endpoint, scene and physics world,
 * loads the bridge textures and places a loading sign. While construction is unfinished it also
 * adds a ramp and a mobile crane. Each frame onManagedUpdate runs the base update, then creates a
 * joystick that steers the crane once a qualifying trailer passes the endpoint, and steps the
 * crane. connectBridgeElement hands an element to that crane, so drawStation must have run first.
 */
package de.lanvaren.truckerlee.stations;

import android.opengl.GLES20;

import com.badlogic.gdx.math.Vector2;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Bridgeelement;
import de.lanvaren.truckerlee.materials.Glass;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Nothing;
import de.lanvaren.truckerlee.materials.Steel;
import de.lanvaren.truckerlee.vehicles.MobileCrane;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.andengine.engine.camera.hud.controls.DigitalOnScreenControl;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class Bridge extends Station {
	private MobileCrane crane;
	private static final ResourceManager.StationType stationType = ResourceManager.StationType.BRIDGE;

	public Bridge(int vehicleID, float startX, float startY) {
		super(vehicleID, stationType, startX, startY,
                ResourceManager.getInstance().textureMapBridge,
				new Vector2(0, 0), new Vector2(0, 0), new Vector2(4500f, 0),
                3000f);
				
		numInMaterials = 0;
		producesOutMaterial = false;
		// The station takes no inputs and produces nothing, but outMaterial still holds a Nothing
		// object rather than null.
		outMaterial = new Nothing();
		station_name = ResourceManager.getInstance().activity.getString(R.string.station_bridge);
		
		upgradeAble = false;
		neededTrailerTypes = new ResourceManager.TrailerType[] {
							ResourceManager.TrailerType.KIPPER,
							ResourceManager.TrailerType.CONTAINER,
							ResourceManager.TrailerType.HEAVY,
							ResourceManager.TrailerType.FRIGO,	
							ResourceManager.TrailerType.HEAVYVEHICLE,
							ResourceManager.TrailerType.TANK,
							ResourceManager.TrailerType.ALIMENTARYTANK,
							ResourceManager.TrailerType.CAR,
							ResourceManager.TrailerType.CEMENT,
							ResourceManager.TrailerType.CONCRETE,
							ResourceManager.TrailerType.ANIMALS,
							ResourceManager.TrailerType.SECURITY,
							ResourceManager.TrailerType.TAUTLINER,
							ResourceManager.TrailerType.HEAVY2,
							ResourceManager.TrailerType.GASTANK,
							ResourceManager.TrailerType.WASTECONTAINER,
							ResourceManager.TrailerType.SILO,
							ResourceManager.TrailerType.TIMBER,
							ResourceManager.TrailerType.STONETRAILER};
		
		/** Diese Station benötigt aktuell keine Warenpakete */
		mActiv = false;
		
		/** Diese Station muss erst gebaut werden */
		constructionNeeded = true;
		constructionReady = false;
		constructionMaterials = new Material[]{new Bridgeelement(), new Steel(), new Glass()};
		// Required and delivered counts are indexed like constructionMaterials. Steel and glass
		// already start at their target of 100, so only the 1800 bridge elements are still
		// outstanding.
		constructionMaterialCount = new int[]{1800, 100, 100};
		constructionMaterialCountIst = new int[]{0, 100, 100};
		// Construction deliveries are accepted only from HEAVY2 trailers.
		neededTrailerTypesForConstruction = new ResourceManager.TrailerType[]{ResourceManager.TrailerType.HEAVY2};				
	}
	
	/**
	 * Left empty because this station adds no physics bodies of its own.
	 */
	@Override
	public void createStationPhysics() {
	}

	@Override
	public void drawStation(Vector2 position, Scene scene, PhysicsWorld physicsWorld) {
		
		this.endpoint = position;
		this.scene = scene;
		this.physicsWorld = physicsWorld;
		// Reset on every drawing so the joystick can be created again when a trailer next arrives.
		createdJoystick = false;
		
		ResourceManager r = ResourceManager.getInstance();
		
		r.loadBridgeResources();
		
		Entity loadingSign = new Sprite(position.x - ResourceManager.getInstance().textureLoadingSign.getWidth() * 0.5f,
				position.y + ResourceManager.getInstance().textureLoadingSign.getHeight() * 0.5f, ResourceManager.getInstance().textureLoadingSign,
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		loadingSign.setZIndex(7);
        scene.attachChild(loadingSign);
        
        // The ramp and crane exist only while the bridge is unbuilt. Once constructionReady is
        // true, only the sign is drawn and crane stays null.
        if(!constructionReady){
			createdJoystick=false;
			
			final Sprite bridgeRamp = new Sprite(endpoint.x + 400 + ResourceManager.getInstance().textureBridgeRamp.getWidth() * 0.5f, 
					endpoint.y - 0 + ResourceManager.getInstance().textureBridgeRamp.getHeight() * 0.5f - 30, ResourceManager.getInstance().textureBridgeRamp,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			bridgeRamp.setZIndex(1);
			// The ramp sits 400 px right of the endpoint and 30 px lower, mirrored horizontally.
			bridgeRamp.setFlippedHorizontal(true);
			this.scene.attachChild(bridgeRamp);
			
	        // This is the only place crane is assigned. onManagedUpdate and connectBridgeElement
	        // depend on it having run while construction was unfinished.
	        crane = new MobileCrane(endpoint.x + 50,
	        		endpoint.y,
	        		300,
	        		200, //left rope target x
	        		500, //right rope target x
	        		endpoint.y + 600, //left rope target y
	        		endpoint.y + 800, //right rope target y
	        		this.scene, 
	        		this.physicsWorld,
	        		this);
        }
	}
	
	@Override
	public void onManagedUpdate(float pSecondsElapsed, float speed, float trailerAngle, float trailerPoint1X, Sprite trailerPoint2X, float trailerEndPointX) {
		super.onManagedUpdate(pSecondsElapsed, speed, trailerAngle, trailerPoint1X, trailerPoint2X, trailerEndPointX);
		if(!constructionReady){
			// The joystick is created once, after the trailer's second reference point moves past
			// endpoint.x and only if the current trailer's vehicle ID is 217. createdJoystick
			// stops later frames from creating another.
			if(trailerPoint2X.getX() > endpoint.x & !createdJoystick && GameManager.getInstance().getTrailer().getVehicleID() == 217){
				createJoystick();
				createdJoystick = true;
			}
			
			// The crane is stepped every frame while unbuilt, whether or not the joystick exists
			// yet.
			crane.onManagedUpdate(pSecondsElapsed);
		}
	}

	@Override
	public void unloadStationResources() {
		ResourceManager.getInstance().unloadBridgeResources();		
	}
	
	private void createJoystick(){
		// Here 0.1f is the interval in seconds between listener updates.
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
						// The knob deflection is forwarded directly as the crane's x and y
						// velocity. With diagonals disabled, only one axis is non-zero at a time.
						crane.setCraneXVelocity(deltaX);
						crane.setCraneYVelocity(deltaY);
					}
				});
		mDigitalOnScreenControl.setAllowDiagonal(false);
		// Standard alpha blending lets the half-transparent base show the scene behind it.
		mDigitalOnScreenControl.getControlBase().setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		mDigitalOnScreenControl.getControlBase().setAlpha(0.5f);
		mDigitalOnScreenControl.refreshControlKnobPosition();
		// The cast requires the engine camera to be a ZoomCamera. As the HUD child scene, the
		// control stays fixed on screen while the camera moves.
		ZoomCamera cam = (ZoomCamera) ResourceManager.getInstance().engine.getCamera();
		cam.getHUD().setChildScene(mDigitalOnScreenControl);
	}
	
	public void connectBridgeElement(Bridgeelement bridgeElement){
		// The crane starts lifting only after the element is attached.
		crane.connectBridgeElement(bridgeElement);
		crane.driveUp();
	}
}
