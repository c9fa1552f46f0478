/*
 * Plain stand-in for Google Mobile Ads (play-services-ads, not served here): only the members the
 * app calls. Initialization completes and every ad load fails with "no fill", so the app takes
 * its no-ad paths.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
