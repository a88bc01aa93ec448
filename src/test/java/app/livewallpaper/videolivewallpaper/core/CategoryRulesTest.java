/*
 * Tests how Category turns a categories JSON file into its shared static list, and how AppUtils
 * builds content server paths. setUp points the prefs keys for the data folder, the primary dir
 * and the graphics folder at places under the app's files dir. parse writes the JSON into the data
 * file, clears the list and parses again, so each call counts only its own categories. The tests
 * then read categories back by index through Category.getCategory.
 */
package app.livewallpaper.videolivewallpaper.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import app.livewallpaper.videolivewallpaper.AppUtils;
import app.livewallpaper.videolivewallpaper.storage.DataDownloadTask;
import app.livewallpaper.videolivewallpaper.tutorial.StoragePaths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** The rules the categories and their paths rest on. */
@RunWith(RobolectricTestRunner.class)
public class CategoryRulesTest {

    private Application app;
    private SharedPreferences prefs;
    private File data;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        data = new File(app.getFilesDir(), "data");
        data.mkdirs();
        prefs = app.getSharedPreferences("WALLPAPERS_PREFS", 0);
        prefs.edit().putString("mydatapath", data.getPath() + "/").putString(StoragePaths.primaryDir, "http://host/")
                .putString("path", new File(app.getFilesDir(), "gfx").getPath()).commit();
    }

    private List<Category> parse(String json) throws Exception {
        Files.write(DataDownloadTask.getDataFile(app, prefs).toPath(), json.getBytes());
        // getCategories hands back the shared list, so without clearing it earlier parses would
        // stay in the count.
        Category.getCategories().clear();
        Category.parseCategories(app, prefs);
        return Category.getCategories();
    }

    @Test
    public void eachTypeAndLocalAgainstRemoteItems() throws Exception {
        // Only b.jpg gets a local file (one byte), so a.jpg must stay remote and b.jpg must read
        // as local.
        Files.write(new File(data, "b.jpg").toPath(), new byte[]{1});
        List<Category> categories = parse("[{\"title\":\"S\",\"icon\":\"s.jpg\",\"type\":\"static\",\"items\":[\"a.jpg\",\"b.jpg\"]},"
                + "{\"title\":\"L\",\"icon\":\"l.jpg\",\"type\":\"live\",\"items\":[\"v.jpg\"]},"
                + "{\"title\":\"D\",\"icon\":\"d.jpg\",\"type\":\"3d\",\"items\":[\"w.zip\"]},"
                + "{\"title\":\"O\",\"icon\":\"o.jpg\",\"type\":\"other\",\"items\":[]}]");
        assertEquals(4, categories.size());
        Category still = Category.getCategory(0);
        assertFalse(still.isLive() || still.isThreeD());
        assertTrue(still.getItem(0).isRemote());
        // A remote item's path is its bare name; the local one at index 1 gets the data folder in
        // front.
        assertEquals("a.jpg", still.getItemPath(0));
        assertFalse(still.getItem(1).isRemote());
        assertEquals(data.getPath() + "/b.jpg", still.getItemPath(1));
        assertFalse(still.getItem(1).isAnimated());
        // the category decides, whatever the file name
        assertTrue(Category.getCategory(1).isLive());
        assertTrue(Category.getCategory(1).getItem(0).isAnimated());
        assertTrue(Category.getCategory(2).isThreeD());
        // The unknown type "other" is still kept as a category, at position 3, and is neither live
        // nor 3D.
        assertEquals(3, Category.getCategory(3).getPosition());
        assertFalse(Category.getCategory(3).isLive() || Category.getCategory(3).isThreeD());
        // Indexes past either end give null rather than an exception.
        assertNull(Category.getCategory(4));
        assertNull(Category.getCategory(-1));
    }

    @Test
    public void badJsonKeepsTheCategoriesBeforeIt() throws Exception {
        // The second entry has only a title, so parsing stops there, and the first category must
        // remain.
        List<Category> categories = parse("[{\"title\":\"S\",\"icon\":\"s.jpg\",\"type\":\"static\",\"items\":[\"a.jpg\"]},"
                + "{\"title\":\"broken\"}]");
        assertEquals(1, categories.size());
        assertEquals("S", categories.get(0).getTitle());
        // Text that is not JSON leaves the list empty.
        assertEquals(0, parse("not json").size());
    }

    @Test
    public void undownloaded3dItemsAreThoseWithoutTheirFolder() throws Exception {
        parse("[{\"title\":\"D\",\"icon\":\"d.jpg\",\"type\":\"3d\",\"items\":[\"one.zip\",\"two.zip\"]}]");
        // A folder named after one.zip without ".zip" counts as downloaded, so only two.zip is
        // left.
        new File(prefs.getString("path", null), "one").mkdirs();
        List<WallpaperItem> left = Category.getCategory(0).getUndownloaded(prefs);
        assertEquals(1, left.size());
        assertEquals("two.zip", left.get(0).getPath());
    }

    @Test
    public void contentServerPaths() {
        // An "l" goes before each dot of the name: "a.jpg" becomes "al.jpg", "a.b.jpg" becomes
        // "al.bl.jpg", and the result is put under the primary dir's PREMIUM folder.
        assertEquals("http://host/PREMIUM/al.jpg", AppUtils.getSafePremiumPath("a.jpg", prefs));
        assertEquals("http://host/PREMIUM/al.bl.jpg", AppUtils.getSafePremiumPath("a.b.jpg", prefs));
        // Only the file name changes; the dot in the folder "y.z" stays.
        assertEquals("/x/y.z/al.jpg", AppUtils.toSafePath("/x/y.z/a.jpg", prefs));
        assertEquals("http://host/PREMIUM/a.jpg", AppUtils.getPremiumFilePath("a.jpg", prefs));
        // The extension becomes .mp4 whether the item is a .jpg or a .gif.
        assertEquals("http://host/PREMIUM/a.mp4", AppUtils.getVideoPath("a.jpg", prefs));
        assertEquals("http://host/PREMIUM/a.mp4", AppUtils.getVideoPath("a.gif", prefs));
    }
}
