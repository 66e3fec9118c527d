/*
 * Drives the main screen under Robolectric to check the More list, the settings list and the
 * language switch. Each test starts the app with NationsTest.startApp, taps views by id, and waits
 * with waitFor until the content frame holds the expected fragment and a RecyclerView shows
 * exactly the expected first texts, using NationsTest's rows and row. The signed-in user and the
 * chosen language outlive a single test, so one method resets them before and after each test. The
 * main field is set by each test before any helper reads it.
 */
package com.belvalio.app.livescore;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.belvalio.app.livescore.activites.MainActivity;
import com.belvalio.app.livescore.dialogs.SingDialog;
import com.belvalio.app.livescore.fragments.content.BetMatchFragment;
import com.belvalio.app.livescore.fragments.content.ChatRoomFragment;
import com.belvalio.app.livescore.fragments.content.NewsFragment;
import com.belvalio.app.livescore.fragments.content.SettingFragment;
import com.belvalio.app.livescore.fragments.main.FunctionOtherFragment;
import com.belvalio.app.livescore.fragments.main.LiveScoreFragment;
import com.belvalio.app.livescore.models.User;
import com.belvalio.app.livescore.utils.LanguageHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static com.belvalio.app.livescore.NationsTest.row;
import static com.belvalio.app.livescore.NationsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A 2000dp-tall screen lets every row lay out at once, so rows and row, which read only the
 * RecyclerView's attached children, see all the entries.
 */
@Config(qualifiers = "h2000dp")
public class MoreTest extends AppTestBase {

    /**
     * The More entries in English and in display order; the first five line up, index by index,
     * with the screens list in moreEntriesOpenTheirScreensAndActions.
     */
    private static final List<String> MORE = Arrays.asList("Live score", "Hot news", "Prediction game", "Account",
            "Chat room", "Facebook fan page", "Language");

    private MainActivity main;

    // the app keeps who is signed in and the language for the whole process: each test starts signed out, in English
    @Before
    @After
    public void signedOutInEnglish() {
        User.getInstance().logout();
        LanguageHelper.getInstance(RuntimeEnvironment.getApplication()).saveLanguageSelected("en");
    }

    /**
     * The fragment now in the main content frame, or null while the frame is empty.
     */
    private Fragment content() {
        return main.getSupportFragmentManager().findFragmentById(R.id.activity_main_flContent);
    }

    /**
     * The swap may not be done when a click returns, so this polls until the frame holds an
     * instance of type and then returns it cast.
     */
    private <T extends Fragment> T open(Class<T> type) {
        waitFor(() -> type.isInstance(content()));
        return type.cast(content());
    }

    /**
     * Waits for the view to exist, then until its rows equal entries in both order and count, so a
     * list that is still loading or shows other entries keeps the wait going.
     */
    private RecyclerView list(int id, List<String> entries) {
        waitFor(() -> main.findViewById(id) != null);
        RecyclerView list = main.findViewById(id);
        waitFor(() -> rows(list).equals(entries));
        return list;
    }

    /**
     * Called again before each entry tap, because each tap navigates away from the More screen;
     * returns the list only once all seven English entries are shown.
     */
    private RecyclerView more() {
        main.findViewById(R.id.activity_main_ibtMore).performClick();
        open(FunctionOtherFragment.class);
        return list(R.id.fragment_function_other_rcvContent, MORE);
    }

