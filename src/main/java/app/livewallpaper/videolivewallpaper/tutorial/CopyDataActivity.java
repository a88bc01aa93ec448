/*
 * Sets up the app's storage paths, starts copying the bundled 3D wallpapers out of the assets, and
 * moves straight on to the main screen. The copy keeps running after this activity has finished.
 * The launch test waits for the sample3d files to appear under the stored "path" folder only after
 * the main screen is reached.
 */
package app.livewallpaper.videolivewallpaper.tutorial;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;

import app.livewallpaper.videolivewallpaper.AppUtils;
import app.livewallpaper.videolivewallpaper.R;
import app.livewallpaper.videolivewallpaper.WallPMainActivity;
import app.livewallpaper.videolivewallpaper.storage.AssetCopyLauncher;

/**
 * Stores the data paths, copies the bundled 3D wallpapers out of the assets, then opens the main
 * screen.
 */
public class CopyDataActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_copy_data);
        SharedPreferences prefs = getSharedPreferences("WALLPAPERS_PREFS", MODE_PRIVATE);
        // Must come before the copy, which is handed the same prefs. The launch test also finds
        // the content server's base URL stored under StoragePaths.secondaryDir once this screen
        // has run.
        AppUtils.initPaths(this, Environment.getExternalStorageState(), prefs);
        AssetCopyLauncher.start(getApplicationContext(), prefs);
        // The main screen is started without waiting for the copy.
        startActivity(new Intent(this, WallPMainActivity.class));
        finish();
    }
}
