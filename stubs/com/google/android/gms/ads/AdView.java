// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): only the members this app
// calls, under the names it calls them. No ad is ever requested or served.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** An empty banner view: it takes its settings and a request, and shows nothing. */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Requests nothing, unlike the SDK's AdView, which fetches a banner.
     */
    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }
}
