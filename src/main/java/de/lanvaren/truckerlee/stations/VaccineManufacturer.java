/*
 * Defines a station that takes container and plastic-part inputs and has vaccine as its output.
 * While unbuilt it lays out a material hole and a wheel loader unloading zone and needs sand,
 * steel and wheel loaders. Once built it fills the hole, adds a ramp, and drawStation draws the
 * building and creates a container crane. Each frame onManagedUpdate either loads vaccine onto a
 * docked FRIGO trailer, takes loads back off when trailerWasLoading is set, or updates the crane
 * that the on-screen joystick steers. drawStation must run first, since it sets the endpoint,
 * scene, physics world and crane.
 */
package de.lanvaren.truckerlee.stations;

import android.opengl.GLES20;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Container;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.PlasticParts;
import de.lanvaren.truckerlee.materials.Sand;
import de.lanvaren.truckerlee.materials.Steel;
import de.lanvaren.truckerlee.materials.Vaccine;
import de.lanvaren.truckerlee.materials.WheelLoader;
import de.lanvaren.truckerlee.scenes.GameLevel;
import de.lanvaren.truckerlee.vehicles.ContainerCrane;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.andengine.engine.camera.hud.controls.DigitalOnScreenControl;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;

public class VaccineManufacturer extends Station
{
	//ATTRIBUTES
	public static final ResourceManager.StationType stationType = ResourceManager.StationType.VACCINEMANUFACTURER;
	/**
	 * Offset of the loading ramp from the endpoint, shared by createStationPhysics and the docking
	 * trigger in onManagedUpdate.
	 */
	private static final float RAMPPOSITIONX = 2622f;
	/**
	 * Static, so this slot counter is shared by every instance; drawStation resets it to 0.
	 */
	private static int loadingCount = 0;
	/**
	 * Only set by drawStation on a built station, so it stays null while construction is not
	 * ready.
	 */
	private ContainerCrane crane;
	
	//CONSTRUCTOR
	public VaccineManufacturer(int pId, float pX, float pY) 
	{
		super(pId, stationType, pX, pY, ResourceManager.getInstance().textureMapVaccimManufacturer, new Vector2(0, 0), new Vector2(240, 0), new Vector2(6000, 0), 5000f);
		numInMaterials = 2;
		inMaterials[0] = new Container();
		inMaterials[1] = new PlasticParts();
		outMaterial = new Vaccine();
		station_name = ResourceManager.getInstance().activity.getString(R.string.station_vaccine_manufacturer);
		
		this.neededTrailerTypes = new ResourceManager.TrailerType[] { ResourceManager.TrailerType.CONTAINER, ResourceManager.TrailerType.TAUTLINER, ResourceManager.TrailerType.FRIGO};
		// Construction uses other trailer types than production does. The material arrays below
		// line up by index: 4000 sand, 3000 steel and 500 wheel loader, each with a delivered
		// count starting at 0.
		this.neededTrailerTypesForConstruction = new ResourceManager.TrailerType[] { ResourceManager.TrailerType.KIPPER, ResourceManager.TrailerType.HEAVYVEHICLE};
		this.mActiv = false;
		this.constructionNeeded = true;
		this.constructionReady = false;
		this.constructionMaterials = new Material[] {new Sand(), new Steel(), new WheelLoader()};
		this.constructionMaterialCount = new int[] {4000, 3000, 500};
		this.constructionMaterialCountIst = new int[] {0, 0, 0};
	}
	
	@Override
	public void createStationPhysics()
	{	
		// Resets the produced weight so the weight limit in onManagedUpdate starts counting from
		// zero.
		producedMaterialWeight=0;
		if(!constructionReady){
			createMaterialHole(this.endpoint.x + 120, this.endpoint.y);
			createWheelLoaderUnloadingZone(this.endpoint.x, this.endpoint.y);
		}else{
			fillMaterialHole(this.endpoint.x, this.endpoint.y);
			this.createLoadingRamp(this.endpoint.x + RAMPPOSITIONX , this.endpoint.y + 0, true);	
		}
	}
	
