/*
 * Loads a native library on class init and declares its native method.
 */
package app.belrirex.wallp;

import android.app.Activity;

public class GAnaylticTraker {

    static {
        System.loadLibrary("app_anayltic");
    }
    public native String gmacAnaylticTracker(Activity activity, String s) ;
}
