/*
 * Drives each admin form end to end under Robolectric. open() starts the admin entry and taps a
 * form button, fill() and pick() enter text and image files, and a click on upload writes to the
 * database. Then reader() or launchApp() opens the user screen, whose text is checked. Records
 * seeded with AppHarness.put check that uploads are appended after existing ones and stored under
 * the keys the readers use, and read() takes one snapshot of a path to assert on it directly.
 * Generated images get different sizes, so a displayed bitmap's width shows which file it came
 * from.
 */
package com.ixvalio.myapplication;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import livescore.ScoreFeedServer;

/**
 * Each admin upload, from the admin launcher entry, shows up in the screen that reads its
 * node; the forms' empty-field checks; the keys and image names the readers need.
 */
public class AdminUploadTest extends AppTestBase {

    /**
     * Gives each test a fresh folder for its generated images, which is removed when the test
     * ends.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void liveLinkShowsItsMatchOnHome() throws Exception {
        // The feed answers for the slug typed into the first slot, and the finally block stops it
        // even when an assertion fails.
        ScoreFeedServer feed = AppHarness.feed("{\"ipl-2022-match-9\": {\"title\": \"Chennai Super Kings vs Mumbai Indians, 9th Match\"}}");
        try {
            Activity form = open(R.id.live_score);
            // The unused slots get "0", the placeholder that emptyFormsOnlyToast shows the form
            // accepts, where an empty slot is refused.
            fill(form, R.id.live1, "ipl-2022-match-9", R.id.live2, "0", R.id.live3, "0",
                    R.id.live4, "0", R.id.live5, "0", R.id.live6, "0");
            AppHarness.click(form, R.id.upload);
            assertEquals("Uploaded", ShadowToast.getTextOfLatestToast());

            MainActivity main = AppHarness.launchApp();
            // Home fills in the match title only after the feed answers, so the test polls instead
            // of reading the screen once.
            AppHarness.waitUntil(() -> AppHarness.screenText(main).contains("Mumbai Indians"));
            assertTrue(AppHarness.screenText(main).contains("Chennai Super Kings"));
        } finally {
            feed.stop();
        }
    }

    @Test
    public void scheduleUploadIsListedInSchedule() throws Exception {
        Activity form = open(R.id.match_schedule);
        fill(form, R.id.match_number, "9", R.id.team1_name, "Chennai Super Kings", R.id.team2_name, "Mumbai Indians",
                R.id.match_date, "Saturday, 09 April 2022", R.id.match_time, "7:30 PM",
                R.id.stadium, "Wankhede Stadium", R.id.result, "Match 9 at Mumbai");
        pick(form, R.id.team1_image, image(8, 8));
        pick(form, R.id.team2_image, image(8, 8));
        AppHarness.click(form, R.id.upload);

        // Both team names must sit on consecutive lines, team 1 first, as typed into the form.
        String text = AppHarness.screenText(reader(R.id.btn_squ));
        assertTrue(text, text.contains("Chennai Super Kings\nMumbai Indians"));
        assertTrue(text, text.contains("Wankhede Stadium") && text.contains("7:30 PM") && text.contains("Mumbai"));
    }

    @Test
    public void teamUploadIsListedAfterTheStoredTeams() throws Exception {
        // With a team already at index 0, the upload must land at index 1, appended and not
        // overwriting the stored team.
        AppHarness.put("Teams/0", team("Delhi Capitals", "DC"));
        Activity form = open(R.id.upload_teams);
        fill(form, R.id.team_name, "Gujarat Titans", R.id.team_coach, "Ashish Nehra", R.id.team_ownwer, "CVC Capital",
                R.id.team_captain, "Hardik Pandya", R.id.team_short, "GT");
        pick(form, R.id.team_image, image(8, 8));
        AppHarness.click(form, R.id.upload);

        assertEquals("Gujarat Titans", read("Teams/1/team_name").getValue());
        String text = AppHarness.screenText(reader(R.id.btn_team));
        assertTrue(text, text.contains("Delhi Capitals"));
        // Pins the row layout: name, then coach, owner and captain with their padded labels, then
        // the short name, each on its own line.
        assertTrue(text, text.contains("Gujarat Titans\nCoach    : Ashish Nehra\nOwner   : CVC Capital\nCaptain  : Hardik Pandya\nGT"));
    }

    @Test
    public void aboutTeamUploadShowsInAboutOfItsTeam() throws Exception {
        // The about screen is reached only through a row of the teams list, so a team must exist
        // at row 0.
        AppHarness.put("Teams/0", team("Chennai Super Kings", "CSK"));
        Activity form = open(R.id.upload_about_teams);
        fill(form, R.id.team_name, "Chennai Super Kings", R.id.team_short, "CSK",
                R.id.about, "Four-time champions", R.id.squad, "25 players");
        // Widths 13 and 11 differ, so the bitmaps shown later can be matched to the file each
        // field received.
        pick(form, R.id.team_image, image(13, 7));
        pick(form, R.id.records_image, image(11, 5));
        AppHarness.click(form, R.id.upload);

        Activity teams = reader(R.id.btn_team);
        // Tapping the row opens a dialog whose about_team button starts the screen that
        // AppHarness.next() returns.
        row(teams.findViewById(R.id.recyclerView), 0).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.about_team).performClick();
        Activity about = AppHarness.next();
        String text = AppHarness.screenText(about);
        assertTrue(text, text.contains("Chennai Super Kings") && text.contains("Four-time champions") && text.contains("25 players"));
        ImageView teamImage = about.findViewById(R.id.team_image);
        ImageView recordsImage = about.findViewById(R.id.records_image);
        // Images arrive after the text, so this waits until both views hold bitmaps of the picked
        // widths; width() gives -1 until then.
        AppHarness.waitUntil(() -> width(teamImage) == 13 && width(recordsImage) == 11);
    }

    @Test
    public void playerUploadOpensFromItsTeamsSquad() throws Exception {
        AppHarness.put("Teams/0", team("Chennai Super Kings", "CSK"));
        // With one stored player at index 0, the uploaded player must show as row 1 of the CSK
        // squad.
        AppHarness.put("Players/CSK/0", player("MS Dhoni"));
        Activity form = open(R.id.upload_players);
        fill(form, R.id.team_short, "CSK", R.id.player_name, "Ravindra Jadeja", R.id.price, "16 Cr",
                R.id.type, "All-rounder", R.id.born, "6 December 1988", R.id.batting, "Left-handed",
                R.id.bowling, "Slow left-arm orthodox", R.id.natinality, "Indian", R.id.role, "Captain");
        pick(form, R.id.player_image, image(8, 8));
        AppHarness.click(form, R.id.upload);

        Activity teams = reader(R.id.btn_team);
        row(teams.findViewById(R.id.recyclerView), 0).performClick();
        (ShadowAlertDialog.getLatestAlertDialog()).findViewById(R.id.squad).performClick();
        Activity squad = AppHarness.next();
        String text = AppHarness.screenText(squad);
        // A squad row shows name, type and price on successive lines.
        assertTrue(text, text.contains("MS Dhoni") && text.contains("Ravindra Jadeja\nAll-rounder\n16 Cr"));
        // Row 1 is the uploaded player, and its detail screen adds fields such as birth date and
        // bowling style that the row leaves out.
        row(squad.findViewById(R.id.recyclerView), 1).performClick();
        text = AppHarness.screenText(AppHarness.next());
        assertTrue(text, text.contains("Ravindra Jadeja") && text.contains("6 December 1988")
                && text.contains("Slow left-arm orthodox"));
    }

    @Test
    public void pointsRowShowsInPointsTable() throws Exception {
        Activity form = open(R.id.points_table);
        fill(form, R.id.rank, "1", R.id.teamname, "Gujarat Titans", R.id.match, "14", R.id.win, "10",
                R.id.lost, "4", R.id.points, "20", R.id.nrr, "0.316");
        AppHarness.click(form, R.id.upload);

        String text = AppHarness.screenText(reader(R.id.btn_pt));
        // The table row shows rank, team, matches, wins, losses, points and net run rate in the
        // order the form takes them.
        assertTrue(text, text.contains("1\nGujarat Titans\n14\n10\n4\n20\n0.316"));
    }

    @Test
    public void statUploadShowsInStatistics() throws Exception {
        Activity form = open(R.id.upload_stats);
        fill(form, R.id.title, "Most runs", R.id.player_name, "Jos Buttler", R.id.his_record, "863 runs");
        pick(form, R.id.player_image, image(8, 8));
        AppHarness.click(form, R.id.upload);

        // Here the btn_fixture shortcut is the one that leads to the statistics list.
        String text = AppHarness.screenText(reader(R.id.btn_fixture));
        assertTrue(text, text.contains("Most runs\nJos Buttler\n863 runs"));
    }

    @Test
    public void newsUploadOpensFromHomeAfterTheStoredNews() throws Exception {
        // The stored item's thumbnail points at a file that does not exist, so only its text can
        // appear; the new item must follow it at row 1.
        Map<String, String> old = new HashMap<>();
        old.put("title", "Auction dates out");
        old.put("date", "1 Feb 2022");
        old.put("detail", "Old detail");
        old.put("thumbnail", "file:///none.png");
        AppHarness.put("News/0", old);
        Activity form = open(R.id.news);
        fill(form, R.id.title, "Season starts", R.id.date, "26 Mar 2022", R.id.detail, "Opening match at Wankhede");
        pick(form, R.id.thumbnail, image(8, 8));
        AppHarness.click(form, R.id.upload);

        MainActivity main = AppHarness.launchApp();
        RecyclerView news = main.findViewById(R.id.recyclerView);
        String text = AppHarness.texts(news);
        assertTrue(text, text.contains("Auction dates out") && text.contains("Season starts"));
        // Row 1, the uploaded item, opens a detail screen with the full detail text.
        row(news, 1).performClick();
        text = AppHarness.screenText(AppHarness.next());
        assertTrue(text, text.contains("Season starts") && text.contains("Opening match at Wankhede"));
    }

    @Test
    public void venueUploadShowsInVenues() throws Exception {
        Activity form = open(R.id.upload_venue);
        fill(form, R.id.title, "Wankhede Stadium", R.id.location, "Churchgate", R.id.city, "Mumbai",
                R.id.open, "1974", R.id.capacity, "33,108");
        pick(form, R.id.thumbnail, image(8, 8));
        AppHarness.click(form, R.id.upload);

        String text = AppHarness.screenText(reader(R.id.btn_ven));
        assertTrue(text, text.contains("Wankhede Stadium") && text.contains("Churchgate") && text.contains("33,108"));
    }

    @Test
    public void soldPlayerShowsInItsRoleList() throws Exception {
        // Spinner position 1 files the player under the list behind btn_batting; the unsold test
        // uses position 2 and reaches it through btn_bowling.
        auctionUpload(R.id.sold, 1);
        Activity auction = reader(R.id.btn_auction);
        AppHarness.click(auction, R.id.sold);
        Activity sold = AppHarness.next();
        AppHarness.click(sold, R.id.btn_batting);
        String text = AppHarness.screenText(AppHarness.next());
        assertTrue(text, text.contains("Ishan Kishan") && text.contains("Mumbai Indians") && text.contains("\u20B915.25 Cr"));
    }

    @Test
    public void unsoldPlayerShowsInItsRoleList() throws Exception {
        auctionUpload(R.id.unsold, 2);
        Activity auction = reader(R.id.btn_auction);
        AppHarness.click(auction, R.id.unsold);
        Activity unsold = AppHarness.next();
        AppHarness.click(unsold, R.id.btn_bowling);
        String text = AppHarness.screenText(AppHarness.next());
        assertTrue(text, text.contains("Ishan Kishan") && text.contains("India"));
    }

    @Test
    public void emptyFormsOnlyToast() throws Exception {
        Activity live = open(R.id.live_score);
        // Only the first two slots are set and the second is empty, which the live form refuses
        // with its own message.
        fill(live, R.id.live1, "ipl-2022-match-9", R.id.live2, "");
        AppHarness.click(live, R.id.upload);
        assertEquals("Must enter a link or 0 in every slot..", ShadowToast.getTextOfLatestToast());
        int[] buttons = {R.id.match_schedule, R.id.upload_teams, R.id.upload_about_teams,
                R.id.upload_players, R.id.points_table, R.id.upload_stats, R.id.news, R.id.upload_venue,
                R.id.sold, R.id.unsold};
        // Each of these forms, with nothing filled, must refuse the upload with a toast starting
        // "Must ".
        for (int button : buttons) {
            Activity form = open(button);
            // Clearing the toast first means only this click can satisfy the check, and a form
            // that shows no toast fails it on a null.
            ShadowToast.reset();
            AppHarness.click(form, R.id.upload);
            assertTrue(form.getClass().getSimpleName(), ShadowToast.getTextOfLatestToast().startsWith("Must "));
        }
        // Every text field is set but only the first image is picked, so the form must still
        // refuse and name both images.
        Activity schedule = open(R.id.match_schedule);
        fill(schedule, R.id.match_number, "9", R.id.team1_name, "A", R.id.team2_name, "B", R.id.match_date, "Saturday, 09 April 2022",
                R.id.match_time, "7:30 PM", R.id.stadium, "S", R.id.result, "x at y");
        pick(schedule, R.id.team1_image, image(8, 8));
        AppHarness.click(schedule, R.id.upload);
        assertEquals("Must fill all fields and pick both images..", ShadowToast.getTextOfLatestToast());
        // Text is complete but records_image is missing, which this form reports with a message of
        // its own.
        Activity about = open(R.id.upload_about_teams);
        fill(about, R.id.team_name, "Mumbai Indians", R.id.team_short, "MI", R.id.about, "Five titles", R.id.squad, "25");
        pick(about, R.id.team_image, image(8, 8));
        AppHarness.click(about, R.id.upload);
        assertEquals("Must enter empty..", ShadowToast.getTextOfLatestToast());

        // After all the refused uploads the live slot must still read "0" and none of the listed
        // nodes may exist, so no refused form wrote anything.
        assertEquals("0", read("ipl2022/live1").getValue());
        for (String node : new String[]{"Schedule", "Teams", "About Teams", "Players", "pointtable", "Stats", "News",
                "Venue", "Sold", "UnSold"}) {
            assertFalse(node, read(node).exists());
        }
    }

    @Test
    public void uploadsUseTheKeysTheReadersRead() throws Exception {
        // MI keeps two players, so a CSK upload that went to the wrong team would raise that
        // count.
        AppHarness.put("Players/MI/0", player("Rohit Sharma"));
        AppHarness.put("Players/MI/1", player("Jasprit Bumrah"));
        AppHarness.put("Players/CSK/0", player("MS Dhoni"));
        Activity players = open(R.id.upload_players);
        fill(players, R.id.team_short, "CSK", R.id.player_name, "Deepak Chahar", R.id.price, "14 Cr",
                R.id.type, "Bowler", R.id.born, "7 August 1992", R.id.batting, "Right-handed",
                R.id.bowling, "Right-arm medium", R.id.natinality, "Indian", R.id.role, "Bowler");
        pick(players, R.id.player_image, image(8, 8));
        AppHarness.click(players, R.id.upload);
        // The player goes under its team_short, at the next index after the stored CSK player.
        assertEquals("Deepak Chahar", read("Players/CSK/1/player_name").getValue());
        assertEquals(2, read("Players/MI").getChildrenCount());

        File teamPicture = image(13, 7);
        File recordsPicture = image(11, 5);
        Activity about = open(R.id.upload_about_teams);
        fill(about, R.id.team_name, "Mumbai Indians", R.id.team_short, "MI", R.id.about, "Five titles", R.id.squad, "25");
        pick(about, R.id.team_image, teamPicture);
        pick(about, R.id.records_image, recordsPicture);
        AppHarness.click(about, R.id.upload);
        // The record is keyed by the short name MI at index 0, not by the full team name.
        DataSnapshot record = read("About Teams/MI/0");
        assertEquals("Mumbai Indians", record.child("team_name").getValue());
        assertFalse(read("About Teams/Mumbai Indians").exists());
        String teamUrl = (String) record.child("team_image").getValue();
        String recordsUrl = (String) record.child("records_image").getValue();
        // The two images must get different stored names, and each stored file must match its
        // picked file byte for byte.
        assertNotEquals(teamUrl, recordsUrl);
        assertArrayEquals(Files.readAllBytes(teamPicture.toPath()), stored(teamUrl));
        assertArrayEquals(Files.readAllBytes(recordsPicture.toPath()), stored(recordsUrl));
    }

    /**
     * Fills an auction form the same way for sold and unsold; role is the spinner position that
     * picks the list the player is filed under.
     */
    private void auctionUpload(int button, int role) throws Exception {
        Activity form = open(button);
        fill(form, R.id.player_name, "Ishan Kishan", R.id.type, "Wicket-keeper batter", R.id.base_price, "2 Cr",
                R.id.selling_price, "15.25 Cr", R.id.team_name, "Mumbai Indians", R.id.country_name, "India");
        ((Spinner) form.findViewById(R.id.role)).setSelection(role);
        pick(form, R.id.player_image, image(8, 8));
        AppHarness.click(form, R.id.upload);
        assertEquals("Uploaded", ShadowToast.getTextOfLatestToast());
    }

