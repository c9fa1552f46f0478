/*
 * Puts 21 schedule entries, two of them dated today, and opens the schedule from Home. It checks
 * how today's matches are marked, where the list first scrolls, and search by match number. An ad
 * row follows every two matches, which turns list indexes into adapter positions. Search text
 * typed into the toolbar field filters the rows, and the listener count must be back once the
 * screen closes.
 */
package com.ixvalio.myapplication;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The schedule marks today's matches, scrolls to the last of them, and searches by match number. */
public class ScheduleTest extends AppTestBase {

    @Test
    public void scheduleMarksAndScrollsToTodayAndSearchesByNumber() throws Exception {
        SimpleDateFormat day = new SimpleDateFormat("EEEE, dd MMMM yyyy");
        String today = day.format(new Date());
        // Tomorrow is the current time plus 86,400,000 ms, exactly 24 hours.
        String tomorrow = day.format(new Date(System.currentTimeMillis() + 86400000L));
        List<Map<String, String>> matches = new ArrayList<>();
        for (int i = 1; i <= 21; i++) {
            Map<String, String> match = new HashMap<>();
            match.put("match_number", "" + i);
            match.put("team1_name", "Home " + i);
            match.put("team2_name", "Away " + i);
            // Matches 10 and 11, at indexes 9 and 10, are today's; every other entry is
            // tomorrow's.
            match.put("match_date", i == 10 || i == 11 ? today : tomorrow);
            match.put("match_time", "7:30 PM");
            match.put("stadium", "Stadium " + i);
            // The row's last line shows only Mumbai from this text, as asserted below.
            match.put("result", "Match " + i + " at Mumbai");
            matches.add(match);
        }
        AppHarness.put("Schedule", matches);
        MainActivity main = AppHarness.launchApp();
        int before = AppHarness.listeners();
        AppHarness.click(main, R.id.btn_squ);
        Activity schedule = AppHarness.next();

        RecyclerView list = schedule.findViewById(R.id.recyclerView);
        // List index 10 (match 11), the last one today, sits at row 15 behind five ad rows.
        assertEquals(15, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        // With an ad row after every two matches, index i sits at position i + i/2. Index 10 is at
        // 10 + 5 = 15, and index 11 at 16.
        View todays = list.findViewHolderForAdapterPosition(15).itemView;
        assertEquals("11\nHome 11\nAway 11\n7:30 PM\nStadium 11\nMumbai\n", AppHarness.texts(todays));
        // Today's row shows the todays_match label on an rrlight card. The next row, tomorrow's,
        // shows upcoming on a white card.
        assertEquals(View.VISIBLE, todays.findViewById(R.id.todays_match).getVisibility());
        assertEquals(schedule.getColor(R.color.rrlight), ((CardView) todays).getCardBackgroundColor().getDefaultColor());
        View later = list.findViewHolderForAdapterPosition(16).itemView;
        assertEquals(View.GONE, later.findViewById(R.id.todays_match).getVisibility());
        assertEquals(View.VISIBLE, later.findViewById(R.id.upcoming).getVisibility());
        assertEquals(schedule.getColor(R.color.white), ((CardView) later).getCardBackgroundColor().getDefaultColor());

        ((Toolbar) schedule.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.search, 0);
        ((EditText) schedule.findViewById(R.id.input_search)).setText("2");
        // Typing "2" leaves matches 2, 20 and 21 but not 12, so the search matches the start of
        // the number.
        AppHarness.idle();
        // Three matches: two rows, an ad row, then the third.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("2\n", AppHarness.texts(list.getChildAt(0).findViewById(R.id.match_number)));
        assertEquals("20\n", AppHarness.texts(list.getChildAt(1).findViewById(R.id.match_number)));
        // The third match comes after the ad row, so the list scrolls to position 3 before the row
        // is read.
        list.scrollToPosition(3);
        AppHarness.idle();
        assertEquals("21\n", AppHarness.texts(list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.match_number)));

        AppHarness.close(schedule);
        assertEquals(before, AppHarness.listeners());
    }
}
