/*
 * Returns the directory named by the mydatapath preference, creating it with any missing parents;
 * an unset preference makes new File throw NullPointerException.
 */
package app.livewallpaper.videolivewallpaper;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

public class DataPathUtil
{
  public static File getDataDirectory(Context context, SharedPreferences preferences)
  {
    File dir = new File(preferences.getString("mydatapath", null));
    if (!dir.exists())
      dir.mkdirs();
    return dir;
  }
}
