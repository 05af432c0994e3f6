// Stand-in for the AndEngine engine interface org.andengine.entity.particle.initializer.IParticleInitializer (written from the game's call sites).
package org.andengine.entity.particle.initializer;

/** Sets up a new particle; here only a holder of values. */
public interface IParticleInitializer<T> {
}
