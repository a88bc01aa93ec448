/*
 * Starts an AssetCopyTask on a new normal-priority thread and returns at once, so the copy never
 * blocks the caller.
 */
package app.livewallpaper.videolivewallpaper.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class AssetCopyLauncher {
	public static void start(Context context, SharedPreferences preferences) {
		Thread th = new Thread(new AssetCopyTask(preferences, context));
		th.setPriority(Thread.NORM_PRIORITY);
		th.start();
	}

}
