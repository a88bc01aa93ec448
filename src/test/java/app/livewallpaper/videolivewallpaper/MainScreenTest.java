/*
 * Drives WallPMainActivity, and the screens and dialogs it opens, under Robolectric. Before each
 * test, TestSupport starts the content server and sets the storage paths, and the returned
 * preferences are kept in prefs. Most tests begin with mainWithCategories, which builds the
 * activity and waits until its category grid holds three entries. They then read the intents the
 * activity started from its shadow instead of running the target screens. Dialogs and toasts are
 * checked through the Robolectric shadows' record of the latest one shown, so the order of steps
 * within a test matters. MediaStoreProvider is registered under the authority media and answers a
 * picked URI with the file path held in its static field.
 */
package app.livewallpaper.videolivewallpaper;

import static app.livewallpaper.videolivewallpaper.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import app.livewallpaper.videolivewallpaper.core.AdManager;
import app.livewallpaper.videolivewallpaper.core.Category;
import app.livewallpaper.videolivewallpaper.core.WallpaperFiles;
import app.livewallpaper.videolivewallpaper.service.WallPGIFWallpaperService;
import app.livewallpaper.videolivewallpaper.storage.DataDownloadTask;
import app.livewallpaper.videolivewallpaper.tutorial.StoragePaths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** The main screen, its dialogs, the privacy page, the error screen and ads. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /** The device's media store: answers a picked item's URI with its file path. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * This is static because Robolectric creates the provider and the test holds no reference
         * to it. The test sets it before the picker result arrives, and query returns it as the
         * only row.
         */
        static String path;
        /**
         * This keeps the most recent cursor handed out, so the test can check that the activity
         * closed it after reading the path.
         */
        static Cursor last;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The single column is _data, the media-store column that holds a file path. Every URI
            // gets the same one-row answer, whatever its id.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{path});
            // Assigning and returning in one expression means last always refers to the cursor the
            // caller received.
            return last = cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        TestSupport.startContentServer();
        // Tests write path settings into these preferences before building activities, so the new
        // values take effect at creation.
        prefs = TestSupport.initPaths();
    }

    private WallPMainActivity mainWithCategories() {
        // setup() moves the activity through create, start, resume and visible before the grid is
        // looked up.
        WallPMainActivity main = Robolectric.buildActivity(WallPMainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        // Later steps click positions 0 and 2, so they rely on exactly three categories being
        // loaded here.
        waitFor(() -> grid.getAdapter().getItemCount() == 3);
        return main;
    }

    private static String nextStarted(Activity activity) {
        // This pops the oldest intent still pending on the shadow. Consecutive calls therefore
        // read the intents in the order the activity started them.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void categoriesFromTheServerOpenTheGalleryOrThe3dScreen() {
        WallPMainActivity main = mainWithCategories();
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        // A RecyclerView binds no view holders until it is measured and laid out. The 1080 by 1920
        // area lets positions 0 to 2 bind, so findViewHolderForAdapterPosition does not return
        // null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent gallery = shadowOf(main).getNextStartedActivity();
        assertEquals(WallPGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // The clicked position travels as CAT_INDEX. The default of -1 makes a missing extra fail
        // the assertion.
        assertEquals(0, gallery.getIntExtra("CAT_INDEX", -1));
        // Position 2 opens ParallaxWallActivity instead of the gallery.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(ParallaxWallActivity.class.getName(), nextStarted(main));
    }

    @Test
    public void withoutConfigTheDialogShowsAndAnEarlierCopyIsStillShown() throws Exception {
        // The primary path points at a local port where nothing is expected to answer, so the
        // config download fails and a dialog must appear.
        prefs.edit().putString(StoragePaths.primaryDir, "http://127.0.0.1:1/").commit();
        Robolectric.buildActivity(WallPMainActivity.class).setup();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // Clearing the recorded dialog lets the null check below concern only the second activity.
        ShadowAlertDialog.reset();
        File config = DataDownloadTask.getDataFile(RuntimeEnvironment.getApplication(), prefs);
        // This writes a one-category config into the download task's data file. The second
        // activity still cannot reach the server and must fall back to this copy, showing its
        // title "Old" and no dialog.
        Files.write(config.toPath(), "[{\"title\":\"Old\",\"icon\":\"i.jpg\",\"type\":\"static\",\"items\":[\"a.jpg\"]}]".getBytes());
        WallPMainActivity main = Robolectric.buildActivity(WallPMainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        waitFor(() -> grid.getAdapter().getItemCount() == 1);
        assertEquals("Old", Category.getCategory(0).getTitle());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    private boolean downloadData(String url) {
        // The one-element array lets the anonymous callback store the result. null means
        // onFinished has not run yet.
        Boolean[] success = {null};
        new DataDownloadTask(RuntimeEnvironment.getApplication(), new DataDownloadTask.DataDownloadCallback() {
            @Override
            public void onProgress(Integer percent) {
            }

            @Override
            public void onFinished(boolean result) {
                success[0] = result;
            }
        }, prefs).execute(url);
        // execute returns before the work finishes, so the result is read only after onFinished
        // has set it.
        waitFor(() -> success[0] != null);
        return success[0];
    }

    @Test
    public void theDataDownloadReportsWhetherItWorked() {
        // A file built from the same prefs that the test server serves must report success. An
        // unreachable address must report false.
        assertTrue(downloadData(AppUtils.getPremiumFilePath("icon_3d.jpg", prefs)));
        assertFalse(downloadData("http://127.0.0.1:1/none"));
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling the main looper runs what the click posted, such as dismissing the dialog or
        // starting an intent, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backShowsTheExitDialogWithRateExitAndCancel() {
        Application app = RuntimeEnvironment.getApplication();
        WallPMainActivity main = mainWithCategories();
        // Back does not finish the activity; it shows the exit dialog, which is taken as the
        // latest AlertDialog.
        main.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        // Neutral only dismisses the dialog. The same dialog object is clicked again in the steps
        // below.
        click(exit, DialogInterface.BUTTON_NEUTRAL);
        assertFalse(exit.isShowing());

        // rate: the store app when there is one, else the web page, else a message
        click(exit, DialogInterface.BUTTON_POSITIVE);
        // Activity checks are off at first, so the shadow records the first rate intent, with a
        // market scheme, as started.
        assertEquals("market", shadowOf(app).getNextStartedActivity().getData().getScheme());
        // From here on, starting an intent that no registered activity handles throws. That forces
        // the activity down to its next fallback.
        shadowOf(app).checkActivities(true);
        ComponentName browser = new ComponentName("web.browser", "web.browser.Browser");
        // The registered browser accepts only https VIEW intents, so only the web fallback can
        // resolve.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        click(exit, DialogInterface.BUTTON_POSITIVE);
        // The market intent now has no handler, so the rate button opens the web page instead.
        assertEquals("play.google.com", shadowOf(app).getNextStartedActivity().getData().getHost());
        // With no handler left for either intent, the next click must end in the toast.
        shadowOf(app.getPackageManager()).removeActivity(browser);
        click(exit, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Sorry You can't rate it!", ShadowToast.getTextOfLatestToast());

        // Negative is exit and finishes the main activity.
        click(exit, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(main.isFinishing());
    }

    @Test
    public void ownVideoOrImageFromThePickerBecomesTheWallpaper() throws Exception {
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "own.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            // Four bytes let the copied file's length be checked exactly.
            out.write(new byte[]{1, 2, 3, 4});
        }
        MediaStoreProvider.path = video.getPath();
        WallPMainActivity main = mainWithCategories();
        main.findViewById(R.id.action_button).performClick();
        // The action button must show a dialog before either picker can start.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ((b.c.a.d.e) ShadowDialog.getLatestDialog()).videoButton.performClick();
        // Choosing the video option closes the dialog and starts an ACTION_PICK intent.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The activity resolves the result URI through MediaStoreProvider, which answers with the
        // path of own.mp4. It then copies that file to the temp live wallpaper, whose length must
        // be 4.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/video/media/7")));
        assertEquals(4, WallpaperFiles.getTempLiveWall(main).length());
        assertTrue(MediaStoreProvider.last.isClosed());
        // GIF_ID keeps the picked file's own path, not the path of the copy.
        assertEquals(video.getPath(), prefs.getString("GIF_ID", null));
        // After the copy, the activity asks the system to set WallPGIFWallpaperService as the live
        // wallpaper.
        Intent live = shadowOf(main).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, live.getAction());
        assertEquals(WallPGIFWallpaperService.class.getName(),
                ((ComponentName) live.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)).getClassName());

        main.findViewById(R.id.action_button).performClick();
        ((b.c.a.d.e) ShadowDialog.getLatestDialog()).imageButton.performClick();
        pick = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/8")));
        // For an image, the activity starts a chooser that wraps an ATTACH_DATA intent. That
        // intent's data uses the app's fileprovider authority, not the picked media URI.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("app.livewallpaper.videolivewallpaper.fileprovider", attach.getData().getAuthority());
    }

    @Test
    public void privacyPageLoadsWithADialogAndShowsLoadErrors() {
        WallPMainActivity main = mainWithCategories();
        main.findViewById(R.id.privacy).performClick();
        WallPPrivacyPolicyActivity privacy = TestSupport.follow(main, WallPPrivacyPolicyActivity.class);
        WebView web = privacy.findViewById(R.id.webview);
        // The page loads the URL from R.string.privacy_policy_url while the loading dialog is up.
        assertEquals(privacy.getString(R.string.privacy_policy_url), shadowOf(web).getLastLoadedUrl());
        assertTrue(privacy.loadingDialog.isShowing());
        // A load error shows its description as a toast but leaves the dialog up; only
        // onPageFinished dismisses it.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", "x");
        assertEquals("net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast());
        assertTrue(privacy.loadingDialog.isShowing());
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertFalse(privacy.loadingDialog.isShowing());
    }

    @Test
    public void errorScreenRestartsAtTheSplash() {
        Application app = RuntimeEnvironment.getApplication();
        // startErrorActivity receives the Application, so its intent is read from the
        // application's shadow and then used to build ErrorActivity.
        AppUtils.startErrorActivity(app);
        Intent error = shadowOf(app).getNextStartedActivity();
        ErrorActivity screen = Robolectric.buildActivity(ErrorActivity.class, error).setup().get();
        screen.findViewById(R.id.restart).performClick();
        Intent splash = shadowOf(screen).getNextStartedActivity();
        assertEquals(WallPSplashActivity.class.getName(), splash.getComponent().getClassName());
        // The mask keeps only the two flags, which must both be set so the splash starts in a new
        // task with the old stack cleared. Any other flags on the intent are ignored.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK,
                splash.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Test
    public void closingTheInterstitialReachesAdManager() {
        // The counter lives in an array so the anonymous subclass can increment it.
        int[] closed = {0};
        AdManager ads = new AdManager() {
            @Override
            public void onAdClosed() {
                closed[0]++;
            }
        };
        ads.loadInterstitial(RuntimeEnvironment.getApplication());
        ads.show();
        // Loading and then showing must reach the overridden onAdClosed exactly once.
        assertEquals(1, closed[0]);
    }
}
