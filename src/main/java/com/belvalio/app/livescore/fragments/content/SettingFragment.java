/*
 * Builds the settings menu from Function entries, choosing the set by the User singleton's login
 * state. The menu is rebuilt on every resume and whenever a sign-in or sign-up dialog closes. If
 * an account is remembered but not logged in, a login starts and its callbacks refill the list. A
 * tap is dispatched on the entry's ID to open a dialog, switch fragments or change the language. A
 * native ad view is inflated into its frame when the view is created.
 */
package com.belvalio.app.livescore.fragments.content;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.NativeContentAdView;
import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.abstracts.ActionbarFragment;
import com.belvalio.app.livescore.abstracts.MainFragment;
import com.belvalio.app.livescore.activites.MainActivity;
import com.belvalio.app.livescore.adapters.FunctionOtherRecyclerViewAdapter;
import com.belvalio.app.livescore.dialogs.SingDialog;
import com.belvalio.app.livescore.fragments.actionbar.DefaultActionbarFragment;
import com.belvalio.app.livescore.interfaces.OnItemRecyclerViewClickListener;
import com.belvalio.app.livescore.interfaces.TypeObject;
import com.belvalio.app.livescore.models.Function;
import com.belvalio.app.livescore.models.User;
import com.belvalio.app.livescore.utils.AdHelleper;
import com.belvalio.app.livescore.utils.FragmentHelper;
import com.belvalio.app.livescore.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for menu taps, dialog dismissal and login results.
 */
public class SettingFragment extends MainFragment implements OnItemRecyclerViewClickListener, DialogInterface.OnDismissListener, User.OnloginListener {

    /**
     * Menu entries shown by the adapter. Every rebuild clears and refills this same list, so the
     * adapter keeps one object.
     */
    private List<TypeObject> typeObjectList;
    private FunctionOtherRecyclerViewAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        typeObjectList = new ArrayList<>();

        adapter = new FunctionOtherRecyclerViewAdapter(typeObjectList);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView rcvContent = view.findViewById(R.id.fragment_setting_rcvContent);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rcvContent.setLayoutManager(linearLayoutManager);
        rcvContent.setAdapter(adapter);

        // ADs

        // ĐK Ads
        FrameLayout frameLayout = view.findViewById(R.id.fragment_setting_flAds);
        // Inflated without a parent and added to the frame by hand, then passed to AdHelleper
        // before the refresh call.
        NativeContentAdView adCustomView = (NativeContentAdView) LayoutInflater.from(view.getContext()).inflate(R.layout.view_ads_native_content, null);
        frameLayout.addView(adCustomView);

        //ADs

        AdHelleper adHelleper = AdHelleper.getInstance();
        adHelleper.setNativeContentAdView(adCustomView);

