/*
 * Builds and drives a gantry crane in a Box2D world: a static rail, two kinematic legs and a
 * kinematic beam, from which two ropes hang a lifter body that can be welded to a container. The
 * constructor creates every body at once. setCraneXVelocity and setCraneYVelocity then steer the
 * beam and legs within limits. onManagedUpdate, called each frame, plays the hydraulic sound and
 * runs the automatic lift after a release. connectContainer, disconnectContainer and
 * deleteConnectedContainer change joints and bodies on the engine's update thread and keep the
 * station's connected flag in step with this class's own containerConnected flag.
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
import de.lanvaren.truckerlee.materials.Container;
import de.lanvaren.truckerlee.stations.Station;

import java.util.Random;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class ContainerCrane {
	public Scene scene;
	public PhysicsWorld physicsWorld;
	public float posX;
	public float posY;
	/**
	 * minX and maxX are offsets added to posX, whereas minY and maxY are compared directly with
	 * the beam's Y in pixels.
	 */
	private float minX, maxX, minY, maxY;
	
	private Body schieneBody;
	private Body bein1Body;
	private Body bein2Body;
	private int width;
	private Body balkenBody;
	private Body bodyHeber;
	private Body bodyContainer;
	private Sprite heberSprite;
	
	private Container connectedContainer;
	private Station station;
	/**
	 * Scene Y of the beam at construction, in pixels; the automatic lift stops 100 pixels below
	 * it.
	 */
	private float initialPosY = 0;
	
	private WeldJointDef weldJointDef;
	private Joint weldJointContainerHeber;
	/**
	 * Starts true so the crane can be steered before any container is welded; it is cleared only
	 * by disconnectContainer and set again by connectContainer.
	 */
	private boolean containerConnected = true;
	private boolean playingHydraulicSound = false;
	
	/**
	 * Set by driveUp and cleared by onManagedUpdate when the beam reaches its lift height, which
	 * then sets finishDrivingUp for callers to read and reset.
	 */
	private boolean drivingUp = false;
	private boolean finishDrivingUp = false;
	
	/**
	 * Stores placement, limits and owners before addContainerCrane, which reads them to build the
	 * bodies.
	 */
	public ContainerCrane(float posX, float posY, int width, float minX, float maxX, float minY, float maxY, Scene scene, PhysicsWorld physicsWorld, Station station, boolean withBackground) {
		this.posX = posX;
		this.posY = posY;
		this.scene = scene;
		this.physicsWorld = physicsWorld;
		this.minX = minX;
		this.maxX = maxX;
		this.minY = minY;
		this.maxY = maxY;
		this.width = width;	
		this.station = station;
		addContainerCrane(withBackground);
	}
	
	/**
	 * Resets the lift flags, then builds the rail, legs, beam, ropes and lifter in that order,
	 * because the ropes need balkenBody and the joints need both the rope ends and bodyHeber to
	 * exist.
	 */
	public void addContainerCrane(boolean withBackground) {
		if (withBackground)
			createContainerBackground();
		drivingUp = false;
		finishDrivingUp = false;
		
		
		// Splint
		final Sprite sprSplint = new Sprite(posX, posY - ResourceManager.getInstance().textureContainerCraneSplint.getHeight() * 0.5f, 
										800f + ((float)width + ResourceManager.getInstance().textureContainerCrane.getWidth() * 2f), ResourceManager.getInstance().textureContainerCraneSplint.getHeight(), 
										ResourceManager.getInstance().textureContainerCraneSplint, 
										ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		
		// Bein 1
		final Sprite sprBein1 = new Sprite(posX - (float)(width)*0.5f, 
										   posY + ResourceManager.getInstance().textureContainerCrane.getHeight()*0.5f, 
										   ResourceManager.getInstance().textureContainerCrane, 
										   ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		
		// Bein 2
		final Sprite sprBein2 = new Sprite(posX + (float)(width)*0.5f, 
				                           posY + ResourceManager.getInstance().textureContainerCrane.getHeight()*0.5f, 
				                           ResourceManager.getInstance().textureContainerCrane, 
				                           ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		
		// Balken
		final Rectangle rectBalken = new Rectangle(posX, 
								     posY + ResourceManager.getInstance().textureContainerCrane.getHeight() + 150, 
				                     width, 
				                     20, 
				                     ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		
		// Read from the rectangle before physics moves it; with posY 100 and a 300-pixel crane
		// texture it is 100 + 300 + 150 = 550, so the lift later stops at 450.
		initialPosY = rectBalken.getY();
		
		rectBalken.setColor(1,0,0);

		// Z-index 7 draws the rail and legs over the lifter, which gets 4.
		sprSplint.setZIndex(7);
		sprBein1.setZIndex(7);
		sprBein2.setZIndex(7);
		
		// legs and beam collide with nothing
		final FixtureDef fdCrane = PhysicsFactory.createFixtureDef(1, 0.1f, 0.1f);
		// With maskBits 0 the legs and beam move through containers and scenery; the rail's
		// fixture keeps the default filter and stays solid.
		fdCrane.filter.categoryBits = 1;
		fdCrane.filter.maskBits = 0;
		
		final FixtureDef fdSplint = PhysicsFactory.createFixtureDef(1, 0.1f, 0.1f);
		
		// add Physics
		schieneBody = PhysicsFactory.createBoxBody(physicsWorld, sprSplint, BodyDef.BodyType.StaticBody, fdSplint);
		// Each PhysicsConnector copies its body's position to the sprite on every step, so the
		// sprites follow the velocities set later.
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(sprSplint, schieneBody));
		
		// Kinematic bodies move only by the velocities set in this class and are not pushed by
		// forces or contacts.
		bein1Body = PhysicsFactory.createBoxBody(physicsWorld, sprBein1, BodyDef.BodyType.KinematicBody, fdCrane); 
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(sprBein1, bein1Body));
		
		bein2Body = PhysicsFactory.createBoxBody(physicsWorld, sprBein2, BodyDef.BodyType.KinematicBody, fdCrane); 
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(sprBein2, bein2Body));
		
		balkenBody = PhysicsFactory.createBoxBody(physicsWorld, rectBalken, BodyDef.BodyType.KinematicBody, fdCrane); 
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(rectBalken, balkenBody));
		
		// attach to Scene
		scene.attachChild(sprSplint);
		scene.attachChild(sprBein1);
		scene.attachChild(sprBein2);
		scene.attachChild(rectBalken);
		
		// The two ropes differ only in the last numeric argument, 83.5 with opposite signs, and
		// both hang from balkenBody.
		final Rope ropeLinks = new Rope(balkenBody, 10, 40f, 4f, 0f, 2f, 4f, -83.5f, scene, physicsWorld, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		final Rope ropeRechts = new Rope(balkenBody, 10, 40f, 4f, 0f, 2f, 4f, 83.5f, scene, physicsWorld, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		
		// The lifter starts half a crane-texture height below the beam, which sits at posY +
		// height + 150.
		heberSprite = new Sprite(posX, 
				 				posY + ResourceManager.getInstance().textureContainerCrane.getHeight() * 0.5f + 150f, 
				 				ResourceManager.getInstance().textureContainerLifter, 	
				 				ResourceManager.getInstance().engine.getVertexBufferObjectManager());

		heberSprite.setZIndex(4);
			
		// Physik hinzufügen
		bodyHeber = ResourceManager.getInstance().physicsEditorShapeLibraryStation.createBody("containerheber", heberSprite, physicsWorld);
		// Tags the body with the same name used to pick its shape from the station shape library.
		bodyHeber.setUserData("containerheber");
		
		scene.attachChild(heberSprite);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(heberSprite, bodyHeber));
		
		// Joint erstellen und zur welt hinzuffuegen
		RevoluteJointDef jointDefL = new RevoluteJointDef();
		// Both joints pin a rope's last segment to the lifter at mirrored anchors, x of -2.625 and
		// 2.625 on the lifter, so it hangs from two points instead of one.
		jointDefL.bodyA = ropeLinks.getLastSegment();
		jointDefL.bodyB = bodyHeber;
		jointDefL.localAnchorA.set(0,-1.0f/1.6f);
		jointDefL.localAnchorB.set(-2.625f,3.0f/1.6f);
		// Keeps the rope end and the lifter from colliding with each other.
		jointDefL.collideConnected = false;
		jointDefL.enableLimit = false;
		jointDefL.enableMotor = false;
		physicsWorld.createJoint(jointDefL);
		
		RevoluteJointDef jointDefR = new RevoluteJointDef();
		jointDefR.bodyA = ropeRechts.getLastSegment();
		jointDefR.bodyB = bodyHeber;
		jointDefR.localAnchorA.set(0,-1.0f/1.6f);
		jointDefR.localAnchorB.set(2.625f,3.0f/1.6f);
		jointDefR.collideConnected = false;
		jointDefR.enableLimit = false;
		jointDefR.enableMotor = false;
		physicsWorld.createJoint(jointDefR);
	}
	
	/**
	 * Welds the given container under the lifter. The work is posted to the update thread because
	 * Box2D must not gain joints during a world step; until it runs, containerConnected and
	 * connectedContainer keep their old values.
	 */
	public void connectContainer(final Container pContainer) {
		ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				bodyContainer = pContainer.getBody();
				// create weld joint
				weldJointDef = new WeldJointDef();
				weldJointDef.bodyA = bodyHeber;
				weldJointDef.bodyB = bodyContainer;
				// Anchor A is the bottom centre of the lifter and anchor B the top centre of the
				// container, each a halved pixel height divided by 32 to give physics units; a
				// lifter 64 pixels tall gives -1.0. The container height is always read from
				// textureContainer[0].
				weldJointDef.localAnchorA.set(0, -heberSprite.getHeight() * 0.5f / 32.0f);



			weldJointDef.localAnchorB.set(0, ResourceManager.getInstance().textureContainer[0].getHeight() * 0.5f / 32.0f);
			weldJointDef.collideConnected = false;

				weldJointContainerHeber = physicsWorld.createJoint(weldJointDef);
				
				containerConnected = true;
				// The station's flag is what disconnectContainer and deleteConnectedContainer
				// check first.
				station.setContainerConnected(true);
				connectedContainer = pContainer;
			}
		
		});
	}
	
	public Body getBalkenBody() {
		return balkenBody;
	}
	
	/**
	 * Draws a decorative yard behind the crane: seven columns of one to five containers, each
	 * scaled to 0.7 with a random texture and a 30 % white overlay. None of them gets a physics
	 * body.
	 */
	public void createContainerBackground() {
		float plattenBreite = ResourceManager.getInstance().textureContainer[0].getWidth()*7*0.7f;
		float mittePlatte = 0;
		// Half of the seven-column width; with a 100-pixel container the yard is 490 wide, and
		// column centres run from posX - 245 to posX + 175 in 70-pixel steps.
		mittePlatte = (float)(plattenBreite * 0.5);
		Random r = new Random();
		for (int intPosX = 0;intPosX < 7; intPosX++) {
			// nextInt(5) + 1 gives a stack height from 1 to 5.
			int anzahlContainer = r.nextInt(5)+1;
			for (int intPosY = 0; intPosY < anzahlContainer; intPosY++) {
				
			    
				int randomNum = r.nextInt(ResourceManager.numContainer);
				
				// The half-height term lifts the first row by half a scaled container so stacks
				// rise from posY.
				final Sprite sprContainerTexture = new Sprite(  posX + ResourceManager.getInstance().textureContainer[0].getWidth()*(float)intPosX*0.7f - mittePlatte, 
	            												posY + ResourceManager.getInstance().textureContainer[0].getHeight()*(float)intPosY*0.7f + ResourceManager.getInstance().textureContainer[0].getHeight()*0.7f*0.5f, 
	            												ResourceManager.getInstance().textureContainer[randomNum], 	
	            												ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				sprContainerTexture.setScale(0.7f);
				scene.attachChild(sprContainerTexture);
				
				
				// Same position and scale as the container just drawn, so the translucent white
				// lightens it into background.
				final Sprite sprContainerWhite = new Sprite(posX + ResourceManager.getInstance().textureContainer[0].getWidth() * (float)intPosX*0.7f - mittePlatte, 
																	posY + ResourceManager.getInstance().textureContainer[0].getHeight() * (float)intPosY*0.7f +  ResourceManager.getInstance().textureContainer[0].getHeight()* 0.7f*0.5f, 
																	ResourceManager.getInstance().textureContainerWhite, 	
																	ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				sprContainerWhite.setScale(0.7f);
				sprContainerWhite.setAlpha(0.3f);
				scene.attachChild(sprContainerWhite);
			}
		}
	}
	
	/**
	 * Releases the welded container and starts the automatic lift. The station flag is checked now
	 * and containerConnected again on the update thread, so a second call queued before the first
	 * runs does not destroy the joint twice.
	 */
	public void disconnectContainer() {
		if (station.getContainerConnected()) {
			ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					if (containerConnected) {
						physicsWorld.destroyJoint(weldJointContainerHeber);
						containerConnected = false;
						
						if (GameManager.getInstance().isGameSoundOn())
							ResourceManager.getInstance().soundLock.play();
						
						driveUp();
						
						station.setContainerConnected(false);
						// The released container's weight is taken off the station's outgoing
						// count, e.g. 12 minus a weight of 3 leaves 9.
						station.countOutMaterials = station.countOutMaterials - station.outMaterial.getWeight();
					}
				}
			});
		}
	}
	
	/**
	 * Removes the welded container from the world on the update thread: body deactivated, weld
	 * destroyed, body destroyed, sprite detached. Unlike disconnectContainer it neither starts the
	 * lift nor changes the material count.
	 */
	public void deleteConnectedContainer() {
		if (station.getContainerConnected()) {
			ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					if (containerConnected) {
						connectedContainer.getBody().setActive(false);
						physicsWorld.destroyJoint(weldJointContainerHeber);
						physicsWorld.destroyBody(connectedContainer.getBody());
						scene.detachChild(connectedContainer.getSprite());
						
						station.setContainerConnected(false);
					}
				}
			});
		}
	}
	
	/**
	 * Only sets the flag; the movement itself happens in onManagedUpdate.
	 */
	public void driveUp() {
		drivingUp = true;
	}
	
	public Sprite getHeberSprite() {
		return heberSprite;
	}

	public Body getContainerBody() {
		return bodyContainer;
	}
	
	public boolean getFinishDrivingUp() {
		return finishDrivingUp;
	}
	
	/**
	 * The hydraulic sound starts once when the beam's vertical speed leaves the band from -0.1 to
	 * 0.1 and stops when it returns; the sound setting only gates starting.
	 */
	public void onManagedUpdate(float yVelocity) {
		if ((balkenBody.getLinearVelocity().y > 0.1f) || (balkenBody.getLinearVelocity().y < -0.1f)) {
			if (!playingHydraulicSound) {
				if (GameManager.getInstance().isGameSoundOn())
					ResourceManager.getInstance().soundHydraulic2.play();
				playingHydraulicSound = true;
			}
		} else {
			if (playingHydraulicSound) {
				ResourceManager.getInstance().soundHydraulic2.stop();
				playingHydraulicSound =false;
			}
		}
		
		if (drivingUp) {
			// Body positions are in metres, so they are multiplied by 32 to compare with
			// initialPosY in pixels; the beam rises at 2 units per second until it is 100 pixels
			// below its start, then stops and reports finishDrivingUp.
			if (balkenBody.getPosition().y * 32f < (initialPosY - 100f))
				balkenBody.setLinearVelocity(0, 2.0f);
			else {
				balkenBody.setLinearVelocity(0,0);
				finishDrivingUp = true;
				drivingUp = false;
			}
		}
	}

	/**
	 * With energy off, the beam and legs are stopped. With no container attached or during the
	 * lift, the input is ignored and current velocities are kept. Otherwise legs and beam share
	 * the X velocity while the beam keeps its Y velocity.
	 */
	public void setCraneXVelocity(float xVelocity) {
		if (!GameManager.getInstance().isEnergyOn()) {
			balkenBody.setLinearVelocity(0, 0);
    		bein1Body.setLinearVelocity(0, 0);
    		bein2Body.setLinearVelocity(0, 0);
    		return;
		}
		
		if (!containerConnected)
			return;
		if (drivingUp)
			return;
		if (xVelocity < 0) {
	    	// Leftward motion continues only while the beam is right of posX + minX; at the limit
	    	// all three stop horizontally.
	    	if (balkenBody.getPosition().x  * 32.0f > posX + minX) {
	    		balkenBody.setLinearVelocity(xVelocity, balkenBody.getLinearVelocity().y);
	    		bein1Body.setLinearVelocity(xVelocity, 0);
    			bein2Body.setLinearVelocity(xVelocity, 0); 
	    	} else {
	    		balkenBody.setLinearVelocity(0, balkenBody.getLinearVelocity().y);
	    		bein1Body.setLinearVelocity(0, 0);
    			bein2Body.setLinearVelocity(0, 0); 
	    	}
		}
		
		// Zero velocity falls into this branch and stops horizontal motion either way.
		if (xVelocity >= 0) {
			if (balkenBody.getPosition().x * 32.0f < posX +  maxX) {
				balkenBody.setLinearVelocity(xVelocity, balkenBody.getLinearVelocity().y);
				bein1Body.setLinearVelocity(xVelocity, 0);
    			bein2Body.setLinearVelocity(xVelocity, 0); 
			} else {
				balkenBody.setLinearVelocity(0, balkenBody.getLinearVelocity().y);
				bein1Body.setLinearVelocity(0, 0);
    			bein2Body.setLinearVelocity(0, 0); 
			}
		}
	}
	
	/**
	 * Same guards as setCraneXVelocity, but only the beam moves vertically; the legs keep their
	 * velocity.
	 */
	public void setCraneYVelocity(float yVelocity) {
		if (!GameManager.getInstance().isEnergyOn()) {
			balkenBody.setLinearVelocity(0, 0);
    		bein1Body.setLinearVelocity(0, 0);
    		bein2Body.setLinearVelocity(0, 0);
    		return;
		}
		
		if (!containerConnected)
			return;
		if (drivingUp)
			return;
		// Setting Y here first covers a yVelocity of 0, which neither branch below handles.
		balkenBody.setLinearVelocity(balkenBody.getLinearVelocity().x, yVelocity);

		if (yVelocity < 0) {
	    	// minY and maxY are absolute pixel heights, not offsets from posY; e.g. with minY 200,
	    	// a beam at 6.25 m (200 px) stops descending.
	    	if (balkenBody.getPosition().y  * 32.0f > minY) {
	    		balkenBody.setLinearVelocity(balkenBody.getLinearVelocity().x, yVelocity);
	    	} else {
	    		balkenBody.setLinearVelocity(balkenBody.getLinearVelocity().x, 0);
	    	}
		}
		
		if (yVelocity > 0) {
			if (balkenBody.getPosition().y * 32.0f < maxY) {
				balkenBody.setLinearVelocity(balkenBody.getLinearVelocity().x, yVelocity);
			} else {
				balkenBody.setLinearVelocity(balkenBody.getLinearVelocity().x, 0);
			}
		}
	}
	
	/**
	 * Lets the caller clear the flag after reacting to a finished lift.
	 */
	public void setFinishDrivingUp(boolean b) {
		finishDrivingUp = b;
	}

	/**
	 * Stops the sound whatever the flag says and resets the flag, so onManagedUpdate can start it
	 * again.
	 */
	public void stopHydraulicSound() {
		ResourceManager.getInstance().soundHydraulic2.stop();
		playingHydraulicSound =false;
	}
}
