/*
 * Robolectric tests of the app's start: SplashActivity shows its Wave spinner, loads, and
 * finishes, after which MainActivity shows today's matches grouped under league headers, the
 * quick-menu chips and today picked in the day strip. With StandInServer stopped, the splash
 * stays, hides its spinner and toasts the name of the failing call; once the server is back,
 * resuming the splash opens MainActivity once. The server-down tests restart the server in a
 * finally block, so later tests find it running. rows() turns every adapter position into a string
 * by binding it into its own new view holder.
 */
package com.belvalio.app.livescore;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvalio.app.livescore.activites.MainActivity;
import com.belvalio.app.livescore.activites.SplashActivity;
import com.belvalio.app.livescore.manager.DataManager;
import com.belvalio.app.livescore.moduls.MatchInfoViewHolder;
import com.belvalio.app.livescore.moduls.TournamentsInfoViewHolder;
import com.github.ybq.android.spinkit.style.Wave;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    @Test
    public void splashOpensMainWithTodaysMatches() {
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ProgressBar spinner = splash.findViewById(R.id.activity_splash_progressLoading);
        // The indeterminate drawable must be SpinKit's Wave style.
        assertTrue(spinner.getIndeterminateDrawable() instanceof Wave);
        // The wait ends on either an activity start or finishing, but the assertion that follows
        // requires the splash to finish.
        waitFor(() -> shadowOf(splash).getNextStartedActivity() != null || splash.isFinishing());
        assertTrue(splash.isFinishing());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        final RecyclerView list = main.get().findViewById(R.id.fragment_live_score_rcvContent);
        // the cached (seed) list first; the first poll of wsFootBall_Lives, 3 s on, brings the server's
        final Object handedOn = DataManager.getIntance().getData("today");
        // Reference inequality: the wait ends once any new object is stored under "today", that
        // is, when the first poll's result has replaced the cached list.
        waitFor(() -> DataManager.getIntance().getData("today") != handedOn);
        List<String> rows = rows(list);
        // Passing the whole row list as the message prints every row when an assertion fails.
        assertTrue(rows.toString(), rows.contains("Primera Liga") && rows.contains("Championship"));
        assertTrue(rows.toString(), rows.contains("[1]Northbridge City 2 - 0 Kingsport United[2]"));
        // The match row must come right after the Continental Cup header: if the header is at
        // index 4, the match must be at index 5.
        assertTrue(rows.toString(), rows.indexOf("[1]Atlético Sierra 2 - 1 Real Costa[2]") == rows.indexOf("Continental Cup") + 1);
        // the quick-menu chips in the server's order, and today picked in the day strip
        LinearLayout menu = main.get().findViewById(R.id.fragment_live_score_llQuickMenu);
        // Chips follow the order the server sends, so Premier Division comes before Primera Liga.
        assertEquals("Premier Division", ((TextView) menu.getChildAt(0).findViewById(R.id.view_quick_menu_tvName)).getText().toString());
        assertEquals("Primera Liga", ((TextView) menu.getChildAt(1).findViewById(R.id.view_quick_menu_tvName)).getText().toString());
        assertTrue(main.get().findViewById(R.id.fragment_live_score_llToday).isSelected());
    }

    @Test
    public void splashWithServerStoppedHidesSpinnerAndToastsTheMethod() {
        // Stopping the server makes the splash's requests fail; finally restarts it, even when an
        // assertion fails.
        StandInServer.stop();
        try {
            final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            // The toast names the failing call, here the quick-menu request.
            assertEquals("Server error: wsFootBall_Menu_ChonNhanh", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, splash.findViewById(R.id.activity_splash_progressLoading).getVisibility());
            assertFalse(splash.isFinishing());
            assertNull(shadowOf(splash).getNextStartedActivity());
        } finally {
            StandInServer.start();
        }
    }

    @Test
    public void splashResumedAfterAServerErrorOpensMainOnce() {
        StandInServer.stop();
        // Declared outside the try so the activity can still be driven once the server is running
        // again.
        ActivityController<SplashActivity> controller;
        try {
            controller = Robolectric.buildActivity(SplashActivity.class).setup();
            // today's list came from the cache, the quick menu failed
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            MainShellTest.settle();
        } finally {
            StandInServer.start();
        }
        // Pausing and resuming with the server back up is what makes the splash go on to
        // MainActivity.
        controller.pause().resume();
        final SplashActivity splash = controller.get();
        waitFor(splash::isFinishing);
        MainShellTest.settle();
        // Each getNextStartedActivity call takes the next recorded start, so the first gives
        // MainActivity and a second null shows it was started only once.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    // the list's rows as they show: league headers, then "home score away" per match
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A new holder is created and bound for every position instead of reading laid-out
            // children, so rows scrolled out of view are included too.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            // Holders of any other type add no row.
            if (holder instanceof TournamentsInfoViewHolder) {
                rows.add(((TournamentsInfoViewHolder) holder).tvTitle.getText().toString());
            } else if (holder instanceof MatchInfoViewHolder) {
                MatchInfoViewHolder m = (MatchInfoViewHolder) holder;
                rows.add(m.tvTenDoiA.getText() + " " + m.tvTySo.getText() + " " + m.tvTenDoiB.getText());
            }
        }
        return rows;
    }
}
