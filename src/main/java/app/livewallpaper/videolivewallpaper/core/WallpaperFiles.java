package app.livewallpaper.videolivewallpaper.core;

import android.content.Context;

import java.io.File;

/**
 * Helper which contains path of files used at runtime by the app like live wallpaper
 */
public class WallpaperFiles {

    /**
     * Get the temporary live wall file.
     */
    public static File getTempLiveWall(Context context) {
        // Fixed name in the internal files directory, so every call refers to the same single
        // file.
        return new File(context.getFilesDir(), "currenttemplivewall.mp4");
    }

    /**
     * Get the current live. Returns `getTempLiveWall` if tempFile is true, otherway`currentlivewall.mp4`
     */
    public static File getLiveWall(Context context, boolean tempFile) {
        // Both files live in getFilesDir under fixed names; tempFile only chooses between the
        // temporary and the current one.
        if(tempFile)
        {
            return getTempLiveWall(context);
        }
            return new File(context.getFilesDir(), "currentlivewall.mp4");
    }
}