        adHelleper.refreshAdNative(false, true, false);
    }

    @Override
    protected int getPositionFragment() {
        return 4;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilding on each resume picks up any login state that changed while another screen was
        // shown.
        initDataToView();
    }

    private void initDataToView() {

        //Check login
        User user = User.getInstance();

        // Cleared first so each rebuild replaces the entries instead of appending; loginSuccess
        // and loginError then refill this list. A remembered account is logged in first.
        typeObjectList.clear();
        // With no login and nothing remembered, the menu has 4 entries, and a logged-in user gets
        // 3. A remembered account leaves the list empty until loginSuccess or loginError fills it.
        if (typeObjectList.size() == 0 && !user.isDangNhap() && !user.hasRememberAccount())
            typeObjectList.addAll(genListFunctionNotLogin());
        else if (user.isDangNhap())
            typeObjectList.addAll(genListFunctionLogined());
        else if (user.hasRememberAccount()){
            // The listener is set before login so that the result reaches this fragment.
            user.setOnloginListener(this);
            user.login();
        }

        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected ActionbarFragment displayActiobar() {

        DefaultActionbarFragment defaultActionbarFragment = new DefaultActionbarFragment();
        defaultActionbarFragment.setIconHome(R.drawable.ic_infomation);
        defaultActionbarFragment.setTitle(R.string.text_label_setting);
        return defaultActionbarFragment;
    }

    @Override
    public void onItemActionbarClick(View view) {

    }

    /**
     * Logged-in menu: account (ID 5), chat room (3) and language (4). These IDs are what
     * onItemRecyclerViewClick switches on.
     */
    public List<TypeObject> genListFunctionLogined() {
        List<TypeObject> listFunction = new ArrayList<>();

        Function function = new Function();
        function.setID(5);
        function.setType(-10);
        function.setTenChucNang(getString(R.string.text_label_account));
        function.setIcon(R.drawable.ic_function_user);

        listFunction.add(function);

        function = new Function();
        function.setID(3);
        function.setType(-10);
        function.setTenChucNang(getString(R.string.text_label_chat_room));
        function.setIcon(R.drawable.ic_function_chat_room);

        listFunction.add(function);

        function = new Function();
        function.setID(4);
        function.setType(-10);
        function.setTenChucNang(getString(R.string.text_label_language));
        function.setIcon(R.drawable.ic_function_language);

        listFunction.add(function);

        return listFunction;
    }

    /**
     * Logged-out menu: sign up (0), sign in (1), chat room (3) and language (4). Only the
     * logged-in menu has the account entry.
     */
    public List<TypeObject> genListFunctionNotLogin() {
        List<TypeObject> listFunction = new ArrayList<>();

        Function function = new Function();
        function.setID(0);
        function.setType(-10);
        function.setTenChucNang(getString(R.string.text_label_sign_up));
        function.setIcon(R.drawable.ic_function_signup);

        listFunction.add(function);

        function = new Function();
        function.setID(1);
        function.setType(-10);
        function.setTenChucNang(getString(R.string.text_label_sign_in));
        function.setIcon(R.drawable.ic_function_signin);

        listFunction.add(function);

        function = new Function();
        function.setID(3);
        function.setType(-10);
        function.setTenChucNang(getString(R.string.text_label_chat_room));
        function.setIcon(R.drawable.ic_function_chat_room);

        listFunction.add(function);

        function = new Function();
        function.setID(4);
        function.setType(-10);
        function.setTenChucNang(getString(R.string.text_label_language));
        function.setIcon(R.drawable.ic_function_language);

        listFunction.add(function);

        return listFunction;
    }

    @Override
    public void onItemRecyclerViewClick(View view, TypeObject typeObject) {
        Function function = (Function) typeObject;

        // Any ID other than 0, 1, 3, 4 or 5 falls through and does nothing.
        switch (function.getID()) {

            case 0:
                OtherUtils otherUtils = OtherUtils.getInstance();
                // This fragment is passed as the third argument; its onDismiss rebuilds the menu
                // from the login state.
                otherUtils.showSingDialog(getChildFragmentManager(), SingDialog.SING_UP, this);
                break;

            case 1:
                otherUtils = OtherUtils.getInstance();
                otherUtils.showSingDialog(getChildFragmentManager(), SingDialog.SING_IN, this);
                break;

            case 3:
                ChatRoomFragment chatRoomFragment = new ChatRoomFragment();
                FragmentHelper fragmentHelper = FragmentHelper.getInstance();
                // Replaces the main content area with the chat room.
                fragmentHelper.changeFragment(activity, chatRoomFragment, R.id.activity_main_flContent);
                break;

            case 4:
                User user = User.getInstance();
                MainActivity mainActivity = (MainActivity) getActivity();
                // MainActivity is registered as the language listener before the change. The cast
                // throws if the host activity isn't a MainActivity.
                user.setOnChangeLanguageListener(mainActivity);
                user.changeLanguage(getContext());

                break;

            case 5:
                AccountInfoFragment accountInfoFragment = new AccountInfoFragment();
                fragmentHelper = FragmentHelper.getInstance();
                fragmentHelper.changeFragment(activity, accountInfoFragment, R.id.activity_main_flContent);

                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Rebuilds the menu from the current login state, whether or not the dialog signed the
        // user in.
        initDataToView();
    }

    @Override
    public void loginSuccess() {
        // A remembered-account login succeeded, so the logged-in menu replaces whatever is shown.
        typeObjectList.clear();
        typeObjectList.addAll(genListFunctionLogined());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loginError() {
        // After a failed login the logged-out menu is shown, so the list opened empty by
        // initDataToView does not stay empty.
        typeObjectList.clear();
        typeObjectList.addAll(genListFunctionNotLogin());
        adapter.notifyDataSetChanged();
    }
}
