/*
 * Copies the "gfx" asset tree into the directory stored under the "path" preference, on the thread
 * AssetCopyLauncher starts; an IOException is only printed, so no result reaches the caller.
 */
package app.livewallpaper.videolivewallpaper.storage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.IOException;

final class AssetCopyTask implements Runnable {

	final SharedPreferences preferences;
	final Context context;

	AssetCopyTask(SharedPreferences preferences, Context context) {
		this.preferences = preferences;
		this.context = context;
	}

	@Override
	@SuppressLint("NewApi")
	public void run() {
		String path = preferences.getString("path", null);
		File file = new File(path);
		// The directory must exist first, since copyAssetTree throws IllegalArgumentException for
		// a destination that is not an existing writable directory.
		if (!file.exists())
			file.mkdirs();
		AssetCopier copier = new AssetCopier(context);
		try {
			copier.copyAssets("gfx", file);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

}
