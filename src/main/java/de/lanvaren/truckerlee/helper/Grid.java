/*
 * Draws a debug grid of lines every 20 px into a scene. Every 100 px the line is red and every
 * 1000 px it is green; the others keep the default line color.
 */
package de.lanvaren.truckerlee.helper;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Grid extends Entity {

    private Camera mCamera;
    private VertexBufferObjectManager mVbo;
    private Scene mScene;
    private float mX;
    private float mY;
    private float mWidth;
    private float mHeight;

    /**
     * width and height serve as end coordinates: lines run from x to width and from y to height.
     */
    public Grid(Camera camera, Scene scene, float x, float y, float width, float height, VertexBufferObjectManager VBO) {
        this(camera, scene, VBO);
        mWidth = width;
        mHeight = height;
        mX = x;
        mY = y;
    }

    /**
     * Covers the camera's size; mX and mY keep their default of 0.
     */
    public Grid(Camera camera, Scene scene, VertexBufferObjectManager VBO) {
        super();
        this.mCamera = camera;
        this.mVbo = VBO;
        this.mScene = scene;
        mWidth = camera.getWidth();
        mHeight = camera.getHeight();
    }

    public void drawGrid() {

        int pixelsPerLine = 20;
        Entity line;
        // A vertical line is drawn for each x from mX in 20 px steps while x is below mWidth. The
        // colour tests use x itself, so mX values off a multiple of 20 shift which lines get
        // colored.
        for (float i = mX; i < mWidth; i = i + pixelsPerLine) {
            line = new Line(i, mY, i, mHeight, mVbo);
            if (i % (pixelsPerLine * 5) == 0) {
            line.setColor(1, 0, 0);
            }
            // Checked after the red test, so a multiple of 1000 such as 2000 ends up green.
            if (i % (pixelsPerLine * 50) == 0) {
            line.setColor(0, 1, 0);
            }
            mScene.attachChild(line);
        }
        for (float i = mY; i < mHeight; i = i + pixelsPerLine) {
            line = new Line(mX, i, mWidth, i, mVbo);
            if (i % (pixelsPerLine * 5) == 0) {
            line.setColor(1, 0, 0);
            }
            if (i % (pixelsPerLine * 50) == 0) {
            line.setColor(0, 1, 0);
            }
            mScene.attachChild(line);
        }

    }
}
