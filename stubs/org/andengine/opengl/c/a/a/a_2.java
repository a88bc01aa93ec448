/* Stand-in for the 3D engine (not served by Maven Central): a plain replacement that lets MyWallpaperService run; see stubs/README.md. */
package org.andengine.opengl.c.a.a;

import org.andengine.opengl.c.TextureManager;
import org.andengine.opengl.c.f;

import java.util.ArrayList;
import java.util.List;

/** Bitmap texture atlas: the sources placed on it, loaded into and unloaded from the manager. */
public class a_2 {
    private final TextureManager manager;
    public final int width;
    public final int height;
    public final f options;
    private final List<org.andengine.opengl.c.a.a.a.a_2> sources = new ArrayList<>();

    public a_2(TextureManager manager, int width, int height, f options) {
        this.manager = manager;
        this.width = width;
        this.height = height;
        this.options = options;
    }

    public void addSource(org.andengine.opengl.c.a.a.a.a_2 source) {
        sources.add(source);
    }

    /** Load. */
    public void b() {
        manager.load(this);
    }

    /** Unload. */
    public void d() {
        manager.unload(this);
    }

    /** Clear the sources. */
    public void e() {
        sources.clear();
    }
}
