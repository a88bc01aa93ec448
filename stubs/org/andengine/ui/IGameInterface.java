/* Stand-in for the 3D engine (not served by Maven Central): a plain replacement that lets MyWallpaperService run; see stubs/README.md. */
package org.andengine.ui;

import org.andengine.entity.scene.Scene;

/** The callbacks a game hands on while it is created. */
public interface IGameInterface {
    /** Told when the resources are created. */
    interface OnCreateResourcesCallback {
        void onCreateResourcesFinished();
    }

    /** Handed the scene once it is created. */
    interface OnCreateSceneCallback {
        void onCreateSceneFinished(Scene scene);
    }

    /** Told when the scene is populated. */
    interface OnPopulateSceneCallback {
        void onPopulateSceneFinished();
    }
}
