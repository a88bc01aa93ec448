/*
 * Dialog button handler that cancels the dialog whichever button is pressed, so any cancel
 * listener set on that dialog also runs.
 */
package app.livewallpaper.videolivewallpaper;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final WallPMainActivity activity;

    CancelDialogListener(WallPMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
