/*
 * Connects the config download to a category listener. Progress is passed straight through. On
 * finish, it parses categories and calls onComplete when the data file exists, and shows the
 * caller's dialog when it does not.
 */
package app.livewallpaper.videolivewallpaper.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import app.livewallpaper.videolivewallpaper.storage.DataDownloadTask;

final class ConfigLoadCallback implements DataDownloadTask.DataDownloadCallback {
    final Context context;
    final AlertDialog.Builder dialog;
    final Category.CategoryListener listener;
    final SharedPreferences preferences;

    ConfigLoadCallback(Context context, SharedPreferences preferences, Category.CategoryListener listener, AlertDialog.Builder dialog) {
        this.context = context;
        this.preferences = preferences;
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onFinished(boolean success) {
        // The choice rests on whether the file exists, not on the success flag, so a file left by
        // an earlier download is still parsed after a failed one.
        if (DataDownloadTask.getDataFile(context, preferences).exists()) {
            Category.parseCategories(context, preferences);
            listener.onComplete();
            return;
        }
        // In this case onComplete is never called; only the dialog tells the user.
        dialog.show();
    }

    @Override
    public void onProgress(Integer progress) {
        listener.onProgress(progress);
    }
}
