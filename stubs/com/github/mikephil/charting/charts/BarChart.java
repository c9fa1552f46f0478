/*
 * Plain stand-in for MPAndroidChart (com.github.mikephil.charting, JitPack only, not served here):
 * only the members the app calls. The chart keeps its data and draws one plain bar per entry.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class BarChart extends View {

    private final Description description = new Description();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    /**
     * One bar per entry, side by side in entry order, each as high as its value against the
     * largest value, with the value written above it.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSet().getEntries().isEmpty()) {
            return;
        }
        BarDataSet set = data.getDataSet();
        List<BarEntry> entries = set.getEntries();
        float density = getResources().getDisplayMetrics().density;
        float textSize = set.getValueTextSize() * density;
        float max = 0f;
        for (BarEntry entry : entries) {
            max = Math.max(max, entry.getY());
        }
        float slot = (float) getWidth() / entries.size();
        float bottom = getHeight();
        float top = textSize * 1.5f;
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < entries.size(); i++) {
            float value = entries.get(i).getY();
            float height = max > 0f ? (bottom - top) * value / max : 0f;
            float left = i * slot + slot * 0.1f;
            float right = (i + 1) * slot - slot * 0.1f;
            paint.setColor(set.getColor(i));
            canvas.drawRect(left, bottom - height, right, bottom, paint);
            paint.setColor(set.getValueTextColor());
            canvas.drawText(String.valueOf(value), (left + right) / 2f, bottom - height - textSize * 0.3f, paint);
        }
    }
}
