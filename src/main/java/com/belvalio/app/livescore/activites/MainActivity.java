/*
 * Hosts the app: a content container switched through FragmentHelper, a bottom row of buttons in
 * llFunction, a navigation drawer and a collapsing app bar. Row buttons and drawer items build a
 * new screen and replace the content; screens report back through OnFragmentSelectedListener to
 * highlight a button and through OnVisibilityView to show or hide the row, while app bar offsets
 * and slide animations also toggle the row, guarded by isRuningAnimation and isSetVisibility. A
 * connectivity receiver is registered while resumed, and a language change reloads resources, the
 * content and the drawer menu.
 */
package com.belvalio.app.livescore.activites;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.dialogs.SingDialog;
import com.belvalio.app.livescore.fragments.content.BetMatchFragment;
import com.belvalio.app.livescore.fragments.content.ChatRoomFragment;
import com.belvalio.app.livescore.fragments.content.DetailMatchFragment;
import com.belvalio.app.livescore.fragments.content.NewsFragment;
import com.belvalio.app.livescore.fragments.main.FavoriteMatchFragment;
import com.belvalio.app.livescore.fragments.main.FunctionOtherFragment;
import com.belvalio.app.livescore.fragments.main.LiveNationsFragment;
import com.belvalio.app.livescore.fragments.main.LiveScoreFragment;
import com.belvalio.app.livescore.fragments.main.NationsFragment;
import com.belvalio.app.livescore.fragments.main.RankingNationFragment;
import com.belvalio.app.livescore.interfaces.OnFragmentSelectedListener;
import com.belvalio.app.livescore.interfaces.OnVisibilityView;
import com.belvalio.app.livescore.models.User;
import com.belvalio.app.livescore.moduls.DrawerHeader;
import com.belvalio.app.livescore.receives.ConnectReciver;
import com.belvalio.app.livescore.utils.FragmentHelper;
import com.belvalio.app.livescore.utils.LanguageHelper;
import com.belvalio.app.livescore.utils.OtherUtils;
import com.belvalio.app.livescore.utils.ViewSelector;

