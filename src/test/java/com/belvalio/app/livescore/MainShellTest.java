/*
 * Drives the main activity under Robolectric through its bottom bar, navigation drawer,
 * connectivity broadcast, back key and recreation, checking which fragment fills the content frame
 * and which bottom-bar child is selected. Each test calls start, which builds the activity and
 * waits until the live-score list is the first screen. The controller and activity are kept in
 * fields so close can tear the activity down after each test. settle is static and
 * package-visible, so other tests in this package can use it to let a screen finish loading.
 */
package com.belvalio.app.livescore;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvalio.app.livescore.activites.MainActivity;
import com.belvalio.app.livescore.activites.SplashActivity;
import com.belvalio.app.livescore.fragments.content.BetMatchFragment;
import com.belvalio.app.livescore.fragments.content.ChatRoomFragment;
import com.belvalio.app.livescore.fragments.content.NewsFragment;
import com.belvalio.app.livescore.fragments.content.SettingFragment;
import com.belvalio.app.livescore.fragments.main.FavoriteMatchFragment;
import com.belvalio.app.livescore.fragments.main.FunctionOtherFragment;
import com.belvalio.app.livescore.fragments.main.LiveNationsFragment;
import com.belvalio.app.livescore.fragments.main.LiveScoreFragment;
import com.belvalio.app.livescore.fragments.main.RankingNationFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainShellTest extends AppTestBase {
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    /**
     * Runs after each test; the null check covers a test that fails before start has built the
     * activity.
     */
    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private void start() {
        // setup() drives the activity through create, start and resume, so its views and first
        // fragment transaction exist afterwards.
        controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        main = controller.get();
        // Every test begins from this state: the live-score list in the content frame.
        waitFor(() -> content() instanceof LiveScoreFragment);
    }

    private Fragment content() {
        return main.getSupportFragmentManager().findFragmentById(R.id.activity_main_flContent);
    }

    // waits until no background load runs and nothing is due on the main looper (a screen has loaded before the next tap)
    static void settle() {
        // The cast relies on AsyncTask's shared pool being a ThreadPoolExecutor, which exposes
        // getActiveCount.
        final ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        waitFor(() -> pool.getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    private void showsScreen(final Class<?> screen, int highlighted) {
        waitFor(() -> screen.isInstance(content()));
        // Settling after the fragment appears lets the selection changes posted by the screen's
        // load be applied before they are read.
        settle();
        ViewGroup bar = main.findViewById(R.id.activity_main_llFunction);
        // Exactly one child must be selected: for highlighted 2, child 2 must be selected and
        // every other child unselected; the message names the screen and index.
        for (int i = 0; i < bar.getChildCount(); i++) {
            assertEquals(screen.getSimpleName() + " " + i, i == highlighted, bar.getChildAt(i).isSelected());
        }
    }

    private String latestDialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void bottomBarButtonsOpenTheirScreensHighlighted() {
        start();
        int[] buttons = {R.id.activity_main_ibtNational, R.id.activity_main_ibtFavorite, R.id.activity_main_ibtRating,
                R.id.activity_main_ibtMore, R.id.activity_main_ibtLiveScore};
        Class<?>[] screens = {LiveNationsFragment.class, FavoriteMatchFragment.class, RankingNationFragment.class,
                FunctionOtherFragment.class, LiveScoreFragment.class};
        // Bar positions paired with the buttons above: the national button marks child 1, and the
        // final live-score tap returns the mark to child 0.
        int[] highlighted = {1, 2, 3, 4, 0};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            showsScreen(screens[i], highlighted[i]);
        }
        // The loop ends on the live-score screen, so its action-bar settings button is present to
        // tap.
        main.findViewById(R.id.fragment_actionbar_live_score_ibtSetting).performClick();
        waitFor(() -> content() instanceof SettingFragment);
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        start();
        final NavigationView drawer = main.findViewById(R.id.activity_main_navigation_view);
        int[] items = {R.id.drawer_iHotNew, R.id.drawer_iGame, R.id.drawer_iChatRoom, R.id.drawer_iLiveScore};
        Class<?>[] screens = {NewsFragment.class, BetMatchFragment.class, ChatRoomFragment.class, LiveScoreFragment.class};
        // News and live score mark child 0, while game and chat room both mark child 4.
        int[] highlighted = {0, 4, 4, 0};
        for (int i = 0; i < items.length; i++) {
            // performIdentifierAction with no flags runs the item's action as a tap on the drawer
            // entry would.
            drawer.getMenu().performIdentifierAction(items[i], 0);
            showsScreen(screens[i], highlighted[i]);
        }
        int[] sign = {R.id.drawer_iSingup, R.id.drawer_iSingin};
        for (int i = 0; i < sign.length; i++) {
            drawer.getMenu().performIdentifierAction(sign[i], 0);
            waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("SingDialog") != null);
            DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("SingDialog");
            // Worked from 1 - i: the first item, drawer_iSingup, must pass type_sing 1 and the
            // second, drawer_iSingin, must pass 0.
            assertEquals(1 - i, dialog.getArguments().getInt("type_sing"));
            dialog.dismiss();
            // Waiting for removal makes the next lookup by the same tag find the new dialog rather
            // than the one just dismissed.
            waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("SingDialog") == null);
        }
        drawer.getMenu().performIdentifierAction(R.id.drawer_iFanpageFacebook, 0);
        // The fan-page item starts an activity whose intent data is the page address;
        // getNextStartedActivity consumes that recorded intent.
        assertEquals("https://www.facebook.com/examplefanpage", shadowOf(main).getNextStartedActivity().getDataString());
        drawer.getMenu().performIdentifierAction(R.id.drawer_iLanguage, 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void offlineSplashAndMainShowTheNoConnectionDialog() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the app is made to see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(splash.get().getString(R.string.text_msg_no_connect_internet), latestDialogMessage());
        // Dismissing the splash's dialog and destroying the splash keeps the later wait from
        // passing on the splash's dialog instead of main's.
        ShadowDialog.getLatestDialog().dismiss();
        splash.pause().stop().destroy();
        start();
        // The network is still null, so the broadcast makes main show the same message.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
        assertEquals(main.getString(R.string.text_msg_no_connect_internet), latestDialogMessage());
    }

    @Test
    public void backWithNoHistoryAsksToExit() {
        start();
        // Tapping the live-score button on its own screen leaves no earlier screen to go back to.
        main.findViewById(R.id.activity_main_ibtLiveScore).performClick();
        waitFor(() -> content() instanceof LiveScoreFragment);
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shownDialogWithMessage(main.getString(R.string.text_msg_exit_app));
    }

    @Test
    public void aRecreatedScreenShowsTodaysListAgain() {
        start();
        main.findViewById(R.id.activity_main_ibtFavorite).performClick();
        showsScreen(FavoriteMatchFragment.class, 2);
        controller.recreate();
        // recreate builds a new activity instance, so the field must be fetched again.
        main = controller.get();
        // After recreation the app shows the live-score screen with child 0 marked, not the
        // favorites screen that was open.
        showsScreen(LiveScoreFragment.class, 0);
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.fragment_live_score_rcvContent)).getChildCount() > 0);
    }
}
