/*
 * Static helpers shared across the app for unit conversion, file URIs and copying, premium path
 * building, storage setup, store and network checks, and opening the error screen. initPaths picks
 * the storage roots, creates them and saves them under storepath, mydatapath and path. The
 * download and folder screens read path back, and SplashRedirect reads mydatapath. The static path
 * fields and useApply are process-wide state, so the path fields stay null until initPaths has
 * run.
 */
package app.livewallpaper.videolivewallpaper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import app.livewallpaper.videolivewallpaper.tutorial.StoragePaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class AppUtils {


    /**
     * Set to true by saveDefaults and initPaths on API 11 and up and never reset, so from then on
     * edits are saved with apply rather than commit.
     */
    public static boolean useApply = false;

    /**
     * Filled in by initPaths. mystringValue is stored by saveDefaults under dataKey as it stands,
     * and a null value passed to putString removes that key instead.
     */
    public static String wallDataDir, storageDir, mystringValue;
    public static String dataKey = "mystringdata";

    /**
     * Goes after the tertiaryDir preference value in the premium path helpers, and its trailing
     * slash separates it from the file name that follows.
     */
    private static String premiumFolder = "PREMIUM/";

    /**
     * Folder for downloaded and extracted 3D wallpapers, saved under the path preference without a
     * trailing slash.
     */
    public static String gfxDir;

    /**
     * The screen's density, so dpToPx(12) returns 24 on a screen of density 2.
     */
    public static float displayDensity = ApplicationLoader.appContext.getResources().getDisplayMetrics().density;

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * Rounds up, so any positive fraction gives at least one pixel: 0.3 dp at density 2 is 0.6,
     * ceiled to 1.
     */
    public static int dpToPx(final float dp) {
        if (dp == 0) {
            return 0;
        }
        return (int) Math.ceil(displayDensity * dp);
    }

    /**
     * Handles API 24
     */
    public static Uri getUriForFile(Context context, String appName, File wallpaperFile) {
        // From API 24 a content URI is built through FileProvider, whose authority is appName plus
        // .fileprovider and must match the app's declared provider. Older versions get a plain
        // file URI, and a NullPointerException leaves the result null.
        Uri wallpaperURI = null;

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                wallpaperURI = FileProvider.getUriForFile(context, appName + ".fileprovider", wallpaperFile);
            } else {
                wallpaperURI = Uri.fromFile(wallpaperFile);
            }
        } catch (NullPointerException e) {
        }
        return wallpaperURI;
    }

    public static String getRealPathFromUri(ContentResolver contentResolver, Uri contentUri) {
        Cursor cursor = contentResolver.query(contentUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);

        if (cursor == null)
            return null;

        final int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String path = cursor.getString(column_index);
        cursor.close();
        return path;
    }

    public static String readFileToString(File file) {
        // Reads in 1024-byte chunks, turns each into a String with the default charset and appends
        // it. Any exception, such as a missing file, prints the trace and returns null.
        StringBuffer fileData = new StringBuffer("");
        try (FileInputStream fIn = new FileInputStream(file)) {
            byte[] buffer = new byte[1024];
            int read = -1;
            while ((read = fIn.read(buffer)) != -1) {
                fileData.append(new String(buffer, 0, read));
            }
            return fileData.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;

        }
    }

    public static String getSafePremiumPath(String path, SharedPreferences prefs) {

        // Every dot in path becomes l. before the prefix is added, so img.jpg becomes imgl.jpg
        // under tertiaryDir plus PREMIUM/. A missing tertiaryDir preference gives an empty prefix.
        return prefs.getString(StoragePaths.tertiaryDir, "") + AppUtils.premiumFolder + path.replace(".", "l.");
    }

    public static List<Integer> makeIndexList(int number) {
        // For 3 this gives [0, 1, 2]. Arrays.asList wraps the array, so the list has a fixed size,
        // and a negative number throws NegativeArraySizeException.
        Integer[] indexes = new Integer[number];
        for (int jj = 0; jj < number; jj++) {
            indexes[jj] = jj;
        }
        return Arrays.asList(indexes);
    }

    public static void startErrorActivity(Context context) {
        try {
            // NEW_TASK is needed when context is not an activity, as with the application context
            // ParallaxWallActivity passes. Together with CLEAR_TASK it leaves ErrorActivity alone
            // in a fresh task, and any launch failure is swallowed.
            Intent i = new Intent(context, ErrorActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } catch (Exception e) {

        }
    }


    public static void showMessage(Context context) {
        Toast.makeText(context, "Something went wrong!", Toast.LENGTH_SHORT).show();
    }

    public static void saveDefaults(Context context, SharedPreferences prefs) {
        // Uses its own editor, so these values are saved apart from any editor the caller still
        // holds, as initPaths does.
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(StoragePaths.primaryDir, context.getResources().getString(R.string.categories_url).replace("q", "").replace("z", "").replace("w", "").replace("v", ""));
        edit.putString(dataKey, mystringValue);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            useApply = true;
        }

        if (useApply) {
            edit.apply();
        } else {
            edit.commit();
        }
    }

    public static void initPaths(Context context, String state, SharedPreferences prefs) {
        // When external storage is mounted, all three folders go under its root. Otherwise the
        // data and gfx folders move under the internal files directory, while storageDir still
        // points at external storage.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            wallDataDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/android/data/" + context.getPackageName() + "/mywalldata/";
            storageDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + context.getResources().getString(R.string.app_name) + "/";
            gfxDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/android/data/" + context.getPackageName() + "/gfx";
        } else {
            gfxDir = context.getFilesDir().getAbsolutePath() + "/android/data/" + context.getPackageName() + "/gfx";
            wallDataDir = context.getFilesDir().getAbsolutePath() + "/android/data/" + context.getPackageName() + "/mywalldata/";
            storageDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + context.getResources().getString(R.string.app_name) + "/";
        }
        if (!new File(storageDir).exists())
            new File(storageDir).mkdirs();
        if (!new File(wallDataDir).exists())
            new File(wallDataDir).mkdirs();
        if (!new File(gfxDir).exists())
            new File(gfxDir).mkdirs();
        SharedPreferences.Editor edit = prefs.edit();
        // path is read back by the download and folder screens, and mydatapath by SplashRedirect
        // to decide whether data must be copied.
        edit.putString("storepath", storageDir);
        edit.putString("mydatapath", wallDataDir);
        edit.putString("path", gfxDir);

        // save defaults to shared prefs
        AppUtils.saveDefaults(context, prefs);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            useApply = true;
        }

        if (useApply) {
            edit.apply();
        } else {
            edit.commit();
        }
    }

    /**
     * Copies until read returns 0 or -1. On an error while copying, both files are closed and the
     * error is rethrown.
     */
    public static void copyFile(File src, File dst) throws IOException {
        // The source is opened first, so a missing source throws before dst is created or
        // truncated.
        FileInputStream inStream = new FileInputStream(src);
        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(dst);
            byte[] buffer = new byte[1024];//Full quality Copy
            int length;
            //copy the file content in bytes
            while ((length = inStream.read(buffer)) > 0) {
                outStream.write(buffer, 0, length);
            }

            outStream.close();
            inStream.close();
        } catch (Throwable e) {
            inStream.close();
            if (outStream != null) outStream.close();
            throw e;
        }
    }

    public static String toSafePath(String path, SharedPreferences prefs) {

        // Only the part after the last slash has its dots rewritten: /a/b/c.d.png gives the file
        // name c.d.png, which becomes cl.dl.png, giving /a/b/cl.dl.png. With no slash the whole
        // string is the file name.
        String fn = path.substring(path.lastIndexOf("/") + 1, path.length());

        String spath = path.substring(0, path.lastIndexOf("/") + 1) + fn.replace(".", "l.");

        return spath;
    }

    public static void rateApp(Context context) {
        try {
            // Tries the store app's market scheme first. If no activity handles it, the web page
            // for the same package opens instead, and a toast appears only if that also fails.
            Intent intent = new Intent(new Intent("android.intent.action.VIEW",
                    Uri.parse("market://details?id=" + context.getPackageName())));

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(intent);

        } catch (ActivityNotFoundException e) {
            try {
                Intent intent = new Intent(
                        "android.intent.action.VIEW",
                        Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                context.startActivity(intent);

            } catch (Exception e1) {

                Toast.makeText(context, "Sorry You can't rate it!", Toast.LENGTH_LONG).show();
                return;

            }
        }

    }

    @SuppressLint("NewApi")
    public static boolean isNetworkAvailable() {
        boolean flag = false;
        // On API 23 and up a missing INTERNET permission shows its own toast and returns false
        // without checking the network.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ApplicationLoader.appContext.checkSelfPermission(Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(ApplicationLoader.appContext, "Internet Permission not granted", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        try {
            ConnectivityManager connectivityMgr = (ConnectivityManager) ApplicationLoader.appContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivityMgr != null) {

                NetworkInfo mobile = connectivityMgr
                        .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

                NetworkInfo wifi = connectivityMgr
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                // True when the mobile or the Wi-Fi network is connected or still connecting. A
                // null manager or an exception leaves it false, and any false result shows a
                // connect toast.
                flag = (mobile != null && mobile.isConnectedOrConnecting())
                        || (wifi != null && wifi.isConnectedOrConnecting());

            }
        } catch (Exception e) {
            e.printStackTrace();
            flag = false;
        }
        if (!flag)
            Toast.makeText(ApplicationLoader.appContext, "Please connect to Internet...", Toast.LENGTH_SHORT).show();
        return flag;
    }

    public static String getPremiumFilePath(String path, SharedPreferences prefs) {
        return prefs.getString(StoragePaths.tertiaryDir, "") + premiumFolder + path;
    }

    public static String getVideoPath(String path, SharedPreferences prefs) {
        // Swaps the image extension for .mp4 across the whole premium path, so cat/a.png becomes
        // tertiaryDir plus PREMIUM/cat/a.mp4.
        return getPremiumFilePath(path, prefs).replace(".jpg", ".mp4").replace(".png", ".mp4").replace(".jpeg", ".mp4").replace(".gif", ".mp4");
    }

    public static String getPremiumFile(String path, SharedPreferences prefs) {

        return prefs.getString(StoragePaths.tertiaryDir, "") + premiumFolder + path;
    }
}
