// Stand-in for AndEngine's engine class org.andengine.opengl.vbo.VertexBufferObjectManager, written from the game's call sites.
package org.andengine.opengl.vbo;

/** Token passed to every entity constructor; there are no vertex buffers. */
public class VertexBufferObjectManager {
}
