// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): only the members this app
// calls, under the names it calls them. No ad is ever requested or served.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    private MobileAds() {
    }

    /** Nothing to start: tells the listener at once that initialization is complete. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Called synchronously here; the SDK calls back once initialization finishes.
        listener.onInitializationComplete(new InitializationStatus());
    }
}
