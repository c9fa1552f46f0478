/*
 * Walks the auction section from the home screen: the sold and unsold hubs, each role's player
 * list and a player's detail screen. Players are written to the database replacement under
 * Sold/<role> or UnSold/<role>, with role 0 to 3 in ROLES order, using the player map built here,
 * and the tests check what the lists and detail screen show. One test fills every role and checks
 * every field, one checks the empty-list message, and one changes a node while its list is open
 * and checks that closing the list removes its database listener.
 */
package com.ixvalio.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvalio.myapplication.Aution.AutionMain;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/** Home -> auction -> sold / unsold -> each role's list (Sold/<role>, UnSold/<role>) -> player. */
public class AuctionTest extends AppTestBase {

    /** The role tiles of the sold and unsold screens, in the order of their nodes 0..3. */
    private static final int[] ROLES = {R.id.btn_round, R.id.btn_batting, R.id.btn_bowling, R.id.btn_wicket};
    /**
     * Indexed like ROLES; the same text is written as the player's type and expected on the row
     * and in the skill field.
     */
    private static final String[] ROLE_NAMES = {"All-rounder", "Batter", "Bowler", "Wicket-keeper"};

    /**
     * One player per role and node, so each list should show exactly one row; for example, role 1
     * sold shows Team 1, Country 1 and the price with a rupee sign as "₹8.1 Cr".
     */
    @Test
    public void eachRoleListsItsPlayersAndOpensAllTheirValues() throws Exception {
        for (String node : new String[] {"Sold", "UnSold"}) {
            for (int role = 0; role < 4; role++) {
                // push() adds the player under a generated key; the write is applied when
                // launchApp runs the looper.
                AppHarness.db(node + "/" + role).push().setValue(player(node, role));
            }
        }
        AutionMain hub = openAuction();

        for (String node : new String[] {"Sold", "UnSold"}) {
            AppHarness.click(hub, node.equals("Sold") ? R.id.sold : R.id.unsold);
            Activity roles = AppHarness.next();
            for (int role = 0; role < 4; role++) {
                AppHarness.click(roles, ROLES[role]);
                Activity list = AppHarness.next();
                // The no-players text must be hidden once the role has data.
                assertEquals(View.GONE, list.findViewById(R.id.notext).getVisibility());
                RecyclerView rows = list.findViewById(node.equals("Sold") ? R.id.rec_sold : R.id.rec_unsold);
                assertEquals(1, rows.getAdapter().getItemCount());
                // Position 0 is bound already, since the list has only one item and it fits on the
                // screen.
                View row = rows.findViewHolderForAdapterPosition(0).itemView;
                String name = node + " player " + role;
                String price = node.equals("Sold") ? "8." + role + " Cr" : "0";
                String team = node.equals("Sold") ? "Team " + role : "None";
                String shown = AppHarness.texts(row);
                assertTrue(shown, shown.contains(name) && shown.contains(ROLE_NAMES[role])
                        && shown.contains("Country " + role) && shown.contains(team)
                        && shown.contains("2 Cr") && shown.contains("\u20B9" + price));

                // Tapping the row must open the detail screen with the same player's values.
                row.performClick();
                SlodPlayerView detail = AppHarness.next();
                assertEquals(name, text(detail, R.id.playername));
                assertEquals(ROLE_NAMES[role], text(detail, R.id.skill));
                assertEquals(team, text(detail, R.id.team));
                assertEquals("Country " + role, text(detail, R.id.dp_nationality));
                // The country appears in two views of the detail screen, and both are checked.
                assertEquals("Country " + role, text(detail, R.id.nationality));
                assertEquals("2 Cr", text(detail, R.id.base));
                assertEquals(price, text(detail, R.id.sell));
                ImageView picture = detail.findViewById(R.id.dplayer_pic);
                // The asset is 320 px wide, the placeholder 96.
                AppHarness.waitUntil(() -> picture.getDrawable() instanceof BitmapDrawable
                        && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 320);
            }
        }
    }

