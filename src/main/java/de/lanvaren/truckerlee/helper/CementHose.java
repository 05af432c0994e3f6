/*
 * Builds a cement hose as a chain of physics segments that runs from a fixed start point to a
 * movable end fitting, then animates that fitting onto a trailer or back. draw() must run first:
 * it creates the fitting body, every segment sprite and body, and the joints, and registers
 * PhysicsConnectors so each sprite follows its body. connectToTrailer and disconnectFromTrailer
 * move the fitting through moveBody and report when it has arrived. Callers repeat them each frame
 * until they return true.
 */
package de.lanvaren.truckerlee.helper;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;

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

public class CementHose {

	private Scene scene;
	private PhysicsWorld physicsWorld;
	
	/**
	 * Parallel arrays that draw() sizes to numHoseSegments. Index i holds a sprite and the body
	 * tied to it by a PhysicsConnector. Both stay null until draw() runs.
	 */
	public Sprite[] HoseSegments;
	public Body[] HoseSegmentsBodies;
	private float yZero;
	/**
	 * Static body for the end fitting. It is created in draw() and teleported by moveBody, so the
	 * connect and disconnect methods fail with a null body if draw() has not run.
	 */
	private Body clutchBody;
	private Vector2 clutchPoint1, clutchPoint2;
	private int numHoseSegments;
	private int zIndex;
	/**
	 * Created in draw() and shared by every segment and the fitting.
	 */
	public FixtureDef HoseSegmentFixtureDef;
	private final float hoseLength = 22.0f;
	private final float hoseWidth = 15f;
	
	/**
	 * Only stores its arguments; no sprite, body or joint exists until draw() is called.
	 */
	public CementHose(float yZero, Vector2 clutchPoint1, Vector2 clutchPoint2, int numHoseSegments, int zIndex, Scene scene, PhysicsWorld physicsWorld, VertexBufferObjectManager vbo) {
		
		this.yZero = yZero;
		this.clutchPoint1 = clutchPoint1;
		this.clutchPoint2 = clutchPoint2;
		this.numHoseSegments = numHoseSegments;
		this.zIndex = zIndex;
		this.scene = scene;
		this.physicsWorld = physicsWorld;
		this.vbo = vbo;
	}
	

	private VertexBufferObjectManager vbo;
	
	/**
	 * Takes one step of a per-frame move: each axis that is off target moves toward it by rate
	 * times elapsed seconds. For example, with x=5, endX=7, difX=1.5 and 0.1 s elapsed, x becomes
	 * 5.15. The result is true once x, y and angle are all within 0.1 of the target.
	 */
	private boolean moveBody(Body body, float endX, float endY, float endAngle, float difX, float difY, float angDif, float pElapsedSeconds) {
		float offPosX = 0f;
		float offPosY = 0f;
		float offAngle = 0f;
		if (Math.abs(body.getPosition().x - endX) > 0.1) {
			if (body.getPosition().x < endX) {
				offPosX += difX * pElapsedSeconds;
			}
			
			if (body.getPosition().x > endX) {
				offPosX -= difX * pElapsedSeconds;
			}			
		}
		
		// Y moves at twice the given rate, so a difY of 3 covers 6 units per second.
		if (Math.abs(body.getPosition().y - endY) > 0.1) {
			if (body.getPosition().y < endY) {
				offPosY += difY * pElapsedSeconds * 2;
			}
			
			if (body.getPosition().y > endY) {
				offPosY -= difY * pElapsedSeconds * 2;
			}			
		}
		// The angle keeps stepping until it is within 0.02, which is tighter than the 0.1 the
		// finish test accepts.
		if (Math.abs(body.getAngle() - endAngle) > 0.02) {
			if (body.getAngle() < endAngle) {
				offAngle += angDif * pElapsedSeconds;
			}
			
			if (body.getAngle() > endAngle) {
				offAngle -= angDif * pElapsedSeconds;
			}	
			
		}
		// setTransform places the body directly, which is how the static fitting can move at all.
		body.setTransform(body.getPosition().x + offPosX, body.getPosition().y + offPosY, body.getAngle() + offAngle);
		if (Math.abs(body.getPosition().x - endX) < 0.1 && Math.abs(body.getPosition().y - endY) < 0.1
				&& Math.abs(body.getAngle() - endAngle) < 0.1) {
			return true;
		}

		return false;
	}
	
	
	/**
	 * The target is the trailer position shifted by a pixel offset and divided by 32 into physics
	 * units, with the fitting turned to -90 degrees.
	 */
	public boolean connectToTrailer(Trailer trailer, float pElapsedSeconds) {
		// Trailers with vehicle ID 219 use a different offset from the rest.
		if (trailer.getVehicleID() == 219) {
			return moveBody(clutchBody, (trailer.getPosition().x - 605f) / 32f, (trailer.getPosition().y - 65f) / 32f, MathUtils.degToRad(-90f), 1.5f, 3f, 2f, pElapsedSeconds);
		} else {
			return moveBody(clutchBody, (trailer.getPosition().x - 235f) / 32f, (trailer.getPosition().y - 75f) / 32f, MathUtils.degToRad(-90f), 1.5f, 3f, 2f, pElapsedSeconds);
		}
	}
	
