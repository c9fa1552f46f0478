/*
 * Plain stand-in for MPAndroidChart (com.github.mikephil.charting, JitPack only, not served here):
 * only the members the app calls. The chart keeps its data and draws one plain bar per entry.
 */
package com.github.mikephil.charting.components;

public class Description {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
