/*
 * Builds a gantry crane from a static rail, two kinematic legs and a kinematic beam, and hangs two
 * ropes from the beam that can carry a transformator body through two revolute joints. The
 * steering methods set velocities on the beam and legs and clamp them to fixed ranges, but do
 * nothing beyond stopping when energy is off, and nothing at all when no load is held or the crane
 * is driving up. Dropping the load removes both joints on the update thread, updates the station,
 * and half a second later sets drivingUp. onManagedUpdate must then run every frame to lift the
 * beam and to start or stop the hydraulic sound.
 */
package de.lanvaren.truckerlee.vehicles;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;

import de.lanvaren.truckerlee.helper.Rope;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Transformator;
import de.lanvaren.truckerlee.stations.Station;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;

/**
 * 
 * Crane that carries a transformator on two ropes
 *
 */
public class TransformatorCrane {

	
	public Scene scene;
	public PhysicsWorld physicsWorld;

	
	//Bodies
	private Body bodyContainer;
	
	private WeldJointDef weldJointDef;
	/**
	 * Holds the revolute joint from the left rope's last segment to the transformator body, set in
	 * connectTransformator and destroyed in disconnectTransformator.
	 */
	private Joint weldJointContainerHeber;
	private Joint weldJointContainerHeber2;
	
	//Sprites
	private Sprite heberSprite;
    

	//Position variables
	public float posX;
	public float posY;
	/**
	 * Pixel Y of the beam rectangle when it was built; driving up stops 100 px below this value.
	 */
	private float initialPosY = 0f;
	
	//Steering
	private float minX;
	/**
	 * minX and maxX are offsets added to posX, while minY and maxY are compared directly with the
	 * beam's pixel Y.
	 */
	private float maxX;
	private float minY;
	private float maxY;
	private Body schieneBody;
	private Body bein1Body;
	private Body bein2Body;
	private Body balkenBody;
	
	private int width;
	private Station station;
	
	/**
	 * Starts true before any transformator is hung, so the crane can be steered right after it is
	 * built.
	 */
	private boolean containerConnected = true;
	
	/**
	 * Ensures play and stop are called only when the beam starts or stops moving, not on every
	 * frame.
	 */
	private boolean playingHydraulicSound = false;
	
	//Container Setup
	private Rope ropeLeft;
	private Rope ropeRight;
	
	/**
	 * Once true, both steering methods return early and only onManagedUpdate moves the beam
	 * vertically; only addTransformatorCrane sets it false again.
	 */
	private boolean drivingUp=false;
	
	public TransformatorCrane(float pX, float pY, int pWidth, float pMinX, float pMaxX, float pMinY, float pMaxY, Scene pScene, PhysicsWorld pPhysicsWorld, Station pStation) {

		this.posX=pX;
		this.posY=pY;
		
	this.scene=pScene;
		this.physicsWorld=pPhysicsWorld;
		
		this.minX=pMinX;
		this.maxX=pMaxX;
		this.minY=pMinY;
		this.maxY=pMaxY;
		this.width=pWidth;
		this.station=pStation;
		
		// Must come last, because addTransformatorCrane reads posX, posY and width from the fields
		// set above.
		addTransformatorCrane();
	}
	
