// Stand-in for the AndEngine engine class org.andengine.entity.modifier.EntityModifier (written from the game's call sites).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.EaseLinear;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * Base of the timed entity modifiers. On its first update it sets the start values and reports
 * {@link #onModifierStarted(IEntity)}; each update sets the values for the eased progress; when the duration is
 * used up it sets the end values and reports {@link #onModifierFinished(IEntity)}. Subclasses may override the
 * two hooks (calling super keeps the listener informed).
 */
public abstract class EntityModifier implements IEntityModifier {

	protected final float mDuration;
	protected final IEaseFunction mEaseFunction;
	protected final IEntityModifierListener mEntityModifierListener;

	protected float mSecondsElapsed;
	protected boolean mStarted;
	protected boolean mFinished;

	protected EntityModifier(final float pDuration, final IEntityModifierListener pListener, final IEaseFunction pEaseFunction) {
		this.mDuration = pDuration;
		this.mEntityModifierListener = pListener;
		this.mEaseFunction = pEaseFunction == null ? EaseLinear.getInstance() : pEaseFunction;
	}

	@Override
	public float getDuration() {
		return this.mDuration;
	}

	@Override
	public boolean isFinished() {
		return this.mFinished;
	}

	@Override
	public void reset() {
		this.mSecondsElapsed = 0;
		this.mStarted = false;
		this.mFinished = false;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (this.mFinished) {
			return 0;
		}
		if (!this.mStarted) {
			this.mStarted = true;
			this.onSetInitialValues(pItem);
			this.onModifierStarted(pItem);
		}
		final float remaining = this.mDuration - this.mSecondsElapsed;
		final float used;
		if (pSecondsElapsed >= remaining) {
			used = Math.max(0, remaining);
			this.mSecondsElapsed = this.mDuration;
		} else {
			used = pSecondsElapsed;
			this.mSecondsElapsed += pSecondsElapsed;
		}
		this.onSetValues(pItem, this.mEaseFunction.getPercentage(this.mSecondsElapsed, this.mDuration));
		if (this.mSecondsElapsed >= this.mDuration) {
			this.mFinished = true;
			this.onModifierFinished(pItem);
		}
		return used;
	}

	protected void onModifierStarted(final IEntity pItem) {
		if (this.mEntityModifierListener != null) {
			this.mEntityModifierListener.onModifierStarted(this, pItem);
		}
	}

	protected void onModifierFinished(final IEntity pItem) {
		if (this.mEntityModifierListener != null) {
			this.mEntityModifierListener.onModifierFinished(this, pItem);
		}
	}

	/** Sets the start values (progress 0). */
	protected abstract void onSetInitialValues(IEntity pItem);

	/** Sets the values for the eased progress (0 at the start, 1 at the end). */
	protected abstract void onSetValues(IEntity pItem, float pPercentage);

	protected static float lerp(final float pFrom, final float pTo, final float pPercentage) {
		return pFrom + (pTo - pFrom) * pPercentage;
	}
}