import io.github.rockerhieu.emojiconize.Emojiconize;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class MainActivity extends AppCompatActivity implements View.OnClickListener,
        AppBarLayout.OnOffsetChangedListener, Animation.AnimationListener, OnVisibilityView,
        OnFragmentSelectedListener, NavigationView.OnNavigationItemSelectedListener,
        User.OnChangeLanguageListener, ConnectReciver.OnConnectNetworkListener {

    private LinearLayout llFunction;
    /**
     * True while a slide animation on llFunction runs; offset changes leave the row alone
     * meanwhile.
     */
    private AtomicBoolean isRuningAnimation;
    private AppBarLayout abLayout;
    /**
     * Set when a screen has fixed the row's visibility through onVisibility; app bar offsets then
     * no longer change it.
     */
    private boolean isSetVisibility;
    private Animation anSlideUp;
    private Animation anSlideDown;
    private DrawerLayout mDrawerLayout;
    private NavigationView navigationView;
    private FragmentHelper fragmentHelper;
    /**
     * Created once in onCreate, then registered and unregistered with each resume and pause.
     */
    private ConnectReciver connectReciver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Emojiconize is set up before super.onCreate, ahead of any view inflation.
        Emojiconize.activity(this).go();
        super.onCreate(savedInstanceState);
        LanguageHelper languageHelper=LanguageHelper.getInstance(this);
        // The saved language is loaded before setContentView, so the views inflate after it is
        // applied.
        languageHelper.loadLanguage(this);
        setContentView(R.layout.activity_main);
        llFunction = findViewById(R.id.activity_main_llFunction);
        abLayout = findViewById(R.id.activity_main_abLayout);
        abLayout.addOnOffsetChangedListener(this);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.activity_main_navigation_view);
        isRuningAnimation = new AtomicBoolean(false);
        isSetVisibility = false;
        connectReciver = new ConnectReciver();
        connectReciver.setOnConnectNetworkListener(this);
        fragmentHelper = FragmentHelper.getInstance();
        // Runs last because it needs fragmentHelper, set just above, to place the first screen.
        checkFragmentContent();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Listeners are set again on each start for every child of the row, so a button added to
        // the layout needs no other wiring.
        for (int i = 0; i < llFunction.getChildCount(); i++) {
            View viewChild = llFunction.getChildAt(i);
            viewChild.setOnClickListener(this);
        }
        // anSlideDown holds the slide_up resource and anSlideUp the slide_down one; onAnimationEnd
        // hides the row only after anSlideUp.
        anSlideDown = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        anSlideUp = AnimationUtils.loadAnimation(this, R.anim.slide_down);
        anSlideDown.setAnimationListener(this);
        anSlideUp.setAnimationListener(this);
        // The header is added only when none exists, so later starts of the activity don't stack
        // duplicate headers.
        if (navigationView.getHeaderCount() == 0) {
            DrawerHeader drawerHeader = new DrawerHeader(this, mDrawerLayout, R.mipmap.ic_launcher, R.string.text_label_drawer_open, R.string.text_label_drawer_close);
            navigationView.addHeaderView(drawerHeader.getView());
            navigationView.setNavigationItemSelectedListener(this);
            mDrawerLayout.setDrawerListener(drawerHeader);
        }
    }

    /**
     * An Intent_Type extra opens the match detail screen with the intent's extras as its
     * arguments; any other launch opens live scores.
     */
    private void checkFragmentContent() {
        Intent intent = getIntent();
        String intentType = intent.getStringExtra("Intent_Type");
        if (intentType != null) {
            DetailMatchFragment detailMatchFragment = new DetailMatchFragment();
            String maTran = intent.getStringExtra("Ma_Tran");
            // getExtras is non-null here because Intent_Type was just read from it.
            Bundle paramst = intent.getExtras();
            paramst.putString("Ma_Tran", maTran);
            detailMatchFragment.setArguments(paramst);
            changeFragment(detailMatchFragment);
        } else {
            setLiveScoreFragment();
        }
    }

    public void setLiveScoreFragment() {
        LiveScoreFragment liveScoreFragment = new LiveScoreFragment();
        // The screen gets this activity as its row visibility callback before it is shown.
        liveScoreFragment.setOnVisibilityViewFunction(this);
        changeFragment(liveScoreFragment);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with registerReceiver in onResume; unregistering a receiver that isn't registered
        // throws, so the two calls must stay in matching callbacks.
        unregisterReceiver(connectReciver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        User user = User.getInstance();
        // Each resume asks User to check auto login before the receiver starts listening.
        user.checkAutologin();
        IntentFilter intentFilter = new IntentFilter();
        // Only connectivity change broadcasts reach connectReciver.
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectReciver,intentFilter);
    }

    @Override
    public void onClick(View v) {
        // Each case builds a new screen instance, so returning to a tab starts it fresh.
        switch (v.getId()) {
            case R.id.activity_main_ibtLiveScore: {
                setLiveScoreFragment();
                break;
            }
            case R.id.activity_main_ibtNational: {
                NationsFragment nationsFragment = new LiveNationsFragment();
                nationsFragment.setOnVisibilityViewFunction(this);
                changeFragment(nationsFragment);
                break;
            }
            case R.id.activity_main_ibtFavorite: {
                FavoriteMatchFragment favoriteMatchFragment = new FavoriteMatchFragment();
                changeFragment(favoriteMatchFragment);
                break;
            }
            case R.id.activity_main_ibtRating: {
                NationsFragment nationsFragment = new RankingNationFragment();
                nationsFragment.setOnVisibilityViewFunction(this);
                changeFragment(nationsFragment);
                break;
            }
            case R.id.activity_main_ibtMore: {
                FunctionOtherFragment functionOtherFragment = new FunctionOtherFragment();
                changeFragment(functionOtherFragment);
                break;
            }
        }
        // Runs for any clicked child, whether a case matched or not, so the back stack is emptied
        // after every row click.
        fragmentHelper.removeAllFragmentStack();
    }

    private void changeFragment(Fragment fragment) {
        fragmentHelper.changeFragment(this, fragment, R.id.activity_main_flContent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        boolean wentBack = fragmentHelper.backFragment(getSupportFragmentManager());
        if (!wentBack) {
            showDialogConfirm();
        }

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here and never reaches super.onKeyDown; if FragmentHelper
        // returns false, the exit dialog and, when its conditions hold, the rate dialog are both
        // requested.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean wentBack = fragmentHelper.backFragment(getSupportFragmentManager());
            if (!wentBack) {
                showDialogConfirm();
                OtherUtils.getInstance().showAppRateDialogIfMeetsConditions(this,null);
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    private void showDialogConfirm() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.text_label_exit);
        builder.setMessage(R.string.text_msg_exit_app);
        // The negative button carries the OK label and exits; the positive one carries the cancel
        // label and only dismisses.
        builder.setNegativeButton(R.string.text_label_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                User user=User.getInstance();
                // A session is kept across exit only when the account is remembered; otherwise
                // logout runs before finish.
                if(!user.hasRememberAccount()){
                    user.logout();
                }
                finish();
            }
        });
        builder.setPositiveButton(R.string.text_label_cance, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int heightAppbar = appBarLayout.getHeight();
        // Only the two ends act: with a bar height of 168, an offset of -168 hides the row and 0
        // shows it, while offsets in between leave it as is. Both are skipped while an animation
        // runs or a screen has fixed the visibility.
        if (heightAppbar == verticalOffset * -1) {
            if (!isRuningAnimation.get() && !isSetVisibility) {
                llFunction.setVisibility(View.GONE);
            }
        } else if (verticalOffset == 0) {
            if (!isRuningAnimation.get() && !isSetVisibility) {
                llFunction.setVisibility(View.VISIBLE);
            }
        }
    }

    private void startAnimationLayoutFinction(final Animation animation) {
        llFunction.postDelayed(new Runnable() {
            @Override
            public void run() {
                llFunction.clearAnimation();
                llFunction.startAnimation(animation);
            }
        }, 700);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        isRuningAnimation.set(true);
        // The offset listener is detached during the animation so app bar movement can't change
        // the row mid-slide, and the row is made visible so the slide can be seen.
        abLayout.removeOnOffsetChangedListener(this);
        llFunction.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        isRuningAnimation.set(false);
        // Only anSlideUp leaves the row hidden; the other animation leaves it visible as
        // onAnimationStart set it.
        if (animation.equals(anSlideUp)) {
            llFunction.setVisibility(View.GONE);
        }
        // The listener is re-added only after 500 ms, so offsets reported in that window don't
        // touch the row.
        abLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                abLayout.addOnOffsetChangedListener(MainActivity.this);
            }
        }, 500);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }


    @Override
    public void onVisibility(int visibility) {
        // VISIBLE and GONE set the row and the lock flag together; -2 only locks and -1 only
        // unlocks, leaving the current visibility; any other value, such as INVISIBLE, changes
        // nothing.
        switch (visibility) {
            case View.VISIBLE: {
                isSetVisibility = false;
                llFunction.setVisibility(visibility);
                break;
            }
            case View.GONE: {
                isSetVisibility = true;
                llFunction.setVisibility(visibility);
                break;
            }
            case -2: {
                isSetVisibility = true;
                break;
            }
            case -1: {
                isSetVisibility = false;
                break;
            }
        }
    }

    @Override
    public void onFragmentSelected(int position) {
        // position is an index into llFunction's children and must be within its child count.
        // Fragments restored in super.onCreate come before llFunction; the screen put by
        // checkFragmentContent highlights its own button.
        if (llFunction != null) {
            ViewSelector.setViewSelect(llFunction, llFunction.getChildAt(position));
        }
    }

    /**
     * Returning false keeps NavigationView from marking the tapped item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        mDrawerLayout.closeDrawers();
        switch (item.getItemId()) {
            case R.id.drawer_iLiveScore: {
                setLiveScoreFragment();
                break;
            }
            case R.id.drawer_iHotNew: {
                NewsFragment newsFragment = new NewsFragment();
                fragmentHelper.changeFragment(this, newsFragment, R.id.activity_main_flContent);
                break;
            }
            case R.id.drawer_iGame: {
                BetMatchFragment betMatchFragment = new BetMatchFragment();
                fragmentHelper.changeFragment(this, betMatchFragment, R.id.activity_main_flContent);
                // Game and chat highlight the row's fifth child, index 4, so the row needs at
                // least five children.
                onFragmentSelected(4);
                break;
            }
            case R.id.drawer_iChatRoom: {
                ChatRoomFragment chatRoomFragment = new ChatRoomFragment();
                fragmentHelper.changeFragment(this, chatRoomFragment, R.id.activity_main_flContent);
                onFragmentSelected(4);
                break;
            }
            case R.id.drawer_iFanpageFacebook: {
                OtherUtils otherUtils = OtherUtils.getInstance();
                otherUtils.openFanPageFacebook(this);
                break;
            }
            case R.id.drawer_iSingup: {
                OtherUtils otherUtils = OtherUtils.getInstance();
                otherUtils.showSingDialog(getSupportFragmentManager(), SingDialog.SING_UP, null);
                break;
            }
            case R.id.drawer_iSingin: {
                OtherUtils otherUtils = OtherUtils.getInstance();
                otherUtils.showSingDialog(getSupportFragmentManager(), SingDialog.SING_IN, null);
                break;
            }
            case R.id.drawer_iLanguage: {
                User user=User.getInstance();
                // Registering first makes onChangeLanguage the callback in place when
                // changeLanguage runs.
                user.setOnChangeLanguageListener(this);
                user.changeLanguage(this);
                break;
            }

        }
        return false;
    }

    @Override
    public void onChangeLanguage(String lang) {
        LanguageHelper languageHelper=LanguageHelper.getInstance(this);
        languageHelper.saveLanguageSelected(lang);
        Locale.setDefault(new Locale(lang));
        Configuration config = new Configuration();
        config.locale = new Locale(lang);
        onConfigurationChanged(config);
    }

    /**
     * Collapses the app bar from code: the bar's behavior receives a fling with zero x velocity, a
     * y velocity equal to the llActionbar height, and consumed set to true.
     */
    public void scrollOverActionbar() {
        View view=findViewById(R.id.activity_main_llActionbar);
        CoordinatorLayout coordinatorLayout = findViewById(R.id.activity_main_cdlActionbar);
        AppBarLayout abActionbar = findViewById(R.id.activity_main_abLayout);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) abActionbar.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
        // The behavior can be null before the CoordinatorLayout has resolved it, so the fling is
        // skipped then.
        if (behavior != null) {
            behavior.onNestedFling(coordinatorLayout, abActionbar, null, 0, view.getHeight(), true);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Base resources are updated first so the fragment reload and menu inflation below read
        // strings in the new locale.
        getBaseContext().getResources().updateConfiguration(newConfig, getBaseContext().getResources().getDisplayMetrics());
        FragmentHelper fragmentHelper=FragmentHelper.getInstance();
        fragmentHelper.reLoadFragment(getSupportFragmentManager(), R.id.activity_main_flContent);
        // The menu is cleared before inflating, otherwise the drawer items would be added a second
        // time.
        navigationView.getMenu().clear();
        navigationView.inflateMenu(R.menu.drawer);
    }

    @Override
    public void onConnected(NetworkInfo netInfo) {
        // A null NetworkInfo counts as no connection, the same as one that is neither connected
        // nor connecting.
        if (netInfo == null || !netInfo.isConnectedOrConnecting()) {
            OtherUtils otherUtils = OtherUtils.getInstance();
            otherUtils.showDialogNotificationConnect(this);
        }
    }

    @Override
    public void onNoConnect(){
        OtherUtils otherUtils = OtherUtils.getInstance();
        otherUtils.showDialogNotificationConnect(this);
    }
}
