/*
 * Replacement for ARIndicatorView (com.arindicatorview, JitPack only, not served here): a row of
 * page dots under a ViewPager or a horizontal RecyclerView, one per page, the current one marked.
 * Only the members the app calls.
 */
package com.arindicatorview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

public class ARIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius = 4 * getResources().getDisplayMetrics().density;
    private final float gap = 3 * radius;
    private int numberOfIndicators;
    private int current;

    private final ViewPager.SimpleOnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            setCurrent(position);
        }
    };

    /** Marks the item nearest the list's middle. */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            float middle = recyclerView.getWidth() / 2f;
            View nearest = null;
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                View child = recyclerView.getChildAt(i);
                if (nearest == null || Math.abs((child.getLeft() + child.getRight()) / 2f - middle)
                        < Math.abs((nearest.getLeft() + nearest.getRight()) / 2f - middle)) {
                    nearest = child;
                }
            }
            int position = nearest == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(nearest);
            if (position != RecyclerView.NO_POSITION) {
                setCurrent(position);
            }
        }
    };

    public ARIndicatorView(Context context) {
        super(context);
    }

    public ARIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** One dot per page of the pager's adapter, following its page changes. */
    public void attachTo(ViewPager viewPager) {
        setNumberOfIndicators(viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount());
        viewPager.removeOnPageChangeListener(pageListener);
        viewPager.addOnPageChangeListener(pageListener);
        setCurrent(viewPager.getCurrentItem());
    }

    /**
     * One dot per item of the list's adapter, following its scroll position. With snap, the list
     * also stops on whole pages; a snap helper is attached only when the list has no fling
     * listener yet, so attaching again is safe.
     */
    public void attachTo(RecyclerView recyclerView, boolean snap) {
        if (snap && recyclerView.getOnFlingListener() == null) {
            new PagerSnapHelper().attachToRecyclerView(recyclerView);
        }
        setNumberOfIndicators(recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount());
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.addOnScrollListener(scrollListener);
        setCurrent(0);
    }

    public void setNumberOfIndicators(int numberOfIndicators) {
        this.numberOfIndicators = numberOfIndicators;
        requestLayout();
        invalidate();
    }

    private void setCurrent(int position) {
        current = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (numberOfIndicators * gap) + getPaddingLeft() + getPaddingRight();
        int height = (int) gap + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /** The dots are centred; the current one is dark and larger, the others grey. */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float start = (getWidth() - numberOfIndicators * gap) / 2f + gap / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < numberOfIndicators; i++) {
            paint.setColor(i == current ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(start + i * gap, y, i == current ? radius * 1.3f : radius, paint);
        }
    }
}
