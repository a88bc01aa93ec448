package app.livewallpaper.videolivewallpaper;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;

import app.livewallpaper.videolivewallpaper.core.Category;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.net.BindException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.ContentServer;

/** The stub content server, the main looper and the app's preferences, as the tests use them. */
final class TestSupport {

    /** Starts the stub content server on the port of categories_url, once for the whole run. */
    static void startContentServer() throws Exception {
        Uri url = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.categories_url));
        try {
            ContentServer.start(new File("stubs/server"), url.getPort());
        } catch (BindException alreadyRunning) {
            // started by an earlier test class
        }
    }

    /** The data paths and the content server's base URL, as the data copy stores them. */
    static SharedPreferences initPaths() {
        AppUtils.initPaths(RuntimeEnvironment.getApplication(), "mounted", prefs());
        return prefs();
    }

    /** Fetches the categories from the content server, as the main screen does. */
    static void fetchCategories() {
        boolean[] done = {false};
        Category.fetchCategories(RuntimeEnvironment.getApplication(), null, new Category.CategoryListener() {
            @Override
            public void onComplete() {
                done[0] = true;
            }

            @Override
            public void onProgress(Integer num) {
            }
        }, prefs());
        waitFor(() -> done[0]);
    }

    /** Puts a content server file into the data folder, as a finished download leaves it. */
    static File downloaded(String name) throws Exception {
        File file = new File(prefs().getString("mydatapath", null), name);
        Files.copy(new File("stubs/server/PREMIUM", name).toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return file;
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("WALLPAPERS_PREFS", 0);
    }

    /** Runs the main looper, background work included, until the condition holds. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Starts the activity that the given one started last, as the system would. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(expected.getName())) {
            fail("expected " + expected.getSimpleName() + " but got " + next);
        }
        ActivityController<T> controller = Robolectric.buildActivity(expected, next).setup();
        return controller.get();
    }
}
