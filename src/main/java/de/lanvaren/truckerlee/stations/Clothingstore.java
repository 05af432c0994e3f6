/*
 * Runs a clothing store that takes clothes, makes no output and pays 350 per production, after a
 * construction phase that needs concrete, precast concrete and asphalt. Before construction is
 * finished, createStationPhysics digs a material hole and drawStation places a mobile crane. Once
 * the cargo passes the endpoint, an on-screen joystick appears to steer that crane. After
 * construction, the hole is filled, a loading ramp is built and seven tiles are drawn. Docking
 * then drops the truck's generated loadings one at a time into the hole.
 */
package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Asphalt;
import de.lanvaren.truckerlee.materials.Clothes;
import de.lanvaren.truckerlee.materials.Concrete;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Nothing;
import de.lanvaren.truckerlee.materials.Precastconcrete;
import de.lanvaren.truckerlee.scenes.GameLevel;
import de.lanvaren.truckerlee.vehicles.MobileCrane;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.andengine.engine.camera.hud.controls.DigitalOnScreenControl;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;

public class Clothingstore extends Station {

  public static final ResourceManager.StationType stationType = ResourceManager.StationType.CLOTHINGSTORE;
  /**
   * Static, so it is shared by every Clothingstore instance; it is refilled from the cargo each
   * time a new docking starts.
   */
  private static ArrayList<Material> loadedList;
  
  private final static float RAMPPOSITIONX = 2182f;
  
  private static final int blechCount = 7;
  /**
   * Static array shared by all instances; the last drawStation call with construction ready owns
   * the sprites.
   */
  private static Sprite[] stationSprite = new Sprite[blechCount];

