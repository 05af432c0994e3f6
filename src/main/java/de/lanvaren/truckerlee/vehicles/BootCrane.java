/*
 * Builds and runs a physics crane: a red kinematic beam with two ropes hanging from it, a lifter
 * pinned to both rope ends, and two dynamic straps pinned below the lifter, each body kept in step
 * with its sprite by a PhysicsConnector. A LearJet or Yacht body is hung by pinning it to both
 * straps. Releasing it destroys those two joints, updates the Station and starts an automatic
 * climb of the beam. Input only ever moves the kinematic beam, through setCraneXVelocity and
 * setCraneYVelocity, which clamp it to the configured limits. onManagedUpdate must be called every
 * frame to run the climb and the hydraulic sound.
 */
package de.lanvaren.truckerlee.vehicles;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

import de.lanvaren.truckerlee.helper.Rope;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.LearJet;
import de.lanvaren.truckerlee.materials.Yacht;
import de.lanvaren.truckerlee.stations.Station;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;

public class BootCrane {
	/**
	 * Kinematic body moved only by setting its velocity; the ropes hang from it, so it drags the
	 * whole rig.
	 */
	private Body balkenBody;
	
	private Body bodyHeber;
	private Sprite heberSprite;
	
	private Sprite gurt1Sprite;
	private Sprite gurt2Sprite;
	private Body bodyGurt1;
	private Body bodyGurt2;
	
	/**
	 * Despite the names, the connect methods store revolute joints here, one per strap, and the
	 * release methods destroy them.
	 */
	private Joint weldJointGurt1;
	private Joint weldJointGurt2;
	
	/**
	 * Beam's starting y in pixels; the automatic climb stops 10 px short of it.
	 */
	private float initialPosY = 0;
	/**
	 * Starts true, so the beam can be steered before anything is hung. Release sets it false,
	 * which locks steering, and the release task checks it so the joints are destroyed only once.
	 */
	private boolean containerConnected = true;
	private boolean playingHydraulicSound = false;
	/**
	 * Set by driveUp and cleared only in addBootCrane; while true, steering calls are ignored and
	 * onManagedUpdate moves the beam.
	 */
	private boolean drivingUp = false;
	
	public float posX;
	public float posY;
	
	public Scene scene;
	public PhysicsWorld physicsWorld;
	
	/**
	 * Travel limits in pixels: minX and maxX are offsets from posX, while minY and maxY are
	 * compared directly with the beam's y.
	 */
	private float minX;
	private float maxX;
	private float minY;
	private float maxY;
	private int width;
	
	private Station station;
	
	/**
	 * Body of the last hung load; null until a connect task has run on the update thread.
	 */
	private Body bodyContainer;
	
	/**
	 * Builds the whole rig immediately, so the scene and physics world must already be usable when
	 * the crane is constructed.
	 */
	public 	BootCrane(
			float posX,
			float posY,
			int width,
			float minX_Geglättet,
			float maxX_Geglättet,
			float minY_Geglättet,
			float maxY_Geglättet,
			Scene theScene,
			PhysicsWorld thePhysicsWorld,
			Station theStation
			){
		
		this.posX = posX;
		this.posY = posY;
		this.scene = theScene;
		this.physicsWorld = thePhysicsWorld;
		
		this.minX = minX_Geglättet;
		this.maxX = maxX_Geglättet;
		this.minY = minY_Geglättet;
		this.maxY = maxY_Geglättet;
		
		this.width = width;
		
		this.station = theStation;
		
		addBootCrane();
	}
	
