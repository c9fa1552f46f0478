/*
 * Drives the Match tab against Schedule entries dated today and tomorrow, and checks that only
 * today's rows are listed and that the no-match notice follows date changes made after launch.
 * Dates use the same day-name pattern the entries carry, so the tab compares exact strings. The
 * listener count read after launch must return to that value once the user goes back to Home.
 */
package com.ixvalio.myapplication;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/** The Match tab lists today's matches from the Schedule node. */
public class MatchTabTest extends AppTestBase {

    @Test
    public void matchTabListsOnlyTodaysMatchesAndSaysSoWhenThereAreNone() throws Exception {
        Calendar day = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("EEEE, dd MMMM yyyy");
        String today = format.format(day.getTime());
        // Adding to DAY_OF_MONTH rolls over into the month and year as needed, so 31 December
        // becomes 1 January of the next year.
        day.add(Calendar.DAY_OF_MONTH, 1);
        String tomorrow = format.format(day.getTime());
        // Entries 0 and 2 are today's and entry 1 is tomorrow's, so the list must hold match 18
        // then match 20, each row giving number, time, stadium and result text.
        AppHarness.put("Schedule/0", match("18", today, "3:30 PM", "Wankhede Stadium, Mumbai"));
        AppHarness.put("Schedule/1", match("19", tomorrow, "7:30 PM", "Eden Gardens, Kolkata"));
        AppHarness.put("Schedule/2", match("20", today, "7:30 PM", "Brabourne Stadium, Mumbai"));
        MainActivity main = AppHarness.launchApp();
        int home = AppHarness.listeners();

        AppHarness.click(main, R.id.bottom_nav_match);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        assertEquals("18\n3:30 PM\nWankhede Stadium, Mumbai\nMatch starts at 3:30 PM\n"
                + "20\n7:30 PM\nBrabourne Stadium, Mumbai\nMatch starts at 7:30 PM\n", AppHarness.texts(list));
        assertEquals(View.GONE, main.findViewById(R.id.txt_nomatch).getVisibility());

        // Only the date fields change here. With no entry dated today, the live list empties and
        // the notice turns visible.
        AppHarness.put("Schedule/0/match_date", tomorrow);
        AppHarness.put("Schedule/2/match_date", tomorrow);
        assertEquals("", AppHarness.texts(list));
        assertEquals(View.VISIBLE, main.findViewById(R.id.txt_nomatch).getVisibility());
        // Leaving for Home must detach whatever the tab registered, bringing the count back to the
        // value read right after launch.
        AppHarness.click(main, R.id.bottom_nav_home);
        assertEquals(home, AppHarness.listeners());
    }

    /**
     * Builds one schedule entry. The teams are fixed because, as asserted above, the tab's rows do
     * not show them, and the result text repeats the time.
     */
    private static Map<String, String> match(String number, String date, String time, String stadium) {
        Map<String, String> match = new HashMap<>();
        match.put("match_number", number);
        match.put("team1_name", "Mumbai Indians");
        match.put("team2_name", "Chennai Super Kings");
        match.put("match_date", date);
        match.put("match_time", time);
        match.put("stadium", stadium);
        match.put("result", "Match starts at " + time);
        return match;
    }
}
