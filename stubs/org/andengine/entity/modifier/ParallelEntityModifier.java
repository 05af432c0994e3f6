// Stand-in for the AndEngine engine class org.andengine.entity.modifier.ParallelEntityModifier (written from the game's call sites).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Runs its modifiers side by side; finished when all are. */
public class ParallelEntityModifier extends EntityModifier {

	private final IEntityModifier[] mModifiers;

	/**
	 * An empty array makes a zero-length modifier here that finishes on its first update, whereas
	 * AndEngine's parallel modifier throws IllegalArgumentException for it.
	 */
	public ParallelEntityModifier(final IEntityModifier... pModifiers) {
		super(ParallelEntityModifier.longest(pModifiers), null, null);
		this.mModifiers = pModifiers;
	}

	private static float longest(final IEntityModifier[] pModifiers) {
		float duration = 0;
		for (final IEntityModifier modifier : pModifiers) {
			duration = Math.max(duration, modifier.getDuration());
		}
		return duration;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (this.mFinished) {
			return 0;
		}
		if (!this.mStarted) {
			this.mStarted = true;
			this.onModifierStarted(pItem);
		}
		float used = 0;
		boolean allFinished = true;
		for (final IEntityModifier modifier : this.mModifiers) {
			if (!modifier.isFinished()) {
				used = Math.max(used, modifier.onUpdate(pSecondsElapsed, pItem));
			}
			if (!modifier.isFinished()) {
				allFinished = false;
			}
		}
		if (allFinished) {
			this.mFinished = true;
			this.onModifierFinished(pItem);
			return used;
		}
		return pSecondsElapsed;
	}

	@Override
	public void reset() {
		super.reset();
		for (final IEntityModifier modifier : this.mModifiers) {
			modifier.reset();
		}
	}

	@Override
	protected void onSetInitialValues(final IEntity pItem) {
	}

	@Override
	protected void onSetValues(final IEntity pItem, final float pPercentage) {
	}
}
