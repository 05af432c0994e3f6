/*
 * Builds a hanging chain of thin black rectangles, each backed by a dynamic Box2D box body and
 * linked to the visible rectangle through a PhysicsConnector. Segment 0 is placed at the anchor
 * body's world center, converted to pixels by the factor 32, and is welded to that anchor. Each
 * later segment is placed one length lower, minus the overlap, and pinned to the one before it
 * with a free revolute joint. A single shared FixtureDef is reused, and its density is lowered on
 * every step so the chain grows lighter toward its free end.
 */
package de.lanvaren.truckerlee.helper;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;

import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;

public class Vorhang {
	public final int numRopeSegments;
	public final float ropeSegmentsLength;
	public final float ropeSegmentsWidth;
	public final float ropeSegmentsOverlap;
	/**
	 * Holds the rectangles and their bodies at matching indices; index 0 is the segment welded to
	 * the anchor.
	 */
	public final Rectangle[] RopeSegments;
	public final Body[] RopeSegmentsBodies;

	/**
	 * Shared by every segment; its density is changed inside the loop, so after construction it
	 * holds the last segment's value.
	 */
	public FixtureDef RopeSegmentFixtureDef;

	public Vorhang(Body anchorBody, int numRopeSegments, float ropeSegmentsLength, float ropeSegmentsWidth, float ropeSegmentsOverlap, float ropeSegmentsEndDensity, float ropeSegmentsStartDensity, float offsetX, float offsetY, IEntity pEntity, PhysicsWorld pPhysicsWorld, VertexBufferObjectManager pVertexBufferObjectManager) {
		this.numRopeSegments = numRopeSegments;
		this.ropeSegmentsLength = ropeSegmentsLength;
		this.ropeSegmentsWidth = ropeSegmentsWidth;
		this.ropeSegmentsOverlap = ropeSegmentsOverlap;
		this.RopeSegments = new Rectangle[numRopeSegments];
		this.RopeSegmentsBodies = new Body[numRopeSegments];
		RopeSegmentFixtureDef = PhysicsFactory.createFixtureDef(ropeSegmentsStartDensity, 0.01f, 0f);
				

		for(int i = 0; i < this.numRopeSegments; i++) {
			final RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
			final WeldJointDef weldJointDef = new WeldJointDef();
			// Only segment 0 takes its position from the anchor; the 32 converts Box2D meters into
			// scene pixels.
			if (i < 1) {
				//first RopeSegment
				RopeSegments[i] = new Rectangle(anchorBody.getWorldCenter().x*32.0f + offsetX, anchorBody.getWorldCenter().y*32.0f + this.ropeSegmentsOverlap + offsetY, this.ropeSegmentsWidth, this.ropeSegmentsLength, pVertexBufferObjectManager);
			} else {
				//all others
				RopeSegments[i] = new Rectangle(RopeSegments[i - 1].getX(), RopeSegments[i - 1].getY() - RopeSegments[i - 1].getHeight() + this.ropeSegmentsOverlap , this.ropeSegmentsWidth, this.ropeSegmentsLength, pVertexBufferObjectManager);
			}
			RopeSegments[i].setColor(0, 0, 0); 
			RopeSegments[i].setZIndex(3);
			if (i > 0) {
				// density falls linearly from the start density towards the end density
				RopeSegmentFixtureDef.density = RopeSegmentFixtureDef.density - (ropeSegmentsStartDensity - ropeSegmentsEndDensity) / this.numRopeSegments;
			}
			// In Box2D, fixtures that share a negative group index never collide with each other,
			// so neighboring overlapping segments do not push each other apart.
			RopeSegmentFixtureDef.filter.groupIndex = -1;
			RopeSegmentsBodies[i] = PhysicsFactory.createBoxBody(pPhysicsWorld, RopeSegments[i], BodyDef.BodyType.DynamicBody, RopeSegmentFixtureDef);
			RopeSegmentsBodies[i].setAngularDamping(4f);
			RopeSegmentsBodies[i].setLinearDamping(0.5f);
			// Bullet mode turns on continuous collision detection, which keeps these thin,
			// fast-swinging bodies from passing through other bodies.
			RopeSegmentsBodies[i].setBullet(true);
			
			
			if (i < 1) { // Joint to anchor of first RopeSegmentBody
				//WeldJointDef
				final Vector2 localAnchor = new Vector2(RopeSegmentsBodies[i].getWorldCenter().x, RopeSegmentsBodies[i].getWorldCenter().y - this.ropeSegmentsLength / 2.0f / 32.0f );
				// The weld point is half a segment length, converted to meters, from the first
				// body's center, so that end of the chain stays rigid against the anchor.
				weldJointDef.initialize(anchorBody, RopeSegmentsBodies[i], localAnchor);
				weldJointDef.collideConnected = false;
							
				pPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(RopeSegments[i], RopeSegmentsBodies[i]));
				pPhysicsWorld.createJoint(weldJointDef);
				pEntity.attachChild(RopeSegments[i]);
			} else { // Joint to last RopeSegementsBody
				//RevoluteJointDef
				revoluteJointDef.bodyA = RopeSegmentsBodies[i-1];
				revoluteJointDef.bodyB = RopeSegmentsBodies[i];
				// joint anchors at the touching ends of both RopeSegmentsBodies
				revoluteJointDef.localAnchorA.set(0.0f , -this.ropeSegmentsLength*0.5f/32.0f);
				revoluteJointDef.localAnchorB.set(0.0f, this.ropeSegmentsLength*0.5f/32.0f);
				// With the limit disabled, the zero lower and upper angles have no effect, so a
				// segment can rotate freely against its neighbor.
				revoluteJointDef.enableLimit = false;
				revoluteJointDef.lowerAngle = MathUtils.degToRad(0f);
				revoluteJointDef.upperAngle = MathUtils.degToRad(0f);
				// With the motor off, the speed and torque values are kept only as settings and
				// drive nothing.
				revoluteJointDef.enableMotor = false;
				revoluteJointDef.motorSpeed = 0.0f;
				revoluteJointDef.maxMotorTorque = 0.12f;
				revoluteJointDef.collideConnected = false;
				
				
				pPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(RopeSegments[i], RopeSegmentsBodies[i]));
				pPhysicsWorld.createJoint(revoluteJointDef);
				// Every segment is attached to the caller's entity, so the chain is drawn in that
				// entity's coordinate space.
				pEntity.attachChild(RopeSegments[i]);
			}
		}
	}

}
