/*
 * Builds a chain of rectangle segments rooted on an existing base body. Segments are laid end to
 * end in increasing y. Each gets a dynamic Box2D box body whose density drops from one segment to
 * the next. The first is welded to the base, and each later one is linked to its predecessor by an
 * angle-locked revolute joint. Every rectangle follows its body through a physics connector and is
 * attached to the given parent entity.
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
import org.andengine.util.adt.color.Color;
import org.andengine.util.math.MathUtils;

public class Antenna
{
	public final int numRopeSegments;
	public final float ropeSegmentsLength;
	public final float ropeSegmentsWidth;
	public final float ropeSegmentsOverlap;
	public final Rectangle[] RopeSegments;
	public final Body[] RopeSegmentsBodies;
	public FixtureDef RopeSegmentFixtureDef;

	public Antenna(final Body pBasePoint,
						final int pNumRopeSegments,
						final float pRopeSegmentsLength,
						final float pRopeSegmentsWidth,
						final float pRopeSegmentsOverlap,
						final float minDensity,
						final float maxDensity,
						final float pX, final float pY, 
						final IEntity pEntity,
						final PhysicsWorld pPhysicsWorld,
						final VertexBufferObjectManager pBufferObjectManager)
	{
		// Same as the full constructor with the segment colour fixed to black.
		this(pBasePoint, pNumRopeSegments, pRopeSegmentsLength, pRopeSegmentsWidth, pRopeSegmentsOverlap, minDensity, maxDensity,
			pX, pY, pEntity, new Color(0.0f,  0.0f, 0.0f), pPhysicsWorld, pBufferObjectManager);
	}

	public Antenna(final Body pBasePoint,
						final int pNumRopeSegments,
						final float pRopeSegmentsLength,
						final float pRopeSegmentsWidth,
						final float pRopeSegmentsOverlap,
						final float minDensity,
						final float maxDensity,
						final float pX, final float pY, 
						final IEntity pEntity, 
						final Color pColor,
						final PhysicsWorld pPhysicsWorld,
						final VertexBufferObjectManager pBufferObjectManager)
	{
		this.numRopeSegments = pNumRopeSegments;
		this.ropeSegmentsLength = pRopeSegmentsLength;
		this.ropeSegmentsWidth = pRopeSegmentsWidth;
		this.ropeSegmentsOverlap = pRopeSegmentsOverlap;
		this.RopeSegments = new Rectangle[this.numRopeSegments];
		this.RopeSegmentsBodies = new Body[this.numRopeSegments];
		// One FixtureDef is shared by every segment and changed inside the loop: it starts at
		// maxDensity, elasticity 0.01 and friction 0, and afterwards still holds the last
		// segment's density.
		this.RopeSegmentFixtureDef = PhysicsFactory.createFixtureDef(maxDensity, 0.01f, 0.0f); // Set filter to -1 in loop

		for(int i = 0; i < this.numRopeSegments; i++)
		{
			final RevoluteJointDef boxJoint = new RevoluteJointDef();
			final WeldJointDef weldJoint = new WeldJointDef();

			// Segment 0 starts at the base's world center scaled by 32, shifted by pX, pY and the
			// overlap in y. Each later segment keeps the previous x and moves by the previous
			// height minus the overlap, e.g. length 20, overlap 2 and first y 100 give 118, then
			// 136.
			if(i < 1)
			{
				// RopeSegment lies right after the BasePoint
				this.RopeSegments[i] = new Rectangle(pBasePoint.getWorldCenter().x * 32 + pX, pBasePoint.getWorldCenter().y * 32 + ropeSegmentsOverlap + pY, this.ropeSegmentsWidth, this.ropeSegmentsLength, pBufferObjectManager);
			}
			else
			{
				// Rope Segment lies directly after the foregoing one
				this.RopeSegments[i] = new Rectangle(this.RopeSegments[i-1].getX(), this.RopeSegments[i-1].getY() + this.RopeSegments[i-1].getHeight() - ropeSegmentsOverlap, this.ropeSegmentsWidth, this.ropeSegmentsLength, pBufferObjectManager);
			}

			this.RopeSegments[i].setColor(pColor);
			this.RopeSegments[i].setZIndex(4);

			// Each segment after the first subtracts one step of (max - min) / n, so the last gets
			// max minus n-1 steps and never reaches minDensity: max 1, min 0.2, n 4 give 1, 0.8,
			// 0.6, 0.4.
			if(i > 0)
			{
				// Decrease density linear
				this.RopeSegmentFixtureDef.density -= (maxDensity-minDensity) / this.numRopeSegments;
			}

			// Filter to prevent the different ropes from colliding
			this.RopeSegmentFixtureDef.filter.groupIndex = -1;
			// Assemble an entity and an body
			this.RopeSegmentsBodies[i] = PhysicsFactory.createBoxBody(pPhysicsWorld, this.RopeSegments[i], BodyDef.BodyType.DynamicBody, this.RopeSegmentFixtureDef);
			this.RopeSegmentsBodies[i].setAngularDamping(4);
			this.RopeSegmentsBodies[i].setLinearDamping(0.5f);
			// Bullet mode enables Box2D's continuous collision checks for these small bodies.
			this.RopeSegmentsBodies[i].setBullet(true);

			if(i < 1)
			{
				// First segment gets a weldJoint to the basePoint
				Vector2 anchor = new Vector2(this.RopeSegmentsBodies[i].getWorldCenter().x, this.RopeSegmentsBodies[i].getWorldCenter().y - ((this.ropeSegmentsLength / 2f) / PhysicsConnector.PIXEL_TO_METER_RATIO_DEFAULT));
				// The weld anchor is segment 0's lower end, its center minus half the length in
				// meters.
				weldJoint.initialize(pBasePoint, this.RopeSegmentsBodies[i], anchor);
				weldJoint.collideConnected = false;
				pPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this.RopeSegments[i], this.RopeSegmentsBodies[i]));
				pPhysicsWorld.createJoint(weldJoint);

				pEntity.attachChild(this.RopeSegments[i]);
			}
			else
			{
				// Other segments get a boxJoint to each other
				boxJoint.bodyA = this.RopeSegmentsBodies[i-1];
				boxJoint.bodyB = this.RopeSegmentsBodies[i];
				// Joins the previous segment's far end (+half length, pixels divided by 32) to
				// this segment's near end (-half length).
				boxJoint.localAnchorA.set(0, ((this.ropeSegmentsLength * 0.5F) / 32));
				boxJoint.localAnchorB.set(0, (-(this.ropeSegmentsLength * 0.5F) / 32));
				boxJoint.enableLimit = true;
				// A zero-to-zero limit keeps each link straight, and the motor at speed 0 with max
				// torque 0.12 resists turning.
				boxJoint.lowerAngle = MathUtils.degToRad(0f);
				boxJoint.upperAngle = MathUtils.degToRad(0f);
				boxJoint.enableMotor = true;
				boxJoint.motorSpeed = 0f;
				boxJoint.maxMotorTorque = 0.12f;
				boxJoint.collideConnected = false;
				pPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this.RopeSegments[i], this.RopeSegmentsBodies[i]));
				pPhysicsWorld.createJoint(boxJoint);

				pEntity.attachChild(this.RopeSegments[i]);
			}
		}
	}
}
