// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): only the members this app
// calls, under the names it calls them. No ad is ever requested or served.
package com.google.android.gms.ads;

import android.content.Context;

/** A full-screen ad that never loads, so show() has nothing to show. */
public final class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Empty, whereas the SDK's loadAd starts fetching an ad.
     */
    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void show() {
    }
}
