/*
 * Hangs a flexible hose between two existing physics bodies by building a jointed chain of segment
 * bodies and welding its two ends to those bodies at given local anchors. draw() does all the
 * building and registers a PhysicsConnector for every segment so its sprite follows the
 * simulation. The fitting bodies are supplied by the caller and must already sit at their final
 * positions, because the end segments are placed from their current positions.
 */
package de.lanvaren.truckerlee.helper;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;

import de.lanvaren.truckerlee.managers.ResourceManager;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;

public class CementTrailerHose {
	
	private Scene scene;
	private PhysicsWorld physicsWorld;
	
	public Sprite[] HoseSegments;
	public Body[] HoseSegmentsBodies;
	/**
	 * The bodies the hose ends attach to, with the anchor on each body given in that body's local
	 * coordinates.
	 */
	private Body contactBody1, contactBody2;
	private Vector2 localAnchor1, localAnchor2;
	private int numHoseSegments;
	private int zIndex;
	public FixtureDef HoseSegmentFixtureDef;
	private final float hoseLength = 23.0f;
	private final float hoseWidth = 15f;
	
	/**
	 * Only stores its arguments; the hose exists in the world only after draw().
	 */
	public CementTrailerHose(Body contactBody1, Body contactBody2, Vector2 localAnchor1, Vector2 localAnchor2, int numHoseSegments, int zIndex, Scene scene, PhysicsWorld physicsWorld, VertexBufferObjectManager vbo) {
		
		this.contactBody1 = contactBody1;
		this.contactBody2 = contactBody2;
		this.localAnchor1 = localAnchor1;
		this.localAnchor2 = localAnchor2;
		this.numHoseSegments = numHoseSegments;
		this.zIndex = zIndex;
		this.scene = scene;
		this.physicsWorld = physicsWorld;
		this.vbo = vbo;
	}
	
	private VertexBufferObjectManager vbo;
	
	/**
	 * Needs at least two segments, since the closing joint uses index numHoseSegments - 2.
	 */
	public void draw() {
		
		HoseSegments = new Sprite[numHoseSegments];
		HoseSegmentsBodies = new Body[numHoseSegments];
		
		HoseSegmentFixtureDef = PhysicsFactory.createFixtureDef(1f, 0.5f, 0.2f);
		// Segments share a negative group index, so they never collide with one another.
		HoseSegmentFixtureDef.filter.groupIndex = -1;
		
		for (int i = 0; i < numHoseSegments - 1; i++) {
			RevoluteJointDef hoseSegmentsRevoluteJointDef = new RevoluteJointDef();
			
			if (i < 1) {
				// Body positions are in meters; multiplying by the default ratio gives the pixel
				// position the sprite needs.
				HoseSegments[i] = new Sprite(contactBody1.getPosition().x * PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, contactBody1.getPosition().y * PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, ResourceManager.getInstance().textureHoseCement, vbo);
				HoseSegmentsBodies[i] = PhysicsFactory.createBoxBody(physicsWorld, HoseSegments[i], BodyDef.BodyType.DynamicBody, HoseSegmentFixtureDef);
			} else {
				// Later segments start 15 px to the right of the previous one; the joints then
				// pull them into place.
				HoseSegments[i] = new Sprite(HoseSegments[i - 1].getX() + (hoseWidth), HoseSegments[i - 1].getY(), ResourceManager.getInstance().textureHoseCement, vbo);
				HoseSegmentsBodies[i] = PhysicsFactory.createBoxBody(physicsWorld, HoseSegments[i], BodyDef.BodyType.DynamicBody, HoseSegmentFixtureDef);
				HoseSegmentsBodies[i].setAngularDamping(0.1f);
				HoseSegmentsBodies[i].setLinearDamping(0.1f);
				HoseSegmentsBodies[i].setBullet(true);
			}
			
			if (i > 0) {
				hoseSegmentsRevoluteJointDef.bodyA = HoseSegmentsBodies[i - 1];
				hoseSegmentsRevoluteJointDef.bodyB = HoseSegmentsBodies[i];
				hoseSegmentsRevoluteJointDef.localAnchorA.set(0, -24f / 64f);
				hoseSegmentsRevoluteJointDef.localAnchorB.set(0, 22f / 64f);
				hoseSegmentsRevoluteJointDef.collideConnected = false;
				// A motor held at speed 0 with limited torque resists bending up to 10 units of
				// torque, so the hose sags stiffly instead of swinging freely.
				hoseSegmentsRevoluteJointDef.enableMotor = true;
				hoseSegmentsRevoluteJointDef.motorSpeed = 0;
				hoseSegmentsRevoluteJointDef.maxMotorTorque = 10.0f;
				physicsWorld.createJoint(hoseSegmentsRevoluteJointDef);
			}
			
			// The scale is applied after the body is created, so only the drawn sprite is
			// narrowed.
			HoseSegments[i].setScale(0.75f, 1f);
			HoseSegmentsBodies[i].setUserData("CementHose");
			PhysicsConnector hoseSegmentConnector = new PhysicsConnector(HoseSegments[i], HoseSegmentsBodies[i]);
			physicsWorld.registerPhysicsConnector(hoseSegmentConnector);
			HoseSegments[i].setZIndex(zIndex);
			scene.attachChild(HoseSegments[i]);
			
		}
		
		// The last segment starts at the second body's position and is joined to the chain only by
		// the closing joint.
		HoseSegments[numHoseSegments - 1] = new Sprite(contactBody2.getPosition().x * PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, contactBody2.getPosition().y * PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, ResourceManager.getInstance().textureHoseCement, vbo);
		HoseSegmentsBodies[numHoseSegments - 1] = PhysicsFactory.createBoxBody(physicsWorld, HoseSegments[numHoseSegments - 1], BodyDef.BodyType.DynamicBody, HoseSegmentFixtureDef);
		HoseSegments[numHoseSegments - 1].setZIndex(zIndex);
		HoseSegments[numHoseSegments - 1].setScale(0.75f, 1f);
		HoseSegmentsBodies[numHoseSegments - 1].setUserData("CementHose");
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(HoseSegments[numHoseSegments - 1], HoseSegmentsBodies[numHoseSegments - 1]));
		scene.attachChild(HoseSegments[numHoseSegments - 1]);
		
