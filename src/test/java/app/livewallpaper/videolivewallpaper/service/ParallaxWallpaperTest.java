/*
 * Runs MyWallpaperService under Robolectric with a layer folder copied from the app's assets. The
 * tests feed it accelerometer events and check where the first draw of each layer lands in the
 * GLState that drawFrame returns. The "activity" prefs type picks folder layers ("1") or saved
 * bitmaps ("0"). The "Settings" prefs set the roll size, sign inversion and layer order. The last
 * test checks ParallaxModifier alone with a small camera and one tiled sprite.
 */
package app.livewallpaper.videolivewallpaper.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.service.wallpaper.WallpaperService;

import app.livewallpaper.videolivewallpaper.core.BitmapSaver;
import app.livewallpaper.videolivewallpaper.core.ParallaxModifier;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.util.GLState;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSensor;

import android.graphics.BitmapFactory;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The 3D live wallpaper on the engine stand-in, and the parallax rules it draws by. */
@RunWith(RobolectricTestRunner.class)
public class ParallaxWallpaperTest {

    private SharedPreferences prefs;
    private File folder;

    @Before
    public void setUp() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        File gfx = new File(app.getFilesDir(), "gfx");
        folder = new File(gfx, "sample3d");
        folder.mkdirs();
        for (String name : new String[]{"bg.png", "layer_1.png", "layer_2.png", "thumb.jpg"}) {
            Files.copy(new File("src/main/assets/gfx/sample3d", name).toPath(), new File(folder, name).toPath());
        }
        prefs = app.getSharedPreferences("WALLPAPERS_PREFS", 0);
        // The service finds its layer files through "path" plus "wallPfolder", here
        // files/gfx/sample3d.
        prefs.edit().putString("path", gfx.getPath()).putString("wallPfolder", "sample3d").commit();
    }

    private static MyWallpaperService visibleWallpaper() {
        MyWallpaperService service = Robolectric.setupService(MyWallpaperService.class);
        // The order matters: create the engine, call onCreate, then make it visible, which
        // registers the accelerometer listener before any tilt.
        WallpaperService.Engine engine = service.onCreateEngine();
        engine.onCreate(null);
        engine.onVisibilityChanged(true);
        return service;
    }

    private static void tilt(MyWallpaperService service, float x, float y) {
        // An accelerometer event with the given x and y and z at 0, handed straight to the service
        // as its listener.
        SensorEvent event = SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{x, y, 0}).build();
        service.onSensorChanged(event);
    }

    /** The first draw of each layer, in drawing order. */
    private static List<GLState.Draw> firstDraws(GLState glState) {
        List<GLState.Draw> first = new ArrayList<>();
        List<Object> seen = new ArrayList<>();
        // A layer can be drawn several times as tiles, so only the first draw of each "what" is
        // kept, in order.
        for (GLState.Draw draw : glState.getDraws()) {
            if (!seen.contains(draw.what)) {
                seen.add(draw.what);
                first.add(draw);
            }
        }
        return first;
    }

    @Test
    public void folderLayersMoveWithTheAccelerometerByTheRollSettings() {
        RuntimeEnvironment.getApplication().getSharedPreferences("activity", 0).edit().putString("type", "1").commit();
        MyWallpaperService service = visibleWallpaper();
        assertTrue(service.isResumed());
        // There are five name slots, and the unused ones are empty strings.
        assertArrayEquals(new String[]{"bg.png", "layer_1.png", "layer_2.png", "", ""}, service.fileNames);
        // smoothed (1, 0.5) x large roll (20) x sign +1; layer i moves (i+1) x 3 (x) and x 1.5 (y) at speed 0.1
        tilt(service, 5, 2.5f);
        List<GLState.Draw> layers = firstDraws(service.drawFrame());
        assertEquals(3, layers.size());
        // spriteX = (480 - 540) / 2 = -30 and spriteY = (800 - 960) / 2 = -80; for layer 0, x = 1
        // × 3 × 20 × 0.1 - 540 - 30 = -564 and y = 1 × 1.5 × 10 × 0.1 - 960 - 80 = -1038.5.
        float spriteX = (480 - 540) / 2f, spriteY = (800 - 960) / 2f;
        for (int i = 0; i < 3; i++) {
            assertEquals((i + 1) * 3 * 20 * 0.1f - 540 + spriteX, layers.get(i).x, 0.01f);
            assertEquals((i + 1) * 1.5f * 10 * 0.1f - 960 + spriteY, layers.get(i).y, 0.01f);
        }
    }

    @Test
    public void savedLayersUseTheUsersSettingsAndInvertSigns() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("activity", 0).edit().putString("type", "0").commit();
        String saved = null;
        for (String name : new String[]{"bg.png", "layer_1.png", "layer_2.png"}) {
            // charAt(6) of "layer_1.png" is '1', so the files are saved as MyBitmap_0, _1 and _2;
            // saved keeps the last path returned, which is stored under "Path".
            saved = BitmapSaver.saveBitmap(BitmapFactory.decodeFile(new File(folder, name).getPath()), app,
                    "MyBitmap_" + (name.equals("bg.png") ? 0 : name.charAt(6) - '0') + ".png");
        }
        prefs.edit().putString("Path", saved).commit();
        MyWallpaperService unset = visibleWallpaper();
        tilt(unset, -5, 0);
        // no Settings: far order (layerSpeed 1), layer 0 moves 3 x 3 x medium roll 10
        assertEquals(3 * 3 * 10 * 0.1f - 540 - 30, firstDraws(unset.drawFrame()).get(0).x, 0.01f);
        // With these settings the service must report sideSign -1 and upSign 1.
        app.getSharedPreferences("Settings", 0).edit().putInt("rollSide", 0).putInt("rollUp", 2)
                .putInt("invertUp", 1).putInt("layerSpeed", 1).commit();
        MyWallpaperService service = visibleWallpaper();
        assertEquals(-1, service.sideSign);
        assertEquals(1, service.upSign);
        tilt(service, -5, 0);
        // x: -1 x smoothed -1 x small roll 5 = 5; layerSpeed 1 reverses: layer 0 moves 3 x 3
        List<GLState.Draw> layers = firstDraws(service.drawFrame());
        assertEquals(3, layers.size());
        // Layer 0 moves 3 × 3 × 5 × 0.1 = 4.5 and layer 2 moves 1 × 3 × 5 × 0.1 = 1.5, so in this
        // order the first layer moves most.
        assertEquals(3 * 3 * 5 * 0.1f - 540 - 30, layers.get(0).x, 0.01f);
        assertEquals(1 * 3 * 5 * 0.1f - 540 - 30, layers.get(2).x, 0.01f);
    }

    @Test
    public void hidingStopsTheAccelerometerAndShowingStartsItAgain() {
        MyWallpaperService service = Robolectric.setupService(MyWallpaperService.class);
        WallpaperService.Engine engine = service.onCreateEngine();
        engine.onCreate(null);
        // The service itself is the registered listener, so hasListener(service) tracks each
        // visibility change.
        ShadowSensorManager sensors = shadowOf((SensorManager) service.getSystemService(Context.SENSOR_SERVICE));
        engine.onVisibilityChanged(true);
        assertTrue(sensors.hasListener(service));
        engine.onVisibilityChanged(false);
        assertFalse(sensors.hasListener(service));
        engine.onVisibilityChanged(true);
        assertTrue(sensors.hasListener(service));
    }

    @Test
    public void withNoFolderStoredItStartsWithTheBackgroundSlotAlone() {
        // With no "path" stored, only the background slot is filled.
        prefs.edit().remove("path").commit();
        assertArrayEquals(new String[]{"bg.png", "", "", "", ""}, visibleWallpaper().fileNames);
    }

    @Test
    public void parallaxWrapsEachLayerToStartAtOrBeforeTheEdge() {
        // The camera is 300 × 100 and the sprite tile is 100 × 50, so three tile columns and two
        // rows cover the view.
        Camera camera = new Camera(0, 0, 300, 100);
        Sprite sprite = new Sprite(0, 0, new TextureRegion(100, 50), null);
        ParallaxModifier modifier = new ParallaxModifier(0, 0, 0);
        modifier.addLayer(new ParallaxModifier.ParallaxLayer(1, 1, sprite));
        modifier.setDirection(0);
        // Each pair is an offset and the x where the first tile must start: ±250/3 must wrap to
        // -50 and 0 must stay at 0, so the start never lies to the right of the left edge.
        for (float[] shiftAndStart : new float[][]{{250 / 3f, -50}, {-250 / 3f, -50}, {0, 0}}) {
            modifier.setOffset(shiftAndStart[0], 0);
            GLState glState = new GLState();
            modifier.onDraw(glState, camera);
            assertEquals(shiftAndStart[1], glState.getDraws().get(0).x, 0.01f);
            // columns cover the width, each column at least two tiles down
            float lastX = glState.getDraws().get(glState.getDraws().size() - 1).x;
            assertTrue(lastX + 100 >= 300);
            // Three columns of 100 for a width of 300, times two rows of 50 for a height of 100,
            // give at least 6 draws.
            assertTrue(glState.getDraws().size() >= 2 * 3);
        }
    }
}
