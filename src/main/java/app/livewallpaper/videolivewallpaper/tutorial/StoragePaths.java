package app.livewallpaper.videolivewallpaper.tutorial;

/**
 * Preference keys of the content server's base URL. AppUtils.saveDefaults stores it under
 * primaryDir, Category reads it under secondaryDir and AppUtils' PREMIUM paths under tertiaryDir,
 * so all three name the same entry.
 */
public class StoragePaths {
    public static final String primaryDir = "baseUrl";
    public static final String secondaryDir = primaryDir;
    public static final String tertiaryDir = primaryDir;
}
