package app.livewallpaper.videolivewallpaper.core;

import android.content.Context;

import app.livewallpaper.videolivewallpaper.R;

import com.google.android.gms.ads.AdView;

public class AdManager {

    com.google.android.gms.ads.g interstitial = null;

    /**
     * Empty hook that InterstitialListener can call; it does nothing here.
     */
    public void onAdClosed() {
    }

    /**
     * Any failure during setup is swallowed, so interstitial may be null or only partly set up
     * afterwards.
     */
    public void loadInterstitial(Context context) {
        try {
            interstitial = new com.google.android.gms.ads.g(context);
            interstitial.a(context.getString(R.string.full));
            com.google.android.gms.ads.c_2 request = new com.google.android.gms.ads.c_2.a_2().a();// Create ad request.
            interstitial.a(new InterstitialListener(this));
            interstitial.a(request);
        }catch(Exception ex){}
    }

    public void show() {
        interstitial.b();
    }

    public void loadBanner(AdView bannerView) {
        try {
            bannerView.a(new com.google.android.gms.ads.c_2.a_2().a());
        } catch (Exception ex) {
        }
    }
}
