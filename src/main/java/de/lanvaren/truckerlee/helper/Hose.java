/*
 * Builds a hose from a chain of sprite-backed Box2D bodies, a pump sprite and two indicator
 * sprites, and moves the hose's clutch end toward or away from a trailer. draw must run first: it
 * creates the bodies, joints and sprites that connectToTrailer, disconnectFromTrailer and
 * setPumpOn later use. The first segment hangs static at clutchPoint1 and the last one is hinged
 * to a static clutch body at clutchPoint2, so the dynamic segments between them sag under physics.
 * Moving the clutch body with moveBody drags the chain along through its joints.
 */
package de.lanvaren.truckerlee.helper;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.vehicles.Trailer;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;

public class Hose
{
	// ===========================================================
	// Constants
	// ===========================================================
	private final float hoseLength = 40f, hoseWidth = 15f;
	// ===========================================================
	// Fields
	// ===========================================================

	private Scene scene;
	private PhysicsWorld physicsWorld;
	private VertexBufferObjectManager vbo;
	public FixtureDef HoseSegmentFixtureDef;
	public Sprite[] HoseSegments;
	public Body[] HoseSegmentsBodies;
	private int numHoseSegments;
	/**
	 * Base y for the pump sprite, which draw places half the pump texture's height above this
	 * value.
	 */
	private float yZero;
	/**
	 * clutchPoint1 anchors the fixed first segment; clutchPoint2 is the starting pixel position of
	 * the movable clutch body.
	 */
	private Vector2 clutchPoint1, clutchPoint2;
	private int zIndex;
	private Sprite pumpSprite;
	/**
	 * Static body that moveBody shifts with setTransform; it is null until draw runs.
	 */
	private Body clutchBody;
	private TiledSprite ampelSpriteOn, ampelSpriteOff;
	private boolean pumpOn = false;
	/**
	 * When false, draw still creates the pump and indicator sprites but does not attach them to
	 * the scene.
	 */
	private boolean drawBackground = true;

	// ===========================================================
	// Constructors
	// ===========================================================

	public Hose(float YZero, Vector2 ClutchPoint1, Vector2 ClutchPoint2, int numHoseSegments, int zIndex, Scene scene, PhysicsWorld physicsWorld, VertexBufferObjectManager vbo)
	{
		this.yZero = YZero;
		this.clutchPoint1 = ClutchPoint1;
		this.clutchPoint2 = ClutchPoint2;
		this.numHoseSegments = numHoseSegments;
		this.zIndex = zIndex;
		this.scene = scene;
		this.physicsWorld = physicsWorld;
		this.vbo = vbo;

	}


	public Hose(float YZero, Vector2 ClutchPoint1, Vector2 ClutchPoint2,
				int numHoseSegments, int zIndex, Scene scene,
				PhysicsWorld physicsWorld, VertexBufferObjectManager vbo,
				boolean drawBackground) {
		// Reuses the first constructor and then overrides the default of true for drawBackground.
		this(YZero, ClutchPoint1, ClutchPoint2, numHoseSegments, zIndex, scene, physicsWorld, vbo);
		this.drawBackground = drawBackground;
	}

