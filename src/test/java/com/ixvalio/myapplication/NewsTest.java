/*
 * Covers three screens: the news list built from a JSON array under News, one article opened into
 * ShowNewsActivity, and NewsActivity loading a URL into a WebView. The list inserts an ad row
 * after every two items. That moves the third article from index 2 to adapter position 3, while
 * the intent still carries its data index. The listener count must come back once both pushed
 * screens are closed.
 */
package com.ixvalio.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

/** The news list, one article, and the web page of NewsActivity. */
public class NewsTest extends AppTestBase {

    @Test
    public void newsListOfThreeShowsAllAndOpensTheThird() throws Exception {
        // JsonParser.parseString parses leniently, so the single-quoted values and unquoted keys
        // still give a JsonArray of three objects.
        AppHarness.put("News", JsonParser.parseString("["
                + "{title:'Auction ends', date:'1 May', detail:'Ten teams', thumbnail:'file:///n0.png'},"
                + "{title:'Final set', date:'2 May', detail:'In Ahmedabad', thumbnail:'file:///n1.png'},"
                + "{title:'Rain delay', date:'3 May', detail:'Play at 9 PM', thumbnail:'file:///n2.png'}]"));
        MainActivity main = AppHarness.launchApp();
        int before = AppHarness.listeners();
        AppHarness.click(main, R.id.sow_ite);
        Activity news = AppHarness.next();

        // Three items (the ad spacing): rows 0 and 1, an ad row at 2, the third item at 3.
        RecyclerView list = news.findViewById(R.id.recyclerView);
        assertEquals(4, list.getAdapter().getItemCount());
        // The list row shows the date with two leading spaces, while the article screen below
        // shows it plain.
        assertEquals("Rain delay\n  3 May\nPlay at 9 PM\n", AppHarness.texts(list.findViewHolderForAdapterPosition(3).itemView));
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent open = AppHarness.nextIntent();
        assertEquals(ShowNewsActivity.class.getName(), open.getComponent().getClassName());
        // The extra is the data index 2, not adapter position 3, so the detail screen looks the
        // article up without counting the ad row.
        assertEquals("2", open.getStringExtra("pos"));
        Activity story = AppHarness.start(open);
        assertEquals("Rain delay\n3 May\nPlay at 9 PM\n", AppHarness.screenText(story));

        AppHarness.close(story);
        AppHarness.close(news);
        assertEquals(before, AppHarness.listeners());
    }

    @Test
    public void newsActivityLoadsItsUrlInTheWebView() throws Exception {
        Activity main = AppHarness.launchApp();
        // A loopback address is enough because ShadowWebView only records the requested URL.
        String url = "http://127.0.0.1/news/final.html";
        Activity page = AppHarness.start(new Intent(main, NewsActivity.class).putExtra("url", url));

        WebView web = page.findViewById(R.id.newsWeb);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(url, shadow.getLastLoadedUrl());
        // Besides loading the URL, the screen must install a WebViewClient and enable JavaScript.
        assertTrue(shadow.getWebViewClient() != null);
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }
}