	/**
	 * x and y are pixels and are divided by 32 here. The fitting returns to 0 degrees, moving
	 * faster in x (4) than in y (1, doubled inside moveBody).
	 */
	public boolean disconnectFromTrailer(float x, float y, float pElapsedSeconds) {
		return moveBody(clutchBody, x / 32f, y / 32f, MathUtils.degToRad(0f), 4f, 1f, 2f, pElapsedSeconds);
	}
	
	public void setPumpOn(boolean on) {
		pumpOn = on;
	}
	private boolean pumpOn = false;
	private Sprite pumpSprite;
	private TiledSprite ampelSpriteOn, ampelSpriteOff;
	
	/**
	 * Needs numHoseSegments of at least 2; with fewer, the closing joint indexes numHoseSegments -
	 * 2, which is out of range.
	 */
	public void draw() {
		
		HoseSegments = new Sprite[numHoseSegments];
		HoseSegmentsBodies = new Body[numHoseSegments];
		
		HoseSegmentFixtureDef = PhysicsFactory.createFixtureDef(1f, 0.5f, 0.2f);
		// In Box2D, fixtures that share a negative group index never collide, so the segments and
		// the fitting pass through one another.
		HoseSegmentFixtureDef.filter.groupIndex = -1;
		
		Sprite hoseClutch2 = new Sprite(clutchPoint2.x, clutchPoint2.y, ResourceManager.getInstance().textureHoseClutch2, vbo);
		clutchBody = PhysicsFactory.createBoxBody(physicsWorld, hoseClutch2, BodyDef.BodyType.StaticBody, HoseSegmentFixtureDef);
		clutchBody.setUserData("CementHose");
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(hoseClutch2, clutchBody));
		hoseClutch2.setZIndex(zIndex);
		scene.attachChild(hoseClutch2);
		
