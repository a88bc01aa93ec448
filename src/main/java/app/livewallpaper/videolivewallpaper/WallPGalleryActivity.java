/*
 * Shows one category's wallpapers in a horizontal carousel and offers public methods, each taking
 * a category and item index, to download a remote item, save a copy, share it, apply it as a still
 * or live wallpaper, and change the live playback speed. A download runs through
 * MultiDownloadTask, with GalleryDownloadListener updating a progress overlay and, on success,
 * pointing the item at its local copy. While it runs, the "isStart", "thumbname" and "images"
 * preferences record it; finishing or pressing Back clears them, and Back also runs CleanupTask to
 * delete partial files. The speed lives only in this activity and is saved under "GIF_SPEED" when
 * a live wallpaper is applied.
 */
package app.livewallpaper.videolivewallpaper;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.livewallpaper.videolivewallpaper.service.WallPGIFWallpaperService;
import app.livewallpaper.videolivewallpaper.storage.FileCopyTask;
import app.livewallpaper.videolivewallpaper.storage.MultiDownloadTask;
import app.livewallpaper.videolivewallpaper.core.AdManager;
import app.livewallpaper.videolivewallpaper.core.Category;
import app.livewallpaper.videolivewallpaper.core.WallpaperFiles;

import com.azoft.carousellayoutmanager.CarouselLayoutManager;
import com.azoft.carousellayoutmanager.CarouselZoomPostLayoutListener;
import com.azoft.carousellayoutmanager.CenterScrollListener;
import com.github.lzyzsd.circleprogress.CircleProgress;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WallPGalleryActivity extends AppCompatActivity {

    /**
     * Receives progress and completion from the download task; it reads and writes the enclosing
     * activity's fields, so it belongs to the download started by startDownload.
     */
    public class GalleryDownloadListener implements MultiDownloadTask.MultiDownloadCallback {

        @Override
        public void onProgress(final int percent) {
            // The percent goes straight to the bar, whose max is set to 100 before each download.
            if (progressBar != null) progressBar.setProgress(percent);
        }

        @Override
        public void onFinished(final boolean success) {
            if (progressView != null) progressView.setVisibility(View.GONE);
            if (success) {
                // The local path is "mydatapath" plus the remote path saved under "images" in
                // startDownload, so the item now points at the downloaded file; clearing the
                // remote flag lets save and share accept it.
                Category.getCategory(downloadCategoryIndex).getItem(downloadItemIndex)
                        .setPath(prefs.getString("mydatapath", null) + prefs.getString("images", ""));
                Category.getCategory(downloadCategoryIndex).getItem(downloadItemIndex).setRemote(false);
                adapter.notifyDataSetChanged();
                Toast.makeText(getApplicationContext(), "Wallpaper Download Successfully!", Toast.LENGTH_LONG).show();
            }
            // Runs on success and failure alike, so the download-in-progress keys never outlive
            // the task.
            isDownloading = false;

            editor.putBoolean("isStart", false);
            editor.putString("thumbname", "");
            editor.putString("images", "");
            editor.commit();

            // Any exception from the ad callback is swallowed so it cannot break the finish
            // handling.
            try {
                if (WallPGalleryActivity.this.adManager != null) {
                    WallPGalleryActivity.this.adManager.onAdClosed();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Assigned only after the category check in onCreate, so it keeps its previous value when the
     * activity finishes early.
     */
    public static WallPGalleryActivity instance;
    private Category category;
    private int categoryIndex;
    /**
     * Overwritten by each action method with the category it works on; downloads keep their own
     * indexes in downloadCategoryIndex and downloadItemIndex.
     */
    private Category pendingCategory;
    SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private RecyclerView recyclerView;
    private CarouselLayoutManager layoutManager;
    private GalleryAdapter adapter;

    /**
     * Playback multiplier, starting at 1.0 for each new activity and kept within roughly 0.1 to 10
     * by slowDown and speedUp.
     */
    private float speed = 1.0f;

    MultiDownloadTask downloadTask;

    AdManager adManager;

    int downloadCategoryIndex;
    int downloadItemIndex;

    RelativeLayout progressView;
    CircleProgress progressBar;
    boolean isDownloading = false;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_gallery);

        try {

            progressView = findViewById(R.id.progressview);
            // The overlay is made to take touches so the carousel underneath can't be used while a
            // download shows.
            progressView.setOnTouchListener(new TouchConsumeListener(this));
            progressView.setVisibility(View.GONE);
            progressBar = findViewById(R.id.circle_progress);
            progressBar.setProgress(0);
            progressBar.setMax(100);

            prefs = getSharedPreferences("WALLPAPERS_PREFS", MODE_PRIVATE);
            editor = prefs.edit();
            categoryIndex = getIntent().getIntExtra("CAT_INDEX", 0);
            category = Category.getCategory(categoryIndex);
            // Finishes before the ads, instance and list are set up, so nothing else in onCreate
            // runs for an unknown index.
            if (category == null) {
                finish();
                return;
            }

            adManager = new AdManager();
            adManager.loadBanner(findViewById(R.id.adView));
            adManager.loadInterstitial(this.getApplicationContext());

            instance = this;
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            setupToolbar(toolbar, category.getTitle() + " WALLPAPER");
            recyclerView = findViewById(R.id.recyclerView);
            layoutManager = new CarouselLayoutManager(CarouselLayoutManager.HORIZONTAL);
            layoutManager.setPostLayoutListener(new CarouselZoomPostLayoutListener());
            // With one visible item the carousel shows a single wallpaper at a time.
            layoutManager.setMaxVisibleItems(1);
            recyclerView.setHasFixedSize(false);
            recyclerView.addOnScrollListener(new CenterScrollListener());
            recyclerView.setLayoutManager(layoutManager);
            // Receives this activity and the preferences along with the category.
            adapter = new GalleryAdapter(category, this, prefs);
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
            AppUtils.showMessage(getApplicationContext());
        }
    }

    protected void setupToolbar(Toolbar toolbar, String title) {
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView textView = toolbar.findViewById(R.id.toolbar_title);
        textView.setText(title);
        textView.setTextSize(22.0f);
        textView.setTextColor(getResources().getColor(R.color.titlecolor));
        applyFont(textView);
    }

    private void applyFont(TextView textView) {
        textView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/UbuntuR.ttf"));
    }

    // START DOWNLOAD METHODS //////////////////////////////////////////////////

    public void startDownload(int categoryPos, int photoPos) {
        try {
        pendingCategory = Category.getCategory(categoryPos);

        // The stored item path serves both as the remote name to fetch and as the value saved
        // under "images".
        String importantWallpaper = this.pendingCategory.getItem(photoPos).getPath();
        // Only a path that AppUtils.getPremiumFilePath turns into something containing "http" is
        // downloaded; anything else falls through to the error toast.
        if (AppUtils.getPremiumFilePath(importantWallpaper, this.prefs).contains("http")) {
            // The thumbnail name keeps the path up to and including the last dot, turns every dot
            // into "l" and adds ".jpg": "dir/clip.mp4" becomes "dir/clip.", then "dir/clipl", then
            // "dir/clipl.jpg". A path with no dot yields just ".jpg".
            String thumbName = importantWallpaper.substring(0, importantWallpaper.lastIndexOf(".") + 1);
            thumbName = thumbName.replace(".", "l");
            thumbName = thumbName+".jpg";

            // The wallpaper is listed first and its thumbnail second, the order handed to the
            // task.
            List<String> fileList = new ArrayList<>();
            fileList.add(importantWallpaper);
            fileList.add(thumbName);

            progressBar.setProgress(0);
            progressBar.setMax(100);
            progressView.setVisibility(View.VISIBLE);

            GalleryDownloadListener multiDownloadCallback = new GalleryDownloadListener();
            this.downloadTask = new MultiDownloadTask(getApplicationContext(), multiDownloadCallback, prefs);
            this.downloadTask.execute(fileList);
            isDownloading = true;
            // SAVE FILE AND INDEXES
            downloadCategoryIndex = categoryPos;
            downloadItemIndex = photoPos;

            editor.putString("thumbname", thumbName);
            editor.putString("images", importantWallpaper);

            editor.putBoolean("isStart", true);
            // commit() writes synchronously, so the keys are on disk before the method returns.
            editor.commit();

        } else {
            Toast.makeText(getApplicationContext(), "Something Went to Wrong!", Toast.LENGTH_LONG).show();
        }
        } catch (Exception e) {
            AppUtils.showMessage(getApplicationContext());
          }
    }

    @Override
    public void onBackPressed() {
        // While downloading, Back cancels the task, hides the overlay and deletes partial files
        // instead of closing the screen.
        if (this.isDownloading) {
            if (this.progressView != null) this.progressView.setVisibility(View.GONE);
            this.downloadTask.cancel(true);
            // Started before the keys below are cleared; CleanupTask reads them in onPreExecute,
            // which execute() runs before returning.
            new CleanupTask().execute();
            this.isDownloading = false;
            editor.putBoolean("isStart", false);
            editor.putString("thumbname", "");
            editor.putString("images", "");
            editor.commit();
            return;
        }
        super.onBackPressed();
    }

    public void saveWallpaper(int categoryPos, int indexPos) {
        try {

        pendingCategory = Category.getCategory(categoryPos);
        String wallPath = pendingCategory.getItem(indexPos).getPath();
        // Remote items are refused, so only files already on the device are copied.
        if (pendingCategory.getItem(indexPos).isRemote()) {
            Toast.makeText(getApplicationContext(), "This Wallpaper not allowed to download!", Toast.LENGTH_LONG).show();
            return;
        }

        // The copy goes to "storepath" plus the file's last path segment; for example
        // "/a/b/clip.mp4" with storepath "/s/" gives "/s/clip.mp4".
        String savePath = prefs.getString("storepath", null) + wallPath.substring(wallPath.lastIndexOf("/") + 1, wallPath.length());

        // A file of that name already present blocks the save, so a second tap never overwrites
        // it.
        if (new File(savePath).exists()) {
            Toast.makeText(getApplicationContext(), "This Wallpaper already Saved!", Toast.LENGTH_LONG).show();
            return;
        }

        new FileCopyTask(getApplicationContext(), new SaveCallback(this, savePath), this.prefs).execute(wallPath);
    }
        catch(
    Exception e)
    {
        AppUtils.showMessage(getApplicationContext());
    }

}

    /**
     * Animated items go to the live-wallpaper picker and others to the attach-data chooser; both
     * use request code 38.
     */
    public void applyWallpaper(int categoryPos,int indexPos) {

        pendingCategory = Category.getCategory(categoryPos);
        String filePath = pendingCategory.getItem(indexPos).getPath();
        File file = new File(filePath);
        // Items whose path is not an existing local file, such as remote ones, stop here.
        if (!file.exists()) {
            Toast.makeText(getApplicationContext(), "This Wallpaper not Exist!", Toast.LENGTH_LONG).show();
            return;
        }

        if (pendingCategory.getItem(indexPos).isAnimated()) {
            setLiveWallpaper(filePath);
        } else {
            attachAsWallpaper(AppUtils.getUriForFile(getApplicationContext(), getPackageName(), new File(filePath)));
        }
    }

    /**
     * Copies the file to a fixed temporary location, registers that copy as a video, stores its
     * settings, then opens the system live-wallpaper screen for WallPGIFWallpaperService.
     */
    private void setLiveWallpaper(String filePath) {
        try {
            // A failed copy is only logged, so the steps after it still run with whatever the temp
            // file holds.
            AppUtils.copyFile(new File(filePath), WallpaperFiles.getTempLiveWall(getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            registerVideoInMediaStore(WallpaperFiles.getTempLiveWall(getApplicationContext()));
            // Written with commit() before the picker starts, so the original file path and
            // current speed are saved by the time the user confirms.
            editor.putString("GIF_ID", filePath);
            editor.putFloat("GIF_SPEED", speed);
            editor.commit();
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            ComponentName componentName = new ComponentName(getApplicationContext(), WallPGIFWallpaperService.class);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, componentName);
            intent.putExtra("SET_LOCKSCREEN_WALLPAPER", true);
            startActivityForResult(intent, 38);
        } catch (Exception e2) {
            AppUtils.showMessage(getApplicationContext());
        }
    }

    private void registerVideoInMediaStore(File file) {
        try {
            ContentValues contentValues = new ContentValues();
            // Inserts a row pointing at the file path with an mp4 type; any failure is ignored.
            contentValues.put("_data", file.getAbsolutePath());
            contentValues.put("mime_type", "video/mp4");
            getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks show nothing.
        if (requestCode == 38 && resultCode == RESULT_OK) {
            // Request code 38 is used by both setLiveWallpaper and attachAsWallpaper, so a
            // RESULT_OK from either shows this toast.
            Toast.makeText(getApplicationContext(), getString(R.string.live_wallpaper_has_been_set), Toast.LENGTH_SHORT).show();

            try {
                if (WallPGalleryActivity.this.adManager != null) {
                    WallPGalleryActivity.this.adManager.onAdClosed();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Hands the image's content URI to a chooser of apps that accept attached images, with a read
     * grant so they can open it.
     */
    private void attachAsWallpaper(Uri filePath) {
        try {
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.setDataAndType(filePath, "image/*");
            intent.putExtra("mimeType", "image/*");
            // Lets the receiving app read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(Intent.createChooser(intent, getString(R.string.set_as_background)), 38);
        } catch (Exception e) {
            AppUtils.showMessage(getApplicationContext());
        }
    }

    // Static entry point so other classes can register an image with the media store.
    static void registerImage(WallPGalleryActivity activity, File file) {
        activity.registerImageInMediaStore(file);
    }

    /**
     * Like registerVideoInMediaStore but with an image type and the images table; errors are
     * ignored.
     */
    private void registerImageInMediaStore(File file) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("_data", file.getAbsolutePath());
            contentValues.put("mime_type", "image/jpg");
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes the partial wallpaper and thumbnail files left by a cancelled download while showing
     * a progress dialog.
     */
    class CleanupTask extends AsyncTask<Void, Void, Void> {
        /**
         * Created in onPreExecute and dismissed in onPostExecute; dismiss errors are swallowed.
         */
        ProgressDialog progressDialog=null;
        // Read when the task starts: onBackPressed clears both keys right after execute().
        String thumbname, images;
        CleanupTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            thumbname = prefs.getString("thumbname", "");
            images = prefs.getString("images", "");
            this.progressDialog = new ProgressDialog(WallPGalleryActivity.this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
            this.progressDialog.setMessage("Please Wait");
            this.progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {

                // An empty name means nothing was recorded, so that file is skipped; both names
                // are resolved against "mydatapath".
                if (thumbname.length() >= 1) {
                    File file = new File(prefs.getString("mydatapath", null) + thumbname);
                    if (file.exists()) {
                        file.delete();
                    }
                }

                if (images.length() >= 1) {
                    File file2 = new File(prefs.getString("mydatapath", null) + images);
                    if (file2.exists()) {
                        file2.delete();
                    }
                }
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void voids) {
            super.onPostExecute(voids);
            try {
                if (this.progressDialog != null) this.progressDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Stops once speed is at or below 0.10; from 1.0 that takes about 22 taps, since 0.9 to the
     * 22nd power is about 0.098.
     */
    public void slowDown(int categoryPos, int indexPos) {
        try {

        if (this.speed <= 0.10D) {
            Toast.makeText(getApplicationContext(), "Can't get slower!", Toast.LENGTH_SHORT).show();
            return;
        }
        // The toast shows the multiplier before this tap scales it: the first tap shows "1.00 x"
        // and leaves speed at 0.9.
        Toast.makeText(getApplicationContext(), String.format("%.2f", speed) + " x", Toast.LENGTH_SHORT).show();

        speed =  (float)  (speed*.9);

    } catch (Exception e) {
        AppUtils.showMessage(getApplicationContext());
    }
    }

    public void shareWallpaper(int categoryPos, int indexPos) {

        try {
            pendingCategory = Category.getCategory(categoryPos);
            String wallPath = pendingCategory.getItem(indexPos).getPath();
            // Remote items are refused because there is no local file to share.
            if (pendingCategory.getItem(indexPos).isRemote()) {
                Toast.makeText(getApplicationContext(), "This Wallpaper not allowed to share!", Toast.LENGTH_LONG).show();
                return;
            }

            String shareMsg = this.getResources().getString(R.string.Share_msg) + "\n \n  https://play.google.com/store/apps/details?id=" + getPackageName();
            Uri fileUri = AppUtils.getUriForFile(getApplicationContext(), getPackageName(), new File(wallPath));
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);

            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMsg);
            shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
            shareIntent.setType("image/*");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            WallPGalleryActivity.this.startActivity(Intent.createChooser(shareIntent, "Share images..."));

        } catch (Exception e) {
            AppUtils.showMessage(getApplicationContext());
        }
    }

    public void speedUp(int categoryPos, int indexPos) {
        try {
            // Stops once speed reaches 10; from 1.0 that takes 25 taps, since 1.1 to the 24th
            // power is about 9.85 and to the 25th about 10.83.
            if (this.speed >= 10) {
                Toast.makeText(getApplicationContext(), "Can't get faster!", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(getApplicationContext(), String.format("%.2f", speed) + " x", Toast.LENGTH_SHORT).show();

            speed =  (float)  (speed*1.1);
    } catch (Exception e) {
            AppUtils.showMessage(getApplicationContext());
                    }

    }
}
