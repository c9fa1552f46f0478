/*
 * Drives the live-score screens against a local score feed that stands behind Alink. Each test
 * seeds live link settings, serves records keyed by those links, and launches the app. It then
 * reads the text on Home's live cards, the score tab, the live-matches list and the scorecard
 * screen. Refreshes are checked by serving a changed record, advancing the clock by a poll
 * interval and waiting for the new text. HeldFeed lets a test delay answers, so it can check what
 * a late or failed request does to cards and rows that have moved on.
 */
package com.ixvalio.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixvalio.myapplication.Result.ResultActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Live cards, the live-match lists and the scorecards, on the Alink feed. */
public class LiveScoreTest extends LiveFeedTestBase {

    /**
     * Parallel to VIEWS: the record key at each index is shown in the view at the same index, 30
     * entries in each array.
     */
    private static final String[] KEYS = {"title", "current", "runrate", "update",
            "batsman", "batsmanrun", "ballsfaced", "fours", "sixes", "sr",
            "batsmantwo", "batsmantworun", "batsmantwoballsfaced", "batsmantwofours", "batsmantwosixes", "batsmantwosr",
            "partnership", "bowler", "bowlerover", "bowlermaiden", "bowlerruns", "bowlerwickets",
            "bowlertwo", "bowlertwoover", "bowlertwomaiden", "bowlertworuns", "bowlertwowickets",
            "recentballs", "lastwicket", "commentary"};
    /**
     * Must keep the same order and length as KEYS, or assertScorecard compares a key with the
     * wrong view.
     */
    private static final int[] VIEWS = {R.id.txt_title, R.id.txt_current_team, R.id.txt_current_runrate, R.id.txt_update,
            R.id.txt_playerone, R.id.txt_playerone_run, R.id.txt_playerone_ball, R.id.txt_playerone_4s,
            R.id.txt_playerone_6s, R.id.txt_playerone_sr,
            R.id.txt_playertwo, R.id.txt_playertwo_run, R.id.txt_playertwo_ball, R.id.txt_playertwo_4s,
            R.id.txt_playertwo_6s, R.id.txt_playertwo_sr,
            R.id.txt_partnership, R.id.txt_playerone_b, R.id.txt_playerone_over, R.id.txt_playerone_maiden,
            R.id.txt_playerone_ballrun, R.id.txt_playerone_wicket,
            R.id.txt_playertwo_b, R.id.txt_playertwo_over, R.id.txt_playertwo_maiden, R.id.txt_playertwo_ballrun,
            R.id.txt_playertwo_wicket, R.id.txt_recent_over, R.id.txt_last_wicket, R.id.txt_comantry};

    @Test
    public void liveCardShowsTheMatchRefreshesAndOpensScorecardTableAndSchedule() throws Exception {
        // A 60000 ms refresh time, so a poll at 30000 ms must not happen yet.
        AppHarness.put("ipl2022/refreshtime", "60000");
        AppHarness.put("ipl2022/live1", "ipl-2022-match-7");
        feed("ipl-2022-match-7", record("title", "Mumbai Indians vs Chennai Super Kings, 7th Match",
                "current", "MI 42/1 (5.0)", "recentballs", "1 4 0 6 | 1 1", "update", "Mumbai Indians chose to bat"));
        MainActivity main = AppHarness.launchApp();

        View card = page(main, 0);
        // Picasso decodes the logos off the main thread, so the test waits for both rather than
        // asserting at once.
        AppHarness.waitUntil(() -> logo(card, R.id.t22, R.drawable.mi) && logo(card, R.id.t33, R.drawable.csk));
        // The title "A vs B, 7th Match" is shown as "A \n B", with the text after the comma
        // dropped.
        assertEquals("Mumbai Indians \n Chennai Super Kings\nMI 42/1 (5.0)\n1 4 0 6 | 1 1\n"
                + "Mumbai Indians chose to bat\nSchedule\nPoints Table\n", AppHarness.texts(card));

        feed("ipl-2022-match-7", record("title", "Mumbai Indians vs Chennai Super Kings, 7th Match",
                "teamone", "MI 171/6 (20)", "teamtwo", "CSK 165/9 (20)", "update", "Mumbai Indians won by 6 runs"));
        // At half the refresh time the card must still show the old score.
        AppHarness.idleFor(30000);
        assertTrue(AppHarness.texts(card).contains("MI 42/1 (5.0)"));
        AppHarness.idleFor(30000);
        // At the full 60000 ms the card polls again and takes the finished record.
        AppHarness.waitUntil(() -> AppHarness.texts(card).contains("won by 6 runs"));
        // A finished record shows teamone and teamtwo in place of the current score and recent
        // balls.
        assertEquals("Mumbai Indians \n Chennai Super Kings\nMI 171/6 (20)\nCSK 165/9 (20)\n"
                + "Mumbai Indians won by 6 runs\nSchedule\nPoints Table\n", AppHarness.texts(card));

        card.findViewById(R.id.match1).performClick();
        Intent scorecard = AppHarness.nextIntent();
        assertEquals(ShowMatchDetails.class.getName(), scorecard.getComponent().getClassName());
        // The scorecard is opened with the live link as its "Key" extra.
        assertEquals("ipl-2022-match-7", scorecard.getStringExtra("Key"));
        card.findViewById(R.id.cv_point_table).performClick();
        assertEquals(PointsTable.class.getName(), AppHarness.nextIntent().getComponent().getClassName());
        card.findViewById(R.id.cv_schedule).performClick();
        assertEquals(ScheduleActivity.class.getName(), AppHarness.nextIntent().getComponent().getClassName());
    }

