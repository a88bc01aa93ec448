/* Stand-in for the media picker dialog library (not served by Maven Central): a small working dialog; see stubs/README.md. */
package b.c.a.d;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import b.c.a.h.b_2;

/** Picker dialog: a Video and an Image button, each handed on to the callback. */
public class e extends Dialog {
    public final Button videoButton;
    public final Button imageButton;
    private b_2 callback;

    public e(Context context) {
        super(context);
        setTitle("Set your own wallpaper");
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        videoButton = new Button(context);
        videoButton.setText("Video");
        videoButton.setOnClickListener(v -> callback.a());
        imageButton = new Button(context);
        imageButton.setText("Image");
        imageButton.setOnClickListener(v -> callback.b());
        layout.addView(videoButton);
        layout.addView(imageButton);
        setContentView(layout);
    }

    /** Sets the callback. */
    public void a(b_2 callback) {
        this.callback = callback;
    }
}
