/*
 * Defines a station that takes vaccine from FRIGO trailers without producing any goods, and is
 * flagged to pay 400 for production. It is first built from 5000 units of vaccine. Once drawn it
 * lays out its building and a loading ramp, and while a trailer is docked it removes one generated
 * load body per step. createStationPhysics uses the endpoint that drawStation stores, and
 * onManagedUpdate does nothing of its own until that endpoint is set. The resources drawStation
 * loads are released by unloadStationResources.
 */
package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Nothing;
import de.lanvaren.truckerlee.materials.Vaccine;
import de.lanvaren.truckerlee.scenes.GameLevel;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;

public class VaccinationCenter extends Station
{
	//ATTRIBUTES
	public static final ResourceManager.StationType stationType = ResourceManager.StationType.VACCINATIONCENTER;
	/**
	 * Horizontal distance from the endpoint to the loading ramp; onManagedUpdate uses the same
	 * offset, so the docking trigger lines up with the ramp built in createStationPhysics.
	 */
	private static final float RAMPPOSITIONX = 1890f;
	
	//CONSTRUCTOR
	public VaccinationCenter(int pId, float pX, float pY) 
	{
		super(pId, stationType, pX, pY, ResourceManager.getInstance().textureMapVaccinationCenter, new Vector2(0,0), new Vector2(0,0), new Vector2(5500, 0), 4500f);
		// The only input is vaccine and the output is Nothing with producesOutMaterial false, so
		// deliveries are consumed and nothing is made for pickup.
		numInMaterials = 1;
		inMaterials[0] = new Vaccine();
		outMaterial = new Nothing();
		producesOutMaterial = false;
		paysForProduction = true;
		moneyForProduction = 400;
		station_name = ResourceManager.getInstance().activity.getString(R.string.station_vaccination_center);
		this.upgradeAble = false;						
		this.neededTrailerTypes = new ResourceManager.TrailerType[] { ResourceManager.TrailerType.FRIGO};
		this.neededTrailerTypesForConstruction = new ResourceManager.TrailerType[] { ResourceManager.TrailerType.FRIGO};
		this.mActiv = false;
		this.constructionNeeded = true;
		this.constructionReady = false;
		this.constructionMaterials = new Material[] {new Vaccine()};
		this.constructionMaterialCount = new int[] {5000};
		this.constructionMaterialCountIst = new int[] {0};
	}
	
	@Override
	public void createStationPhysics()
	{				
		this.createLoadingRamp(this.endpoint.x + RAMPPOSITIONX , this.endpoint.y + 0, true);	
	}
	
	@Override
	public void drawStation(Vector2 pEndpoint, Scene pScene, PhysicsWorld pPysicsWorld) 
	{	
		this.endpoint = pEndpoint;
		this.scene = pScene;
		this.physicsWorld = pPysicsWorld;
		Sprite [] sprite;
		readyToDock = false;
		dock = false;
		//load pandemy resources
		ResourceManager.getInstance().loadPandemyResources();
		//Sellingtop
		sprite = new Sprite[9];
		ITextureRegion texture = ResourceManager.getInstance().textureVaccactionCenterTile;		
		for(int i=0;i<9;i++){
			sprite[i]= new Sprite(pEndpoint.x+i*texture.getWidth(),pEndpoint.y+texture.getHeight()*0.5f,texture,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			this.scene.attachChild(sprite[i]);
		}
		//Sellingbottom
		ITextureRegion texture3 = ResourceManager.getInstance().textureVaccactionCenterTile3;
		for(int i=0;i<9;i++){
			sprite[i]= new Sprite(pEndpoint.x+i*texture3.getWidth()+9*texture3.getWidth(),pEndpoint.y+texture3.getHeight()*0.5f,texture3,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			this.scene.attachChild(sprite[i]);
		}
		//Doors
		ITextureRegion texture2= ResourceManager.getInstance().textureVaccactionCenterTile2;
		for(int i=0;i<4;i++){
			sprite[i]= new Sprite(pEndpoint.x+90+i*230,pEndpoint.y+texture2.getHeight()*0.5f,texture2,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			this.scene.attachChild(sprite[i]);
		}
		//Doorssquare
		ITextureRegion texture4= ResourceManager.getInstance().textureVaccactionCenterTile4;
		for(int i=0;i<4;i++){
			sprite[i]= new Sprite(pEndpoint.x+1070+i*230,pEndpoint.y+texture4.getHeight()*0.5f,texture4,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			this.scene.attachChild(sprite[i]);
		}
		//barriers1
		ITextureRegion texture5 = ResourceManager.getInstance().textureDixi;
		for(int i=0; i<8; i++){
			sprite[i]= new Sprite(pEndpoint.x+150+(texture5.getWidth()*i+5),pEndpoint.y+texture5.getHeight()*0.5f,texture5,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			this.scene.attachChild(sprite[i]);
		}
		
		for(int i=0; i<6; i++){
			sprite[i]= new Sprite(pEndpoint.x+1050+(texture5.getWidth()*i+5),pEndpoint.y+texture5.getHeight()*0.5f,texture5,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			this.scene.attachChild(sprite[i]);
		}
	}
	
	@Override
	public void onManagedUpdate(float pSecondsElapsed, float maxZugX, float maxZugY, float trailLenght, Sprite trailerSprite, float ladeflaecheGenutzt)
	{
		super.onManagedUpdate(pSecondsElapsed, maxZugX, maxZugY, trailLenght, trailerSprite, ladeflaecheGenutzt);
		if(endpoint!=null){
			// Arms the ramp once the train's farthest x is 148 (37 * 4) past the ramp; with
			// endpoint.x at 0 that means beyond 2038. The readyToDock check stops it from being
			// armed again on every frame.
			if((endpoint.x + RAMPPOSITIONX + 37 * 4 < maxZugX) & !readyToDock){
				this.setLoadingRampReadyToDock();
			}
			
			if(this.isDock()){
				if(!startedLoading){
					startedLoading=true;
					// Starting at 0.5 rather than the 0 used after each step puts the first step
					// closer to the 0.7 threshold below.
					loadingTime = 0.5f;
					loadedList = this.getLoadedMaterials(trailerSprite);
					GameManager.getInstance().setActuallyStation(this);
				}
			}
			else{
				startedLoading=false;
			}
			
			if(startedLoading && GameManager.getInstance().isEnergyOn() & !loadingStopped){			
				if(loadingTime > 0.7f){	
					if(loadedList.size()<1){
						startedLoading = false;
						setAmpelGreenNew(true);
					}
					
					// Takes the newest generated load first: it is moved 150 down, passed to
					// materialHitsHole and dropped from the list, and its weight times 100 is
					// taken off producedMaterialWeight. So one item leaves per step, and this
					// still runs in the step where an empty loaded list has just ended loading.
					int removeNum = generatedLoadings.size()-1;
					if(removeNum > -1){	
						Body body = generatedLoadings.get(removeNum).getBody();
						body.setTransform(body.getPosition().x, body.getPosition().y-150, 0);
						GameLevel.getInstance().materialHitsHole(body, true);
						generatedLoadings.remove(removeNum);
						producedMaterialWeight -= (long) (outMaterial.getWeight() * 100);
					}
					loadingTime = 0f;
				}	
			}
		}
	}	
	
	@Override
	public void unloadStationResources() {
		// Pairs with the loadPandemyResources call in drawStation.
		ResourceManager.getInstance().unloadPandemyResources();
	}
	
}
