/*
 * Tests the Teams list, the dialog a team row opens, and the AboutTeams and PlayersActivity
 * screens it leads to, along with a player's own page. openTeams seeds the Teams node before the
 * list is opened. choose taps a row and a dialog option and hands back the Intent that started,
 * which the test checks and then starts itself. row reads a RecyclerView row after scrolling it
 * into view. Listener counts taken before and after prove the screens remove what they added.
 */
package com.ixvalio.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The teams list and its dialog, a team's about page, its squad, name search and player profile. */
public class TeamsTest extends AppTestBase {

    /**
     * Four teams, in the keys the list reads. Gson's parser accepts the single quotes and the
     * unquoted names, and team_short names each team's child nodes, such as DC.
     */
    private static final String TEAMS = "["
            + "{team_image:'file:///logos/csk.png', team_name:'Chennai', team_coach:'Fleming', team_ownwer:'CSK Ltd', team_captain:'Dhoni', team_short:'CSK'},"
            + "{team_image:'file:///logos/dc.png', team_name:'Delhi', team_coach:'Ponting', team_ownwer:'DC Ltd', team_captain:'Pant', team_short:'DC'},"
            + "{team_image:'file:///logos/gt.png', team_name:'Gujarat', team_coach:'Nehra', team_ownwer:'GT Ltd', team_captain:'Hardik', team_short:'GT'},"
            + "{team_image:'file:///logos/mi.png', team_name:'Mumbai', team_coach:'Jayawardene', team_ownwer:'MI Ltd', team_captain:'Rohit', team_short:'MI'}]";

    private static Activity openTeams(MainActivity main) throws Exception {
        // Seeded before the click, so the list has data when the Teams screen loads it.
        AppHarness.put("Teams", JsonParser.parseString(TEAMS));
        AppHarness.click(main, R.id.btn_team);
        return AppHarness.next();
    }

