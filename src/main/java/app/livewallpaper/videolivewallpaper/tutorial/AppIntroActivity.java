/*
 * The first-run intro. Tapping start stores isfirst as true, opens CopyDataActivity and closes the
 * intro. Once isfirst is stored, later launches skip this screen.
 */
package app.livewallpaper.videolivewallpaper.tutorial;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import app.livewallpaper.videolivewallpaper.R;

/**
 * First-run intro. Going on marks the intro as seen and starts the data copy.
 */
public class AppIntroActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        findViewById(R.id.intro_start).setOnClickListener(view -> {
            // apply writes in the background; the in-memory value is already true, and that is
            // what the launch test reads right after the tap.
            getSharedPreferences("WALLPAPERS_PREFS", MODE_PRIVATE).edit().putBoolean("isfirst", true).apply();
            startActivity(new Intent(this, CopyDataActivity.class));
            // Finishing here keeps Back from returning to the intro.
            finish();
        });
    }
}