	public void addTransformatorCrane()
	{
		// Resetting the flag here lets a freshly built crane be steered again.
		this.drivingUp=false;
		
		//Create and attach sprites
		Sprite pSchiene = new Sprite(posX,posY-ResourceManager.getInstance().textureContainerCraneSplint.getHeight()*0.5f,800f+(width+ResourceManager.getInstance().textureContainerCrane.getWidth()*2), ResourceManager.getInstance().textureContainerCraneSplint.getHeight(),ResourceManager.getInstance().textureContainerCraneSplint,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			// The two legs stand width/2 left and right of posX, so their spacing equals the beam
			// width.
			Sprite pBein1 = new Sprite(posX-(width*0.5f), posY+(ResourceManager.getInstance().textureContainerCrane.getHeight()*0.5f),ResourceManager.getInstance().textureContainerCrane,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			Sprite pBein2 = new Sprite(posX+(width*0.5f), posY+(ResourceManager.getInstance().textureContainerCrane.getHeight()*0.5f),ResourceManager.getInstance().textureContainerCrane,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			
			// The beam is a 20 px tall rectangle of the given width, placed 80 px above the top of
			// the leg texture.
			Rectangle pBalken = new Rectangle(posX,posY+ResourceManager.getInstance().textureContainerCrane.getHeight() + 80, width, 20, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			
			initialPosY = pBalken.getY();
			
			pBalken.setColor(1f, 0, 0);
		
			pSchiene.setZIndex(7);
			pBein1.setZIndex(7);
			pBein2.setZIndex(7);
		
		//Crane parts collide with nothing
		FixtureDef FIXTURE_DEF = new FixtureDef();
		FIXTURE_DEF.density=1f;
		FIXTURE_DEF.friction=0.1f;
		FIXTURE_DEF.restitution=0.1f;
		FIXTURE_DEF.filter.categoryBits=1;
		FIXTURE_DEF.filter.maskBits=0;
		
		// This fixture keeps the default collision filter, so the static rail collides with other
		// bodies, unlike the legs and beam.
		FixtureDef FIXTURE_DEF_PLATFORM = new FixtureDef();
		FIXTURE_DEF_PLATFORM.density=1f;
		FIXTURE_DEF_PLATFORM.friction=0.1f;
		FIXTURE_DEF_PLATFORM.restitution=0.1f;
		
		//Setup Bodies
		schieneBody = PhysicsFactory.createBoxBody(physicsWorld, pSchiene, BodyDef.BodyType.StaticBody, FIXTURE_DEF_PLATFORM);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(pSchiene, schieneBody));
		
		// Kinematic bodies follow only the velocities the steering code sets and are not pushed by
		// gravity or by the rope load.
		bein1Body = PhysicsFactory.createBoxBody(physicsWorld, pBein1, BodyDef.BodyType.KinematicBody, FIXTURE_DEF);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(pBein1, bein1Body));
		
		bein2Body = PhysicsFactory.createBoxBody(physicsWorld, pBein2, BodyDef.BodyType.KinematicBody, FIXTURE_DEF);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(pBein2, bein2Body));
		
		
		balkenBody = PhysicsFactory.createBoxBody(physicsWorld, pBalken, BodyDef.BodyType.KinematicBody, FIXTURE_DEF);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(pBalken, balkenBody));
		
		//Attach to scene
		scene.attachChild(pSchiene);
		scene.attachChild(pBein1);
		scene.attachChild(pBein2);
		scene.attachChild(pBalken);
		
		// Both ropes hang from the beam with the same arguments and differ only in the sign of
		// 83.5, so they sit symmetrically about its centre.
		ropeLeft = new Rope(balkenBody,13,40f,4f,0f,2,4f,-83.5f,scene,physicsWorld,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		ropeRight = new Rope(balkenBody,13,40f,4f,0f,2,4f,83.5f,scene,physicsWorld,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		
	}
	
	public void connectTransformator(final Transformator pTransformator)
	{
		// Joints are created on the engine's update thread so the physics world is not changed
		// while it is stepping.
		ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {
		
		      @Override
		      public void run() {
		    	  
		    		//Hang the transformator body on both ropes
		    		bodyContainer = pTransformator.getBody();
		    		
			         RevoluteJointDef revJointDef = new RevoluteJointDef();
			         revJointDef.bodyA = ropeLeft.getLastSegment();
			         revJointDef.bodyB = bodyContainer;
			         
			         revJointDef.localAnchorA.set(0, -0.625f);
			         
			         // The anchor sits 15 px inside the left edge and half the height up from the
			         // body centre, converted to metres by 32; a 200x100 px texture gives
			         // (-2.65625, 1.5625).
			         revJointDef.localAnchorB.set(-(ResourceManager.getInstance().textureMaterialTransformator.getWidth()*0.5f-15f)/32,(ResourceManager.getInstance().textureMaterialTransformator.getHeight()*0.5f)/32);
			         revJointDef.collideConnected = false;
			         
			         weldJointContainerHeber = physicsWorld.createJoint(revJointDef);
			         
			         RevoluteJointDef revJointDef2 = new RevoluteJointDef();
			         revJointDef2.bodyA = ropeRight.getLastSegment();
			         revJointDef2.bodyB = bodyContainer;
			         
			         // The right rope's segment anchor is -0.46875 m, not the -0.625 m used on the
			         // left side.
			         revJointDef2.localAnchorA.set(0, -0.46875f);
			         
			         
			         revJointDef2.localAnchorB.set((ResourceManager.getInstance().textureMaterialTransformator.getWidth()*0.5f-15f)/32,(ResourceManager.getInstance().textureMaterialTransformator.getHeight()*0.5f)/32);
			         revJointDef2.collideConnected = false;
			         
			         weldJointContainerHeber2 = physicsWorld.createJoint(revJointDef2);
			     	
			     	containerConnected=true;
			     	
			     	// The station flag is what allows disconnectTransformator to proceed.
			     	station.setContainerConnected(true);
		    	  
		      }
		});
	
	}
	
	public void disconnectTransformator()
	{
		// The outer check uses the station flag, while the inner check inside the runnable makes
		// repeated calls queued before the first runs destroy the joints only once.
		if(station.getContainerConnected())
		{
		ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {
			
		      @Override
		      public void run() {
		    	if(containerConnected)
		     	 {
		     		 
		    		 physicsWorld.destroyJoint(weldJointContainerHeber);
		    		 physicsWorld.destroyJoint(weldJointContainerHeber2);
		     		 
		     		containerConnected=false;
		     		
		     		//Play Sound
		     		if(GameManager.getInstance().isGameSoundOn())
		     			ResourceManager.getInstance().soundLock.play();
		     		
		     		// Hides the station's joystick once the load is released.
		     		station.invisibleJoystick();
		     		
		     		//Set containerremoved
		     		station.setContainerConnected(false);
		     		
		     		//Set countOutMaterials
		     		station.countOutMaterials=station.countOutMaterials-station.outMaterial.getWeight();
		     		
		    		//Drive the crane up after a short delay
		    		ResourceManager.getInstance().engine.registerUpdateHandler(new TimerHandler(0.5f, new ITimerCallback()  { 
		    			@Override
		    			public void onTimePassed(final TimerHandler pTimerHandler) { 
		    				// Unregistering inside the callback makes the timer fire only once.
		    				ResourceManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
		    				
		    			driveUp();
		    			
		    			} 
		    			}));
		     	 }
		    	
		      }
		});
		}
	}
	
