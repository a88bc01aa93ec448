/*
 * Checks the two item previews and the video live wallpaper under Robolectric, using the server,
 * paths and categories prepared by TestSupport. SECTION and POSITION extras pick the item a
 * preview shows. Videos play through ShadowMediaPlayer, so every video source is registered with
 * addMediaInfo before a player opens it. The players are read from static fields:
 * VideoPlayer.player directly, and WallpaperVideoPlayer's private player by reflection.
 */
package app.livewallpaper.videolivewallpaper;

import static app.livewallpaper.videolivewallpaper.TestSupport.downloaded;
import static app.livewallpaper.videolivewallpaper.TestSupport.prefs;
import static app.livewallpaper.videolivewallpaper.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import app.livewallpaper.videolivewallpaper.core.WallpaperFiles;
import app.livewallpaper.videolivewallpaper.service.WallPGIFWallpaperService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;

/** The two previews and the video live wallpaper. */
@RunWith(RobolectricTestRunner.class)
public class PreviewAndVideoWallpaperTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startContentServer();
        TestSupport.initPaths();
        TestSupport.fetchCategories();
    }

    private static Intent item(int section, int position) {
        return new Intent().putExtra("SECTION", section).putExtra("POSITION", position);
    }

    @Test
    public void stillPreviewShowsTheItemFromTheServer() {
        WallPPreviewImageActivity preview = Robolectric.buildActivity(WallPPreviewImageActivity.class, item(0, 0)).setup().get();
        // The loading screen must go once the image arrives, and the action bar must stay hidden.
        waitFor(() -> preview.loadingScreen.getVisibility() == View.GONE);
        assertFalse(preview.getSupportActionBar().isShowing());
    }

    @Test
    public void videoPreviewPlaysTheItemsVideoAndStopsWhenTheScreenGoes() {
        String url = AppUtils.getVideoPath("live_1.mp4", prefs());
        // The registered source must equal the one the preview builds from live_1.mp4, or the
        // player cannot open it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // as on a device, a player call that the player's state does not allow fails
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
        var controller = Robolectric.buildActivity(WallPPreviewGifActivity.class, item(1, 0)).setup();
        WallPPreviewGifActivity preview = controller.get();
        SurfaceView surface = preview.findViewById(R.id.preview_surface);
        // the second time while the first player is still preparing
        createSurface(surface);
        // With ASSERT behaviour, any call the first player's state does not allow during this
        // second surfaceCreated fails the test.
        createSurface(surface);
        waitFor(() -> preview.loadingScreen.getVisibility() == View.GONE);
        assertTrue(VideoPlayer.player.isPlaying());
        // The playing source must be the URL registered above.
        assertEquals(DataSource.toDataSource(url), shadowOf(VideoPlayer.player).getDataSource());
        controller.destroy();
        // Destroying the activity releases the player and clears the static field.
        assertNull(VideoPlayer.player);

        // a video that cannot be opened leaves the preview loading
        ShadowMediaPlayer.addException(DataSource.toDataSource(AppUtils.getVideoPath("live_2.mp4", prefs())), new IOException("unreachable"));
        WallPPreviewGifActivity broken = Robolectric.buildActivity(WallPPreviewGifActivity.class, item(1, 1)).setup().get();
        createSurface(broken.findViewById(R.id.preview_surface));
        // Idling runs the posted work, and the loading screen must still be visible afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, broken.loadingScreen.getVisibility());
    }

    private static void createSurface(SurfaceView surface) {
        // Every callback registered on the fake holder gets surfaceCreated, as when a real surface
        // appears.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
    }

    @Test
    public void videoWallpaperPlaysTheLiveFileAtItsSpeedWhileVisible() throws Exception {
        WallPGIFWallpaperService service = Robolectric.setupService(WallPGIFWallpaperService.class);
        // The downloaded video is copied to the temp live file. getLiveWall(service, true) must
        // then give the file whose content URI the player opens.
        Files.copy(downloaded("live_2.mp4").toPath(), WallpaperFiles.getTempLiveWall(service).toPath());
        Uri live = AppUtils.getUriForFile(service, service.getPackageName(), WallpaperFiles.getLiveWall(service, true));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(service, live), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // GIF_SPEED becomes the playback speed. It is read again each time the engine turns
        // visible, as the later check at 0.5 shows.
        prefs().edit().putFloat("GIF_SPEED", 2f).commit();
        WallpaperService.Engine engine = service.onCreateEngine();
        // The engine gets a surface before it turns visible.
        engine.onSurfaceCreated(new SurfaceView(RuntimeEnvironment.getApplication()).getHolder());
        engine.onVisibilityChanged(true);
        waitFor(() -> player() != null && player().isPlaying());
        assertEquals(2f, player().getPlaybackParams().getSpeed(), 0);
        engine.onVisibilityChanged(false);
        // Hiding the engine releases the player and clears its static field.
        assertNull(player());

        prefs().edit().putFloat("GIF_SPEED", 0.5f).commit();
        engine.onVisibilityChanged(true);
        waitFor(() -> player() != null && player().isPlaying());
        assertEquals(0.5f, player().getPlaybackParams().getSpeed(), 0);

        // a preview of the wallpaper comes and goes while the home screen plays on
        service.onCreateEngine().onDestroy();
        // Destroying the second engine must not stop the player of the first.
        assertTrue(player().isPlaying());
    }

    private static MediaPlayer player() {
        try {
            // player is private and static, so it is read by reflection; get(null) works only
            // because the field is static.
            Field field = WallpaperVideoPlayer.class.getDeclaredField("player");
            field.setAccessible(true);
            return (MediaPlayer) field.get(null);
        } catch (ReflectiveOperationException e) {
            // A missing or renamed field fails the test instead of quietly yielding null.
            throw new AssertionError(e);
        }
    }
}
