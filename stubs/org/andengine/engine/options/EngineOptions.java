/* Stand-in for the 3D engine (not served by Maven Central): a plain replacement that lets MyWallpaperService run; see stubs/README.md. */
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

/** Engine options: orientation, resolution policy, camera and render options. */
public class EngineOptions {
    public final boolean fullscreen;
    public final ScreenOrientation orientation;
    public final RatioResolutionPolicy resolutionPolicy;
    public final Camera camera;
    private final RenderOptions renderOptions = new RenderOptions();

    public EngineOptions(boolean fullscreen, ScreenOrientation orientation, RatioResolutionPolicy resolutionPolicy, Camera camera) {
        this.fullscreen = fullscreen;
        this.orientation = orientation;
        this.resolutionPolicy = resolutionPolicy;
        this.camera = camera;
    }

    public RenderOptions getRenderOptions() {
        return renderOptions;
    }
}
