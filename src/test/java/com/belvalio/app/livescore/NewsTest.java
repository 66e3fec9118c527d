/*
 * Robolectric tests of MainActivity's news screens: opening Hot News from the drawer, pulling to
 * refresh, leaving and returning to the app before the feed has loaded, and reaching an article
 * through the More list. Each test builds a fresh, fully set-up MainActivity and reads whichever
 * fragment currently fills activity_main_flContent. The newsList helper waits until that fragment
 * is a NewsFragment with a view and a laid-out, non-empty list before returning it. The assertions
 * expect the server's feed to hold exactly three articles in a fixed order.
 */
package com.belvalio.app.livescore;

import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.belvalio.app.livescore.activites.MainActivity;
import com.belvalio.app.livescore.fragments.content.DetailNewsFragment;
import com.belvalio.app.livescore.fragments.content.NewsFragment;

import org.junit.Test;

import java.lang.reflect.Method;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewsTest extends AppTestBase {

    private MainActivity main() {
        // setup() takes the activity through create, start, resume and visible, so its views are
        // attached before a test touches them.
        return Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
    }

    private RecyclerView newsList(final MainActivity activity) {
        // The drawer action may return before the fragment's view exists, and reading the list
        // from a null view would throw.
        waitFor(() -> content(activity) instanceof NewsFragment && content(activity).getView() != null);
        final RecyclerView list = content(activity).getView().findViewById(R.id.fragment_news_rcvContent);
        // Both parts of the condition are needed: callers read rows with getChildAt, which gives
        // null until the adapter has items and the list has laid them out.
        waitFor(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return list;
    }

    private static Fragment content(MainActivity activity) {
        // Gives null when no fragment sits in the content frame, which the waits below allow for.
        return activity.getSupportFragmentManager().findFragmentById(R.id.activity_main_flContent);
    }

    private static String text(View row, int id) {
        // A null view or a view that is not a TextView fails the test with an exception rather
        // than an assertion message.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void drawerHotNewsShowsTheFeedAndPullRefreshes() {
        MainActivity activity = main();
        NavigationView nav = activity.findViewById(R.id.activity_main_navigation_view);
        // Flags 0 run the Hot News item's action as if the user had picked it in the drawer.
        nav.getMenu().performIdentifierAction(R.id.drawer_iHotNew, 0);
        RecyclerView list = newsList(activity);

        // the English feed, newest first, with its summary and thumbnail
        assertEquals(3, list.getAdapter().getItemCount());
        // Child 0 is item 0 only while the list is still scrolled to the top, as it is right after
        // loading.
        View first = list.getChildAt(0);
        assertEquals("Northbridge City in control against Kingsport United", text(first, R.id.row_recycler_view_news_tvTitle));
        assertEquals("Two early goals give the hosts a firm grip on the game.", text(first, R.id.row_recycler_view_news_tvDes));
        assertEquals("Atlético Sierra reach the Continental Cup final", text(list.getChildAt(1), R.id.row_recycler_view_news_tvTitle));
        final NetworkImageView thumb = first.findViewById(R.id.row_recycler_view_news_imvThum);
        // NetworkImageView loads its image asynchronously, so the thumbnail only counts once a
        // drawable has been set.
        waitFor(() -> thumb.getDrawable() != null);

        // the pull runs the refresh listener, which reloads and stops the spinner
        final SwipeRefreshLayout refresh = content(activity).getView().findViewById(R.id.fragment_news_swiperefresh);
        // Every event shares t as its down time; each move is timestamped t plus its y, so the
        // gesture moves forward in time.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        // The moves step y through 60, 100, up to 620, which is 15 events, dragging the finger 600
        // px down from the press at y 20.
        for (int y = 60; y <= 620; y += 40) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // The layout decides whether to refresh on release, which is why isRefreshing is only
        // checked after the up event.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 620, 0));
        assertTrue(refresh.isRefreshing());
        // Robolectric runs the spinner's move without calling View.onAnimationEnd, where the layout
        // tells its listener: end it as a device's draw pass does
        View spinner = refresh.getChildAt(1);
        try {
            // onAnimationEnd is protected in View, so it is looked up on View itself and made
            // accessible before it is invoked.
            Method end = View.class.getDeclaredMethod("onAnimationEnd");
            end.setAccessible(true);
            end.invoke(spinner);
        } catch (Exception e) {
            // Any reflection failure becomes an AssertionError carrying its cause, so the test
            // fails and reports why.
            throw new AssertionError(e);
        }
        waitFor(() -> !refresh.isRefreshing());
        // Still three items after the reload, so the refreshed feed replaces the list rather than
        // appending a second copy.
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void goingToTheBackgroundAndBackBeforeTheFirstNewsArrive() {
        // The controller is kept so the test can drive the activity's lifecycle after setup.
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity activity = app.get();
        ((NavigationView) activity.findViewById(R.id.activity_main_navigation_view)).getMenu().performIdentifierAction(R.id.drawer_iHotNew, 0);
        // Runs the news fragment's transaction now, so the fragment is attached and loading when
        // the app is sent to the background.
        activity.getSupportFragmentManager().executePendingTransactions();
        app.pause().stop().start().resume();
        // Exactly three items after returning: the feed was neither lost nor loaded twice across
        // the stop and start.
        assertEquals(3, newsList(activity).getAdapter().getItemCount());
        // The content fragment's child manager must no longer hold a "LoadingDialog", so no
        // loading dialog stays on screen.
        waitFor(() -> content(activity).getChildFragmentManager().findFragmentByTag("LoadingDialog") == null);
    }

    @Test
    public void moreHotNewsTapOpensTheArticle() {
        final MainActivity activity = main();
        activity.findViewById(R.id.activity_main_ibtMore).performClick();
        // More than one row is needed because the test taps row 1 next.
        waitFor(() -> content(activity) != null && content(activity).getView() != null
                && ((RecyclerView) content(activity).getView().findViewById(R.id.fragment_function_other_rcvContent)).getChildCount() > 1);
        RecyclerView more = content(activity).getView().findViewById(R.id.fragment_function_other_rcvContent);
        // Row 1 of the More list leads to the news list, which newsList then requires to be a
        // NewsFragment.
        more.getChildAt(1).findViewById(R.id.row_recycler_view_function_other_viewMain).performClick();
        RecyclerView list = newsList(activity);

        // Taps the second article, whose title matches the one asserted on the detail screen.
        list.getChildAt(1).findViewById(R.id.row_recycler_view_news_vMain).performClick();
        waitFor(() -> content(activity) instanceof DetailNewsFragment && content(activity).getView() != null);
        View detail = content(activity).getView();
        assertEquals("Atlético Sierra reach the Continental Cup final", text(detail, R.id.fragment_detail_news_tvTitle));
        WebView web = detail.findViewById(R.id.fragment_detail_news_wvContent);
        // Only the end of the loaded URL is checked, so the test does not depend on the server's
        // host.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/news/page/5"));
    }
}
