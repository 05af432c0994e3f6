/*
 * Runs a bauxite factory that needs no input and pours bauxite onto a tipper trailer through a
 * slanted static funnel. drawStation stores the endpoint, scene and world and draws the building,
 * and createStationPhysics adds the funnel wall. Each frame onManagedUpdate recomputes the full
 * flags, checks whether the trailer covers the loading point, and at a weight-dependent interval
 * spawns one bauxite unit while stock remains.
 */
package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Bauxite;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.math.MathUtils;

public class BauxiteFactory extends Station {

	private static final ResourceManager.StationType stationType = ResourceManager.StationType.BAUXITEFACTORY;



	/**
	 * With zero offset the loading point is endpoint.x itself, which must lie strictly between
	 * pLeft and pRight.
	 */
	private final float LOADINGZONE = 0;


	public BauxiteFactory(int pStationID, float pPosx, float pPoxy) {
		super(pStationID, stationType, pPosx, pPoxy,
				ResourceManager.getInstance().textureMapBauxiteFactory, new Vector2(1200f,0f), new Vector2(1200f,0f), new Vector2(3500,0f), 1500);
		numInMaterials = 0;
		outMaterial = new Bauxite();
		station_name = ResourceManager.getInstance().activity.getString(R.string.station_bauxitefactory);
		neededTrailerTypes = new ResourceManager.TrailerType[] {ResourceManager.TrailerType.KIPPER};
		mActiv = false;

	}