	public void addBootCrane(){
		
		drivingUp = false;
		
		// Balken //
		Rectangle balkenRect = new Rectangle(this.posX, this.posY + ResourceManager.getInstance().textureContainerCrane.getHeight() + 150, this.width, 20, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		// Climb target; the beam sits the crane texture height plus 150 px above posY.
		this.initialPosY = balkenRect.getY();
		balkenRect.setColor(1, 0, 0);
		
		FixtureDef fixtureDef = PhysicsFactory.createFixtureDef(1, 0.1f, 0.1f);
		// Category 1 with a mask of 0 means the beam collides with nothing, yet it can still hold
		// the rope joints.
		fixtureDef.filter.categoryBits = 0x0001;
		fixtureDef.filter.maskBits = 0;
		
		this.balkenBody = PhysicsFactory.createBoxBody(this.physicsWorld, balkenRect, BodyDef.BodyType.KinematicBody, fixtureDef);
		
		this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(balkenRect, this.balkenBody));
		scene.attachChild(balkenRect);
		
		// Seil //
		Rope ropeLinks = new Rope(this.balkenBody, 10, 40, 4, 0, 2, 4, -83.5f, this.scene, this.physicsWorld, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		// Both ropes are built the same way except for the last argument, -83.5 versus 83.5; their
		// last segments are pinned to the lifter below.
		Rope ropeRechts = new Rope(this.balkenBody, 10, 40, 4, 0, 2, 4, 83.5f, this.scene, this.physicsWorld, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		
		// Heber //
		this.heberSprite = new Sprite(this.posX, this.posY + ResourceManager.getInstance().textureContainerCrane.getHeight() * 0.50f + 150, ResourceManager.getInstance().textureContainerLifter, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		// The lifter starts half a crane-texture height lower than the beam: posY + height*0.5 +
		// 150 versus posY + height + 150.
		this.heberSprite.setZIndex(4);

		// The shape comes from the "containerheber" entry of the station shape library, and the
		// body is tagged with the same string as user data.
		this.bodyHeber = ResourceManager.getInstance().physicsEditorShapeLibraryStation.createBody("containerheber", this.heberSprite, this.physicsWorld);
		this.bodyHeber.setUserData("containerheber");
		this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(this.heberSprite, this.bodyHeber));
		
		// Seil-Segmente links mit Heber verbinden //
		RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
		revoluteJointDef.bodyA = ropeLinks.getLastSegment();
		revoluteJointDef.bodyB = this.bodyHeber;
		// The point 20 px below the rope end's centre is pinned to the lifter 84 px left of and 60
		// px above its centre; the pin turns freely, and collideConnected false stops the two
		// bodies colliding with each other.
		revoluteJointDef.localAnchorA.set(0 / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
				-20 / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
		revoluteJointDef.localAnchorB.set(-84f / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
				60 / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
		revoluteJointDef.collideConnected = false;
		revoluteJointDef.enableLimit = false;
		revoluteJointDef.enableMotor = false;
		this.physicsWorld.createJoint(revoluteJointDef);
		
		// Seil-Segmente rechts mit Heber verbinden //
		revoluteJointDef = new RevoluteJointDef();
		revoluteJointDef.bodyA = ropeRechts.getLastSegment();
		revoluteJointDef.bodyB = this.bodyHeber;
		revoluteJointDef.localAnchorA.set(0 / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
				-20 / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
		revoluteJointDef.localAnchorB.set(84f / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
				60 / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
		revoluteJointDef.collideConnected = false;
		revoluteJointDef.enableLimit = false;
		revoluteJointDef.enableMotor = false;
		this.physicsWorld.createJoint(revoluteJointDef);

		// Gurt1 //
		this.gurt1Sprite = new Sprite(this.posX - 92, this.heberSprite.getY() - ResourceManager.getInstance().textureShipYardGurt.getHeight() / 2, ResourceManager.getInstance().textureShipYardGurt, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		// The straps sit 92 px either side of posX, each centred half a strap-texture height below
		// the lifter's y.
		this.gurt1Sprite.setZIndex(4);	
		
		// Gurt2 //
		this.gurt2Sprite = new Sprite(this.posX + 92, this.heberSprite.getY() - ResourceManager.getInstance().textureShipYardGurt.getHeight() / 2, ResourceManager.getInstance().textureShipYardGurt, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		this.gurt2Sprite.setZIndex(4);
		
		fixtureDef = new FixtureDef();
		fixtureDef.density = 0.3f;
		fixtureDef.friction = 0.00f;
		fixtureDef.restitution = 0.00f;
		// Both straps share this fixture. A negative group index of -2 means fixtures in that
		// group never collide with each other, so the straps pass through each other.
		fixtureDef.filter.groupIndex = -2;
		
		this.bodyGurt1 = PhysicsFactory.createBoxBody(this.physicsWorld, this.gurt1Sprite, BodyDef.BodyType.DynamicBody, fixtureDef);
		this.bodyGurt2 = PhysicsFactory.createBoxBody(this.physicsWorld, this.gurt2Sprite, BodyDef.BodyType.DynamicBody, fixtureDef);
		
		this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(this.gurt1Sprite, this.bodyGurt1));
		this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(this.gurt2Sprite, this.bodyGurt2));
		
		this.bodyGurt1.setUserData("Gurt1");
		this.bodyGurt2.setUserData("Gurt2");
	
		// Heber-Body mit Gurt1 verbinden //
		revoluteJointDef = new RevoluteJointDef();

		revoluteJointDef.bodyA = this.bodyGurt1;
		revoluteJointDef.bodyB = this.bodyHeber;
		
		
		// The strap's point 100 px above its centre is pinned 92 px to the side of and 45 px below
		// the lifter's centre, so each strap swings from the lifter.
		revoluteJointDef.localAnchorA.set(0f ,100f / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);

		revoluteJointDef.localAnchorB.set(-92f / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
				-45f / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
		
		revoluteJointDef.collideConnected = false;
		revoluteJointDef.enableLimit = false;
		revoluteJointDef.enableMotor = false;
		this.physicsWorld.createJoint(revoluteJointDef);
		
		// Heber-Body mit Gurt2 verbinden //
		revoluteJointDef = new RevoluteJointDef();

		revoluteJointDef.bodyA = this.bodyGurt2;
		revoluteJointDef.bodyB = this.bodyHeber;
		
		
		revoluteJointDef.localAnchorA.set(0f ,100f / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
		revoluteJointDef.localAnchorB.set(92f / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
				-45f / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);

		revoluteJointDef.collideConnected = false;
		revoluteJointDef.enableLimit = false;
		revoluteJointDef.enableMotor = false;
		this.physicsWorld.createJoint(revoluteJointDef);

		this.scene.attachChild(this.gurt1Sprite);
		this.scene.attachChild(this.gurt2Sprite);
		this.scene.attachChild(this.heberSprite);
	}
	
	public void connectLearJet(final LearJet LearJet){
		// Box2D rejects joint creation while the world is locked in a step, so the joints are
		// built from a task queued with runOnUpdateThread.
		ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				
				bodyContainer = LearJet.getBody();
				
				RevoluteJointDef revoluteJointDef = new RevoluteJointDef();

				revoluteJointDef.bodyA = bodyGurt1;
				revoluteJointDef.bodyB = bodyContainer;
				
				// At AndEngine's default ratio of 32, -3.28125 m is -105 px, so each strap's point
				// 105 px below its centre holds the jet. The jet's anchors are 92 px either side
				// of its centre, at y offsets of -53 px on the left and -58 px on the right.
				revoluteJointDef.localAnchorA.set(0f ,-3.28125f);
				revoluteJointDef.localAnchorB.set(-92f / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, -53f / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
				
				revoluteJointDef.collideConnected = false;
				weldJointGurt1 = physicsWorld.createJoint(revoluteJointDef);
				
				revoluteJointDef = new RevoluteJointDef();

				revoluteJointDef.bodyA = bodyGurt2;
				revoluteJointDef.bodyB = bodyContainer;
				
				revoluteJointDef.localAnchorA.set(0f ,-3.28125f);
				revoluteJointDef.localAnchorB.set(92f / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, -58f / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);

				revoluteJointDef.collideConnected = false;
				weldJointGurt2 = physicsWorld.createJoint(revoluteJointDef);
				
				// Marks the load as hung both here and on the station, which enables steering
				// again.
				containerConnected = true;
				station.setContainerConnected(true);
			}
		});
	}
	
	
	public void connectYacht(final Yacht Yacht){
		ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				
				bodyContainer = Yacht.getBody();
				
				RevoluteJointDef revoluteJointDef = new RevoluteJointDef();

				revoluteJointDef.bodyA = bodyGurt1;
				revoluteJointDef.bodyB = bodyContainer;
				
				revoluteJointDef.localAnchorA.set(0f ,-3.28125f);
				// Same as connectLearJet, except both yacht anchors use a y offset of -72 px.
				revoluteJointDef.localAnchorB.set(-92f / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, -72f / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
				
				revoluteJointDef.collideConnected = false;
				weldJointGurt1 = physicsWorld.createJoint(revoluteJointDef);
				
				revoluteJointDef = new RevoluteJointDef();

				revoluteJointDef.bodyA = bodyGurt2;
				revoluteJointDef.bodyB = bodyContainer;
				
				revoluteJointDef.localAnchorA.set(0f ,-3.28125f);
				revoluteJointDef.localAnchorB.set(92f / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, -72f / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);

				revoluteJointDef.collideConnected = false;
				weldJointGurt2 = physicsWorld.createJoint(revoluteJointDef);
				
				containerConnected = true;
				station.setContainerConnected(true);
			}
		});
	}
	
	
	public void disconnectLearJet(){
		// The station flag is checked on the calling thread and containerConnected again inside
		// the task. A second release queued before the first one runs then finds false and
		// destroys nothing. Example: countOutMaterials 10 with an out-material weight of 3 becomes
		// 7.
		if(this.station.getContainerConnected()){
			ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
		        		if(containerConnected){
							physicsWorld.destroyJoint(weldJointGurt1);
							physicsWorld.destroyJoint(weldJointGurt2);
				    		containerConnected = false;
				    	
				    		if (GameManager.getInstance().isGameSoundOn()) {
				    			ResourceManager.getInstance().soundLock.play();
							}
				    		
				    		driveUp();

				    		station.invisibleJoystick();
				    		station.setContainerConnected(false);
				    		station.countOutMaterials = station.countOutMaterials - station.outMaterial.getWeight();
		        		}
				}
				});
		}
	}
	
	public void disconnectYacht(){
		// Same release steps as disconnectLearJet; it destroys whichever joint pair the last
		// connect stored.
		if(this.station.getContainerConnected()){
			ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
		        		if(containerConnected){
							physicsWorld.destroyJoint(weldJointGurt1);
							physicsWorld.destroyJoint(weldJointGurt2);
				    		containerConnected = false;
				    	
				    		if (GameManager.getInstance().isGameSoundOn()) {
				    			ResourceManager.getInstance().soundLock.play();
							}
				    		
				    		driveUp();

				    		station.invisibleJoystick();
				    		station.setContainerConnected(false);
				    		station.countOutMaterials = station.countOutMaterials - station.outMaterial.getWeight();
		        		}
				}
				});
		}
	}
	
	/**
	 * Only sets the flag; onManagedUpdate does the actual climbing on later frames.
	 */
	public void driveUp(){
		this.drivingUp = true;
	}

	public Body getContainerBody(){
		return this.bodyContainer;
	}
	
	public Sprite getHeberSprite(){
		return this.heberSprite;
	} 
	
	public void onManagedUpdate(float pSecondsElapsed){

		// A vertical speed beyond ±0.1 m/s counts as moving. The flag keeps the sound from
		// restarting every frame, and it is set even when sound is off.
		if(this.balkenBody.getLinearVelocity().y > 0.1f || this.balkenBody.getLinearVelocity().y < -0.1f){
			if(!this.playingHydraulicSound){
				if (GameManager.getInstance().isGameSoundOn()) {
					ResourceManager.getInstance().soundHydraulic2.play();
				}
				this.playingHydraulicSound = true;
			}
		}
		else if (this.playingHydraulicSound) {
			ResourceManager.getInstance().soundHydraulic2.stop();
			this.playingHydraulicSound = false;
		}
		
		if(this.drivingUp){
			// The body y in metres times the ratio gives pixels. Example: initialPosY 600 and the
			// beam at 400 px gives 2 m/s toward larger y; from 590 px on the velocity is zero.
			// drivingUp stays true, so steering remains locked after the climb.
			if(this.balkenBody.getPosition().y * PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT < (this.initialPosY-10)){
				this.balkenBody.setLinearVelocity(0, 2);
			}
			else{
				this.balkenBody.setLinearVelocity(0, 0);	
			}
		}
	}
	
	/**
	 * With energy off the beam stops completely, vertical motion included. Otherwise the call does
	 * nothing without a load or during the climb. Speed is halved and is zero at a limit, and the
	 * vertical velocity is kept. Example: posX 400 and minX -150 give a left limit of 250 px; at
	 * 300 px, Velocity -4 gives -2 m/s. A Velocity of 0 takes the second branch and gives 0 either
	 * way.
	 */
	public void setCraneXVelocity(float Velocity){
		if(!GameManager.getInstance().isEnergyOn()){
			this.balkenBody.setLinearVelocity(0, 0);
			return;
		}
		
		if(!this.containerConnected)
			return;
		
		if(this.drivingUp)
			return;
		
		if (Velocity < 0) {
			if(this.balkenBody.getPosition().x * PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT >(this.posX + this.minX))
				this.balkenBody.setLinearVelocity(Velocity/2, this.balkenBody.getLinearVelocity().y);
			else
				this.balkenBody.setLinearVelocity(0, this.balkenBody.getLinearVelocity().y);
		}
		if (Velocity >= 0) {
			if(this.balkenBody.getPosition().x * PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT <(this.posX + this.maxX))
				this.balkenBody.setLinearVelocity(Velocity/2, this.balkenBody.getLinearVelocity().y);
			else
				this.balkenBody.setLinearVelocity(0, this.balkenBody.getLinearVelocity().y);
		}
	}

	public void setCraneYVelocity(float Velocity){
		if(!GameManager.getInstance().isEnergyOn()){
			this.balkenBody.setLinearVelocity(0, 0);
			return;
		}
		
		if(!this.containerConnected)
			return;
		
		if(this.drivingUp)
			return;
		
		// The raw Velocity is set first, then replaced by the halved or zero value when it is
		// nonzero; an input of 0 leaves the vertical velocity at 0.
		this.balkenBody.setLinearVelocity(this.balkenBody.getLinearVelocity().x, Velocity);
		
		// Example: minY 200 with the beam at 180 px and Velocity -3 gives a vertical velocity of
		// 0. The beam cannot sink further, but a positive input still raises it.
		if (Velocity < 0) {
			if(this.balkenBody.getPosition().y * PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT > this.minY)
				this.balkenBody.setLinearVelocity(this.balkenBody.getLinearVelocity().x, Velocity/2);
			else
				this.balkenBody.setLinearVelocity(this.balkenBody.getLinearVelocity().x, 0);
		}
		if(Velocity > 0){
			if(this.balkenBody.getPosition().y * PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT < this.maxY)
				this.balkenBody.setLinearVelocity(this.balkenBody.getLinearVelocity().x, Velocity/2);
			else
				this.balkenBody.setLinearVelocity(this.balkenBody.getLinearVelocity().x, 0);
		}
	}
	
	/**
	 * Stops the hydraulic sound unconditionally and clears the flag, so the next movement starts
	 * it again.
	 */
	public void stopHydraulicSound() {
		ResourceManager.getInstance().soundHydraulic2.stop();
		this.playingHydraulicSound = false;
	}
}