	// ===========================================================
	// Methods
	// ===========================================================
	private boolean moveBody(final Body body, float targetX, float targetY,
							 final float targetAngle, final float speedX,
							 final float speedY, final float speedAngle,
							 final float pSecondsElapsed) {


		// moveBody moves the body one step per call toward the target, by speed times elapsed
		// seconds on each axis, and returns true once all three values are within 0.1. With speedX
		// 1.5 and 0.016 s, x moves by 0.024 units per call.
		float angleVelocity = 0.0f;
		float velocityX=0.0f;
		float velocityY = 0.0f;

		// The 0.1 dead band keeps x from oscillating around the target. Past it, exactly one of
		// the two inner branches adds or subtracts the step.
		if (Math.abs(body.getPosition().x-targetX)>0.1d) {
			if (body.getPosition().x< targetX)
			{
				velocityX += speedX*pSecondsElapsed;
			}
			if (body.getPosition().x> targetX)
			{
				velocityX -= speedX * pSecondsElapsed;
			}
		}

		// The y step is doubled, so speedY 3.0 moves y twice as fast per second as the same speed
		// on x.
		if (Math.abs(body.getPosition().y - targetY) > 0.1d) {
			if (body.getPosition().y< targetY)
			{
				velocityY += (speedY*pSecondsElapsed*2.0f);
			}
			if (body.getPosition().y> targetY)
			{
				velocityY -= speedY * pSecondsElapsed*2.0f;
			}
		}

		// Rotation stops within 0.02 rad, but the completion check below accepts 0.1 rad, so the
		// angle can count as done before it stops stepping.
		if(Math.abs(body.getAngle() - targetAngle) > 0.02d) {
			if (body.getAngle() < targetAngle)
			{
				angleVelocity += speedAngle*pSecondsElapsed;
			}
			if (body.getAngle() > targetAngle)
			{
				angleVelocity -= speedAngle*pSecondsElapsed;
			}

		}
		// setTransform places the body directly rather than through velocity, which is how the
		// static clutch body can be moved; the jointed segments follow in the next physics step.
		body.setTransform(body.getPosition().x+velocityX, body.getPosition().y+velocityY, body.getAngle()+angleVelocity);
		// The body is re-read after the transform, so a step that lands inside the tolerance
		// reports completion in the same call.
		if(Math.abs(body.getPosition().x - targetX) < 0.1d && (Math.abs(body.getPosition().y-targetY) < 0.1d) && (Math.abs(body.getAngle()-targetAngle)<0.1d))
			return true;
		return false;
	}

	/**
	 * Called each frame until it returns true. It turns the trailer's pixel position minus a
	 * per-ID offset into physics units by dividing by 32.
	 */
	public boolean connectToTrailer(Trailer trailer, final float pSecondsElapsed){

		float diffX = 0.0f;
		float diffY = 0.0f;
		// IDs 222 and 230 and any unmatched ID share the -90 degree target; only 225 uses 0
		// degrees and smaller offsets.
		if(trailer.getVehicleID() == 222) {
			diffX = 600.0f;
			diffY = 40.0f;
			return moveBody(this.clutchBody,(trailer.getPosition().x-diffX)/32.0f, (trailer.getPosition().y-diffY)/32.0f, MathUtils.degToRad(-90.0f),1.5f, 3.0f, 2.0f, pSecondsElapsed);
		}
		else if(trailer.getVehicleID() == 225) {
			diffX = 225.0f;
			diffY = 30.0f;
			// Example: a trailer at x 1000 gives a target x of (1000 - 225) / 32 = 24.21875.
			return moveBody(this.clutchBody,(trailer.getPosition().x-diffX)/32.0f, (trailer.getPosition().y-diffY)/32.0f, MathUtils.degToRad(0.0f),1.5f, 3.0f, 2.0f, pSecondsElapsed);
		}
		else if(trailer.getVehicleID() == 230){
			diffX = 600.0f;
			diffY = 40.0f;
			return moveBody(this.clutchBody,(trailer.getPosition().x-diffX)/32.0f, (trailer.getPosition().y-diffY)/32.0f, MathUtils.degToRad(-90.0f),1.5f, 3.0f, 2.0f, pSecondsElapsed);
		}
		else {
			diffX = 230.0f;
			diffY = 40.0f;
			return moveBody(this.clutchBody,(trailer.getPosition().x-diffX)/32.0f, (trailer.getPosition().y-diffY)/32.0f, MathUtils.degToRad(-90.0f),1.5f, 3.0f, 2.0f, pSecondsElapsed);
		}

	}

