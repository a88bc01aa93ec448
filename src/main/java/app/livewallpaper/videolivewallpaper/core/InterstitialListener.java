package app.livewallpaper.videolivewallpaper.core;

import com.google.android.gms.ads.AdListener;

/**
 * Listens to the interstitial; a closed ad reaches AdManager.onAdClosed.
 */
class InterstitialListener extends AdListener {
    final AdManager manager;

    InterstitialListener(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdClosed() {
        manager.onAdClosed();
    }
}
