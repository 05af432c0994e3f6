/*
 * Builds a crane in a Box2D physics world and steers its beam. The constructor draws the cabin
 * sprite, creates a red beam as a kinematic body and hangs two ropes from it. One of the connect
 * methods then ties the last segment of each rope to a load body with revolute joints. That work
 * is queued onto the engine's update thread, and it marks both the crane and its station as
 * holding a load. setCraneXVelocity and setCraneYVelocity move the beam within its limits.
 * onManagedUpdate plays the hydraulic sound while the beam moves vertically and, after driveUp,
 * lifts the beam 150 pixels while the two setters are ignored.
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
import de.lanvaren.truckerlee.materials.Bridgeelement;
import de.lanvaren.truckerlee.materials.Pipeline;
import de.lanvaren.truckerlee.materials.Precastconcrete;
import de.lanvaren.truckerlee.materials.Transformator;
import de.lanvaren.truckerlee.materials.WindGenerator;
import de.lanvaren.truckerlee.materials.Wing;
import de.lanvaren.truckerlee.stations.Station;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;

/**
 * Owns the beam body, both ropes and the two joints to the current load; positions are kept in
 * pixels and converted from Box2D meters by the factor 32.
 */
public class MobileCrane {

	/*
	 * Rope: Seile
	 */
	private Rope ropeLeft;
	/**
	 * Both ropes hang from balkenBody; the connect methods read their last segments, so
	 * addMobileCrane must have run first, which the constructor guarantees.
	 */
	private Rope ropeRight;
	
	
	/*
	 * Gelenk, welches im Kran verbaut ist
	 */
	private Body balkenBody;
	/**
	 * Body of the most recently connected load; each connect method overwrites it.
	 */
	private Body bodyContainer;
	/**
	 * Holds the revolute joint from the left rope to the load, replaced on every connect call.
	 */
	private Joint weldJointContainerHeber;
	private Joint weldJointContainerHeber2;
	/**
	 * Beam's starting Y in pixels, the reference for the 150-pixel lift in onManagedUpdate.
	 */
	private float initialPosY = 0;
	/**
	 * Starts true and is only set true in this class; both velocity setters return early while it
	 * is false.
	 */
	private boolean containerConnected = true;
	
	
	/*
	 * Aufzugmotorensound: spiele ich gerade oder nicht?
	 */
	private boolean playingHydraulicSound = false;
	/**
	 * Once true, onManagedUpdate takes over vertical motion and both velocity setters return
	 * without effect; only addMobileCrane resets it.
	 */
	private boolean drivingUp = false;
	
	
	/*
	 * Die Position des Mobilkrans
	 */
	public float posX;
	public float posY;
	
	
	/*
	 * Der Schauplatz, auf dem diese Maschine liegt
	 */
	public Scene scene;
	public PhysicsWorld physicsWorld;
	
	
	/*
	 * Extrema der Position, an denen der Balken stehen darf
	 * Gibt an, wo sich der Balken maximal befinden darf
	 */
	private float minX;
	/**
	 * minX and maxX are added to posX, so they are offsets from the crane, while minY and maxY are
	 * compared as absolute pixel heights.
	 */
	private float maxX;
	private float minY;
	private float maxY;
	
	
	/*
	 * Die Breite des Balkens
	 */
	private int width;
	
	
	/**
	 * Notified through setContainerConnected(true) whenever a load is attached.
	 */
	private Station station;
	

	
	
	/*
	 * Konstruktor: Erzeugt den Mobilkran
	 * @param pPosX Position-X-Achse
	 * @param pPosY Position-Y-Achse
	 * @param pScene Hauptschauplatz
	 */
	public MobileCrane(float pPosX, float pPosY, int pWidth, float pMinX, float pMaxX, float pMinY, float pMaxY, Scene pScene, PhysicsWorld pPhysicsWorld, Station station) {
		this.posX = pPosX;
		this.posY = pPosY;
		this.scene = pScene;
		this.physicsWorld = pPhysicsWorld;
		this.minX = pMinX;
		this.maxX = pMaxX;
		this.minY = pMinY;
		this.maxY = pMaxY;
		this.width = pWidth;
		this.station = station;
		// Builds the sprite, beam and ropes at once, so every other method can assume balkenBody
		// and both ropes exist.
		addMobileCrane();
	}
	
	
	
