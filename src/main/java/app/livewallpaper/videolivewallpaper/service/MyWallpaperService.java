/*
 * Runs an AndEngine live wallpaper that stacks image layers from a folder as a parallax background
 * and shifts them with smoothed accelerometer readings. The engine calls onCreateEngineOptions,
 * onCreateResources, onCreateScene and onPopulateScene in turn. onCreateResources sizes and fills
 * the texture and region arrays, and onPopulateScene wraps each named slot in a sprite inside the
 * ParallaxModifier. Each resume registers the sensor listener and rebuilds the layers through
 * loadResourceLayers or loadFileLayers, chosen by the "activity" preference "type", where "1"
 * selects resource mode. readSettings sets maxWallpapers, the folder, the sign flips and
 * fileNames, which every loader indexes in step with the textures, sprites and layers arrays.
 */
package app.livewallpaper.videolivewallpaper.service;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import app.livewallpaper.videolivewallpaper.R;
import app.livewallpaper.videolivewallpaper.core.ParallaxModifier;

import java.io.File;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.FileBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.ui.IGameInterface;

public class MyWallpaperService extends BaseLiveWallpaperService implements SensorEventListener {

    /**
     * Sensor Manager
     */
    private SensorManager sensorManager;
    /**
     * Both are reset by onCreateEngineOptions: timeOffset to zero and startTime to the current
     * wall-clock milliseconds.
     */
    long timeOffset;
    long startTime;
    /**
     * Virtual resolution for the camera and the RatioResolutionPolicy, also used to centre layer 0
     * on screen.
     */
    private int screenWidth = 480;
    private int screenHeight = 800;
    // Variables for smoothing the accelerometer input
    private float smoothedX = 0;
    /**
     * Both start at 0, so the first readings ramp in at 20% per event instead of jumping to the
     * raw tilt.
     */
    private float smoothedY = 0;
    // number of wallpapers according app configurations
    int maxWallpapers;

    /**
     * Subfolder under the "path" preference, read from "wallPfolder" in both modes.
     */
    String wallpaperFolder;
    /**
     * Read from "wallP" in resource mode and from "wallC" otherwise, default 1.
     */
    int wallpaperIndex;
    /**
     * One entry per slot, length maxWallpapers; an empty string marks a slot that gets no sprite
     * or parallax layer.
     */
    String[] fileNames;
    /**
     * Set to +1 or -1 and multiplied into the horizontal offset; upSign does the same vertically.
     */
    int sideSign;
    int upSign;

    //control how much the layer can quiver left/right, up/down
    int rollSide, rollUp;
    /**
     * parallax background of the scene
     */
    private ParallaxModifier parallax;
    /**
     * Indexed like fileNames; unused slots stay null.
     */
    private Sprite[] layers;
    /**
     * Scene
     */
    Scene mainScene;
    private Camera camera;
    /**
     * Layer sprites
     */
    private TextureRegion[] sprites;
    /**
     * Texture
     */
    private BitmapTextureAtlas[] textures;
    /**
     * Offset image
     */
    float offsetX;
    /**
     * Top-left position that centres layer 0, e.g. (480 - 1024) / 2 = -272 for a 1024-wide image.
     */
    float offsetY;