		// Holds the last segment at 90 degrees relative to contactBody2.
		WeldJointDef weldJointDef1 = new WeldJointDef();
		weldJointDef1.bodyA = HoseSegmentsBodies[numHoseSegments - 1];
		weldJointDef1.bodyB = contactBody2;
		weldJointDef1.localAnchorA.set(0, 22f / 64f);
		weldJointDef1.localAnchorB.set(localAnchor2);
		weldJointDef1.referenceAngle = MathUtils.degToRad(90f);
		weldJointDef1.collideConnected = false;
		physicsWorld.createJoint(weldJointDef1);
		// Holds the first segment at -15 degrees relative to contactBody1, so both hose ends
		// follow their fittings.
		WeldJointDef weldJointDef2 = new WeldJointDef();
		weldJointDef2.bodyA = HoseSegmentsBodies[0];
		weldJointDef2.bodyB = contactBody1;
		weldJointDef2.localAnchorA.set(0, 22f / 64f);
		weldJointDef2.localAnchorB.set(localAnchor1);
		weldJointDef2.referenceAngle = MathUtils.degToRad(-15f);
		weldJointDef2.collideConnected = false;
		physicsWorld.createJoint(weldJointDef2);
		
		// Joins the last segment to the final one built in the loop, completing the chain between
		// both welds.
		RevoluteJointDef RevoluteJointDef2 = new RevoluteJointDef();
		RevoluteJointDef2.bodyA = HoseSegmentsBodies[numHoseSegments - 1];
		RevoluteJointDef2.bodyB = HoseSegmentsBodies[numHoseSegments - 2];
		RevoluteJointDef2.localAnchorB.set(0, -27f / 64f);
		RevoluteJointDef2.localAnchorA.set(0, -27f / 64f);
		RevoluteJointDef2.collideConnected = false;
		physicsWorld.createJoint(RevoluteJointDef2);
		
	}
	
}
