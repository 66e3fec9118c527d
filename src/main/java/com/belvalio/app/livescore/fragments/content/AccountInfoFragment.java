/*
 * Account screen: shows the current user's name, star count and avatar from User, a row of tabs
 * that swap detail, bet history and top tip fragments into its own inner frame, and buttons that
 * open top-up, rename and password dialogs. The action bar from displayActiobar sends chat room
 * and logout clicks to onItemActionbarClick. The gift button runs a chain: a confirm dialog, an ad
 * video through AdHelleper, a request through DataManager, then onLoadDataComplete and
 * showDialogNotificationStar, which adds the granted stars and updates the counter.
 */
package com.belvalio.app.livescore.fragments.content;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.abstracts.ActionbarFragment;
import com.belvalio.app.livescore.abstracts.ContentFragment;
import com.belvalio.app.livescore.dialogs.ChangePasswordDialog;
import com.belvalio.app.livescore.dialogs.RenameDialog;
import com.belvalio.app.livescore.dialogs.TopUpStarDialog;
import com.belvalio.app.livescore.fragments.actionbar.AccountInfoActionbarFragment;
import com.belvalio.app.livescore.fragments.main.FunctionOtherFragment;
import com.belvalio.app.livescore.interfaces.OnLoadDataCompleteListener;
import com.belvalio.app.livescore.manager.DataManager;
import com.belvalio.app.livescore.models.DataRequest;
import com.belvalio.app.livescore.models.User;
import com.belvalio.app.livescore.utils.AdHelleper;
import com.belvalio.app.livescore.utils.Formater;
import com.belvalio.app.livescore.utils.FragmentHelper;
import com.belvalio.app.livescore.utils.ViewSelector;
import com.belvalio.app.livescore.utils.VolleyImageLoader;
import com.belvalio.app.livescore.webservices.MethodRequest;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountInfoFragment extends ContentFragment implements View.OnClickListener,OnLoadDataCompleteListener {

    private TextView tvNameAccount;
    private TextView tvCountStar;
    private LinearLayout llFunctionMain;
    private FragmentHelper fragmentHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentHelper=FragmentHelper.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_account_info,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The tab row must exist in the layout, since its children are iterated right after.
        llFunctionMain=view.findViewById(R.id.fragment_account_info_llMainFunction);
        tvNameAccount=view.findViewById(R.id.fragment_account_info_tvAccountName);
        tvCountStar=view.findViewById(R.id.fragment_account_info_tvCountStar);
        view.findViewById(R.id.fragment_account_info_ibtCart).setOnClickListener(this);
        view.findViewById(R.id.fragment_account_info_ibtGift).setOnClickListener(this);
        view.findViewById(R.id.fragment_account_info_ibtChangeName).setOnClickListener(this);
        view.findViewById(R.id.fragment_account_info_ibtChangePass).setOnClickListener(this);


        // Each tab gets this fragment as listener; onClick tells them apart by id.
        for (int i=0;i<llFunctionMain.getChildCount();i++){
            View viewFunction=llFunctionMain.getChildAt(i);
            viewFunction.setOnClickListener(this);
        }

        NetworkImageView imvAvatar=view.findViewById(R.id.fragment_account_info_imvAvarta);

        ImageLoader imageLoader= VolleyImageLoader.getInstance(getContext()).getImageLoader();

        User user=User.getInstance();

        // NetworkImageView fetches the avatar by URL through the Volley loader, so it appears once
        // the download ends.
        imvAvatar.setImageUrl(user.getAvata(),imageLoader);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on each start, so name and stars are read again, and the first tab is marked
        // selected with the detail fragment loaded into the inner frame, even if another tab was
        // open before.
        User user=User.getInstance();
        Formater formater=Formater.getInstance();

        // The counter is the formatted star count followed by two spaces and a white star.
        tvCountStar.setText(formater.formatNumber(user.getCountStar())+"  \u2606");
        tvNameAccount.setText(user.getNameDisplay());

        ViewSelector.setViewSelect(llFunctionMain,llFunctionMain.getChildAt(0));

        DetailAccountInfoFragment detailAccountInfoFragment=new DetailAccountInfoFragment();
        fragmentHelper.changeFragment(activity,detailAccountInfoFragment,R.id.fragment_account_info_flContent);

    }

    @Override
    protected ActionbarFragment displayActiobar() {
        return new AccountInfoActionbarFragment();
    }

    @Override
    public void onItemActionbarClick(View view) {
        // Chat room replaces the whole main content frame, not this screen's inner frame; logout
        // asks first.
        switch (view.getId()){
            case R.id.fragment_actionbar_account_info_ibtChatRoom:
                ChatRoomFragment chatRoomFragment=new ChatRoomFragment();
                fragmentHelper.changeFragment(activity,chatRoomFragment,R.id.activity_main_flContent);

                break;
            case R.id.fragment_actionbar_account_info_ibt_Logout:
                showDialogLogoutConfirm();
                break;
        }
    }

    private void showDialogLogoutConfirm() {

        // OK is set on the negative button and cancel on the positive; OK logs the user out and
        // replaces the main content with FunctionOtherFragment.
        AlertDialog.Builder builder=new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.text_label_logout);
        builder.setMessage(R.string.text_msg_logout_account);
        builder.setNegativeButton(R.string.text_label_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                User user=User.getInstance();
                user.logout();

                FunctionOtherFragment functionOtherFragment=new FunctionOtherFragment();
                fragmentHelper.changeFragment(activity,functionOtherFragment,R.id.activity_main_flContent);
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

    /**
     * Builds the gift request: sLang is "vi" when the device language is Vietnamese and "en" for
     * any other, so a French device sends "en"; sUserName is the name passed in, which the caller
     * takes from User.getName().
     */
    private void loadMyGift(String sdt) {

        DataManager dataManager=DataManager.getIntance();

        DataRequest requestData=new DataRequest();


        HashMap<String,String> paramst=new HashMap<>();
        Locale locale=Locale.getDefault();
        if((""+locale.getLanguage()).equals("vi")) {
            paramst.put("sLang","vi");
        }else {
            paramst.put("sLang","en");
        }
        paramst.put("sUserName",sdt);

        requestData.setParamst(paramst);
        requestData.setMethodName(MethodRequest.wsUsers_TangSao);
        requestData.setTypeLoadData("user");

        // The listener is set right before the request so its reply comes to this fragment's
        // onLoadDataComplete.
        dataManager.setOnLoadDataCompleteListener(this);
        dataManager.loadDataSever(requestData);



    }

    @Override
    public void onClick(View v) {

        // Dialog buttons open a new dialog each time through the child fragment manager, under a
        // tag; tab buttons mark themselves selected in the row and replace the inner frame with a
        // new fragment on every click.
        switch (v.getId()){

            case R.id.fragment_account_info_ibtCart:


                TopUpStarDialog topUpStarDialog=new TopUpStarDialog();
                topUpStarDialog.show(getChildFragmentManager(),"TopUpStar");



                break;
            case R.id.fragment_account_info_ibtGift:

                showDialogGiftConfirm();


                break;

            case R.id.fragment_account_info_ibtChangePass:

                ChangePasswordDialog changePasswordDialog=new ChangePasswordDialog();
                changePasswordDialog.show(getChildFragmentManager(),"ChangePasswordDialog");

                break;
            case R.id.fragment_account_info_ibtChangeName:

                RenameDialog renameDialog=new RenameDialog();
                renameDialog.show(getChildFragmentManager(),"RenameDialog");

                break;

            case R.id.fragment_account_info_btInfo:

                ViewSelector.setViewSelect(llFunctionMain,v);

                DetailAccountInfoFragment detailAccountInfoFragment=new DetailAccountInfoFragment();
                fragmentHelper.changeFragment(activity,detailAccountInfoFragment,R.id.fragment_account_info_flContent);

                break;

            case R.id.fragment_account_info_btBestHistory:

                ViewSelector.setViewSelect(llFunctionMain,v);

                BetHistoryAccountInfoFragment betHistoryAccountInfoFragment=new BetHistoryAccountInfoFragment();
                fragmentHelper.changeFragment(activity,betHistoryAccountInfoFragment,R.id.fragment_account_info_flContent);

                break;

            case R.id.fragment_account_info_btBestTip:

                ViewSelector.setViewSelect(llFunctionMain,v);

                BetTopAccountInfoFragment betTopAccountInfoFragment=new BetTopAccountInfoFragment();
                fragmentHelper.changeFragment(activity,betTopAccountInfoFragment,R.id.fragment_account_info_flContent);



                break;
        }
    }

    @Override
    public void onLoadDataComplete(MethodRequest method, Object data) {

        // A null reply, or one that comes after the screen was left, is ignored. Only the gift
        // reply is handled, and its data is cast to JSONObject.
        if (data!=null&&isAdded()){
            switch (method){
                case wsUsers_TangSao:

                    JSONObject jsonObject=(JSONObject)data;
                    showDialogNotificationStar(jsonObject);

                    break;
            }
        }

    }

    /**
     * On confirm, the gift request is sent once the video has been watched to its reward.
     */
    private void showDialogGiftConfirm() {

        AlertDialog.Builder builder=new AlertDialog.Builder(getContext());
        builder.setTitle(getResources().getString(R.string.text_title_video_ads));
        builder.setMessage(getResources().getString(R.string.text_msg_video_ads));
        builder.setPositiveButton(R.string.text_label_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The user is read when OK is pressed and captured as final so the Runnable can
                // use its name later.
                final User user=User.getInstance();
                AdHelleper adHelleper=AdHelleper.getInstance();
                adHelleper.showAdVideo(new Runnable() {
                    @Override
                    public void run() {
                        loadMyGift(user.getName());
                    }
                });
            }
        });

        builder.setNegativeButton(R.string.text_label_cance, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();

    }

    /**
     * Both keys are read before anything changes, so a reply missing "mess" or "iSao" throws
     * JSONException, which is caught and printed: no stars are added and no dialog is shown.
     */
    private void showDialogNotificationStar(JSONObject object){
        try {
            String mess=object.getString("mess");

            final int iSao=object.getInt("iSao");

            // The server has granted the stars, so they are added however the dialog is closed.
            User user=User.getInstance();
            user.addStar(iSao);
            // The label is rebuilt from the count read after addStar, with a single space before
            // the star.
            tvCountStar.setText(Formater.getInstance().formatNumber(user.getCountStar())+" \u2606");

            AlertDialog.Builder alertDialog=new AlertDialog.Builder(getContext());
            alertDialog.setMessage(mess);
            alertDialog.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            alertDialog.show();




        } catch (JSONException e) {

            e.printStackTrace();
        }
    }
}
