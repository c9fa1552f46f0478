/*
 * Puts a three-team pointtable object whose keys sort CSK, DC, GT and whose ranks are stored as
 * strings. Both ways of opening the table must then list rows by numeric rank. The Home-button
 * path and the direct-intent path share one assertion. Each test reads the listener count after
 * launch and expects it back once the table closes.
 */
package com.ixvalio.myapplication;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.ixvalio.myapplication.Activity.Activity_PointTable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The points table from node pointtable, in rank order read as integers. */
public class PointsTableTest extends AppTestBase {

    /**
     * Rank 10 would sort before 2 as text. Read as integers, the order is GT 1, DC 2, CSK 10, the
     * reverse of key order.
     */
    private static final String TABLE = "{"
            + "CSK:{rank:'10', teamname:'CSK', match:'14', win:'4', lost:'10', points:'8', nrr:'-0.203'},"
            + "DC:{rank:'2', teamname:'DC', match:'14', win:'9', lost:'5', points:'18', nrr:'0.251'},"
            + "GT:{rank:'1', teamname:'GT', match:'14', win:'10', lost:'4', points:'20', nrr:'0.316'}}";

    @Test
    public void pointsTableListsTeamsByNumericRank() throws Exception {
        AppHarness.put("pointtable", JsonParser.parseString(TABLE));
        MainActivity main = AppHarness.launchApp();
        int before = AppHarness.listeners();
        AppHarness.click(main, R.id.btn_pt);
        Activity table = AppHarness.next();
        assertRankOrder(table);
        AppHarness.close(table);
        assertEquals(before, AppHarness.listeners());
    }

    @Test
    public void tableWithoutAdsListsTheSameOrder() throws Exception {
        AppHarness.put("pointtable", JsonParser.parseString(TABLE));
        AppHarness.launchApp();
        int before = AppHarness.listeners();
        // Starting Activity_PointTable directly, rather than through the Home button, must give
        // the same rows.
        Activity table = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), Activity_PointTable.class));
        assertRankOrder(table);
        AppHarness.close(table);
        assertEquals(before, AppHarness.listeners());
    }

    private static void assertRankOrder(Activity table) {
        RecyclerView list = table.findViewById(R.id.recyclerView);
        // getChildCount counts laid-out views, so all three rows must be on screen. Each row reads
        // rank, team, matches, wins, losses, points and net run rate.
        assertEquals(3, list.getChildCount());
        assertEquals("1\nGT\n14\n10\n4\n20\n0.316\n", AppHarness.texts(list.getChildAt(0)));
        assertEquals("2\nDC\n14\n9\n5\n18\n0.251\n", AppHarness.texts(list.getChildAt(1)));
        assertEquals("10\nCSK\n14\n4\n10\n8\n-0.203\n", AppHarness.texts(list.getChildAt(2)));
    }
}