	@Override
	public void drawStation(Vector2 pEndpoint, Scene pScene, PhysicsWorld pPysicsWorld) 
	{
		this.endpoint = pEndpoint;
		this.scene = pScene;
		this.physicsWorld = pPysicsWorld;
		Sprite[] sprite;
		readyToDock = false;
		dock = false;
		trailerWasLoading = false;
		// Restarts vaccine placement at the first of the six slots.
		loadingCount = 0;
		
		ResourceManager.getInstance().loadPandemyResources();
		if(constructionReady){
			sprite = new Sprite[9];
			ITextureRegion texture = ResourceManager.getInstance().textureVaccimManufacturerWindowTile;	
			for(int i=0;i<9;i++){
				sprite[i]= new Sprite(pEndpoint.x+i*texture.getWidth(),pEndpoint.y+texture.getHeight()*0.5f,texture,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				this.scene.attachChild(sprite[i]);
			}
			// Placed at the x of the fifth of nine tiles, so the mosaic sits over the middle of
			// the row.
			Sprite iWindowMosaic = new Sprite(sprite[4].getX(),pEndpoint.y+texture.getHeight()*0.5f,ResourceManager.getInstance().textureVaccimManufacturerTile,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			scene.attachChild(iWindowMosaic);
			
			Sprite iWindowRight1 = new Sprite(sprite[8].getX()+109,pEndpoint.y+ResourceManager.getInstance().textureVaccimManufacturerWindow.getHeight()*0.5f,ResourceManager.getInstance().textureVaccimManufacturerWindow,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			this.scene.attachChild(iWindowRight1);
			
			// Same window as the one above, raised by 308, so two windows stack in one column.
			Sprite iWindowRight2 = new Sprite(sprite[8].getX()+109,pEndpoint.y+ResourceManager.getInstance().textureVaccimManufacturerWindow.getHeight()*0.5f+308,ResourceManager.getInstance().textureVaccimManufacturerWindow,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			this.scene.attachChild(iWindowRight2);
			
			for(int i=0;i<6;i++){
				Sprite kUeberWindowRight = new Sprite(iWindowRight2.getX()+128,pEndpoint.y+ResourceManager.getInstance().textureVaccimManufacturerMosaic.getHeight()*0.5f+i*128,ResourceManager.getInstance().textureVaccimManufacturerMosaic,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				scene.attachChild(kUeberWindowRight);
			}
			
			for(int i=0;i<6;i++){
				// iWindowMosaic is reassigned here and ends as the sixth tile of this row, which
				// then anchors the next mosaic column and the left windows.
				iWindowMosaic = new Sprite(iWindowRight2.getX()+128+106+i*90,pEndpoint.y+texture.getHeight()*0.5f,ResourceManager.getInstance().textureVaccimManufacturerTile,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				scene.attachChild(iWindowMosaic);
			}
			
			for(int i=0;i<6;i++){
				Sprite kUeberWindowRight = new Sprite(iWindowMosaic.getX()+109,pEndpoint.y+ResourceManager.getInstance().textureVaccimManufacturerMosaic.getHeight()*0.5f+i*128,ResourceManager.getInstance().textureVaccimManufacturerMosaic,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				scene.attachChild(kUeberWindowRight);
			}
			
			Sprite iWindowLeft1 = new Sprite(iWindowMosaic.getX()+109+128,pEndpoint.y+ResourceManager.getInstance().textureVaccimManufacturerWindow.getHeight()*0.5f,ResourceManager.getInstance().textureVaccimManufacturerWindow,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			this.scene.attachChild(iWindowLeft1);
			
			Sprite iWindowLeft2 = new Sprite(iWindowMosaic.getX()+109+128,pEndpoint.y+ResourceManager.getInstance().textureVaccimManufacturerWindow.getHeight()*0.5f+308,ResourceManager.getInstance().textureVaccimManufacturerWindow,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			this.scene.attachChild(iWindowLeft2);
			
			for(int i=0;i<9;i++){
				sprite[i]= new Sprite(iWindowLeft2.getX()+109+i*texture.getWidth(),pEndpoint.y+texture.getHeight()*0.5f,texture,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				this.scene.attachChild(sprite[i]);
			}
			
			Sprite iWindowMosaicLeft = new Sprite(sprite[4].getX(),pEndpoint.y+texture.getHeight()*0.5f,ResourceManager.getInstance().textureVaccimManufacturerTile,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			scene.attachChild(iWindowMosaicLeft);
			
			Sprite Door = new Sprite(iWindowLeft2.getX()-100-360,this.endpoint.y+ResourceManager.getInstance().textureVaccimManufacturerDoor.getHeight()*0.5f,ResourceManager.getInstance().textureVaccimManufacturerDoor,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			scene.attachChild(Door);	
			
			// The crane is rebuilt on every draw and createdJoystick is cleared, so the joystick
			// is made again the next time a CONTAINER trailer passes the endpoint.
			this.crane = new ContainerCrane(this.endpoint.x + 3500,this.endpoint.y,1000, -100f, 100f, this.endpoint.y + ResourceManager.getInstance().textureContainerCrane.getHeight() - 150f, this.endpoint.y + ResourceManager.getInstance().textureContainerCrane.getHeight() + 230f, this.scene, this.physicsWorld, this, false);
			createdJoystick = false;
		}
	}		
	
	@Override
	public ContainerCrane getCrane() {
		return crane;
	}
	@Override
	public void onManagedUpdate(float pSecondsElapsed, float maxZugX, float maxZugY, float trailerLength, Sprite trailerSprite, float ladeflaecheGenutzt)
	{
		super.onManagedUpdate(pSecondsElapsed, maxZugX, maxZugY, trailerLength, trailerSprite, ladeflaecheGenutzt);
		if(constructionReady){
			// Creates the crane joystick only once, when the trailer sprite has passed the
			// endpoint and the trailer type is CONTAINER.
			if(((trailerSprite.getX() > this.endpoint.x) & !createdJoystick)&&(GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.CONTAINER))){
				createJoystick();
				createdJoystick = true;
			}
			
			// Ramp loading serves only trailers that are neither KIPPER nor CONTAINER; CONTAINER
			// trailers get the joystick above instead.
			if(this.endpoint!=null & !GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.KIPPER) & !GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.CONTAINER)){
				if((endpoint.x + RAMPPOSITIONX + 37 * 4 < maxZugX) & !readyToDock){
					setLoadingRampReadyToDock();
				}
				
				if(isDock()){
					if(!startedLoading){
						startedLoading = true;
						loadingTime = 0.5f;
						loadedList = this.getLoadedMaterials(trailerSprite);
						GameManager.getInstance().setActuallyStation(this);
					}
				}
				else{
					startedLoading = false;
				}
				
				if(startedLoading && GameManager.getInstance().isEnergyOn() & !loadingStopped){			
					if((loadingTime > 0.7f)){
						// With trailerWasLoading set, each step takes the newest generated load
						// back off: it is moved 150 down, passed to materialHitsHole and removed,
						// and its weight times 100 is subtracted. An empty loaded list ends
						// loading with a green light.
						if(trailerWasLoading){
							if(loadedList.size()<1){
								startedLoading = false;
								setAmpelGreenNew(true);
							}
							int v = generatedLoadings.size()-1;
							if(v>-1){
								Body body = generatedLoadings.get(v).getBody();
										body.setTransform(body.getPosition().x,body.getPosition().y-150,0);
									GameLevel.getInstance().materialHitsHole(body, true);
									generatedLoadings.remove(v);
									producedMaterialWeight -= (long) (outMaterial.getWeight()*100);
								}
							}else{				
							boolean weightlimitreached = false;
							// Weights are kept as weight times 100 and checked against
							// trailerLength as the limit. Example: produced 2800, old loading 0
							// and a vaccine of weight 3 adding 300 gives 3100, which is over a
							// limit of 3000, so loading stops and the light turns green.
							if(producedMaterialWeight + generatedOldLoadingWeight + outMaterial.getWeight()*100 > trailerLength || GameManager.getInstance().getLoadingWeight()+outMaterial.getWeight()*100>trailerLength){
								startedLoading = false;
								setAmpelGreenNew(true);
								weightlimitreached = true;
							}
							// A vaccine is made only for a FRIGO trailer and only while
							// countOutMaterials still holds at least one item's weight, which is
							// then taken off it.
							if(startedLoading && !weightlimitreached& GameManager.getInstance().isEnergyOn() && (GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.FRIGO)) && loadingTime > 0.7f && (countOutMaterials >= outMaterial.getWeight())){
								// Vaccines go into six slots 40 apart, from 87 to 287 right of the
								// ramp position, because loadingCount wraps from 5 back to 0.
								this.addVaccine(this.endpoint.x + RAMPPOSITIONX + 87f + loadingCount*40f, this.endpoint.y + 170f, 0);
								loadingCount ++;
								if(loadingCount == 6)
									loadingCount = 0;
								countOutMaterials -= outMaterial.getWeight();
								producedMaterialWeight += (long) (outMaterial.getWeight()*100);
								loadingTime = 0f;
							}
						}
						// This reset runs whether or not anything was made, so at most one item is
						// added or removed per 0.7 interval.
						loadingTime = 0f;
					}
				}
			}
			
			if(crane != null){
				crane.onManagedUpdate(pSecondsElapsed);
				// Once the crane has finished driving up, and only for the trailer whose vehicle
				// ID is 224, the connected container is deleted and the flag is cleared so this
				// happens once per lift.
				if(crane.getFinishDrivingUp() && GameManager.getInstance().getTrailer().getVehicleID() == 224){
					crane.deleteConnectedContainer();
					crane.setFinishDrivingUp(false);
				}
			}
		}
	}	
	
	public void connectContainer(Container container){
		// Dereferences crane, so this only works after drawStation has run on a built station.
		crane.connectContainer(container);
		crane.driveUp();
		GameManager.getInstance().setActuallyStation(this);
	}
	
	
	private void createJoystick(){
		mDigitalOnScreenControl = new DigitalOnScreenControl(ResourceManager.getInstance().joystickPosX, ResourceManager.getInstance().joystickPosY, ResourceManager.getInstance().engine.getCamera(), ResourceManager.getInstance().textureOnScreenControlBase, ResourceManager.getInstance().textureOnScreenControlKnob, 0.1f, ResourceManager.getInstance().engine.getVertexBufferObjectManager(), new BaseOnScreenControl.IOnScreenControlListener()
		{
			@Override
			public void onControlChange(final BaseOnScreenControl pBaseOnScreenControl, final float xVel, final float yVel)
			{
				crane.setCraneXVelocity(xVel);
				crane.setCraneYVelocity(yVel);
			}
		});
		// Without diagonals the crane moves on one axis at a time; the base is drawn half
		// transparent using alpha blending.
		mDigitalOnScreenControl.setAllowDiagonal(false);
		mDigitalOnScreenControl.getControlBase().setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		mDigitalOnScreenControl.getControlBase().setAlpha(0.5f);
		mDigitalOnScreenControl.refreshControlKnobPosition();
		((ZoomCamera)ResourceManager.getInstance().engine.getCamera()).getHUD().setChildScene(mDigitalOnScreenControl);
	}
	
	public void setWheelLoader2unloaded(){
		//already one unloading?
		if(!wheelLoader2Unloaded){
			wheelLoader2Unloaded = true;
			GameManager.getInstance().setActuallyStation(this);
			GameManager.getInstance().setLoading(null);
			this.scene.registerUpdateHandler(new TimerHandler(1, false, new ITimerCallback()
			{                      
			    @Override
			    public void onTimePassed(final TimerHandler pTimerHandler)
			    {
			        GameLevel.getInstance().materialHitsHole(liebherr2.getRumpfBody(),false);
					liebherr2.setActive(false);	
			    }
			}));
		}
	}
	
	public void setWheelLoaderunloaded(){
		//already one unloading?
		if(!wheelLoaderUnloaded){
			wheelLoaderUnloaded = true;
			GameManager.getInstance().setActuallyStation(this);
			this.scene.registerUpdateHandler(new TimerHandler(1, false, new ITimerCallback()
			{                      
			    @Override
			    public void onTimePassed(final TimerHandler pTimerHandler)
			    {
			        GameLevel.getInstance().materialHitsHole(liebherr.getRumpfBody(),false);
					liebherr.setActive(false);	
			    }
			}));
		}
	}
	
	@Override
	public void unloadStationResources() {
		ResourceManager.getInstance().unloadPandemyResources();
	}
	
	
}
