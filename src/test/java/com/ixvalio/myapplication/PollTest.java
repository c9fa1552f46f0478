/*
 * Exercises the two-question quiz from node quiz in two places: PollActivity, opened from Home,
 * and PollFragment in the Poll tab. Both page through questions in a RecyclerView. A pick is made
 * on a card or a check box, the answer button reveals the chosen and correct answers with colours
 * and a bar chart, and Next scrolls to the following page. One test follows the homellvideoCount
 * preference from the seeded adsCounter. The listener counts are compared after the screen closes
 * or the tab is left.
 */
package com.ixvalio.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvalio.myapplication.Ads.AppController;
import com.ixvalio.myapplication.Fregment.PollFragment;
import com.ixvalio.myapplication.Polls.PollActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** The quiz of node "quiz", from the Home shortcut (PollActivity) and from the Poll tab. */
public class PollTest extends AppTestBase {

    @Test
    public void pollScreenShowsAWrongPickBesideTheCorrectAnswerThenMovesOn() throws Exception {
        putQuiz();
        MainActivity main = AppHarness.launchApp();
        AppHarness.click(main, R.id.btn_poll);
        PollActivity poll = AppHarness.next();
        RecyclerView pages = poll.findViewById(R.id.recyclerView);

        // The first page shows its position out of the total, the two seeded questions.
        View page = page(pages, 0);
        assertEquals("1", text(page, R.id.qus_position));
        assertEquals("2", text(page, R.id.total_position));
        assertEquals("Who won IPL 2022?", text(page, R.id.txt_quation));
        // Tapping card b picks Rajasthan Royals, a wrong answer, before the answer button is
        // pressed.
        page.findViewById(R.id.lin_bg_b).performClick();
        page.findViewById(R.id.btn_answer).performClick();
        // Once the wrong pick is revealed, the correct card a is given an animation.
        assertNotNull(page.findViewById(R.id.lin_bg_a).getAnimation());

        assertEquals("Rajasthan Royals", text(page, R.id.txt_Your_ans));
        assertEquals("Gujarat Titans", text(page, R.id.txt_corrent_ans));
        // The wrong pick's card turns falseans and the correct card turns trueans. The check box
        // is then disabled, so the pick can no longer change.
        assertEquals(poll.getColor(R.color.falseans), colour(page, R.id.lin_bg_b));
        assertEquals(poll.getColor(R.color.trueans), colour(page, R.id.lin_bg_a));
        assertEquals(View.VISIBLE, page.findViewById(R.id.barchart).getVisibility());
        assertFalse(page.findViewById(R.id.check_a).isEnabled());

        nextQuestion(pages, page);
    }

    @Test
    public void pollScreenCountsItsInterstitialOnEntryAndOnNextOnly() throws Exception {
        putQuiz();
        // With adsCounter at 9, the preference reads 8 after the screen opens and 7 after one
        // Next, one step down for each.
        AppHarness.put("ipl2022/adsCounter", "9");
        MainActivity main = AppHarness.launchApp();
        int before = AppHarness.listeners();
        AppHarness.click(main, R.id.btn_poll);
        PollActivity poll = AppHarness.next();
        assertEquals(8, AppController.showPreferences("homellvideoCount"));
        RecyclerView pages = poll.findViewById(R.id.recyclerView);
        nextQuestion(pages, page(pages, 0));
        assertEquals(7, AppController.showPreferences("homellvideoCount"));

        AppHarness.close(poll);
        assertEquals(before, AppHarness.listeners());
    }

    @Test
    public void pollTabAsksForAPickThenShowsTheRightOneInGreen() throws Exception {
        putQuiz();
        MainActivity main = AppHarness.launchApp();
        int home = AppHarness.listeners();
        AppHarness.click(main, R.id.bottom_nav_poll);
        Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(tab instanceof PollFragment);
        RecyclerView pages = tab.getView().findViewById(R.id.recyclerView);

        View page = page(pages, 0);
        // The page indicator must have been laid out with a nonzero width.
        assertTrue(tab.getView().findViewById(R.id.ar_indicator).getWidth() > 0);
        // Pressing answer with no pick gives a "Select your answer" toast and leaves the
        // correct-answer block hidden. Both are read after idle.
        page.findViewById(R.id.btn_answer).performClick();
        AppHarness.idle();
        assertEquals("Select your answer", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, page.findViewById(R.id.lin_correct).getVisibility());

        // Checking box a picks the correct answer, so the chosen and correct answers match and
        // card a turns trueans.
        page.findViewById(R.id.check_a).performClick();
        page.findViewById(R.id.btn_answer).performClick();
        AppHarness.idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.lin_your).getVisibility());
        assertEquals("Gujarat Titans", text(page, R.id.txt_Your_ans));
        assertEquals("Gujarat Titans", text(page, R.id.txt_corrent_ans));
        assertEquals(main.getColor(R.color.trueans), colour(page, R.id.lin_bg_a));
        assertEquals(View.VISIBLE, page.findViewById(R.id.barchart).getVisibility());

        nextQuestion(pages, page);
        AppHarness.click(main, R.id.bottom_nav_home);
        assertEquals(home, AppHarness.listeners());
    }

    private static void putQuiz() {
        // In each question the correct answer is one of the four options: option a for question 0
        // and option b for question 1.
        AppHarness.put("quiz/0", question("Who won IPL 2022?", "Gujarat Titans", "Rajasthan Royals",
                "Royal Challengers Bangalore", "Lucknow Super Giants", "Gujarat Titans"));
        AppHarness.put("quiz/1", question("Who scored the most runs in IPL 2022?", "KL Rahul", "Jos Buttler",
                "Quinton de Kock", "Hardik Pandya", "Jos Buttler"));
    }

    private static Map<String, String> question(String que, String a, String b, String c, String d, String ans) {
        // Each quiz entry carries the keys que, a to d, and ans.
        Map<String, String> quiz = new HashMap<>();
        quiz.put("que", que);
        quiz.put("a", a);
        quiz.put("b", b);
        quiz.put("c", c);
        quiz.put("d", d);
        quiz.put("ans", ans);
        return quiz;
    }

    /** Next scrolls the pager to the second question. */
    private static void nextQuestion(RecyclerView pages, View page) {
        // After Next, the first visible position must be 1, and the page there must show question
        // 2 in seeded order.
        page.findViewById(R.id.btn_next).performClick();
        AppHarness.idle();
        assertEquals(1, ((LinearLayoutManager) pages.getLayoutManager()).findFirstVisibleItemPosition());
        View second = page(pages, 1);
        assertEquals("2", text(second, R.id.qus_position));
        assertEquals("Who scored the most runs in IPL 2022?", text(second, R.id.txt_quation));
    }

    private static View page(RecyclerView pages, int position) {
        // findViewHolderForAdapterPosition returns null for a position with no bound view, so
        // callers pass only pages that are laid out.
        return pages.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static int colour(View page, int card) {
        // getDefaultColor of the card's ColorStateList gives the plain background colour, which is
        // compared with the colour resources.
        return ((CardView) page.findViewById(card)).getCardBackgroundColor().getDefaultColor();
    }
}
