/*
 * Builds a three-part hydraulic cylinder between a frame body and a piston body, entirely in its
 * constructor. Each segment is a dynamic box body with its own sprite attached to the given
 * parent. Segment 1 is hinged to the frame and segment 0 to the piston, and segment 0 slides along
 * segment 1 on a free prismatic joint. Segment 2 sits on a motor-driven, length-limited prismatic
 * joint on segment 0. All fixtures use the caller's collision group.
 */
package de.lanvaren.truckerlee.helper;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJoint;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJointDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

import de.lanvaren.truckerlee.managers.ResourceManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class HydraulicCylinder 
{
	public final Sprite[] cylinderSegments;
	public final Body[] cylinderSegmentsBodies;
	/**
	 * The arrays below are sized from this count, and the constructor fills indices 0 to 2 by
	 * hand.
	 */
	private final int numCylinderSegments = 3;
	private final float segmentLength = 53f;
	
	private VertexBufferObjectManager vbo;
	
	private PrismaticJoint pjJoint;
	private RevoluteJoint rjKolben;
	
	private Rectangle rectKolben;
	
	/**
	 * anchor1 and anchor2 are local anchors on the frame and the piston respectively. Both bodies
	 * must already exist in pw, because joints to them are created here.
	 */
	public HydraulicCylinder(Body frame, Vector2 anchor1, Body kolben, Vector2 anchor2, IEntity parent, PhysicsWorld pw, final short group)
	{
		this.vbo = ResourceManager.getInstance().activity.getVertexBufferObjectManager();
		
		FixtureDef segmentFixture = PhysicsFactory.createFixtureDef(0.01f, 0.01f, 0);
		// If group is negative, Box2D never lets the three segments collide with one another.
		segmentFixture.filter.groupIndex = group;
		
		this.cylinderSegments = new Sprite[this.numCylinderSegments];
		this.cylinderSegmentsBodies = new Body[this.numCylinderSegments];
		
		// Body positions are in physics units; multiplying by 32 gives pixel coordinates, so the
		// sprites start near the frame.
		final float frameX = 32*frame.getPosition().x;
		final float frameY = 32*frame.getPosition().y;
		
		this.cylinderSegments[0] = new Sprite(frameX, frameY - 50, 10, 40, ResourceManager.getInstance().textureTrailerKolbenstange, this.vbo);
		this.cylinderSegmentsBodies[0] = PhysicsFactory.createBoxBody(pw, this.cylinderSegments[0], BodyDef.BodyType.DynamicBody, segmentFixture);
		
		pw.registerPhysicsConnector(new PhysicsConnector(this.cylinderSegments[0], this.cylinderSegmentsBodies[0]));
		
		cylinderSegments[0].setCullingEnabled(true);
		
		// Segment 1 is 53 px long, so its half-length is 26.5 px, which is 0.828125 in physics
		// units and matches the anchors used below.
		this.cylinderSegments[1] = new Sprite(frameX, frameY, 10, this.segmentLength, ResourceManager.getInstance().textureTrailerKolbenstange, this.vbo);
		this.cylinderSegmentsBodies[1] = PhysicsFactory.createBoxBody(pw, this.cylinderSegments[1], BodyDef.BodyType.DynamicBody, segmentFixture);
		
		pw.registerPhysicsConnector(new PhysicsConnector(this.cylinderSegments[1], this.cylinderSegmentsBodies[1]));
		
		cylinderSegments[1].setCullingEnabled(true);
		cylinderSegments[1].setScaleX(0.5f);
		
		this.cylinderSegments[2] = new Sprite(frameX, frameY - 20, 10, 53, ResourceManager.getInstance().textureTrailerKolbenstange, this.vbo);
		this.cylinderSegmentsBodies[2] = PhysicsFactory.createBoxBody(pw, this.cylinderSegments[2], BodyDef.BodyType.DynamicBody, segmentFixture);
		
		pw.registerPhysicsConnector(new PhysicsConnector(this.cylinderSegments[2], this.cylinderSegmentsBodies[2]));
		
		cylinderSegments[2].setCullingEnabled(true);
		cylinderSegments[2].setScaleX(0.7f);

		cylinderSegments[0].setZIndex(4);
		cylinderSegments[1].setZIndex(4);
		cylinderSegments[2].setZIndex(4);

		parent.attachChild(cylinderSegments[1]);
		parent.attachChild(cylinderSegments[2]);
		parent.attachChild(cylinderSegments[0]);

		this.cylinderSegmentsBodies[0].setUserData("cylinder");
		this.cylinderSegmentsBodies[1].setUserData("cylinder");
		this.cylinderSegmentsBodies[2].setUserData("cylinder");

		//JointDefinitions
		PrismaticJointDef prsmDef = new PrismaticJointDef();
		prsmDef.bodyA = this.cylinderSegmentsBodies[0];
		prsmDef.bodyB = this.cylinderSegmentsBodies[1];
		// Both anchors sit 26.5 px below their centres. With no limit or motor, segment 1 slides
		// freely along segment 0's local downward axis.
		prsmDef.localAnchorA.set(0,-0.828125f);
		prsmDef.localAnchorB.set(0,-0.828125f);
		prsmDef.collideConnected = false;
		prsmDef.localAxisA.set(new Vector2(0,-1));

		pw.createJoint(prsmDef);

		prsmDef = new PrismaticJointDef();
		prsmDef.bodyA = this.cylinderSegmentsBodies[0];
		prsmDef.bodyB = this.cylinderSegmentsBodies[2];
		prsmDef.localAnchorA.set(0, 0.0f);
		prsmDef.localAnchorB.set(0, 0.0f);
		prsmDef.collideConnected = false;
		// With its axis pointing up and the positive motor speed, this joint pushes segment 2
		// toward its upper limit. The limit is 1.1875 units (38 px), and the motor gives up once
		// it would need more than 20 force.
		prsmDef.localAxisA.set(new Vector2(0,1));
		prsmDef.upperTranslation = 1.1875f;
		prsmDef.lowerTranslation = 0.0f;
		prsmDef.enableLimit = true;
		prsmDef.maxMotorForce = 20;
		prsmDef.motorSpeed = 5f;
		prsmDef.enableMotor = true;

		pw.createJoint(prsmDef);

		RevoluteJointDef rvDef = new RevoluteJointDef();
		rvDef.bodyA = kolben;
		rvDef.bodyB = this.cylinderSegmentsBodies[0];
		// The piston is pinned to segment 0's centre, so segment 0 follows the piston while
		// sliding relative to segment 1.
		rvDef.localAnchorA.set(anchor2);
		rvDef.localAnchorB.set(0,0);
		rvDef.collideConnected = false;

		rjKolben = (RevoluteJoint) pw.createJoint(rvDef);

		rvDef = new RevoluteJointDef();
		rvDef.bodyA = frame;
		rvDef.bodyB = this.cylinderSegmentsBodies[1];
		rvDef.localAnchorA.set(anchor1);
		// Segment 1 is pinned to the frame at +26.5 px, the end opposite its prismatic anchor at
		// -26.5 px.
		rvDef.localAnchorB.set(0,0.828125f);
		rvDef.collideConnected = false;

		pw.createJoint(rvDef);
	}
}
