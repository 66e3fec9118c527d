/*
 * Shows a fixed menu of seven functions and routes each tap to another screen, the Facebook fan
 * page, a language change or a login check. genListFunction builds Function items with IDs 0 to 6
 * that onItemRecyclerViewClick switches on, so the IDs in both places must stay in step. The list
 * is rebuilt in onStart into the same list object the adapter holds. Account taps go through
 * checkLogin, which makes this fragment the User login listener; loginSuccess then opens the
 * account screen and loginError opens settings. Every navigation replaces the content of
 * activity_main_flContent through FragmentHelper.
 */
package com.belvalio.app.livescore.fragments.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.abstracts.ActionbarFragment;
import com.belvalio.app.livescore.abstracts.MainFragment;
import com.belvalio.app.livescore.activites.MainActivity;
import com.belvalio.app.livescore.adapters.FunctionOtherRecyclerViewAdapter;
import com.belvalio.app.livescore.fragments.actionbar.FunctionOtherActionbarFragment;
import com.belvalio.app.livescore.fragments.content.AccountInfoFragment;
import com.belvalio.app.livescore.fragments.content.BetMatchFragment;
import com.belvalio.app.livescore.fragments.content.ChatRoomFragment;
import com.belvalio.app.livescore.fragments.content.NewsFragment;
import com.belvalio.app.livescore.fragments.content.SettingFragment;
import com.belvalio.app.livescore.interfaces.OnItemRecyclerViewClickListener;
import com.belvalio.app.livescore.interfaces.TypeObject;
import com.belvalio.app.livescore.models.Function;
import com.belvalio.app.livescore.models.User;
import com.belvalio.app.livescore.utils.AdHelleper;
import com.belvalio.app.livescore.utils.FragmentHelper;
import com.belvalio.app.livescore.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

