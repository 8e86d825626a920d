// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): only the members this app
// calls, under the names it calls them. No ad is ever requested or served.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        /** Names a test device; the stand-in has no devices to tell apart. */
        public Builder addTestDevice(String deviceId) {
            // The id is dropped; the SDK's Builder records it.
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
