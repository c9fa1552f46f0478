/*
 * Follows the Setting tab into the more-apps screen and through its rate-us and home cards. It
 * checks list filtering, the outgoing intents, the toast, and the expert strip on the start
 * screen. Three entries are put under moreapp and only the two Play Store links are expected in
 * the list. The listener count is read after the Setting tab opens and must match again once the
 * more-apps screen closes.
 */
package com.ixvalio.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvalio.myapplication.Prediction.StartActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Setting tab -> more apps (node "moreapp"), rate us, and the home card. */
public class MoreAppTest extends AppTestBase {

    @Test
    public void settingTabOpensMoreAppsRateUsAndTheExpertStrip() throws Exception {
        AppHarness.put("moreapp/0", app("Cricket Quiz", "https://play.google.com/store/apps/details?id=demo.quiz"));
        // This entry's link is not a Play Store address, and the assertions below expect it to be
        // left out, leaving two items.
        AppHarness.put("moreapp/1", app("Our Other Channel", "https://bit.ly/3hfVwEh"));
        AppHarness.put("moreapp/2", app("Football Live", "https://play.google.com/store/apps/details?id=demo.football"));
        MainActivity main = AppHarness.launchApp();
        AppHarness.click(main, R.id.bottom_nav_setting);
        int before = AppHarness.listeners();
        AppHarness.click(main, R.id.cv_more_apps);
        MoreAppActivity more = AppHarness.next();

        RecyclerView apps = more.findViewById(R.id.recycler_all_apps);
        assertEquals(2, apps.getAdapter().getItemCount());
        String shown = AppHarness.texts(apps);
        assertTrue(shown, shown.contains("Cricket Quiz") && shown.contains("Football Live"));
        assertFalse(shown, shown.contains("Our Other Channel"));
        // INVISIBLE rather than GONE: once the list has loaded, the progress indicator stays
        // hidden but keeps its space.
        assertEquals(View.INVISIBLE, more.findViewById(R.id.progress_circular).getVisibility());
        // Position 1 holds the third entry because the filtered-out one shifts it up, so its
        // button must open the football link.
        apps.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.getappbutton).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=demo.football", AppHarness.nextIntent().getDataString());

        AppHarness.click(more, R.id.cv_rate_us);
        Intent rate = AppHarness.nextIntent();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rate-us intent uses the market scheme with the app's own package id, and a toast
        // confirms the tap.
        assertEquals("market://details?id=com.ixvalio.myapplication", rate.getDataString());
        assertEquals("Thank You for Rate Us", ShadowToast.getTextOfLatestToast());

        AppHarness.click(more, R.id.cv_home);
        // The home card opens StartActivity with isClose set to "0", and the strip's first name
        // must equal item 0 of the e_name7 string array.
        StartActivity start = AppHarness.next();
        assertEquals("0", start.getIntent().getStringExtra("isClose"));
        RecyclerView strip = start.findViewById(R.id.rec_e);
        TextView first = strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.e_name);
        assertEquals(start.getResources().getStringArray(R.array.e_name7)[0], first.getText().toString());

        // Closing only the more-apps screen must undo its registrations, so the count matches the
        // value read before it opened.
        AppHarness.close(more);
        assertEquals(before, AppHarness.listeners());
    }

    /**
     * All entries share one bundled asset image; only the name and the link vary between them.
     */
    private static Map<String, String> app(String name, String link) {
        Map<String, String> app = new HashMap<>();
        app.put("name", name);
        app.put("link", link);
        app.put("image", "file:///android_asset/image/img_run.jpeg");
        return app;
    }
}
