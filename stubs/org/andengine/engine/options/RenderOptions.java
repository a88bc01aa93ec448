/* Stand-in for the 3D engine (not served by Maven Central): a plain replacement that lets MyWallpaperService run; see stubs/README.md. */
package org.andengine.engine.options;

/** Render options. */
public class RenderOptions {
    public boolean dithering;

    public void setDithering(boolean dithering) {
        this.dithering = dithering;
    }
}
