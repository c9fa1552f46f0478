/*
 * Plain stand-in for MPAndroidChart (com.github.mikephil.charting, JitPack only, not served here):
 * only the members the app calls. The chart keeps its data and draws one plain bar per entry.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class BarDataSet {

    private final List<BarEntry> entries;
    private int[] colors = {Color.GRAY};
    private int valueTextColor = Color.BLACK;
    private float valueTextSize = 10f;

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries;
    }

    public List<BarEntry> getEntries() {
        return entries;
    }

    public void setColors(int... colors) {
        this.colors = colors;
    }

    /** The colours go round: entry i takes colour i modulo their number. */
    public int getColor(int index) {
        return colors[index % colors.length];
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    /** In dp, as the chart draws it. */
    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }
}
