/*
 * Tests the Venues list built from the Venue node and the details screen a row opens. Seeded
 * venues must show in node order, and tapping a row must start VenuesShowActivity with that
 * venue's data, including its thumbnail in s_image. The listener count must come back to its
 * earlier value once the list closes.
 */
package com.ixvalio.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.ixvalio.myapplication.Venues.VenuesShowActivity;

import org.junit.Test;

/** The venues list from node Venue and one venue's details. */
public class VenuesTest extends AppTestBase {

    @Test
    public void venueRowOpensItsDetails() throws Exception {
        // Two venues under push-style keys; the list shows them in key order.
        AppHarness.put("Venue", JsonParser.parseString("{"
                + "'-Na1':{title:'Wankhede Stadium', location:'Churchgate', city:'Mumbai', open:'1974', capacity:'33,108', thumbnail:'file:///w.png'},"
                + "'-Na2':{title:'Eden Gardens', location:'BBD Bagh', city:'Kolkata', open:'1864', capacity:'68,000', thumbnail:'file:///e.png'}}"));
        MainActivity main = AppHarness.launchApp();
        // Taken after Home is up, so only the Venues screen's listeners change it.
        int before = AppHarness.listeners();
        AppHarness.click(main, R.id.btn_ven);
        Activity venues = AppHarness.next();
        String shown = AppHarness.screenText(venues);
        // Each row shows title, location, city, opening year and capacity, one per line.
        assertTrue(shown, shown.contains("Wankhede Stadium\nChurchgate\nMumbai\n1974\n33,108\nEden Gardens\n"));

        ((RecyclerView) venues.findViewById(R.id.rvList)).getChildAt(1).performClick();
        Intent open = AppHarness.nextIntent();
        assertEquals(VenuesShowActivity.class.getName(), open.getComponent().getClassName());
        // Child 1 is Eden Gardens, so its thumbnail must travel as s_image.
        assertEquals("file:///e.png", open.getStringExtra("s_image"));
        shown = AppHarness.screenText(AppHarness.start(open));
        // The details screen ends with Eden Gardens' five fields.
        assertTrue(shown, shown.endsWith("Eden Gardens\nBBD Bagh\nKolkata\n1864\n68,000\n"));

        AppHarness.close(venues);
        // Closing the list must remove each listener it added.
        assertEquals(before, AppHarness.listeners());
    }
}