    @Test
    public void moreEntriesOpenTheirScreensAndActions() {
        main = NationsTest.startApp();
        List<Class<? extends Fragment>> screens = Arrays.asList(LiveScoreFragment.class, NewsFragment.class,
                BetMatchFragment.class, SettingFragment.class, ChatRoomFragment.class);
        // Entry i must open screens[i]: for example, i = 3 taps Account and expects
        // SettingFragment.
        for (int i = 0; i < screens.size(); i++) {
            row(more(), MORE.get(i)).performClick();
            open(screens.get(i));
        }
        row(more(), "Facebook fan page").performClick();
        // The fan-page entry starts a VIEW intent instead of a fragment, and Robolectric records
        // it rather than launching it.
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://www.facebook.com/examplefanpage", page.getDataString());
        row(more(), "Language").performClick();
        // Language opens an AlertDialog rather than a screen.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void settingsEntriesFollowTheSignIn() {
        main = NationsTest.startApp();
        // Settings is reached here from the live-score action bar and below from the More action
        // bar; both show the signed-out entries.
        main.findViewById(R.id.fragment_actionbar_live_score_ibtSetting).performClick();
        open(SettingFragment.class);
        List<String> signedOut = Arrays.asList("Sign up", "Sign in", "Chat room", "Language");
        list(R.id.fragment_setting_rcvContent, signedOut);
        more();
        main.findViewById(R.id.fragment_actionbar_function_other_ibtSetting).performClick();
        SettingFragment settings = open(SettingFragment.class);
        row(list(R.id.fragment_setting_rcvContent, signedOut), "Sign in").performClick();
        // The sign-in dialog is a child of the settings fragment and is found by its tag; its view
        // exists later than the fragment, hence the second wait.
        waitFor(() -> settings.getChildFragmentManager().findFragmentByTag("SingDialog") != null);
        SingDialog sign = (SingDialog) settings.getChildFragmentManager().findFragmentByTag("SingDialog");
        waitFor(() -> sign.getDialog().findViewById(R.id.fragment_dialog_login_et_username) != null);
        ((EditText) sign.getDialog().findViewById(R.id.fragment_dialog_login_et_username)).setText("tester");
        ((EditText) sign.getDialog().findViewById(R.id.fragment_dialog_login_et_password)).setText("tester1");
        sign.getDialog().findViewById(R.id.fragment_dialog_login_acbLogin).performClick();
        // After login, Sign up and Sign in give way to Account.
        list(R.id.fragment_setting_rcvContent, Arrays.asList("Account", "Chat room", "Language"));
    }

    @Test
    public void settingsSignInTheRememberedAccount() {
        main = NationsTest.startApp();
        // Remembering an account after start-up is enough for settings to open already signed in,
        // without the dialog.
        User.getInstance().rememberAccount("tester", "tester1");
        main.findViewById(R.id.fragment_actionbar_live_score_ibtSetting).performClick();
        open(SettingFragment.class);
        list(R.id.fragment_setting_rcvContent, Arrays.asList("Account", "Chat room", "Language"));
    }

    @Test
    public void languageSwitchesScreenAndDrawer() {
        // the user had chosen Vietnamese
        LanguageHelper.getInstance(RuntimeEnvironment.getApplication()).saveLanguageSelected("vi");
        main = NationsTest.startApp();
        main.findViewById(R.id.activity_main_ibtMore).performClick();
        // Because the app starts in Vietnamese, both the More list and the drawer's language item
        // show Vietnamese titles.
        RecyclerView list = list(R.id.fragment_function_other_rcvContent, Arrays.asList("Tỷ số trực tuyến", "Tin nóng",
                "Trò chơi dự đoán", "Tài khoản", "Phòng trò chuyện", "Trang Facebook", "Ngôn ngữ"));
        assertEquals("Ngôn ngữ", menuTitle());
        row(list, "Ngôn ngữ").performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button offers English; tapping it must relabel the list and the drawer in
        // place and save "en".
        assertEquals("Tiếng Anh", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        list(R.id.fragment_function_other_rcvContent, MORE);
        assertEquals("Language", menuTitle());
        assertEquals("en", LanguageHelper.getInstance(main).getLanguageSelected());
    }

    /**
     * Reads the drawer's language item from the NavigationView menu, to check that the drawer
     * follows the language as well.
     */
    private String menuTitle() {
        return ((android.support.design.widget.NavigationView) main.findViewById(R.id.activity_main_navigation_view))
                .getMenu().findItem(R.id.drawer_iLanguage).getTitle().toString();
    }
}
