// Stand-in for the AndEngine Box2D extension class PhysicsConstants, written from the game's call sites.
package org.andengine.extension.physics.box2d.util.constants;

public final class PhysicsConstants {
	/** Pixels per Box2D metre; the game hard-codes the same 32 in many places. */
	public static final float PIXEL_TO_METER_RATIO_DEFAULT = 32f;

	private PhysicsConstants() {
	}
}