	@Override
	public void createStationPhysics() {
		producedMaterialWeight=0;
				// Friction 1 and restitution 0 let material slide along the funnel without
				// bouncing.
				FixtureDef def = new FixtureDef();
		def.density = 1;
		def.friction = 1f;
		def.restitution = 0;
		
        // A 3-by-400 static bar whose body is rotated -30 degrees; the connector carries that
        // angle onto the rectangle.
        final Rectangle rectFunnel = new Rectangle(endpoint.x+140f, endpoint.y+445, 3, 400, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        Body bodyFunnel = PhysicsFactory.createBoxBody(physicsWorld, rectFunnel, BodyDef.BodyType.StaticBody, def);
                bodyFunnel.setTransform(bodyFunnel.getWorldCenter().x, bodyFunnel.getWorldCenter().y, MathUtils.degToRad(-30));
                physicsWorld.registerPhysicsConnector(new PhysicsConnector(rectFunnel, bodyFunnel));
        

	}
	
	@Override
	public void drawStation(Vector2 pEndpoint, Scene pScene,
			PhysicsWorld pPhysicsWorld) {
		endpoint=pEndpoint;
		scene=pScene;
		physicsWorld = pPhysicsWorld;

		ResourceManager.getInstance().loadBauxiteFactoryResources();

		// Factory
		final ITextureRegion factoryTexture = ResourceManager.getInstance().textureBauxiteFactory;
		final Sprite factory = new Sprite(endpoint.x + 500.0f , endpoint.y
				+ 0.5f * factoryTexture.getHeight(), factoryTexture,
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		factory.setZIndex(6);
		scene.attachChild(factory);

        // loading sign
        final Sprite loadingSignSprite = new Sprite(endpoint.x + 150.f - 0.5f*ResourceManager.getInstance().textureLoadingSign.getWidth(), 
        		endpoint.y + 0.5f*ResourceManager.getInstance().textureLoadingSign.getHeight() , 
        		ResourceManager.getInstance().textureLoadingSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        loadingSignSprite.setZIndex(7);
        scene.attachChild(loadingSignSprite);
		
	
	}

	@Override
	public void onManagedUpdate(final float pSecondsElapsed, float pLeft,
			float pRight, float pMaxWeight, Sprite pTrailerSprite, float pAngle) {
		super.onManagedUpdate(pSecondsElapsed, pLeft, pRight, pMaxWeight,
				pTrailerSprite, pAngle);
		
		fullLoading2st=false;
        fullLoading1st= false;
        fullLoading=false;
		// One unit counts as getWeight()*100, and the old generated loadings count toward the
		// limit too.
		if (producedMaterialWeight + (generatedOldLoadingWeight) + (outMaterial.getWeight() * 100) > pMaxWeight
				|| GameManager.getInstance().getLoadingWeight() + (outMaterial.getWeight() * 100) > pMaxWeight) {
			fullLoading = true;
			startedLoading = false;
		}
		// For vehicles 214 and 232 each trailer part is checked against half the capacity left
		// after one unit: with pMaxWeight 20000 and a unit of 1000, each half is full at 9500.
		if (GameManager.getInstance().getTrailer().getVehicleID() == 214 || GameManager.getInstance().getTrailer().getVehicleID() == 232) {
			if ((mNettoWeight - mNettoWeight2ndTrailer)>=(pMaxWeight - (outMaterial.getWeight() *100))/2)
			{
				fullLoading1st = true;
			}
			if (mNettoWeight2ndTrailer >= (pMaxWeight - (outMaterial.getWeight() *100))/2)
			{
				fullLoading2st=true;
			}
		}
		
		if (endpoint != null) {
			// Vehicles 214 and 232 may also load their second part with the point shifted 470 and
			// 520 units left of the trailer ends, at angles from -2 to 2; with endpoint.x=1000 and
			// vehicle 214 that needs pLeft < 1470 < pRight.
			if (((((endpoint.x+LOADINGZONE < pRight)
					&& (endpoint.x+LOADINGZONE > pLeft) && !fullLoading && !fullLoading1st)
	                && (pAngle < 2.0f && pAngle > -0.1f)) || ((GameManager.getInstance().getTrailer().getVehicleID() == 214 &&
	                        endpoint.x+LOADINGZONE < pRight - 470f && endpoint.x+LOADINGZONE > pLeft - 470f && !fullLoading && !fullLoading2st)
	                && (pAngle < 2.0f && pAngle > -2f)) ||
	                (GameManager.getInstance().getTrailer().getVehicleID() == 232 &&
	                        endpoint.x+LOADINGZONE < pRight - 520f && endpoint.x+LOADINGZONE > pLeft - 520f && !fullLoading && !fullLoading2st)
	                        && (pAngle < 2.0f && pAngle > -2f))) {

				if (!startedLoading) {
					startedLoading = true;
					// 0.8 lets the first unit come sooner than later ones, which wait from 0.
					loadingTime = 0.8f;
					GameManager.getInstance().setActuallyStation(this);
				}

			} else {
				startedLoading = false;
			}

			if (startedLoading&&GameManager.getInstance().isEnergyOn()&!loadingStopped) {
				// Heavier capacities shorten the interval 1.3/factor to about 0.87 above 20000 and
				// 0.65 above 36000.
				loadingTimeFactor=1.0f;
	            if (pMaxWeight>20000) loadingTimeFactor = 1.5f;
	            if (pMaxWeight>36000) loadingTimeFactor = 2.0f;
				//Material generieren
				if (loadingTime>1.3f/loadingTimeFactor) { //Alle X Sekunden ein Material 
					// Stock must be at least one unit; a remainder exactly equal to one unit
					// is still produced.
					if (countOutMaterials>=outMaterial.getWeight()) { //wenn noch genug Material vorhanden
						// Units spawn at endpoint.x+100, endpoint.y+480, just above the funnel,
						// and are tilted -30 like it. When stock runs short, loadingTime is not
						// reset and the check repeats each frame.
						addBauxite(endpoint.x+100f, endpoint.y+480f, -30f);
						producedMaterialWeight=producedMaterialWeight+((long)(outMaterial.getWeight()*100));
						loadingTime = 0;
						countOutMaterials = countOutMaterials - outMaterial.getWeight();
					}
				}
			}
		}

	}

	

	@Override
	public void unloadStationResources() {
		ResourceManager.getInstance().unloadBauxiteFactoryResources();
		
	}

}