public class FunctionOtherFragment extends MainFragment implements OnItemRecyclerViewClickListener, User.OnloginListener {
    private FunctionOtherRecyclerViewAdapter adapter;
    /**
     * Handed to the adapter in onCreate and only refilled in place afterwards, so the adapter
     * always sees current items.
     */
    private List<TypeObject> typeObjectList;
    /**
     * The shared FragmentHelper instance performs every screen switch made from this fragment.
     */
    private FragmentHelper fragmentHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        typeObjectList = new ArrayList<>();
        adapter = new FunctionOtherRecyclerViewAdapter(typeObjectList);
        fragmentHelper = FragmentHelper.getInstance();
    }

    @Override
    protected int getPositionFragment() {
        return 4;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_function_other, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView rcvContent = view.findViewById(R.id.fragment_function_other_rcvContent);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rcvContent.setLayoutManager(linearLayoutManager);
        rcvContent.setAdapter(adapter);

        FrameLayout flAds = view.findViewById(R.id.fragment_function_other_flContent);

        // The same banner pattern as the other main fragments: inflate without a parent, add to
        // the FrameLayout, then hand the view to the shared AdHelleper and load an ad.
        View adView = LayoutInflater.from(view.getContext()).inflate(R.layout.view_ads_banner, null);
        flAds.addView(adView);

        AdHelleper adHelleper = AdHelleper.getInstance();
        adHelleper.setAdsBanerView(adView);
        adHelleper.refreshAdBaner();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clearing before addAll keeps a repeated onStart from stacking copies: after any number
        // of starts the list holds exactly the seven entries.
        typeObjectList.clear();
        typeObjectList.addAll(genListFunction());
        adapter.notifyDataSetChanged();
        // The click listener is attached again on each start, after the data has been refreshed.
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /*Tạo ra các chức năng*/
    public List<TypeObject> genListFunction() {
        // Every entry gets type -10, and its ID is the key matched by the switch in
        // onItemRecyclerViewClick; entries are added in ID order 0 to 6.
        List<TypeObject> listFunction = new ArrayList<>();
        //ketqua trực tiếp
        Function function = new Function();
        function.setID(0);/*Mã*/
        function.setType(-10);
        function.setTenChucNang(getString(R.string.text_label_live_score));/*Tên*/
        function.setIcon(R.drawable.ic_function_live_score);
        listFunction.add(function);

        Function function1 = new Function();
        function1.setID(1);/*Mã*/
        function1.setType(-10);
        function1.setTenChucNang(getString(R.string.text_label_hot_news));/*Tên*/
        function1.setIcon(R.drawable.ic_function_news);
        listFunction.add(function1);

        Function function2 = new Function();
        function2.setID(2);/*Mã*/
        function2.setType(-10);
        function2.setTenChucNang(getString(R.string.text_label_game));/*Tên*/
        function2.setIcon(R.drawable.ic_function_game);
        listFunction.add(function2);

        Function function3 = new Function();
        function3.setID(3);/*Mã*/
        function3.setType(-10);
        function3.setTenChucNang(getString(R.string.text_label_account));/*Tên*/
        function3.setIcon(R.drawable.ic_function_user);
        listFunction.add(function3);

        Function function4 = new Function();
        function4.setID(4);/*Mã*/
        function4.setType(-10);
        function4.setTenChucNang(getString(R.string.text_label_chat_room));/*Tên*/
        function4.setIcon(R.drawable.ic_function_chat_room);
        listFunction.add(function4);

        Function function5 = new Function();
        function5.setID(5);/*Mã*/
        function5.setType(-10);
        function5.setTenChucNang(getString(R.string.text_label_fanpage_facebook));/*Tên*/
        function5.setIcon(R.drawable.ic_function_facebook);
        listFunction.add(function5);

        Function function6 = new Function();
        function6.setID(6);/*Mã*/
        function6.setType(-10);
        function6.setTenChucNang(getString(R.string.text_label_language));/*Tên*/
        function6.setIcon(R.drawable.ic_function_language);
        // ID 6 is the language entry; tapping it calls User.changeLanguage rather than opening a
        // fragment.
        listFunction.add(function6);
        return listFunction;
    }

    @Override
    protected ActionbarFragment displayActiobar() {
        return new FunctionOtherActionbarFragment();
    }

    @Override
    public void onItemActionbarClick(View view) {
        switch (view.getId()) {
            // The settings button on the action bar opens SettingFragment in the main content
            // frame.
            case R.id.fragment_actionbar_function_other_ibtSetting:/*khi an nut setting*/
                SettingFragment settingFragment = new SettingFragment();
                fragmentHelper.changeFragment(activity, settingFragment, R.id.activity_main_flContent);
                break;
        }
    }

    @Override
    public void onItemRecyclerViewClick(View view, TypeObject typeObject) {
        // The cast is sound here because the adapter's list is only ever filled from
        // genListFunction, which creates nothing but Function items.
        Function function = (Function) typeObject;
        switch (function.getID()) {
            case 0:  /*livescor*/
                LiveScoreFragment liveScoreFragment = new LiveScoreFragment();
                fragmentHelper.changeFragment(activity, liveScoreFragment, R.id.activity_main_flContent);
                break;
            case 1: /*tin hot*/
                NewsFragment newsFragment = new NewsFragment();
                fragmentHelper.changeFragment(activity, newsFragment, R.id.activity_main_flContent);
                break;
            case 2: /*game*/
                BetMatchFragment betMatchFragment = new BetMatchFragment();
                fragmentHelper.changeFragment(activity, betMatchFragment, R.id.activity_main_flContent);
                break;
            case 3:   /*tai khoan*/
                // The account entry opens no screen by itself; checkLogin decides whether to fetch
                // data, log in or open settings.
                checkLogin();//thực hiện login
                break;
            case 4: /*chat room*/
                ChatRoomFragment chatRoomFragment = new ChatRoomFragment();
                fragmentHelper.changeFragment(activity, chatRoomFragment, R.id.activity_main_flContent);
                break;
            case 5: /*fanpage facebook*/
                OtherUtils otherUtils = OtherUtils.getInstance();
                // The fragment is passed along so that OtherUtils can open the fan page from it.
                otherUtils.openFanPageFacebook(this);
                break;
            case 6: /*ngon ngu*/
                User user = User.getInstance();
                // The host activity is cast to MainActivity, which throws if another activity
                // hosts this fragment; it is registered as the listener before changeLanguage so
                // that it receives the change.
                MainActivity mainActivity = (MainActivity) getActivity();
                user.setOnChangeLanguageListener(mainActivity);
                user.changeLanguage(getContext());
                break;
        }
    }

    /**
     * The checks run in order: an active session, then a remembered account, then the settings
     * screen as the fallback.
     */
    private void checkLogin() {
        User user = User.getInstance();
        // The listener is registered first, so this fragment is already the User's login listener
        // when either call below runs.
        user.setOnloginListener(this);
        if (user.isDangNhap()) {//neu da dang nhap ->lay tkhoan
            user.getInfomationPlayer(user.getName());
        } else if (user.hasRememberAccount()) {//neu co luu tai khoan ->dang nhap
            user.login();
        } else {
            SettingFragment settingFragment = new SettingFragment();//chuyen den kich hoat tai khoan
            fragmentHelper.changeFragment(activity, settingFragment, R.id.activity_main_flContent);
        }
    }


    @Override
    public void loginSuccess() {
        // Runs after a successful login and opens the account screen.
        AccountInfoFragment accountInfoFragment = new AccountInfoFragment();
        fragmentHelper.changeFragment(activity, accountInfoFragment, R.id.activity_main_flContent);
    }

    @Override
    public void loginError() {
        // A failed login leads to the settings screen, the same place a user with no remembered
        // account ends up.
        SettingFragment settingFragment = new SettingFragment();
        fragmentHelper.changeFragment(activity, settingFragment, R.id.activity_main_flContent);
    }
}
