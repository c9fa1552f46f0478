/*
 * Follows the expert-prediction path from home: the expert list, the first expert row after the
 * list's ad row, and that expert's screen. It checks that the row's values and portrait carry over
 * to the expert screen and that the YouTube button asks to view a search for the expert's name.
 */
package com.ixvalio.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvalio.myapplication.Prediction.ExpertViewActivity;
import com.ixvalio.myapplication.Prediction.MainActivity2;

import org.junit.Test;

/** Home -> expert predictions -> an expert past the list's ad row -> the expert's view. */
public class ExpertTest extends AppTestBase {

    @Test
    public void expertRowOpensItsStatsPortraitAndYouTubeSearch() throws Exception {
        MainActivity main = AppHarness.launchApp();
        AppHarness.click(main, R.id.txt_expertprediction);
        MainActivity2 experts = AppHarness.next();
        RecyclerView rows = experts.findViewById(R.id.expert);
        String[] names = experts.getResources().getStringArray(R.array.btn_array);
        // The list puts one ad row after every three experts, with integer division, so nine names
        // would give twelve items.
        assertEquals(names.length + names.length / 3, rows.getAdapter().getItemCount());
        // Scrolling and running the looper makes sure positions 3 and 4 have bound holders.
        rows.scrollToPosition(4);
        AppHarness.idle();

        // Position 3 is the ad row, with no name view, so position 4 holds names[3].
        assertNull(rows.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.e_name));
        View row = rows.findViewHolderForAdapterPosition(4).itemView;
        assertEquals(names[3], text(row, R.id.e_name));
        // The expert screen is expected to show the same bitmap, so only its size is compared
        // below.
        Bitmap portrait = ((BitmapDrawable) ((ImageView) row.findViewById(R.id.eimage)).getDrawable()).getBitmap();
        row.performClick();
        ExpertViewActivity expert = AppHarness.next();
        View screen = expert.getWindow().getDecorView();

        assertEquals(names[3], text(screen, R.id.e_name));
        assertEquals(names[3], ((Toolbar) expert.findViewById(R.id.toolbar)).getTitle().toString());
        // The expert screen shows the row's statistics, under different view ids.
        assertEquals(text(row, R.id.txt_p), text(screen, R.id.txt_pts));
        assertEquals(text(row, R.id.txt_s), text(screen, R.id.txt_soe));
        assertEquals(text(row, R.id.txt_w), text(screen, R.id.txt_win));
        assertEquals(text(row, R.id.e_sss), text(screen, R.id.txt_sss));
        Bitmap shown = ((BitmapDrawable) ((ImageView) expert.findViewById(R.id.e_pit)).getDrawable()).getBitmap();
        assertEquals(portrait.getWidth(), shown.getWidth());
        assertEquals(portrait.getHeight(), shown.getHeight());

        // nextIntent is read rather than next(), because the target is the YouTube app and not an
        // activity of this app.
        AppHarness.click(expert, R.id.toe);
        Intent search = AppHarness.nextIntent();
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        assertEquals("https://www.youtube.com/results?search_query=" + names[3], search.getDataString());
        assertEquals("com.google.android.youtube", search.getPackage());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
