package app.livewallpaper.videolivewallpaper;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.livewallpaper.videolivewallpaper.core.BitmapSaver;

import java.io.File;

/**
 * Shows the layers of the chosen 3D folder; the settings button opens the 3D settings, the set
 * button saves the layers for the live wallpaper and sets it with the user's settings.
 */
public class CustomizeParallaxWallActivity extends AppCompatActivity {

    SharedPreferences prefs;
    String folderPath;
    int layerCount;

    /**
     * Saves layer i of the folder (bg.png, then layer_i.png) as MyBitmap_i.png, stores the folder
     * they went to under "Path", then sets the wallpaper.
     */
    class SaveWallpaperTask extends AsyncTask<Void, Void, String> {
        final CustomizeParallaxWallActivity activity = CustomizeParallaxWallActivity.this;

        @Override
        protected String doInBackground(Void... voids) {
            String savedTo = null;
            for (int i = 0; i < layerCount; i++) {
                String name = i == 0 ? "bg.png" : "layer_" + i + ".png";
                savedTo = BitmapSaver.saveBitmap(BitmapFactory.decodeFile(folderPath + "/" + name), activity, "MyBitmap_" + i + ".png");
            }
            return savedTo;
        }

        @Override
        protected void onPostExecute(String savedTo) {
            prefs.edit().putString("Path", savedTo).apply();
            new Handler().post(new ChangeWallpaperRunnable(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customizeparallax_wall_image);
        prefs = getSharedPreferences("WALLPAPERS_PREFS", MODE_PRIVATE);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText("Customize");
        try {
            folderPath = prefs.getString("path", null) + "/" + prefs.getString("wallPfolder", "");
            // As on the display screen: the folder's entries less one are bg.png and its layers.
            layerCount = new File(folderPath).list().length - 1;
            int[] views = {R.id.iv_bg, R.id.iv_layer1, R.id.iv_layer2, R.id.iv_layer3};
            for (int i = 0; i < layerCount && i < views.length; i++) {
                ImageView view = findViewById(views[i]);
                view.setVisibility(View.VISIBLE);
                view.setImageBitmap(BitmapFactory.decodeFile(folderPath + "/" + (i == 0 ? "bg.png" : "layer_" + i + ".png")));
            }
            findViewById(R.id.ivbtn_settings).setOnClickListener(view -> startActivity(new Intent(this, SettingParallaxWallActivity.class)));
            findViewById(R.id.ivbtn_set).setOnClickListener(view -> new SaveWallpaperTask().execute());
        } catch (Exception e) {
            AppUtils.startErrorActivity(getApplicationContext());
        }
    }
}
