/*
 * Plain stand-in for MPAndroidChart (com.github.mikephil.charting, JitPack only, not served here):
 * only the members the app calls. The chart keeps its data and draws one plain bar per entry.
 */
package com.github.mikephil.charting.data;

public class BarData {

    private final BarDataSet dataSet;

    public BarData(BarDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public BarDataSet getDataSet() {
        return dataSet;
    }
}
