package de.lanvaren.truckerlee.helper;

import org.andengine.entity.Entity;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Textured polygon mesh that Terrain builds for the ground, the road strip and water puddles.
 * Nothing is drawn, so the mesh keeps only its position.
 */
public class TexturedMesh extends Entity
{
    public enum DrawMode
    {
        TRIANGLE_STRIP, TRIANGLE_FAN
    }

    public TexturedMesh (float pX, float pY, float[] pBufferData, int pVertexCount, DrawMode pDrawMode,
            ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, boolean pRepeat)
    {
        super();
        setPosition(pX, pY);
    }
}
