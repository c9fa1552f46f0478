/*
 * Maps pager positions to result-tab fragments, building a new fragment each time getItem is
 * asked.
 */
package com.ixvalio.myapplication.Fregment;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixvalio.myapplication.Result.ComplitedFregments;
import com.ixvalio.myapplication.Result.IplFregment;
import com.ixvalio.myapplication.Result.UpcomingFregment;

/**
 * Pager adapter for the three result tabs: 0 IPL, 1 Upcoming, 2 Completed. The page count is the
 * tab count the caller passes.
 */
public class MyAdapter extends FragmentPagerAdapter {
    Context context;
    int totalTabs;

    public MyAdapter(Context context, FragmentManager fm, int totalTabs) {
        super(fm);
        this.context = context;
        this.totalTabs = totalTabs;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Position 1 gives Upcoming and 2 gives Completed; 0 and any other position fall to the
        // default IPL tab, so with totalTabs 4, position 3 also shows IPL.
        switch (position) {
            case 1:
                return new UpcomingFregment();
            case 2:
                return new ComplitedFregments();
            default:
                return new IplFregment();
        }
    }

    @Override
    public int getCount() {
        // The count comes only from the constructor argument.
        return totalTabs;
    }
}
