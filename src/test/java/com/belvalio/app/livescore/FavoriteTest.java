/*
 * Tests followed matches across today's list and the favourites screen of MainActivity. Each test
 * starts the app through NationsTest.startApp and reads rows with NationsTest's texts and heart
 * helpers. follow taps the heart of the first match row not yet followed and waits for it to turn
 * selected. find, teams and league then locate that match in another list by its "home v away"
 * text and by the league title above it. Each test ends by unfollowing the match.
 */
package com.belvalio.app.livescore;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvalio.app.livescore.activites.MainActivity;
import com.belvalio.app.livescore.fragments.main.FavoriteMatchFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import standin.server.StandInServer;

import static com.belvalio.app.livescore.NationsTest.heart;
import static com.belvalio.app.livescore.NationsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A tall screen so that more rows are laid out, because find and league look only at laid-out
 * children.
 */
@Config(qualifiers = "h2000dp")
public class FavoriteTest extends AppTestBase {

    // the row of the match between these teams, or -1
    private static int find(RecyclerView list, String teams) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // teams returns null for a row that is not a match, and equals on null is false, so
            // such rows never match.
            if (teams.equals(teams(list.getChildAt(i)))) {
                return i;
            }
        }
        return -1;
    }

    private static String teams(View row) {
        View home = row.findViewById(R.id.row_recycler_view_match_tvTenDoiA);
        // A row without the home-team view is treated as not being a match.
        return home == null ? null : texts(home) + " v " + texts(row.findViewById(R.id.row_recycler_view_match_tvTenDoiB));
    }

    // the name on the nearest league row above the match
    private static List<String> league(RecyclerView list, int i) {
        // Walks upwards from i and needs a league title row somewhere above it.
        while (list.getChildAt(i).findViewById(R.id.row_recycler_view_live_score_tournaments_tvTitle) == null) {
            i--;
        }
        return texts(list.getChildAt(i));
    }

    // follows the first match of today's list that is not followed yet; gives its row
    private static int follow(RecyclerView live) {
        // Waits for more than three laid-out rows, so that the list holds matches and not just
        // headers.
        waitFor(() -> live.getChildCount() > 3);
        int i = 0;
        // Skips league rows and matches whose heart is already the selected drawable.
        while (teams(live.getChildAt(i)) == null || heart(live, i) != R.drawable.ic_favorite_1) {
            i++;
        }
        live.getChildAt(i).findViewById(R.id.row_recycler_view_match_ibtQuanTam).performClick();
        // The index is copied into an effectively final local so the lambda can use it.
        int followed = i;
        waitFor(() -> heart(live, followed) == R.drawable.ic_favorite_1_selected);
        return i;
    }

    @Test
    public void aMatchFollowedElsewhereShowsUnderItsLeagueUntilUnfollowed() {
        MainActivity main = NationsTest.startApp();
        RecyclerView live = main.findViewById(R.id.fragment_live_score_rcvContent);
        int i = follow(live);
        String match = teams(live.getChildAt(i));
        List<String> league = league(live, i);

        main.findViewById(R.id.activity_main_ibtFavorite).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.activity_main_flContent) instanceof FavoriteMatchFragment);
        RecyclerView favorites = main.findViewById(R.id.fragment_favorite_match_rcvContent);
        waitFor(() -> find(favorites, match) >= 0);
        // The match must sit under the same league on the favourites screen as on today's list.
        assertEquals(league, league(favorites, find(favorites, match)));

        favorites.getChildAt(find(favorites, match)).findViewById(R.id.row_recycler_view_match_ibtQuanTam).performClick();
        waitFor(() -> find(favorites, match) < 0);
    }

    // a failed refresh stops the spinner, and the list still reloads: it fills once the server answers again
    @Test
    public void aFailedLoadStopsTheSpinnerAndTheListStillReloads() {
        MainActivity main = NationsTest.startApp();
        RecyclerView live = main.findViewById(R.id.fragment_live_score_rcvContent);
        String match = teams(live.getChildAt(follow(live)));
        // The server is stopped for the refresh, and the finally block restarts it even if a wait
        // below fails.
        StandInServer.stop();
        try {
            main.findViewById(R.id.activity_main_ibtFavorite).performClick();
            waitFor(() -> main.findViewById(R.id.fragment_actionbar_refresh_ibtReLoad) != null);
            SwipeRefreshLayout spinner = main.findViewById(R.id.fragment_favorite_match_swiperefresh);
            main.findViewById(R.id.fragment_actionbar_refresh_ibtReLoad).performClick();
            // The click turns the spinner on at once, before any reply arrives.
            assertTrue(spinner.isRefreshing());
            waitFor(() -> !spinner.isRefreshing());
        } finally {
            StandInServer.start();
        }
        RecyclerView favorites = main.findViewById(R.id.fragment_favorite_match_rcvContent);
        // 30 seconds of looper time let the screen's own timed reload run again now that the
        // server answers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitFor(() -> find(favorites, match) >= 0);
        favorites.getChildAt(find(favorites, match)).findViewById(R.id.row_recycler_view_match_ibtQuanTam).performClick();
        waitFor(() -> find(favorites, match) < 0);
    }

    // the list's answer comes after the screen was left: no reload is scheduled in the background
    @Test
    public void anAnswerAfterLeavingSchedulesNoReload() throws Exception {
        MainActivity main = NationsTest.startApp();
        RecyclerView live = main.findViewById(R.id.fragment_live_score_rcvContent);
        String match = teams(live.getChildAt(follow(live)));
        FragmentManager fragments = main.getSupportFragmentManager();
        main.findViewById(R.id.activity_main_ibtFavorite).performClick();
        // Runs the fragment change now instead of on the next idle, so the favourites fragment can
        // be read on the next line.
        fragments.executePendingTransactions();
        FavoriteMatchFragment favorite = (FavoriteMatchFragment) fragments.findFragmentById(R.id.activity_main_flContent);
        RecyclerView favorites = main.findViewById(R.id.fragment_favorite_match_rcvContent);
        // Leaves the favourites screen before its list has been answered. The count check below
        // then waits for the answer that arrives after leaving.
        main.findViewById(R.id.activity_main_ibtLiveScore).performClick();
        fragments.executePendingTransactions();
        waitFor(() -> favorites.getAdapter().getItemCount() > 0);
        Field handler = FavoriteMatchFragment.class.getDeclaredField("handler");
        handler.setAccessible(true);
        // The handler must hold no pending post of the fragment itself as its Runnable, meaning
        // the late answer scheduled no reload.
        assertFalse(((Handler) handler.get(favorite)).hasCallbacks(favorite));
        // unfollow on today's list
        RecyclerView today = main.findViewById(R.id.fragment_live_score_rcvContent);
        waitFor(() -> find(today, match) >= 0);
        today.getChildAt(find(today, match)).findViewById(R.id.row_recycler_view_match_ibtQuanTam).performClick();
        // The heart returning to the plain drawable confirms the unfollow.
        waitFor(() -> heart(today, find(today, match)) == R.drawable.ic_favorite_1);
    }
}