    /**
     * No players are written, so every list of both hubs must show its message.
     */
    @Test
    public void anEmptyRoleShowsItsNoPlayersMessage() throws Exception {
        AutionMain hub = openAuction();

        for (int tile : new int[] {R.id.sold, R.id.unsold}) {
            AppHarness.click(hub, tile);
            Activity roles = AppHarness.next();
            for (int role : ROLES) {
                AppHarness.click(roles, role);
                Activity list = AppHarness.next();
                // The screen's class name is the assertion message, to tell which of the eight
                // lists failed.
                assertEquals(list.getClass().getSimpleName(), View.VISIBLE,
                        list.findViewById(R.id.notext).getVisibility());
            }
        }
    }

    @Test
    public void aRoleEmptiedAndFilledAgainFollowsItsNodeUntilClosed() throws Exception {
        AutionMain hub = openAuction();
        // Taken after launch so that only listeners added by the role lists, and not removed,
        // would change the count.
        int before = AppHarness.listeners();
        for (String node : new String[] {"Sold", "UnSold"}) {
            AppHarness.click(hub, node.equals("Sold") ? R.id.sold : R.id.unsold);
            Activity roles = AppHarness.next();
            for (int role = 0; role < 4; role++) {
                // A player at index 0 is written before the list opens, so the list starts with
                // data.
                AppHarness.put(node + "/" + role + "/0", player(node, role));
                AppHarness.click(roles, ROLES[role]);
                Activity list = AppHarness.next();
                String screen = list.getClass().getSimpleName();
                RecyclerView rows = list.findViewById(node.equals("Sold") ? R.id.rec_sold : R.id.rec_unsold);
                View empty = list.findViewById(R.id.notext);

                // Deleting the whole role node while the list is open must switch it to the empty
                // message with no rows.
                AppHarness.put(node + "/" + role, null);
                assertEquals(screen, View.VISIBLE, empty.getVisibility());
                assertEquals(screen, 0, rows.getChildCount());
                for (int i = 0; i < 3; i++) {
                    AppHarness.put(node + "/" + role + "/" + i, player(node, role));
                }
                // Renaming the third player checks that a change inside an existing child reaches
                // the open list.
                AppHarness.put(node + "/" + role + "/2/player_name", "Third " + role);
                assertEquals(screen, View.GONE, empty.getVisibility());
                // Three players: two rows, an ad row, then the third.
                assertEquals(screen, 4, rows.getAdapter().getItemCount());
                // Scrolling and running the looper binds position 3, which may be off screen.
                rows.scrollToPosition(3);
                AppHarness.idle();
                assertTrue(screen, AppHarness.texts(rows.findViewHolderForAdapterPosition(3).itemView).contains("Third " + role));
                // Closing each list must remove its listener; the count after the loops is
                // compared with the one taken before.
                AppHarness.close(list);
            }
        }
        assertEquals(before, AppHarness.listeners());
    }

    /**
     * Sold players get a price of "8.<role> Cr" and a team; unsold ones get "0" and "None". The
     * image is a bundled asset, so it loads without a network.
     */
    private static Map<String, String> player(String node, int role) {
        Map<String, String> player = new HashMap<>();
        player.put("player_name", node + " player " + role);
        player.put("type", ROLE_NAMES[role]);
        player.put("base_price", "2 Cr");
        player.put("selling_price", node.equals("Sold") ? "8." + role + " Cr" : "0");
        player.put("team_name", node.equals("Sold") ? "Team " + role : "None");
        player.put("country_name", "Country " + role);
        player.put("player_image", "file:///android_asset/image/img_run.jpeg");
        return player;
    }

    /**
     * Launches through the splash screen and taps the auction shortcut on home.
     */
    private static AutionMain openAuction() throws Exception {
        MainActivity main = AppHarness.launchApp();
        AppHarness.click(main, R.id.btn_auction);
        return AppHarness.next();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
