/* Stand-in for the 3D engine (not served by Maven Central): a plain replacement that lets MyWallpaperService run; see stubs/README.md. */
package org.andengine.opengl.vbo;

/** Vertex buffer object manager: the renderer is not rebuilt, so it holds nothing. */
public class VertexBufferObjectManager {
}
