// Stand-in for the AndEngine engine class org.andengine.entity.Entity (written from the game's call sites).
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.adt.color.Color;

/**
 * Entity tree node with AnchorCenter geometry (see {@link IEntity}), update handlers, entity modifiers and
 * children. Nothing is drawn; colour and alpha are only stored.
 */
public class Entity implements IEntity {

	private static final Comparator<IEntity> Z_INDEX_COMPARATOR = new Comparator<IEntity>() {
		@Override
		public int compare(IEntity pA, IEntity pB) {
			return Integer.compare(pA.getZIndex(), pB.getZIndex());
		}
	};

	protected float mX;
	protected float mY;
	protected float mWidth;
	protected float mHeight;

	protected float mRotation;
	protected float mRotationCenterX = 0.5f;
	protected float mRotationCenterY = 0.5f;
	protected float mScaleX = 1;
	protected float mScaleY = 1;
	protected float mScaleCenterX = 0.5f;
	protected float mScaleCenterY = 0.5f;

	protected float mRed = 1;
	protected float mGreen = 1;
	protected float mBlue = 1;
	protected float mAlpha = 1;

	protected boolean mVisible = true;
	protected boolean mIgnoreUpdate;
	protected int mZIndex;

	protected IEntity mParent;
	protected final ArrayList<IEntity> mChildren = new ArrayList<IEntity>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();

	public Entity() {
	}

	public Entity(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	// ---- position and size ----

	@Override public float getX() { return this.mX; }
	@Override public float getY() { return this.mY; }
	@Override public void setX(final float pX) { this.mX = pX; }
	@Override public void setY(final float pY) { this.mY = pY; }

	@Override
	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	@Override public float getWidth() { return this.mWidth; }
	@Override public float getHeight() { return this.mHeight; }
	@Override public void setWidth(final float pWidth) { this.mWidth = pWidth; }

	// ---- rotation and scale ----

	@Override public float getRotation() { return this.mRotation; }
	@Override public void setRotation(final float pRotation) { this.mRotation = pRotation; }

	@Override
	public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY) {
		this.mRotationCenterX = pRotationCenterX;
		this.mRotationCenterY = pRotationCenterY;
	}

	@Override public float getScaleX() { return this.mScaleX; }
	@Override public float getScaleY() { return this.mScaleY; }

	@Override
	public void setScale(final float pScale) {
		this.mScaleX = pScale;
		this.mScaleY = pScale;
	}

	@Override
	public void setScale(final float pScaleX, final float pScaleY) {
		this.mScaleX = pScaleX;
		this.mScaleY = pScaleY;
	}

	@Override public void setScaleX(final float pScaleX) { this.mScaleX = pScaleX; }
	@Override public void setScaleY(final float pScaleY) { this.mScaleY = pScaleY; }

