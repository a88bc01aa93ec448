/*
 * Dialog button handler bound to one activity, closing that activity when the dialog reports a
 * click.
 */
package app.livewallpaper.videolivewallpaper;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
    final WallPMainActivity activity;

    ExitDialogListener(WallPMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Finishes the activity whichever button index is passed.
        activity.finish();
    }
}
