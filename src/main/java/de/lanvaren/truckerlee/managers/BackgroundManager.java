/*
 * Picks one of several parallax backgrounds and the matching dirt and asphalt road textures, and
 * keeps them in static fields that callers read through static getters. init copies the camera
 * size from ResourceManager and builds the background for the current index. drivenTour advances
 * the index and rebuilds, wrapping from 6 back to 0. setNewBackground creates a fresh
 * ParallaxBackground2d on each call, attaches sprites scaled by the camera factors at set
 * fractions of camera height, and records a BACKGROUNDMODE for the chosen look. setParallaxValue
 * forwards scroll values to whichever background was built last, so init must run before it.
 */
package de.lanvaren.truckerlee.managers;

import de.lanvaren.truckerlee.helper.ParallaxBackground2d;
import de.lanvaren.truckerlee.helper.ParallaxBackground2d.ParallaxBackground2dEntity;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public class BackgroundManager {



	public enum BACKGROUNDMODE{DAY,NIGHT,WINTER,MOON,CITY} 

	//Singleton instance
	private static BackgroundManager instance = null;

	/**
	 * Number of indices drivenTour cycles through, 0 to 6.
	 */
	private static final int backgroundCount=7;

	/**
	 * Set by setNewBackground. Several indices map to one mode: 0 and 1 to DAY, 2 and 5 to NIGHT,
	 * 3 and 6 to CITY, 4 to WINTER and 7 to MOON.
	 */
	public static BACKGROUNDMODE backgroundmode;

	/**
	 * Road textures for the current background, replaced on every setNewBackground call with an
	 * index from 0 to 7.
	 */
	private static ITextureRegion dirtTR;	
	private static ITextureRegion asphaltTR;

	/**
	 * Copied from ResourceManager in init. Sprite positions are fractions of these values, so they
	 * stay 0 until init runs.
	 */
	private static float mCameraWidth;
	private static float mCameraHeight;
	
	/**
	 * Replaced, not reused, on each background switch. Callers must fetch it again through
	 * getParallaxBackground2d, because setParallaxValue only reaches the newest one.
	 */
	private static ParallaxBackground2d parallaxBackground2d;
	
	/**
	 * Index of the background in use. As a static int it starts at 0, so the first init shows case
	 * 0.
	 */
	private static int actuallyBackgroundIndex; 

	public static ITextureRegion getAsphaltTR() {
		return asphaltTR;
	}
	
	public static BACKGROUNDMODE getBackgroundmode() {
		return backgroundmode;
	}
	
	public static ITextureRegion getDirtTR() {
		return dirtTR;
	}
	
	/**
	 * Created lazily on the first call. All state lives in static fields, so the instance only
	 * gives access to the non-static methods.
	 */
	public static BackgroundManager getInstance() {
		if (instance==null) {
			instance = new BackgroundManager(); //singleton for getting that class
		}
		return instance;
	}

	
	public static ParallaxBackground2d getParallaxBackground2d() {
		return parallaxBackground2d;
	}

	
	/**
	 * Private, so instances come only from getInstance.
	 */
	private BackgroundManager() {

	}

	
	/**
	 * Moves to the next background and rebuilds it. From index 5 it goes to 6; from 6 it reaches
	 * 7, which equals backgroundCount, and resets to 0.
	 */
	public void drivenTour() {
		
		actuallyBackgroundIndex++;
		
		if(actuallyBackgroundIndex==backgroundCount)actuallyBackgroundIndex=0;
		
		setNewBackground(actuallyBackgroundIndex);
	}

	public void init() {

		// These assignments go through this to static fields, so every caller shares the values.
		this.mCameraWidth=ResourceManager.getInstance().cameraWidth;
		this.mCameraHeight=ResourceManager.getInstance().cameraHeight;

		// Builds the background for the stored index, so calling init again after drivenTour keeps
		// the current background rather than going back to 0.
		setNewBackground(actuallyBackgroundIndex);

	}

	/**
	 * Each case builds a new ParallaxBackground2d with two to four sprites, scales every sprite by
	 * the camera scale factors, and sets the road textures and mode. An index outside 0 to 7
	 * matches no case and leaves the previous background, textures and mode in place.
	 */
	public void setNewBackground(int pNewBackgroundIndex) {

		switch (pNewBackgroundIndex) {

		case 0:

			parallaxBackground2d = new ParallaxBackground2d(0, 0, 0);
			// Sprite y is a fraction of camera height. With a camera 480 high, the far layer sits
			// at y 240 and the middle layer at y 144.
			final Sprite faregroundsprite = new Sprite(0,mCameraHeight*0.5f,ResourceManager.getInstance().textureBackgroundFar,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			final Sprite backgroundsprite = new Sprite(0,mCameraHeight*0.3f,ResourceManager.getInstance().textureBackgroundMiddle,ResourceManager.getInstance().engine.getVertexBufferObjectManager());

			faregroundsprite.setScale(ResourceManager.getInstance().cameraScaleFactorX, ResourceManager.getInstance().cameraScaleFactorY);
			backgroundsprite.setScale(ResourceManager.getInstance().cameraScaleFactorX, ResourceManager.getInstance().cameraScaleFactorY);

			// Layers are attached far first, and each gets its own pair of leading values: -0.02
			// and 0 for the far layer, against -0.05 and -0.1 for the middle one.
			parallaxBackground2d.attachParallaxEntity(new ParallaxBackground2dEntity(-0.02f, -0.0f, faregroundsprite, true, false));
			parallaxBackground2d.attachParallaxEntity(new ParallaxBackground2dEntity(-0.05f, -0.1f, backgroundsprite, true, false));			

			dirtTR = ResourceManager.getInstance().textureDirt;
			asphaltTR = ResourceManager.getInstance().textureAsphalt;


			backgroundmode=BACKGROUNDMODE.DAY;
			break;

			// Builds the same layers, road textures and DAY mode as case 0.
			case 1:

				parallaxBackground2d = new ParallaxBackground2d(0, 0, 0);
				final Sprite faregroundsprite2 = new Sprite(0,mCameraHeight*0.5f,ResourceManager.getInstance().textureBackgroundFar,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				final Sprite backgroundsprite2 = new Sprite(0,mCameraHeight*0.3f,ResourceManager.getInstance().textureBackgroundMiddle,ResourceManager.getInstance().engine.getVertexBufferObjectManager());

				faregroundsprite2.setScale(ResourceManager.getInstance().cameraScaleFactorX, ResourceManager.getInstance().cameraScaleFactorY);
				backgroundsprite2.setScale(ResourceManager.getInstance().cameraScaleFactorX, ResourceManager.getInstance().cameraScaleFactorY);

				parallaxBackground2d.attachParallaxEntity(new ParallaxBackground2dEntity(-0.02f, -0.0f, faregroundsprite2, true, false));
				parallaxBackground2d.attachParallaxEntity(new ParallaxBackground2dEntity(-0.05f, -0.1f, backgroundsprite2, true, false));			

				dirtTR = ResourceManager.getInstance().textureDirt;
				asphaltTR = ResourceManager.getInstance().textureAsphalt;


				backgroundmode=BACKGROUNDMODE.DAY;
				break;
				
			// Night look with a third, near layer at 0.66 of camera height. The far layer uses the
			// constructor without the two boolean flags.
			case 2:

				parallaxBackground2d = new ParallaxBackground2d(0, 0, 0);
				final Sprite faregroundsprite3 = new Sprite(0,mCameraHeight*0.5f,ResourceManager.getInstance().textureBackgroundNightFar,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				final Sprite backgroundsprite3 = new Sprite(0,mCameraHeight*0.2f,ResourceManager.getInstance().textureBackgroundNightMiddle,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				final Sprite nearsprite3 = new Sprite(0,mCameraHeight*0.66f,ResourceManager.getInstance().textureBackgroundNightNear,ResourceManager.getInstance().engine.getVertexBufferObjectManager());

				faregroundsprite3.setScale(ResourceManager.getInstance().cameraScaleFactorX, ResourceManager.getInstance().cameraScaleFactorY);
				backgroundsprite3.setScale(ResourceManager.getInstance().cameraScaleFactorX, ResourceManager.getInstance().cameraScaleFactorY);
				nearsprite3.setScale(ResourceManager.getInstance().cameraScaleFactorX, ResourceManager.getInstance().cameraScaleFactorY);

				parallaxBackground2d.attachParallaxEntity(new ParallaxBackground2dEntity(-0.02f, -0.0f, faregroundsprite3));
				parallaxBackground2d.attachParallaxEntity(new ParallaxBackground2dEntity(-0.05f, -0.1f, backgroundsprite3, true, false));
				parallaxBackground2d.attachParallaxEntity(new ParallaxBackground2dEntity(-0.1f, -0.1f, nearsprite3, true, false));	

				dirtTR = ResourceManager.getInstance().textureDirtNight;
				asphaltTR = ResourceManager.getInstance().textureAsphaltNight;


				backgroundmode=BACKGROUNDMODE.NIGHT;
				break;

		// City look: the far and middle layers both sit at half the camera height, the middle one
		// takes values -0.025 and -0.05, and a near layer sits at 0.4.
		case 3:

			parallaxBackground2d = new ParallaxBackground2d(0, 0, 0);
			final Sprite faregroundsprite4 = new Sprite(0,mCameraHeight*0.5f,ResourceManager.getInstance().textureBackgroundCityFar,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			final Sprite backgroundsprite4 = new Sprite(0,mCameraHeight*0.5f,ResourceManager.getInstance().textureBackgroundCityMiddle,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			final Sprite nearsprite4 = new Sprite(0,mCameraHeight*0.4f,ResourceManager.getInstance().textureBackgroundCityNear,ResourceManager.getInstance().engine.getVertexBufferObjectManager());

			faregroundsprite4.setScale(ResourceManager.getInstance().cameraScaleFactorX, ResourceManager.getInstance().cameraScaleFactorY);
			backgroundsprite4.setScale(ResourceManager.getInstance().cameraScaleFactorX, ResourceManager.getInstance().cameraScaleFactorY);
			nearsprite4.setScale(ResourceManager.getInstance().cameraScaleFactorX, ResourceManager.getInstance().cameraScaleFactorY);

			parallaxBackground2d.attachParallaxEntity(new ParallaxBackground2dEntity(-0.02f, -0.0f, faregroundsprite4, true, false));
			parallaxBackground2d.attachParallaxEntity(new ParallaxBackground2dEntity(-0.025f, -0.05f, backgroundsprite4, true, false));
			parallaxBackground2d.attachParallaxEntity(new ParallaxBackground2dEntity(-0.1f, -0.1f, nearsprite4, true, false));

			dirtTR = ResourceManager.getInstance().textureDirtCity;
			asphaltTR = ResourceManager.getInstance().textureAsphaltCity;


			backgroundmode=BACKGROUNDMODE.CITY;
			break;
			
		// Winter look with two layers, the middle one at 0.4 of camera height.
		case 4:

			parallaxBackground2d = new ParallaxBackground2d(0, 0, 0);
			final Sprite faregroundsprite5 = new Sprite(0,mCameraHeight*0.5f,ResourceManager.getInstance().textureBackgroundWinterFar,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			final Sprite backgroundsprite5 = new Sprite(0,mCameraHeight*0.4f,ResourceManager.getInstance().textureBackgroundWinterMiddle,ResourceManager.getInstance().engine.getVertexBufferObjectManager());

			faregroundsprite5.setScale(ResourceManager.getInstance().cameraScaleFactorX, ResourceManager.getInstance().cameraScaleFactorY);
			backgroundsprite5.setScale(ResourceManager.getInstance().cameraScaleFactorX, ResourceManager.getInstance().cameraScaleFactorY);

			parallaxBackground2d.attachParallaxEntity(new ParallaxBackground2dEntity(-0.02f, -0.0f, faregroundsprite5, true, false));
			parallaxBackground2d.attachParallaxEntity(new ParallaxBackground2dEntity(-0.05f, -0.1f, backgroundsprite5, true, false));			

			dirtTR = ResourceManager.getInstance().textureDirtWinter;
			asphaltTR = ResourceManager.getInstance().textureAsphaltWinter;


			backgroundmode=BACKGROUNDMODE.WINTER;
			break;
			
		// Uses the same night textures and mode as case 2, but the near layer sits at 0.6 of
		// camera height and the far layer is given the boolean flags.
		case 5:

			parallaxBackground2d = new ParallaxBackground2d(0, 0, 0);
			final Sprite faregroundsprite6 = new Sprite(0,mCameraHeight*0.5f,ResourceManager.getInstance().textureBackgroundNightFar,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			final Sprite backgroundsprite6 = new Sprite(0,mCameraHeight*0.2f,ResourceManager.getInstance().textureBackgroundNightMiddle,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			final Sprite nearsprite6 = new Sprite(0,mCameraHeight*0.6f,ResourceManager.getInstance().textureBackgroundNightNear,ResourceManager.getInstance().engine.getVertexBufferObjectManager());

			faregroundsprite6.setScale(ResourceManager.getInstance().cameraScaleFactorX, ResourceManager.getInstance().cameraScaleFactorY);
			backgroundsprite6.setScale(ResourceManager.getInstance().cameraScaleFactorX, ResourceManager.getInstance().cameraScaleFactorY);
			nearsprite6.setScale(ResourceManager.getInstance().cameraScaleFactorX, ResourceManager.getInstance().cameraScaleFactorY);

			parallaxBackground2d.attachParallaxEntity(new ParallaxBackground2dEntity(-0.02f, -0.0f, faregroundsprite6, true, false));
			parallaxBackground2d.attachParallaxEntity(new ParallaxBackground2dEntity(-0.05f, -0.1f, backgroundsprite6, true, false));
			parallaxBackground2d.attachParallaxEntity(new ParallaxBackground2dEntity(-0.1f, -0.1f, nearsprite6, true, false));	

			dirtTR = ResourceManager.getInstance().textureDirtNight;
			asphaltTR = ResourceManager.getInstance().textureAsphaltNight;


			backgroundmode=BACKGROUNDMODE.NIGHT;
			break;
			
		// Repeats the layers, textures and CITY mode of case 3.
		case 6:

			parallaxBackground2d = new ParallaxBackground2d(0, 0, 0);
			final Sprite faregroundsprite7 = new Sprite(0,mCameraHeight*0.5f,ResourceManager.getInstance().textureBackgroundCityFar,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			final Sprite backgroundsprite7 = new Sprite(0,mCameraHeight*0.5f,ResourceManager.getInstance().textureBackgroundCityMiddle,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			final Sprite nearsprite7 = new Sprite(0,mCameraHeight*0.4f,ResourceManager.getInstance().textureBackgroundCityNear,ResourceManager.getInstance().engine.getVertexBufferObjectManager());

			faregroundsprite7.setScale(ResourceManager.getInstance().cameraScaleFactorX, ResourceManager.getInstance().cameraScaleFactorY);
			backgroundsprite7.setScale(ResourceManager.getInstance().cameraScaleFactorX, ResourceManager.getInstance().cameraScaleFactorY);
			nearsprite7.setScale(ResourceManager.getInstance().cameraScaleFactorX, ResourceManager.getInstance().cameraScaleFactorY);

			parallaxBackground2d.attachParallaxEntity(new ParallaxBackground2dEntity(-0.02f, -0.0f, faregroundsprite7, true, false));
			parallaxBackground2d.attachParallaxEntity(new ParallaxBackground2dEntity(-0.025f, -0.05f, backgroundsprite7, true, false));
			parallaxBackground2d.attachParallaxEntity(new ParallaxBackground2dEntity(-0.1f, -0.1f, nearsprite7, true, false));

			dirtTR = ResourceManager.getInstance().textureDirtCity;
			asphaltTR = ResourceManager.getInstance().textureAsphaltCity;


			backgroundmode=BACKGROUNDMODE.CITY;
			break;
			
			
		// Moon look with four entities. The earth sprite is placed by camera width as well as
		// height, at 0.8 of each, and is attached last with a third boolean flag.
		case 7:

			parallaxBackground2d = new ParallaxBackground2d(0, 0, 0);
			final Sprite faregroundsprite8 = new Sprite(0,mCameraHeight*0.4f,ResourceManager.getInstance().textureBackgroundMoonFar,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			final Sprite backgroundsprite8 = new Sprite(0,mCameraHeight*0.25f,ResourceManager.getInstance().textureBackgroundMoonMiddle,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			final Sprite nearsprite8 = new Sprite(0,mCameraHeight*0.2f,ResourceManager.getInstance().textureBackgroundMoonNear,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			final Sprite earth8 = new Sprite(mCameraWidth*0.8f,mCameraHeight*0.8f,ResourceManager.getInstance().textureBackgroundMoonEarth,ResourceManager.getInstance().engine.getVertexBufferObjectManager());

			faregroundsprite8.setScale(ResourceManager.getInstance().cameraScaleFactorX, ResourceManager.getInstance().cameraScaleFactorY);
			backgroundsprite8.setScale(ResourceManager.getInstance().cameraScaleFactorX, ResourceManager.getInstance().cameraScaleFactorY);
			nearsprite8.setScale(ResourceManager.getInstance().cameraScaleFactorX, ResourceManager.getInstance().cameraScaleFactorY);
			earth8.setScale(ResourceManager.getInstance().cameraScaleFactorX, ResourceManager.getInstance().cameraScaleFactorY);

			parallaxBackground2d.attachParallaxEntity(new ParallaxBackground2dEntity(-0.02f, -0.0f, faregroundsprite8, true, false));
			parallaxBackground2d.attachParallaxEntity(new ParallaxBackground2dEntity(-0.05f, -0.1f, backgroundsprite8, true, false));
			parallaxBackground2d.attachParallaxEntity(new ParallaxBackground2dEntity(-0.1f, -0.1f, nearsprite8, true, false));
			parallaxBackground2d.attachParallaxEntity(new ParallaxBackground2dEntity(-0.008f, -0.0f, earth8, false, false,false));

			dirtTR = ResourceManager.getInstance().textureDirtMoon;
			asphaltTR = ResourceManager.getInstance().textureAsphaltMoon;


			backgroundmode=BACKGROUNDMODE.MOON;
			break;

		}

	}

	/**
	 * Forwards to the background built by the last setNewBackground call. Before init, or before
	 * any setNewBackground call with an index from 0 to 7, the field is null.
	 */
	public void setParallaxValue(float pParallaxValueX, float pParallaxValueY) {
		parallaxBackground2d.setParallaxValue(pParallaxValueX, pParallaxValueY);
	}
}