    /** The admin launcher entry, its button for the form, and the form it opens. */
    private static Activity open(int button) throws Exception {
        // Each call starts the admin entry anew, so forms opened one after another do not share
        // state.
        Activity admin = AppHarness.launch("AdminPanel");
        AppHarness.click(admin, button);
        return AppHarness.next();
    }

    /** The app from its start, a Home shortcut, and the screen it opens. */
    private static Activity reader(int shortcut) throws Exception {
        MainActivity main = AppHarness.launchApp();
        AppHarness.click(main, shortcut);
        return AppHarness.next();
    }

    /**
     * Takes alternating view id and text pairs; an odd count throws, and each id must be an
     * Integer and each text a String for the casts.
     */
    private static void fill(Activity form, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) form.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    /** Taps an image field and answers the picker it opens with the file, as the gallery would. */
    private static void pick(Activity form, int imageField, File file) {
        AppHarness.click(form, imageField);
        // The field must open a content picker, and the test answers it directly instead of
        // leaving it to a gallery app.
        Intent picker = AppHarness.nextIntent();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Lets the form handle the returned file before the caller goes on.
        AppHarness.idle();
    }

    private File image(int width, int height) throws Exception {
        File file = folder.newFile();
        // The picture content is left as created; only its width and height matter to the tests.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    private static byte[] stored(String url) throws Exception {
        // Stored images are expected at a file URL, so its path is read back to compare bytes.
        return Files.readAllBytes(new File(Uri.parse(url).getPath()).toPath());
    }

