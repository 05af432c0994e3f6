package de.lanvaren.truckerlee.helper;

import org.andengine.entity.Entity;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Textured polygon mesh that Terrain builds for the ground, the road strip and water puddles.
 * Each vertex takes 5 floats in the buffer; the caller fills x and y (slots 0 and 1). The mesh
 * keeps its vertices and texture region; nothing is drawn.
 */
public class TexturedMesh extends Entity
{
    public enum DrawMode
    {
        TRIANGLE_STRIP, TRIANGLE_FAN
    }

    private final float[] bufferData;
    private final int vertexCount;
    private final DrawMode drawMode;
    private final ITextureRegion textureRegion;
    /** True when the texture wraps instead of stretching over the mesh. */
    private final boolean repeat;

    public TexturedMesh (float pX, float pY, float[] pBufferData, int pVertexCount, DrawMode pDrawMode,
            ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, boolean pRepeat)
    {
        super();
        setPosition(pX, pY);

        this.bufferData = pBufferData;
        this.vertexCount = pVertexCount;
        this.drawMode = pDrawMode;
        this.textureRegion = pTextureRegion;
        this.repeat = pRepeat;
    }
}
