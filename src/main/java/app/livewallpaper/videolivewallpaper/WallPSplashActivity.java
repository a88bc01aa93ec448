/*
 * The launcher screen. It shows the splash layout, then after 1500 ms a SplashRedirect runs on the
 * main thread. As the launch tests show, it leads to the intro on a first run, to the data copy
 * when the stored mydatapath folder is missing, and otherwise to the main screen.
 */
package app.livewallpaper.videolivewallpaper;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

/**
 * Launcher screen: shows the splash, then SplashRedirect picks the next screen.
 */
public class WallPSplashActivity extends AppCompatActivity {

    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        prefs = getSharedPreferences("WALLPAPERS_PREFS", MODE_PRIVATE);
        new Handler().postDelayed(new SplashRedirect(this), 1500);
    }
}
