package com.ixvalio.myapplication;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentPagerAdapter;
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

    @After
    public void stopFeeds() {
        feeds.forEach(ScoreFeedServer::stop);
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

    /** Whether the image view shows the bitmap Picasso decoded from the drawable resource. */
    protected static boolean logo(View card, int imageId, int drawable) {
        Drawable shown = ((ImageView) card.findViewById(imageId)).getDrawable();
        return shown instanceof BitmapDrawable
                && shadowOf(((BitmapDrawable) shown).getBitmap()).getCreatedFromResId() == drawable;
    }
}
