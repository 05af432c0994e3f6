// Stand-in for the AndEngine Box2D extension class PhysicsWorld, written from the game's call sites:
// an update handler that hands all physics to a libGDX Box2D World and then moves the connected entities.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointDef;
import com.badlogic.gdx.physics.box2d.World;

import org.andengine.engine.handler.IUpdateHandler;

import java.util.ArrayList;

public class PhysicsWorld implements IUpdateHandler {
	static {
		Box2D.init();
	}

	private static final int VELOCITY_ITERATIONS_DEFAULT = 8;
	private static final int POSITION_ITERATIONS_DEFAULT = 3;

	private final Vector2 mGravity;
	private final boolean mAllowSleep;
	private final int mVelocityIterations;
	private final int mPositionIterations;
	private boolean mContinuousPhysics = true;
	private ContactListener mContactListener;
	private final ArrayList<PhysicsConnector> mPhysicsConnectors = new ArrayList<PhysicsConnector>();

	/** Made on first use: the game builds many worlds it never fills (one per material constructor). */
	private World mWorld;

	public PhysicsWorld(final Vector2 pGravity, final boolean pAllowSleep) {
		this(pGravity, pAllowSleep, VELOCITY_ITERATIONS_DEFAULT, POSITION_ITERATIONS_DEFAULT);
	}

	protected PhysicsWorld(final Vector2 pGravity, final boolean pAllowSleep, final int pVelocityIterations, final int pPositionIterations) {
		this.mGravity = new Vector2(pGravity);
		this.mAllowSleep = pAllowSleep;
		this.mVelocityIterations = pVelocityIterations;
		this.mPositionIterations = pPositionIterations;
	}

	private World getWorld() {
		if (this.mWorld == null) {
			this.mWorld = new World(this.mGravity, this.mAllowSleep);
			this.mWorld.setContinuousPhysics(this.mContinuousPhysics);
			this.mWorld.setContactListener(this.mContactListener);
		}
		return this.mWorld;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.step(pSecondsElapsed);
		this.updatePhysicsConnectors();
	}

	/** A world not made yet holds no bodies: nothing to step. */
	protected void step(final float pTimeStep) {
		if (this.mWorld != null) {
			this.mWorld.step(pTimeStep, this.mVelocityIterations, this.mPositionIterations);
		}
	}

	protected void updatePhysicsConnectors() {
		for (int i = 0; i < this.mPhysicsConnectors.size(); i++) {
			this.mPhysicsConnectors.get(i).onUpdate();
		}
	}

	@Override
	public void reset() {
	}

	public Body createBody(final BodyDef pBodyDef) {
		return this.getWorld().createBody(pBodyDef);
	}

	/** Returns the concrete joint (RevoluteJoint, PrismaticJoint, WeldJoint ...) made from the def. */
	public Joint createJoint(final JointDef pJointDef) {
		return this.getWorld().createJoint(pJointDef);
	}

	/** Also drops the connectors of the body: its libGDX object is freed and reused for later bodies. */
	public void destroyBody(final Body pBody) {
		for (int i = this.mPhysicsConnectors.size() - 1; i >= 0; i--) {
			if (this.mPhysicsConnectors.get(i).getBody() == pBody) {
				this.mPhysicsConnectors.remove(i);
			}
		}
		this.getWorld().destroyBody(pBody);
	}

	public void destroyJoint(final Joint pJoint) {
		this.getWorld().destroyJoint(pJoint);
	}

	public void registerPhysicsConnector(final PhysicsConnector pPhysicsConnector) {
		this.mPhysicsConnectors.add(pPhysicsConnector);
	}

	public void setContactListener(final ContactListener pContactListener) {
		this.mContactListener = pContactListener;
		if (this.mWorld != null) {
			this.mWorld.setContactListener(pContactListener);
		}
	}

	public void setContinuousPhysics(final boolean pContinuousPhysics) {
		this.mContinuousPhysics = pContinuousPhysics;
		if (this.mWorld != null) {
			this.mWorld.setContinuousPhysics(pContinuousPhysics);
		}
	}
}
