/*
 * Callback of interface b_2 for a dialog object it holds: a() dismisses that dialog and starts
 * video picking, b() dismisses it and starts image picking.
 */
package app.livewallpaper.videolivewallpaper;

import b.c.a.d.e;
import b.c.a.h.b_2;

class DialogActionCallback implements b_2 {
    final WallPMainActivity activity;
    final e dialog;

    DialogActionCallback(WallPMainActivity activity, e dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void a() {
        // The dialog is dismissed before the picker opens.
        this.dialog.dismiss();
        activity.pickVideo();
    }

    @Override
    public void b() {
        this.dialog.dismiss();
        // The image path also calls adManager.loadInterstitial right after starting the pick.
        activity.pickImage();
        activity.adManager.loadInterstitial(activity.getApplicationContext());
    }
}