	/**
	 * Takes a pixel target and levels the clutch to 0 degrees, with a faster x speed (4.0) than
	 * connectToTrailer. Like connect, it must be called repeatedly until it returns true.
	 */
	public boolean disconnectFromTrailer(float x, float y, float pSecondsElapsed){

		return moveBody(this.clutchBody,x/32.0f, y/32.0f, MathUtils.degToRad(0.0f),4.0f, 1.0f, 2.0f, pSecondsElapsed);

	}
	public void draw()
	{

		// numHoseSegments must be at least 2, because the final joints read index numHoseSegments
		// - 2.
		this.HoseSegments = new Sprite[this.numHoseSegments];
		this.HoseSegmentsBodies = new Body[this.numHoseSegments];
		this.HoseSegmentFixtureDef = PhysicsFactory.createFixtureDef(1.0f, 0.5f, 0.2f);
		// A negative group index stops Box2D fixtures that share it from colliding with each
		// other, so the hose segments and the clutch pass through one another.
		this.HoseSegmentFixtureDef.filter.groupIndex = -1;
		// The pump is centred horizontally between the two clutch points.
		this.pumpSprite = new Sprite(0.5f*(clutchPoint1.x+clutchPoint2.x),0.5f*ResourceManager.getInstance().texturePump.getHeight()+this.yZero,ResourceManager.getInstance().texturePump, this.vbo);
		this.pumpSprite.setZIndex(this.zIndex);
		this.ampelSpriteOn = new TiledSprite(this.pumpSprite.getX()-20,this.pumpSprite.getY()+48,ResourceManager.getInstance().texturePumpOnOff, this.vbo);
		this.ampelSpriteOn.setCurrentTileIndex(2);
		this.ampelSpriteOff = new TiledSprite(this.pumpSprite.getX()-20,this.pumpSprite.getY()+38,ResourceManager.getInstance().texturePumpOnOff, this.vbo);
		this.ampelSpriteOff.setCurrentTileIndex(1);
		this.ampelSpriteOff.setZIndex(this.zIndex);
		this.ampelSpriteOn.setZIndex(this.zIndex);
		if(this.drawBackground) {
			scene.attachChild(this.pumpSprite);
			scene.attachChild(this.ampelSpriteOn);
			scene.attachChild(this.ampelSpriteOff);
		}

		Sprite clutch1Sprite = new Sprite(this.clutchPoint1.x,this.clutchPoint1.y,ResourceManager.getInstance().textureHoseClutch1, this.vbo);
		clutch1Sprite.setZIndex(zIndex);
		scene.attachChild(clutch1Sprite);


		Sprite clutch2Sprite = new Sprite(this.clutchPoint2.x,this.clutchPoint2.y,ResourceManager.getInstance().textureHoseClutch2, this.vbo);
		// The clutch body is built from the clutch sprite's box and shares the hose fixture group,
		// so it never collides with the segments.
		this.clutchBody = PhysicsFactory.createBoxBody(physicsWorld,clutch2Sprite, BodyDef.BodyType.StaticBody,this.HoseSegmentFixtureDef );
		this.clutchBody.setUserData("Hose");
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(clutch2Sprite,this.clutchBody)); // update fixed schlauch position
		clutch2Sprite.setZIndex(zIndex);
		scene.attachChild(clutch2Sprite);
		// The loop fills indices 0 to numHoseSegments - 2; the last segment is built separately so
		// that it can be hinged to the clutch body.
		for (int i = 0; i < (this.numHoseSegments-1); i++)
		{
			RevoluteJointDef def = new RevoluteJointDef();
			// Only the first segment is static and sits 30 px below clutch1, so the hose stays
			// fixed at that end.
			if(i<1)
			{
				this.HoseSegments[i]= new Sprite(clutch1Sprite.getX(),clutch1Sprite.getY()-30,
						ResourceManager.getInstance().textureHose, this.vbo);
				this.HoseSegmentsBodies[i] = PhysicsFactory.createBoxBody(physicsWorld,this.HoseSegments[i], BodyDef.BodyType.StaticBody,this.HoseSegmentFixtureDef );

			}
			else
			{
				// Each later segment starts 15 px right of the previous one. Bullet mode and light
				// damping keep the fast-moving chain links from tunnelling through other bodies.
				this.HoseSegments[i]= new Sprite(((this.HoseSegments[i-1].getX())+15),(this.HoseSegments[i-1].getY()),
						ResourceManager.getInstance().textureHose, this.vbo);
				this.HoseSegmentsBodies[i] = PhysicsFactory.createBoxBody(physicsWorld,this.HoseSegments[i], BodyDef.BodyType.DynamicBody,this.HoseSegmentFixtureDef );
				this.HoseSegmentsBodies[i].setAngularDamping(0.1f);
				this.HoseSegmentsBodies[i].setLinearDamping(0.1f);
				this.HoseSegmentsBodies[i].setBullet(true);
			}
			// Links segment i-1 to segment i, with anchors 20.5 px below A's centre and 19.5 px
			// above B's (0.640625 and 0.609375 times 32).
			if(i>0)
			{
				def.bodyA = this.HoseSegmentsBodies[i-1];
				def.bodyB = this.HoseSegmentsBodies[i];
				def.localAnchorA.set(0.0f, -0.640625f);
				def.localAnchorB.set(0.0f, 0.609375f);
				def.collideConnected = false;
				physicsWorld.createJoint(def);

			}
			this.HoseSegmentsBodies[i].setUserData("Hose");
			PhysicsConnector facePC = new PhysicsConnector(this.HoseSegments[i], this.HoseSegmentsBodies[i]);
			physicsWorld.registerPhysicsConnector(facePC); // update fixed schlauch zum truck position
			this.HoseSegments[i].setZIndex(this.zIndex);
			scene.attachChild(this.HoseSegments[i]);

		}


