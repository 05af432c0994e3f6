/*
 * Holds the shared state of a towed trailer in a Box2D scene: its physics bodies and sprites, the
 * joints that tie them together or hold cargo, the unloading angles, and references to any loaded
 * material. Most behaviour methods have empty bodies here and do nothing unless a subclass
 * overrides them. The cargo-release and liquid-load methods do have bodies. Releasing cargo clears
 * a loaded flag at once and defers destroying the holding joint to the engine's update thread.
 * Liquid cargo is modelled by changing the density of the first fixture of the main or second
 * trailer body and recomputing its mass, alongside a unit counter per trailer.
 */
package de.lanvaren.truckerlee.vehicles;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.WeldJoint;

import de.lanvaren.truckerlee.gameentities.StoneClaw;
import de.lanvaren.truckerlee.helper.HydraulicCylinder;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Bridgeelement;
import de.lanvaren.truckerlee.materials.Container;
import de.lanvaren.truckerlee.materials.LearJet;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Pipeline;
import de.lanvaren.truckerlee.materials.Precastconcrete;
import de.lanvaren.truckerlee.materials.Transformator;
import de.lanvaren.truckerlee.materials.WasteContainer;
import de.lanvaren.truckerlee.materials.WindGenerator;
import de.lanvaren.truckerlee.materials.Wing;
import de.lanvaren.truckerlee.materials.Yacht;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * Fields are public, so they can be set without going through the setters, and the getters below
 * return them unchanged with no checks.
 */
public class Trailer {

	/**
	 * Main trailer body; its first fixture's density also carries any liquid load on the first
	 * trailer.
	 */
	public Body bodyTrailer;
	public Body bodyTrailerZylinder;
	public Body bodyTrailerMulde;
	public Body bodyTrailer2Dolly;
	public Body bodyTrailer2;
	public Body bodyTrailerKlappe;
	
	public Sprite trailerSprite;
	public Sprite trailerZylinderSprite;
	public Sprite trailerMuldeSprite;
	public Sprite trailer2Mulde;	
	public Sprite trailerKlappeSprite;
	
	/**
	 * Weld joints holding the first and second container to the chassis; each is destroyed only by
	 * its matching disconnect method.
	 */
	public WeldJoint weldJointContainerChassis;
	public WeldJoint weldJointContainerChassis2;
	
	public PrismaticJoint pjFront, pjMid, pjRear, pjAxel4, pjAxel5, pjAxel6, pjAxel7, pjAxel8;
	public PrismaticJoint pj4,pj5,pj6,pj7,pj1,pj3,pj2;
	public Vector2 COUPLINGPOINTTRAILER;
	public float MINUNLOADINGANGLE, MAXUNLOADINGANGLE , MINEBENENUNLOADINGANGLE, MAXEBENENUNLOADINGANGLE;	
	
	public HydraulicCylinder hydraulicCylinder;
	
	/**
	 * These start at zero, and no method in this class changes them.
	 */
	public float currentUnloadingAngle = 0;
	public float currentUnloadingAngle2 = 0;
	public float currentEbenenUnloadingAngle = 0;
	
	public boolean startedUnloading = false;
	public boolean startedHydraulicSound = false;
	
	public boolean klappeOpen = false;
	
	/**
	 * No method in this class sets these true; the disconnect methods clear them before the joint
	 * is actually destroyed.
	 */
	public boolean isContainerLoaded = false;
	public boolean isContainer2Loaded = false;
	public boolean trailerWallContact = false;
	
	/**
	 * Units of liquid added minus units removed, kept separately for the main and second trailer
	 * and changed together with fixture density in add/subLiquidLoading.
	 */
	public int loadedLiquidCount = 0;
	public int loadedLiquidCount2ndTrailer = 0;
	public int vehicleID = 0;
	public int liquidLoadingMaterialId;
	
	public float UPGRADEKG = 0;
	public float MAXLOADINGKG, BRAKEPOWER, BRAKEPOWERKIPP;
	
	public RevoluteJoint rjMuldeChassis,rjMuldeKlappe, revoluteJointWingChassis,mMotor1,mMotor2,mMotor3,mMotor4,mMotor5,mMotor6,mMotor7, mMotor8;
	public RevoluteJoint rjMuldeChassis2, rjMuldeKlappe2;
	
	public ResourceManager.TrailerType trailerType;
	
	/**
	 * Stays null unless assigned, and getTrailerMaterials returns it as is, so callers must handle
	 * null.
	 */
	public Material[] trailerMaterials = null;
	
	public LearJet loadedLearJet;
	public WindGenerator loadedWindGenerator;
	public Yacht loadedYacht;
	public Pipeline loadedPipeline;
	public Transformator loadedTransformator;
	public Bridgeelement loadedBridgeElement;
	public Precastconcrete loadedPrecastConcrete;
	public Wing loadedWing;
	public Container loadedContainer, loadedContainer2;
	public WasteContainer loadedWasteContainer;
	