		// Builds every segment except the last, which is attached separately to the fitting.
		for (int i = 0; i < numHoseSegments - 1; i++) {
			RevoluteJointDef hoseSegmentsRevoluteJointDef = new RevoluteJointDef();
			
			// The first segment is static, 30 px above clutchPoint1, so that end of the hose stays
			// fixed.
			if (i < 1) {
				HoseSegments[i] = new Sprite(clutchPoint1.x, clutchPoint1.y - 30f, ResourceManager.getInstance().textureHoseCement, vbo);
				HoseSegmentsBodies[i] = PhysicsFactory.createBoxBody(physicsWorld, HoseSegments[i], BodyDef.BodyType.StaticBody, HoseSegmentFixtureDef);
			} else {
				// Each later segment starts 15 px to the right of the one before it; the joints
				// then pull the segments into a chain.
				HoseSegments[i] = new Sprite(HoseSegments[i - 1].getX() + (hoseWidth), HoseSegments[i - 1].getY(), ResourceManager.getInstance().textureHoseCement, vbo);
				HoseSegmentsBodies[i] = PhysicsFactory.createBoxBody(physicsWorld, HoseSegments[i], BodyDef.BodyType.DynamicBody, HoseSegmentFixtureDef);
				HoseSegmentsBodies[i].setAngularDamping(0.1f);
				HoseSegmentsBodies[i].setLinearDamping(0.1f);
				HoseSegmentsBodies[i].setBullet(true);
			}
			
			// Pins each segment to the one before it, from near the bottom of the previous box to
			// near the top of this one.
			if (i > 0) {
				hoseSegmentsRevoluteJointDef.bodyA = HoseSegmentsBodies[i - 1];
				hoseSegmentsRevoluteJointDef.bodyB = HoseSegmentsBodies[i];
				hoseSegmentsRevoluteJointDef.localAnchorA.set(0, -23f / 64f);
				hoseSegmentsRevoluteJointDef.localAnchorB.set(0, 21f / 64f);
				hoseSegmentsRevoluteJointDef.collideConnected = false;
				physicsWorld.createJoint(hoseSegmentsRevoluteJointDef);
			}
			
			HoseSegmentsBodies[i].setUserData("CementHose");
			PhysicsConnector hoseSegmentConnector = new PhysicsConnector(HoseSegments[i], HoseSegmentsBodies[i]);
			physicsWorld.registerPhysicsConnector(hoseSegmentConnector);
			HoseSegments[i].setZIndex(zIndex);
			scene.attachChild(HoseSegments[i]);
			
		}
		
		// The last segment is placed 30 px above the fitting rather than in line with the chain.
		HoseSegments[numHoseSegments - 1] = new Sprite(hoseClutch2.getX(), hoseClutch2.getY() - (30f), ResourceManager.getInstance().textureHoseCement, vbo);
		HoseSegmentsBodies[numHoseSegments - 1] = PhysicsFactory.createBoxBody(physicsWorld, HoseSegments[numHoseSegments - 1], BodyDef.BodyType.DynamicBody, HoseSegmentFixtureDef);
		HoseSegments[numHoseSegments - 1].setZIndex(zIndex);
		HoseSegmentsBodies[numHoseSegments - 1].setUserData("CementHose");
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(HoseSegments[numHoseSegments - 1], HoseSegmentsBodies[numHoseSegments - 1]));
		scene.attachChild(HoseSegments[numHoseSegments - 1]);
		
		// Welds the last segment rigidly to the fitting, so it goes wherever moveBody sends the
		// fitting.
		WeldJointDef weldJointDef1 = new WeldJointDef();
		weldJointDef1.bodyA = HoseSegmentsBodies[numHoseSegments - 1];
		weldJointDef1.bodyB = clutchBody;
		weldJointDef1.localAnchorA.set(0, 21f / 64f);
		weldJointDef1.localAnchorB.set(0, -20f / 32f);
		weldJointDef1.collideConnected = false;
		physicsWorld.createJoint(weldJointDef1);
		
		// Closes the chain by joining the last segment to the final one built in the loop.
		RevoluteJointDef RevoluteJointDef2 = new RevoluteJointDef();
		RevoluteJointDef2.bodyA = HoseSegmentsBodies[numHoseSegments - 1];
		RevoluteJointDef2.bodyB = HoseSegmentsBodies[numHoseSegments - 2];
		RevoluteJointDef2.localAnchorB.set(0, -26f / 64f);
		RevoluteJointDef2.localAnchorA.set(0, -26f / 64f);
		RevoluteJointDef2.collideConnected = false;
		physicsWorld.createJoint(RevoluteJointDef2);
		
	}

}
