/*
 * A stadium station that must first be built from concrete, sand and a wheel loader and, once
 * built, takes beer and food, producing nothing and flagged to pay 700 for production. drawStation
 * must run first: it stores the endpoint, scene and physics world that createStationPhysics and
 * onManagedUpdate use, and draws either a loading sign or the finished stands. Before
 * construction, createStationPhysics adds a material hole and a wheel-loader unloading zone. The
 * two wheel-loader methods each sink their machine into the hole one second after it is reported,
 * once per flag. After construction, onManagedUpdate unloads the docked trailer one generated
 * loading per step.
 */
package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Beer;
import de.lanvaren.truckerlee.materials.Concrete;
import de.lanvaren.truckerlee.materials.Food;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Nothing;
import de.lanvaren.truckerlee.materials.Sand;
import de.lanvaren.truckerlee.materials.WheelLoader;
import de.lanvaren.truckerlee.scenes.GameLevel;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;

public class Stadion extends Station {

	public static final ResourceManager.StationType stationType = ResourceManager.StationType.STADION;

	/**
	 * Ramp offset from endpoint, shared by createLoadingRamp and the docking threshold in
	 * onManagedUpdate.
	 */
	private static final float RAMPPOSITIONX = 3957;

	public Stadion(int id, float move_y_Hoehe, float hoeheError) {
		super(id, stationType, move_y_Hoehe, hoeheError, ResourceManager
				.getInstance().textureMapStadion, new Vector2(0, 0), new Vector2(240, 0), new Vector2(
				6200, 0), 5200);

		/** STATIONS VARIABLES **/
		this.numInMaterials = 2;
		inMaterials[0] = new Beer();
		inMaterials[1] = new Food();
		outMaterial = new Nothing();
		// With no output, onManagedUpdate here only unloads and has no loading branch.
		producesOutMaterial = false;
		paysForProduction = true;
		moneyForProduction = 700;
		upgradeAble = false;
		station_name = ResourceManager.getInstance().activity
				.getString(R.string.station_stadion);
		neededTrailerTypes =  new ResourceManager.TrailerType[] {ResourceManager.TrailerType.TAUTLINER, ResourceManager.TrailerType.FRIGO};
		neededTrailerTypesForConstruction = new ResourceManager.TrailerType[] {ResourceManager.TrailerType.CONCRETE, ResourceManager.TrailerType.KIPPER, ResourceManager.TrailerType.HEAVYVEHICLE};
		/** STATIONS VARIABLES **/
		
		this.mActiv = false;

		this.constructionNeeded = true;
		this.constructionReady = false;
		this.constructionMaterials = new Material[]{
				new Concrete(), //Concrete is one of the three construction materials
				new Sand(), //sand is one of the three construction materials
				new WheelLoader() //wheel loader is one of the three construction materials
				};
		// Index-matched to constructionMaterials: 3000 concrete, 2000 sand, 500 wheel loader, with
		// arrivals counted in the Ist array from zero.
		this.constructionMaterialCount = new int[]{3000, 2000, 500};
		this.constructionMaterialCountIst = new int[]{0, 0, 0};
	}

	@Override
	public void createStationPhysics() {

		producedMaterialWeight = 0;

		if(!constructionReady) {

			createMaterialHole(endpoint.x + 120, endpoint.y);
			// The unloading zone exists only before construction, when the wheel-loader methods
			// below are used.
			createWheelLoaderUnloadingZone(endpoint.x, endpoint.y);
		} else { // construction is ready
			fillMaterialHole(endpoint.x, endpoint.y);

			createLoadingRamp(endpoint.x + RAMPPOSITIONX,
					endpoint.y + 0, true);
		}
	}

