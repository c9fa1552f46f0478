/*
 * Plain stand-in for MPAndroidChart (com.github.mikephil.charting, JitPack only, not served here):
 * only the members the app calls. The chart keeps its data and draws one plain bar per entry.
 */
package com.github.mikephil.charting.data;

public class BarEntry {

    private final float x;
    private final float y;

    public BarEntry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
