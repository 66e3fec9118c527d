/*
 * Opens the match detail for a chosen match by tapping a row of today's list in a freshly built
 * main activity, then compares the header, tab lists and action-bar screens with the server's
 * data. Lists are read by binding every adapter position into a new view holder and joining its
 * visible texts, so rows beyond the screen count too. Tests that change server data do so through
 * post, with names made unique by System.nanoTime. Tests of slow or abandoned loads route
 * AsyncTask work into a PausedExecutorService and release it with deliver, so they decide when
 * answers arrive.
 */
package com.belvalio.app.livescore;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalio.app.livescore.activites.MainActivity;
import com.belvalio.app.livescore.fragments.content.BetDetailMatchFragment;
import com.belvalio.app.livescore.fragments.content.ChatRoomFragment;
import com.belvalio.app.livescore.fragments.content.ComputerGuessFragment;
import com.belvalio.app.livescore.fragments.content.DiscussDetailMatchFragment;
import com.belvalio.app.livescore.fragments.content.LineUpDetailMatchFragment;
import com.belvalio.app.livescore.fragments.content.StatisticalDetailMatchFragment;
import com.belvalio.app.livescore.fragments.content.StatisticalTeamFragment;
import com.belvalio.app.livescore.fragments.content.TableRatingTeamDialog;
import com.belvalio.app.livescore.fragments.main.LiveScoreFragment;
import com.belvalio.app.livescore.models.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import standin.server.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The match detail reached from a row of today's list: header, tabs, standings and the action bar's screens. */
public class MatchDetailTest extends AppTestBase {
    /**
     * Set by tap on each test; tests that leave the screen pause and stop through it.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Test
    public void finishedMatchShowsHeaderAndEventsOfBothTeamsByMinuteWithWholeNames() {
        open("Sông Hàn FC");
        // Header order: league, home team, away team, match status, score, half-time score.
        assertEquals(Arrays.asList("V-League 1", "Sông Hàn FC", "Hà Thành FC", "FT", "2 - 2", "HT 1 - 1"),
                Arrays.asList(text(R.id.fragment_detail_match_tvTenGiai), text(R.id.fragment_detail_match_tvTenDoiA),
                        text(R.id.fragment_detail_match_tvTenDoiB), text(R.id.fragment_detail_match_tvThoiGianTranDau),
                        text(R.id.fragment_detail_match_tvTySo), text(R.id.fragment_detail_match_tvHT)));
        // No penalty line is shown for this match.
        assertEquals(View.GONE, main.findViewById(R.id.fragment_detail_match_tvPEN).getVisibility());
        // The away logo is set separately from the texts, so its arrival is awaited on its own.
        waitFor(() -> ((ImageView) main.findViewById(R.id.fragment_detail_match_imvLogoDoiB)).getDrawable() != null);
        // Home events read minute, icon, player; away events read player, icon, minute; icons
        // appear as resource entry names because rows is asked for icons, and the list ends with
        // an ad row.
        assertEquals(Arrays.asList("15' ic_ball Việt Hoàng", "Thành Lộc ic_card_yellou 31'", "Hữu Nghĩa ic_ball 40'",
                "52' ic_card_yellou Anh Khoa", "77' ic_ball Công Danh", "Văn An ic_card_red 84'", "Đức Huy ic_ball 88'", "Ad"),
                rows(list(tab()), true));
    }

    @Test
    public void lineUpAndStatisticsTabsShowBothTeams() {
        open("Atlético Sierra");
        click(R.id.fragment_detail_match_btDoiHinh);
        // More than one row is required so that a list holding only a single row is not taken as
        // loaded.
        waitFor(() -> tab() instanceof LineUpDetailMatchFragment && rows(list(tab()), false).size() > 1);
        List<String> lineUp = rows(list(tab()), false);
        assertEquals(Arrays.asList("Starting line-up", "1 Ferrer Vega 1"), lineUp.subList(0, 2));
        // Positions follow from the layout: header at 0 and eleven starters at 1 to 11 put the
        // substitutes header at 12.
        assertEquals(Arrays.asList("Substitutes", "13 Ruiz Serrano 13"), lineUp.subList(12, 14));
        // Five substitutes at 13 to 17 put the coach header at 18, with both coaches on one row
        // between dashes.
        assertEquals(Arrays.asList("Coach", "- Jorge Salas Luis Aranda -"), lineUp.subList(18, 20));
        // A substitution row: minute, player in with number, then the same for the away side.
        assertEquals("67' 14 Blanco Iglesias 14 75' 10 Medina Ortega 9", lineUp.get(21));
        click(R.id.fragment_detail_match_btThongKe);
        waitFor(() -> tab() instanceof StatisticalDetailMatchFragment && rows(list(tab()), false).size() > 1);
        // Each statistic reads home value, label, away value, followed by the ad row.
        assertEquals(Arrays.asList("54 Ball possession 46", "8 Corners 6", "15 Shots 11", "6 Shots on target 5", "16 Free kicks 13",
                "14 Fouls 15", "1 Yellow cards 2", "0 Red cards 0", "3 Offsides 0", "19 Throw-ins 15", "Ad"), rows(list(tab()), false));
    }

    @Test
    public void cardInStoppageTimeAfterACommaAndSpaceAndALineUpWithoutOneCoachAreShown() {
        open("Milbrook Town");
        assertEquals(Arrays.asList("19' ic_ball Shaw", "Wade ic_card_yellou 36'", "Ellis ic_ball 41'",
                "Fletcher ic_card_yellou 47'", "Ad"), rows(list(tab()), true));
        click(R.id.fragment_detail_match_btDoiHinh);
        waitFor(() -> tab() instanceof LineUpDetailMatchFragment && rows(list(tab()), false).size() > 1);
        List<String> lineUp = rows(list(tab()), false);
        assertEquals(Arrays.asList("Starting line-up", "1 Grant Price 1"), lineUp.subList(0, 2));
        // With one coach known, the coach row holds that single name between dashes.
        assertEquals(Arrays.asList("Coach", "- Gary Webb -"), lineUp.subList(18, 20));
    }

    @Test
    public void reloadButtonAndLiveRefreshShowNewComments() throws Exception {
        open("Ashford Rovers");
        click(R.id.fragment_detail_match_btThaoLuan);
        waitFor(() -> tab() instanceof DiscussDetailMatchFragment && !rows(list(tab()), false).isEmpty());
        // The nanoTime suffix keeps the text unique, so the check cannot match a comment left by
        // an earlier run.
        String first = "Reload " + System.nanoTime();
        // Posted to the server directly, as another client would, for the match open here.
        post("Add_List_MatchComment", "iID_MaTran", "1000033", "msg", first, "display_Name", "Minh Anh");
        click(R.id.fragment_actionbar_detail_of_match_ibtReLoad);
        // idleUntil never moves the looper clock, so only the reload button's request can bring
        // this comment in.
        idleUntil(() -> rows(list(tab()), false).toString().contains(first));
        String second = "Refresh " + System.nanoTime();
        post("Add_List_MatchComment", "iID_MaTran", "1000033", "msg", second, "display_Name", "Minh Anh");
        // Advancing the clock 30 seconds lets the screen's timed refresh run; the second comment
        // can only appear through it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        idleUntil(() -> rows(list(tab()), false).toString().contains(second));
    }

    @Test
    public void liveMatchLeftForHomeWhileItsReloadIsUnderwayRefreshesNoMore() throws Exception {
        open("Ashford Rovers");
        click(R.id.fragment_detail_match_btThaoLuan);
        waitFor(() -> tab() instanceof DiscussDetailMatchFragment && !rows(list(tab()), false).isEmpty());
        Fragment discuss = tab();
        PausedExecutorService network = new PausedExecutorService();
        // From here every AsyncTask the app starts is held until deliver runs it.
        ShadowPausedAsyncTask.overrideExecutor(network);
        click(R.id.fragment_actionbar_detail_of_match_ibtReLoad);
        // The screen is left for the home screen while the reload request is still held.
        controller.pause().stop();
        // The reload's answer arrives only after the activity is stopped.
        deliver(network);
        String later = "Later " + System.nanoTime();
        post("Add_List_MatchComment", "iID_MaTran", "1000033", "msg", later, "display_Name", "Minh Anh");
        // Any refresh still scheduled would run within this clock advance and be released by the
        // next deliver.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        deliver(network);
        // The kept fragment is read directly, since after leaving it may no longer be the current
        // tab.
        assertFalse(rows(list(discuss), false).toString().contains(later));
    }

    @Test
    public void leavingAMatchBeforeItsDataArrivesShowsTheListAgain() {
        PausedExecutorService network = new PausedExecutorService();
        // Requests are held, so the match data never arrives before the user leaves.
        tap("Phố Núi FC", network);
        ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("LoadingDialog")).getDialog().onBackPressed();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Releasing the held answers after leaving must not bring the detail back over the list.
        deliver(network);
        assertTrue(content() instanceof LiveScoreFragment);
    }

    @Test
    public void commentSentBeforeTheMatchArrivesIsRefused() throws Exception {
        // Logged out, so sending opens the sign-in dialog, which signIn completes.
        User.getInstance().logout();
        open("Sông Hàn FC");
        click(R.id.fragment_detail_match_btThaoLuan);
        waitFor(() -> tab() instanceof DiscussDetailMatchFragment && !rows(list(tab()), false).isEmpty());
        ((EditText) main.findViewById(R.id.fragment_detail_match_content_discuss_edtMsg)).setText("Vào đi!");
        click(R.id.fragment_detail_match_content_discuss_btSend);
        signIn(tab());
        // A fresh executor that nothing ever runs holds this match's data for good; the discuss
        // tab is then opened without a loaded match.
        tap("Phố Núi FC", new PausedExecutorService());
        ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("LoadingDialog")).getDialog().onBackPressed();
        click(R.id.fragment_detail_match_btThaoLuan);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) main.findViewById(R.id.fragment_detail_match_content_discuss_edtMsg)).setText("Vào đi!");
        click(R.id.fragment_detail_match_content_discuss_btSend);
        // Sending without the match data is refused with the no-data toast.
        assertEquals(main.getString(R.string.text_msg_no_data), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void discussionAsksGuestToSignInThenPostsTheComment() throws Exception {
        User.getInstance().logout();
        open("Sông Hàn FC");
        click(R.id.fragment_detail_match_btThaoLuan);
        waitFor(() -> tab() instanceof DiscussDetailMatchFragment && !rows(list(tab()), false).isEmpty());
        Fragment discuss = tab();
        click(R.id.fragment_detail_match_content_discuss_btSend);
        // An empty message is refused with the no-data toast before any sign-in is asked for.
        assertEquals(main.getString(R.string.text_msg_no_data), ShadowToast.getTextOfLatestToast());
        String msg = "Hai đội chơi hay " + System.nanoTime();
        EditText edMsg = main.findViewById(R.id.fragment_detail_match_content_discuss_edtMsg);
        edMsg.setText(msg);
        click(R.id.fragment_detail_match_content_discuss_btSend);
        // Sending with text as a guest opens the sign-in dialog; the message stays in the box and
        // is sent by the next tap.
        String user = signIn(discuss);
        click(R.id.fragment_detail_match_content_discuss_btSend);
        // A posted comment row begins with the author's name and ends with the text and its two
        // counters, both 0.
        waitFor(() -> line(list(discuss), msg).startsWith(user + " ") && line(list(discuss), msg).endsWith(msg + " 0 0"));
        // The input is cleared once the comment is posted.
        assertEquals("", edMsg.getText().toString());
    }

    @Test
    public void voteChangesOnlyTheTappedComment() throws Exception {
        User.getInstance().logout();
        open("Northbridge City");
        click(R.id.fragment_detail_match_btThaoLuan);
        // Waiting for this comment's counters to read 2 and 0 confirms the list holds the server's
        // comments.
        waitFor(() -> tab() instanceof DiscussDetailMatchFragment && line(list(tab()), "Jarvis ghi bàn quá đẹp!").endsWith(" 2 0"));
        Fragment discuss = tab();
        assertTrue(line(list(discuss), "Kingsport United still has time to come back.").endsWith(" 0 1"));
        // As a guest the tap opens the sign-in dialog rather than counting a vote.
        row(list(discuss), R.id.row_recycler_view_discuss_tvContent, "Jarvis").findViewById(R.id.row_recycler_view_discuss_ibtLike).performClick();
        signIn(discuss);
        row(list(discuss), R.id.row_recycler_view_discuss_tvContent, "Jarvis").findViewById(R.id.row_recycler_view_discuss_ibtLike).performClick();
        // The like raises this comment from 2 to 3, while the other comment keeps 0 and 1.
        waitFor(() -> line(list(discuss), "Jarvis").endsWith(" 3 0"));
        assertTrue(line(list(discuss), "Kingsport United").endsWith(" 0 1"));
        row(list(discuss), R.id.row_recycler_view_discuss_tvContent, "Jarvis").findViewById(R.id.row_recycler_view_discuss_ibtDisLike).performClick();
        // The dislike takes likes from 3 to 2 and dislikes from 0 to 1, and the other comment
        // still does not change.
        waitFor(() -> line(list(discuss), "Jarvis").endsWith(" 2 1"));
        assertTrue(line(list(discuss), "Kingsport United").endsWith(" 0 1"));
    }

    @Test
    public void gameTabBetsThroughTheStarDialog() throws Exception {
        User.getInstance().logout();
        open("Phố Núi FC");
        click(R.id.fragment_detail_match_btGame);
        waitFor(() -> tab() instanceof BetDetailMatchFragment && rows(list(tab()), false).size() > 1);
        Fragment game = tab();
        // One game card holding the 1X2 odds and the handicap and over/under lines, followed by
        // the ad row.
        assertEquals(Arrays.asList("1.90 3.80 3.80 0.90 0:1/4 0.96 0.90 0:1/2 0.96 0.92 1 0.94 0.92 2 1/2 0.94", "Ad"), rows(list(game), false));
        // As a guest the odds tap opens the sign-in dialog; the second tap, once signed in, opens
        // the stake dialog.
        tapOdds(game);
        signIn(game);
        tapOdds(game);
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("BetStarDialog") != null);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("BetStarDialog");
        waitFor(() -> dialog.getDialog() != null && dialog.getDialog().isShowing());
        EditText stake = dialog.getDialog().findViewById(R.id.view_dialog_bet_edtBet);
        stake.setText("20000");
        dialog.getDialog().findViewById(R.id.view_dialog_bet_btConfirm).performClick();
        // A stake of 20000 is refused with the bet-error toast and the dialog stays open for
        // another try.
        waitFor(() -> main.getString(R.string.text_msg_error_bet).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isAdded());
        stake.setText("500");
        dialog.getDialog().findViewById(R.id.view_dialog_bet_btConfirm).performClick();
        // A stake of 500 is accepted, the success toast shows and the dialog is removed.
        waitFor(() -> main.getString(R.string.text_msg_bet_success).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isAdded());
        // The card now shows the 500 stake after the three 1X2 odds.
        waitFor(() -> rows(list(game), false).get(0).startsWith("1.90 3.80 3.80 500 ☆ 0 ☆ 0 ☆ 0.90 0:1/4 0.96"));
    }

    @Test
    public void tableButtonShowsGroupStandingsComputedFromResults() {
        open("Atlético Sierra");
        click(R.id.fragment_detail_match_ibtTableRating);
        // The standings replace the main content frame; more than 7 rows means both group headers
        // and all six teams, 8 rows in all.
        waitFor(() -> content() instanceof TableRatingTeamDialog
                && rows(content().getView().findViewById(R.id.fragment_table_rating_team_rcvContent), false).size() > 7);
        // Rows read rank, team, played, won, drawn, lost, for, against, difference, points: the
        // group A leader has 1 win and 1 draw, so 1*3 + 1 = 4 points, and 3 - 1 = 2 difference.
        assertEquals(Arrays.asList("Group A", "1 Northbridge City 2 1 1 0 3 1 2 4", "2 Real Costa 2 1 0 1 2 3 -1 3",
                "3 Sông Hàn FC 2 0 1 1 2 3 -1 1", "Group B", "1 Atlético Sierra 2 1 1 0 1 0 1 4",
                "2 Ashford Rovers 2 1 0 1 3 2 1 3", "3 Hà Thành FC 2 0 1 1 1 3 -2 1"),
                rows(content().getView().findViewById(R.id.fragment_table_rating_team_rcvContent), false));
    }

    @Test
    public void actionBarOpensTheChatRoom() {
        open("Northbridge City");
        click(R.id.fragment_actionbar_detail_of_match_ibtChatRoom);
        waitFor(() -> content() instanceof ChatRoomFragment
                && rows(content().getView().findViewById(R.id.fragment_chat_room_rcvContent), false).toString().contains("Welcome to the chat room!"));
    }

    @Test
    public void computerGuessShowsThePredictionAndTeamForm() {
        open("Northbridge City");
        click(R.id.fragment_actionbar_detail_of_match_ibtComputer);
        // The home team's form boxes are the last part to fill, so they mark the screen as loaded.
        waitFor(() -> content() instanceof ComputerGuessFragment && "W W D W D".equals(boxes(R.id.fragment_statistical_team_llLast5MatchDoiA)));
        assertEquals(Arrays.asList("Northbridge City", "Kingsport United", "60%", "40%", "1 - 1", "Home", "√ Draw", "Away", "Over", "√ Under",
                "√ Northbridge City -1.25"), Arrays.asList(text(R.id.fragment_computer_guess_tvDoiA), text(R.id.fragment_computer_guess_tvDoiB),
                text(R.id.fragment_computer_guess_tvPowerDoiA), text(R.id.fragment_computer_guess_tvPowerDoiB), text(R.id.fragment_computer_guess_tvTySo),
                text(R.id.fragment_computer_guess_tvComputeSelectDoiA), text(R.id.fragment_computer_guess_tvComputerSelectHoa),
                text(R.id.fragment_computer_guess_tvComputerSelectDoiB), text(R.id.fragment_computer_guess_tvComputerselectTai),
                text(R.id.fragment_computer_guess_tvComputerSelectXiu), text(R.id.fragment_computer_guess_tvTenDoiComputerSelect)));
        // The away team has only four results, so only four boxes carry text.
        assertEquals("W L W D", boxes(R.id.fragment_statistical_team_llLast5MatchDoiB));
    }

    @Test
    public void teamFormShowsTablesAndLastFiveResults() {
        open("Northbridge City");
        click(R.id.fragment_actionbar_detail_of_match_ibtPhongDo);
        waitFor(() -> content() instanceof StatisticalTeamFragment && "W L W D".equals(boxes(R.id.fragment_statistical_team_llLast5MatchDoiB)));
        assertEquals("W W D W D", boxes(R.id.fragment_statistical_team_llLast5MatchDoiA));
        List<String> rows = rows(main.findViewById(R.id.fragment_statistical_team_rcvContent), false);
        // Same row layout as the group table: 3 wins and 1 draw give 3*3 + 1 = 10 points, and 8 -
        // 3 = 5 difference.
        assertEquals(Arrays.asList("Standings of both teams", "# Team P W D L GF GA GD Pts", "Premier Division",
                "1 Northbridge City 4 3 1 0 8 3 5 10", "2 Kingsport United 4 2 1 1 4 3 1 7"), rows.subList(0, 5));
        assertEquals(Arrays.asList("Form over the last 5 matches Northbridge City", "Home Away", "2/2 Matches scored in 3/3",
                "2.50 Average goals scored 1.33"), rows.subList(7, 11));
        // Row 39 sits well below the first screen, which binding every position still reaches.
        assertEquals(Arrays.asList("Goals for / against 4/3"), rows.subList(39, 40));
    }

    @Test
    public void teamFormReloadStopsItsSpinnerOnlyWithTheStandingsBack() throws Exception {
        open("Northbridge City");
        click(R.id.fragment_actionbar_detail_of_match_ibtPhongDo);
        waitFor(() -> content() instanceof StatisticalTeamFragment && "W L W D".equals(boxes(R.id.fragment_statistical_team_llLast5MatchDoiB)));
        SwipeRefreshLayout spinner = main.findViewById(R.id.fragment_statistical_team_swiperefresh);
        click(R.id.fragment_actionbar_refresh_ibtReLoad);
        // one task at a time, so the two answers (the form, then the standings) are seen apart
        for (long end = System.currentTimeMillis() + 20000; spinner.isRefreshing(); Thread.sleep(5)) {
            // Fails if the spinner is still on after 20 seconds.
            assertTrue("spinner still on", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // The spinner may only stop once the standings are back, so the first row must already be
        // their header.
        assertEquals("Standings of both teams", rows(main.findViewById(R.id.fragment_statistical_team_rcvContent), false).get(0));
    }

    // starts the app and taps the body of the row of today's list whose home team is so named
    private void open(String home) {
        // No executor is passed, so requests run as they come.
        tap(home, null);
        // Loaded means the header shows this home team and the first tab's list has rows.
        waitFor(() -> home.equals(text(R.id.fragment_detail_match_tvTenDoiA)) && tab() != null && !rows(list(tab()), false).isEmpty());
    }

    // the same tap, with the app's requests from then on held in network, as on a slow network
    private void tap(String home, PausedExecutorService network) {
        // A new activity is built on every call, including a second call within one test.
        controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        main = controller.get();
        RecyclerView live = main.findViewById(R.id.fragment_live_score_rcvContent);
        waitFor(() -> row(live, R.id.row_recycler_view_match_tvTenDoiA, home) != null);
        if (network != null) {
            // The executor is swapped in after the list has loaded but before the tap, so only the
            // detail's requests are held.
            ShadowPausedAsyncTask.overrideExecutor(network);
        }
        // The row is found by binding a new holder, so the click reaches the listener set while
        // binding it.
        row(live, R.id.row_recycler_view_match_tvTenDoiA, home).findViewById(R.id.row_recycler_view_match_viewMain).performClick();
        // Runs the work the click posted, such as the fragment transaction and the loading dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment content() {
        return main.getSupportFragmentManager().findFragmentById(R.id.activity_main_flContent);
    }

    private Fragment tab() {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_detail_match_flContent);
    }

    private static RecyclerView list(Fragment tab) {
        return tab.getView().findViewById(R.id.fragment_detail_match_content_rcvContent);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        main.findViewById(id).performClick();
    }

    // the W/D/L boxes of one team's last five results, checked against their colours
    private String boxes(int id) {
        // A missing group yields an empty string instead of an exception.
        ViewGroup boxes = main.findViewById(id);
        List<String> s = new ArrayList<>();
        for (int i = 0; boxes != null && i < boxes.getChildCount(); i++) {
            TextView box = (TextView) boxes.getChildAt(i);
            // W must be blue, D yellow and anything else red; a box reading L, say, is checked
            // against red.
            int colour = main.getResources().getColor(box.getText().toString().equals("W") ? R.color.blue
                    : box.getText().toString().equals("D") ? R.color.yellow : R.color.red);
            // Boxes without text are skipped, so a team with four results gives four letters, not
            // five.
            if (box.getText().length() > 0) {
                assertEquals(colour, ((ColorDrawable) box.getBackground()).getColor());
                s.add(box.getText().toString());
            }
        }
        return String.join(" ", s);
    }

    // taps the home cell of the 1X2 odds on the game card
    private void tapOdds(Fragment game) {
        int id = R.id.row_recycler_view_bet_match_content_tvKeoChauAuDoiA;
        waitFor(() -> row(list(game), id, "1.90") != null);
        row(list(game), id, "1.90").findViewById(id).performClick();
    }

    // signs a new account in through the sign-in dialog the host has just opened; returns its name
    private String signIn(Fragment host) throws Exception {
        // A nanoTime-based name gives a new account each run; it is registered through the server
        // before the dialog is filled.
        String name = "fan" + System.nanoTime();
        post("wsUsers_Register", "sSoDienThoai", name, "sMatKhau", "pw123", "id_Device", "");
        // The dialog belongs to the host fragment's child manager, not to the activity's.
        waitFor(() -> host.getChildFragmentManager().findFragmentByTag("SingDialog") != null);
        DialogFragment sing = (DialogFragment) host.getChildFragmentManager().findFragmentByTag("SingDialog");
        waitFor(() -> sing.getDialog() != null && sing.getDialog().findViewById(R.id.fragment_dialog_login_acbLogin) != null);
        ((EditText) sing.getDialog().findViewById(R.id.fragment_dialog_login_et_username)).setText(name);
        ((EditText) sing.getDialog().findViewById(R.id.fragment_dialog_login_et_password)).setText("pw123");
        sing.getDialog().findViewById(R.id.fragment_dialog_login_acbLogin).performClick();
        // Done when the shared user reports the new name and the dialog has been removed.
        waitFor(() -> name.equals(User.getInstance().getNameDisplay()) && !sing.isAdded());
        return name;
    }

    // what another client sends the server (a new account, another user's comment)
    private static void post(String method, String... form) throws Exception {
        StringBuilder body = new StringBuilder();
        // Arguments come in name, value pairs; for example "a", "1", "b", "x y" gives a=1&b=x+y,
        // since URLEncoder turns a space into a plus.
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(Data.baseUrl() + method).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Only the status is checked; the response body is never read.
        assertEquals(200, c.getResponseCode());
    }

    // lets the held background work run, with what it starts in turn, and the main looper take the results
    private static void deliver(PausedExecutorService network) {
        // Running held tasks and idling the looper can start more tasks, so the loop repeats until
        // none are queued.
        while (network.hasQueuedTasks()) {
            network.runAll();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    // idles the main looper without moving its clock, so only the work already started can finish
    private static void idleUntil(Callable<Boolean> condition) throws Exception {
        // Polls every 50 ms and fails after 20 seconds.
        for (long end = System.currentTimeMillis() + 20000; !condition.call(); Thread.sleep(50)) {
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    // binds each row of the list until one shows the text in the view of that id
    private static View row(RecyclerView list, int id, String text) {
        RecyclerView.Adapter a = list.getAdapter();
        for (int i = 0; a != null && i < a.getItemCount(); i++) {
            // A new holder is created and bound per position, so rows beyond the screen are found
            // too; the first whose view contains the text wins, else null.
            RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(i));
            a.bindViewHolder(h, i);
            TextView t = h.itemView.findViewById(id);
            if (t != null && t.getText().toString().contains(text)) {
                return h.itemView;
            }
        }
        return null;
    }

    // the first row showing that text
    private static String line(RecyclerView list, String part) {
        for (String row : rows(list, false)) {
            if (row.contains(part)) {
                return row;
            }
        }
        // An empty result lets startsWith and endsWith checks just fail rather than throw.
        return "";
    }

    // the rows as shown: each row's visible texts (and its icons' names) in layout order
    private static List<String> rows(RecyclerView list, boolean icons) {
        List<String> rows = new ArrayList<>();
        // A missing list gives no rows.
        RecyclerView.Adapter a = list == null ? null : list.getAdapter();
        for (int i = 0; a != null && i < a.getItemCount(); i++) {
            RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(i));
            a.bindViewHolder(h, i);
            List<String> s = new ArrayList<>();
            texts(h.itemView, icons, s);
            rows.add(String.join(" ", s));
        }
        return rows;
    }

    private static void texts(View v, boolean icons, List<String> s) {
        // Hidden and gone views are skipped along with all their children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, and when icons is false image views add nothing.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            s.add(((TextView) v).getText().toString());
        } else if (icons && v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
            // The icon is named by the resource its drawable was created from, for example
            // ic_ball.
            s.add(v.getResources().getResourceEntryName(shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId()));
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts(((ViewGroup) v).getChildAt(i), icons, s);
        }
    }
}
