/*
 * Drives the prediction-game screen of MainActivity under Robolectric against StandInServer,
 * covering the league list with odds, its reload timing, the filter, bets placed through
 * BetStarMatchDialog and the settled history. openGameFromDrawer builds main once per test and
 * reopens the game from the drawer, and as a side effect stores the screen's RecyclerView in list,
 * which row, teams and heart then read. post sends requests straight to the server as another
 * device would, so a test can check that the screen's own reload path picks changes up.
 * signInNewUser registers a fresh numbered account for tests that need an untouched balance.
 * signOut runs after each test and resets the shared dialog and User state.
 */
package com.belvalio.app.livescore;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belvalio.app.livescore.activites.MainActivity;
import com.belvalio.app.livescore.activites.SplashActivity;
import com.belvalio.app.livescore.dialogs.BetStarMatchDialog;
import com.belvalio.app.livescore.dialogs.OptionFilterDialog;
import com.belvalio.app.livescore.dialogs.SingDialog;
import com.belvalio.app.livescore.fragments.content.AccountInfoFragment;
import com.belvalio.app.livescore.fragments.content.BetMatchFragment;
import com.belvalio.app.livescore.fragments.content.ComputerGuessFragment;
import com.belvalio.app.livescore.fragments.content.TableRatingTeamDialog;
import com.belvalio.app.livescore.models.User;
import com.belvalio.app.livescore.services.RegistrationIntentService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The prediction game: BetMatchFragment, its filter, bets through BetStarMatchDialog and their settlement. */
@Config(qualifiers = "w400dp-h4000dp")
public class GameTest extends AppTestBase {
    /**
     * Prefix shared by the bet-match row view ids; id() prepends it, so id("tvDoiA") resolves
     * row_recycler_view_bet_match_content_tvDoiA.
     */
    private static final String P = "row_recycler_view_bet_match_content_";
    /**
     * Null until openGameFromDrawer or a test builds the activity; signOut checks it because
     * betDialog reads main's fragment manager.
     */
    private MainActivity main;
    /**
     * Reassigned inside waitFor conditions each time the game screen opens, because the fragment
     * and its list view are replaced and an older reference would no longer be on screen.
     */
    private RecyclerView list;

    // the app keeps one bet dialog and the account in its User: leave neither to the next test
    @After
    public void signOut() {
        // The dialog is closed through its Cancel button so it goes out the same way a user would
        // close it.
        if (main != null && betDialog() != null) {
            betDialog().getView().findViewById(R.id.view_dialog_bet_btCance).performClick();
        }
        User.getInstance().logout();
        // Resets the name after logout, so the next test's User carries this fixed name and not
        // the previous test's generated number.
        User.getInstance().setName("user@mail.example");
    }

