// Stand-in for AndEngine's engine class org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder, written from the game's call sites.
package org.andengine.opengl.texture.atlas.buildable.builder;

/** Takes the spacing and padding the game asks for; there are no pixels to pack. */
public class BlackPawnTextureAtlasBuilder<S, T> implements ITextureAtlasBuilder<S, T> {
	public BlackPawnTextureAtlasBuilder(final int pTextureAtlasBorderSpacing, final int pTextureAtlasSourceSpacing, final int pTextureAtlasSourcePadding) {
	}
}