	public Material liquidMaterial;
	
	public float posX, posY;
	public Scene scene;
	public PhysicsWorld physicsWorld;
	public Body bodyTruck;
	public Vector2 truckCouplingPoint;
	private ITextureRegion trailerShopPicture;
	
	/**
	 * Keeps the references needed to place the trailer in a world and couple it to the truck; no
	 * bodies or sprites are built here, so those fields stay null until set.
	 */
	public Trailer(int vehicleID,float startPosX, float startPosY, Scene scene, PhysicsWorld physicsWorld, Body bodyTruck, Vector2 pTruckCouplingPoint,ITextureRegion trailerShopPicture) {
		this.vehicleID = vehicleID;
		posX = startPosX;
		posY = startPosY;
		this.scene = scene;
		this.physicsWorld = physicsWorld;
		this.bodyTruck = bodyTruck;
		truckCouplingPoint = pTruckCouplingPoint;
		this.trailerShopPicture = trailerShopPicture;
	}

	/**
	 * Carries only the id and shop picture; scene, physicsWorld and all bodies stay null, so the
	 * liquid-load, disconnect and position methods fail on an instance built this way.
	 */
	public Trailer(int vehicleID, ITextureRegion trailerShopPicture) {
		this.vehicleID = vehicleID;
		this.trailerShopPicture = trailerShopPicture;
	}
	
	/**
	 * Any of the three sprites not yet assigned appears as a null entry.
	 */
	public Sprite[] getColisionsSprites()
	{
		return new Sprite[] { trailerSprite , trailerMuldeSprite , trailerKlappeSprite };
	}
	
	/**
	 * The four overloads differ only in which pedal and axle flags they take, and all are empty
	 * here.
	 */
	public void onManagedUpdate(float elapsedSeconds, boolean brakePressed, boolean gasPressed, boolean truckAccerlerationPedalReleased, boolean truckBreakPedalReleased, boolean rearAxleAngular, boolean rearRearAxleAngular) {}	
	public void onManagedUpdate(float elapsedSeconds, boolean brakePressed, boolean gasPressed, boolean truckAccerlerationPedalReleased, boolean truckBreakPedalReleased, boolean rearAxleAngular) {}
	public void onManagedUpdate(float elapsedSeconds, boolean brakePressed, boolean gasPressed, boolean truckAccerlerationPedalReleased, boolean truckBreakPedalReleased) {}	
	public void onManagedUpdate(float elapsedSeconds, boolean brakePressed, boolean gasPressed, boolean useLeftHandSide) {}	
	
	public void addTrailer() {}
	public void couplingTrailerToTruck() {}
	
	public void initJointsTrailer(Scene scene) {}
	
	public void brake() {}
	public void openClaw() {}
	public void closeClaw() {}
	
	public void setCraneArm1VelocityY(float velocityY) {}
	public void setCraneArm2VelocityY(float velocityY) {}
	
	public void setCraneVelocityX(float velocityX){}
	
