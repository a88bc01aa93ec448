/*
 * Runs after the splash screen to pick the next one: the intro while isfirst is unset or false,
 * then the data-copy screen while the mydatapath folder saved by AppUtils.initPaths is missing,
 * else the main screen. The splash activity then finishes.
 */
package app.livewallpaper.videolivewallpaper;

import android.content.Intent;

import app.livewallpaper.videolivewallpaper.tutorial.AppIntroActivity;
import app.livewallpaper.videolivewallpaper.tutorial.CopyDataActivity;

import java.io.File;

class SplashRedirect implements Runnable {
	
	final WallPSplashActivity activity;
	
	SplashRedirect(
            final WallPSplashActivity activity
	) {
		this.activity = activity;
	}

	@Override
	public void run() {

		Intent intent;

		if (!activity.prefs.getBoolean("isfirst", false)) {
			intent = new Intent(activity, AppIntroActivity.class);
		}
		// copy data
		else if (!new File(activity.prefs.getString("mydatapath", null)).exists()) {
			intent = new Intent(activity, CopyDataActivity.class);
		} else {
			intent = new Intent(activity, WallPMainActivity.class);
		}

		activity.startActivity(intent);
		activity.finish();
	}
	
	
}
