/*
 * Tests the main screen started through AppHarness. Clicking a bottom navigation item must swap
 * the fragment in fragment_container, as read back by shown. A first back press only warns and a
 * second finishes the activity. The bottom bar must slide out while the Home scroll view is
 * dragged up and slide back when it is dragged down, with drag feeding the scroll view raw touch
 * events.
 */
package com.ixvalio.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixvalio.myapplication.Adapter.BottomNavigationViewBehavior;
import com.ixvalio.myapplication.Fregment.BlankFragment;
import com.ixvalio.myapplication.Fregment.HomeFregment;
import com.ixvalio.myapplication.Fregment.MatchFregment;
import com.ixvalio.myapplication.Fregment.PollFragment;
import com.ixvalio.myapplication.Fregment.SettingFregment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** MainActivity's bottom navigation, its back-twice exit and the bar that hides on scroll. */
public class ShellTest extends AppTestBase {

    @Test
    public void bottomNavigationSwapsTheFiveTabs() throws Exception {
        // The launched activity must open on the Home tab before any click.
        MainActivity main = AppHarness.launchApp();
        assertTrue(shown(main) instanceof HomeFregment);

        // Runs in step with tabs: clicking items[i] must show a fragment of class tabs[i], so the
        // score item maps to BlankFragment. Ending on home also checks going back to the first
        // tab.
        int[] items = {R.id.bottom_nav_match, R.id.bottom_nav_score, R.id.bottom_nav_poll, R.id.bottom_nav_setting,
                R.id.bottom_nav_home};
        Class<?>[] tabs = {MatchFregment.class, BlankFragment.class, PollFragment.class, SettingFregment.class,
                HomeFregment.class};
        for (int i = 0; i < items.length; i++) {
            AppHarness.click(main, items[i]);
            assertEquals(tabs[i], shown(main).getClass());
            // The fragment must be attached and its view visible on screen, not just added to the
            // manager.
            assertTrue(shown(main).getView().isShown());
        }
    }

    @Test
    public void backTwiceWithinASecondExits() throws Exception {
        MainActivity main = AppHarness.launchApp();
        // The first press must show the toast and leave the activity running.
        main.onBackPressed();
        assertEquals("Press Again to Exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // Follows the first press with no idling between them, so the second press comes straight
        // after the warning and must finish the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void bottomBarSlidesAwayWhileHomeIsDraggedUpAndBackWhenDraggedDown() throws Exception {
        MainActivity main = AppHarness.launchApp();
        // Lets pending work run before the bar's height and layout params are read.
        AppHarness.idleFor(100);
        BottomNavigationView bar = main.findViewById(R.id.bottom_nav_bar);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) bar.getLayoutParams();
        assertTrue(params.getBehavior() instanceof BottomNavigationViewBehavior);

        View home = main.findViewById(R.id.scroll);
        // A finger moving up by 300 px must scroll the content down, so scrollY grows past 0.
        drag(home, -300);
        AppHarness.idleFor(300);
        assertTrue(home.getScrollY() > 0);
        assertTrue(bar.getHeight() > 0);
        // A translation equal to the bar's own height, with no tolerance, means the bar has moved
        // fully below its place.
        assertEquals(bar.getHeight(), bar.getTranslationY(), 0f);

        drag(home, 300);
        AppHarness.idleFor(300);
        // Dragging the other way must bring the bar back to exactly no translation.
        assertEquals(0f, bar.getTranslationY(), 0f);
    }

    /** A finger pressed on the view's middle and moved dy pixels in small steps, then lifted. */
    private static void drag(View view, int dy) {
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        // Meta state 0 means no modifier keys; every event shares the same down time, so the view
        // treats them as one gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 20; step++) {
            // Twenty moves 10 ms apart, each a twentieth further. For dy = -300, step 5 is at y -
            // 75 and step 20 at y - 300.
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, x, y + dy * step / 20f, 0));
        }
        // The lift comes 10 ms after the last move, at the full distance.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 210, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    private static Fragment shown(MainActivity main) {
        // Whichever fragment the container holds at that moment, or null if it holds none.
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