	/**
	 * The flag clears immediately so callers see the container as unloaded, while the joint
	 * removal is queued to run on the engine's update thread instead of the calling thread.
	 */
	public void disconnectContainer() {
		isContainerLoaded = false;
		ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable(){	
			@Override
			public void run() {
			physicsWorld.destroyJoint(weldJointContainerChassis);
				// The lock sound plays only when game sound is enabled.
				if (GameManager.getInstance().isGameSoundOn()) ResourceManager.getInstance().soundLock.play();	
		
				}	});
	}
	
	/**
	 * Works like disconnectContainer, but for the second container's weld joint and flag.
	 */
	public void disconnectContainer2() {
		isContainer2Loaded = false;
		ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable(){	
			@Override
			public void run() {
			physicsWorld.destroyJoint(weldJointContainerChassis2);
				if (GameManager.getInstance().isGameSoundOn()) ResourceManager.getInstance().soundLock.play();	
		
				}	});
	}
	
	/**
	 * Releases the wing's revolute joint but clears the same isContainerLoaded flag used for the
	 * first container.
	 */
	public void disconnectWing() {
		isContainerLoaded = false;
		ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable(){	
			@Override
			public void run() {
			physicsWorld.destroyJoint(revoluteJointWingChassis);
				if (GameManager.getInstance().isGameSoundOn()) ResourceManager.getInstance().soundLock.play();	
			}	});
	}
	
	public void setKlappeTransform(float positionX, float positionY) {}
	
	/**
	 * Returns a new vector built from the sprite's current coordinates, so changing it does not
	 * move the trailer; trailerSprite must be set.
	 */
	public Vector2 getPosition(){
		return new Vector2(trailerSprite.getX(), trailerSprite.getY());					
	}
	
	public Body getBodyTrailer() {
		return bodyTrailer;
	}

	public Sprite getTrailerMuldeSprite() {
		return trailerMuldeSprite;
	}
	
	public Sprite getTrailerSprite() {
		return trailerSprite;
	}

	public ResourceManager.TrailerType getTrailerType() {
		return trailerType;
	}

	public int getVehicleID() {
		return vehicleID;
	}
	
	public Body getBodyDolly() {
		return bodyTrailer2Dolly;
	}

	public Body getBodyTrailer2() {
		return bodyTrailer2;
	}
	
	public LearJet getLoadedLearJet() {
		return loadedLearJet;
	}
	
	public WindGenerator getLoadedWindGenerator() {
		return loadedWindGenerator;
	}
	
	public Yacht getLoadedYacht() {
		return loadedYacht;
	}
	
	public Pipeline getLoadedPipeline() {
		return loadedPipeline;
	}
	
	public Transformator getLoadedTransformator() {
		return loadedTransformator;
	}
	
	public Bridgeelement getLoadedBridgeElement() {
		return loadedBridgeElement;
	}

	public Precastconcrete getLoadedPrecastConcrete() {
		return loadedPrecastConcrete;
	}

	public Wing getLoadedWing() {
		return loadedWing;
	}

	public Container getLoadedContainer() {
		return loadedContainer;
	}

	public Container getLoadedContainer2() {
		return loadedContainer2;
	}

	/**
	 * Defaults to the main trailer body.
	 */
	public void addLiquidLoading(int count, float fillFactor) {
		addLiquidLoading(count,fillFactor,false);
	}

	// Liquid load is simulated by raising the density of the trailer's first fixture
	public void addLiquidLoading(int count, float fillFactor, boolean is2ndTrailer) {
		if (!is2ndTrailer)
		loadedLiquidCount += count;
		else
		loadedLiquidCount2ndTrailer += count;	
		// Only the first fixture takes the liquid weight, and any other fixtures keep their
		// density.
		Fixture trailerFixture;
		if (!is2ndTrailer)
		trailerFixture = bodyTrailer.getFixtureList().get(0);
		else
		trailerFixture = bodyTrailer2.getFixtureList().get(0);	
		// Density grows linearly: a density of 1.0 with fillFactor 0.5 and count 4 gives 1.0 +
		// 0.5*4 = 3.0.
		trailerFixture.setDensity(trailerFixture.getDensity()+fillFactor*count);
		// Box2D does not recompute mass from a new density by itself; resetMassData makes the
		// change reach the body's mass.
		trailerFixture.getBody().resetMassData();
	}
	
	public void subLiquidLoading(int count, float fillFactor) {
		subLiquidLoading(count,fillFactor,false);
	}
	
	public void subLiquidLoading(int count, float fillFactor, boolean is2ndTrailer) {
		if (!is2ndTrailer)
		loadedLiquidCount -= count;
		else
		loadedLiquidCount2ndTrailer -= count;	
		Fixture trailerFixture;
		if (!is2ndTrailer)
			trailerFixture = bodyTrailer.getFixtureList().get(0);
		else
			trailerFixture = bodyTrailer2.getFixtureList().get(0);	
		// Density has a floor of 0.1: from 1.2 with fillFactor 0.5 and count 4, 1.2 - 2.0 = -0.8
		// is raised to 0.1. The counter above has no such floor.
		trailerFixture.setDensity(Math.max(trailerFixture.getDensity()-fillFactor*count,0.1f));
		trailerFixture.getBody().resetMassData();
	}

	public boolean isContainerLoaded() {
		return isContainerLoaded;
	}

	public boolean isContainer2Loaded() {
		return isContainer2Loaded;
	}

	public boolean isKlappeOpen() {
		return klappeOpen;
	}

	public int getLiquidLoadingCount() {
		return loadedLiquidCount;
	}
	
	public int getLiquidLoadingCountFrom2ndTrailer() {
		return loadedLiquidCount2ndTrailer;
	}
	
	public int getLiquidLoadingMaterialId() {
		return liquidLoadingMaterialId;
	}
	
	public Material getLiquidMaterial() {
		return liquidMaterial;
	}

	public Material[] getTrailerMaterials() {
		return trailerMaterials;
	}

	public Sprite getTrailer2MuldeSprite() {
		return trailer2Mulde;
	}

	/**
	 * This base version has no claw and always returns null, so callers must check before use.
	 */
	public StoneClaw getStoneClaw() {
		return null;
	}

	public void setLiquidLoadingMaterialId(int liquidLoadingMaterialId) {
		this.liquidLoadingMaterialId = liquidLoadingMaterialId;
	}
	
	public void setLiquidMaterial(Material liquidMaterial) {
		this.liquidMaterial = liquidMaterial;
	}
	
	public ITextureRegion getTrailerShopPicture() {
		return trailerShopPicture;
	}
	
}
