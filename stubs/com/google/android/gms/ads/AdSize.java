// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): only the members this app
// calls, under the names it calls them. No ad is ever requested or served.
package com.google.android.gms.ads;

public final class AdSize {
    /** The banner size the app asks for. */
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
