// Stand-in for the AndEngine engine interface org.andengine.entity.IEntity (written from the game's call sites).
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.adt.color.Color;

/**
 * A node of the entity tree. AnchorCenter: (x, y) is the entity's centre in its parent's local space; an
 * entity's own local space has its origin at its bottom-left corner, y up. Rotation is in degrees, clockwise.
 * Rotation and scale centres are fractions of width and height (0.5, 0.5 is the middle).
 */
public interface IEntity extends IUpdateHandler {

	float getX();
	float getY();
	void setX(float pX);
	void setY(float pY);
	void setPosition(float pX, float pY);

	float getWidth();
	float getHeight();
	void setWidth(float pWidth);

	float getRotation();
	void setRotation(float pRotation);
	void setRotationCenter(float pRotationCenterX, float pRotationCenterY);

	float getScaleX();
	float getScaleY();
	void setScale(float pScale);
	void setScale(float pScaleX, float pScaleY);
	void setScaleX(float pScaleX);
	void setScaleY(float pScaleY);
	void setScaleCenter(float pScaleCenterX, float pScaleCenterY);

	void setAlpha(float pAlpha);
	void setColor(float pRed, float pGreen, float pBlue);
	void setColor(float pRed, float pGreen, float pBlue, float pAlpha);
	void setColor(Color pColor);

	boolean isVisible();
	void setVisible(boolean pVisible);

	int getZIndex();
	void setZIndex(int pZIndex);
	void sortChildren();

	void setUserData(Object pUserData);

	void setIgnoreUpdate(boolean pIgnoreUpdate);

	IEntity getParent();
	void setParent(IEntity pParent);
	boolean hasParent();
	int getChildCount();
	IEntity getChildByIndex(int pIndex);
	IEntity getFirstChild();
	void attachChild(IEntity pEntity);
	boolean detachChild(IEntity pEntity);
	boolean detachSelf();
	void detachChildren();

	void registerUpdateHandler(IUpdateHandler pUpdateHandler);
	void clearUpdateHandlers();

	void registerEntityModifier(IEntityModifier pEntityModifier);
	boolean unregisterEntityModifier(IEntityModifier pEntityModifier);
	void clearEntityModifiers();

	/** Local point (0..width, 0..height, y up) to scene coordinates, through every parent's transform. */
	float[] convertLocalCoordinatesToSceneCoordinates(float pX, float pY);
	/** Scene point to this entity's local coordinates; NaN when a scale on the way is 0. */
	float[] convertSceneCoordinatesToLocalCoordinates(float pX, float pY);
	float[] getSceneCenterCoordinates();
}
