// Stand-in for the AndEngine engine class org.andengine.entity.modifier.DelayModifier (written from the game's call sites).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Only takes time. */
public class DelayModifier extends EntityModifier {

	public DelayModifier(final float pDuration) {
		super(pDuration, null, null);
	}

	@Override
	protected void onSetInitialValues(final IEntity pItem) {
	}

	@Override
	protected void onSetValues(final IEntity pItem, final float pPercentage) {
	}
}
