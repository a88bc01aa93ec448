/*
 * Polls the download screen once a second until its progress dialog closes, then goes back and
 * shows an ad when an ad manager exists.
 */
package app.livewallpaper.videolivewallpaper;

import android.os.Handler;

class DownloadBackRunnable implements Runnable
    {
        final DownloadParallaxWallActivity.DownloadTask owner;

        DownloadBackRunnable(DownloadParallaxWallActivity.DownloadTask owner)
        {
            this.owner = owner;
        }

        @Override
        public void run()
        {
            // While the extraction's dialog shows, waits another second.
            if (owner.activity.progressDialog.isShowing())
            {
                // Reposts this same runnable, so the check repeats on the thread that created the
                // Handler.
                new Handler().postDelayed(this, 1000);
                return;
            }
            owner.activity.onBackPressed();
            // Errors from showing the ad are swallowed, so they cannot undo the back navigation
            // already done.
            try
            {
                if (owner.activity.adManager != null)
                    owner.activity.adManager.show();
            }
            catch (Exception ignored)
            {
            }
        }
    }
