/*
 * Runs the app under Robolectric from the splash screen to the main screen, then checks the
 * nations, rating, league, table and cup screens against the data StandInServer answers with.
 * Tests start the app through start, keep its controller to replay lifecycle steps, tap views by
 * id, and poll with waitFor until the shown rows match. rows, texts and row read the visible text
 * of RecyclerView children, and MoreTest uses them too. Tests that stop StandInServer or replace
 * one of its handlers undo this in finally, because later tests need it answering.
 */
package com.belvalio.app.livescore;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalio.app.livescore.activites.MainActivity;
import com.belvalio.app.livescore.activites.SplashActivity;
import com.belvalio.app.livescore.fragments.content.DetailMatchFragment;
import com.belvalio.app.livescore.fragments.content.ListMatchOfLeagueFragment;
import com.belvalio.app.livescore.fragments.content.LiveLeagueOfNationFragment;
import com.belvalio.app.livescore.fragments.content.RankingLeagueOfNationFragment;
import com.belvalio.app.livescore.fragments.content.RoationMatchOfLeagueFragment;
import com.belvalio.app.livescore.fragments.content.TableRatingTeamDialog;
import com.belvalio.app.livescore.fragments.main.LiveNationsFragment;
import com.belvalio.app.livescore.fragments.main.RankingNationFragment;
import com.belvalio.app.livescore.services.RegistrationIntentService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tall screen keeps every row attached at once, so the row helpers see whole lists.
 */
@Config(qualifiers = "h2000dp")
public class NationsTest extends AppTestBase {

    /**
     * LIVE lists the countries the national button shows; ALL adds Italy, which only the rating
     * list shows.
     */
    private static final List<String> LIVE = Arrays.asList("England", "Spain", "Vietnam", "Europe");
    private static final List<String> ALL = Arrays.asList("England", "Spain", "Vietnam", "Europe", "Italy");

