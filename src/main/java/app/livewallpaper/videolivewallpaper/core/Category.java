/*
 * Keeps the wallpaper categories read from a downloaded JSON config in a static list shared by all
 * callers. fetchCategories resets the list and starts a DataDownloadTask. When the download
 * finishes, ConfigLoadCallback calls parseCategories, which reads the saved file and appends one
 * Category per JSON entry. Each entry's items become WallpaperItems marked local or remote,
 * depending on whether the file exists under the "mydatapath" prefix. getItem reaches items
 * through an index list from AppUtils.makeIndexList, and getCategory returns null for positions
 * out of range.
 */
package app.livewallpaper.videolivewallpaper.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import app.livewallpaper.videolivewallpaper.AppUtils;
import app.livewallpaper.videolivewallpaper.storage.DataDownloadTask;
import app.livewallpaper.videolivewallpaper.tutorial.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Category {

    public enum CategoryType {
        STD, RATE, GIF,UNKNOWN, DWALL, FAVORITES;
    }


    public interface CategoryListener {
        void onComplete();

        void onProgress(Integer num);
    }

    /**
     * fetchCategories swaps in a new list, so a reference taken from getCategories before a fetch
     * does not see the new entries.
     */
    private static List<Category> categories = new ArrayList<>();
    private final String icon;
    private final String title;
    /**
     * Maps a requested position to an array index; it is built from paths.length, so it has one
     * entry per wallpaper.
     */
    private final List<Integer> order;
    private final WallpaperItem[] wallpapers;
    private CategoryType type;
    private int position;
    /**
     * Used only after fetchCategories strips the letters X, T, V, x, t, v and q from it.
     */
    private static String urlTemplate = "XmyTwVaqlXlT.qjxstovtnq";

    public Category(String title, WallpaperItem[] paths, String icon, CategoryType type) {
        this.title = title;
        this.wallpapers = paths;
        this.icon = icon;
        this.type = type;
        // A null paths array throws NullPointerException here.
        this.order = AppUtils.makeIndexList(paths.length);
    }

    public static Category getCategory(int position) {
        if (categories == null) return null;
        // A position is valid when it is non-negative and below the size; with 3 categories,
        // position 3 gives 3 >= 4, which is false, so null is returned.
        if (position >= 0 && categories.size() >= position + 1)
            return categories.get(position);
        else return null;
    }

    public static List<Category> getCategories(){
        return categories;
    }

    /**
     * @param context  passed to the download task
     * @param listener to listen to
     */
    public static void fetchCategories(final Context context,
                                       final AlertDialog.Builder dialog, final CategoryListener listener,
                                       final SharedPreferences preferences) {

        // An unset secondaryDir preference leaves an empty prefix.
        String url = preferences.getString(StoragePaths.secondaryDir, "") + urlTemplate.replace("X", "").replace("T", "").
                replace("V", "").replace("x", "").replace("t", "").replace("v", "").replace("q","");
        // Reset before the download starts, so getCategories stays empty until the callback has
        // parsed the file.
        categories = new ArrayList<>();


        //download the config from internet
        DataDownloadTask dataDownload = new DataDownloadTask(context
                , new ConfigLoadCallback(context, preferences, listener,dialog), preferences);
        dataDownload.execute(url);
    }

    private static boolean fileExists(String filePath) {
        File file = new File(filePath);
        return file.exists();
    }

    static void parseCategories(Context context, SharedPreferences preferences) {
        try {
            // The same context and preferences select the file that DataDownloadTask saved.
            String configContent = AppUtils.readFileToString(DataDownloadTask.getDataFile(context, preferences));
            JSONArray itemsArray = new JSONArray(configContent);


            for (int i = 0; i < itemsArray.length(); i++) {
                JSONObject item = itemsArray.getJSONObject(i);
                String title = item.getString("title");
                String icon = item.getString("icon");
                String type = item.getString("type");
                // Types other than static, live, rate and 3d stay UNKNOWN; no JSON value maps to
                // FAVORITES.
                CategoryType categoryType = CategoryType.UNKNOWN;
                //translate into category
                if (type.equals("static"))
                    categoryType = CategoryType.STD;
                else if (type.equals("live"))
                    categoryType = CategoryType.GIF;
                else if ( type.equals ( "rate" ) )
                    categoryType = CategoryType.RATE;
                else if (type.equals("3d"))
                    categoryType = CategoryType.DWALL;
                JSONArray items = item.getJSONArray("items");

                WallpaperItem[] thumbs = new WallpaperItem[items.length()];
                // The category keeps this same array, so filling thumbs below fills the category's
                // items.
                Category cat = new Category(title, thumbs, icon, categoryType);
                // The position equals the JSON index, which matches the list index because the
                // list starts empty on each fetch.
                cat.setPosition(i);
                categories.add(cat);
                for (int iz = 0; iz < items.length(); iz++) {
                    // For example, prefix "/d/" and item "a.zip" test "/d/a.zip". A missing prefix
                    // becomes "null", the test fails, and the item is kept as remote with its JSON
                    // path.
                    String localPath = preferences.getString("mydatapath", null) + items.getString(iz);
                        if(fileExists(localPath))
                            thumbs[iz] = new WallpaperItem(localPath, true, false);
                        else
                            thumbs[iz] = new WallpaperItem(items.getString(iz),true,true);

                    // Links the item back to its category so that isAnimated follows the category
                    // type.
                    thumbs[iz].setCategory(cat);
                }
            }
        } catch (JSONException e) {
            // A JSON error stops parsing; categories added before it stay in the list.
            e.printStackTrace();
        }
    }


    public String getItemPath(Integer position) {
        return getItem(position).getPath();
    }

    public ArrayList<WallpaperItem> getUndownloaded(SharedPreferences preferences){
        ArrayList<WallpaperItem> undownloaded = new ArrayList<>();
        for (WallpaperItem item : wallpapers) {
            // An item counts as downloaded when a folder under "path" named after its path without
            // ".zip" exists, for example "ocean.zip" checks "<path>/ocean".
            String folderPath = preferences.getString("path", null) + "/" + item.getPath().replace(".zip", "");
            File rootDir = new File(folderPath);
            if (!rootDir.exists()) {
                undownloaded.add(item);
            }
        }
        return undownloaded;
    }

    public int getCount() {
        return this.wallpapers.length;
    }

    public WallpaperItem getItem(Integer position) {
        // The position goes through order first; out-of-range values throw
        // IndexOutOfBoundsException.
        return this.wallpapers[order.get(position)];
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public int getPosition() {
        return position;
    }

    public boolean isThreeD() {
        return this.type == CategoryType.DWALL;
    }
    public boolean isLive() {
        return this.type == CategoryType.GIF;
    }
}
