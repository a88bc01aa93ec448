/*
 * Robolectric tests of the category gallery, WallPGalleryActivity. Each test opens a category by
 * CAT_INDEX, with 0 holding stills and 1 videos, and taps buttons in the laid-out carousel rows.
 * The setup marks the second item of both categories as downloaded, so row 0 exercises the remote
 * path and row 1 the local one. The results are checked through the stored preferences, the files
 * on disk, the toasts and the started intents.
 */
package app.livewallpaper.videolivewallpaper;

import static app.livewallpaper.videolivewallpaper.TestSupport.downloaded;
import static app.livewallpaper.videolivewallpaper.TestSupport.prefs;
import static app.livewallpaper.videolivewallpaper.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.livewallpaper.videolivewallpaper.core.Category;
import app.livewallpaper.videolivewallpaper.core.WallpaperFiles;
import app.livewallpaper.videolivewallpaper.service.WallPGIFWallpaperService;
import app.livewallpaper.videolivewallpaper.tutorial.StoragePaths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.CountDownLatch;

/** The gallery of a category, its download, save, share, set and speed buttons. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startContentServer();
        TestSupport.initPaths();
        // The second item's file and its matching l-suffixed file are made present for both
        // categories, which is what makes position 1 local and leaves position 0 remote.
        downloaded("static_2.jpg");
        downloaded("static_2l.jpg");
        downloaded("live_2.mp4");
        downloaded("live_2l.jpg");
        // Runs after the files exist, so the fetched categories see the downloaded items as local.
        TestSupport.fetchCategories();
    }

    private static WallPGalleryActivity open(int categoryIndex) {
        Intent intent = new Intent().putExtra("CAT_INDEX", categoryIndex);
        WallPGalleryActivity gallery = Robolectric.buildActivity(WallPGalleryActivity.class, intent).setup().get();
        RecyclerView list = gallery.findViewById(R.id.recyclerView);
        // Measuring and laying out the list makes it bind view holders, without which
        // findViewHolderForAdapterPosition below would return null.
        list.measure(0, 0);
        list.layout(0, 0, 2000, 1200);
        return gallery;
    }

    private static GalleryAdapter.GalleryViewHolder row(WallPGalleryActivity gallery, int position) {
        RecyclerView list = gallery.findViewById(R.id.recyclerView);
        // Returns null for a position that was not laid out within the 2000 by 1200 area.
        return (GalleryAdapter.GalleryViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    private static void tap(WallPGalleryActivity gallery, int position, int button) {
        row(gallery, position).itemView.findViewById(button).performClick();
    }

    @Test
    public void carouselShowsTheItemsWithTheirOverlaysAndButtons() {
        WallPGalleryActivity still = open(0);
        assertEquals("Still WALLPAPER", ((TextView) still.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(View.GONE, still.findViewById(R.id.progressview).getVisibility());
        GalleryAdapter.GalleryViewHolder remote = row(still, 0);
        // The remote row shows the lock overlay and the local row the unlock one; stills show Save
        // but hide the speed buttons.
        assertEquals(View.VISIBLE, remote.getLockView().getVisibility());
        assertEquals(View.GONE, remote.getUnlockView().getVisibility());
        GalleryAdapter.GalleryViewHolder local = row(still, 1);
        assertEquals(View.VISIBLE, local.getUnlockView().getVisibility());
        assertEquals(View.VISIBLE, local.getSaveButton().getVisibility());
        assertEquals(View.GONE, local.getFastButton().getVisibility());
        // The preview buttons appear only after the image loads, so both are awaited and not
        // asserted at once.
        waitFor(() -> remote.getPreviewButton().getVisibility() == View.VISIBLE);
        waitFor(() -> local.getPreviewButton().getVisibility() == View.VISIBLE);

        GalleryAdapter.GalleryViewHolder video = row(open(1), 1);
        assertEquals(View.VISIBLE, video.getFastButton().getVisibility());
        // Video rows swap this around: the speed button shows and Share is hidden.
        assertEquals(View.GONE, video.getShareButton().getVisibility());
    }

    @Test
    public void downloadMakesTheItemLocalAndBackDuringItCleansUp() {
        WallPGalleryActivity gallery = open(0);
        tap(gallery, 0, R.id.downloadButton);
        // The progress view shows while the download runs, and the thumbnail name is stored as
        // soon as the tap starts it.
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.progressview).getVisibility());
        assertEquals("static_1l.jpg", prefs().getString("thumbname", null));
        waitFor(() -> !gallery.isDownloading);
        String data = prefs().getString("mydatapath", null);
        // After the download the item's path is mydatapath plus the file name, so that folder must
        // end with a slash.
        assertEquals(data + "static_1.jpg", Category.getCategory(0).getItemPath(0));
        assertFalse(Category.getCategory(0).getItem(0).isRemote());
        assertTrue(new File(data, "static_1.jpg").length() > 0);
        assertTrue(new File(data, "static_1l.jpg").length() > 0);
        assertEquals(View.GONE, gallery.findViewById(R.id.progressview).getVisibility());
        // Once the download has ended, the "images" preference reads as an empty string.
        assertEquals("", prefs().getString("images", null));

        WallPGalleryActivity again = open(1);
        ShadowToast.reset();
        tap(again, 0, R.id.downloadButton);
        // Back during a download is absorbed: the screen stays open and the progress hides. The
        // partial files are then removed and no success toast is shown.
        again.onBackPressed();
        assertFalse(again.isFinishing());
        assertEquals(View.GONE, again.findViewById(R.id.progressview).getVisibility());
        waitFor(() -> !new File(data, "live_1.mp4").exists() && !new File(data, "live_1l.jpg").exists());
        waitFor(() -> again.downloadTask.getStatus() == AsyncTask.Status.FINISHED);
        assertFalse(ShadowToast.showedToast("Wallpaper Download Successfully!"));
        assertTrue(Category.getCategory(1).getItem(0).isRemote());
        // With no download running, Back closes the gallery.
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void aFailedDownloadLeavesTheItemRemote() {
        WallPGalleryActivity gallery = open(0);
        // Points the download base at an address it cannot reach, so the download fails and the
        // item stays remote.
        prefs().edit().putString(StoragePaths.tertiaryDir, "http://127.0.0.1:1/").commit();
        tap(gallery, 0, R.id.downloadButton);
        waitFor(() -> !gallery.isDownloading);
        assertTrue(Category.getCategory(0).getItem(0).isRemote());
        assertFalse(ShadowToast.showedToast("Wallpaper Download Successfully!"));
    }

    @Test
    public void saveCopiesALocalStillOnceAndRefusesRemoteOnes() {
        WallPGalleryActivity gallery = open(0);
        // The first save copies the file into storepath in the background; the success toast is
        // awaited before the file is checked.
        tap(gallery, 1, R.id.saveButton);
        File saved = new File(prefs().getString("storepath", null), "static_2.jpg");
        waitFor(() -> "Wallpaper Saved Successfully!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(saved.length() > 0);
        tap(gallery, 1, R.id.saveButton);
        assertEquals("This Wallpaper already Saved!", ShadowToast.getTextOfLatestToast());
        // Calls the save of row 0 directly, since a remote item is refused with its own toast.
        gallery.saveWallpaper(0, 0);
        assertEquals("This Wallpaper not allowed to download!", ShadowToast.getTextOfLatestToast());

        // the local file has gone since: the copy fails and ends, and no success is shown
        ShadowToast.reset();
        assertTrue(saved.delete());
        // Both the saved copy and the local data file are removed, so the next save has nothing to
        // copy.
        assertTrue(new File(prefs().getString("mydatapath", null), "static_2.jpg").delete());
        tap(gallery, 1, R.id.saveButton);
        CountDownLatch copied = new CountDownLatch(1);
        // A task queued on the serial executor runs only after the tasks queued before it. Once it
        // has counted down, the copy's background work is done, and idling the main looper then
        // delivers the copy's result.
        AsyncTask.SERIAL_EXECUTOR.execute(copied::countDown);
        waitFor(() -> copied.getCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowToast.showedToast("Wallpaper Saved Successfully!"));
    }

    @Test
    public void shareSendsALocalStillThroughTheFileProviderAndRefusesRemoteOnes() {
        WallPGalleryActivity gallery = open(0);
        tap(gallery, 1, R.id.shareButton);
        // The share tap starts a chooser; the SEND intent sits inside it as EXTRA_INTENT.
        Intent send = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("app.livewallpaper.videolivewallpaper.fileprovider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("static_2.jpg"));
        gallery.shareWallpaper(0, 0);
        assertEquals("This Wallpaper not allowed to share!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setAppliesAStillOrAVideoAndRefusesAMissingFile() {
        WallPGalleryActivity still = open(0);
        tap(still, 1, R.id.setButton);
        Intent chooser = shadowOf(still).getNextStartedActivity();
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // Feeding RESULT_OK back for the chooser is what produces the "has been set" toast.
        shadowOf(still).receiveResult(chooser, Activity.RESULT_OK, null);
        assertEquals(still.getString(R.string.live_wallpaper_has_been_set), ShadowToast.getTextOfLatestToast());
        // Row 0 is remote, so setting it is refused as a missing wallpaper.
        tap(still, 0, R.id.setButton);
        assertEquals("This Wallpaper not Exist!", ShadowToast.getTextOfLatestToast());

        WallPGalleryActivity video = open(1);
        tap(video, 1, R.id.setButton);
        Intent live = shadowOf(video).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, live.getAction());
        assertEquals(WallPGIFWallpaperService.class.getName(),
                ((ComponentName) live.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)).getClassName());
        // Setting a video stores its path and a speed of 1, and copies the file to the temp
        // live-wallpaper file at the same length.
        assertEquals(Category.getCategory(1).getItemPath(1), prefs().getString("GIF_ID", null));
        assertEquals(1f, prefs().getFloat("GIF_SPEED", 0), 0);
        assertEquals(new File(Category.getCategory(1).getItemPath(1)).length(), WallpaperFiles.getTempLiveWall(video).length());
    }

    @Test
    public void speedChangesWithinItsBoundsAndIsStoredWhenSet() {
        WallPGalleryActivity video = open(1);
        // From the default speed, 25 taps are allowed and the last toast reads "9.85 x"; the 26th
        // is refused.
        for (int i = 0; i < 25; i++) tap(video, 1, R.id.fastButton);
        assertEquals("9.85 x", ShadowToast.getTextOfLatestToast());
        tap(video, 1, R.id.fastButton);
        assertEquals("Can't get faster!", ShadowToast.getTextOfLatestToast());
        tap(video, 1, R.id.setButton);
        // The speed stored on Set is 10.83, within 0.01.
        assertEquals(10.83f, prefs().getFloat("GIF_SPEED", 0), 0.01f);

        WallPGalleryActivity slower = open(1);
        // A fresh gallery starts again from the default: 22 slower taps are allowed and the 23rd
        // is refused.
        for (int i = 0; i < 22; i++) tap(slower, 1, R.id.slowButton);
        tap(slower, 1, R.id.slowButton);
        assertEquals("Can't get slower!", ShadowToast.getTextOfLatestToast());
    }
}
