/*
 * Runs a coal mine that needs no input and produces coal from a stock of 100 units, with no energy
 * required. createStationPhysics adds a frictionless plank tilted 30 degrees as a chute.
 * drawStation draws the mine and a loading sign. On each update, onManagedUpdate checks the
 * carried weight against distance, used as the weight limit. For the two-trailer vehicles 214 and
 * 232, it also checks each trailer's half. While the trailer stands level under the loading point,
 * it drops coal on a timer that speeds up for larger limits.
 */
package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Cole;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.math.MathUtils;

public class CoalStation extends Station {

  private final static ResourceManager.StationType stationType = ResourceManager.StationType.COALSTATION;
  
  private final float LOADINGZONE=0f;  
  private Sprite stationSprite;
  
  
  public CoalStation(int pID, float posX, float posY) {
    super(pID, stationType, posX, posY, ResourceManager.getInstance().textureMapColeStation, 
        new Vector2(1200f,0f), new Vector2(1200f,0f), new Vector2(3500f,0f), 1500f);    
    numInMaterials=0;
    outMaterial = new Cole(); //Rohkohle
    countOutMaterials =100;
    needEnergy = false;
    station_name =  ResourceManager.getInstance().activity.getString(R.string.station_colestation);
    neededTrailerTypes = new ResourceManager.TrailerType[] { ResourceManager.TrailerType.KIPPER };
  }
  
  
  @Override
  public void createStationPhysics() {
    producedMaterialWeight=0;
    // In AndEngine the arguments are density, elasticity and friction, so friction is zero and
    // coal slides down the chute.
    FixtureDef CAR_FIXTURE = PhysicsFactory.createFixtureDef(1f, 1f, 0f);    
    
    {
      Rectangle teilBoden = new Rectangle(endpoint.x+6*20, endpoint.y+435+0f, 3, 400, ResourceManager.getInstance().engine.getVertexBufferObjectManager()); //Fläche für Physics      
      Body body = PhysicsFactory.createBoxBody(physicsWorld, teilBoden, BodyDef.BodyType.StaticBody, CAR_FIXTURE);
      // Rotates the 3x400 plank by -30 degrees around its center; addCole later spawns coal at the
      // same -30 angle just above it.
      body.setTransform(body.getWorldCenter().x, body.getWorldCenter().y, MathUtils.degToRad(-30));
      physicsWorld.registerPhysicsConnector(new PhysicsConnector(teilBoden, body));  
    }    
  }  
  
  
  @Override
  public void drawStation(Vector2 end, Scene p_scene, PhysicsWorld world) {
    endpoint = end;
    scene = p_scene;
    physicsWorld = world;
    
    final ITextureRegion textureColeFabrikTile = ResourceManager.getInstance().textureColeStation;
    stationSprite = new Sprite(end.x+500f, end.y+textureColeFabrikTile.getHeight()*0.5f, textureColeFabrikTile, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
    stationSprite.setZIndex(6);
    scene.attachChild(stationSprite);
    
    //Ladenverkehrzeichen
    final Sprite loadingSign = new Sprite(end.x+0f + 150 -ResourceManager.getInstance().textureLoadingSign.getWidth()*0.5f, end.y+ResourceManager.getInstance().textureLoadingSign.getHeight()*0.5f, ResourceManager.getInstance().textureLoadingSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
    loadingSign.setZIndex(7);
    scene.attachChild(loadingSign);    
  }  
  
  
  @Override
  public void onManagedUpdate(float pSecondsElapsed, float screenBottomTop, float l, float distance, final Sprite cargo, float z_rotation) {
    super.onManagedUpdate(pSecondsElapsed, screenBottomTop, l, distance, cargo, z_rotation);
    // All three flags are reset each update and worked out again from the current weights.
    fullLoading2st = false;
	fullLoading1st = false;
    fullLoading = false;
    // Loading counts as full if one more drop (weight*100) would push either the station's running
    // total or the truck's load past distance.
    if (producedMaterialWeight + generatedOldLoadingWeight + outMaterial.getWeight()*100 > distance
        || GameManager.getInstance().getLoadingWeight() + outMaterial.getWeight()*100 > distance) {
      fullLoading=true;
      startedLoading=false;
    }
    if (GameManager.getInstance().getTrailer().getVehicleID()==214 || GameManager.getInstance().getTrailer().getVehicleID()==232){
    	// Each trailer of a double combination may hold half the limit less one drop; with
    	// distance 20000 and a 200-unit drop, each half is full at 9900.
    	if (mNettoWeight - mNettoWeight2ndTrailer >= (distance - outMaterial.getWeight()*100)/2){
    		fullLoading1st= true;
    	}
    	if (mNettoWeight2ndTrailer >= (distance - outMaterial.getWeight()*100)/2){
    		fullLoading2st = true;
    	}	
    }    
    
    if (endpoint != null) {
    	//Kipper für erste Ladung
    	 if (((endpoint.x + 0f < l & endpoint.x + 0f > screenBottomTop) & !fullLoading & !fullLoading1st & (z_rotation <2.0f) & (z_rotation >-2.0f))  
    			 || (GameManager.getInstance().getTrailer().getVehicleID()==214 &
    					 ((endpoint.x + 0f < l - 470 & endpoint.x +0f > screenBottomTop - 470) & (!fullLoading & !fullLoading2st) & (z_rotation <2.0f) & (z_rotation >-2.0f))) 
    			 || (GameManager.getInstance().getTrailer().getVehicleID()==232 &
    					 ((endpoint.x + 0f < l - 520 & endpoint.x + 0f > screenBottomTop - 520) & (!fullLoading & !fullLoading2st) & (z_rotation <2.0f) & (z_rotation >-2.0f)))    		 
    			 ){
    		 if (!startedLoading) {
    			 startedLoading = true;
    			 loadingTime = 0.8f;
    	    	 GameManager.getInstance().setActuallyStation(this);
    		 }
      } else {
        startedLoading=false;
      }
         
      if (startedLoading & !fullLoading & !loadingStopped) {      
        loadingTimeFactor=1;
        // The drop interval is 1.3 / factor: 1.3 s up to a limit of 20000, about 0.87 s above it,
        // and 0.65 s above 36000.
        if (distance > 20000) loadingTimeFactor = 1.5f;
        if (distance > 36000) loadingTimeFactor = 2.0f;
        // Dropping stops once the stock falls below one drop's weight.
        if (loadingTime > 1.3f / loadingTimeFactor  & countOutMaterials >= outMaterial.getWeight()) {      
          addCole(endpoint.x + 100, endpoint.y + 480f, -30f);
          producedMaterialWeight += (long) (outMaterial.getWeight() * 100);
          loadingTime=0;
          countOutMaterials -= outMaterial.getWeight();
        }
      }      
    }    
  }
  
  
  @Override
  public void clearStation() {
    // drawStation must have run first, or stationSprite is null here.
    stationSprite.setIgnoreUpdate(true);
    stationSprite.setVisible(false);
    stationSprite=null;
  }
    
}
