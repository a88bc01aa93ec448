/*
 * Runs a user's first launch on Robolectric against the stub content server: splash, intro, data
 * copy, then the main screen. It prints what each screen shows, and at the end it prints each
 * fetched category with its kind, count and icon. It asserts nothing; each step waits on the
 * condition the app needs before the next one can be followed.
 */
package app.livewallpaper.videolivewallpaper;

import static app.livewallpaper.videolivewallpaper.TestSupport.follow;
import static app.livewallpaper.videolivewallpaper.TestSupport.waitFor;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.livewallpaper.videolivewallpaper.core.Category;
import app.livewallpaper.videolivewallpaper.tutorial.AppIntroActivity;
import app.livewallpaper.videolivewallpaper.tutorial.CopyDataActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app on Robolectric from the launcher, as a user's first run goes: splash, intro, data
 * copy, then the main screen with the categories of the stub content server. Prints each screen it
 * reaches and what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Collects visible text depth-first. A view with non-empty text gives its quoted text,
     * otherwise its content description in brackets. A hidden view skips its whole subtree.
     */
    private static void words(View view, List<String> into) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) into.add("\"" + ((TextView) view).getText() + "\"");
        else if (view.getContentDescription() != null) into.add("[" + view.getContentDescription() + "]");
        // Lists inside a RecyclerView are not walked, so a screen's line shows its fixed chrome
        // and not the grid items.
        if (view instanceof ViewGroup && !(view instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) words(((ViewGroup) view).getChildAt(i), into);
        }
    }

    private static void screen(Activity activity) {
        List<String> shown = new ArrayList<>();
        words(activity.findViewById(android.R.id.content), shown);
        System.out.println("[screen] " + activity.getClass().getSimpleName() + ": " + String.join(" ", shown));
    }

    @Test
    public void start() throws Exception {
        // Started before the splash, so the category fetch on the main screen reaches the stub
        // server.
        TestSupport.startContentServer();
        WallPSplashActivity splash = Robolectric.buildActivity(WallPSplashActivity.class).setup().get();
        System.out.println("[server] stub content server at " + splash.getString(R.string.categories_url));
        screen(splash);
        // The splash leaves only after its 1500 ms delay, so this waits for it to finish before
        // following it.
        waitFor(splash::isFinishing);
        AppIntroActivity intro = follow(splash, AppIntroActivity.class);
        screen(intro);
        System.out.println("[tap] Start");
        intro.findViewById(R.id.intro_start).performClick();
        CopyDataActivity copy = follow(intro, CopyDataActivity.class);
        screen(copy);
        WallPMainActivity main = follow(copy, WallPMainActivity.class);
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        // The categories arrive asynchronously, so this waits until the adapter holds at least one
        // item.
        waitFor(() -> grid.getAdapter().getItemCount() > 0);
        screen(main);
        for (Category category : Category.getCategories()) {
            // 3D is checked first, so a category that is both 3D and live prints as 3D.
            System.out.println("[category] " + category.getTitle() + " (" + (category.isThreeD() ? "3D" : category.isLive() ? "live" : "still")
                    + "), " + category.getCount() + " wallpapers, icon " + category.getIcon());
        }
    }
}
