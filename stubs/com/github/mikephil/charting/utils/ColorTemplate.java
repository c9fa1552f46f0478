/*
 * Plain stand-in for MPAndroidChart (com.github.mikephil.charting, JitPack only, not served here):
 * only the members the app calls. The chart keeps its data and draws one plain bar per entry.
 */
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    /** Five bright colours for bars, used in turn. */
    public static final int[] COLORFUL_COLORS = {
            Color.rgb(220, 50, 80), Color.rgb(250, 150, 20), Color.rgb(245, 205, 40),
            Color.rgb(60, 170, 90), Color.rgb(40, 120, 200)
    };
}
