// Stand-in for AndEngine's engine class org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy, written from the game's call sites.
package org.andengine.engine.options.resolutionpolicy;

/** The camera fills the whole surface (the engine maps surface pixels over the full camera view). */
public class FillResolutionPolicy implements IResolutionPolicy {
}
