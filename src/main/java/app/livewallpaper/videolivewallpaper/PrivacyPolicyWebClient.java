/*
 * WebViewClient for the privacy policy page that dismisses the privacy activity's loading dialog
 * when a page finishes and shows load errors as short toasts.
 */
package app.livewallpaper.videolivewallpaper;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class PrivacyPolicyWebClient extends WebViewClient
  {

	  final WallPPrivacyPolicyActivity privacyactivity;
	  /**
	   * The toast context, kept apart from the activity that owns the dialog.
	   */
	  final Activity activity;
    PrivacyPolicyWebClient(WallPPrivacyPolicyActivity privacyActivity, Activity activity)
    {
      this.privacyactivity=privacyActivity;
      this.activity=activity;
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
      // This runs on every page finish, so redirects dismiss the dialog again.
      this.privacyactivity.loadingDialog.dismiss();
      super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
      // Only the description text is shown.
      Toast.makeText(this.activity, description, Toast.LENGTH_SHORT).show();
    }
  }
