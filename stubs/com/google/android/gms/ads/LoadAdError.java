/*
 * Plain stand-in for Google Mobile Ads (play-services-ads, not served here): only the members the
 * app calls. Initialization completes and every ad load fails with "no fill", so the app takes
 * its no-ad paths.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }

    /** The failure every load of this stand-in reports. */
    public static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.");
    }
}
