package app.livewallpaper.videolivewallpaper;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Host fix: Robolectric lists an asset folder with every file below it ("sample3d/bg.png"), where
 * Android lists only the folder's own entries ("sample3d"), which AssetCopier relies on.
 */
@Implements(value = AssetManager.class, isInAndroidSdk = false)
public class ShadowAssetDirectoryList extends ShadowArscAssetManager14 {

    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        String[] all = ShadowArscAssetManager14.nativeList(ptr, path);
        if (all == null) return null;
        Set<String> entries = new LinkedHashSet<>();
        for (String name : all) entries.add(name.contains("/") ? name.substring(0, name.indexOf('/')) : name);
        return entries.toArray(new String[0]);
    }
}
