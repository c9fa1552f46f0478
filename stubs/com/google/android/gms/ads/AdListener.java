/*
 * Plain stand-in for Google Mobile Ads (play-services-ads, not served here): only the members the
 * app calls. Initialization completes and every ad load fails with "no fill", so the app takes
 * its no-ad paths.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdImpression() {
    }
}