  /**
   * Created only by drawStation while construction is not ready, so it stays null after
   * construction.
   */
  private MobileCrane crane;
  
  
  public Clothingstore(int pID, float posX, float posY) {
    super(pID, stationType, posX, posY, ResourceManager.getInstance().textureMapClothingStore, 
        new Vector2(0.0f,0.0f), new Vector2(240.0f,0.0f), new Vector2(6000.0f,0.0f), 3500.0f);    
    numInMaterials = 1;
    inMaterials[0] = new Clothes();
    outMaterial = new Nothing();
    producesOutMaterial = false;
    paysForProduction = true;
    moneyForProduction = 350;
    upgradeAble = false;
    station_name = ResourceManager.getInstance().activity.getString(R.string.station_clothing_store);
    neededTrailerTypes = new ResourceManager.TrailerType[] {
        ResourceManager.TrailerType.TAUTLINER,
        ResourceManager.TrailerType.FRIGO
    };
    neededTrailerTypesForConstruction = new ResourceManager.TrailerType[] {
        ResourceManager.TrailerType.KIPPER,
        ResourceManager.TrailerType.HEAVY,
        ResourceManager.TrailerType.CONCRETE
    };
    mActiv = false;    
    
    constructionNeeded = true;
    constructionReady = false;
    // Indexes line up with the two arrays below: 1500 concrete, 1400 precast concrete and 1000
    // asphalt are required, and delivery counts start at zero.
    constructionMaterials = new Material[] { new Concrete(), new Precastconcrete(), new Asphalt() };     
    constructionMaterialCount = new int[] { 1500, 1400, 1000 };
    constructionMaterialCountIst= new int[] { 0, 0, 0 };    
  }
  
  
  @Override
  public void createStationPhysics() {
    producedMaterialWeight=0;
    // Before construction the hole at endpoint.x+120 takes delivered material; afterwards it is
    // filled and the ramp with sensor "loadingSensor2" sits at RAMPPOSITIONX.
    if (!constructionReady) {
      createMaterialHole(endpoint.x+120f, endpoint.y);  
    } else {
      fillMaterialHole(endpoint.x+0, endpoint.y);
      createLoadingRamp(endpoint.x+RAMPPOSITIONX, endpoint.y+0f, true, "loadingSensor2");
    }
  }  
  
  
  @Override
  public void drawStation(Vector2 end, Scene p_scene, PhysicsWorld world) {
    endpoint = end;
    scene = p_scene;
    physicsWorld = world;
    // Clearing the dock flags here stops a docking state left over from an earlier layout from
    // triggering loading straight away.
    readyToDock=false;
    dock=false;
    
    // Pairs with unloadTextileResources in unloadStationResources.
    ResourceManager.getInstance().loadTextileResources();
    if (!constructionReady) {
      createdJoystick=false;
      crane = new MobileCrane(endpoint.x + 1000f, endpoint.y, 300, 200, 500, endpoint.y+600, endpoint.y + 800.0f, scene, physicsWorld, this);
      scene.sortChildren();
    } else {
      ITextureRegion textureClothingStoreTile = ResourceManager.getInstance().textureClothingStoreTile;
      
      for (int i=0; i<blechCount; i++) {
        // Each tile is shifted one pixel left per index, so neighbouring tiles overlap by one
        // pixel and show no gap; with width w, tile 2 starts at end.x + 2w - 2. Half the height on
        // y puts the tile's bottom edge on end.y, because AndEngine positions sprites by their
        // center.
        stationSprite[i] = new Sprite(end.x + 0f + (i*textureClothingStoreTile.getWidth() - i), end.y+textureClothingStoreTile.getHeight()*0.5f, textureClothingStoreTile, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        stationSprite[i].setZIndex(3);
        scene.attachChild(stationSprite[i]);        
      }
    }   
  }
  
  private void createJoystick() {    
    // The listener passes the joystick's X and Y values straight to the crane's velocities, so
    // crane must exist before this runs.
    mDigitalOnScreenControl = new DigitalOnScreenControl(ResourceManager.getInstance().joystickPosX, ResourceManager.getInstance().joystickPosY,
        ResourceManager.getInstance().engine.getCamera(), ResourceManager.getInstance().textureOnScreenControlBase, ResourceManager.getInstance().textureOnScreenControlKnob, 0.1f,
          ResourceManager.getInstance().engine.getVertexBufferObjectManager(), new BaseOnScreenControl.IOnScreenControlListener() {
        @Override
        public void onControlChange(final BaseOnScreenControl pBaseOnScreenControl, final float pValueX, final float pValueY) {
          crane.setCraneXVelocity(pValueX);
          crane.setCraneYVelocity(pValueY);
        }    
        
      });
    
    // With diagonals off, the crane moves along only one axis at a time.
    mDigitalOnScreenControl.setAllowDiagonal(false);
    
    mDigitalOnScreenControl.getControlBase().setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    mDigitalOnScreenControl.getControlBase().setAlpha(0.5f);
    mDigitalOnScreenControl.refreshControlKnobPosition();      
    ((ZoomCamera)ResourceManager.getInstance().engine.getCamera()).getHUD().setChildScene(mDigitalOnScreenControl);
  } 
  
  
  @Override
  public void onManagedUpdate(float pSecondsElapsed, float screenBottomTop, float l, float distance, final Sprite cargo, float z_rotation) {
    super.onManagedUpdate(pSecondsElapsed, screenBottomTop, l, distance, cargo, z_rotation);
    if (!constructionReady) {
      // createdJoystick makes sure the joystick is built only once per drawStation, the first time
      // the cargo passes endpoint.x.
      if ((cargo.getX() > endpoint.x ) & !createdJoystick) {
        createdJoystick=true;
        createJoystick();
      }   
      crane.onManagedUpdate(pSecondsElapsed);    
    } else {
      if (endpoint == null) return;    
      // The ramp is marked ready once its right edge (RAMPPOSITIONX+148) falls below
      // screenBottomTop, and readyToDock keeps this from repeating.
      if (endpoint.x+RAMPPOSITIONX+148f < screenBottomTop & !readyToDock) setLoadingRampReadyToDock();         
      
      if (isDock()){
        if (!startedLoading) {
          startedLoading = true;
          // Starting at 0.5 rather than 0 shortens the wait before the first removal compared with
          // later ones, which restart from 0 against the 0.7 threshold.
          loadingTime = 0.5f;
           loadedList = getLoadedMaterials(cargo);
           GameManager.getInstance().setActuallyStation(this);
        }         
      } else {
        startedLoading=false;
      }
      
      if (startedLoading & GameManager.getInstance().isEnergyOn() == true & !loadingStopped) {
        if (loadingTime > 0.7f){
          // An empty list turns the light green and ends loading, but the removal below still runs
          // in this pass.
          if (loadedList.size()<1) {
            startedLoading = false;
            setAmpelGreenNew(true);
          }
          
          // Removes from the end of the list, so loadings leave in reverse order of creation. Each
          // one is moved 150 units down and reported to the level as having hit the hole.
          int last = generatedLoadings.size() - 1;
          if (last>-1) {
            Body back = generatedLoadings.get(last).getBody();
            back.setTransform(back.getPosition().x, back.getPosition().y-150f, 0);
            GameLevel.getInstance().materialHitsHole(back, true);
            generatedLoadings.remove(last);
          }      
          loadingTime=0;
        }            
      }      
    }
  }
  
  
  @Override
  public void unloadStationResources() {
    ResourceManager.getInstance().unloadTextileResources();
  }
  
  
  /**
   * Only valid while construction is not ready and after drawStation, since crane is created only
   * there.
   */
  public void connectPrecastConcrete(Precastconcrete precastconcrete) {
    crane.connectPrecastConcrete(precastconcrete);
    crane.driveUp();
  }  
  
}
