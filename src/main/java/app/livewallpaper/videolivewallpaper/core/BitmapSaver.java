/*
 * Writes a bitmap as a PNG file into the app's external files area and returns the folder, not the
 * file's full path.
 */
package app.livewallpaper.videolivewallpaper.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

public class BitmapSaver {
    public static String saveBitmap(Bitmap myBitmap, Context context, String filename) {
        // getExternalFilesDir returns null when external storage is unavailable, and the chained
        // call then throws.
        String outPath = context.getExternalFilesDir(Environment.getDataDirectory().getAbsolutePath()).getAbsolutePath();
        File outFile = new File(outPath + File.separator + filename);
        try {
            FileOutputStream fOut = new FileOutputStream(outFile);
            try {
                // PNG is lossless, so the quality value 100 has no effect.
                myBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.close();
            } catch (Exception e) {
                // The bitmap is recycled only on failure and must not be drawn afterwards; after a
                // successful write it stays usable.
                myBitmap.recycle();
                Log.e("SAVE_IMAGE", e.getMessage(), e);
            }
        } catch (Exception e2) {
            myBitmap.recycle();
            Log.e("SAVE_IMAGE", e2.getMessage(), e2);
        }
        // The folder is returned even when writing failed, so the result does not show success.
        return outPath;
    }
}