	/**
	 * Creates the visible parts and the physics bodies; calling it again creates a second beam and
	 * new ropes and clears drivingUp.
	 */
	public void addMobileCrane() {
		drivingUp = false;

		// Raises the cabin by half its texture height above posY, e.g. a 200-pixel texture is
		// placed at posY + 100.
		Sprite spriteJCBCabin = new Sprite(posX, posY + (ResourceManager.getInstance().textureMobileCrane.getHeight()*0.5f), ResourceManager.getInstance().textureMobileCrane, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		scene.attachChild(spriteJCBCabin);
		
		/*
		 * Balken
		 */
		Rectangle rectangleBalken = new Rectangle(posX+300, posY + 850, width, 20, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		// Recorded before any physics step moves the rectangle, so it is the beam's spawn height.
		this.initialPosY = rectangleBalken.getY();
		rectangleBalken.setColor(1, 0, 0);
		
		FixtureDef fixtureBalken = PhysicsFactory.createFixtureDef(1.0f, 0.1f, 0.1f);
		// With a mask of 0 the beam's fixture collides with no other fixture, so it can pass
		// through loads and scenery.
		fixtureBalken.filter.categoryBits = 0x0001;
		fixtureBalken.filter.maskBits = 0x0000;
		
		FixtureDef fixtureBalkenAblassen = PhysicsFactory.createFixtureDef(1.0f, 0.1f, 0.1f);
		
		/*
		 * Balkenrigidbody
		 */
		balkenBody = PhysicsFactory.createBoxBody(this.physicsWorld,
				rectangleBalken, BodyDef.BodyType.KinematicBody, fixtureBalken);
		// The connector copies the body's position to the rectangle each step, which keeps the red
		// bar drawn where the kinematic body is.
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				rectangleBalken, balkenBody));		
		scene.attachChild(rectangleBalken);
		
		
		/*
		 * Links: Seil 1 erstellen!
		 */
		ropeLeft = new Rope(balkenBody, 15, 40f, 4f, 0, 2, 4, -100, scene, physicsWorld, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		
		// Same setup as the left rope except the last argument, 100 instead of -100.
		ropeRight = new Rope(balkenBody, 15, 40f, 4f, 0, 2, 4, 100, scene, physicsWorld, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		
	}
	
	
	
	
	
	/**
	 * Joints are created inside runOnUpdateThread because Box2D rejects createJoint while the
	 * world is stepping; the changes take effect on the next update, not when this method returns.
	 */
	public void connectBridgeElement(final Bridgeelement pBridgeElement) {
		/*
		 * Gelenk-Greifer setzen
		 */
		ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				
				// Stored so the joints and later code refer to the body that was attached.
				bodyContainer = pBridgeElement.getBody();
				
				/*
				 * Verbindet die Seile mit dem BridgeElement
				 */
				final RevoluteJointDef revoluteJointDefHeber = new RevoluteJointDef();					
				revoluteJointDefHeber.bodyA = ropeLeft.getLastSegment();
				revoluteJointDefHeber.bodyB = bodyContainer;
				// Local anchors are in meters; -0.625 m is 20 pixels below the rope segment's
				// center at 32 pixels per meter.
				revoluteJointDefHeber.localAnchorA.set(0,-0.625f);
				// Anchor on the load is half a texture width left of center, minus 2 pixels, and
				// half a texture height up, minus 2, divided by 32; for a 64×32 texture that is
				// (-0.9375, 0.4375).
				revoluteJointDefHeber.localAnchorB.set(-(ResourceManager.getInstance().textureMaterialWindgenerator.getWidth()*0.5f-2)/32,(ResourceManager.getInstance().textureMaterialBridgeelement.getHeight()*0.5f-2)/32);
				revoluteJointDefHeber.collideConnected = false; // Implizit standardmäßig false
				// The returned joint is kept so the rope and load stay linked for as long as the
				// field holds it.
				weldJointContainerHeber = physicsWorld.createJoint(revoluteJointDefHeber);
				
				final RevoluteJointDef revoluteJointDefHeber2 = new RevoluteJointDef();					
				revoluteJointDefHeber2.bodyA = ropeRight.getLastSegment();
				revoluteJointDefHeber2.bodyB = bodyContainer;
				revoluteJointDefHeber2.localAnchorA.set(0,-0.625f);
				revoluteJointDefHeber2.localAnchorB.set((ResourceManager.getInstance().textureMaterialWindgenerator.getWidth()*0.5f-2)/32,(ResourceManager.getInstance().textureMaterialBridgeelement.getHeight()*0.5f-2)/32);
				revoluteJointDefHeber2.collideConnected = false; // Implizit standardmäßig false
				weldJointContainerHeber2 = physicsWorld.createJoint(revoluteJointDefHeber2);
				
				// Set only after both joints exist, so the station is never told about a load that
				// is attached to just one rope.
				MobileCrane.this.containerConnected = true;
				MobileCrane.this.station.setContainerConnected(true);
				
			}
			
		});
	}
	
	
	
	/**
	 * Same two-joint hookup as the bridge element, but the horizontal anchor is pulled 20 pixels
	 * in from each edge instead of 2.
	 */
	public void connectPipeline(final Pipeline pPipeline) {
		ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				bodyContainer = pPipeline.getBody();
				
				/*
				 * Verbindet die Seile mit der Pipeline
				 */
				final RevoluteJointDef revoluteJointDefHeber = new RevoluteJointDef();					
				revoluteJointDefHeber.bodyA = ropeLeft.getLastSegment();
				revoluteJointDefHeber.bodyB = bodyContainer;
				revoluteJointDefHeber.localAnchorA.set(0,-0.625f);
				// With a 128-pixel-wide texture this gives x = -(64 - 20) / 32 = -1.375 m.
				revoluteJointDefHeber.localAnchorB.set(-(ResourceManager.getInstance().textureMaterialWindgenerator.getWidth()*0.5f-20)/32,(ResourceManager.getInstance().textureMaterialPipeline.getHeight()*0.5f-2)/32);
				revoluteJointDefHeber.collideConnected = false; // Implizit standardmäßig false
				weldJointContainerHeber = physicsWorld.createJoint(revoluteJointDefHeber);
				
				final RevoluteJointDef revoluteJointDefHeber2 = new RevoluteJointDef();					
				revoluteJointDefHeber2.bodyA = ropeRight.getLastSegment();
				revoluteJointDefHeber2.bodyB = bodyContainer;
				revoluteJointDefHeber2.localAnchorA.set(0,-0.625f);
				revoluteJointDefHeber2.localAnchorB.set((ResourceManager.getInstance().textureMaterialWindgenerator.getWidth()*0.5f-20)/32,(ResourceManager.getInstance().textureMaterialPipeline.getHeight()*0.5f-2)/32);
				revoluteJointDefHeber2.collideConnected = false; // Implizit standardmäßig false
				weldJointContainerHeber2 = physicsWorld.createJoint(revoluteJointDefHeber2);
				
				MobileCrane.this.containerConnected = true;
				MobileCrane.this.station.setContainerConnected(true);
			}
			
		});
	}



	/**
	 * Attaches a precast concrete part, using the transformator texture's width for the horizontal
	 * anchors and a height inset of 23 pixels.
	 */
	public void connectPrecastConcrete(final Precastconcrete pPrecastConcrete) {
		ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				bodyContainer = pPrecastConcrete.getBody();
				
				/*
				 * Verbindet die Seile mit dem Betonfertigteil
				 */
				final RevoluteJointDef revoluteJointDefHeber = new RevoluteJointDef();					
				revoluteJointDefHeber.bodyA = ropeLeft.getLastSegment();
				revoluteJointDefHeber.bodyB = bodyContainer;
				revoluteJointDefHeber.localAnchorA.set(0,-0.625f);
				// Subtracting 23 pixels from half the height places both hooks well below the top
				// edge of the part.
				revoluteJointDefHeber.localAnchorB.set(-(ResourceManager.getInstance().textureMaterialTransformator.getWidth()*0.5f-15)/32,(ResourceManager.getInstance().textureMaterialPrecastConcrete.getHeight()*0.5f-23)/32);
				revoluteJointDefHeber.collideConnected = false; // Implizit standardmäßig false
				weldJointContainerHeber = physicsWorld.createJoint(revoluteJointDefHeber);
				
				final RevoluteJointDef revoluteJointDefHeber2 = new RevoluteJointDef();					
				revoluteJointDefHeber2.bodyA = ropeRight.getLastSegment();
				revoluteJointDefHeber2.bodyB = bodyContainer;
				// The right rope hooks 15 pixels below its segment center (0.46875 m), 5 pixels
				// higher than the left rope's 20 pixels.
				revoluteJointDefHeber2.localAnchorA.set(0,-0.46875f);
				revoluteJointDefHeber2.localAnchorB.set((ResourceManager.getInstance().textureMaterialTransformator.getWidth()*0.5f-15)/32,(ResourceManager.getInstance().textureMaterialPrecastConcrete.getHeight()*0.5f-23)/32);
				revoluteJointDefHeber2.collideConnected = false; // Implizit standardmäßig false
				weldJointContainerHeber2 = physicsWorld.createJoint(revoluteJointDefHeber2);
				
				MobileCrane.this.containerConnected = true;
				MobileCrane.this.station.setContainerConnected(true);
			}
			
		});
	}



	/**
	 * Attaches a transformator; the hooks sit at the full half height, i.e. on its top edge, and
	 * 15 pixels in from each side.
	 */
	public void connectTransformator(final Transformator pTransformator) {
		ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				bodyContainer = pTransformator.getBody();
				
				/*
				 * Verbindet die Seile mit dem Transformator
				 */
				final RevoluteJointDef revoluteJointDefHeber = new RevoluteJointDef();					
				revoluteJointDefHeber.bodyA = ropeLeft.getLastSegment();
				revoluteJointDefHeber.bodyB = bodyContainer;
				revoluteJointDefHeber.localAnchorA.set(0,-0.625f);
				// For a 96×64 texture: x = -(48 - 15) / 32 = -1.03125 m and y = 32 / 32 = 1 m.
				revoluteJointDefHeber.localAnchorB.set(-(ResourceManager.getInstance().textureMaterialTransformator.getWidth()*0.5f-15)/32,(ResourceManager.getInstance().textureMaterialTransformator.getHeight()*0.5f)/32);
				revoluteJointDefHeber.collideConnected = false; // Implizit standardmäßig false
				weldJointContainerHeber = physicsWorld.createJoint(revoluteJointDefHeber);
				
				final RevoluteJointDef revoluteJointDefHeber2 = new RevoluteJointDef();					
				revoluteJointDefHeber2.bodyA = ropeRight.getLastSegment();
				revoluteJointDefHeber2.bodyB = bodyContainer;
				revoluteJointDefHeber2.localAnchorA.set(0,-0.46875f);
				revoluteJointDefHeber2.localAnchorB.set((ResourceManager.getInstance().textureMaterialTransformator.getWidth()*0.5f-15)/32,(ResourceManager.getInstance().textureMaterialTransformator.getHeight()*0.5f)/32);
				revoluteJointDefHeber2.collideConnected = false; // Implizit standardmäßig false
				weldJointContainerHeber2 = physicsWorld.createJoint(revoluteJointDefHeber2);
				
				MobileCrane.this.containerConnected = true;
				MobileCrane.this.station.setContainerConnected(true);
			}
			
		});
	}



	/**
	 * Attaches a wind generator; the left hook is 10 pixels in from the edge and the right one 15,
	 * so the hooks are not symmetric.
	 */
	public void connectWindGenerator(final WindGenerator pWindgenerator) {
		ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {
			
			@Override
			public void run() {
				bodyContainer = pWindgenerator.getBody();
				
				/*
				 * Verbindet die Seile mit dem WindGenerator
				 */
				final RevoluteJointDef revoluteJointDefHeber = new RevoluteJointDef();					
				revoluteJointDefHeber.bodyA = ropeLeft.getLastSegment();
				revoluteJointDefHeber.bodyB = bodyContainer;
				revoluteJointDefHeber.localAnchorA.set(0,-0.625f);
				// Height uses the wind generator texture itself, 2 pixels below its top edge.
				revoluteJointDefHeber.localAnchorB.set(-(ResourceManager.getInstance().textureMaterialWindgenerator.getWidth()*0.5f-10)/32,(ResourceManager.getInstance().textureMaterialWindgenerator.getHeight()*0.5f-2)/32);
				revoluteJointDefHeber.collideConnected = false; // Implizit standardmäßig false
				weldJointContainerHeber = physicsWorld.createJoint(revoluteJointDefHeber);
				
				final RevoluteJointDef revoluteJointDefHeber2 = new RevoluteJointDef();					
				revoluteJointDefHeber2.bodyA = ropeRight.getLastSegment();
				revoluteJointDefHeber2.bodyB = bodyContainer;
				revoluteJointDefHeber2.localAnchorA.set(0,-0.625f);
				revoluteJointDefHeber2.localAnchorB.set((ResourceManager.getInstance().textureMaterialWindgenerator.getWidth()*0.5f-15)/32,(ResourceManager.getInstance().textureMaterialWindgenerator.getHeight()*0.5f-2)/32);
				revoluteJointDefHeber2.collideConnected = false; // Implizit standardmäßig false
				weldJointContainerHeber2 = physicsWorld.createJoint(revoluteJointDefHeber2);
				
				MobileCrane.this.containerConnected = true;
				MobileCrane.this.station.setContainerConnected(true);
			}
			
		});
	}



	/**
	 * Attaches a wing using fixed horizontal anchors in pixels instead of the texture width: 200
	 * left and 180 right of center.
	 */
	public void connectWing(final Wing pWing) {
		ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {
			
			@Override
			public void run() {
				bodyContainer = pWing.getBody();
				
				/*
				 * Verbindet die Seile mit dem Flügel
				 */
				final RevoluteJointDef revoluteJointDefHeber = new RevoluteJointDef();					
				revoluteJointDefHeber.bodyA = ropeLeft.getLastSegment();
				revoluteJointDefHeber.bodyB = bodyContainer;
				revoluteJointDefHeber.localAnchorA.set(0,-0.625f);
				// -200 / 32 = -6.25 m left of the wing's center; the height is inset 5 pixels here
				// and 8 on the right hook.
				revoluteJointDefHeber.localAnchorB.set(-200f/32,(ResourceManager.getInstance().textureMaterialWing.getHeight()*0.5f-5)/32);
				revoluteJointDefHeber.collideConnected = false; // Implizit standardmäßig false
				weldJointContainerHeber = physicsWorld.createJoint(revoluteJointDefHeber);
				
				final RevoluteJointDef revoluteJointDefHeber2 = new RevoluteJointDef();					
				revoluteJointDefHeber2.bodyA = ropeRight.getLastSegment();
				revoluteJointDefHeber2.bodyB = bodyContainer;
				revoluteJointDefHeber2.localAnchorA.set(0,-0.46875f);
				revoluteJointDefHeber2.localAnchorB.set(180f/32,(ResourceManager.getInstance().textureMaterialWing.getHeight()*0.5f-8)/32);
				revoluteJointDefHeber2.collideConnected = false; // Implizit standardmäßig false
				weldJointContainerHeber2 = physicsWorld.createJoint(revoluteJointDefHeber2);
				
				MobileCrane.this.containerConnected = true;
				MobileCrane.this.station.setContainerConnected(true);
			}
			
		});
	}
	
	
	
	/**
	 * Only sets the flag; the lift itself runs in onManagedUpdate on later frames.
	 */
	public void driveUp() {
		drivingUp = true;
	}
	
	
	
	/*
	 * Verändert die Geschwindigkeit des Balkens
	 */
	public void onManagedUpdate(final float pSecondsElapsed) {

		/*
		 * Hydraulikmotor-Sound, solange sich der Balken vertikal bewegt
		 */
		if(balkenBody.getLinearVelocity().y > 0.1f || balkenBody.getLinearVelocity().y < -0.1f) {
			// The flag makes play fire once per movement instead of every frame while the speed
			// stays above 0.1 m/s.
			if(!playingHydraulicSound) {
				if(GameManager.getInstance().isGameSoundOn()) {
					ResourceManager.getInstance().soundHydraulic2.play();
				}
				// Set even when game sound is off, so the stop branch still clears it once the
				// beam comes to rest.
				playingHydraulicSound = true;
			}
		}else {
			// A speed between -0.1 and 0.1 m/s counts as stopped, which tolerates tiny leftover
			// velocity.
			if(playingHydraulicSound) {
				ResourceManager.getInstance().soundHydraulic2.stop();
				playingHydraulicSound = false;
			}
		}
		
		// After driveUp, vertical control is taken over here every frame; X velocity is left as it
		// was.
		if(drivingUp) {

			// Converts meters to pixels; e.g. initialPosY 900 means the beam rises until it
			// reaches 1050 pixels.
			if(balkenBody.getPosition().y * 32 < initialPosY + 150f) {
				// 2 m/s equals 64 pixels per second, so the 150-pixel lift takes about 2.3 seconds
				// from the start height.
				balkenBody.setLinearVelocity(0,2);
			}else {
				balkenBody.setLinearVelocity(0,0);
			}
		}
	}

	
	/**
	 * Sets horizontal speed in m/s, but stops the beam once its pixel X passes posX + minX going
	 * left or posX + maxX going right.
	 */
	public void setCraneXVelocity(final float pValue) {
		// Without energy the beam stops in both axes, whatever the input is.
		if(!GameManager.getInstance().isEnergyOn()) {
			balkenBody.setLinearVelocity(0, 0);
			return;
		}
		if(!containerConnected) return;
		if(drivingUp) return;
		
		// The two ifs are exclusive; zero input takes the second branch and sets X velocity to 0
		// in either case.
		if(pValue < 0) {
			// Example: posX 100 and minX 200 stop leftward motion once the beam is at or left of
			// 300 pixels.
			if(balkenBody.getPosition().x * 32 > posX + minX) {
				balkenBody.setLinearVelocity(pValue, balkenBody.getLinearVelocity().y);
			}else {
				balkenBody.setLinearVelocity(0, balkenBody.getLinearVelocity().y);
			}
		}if(pValue >= 0) {
			// At the limit only X is zeroed, so vertical motion keeps going.
			if(balkenBody.getPosition().x * 32 < posX + maxX) {
				balkenBody.setLinearVelocity(pValue, balkenBody.getLinearVelocity().y);
			}else {
				balkenBody.setLinearVelocity(0, balkenBody.getLinearVelocity().y);
			}
		}
	}
	
	/**
	 * Sets vertical speed in m/s and clamps it against the absolute pixel heights minY and maxY.
	 */
	public void setCraneYVelocity(final float pValue) {
		if(!GameManager.getInstance().isEnergyOn()) {
			balkenBody.setLinearVelocity(0, 0);
			return;
		}
		if(!containerConnected) return;
		if(drivingUp) return;
		
		// Applied before the limit checks; for zero input neither check runs and this line alone
		// stops vertical motion.
		balkenBody.setLinearVelocity(balkenBody.getLinearVelocity().x, pValue);

		// Hoch/Runter
		if(pValue < 0) {
			// When moving down at or below minY the Y speed is zeroed, but moving up from there is
			// still allowed.
			if(balkenBody.getPosition().y * 32 > minY) {
				balkenBody.setLinearVelocity(balkenBody.getLinearVelocity().x, pValue);
			}else {
				balkenBody.setLinearVelocity(balkenBody.getLinearVelocity().x, 0);
			}
		}if(pValue > 0) {
			// The limit is checked against the current position, so the beam can overshoot maxY by
			// up to one step before it stops.
			if(balkenBody.getPosition().y * 32 < maxY) {
				balkenBody.setLinearVelocity(balkenBody.getLinearVelocity().x, pValue);
			}else {
				balkenBody.setLinearVelocity(balkenBody.getLinearVelocity().x, 0);
			}
		}
	}
}
