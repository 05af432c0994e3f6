// Stand-in for the AndEngine engine class org.andengine.entity.modifier.MoveYModifier (written from the game's call sites).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

/** Moves the entity's y from fromY to toY; x is left alone. */
public class MoveYModifier extends EntityModifier {

	private final float mFromY;
	private final float mToY;

	public MoveYModifier(final float pDuration, final float pFromY, final float pToY) {
		this(pDuration, pFromY, pToY, null);
	}

	public MoveYModifier(final float pDuration, final float pFromY, final float pToY, final IEaseFunction pEaseFunction) {
		super(pDuration, null, pEaseFunction);
		this.mFromY = pFromY;
		this.mToY = pToY;
	}

	@Override
	protected void onSetInitialValues(final IEntity pItem) {
		pItem.setY(this.mFromY);
	}

	@Override
	protected void onSetValues(final IEntity pItem, final float pPercentage) {
		pItem.setY(lerp(this.mFromY, this.mToY, pPercentage));
	}
}
