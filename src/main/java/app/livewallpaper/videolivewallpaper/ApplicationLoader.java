/*
 * Sets static volatile fields holding the application context and a main-looper Handler in
 * onCreate; both are null before onCreate runs.
 */
package app.livewallpaper.videolivewallpaper;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

public class ApplicationLoader extends Application {

    public static volatile Context appContext;
    public static volatile Handler mainHandler;



    @Override
    public void onCreate() {
        super.onCreate();

        appContext = getApplicationContext();
        mainHandler = new Handler(appContext.getMainLooper());
    }
}
