/* Stand-in for the 3D engine (not served by Maven Central): a plain replacement that lets MyWallpaperService run; see stubs/README.md. */
package org.andengine.opengl.texture;

import java.util.LinkedHashSet;
import java.util.Set;

/** Texture manager: keeps the textures that are loaded. */
public class TextureManager {
    private final Set<Object> loaded = new LinkedHashSet<>();

    public void load(Object texture) {
        loaded.add(texture);
    }

    public void unload(Object texture) {
        loaded.remove(texture);
    }
}
