/* Stand-in for the 3D engine (not served by Maven Central): a plain replacement that lets MyWallpaperService run; see stubs/README.md. */
package org.andengine.extension.ui.livewallpaper;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

/**
 * Live-wallpaper service base. Its engine, once created, asks the subclass in turn for the engine
 * options, the resources, the scene and its population; it resumes the game when the wallpaper
 * becomes visible and pauses it when hidden. drawFrame renders the scene once into a GL state.
 */
public abstract class BaseLiveWallpaperService extends WallpaperService {
    private final TextureManager textureManager = new TextureManager();
    private final VertexBufferObjectManager vertexBufferObjectManager = new VertexBufferObjectManager();
    private EngineOptions engineOptions;
    private Scene scene;
    private boolean resumed;

    public abstract EngineOptions onCreateEngineOptions();

    public abstract void onCreateResources(IGameInterface.OnCreateResourcesCallback callback);

    public abstract void onCreateScene(IGameInterface.OnCreateSceneCallback callback);

    public abstract void onPopulateScene(Scene scene, IGameInterface.OnPopulateSceneCallback callback);

    public TextureManager getTextureManager() {
        return textureManager;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return vertexBufferObjectManager;
    }

    public void onResumeGame() {
        resumed = true;
    }

    public void onPauseGame() {
        resumed = false;
    }

    /** The scene is released. */
    public void onGameDestroyed() {
        scene = null;
    }

    public boolean isResumed() {
        return resumed;
    }

    public GLState drawFrame() {
        GLState glState = new GLState();
        if (scene != null) {
            scene.draw(glState, engineOptions.camera);
        }
        return glState;
    }

    @Override
    public Engine onCreateEngine() {
        return new GameEngine();
    }

    class GameEngine extends Engine implements IGameInterface.OnCreateResourcesCallback,
            IGameInterface.OnCreateSceneCallback, IGameInterface.OnPopulateSceneCallback {
        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            engineOptions = onCreateEngineOptions();
            onCreateResources(this);
        }

        @Override
        public void onCreateResourcesFinished() {
            if (scene == null) {
                onCreateScene(this);
            }
        }

        @Override
        public void onCreateSceneFinished(Scene created) {
            scene = created;
            onPopulateScene(created, this);
        }

        @Override
        public void onPopulateSceneFinished() {
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) {
                onResumeGame();
            } else {
                onPauseGame();
            }
        }
    }
}
