/* Stand-in for the 3D engine (not served by Maven Central): a plain replacement that lets MyWallpaperService run; see stubs/README.md. */
package c.a.d.b.a;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import org.andengine.opengl.c.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Live-wallpaper service base. Its engine, once created, asks the subclass in turn for the engine
 * options, the resources, the scene and its population; it resumes the game (n) when the wallpaper
 * becomes visible and pauses it (k) when hidden. drawFrame renders the scene once into a GL state.
 */
public abstract class d extends WallpaperService {
    private final TextureManager textureManager = new TextureManager();
    private final VertexBufferObjectManager vertexBufferObjectManager = new VertexBufferObjectManager();
    private c.a.b.c.b_2 engineOptions;
    private c.a.c.b.e scene;
    private boolean resumed;

    /** Creates the engine options. */
    public abstract c.a.b.c.b_2 a();

    /** Creates the resources. */
    public abstract void a(c.a.f.a_2.a_3 callback);

    /** Creates the scene. */
    public abstract void a(c.a.f.a_2.b_2 callback);

    /** Populates the scene. */
    public abstract void a(c.a.c.b.e scene, c.a.f.a_2.c_2 callback);

    public TextureManager d() {
        return textureManager;
    }

    public VertexBufferObjectManager e() {
        return vertexBufferObjectManager;
    }

    /** Resume. */
    public void n() {
        resumed = true;
    }

    /** Pause. */
    public void k() {
        resumed = false;
    }

    /** Destroys the game: the scene is released. */
    public void g() {
        scene = null;
    }

    public boolean isResumed() {
        return resumed;
    }

    public org.andengine.opengl.util.d drawFrame() {
        org.andengine.opengl.util.d glState = new org.andengine.opengl.util.d();
        if (scene != null) {
            scene.draw(glState, engineOptions.camera);
        }
        return glState;
    }

    @Override
    public Engine onCreateEngine() {
        return new GameEngine();
    }

    class GameEngine extends Engine implements c.a.f.a_2.a_3, c.a.f.a_2.b_2, c.a.f.a_2.c_2 {
        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            engineOptions = d.this.a();
            d.this.a((c.a.f.a_2.a_3) this);
        }

        /** Resources created: create the scene. */
        @Override
        public void a() {
            if (scene == null) {
                d.this.a((c.a.f.a_2.b_2) this);
            }
        }

        /** Scene created: populate it. */
        @Override
        public void a(c.a.c.b.e created) {
            scene = created;
            d.this.a(created, (c.a.f.a_2.c_2) this);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) {
                n();
            } else {
                k();
            }
        }
    }
}
