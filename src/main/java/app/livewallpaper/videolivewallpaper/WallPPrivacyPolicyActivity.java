/*
 * Opens the privacy policy URL from resources in a WebView, with a ProgressDialog shown before the
 * load begins. The web client is given this activity twice, once as each of its two arguments.
 */
package app.livewallpaper.videolivewallpaper;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

/**
 * The privacy policy page, with a loading dialog until it has loaded.
 */
public class WallPPrivacyPolicyActivity extends AppCompatActivity {

    ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getString(R.string.loading));
        // Shown before loadUrl, so it covers the whole load from the start.
        loadingDialog.show();
        WebView webView = findViewById(R.id.webview);
        webView.setWebViewClient(new PrivacyPolicyWebClient(this, this));
        webView.loadUrl(getString(R.string.privacy_policy_url));
    }
}
