// Stand-in for the AndEngine engine interface org.andengine.entity.particle.modifier.IParticleModifier (written from the game's call sites).
package org.andengine.entity.particle.modifier;

/** Changes a particle over its life; here only a holder of values. */
public interface IParticleModifier<T> {
}
