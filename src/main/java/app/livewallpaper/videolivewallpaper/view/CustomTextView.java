/*
 * A TextView that sets its typeface from assets/fonts/UbuntuR.ttf when it is inflated from XML.
 */
package app.livewallpaper.videolivewallpaper.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView in the app's font, assets/fonts/UbuntuR.ttf.
 */
public class CustomTextView extends TextView {
    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A new Typeface is loaded from the assets for every instance.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/UbuntuR.ttf"));
    }
}
