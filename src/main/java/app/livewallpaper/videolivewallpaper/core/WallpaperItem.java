/*
 * A wallpaper entry holding its path, a remote flag and a link back to its category, which decides
 * whether it counts as animated.
 */
package app.livewallpaper.videolivewallpaper.core;

public class WallpaperItem {
    private boolean enabled;
    private boolean remote;
    private String path;
    private Category category;

    public WallpaperItem(String path, boolean enabled, boolean remote){
        this.path = path;
        this.enabled = enabled;
        this.remote = remote;
    }

    public String getPath() {
        return path;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setRemote(boolean remote) {
        this.remote = remote;
    }

    /**
     * With a category, only its live type counts, even for a path ending in mp4. Without one, the
     * suffix decides: "a.gif" and "b.mp4" are animated, "c.zip" is not.
     */
    public boolean isAnimated(){
        //gif category
        if(category != null)
            return category.isLive();
        //look for file ending gif or mp4
        return getPath().endsWith("gif") || getPath().endsWith("mp4");
    }

    public boolean isRemote() {
        return remote;
    }
}
