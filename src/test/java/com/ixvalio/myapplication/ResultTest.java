/*
 * Opens the results screen from Home and walks its three ViewPager tabs. Scores come from a local
 * ScoreFeedServer built from SCORES and stopped in finally blocks. The IPL tab maps list entries
 * to match ids, whose cards fill in from the feed. Upcoming and Completed list keys of the form
 * "teams, date", shown on two lines, which open UpdateActivity or CompliteActivity. Rows that open
 * a match lead to ShowMatchDetails, whose title must arrive from the feed. A held feed checks that
 * reused rows show only their own match.
 */
package com.ixvalio.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixvalio.myapplication.Result.CompliteActivity;
import com.ixvalio.myapplication.Result.ComplitedFregments;
import com.ixvalio.myapplication.Result.IplFregment;
import com.ixvalio.myapplication.Result.ResultActivity;
import com.ixvalio.myapplication.Result.UpcomingFregment;
import com.ixvalio.myapplication.Result.UpdateActivity;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import livescore.ScoreFeedServer;

/** Home -> results: the IPL, Upcoming and Completed tabs and the screens their rows open. */
public class ResultTest extends LiveFeedTestBase {

    /**
     * Each record has a title, current score, recent balls and update text. The IPL card shows the
     * title's two team names on separate lines, as asserted below.
     */
    private static final String SCORES = "{"
            + "\"m-1\": {\"title\": \"Mumbai Indians vs Chennai Super Kings, 1st Match\","
            + " \"current\": \"MI 180/4 (20)\", \"recentballs\": \"1 4 6\", \"update\": \"Mumbai Indians won by 20 runs\"},"
            + "\"m-2\": {\"title\": \"Delhi Capitals vs Kolkata Knight Riders, 2nd Match\","
            + " \"current\": \"DC 171/6 (20)\", \"recentballs\": \"W 1 0\", \"update\": \"Delhi Capitals won by 6 runs\"}}";

    @Test
    public void iplTabShowsScoreCardsThatOpenTheMatch() throws Exception {
        ScoreFeedServer feed = AppHarness.feed(SCORES);
        try {
            // Entries 0 and 1 both point at m-1. Three entries give three rows, and the third,
            // m-2, lands at adapter position 3 after the ad row.
            AppHarness.put("Result/ipl/0", "m-1");
            AppHarness.put("Result/ipl/1", "m-1");
            AppHarness.put("Result/ipl/2", "m-2");
            ResultActivity results = openResults();
            TabLayout tabs = results.findViewById(R.id.tabLayout);
            assertEquals("IPL", tabs.getTabAt(0).getText().toString());
            assertEquals("Upcoming", tabs.getTabAt(1).getText().toString());
            assertEquals("Completed", tabs.getTabAt(2).getText().toString());

            showTab(results, 0, IplFregment.class);
            View card = firstRow(results, R.id.iplmain);
            // Feed data arrives asynchronously, so the card is polled until the score appears, and
            // only then is its full text compared.
            AppHarness.waitUntil(() -> AppHarness.texts(card).contains("MI 180/4 (20)"));
            assertEquals("Mumbai Indians \n Chennai Super Kings\nMI 180/4 (20)\n1 4 6\nMumbai Indians won by 20 runs\n",
                    AppHarness.texts(card));

            opensMatch(card, "m-1", "Mumbai Indians vs Chennai Super Kings, 1st Match");
            // Three matches: two rows, an ad row, then the third.
            View third = row(results, R.id.iplmain, 3);
            AppHarness.waitUntil(() -> AppHarness.texts(third).contains("DC 171/6 (20)"));
        } finally {
            feed.stop();
        }
    }

