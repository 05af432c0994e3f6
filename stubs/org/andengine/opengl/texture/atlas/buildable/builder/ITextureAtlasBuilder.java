// Stand-in for AndEngine's engine class org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder, written from the game's call sites.
package org.andengine.opengl.texture.atlas.buildable.builder;

/** Packs the sources of a buildable atlas; S is the source type, T the atlas type. */
public interface ITextureAtlasBuilder<S, T> {
	/** Thrown when the sources do not fit the atlas. */
	class TextureAtlasBuilderException extends Exception {
		private static final long serialVersionUID = 1L;
	}
}
