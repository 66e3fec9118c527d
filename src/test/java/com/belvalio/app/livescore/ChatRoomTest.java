/*
 * Tests the chat room both through the screen and directly over HTTP against StandInServer. post
 * builds a form from name/value pairs and sends it to the app's url_server with a method name
 * appended. register, say and balance use it to set up accounts, other devices' messages and star
 * balances. The screen is read through rows and row, which label each laid-out bubble L or R, and
 * driven through tap, signIn, give and expect, which find fragments by tag and idle the main
 * looper after clicks. Every test starts as a guest, so the first tap on a message opens the
 * sign-in dialog and a second tap after signIn opens the options.
 */
package com.belvalio.app.livescore;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvalio.app.livescore.activites.MainActivity;
import com.belvalio.app.livescore.fragments.content.ChatRoomFragment;
import com.belvalio.app.livescore.manager.DataManager;
import com.belvalio.app.livescore.models.User;
import com.belvalio.app.livescore.utils.Device;
import com.belvalio.app.livescore.utils.TimeHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat room (drawer item, match action bar): messages, sending, stars, blocking, rating. */
@Config(qualifiers = "h2000dp")
public class ChatRoomTest extends AppTestBase {
    /**
     * This counter is appended to each registered name, so two names built from the same nanoTime
     * remainder still differ.
     */
    private static int seq;
    /**
     * Set by openChat, or directly in a test. Every view helper reads it, so they can only be
     * called after one of those has run.
     */
    private MainActivity main;

    @Before
    public void guest() {
        // Logging out makes each test begin as a guest, which the tap, signIn, tap sequences below
        // rely on.
        User.getInstance().logout();
    }