    /**
     * Kept so that tests can take the activity through pause, stop and resume.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    private void tap(int id) {
        main.findViewById(id).performClick();
    }

    /**
     * The new fragment may not be in place right after the tap, so this polls until the content
     * frame holds a fragment of type and then returns it.
     */
    private <T extends Fragment> T open(Class<T> type) {
        waitFor(() -> type.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.activity_main_flContent)));
        return type.cast(main.getSupportFragmentManager().findFragmentById(R.id.activity_main_flContent));
    }

    // the first text of each row shown (the name of a country, league or entry)
    static List<String> rows(RecyclerView list) {
        // Each row needs at least one visible, non-empty text; a row without one makes get(0)
        // throw.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(texts(list.getChildAt(i)).get(0));
        }
        return names;
    }

    /**
     * Collects texts depth-first: a view that is not VISIBLE drops its whole subtree and an empty
     * TextView adds nothing, so a row with "Spain" and a hidden score gives [Spain].
     */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * Returns the first attached row with any text that contains text, as a case-sensitive
     * substring; otherwise it fails and lists the rows shown.
     */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            for (String s : texts(list.getChildAt(i))) {
                if (s.contains(text)) {
                    return list.getChildAt(i);
                }
            }
        }
        throw new AssertionError(text + " not in " + rows(list));
    }

    /**
     * Waits until the fragment's list shows exactly names, then returns it for further taps.
     */
    private RecyclerView shows(Fragment f, int listId, List<String> names) {
        RecyclerView list = f.getView().findViewById(listId);
        waitFor(() -> rows(list).equals(names));
        return list;
    }

    // the app's start: the splash screen registers for pushes (the token the follows are kept under), then the main screen
    static MainActivity startApp() {
        return start().get();
    }

    /**
     * Builds the splash screen and runs by hand the registration service it started, because
     * Robolectric only records started services. Once the splash finishes, it sets up a fresh
     * MainActivity and returns the controller so callers can replay lifecycle steps.
     */
    static ActivityController<MainActivity> start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Robolectric.buildIntentService(RegistrationIntentService.class, shadowOf(splash).getNextStartedService()).create().handleIntent();
        waitFor(splash::isFinishing);
        return Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
    }

    // idles until no request is running and nothing is due on the main looper
    static void settle() {
        // AsyncTask's shared pool is a ThreadPoolExecutor, so its active count and queue show
        // requests still running; the looper check covers results posted back to the main thread.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /**
     * Starts a fresh app on each call. The national button expects LiveNationsFragment; any other
     * button expects RankingNationFragment.
     */
    private RecyclerView nations(int button, List<String> names) {
        controller = start();
        main = controller.get();
        tap(button);
        Class<? extends Fragment> type = button == R.id.activity_main_ibtNational ? LiveNationsFragment.class : RankingNationFragment.class;
        return shows(open(type), R.id.fragment_nations_rcvContent, names);
    }

    /**
     * Only sets the text; the screen reacts to the change itself, with no key event.
     */
    private void search(String text) {
        ((EditText) main.findViewById(R.id.view_search_content_edtContent)).setText(text);
    }

    @Test
    public void nationalListsTheCountriesWithLiveMatchesAndReloads() {
        RecyclerView list = nations(R.id.activity_main_ibtNational, LIVE);
        assertEquals("Nations", ((TextView) main.findViewById(R.id.view_info_actionbar_tvContent)).getText().toString());
        tap(R.id.fragment_actionbar_nations_ibtSearch);
        search("spa");
        waitFor(() -> rows(list).equals(Arrays.asList("Spain")));
        // Reload ignores the search text still in the box and brings back all four live countries.
        tap(R.id.fragment_actionbar_nations_ibtReLoad);
        waitFor(() -> rows(list).equals(LIVE));
        search("ngl");
        waitFor(() -> rows(list).equals(Arrays.asList("England")));
        // A pull-to-refresh also restores the full list despite the search text.
        pull(main.findViewById(R.id.fragment_nations_swiperefresh));
        waitFor(() -> rows(list).equals(LIVE));
    }

    // a finger drags the list down from its top and lets go; the spinner's animation then ends, which starts the refresh
    // (Robolectric runs view animations without telling the view they ended, so the test tells the spinner)
    static void pull(ViewGroup v) {
        long t = SystemClock.uptimeMillis();
        // All events share timestamp t; the finger goes down at y=10 and moves in nine steps of 50
        // px, from y=50 to y=450.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 50; y <= 450; y += 50) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 450, 0));
        // The child at index 1 is the one whose animation is awaited and whose onAnimationEnd is
        // then called by reflection.
        waitFor(() -> v.getChildAt(1).getAnimation() == null);
        try {
            Method end = v.getChildAt(1).getClass().getMethod("onAnimationEnd");
            end.setAccessible(true);
            end.invoke(v.getChildAt(1));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void ratingListsAllCountries() {
        nations(R.id.activity_main_ibtRating, ALL);
        assertEquals("Tables", ((TextView) main.findViewById(R.id.view_info_actionbar_tvContent)).getText().toString());
    }

    @Test
    public void searchKeepsTheShownCountriesWhoseNameHoldsTheText() {
        RecyclerView list = nations(R.id.activity_main_ibtRating, ALL);
        tap(R.id.fragment_actionbar_nations_ibtSearch);
        // any case, anywhere in the name
        search("LY");
        waitFor(() -> rows(list).equals(Arrays.asList("Italy")));
        // an empty box brings the whole list back from the server
        search("");
        waitFor(() -> rows(list).equals(ALL));
        // IME search filters at once; a new text filters the whole list again
        search("e");
        ((EditText) main.findViewById(R.id.view_search_content_edtContent)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // "e" matches England, Vietnam and Europe in any case but not Spain or Italy, hence 3; the
        // adapter holds them before any wait, while the attached rows may still lag.
        assertEquals(3, list.getAdapter().getItemCount());
        waitFor(() -> rows(list).equals(Arrays.asList("England", "Vietnam", "Europe")));
        // "ITA" filters the whole list again rather than the three shown, so Italy comes back.
        search("ITA");
        waitFor(() -> rows(list).equals(Arrays.asList("Italy")));
        // closing the search reloads
        tap(R.id.fragment_actionbar_nations_ibtSearch);
        waitFor(() -> rows(list).equals(ALL));
    }

    @Test
    public void deletingALetterOfTheSearchFindsTheWiderMatchesAgain() {
        RecyclerView list = nations(R.id.activity_main_ibtRating, ALL);
        tap(R.id.fragment_actionbar_nations_ibtSearch);
        // "ai" matches only Spain; shortening it to "a" must search all five again, giving
        // England, Spain, Vietnam and Italy but not Europe.
        search("ai");
        waitFor(() -> rows(list).equals(Arrays.asList("Spain")));
        search("a");
        waitFor(() -> rows(list).equals(Arrays.asList("England", "Spain", "Vietnam", "Italy")));
    }

    @Test
    public void aCountryOpensItsLiveLeagues() {
        RecyclerView list = nations(R.id.activity_main_ibtNational, LIVE);
        row(list, "England").performClick();
        LiveLeagueOfNationFragment leagues = open(LiveLeagueOfNationFragment.class);
        shows(leagues, R.id.fragment_league_of_nations_rcvContent, Arrays.asList("Premier Division", "Championship"));
        // The leagues screen shows the tapped country's name.
        assertEquals("England", ((TextView) main.findViewById(R.id.fragment_league_of_nations_tvNameNation)).getText().toString());
    }

    @Test
    public void aRatingLeagueOpensItsTable() {
        RecyclerView list = nations(R.id.activity_main_ibtRating, ALL);
        row(list, "Italy").performClick();
        RecyclerView leagues = shows(open(RankingLeagueOfNationFragment.class), R.id.fragment_league_of_nations_rcvContent, Arrays.asList("Serie Prima"));
        row(leagues, "Serie Prima").performClick();
        TableRatingTeamDialog table = open(TableRatingTeamDialog.class);
        RecyclerView teams = table.getView().findViewById(R.id.fragment_table_rating_team_rcvContent);
        // The table only has to contain both teams somewhere, in any order.
        waitFor(() -> texts(teams).contains("Porto Vecchio") && texts(teams).contains("Monte Alto"));
    }

    /**
     * Opens the rating list and then Italy's leagues, returning that list with its single league.
     */
    private RecyclerView serieA() {
        RecyclerView list = nations(R.id.activity_main_ibtRating, ALL);
        row(list, "Italy").performClick();
        return shows(open(RankingLeagueOfNationFragment.class), R.id.fragment_league_of_nations_rcvContent, Arrays.asList("Serie Prima"));
    }

    @Test
    public void aTableThatFailedToLoadStopsLoadingAndReloads() {
        RecyclerView leagues = serieA();
        // While the server is stopped the table request fails; finally restarts it even if a wait
        // times out.
        StandInServer.stop();
        try {
            row(leagues, "Serie Prima").performClick();
            TableRatingTeamDialog table = open(TableRatingTeamDialog.class);
            // A failed load must still dismiss the loading dialog, and a pull must end the
            // refreshing state.
            waitFor(() -> table.getChildFragmentManager().findFragmentByTag("LoadingDialog") == null);
            pull(main.findViewById(R.id.fragment_table_rating_team_swiperefresh));
            waitFor(() -> !((SwipeRefreshLayout) main.findViewById(R.id.fragment_table_rating_team_swiperefresh)).isRefreshing());
        } finally {
            StandInServer.start();
        }
        // With the server answering again, the action-bar reload must fill the table and clear
        // refreshing.
        tap(R.id.fragment_actionbar_refresh_ibtReLoad);
        RecyclerView teams = main.findViewById(R.id.fragment_table_rating_team_rcvContent);
        waitFor(() -> texts(teams).contains("Porto Vecchio") && !((SwipeRefreshLayout) main.findViewById(R.id.fragment_table_rating_team_swiperefresh)).isRefreshing());
    }

    @Test
    public void aTableLeftWhileLoadingShowsOneLoadingDialogOnReturn() {
        row(serieA(), "Serie Prima").performClick();
        // Applies the pending transaction, so the table dialog exists before the activity goes
        // through stop and restart.
        main.getSupportFragmentManager().executePendingTransactions();
        // the app goes to the background and comes back before the table has come
        controller.pause().stop().restart().start().resume();
        TableRatingTeamDialog table = open(TableRatingTeamDialog.class);
        RecyclerView teams = table.getView().findViewById(R.id.fragment_table_rating_team_rcvContent);
        // Once the teams arrive, no LoadingDialog may remain under the table's child manager.
        waitFor(() -> texts(teams).contains("Porto Vecchio") && table.getChildFragmentManager().findFragmentByTag("LoadingDialog") == null);
    }

    /**
     * Identifies the heart's state by the resource its drawable was created from, so the followed
     * and unfollowed states compare as different ints.
     */
    static int heart(RecyclerView list, int i) {
        return shadowOf(((ImageButton) list.getChildAt(i).findViewById(R.id.row_recycler_view_match_ibtQuanTam)).getDrawable()).getCreatedFromResId();
    }

    // the heart of the row turns, and turns back
    static void followAndUnfollow(RecyclerView list, int i) {
        int before = heart(list, i);
        // Two taps. The snapshot is taken after each click, so the wait needs a change that comes
        // later than the click itself; after the second tap the heart must be back where it
        // started.
        for (int n = 0; n < 2; n++) {
            list.getChildAt(i).findViewById(R.id.row_recycler_view_match_ibtQuanTam).performClick();
            int shown = heart(list, i);
            waitFor(() -> heart(list, i) != shown);
        }
        assertEquals(before, heart(list, i));
    }

    @Test
    public void aLeagueOpensItsMatchesWithTheRowButtons() {
        RecyclerView list = nations(R.id.activity_main_ibtNational, LIVE);
        row(list, "Vietnam").performClick();
        RecyclerView leagues = shows(open(LiveLeagueOfNationFragment.class), R.id.fragment_league_of_nations_rcvContent, Arrays.asList("V-League 1"));
        row(leagues, "V-League 1").performClick();
        RecyclerView matches = open(ListMatchOfLeagueFragment.class).getView().findViewById(R.id.fragment_list_match_of_league_rcvContent);
        // V-League 1 has six match rows, and the first one shows its team name with a bracketed
        // prefix.
        waitFor(() -> matches.getChildCount() == 6);
        assertTrue(texts(matches.getChildAt(0)).contains("[3]Cảng Biển FC"));
        assertEquals("Vietnam", ((TextView) main.findViewById(R.id.view_info_actionbar_tvContent)).getText().toString());
        followAndUnfollow(matches, 0);
        row(matches, "Phố Núi FC").performClick();
        open(DetailMatchFragment.class);
    }

    /**
     * Opens Europe's leagues, returning the list with its one cup.
     */
    private RecyclerView europe() {
        RecyclerView list = nations(R.id.activity_main_ibtNational, LIVE);
        row(list, "Europe").performClick();
        return shows(open(LiveLeagueOfNationFragment.class), R.id.fragment_league_of_nations_rcvContent, Arrays.asList("Continental Cup"));
    }

    @Test
    public void aCupOpensItsRoundsAndGroups() {
        row(europe(), "Continental Cup").performClick();
        RoationMatchOfLeagueFragment cup = open(RoationMatchOfLeagueFragment.class);
        LinearLayout rounds = main.findViewById(R.id.fragment_roation_llRoundMatch);
        LinearLayout groups = main.findViewById(R.id.fragment_roation_llTableMatch);
        RecyclerView matches = cup.getView().findViewById(R.id.fragment_roation_rcvContent);
        // Group A comes first, with three matches including Real Costa; tapping group B swaps in
        // three others.
        waitFor(() -> matches.getChildCount() == 3 && texts(matches).toString().contains("Real Costa"));
        assertEquals(Arrays.asList("Group stage", "Semi-finals"), texts(rounds));
        assertEquals(Arrays.asList("A", "B"), texts(groups));
        groups.getChildAt(1).performClick();
        waitFor(() -> matches.getChildCount() == 3 && !texts(matches).toString().contains("Real Costa"));
        assertTrue(texts(matches).toString().contains("Hà Thành FC"));
        // The second round, Semi-finals, has two matches and hides the group row.
        rounds.getChildAt(1).performClick();
        waitFor(() -> matches.getChildCount() == 2 && texts(matches).toString().contains("Northbridge City"));
        assertEquals(View.GONE, groups.getVisibility());
        followAndUnfollow(matches, 1);
    }

    @Test
    public void aCupKeepsItsRoundsAndChoiceWhenTheAppComesBack() {
        row(europe(), "Continental Cup").performClick();
        RoationMatchOfLeagueFragment cup = open(RoationMatchOfLeagueFragment.class);
        LinearLayout rounds = main.findViewById(R.id.fragment_roation_llRoundMatch);
        RecyclerView matches = cup.getView().findViewById(R.id.fragment_roation_rcvContent);
        waitFor(() -> matches.getChildCount() == 3);
        rounds.getChildAt(1).performClick();
        waitFor(() -> matches.getChildCount() == 2);
        // Replays a trip to the background and back. settle waits for any load the resume starts,
        // after which the rounds, the two groups and the selected second round must all still be
        // there, with nothing added twice.
        controller.pause().stop().restart().start().resume();
        settle();
        assertEquals(Arrays.asList("Group stage", "Semi-finals"), texts(rounds));
        assertEquals(2, ((LinearLayout) main.findViewById(R.id.fragment_roation_llTableMatch)).getChildCount());
        assertTrue(rounds.getChildAt(1).isSelected());
    }

    @Test
    public void aReloadTappedBeforeACupsRoundsArriveShowsThemOnce() throws Exception {
        RecyclerView leagues = europe();
        // Keeps the normal rounds handler and installs one that blocks on the latch, so the reload
        // tap lands while the first rounds request is still open.
        StandInServer.Handler rounds = LiveScoreTest.handler("wsFootBall_VongDau");
        CountDownLatch answer = new CountDownLatch(1);
        StandInServer.on("wsFootBall_VongDau", p -> {
            answer.await();
            return rounds.handle(p);
        });
        try {
            row(leagues, "Continental Cup").performClick();
            open(RoationMatchOfLeagueFragment.class);
            tap(R.id.fragment_actionbar_refresh_ibtReLoad);
        } finally {
            // Releases the blocked request and restores the normal handler, even if opening the
            // screen failed.
            answer.countDown();
            StandInServer.on("wsFootBall_VongDau", rounds);
        }
        settle();
        // Two round labels and two group buttons: the rounds appear once, despite the reload.
        assertEquals(Arrays.asList("Group stage", "Semi-finals"), texts(main.findViewById(R.id.fragment_roation_llRoundMatch)));
        assertEquals(2, ((LinearLayout) main.findViewById(R.id.fragment_roation_llTableMatch)).getChildCount());
    }

    @Test
    public void aCupWhoseRoundsFailedToLoadLoadsThemOnReload() {
        RecyclerView leagues = europe();
        // While the server is stopped, both the first load and a reload fail; each settle lets a
        // failure finish before the next step.
        StandInServer.stop();
        try {
            row(leagues, "Continental Cup").performClick();
            open(RoationMatchOfLeagueFragment.class);
            settle();
            tap(R.id.fragment_actionbar_refresh_ibtReLoad);
            settle();
        } finally {
            StandInServer.start();
        }
        // Once the server is restarted, a single reload must fetch the rounds and the group-stage
        // matches.
        tap(R.id.fragment_actionbar_refresh_ibtReLoad);
        LinearLayout rounds = main.findViewById(R.id.fragment_roation_llRoundMatch);
        RecyclerView matches = main.findViewById(R.id.fragment_roation_rcvContent);
        waitFor(() -> texts(rounds).equals(Arrays.asList("Group stage", "Semi-finals")) && texts(matches).toString().contains("Real Costa"));
    }
}
