/*
 * Slides a bottom navigation bar off screen while content scrolls down and brings it back when
 * content scrolls up. CoordinatorLayout calls onLayoutChild, which records the bar's height.
 * onStartNestedScroll opts in to vertical scrolls only, and onNestedScroll then picks the
 * direction from each consumed distance.
 */
package com.ixvalio.myapplication.Adapter;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class BottomNavigationViewBehavior extends CoordinatorLayout.Behavior<BottomNavigationView> {
    private int height;

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, BottomNavigationView child, int layoutDirection) {
        // The measured height is the distance slideDown moves the bar, so the bar ends up just
        // fully hidden; before the first layout it is 0.
        height = child.getMeasuredHeight();
        return super.onLayoutChild(parent, child, layoutDirection);

    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, BottomNavigationView child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        // Only the sign of the consumed distance matters, and zero leaves the bar where it is.
        if (dyConsumed>0)
            slideDown(child);
        else if (dyConsumed<0)
            slideUp(child);
                                               }

    private void slideUp(BottomNavigationView child) {
        // Clearing first and then starting a new 200 ms property animation replaces any slide that
        // is still running.
        child.clearAnimation();
        child.animate().translationY(0).setDuration(200);

    }

    private void slideDown(BottomNavigationView child) {
        child.clearAnimation();
        child.animate().translationY(height).setDuration(200);

    }


    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, BottomNavigationView child, View directTargetChild, View target, int axes, int type) {
        // Only an exactly vertical axes value is accepted; any other value returns false, so no
        // nested scroll events follow.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }
}
