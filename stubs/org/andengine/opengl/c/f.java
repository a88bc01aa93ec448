/* Stand-in for the 3D engine (not served by Maven Central): a plain replacement that lets MyWallpaperService run; see stubs/README.md. */
package org.andengine.opengl.c;

/** Texture options (filtering); only the one the service uses. */
public class f {
    public static final f f = new f(true);

    public final boolean bilinear;

    private f(boolean bilinear) {
        this.bilinear = bilinear;
    }
}