    @Test
    public void everyLiveCardAndResultRowAsksTheAlinkFeedForItsOwnLinkAndShowsItsTeamsLogos() throws Exception {
        String[] titles = {"Mumbai Indians vs Chennai Super Kings", "Delhi Capitals vs Punjab Kings",
                "Kolkata Knight Riders vs Rajasthan Royals", "Royal Challengers Bangalore vs Sunrisers Hyderabad",
                "Gujarat Titans vs Lucknow Super Giants", "Chennai Super Kings vs Mumbai Indians"};
        // Two logos per card, in title order: entries 2n and 2n+1 belong to the nth card.
        int[] logos = {R.drawable.mi, R.drawable.csk, R.drawable.dc, R.drawable.pk, R.drawable.kkr, R.drawable.rr,
                R.drawable.rcb, R.drawable.srh, R.drawable.at, R.drawable.lsg, R.drawable.csk, R.drawable.mi};
        Object[] records = new Object[12];
        // For n = 1 the card link live1 is ipl-2022-match-21, at records[0], with its record at
        // records[1].
        for (int n = 1; n <= 6; n++) {
            AppHarness.put("ipl2022/live" + n, "ipl-2022-match-" + (20 + n));
            records[2 * n - 2] = "ipl-2022-match-" + (20 + n);
            records[2 * n - 1] = record("title", titles[n - 1] + ", " + (20 + n) + "th Match", "current", "Match " + n);
        }
        // The first result row points at match 23, the record served to the third card, which is
        // "Kolkata Knight Riders vs Rajasthan Royals" with current "Match 3".
        AppHarness.put("Result/ipl/0", "ipl-2022-match-23");
        feed(records);
        MainActivity main = AppHarness.launchApp();

        // The six live cards sit at these indices of Home's pager.
        int[] cardPages = {0, 2, 4, 5, 6, 7};
        for (int n = 0; n < 6; n++) {
            View card = page(main, cardPages[n]);
            // Copied to effectively final locals so the lambda below can read them.
            int first = logos[2 * n], second = logos[2 * n + 1];
            AppHarness.waitUntil(() -> logo(card, R.id.t22, first) && logo(card, R.id.t33, second));
            // The surrounding newlines make "Match 1" match only as a whole line of the card.
            assertTrue(AppHarness.texts(card).contains("\nMatch " + (n + 1) + "\n"));
        }

        AppHarness.click(main, R.id.btn_result);
        ResultActivity results = AppHarness.next();
        RecyclerView rows = results.findViewById(R.id.iplmain);
        AppHarness.waitUntil(() -> AppHarness.texts(rows).contains("Kolkata Knight Riders \n Rajasthan Royals\nMatch 3\n"));
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void scoreTabAndLiveMatchesListOneRowPerLiveLinkAndOpenTheScorecard() throws Exception {
        // live2 is left unset, so the list holds rows for three links only.
        AppHarness.put("ipl2022/live1", "ipl-2022-match-31");
        AppHarness.put("ipl2022/live3", "ipl-2022-match-33");
        AppHarness.put("ipl2022/live4", "ipl-2022-match-34");
        JsonObject mi = record("title", "Mumbai Indians vs Chennai Super Kings, 31st Match",
                "current", "MI 42/1 (5.0)", "recentballs", "1 4 0 6", "update", "Mumbai Indians chose to bat");
        JsonObject kkr = record("title", "Kolkata Knight Riders vs Rajasthan Royals, 33rd Match",
                "current", "KKR 12/0 (2.0)", "recentballs", "4 0 1 1", "update", "KKR chose to bat");
        JsonObject gt = record("title", "Gujarat Titans vs Lucknow Super Giants, 34th Match",
                "current", "GT 88/2 (10.0)", "recentballs", "6 1 1 W", "update", "LSG chose to field");
        feed("ipl-2022-match-31", mi, "ipl-2022-match-33", kkr, "ipl-2022-match-34", gt);
        MainActivity main = AppHarness.launchApp();

        AppHarness.click(main, R.id.bottom_nav_score);
        RecyclerView rows = main.findViewById(R.id.matchscore);
        // The empty entry after the second match is the ad row that follows every two matches; it
        // holds no text.
        String listed = "Mumbai Indians \n Chennai Super Kings\nMI 42/1 (5.0)\n1 4 0 6\nMumbai Indians chose to bat\n|"
                + "Kolkata Knight Riders \n Rajasthan Royals\nKKR 12/0 (2.0)\n4 0 1 1\nKKR chose to bat\n||"
                + "Gujarat Titans \n Lucknow Super Giants\nGT 88/2 (10.0)\n6 1 1 W\nLSG chose to field\n|";
        AppHarness.waitUntil(() -> listed.equals(rowTexts(rows)));

        // The same record objects are served again with only KKR's score changed.
        kkr.addProperty("current", "KKR 30/1 (4.0)");
        feed("ipl-2022-match-31", mi, "ipl-2022-match-33", kkr, "ipl-2022-match-34", gt);
        // With no refreshtime set, 30000 ms of clock is enough for the list to poll again.
        AppHarness.idleFor(30000);
        String refreshed = listed.replace("KKR 12/0 (2.0)", "KKR 30/1 (4.0)");
        AppHarness.waitUntil(() -> refreshed.equals(rowTexts(rows)));

        // Child 1 is the second match row, the one for live3, so the scorecard must receive
        // ipl-2022-match-33.
        rows.getChildAt(1).findViewById(R.id.match1).performClick();
        Intent scorecard = AppHarness.nextIntent();
        assertEquals(ShowMatchDetails.class.getName(), scorecard.getComponent().getClassName());
        assertEquals("ipl-2022-match-33", scorecard.getStringExtra("Key"));

        AppHarness.click(main, R.id.bottom_nav_home);
        AppHarness.click(main, R.id.btn_livematch);
        MatchnoActivity live = AppHarness.next();
        RecyclerView liveRows = live.findViewById(R.id.matchscore);
        // The live-matches screen lists the same rows and shows the refreshed score.
        AppHarness.waitUntil(() -> refreshed.equals(rowTexts(liveRows)));
    }

    @Test
    public void threeScorecardsShowEveryKeyAndEachBowlersEconomyAndRefresh() throws Exception {
        AppHarness.put("ipl2022/live1", "ipl-2022-match-41");
        AppHarness.put("ipl2022/live2", "ipl-2022-match-42");
        // Both records come from scorecard(), so the economies checked in assertScorecard hold for
        // each.
        JsonObject first = scorecard("Mumbai Indians vs Chennai Super Kings, 41st Match", "MI 142/4 (16.3)");
        JsonObject second = scorecard("Delhi Capitals vs Punjab Kings, 42nd Match", "DC 98/2 (11.0)");
        feed("ipl-2022-match-41", first, "ipl-2022-match-42", second);
        MainActivity main = AppHarness.launchApp();

        page(main, 0).findViewById(R.id.match1).performClick();
        ShowMatchDetails details = AppHarness.next();
        assertScorecard(details, first);

        // Only the current score changes; assertScorecard waits for it before checking every key,
        // so the refresh is seen first.
        first.addProperty("current", "MI 150/4 (17.0)");
        feed("ipl-2022-match-41", first, "ipl-2022-match-42", second);
        AppHarness.idleFor(30000);
        assertScorecard(details, first);

        // Home's separate card holds match1 and match2 buttons, which open the first and second
        // live links.
        View homeCard = main.findViewById(R.id.card);
        homeCard.findViewById(R.id.match1).performClick();
        assertScorecard(AppHarness.next(), first);
        homeCard.findViewById(R.id.match2).performClick();
        assertScorecard(AppHarness.next(), second);
    }

    @Test
    public void dataNotFoundLeavesValuesBlankAndAFinishedMatchShowsItsTotals() throws Exception {
        AppHarness.put("ipl2022/live1", "ipl-2022-match-51");
        // The record lacks current, recentballs, update, batsman and bowlerover; bowlertwo's overs
        // are "0".
        feed("ipl-2022-match-51", record("title", "Delhi Capitals vs Kolkata Knight Riders, 51st Match",
                "teamone", "DC 171/6 (20)", "bowler", "Umesh Yadav", "bowlerruns", "12",
                "bowlertwo", "Sunil Narine", "bowlertwoover", "0", "bowlertworuns", "0"));
        MainActivity main = AppHarness.launchApp();

        View card = page(main, 0);
        AppHarness.waitUntil(() -> AppHarness.texts(card).contains("DC 171/6 (20)"));
        // Only the title and teamone are shown; the missing keys add no lines.
        assertEquals("Delhi Capitals \n Kolkata Knight Riders\nDC 171/6 (20)\nSchedule\nPoints Table\n", AppHarness.texts(card));
        assertEquals(View.GONE, card.findViewById(R.id.txt_score).getVisibility());

        AppHarness.click(main, R.id.bottom_nav_score);
        RecyclerView rows = main.findViewById(R.id.matchscore);
        AppHarness.waitUntil(() -> "Delhi Capitals \n Kolkata Knight Riders\nDC 171/6 (20)\n|".equals(rowTexts(rows)));

        rows.getChildAt(0).findViewById(R.id.match1).performClick();
        ShowMatchDetails details = AppHarness.next();
        // Waits on the bowler name because current is missing and never fills in.
        AppHarness.waitUntil(() -> "Umesh Yadav".equals(text(details, R.id.txt_playerone_b)));
        assertEquals("", text(details, R.id.txt_current_team));
        assertEquals("", text(details, R.id.txt_playerone));
        assertEquals("12", text(details, R.id.txt_playerone_ballrun));
        assertEquals("", text(details, R.id.txt_playerone_over));
        // With no overs value the economy stays blank.
        assertEquals("", text(details, R.id.txt_playerone_eco));
        assertEquals("0", text(details, R.id.txt_playertwo_over));
        // An overs value of "0" also leaves the economy blank rather than showing a computed
        // number.
        assertEquals("", text(details, R.id.txt_playertwo_eco));
        // The partnership and commentary sections are hidden when their keys are missing.
        assertEquals(View.GONE, details.findViewById(R.id.partner).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.com).getVisibility());
    }