		// The last segment starts 30 px below the clutch sprite and is dynamic, so it can swing
		// between the chain and the clutch.
		this.HoseSegments[(this.numHoseSegments-1)]= new Sprite(clutch2Sprite.getX(),clutch2Sprite.getY()-30f,
				ResourceManager.getInstance().textureHose, this.vbo);
		this.HoseSegmentsBodies[(this.numHoseSegments-1)] = PhysicsFactory.createBoxBody(physicsWorld,this.HoseSegments[(this.numHoseSegments-1)], BodyDef.BodyType.DynamicBody,this.HoseSegmentFixtureDef );
		this.HoseSegments[(this.numHoseSegments-1)].setZIndex(this.zIndex);
		this.HoseSegmentsBodies[(this.numHoseSegments-1)].setUserData("Hose");
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this.HoseSegments[(this.numHoseSegments-1)],this.HoseSegmentsBodies[(this.numHoseSegments-1)])); // update fixed schlauch zum haken position
		scene.attachChild(this.HoseSegments[(this.numHoseSegments-1)]);
		// Hinges the last segment's top (19.5 px) to the clutch body's bottom (20 px below its
		// centre).
		RevoluteJointDef def = new RevoluteJointDef();
		def.bodyA = this.HoseSegmentsBodies[(this.numHoseSegments-1)];
		def.bodyB = this.clutchBody;
		def.localAnchorA.set(0.0f, 0.609375f);
		def.localAnchorB.set(0.0f, -0.625f);
		def.collideConnected = false;
		physicsWorld.createJoint(def);
		// Closes the chain by joining the last segment to the loop's final segment, with both
		// anchors 22 px below their centres.
		def = new RevoluteJointDef();
		def.bodyA = this.HoseSegmentsBodies[(this.numHoseSegments-1)];
		def.bodyB = this.HoseSegmentsBodies[(this.numHoseSegments-2)];
		def.localAnchorB.set(0,-0.6875f);
		def.localAnchorA.set(0,-0.6875f);
		def.collideConnected = false;
		physicsWorld.createJoint(def);

	}

	/**
	 * Requires draw to have run, since it changes tiles on the indicator sprites created there.
	 * The off state restores the tiles that draw sets at the start.
	 */
	public void setPumpOn(boolean pumpOn)
	{
		this.pumpOn = pumpOn;
		if(this.pumpOn)
		{
			this.ampelSpriteOn.setCurrentTileIndex(0);
			this.ampelSpriteOff.setCurrentTileIndex(2);

		}
		else
		{
			this.ampelSpriteOn.setCurrentTileIndex(2);
			this.ampelSpriteOff.setCurrentTileIndex(1);
		}
	}


}