    @Test
    public void listShowsGameMatchesByLeagueWithOddsAndStakesAndReloads() throws Exception {
        String name = signInNewUser();
        openGameFromDrawer();
        // Child 0 is a league header row; match rows follow it.
        assertEquals("Premier Division", text(list.getChildAt(0), R.id.row_recycler_view_live_score_tournaments_tvTitle));
        View row = row("Deportivo Luna", "Valle CF");
        assertEquals("1.83", text(row, id("tvKeoChauAuDoiA")));
        assertEquals("0:1", text(row, id("tvKeoChauAFT")));
        assertEquals("2 1/2", text(row, id("tvKeoTaiXiuFT")));
        assertEquals("0:1/2", text(row, id("tvKeoChauAHT")));
        assertTrue(row.findViewById(id("tvKeoChauAuDoiA")).isShown() && row.findViewById(id("tvKeoXiuHT")).isShown());
        // No stake has been placed yet, so the stake marker of the match stays GONE.
        assertEquals(View.GONE, row.findViewById(id("vBetChauAuFT")).getVisibility());

        // a stake placed elsewhere shows after Refresh, another one after the 15 s reload
        assertEquals("[{\"iBalance\":9500,\"iErrCode\":1}]", post("wsFootBall_Lives_Co_GameDuDoan_SetBet", "sSoDienThoai", name,
                "iID_MaTran", "1000038", "iBet", "500", "iLoaiBet", "1", "iBetSelect", "0"));
        // SystemClock advances only as Robolectric idles the looper, so the check two lines down
        // shows that the Refresh button reloaded before the 15 s timer could have.
        long start = SystemClock.uptimeMillis();
        main.findViewById(R.id.fragment_actionbar_bet_match_ibtRefresh).performClick();
        waitFor(() -> row("Deportivo Luna", "Valle CF").findViewById(id("vBetChauAuFT")).getVisibility() == View.VISIBLE);
        assertTrue(SystemClock.uptimeMillis() - start < 15000);
        // iLoaiBet 1 with iBetSelect 0 is the tvKeoChauAu cell in
        // eachOddsCellSendsItsMarketHandicapAndOdds, so the stake shows under tvSaoChauAu.
        assertEquals("500 \u2606", text(row("Deportivo Luna", "Valle CF"), id("tvSaoChauAu")));
        // iLoaiBet 2 with iBetSelect 2 is the tvKeoTaiFT cell, so this stake is expected under
        // tvSaoTaiFT.
        post("wsFootBall_Lives_Co_GameDuDoan_SetBet", "sSoDienThoai", name, "iID_MaTran", "1000038", "iBet", "300",
                "iLoaiBet", "2", "iBetSelect", "2");
        // Nothing is clicked this time, so only the periodic reload can bring the second stake in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        waitFor(() -> "300 \u2606".equals(text(row("Deportivo Luna", "Valle CF"), id("tvSaoTaiFT"))));

        // left while a reload is on its way, the screen reloads no more
        main.findViewById(R.id.fragment_actionbar_bet_match_ibtRefresh).performClick();
        // Captured before leaving; the reference still answers isRefreshing after the fragment is
        // replaced.
        SwipeRefreshLayout refresh = main.findViewById(R.id.fragment_bet_match_swiperefresh);
        ((NavigationView) main.findViewById(R.id.activity_main_navigation_view)).getMenu().performIdentifierAction(R.id.drawer_iLiveScore, 0);
        // Runs the drawer's fragment transaction now, so the game screen is gone before the reload
        // started by the click above can answer.
        main.getSupportFragmentManager().executePendingTransactions();
        waitFor(() -> !refresh.isRefreshing());
        // Sixteen one-second steps span more than one 15 s period, so a timer that survived
        // leaving the screen would turn the spinner on inside the loop.
        for (int i = 0; i < 16; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertFalse(refresh.isRefreshing());
        }
    }

