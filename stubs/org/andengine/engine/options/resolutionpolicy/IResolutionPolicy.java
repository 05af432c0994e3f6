// Stand-in for AndEngine's engine class org.andengine.engine.options.resolutionpolicy.IResolutionPolicy, written from the game's call sites.
package org.andengine.engine.options.resolutionpolicy;

/** Type of the resolution policy EngineOptions takes; there is no surface to measure. */
public interface IResolutionPolicy {
}
