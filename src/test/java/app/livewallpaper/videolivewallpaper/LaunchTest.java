/*
 * Robolectric tests of the launch path against the stub content server. The first run goes through
 * splash, intro and data copy to the categories. A later run, marked by isfirst, goes to the data
 * copy when the stored mydatapath folder is missing and to the main screen when it exists.
 */
package app.livewallpaper.videolivewallpaper;

import static app.livewallpaper.videolivewallpaper.TestSupport.follow;
import static app.livewallpaper.videolivewallpaper.TestSupport.prefs;
import static app.livewallpaper.videolivewallpaper.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import app.livewallpaper.videolivewallpaper.core.Category;
import app.livewallpaper.videolivewallpaper.tutorial.AppIntroActivity;
import app.livewallpaper.videolivewallpaper.tutorial.CopyDataActivity;
import app.livewallpaper.videolivewallpaper.tutorial.StoragePaths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

/** The launch, on the first run and on later runs. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void server() throws Exception {
        TestSupport.startContentServer();
    }

    @Test
    public void firstRunGoesThroughIntroAndDataCopyToTheCategories() {
        WallPSplashActivity splash = Robolectric.buildActivity(WallPSplashActivity.class).setup().get();
        // The splash redirects only after its delay, so the test waits for it to finish before
        // reading where it went.
        waitFor(splash::isFinishing);
        AppIntroActivity intro = follow(splash, AppIntroActivity.class);
        intro.findViewById(R.id.intro_start).performClick();
        assertTrue(prefs().getBoolean("isfirst", false));

        CopyDataActivity copy = follow(intro, CopyDataActivity.class);
        // After the copy screen, the base URL stored under StoragePaths.secondaryDir equals the
        // categories URL resource.
        assertEquals(splash.getString(R.string.categories_url), prefs().getString(StoragePaths.secondaryDir, null));
        File gfx = new File(prefs().getString("path", null), "sample3d");
        // The asset copy runs in the background; the test waits until thumb.jpg has content before
        // listing the folder.
        waitFor(() -> new File(gfx, "thumb.jpg").length() > 0);
        String[] copied = gfx.list();
        // File.list gives no fixed order, so the names are sorted before they are compared.
        Arrays.sort(copied);
        assertArrayEquals(new String[]{"bg.png", "layer_1.png", "layer_2.png", "thumb.jpg"}, copied);

        WallPMainActivity main = follow(copy, WallPMainActivity.class);
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        // The stub server lists three categories, and the one at index 2 is the 3D one.
        waitFor(() -> grid.getAdapter().getItemCount() == 3);
        assertEquals("3D", Category.getCategory(2).getTitle());
    }

    @Test
    public void laterRunsGoStraightToTheMainScreenAndAMissingDataFolderToTheCopy() {
        // isfirst true skips the intro; a mydatapath that does not exist sends the splash to the
        // data copy.
        prefs().edit().putBoolean("isfirst", true).putString("mydatapath", "/nonexistent/").commit();
        WallPSplashActivity splash = Robolectric.buildActivity(WallPSplashActivity.class).setup().get();
        waitFor(splash::isFinishing);
        assertEquals(CopyDataActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        File data = new File(splash.getFilesDir(), "data");
        data.mkdirs();
        // Stored with a trailing slash, as the app builds file paths by appending names to this
        // folder.
        prefs().edit().putString("mydatapath", data.getPath() + "/").commit();
        WallPSplashActivity again = Robolectric.buildActivity(WallPSplashActivity.class).setup().get();
        waitFor(again::isFinishing);
        assertEquals(WallPMainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
