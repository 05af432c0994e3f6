/*
 * A button sprite on the map that also pans the map camera when dragged. A press records where the
 * touch began. Each move event shifts the camera centre by the full offset from that start point,
 * not by the offset since the last event. If any move strays more than 10 px, release clears the
 * flag instead of firing the click listener. The method replaces ButtonSprite's own touch handling
 * and always reports the touch as consumed.
 */
package de.lanvaren.truckerlee.helper;

import de.lanvaren.truckerlee.Map.Map;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class MapButtonSprite extends ButtonSprite{

    /**
     * Set during a drag and cleared on the release that follows it, so the next tap can click
     * again.
     */
    private boolean cameraHasMoved;
    private float initialTouchPointX, initialTouchPointY;

    public MapButtonSprite(float pX, float pY, ITextureRegion pTextureRegion,
            float pScale, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
        this.cameraHasMoved = false;
        setScale(pScale);
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
            float pTouchAreaLocalX, float pTouchAreaLocalY) {

        if(pSceneTouchEvent.isActionDown()){
            this.initialTouchPointX = pSceneTouchEvent.getX();
            this.initialTouchPointY = pSceneTouchEvent.getY();
        }
        if(pSceneTouchEvent.isActionMove()){
            // Measured from the down point, so the camera moves in the opposite direction to the
            // finger.
            float deltaX = this.initialTouchPointX-pSceneTouchEvent.getX();
            float deltaY = this.initialTouchPointY-pSceneTouchEvent.getY();
            // Example: a down at (100,100) and a move to (105,95) gives deltas of -5 and 5. That
            // stays under 10, so it is not a drag, although the camera still shifts by that
            // amount.
            if((Math.abs(deltaX)>10) || (Math.abs(deltaY)>10)){
                this.cameraHasMoved = true;
            }
            SmoothCamera mapCam = Map.getInstance().getMapCamera();
            mapCam.setCenter(mapCam.getCenterX()+deltaX, mapCam.getCenterY()+deltaY);
        }

        if(pSceneTouchEvent.isActionUp()){
            if(!this.cameraHasMoved){
                // The inherited listener field is checked directly because the base class's touch
                // handling is not called.
                if(this.mOnClickListener!=null){
                    this.mOnClickListener.onClick(this, pTouchAreaLocalX, pTouchAreaLocalY);
                    return true;
                }
                return true;
            } else {
                this.cameraHasMoved=false;
            }
        }
        return true;
    }
}
