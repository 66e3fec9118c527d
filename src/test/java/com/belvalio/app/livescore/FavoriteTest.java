package com.belvalio.app.livescore;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvalio.app.livescore.activites.MainActivity;
import com.belvalio.app.livescore.fragments.main.FavoriteMatchFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

import static com.belvalio.app.livescore.NationsTest.heart;
import static com.belvalio.app.livescore.NationsTest.texts;
import static org.junit.Assert.assertEquals;

@Config(qualifiers = "h2000dp")
public class FavoriteTest extends AppTestBase {

    // the row of the match between these teams, or -1
    private static int find(RecyclerView list, String teams) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (teams.equals(teams(list.getChildAt(i)))) {
                return i;
            }
        }
        return -1;
    }

    private static String teams(View row) {
        View home = row.findViewById(R.id.row_recycler_view_match_tvTenDoiA);
        return home == null ? null : texts(home) + " v " + texts(row.findViewById(R.id.row_recycler_view_match_tvTenDoiB));
    }

    // the name on the nearest league row above the match
    private static List<String> league(RecyclerView list, int i) {
        while (list.getChildAt(i).findViewById(R.id.row_recycler_view_live_score_tournaments_tvTitle) == null) {
            i--;
        }
        return texts(list.getChildAt(i));
    }

    @Test
    public void aMatchFollowedElsewhereShowsUnderItsLeagueUntilUnfollowed() {
        MainActivity main = NationsTest.startApp();
        RecyclerView live = main.findViewById(R.id.fragment_live_score_rcvContent);
        waitFor(() -> live.getChildCount() > 3);
        int i = 0;
        while (teams(live.getChildAt(i)) == null || heart(live, i) != R.drawable.ic_favorite_1) {
            i++;
        }
        String match = teams(live.getChildAt(i));
        List<String> league = league(live, i);
        live.getChildAt(i).findViewById(R.id.row_recycler_view_match_ibtQuanTam).performClick();
        int followed = i;
        waitFor(() -> heart(live, followed) == R.drawable.ic_favorite_1_selected);

        main.findViewById(R.id.activity_main_ibtFavorite).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.activity_main_flContent) instanceof FavoriteMatchFragment);
        RecyclerView favorites = main.findViewById(R.id.fragment_favorite_match_rcvContent);
        waitFor(() -> find(favorites, match) >= 0);
        assertEquals(league, league(favorites, find(favorites, match)));

        favorites.getChildAt(find(favorites, match)).findViewById(R.id.row_recycler_view_match_ibtQuanTam).performClick();
        waitFor(() -> find(favorites, match) < 0);
    }
}