	/**
	 * Only sets the flag; the actual lift happens in onManagedUpdate.
	 */
	public void driveUp()
	{
		
		this.drivingUp=true;
	}
	
	/**
	 * Returns null until a connectTransformator runnable has run.
	 */
	public Body getContainerBody()
	{
		return this.bodyContainer;
	}
	
	public Sprite getHeberSprite()
	{
		return this.heberSprite;
	}
	
	public Body getRopeSegment()
	{
		// Returns only the left rope's last segment.
		return ropeLeft.getLastSegment();
	}
	
	/**
	 * Any vertical beam speed above 0.1 m/s in either direction counts as moving for the sound.
	 */
	public void onManagedUpdate(float pSecondsElapsed)
	{
		//SoundManagement
		if(balkenBody.getLinearVelocity().y>0.1f || balkenBody.getLinearVelocity().y<-0.1f)
		{
			if(!playingHydraulicSound)
			{
				if(GameManager.getInstance().isGameSoundOn())
					ResourceManager.getInstance().soundHydraulic2.play();
				
				playingHydraulicSound = true;
			}
		}
		else
		{
			if(playingHydraulicSound)
			{
				ResourceManager.getInstance().soundHydraulic2.stop();
				
				playingHydraulicSound = false;
			}
		}
		
		
		if(drivingUp)
		{
			// Compares pixels: with initialPosY 400, the beam moves up at 2 m/s while below 300 px
			// and then stops; drivingUp stays true, so steering remains blocked.
			if(balkenBody.getPosition().y*32f < initialPosY-100f)
			{
				balkenBody.setLinearVelocity(0, 2f);
			}
			else
			{
				balkenBody.setLinearVelocity(0, 0);
			}
		}
	}
	

