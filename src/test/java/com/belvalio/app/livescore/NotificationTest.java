/*
 * Robolectric tests of the app's notifications: registering the push token from the splash screen,
 * pushes handled by MyGcmListenerService appearing in the status bar, the bell badge counting
 * them, taps opening a match's detail, and the bell's dialog listing, deleting and clearing stored
 * notifications. pushIntent builds the service intent with "from" and "desc" extras and an
 * optional "matran"; push hands it to a newly created service, and statusBar reads every
 * notification posted through the shadowed system notification service. The app's
 * NotificationManager singleton keeps stored notifications between tests, so the @Before method
 * empties it before each test. openBell taps the bell and waits for its dialog to be laid out
 * before returning the dialog's list.
 */
package com.belvalio.app.livescore;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belvalio.app.livescore.activites.MainActivity;
import com.belvalio.app.livescore.activites.SplashActivity;
import com.belvalio.app.livescore.fragments.content.DetailMatchFragment;
import com.belvalio.app.livescore.manager.NotificationManager;
import com.belvalio.app.livescore.models.NotificationSever;
import com.belvalio.app.livescore.models.User;
import com.belvalio.app.livescore.services.MyGcmListenerService;
import com.belvalio.app.livescore.services.RegistrationIntentService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotificationTest extends AppTestBase {

    private static Context app() {
        // The application context Robolectric creates for the test, used for intents, system
        // services and inflating notification views.
        return RuntimeEnvironment.getApplication();
    }

    private static MainActivity main(Intent intent) {
        // Each call builds a new activity, which the tests use to open the bell again or to replay
        // a notification's tap.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static Fragment content(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.activity_main_flContent);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static Intent pushIntent(String matran, String desc) {
        Intent intent = new Intent(app(), MyGcmListenerService.class).putExtra("from", "standin").putExtra("desc", desc);
        // Leaving matran null omits the extra; the tests use that for a news push, which shows the
        // fixed title instead of a match.
        if (matran != null) {
            intent.putExtra("matran", matran);
        }
        return intent;
    }

    private static void push(String matran, String desc) {
        // Each push creates its own service instance and delivers the intent with flags 0 and
        // start id 1.
        Robolectric.buildService(MyGcmListenerService.class, pushIntent(matran, desc)).create().startCommand(0, 1);
    }

    private static List<Notification> statusBar() {
        // Fully qualified because the app's own NotificationManager is imported; the shadow
        // returns every notification posted so far.
        return shadowOf((android.app.NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    // the app's singletons keep the first test's context, so its stored notifications outlive a test
    @Before
    public void noStoredNotifications() {
        NotificationManager stored = NotificationManager.getInstance();
        stored.deleteAllNotification();
        // The store only counts as empty once genIDNotification returns 0, and every test starts
        // from that point.
        waitFor(() -> stored.genIDNotification() == 0);
    }

    @Test
    public void startRegistersTheTokenThatFollowsAndFavouritesSend() {
        // Clearing the token means the wait below can only succeed if registration sets a new one.
        User.getInstance().setTokenGCM(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Robolectric records started services without running them, so the test takes the intent
        // the splash started and runs RegistrationIntentService with it.
        Intent started = shadowOf(splash).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(RegistrationIntentService.class, started).create().startCommand(0, 1);
        waitFor(() -> User.getInstance().getTokenGCM() != null);

        // follow a match on today's list, then find it under Favorite
        final MainActivity activity = main(new Intent());
        final RecyclerView list = activity.findViewById(R.id.fragment_live_score_rcvContent);
        // More than three laid-out rows, so the scan below has several candidates to look at.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 3);
        View row = null;
        // The loop has no bound: it ends at the first row with a visible, unselected heart, and if
        // no row has one, getChildAt gives null and the test fails with an exception. Rows without
        // a heart button, such as league headers, are skipped by the null check.
        for (int i = 0; row == null; i++) {
            ImageButton heart = list.getChildAt(i).findViewById(R.id.row_recycler_view_match_ibtQuanTam);
            if (heart != null && heart.getVisibility() == View.VISIBLE
                    && shadowOf(heart.getDrawable()).getCreatedFromResId() == R.drawable.ic_favorite_1) {
                row = list.getChildAt(i);
            }
        }
        // The home team's name is kept so the same match can be found again on the Favorite page.
        String home = text(row, R.id.row_recycler_view_match_tvTenDoiA);
        final ImageButton heart = row.findViewById(R.id.row_recycler_view_match_ibtQuanTam);
        heart.performClick();
        waitFor(() -> shadowOf(heart.getDrawable()).getCreatedFromResId() == R.drawable.ic_favorite_1_selected);
        // No toast was shown during the test, so following the match raised no message.
        assertNull(ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.activity_main_ibtFavorite).performClick();
        // The page view is null until the Favorite fragment has created it; after that, any row
        // whose home team matches the followed match ends the wait.
        waitFor(() -> {
            View page = content(activity).getView();
            if (page == null) {
                return false;
            }
            RecyclerView favourites = page.findViewById(R.id.fragment_favorite_match_rcvContent);
            for (int i = 0; i < favourites.getChildCount(); i++) {
                View name = favourites.getChildAt(i).findViewById(R.id.row_recycler_view_match_tvTenDoiA);
                if (name != null && ((TextView) name).getText().toString().equals(home)) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void eachMatchPushShowsItsMatchInTheStatusBarAndOpensItsDetail() {
        final MainActivity activity = main(new Intent());
        final TextView badge = activity.findViewById(R.id.fragment_actionbar_live_score_tvCountNotification);
        // A match push with id 1000035; with the store emptied before the test, exactly one
        // notification is expected.
        push("1000035", "Goal! Northbridge City 2-0");
        waitFor(() -> statusBar().size() == 1);

        Notification shown = statusBar().get(0);
        assertEquals("Goal! Northbridge City 2-0", shadowOf(shown).getContentText());
        // bigContentView is a RemoteViews; applying it inflates real views under a throwaway
        // FrameLayout so their texts can be read.
        View big = shown.bigContentView.apply(app(), new FrameLayout(app()));
        assertEquals("Northbridge City", text(big, R.id.view_notification_match_tvTenDoiA));
        assertEquals("Kingsport United", text(big, R.id.view_notification_match_tvTenDoiB));
        assertEquals("2 - 0", text(big, R.id.view_notification_match_tvTySo));
        // The match time must be digits followed by an apostrophe, for example 67', without fixing
        // the minute.
        assertTrue(text(big, R.id.view_notification_match_tvThoiGianTranDau).matches("\\d+'"));
        // stored and broadcast: the bell counts it
        assertEquals("1", badge.getText().toString());

        // a later push for another match leaves the first notification's tap on its own match
        push("1000034", "Goal! Milbrook Town 1-1");
        // A second match's push must add its own notification rather than replace the first one.
        waitFor(() -> statusBar().size() == 2);
        // The PendingIntent's saved intent is what a tap would launch; opening MainActivity with
        // it must still show match 1000035, whose away team is Kingsport United, even after the
        // later push.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        final MainActivity opened = main(tap);
        waitFor(() -> content(opened) instanceof DetailMatchFragment && content(opened).getView() != null
                && text(content(opened).getView(), R.id.fragment_detail_match_tvTenDoiB).equals("Kingsport United"));
    }

    @Test
    public void twoPushesBeforeTheFirstMatchArrivesEachShowTheirOwnText() {
        main(new Intent());
        // One service instance takes both pushes, with start ids 1 and 2, the second arriving
        // before the first match's data has come back.
        ServiceController<MyGcmListenerService> service = Robolectric.buildService(MyGcmListenerService.class).create();
        service.withIntent(pushIntent("1000035", "Goal! Northbridge City 2-0")).startCommand(0, 1);
        service.withIntent(pushIntent("1000034", "Goal! Milbrook Town 1-1")).startCommand(0, 2);
        waitFor(() -> statusBar().size() == 2);
        for (Notification shown : statusBar()) {
            // Each notification's own home team selects its expected text: Milbrook Town must read
            // "Goal! Milbrook Town 1-1", any other home team "Goal! ... 2-0", so the two texts
            // must not be swapped.
            String home = text(shown.bigContentView.apply(app(), new FrameLayout(app())), R.id.view_notification_match_tvTenDoiA);
            assertEquals("Goal! " + home + (home.equals("Milbrook Town") ? " 1-1" : " 2-0"), shadowOf(shown).getContentText());
        }
    }

    @Test
    public void newsPushIsShownInTheStatusBarAndCounted() {
        MainActivity activity = main(new Intent());
        TextView badge = activity.findViewById(R.id.fragment_actionbar_live_score_tvCountNotification);
        push(null, "The transfer window opens today");
        waitFor(() -> statusBar().size() == 1);
        // A news push carries the fixed title "Live Score" and the push's description as its text.
        assertEquals("Live Score", shadowOf(statusBar().get(0)).getContentTitle());
        assertEquals("The transfer window opens today", shadowOf(statusBar().get(0)).getContentText());
        assertEquals("1", badge.getText().toString());
    }

    @Test
    public void bellOpensTheStoredNotificationsNewestFirst() {
        final MainActivity activity = main(new Intent());
        final TextView badge = activity.findViewById(R.id.fragment_actionbar_live_score_tvCountNotification);
        // The news push goes first and the match push second, so a list that puts the newest first
        // shows the match in row 0.
        push(null, "Kick-off times changed");
        waitFor(() -> statusBar().size() == 1);
        push("1000035", "Goal! Northbridge City 2-0");
        waitFor(() -> statusBar().size() == 2);
        // The badge counts both kinds of push.
        assertEquals("2", badge.getText().toString());

        final RecyclerView rows = openBell(activity);
        // Opening the list hides the badge as INVISIBLE, which still keeps its space in the
        // layout, rather than GONE.
        assertEquals(View.INVISIBLE, badge.getVisibility());
        waitFor(() -> rows.getChildCount() == 2);
        // one of another type, put while the list shows, is stored but listed neither now nor later
        NotificationSever other = new NotificationSever();
        // The ID is one above whatever genIDNotification returns, so it does not clash with the
        // two stored pushes.
        other.setID(NotificationManager.getInstance().genIDNotification() + 1);
        NotificationManager.getInstance().putNotification(other);
        // Reaching 4 confirms the extra notification was stored before the row count is checked.
        waitFor(() -> NotificationManager.getInstance().genIDNotification() == 4);
        assertEquals(2, rows.getChildCount());
        // Match rows and news rows use different layouts, so each description is read with its own
        // view id.
        assertEquals("Goal! Northbridge City 2-0", text(rows.getChildAt(0), R.id.row_recycler_view_notification_match_tvDes));
        assertEquals("Kick-off times changed", text(rows.getChildAt(1), R.id.row_recycler_view_notification_news_tvDes));

        // delete the news, then open the match
        rows.getChildAt(1).findViewById(R.id.row_recycler_view_notification_news_ibtDelete).performClick();
        // The delete button removes the news row from the open list.
        waitFor(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.row_recycler_view_notification_match_vMain).performClick();
        // Tapping the match row opens its detail, where the home team must be the pushed match's.
        waitFor(() -> content(activity) instanceof DetailMatchFragment && content(activity).getView() != null
                && text(content(activity).getView(), R.id.fragment_detail_match_tvTenDoiA).equals("Northbridge City"));

        // only the match was kept; Clear all empties the list, and it stays empty
        final RecyclerView kept = openBell(main(new Intent()));
        waitFor(() -> kept.getChildCount() == 1);
        ((View) kept.getParent()).findViewById(R.id.fragment_dialog_notifcations_tvClearAll).performClick();
        waitFor(() -> kept.getChildCount() == 0);
        // A third activity opens the bell after Clear all; the empty-state text sits in the
        // dialog's layout, the list's parent.
        final View empty = ((View) openBell(main(new Intent())).getParent()).findViewById(R.id.fragment_dialog_notifcations_tvNoNotification);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
    }

    private static RecyclerView openBell(MainActivity activity) {
        // The action bar's bell may not exist yet right after setup.
        waitFor(() -> activity.findViewById(R.id.fragment_actionbar_live_score_ibtNotification) != null);
        activity.findViewById(R.id.fragment_actionbar_live_score_ibtNotification).performClick();
        // The action bar fragment hosts the dialog in its child fragment manager under the tag
        // "NotificationDialog".
        Fragment bar = activity.getSupportFragmentManager().findFragmentById(R.id.activity_main_flActionbar);
        waitFor(() -> bar.getChildFragmentManager().findFragmentByTag("NotificationDialog") != null);
        DialogFragment dialog = (DialogFragment) bar.getChildFragmentManager().findFragmentByTag("NotificationDialog");
        // The dialog counts as laid out once it is wider than three quarters of the window; for a
        // 480 px wide decor view it must exceed 360 px.
        waitFor(() -> dialog.getView().getWidth() > activity.getWindow().getDecorView().getWidth() * 3 / 4);
        return dialog.getView().findViewById(R.id.fragment_dialog_notifcations_rcvContent);
    }
}
