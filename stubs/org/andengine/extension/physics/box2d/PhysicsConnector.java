// Stand-in for the AndEngine Box2D extension class PhysicsConnector, written from the game's call sites:
// after every physics step the entity takes its body's position (and angle).
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.IEntity;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;

public class PhysicsConnector {
	public static final float PIXEL_TO_METER_RATIO_DEFAULT = PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

	private final IEntity mEntity;
	private final Body mBody;
	private final boolean mUpdatePosition;
	private final boolean mUpdateRotation;

	public PhysicsConnector(final IEntity pEntity, final Body pBody) {
		this(pEntity, pBody, true, true);
	}

	public PhysicsConnector(final IEntity pEntity, final Body pBody, final boolean pUpdatePosition, final boolean pUpdateRotation) {
		this.mEntity = pEntity;
		this.mBody = pBody;
		this.mUpdatePosition = pUpdatePosition;
		this.mUpdateRotation = pUpdateRotation;
	}

	public Body getBody() {
		return this.mBody;
	}

	/**
	 * Entity x,y is its centre (AnchorCenter, y up), so it is the body's origin in pixels.
	 * Entity rotation is in degrees, positive clockwise; Box2D angles are radians, positive
	 * counter-clockwise, hence the minus sign.
	 */
	void onUpdate() {
		if (this.mUpdatePosition) {
			final Vector2 position = this.mBody.getPosition();
			this.mEntity.setPosition(position.x * PIXEL_TO_METER_RATIO_DEFAULT, position.y * PIXEL_TO_METER_RATIO_DEFAULT);
		}
		if (this.mUpdateRotation) {
			this.mEntity.setRotation(-this.mBody.getAngle() * MathUtils.radiansToDegrees);
		}
	}
}