	@Override
	public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY) {
		this.mScaleCenterX = pScaleCenterX;
		this.mScaleCenterY = pScaleCenterY;
	}

	// ---- colour, visibility, order, user data ----

	@Override public void setAlpha(final float pAlpha) { this.mAlpha = pAlpha; }

	@Override
	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	@Override
	public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		this.setColor(pRed, pGreen, pBlue);
		this.mAlpha = pAlpha;
	}

	@Override
	public void setColor(final Color pColor) {
		this.setColor(pColor.getRed(), pColor.getGreen(), pColor.getBlue(), pColor.getAlpha());
	}

	@Override public boolean isVisible() { return this.mVisible; }
	@Override public void setVisible(final boolean pVisible) { this.mVisible = pVisible; }

	@Override public int getZIndex() { return this.mZIndex; }
	@Override public void setZIndex(final int pZIndex) { this.mZIndex = pZIndex; }

	/** Stable sort of the children by z-index (equal z-indices keep their attach order). */
	@Override
	public void sortChildren() {
		Collections.sort(this.mChildren, Z_INDEX_COMPARATOR);
	}

	/**
	 * The user data is dropped in this stub, unlike AndEngine, where the entity stores it so that
	 * getUserData returns it.
	 */
	@Override public void setUserData(final Object pUserData) { }

	@Override public void setIgnoreUpdate(final boolean pIgnoreUpdate) { this.mIgnoreUpdate = pIgnoreUpdate; }

	// ---- tree ----

	@Override public IEntity getParent() { return this.mParent; }
	@Override public void setParent(final IEntity pParent) { this.mParent = pParent; }
	@Override public boolean hasParent() { return this.mParent != null; }
	@Override public int getChildCount() { return this.mChildren.size(); }
	@Override public IEntity getChildByIndex(final int pIndex) { return this.mChildren.get(pIndex); }

	@Override
	public IEntity getFirstChild() {
		return this.mChildren.isEmpty() ? null : this.mChildren.get(0);
	}

	/** An entity that already has a parent is refused, as the engine does. */
	@Override
	public void attachChild(final IEntity pEntity) {
		if (pEntity.hasParent()) {
			throw new IllegalStateException("pEntity '" + pEntity.getClass().getName() + "' already has a parent: '"
					+ pEntity.getParent().getClass().getName() + "'. New parent: '" + this.getClass().getName() + "'!");
		}
		this.mChildren.add(pEntity);
		pEntity.setParent(this);
	}

	@Override
	public boolean detachChild(final IEntity pEntity) {
		if (this.mChildren.remove(pEntity)) {
			pEntity.setParent(null);
			return true;
		}
		return false;
	}

	@Override
	public boolean detachSelf() {
		final IEntity parent = this.mParent;
		return parent != null && parent.detachChild(this);
	}

	@Override
	public void detachChildren() {
		for (final IEntity child : this.mChildren) {
			child.setParent(null);
		}
		this.mChildren.clear();
	}

	// ---- update handlers and modifiers ----

	@Override
	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	@Override
	public void clearUpdateHandlers() {
		this.mUpdateHandlers.clear();
	}

	@Override
	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
		this.mEntityModifiers.add(pEntityModifier);
	}

	@Override
	public boolean unregisterEntityModifier(final IEntityModifier pEntityModifier) {
		return this.mEntityModifiers.remove(pEntityModifier);
	}

	@Override
	public void clearEntityModifiers() {
		this.mEntityModifiers.clear();
	}

	/** Runs {@link #onManagedUpdate(float)} unless updates are ignored. */
	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (!this.mIgnoreUpdate) {
			this.onManagedUpdate(pSecondsElapsed);
		}
	}

	/**
	 * Entity modifiers (finished ones are removed), then update handlers, then children. Each list is walked
	 * over a copy, and an item removed during the walk is skipped, so callbacks may unregister or detach freely.
	 */
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if (!this.mEntityModifiers.isEmpty()) {
			for (final IEntityModifier modifier : this.mEntityModifiers.toArray(new IEntityModifier[0])) {
				if (!this.mEntityModifiers.contains(modifier)) {
					continue;
				}
				modifier.onUpdate(pSecondsElapsed, this);
				if (modifier.isFinished()) {
					this.mEntityModifiers.remove(modifier);
				}
			}
		}
		if (!this.mUpdateHandlers.isEmpty()) {
			for (final IUpdateHandler handler : this.mUpdateHandlers.toArray(new IUpdateHandler[0])) {
				if (this.mUpdateHandlers.contains(handler)) {
					handler.onUpdate(pSecondsElapsed);
				}
			}
		}
		if (!this.mChildren.isEmpty()) {
			for (final IEntity child : this.mChildren.toArray(new IEntity[0])) {
				if (child.getParent() == this) {
					child.onUpdate(pSecondsElapsed);
				}
			}
		}
	}

	/**
	 * Does nothing in this stub, unlike AndEngine, where reset restores the entity's default state
	 * and also resets its modifiers, update handlers and children.
	 */
	@Override
	public void reset() {
	}

	// ---- coordinates ----

	@Override
	public float[] convertLocalCoordinatesToSceneCoordinates(final float pX, final float pY) {
		final float[] point = new float[] { pX, pY };
		IEntity entity = this;
		while (entity != null) {
			Entity.localToParent(entity, point);
			entity = entity.getParent();
		}
		return point;
	}

	@Override
	public float[] convertSceneCoordinatesToLocalCoordinates(final float pX, final float pY) {
		final ArrayList<IEntity> chain = new ArrayList<IEntity>();
		for (IEntity entity = this; entity != null; entity = entity.getParent()) {
			chain.add(entity);
		}
		final float[] point = new float[] { pX, pY };
		for (int i = chain.size() - 1; i >= 0; i--) {
			Entity.parentToLocal(chain.get(i), point);
		}
		return point;
	}

	@Override
	public float[] getSceneCenterCoordinates() {
		return this.convertLocalCoordinatesToSceneCoordinates(this.getWidth() * 0.5f, this.getHeight() * 0.5f);
	}

	/** Centres of rotation and scale in local units, for {@link #localToParent}. */
	private static float[] centres(final IEntity pEntity) {
		if (pEntity instanceof Entity) {
			final Entity e = (Entity) pEntity;
			return new float[] { e.mRotationCenterX, e.mRotationCenterY, e.mScaleCenterX, e.mScaleCenterY };
		}
		return new float[] { 0.5f, 0.5f, 0.5f, 0.5f };
	}

	/** In place: scale around the scale centre, rotate clockwise around the rotation centre, then move the anchor (centre) to (x, y). */
	static void localToParent(final IEntity pEntity, final float[] pPoint) {
		final float w = pEntity.getWidth();
		final float h = pEntity.getHeight();
		final float[] c = Entity.centres(pEntity);
		final float scx = c[2] * w;
		final float scy = c[3] * h;
		float px = scx + (pPoint[0] - scx) * pEntity.getScaleX();
		float py = scy + (pPoint[1] - scy) * pEntity.getScaleY();
		final float rotation = pEntity.getRotation();
		if (rotation != 0) {
			final float rcx = c[0] * w;
			final float rcy = c[1] * h;
			final double a = -Math.toRadians(rotation);
			final double cos = Math.cos(a);
			final double sin = Math.sin(a);
			final float dx = px - rcx;
			final float dy = py - rcy;
			px = (float) (rcx + dx * cos - dy * sin);
			py = (float) (rcy + dx * sin + dy * cos);
		}
		pPoint[0] = px + pEntity.getX() - w * 0.5f;
		pPoint[1] = py + pEntity.getY() - h * 0.5f;
	}

	/** In place: the inverse of {@link #localToParent}; NaN when a scale is 0. */
	static void parentToLocal(final IEntity pEntity, final float[] pPoint) {
		final float w = pEntity.getWidth();
		final float h = pEntity.getHeight();
		final float[] c = Entity.centres(pEntity);
		float px = pPoint[0] - pEntity.getX() + w * 0.5f;
		float py = pPoint[1] - pEntity.getY() + h * 0.5f;
		final float rotation = pEntity.getRotation();
		if (rotation != 0) {
			final float rcx = c[0] * w;
			final float rcy = c[1] * h;
			final double a = Math.toRadians(rotation);
			final double cos = Math.cos(a);
			final double sin = Math.sin(a);
			final float dx = px - rcx;
			final float dy = py - rcy;
			px = (float) (rcx + dx * cos - dy * sin);
			py = (float) (rcy + dx * sin + dy * cos);
		}
		final float sx = pEntity.getScaleX();
		final float sy = pEntity.getScaleY();
		if (sx == 0 || sy == 0) {
			pPoint[0] = Float.NaN;
			pPoint[1] = Float.NaN;
			return;
		}
		final float scx = c[2] * w;
		final float scy = c[3] * h;
		pPoint[0] = scx + (px - scx) / sx;
		pPoint[1] = scy + (py - scy) / sy;
	}
}