    private static View row(RecyclerView list, int position) {
        // Throws a NullPointerException when the row at that position has no view holder, which
        // surfaces as a test failure.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int width(ImageView view) {
        Drawable drawable = view.getDrawable();
        // Returns -1 while the view shows nothing or a drawable other than a bitmap, so waits on a
        // width keep polling until the real image is set.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getWidth() : -1;
    }

    private static DataSnapshot read(String path) {
        // A one-slot array lets the listener hand its snapshot out; idle() runs the callback, and
        // a cancelled read leaves null.
        DataSnapshot[] value = new DataSnapshot[1];
        AppHarness.db(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        AppHarness.idle();
        return value[0];
    }

    private static Map<String, String> team(String name, String shortName) {
        // Seeds every field a team row reads, with a placeholder image path that points at no real
        // file.
        Map<String, String> team = new HashMap<>();
        team.put("team_name", name);
        team.put("team_short", shortName);
        team.put("team_coach", "Coach");
        team.put("team_ownwer", "Owner");
        team.put("team_captain", "Captain");
        team.put("team_image", "file:///none.png");
        return team;
    }

    private static Map<String, String> player(String name) {
        // Seeds every player field the squad and detail screens read, using the same key spellings
        // as the upload form.
        Map<String, String> player = new HashMap<>();
        player.put("player_name", name);
        player.put("price", "12 Cr");
        player.put("type", "Batter");
        player.put("player_image", "file:///none.png");
        player.put("born", "1981");
        player.put("batting", "Right-handed");
        player.put("bowling", "None");
        player.put("natinality", "Indian");
        player.put("role", "Captain");
        return player;
    }
}
