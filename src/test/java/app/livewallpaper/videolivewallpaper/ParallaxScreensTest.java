/*
 * Exercises the 3D wallpaper flow under Robolectric. This covers the list of installed 3D folders,
 * the download screen that fetches and unzips more, the display and customize screens that start
 * MyWallpaperService, and the settings screen. setUp prepares the server, paths and categories,
 * grants INTERNET, and copies the sample3d asset files into a sample3d folder under the directory
 * named by the path preference. Every test therefore starts with one installed 3D wallpaper.
 * Screens are checked through their shadows: started intents, result codes and the drawable
 * resource ids of buttons.
 */
package app.livewallpaper.videolivewallpaper;

import static app.livewallpaper.videolivewallpaper.TestSupport.prefs;
import static app.livewallpaper.videolivewallpaper.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.livewallpaper.videolivewallpaper.core.Category;
import app.livewallpaper.videolivewallpaper.service.MyWallpaperService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The 3D list, download, display, customize and settings screens. */
@RunWith(RobolectricTestRunner.class)
public class ParallaxScreensTest {

    /**
     * This is the 3D root taken from the path preference. The folders and zip files under it are
     * what the screens list, download into and delete.
     */
    private File gfx;

    /** A 3D folder as the data copy or a download leaves it. */
    static void folder(File into) throws IOException {
        // mkdirs creates any missing parents. Files.copy without a replace option throws when the
        // target exists, so each folder can be filled only once per test.
        into.mkdirs();
        for (String name : new String[]{"bg.png", "layer_1.png", "layer_2.png", "thumb.jpg"}) {
            // The source path is relative to the working directory, so the tests must run from the
            // module directory.
            Files.copy(new File("src/main/assets/gfx/sample3d", name).toPath(), new File(into, name).toPath());
        }
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.startContentServer();
        TestSupport.initPaths();
        TestSupport.fetchCategories();
        // INTERNET is a normal permission: Android grants it at install, Robolectric only when asked
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        // This relies on initPaths having stored path; a null value would make new File throw a
        // NullPointerException.
        gfx = new File(prefs().getString("path", null));
        folder(new File(gfx, "sample3d"));
    }

    private static RecyclerView laidOut(Activity activity) {
        RecyclerView grid = activity.findViewById(R.id.recyclerview);
        // Measuring and laying out creates the view holders that the clicks look up.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        return grid;
    }

