/*
 * Shows a parallax wallpaper as stacked image views: a background and up to three layers. These
 * are decoded from a folder whose path joins the "path" and "wallPfolder" values in
 * WALLPAPERS_PREFS. The number of layers is inferred from how many files the folder holds. The
 * matching layer views are made visible and given their PNGs, and then the preview and customize
 * buttons get listeners. Any exception during setup sends the user to the error activity instead.
 */
package app.livewallpaper.videolivewallpaper;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

public class DisplayParallaxWallActivity extends android.support.v7.app.AppCompatActivity
{
    ImageView bgView;
    ImageView layer1View;

    ImageView layer2View;

    ImageView layer3View;

    SharedPreferences prefs;
    private String wallpaperFolder;
    /**
     * Both listeners are built during construction and hold this activity; they are attached only
     * if setup reaches the end of the try block.
     */
    View.OnClickListener previewListener = new SetWallpaperClickListener(this);
  View.OnClickListener customizeListener = new OpenCustomizeClickListener(this);
  
  
  
  /**
   * Hides the action bar's own title and shows name in the toolbar's custom title view;
   * setTextSize(22) is in scaled pixels.
   */
  protected void setupToolbar(Toolbar toolbar, String name) {
      getSupportActionBar().setDisplayShowTitleEnabled(false);
		TextView textView = toolbar.findViewById(R.id.toolbar_title);
      textView.setText(name);
		textView.setTextColor(getResources().getColor(R.color.titlecolor));
      textView.setTextSize(22);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.displayparallax_wall_image);
        this.prefs = getSharedPreferences("WALLPAPERS_PREFS", MODE_PRIVATE);
        try
        {   Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            setupToolbar(toolbar,"Wallpaper");
            this.bgView = findViewById(R.id.iv_bg);
            this.layer1View = findViewById(R.id.iv_layer1);
            this.layer2View = findViewById(R.id.iv_layer2);
            this.layer3View = findViewById(R.id.iv_layer3);
            // An empty default folder makes every path point at the "path" directory itself.
            this.wallpaperFolder = this.prefs.getString("wallPfolder", "");
            // the folder holds bg.png, one file per layer and thumb.jpg
            int imageCount = -1 + new File(this.prefs.getString("path", null) + "/" + this.wallpaperFolder).list().length;
            // This is the number of folder entries minus one for thumb.jpg, so bg.png, two layers
            // and thumb.jpg give 3, which loads bg.png and two layers. Any other count loads no
            // images and leaves the views as laid out.
            if (imageCount == 2)
            {
                // Count 2 means three entries: bg.png, layer_1.png and thumb.jpg.
                this.layer1View.setVisibility(View.VISIBLE);
                // decodeFile returns null for a missing or unreadable file, which leaves the view
                // without an image rather than throwing.
                Bitmap bgBitmap = BitmapFactory.decodeFile(this.prefs.getString("path", null) + "/" + this.wallpaperFolder + "/bg.png");
                this.bgView.setImageBitmap(bgBitmap);
                Bitmap layer1Bitmap = BitmapFactory.decodeFile(this.prefs.getString("path", null) + "/" + this.wallpaperFolder + "/layer_1.png");
                this.layer1View.setImageBitmap(layer1Bitmap);
            }
            else if (imageCount == 3)
            {
                // Count 3 adds layer_2.png, for four entries.
                this.layer1View.setVisibility(View.VISIBLE);
                this.layer2View.setVisibility(View.VISIBLE);
                Bitmap bgBitmap = BitmapFactory.decodeFile(this.prefs.getString("path", null) + "/" + this.wallpaperFolder + "/bg.png");
                this.bgView.setImageBitmap(bgBitmap);
                Bitmap layer1Bitmap = BitmapFactory.decodeFile(this.prefs.getString("path", null) + "/" + this.wallpaperFolder + "/layer_1.png");
                this.layer1View.setImageBitmap(layer1Bitmap);
                Bitmap layer2Bitmap = BitmapFactory.decodeFile(this.prefs.getString("path", null) + "/" + this.wallpaperFolder + "/layer_2.png");
                this.layer2View.setImageBitmap(layer2Bitmap);
            }
            else if (imageCount == 4)
            {
                // Count 4 means five entries: bg.png, three layers and thumb.jpg.
                this.layer1View.setVisibility(View.VISIBLE);
                this.layer2View.setVisibility(View.VISIBLE);
                this.layer3View.setVisibility(View.VISIBLE);
                Bitmap bgBitmap = BitmapFactory.decodeFile(this.prefs.getString("path", null) + "/" + this.wallpaperFolder + "/bg.png");
                this.bgView.setImageBitmap(bgBitmap);
                Bitmap layer1Bitmap = BitmapFactory.decodeFile(this.prefs.getString("path", null) + "/" + this.wallpaperFolder + "/layer_1.png");
                this.layer1View.setImageBitmap(layer1Bitmap);
                Bitmap layer2Bitmap = BitmapFactory.decodeFile(this.prefs.getString("path", null) + "/" + this.wallpaperFolder + "/layer_2.png");
                this.layer2View.setImageBitmap(layer2Bitmap);
                Bitmap layer3Bitmap = BitmapFactory.decodeFile(this.prefs.getString("path", null) + "/" + this.wallpaperFolder + "/layer_3.png");
                this.layer3View.setImageBitmap(layer3Bitmap);
            }
            findViewById(R.id.ivbtn_preview).setOnClickListener(this.previewListener);
            findViewById(R.id.ivbtn_customize).setOnClickListener(this.customizeListener);
        }
        catch (Exception e)
        {
            // Catches any setup exception, such as list() returning null when the folder is
            // missing; the buttons then have no listeners.
            AppUtils.startErrorActivity(getApplicationContext());
        }
    }
}
