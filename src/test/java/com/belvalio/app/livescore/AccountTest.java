/*
 * End-to-end Robolectric tests of the account features, run through the app's own screens and its
 * remote server. Each test starts the splash and main activities, then opens sign-in, sign-up,
 * account, rename, password or gift dialogs by clicking views. It passes waitFor conditions that
 * the expected dialog, text, toast or list row must meet. Accounts are either fixed ones the
 * server knows or new ones registered through post, with names made unique by System.nanoTime.
 * Static singletons are nulled by reflection to act as a new process, and one test registers
 * KeyStoreStandIn so AES keys can be generated and found under the AndroidKeyStore name.
 */
package com.belvalio.app.livescore;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.security.keystore.KeyGenParameterSpec;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvalio.app.livescore.activites.MainActivity;
import com.belvalio.app.livescore.activites.SplashActivity;
import com.belvalio.app.livescore.fragments.content.AccountInfoFragment;
import com.belvalio.app.livescore.fragments.main.FunctionOtherFragment;
import com.belvalio.app.livescore.manager.SharedPreferencesManager;
import com.belvalio.app.livescore.models.User;
import com.belvalio.app.livescore.utils.AdHelleper;
import com.belvalio.app.livescore.utils.Device;
import com.facebook.login.LoginManager;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestBase {
    /**
     * Controller of the main activity from the latest start; one test drives its pause, stop and
     * destroy.
     */
    private ActivityController<MainActivity> app;
    /**
     * Activity from the latest start that every view lookup goes through, so each start must come
     * before the lookups.
     */
    private MainActivity main;

    // every test is a new run of the app: no account signed in or remembered
    @Before
    public void newRun() throws Exception {
        // Nulling the cached User here means a signed-in user object from the previous test cannot
        // leak into this one.
        LoginManager.getInstance().logOut();
        forget(User.class, "user");
    }

    /**
     * A wrong password keeps the dialog open and shows the login error. The right one closes it,
     * the settings menu then lists an account row and no sign-in row, and the drawer shows display
     * name and account name.
     */
    @Test
    public void signInShowsTheAccountAndRefusesAWrongPassword() {
        start();
        Dialog d = openFromSettings(R.string.text_label_sign_in, R.id.fragment_dialog_login_acbLogin);
        fill(d, R.id.fragment_dialog_login_et_username, "0900000002", R.id.fragment_dialog_login_et_password, "wrong");
        tap(d, R.id.fragment_dialog_login_acbLogin);
        TextView note = d.findViewById(R.id.fragment_dialog_login_tvNotificatin);
        // The notice turns visible when the server's reply is handled, so it is polled instead of
        // read at once.
        waitFor(() -> note.getVisibility() == View.VISIBLE);
        assertEquals(str(R.string.text_msg_error_login), note.getText().toString());

        signIn(d, "0900000002", "minhanh1");
        RecyclerView menu = main.findViewById(R.id.fragment_setting_rcvContent);
        waitFor(() -> rows(menu, R.id.row_recycler_view_function_other_tvName).contains(str(R.string.text_label_account)));
        assertFalse(rows(menu, R.id.row_recycler_view_function_other_tvName).contains(str(R.string.text_label_sign_in)));
        assertEquals("Minh Anh|0900000002", drawer());
    }

    /**
     * The first sign-in is the unremembered one, so after exit and restart the header opens the
     * sign-in dialog again. The second is remembered, so with the singleton cleared the next start
     * still restores the account.
     */
    @Test
    public void exitSignsOutAnAccountNotRememberedAndARememberedOneSignsInAgain() throws Exception {
        start();
        Dialog d = openSignInFromHeader();
        // The click toggles Remember away from its starting state for this first sign-in.
        d.findViewById(R.id.fragment_dialog_login_ccbRemember).performClick();
        signIn(d, "tester", "tester1");
        exit();
        start();
        signIn(openSignInFromHeader(), "tester", "tester1");
        exit();
        // With the User singleton cleared, the display name at the next start has to come from the
        // app's stored login.
        forget(User.class, "user");
        start();
        waitFor(() -> "Tester".equals(User.getInstance().getNameDisplay()));
        // A signed-in header opens the account screen instead of the sign-in dialog.
        header(R.id.drawer_header_tvNameDisplay).performClick();
        waitFor(() -> "Tester".equals(text(R.id.fragment_account_info_tvAccountName)));
    }

    /**
     * KeyStoreStandIn is registered for this test alone. The stored user name must be readable
     * while the password text must not appear anywhere in the file, yet a restart with a cleared
     * singleton still signs in, so the app must get the password back with the key kept in KEYS.
     */
    @Test
    public void aRememberedPasswordIsKeptEncryptedAndStillSignsIn() throws Exception {
        Security.addProvider(new KeyStoreStandIn());
        try {
            start();
            signIn(openSignInFromHeader(), "tester", "tester1");
            SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences(
                    SharedPreferencesManager.FileSave.FILE_USER_ESTABLISH.toString(), Context.MODE_PRIVATE);
            assertEquals("tester", saved.getString("user_name", null));
            // Uses the string form of the whole map, so the password may appear in no key and no
            // value of that file.
            assertFalse(saved.getAll().toString().contains("tester1"));
            exit();
            forget(User.class, "user");
            start();
            waitFor(() -> "Tester".equals(User.getInstance().getNameDisplay()));
        } finally {
            // Removed by the name the provider's constructor sets, so later tests run without it.
            Security.removeProvider("AndroidKeyStore");
        }
    }

    /**
     * No credentials are typed: the Facebook button alone must complete a sign-in here, after
     * which the drawer shows that account's display name and numeric id.
     */
    @Test
    public void facebookSignInMakesAndShowsTheAccount() {
        start();
        Dialog d = openSignInFromHeader();
        tap(d, R.id.fragment_dialog_login_acbLoginFacebook);
        waitFor(() -> !d.isShowing());
        assertEquals("Facebook Fan|100000000000001", drawer());
    }

    /**
     * Sign-up checks, in order: all three fields empty, each banned character in the name, a space
     * in the password, a repeat that differs, and a name the server already holds.
     */
    @Test
    public void signUpFormRefusesEmptyFieldsBadCharactersAMismatchAndATakenName() {
        start();
        Dialog d = openSignInFromHeader();
        tap(d, R.id.fragment_dialog_login_tvCreateAccount);
        waitFor(() -> d.findViewById(R.id.fragment_dialog_register_acbNext) != null);
        // The register dialog must be wider than three quarters of the window, e.g. more than
        // 810px of a 1080px decor view.
        assertTrue(d.findViewById(android.R.id.content).getWidth() > main.getWindow().getDecorView().getWidth() * 3 / 4);
        signUp(d, "", "", "");
        assertEquals(str(R.string.text_msg_error_not_input_account), error(d, R.id.fragment_dialog_register_edtUserName));
        assertEquals(str(R.string.text_msg_error_not_input_pass), error(d, R.id.fragment_dialog_register_edtPass));
        assertEquals(str(R.string.text_error_no_rep_pass), error(d, R.id.fragment_dialog_register_edtRepeatPassword));
        for (String bad : new String[]{"new user", "new=user", "new;user", "new:user", "new?user"}) {
            signUp(d, bad, "secret1", "secret1");
            // bad is the assertion message, so a failure names the input that slipped through.
            assertEquals(bad, str(R.string.text_error_chart), error(d, R.id.fragment_dialog_register_edtUserName));
        }
        signUp(d, "newuser", "sec ret", "sec ret");
        assertEquals(str(R.string.text_error_pass_chart), error(d, R.id.fragment_dialog_register_edtPass));
        signUp(d, "newuser", "secret1", "secret2");
        assertEquals(str(R.string.text_error_pass_not_same), error(d, R.id.fragment_dialog_register_edtRepeatPassword));
        // A mismatch flags the repeat field alone; signUp clears errors first, so this checks that
        // no new name error was set.
        assertNull(error(d, R.id.fragment_dialog_register_edtUserName));

        signUp(d, "tester", "secret1", "secret1");
        // This error depends on the server's reply, so it is polled for.
        waitFor(() -> str(R.string.text_msg_error_phone_number_existed).equals(error(d, R.id.fragment_dialog_register_edtUserName)));
    }

    /**
     * A successful registration closes the dialog with a toast and signs the new account in, and
     * the drawer then shows the new name as both display and account name.
     */
    @Test
    public void signUpReturnsToSignInWhichSignsTheNewAccountIn() {
        start();
        Dialog d = openFromSettings(R.string.text_label_sign_up, R.id.fragment_dialog_register_acbNext);
        // nanoTime keeps the name unused across runs against the same server.
        String name = "new" + System.nanoTime();
        signUp(d, name, "secret1", "secret1");
        waitFor(() -> !d.isShowing());
        assertEquals(str(R.string.text_msg_register_ok), ShadowToast.getTextOfLatestToast());
        assertEquals(name + "|" + name, drawer());
    }

    @Test
    public void signUpOverTheDeviceLimitShowsTheLimitMessage() throws Exception {
        // Last part from nanoTime mod 90 plus 10, e.g. 1234 gives 64 + 10 = 74, so runs seldom
        // share an address.
        String mac = "0a:00:00:00:00:" + (System.nanoTime() % 90 + 10);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setMacAddress(mac);
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        // The Device singleton is cleared before and after, so a new one is built from this
        // connection info and later tests do not keep it.
        forget(Device.class, "device");
        try {
            for (int i = 0; i < 5; i++) {
                // Registers five accounts directly on the server under this device id; the limit
                // itself is decided by the server.
                post("wsUsers_Register", "sSoDienThoai=dev" + System.nanoTime() + "&sMatKhau=secret1&id_Device=" + mac);
            }
            start();
            Dialog d = openFromSettings(R.string.text_label_sign_up, R.id.fragment_dialog_register_acbNext);
            signUp(d, "dev" + System.nanoTime(), "secret1", "secret1");
            waitFor(() -> str(R.string.text_error_register_over).equals(ShadowToast.getTextOfLatestToast()));
            // The over-limit reply leaves the sign-up dialog open.
            assertTrue(d.isShowing());
        } finally {
            forget(Device.class, "device");
        }
    }

    /**
     * Opens the account screen of a fixed account from the More list and checks its figures, then
     * the detail dialog of one best-history match, then the two top lists.
     */
    @Test
    public void accountScreenShowsFiguresHistoryAndTopLists() {
        start();
        signIn(openSignInFromHeader(), "0900000002", "minhanh1");
        main.findViewById(R.id.activity_main_ibtMore).performClick();
        waitFor(() -> tapRow(R.id.fragment_function_other_rcvContent, str(R.string.text_label_account)));
        // The figures are filled in from a server reply, so the count is polled before the rest
        // are read.
        waitFor(() -> "6".equals(text(R.id.fragment_detail_account_info_tvSolandudoan)));
        assertEquals("Minh Anh", text(R.id.fragment_account_info_tvAccountName));
        assertEquals("Minh Anh", text(R.id.fragment_detail_account_info_tvHoten));
        // Five fields joined with '|' so one assertion shows them all; star amounts use '.' to
        // group thousands, as in 1.828.
        assertEquals("3|2|1|1.828 ☆|800 ☆", text(R.id.fragment_detail_account_info_tvSolandudoanthang) + "|"
                + text(R.id.fragment_detail_account_info_tvSolandudoanthua) + "|" + text(R.id.fragment_detail_account_info_tvSodudoanchoketqua)
                + "|" + text(R.id.fragment_detail_account_info_tvSaothang) + "|" + text(R.id.fragment_detail_account_info_tvSaothua));

        main.findViewById(R.id.fragment_account_info_btBestHistory).performClick();
        // tapRow returns false until the row is laid out, so waitFor keeps trying the tap.
        waitFor(() -> tapRow(R.id.fragment_account_info_best_history_rcvContent, "Real Costa - Deportivo Luna"));
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals("Real Costa - Deportivo Luna", ((TextView) detail.findViewById(R.id.view_dialog_detail_best_history_tvMatch)).getText().toString());
        assertEquals("2 - 2", ((TextView) detail.findViewById(R.id.view_dialog_detail_best_history_tvScore)).getText().toString());
        tap(detail, R.id.view_dialog_detail_best_history_tvOk);
        assertFalse(detail.isShowing());

        main.findViewById(R.id.fragment_account_info_btBestTip).performClick();
        // the two lists arrive in either order; the predictors' list is put first
        waitFor(() -> rows(main.findViewById(R.id.fragment_account_info_bet_top_rcvContent), R.id.row_recycler_view_bet_top_type_tvTitle)
                .indexOf(str(R.string.text_label_acc_top_ct)) == 0);
        RecyclerView top = main.findViewById(R.id.fragment_account_info_bet_top_rcvContent);
        assertEquals("Minh Anh", rows(top, R.id.row_recycler_view_bet_top_player_tvName).get(0));
        // The first player row, which sits under the predictors' header.
        assertEquals("Win: 3\nLose: 2", rows(top, R.id.row_recycler_view_bet_top_player_tvContent).get(0));
        // scroll row by row until the richest players' header is the first row shown
        final int[] position = {0};
        waitFor(() -> {
            // getChildAt(0) is the top row shown; player rows lack the title view, so first is
            // null for them.
            TextView first = top.getChildAt(0).findViewById(R.id.row_recycler_view_bet_top_type_tvTitle);
            if (first != null && str(R.string.text_label_acc_top_money).contentEquals(first.getText())) {
                return true;
            }
            // Clamped to the last position, e.g. with 12 items it stops at 11 and the same scroll
            // repeats.
            position[0] = Math.min(position[0] + 1, top.getAdapter().getItemCount() - 1);
            ((LinearLayoutManager) top.getLayoutManager()).scrollToPositionWithOffset(position[0], 0);
            return false;
        });
        // The money header is now the top row, so the first player row shown belongs to that list.
        assertEquals("Admin", rows(top, R.id.row_recycler_view_bet_top_player_tvName).get(0));
    }

    /**
     * Closes the activity while both top-list requests are still running. The test passes if their
     * replies, delivered to the destroyed screen, throw nothing.
     */
    @Test
    public void closingTheAppBeforeTheTopListsArrive() {
        start();
        signIn(openSignInFromHeader(), "0900000002", "minhanh1");
        main.findViewById(R.id.activity_main_ibtMore).performClick();
        waitFor(() -> tapRow(R.id.fragment_function_other_rcvContent, str(R.string.text_label_account)));
        waitFor(() -> "6".equals(text(R.id.fragment_detail_account_info_tvSolandudoan)));
        main.findViewById(R.id.fragment_account_info_btBestTip).performClick();
        // Commits the tip screen so its requests start before the activity is torn down.
        main.getSupportFragmentManager().executePendingTransactions();
        app.pause().stop().destroy();
        // both replies come back to the closed screen
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // No running and no queued AsyncTask means both replies have been posted to the main
        // looper.
        waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        // Runs those queued callbacks now; an exception in one fails the test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void renameToastsClosesAndTheAppShowsTheNewName() throws Exception {
        openAccountOfNewUser();
        main.findViewById(R.id.fragment_account_info_ibtChangeName).performClick();
        Dialog d = shown(R.id.fragment_dialog_rename_acbRename);
        tap(d, R.id.fragment_dialog_rename_acbRename);
        // An empty name is refused inside the dialog, with no server reply to wait for.
        assertEquals(str(R.string.text_msg_error_no_data_input), error(d, R.id.fragment_dialog_rename_edtName));
        ((EditText) d.findViewById(R.id.fragment_dialog_rename_edtName)).setText("Tên Mới");
        tap(d, R.id.fragment_dialog_rename_acbRename);
        waitFor(() -> !d.isShowing());
        assertEquals(str(R.string.text_msg_rename_ok), ShadowToast.getTextOfLatestToast());
        // drawer() rereads the header, so the new name must have reached it.
        assertTrue(drawer().startsWith("Tên Mới|"));
    }

    @Test
    public void changePasswordRefusesAnEmptyFieldAndAWrongOldPassword() throws Exception {
        String name = openAccountOfNewUser();
        main.findViewById(R.id.fragment_account_info_ibtChangePass).performClick();
        Dialog d = shown(R.id.fragment_dialog_change_password_acbNext);
        tap(d, R.id.fragment_dialog_change_password_acbNext);
        // The empty old password is reported on the TextInputLayout wrapper, not on the EditText.
        assertEquals(str(R.string.text_msg_error_no_data_input),
                ((TextInputLayout) d.findViewById(R.id.fragment_dialog_change_password_tilPasswordOldWrapper)).getError().toString());
        fill(d, R.id.fragment_dialog_change_password_edtPasswordNew, "secret2", R.id.fragment_dialog_change_password_edtRepeatPasswordNew, "secret2");
        ((EditText) d.findViewById(R.id.fragment_dialog_change_password_edtPassOld)).setText("wrong");
        tap(d, R.id.fragment_dialog_change_password_acbNext);
        // A wrong old password is refused by the server: a toast, and the dialog stays open.
        waitFor(() -> str(R.string.text_msg_error_change_password).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(d.isShowing());
        ((EditText) d.findViewById(R.id.fragment_dialog_change_password_edtPassOld)).setText("secret1");
        tap(d, R.id.fragment_dialog_change_password_acbNext);
        waitFor(() -> !d.isShowing());
        assertEquals(str(R.string.text_msg_change_password_ok), ShadowToast.getTextOfLatestToast());
        // Logs in directly with the new password; the reply is taken as success when it holds
        // iErrCode 1.
        assertTrue(post("wsUsers_Login", "sSoDienThoai=" + name + "&sOTP=secret2").contains("\"iErrCode\":1"));
    }

    /**
     * Each dialog is submitted and closed before its reply comes. The server must still apply the
     * change, the User singleton must get the new name, and neither dialog may be showing a second
     * later.
     */
    @Test
    public void renameAndNewPasswordClosedBeforeTheirRepliesStillTakeEffect() throws Exception {
        String name = openAccountOfNewUser();
        main.findViewById(R.id.fragment_account_info_ibtChangePass).performClick();
        Dialog p = shown(R.id.fragment_dialog_change_password_acbNext);
        fill(p, R.id.fragment_dialog_change_password_edtPasswordNew, "secret2", R.id.fragment_dialog_change_password_edtRepeatPasswordNew, "secret2");
        ((EditText) p.findViewById(R.id.fragment_dialog_change_password_edtPassOld)).setText("secret1");
        p.findViewById(R.id.fragment_dialog_change_password_acbNext).performClick();
        p.findViewById(R.id.fragment_dialog_change_password_ibtClose).performClick();
        // Commits the dismissal at once, so the reply finds the dialog already gone.
        closeNow();
        waitFor(() -> post("wsUsers_Login", "sSoDienThoai=" + name + "&sOTP=secret2").contains("\"iErrCode\":1"));

        main.findViewById(R.id.fragment_account_info_ibtChangeName).performClick();
        Dialog d = shown(R.id.fragment_dialog_rename_acbRename);
        ((EditText) d.findViewById(R.id.fragment_dialog_rename_edtName)).setText("Tên Khác");
        d.findViewById(R.id.fragment_dialog_rename_acbRename).performClick();
        d.findViewById(R.id.fragment_dialog_rename_acbCance).performClick();
        closeNow();
        waitFor(() -> "Tên Khác".equals(User.getInstance().getNameDisplay()));
        // A full second of wall time gives any late reply the chance to show a dialog again before
        // the check.
        long until = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > until);
        assertFalse(p.isShowing() || d.isShowing());
    }

    @Test
    public void giftAddsTheServersStarsOnceADay() throws Exception {
        openAccountOfNewUser();
        // Starting balance of a new account, with two spaces before the star.
        assertEquals("10.000  ☆", text(R.id.fragment_account_info_tvCountStar));
        // a video closed before its reward asks for no gift
        Field video = AdHelleper.class.getDeclaredField("rewardedVideoAd");
        video.setAccessible(true);
        Object watched = video.get(AdHelleper.getInstance());
        // The ad helper's private video is swapped for one whose show does nothing, so the video
        // never plays.
        video.set(AdHelleper.getInstance(), new RewardedVideoAd() {
            @Override
            public void show() {
            }
        });
        try {
            main.findViewById(R.id.fragment_account_info_ibtGift).performClick();
            AlertDialog confirm = (AlertDialog) shown(android.R.id.message);
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            long until = System.currentTimeMillis() + 1000;
            waitFor(() -> System.currentTimeMillis() > until);
            // No dialog appeared within that second, so the latest one is still the confirm.
            assertEquals(confirm, ShadowDialog.getLatestDialog());
        } finally {
            // Restored so the gift() calls below use the helper's own video.
            video.set(AdHelleper.getInstance(), watched);
        }
        // The first gift adds 1000: 10.000 becomes 11.000, shown with a single space before the
        // star.
        assertEquals("You received 1000 stars as today's gift.", gift());
        assertEquals("11.000 ☆", text(R.id.fragment_account_info_tvCountStar));
        // A second gift the same day is refused and the balance stays.
        assertEquals("You have already received today's gift. Come back tomorrow.", gift());
        assertEquals("11.000 ☆", text(R.id.fragment_account_info_tvCountStar));
    }

    /**
     * The cart shows the top-up message. Confirming logout returns to the More screen, where the
     * header opens sign-in again.
     */
    @Test
    public void cartOpensTopUpAndLogoutAsksThenSignsOutToMore() {
        start();
        signIn(openSignInFromHeader(), "tester", "tester1");
        header(R.id.drawer_header_tvNameDisplay).performClick();
        waitFor(() -> main.findViewById(R.id.fragment_account_info_ibtCart) != null);
        main.findViewById(R.id.fragment_account_info_ibtCart).performClick();
        Dialog topUp = shown(android.R.id.message);
        assertEquals(str(R.string.text_msg_top_up_star), ((TextView) topUp.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) topUp).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        main.findViewById(R.id.fragment_actionbar_account_info_ibt_Logout).performClick();
        AlertDialog ask = (AlertDialog) shown(android.R.id.message);
        assertEquals(str(R.string.text_msg_logout_account), ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // As in exit(), the negative button is the one that confirms.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.activity_main_flContent) instanceof FunctionOtherFragment);
        // After logout the header must open the sign-in dialog, or the wait inside fails.
        openSignInFromHeader();
    }

    /** The device's key store (Robolectric has none): AES keys kept in memory. */
    public static class KeyStoreStandIn extends Provider {
        /**
         * Static and shared by Store and Generator, so keys outlive the provider's removal and
         * stay for later tests in the same JVM.
         */
        static final Map<String, Key> KEYS = new HashMap<>();

        public KeyStoreStandIn() {
            // Registered under the name the app asks for, so KeyStore lookups of that type reach
            // Store and AES key generation reaches Generator.
            super("AndroidKeyStore", 1.0, "key store stand-in");
            put("KeyStore.AndroidKeyStore", Store.class.getName());
            put("KeyGenerator.AES", Generator.class.getName());
        }

        public static class Store extends KeyStoreSpi {
            /**
             * Looks keys up by alias in KEYS and ignores the password.
             */
            public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
            public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
            public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
            public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
            public int engineSize() { return KEYS.size(); }
            public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
            /**
             * Load and store do nothing, since the keys live in the map alone.
             */
            public void engineLoad(InputStream stream, char[] password) { }
            public void engineStore(OutputStream stream, char[] password) { }
            /**
             * No certificates are kept and the entry setters do nothing, so keys enter KEYS
             * through Generator alone.
             */
            public Certificate[] engineGetCertificateChain(String alias) { return null; }
            public Certificate engineGetCertificate(String alias) { return null; }
            public Date engineGetCreationDate(String alias) { return null; }
            public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { }
            public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { }
            public void engineSetCertificateEntry(String alias, Certificate cert) { }
            public boolean engineIsCertificateEntry(String alias) { return false; }
            public String engineGetCertificateAlias(Certificate cert) { return null; }
        }

        public static class Generator extends KeyGeneratorSpi {
            private String alias;

            /**
             * Takes the alias from the KeyGenParameterSpec; a spec of any other type throws
             * ClassCastException.
             */
            protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) { alias = ((KeyGenParameterSpec) spec).getKeystoreAlias(); }
            /**
             * Without a spec the alias stays null, and a generated key would be stored under null.
             */
            protected void engineInit(SecureRandom random) { }
            protected void engineInit(int size, SecureRandom random) { }

            protected SecretKey engineGenerateKey() {
                // 32 random bytes give a 256-bit AES key, stored under the alias before it is
                // returned so Store later finds the same key.
                byte[] bytes = new byte[32];
                new SecureRandom().nextBytes(bytes);
                SecretKey key = new SecretKeySpec(bytes, "AES");
                KEYS.put(alias, key);
                return key;
            }
        }
    }

    // a new run of the app (a new process) builds its singletons again
    private static void forget(Class<?> c, String field) throws Exception {
        // Static fields only: null is passed as the instance, then null as the new value.
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    private void start() {
        // The splash must finish before MainActivity is built, following the app's launch; setup
        // takes the activity through create, start and resume.
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(splash::isFinishing);
        app = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        main = app.get();
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private String text(int id) {
        // Null when the view is not in the current layout, so polling conditions can run before
        // the screen appears.
        TextView t = main.findViewById(id);
        return t == null ? null : t.getText().toString();
    }

    private View header(int id) {
        // Views of the drawer header, which lives in the NavigationView's first header rather than
        // the main layout.
        return ((NavigationView) main.findViewById(R.id.activity_main_navigation_view)).getHeaderView(0).findViewById(id);
    }

    // opens the drawer and reads its header: display name | account name
    private String drawer() {
        DrawerLayout layout = main.findViewById(R.id.drawer_layout);
        // Closing and then opening without animation makes the header show its current texts
        // before they are read.
        layout.closeDrawer(GravityCompat.START, false);
        layout.openDrawer(GravityCompat.START, false);
        waitFor(() -> true);
        return ((TextView) header(R.id.drawer_header_tvNameDisplay)).getText() + "|" + ((TextView) header(R.id.drawer_header_tvNameAccount)).getText();
    }

    // the account screen's closed dialog is gone before any reply comes
    private void closeNow() {
        // The dialogs belong to the content fragment's child fragment manager, so that is the one
        // whose pending work is run.
        main.getSupportFragmentManager().findFragmentById(R.id.activity_main_flContent).getChildFragmentManager().executePendingTransactions();
    }

    // the latest dialog, once it holds the view
    private static Dialog shown(int id) {
        // Showing and holding the view are both checked, since a dismissed or different dialog can
        // still be the latest.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static void tap(Dialog d, int id) {
        d.findViewById(id).performClick();
        // An always-true condition, called for its waiting step alone after the click.
        waitFor(() -> true);
    }

    private static void fill(Dialog d, int id1, String s1, int id2, String s2) {
        ((EditText) d.findViewById(id1)).setText(s1);
        ((EditText) d.findViewById(id2)).setText(s2);
    }

    private static String error(Dialog d, int id) {
        // Null when no error is set, so assertNull can check a field that was cleared.
        CharSequence e = ((EditText) d.findViewById(id)).getError();
        return e == null ? null : e.toString();
    }

    private Dialog openSignInFromHeader() {
        header(R.id.drawer_header_tvNameDisplay).performClick();
        // Waits for the login button, so a header that opened anything else makes the wait fail.
        return shown(R.id.fragment_dialog_login_acbLogin);
    }

    private Dialog openFromSettings(int item, int view) {
        // More, then the settings button, then the menu row with the item's text; view decides
        // which dialog must appear.
        main.findViewById(R.id.activity_main_ibtMore).performClick();
        waitFor(() -> main.findViewById(R.id.fragment_actionbar_function_other_ibtSetting) != null);
        main.findViewById(R.id.fragment_actionbar_function_other_ibtSetting).performClick();
        waitFor(() -> tapRow(R.id.fragment_setting_rcvContent, str(item)));
        return shown(view);
    }

    private static void signIn(Dialog d, String name, String pass) {
        fill(d, R.id.fragment_dialog_login_et_username, name, R.id.fragment_dialog_login_et_password, pass);
        tap(d, R.id.fragment_dialog_login_acbLogin);
        // A closed dialog marks a successful sign-in; a refused one stays open and the wait fails.
        waitFor(() -> !d.isShowing());
    }

    private static void signUp(Dialog d, String name, String pass, String repeat) {
        // Clears earlier errors so each assertion sees only this attempt's.
        for (int id : new int[]{R.id.fragment_dialog_register_edtUserName, R.id.fragment_dialog_register_edtPass, R.id.fragment_dialog_register_edtRepeatPassword}) {
            ((EditText) d.findViewById(id)).setError(null);
        }
        fill(d, R.id.fragment_dialog_register_edtUserName, name, R.id.fragment_dialog_register_edtPass, pass);
        ((EditText) d.findViewById(R.id.fragment_dialog_register_edtRepeatPassword)).setText(repeat);
        tap(d, R.id.fragment_dialog_register_acbNext);
    }

    // back with no history left: the exit dialog, then OK
    private void exit() {
        // Switching to the live-score screen first leaves no back history, so back asks to exit.
        main.findViewById(R.id.activity_main_ibtLiveScore).performClick();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog ask = (AlertDialog) shownDialogWithMessage(str(R.string.text_msg_exit_app));
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The finished activity ends this run; start() has to be called again before the next one.
        waitFor(main::isFinishing);
    }

    private static List<String> rows(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        // Reads only the laid-out child views, so rows scrolled away are left out; a null list
        // gives an empty list.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(textId);
            if (t != null) {
                texts.add(t.getText().toString());
            }
        }
        return texts;
    }

    // taps the row of the list that shows the text; false while no such row is shown
    private boolean tapRow(int listId, String text) {
        RecyclerView list = main.findViewById(listId);
        // Same row walk as rows(); stops and clicks at the first row whose text matches.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text.equals(textOf(row))) {
                row.performClick();
                return true;
            }
        }
        return false;
    }

    private static String textOf(View row) {
        // Tries the More-list name view, then the best-history match view; the first present wins,
        // else null.
        for (int id : new int[]{R.id.row_recycler_view_function_other_tvName, R.id.row_recycler_view_best_history_tvMatch}) {
            TextView t = row.findViewById(id);
            if (t != null) {
                return t.getText().toString();
            }
        }
        return null;
    }

    // a fresh account of this test, signed in, its account screen open from the drawer header
    private String openAccountOfNewUser() throws Exception {
        String name = "acc" + System.nanoTime();
        // The server's reply to this registration must be exactly 1, with an empty device id.
        assertEquals("1", post("wsUsers_Register", "sSoDienThoai=" + name + "&sMatKhau=secret1&id_Device="));
        start();
        signIn(openSignInFromHeader(), name, "secret1");
        header(R.id.drawer_header_tvNameDisplay).performClick();
        // The header click must lead to the account screen, which shows the name was signed in.
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.activity_main_flContent) instanceof AccountInfoFragment);
        return name;
    }

    // gift: confirm the video, read the server's message, OK
    private String gift() {
        main.findViewById(R.id.fragment_account_info_ibtGift).performClick();
        AlertDialog confirm = (AlertDialog) shown(android.R.id.message);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The server's message arrives in a new dialog after the reply, so the wait is for a
        // showing dialog other than the confirm.
        waitFor(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog told = (AlertDialog) ShadowDialog.getLatestDialog();
        String mess = ((TextView) told.findViewById(android.R.id.message)).getText().toString();
        // The negative button closes the message dialog.
        told.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !told.isShowing());
        return mess;
    }

    private static String post(String method, String form) throws Exception {
        // Address from resources plus the method name; setDoOutput makes the request a POST with
        // the form as its UTF-8 body, and the raw reply text is returned.
        HttpURLConnection c = (HttpURLConnection) new URL(str(R.string.url_server) + method).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
