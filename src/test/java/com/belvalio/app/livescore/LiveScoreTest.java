/*
 * Exercises the live-score board of MainActivity: the day strip, the quick-menu chip, the flag and
 * clock filters, search, pinning, row icons, today's self-refresh and the live changes
 * UpdateMatchChangeService sends as local broadcasts. freshProcess clears singleton state that
 * would otherwise carry from one test to the next in the same JVM, and start builds the activity
 * and waits for the first reload of "today" held in DataManager. rows binds every adapter position
 * into a fresh view holder, so checks see the whole list whatever is scrolled into view, while row
 * scrolls to a position when a real view must be clicked. Several tests wrap a StandInServer
 * handler to count, hold or record requests and restore it in a finally block.
 */
package com.belvalio.app.livescore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import com.belvalio.app.livescore.activites.MainActivity;
import com.belvalio.app.livescore.activites.SplashActivity;
import com.belvalio.app.livescore.fragments.content.BetMatchFragment;
import com.belvalio.app.livescore.fragments.content.ComputerGuessFragment;
import com.belvalio.app.livescore.fragments.content.DetailMatchFragment;
import com.belvalio.app.livescore.fragments.content.TableRatingTeamDialog;
import com.belvalio.app.livescore.fragments.main.LiveScoreFragment;
import com.belvalio.app.livescore.manager.DataManager;
import com.belvalio.app.livescore.models.User;
import com.belvalio.app.livescore.moduls.MatchInfoViewHolder;
import com.belvalio.app.livescore.moduls.TournamentsInfoViewHolder;
import com.belvalio.app.livescore.services.RegistrationIntentService;
import com.belvalio.app.livescore.services.UpdateMatchChangeService;
import com.belvalio.app.livescore.utils.FragmentHelper;
import com.belvalio.app.livescore.utils.StateHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import standin.server.Data;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LiveScoreTest extends AppTestBase {
    /**
     * Kept so close can take the activity through the rest of its lifecycle after each test.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private RecyclerView list;

    // a new process: no day, chip or search remembered, no screen history, no live-change receiver of an earlier screen
    @Before
    public void freshProcess() {
        // The manager is a singleton, so receivers registered by earlier screens would still get
        // ACTION_MATCH_CHANGE; its private receiver and action maps are emptied through
        // reflection.
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        ((Map<?, ?>) field(broadcasts, LocalBroadcastManager.class, "mReceivers")).clear();
        ((Map<?, ?>) field(broadcasts, LocalBroadcastManager.class, "mActions")).clear();
        StateHelper state = StateHelper.getInstance(RuntimeEnvironment.getApplication());
        // Clears the remembered quick-menu chip, the search text, the current data, and the
        // fragment back stack.
        state.putView("View_Quick_Menu_Selected", null);
        state.putString("Text_Search", "");
        DataManager.getIntance().removerData("Data_Current");
        FragmentHelper.getInstance().removeAllFragmentStack();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    // opens the app's main screen and waits for the first refresh of today's board (8 matches)
    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        main = controller.get();
        list = main.findViewById(R.id.fragment_live_score_rcvContent);
        // The object stored under "today" before the screen's load; the wait needs a different
        // object there, i.e. a completed load, and eight match rows.
        final Object seed = DataManager.getIntance().getData("today");
        waitFor(() -> DataManager.getIntance().getData("today") != seed && matches().size() == 8);
    }

    // every row as shown: "# league" for a header, "home score away" for a match
    private List<String> rows() {
        RecyclerView.Adapter a = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.getItemCount(); i++) {
            // A new holder is created and bound for each position, independent of what the list
            // has laid out.
            RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(i));
            a.bindViewHolder(h, i);
            if (h instanceof MatchInfoViewHolder) {
                MatchInfoViewHolder m = (MatchInfoViewHolder) h;
                // Rows whose background is exactly this colour get " *" appended; tinted reads
                // that marker.
                boolean tint = ((ColorDrawable) m.viewMain.getBackground()).getColor() == 0x50de5300;
                // A match reads e.g. "Ashford Rovers 2 - 1 Redcliffe Athletic[3] (HT 0 - 1 HT)
                // U/O: 3 1/2 *": home, score, away, then half-time and clock in brackets, then the
                // over/under text.
                out.add(m.tvTenDoiA.getText() + " " + m.tvTySo.getText() + " " + m.tvTenDoiB.getText() + " (" + m.tvTySo_HT.getText()
                        + " " + m.tvThoiGianTranDau.getText() + ") " + m.tvKeoTaiXiu.getText() + (tint ? " *" : ""));
            } else {
                // Any holder that is neither a match nor a league header is listed as "ad".
                out.add(h instanceof TournamentsInfoViewHolder ? "# " + ((TournamentsInfoViewHolder) h).tvTitle.getText() : "ad");
            }
        }
        return out;
    }

    private List<String> matches() {
        List<String> out = new ArrayList<>();
        for (String r : rows()) {
            if (!r.startsWith("#") && !r.equals("ad")) {
                out.add(r);
            }
        }
        return out;
    }

    private int pos(String text) {
        List<String> rows = rows();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(text)) {
                return i;
            }
        }
        // Fails with the whole list, so a missing text shows what was there.
        throw new AssertionError(text + " not in " + rows);
    }

    // the laid-out row view at that position
    private View row(final int pos) {
        // findViewHolderForAdapterPosition is null until the position is laid out, hence the
        // scroll and the wait.
        list.scrollToPosition(pos);
        waitFor(() -> list.findViewHolderForAdapterPosition(pos) != null);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    private void tap(int id) {
        main.findViewById(id).performClick();
    }

    private Fragment content() {
        return main.getSupportFragmentManager().findFragmentById(R.id.activity_main_flContent);
    }

    private Object today() {
        return DataManager.getIntance().getData("today");
    }

    // lets that many seconds of the app's clock pass
    private void idle(int seconds) {
        // Ten waitFor rounds per second requested.
        for (int i = 0; i < seconds * 10; i++) {
            waitFor(() -> true);
        }
    }

    private static Object field(Object o, Class<?> c, String name) {
        try {
            // The field is read from the class passed in, so a private field of a superclass can
            // be reached by naming that class; o is null for a static field, as handler uses.
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void todayRefreshesBySelfOnlyWhileChosen() {
        start();
        final Object shown = today();
        // Today reloads on its own while chosen: a new object appears without any tap.
        waitFor(() -> today() != shown);
        tap(R.id.fragment_live_score_llYesterday1);
        waitFor(() -> matches().size() == 4);
        Object kept = today();
        // After switching to yesterday, 35 seconds pass and the same object is still stored, so
        // the self-refresh stopped.
        idle(35);
        assertTrue(today() == kept);
    }

    @Test
    public void pullAndReloadRepeatTheChosenDay() {
        start();
        tap(R.id.fragment_live_score_llTomorrow2);
        // Six matches are the two-days-ahead count, different from today's eight, so the reloads
        // below can be told apart.
        waitFor(() -> matches().size() == 6);
        final List<String> day = matches();
        search("kingsport");
        waitFor(() -> matches().size() == 1);
        // Reload clears the search and loads the chosen day again, not today.
        tap(R.id.fragment_actionbar_live_score_ibtReLoad);
        waitFor(() -> matches().equals(day));
        search("kingsport");
        waitFor(() -> matches().size() == 1);
        // the listener the pull gesture ends in (the spinner's animation does not run here)
        ((SwipeRefreshLayout.OnRefreshListener) field(main.findViewById(R.id.fragment_live_score_swiperefresh),
                SwipeRefreshLayout.class, "mListener")).onRefresh();
        waitFor(() -> matches().equals(day));
    }

    // opens the search box and types; a text with one suggestion picks it
    private AutoCompleteTextView search(String text) {
        // The box is ready once its suggestion adapter is set.
        tap(R.id.fragment_actionbar_live_score_ibtSearch);
        final AutoCompleteTextView edt = main.findViewById(R.id.view_search_content_edtContent);
        waitFor(() -> edt.getAdapter() != null);
        edt.setText(text);
        // "kingsport" has exactly one suggestion, which is clicked through the popup's ListView,
        // read from AutoCompleteTextView's private mPopup.
        if (text.equals("kingsport")) {
            waitFor(() -> edt.getAdapter().getCount() == 1);
            edt.showDropDown();
            final ListView suggestions = ((ListPopupWindow) field(edt, AutoCompleteTextView.class, "mPopup")).getListView();
            waitFor(() -> suggestions.getChildCount() == 1);
            suggestions.performItemClick(suggestions.getChildAt(0), 0, 0);
        }
        return edt;
    }

    @Test
    public void searchSuggestsPicksAndSearchesByTeam() {
        start();
        // "zzz" has no suggestions, so searching it gives the no-data toast.
        final AutoCompleteTextView edt = search("zzz");
        // Enter's release goes to the box's key listener (on this SDK the platform also maps the press to the IME action)
        edt.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals(main.getString(R.string.text_msg_no_data), ShadowToast.getTextOfLatestToast());
        edt.setText("fc");
        // "fc" suggests three teams, and the search action then lists three matches.
        waitFor(() -> edt.getAdapter().getCount() == 3);
        edt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> matches().size() == 3 && matches().toString().contains("Stonegate FC"));
        search("kingsport");
        waitFor(() -> matches().size() == 1 && matches().get(0).contains("Kingsport United"));
    }

    @Test
    public void liveChangesFromTheServiceReachEveryLiveRow() {
        start();
        Intent started;
        // Takes started services in order until the update service, skipping any other service the
        // activity started first.
        do {
            started = shadowOf(main).getNextStartedService();
        } while (!started.getComponent().getClassName().equals(UpdateMatchChangeService.class.getName()));
        ServiceController<UpdateMatchChangeService> service = Robolectric.buildService(UpdateMatchChangeService.class, started).create();
        // The service's changes reach the board as three tinted rows.
        waitFor(() -> tinted().size() == 3);
        assertTrue(tinted().toString().contains("Milbrook Town 1 - 1 Harwood Albion"));
        service.destroy();
    }

    // the service is stopped while its events request is out: the late answer neither broadcasts nor polls again
    @Test
    public void aServiceStoppedDuringItsRequestSendsNoMoreChanges() {
        start();
        final List<Intent> sent = new ArrayList<>();
        // Records every ACTION_MATCH_CHANGE broadcast sent from here on.
        LocalBroadcastManager.getInstance(main).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent);
            }
        }, new IntentFilter(UpdateMatchChangeService.ACTION_MATCH_CHANGE));
        ServiceController<UpdateMatchChangeService> service = Robolectric.buildService(UpdateMatchChangeService.class).create();
        // the service's timer ends and the events request goes out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7700));
        // Destroyed before the answer arrives; settling and idling then let that answer come back.
        service.destroy();
        MainShellTest.settle();
        idle(20);
        assertTrue(sent.isEmpty());
    }

    // the tinted rows
    private List<String> tinted() {
        List<String> out = new ArrayList<>();
        for (String r : matches()) {
            if (r.endsWith("*")) {
                out.add(r);
            }
        }
        return out;
    }

    @Test
    public void eventBatchChangesEveryMatchItNames() {
        start();
        // The batch names match 1000035 and 1000033 and also holds an entry with no match id; the
        // odds update is for 1000033. Two rows are expected tinted.
        String events = "[{\"iID_MaSuKien\":900},"
                + "{\"iID_MaSuKien\":900,\"iID_MaTran\":\"1000035\",\"iID_MaSuKien_Loai\":2,\"sThongTin\":\"3-1,HT 2-0\"},"
                + "{\"iID_MaSuKien\":899,\"iID_MaTran\":\"1000033\",\"iID_MaSuKien_Loai\":2,\"sThongTin\":\"2-1,HT 0-1\"},"
                + "{\"iID_MaSuKien\":898,\"iID_MaTran\":\"1000033\",\"iID_MaSuKien_Loai\":1,\"sThongTin\":\"3\"}]";
        String odds = "[{\"iID_MaTran\":\"1000033\",\"sTenTyLe\":\"sTyLe_TaiSuu\",\"sTyLe\":\"0.80*3 1/2*1.05\"}]";
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent(UpdateMatchChangeService.ACTION_MATCH_CHANGE)
                .putExtra("match_change_happent", events).putExtra("match_change_tyle", odds));
        waitFor(() -> tinted().size() == 2);
        // For 1000033 the type-2 event sets score and half-time ("2-1,HT 0-1" shows as "2 - 1" and
        // "HT 0 - 1"), the type-1 event "3" shows as "[3]" after the away team, and the odds
        // update shows as "U/O: 3 1/2".
        assertTrue(tinted().get(0).endsWith("Ashford Rovers 2 - 1 Redcliffe Athletic[3] (HT 0 - 1 HT) U/O: 3 1/2 *"));
        assertTrue(tinted().get(1).startsWith("[1]Northbridge City 3 - 1 Kingsport United[2] (HT 2 - 0 "));
    }

    @Test
    public void dayStripShowsEachDay() {
        start();
        // Days are tapped out of order so that each tap changes the count: 4, 3, 4, 6, then 8 for
        // today.
        int[] days = {R.id.fragment_live_score_llYesterday2, R.id.fragment_live_score_llTomorrow1,
                R.id.fragment_live_score_llYesterday1, R.id.fragment_live_score_llTomorrow2, R.id.fragment_live_score_llToday};
        int[] counts = {4, 3, 4, 6, 8};
        for (int i = 0; i < days.length; i++) {
            final int n = counts[i];
            tap(days[i]);
            waitFor(() -> matches().size() == n);
            // The tapped day must also be the selected item of the strip.
            assertTrue(main.findViewById(days[i]).isSelected());
        }
    }

    @Test
    public void quickMenuChipShowsTheLeaguesRound() {
        start();
        // The first chip of the quick menu.
        View chip = ((ViewGroup) main.findViewById(R.id.fragment_live_score_llQuickMenu)).getChildAt(0);
        chip.performClick();
        // Three rows: the league header and its matches.
        waitFor(() -> rows().size() == 3);
        assertEquals("# Premier Division", rows().get(0));
        assertTrue(chip.isSelected());
        // Choosing a chip deselects the day strip's today item.
        assertFalse(main.findViewById(R.id.fragment_live_score_llToday).isSelected());
    }

    @Test
    public void flagAndClockKeepFinishedOrLiveMatches() {
        start();
        tap(R.id.fragment_actionbar_live_score_ibtFlag);
        // Each button toggles: a second tap returns all eight matches.
        waitFor(() -> matches().size() == 2);
        tap(R.id.fragment_actionbar_live_score_ibtFlag);
        waitFor(() -> matches().size() == 8);
        tap(R.id.fragment_actionbar_live_score_ibtTime);
        waitFor(() -> matches().size() == 3);
        tap(R.id.fragment_actionbar_live_score_ibtTime);
        waitFor(() -> matches().size() == 8);
    }

    @Test
    public void heartFollowsAndUnfollowsOnTheServer() throws Exception {
        // Runs the registration the splash screen starts, then tears the splash down before the
        // main screen is built.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Robolectric.buildIntentService(RegistrationIntentService.class, shadowOf(splash.get()).getNextStartedService()).handleIntent();
        splash.pause().stop().destroy();
        start();
        final ImageButton heart = row(pos("Kingsport United")).findViewById(R.id.row_recycler_view_match_ibtQuanTam);
        heart.performClick();
        waitFor(() -> shadowOf(heart.getDrawable()).getCreatedFromResId() == R.drawable.ic_favorite_1_selected);
        // followed asks the server directly, so this checks the server state and not only the
        // icon.
        assertTrue(followed().contains("Kingsport United"));
        heart.performClick();
        waitFor(() -> shadowOf(heart.getDrawable()).getCreatedFromResId() == R.drawable.ic_favorite_1);
        assertFalse(followed().contains("Kingsport United"));
    }

    // the device's followed matches as the server lists them
    private String followed() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Data.baseUrl() + "wsFootBall_Device_Like_List").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // The device's token from User is what the server's like list is keyed by.
            out.write(("device_id=" + URLEncoder.encode(User.getInstance().getTokenGCM(), "UTF-8")).getBytes("UTF-8"));
        }
        // "\\A" as delimiter makes Scanner return the whole body as one token.
        return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    @Test
    public void pinMovesTheLeagueToTheTopKeepingEveryRow() {
        start();
        List<String> before = rows();
        // The Championship header is followed by its two matches; the pin moves those three rows
        // to the top.
        row(pos("# Championship")).findViewById(R.id.row_recycler_view_live_score_tournaments_imvPin).performClick();
        waitFor(() -> rows().get(0).equals("# Championship"));
        List<String> after = rows();
        int at = before.indexOf("# Championship");
        // The block keeps its order, the old first row now comes right after it, and no row is
        // added or lost.
        assertEquals(before.subList(at, at + 3), after.subList(0, 3));
        assertEquals(before.get(0), after.get(3));
        assertEquals(before.size(), after.size());
        assertEquals(new HashSet<>(before), new HashSet<>(after));
        // unpins: the pin is kept in the app's settings
        row(0).findViewById(R.id.row_recycler_view_live_score_tournaments_imvPin).performClick();
    }

    @Test
    public void rowIconsOpenTheirScreens() {
        start();
        // Parallel arrays: each icon of the Kingsport United row opens the screen at the same
        // index.
        int[] icons = {R.id.row_recycler_view_match_viewMain, R.id.row_recycler_view_match_ibtMayTinh, R.id.row_recycler_view_match_ibtGame};
        Class<?>[] screens = {DetailMatchFragment.class, ComputerGuessFragment.class, BetMatchFragment.class};
        for (int i = 0; i < icons.length; i++) {
            row(pos("Kingsport United")).findViewById(icons[i]).performClick();
            final Class<?> screen = screens[i];
            waitFor(() -> screen.isInstance(content()));
            // Each screen gets the match id of that row as its Ma_Tran argument.
            assertEquals("1000035", content().getArguments().getString("Ma_Tran"));
            MainShellTest.settle();
            // Back returns to the board; list is looked up again since the board's view is new.
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            waitFor(() -> content() instanceof LiveScoreFragment);
            list = main.findViewById(R.id.fragment_live_score_rcvContent);
        }
        // The table button of the V-League 1 header passes the league id as Ma_Giai_Dau.
        row(pos("# V-League 1")).findViewById(R.id.row_recycler_view_live_score_tournaments_imvTableRating).performClick();
        waitFor(() -> content() instanceof TableRatingTeamDialog);
        assertEquals("31", content().getArguments().getString("Ma_Giai_Dau"));
        MainShellTest.settle();
    }

    // the stand-in server's handler of that method (StandInServer.on puts another in its place)
    @SuppressWarnings("unchecked")
    static StandInServer.Handler handler(String method) {
        // Reads StandInServer's private static handler map, with null as the target because the
        // field is static.
        return ((Map<String, StandInServer.Handler>) field(null, StandInServer.class, "handlers")).get(method);
    }

    @Test
    public void filterKeepsToTheDayChosenAfterIt() {
        start();
        // The flag filter keeps the two finished matches of today.
        tap(R.id.fragment_actionbar_live_score_ibtFlag);
        waitFor(() -> matches().size() == 2);
        // yesterday's four matches are all finished
        tap(R.id.fragment_live_score_llYesterday1);
        waitFor(() -> matches().size() == 4);
    }

    @Test
    public void searchLeavesTodaysListWhole() {
        start();
        search("kingsport");
        waitFor(() -> matches().size() == 1);
        final Fragment searched = content();
        tap(R.id.activity_main_ibtLiveScore);
        // Waits for a new, resumed board fragment in place of the one that showed the search
        // result.
        waitFor(() -> content() != searched && content() != null && content().isResumed());
        list = main.findViewById(R.id.fragment_live_score_rcvContent);
        // The new board shows all eight of today's matches, not the searched one.
        assertEquals(8, matches().size());
    }

    @Test
    public void answerArrivingWhilePausedStartsNoPolling() {
        start();
        final StandInServer.Handler lives = handler("wsFootBall_Lives");
        final CountDownLatch answer = new CountDownLatch(1);
        // The handler blocks on the latch, so the reload's request is still out when the activity
        // pauses.
        StandInServer.on("wsFootBall_Lives", p -> {
            answer.await();
            return lives.handle(p);
        });
        try {
            tap(R.id.fragment_actionbar_live_score_ibtReLoad);
            controller.pause();
        } finally {
            // Releases the held answer even if a step failed, and restores the handler.
            answer.countDown();
            StandInServer.on("wsFootBall_Lives", lives);
        }
        final Object shown = today();
        // The late answer is still stored; the 35 seconds after it must bring no further load.
        waitFor(() -> today() != shown);
        Object kept = today();
        idle(35);
        assertTrue(today() == kept);
        // Puts the activity back in resumed state before close runs its pause, stop and destroy.
        controller.resume();
    }

    @Test
    public void otherDaysAskWithTheSignedOffset() {
        start();
        final StandInServer.Handler days = handler("wsFootBall_GetLichThiDau_LiveScore");
        final Map<String, String> asked = new ConcurrentHashMap<>();
        StandInServer.on("wsFootBall_GetLichThiDau_LiveScore", p -> {
            asked.putAll(p);
            return days.handle(p);
        });
        TimeZone zone = TimeZone.getDefault();
        // Set after start and before the tap, so only the request for yesterday is built in this
        // zone, and restored in finally.
        TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Marquesas"));
        try {
            tap(R.id.fragment_live_score_llYesterday1);
            waitFor(() -> asked.containsKey("hh"));
        } finally {
            TimeZone.setDefault(zone);
            StandInServer.on("wsFootBall_GetLichThiDau_LiveScore", days);
        }
        // UTC-09:30
        assertEquals("-9", asked.get("hh"));
        // Both parts carry the sign: -09:30 is sent as hh -9 and MM -30.
        assertEquals("-30", asked.get("MM"));
    }
}