    /**
     * Rebuilds file-mode layers on resume: rereads settings, empties the parallax and the atlas
     * sources, reloads each named slot, recentres, re-adds the sprites and applies the layerSpeed
     * direction. Named slots load into textures[iLayer], so onCreateResources must have created
     * the atlases first.
     */
    private void loadFileLayers() {
        readSettings();
        readRollSettings();

        //if we are revreting may clear all the layers which were loaded before
        parallax.clear();
        for (int iLayer = 0; iLayer < maxWallpapers; iLayer++) {
            if (textures[iLayer] != null) {
                this.textures[iLayer].clearTextureAtlasSources();
            }
        }

        String absolutePath = getSharedPreferences("WALLPAPERS_PREFS", MODE_PRIVATE).getString("path", null) + "/" + wallpaperFolder;
        File wallFolder = new File(absolutePath);
        String[] files = wallFolder.list();
        // A missing folder, where File.list() returns null, counts as empty. This value is the
        // entry count minus one, so a folder with 4 entries gives 3.
        int layersInsideFolder = (files == null ? 0 : files.length) - 1;

        for (int iLayer = 0; iLayer < maxWallpapers; iLayer++) {
            if (!fileNames[iLayer].equalsIgnoreCase("")) {
                // Named slots below the entry count minus one load "MyBitmap_<i>.png" from the
                // "Path" preference directory; the others load their file name from the wallpaper
                // folder. With 4 entries, slots 0 to 2 take MyBitmap files.
                if (iLayer < layersInsideFolder) {
                    this.sprites[iLayer] = TextureRegionFactory.createFromSource(textures[iLayer], FileBitmapTextureAtlasSource.create(new File(getSharedPreferences("WALLPAPERS_PREFS", MODE_PRIVATE).getString("Path", "") + "/MyBitmap_" + iLayer + ".png")), 0, 0);
                    this.textures[iLayer].load();
                } else {
                    FileBitmapTextureAtlasSource text = FileBitmapTextureAtlasSource.create(new File(getSharedPreferences("WALLPAPERS_PREFS", MODE_PRIVATE).getString("path", null) + "/" + wallpaperFolder, fileNames[iLayer]));

                    // Each image sits at (0, 0) in its own 1024x1024 atlas, one image per atlas.
                    this.sprites[iLayer] = TextureRegionFactory.createFromSource(textures[iLayer], text, 0, 0, false);
                    this.textures[iLayer].load();
                }
            }
        }

        // Slot 0 is always "bg.png" after readSettings, so sprites[0] exists; its size sets the
        // position shared by every layer.
        offsetX = (screenWidth - this.sprites[0].getWidth()) / 2.0f;
        offsetY = (screenHeight - this.sprites[0].getHeight()) / 2.0f;

        for (int iLayer = 0; iLayer < maxWallpapers; iLayer++) {
            if (!fileNames[iLayer].equalsIgnoreCase("")) {
                layers[iLayer] = new Sprite(offsetX, offsetY, sprites[iLayer], getVertexBufferObjectManager());
                // Every layer gets the same 0.1 factors.
                parallax.addLayer(new ParallaxModifier.ParallaxLayer(0.1f, 0.1f, layers[iLayer]));
            }
        }

        // layerSpeed, default 1, becomes the parallax direction.
        int dir = (getSharedPreferences("Settings", MODE_PRIVATE).getInt("layerSpeed", 1));
        parallax.setDirection(dir);

    }