    @Test
    public void everyCardTakesATitleWithoutVsAndShowsRecentBallsAgainAfterAPollWithoutScore() throws Exception {
        // Each link has a finished record and a live record, with titles that hold no " vs ".
        Object[] finished = new Object[12];
        Object[] live = new Object[12];
        for (int n = 1; n <= 6; n++) {
            AppHarness.put("ipl2022/live" + n, "final-" + n);
            finished[2 * n - 2] = live[2 * n - 2] = "final-" + n;
            finished[2 * n - 1] = record("title", "Indian T20 League, Final " + n,
                    "teamone", "GT 130/9 (20)", "teamtwo", "RR 133/3 (18.1)");
            live[2 * n - 1] = record("title", "Indian T20 League, Final " + n,
                    "current", "GT 12/0 (2.0)", "recentballs", "1 4 0 6");
        }
        MainActivity main = AppHarness.launchApp();

        int[] cardPages = {0, 2, 4, 5, 6, 7};
        for (int n = 0; n < 6; n++) {
            // A new feed is served for each card, so every card sees the finished record first and
            // then the live one.
            feed(finished);
            View card = page(main, cardPages[n]);
            AppHarness.idleFor(30000);
            String title = "Indian T20 League, Final " + (n + 1) + "\n";
            // Without " vs " the part of the title before the comma stays on one line, and then
            // the totals follow.
            AppHarness.waitUntil(() -> (title + "GT 130/9 (20)\nRR 133/3 (18.1)\nSchedule\nPoints Table\n").equals(AppHarness.texts(card)));
            feed(live);
            AppHarness.idleFor(30000);
            // After a poll without a current score, the live record brings the current score and
            // the recent balls back.
            AppHarness.waitUntil(() -> (title + "GT 12/0 (2.0)\n1 4 0 6\nSchedule\nPoints Table\n").equals(AppHarness.texts(card)));
        }
    }