    /** The texts of the list's row at the adapter position, scrolled into view. */
    private static String row(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // A holder exists only for laid-out rows, so the list is scrolled and idled first, or the
        // holder would be null.
        list.scrollToPosition(position);
        AppHarness.idle();
        return AppHarness.texts(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** Taps the team row at the adapter position and then the dialog's option. */
    private static Intent choose(Activity teams, int position, int option) {
        RecyclerView list = teams.findViewById(R.id.recyclerView);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The option is looked up inside the dialog's own view, so option must be a view id in the
        // dialog layout.
        dialog.findViewById(option).performClick();
        AppHarness.idle();
        // Picking an option must also dismiss the dialog.
        assertFalse(dialog.isShowing());
        return AppHarness.nextIntent();
    }

    @Test
    public void teamRowOpensAboutAndSquad() throws Exception {
        // Keyed by DC, the team_short of row 1, so only Delhi's About page finds this record.
        AppHarness.put("About Teams/DC/0", JsonParser.parseString(
                "{team_image:'file:///dc.png', records_image:'file:///rec.png', team_name:'Delhi Capitals', about:'Founded 2008', squad:'25 players'}"));
        MainActivity main = AppHarness.launchApp();
        // Taken after Home is up, so the final check covers only the Teams and About screens.
        int home = AppHarness.listeners();
        Activity teams = openTeams(main);
        String shown = AppHarness.screenText(teams);
        // Each row shows the name, coach, owner, captain and short name, with labels padded as
        // written.
        assertTrue(shown, shown.contains("Chennai\nCoach    : Fleming\nOwner   : CSK Ltd\nCaptain  : Dhoni\nCSK"));
        assertTrue(shown, shown.contains("Delhi\nCoach    : Ponting"));

        // Row 1 is Delhi, so the extras must carry its short name, name and logo.
        Intent about = choose(teams, 1, R.id.about_team);
        assertEquals(AboutTeams.class.getName(), about.getComponent().getClassName());
        assertEquals("DC", about.getStringExtra("team"));
        assertEquals("Delhi", about.getStringExtra("teamname"));
        assertEquals("file:///logos/dc.png", about.getStringExtra("logo"));
        Activity aboutTeam = AppHarness.start(about);
        // The About screen shows exactly the name, about text and squad text of the seeded record.
        assertEquals("Delhi Capitals\nFounded 2008\n25 players\n", AppHarness.screenText(aboutTeam));

        // Row 0 is Chennai, whose squad lives under Players/CSK.
        Intent squad = choose(teams, 0, R.id.squad);
        assertEquals(PlayersActivity.class.getName(), squad.getComponent().getClassName());
        assertEquals("CSK", squad.getStringExtra("team"));
        assertEquals("Chennai", squad.getStringExtra("teamname"));
        assertEquals("file:///logos/csk.png", squad.getStringExtra("logo"));
        // Four teams: three rows, an ad row, then the fourth.
        assertTrue(row(teams, 4).startsWith("Mumbai\nCoach    : Jayawardene"));

        AppHarness.close(aboutTeam);
        AppHarness.close(teams);
        assertEquals(home, AppHarness.listeners());
    }

    @Test
    public void squadSearchOpensTheRowsOwnPlayer() throws Exception {
        // Four players in data order; only Ajinkya carries the profile fields the player page
        // shows.
        AppHarness.put("Players/CSK", JsonParser.parseString("["
                + "{player_name:'Zaheer', price:'2 Cr', type:'Bowler'},"
                + "{player_name:'Ambati', price:'6 Cr', type:'Batsman'},"
                + "{player_name:'Ajinkya', price:'1 Cr', type:'Batsman', born:'6 June 1988', batting:'Right', bowling:'Right medium', natinality:'Indian', role:'Batsman', player_image:'file:///a.png'},"
                + "{player_name:'Moeen', price:'8 Cr', type:'All-rounder'}]"));
        Activity teams = openTeams(AppHarness.launchApp());
        int before = AppHarness.listeners();
        Activity players = AppHarness.start(choose(teams, 0, R.id.squad));
        Toolbar toolbar = players.findViewById(R.id.toolbar);
        // A Chennai squad must colour the toolbar with R.color.csk.
        assertEquals(players.getColor(R.color.csk), ((ColorDrawable) toolbar.getBackground()).getColor());
        String shown = AppHarness.screenText(players);
        assertTrue(shown, shown.startsWith("Chennai\nZaheer\nBowler\n2 Cr\nAmbati\nBatsman\n6 Cr\nAjinkya\n"));
        // Moeen, the fourth player, sits at adapter position 4, so one other row comes before it.
        assertEquals("Moeen\nAll-rounder\n8 Cr\n", row(players, 4));

        // The search menu item must show the search panel held in the relative view.
        toolbar.getMenu().performIdentifierAction(R.id.search, 0);
        AppHarness.idle();
        assertEquals(View.VISIBLE, players.findViewById(R.id.relative).getVisibility());
        ((EditText) players.findViewById(R.id.input_search)).setText("A");
        AppHarness.idle();
        RecyclerView list = players.findViewById(R.id.recyclerView);
        assertEquals("Ajinkya\nBatsman\n1 Cr\n", AppHarness.texts(list.getChildAt(0)));
        assertEquals("Ambati\nBatsman\n6 Cr\n", AppHarness.texts(list.getChildAt(1)));
        assertEquals(2, list.getChildCount());
        assertEquals(R.drawable.tc_11,
                shadowOf(list.getChildAt(0).findViewById(R.id.team_image).getBackground()).getCreatedFromResId());

        // Taps the first filtered row, which is Ajinkya.
        list.getChildAt(0).findViewById(R.id.allclick).performClick();
        Intent open = AppHarness.nextIntent();
        // The extra is Ajinkya's index in the Players/CSK array, 2, not the filtered row position
        // 0.
        assertEquals("2", open.getStringExtra("name"));
        assertEquals("file:///logos/csk.png", open.getStringExtra("logo"));
        Activity player = AppHarness.start(open);
        // The profile lists name, type, birth date, batting, bowling and nationality from the
        // seeded record.
        assertEquals("Ajinkya\nBatsman\n6 June 1988\nRight\nRight medium\nIndian\n", AppHarness.screenText(player));
        assertEquals(R.drawable.tc_1, shadowOf(player.findViewById(R.id.background11).getBackground()).getCreatedFromResId());

        AppHarness.close(player);
        AppHarness.close(players);
        // Closing the player page and the squad must take the count back to its value before the
        // squad opened.
        assertEquals(before, AppHarness.listeners());
    }
}
