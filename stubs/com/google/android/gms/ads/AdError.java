/*
 * Plain stand-in for Google Mobile Ads (play-services-ads, not served here): only the members the
 * app calls. Initialization completes and every ad load fails with "no fill", so the app takes
 * its no-ad paths.
 */
package com.google.android.gms.ads;

public class AdError {

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
