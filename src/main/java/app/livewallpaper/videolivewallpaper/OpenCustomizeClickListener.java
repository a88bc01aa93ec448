/*
 * Click handler on the parallax display screen that opens the customizing screen with a plain
 * intent carrying no extras.
 */
package app.livewallpaper.videolivewallpaper;

import android.content.Intent;
import android.view.View;

class OpenCustomizeClickListener implements View.OnClickListener
    {
        final DisplayParallaxWallActivity activity;

        OpenCustomizeClickListener(DisplayParallaxWallActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void onClick(final View view)
        {
            Intent intent = new Intent(activity, CustomizeParallaxWallActivity.class);
            activity.startActivity(intent);
        }
    }