    /**
     * First-time file-mode load called from onCreateResources: a fresh atlas per slot, then one
     * image per slot. The MyBitmap branch is chosen by index before the name is checked, so it can
     * fill a slot whose name is empty. Sprites are built later in onPopulateScene.
     */
    private void createAndLoadLayers() {

        readRollSettings();

        //textures' creation
        for (int iLayer = 0; iLayer < maxWallpapers; iLayer++) {
            // Every slot gets an atlas, used or not, so the clear and unload loops find non-null
            // entries.
            textures[iLayer] = new BitmapTextureAtlas(getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        }

        String absolutePath = getSharedPreferences("WALLPAPERS_PREFS", MODE_PRIVATE).getString("path", null) + "/" + wallpaperFolder;
        File wallFolder = new File(absolutePath);
        String[] files = wallFolder.list();
        int layersInsideFolder = (files == null ? 0 : files.length) - 1;

        //if we use custom layer may load certain wallpaper layers
        for (int iLayer = 0; iLayer < maxWallpapers; iLayer++) {
            if (iLayer < layersInsideFolder) {
                this.sprites[iLayer] = TextureRegionFactory.createFromSource(textures[iLayer], FileBitmapTextureAtlasSource.create(new File(getSharedPreferences("WALLPAPERS_PREFS", MODE_PRIVATE).getString("Path", "") + "/MyBitmap_" + iLayer + ".png")), 0, 0);
                this.textures[iLayer].load();
            } else if (!fileNames[iLayer].equalsIgnoreCase("")) {
                FileBitmapTextureAtlasSource text = FileBitmapTextureAtlasSource.create(new File(getSharedPreferences("WALLPAPERS_PREFS", MODE_PRIVATE).getString("path", null) + "/" + wallpaperFolder, fileNames[iLayer]));

                this.sprites[iLayer] = TextureRegionFactory.createFromSource(textures[iLayer], text, 0, 0, false);
                this.textures[iLayer].load();
            }

        }
    }


    /**
     * Resume rebuild for resource mode: every named slot loads from the wallpaper folder with no
     * MyBitmap branch, the direction is fixed at 0, and both roll amounts use the large resource
     * values whatever the settings hold.
     */
    private void loadResourceLayers() {
        readSettings();
        //if we are reverting may clear all the layers that were loaded before
        parallax.clear();
        for (int iLayer = 0; iLayer < maxWallpapers; iLayer++) {
            if (textures[iLayer] != null) {
                this.textures[iLayer].clearTextureAtlasSources();
            }
        }
        for (int iLayer = 0; iLayer < maxWallpapers; iLayer++) {
            if (!fileNames[iLayer].equalsIgnoreCase("")) {

                FileBitmapTextureAtlasSource text = FileBitmapTextureAtlasSource.create(new File(getSharedPreferences("WALLPAPERS_PREFS", MODE_PRIVATE).getString("path", null) + "/" + wallpaperFolder, fileNames[iLayer]));
                this.sprites[iLayer] = TextureRegionFactory.createFromSource(textures[iLayer], text, 0, 0, false);
                this.textures[iLayer].load();
            }
        }

        offsetX = (screenWidth - this.sprites[0].getWidth()) / 2.0f;
        offsetY = (screenHeight - this.sprites[0].getHeight()) / 2.0f;


        for (int iLayer = 0; iLayer < maxWallpapers; iLayer++) {
            if (!fileNames[iLayer].equalsIgnoreCase("")) {
                layers[iLayer] = new Sprite(offsetX, offsetY, sprites[iLayer], getVertexBufferObjectManager());
                parallax.addLayer(new ParallaxModifier.ParallaxLayer(0.1f, 0.1f, layers[iLayer]));
            }
        }

        int dir = 0;
        parallax.setDirection(dir);

        // The roll amounts are stored as strings in resources and parsed as base-10 ints.
        rollSide = Integer.parseInt(getString(R.string.rollSideLarge));
        rollUp = Integer.parseInt(getString(R.string.rollUpLarge));

    }

    /**
     * Creates and fills the resource layers for the first time: a texture for every slot up to
     * maxWallpapers, and an image for each named one.
     */
    private void loadRollLayers() {

        //textures' creation
        for (int iLayer = 0; iLayer < maxWallpapers; iLayer++) {
            textures[iLayer] = new BitmapTextureAtlas(getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        }

        for (int iLayer = 0; iLayer < maxWallpapers; iLayer++) {
            // Empty names mark unused slots, which get no sprite.
            if (fileNames[iLayer].equalsIgnoreCase("")) continue;
            FileBitmapTextureAtlasSource text = FileBitmapTextureAtlasSource.create(new File(getSharedPreferences("WALLPAPERS_PREFS", MODE_PRIVATE).getString("path", null) + "/" + wallpaperFolder, fileNames[iLayer]));
            this.sprites[iLayer] = TextureRegionFactory.createFromSource(textures[iLayer], text, 0, 0, false);
            this.textures[iLayer].load();

        }

        // Resource mode always uses the large roll amounts, ignoring the stored rollSide and
        // rollUp.
        rollSide = Integer.parseInt(getString(R.string.rollSideLarge));
        rollUp = Integer.parseInt(getString(R.string.rollUpLarge));

    }

    /**
     * Maps each stored setting to a resource integer: 0 gives small, 1 (also the default) gives
     * medium, and any other value gives large, so a stored 2 selects rollSideLarge.
     */
    private void readRollSettings() {
        rollSide = getSharedPreferences("Settings", MODE_PRIVATE).getInt("rollSide", 1);
        rollSide = Integer.parseInt(getString(rollSide == 0 ? R.string.rollSideSmall
                : (rollSide == 1 ? R.string.rollSideMedium : R.string.rollSideLarge)));
        rollUp = getSharedPreferences("Settings", MODE_PRIVATE).getInt("rollUp", 1);
        rollUp = Integer.parseInt(getString(rollUp == 0 ? R.string.rollUpSmall
                : (rollUp == 1 ? R.string.rollUpMedium : R.string.rollUpLarge)));
    }

    /**
     * Builds a 480x800 camera centred at (240, 400) that resizes with the surface, in
     * portrait-sensor orientation with a fixed 480:800 aspect ratio and dithering on.
     */
    @Override
    public EngineOptions onCreateEngineOptions() {
        // onResumeGame() calls this again on every resume, so startTime and timeOffset reset there
        // too.
        startTime = System.currentTimeMillis();
        timeOffset = 0;
        camera = new Camera(0, 0, screenWidth, screenHeight);
        camera.setResizeOnSurfaceSizeChanged(true);
        camera.setCenter(screenWidth / 2, screenHeight / 2);
        // The first argument turns on full screen.
        EngineOptions options = new EngineOptions(true, ScreenOrientation.PORTRAIT_SENSOR, new RatioResolutionPolicy(screenWidth, screenHeight), camera);
        options.getRenderOptions().setDithering(true);
        return options;
    }

    /**
     * Needs sprites from onCreateResources and mainScene from onCreateScene. Builds a sprite per
     * named slot, sets the parallax as the scene background and signals the engine when done;
     * resource mode fixes the direction at 0.
     */
    @Override
    public void onPopulateScene(Scene scene, IGameInterface.OnPopulateSceneCallback callback) {

        this.parallax = new ParallaxModifier(0, 0, 0);

        if (getSharedPreferences("activity", MODE_PRIVATE).getString("type", "0").equals("1")) {// resource layers are selected
            this.parallax.setDirection(0);
        } else {
            int dir = (getSharedPreferences("Settings", MODE_PRIVATE).getInt("layerSpeed", 1));

            this.parallax.setDirection(dir);
        }

        offsetX = (screenWidth - this.sprites[0].getWidth()) / 2.0f;
        offsetY = (screenHeight - this.sprites[0].getHeight()) / 2.0f;

        Log.e("sX", String.valueOf(offsetX));
        Log.e("sY", String.valueOf(offsetY));
        for (int iLayer = 0; iLayer < maxWallpapers; iLayer++) {
            if (!fileNames[iLayer].equalsIgnoreCase("")) {
                layers[iLayer] = new Sprite(offsetX, offsetY, sprites[iLayer], getVertexBufferObjectManager());
                this.parallax.addLayer(new ParallaxModifier.ParallaxLayer(0.1f, 0.1f, layers[iLayer]));
            }
        }
        mainScene.setBackground(this.parallax);
        mainScene.setBackgroundEnabled(true);
        mainScene.setPosition(100, 100);
        callback.onPopulateSceneFinished();

    }

    /**
     * readSettings must come first, since maxWallpapers sizes the three arrays; they are replaced
     * on every call.
     */
    @Override
    public void onCreateResources(IGameInterface.OnCreateResourcesCallback callback) {
        readSettings();
        // Create another number of layers
        textures = new BitmapTextureAtlas[maxWallpapers];
        layers = new Sprite[maxWallpapers];
        sprites = new TextureRegion[maxWallpapers];

        // Resource mode loads through loadRollLayers; any other type, including the default "0",
        // uses createAndLoadLayers.
        if (getSharedPreferences("activity", MODE_PRIVATE).getString("type", "0").equals("1")) {
            loadRollLayers();
        } else {
            createAndLoadLayers();
        }

        callback.onCreateResourcesFinished();

    }

    @Override
    public void onCreateScene(IGameInterface.OnCreateSceneCallback callback) {
        this.mainScene = new Scene();
        callback.onCreateSceneFinished(mainScene);
    }

    @Override
    public void onPauseGame() {
        super.onPauseGame();
        // onResumeGame() registers again on resume.
        if (sensorManager != null) sensorManager.unregisterListener(this);
    }

    /**
     * Synchronized on the same monitor as the block in onSensorChanged, so a rebuild and an offset
     * update never run at once. The onCreateEngineOptions call only resets startTime, timeOffset
     * and the camera field; its options are not used here.
     */
    @Override
    public synchronized void onResumeGame() {
        super.onResumeGame();
        onCreateEngineOptions();
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // Events arrive at the SENSOR_DELAY_GAME rate until onPauseGame unregisters.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
        if (getSharedPreferences("activity", MODE_PRIVATE).getString("type", "0").equals("1")) {// resource layers are selected
            loadResourceLayers();
        } else {
            loadFileLayers();
        }
    }

    /**
     * Slot 0 is always "bg.png"; slot i gets "layer_i.png" while i is below the folder's entry
     * count minus one; the rest are empty. With 4 entries and 5 slots: bg.png, layer_1.png,
     * layer_2.png, "", "".
     */
    void readSettings() {
        maxWallpapers = Integer.parseInt(getString(R.string.maxWallpaperNum));

        if (getSharedPreferences("activity", MODE_PRIVATE).getString("type", "0").equals("1")) {// resource layers are selected
            wallpaperIndex = (getSharedPreferences("WALLPAPERS_PREFS", MODE_PRIVATE).getInt("wallP", 1));
            wallpaperFolder = getSharedPreferences("WALLPAPERS_PREFS", MODE_PRIVATE).getString("wallPfolder", "");
            sideSign = 1;
            upSign = 1;
        } else {
            wallpaperIndex = (getSharedPreferences("WALLPAPERS_PREFS", MODE_PRIVATE).getInt("wallC", 1));
            wallpaperFolder = getSharedPreferences("WALLPAPERS_PREFS", MODE_PRIVATE).getString("wallPfolder", "");
            // Only a stored 1 keeps the axis as +1; the default 0 flips it to -1.
            sideSign = getSharedPreferences("Settings", MODE_PRIVATE).getInt("invertSide", 0) == 1 ? 1 : -1;
            upSign = getSharedPreferences("Settings", MODE_PRIVATE).getInt("invertUp", 0) == 1 ? 1 : -1;
        }

        fileNames = new String[maxWallpapers];

        String absolutePath = getSharedPreferences("WALLPAPERS_PREFS", MODE_PRIVATE).getString("path", null) + "/" + wallpaperFolder;
        File wallFolder = new File(absolutePath);
        String[] files = wallFolder.list();
        int layersInsideFolder = (files == null ? 0 : files.length) - 1;

        for (int iLayer = 0; iLayer < maxWallpapers; iLayer++) {
            if (iLayer == 0) {
                fileNames[iLayer] = "bg.png";
            } else if (iLayer < layersInsideFolder) {
                fileNames[iLayer] = "layer_" + (iLayer) + ".png";
            } else {
                fileNames[iLayer] = "";
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Unloads every created atlas, calls onGameDestroyed with any exception only printed, asks for
     * garbage collection, stops the service, then runs the parent teardown.
     */
    @Override
    public void onDestroy() {
        Log.e("ON DESTROY", "DESTROY");
        for (int iLayer = 0; iLayer < maxWallpapers; iLayer++) {
            if (textures[iLayer] != null) {
                this.textures[iLayer].unload();
            }
        }
        try {
            this.onGameDestroyed();
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.gc();
        stopSelf();

        super.onDestroy();

    }

    /**
     * Low-pass filter, new = 0.8 * old + 0.2 * reading: from 0 with readings of 5, x goes 1.0 then
     * 1.8. With rollSide 10 and sideSign -1 the horizontal offset is then -18.
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        synchronized (this) {
            if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                // low-pass filter on the accelerometer values
                float currentX = (float) (smoothedX * 0.8 + sensorEvent.values[0] * 0.2);
                smoothedX = currentX;
                float currentY = (float) (smoothedY * 0.8 + sensorEvent.values[1] * 0.2);
                smoothedY = currentY;
                parallax.setOffset(sideSign * smoothedX * rollSide, upSign * smoothedY * rollUp);
            }
        }
    }
}
