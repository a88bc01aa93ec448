/*
 * Dialog button handler that passes the activity's application context to AppUtils.rateApp,
 * whichever button index arrives.
 */
package app.livewallpaper.videolivewallpaper;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final WallPMainActivity activity;

    ConfirmDialogListener(WallPMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        AppUtils.rateApp(activity.getApplicationContext());
    }
}
