/* Stand-in for the 3D engine (not served by Maven Central): a plain replacement that lets MyWallpaperService run; see stubs/README.md. */
package org.andengine.opengl.util;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * GL state: the model-view translation stack (push, translate, pop) and, in place of a renderer,
 * the list of draw calls with the translation each was made at.
 */
public class GLState {
    /** One draw call: what was drawn and where. */
    public static final class Draw {
        public final Object what;
        public final float x;
        public final float y;

        Draw(Object what, float x, float y) {
            this.what = what;
            this.x = x;
            this.y = y;
        }
    }

    private float[] current = new float[3];
    private final Deque<float[]> stack = new ArrayDeque<>();
    private final List<Draw> draws = new ArrayList<>();
    public float[] clearColor;

    /** Push the model-view matrix. */
    public void pushModelViewGLMatrix() {
        stack.push(current.clone());
    }

    /** Pop the model-view matrix. */
    public void popModelViewGLMatrix() {
        current = stack.pop();
    }

    /** Translate the model-view matrix. */
    public void translateModelViewGLMatrixf(float x, float y, float z) {
        current[0] += x;
        current[1] += y;
        current[2] += z;
    }

    public void draw(Object what, float localX, float localY) {
        draws.add(new Draw(what, current[0] + localX, current[1] + localY));
    }

    public List<Draw> getDraws() {
        return draws;
    }
}