	@Override
	public void drawStation(final Vector2 endpoint, final Scene scene,
			final PhysicsWorld physicsWorld) {
		this.endpoint = endpoint;
		this.scene = scene;
		this.physicsWorld = physicsWorld;

		// Docking state is cleared on every redraw; onManagedUpdate arms the ramp again later.
		readyToDock = false;
		dock = false;
	
		ResourceManager.getInstance().loadBeerResources();

		if (!constructionReady) {

			final Entity loadingSign_01 = new Sprite(
					endpoint.x + 430
							- (ResourceManager.getInstance().textureLoadingSign
									.getWidth() * 0.5f),
					endpoint.y
							+ (ResourceManager.getInstance().textureLoadingSign
									.getHeight() * 0.5f),
					ResourceManager.getInstance().textureLoadingSign,
					ResourceManager.getInstance().engine
							.getVertexBufferObjectManager());
			loadingSign_01.setZIndex(7);
			scene.attachChild(loadingSign_01);

			// Sorting puts the sign's z-index 7 into effect against what the scene already holds.
			this.scene.sortChildren();

		} else { // Construction is ready


			ITextureRegion textureStadion01 = ResourceManager.getInstance().textureStadion1;
			ITextureRegion textureStadion02 = ResourceManager.getInstance().textureStadion2;
			ITextureRegion textureStadion03 = ResourceManager.getInstance().textureStadion3;
			ITextureRegion textureStadion04 = ResourceManager.getInstance().textureStadion4;
			
			// The stands chain left to right, each x being the previous x plus half the sum of
			// both widths; with widths 200, 100 and 120 for textures 1 to 3, the offsets run 100,
			// 250, 360, 470, 580 and so on.
			Entity drawAgentur01 = new Sprite(this.endpoint.x
					+ (textureStadion01.getWidth() * 0.5f), this.endpoint.y
							+ (textureStadion01.getHeight() * 0.5f), textureStadion01,
							ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			Entity drawAgentur02 = new Sprite (drawAgentur01.getX() + ((textureStadion01.getWidth() + textureStadion02.getWidth()) * 0.5f),
					this.endpoint.y + (textureStadion02.getHeight() * 0.5f), textureStadion02,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			Entity drawAgentur03 = new Sprite (drawAgentur02.getX() + ((textureStadion02.getWidth() + textureStadion03.getWidth()) * 0.5f),
					this.endpoint.y + (textureStadion03.getHeight() * 0.5f), textureStadion03,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			// From here textures 2 and 3 alternate, so the step is always half of width 2 plus
			// width 3, whichever comes first.
			Entity drawAgentur04 = new Sprite (drawAgentur03.getX() + ((textureStadion02.getWidth() + textureStadion03.getWidth()) * 0.5f),
					this.endpoint.y + (textureStadion02.getHeight() * 0.5f), textureStadion02,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			Entity drawAgentur05 = new Sprite (drawAgentur04.getX() + ((textureStadion02.getWidth() + textureStadion03.getWidth()) * 0.5f),
					this.endpoint.y + (textureStadion03.getHeight() * 0.5f), textureStadion03,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			Entity drawAgentur06 = new Sprite (drawAgentur05.getX() + ((textureStadion02.getWidth() + textureStadion03.getWidth()) * 0.5f),
					this.endpoint.y + (textureStadion02.getHeight() * 0.5f), textureStadion02,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			Entity drawAgentur07 = new Sprite (drawAgentur06.getX() + ((textureStadion02.getWidth() + textureStadion03.getWidth()) * 0.5f),
					this.endpoint.y + (textureStadion03.getHeight() * 0.5f), textureStadion03,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			Entity drawAgentur08 = new Sprite (drawAgentur07.getX() + ((textureStadion02.getWidth() + textureStadion03.getWidth()) * 0.5f),
					this.endpoint.y + (textureStadion02.getHeight() * 0.5f), textureStadion02,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			Entity drawAgentur09 = new Sprite (drawAgentur08.getX() + ((textureStadion02.getWidth() + textureStadion03.getWidth()) * 0.5f),
					this.endpoint.y + (textureStadion03.getHeight() * 0.5f), textureStadion03,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			Entity drawAgentur10 = new Sprite (drawAgentur09.getX() + ((textureStadion02.getWidth() + textureStadion03.getWidth()) * 0.5f),
					this.endpoint.y + (textureStadion02.getHeight() * 0.5f), textureStadion02,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			// The last piece reuses texture 1 and is flipped below, mirroring the first piece at
			// the other end.
			Sprite drawAgentur11 = new Sprite (drawAgentur10.getX() + ((textureStadion01.getWidth() + textureStadion02.getWidth()) * 0.5f),
					this.endpoint.y + (textureStadion01.getHeight() * 0.5f), textureStadion01,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			// Texture 4 pieces: two sit by pieces 3 and 9, moved outward by 0.3 of texture 3's
			// width, and two at the outer ends, half of texture 1's width beyond pieces 1 and 11.
			Sprite drawAgentur12 = new Sprite (drawAgentur03.getX() - (textureStadion03.getWidth() * 0.3f),
					this.endpoint.y + (textureStadion04.getHeight() * 0.5f), textureStadion04,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			Sprite drawAgentur13 = new Sprite (drawAgentur09.getX() + (textureStadion03.getWidth() * 0.3f),
					this.endpoint.y + (textureStadion04.getHeight() * 0.5f), textureStadion04,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());

			Sprite drawAgentur14 = new Sprite (drawAgentur01.getX() - (textureStadion01.getWidth() * 0.5f),
					this.endpoint.y + (textureStadion04.getHeight() * 0.5f), textureStadion04,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			Sprite drawAgentur15 = new Sprite (drawAgentur11.getX() + (textureStadion01.getWidth() * 0.5f),
					this.endpoint.y + (textureStadion04.getHeight() * 0.5f), textureStadion04,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			
			drawAgentur11.setFlippedHorizontal(true);

			// None of these gets a z-index, so attach order decides overlap: the end pieces go
			// first, behind the stands, and pieces 12 and 13 last, in front.
			scene.attachChild(drawAgentur14);
			scene.attachChild(drawAgentur15);
			
			scene.attachChild(drawAgentur01);
			scene.attachChild(drawAgentur02);
			scene.attachChild(drawAgentur03);
			scene.attachChild(drawAgentur04);
			scene.attachChild(drawAgentur05);
			scene.attachChild(drawAgentur06);
			scene.attachChild(drawAgentur07);
			scene.attachChild(drawAgentur08);
			scene.attachChild(drawAgentur09);
			scene.attachChild(drawAgentur10);
			
			scene.attachChild(drawAgentur11);
			scene.attachChild(drawAgentur12);
			scene.attachChild(drawAgentur13);

		}

	}
	
	@Override
	public void onManagedUpdate(final float pSecondsElapsed, final float trailerX,
			final float trailerY, final float maxTrailerWeight, final Sprite trailerSprite, final float trailerRotatinAngel) {
		// Base update runs first; everything below acts only after construction and never for
		// KIPPER trailers.
		super.onManagedUpdate(pSecondsElapsed, trailerX, trailerY, maxTrailerWeight, trailerSprite, trailerRotatinAngel);

		if (constructionReady) {

			if ((endpoint != null) & !GameManager.getInstance().getTrailer().trailerType.equals(ResourceManager.TrailerType.KIPPER)) {
				// Arms the ramp once the trailer x passes 148 beyond it; the readyToDock check
				// keeps this to one call.
				if (endpoint.x + RAMPPOSITIONX + 148 < trailerX) {
					if (!readyToDock) {
						setLoadingRampReadyToDock();
					}
				}

				if (isDock()) {
					// First docked frame only: snapshots the trailer's materials and passes this
					// station to setActuallyStation; loadingTime starts at 0.5 so the first step
					// comes sooner than later ones, which start from 0.
					if (!startedLoading) {
						startedLoading = true;
						loadingTime = 0.5f;
						loadedList = getLoadedMaterials(trailerSprite);
						GameManager.getInstance().setActuallyStation(this);
					}
				} else {
					startedLoading = false;
				}

				if (startedLoading & GameManager.getInstance().isEnergyOn()
						& (!loadingStopped)) {
					if (loadingTime > 0.7f) {

						// An empty snapshot ends the session and turns the light green, yet the
						// removal below still runs in this step.
						if (loadedList.size() < 1) {
							startedLoading = false;
							setAmpelGreenNew(true);
						}
						// Pops the newest generated loading: its body moves 150 down, goes to
						// materialHitsHole with true and leaves the list; an empty list skips
						// this.
						int size = generatedLoadings.size() - 1;
						if (size > -1) {
							Body loadingBody = generatedLoadings.get(size)
									.getBody();
							loadingBody.setTransform(loadingBody.getPosition().x,
									loadingBody.getPosition().y
											- 150, 0.0f);
							GameLevel.getInstance().materialHitsHole(loadingBody,
									true);
							generatedLoadings.remove(size);
						}
						// Reset after every step, so unloading advances one loading each time
						// loadingTime passes 0.7.
						loadingTime = 0;
					}
				}
			}
		}

	}
	
	/**
	 * The wheelLoader2Unloaded flag lets the body run once: it passes this station to
	 * setActuallyStation and clears the GameManager loading, then a timer one second later sends
	 * the matching loader's getRumpfBody() to materialHitsHole with false and deactivates that
	 * loader.
	 */
	public void setWheelLoader2unloaded() {
		if(!wheelLoader2Unloaded) {
			wheelLoader2Unloaded = true;
			GameManager.getInstance().setActuallyStation(this);
			GameManager.getInstance().setLoading(null);
			// false makes the TimerHandler fire a single time rather than repeat.
			scene.registerUpdateHandler(new TimerHandler(1.0f, false,
					new ITimerCallback() {

						@Override
						public void onTimePassed(TimerHandler pTimerHandler) {
							GameLevel.getInstance().materialHitsHole(
								liebherr2.getRumpfBody(),false);
							liebherr2.setActive(false);
						}
					}));
		}
	}
	
	/**
	 * Works like setWheelLoader2unloaded, but with its own flag and loader, and leaves the
	 * GameManager loading unchanged.
	 */
	public void setWheelLoaderunloaded() {
		if(!wheelLoaderUnloaded) {
			wheelLoaderUnloaded = true;
			GameManager.getInstance().setActuallyStation(this);
			
			scene.registerUpdateHandler(new TimerHandler(1.0f, false,
					new ITimerCallback() {

						@Override
						public void onTimePassed(TimerHandler pTimerHandler) {
							GameLevel.getInstance().materialHitsHole(
								liebherr.getRumpfBody(),false);
							liebherr.setActive(false);
						}
					}));
		}
	}

	@Override
	public void unloadStationResources() {
		// Releases what drawStation loaded with loadBeerResources.
		ResourceManager.getInstance().unloadBeerResources();
	}
}
