/*
 * Click handler on the error screen that restarts the app from WallPSplashActivity.
 */
package app.livewallpaper.videolivewallpaper;

import android.content.Intent;
import android.view.View;

class SplashRestartClickListener implements View.OnClickListener {
    final ErrorActivity activity;

    SplashRestartClickListener(ErrorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        Intent intent = new Intent(activity.getApplicationContext(), WallPSplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // CLEAR_TASK works only together with NEW_TASK and empties the existing task, so the
        // splash screen starts as its only activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
