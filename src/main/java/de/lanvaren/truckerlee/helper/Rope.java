/*
 * Builds a hanging chain of dynamic Box2D box bodies below a given body, each driven by a sprite
 * through a PhysicsConnector. The constructor does all the work in one pass: it places each
 * segment's sprite, creates its body, and joins it to the previous segment or, for the first one,
 * to the given body. The last body is tagged "Kette" and returned by getLastSegment.
 */
package de.lanvaren.truckerlee.helper;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

import de.lanvaren.truckerlee.managers.ResourceManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Rope  {
	
	/**
	 * Sprites and bodies share indices: element c of each array is the same segment, ordered from
	 * the anchor body outward.
	 */
	public final Sprite[] RopeSegments;
	public final Body[] RopeSegmentsBodies;
	/**
	 * One fixture definition is reused and changed for every segment, so each body gets the
	 * density it had when that body was created.
	 */
	public FixtureDef RopeSegmentFixtureDef;
	public final float ropeSegmentsWidth;
	public final float ropeSegmentsLength;
	public final float ropeSegmentsOverlap;
	public final int numRopeSegments;	

	public Rope(Body connectedToBody, int numRopeSegments, float ropeSegmentLength, float ropeSegmentWidth,
			float ropeSegmentOverlap, float densityEnde, float densityAnfang, float offsetX, IEntity pScene,
			PhysicsWorld pPhysicsWorld, VertexBufferObjectManager vertexBufferObjectManager){
		// ##### Strick Seilabschnitte/Glieder berechnen
		this.numRopeSegments = numRopeSegments;
		this.ropeSegmentsLength = ropeSegmentLength;
		this.ropeSegmentsWidth = ropeSegmentWidth;
		this.ropeSegmentsOverlap = ropeSegmentOverlap;
		RopeSegments = new Sprite[this.numRopeSegments];
		RopeSegmentsBodies = new Body[this.numRopeSegments];
		// Density starts at densityAnfang and drops by (densityAnfang - densityEnde) /
		// numRopeSegments per segment; with 2, 1 and 4 segments the values are 2.0, 1.75, 1.5,
		// 1.25.
		RopeSegmentFixtureDef = PhysicsFactory.createFixtureDef(densityAnfang, 0.5f, 0.2f);
		// A negative group index keeps segments from colliding with each other.
		RopeSegmentFixtureDef.filter.groupIndex = -1;

		// numRopeSegments must be at least 1, or tagging the last body after the loop reads index
		// -1 and throws.
		for (int c = 0; c < this.numRopeSegments; c++) {
			RevoluteJointDef revoluteJointDef = new RevoluteJointDef();

			//position segment
			if (c < 1)
				this.RopeSegments[c] = new Sprite(connectedToBody.getWorldCenter().x * 32f + offsetX,
						(connectedToBody.getWorldCenter().y * 32f - this.ropeSegmentsWidth*0.5f)+this.ropeSegmentsOverlap,
						this.ropeSegmentsWidth, this.ropeSegmentsLength, ResourceManager.getInstance().textureContainerCraneRope, vertexBufferObjectManager);
			else
				this.RopeSegments[c] = new Sprite(RopeSegments[c - 1].getX(),
						(RopeSegments[c - 1].getY() - this.ropeSegmentsLength * 0.5f), 
						this.ropeSegmentsWidth, this.ropeSegmentsLength,ResourceManager.getInstance().textureContainerCraneRope, vertexBufferObjectManager);

			//Dichte pro Glied vom Anfangs- zum Endwert verringern
			if (c > 0)
				RopeSegmentFixtureDef.density -= (densityAnfang - densityEnde) / this.numRopeSegments;
			
			//Seilglieder nicht miteinander kollidieren lassen
			RopeSegmentFixtureDef.filter.groupIndex = -1;
			// The box body takes its size and position from the sprite, so the sprite must be
			// placed first.
			this.RopeSegmentsBodies[c] = PhysicsFactory.createBoxBody(pPhysicsWorld,
					this.RopeSegments[c], BodyDef.BodyType.DynamicBody,RopeSegmentFixtureDef);
			this.RopeSegmentsBodies[c].setAngularDamping(0.1f);
			this.RopeSegmentsBodies[c].setLinearDamping(0.1f);
			// Bullet mode turns on continuous collision detection for these thin, fast-moving
			// bodies.
			this.RopeSegmentsBodies[c].setBullet(true);
			
			//gelenk erstellen
			if (c < 1)
				revoluteJointDef.initialize(connectedToBody, this.RopeSegmentsBodies[c],this.RopeSegmentsBodies[c].getWorldCenter());
			else {
				// Anchors sit at 0.46 of the length from each center, just inside the box ends,
				// and are divided by 32 because the sprite positions above are world coordinates
				// multiplied by 32.
				revoluteJointDef.bodyA = this.RopeSegmentsBodies[c - 1];
				revoluteJointDef.bodyB = this.RopeSegmentsBodies[c];
				revoluteJointDef.localAnchorA.set(0, (-this.ropeSegmentsLength * 0.46f) / 32);
				revoluteJointDef.localAnchorB.set(0, (this.ropeSegmentsLength * 0.46f) / 32);
			}
			pPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this.RopeSegments[c],this.RopeSegmentsBodies[c]));
			revoluteJointDef.collideConnected = true;
			// The joint is created only after both of its bodies exist in this pass.
			pPhysicsWorld.createJoint(revoluteJointDef);

			// attach rope segments to scene
			this.RopeSegments[c].setZIndex(6);
			pScene.attachChild(this.RopeSegments[c]);
		}
		// The last segment is tagged so that collision code can recognise the end of the chain.
		this.RopeSegmentsBodies[(this.numRopeSegments-1)].setUserData("Kette");
	}
	
	public Body getLastSegment(){
		return this.RopeSegmentsBodies[this.numRopeSegments-1];
	}
}
