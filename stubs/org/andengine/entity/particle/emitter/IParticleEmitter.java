// Stand-in for the AndEngine engine interface org.andengine.entity.particle.emitter.IParticleEmitter (written from the game's call sites).
package org.andengine.entity.particle.emitter;

/** Where particles would be born. */
public interface IParticleEmitter {
}