    @Test
    public void aRefreshBetweenReloadsKeepsOneReloadEvery15Seconds() throws Exception {
        openGameFromDrawer();
        // Settles pending work first so the count below sees only loads made after the handler is
        // wrapped.
        MainShellTest.settle();
        // Seven seconds in, the Refresh click falls partway through a 15 s period.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        // The original handler is kept so the wrapper can delegate to it and the finally block can
        // put it back.
        final StandInServer.Handler game = LiveScoreTest.handler("wsFootBall_Lives_Co_GameDuDoan");
        final AtomicInteger loads = new AtomicInteger();
        StandInServer.on("wsFootBall_Lives_Co_GameDuDoan", p -> {
            loads.incrementAndGet();
            return game.handle(p);
        });
        // The finally restores the original handler even when a step fails, so later tests use the
        // real one.
        try {
            main.findViewById(R.id.fragment_actionbar_bet_match_ibtRefresh).performClick();
            // Counted from the click: the refresh at 0 s and reloads at 15 s and 30 s give 3 loads
            // within these 31 seconds; a second schedule kept from before the click would add
            // loads and break the count.
            for (int i = 0; i < 31; i++) {
                MainShellTest.settle();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
        } finally {
            StandInServer.on("wsFootBall_Lives_Co_GameDuDoan", game);
        }
        // the refresh, then one reload every 15 s
        assertEquals(3, loads.get());
    }

    @Test
    @Config(qualifiers = "w400dp-h700dp")
    public void gameIconOfAMatchRowOpensTheGameOnThatMatch() {
        // Built directly with the 700dp-high screen, so the live list is taller than the window
        // and has to be scrolled to reach the match.
        main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        RecyclerView live = main.findViewById(R.id.fragment_live_score_rcvContent);
        // Each round scrolls 300 px down or jumps back to the top at the end, and keeps cycling
        // until a laid-out row shows the home team.
        waitFor(() -> {
            if (live.canScrollVertically(1)) {
                live.scrollBy(0, 300);
            } else {
                live.scrollToPosition(0);
            }
            return liveRow(live, "Phố Núi FC") != null;
        });
        liveRow(live, "Phố Núi FC").findViewById(R.id.row_recycler_view_match_ibtGame).performClick();
        // Opening the game replaces the content fragment, so list is looked up again once the
        // BetMatchFragment is there.
        waitFor(() -> content() instanceof BetMatchFragment && (list = main.findViewById(R.id.fragment_bet_match_rcvContent)) != null
                && row("Phố Núi FC", "Cảng Biển FC") != null);
        assertEquals(0xFF8470FF, ((ColorDrawable) row("Phố Núi FC", "Cảng Biển FC").findViewById(id("vItem")).getBackground()).getColor());
        // row searches laid-out children only, so this checks that the row is not on screen.
        assertNull(row("Ashford Rovers", "Redcliffe Athletic"));
    }

    @Test
    public void filterKeepsNextLiveOrFullTimeMatches() {
        openGameFromDrawer();
        // The count includes the league header rows, so restoring "All" has to bring back exactly
        // this number.
        int all = list.getAdapter().getItemCount();
        filter(R.id.fragment_dialog_option_filter_rbLive);
        // teams reads laid-out children only; the 4000dp-high class configuration lets every
        // filtered row lay out.
        assertEquals("[Ashford Rovers - Redcliffe Athletic, Northbridge City - Kingsport United]", teams().toString());
        filter(R.id.fragment_dialog_option_filter_rbFT);
        assertEquals("[Real Costa - Deportivo Luna, Valle CF - Atlético Sierra, Atlético Sierra - Real Costa, Sông Hàn FC - Hà Thành FC]",
                teams().toString());
        filter(R.id.fragment_dialog_option_filter_rbNext);
        assertTrue(teams().contains("Deportivo Luna - Valle CF"));
        assertFalse(teams().contains("Sông Hàn FC - Hà Thành FC") || teams().contains("Northbridge City - Kingsport United"));
        filter(R.id.fragment_dialog_option_filter_rbAll);
        // Choosing "All" triggers a reload, so the count is awaited instead of asserted at once.
        waitFor(() -> list.getAdapter().getItemCount() == all);
    }

    @Test
    public void oddsOfAFinishedMatchAreClosedAndAGuestIsAskedToSignIn() {
        // Logged out, so any tap on an open match needs a sign-in instead of a bet.
        User.getInstance().logout();
        openGameFromDrawer();
        // A finished match answers with the full-time toast and opens no bet dialog.
        row("Real Costa", "Deportivo Luna").findViewById(id("tvKeoChauAuDoiA")).performClick();
        assertEquals(main.getString(R.string.text_msg_full_time), ShadowToast.getTextOfLatestToast());
        assertNull(betDialog());
        row("Atlético Sierra", "Valle CF").findViewById(id("tvKeoChauAuDoiA")).performClick();
        // The sign-in dialog lives in the game fragment's child fragment manager, while the bet
        // dialog lives in the activity's.
        waitFor(() -> content().getChildFragmentManager().findFragmentByTag("SingDialog") instanceof SingDialog);
        assertNull(betDialog());
    }

    @Test
    public void confirmedBetLowersTheBalanceAndShowsTheStake() throws Exception {
        signInNewUser();
        openGameFromDrawer();
        BetStarMatchDialog dialog = tapOdds("Atlético Sierra", "Valle CF", "tvKeoChauAuDoiA");
        assertEquals("Bet European FT", text(dialog.getView(), R.id.view_dialog_bet_tvTitleDialog));
        assertEquals("Pick Atlético Sierra @1.58 @ [0-0]", text(dialog.getView(), R.id.view_dialog_bet_tvBet));
        // The balance is printed with a dot as thousands separator: 10000 shows as "10.000".
        assertEquals("Balance:10.000 \u2606", text(dialog.getView(), R.id.view_dialog_bet_tvBalance));
        confirm(dialog, "2000");
        waitFor(() -> betDialog() == null && main.getString(R.string.text_msg_bet_success).equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> "2.000 \u2606".equals(text(row("Atlético Sierra", "Valle CF"), id("tvSaoChauAuDoiA"))));
        assertEquals(View.VISIBLE, row("Atlético Sierra", "Valle CF").findViewById(id("vBetChauAuFT")).getVisibility());
        dialog = tapOdds("Atlético Sierra", "Valle CF", "tvKeoChauAuDoiA");
        // Reopening reads the new balance: 10.000 - 2.000 = 8.000, and the line below shows the
        // 2.000 already staked on this match.
        assertEquals("Balance:8.000 \u2606", text(dialog.getView(), R.id.view_dialog_bet_tvBalance));
        assertEquals("Beted: 2.000 \u2606", text(dialog.getView(), R.id.view_dialog_bet_tvCountStar));
    }

    @Test
    public void rowAndBarButtonsFollowAndOpenComputerTableAndAccount() {
        // Runs the registration intent service that SplashActivity starts, in the test thread,
        // before the heart is tapped.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Robolectric.buildIntentService(RegistrationIntentService.class, shadowOf(splash).getNextStartedService()).create().handleIntent();
        openGameFromDrawer();
        // The heart may start either followed or not, so the test records its drawable and expects
        // the other one after a tap.
        int before = heart();
        row("Deportivo Luna", "Valle CF").findViewById(id("ibtfavorite")).performClick();
        waitFor(() -> heart() == (before == R.drawable.ic_favorite_1 ? R.drawable.ic_favorite_1_selected : R.drawable.ic_favorite_1));
        row("Deportivo Luna", "Valle CF").findViewById(id("ibtfavorite")).performClick();
        // A second tap must return to the recorded drawable.
        waitFor(() -> heart() == before);

        row("Deportivo Luna", "Valle CF").findViewById(id("ibtMayTinhDuDoan")).performClick();
        waitFor(() -> content() instanceof ComputerGuessFragment);
        waitFor(() -> "Valle CF".equals(text(content().getView(), R.id.fragment_computer_guess_tvDoiB))
                && ((ViewGroup) main.findViewById(R.id.fragment_computer_guess_flContentTeam)).getChildCount() > 0);

        // Each navigation replaces the content fragment, so the game screen is reopened (and list
        // looked up again) before the next button is tried.
        openGameFromDrawer();
        // The table button sits on the first child, a league header row.
        list.getChildAt(0).findViewById(R.id.row_recycler_view_live_score_tournaments_imvTableRating).performClick();
        waitFor(() -> content() instanceof TableRatingTeamDialog);
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.fragment_table_rating_team_rcvContent)).getAdapter().getItemCount() > 0);

        openGameFromDrawer();
        main.findViewById(R.id.fragment_actionbar_bet_match_ibtMyAccount).performClick();
        waitFor(() -> content() instanceof AccountInfoFragment);
    }

    @Test
    public void betsOnFinishedMatchesAreSettledInHistoryAndBalance() {
        // A fixed account with settled bets already on the server, unlike the fresh accounts of
        // the other tests.
        signIn("0900000003", "hoangnam1");
        openGameFromDrawer();
        main.findViewById(R.id.fragment_actionbar_bet_match_ibtMyAccount).performClick();
        waitFor(() -> content() instanceof AccountInfoFragment);
        // The account screen prints two spaces before the star.
        assertEquals("9.780  \u2606", text(main.getWindow().getDecorView(), R.id.fragment_account_info_tvCountStar));
        main.findViewById(R.id.fragment_account_info_btBestHistory).performClick();
        // Waits for the history screen to lay out exactly five rows, since the loop below reads
        // children 0 to 4 directly.
        waitFor(() -> main.findViewById(R.id.fragment_account_info_best_history_rcvContent) != null
                && ((RecyclerView) main.findViewById(R.id.fragment_account_info_best_history_rcvContent)).getChildCount() == 5);
        RecyclerView history = main.findViewById(R.id.fragment_account_info_best_history_rcvContent);
        List<String> results = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            results.add(text(history.getChildAt(i), R.id.row_recycler_view_best_history_tvMatch) + " "
                    + text(history.getChildAt(i), R.id.row_recycler_view_best_history_tvResult));
        }
        // Each entry is "match result": a pending bet, wins and losses as signed star amounts, and
        // a draw.
        assertEquals("[Northbridge City - Ashford Rovers Pending, Atlético Sierra - Real Costa -900\u2606, Sông Hàn FC - Hà Thành FC Draw, "
                + "Hà Thành FC - Atlético Sierra +180\u2606, Real Costa - Sông Hàn FC -500\u2606]", results.toString());
    }

    @Test
    public void eachOddsCellSendsItsMarketHandicapAndOdds() throws Exception {
        String name = signInNewUser();
        openGameFromDrawer();
        // cell, iLoaiBet, iBetSelect, handicap or line of the pick, odds
        Object[][] cells = {{"tvKeoChauAuDoiA", 1, 1, 0.0, 1.83}, {"tvKeoChauAu", 1, 0, 0.0, 3.80}, {"tvKeoChauAuDoiB", 1, 2, 0.0, 4.13},
                {"tvKeoChauADoiAFT", 0, 1, -1.0, 0.92}, {"tvKeoChauADoiBFT", 0, 2, 1.0, 0.94},
                {"tvKeoChauADoiAHT", 3, 1, -0.5, 0.92}, {"tvKeoChauADoiBHT", 3, 2, 0.5, 0.94},
                {"tvKeoTaiFT", 2, 2, 2.5, 0.90}, {"tvKeoXiuFT", 2, 1, 2.5, 0.96}, {"tvKeoTaiHT", 4, 2, 1.0, 0.90}, {"tvKeoXiuHT", 4, 1, 1.0, 0.96}};
        // For each cell, its odds text must match the table, a 100-star bet is confirmed, and the
        // loop waits until the dialog closes and 100 stars show under the matching star view.
        for (Object[] c : cells) {
            String odds = text(row("Deportivo Luna", "Valle CF"), id((String) c[0]));
            assertEquals((String) c[0], (double) c[4], Double.parseDouble(odds), 1e-9);
            confirm(tapOdds("Deportivo Luna", "Valle CF", (String) c[0]), "100");
            waitFor(() -> betDialog() == null && "100 \u2606".equals(text(row("Deportivo Luna", "Valle CF"), staked((String) c[0]))));
        }
        // The history comes from the server, not the screen, to check what each tap actually sent.
        JSONArray bets = new JSONArray(post("wsFootBall_List_LichSu_DuDoan", "sUserName", name));
        assertEquals(cells.length, bets.length());
        for (int i = 0; i < cells.length; i++) {
            // Read back to front: the test expects the newest bet first, so cell i pairs with
            // entry length - 1 - i.
            JSONObject b = bets.getJSONObject(cells.length - 1 - i);
            // Built the same way as the expected string: for the tvKeoChauADoiAFT row both sides
            // give "0,1,-1.0,0.92", and 3.80 prints as "3.8" on both.
            String got = b.getInt("iLoaiBet") + "," + b.getInt("iBetSelect") + "," + b.getDouble("iKeo") + "," + b.getDouble("iTyLeTien");
            assertEquals((String) cells[i][0], cells[i][1] + "," + cells[i][2] + "," + cells[i][3] + "," + cells[i][4], got);
        }
    }

    @Test
    public void stakeUnder100IsRefusedByTheDialogAndOverTheBalanceByTheServer() throws Exception {
        String name = signInNewUser();
        openGameFromDrawer();
        BetStarMatchDialog dialog = tapOdds("Deportivo Luna", "Valle CF", "tvKeoChauAu");
        // 99 is under the minimum of 100, so the dialog refuses it locally and sets an error on
        // the amount field.
        confirm(dialog, "99");
        EditText amount = dialog.getView().findViewById(R.id.view_dialog_bet_edtBet);
        assertEquals("So sao dat pha phai lon hon 100", String.valueOf(amount.getError()));
        // an amount typed and then deleted is no amount
        amount.setText("500");
        // confirm sets the text to "" before clicking, replacing the 500 typed just before.
        confirm(dialog, "");
        assertEquals(main.getString(R.string.text_msg_error_no_data_input), String.valueOf(amount.getError()));
        // 10001 is one star over a fresh balance of 10000; the dialog sends it and the server
        // refuses it, so the error toast shows and the dialog stays open.
        confirm(dialog, "10001");
        waitFor(() -> main.getString(R.string.text_msg_error_bet).equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(betDialog());
        // An empty history shows that none of the three attempts was recorded.
        assertEquals("[]", post("wsFootBall_List_LichSu_DuDoan", "sUserName", name));
    }

    // ---- helpers ----

    private static int id(String name) {
        // Resolves a row view id from its suffix by name through the resources; getIdentifier
        // returns 0 when no such id exists.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(P + name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    // the star text under an odds cell
    private static int staked(String cell) {
        // Maps an odds cell to its stake view, e.g. tvKeoTaiFT to tvSaoTaiFT.
        return id(cell.replace("Keo", "Sao"));
    }

    private Fragment content() {
        return main.getSupportFragmentManager().findFragmentById(R.id.activity_main_flContent);
    }

    private BetStarMatchDialog betDialog() {
        // The bet dialog is looked up by tag on the activity's fragment manager; null when it is
        // not showing.
        return (BetStarMatchDialog) main.getSupportFragmentManager().findFragmentByTag("BetStarDialog");
    }

    private void openGameFromDrawer() {
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        }
        ((NavigationView) main.findViewById(R.id.activity_main_navigation_view)).getMenu().performIdentifierAction(R.id.drawer_iGame, 0);
        // More than ten children means the list has loaded; list is stored as a side effect of the
        // condition.
        waitFor(() -> content() instanceof BetMatchFragment && (list = main.findViewById(R.id.fragment_bet_match_rcvContent)) != null
                && list.getChildCount() > 10);
    }

    private int heart() {
        // Robolectric's drawable shadow reports the resource the drawable was created from, which
        // tells the two heart states apart.
        return shadowOf(((ImageButton) row("Deportivo Luna", "Valle CF").findViewById(id("ibtfavorite"))).getDrawable()).getCreatedFromResId();
    }

    private View row(String home, String away) {
        // Searches laid-out children only and returns null for a match that is not on screen;
        // header rows have no tvDoiA view and are skipped by the null check.
        for (int i = 0; i < list.getChildCount(); i++) {
            View r = list.getChildAt(i);
            if (r.findViewById(id("tvDoiA")) != null && text(r, id("tvDoiA")).equals(home) && text(r, id("tvDoiB")).equals(away)) {
                return r;
            }
        }
        return null;
    }

    private static View liveRow(RecyclerView live, String home) {
        for (int i = 0; i < live.getChildCount(); i++) {
            TextView t = live.getChildAt(i).findViewById(R.id.row_recycler_view_match_tvTenDoiA);
            // endsWith, because the live row's home name can carry a prefix before the team, as in
            // "[1]Northbridge City".
            if (t != null && t.getText().toString().endsWith(home)) {
                return live.getChildAt(i);
            }
        }
        return null;
    }

    private List<String> teams() {
        // Rows come in layout order, which the filter test compares as a whole list.
        List<String> t = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(id("tvDoiA")) != null) {
                t.add(text(list.getChildAt(i), id("tvDoiA")) + " - " + text(list.getChildAt(i), id("tvDoiB")));
            }
        }
        return t;
    }

    private void filter(int option) {
        main.findViewById(R.id.fragment_actionbar_bet_match_ibtOption).performClick();
        // The filter dialog's tag is spelt "OptionFillter" and lives in the game fragment's child
        // fragment manager.
        waitFor(() -> content().getChildFragmentManager().findFragmentByTag("OptionFillter") != null);
        View dialog = content().getChildFragmentManager().findFragmentByTag("OptionFillter").getView();
        dialog.findViewById(option).performClick();
        dialog.findViewById(R.id.fragment_dialog_option_filter_acbOK).performClick();
        // The filter is done once the dialog is gone and the reload spinner has stopped.
        waitFor(() -> content().getChildFragmentManager().findFragmentByTag("OptionFillter") == null
                && !((android.support.v4.widget.SwipeRefreshLayout) main.findViewById(R.id.fragment_bet_match_swiperefresh)).isRefreshing());
    }

    private BetStarMatchDialog tapOdds(String home, String away, String cell) {
        row(home, away).findViewById(id(cell)).performClick();
        waitFor(() -> betDialog() != null && betDialog().getView() != null);
        return betDialog();
    }

    private void confirm(BetStarMatchDialog dialog, String amount) {
        ((EditText) dialog.getView().findViewById(R.id.view_dialog_bet_edtBet)).setText(amount);
        dialog.getView().findViewById(R.id.view_dialog_bet_btConfirm).performClick();
    }

    private String signInNewUser() throws Exception {
        // "g9" plus up to eight digits of nanoTime gives each test its own account.
        String name = "g9" + System.nanoTime() % 100000000;
        // Registration answers "1" on success; the device id is sent empty.
        assertEquals("1", post("wsUsers_Register", "sSoDienThoai", name, "sMatKhau", "pw9", "id_Device", ""));
        signIn(name, "pw9");
        return name;
    }

    private static void signIn(String name, String password) {
        User user = User.getInstance();
        user.login(name, password);
        // Login is asynchronous: this waits until the User reports signed in with this name and a
        // display name other than the literal checked here.
        waitFor(() -> user.isDangNhap() && user.getName().equals(name) && !user.getNameDisplay().equals("Liver Sorce 365"));
    }

    // a request to the stand-in server as another device would send it
    private static String post(String method, String... params) throws Exception {
        // The base address is the app's own url_server string, so the request reaches the same
        // server the app uses.
        HttpURLConnection c = (HttpURLConnection) new URL(RuntimeEnvironment.getApplication().getString(R.string.url_server) + method).openConnection();
        c.setDoOutput(true);
        StringBuilder body = new StringBuilder();
        // params are name/value pairs; only values are URL-encoded, and the first pair has no
        // leading "&".
        for (int i = 0; i < params.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // The whole response body is returned as text for exact comparison or JSON parsing.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
