/*
 * Checks the home screen: the live-match pager built from the ipl2022/live1..live6 links, the news
 * list, the expert strip and the shortcut buttons. Live links and news are written to the database
 * before or after launch, and score records come from the feed helpers of LiveFeedTestBase.
 * Switching the bottom navigation to score and back to home rebuilds the page list. The news test
 * also compares AppHarness.listeners() before and after these switches, so that home does not add
 * listeners each time it is shown.
 */
package com.ixvalio.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvalio.myapplication.Aution.AutionMain;
import com.ixvalio.myapplication.Polls.PollActivity;
import com.ixvalio.myapplication.Prediction.ExpertViewActivity;
import com.ixvalio.myapplication.Prediction.MainActivity2;
import com.ixvalio.myapplication.Result.ResultActivity;
import com.ixvalio.myapplication.Venues.VenuesActivity;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/** Home's live-match pager, news, expert strip and shortcuts. */
public class HomeTest extends LiveFeedTestBase {

    /**
     * Three live links give their match pages, with an ad after the first match and a game after
     * the second.
     */
    @Test
    public void liveLinksTwoThreeFiveGiveTheirMatchPagesWithAnAdAndAGame() throws Exception {
        AppHarness.put("ipl2022/live2", "ipl-2022-match-12");
        AppHarness.put("ipl2022/live3", "ipl-2022-match-13");
        AppHarness.put("ipl2022/live5", "ipl-2022-match-15");
        feed("ipl-2022-match-12", record("title", "Delhi Capitals vs Punjab Kings, 12th Match"),
                "ipl-2022-match-13", record("title", "Kolkata Knight Riders vs Rajasthan Royals, 13th Match"),
                "ipl-2022-match-15", record("title", "Gujarat Titans vs Lucknow Super Giants, 15th Match"));
        MainActivity main = AppHarness.launchApp();

        assertEquals("Match2 AdFragment Match3 GameFregment Match5", pages(main));
        String[] teams = {"Delhi Capitals ", "Kolkata Knight Riders ", "Gujarat Titans "};
        // Cards sit at pages 0, 2 and 4, since the ad and the game take pages 1 and 3; each card
        // must start with the first team of its feed title.
        for (int i = 0; i < 3; i++) {
            View card = page(main, 2 * i);
            String team = teams[i];
            AppHarness.waitUntil(() -> AppHarness.texts(card).startsWith(team));
        }
    }

    @Test
    public void pagerShowsNoMatchWhenNoLinkIsLiveAndOneAdAndOneGameForAnyMix() throws Exception {
        feed("ipl-2022-match-16", record("title", "Sunrisers Hyderabad vs Punjab Kings, 16th Match"));
        MainActivity main = AppHarness.launchApp();
        // With no live link, the pager holds the no-match page and the ad page.
        assertEquals("NoMatchFragment AdFragment", pages(main));

        AppHarness.put("ipl2022/live6", "ipl-2022-match-16");
        // Switching to score and back rebuilds the pager, so the newly written live6 link shows
        // up.
        AppHarness.click(main, R.id.bottom_nav_score);
        AppHarness.click(main, R.id.bottom_nav_home);
        assertEquals("Match6 AdFragment", pages(main));
        View card = page(main, 0);
        // The feed title "Sunrisers Hyderabad vs Punjab Kings" must appear on the card as the two
        // team names on separate lines.
        AppHarness.waitUntil(() -> AppHarness.texts(card).startsWith("Sunrisers Hyderabad \n Punjab Kings\n"));

        AppHarness.put("ipl2022/live1", "ipl-2022-match-11");
        AppHarness.put("ipl2022/live4", "ipl-2022-match-14");
        AppHarness.click(main, R.id.bottom_nav_home);
        // With three links the pages go first match, ad, second match, game, third match; with all
        // six, still one ad and one game, placed after the first and second matches.
        assertEquals("Match1Frgment AdFragment Match4 GameFregment Match6", pages(main));

        AppHarness.put("ipl2022/live2", "ipl-2022-match-12");
        AppHarness.put("ipl2022/live3", "ipl-2022-match-13");
        AppHarness.put("ipl2022/live5", "ipl-2022-match-15");
        AppHarness.click(main, R.id.bottom_nav_home);
        assertEquals("Match1Frgment AdFragment Match2 GameFregment Match3 Match4 Match5 Match6", pages(main));
    }

