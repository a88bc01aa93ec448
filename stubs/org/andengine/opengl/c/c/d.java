/* Stand-in for the 3D engine (not served by Maven Central): a plain replacement that lets MyWallpaperService run; see stubs/README.md. */
package org.andengine.opengl.c.c;

/** Texture region factory: places a source on an atlas and gives its region. */
public class d {
    public static b_2 a(org.andengine.opengl.c.a.a.a_2 atlas, org.andengine.opengl.c.a.a.a.a_2 source, int x, int y) {
        atlas.addSource(source);
        return new b_2(source.width, source.height);
    }

    public static b_2 a(org.andengine.opengl.c.a.a.a_2 atlas, org.andengine.opengl.c.a.a.a.a_2 source, int x, int y, boolean rotated) {
        return a(atlas, source, x, y);
    }
}
