/* Stand-in for the 3D engine (not served by Maven Central): a plain replacement that lets MyWallpaperService run; see stubs/README.md. */
package org.andengine.engine.options;

/** Screen orientation of the engine. */
public enum ScreenOrientation {
    PORTRAIT_SENSOR
}
