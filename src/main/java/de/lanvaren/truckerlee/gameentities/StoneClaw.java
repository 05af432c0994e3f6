/*
 * Builds a two-claw grabber in a physics world. A top body has two animated claw sprites welded
 * below it, and each sprite follows its own dynamic box body through a physics connector. The
 * constructor creates all bodies and joints, so they exist as soon as the object does. openClaw
 * and closeClaw only play the claw frames in one order or the other and change no physics shape.
 */
package de.lanvaren.truckerlee.gameentities;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;

import de.lanvaren.truckerlee.managers.ResourceManager;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class StoneClaw extends Entity {
	
	private final float width = 200;
	private AnimatedSprite clawLeft;
	private Body bodyClawLeft;
	private AnimatedSprite clawRight;
	private Body bodyClawRight;
	private Sprite clawTop;
	private Body bodyClawTop;
	private float posX;
	private float posY;
	/**
	 * There are four frames at 100 ms each, so one open or close animation lasts 400 ms.
	 */
	private final long[] duration = new long[] { 100, 100, 100, 100 };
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
	private float veloX = 0;
	private float shouldVeloX = 0;
	
	
	public void openClaw() {
		// The frames run from 3 down to 0 once without looping, which is the reverse of closeClaw,
		// so each call ends on the last frame of its order.
		final int indici[] = { 3, 2, 1, 0 };
		
		clawLeft.animate(duration, indici, false);
		clawRight.animate(duration, indici, false);
	}
	
	public void closeClaw() {
		final int indici[] = { 0, 1, 2, 3 };
		
		clawLeft.animate(duration, indici, false);
		clawRight.animate(duration, indici, false);
	}
	

	public StoneClaw(float posX, float posY, PhysicsWorld pWorld) {
		this.posX = posX;
		this.posY = posY;
		
		clawTop = new Sprite(posX, posY + 65, ResourceManager.getInstance().textureTrailer31_ClawTop, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		clawLeft = new AnimatedSprite(posX - 100 - 50, posY, ResourceManager.getInstance().textureTrailer31_Claw, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		clawRight = new AnimatedSprite(posX - 100 + 50, posY, ResourceManager.getInstance().textureTrailer31_Claw, ResourceManager.getInstance().engine.getVertexBufferObjectManager());

		// The claws share positive group 1, so they always collide with each other, and their mask
		// 3 admits categories 1 and 2. The top, with category 4 and mask 1 + 8, and the claws
		// exclude each other's category, so the welded parts never push against one another.
		FixtureDef fixtureClawSprites = new FixtureDef();
		fixtureClawSprites.density = 0.8f;
		fixtureClawSprites.friction = 0.1f;
		fixtureClawSprites.restitution = 0f;
		fixtureClawSprites.filter.groupIndex = 1;
		fixtureClawSprites.filter.categoryBits = 2;
		fixtureClawSprites.filter.maskBits = 3;
		
		FixtureDef fixtureClawTop = new FixtureDef();
		fixtureClawTop.density = 0.1f;
		fixtureClawTop.friction = 0.1f;
		fixtureClawTop.restitution = 0f;
		fixtureClawTop.filter.groupIndex = 0;
		fixtureClawTop.filter.categoryBits = 4;
		fixtureClawTop.filter.maskBits = 1 + 8;
		
		// Each body takes its size and position from its sprite. The connector then moves the
		// sprite to follow the simulated body on each step.
		bodyClawTop = PhysicsFactory.createBoxBody(pWorld, clawTop, BodyDef.BodyType.DynamicBody, fixtureClawTop);
		pWorld.registerPhysicsConnector(new PhysicsConnector(clawTop, bodyClawTop));
		bodyClawRight = PhysicsFactory.createBoxBody(pWorld, clawRight, BodyDef.BodyType.DynamicBody, fixtureClawSprites);
		pWorld.registerPhysicsConnector(new PhysicsConnector(clawRight, bodyClawRight));
		bodyClawLeft = PhysicsFactory.createBoxBody(pWorld, clawLeft, BodyDef.BodyType.DynamicBody, fixtureClawSprites);
		pWorld.registerPhysicsConnector(new PhysicsConnector(clawLeft, bodyClawLeft));
	
		
		// String tags let any code that receives one of these Body objects tell the three parts
		// apart through getUserData.
		bodyClawTop.setUserData("ClawTop");
		bodyClawLeft.setUserData("ClawLeft");
		bodyClawRight.setUserData("ClawRight");
		
		
		WeldJointDef jointLeft = new WeldJointDef();
		jointLeft.bodyA = bodyClawTop;
		jointLeft.bodyB = bodyClawLeft;
		// Anchors are in metres. At AndEngine's default 32 px per metre, each claw hangs from a
		// point 18 px to one side of the top's centre and 13 px off it vertically, joined 20 px
		// from the claw's own centre.
		jointLeft.localAnchorA.set(-0.5625f, -0.40625f);
		jointLeft.localAnchorB.set(0f, 0.625f);	
		pWorld.createJoint(jointLeft);
		
		WeldJointDef jointRight = new WeldJointDef();
		jointRight.bodyA = bodyClawTop;
		jointRight.bodyB = bodyClawRight;
		jointRight.localAnchorA.set(0.5625f, -0.40625f);
		jointRight.localAnchorB.set(0f, 0.625f);
		pWorld.createJoint(jointRight);


		
		// Only the sprites are attached here. The bodies live in the physics world passed in,
		// which keeps driving the sprites through the connectors.
		attachChild(clawTop);
		attachChild(clawLeft);
		attachChild(clawRight);
	
		
	}
	public Body getBodyClawLeft() {
		return bodyClawLeft;
	}
	public Body getBodyClawRight() {
		return bodyClawRight;
	}
	public Body getBodyClawTop() {
		return bodyClawTop;
	}
	public AnimatedSprite getClawLeft() {
		return clawLeft;
	}
	public AnimatedSprite getClawRight() {
		return clawRight;
	}
	public Sprite getClawTop() {
		return clawTop;
	}

}
