package com.ixvalio.myapplication;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;

import org.junit.After;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import livescore.ScoreFeedServer;

/** Score-feed records, Home's live pages and team logos for the tests of Home and the live scores. */
public abstract class LiveFeedTestBase extends AppTestBase {

    private final List<ScoreFeedServer> feeds = new ArrayList<>();
    private final List<HeldFeed> heldFeeds = new ArrayList<>();

    @After
    public void stopFeeds() {
        feeds.forEach(ScoreFeedServer::stop);
        heldFeeds.forEach(HeldFeed::drop);
    }

    /** Starts a feed whose answers wait for the test (see HeldFeed) and points Alink at it. */
    protected HeldFeed heldFeed() throws IOException {
        HeldFeed feed = new HeldFeed();
        heldFeeds.add(feed);
        return feed;
    }

    /** Starts a feed answering with the given link, record pairs and points Alink at it. */
    protected void feed(Object... linksAndRecords) throws IOException {
        JsonObject records = new JsonObject();
        for (int i = 0; i < linksAndRecords.length; i += 2) {
            records.add((String) linksAndRecords[i], (JsonObject) linksAndRecords[i + 1]);
        }
        feeds.add(AppHarness.feed(records.toString()));
    }

    protected static JsonObject record(String... keysAndValues) {
        JsonObject record = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            record.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return record;
    }

    /** The simple class names of Home's live pages, space-separated. */
    protected static String pages(MainActivity main) {
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.append(i == 0 ? "" : " ").append(adapter.getItem(i).getClass().getSimpleName());
        }
        return names.toString();
    }

    /** Swipes Home's pager to the page and returns its view. */
    protected static View page(MainActivity main, int index) {
        ViewPager pager = main.findViewById(R.id.viewpager);
        pager.setCurrentItem(index);
        AppHarness.idle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /** A live match of the team "Side n" against "Rival n", as the score rows show it. */
    protected static JsonObject matchRecord(int n) {
        return record("title", "Side " + n + " vs Rival " + n + ", Match " + n, "current", "S" + n + " 150/4 (20)",
                "recentballs", "1 4 " + n, "update", "Side " + n + " won");
    }

    /** Scrolls the list down a row at a time, so rows scrolled past are bound to rows further down. */
    protected static void scrollPast(RecyclerView rows) {
        for (int step = 0; step < 12; step++) {
            rows.scrollBy(0, 150);
            AppHarness.idle();
        }
    }

    /**
     * Whether each match row on screen shows its own matchRecord, the row at list index i holding
     * match i + first; an ad follows every two matches.
     */
    protected static boolean eachRowShowsItsOwnMatch(RecyclerView rows, int first) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            int position = rows.getChildAdapterPosition(rows.getChildAt(i));
            if ((position + 1) % 3 != 0) {
                int n = position - position / 3 + first;
                String shown = "Side " + n + " \n Rival " + n + "\nS" + n + " 150/4 (20)\n1 4 " + n + "\nSide " + n + " won\n";
                if (!shown.equals(AppHarness.texts(rows.getChildAt(i)))) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Whether the image view shows the bitmap Picasso decoded from the drawable resource. */
    protected static boolean logo(View card, int imageId, int drawable) {
        Drawable shown = ((ImageView) card.findViewById(imageId)).getDrawable();
        return shown instanceof BitmapDrawable
                && shadowOf(((BitmapDrawable) shown).getBitmap()).getCreatedFromResId() == drawable;
    }
}
