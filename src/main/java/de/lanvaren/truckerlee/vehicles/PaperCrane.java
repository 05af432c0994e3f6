/*
 * Runs a crane whose beam is a kinematic body, with a rope and a freely swinging hook hanging from
 * it. The constructor builds everything through addPaperCrane. setCraneXVelocity and
 * setCraneYVelocity then steer the beam within limits, and onManagedUpdate, called each frame,
 * plays the hydraulic sound during vertical motion and carries out the climb started by driveUp.
 * After driveUp, both steering methods ignore input until addPaperCrane runs again.
 */
package de.lanvaren.truckerlee.vehicles;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

import de.lanvaren.truckerlee.helper.Rope;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.stations.Station;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class PaperCrane {
    public PhysicsWorld physicsWorld;
    public Scene scene;

    public float posX, posY;
    /**
     * Scene Y of the beam when it was built, posY + 150; driveUp climbs back to this height.
     */
    private float initialPosY = 0f;
    private boolean enabled = true;
    
    private boolean containerConnected = true;

    private Body balkenBody;
    private Body bodyHaken;
    private Sprite hakenSprite;
    private boolean playingHydraulicSound = false;

    private float minX, maxX;
    private float minY, maxY;
    private int width;
    
    private boolean drivingUp = false;
    
    private Station station;

    public PaperCrane(float posX, float posY, int width, float pMinX, float pMaxX, float pMinY, float pMaxY, Scene pScene, PhysicsWorld pPhysicsWorld, Station pStation) {
        this.posX = posX;
        this.posY = posY;
        this.scene = pScene;
        this.physicsWorld = pPhysicsWorld;
        this.minX = pMinX;
        this.maxX = pMaxX;
        this.minY = pMinY;
        this.maxY = pMaxY;
        this.width = width;
        this.station = pStation;

        addPaperCrane();
    }
    
    public void addPaperCrane(){
    	drivingUp = false;

        Rectangle r1 = new Rectangle(posX, posY + 150f, width, 20f,
                ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        
        initialPosY = r1.getY();

        r1.setColor(1f, 0f, 0f);
        final FixtureDef fixtureDefBalken = PhysicsFactory.createFixtureDef(1f, 0.1f, 0.1f);
        fixtureDefBalken.filter.categoryBits = 0x0001;
        // A mask of 0 makes the beam collide with nothing; as a kinematic body it moves only by
        // the velocities set here.
        fixtureDefBalken.filter.maskBits = 0x0000;
        
        balkenBody = PhysicsFactory.createBoxBody(physicsWorld, r1, BodyDef.BodyType.KinematicBody, fixtureDefBalken);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(r1, balkenBody));
        
        Rope rope = new Rope(balkenBody, 7, 71f, 4f , 5f , 2f , 4f , 0f , scene,
				physicsWorld, ResourceManager.getInstance().engine
						.getVertexBufferObjectManager());

        hakenSprite = new Sprite(posX, posY - 100f, ResourceManager.getInstance().texturePaperFactoryCraneHaken, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        hakenSprite.setZIndex(6);
        bodyHaken = ResourceManager.getInstance().physicsEditorShapeLibraryMaschines.createBody("cranehaken", hakenSprite, physicsWorld);
        bodyHaken.setUserData("cranehaken");
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(hakenSprite, bodyHaken));
        
        scene.attachChild(hakenSprite);

        RevoluteJointDef rjd = new RevoluteJointDef();

        rjd.bodyA = rope.getLastSegment();
        rjd.bodyB = bodyHaken;
        // The hook hangs 18/16 = 1.125 m below the centre of the last rope segment and is hinged
        // 15/16 ≈ 0.94 m above its own centre; with no limit or motor it swings freely.
        rjd.localAnchorA.set(0f / 16f, -18f / 16f);
        rjd.localAnchorB.set(0f / 16f, 15f / 16f);

        rjd.collideConnected = false;
        rjd.enableLimit = false;
        rjd.enableMotor = false;
        physicsWorld.createJoint(rjd);

    }
    
    public void driveUp(){
    	drivingUp = true;
    }

	public Sprite getHakenSprite() {
		return hakenSprite;
	}


    public void onManagedUpdate(float pSecondsElapsed) {

        // A vertical speed beyond 0.1 m/s in either direction counts as moving. The flag is set
        // even when game sound is off, so play is not retried until the beam stops.
        if (balkenBody.getLinearVelocity().y > 0.1f || balkenBody.getLinearVelocity().y < -0.1f) {
            if (playingHydraulicSound == false) {
            	if(GameManager.getInstance().isGameSoundOn())
                    ResourceManager.getInstance().soundHydraulic2.play();
                playingHydraulicSound = true;
            }
        } else {
            if (playingHydraulicSound == true) {
                ResourceManager.getInstance().soundHydraulic2.stop();
                playingHydraulicSound = false;
            }
        }
        
        if(drivingUp == true){
        	// For example, posY 100 gives initialPosY 250, so the beam climbs at 2 m/s until y *
        	// 32 reaches 240, that is y = 7.5 m.
        	if(balkenBody.getPosition().y*32f<initialPosY-10f)
        		balkenBody.setLinearVelocity(0f, 2f);
        	else
        		balkenBody.setLinearVelocity(0f, 0f);
        }

    }
    
    public void setCraneXVelocity(float newVel){
    	
    	// This stops both axes even during a driveUp climb, but onManagedUpdate sets the climb
    	// speed again on the next frame.
    	if(!GameManager.getInstance().isEnergyOn() || !enabled){
    		balkenBody.setLinearVelocity(0f,0f);
    		return;
    	}
    	
    	if(containerConnected==false){
    		return;
    	}
    	
    	if(drivingUp == true){
    		return;
    	}
    	
    	// X limits are relative to posX, and the speed is halved: newVel -4 gives -2 while x * 32
    	// > posX + minX, otherwise 0. A newVel of 0 takes the second branch and stops X movement.
    	if(newVel<0){
			if(balkenBody.getPosition().x*32f>posX+minX)
				balkenBody.setLinearVelocity(newVel/2f, balkenBody.getLinearVelocity().y);
			else
				balkenBody.setLinearVelocity(0f, balkenBody.getLinearVelocity().y);
    	}
    	
    	if(newVel>=0){
			if(balkenBody.getPosition().x*32f<posX+maxX)
				balkenBody.setLinearVelocity(newVel/2f, balkenBody.getLinearVelocity().y);
			else
				balkenBody.setLinearVelocity(0f, balkenBody.getLinearVelocity().y);
    	}
    }
    
    public void setCraneYVelocity(float newVel){
    	
    	if(!GameManager.getInstance().isEnergyOn() || !enabled){
    		balkenBody.setLinearVelocity(0f,0f);
    		return;
    	}
    	
    	if(containerConnected==false){
    		return;
    	}
    	
    	if(drivingUp == true){
    		return;
    	}
    	
    	// The raw speed is set first, and the checks below then halve it or zero it. minY and maxY
    	// are absolute scene values, not offset by posY. For newVel 0 neither check runs, so the
    	// speed stays 0.
    	balkenBody.setLinearVelocity(balkenBody.getLinearVelocity().x, newVel);

    	if(newVel<0){
			if(balkenBody.getPosition().y*32f>minY)
				balkenBody.setLinearVelocity(balkenBody.getLinearVelocity().x, newVel/2f);
			else
				balkenBody.setLinearVelocity(balkenBody.getLinearVelocity().x, 0f);
    	}
    	
    	if(newVel>0){
			if(balkenBody.getPosition().y*32f<maxY)
				balkenBody.setLinearVelocity(balkenBody.getLinearVelocity().x, newVel/2f);
			else
				balkenBody.setLinearVelocity(balkenBody.getLinearVelocity().x, 0f);
    	}
    }
    
    public void setEnabled(boolean pEnabled){
    	this.enabled = pEnabled;
    }
}
