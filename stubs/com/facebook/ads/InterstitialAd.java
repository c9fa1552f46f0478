/*
 * Plain stand-in for com.facebook.ads.InterstitialAd (Facebook Audience Network, not served here):
 * AdManager only declares a field of this type.
 */
package com.facebook.ads;

public class InterstitialAd {
}
