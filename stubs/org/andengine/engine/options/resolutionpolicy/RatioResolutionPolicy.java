/* Stand-in for the 3D engine (not served by Maven Central): a plain replacement that lets MyWallpaperService run; see stubs/README.md. */
package org.andengine.engine.options.resolutionpolicy;

/** Resolution policy: the surface size the engine renders at. */
public class RatioResolutionPolicy {
    public final float width;
    public final float height;

    public RatioResolutionPolicy(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
