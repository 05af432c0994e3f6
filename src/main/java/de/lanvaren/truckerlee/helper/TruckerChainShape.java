/*
 * Holds one piece of ground outline as a list of pixel points whose x range is measured on
 * construction. showNextTruckerChainShape compares a position against the left edge to decide when
 * the piece is due. createChainShape turns the points into a static Box2D chain body, and
 * deleteChainShape later destroys it on the update thread. The two flags record which of these
 * steps has happened.
 */
package de.lanvaren.truckerlee.helper;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.WeatherManager;

import java.util.ArrayList;

import org.andengine.extension.physics.box2d.PhysicsWorld;

public class TruckerChainShape {

	private PhysicsWorld mPhysicsWorld;
	
	/**
	 * Replaced by the caller's list in the constructor; that same list object is kept and returned
	 * by getVectorList.
	 */
	private ArrayList<Vector2> vectorList = new ArrayList<Vector2>();

	private Body mChainBody;

	private boolean bShowed = false;
	
	private boolean bDeleted = false;
	
	private float minX;
	
	private float maxX;
	
	public TruckerChainShape(PhysicsWorld physicsWorld, ArrayList<Vector2> vectorList) {
		this.mPhysicsWorld = physicsWorld;
		this.vectorList = vectorList;
		// Seeding from the first point needs a non-empty list; an empty one throws here.
		minX = vectorList.get(0).x;
		maxX = vectorList.get(0).x;
		getMinAndMax();
	}
	
	private void getMinAndMax() {
		for (int i = 0; i < vectorList.size(); i++) {
			minX = Math.min(minX, vectorList.get(i).x);
			maxX = Math.max(maxX, vectorList.get(i).x);
		}
	}
	
	
	public void createChainShape() {
		ChainShape shape = new ChainShape();

		Vector2[] array = new Vector2[vectorList.size()];
		
		// pixels to physics meters
		for (int i = 0; i < vectorList.size(); i++) {
			// Divides by 32 pixels per metre, so a point at (640, 96) becomes (20, 3).
			array[i] = new Vector2(vectorList.get(i).x/32f, vectorList.get(i).y/32f);
		}
		
		shape.createChain(array);
		
		FixtureDef boundaryFixtureDef = new FixtureDef();
	
		// Friction follows the weather at build time: 2 when clear, 0.8 in rain, 0.1 in snow. Any
		// other state leaves the FixtureDef default, and later weather changes don't touch an
		// existing body.
		if (WeatherManager.getInstance().getWeatherState().equals(WeatherManager.WEATHERSTATE.CLEAR)) {
			boundaryFixtureDef.friction =2f;
		}
		if (WeatherManager.getInstance().getWeatherState().equals(WeatherManager.WEATHERSTATE.RAIN)) {
			boundaryFixtureDef.friction =0.8f;
		}
		if (WeatherManager.getInstance().getWeatherState().equals(WeatherManager.WEATHERSTATE.SNOW)) {
			boundaryFixtureDef.friction =0.1f;
		}
		boundaryFixtureDef.restitution = 0f;
		boundaryFixtureDef.density = 100f;

		BodyDef boundaryBodyDef = new BodyDef();
		boundaryBodyDef.type = BodyDef.BodyType.StaticBody;
		boundaryBodyDef.bullet = true;

		mChainBody = mPhysicsWorld.createBody(boundaryBodyDef);

		boundaryFixtureDef.shape = shape;
		Fixture fixture  = mChainBody.createFixture(boundaryFixtureDef);
		fixture.setUserData("Ground");

		// Box2D copies the shape into the fixture, so the temporary shape can be disposed once the
		// fixture exists.
		shape.dispose();
		bShowed = true;
		mChainBody.setUserData("Ground");
	}
	
	public void deleteChainShape() {
		// Posting to the update thread keeps body removal out of a running physics step. As a
		// result, bDeleted turns true only after the runnable runs, not when this method returns.
		ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {
			
			@Override
			public void run() {
				bDeleted = true;
				if (mChainBody != null) {
					mPhysicsWorld.destroyBody(mChainBody);
				}
				mChainBody = null;
			}
		});
	}

	
	public float getMaxX() {
		return maxX;
	}
	
	public ArrayList<Vector2> getVectorList() {
		return vectorList;
	}
	
	public boolean isDeleted() {
		return bDeleted;
	}
	
	public boolean isShowed() {
		return bShowed;
	}

	
	public boolean showNextTruckerChainShape(float currentPositionX) {
		// True once the point 1000 pixels ahead passes the left edge. With minX 5000, a position
		// of 4100 gives 5100 and returns true, while 4000 gives exactly 5000 and returns false.
		if ((currentPositionX + 1000) > minX) {
			return true;
		}
		return false;
	}
}
