// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): only the members this app
// calls, under the names it calls them. No ad is ever requested or served.
package com.google.android.gms.ads;

/** Ad events; the stand-in never fires any of them. */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
