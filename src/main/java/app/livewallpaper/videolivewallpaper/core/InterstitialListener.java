package app.livewallpaper.videolivewallpaper.core;

/**
 * Listens to the interstitial; a closed ad reaches AdManager.onAdClosed.
 */
class InterstitialListener extends com.google.android.gms.ads.a {
    final AdManager manager;

    InterstitialListener(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void a() {
        manager.onAdClosed();
    }
}
