/*
 * Builds a crane grabber: two ropes hang from balkenBody, a top body is pinned to the rope ends,
 * and four animated claw sprites are welded below the top. Only balkenBody is driven directly, and
 * the ropes, top and claws follow it through joints and the simulation. setCraneXVelocity only
 * sets a target speed, which onManagedUpdate ramps towards each frame and zeroes at the x bounds.
 * setCraneYVelocity applies its speed at once and checks the y bounds itself. Both stop the crane
 * when GameManager reports energy off.
 */
package de.lanvaren.truckerlee.gameentities;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;

import de.lanvaren.truckerlee.helper.Rope;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.scenes.GameLevel;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class TimberClaw extends Entity {

	
	private final float width = 200;
	private AnimatedSprite clawLeft;
	private Body bodyClawLeft;
	private AnimatedSprite clawRight;
	private Body bodyClawRight;
	private Sprite clawTop;
	private Body bodyClawTop;
	private float posX;
	private float posY;
	private final long[] duration = new long[] { 100, 100, 100, 100 };
	/**
	 * These bounds are in pixels and are measured from posX and posY, not from balkenBody's start,
	 * which sits 300 px from posY. The setters below can change them at any time.
	 */
	private float minX;
	private float maxX;
	private float maxY;
	private float minY;
	private Body balkenBody;
	private AnimatedSprite clawLeft2;
	private Body bodyClawLeft2;
	private AnimatedSprite clawRight2;
	private Body bodyClawRight2;
	private final float accelerationFactor = 0.9f;
	private final float MAXVELOX = 80.5f;
	/**
	 * veloX is balkenBody's current horizontal speed and shouldVeloX is its target, both in metres
	 * per second.
	 */
	private float veloX = 0;
	private float shouldVeloX = 0;
	
	public TimberClaw(float posX, float posY, float minX, float maxX, float minY, float maxY, PhysicsWorld pWorld) {
		this.posX = posX;
		this.posY = posY;
		this.minX = minX;
		this.maxX = maxX;
		this.maxY = maxY;
		this.minY = minY;
		
		clawTop = new Sprite(posX, posY + 65, ResourceManager.getInstance().textureWoodClawTop, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		clawLeft = new AnimatedSprite(posX - 100 - 50, posY, ResourceManager.getInstance().textureWoodClaw, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		clawRight = new AnimatedSprite(posX - 100 + 50, posY, ResourceManager.getInstance().textureWoodClaw, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		clawLeft2 = new AnimatedSprite(posX + 100 - 50, posY, ResourceManager.getInstance().textureWoodClaw, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		clawRight2 = new AnimatedSprite(posX + 100 + 50, posY, ResourceManager.getInstance().textureWoodClaw, ResourceManager.getInstance().engine.getVertexBufferObjectManager());

		// The four claws share group 1 with category and mask 2, so they collide with one another.
		// The top and the claws exclude each other's category, so the welded parts never push
		// apart.
		FixtureDef fixtureClawSprites = new FixtureDef();
		fixtureClawSprites.density = 0.05f;
		fixtureClawSprites.friction = 1.5f;
		fixtureClawSprites.restitution = 0f;
		fixtureClawSprites.filter.groupIndex = 1;
		fixtureClawSprites.filter.categoryBits = 2;
		fixtureClawSprites.filter.maskBits = 2;
		
		FixtureDef fixtureClawTop = new FixtureDef();
		// With density 1 against 0.05 for the claws, the top carries most of the hanging mass.
		fixtureClawTop.density = 1f;
		fixtureClawTop.friction = 1.5f;
		fixtureClawTop.restitution = 0f;
		fixtureClawTop.filter.groupIndex = 0;
		fixtureClawTop.filter.categoryBits = 4;
		fixtureClawTop.filter.maskBits = 1 + 8;
		
		bodyClawTop = PhysicsFactory.createBoxBody(pWorld, clawTop, BodyDef.BodyType.DynamicBody, fixtureClawTop);
		pWorld.registerPhysicsConnector(new PhysicsConnector(clawTop, bodyClawTop));
		bodyClawRight = PhysicsFactory.createBoxBody(pWorld, clawRight, BodyDef.BodyType.DynamicBody, fixtureClawSprites);
		pWorld.registerPhysicsConnector(new PhysicsConnector(clawRight, bodyClawRight));
		bodyClawLeft = PhysicsFactory.createBoxBody(pWorld, clawLeft, BodyDef.BodyType.DynamicBody, fixtureClawSprites);
		pWorld.registerPhysicsConnector(new PhysicsConnector(clawLeft, bodyClawLeft));
		bodyClawRight2 = PhysicsFactory.createBoxBody(pWorld, clawRight2, BodyDef.BodyType.DynamicBody, fixtureClawSprites);
		pWorld.registerPhysicsConnector(new PhysicsConnector(clawRight2, bodyClawRight2));
		bodyClawLeft2 = PhysicsFactory.createBoxBody(pWorld, clawLeft2, BodyDef.BodyType.DynamicBody, fixtureClawSprites);
		pWorld.registerPhysicsConnector(new PhysicsConnector(clawLeft2, bodyClawLeft2));
		
		bodyClawTop.setUserData("ClawTop");
		bodyClawLeft.setUserData("ClawLeft");
		bodyClawRight.setUserData("ClawRight");
		bodyClawLeft2.setUserData("ClawLeft2");
		bodyClawRight2.setUserData("ClawRight2");
		
		// Weld anchors are in metres. At 32 px per metre, the claws hang from points at -156, -56,
		// 58 and 158 px along the top, close to where the sprites were placed at -150, -50, 50 and
		// 150 px from posX. Each claw is joined 53 px from its own centre.
		WeldJointDef jointLeft = new WeldJointDef();
		jointLeft.bodyA = bodyClawTop;
		jointLeft.bodyB = bodyClawLeft;
		jointLeft.localAnchorA.set(-4.875f, -0.40625f);
		jointLeft.localAnchorB.set(0f, 1.65625f);	
		pWorld.createJoint(jointLeft);
		
		WeldJointDef jointRight = new WeldJointDef();
		jointRight.bodyA = bodyClawTop;
		jointRight.bodyB = bodyClawRight;
		jointRight.localAnchorA.set(-1.75f, -0.40625f);
		jointRight.localAnchorB.set(0f, 1.65625f);
		pWorld.createJoint(jointRight);

		WeldJointDef jointLeft2 = new WeldJointDef();
		jointLeft2.bodyA = bodyClawTop;
		jointLeft2.bodyB = bodyClawLeft2;
		jointLeft2.localAnchorA.set(1.8125f, -0.40625f);
		jointLeft2.localAnchorB.set(0f, 1.65625f);	
		pWorld.createJoint(jointLeft2);
		
		WeldJointDef jointRight2 = new WeldJointDef();
		jointRight2.bodyA = bodyClawTop;
		jointRight2.bodyB = bodyClawRight2;
		jointRight2.localAnchorA.set(4.9375f, -0.40625f);
		jointRight2.localAnchorB.set(0f, 1.65625f);
		pWorld.createJoint(jointRight2);
		
FixtureDef fixtureBalken = new FixtureDef();
		fixtureBalken.density = 1f;
		fixtureBalken.friction = 0.1f;
		fixtureBalken.restitution = 0.1f;
		
		fixtureBalken.filter.categoryBits = 1;
		fixtureBalken.filter.maskBits = 0; //this is not a collidable we just want to control the speed
		
		// This rectangle is never attached to this entity, so it only gives balkenBody its size
		// and starting position.
		Entity pRectangle = new Rectangle(posX, posY + 300, width, 20, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		pRectangle.setColor(1, 0, 0);
		// A kinematic body ignores forces and gravity and moves only by the velocity set on it,
		// which is how the update and setCraneYVelocity move the crane.
		balkenBody = PhysicsFactory.createBoxBody(pWorld, pRectangle, BodyDef.BodyType.KinematicBody, fixtureBalken);
		pWorld.registerPhysicsConnector(new PhysicsConnector(pRectangle, balkenBody));
		
		// Both ropes start from balkenBody and are built in the managed game scene. Their last
		// segments carry the top.
		Rope leftRope = new Rope(balkenBody, 9, 40, 4, 0 , 2, 4 , -99, GameLevel.getInstance().thisManagedGameScene , pWorld, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		Rope rightRope = new Rope(balkenBody, 9, 40, 4, 0 , 2, 4 , 99, GameLevel.getInstance().thisManagedGameScene, pWorld, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		// Revolute joints let the top swing on each rope end. Their anchors sit ±4.921875 m (157.5
		// px) from the top's centre, and collideConnected false keeps the rope end and the top
		// from colliding.
		RevoluteJointDef lRJoint = new RevoluteJointDef();
		lRJoint.bodyA = leftRope.getLastSegment();
		lRJoint.bodyB = bodyClawTop;
		lRJoint.localAnchorA.set(0, -0.625f);
		lRJoint.localAnchorB.set(-4.921875f, 0.28125f);
		lRJoint.collideConnected = false;
		lRJoint.enableLimit = false;
		lRJoint.enableMotor = false;
		pWorld.createJoint(lRJoint);
		
		RevoluteJointDef rRJoint = new RevoluteJointDef();
		rRJoint.bodyA = rightRope.getLastSegment();
		rRJoint.bodyB = bodyClawTop;
		rRJoint.localAnchorA.set(0, -0.625f);
		rRJoint.localAnchorB.set(4.921875f, 0.28125f);
		rRJoint.collideConnected = false;
		rRJoint.enableLimit = false;
		rRJoint.enableMotor = false;
		pWorld.createJoint(rRJoint);
		
		attachChild(clawTop);
		attachChild(clawLeft);
		attachChild(clawRight);
		attachChild(clawLeft2);
		attachChild(clawRight2);
		
	}
	
	/**
	 * Each of the four claws plays frames 3 to 0 once, taking 400 ms in all, and closeClaw plays
	 * the reverse order.
	 */
	public void openClaw() {
		final int indici[] = { 3, 2, 1, 0 };
		
		clawLeft.animate(duration, indici, false);
		clawRight.animate(duration, indici, false);
		clawRight2.animate(duration, indici, false);
		clawLeft2.animate(duration, indici, false);
	}
	
	public void closeClaw() {
		final int indici[] = { 0, 1, 2, 3 };
		
		clawLeft.animate(duration, indici, false);
		clawRight.animate(duration, indici, false);
		clawRight2.animate(duration, indici, false);
		clawLeft2.animate(duration, indici, false);
	}

	public Body getBodyClawLeft() {
		return bodyClawLeft;
	}

	public Body getBodyClawLeft2() {
		return bodyClawLeft2;
	}

	public Body getBodyClawRight() {
		return bodyClawRight;
	}

	public Body getBodyClawRight2() {
		return bodyClawRight2;
	}

	public Body getBodyClawTop() {
		return bodyClawTop;
	}

	public AnimatedSprite getClawLeft() {
		return clawLeft;
	}

	public AnimatedSprite getClawLeft2() {
		return clawLeft2;
	}

	public AnimatedSprite getClawRight() {
		return clawRight;
	}

	public AnimatedSprite getClawRight2() {
		return clawRight2;
	}

	/**
	 * Sets the target horizontal crane velocity. The scaling factor defines how fast the crane goes,
	 * a smaller value gives a slower movement and vice versa
	 * @param factor
	 */
	public void setCraneXVelocity(float factor) {
		
		if (!GameManager.getInstance().isEnergyOn()) {
			veloX = 0;
			shouldVeloX = 0;
			return;
		}
		
		// Sets a target only. Factor 1 gives 3 m/s, which is 96 px/s. When energy is off, veloX and
		// the target are both reset, so the crane stays still.
		shouldVeloX = factor * 3;

	}
	

	
	@Override
	public void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		
		// The velocity ramps at 0.9 m/s per second, so 0 to 3 m/s takes about 3.3 s. A step stops
		// at the target and does not pass it.
		if (veloX < shouldVeloX) {
			//beschleunigen nach rechts
			veloX = Math.min(shouldVeloX, veloX + accelerationFactor * pSecondsElapsed);
		} 
		
		// The two ramp checks never both apply in one frame, because the first one leaves veloX at
		// or below the target.
		if (veloX > shouldVeloX) {
			veloX = Math.max(shouldVeloX, veloX - accelerationFactor * pSecondsElapsed);
		}
		// Body positions are in metres, so they are multiplied by 32 to compare them in pixels.
		// Only the target is zeroed, and only while it still points outward, so reversing stays
		// allowed. Meanwhile veloX ramps down from its current value, so from 3 m/s balkenBody
		// runs about 5 m (160 px) past the bound.
		if (balkenBody.getPosition().x * 32.0f > posX + maxX && shouldVeloX > 0) {
			//just set left movement as possible
			shouldVeloX = 0;
		}
		
		if (balkenBody.getPosition().x * 32.0f  < posX + minX && shouldVeloX < 0) {
			//just set right movement as possible
			shouldVeloX = 0;
		}
		
		// Only the x component is overwritten here, so the y speed set by setCraneYVelocity is
		// kept.
		balkenBody.setLinearVelocity(veloX, balkenBody.getLinearVelocity().y );
		
	}
	
	public void setCraneYVelocity(float velocity) {
		
		// With energy off both components are zeroed at once. veloX keeps its value, though, so
		// the next update restores the horizontal speed unless setCraneXVelocity has already
		// cleared it.
		if (!GameManager.getInstance().isEnergyOn()) {
			balkenBody.setLinearVelocity(0, 0);
			return;
		}

		// The speed is applied first, and the checks below only clear it at a bound, so a zero
		// speed passes straight through. A negative speed stops once y is at or below posY + minY,
		// and a positive one stops at posY + maxY; for example, posY 100 and maxY 500 stop at 600
		// px. The checks run only when this method is called, so a caller must keep calling it
		// while moving.
		balkenBody.setLinearVelocity(balkenBody.getLinearVelocity().x, velocity);
		if (velocity < 0) {
			
			if (balkenBody.getPosition().y * 32.0f > posY + minY)
				balkenBody.setLinearVelocity(balkenBody.getLinearVelocity().x, velocity);
			else
				balkenBody.setLinearVelocity(balkenBody.getLinearVelocity().x, 0);
		} 
		if (velocity > 0) {
			
			if (balkenBody.getPosition().y * 32.0f < posY + maxY)
				balkenBody.setLinearVelocity(balkenBody.getLinearVelocity().x, velocity);
			else
				balkenBody.setLinearVelocity(balkenBody.getLinearVelocity().x, 0);
		} 
			
		
	}

	/**
	 * A new bound takes effect at the next update or setCraneYVelocity call.
	 */
	public void setMaxX(float maxX) {
		this.maxX = maxX;
	}

	public void setMaxY(float maxY) {
		this.maxY = maxY;
	}

	public void setMinX(float minX) {
		this.minX = minX;
	}

	public void setMinY(float minY) {
		this.minY = minY;
	}
	
}
