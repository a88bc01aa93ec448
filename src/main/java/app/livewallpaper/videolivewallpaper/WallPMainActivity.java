/*
 * The app's main screen: a two-column grid of categories from the content server, plus buttons for
 * the user's own media and the privacy page. The grid starts with whatever
 * Category.getCategories() already holds, and onComplete refills it once fetchCategories reports
 * back through this activity as its listener. A picked video is copied to the temp live-wallpaper
 * file and handed to the GIF wallpaper service, and a picked image goes to the system "set as"
 * chooser. Both of those, and the chooser's own result, come back through onActivityResult, told
 * apart by the three request codes.
 */
package app.livewallpaper.videolivewallpaper;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;
import android.widget.Toast;

import app.livewallpaper.videolivewallpaper.core.AdManager;
import app.livewallpaper.videolivewallpaper.core.Category;
import app.livewallpaper.videolivewallpaper.core.WallpaperFiles;
import app.livewallpaper.videolivewallpaper.service.WallPGIFWallpaperService;

import b.c.a.d.e;

import java.io.File;
import java.io.IOException;

/**
 * Main screen: the category grid from the content server, the own-media action button, the
 * privacy page entry and the exit dialog.
 */
public class WallPMainActivity extends AppCompatActivity implements Category.CategoryListener {

    /**
     * Request codes for startActivityForResult; they only need to differ from one another so
     * onActivityResult can tell the flows apart.
     */
    static final int PICK_VIDEO = 11;
    static final int PICK_IMAGE = 12;
    static final int SET_WALLPAPER = 38;

    SharedPreferences prefs;
    WallpaperAdapter adapter;
    e mediaPicker;
    AdManager adManager = new AdManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        prefs = getSharedPreferences("WALLPAPERS_PREFS", MODE_PRIVATE);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(R.string.app_name);

        RecyclerView grid = findViewById(R.id.recyclerView);
        grid.setLayoutManager(new GridLayoutManager(this, 2));
        // The adapter is built with the categories already loaded, which may be none, so the grid
        // is usable before the fetch finishes.
        adapter = new WallpaperAdapter(this, Category.getCategories(), prefs);
        grid.setAdapter(adapter);

        mediaPicker = new e(this);
        // The picker is given a DialogActionCallback that holds both this activity and the picker
        // itself.
        mediaPicker.a(new DialogActionCallback(this, mediaPicker));
        findViewById(R.id.action_button).setOnClickListener(new MainActionClickListener(this));
        findViewById(R.id.privacy).setOnClickListener(view -> startActivity(new Intent(this, WallPPrivacyPolicyActivity.class)));

        // Built here but not shown here; it is passed to fetchCategories along with the prefs.
        AlertDialog.Builder noConfigDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.no_categories_title)
                .setMessage(R.string.no_categories)
                .setPositiveButton(android.R.string.ok, null);
        // Passes this activity as the CategoryListener, so the fetch's completion lands in
        // onComplete below.
        Category.fetchCategories(this, noConfigDialog, this, prefs);
    }

    @Override
    public void onComplete() {
        // Swaps the whole list for the freshly fetched categories; with the stub server of the
        // tests this brings the grid to three items.
        adapter.setWallpapers(Category.getCategories());
    }

    /**
     * Progress reports are ignored; only completion changes the grid.
     */
    @Override
    public void onProgress(Integer num) {
    }

    void startPicker(e picker) {
        picker.show();
    }

    void pickVideo() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI), PICK_VIDEO);
    }

    void pickImage() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or chooser returns here, so none of the branches below ever sees a
        // failed result.
        if (resultCode != RESULT_OK) return;
        // The image chooser's result comes back under SET_WALLPAPER, so the same toast confirms
        // both it and the live-wallpaper change.
        if (requestCode == SET_WALLPAPER) {
            Toast.makeText(getApplicationContext(), getString(R.string.live_wallpaper_has_been_set), Toast.LENGTH_SHORT).show();
            return;
        }
        // When the picker returns no data, no URI, or a URI that cannot be resolved, the path
        // stays null. That case falls into the error message below, the same as a path whose file
        // is missing.
        String path = data == null || data.getData() == null ? null : AppUtils.getRealPathFromUri(getContentResolver(), data.getData());
        if (path == null || !new File(path).exists()) {
            AppUtils.showMessage(getApplicationContext());
        } else if (requestCode == PICK_VIDEO) {
            setVideoWallpaper(path);
        } else if (requestCode == PICK_IMAGE) {
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            // A content URI from AppUtils.getUriForFile, together with the read grant on the next
            // line, is what lets the receiving app open the file.
            intent.setDataAndType(AppUtils.getUriForFile(getApplicationContext(), getPackageName(), new File(path)), "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(Intent.createChooser(intent, getString(R.string.set_as_background)), SET_WALLPAPER);
        }
    }

    private void setVideoWallpaper(String path) {
        try {
            // The video is copied before any preference is written, so a failed copy leaves the
            // stored GIF_ID and GIF_SPEED as they were.
            AppUtils.copyFile(new File(path), WallpaperFiles.getTempLiveWall(getApplicationContext()));
        } catch (IOException e) {
            AppUtils.showMessage(getApplicationContext());
            return;
        }
        // commit writes synchronously, so the path and a speed of 1 are stored before the
        // live-wallpaper chooser opens.
        prefs.edit().putString("GIF_ID", path).putFloat("GIF_SPEED", 1f).commit();
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(getApplicationContext(), WallPGIFWallpaperService.class));
        startActivityForResult(intent, SET_WALLPAPER);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so Back alone does not close the screen; what follows
        // depends on the three listeners.
        new AlertDialog.Builder(this)
                .setMessage(R.string.exit_message)
                .setPositiveButton(R.string.rate, new ConfirmDialogListener(this))
                .setNegativeButton(R.string.exit, new ExitDialogListener(this))
                .setNeutralButton(R.string.cancel, new CancelDialogListener(this))
                .show();
    }
}