    @Test
    public void roomShowsMessagesPollsReloadsAndUsesCache() throws Exception {
        // Sends the message with this device's own MAC as sHash and sMac. Although another account
        // wrote it, the room then shows it as a right bubble.
        String other = register();
        String mac = Device.getInstance(RuntimeEnvironment.getApplication()).getMacAddress();
        say(other, "From+this+phone", mac);
        openChat();
        waitFor(() -> rows().contains("R From this phone"));
        assertTrue(rows().contains("L Welcome to the chat room! Please keep it friendly."));
        say(other, "Polled+one");
        // Moving the looper's clock 15 seconds ahead lets the room's own timed reload run without
        // any click. waitFor then keeps idling until that reply has been handled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        waitFor(() -> rows().contains("L Polled one"));
        say(other, "Reloaded+one");
        main.findViewById(R.id.fragment_actionbar_chat_room_ibtReLoad).performClick();
        waitFor(() -> rows().contains("L Reloaded one"));
        say(other, "Pulled+one");
        SwipeRefreshLayout pull = main.findViewById(R.id.fragment_chat_room_swiperefresh);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(pull, "mListener")).onRefresh();
        waitFor(() -> rows().contains("L Pulled one"));
        // back in the room, the cached list shows before the server is asked again
        say(other, "After+leaving");
        navigate(R.id.drawer_iLiveScore);
        navigate(R.id.drawer_iChatRoom);
        // The absence check runs right after the cached rows appear. The list the server would now
        // return holds "After leaving", so this shows the cache was displayed before any new
        // answer.
        waitFor(() -> rows().contains("L Pulled one"));
        assertFalse(rows().contains("L After leaving"));
    }

    // a message of the same day of an earlier month shows its full date, also after a bet's time was shown
    @Test
    public void olderMessagesShowTheirFullDate() {
        Calendar sent = Calendar.getInstance();
        // Going back one year keeps the day and month, so only the year separates the message from
        // a recent one.
        sent.add(Calendar.YEAR, -1);
        TimeHelper times = TimeHelper.getInstance();
        // The singleton is first asked for another pattern, and the next result must not be
        // affected by that call.
        times.converSecondToTime(sent.getTimeInMillis() / 1000, "HH:mm, dd-MM");
        String shown = times.converTimeToTimeNatural(sent.getTimeInMillis() / 1000);
        // The expected shape is a two-digit day and month, a four-digit year, then hours and
        // minutes. Passing shown as the message prints the actual text if the check fails.
        assertTrue(shown, shown.matches("\\d\\d/\\d\\d/\\d{4}, \\d\\d:\\d\\d"));
    }

    @Test
    public void aListThatArrivesAfterLeavingTheRoomPollsNoMore() {
        openChat();
        waitFor(() -> !rows().isEmpty());
        ChatRoomFragment room = (ChatRoomFragment) content();
        SwipeRefreshLayout pull = main.findViewById(R.id.fragment_chat_room_swiperefresh);
        View reload = main.findViewById(R.id.fragment_actionbar_chat_room_ibtReLoad);
        NavigationView nav = main.findViewById(R.id.activity_main_navigation_view);
        // The drawer item is chosen before the reload click, so the reply to the reload's request
        // arrives after the room was left.
        nav.getMenu().performIdentifierAction(R.id.drawer_iLiveScore, 0);
        reload.performClick();
        // Once the spinner stops, the reply has been handled. The fragment's handler must then
        // hold no pending post of the fragment itself as its Runnable, which means no next reload
        // was scheduled.
        waitFor(() -> !pull.isRefreshing());
        assertFalse(((Handler) ReflectionHelpers.getField(room, "handler")).hasCallbacks(room));
    }

    @Test
    public void sendShowsMessageAtOnceAndServerKeepsIt() throws Exception {
        openChat();
        waitFor(() -> !rows().isEmpty());
        View send = main.findViewById(R.id.fragment_chat_room_btSend);
        send.performClick();
        // With the box empty, the click gives only the no-data toast.
        assertEquals(main.getString(R.string.text_msg_no_data), ShadowToast.getTextOfLatestToast());
        EditText edtMsg = main.findViewById(R.id.fragment_chat_room_edtMsg);
        edtMsg.setText("Xin chào, 2-0!");
        // As a guest, this click opens the sign-in dialog that signIn fills in. Only the click
        // after signing in sends the text.
        send.performClick();
        String me = register();
        signIn(me, "pass1");
        send.performClick();
        waitFor(() -> row("R Xin chào, 2-0!") != null);
        // The new right bubble shows the just-now label rather than a clock time.
        assertEquals(main.getString(R.string.text_lable_just_now),
                ((TextView) row("R Xin chào, 2-0!").findViewById(R.id.row_recycler_view_chat_right_tvTime)).getText().toString());
        waitFor(() -> edtMsg.getText().length() == 0);
        // Get_List_Chat is posted with no form fields, and the newest message is taken to be the
        // last element of the array.
        JSONArray list = new JSONArray(post("Get_List_Chat"));
        JSONObject last = list.getJSONObject(list.length() - 1);
        assertEquals(me, last.getString("User"));
        // The server keeps the text URL-encoded, the way the app sends it. "Xin chào, 2-0!" is
        // stored as Xin+ch%C3%A0o%2C+2-0%21.
        assertEquals(URLEncoder.encode("Xin chào, 2-0!", "UTF-8"), last.getString("Chat"));
    }

    @Test
    public void givingStarsMovesThemBetweenBalances() throws Exception {
        String giver = register(), taker = register();
        // A bet of 1000 stars gives the giver a prediction, which the transfer needs (see the
        // no-prediction case in the next test). It also leaves the giver with 10000 − 1000 = 9000
        // stars.
        post("wsFootBall_Lives_Co_GameDuDoan_SetBet", "sSoDienThoai", giver, "iID_MaTran", "1000039", "iLoaiBet", "0",
                "iBet", "1000", "iBetSelect", "1");
        say(taker, "Thanks+for+the+tip");
        openChat();
        waitFor(() -> rows().contains("L Thanks for the tip"));
        tap("L Thanks for the tip");
        signIn(giver, "pass1");
        // The first tap on the bubble opened sign-in. This second tap, now signed in, opens
        // ChatOptionDialog addressed to the sender.
        tap("L Thanks for the tip");
        DialogFragment option = option();
        assertEquals(main.getString(R.string.text_lable_transfer) + " @ " + taker,
                ((TextView) option.getView().findViewById(R.id.view_dialog_chat_option_tvTitle)).getText().toString());
        // A signed-in user who is not an admin gets no block button. The admin test shows it
        // visible.
        assertEquals(View.GONE, option.getView().findViewById(R.id.view_dialog_chat_option_btBlock).getVisibility());
        EditText amount = option.getView().findViewById(R.id.view_dialog_chat_option_edtAmount);
        amount.setText("700");
        // The empty amount replaces the 700 typed above and sets an error on the field.
        give(option, "");
        assertEquals(main.getString(R.string.text_msg_error_no_data_input), String.valueOf(amount.getError()));
        give(option, "500");
        waitFor(() -> !option.isAdded());
        assertEquals(main.getString(R.string.text_msg_transfer_money_success), alertMessage());
        // 9000 − 500 = 8500 for the giver, and 10000 + 500 = 10500 for the taker.
        assertEquals(8500, balance(giver));
        assertEquals(10500, balance(taker));
        // closed before the reply comes: the stars still move
        tap("L Thanks for the tip");
        DialogFragment again = option();
        ((EditText) again.getView().findViewById(R.id.view_dialog_chat_option_edtAmount)).setText("300");
        // OK sends the request, then Cancel closes the dialog at once.
        again.getView().findViewById(R.id.view_dialog_chat_option_btOk).performClick();
        again.getView().findViewById(R.id.view_dialog_chat_option_btCancel).performClick();
        // Running the pending transactions completes the dismissal now. After that, DataManager's
        // onLoadData must no longer refer to the closed dialog.
        content().getChildFragmentManager().executePendingTransactions();
        assertNotSame(again, ReflectionHelpers.getField(DataManager.getIntance(), "onLoadData"));
        // 10500 + 300 = 10800 proves the transfer still went through.
        waitFor(() -> balance(taker) == 10800);
        // One more second of idling gives the late reply time to arrive, and the closed dialog
        // must still not be added back.
        long until = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > until);
        assertFalse(again.isAdded());
    }

    @Test
    public void starRulesRefuseYourselfAndShowServerErrors() throws Exception {
        // ghost never registers. It can still post through say, but has no account to receive
        // stars.
        String giver = register(), friend = register(), ghost = "ghost" + System.nanoTime();
        say(giver, "Mine");
        say(friend, "Hi+there");
        say(ghost, "Boo");
        openChat();
        waitFor(() -> rows().contains("L Boo"));
        tap("L Mine");
        signIn(giver, "pass1");
        tap("L Mine");
        // Offering stars on your own message gives a toast, not a server error dialog. That option
        // dialog is dismissed on the next line.
        give(option(), "500");
        assertEquals(main.getString(R.string.text_error_tranfer_for_yourself), ShadowToast.getTextOfLatestToast());
        option().dismiss();
        tap("L Hi there");
        DialogFragment option = option();
        // Before the giver's bet, the transfer is refused for lack of a prediction.
        expect(option, "500", R.string.text_error_transfer_money_no_prediction);
        post("wsFootBall_Lives_Co_GameDuDoan_SetBet", "sSoDienThoai", giver, "iID_MaTran", "1000039", "iLoaiBet", "0",
                "iBet", "1000", "iBetSelect", "1");
        // Zero is refused as not positive. 9500 is more than the 9000 left after the bet. 150
        // passes both of those rules and is refused only for its unit.
        expect(option, "0", R.string.text_error_transfer_money_not_positive);
        expect(option, "9500", R.string.text_error_transfer_money_balance);
        expect(option, "150", R.string.text_error_transfer_money_unit);
        // None of these refusals closes the dialog, so the same one is reused.
        assertTrue(option.isAdded());
        option.dismiss();
        tap("L Boo");
        expect(option(), "500", R.string.text_error_transfer_money_not_existed);
        // The balances show only the bet's 1000 taken from the giver, so none of the refused
        // transfers moved any stars.
        assertEquals(9000, balance(giver));
        assertEquals(10000, balance(friend));
    }

    @Test
    public void adminBlocksAUserWhoseMessagesTheServerThenRefuses() throws Exception {
        String pest = register();
        say(pest, "Spam+spam");
        openChat();
        waitFor(() -> rows().contains("L Spam spam"));
        tap("L Spam spam");
        // Signs in as the account the server treats as admin, whose options include the block
        // button.
        signIn("0900000001", "admin123");
        tap("L Spam spam");
        DialogFragment option = option();
        View block = option.getView().findViewById(R.id.view_dialog_chat_option_btBlock);
        assertEquals(View.VISIBLE, block.getVisibility());
        block.performClick();
        // The condition posts a new message from the blocked user on every round. It holds once
        // the dialog is closed and the server answers that post with an empty array.
        waitFor(() -> !option.isAdded() && say(pest, "Again").equals("[]"));
        main.findViewById(R.id.fragment_actionbar_chat_room_ibtReLoad).performClick();
        // After a reload, the blocked user's earlier message is gone while the welcome row stays.
        waitFor(() -> !rows().contains("L Spam spam") && rows().contains("L Welcome to the chat room! Please keep it friendly."));
    }

    @Test
    public void reviewFromTheMatchChatRoomOpensTheRateDialog() {
        // These extras open MainActivity on the detail screen of a match, as from a notification.
        // The wait ends when that screen's action bar offers the chat button.
        Intent intent = new Intent().putExtra("Intent_Type", "Intent_Notification").putExtra("Ma_Tran", "1000035");
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        waitFor(() -> main.findViewById(R.id.fragment_actionbar_detail_of_match_ibtChatRoom) != null);
        main.findViewById(R.id.fragment_actionbar_detail_of_match_ibtChatRoom).performClick();
        waitFor(() -> !rows().isEmpty());
        main.findViewById(R.id.fragment_actionbar_chat_room_ibtReview).performClick();
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rate.isShowing());
        // The title is compared with the rate dialog library's own string resource.
        assertEquals(main.getString(hotchemi.android.rate.R.string.rate_dialog_title), shadowOf(rate).getTitle().toString());
    }

    private void openChat() {
        main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        navigate(R.id.drawer_iChatRoom);
    }

    private void navigate(int item) {
        NavigationView nav = main.findViewById(R.id.activity_main_navigation_view);
        // Chooses the drawer item through its menu. Idling the looper then runs the fragment
        // change this causes.
        nav.getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment content() {
        return main.getSupportFragmentManager().findFragmentById(R.id.activity_main_flContent);
    }

    /** The messages laid out on screen, "L text" for the left bubbles and "R text" for the right ones. */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        // Returns an empty list before the room exists or after it was left, so waitFor conditions
        // can call this at any time.
        if (!(content() instanceof ChatRoomFragment) || content().getView() == null) {
            return rows;
        }
        RecyclerView rcv = content().getView().findViewById(R.id.fragment_chat_room_rcvContent);
        // Only laid-out children are read. The h2000dp qualifier gives a tall screen so that more
        // messages are laid out.
        for (int i = 0; i < rcv.getChildCount(); i++) {
            TextView left = rcv.getChildAt(i).findViewById(R.id.row_recycler_view_chat_left_tvMsg);
            TextView right = rcv.getChildAt(i).findViewById(R.id.row_recycler_view_chat_right_tvMsg);
            // Rows with neither message view are skipped. A row with a left message view is
            // labelled L.
            if (left != null || right != null) {
                rows.add(left != null ? "L " + left.getText() : "R " + right.getText());
            }
        }
        return rows;
    }

    private View row(String text) {
        RecyclerView rcv = content().getView().findViewById(R.id.fragment_chat_room_rcvContent);
        View found = null;
        for (int i = 0; i < rcv.getChildCount(); i++) {
            View r = rcv.getChildAt(i);
            TextView msg = r.findViewById(text.startsWith("L") ? R.id.row_recycler_view_chat_left_tvMsg : R.id.row_recycler_view_chat_right_tvMsg);
            // substring(2) removes the "L " or "R " prefix. The loop keeps overwriting found, so
            // when several bubbles hold the same text, the last one in child order is returned.
            if (msg != null && text.substring(2).equals(msg.getText().toString())) {
                found = r;
            }
        }
        return found;
    }

    private void tap(String text) {
        View r = row(text);
        // Clicks the bubble's main view on the side given by the prefix.
        r.findViewById(text.startsWith("L") ? R.id.row_recycler_view_chat_left_viewMain : R.id.row_recycler_view_chat_right_viewMain).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in through the sign-in dialog a guest's tap just opened. */
    private void signIn(String name, String pass) {
        shadowOf(Looper.getMainLooper()).idle();
        // The sign-in dialog is added to the chat fragment's child fragment manager under the tag
        // "SingDialog".
        DialogFragment sing = (DialogFragment) content().getChildFragmentManager().findFragmentByTag("SingDialog");
        View login = sing.getDialog().getWindow().getDecorView();
        ((EditText) login.findViewById(R.id.fragment_dialog_login_et_username)).setText(name);
        ((EditText) login.findViewById(R.id.fragment_dialog_login_et_password)).setText(pass);
        login.findViewById(R.id.fragment_dialog_login_acbLogin).performClick();
        // Waits for both the signed-in state and the dialog's removal, so the next tap sees a
        // closed dialog.
        waitFor(() -> User.getInstance().isDangNhap() && !sing.isAdded());
    }

    private DialogFragment option() {
        DialogFragment option = (DialogFragment) content().getChildFragmentManager().findFragmentByTag("ChatOptionDialog");
        // Also asserts that the options dialog is actually showing.
        assertTrue(option.getDialog().isShowing());
        return option;
    }

    private void give(DialogFragment option, String amount) {
        ((EditText) option.getView().findViewById(R.id.view_dialog_chat_option_edtAmount)).setText(amount);
        option.getView().findViewById(R.id.view_dialog_chat_option_btOk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void expect(DialogFragment option, String amount, int message) {
        give(option, amount);
        // Keeps idling until the most recent dialog's message equals the given resource string.
        waitFor(() -> main.getString(message).equals(alertMessage()));
    }

    private static String alertMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView msg = d == null ? null : d.findViewById(android.R.id.message);
        return msg == null ? null : msg.getText().toString();
    }

    /** A fresh account of this test's own (10000 stars), with password pass1. */
    private String register() throws Exception {
        // The remainder keeps the name short. For example, a remainder of 12345678 on the third
        // registration gives "chat12345678x3".
        String name = "chat" + System.nanoTime() % 100000000 + "x" + ++seq;
        // The server answers "1" for a successful registration. An empty id_Device is sent.
        assertEquals("1", post("wsUsers_Register", "sSoDienThoai", name, "sMatKhau", "pass1", "id_Device", ""));
        return name;
    }

    /** Another device's message (already URL-encoded, as the app sends it). */
    private String say(String user, String msg) throws Exception {
        // A MAC other than this device's, so the message shows as a left bubble.
        return say(user, msg, "0a:0b");
    }

    private String say(String user, String msg, String mac) throws Exception {
        return post("Add_List_Chat_New", "user", user, "msg", msg, "avatar", "", "name", user, "key", "YOUR_CHAT_API_KEY",
                "sHash", mac, "sMac", mac);
    }

    private long balance(String user) throws Exception {
        // The answer is an array, and the balance is read from iBalance of its first object.
        return new JSONArray(post("wsUsers_ThongTin", "sUserName", user)).getJSONObject(0).getLong("iBalance");
    }

    private String post(String method, String... params) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            // Even indexes are names and odd indexes are values, and only values are encoded. For
            // example, ("msg", "Polled+one") becomes msg=Polled%2Bone, so the server receives the
            // literal Polled+one.
            form.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        // The method name is appended directly to the url_server resource.
        HttpURLConnection c = (HttpURLConnection) new URL(RuntimeEnvironment.getApplication().getString(R.string.url_server) + method).openConnection();
        // Turning on output makes HttpURLConnection send the request as a POST.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // The \A delimiter makes the whole body a single token. An empty body returns "".
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }
}
