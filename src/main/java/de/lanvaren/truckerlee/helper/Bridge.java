/*
 * Builds a physics bridge of identical sprite planks hinged in a row between two static anchor
 * boxes near anchorPointA and anchorPointB. Both anchors are made first, then the planks are laid
 * side by side from anchor 1, each with a dynamic body tagged "Bridge". Revolute joints without
 * limits chain anchor, planks and anchor 2, so the bridge can sag and swing. Every body drives its
 * entity through a physics connector, but only the planks are attached to the given parent.
 */
package de.lanvaren.truckerlee.helper;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

import de.lanvaren.truckerlee.managers.ResourceManager;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Bridge
{
	public final int numRopeSegments;
	public final Sprite[] RopeSegments;
	public final Body[] RopeSegmentsBodies;
	public FixtureDef RopeSegmentFixtureDef;

	public Bridge(final Vector2 anchorPointA,
						final Vector2 anchorPointB,
						final int pNumRopeSegments,
						final float density,
						final IEntity pEntity,
						final PhysicsWorld pPhysicsWorld,
						final VertexBufferObjectManager pBufferObjectManager)
	{
		this.numRopeSegments = pNumRopeSegments;
		this.RopeSegments = new Sprite[this.numRopeSegments];
		this.RopeSegmentsBodies = new Body[this.numRopeSegments];
		// Shared unchanged by all planks: the given density, elasticity 0.01 and friction 5.
		this.RopeSegmentFixtureDef = PhysicsFactory.createFixtureDef(density, 0.01f, 5.0f);

		// The anchor rectangles only give the static bodies their shape and position; they get
		// connectors but are not attached to any scene.
		final Entity anchor1 = new Rectangle(anchorPointA.x - 5, anchorPointA.y - 5,10 ,10, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		anchor1.setColor(0, 1 , 0);
		final Body anchorBody1 = PhysicsFactory.createBoxBody(pPhysicsWorld, anchor1, BodyDef.BodyType.StaticBody, new FixtureDef());
		pPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(anchor1, anchorBody1));
	
		final Entity anchor2 = new Rectangle(anchorPointB.x +5  , anchorPointB.y - 10 , 10,20, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		anchor2.setColor(0, 1 , 0);
		final Body anchorBody2 = PhysicsFactory.createBoxBody(pPhysicsWorld, anchor2, BodyDef.BodyType.StaticBody, new FixtureDef());
		pPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(anchor2, anchorBody2));

		for(int i = 0; i < this.numRopeSegments; i++)
		{
			final RevoluteJointDef boxJoint = new RevoluteJointDef();

			// Plank 0 is centered on anchor 1's body position converted back to pixels. Each later
			// plank sits one plank width further along x at the same y, e.g. width 40 from x 100
			// gives 140, then 180.
			if(i < 1)
			{
				// Segments lies right after one of both anchors
				this.RopeSegments[i] = new Sprite(anchorBody1.getPosition().x * PhysicsConnector.PIXEL_TO_METER_RATIO_DEFAULT,
											anchorBody1.getPosition().y * PhysicsConnector.PIXEL_TO_METER_RATIO_DEFAULT,
											ResourceManager.getInstance().textureBridge,
											pBufferObjectManager);
			}
			else
			{
				// Rope Segment lies directly after the foregoing one
				this.RopeSegments[i] = new Sprite(this.RopeSegments[i-1].getX() + this.RopeSegments[0].getWidth(),
												this.RopeSegments[i-1].getY(),
												ResourceManager.getInstance().textureBridge,
												pBufferObjectManager);
			}

			this.RopeSegments[i].setZIndex(4);

			// Assemble an entity and an body
			this.RopeSegmentsBodies[i] = PhysicsFactory.createBoxBody(pPhysicsWorld, this.RopeSegments[i], BodyDef.BodyType.DynamicBody, this.RopeSegmentFixtureDef);

			this.RopeSegmentsBodies[i].setAngularDamping(4);
			this.RopeSegmentsBodies[i].setLinearDamping(0.5f);
			this.RopeSegmentsBodies[i].setBullet(true);
			this.RopeSegmentsBodies[i].setUserData("Bridge");
			pPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this.RopeSegments[i], this.RopeSegmentsBodies[i]));

			pEntity.attachChild(this.RopeSegments[i]);

			if(i < 1)
			{
				// First segment gets a revolute joint to the anchorBody1
				boxJoint.bodyA = anchorBody1;
				boxJoint.bodyB = this.RopeSegmentsBodies[i];
				// Hinge points are edge midpoints in meters (pixels times 1/32): anchor 1's right
				// edge, 5 px from its center, meets plank 0's left edge.
				boxJoint.localAnchorA.set((new Vector2(anchor1.getWidth() * 0.5f , 0 ).scl(1f/32)));
				boxJoint.localAnchorB.set((new Vector2(-this.RopeSegments[i].getWidth() * 0.5f , 0).scl(1f/32)));
			}
			else
			{
				// Other segments get a boxJoint to each other
				boxJoint.bodyA = this.RopeSegmentsBodies[i-1];
				boxJoint.bodyB = this.RopeSegmentsBodies[i];
				// Links the previous plank's right edge to this plank's left edge; every plank
				// uses the same texture, so both half-widths are equal.
				boxJoint.localAnchorA.set((new Vector2(this.RopeSegments[i].getWidth() * 0.5f , 0 ).scl(1f/32)));
				boxJoint.localAnchorB.set((new Vector2(-this.RopeSegments[i-1].getWidth() * 0.5f , 0).scl(1f/32)));
			}

			boxJoint.collideConnected = false;
			pPhysicsWorld.createJoint(boxJoint);
		}
		
		final RevoluteJointDef segment2anchor2Joint = new RevoluteJointDef();
		// Closes the chain by hinging the last plank's right edge to anchor 2's left edge. With
		// pNumRopeSegments 0 the index -1 throws, so at least one plank is required.
		segment2anchor2Joint.bodyA = this.RopeSegmentsBodies[this.numRopeSegments-1];
		segment2anchor2Joint.bodyB = anchorBody2;
		segment2anchor2Joint.localAnchorA.set((new Vector2(this.RopeSegments[this.numRopeSegments-1].getWidth() * 0.5f , 0 ).scl(1f/32)));
		segment2anchor2Joint.localAnchorB.set((new Vector2(-anchor2.getWidth() * 0.5f , 0 ).scl(1f/32)));
		segment2anchor2Joint.collideConnected = false;
		pPhysicsWorld.createJoint(segment2anchor2Joint);
	}
}