	/**
	 * The guards run in order: energy off stops all three bodies, while a released load or
	 * drive-up leaves velocities unchanged.
	 */
	public void setCraneXVelocity(float pVel)
	{
		if(!GameManager.getInstance().isEnergyOn())
		{
			balkenBody.setLinearVelocity(0, 0);
			bein1Body.setLinearVelocity(0, 0);
			bein2Body.setLinearVelocity(0, 0);
			return;
		}
		
		if(!containerConnected)
			return;

		if(drivingUp)
			return;
		
		if(pVel<0)
		{
			// Beam metres times 32 give pixels; with posX 500 and minX -200, moving left is
			// allowed while the beam is right of 300 px.
			if(balkenBody.getPosition().x*32 > posX+minX)
		{
			balkenBody.setLinearVelocity(pVel,balkenBody.getLinearVelocity().y);
			// Legs get only the horizontal velocity, while the beam keeps its current vertical
			// speed so both axes can move together.
			bein1Body.setLinearVelocity(pVel, 0);
			bein2Body.setLinearVelocity(pVel, 0);
		}
		else
		{
			balkenBody.setLinearVelocity(0,balkenBody.getLinearVelocity().y);
			bein1Body.setLinearVelocity(0,  0);
			bein2Body.setLinearVelocity(0,  0);
		}
		}
		
		
		// A zero request also takes this branch and sets the horizontal speed to zero.
		if(pVel>=0)
		{
			if(balkenBody.getPosition().x*32 < posX+maxX)
		{
			balkenBody.setLinearVelocity(pVel,balkenBody.getLinearVelocity().y);
			bein1Body.setLinearVelocity(pVel, 0);
			bein2Body.setLinearVelocity(pVel, 0);
		}
		else
		{
			balkenBody.setLinearVelocity(0, balkenBody.getLinearVelocity().y);
			bein1Body.setLinearVelocity(0, 0);
			bein2Body.setLinearVelocity(0, 0);
		}
		}
		
	
	}
	
	/**
	 * Uses the same guards as setCraneXVelocity but moves only the beam, leaving the legs
	 * untouched.
	 */
	public void setCraneYVelocity(float pVel)
	{
		if(!GameManager.getInstance().isEnergyOn())
		{
			balkenBody.setLinearVelocity(0, 0);
			bein1Body.setLinearVelocity(0, 0);
			bein2Body.setLinearVelocity(0, 0);
			return;
		}
		
		if(!containerConnected)
			return;
		
		if(drivingUp)
			return;

		// Applies the request first, so a zero request stops vertical motion even though neither
		// branch below runs.
		this.balkenBody.setLinearVelocity(balkenBody.getLinearVelocity().x, pVel);
		
		if(pVel<0)
		{
		// At or below minY px a downward request is cancelled, and likewise at or above maxY for
		// upward ones.
		if(this.balkenBody.getPosition().y*32 > minY)
		{
			balkenBody.setLinearVelocity(balkenBody.getLinearVelocity().x, pVel);
		}
		else
		{
			balkenBody.setLinearVelocity(balkenBody.getLinearVelocity().x,0);
		}
		}
		
		if(pVel>0)
		{
			if(balkenBody.getPosition().y*32 < maxY)
			{
				balkenBody.setLinearVelocity(balkenBody.getLinearVelocity().x, pVel);
			}
			else
			{
				balkenBody.setLinearVelocity(balkenBody.getLinearVelocity().x,0);
			}
		}
	}
	
	/**
	 * Clearing the flag lets the next beam movement start the sound again.
	 */
	public void stopHydraulicSound()
	{
		ResourceManager.getInstance().soundHydraulic2.stop();
		playingHydraulicSound=false;
	}
}