    @Test
    public void homeListsNewsAndSeeAllOpensTheNewsList() throws Exception {
        String[][] news = {
                {"Buttler hits second hundred", "10 April 2022", "Jos Buttler made 100 off 68 balls."},
                {"Umran clocks 153 km/h", "11 April 2022", "The fastest ball of the season so far."},
                {"Rahul leads from the front", "12 April 2022", "KL Rahul anchored the chase."},
                {"Chahal takes a hat-trick", "13 April 2022", "Five wickets in the 17th over."}};
        // Four items are written before launch, so the list is filled when home first shows.
        for (int i = 0; i < news.length; i++) {
            Map<String, String> item = new HashMap<>();
            item.put("title", news[i][0]);
            item.put("date", news[i][1]);
            item.put("detail", news[i][2]);
            AppHarness.put("News/" + i, item);
        }
        MainActivity main = AppHarness.launchApp();
        int home = AppHarness.listeners();
        AppHarness.click(main, R.id.bottom_nav_score);
        AppHarness.click(main, R.id.bottom_nav_home);
        // Leaving home and coming back must not register another database listener.
        assertEquals(home, AppHarness.listeners());

        RecyclerView list = main.findViewById(R.id.recyclerView);
        StringBuilder shown = new StringBuilder();
        for (String[] item : news) {
            shown.append(item[0]).append("\n  ").append(item[1]).append('\n').append(item[2]).append('\n');
        }
        // Each item must show its title, its date indented by two spaces, then its detail, in that
        // order, with no other text in the list.
        assertEquals(shown.toString(), AppHarness.texts(list));
        assertEquals(View.GONE, main.findViewById(R.id.progressBar).getVisibility());

        // Child 4 carries the fourth item, and the story screen receives its index as the string
        // "3".
        list.getChildAt(4).performClick();
        Intent story = AppHarness.nextIntent();
        assertEquals(ShowNewsActivity.class.getName(), story.getComponent().getClassName());
        assertEquals("3", story.getStringExtra("pos"));

        AppHarness.click(main, R.id.sow_ite);
        Activity all = AppHarness.next();
        assertTrue(all instanceof ShowNews);
        AppHarness.close(all);
        // Closing the full news list must leave exactly home's listeners.
        assertEquals(home, AppHarness.listeners());
    }

    @Test
    public void expertStripOpensTheExpertAndSeeAllOpensTheExpertList() throws Exception {
        MainActivity main = AppHarness.launchApp();
        RecyclerView strip = main.findViewById(R.id.rec_e);
        // The strip has one item per name in the e_name7 array.
        assertEquals(main.getResources().getStringArray(R.array.e_name7).length, strip.getAdapter().getItemCount());
        View first = strip.getChildAt(0);
        assertTrue(AppHarness.texts(first).startsWith("Arjun Mehra\n"));

        first.performClick();
        Activity expert = AppHarness.next();
        assertTrue(expert instanceof ExpertViewActivity);
        // Tapping the first expert opens their screen showing the same name.
        assertTrue(AppHarness.screenText(expert).contains("Arjun Mehra\n"));

        AppHarness.click(main, R.id.txt_expertprediction);
        assertTrue(AppHarness.next() instanceof MainActivity2);
    }

    @Test
    public void everyShortcutOpensItsScreen() throws Exception {
        // A feed with no records gives the live-match shortcuts an address to request.
        feed();
        // Pairs of a view id and the activity class that tapping it must open; three buttons open
        // the schedule and two open the points table.
        Object[] shortcuts = {
                R.id.btn_squ, ScheduleActivity.class, R.id.cv_schedule, ScheduleActivity.class, R.id.cv_schedule2, ScheduleActivity.class,
                R.id.btn_team, TeamsActivity.class, R.id.btn_pt, PointsTable.class,
                R.id.cv_point_table, PointsTable.class, R.id.btn_fixture, StatisticsActivity.class,
                R.id.btn_auction, AutionMain.class, R.id.btn_result, ResultActivity.class,
                R.id.btn_win, WinnerActivity.class, R.id.btn_poll, PollActivity.class,
                R.id.btn_livematch, MatchnoActivity.class, R.id.btn_ven, VenuesActivity.class,
                R.id.match1, Activity_MatchDetails.class, R.id.match2, Match_Details2.class};
        MainActivity main = AppHarness.launchApp();
        // Each screen is started on top of home, which stays usable for the next tap.
        for (int i = 0; i < shortcuts.length; i += 2) {
            AppHarness.click(main, (Integer) shortcuts[i]);
            assertEquals(shortcuts[i + 1], AppHarness.next().getClass());
        }
    }
}
