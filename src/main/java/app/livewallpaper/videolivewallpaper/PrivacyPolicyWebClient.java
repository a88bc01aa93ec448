package app.livewallpaper.videolivewallpaper;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class PrivacyPolicyWebClient extends WebViewClient
  {

	  final WallPPrivacyPolicyActivity privacyactivity;
	  final Activity activity;
    PrivacyPolicyWebClient(WallPPrivacyPolicyActivity pref, Activity pref2)
    {
      this.privacyactivity=pref;
      this.activity=pref2;
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
      // Only a finished page closes the loading dialog. The error callback below does not touch
      // it.
      this.privacyactivity.loadingDialog.dismiss();
      super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
      // Duration 0 is Toast.LENGTH_SHORT, and only the description text is shown.
      Toast.makeText(this.activity, description, 0).show();
    }
  }
