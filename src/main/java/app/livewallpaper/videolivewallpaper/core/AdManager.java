/*
 * Loads Google Mobile Ads interstitials and banners, swallowing any exception thrown while
 * building or sending a request. show uses the interstitial that loadInterstitial creates, so it
 * must come after that call. The interstitial's listener is given this manager.
 */
package app.livewallpaper.videolivewallpaper.core;

import android.content.Context;

import app.livewallpaper.videolivewallpaper.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdManager {

    /**
     * Null until loadInterstitial constructs it; show() before then throws NullPointerException.
     */
    InterstitialAd interstitial = null;

    public void onAdClosed() {
    }

    public void loadInterstitial(Context context) {
        try {
            interstitial = new InterstitialAd(context);
            // The ad unit id comes from the string resource R.string.full.
            interstitial.setAdUnitId(context.getString(R.string.full));
            AdRequest request = new AdRequest.Builder().build();// Create ad request.
            interstitial.setAdListener(new InterstitialListener(this));
            interstitial.loadAd(request);
        }catch(Exception ex){}
    }

    public void show() {
        interstitial.show();
    }

    public void loadBanner(AdView bannerView) {
        try {
            bannerView.loadAd(new AdRequest.Builder().build());
        } catch (Exception ex) {
        }
    }
}