    @Test
    public void upcomingAndCompletedRowsSplitTheirKeyAndOpenTheirMatch() throws Exception {
        ScoreFeedServer feed = AppHarness.feed(SCORES);
        try {
            Map<String, String> update = new HashMap<>();
            update.put("title", "Toss at 7 PM");
            update.put("time", "7:30 PM");
            update.put("venue", "Wankhede Stadium");
            // The rows show the part of the key before the comma and the part after it on separate
            // lines. The whole key is passed on as the key extra.
            AppHarness.put("Result/Completed/DC vs KKR, 28 April 2022/0", "m-2");
            // Five of each: four rows, an ad row, then the fifth.
            for (int i = 0; i < 5; i++) {
                // Five updates under one upcoming key, so UpdateActivity shows four, then an ad
                // row, then the fifth at position 5.
                AppHarness.put("Result/Upcoming/MI vs CSK, 08 May 2022/" + i, update);
            }
            // With these four keys per tab, each list has five entries in key order, which puts RR
            // vs GT 13 May and SRH vs PK 23 April at adapter position 5.
            for (int i = 0; i < 4; i++) {
                AppHarness.put("Result/Upcoming/RR vs GT, 1" + i + " May 2022/0", update);
                AppHarness.put("Result/Completed/SRH vs PK, 2" + i + " April 2022/0", "m-1");
            }
            // Overwriting one field of the fifth update lets position 5 be told apart from the
            // first row.
            AppHarness.put("Result/Upcoming/MI vs CSK, 08 May 2022/4/title", "Fifth update");
            MainActivity main = AppHarness.launchApp();
            int before = AppHarness.listeners();
            AppHarness.click(main, R.id.btn_result);
            ResultActivity results = AppHarness.next();

            showTab(results, 1, UpcomingFregment.class);
            View upcoming = firstRow(results, R.id.rec_upcoming);
            assertEquals("MI vs CSK\n08 May 2022\n", AppHarness.texts(upcoming));
            upcoming.findViewById(R.id.match1).performClick();
            UpdateActivity updates = AppHarness.next();
            assertEquals("MI vs CSK, 08 May 2022", updates.getIntent().getStringExtra("key"));
            assertEquals("Toss at 7 PM\n7:30 PM\nWankhede Stadium\n",
                    AppHarness.texts(firstRow(updates, R.id.rec_up)));
            assertEquals("Fifth update\n7:30 PM\nWankhede Stadium\n", AppHarness.texts(row(updates, R.id.rec_up, 5)));
            // The results screen stays under UpdateActivity, so its list can still be scrolled and
            // read.
            assertEquals("RR vs GT\n13 May 2022\n", AppHarness.texts(row(results, R.id.rec_upcoming, 5)));

            showTab(results, 2, ComplitedFregments.class);
            View completed = firstRow(results, R.id.rec_complite);
            assertEquals("DC vs KKR\n28 April 2022\n", AppHarness.texts(completed));
            assertEquals("SRH vs PK\n23 April 2022\n", AppHarness.texts(row(results, R.id.rec_complite, 5)));
            completed.findViewById(R.id.match1).performClick();
            CompliteActivity match = AppHarness.next();
            assertEquals("DC vs KKR, 28 April 2022", match.getIntent().getStringExtra("key"));
            View card = firstRow(match, R.id.rec_m1);
            AppHarness.waitUntil(() -> AppHarness.texts(card).contains("DC 171/6 (20)"));
            opensMatch(card, "m-2", "Delhi Capitals vs Kolkata Knight Riders, 2nd Match");

            AppHarness.close(match);
            AppHarness.close(updates);
            AppHarness.close(results);
            assertEquals(before, AppHarness.listeners());
        } finally {
            feed.stop();
        }
    }

    @Test
    public void iplRowsScrolledPastShowOnlyTheirOwnMatch() throws Exception {
        // The held feed lets the test add records and release each response separately. Every id
        // except r-1 is released in the loop, so r-1's answer stays pending.
        HeldFeed feed = heldFeed();
        // Twelve entries, r-0 to r-11. r-0 gets no record, so its row has no score to show.
        for (int i = 0; i < 12; i++) {
            AppHarness.put("Result/ipl/" + i, "r-" + i);
            if (i > 0) {
                feed.record("r-" + i, matchRecord(i));
            }
            if (i != 1) {
                feed.release("r-" + i);
            }
        }
        ResultActivity results = openResults();
        RecyclerView rows = results.findViewById(R.id.iplmain);
        // r-0 has no score yet, so its row hides the score lines.
        View noScore = firstRow(results, R.id.iplmain);
        AppHarness.waitUntil(() -> noScore.findViewById(R.id.txt_update).getVisibility() == View.GONE);

        // Scrolling past makes rows get reused for later positions while r-1's request is still
        // pending.
        scrollPast(rows);
        AppHarness.waitUntil(() -> eachRowShowsItsOwnMatch(rows, 0));
        // r-1 is released late, and the test waits until it is answered, then sleeps and idles so
        // the late response can be delivered. Every row must still show its own match.
        feed.release("r-1");
        AppHarness.waitUntil(() -> feed.answered("r-1") > 0);
        Thread.sleep(300);
        AppHarness.idle();
        assertTrue(eachRowShowsItsOwnMatch(rows, 0));
    }

    /**
     * Launches the app, taps the results button, and returns the screen that opened.
     */
    private static ResultActivity openResults() throws Exception {
        MainActivity main = AppHarness.launchApp();
        AppHarness.click(main, R.id.btn_result);
        return AppHarness.next();
    }

    /** Selects a tab as a user would; the pager must show the tab's page. */
    private static void showTab(ResultActivity results, int tab, Class<? extends Fragment> type) {
        ((TabLayout) results.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        // Idle lets the pager settle before the current item and its fragment are checked.
        AppHarness.idle();
        ViewPager pager = results.findViewById(R.id.viewpager);
        assertEquals(tab, pager.getCurrentItem());
        // FragmentPagerAdapter tags its fragments "android:switcher:" plus the pager id and
        // position, so this finds the fragment created for the tab.
        Fragment shown = results.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tab);
        assertEquals(type, shown.getClass());
    }

    private static View firstRow(Activity activity, int list) {
        RecyclerView rows = activity.findViewById(list);
        // Position 0 must already be laid out; otherwise the holder lookup returns null.
        return rows.findViewHolderForAdapterPosition(0).itemView;
    }

    /** The row at the adapter position, scrolled into view. */
    private static View row(Activity activity, int list, int position) {
        RecyclerView rows = activity.findViewById(list);
        // Scrolling and idling first makes the layout bind the row, so its holder can be found.
        rows.scrollToPosition(position);
        AppHarness.idle();
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void opensMatch(View card, String link, String title) throws Exception {
        card.findViewById(R.id.match1).performClick();
        ShowMatchDetails details = AppHarness.next();
        // The extra here is named Key with a capital K, unlike the key extra on the Upcoming and
        // Completed screens.
        assertEquals(link, details.getIntent().getStringExtra("Key"));
        TextView shown = details.findViewById(R.id.txt_title);
        // The title is filled from the feed asynchronously, so it is polled until it matches.
        AppHarness.waitUntil(() -> title.equals(shown.getText().toString()));
    }
}