    private static int resId(ImageButton button) {
        // The resource id the shadow drawable was created from shows which pressed or unpressed
        // image a button currently displays.
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listShowsTheFoldersOpensTheDownloadsAndRefreshesOnReturn() throws Exception {
        // A stray zip is placed in the folder, and the list screen must delete it when it starts.
        Files.write(new File(gfx, "left.zip").toPath(), new byte[]{1});
        ParallaxWallActivity list = Robolectric.buildActivity(ParallaxWallActivity.class, new Intent().putExtra("CAT_INDEX", 2)).setup().get();
        assertFalse(new File(gfx, "left.zip").exists());
        RecyclerView grid = laidOut(list);
        // After the zip is removed, only sample3d is a folder, so the list shows one item.
        assertEquals(1, grid.getAdapter().getItemCount());

        list.findViewById(R.id.ivbtn_gift).performClick();
        Intent downloads = shadowOf(list).getNextStartedActivity();
        assertEquals(DownloadParallaxWallActivity.class.getName(), downloads.getComponent().getClassName());
        assertEquals(2, downloads.getIntExtra("CAT_INDEX", -1));
        folder(new File(gfx, "more"));
        // A RESULT_OK from the download screen makes the list reload. It now also sees the new
        // more folder, giving two items.
        shadowOf(list).receiveResult(downloads, Activity.RESULT_OK, null);
        assertEquals(2, grid.getAdapter().getItemCount());

        // Laying out again creates view holders for the refreshed adapter before position 0 is
        // clicked.
        laidOut(list);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(DisplayParallaxWallActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // The order of folders is not fixed, so either name may be the one stored in wallPfolder.
        assertTrue(Arrays.asList("sample3d", "more").contains(prefs().getString("wallPfolder", null)));
    }

    @Test
    public void downloadUnzipsTheChosenWallpaperAndGoesBack() {
        var controller = Robolectric.buildActivity(DownloadParallaxWallActivity.class, new Intent().putExtra("CAT_INDEX", 2)).setup();
        DownloadParallaxWallActivity downloads = controller.get();
        RecyclerView grid = laidOut(downloads);
        // Category 2 must offer two downloadable items before any download.
        assertEquals(2, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // other background work holds the unzip back for longer than the one second after the download
        CountDownLatch downloaded = new CountDownLatch(1), busy = new CountDownLatch(1);
        // Once it runs, this task signals downloaded and then occupies the AsyncTask serial
        // executor for up to ten seconds, until busy is released.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            downloaded.countDown();
            try {
                busy.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        // This waits for the blocking task to start, so the idle below happens while the executor
        // is held.
        waitFor(() -> downloaded.getCount() == 0);
        // Advancing main-looper time by three seconds passes the one-second delay after the
        // download. The screen must not finish on that timer alone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(downloads.isFinishing());
        // Releasing the executor lets the unzip run; only after that may the screen finish.
        busy.countDown();
        File unzipped = new File(gfx, "wall3d_1");
        waitFor(downloads::isFinishing);
        String[] files = unzipped.list();
        Arrays.sort(files);
        // The zip must unpack into wall3d_1 with exactly these four files, and bg.png must not be
        // empty.
        assertArrayEquals(new String[]{"bg.png", "layer_1.png", "layer_2.png", "thumb.jpg"}, files);
        assertTrue(new File(unzipped, "bg.png").length() > 0);
        assertFalse(new File(gfx, "wall3d_1.zip").exists());
        assertEquals(Activity.RESULT_OK, shadowOf(downloads).getResultCode());
        // One of the two items is now on disk, so one is left undownloaded.
        assertEquals(1, Category.getCategory(2).getUndownloaded(prefs()).size());
    }

    @Test
    public void displayShowsTheLayersPreviewsAsType1AndOpensCustomize() {
        prefs().edit().putString("wallPfolder", "sample3d").commit();
        DisplayParallaxWallActivity display = Robolectric.buildActivity(DisplayParallaxWallActivity.class).setup().get();
        // The background view must hold a decoded bitmap, not only a drawable.
        assertNotNull(((BitmapDrawable) ((ImageView) display.findViewById(R.id.iv_bg)).getDrawable()).getBitmap());
        // sample3d has two layer files, so the second layer view shows and the third stays gone.
        assertEquals(View.VISIBLE, display.findViewById(R.id.iv_layer2).getVisibility());
        assertEquals(View.GONE, display.findViewById(R.id.iv_layer3).getVisibility());

        display.findViewById(R.id.ivbtn_preview).performClick();
        Intent live = shadowOf(display).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, live.getAction());
        assertEquals(MyWallpaperService.class.getName(),
                ((ComponentName) live.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)).getClassName());
        // Preview stores type 1 in the activity preferences, and customize stores 0 instead.
        assertEquals("1", display.getSharedPreferences("activity", 0).getString("type", null));
        display.findViewById(R.id.ivbtn_customize).performClick();
        assertEquals(CustomizeParallaxWallActivity.class.getName(), shadowOf(display).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void customizeSavesTheLayersAndSetsType0() {
        prefs().edit().putString("wallPfolder", "sample3d").commit();
        CustomizeParallaxWallActivity customize = Robolectric.buildActivity(CustomizeParallaxWallActivity.class).setup().get();
        assertEquals(View.VISIBLE, customize.findViewById(R.id.iv_layer2).getVisibility());
        customize.findViewById(R.id.ivbtn_settings).performClick();
        assertEquals(SettingParallaxWallActivity.class.getName(), shadowOf(customize).getNextStartedActivity().getComponent().getClassName());

        customize.findViewById(R.id.ivbtn_set).performClick();
        // Set does not start the wallpaper intent at once, so the test waits until one is pending
        // before taking it.
        waitFor(() -> shadowOf(customize).peekNextStartedActivity() != null);
        Intent live = shadowOf(customize).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, live.getAction());
        assertEquals("0", customize.getSharedPreferences("activity", 0).getString("type", null));
        // Path names the folder customize saved into. From bg and two layers it writes three
        // images, MyBitmap_0 to MyBitmap_2, and no MyBitmap_3.
        String saved = prefs().getString("Path", null);
        for (int i = 0; i < 3; i++) assertTrue(new File(saved, "MyBitmap_" + i + ".png").length() > 0);
        assertFalse(new File(saved, "MyBitmap_3.png").exists());
    }

    @Test
    public void settingsAreStoredAndShown() {
        SettingParallaxWallActivity settings = Robolectric.buildActivity(SettingParallaxWallActivity.class).setup().get();
        ImageButton rowLow = settings.findViewById(R.id.ivbtn_row_low);
        ImageButton rollHigh = settings.findViewById(R.id.ivbtn_roll_high);
        ImageButton near = settings.findViewById(R.id.ivbtn_near);
        // Before any click, medium and far show as pressed.
        assertEquals(R.drawable.settings_medium_press, resId(settings.findViewById(R.id.ivbtn_row_medium)));
        assertEquals(R.drawable.settings_far_press, resId(settings.findViewById(R.id.ivbtn_far)));
        rowLow.performClick();
        rollHigh.performClick();
        near.performClick();
        // Each click writes at once to the Settings preferences. Low stores 0 in rollSide, high
        // stores 2 in rollUp, and near stores 0 in layerSpeed.
        android.content.SharedPreferences stored = settings.getSharedPreferences("Settings", 0);
        assertEquals(0, stored.getInt("rollSide", -1));
        assertEquals(2, stored.getInt("rollUp", -1));
        assertEquals(0, stored.getInt("layerSpeed", -1));
        assertEquals(R.drawable.settings_low_press, resId(rowLow));
        // Pressing one button of a group switches the other buttons of that group to their
        // unpressed image.
        assertEquals(R.drawable.settings_medium_unpress, resId(settings.findViewById(R.id.ivbtn_row_medium)));
        assertEquals(R.drawable.settings_high_press, resId(rollHigh));
        assertEquals(R.drawable.settings_near_press, resId(near));

        TextView invertSide = settings.findViewById(R.id.tv_inverside);
        invertSide.performClick();
        assertEquals(1, stored.getInt("invertSide", -1));
        // Index 2 of getCompoundDrawables is the right-hand drawable. Each click toggles the
        // stored value between 1 and 0 and swaps the check image.
        assertEquals(R.drawable.inver_check, shadowOf(invertSide.getCompoundDrawables()[2]).getCreatedFromResId());
        invertSide.performClick();
        assertEquals(0, stored.getInt("invertSide", -1));
        settings.findViewById(R.id.tv_inverup).performClick();
        assertEquals(1, stored.getInt("invertUp", -1));
        // Toggling invertUp leaves invertSide alone, and invertSide's icon is still unchecked from
        // its second click.
        assertEquals(R.drawable.inver_uncheck, shadowOf(invertSide.getCompoundDrawables()[2]).getCreatedFromResId());
    }
}
