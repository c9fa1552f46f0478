/*
 * Tests the Statistics and Winner screens opened from Home shortcuts. Each card or season row must
 * start ShowStatisticsActivity with a Statics extra naming what to show. assertShows then checks
 * that page's toolbar title and the asset image in its web page. Data is seeded through AppHarness
 * before launch, and listener counts are compared around a screen's life.
 */
package com.ixvalio.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Statistics and winners: Home shortcuts -> category or season -> its title and image. */
public class StatisticsTest extends AppTestBase {

    @Test
    public void statisticsCategoriesOpenTheirImageAndLeadersAreListed() throws Exception {
        // One leader record under Stats/0, in the fields the Statistics screen lists as title,
        // name and record lines.
        Map<String, String> leader = new HashMap<>();
        leader.put("player_image", "file:///android_asset/image/img_run.jpeg");
        leader.put("title", "Orange Cap");
        leader.put("player_name", "Jos Buttler");
        leader.put("his_record", "863 runs");
        AppHarness.put("Stats/0", leader);
        MainActivity main = AppHarness.launchApp();
        // Counted after Home is up, so only listeners added by the Statistics screen change the
        // count.
        int before = AppHarness.listeners();

        AppHarness.click(main, R.id.btn_fixture);
        StatisticsActivity stats = AppHarness.next();
        String screen = AppHarness.screenText(stats);
        assertTrue(screen, screen.contains("Orange Cap\nJos Buttler\n863 runs"));

        // Each row holds the Statics extra, the toolbar title and the image file, in the order the
        // cards appear.
        String[][] categories = {
                {"mostrun", "Most Run", "img_run.jpeg"},
                {"mostsix", "Most Six", "img_six.jpeg"},
                {"mostscore", "Highest Scores", "img_highscore.jpeg"},
                {"mostrate", "Most Batting Stricks Rate", "img_rate.jpeg"},
                {"mostfifty", "Most Fifty", "img_fifty.jpeg"}};
        LinearLayout cards = stats.findViewById(R.id.categories);
        assertEquals(categories.length, cards.getChildCount());
        for (int i = 0; i < categories.length; i++) {
            cards.getChildAt(i).performClick();
            ShowStatisticsActivity shown = AppHarness.next();
            assertEquals(categories[i][0], shown.getIntent().getStringExtra("Statics"));
            assertShows(shown, categories[i][1], categories[i][2]);
        }
        // Closing the screen must remove every listener it added.
        AppHarness.close(stats);
        assertEquals(before, AppHarness.listeners());
    }

    @Test
    public void everySeasonOpensItsWinnerSummary() throws Exception {
        MainActivity main = AppHarness.launchApp();

        AppHarness.click(main, R.id.btn_win);
        WinnerActivity winners = AppHarness.next();
        ListView seasons = winners.findViewById(R.id.seasons);
        // Seasons 2008 to 2021 inclusive make 14 rows.
        assertEquals(14, seasons.getAdapter().getCount());
        for (int year = 2008; year <= 2021; year++) {
            // Row positions start at 2008, so 2015 is position 7.
            int position = year - 2008;
            View row = seasons.getAdapter().getView(position, null, seasons);
            assertEquals("Season " + year + "\n", AppHarness.texts(row));
            // The row view is built by hand, and its position also serves as the item id.
            seasons.performItemClick(row, position, position);
            ShowStatisticsActivity shown = AppHarness.next();
            // The last two digits of the year, so 2015 gives "15".
            String digits = String.valueOf(year).substring(2);
            assertEquals(digits, shown.getIntent().getStringExtra("Statics"));
            // 2021 uses a .jpg file and every other season a .jpeg, so 2015 expects img_15.jpeg.
            assertShows(shown, String.valueOf(year), year == 2021 ? "img_21.jpg" : "img_" + digits + ".jpeg");
        }
    }

    /** The toolbar title, and the page's one image: the named asset, which must exist. */
    private static void assertShows(Activity shown, String title, String image) throws Exception {
        assertEquals(title, ((Toolbar) shown.findViewById(R.id.toolbar)).getTitle().toString());
        WebView web = shown.findViewById(R.id.imageweb);
        // The shadow only records pages loaded with loadDataWithBaseURL, so a page loaded any
        // other way yields nothing to match.
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        // The lazy group stops at the first closing quote and captures the path after
        // android_asset/.
        Matcher src = Pattern.compile("<img src=\"file:///android_asset/(.*?)\">").matcher(html);
        assertTrue(html, src.find());
        assertEquals("image/" + image, src.group(1));
        // Opening the asset throws IOException if the file is not in the app's assets.
        shown.getAssets().open(src.group(1)).close();
    }
}
