/*
 * Builds and runs a steel-producing station that takes iron and coal in and delivers steel onto a
 * kipper trailer. drawStation stores the endpoint, scene and physics world and places the sprites;
 * createStationPhysics reads those fields, so it must run afterwards. createStationPhysics builds
 * a hole with a grate, a sensor floor and a conveyor of eight motor-driven rollers. Each
 * onManagedUpdate call works out whether the trailer is full and whether it sits in the loading
 * window. If so, it claims the shared Station.startedLoading flag, spawns steel on a timer and
 * starts the conveyor once.
 */
package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.helper.Vorhang;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Cole;
import de.lanvaren.truckerlee.materials.Iron;
import de.lanvaren.truckerlee.materials.Steel;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.math.MathUtils;

//-------------------------------------------------------------------------------
//	Name       SteelStation.java
//-------------------------------------------------------------------------------

	public class SteelStation extends Station{
	
	//-------------------------------------------------------------------------------
	//	Hilfsvariablen
	//-------------------------------------------------------------------------------	
	private final float LOADINGZONE = 1300;
	/**
	 * Roller count; the joint array and both conveyor loops are sized by it.
	 */
	private final int numRollen = 8;
	private RevoluteJoint[] fliesbandMotor = new RevoluteJoint[numRollen];
	/**
	 * True once the roller motors have been started, so onManagedUpdate starts them only once per
	 * loading phase.
	 */
	private boolean motorZustand = false;
	
	//-------------------------------------------------------------------------------
	//	Konstruktor-Methoden
	//-------------------------------------------------------------------------------
	public static final ResourceManager.StationType stationType = ResourceManager.StationType.STEELSTATION;
	
	
	public SteelStation(int id, float posx, float posy) {
		super(id, stationType, posx, posy, ResourceManager.getInstance().textureMapSteelStation, new Vector2(0,0), new Vector2(240,0), new Vector2(4500,0), 2400+200);
		
		// Marks this station as needing energy; the loading and production checks below also test
		// GameManager.isEnergyOn().
		this.needEnergy = true;
		
		// Two input materials, matching the two slots filled next.
		this.numInMaterials = 2;
		inMaterials[0] = new Iron();
		inMaterials[1] = new Cole();
		this.outMaterial = new Steel();
		
		this.station_name = ResourceManager.getInstance().activity.getString(R.string.station_steelstation);
		this.neededTrailerTypes = new ResourceManager.TrailerType[]{ResourceManager.TrailerType.KIPPER};
	}
	
	//-------------------------------------------------------------------------------
	//	Methoden
	//-------------------------------------------------------------------------------	
	
	private void startFliesband(){
		for (int i=0; i<numRollen;i++){
			// -600 degrees per second becomes about -10.47 rad/s; the negative sign gives every
			// roller the same rotation direction.
			fliesbandMotor[i].setMotorSpeed(MathUtils.degToRad(-600));
			fliesbandMotor[i].enableMotor(true);
		}
		motorZustand = true;
	}

	/**
	 * Speed 0 with the motor still enabled makes each Box2D motor brake its roller up to
	 * maxMotorTorque instead of letting it spin freely.
	 */
	private void stopFliesband(){
		for (int i=0; i<numRollen;i++){
			fliesbandMotor[i].setMotorSpeed(0);
		}
		motorZustand = false;
	}	
	
	//-------------------------------------------------------------------------------
	//	Station Physik erstellen und anzeigen
	//-------------------------------------------------------------------------------	
	@Override
	public void createStationPhysics(){
		// Resets the per-visit production count, which the fullness test in onManagedUpdate adds
		// to the trailer weight.
		this.producedMaterialWeight = 0;

		// New joints are created with the motor disabled, so the flag must be false for
		// onManagedUpdate to restart the conveyor.
		this.motorZustand = false;
		
		// Relies on endpoint, scene and physicsWorld set by drawStation; x works out to
		// endpoint.x+120.
		final Sprite stationsSprite = 	new Sprite(this.endpoint.x+1320-1200,  this.endpoint.y - ResourceManager.getInstance().texturePowerStationHole.getHeight()*0.5f, 
				ResourceManager.getInstance().texturePowerStationHole, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		stationsSprite.setZIndex(2);
		Body body;
		body = ResourceManager.getInstance().physicsEditorShapeLibraryStation.createBody("powerstationhole", stationsSprite, physicsWorld);
		scene.attachChild(stationsSprite);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(stationsSprite, body, true, true));
		Body stationsgitterBody;
		// Eleven static circle bodies 18 units apart form the grate over the hole; for i=0 the x
		// offset is +30 and for i=10 it is +210 from endpoint.x.
		for(int i=0; i<11; i++){
			final Sprite stationsgitter = 	new Sprite(this.endpoint.x+1320-1200+i*18-90,  this.endpoint.y-8, 
					ResourceManager.getInstance().texturePowerStationHoleGitter, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			stationsgitter.setZIndex(4);
			stationsgitterBody = PhysicsFactory.createCircleBody(physicsWorld, stationsgitter, BodyDef.BodyType.StaticBody, new FixtureDef());
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(stationsgitter, stationsgitterBody));
			scene.attachChild(stationsgitter);
			stationsgitterBody.setUserData("Gitter");
		}
		// Applies the z-indices set above to the drawing order.
		scene.sortChildren();
		
		//Rechteck als Boden des Lochs erstellen
		final Rectangle antriebHoleBottom = new Rectangle(this.endpoint.x+1320-1200, this.endpoint.y-500, 230, 10, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		FixtureDef fixtureDef = PhysicsFactory.createFixtureDef(0, 0, 0);
		// A sensor fixture reports contacts but makes no collision response, so objects reaching
		// the hole floor pass through.
		fixtureDef.isSensor = true;		//ohne Kollision
		PhysicsFactory.createBoxBody(physicsWorld, antriebHoleBottom, BodyDef.BodyType.StaticBody, fixtureDef).setUserData("HoleBottum");

		
		
		// Density 1, no bounce and friction 5, so material on the rollers is carried along rather
		// than sliding.
		FixtureDef fixture = PhysicsFactory.createFixtureDef(1.0f, 0, 5.0f);

		// Static base line that every roller is jointed to; this Rectangle is never attached to
		// the scene.
		Rectangle baseLine = new Rectangle(endpoint.x+900, endpoint.y+225, 150, 6, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		Body body2 = PhysicsFactory.createBoxBody(this.physicsWorld, baseLine, BodyDef.BodyType.StaticBody, fixture);
		body2.setUserData("Fliesband");
		
		Body fliesbandbody[] = new Body[numRollen];
		Sprite gitter[] = new Sprite[numRollen];
		RevoluteJointDef revoluteJointDef;

		revoluteJointDef = new RevoluteJointDef();
		for(int i=0; i<numRollen; i++){
			// Rollers are spaced 50 units apart; their x offsets run from endpoint.x+840 for i=0
			// to endpoint.x+1190 for i=7.
			gitter[i] = new Sprite(this.endpoint.x+930+i*50-90,  this.endpoint.y+232, 
					ResourceManager.getInstance().texturePowerStationHoleGitter, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			gitter[i].setZIndex(1);
			fliesbandbody[i] = PhysicsFactory.createCircleBody(physicsWorld, gitter[i], BodyDef.BodyType.DynamicBody, fixture);
			fliesbandbody[i].setUserData("Fliesband");
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(gitter[i], fliesbandbody[i]));
			// All eight rollers get bodies and joints, but only rollers 4 to 7 are added to the
			// scene and drawn.
			if(i>3)
				scene.attachChild(gitter[i]);
			
			// Anchoring at the roller's own world center makes each roller spin about its axle
			// relative to the static base.
			revoluteJointDef.initialize(body2, fliesbandbody[i], fliesbandbody[i].getWorldCenter());
			
			revoluteJointDef.enableMotor = false;
			revoluteJointDef.motorSpeed = MathUtils.degToRad(-600);
			revoluteJointDef.maxMotorTorque = 2000;
			// Keeps the rollers from colliding with the base body they are jointed to.
			revoluteJointDef.collideConnected = false;
			// The joints are kept so startFliesband and stopFliesband can change their motor speed
			// later.
			fliesbandMotor[i] = (RevoluteJoint) physicsWorld.createJoint(revoluteJointDef);
		}


		new Vorhang(body2, 4, 20, 5, 0, 0.01f, 0.1f, 90, 80, this.scene, this.physicsWorld,
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());

	}

	//-------------------------------------------------------------------------------
	//	Visuelle Darstellung zeichnen
	//-------------------------------------------------------------------------------	
	@Override
	public void drawStation(Vector2 endpoint, Scene scene, PhysicsWorld physicsWorld){
	    // These fields are stored here and read by createStationPhysics and onManagedUpdate.
	    this.endpoint = endpoint;
	    this.scene = scene;
	    this.physicsWorld = physicsWorld;
		
		final ITextureRegion mTextureRegion = ResourceManager.getInstance().textureSteelStation;
	    final Sprite stationsSprite = new Sprite(endpoint.x+500, endpoint.y+mTextureRegion.getHeight()*0.5f, mTextureRegion,
	    		ResourceManager.getInstance().engine.getVertexBufferObjectManager());
	    stationsSprite.setZIndex(3);
	    this.scene.attachChild(stationsSprite);

	    final ITextureRegion muelTexture = ResourceManager.getInstance().textureSawMill3;
		final Sprite muelHintergrund = 	new Sprite(endpoint.x+1110,  endpoint.y+muelTexture.getHeight()*0.5f, 
				muelTexture, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		muelHintergrund.setZIndex(1);
		scene.attachChild(muelHintergrund);
	 	
	    
	    final ITextureRegion mTextureRegionLoading = ResourceManager.getInstance().textureSteelStationLoading;
	    // Placed relative to the main sprite: 140 units left of its right half-width offset and 10
	    // units lower.
	    final Sprite stationsSpriteLoading = new Sprite(stationsSprite.getX()+stationsSprite.getWidth()*0.5f-140, stationsSprite.getY()-10, mTextureRegionLoading, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
	    stationsSpriteLoading.setZIndex(4);	      
	    this.scene.attachChild(stationsSpriteLoading);
	    
	    
		// Sign at the start of the loading zone, shifted left by half its width.
		final Sprite loadingSign1 = new Sprite(endpoint.x-ResourceManager.getInstance().textureLoadingSign.getWidth()*0.5f, endpoint.y+ResourceManager.getInstance().textureLoadingSign.getHeight()*0.5f, 
				ResourceManager.getInstance().textureLoadingSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		loadingSign1.setZIndex(7);
		scene.attachChild(loadingSign1);

		
		// Sign at endpoint.x+LOADINGZONE (1300), the same x the loading-window test uses.
		final Sprite loadingSign2 = new Sprite(endpoint.x+LOADINGZONE-ResourceManager.getInstance().textureLoadingSign.getWidth()*0.5f, endpoint.y+ResourceManager.getInstance().textureLoadingSign.getHeight()*0.5f, 
				ResourceManager.getInstance().textureLoadingSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		loadingSign2.setZIndex(7);
		scene.attachChild(loadingSign2);

		
	}
	
	//-------------------------------------------------------------------------------
	//	Updaten
	//-------------------------------------------------------------------------------	
	@Override
	public void onManagedUpdate(float pSecondsElapsed, float pCameraLeft, float pCameraRight, float maxWeight, Sprite flatbedTruckBodySprite, float neigung){
		super.onManagedUpdate(pSecondsElapsed,pCameraLeft,pCameraRight, maxWeight, flatbedTruckBodySprite, neigung);
		
			
		// All three fullness flags are cleared and recomputed on every update.
		this.fullLoading2st = false;
		this.fullLoading1st = false;
		this.fullLoading = false;
		// Full when one more unit (weight*100) would exceed maxWeight. Example: maxWeight 20000,
		// 19000 already produced, no old load and weight 20 gives 19000+2000 > 20000, so loading
		// ends.
		if (this.producedMaterialWeight+generatedOldLoadingWeight+outMaterial.getWeight()*100>maxWeight || GameManager.getInstance().getLoadingWeight()+outMaterial.getWeight()*100>maxWeight){
			this.fullLoading = true;
			Station.startedLoading = false;
		}

		// For vehicle IDs 214 and 232 each half is checked separately. Example: maxWeight 20000
		// and weight 20 make a half full at 10000-3000 = 7000.
		if (GameManager.getInstance().getTrailer().getVehicleID()==214 || GameManager.getInstance().getTrailer().getVehicleID()==232){	
			if( (mNettoWeight-this.mNettoWeight2ndTrailer)>=maxWeight/2f-outMaterial.getWeight()*150)
				fullLoading1st = true;
			if( this.mNettoWeight2ndTrailer>=maxWeight/2f-outMaterial.getWeight()*150)
				fullLoading2st=true;
		}
	    
	    
	    // endpoint is null until drawStation has run.
	    if(endpoint!=null){
		    //prüfen ob der Trailer geladen werden kann. Wird gleichzeitig gesetzt damit das Beladungsereignis im Manager aktiviert wird
		    if(
		    		(endpoint.x+1300<pCameraRight && endpoint.x+1300>pCameraLeft && GameManager.getInstance().isEnergyOn() && !fullLoading1st && neigung<2 && neigung>-2) ||
		    		(GameManager.getInstance().getTrailer().getVehicleID()==214 && endpoint.x+1300<pCameraRight-470 && endpoint.x+1300>pCameraLeft-470 && !fullLoading && !fullLoading2st && neigung<2 && neigung>-2) ||
		    		(GameManager.getInstance().getTrailer().getVehicleID()==232 && endpoint.x+1300<pCameraRight-520 && endpoint.x+1300>pCameraLeft-520 && !fullLoading && !fullLoading2st && neigung<2 && neigung>-2)
		    ){
				// Claims the static flag shared by all stations and registers this station with
				// GameManager, only on the first qualifying frame.
				if(!Station.startedLoading & !fullLoading){
					Station.startedLoading = true;
					GameManager.getInstance().setActuallyStation(this);
			    }
		    }else{
		    	// Leaving the window, or a tilt of 2 or more, clears the shared flag for every
		    	// station.
		    	Station.startedLoading = false;
		    }
		    	
		    
		    //Stahl erzeugen, solange geladen wird
		    if (Station.startedLoading && GameManager.getInstance().isEnergyOn() & !loadingStopped){
			    loadingTimeFactor = 1;
			    // Larger loads shorten the interval 6/loadingTimeFactor: 6 s by default, about
			    // 3.53 s above 20000 and 2.4 s above 36000.
			    if (maxWeight>20000) loadingTimeFactor = 1.7f;	//bei höheren Mengen geht es schneller
			    if (maxWeight>36000) loadingTimeFactor = 2.5f;
			    // Steel is made only once enough input has accumulated in countOutMaterials; each
			    // piece adds weight*100 to the produced weight and takes weight from the input
			    // count.
			    if (loadingTime > (6f/loadingTimeFactor) && countOutMaterials>=outMaterial.getWeight()){
			    	addSteel(endpoint.x+900,endpoint.y+270,0f);
			    	producedMaterialWeight+=outMaterial.getWeight()*100;
			    	countOutMaterials-=outMaterial.getWeight();
			    	// Resetting the timer spaces the spawns; nothing in this class advances
			    	// loadingTime.
			    	loadingTime = 0;
			    }
			   	if (!motorZustand) startFliesband();
		    }
	    }
		
	}
}