    @Test
    public void aCardWhoseRequestFailsAfterTheAppIsClosedLetsItGo() throws Exception {
        List<Throwable> crashes = Collections.synchronizedList(new ArrayList<>());
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Failures on background threads reach this handler instead of ending the run; the old
        // handler is restored in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            HeldFeed feed = heldFeed();
            for (int n = 1; n <= 6; n++) {
                AppHarness.put("ipl2022/live" + n, "held-" + n);
            }
            MainActivity main = AppHarness.launchApp();
            // Visiting all eight pages makes every live card send its request to the held feed.
            for (int p = 0; p < 8; p++) {
                page(main, p);
            }
            AppHarness.close(main);
            // Dropping the feed after the app is closed makes each pending request fail with no
            // screen left to update.
            feed.drop();
            // The sleep lets the failures arrive on their threads, and idle then runs whatever
            // they posted to the main thread.
            Thread.sleep(1000);
            AppHarness.idle();
            assertEquals(Collections.emptyList(), crashes);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    @Test
    public void liveRowsScrolledPastShowOnlyTheirOwnMatch() throws Exception {
        HeldFeed feed = heldFeed();
        for (int n = 1; n <= 6; n++) {
            AppHarness.put("ipl2022/live" + n, "slow-" + n);
            feed.record("slow-" + n, matchRecord(n));
            // Every answer except the one for slow-1 is released, so the first row stays waiting.
            if (n != 1) {
                feed.release("slow-" + n);
            }
        }
        AppHarness.click(AppHarness.launchApp(), R.id.btn_livematch);
        RecyclerView rows = AppHarness.next().findViewById(R.id.matchscore);
        AppHarness.waitUntil(() -> rows.getChildCount() > 0);

        // Scrolling rebinds the views of rows scrolled past to rows further down while slow-1's
        // request is still open.
        scrollPast(rows);
        AppHarness.waitUntil(() -> eachRowShowsItsOwnMatch(rows, 1));
        feed.release("slow-1");
        // Waits until the feed has answered slow-1 at least twice, then gives the late answers 300
        // ms to reach the main thread.
        AppHarness.waitUntil(() -> feed.answered("slow-1") >= 2);
        Thread.sleep(300);
        AppHarness.idle();
        // A late answer must not overwrite a row view that is now bound to another match.
        assertTrue(eachRowShowsItsOwnMatch(rows, 1));
    }

    @Test
    public void scorecardsPollOnlyWhileShownTakeAnEmptyOversValueAndShowCommentaryAgain() throws Exception {
        AppHarness.put("ipl2022/live1", "ipl-2022-match-61");
        AppHarness.put("ipl2022/live2", "ipl-2022-match-62");
        // An empty bowlerover value must not stop the screen from showing the record.
        JsonObject first = record("title", "Mumbai Indians vs Chennai Super Kings, 61st Match",
                "current", "MI 40/1 (5.0)", "bowler", "Deepak Chahar", "bowlerover", "", "bowlerruns", "12");
        JsonObject second = record("title", "Delhi Capitals vs Punjab Kings, 62nd Match",
                "current", "DC 20/0 (3.0)", "bowler", "Arshdeep Singh", "bowlerover", "", "bowlerruns", "9");
        feed("ipl-2022-match-61", first, "ipl-2022-match-62", second);
        MainActivity main = AppHarness.launchApp();
        // The three intents are captured here and started one at a time in the loop.
        page(main, 0).findViewById(R.id.match1).performClick();
        Intent showMatch = AppHarness.nextIntent();
        View homeCard = main.findViewById(R.id.card);
        homeCard.findViewById(R.id.match1).performClick();
        Intent matchOne = AppHarness.nextIntent();
        homeCard.findViewById(R.id.match2).performClick();
        Intent matchTwo = AppHarness.nextIntent();

        // Aligned with screens: the first two screens show the first match and the third shows the
        // second.
        JsonObject[] records = {first, first, second};
        Intent[] screens = {showMatch, matchOne, matchTwo};
        for (int i = 0; i < 3; i++) {
            // Serves the records as they now stand, with the previous iteration's changes undone.
            feed("ipl-2022-match-61", first, "ipl-2022-match-62", second);
            JsonObject record = records[i];
            String current = record.get("current").getAsString();
            Activity screen = AppHarness.start(screens[i]);
            AppHarness.waitUntil(() -> current.equals(text(screen, R.id.txt_current_team)));
            assertEquals(record.get("bowler").getAsString(), text(screen, R.id.txt_playerone_b));
            assertEquals(View.GONE, screen.findViewById(R.id.com).getVisibility());

            // While paused, a changed record and 30000 ms of clock must leave the screen
            // unchanged.
            AppHarness.controller(screen).pause();
            record.addProperty("current", current + "*");
            record.addProperty("commentary", "Over " + i + ", FOUR");
            feed("ipl-2022-match-61", first, "ipl-2022-match-62", second);
            AppHarness.idleFor(30000);
            Thread.sleep(300);
            AppHarness.idle();
            assertEquals(current, text(screen, R.id.txt_current_team));

            // After resume the next poll brings the starred score, and the commentary section
            // shows again.
            AppHarness.controller(screen).resume();
            AppHarness.idleFor(30000);
            AppHarness.waitUntil(() -> (current + "*").equals(text(screen, R.id.txt_current_team)));
            assertEquals(View.VISIBLE, screen.findViewById(R.id.com).getVisibility());
            assertEquals("Over " + i + ", FOUR", text(screen, R.id.txt_comantry));
            // first is shared by iterations 0 and 1, so its changes are undone before the next
            // screen starts.
            record.addProperty("current", current);
            record.remove("commentary");
        }
    }

    /** A full record; economy is 29 runs in 3.3 overs (21 balls) = 8.29 and 26 runs in 4 overs = 6.50. */
    private static JsonObject scorecard(String title, String current) {
        // Holds every key in KEYS, so assertScorecard finds a value for each view.
        return record("title", title, "current", current, "runrate", "8.61", "update", "Toss won, chose to bat",
                "batsman", "Suryakumar Yadav", "batsmanrun", "48", "ballsfaced", "31", "fours", "5", "sixes", "2",
                "sr", "154.84", "batsmantwo", "Tilak Varma", "batsmantworun", "22", "batsmantwoballsfaced", "17",
                "batsmantwofours", "3", "batsmantwosixes", "1", "batsmantwosr", "129.41", "partnership", "61(42)",
                "bowler", "Dwayne Bravo", "bowlerover", "3.3", "bowlermaiden", "1", "bowlerruns", "29",
                "bowlerwickets", "2", "bowlertwo", "Ravindra Jadeja", "bowlertwoover", "4", "bowlertwomaiden", "0",
                "bowlertworuns", "26", "bowlertwowickets", "1", "recentballs", "1 4 0 6 | 1 1 W",
                "lastwicket", "Ishan Kishan 31(24)", "commentary", "Bravo to Suryakumar, FOUR",
                "teamone", current, "teamtwo", "Yet to bat");
    }

    /**
     * Waits for the record's current score first, so the remaining views are checked after that
     * refresh has landed.
     */
    private static void assertScorecard(Activity screen, JsonObject record) throws InterruptedException {
        String current = record.get("current").getAsString();
        AppHarness.waitUntil(() -> current.equals(text(screen, R.id.txt_current_team)));
        for (int i = 0; i < KEYS.length; i++) {
            assertEquals(KEYS[i], record.get(KEYS[i]).getAsString(), text(screen, VIEWS[i]));
        }
        // The economies are fixed values from scorecard(), so only its records pass; "6.50" shows
        // that two decimals are always printed.
        assertEquals("8.29", text(screen, R.id.txt_playerone_eco));
        assertEquals("6.50", text(screen, R.id.txt_playertwo_eco));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.partner).getVisibility());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The texts of each row on screen, each row followed by "|". */
    private static String rowTexts(RecyclerView rows) {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            texts.append(AppHarness.texts(rows.getChildAt(i))).append('|');
        }
        return texts.toString();
    }
}
