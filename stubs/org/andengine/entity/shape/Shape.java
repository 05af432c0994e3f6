// Stand-in for the AndEngine engine class org.andengine.entity.shape.Shape (written from the game's call sites).
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;

/**
 * A rectangular entity (sprites, rectangles, texts, lines) that can be a touch area and can be tested for
 * overlap. Blend function and culling are only stored.
 */
public class Shape extends Entity implements ITouchArea {

	protected int mBlendFunctionSource;
	protected int mBlendFunctionDestination;
	protected boolean mCullingEnabled;

	public Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public void setBlendFunction(final int pBlendFunctionSource, final int pBlendFunctionDestination) {
		this.mBlendFunctionSource = pBlendFunctionSource;
		this.mBlendFunctionDestination = pBlendFunctionDestination;
	}

	public void setCullingEnabled(final boolean pCullingEnabled) {
		this.mCullingEnabled = pCullingEnabled;
	}

	/** Whether the scene point lies on this shape's rectangle (all transforms applied). */
	@Override
	public boolean contains(final float pX, final float pY) {
		final float[] local = this.convertSceneCoordinatesToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= this.getWidth() && local[1] >= 0 && local[1] <= this.getHeight();
	}

	/** Not handled unless a subclass says so. */
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}

	/** Whether the two rectangles overlap in scene coordinates (separating-axis test on the rotated corners). */
	public boolean collidesWith(final IEntity pOther) {
		final float[] a = Shape.sceneCorners(this);
		final float[] b = Shape.sceneCorners(pOther);
		return !Shape.hasSeparatingAxis(a, b) && !Shape.hasSeparatingAxis(b, a);
	}

	private static float[] sceneCorners(final IEntity pEntity) {
		final float w = pEntity.getWidth();
		final float h = pEntity.getHeight();
		final float[] corners = new float[8];
		final float[][] local = { { 0, 0 }, { w, 0 }, { w, h }, { 0, h } };
		for (int i = 0; i < 4; i++) {
			final float[] p = pEntity.convertLocalCoordinatesToSceneCoordinates(local[i][0], local[i][1]);
			corners[2 * i] = p[0];
			corners[2 * i + 1] = p[1];
		}
		return corners;
	}

	/** Whether one of the edge normals of polygon pA separates the two polygons. */
	private static boolean hasSeparatingAxis(final float[] pA, final float[] pB) {
		for (int i = 0; i < 4; i++) {
			final int j = (i + 1) % 4;
			final float axisX = -(pA[2 * j + 1] - pA[2 * i + 1]);
			final float axisY = pA[2 * j] - pA[2 * i];
			if (axisX == 0 && axisY == 0) {
				continue;
			}
			float minA = Float.POSITIVE_INFINITY, maxA = Float.NEGATIVE_INFINITY;
			float minB = Float.POSITIVE_INFINITY, maxB = Float.NEGATIVE_INFINITY;
			for (int k = 0; k < 4; k++) {
				final float projA = pA[2 * k] * axisX + pA[2 * k + 1] * axisY;
				final float projB = pB[2 * k] * axisX + pB[2 * k + 1] * axisY;
				minA = Math.min(minA, projA);
				maxA = Math.max(maxA, projA);
				minB = Math.min(minB, projB);
				maxB = Math.max(maxB, projB);
			}
			if (maxA < minB || maxB < minA) {
				return true;
			}
		}
		return false;
	}
}
